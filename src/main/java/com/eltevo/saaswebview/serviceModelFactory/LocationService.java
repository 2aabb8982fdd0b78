/*
 * Answers a web page's request for the device position with latitude and longitude. get first
 * checks location permission where runtime permissions apply, then tries the last known fix of the
 * best enabled provider and returns it at once as a content result. When that yields nothing, it
 * registers a one-shot LocationListener and returns an empty result. The position later reaches
 * the page through an AsyncServiceResult bound to this call's callback id, and pending updates are
 * dropped when the web view detaches.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.eltevo.saaswebview.activity.BaseActivity;
import com.eltevo.saaswebview.dataInfo.LocationItem;
import com.eltevo.saaswebview.dataInfo.Point;
import com.eltevo.saaswebview.serviceModelFactory.dealExceptions.ClosedLocationServiceException;
import com.eltevo.saaswebview.serviceModelFactory.dealExceptions.ServiceException;

public class LocationService extends Service implements ActivityCompat.OnRequestPermissionsResultCallback {


    /**
     * Request code that ties the permission request in get to the matching branch in
     * onRequestPermissionsResult; any other code is ignored there.
     */
    private static final int TAKE_LOCATION_REQUEST_CODE = 1002;

    public ServiceResult get(String args) throws ServiceException {
        Log.d("jerryTest", "进入获取当前位置的服务");
        LocationItem locationItem = null;
        // A context that is not a BaseActivity skips the cached read and goes straight to waiting
        // for an update.
        if (getContext() instanceof BaseActivity) {
            // Runtime permissions exist from API 23; below it the permission is granted at
            // install, so the cached fix is read directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1);
                // only the granted case reads a cached fix, so a denied check leaves locationItem
                // null and falls through to the asynchronous branch below.
                switch (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    case -1:
                        // When the user has refused before, a toast is shown instead of asking
                        // again; otherwise the system dialog is requested, and its answer arrives
                        // later in onRequestPermissionsResult, not during this call.
                        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            Toast.makeText(getContext(), "请去设置界面将权限打开，定位功能无法使用", Toast.LENGTH_SHORT).show();
                        } else {
                            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, TAKE_LOCATION_REQUEST_CODE);
                        }
                        break;
                    case 0:
                        locationItem = getLocationInfo();
                        break;
                }
            } else {
                Log.i("jerryTest", "onClick: api<23");
                locationItem = getLocationInfo();
            }
        }
        if (locationItem != null) {
            return Content(locationItem);
        } else {
            // No cached location yet: wait for the next update and answer asynchronously
            LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            Log.i("xlfTest", "get: " + locationManager);
            // With enabledOnly true, getBestProvider returns null when no matching provider is
            // enabled: the page then gets ClosedLocationServiceException (code 102).
            String provider = getProvider(locationManager);
            if (provider == null) {
                throw new ClosedLocationServiceException();
            }
            asyncGet(locationManager, provider);
            return End();
        }

    }

    /**
     * Returns the provider's last cached fix, or null when no provider is enabled or the provider
     * has no fix yet; it never waits for a new one.
     */
    private LocationItem getLocationInfo() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Log.i("xlfTest", "get: " + locationManager);
        String provider = getProvider(locationManager);
        Location location = provider == null ? null : locationManager.getLastKnownLocation(provider);
        return location != null ? toLocationItem(location) : null;
    }

    /**
     * Only latitude and longitude are copied, so altitude, accuracy and time of the Location do
     * not reach the page.
     */
    private LocationItem toLocationItem(Location location) {
        LocationItem item = new LocationItem();
        Point point = new Point();
        point.setLatitude(location.getLatitude());
        point.setLongitude(location.getLongitude());
        item.setPoint(point);
        return item;
    }

    /**
     * Asks for a fine-accuracy, low-power provider that may cost money and needs no altitude or
     * bearing; enabledOnly true limits the choice to enabled providers, so the result is null when
     * none is on.
     */
    private String getProvider(LocationManager locationManager) {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        final String provider = locationManager.getBestProvider(criteria, true);
        return provider;
    }

    private void asyncGet(final LocationManager locationManager, String provider) {
        // Callback id, context and web view are captured now, on the calling thread, because the
        // listener runs later and getWebView reads a ThreadLocal.
        final AsyncServiceResult result = new AsyncServiceResult();
        result.setContext(getContext());
        result.setCallbackID(getCallbackId());
        result.setWebView(getWebView());
        final LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Replies once: after the first fix is sent, the listener unregisters itself, so
                // later updates do not reach the page.
                LocationItem locationItem = toLocationItem(location);
                result.setData(locationItem);
                result.execute();
                locationManager.removeUpdates(this);
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };
        // Zero minimum time and zero minimum distance let the first available fix trigger the
        // listener without delay.
        locationManager.requestLocationUpdates(provider, 0, 0f, locationListener);
        // A page that is closed before the first fix stops waiting for it.
        getWebView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                locationManager.removeUpdates(locationListener);
                view.removeOnAttachStateChangeListener(this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i("jerryTest", "onRequestPermissionsResult: 返回了权限");
        switch (requestCode) {
            case TAKE_LOCATION_REQUEST_CODE:
                // grantResults follows the order of the requested array, so index 0 is
                // ACCESS_FINE_LOCATION from the request in get; a denial or an empty array, as
                // from a cancelled dialog, shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLocationInfo();
                } else {
                    Toast.makeText(getContext(), "定位无法实现，请开启权限", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }
}

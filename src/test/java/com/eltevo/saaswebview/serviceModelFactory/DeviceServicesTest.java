/*
 * Opens the local portal's home page in a WebviewInfoActivity and calls device services through
 * WebEngine the way page script would. Each test checks the saasCallback text sent back and the
 * intents, providers and system services involved. Services that answer during exec are read with
 * call. Threaded services, such as uploads and downloads, go through send, which invokes the
 * bridge by reflection, and then answersUntil, which steps the main looper until an end mark
 * appears. Results from the camera, file picker and scanner are handed back through receiveResult
 * on the page's shadow.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.eltevo.saasfiles.ui.SaasFileActivity;
import com.eltevo.saaswebview.PortalRule;
import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.WebEngine;
import com.eltevo.saaswebview.activity.SaasScanQRActivity;
import com.eltevo.saaswebview.activity.ShowPicActivity;
import com.eltevo.saaswebview.activity.WebviewInfoActivity;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.dao.FileDao;
import com.eltevo.saaswebview.view.SaasWebView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The native services that reach the device: location, camera, files, fingerprint, contacts. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest {
    @Rule
    public PortalRule portal = new PortalRule();
    private Application app;
    private WebviewInfoActivity page;
    private SaasWebView web;

    @Before
    public void openAPage() {
        app = RuntimeEnvironment.getApplication();
        WebEngine.useConfig(portal);
        Intent intent = new Intent(app, WebviewInfoActivity.class)
                .putExtra(WebviewInfoActivity.INTENT_KEY_URL, portal.portal.baseUrl() + "/pages/home.html");
        page = Robolectric.buildActivity(WebviewInfoActivity.class, intent).setup().get();
        web = page.getSaasWebView();
        WebEngine.load(web);
    }

    /**
     * This only reads a real answer for services that reply during exec. For threaded services it
     * returns whatever callback came last.
     */
    private String call(String service, String action, String args) throws Exception {
        WebEngine.exec(web, service, action, "cb", args);
        return WebEngine.lastCallback(web);
    }

    /** The page's call, its answers left waiting on the main looper for answersUntil. */
    private void send(String service, String action, String args) throws Exception {
        // Fetches the JavaScript interface registered under JS_INTERFACE_NAME and invokes its exec
        // method by reflection, as the page's script would. The answers are posted to the main
        // looper rather than read here.
        Object bridge = shadowOf(web).getJavascriptInterface(SaasWebView.JS_INTERFACE_NAME);
        bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class)
                .invoke(bridge, service, action, "cb", args);
    }

    /** Every answer the page gets until one holds the end mark (the work runs on other threads). */
    private List<String> answersUntil(String end) throws Exception {
        List<String> answers = new ArrayList<>();
        // An answer already present before looping counts as the first one.
        String last = WebEngine.lastCallback(web);
        if (last != null) {
            answers.add(last);
        }
        // The 30 s limit makes a missing end mark fail the assertion below instead of hanging the
        // test.
        long deadline = System.currentTimeMillis() + 30000;
        while ((last == null || !last.contains(end)) && System.currentTimeMillis() < deadline) {
            // When the looper is idle, sleeping gives the worker threads time to post. Otherwise
            // tasks run one at a time, so every change of callback is seen.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            String now = WebEngine.lastCallback(web);
            // Only changes are recorded, so two identical answers in a row count as one.
            if (now != null && !now.equals(last)) {
                answers.add(last = now);
            }
        }
        // On timeout, the failure message lists the answers collected so far.
        assertTrue(answers.toString(), last != null && last.contains(end));
        return answers;
    }

    private static List<String> field(List<String> answers, String name) {
        List<String> values = new ArrayList<>();
        for (String answer : answers) {
            // Captures the value after "name": up to the next comma, quote or closing brace,
            // skipping an opening quote; for "state":2 it gives 2. An answer without the field
            // adds null, which keeps the list aligned with answers.
            Matcher m = Pattern.compile("\"" + name + "\":\"?([^,\"}]*)").matcher(answer);
            values.add(m.find() ? m.group(1) : null);
        }
        return values;
    }

    /**
     * Writes size bytes of 'x' into the app's files directory so that uploaded lengths can be
     * compared with it.
     */
    private File file(String name, int size) throws Exception {
        File file = new File(app.getFilesDir(), name);
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) 'x');
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void locationAnswersTheLastFixOrTheNextOneAndFailsWhenOff() throws Exception {
        // Permissions are granted first so the call gets as far as the providers. With every
        // provider disabled, the answer is flag 0 with code 102.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, false);
        }
        assertEquals("saasCallback(\"cb\",{\"flag\":0,\"code\":102},true)", call("location", "get", "{}"));

        // With GPS on but no fix yet, the call leaves a request pending. The simulated fix is
        // delivered on the main looper and answers it.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        String fixAnswer = "saasCallback(\"cb\",{\"flag\":1,\"data\":{\"point\":{\"latitude\":31.2,\"longitude\":121.5}}},true)";
        WebEngine.exec(web, "location", "get", "cb", "{}");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fixAnswer, WebEngine.lastCallback(web));

        // A second call answers at once with the same point, taken from the fix already received.
        assertEquals(fixAnswer, call("location", "get", "{}"));
    }

    @Test
    public void aPageClosedBeforeAFixStopsWaitingForIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A second activity built from the same intent. Its pending location request registers
        // exactly one listener.
        ActivityController<WebviewInfoActivity> other = Robolectric.buildActivity(WebviewInfoActivity.class, page.getIntent()).setup();
        WebEngine.exec(other.get().getSaasWebView(), "location", "get", "cb", "{}");
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        // Taking that activity through destroy removes its listener from the LocationManager.
        other.pause().stop().destroy();
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }

    /** The media scanner that a camera intent's file passes (apps before Android 11): keeps the file's URI. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers every call with a file URI built from arg under EXTRA_STREAM. The other
         * operations are stubs that return null or 0.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPhotoTakenWithTheCameraComesBackToThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Registering the stub under MediaStore.AUTHORITY sends media-store calls to it.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        call("camera", "getPicture", "{\"compressionRatio\":0.5}");
        // The call opens a chooser dialog, and clicking its camera item starts
        // ACTION_IMAGE_CAPTURE for request code 102.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_select_tv_open_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(102, camera.requestCode);
        // The photo path comes from EXTRA_OUTPUT, and 1000 bytes are written there, as a camera
        // app would.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(photo.toPath(), new byte[1000]);

        // The result carries no data, so the service uses the file it named. The answer's fileSize
        // is 1000 × 0.5 = 500.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals("saasCallback(\"cb\",{\"flag\":1,\"data\":{\"imgURI\":\"" + photo.getAbsolutePath()
                + "\",\"fileSize\":500,\"compressionRatio\":0.5}},true)", WebEngine.lastCallback(web));
    }

    @Test
    public void uploadsReportTheirProgressAndThePortalsAnswer() throws Exception {
        File photo = file("photo.jpg", 20000);
        send("camera", "uploadPicture", "{\"imgURI\":\"" + photo + "\",\"uploadURL\":\"upload\"}");
        // Five distinct answers come back: state 0 at the start, three state 1 progress steps, and
        // state 2 with the portal's reply. That reply is escaped inside the answer and echoes the
        // 20000 bytes received.
        List<String> answers = answersUntil("\"state\":2");
        assertEquals(Arrays.asList("0", "1", "1", "1", "2"), field(answers, "state"));
        assertEquals(Arrays.asList("0.0", "40.0", "81.0", "100.0", "1.0"), field(answers, "progressPercentage"));
        assertTrue(answers.get(4), answers.get(4).contains("\\\"size\\\":20000"));
        // The upload is stored under www/upload with the local file's name and its full length.
        assertEquals(20000, new File(portal.www, "upload/photo.jpg").length());

        File report = file("report.txt", 100);
        send("file", "uploadFile", "{\"fileURI\":\"" + report + "\",\"uploadURL\":\"upload\"}");
        // A 100-byte file produces a single progress answer between the start and the end.
        assertEquals(Arrays.asList("0", "1", "2"), field(answersUntil("\"state\":2"), "state"));
        assertTrue(new File(portal.www, "upload/report.txt").isFile());
    }

    @Test
    public void aDownloadShowsItsProgressOpensTheFileAndIsKept() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The portal serves a 10000-byte file for the download to fetch.
        Files.write(new File(portal.www, "download/notes.txt").toPath(), new byte[10000]);
        send("file", "download", "{\"downloadURL\":\"" + portal.portal.baseUrl()
                + "/download/notes.txt\",\"fileName\":\"notes.txt\",\"id\":\"n1\"}");
        List<String> answers = answersUntil("\"state\":2");
        assertEquals("0", field(answers, "state").get(0));
        assertTrue(field(answers, "progressPercentage").contains("100.0"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The download shows exactly one notification.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // The file opens and is recorded after the last answer, on the download's thread.
        for (int i = 0; i < 2000 && new FileDao(app).selectFilePathByFileId("n1") == null; i++) {
            Thread.sleep(5);
        }
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        File saved = new File(open.getData().getPath());
        // The opened URI points at the saved copy with the full 10000 bytes.
        assertEquals(10000, saved.length());

        // exists, open and remove all find the file by its id through the FileDao record. After
        // remove the file is gone and exists answers false.
        assertEquals("saasCallback(\"cb\",{\"flag\":1,\"data\":true},true)", call("file", "exists", "{\"id\":\"n1\"}"));
        call("file", "open", "{\"id\":\"n1\"}");
        assertEquals(open.getData(), shadowOf(page).getNextStartedActivity().getData());
        call("file", "remove", "{\"id\":\"n1\"}");
        assertFalse(saved.exists());
        assertEquals("saasCallback(\"cb\",{\"flag\":1,\"data\":false},true)", call("file", "exists", "{\"id\":\"n1\"}"));
    }

    @Test
    public void chosenLocalFilesComeBackWithTheirSizes() throws Exception {
        // With the new file chooser on, getFiles starts SaasFileActivity for request code 8998 and
        // passes maxTotal as maxChooseNum.
        AppContext.getInstance().setUseNewFile(true);
        File report = file("report.txt", 300);
        call("file", "getFiles", "{\"maxTotal\":3}");
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SaasFileActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(8998, picker.requestCode);
        assertEquals(3, picker.intent.getIntExtra("maxChooseNum", 0));
        // The picker answers with result code 8999 and a list of paths. The callback reports each
        // path with its size in bytes.
        shadowOf(page).receiveResult(picker.intent, 8999,
                new Intent().putStringArrayListExtra("files", new ArrayList<>(Arrays.asList(report.getPath()))));
        assertEquals("saasCallback(\"cb\",{\"flag\":1,\"data\":[{\"fileSize\":300,\"fileURI\":\"" + report.getPath() + "\"}]},true)",
                WebEngine.lastCallback(web));
    }

    @Test
    public void aScannedQrCodeComesBackToThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        call("camera", "scanQR", "{}");
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(103, scan.requestCode);
        // The scanner is built from the started intent, and its preview is the first child of the
        // content view.
        SaasScanQRActivity scanner = Robolectric.buildActivity(SaasScanQRActivity.class, scan.intent).setup().get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        SurfaceHolder holder = preview.getHolder();
        // Calling surfaceCreated on each registered callback stands in for a real surface
        // appearing, which is what opens the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The scanner's private camera field is read by reflection to learn the preview size and
        // feed it frames.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is a square, height × height, so it fits the frame's shorter side and sits at
        // its left edge.
        BitMatrix code = new QRCodeWriter().encode("ROOM-301", BarcodeFormat.QR_CODE, size.height, size.height);
        // A YUV 4:2:0 frame holds width × height luma bytes plus half as many chroma bytes. A
        // 640×480 preview needs 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only luma is drawn: 0 where the code has a dark module inside its square, 255
                // everywhere else. The chroma bytes stay 0.
                frame[y * size.width + x] = (byte) (x < size.height && code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // A decoded frame finishes the scanner, and its result code and intent are then handed
        // back to the page.
        assertTrue(scanner.isFinishing());

        shadowOf(page).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("saasCallback(\"cb\",{\"flag\":1,\"data\":{\"context\":\"ROOM-301\",\"isSuccess\":true}},true)",
                WebEngine.lastCallback(web));
    }

    @Test
    public void imagesShowAtTheirIndex() throws Exception {
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 300, 0));
        String image = portal.portal.baseUrl() + "/images/tab_home.png";
        call("imageView", "show", "{\"currentIndex\":1,\"imageList\":[{\"url\":\"" + image + "\",\"title\":\"一\"},{\"url\":\""
                + image + "\",\"title\":\"二\"}]}");
        Intent show = shadowOf(page).getNextStartedActivity();
        assertEquals(ShowPicActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(Arrays.asList(image, image), show.getStringArrayListExtra("picUrl"));
        // currentIndex becomes the position extra and then the pager's current item.
        assertEquals(1, show.getIntExtra("position", 0));
        ShowPicActivity pictures = Robolectric.buildActivity(ShowPicActivity.class, show).setup().get();
        assertEquals(1, ((android.support.v4.view.ViewPager) pictures.findViewById(R.id.activity_show_pic_vp)).getCurrentItem());
    }

    @Test
    public void fingerprintSupportAndContactsReachTheDevice() throws Exception {
        FingerprintManager fingerprints = app.getSystemService(FingerprintManager.class);
        ShadowFingerprintManager sensor = Shadow.extract(fingerprints);
        sensor.setIsHardwareDetected(true);
        // Hardware is present but no fingerprint is enrolled, so the answer is isSupport true and
        // isSet false.
        sensor.setDefaultFingerprints(0);
        assertEquals("saasCallback(\"cb\",{\"flag\":1,\"data\":{\"isSupport\":true,\"isSet\":false}},true)",
                call("driver", "getFingerprintInfo", "{}"));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        ShadowContentResolver contacts = shadowOf(app.getContentResolver());
        // Seeding the resolver's insert ids makes the id in the answer predictable.
        contacts.setNextDatabaseIdForInserts(40);
        assertEquals("saasCallback(\"cb\",{\"flag\":1,\"data\":{\"id\":41}},true)", call("contacts", "add",
                "{\"type\":\"phone\",\"contact\":{\"name\":\"王五\",\"phoneNumbers\":[{\"type\":\"home\",\"value\":\"010-8888\"}]}}"));
        // A phone contact is written as a raw contact row first, then the phone number row, then a
        // row with the name in data2.
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, contacts.getInsertStatements().get(0).getUri());
        assertEquals("010-8888", contacts.getInsertStatements().get(1).getContentValues().get(ContactsContract.CommonDataKinds.Phone.NUMBER));
        assertEquals("王五", contacts.getInsertStatements().get(2).getContentValues().get("data2"));

        // A SIM contact answers with empty data and writes one row with the number under the
        // "number" column.
        assertEquals("saasCallback(\"cb\",{\"flag\":1,\"data\":{}},true)", call("contacts", "add",
                "{\"type\":\"sim\",\"contact\":{\"name\":\"王五\",\"phoneNumbers\":[{\"value\":\"010-8888\"}]}}"));
        assertEquals("010-8888", contacts.getInsertStatements().get(3).getContentValues().get("number"));

        // A phone contact without a name is refused, and nothing is written.
        assertEquals("saasCallback(\"cb\",{\"flag\":0,\"message\":\"没有姓名\",\"code\":9999},true)", call("contacts", "add",
                "{\"type\":\"phone\",\"contact\":{\"phoneNumbers\":[{\"value\":\"010-8888\"}]}}"));
        assertEquals(4, contacts.getInsertStatements().size());
    }

    @Test
    public void aContactsEmailTypeAndDepartmentLandInTheirColumns() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        ShadowContentResolver contacts = shadowOf(app.getContentResolver());
        call("contacts", "add", "{\"type\":\"phone\",\"contact\":{\"name\":\"王五\",\"emails\":[{\"type\":\"mobile\","
                + "\"value\":\"wangwu@example.com\"}],\"organizations\":[{\"type\":\"company\",\"department\":\"财务部\"}]}}");
        // The email type "mobile" maps to Email.TYPE_MOBILE in the second insert, and the
        // department lands in Organization.DEPARTMENT in the third.
        assertEquals(ContactsContract.CommonDataKinds.Email.TYPE_MOBILE,
                contacts.getInsertStatements().get(1).getContentValues().get(ContactsContract.CommonDataKinds.Email.TYPE));
        assertEquals("财务部", contacts.getInsertStatements().get(2).getContentValues()
                .get(ContactsContract.CommonDataKinds.Organization.DEPARTMENT));
    }
}

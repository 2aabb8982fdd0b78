/*
 * Base activity for web screens that need native features: camera capture, gallery pick and QR
 * scanning. Results from these are turned into extras and handed to one listener registered
 * through setData. The camera is only opened once the camera permission is held; otherwise a
 * request is made and the outcome is only logged. When the app needs its login screen, a sign-out
 * listener sends the user to LoginActivity, and onResume applies the orientation the app has
 * configured.
 */
package com.eltevo.saaswebview.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.utiletool.SmartBoxLog;
import com.eltevo.saaswebview.utiletool.permissionUtils.SaasPermissonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebActivity extends TitleActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request codes for launched screens. onActivityResult reshapes the results for
     * GET_PICTURE_REQUEST and OPEN_CAMERA and forwards all other codes with their original data.
     */
    public static final int GET_PICTURE_REQUEST = 101;
    public static final int OPEN_CAMERA = 102;
    public static final int QRCODE_REQUEST = 103;
    public static final int QRCODE_RESULT = 104;
    public static final int VOICE_REQUEST = 105;
    public static final int VOICE_RESULT = 106;
    public static final int GET_FILES_REQUEST = 107;
    public static final int GET_FILES_RESULT = 108;
    public static final int TAKE_PHOTO_REQUEST_CODE = 1001;
    /**
     * Values of whichWay that openCamare acts on.
     */
    public static final int TAKE_PHOTO = 601;
    public static final int TAKE_ZING_CODE = 602;

    /**
     * Single receiver of activity results. Each setData call replaces it, and results are ignored
     * while it is null.
     */
    private GetActivityResultListner gerActivityResultListner;

    /**
     * Target file of the most recent capture, read back when the OPEN_CAMERA result arrives.
     */
    File outputFile;

    public interface GetActivityResultListner {
        public void getResultCode(int requestCode, Intent data);
    }

    public AppContext.UfficeListener loginListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener is only built when the app needs its login activity. On sign-out it opens
        // LoginActivity with the app's login URL and closes this screen.
        if (app.isNeedSaasLoginActivity()) {
            loginListener = new AppContext.UfficeListener() {

                @Override
                public void onSignIn() {
                }

                @Override
                public void onSignOut() {
                    Intent intent = new Intent(WebActivity.this, LoginActivity.class);
                    intent.putExtra("LoginUrl", AppContext.getInstance().getLoginUrl());
                    startActivity(intent);
                    WebActivity.this.finish();
                }
            };
            app.addUfficeLoginListener(loginListener);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered so the app stops calling back into this activity once it is destroyed.
        app.removeUfficeLoginListener(loginListener);
        super.onDestroy();
    }

    /**
     * 调用相机拍照：
     */
    public void takePhotograph() {
        // The folder is named after the app and sits under external storage. mkdir creates only
        // this last level.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + app.getAppName());
        if (!file.exists()) {
            file.mkdir();
        }
        // The month is not zero-padded, and the file name contains a space. Two shots
        // in the same second share a name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH-mm-ss");
        //拍照后保存图片到以应用名命名的文件夹
        if (null != outputFile) {
            outputFile = null;
        }
        outputFile = new File(file, dateFormat.format(new Date()) + ".jpeg");

        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
        openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityToNativeActivityForResult(openCameraIntent, OPEN_CAMERA);
    }

    /**
     * 从相册选择照片
     */
    public void getbitmap() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityToNativeActivityForResult(i, GET_PICTURE_REQUEST);
    }

    /**
     * 打开相机
     */
    public void openCamare(int whichWay) {
        // Any other whichWay value does nothing. Without the permission, request code 4 is sent;
        // the result handler matches it and does not start the camera itself.
        if (SaasPermissonUtils.hasPermissions(WebActivity.this, Manifest.permission.CAMERA)) {
            switch (whichWay) {
                case TAKE_PHOTO:
                    takePhotograph();
                    break;
                case TAKE_ZING_CODE:
                    openZxingCarema();
                    break;
            }
        } else {
            SaasPermissonUtils.requestPermissions(WebActivity.this, "请打开应用相机权限!",
                    4, new String[]{Manifest.permission.CAMERA});
        }

    }

    /**
     * 打开二维码扫描界面
     */
    public void openZxingCarema() {
        Intent i = new Intent(WebActivity.this, SaasScanQRActivity.class);
        startActivityToNativeActivityForResult(i, QRCODE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_PICTURE_REQUEST) {
            Log.d("jerryTest", "设置后返回的内容" + data);
        }
        // Without a registered listener, no result from any request is passed on.
        if (gerActivityResultListner != null) {
            if (requestCode == GET_PICTURE_REQUEST) {
                if (null != data) {
                    // 获取所选图片的Uri
                    Uri selectedImage = data.getData();
                    // 获取将要处理的图片路径
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // The picked image's content Uri is turned into a file path through the
                    // MediaStore DATA column. A null cursor or an empty result leaves the path
                    // null.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    String picturePath = null;
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                    Intent returnData;

                    // With no usable path, the listener is not called at all.
                    if (picturePath != null && !picturePath.equals("")) {
                        File f = new File(picturePath);
                        // File.length returns 0 when no file exists at the path.
                        long picSize = f.length();
                        Log.i("jerryTest", "onActivityResult: 获取照片的大小" + picSize);
                        //图片回去了，返回给网页，进行显示
                        returnData = new Intent();
                        returnData.putExtra("picSize", picSize);
                        returnData.putExtra("picturePath", picturePath);
                        gerActivityResultListner.getResultCode(GET_PICTURE_REQUEST, returnData);
                    }
                } else {
                    Log.i("jerryTest", "onActivityResult: 取消了查看图片");
                }
            } else if (requestCode == OPEN_CAMERA) {
                // resultCode is not consulted, so a cancelled capture still reports the path, with
                // size 0 if nothing was written.
                if (outputFile != null && !outputFile.getAbsolutePath().equals("") && outputFile.getAbsolutePath() != null) {
                    Log.d("xlftest", "\u5bf0\u6940\u57cc\u93b7\u5d85\u57cc\u9428\u52ed\u53ce\u9417\u56e9\u6b91\u74ba\ue21a\u7dde=" + outputFile.getAbsolutePath());
                    long picSize = outputFile.length();
                    Intent returnData;
                    returnData = new Intent();
                    returnData.putExtra("picSize", picSize);
                    returnData.putExtra("picturePath", outputFile.getAbsolutePath());
                    gerActivityResultListner.getResultCode(OPEN_CAMERA, returnData);
                }
            } else if (requestCode == QRCODE_REQUEST) {
                // The QR result goes to the listener with the original intent unchanged.
                gerActivityResultListner.getResultCode(requestCode, data);
            } else {
                gerActivityResultListner.getResultCode(requestCode, data);
            }
        }
    }

    /**
     * Opens the default camera and reads then writes back its parameters; any exception means
     * false. Camera.open returns null when there is no back-facing camera, and the resulting
     * NullPointerException also gives false. The camera is released in every case.
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    @Override
    protected void onResume() {
        super.onResume();

        SmartBoxLog.i("screen", "app.getOrientationSet():" + app.getOrientationSet());
        // An unspecified setting leaves orientation to the system. Otherwise it is applied only
        // when it differs from the current request.
        if (app.getOrientationSet() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            if (app.getOrientationSet() != getRequestedOrientation()) {
                setRequestedOrientation(app.getOrientationSet());
            }
        }
    }


    /**
     * 权限申请结果
     *
     * @param requestCode 请求码
     * @param permissions 权限
     * @param grantResults 结果
     */
    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 4, 8 and 10 only log the outcome. In each case, if its permission is permanently
        // denied, the user is sent to settings with request code 101.
        switch (requestCode) {
            // Code 4 is the one openCamare sends.
            case 4:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    //权限已打开
                    Log.i("jerryTest", "onRequestPermissionsResult: 权限通过");
                } else {
                    //失败
                    Log.i("jerryTest", "onRequestPermissionsResult: 权限申请失败");
                }
                if (SaasPermissonUtils.somePermissionPermanentlyDenied(this, Manifest.permission.CAMERA)) {
                    // check:是否勾选禁止后不再询问
                    SaasPermissonUtils.goSettings2Permissions(this,
                            "需要这项权限打开二维码扫描",
                            "",
                            101);
                }
                break;
            case 8:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限已打开
                    Log.i("jerryTest", "onRequestPermissionsResult: 权限通过");
                } else {
                    //失败
                    Log.i("jerryTest", "onRequestPermissionsResult: 权限申请失败");
                }
                if (SaasPermissonUtils.somePermissionPermanentlyDenied(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // check:是否勾选禁止后不再询问
                    SaasPermissonUtils.goSettings2Permissions(this,
                            "需要下载到外部存储",
                            "",
                            101);
                }
                break;
            case 10:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限已打开
                    Log.i("jerryTest", "onRequestPermissionsResult: 权限通过");
                } else {
                    //失败
                    Log.i("jerryTest", "onRequestPermissionsResult: 权限申请失败");
                }
                if (SaasPermissonUtils.somePermissionPermanentlyDenied(this, Manifest.permission.WRITE_CONTACTS)) {
                    SaasPermissonUtils.goSettings2Permissions(this,
                            "需要添加到手机联系人",
                            "",
                            101);
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener, so later results go only to the newest one.
     */
    public void setData(GetActivityResultListner gerActivityResultListner) {
        this.gerActivityResultListner = gerActivityResultListner;
    }
}

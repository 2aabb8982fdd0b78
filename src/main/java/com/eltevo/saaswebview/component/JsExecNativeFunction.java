package com.eltevo.saaswebview.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.eltevo.saasfiles.ui.SaasFileActivity;
import com.eltevo.saaswebview.activity.BaseActivity;
import com.eltevo.saaswebview.activity.SaasOldLockActivity;
import com.eltevo.saaswebview.activity.TitleActivity;
import com.eltevo.saaswebview.activity.ViewLocalDataActivity;
import com.eltevo.saaswebview.activity.WebActivity;
import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.smartbox.phone.component.blur.BlurUtils;
import com.eltevo.saaswebview.view.SaasWebView;

import java.io.ByteArrayOutputStream;

/**
 * js调用本地功能的界面和实现
 *
 */
public class JsExecNativeFunction {

    /**
     * 选择文件
     *
     * @param activity
     * @param fileNumberLimit
     */
    public static void chooseFiles(BaseActivity activity, int fileNumberLimit) {
        // The app-wide isUseNewFile setting decides which picker opens.
        chooseFiles(activity, AppContext.getInstance().isUseNewFile(), fileNumberLimit);
    }

    /**
     * 选择文件
     *
     * @param activity
     * @param isUseFrameFile
     * @param fileNumberLimit
     */
    public static void chooseFiles(BaseActivity activity, boolean isUseFrameFile, int fileNumberLimit) {
        // The two pickers reply under different request codes, 8998 and 107, and the activity's
        // result handler must tell them apart. Each receives the file count limit.
        if (isUseFrameFile) {
            Intent intent = new Intent(activity, SaasFileActivity.class);
            intent.putExtra("come.in.mode", 1);
            intent.putExtra("maxChooseNum", fileNumberLimit);
            activity.startActivityForResult(intent, 8998);

        } else {
            Intent intent = new Intent(activity, ViewLocalDataActivity.class);
            intent.putExtra("fileNum", fileNumberLimit);
            activity.startActivityForResult(intent, WebActivity.GET_FILES_REQUEST);
        }
    }

    /**
     * 显示九宫格手势解锁
     *
     * @param activity
     */
    public static void showNineLockView(BaseActivity activity) {
        Intent intent = new Intent(activity, SaasOldLockActivity.class);
        // These extras are read by SaasOldLockActivity, and its result comes back under request
        // code 888.
        intent.putExtra("which_lock", 2);
        intent.putExtra("lock_mode", 88);
        Bitmap bitmap = BlurUtils.getInstance().getBlurPic(activity);
        // The blurred snapshot is optional. Without it, the intent carries no lock_background
        // extra.
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The JPEG bytes at quality 100 travel inside the Intent, and Intent extras pass
            // through a Binder transaction of limited size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            intent.putExtra("lock_background", bytes);
        }
        activity.startActivityForResult(intent, 888);
    }

    /**
     * 设置标题
     *
     * @param activity
     * @param title
     */
    public static void setTitle(TitleActivity activity, String title) {
        activity.setTitleText(title);
    }

    /**
     * 开启扫一扫
     *
     * @param activity
     */
    public static void getZxingDate(WebActivity activity) {
        // 602 is the request code handed to openCamare, and the scan result returns under it.
        activity.openCamare(WebActivity.TAKE_ZING_CODE);
    }

    /**
     * 设置右边工具栏
     *
     * @param activity
     * @param rightText
     * @param jsInnetFont
     * @param biggerFont
     * @param callBackId
     * @param context
     * @param webView
     */
    public static void setRightToolBar(TitleActivity activity, String rightText, String jsInnetFont, String biggerFont, String callBackId, Context context, SaasWebView webView) {
        // The call is ignored unless the activity accepts the font toolbar.
        if (activity.isNeedReceiveFontBar()) {
            activity.setRightText(rightText, jsInnetFont, biggerFont, callBackId, context, webView);
        }
    }

    /**
     * 删除当前Activity ToolBar上的文字Icon
     *
     * @param activity
     * @param callBackId
     */
    public static void delRightToolBar(TitleActivity activity, String callBackId) {
        // callBackId selects which toolbar text item is removed.
        activity.delRightText(callBackId);
    }

    /**
     * 设置ToolBar上的文字Icon是否可点击
     *
     * @param activity
     * @param callBackId
     * @param b
     */
    public static void disabledToolBar(TitleActivity activity, String callBackId, boolean b) {
        // callBackId selects the item, and b sets its disabled state.
        activity.disableRightText(callBackId, b);
    }

    /**
     * 添加文字Icon到当前Activity中
     *
     * @param toolbarText
     * @param callBackId
     * @param context
     * @param webView
     */
    public static void addTextToolbar(TitleActivity activity, String id, String toolbarText, String callBackId, Context context, SaasWebView webView) {
        // id and callBackId are passed through unchanged to identify the new item.
        activity.addTextToolbar(id, toolbarText, callBackId, context, webView);
    }

    /**
     * 修改文字Icon
     *
     * @param activity
     * @param callBackId
     * @param toolbartext
     */
    public static void changeTextToolbar(TitleActivity activity, String callBackId, String toolbartext) {
        activity.changeTextToolbar(callBackId, toolbartext);
    }

    public static void delAllTextToolbar(TitleActivity activity) {
        activity.delAllToolBarText();
    }
}

/*
 * Shows a dropdown popup under an anchor view and can dim the host window while it is open.
 * showPop sizes and configures the PopupWindow and shows it. When asked to, it then sets the
 * window alpha to 0.5, and a dismiss listener sets it back to 1.
 */
package com.eltevo.smartbox.client.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.eltevo.smartbox.client.ui.R;

/**
 * 功能：弹出窗口(通用)
 */
public class UtilPopupwindow {

    /**
     * 弹出小型PopuWindow窗口（包装内容）
     *
     * @param display   显示的内容View
     * @param parent    PopuWindow的View位置
     * @param windowNum 弹框的宽度，-1与布局的大小一致，大于0为指定宽度，其它为包装内容
     */
    public static PopupWindow showPop(Context context, View display, View parent, int windowNum, boolean setAlpha) {
        PopupWindow pw = new PopupWindow(context);
        pw.setAnimationStyle(R.style.PopupAnimation1);
        // MATCH_PARENT is -1 and WRAP_CONTENT is -2, so -2, 0 and any other negative value all
        // wrap the content.
        if (windowNum == ViewGroup.LayoutParams.MATCH_PARENT) {
            pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (windowNum > 0) {
            pw.setWidth(windowNum);
        } else {
            pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        Drawable drawable = context.getResources().getDrawable(R.drawable.custom_matter_list_button);
        pw.setBackgroundDrawable(drawable);
        pw.setContentView(display);
        pw.setOutsideTouchable(false);
        // Focusable lets the popup take key input, so the back key dismisses it and fields inside
        // can get the keyboard.
        pw.setFocusable(true);
        // Lets the keyboard open for input fields in the content, with ADJUST_PAN panning the
        // window rather than resizing it.
        pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        pw.showAsDropDown(parent);
        if (setAlpha){
            // Dimming requires context to be an Activity; any other Context throws
            // ClassCastException in backgroundAlpha.
            backgroundAlpha(0.5f, context);
        }else{
            Log.i("popupTest","no need alpha");
        }
        // Restores full opacity only when this call dimmed the window, so a popup shown without
        // dimming leaves the window alpha as it was.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (setAlpha){
                    backgroundAlpha(1f, context);
                }
            }
        });
        return pw;
    }

    public static PopupWindow showPop(Context context, View display, View parent, boolean setAlpha) {
        // Passes WRAP_CONTENT so the popup sizes to its content.
        return showPop(context, display, parent, ViewGroup.LayoutParams.WRAP_CONTENT, setAlpha);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private static void backgroundAlpha(float bgAlpha, Context context) {
        // The alpha applies to the whole Activity window and takes effect only once the attributes
        // are set back.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }
}

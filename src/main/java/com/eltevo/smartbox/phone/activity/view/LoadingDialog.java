/*
 * Builds a new loading dialog on each call, using the loading_dialog style and an inflated loading
 * layout stretched to fill it. The caller must show and dismiss the dialog.
 */
package com.eltevo.smartbox.phone.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.eltevo.smartbox.phone.R;

public class LoadingDialog {
    public static Dialog createLoadingDialog(Context context) {

        // Inflated with no parent, so the view has no layout params until setContentView supplies
        // them below.
        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog_view, null);// 得到加载view

        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        return loadingDialog;

    }
}

/*
 * Shows a dialog offering gallery, camera or cancel, and forwards the choice to the hosting
 * WebActivity. Only the themed constructor inflates the layout, stores the context and wires the
 * click listeners. The single-argument constructor leaves the dialog without content, and clicks
 * are only acted on when the stored context is a WebActivity.
 */
package com.eltevo.saaswebview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.activity.WebActivity;

public class CameraOrPictureDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private TextView tvPic,tvOpenCarema,tvCancel;
    private TextView tvNativeFile,tvAppFiles;

    public CameraOrPictureDialog(Context context) {
        super(context);
    }

    public CameraOrPictureDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext =context;
        View view = LayoutInflater.from(context).inflate(R.layout.pupup_select_files,null);
        tvNativeFile = view.findViewById(R.id.popup_select_tv_native_file);
        tvAppFiles = view.findViewById(R.id.popup_select_tv_app_file);
        tvPic = view.findViewById(R.id.popup_select_tv_pic);
        tvOpenCarema = view.findViewById(R.id.popup_select_tv_open_camera);
        tvCancel = view.findViewById(R.id.popup_select_cancel);
        tvNativeFile.setOnClickListener(this);
        tvAppFiles.setOnClickListener(this);
        tvPic.setOnClickListener(this);
        tvOpenCarema.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        this.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When the context is not a WebActivity, which includes the single-argument case where
        // mContext stays null, nothing happens and the dialog stays open.
        if (mContext instanceof WebActivity) {
            // The two file options are wired to this listener, but tapping them neither acts nor
            // dismisses the dialog.
            if(id==R.id.popup_select_tv_native_file|| id == R.id.popup_select_tv_app_file){
                // 文件选项不做处理
            }else if (id == R.id.popup_select_tv_pic) {
                ((WebActivity) mContext).getbitmap();
                // The dialog is dismissed only after the activity call returns.
                this.dismiss();
            } else if (id == R.id.popup_select_tv_open_camera) {
                ((WebActivity) mContext).openCamare(WebActivity.TAKE_PHOTO);
                this.dismiss();
            } else if (id == R.id.popup_select_cancel) {
                this.dismiss();
            }
        }
    }
}

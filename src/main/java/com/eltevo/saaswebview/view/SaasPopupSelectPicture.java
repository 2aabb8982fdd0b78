/*
 * Offers the same gallery, camera and cancel choices as a popup window that closes when the user
 * touches outside it. Both constructors run init, so the extra arguments of the five-argument
 * constructor (contentView, width, height, focusable) have no effect. onClick delegates to
 * WebActivity methods, so the popup only works when it is created with that activity as its
 * context.
 */
package com.eltevo.saaswebview.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.activity.WebActivity;
import com.eltevo.saaswebview.utiletool.SmartBoxLog;

public class SaasPopupSelectPicture extends PopupWindow implements View.OnClickListener{
    private Context context;
    private TextView tvPic;
    private TextView tvOpenCarema;
    private TextView tvCancel;
    private TextView tvNativeFile;
    private TextView tvAppFiles;
    public SaasPopupSelectPicture(Context context, View contentView, int width, int height, boolean focusable) {
        super(context);
        this.context=context;
        init(context);
    }

    public SaasPopupSelectPicture(Context context) {
        super(context);
        this.context=context;
        init(context);
    }

    /**
     * The inflated view becomes the popup's content; its picture, camera and cancel options call
     * onClick.
     */
    private void init(Context context){
        LayoutInflater inflater= LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pupup_select_files, null);
        // The native-file and app-file views are looked up but get no click listener, so taps on
        // them do nothing.
        tvNativeFile = view.findViewById(R.id.popup_select_tv_native_file);
        tvAppFiles = view.findViewById(R.id.popup_select_tv_app_file);
        tvPic = view.findViewById(R.id.popup_select_tv_pic);
        tvOpenCarema = view.findViewById(R.id.popup_select_tv_open_camera);
        tvCancel = view.findViewById(R.id.popup_select_cancel);
        tvPic.setOnClickListener(this);
        tvOpenCarema.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        this.setContentView(view);

        this.setAnimationStyle(R.style.pop_window_select_pic);
        // A non-null background is set so that, together with setOutsideTouchable, touches outside
        // the window dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The context is checked before each click because it is cast to WebActivity to reach
        // openCamare and getbitmap.
        if(context instanceof WebActivity) {
            if (id == R.id.popup_select_tv_open_camera) {
                ((WebActivity) context).openCamare(WebActivity.TAKE_PHOTO);
                this.dismiss();
            } else if (id == R.id.popup_select_tv_pic) {
                ((WebActivity) context).getbitmap();
                this.dismiss();
            } else if (id == R.id.popup_select_cancel) {
                this.dismiss();
            }
        }else{
            // When the context is any other type, every option, including cancel, only logs this
            // message and the popup stays open.
            SmartBoxLog.i("contextError", "onClick: ");
        }
    }
}

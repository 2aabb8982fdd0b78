/*
 * Popup dialog built on a PopupWindow whose content area is a ViewFlipper under a title and a
 * close button. Construction inflates the layout, wires the close button, sizes the popup to 800
 * by 600 and shows it at once, dropped down from the parent view and shifted 800 pixels left.
 * Callers then put their content in with setContentView, and may resize or show it again. The
 * close button dismisses the popup only while the flipper shows its first child.
 */
package com.eltevo.smartbox.client.ui.pad.selectcontact.simple;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eltevo.smartbox.client.ui.R;
import com.eltevo.smartbox.client.ui.pad.selectcontact.DisplayDimen;

public class SimpleCustomDialog {
	private Context context;
	private PopupWindow pw;
	private View parent;
	private ViewFlipper vfDialog;
	private Button close;
	private TextView title;
	private DisplayDimen dimen;
	private OnViewOkListener listener;
	private OnViewOkListener mainOkListener;

	public interface OnViewOkListener {
		void onViewOk();
	}

	public interface OnViewListener {

		void onDragListener(MotionEvent event);
	}

	public SimpleCustomDialog(Context context, View parent) {
		this.parent = parent;
		this.context = context;
		create();
	}

	/**
	 * Views are found and listeners wired before the PopupWindow wraps the inflated layout; the
	 * final true makes the popup focusable so it can take keys and an input method.
	 */
	private void create() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.smartbox_client_custom_dialog_bk_simple, null);
		initViews(v);
		regesterListener();
		pw = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);

		pw.setWidth(800);
		pw.setHeight(600);

		pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		Drawable d = context.getResources().getDrawable(R.drawable.dialog_bg);
		pw.setBackgroundDrawable(d);
		// A touch outside the popup closes it and is consumed; every other touch returns false so
		// it goes on to the popup's normal handling.
		pw.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pw.dismiss();
					return true;
				}
				return false;
			}
		});
		pw.showAsDropDown(parent, -800, 0);
	}

	private void initViews(View v) {
		vfDialog = (ViewFlipper) v.findViewById(R.id.simple_ui_vfCustomDialog);
		close = (Button) v.findViewById(R.id.simple_ui_btnCustomDialogClose);
		title = (TextView) v.findViewById(R.id.simple_ui_tvCustomDialogTitle);
		dimen = new DisplayDimen(context);
	}

	private void regesterListener() {
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClose();
			}
		});

	}

	/**
	 * Replaces the 800 by 600 size set during creation.
	 */
	public void setWidthAndHeight(int width, int height) {
		pw.setWidth(width);
		pw.setHeight(height);
	}

	private void onOk() {
		if (isFirstView()) {
			if (mainOkListener != null) {
				mainOkListener.onViewOk();
			}
		} else {
			if (listener != null) {
				listener.onViewOk();
			}
		}
	}

	public OnViewOkListener getListener() {
		return listener;
	}

	public OnViewOkListener getMainOkListener() {
		return mainOkListener;
	}

	/**
	 * Closing is ignored while a later flipper child is displayed; only the first child lets the
	 * dialog dismiss.
	 */
	private void onCalcel() {
		if (isFirstView()) {
			dismiss();
		}
	}

	private void onClose() {
		onCalcel();
	}

	public void setDialogTitle(String title) {
		if (this.title != null) {
			this.title.setText(title);
		}
	}

	/**
	 * Clears any previous content so the flipper holds just this view, and stores the listener as
	 * the one for the first child.
	 */
	public void setContentView(View v, OnViewOkListener listener) {
		vfDialog.removeAllViews();
		mainOkListener = listener;
		vfDialog.addView(v);
		vfDialog.showNext();
	}

	public boolean isFirstView() {
		return vfDialog.getDisplayedChild() == 0;
	}

	public Button getCloseButton() {
		return close;
	}

	public void show() {
		pw.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public void show(int gravity, int x, int y) {
		pw.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		pw.dismiss();
	}

	public PopupWindow getPopupWindow() {
		return pw;
	}

}

/*
 * Wraps a PopupWindow built from a fixed dialog layout with a title, a ViewFlipper holding caller
 * content, and ok, cancel, delete and close buttons. The constructor inflates the layout, wires
 * the buttons and sizes the window from the screen metrics. Callers then call setContentView and
 * show. Ok and cancel behave differently depending on whether the flipper shows its first child.
 * Close uses the same path as cancel.
 */
package com.eltevo.smartbox.client.ui.pad.selectcontact;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eltevo.smartbox.client.ui.R;

/**
 * 用于反复弹出pop的窗口
 */
public class CustomDialog {

	private final View parent;
	private final Context context;

	private PopupWindow pw;
	private ViewFlipper vfDialog;
	private Button close, ok, del, cancel;
	private TextView title;
	private RelativeLayout wholeLayout;

	public static interface OnViewOkListener {
		public void onViewOk();
	}

	public static interface OnViewCancelListener {
		public void onViewCancel();
	}

	public static interface OnViewDelListener {
		public void onViewDel();
	}

	public static interface OnViewListener {
		public void onDragListener(MotionEvent event);
	}

	/**
	 * Receives ok only when the flipper is not on its first child; mainOkListener handles the
	 * first-child case.
	 */
	private OnViewOkListener listener;
	private OnViewOkListener mainOkListener;
	private OnViewCancelListener mainCancelListener;
	private OnViewDelListener delListener;

	private DisplayDimen dimen;

	public CustomDialog(Context context, View parent) {
		this.parent = parent;
		this.context = context;
		create();
	}

	/**
	 * initViews must run before the size logic, because it creates dimen. The last argument of the
	 * PopupWindow constructor makes the window focusable, which the input-method settings and the
	 * key listener on wholeLayout depend on.
	 */
	private void create() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.smartbox_client_custom_dialog_bk, null);
		initViews(v);
		regesterListener();
		pw = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		int height = dimen.getScreen_height_dp();
		int width = dimen.getScreen_width_dp();
		Log.i("xxx", "width=" + width + ";" + "height=" + height);
		Log.i("xxx", "des=" + dimen.getDensity() + ";desDpi="
				+ dimen.getDensityDpi());
		// The width test uses dp, but the sizes set are in px. For example, a 1920x1080 px screen
		// at density 1.5 is 1280 dp wide, so the popup is 1100 px by 864 px (1080 * 4 / 5). An
		// 800x1280 px screen at density 2 is 400 dp wide, so it gets 760 by 1220 px, leaving 40 px
		// of width and 60 px of height as margin.
		if (width >= 1280) {
			pw.setWidth(1100);
			pw.setHeight(dimen.getScreen_height_px() * 4 / 5);
		} else {
			pw.setWidth(dimen.getScreen_width_px() - 40);
			pw.setHeight(dimen.getScreen_height_px() - 60);
		}
		pw.setAnimationStyle(R.style.PopupAnimation);
		pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		wholeLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Either key dismisses the popup and consumes the event.
				if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
					pw.dismiss();
					return true;
				}
				return false;
			}
		});

	}

	private void initViews(View v) {
		wholeLayout = (RelativeLayout) v.findViewById(R.id.rl_pw_wholeLayout);
		vfDialog = (ViewFlipper) v.findViewById(R.id.ui_vfCustomDialog);
		close = (Button) v.findViewById(R.id.ui_btnCustomDialogClose);
		ok = (Button) v.findViewById(R.id.ui_btnCustomDialogOk);
		del = (Button) v.findViewById(R.id.ui_btnCustomDialogDel);
		cancel = (Button) v.findViewById(R.id.ui_btnCustomDialogCancel);
		title = (TextView) v.findViewById(R.id.ui_tvCustomDialogTitle);
		dimen = new DisplayDimen(context);
	}

	private void regesterListener() {
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOk();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCalcel();
			}
		});
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDel();
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClose();
			}
		});
	}

	/**
	 * Picks the listener by which flipper child is shown. A null listener makes the click do
	 * nothing, and the popup stays open.
	 */
	private void onOk() {
		if (isFirstView()) {
			if (mainOkListener != null)
				mainOkListener.onViewOk();
		} else {
			if (listener != null) {
				listener.onViewOk();
			}
		}
	}

	/**
	 * Acts only while the first child is shown: it dismisses the popup, then notifies
	 * mainCancelListener. On any other child it does nothing.
	 */
	private void onCalcel() {
		if (isFirstView()) {
			dismiss();
			if (mainCancelListener != null)
				mainCancelListener.onViewCancel();
		}
	}

	private void onClose() {
		onCalcel();
	}

	private void onDel() {
		if (delListener != null) {
			delListener.onViewDel();
		}
	}

	/**
	 * 设置标题内容
	 * 
	 * @param titleText
	 */
	public void setDialogTitle(String titleText) {
		if (title != null)
			title.setText(titleText);
	}

	/**
	 * Replaces any earlier content, so the flipper holds only v, and registers listener as the ok
	 * handler for it.
	 */
	public void setContentView(View v, OnViewOkListener listener) {
		vfDialog.removeAllViews();
		mainOkListener = listener;
		vfDialog.addView(v);
		vfDialog.showNext();
	}

	private boolean isFirstView() {
		return vfDialog.getDisplayedChild() == 0;
	}

	public Button getOkButton() {
		return ok;
	}

	public Button getCancelButton() {
		return cancel;
	}

	public Button getDelButton() {
		return del;
	}

	public Button getCloseButton() {
		return close;
	}

	/**
	 * Centers the popup over parent, which must already be attached to a window for showAtLocation
	 * to work.
	 */
	public void show() {
		pw.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public OnViewCancelListener getOnViewCancelListener() {
		return mainCancelListener;
	}

	public void setOnViewCancelListener(
			OnViewCancelListener onViewCancelListener) {
		this.mainCancelListener = onViewCancelListener;
	}

	public OnViewDelListener getOnDelListener() {
		return delListener;
	}

	public void setOnDelListener(OnViewDelListener delListener) {
		this.delListener = delListener;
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

/*
 * Reads the default display's metrics once, in the constructor, and keeps pixel size, density,
 * densityDpi and a dp size. The dp size is the pixel size divided by density and truncated to int,
 * so 1080 px at density 1.5 gives 720 dp. The setters change only the stored field and recompute
 * nothing. px2dp and dp2px use whatever density is stored at the moment they are called.
 */
package com.eltevo.smartbox.client.ui.pad.selectcontact;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 获取屏幕像素关系
 */
public class DisplayDimen {

	private int screen_width_px, screen_height_px;
	private int screen_width_dp, screen_height_dp;
	private float density;
	private int densityDpi;
	/**
	 * The display the metrics came from, public so callers can query it directly.
	 */
	public Display display;
	private Context context;

	public DisplayDimen(Context context) {
		this.context = context;
		WindowManager wm = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		screen_width_px = displayMetrics.widthPixels;
		screen_height_px = displayMetrics.heightPixels;
		density = displayMetrics.density;
		densityDpi = displayMetrics.densityDpi;
		screen_height_dp = (int) (screen_height_px / density);
		screen_width_dp = (int) (screen_width_px / density);
	}

	public int getScreen_width_px() {
		return screen_width_px;
	}

	public void setScreen_width_px(int screen_width_px) {
		this.screen_width_px = screen_width_px;
	}

	public int getScreen_width_dp() {
		return screen_width_dp;
	}

	public void setScreen_width_dp(int screen_width_dp) {
		this.screen_width_dp = screen_width_dp;
	}

	public int getScreen_height_px() {
		return screen_height_px;
	}

	public void setScreen_height_px(int screen_height_px) {
		this.screen_height_px = screen_height_px;
	}

	public int getScreen_height_dp() {
		return screen_height_dp;
	}

	public void setScreen_height_dp(int screen_height_dp) {
		this.screen_height_dp = screen_height_dp;
	}

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	public void setDensityDpi(int densityDpi) {
		this.densityDpi = densityDpi;
	}

	public float px2dp(int px) {
		return px / density;
	}

	public float dp2px(int dp) {
		return dp * density;
	}

}

/*
 * Activity base that stacks an optional title bar above the content inside one vertical
 * LinearLayout created in onCreate, so onCreate must run before any setTitleView or setContentView
 * call. The title always sits at child index 0, and the content is at index 1 when a title exists
 * and at 0 otherwise; the hasTitleView and hasContentView flags track which of these slots are
 * filled. Every title view passes through PadTitleActivityHelper, which then supplies its home,
 * menu, logo, text and layout children; reading any of them first installs a title built from null
 * if none exists yet. A floating menu is shown or hidden by broadcasting FLOATMENU_RECEIVER_ACTION
 * with a FLOAT_TYPE value.
 */
package com.eltevo.smartbox.client.ui.pad;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.Base2Activity;

public class PadTitle2Activity extends Base2Activity {
	public static final String FLOATMENU_RECEIVER_ACTION = "FLOATMENU_RECEIVER_ACTION";
	public static final String FLOAT_MENU_VIEW = "FLOAT_MENU_VIEW";
	public static final String FLOAT_TYPE = "FLOAT_TYPE";
	/**
	 * FLOAT_TYPE values carried in the float-menu broadcasts: 1 shows the menu, 2 hides it with
	 * animation and 3 hides it without.
	 */
	public static final int SHOW_FLOAT_MENU = 1;
	public static final int HIDE_FLOAT_MENU = 2;
	public static final String PREVIEW_TAG = "PREVIEW_TAG";
	public static final String PREVIEW_POSITION = "PREVIEW_POSITION";
	public static final int HIDE_FLOAT_MENU_NOANIM = 3;

	private PadTitleActivityHelper titleActivityHelper;
	private boolean hasTitleView;
	private boolean hasContentView;
	private LinearLayout wholelLayout;
	private View imageButtonHome;
	private ImageView imageViewLogo;
	private ImageButton imageButtonMenu;
	private RelativeLayout titleRelativeLayout;
	private Drawable titleBackground; // 记录标题的背景
	private boolean needTitle = false;

	public PadTitle2Activity() {
		super();
		this.hasTitleView = false;
		this.hasContentView = false;
		this.titleActivityHelper = new PadTitleActivityHelper(this);
	}

	/**
	 * Content follows the title, so it sits at 1 when a title is present and at 0 otherwise.
	 */
	private int getContentViewIndex() {
		return hasTitle() ? 1 : 0;
	}

	private int getWidthPixels() {
		Display display = ((WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		System.out.println("-------------getWidthPixels");
		return displayMetrics.widthPixels;
	}

	private View getWrappedImageButtonHome() {
		initChildView();
		return titleActivityHelper != null ? titleActivityHelper
				.getImageButtonHome() : null;
	}

	private ImageButton getWrappedImageButtonMenu() {
		initChildView();
		return titleActivityHelper != null ? titleActivityHelper
				.getImageButtonMenu() : null;
	}

	private ImageView getWrappedImageViewlogo() {
		initChildView();
		return titleActivityHelper != null ? titleActivityHelper
				.getImageViewLogo() : null;
	}

	private RelativeLayout getWrappedRelativeLayout() {
		initChildView();
		return titleActivityHelper != null ? titleActivityHelper
				.getRelativeLayout() : null;
	}

	private TextView getWrappedTextView() {
		initChildView();
		return titleActivityHelper != null ? titleActivityHelper.getTextView()
				: null;
	}

	/**
	 * Installs a default title by passing null to the helper, so title getters and setTitle add a
	 * title row as a side effect when none exists yet.
	 */
	private void initChildView() {
		if (!this.hasTitleView) {
			this.setTitleView(null);
		}
	}

	/**
	 * Runs after the helper has processed the new title view, so the buttons read here belong to
	 * that view; the home listener is attached only when the helper returns a home button.
	 */
	private void registListener() {
		this.imageButtonHome = titleActivityHelper.getImageButtonHome();
		if (this.imageButtonHome != null)
			this.setButtonHomeListener();
		this.imageButtonMenu = titleActivityHelper.getImageButtonMenu();
		this.setButtonMenuListener();
	}

	/**
	 * Uses the index for the current title state: if content was set before any title, adding the
	 * title at 0 shifts the content to 1, which matches getContentViewIndex once hasTitleView is
	 * true.
	 */
	private void removeContentView() {
		if (this.hasContentView) {
			this.wholelLayout.removeViewAt(this.getContentViewIndex());
		}
	}

	private void removeTitleView() {
		if (this.hasTitleView) {
			this.wholelLayout.removeViewAt(0);
		}
	}

	private void setButtonHomeListener() {
		this.imageButtonHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If that activity is already in the task, these flags clear the activities above
				// it and reuse it; this activity then also calls onBackPressed.
				Intent intent = new Intent("com.eltevo.smartbox.had.HomeActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				onBackPressed();
			}
		});
	}

	private void setButtonMenuListener() {
		this.imageButtonMenu.setOnClickListener(new View.OnClickListener() {

			// Opens the floating menu by broadcast rather than showing it directly.
			public void onClick(View v) {
				showFloatMenu();
			}

		});
	}

	/**
	 * @return the imageButtonHome
	 */
	public View getImageButtonHome() {
		return getWrappedImageButtonHome();
	}

	public ImageButton getImageButtonMenu() {
		return this.getWrappedImageButtonMenu();
	}

	public ImageView getImageViewLogo() {
		return this.getWrappedImageViewlogo();
	}

	/**
	 * @return the textView
	 */
	public TextView getTextView() {
		return this.getWrappedTextView();
	}

	public RelativeLayout getTitleRelativeLayout() {
		return this.getWrappedRelativeLayout();
	}

	/**
	 * @return the wholelLayout
	 */
	public LinearLayout getWholeLayout() {
		return wholelLayout;
	}

	protected boolean hasContent() {
		return this.hasContentView;
	}

	protected boolean hasTitle() {
		return this.hasTitleView;
	}

	/**
	 * 隐藏浮动menu
	 * 
	 */
	public void hideFloatMenu() {
		Intent intent = new Intent(FLOATMENU_RECEIVER_ACTION);
		intent.putExtra(FLOAT_TYPE, HIDE_FLOAT_MENU);
		sendBroadcast(intent);
	}

	/**
	 * 隐藏浮动menu,无消失动画
	 * 
	 */
	public void hideFloatMenuNoAnim() {
		Intent intent = new Intent(FLOATMENU_RECEIVER_ACTION);
		intent.putExtra(FLOAT_TYPE, HIDE_FLOAT_MENU_NOANIM);
		sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root layout becomes the window content once, and all later title and content changes
		// go through it.
		this.wholelLayout = new LinearLayout(this);
		this.wholelLayout.setOrientation(LinearLayout.VERTICAL);
		super.setContentView(this.wholelLayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any floating menu without animation when this activity is destroyed.
		hideFloatMenuNoAnim();
	}

	/**
	 * Inflates before removing the old content, then inserts the new content after the title,
	 * filling the layout in both directions.
	 */
	public void setContentView(int layoutResID) {
		View contentView = View.inflate(this, layoutResID, null);
		this.removeContentView();
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		this.wholelLayout.addView(contentView, this.getContentViewIndex(),
				param);
		this.hasContentView = true;
	}

	public void setContentView(View view) {
		this.removeContentView();
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		this.wholelLayout.addView(view, this.getContentViewIndex(), param);
		this.hasContentView = true;
	}

	/**
	 * Uses the caller's params instead of the FILL_PARENT defaults.
	 */
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		this.removeContentView();
		this.wholelLayout.addView(view, this.getContentViewIndex(), params);
		this.hasContentView = true;
	}

	/**
	 * @param needTitle
	 *            the needTitle to set
	 */
	protected void setNeedTitile(boolean needTitle) {
		this.needTitle = needTitle;
	}

	@Override
	public void setTitle(CharSequence title) {

		// Fetching the text view may install a default title first; titleBackground keeps the last
		// non-null background seen.
		TextView textView = getWrappedTextView();
		if (textView != null) {
			textView.setText(title);
			setTitleTextListener(textView); // 设置textview的监听事件

			// 从新赋值背景
			titleBackground = textView.getBackground() != null ? textView
					.getBackground() : titleBackground;
		}
	}

	/**
	 * 设置标题文本
	 */
	public void setTitle(CharSequence title, float ts) {

		// Same steps as setTitle, with the text size applied before the text.
		TextView textView = getWrappedTextView();
		if (textView != null) {
			textView.setTextSize(ts);
			textView.setText(title);
			setTitleTextListener(textView); // 设置textview的监听事件

			// 从新赋值背景
			titleBackground = textView.getBackground() != null ? textView
					.getBackground() : titleBackground;
		}
	}

	/**
	 * TextView的监听事件
	 */
	protected void setTitleTextListener(TextView textView) {

	}

	/**
	 * Removes the old title, lets the helper process the new view, then reads its buttons before
	 * adding it at index 0; the helper must process the view before registListener runs.
	 */
	public void setTitleView(int layoutResID) {
		View view = View.inflate(this, layoutResID, null);
		this.removeTitleView();
		view = this.titleActivityHelper.getTitleView(view);
		this.registListener();
		this.wholelLayout.addView(view, 0);
		this.hasTitleView = true;
	}

	public void setTitleView(View view) {
		this.removeTitleView();
		view = this.titleActivityHelper.getTitleView(view);
		this.registListener();
		this.wholelLayout.addView(view, 0);
		this.hasTitleView = true;
	}

	public void setTitleView(View view, ViewGroup.LayoutParams params) {
		this.removeTitleView();
		view = this.titleActivityHelper.getTitleView(view);
		this.registListener();
		this.wholelLayout.addView(view, 0, params);
		this.hasTitleView = true;
	}

	/**
	 * 显示浮动menu
	 * 
	 */
	public void showFloatMenu() {
		Intent intent = new Intent(FLOATMENU_RECEIVER_ACTION);
		intent.putExtra(FLOAT_TYPE, SHOW_FLOAT_MENU);
		sendBroadcast(intent);
	}

}

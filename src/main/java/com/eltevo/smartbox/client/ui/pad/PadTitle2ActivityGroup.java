/*
 * ActivityGroup base that puts a title bar at index 0 of a vertical LinearLayout created in
 * onCreate, so onCreate must run before any setTitleView call. Title views pass through
 * PadTitleActivityHelper, whose home, menu, logo, text and layout children the getters return;
 * reading any of them first installs a title built from null when none exists yet. Its home button
 * only calls onBackPressed, and no menu button listener is set here.
 */
package com.eltevo.smartbox.client.ui.pad;

import android.content.Context;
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

import com.eltevo.smartbox.client.ui.Base2ActivityGroup;

public class PadTitle2ActivityGroup extends Base2ActivityGroup {

	private PadTitleActivityHelper titleActivityHelper;

	private boolean hasTitleView;

	private boolean hasContentView;

	private LinearLayout wholelLayout;

	private View imageButtonHome;

	private ImageView imageViewLogo;

	private ImageButton imageButtonMenu;

	public PadTitle2ActivityGroup() {
		super();
		this.hasTitleView = false;
		this.hasContentView = false;
		this.titleActivityHelper = new PadTitleActivityHelper(this);
	}

	private int getWidthPixels() {
		Display display = ((WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	private View getWrappedImageButtonHome() {
		this.initChildView();
		return this.titleActivityHelper != null ? this.titleActivityHelper
				.getImageButtonHome() : null;
	}

	private ImageButton getWrappedImageButtonMenu() {
		this.initChildView();
		return this.titleActivityHelper != null ? this.titleActivityHelper
				.getImageButtonMenu() : null;
	}

	private ImageView getWrappedImageViewlogo() {
		this.initChildView();
		return this.titleActivityHelper != null ? this.titleActivityHelper
				.getImageViewLogo() : null;
	}

	private RelativeLayout getWrappedRelativeLayout() {
		this.initChildView();
		return this.titleActivityHelper != null ? this.titleActivityHelper
				.getRelativeLayout() : null;
	}

	private TextView getWrappedTextView() {
		this.initChildView();
		return this.titleActivityHelper != null ? this.titleActivityHelper
				.getTextView() : null;
	}

	/**
	 * Any title getter or setTitle call adds a default title row as a side effect when no title
	 * has been set.
	 */
	private void initChildView() {
		if (!this.hasTitleView) {
			this.setTitleView(null);
		}
	}

	/**
	 * Reads the home button after the helper has processed the new title, so the listener attaches
	 * to that title's button; a null button is skipped.
	 */
	private void registListener() {
		this.imageButtonHome = this.titleActivityHelper.getImageButtonHome();
		if (this.imageButtonHome != null)
			this.setButtonHomeListener();

	}

	/**
	 * The title is always the first child, so index 0 is removed; nothing is removed before the
	 * first title is set.
	 */
	private void removeTitleView() {
		if (this.hasTitleView) {
			this.wholelLayout.removeViewAt(0);

		}
	}

	private void setButtonHomeListener() {
		this.imageButtonHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A home press behaves like the back key.
				onBackPressed();
			}
		});
	}

	/**
	 * @return the imageButtonHome
	 */
	public View getImageButtonHome() {
		return this.getWrappedImageButtonHome();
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
		return this.wholelLayout;
	}

	protected boolean hasContent() {
		return this.hasContentView;
	}

	protected boolean hasTitle() {
		return this.hasTitleView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All title changes go through this root layout, which becomes the window content once.
		this.wholelLayout = new LinearLayout(this);
		this.wholelLayout.setOrientation(LinearLayout.VERTICAL);
		super.setContentView(this.wholelLayout);
	}

	@Override
	public void setTitle(CharSequence title) {
		// May install a default title before setting the text; only the text is changed.
		TextView textView = this.getWrappedTextView();
		if (textView != null) {
			textView.setText(title);
		}
	}

	/**
	 * Inflates first, removes the old title, runs the new view through the helper, re-registers
	 * the home listener, then inserts the view at index 0 and marks the title as present.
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

	/**
	 * Same sequence, with caller-supplied layout params for the title.
	 */
	public void setTitleView(View view, ViewGroup.LayoutParams params) {
		this.removeTitleView();
		view = this.titleActivityHelper.getTitleView(view);
		this.registListener();
		this.wholelLayout.addView(view, 0, params);
		this.hasTitleView = true;
	}

}

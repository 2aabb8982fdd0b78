/*
 * Builds a title bar and hands out its parts, finding every app resource by name at runtime
 * instead of through compiled references. getTitleView inflates the layout named
 * smartbox_client_title_view from the host package's R$layout class and caches it. It then calls
 * findView, which fills the widget fields from names in R$id, and findAnimation, which fills the
 * animation ids from R$anim. Each name is looked up in its own try block, so a missing or mistyped
 * resource leaves only that one field null. The getters just return these fields, which stay null
 * until getTitleView has inflated the layout.
 */
package com.eltevo.smartbox.client.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleActivityHelper {

	static final int MESSAGE_HANDLER_WHAT_SEARCH = 1000;
	static final int CONTENT_VIEW_INDEX = 1;
	static final int TITLE_VIEW_INDEX = 0;
	static final int SEARCH_DELAY_TIME = 800;

	private Integer titleHomeId;
	private Integer backspaceId;
	/**
	 * Unlike the animation and widget ids, these three pop-up resources are compiled R references,
	 * so they are set at construction and are never null.
	 */
	private Integer popMenuItemView = R.layout.smartbox_client_menu_popwindow_item;
	private Integer popBackGroundDrawable = R.drawable.dialog_bg;
	private Integer popStyle = R.style.PopupAnimation;
	private Integer anim_left_in;
	private Integer anim_left_out;
	private Integer anim_right_in;
	private Integer anim_right_out;
	private Integer pop_anim_up;
	private Integer pop_anim_down;
	/**
	 * Root of the title bar. getTitleView sets it at most once and then returns it on every later
	 * call.
	 */
	private View view;

	private View imageButtonHome;
	private View imageButtonBack;
	private View imageButtonSearch;
	private RelativeLayout titleRelativeLayout;
	private RelativeLayout relativeLayout;
	private RelativeLayout relativeLayoutSearch;
	private View btnSearchCancel;
	private EditText etSearch;
	private TextView textView;
	private TextView mTvSubTitle;
	private TextView tvBackText;
	private LinearLayout llTextView;
	private TextView btnOk;
	private ProgressBar progressBar;

	/**
	 * 左侧图标
	 */
	private ImageView mIvLeft;

	private ImageView mIvRight;

	private Context context;

	/**
	 * Nothing is looked up here. Resolution waits until getTitleView runs, so the context must be
	 * usable by then.
	 */
	public TitleActivityHelper(Context context) {
		this.context = context;
	}

	/**
	 * Loads "<package>.R$anim" through the context's class loader and reads four static int fields
	 * by exact name. A failed read is logged and leaves only that id null. A missing R$anim class
	 * leaves all four null.
	 */
	private void findAnimation() {
		try {
			Class<?> aClass = context.getClassLoader().loadClass(
					context.getPackageName() + ".R$anim");
			try {
				// Field.get ignores its argument for a static field, so passing the Class object
				// simply returns the resource id.
				anim_left_in = (Integer) aClass.getField("translateanimation_left_in")
						.get(aClass);
			} catch (Exception e) {
				Log.e("ui", "", e);
			}

			try {
				anim_left_out = (Integer) aClass.getField("translateanimation_left_out")
						.get(aClass);
			} catch (Exception e) {
				Log.e("ui", "", e);
			}

			try {
				anim_right_in = (Integer) aClass.getField("translateanimation_rigth_in")
						.get(aClass);
			} catch (Exception e) {
				Log.e("ui", "", e);
			}

			try {
				anim_right_out = (Integer) aClass.getField("translateanimation_rigth_out")
						.get(aClass);
			} catch (Exception e) {
				Log.e("ui", "", e);
			}
		} catch (ClassNotFoundException e) {
			Log.e("ui", "", e);
		}

	}

	/**
	 * Needs this.view to be assigned already, because every lookup calls findViewById on it. If
	 * R$id cannot be loaded, it returns at once and every widget field stays null.
	 */
	private void findView() {

		Class<?> aClass;
		try {
			aClass = context.getClassLoader().loadClass(
					context.getPackageName() + ".R$id");
		} catch (Exception e) {
			return;
		}
		
		// These blocks swallow errors without logging. A missing field name, or a widget of a
		// different type that makes the cast fail, quietly leaves the field null. An id that is
		// absent from the inflated layout also yields null from findViewById.
		try {

			// This local shadows the titleHomeId field, so the field keeps its value.
			Integer titleHomeId = (Integer) aClass.getField(
					"smartbox_client_title_rl").get(
					aClass);
			titleRelativeLayout = (RelativeLayout) view.findViewById(titleHomeId);
		} catch (Exception e) {

		}
		try {

			// "smartbox_client_title_rl_id" is a separate resource from the
			// "smartbox_client_title_rl" above, and it fills relativeLayout rather than
			// titleRelativeLayout.
			Integer titleHomeId = (Integer) aClass.getField(
					"smartbox_client_title_rl_id").get(
					aClass);
			relativeLayout = (RelativeLayout) view.findViewById(titleHomeId);
		} catch (Exception e) {

		}
		try {
			Integer relativeLayoutSearchId = (Integer) aClass.getField(
					"smartbox_client_title_search_edit_id").get(aClass);
			relativeLayoutSearch = (RelativeLayout) view
					.findViewById(relativeLayoutSearchId);
		} catch (Exception e) {

		}
		try {
			Integer etSearchId = (Integer) aClass.getField(
					"smartbox_client_title_etSearch_id").get(aClass);
			etSearch = (EditText) view.findViewById(etSearchId);
		} catch (Exception e) {

		}
		try {
			Integer btnSearchCancelId = (Integer) aClass.getField(
					"smartbox_client_title_btnSearchCancel_id").get(aClass);
			btnSearchCancel = view.findViewById(btnSearchCancelId);
		} catch (Exception e) {

		}

		try {
			Integer imageButtonHomeId = (Integer) aClass.getField(
					"smartbox_client_title_home_id").get(aClass);
			imageButtonHome = view.findViewById(imageButtonHomeId);
		} catch (Exception e) {

		}
		try {
			Integer imageButtonBackId = (Integer) aClass.getField(
					"smartbox_client_title_back_id").get(aClass);
			imageButtonBack = view.findViewById(imageButtonBackId);
		} catch (Exception e) {

		}
		try {
			Integer textViewId = (Integer) aClass.getField("smartbox_client_title_text_id")
					.get(aClass);
			textView = (TextView) view.findViewById(textViewId);
		} catch (Exception e) {

		}
		try {
			Integer llTextViewId = (Integer) aClass.getField("smartbox_client_title_text_ll_id")
					.get(aClass);
			llTextView = (LinearLayout) view.findViewById(llTextViewId);
		} catch (Exception e) {

		}
		try {
			Integer imageButtonSearchId = (Integer) aClass.getField(
					"smartbox_client_title_search_id").get(aClass);
			imageButtonSearch = view.findViewById(imageButtonSearchId);
		} catch (Exception e) {

		}
		try {
			Integer btnOkId = (Integer) aClass.getField("smartbox_client_title_ok_button_id")
					.get(aClass);
			btnOk = (TextView) view.findViewById(btnOkId);
		} catch (Exception e) {

		}

		try {
			Integer titleProgressId = (Integer) aClass.getField(
					"smartbox_client_title_progress_id").get(aClass);
			progressBar = (ProgressBar) view.findViewById(titleProgressId);
		} catch (Exception e) {

		}

		// 获得SubTitle
		try {
			Integer reId = (Integer) aClass.getField("smartbox_client_title_sub_title")
					.get(aClass);
			mTvSubTitle = (TextView) view.findViewById(reId);
		} catch (Exception e) {
		}

		// 获得左侧图标
		try {
			Integer leftIconId = (Integer) aClass.getField("smartbox_client_title_left_iv")
					.get(aClass);
			mIvLeft = (ImageView) view.findViewById(leftIconId);
		} catch (Exception e) {
		}
		// 获得右侧图标
		try {
			Integer rightIconId = (Integer) aClass.getField("smartbox_client_title_right_iv")
					.get(aClass);
			mIvRight = (ImageView) view.findViewById(rightIconId);
		} catch (Exception e) {
		}
		
		try {
			Integer backgroundTextId = (Integer) aClass.getField("smartbox_client_backText_id")
					.get(aClass);
			tvBackText = (TextView) view.findViewById(backgroundTextId);
		} catch (Exception e) {
		}

	}

	/**
	 * Returns null if findAnimation never ran (see getTitleView) or if that field was not found in
	 * R$anim. Callers should check for null before using it as an animation resource.
	 */
	public Integer getAnim_left_in() {
		return anim_left_in;
	}

	public Integer getAnim_left_out() {
		return anim_left_out;
	}

	public Integer getAnim_right_in() {
		return anim_right_in;
	}

	public Integer getAnim_right_out() {
		return anim_right_out;
	}

	public Integer getBackspaceId() {
		return backspaceId;
	}

	/**
	 * Like the other widget getters, this returns null until getTitleView has inflated the layout
	 * and run findView.
	 */
	public TextView getBtnOk() {
		return btnOk;
	}

	public View getBtnSearchCancel() {
		return btnSearchCancel;
	}

	public EditText getEtSearch() {
		return etSearch;
	}

	public View getImageButtonBack() {
		return imageButtonBack;
	}

	public View getImageButtonHome() {
		return imageButtonHome;
	}

	public View getImageButtonSearch() {
		return imageButtonSearch;
	}

	public ImageView getLeftImageview() {
		return mIvLeft;
	}

	public LinearLayout getLlTextView() {
		return llTextView;
	}

	public Integer getPopBackGroundDrawable() {
		return popBackGroundDrawable;
	}

	public Integer getPopMenuItemView() {
		return popMenuItemView;
	}

	public Integer getPopStyle() {
		return popStyle;
	}

	public Integer getPop_anim_down() {
		return pop_anim_down;
	}

	public Integer getPop_anim_up() {
		return pop_anim_up;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	// 副标题
	public TextView getSubTitle() {
		return mTvSubTitle;
	}

	public RelativeLayout getRelativeLayout() {
		return relativeLayout;
	}

	public RelativeLayout getRelativeLayoutSearch() {
		return relativeLayoutSearch;
	}

	public ImageView getRightImageview() {
		return mIvRight;
	}

	public TextView getTextView() {
		return textView;
	}

	public Integer getTitleHomeId() {
		return titleHomeId;
	}

	public RelativeLayout getTitleRelativeLayout() {
		return titleRelativeLayout;
	}

	/**
	 * The argument matters only while no view is cached. Passing null inflates the layout by name
	 * and resolves all widgets and animations. Passing a non-null view just adopts it without
	 * running findView or findAnimation, so every widget and animation getter then stays null.
	 * Once a view is cached, any argument is ignored.
	 */
	public View getTitleView(View view) {
		try {
			if (this.view == null) {
				if (view == null) {
					// Failing to find the class or field, or failing to inflate, ends in the catch
					// below. That catch turns any exception into an IllegalArgumentException and
					// drops the original cause.
					Class<?> aClass = context.getClassLoader().loadClass(
							context.getPackageName() + ".R$layout");
					Integer smartbox_client_title_view = (Integer) aClass.getField(
							"smartbox_client_title_view").get(aClass);
					this.view = View.inflate(context, smartbox_client_title_view,
							null);
					// The view must be assigned before this call, because findView reads
					// this.view. findView and findAnimation catch their own errors, so they cannot
					// trigger the layout-missing exception.
					findView();
					findAnimation();
				} else {
					this.view = view;
				}
			}
			return this.view;

		} catch (Exception e) {
			throw new IllegalArgumentException(
					"Don't find layout file 'smartbox_client_title_view'");
		}
	}

	public TextView getTvBackText() {
		return tvBackText;
	}

	/**
	 * Unlike getTitleView, this never inflates anything. It returns null if getTitleView has not
	 * been called.
	 */
	public View getView() {
		return view;
	}

}

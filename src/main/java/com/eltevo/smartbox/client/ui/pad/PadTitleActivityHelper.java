/*
 * Builds the pad title bar and finds its child views and four slide animation ids. It looks each
 * resource up by name through reflection on the host package's generated R classes (the package
 * name plus ".R$layout", ".R$id" and ".R$anim"). getTitleView must be called first, since it is
 * the only place that sets the shared view, findView and findAnimation are called from. Until
 * then, and for any name that could not be resolved, the getters return null. When a caller passes
 * its own view, the child-view and animation fields are left unset.
 */
package com.eltevo.smartbox.client.ui.pad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PadTitleActivityHelper {
	static final int TITLE_VIEW_INDEX = 0;
	static final int CONTENT_VIEW_INDEX = 1;

	static final int SEARCH_DELAY_TIME = 800;
	static final int MESSAGE_HANDLER_WHAT_SEARCH = 1000;

	private Context context;

	private Integer anim_left_in;
	private Integer anim_left_out;
	private Integer anim_right_in;
	private Integer anim_right_out;
	private Integer backspaceId;
	private Integer titleHomeId;

	private RelativeLayout relativeLayout;
	private View imageButtonHome;

	private ImageButton imageButtonMenu;

	private View view;
	private TextView textView;
	private ImageView imageViewLogo;

	public PadTitleActivityHelper(Context context) {
		this.context = context;
	}

	/**
	 * Fills the four animation fields from the static fields of the host R$anim class. Each lookup
	 * has its own try block, so a missing or mistyped name leaves only that field null and the
	 * rest still resolve. If the R$anim class itself cannot be loaded, all four stay null. Passing
	 * animLoad to get is harmless because the fields are static and the argument is ignored.
	 */
	private void findAnimation() {
		Class<?> animLoad = null;
		try {
			animLoad = context.getClassLoader().loadClass(
					context.getPackageName() + ".R$anim");
			try {
				anim_left_in = (Integer) animLoad.getField(
						"translateanimation_left_in").get(animLoad);
			} catch (Exception e) {
				Log.e("ui", "", e);
			}

			try {
				anim_left_out = (Integer) animLoad.getField(
						"translateanimation_left_out").get(animLoad);
			} catch (Exception e) {
				Log.e("ui", "", e);
			}

			try {
				anim_right_in = (Integer) animLoad.getField(
						"translateanimation_rigth_in").get(animLoad);
			} catch (Exception e) {
				Log.e("ui", "", e);
			}

			try {
				anim_right_out = (Integer) animLoad.getField(
						"translateanimation_rigth_out").get(animLoad);
			} catch (Exception e) {
				Log.e("ui", "", e);
			}
		} catch (ClassNotFoundException e) {
			Log.e("ui", "", e);
		}
	}

	/**
	 * Needs view to be inflated already, because every lookup searches inside it. If the R$id
	 * class cannot be loaded it returns at once and leaves all child fields null. Otherwise each
	 * id is resolved and cast on its own, and a missing name or a view of a different type is
	 * swallowed, leaving just that field null.
	 */
	private void findView() {
		Integer integer;
		Class<?> idLoad;
		try {
			idLoad = context.getClassLoader().loadClass(context.getPackageName() + ".R$id");
		} catch (Exception e) {
			return;
		}
		try {
			integer = (Integer) idLoad.getField("smartbox_client_title_rl_id_pad").get(idLoad);
			relativeLayout = (RelativeLayout) view.findViewById(integer);
		} catch (Exception e) {

		}

		try {
			integer = (Integer) idLoad.getField("smartbox_client_title_home_id_pad").get(idLoad);
			imageButtonHome = view.findViewById(integer);
		} catch (Exception e) {
		}

		try {
			integer = (Integer) idLoad.getField("smartbox_client_title_text_id_pad").get(idLoad);
			textView = (TextView) view.findViewById(integer);
		} catch (Exception e) {
		}

		try {
			integer = (Integer) idLoad.getField("smartbox_client_title_logo_id_pad").get(idLoad);
			imageViewLogo = (ImageView) view.findViewById(integer);
		} catch (Exception e) {
		}

		try {
			integer = (Integer) idLoad.getField("smartbox_client_title_menu_id_pad").get(idLoad);
			imageButtonMenu = (ImageButton) view.findViewById(integer);
		} catch (Exception e) {
		}
	}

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

	public View getImageButtonHome() {
		return imageButtonHome;
	}

	public ImageButton getImageButtonMenu() {
		return imageButtonMenu;
	}

	public ImageView getImageViewLogo() {
		return imageViewLogo;
	}

	public RelativeLayout getRelativeLayout() {
		return relativeLayout;
	}

	public TextView getTextView() {
		return textView;
	}

	public Integer getTitleHomeId() {
		return titleHomeId;
	}

	/**
	 * Caches the title view on the first call, so later calls return the same view and ignore
	 * their argument. With a null argument it inflates the layout named
	 * smartbox_client_title_view_pad and then resolves children and animations. A non-null
	 * argument is stored as it is, with nothing resolved. Only a failure to load R$layout or read
	 * that field reaches the catch, because findView and findAnimation handle their own
	 * exceptions. That failure is rethrown as IllegalArgumentException.
	 */
	public View getTitleView(View customerView) {
		try {
			if (view == null) {
				if (customerView == null) {
					final Class<?> layoutLoad = context.getClassLoader().loadClass(context.getPackageName() + ".R$layout");
					final Integer smartbox_client_title_view_pad = (Integer) layoutLoad.getField("smartbox_client_title_view_pad").get(layoutLoad);
					view = View.inflate(context, smartbox_client_title_view_pad,
							null);
					findView();
					findAnimation();
				} else
					view = customerView;
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(
					"Don't find layout file 'smartbox_client_title_view_pad'");
		}
		return view;
	}

	public View getView() {
		return view;
	}
}

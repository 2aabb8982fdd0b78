/*
 * Renders one selectable label that serves both as a category tab and as a group row. It inflates
 * a layout holding a TextView, and setSelect switches between blue text on a highlighted
 * background and black text on a white button background. Its text comes from setText,
 * setContactCategory or setContactGroup; the last two also store the object they were given.
 */
package com.eltevo.smartbox.phone.contact.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevo.smartbox.aidl.ContactCategory;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.phone.R;

public class CategoryTab extends RelativeLayout {

	private TextView tvCategoryTab;
	private View tabview;
	private boolean isSelect;

	private ContactGroup contactGroup;
	private ContactCategory contactCategory;

	private static int TEXTVIEW_ID = 0;

	public CategoryTab(Context context) {
		super(context);
		init(context);
	}

	public CategoryTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Inflated without a parent and then added, so the layout's own root becomes the child of
		// this RelativeLayout.
		tabview = LinearLayout.inflate(context, R.layout.categorytab_view,
				null);
		this.addView(tabview);
		findviews();
		// Starts with the same background that setSelect(false) applies.
		setBackgroundResource(R.drawable.smartbox_client_button_white);
	}

	private void findviews() {
		tvCategoryTab = (TextView) tabview
				.findViewById(R.id.categorytab_view_tv);
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setText(String text) {
		tvCategoryTab.setText(text);
	}

	/**
	 * Changes only this tab; callers clear the other tabs themselves.
	 */
	public void setSelect(boolean select) {
		this.isSelect = select;
		if (isSelect) {
			tvCategoryTab.setTextColor(getResources().getColor(
					R.color.smartbox_phone_text_color_blue));
			setBackgroundResource(R.drawable.contact_tab_select_bg);
		} else {
			tvCategoryTab.setTextColor(Color.BLACK);
			setBackgroundResource(R.drawable.smartbox_client_button_white);
		}
	}

	public ContactCategory getContactCategory() {
		return contactCategory;
	}

	/**
	 * The category must be non-null, since its name is read at once.
	 */
	public void setContactCategory(ContactCategory contactCategory) {
		this.contactCategory = contactCategory;
		tvCategoryTab.setText(contactCategory.getContactCategoryName());
	}

	public void setContactGroup(ContactGroup contactGroup) {
		this.contactGroup = contactGroup;
		tvCategoryTab.setText(contactGroup.getContactGroupName());
	}
}

/*
 * Shows the friend list in a ViewSwitcher whose two children are the grouped friend view and a
 * search-result view. When the activity runs inside a SelectContactActivity, both views share that
 * parent's selection data. The activity refreshes them whenever the selection changes, registering
 * for changes in onCreate and unregistering in onDestroy. The friend view is started when
 * onConnect fires and stopped in onStop. Entering search keywords moves the switcher to the result
 * view, and cancelling the search moves it back.
 */
package com.eltevo.smartbox.phone.contact.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewSwitcher;

import com.eltevo.smartbox.client.ui.Title2Activity;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.contact.ContactCategoryActivity;
import com.eltevo.smartbox.phone.contact.select.ISelectContactData;
import com.eltevo.smartbox.phone.contact.select.ISelectContactDataChangeListner;
import com.eltevo.smartbox.phone.contact.select.SelectContactActivity;

public class ContactFriendActivity extends Title2Activity {
	public static final String FRIEND_SEND_IM = "发送即时消息";

	public static final String FRIEND_SEND_SMS = "发送短信";

	public static final String FRIEND_SEND_EMAIL = "发送邮件";

	public static final String FRIEND_TO_DETAIL = "查看详细";

	public static final String FRIEND_MOVE = "移动好友至";

	public static final String FRIEND_REMOVE = "移除好友";

	public static final String GROUP_NEW = "创建好友组";

	public static final String GROUP_RENAME = "重命名好友组";

	public static final String GROUP_REMOVE = "删除好友组";

	private ViewSwitcher viewSwitcher;

	/**
	 * Tracks which child of viewSwitcher is shown: 0 for the friend list, 1 for search results;
	 * showNext toggles between them because exactly two children are added.
	 */
	private int viewSwitcherPos = 0;

	private ContactFriendViewHold friendViewHold;

	private ContactFriendSearchViewHold friendSelectViewHold;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.contact_friend_title);
		setContentView(R.layout.smartbox_contact_friend);

		initViews(getBaseContext());
		initSelect();
	}

	/**
	 * Returns null when there is no parent or the parent is not a SelectContactActivity, and null
	 * selection data turns off check boxes in both lists.
	 */
	private ISelectContactData getSelectContactData() {
		Activity activity = getParent();

		if (activity != null && activity instanceof SelectContactActivity)
			return ((SelectContactActivity)activity).getSelectData();

		return null;
	}

	private void initSelect() {
		ISelectContactData selectData = getSelectContactData();
		if (selectData != null)
			selectData.addDataChangedListner(selectContactDataChangeListner);
	}

	/**
	 * Both lists are refreshed because either one may be showing the check state of the contact
	 * that changed.
	 */
	private ISelectContactDataChangeListner selectContactDataChangeListner = new ISelectContactDataChangeListner() {
		@Override
		public void onDataChanged() {
			friendViewHold.notifyDataSetChanged();
			friendSelectViewHold.notifyDataSetChanged();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes the same listener instance that initSelect added.
		ISelectContactData selectData = getSelectContactData();
		if (selectData != null)
			selectData
					.removeDataChangedListner(selectContactDataChangeListner);
	}

	/**
	 * The order of addView matters: the friend view becomes child 0 and the search view child 1,
	 * which is what viewSwitcherPos assumes.
	 */
	private void initViews(Context context) {
		setTitleTextBackgroundVisible(true);
		setImageButtonSearchEnable(true);

		this.viewSwitcher = (ViewSwitcher)findViewById(R.id.viewSwitcher);

		this.friendViewHold = new ContactFriendViewHold(context,
				getSelectContactData());
		viewSwitcher.addView(friendViewHold.getContactFriendView());

		this.friendSelectViewHold = new ContactFriendSearchViewHold(context,
				getSelectContactData());
		viewSwitcher.addView(friendSelectViewHold.getContactFriendView());

		getTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchCategory();
			}
		});

		getImageButtonHome().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Inside a selection parent, the parent switches the category itself; otherwise this screen
	 * opens the category screen and closes itself.
	 */
	private void switchCategory() {
		Activity activity = getParent();

		if (activity != null && activity instanceof SelectContactActivity)
			((SelectContactActivity)activity).switchCategory();
		else {
			Intent intent = new Intent(this, ContactCategoryActivity.class);
			startActivity(intent);

			finish();
		}
	}

	@Override
	protected void onConnect() {
		this.friendViewHold.start();
	}

	@Override
	protected void onStop() {
		super.onStop();

		this.friendViewHold.stop();
	}

	@Override
	protected void setSearchTips() {
		setSearchTipsText("姓名或手机号码");
	}

	@Override
	protected void onDoSearch(String keyWords) {
		// Null or empty keywords leave both the shown view and the filter unchanged.
		if (keyWords != null && !keyWords.equals("")) {
			if (viewSwitcherPos == 0) {
				viewSwitcherPos = 1;
				viewSwitcher.showNext();
			}

			friendSelectViewHold.getAdpater().setFilterText(keyWords);

			friendSelectViewHold.setIsFirstCreate();
		}
	}

	@Override
	protected void onSearchCancel() {
		if (viewSwitcherPos == 1) {
			viewSwitcherPos = 0;
			viewSwitcher.showNext();
		}

		// The filter is cleared even when the result view was not showing.
		friendSelectViewHold.getAdpater().setFilterText(null);
	}
}

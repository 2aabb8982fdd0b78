/*
 * Lets the user browse a contact directory by category and nested groups, either on its own or
 * hosted inside a SelectContactActivity parent that collects picked contacts. onCreate reads the
 * category from the intent, builds a ViewSwitcher holding the group list and a search list, and
 * fetches categories for the tabs and popup; the first onConnect creates the ContactAdapter and
 * loads the top groups. pathStack is the breadcrumb from the top group down to the group shown,
 * and item clicks, back, breadcrumb clicks and tab clicks all push or pop it, call
 * adapter.setContactGroup and redraw the breadcrumb row. Service calls return data that is used at
 * once and also take a listener whose later update goes through MessageHandler or runOnUiThread.
 * When scrolling stops, the online status of the visible contacts is requested.
 */
package com.eltevo.smartbox.phone.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactCategory;
import com.eltevo.smartbox.aidl.ContactCategoryData;
import com.eltevo.smartbox.aidl.ContactCategoryUpdateListener;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.ContactGroupData;
import com.eltevo.smartbox.aidl.ContactGroupUpdateListener;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.UserStatus;
import com.eltevo.smartbox.aidl.UserStatusListener;
import com.eltevo.smartbox.client.ui.Title2Activity;
import com.eltevo.smartbox.client.ui.util.UtilPopupwindow;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.eltevo.smartbox.phone.contact.search.ContactSearchAdapter;
import com.eltevo.smartbox.phone.contact.search.ContactSearchListViewHold;
import com.eltevo.smartbox.phone.contact.select.ISelectContactData;
import com.eltevo.smartbox.phone.contact.select.ISelectContactDataChangeListner;
import com.eltevo.smartbox.phone.contact.select.SelectContactActivity;
import com.eltevo.smartbox.phone.contact.view.CategorySelectView;
import com.eltevo.smartbox.phone.contact.view.CategorySelectView.CategorySelectViewListener;
import com.eltevo.smartbox.phone.contact.view.CategoryTab;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.response.FailureResponse;
import com.eltevo.smartbox.response.Response;

import java.util.ArrayList;
import java.util.Stack;

public class ContactActivity extends Title2Activity {
	private Context context;
	private ContactCategory category;
	private ViewSwitcher viewSwitcher;
	private ContactListViewHold contactListViewHold;
	private ContactSearchListViewHold contactSearchListViewHold;
	private ListView lvSearch;
	private LinearLayout llCategory;
	private RelativeLayout rlWholeCategory;
	private ContactService contactService;
	private ContactAdapter adapter;
	private ContactSearchAdapter searchAdapter;
	private ListView contactLv;
	/**
	 * Breadcrumb of groups: the bottom is the top-level group and the top is the group shown in
	 * the adapter. Callers check contains before pushing, so a group appears at most once.
	 */
	private Stack<ContactGroup> pathStack = new Stack<ContactGroup>();
	private TextView tvContactSelectAll;
	private LinearLayout llContactPath;
	private final int HANDLE_NO_DATA = 221;
	/**
	 * Code of the current category passed to ContactAdapter; "2$Unit" is used when no category is
	 * chosen.
	 */
	private String categoryType = null;
	private Handler messageHandler;
	private String contactPath = "";
	/**
	 * 0 while the group list is shown, 1 while the search list is shown. showNext only toggles
	 * between the two children, so this must stay in step with it.
	 */
	private int viewSwitcherPos = 0;
	private int firstPostion;
	private int lastPostion;
	private String name = null;
	/**
	 * Makes sure the title and list are built on the first connect only; later connects just
	 * refresh the adapter.
	 */
	private boolean isConnectHasSendReq;
	private TextView tvCurrentCategory;
	private HorizontalScrollView sv;
	private ImageView ivArrowUpOrDown;
	/**
	 * Set to true whenever the list content changes. onScroll keeps trying to request status until
	 * getUserStatus reports a request was sent.
	 */
	private boolean searchAdapterFirstCreate = true;
	private boolean contactAdapterFirstCreate = true;
	private LinearLayout llButtomAlpha;
	private boolean isivArrowUp = false;
	private CategorySelectView categorySelectView;
	private PopupWindow pw;
	private boolean pwIsShow = false;

	/**
	 * Redraws both lists when the parent's shared selection changes, so each row's check box
	 * matches it.
	 */
	private ISelectContactDataChangeListner selectContactDataChangeListner = new ISelectContactDataChangeListner() {
		@Override
		public void onDataChanged() {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (searchAdapter != null) {
				searchAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Order matters: registerListener needs the views from initViews, and messageHandler must
	 * exist before initCategoryData, whose listener may post to it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		initParam();
		initViews();
		messageHandler = new MessageHandler();
		registerListener();
		initSelect();
		initCategoryData();
	}

	/**
	 * Only in select mode; onDestroy removes the same listener from the same selection data.
	 */
	private void initSelect() {
		if (isSelect()) {
			ISelectContactData selectContactData = getSelectContactData();
			selectContactData.addDataChangedListner(selectContactDataChangeListner);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isSelect()) {
			ISelectContactData selectContactData = getSelectContactData();
			selectContactData.removeDataChangedListner(selectContactDataChangeListner);
		}
	}

	/**
	 * The list adapter is created here rather than in onCreate, and only once. The work runs on
	 * the UI thread because it touches views.
	 */
	protected void onConnect() {
		super.onConnect();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isConnectHasSendReq) {
					initTitle();
					initListView();
					isConnectHasSendReq = true;
				}
				// The adapter was set by initListView on the first connect, so the cast to
				// ContactAdapter holds.
				ContactAdapter ua = (ContactAdapter) contactLv.getAdapter();
				ua.notifyDataSetChanged();

			}
		});
	}

	protected void onResume() {
		super.onResume();
		SmartBoxLog.i("txc", "onResume======");
		// In select mode the parent may change category while this view is hidden. Null stands for
		// no category and is compared as "2$Unit", as in loadCurentCategory. The list is rebuilt
		// only when the code differs, and the path is cleared first because it belongs to the old
		// category.
		if (isSelect()) {
			// In select mode the category is owned by the parent, which can change it while this
			// view is hidden.
			ContactCategory category = ((SelectContactActivity) getParent()).getCategroy();
			String categoryTypeNew = "";
			if (category != null) {
				categoryTypeNew = category.getContactCategoryCode();
				if (category.getContactCategoryName() != null) {
					this.setTitle(category.getContactCategoryName());
				}
			} else {
				categoryTypeNew = "2$Unit";
			}
			SmartBoxLog.i("txc", "categoryTypeNew======" + categoryTypeNew);
			SmartBoxLog.i("txc", "categoryTypeold======" + categoryType);
			// Rebuilds only when the code changed. The path is cleared first because its groups
			// belong to the old category.
			if (!categoryTypeNew.equals(categoryType)) {
				categoryType = categoryTypeNew;
				pathStack.clear();
				initTitle();
				initListView();

				ContactAdapter ua = (ContactAdapter) contactLv.getAdapter();
				ua.notifyDataSetChanged();
			}
		}
	}

	/**
	 * In select mode the home and back buttons are hidden, but the back text still calls back().
	 * setCurrentContactGroup later replaces the back button listener set here.
	 */
	private void registerListener() {
		if (isSelect()) {
			getImageButtonHome().setVisibility(View.GONE);
			getImageButtonBack().setVisibility(View.GONE);
		} else {
			getImageButtonHome().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ContactActivity.this.finish();
				}
			});
		}

		getImageButtonBack().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		getBackText().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		lvSearch.setOnItemClickListener(new SearchNormalItemClickListener());
		lvSearch.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A scroll state of 0 means the list came to rest, so status is asked for what is
				// now on screen.
				if (scrollState == 0) {
					getUserStatus(lvSearch, searchAdapter);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// onScroll also fires after the list is laid out, which triggers the first status
				// request for new content without the user scrolling.
				if (searchAdapterFirstCreate)
					searchAdapterFirstCreate = !getUserStatus(lvSearch, searchAdapter);
			}
		});
		llCategory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is anchored to the category bar and matches its width; the arrow flips
				// up while it is open and back down on dismiss.
				pw = UtilPopupwindow.showPop(context, categorySelectView, rlWholeCategory, rlWholeCategory.getWidth(), false);
				ivArrowUpOrDown.setBackgroundResource(R.mipmap.arrow_upup);
				isivArrowUp = true;
				pw.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						ivArrowUpOrDown.setBackgroundResource(R.mipmap.arrow_down);
						isivArrowUp = false;
					}
				});
			}
		});
	}

	/**
	 * Requests the online status of the contacts visible in the list.
	 *
	 * @return true if a status request was sent
	 */
	private boolean getUserStatus(ListView lv, final Adapter adapter) {
		// Visible positions are inclusive: with first 3 and last 7, items 3 to 7 are checked.
		// Groups give no uid because only Contact items are collected.
		int firstPos = lv.getFirstVisiblePosition();
		int lastPos = lv.getLastVisiblePosition();
		ArrayList<String> uids = new ArrayList<String>();
		for (int i = firstPos; i <= lastPos; i++) {
			Object obj = adapter.getItem(i);
			if (adapter.getItem(i) instanceof Contact) {
				Contact contact = (Contact) obj;
				uids.add(contact.getContactUid());
			}
		}
		boolean z;
		if (uids.size() > 0) {
			try {
				// The reply is routed to whichever adapter type was passed in, so one method
				// serves both lists.
				contactService.asyncGetUserStatus(uids.toArray(new String[uids.size()]), new UserStatusListener() {
					@Override
					public void onStatus(UserStatus[] userStatus) {
						if (adapter instanceof ContactSearchAdapter) {
							((ContactSearchAdapter) adapter).setUserStatus(userStatus);
						} else if (adapter instanceof ContactAdapter) {
							((ContactAdapter) adapter).setUserStatus(userStatus);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			// True once a request was attempted, even if the call threw. That clears the
			// first-create flag so onScroll stops retrying.
			z = true;
		} else {
			z = false;
		}
		return z;
	}

	/**
	 * True only when hosted inside a SelectContactActivity, which decides select mode throughout.
	 */
	private boolean isSelect() {
		Activity activity = this.getParent();
		return activity != null && activity instanceof SelectContactActivity;
	}

	/**
	 * Uses the parent's intent when hosted, otherwise this activity's own intent.
	 */
	private Intent getCurrentIntent() {
		Activity activity = this.getParent();
		if (activity == null) {
			activity = this;
		}
		return activity.getIntent();
	}

	/**
	 * In select mode the parent switches category. Otherwise ContactCategoryActivity is opened and
	 * this activity finishes.
	 */
	private void switchCategory() {
		Activity activity = this.getParent();
		if (activity != null && activity instanceof SelectContactActivity) {
			((SelectContactActivity) activity).switchCategory();
		} else {
			Intent intent = new Intent(this, ContactCategoryActivity.class);
			this.startActivity(intent);
			this.finish();
		}
	}

	/**
	 * The category comes from the "intent.param.category" extra; with no intent the default
	 * "2$Unit" is used.
	 */
	private void initParam() {
		Intent intent = getCurrentIntent();
		setTitle("通讯录");
		if (intent != null) {
			this.category = intent.getParcelableExtra("intent.param.category");
			loadCurentCategory();
		} else {
			categoryType = "2$Unit";
		}
		this.getWholeLayout().setBackgroundColor(Color.WHITE);
		this.setImageButtonSearchEnable(true);
	}

	/**
	 * A null category maps to "2$Unit". The title changes only when the category has a name,
	 * otherwise the previous title stays.
	 */
	private void loadCurentCategory() {
		if (category == null) {
			categoryType = "2$Unit";
		} else {
			categoryType = category.getContactCategoryCode();
			if (category.getContactCategoryName() != null) {
				this.setTitle(category.getContactCategoryName());
			}
		}
	}

	protected void setSearchTips() {
		this.setSearchTipsText("姓名或手机号码");
	}

	private ISelectContactData getSelectContactData() {
		Activity activity = this.getParent();
		return activity != null && activity instanceof SelectContactActivity ? ((SelectContactActivity) activity).getSelectData() : null;
	}

	/**
	 * Example: typing "a" switches from 0 to 1 and creates the search adapter, typing "ab" only
	 * updates the keywords, and clearing the text switches back to 0. The flag is reset so status
	 * is fetched for the new results.
	 */
	protected void onDoSearch(String keyWords) {
		if (keyWords != null && !keyWords.equals("")) {
			if (viewSwitcherPos == 0) {
				viewSwitcherPos = 1;
				viewSwitcher.showNext();
			}
			if (searchAdapter == null) {
				// The search adapter is created lazily and shares the parent's selection data,
				// which is null outside select mode.
				searchAdapter = new ContactSearchAdapter(this, getSelectContactData());
				searchAdapter.setKeywords(keyWords);
				lvSearch.setAdapter(searchAdapter);
			} else {
				searchAdapter.setKeywords(keyWords);
			}
			searchAdapterFirstCreate = true;
		}
		// "".equals(null) is false, so a null keyword is caught by the second check.
		if (("".equals(keyWords) || keyWords == null) && viewSwitcherPos == 1) {
			viewSwitcherPos = 0;
			viewSwitcher.showNext();
		}
	}

	/**
	 * The group page is added first and the search list second, which is what viewSwitcherPos 0
	 * and 1 rely on.
	 */
	private void initViews() {
		context = this;
		viewSwitcher = (ViewSwitcher) findViewById(R.id.contact_viewSwitcher);
		contactListViewHold = new ContactListViewHold(context);
		View view = contactListViewHold.getContactView();
		contactLv = (ListView) view.findViewById(R.id.lvContactGroupList);
		llContactPath = (LinearLayout) view.findViewById(R.id.llContactUGPath);
		tvContactSelectAll = (TextView) view.findViewById(R.id.tvContactUGSelectAll);
		llCategory = (LinearLayout) view.findViewById(R.id.smartbox_contact_group_list_ll_categorySelect);
		tvCurrentCategory = (TextView) view.findViewById(R.id.smartbox_contact_group_list_tvbtn_categorySelect);
		rlWholeCategory = (RelativeLayout) view.findViewById(R.id.smartbox_contact_group_list_rl_category);
		ivArrowUpOrDown = (ImageView) view.findViewById(R.id.smartbox_contact_group_list_iv_arrow);
		sv = (HorizontalScrollView) view.findViewById(R.id.svContactUG);
		viewSwitcher.addView(view);
		contactSearchListViewHold = new ContactSearchListViewHold(context);
		lvSearch = contactSearchListViewHold.getContactSearchListView();
		viewSwitcher.addView(lvSearch);
		tvContactSelectAll.setVisibility(View.GONE);
		contactService = getClient().getContactService();

		categorySelectView = new CategorySelectView(this);

		// Every popup callback dismisses pw and resets the arrow. Picking a group also restarts
		// the breadcrumb at that group and shows the category name.
		categorySelectView.setOnAlphaListener(new CategorySelectViewListener() {

			@Override
			public void onClickExtraView() {
				pw.dismiss();
				ivArrowUpOrDown.setBackgroundResource(R.mipmap.arrow_down);
				isivArrowUp = false;
			}

			@Override
			public void onClickCancelButton() {
				pw.dismiss();
				ivArrowUpOrDown.setBackgroundResource(R.mipmap.arrow_down);
				isivArrowUp = false;
			}

			@Override
			public void onClickContactView(ContactGroup cgs, String categoryName) {
				pw.dismiss();
				ivArrowUpOrDown.setBackgroundResource(R.mipmap.arrow_down);
				isivArrowUp = false;
				clearCurrentContactPath(cgs);
				tvCurrentCategory.setText(categoryName);
			}

		});

	}

	/**
	 * Runs only when no title is set. It looks for the category whose code equals categoryType,
	 * first in the data returned now and again when the listener reports, where status 2 is a
	 * timeout and 1 is a failure.
	 */
	private void initTitle() {
		String titileText = getTitleText();
		if (titileText == null || "".equals(titileText.trim())) {
			try {
				ContactCategoryData contactCategoryData = contactService.asyncGetContactCategorysData(new ContactCategoryUpdateListener() {
					@Override
					public void onUpdate(final int status, final ContactCategory[] contactCategorys) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (status == 2) {
									Toast.makeText(context, "请求超时", 2000).show();
								} else if (status == 1) {
									Toast.makeText(context, "请求返回失败", 2000).show();
								} else if (contactCategorys != null) {
									for (ContactCategory contactCategory : contactCategorys) {
										if (categoryType.equals(contactCategory.getContactCategoryCode())) {
											setTitle(contactCategory.getContactCategoryName());
											break;
										}
									}
								}
							}
						});
					}
				});
				ContactCategory contactCategorys[] = contactCategoryData.getContactCategories();
				if (contactCategorys != null) {
					for (ContactCategory contactCategory : contactCategorys) {
						if (categoryType.equals(contactCategory.getContactCategoryCode())) {
							setTitle(contactCategory.getContactCategoryName());
							break;
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each call builds a fresh adapter for the current categoryType and attaches the selection
	 * data, which is null outside select mode. The scroll and click listeners are bound to this
	 * new adapter.
	 */
	private void initListView() {
		adapter = new ContactAdapter(this, categoryType, getTitleViewController());
		adapter.setSelectData(getSelectData());
		contactLv.setAdapter(adapter);

		contactLv.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == 0) {
					getUserStatus(contactLv, adapter);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				if (contactAdapterFirstCreate)
					contactAdapterFirstCreate = !getUserStatus(contactLv, adapter);
			}
		});
		contactLv.setOnItemClickListener(new NormalItemClickListener());

		// Only the "2$Unit" and "1$Global" codes load groups here. Either way the breadcrumb is
		// redrawn from pathStack.
		if ("2$Unit".equals(categoryType) || "1$Global".equals(categoryType)) {
			loadCategory();
		}
		notifyDataSetChangedPath();
	}

	private ISelectContactData getSelectData() {
		Activity activity = this.getParent();
		return activity != null && activity instanceof SelectContactActivity ? ((SelectContactActivity) activity).getSelectData() : null;
	}

	/**
	 * The listener runs off the UI thread, so its status and groups are posted to messageHandler
	 * with what set to the status.
	 */
	public void loadCategory() {
		setProgressBarVisibility(true);
		try {
			ContactGroupData contactGroupData = contactService.asyncGetContactGroupsByCategoryData(categoryType, new ContactGroupUpdateListener() {
				public void onUpdate(final int status, final ContactGroup[] contactGroups) {
					Message message = Message.obtain();
					message.what = status;
					message.obj = contactGroups;
					messageHandler.sendMessage(message);
				}
			});

			// Each returned group is pushed and set on the adapter in turn, so the last one is
			// shown. For example, groups A and B give pathStack [A, B] with B displayed.
			final ContactGroup[] contactGroups = contactGroupData.getContactGroups();
			if (contactGroups != null && contactGroups.length > 0) {
				for (int i = 0; i < contactGroups.length; i++) {
					ContactGroup group = contactGroups[i];
					Log.i("MainMain", contactGroups[i].getContactGroupCode());
					if (!pathStack.contains(group)) {
						pathStack.push(group);
					}
					adapter.setContactGroup(group);
					contactAdapterFirstCreate = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created in onCreate, so it handles messages on the main thread. The progress bar is hidden
	 * for every message.
	 */
	class MessageHandler extends Handler {
		public void handleMessage(Message msg) {
			setProgressEnable(false);
			// what: 2 = request timed out, 1 = failure response, otherwise contact groups loaded
			if (msg.what == HANDLE_NO_DATA) {

			} else if (msg.what == 2) {
				Toast.makeText(context, "请求超时", 2000).show();
			} else if (msg.what == 1) {
				Toast.makeText(context, "请求返回失败", 2000).show();
			} else {
				// On success only the first returned group is pushed and displayed, and then the
				// list position and breadcrumb are refreshed.
				ContactGroup[] contactGroups = (ContactGroup[]) msg.obj;
				if (contactGroups != null && contactGroups.length > 0) {
					ContactGroup group = contactGroups[0];
					if (!pathStack.contains(group)) {
						pathStack.push(group);
					}
					adapter.setContactGroup(group);
					contactAdapterFirstCreate = true;
				}
				freshList();
			}
		}
	}

	/**
	 * Keeps the selection within range: with selection 9 and 5 items, it becomes 4.
	 */
	private void freshList() {
		int position = contactLv.getSelectedItemPosition();
		position = position <= adapter.getCount() - 1 ? position : adapter.getCount() - 1;
		contactLv.setSelection(position);
		notifyDataSetChangedPath();
	}

	/**
	 * Rebuilds the breadcrumb row. Each group gets a name view, and every group after the first is
	 * preceded by a "\" separator, so the row alternates name, separator, name. That is why
	 * stepping up one level removes two views.
	 */
	private void notifyDataSetChangedPath() {
		llContactPath.removeAllViews();
		TextView tv = new TextView(this);
		for (int i = 0; i < pathStack.size(); i++) {
			final ContactGroup group = pathStack.get(i);
			if (i != 0) {
				TextView tv1 = new TextView(this);
				tv1.setText("\\");
				tv1.setTextSize(15);
				tv1.setTextColor(getResources().getColor(R.color.smartbox_phone_text_color_gray));
				tv1.setGravity(Gravity.CENTER_VERTICAL);
				llContactPath.addView(tv1);
			}
			tv = new TextView(this);
			tv.setText(group.getContactGroupName());
			tv.setTextColor(getResources().getColor(R.color.smartbox_phone_text_color_gray));
			tv.setTextSize(15);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			// Pops until a group with the same name is found, removing the last two views for each
			// group popped; the match is then shown and pushed back. Example: with path [A, B, C],
			// clicking A pops C and B, leaving the row "A".
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ContactGroup tempGroup = null;
					while ((tempGroup = pathStack.isEmpty() ? null : pathStack.pop()) != null) {
						String temp = tempGroup.getContactGroupName();
						if (group.getContactGroupName().equals(temp)) {
							adapter.setContactGroup(tempGroup);
							contactAdapterFirstCreate = true;
							break;
						} else {
							llContactPath.removeViewAt(llContactPath.getChildCount() - 1);
							llContactPath.removeViewAt(llContactPath.getChildCount() - 1);
						}
					}
					// If nothing matched, the stack ends up empty and tempGroup is null, so
					// nothing is pushed.
					if (tempGroup != null && !pathStack.contains(tempGroup)) {
						pathStack.push(tempGroup);
					}
				}
			});
			llContactPath.addView(tv);
			// Posted so the scroll runs after layout, when the measured width includes the new
			// view; this keeps the deepest level in sight.
			sv.post(new Runnable() {
				@Override
				public void run() {
					int off = llContactPath.getMeasuredWidth() - sv.getWidth();
					sv.scrollTo(off, 0);
				}
			});
		}
		contactPath += tv.getText().toString();
	}

	/**
	 * Used when a group is picked from the popup, so the breadcrumb starts again at that group.
	 */
	private void clearCurrentContactPath(ContactGroup cg) {
		pathStack.clear();
		setCurrentContactGroup(cg);
	}

	/**
	 * Pushes the group, shows it and redraws the breadcrumb. It also turns the back button into a
	 * one-level-up button, replacing the listener set in registerListener.
	 */
	private void setCurrentContactGroup(ContactGroup cg) {
		if (!pathStack.contains(cg)) {
			pathStack.push(cg);
		}
		adapter.setContactGroup(cg);
		contactAdapterFirstCreate = true;
		notifyDataSetChangedPath();
		setImageButtonBackIsBackspace(true);
		getImageButtonBack().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike back(), this finishes the activity once the last level is popped. The
				// icon reverts when one level or fewer remains.
				pathStack.pop();
				if (pathStack.size() == 0) {
					finish();
				} else {
					ContactGroup cg = pathStack.peek();
					adapter.setContactGroup(cg);
					contactAdapterFirstCreate = true;
					notifyDataSetChangedPath();
					if (pathStack.size() <= 1) {
						setImageButtonBackIsBackspace(false);
					}
				}

			}
		});
	}

	/**
	 * Group rows drill down into that group. Contact rows either toggle the row's check box in
	 * select mode or open the detail view.
	 */
	class NormalItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			ContactAdapter adapter = (ContactAdapter) av.getAdapter();
			Object obj = adapter.getItem(position);
			if (obj instanceof Contact) {
				if (isSelect()) {
					CheckBox checkBox = (CheckBox) v.findViewById(R.id.contact_listitem_checkbox);
					// performClick runs the check box's own click handling, so the selection is
					// updated the same way as a direct tap.
					checkBox.performClick();
				} else {
					Contact c = (Contact) obj;
					// Passes the current group's name to the detail view.
					c.setContactGrounpName(pathStack.isEmpty() ? null : pathStack.peek().getContactGroupName());
					ContactViewHelper.startContactDetailView(context, (Contact) obj);
				}
			} else {
				ContactGroup cg = (ContactGroup) obj;

				setCurrentContactGroup(cg);
			}
		}
	}

	/**
	 * A group picked from the search results is pushed and shown in the group list. The search
	 * keywords and the shown page stay as they are.
	 */
	class SearchNormalItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			ContactSearchAdapter adapter = (ContactSearchAdapter) av.getAdapter();
			Object obj = adapter.getItem(position);
			if (obj instanceof Contact) {
				if (isSelect()) {
					CheckBox checkBox = (CheckBox) v.findViewById(R.id.contact_listitem_checkbox);
					checkBox.performClick();
				} else {
					ContactViewHelper.startContactDetailView(context, (Contact) obj);
				}
			} else if (obj instanceof ContactGroup) {
				ContactGroup cg = (ContactGroup) obj;
				if (!pathStack.contains(cg)) {
					pathStack.push(cg);
				}
				ContactActivity.this.adapter.setContactGroup(cg);
				contactAdapterFirstCreate = true;
				notifyDataSetChangedPath();
			}
		}
	}

	public void onBackPressed() {
		back();
	}

	/**
	 * With more than one level it steps up and removes the last name and separator views. With one
	 * level or none it falls back to the default back behaviour.
	 */
	private void back() {
		if (pathStack != null && pathStack.size() > 1) {
			pathStack.pop();
			ContactGroup tempGroup = pathStack.peek();
			adapter.setContactGroup(tempGroup);
			contactAdapterFirstCreate = true;
			llContactPath.removeViewAt(llContactPath.getChildCount() - 1);
			llContactPath.removeViewAt(llContactPath.getChildCount() - 1);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Failure responses are shown to the user as a short toast with their message.
	 */
	protected void onReceive(Request req, Response resp, Object arg2) {
		super.onReceive(req, resp, arg2);
		if (resp instanceof FailureResponse) {
			FailureResponse fr = (FailureResponse) resp;
			Toast.makeText(this, fr.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The data returned now builds the tabs and popup list straight away. In a later update,
	 * status 1 or 2 goes to MessageHandler for a toast, and any other status rebuilds both on the
	 * UI thread.
	 */
	private void initCategoryData() {
		try {
			ContactCategoryData categoryData = getClient().getContactService().asyncGetContactCategorysData(new ContactCategoryUpdateListener() {
				@Override
				public void onUpdate(final int status, final ContactCategory[] categories) {
					if (status == 1) {
						Message message = Message.obtain();
						message.what = 1;
						messageHandler.sendMessage(message);
					} else if (status == 2) {
						Message message = Message.obtain();
						message.what = 2;
						messageHandler.sendMessage(message);
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								addCategoryTab(categories);
								categorySelectView.setCategories(categories);
							}
						});
					}
				}
			});
			ContactCategory categories[] = categoryData.getContactCategories();
			addCategoryTab(categories);
			categorySelectView.setCategories(categories);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null array leaves the tabs as they were. Otherwise the tabs are rebuilt: "全部" first,
	 * selected when there is no category, then one tab for each category.
	 */
	private void addCategoryTab(final ContactCategory[] categories) {
		if (categories != null) {
			final LinearLayout tabs = (LinearLayout) findViewById(R.id.smartbox_contact_group_list_ll_categoryTab);
			tabs.removeAllViews();
			final CategoryTab tabAll = new CategoryTab(context);
			tabAll.setText("全部");
			tabAll.setSelect(category == null);
			tabAll.setGravity(Gravity.CENTER);
			tabAll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any tab click clears the breadcrumb and the back state, sets the category
					// and rebuilds the list through loadCurentCategory and initListView. It then
					// marks only the clicked tab as selected.
					llContactPath.removeAllViews();
					pathStack.clear();
					setImageButtonBackIsBackspace(false);
					category = null;
					loadCurentCategory();
					initListView();
					for (int i = 0; i < tabs.getChildCount(); i++) {
						((CategoryTab) tabs.getChildAt(i)).setSelect(false);
					}
					tabAll.setSelect(true);
				}
			});
			tabs.addView(tabAll);
			for (ContactCategory contactCategory : categories) {
				final CategoryTab categoryTab = new CategoryTab(context);
				categoryTab.setContactCategory(contactCategory);
				// Requiring a non-null category ensures no category tab is marked while "全部" is
				// active.
				categoryTab.setSelect(category != null && TextUtils.equals(categoryType, contactCategory.getContactCategoryCode()));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				categoryTab.setGravity(Gravity.CENTER);
				// LayoutParams margins are in pixels, so the gap between tabs does not scale with
				// screen density.
				layoutParams.leftMargin = 10;
				layoutParams.rightMargin = 10;
				categoryTab.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						llContactPath.removeAllViews();
						pathStack.clear();
						setImageButtonBackIsBackspace(false);
						category = categoryTab.getContactCategory();
						loadCurentCategory();
						initListView();
						for (int i = 0; i < tabs.getChildCount(); i++) {
							((CategoryTab) tabs.getChildAt(i)).setSelect(false);
						}
						categoryTab.setSelect(true);
					}
				});
				tabs.addView(categoryTab, layoutParams);
			}
		}
	}
}

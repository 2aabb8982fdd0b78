/*
 * Builds a contact browser in which a ViewSwitcher holds a directory list and a search list. The
 * directory list drills down through nested contact groups, and the trail of groups is kept in
 * pathStack and drawn as a clickable breadcrumb row. The list adapter is created in initListView
 * for the current categoryType. Tapping a group pushes it and points the adapter at it, while
 * tapping a breadcrumb pops back to an earlier group. When the list settles after scrolling, or
 * first scrolls after a group change, the uids of the visible contacts go to the contact service,
 * and the returned statuses are handed to the adapter. When the host is SelectContactActivity,
 * tapping a contact toggles its checkbox instead of opening its details.
 */
package com.eltevo.smartbox.phone.contact;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactCategory;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.ContactGroupData;
import com.eltevo.smartbox.aidl.ContactGroupUpdateListener;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.UserStatus;
import com.eltevo.smartbox.aidl.UserStatusListener;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.contact.search.ContactSearchAdapter;
import com.eltevo.smartbox.phone.contact.search.ContactSearchListViewHold;
import com.eltevo.smartbox.phone.contact.select.ISelectContactData;
import com.eltevo.smartbox.phone.contact.select.SelectContactActivity;
import com.eltevo.smartbox.phone.contact.view.CategorySelectView;
import com.eltevo.smartbox.phone.contact.view.CategoryTab;

import java.util.ArrayList;
import java.util.Stack;

public class ContactMainView extends LinearLayout {
    private final int HANDLE_NO_DATA = 221;
    private Context context;
    // 服务
    private ContactService contactService;
    // 按目录
    private View mainView;
    private ContactListViewHold contactListViewHold;
    private ViewSwitcher viewSwitcher;
    private ListView contactLv;
    private ContactAdapter adapter;
    private ContactCategory category;
    /**
     * Category code given to the adapter and to the service; loadCurentCategory sets it to
     * "2$Unit" when no category is chosen, and only "2$Unit" or "1$Global" make initListView call
     * loadCategory.
     */
    private String categoryType = null;
    /**
     * Grows by the text of the last breadcrumb label each time notifyDataSetChangedPath runs.
     */
    private String contactPath = "";
    private int viewSwitcherPos = 0;
    private String name = null;
    /**
     * Trail from the root group (index 0) to the group being shown (top). Pushes here are guarded
     * by contains, so a group equal to one already on the trail is never added twice.
     */
    private Stack<ContactGroup> pathStack = new Stack<ContactGroup>();
    private int firstPostion;
    private int lastPostion;
    private boolean isConnectHasSendReq;
    private LinearLayout llButtomAlpha;
    private Handler messageHandler;
    private ContactSearchListViewHold contactSearchListViewHold;
    private ListView lvSearch;
    private ContactSearchAdapter searchAdapter;
    /**
     * Set to true whenever the adapter switches group. The contact list's scroll listener then
     * retries the status fetch on every onScroll until a fetch finds at least one visible contact.
     */
    private boolean searchAdapterFirstCreate = true;
    private boolean contactAdapterFirstCreate = true;
    private PhoneApplication appContext;
    private TextView tvContactSelectAll;

    // 分类tab定义
    private LinearLayout llContactPath;
    private HorizontalScrollView sv;

    //分类弹出框 定义
    private RelativeLayout rlWholeCategory;//整个category视图
    private LinearLayout llCategory;//当前category视图
    private PopupWindow pw;//分类对话框
    private CategorySelectView categorySelectView;//分类对话框
    private TextView tvCurrentCategory;//当前分类名
    private ImageView ivArrowUpOrDown;//向上下向下箭头
    private boolean isivArrowUp=false;//记录箭头是向上还是向下
    private boolean pwIsShow=false;//记录分类对话框是否显示


    /**
     * Constructor for building the view from code; it builds the whole view tree at once.
     */
    public ContactMainView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Constructor used when the view is inflated from XML; it also builds the view tree at once.
     */
    public ContactMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 初始化，从外面调用
     */
    public void init() {
        // Both constructors already call initView, so after construction this check stops a second
        // inflate that would add the children to the switcher again.
        if (mainView == null) {
            initView();
        }
    }

    /**
     * Inflates the layout into this view. It then adds the directory page as the ViewSwitcher's
     * first child and the search list as its second, so child 0 is browsing and child 1 is
     * searching. It also fetches the contact service and registers the category popup callbacks.
     */
    public void initView() {
        // 分栏视图
        mainView = inflate(context, R.layout.activity_contact, ContactMainView.this);
        viewSwitcher = (ViewSwitcher) mainView.findViewById(R.id.contact_viewSwitcher);
        // 通讯录视图
        contactListViewHold = new ContactListViewHold(context);
        View view = contactListViewHold.getContactView();
        contactLv = (ListView) view.findViewById(R.id.lvContactGroupList);
        llContactPath=(LinearLayout)view.findViewById(R.id.llContactUGPath);
        tvContactSelectAll = (TextView) view.findViewById(R.id.tvContactUGSelectAll);
        llCategory=(LinearLayout)view.findViewById(R.id.smartbox_contact_group_list_ll_categorySelect);
        tvCurrentCategory=(TextView)view.findViewById(R.id.smartbox_contact_group_list_tvbtn_categorySelect);//显示当前category文本
        rlWholeCategory=(RelativeLayout)view.findViewById(R.id.smartbox_contact_group_list_rl_category);//整个category视图
        ivArrowUpOrDown=(ImageView)view.findViewById(R.id.smartbox_contact_group_list_iv_arrow);//向上向下箭头
        sv = (HorizontalScrollView)view.findViewById(R.id.svContactUG);
        viewSwitcher.addView(view);
        // 搜索视图
        contactSearchListViewHold = new ContactSearchListViewHold(context);
        lvSearch = contactSearchListViewHold.getContactSearchListView();
        viewSwitcher.addView(lvSearch);

        tvContactSelectAll.setVisibility(GONE);
        // 初始化通讯录服务
        appContext = PhoneApplication.getInstance();
        // Needs the PhoneApplication client to be set up before this view is built; the service
        // serves both the category and the status requests.
        contactService = appContext.getClient().getContactService();
        // Uses the constructing thread's Looper; loadCategory sends the service's later group
        // updates here as messages.
        messageHandler = new Handler();
        //初始化分类列表框
        categorySelectView= new CategorySelectView(context);

        // All three callbacks dismiss the popup and turn the arrow back down. Only a group choice
        // also restarts the trail at that group and shows the chosen category name.
        categorySelectView.setOnAlphaListener(new CategorySelectView.CategorySelectViewListener() {

            @Override
            public void onClickExtraView() {
                pw.dismiss();
                ivArrowUpOrDown.setBackgroundResource(R.mipmap.arrow_down);
                isivArrowUp=false;
            }

            @Override
            public void onClickCancelButton() {
                pw.dismiss();
                ivArrowUpOrDown.setBackgroundResource(R.mipmap.arrow_down);
                isivArrowUp=false;
            }

            @Override
            public void onClickContactView(ContactGroup cgs, String categoryName) {
                pw.dismiss();
                ivArrowUpOrDown.setBackgroundResource(R.mipmap.arrow_down);
                isivArrowUp=false;
                clearCurrentContactPath(cgs);
                tvCurrentCategory.setText(categoryName);
            }

        });
    }

    /**
     * 判断是否是选择
     */
    private boolean isSelect() {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            if (activity instanceof SelectContactActivity) {
                return true;
            } else
                return false;
        } else
            return false;
    }

    /**
     * 清除原有的路径节点,并且设置当前的节点
     */
    private void clearCurrentContactPath(ContactGroup cg) {
        pathStack.clear();
        setCurrentContactGroup(cg);
    }

    /**
     * 设定当前的节点
     */
    private void setCurrentContactGroup(ContactGroup cg) {
        if (!pathStack.contains(cg)) {
            pathStack.push(cg);
        }
        adapter.setContactGroup(cg);
        contactAdapterFirstCreate = true;
        notifyDataSetChangedPath();
    }

    /**
     * 刷新列表
     */
    private void freshList() {
        // Clamps the selected position to the last adapter row, so a selection of 7 with 5 rows
        // becomes 4, and then redraws the breadcrumb.
        int firstPositon = contactLv.getSelectedItemPosition();
        int tempPositon;
        if (firstPositon > (adapter.getCount()-1)) {
            tempPositon = adapter.getCount()-1;
        } else {
            tempPositon = firstPositon;
        }
        contactLv.setSelection(tempPositon);
        notifyDataSetChangedPath();
    }

    /**
     * 更新显示当前的路径
     */
    private void notifyDataSetChangedPath() {
        llContactPath.removeAllViews();
        // Starts as an empty label, so an empty trail adds an empty string to contactPath.
        TextView tv = new TextView(context);
        for (int i = 0; i < pathStack.size(); i++) {
            final ContactGroup group = pathStack.get(i);
            if (i != 0) {
                TextView tva = new TextView(context);
                tva.setText("\\");
                tva.setTextSize(15);
                tva.setTextColor(getResources().getColor(R.color.smartbox_phone_text_color_gray));
                tva.setGravity(Gravity.CENTER_VERTICAL);
                llContactPath.addView(tva);
            }
            tv = new TextView(context);
            tv.setText(group.getContactGroupName());
            tv.setTextColor(getResources().getColor(R.color.smartbox_phone_text_color_gray));
            tv.setTextSize(15);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            // Pops groups off the trail until one has the same name as this label's group,
            // removing one name and its separator from the row for each group that does not match.
            // It then shows the matched group and rearms the status fetch. For example, with the
            // trail A\B\C, tapping B pops C (removing 'C' and '\'), then pops B and matches,
            // leaving A\B. Because the match is by name and starts from the top, the nearest group
            // with that name wins.
            tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ContactGroup tempGroup;
                    while (true) {
                        tempGroup = pathStack.isEmpty() ? null : pathStack.pop();
                        if (tempGroup != null) {
                            String temp = tempGroup.getContactGroupName();
                            if (group.getContactGroupName().equals(temp)) {
                                adapter.setContactGroup(tempGroup);
                                contactAdapterFirstCreate = true;
                                break;
                            } else {
                                llContactPath.removeViewAt(llContactPath.getChildCount() - 1);
                                llContactPath.removeViewAt(llContactPath.getChildCount() - 1);
                            }
                        } else {
                            break;
                        }
                    }
                    // The matched group was popped inside the loop, so it is pushed back to stay
                    // the top of the trail; if nothing matched, the trail is left empty.
                    if (tempGroup != null && !pathStack.contains(tempGroup)) {
                        pathStack.push(tempGroup);
                    }
                }
            });
            llContactPath.addView(tv);
            sv.post(new Runnable() {
                @Override
                public void run() {
                    int loff = llContactPath.getMeasuredWidth() - sv.getWidth();
                    sv.scrollTo(loff,0);
                }
            });
        }
        contactPath = contactPath + tv.getText().toString();
    }

    /**
     * 初始化可选择列表
     */
    private void initListView() {
        adapter = new ContactAdapter(context, categoryType, null);
        adapter.setSelectData(getSelectData());
        contactLv.setAdapter(adapter);
        // 先获取状态
        contactLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Once scrolling stops, asks for the statuses of the rows now on screen.
                if (scrollState == SCROLL_STATE_IDLE) {
                    getUserStatus(contactLv, adapter);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // AbsListView also calls onScroll when the listener is set and when the list lays
                // out, so statuses for the first screen are fetched without waiting for a scroll.
                // The flag is cleared once a fetch covering at least one contact has been sent.
                if (contactAdapterFirstCreate) {
                    contactAdapterFirstCreate = !getUserStatus(contactLv, adapter);
                }
            }
        });
        // 点击事件
        contactLv.setOnItemClickListener(new NormalItemClickListener());
        // 如果有类别数据，才应该进行分类
        if ("2$Unit".equals(categoryType) || "1$Global".equals(categoryType)) {
            loadCategory();
        }
        notifyDataSetChangedPath();
    }

    /**
     * 获取数据接口
     */
    private ISelectContactData getSelectData() {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            if (activity instanceof SelectContactActivity) {
                return ((SelectContactActivity) activity).getSelectData();
            } else
                return null;
        } else
            return null;
    }

    /**
     * Asks the service for the groups of categoryType. The returned data gives the groups used
     * now, and the listener forwards later updates to messageHandler, with the update type as what
     * and the groups as obj. Each returned group is pushed in order and the adapter is pointed at
     * each in turn, so the groups [X, Y] leave the trail as X, Y with Y shown. A failure is
     * printed, and any groups pushed before it stay on the trail.
     */
    public void loadCategory() {
        try {
            ContactGroupData contactGroupData = contactService.asyncGetContactGroupsByCategoryData(categoryType,
                    new ContactGroupUpdateListener() {

                        @Override
                        public void onUpdate(int type, ContactGroup[] contactGroups) {
                            Message message = Message.obtain();
                            message.what = type;
                            message.obj = contactGroups;
                            messageHandler.sendMessage(message);
                        }
                    });
            // 取得类别目录下的子目录
            ContactGroup[] contactGroups = contactGroupData.getContactGroups();
            if (contactGroups != null && contactGroups.length > 0) {
                for (int i = 0; i < contactGroups.length; i++) {
                    ContactGroup group = contactGroups[i];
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
     * A Contact row is either toggled (in pick mode, by simulating a click on its checkbox) or
     * opened in the detail page. Any other row is cast to ContactGroup and drilled into.
     */
    class NormalItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            ContactAdapter adapter = (ContactAdapter) adapterView.getAdapter();
            Object obj = adapter.getItem(position);
            if (obj instanceof Contact) {
                if (isSelect()) {
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.contact_listitem_checkbox);
                    checkBox.performClick();
                } else {
                    Contact c = (Contact) obj;
                    // The top of the trail is the group being shown, so its name is sent to the
                    // detail page; with an empty trail the name is null.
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
     * 取用户状态的方法
     */
    private boolean getUserStatus(ListView lv, final Adapter adapter) {
        boolean end = false;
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
        if (uids.size() > 0) {
            try {
                contactService.asyncGetUserStatus(uids.toArray(new String[uids.size()]), new UserStatusListener() {

                    @Override
                    public void onStatus(UserStatus[] userStatus) {
                        if (adapter instanceof ContactSearchAdapter) {
                            ((ContactSearchAdapter) adapter).setUserStatus(userStatus);
                        } else {
                            if (adapter instanceof ContactAdapter) {
                                ((ContactAdapter) adapter).setUserStatus(userStatus);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // True once a request was attempted, even if the service call threw.
            end = true;
        }
        return end;
    }

    private void loadCurentCategory() {
        // With no category the default code "2$Unit" is used; otherwise the category's own code is
        // used.
        if (category == null) {
            categoryType = "2$Unit";
        } else {
            categoryType = category.getContactCategoryCode();
        }
    }

    /**
     * Builds an "all" tab plus one tab per category; a null array builds nothing. Each tab clears
     * the breadcrumb and the trail, switches the category, and rebuilds the list through
     * initListView, which resets adapter.
     */
    private void addCategoryTab(ContactCategory[] categories) {
        if (categories != null) {
            final CategoryTab tabAll = new CategoryTab(context);
            tabAll.setText("全部");
            tabAll.setSelect(true);
            tabAll.setGravity(Gravity.CENTER);
            tabAll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    llContactPath.removeAllViews();
                    pathStack.clear();
                    // Clearing the category makes loadCurentCategory fall back to the default
                    // code.
                    category = null;
                    loadCurentCategory();
                    initListView();
                    tabAll.setSelect(true);
                }
            });
            for (final ContactCategory contactCategory : categories) {
                final CategoryTab categoryTab = new CategoryTab(context);
                categoryTab.setContactCategory(contactCategory);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                categoryTab.setGravity(Gravity.CENTER);
                // LayoutParams margins are in pixels, so this gap is 10 px on every screen
                // density.
                params.leftMargin = 10;
                params.rightMargin = 10;
                categoryTab.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        llContactPath.removeAllViews();
                        pathStack.clear();
                        category = categoryTab.getContactCategory();
                        loadCurentCategory();
                        initListView();
                        categoryTab.setSelect(true);
                    }
                });
            }
        }
    }
}

/*
 * Shows the contact directory as a drill-down list of groups and contacts, with a live search
 * list, a tab strip and popup for choosing a contact category, and a clickable breadcrumb of the
 * groups opened so far. A ViewSwitcher holds the group list as child 0 and the search list as
 * child 1, and the typed search text decides which one shows. pathStack is the shared state:
 * opening a group pushes it and shows it in the ContactAdapter, while the back button, breadcrumb
 * clicks, tabs and the category popup pop or clear it before the breadcrumb is rebuilt from it.
 * Data comes from ContactService calls that return a first result at once and also take a listener
 * for later results; presence is requested for the contacts visible after scrolling. When the host
 * is SelectContactActivity, tapping a contact toggles its checkbox and selection changes refresh
 * both lists.
 */
package com.eltevo.smartbox.phone.activity.fragments;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.eltevo.smartbox.aidl.ContactCategoryData;
import com.eltevo.smartbox.aidl.ContactCategoryUpdateListener;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.ContactGroupData;
import com.eltevo.smartbox.aidl.ContactGroupUpdateListener;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.UserStatus;
import com.eltevo.smartbox.aidl.UserStatusListener;
import com.eltevo.smartbox.client.ui.util.UtilPopupwindow;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.eltevo.smartbox.phone.contact.ContactAdapter;
import com.eltevo.smartbox.phone.contact.ContactListViewHold;
import com.eltevo.smartbox.phone.contact.ContactViewHelper;
import com.eltevo.smartbox.phone.contact.search.ContactSearchAdapter;
import com.eltevo.smartbox.phone.contact.search.ContactSearchListViewHold;
import com.eltevo.smartbox.phone.contact.select.ISelectContactData;
import com.eltevo.smartbox.phone.contact.select.ISelectContactDataChangeListner;
import com.eltevo.smartbox.phone.contact.select.SelectContactActivity;
import com.eltevo.smartbox.phone.contact.view.CategorySelectView;
import com.eltevo.smartbox.phone.contact.view.CategoryTab;

import java.util.ArrayList;
import java.util.Stack;

public class ContactsView extends TitleBaseView {
    private View mainView;

    private ListView contactLv, lvSearch;
    private ContactListViewHold contactListViewHold;
    private ContactSearchListViewHold contactSearchListViewHold;
    /*整个viewSwitcher容器包括一个显示listview的容器和一个显示listviewsearch的容器*/
    private ViewSwitcher viewSwitcher;
    /*展示通讯录节点组的竖向线性布局下面*/
    private LinearLayout llButtomAlpha;
    private ImageView ivSearch;
    private int firstPostion, lastPostion;
    private EditText edtitTextSearch;
    private EditText editText;//title搜索框

    /*存放用户通讯录节点的水平线性布局*/
    private LinearLayout llContactPath;
    private HorizontalScrollView sv;
    /*全选TextView*/
    private TextView tvContactSelectAll;
    private ContactAdapter contactAdapter;
    private ContactSearchAdapter searchAdapter;
    private ContactService contactService;

    /**
     * Message code the handler below does not act on; only what == 0 changes the list.
     */
    private final int HANDLE_NO_DATA = 221;
    /*通讯录分类编码，点击tab时会重新初始化*/
    private String categoryType = null;
    private Context context;
    /*用户当前塔结构名称*/
    private String contactPath = "";
    /**
     * Mirrors the ViewSwitcher's shown child: 0 is the group list, 1 is the search list. It must
     * stay in step because each switch uses showNext(), which only flips between the two children.
     */
    private int viewSwitcherPos = 0;
    private String name = null;
    /**
     * Breadcrumb of opened groups: the bottom entry is the first group shown and the top is the
     * group in the list. Pushes check contains() first, so a group that equals one already present
     * is never stacked twice.
     */
    private Stack<ContactGroup> pathStack = new Stack<>();
    private ContactCategory category;

    /*处理滚动刷新用的*/
    private boolean searchAdapterFirstCreate = true;
    private boolean contactAdapterFirstCreate = true;
    /**
     * Gets the service's later updates on the UI thread: 1 (failure), 2 (timeout) and
     * HANDLE_NO_DATA change nothing; otherwise the first group that arrived is shown.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Acts only on status 0 with a non-empty array, and only the first group of the array
            // is shown.
            if (msg.what == 0 && msg.obj instanceof ContactGroup[] && ((ContactGroup[]) msg.obj).length > 0) {
                ContactGroup group = ((ContactGroup[]) msg.obj)[0];
                if (!pathStack.contains(group)) {
                    pathStack.push(group);
                }
                contactAdapter.setContactGroup(group);
                // Setting the flag makes the next onScroll callback request presence for the new
                // rows.
                contactAdapterFirstCreate = true;
                notifyDataSetChangedPath();
            }
        }
    };

    /*全目录三角*/
    private TextView tvCurrentCategory;
    private ImageView ivArrowUpOrDown;
    private boolean isivArrowUp = false;

    /*全目录的LinearLayout*/
    private LinearLayout llCategory;

    /*全目录视图*/
    private CategorySelectView categorySelectView;
    private RelativeLayout rlWholeCategory;

    private PopupWindow pw;
    private boolean pwIsShow = false;

    /*当前用户是否已经发送了请求*/
    private boolean isConnectHasSendReq = false;

    private PhoneApplication appContext;

    public ContactsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored before init() because every view, adapter and popup built there uses this
        // context.
        this.context=context;
        init();
    }

    public ContactsView(Context context) {
        this(context,null);
    }

    /**
     * The order matters: initParam() sets categoryType before any list is built, initView() finds
     * the views that onClick() and registerListener() attach listeners to, and initSelect() needs
     * the host activity's selection data.
     */
    public void init(){
        initParam();
        initView();
        onClick();
        registerListener();
        initSelect();

        isSelect();
        getSelectContactData();
    }

    /**
     * The list adapter is built only on the first call; later calls just refresh it and reload the
     * categories.
     */
    public void initContactData(){

        if(!isConnectHasSendReq){
            initListView();
            isConnectHasSendReq=true;
        }

        // Reads the adapter back from the ListView, so it is the one most recently set by
        // initListView(), including after a tab click replaced it.
        final ContactAdapter adapter = (ContactAdapter) contactLv.getAdapter();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

        // Runs on every call, so the category tabs are rebuilt each time the view becomes visible.
        initCategoryData();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Nothing is loaded until the client reports a login; the next onVisible() after login
        // does the first load.
        if(PhoneApplication.getInstance().getClient().isLogin()){
            initContactData();
            setTitle("通讯录");
        }
    }

    private void initParam(){
        setTitle("通讯录");
        // With no category chosen yet this sets categoryType to "2$Unit", which initListView()
        // later uses to pick the data to load.
        loadCurentCategory();
    }

    private void onClick(){
        ivSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // pwIsShow records whether the top search bar is showing, so each tap on the
                // search icon flips it between visible and gone.
                if(!pwIsShow){
                    getTopSearch().setVisibility(View.VISIBLE);
                    pwIsShow = true;
                }else{
                    getTopSearch().setVisibility(View.GONE);
                    pwIsShow = false;
                }

            }
        });
    }

    /**
     * 对关键字进行搜索并刷新adapter之后进行操作的方法
     * 会自动切换到SearchListView
     *
     * @param keyWords 关键字
     */

    protected void onDoSearch(String keyWords) {
        // Any non-empty keyword shows the search list, switching only when the group list is
        // showing so a second call does not flip back.
        if (keyWords != null && !keyWords.equals("")) {
            if (viewSwitcherPos == 0) {
                viewSwitcherPos = 1;
                viewSwitcher.showNext();
            }
            // The search adapter is created lazily on the first keyword, with the host's selection
            // data when in select mode (null otherwise).
            if (searchAdapter == null) {
                searchAdapter = new ContactSearchAdapter(context, getSelectContactData());
                searchAdapter.setKeywords(keyWords);
                lvSearch.setAdapter(searchAdapter);
            } else {
                searchAdapter.setKeywords(keyWords);
            }
            // Re-arms the onScroll presence request for the newly filtered rows.
            searchAdapterFirstCreate=true;
            searchAdapter.notifyDataSetChanged();
        }
        // Clearing the text while the search list shows switches back; since the switcher has two
        // children, showNext() from child 1 returns to child 0.
        if (("".equals(keyWords) || keyWords==null) && viewSwitcherPos == 1) {
            viewSwitcherPos = 0;
            viewSwitcher.showNext();
        }
    }
    public void initView(){
        setTitle("通讯录");
        mainView = LayoutInflater.from(context).inflate(
                R.layout.activity_contact, null);
        setContentView(mainView);
        getivSearch().setVisibility(VISIBLE);

        edtitTextSearch = (EditText) findViewById(R.id.etSearch);
        edtitTextSearch.addTextChangedListener(textWatcher);
        editText = (EditText) findViewById(R.id.title_base_main_view_etSearch_id);
        ivSearch = (ImageView) findViewById(R.id.title_base_main_view_search_id);
        viewSwitcher=(ViewSwitcher)mainView.findViewById(R.id.contact_viewSwitcher);
        SmartBoxLog.i("lcptest", "ContactService" + PhoneApplication.getInstance().getClient().getContactService());
        // Can be null if the client has no service yet; the later service calls are wrapped in
        // try/catch, so such a failure is printed, not thrown.
        contactService=PhoneApplication.getInstance().getClient().getContactService();
        contactListViewHold=new ContactListViewHold(context);
        View view = contactListViewHold.getContactView();
        contactLv = (ListView) view.findViewById(R.id.lvContactGroupList);
        llContactPath = (LinearLayout) view.findViewById(R.id.llContactUGPath);
        tvContactSelectAll = (TextView) view.findViewById(R.id.tvContactUGSelectAll);
        llCategory=(LinearLayout)view.findViewById(R.id.smartbox_contact_group_list_ll_categorySelect);
        tvCurrentCategory=(TextView)view.findViewById(R.id.smartbox_contact_group_list_tvbtn_categorySelect);
        rlWholeCategory=(RelativeLayout)view.findViewById(R.id.smartbox_contact_group_list_rl_category);
        ivArrowUpOrDown = (ImageView) view.findViewById(R.id.smartbox_contact_group_list_iv_arrow);
        sv=(HorizontalScrollView)view.findViewById(R.id.svContactUG);

        /**
         * 设置视图部分的相关属性
         */
        viewSwitcher.addView(view);

        // Added after the group view, so the search list is child 1 of the switcher, matching
        // viewSwitcherPos == 1.
        contactSearchListViewHold=new ContactSearchListViewHold(context);
        lvSearch=contactSearchListViewHold.getContactSearchListView();
        viewSwitcher.addView(lvSearch);



        tvContactSelectAll.setVisibility(View.GONE);


        // All three popup callbacks dismiss pw and reset the arrow; pw is only assigned when the
        // category bar is clicked, so these callbacks rely on the popup having been opened that
        // way.
        categorySelectView=new CategorySelectView(context);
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
                // Choosing a group in the popup discards the whole current path and starts a new
                // breadcrumb at that group.
                clearCurrentContactPath(cgs);
                tvCurrentCategory.setText(categoryName);
            }
        });
    }

    /**
     * 注册监听事件
     */

    private void registerListener(){
        lvSearch.setOnItemClickListener(new SearchNormalItemClickListener());
        lvSearch.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, presence is requested for the contacts now on screen.
                if(scrollState==SCROLL_STATE_IDLE){
                    getUserStatus(lvSearch, searchAdapter);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The flag stays true until a request is actually sent, so a list whose first
                // visible rows hold no contacts keeps retrying on each scroll callback.
                if(searchAdapterFirstCreate){
                    searchAdapterFirstCreate=!getUserStatus(lvSearch, searchAdapter);
                }
            }
        });

        llCategory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the category row and given its width; the arrow points
                // up while it is open and the dismiss listener turns it down again.
                pw=UtilPopupwindow.showPop(context, categorySelectView, rlWholeCategory, rlWholeCategory.getWidth(), false);
                ivArrowUpOrDown.setBackgroundResource(R.mipmap.arrow_upup);
                isivArrowUp = true;
                pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivArrowUpOrDown.setBackgroundResource(R.mipmap.arrow_down);
                        isivArrowUp = false;
                    }
                });
            }
        });
    }

    /*
         *是否是选择人员 进行处理
         */
    private boolean isSelect(){
        // True only when this view is hosted inside SelectContactActivity, which switches item
        // taps from opening details to toggling checkboxes.
        return context !=null && context instanceof SelectContactActivity ? true : false;
    }



    @Override
    protected void onDetachedFromWindow() {
        SmartBoxLog.i("jerryTest", "ContactsView: 消失了");
        super.onDetachedFromWindow();
    }


    /*展示通讯录节点组的listview及功能方法------------------------------------------------------------------------------------------*/

    /**
     * 从堆栈中弹出最后一个
     */
    private void back() {
        // Needs at least two entries so that a group remains to show after the pop; with one or
        // none nothing changes.
        if (pathStack != null && pathStack.size()>1) {
            pathStack.pop();
            ContactGroup tempGroup = pathStack.peek();
            contactAdapter.setContactGroup(tempGroup);
            contactAdapterFirstCreate=true;
            // Removes two breadcrumb children: the popped group's name and the separator before
            // it.
            llContactPath.removeViewAt((llContactPath.getChildCount() - 1));
            llContactPath.removeViewAt((llContactPath.getChildCount() - 1));
        }
    }
    /**
     * 清空当前堆栈中的数据，然后将当前点击的设置到堆栈中
     * @param cg
     */
    private void clearCurrentContactPath(ContactGroup cg){
        // Clearing first makes the given group the only entry, so the breadcrumb shows just its
        // name.
        pathStack.clear();
        setCurrentContactGroup(cg);
    }

    /**
     * 点击名称、往路径栈中添加数据并设置通讯录组
     *
     * @param cg 通讯录组
     */
    private void setCurrentContactGroup(ContactGroup cg) {
        // A group already in the stack is not pushed again.
        if (!pathStack.contains(cg)) {
            pathStack.push(cg);
        }
        // The adapter is switched even when the group was already on the stack, so re-opening an
        // earlier group shows it again without changing the path.
        contactAdapter.setContactGroup(cg);
        contactAdapterFirstCreate=true;
        notifyDataSetChangedPath();
        getIvBack().setVisibility(View.VISIBLE);
        // The listener is replaced on each call and reads pathStack when tapped. Example: with [A,
        // B, C] a tap pops C and shows B (back stays visible); a second tap pops B, shows A and
        // hides back since one entry is left.
        getIvBack().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pathStack.isEmpty()) pathStack.pop();
                // If the pop emptied the stack, the list keeps its last group and only the button
                // is hidden.
                if (pathStack.size() == 0) {
                    getIvBack().setVisibility(View.GONE);
                } else {
                    ContactGroup cg = pathStack.peek();
                    contactAdapter.setContactGroup(cg);
                    contactAdapterFirstCreate=true;
                    notifyDataSetChangedPath();
                    if (pathStack.size() <= 1) {
                        getIvBack().setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    private void freshList() {
        int position = contactLv.getSelectedItemPosition();
        // Clamps the selected row to the last index. Example: position 7 with 5 items gives 4.
        int i = (position <= contactAdapter.getCount() - 1) ? position : contactAdapter.getCount() - 1;
        contactLv.setSelection(i);
        notifyDataSetChangedPath();
    }

    private void notifyDataSetChangedPath() {

        // Rebuilds the breadcrumb from scratch: n groups give 2n − 1 children, a name for each
        // group and a "\" separator before every name after the first. Example: [A, B, C] gives A
        // \ B \ C, five children. This layout is why removals elsewhere take two children per
        // group.
        llContactPath.removeAllViews();
        TextView tv = new TextView(context);
        for (int i = 0; i < pathStack.size(); i++) {

            final ContactGroup group = pathStack.get(i);

            if (i != 0) {
                TextView tv1 = new TextView(context);
                tv1.setText("\\");
                tv1.setTextSize(15);
                tv1.setTextColor(getResources().getColor(R.color.smartbox_phone_text_color_gray));
                tv1.setGravity(Gravity.CENTER_VERTICAL);
                llContactPath.addView(tv1);
            }
            tv = new TextView(context);
            tv.setText(group.getContactGroupName());
            tv.setTextColor(getResources().getColor(R.color.smartbox_phone_text_color_gray));
            tv.setTextSize(15);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            // Tapping a crumb pops groups off the top until one has the same name as the tapped
            // group, removing its name and separator for each popped non-match, then pushes the
            // match back so it is the top again.
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContactGroup tempGroup;
                    while (true) {
                        tempGroup = pathStack.isEmpty() ? null : pathStack.pop();
                        if (tempGroup == null) break;
                        String temp = tempGroup.getContactGroupName();
                        // Matching is by group name, not by object. Example: with [A, B, C] and B
                        // tapped, C is popped and its two views removed, leaving A \ B; B matches,
                        // is shown and is pushed back, giving [A, B].
                        if (group.getContactGroupName().equals(temp)) {
                            contactAdapter.setContactGroup(tempGroup);
                            contactAdapterFirstCreate=true;
                            break;
                        } else {
                            llContactPath.removeViewAt((llContactPath.getChildCount() - 1));
                            llContactPath.removeViewAt((llContactPath.getChildCount() - 1));
                        }

                    }
                    // If the loop emptied the stack without a match, tempGroup is null and nothing
                    // is pushed back.
                    if (tempGroup != null && !pathStack.contains(tempGroup)) {
                        pathStack.push(tempGroup);
                    }
                }
            });
            llContactPath.addView(tv);
            // Posted so the scroll runs after the new children have been laid out; it scrolls to
            // the right end so the newest crumb is in view. One runnable is posted per group, and
            // each reads the same final width.
            sv.post(new Runnable() {
                @Override
                public void run() {
                    int off = llContactPath.getMeasuredWidth() - sv.getWidth();
                    sv.scrollTo(off,0);
                }
            });

        }
        // Appends the text of the last crumb built; with an empty stack tv is the unused initial
        // TextView, so an empty string is appended.
        contactPath += tv.getText().toString();
    }

    private void initListView() {
        // A new adapter is made on every call, including each tab click, so the old one and its
        // group are dropped along with it.
        contactAdapter = new ContactAdapter(context,categoryType,null);
        // getSelectData() returns null, so the adapter is given no selection data here.
        contactAdapter.setSelectData(getSelectData());
        contactLv.setAdapter(contactAdapter);
        contactLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState==SCROLL_STATE_IDLE){
                    getUserStatus(contactLv, contactAdapter);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same presence scheme as the search list: retry on scroll until a request goes
                // out, then again on each idle state.
                if(contactAdapterFirstCreate){
                    contactAdapterFirstCreate=!getUserStatus(contactLv, contactAdapter);
                }
            }
        });
        contactLv.setOnItemClickListener(new NormalItemClickListener());
        /*二级标签的情况下需要更新路径*/
        if("2$Unit".equals(categoryType) || "1$Global".equals(categoryType)){
            // Only these two category codes load groups here; for other codes the adapter starts
            // without a group.
            loadCategory();
        }
        // Called after loadCategory() so the breadcrumb shows any groups it pushed at once.
        notifyDataSetChangedPath();
    }

    private void initSelect() {
        // The listener is registered only in select mode, where it keeps both lists' checkboxes in
        // step with the activity's selection.
        if(isSelect()){
            ISelectContactData selectContactData = getSelectContactData();
            selectContactData.addDataChangedListner(selectContactDataChangeListner);
        }
    }

    private ISelectContactData getSelectData(){
        return null;
    }

    /**
     * 选中的联系人数据
     * @return
     */
    private ISelectContactData getSelectContactData(){
        // Returns the host activity's selection data in select mode, and null for any other
        // context.
        return context !=null && context instanceof SelectContactActivity ? ((SelectContactActivity) context).getSelectData() : null;
    }

    /*
    * 获取联系人组织架构的数据后更新adapter
    * */
    public void loadCategory(){
        try {
            // The call returns groups that are already available; the listener passes later
            // results to messageHandler as a Message whose what is the status and whose obj is the
            // group array.
            ContactGroupData contactGroupData = contactService.asyncGetContactGroupsByCategoryData(categoryType, new ContactGroupUpdateListener() {
                @Override
                public void onUpdate(int status, ContactGroup[] contactGroups) {
                    Message message = Message.obtain();
                    message.what = status;
                    message.obj = contactGroups;
                    messageHandler.sendMessage(message);

                }
            });

            // Each returned group is pushed if absent and shown in turn, so the last one stays
            // shown. Example: [X, Y] leaves the stack ending with X, Y and the list showing Y.
            ContactGroup[] contactGroups = contactGroupData.getContactGroups();
            if (contactGroups != null && contactGroups.length > 0) {
                for (int i = 0; i < contactGroups.length; i++) {
                    final ContactGroup group = contactGroups[i];
                    if (!pathStack.contains(group)) {
                        pathStack.push(group);
                    }
                    contactAdapter.setContactGroup(group);
                    contactAdapterFirstCreate=true;
                }

            }

        } catch (Exception e) {
            // Any exception, including a null service or null result, is printed and the list is
            // left as it was.
            e.printStackTrace();
        }
    }

    /**
     * 此方法将返回用户状态的process朝着主线程去处理
     * @param lv          当前显示的listview
     * @param adapter     当前显示的adapter
     * @return            返回false表示User可见的item为0
     */
    private boolean getUserStatus(ListView lv,final Adapter adapter) {
        // Looks only at rows now on screen; a range of 3 to 7 checks five items.
        int firstPos = lv.getFirstVisiblePosition();
        int lastPos = lv.getLastVisiblePosition();
        ArrayList<String> uids = new ArrayList<String>();
        for(int i=firstPos;i<=lastPos;i++){
            Object obj = adapter.getItem(i);
            // Group rows are skipped, so the request contains only contact uids. Example: if two
            // of the five visible rows are contacts, two uids are sent.
            if(adapter.getItem(i) instanceof Contact){
                Contact contact = (Contact) obj;
                uids.add(contact.getContactUid());
            }
        }
        // Returns true once a request has been attempted, even if the call then threw, so callers
        // stop retrying; false means no contact is visible.
        if(uids.size()>0) {
            try {
                contactService.asyncGetUserStatus(uids.toArray(new String[uids.size()]), new UserStatusListener() {
                    @Override
                    public void onStatus(UserStatus[] userStatus) {
                        // Results go to whichever adapter type asked, so one listener type serves
                        // both the group list and the search list.
                        if (adapter instanceof ContactSearchAdapter) {
                            ((ContactSearchAdapter) adapter).setUserStatus(userStatus);
                        } else if (adapter instanceof ContactAdapter) {
                            ((ContactAdapter) adapter).setUserStatus(userStatus);
                        }
                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }else {
            return false;
        }
    }

    private void loadCurentCategory() {
        // With no chosen category the code falls back to "2$Unit", the "all" view; a chosen
        // category supplies its code and, when it has one, its name as the title.
        if (category == null) {
            categoryType = "2$Unit";
        } else {
            categoryType = category.getContactCategoryCode();
            if (category.getContactCategoryName() != null) {
                setTitle(category.getContactCategoryName());
            }
        }
    }

    private void initCategoryData(){

        try {
            // The listener handles later results: statuses 1 and 2 become handler messages, and
            // any other status rebuilds the tabs and popup with the new categories.
            ContactCategoryData categoryData = PhoneApplication.getInstance().getClient().getContactService().asyncGetContactCategorysData(new ContactCategoryUpdateListener() {
                @Override
                public void onUpdate(int status, final ContactCategory[] categories) {
                    if (status == 1) {
                        Message message = Message.obtain();
                        message.what = 1;
                        messageHandler.sendMessage(message);
                    } else if (status == 2) {
                        Message message = Message.obtain();
                        message.what = 2;
                        messageHandler.sendMessage(message);
                    } else {
                        // post() runs the rebuild on the UI thread, since the listener may be
                        // called on another thread.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                addCategoryTab(categories);
                                categorySelectView.setCategories(categories);
                            }
                        });
                    }
                }
            });

            // The categories already available are shown at once; a null array leaves the tabs
            // unchanged, since addCategoryTab() returns early.
            ContactCategory[] categories = categoryData.getContactCategories();
            addCategoryTab(categories);
            categorySelectView.setCategories(categories);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addCategoryTab(final ContactCategory categories[]){
        if(categories==null)
            return;
        final LinearLayout tabs = (LinearLayout) findViewById(R.id.smartbox_contact_group_list_ll_categoryTab);
        // Clears the strip first so repeated calls (each onVisible() and later category results)
        // do not add duplicate tabs.
        tabs.removeAllViews();
        final CategoryTab tabAll=new CategoryTab(context);
        tabAll.setText("全部");
        // The "all" tab is selected only when no category is chosen.
        tabAll.setSelect(category == null);
        tabAll.setGravity(Gravity.CENTER);
        tabAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the path, category and adapter together returns the list to the
                // default "2$Unit" view with an empty breadcrumb.
                llContactPath.removeAllViews();
                pathStack.clear();
                category = null;
                loadCurentCategory();
                initListView();
                // Every child is cast to CategoryTab, which holds because this method only ever
                // adds CategoryTab views to the strip.
                for (int i = 0; i < tabs.getChildCount(); i++) {
                    ((CategoryTab) tabs.getChildAt(i)).setSelect(false);
                }
                tabAll.setSelect(true);
            }
        });
        tabs.addView(tabAll);

        for (final ContactCategory contactCategory : categories) {
            final CategoryTab categoryTab = new CategoryTab(context);
            categoryTab.setContactCategory(contactCategory);
            // A category tab starts selected only when a category is chosen and its code equals
            // the current categoryType.
            categoryTab.setSelect(category != null && TextUtils.equals(categoryType, contactCategory.getContactCategoryCode()));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            categoryTab.setGravity(Gravity.CENTER);
            // Margins are plain pixel values, not scaled for screen density.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            categoryTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    llContactPath.removeAllViews();
                    pathStack.clear();
                    // Reads the category bound to this tab, then recomputes categoryType and title
                    // from it before the list is rebuilt for that code.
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


    /*展示通讯录节点组的listview及功能方法---------------------------------------------------------------------------------------------------------*/
    class NormalItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            ContactAdapter adapter = (ContactAdapter) av.getAdapter();
            Object obj = adapter.getItem(position);

            if (obj instanceof Contact) {
                // In select mode a contact tap clicks the row's checkbox, so the selection logic
                // bound to that checkbox runs instead of opening details.
                if(isSelect()){
                    CheckBox checkBox=(CheckBox)v.findViewById(R.id.contact_listitem_checkbox);
                    checkBox.performClick();
                }else{
                    Contact c=(Contact)obj;
                    // Tags the contact with the name of the group on top of the stack (null when
                    // the stack is empty) before the detail view opens.
                    c.setContactGrounpName(pathStack.isEmpty() ? null : pathStack.peek().getContactGroupName());
                    ContactViewHelper.startContactDetailView(context,(Contact)obj);
                }
            }else{
                // Any item that is not a Contact is cast to ContactGroup, so the adapter must hold
                // only these two types.
                ContactGroup cg = (ContactGroup) obj;
                setCurrentContactGroup(cg);
            }
        }
    }

    class SearchNormalItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> av, View v,int position, long id) {
            ContactSearchAdapter adapter = (ContactSearchAdapter) av.getAdapter();
            Object obj = adapter.getItem(position);

            if (obj instanceof Contact) {
                if(isSelect()){
                    CheckBox checkBox=(CheckBox)v.findViewById(R.id.contact_listitem_checkbox);
                    checkBox.performClick();
                }else{
                    ContactViewHelper.startContactDetailView(context, (Contact) obj);
                }
            }else if (obj instanceof ContactGroup){
                /*此处搜索框的option应该为！pathStack.contains(cg)*/

                ContactGroup cg = (ContactGroup) obj;
                // A group found by search is pushed and shown in the main list, but the switcher
                // stays where it is and the back button is not updated here.
                if (!pathStack.contains(cg)) {
                    pathStack.push(cg);
                }
                contactAdapter.setContactGroup(cg);
                contactAdapterFirstCreate=true;
                notifyDataSetChangedPath();
            }
        }
    }
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit with the whole current text, so deleting the last character
            // switches back to the group list.
            onDoSearch(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private ISelectContactDataChangeListner selectContactDataChangeListner = new ISelectContactDataChangeListner() {
        @Override
        public void onDataChanged() {
            // Each adapter is null until it is first created, so only existing lists are
            // refreshed.
            if(contactAdapter!=null) {
                contactAdapter.notifyDataSetChanged();
            }
            if(searchAdapter!=null){
                searchAdapter.notifyDataSetChanged();
            }
        }
    };

}

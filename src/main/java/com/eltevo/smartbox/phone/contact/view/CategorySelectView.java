/*
 * Shows a two-pane picker, with category tabs on the left and the groups of the chosen category in
 * a list on the right, and reports confirm, cancel and clicks on a transparent bottom area to a
 * CategorySelectViewListener. Clicking a tab fills the list at once from the data the contact
 * service returns synchronously, and fills it again when the service's update callback delivers
 * groups, which pass through MessageHandler before reaching the adapter. The fields selectGruop,
 * CategoryName and selectNextGroup hold the current choice between clicks. groupsList and the
 * adapter rows are built in the same order, so a row position indexes the matching ContactGroup.
 * setOnAlphaListener must be called before any button or the bottom area is clicked, because the
 * listener is used without a null check.
 */
package com.eltevo.smartbox.phone.contact.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.eltevo.smartbox.aidl.ContactCategory;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.ContactGroupData;
import com.eltevo.smartbox.aidl.ContactGroupUpdateListener;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.common.SmartBoxLog;

import java.util.ArrayList;

public class CategorySelectView extends LinearLayout {

    private Context context;

    private LinearLayout llLeftContent;
    private ListView lvRightContent;

    private LinearLayout llButtomAlpha;

    private PopupAdapter adapter;
    private Button btnConfime;
    private Button btnRefuse;
    /**
     * Created in init with the no-argument Handler constructor, so it runs on the looper of the
     * thread that builds the view and applies callback results there.
     */
    private Handler messageHandler;

    private CategorySelectViewListener csvlistener = null;

    /**
     * Code of the clicked category. It is null until a tab is clicked and is set back to null by a
     * click on the bottom area, which makes confirm ask for a category.
     */
    private String selectGruop = null;

    /**
     * Position of the chosen row in the right list, and so the index into groupsList. -1 means no
     * group is chosen; it is reset after confirm, cancel, bottom-area clicks and each tab click.
     */
    private int selectNextGroup = -1;

    /**
     * Backing list of the adapter, which keeps this same instance and refills it in place.
     */
    private ArrayList<String> dates = new ArrayList<String>();
    private ArrayList<String> datesName;
    private ArrayList<ContactGroup> groupsList = new ArrayList<ContactGroup>();
    private ContactGroup cgs;
    private String CategoryName = null;
    /**
     * Code of the most recently clicked tab. It is volatile because the service callback reads it
     * to drop results for a category the user has since left.
     */
    private volatile String requestedCategoryCode = null;

    public CategorySelectView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        messageHandler = new MessageHandler();
        this.context = context;
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        inflate(context, R.layout.contact_category_select_view, this);

        llLeftContent = (LinearLayout) findViewById(R.id.contact_category_select_view_ll_left);
        lvRightContent = (ListView) findViewById(R.id.contact_category_select_view_lv_showContacts);

        // init dates
        adapter = new PopupAdapter(context, dates);
        lvRightContent.setAdapter(adapter);

        btnConfime = (Button) findViewById(R.id.contact_category_select_view_btn_confirm);
        btnRefuse = (Button) findViewById(R.id.contact_category_select_view_btn_cancel);

        llButtomAlpha = (LinearLayout) findViewById(R.id.contact_category_select_view_alpha);
        llButtomAlpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                csvlistener.onClickExtraView();
                // Clearing both the category and the group means confirm shows the category prompt
                // until a tab is clicked again.
                selectGruop = null;
                selectNextGroup = -1;
            }
        });
        btnConfime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectGruop == null) {
                    // Duration 0 equals Toast.LENGTH_SHORT. This branch runs while no category tab
                    // has been clicked.
                    Toast.makeText(getContext(), "请选择具体的部门", 0)
                            .show();
                } else {

                    // Both a category and a group row must be chosen. For example, after a tab
                    // click and a click on the third row, selectNextGroup is 2 and
                    // groupsList.get(2) goes to the listener with the category name.
                    if (selectNextGroup >= 0) {
                        if (selectGruop.equals(selectGruop)) {
                            csvlistener.onClickContactView(groupsList.get(selectNextGroup), CategoryName);
                            selectNextGroup = -1;
                        }
                    } else {
                        Toast.makeText(getContext(), "请选择具体的小组", 0)
                                .show();
                    }

                }
            }
        });
        btnRefuse.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                csvlistener.onClickCancelButton();
                // Only the group choice is reset; the selected category code and the tab highlight
                // remain.
                selectNextGroup = -1;
            }
        });
    }

    // 设置监听事件
    public void setOnAlphaListener(CategorySelectViewListener _alphaListener) {
        this.csvlistener = _alphaListener;
    }

    /**
     * 设置分类，也就是左侧的tab条目集合；传入null时不会添加分类
     *
     * @param ccys
     */
    public void setCategories(ContactCategory[] ccys) {

        // Each category gets its own tab and a click listener bound to that category. Calling this
        // again appends more tabs and keeps the earlier ones.
        if (ccys != null) {
            for (int i = 0; i < ccys.length; i++) {
                // 对每一项进行初始化
                final ContactCategory contactCategory = ccys[i];
                SmartBoxLog.i("xlftest", "setCategories :" + contactCategory.getContactCategoryName());
                final CategoryTab categoryTab = new CategoryTab(context);
                categoryTab.setContactCategory(contactCategory);
                categoryTab.setGravity(Gravity.CENTER_HORIZONTAL);

                // 设置监听事件
                categoryTab.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(categoryTab);
                        // 这里需要根据所点击的tab条目，然将其后角标所对应的部门集合显示出来
                        selectGruop = contactCategory.getContactCategoryCode();
                        CategoryName = contactCategory.getContactCategoryName();
                        // Switching category drops any chosen row, because the list is about to be
                        // replaced.
                        selectNextGroup = -1;
                        // Recorded before the service call so that a callback for this request
                        // passes the stale-result check below.
                        requestedCategoryCode = contactCategory.getContactCategoryCode();
                        try {
                            // The call returns the currently available groups at once in
                            // ContactGroupData, while the listener's onUpdate delivers groups
                            // separately; both paths rebuild groupsList and the list rows.
                            ContactGroupData cgd = PhoneApplication
                                    .getInstance()
                                    .getClient()
                                    .getContactService()
                                    .asyncGetContactGroupsByCategoryData(
                                            contactCategory
                                                    .getContactCategoryCode(),
                                            new ContactGroupUpdateListener() {

                                                @Override
                                                public void onUpdate(
                                                        int requestCode,
                                                        ContactGroup[] contactGroupsReq) {
                                                    // Ignores null results and results for a tab that is
                                                    // no longer the latest clicked. For example, if tab
                                                    // A and then tab B are clicked, a late update for A
                                                    // finds requestedCategoryCode equal to B's code and
                                                    // is dropped.
                                                    if (contactGroupsReq != null
                                                            && TextUtils.equals(requestedCategoryCode,
                                                                    contactCategory.getContactCategoryCode())) {

                                                        groupsList.clear();
                                                        for (int i = 0; i < contactGroupsReq.length; i++) {
                                                            cgs = contactGroupsReq[i];
                                                        }
                                                        for (ContactGroup cg : contactGroupsReq) {
                                                            groupsList.add(cg);

                                                        }

                                                        // The list goes to MessageHandler rather than to the
                                                        // adapter here. requestCode becomes what, and a
                                                        // value of 221 makes the handler show a no-data
                                                        // toast instead of updating the rows.
                                                        Message message = Message.obtain();
                                                        message.what = requestCode;
                                                        message.obj = groupsList;
                                                        // 发送所有匹配到的ContactGroup集合
                                                        messageHandler
                                                                .sendMessage(message);
                                                    }

                                                }
                                            });
                            ContactGroup[] contactGroups = cgd
                                    .getContactGroups();

                            // A null or empty result clears the previous rows.
                            if (contactGroups != null && contactGroups.length > 0) {
                                // Names are added in the same order as groupsList, so row position
                                // i names groupsList.get(i).
                                datesName = new ArrayList<String>();
                                groupsList.clear();
                                for (int i = 0; i < contactGroups.length; i++) {
                                    ContactGroup cg = contactGroups[i];
                                    cgs = cg;
                                    groupsList.add(cg);
                                    datesName.add(cg.getContactGroupName());
                                }
                                adapter.setDates(datesName);
                            } else {
                                groupsList.clear();
                                adapter.clearDates();
                            }
                        } catch (Exception e) {
                            // A failed service call is only printed, and the list keeps whatever
                            // rows it had.
                            e.printStackTrace();
                        }

                    }

                    /**
                     * 选中某一个tab
                     *
                     * @param currentTab
                     */
                    private void selectTab(CategoryTab currentTab) {
                        currentTab.setSelect(true);
                        // Every child of llLeftContent is cast to CategoryTab, so only tabs may be
                        // added to that container.
                        for (int i = 0; i < llLeftContent.getChildCount(); i++) {
                            if (llLeftContent.getChildAt(i) != currentTab) {
                                ((CategoryTab) llLeftContent.getChildAt(i))
                                        .setSelect(false);
                            }
                        }
                    }
                });
                // 延迟到消息队列中再添加tab
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        // Tabs are added from the view's message queue, so they appear after
                        // setCategories returns. They keep the order of the array, because posted
                        // runnables run in order.
                        addTabview(categoryTab);
                    }
                });

            }
        }
    }

    /**
     * 添加左侧的选项卡
     *
     * @param categoryTab
     */
    private void addTabview(CategoryTab categoryTab) {
        // Each tab fills the column width and keeps a 20-pixel gap below it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 20);
        llLeftContent.setGravity(Gravity.CENTER_HORIZONTAL);
        llLeftContent.addView(categoryTab, params);
    }

    /**
     * Adapter for the right-hand list. It holds the outer dates list and refills it in place, so
     * the outer field and the adapter see the same rows.
     */
    class PopupAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<String> dates;

        private int selectIndex = -1;

        public PopupAdapter(Context _context, ArrayList<String> _dates) {
            this.dates = _dates;
            this.context = _context;
        }

        public void clearDates() {
            dates.clear();
            notifyDataSetChanged();
        }

        /**
         * Copies the given names into the held list rather than keeping the argument, so the
         * caller's list is not tied to the adapter.
         */
        public void setDates(ArrayList<String> _datas) {
            dates.clear();
            for (int i = 0; i < _datas.size(); i++) {
                dates.add(_datas.get(i));
            }
            notifyDataSetChanged();
        }

        public int getCount() {
            return dates == null ? 0 : dates.size();
        }

        public Object getItem(int position) {
            return dates.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new CategoryTab is built on each call and convertView is not used. The chosen row
            // is tracked by selectNextGroup rather than by the view.
            final CategoryTab categoryTab = new CategoryTab(context);
            categoryTab.setText(dates.get(position));
            categoryTab.setGravity(Gravity.CENTER);
            categoryTab.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryTab.setSelect(true);
                    // Only children currently attached to the list, meaning the visible rows, lose
                    // their highlight.
                    for (int i = 0; i < lvRightContent.getChildCount(); i++) {
                        View child = lvRightContent.getChildAt(i);
                        if (child != categoryTab && child instanceof CategoryTab) {
                            ((CategoryTab) child).setSelect(false);
                        }
                    }
                    // Stores the adapter position, which confirm uses as the index into
                    // groupsList.
                    selectNextGroup = position;
                }
            });

            return categoryTab;
        }
    }

    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A request code of 221 shows a short no-data toast and leaves the rows unchanged.
            if (msg.what == 221) {
                Toast.makeText(context, "没数据", Toast.LENGTH_SHORT).show();
            } else {
                // msg.obj is the groupsList instance filled by the callback, so the row names are
                // rebuilt from it in the same order.
                groupsList = (ArrayList<ContactGroup>) msg.obj;
                ArrayList<String> datesGroup = new ArrayList<String>();
                for (ContactGroup group : groupsList) {
                    datesGroup.add(group.getContactGroupName());
                }
                adapter.setDates(datesGroup);
            }
        }
    }

    /**
     * Callbacks for the three user actions. On confirm the implementor receives the chosen group
     * together with the display name of its category.
     */
    public interface CategorySelectViewListener {

        /**
         * 点击取消按钮时调用
         */
        void onClickCancelButton();

        /**
         * 点击确认按钮且已选择小组时调用
         * @param contactGroup
         */
        void onClickContactView(ContactGroup contactGroup, String CategoryName);

        /**
         * 点击底部透明区域时调用
         */
        void onClickExtraView();

    }
}

/*
 * Builds and drives a two-pane contact picker: a left tree of categories, groups and contacts, a
 * right list of candidate contacts, and a list of what is selected. makeNewView inflates the
 * layout, wires the listeners, attaches the adapters and then asks the contact service for the
 * top-level categories, and expanding a tree row loads that node's children the same way. Each
 * service call returns data at once and also takes a listener whose later results are posted to a
 * Handler on the creating thread. That handler refills the shared buffers and rebuilds the rows.
 * Selections live in listMap, keyed by contact uid and group code, and every change ends in
 * notifyDataSetChangedAddOrDel, which refreshes both right-hand lists and the count.
 */
package com.eltevo.smartbox.client.ui.pad.selectcontact.contact;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactCategory;
import com.eltevo.smartbox.aidl.ContactCategoryData;
import com.eltevo.smartbox.aidl.ContactCategoryUpdateListener;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.ContactGroupData;
import com.eltevo.smartbox.aidl.ContactGroupUpdateListener;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.ContactUpdateListener;
import com.eltevo.smartbox.aidl.ContactsData;
import com.eltevo.smartbox.client.ui.R;
import com.eltevo.smartbox.client.ui.pad.selectcontact.ContactElement;
import com.eltevo.smartbox.client.ui.pad.selectcontact.ContactTree;
import com.eltevo.smartbox.client.ui.pad.selectcontact.CustomListView;
import com.eltevo.smartbox.client.ui.pad.selectcontact.LeftListViewAdapter;
import com.eltevo.smartbox.client.ui.pad.selectcontact.SelectListMap;
import com.eltevo.smartbox.client.ui.pad.selectcontact.SelectViewHolder;
import com.eltevo.smartbox.client.ui.util.UtilString;
import com.eltevo.smartbox.client.ui.util.UtilView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人主视图布局加载方法，数据绑定类
 */
public class SelectContactMainView {
    /**
     * Id of the invisible root element, and the key under which mapGroups and mapContacts keep the
     * top-level category rows and the root's empty contact list.
     */
    private static final String ROOT = "root";
    protected Context context;

    /**
     * Source of categories, groups and contacts. Every load and search goes through it, and each
     * call also takes a listener for results that arrive later.
     */
    private ContactService contactService;

    private Button btnSelectClear;
    private Button btnSelectAll;
    private Button btnSelectUnAll;
    private Button btnSelectSearch;
    private ImageView imvSelectSearchDel;
    private EditText edtSelectSearch;
    /**
     * Right-hand candidate list backed by contacts1, where tapping a row toggles that contact's
     * selection.
     */
    private ListView lvSelectContact1;
    /**
     * Selected items backed by contacts2, which mixes Contact and ContactGroup objects; tapping a
     * row removes it from the selection.
     */
    private ListView lvSelectContact2;
    /**
     * Left-hand tree, whose rows come from lvAdapterData through groupAdapter.
     */
    private CustomListView lvPtContactLeft;

    private TextView tvSelectCount;

    private BaseAdapter contactListAdapter;
    private BaseAdapter selectedListAdapter;
    private BaseAdapter groupAdapter;

    /**
     * Created in initViews on the calling thread's Looper, so callbacks from the contact service
     * are replayed there before they touch lists or views.
     */
    private Handler messageHandler;

    // -----------------------------------------以下为加载联系人---------------------------------------

    protected SelectListMap listMap = new SelectListMap();

    /**
     * Count label template. The '?' is filled with the number of selected contacts, so selected
     * groups are not counted.
     */
    private String countText = "已选:?人";

    /**
     * 群组是否可选
     */
    private boolean groupSelectAble = false;

    /**
     * Root of the tree, made in initViews with id ROOT; loadNextLevelData recognises it by
     * equality rather than by its obj.
     */
    private ContactElement rootElement;
    /**
     * 联系人display方式
     */
    private String display;

    private boolean customCategoryVisable;
    private boolean moblieNoVisable = false;
    private boolean contactGlobalVisable = true;

    /**
     * Per node id, the contact rows under that node. initDataSource copies the entry for the node
     * being opened or closed into contacts1. Categories and the root get an empty list, so opening
     * them empties the right-hand list.
     */
    private Map<String, List<ContactElement>> mapContacts = new HashMap<String, List<ContactElement>>();
    /**
     * Per node id, the child category or group rows to insert under that node when it expands.
     */
    private Map<String, List<ContactElement>> mapGroups = new HashMap<String, List<ContactElement>>();
    /**
     * Flat list of the rows currently shown in the left tree, grown and shrunk as nodes expand and
     * collapse.
     */
    private ContactTree lvAdapterData = new ContactTree();

    /**
     * Contacts shown on the right: either the contacts of the last opened or closed tree node, or
     * the last search result. Select all and unselect all act on exactly this list.
     */
    private List<Contact> contacts1 = new ArrayList<Contact>();
    /**
     * Snapshot of listMap's selected contacts and groups, re-read on every refresh so the
     * selected-items list follows listMap.
     */
    private List<Object> contacts2 = new ArrayList<Object>();

    /**
     * When set, search results without a mobile phone number are dropped before display.
     */
    private boolean isPhoneFilter = false;

    /**
     * Controls whether the category with code "3$Personal" gets a row in the tree.
     */
    private boolean personContactVisable = true;
    /**
     * Passed to the service with every search query.
     */
    private final int count = 100;

    /**
     * Scratch buffers, one per kind of load. Each is cleared and refilled either from the
     * immediate service result or from a handler message, then read straight away by the matching
     * initContactElement method.
     */
    private ArrayList<ContactCategory> categoriesList = new ArrayList<ContactCategory>();
    private List<ContactGroup> groupsList = new ArrayList<ContactGroup>();

    private List<ContactGroup> groupGroupsList = new ArrayList<ContactGroup>();
    private List<Contact> contactsList = new ArrayList<Contact>();

    // ////////////////////////功能性函数-外部可调用////////////////////////

    /**
     * 构造函数
     * 
     * @param context
     *            上下文环境对象
     */
    public SelectContactMainView(Context context, ContactService applicationService) {
        // Only stores its arguments; no views exist until makeNewView is called.
        this.context = context;
        this.contactService = applicationService;
    }

    /**
     * 构造参数含选择联系人列表List <Contact>
     * 
     * @param selectList
     *            选择联系人列表List <Contact>
     */
    public SelectContactMainView(Context context, List<Contact> selectList, List<ContactGroup> selectGroupList,
            ContactService applicationService) {
        // Seeds the selection before any view exists. setValues later reads listMap, so the
        // preselected items appear when the view is made.
        this(context, applicationService);
        setSelectContactList(selectList);
        setSelectGroupList(selectGroupList);
    }

    /**
     * 加载视图布局
     * 
     * @return 视图View
     */
    public View makeNewView() {
        // The steps must stay in this order. initViews creates the handler and the views that the
        // listeners and adapters use. setValues must attach the adapters before loadNextLevelData,
        // because loading refreshes them through notifyDataSetChangedAddOrDel.
        View view = View.inflate(context, R.layout.smartbox_client_select_contact, null);
        // 界面元素值初始化
        initViews(view);

        // 界面元素事件绑定
        registerListener();

        // 界面关联数据初始化
        setValues();

        // 异步加载数据绑定（联系人）
        loadNextLevelData(rootElement);
        return view;
    }

    /**
     * 声明页面元素值
     */
    private void initViews(View v) {
        // The root element gets only an id: loadNextLevelData treats it as the root by identity,
        // and initDataSource uses ROOT to look up the category rows.
        rootElement = new ContactElement();
        rootElement.id = ROOT;
        lvSelectContact1 = (ListView) v.findViewById(R.id.ui_lvSelectContact1);
        lvSelectContact2 = (ListView) v.findViewById(R.id.ui_lvSelectContact2);

        btnSelectClear = (Button) v.findViewById(R.id.ui_btnSelectClear);
        btnSelectAll = (Button) v.findViewById(R.id.ui_btnSelectAll);
        btnSelectUnAll = (Button) v.findViewById(R.id.ui_btnSelectUnAll);

        tvSelectCount = (TextView) v.findViewById(R.id.ui_tvSelectCount);

        edtSelectSearch = (EditText) v.findViewById(R.id.ui_edtSelectSearch);
        imvSelectSearchDel = (ImageView) v.findViewById(R.id.ui_imvSelectSearchDel);

        lvPtContactLeft = (CustomListView) v.findViewById(R.id.ui_lvPtContactLeft);
        btnSelectSearch = (Button) v.findViewById(R.id.ui_btnSelectSearch);
        // Keeps the soft keyboard down and puts focus on the select-all button rather than the
        // search field when the view opens.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSelectSearch.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        btnSelectAll.requestFocus();
        // Bound to this thread's Looper, so initViews must run on a thread that has one, as the
        // Android UI thread does.
        messageHandler = new MessageHandler(Looper.myLooper());
    }

    /**
     * 事件绑定
     */
    private void registerListener() {
        lvPtContactLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Clicking a row flips its expand flag. Opening asks the service for the node's
                // children, which are inserted when they arrive. Closing drops the node's children
                // from the tree at once and shows its cached contacts on the right.
                ContactElement element = lvAdapterData.get(pos);
                boolean open = element.expand;
                if (!open) {
                    element.expand = true;
                    loadNextLevelData(element);
                } else {
                    element.expand = false;
                    initDataSource(element);
                }
                lvPtContactLeft.setTag(Integer.valueOf(pos));
                // 页面数据绑定关联刷新
                notifyDataSetChanged();
            }
        });

        lvSelectContact1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The check icon is toggled directly on the clicked row for instant feedback, and
                // the refresh then redraws every row from listMap. The cast relies on LvAdapter1
                // having stored a SelectViewHolder1 as the row's tag.
                Contact c = contacts1.get(pos);
                SelectViewHolder1 vh = (SelectViewHolder1) view.getTag();
                String uid = c.getContactUid();
                if (listMap.hasContact(uid)) {
                    UtilView.inVisible(vh.check);
                    listMap.deleteContact(uid);
                } else {
                    UtilView.show(vh.check);
                    listMap.addContact(uid, c);
                }
                view.setTag(vh);
                notifyDataSetChangedAddOrDel();
            }
        });
        lvSelectContact2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                // A row here is either a Contact, removed by uid, or a ContactGroup, removed by
                // group code. Any other object is ignored but still triggers a refresh.
                Object obj = contacts2.get(pos);
                if (obj instanceof Contact) {
                    Contact t = (Contact) obj;
                    listMap.deleteContact(t.getContactUid());
                } else if (obj instanceof ContactGroup) {
                    ContactGroup cg = (ContactGroup) obj;
                    listMap.deleteGroup(cg.getContactGroupCode());
                }
                notifyDataSetChangedAddOrDel();
            }
        });

        btnSelectClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listMap.clearAll();
                notifyDataSetChangedAddOrDel();
            }
        });

        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds only the contacts currently listed on the right, not everything in the
                // tree.
                for (Contact c : contacts1) {
                    listMap.addContact(c.getContactUid(), c);
                }
                notifyDataSetChangedAddOrDel();
            }
        });
        btnSelectUnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only the contacts currently listed on the right, leaving other selected
                // contacts and all groups in place.
                for (Contact c : contacts1) {
                    listMap.deleteContact(c.getContactUid());
                }
                notifyDataSetChangedAddOrDel();
            }
        });

        edtSelectSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Shows the clear icon only while the field holds text. Returning false leaves the
                // key for the EditText to handle as usual.
                String s = edtSelectSearch.getText().toString();
                if ("".equals(s)) {
                    UtilView.hiden(imvSelectSearchDel);
                } else {
                    UtilView.show(imvSelectSearchDel);
                }
                return false;
            }
        });

        btnSelectSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input shows a toast and sends no query.
                String param = edtSelectSearch.getText().toString().trim();
                if (UtilString.isEmpty(param)) {
                    Toast.makeText(context, "关键字不能为空.", 2000).show();
                } else {
                    queryContacts(param);
                }
            }
        });

        imvSelectSearchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the icon itself and empties the field; the right-hand list keeps the last
                // results.
                UtilView.hiden(v);
                edtSelectSearch.setText("");
            }
        });
    }

    /**
     * Convenience form for messages that carry no level, so arg1 is set to -1.
     */
    private void sendHandlerMessage(int what, Object obj) {
        sendHandlerMessage(what, obj, -1);
    }

    private void sendHandlerMessage(int what, Object obj, int arg1) {
        // Message.obtain reuses a pooled message. The handler dispatches on what and reads any
        // payload from obj and a tree level from arg1.
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        message.arg1 = arg1;
        messageHandler.sendMessage(message);
    }

    private void queryContacts(String param) {

        // The search result is used twice. What the call returns now is shown straight away if it
        // holds a contact array. If the listener later reports status 0, its contacts are posted
        // as message 3265 and shown again. Any other status is dropped.
        ContactsData contactsData = contactService.asyncQueryContactData(param, count, new ContactUpdateListener() {
            public void onUpdate(int status, Contact[] contacts) {
                if (status == 0) {
                    sendHandlerMessage(3265, contacts);
                }
            }
        });

        Contact[] contacts = contactsData.getContacts();
        if (contacts != null) {
            contacts1.clear();
            for (Contact c : contacts) {
                contacts1.add(c);
            }
            showQueryContactsData();
        }

    };

    private void showQueryContactsData() {
        // An empty result shows a toast but still refreshes the lists, which clears the right-hand
        // pane.
        if (contacts1.size() == 0) {
            Toast.makeText(context, R.string.contact_no_search_data, 2000).show();
        }

        if (isPhoneFilter) {
            // Walks backwards so removing index i never shifts an entry not yet checked. Example:
            // for [A with a number, B with null, C with ""], the loop removes C at i=2, then B at
            // i=1, leaving [A].
            for (int i = contacts1.size() - 1; i >= 0; i--) {
                Contact c = contacts1.get(i);
                if (c.getMobilePhone() == null || "".equals(c.getMobilePhone())) {
                    contacts1.remove(i);
                }
            }
        }
        notifyDataSetChangedAddOrDel();
    }

    /**
     * Central refresh after any change to contacts1 or the selection. It redraws the candidates
     * and their check marks, rereads contacts2 from listMap before redrawing the selected list,
     * and rewrites the count. All three adapters and tvSelectCount must exist, so it may only run
     * after setValues.
     */
    protected void notifyDataSetChangedAddOrDel() {
        contactListAdapter.notifyDataSetChanged();
        contacts2 = listMap.getSelectContactAndGroupList();
        selectedListAdapter.notifyDataSetChanged();
        tvSelectCount.setText(UtilString.replace(countText, '?', new String[] { listMap.getSelectContactList().size()
                + "" }));
    }

    /**
     * Attaches the three adapters, giving the left one lvAdapterData. LvAdapter1 and LvAdapter2
     * read the contacts1 and contacts2 fields each time they draw, so reassigning contacts2 is
     * enough for the next notify to show the new list.
     */
    private void setValues() {

        groupAdapter = new LeftListViewAdapter(lvAdapterData, context);
        lvPtContactLeft.setAdapter(groupAdapter);

        contactListAdapter = new LvAdapter1();
        lvSelectContact1.setAdapter(contactListAdapter);

        contacts2 = listMap.getSelectContactAndGroupList();
        selectedListAdapter = new LvAdapter2();
        lvSelectContact2.setAdapter(selectedListAdapter);

        tvSelectCount.setText(UtilString.replace(countText, '?', new String[] { listMap.getSelectContactList().size()
                + "" }));

    }

    /**
     * Draws the contacts1 rows with the view-holder pattern; item ids are just positions.
     */
    class LvAdapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            return contacts1.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SelectViewHolder1 vh;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.smartbox_client_select_contact_item1, null);
                vh = new SelectViewHolder1();
                vh.text1 = (TextView) convertView.findViewById(R.id.tvSelectContactItem1Text_1);
                vh.text2 = (TextView) convertView.findViewById(R.id.tvSelectContactItem1Text_2);
                vh.text3 = (TextView) convertView.findViewById(R.id.tvSelectContactItem1Text_3);
                vh.text4 = (TextView) convertView.findViewById(R.id.tvSelectContactItem1Text_4);
                vh.text5 = (TextView) convertView.findViewById(R.id.tvSelectContactItem1Text_5);
                vh.check = (ImageView) convertView.findViewById(R.id.ivSelectContactItem1Check);
                convertView.setTag(vh);
            } else {
                vh = (SelectViewHolder1) convertView.getTag();
            }
            Contact c = contacts1.get(position);
            vh.text1.setText(c.getFullName());
            vh.text2.setText(c.getContactUid());
            if ("DISPLAY_EMAIL".equals(display)) {
                vh.text3.setText(c.getEmail1Address());
            }
            vh.text4.setText(c.getCompanyName());
            vh.text5.setText(c.getDepartment());
            // The check icon is set on every bind, because a recycled row may still show the
            // previous contact's state.
            if (listMap.hasContact(c.getContactUid())) {
                UtilView.show(vh.check);
            } else {
                UtilView.inVisible(vh.check);
            }

            return convertView;
        }
    }

    /**
     * Holds the views of one candidate row. The click listener on lvSelectContact1 reads it back
     * from the row's tag to toggle the check icon.
     */
    class SelectViewHolder1 {
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;
        TextView text5;

        ImageView check;

    }

    /**
     * Draws contacts2, which mixes contacts and groups; the icon beside the name tells them apart.
     */
    class LvAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return contacts2.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SelectViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.smartbox_client_select_contact_item2, null);
                vh = new SelectViewHolder();
                vh.name = (TextView) convertView.findViewById(R.id.ui_tvSelectContactItem2Name);
                vh.del = (ImageView) convertView.findViewById(R.id.ui_ivSelectContactItem2Del);
                convertView.setTag(vh);
            } else {
                vh = (SelectViewHolder) convertView.getTag();
            }
            Object obj = contacts2.get(position);
            if (obj instanceof Contact) {
                Contact t = (Contact) obj;
                vh.name.setText(t.getFullName());
                vh.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_contact, 0, 0, 0);
            } else if (obj instanceof ContactGroup) {
                ContactGroup cg = (ContactGroup) obj;
                vh.name.setText(cg.getContactGroupName());
                vh.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.contact_default, 0, 0, 0);
            }

            return convertView;
        }
    }

    /**
     * Returns what listMap holds for the selected contacts, including any preselected through the
     * constructor.
     */
    public List<Contact> getSelctContactList() {
        return listMap.getSelectContactList();
    }

    /**
     * Replaces the selected contacts only; selected groups stay. Each contact is keyed by its uid,
     * and a null list just clears them.
     */
    public void setSelectContactList(List<Contact> list) {
        listMap.clearContacts();
        if (list != null) {
            for (Contact t : list) {
                listMap.addContact(t.getContactUid(), t);
            }
        }
        // Before makeNewView there are no views to refresh; they show the list when made.
        if (contactListAdapter != null) {
            notifyDataSetChangedAddOrDel();
        }
    }

    public List<ContactGroup> getSelectGroupList() {
        return listMap.getSelectGroupList();
    }

    /**
     * Replaces the selected groups, keyed by group code. Unlike setSelectContactList it does not
     * refresh the views, so groups set after makeNewView appear on the next refresh.
     */
    public void setSelectGroupList(List<ContactGroup> list) {
        listMap.clearGroups();
        if (list != null) {
            for (ContactGroup cg : list) {
                listMap.addGroup(cg.getContactGroupCode(), cg);
            }
        }
    }

    public boolean isGroupSelectAble() {
        return groupSelectAble;
    }

    public void setGroupSelectAble(boolean groupSelectAble) {
        this.groupSelectAble = groupSelectAble;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * LvAdapter1 shows the e-mail address only when display equals "DISPLAY_EMAIL".
     */
    public void setDisplay(String display) {
        this.display = display;
    }

    public boolean isCustomCategoryVisable() {
        return customCategoryVisable;
    }

    public void setCustomCategoryVisable(boolean customCategoryVisable) {
        this.customCategoryVisable = customCategoryVisable;
    }

    public boolean isMoblieNoVisable() {
        return moblieNoVisable;
    }

    public void setMoblieNoVisable(boolean moblieNoVisable) {
        this.moblieNoVisable = moblieNoVisable;
    }

    public boolean isContactGlobalVisable() {
        return contactGlobalVisable;
    }

    public void setContactGlobalVisable(boolean contactGlobalVisable) {
        this.contactGlobalVisable = contactGlobalVisable;
    }

    public boolean isPhoneFilter() {
        return isPhoneFilter;
    }

    /**
     * Applies only to search results, when they are shown. Contacts opened from the tree are never
     * filtered.
     */
    public void setPhoneFilter(boolean isPhoneFilter) {
        this.isPhoneFilter = isPhoneFilter;
    }

    // //////////////////////联动菜单///////////////////////

    /**
     * 载入下一级数据
     */
    private void loadNextLevelData(ContactElement element) {
        // Picks the loader by the type of the element's obj. A category loads its groups one level
        // deeper. A group loads its sub-groups and then its contacts. The root loads the
        // categories. A contact element matches no branch and loads nothing. Service errors are
        // printed and swallowed, leaving the tree as it was.
        try {
            Object obj = element.obj;
            String id = element.id;
            if (obj instanceof ContactCategory) {
                getContactGroupsByCategoryData(element.level + 1, id);
            } else if (obj instanceof ContactGroup) {
                // Both loads use the group's id as parent. Each calls updateDataSource, so the
                // node's rows are rebuilt after each one.
                int level = element.level + 1;
                // 组下的组
                getContactGroupsByParentGroupData(id, level);
                // 组下的联系人
                getContactsData(id);
            } else if (rootElement.equals(element)) {
                // 分类
                getContactCategorysData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 载入分类数据
     * 
     * @throws RemoteException
     */
    private void getContactCategorysData() throws RemoteException {

        // Categories are applied at once if the returned data holds an array, and again when the
        // listener reports status 0, through message 2721.
        ContactCategoryData categoryData = contactService
                .asyncGetContactCategorysData(new ContactCategoryUpdateListener() {

                    public void onUpdate(int status, ContactCategory[] categories) {
                        if (status == 0) {
                            sendHandlerMessage(2721, categories);
                        }
                    }
                });

        ContactCategory[] categories = categoryData.getContactCategories();
        if (categories != null) {
            categoriesList.clear();
            for (ContactCategory cc : categories) {
                categoriesList.add(cc);
            }
            initContactElementForContactCategory();
        }

    }

    /**
     * 初始化分类数据
     */
    private void initContactElementForContactCategory() {
        // Every category becomes a level-1 row under ROOT, except the one coded "3$Personal",
        // which is added only while personContactVisable is true.
        List<ContactElement> list = new ArrayList<ContactElement>();
        for (ContactCategory cc : categoriesList) {
            if (cc.getContactCategoryCode().equals("3$Personal")) {
                if (personContactVisable) {
                    list.add(new ContactElement(cc.getContactCategoryCode(), ROOT, cc.getContactCategoryName(), 1,
                            true, false, cc));
                }
            } else {
                list.add(new ContactElement(cc.getContactCategoryCode(), ROOT, cc.getContactCategoryName(), 1, true,
                        false, cc));
            }
        }
        mapGroups.put(ROOT, list);
        // The root has no contacts of its own, so the right-hand list is emptied.
        mapContacts.put(ROOT, new ArrayList<ContactElement>());
        // On first load the tree is empty, so initDataSource inserts these rows directly under
        // ROOT.
        initDataSource(rootElement);
        notifyDataSetChanged();
    }

    /**
     * 获取组中联系人
     * 
     * @param parent
     */
    private void getContactsData(final String parent) throws RemoteException {

        // The listener captures the group id, so the late result in message 2724 is filed under
        // the right group even if another node was opened in between.
        ContactsData contactsData = contactService.asyncGetContactsData(parent, new ContactUpdateListener() {

            public void onUpdate(int status, Contact[] contacts) {
                if (status == 0) {
                    sendHandlerMessage(2724, new Object[] { parent, contacts });
                }
            }
        });

        Contact[] contacts = contactsData.getContacts();
        if (contacts != null) {
            contactsList.clear();
            for (Contact c : contacts) {
                contactsList.add(c);
            }
            initContactElementForContacts(parent);
        }

    }

    /**
     * 
     * @param parent
     */
    private void initContactElementForContacts(String parent) {
        // Contacts become level-0 rows stored only in mapContacts. They never enter mapGroups, so
        // they appear in the right-hand list through contacts1 and not as tree rows.
        List<ContactElement> list = new ArrayList<ContactElement>();
        List<String> ids = new ArrayList<String>();
        for (Contact c : contactsList) {
            list.add(new ContactElement(c.getContactUid(), parent, c.getFullName(), 0, false, false, c));
            ids.add(c.getContactUid());
        }
        mapContacts.put(parent, list);
        updateDataSource(parent);
        notifyDataSetChanged();
    }

    /**
     * 载入下属分组数据
     * 
     * @param parent
     * @param level
     */
    private void getContactGroupsByParentGroupData(final String parent, final int level) throws RemoteException {

        ContactGroupData contactGroupData = contactService.asyncGetContactGroupsByParentGroupData(parent,
                new ContactGroupUpdateListener() {

                    // This listener sends parent, groups and level. Message 2723 then fills
                    // groupGroupsList on the handler thread and builds the rows from it.
                    public void onUpdate(int status, ContactGroup[] contactGroups) {
                        if (status == 0) {
                            sendHandlerMessage(2723, new Object[] { parent, contactGroups }, level);
                        }
                    }
                });

        // Sub-groups returned now are shown at once. The listener's later result arrives as
        // message 2723, with the level in arg1.
        ContactGroup[] contactGroups = contactGroupData.getContactGroups();

        if (contactGroups != null) {
            groupGroupsList.clear();
            for (ContactGroup cg : contactGroups) {
                groupGroupsList.add(cg);
            }
            initContactElementForContactGroupsByParentGroup(parent, level);
        }
    }

    /**
     * 初始化下属分组数据
     * 
     * @param parent
     * @param level
     */
    private void initContactElementForContactGroupsByParentGroup(String parent, int level) {
        // Each sub-group becomes a row at the given level under its parent group. The parent's
        // mapContacts entry is left to getContactsData.
        List<ContactElement> list = new ArrayList<ContactElement>();
        for (ContactGroup cg : groupGroupsList) {
            list.add(new ContactElement(cg.getContactGroupCode(), parent, cg.getContactGroupName(), level, true, false,
                    cg));
        }
        mapGroups.put(parent, list);
        updateDataSource(parent);
        notifyDataSetChanged();
    }

    /**
     * 获取组数据
     * 
     * @param parent
     */
    private void getContactGroupsByCategoryData(final int level, final String parent) {

        ContactGroupData groupData = contactService.asyncGetContactGroupsByCategoryData(parent,
                new ContactGroupUpdateListener() {

                    // As with the sub-group listener, message 2722 carries parent and groups
                    // (level in arg1), and groupsList is filled by the handler.
                    public void onUpdate(int status, ContactGroup[] contactGroups) {
                        if (status == 0) {
                            sendHandlerMessage(2722, new Object[] { parent, contactGroups }, level);
                        }
                    }
                });

        ContactGroup[] contactGroups = groupData.getContactGroups();

        if (contactGroups != null) {
            groupsList.clear();
            for (ContactGroup cg : contactGroups) {
                groupsList.add(cg);
            }
            initContactElementForContactGroupsByCategory(level, parent);
        }

    }

    /**
     * 初始化组数据
     * 
     * @param level
     * @param parent
     */
    private void initContactElementForContactGroupsByCategory(int level, String parent) {
        List<ContactElement> list = new ArrayList<ContactElement>();
        for (ContactGroup cg : groupsList) {
            list.add(new ContactElement(cg.getContactGroupCode(), parent, cg.getContactGroupName(), level, true, false,
                    cg));
        }
        // The category gets an empty contact list, so opening it clears the right-hand pane. Both
        // maps must be filled before updateDataSource reads them.
        mapContacts.put(parent, new ArrayList<ContactElement>());
        mapGroups.put(parent, list);
        updateDataSource(parent);
        notifyDataSetChanged();
    }

    /**
     * Looks up the displayed tree row whose id is parent, so the freshly stored children are
     * attached to that existing row object.
     */
    private void updateDataSource(String parent) {
        ContactElement e = lvAdapterData.findElementById(parent);
        initDataSource(e);
    }

    /**
     * Brings the tree and the right-hand list in line with the maps for one node. An empty tree
     * means the first load, so the rows are added under the id directly. Otherwise the node's
     * expand flag decides between inserting its children and removing them.
     */
    private void initDataSource(ContactElement element) {
        String id = element.id;

        // 子菜单流水
        List<ContactElement> gs = mapGroups.get(id);
        int size = lvAdapterData.size();
        if (size == 0) {
            lvAdapterData.addChildByElement(id, gs);
        } else {
            // 加入子级
            if (element.expand) {
                lvAdapterData.addChildByElement(element, gs);
            } else {
                lvAdapterData.removeChildByElement(element);
            }

        }
        // 设置右侧信息
        if (mapContacts.containsKey(id)) {
            List<ContactElement> temp = mapContacts.get(id);
            contacts1.clear();
            for (ContactElement e : temp) {
                contacts1.add((Contact) e.obj);
            }
        }

    }

    /**
     * Refreshes the left tree when its adapter exists, then the right-hand lists and the count.
     */
    private void notifyDataSetChanged() {
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
        notifyDataSetChangedAddOrDel();
    }

    // //////////////////////联动菜单///////////////////////

    class MessageHandler extends Handler {
        /**
         * Runs every late service result on the Looper given in initViews. Each case refills the
         * same buffer as the immediate path and calls the same builder, so late and immediate
         * results end in identical rows.
         */
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2721:
                    categoriesList.clear();
                    ContactCategory[] obj = (ContactCategory[]) msg.obj;
                    for (ContactCategory cc : obj) {
                        categoriesList.add(cc);
                    }
                    initContactElementForContactCategory();
                    break;
                // A late search result replaces contacts1 just like the immediate one and goes
                // through the same phone filter.
                case 3265:
                    contacts1.clear();
                    Contact[] obj1 = (Contact[]) msg.obj;
                    for (Contact c : obj1) {
                        contacts1.add(c);
                    }
                    showQueryContactsData();
                    break;
                case 2724:
                    Object[] args = (Object[]) msg.obj;
                    contactsList.clear();
                    for (Contact c : (Contact[]) args[1]) {
                        contactsList.add(c);
                    }
                    initContactElementForContacts((String) args[0]);
                    break;

                case 2723:
                    // The parent and groups come in an Object[]. The level comes from arg1.
                    if (msg.obj instanceof Object[]) {
                        Object[] subArgs = (Object[]) msg.obj;
                        String parent = (String) subArgs[0];
                        int level = msg.arg1;
                        groupGroupsList.clear();
                        for (ContactGroup cg : (ContactGroup[]) subArgs[1]) {
                            groupGroupsList.add(cg);
                        }
                        initContactElementForContactGroupsByParentGroup(parent, level);
                    }
                    break;
                case 2722:
                    // Messages whose obj is not an Object[] are skipped without touching the tree.
                    if (msg.obj instanceof Object[]) {
                        Object[] catArgs = (Object[]) msg.obj;
                        String parent = (String) catArgs[0];
                        int level = msg.arg1;
                        groupsList.clear();
                        for (ContactGroup cg : (ContactGroup[]) catArgs[1]) {
                            groupsList.add(cg);
                        }
                        initContactElementForContactGroupsByCategory(level, parent);
                    }
                    break;
            }
        }
    }
}

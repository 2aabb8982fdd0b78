/*
 * A two-pane contact picker placed inside a SimpleCustomDialog. On the left is a tree of
 * categories, groups and sub-groups held in a ContactTree. On the right is a list of contacts,
 * filled either from the node that was last opened or closed, or from a keyword search. Every
 * service call returns cached data at once and may answer again later through a listener that
 * posts to MessageHandler. Both paths copy the data into a scratch list and then call the same
 * initContactElement method, which stores the children in mapGroups or mapContacts under the
 * parent id and refreshes both panes. makeNewView must run before anything else, because it
 * creates the handler and the adapters. Picking one contact, or all of them, replaces the
 * selection in listMap and fires the dialog's ok listener.
 */
package com.eltevo.smartbox.client.ui.pad.selectcontact.simple;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.eltevo.smartbox.client.ui.util.UtilString;
import com.eltevo.smartbox.client.ui.util.UtilView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectContactSimpleView {

    /**
     * listMap holds the selected contacts and groups. Each pick clears it first, so it never holds
     * more than the current right-hand list.
     */
    protected Context context;
    private ContactService contactService;
    protected SelectListMap listMap = new SelectListMap();

    private Button btnSelectAll;
    private EditText edtSelectSearch;
    private ImageView imvSelectSearchDel;
    private ListView lvSelectContact1;
    private CustomListView lvPtContactLeft;

    private Button btnSelectSearch;
    private BaseAdapter groupAdapter;
    private BaseAdapter contactAdapter;
    /**
     * The dialog supplies the ok listeners and isFirstView. Both listeners are fetched again on
     * every pick, so later changes to the dialog are seen.
     */
    private SimpleCustomDialog dialog;
    private SimpleCustomDialog.OnViewOkListener listener;
    private SimpleCustomDialog.OnViewOkListener mainOkListener;
    /**
     * This field is created in initViews. Every service listener posts through it, so no load can
     * be started before makeNewView.
     */
    private Handler messageHandler;

    /**
     * The id "root" is the mapGroups and mapContacts key under which the top-level categories are
     * stored.
     */
    private ContactElement rootElement;
    private static final String ROOT = "root";
    /**
     * Sent as the second argument of every keyword query, next to the keyword.
     */
    private final int count = 100;

    public SelectContactSimpleView(Context context, ContactService contactService, SimpleCustomDialog dialog) {
        this.context = context;
        this.contactService = contactService;
        this.dialog = dialog;
    }

    /**
     * Order matters here. initViews creates rootElement and the handler, and setValues creates the
     * adapters that the later refreshes call. Only after that can loadNextLevelData(rootElement)
     * take its root branch and request the categories.
     */
    public View makeNewView() {
        View view = View.inflate(context, R.layout.smartbox_client_select_contact_simple, null);
        initViews(view);
        registerListener();
        setValues();
        loadNextLevelData(rootElement);
        return view;
    }

    /**
     * The root element gets only the ROOT id here. Its other fields come from the no-argument
     * ContactElement constructor.
     */
    private void initViews(View v) {
        rootElement = new ContactElement();
        rootElement.id = ROOT;
        // 查询结果
        lvSelectContact1 = (ListView) v.findViewById(R.id.simple_ui_lvSelectContact1);
        btnSelectAll = (Button) v.findViewById(R.id.simple_ui_btnSelectAll);
        edtSelectSearch = (EditText) v.findViewById(R.id.simple_ui_edtSelectSearch);
        imvSelectSearchDel = (ImageView) v.findViewById(R.id.simple_ui_imvSelectSearchDel);
        // 组织和群组
        lvPtContactLeft = (CustomListView) v.findViewById(R.id.simple_ui_lvPtContactLeft);
        btnSelectSearch = (Button) v.findViewById(R.id.simple_ui_btnSelectSearch);

        // The soft keyboard is hidden with flag 1 (HIDE_IMPLICIT_ONLY) and focus moves to the all
        // button, so the search field does not pull up the keyboard when the view opens.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSelectSearch.getWindowToken(), 1);
        btnSelectAll.requestFocus();

        // The handler is bound to the looper of the thread that builds the view, so listener
        // replies are handled on that thread.
        messageHandler = new MessageHandler(Looper.myLooper());
    }

    private void registerListener() {
        // 第一个列表的点击事件
        lvPtContactLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A collapsed node is marked expanded and its children are requested. They reach
                // the tree later, through updateDataSource. An expanded node is marked collapsed,
                // and initDataSource removes its children and shows its stored contacts on the
                // right.
                ContactElement element = lvAdapterData.get(position);
                boolean open = element.expand;
                if (!open) {
                    element.expand = true;
                    loadNextLevelData(element);
                } else {
                    element.expand = false;
                    initDataSource(element);
                }
                // 设置选中的item
                lvPtContactLeft.setTag(position);
                notifyDataSetChanged();
            }
        });

        // 第二个列表的点击事件
        lvSelectContact1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // One tap replaces the whole selection with this contact. With no matching
                // listener set, the selection still changes but nothing is notified.
                Contact c = contacts1.get(position);
                String uid = c.getContactUid();
                listMap.clearAll();
                listMap.addContact(uid, c);
                listener = dialog.getListener();
                mainOkListener = dialog.getMainOkListener();
                if (dialog.isFirstView()) {
                    if (mainOkListener != null) {
                        mainOkListener.onViewOk();
                    }
                } else {
                    if (listener != null) {
                        listener.onViewOk();
                    }
                }
            }
        });

        // 全部按钮
        btnSelectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every contact now on the right is selected, after the old selection is cleared.
                // An empty list gives an empty selection, and the listener still fires.
                listMap.clearAll();
                for (Contact c : contacts1) {
                    listMap.addContact(c.getContactUid(), c);
                }
                listener = dialog.getListener();
                mainOkListener = dialog.getMainOkListener();
                if (dialog.isFirstView()) {
                    if (mainOkListener != null) {
                        mainOkListener.onViewOk();
                    }
                } else {
                    if (listener != null) {
                        listener.onViewOk();
                    }
                }
            }
        });

        // This shows the clear icon only when the field has text. It returns false, so the
        // EditText still handles the key itself.
        edtSelectSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                String text = edtSelectSearch.getText().toString();
                if ("".equals(text)) {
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
                // A keyword that UtilString.isEmpty rejects gives a toast and no query.
                String param = edtSelectSearch.getText().toString();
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
                // Emptying the text here does not go through the key listener, so the icon is
                // hidden directly.
                UtilView.hiden(v);
                edtSelectSearch.setText("");
            }
        });
    }

    /**
     * arg1 is -1 for messages that do not carry a level.
     */
    private void sendHandlerMessage(int what, Object obj) {
        sendHandlerMessage(what, obj, -1);
    }

    /**
     * The message is taken from the shared pool and handled on messageHandler's looper.
     */
    private void sendHandlerMessage(int what, Object obj, int arg1) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        message.arg1 = arg1;
        messageHandler.sendMessage(message);
    }

    private void queryContacts(String param) {
        // The service may answer at once with cached data from getContacts(), or later through the
        // listener. In the listener path the result is posted to the handler, which fills the list
        // and rebuilds. Non-zero status is ignored, so the list keeps its old content.
        ContactsData contactsData = contactService.asyncQueryContactData(param, count, new ContactUpdateListener() {
            @Override
            public void onUpdate(int status, Contact[] result) {
                if (status == 0) {
                    sendHandlerMessage(MESSAGE_QUERY_CONTACT, result);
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
    }

    /**
     * The no-results toast is checked before the phone filter. So a search whose every hit has no
     * mobile number shows an empty list with no toast.
     */
    private void showQueryContactsData() {
        if (contacts1.size() == 0) {
            Toast.makeText(context, R.string.contact_no_search_data, 2000).show();
        }
        // 是否显示无手机号码的联系人
        if (isPhoneFilter) {
            // The loop runs backwards, so remove(i) shifts only entries already checked. Example:
            // with 3 hits of which 2 lack a mobile number, 1 row remains.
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
     * This refreshes only the right-hand list. It is protected so that subclasses can change how
     * that refresh happens.
     */
    protected void notifyDataSetChangedAddOrDel() {
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * contacts1 is written by searches, by initDataSource and by the handler. It is read by
     * LvAdapter1 and the two pick handlers.
     */
    private List<Contact> contacts1 = new ArrayList<Contact>();
    /**
     * The phone filter runs only in showQueryContactsData, so contacts shown from a tree node are
     * not filtered.
     */
    private boolean isPhoneFilter = false;

    // ------------------------------------ 接口数据
    // ------------------------------------------

    private void setValues() {
        // The left adapter wraps lvAdapterData itself, so changes to the tree appear after
        // notifyDataSetChanged.
        groupAdapter = new LeftListViewAdapter(lvAdapterData, context);
        lvPtContactLeft.setAdapter(groupAdapter);
        contactAdapter = new LvAdapter1();
        lvSelectContact1.setAdapter(contactAdapter);
    }

    /**
     * The element's obj picks the request. A category loads its groups at level+1. A group loads
     * its sub-groups and its contacts as two separate requests. The root loads the categories. Any
     * exception is printed and dropped, so the node stays marked as expanded with no children.
     */
    private void loadNextLevelData(ContactElement element) {
        try {
            Object obj = element.obj;
            String id = element.id;
            if (obj instanceof ContactCategory) {
                getContactGroupsByCategoryData(element.level + 1, id);
            } else if (obj instanceof ContactGroup) {
                int level = element.level + 1;
                getContactGroupsByParentGroupData(id, level);
                getContactsData(id);
            } else if (rootElement.equals(element)) {
                getContactCategorysData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取联系人分类
     */
    private void getContactCategorysData() {
        // If the listener answers after the cached categories were used, the handler rebuilds the
        // same root entries again.
        ContactCategoryData categoryData = contactService.asyncGetContactCategorysData(new ContactCategoryUpdateListener() {
            @Override
            public void onUpdate(int status, ContactCategory[] result) {
                if (status == 0) {
                    sendHandlerMessage(MESSAGE_CONTACT_CATEGORIES, result);
                }
            }
        });
        // A null array means there is no cached data yet. The listener path then fills the tree
        // later.
        ContactCategory[] categories = categoryData.getContactCategories();
        if (categories != null) {
            categoriesList.clear();
            for (ContactCategory cc : categories) {
                categoriesList.add(cc);
            }
            initContactElementForContactCategory();
        }
    }

    private boolean customCategoryVisable;
    /**
     * This flag decides whether the category with code "3$Personal" becomes a root entry. All
     * other categories are always added.
     */
    private boolean personContactVisable = true;

    /**
     * 设置联系人分类
     */
    private void initContactElementForContactCategory() {
        // Categories become level-1 elements under ROOT. ROOT is given an empty contact list, so
        // initDataSource clears the right pane. When the tree is still empty, the categories
        // become its top level.
        List<ContactElement> list = new ArrayList<ContactElement>();
        for (ContactCategory cc : categoriesList) {
            if (cc.getContactCategoryCode().equals("3$Personal")) {
                // 个人通讯录
                if (personContactVisable) {
                    list.add(new ContactElement(cc.getContactCategoryCode(), ROOT, cc.getContactCategoryName(), 1, true, false, cc));
                }
            } else {
                // 组织和群组
                list.add(new ContactElement(cc.getContactCategoryCode(), ROOT, cc.getContactCategoryName(), 1, true, false, cc));
            }
        }
        mapGroups.put(ROOT, list);
        mapContacts.put(ROOT, new ArrayList<ContactElement>());
        initDataSource(rootElement);
        notifyDataSetChanged();
    }

    /**
     * 获取人员联系人
     */
    private void getContactsData(String parent) {
        // parent is captured by the listener, so a late reply is stored under the group that asked
        // for it even if other nodes were opened since.
        ContactsData contactsData = contactService.asyncGetContactsData(parent, new ContactUpdateListener() {
            @Override
            public void onUpdate(int status, Contact[] result) {
                if (status == 0) {
                    sendHandlerMessage(MESSAGE_CONTACTS, new Object[] { parent, result });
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
     * Caches a row's text and check views so that recycled rows skip findViewById.
     */
    class SelectSimpleViewHolder {

        TextView text1;
        ImageView check;

    }

    /**
     * Rows come from contacts1. The check icon is shown when the contact's uid is in listMap and
     * made invisible otherwise, so the checks update after every notify.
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
            // The row position is used as the id, so ids change whenever contacts1 is refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SelectSimpleViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.smartbox_client_select_contact_simple_item, null);
                holder = new SelectSimpleViewHolder();
                holder.text1 = (TextView) convertView.findViewById(R.id.tvSelectContactItem1Text_simple);
                holder.check = (ImageView) convertView.findViewById(R.id.ivSelectContactItem1Check_simple);
                convertView.setTag(holder);
            } else {
                holder = (SelectSimpleViewHolder) convertView.getTag();
            }
            final Contact c = contacts1.get(position);
            holder.text1.setText(c.getFullName());
            boolean select = listMap.hasContact(c.getContactUid());
            if (select) {
                UtilView.show(holder.check);
            } else {
                UtilView.inVisible(holder.check);
            }
            return convertView;
        }
    }

    /**
     * Each code selects one case in MessageHandler, so the five values must stay distinct.
     */
    private static final int MESSAGE_QUERY_CONTACT = 3265;
    private static final int MESSAGE_CONTACT_CATEGORIES = 2721;
    private static final int MESSAGE_CATEGORIES_GROUPS = 2722;
    private static final int MESSAGE_PARENT_GROUP_GROUPS = 2723;
    private static final int MESSAGE_CONTACTS = 2724;

    /**
     * Each case checks the payload type, copies it into the matching scratch list, and calls the
     * same init method as the cached path.
     */
    class MessageHandler extends Handler {

        public MessageHandler(Looper myLooper) {
            super(myLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_CONTACT_CATEGORIES:
                    // The payload types are checked before the data is copied into the shared
                    // lists and the UI is rebuilt.
                    if (msg.obj instanceof ContactCategory[]) {
                        categoriesList.clear();
                        for (ContactCategory cc : (ContactCategory[]) msg.obj) {
                            categoriesList.add(cc);
                        }
                        initContactElementForContactCategory();
                    }
                    break;
                case MESSAGE_CATEGORIES_GROUPS:
                    // obj carries the parent id and the groups, and arg1 the level of the children.
                    if (msg.obj instanceof Object[]) {
                        Object[] args = (Object[]) msg.obj;
                        // These casts rely on the { parent id, array } layout that
                        // getContactGroupsByCategoryData posts.
                        String parent = (String) args[0];
                        int level = msg.arg1;
                        groupsList.clear();
                        for (ContactGroup cg : (ContactGroup[]) args[1]) {
                            groupsList.add(cg);
                        }
                        initContactElementForContactGroupsByCategory(level, parent);
                    }
                    break;
                case MESSAGE_PARENT_GROUP_GROUPS:
                    if (msg.obj instanceof Object[]) {
                        Object[] args = (Object[]) msg.obj;
                        String parent = (String) args[0];
                        int level = msg.arg1;
                        groupGroupsList.clear();
                        for (ContactGroup cg : (ContactGroup[]) args[1]) {
                            groupGroupsList.add(cg);
                        }
                        initContactElementForContactGroupsByParentGroup(parent, level);
                    }
                    break;
                case MESSAGE_CONTACTS:
                    if (msg.obj instanceof Object[]) {
                        Object[] args = (Object[]) msg.obj;
                        String parent = (String) args[0];
                        contactsList.clear();
                        for (Contact c : (Contact[]) args[1]) {
                            contactsList.add(c);
                        }
                        initContactElementForContacts(parent);
                    }
                    break;
                case MESSAGE_QUERY_CONTACT:
                    if (msg.obj instanceof Contact[]) {
                        contacts1.clear();
                        for (Contact c : (Contact[]) msg.obj) {
                            contacts1.add(c);
                        }
                        showQueryContactsData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Scratch lists: each reply clears and refills one of them, and the matching init method reads
     * it at once. They carry no state from one reply to the next.
     */
    private List<ContactCategory> categoriesList = new ArrayList<ContactCategory>();
    private List<ContactGroup> groupsList = new ArrayList<ContactGroup>();
    private List<ContactGroup> groupGroupsList = new ArrayList<ContactGroup>();
    private List<Contact> contactsList = new ArrayList<Contact>();

    /**
     * level is the child level, one more than the category's. It travels in arg1 when the answer
     * comes later.
     */
    private void getContactGroupsByCategoryData(int level, String parent) {
        ContactGroupData groupData = contactService.asyncGetContactGroupsByCategoryData(parent, new ContactGroupUpdateListener() {
            @Override
            public void onUpdate(int status, ContactGroup[] result) {
                if (status == 0) {
                    sendHandlerMessage(MESSAGE_CATEGORIES_GROUPS, new Object[] { parent, result }, level);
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
     * A category's entry in mapContacts is reset to empty, so opening it clears the right pane.
     * Its groups are then inserted under it through updateDataSource.
     */
    private void initContactElementForContactGroupsByCategory(int level, String parent) {
        List<ContactElement> list = new ArrayList<ContactElement>();
        for (ContactGroup cg : groupsList) {
            list.add(new ContactElement(cg.getContactGroupCode(), parent, cg.getContactGroupName(), level, true, false, cg));
        }
        mapContacts.put(parent, new ArrayList<ContactElement>());
        mapGroups.put(parent, list);
        updateDataSource(parent);
        notifyDataSetChanged();
    }

    /**
     * 获取父群组下的子群组
     *
     * @param parent
     *            父节点
     * @param level
     *            级别
     */
    private void getContactGroupsByParentGroupData(String parent, int level) {
        ContactGroupData contactGroupData = contactService.asyncGetContactGroupsByParentGroupData(parent, new ContactGroupUpdateListener() {
            @Override
            public void onUpdate(int status, ContactGroup[] result) {
                if (status == 0) {
                    sendHandlerMessage(MESSAGE_PARENT_GROUP_GROUPS, new Object[] { parent, result }, level);
                }
            }
        });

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
     * Unlike the category case, this leaves mapContacts alone. The group's contacts arrive through
     * getContactsData, and each of the two replies refreshes the view on its own, in whatever
     * order they come.
     */
    private void initContactElementForContactGroupsByParentGroup(String parent, int level) {
        List<ContactElement> list = new ArrayList<ContactElement>();
        for (ContactGroup cg : groupGroupsList) {
            list.add(new ContactElement(cg.getContactGroupCode(), parent, cg.getContactGroupName(), level, true, false, cg));
        }
        mapGroups.put(parent, list);
        updateDataSource(parent);
        notifyDataSetChanged();
    }

    /**
     * Contacts are stored with level 0 and only in mapContacts. They therefore never appear as
     * tree nodes, only in the right pane.
     */
    private void initContactElementForContacts(String parent) {
        List<ContactElement> list = new ArrayList<ContactElement>();
        List<String> ids = new ArrayList<String>();
        for (Contact c : contactsList) {
            list.add(new ContactElement(c.getContactUid(), parent, c.getFullName(), 0, false, false, c));
            ids.add(c.getContactUid());
        }
        this.mapContacts.put(parent, list);
        updateDataSource(parent);
        notifyDataSetChanged();
    }

    // ------------------------------------ view 设置 ------------------------------------------

    private void updateDataSource(String parent) {
        // The parent is looked up in the tree by id, so a reply for a node that is not in the tree
        // depends on how findElementById reports a missing id.
        ContactElement e = lvAdapterData.findElementById(parent);
        initDataSource(e);
    }

    /**
     * 加载点击后的view填充数据
     */
    private void initDataSource(ContactElement element) {
        // When the tree is empty, the node's groups become the top level. Otherwise its expand
        // flag decides whether its groups are added under it or its children are removed. Either
        // way, when the node has stored contacts they replace the right pane. Example: collapsing
        // a group with 3 stored contacts removes its sub-groups and shows those 3 contacts.
        String id = element.id;
        List<ContactElement> gs = mapGroups.get(id);
        int size = lvAdapterData.size();
        if (size == 0) {
            lvAdapterData.addChildByElement(id, gs);
        } else {
            if (element.expand) {
                lvAdapterData.addChildByElement(element, gs);
            } else {
                lvAdapterData.removeChildByElement(element);
            }
        }
        // 改变右侧数据
        if (mapContacts.containsKey(id)) {
            List<ContactElement> temp = mapContacts.get(id);
            contacts1.clear();
            for (ContactElement e : temp) {
                contacts1.add((Contact) e.obj);
            }
        }
    }

    private void notifyDataSetChanged() {
        // Only the left adapter is null-checked. notifyDataSetChangedAddOrDel needs
        // contactAdapter, so this may run only after setValues.
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
        notifyDataSetChangedAddOrDel();
    }

    // ------------------------------------ 数据设置方式 ------------------------------------------

    public List<Contact> getSelctContactList() {
        return listMap.getSelectContactList();
    }

    /**
     * Only the contacts are replaced, and the selected groups are kept. The refresh uses
     * contactAdapter, so this must be called after makeNewView.
     */
    public void setSelectContactList(List<Contact> contacts) {
        listMap.clearContacts();
        if (contacts != null) {
            for (Contact c : contacts) {
                listMap.addContact(c.getContactUid(), c);
            }
        }
        notifyDataSetChangedAddOrDel();
    }

    public List<ContactGroup> getSelectGroupList() {
        return listMap.getSelectGroupList();
    }

    /**
     * No refresh is made, because the right pane shows only contacts.
     */
    public void setSelectGroupList(List<ContactGroup> groups) {
        listMap.clearGroups();
        if (groups != null) {
            for (ContactGroup cg : groups) {
                listMap.addGroup(cg.getContactGroupCode(), cg);
            }
        }
    }

    private boolean groupSelectAble = false; // 组是否可以选中
    private String display;
    private boolean moblieNoVisable = false;
    private boolean contactGlobalVisable = true;
    /**
     * The children of each expanded or loaded node are kept by parent id. Contacts go in
     * mapContacts, and groups or categories go in mapGroups.
     */
    private Map<String, List<ContactElement>> mapContacts = new HashMap<String, List<ContactElement>>();
    private Map<String, List<ContactElement>> mapGroups = new HashMap<String, List<ContactElement>>();
    /**
     * The flattened left-hand tree, shared with groupAdapter as its data.
     */
    private ContactTree lvAdapterData = new ContactTree();

    public boolean isGroupSelectAble() {
        return groupSelectAble;
    }

    public void setGroupSelectAble(boolean groupSelectAble) {
        this.groupSelectAble = groupSelectAble;
    }

    public String getDisplay() {
        return display;
    }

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
     * This takes effect on the next search result. The list already shown is not filtered again.
     */
    public void setPhoneFilter(boolean isPhoneFilter) {
        this.isPhoneFilter = isPhoneFilter;
    }

}

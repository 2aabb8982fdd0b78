/*
 * ActivityGroup counterpart of Base2Activity. onCreate takes the SBClient and SelfManager from an
 * Application implementing IClientManager. onStart adds a connect listener and calls onConnect at
 * once if the client is already connected; onDestroy removes the listener and drops both
 * references. Connect and disconnect events reach the subclass hooks on the listener's own thread.
 * Contact picking launches the client-built picker with group and icon flags, and the picked
 * contacts and groups arrive as maps keyed by contact uid and group code. onResume always notifies
 * the application service and ignores its answer.
 */
package com.eltevo.smartbox.client.ui;

import android.app.ActivityGroup;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Window;
import android.widget.Toast;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.client.IClientManager;
import com.eltevo.smartbox.client.SelfManager;
import com.eltevo.smartbox.service.SBClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * ActivityGroup的封装类，提供了访问服务器所需的client<br/>
 * onConnect()函数在连接建立后将被调用。<br/>
 * 通过{@link Base2ActivityGroup#getClient()}获取SBClient对象。
 */
public class Base2ActivityGroup extends ActivityGroup {

    /**
     * 选人的方式：<br/>
     * 通过client构造的选人Intent打开选人窗口来向用户返回选定的联系人，选择完成后，onSelectData和onSelectContact将被调用。<br/>
     * 如果无法构造该Intent，将提示不支持选人功能。
     */
    public final static int SELECT_MODE_ACTIVITY = 1;
    /**
     * 选人的方式：<br />
     * 通过对话窗口向用户展示选人用户接口<br/>
     * <p/>
     * 当前版本该功能尚未实现
     */
    public final static int SELECT_MODE_DAILOG = 2;

    private SelfManager selfManager;
    private SBClient client;

    /**
     * Starts at 100 and tracks the code of the last launched picker; onActivityResult accepts only
     * a result with this code.
     */
    private Integer selectContactRequestCode = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && selectContactRequestCode == requestCode) {
            Parcelable[] picked = intent.getParcelableArrayExtra("result.data.contacts");
            Parcelable[] pickedGroups = intent.getParcelableArrayExtra("result.data.groups");
            ArrayList<Object> temp = null;
            if (picked != null) {
                // Contacts and groups are merged into one list and split again by runtime type, so
                // each element lands in the map for its class whichever extra carried it.
                temp = new ArrayList<Object>(Arrays.asList(picked));
                if (pickedGroups != null) {
                    temp.addAll(Arrays.asList(pickedGroups));
                }
            }
            // Keys are the contact uid and group code, so duplicates collapse to the last one
            // seen: two contacts with uid u1 leave one entry, the second.
            HashMap<String, Contact> contacts = new HashMap<String, Contact>();
            HashMap<String, ContactGroup> groups = new HashMap<String, ContactGroup>();
            if (temp != null) {
                for (Object value : temp) {
                    if (value instanceof Contact) {
                        Contact contact = (Contact) value;
                        contacts.put(contact.getContactUid(), contact);
                    } else if (value instanceof ContactGroup) {
                        ContactGroup group = (ContactGroup) value;
                        groups.put(group.getContactGroupCode(), group);
                    }
                }
                // Called only when the contacts extra is present. An empty array gives two empty maps.
                this.onSelectData(contacts, groups);
            }
        }
    }

    /**
     * onSelectContact将被用户选定联系人后调用，开发者需要复写该方法，以便获取用户选定的联系人。
     *
     * @param contacts 选定的联系人
     */
    protected void onSelectContact(Map<String, Contact> contacts) {
    }

    protected void onSelectData(Map<String, Contact> contacts,
                                Map<String, ContactGroup> groups) {
        onSelectContact(contacts);
    }

    private SBClient.ConnectListener connectListener = new SBClient.ConnectListener() {

        @Override
        public void onConnect() {
        	// Forwarded on the thread that delivers the event; an override that touches views must
        	// switch to the UI thread itself.
        	Base2ActivityGroup.this.onConnect();  
        }

        @Override
        public void onDisconnect() {
        	Base2ActivityGroup.this.onDisconnect();
        }

        @Override
        public void onReceive(int callID, String xmlMessage) {
        }

        @Override
        public void onTimeout(int callID) {
        }
    };

    /**
     * 当连接建立后，该方法将被执行。<br/>
     * 注意：该函数有可能在非UI线程里面被调用。
     */
    protected void onConnect() {
    }

    /**
     * 当断开连接后，该方法被执行。<br/>
     * 注意：该函数有可能在非UI线程里面被调用。
     */
    protected void onDisconnect() {
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Application app = getApplication();
        // Without IClientManager, client stays null: onStart and onDestroy skip their listener
        // work, and the call in onResume throws inside its try and is ignored.
        if (app instanceof IClientManager) {
            IClientManager clientManager = (IClientManager) app;
            selfManager = clientManager.getSelfManager();
            client = clientManager.getClient();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the connect listener is removed; this class never registers a receive listener.
        if (client != null) {
            client.removeConnectListener(connectListener);
            client = null;
        }
        if (selfManager != null) {
            selfManager = null;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The service's return value is ignored and any exception swallowed, so unlike
        // Base2Activity this never finishes the group and has no isAllowUnlogin switch.
        try {
            client.getApplicationService().onActivityResume(
                    this.getWindow().getAttributes().token);
        } catch (Exception e) {
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (client != null) {
            client.addConnectListener(connectListener);
            if (client.isConnect()) {
                // Covers a connection made before the listener was added; this call runs on the UI
                // thread inside onStart.
                onConnect();
            }
        }
    }

    protected SelfManager getSelfManager() {
        return selfManager;
    }

    protected SBClient getClient() {
        return client;
    }

    /**
     * 选择人员，默认不允许用户选择群
     */
    public void selectContact() {
        selectContact(false);
    }

    /**
     * 选择人员，选择方式按type指定的进行，并监听请求，其请求代码为requestCode
     *
     * @param type        确定提供选择人员窗体的方式，目前支持SELECT_MODE_ACTIVITY
     * @param requestCode 请求代码
     */
    public void selectContact(int type, int requestCode) {
        selectContact(type, requestCode, false);
    }

    /**
     * 选择人员，通过client构造的选人Intent打开选人窗口
     *
     * @param type           选择人员方式，目前支持SELECT_MODE_ACTIVITY
     * @param requestCode    请求代码
     * @param canSelectGroup 是否允许选择群
     */
    public void selectContact(int type, int requestCode, boolean canSelectGroup) {
        selectContact(type, requestCode, canSelectGroup, true);
    }

    /**
     * 选择人员，通过client构造的选人Intent打开选人窗口；无法构造时提示不支持选人功能
     *
     * @param type           选择人员方式
     * @param requestCode    请求代码
     * @param canSelectGroup 是否允许选择群
     * @param needShowIcon   是否需要显示在线、离线图标
     */
    public void selectContact(int type, int requestCode, boolean canSelectGroup, boolean needShowIcon) {
        // Only SELECT_MODE_ACTIVITY launches anything; SELECT_MODE_DAILOG and other values return
        // with no feedback.
        switch (type) {
            case SELECT_MODE_ACTIVITY:
                Intent intent = this.getClient().makeIntent("ContactSeletcWindow");
                if (intent == null) {
                    Toast.makeText(this, "不支持选人功能！", Toast.LENGTH_LONG).show();
                } else {
                    // The flags travel as intent extras for the picker to read; the request code
                    // is stored only after the launch, so a null intent keeps the previous code.
                    intent.putExtra("CAN_SELECT_GROUP", canSelectGroup);
                    intent.putExtra("NEED_SHOW_ICON", needShowIcon);
                    startActivityForResult(intent, requestCode);
                    this.selectContactRequestCode = requestCode;
                }
                break;
            case SELECT_MODE_DAILOG:
                // 当前版本尚未实现
                break;
            default:
                break;
        }

    }

    /**
     * 选择人员，使用上次的请求代码
     *
     * @param type           选择人员方式
     * @param canSelectGroup 是否允许选择群
     */
    public void selectContact(int type, boolean canSelectGroup) {
        // Reuses the stored request code, initially 100; after selectContact(1, 5, true), this
        // overload sends code 5 again.
        selectContact(type, selectContactRequestCode, canSelectGroup);
    }

    /**
     * 以SELECT_MODE_ACTIVITY方式选择人员
     *
     * @param canSelectGroup 是否允许选择群
     */
    public void selectContact(boolean canSelectGroup) {
        // Base2Activity.SELECT_MODE_ACTIVITY has the same value, 1, as this class's own constant,
        // so the switch takes the activity case.
        selectContact(Base2Activity.SELECT_MODE_ACTIVITY, canSelectGroup);
    }

}

package com.eltevo.smartbox.client.ui.pad.selectcontact.contact;

import android.content.Context;
import android.view.View;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.client.ui.pad.selectcontact.CustomDialog;

import java.util.List;

/**
 * The Class SelectContactDialog.
 */
public class SelectContactDialog {
    /**
     * 显示电话号码.
     */
    public static final String DISPLAY_PHONE = "DISPLAY_PHONE";
    /**
     * 显示邮箱.
     */
    public static final String DISPLAY_EMAIL = "DISPLAY_EMAIL";
    /** 选择联系人界面. */
    private SelectContactMainView scmv;
    /** 弹出框. */
    private CustomDialog dialog;
    /** 上下文. */
    private Context context;
    /** The display. */
    private String display;
    /** 跟视图. */
    private View parent;
    /**
     * 第三方私有联系人.
     */
    private boolean customCategoryVisable = true;
    /** The contact service. */
    private ContactService contactService;

    /**
     * 构造函数.
     *
     * @param context
     *            上下文
     * @param parent
     *            根视图
     * @param display
     *            显示电话号码或者邮箱
     * @param customCategoryVisable
     *            第三方私有联系人可见性
     */
    public SelectContactDialog(Context context, View parent, String display, boolean customCategoryVisable, ContactService contactService) {
        this.parent = parent;
        this.context = context;
        this.display = display;
        this.customCategoryVisable = customCategoryVisable;
        this.contactService = contactService;
        // create() runs inside the constructor, so display and customCategoryVisable must already
        // be set when it reads them.
        create();
    }

    /**
     * 构造函数, 默认显示邮箱和第三方私有联系人.
     *
     * @param context
     *            上下文
     * @param parent
     *            根视图
     */
    public SelectContactDialog(Context context, View parent, ContactService contactService) {
        // Defaults to showing email addresses, with third-party private contacts visible.
        this(context, parent, DISPLAY_EMAIL, true, contactService);
    }

    /**
     * 创建.
     */
    private void create() {
        scmv = new SelectContactMainView(context, contactService);
        // The main view gets display and category visibility before makeNewView() is called.
        scmv.setDisplay(display);
        scmv.setCustomCategoryVisable(customCategoryVisable);
        dialog = new CustomDialog(context, parent);
        dialog.setDialogTitle("选择联系人");
        dialog.setContentView(scmv.makeNewView(), new CustomDialog.OnViewOkListener() {

            @Override
            public void onViewOk() {
                // With no OK listener the selection is dropped, but the dialog still closes.
                if (onSelectOkListener != null) {
                    onSelectOkListener.onSelectOk(scmv.getSelctContactList(), scmv.getSelectGroupList());
                }
                // Dismiss comes after the listener, so the listener reads the selection while the
                // dialog is still open.
                dialog.dismiss();

            }
        });
        dialog.setOnViewCancelListener(new CustomDialog.OnViewCancelListener() {

            @Override
            public void onViewCancel() {
                // This handler does not call dismiss(), unlike the OK path.
                if (onSelectCancelListener != null) {
                    onSelectCancelListener.onSelectCancel();
                }

            }
        });
    }

    /**
     * 显示.
     */
    public void show() {
        dialog.show();
    }

    /** 选择OK. */
    private OnSelectOkListener onSelectOkListener;

    /**
     * The listener interface for receiving onSelectOk events.
     * The class that is interested in processing a onSelectOk
     * event implements this interface, and the object created
     * with that class is registered with a component using the
     * component's setOnSelectOkListener method. When
     * the onSelectOk event occurs, that object's appropriate
     * method is invoked.
     */
    public static interface OnSelectOkListener {

        /**
         * 确定按钮监听器.
         *
         * @param contacts
         *            选择的联系人.
         * @param groups
         *            选择的公共选组.
         */
        void onSelectOk(List<Contact> contacts, List<ContactGroup> groups);

    }

    /**
     * 设置选择OK监听器.
     *
     * @param onSelectOkListener
     *            the new on select ok listener
     */
    public void setOnSelectOkListener(OnSelectOkListener onSelectOkListener) {
        // The listener field is read only when OK is pressed, so it can be set any time before
        // then, including after show().
        this.onSelectOkListener = onSelectOkListener;
    }

    /** 选择取消. */
    private OnSelectCancelListener onSelectCancelListener;

    /**
     * 选择取消监听器.
     */
    public static interface OnSelectCancelListener {

        /**
         * 取消按钮点击事件.
         */
        void onSelectCancel();
    }

    /**
     * 设置选择取消监听器.
     *
     * @param onSelectCancelListener
     *            the new on select cancel listener
     */
    public void setOnSelectCancelListener(OnSelectCancelListener onSelectCancelListener) {
        // Read only when cancel fires, so a null listener just skips the callback.
        this.onSelectCancelListener = onSelectCancelListener;
    }

    /**
     * 是否允许选择公共联系人组.
     *
     * @return true, 允许选择组.
     */
    public boolean isGroupSelectAble() {
        return scmv.isGroupSelectAble();
    }

    /**
     * 设置是否允许选择联系人组.
     *
     * @param groupSelectAble
     *            为true,则允许选择联系人组
     */
    public void setGroupSelectAble(boolean groupSelectAble) {
        this.scmv.setGroupSelectAble(groupSelectAble);
    }

    /**
     * 设置已经选择的联系人.
     *
     * @param contacts
     *            已经选择的联系人列表
     */
    public void setSelectedContacts(List<Contact> contacts) {
        // scmv is built in the constructor, so this can be called before show().
        this.scmv.setSelectContactList(contacts);
    }

    /**
     * Checks if is 第三方私有联系人 is visable.
     *
     * @return true if 第三方私有联系人 is visable
     */
    public boolean isCustomCategoryVisable() {
        return customCategoryVisable;
    }

    /**
     * Sets the custom category visable.
     *
     * @param customCategoryVisable
     *            the new custom category visable
     */
    public void setCustomCategoryVisable(boolean customCategoryVisable) {
        // Updates the stored flag and passes the new value on to the main view.
        this.customCategoryVisable = customCategoryVisable;
        scmv.setCustomCategoryVisable(customCategoryVisable);
    }

    /**
     * 移动电话是否可见.
     *
     * @return 移动电话是否可见
     */
    public boolean isMoblieNoVisable() {
        return scmv.isMoblieNoVisable();
    }

    /**
     * 设置移动电话可见性.
     *
     * @param moblieNoVisable
     *            为true,则可见
     */
    public void setMoblieNoVisable(boolean moblieNoVisable) {
        scmv.setMoblieNoVisable(moblieNoVisable);
    }

    /**
     * 第三方联系人是否可见.
     *
     * @return 第三方联系人是否可见
     */
    public boolean isContactGlobalVisable() {
        return scmv.isContactGlobalVisable();
    }

    /**
     * 设置第三方联系人可见性.
     *
     * @param contactGlobalVisable
     *            为true,则可见
     */
    public void setContactGlobalVisable(boolean contactGlobalVisable) {
        scmv.setContactGlobalVisable(contactGlobalVisable);
    }

    /**
     * Gets the custom dialog.
     *
     * @return the custom dialog
     */
    public CustomDialog getCustomDialog() {
        // Gives direct access to the dialog, so callers can dismiss it without either listener
        // running.
        return dialog;
    }

    /**
     * 是否存在有电话或者邮箱.
     *
     * @return true, 是
     */
    public boolean isPhoneFilter() {
        return scmv.isPhoneFilter();
    }

    /**
     * 设置多过滤条件，要求选择的联系人存在有电话或者邮箱.
     *
     * @param isPhoneFilter
     *            为true, 则过滤
     */
    public void setPhoneFilter(boolean isPhoneFilter) {
        scmv.setPhoneFilter(isPhoneFilter);
    }
}

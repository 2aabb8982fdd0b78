package com.eltevo.smartbox.client.ui.pad.selectcontact.group;

import android.content.Context;
import android.view.View;

import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.client.ui.pad.selectcontact.CustomDialog;
import com.eltevo.smartbox.client.ui.pad.selectcontact.DisplayDimen;

import java.util.List;

/**
 * 选择公共选组对象.
 */
public class SelectGroupDialog {
    /** 选组主界面. */
    private SelectGroupMainView sgmv;
    /** 上下文. */
    private Context context;
    /** 跟视图. */
    private View parent;
    /** 选择对话框. */
    private CustomDialog dialog;
    /** The contact service. */
    private ContactService contactService;

    /**
     * 构造函数.
     * 
     * @param context
     *            上下文
     * @param parent
     *            跟视图
     */
    public SelectGroupDialog(Context context, View parent, ContactService contactService) {
        this.parent = parent;
        this.context = context;
        this.contactService = contactService;
        // create() runs inside the constructor, so parent, context and contactService must be
        // assigned before it.
        create();
    }

    /**
     * 创建
     */
    private void create() {
        sgmv = new SelectGroupMainView(context, contactService);
        dialog = new CustomDialog(context, parent);
        // The instance is not kept; it is built only for what its constructor does with the
        // context.
        new DisplayDimen(context);
        // This must come after the dialog is created, because setSelectDialogTitle writes to
        // dialog and would throw a NullPointerException if dialog were still null.
        setSelectDialogTitle("公共选组");
        dialog.setContentView(sgmv.makeNewView(), new CustomDialog.OnViewOkListener() {

            @Override
            public void onViewOk() {
                // The listener gets the selection before the receiver is released and before the
                // dialog is dismissed.
                if (null != onSelectGroupOkListener) {
                    onSelectGroupOkListener.onSelectGroupOk(sgmv.getSelectGroupList());
                }

                // 注意： 广播接收要释放
                sgmv.unregisterReceiver();

                // Dismissed last, after the selection has been handed over and the receiver
                // released.
                dialog.dismiss();
            }
        });
        dialog.setOnViewCancelListener(new CustomDialog.OnViewCancelListener() {

            @Override
            public void onViewCancel() {
                // Cancel releases the receiver too, but does not call dismiss() here.
                if (null != onSelectGroupCancelListener) {
                    onSelectGroupCancelListener.onSelectGroupCancel();
                }

                // 注意： 广播接收要释放
                sgmv.unregisterReceiver();
            }
        });
    }

    /**
     * Sets the select dialog title.
     * 
     * @param title
     *            the new select dialog title
     */
    public void setSelectDialogTitle(String title) {
        dialog.setDialogTitle(title);
    }

    /**
     * 显示.
     */
    public void show() {
        dialog.show();
    }

    /** 选择公共选组OK监听器. */
    private OnSelectGroupOkListener onSelectGroupOkListener;

    /**
     * The listener interface for receiving onSelectGroupOk events.
     * The class that is interested in processing a onSelectGroupOk
     * event implements this interface, and the object created
     * with that class is registered with a component using the
     * component's setOnSelectGroupOkListener method. When
     * the onSelectGroupOk event occurs, that object's appropriate
     * method is invoked.
     */
    public static interface OnSelectGroupOkListener {

        /**
         * 选择公共选组OK.
         * 
         * @param groups
         *            the groups
         */
        void onSelectGroupOk(List<ContactGroup> groups);
    }

    /**
     * 设置选择公共选组OK监听器.
     * 
     * @param onSelectGroupOkListener
     *            the new on select group ok listener
     */
    public void setOnSelectGroupOkListener(OnSelectGroupOkListener onSelectGroupOkListener) {
        this.onSelectGroupOkListener = onSelectGroupOkListener;
    }

    /** 选择公共选组取消监听器. */
    private OnSelectGroupCancelListener onSelectGroupCancelListener;

    /**
     * The listener interface for receiving onSelectGroupCancel events.
     * The class that is interested in processing a onSelectGroupCancel
     * event implements this interface, and the object created
     * with that class is registered with a component using the
     * component's setOnSelectGroupCancelListener method. When
     * the onSelectGroupCancel event occurs, that object's appropriate
     * method is invoked.
     */
    public static interface OnSelectGroupCancelListener {

        /**
         * 选择公共选组取消.
         */
        void onSelectGroupCancel();
    }

    /**
     * 设置选择公共选组取消监听器.
     * 
     * @param onSelectGroupCancelListener
     *            the new on select group cancel listener
     */
    public void setOnSelectGroupCancelListener(OnSelectGroupCancelListener onSelectGroupCancelListener) {
        this.onSelectGroupCancelListener = onSelectGroupCancelListener;
    }

    /**
     * 设置已经选择的公共选组.
     * 
     * @param groups
     *            已经选择的公共选组列表
     */
    public void setSelectedGroup(List<ContactGroup> groups) {
        // sgmv exists from construction, so preselected groups can be set before show().
        sgmv.setSelectGroupList(groups);
    }

    /**
     * 获取定制对话框.
     * 
     * @return 对话框
     */
    public CustomDialog getCustomDialog() {
        return this.dialog;
    }
}

/*
 * Shows the signed-in user's own profile as read-only text, with an avatar and a signature box.
 * onCreate binds the views first and then fills them, because initData writes into those view
 * fields. initData reads the user from the self manager and cleans up the phone values. It then
 * fills the text fields, loads the avatar bytes through the contact service and decodes them into
 * a bitmap. Last, it attaches one shared long-press handler that copies a field's text. If there
 * is no user, the layout stays as inflated and no listeners are attached.
 */
package com.eltevo.smartbox.phone.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.UserInfo;
import com.eltevo.smartbox.client.ClientManager;
import com.eltevo.smartbox.client.ui.Title2Activity;
import com.eltevo.smartbox.client.ui.util.UtilString;
import com.eltevo.smartbox.phone.R;

public class UserInfoActivity extends Title2Activity {
    public static final String INTENT_PARAM_CONTACT_UID = "contact.uid";

    // 声明用户资料控件引用
    private TextView tvUserDetailName;
    private TextView tvUserDetailDept;
    private TextView tvUserDetailUnit;
    private TextView tvUserDetailMail;
    private TextView tvUserDetailFax;
    private TextView tvUserDetailOfficePhone;
    private TextView tvUserDetailMobliePhone;
    private EditText etUserDetailSignature;
    private TextView tvSignatureEdit;
    private ImageView ivIcon;

    private ContactService contactService;
    private String mobilePhone = null;
    private String officePhone = null;
    private String emailAddress = null;
    private byte[] iconBytes = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        setTitle("个人信息");
        getWholeLayout().setBackgroundColor(Color.WHITE);
        setImageButtonBackIsBackspace(true);

        // This must run before initData, because setValue, setImageIcon and registerListener all
        // use these view references and would hit null fields otherwise.
        initViews();
        initData();
    }

    /**
     * 读取当前用户信息并显示
     */
    private void initData() {
        // When this returns null, none of the steps below run, so no text, icon or long-press
        // handler is set.
        UserInfo user = getSelfManager().getSelfInfo().getUser();

        if (user != null) {
            // 手机
            mobilePhone = user.getUserMonbilePhone();
            // A null value or the placeholder "无" is turned into an empty string, so the field
            // shows blank. The email address below is passed through unchanged.
            if (mobilePhone == null || mobilePhone.equals("无")) {
                mobilePhone = "";
            }

            // 座机
            officePhone = user.getUserOfficePhone();
            if (officePhone == null || officePhone.equals("无")) {
                officePhone = "";
            }

            // 邮箱
            emailAddress = user.getUserEmail();
            // The order matters: the phone fields are normalised above because setValue reads
            // these fields, not the user object. setValue also replaces contactService, and
            // setImageIcon then uses that service.
            setValue(user);
            setImageIcon(user);
            registerListener();
        }
    }

    /**
     * The user's icon code picks the image, and a fixed code is used when the user has none. If
     * the lookup throws, iconBytes keeps its earlier value (null on the first call), so the view
     * gets a null bitmap.
     */
    private void setImageIcon(UserInfo user){
        try{
            if(user.getIconCode() != null){
                iconBytes = getContactService().getIconBytes(user.getIconCode());
            }else{
                iconBytes = getContactService().getIconBytes("SYS001");
            }
        }catch(Exception e){
        }
        ivIcon.setImageBitmap(getPicFromBytes(iconBytes, null));
    }

    /**
     * Null bytes give null. Null options use the default decode. BitmapFactory also returns null
     * when the bytes cannot be decoded.
     */
    private Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    /**
     * 注册监听器
     */
    private void registerListener(){
        // One listener instance is shared by six TextViews, so the cast always holds. Returning
        // false leaves the long press unconsumed. The unit and signature views get no listener.
        View.OnLongClickListener listener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                TextView tv = (TextView)v;
                UtilString.copyClipboardorEmail(tv.getText().toString(), UserInfoActivity.this);
                return false;
            }
        };

        // 名字长按监听器
        tvUserDetailName.setOnLongClickListener(listener);

        // 部门长按监听器
        tvUserDetailDept.setOnLongClickListener(listener);

        // 邮件长按监听器
        tvUserDetailMail.setOnLongClickListener(listener);

        // 传真长按监听器
        tvUserDetailFax.setOnLongClickListener(listener);

        // 办公室电话长按监听器
        tvUserDetailOfficePhone.setOnLongClickListener(listener);

        // 手机号长按监听器
        tvUserDetailMobliePhone.setOnLongClickListener(listener);

    }

    /**
     * Fetched lazily and cached in the field. The cache can already hold the service that setValue
     * stored, and in that case this returns it without asking ClientManager.
     */
    private ContactService getContactService(){
        if(contactService == null){
            contactService = ClientManager.fromContext(this).getClient()
                    .getContactService();
        }

        return contactService;
    }

    /**
     * 初始化界面的一些控件
     */
    private void initViews() {
        // Each cast must match the widget type in activity_user_detail, or a ClassCastException is
        // thrown at startup.
        tvUserDetailName = (TextView)this.findViewById(R.id.user_tv_detail_name);
        tvUserDetailDept = (TextView)this.findViewById(R.id.user_tv_detail_dept);
        tvUserDetailUnit = (TextView)this.findViewById(R.id.user_detail_unit);
        tvUserDetailMail = (TextView)this.findViewById(R.id.user_detail_email);
        tvUserDetailFax = (TextView)this.findViewById(R.id.user_detail_fax);
        tvUserDetailOfficePhone = (TextView)this.findViewById(R.id.user_detail_officePhone);
        tvUserDetailMobliePhone = (TextView)this.findViewById(R.id.user_detail_mobilephone);
        etUserDetailSignature = (EditText)this.findViewById(R.id.user_et_detail_signature);
        tvSignatureEdit = (TextView)this.findViewById(R.id.signature_tv);
        ivIcon = (ImageView)this.findViewById(R.id.user_iv_detail_icon);
    }


    private void setValue(UserInfo user){
        // 姓名
        tvUserDetailName.setText(user.getUserFullName());

        // 单位
        String temp = "";
        // A null or empty unit name both display as an empty string.
        if(!(user.getUnitName() == null || user.getUnitName().equals(""))){
            temp = user.getUnitName();
        }
        tvUserDetailUnit.setText(temp);

        // 部门
        tvUserDetailDept.setText(user.getOrgName() == null ? "" : user.getOrgName());

        // 邮箱
        tvUserDetailMail.setText(emailAddress);

        // 传真
        tvUserDetailFax.setText(user.getUserFax());

        // 办公电话
        tvUserDetailOfficePhone.setText(officePhone);

        // 手机号
        tvUserDetailMobliePhone.setText(mobilePhone);

        // 个性签名
        etUserDetailSignature.setText(user.getSignature());

        // Overwrites the cached service with the one from getClient(), so the icon fetch that
        // follows in initData goes through this instance.
        contactService = getClient().getContactService();
    }

    /**
     * Only delegates to the superclass; nothing is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

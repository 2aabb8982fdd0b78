/*
 * Adds one contact from a JSON request sent by the web page, either to the device contacts
 * provider or to the SIM card. add checks the write-contacts permission and parses the request
 * into the shared info field. It then calls keepNumberToPhone or keepNumberToSIM according to the
 * parsed type. Both helpers write through the content resolver and report a failure to the page
 * through AsyncException before returning false. On success add sends a ContactAddInfo on the same
 * callback id, so the page's real answer always arrives asynchronously while add itself returns
 * End().
 */
package com.eltevo.saaswebview.serviceModelFactory;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.eltevo.saaswebview.activity.BaseActivity;
import com.eltevo.saaswebview.dataInfo.ContactAddInfo;
import com.eltevo.saaswebview.dataInfo.ContactsInfo;
import com.eltevo.saaswebview.utiletool.permissionUtils.SaasPermissonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsService extends Service {
    /**
     * Parsed contact for the current add call. It is rebuilt at the start of every call and read
     * by both save helpers, which take no arguments, so they must run only after parsing has
     * finished.
     */
    private ContactsInfo info;

    /**
     * Returns End() on every path that doesn't throw. The outcome reaches the page through the
     * callback id instead: a ContactAddInfo on success, or an Exception from AsyncException on
     * failure.
     */
    public ServiceResult add(String data) {
        if (!SaasPermissonUtils.hasPermissions(getContext(),
                Manifest.permission.WRITE_CONTACTS)) {
            // This only starts the permission request. The SecurityException right after ends this
            // call whatever the user chooses, so the page has to call add again once access is
            // granted.
            SaasPermissonUtils.requestPermissions(this,
                    "请开启存储联系人权限!", 10,
                    new String[]{Manifest.permission.WRITE_CONTACTS});
            throw new SecurityException("没有写联系人的权限");
        }
        // A fresh object per call keeps fields from an earlier contact out of this one.
        info = new ContactsInfo();
        Log.i("contactsService", "add: " + data);
        try {
            JSONObject object = new JSONObject(data);
//1.保存到哪里type
            if (!object.isNull("type")) {
                // "phone" sets keepPhone to true and "sim" sets it to false. Any other value, or a
                // missing type, leaves keepPhone as ContactsInfo starts it.
                String type = object.getString("type");
                switch (type) {
                    case "phone":
                        info.setKeepPhone(true);
                        break;
                    case "sim":
                        info.setKeepPhone(false);
                        break;
                    default:
                        break;
                }
            }
//2.contact
            if (!object.isNull("contact")) {
                // contact is read with getString and then parsed again, so it may arrive either as
                // a nested object or as a JSON-encoded string.
                String test = object.getString("contact");
                Log.i("devTest", "add: " + test);
                JSONObject contactObject = new JSONObject(test);
                //id
                if (!contactObject.isNull("id")) {
                    String id = contactObject.getString("id");
                }
                //displayName
                if (!contactObject.isNull("displayName")) {
                    String displayName = contactObject.getString("displayName");
                    info.setDisplayName(displayName);
                }
                //name
                if (!contactObject.isNull("name")) {
                    String name = contactObject.getString("name");
                    info.setName(name);
                }
                //nickname
                if (!contactObject.isNull("nickname")) {
                    String nickname = contactObject.getString("nickname");
                    info.setNickname(nickname);
                }
                //phoneNumbers每一个，数组里包含一个电话实体类
                if (!contactObject.isNull("phoneNumbers")) {
                    JSONArray phoneNum = contactObject.getJSONArray("phoneNumbers");
                    Log.i("devTest", "add: phoneNumbers  " + phoneNum);
                    // Entries go one by one through the same setters on info. A malformed entry is
                    // logged by the inner catch, and the loop moves on to the next entry without
                    // failing the request.
                    for (int i = 0; i < phoneNum.length(); i++) {
                        JSONObject phoneObject = null;
                        try {
                            phoneObject = phoneNum.getJSONObject(i);//获得第i个phoneNum的数组对象里，包含四个属性type,value,perferred,id
                            if (!phoneObject.isNull("type")) {
                                String type = phoneObject.getString("type");
                                info.setPhoneNumType(type);
                            }
                            if (!phoneObject.isNull("value")) {
                                String value = phoneObject.getString("value");
                                info.setPhoneNumValue(value);
                            }
                            if (!phoneObject.isNull("preferred")) {
                                // A non-boolean preferred throws here and lands in the inner
                                // catch. By then this entry's type and value have already been
                                // passed to info.
                                boolean preferred = phoneObject.getBoolean("preferred");
                                info.setPhoneNumPreferred(preferred);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                //emails
                if (!contactObject.isNull("emails")) {
                    JSONArray emails = contactObject.getJSONArray("emails");
                    Log.i("devTest", "add: emails  " + emails);
                    // Same per-entry handling as phone numbers: a bad entry is logged and skipped,
                    // and the loop continues.
                    for (int i = 0; i < emails.length(); i++) {
                        JSONObject emailobject = null;
                        try {
                            emailobject = emails.getJSONObject(i);//获得第i个email的数组对象里，包含四个属性type,value,perferred,id
                            if (!emailobject.isNull("type")) {
                                String type = emailobject.getString("type");
                                info.setEmailType(type);
                            }
                            if (!emailobject.isNull("value")) {
                                String value = emailobject.getString("value");
                                info.setEmailValue(value);
                            }
                            if (!emailobject.isNull("preferred")) {
                                boolean preferred = emailobject.getBoolean("preferred");
                                info.setEmailPreferred(preferred);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                //birthday
                if (!contactObject.isNull("birthday")) {
                    String birthday = contactObject.getString("birthday");
                    info.setBirthday(birthday);
                }
                //organizations
                if (!contactObject.isNull("organizations")) {
                    JSONArray organizations = contactObject.getJSONArray("organizations");
                    // Unlike the phone and email loops, this loop has no inner catch. A non-object
                    // entry or a non-boolean preferred throws to the outer catch, which reports
                    // 数据格式错误, and nothing is saved.
                    for (int i = 0; i < organizations.length(); i++) {
                        JSONObject organizationsobject = organizations.getJSONObject(i);
                        if (!organizationsobject.isNull("type")) {
                            String type = organizationsobject.getString("type");
                            info.setContactOrganizationType(type);
                        }
                        if (!organizationsobject.isNull("name")) {
                            String departname = organizationsobject.getString("name");
                            info.setContactOrganizationName(departname);
                        }
                        if (!organizationsobject.isNull("department")) {
                            String department = organizationsobject.getString("department");
                            info.setContactOrganizationdepartment(department);
                        }
                        if (!organizationsobject.isNull("title")) {
                            String title = organizationsobject.getString("title");
                            info.setContactOrganizationtitle(title);
                        }
                        if (!organizationsobject.isNull("preferred")) {
                            boolean preferred = organizationsobject.getBoolean("preferred");
                            info.setContactOrganizationpreferred(preferred);
                        }
                    }

                }

            }
            // A failed save has answered the page through AsyncException.
            if (info.isKeepPhone()) {
                // keepNumberToPhone also returns false when the context is not a BaseActivity. In
                // that case it writes nothing and sends nothing.
                if (!keepNumberToPhone()) {
                    return End();
                }
            } else if (!keepNumberToSIM()) {
                return End();
            }
            AsyncServiceResult asr = new AsyncServiceResult();
            asr.setCallbackID(getCallbackId());
            asr.setWebView(getWebView());
            asr.setContext(getContext());
            // Reports the raw contact id set by keepNumberToPhone; the SIM path has none (no id).
            ContactAddInfo addInfo = new ContactAddInfo(info.getRawContactId());
            asr.setData(addInfo);
            // The success reply is sent asynchronously, and add still falls through to End()
            // below.
            asr.execute();
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached for malformed top-level JSON, a malformed contact string or a bad
            // organization entry. All of these happen before any save, so nothing has been
            // written.
            AsyncException("数据格式错误");
        }

        return End();
    }


    private boolean keepNumberToSIM() {//存手机号码到sim卡里
        // SIM records go through the icc provider with only two columns. On this path just the
        // name and the phone number are kept; nickname, email, organization and birthday are not
        // written.
        Uri uri = Uri.parse("content://icc/adn");
        ContentValues values = new ContentValues();
        values.put("tag", info.getName());
        values.put("number", info.getPhoneNumValue());
        // The provider signals a refused row by returning null instead of a row uri.
        Uri resultUri = getContext().getContentResolver().insert(uri, values);
        Log.d("devTest", ">>>>>>new sim contact uri, " + resultUri);
        if (resultUri == null) {
            AsyncException("插入失败");
            return false;
        }
        return true;
    }

    private boolean keepNumberToPhone() {//存手机号码到手机里
        // Only a BaseActivity context leads to any insert.
        if (getContext() instanceof BaseActivity) {
            // A contact without a name is refused before anything is written.
            if (info.getName() == null) {
                AsyncException("没有姓名");
                return false;
            }
            // values is still empty here. Inserting an empty raw contact just allocates the row
            // whose id every data row below must reference.
            ContentValues values = new ContentValues();
            //先执行ContactsContract.RawContacts.CONTENT_URI的插入操作获取到rawContactId
            Uri uri = getContext().getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            if (uri == null) {
                AsyncException("插入失败");
                return false;
            }
            // The id is stored on info for the success reply and also kept locally for the data
            // rows.
            info.setRawContactId(ContentUris.parseId(uri));
            long rawContactId = ContentUris.parseId(uri);
            values.clear();
            //1.保存电话号码
            if (info.getPhoneNumValue() != null) {
                // TYPE_MOBILE is the fallback. A missing or unrecognised type such as "fax" keeps
                // it, while "company" maps to TYPE_WORK.
                int type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/phone_v2");
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, info.getPhoneNumValue());
                if (info.getPhoneNumType() != null) {
                    switch (info.getPhoneNumType()) {
                        case "mobile":
                            type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                            break;
                        case "home":
                            type = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
                            break;
                        case "company":
                            type = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
                            break;
                        default:
                            break;
                    }
                }
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, type);
                // The results of the phone, nickname, email, organization and birthday inserts are
                // not checked. Only the name row decides what this method returns.
                getContext().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
            //2.保存昵称
            if (info.getNickname() != null) {
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/nickname");
                String nickName = info.getNickname();
                values.put(ContactsContract.CommonDataKinds.Nickname.NAME, nickName);
                values.put(ContactsContract.CommonDataKinds.Nickname.TYPE, ContactsContract.CommonDataKinds.Nickname.TYPE_DEFAULT);
                getContext().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
            //3.保存邮箱
            if (info.getEmailValue() != null) {
                // The starting value stays when the email type is missing or is not mobile, home
                // or company.
                int type = 2;
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/email_v2");
                values.put(ContactsContract.CommonDataKinds.Email.DATA, info.getEmailValue());
                if (info.getEmailType() != null) {
                    switch (info.getEmailType()) {
                        case "mobile":
                            type = ContactsContract.CommonDataKinds.Email.TYPE_MOBILE;
                            break;
                        case "home":
                            type = 1;
                            break;
                        case "company":
                            type = ContactsContract.CommonDataKinds.Email.TYPE_WORK;
                            break;
                        default:
                            break;
                    }
                }
                values.put(ContactsContract.CommonDataKinds.Email.TYPE, type);
                getContext().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }

            //4.保存组织信息
            if (info.getContactOrganizationType() != null) {
                // The organization row is written only when a type was given. A name, department
                // or title sent without a type is never saved.
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/organization");
                //此参数的值为int类型，与cotacts.Organizatin.TYPE_WORK，TYPE_OTHER的参数相等
                //TYPE_WORK的参数为1，TYPE_OTHER的参数为2
                //如果是工作单位，使用TYPE_WORK
                if (info.getContactOrganizationType().equals("company")) {
                    // For this mime type DATA2 is the type column, DATA1 the company, DATA4 the
                    // title and DATA5 the department.
                    values.put(ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
                } else {
                    // Any type other than "company", for example "school", is stored as
                    // TYPE_OTHER.
                    values.put(ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Organization.TYPE_OTHER);
                }
                //只有当组织名称存在的时候才将该项值插入值数据库
                if (info.getContactOrganizationName() != null) {
                    // Each of name, department and title is added only when present, so absent
                    // fields stay out of the row.
                    values.put(ContactsContract.Data.DATA1, info.getContactOrganizationName());
                }
                //department
                if (info.getContactOrganizationdepartment() != null) {
                    values.put(ContactsContract.Data.DATA5, info.getContactOrganizationdepartment());
                }
                //title
                if (info.getContactOrganizationtitle() != null) {
                    values.put(ContactsContract.Data.DATA4, info.getContactOrganizationtitle());
                }
                getContext().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }


            //5.保存生日
            if (info.getBirthday() != null) {
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/contact_event");
                values.put(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
                // The birthday string is stored in START_DATE exactly as received; its format is
                // not checked.
                values.put(ContactsContract.CommonDataKinds.Event.START_DATE, info.getBirthday());
                getContext().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }


            //6.保存姓名
            if (info.getName() != null) {
                // The name row goes in last, and its insert result becomes the return value. Rows
                // written before it stay in place even when this insert fails.
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/name");//保存的为姓名，此行必须
                // data2 is the raw column key. For the name mime type it is the given-name column,
                // so the whole name string lands there.
                values.put("data2", info.getName());
                Uri testUri = getContext().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                if (testUri != null) {
                    return true;
                } else {
                    AsyncException("插入失败");
                    return false;
                }
            } else {
                AsyncException("没有姓名");
                return false;
            }
        }
        return false;
    }


    /**
     * Sends a failure to the page by wrapping the message in an Exception and delivering it on the
     * current callback id. The caller still decides what to return.
     */
    private void AsyncException(String exception) {//异步异常并返回到前台
        AsyncServiceResult asr = new AsyncServiceResult();
        asr.setCallbackID(getCallbackId());
        asr.setWebView(getWebView());
        asr.setData(new Exception(exception));
        asr.execute();
    }
}

/*
 * Fetches address-book data (contact categories, groups, contacts, icons) from a server and
 * converts the server-side types into the aidl types with TypeConversion. Each synchronous getter
 * builds a request, sends it with the inherited sendReq, drills into the response and returns null
 * on any exception. Each async variant sends with asyncSendReq and returns data at once when a
 * response comes back; otherwise it marks the result as updating, and the answer later reaches
 * requestHandler, which picks a per-request handler that calls the listener. Icons use two caches:
 * getIcon keeps files under the FileFactory directory's Icon folder, while asyncGetIcon and
 * onGetIconRequest use the IconDao that exists only between onSignOn and onSignOut.
 */
package com.eltevo.smartbox.service.impl;

import android.os.Environment;
import android.util.Log;

import com.eltevo.framework.io.FileFactory;
import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactCategory;
import com.eltevo.smartbox.aidl.ContactCategoryData;
import com.eltevo.smartbox.aidl.ContactCategoryUpdateListener;
import com.eltevo.smartbox.aidl.ContactData;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.ContactGroupData;
import com.eltevo.smartbox.aidl.ContactGroupUpdateListener;
import com.eltevo.smartbox.aidl.ContactUpdateListener;
import com.eltevo.smartbox.aidl.ContactsData;
import com.eltevo.smartbox.aidl.IconUpdateListener;
import com.eltevo.smartbox.common.FriendUidList;
import com.eltevo.smartbox.conversion.TypeConversion;
import com.eltevo.smartbox.request.ChangeSignatureRequest;
import com.eltevo.smartbox.request.ChangeUserInfoRequest;
import com.eltevo.smartbox.request.GetContactsByContactCodesRequest;
import com.eltevo.smartbox.request.GetIconRequest;
import com.eltevo.smartbox.request.GetUsingIconRequest;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.response.GetContactsByContactCodesResponse;
import com.eltevo.smartbox.response.GetIconResponse;
import com.eltevo.smartbox.response.GetUsingIconResponse;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.service.ServiceContext;
import com.eltevo.smartbox.service.database.IconDao;
import com.eltevo.smartbox.xtbg.ContactCategoryList;
import com.eltevo.smartbox.xtbg.ContactGroupList;
import com.eltevo.smartbox.xtbg.ContactList;
import com.eltevo.smartbox.xtbg.GetContactCategorysRequest;
import com.eltevo.smartbox.xtbg.GetContactCategorysResponse;
import com.eltevo.smartbox.xtbg.GetContactGroupsByCategoryRequest;
import com.eltevo.smartbox.xtbg.GetContactGroupsByCategoryResponse;
import com.eltevo.smartbox.xtbg.GetContactGroupsByParentGroupRequest;
import com.eltevo.smartbox.xtbg.GetContactGroupsByParentGroupResponse;
import com.eltevo.smartbox.xtbg.GetContactRequest;
import com.eltevo.smartbox.xtbg.GetContactResponse;
import com.eltevo.smartbox.xtbg.GetContactsRequest;
import com.eltevo.smartbox.xtbg.GetContactsResponse;
import com.eltevo.smartbox.xtbg.QueryContactRequest;
import com.eltevo.smartbox.xtbg.QueryContactResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AddressBookService extends BaseService {

    /**
     * Database cache for icons read by asyncGetIcon and written by onGetIconRequest; it is
     * non-null only after onSignOn and before onSignOut, so asyncGetIcon must be called inside a
     * signed-on session or it throws NullPointerException.
     */
    private IconDao iconDao;

    public AddressBookService(ServiceContext context) {
        super(context);
    }

    @Override
    protected void onSignOn() {
        // The null check makes a repeated sign-on keep the open DAO instead of opening a second
        // one.
        if (iconDao == null)
            iconDao = new IconDao(context);
    }

    @Override
    protected void onSignOut() {
        // Closing and clearing the field means the next onSignOn opens a fresh DAO rather than
        // reusing a closed one.
        if (iconDao != null) {
            iconDao.close();
            iconDao = null;
        }
    }

    /**
     * Sends the request synchronously and converts the single contact in the response; any
     * exception, including a failed cast or a null along the chain, is swallowed and the method
     * returns null.
     */
    public Contact getContact(String contactUid) {
        GetContactRequest req = new GetContactRequest();
        req.setContactUid(contactUid);
        Contact contact = null;
        try {
            Response resp = sendReq(req);
            GetContactResponse getContactResponse = ((GetContactResponse) resp);
            com.eltevo.smartbox.xtbg.Contact xtbgContact = getContactResponse
                    .getContact();
            contact = TypeConversion.toContact(xtbgContact);
        } catch (Exception e) {
        }
        return contact;
    }

    /**
     * Walks response, then category list, then category array before converting; a null at any
     * step throws inside the try, so the caller only ever sees a converted array or null.
     */
    public ContactCategory[] getContactCategorys() {
        GetContactCategorysRequest req = new GetContactCategorysRequest();
        ContactCategory[] contactCategorys = null;
        try {
            Response resp = sendReq(req);
            GetContactCategorysResponse getContactCategorysResponse = ((GetContactCategorysResponse) resp);
            ContactCategoryList contactCategoryList = getContactCategorysResponse
                    .getContactCategoryList();
            com.eltevo.smartbox.xtbg.ContactCategory[] contactCategory = contactCategoryList
                    .getContactCategory();
            contactCategorys = TypeConversion.toContactCategory(contactCategory);
        } catch (Exception e) {
        }
        return contactCategorys;
    }

    /**
     * Lists the groups under a category code; it follows the same response, list, array, convert
     * chain as getContactGroupsByParentGroup, and any failure yields null.
     */
    public ContactGroup[] getContactGroupsByCategory(String parentCategoryCode) {
        GetContactGroupsByCategoryRequest req = new GetContactGroupsByCategoryRequest();
        req.setParentCategoryCode(parentCategoryCode);
        ContactGroup[] contactGroups = null;
        try {
            Response resp = sendReq(req);
            GetContactGroupsByCategoryResponse getContactGroupsByCategoryResponse = ((GetContactGroupsByCategoryResponse) resp);
            ContactGroupList contactCategoryList = getContactGroupsByCategoryResponse
                    .getContactGroupList();
            com.eltevo.smartbox.xtbg.ContactGroup[] contactCategory = contactCategoryList
                    .getContactGroup();
            contactGroups = TypeConversion.toContactGroup(contactCategory);
        } catch (Exception e) {
        }
        return contactGroups;
    }

    /**
     * Same chain as getContactGroupsByCategory but keyed by a parent group code, so groups can be
     * walked down level by level.
     */
    public ContactGroup[] getContactGroupsByParentGroup(String parentGroupCode) {
        GetContactGroupsByParentGroupRequest req = new GetContactGroupsByParentGroupRequest();
        req.setParentGroupCode(parentGroupCode);
        ContactGroup[] contactGroups = null;
        try {
            Response resp = sendReq(req);
            GetContactGroupsByParentGroupResponse getContactGroupsByParentGroupResponse = ((GetContactGroupsByParentGroupResponse) resp);
            ContactGroupList contactCategoryList = getContactGroupsByParentGroupResponse
                    .getContactGroupList();
            com.eltevo.smartbox.xtbg.ContactGroup[] contactCategory = contactCategoryList
                    .getContactGroup();
            contactGroups = TypeConversion.toContactGroup(contactCategory);
        } catch (Exception e) {
        }
        return contactGroups;
    }

    /**
     * Returns the contacts of one group, or null when the request or any step of the conversion
     * fails.
     */
    public Contact[] getContacts(String groupCode) {
        GetContactsRequest req = new GetContactsRequest();
        req.setGroupCode(groupCode);
        Contact[] contacts = null;
        try {
            Response resp = sendReq(req);
            GetContactsResponse getContactsResponse = ((GetContactsResponse) resp);
            ContactList contactCategoryList = getContactsResponse
                    .getContactList();
            com.eltevo.smartbox.xtbg.Contact[] contactCategory = contactCategoryList
                    .getContact();
            contacts = TypeConversion.toContact(contactCategory);
        } catch (Exception e) {
        }
        return contacts;
    }

    /**
     * Unlike the other contact lookups, this request and its response use the common package
     * types, so the codes are wrapped in a FriendUidList and the result is converted with
     * toContactForOld.
     */
    public Contact[] getContactsByContactCodes(String[] contactCodes) {
        FriendUidList fl = new FriendUidList();
        fl.setFriendUid(contactCodes);
        GetContactsByContactCodesRequest req = new GetContactsByContactCodesRequest();
        req.setContactCodeList(fl);
        Contact[] contacts = null;
        try {
            Response resp = sendReq(req);
            GetContactsByContactCodesResponse getContactsByContactCodesResponse = ((GetContactsByContactCodesResponse) resp);
            com.eltevo.smartbox.common.ContactList contactCategoryList = getContactsByContactCodesResponse
                    .getContactList();
            com.eltevo.smartbox.common.Contact[] contactCategory = contactCategoryList
                    .getContact();
            contacts = TypeConversion.toContactForOld(contactCategory);
        } catch (Exception e) {
        }
        return contacts;
    }

    /**
     * queryPara and rcount are passed to the request unchanged; a null result means the request
     * failed, not only that nothing matched.
     */
    public Contact[] queryContact(String queryPara, int rcount) {
        QueryContactRequest req = new QueryContactRequest();
        req.setQueryPara(queryPara);
        req.setRcount(rcount);
        Contact[] contacts = null;
        try {
            Response resp = sendReq(req);
            QueryContactResponse queryContactResponse = ((QueryContactResponse) resp);
            ContactList contactCategoryList = queryContactResponse
                    .getContactList();
            com.eltevo.smartbox.xtbg.Contact[] contactCategory = contactCategoryList
                    .getContact();
            contacts = TypeConversion.toContact(contactCategory);
        } catch (Exception e) {
        }
        return contacts;
    }

    /**
     * Checks the file cache first and falls back to the server. For icon code "a", the cached path
     * is the FileFactory directory plus "/Icon/a"; when that file exists it is read and returned,
     * otherwise the icon is downloaded, written to that path and returned.
     */
    public byte[] getIcon(String iconCode) {
        File icondir = new File(
                FileFactory.getDirPath(context) + "/Icon/");
        byte[] iconBytes = null;

        if (isFileExist(iconCode)) {
            iconBytes = getIconByLocal(icondir, iconCode);
        } else {

            GetIconRequest req = new GetIconRequest();
            req.setIconCode(iconCode);
            try {
                Response resp = sendReq(req, false);
                GetIconResponse getIconResponse = ((GetIconResponse) resp);
                iconBytes = getIconResponse.getIcon();
                // A null icon is returned without writing a file, so the next call for the same
                // code asks the server again.
                if (iconBytes == null)
                    iconBytes = null;
                else {
                    InputStream is = new ByteArrayInputStream(iconBytes);
                    // saveIconInLocal logs its own IO errors and does not rethrow them, so the
                    // downloaded bytes are still returned when saving fails.
                    saveIconInLocal(is, icondir, iconCode);
                }
            } catch (Exception e) {
                // Any failure in sending, casting or saving leaves the caller with null.
                iconBytes = null;
            }
        }
        return iconBytes;
    }

    /**
     * Reports a cached icon only when external storage is mounted and the file exists; when
     * storage is not mounted it returns false, so getIcon always goes to the server.
     */
    private boolean isFileExist(String iconCode) {
        boolean isexist = false;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File f = new File(FileFactory.getDirPath(context) + "/Icon/"
                    + iconCode);
            isexist = f.exists();
        } else {
            isexist = false;
        }

        return isexist;
    }

    /**
     * Reads the whole cached file into a buffer sized from File.length cast to int; any exception
     * is logged under the tag "icon" and null is returned.
     */
    private byte[] getIconByLocal(File icondir, String iconCode) {
        byte[] iconBytes;
        {
            FileInputStream fis = null;
            try {
                File imageFile = new File(icondir, iconCode);

                iconBytes = new byte[(int) imageFile.length()];
                fis = new FileInputStream(imageFile);
                fis.read(iconBytes);
            } catch (Exception e) {
                Log.e("icon", "", e);
                iconBytes = null;
            } finally {
                // A failure on close is ignored, so bytes that were already read are still
                // returned.
                try {
                    if (fis != null)
                        fis.close();
                } catch (IOException e) {
                }
            }
        }
        return iconBytes;
    }

    /**
     * Creates the Icon directory tree on first use, then copies the stream to the file in
     * 1024-byte chunks until read returns 0 or -1.
     */
    private void saveIconInLocal(InputStream is, File icondir, String iconcode) {
        if (!icondir.exists())
            icondir.mkdirs();

        File f = new File(icondir, iconcode);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            int size = 0;
            byte[] buf = new byte[1024];
            while ((size = is.read(buf)) > 0)
                fos.write(buf, 0, size);
            fos.close();
            // Setting fos to null after a successful close means an error from is.close() below
            // does not delete the complete file in the catch block.
            fos = null;
            is.close();
        } catch (IOException e) {
            Log.e("icon", "", e);
            // Only an unfinished write leaves fos non-null; deleting that partial file keeps
            // isFileExist from later treating a truncated icon as cached.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                }
                f.delete();
            }
        }

    }

    /**
     * Returns the icon from the IconDao when present. On a miss it returns null at once and sends
     * an async request; the reply goes to onGetIconRequest, which stores the bytes in the DAO so
     * later calls for the same code hit the cache.
     */
    public byte[] asyncGetIcon(String iconCode, IconUpdateListener iul) {
        byte[] iconBytes = iconDao.get(iconCode);
        if (iconBytes == null) {
            GetIconRequest req = new GetIconRequest();
            req.setIconCode(iconCode);
            asyncSendReq(req, iul, false, null);
            iconBytes = null;
        }
        return iconBytes;
    }

    /**
     * When asyncSendReq returns a response, the contact is filled in and updating is false. When
     * it returns null, updating is true and the contact arrives later through cul by way of
     * onGetContactRequest. Unlike getContact, exceptions here are not caught and reach the caller.
     */
    public ContactData asyncGetContactData(String contactUid,
                                           ContactUpdateListener cul) {
        ContactData contactData = new ContactData();
        GetContactRequest req = new GetContactRequest();
        req.setContactUid(contactUid);
        Response resp = asyncSendReq(req, cul);
        if (resp != null) {
            contactData.setUpdating(false);
            GetContactResponse gcr = (GetContactResponse) resp;
            com.eltevo.smartbox.xtbg.Contact contact = gcr.getContact();
            contactData.setContact(TypeConversion.toContact(contact));
        } else {
            contactData.setUpdating(true);
        }
        return contactData;
    }

    /**
     * Same immediate-or-updating pattern for categories; a later result is delivered through
     * onGetContactCategorysRequest.
     */
    public ContactCategoryData asyncGetContactCategorysData(
            ContactCategoryUpdateListener cculs) {
        ContactCategoryData ccd = new ContactCategoryData();
        GetContactCategorysRequest req = new GetContactCategorysRequest();
        Response resp = asyncSendReq(req, cculs);
        if (resp != null) {
            ccd.setUpdating(false);
            GetContactCategorysResponse gccr = (GetContactCategorysResponse) resp;
            com.eltevo.smartbox.xtbg.ContactCategory[] contactCategorys = gccr
                    .getContactCategoryList().getContactCategory();
            ccd.setContactCategories(TypeConversion
                    .toContactCategory(contactCategorys));
        } else {
            ccd.setUpdating(true);
        }
        return ccd;
    }

    /**
     * Same immediate-or-updating pattern for the groups of a category; a later result is delivered
     * through onGetContactGroupsByCategoryRequest.
     */
    public ContactGroupData asyncGetContactGroupsByCategoryData(
            String parentCategoryCode, ContactGroupUpdateListener cgul) {
        ContactGroupData cgd = new ContactGroupData();
        GetContactGroupsByCategoryRequest req = new GetContactGroupsByCategoryRequest();
        req.setParentCategoryCode(parentCategoryCode);
        Response resp = asyncSendReq(req, cgul);
        if (resp != null) {
            cgd.setUpdating(false);
            GetContactGroupsByCategoryResponse gcgbcr = (GetContactGroupsByCategoryResponse) resp;
            com.eltevo.smartbox.xtbg.ContactGroup[] contactGroups = gcgbcr
                    .getContactGroupList().getContactGroup();
            cgd.setContactGroups(TypeConversion.toContactGroup(contactGroups));
        } else {
            cgd.setUpdating(true);
        }
        return cgd;
    }

    /**
     * Same pattern for the child groups of a group; a later result is delivered through
     * onGetContactGroupsByParentGroupRequest.
     */
    public ContactGroupData asyncGetContactGroupsByParentGroupData(
            String parentGroupCode, ContactGroupUpdateListener cgul) {
        ContactGroupData cgd = new ContactGroupData();
        GetContactGroupsByParentGroupRequest req = new GetContactGroupsByParentGroupRequest();
        req.setParentGroupCode(parentGroupCode);
        Response resp = asyncSendReq(req, cgul);
        if (resp != null) {
            cgd.setUpdating(false);
            GetContactGroupsByParentGroupResponse gcgbpgr = (GetContactGroupsByParentGroupResponse) resp;
            com.eltevo.smartbox.xtbg.ContactGroup[] contactGroups = gcgbpgr
                    .getContactGroupList().getContactGroup();
            cgd.setContactGroups(TypeConversion.toContactGroup(contactGroups));
        } else {
            cgd.setUpdating(true);
        }
        return cgd;
    }

    /**
     * Same pattern for the contacts of a group; a later result is delivered through
     * onGetContactsRequest.
     */
    public ContactsData asyncGetContactsData(String groupCode,
                                             ContactUpdateListener cul) {
        ContactsData cd = new ContactsData();
        GetContactsRequest req = new GetContactsRequest();
        req.setGroupCode(groupCode);
        Response resp = asyncSendReq(req, cul);
        if (resp != null) {
            cd.setUpdating(false);
            GetContactsResponse gcr = (GetContactsResponse) resp;
            com.eltevo.smartbox.xtbg.Contact[] contacts = gcr
                    .getContactList().getContact();
            cd.setContacts(TypeConversion.toContact(contacts));
        } else {
            cd.setUpdating(true);
        }
        return cd;
    }

    /**
     * Same pattern for a contact query; queryPara and rcount are passed through unchanged, and a
     * later result is delivered through onQueryContactRequest.
     */
    public ContactsData asyncQueryContactData(String queryPara, int rcount,
                                              ContactUpdateListener cul) {
        ContactsData cd = new ContactsData();
        QueryContactRequest req = new QueryContactRequest();
        req.setQueryPara(queryPara);
        req.setRcount(rcount);
        Response resp = asyncSendReq(req, cul);
        if (resp != null) {
            cd.setUpdating(false);
            QueryContactResponse qcr = (QueryContactResponse) resp;
            com.eltevo.smartbox.xtbg.Contact[] contacts = qcr
                    .getContactList().getContact();
            cd.setContacts(TypeConversion.toContact(contacts));
        } else {
            cd.setUpdating(true);
        }
        return cd;
    }

    /**
     * Uses the common package request and response types, so the immediate path converts with
     * toContactForOld; a later result is delivered through onGetContactsByContactCodesRequest.
     */
    public ContactsData asyncGetContactsByContactCodesData(
            String[] contactCodes, ContactUpdateListener cul) {
        ContactsData cd = new ContactsData();
        FriendUidList fl = new FriendUidList();
        fl.setFriendUid(contactCodes);
        GetContactsByContactCodesRequest req = new GetContactsByContactCodesRequest();
        req.setContactCodeList(fl);
        Response resp = asyncSendReq(req, cul);
        if (resp != null) {
            cd.setUpdating(false);
            GetContactsByContactCodesResponse qcr = (GetContactsByContactCodesResponse) resp;
            com.eltevo.smartbox.common.Contact[] contacts = qcr
                    .getContactList().getContact();
            cd.setContacts(TypeConversion
                    .toContactForOld(contacts));
        } else {
            cd.setUpdating(true);
        }
        return cd;
    }

    // 修改签名
    public void ChangeSignature(String signature) {
        // The response is discarded and exceptions are swallowed, so the caller cannot tell
        // whether the change was applied.
        ChangeSignatureRequest req = new ChangeSignatureRequest();
        req.setSignature(signature);
        try {
            sendReq(req, false);
        } catch (Exception e) {
        }
    }

    // 修改用户信息
    public void changeUserInfo(String userExtPhone, String userFax,
                               String userMobilePhone, String userOfficePhone,
                               String userOfficeRoom) {
        // Sends all five fields in one request. As with ChangeSignature, the outcome is not
        // reported back and errors are swallowed.
        ChangeUserInfoRequest req = new ChangeUserInfoRequest();
        req.setUserExtPhone(userExtPhone);
        req.setUserFax(userFax);
        req.setUserMobilePhone(userMobilePhone);
        req.setUserOfficePhone(userOfficePhone);
        req.setUserOfficeRoom(userOfficeRoom);
        try {
            sendReq(req, false);
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the icon from the server on every call, with neither the file cache nor the DAO. It
     * returns null when sending fails or the response is null.
     */
    public byte[] getUsingIconBytes(String iconCode) {
        GetUsingIconRequest req = new GetUsingIconRequest();
        req.setIconCode(iconCode);
        GetUsingIconResponse resp = null;
        try {
            resp = (GetUsingIconResponse) sendReq(req, false);
        } catch (Exception e) {
        }
        return resp != null ? resp.getIcon() : null;
    }

    /**
     * Receives the result of each async request. Only requests sent with a non-null callback are
     * dispatched. Each handler treats responseStatus 0 as success and passes converted data only
     * in that case. Request types not listed here are ignored.
     */
    @Override
    protected void requestHandler(Request req, Response resp,
                                  int responseStatus, Object callback, Object paramater) {
        if (callback != null) {
            if (req instanceof GetContactRequest) {
                onGetContactRequest(req, resp, responseStatus, callback,
                        paramater);
            } else if (req instanceof GetContactGroupsByParentGroupRequest) {
                onGetContactGroupsByParentGroupRequest(req, resp,
                        responseStatus, callback, paramater);
            } else if (req instanceof GetContactCategorysRequest) {
                onGetContactCategorysRequest(req, resp, responseStatus, callback,
                        paramater);
            } else if (req instanceof GetContactGroupsByCategoryRequest) {
                onGetContactGroupsByCategoryRequest(req, resp, responseStatus,
                        callback, paramater);
            } else if (req instanceof GetContactsByContactCodesRequest) {
                onGetContactsByContactCodesRequest(req, resp, responseStatus,
                        callback, paramater);
            } else if (req instanceof GetContactsRequest) {
                onGetContactsRequest(req, resp, responseStatus, callback,
                        paramater);
            } else if (req instanceof QueryContactRequest) {
                onQueryContactRequest(req, resp, responseStatus, callback,
                        paramater);
            } else if (req instanceof GetIconRequest) {
                onGetIconRequest(req, resp, responseStatus, callback,
                        paramater);
            }
        }
    }

    /**
     * On status 0, stores non-null bytes in the IconDao under the icon code taken from the
     * original request, so the next asyncGetIcon call hits the cache. A failed insert is swallowed
     * so that the listener is still told.
     */
    private void onGetIconRequest(Request req, Response resp,
                                  int responseStatus, Object callback, Object paramater) {
        IconUpdateListener iul = ((IconUpdateListener) callback);
        byte[] iconBytes = null;
        if (responseStatus == 0) {
            GetIconResponse iconResponse = (GetIconResponse) resp;
            iconBytes = iconResponse.getIcon();
            GetIconRequest iconRequest = (GetIconRequest) req;
            String iconCode = iconRequest.getIconCode();
            if (iconBytes != null) {
                try {
                    iconDao.insertContactIcon(iconCode, iconBytes);
                } catch (Exception e) {
                }
            }
        }
        // The listener always receives the status, but receives the bytes only when the status is
        // 0.
        if (iul != null)
            iul.onUpdate(responseStatus,
                    responseStatus == 0 ? iconBytes
                            : null);
    }

    /**
     * The whole query response goes to TypeConversion, which extracts and converts the contact
     * list.
     */
    private void onQueryContactRequest(Request req, Response resp,
                                       int responseStatus, Object callback, Object paramater) {
        ContactUpdateListener cul = (ContactUpdateListener) callback;
        if (cul != null)
            cul.onUpdate(
                    responseStatus,
                    responseStatus == 0 ? TypeConversion
                            .toContact((QueryContactResponse) resp) : null);
    }

    private void onGetContactsRequest(Request req, Response resp,
                                      int responseStatus, Object callback, Object paramater) {
        ContactUpdateListener cul = (ContactUpdateListener) callback;
        if (cul != null)
            cul.onUpdate(
                    responseStatus,
                    responseStatus == 0 ? TypeConversion
                            .toContact((GetContactsResponse) resp) : null);
    }

    /**
     * Here the whole response goes to a toContact overload, while the immediate path in
     * asyncGetContactsByContactCodesData converts the inner contacts with toContactForOld.
     */
    private void onGetContactsByContactCodesRequest(Request req, Response resp,
                                                    int responseStatus, Object callback, Object paramater) {
        ContactUpdateListener cul = (ContactUpdateListener) callback;
        if (cul != null)
            cul.onUpdate(
                    responseStatus,
                    responseStatus == 0 ? TypeConversion
                            .toContact((GetContactsByContactCodesResponse) resp)
                            : null);
    }

    /**
     * Converts the whole category-groups response for the listener on status 0 and sends null
     * otherwise.
     */
    private void onGetContactGroupsByCategoryRequest(Request req,
                                                     Response resp, int responseStatus, Object callback, Object paramater) {
        ContactGroupUpdateListener cgul = (ContactGroupUpdateListener) callback;
        if (cgul != null) {
            cgul.onUpdate(
                    responseStatus,
                    responseStatus == 0 ? TypeConversion
                            .toContactGroup((GetContactGroupsByCategoryResponse) resp)
                            : null);
        }
    }

    /**
     * Converts the whole categories response for the listener on status 0 and sends null
     * otherwise.
     */
    private void onGetContactCategorysRequest(Request req, Response resp,
                                              int responseStatus, Object callback, Object paramater) {
        ContactCategoryUpdateListener cculs = (ContactCategoryUpdateListener) callback;
        if (cculs != null)
            cculs.onUpdate(
                    responseStatus,
                    responseStatus == 0 ? TypeConversion
                            .toContactCategory((GetContactCategorysResponse) resp)
                            : null);
    }

    /**
     * Converts the whole parent-group response for the listener on status 0 and sends null
     * otherwise.
     */
    private void onGetContactGroupsByParentGroupRequest(Request req,
                                                        Response resp, int responseStatus, Object callback, Object paramater) {
        ContactGroupUpdateListener cgul = (ContactGroupUpdateListener) callback;
        if (cgul != null) {
            cgul.onUpdate(
                    responseStatus,
                    responseStatus == 0 ? TypeConversion
                            .toContactGroup((GetContactGroupsByParentGroupResponse) resp)
                            : null);
        }
    }

    /**
     * Wraps the single contact in a one-element array, so single-contact and list requests call
     * the same ContactUpdateListener.onUpdate with an array. Unlike the other handlers, exceptions
     * from the conversion or the listener are swallowed here.
     */
    private void onGetContactRequest(Request req, Response resp,
                                     int responseStatus, Object callback, Object paramater) {
        ContactUpdateListener cul = (ContactUpdateListener) callback;
        if (cul != null) {
            try {
                cul.onUpdate(
                        responseStatus,
                        responseStatus == 0 ? new Contact[]{TypeConversion
                                .toContact(((GetContactResponse) resp))}
                                : null);
            } catch (Exception e) {
            }
        }
    }
}

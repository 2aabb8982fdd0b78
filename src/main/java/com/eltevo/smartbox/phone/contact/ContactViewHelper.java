/*
 * Opens the contact detail screen for a contact or a uid, passing the uid and a group name as
 * extras. The Contact form stores the contact's group name in a static field, which the uid form
 * then sends. A uid-only call therefore carries whatever name was stored last, or null if none was
 * stored.
 */
package com.eltevo.smartbox.phone.contact;

import android.content.Context;
import android.content.Intent;

import com.eltevo.smartbox.aidl.Contact;

public class ContactViewHelper {
    private static String groupname;

    /**
     * 启动查看联系人信息画面
     */
    public static void startContactDetailView(Context context, Contact contact) {
        if (contact != null) {
            groupname = contact.getContactGrounpName();
            ContactViewHelper.startContactDetailView(context, contact.getContactUid());
        }
    }

    public static void startContactDetailView(Context context, String uid) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("groupname", groupname);
        intent.putExtra("contact.uid", uid);
        // NEW_TASK lets this start work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Response wrapping one ContactList with a presence flag that its setter raises for any argument,
 * including null.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.ContactList;

public class GetContactsByContactCodesResponse extends Response implements java.io.Serializable
{
    private ContactList contactList;
    private boolean hasContactList = false;

    /**
     * 获取
     */
    public ContactList getContactList()
    {
        return this.contactList;
    }

    /**
     * 获取
     */
    public boolean getHasContactList()
    {
        return this.hasContactList;
    }

    /**
     * 设置
     */
    public void setContactList(ContactList value)
    {
        this.hasContactList = true;
        this.contactList = value;
    }

    /**
     * 设置
     */
    public void setHasContactList(boolean value)
    {
        // Only the flag is written and the stored list stays; calling setContactList(null) would
        // raise the flag again.
        this.hasContactList = value;
    }
}

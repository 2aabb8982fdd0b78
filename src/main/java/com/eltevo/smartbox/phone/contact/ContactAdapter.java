/*
 * List adapter showing child groups followed by contacts for a chosen contact group, or the
 * top-level groups of a category when no group is set. Rows are fetched lazily from ContactService
 * and cached in tempContactGroups and tempContacts, and the overridden notifyDataSetChanged clears
 * both caches so that the next getCount, getItem or getView refetches them. Service listeners post
 * their status to a main-looper Handler, which either shows a failure toast or triggers that
 * refresh. When a selection model is set, rows get checkbox listeners that add the tapped item to
 * it or remove it.
 */
package com.eltevo.smartbox.phone.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Toast;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.ContactGroupData;
import com.eltevo.smartbox.aidl.ContactGroupUpdateListener;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.ContactUpdateListener;
import com.eltevo.smartbox.aidl.ContactsData;
import com.eltevo.smartbox.aidl.UserStatus;
import com.eltevo.smartbox.client.ClientManager;
import com.eltevo.smartbox.client.ui.TitleViewController;
import com.eltevo.smartbox.phone.contact.select.ISelectContactData;

import java.util.HashMap;

public class ContactAdapter extends BaseAdapter{
	private Context context;
	private ContactGroup group;
	/**
	 * Null means not loaded yet; getContacts fills it on demand and notifyDataSetChanged resets
	 * it.
	 */
	private Contact[] tempContacts;
	private ContactGroup[] tempContactGroups;
	private ISelectContactData selectData;
	private final int HANDLE_NO_DATA = 221;
	private OnCheckedChangeListener contactCheckedChangeListener;
	private OnCheckedChangeListener groupCheckedChangeListener;
	private ContactService contactService;
	private TitleViewController controller;
	private String categoryType;
	/**
	 * Runs on the main looper whatever thread the service listener calls from. 2 and 1 are the
	 * timeout and failure statuses, HANDLE_NO_DATA is ignored, and any other value, including the
	 * default 0 posted by setUserStatus and setContactGroup, refreshes the list.
	 */
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==HANDLE_NO_DATA) {
				
			} else if (msg.what == 2){
				Toast.makeText(context, "请求超时", 2000).show();
			} else if (msg.what == 1){
				Toast.makeText(context, "请求返回失败", 2000).show();
			} else {
				notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * Presence status per user uid, filled by setUserStatus and looked up in getView by each
	 * contact's uid.
	 */
	private HashMap<String, UserStatus> hashMap = new HashMap<String, UserStatus>();
	public ContactAdapter(Context context,String categoryType,TitleViewController controller) {
		this.context = context;
		if(controller!=null){
			this.controller = controller;
		}
		this.categoryType = categoryType;
		// Each listener reads its item from the checkbox tag, so the row views must tag the box
		// with the row's Contact or ContactGroup; they are only passed to rows while selectData is
		// set.
		contactCheckedChangeListener = new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Contact contact = (Contact) buttonView.getTag();
				if (isChecked) {
					selectData.addContact(contact);
				} else {
					selectData.removeContact(contact);
				}
			}
			
		};
		groupCheckedChangeListener = new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ContactGroup group = (ContactGroup) buttonView.getTag();
				if (isChecked) {
					selectData.addGroup(group);
				} else {
					selectData.removeGroup(group);
				}
			}
			
		};
	}
	 
	public void setSelectData(ISelectContactData selectData) {
		this.selectData = selectData;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Later entries with the same uid overwrite earlier ones; the posted message has what 0, which
	 * makes the handler refresh the list.
	 */
	public void setUserStatus(UserStatus[] userStatus){
		for(int i=0;i<userStatus.length;i++){
			hashMap.put(userStatus[i].getUserUid(), userStatus[i]);
		}
		Message message = Message.obtain();
		messageHandler.sendMessage(message);
	}
	/**
	 * Groups come before contacts: with 3 groups and 5 contacts, position 2 is group 2 and
	 * position 4 is contact 1 (4 - 3).
	 */
	@Override
	public Object getItem(int position) {
		int contactGroupCount = 0;
		ContactGroup[] contactGroups = getContactGroups();
		if (contactGroups != null) {
			contactGroupCount = contactGroups.length;
		} 
		if (position < contactGroupCount) {
			return contactGroups[position];
		} else {
			return getContacts()[position - contactGroupCount];
		}
	}

	@Override
	public int getCount() {
		int contactCount = 0;
		int contactGroupCount = 0;

		ContactGroup[] contactGroups = getContactGroups();
		Contact[] contacts = getContacts();
		if(contacts != null) {
			contactCount = contacts.length;
		}
		if(contactGroups!=null){
			contactGroupCount = contactGroups.length;
		}
		return contactCount + contactGroupCount;
	}
	/**
	 * Rows are checkable only while a selection model is set; group rows also need the model to
	 * support groups.
	 */
	private boolean isCheck() {
		return selectData != null;
	}
	private boolean isCheckGroup() {
		return this.isCheck() && selectData.supportGroup();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object obj = getItem(position);
		
		// An item that is neither Contact nor ContactGroup leaves convertView as it was.
		if(obj instanceof Contact) {
			Contact contact = (Contact )obj;
			if (this.isCheck()) {
				convertView = ContactViewHolder.getView(context, convertView, contact, this.contactCheckedChangeListener, selectData.contain(contact),hashMap.get(contact.getContactUid()));
			} else {
				convertView = ContactViewHolder.getView(context, convertView, contact, null, false,hashMap.get(contact.getContactUid()));
			}
		} else if (obj instanceof ContactGroup) {
			ContactGroup group = (ContactGroup) obj;
			if (this.isCheckGroup()) {
				convertView = ContactGroupViewHolder.getView(context, convertView, (ContactGroup)obj, this.groupCheckedChangeListener, selectData.contain(group));
			} else {
				convertView = ContactGroupViewHolder.getView(context, convertView, (ContactGroup)obj, null, false);
			}
		}
		
		return convertView;
	}
	/**
	 * Fetched once from the ClientManager client and reused afterwards.
	 */
	private ContactService getContactService() {
		if(contactService == null) {
			contactService = ClientManager.fromContext(context).getClient().getContactService();
		}
		return contactService;
	}
	/**
	 * The group change takes effect only through the handler: a non-null group posts what 0, whose
	 * refresh clears both caches, while a null group posts HANDLE_NO_DATA, which the handler
	 * leaves without a refresh.
	 */
	public void setContactGroup(ContactGroup group) {
		this.group = group;
		if(group == null){
			Message message = Message.obtain();
			message.what = HANDLE_NO_DATA;
			messageHandler.sendMessage(message);
		}else{
			Message message = Message.obtain();
			messageHandler.sendMessage(message);
		}
	}
	/**
	 * Picks one of three sources: with no group and a category other than CATEGORY_UNIT or
	 * CATEGORY_GLOBLA, the category's top-level groups; with a group, its child groups by group
	 * code; otherwise none. Any exception, such as a null data object, is caught and the cache
	 * ends up as an empty array.
	 */
	private ContactGroup[] getContactGroups() {
		if(tempContactGroups == null) {
			
			if (group == null && !ContactConstant.CATEGORY_UNIT.equals(categoryType)
					&& !ContactConstant.CATEGORY_GLOBLA.equals(categoryType)) {
				try {
					ContactGroupData contacGroupData = getContactService().asyncGetContactGroupsByCategoryData(categoryType, new ContactGroupUpdateListener() {
						
						@Override
						public void onUpdate(int status, ContactGroup[] contactGroups) {
							Message message = Message.obtain();
							// The listener's status becomes the message what, so a status other
							// than 1, 2 or HANDLE_NO_DATA reloads the list.
							message.what = status;
							messageHandler.sendMessage(message);
						}
					});
					ContactGroup[] contactGroups = contacGroupData.getContactGroups();
					tempContactGroups = contactGroups;
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (group != null) {
				try {
					ContactGroupData contacGroupData = getContactService().asyncGetContactGroupsByParentGroupData(group.getContactGroupCode(), new ContactGroupUpdateListener() {
						
						@Override
						public void onUpdate(int status, ContactGroup[] contactGroups) {
							Message message = Message.obtain();
							message.what = status;
							messageHandler.sendMessage(message);
						}
					});
					tempContactGroups = contacGroupData.getContactGroups();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if(tempContactGroups == null) {
				tempContactGroups = new ContactGroup[0];
			}
			
			return tempContactGroups;
		} else {
			return tempContactGroups;
		}
	}
	
	/**
	 * Without a group the list is empty. If the service call throws, tempContacts stays null, so
	 * this method returns null, getCount counts it as zero and the next call tries again.
	 */
	private Contact[] getContacts() {
		if(tempContacts == null) {
			if (group == null) {
				tempContacts = new Contact[0];
				return tempContacts;
			}
			try {
				ContactsData contactsData = getContactService().asyncGetContactsData(group.getContactGroupCode(), new ContactUpdateListener() {
					
					@Override
					public void onUpdate(int status, Contact[] contacts) {
						Message message = Message.obtain();
						message.what = status;
						// The refresh this message triggers clears the caches, so the next
						// getCount fetches the contacts again from the service.
						message.obj = contacts;
						messageHandler.sendMessage(message);
					}
				});
				
				tempContacts = contactsData.getContacts();
				if (tempContacts == null) {
					tempContacts = new Contact[0];
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return tempContacts;
		} else {
			return tempContacts;
		}
	}

	/**
	 * Caches are cleared before super notifies, so the ListView's following getCount reloads from
	 * the service.
	 */
	@Override
	public void notifyDataSetChanged() {
		tempContacts = null;
		tempContactGroups = null;
		super.notifyDataSetChanged();
	}
	
}

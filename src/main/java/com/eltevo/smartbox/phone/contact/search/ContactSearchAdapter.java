/*
 * Shows contact search results, fetching up to 20 matches for the current keywords from the
 * ContactService and caching them in tempContacts. The overridden notifyDataSetChanged clears that
 * cache, so the next getCount, getItem or getView call queries again. Service callbacks and
 * setUserStatus reach the adapter through messageHandler. When a selection object is given, each
 * row gets a check box that adds its contact to that selection or removes it.
 */
package com.eltevo.smartbox.phone.contact.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.ContactUpdateListener;
import com.eltevo.smartbox.aidl.ContactsData;
import com.eltevo.smartbox.aidl.UserStatus;
import com.eltevo.smartbox.client.ClientManager;
import com.eltevo.smartbox.phone.contact.ContactViewHolder;
import com.eltevo.smartbox.phone.contact.select.ISelectContactData;

import java.util.HashMap;
import java.util.List;

public class ContactSearchAdapter extends BaseAdapter{
	
	private Context context;
	private ISelectContactData selectContactData;
	private boolean enableCheck;
	private ContactService contactService;
	/**
	 * Built with the no-argument Handler constructor, so its messages run on the looper of the
	 * thread that creates the adapter.
	 */
	private Handler messageHandler = new MessageHandler();
	private String keywords;
	/**
	 * Cache of results: null means the next read queries the service, and an empty array means the
	 * last query found nothing.
	 */
	private Contact[] tempContacts;
	/**
	 * Holds the latest status per user uid across setUserStatus calls; a later status for the same
	 * uid replaces the earlier one.
	 */
	private HashMap<String,UserStatus> hashMap = new HashMap<String,UserStatus>();
	
	public ContactSearchAdapter(Context context, ISelectContactData selectContactData) {
		this.context = context;
		this.selectContactData = selectContactData;
		// Check mode is on only when a selection was passed; getView then wires the check listener
		// and the current checked state.
		this.enableCheck = selectContactData != null; 
	}
	
	/**
	 * 设置关键字
	 * @param keywords
	 */
	public void setKeywords(String keywords){
		// Keeps the keywords for later cache refills, then starts a query whose listener forwards
		// the result code to messageHandler.
		this.keywords = keywords;
		try {
			 ContactsData contactsData = getContactService().asyncQueryContactData(keywords, 20, new ContactUpdateListener() {
				 @Override
				public void onUpdate(int what, Contact[] contact) {
					Message message = Message.obtain();
					message.what = what;
					messageHandler.sendMessage(message);
				}
			});
			// If the service already has the result, the cache is cleared now; otherwise the
			// refresh waits for the listener's message.
			if (contactsData.isUpdating() == false) {
				notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setUserStatus(UserStatus[] userStatus){
		for (int i = 0; i < userStatus.length; i++) {
			hashMap.put(userStatus[i].getUserUid(), userStatus[i]);
		}
		// The message keeps code 0, which MessageHandler treats as a refresh, so the rows redraw
		// with the new statuses.
		Message message = Message.obtain();
		messageHandler.sendMessage(message);
	}
	
	public void setData(List<com.eltevo.smartbox.aidl.Contact> searchContactList){
		this.tempContacts = searchContactList.toArray(new Contact[searchContactList.size()]);
		// Calls the base notify rather than the override, because the override would null the
		// array just stored.
		super.notifyDataSetChanged();
	}
	
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Reads the Contact stored as the check box's tag and adds it to the shared selection
			// or removes it.
			Contact contact = (Contact) buttonView.getTag();
			if(isChecked){
				selectContactData.addContact(contact);
			}else{
				selectContactData.removeContact(contact);
			}
		}
	};
	
	private Contact[] getSearchContactData(){
		// If the service call throws, the cache stays null and null is returned, so the next read
		// tries the query again.
		if (this.tempContacts == null) {
			try {
				 ContactsData contactsData = getContactService().asyncQueryContactData(keywords ,20, new ContactUpdateListener() {
					@Override
					public void onUpdate(int what, Contact[] contact) {
						Message message = Message.obtain();
						message.what = what;
						messageHandler.sendMessage(message);
					}
				});
				this.tempContacts = contactsData.getContacts();
				if(this.tempContacts == null){
					// An empty array fills the cache, so later reads return it without querying
					// again.
					this.tempContacts = new Contact[0]; 
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
			return this.tempContacts;
		}else{
			return this.tempContacts;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// With no results, the single row that getCount reports is drawn as the empty placeholder.
		if(getSearchContactData()==null||getSearchContactData().length==0){
			view = ContactViewHolder.getEmptyView(this.context, convertView);
		}else{
			Contact contact =getSearchContactData()[position]; 
			if(enableCheck){
				view = ContactViewHolder.getView(
						this.context, convertView, contact, this.onCheckedChangeListener,this.selectContactData.contain(contact),hashMap.get(contact.getContactUid()));			
			}else{
				view = ContactViewHolder.getView(
						this.context, convertView, contact, null,false,hashMap.get(contact.getContactUid()));			
			}
		}
		return view;
		
	}

	@Override
	public void notifyDataSetChanged() {
		// Must run on the main thread, or it throws RuntimeException; clearing tempContacts makes
		// the next read fetch fresh results.
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			throw new RuntimeException();
		}
		
		this.tempContacts = null;
		super.notifyDataSetChanged();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		Contact[] contacts = getSearchContactData();
		if(contacts==null||contacts.length==0){
			return null;
		}else{
			return contacts[position];	
		}
	}

	@Override
	public int getCount() {
		// Reports one row when there are no results, so the empty placeholder shows; three
		// contacts give three rows.
		return (getSearchContactData()==null||getSearchContactData().length==0)?1:getSearchContactData().length; 
	}
	
	class MessageHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			// Codes 2 and 1 show a toast and leave the cache as it is; any other code, including
			// the 0 from setUserStatus, refreshes the list.
			if (msg.what == 2) {
				Toast.makeText(context, "请求超时", 2000).show();
			} else if (msg.what == 1) {
				Toast.makeText(context, "请求返回失败", 2000).show();
			} else {
				notifyDataSetChanged();
			}
		}
	}
	
	private ContactService getContactService() {
		if (contactService == null) {
			contactService = ClientManager.fromContext(context).getClient().getContactService();
		}
		return contactService;
	}
	
}

/*
 * Wraps a SimpleCustomDialog around a SelectContactSimpleView so the user can pick contacts and
 * contact groups. The constructor builds both at once, passes the display mode and custom-category
 * flag to the view, and sets the dialog's size, title and content. When the dialog's OK is
 * confirmed, the registered OnSelectOkListener receives the view's selected contact and group
 * lists. Most remaining accessors forward to the view, which exists as soon as construction
 * finishes.
 */
package com.eltevo.smartbox.client.ui.pad.selectcontact.simple;

import android.content.Context;
import android.view.View;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.client.ui.pad.selectcontact.DisplayDimen;

import java.util.List;

/**
 * 
 * 选择联系人的Dialog。type分为Phone和Email。
 * 
 */
public class SelectContactSimpleDialog {
	
	/**
	 * Passed to the view as its display mode, alongside DISPLAY_EMAIL.
	 */
	public final static String DISPLAY_PHONE = "DISPLAY_PHONE";

	public final static String DISPLAY_EMAIL = "DISPLAY_EMAIL";
	
	private View  parent;
	private Context context;
	private String display;
	private SimpleCustomDialog dialog;
	private SelectContactSimpleView scsv;
	/**
	 * Kept in step with the view by the setter below; the constructor always overwrites this
	 * default.
	 */
	private boolean customCategoryVisable = true;
	private OnSelectOkListener onSelectOkListener;
	private ContactService contactService;
	
	/**
	 * Both lists are read from the view at the moment OK is confirmed.
	 */
	public interface OnSelectOkListener {
		public void onSelectOk(List<Contact> slist, List<ContactGroup> glist);
	}

	
	public SelectContactSimpleDialog(Context context,View parent, String display, boolean customCategoryVisable, ContactService contactService ) {
		this.parent = parent;
		this.context = context;
		this.display=display;
		this.customCategoryVisable = customCategoryVisable;
		this.contactService = contactService;
		// Must come last because create() reads display, customCategoryVisable and contactService
		// set above.
		create();
	}
	
	public SelectContactSimpleDialog(Context context,View parent, ContactService contactService) {
		// Defaults to email display with the custom category shown.
		this(context, parent, DISPLAY_EMAIL, true, contactService);
	}

	//创建Dialog。
	private void  create() {
		dialog = new SimpleCustomDialog(context, parent);
		scsv = new SelectContactSimpleView(context, contactService, dialog);
		scsv.setDisplay(display);
		scsv.setCustomCategoryVisable(customCategoryVisable);
		new DisplayDimen(context);

		// The dialog is sized 800 by 600 at creation.
		int width = 800;
		int height = 600;

		dialog.setWidthAndHeight(width, height);
		dialog.setDialogTitle("选择人员");
		dialog.setContentView(scsv.makeNewView(),
				new SimpleCustomDialog.OnViewOkListener() {

					@Override
					public void onViewOk() {
						// The field is read at confirm time, so a listener set after construction
						// still fires; with none set, confirming passes nothing on.
						if (onSelectOkListener != null) {
							onSelectOkListener.onSelectOk(scsv
									.getSelctContactList(), scsv
									.getSelectGroupList());
						}
					}
				});
	}
	
	public void setWidthAndHeight(int w, int h){
		
	}
	
	public void setSelectDialogTitle(String title){
		
	}
	
	public void show() {
		dialog.show();
	}
	
	public void setOnSelectOkListener(OnSelectOkListener listener) {
		this.onSelectOkListener = listener;
	}

	public boolean isGroupSelectAble(){
		 return scsv.isGroupSelectAble();
	 }
	 
	 public void setGroupSelectAble(boolean able){
		 scsv.setGroupSelectAble(able);
	 }
	 
	 /**
	  * 联系人列表一开始，先把选中的联系人给选择上
	  * @param contacts
	  */
	 public void setSelectedContacts(List<Contact> contacts){
		 scsv.setSelectContactList(contacts);
	 }

	public boolean isCustomCategoryVisable() {
		return customCategoryVisable;
	}
	
	public void setCustomCategoryVisable(boolean customCategoryVisable){
		// Stores the flag locally as well, since the getter reads the field rather than the view.
		this.customCategoryVisable = customCategoryVisable;
		scsv.setCustomCategoryVisable(customCategoryVisable);
	}
	
	public boolean isMoblieNoVisable(){
	     return scsv.isMoblieNoVisable();
	  }
	 
	 public void setMoblieNoVisable(boolean able){
		 scsv.setMoblieNoVisable(able);
	 }

	public boolean isContactGlobalVisable() {
		return scsv.isContactGlobalVisable();
	}
	
	public void setContactGlobalVisable(boolean contactGlobalVisable){
		 scsv.setContactGlobalVisable(contactGlobalVisable);
	}

	public SimpleCustomDialog getSimpleCustomDialog() {
		// Gives callers the underlying dialog for settings this class does not forward.
		return this.dialog;
	}
	
	public boolean isPhoneFilter(){
		return scsv.isPhoneFilter();
	}
	
	public void setPhoneFilter(boolean isPhoneFilter){
		scsv.setPhoneFilter(isPhoneFilter);
	}
}

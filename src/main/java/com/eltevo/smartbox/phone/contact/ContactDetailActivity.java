/*
 * Shows one contact's details, looked up by the UID in the intent, and lets the user call, text or
 * email that contact. onCreate binds the views in initViews, then initParams reads the intent
 * extras and the installed plugins, asks the contact service for the contact, and runs initData.
 * initData fills the views, starts the icon download and wires the call buttons. Contact updates
 * and friend-group changes arrive on service callbacks that post Messages to MessageHandler, so
 * the fields and views they change are updated on the UI thread. friendGroupsList is refilled both
 * in onResume and from those group callbacks.
 */
package com.eltevo.smartbox.phone.contact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactData;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.ContactUpdateListener;
import com.eltevo.smartbox.aidl.Friend;
import com.eltevo.smartbox.aidl.FriendGroup;
import com.eltevo.smartbox.aidl.FriendUpdateListener;
import com.eltevo.smartbox.client.ClientManager;
import com.eltevo.smartbox.client.ui.Title2Activity;
import com.eltevo.smartbox.client.ui.util.UtilString;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.SettingManager;
import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.eltevo.smartbox.phone.common.UtilToast;
import com.eltevo.smartbox.phone.common.until.UtilDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactDetailActivity extends Title2Activity {
	// intent参数：联系人UID
	public static final String INTENT_PARAM_CONTACT_UID = "contact.uid";

	private TextView tvContactDetailName;// 显示名字

	private TextView tv_fax;

	private TextView tvCompanyName;
	private TextView tvContactDetailMail;// 邮箱
	private TextView tvContactDetailFax;

	private TextView tvContactDetailsepartes;// 分隔符|

	private TextView tvContactDetailsend;// 发消息

	private TextView tvContactDetailOfficePhone;// 显示电话
	private TextView tvContactDetailOfficeCallPhone;// 呼叫电话

	private TextView tvContactDetailSignature;// 签名

	private TextView tvSignatureEdit;// 签名编辑
	private ImageView ivIcon;// 头像

	private ImageView ivEmailSend;// 发邮件
	private ImageView ivMessageSend;// 发消息

	private ImageView ivOfficePhoneCall;// 办公电话呼叫//
	private ImageView ivMobliePhoneCall;// 手机号呼叫

	private boolean isInstall_Im = false;// 是否安装IM
	private boolean isInstall_Sms = false;// 是否安装短信
	private boolean isInstall_Email = false;// 是否安装邮件

	/**
	 * Copies of the contact's numbers and address that the click handlers use. initData turns a
	 * null number or the text "无" into an empty string.
	 */
	private String mobilePhone = null;
	private String officePhone = null;
	private String emailAddress = null;
	/**
	 * Written by the background thread in setImageIcon and read on the UI thread in the Runnable
	 * that thread posts.
	 */
	private byte[] iconBytes = null;
	private ImageView task_arrow_right_moblie;
	private ImageView task_arrow_right_business;
	private TextView tvContactDetaildept;
	private TextView tvContactDetailUnit;
	private SettingManager settingManager;
	private LinearLayout Linear_Layout;

	/**
	 * Contact UID from the intent extra, and the key passed to asyncGetContactData.
	 */
	private String uid;

	/**
	 * Stays null until the service returns the contact. MessageHandler replaces it whenever a
	 * non-empty Contact[] update arrives.
	 */
	private Contact contact;

	private boolean isFriend;

	/**
	 * Cached by getContactService. setValue also overwrites it, and addOrRemoveFriend reads it
	 * directly.
	 */
	private ContactService contactService;

	private String groupName;

	private TextView groupnameTV;

	private AlertDialog dialog;
	/**
	 * Created in onCreate on the UI thread, so the service callbacks that post to it have their
	 * messages handled there.
	 */
	private Handler messageHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_detail);
		// Must exist before initParams registers the contact listener, whose callback posts to it.
		messageHandler = new MessageHandler();

		setTitle("详细信息");
		getWholeLayout().setBackgroundColor(Color.WHITE);
		setImageButtonBackIsBackspace(true);

		settingManager = PhoneApplication.getInstance().getSettingManager();
		// initViews has to run first, because initParams writes groupnameTV and initData fills
		// every bound view.
		initViews();
		initParams();
	}

	/**
	 * Reads the UID and group name, records which plugins are installed, fetches the contact, then
	 * calls initData. The plugin flags decide whether onSendSms and onSendEmail go straight to the
	 * system app or first offer a choice.
	 */
	private void initParams() {
		Intent intent = getIntent();
		uid = intent.getStringExtra(INTENT_PARAM_CONTACT_UID);
		groupName = intent.getStringExtra("groupname");
		groupnameTV.setText(groupName);

		// 获取安装的应用，继而做出相应的显示：比如IM图标，Email图标.sms图标
		isInstall_Im = getClient().isInstallForPlugin("IMWindow");
		isInstall_Sms = getClient().isInstallForPlugin("SmsWindow");
		isInstall_Email = getClient().isInstallForPlugin("MailWindow");
		// contact is null on first creation, so the service is queried here.
		if (contact == null) {
			try {
				// The returned ContactData supplies the contact right away. The listener forwards
				// any later Contact[] to messageHandler, with the operator value as the message's
				// what.
				ContactData contactData = getContactService().asyncGetContactData(uid, new ContactUpdateListener() {

					@Override
					public void onUpdate(int operator, Contact[] contacts) {
						Message message = Message.obtain();
						message.what = operator;
						message.obj = contacts;
						messageHandler.sendMessage(message);
					}
				});
				contact = contactData.getContact();
				// If the service returns no contact, getFullName throws, the catch swallows it,
				// and initData only logs. A later update through MessageHandler can still fill the
				// screen.
				System.out.println("initParams-----contact=====-" + contact.getFullName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		initData();

	}

	/**
	 * Also re-run by MessageHandler on every contact update. Each run refills the views, starts
	 * another icon thread and reattaches the click listeners.
	 */
	private void initData() {
		if (contact != null) {
			mobilePhone = contact.getMobilePhone();
			// Example: a mobile value of "无" becomes "", so callOut later shows the invalid-number
			// toast because the length is below 3.
			if (mobilePhone == null || mobilePhone.equals("无")) {
				mobilePhone = "";
			}
			officePhone = contact.getBusinessPhone();
			if (officePhone == null || officePhone.equals("无")) {
				officePhone = "";
			}
			emailAddress = contact.getEmail1Address();

			setValue();
			setImageIcon();
			registerListener();
			imageViewClickable();

		} else {
			SmartBoxLog.i("xlftest", "contact == null");
		}
	}

	private void imageViewClickable() {
		if (mobilePhone != null) {
			if (mobilePhone.equals("")) {
			}
		}
		if (officePhone != null) {
			if (officePhone.equals("")) {
			}
		}
		if (emailAddress != null) {
			if (emailAddress.equals("")) {
			}
		}
		// 是否安装了IM
		if (!isInstall_Im) {
		}
	}

	/**
	 * getIconBytes runs on a new thread, and the decode and setImageBitmap are posted back to the
	 * UI thread. If the fetch throws, iconBytes keeps its earlier value (null at first), and
	 * getPicFromBytes then gives setImageBitmap a null bitmap.
	 */
	private void setImageIcon() {
		try {
			if (contact.getIconCode() != null) {
				final String iconCode = contact.getIconCode();
				new Thread() {
					public void run() {
						try {
							iconBytes = getContactService().getIconBytes(iconCode);
						} catch (Exception e) {
							e.printStackTrace();
						}
						runOnUiThread(new Runnable() {
							public void run() {
								ivIcon.setImageBitmap(getPicFromBytes(iconBytes, null));
							}
						});
					}
				}.start();
			} else {
				// With no icon code, the default drawable is set as the background rather than the
				// image.
				ivIcon.setBackgroundResource(R.drawable.contact_default);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for null bytes. It uses the Options only when given. BitmapFactory itself
	 * returns null for data it cannot decode.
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
	 * Shows an editable text field prefilled with the value, so the user can change it before
	 * confirming. The code picks the action: 2730 and 2731 both call, 2732 sends an SMS and 2733
	 * sends an email. Any other code does nothing on confirm.
	 */
	private void createDialog(final int code, String title, String context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		final EditText edt = new EditText(this);
		builder.setView(edt);
		edt.setText(context);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (code == 2730) {

					// Uses the edited text, not the field the dialog was opened with.
					callOut(edt.getText().toString());
				} else if (code == 2731) {

					callOut(edt.getText().toString());
				} else if (code == 2732) {

					onSendSms(edt.getText().toString());
				} else if (code == 2733) {
					onSendEmail(edt.getText().toString());
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Kept in the field, so each new dialog replaces the reference to the previous one.
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * The handlers read officePhone, mobilePhone and emailAddress when clicked, not when attached,
	 * so values refreshed by a later initData are used.
	 */
	private void registerListener() {
		ivOfficePhoneCall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createDialog(2730, "拨打电话", officePhone);
			}
		});
		ivMobliePhoneCall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createDialog(2731, "拨打电话", mobilePhone);
			}
		});

		tvContactDetailMail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null address becomes "", so a bare "mailto:" URI is still built.
				onSendEmail(emailAddress != null ? emailAddress : "");
			}
		});
		View.OnLongClickListener longClick = new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				String text = ((TextView) v).getText().toString();
				UtilString.copyClipboardorEmail(text, ContactDetailActivity.this);

				return false;
			}
		};

	}

	// 监听联系人分组
	@Override
	protected void onResume() {
		super.onResume();
		try {
			getContactService().addFriendUpdateListener(friendUpdateListener);
			FriendGroup[] friendGroups = getContactService().getFriendGroups();
			friendGroupsList.clear();
			// If getFriendGroups returns null, the loop throws and the exception is caught,
			// leaving the list empty after the clear.
			for (FriendGroup fg : friendGroups) {
				friendGroupsList.add(fg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the service from the client the first time it is needed, then returns the cached
	 * instance.
	 */
	private ContactService getContactService() {
		if (contactService == null) {

			contactService = ClientManager.fromContext(this).getClient().getContactService();
		}
		return contactService;
	}

	/**
	 * Both callbacks leave what at 0. MessageHandler tells the messages apart only by the type of
	 * obj: FriendGroup[] refills the list, and Friend[] shows the success toast.
	 */
	FriendUpdateListener friendUpdateListener = new FriendUpdateListener() {

		@Override
		public void onUpdateGroup(String operator, boolean isLocal, FriendGroup[] friendGroups) {
			Message message = Message.obtain();
			message.obj = friendGroups;
			messageHandler.sendMessage(message);
		}

		@Override
		public void onUpdateFriend(String operator, boolean isLocal, String friendGroupId, Friend[] friends) {
			Message message = Message.obtain();
			message.obj = friends;
			messageHandler.sendMessage(message);
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		try {
			// Undoes the registration made in onResume, so callbacks stop posting while the
			// activity is stopped.
			getContactService().removeFriendUpdateListener(friendUpdateListener);

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	// 监听联系人分组结束

	// 初始化控件//
	private void initViews() {
		tvContactDetailName = (TextView) findViewById(R.id.contact_tv_detail_name);
		groupnameTV = (TextView) findViewById(R.id.contact_tv_path);
		tv_fax = (TextView) findViewById(R.id.tv_fax);

		tvCompanyName = (TextView) findViewById(R.id.contact_tv_corporation);
		tvContactDetailMail = (TextView) findViewById(R.id.tvContactDetailEmail);
		tvContactDetailFax = (TextView) findViewById(R.id.tvContactDetailFax);
		tvContactDetailFax.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exactly one comma means two numbers. For example "123,456" splits into two, and
				// UtilDialog is shown with both. Any other count, such as "1,2,3" or an empty
				// string, starts ACTION_CALL with the whole text after "tel:".
				String[] num = tv_fax.getText().toString().split(",");
				if (num != null && num.length == 2) {
					new UtilDialog(ContactDetailActivity.this, Arrays.asList(tv_fax.getText().toString().split(",")));
				} else {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.CALL");
					Uri data = Uri.parse("tel:" + tv_fax.getText());
					intent.setData(data);
					startActivity(intent);
				}
			}
		});
		tvContactDetailsend = (TextView) findViewById(R.id.tvContactDetailsend);
		tvContactDetailsend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Texts the whole tv_fax text, even when it holds two comma-separated numbers.
				Uri uri = Uri.parse("smsto:" + tv_fax.getText());
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
				startActivity(sendIntent);
			}
		});

		tvContactDetailOfficePhone = (TextView) findViewById(R.id.contact_detail_tv_officephone);

		tvContactDetailSignature = (TextView) findViewById(R.id.contact_detail_tv_signature);// 签名

		tvSignatureEdit = (TextView) findViewById(R.id.signature_tv);

		ivIcon = (ImageView) findViewById(R.id.contact_detail_iv);

		ivEmailSend = (ImageView) findViewById(R.id.contact_detail_iv_emailsend);
		ivMessageSend = (ImageView) findViewById(R.id.contact_detail_iv_messagesend);
		ivMobliePhoneCall = (ImageView) findViewById(R.id.contact_detail_mobile_phonecall);
		ivOfficePhoneCall = (ImageView) findViewById(R.id.contact_detail_iv_office_phonecall);

		tvContactDetailOfficeCallPhone = (TextView) findViewById(R.id.contact_detail_tv_office_callphone);

		tvContactDetailsepartes = (TextView) findViewById(R.id.contact_detail_tv_separtes);
		task_arrow_right_moblie = (ImageView) findViewById(R.id.task_arrow_iv_right_moblie);

		task_arrow_right_business = (ImageView) findViewById(R.id.task_arrow_iv_right_business);

	}

	/**
	 * Fills the labels from the raw contact fields rather than the normalised phone fields. So a
	 * business phone of "无" still shows with the "拨打" label, and only null gives "无数据" and hides
	 * the arrow.
	 */
	private void setValue() {
		tvContactDetailName.setText(contact.getFullName());
		if (!(contact.getCompanyName() == null) && !contact.getCompanyName().equals("")) {
			contact.getCompanyName();
		}
		// Only null becomes "无公司". An empty company name is shown as empty.
		tvCompanyName.setText(contact.getCompanyName() != null ? contact.getCompanyName() : "无公司");
		tvContactDetailMail.setText(contact.getEmail1Address());
		tvContactDetailSignature.setText(contact.getSignature());
		if (contact.getBusinessPhone() == null) {
			tvContactDetailOfficeCallPhone.setText("无数据");
			tvContactDetailOfficePhone.setText("");
			task_arrow_right_business.setVisibility(View.INVISIBLE);
		} else {
			tvContactDetailOfficePhone.setText(contact.getBusinessPhone());
			tvContactDetailOfficeCallPhone.setText("拨打");
		}
		// A null mobile blanks the call label, separator and tv_fax, which the call and message
		// handlers read.
		if (contact.getMobilePhone() == null) {
			tvContactDetailFax.setText("");
			tvContactDetailsepartes.setText("");
			tvContactDetailsend.setText("无数据");
			tv_fax.setText("");
			task_arrow_right_moblie.setVisibility(View.INVISIBLE);
		} else {
			tvContactDetailFax.setText("拨打");
			tvContactDetailsepartes.setText("|");
			tvContactDetailsend.setText("发消息");
			tv_fax.setText(contact.getMobilePhone());

		}

		// Replaces the cached service with the client's service, bypassing the null check in
		// getContactService.
		contactService = getClient().getContactService();
		try {
			// The signature edit link is wired only when the shown contact is the signed-in user.
			// Its result returns through onActivityResult with request 160. Failures are only
			// logged.
			String uid = getClient().getApplicationService().getSelfInfo().getUid();
			if (uid.equals(contact.getContactUid())) {
				tvSignatureEdit.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(ContactDetailActivity.this, ContactSignatureEditActivity.class);
						intent.putExtra(ContactSignatureEditActivity.PARAM_SIGNATURE, tvContactDetailSignature.getText().toString());
						startActivityForResult(intent, 160);
					}
				});
			}

		} catch (Exception e) {
			Log.i("contact", "", e);
		}

	}

	private void freshIsFriend() {
		if (isFriend) {

		} else {

		}
	}

	/**
	 * Acts only on request 160 with result 161. It shows the new signature from the returned
	 * intent and pushes it to the application service. Other results leave the signature
	 * unchanged.
	 */
	@Override
	protected void onActivityResult(int request, int result, Intent intent) {
		super.onActivityResult(request, result, intent);
		if (request == 160) {
			if (result == 161) {
				String signature = intent.getStringExtra("PARAM_NEW_SIGNATURE");
				tvContactDetailSignature.setText(signature);
				try {
					getClient().getApplicationService().changeSignatrue(signature);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Numbers of fewer than 3 characters are rejected with a toast. For example "12" is rejected
	 * and "110" is dialled.
	 */
	public void callOut(String phoneNum) {
		if (phoneNum.length() >= 3) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
			startActivity(intent);
		} else {
			UtilToast.show("无效电话");
		}
	}

	/**
	 * Filled in onResume and by MessageHandler, both on the UI thread. addOrRemoveFriend maps a
	 * dialog index back into it.
	 */
	private List<FriendGroup> friendGroupsList = new ArrayList<FriendGroup>();

	/**
	 * Builds the item names in list order, so the tapped index selects the same FriendGroup. The
	 * contact is wrapped in a Friend and added to that group through contactService.
	 */
	protected void addOrRemoveFriend() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择需要添加的组");

		int size = friendGroupsList.size();
		String[] list = new String[size];
		for (int i = 0; i < size; i++) {
			list[i] = friendGroupsList.get(i).getGroupName();
		}

		builder.setItems(list, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				FriendGroup friendGroup = friendGroupsList.get(which);
				String gid = friendGroup.getFriendGroupId();
				Friend friend = new Friend();
				friend.setFriendUid(contact.getContactUid());
				friend.setContact(contact);
				try {
					contactService.addFriends(gid, new Friend[] { friend });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// 显示alertDialog对话框
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void onSendEmail(final String emailAddress) {
		// Without the mail plugin, the system mail app opens directly. With it, the user picks:
		// index 0 is the system app, and index 1 opens the plugin with the contact as a
		// Parcelable.
		if (!isInstall_Email) {
			try {
				// 调用系统自带的邮件
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("mailto:" + emailAddress));
				startActivity(intent);
			} catch (Exception e) {
				// startActivity throws when no app handles mailto. The toast is then shown, and
				// runOnUiThread runs it at once because this code is already on the UI thread.
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						UtilToast.show("未找到系统自带邮件");
					}
				});
			}

		} else {
			// 启动应用activity
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择发送邮件的方式");
			final String[] list = new String[] { "系统自带", "邮件" };
			builder.setItems(list, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						try {
							// 调用系统自带的邮件
							Intent intent = new Intent(Intent.ACTION_SENDTO);
							intent.setData(Uri.parse("mailto:" + emailAddress));
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									UtilToast.show("未找到系统自带邮件");
								}
							});
						}
					} else {
						Intent intent = getClient().makeIntent("MailWindow");
						intent.putExtra("DETAIL_CONTACT", (Parcelable) contact);
						startActivity(intent);
					}
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}

	}

	/**
	 * 发送短信
	 * 
	 * @param phoneNum
	 */
	public void onSendSms(final String phoneNum) {
		// On the system path, numbers shorter than 3 characters are silently ignored. The plugin
		// path passes the number whatever its length.
		if (!isInstall_Sms) {
			if (phoneNum.length() >= 3) {
				// 调用系统自带短信
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum));
				startActivity(intent);
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择发送短信的方式");
			final String[] list = new String[] { "系统自带", "短信" };
			builder.setItems(list, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						if (phoneNum.length() >= 3) {
							// 调用系统自带短信
							Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum));
							startActivity(intent);
						}
					} else {
						Intent intent = getClient().makeIntent("SmsWindow");
						intent.putExtra("DETAIL_CONTACT", (Parcelable) contact);
						intent.putExtra("PHONE_NUMBER", phoneNum);
						startActivity(intent);
					}
				}
			});

			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * Dispatches on the runtime type of obj. A null obj matches no branch and is ignored.
	 */
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof Contact[]) {
				Contact[] contacts = (Contact[]) msg.obj;
				// A null or empty Contact[] keeps the previous contact, but initData still
				// re-runs.
				if (contacts != null && contacts.length > 0) {
					contact = contacts[0]; // 赋值获取的联系人
				}
				initData();
			} else if (msg.obj instanceof FriendGroup[]) {
				friendGroupsList.clear();
				FriendGroup[] friendGroups = (FriendGroup[]) msg.obj;
				for (FriendGroup fg : friendGroups) {
					friendGroupsList.add(fg);
				}
			} else if (msg.obj instanceof Friend[]) {
				UtilToast.show("添加成功");
			}
		}
	}

	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.gc();
		finish();
	}

}

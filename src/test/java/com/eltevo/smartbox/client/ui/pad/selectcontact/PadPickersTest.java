/*
 * Tests the tablet group and contact pickers against a ContactService built as a dynamic proxy
 * that answers from memory. The proxy answers by return type. Any call returning
 * ContactCategoryData gets the one category. A call returning ContactGroupData gets the one group
 * only when the method is asyncGetContactGroupsByCategoryData, and an empty array otherwise. Every
 * other call returns null. The group test expands the category in the left tree, ticks the group,
 * and checks the count text and the list handed to the OK listener. The contact test checks that a
 * picker given an initial choice shows it once its view is built, and that clearing empties it.
 */
package com.eltevo.smartbox.client.ui.pad.selectcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactCategory;
import com.eltevo.smartbox.aidl.ContactCategoryData;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.ContactGroupData;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.client.ui.R;
import com.eltevo.smartbox.client.ui.pad.selectcontact.contact.SelectContactMainView;
import com.eltevo.smartbox.client.ui.pad.selectcontact.group.SelectGroupDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The tablet pickers over a contact service that answers from memory. */
@RunWith(RobolectricTestRunner.class)
public class PadPickersTest {
	private Activity activity;
	private ContactService service;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		final ContactCategory unit = new ContactCategory();
		unit.setContactCategoryCode("2$Unit");
		unit.setContactCategoryName("单位");
		final ContactGroup dev = new ContactGroup();
		dev.setContactGroupCode("dev");
		dev.setContactGroupName("研发部");
		// The handler ignores the arguments, so every query sees the same category and group
		// whatever codes the pickers pass.
		service = (ContactService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ContactService.class}, (proxy, method, args) -> {
					if (method.getReturnType() == ContactCategoryData.class) {
						ContactCategoryData data = new ContactCategoryData();
						data.setContactCategories(new ContactCategory[] {unit});
						return data;
					}
					if (method.getReturnType() == ContactGroupData.class) {
						ContactGroupData data = new ContactGroupData();
						data.setContactGroups(
								method.getName().equals("asyncGetContactGroupsByCategoryData")
										? new ContactGroup[] {dev} : new ContactGroup[0]);
						return data;
					}
					return null;
				});
	}

	@Test
	public void theGroupPickerHandsBackTheGroupsTickedInItsTree() {
		View anchor = new View(activity);
		activity.setContentView(anchor);
		final List<String> chosen = new ArrayList<String>();
		SelectGroupDialog picker = new SelectGroupDialog(activity, anchor, service);
		picker.setOnSelectGroupOkListener(new SelectGroupDialog.OnSelectGroupOkListener() {
			public void onSelectGroupOk(List<ContactGroup> groups) {
				for (ContactGroup group : groups) {
					chosen.add(group.getContactGroupName());
				}
			}
		});
		picker.show();
		View content = picker.getCustomDialog().getPopupWindow().getContentView();
		ListView tree = (ListView) content.findViewById(R.id.ui_lvPtContactLeft);
		// Clicking the icon of row 0, the category, expands it; the count of two is the category
		// plus its single group.
		tree.getAdapter().getView(0, null, tree).findViewById(R.id.ui_ivPtContactIcon).performClick();
		assertEquals(2, tree.getAdapter().getCount());
		// Clicking row 1 ticks the group, and the count text changes to match.
		tree.performItemClick(null, 1, 1);
		assertEquals("已选:1组", ((TextView) content.findViewById(R.id.ui_tvSelectCount)).getText().toString());

		picker.getCustomDialog().getOkButton().performClick();
		// The main looper is idled so that the OK handling runs in full before the chosen groups
		// and the popup state are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[研发部]", chosen.toString());
		assertFalse(picker.getCustomDialog().getPopupWindow().isShowing());
	}

	@Test
	public void aContactPickerMadeWithAChoiceShowsItOnceItsViewIsMade() {
		Contact zhang = new Contact();
		zhang.setContactUid("zhang");
		zhang.setFullName("张三");
		// The list passed in is the initial choice.
		SelectContactMainView picker = new SelectContactMainView(activity, Arrays.asList(zhang), null, service);
		// Counts are read only after makeNewView, which builds the view that shows the initial
		// choice.
		View view = picker.makeNewView();
		assertEquals("已选:1人", ((TextView) view.findViewById(R.id.ui_tvSelectCount)).getText().toString());
		assertEquals(1, ((ListView) view.findViewById(R.id.ui_lvSelectContact2)).getAdapter().getCount());
		((Button) view.findViewById(R.id.ui_btnSelectClear)).performClick();
		assertEquals("已选:0人", ((TextView) view.findViewById(R.id.ui_tvSelectCount)).getText().toString());
	}
}

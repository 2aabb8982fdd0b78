/*
 * Drives the contact screens in the simulated Android platform against a signed-on server session:
 * the picker and its contact tab, the main screen's contacts tab, the contact detail and signature
 * editor, the category list, the directory and the friend list. Each test signs on through signOn
 * or the inherited login flow, opens a screen, and then waits with await until the asynchronously
 * filled list shows the expected rows before it clicks. The helpers at the bottom turn list rows,
 * breadcrumbs, status cells and views into plain strings so assertions compare text.
 * ChildActivityShadow is installed for every test through @Config, so activities hosted inside the
 * picker's tabs reach their real parent.
 */
package com.eltevo.smartbox.phone.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.Friend;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.PhoneTestCase;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.SettingManager;
import com.eltevo.smartbox.phone.activity.ShowMainActivity;
import com.eltevo.smartbox.phone.activity.fragments.ContactsView;
import com.eltevo.smartbox.phone.activity.fragments.TabViewGroup;
import com.eltevo.smartbox.phone.contact.friend.ContactFriendActivity;
import com.eltevo.smartbox.phone.contact.select.SelectContactActivity;

import com.eltevo.smartbox.phone.contact.view.CategoryTab;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/** The contact screens of a user signed on to the socket stand-in. */
@Config(shadows = ContactScreensTest.ChildActivityShadow.class)
public class ContactScreensTest extends PhoneTestCase {
    /** The simulated platform answers getParent() from its own field; a tab's parent is the real one. */
    @Implements(Activity.class)
    public static class ChildActivityShadow extends ShadowActivity {
        /**
         * The real activity behind this shadow, injected by Robolectric.
         */
        @RealObject
        private Activity activity;

        /**
         * Reads the private mParent field of the real Activity by reflection instead of the
         * shadow's own value, so a tab started by a LocalActivityManager gets the picker that
         * hosts it. If the field cannot be read, the test fails with an AssertionError instead of
         * going on with a null parent.
         */
        @Implementation
        @Override
        protected Activity getParent() {
            try {
                Field parent = Activity.class.getDeclaredField("mParent");
                parent.setAccessible(true);
                return (Activity) parent.get(activity);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Signs the shared client on with the given uid and a fixed password to the loopback server's
     * port, then blocks until the client reports it is logged in. The platform setup after that
     * must run before any picker is opened, because the picker starts its tabs as child
     * activities.
     */
    private void signOn(String uid) throws Exception {
        app.getClient().getApplicationService().signOn(uid, "123456", "127.0.0.1", scp.port(), "Phone/Android", 100);
        await(() -> app.getClient().isLogin());
        // The picker's tabs are child activities (LocalActivityManager), which the simulated
        // platform starts only with its system context made and the SDK sandbox check off.
        android.app.ActivityThread.currentActivityThread().getSystemContext();
        // Replaces the static FEATURE_FLAGS instance with a proxy whose handler answers false to
        // every call on the FeatureFlags interface.
        java.lang.reflect.Field flags = com.android.sdksandbox.flags.Flags.class.getDeclaredField("FEATURE_FLAGS");
        flags.setAccessible(true);
        flags.set(null, java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {com.android.sdksandbox.flags.FeatureFlags.class}, (p, m, a) -> false));
    }

    /**
     * Maps each adapter item to its display text: a group by its name, a contact by its full name,
     * and anything else through String.valueOf, so a null item becomes "null". The list must
     * already have an adapter.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            rows.add(item instanceof ContactGroup ? ((ContactGroup) item).getContactGroupName()
                    : item instanceof Contact ? ((Contact) item).getFullName() : String.valueOf(item));
        }
        return rows;
    }

    /**
     * Concatenates the breadcrumb texts in order without adding a separator. Any backslash in the
     * result therefore comes from the crumb views themselves, as in the two-level path 本单位\综合处.
     * Every child of the layout must be a TextView.
     */
    private static String path(LinearLayout crumbs) {
        StringBuilder path = new StringBuilder();
        for (int i = 0; i < crumbs.getChildCount(); i++) {
            path.append(((TextView) crumbs.getChildAt(i)).getText());
        }
        return path.toString();
    }

    /**
     * Sets the picker class on the caller's intent, which changes that intent, and opens the
     * activity through the inherited open helper.
     */
    private SelectContactActivity picker(Intent intent) {
        return open(SelectContactActivity.class, intent.setClass(app, SelectContactActivity.class)).get();
    }

    @Test
    public void browseAndSearchInThePickersContactTab() throws Exception {
        signOn("zhang");
        // By default the picker's current local activity is its contact tab. The cast fails if
        // another tab is current.
        ContactActivity tab = (ContactActivity) picker(new Intent()).getLocalActivityManager().getCurrentActivity();
        ListView list = tab.findViewById(R.id.lvContactGroupList);
        LinearLayout crumbs = tab.findViewById(R.id.llContactUGPath);
        // The adapter is attached asynchronously, so it is checked for null before its rows are
        // read. The top level shows one group followed by one contact.
        await(() -> list.getAdapter() != null && rows(list).equals(Arrays.asList("综合处", "王五")));
        assertEquals("本单位", path(crumbs));

        // Clicking position 0 enters the group. The rows become its members, and the path gains
        // the group's crumb. Back then climbs one level.
        list.performItemClick(null, 0, 0);
        await(() -> rows(list).equals(Arrays.asList("张三", "李四", "钱七")));
        assertEquals("本单位\\综合处", path(crumbs));
        tab.onBackPressed();
        await(() -> rows(list).equals(Arrays.asList("综合处", "王五")));
        assertEquals("本单位", path(crumbs));

        // The search results live in the switcher's second child, apart from the directory list.
        ListView found = (ListView) ((ViewSwitcher) tab.findViewById(R.id.contact_viewSwitcher)).getChildAt(1);
        tab.getEtSearch().setText("李四");
        await(() -> found.getAdapter() != null && rows(found).equals(Arrays.asList("李四")));
        tab.getEtSearch().setText("nobody");
        // A query with no match leaves a single null item in the results. Clicking it must leave
        // the directory list as it was.
        await(() -> found.getAdapter().getCount() == 1 && found.getAdapter().getItem(0) == null);
        found.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("综合处", "王五"), rows(list));
    }

    @Test
    public void thePickerReturnsTheChosenContactsAndGroups() throws Exception {
        signOn("zhang");
        // CAN_SELECT_GROUP makes the selection data accept groups as well as contacts.
        SelectContactActivity picker = picker(new Intent().putExtra("CAN_SELECT_GROUP", true));
        assertTrue(picker.getSelectData().supportGroup());
        ContactActivity tab = (ContactActivity) picker.getLocalActivityManager().getCurrentActivity();
        ListView list = tab.findViewById(R.id.lvContactGroupList);
        await(() -> list.getAdapter() != null && rows(list).equals(Arrays.asList("综合处", "王五")));
        // Ticks the contact row, then the group row, through freshly built row views. The counter
        // shows 2, and the result keeps contacts and groups in separate arrays.
        list.getAdapter().getView(1, null, list).findViewById(R.id.contact_listitem_checkbox).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.contact_listitem_checkbox).performClick();
        assertEquals("已选联系人：2人", ((TextView) picker.findViewById(R.id.contact_select_menu_num)).getText().toString());
        picker.findViewById(R.id.contact_select_menu_ok).performClick();

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Parcelable[] contacts = result.getParcelableArrayExtra(SelectContactActivity.RESULT_DATA_CONTACTS);
        Parcelable[] groups = result.getParcelableArrayExtra(SelectContactActivity.RESULT_DATA_GROUPS);
        assertEquals("wang", ((Contact) contacts[0]).getContactUid());
        assertEquals("u11", ((ContactGroup) groups[0]).getContactGroupCode());
    }

    @Test
    public void thePickersContactTabKeepsTheUnitDirectoryWhenItComesBackWithNoCategory() throws Exception {
        signOn("zhang");
        SelectContactActivity picker = picker(new Intent());
        ContactActivity tab = (ContactActivity) picker.getLocalActivityManager().getCurrentActivity();
        ListView list = tab.findViewById(R.id.lvContactGroupList);
        await(() -> list.getAdapter() != null && rows(list).equals(Arrays.asList("综合处", "王五")));
        picker.switchFriend();
        // Switching to the friends tab and back with a null category must keep the same tab
        // activity and its top-level listing.
        picker.switchContact(null);
        assertEquals(tab, picker.getLocalActivityManager().getCurrentActivity());
        await(() -> rows(list).equals(Arrays.asList("综合处", "王五")));
    }

    /** Logs in as zhang with the local views and taps the contacts tab, which lists the directory and its category tabs. */
    private ContactsView contactsTabOfZhang() throws Exception {
        // Writes isUseLocalViews straight into SettingManager's private properties before login,
        // so the main screen is built with its local views.
        Field setting = SettingManager.class.getDeclaredField("settingProperties");
        setting.setAccessible(true);
        ((Properties) setting.get(PhoneApplication.getInstance().getSettingManager())).setProperty("isUseLocalViews", "true");
        login(toLogin(), "zhang", "123456");
        ShowMainActivity main = next(ShowMainActivity.class).get();
        // the first tap on the tab lists the directory
        ((TabViewGroup) main.findViewById(R.id.activity_main_show_llbottom)).getItem(2).performClick();
        ContactsView contacts = (ContactsView) ((ViewFlipper) main.findViewById(R.id.activity_main_show_vf)).getCurrentView();
        ListView list = contacts.findViewById(R.id.lvContactGroupList);
        await(() -> rows(list).equals(Arrays.asList("综合处", "王五")));
        LinearLayout tabs = contacts.findViewById(R.id.smartbox_contact_group_list_ll_categoryTab);
        await(() -> tabs.getChildCount() == 4);
        return contacts;
    }

    @Test
    public void theContactsTabOpensADetailThatCallsTextsMailsAndEditsTheOwnSignature() throws Exception {
        ContactsView contacts = contactsTabOfZhang();
        ListView list = contacts.findViewById(R.id.lvContactGroupList);
        list.performItemClick(null, 0, 0);
        await(() -> rows(list).equals(Arrays.asList("张三", "李四", "钱七")));
        // After entering the group, position 0 is its first member, whose detail screen opens
        // next.
        list.performItemClick(null, 0, 0);

        ContactDetailActivity detail = next(ContactDetailActivity.class).get();
        await(() -> "张三".equals(text(detail, R.id.contact_tv_detail_name)));
        assertEquals("13800000001", text(detail, R.id.tv_fax));
        assertEquals("010-1001", text(detail, R.id.contact_detail_tv_officephone));
        assertEquals("zhang@example.com", text(detail, R.id.tvContactDetailEmail));
        assertEquals("今天也要加油", text(detail, R.id.contact_detail_tv_signature));

        // Drains the activities already recorded as started, so the reads below see only what the
        // detail screen starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        detail.findViewById(R.id.contact_detail_mobile_phonecall).performClick();
        // The phone call goes through a confirmation dialog. Its positive button, once the main
        // looper has run, starts ACTION_CALL with a tel: URI.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
        detail.findViewById(R.id.tvContactDetailsend).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS intent carries the bare number as the scheme-specific part of its data URI.
        assertEquals("13800000001", sms.getData().getSchemeSpecificPart());
        detail.findViewById(R.id.tvContactDetailEmail).performClick();
        assertEquals("mailto:zhang@example.com", shadowOf(detail).getNextStartedActivity().getDataString());

        detail.findViewById(R.id.signature_tv).performClick();
        // The editor is started for a result. The test opens it with the same intent and later
        // hands its result code and intent back to the detail screen with receiveResult.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        ContactSignatureEditActivity editor = open(ContactSignatureEditActivity.class, edit).get();
        assertEquals("今天也要加油", text(editor, R.id.signature_EditText));
        ((EditText) editor.findViewById(R.id.signature_EditText)).setText("新签名");
        editor.findViewById(R.id.signature_Ok).performClick();
        shadowOf(detail).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("新签名", text(detail, R.id.contact_detail_tv_signature));
        // The new signature reaches the server's self info asynchronously, so this waits for it.
        await(() -> "新签名".equals(app.getClient().getApplicationService().getSelfInfo().getUser().getSignature()));
    }

    @Test
    public void backAfterTakingACategoryWithoutGroupsHidesTheBackButton() throws Exception {
        ContactsView contacts = contactsTabOfZhang();
        ListView list = contacts.findViewById(R.id.lvContactGroupList);
        LinearLayout tabs = contacts.findViewById(R.id.smartbox_contact_group_list_ll_categoryTab);
        list.performItemClick(null, 0, 0);
        // the personal address book has no groups, so the path is left empty
        tabs.getChildAt(3).performClick();
        // Back from a category whose path was left empty must hide the back button.
        contacts.getIvBack().performClick();
        assertEquals(View.GONE, contacts.getIvBack().getVisibility());
    }

    @Test
    public void theCategoryListOpensTheFriendsAndACategorysContacts() throws Exception {
        signOn("zhang");
        ContactCategoryActivity categories = open(ContactCategoryActivity.class, new Intent()).get();
        ListView list = categories.findViewById(R.id.lvContactGroupList);
        // The category list has four entries. Position 0 opens the friend list, and position 1
        // opens a directory rooted at 总部.
        await(() -> list.getAdapter().getCount() == 4);
        list.performItemClick(null, 0, 0);
        next(ContactFriendActivity.class);

        // A fresh category screen is opened for the second click, because the first click started
        // another screen.
        categories = open(ContactCategoryActivity.class, new Intent()).get();
        ListView again = categories.findViewById(R.id.lvContactGroupList);
        again.performItemClick(null, 1, 1);
        ContactActivity unit = next(ContactActivity.class).get();
        ListView rows = unit.findViewById(R.id.lvContactGroupList);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertTrue(path((LinearLayout) unit.findViewById(R.id.llContactUGPath)).startsWith("总部"));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void theDirectoryShowsTheCategoryTabsAndWhoIsOnline() throws Exception {
        signOn("zhang");
        ContactActivity directory = open(ContactActivity.class, new Intent()).get();
        ListView list = directory.findViewById(R.id.lvContactGroupList);
        await(() -> list.getAdapter() != null && rows(list).equals(Arrays.asList("综合处", "王五")));
        list.performItemClick(null, 0, 0);
        await(() -> rows(list).equals(Arrays.asList("张三", "李四", "钱七")));
        // The list asks for the status of the users it shows (the screen is tall enough for all
        // three): zhang is signed on (Busy), li is not, and qian has no account (UnKnown).
        List<String> online = Arrays.asList("在线", "离线", "离线");
        // Each status is read from a newly built row view, so the check follows the adapter's
        // current data rather than views drawn earlier.
        await(() -> online.equals(Arrays.asList(status(list, 0), status(list, 1), status(list, 2))));

        LinearLayout tabs = directory.findViewById(R.id.smartbox_contact_group_list_ll_categoryTab);
        await(() -> tabs.getChildCount() == 4);
        // Among the four category tabs, index 1 is the global directory tab.
        View global = tabs.getChildAt(1);
        assertEquals("全局通讯录", ((TextView) global.findViewById(R.id.categorytab_view_tv)).getText().toString());
        global.performClick();
        await(() -> path((LinearLayout) directory.findViewById(R.id.llContactUGPath)).startsWith("总部"));
        // the tapped tab alone is marked
        assertTrue(((CategoryTab) global).isSelect());
        assertFalse(((CategoryTab) tabs.getChildAt(0)).isSelect());
    }

    @Test
    public void theFriendListShowsTheFriendGroupsAndTheirFriends() throws Exception {
        signOn("zhang");
        // The list asks for the groups while the screen is made; the answer comes before the
        // screen starts and listens (onConnect).
        ActivityController<ContactFriendActivity> friends = Robolectric.buildActivity(ContactFriendActivity.class, new Intent()).create();
        screens.add(friends);
        // await is used here as a timed pause: the condition turns true only once a second has
        // passed, and that leaves time for the group answer to arrive before start.
        long answered = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > answered);
        friends.start().postCreate(null).resume().visible();
        // The expandable friend list is the first child of the view switcher.
        ExpandableListView list = (ExpandableListView) ((ViewSwitcher) friends.get().findViewById(R.id.viewSwitcher)).getChildAt(0);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        await(() -> rows.getGroupCount() == 2 && rows.getChildrenCount(0) == 1 && rows.getChildrenCount(1) == 1
                && "王五".equals(name(rows.getChildView(1, 0, true, null, list))));
        // A group header shows the group name and its online and total counts in brackets, here 0
        // of 1 for each group.
        assertEquals("我的好友 [0/1]", ((TextView) rows.getGroupView(0, true, null, list).findViewById(R.id.expand_name)).getText().toString());
        assertEquals("同学 [0/1]", ((TextView) rows.getGroupView(1, true, null, list).findViewById(R.id.expand_name)).getText().toString());
        assertEquals("李四", name(rows.getChildView(0, 0, true, null, list)));
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.contact_tv_listitem)).getText().toString();
    }

    /**
     * Builds a row view for the position without a recycled view and reads its status cell.
     */
    private static String status(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.contact_item_line_status)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

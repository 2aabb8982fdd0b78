/*
 * Runs the file picker under Robolectric over files written into the emulated external storage,
 * with a content provider registered under the media authority serving image and video rows from
 * in-memory SQLite tables. Opener starts the picker for a result the way a page does; startNext
 * launches each screen another screen asked for from its recorded intent, and returnTo carries a
 * finished screen's result back through receiveResult, so results flow from grid or review screen
 * to picker to Opener only as the test passes them on. Helpers read lists, grids, breadcrumbs and
 * the confirm button's text and click rows and cells, idling the main looper after each. The
 * chosen files live in FileContext and the observers in ObservableManager, both shared across
 * tests and cleared in tearDown.
 */
package com.eltevo.saasfiles.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevo.saasfiles.R;
import com.eltevo.saasfiles.base.BaseFragment;
import com.eltevo.saasfiles.beans.FileInfo;
import com.eltevo.saasfiles.context.FileContext;
import com.eltevo.saasfiles.fragments.allfragments.DocumentFilesFragment;
import com.eltevo.saasfiles.interfaces.ObservableManager;
import com.eltevo.saasfiles.view.NoScrollViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The file picker as a web page opens it (getFiles: mode 1, request 8998), over files made here. */
@RunWith(RobolectricTestRunner.class)
public class SaasFilePickerTest {
    /**
     * The emulated external storage directory; every file path the tests compare is built from it.
     */
    private File root;
    private Opener opener;
    /**
     * Each screen startNext launched, mapped to the intent it was started with, because
     * receiveResult needs that intent to route the result back.
     */
    private final Map<Activity, Intent> startedWith = new HashMap<>();

    /** The page's activity: keeps what the picker hands back. */
    public static class Opener extends Activity {
        /**
         * The last request code and result code delivered; tests compare them with 8998 and 8999.
         */
        int requestCode, resultCode;
        ArrayList<String> files;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            // Expects a result intent to be present; the selected paths arrive as a string list
            // extra named files.
            files = data.getStringArrayListExtra("files");
        }
    }

    /** MediaStore's images and videos as rows of a table; the test inserts them. */
    public static class MediaRows extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, made fresh each time the provider is built,
            // which happens once per test in setUp.
            db = SQLiteDatabase.create(null);
            for (String table : new String[]{"images", "video"}) {
                // Only the three columns the inserted rows fill; the picker's image and video
                // queries are answered from these.
                db.execSQL("CREATE TABLE " + table + " (_data TEXT, mime_type TEXT, date_modified INTEGER)");
            }
            return true;
        }

        private static String table(Uri uri) {
            // MediaStore's external content URIs have paths like external/images/media and
            // external/video/media, so segment 1 picks the images or video table.
            return uri.getPathSegments().get(1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Passes projection, selection and sort order straight to SQLite, with no grouping.
            return db.query(table(uri), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert(table(uri), null, values);
            // Returns the given URI rather than one naming the new row; media() ignores the return
            // value.
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws IOException {
        root = Environment.getExternalStorageDirectory();
        // Each file's content is its own relative path, so none is empty: Documents files with one
        // nested deeper, two files at the root, camera pictures beside a text file, and a video
        // folder holding a cover picture.
        for (String path : new String[]{"Documents/report.doc", "Documents/budget.xlsx", "Documents/slides.ppt",
                "Documents/sub/deep.txt", "notes.pdf", "readme.txt", "DCIM/Camera/p1.jpg", "DCIM/Camera/p2.png",
                "DCIM/Camera/info.txt", "Movies/Trip/v1.mp4", "Movies/Trip/cover.jpg"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(path);
            }
        }
        // Attaches MediaRows under the media authority, the one MediaStore URIs use, so the
        // resolver's queries reach it.
        Robolectric.buildContentProvider(MediaRows.class).create("media");
        // Only these three files get media rows; info.txt and cover.jpg exist on disk only.
        // date_modified grows 100, 200, 300 in insertion order.
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/p1.jpg", "image/jpeg", 100);
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/p2.png", "image/png", 200);
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/Trip/v1.mp4", "video/mp4", 300);
        // Set up fully so it can start the picker for a result and later receive it back.
        opener = Robolectric.setupActivity(Opener.class);
    }

    @After
    public void tearDown() {
        // The selection singleton and the observer registry outlive the activities, so leftovers
        // would carry into the next test.
        FileContext.getInstance().clearSelectFileInfo();
        ObservableManager.newInstance().clear();
    }

    private void media(Uri uri, String path, String mime, long modified) {
        ContentValues values = new ContentValues();
        // _data holds the absolute path under root, the same form path() returns for comparison.
        values.put("_data", new File(root, path).getPath());
        values.put("mime_type", mime);
        values.put("date_modified", modified);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    private static void idle() {
        // Runs the main looper's pending tasks so posted UI updates have happened before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String path(String relative) {
        return new File(root, relative).getPath();
    }

    /** Opens the picker as JsExecNativeFunction.chooseFiles does, with the extras given. */
    private SaasFileActivity openPicker(Intent extras) {
        Intent intent = new Intent(opener, SaasFileActivity.class).putExtras(extras);
        // Mode 1 is the page's getFiles mode; caller extras such as maxChooseNum or the colours
        // travel alongside it.
        intent.putExtra("come.in.mode", 1);
        opener.startActivityForResult(intent, 8998);
        return startNext(opener, SaasFileActivity.class, 8998);
    }

    /** Starts the screen the activity asked for, checking its request code. */
    private <T extends Activity> T startNext(Activity from, Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        // The request code and target class are checked before the screen is built, so a wrong
        // route fails here rather than in a later assertion.
        assertEquals(requestCode, next.requestCode);
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume; its intent is kept for
        // returnTo, and idling lets any loading it posts finish.
        T activity = Robolectric.buildActivity(type, next.intent).setup().get();
        startedWith.put(activity, next.intent);
        idle();
        return activity;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private void returnTo(Activity to, Activity from) {
        // Only a finishing screen has a result to hand back.
        assertTrue(from.isFinishing());
        // Delivers the result as if the screen started with that intent had returned, which calls
        // the receiver's onActivityResult, Opener's or the picker's.
        shadowOf(to).receiveResult(startedWith.get(from), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** Confirms on the picker and hands its result to the page. */
    private void confirm(SaasFileActivity picker) {
        picker.findViewById(R.id.saas_file_buttom_btn_ok).performClick();
        returnTo(opener, picker);
        // 8998 is the request the page used; 8999 is the result code the picker returns on
        // confirm.
        assertEquals(8998, opener.requestCode);
        assertEquals(8999, opener.resultCode);
    }

    private static Fragment tab(SaasFileActivity picker, int index) {
        NoScrollViewPager pager = (NoScrollViewPager) picker.findViewById(R.id.fragmetn_all_files_nsvp);
        // The tests read the view of the returned fragment, so this relies on the adapter handing
        // back the fragment the pager already shows.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * Selecting the tab lets the pager show that tab's fragment; idling then runs whatever it
     * posts.
     */
    private static void selectTab(SaasFileActivity picker, int index) {
        ((TabLayout) picker.findViewById(R.id.fragment_all_file_tab)).getTabAt(index).select();
        idle();
    }

    private static ArrayList<String> names(ListView list) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's item is a FileInfo; only its display name is compared.
            names.add(((FileInfo) list.getAdapter().getItem(i)).getFileName());
        }
        return names;
    }

    private static void clickRow(ListView list, String name) {
        int position = names(list).indexOf(name);
        // The name is the assertion message, so a missing row names itself.
        assertTrue(name, position >= 0);
        // The row view comes fresh from the adapter rather than from the laid-out list, and the
        // position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static ArrayList<String> crumbs(SaasFileActivity picker) {
        LinearLayout path = (LinearLayout) picker.findViewById(R.id.fragment_all_file_ll_path);
        ArrayList<String> crumbs = new ArrayList<>();
        for (int i = 0; i < path.getChildCount(); i++) {
            // Each breadcrumb is a TextView; the first is the root label and deeper folders follow
            // with a leading backslash.
            crumbs.add(((TextView) path.getChildAt(i)).getText().toString());
        }
        return crumbs;
    }

    private static String confirmText(Activity screen) {
        return ((TextView) screen.findViewById(R.id.saas_file_buttom_btn_ok)).getText().toString();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.file_title_name_tv)).getText().toString();
    }

    private static ListView folders(SaasFileActivity picker, int tab) {
        // The tab is selected first so its fragment has a view to search.
        selectTab(picker, tab);
        return (ListView) tab(picker, tab).getView().findViewById(R.id.saas_fragment_media_folders_lv);
    }

    private static RecyclerView byTime(SaasFileActivity picker, int tab) {
        // Does not select the tab; tests call it after folders() for the same tab.
        return (RecyclerView) tab(picker, tab).getView().findViewById(R.id.saas_fragment_media_files_ry);
    }

    private void age(String relative, int days) {
        // Days become milliseconds as a long: 40 days is 3,456,000,000 ms, beyond int range.
        new File(root, relative).setLastModified(System.currentTimeMillis() - days * 86400000L);
    }

    private static ArrayList<String> cells(Activity screen) {
        GridView grid = (GridView) screen.findViewById(R.id.activity_saas_grid_gv);
        ArrayList<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Grid items are file paths as strings.
            cells.add((String) grid.getAdapter().getItem(i));
        }
        return cells;
    }

    private static void clickCell(Activity screen, String path) {
        GridView grid = (GridView) screen.findViewById(R.id.activity_saas_grid_gv);
        // Clicks the cell view itself rather than an item click on the grid, so the cell's own
        // listener handles ticking.
        grid.getAdapter().getView(cells(screen).indexOf(path), null, grid).performClick();
        idle();
    }

    /** Opens the first folder's grid, then hands that same grid the second folder's request as a new intent. */
    private static <T extends Activity> T gridGivenNewIntent(SaasFileActivity picker, ListView folders, Class<T> type,
            String first, String second) {
        // Clicking the first folder makes the picker start a grid for a result; that grid is built
        // and kept running.
        clickRow(folders, first);
        ActivityController<T> grid = Robolectric.buildActivity(type, shadowOf(picker).getNextStartedActivityForResult().intent).setup();
        clickRow(folders, second);
        // The second folder's intent goes to the same grid through newIntent instead of a new
        // screen, so the grid has to reload from it.
        grid.newIntent(shadowOf(picker).getNextStartedActivityForResult().intent);
        idle();
        return grid.get();
    }

    /** Lays the list out tall enough for every row and gives each row's text, files indented. */
    private static ArrayList<String> rows(RecyclerView list) {
        // A 480 by 4000 pixel layout is tall enough for every row in these tests, so each adapter
        // position gets a bound view holder to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView header = (TextView) row.findViewById(R.id.item_header_tv_name);
            // Headers carry the header name view; file rows lack it and are reported with two
            // leading spaces.
            rows.add(header != null ? header.getText().toString()
                    : "  " + ((TextView) row.findViewById(R.id.item_lv_tv_name)).getText());
        }
        return rows;
    }

    private static View row(RecyclerView list, String text) {
        int position = rows(list).indexOf(text);
        assertTrue(text, position >= 0);
        // The row is looked up again after rows() has laid the list out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aPageBrowsesFoldersTicksFilesAndGetsThemBackWhileBackWalksUpBeforeLeaving() {
        // Empty extras mean no limit and no caller colours, so the title keeps its default white
        // text.
        SaasFileActivity picker = openPicker(new Intent());
        assertEquals("全部文件", ((TextView) picker.findViewById(R.id.file_title_name_tv)).getText().toString());
        assertEquals(Color.WHITE, ((TextView) picker.findViewById(R.id.file_title_name_tv)).getCurrentTextColor());
        // the tab margins apply (support library 28 names the strip slidingTabIndicator)
        TabLayout tabs = (TabLayout) picker.findViewById(R.id.fragment_all_file_tab);
        View tabView = (View) tabs.getTabAt(0).getCustomView().getParent();
        LinearLayout.LayoutParams tabParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
        // The expected margin is 20 dp scaled by the display density and truncated to int.
        assertEquals((int) (20 * picker.getResources().getDisplayMetrics().density), tabParams.getMarginStart());

        ListView list = (ListView) picker.findViewById(R.id.fragment_all_file_lv);
        ArrayList<String> rootNames = names(list);
        // The three folders come first in the root listing; their order is not fixed, so they are
        // sorted before comparing.
        ArrayList<String> folders = new ArrayList<>(rootNames.subList(0, 3));
        Collections.sort(folders);
        assertEquals(Arrays.asList("DCIM", "Documents", "Movies"), folders);
        assertTrue(rootNames.containsAll(Arrays.asList("notes.pdf", "readme.txt")));

        clickRow(list, "Documents");
        // Opening Documents, then sub, adds one crumb per level.
        clickRow(list, "sub");
        assertEquals(Arrays.asList("本地文件", "\\Documents", "\\sub"), crumbs(picker));
        assertEquals(Arrays.asList("deep.txt"), names(list));
        clickRow(list, "deep.txt");
        assertEquals("确认(1)", confirmText(picker));

        // a crumb goes back to its folder; back walks up to the root's listing, then leaves
        ((LinearLayout) picker.findViewById(R.id.fragment_all_file_ll_path)).getChildAt(1).performClick();
        assertEquals(Arrays.asList("本地文件", "\\Documents"), crumbs(picker));
        assertTrue(names(list).contains("report.doc"));
        clickRow(list, "report.doc");
        // Back from Documents goes up to the root listing, equal to the first listing, and the
        // picker stays open.
        picker.onBackPressed();
        assertEquals(Arrays.asList("本地文件"), crumbs(picker));
        assertEquals(rootNames, names(list));
        assertFalse(picker.isFinishing());
        clickRow(list, "notes.pdf");
        // Selections from different folders add up: deep.txt, report.doc and notes.pdf make 3.
        assertEquals("确认(3)", confirmText(picker));

        confirm(picker);
        // Paths come back in the order they were ticked.
        assertEquals(Arrays.asList(path("Documents/sub/deep.txt"), path("Documents/report.doc"), path("notes.pdf")),
                opener.files);
    }

    @Test
    public void theDocumentsTabGroupsTheScannedDocumentsByTypeAndTicksThem() throws InterruptedException {
        SaasFileActivity picker = openPicker(new Intent());
        // Tab 3 is the documents tab.
        selectTab(picker, 3);
        RecyclerView groups = (RecyclerView) picker.findViewById(R.id.fragment_new_document_ry);
        // the storage is scanned in the background
        for (int i = 0; i < 500 && groups.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        // Groups start collapsed and appear in this order.
        assertEquals(Arrays.asList("WORD", "EXCEL", "PPT", "PDF", "TXT"), rows(groups));

        // Clicking a header expands it, and an expanded header shows the saas_up icon.
        row(groups, "WORD").performClick();
        row(groups, "EXCEL").performClick();
        row(groups, "PPT").performClick();
        assertEquals(Arrays.asList("WORD", "  report.doc", "EXCEL", "  budget.xlsx", "PPT", "  slides.ppt", "PDF", "TXT"),
                rows(groups));
        View header = row(groups, "WORD");
        assertEquals(R.drawable.saas_up, shadowOf(((ImageView) header.findViewById(R.id.item_header_icon))
                .getDrawable()).getCreatedFromResId());

        // Ticking a row inside an expanded group counts toward the selection.
        row(groups, "  slides.ppt").performClick();
        assertEquals("确认(1)", confirmText(picker));
        row(groups, "WORD").performClick();
        row(groups, "PPT").performClick();
        // After WORD and PPT collapse and TXT expands, rows run WORD, EXCEL, budget.xlsx, PPT,
        // PDF, TXT, so the three text files sit at positions 6 to 8; they come from different
        // folders in no fixed order, hence the sort.
        row(groups, "TXT").performClick();
        ArrayList<String> txt = new ArrayList<>(rows(groups).subList(6, 9));
        Collections.sort(txt);
        assertEquals(Arrays.asList("  deep.txt", "  info.txt", "  readme.txt"), txt);

        confirm(picker);
        // Only the ticked presentation comes back.
        assertEquals(Arrays.asList(path("Documents/slides.ppt")), opener.files);
    }

    @Test
    public void theDeprecatedDocumentsListGroupsTheStoragesDocumentsByType() {
        SaasFileActivity picker = openPicker(new Intent());
        // The fragment is added over the picker's content with an empty list and committed at
        // once, so its view exists for the next lookup.
        picker.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DocumentFilesFragment.getInstance(new ArrayList<String>())).commitNow();
        ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.fragment_doc_files_lv);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Views come straight from the adapter: every group is asked for as expanded and each
            // child is read, whether or not the list shows it.
            rows.add(((TextView) adapter.getGroupView(i, true, null, list).findViewById(R.id.item_header_tv_name)).getText().toString());
            for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                rows.add("  " + ((TextView) adapter.getChildView(i, j, false, null, list).findViewById(R.id.item_lv_tv_name)).getText());
            }
        }
        // This older list groups as DOC, PPT and EXCEL, in that order, each with its one file.
        assertEquals(Arrays.asList("DOC", "  report.doc", "PPT", "  slides.ppt", "EXCEL", "  budget.xlsx"), rows);
    }

    @Test
    public void thePicturesTabListsPicturesByTimeAndOpensTheRecentAndFolderGridsWhoseTicksReturnWithinTheLimit() {
        // p1 is made three days old while p2 keeps the current time, which places them under
        // different time headings.
        age("DCIM/Camera/p1.jpg", 3);
        // A limit of two; readme.txt, ticked on the all-files tab, already takes one place.
        SaasFileActivity picker = openPicker(new Intent().putExtra("maxChooseNum", 2));
        clickRow((ListView) picker.findViewById(R.id.fragment_all_file_lv), "readme.txt");
        ListView folders = folders(picker, 1);
        // Folders come from the images rows, after a recent-pictures entry; Movies/Trip holds
        // cover.jpg on disk but has no images row and is not listed.
        assertEquals(Arrays.asList("最近照片", "Camera"), names(folders));
        RecyclerView byTime = byTime(picker, 1);
        // Expanding the first two headings shows the new p2 under the first and the three-day-old
        // p1 under the second.
        row(byTime, "昨天").performClick();
        row(byTime, "一周前").performClick();
        assertEquals(Arrays.asList("昨天", "  p2.png", "一周前", "  p1.jpg", "一个月前", "两个月前"), rows(byTime));

        clickRow(folders, "最近照片");
        // Folder grids are started with request 9005.
        SaasGridPicActivity recent = startNext(picker, SaasGridPicActivity.class, 9005);
        assertEquals("最近照片", title(recent));
        // The recent grid lists p2 before p1.
        assertEquals(Arrays.asList(path("DCIM/Camera/p2.png"), path("DCIM/Camera/p1.jpg")), cells(recent));

        clickRow(folders, "Camera");
        SaasGridPicActivity camera = startNext(picker, SaasGridPicActivity.class, 9005);
        assertEquals("Camera", title(camera));
        ArrayList<String> cells = cells(camera);
        Collections.sort(cells);
        assertEquals(Arrays.asList(path("DCIM/Camera/p1.jpg"), path("DCIM/Camera/p2.png")), cells);
        clickCell(camera, path("DCIM/Camera/p1.jpg"));
        // readme.txt plus p1 fills the limit of two.
        assertEquals("确认(2)", confirmText(camera));
        clickCell(camera, path("DCIM/Camera/p2.png"));
        // A third tick is refused with the limit toast and the count stays at 2.
        assertEquals("当前最大只能选择2个文件", ShadowToast.getTextOfLatestToast());
        assertEquals("确认(2)", confirmText(camera));

        camera.findViewById(R.id.saas_file_buttom_btn_ok).performClick();
        // Confirming on the grid returns to the picker, which then finishes itself, so its result
        // can be passed straight on to the page.
        returnTo(picker, camera);
        returnTo(opener, picker);
        assertEquals(8999, opener.resultCode);
        // The page gets both files in tick order: readme.txt, then p1.
        assertEquals(Arrays.asList(path("readme.txt"), path("DCIM/Camera/p1.jpg")), opener.files);
    }

    @Test
    public void aPictureGridGivenANewIntentShowsItsFolder() {
        SaasFileActivity picker = openPicker(new Intent());
        // The grid is opened for the recent pictures and then sent the Camera folder's intent.
        SaasGridPicActivity grid = gridGivenNewIntent(picker, folders(picker, 1), SaasGridPicActivity.class, "最近照片", "Camera");
        assertEquals("Camera", title(grid));
        ArrayList<String> cells = cells(grid);
        Collections.sort(cells);
        assertEquals(Arrays.asList(path("DCIM/Camera/p1.jpg"), path("DCIM/Camera/p2.png")), cells);
    }

    @Test
    public void theVideosTabTicksVideosListedByTimeAndOpensAFolderGridWhoseTicksShowAfterBack() {
        // Forty days old puts v1 under the last heading.
        age("Movies/Trip/v1.mp4", 40);
        SaasFileActivity picker = openPicker(new Intent());
        ListView folders = folders(picker, 2);
        assertEquals(Arrays.asList("Trip"), names(folders));
        RecyclerView byTime = byTime(picker, 2);
        row(byTime, "两个月前").performClick();
        // Only the expanded last heading shows a file; the other headings stay empty.
        assertEquals(Arrays.asList("昨天", "一周前", "一个月前", "两个月前", "  v1.mp4"), rows(byTime));
        row(byTime, "  v1.mp4").performClick();
        assertEquals("确认(1)", confirmText(picker));
        row(byTime, "  v1.mp4").performClick();
        // Clicking the same row again unticks it, and the button returns to its plain text with no
        // count.
        assertEquals("确认", confirmText(picker));

        clickRow(folders, "Trip");
        SaasGridVideActivity trip = startNext(picker, SaasGridVideActivity.class, 9005);
        assertEquals("Trip", title(trip));
        assertEquals(Arrays.asList(path("Movies/Trip/v1.mp4")), cells(trip));
        clickCell(trip, path("Movies/Trip/v1.mp4"));
        assertEquals("确认(1)", confirmText(trip));

        // Back on the grid still returns a result the picker applies, so the tick made in the grid
        // shows on the picker's button.
        trip.onBackPressed();
        returnTo(picker, trip);
        assertFalse(picker.isFinishing());
        assertEquals("确认(1)", confirmText(picker));
    }

    @Test
    public void aVideoGridGivenANewIntentShowsItsFolder() throws IOException {
        // A second video folder whose row has the largest date_modified.
        new File(root, "Movies/Home").mkdirs();
        new File(root, "Movies/Home/v2.mp4").createNewFile();
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/Home/v2.mp4", "video/mp4", 400);
        SaasFileActivity picker = openPicker(new Intent());
        // Opened for Trip, then handed the Home folder's intent.
        SaasGridVideActivity grid = gridGivenNewIntent(picker, folders(picker, 2), SaasGridVideActivity.class, "Trip", "Home");
        assertEquals("Home", title(grid));
        assertEquals(Arrays.asList(path("Movies/Home/v2.mp4")), cells(grid));
    }

    @Test
    public void theReviewUnticksAndReticksChosenFilesAndItsConfirmReturnsTheRestToThePage() {
        SaasFileActivity picker = openPicker(new Intent());
        ListView list = (ListView) picker.findViewById(R.id.fragment_all_file_lv);
        clickRow(list, "notes.pdf");
        clickRow(list, "readme.txt");
        // The choose area opens the review screen with request 9000, listing the ticked files in
        // tick order.
        picker.findViewById(R.id.saas_file_buttom_choose_ll).performClick();
        SaasShowChoosenFilesActivity review = startNext(picker, SaasShowChoosenFilesActivity.class, 9000);
        ListView chosen = (ListView) review.findViewById(R.id.activity_saas_show_choose_file_lv);
        assertEquals(Arrays.asList("notes.pdf", "readme.txt"), names(chosen));

        // Clicking a row there unticks it in FileContext at once; clicking it again ticks it back
        // and the count returns to 2.
        clickRow(chosen, "notes.pdf");
        assertEquals(Arrays.asList(path("readme.txt")), FileContext.getInstance().getSelectFilePaths());
        assertEquals("确认(1)", confirmText(review));
        clickRow(chosen, "notes.pdf");
        assertEquals("确认(2)", confirmText(review));
        clickRow(chosen, "readme.txt");
        // notes.pdf, ticked again, stays, while readme.txt is now dropped.
        assertEquals(Arrays.asList(path("notes.pdf")), FileContext.getInstance().getSelectFilePaths());

        review.findViewById(R.id.saas_file_buttom_btn_ok).performClick();
        // Confirming on the review screen finishes the picker too, so the page receives just
        // notes.pdf.
        returnTo(picker, review);
        returnTo(opener, picker);
        assertEquals(8999, opener.resultCode);
        assertEquals(Arrays.asList(path("notes.pdf")), opener.files);
    }

    @Test
    public void aLeftPickersTabsNoLongerGetTheSharedManagersMessages() {
        // Built directly rather than for a result, since only observer registration is checked.
        ActivityController<SaasFileActivity> picker = Robolectric.buildActivity(SaasFileActivity.class,
                new Intent(opener, SaasFileActivity.class).putExtra("come.in.mode", 1)).setup();
        // Setting up the picker registers observers under the file-info key.
        assertFalse(ObservableManager.newInstance().getObserver(BaseFragment.BASE_FRAGMENT_FUNCTION_FILE_INFO).isEmpty());
        picker.get().onBackPressed();
        assertTrue(picker.get().isFinishing());
        // The controller drives pause, stop and destroy explicitly; only after destroy is the
        // observer list for that key checked to be empty.
        picker.pause().stop().destroy();
        assertTrue(ObservableManager.newInstance().getObserver(BaseFragment.BASE_FRAGMENT_FUNCTION_FILE_INFO).isEmpty());
    }

    @Test
    public void theCallersColoursAndLimitApplyAndTheLimitCountsTheWholeChoice() {
        SaasFileActivity picker = openPicker(new Intent().putExtra("maxChooseNum", 1)
                .putExtra("titleColor", "#123456").putExtra("textColor", "#ff0000"));
        // "#123456" is read with full alpha, giving 0xff123456 as the title bar background, and
        // "#ff0000" gives title text of Color.RED.
        assertEquals(0xff123456, ((ColorDrawable) picker.findViewById(R.id.file_title_rl).getBackground()).getColor());
        assertEquals(Color.RED, ((TextView) picker.findViewById(R.id.file_title_name_tv)).getCurrentTextColor());

        ListView list = (ListView) picker.findViewById(R.id.fragment_all_file_lv);
        clickRow(list, "notes.pdf");
        clickRow(list, "readme.txt");
        // With a limit of one, the second tick is refused with the toast and only notes.pdf stays
        // selected.
        assertEquals("当前最大只能选择1个文件", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(path("notes.pdf")), FileContext.getInstance().getSelectFilePaths());

        // unticked on the review screen, the file frees its place on the all-files tab
        picker.findViewById(R.id.saas_file_buttom_choose_ll).performClick();
        SaasShowChoosenFilesActivity review = startNext(picker, SaasShowChoosenFilesActivity.class, 9000);
        clickRow((ListView) review.findViewById(R.id.activity_saas_show_choose_file_lv), "notes.pdf");
        review.onBackPressed();
        returnTo(picker, review);
        // Back from the review screen hands its result to the picker, whose button drops the count
        // once notes.pdf is unticked.
        assertEquals("确认", confirmText(picker));
        clickRow(list, "readme.txt");
        // The freed place now takes readme.txt, leaving it as the only selection.
        assertEquals(Arrays.asList(path("readme.txt")), FileContext.getInstance().getSelectFilePaths());
    }
}

package com.eltevo.smartbox.client.content;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 预览栏内容提供者，用于提供预览栏的内容信息 该Client提供了对预览栏内容的增删改查操作
 */
public class PreviewContentClient {
    /**
     * Every URI below is built on this authority, so the provider registered under it must accept
     * the category, item and item.count paths.
     */
    private static final String PREVIEW_AUTHORITY_STRING = "eltevo.smartbox.content.preview";
    private static final String CATEGORY_LIST_MESSAGE_FORMAT = "content://"
	    + PREVIEW_AUTHORITY_STRING + "/category";
    private static final String CATEGORY_SPECIFIC_MESSAGE_FORMAT = "content://"
	    + PREVIEW_AUTHORITY_STRING + "/category/%s";
    private static final String ITEM_LIST_MESSAGE_FORMAT = "content://"
	    + PREVIEW_AUTHORITY_STRING + "/category/%s/item";
    /**
     * The ".count" suffix asks the provider for one row whose column 0 holds the item count.
     * queryItemsCount reads only that cell.
     */
    private static final String ITEM_LIST_MESSAGE_COUNT_FORMAT = "content://"
	    + PREVIEW_AUTHORITY_STRING + "/category/%s/item.count";
    private static final String ITEM_SPECIFIC_MESSAGE_FORMAT = "content://"
	    + PREVIEW_AUTHORITY_STRING + "/category/%s/item/%s";

    /**
     * Callbacks run on the Looper of the thread that built this client, because the Handler field
     * is bound to that thread.
     */
    public static interface PreviewListener {
	void onCategoryChange();

	void onItemChange(String categoryCode);
    }

    /**
     * PreviewContentClient中所使用的预览栏分类信息实体类. 包含该分类的代码以及名称信息
     */
    public static class PreviewCategory {
	public final static String PREVIEW_CATEGORY_CODE_KEY = "CODE";
	public final static String PREVIEW_CATEGORY_TITLE_KEY = "TITLE";
	public final static String PREVIEW_CATEGORY_ITEM_COUNT_KEY = "COUNT";
	private String code;
	private String title;

	/**
	 * Constructor
	 * 
	 * @param code
	 *            the code of the category
	 * @param title
	 *            the category's title
	 */
	public PreviewCategory(String code, String title) {
	    super();
	    this.code = code;
	    this.title = title;
	}

	/**
	 * get the category code.
	 * 
	 * @return the code
	 */
	public String getCode() {
	    return code;
	}

	/**
	 * get the category title.
	 * 
	 * @return the title
	 */
	public String getTitle() {
	    return title;
	}
    }

    /**
     * PreviewContentClient中所使用的预览栏条目信息实体类. 包含该条目的标题，创建时间，代码，内容，类别等信息.
     */
    public static class PreviewItem {
	public final static String PREVIEW_ITEM_CODE_KEY = "CODE";
	public final static String PREVIEW_ITEM_TITLE_KEY = "TITLE";
	public final static String PREVIEW_ITEM_CREATEDATE_KEY = "CREATEDATE";
	public final static String PREVIEW_ITEM_CONTENT_KEY = "CONTENT";
	public final static String PREVIEW_ITEM_ACTION_KEY = "ACTION";
	public final static String PREVIEW_ITEM_TAG_KEY = "TAG";
	private String code;
	private String title;
	private Date createTime;
	private String content;
	public String action;
	public String tag;

	/**
	 * Constructor
	 * 
	 * @param code
	 *            the preview item's code
	 * @param title
	 *            the preview item's title
	 * @param createTime
	 *            the preview item's createTime
	 * @param content
	 *            the preview item's content
	 */
	public PreviewItem(String code, String title, Date createTime,
		String content) {
	    super();
	    this.code = code;
	    this.title = title;
	    this.createTime = createTime;
	    this.content = content;
	}

	public PreviewItem(String code, String title, Date createTime,
		String content, String action, String tag) {
	    super();
	    this.code = code;
	    this.title = title;
	    this.createTime = createTime;
	    this.content = content;
	    this.action = action;
	    this.tag = tag;
	}

	/**
	 * get the item action.
	 * 
	 * @return the action
	 */
	public String getAction() {
	    return action;
	}

	/**
	 * get the item code.
	 * 
	 * @return the item code
	 */
	public String getCode() {
	    return code;
	}

	/**
	 * get the item content.
	 * 
	 * @return the item content
	 */
	public String getContent() {
	    return content;
	}

	/**
	 * get the item create time.
	 * 
	 * @return the item create time
	 */
	public Date getCreateTime() {
	    return createTime;
	}

	/**
	 * get the item tag.
	 * 
	 * @return the item tag
	 */
	public String getTag() {
	    return tag;
	}

	/**
	 * get the item title.
	 * 
	 * @return the item title
	 */
	public String getTitle() {
	    return title;
	}
    }

    private Context context;
    private ContentResolver contentResolver;
    private PreviewListener previewListener;
    private ContentObserver contentObserver;
    /**
     * new Handler() binds to the constructing thread's Looper. The client must be built on a
     * thread that has one, and observer callbacks are posted there.
     */
    private Handler handler = new Handler();
    /**
     * Keyed by category code so that each category has at most one item observer.
     * queryAllCategories also uses it to unregister all of them.
     */
    private Map<String, ContentObserver> itemContentObservers = new HashMap<String, ContentObserver>();

    /**
     * Constructor.
     * 
     * @param context
     *            the context in which the client run (usually an activity)
     */
    public PreviewContentClient(Context context) {
	this.context = context;
	contentResolver = this.context.getContentResolver();
	// A null code marks this as the category-list observer, and onChange turns null into
	// onCategoryChange.
	contentObserver = new MyContentObserver(null, handler);
	// notifyForDescendants is false, so changes under /category/x/item do not reach this observer.
	// Those changes are caught by the per-category observers.
	contentResolver.registerContentObserver(
		Uri.parse(CATEGORY_LIST_MESSAGE_FORMAT), false,
		contentObserver);

    }

    /**
     * A null category means the category list changed. Anything else is the code of a category
     * whose items changed. Nothing is reported until a listener is set.
     */
    private void onChange(String category) {
	if (previewListener != null) {
	    if (category == null) {
		previewListener.onCategoryChange();
	    } else {
		previewListener.onItemChange(category);
	    }
	}
    }

    /**
     * add category to the current preview store.
     * 
     * @param category
     *            the preview category to add
     */
    public void addCategory(PreviewCategory category) {
	ContentValues values = new ContentValues();
	values.put(PreviewCategory.PREVIEW_CATEGORY_CODE_KEY, category.code);
	values.put(PreviewCategory.PREVIEW_CATEGORY_TITLE_KEY, category.title);
	contentResolver
		.insert(Uri.parse(CATEGORY_LIST_MESSAGE_FORMAT), values);
    }

    /**
     * add inner item to certain category
     * 
     * @param categoryCode
     *            the code of the category
     * @param item
     *            the preview item to add
     */
    public void addItem(String categoryCode, PreviewItem item) {
	ContentValues values = new ContentValues();
	values.put(PreviewItem.PREVIEW_ITEM_CODE_KEY, item.code);
	values.put(PreviewItem.PREVIEW_ITEM_TITLE_KEY, item.title);
	// createTime must be non-null here. It is stored as a GMT string, which queryItems parses back
	// with new Date(String).
	values.put(PreviewItem.PREVIEW_ITEM_CREATEDATE_KEY,
		item.createTime.toGMTString());
	values.put(PreviewItem.PREVIEW_ITEM_CONTENT_KEY, item.content);
	values.put(PreviewItem.PREVIEW_ITEM_ACTION_KEY, item.action);
	values.put(PreviewItem.PREVIEW_ITEM_TAG_KEY, item.tag);
	Log.i("main", "categoryCode:" + categoryCode + values.size());
	contentResolver.insert(Uri.parse(String.format(ITEM_LIST_MESSAGE_FORMAT,
		categoryCode)), values);
    }

    /**
     * add inner items to certain category, stopping at the first null item
     * 
     * @param categoryCode
     *            the code of the category
     * @param items
     *            the iterable contains the preview items to add
     */
    public void addItems(String categoryCode, Iterable<PreviewItem> items) {
	// Items after the first null one are not added.
	for (PreviewItem item : items) {
	    if (item == null) {
		return;
	    }
	    addItem(categoryCode, item);
	}
    }

    /**
     * get category specified by the code.
     * 
     * @param categoryCode
     *            the code of the category
     */
    public PreviewCategory getCategory(String categoryCode) {
	PreviewCategory category = null;
	Cursor cursor = contentResolver.query(Uri.parse(String.format(
		CATEGORY_SPECIFIC_MESSAGE_FORMAT, categoryCode)), null, null,
		null, null);
	try {
	    if (cursor.moveToNext()) {
		// Columns are read by position: 0 is the code and 1 is the title.
		category = new PreviewCategory(cursor.getString(0), cursor
			.getString(1));
		// An item observer is added only when the category exists and is not already watched. A
		// repeated call therefore never registers twice.
		if (!itemContentObservers.containsKey(categoryCode)) {
		    ContentObserver observer = new MyContentObserver(
			    categoryCode, handler);
		    contentResolver.registerContentObserver(
			    Uri.parse(String.format(ITEM_LIST_MESSAGE_FORMAT,
				    categoryCode)), false, observer);
		    itemContentObservers.put(categoryCode, observer);
		}
	    }
	} finally {
	    cursor.close();
	}
	return category;
    }

    /**
     * modify the title of the category whose code was specifed.
     * 
     * Currently, only title modification were supported.
     * 
     * @param category
     *            the preview category to modify
     */
    public void modifyCategory(PreviewCategory category) {
	// Only the title is sent. The code selects the row through the URI and cannot be changed.
	ContentValues values = new ContentValues();
	values.put(PreviewCategory.PREVIEW_CATEGORY_TITLE_KEY, category.title);
	contentResolver.update(Uri.parse(String.format(
		CATEGORY_SPECIFIC_MESSAGE_FORMAT, category.code)), values, null,
		null);
    }

    /**
     * modify certain inner item.
     * 
     * Currently, only item title, content, createTime, action, tag
     * modification were supported.
     * 
     * @param category
     *            preview category
     * @param item
     *            preview item to modify
     */
    public void modifyItem(String category, PreviewItem item) {
	// Null fields are left out and keep their stored values, so this method cannot clear a field.
	// The code is used only in the URI.
	ContentValues values = new ContentValues();
	if (item.title != null) {
	    values.put(PreviewItem.PREVIEW_ITEM_TITLE_KEY, item.title);
	}
	if (item.createTime != null) {
	    values.put(PreviewItem.PREVIEW_ITEM_CREATEDATE_KEY,
		    item.createTime.toGMTString());
	}
	if (item.content != null) {
	    values.put(PreviewItem.PREVIEW_ITEM_CONTENT_KEY, item.content);
	}
	if (item.action != null) {
	    values.put(PreviewItem.PREVIEW_ITEM_ACTION_KEY, item.action);
	}
	if (item.tag != null) {
	    values.put(PreviewItem.PREVIEW_ITEM_TAG_KEY, item.tag);
	}
	contentResolver.update(Uri.parse(String.format(
		ITEM_SPECIFIC_MESSAGE_FORMAT, category, item.code)), values,
		null, null);
    }

    /**
     * modify inner items situated in the specified category, stopping at the
     * first null item
     * 
     * Currently, only items' title, content, createTime, action, tag
     * modification were supported.
     * 
     * @param category
     *            preview category
     * @param items
     *            the iterable contains preview items to modify
     */
    public void modifyItems(String category, Iterable<PreviewItem> items) {
	for (PreviewItem item : items) {
	    if (item == null) {
		return;
	    }
	    modifyItem(category, item);
	}
    }

    /**
     * get all the preview categories in the store.
     * 
     * @return the list contains the preview categories
     */
    public List<PreviewCategory> queryAllCategories() {
	Cursor cursor = contentResolver.query(
		Uri.parse(CATEGORY_LIST_MESSAGE_FORMAT), null, null, null, null);
	try {
	    List<PreviewCategory> retVal = new LinkedList<PreviewCategory>();
	    // All item observers are dropped before new ones are registered. Categories missing from
	    // the new result stop being watched, and none is registered twice.
	    for (ContentObserver obs : itemContentObservers.values()) {
		contentResolver.unregisterContentObserver(obs);
	    }
	    itemContentObservers.clear();
	    // The list keeps the cursor's order, and each returned category gets a fresh item
	    // observer.
	    for (PreviewCategory category; cursor.moveToNext();) {
		category = new PreviewCategory(cursor.getString(0), cursor
			.getString(1));
		retVal.add(category);
		ContentObserver observer = new MyContentObserver(
			category.code, handler);
		contentResolver.registerContentObserver(
			Uri.parse(String.format(ITEM_LIST_MESSAGE_FORMAT,
				category.code)), false, observer);
		itemContentObservers.put(category.code, observer);
	    }
	    return retVal;
	} finally {
	    cursor.close();
	}
    }

    /**
     * get preview items specified by the category code.
     * 
     * @param categoryCode
     *            the code of the category
     * @return the list of the preview items
     */
    public List<PreviewItem> queryItems(String categoryCode) {
	Cursor cursor = contentResolver.query(Uri.parse(String.format(
		ITEM_LIST_MESSAGE_FORMAT, categoryCode)), null, null, null, null);
	try {
	    List<PreviewItem> retVal = new LinkedList<PreviewItem>();
	    for (PreviewItem item; cursor.moveToNext();) {
		// Columns by position: 0 code, 1 title, 2 create date, 3 content, 4 action, 5 tag. Column
		// 2 must be in a form that Date(String) can parse.
		item = new PreviewItem(cursor.getString(0), cursor.getString(1),
			new Date(cursor.getString(2)), cursor.getString(3),
			cursor.getString(4), cursor.getString(5));
		retVal.add(item);
	    }
	    return retVal;
	} finally {
	    cursor.close();
	}
    }

    public int queryItemsCount(String categoryCode) {
	Cursor cursor = contentResolver.query(Uri.parse(String.format(
		ITEM_LIST_MESSAGE_COUNT_FORMAT, categoryCode)), null, null,
		null, null);
	try {
	    if (cursor.moveToNext()) {
		return cursor.getInt(0);
	    }
	} finally {
	    cursor.close();
	}
	// Returns 0 when the provider returns no row.
	return 0;
    }

    /**
     * remove all categories.
     */
    public void removeAllCategories() {
	// The list URI with no selection asks the provider to delete every category.
	contentResolver.delete(Uri.parse(CATEGORY_LIST_MESSAGE_FORMAT), null,
		null);
    }

    /**
     * remove category specified by the category code.
     * 
     * @param categoryCode
     *            the code of the category
     */
    public void removeCategory(String categoryCode) {
	contentResolver.delete(Uri.parse(String.format(
		CATEGORY_SPECIFIC_MESSAGE_FORMAT, categoryCode)), null, null);
    }

    /**
     * remove certain inner item.
     * 
     * @param categoryCode
     * @param itemCode
     */
    public void removeItem(String categoryCode, String itemCode) {
	contentResolver.delete(Uri.parse(String.format(
		ITEM_SPECIFIC_MESSAGE_FORMAT, categoryCode, itemCode)), null,
		null);
    }

    /**
     * remove preview items specified by the category code.
     * 
     * @param categoryCode
     *            the code of the category
     */
    public void removeItems(String categoryCode) {
	contentResolver.delete(Uri.parse(String.format(ITEM_LIST_MESSAGE_FORMAT,
		categoryCode)), null, null);
    }

    /**
     * Set the preview listener
     */
    public void setPreviewListener(PreviewListener previewListener) {
	this.previewListener = previewListener;
    }

    /**
     * categoryCode is null for the category-list observer and a category code for item observers.
     */
    private class MyContentObserver extends ContentObserver {
	public String categoryCode;

	public MyContentObserver(String code, Handler handler) {
	    super(handler);
	    this.categoryCode = code;
	}

	@Override
	public boolean deliverSelfNotifications() {
	    return super.deliverSelfNotifications();
	}

	@Override
	public void onChange(boolean selfChange) {
	    // selfChange is ignored, so every notification reaches the listener.
	    PreviewContentClient.this.onChange(categoryCode);
	}
    };
}

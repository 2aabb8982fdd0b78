/*
 * Builds a screen layout as a vertical LinearLayout with a title bar at child 0 and the content,
 * wrapped in a RelativeLayout, after it. Each title view is passed through TitleActivityHelper,
 * which supplies the buttons, search field and progress bar, and registListener wires their clicks
 * after every setTitleView. Any getter for a title child calls initChildView first, which installs
 * a title through setTitleView(null) if none was set. Clicking search slides the title layout out
 * and the search layout in. Edits to the search field are delayed through msgHandler into
 * doSearch, which calls the overridable onDoSearch hook. Progress requests sent through
 * TitleViewController reach a lazily created handler that calls setProgressEnable.
 */
package com.eltevo.smartbox.client.ui;

import java.lang.reflect.Field;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleActivityView extends LinearLayout {
	/**
	 * Receives back and home button clicks; it is set through setTitleViewcall and is called only
	 * when non-null.
	 */
	public interface TitleViewCallback{
		void onBack();
		void onHome();
	}
    /**
     * Captured when the search button is clicked; searchCancel animates these same two layouts, so
     * it needs that click to have happened first.
     */
    private RelativeLayout titleRelativeLayout,titleRelativeLayoutSearch;
    private View imageButtonSearch;
	private EditText etSearch;
	private View btnSearchCancel;

	private View imageButtonBack, imageButtonHome;
	/**
	 * Tells whether child 0 is a title view; removeTitleView, removeContentView and
	 * getContentViewIndex choose child indices from it.
	 */
	private boolean hasTitleView = false;
	private boolean hasContentView = false;
	/**
	 * Visibilities of the OK and search buttons saved by setProgressEnable; -1 means nothing has
	 * been saved yet.
	 */
	private int btnOKVisble = -1;
	private int imageButtonSearchVisble = -1;
	private boolean progressStatus = false;

	private int SHADOW_HEIGHT = 10;
	private TitleViewCallback titleViewCallBack;
	/**
	 * Last non-null background taken off the title text by setTitle, so
	 * setTitleTextBackgroundVisible(true) can put it back.
	 */
	private Drawable titleBackground;

	public TitleActivityView(Context context) {
		super(context);
		intiView(context);
	}

	public TitleActivityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		intiView(context);
	}

	// Looks up the title shadow drawable id in the host application's R class by reflection.
	private int findDrawable() {
		try {
			Context context = this.getContext();
			Class<?> drawable = context.getClassLoader().loadClass(
					context.getPackageName() + ".R$drawable");
			try {
				Field shadowField = drawable.getField("smartbox_client_title_shadow");
				// The field is static, so the object passed to get is ignored; any failure here or
				// in the class lookup returns -1.
				return (Integer) shadowField.get(drawable);
			} catch (Exception e) {
				Log.e("ui", "", e);
			}
		} catch (ClassNotFoundException e) {
			Log.e("ui", "", e);
		}
		return -1;
	}

	private int getContentViewIndex() {
		// Content sits below the title when there is one, e.g. index 1 with a title and 0 without.
		return hasTitle() ? 1 : 0;
	}

	/**
	 * Field initializers run after super(context), so getContext() already returns the view's
	 * context here.
	 */
	private TitleActivityHelper titleActivityHelper = new TitleActivityHelper(getContext());
	private Handler titleControlHandler;

	/**
	 * Created on first use, on the thread that first asks for the controller; a progress message
	 * carries a Boolean that goes straight to setProgressEnable.
	 */
	private Handler getTitleControlHandler() {
		if (titleControlHandler == null) {
			this.titleControlHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case TitleViewController.HANDLER_MESSAGE_WHAT_PROGRESS_SHOW:
						setProgressEnable((Boolean) msg.obj);
						break;
					}
				}
			};
		}
		return titleControlHandler;
	}
	
	/**
	 * Full display width in pixels, used with the search button width to set the slide distance of
	 * the search animations.
	 */
	private int getWidthPixels(){
		Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		return dm.widthPixels;
	}	
	/**
	 * Each getWrapped accessor first calls initChildView, so asking for any title child creates a
	 * title bar when none was set.
	 */
	private TextView getWrappedBtnOk() {
		this.initChildView();
		if (titleActivityHelper != null) {
			return titleActivityHelper.getBtnOk();
		}
		return null;
	}

	private View getWrappedBtnSearchCancel() {
		this.initChildView();
		if (titleActivityHelper != null) {
			
			// Also refreshes the cached field that searchCancel and the search click handler use.
			btnSearchCancel = titleActivityHelper.getBtnSearchCancel();
			return btnSearchCancel;
		}
		return null;
	}

	private EditText getWrappedEtSearch() {
		this.initChildView();
		if (titleActivityHelper != null) {
			etSearch = titleActivityHelper.getEtSearch();
			return etSearch;
		}
		return null;
	}

	private View getWrappedImageButtonBack() {
		this.initChildView();
		if (titleActivityHelper != null) {
			// Returns the field filled in by registListener rather than asking the helper again.
			return imageButtonBack;
		}
		return null;
	}

	private View getWrappedImageButtonHome() {
		this.initChildView();
		if (titleActivityHelper != null) {
			return imageButtonHome;
		}
		return null;
	}

	private View getWrappedImageButtonSearch() {
		this.initChildView();
		if (titleActivityHelper != null) {
			imageButtonSearch = titleActivityHelper.getImageButtonSearch();
			return imageButtonSearch;
		}
		return null;
	}
	private LinearLayout getWrappedLlTextView() {
		this.initChildView();
		if (titleActivityHelper != null) {
			return titleActivityHelper.getLlTextView();
		}
		return null;
	}

	private ProgressBar getWrappedProgressBar() {
		this.initChildView();
		if (titleActivityHelper != null) {
			return titleActivityHelper.getProgressBar();
		}
		return null;
	}
	
	private RelativeLayout getWrappedRelativeLayout(){
		this.initChildView();
		if(titleActivityHelper != null){
			return  titleActivityHelper.getRelativeLayout();
		}
		return null;
	}
	
	private RelativeLayout getWrappedRelativeLayoutSearch(){
		this.initChildView();
		if(titleActivityHelper!=null){
			return titleActivityHelper.getRelativeLayoutSearch();
		}
		return null;
	}

	private TextView getWrappedTextView() {
		this.initChildView();
		if (titleActivityHelper != null) {
			return titleActivityHelper.getTextView();
		}
		return null;
	}

	private void initChildView() {
		System.out.println("----hasTitleView-----"+hasTitleView);
		// hasTitleView is never reset in this class, so after the first title is set this check
		// always skips.
		if (!hasTitleView) {
			this.setTitleView(null);
		}
	}

	private void intiView(Context context) {
		// Vertical, so the title at index 0 stacks above the content.
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Re-reads every control from the helper after a title view is wrapped and attaches listeners;
	 * controls the helper returns as null are skipped.
	 */
	private void registListener() {
		imageButtonSearch = titleActivityHelper.getImageButtonSearch();
		if (imageButtonSearch != null) {
			imageButtonSearch.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					titleRelativeLayoutSearch = getRelativeLayoutSearch();
					titleRelativeLayout = getRelativeLayout();
					// Both layouts slide by screen width minus search button width: with a 1080 px
					// screen and a 120 px button the search bar moves from 960 to 0 while the
					// title moves from 0 to -960.
					titleRelativeLayoutSearch.setVisibility(View.VISIBLE);
					
					Animation animationSearch = new TranslateAnimation(getWidthPixels()
							-imageButtonSearch.getWidth(), 0, 0, 0);
					Animation animationTitle = new TranslateAnimation(0, imageButtonSearch.getWidth()
							-getWidthPixels(), 0, 0);
					animationSearch.setDuration(500);
					// fillAfter keeps each layout at its end position, so the title stays
					// off-screen until searchCancel.
					animationSearch.setFillAfter(true);
					animationTitle.setDuration(500);
					animationTitle.setFillAfter(true);
					titleRelativeLayout.startAnimation(animationTitle);
					titleRelativeLayoutSearch.startAnimation(animationSearch);
					
					
					// Sets the hint shown in the empty search field.
					setSearchTipsText("\u53d1\u5e03\u8005\u3001\u6807\u9898\u3001\u5185\u5bb9");
					// Runs the setSearchTips hook and an empty search straight away.
					onMenuSearch();
					// searchCancel disables this button again.
					btnSearchCancel.setEnabled(true);
				}
			});
		}
			etSearch= titleActivityHelper.getEtSearch();
			if (etSearch != null) {
				etSearch.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Debounce: any pending search is dropped and a new one is queued 800 ms
						// out. Only the last edit made within that window runs doSearch.
						msgHandler.removeMessages(MSG_DO_SEARCH);
						Message msg = new Message();
						msg.what = MSG_DO_SEARCH;
						msg.obj = s.toString();
						msgHandler.sendMessageDelayed(msg, TitleActivityHelper.SEARCH_DELAY_TIME);
					}
				});
			}
		btnSearchCancel = titleActivityHelper.getBtnSearchCancel();
			if (btnSearchCancel != null) {
				btnSearchCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						searchCancel();						
					}
				});
			}
			
		// Back and home clicks are forwarded to titleViewCallBack.
		imageButtonBack = titleActivityHelper.getImageButtonBack();
		if (imageButtonBack != null) {
			setButtonBackListener();
		}
		imageButtonHome = titleActivityHelper.getImageButtonHome();
		if (imageButtonHome != null) {
			setButtonHomeListener();
		}
	}

	/**
	 * Nothing is removed until a content view has been added.
	 */
	private void removeContentView() {
		if (hasContentView) {
			if (hasTitleView) {
				removeViewAt(1);
			} else {
				removeViewAt(0);
			}
		}
	}

	/**
	 * The title, when present, is always child 0.
	 */
	private void removeTitleView() {
		if (hasTitleView) {
			removeViewAt(0);
		}
	}

	private void setButtonBackListener() {
		imageButtonBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (titleViewCallBack != null) {
					titleViewCallBack.onBack();
				}
			}
		});

	}

	private void setButtonHomeListener() {
		imageButtonHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (titleViewCallBack != null) {
					titleViewCallBack.onHome();
				}
			}
		});

	}

	public TextView getBtnOk() {
		return getWrappedBtnOk();
	}

	public View getBtnSearchCancel() {
		return getWrappedBtnSearchCancel();
	}

	public EditText getEtSearch() {
		return getWrappedEtSearch();
	}

	public View getImageButtonBack() {
		return getWrappedImageButtonBack();
	}

	public View getImageButtonHome() {
		return getWrappedImageButtonHome();
	}

	public View getImageButtonSearch() {
		return getWrappedImageButtonSearch();
	}

	public ProgressBar getProgressBar() {
		return getWrappedProgressBar();
	}
	
	public RelativeLayout getRelativeLayout(){
		return getWrappedRelativeLayout();
	}
	
	public RelativeLayout getRelativeLayoutSearch(){
		return getWrappedRelativeLayoutSearch();
	}

	

	public LinearLayout getTextView() {
		return getWrappedLlTextView();
	}

	public String getTitleText() {
		TextView titleText = this.getWrappedTextView();
		// The helper's text view is used without a null check.
		return titleText.getText().toString();
	}

	public TitleViewController getTitleViewController() {
		// One controller per view, bound to the progress handler.
		if (titleViewController == null) {
			titleViewController = new TitleViewController(
					getTitleControlHandler());
		}
		return titleViewController;
	}

	protected boolean hasContent() {
		return this.hasContentView;
	}

	protected boolean hasTitle() {
		return this.hasTitleView;
	}

	private TitleViewController titleViewController;

	/**
	 * Hook for subclasses; the default does nothing with the search text.
	 */
	protected void onDoSearch(String content) {

	}

	/**
	 * Message code for the delayed search queued by the search field watcher.
	 */
	private final static int MSG_DO_SEARCH=1000;
	
	public void doSearch(String content) {
		onDoSearch(content);
	}
	
    public boolean onMenuSearch(){
    	setSearchTips();
    	doSearch("");
		// Always returns false.
		return false;
    }

	protected void onSearchCancel() {

	}

	public void searchCancel() {
		
		// Reverses the opening slide: with a 1080 px screen and a 120 px button the title comes
		// back from -960 to 0 and the search layout moves from 0 to 960.
		Animation animationTitle = new TranslateAnimation(0, getWidthPixels()
				-getImageButtonSearch().getWidth(), 0, 0);
		animationTitle.setDuration(500);

		Animation animationSearch = new TranslateAnimation(getImageButtonSearch().getWidth()
				-getWidthPixels(), 0, 0, 0);
		animationSearch.setDuration(500);
		
		// setText also fires the watcher, so besides the immediate empty search another empty
		// search is queued after the delay.
		getWrappedEtSearch().setText("");
		this.doSearch("");
		titleRelativeLayout.startAnimation(animationSearch);
		titleRelativeLayoutSearch.startAnimation(animationTitle);
		titleRelativeLayoutSearch.setVisibility(View.INVISIBLE);
		btnSearchCancel.setEnabled(false);
		// Hook that runs after the layouts and the cancel button are reset.
		onSearchCancel();
	}

	public void setContentView(int contentViewId) {

		// The new view is inflated before the old content is removed.
		View contentView = View.inflate(this.getContext(), contentViewId, null);
		removeContentView();
		LayoutParams scrollLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		LayoutParams contentLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout r = new RelativeLayout(this.getContext());

		r.addView(contentView, scrollLayoutParams);
		// Inserted at getContentViewIndex so the content always follows the title.
		this.addView(r, getContentViewIndex(), scrollLayoutParams);
		hasContentView = true;
	}

	public void setContentView(View contentView) {
		removeContentView();
		LayoutParams contentLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout r = new RelativeLayout(this.getContext());
		r.addView(contentView);
		// Without parameters, addView gives the wrapper the layout's default parameters.
		this.addView(r, getContentViewIndex());
		hasContentView = true;
	}

	public void setContentView(View contentView, LayoutParams layoutParams) {
		removeContentView();
		LayoutParams contentLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout r = new RelativeLayout(this.getContext());
		r.addView(contentView, layoutParams);
		// The same parameters object is used for the inner view and for the wrapper.
		this.addView(r, getContentViewIndex(), layoutParams);
		hasContentView = true;
	}

	/**
	 * Starts false, so a first call with false changes nothing; visibility flips only when the
	 * value changes, true showing back and hiding home.
	 */
	private boolean isBackOrHome=false;
	public void setImageButtonBackIsBackspace(boolean isBackspace){
		if(this.isBackOrHome!=isBackspace){
			this.isBackOrHome=isBackspace;
			if(isBackOrHome){
				getImageButtonBack().setVisibility(View.VISIBLE);
				getImageButtonHome().setVisibility(View.INVISIBLE);
			}else{
				getImageButtonBack().setVisibility(View.INVISIBLE);
				getImageButtonHome().setVisibility(View.VISIBLE);
			}
		}
	}
	public boolean isBackOrHome(){
		return isBackOrHome;
	}
	
	public void setImageButtonSearchEnable(boolean enable){
		View imageButtonSearch = this.getWrappedImageButtonSearch();
		if(imageButtonSearch!=null){
			// GONE rather than INVISIBLE, so the hidden button frees its space in the title bar.
			imageButtonSearch.setVisibility(enable?View.VISIBLE:View.GONE);
		}
	}
	public void setProgressEnable(boolean enable) {
		// Does nothing when the helper has no progress bar.
		ProgressBar progressBar = this.getWrappedProgressBar();
		if (progressBar != null) {
			TextView ok = getBtnOk();
			View search = getImageButtonSearch();
			if (enable) {
				// The visibilities are saved when the progress is first shown. Repeated enables
				// keep that snapshot until the progress is hidden again.
				if (!progressStatus) {
					if (ok != null) btnOKVisble = ok.getVisibility();
					if (search != null) imageButtonSearchVisble = search.getVisibility();
					progressStatus = true;
				}

				// While progress shows, the OK and search buttons are GONE so the bar takes their
				// place.
				if (ok != null) ok.setVisibility(View.GONE);
				if (search != null) search.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				// Without a pending snapshot there is nothing to restore.
				if (progressStatus) {
					if (ok != null) ok.setVisibility(btnOKVisble);
					if (search != null) search.setVisibility(imageButtonSearchVisble);
					progressStatus = false;
				}
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	public void setSearchText(String searchText) {
		this.getWrappedEtSearch().setText(searchText);
		// As with searchCancel, setText also queues a delayed search through the watcher.
		this.doSearch(searchText);
	}
	/**
	 * Hook called by onMenuSearch before its empty search.
	 */
	protected void setSearchTips() {
		
	}

	protected void setSearchTipsText(String tipsText) {
		this.getEtSearch().setHint(tipsText);
	}

	public void setTitle(int textResourceId) {
		TextView titleText = this.getWrappedTextView();
		if (titleText != null) {
			titleText.setText(textResourceId);
			setTitleTextListener(titleText);
			// A null background keeps the saved one: the first setTitle saves background B and
			// clears it, and a second setTitle then sees null and keeps B.
			titleBackground=titleText.getBackground()!=null?titleText.getBackground():titleBackground;
			titleText.setBackgroundDrawable(null);
		}
	}

	public void setTitle(CharSequence title) {
		TextView titleText = this.getWrappedTextView();
		if (titleText != null) {
			titleText.setText(title);	
			setTitleTextListener(titleText);
			titleBackground=titleText.getBackground()!=null?titleText.getBackground():titleBackground;
			titleText.setBackgroundDrawable(null);
		}
	}
	
	public void setTitle(CharSequence title, float textSizeSP) {
		TextView titleText = this.getWrappedTextView();
		if (titleText != null) {
			titleText.setTextSize(textSizeSP);
			titleText.setText(title);
			setTitleTextListener(titleText);
			titleBackground=titleText.getBackground()!=null?titleText.getBackground():titleBackground;
			titleText.setBackgroundDrawable(null);
		}
	}
	public void setTitleTextBackgroundVisible(boolean visble){
		if(!visble&&getWrappedTextView()!=null){
			getWrappedTextView().setBackgroundDrawable(null);
		}else if(visble&&getWrappedTextView()!=null){
			// The saved background returns with a 10 px right padding.
			getWrappedTextView().setBackgroundDrawable(titleBackground);
			getWrappedTextView().setPadding(0, 0, 10, 0);
		}
	}
	/**
	 * Hook called by every setTitle overload with the title text view.
	 */
	protected void setTitleTextListener(TextView titleText) {
		
	}

	public void setTitleView(int titleViewId) {
		// Inflated before the old title is removed; the helper wraps it and registListener reads
		// the new controls before it is inserted.
		View titleView = View.inflate(this.getContext(), titleViewId, null);
		this.removeTitleView();
		View v=titleActivityHelper.getTitleView(titleView);
		this.registListener();
		// Index 0 keeps the title above any content already added.
		this.addView(v, 0);
		hasTitleView =true;
	}
	
	public void setTitleView(View titleView) {
		this.removeTitleView();
		View v=titleActivityHelper.getTitleView(titleView);
		this.registListener();
		this.addView(v, 0);
		hasTitleView =true;
	}
	
	public void setTitleView(View titleView, LayoutParams layoutParams) {
		this.removeTitleView();
		View v=titleActivityHelper.getTitleView(titleView);
		this.registListener();
		this.addView(v, 0, layoutParams);
		hasTitleView=true;
	}

	public void setTitleViewcall(TitleViewCallback titleViewCallBack) {
		this.titleViewCallBack = titleViewCallBack;
	}
	
	/**
	 * Created while the view is constructed and bound to that thread; it runs the delayed searches
	 * queued by the search field watcher.
	 */
	private Handler msgHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MSG_DO_SEARCH:
				doSearch((String)msg.obj);
				break;
			}
		};
	};
}

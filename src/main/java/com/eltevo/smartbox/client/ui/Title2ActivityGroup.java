/*
 * Builds an activity-group screen as a vertical stack: an optional title bar at index 0 and the
 * content below it. Each content view is wrapped in a RelativeLayout that overlays a thin shadow
 * strip, shown only while a title exists. Title widgets come from TitleActivityHelper, and every
 * public getter first calls initChildView, which installs a title through setTitleView(null) if
 * none is set, so reading a widget can add a title bar. onCreate must run first, because the
 * setters and that lazy path all add to the layout it creates. The search button slides the title
 * bar out and the search bar in; typed text is debounced through msgHandler into the doSearch
 * hook, while TitleViewController drives the progress bar through a handler message.
 */
package com.eltevo.smartbox.client.ui;

import java.lang.reflect.Field;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Subclasses supply behaviour through the empty hooks doSearch, setSearchTips and
 * setTitleTextListener; this class handles the layout, the animations and when those hooks are
 * called.
 */
public class Title2ActivityGroup extends Base2ActivityGroup{
	private boolean hasTitleView = false;
	private boolean hasContentView = false;
    /**
     * Visibilities saved by setProgressEnable while the progress bar is shown; -1 means nothing is
     * saved for that button.
     */
    private int btnOKVisble = -1, imageButtonSearchVisble = -1;
	/**
	 * True from the first enable of the progress bar until the next disable, guarding the saved
	 * visibilities.
	 */
	private boolean progressStatus = false;
	private boolean needTitle =  false;
	private TitleViewController titleViewController;
	private Handler titleControlHandler;
	/**
	 * Height of the shadow strip in pixels, since TextView.setHeight takes pixels.
	 */
	private int SHADOW_HEIGHT = 10;
	private TitleActivityHelper titleActivityHelper = new TitleActivityHelper(this);
	private TextView titileShadow;
	private LinearLayout wholelLayout;
	private View imageButtonBack, imageButtonHome;
	/**
	 * Starts false, so a first call of setImageButtonBackIsBackspace(false) changes nothing.
	 */
	private boolean isBackOrHome = false;
	/**
	 * Background taken off the title TextView by setTitle, kept so
	 * setTitleTextBackgroundVisible(true) can put it back.
	 */
	private Drawable titleBackground;
    /**
     * Assigned in the search button's click handler; searchCancel animates them, so it depends on
     * that click having happened.
     */
    private RelativeLayout titleRelativeLayout,titleRelativeLayoutSearch;
    private View btnSearchCancel,imageButtonSearch;
    private EditText etSearch;
	
	public TextView getBtnOk(){
	    return getWrappedBtnOk();
	}
	public View getBtnSearchCancel(){
        return getWrappedBtnSearchCancel();
    }
	public View getImageButtonBack() {
		return getWrappedImageButtonBack();
	}
	public View getImageButtonHome() {
		return getWrappedImageButtonHome();
	}
	public View getImageButtonSearch(){
        return getWrappedImageButtonSearch();
    }
	public ProgressBar getProgressBar(){
	    return getWrappedProgressBar();
	}
	public RelativeLayout getRelativeLayout(){
        return getWrappedRelativeLayout();
    }
    public RelativeLayout getRelativeLayoutSearch(){
        return getWrappedRelativeLayoutSearch();
    }
    public TextView getTextView(){
        return getWrappedTextView();
    }
    public EditText getEtSearch(){
        return getWrappedEtSearch();
    }
	
	/**
	 * Each wrapped getter runs initChildView first, so a title bar exists before the helper is
	 * asked for one of its widgets.
	 */
	private TextView getWrappedBtnOk(){
	    initChildView();
	    if (titleActivityHelper != null)
	        return titleActivityHelper.getBtnOk();
	    else
	        return null;
	}
	private View getWrappedBtnSearchCancel(){
	    initChildView();
        if (titleActivityHelper != null) {
            btnSearchCancel = titleActivityHelper.getBtnSearchCancel();
            return btnSearchCancel;
        } else
            return null;
    }
	/**
	 * Returns the field stored by registListener rather than asking the helper again, so it
	 * reflects the most recent setTitleView.
	 */
	private View getWrappedImageButtonBack() {
	    initChildView();
	    if (titleActivityHelper != null)
	        return imageButtonBack;
	    else
	        return null;
    }
	private View getWrappedImageButtonHome() {
	    initChildView();
	    if (titleActivityHelper != null)
	        return imageButtonHome;
	    else
	        return null;
    }
	private View getWrappedImageButtonSearch(){
	    initChildView();
        if (titleActivityHelper != null) {
            imageButtonSearch = titleActivityHelper.getImageButtonSearch();
            return imageButtonSearch;
        } else
            return null;
    }
	private ProgressBar getWrappedProgressBar(){
	    initChildView();
        if (titleActivityHelper != null)
            return titleActivityHelper.getProgressBar();
        else
            return null;
    }
	private RelativeLayout getWrappedRelativeLayout(){
	    initChildView();
        if (titleActivityHelper != null)
            return titleActivityHelper.getRelativeLayout();
        else
            return null;
    }
    private RelativeLayout getWrappedRelativeLayoutSearch(){
        initChildView();
        if (titleActivityHelper != null)
            return titleActivityHelper.getRelativeLayoutSearch();
        else
            return null;
    }
    private TextView getWrappedTextView(){
        initChildView();
        if (titleActivityHelper != null)
            return titleActivityHelper.getTextView();
        else
            return null;
    }
    private EditText getWrappedEtSearch(){
        initChildView();
        if (titleActivityHelper != null) {
            etSearch = titleActivityHelper.getEtSearch();
            return etSearch;
        } else
            return null;
    }
	/**
	 * Created once on demand and given titleControlHandler, so progress messages posted by the
	 * controller reach setProgressEnable.
	 */
	public TitleViewController getTitleViewController() {
		if(titleViewController == null){
		    titleViewController = new TitleViewController(getTitleControlHandler());
		}
		return titleViewController;
	}

	public LinearLayout getWholeLayout() {
		return wholelLayout;
	}
	private Handler getTitleControlHandler() {
		if(titleControlHandler == null){
			// The no-argument Handler binds to the looper of the calling thread, so
			// setProgressEnable runs on the thread that first asked for the controller.
			titleControlHandler = new Handler(){
				public void handleMessage(Message msg) {
					// progress bar status message from TitleViewController
					if(msg.what == TitleViewController.HANDLER_MESSAGE_WHAT_PROGRESS_SHOW){
						setProgressEnable((Boolean)msg.obj);
					}
				}
			};
		}
		return titleControlHandler;
	}
	/**
	 * Content sits below the title, so its index is 1 with a title and 0 without;
	 * removeContentView and every setContentView overload rely on this.
	 */
	private int getContentViewIndex(){
		return hasTitle()?1:0;
	}
	protected boolean hasContent() {
		return hasContentView;
	}
	protected boolean hasTitle() {
		return hasTitleView;
	}
    /**
     * Passing null leaves the choice of title view to the helper; afterwards hasTitleView is true,
     * so later calls skip this.
     */
    private void initChildView() {
        if (!hasTitleView) {
            setTitleView(null);
        }
    }
    /**
     * Acts only when the state changes: true shows back and hides home, false does the reverse,
     * using INVISIBLE so the hidden button keeps its space.
     */
    public void setImageButtonBackIsBackspace(boolean isBackOrHome){
		if (this.isBackOrHome != isBackOrHome) {
			this.isBackOrHome = isBackOrHome;
			if (this.isBackOrHome) {
				getImageButtonBack().setVisibility(View.VISIBLE);
				getImageButtonHome().setVisibility(View.INVISIBLE);
			}else{
				getImageButtonBack().setVisibility(View.INVISIBLE);
				getImageButtonHome().setVisibility(View.VISIBLE);
			}
		}
	}

    /**
     * The drawable ID is looked up by reflection on the running package's R$drawable class, so it
     * resolves against the host app's resources. Failures are logged, not thrown, and give 0.
     */
    private int findDrawable(){ 
    
  	  try { 
  	   Class d =  getClassLoader().loadClass(getPackageName()+".R$drawable");
  	   try {
  	    Field f= d.getField("smartbox_client_title_shadow"); 
  	    if (f != null) {
  	     // The field is static, so the object passed to get is ignored.
  	     Integer obj = (Integer) f.get(d);
  	     return obj.intValue();//返回该图片的ID号
  	    }
  	   } catch (Exception e) {
  	    Log.e("ui", "",e);
  	   } 
  	  } catch (ClassNotFoundException e) {
  	   Log.e("ui", "",e);
  	  } 
  	 return 0; 
  	}

    /**
     * Each setTitleView calls this after the helper builds the title, so the listeners attach to
     * the newest title's widgets and the back and home fields are refreshed.
     */
    private void registListener() {
    	imageButtonSearch = titleActivityHelper.getImageButtonSearch();
        if (imageButtonSearch != null) {
            imageButtonSearch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    titleRelativeLayoutSearch = getRelativeLayoutSearch();
                    titleRelativeLayout = getRelativeLayout();
                    titleRelativeLayoutSearch.setVisibility(View.VISIBLE);
                    // Example with a 1080 px screen and a 120 px search button: the search bar
                    // starts 960 px to the right and slides to 0, while the title bar slides from
                    // 0 to -960; both take 500 ms and setFillAfter holds the end position.
                    Animation animation1 = new TranslateAnimation(getWidthPixels() - imageButtonSearch.getWidth(), 0, 0, 0);
                    Animation animation = new TranslateAnimation(0, imageButtonSearch.getWidth()-getWidthPixels(), 0, 0);
                    animation1.setDuration(500);
                    animation1.setFillAfter(true);
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    titleRelativeLayout.startAnimation(animation);
                    titleRelativeLayoutSearch.startAnimation(animation1);
                    setSearchTipsText("发布者、标题、内容");
                    onMenuSearch();
                    // btnSearchCancel was assigned further down in registListener, which has
                    // finished before this click can happen.
                    btnSearchCancel.setEnabled(true);
                }
            });
        }
        etSearch = titleActivityHelper.getEtSearch();
        if (etSearch != null) {
            etSearch.addTextChangedListener(new TextWatcher() {
    			
    			@Override
    			public void onTextChanged(CharSequence s, int start, int before, int count) {
    			}
    			
    			@Override
    			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    			}
    			
    			@Override
    			public void afterTextChanged(Editable s) {

    				// Dropping the pending search before queuing a new one debounces typing:
    				// keystrokes a, ab, abc arriving within SEARCH_DELAY_TIME of each other give a
    				// single doSearch("abc").
    				msgHandler.removeMessages(TitleActivityHelper.MESSAGE_HANDLER_WHAT_SEARCH);
    				
    				Message msg = new Message();
    				msg.what = TitleActivityHelper.MESSAGE_HANDLER_WHAT_SEARCH;
    				msg.obj = s.toString();
    				msgHandler.sendMessageDelayed(msg, TitleActivityHelper.SEARCH_DELAY_TIME);
    			}
    		});
        }
        btnSearchCancel = titleActivityHelper.getBtnSearchCancel();
        if(btnSearchCancel != null){
            btnSearchCancel.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View v) {
                    searchCancel();
                }

            });
        }

		imageButtonBack = titleActivityHelper.getImageButtonBack();
		if (imageButtonBack != null) {
			setButtonBackListener();
		}
		imageButtonHome = titleActivityHelper.getImageButtonHome();
		if(imageButtonHome != null){
			setButtonHomeListener();
		}
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title and content are both added into this vertical layout, so it must exist before any
		// setTitleView, setContentView or widget getter runs.
		wholelLayout = new LinearLayout(this);
		wholelLayout.setOrientation(LinearLayout.VERTICAL);
		super.setContentView(wholelLayout);
	}

	
    /**
     * Resets the results with an empty query and returns false; setSearchTips is a hook for
     * subclasses.
     */
    public boolean onMenuSearch() {
    	setSearchTips();
    	doSearch("");
        return false;
    }
    protected void setSearchTips(){
    	
    }
	private void removeContentView() {
		if (hasContentView) {
			wholelLayout.removeViewAt(getContentViewIndex());
		}
	}
	private void removeTitleView() {
		if (hasTitleView) {
			// The title is always inserted at index 0, so it is removed from there; the only
			// caller, setTitleView, adds a new title right after and keeps hasTitleView true.
			wholelLayout.removeViewAt(0);
			if(titileShadow != null){
				titileShadow.setVisibility(View.INVISIBLE);
			}
		}

	}
	/**
	 * Reverses the search opening: the title bar slides back from -(screen width - button width)
	 * to 0 and the search bar slides out to the right. It uses the layouts stored by the search
	 * button's click handler.
	 */
	public void searchCancel(){
        Animation animation1 = new TranslateAnimation(0, getWidthPixels() - getImageButtonSearch().getWidth(), 0, 0);
        animation1.setDuration(500);
        Animation animation = new TranslateAnimation(getImageButtonSearch().getWidth()-getWidthPixels(), 0, 0, 0);
        animation.setDuration(500);
        // setText also fires the TextWatcher, so a delayed doSearch("") follows the immediate one
        // below.
        getWrappedEtSearch().setText("");
        doSearch("");
        titleRelativeLayout.startAnimation(animation);
        titleRelativeLayoutSearch.startAnimation(animation1);
        titleRelativeLayoutSearch.setVisibility(View.INVISIBLE);
        btnSearchCancel.setEnabled(false);
        
    }
    protected void setSearchTipsText(String text) {
    	getEtSearch().setHint(text);
	}
    protected void doSearch(String text){
    }
    public boolean isBackOrHome() {
		
		return isBackOrHome;
	}

    private void setButtonBackListener() {
    	imageButtonBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	onBackPressed();
            }
        });
	}
	private void setButtonHomeListener() {
    	imageButtonHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	onBackPressed();
            }
        });
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated before the old content is removed; the content and the shadow strip share a
		// RelativeLayout, where the strip, added last, is drawn over the content's top edge.
		View contentView = View.inflate(this, layoutResID, null);
		removeContentView();
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		RelativeLayout relativeLayout = new RelativeLayout(this) ;
		LayoutParams param2 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		titileShadow = new TextView(this);
		titileShadow.setHeight(SHADOW_HEIGHT);
		titileShadow.setWidth(LayoutParams.FILL_PARENT);
		titileShadow.setBackgroundResource(findDrawable());
		// The strip shows only while a title exists; setTitleView and removeTitleView switch it
		// later.
		titileShadow.setVisibility(hasTitleView?View.VISIBLE:View.INVISIBLE);
		relativeLayout.addView(contentView, param);
		relativeLayout.addView(titileShadow, param2);
		wholelLayout.addView(relativeLayout, getContentViewIndex(),param);
		System.out.println(findDrawable()+"----------findDrawable()0");
		hasContentView = true;
	}
	@Override
	public void setTitle(CharSequence title) {
		TextView tView = getWrappedTextView();
		if (tView != null) {
		    tView.setText(title);
		    setTitleTextListener(tView);
		    // Keeps the last non-null background, so a second setTitle that finds none does not
		    // overwrite the saved drawable; the title itself is then left without a background.
		    titleBackground = tView.getBackground() != null?tView.getBackground():titleBackground;
		    tView.setBackgroundDrawable(null);
		}
		
	}
	public void setTitle(CharSequence title,float textSize) {
	    TextView tView = getWrappedTextView();
		if (tView != null) {
		    tView.setTextSize(textSize);
		    tView.setText(title);
		    setTitleTextListener(tView);
		    titleBackground = tView.getBackground() != null ? tView
                    .getBackground() : titleBackground;
		    tView.setBackgroundDrawable(null);
        }
	}
	/**
	 * true restores the drawable saved by setTitle and adds 10 px of right padding; false clears
	 * the background.
	 */
	public void setTitleTextBackgroundVisible(boolean flag){
	    if (!flag && getWrappedTextView() != null) {
	        getWrappedTextView().setBackgroundDrawable(null);
        } else if(flag && getWrappedTextView() != null){
            getWrappedTextView().setBackgroundDrawable(titleBackground);
            getWrappedTextView().setPadding(0, 0, 10, 0);
        }
	}
	protected void setTitleTextListener(TextView textView) {
		
	}

	public void setTitleView(int layoutResID) {
		// Inflated before the old title is removed; the helper returns the view that is actually
		// inserted at index 0.
		View titleView = View.inflate(this, layoutResID, null);
		removeTitleView();
				
		View title = titleActivityHelper.getTitleView(titleView);
		registListener();
		// Index 0 keeps the title above any content, which shifts to index 1 as
		// getContentViewIndex expects.
		wholelLayout.addView(title,0);
		hasTitleView = true;
		if(titileShadow != null){
			titileShadow.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void setContentView(View view) {
		removeContentView();
		RelativeLayout relativeLayout = new RelativeLayout(this) ;
		LayoutParams param2 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		titileShadow = new TextView(this);
		titileShadow.setHeight(SHADOW_HEIGHT);
		titileShadow.setWidth(LayoutParams.FILL_PARENT);
		titileShadow.setBackgroundResource(findDrawable());
		titileShadow.setVisibility(hasTitleView?View.VISIBLE:View.INVISIBLE);
		relativeLayout.addView(view);
		relativeLayout.addView(titileShadow, param2);
		wholelLayout.addView(relativeLayout, getContentViewIndex());
		System.out.println(findDrawable()+"----------findDrawable()2");
		hasContentView = true;
		
	}
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		removeContentView();
		RelativeLayout relativeLayout = new RelativeLayout(this) ;
		LayoutParams param2 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		titileShadow = new TextView(this);
		titileShadow.setHeight(SHADOW_HEIGHT);
		titileShadow.setWidth(LayoutParams.FILL_PARENT);
		titileShadow.setBackgroundResource(findDrawable());
		titileShadow.setVisibility(hasTitleView?View.VISIBLE:View.INVISIBLE);
		relativeLayout.addView(view, params);
		relativeLayout.addView(titileShadow, param2);
		// The same params lay out the caller's view inside the wrapper and the wrapper inside the
		// vertical layout.
		wholelLayout.addView(relativeLayout, getContentViewIndex(),params);
		System.out.println(findDrawable()+"----------findDrawable()1");
		hasContentView = true;
		
	}
	public void setTitleView(View view) {
		removeTitleView();
		View titleView = titleActivityHelper.getTitleView(view);
		registListener();
		wholelLayout.addView(titleView,0);
		hasTitleView = true;
		if(titileShadow != null){
			titileShadow.setVisibility(View.VISIBLE);
		}
		
	}
	public void setTitleView(View view, ViewGroup.LayoutParams params) {
		removeTitleView();
		View titleView = titleActivityHelper.getTitleView(view);
		registListener();
		wholelLayout.addView(titleView,0,params);
		
		hasTitleView = true;
		if(titileShadow != null){
			titileShadow.setVisibility(View.VISIBLE);
		}
	}

    /**
     * GONE is used so the hidden button also frees its space.
     */
    public void setImageButtonSearchEnable(boolean enable){
        View btn = getWrappedImageButtonSearch();
        if (btn != null)
            btn.setVisibility(enable?View.VISIBLE:View.GONE);
    }
    
	/**
	 * Shows the bar in place of the OK and search buttons, then puts their saved visibilities
	 * back. Example: with OK VISIBLE and search INVISIBLE, the calls enable, enable, disable leave
	 * OK VISIBLE and search INVISIBLE again.
	 */
	public void setProgressEnable(boolean enable) {
	    ProgressBar bar = getWrappedProgressBar();
		if (bar != null) {
			TextView ok = getBtnOk();
			View search = getImageButtonSearch();
			if (enable) {
				// Only the first enable of a cycle records the OK and search button visibilities.
				// progressStatus then stays true until disable, so later enables cannot overwrite
				// the saved values with GONE.
				if(!progressStatus){
					btnOKVisble = ok != null ? ok.getVisibility() : -1;
					imageButtonSearchVisble = search != null ? search.getVisibility() : -1;
					progressStatus = true;
				}
				if (ok != null) ok.setVisibility(View.GONE);
				if (search != null) search.setVisibility(View.GONE);
				bar.setVisibility(View.VISIBLE);
			} else {
				// -1 means no visibility is saved, so that button is left as it is.
				if(btnOKVisble != -1 && ok != null){
					ok.setVisibility(btnOKVisble);
				}
				if(imageButtonSearchVisble != -1 && search != null){
					search.setVisibility(imageButtonSearchVisble);
				}
				btnOKVisble = -1;
				imageButtonSearchVisble = -1;
				progressStatus = false;
				bar.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * setText also triggers the TextWatcher, so a delayed doSearch with the same text follows this
	 * immediate one.
	 */
	public void setSearchText(String text){
	    getWrappedEtSearch().setText(text);
	    doSearch(text);
	}
    /**
     * Full display width in pixels, which sets the distance both search animations travel.
     */
    private int getWidthPixels(){
        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Runs the delayed searches queued by the search field's TextWatcher; only
     * MESSAGE_HANDLER_WHAT_SEARCH messages carrying a String are handled.
     */
    private Handler msgHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case TitleActivityHelper.MESSAGE_HANDLER_WHAT_SEARCH:
                String str = (String) msg.obj;
                doSearch(str);
                break;
            }
        }
    };

}

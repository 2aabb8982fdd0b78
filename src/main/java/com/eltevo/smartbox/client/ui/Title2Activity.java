/*
 * Builds an activity whose window holds a vertical root layout with a title bar at index 0 and the
 * page content below it, so subclasses can keep calling setContentView and setTitle as usual. The
 * title bar comes from TitleActivityHelper, which wraps the given view; the activity then pulls
 * the back, home, search, OK, progress and text views out of that helper and wires their
 * listeners. Nearly every getter first calls initChildView, so touching any title view creates a
 * default title bar if none was set. Search typing is debounced through msgHandler, and progress
 * changes can arrive as messages through the handler handed to TitleViewController. onCreate must
 * run first because it creates the root layout that every content and title call adds to.
 */
package com.eltevo.smartbox.client.ui;

import android.content.Intent;
import android.graphics.Color;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Title2Activity extends Base2Activity{	

    /**
     * True once a title view sits at index 0 of wholelLayout; it decides where content is inserted
     * and whether removeTitleView removes anything.
     */
    private boolean hasTitleView=false;
    private boolean hasContentView=false;
    
    /**
     * Root view of the window; holds at most one title view (index 0) and one content wrapper
     * (index 0 or 1).
     */
    private LinearLayout wholelLayout;
    
    /**
     * Holds the OK button's visibility saved when the progress bar is first shown, so hiding the
     * progress bar can restore it.
     */
    private int btnOKVisble=-1; // -1仅仅表示 为 初始化变量状态
    private int imageButtonSearchVisble=-1;

    /**
     * True between a show and the matching hide of the progress bar; it stops a second show from
     * overwriting the saved visibilities with GONE.
     */
    private boolean progressStatus=false;
    
    private View imageButtonBack ;//返回图标
    private View imageButtonHome ;//Home图标
    private TextView tvBackText ;//返回文字
    
    private int SHADOW_HEIGHT = 10 ;  
    
    private TitleActivityHelper titleActivityHelper = new TitleActivityHelper(this) ;  
    
    private RelativeLayout titleRelativeLayout;
    private RelativeLayout titleRelativeLayoutSearch;
    private EditText etSearch;
    private View imageButtonSearch;
    private View btnSearchCancel;
    
    private TitleViewController titleViewController ;  //标题管理类
    private static final String INTENT_KEY_BACKTEXT = "BACKTEXT" ;//返回键文字intent的key
    private static final int SETPROGRESSENABLE = 2001;
    private static final int DOSEARCH = 1000 ;//搜索
    /**
     * True means the back icon and back text are shown and the home icon is hidden; false means
     * the reverse. Starts false, so an early call with false changes nothing.
     */
    private boolean isBackOrHome = false ; 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wholelLayout = new LinearLayout(this);
        wholelLayout.setOrientation(LinearLayout.VERTICAL);
        
        ViewGroup.LayoutParams p= new ViewGroup.LayoutParams(
                	ViewGroup.LayoutParams.FILL_PARENT,
                	ViewGroup.LayoutParams.FILL_PARENT); 
        wholelLayout.setLayoutParams(p);
        
        // Calls the superclass directly because this class's own setContentView overrides would
        // try to insert into wholelLayout itself.
        super.setContentView(wholelLayout);
        
    }
    
    private int getContentViewIndex(){
    	// Content follows the title when one exists: index 1 with a title, 0 without.
    	return hasTitle()?1:0;
    }
    /**
     * Looks up the drawable id named smartbox_client_title_shadow by reflection on the app's
     * generated R$drawable class; returns -1 if the class or field cannot be read.
     */
    private int findDrawable(){
    	String rPackage = getPackageName();
    	try {
			Class cDrawable =  (Class) getClassLoader().loadClass(rPackage+".R$drawable");
			try {
				return (Integer) cDrawable.getField("smartbox_client_title_shadow").get(cDrawable);
			} catch (Exception e) {
				Log.e("ui", "",e);
			}
		} catch (ClassNotFoundException e) {
			Log.e("ui", "",e);
			return -1;
		}
		return -1;
    }
    private void initChildView(){
    	System.out.println("----hasTitleView-----"+hasTitleView);
    	// Passing null lets the helper supply its own title view; after this call hasTitleView is
    	// true, so later getters skip this branch.
    	if(!hasTitleView){
    		this.setTitleView(null);//尚无标题栏时先创建默认标题栏
    	}
    }
    /**
     * Removes the current content wrapper so a new one can replace it, keeping at most one content
     * view in the root.
     */
    private void removeContentView(){
    	if(hasContentView){
    		if(hasTitleView){//titleview 占用了index 0 content 从1 开始
    			wholelLayout.removeViewAt(1);
    		}else {
    			wholelLayout.removeViewAt(0);
    		}
    	}
    }
    private void removeTitleView(){
    	if(hasTitleView){//titleview 占用了index 0
    		wholelLayout.removeViewAt(0);
    	}
    }
    private void setButtonBackListener(){
    	// Both the back icon and the back text route to onBackPressed, so subclasses can override
    	// one method for either tap.
    	imageButtonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {onBackPressed();
			}
		});
    	tvBackText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {onBackPressed();
			}
		});
    }
    
    private void setButtonHomeListener(){
    	imageButtonHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
    }
    
    
    @Override
    public void setContentView(int layoutResID) {
    	// The inflated view and its wrapper both fill the parent; the wrapper goes below the title
    	// if there is one.
    	View view = View.inflate(this,layoutResID, null);
    	// Must run before the insert below, otherwise the old content would stay and the index
    	// logic would count two content views.
    	this.removeContentView();
    	android.widget.LinearLayout.LayoutParams p= new LinearLayout.LayoutParams(
            	LinearLayout.LayoutParams.FILL_PARENT,
            	LinearLayout.LayoutParams.FILL_PARENT); 
    	RelativeLayout ll =new RelativeLayout(this);
    	LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    	ll.addView(view, p);
    	wholelLayout.addView(ll, getContentViewIndex(),p);
    	hasContentView = true;
    }
    
    @Override
    public void setContentView(View content) {
    	this.removeContentView();
    	RelativeLayout ll =new RelativeLayout(this);
    	LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    	ll.addView(content);
    	wholelLayout.addView(ll, getContentViewIndex());
    	hasContentView = true;
    }

    @Override
    public void setContentView(View content, ViewGroup.LayoutParams params) {
    	this.removeContentView();
    	RelativeLayout ll =new RelativeLayout(this);
    	LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    	ll.addView(content,params);
    	// The same params object is applied both to the content inside its wrapper and to the
    	// wrapper inside the root layout.
    	wholelLayout.addView(ll, getContentViewIndex(),params);
    	hasContentView = true;
    }
    protected boolean hasTitle(){
    	return this.hasTitleView;
    }
    protected boolean hasContent(){
    	return this.hasContentView;
    }
    private Handler getTitleControlHandler(){
    	// Created lazily on the first call, so it binds to the looper of the thread making that
    	// call.
    	if(titleControlHandler==null){
    		titleControlHandler=new Handler(){
    			public void handleMessage(Message msg){
    				switch(msg.what){
    				case Title2Activity.SETPROGRESSENABLE:
    					// Lets code holding the TitleViewController toggle the progress bar by
    					// message instead of calling setProgressEnable on this thread directly.
    					setProgressEnable((Boolean) msg.obj);
    					break;
    				default:break;
    				}
    			}
    		};
    	}
    	return titleControlHandler;
    }
    public TitleViewController getTitleViewController(){
    	if(titleViewController==null){
    		// Created once and reused, so every caller shares the same controller and the same
    		// message handler.
    		titleViewController = new TitleViewController(getTitleControlHandler());
    	}
    	return titleViewController;
    }
    public void startActivity(Intent intent) {
    	// Passes the current title text to the next activity, which setTitle(CharSequence) there
    	// shows as its back text; reading the title creates a default title bar if none exists.
    	intent.putExtra(INTENT_KEY_BACKTEXT, this.getTitleText());
    	super.startActivity(intent);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
    	intent.putExtra(INTENT_KEY_BACKTEXT, this.getTitleText());
    	super.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onStart() {
	 super.onStart();
    }
    private Handler titleControlHandler ;

    public void setImageButtonBackIsBackspace(boolean isBackspace){
    	// Only acts on a real change, so repeated calls with the same value leave any visibility
    	// set elsewhere untouched.
    	if(isBackOrHome!=isBackspace){
    		isBackOrHome = isBackspace ;
    		if(isBackOrHome){ 
    	    	getImageButtonBack().setVisibility(View.VISIBLE); 
    	    	getImageButtonHome().setVisibility(View.INVISIBLE);
    	    	getBackText().setVisibility(View.VISIBLE) ;
    	    }   
    		else{    
        		getImageButtonBack().setVisibility(View.INVISIBLE);
        		getImageButtonHome().setVisibility(View.VISIBLE); 
        		getBackText().setVisibility(View.GONE) ;
    		}
    	}
    }
    
    public boolean isBackOrHome(){
    	return isBackOrHome ;
    }
    
    private RelativeLayout getWrappedRelativeLayout() {
    	initChildView();
    	if(titleActivityHelper!=null){
    		return titleActivityHelper.getRelativeLayout();
    	}
		return null;
	}
    public RelativeLayout getRelativeLayout() {
    	return getWrappedRelativeLayout();
	}
    
    private RelativeLayout getWrappedRelativeLayoutSearch() {
    	initChildView();
    	if(titleActivityHelper!=null){
    		return titleActivityHelper.getRelativeLayoutSearch();
    	}
		return null;
	}
    public RelativeLayout getRelativeLayoutSearch() {
    	return getWrappedRelativeLayoutSearch();
	}
    
    private View getWrappedImageButtonSearch() {
    	initChildView();
    	if(titleActivityHelper!=null){
    		imageButtonSearch = titleActivityHelper.getImageButtonSearch();
    		return imageButtonSearch;
    	}
		return null;
	}
    
    public void setImageButtonSearchEnable(boolean enable){
        View btn = getWrappedImageButtonSearch();
        if (btn != null)
            btn.setVisibility(enable?View.VISIBLE:View.GONE);
    }

    public View getImageButtonSearch() {
    	return getWrappedImageButtonSearch();
	}
    private View getWrappedImageButtonBack() {//返回图标
    	initChildView();
    	// Returns the field filled by registListener, so it is only set after a title view has
    	// been installed; initChildView above makes sure of that.
    	if(titleActivityHelper!=null){
    		return imageButtonBack;
    	}
		return null;
	}
    public View getImageButtonBack() {
    	return getWrappedImageButtonBack();
	}
    
    public View getImageButtonHome() {
    	return getWrappedImageButtonHome();
	}
    private View getWrappedImageButtonHome() {//Home图标
    	initChildView();
    	if(titleActivityHelper!=null){
    		return imageButtonHome;
    	}
		return null;
	}
    
    private TextView getWrappedTextView() {
    	initChildView();
    	if(titleActivityHelper!=null){
    		return titleActivityHelper.getTextView();
    	}
		return null;
	}
    
    private TextView getSubTextView() {
    	initChildView();
    	if(titleActivityHelper!=null){
    		return titleActivityHelper.getSubTitle();
    	}
		return null;
    }
    
    private ImageView getWrappedLeftImageview() {
    	initChildView();
    	if(titleActivityHelper!=null){
    		return titleActivityHelper.getLeftImageview();
    	}
		return null;
    } 
    
    public ImageView getLeftImageView() {
    	return getWrappedLeftImageview();
	}
    
    public ImageView getRightImageView() {
    	return getWrappedRightImageview();
	}
    
    private ImageView getWrappedRightImageview() {
    	initChildView();
    	if(titleActivityHelper!=null){
    		return titleActivityHelper.getRightImageview();
    	}
		return null;
    } 
    
    public TextView getSubtitle() {
    	return getSubTextView();
	}
    
    private TextView getWrappedBackTextView() {//返回标题
    	initChildView();
    	if(titleActivityHelper!=null){
    		return titleActivityHelper.getTvBackText();
    	}
		return null;
	}
    public TextView getBackText() {
    	return getWrappedBackTextView();
	}
    
    public TextView getBtnOk() {
    	return getWrappedBtnOk();
	}

    private TextView getWrappedBtnOk() {//返回ok控件
    	initChildView();
    	if(titleActivityHelper!=null){
    		return titleActivityHelper.getBtnOk();
    	}
		return null;
    }

    public View getBtnSearchCancel() {
    	return getWrappedBtnSearchCancel();
	}
    private View getWrappedBtnSearchCancel() {//返回搜索取消按钮
    	initChildView();
    	View returnView = null;
    	if(titleActivityHelper!=null){
    		btnSearchCancel = titleActivityHelper.getBtnSearchCancel();
    		returnView = btnSearchCancel;
    	}
		return returnView;
    }
    public EditText getEtSearch() {
    	return getWrappedEtSearch();
	}
    
    private EditText getWrappedEtSearch() {//返回搜索编辑框
    	initChildView();
    	EditText returnView = null;
    	if(titleActivityHelper!=null){
    		etSearch = titleActivityHelper.getEtSearch();
    		returnView = etSearch;
    	}
		return returnView;
    }
    /** 获取title文字 */
	public String getTitleText() {
		// Goes through getWrappedTextView, which builds a default title first, but the result is
		// still used without a null check.
		return getWrappedTextView().getText().toString();
	}
	
	@Override
	public void setTitle(int resId) {
		TextView textView = getWrappedTextView();
		if(textView!=null){
			textView.setText(resId);
			setTitleTextListener(textView);
			// Keeps the drawable the title text had before clearing it; if the view no longer has
			// one, the earlier saved drawable is kept, so repeated setTitle calls do not lose it.
			// setTitleTextBackgroundVisible(true) restores it.
			titleTextBackground = textView.getBackground()!=null?textView.getBackground():titleTextBackground;
			textView.setBackgroundDrawable(null);
		}
	}
	public void setTitle(CharSequence title) {
		TextView textView = getWrappedTextView();
		if(textView!=null){		
			textView.setText(title);
			setTitleTextListener(textView);
			titleTextBackground = textView.getBackground()!=null?textView.getBackground():titleTextBackground;    
			textView.setBackgroundDrawable(null);
		}
		// Reads the title text the calling activity put in the intent; a missing or blank value
		// hides the back text.
		String str =  getIntent().getStringExtra(INTENT_KEY_BACKTEXT);
		if(str==null||str.trim().equals("")){
			getBackText().setVisibility(View.GONE);
		}
		else{
			getBackText().setText(str);
			// This listener replaces the onBackPressed listener that registListener set on the
			// back text, so a tap here finishes the activity directly.
			getBackText().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
	
    /**
     * Hook called after every title text change; subclasses can override it to attach listeners to
     * the title text view.
     */
    protected void setTitleTextListener(TextView textView) {

	}
	public void setTitle(CharSequence title, float fontSize) {
		TextView textView = getWrappedTextView();
		if(textView!=null){		
			textView.setTextSize(fontSize);
			textView.setText(title);
			setTitleTextListener(textView);
			titleTextBackground = textView.getBackground()!=null?textView.getBackground():titleTextBackground; 
			textView.setBackgroundDrawable(null);
		}
	}
	
	/** 设置标题栏视图 */
	public void setTitleView(int resId) {
		View view = View.inflate(this, resId, null);
		// The old title view has to be removed before the new one is added at index 0, otherwise
		// the content index would shift to 2.
		removeTitleView();
		View v = titleActivityHelper.getTitleView(view);
		// Runs after the helper has wrapped the new view, because it fetches the child views from
		// the helper. It uses the helper directly rather than the wrapped getters, which would
		// reenter initChildView while hasTitleView is still false.
		registListener();
		wholelLayout.addView(v, 0);
		hasTitleView=true;
	}
	
	public void setTitleView(View view) {
		removeTitleView();
		View v = titleActivityHelper.getTitleView(view);
		
		System.out.println("----v-----"+v);
		registListener();
		System.out.println("----registListener-----");
		wholelLayout.addView(v, 0);
		System.out.println("----addTitleView-----");
		hasTitleView=true;
	}
	
	public void setTitleView(View view,ViewGroup.LayoutParams params) {
		removeTitleView();
		View v = titleActivityHelper.getTitleView(view);
		registListener();
		wholelLayout.addView(v, 0,params);
		hasTitleView=true;
	}
	
	public void setBtnOkImg(int resID) {
		// Makes the OK button a 40dp square; the blank text keeps the image background from being
		// drawn over a label.
		getBtnOk().setHeight((int) UtilDimen.dp2px(40, this));
		getBtnOk().setWidth((int) UtilDimen.dp2px(40, this));
		getBtnOk().setText(" ");
		getBtnOk().setVisibility(View.VISIBLE);
		getBtnOk().setBackgroundResource(resID);
	}
	
	public void setTitleColor(int color) {
		getRelativeLayout().setBackgroundColor(color);
	}
	public void setTitleColor(String color) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		getRelativeLayout().setBackgroundColor(Color.parseColor(color));
	}
	
	//注册listener
	private void registListener(){
		// The search field and the other view fields are refreshed here on every title change, so
		// they always point at the current title bar.
		imageButtonSearch=titleActivityHelper.getImageButtonSearch();
		if(imageButtonSearch!=null){
			imageButtonSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores both layouts in fields; searchCancel depends on them, so it needs the
					// search bar to have been opened at least once.
					titleRelativeLayoutSearch = getRelativeLayoutSearch();
                    titleRelativeLayout = getRelativeLayout();
					
					titleRelativeLayoutSearch.setVisibility(View.VISIBLE);
					
					// Both bars slide by the screen width minus the search button's width.
					// Example: a 1080 px screen and a 120 px button give 960, so the search bar
					// moves in from x=960 to 0 and the title bar moves from 0 to -960.
					Animation animation = new TranslateAnimation(getWidthPixels()-imageButtonSearch.getWidth(), 0,0, 0);
					Animation animation2 = new TranslateAnimation(0, imageButtonSearch.getWidth()-getWidthPixels(), 0, 0);
					
					animation.setDuration(500);
					// Fill-after keeps both bars at their end positions; without it the title bar
					// would jump back over the search bar once the animation ends.
					animation.setFillAfter(true);
					
					animation2.setDuration(500);
					animation2.setFillAfter(true);
					
					titleRelativeLayout.startAnimation(animation2);
					titleRelativeLayoutSearch.startAnimation(animation);	
					setSearchTipsText("发布者、标题、内容");
					// Runs setSearchTips and then an empty search, so a subclass's onDoSearch gets
					// "" as soon as the search bar opens.
					onMenuSearch();
					// btnSearchCancel is assigned further down in registListener; by the time of a
					// click it holds the current cancel button.
					btnSearchCancel.setEnabled(true);
				}
			});	
		}
		
		etSearch = titleActivityHelper.getEtSearch();
		if(etSearch!=null){
			etSearch.addTextChangedListener(new TextWatcher() {
			    public void afterTextChanged(Editable s) {
                    // Drops any pending search before posting a new one, so only the last edit
                    // within TitleActivityHelper.SEARCH_DELAY_TIME reaches doSearch, with its text
                    // trimmed.
                    msgHandler.removeMessages(DOSEARCH);
			    	Message m = new Message() ;
			    	m.what=DOSEARCH ;
			    	m.obj=s.toString().trim() ;
			    	msgHandler.sendMessageDelayed(m, TitleActivityHelper.SEARCH_DELAY_TIME) ;
			    }
				
			    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
			 });   
		}
		
		
		btnSearchCancel = titleActivityHelper.getBtnSearchCancel();
		if(btnSearchCancel!=null){
			btnSearchCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					searchCancel() ; 
				}
			});
		}
		
		imageButtonBack = titleActivityHelper.getImageButtonBack();//返回图标
		tvBackText = titleActivityHelper.getTvBackText(); //返回文字
		if(imageButtonBack!=null){
			setButtonBackListener();
		}
		
		imageButtonHome = titleActivityHelper.getImageButtonHome();// 返回Home
		if(imageButtonHome!=null)setButtonHomeListener();
	}
	
	/** 获取PopUpWindow的菜单样式 */
	public int getStyleOfPop() {
		return titleActivityHelper!=null?titleActivityHelper.getPopStyle():0;
	}
	/** 获取PopUpWindow背景 */
	public int getPopBackgroundDrowable() {
		return titleActivityHelper!=null?titleActivityHelper.getPopBackGroundDrawable():0;
	}
	/** 获取PopUpWindow.listview的item id */
	public int getPopItemView() {
		return titleActivityHelper!=null?titleActivityHelper.getPopMenuItemView():0;
	}
	/** 显示process */
	public void setProgressEnable(boolean isShow){
    	ProgressBar pb = getWrappedProgressBar(); //获取进度条
    	if(pb!=null){
    		TextView ok = getBtnOk();
    		View search = getImageButtonSearch();
	    	if(isShow){ //显示进度条
	    		if(!progressStatus){
	    			// Saves the visibilities only on the first show; a second show would otherwise
	    			// save the GONE it set itself.
	    			if(ok!=null)btnOKVisble = ok.getVisibility(); 
	    			if(search!=null)imageButtonSearchVisble = search.getVisibility(); 
	    			progressStatus = true ;
	    		}
    			// Hides OK and search on every show, so they stay hidden even if other code made
    			// them visible again meanwhile.
    			if(ok!=null)ok.setVisibility(View.GONE);
    			if(search!=null)search.setVisibility(View.GONE);
	    		pb.setVisibility(View.VISIBLE);
	    	}else{ //关闭进度条
	    		// Without a show since the last hide, the OK and search buttons are left as they
	    		// are.
	    		if(progressStatus){
    			// Restores the visibilities saved at the first show, for example VISIBLE for an OK
    			// button that was visible before the progress bar appeared.
    			if(ok!=null)ok.setVisibility(btnOKVisble);
    			if(search!=null)search.setVisibility(imageButtonSearchVisble);
    			progressStatus = false ;
	    		}
	    		pb.setVisibility(View.GONE);
	    	}
    	}
	}
	private ProgressBar getWrappedProgressBar() {//返回进度条
		initChildView();
		if(titleActivityHelper!=null){
    		return titleActivityHelper.getProgressBar();
    	}
    	return null;
	}
	public ProgressBar getProgressBar() {
		return getWrappedProgressBar(); 
	}
	
	/** 填充PopMenu数据对象 */
	public void setRightImageviewMenu(final PopMenuItem[] menuItems) { 
			final PopupWindow window = new PopupWindow();
	        window.setAnimationStyle(getStyleOfPop()); 
	        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); 
	        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
	        // Background, animation style and item layout all come from the helper; each getter
	        // returns 0 if the helper is null.
	        window.setBackgroundDrawable(this.getResources().getDrawable(getPopBackgroundDrowable())); 
	        ListView listView = new ListView(this);
	        // The adapter shows each item's text in the given item layout.
	        ArrayAdapter<PopMenuItem> adapter = new ArrayAdapter<PopMenuItem>(this,getPopItemView(), menuItems); 
	        listView.setAdapter(adapter); 
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                // Dismisses before running the item's action, so an action that opens another
	                // window does so with the menu already closed.
	                window.dismiss();
	                menuItems[position].click();
	            }
	        });
	        window.setContentView(listView);
	        window.setOutsideTouchable(false); 
	        // Focusable so the popup takes key and touch events while it is open; touches outside
	        // it are not passed to its own handling.
	        window.setFocusable(true); 
	        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
	        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	        // Drops the menu below the right image view, shifted 5 px left and 4 px down.
	        window.showAsDropDown(getRightImageView(), -5, 4);
	}
	public LinearLayout getTextView(){
		return getWrappedLlTextView();
	}

	private LinearLayout getWrappedLlTextView() {
		initChildView();
		if(titleActivityHelper!=null){
			return titleActivityHelper.getLlTextView();
		}
		return null;
		
	}
	
	public LinearLayout getWholeLayout() {
		return this.wholelLayout;
	}
	
	/**
	 * Subclasses override this to run a search; it gets the trimmed query, or "" when search opens
	 * or is cancelled.
	 */
	protected void onDoSearch(String strSearch){} //搜索回调函数
	protected void onSearchCancel(){ //取消搜索
		
	}
	public boolean onMenuSearch(){ //搜索回调函数
		setSearchTips() ;
		doSearch("") ;
		return false;
	}
	protected void setSearchTips(){
		//设置搜索时的提示信息
	}
	/**
	 * Single path to onDoSearch, used by the search button, the text watcher, setSearchText and
	 * searchCancel.
	 */
	public void doSearch(String strSearch){
		onDoSearch(strSearch) ;
	}
    protected void setSearchTipsText(String strSearch){
    	getEtSearch().setHint(strSearch);
    }
    
    public void setSearchText(String strSearch){
    	// Setting the text also fires the text watcher, so onDoSearch runs now and again after the
    	// debounce delay with the trimmed text.
    	getWrappedEtSearch().setText(strSearch) ; 
    	doSearch(strSearch) ;
    }
    
	public void searchCancel(){ 
		// The reverse of the opening slide: the search bar moves back out to the right while the
		// title bar returns from the left to 0.
		Animation animation2 = new TranslateAnimation(0, getWidthPixels()-getImageButtonSearch().getWidth(), 0, 0);
		animation2.setDuration(500);
		
		Animation animation = new TranslateAnimation(getImageButtonSearch().getWidth()-getWidthPixels(), 0,0, 0);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {} 
			public void onAnimationEnd(Animation animation) {
				// Hides the soft keyboard once the title bar is back; any failure, such as
				// getCurrentFocus returning null, is ignored.
				try{
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    		}catch(Exception ex){
	    		}
			}
		});
		animation.setDuration(500);    
    	
		// Clearing the field also queues a delayed empty search through the text watcher, on top
		// of the immediate doSearch below.
		getWrappedEtSearch().setText("");
		doSearch("") ;
		titleRelativeLayout.startAnimation(animation); 
		titleRelativeLayoutSearch.startAnimation(animation2); 
		// The search bar is set invisible right after its animation starts, and the cancel button
		// is disabled until the search bar is opened again.
		titleRelativeLayoutSearch.setVisibility(View.INVISIBLE);
		btnSearchCancel.setEnabled(false);
		onSearchCancel() ;
	}
	private Drawable titleTextBackground ;
	/**
	 * Width in pixels of the default display, used as the distance the title and search bars
	 * slide.
	 */
	private int getWidthPixels(){
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		
		return displayMetrics.widthPixels;
	}
	public void setTitleTextBackgroundVisible(boolean isVisible){
		if(!isVisible&&getWrappedTextView()!=null){
			getWrappedTextView().setBackgroundDrawable(null);
		}else if(isVisible&&getWrappedTextView()!=null){
			getWrappedTextView().setBackgroundDrawable(titleTextBackground);
			// Restores the saved background and adds 10 px of right padding; hiding only clears
			// the background and leaves the padding.
			getWrappedTextView().setPadding(0, 0, 10, 0);
		}
	}
	
	/**
	 * Created when the activity object is built, so debounced searches are delivered on the thread
	 * that constructs it.
	 */
	private Handler msgHandler = new Handler(){
		public void handleMessage(android.os.Message msg) { 
		       switch(msg.what){
		       case DOSEARCH:
			       doSearch((String) msg.obj);
		    	   break ;
		       default:
		    	   break ;
		       }
		 }
	};
	
}

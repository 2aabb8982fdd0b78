/*
 * Shows a panel window to the right of an anchor view, with a left-pointing arrow whose tip lines
 * up with the anchor's vertical middle. The caller sets the content, an optional background color
 * and the width, then calls show. show computes the position, wraps the content in the inner
 * PreviewBorder and adds it to the WindowManager. PreviewBorder clips and shades the window to an
 * arrow-edged outline. It removes itself from the WindowManager on a key down, or on a touch left
 * of the window or beyond its width.
 */
package com.eltevo.smartbox.client.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class PreviewWindow {

	private Context context;
	private View childView;
	/**
	 * Stays null unless set; null makes PreviewBorder paint the background drawable resource
	 * instead of a flat color.
	 */
	private Integer backgroudColor;
	/**
	 * Window width in pixels; PreviewBorder also reads it for its right-hand shading and for its
	 * touch dismissal bound.
	 */
	private int width = 200;
	/**
	 * Fills the parent's height, so the window stays put and the arrow is moved inside it instead.
	 */
	private int height = ViewGroup.LayoutParams.FILL_PARENT;
	/**
	 * Horizontal depth of the arrow and half of its vertical span; the content is shifted right by
	 * this amount.
	 */
	private int arrowHeight = 30;
	/**
	 * Gap kept between the content and the window's left and right edges.
	 */
	private int borderWidth = 2;
	
	public PreviewWindow(Context context){
		this.context = context;
		
	}
	
	public void setContent(View view){
		this.childView = view;
	}
	
	public void setBackgroudColor(int color){
		this.backgroudColor = color;
	}
	
	public void setWidth(int width){
		this.width = width;
	}
	
	public void show(View anchorView){		
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		// The panel is attached through the anchor's window token, so the anchor must already be
		// attached to a window when show is called.
		layoutParams.token = anchorView.getWindowToken();
		
		layoutParams.flags =  WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | // receive touches outside the window
							  WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;  // allow the window to extend beyond the screen
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		PreviewBorder border = new PreviewBorder();
		border.setContent(childView);
		border.setBackgroundColor(Color.TRANSPARENT);
		// The offset puts x 5 px past the anchor's right edge and y at its middle: an anchor at
		// (100, 300) that is 80 wide and 40 high gives x 185 and y 320. That y becomes the arrow
		// position and the window is pinned to the top, so the arrow tip sits at 320.
		findDropDownPosition(anchorView, layoutParams, 5, 0);		
		border.setArrowY(layoutParams.y);
		layoutParams.y = 0;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		// Each call adds a new window.
		wm.addView(border, layoutParams);
	}

    /**
     * The location is taken within the anchor's window, and gravity LEFT|TOP makes x and y offsets
     * from its top-left corner.
     */
    private void findDropDownPosition( View anchor, WindowManager.LayoutParams layoutParams,int xoff, int yoff ) {

        int[] mDrawingLocation = new int[2] ;
        anchor.getLocationInWindow(mDrawingLocation);
        layoutParams.x = mDrawingLocation[0] + anchor.getWidth() + xoff;
        layoutParams.y = mDrawingLocation[1] + anchor.getHeight() / 2 + yoff;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    }

	/**
	 * Hosts the single content view beside the arrow, draws the arrow-edged background and shading
	 * around it, and closes the window on a key or an outside touch.
	 */
	private class PreviewBorder extends ViewGroup{
		
		private int arrowY = 0;
		private View childView;
		
		
		public PreviewBorder() {
			super(PreviewWindow.this.context);
		}
		
		public void setContent(View view){
			// Passing the same view does nothing; a new view replaces the old child without a
			// layout request and is added to fill the border.
			if(this.childView != view){
				if(this.childView != null){
					removeAllViewsInLayout();
				}
				this.childView = view;
				if(this.childView != null){
					super.addViewInLayout(childView, 0, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
				}
				invalidate();
			}			
		}
		
		public void setArrowY(int y){
			arrowY = y;
			invalidate();
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec,
				int heightMeasureSpec) {
	        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
	            throw new IllegalArgumentException();
	        }
	        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
	            throw new IllegalArgumentException();
	        }	        
	        if(childView != null){
		        int width = MeasureSpec.getSize(widthMeasureSpec);
		        // The child width leaves room for both borders and the arrow, so a 200 px window
		        // gives 200 - 4 - 30 = 166; the height spec passes through unchanged.
		        width = MeasureSpec.makeMeasureSpec(width - borderWidth*2 - arrowHeight, MeasureSpec.EXACTLY);
		        childView.measure(width, heightMeasureSpec);
	       }
	        
	        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		}
		
		@Override
		protected void onLayout(boolean changed, int l, int t, int r,
				int b) {
			if(childView != null){
 				// Places the child after the arrow and left border and before the right border,
 				// over the full height.
 				childView.layout(borderWidth + arrowHeight + l , t, r-borderWidth,  b);
			}
		}
		
		@Override
		protected void dispatchDraw(Canvas canvas) {
			
			int width = this.getMeasuredWidth();
			int height = this.getMeasuredHeight();	
						
			Path path = new Path();
			// The outline runs down the left edge at x = arrowHeight, out to the tip at (0,
			// arrowY) and back, then along the bottom and up the right side, and the fill closes
			// it along the top; with arrowY 320 the arrow spans 290 to 350.
			path.moveTo(arrowHeight, 0);
			path.lineTo(arrowHeight, arrowY - arrowHeight);
			path.lineTo(0,arrowY);	
			path.lineTo(arrowHeight, arrowY+arrowHeight);
			path.lineTo(arrowHeight,height);	
			
			path.lineTo(width, height);
			path.lineTo(width, 0);	
			// Clipping comes first, so the background, the children and both shadings fall only
			// inside the outline, with the shading drawn over the children.
			canvas.clipPath(path, Region.Op.INTERSECT);
			
			if(backgroudColor != null){
				canvas.drawColor(backgroudColor);
			}else{
				Drawable drawable = context.getResources().getDrawable(R.drawable.sb_client_preview_backgroud);
				drawable.setBounds(0, 0, getMeasuredWidth(),getMeasuredHeight());
				drawable.draw(canvas);
			}
						
			//绘制子组件
			super.dispatchDraw(canvas);
			
			//绘制左边界
			canvas.drawPath(path, getLeftBorderPain());
			
			//绘制右边界
			canvas.drawPath(path, getRightBorderPain());
		}
		
		private Paint getLeftBorderPain(){
			Paint paint=new Paint();
			paint.setAntiAlias(true); // 设置画笔的锯齿效果
		    paint.setStyle(Paint.Style.FILL); // 设置画笔风格
		    paint.setStrokeWidth(0f);// 设置线粗细
		    // Fills the outline with a gradient running from the first color at x 0 to transparent
		    // at arrowHeight + 30, which is 60 px, and clamped past that, which shades the arrow
		    // side.
		    LinearGradient shader = new LinearGradient(0, 0, arrowHeight+30, 0, new int[]{0x80000000, 0}, null, Shader.TileMode.CLAMP);
		    paint.setShader(shader);
		    return paint;
		}
		
		private Paint getRightBorderPain(){
			Paint paint=new Paint();
			paint.setAntiAlias(true); // 设置画笔的锯齿效果
		    paint.setStyle(Paint.Style.FILL); // 设置画笔风格
		    paint.setStrokeWidth(0f);// 设置线粗细
		    // Here width is the outer window width field; the gradient runs from transparent 30 px
		    // before it to the second color at it.
		    LinearGradient shader = new LinearGradient(width-30, 0, width, 0, new int[]{0, 0x30000000}, null, Shader.TileMode.CLAMP);
		    paint.setShader(shader);
		    return paint;
		}
		
		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			
			boolean ret = false;
			// This holds the event's action, not its key code, so a down event of any key closes
			// the panel, and up events go to the normal dispatch.
			int keyCode = event.getAction();
			switch (keyCode) {			
							
			case KeyEvent.ACTION_DOWN:
				
		        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		        wm.removeView(this);		   
		        ret = true;
		        break;
			default:
				ret = super.dispatchKeyEvent(event);
				break;
			}
			return ret;
		}
		
		
		
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			boolean ret = false;
			int action = ev.getAction();
			switch(action){
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_OUTSIDE:
				// A down or outside touch left of 0 or beyond the outer width field closes the
				// panel and is consumed; every other touch reaches the children.
				if(ev.getX()<0 || ev.getX()>width){
					dismiss();	
					ret = true;	
				}
				break;
			default:
				break;
			}
			
			if(!ret){
				ret = super.dispatchTouchEvent(ev);
			}
			return ret;				
		}
		
		private void dismiss(){
	        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	        wm.removeView(this);
		}
	}
}

/*
 * Builds a weather tile by inflating an inner layout that holds a background container, an image
 * and a text, and configures them from styled XML attributes. The public setters pass straight to
 * those inner views. After the normal LinearLayout pass, onLayout can move the image to centre it
 * by the centring flags.
 */
package com.eltevo.smartbox.client.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeatherView extends LinearLayout {
	private LinearLayout mBackgroundLayout;
	private ImageView mWeatherImage;
	private TextView mWeatherText;
	/**
	 * onLayout checks centerInParent first, then horizontal, then vertical; only the first true
	 * flag applies.
	 */
	private boolean isImageCenterHor = false;
	private boolean isImageCenterVer = false;
	private boolean isImageCenterInPare = false;
	private int textColor = 0;

	public WeatherView(Context context) {
		this(context, null);
	}

	public WeatherView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WeatherView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.WeatherView);
		String text = a.getString(R.styleable.WeatherView_weather_text);
		// -1 means the image attribute is missing, and the image is then left as the layout set
		// it.
		int weather_image = a.getResourceId(R.styleable.WeatherView_weather_image, -1);
		int weather_text_color = a.getColor(
				R.styleable.WeatherView_weather_text_color, Color.BLACK);
		
		// The default -2 is LayoutParams.WRAP_CONTENT, so a missing size makes the image wrap its
		// content; getDimension returns pixels.
		int width = (int) a.getDimension(
			    R.styleable.WeatherView_weather_image_width,
			-2);

		int height = (int) a.getDimension(
			    R.styleable.WeatherView_weather_image_height,
			-2);
		
		isImageCenterHor = a.getBoolean(R.styleable.WeatherView_weather_image_centerHorizontal, false);
		isImageCenterVer = a.getBoolean(R.styleable.WeatherView_weather_image_centerVertical, false);
		isImageCenterInPare = a.getBoolean(R.styleable.WeatherView_weather_image_centerInParent, false);
		
		// With attachToRoot true the returned view is this, so lookups search the inflated
		// children.
		View v = LayoutInflater.from(context).inflate(
				R.layout.smartbox_client_weatherview, this, true);
		mBackgroundLayout = (LinearLayout) v
				.findViewById(R.id.main_weather_background_layout);
		mWeatherImage = (ImageView) v.findViewById(R.id.main_weather_image);
		
		mWeatherText = (TextView) v.findViewById(R.id.main_weather_text);
		mWeatherText.setTextColor(weather_text_color);
		android.widget.LinearLayout.LayoutParams layoutParams = 
				new android.widget.LinearLayout.LayoutParams(width,height);
		mWeatherImage.setLayoutParams(layoutParams);

		if (weather_image != -1) {
			mWeatherImage.setImageResource(weather_image);
		}

		// Missing or empty text leaves the text the layout supplied.
		if (text != null && text.length() > 0) {
			mWeatherText.setText(text);
		}
		a.recycle();
	}

	public void setImageWidth(int width) {
		// Zero and negative values are ignored, so the WRAP_CONTENT and MATCH_PARENT constants
		// cannot be set here. The parameters are changed in place, and the new size is used when
		// the image is next laid out.
		if (width > 0) {
			ViewGroup.LayoutParams params = mWeatherImage.getLayoutParams();
			params.width = width;
		}
	}

	public void setImageHeight(int height) {
		if (height > 0) {
			ViewGroup.LayoutParams params = mWeatherImage.getLayoutParams();
			params.height = height;
		}
	}

	public void setTextColor(int color) {
		mWeatherText.setTextColor(color);
	}

	public void setTextSize(float size) {
		mWeatherText.setTextSize(size);
	}

	public void setText(CharSequence c) {
		mWeatherText.setText(c);
	}

	public void setText(int resId) {
		mWeatherText.setText(resId);
	}

	public CharSequence getText() {
		return mWeatherText.getText();
	}

	public void setImage(int resId) {
		mWeatherImage.setImageResource(resId);
	}

	public void setImage(Drawable d) {
		mWeatherImage.setImageDrawable(d);
	}

	public void setBackground(int resId) {
		mBackgroundLayout.setBackgroundResource(resId);
	}

	@Override
	public void setBackground(Drawable d) {
		// Before the inner layout exists, which can happen while the superclass constructor runs,
		// the drawable goes on this view itself; after that it goes on the inner layout.
		if (mBackgroundLayout == null) {
			super.setBackground(d);
			return;
		}
		mBackgroundLayout.setBackgroundDrawable(d);
	}

	@Override
	protected void onLayout (boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed,l, t, r, b);
		int width = r - l;    
		int height = b - t;
		
		if (isImageCenterInPare) {
			// Offsets come from this view's size: width 200 and an image 50 wide give l = 75.
			l = (width - mWeatherImage.getWidth()) / 2 ;
			t = (height - mWeatherImage.getHeight()) / 2;
			mWeatherImage.layout(l, t, l + mWeatherImage.getWidth(), t + mWeatherImage.getHeight());
		} else if (isImageCenterHor) {
			t = 0;
			l = (width - mWeatherImage.getWidth()) / 2 ;
			mWeatherImage.layout(l, t, l + mWeatherImage.getWidth(), t + mWeatherImage.getHeight());
		} else if (isImageCenterVer) {
			l = 0;
			t = (height - mWeatherImage.getHeight()) / 2;
			mWeatherImage.layout(l, t, l + mWeatherImage.getWidth(), t + mWeatherImage.getHeight());
		}
	}
}

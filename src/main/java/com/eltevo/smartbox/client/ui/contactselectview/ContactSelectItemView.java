/*
 * List item that inflates the contactselect_itemview layout as its single child and exposes that
 * layout's text and image views. The getters look the children up with findViewById on every call,
 * and a separate integer id is kept apart from the View id.
 */
package com.eltevo.smartbox.client.ui.contactselectview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.R;

public class ContactSelectItemView extends LinearLayout {

	private TextView item_tv;
	private ImageView item_iv;
	private  int id_2;
	public ContactSelectItemView(Context context, AttributeSet attrs) {
		super(context, attrs); 
		LayoutInflater inflater =LayoutInflater.from(context);
		// Inflating with a null parent drops the layout root's own layout params, so addView
		// applies the LinearLayout defaults.
		View view = inflater.inflate(R.layout.contactselect_itemview, null, false);
		addView(view);
	}
	public ContactSelectItemView(Context context){
		super(context);
		LayoutInflater inflater =LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.contactselect_itemview, null, false);
		addView(view);
	}
	  
	public void setTvtext(String text){
		item_tv = (TextView) findViewById(R.id.item_tv);
		item_tv.setText(text);
	}
	
	public TextView getTv(){
		item_tv = (TextView) findViewById(R.id.item_tv);
		return item_tv;
	}
	public ImageView getIv(){
		item_iv = (ImageView) findViewById(R.id.item_iv);
		return item_iv;
	}
	/**
	 * Stores the value only in id_2 without calling super, so the View's own id is not changed by
	 * this method.
	 */
	public void setId(int id ){
		id_2 = id;
	}
	public int getId() {
		return id_2;
	}
	
}

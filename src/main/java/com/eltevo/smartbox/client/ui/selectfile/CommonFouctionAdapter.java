/*
 * Lists string labels, each optionally with an icon from a parallel resource array. The
 * two-argument constructor shows only text; the four-argument one with bool true also sets the
 * image at each position.
 */
package com.eltevo.smartbox.client.ui.selectfile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.R;

public class CommonFouctionAdapter extends BaseAdapter {
	private String[] names;
	private int[] img;
	private Context context;
	private boolean bool = false;

	/**
	 * 
	 * @param names
	 * @param context
	 */
	public CommonFouctionAdapter(String[] names, Context context) {
		this.context = context;
		this.names = names;
	}

	/**
	 * 
	 * @param names
	 * @param context
	 * @param img
	 *            图片资源
	 * @param bool
	 *            true 显示图片
	 */
	public CommonFouctionAdapter(String[] names, Context context, int[] img, boolean bool) {
		this.context = context;
		this.names = names;
		this.img = img;
		this.bool = bool;
	}

	@Override
	public int getCount() {
		// A null names array yields an empty list.
		return names == null ? 0 : names.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh;
		if (convertView != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.common_fouction_item, null);
			vh.tvName = (TextView) convertView.findViewById(R.id.common_fouction_item_name);
			vh.ivphoto = (ImageView) convertView.findViewById(R.id.photo_item_iv_icon);
			convertView.setTag(vh);
		}
		vh.tvName.setText(names[position]);
		// When bool is true, img needs an entry for every position in names. When it is false, the
		// icon view keeps the visibility set in the layout.
		if (bool) {
			vh.ivphoto.setImageResource(img[position]);
			vh.ivphoto.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds the row's views on its tag, so recycled rows reuse them.
	 */
	private class ViewHolder {
		TextView tvName;
		ImageView ivphoto;

	}
}

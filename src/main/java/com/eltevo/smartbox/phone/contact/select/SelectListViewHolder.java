/*
 * Lazily builds the picks page: a titled view holding a list whose adapter shares the given
 * selection and activity. The first getContentView call creates everything, and later calls return
 * the same view. selectListView stays null until that first call.
 */
package com.eltevo.smartbox.phone.contact.select;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.eltevo.smartbox.client.ui.TitleActivityView;
import com.eltevo.smartbox.phone.R;

public class SelectListViewHolder {
	private Context context;
	private Activity activity;
	private ISelectContactData selectContactData;
	private TitleActivityView contentView;
	public ListView selectListView;

	public SelectListViewHolder(Context context, ISelectContactData selectContactData, Activity activity) {
		this.context = context;
		this.selectContactData = selectContactData;
		this.activity = activity;
	}

	public TitleActivityView getContentView() {
		if (this.contentView == null) {
			this.contentView = new TitleActivityView(this.context);
			this.contentView.setContentView(R.layout.smartbox_contact_select_list);
			this.selectListView = (ListView) this.contentView.findViewById(R.id.contact_select_list);
			this.selectListView.setAdapter(new SelectListAdapter(this.context, this.selectContactData, activity));
		}
		return this.contentView;
	}
}

package com.eltevo.smartbox.phone.common.until;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * Lets the user choose one of several phone numbers and calls the chosen one. Shows itself when
 * made.
 */
public class UtilDialog {

	public UtilDialog(final Context context, final List<String> numbers) {
		new AlertDialog.Builder(context).setItems(numbers.toArray(new String[numbers.size()]),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + numbers.get(which).trim())));
					}
				}).show();
	}
}

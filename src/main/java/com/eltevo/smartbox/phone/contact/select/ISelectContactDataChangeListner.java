/*
 * Callback that the selection invokes after its contents change.
 */
package com.eltevo.smartbox.phone.contact.select;

public interface ISelectContactDataChangeListner {
	void onDataChanged();
}

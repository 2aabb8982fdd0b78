/*
 * Holds a pop menu entry's label, which toString returns, and an optional click callback that
 * click runs once set.
 */
package com.eltevo.smartbox.client.ui;

public class PopMenuItem {
	private String item;
	private MenuItemClikListener listener;
	
	public String getItem() {
		return item;
	}
	public void setItem(String item) {
		this.item = item;
	}
	public void setMenuItemClickListener(MenuItemClikListener listener){
		// A null argument is ignored and the earlier listener stays.
		if(listener != null){
			this.listener = listener;
		}
	}
	
	/** Called when the item is chosen from the title's pop menu. */
	void click(){
		if(listener != null){
			listener.click();
		}
	}

	@Override
	public String toString() {
		return item;
	}

	public interface MenuItemClikListener{
		public void click();
	}
}

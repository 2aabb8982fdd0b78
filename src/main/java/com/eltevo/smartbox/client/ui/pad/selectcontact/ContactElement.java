package com.eltevo.smartbox.client.ui.pad.selectcontact;

/**
 * One row of the contact tree: a category, a group or a contact, at its depth in the tree.
 */
public class ContactElement {
	public String id;
	public String parentId;
	public String text;
	/** Depth in the tree: categories are at 1, contacts at 0. */
	public int level;
	/** Whether the row can hold rows below it (categories and groups). */
	public boolean hasChild;
	/** Whether the row's children are shown. */
	public boolean expand;
	/** The category, group or contact that the row shows. */
	public Object obj;

	public ContactElement() {
	}

	public ContactElement(String id, String parentId, String text, int level, boolean hasChild,
			boolean expand, Object obj) {
		this.id = id;
		this.parentId = parentId;
		this.text = text;
		this.level = level;
		this.hasChild = hasChild;
		this.expand = expand;
		this.obj = obj;
	}
}

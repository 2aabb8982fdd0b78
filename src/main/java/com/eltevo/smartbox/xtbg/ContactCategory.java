/*
 * Holds one address book category as a serializable bean of a code, a name and a type, with plain
 * getters and setters.
 */
package com.eltevo.smartbox.xtbg;

import java.io.Serializable;

/**
 * Address book category; setCategoryType raises the has-flag of the type.
 */
public class ContactCategory implements Serializable {
	private String contactCategoryCode;
	private String contactCategoryName;
	private CategoryType categoryType;

	/**
	 * Starts false and only setCategoryType sets it, so it tells whether a type was ever assigned,
	 * even when the type assigned was null.
	 */
	private boolean hasCategoryType = false;

	public String getContactCategoryCode() {
		return contactCategoryCode;
	}

	public String getContactCategoryName() {
		return contactCategoryName;
	}

	public CategoryType getCategoryType() {
		return categoryType;
	}

	public boolean getHasCategoryType() {
		return hasCategoryType;
	}

	public void setContactCategoryCode(String aContactCategoryCode) {
		this.contactCategoryCode = aContactCategoryCode;
	}

	public void setContactCategoryName(String aContactCategoryName) {
		this.contactCategoryName = aContactCategoryName;
	}

	public void setCategoryType(CategoryType aCategoryType) {
		this.hasCategoryType = true;
		this.categoryType = aCategoryType;
	}
}

/*
 * Holds one contact record as string fields (names, phones, three e-mail slots, two IM accounts,
 * address, codes) plus one int, and pairs each field with a boolean flag that records whether it
 * was assigned. Every value setter raises its flag before storing the value, so the flag turns
 * true even when null is passed. The setHas methods change only the flag and leave the stored
 * value untouched. Readers should check getHasX to tell "never set" from "set to null or zero",
 * and code that copies a contact must carry each flag and its value together.
 */
package com.eltevo.smartbox.xtbg;

import java.io.Serializable;

/**
 * The has-flags are ordinary non-transient instance fields, so Java serialization writes them
 * alongside the values and a deserialized contact keeps the same set/unset state.
 */
public class Contact implements Serializable {
    /**
     * Value fields start as null, and fileAsMapping starts as 0. Nothing here validates, trims or
     * copies input, so each getter returns exactly the reference the last setter stored.
     */
    private String address;
	private String businessFax;
	private String businessPhone;
	private String categoryCode;
	/**
	 * This is a plain String, not the CategoryType enum, so any text is accepted here.
	 * CategoryType.valueOf on this value throws IllegalArgumentException unless the text exactly
	 * matches a constant name such as "Unit".
	 */
	private String categoryType;
	private String companyName;
	private String contactCode;
	private String contactGroupCode;
	private String contactType;
	private String contactUid;
	private String department;
	private String email1Address;
	private String email1DisplayAs;
	private String email2Address;
	private String email2DisplayAs;
	private String email3Address;
	private String email3DisplayAs;
	private String extPhone;
	/**
	 * This is the only non-string value. As a primitive it reads 0 until it is set, so
	 * getFileAsMapping alone cannot tell an explicit 0 from no value; hasFileAsMapping exists for
	 * that.
	 */
	private int fileAsMapping;
	private String fullName;
	private String gender;
	private String givenName;
	private String homePhone;
	private String iconCode;
	private String imAccount;
	private String imAccount2;
	private String jobTite;
	private String mobilePhone;
	private String nickName;
	private String office;
	private String postCode;
	private String remark;
	private String signature;
	private String surName;
	
	/**
	 * There is one flag per value field, and all start false. A flag becomes true whenever its
	 * value setter runs, including setX(null). Otherwise it changes only through setHasX and never
	 * drops back to false by itself. The flags are declared in a different order from the values,
	 * so pair them by name, not by position.
	 */
	private boolean hasContactCode = false;
	private boolean hasGender = false;
	private boolean hasSignature = false;
	private boolean hasIconCode = false;
	private boolean hasContactGroupCode = false;
	private boolean hasCategoryCode = false;
	private boolean hasCategoryType = false;
	private boolean hasContactUid = false;
	private boolean hasContactType = false;
	private boolean hasSurName = false;
	private boolean hasGivenName = false;
	private boolean hasFileAsMapping = false;
	private boolean hasFullName = false;
	private boolean hasJobTite = false;
	private boolean hasCompanyName = false;
	private boolean hasDepartment = false;
	private boolean hasOffice = false;
	private boolean hasExtPhone = false;
	private boolean hasBusinessPhone = false;
	private boolean hasMobilePhone = false;
	private boolean hasBusinessFax = false;
	private boolean hasHomePhone = false;
	private boolean hasEmail1Address = false;
	private boolean hasEmail1DisplayAs = false;
	private boolean hasEmail2Address = false;
	private boolean hasEmail2DisplayAs = false;
	private boolean hasEmail3Address = false;
	private boolean hasEmail3DisplayAs = false;
	private boolean hasImAccount = false;
	private boolean hasImAccount2 = false;
	private boolean hasAddress = false;
	private boolean hasPostCode = false;
	private boolean hasNickName = false;
	private boolean hasRemark = false;

	/**
	 * Getters never consult the matching flag. A null result can mean either that the field was
	 * never set or that it was explicitly set to null.
	 */
	public String getAddress() {
		return address;
	}

	public String getBusinessFax() {
		return businessFax;
	}

	public String getBusinessPhone() {
		return businessPhone;
	}

	public String getCategoryCode() {
		return categoryCode;
	}
	
	public String getCategoryType() {
		return categoryType;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getContactCode() {
		return contactCode;
	}

	public String getContactGroupCode() {
		return contactGroupCode;
	}
	
	public String getContactType() {
		return contactType;
	}
	
	public String getContactUid() {
		return contactUid;
	}

	public String getDepartment() {
		return department;
	}

	public String getEmail1Address() {
		return email1Address;
	}

	public String getEmail1DisplayAs() {
		return email1DisplayAs;
	}

	public String getEmail2Address() {
		return email2Address;
	}

	public String getEmail2DisplayAs() {
		return email2DisplayAs;
	}

	public String getEmail3Address() {
		return email3Address;
	}

	public String getEmail3DisplayAs() {
		return email3DisplayAs;
	}

	public String getExtPhone() {
		return extPhone;
	}

	public int getFileAsMapping() {
		return fileAsMapping;
	}

	public String getFullName() {
		return fullName;
	}

	public String getGender() {
		return gender;
	}

	public String getGivenName() {
		return givenName;
	}

	/**
	 * Flag getters report whether a value was supplied. Example: after new Contact() and
	 * setAddress(null), getAddress() returns null but getHasAddress() returns true.
	 */
	public boolean getHasAddress() {
		return hasAddress;
	}

	public boolean getHasBusinessFax() {
		return hasBusinessFax;
	}

	public boolean getHasBusinessPhone() {
		return hasBusinessPhone;
	}

	public boolean getHasCategoryCode() {
		return hasCategoryCode;
	}

	public boolean getHasCategoryType() {
		return hasCategoryType;
	}

	public boolean getHasCompanyName() {
		return hasCompanyName;
	}

	public boolean getHasContactCode() {
		return hasContactCode;
	}
	
	public boolean getHasContactGroupCode() {
		return hasContactGroupCode;
	}

	public boolean getHasContactType() {
		return hasContactType;
	}

	public boolean getHasContactUid() {
		return hasContactUid;
	}

	public boolean getHasDepartment() {
		return hasDepartment;
	}

	public boolean getHasEmail1Address() {
		return hasEmail1Address;
	}

	public boolean getHasEmail1DisplayAs() {
		return hasEmail1DisplayAs;
	}

	public boolean getHasEmail2Address() {
		return hasEmail2Address;
	}

	public boolean getHasEmail2DisplayAs() {
		return hasEmail2DisplayAs;
	}

	public boolean getHasEmail3Address() {
		return hasEmail3Address;
	}

	public boolean getHasEmail3DisplayAs() {
		return hasEmail3DisplayAs;
	}

	public boolean getHasExtPhone() {
		return hasExtPhone;
	}

	/**
	 * This is the only reliable way to know whether fileAsMapping was given. A fresh contact and
	 * one after setFileAsMapping(0) both return 0 from getFileAsMapping, but they differ here.
	 */
	public boolean getHasFileAsMapping() {
		return hasFileAsMapping;
	}

	public boolean getHasFullName() {
		return hasFullName;
	}

	public boolean getHasGender() {
		return hasGender;
	}

	public boolean getHasGivenName() {
		return hasGivenName;
	}

	public boolean getHasHomePhone() {
		return hasHomePhone;
	}

	public boolean getHasIconCode() {
		return hasIconCode;
	}

	public boolean getHasImAccount() {
		return hasImAccount;
	}

	public boolean getHasImAccount2() {
		return hasImAccount2;
	}

	public boolean getHasJobTite() {
		return hasJobTite;
	}

	public boolean getHasMobilePhone() {
		return hasMobilePhone;
	}
	
	public boolean getHasNickName() {
		return hasNickName;
	}

	public boolean getHasOffice() {
		return hasOffice;
	}
	
	public boolean getHasPostCode() {
		return hasPostCode;
	}

	public boolean getHasRemark() {
		return hasRemark;
	}

	public boolean getHasSignature() {
		return hasSignature;
	}

	public boolean getHasSurName() {
		return hasSurName;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public String getIconCode() {
		return iconCode;
	}

	public String getImAccount() {
		return imAccount;
	}

	public String getImAccount2() {
		return imAccount2;
	}

	public String getJobTite() {
		return jobTite;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}
	
	public String getNickName() {
		return nickName;
	}

	public String getOffice() {
		return office;
	}
	
	public String getPostCode() {
		return postCode;
	}

	public String getRemark() {
		return remark;
	}

	public String getSignature() {
		return signature;
	}

	public String getSurName() {
		return surName;
	}

	/**
	 * Value setters follow one pattern: raise the flag, then store the argument as given,
	 * including null and "". Calling a setter again overwrites the value, and the flag stays true.
	 */
	public void setAddress(String aAddress) {
		hasAddress = true;
		this.address = aAddress;
	}

	public void setBusinessFax(String aBusinessFax) {
		hasBusinessFax = true;
		this.businessFax = aBusinessFax;
	}

	public void setBusinessPhone(String aBusinessPhone) {
		hasBusinessPhone = true;
		this.businessPhone = aBusinessPhone;
	}

	public void setCategoryCode(String aCategoryCode) {
		hasCategoryCode = true;
		this.categoryCode = aCategoryCode;
	}

	/**
	 * The flag goes true for any string, even one that names no CategoryType constant.
	 */
	public void setCategoryType(String aCategoryType) {
		hasCategoryType = true;
		this.categoryType = aCategoryType;
	}

	public void setCompanyName(String aCompanyName) {
		hasCompanyName = true;
		this.companyName = aCompanyName;
	}

	public void setContactCode(String aContactCode) {
		hasContactCode = true;
		this.contactCode = aContactCode;
	}
	
	public void setContactGroupCode(String aContactGroupCode) {
		hasContactGroupCode = true;
		this.contactGroupCode = aContactGroupCode;
	}

	public void setContactType(String aContactType) {
		hasContactType = true;
		this.contactType = aContactType;
	}

	public void setContactUid(String aContactUid) {
		hasContactUid = true;
		this.contactUid = aContactUid;
	}

	public void setDepartment(String aDepartment) {
		hasDepartment = true;
		this.department = aDepartment;
	}

	public void setEmail1Address(String aEmail1Address) {
		hasEmail1Address = true;
		this.email1Address = aEmail1Address;
	}

	public void setEmail1DisplayAs(String aEmail1DisplayAs) {
		hasEmail1DisplayAs = true;
		this.email1DisplayAs = aEmail1DisplayAs;
	}

	public void setEmail2Address(String aEmail2Address) {
		hasEmail2Address = true;
		this.email2Address = aEmail2Address;
	}

	public void setEmail2DisplayAs(String aEmail2DisplayAs) {
		hasEmail2DisplayAs = true;
		this.email2DisplayAs = aEmail2DisplayAs;
	}

	public void setEmail3Address(String aEmail3Address) {
		hasEmail3Address = true;
		this.email3Address = aEmail3Address;
	}

	public void setEmail3DisplayAs(String aEmail3DisplayAs) {
		hasEmail3DisplayAs = true;
		this.email3DisplayAs = aEmail3DisplayAs;
	}

	public void setExtPhone(String aExtPhone) {
		hasExtPhone = true;
		this.extPhone = aExtPhone;
	}

	/**
	 * Example: new Contact() gives getFileAsMapping()==0 and getHasFileAsMapping()==false. After
	 * setFileAsMapping(0) the value is still 0, but the flag is true, so the 0 counts as supplied.
	 */
	public void setFileAsMapping(int aFileAsMapping) {
		hasFileAsMapping = true;
		this.fileAsMapping = aFileAsMapping;
	}

	public void setFullName(String aFullName) {
		hasFullName = true;
		this.fullName = aFullName;
	}

	public void setGender(String aGender) {
		hasGender = true;
		this.gender = aGender;
	}

	public void setGivenName(String aGivenName) {
		hasGivenName = true;
		this.givenName = aGivenName;
	}

	/**
	 * Flag setters touch only the flag. setHasAddress(false) after setAddress("x") leaves "x"
	 * stored, and getAddress() still returns it. setHasAddress(true) on a fresh object marks the
	 * null address as supplied.
	 */
	public void setHasAddress(boolean aHasAddress) {
		this.hasAddress = aHasAddress;
	}

	public void setHasBusinessFax(boolean aHasBusinessFax) {
		this.hasBusinessFax = aHasBusinessFax;
	}

	public void setHasBusinessPhone(boolean aHasBusinessPhone) {
		this.hasBusinessPhone = aHasBusinessPhone;
	}

	public void setHasCategoryCode(boolean aHasCategoryCode) {
		this.hasCategoryCode = aHasCategoryCode;
	}

	public void setHasCategoryType(boolean aHasCategoryType) {
		this.hasCategoryType = aHasCategoryType;
	}

	public void setHasCompanyName(boolean aHasCompanyName) {
		this.hasCompanyName = aHasCompanyName;
	}

	public void setHasContactCode(boolean aHasContactCode) {
		this.hasContactCode = aHasContactCode;
	}
	
	public void setHasContactGroupCode(boolean aHasContactGroupCode) {
		this.hasContactGroupCode = aHasContactGroupCode;
	}

	public void setHasContactType(boolean aHasContactType) {
		this.hasContactType = aHasContactType;
	}

	public void setHasContactUid(boolean aHasContactUid) {
		this.hasContactUid = aHasContactUid;
	}

	public void setHasDepartment(boolean aHasDepartment) {
		this.hasDepartment = aHasDepartment;
	}

	public void setHasEmail1Address(boolean aHasEmail1Address) {
		this.hasEmail1Address = aHasEmail1Address;
	}

	public void setHasEmail1DisplayAs(boolean aHasEmail1DisplayAs) {
		this.hasEmail1DisplayAs = aHasEmail1DisplayAs;
	}

	public void setHasEmail2Address(boolean aHasEmail2Address) {
		this.hasEmail2Address = aHasEmail2Address;
	}

	public void setHasEmail2DisplayAs(boolean aHasEmail2DisplayAs) {
		this.hasEmail2DisplayAs = aHasEmail2DisplayAs;
	}

	public void setHasEmail3Address(boolean aHasEmail3Address) {
		this.hasEmail3Address = aHasEmail3Address;
	}

	public void setHasEmail3DisplayAs(boolean aHasEmail3DisplayAs) {
		this.hasEmail3DisplayAs = aHasEmail3DisplayAs;
	}

	public void setHasExtPhone(boolean aHasExtPhone) {
		this.hasExtPhone = aHasExtPhone;
	}

	/**
	 * Raising this flag without calling setFileAsMapping marks the default 0 as a supplied value.
	 */
	public void setHasFileAsMapping(boolean aHasFileAsMapping) {
		this.hasFileAsMapping = aHasFileAsMapping;
	}

	public void setHasFullName(boolean aHasFullName) {
		this.hasFullName = aHasFullName;
	}

	public void setHasGender(boolean aHasGender) {
		this.hasGender = aHasGender;
	}

	public void setHasGivenName(boolean aHasGivenName) {
		this.hasGivenName = aHasGivenName;
	}

	public void setHasHomePhone(boolean aHasHomePhone) {
		this.hasHomePhone = aHasHomePhone;
	}

	public void setHasIconCode(boolean aHasIconCode) {
		this.hasIconCode = aHasIconCode;
	}

	public void setHasImAccount(boolean aHasImAccount) {
		this.hasImAccount = aHasImAccount;
	}

	public void setHasImAccount2(boolean aHasImAccount2) {
		this.hasImAccount2 = aHasImAccount2;
	}

	public void setHasJobTite(boolean aHasJobTite) {
		this.hasJobTite = aHasJobTite;
	}

	public void setHasMobilePhone(boolean aHasMobilePhone) {
		this.hasMobilePhone = aHasMobilePhone;
	}
	
	public void setHasNickName(boolean aHasNickName) {
		this.hasNickName = aHasNickName;
	}

	public void setHasOffice(boolean aHasOffice) {
		this.hasOffice = aHasOffice;
	}
	
	public void setHasPostCode(boolean aHasPostCode) {
		this.hasPostCode = aHasPostCode;
	}

	public void setHasRemark(boolean aHasRemark) {
		this.hasRemark = aHasRemark;
	}

	public void setHasSignature(boolean aHasSignature) {
		this.hasSignature = aHasSignature;
	}

	public void setHasSurName(boolean aHasSurName) {
		this.hasSurName = aHasSurName;
	}

	/**
	 * The remaining value setters keep the same raise-flag-then-store order as setAddress, so each
	 * one leaves its flag true regardless of the argument.
	 */
	public void setHomePhone(String aHomePhone) {
		hasHomePhone = true;
		this.homePhone = aHomePhone;
	}

	public void setIconCode(String aIconCode) {
		hasIconCode = true;
		this.iconCode = aIconCode;
	}

	public void setImAccount(String aImAccount) {
		hasImAccount = true;
		this.imAccount = aImAccount;
	}

	public void setImAccount2(String aImAccount2) {
		hasImAccount2 = true;
		this.imAccount2 = aImAccount2;
	}

	public void setJobTite(String aJobTite) {
		hasJobTite = true;
		this.jobTite = aJobTite;
	}

	public void setMobilePhone(String aMobilePhone) {
		hasMobilePhone = true;
		this.mobilePhone = aMobilePhone;
	}
	
	public void setNickName(String aNickName) {
		hasNickName = true;
		this.nickName = aNickName;
	}

	public void setOffice(String aOffice) {
		hasOffice = true;
		this.office = aOffice;
	}
	
	public void setPostCode(String aPostCode) {
		hasPostCode = true;
		this.postCode = aPostCode;
	}

	public void setRemark(String aRemark) {
		hasRemark = true;
		this.remark = aRemark;
	}

	public void setSignature(String aSignature) {
		hasSignature = true;
		this.signature = aSignature;
	}

	public void setSurName(String aSurName) {
		hasSurName = true;
		this.surName = aSurName;
	}

}

/*
 * Mutable bean describing one contact: names, nickname, birthday, a single phone entry, a single
 * email entry and a single organization entry, each with a type and a preferred flag, plus a raw
 * contact id and a flag for whether to keep the phone's contact. Every field has one getter and
 * one setter with no checks, so any value, including null for the strings and the Long, is stored
 * as given. One instance holds only one phone number and one email.
 */
package com.eltevo.saaswebview.dataInfo;

public class ContactsInfo {
    //姓名
    private String displayName;
    /**
     * Stored separately from displayName; nothing here keeps the two in step.
     */
    private String name;
    //昵称
    private String nickname;
    /**
     * Kept as a free string; no date format is parsed or enforced here.
     */
    private String birthday;
    private boolean isKeepPhone;//是否保存手机联系人的
    //电话号码
    private String phoneNumType;
    private String phoneNumValue;
    private boolean phoneNumPreferred;
    //邮箱地址
    private String emailType;
    private String emailValue;
    private boolean emailPreferred;
    //公司信息
    private String contactOrganizationType;
    private String contactOrganizationName;
    private String contactOrganizationdepartment;
    private String contactOrganizationtitle;
    /**
     * Only organization entries carry this default flag under this lowercase naming.
     */
    private boolean contactOrganizationpreferred;//设为默认
    /**
     * A Long object, so it stays null until set, unlike the boolean fields that start false.
     */
    private Long rawContactId;
    public Long getRawContactId() {
        return rawContactId;
    }

    public void setRawContactId(Long rawContactId) {
        this.rawContactId = rawContactId;
    }

    public boolean isKeepPhone() {
        return isKeepPhone;
    }

    public void setKeepPhone(boolean keepPhone) {
        isKeepPhone = keepPhone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhoneNumType() {
        return phoneNumType;
    }

    public void setPhoneNumType(String phoneNumType) {
        this.phoneNumType = phoneNumType;
    }

    public String getPhoneNumValue() {
        return phoneNumValue;
    }

    public void setPhoneNumValue(String phoneNumValue) {
        this.phoneNumValue = phoneNumValue;
    }

    public boolean isPhoneNumPreferred() {
        return phoneNumPreferred;
    }

    public void setPhoneNumPreferred(boolean phoneNumPreferred) {
        this.phoneNumPreferred = phoneNumPreferred;
    }

    public String getEmailType() {
        return emailType;
    }

    public void setEmailType(String emailType) {
        this.emailType = emailType;
    }

    public String getEmailValue() {
        return emailValue;
    }

    public void setEmailValue(String emailValue) {
        this.emailValue = emailValue;
    }

    public boolean isEmailPreferred() {
        return emailPreferred;
    }

    public void setEmailPreferred(boolean emailPreferred) {
        this.emailPreferred = emailPreferred;
    }

    public String getContactOrganizationType() {
        return contactOrganizationType;
    }

    public void setContactOrganizationType(String contactOrganizationType) {
        this.contactOrganizationType = contactOrganizationType;
    }

    public String getContactOrganizationName() {
        return contactOrganizationName;
    }

    public void setContactOrganizationName(String contactOrganizationName) {
        this.contactOrganizationName = contactOrganizationName;
    }

    /**
     * Accessor names for the organization department, title and preferred fields keep their
     * lowercase suffixes, so any code that maps fields by accessor name must use these exact
     * spellings.
     */
    public String getContactOrganizationdepartment() {
        return contactOrganizationdepartment;
    }

    public void setContactOrganizationdepartment(String contactOrganizationdepartment) {
        this.contactOrganizationdepartment = contactOrganizationdepartment;
    }

    public String getContactOrganizationtitle() {
        return contactOrganizationtitle;
    }

    public void setContactOrganizationtitle(String contactOrganizationtitle) {
        this.contactOrganizationtitle = contactOrganizationtitle;
    }

    public boolean isContactOrganizationpreferred() {
        return contactOrganizationpreferred;
    }

    public void setContactOrganizationpreferred(boolean contactOrganizationpreferred) {
        this.contactOrganizationpreferred = contactOrganizationpreferred;
    }
}

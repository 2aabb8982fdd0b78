/*
 * Translates objects from the xtbg and common packages into their aidl counterparts, and
 * translates friends and friend groups back from aidl to common. Response overloads unwrap the
 * list held by a response and pass its array to an array overload. That overload allocates a
 * result of the same length and converts each element in order through the single-object overload.
 * Single-object converters build a new target and copy fields one setter at a time, mapping enums
 * through ternary chains that end in a fallback constant. The methods keep no state, and many
 * share a name, so Java picks among them by the compile-time parameter type.
 */
package com.eltevo.smartbox.conversion;

import com.eltevo.smartbox.aidl.Contact;
import com.eltevo.smartbox.aidl.ContactCategory;
import com.eltevo.smartbox.aidl.ContactGroup;
import com.eltevo.smartbox.aidl.Friend;
import com.eltevo.smartbox.aidl.FriendGroup;
import com.eltevo.smartbox.aidl.FriendInviteType.Type;
import com.eltevo.smartbox.aidl.UserStatus;
import com.eltevo.smartbox.common.FriendInviteType;
import com.eltevo.smartbox.common.GroupType;
import com.eltevo.smartbox.common.StatusType;
import com.eltevo.smartbox.response.GetAllFriendsResponse;
import com.eltevo.smartbox.response.GetContactsByContactCodesResponse;
import com.eltevo.smartbox.response.GetFriendByGroupResponse;
import com.eltevo.smartbox.response.GetFriendByUidResponse;
import com.eltevo.smartbox.response.GetFriendGroupsResponse;
import com.eltevo.smartbox.xtbg.CategoryType;
import com.eltevo.smartbox.xtbg.GetContactCategorysResponse;
import com.eltevo.smartbox.xtbg.GetContactGroupsByCategoryResponse;
import com.eltevo.smartbox.xtbg.GetContactGroupsByParentGroupResponse;
import com.eltevo.smartbox.xtbg.GetContactResponse;
import com.eltevo.smartbox.xtbg.GetContactsResponse;
import com.eltevo.smartbox.xtbg.QueryContactResponse;

/**
 * No method checks for null. A null response, list, array or element makes any converter that
 * reads from it throw a NullPointerException.
 */
public class TypeConversion {
	public static Contact toContact(GetContactResponse response) {
		return toContact(response.getContact());
	}

	/**
	 * Copies each contact field straight across with no conversion. toContactForOld repeats the
	 * same field list for the common.Contact source, so a field added to the aidl Contact has to
	 * be copied in both methods.
	 */
	public static Contact toContact(com.eltevo.smartbox.xtbg.Contact c) {
		Contact re = new Contact();
		re.setAddress(c.getAddress());
		re.setBusinessFax(c.getBusinessFax());
		re.setBusinessPhone(c.getBusinessPhone());
		re.setCategoryCode(c.getCategoryCode());
		re.setCategoryType(c.getCategoryType());
		re.setCompanyName(c.getCompanyName());
		re.setContactCode(c.getContactCode());
		re.setContactGroupCode(c.getContactGroupCode());
		re.setContactType(c.getContactType());
		re.setContactUid(c.getContactUid());
		re.setDepartment(c.getDepartment());
		re.setEmail1Address(c.getEmail1Address());
		re.setEmail1DisplayAs(c.getEmail1DisplayAs());
		re.setEmail2Address(c.getEmail2Address());
		re.setEmail2DisplayAs(c.getEmail2DisplayAs());
		re.setEmail3Address(c.getEmail3Address());
		re.setEmail3DisplayAs(c.getEmail3DisplayAs());
		re.setExtPhone(c.getExtPhone());
		re.setFileAsMapping(c.getFileAsMapping());
		re.setFullName(c.getFullName());
		re.setGender(c.getGender());
		re.setGivenName(c.getGivenName());
		re.setHomePhone(c.getHomePhone());
		re.setIconCode(c.getIconCode());
		re.setImAccount(c.getImAccount());
		re.setImAccount2(c.getImAccount2());
		re.setJobTite(c.getJobTite());
		re.setMobilePhone(c.getMobilePhone());
		re.setNickName(c.getNickName());
		re.setOffice(c.getOffice());
		re.setPostCode(c.getPostCode());
		re.setRemark(c.getRemark());
		re.setSignature(c.getSignature());
		re.setSurName(c.getSurName());
		return re;
	}
	
	/**
	 * Performs the same field-by-field copy as the xtbg overload, but reads from
	 * com.eltevo.smartbox.common.Contact.
	 */
	public static Contact toContactForOld(com.eltevo.smartbox.common.Contact c) {
		Contact re = new Contact();
		re.setAddress(c.getAddress());
		re.setBusinessFax(c.getBusinessFax());
		re.setBusinessPhone(c.getBusinessPhone());
		re.setCategoryCode(c.getCategoryCode());
		re.setCategoryType(c.getCategoryType());
		re.setCompanyName(c.getCompanyName());
		re.setContactCode(c.getContactCode());
		re.setContactGroupCode(c.getContactGroupCode());
		re.setContactType(c.getContactType());
		re.setContactUid(c.getContactUid());
		re.setDepartment(c.getDepartment());
		re.setEmail1Address(c.getEmail1Address());
		re.setEmail1DisplayAs(c.getEmail1DisplayAs());
		re.setEmail2Address(c.getEmail2Address());
		re.setEmail2DisplayAs(c.getEmail2DisplayAs());
		re.setEmail3Address(c.getEmail3Address());
		re.setEmail3DisplayAs(c.getEmail3DisplayAs());
		re.setExtPhone(c.getExtPhone());
		re.setFileAsMapping(c.getFileAsMapping());
		re.setFullName(c.getFullName());
		re.setGender(c.getGender());
		re.setGivenName(c.getGivenName());
		re.setHomePhone(c.getHomePhone());
		re.setIconCode(c.getIconCode());
		re.setImAccount(c.getImAccount());
		re.setImAccount2(c.getImAccount2());
		re.setJobTite(c.getJobTite());
		re.setMobilePhone(c.getMobilePhone());
		re.setNickName(c.getNickName());
		re.setOffice(c.getOffice());
		re.setPostCode(c.getPostCode());
		re.setRemark(c.getRemark());
		re.setSignature(c.getSignature());
		re.setSurName(c.getSurName());
		return re;
	}	

	public static Contact[] toContact(QueryContactResponse response) {
		return toContact(response.getContactList().getContact());
	}
	/**
	 * Unlike the other response overloads, this one goes through toContactForOld, the
	 * common.Contact path, for this response's contact list.
	 */
	public static Contact[] toContact(GetContactsByContactCodesResponse response) {
		return toContactForOld(response.getContactList().getContact());
	}

	public static Contact[] toContact(GetContactsResponse response) {
		return toContact(response.getContactList().getContact());
	}

	/**
	 * An empty input yields an empty array, and result index i always corresponds to input index
	 * i.
	 */
	public static Contact[] toContact(
			com.eltevo.smartbox.xtbg.Contact[] c) {
		Contact[] re = new Contact[c.length];
		for (int i = 0; i < re.length; i++) {
			re[i] = toContact(c[i]);
		}
		return re;
	}
	
	/**
	 * Delegates to the xtbg array converter, so it returns the same result as
	 * toContact(GetContactsResponse).
	 */
	public static Contact[] toContactForOld(
			GetContactsResponse response) {
		return toContact(response.getContactList().getContact());
	}

	public static Contact[] toContactForOld(
			com.eltevo.smartbox.common.Contact[] c) {
		Contact[] re = new Contact[c.length];
		for (int i = 0; i < re.length; i++) {
			re[i] = toContactForOld(c[i]);
		}
		return re;
	}	

	public static ContactCategory[] toContactCategory(
			GetContactCategorysResponse response) {
		return toContactCategory(response.getContactCategoryList()
				.getContactCategory());
	}

	/**
	 * Matches by identity against five CategoryType constants, and any other value, including
	 * null, falls through to Unitcustom. For example, Global maps to Global, while null maps to
	 * Unitcustom rather than throwing.
	 */
	public static ContactCategory.CategoryType toCategoryType(
			CategoryType ct) {
		return (ct == CategoryType.Custom) ? ContactCategory.CategoryType.Custom
				: (ct == CategoryType.Glbcustom) ? ContactCategory.CategoryType.Glbcustom
						: (ct == CategoryType.Global) ? ContactCategory.CategoryType.Global
								: (ct == CategoryType.Personal) ? ContactCategory.CategoryType.Personal
										: (ct == CategoryType.Unit) ? ContactCategory.CategoryType.Unit
												: ContactCategory.CategoryType.Unitcustom;
	}

	/**
	 * Builds each ContactCategory inline instead of through a single-element converter. It maps
	 * the type with toCategoryType and copies the code and name.
	 */
	public static ContactCategory[] toContactCategory(
			com.eltevo.smartbox.xtbg.ContactCategory[] c) {
		ContactCategory[] re = new ContactCategory[c.length];
		for (int i = 0; i < re.length; i++) {
			re[i] = new ContactCategory();
			re[i].setCategoryType(toCategoryType(c[i]
					.getCategoryType()));
			re[i].setContactCategoryCode(c[i]
					.getContactCategoryCode());
			re[i].setContactCategoryName(c[i]
					.getContactCategoryName());
		}

		return re;
	}

	/**
	 * Five statuses map by name, and every other value, null included, becomes UnKnown. A status
	 * added to StatusType therefore arrives as UnKnown until a branch is added here.
	 */
	public static UserStatus.StatusType toStatusType(StatusType st) {
		return (st == StatusType.Busy) ? UserStatus.StatusType.Busy
				: (st == StatusType.DND) ? UserStatus.StatusType.DND
						: (st == StatusType.Free) ? UserStatus.StatusType.Free
								: (st == StatusType.Leave) ? UserStatus.StatusType.Leave
										: (st == StatusType.Offline) ? UserStatus.StatusType.Offline
												: UserStatus.StatusType.UnKnown;
	}

	/**
	 * The source value comes from getStatus and is stored through setStatusType after mapping.
	 */
	public static UserStatus toUserStatus(com.eltevo.smartbox.common.UserStatus u) {
		UserStatus re = new UserStatus();
		re.setDescription(u.getDescription());
		re.setStatusType(toStatusType(u.getStatus()));
		re.setUserUid(u.getUserUid());
		return re;
	}

	public static UserStatus[] toUserStatus(
			com.eltevo.smartbox.common.UserStatus[] u) {
		UserStatus[] re = new UserStatus[u.length];
		for (int i = 0; i < re.length; i++) {
			re[i] = toUserStatus(u[i]);
		}
		return re;
	}

	/**
	 * Only the code, the name and the has-child flag are carried over.
	 */
	public static ContactGroup toContactGroup(
			com.eltevo.smartbox.xtbg.ContactGroup c) {
		ContactGroup re = new ContactGroup();
		re.setContactGroupCode(c.getContactGroupCode());
		re.setContactGroupHasChild(c.getContactGroupHasChild());
		re.setContactGroupName(c.getContactGroupName());
		return re;
	}

	/**
	 * Category responses and parent-group responses share the xtbg ContactGroup array converter.
	 */
	public static ContactGroup[] toContactGroup(
			GetContactGroupsByCategoryResponse response) {
		return toContactGroup(response.getContactGroupList().getContactGroup());
	}

	public static ContactGroup[] toContactGroup(
			GetContactGroupsByParentGroupResponse response) {
		return toContactGroup(response.getContactGroupList().getContactGroup());
	}

	public static ContactGroup[] toContactGroup(
			com.eltevo.smartbox.xtbg.ContactGroup[] c) {
		ContactGroup[] re = new ContactGroup[c.length];
		for (int i = 0; i < re.length; i++) {
			re[i] = toContactGroup(c[i]);
		}
		return re;
	}

	public static Friend[] toFriend(GetFriendByGroupResponse response) {
		return toFriend(response.getFriendList().getFriend());
	}

	public static Friend toFriend(GetFriendByUidResponse response) {
		return toFriend(response.getFriend());
	}

	public static Friend[] toFriend(GetAllFriendsResponse response) {
		return toFriend(response.getFriendList().getFriend());
	}

	/**
	 * Copies the uid, user name and sequence. The reverse direction is the toFriend(Friend)
	 * overload further down.
	 */
	public static Friend toFriend(com.eltevo.smartbox.common.Friend f) {
		Friend re = new Friend();
		re.setFriendUid(f.getFriendUid());
		re.setFriendUserName(f.getFriendUserName());
		re.setSequence(f.getSequence());
		return re;
	}

	public static Friend[] toFriend(com.eltevo.smartbox.common.Friend[] fs) {
		Friend[] re = new Friend[fs.length];
		for (int i = 0; i < re.length; i++) {
			re[i] = toFriend(fs[i]);
		}
		return re;
	}

	/**
	 * Only Default is matched, and any other value, null included, becomes UserAdd. The opposite
	 * mapping, toGroupType(FriendGroup.GroupType), follows the same rule, so Default and UserAdd
	 * round-trip unchanged.
	 */
	public static FriendGroup.GroupType toGroupType(GroupType groupType) {
		return (groupType == GroupType.Default) ? FriendGroup.GroupType.Default
				: FriendGroup.GroupType.UserAdd;
	}

	/**
	 * Copies the id, name, owner uid and sequence, and maps the group type through toGroupType.
	 */
	public static FriendGroup toFriendGroup(com.eltevo.smartbox.common.FriendGroup fg) {
		FriendGroup re = new FriendGroup();
		re.setFriendGroupId(fg.getFriendGroupId());
		re.setGroupName(fg.getGroupName());
		re.setGroupType(toGroupType(fg.getGroupType()));
		re.setOwnerUid(fg.getOwnerUid());
		re.setSequence(fg.getSequence());
		return re;
	}

	public static FriendGroup[] toFriendGroup(
			com.eltevo.smartbox.common.FriendGroup[] fgs) {
		FriendGroup[] re = new FriendGroup[fgs.length];
		for (int i = 0; i < re.length; i++) {
			re[i] = toFriendGroup(fgs[i]);
		}
		return re;
	}

	public static FriendGroup[] toFriendGroup(GetFriendGroupsResponse response) {
		return toFriendGroup(response.getFriendGroupList().getFriendGroup());
	}

	public static GroupType toGroupType(FriendGroup.GroupType groupType) {
		return (groupType == FriendGroup.GroupType.Default) ? GroupType.Default
				: GroupType.UserAdd;
	}
	
	/**
	 * Reverses toFriendGroup(common.FriendGroup): it builds a common FriendGroup from an aidl one,
	 * copies the same five fields and maps the type back through the other toGroupType overload.
	 */
	public static com.eltevo.smartbox.common.FriendGroup toFriendGroup(FriendGroup fg) {
		com.eltevo.smartbox.common.FriendGroup re = new com.eltevo.smartbox.common.FriendGroup();
		re.setFriendGroupId(fg.getFriendGroupId());
		re.setGroupName(fg.getGroupName());
		re.setGroupType(toGroupType(fg.getGroupType()));
		re.setOwnerUid(fg.getOwnerUid());
		re.setSequence(fg.getSequence());
		return re;
	}
	
	public static com.eltevo.smartbox.common.Friend toFriend(Friend f) {
		com.eltevo.smartbox.common.Friend re = new com.eltevo.smartbox.common.Friend();
		re.setFriendUid(f.getFriendUid());
		re.setFriendUserName(f.getFriendUserName());
		re.setSequence(f.getSequence());
		return re;
	}
	
	/**
	 * Keeps the input's length and order. A null element throws when toFriend reads its uid.
	 */
	public static com.eltevo.smartbox.common.Friend[] toFriend(Friend[] fs) {
		com.eltevo.smartbox.common.Friend[] re = new com.eltevo.smartbox.common.Friend[fs.length];
		for (int i = 0; i < re.length; i++) {
			re[i] = toFriend(fs[i]);
		}
		return re;
	}

	/**
	 * Maps aidl FriendInviteType.Type to the common FriendInviteType. Ask and Accept keep their
	 * names, and anything else, null included, becomes Reject.
	 */
	public static FriendInviteType toType(Type type) {
	    return (type == Type.Ask)
				?FriendInviteType.Ask		
				:(type == Type.Accept)
				?FriendInviteType.Accept
				:FriendInviteType.Reject;
	}	
}

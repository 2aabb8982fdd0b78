/*
 * Holds the user's changeable contact fields (extension, fax, mobile and office phone, office
 * room) as plain strings with getters and setters. ChangeUserInfoRequestSerializer writes each
 * field that is not null, so a field left null is left out of the request.
 */
package com.eltevo.smartbox.request;

import java.io.Serializable;

/**
 * Changes the phone numbers, fax and office room of the signed-in user.
 */
public class ChangeUserInfoRequest extends Request implements Serializable
{
	public String getUserExtPhone()
	{
		return userExtPhone;
	}

	public String getUserFax()
	{
		return userFax;
	}

	public String getUserMobilePhone()
	{
		return userMobilePhone;
	}

	public String getUserOfficePhone()
	{
		return userOfficePhone;
	}

	public String getUserOfficeRoom()
	{
		return userOfficeRoom;
	}

	public void setUserExtPhone(String userExtPhone)
	{
		this.userExtPhone = userExtPhone;
	}

	public void setUserFax(String userFax)
	{
		this.userFax = userFax;
	}

	public void setUserMobilePhone(String userMobilePhone)
	{
		this.userMobilePhone = userMobilePhone;
	}

	public void setUserOfficePhone(String userOfficePhone)
	{
		this.userOfficePhone = userOfficePhone;
	}

	public void setUserOfficeRoom(String userOfficeRoom)
	{
		this.userOfficeRoom = userOfficeRoom;
	}

	/**
	 * Every field starts null; set only the ones to be sent.
	 */
	private String userExtPhone;
	private String userFax;
	private String userMobilePhone;
	private String userOfficePhone;
	private String userOfficeRoom;
}

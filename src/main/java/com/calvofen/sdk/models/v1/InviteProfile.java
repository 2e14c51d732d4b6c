/*
 * Contact profile that InvitedContact carries under its externalContact key, holding a nickname,
 * several ids and lists of emails and of phone numbers in three forms.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InviteProfile
{
	/**
	 * These lists stay null, not empty, when the JSON lacks them. The getters return the stored
	 * list itself and the setters keep the passed reference, so editing either list changes this
	 * object.
	 */
	private List<String> emails, phones, phonesAsString, phonesE164Format;
	private String facebookId, guid, id, nickName;

	/**
	 * The public no-argument constructor lets Jackson create the object before filling it through
	 * the setters.
	 */
	public InviteProfile()
	{
	}

	public List<String> getEmails()
	{
		return emails;
	}

	public String getFacebookId()
	{
		return facebookId;
	}

	public String getGuid()
	{
		return guid;
	}

	public String getId()
	{
		return id;
	}

	public String getNickName()
	{
		return nickName;
	}

	public List<String> getPhones()
	{
		return phones;
	}

	public List<String> getPhonesAsString()
	{
		return phonesAsString;
	}

	public List<String> getPhonesE164Format()
	{
		return phonesE164Format;
	}

	public void setEmails(List<String> emails)
	{
		this.emails = emails;
	}

	public void setFacebookId(String facebookId)
	{
		this.facebookId = facebookId;
	}

	public void setGuid(String guid)
	{
		this.guid = guid;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public void setPhones(List<String> phones)
	{
		this.phones = phones;
	}

	public void setPhonesAsString(List<String> phonesAsString)
	{
		this.phonesAsString = phonesAsString;
	}

	public void setPhonesE164Format(List<String> phonesE164Format)
	{
		this.phonesE164Format = phonesE164Format;
	}
}

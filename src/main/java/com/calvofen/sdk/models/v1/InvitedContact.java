/*
 * Pairs an InviteProfile, read from the JSON key externalContact, with a long timestamp that
 * defaults to 0.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InvitedContact
{
	/**
	 * Maps the JSON key externalContact onto profile, whose getter and setter use a different
	 * name.
	 */
	@JsonProperty("externalContact")
	InviteProfile profile;
	private long timestamp;

	public InviteProfile getProfile()
	{
		return profile;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public void setProfile(InviteProfile profile)
	{
		this.profile = profile;
	}

	public void setTimestamp(long timeStamp)
	{
		this.timestamp = timeStamp;
	}
}

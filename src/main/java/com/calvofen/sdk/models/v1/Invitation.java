/*
 * Jackson-bound invitation pairing a UserProfile with an external id and a countdown timestamp;
 * unknown JSON keys are ignored.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Invitation
{
	/**
	 * This is a primitive, so it reads as 0 when the JSON omits it.
	 */
	private long countDownTimestamp;
	private String externalId;
	private UserProfile profile;

	public long getCountDownTimestamp()
	{
		return countDownTimestamp;
	}

	public String getExternalId()
	{
		return externalId;
	}

	public UserProfile getProfile()
	{
		return profile;
	}

	public void setCountDownTimestamp(long countDownTimestamp)
	{
		this.countDownTimestamp = countDownTimestamp;
	}

	public void setExternalId(String externalId)
	{
		this.externalId = externalId;
	}

	public void setProfile(UserProfile profile)
	{
		this.profile = profile;
	}
}

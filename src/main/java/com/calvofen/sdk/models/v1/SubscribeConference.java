/*
 * Jackson-bound snapshot of a conference: alias, conference and user ids, type, a live flag, two
 * long timestamps and the list of SdkParticipant entries.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubscribeConference
{
	private String conferenceAlias, conferenceId, userId, type;
	/**
	 * The JSON key is isLive; without this mapping, bean naming would derive the property name
	 * live from isLive() and from the field.
	 */
	@JsonProperty("isLive")
	private boolean live;
	/**
	 * Both default to 0 when absent from the JSON.
	 */
	private long conferenceTimestamp, startTimestamp;
	/**
	 * This is null, not empty, when the JSON has no participants key, and the getter hands back
	 * this same list.
	 */
	private List<SdkParticipant> participants;

	public SubscribeConference()
	{
	}

	public String getConferenceAlias()
	{
		return conferenceAlias;
	}

	public String getConferenceId()
	{
		return conferenceId;
	}

	public long getConferenceTimestamp()
	{
		return conferenceTimestamp;
	}

	public List<SdkParticipant> getParticipants()
	{
		return participants;
	}

	public long getStartTimestamp()
	{
		return startTimestamp;
	}

	public String getType()
	{
		return type;
	}

	public String getUserId()
	{
		return userId;
	}

	public boolean isLive()
	{
		return live;
	}

	public void setConferenceAlias(String conferenceAlias)
	{
		this.conferenceAlias = conferenceAlias;
	}

	public void setConferenceId(String conferenceId)
	{
		this.conferenceId = conferenceId;
	}

	public void setConferenceTimestamp(long conferenceTimestamp)
	{
		this.conferenceTimestamp = conferenceTimestamp;
	}

	public void setLive(boolean live)
	{
		this.live = live;
	}

	public void setParticipants(List<SdkParticipant> participants)
	{
		this.participants = participants;
	}

	public void setStartTimestamp(long startTimestamp)
	{
		this.startTimestamp = startTimestamp;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}
}

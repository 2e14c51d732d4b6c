/*
 * Jackson-bound record of one past conference: alias, id, type, owner and user ids, three long
 * values for durations and timestamp, and a nested MetaData. JSON keys it does not declare are
 * skipped because of ignoreUnknown.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryConference
{
	private String conferenceAlias, conferenceId, conferenceType, ownerId, userId;
	/**
	 * These are primitives, so a key missing from the JSON leaves them at 0, not null.
	 */
	private long conferenceDuration, conferenceRecordingDuration, conferenceTimestamp;
	/**
	 * Starts as an empty MetaData, so getMetadata returns non-null until setMetadata is handed
	 * null.
	 */
	private MetaData metadata = new MetaData();

	public String getConferenceAlias()
	{
		return conferenceAlias;
	}

	public long getConferenceDuration()
	{
		return conferenceDuration;
	}

	public String getConferenceId()
	{
		return conferenceId;
	}

	public long getConferenceRecordingDuration()
	{
		return conferenceRecordingDuration;
	}

	public long getConferenceTimestamp()
	{
		return conferenceTimestamp;
	}

	public String getConferenceType()
	{
		return conferenceType;
	}

	public MetaData getMetadata()
	{
		return metadata;
	}

	public String getOwnerId()
	{
		return ownerId;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setConferenceAlias(String conferenceAlias)
	{
		this.conferenceAlias = conferenceAlias;
	}

	public void setConferenceDuration(long conferenceDuration)
	{
		this.conferenceDuration = conferenceDuration;
	}

	public void setConferenceId(String conferenceId)
	{
		this.conferenceId = conferenceId;
	}

	public void setConferenceRecordingDuration(long conferenceRecordingDuration)
	{
		this.conferenceRecordingDuration = conferenceRecordingDuration;
	}

	public void setConferenceTimestamp(long conferenceTimestamp)
	{
		this.conferenceTimestamp = conferenceTimestamp;
	}

	public void setConferenceType(String conferenceType)
	{
		this.conferenceType = conferenceType;
	}

	public void setMetadata(MetaData metadata)
	{
		this.metadata = metadata;
	}

	public void setOwnerId(String ownerId)
	{
		this.ownerId = ownerId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}
}

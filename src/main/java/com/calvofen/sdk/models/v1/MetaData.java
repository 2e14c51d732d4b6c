/*
 * Jackson-bound trio of external id, name and photo URL strings, nested in HistoryConference as
 * its metadata.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaData
{
	/**
	 * All three are null until set, and no check is made on the URL text.
	 */
	private String externalId, externalName, externalPhotoUrl;

	public String getExternalId()
	{
		return externalId;
	}

	public String getExternalName()
	{
		return externalName;
	}

	public String getExternalPhotoUrl()
	{
		return externalPhotoUrl;
	}

	public void setExternalId(String externalId)
	{
		this.externalId = externalId;
	}

	public void setExternalName(String externalName)
	{
		this.externalName = externalName;
	}

	public void setExternalPhotoUrl(String externalPhotoUrl)
	{
		this.externalPhotoUrl = externalPhotoUrl;
	}
}

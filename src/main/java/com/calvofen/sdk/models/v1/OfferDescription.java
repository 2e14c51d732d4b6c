/*
 * Pairs a description type with its SDP text in public fields, which Jackson reads and writes
 * without accessors.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferDescription
{
	public String type, sdp;
	public OfferDescription()
	{
	}

	public OfferDescription(String type, String sdp)
	{
		this.type = type;
		this.sdp = sdp;
	}
}

/*
 * Jackson-bound candidate holding mid, sdp and an index string that is read from the JSON key
 * mline_index.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferCandidate
{
	private String mid, sdp;
	/**
	 * The index is kept as a String, so callers that need a number must parse it.
	 */
	@JsonProperty("mline_index")
	private String mLine;

	public OfferCandidate()
	{
	}

	public String getMid()
	{
		return mid;
	}

	public String getSdp()
	{
		return sdp;
	}

	public String getmLine()
	{
		return mLine;
	}

	public void setMid(String mid)
	{
		this.mid = mid;
	}

	public void setSdp(String sdp)
	{
		this.sdp = sdp;
	}

	public void setmLine(String mLine)
	{
		this.mLine = mLine;
	}
}

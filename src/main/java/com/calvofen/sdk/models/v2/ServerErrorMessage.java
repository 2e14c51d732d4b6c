/*
 * Jackson-bound server error with reason, code and description in public fields, all printed by
 * toString.
 */
package com.calvofen.sdk.models.v2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerErrorMessage
{
	public String error_reason = "";
	/**
	 * This stays -1 when the JSON carries no error_code.
	 */
	public int error_code = -1;
	public String error_description = "";

	public ServerErrorMessage()
	{
	}

	@Override
	public String toString() {
		return "ServerErrorMessage{" +
				"error_reason='" + error_reason + '\'' +
				", error_code=" + error_code +
				", error_description='" + error_description + '\'' +
				'}';
	}
}

/*
 * Jackson-bound item carrying a node code, id, value, integer level, leaf flag and phone number.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PSTNItem
{
	private String nodeCode, nodeId, nodeValue, phoneNumber;
	/**
	 * The primitives default to 0 and false when absent from the JSON, so a missing level or leaf
	 * flag cannot be told apart from an explicit 0 or false.
	 */
	private int nodeLevel;
	private boolean leaf;

	public PSTNItem()
	{
	}

	public String getNodeCode()
	{
		return nodeCode;
	}

	public String getNodeId()
	{
		return nodeId;
	}

	public int getNodeLevel()
	{
		return nodeLevel;
	}

	public String getNodeValue()
	{
		return nodeValue;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	/**
	 * Bean naming turns isLeaf into the property leaf, which matches the field.
	 */
	public boolean isLeaf()
	{
		return leaf;
	}

	public void setLeaf(boolean leaf)
	{
		this.leaf = leaf;
	}

	public void setNodeCode(String nodeCode)
	{
		this.nodeCode = nodeCode;
	}

	public void setNodeId(String nodeId)
	{
		this.nodeId = nodeId;
	}

	public void setNodeLevel(int nodeLevel)
	{
		this.nodeLevel = nodeLevel;
	}

	public void setNodeValue(String nodeValue)
	{
		this.nodeValue = nodeValue;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}
}

package com.lannezo.wms.administration.handlinggroup.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Links one user to one handling group; both ids start as empty strings, not null.
 */
public class HandlingGroupUserData
	extends KSSSerializer 
	implements Serializable 	
{

	private String handlingGroupId = "";
	
	private String userId = "";
	
	public HandlingGroupUserData()
	{
		super();
	}
	/**
	 * @return Returns the handlingGroupId.
	 */
	public String getHandlingGroupId()
	{
		return handlingGroupId;
	}
	/**
	 * @param handlingGroupId The handlingGroupId to set.
	 */
	public void setHandlingGroupId(String handlingGroupId)
	{
		this.handlingGroupId = handlingGroupId;
	}
	/**
	 * @return Returns the userId.
	 */
	public String getUserId()
	{
		return userId;
	}
	/**
	 * @param userId The userId to set.
	 */
	public void setUserId(String userId)
	{
		// Accepts null or "" unchanged; nothing here checks the value.
		this.userId = userId;
	}

}

package com.lannezo.wms.administration.handlinggroup.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The status fields are plain strings that start empty, not booleans; callers decide which values
 * mean set.
 */
public class HandlingGroupVO
	implements Serializable 	
{

	private String handlingGroupId = "";
	
	private String name = "";

	private String isNew = "";
	
	private String isModified = "";
	
	/**
	 * Declared raw, so any object can be added; the add method only takes HandlerVO.
	 */
	private List handlerUsers = new ArrayList();

	public HandlingGroupVO()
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
	 * @return Returns the name.
	 */
	public String getName()
	{
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Returns an iterator over the handler user VOs.
	 */
	public Iterator getHandlerUserVOs()
	{
		return handlerUsers.iterator();
	}

	/**
	 * Adds a handler VO.
	 */
	public void addHandlerVOs(HandlerVO puvo)
	{
		// Appends without null or duplicate checks, so order of adding is the order of iteration.
		this.handlerUsers.add(puvo);
	}

	/**
	 * Sets the isNew.
	 */
	public void setIsNew(String isNew)
	{
		this.isNew = isNew;
	}

	/**
	 * Returns the isNew.
	 */
	public String getIsNew()
	{
		return isNew;
	}
	public String getIsModified()
	{
		return this.isModified;
	}

	public void setIsModified( String modified )
	{
		this.isModified = modified;
	}


}

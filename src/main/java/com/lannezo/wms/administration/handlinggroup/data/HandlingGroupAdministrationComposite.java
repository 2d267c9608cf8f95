/*
 * Collects handling-group value objects in insertion order and hands them back through an
 * iterator; the remote service's save and load methods take and return this type.
 */
package com.lannezo.wms.administration.handlinggroup.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HandlingGroupAdministrationComposite
	implements Serializable 	
{
	private List handlingGroupVOs = new ArrayList();	

	public HandlingGroupAdministrationComposite()
	{
		super();
	}

	/**
	 * Returns an iterator over the handlingGroupVOs.
	 */
	public Iterator getHandlingGroupVOs()
	{
		// The iterator reads the live list, so an add during iteration makes its next call throw
		// ConcurrentModificationException.
		return handlingGroupVOs.iterator();
	}

	/**
	 * Adds a handlingGroupVO.
	 */
	public void addHandlingGroupVO(HandlingGroupVO puvo)
	{
		this.handlingGroupVOs.add(puvo);
	}

}

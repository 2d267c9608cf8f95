/*
 * Declares the local EJB view of the handling-group service. It offers create, find, update and
 * remove operations for handling groups and their users, plus a load and save pair that works on a
 * whole HandlingGroupAdministrationComposite. Every method declares ApplicationException, so
 * callers handle failures through that one type.
 */
package com.lannezo.wms.administration.handlinggroup.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupAdministrationComposite;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupData;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupUserData;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface HandlingGroupServiceLocal extends EJBLocalObject {
	HandlingGroupData createHandlingGroup(HandlingGroupData handlingGroup) throws ApplicationException;
	
	HandlingGroupUserData createHandlingGroupUser(HandlingGroupUserData handlingGroupUser) throws ApplicationException;
	
	HandlingGroupData findHandlingGroupByPrimaryKey(String pkeyId) throws ApplicationException;
	
	HandlingGroupUserData findHandlingGroupUserByPrimaryKey(String pkeyId) throws ApplicationException;
	
	/**
	 * Returns a raw List, so the element type is not fixed by this signature.
	 */
	List findHandlingGroupUsersByData(HandlingGroupUserData handlingGroupUser) throws ApplicationException;
	
	List findHandlingGroupsByData(HandlingGroupData handlingGroup) throws ApplicationException;
	
	/**
	 * withUsers chooses whether each group's users are loaded too; the web action here calls the
	 * remote counterpart with (null, false) for its list page and (id, true) for one group.
	 */
	HandlingGroupAdministrationComposite loadHandlingGroupAdministrationComposite(String handlingGroupId, boolean withUsers) throws ApplicationException;
	
	void removeHandlingGroup(HandlingGroupData handlingGroup) throws ApplicationException;
	
	void removeHandlingGroupUser(HandlingGroupUserData handlingGroupUser) throws ApplicationException;
	
	void saveHandlingGroupAdministrationComposite(HandlingGroupAdministrationComposite comp) throws ApplicationException;
	
	HandlingGroupData updateHandlingGroup(HandlingGroupData handlingGroup) throws ApplicationException;
	
	HandlingGroupUserData updateHandlingGroupUser(HandlingGroupUserData handlingGroupUser) throws ApplicationException;
}

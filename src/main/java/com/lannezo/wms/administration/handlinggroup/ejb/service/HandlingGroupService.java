package com.lannezo.wms.administration.handlinggroup.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupAdministrationComposite;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupData;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupUserData;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote interface for the Handling Group Administration Session bean.
 */
public interface HandlingGroupService extends EJBObject 
{

	/**
	 * Creates a HandlingGroup.
	 * 
	 *  @param handlingGroup the HandlingGroupData object exposed to the client.
	 *  @return the HandlingGroupData object exposed to the client.
	 * @throws ApplicationException
	 *  
	 */
	public HandlingGroupData createHandlingGroup(HandlingGroupData handlingGroup)
		throws ApplicationException, RemoteException;

	/**
	 * Updates a HandlingGroup.
	 * 
	 * @param handlingGroup the HandlingGroupData object exposed to the client.
	 * @return the HandlingGroupData object exposed to the client.
	 * @throws ApplicationException
	 */
	public HandlingGroupData updateHandlingGroup(HandlingGroupData handlingGroup)
		throws ApplicationException, RemoteException;

	/**
	 * Finds a HandlingGroup.
	 * @param handlingGroupId the primary key.
	 * @return the HandlingGroupData object
	 * @throws ApplicationException
	 */
	public HandlingGroupData findHandlingGroupByPrimaryKey(String handlingGroupId)
		throws ApplicationException, RemoteException;

	/**
	 * Finds HandlingGroups based on HandlingGroupData info.
	 * 
	 * @param handlingGroupData the HandlingGroupData object exposed to the client.
	 * @return the collection of HandlingGroupData objects 
	 * @throws ApplicationException
	 */
	public List findHandlingGroupsByData(
		HandlingGroupData handlingGroupData)
		throws ApplicationException, RemoteException;


	/**
	 * Deletes a HandlingGroup.
	 * 
	 * @param prod the HandlingGroupData object exposed to the client.
	 * @throws ApplicationException
	 */
	public void removeHandlingGroup(HandlingGroupData prod)
		throws ApplicationException, RemoteException;

	/**
	 * Creates a HandlingGroupUser.
	 * 
	 *  @param handlingGroupUser the HandlingGroupUserData object exposed to the client.
	 *  @return the HandlingGroupUserData object exposed to the client.
	 * @throws ApplicationException
	 *  
	 */
	public HandlingGroupUserData createHandlingGroupUser(HandlingGroupUserData handlingGroupUser)
		throws ApplicationException, RemoteException;

	/**
	 * Updates a HandlingGroupUser.
	 * 
	 * @param handlingGroupUser the HandlingGroupUserData object exposed to the client.
	 * @return the HandlingGroupUserData object exposed to the client.
	 * @throws ApplicationException
	 *  
	 */
	public HandlingGroupUserData updateHandlingGroupUser(HandlingGroupUserData handlingGroupUser)
		throws ApplicationException, RemoteException;

	/**
	 * Finds a HandlingGroupUser.
	 * @param userId the primary key.
	 * @return the HandlingGroupUserData object
	 * @throws ApplicationException
	 */
	public HandlingGroupUserData findHandlingGroupUserByPrimaryKey(String userId)
		throws ApplicationException, RemoteException;

	/**
	 * Finds a collection based on HandlingGroupUserData.
	 * 
	 * @param handlingGroupUserData the HandlingGroupUserData object exposed to the client.
	 * @return the collection of HandlingGroupUserData objects 
	 * @throws ApplicationException
	 */
	public List findHandlingGroupUsersByData(
		HandlingGroupUserData handlingGroupUserData)
		throws ApplicationException, RemoteException;

	/**
	 * Deletes a HandlingGroupUser.
	 * 
	 * @param prod the HandlingGroupUserData object exposed to the client.
	 * @throws ApplicationException
	 */
	public void removeHandlingGroupUser(HandlingGroupUserData prod)
		throws ApplicationException, RemoteException;

	
	/**
	 * Saves a handling group administration composite.
	 * 
	 * @param quantityAdministrationComposite the HandlingGroupAdministrationComposite object 
	 * @throws ApplicationException
	 */
	public void saveHandlingGroupAdministrationComposite(
		HandlingGroupAdministrationComposite quantityAdministrationComposite)
		throws ApplicationException, RemoteException;
		
	/**
	 * Loads a handling group administration composite.
	 * 
	 * @return HandlingGroupAdministrationComposite
	 * @throws ApplicationException
	 */
	public HandlingGroupAdministrationComposite loadHandlingGroupAdministrationComposite(
		String deviceId,
		boolean isCreate)
		throws ApplicationException, RemoteException;		
	
}

/*
 * Declares the remote client view of a session bean whose operations take meter numbers and an
 * installation id to start tests, return a result collection, and update a meter's status or
 * active value. Every method can also throw RemoteException, and the two update methods report
 * DAOException instead of ApplicationException.
 */
package com.lannezo.wms.tests.ejb.service.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Clients obtain this remote object from AmmBatchTestServiceHome.create().
 */
public interface AmmBatchTestService extends EJBObject{
	public void startMeterChangeTest(java.lang.String oldMeterNo, java.lang.String newMeterNo,java.lang.String installationId,
		java.lang.String status) throws ApplicationException, java.rmi.RemoteException;;	
	public void startMeterActivateTest(java.lang.String meterNo,java.lang.String installationId) throws ApplicationException, java.rmi.RemoteException;
	/**
	 * The raw Collection leaves the element type unfixed by the signature.
	 */
	public Collection getAmmBatchTestResult() throws ApplicationException, java.rmi.RemoteException;
	public void startMeterChangeTestAsThread(java.lang.String oldMeterNo, java.lang.String newMeterNo,java.lang.String installationId,
			java.lang.String status) throws ApplicationException, java.rmi.RemoteException;;	
	public void startMeterActivateTestAsThread(java.lang.String meterNo,java.lang.String installationId) throws ApplicationException, java.rmi.RemoteException;
	/**
	 * All arguments are Strings, so no format for dateTime is enforced here.
	 */
	public void updateAmmMeterStatus(java.lang.String meterNo, java.lang.String installationId,java.lang.String status,java.lang.String dateTime,java.lang.String type,java.lang.String descr) throws com.lannezo.exception.DAOException,java.rmi.RemoteException;
	public void updateAmmMeterActive(java.lang.String meterNo, java.lang.String installationId,java.lang.String active) throws com.lannezo.exception.DAOException,java.rmi.RemoteException;	

}

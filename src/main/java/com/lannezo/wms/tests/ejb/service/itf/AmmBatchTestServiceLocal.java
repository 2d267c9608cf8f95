/*
 * Local client view of the same session bean: it has the same operations as the remote
 * AmmBatchTestService, but none throws RemoteException. Under EJB local semantics, arguments and
 * results are passed by reference rather than copied.
 */
package com.lannezo.wms.tests.ejb.service.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Clients get this object from AmmBatchTestServiceHomeLocal.create().
 */
public interface AmmBatchTestServiceLocal extends EJBLocalObject{
	public void startMeterChangeTest(java.lang.String oldMeterNo, java.lang.String newMeterNo,java.lang.String installationId,
		java.lang.String status) throws ApplicationException;;	
	public void startMeterActivateTest(java.lang.String meterNo,java.lang.String installationId) throws ApplicationException;
	/**
	 * The raw Collection leaves the element type unfixed by the signature.
	 */
	public Collection getAmmBatchTestResult() throws ApplicationException;
	public void startMeterChangeTestAsThread(java.lang.String oldMeterNo, java.lang.String newMeterNo,java.lang.String installationId,
			java.lang.String status) throws ApplicationException;;	
	public void startMeterActivateTestAsThread(java.lang.String meterNo,java.lang.String installationId) throws ApplicationException;
	/**
	 * Declares DAOException rather than ApplicationException, as the remote update methods do.
	 */
	public void updateAmmMeterStatus(java.lang.String meterNo, java.lang.String installationId,java.lang.String status,java.lang.String dateTime,java.lang.String type,java.lang.String descr) throws com.lannezo.exception.DAOException;
	public void updateAmmMeterActive(java.lang.String meterNo, java.lang.String installationId,java.lang.String active) throws com.lannezo.exception.DAOException;	

}

/*
 * Local view of the rollback service, with the same two rollbackCase overloads as the remote view
 * but no RemoteException.
 */
package se.melritix.kss.ejb.service.cases.rollback.itf;

import com.lannezo.exception.ApplicationException;

import javax.ejb.EJBLocalObject;

public interface CaseRollbackServiceLocal extends EJBLocalObject
{
	public void rollbackCase(String caseNumber) throws ApplicationException;
	public void rollbackCase(String caseNumber, boolean defaultInstallationLock) throws ApplicationException;
}

/*
 * Remote client view of the case rollback service, taking a case number and, in one overload, a
 * defaultInstallationLock flag.
 */
package se.melritix.kss.ejb.service.cases.rollback.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface CaseRollbackService extends EJBObject
{
	public void rollbackCase(String caseNumber) throws ApplicationException, RemoteException;
	public void rollbackCase(String caseNumber, boolean defaultInstallationLock) throws ApplicationException, RemoteException;
}

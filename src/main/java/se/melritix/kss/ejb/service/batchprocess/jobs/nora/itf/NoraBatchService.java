/*
 * Remote EJB component interface with one batch operation returning a CompositeTransactionVO;
 * remote callers must handle RemoteException besides ApplicationException.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.nora.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.CompositeTransactionVO;

public interface NoraBatchService extends EJBObject {

	public CompositeTransactionVO checkAuthDateForBorrower() throws ApplicationException, RemoteException;

}

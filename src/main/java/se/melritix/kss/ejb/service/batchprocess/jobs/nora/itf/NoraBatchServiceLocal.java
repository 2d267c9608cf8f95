/*
 * In-JVM view of NoraBatchService with the same single operation, declaring only
 * ApplicationException because local calls raise no RemoteException.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.nora.itf;

import com.lannezo.exception.ApplicationException;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.CompositeTransactionVO;

public interface NoraBatchServiceLocal extends EJBLocalObject {

	public CompositeTransactionVO checkAuthDateForBorrower() throws ApplicationException;

}

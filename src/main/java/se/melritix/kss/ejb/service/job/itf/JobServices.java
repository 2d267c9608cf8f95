package se.melritix.kss.ejb.service.job.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.job.Job;

/**
 * <p>
 * EJB remote interface for the general job service.
 * </p>
 * 
 * @see java.rmi.Remote
 */

public interface JobServices extends EJBObject {

	/**
	 * Gets an existing job. This job is the job that has been running and now has been added to the jobcontainer.
	 * 
	 * @param jobToGet empty job with only jobId set
	 * @return complete job
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public Job getJob(Job jobToGet) throws ApplicationException, RemoteException;

	/**
	 * Returns the status for a job with the specified id.
	 *
	 * @param jobToPoll empty job with only jobId set
	 * @return the jobs status one of Job.STATUS_REQUESTED, Job.STATUS_ERROR, Job.STATUS_STARTED, Job.STATUS_DONE
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public int pollJobStatus(Job jobToPoll) throws ApplicationException, RemoteException;

	/**
	 * This method adds the job to a job container and will send a message through the queue to a message driven bean
	 * which will perform the job.
	 *
	 * @param jobToDo the job that should be performed
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public void sendJobRequest(Job jobToDo) throws ApplicationException, RemoteException;

}

package se.melritix.kss.ejb.service.job.itf;

import com.lannezo.exception.ApplicationException;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.job.Job;

/**
 * <p>
 * EJB local interface for the general job service.
 * </p>
 * 
 * @see javax.ejb.EJBLocalObject
 */

public interface JobServicesLocal extends EJBLocalObject {

	/**
	 * Gets an existing job. This job is the job that has been running and now
	 * has been added to the jobcontainer.
	 * 
	 * @param jobToGet
	 *            empty job with only jobId set
	 * @return complete job
	 * @throws ApplicationException
	 */
	public Job getJob(Job jobToGet) throws ApplicationException;

	/**
	 * Returns the status for a job with the specified id.
	 * 
	 * @param jobToPoll
	 *            empty job with only jobId set
	 * @return the jobs status one of Job.STATUS_REQUESTED, Job.STATUS_ERROR,
	 *         Job.STATUS_STARTED, Job.STATUS_DONE
	 * @throws ApplicationException
	 */
	public int pollJobStatus(Job jobToPoll) throws ApplicationException;

	/**
	 * This method adds the job to a job container and will send a message
	 * through the queue to a message driven bean which will perform the job.
	 * 
	 * @param jobToDo the job that should be performed
	 * @throws ApplicationException
	 */
	public void sendJobRequest(Job jobToDo) throws ApplicationException;
}

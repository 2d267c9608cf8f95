package se.melritix.kss.ejb.service.job;

import com.lannezo.exception.ConstraintException;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * Interface that has to be implemented by all jobs that wants to use the job
 * service for processing.
 * </p>
 * 
 * @see se.melritix.kss.ejb.service.job.itf.JobServices
 * @see se.melritix.kss.ejb.service.job.itf.JobServicesHome
 */
public interface Job extends Serializable {
	
	// Job status constant, a job can have one of the following statuses
	public static final int STATUS_REQUESTED = 1; 
	/**
	 * A job moves from REQUESTED through STARTED to either ERROR or DONE; sendJobRequest only
	 * accepts a job id whose existing entry is REQUESTED, ERROR or DONE.
	 */
	public static final int STATUS_STARTED = 2; 
	/**
	 * ERROR and DONE are the end states, so a job id in one of them can be submitted again.
	 */
	public static final int STATUS_ERROR = 3; 
	public static final int STATUS_DONE = 4; 
	
	/**
	 * Gets the jobs identifier.
	 * 
	 * @return the jobId
	 */
	public String getJobId();
	/**
	 * Sets the jobId. 
	 * The jobId must uniquely identify the job. 
	 * 
	 * @param theJobId the jobId to set
	 */
	public void setJobId(String theJobId);
	/**
	 * Gets the jobs owner.
	 * 
	 * @return the jobOwner
	 */
	public String getJobOwner();
	/**
	 * Sets the jobOwner.
	 * 
	 * @param theJobOwner the jobOwner to set
	 */
	public void setJobOwner(String theJobOwner);
	/**
	 * Gets the time the job was created.
	 * 
	 * @return the createdTime
	 */
	public Date getCreatedTime();
	/**
	 * Sets the (create) time for the job.
	 * 
	 * @param theCreatedTime the createdTime to set
	 */
	public void setCreatedTime(Date theCreatedTime);
	/**
	 * Gets the time the job was started at.
	 * 
	 * @return the startTime
	 */
	public Date getStartTime();
	/**
	 * Sets the the start time.
	 * 
	 * @param theStartTime the startTime to set
	 */
	public void setStartTime(Date theStartTime);
	/**
	 * Gets the time the job was completed.
	 * 
	 * @return the completionTime
	 */
	public Date getCompletionTime();
	/**
	 * Sets the completionTime.
	 * 
	 * @param theCompletionTime the completionTime to set
	 */
	public void setCompletionTime(Date theCompletionTime);
	/**
	 * Gets the error message.
	 * 
	 * @return the errorMessage
	 */
	public String getErrorMessage();
	/**
	 * Sets the error message.
	 * 
	 * @param theErrorMessage the errorMessage to set
	 */
	public void setErrorMessage(String theErrorMessage);
	/**
	 * Gets the jobs status.
	 * 
	 * @return the status
	 */
	public int getStatus();
	/**
	 * Sets the status for the job.
	 * 
	 * @param theStatus the status to set
	 */
	public void setStatus(int theStatus);
	
	/**
	 * Returns the instance that should be used to do/perform the job.
	 * 
	 * @return a job performer for this job
	 */
	public JobPerformer getPerformerInstance();
	
	/**
	 * Redeclared so that every job gives a readable form for the container's log dump.
	 */
	public String toString();
	
	/**
	 * Called first in sendJobRequest; a ConstraintException from here reaches the caller
	 * unwrapped, before anything is queued or stored.
	 */
	public void validate() throws ConstraintException;
}

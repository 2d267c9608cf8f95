package se.melritix.kss.ejb.service.job;

import com.lannezo.exception.ApplicationException;

/**
 * <p>
 * Interface declaring the actual processing and all methods that will be called
 * from the job service. All methods must be declared in this interface.
 * </p>
 * 
 * @see se.melritix.kss.ejb.service.job.itf.JobServices
 * @see se.melritix.kss.ejb.service.job.itf.JobServicesHome
 */
public interface JobPerformer {

  /**
   * Runs the work for the given job; failures are reported as ApplicationException.
   */
  public void perform(Job theJob) throws ApplicationException;
}

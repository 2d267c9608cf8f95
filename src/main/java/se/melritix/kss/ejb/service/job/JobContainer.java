package se.melritix.kss.ejb.service.job;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * <p>
 * The container for all jobs that has to be processed using the job service.
 * </p>
 * 
 * @see se.melritix.kss.ejb.service.job.JobServicesBean
 */
public class JobContainer {

  /**
   * Keyed by job id, so two jobs with the same id cannot coexist; a later put replaces the earlier
   * entry.
   */
  private Map   jobs      = Collections.synchronizedMap(new HashMap());

  /**
   * Static, so the container and its jobs are shared by every bean instance in the same class
   * loader.
   */
  private static JobContainer aContainerSingleton = null;

  private JobContainer() {

  }

  /**
   * Singleton pattern method. There will only be one JobContainer instance.
   * 
   * @return the single instance of the JobContainer
   */
  public static JobContainer getContainerInstance() {
    // The null check and the assignment are not synchronized, so two first callers running at once
    // can each create a container.
    if (aContainerSingleton == null) {
      BaseLogHandler
          .debug("se.melritix.kss.ejb.service.job.JobContainer", true,
              "..............JobContainer created for the first time!");
      aContainerSingleton = new JobContainer();
    }
    return aContainerSingleton;
  }

  /**
   * Gets all the jobs contained.
   * 
   * @return the jobs
   */
  public Map getJobs() {
    return jobs;
  }

  /**
   * Adds a new job to the container.
   * 
   * @param newJob the new job
   */
  public void addJob(Job newJob) {
    // A job with the same id replaces the stored one without any status check; the status rule
    // lives in JobServicesBean.
    jobs.put(newJob.getJobId(), newJob);
  }

  /**
   * Removes a job from the container.
   * 
   * @param jobToRemove the job to be removed
   */
  public void removeJob(Job jobToRemove) {
    jobs.remove(jobToRemove.getJobId());
  }

  /**
   * Finds a particular job.
   * 
   * @param job the job given only id must be set
   * @return the full found job
   */
  public Job getJob(Job job) {
    // Only the id of the argument is read; the other fields of the given job are ignored.
    return (Job) jobs.get(job.getJobId());
  }
  
  public Job getJob(String jobId) {
    return (Job) jobs.get(jobId);
  }

  /**
   * Sets the newly updated job in the container. The old job is replaced.
   * 
   * @param changedJob the changed job
   */
  public void setJob(Job changedJob) {
    jobs.put(changedJob.getJobId(), changedJob);
  }

  /**
   * Returns the status of a particlular job.
   * 
   * @param job the job given only id must be set
   * @return the jobs status
   */
  public int getJobStatus(Job job) {
    BaseLogHandler.debug("se.melritix.kss.ejb.service.job.JobContainer", true,
        "finding with id " + job.getJobId());
    // An unknown id gives a null from the map, so this throws NullPointerException rather than
    // returning a status.
    return ((Job) jobs.get(job.getJobId())).getStatus();
  }

  /**
   * Returns the status of a particlular job.
   * 
   * @param jobId the jobs id
   * @return the jobs status
   */
  public int getJobStatus(String jobId) {
    return ((Job) jobs.get(jobId)).getStatus();
  }

  /**
   * Outputs all jobs to a log string.
   */
  public String toString() {
    // Presizes the buffer at about 50 chars per job; it grows as needed for longer toString
    // output.
    StringBuffer buf = new StringBuffer(jobs.size() * 50);
    buf.append("\n------------JOBCONTAINER------------\n");
    buf.append("SIZE: " + jobs.size() + "\n");
    // Iterating a synchronized map's view without holding its lock can fail with
    // ConcurrentModificationException if jobs change meanwhile.
    Iterator i = jobs.values().iterator();
    while (i.hasNext()) {
      buf.append("---\n");
      Job aJob = (Job) i.next();
      buf.append(aJob.toString());
      buf.append("\n---\n");
    }
    buf.append("------------------------------------\n");
    return buf.toString();
  }
}

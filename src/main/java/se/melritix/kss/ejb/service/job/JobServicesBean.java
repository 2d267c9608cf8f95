package se.melritix.kss.ejb.service.job;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.InitialContext;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * <p>
 * The bean used to perform a job.
 * </p>
 * 
 * @see se.melritix.kss.ejb.service.job.JobContainer
 */
public class JobServicesBean implements SessionBean {

  public SessionContext objCtx;

  private InitialContext jndiCtx;

  public void ejbActivate() {

  }

  public void ejbPassivate() {

  }

  /**
   * Not used.
   */
  public void ejbRemove() {

  }

  public void setSessionContext(SessionContext sessionContext) {
    objCtx = sessionContext;
  }

  /**
   * Adds a job to the jobcontainer and sends a message to the job processor to
   * start processing the job. The status for the job is set to 'requested'.
   * 
   * @param jobToDo the job that should be performed
   * @throws ApplicationException
   */
  public void sendJobRequest(Job jobToDo) throws ApplicationException {
    try {
    	jobToDo.validate();
    	JobContainer container = JobContainer.getContainerInstance();
	    // A STARTED job with the same id is refused; a job in any other status is removed so that
	    // the new one can replace it.
	    if (container.getJob(jobToDo.getJobId()) != null) {
	    	Job oldJob =container.getJob(jobToDo.getJobId()); 
	    	if (oldJob.getStatus() != Job.STATUS_REQUESTED && oldJob.getStatus() != Job.STATUS_DONE && oldJob.getStatus() != Job.STATUS_ERROR) {
	    		throw new LogicException("Det finns redan ett jobb upplagt med id " + jobToDo.getJobId() + ".");
	    	} else {
	    		container.removeJob(oldJob);
	    		BaseLogHandler.debug("se.melritix.kss.ejb.service.job.JobServicesBean", true, "removed old job");
	    	}
	    }

      // The context is created on each call and kept in a field, so a later call overwrites it.
      jndiCtx = new InitialContext();

      QueueConnectionFactory factory = (QueueConnectionFactory) jndiCtx
          .lookup("java:comp/env/jms/jobProcessorQueueConnectionFactory");
      QueueConnection conn = factory.createQueueConnection();
      try {

      // Non-transacted, so the message is committed on send rather than when the bean's
      // transaction commits.
      QueueSession session = conn.createQueueSession(false,
          Session.AUTO_ACKNOWLEDGE);

      Queue queue = (Queue) jndiCtx.lookup("java:comp/env/jms/jobProcessor");

      // Only needed for receiving; sending works on a stopped connection as well.
      conn.start();
      QueueSender sender = session.createSender(queue);

      ObjectMessage omsg = session.createObjectMessage();
      omsg.setObject(jobToDo);

      sender.send(omsg);

      conn.stop();
      } finally {
        // Closed also when send throws, so the connection does not stay open.
        conn.close();
      }
      
      BaseLogHandler.debug("se.melritix.kss.ejb.service.job.JobServicesBean", true,
          "...............SENT OK!");

      // The job is stored only after the send succeeds, so a failed send leaves no entry under
      // this id. The processor may read the container before this put has run.
      jobToDo.setStatus(Job.STATUS_REQUESTED);
      container.addJob(jobToDo);
    } catch (ConstraintException ce) {
    	// Rethrown unchanged so that validation errors reach the caller instead of being wrapped
    	// as backend errors.
    	throw ce;
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.job.JobServicesBean", true, "EXCEPTION in "
          + this.getClass().getName() + "sendJobRequest()");
      throw new BackendException(
          "Ett oväntat fel uppstod när jobbet skulle startas.",
          "Oväntat fel", this.getClass().getName()
              + ".sendJobRequest()", "Focus", e);
    }
  }

  /**
   * Polls the job container for the supplied job and returns its status.
   * 
   * @param jobToPoll the job
   * @return the jobs status one of Job.STATUS_REQUESTED, Job.STATUS_ERROR,
   *         Job.STATUS_STARTED, Job.STATUS_DONE
   * @throws ApplicationException
   */
  public int pollJobStatus(Job jobToPoll) throws ApplicationException {
    try {
      JobContainer container = JobContainer.getContainerInstance();

      BaseLogHandler.debug("se.melritix.kss.ejb.service.job.JobServicesBean", true, this.getClass()
          .getName()
          + " checking the container.");

      BaseLogHandler.debug("se.melritix.kss.ejb.service.job.JobServicesBean", true, container);

      // An unknown job id causes a NullPointerException, which becomes the BackendException below.
      return container.getJobStatus(jobToPoll);

    } catch (Exception e) {
      throw new BackendException(
          "Ett oväntat fel uppstod när jobbets status skulle hämtas.",
          "Oväntat fel", this.getClass().getName()
              + ".pollJobStatus()", "Focus", e);
    }
  }

  /**
   * Polls the job container for the supplied job and returns it.
   * 
   * @param jobToGet the job
   * @return the supplied job
   * @throws ApplicationException
   */
  public Job getJob(Job jobToGet) throws ApplicationException {
    try {
      JobContainer container = JobContainer.getContainerInstance();

      BaseLogHandler.debug("se.melritix.kss.ejb.service.job.JobServicesBean", true, this.getClass()
          .getName()
          + " checking the container.");

      BaseLogHandler.debug("se.melritix.kss.ejb.service.job.JobServicesBean", true, container);

      // Returns null for an unknown id instead of throwing.
      return container.getJob(jobToGet);

    } catch (Exception e) {
      throw new BackendException(
          "Ett oväntat fel uppstod när jobbet skulle hämtas.",
          "Oväntat fel", this.getClass().getName()
              + ".pollJobStatus()", "Focus", e);
    }
  }
}

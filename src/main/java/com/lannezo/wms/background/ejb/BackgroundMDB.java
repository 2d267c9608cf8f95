/*
 * Receives JMS object messages that carry background job value objects, and runs, pauses, resumes
 * or cancels those jobs. onMessage sends non-resumable jobs straight to executeBackgroundJob.
 * Resumable jobs are dispatched on their action string, and a blank action counts as start. A
 * static register shared by every instance holds the resumable jobs in progress, so pause, resume
 * and cancel act on the registered job and its monitor. Each path saves job state through a
 * BackgroundService looked up on demand. Failures go through handleError, which records them,
 * saves the job, marks the transaction rollback-only and rethrows.
 */
package com.lannezo.wms.background.ejb;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.BackgroundJobsRegister;
import com.lannezo.wms.background.ResumableBackgroundJobVO;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.ejb.ObjectNotFoundException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.naming.NamingException;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServices;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHome;
import se.melritix.kss.ejb.service.batchprocess.itf.BackgroundService;
import se.melritix.kss.ejb.service.batchprocess.itf.BackgroundServiceHome;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchService;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchServiceHome;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServices;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Message driven bean that executes, pauses, resumes and cancels background jobs.
 */
public class BackgroundMDB implements MessageDrivenBean, MessageListener
{
	/**
	 * Set by the container through setMessageDrivenContext; handleError needs it to mark the
	 * transaction rollback-only, and ejbRemove clears it.
	 */
	MessageDrivenContext ejbContext;
	/**
	 * Counters shared by every instance of the class; they only number instances and messages for
	 * log lines. With post-increment the first instance and the first message both get 0.
	 */
	private static int  msgCount=0,allBeansCount=0;
	/**
	 * Instance number taken from allBeansCount in ejbCreate; used only in log output.
	 */
	private int beanNumber;

	/**
	 * Register of resumable jobs shared by all instances. It stays null until initializeRegister
	 * reaches its assignment.
	 */
	private static BackgroundJobsRegister resumableBackgroundJobsRegister;
	
	/**
	 * Runs once per class load, before any instance handles a message. A failure is only logged,
	 * which leaves the register null; onMessage then makes it for the first resumable message.
	 */
	static
	{
		try
		{
			BaseLogHandler.debug(BackgroundMDB.class, "Initializing background jobs register!!!");
			initializeRegister();
		}
		catch(Exception e)
		{
			// Only a fixed text is logged here; the caught exception itself is not recorded.
			BaseLogHandler.error(BackgroundMDB.class, "Fatal error during initialization of background jobs!!!");
		}
	}
	
	/**
	 * Makes necessary initializations
	 * @throws Exception
	 */
	private static void initializeRegister() throws Exception
	{
		// The constructed factory is not kept; the lookup goes through the static
		// EJBHomeFactory.getFactory().
		new EJBHomeFactory("**", "****");
		BackgroundServiceHome home = (BackgroundServiceHome)EJBHomeFactory.getFactory().lookUpHome(BackgroundServiceHome.class,"ejb/service/batchprocess/BackgroundService");
		// The service is created before the register is read, so each recovered job can be saved
		// in the loop below.
		BackgroundService service = home.create();
		
		// The field is assigned before the jobs are scanned. If a later step throws, the register
		// stays non-null and onMessage will not run this method again. A failure in the lookup
		// above leaves it null.
		resumableBackgroundJobsRegister = BackgroundJobsRegister.getInstance();
		Collection<ResumableBackgroundJobVO> jobs = resumableBackgroundJobsRegister.getBackgroundJobs();
		
		BaseLogHandler.debug(BackgroundMDB.class, jobs.size() + " resumable jobs found!!!");
		for(ResumableBackgroundJobVO job : jobs)
		{
			// Only jobs still marked ongoing are touched, since they were interrupted mid-run.
			// Each is set to paused on both the monitor and the job, saved, and only then
			// recovered. The stored state therefore says paused even if recover() throws.
			if(BackgroundJobVO.STATUS_ONGOING.equals(job.getStatus()))
			{
				BaseLogHandler.debug(BackgroundMDB.class, job.getJobId() + " was ongoing when the server - calling a recovery method!!!");
				job.getBackgroundJobMonitor().setActivated(false);
				job.getBackgroundJobMonitor().setStatus(ResumableBackgroundJobVO.STATUS_PAUSED);
				job.setStatus(ResumableBackgroundJobVO.STATUS_PAUSED);
				service.saveBackgroundJob(job);
				job.recover();
				BaseLogHandler.debug(BackgroundMDB.class, job.getJobId() + " was recovered!!!");
			}
		}
	}
	
	public void ejbCreate()
	{
		// Post-increment gives the first instance the number 0.
		beanNumber=allBeansCount++;
		BaseLogHandler.debug("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true, "BackgroundMDB INSTANCE CREATED ---> "+beanNumber);
	}

	public void setMessageDrivenContext(MessageDrivenContext messageDrivenContext)
	{
		ejbContext = messageDrivenContext;
	}

	public void onMessage(Message message)
	{
		int thisMessageNo = msgCount++;
		BaseLogHandler.debug("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true, "BackgroundMDB " + beanNumber + "received a Message --->    COUNT "+thisMessageNo);
		
		try
		{
			// A message that is not an ObjectMessage, or a payload that is not a BackgroundJobVO,
			// throws ClassCastException. The catch below turns it into an EJBException.
			ObjectMessage object = (ObjectMessage)message;
			BackgroundJobVO job = (BackgroundJobVO)object.getObject();
			
			// A resumable job whose action is set but matches none of the four constants falls
			// through to the plain execution at the end, without being registered.
			if(job.isResumable())
			{
				// The register is made at class load, which can come before the background service is deployed.
				if(resumableBackgroundJobsRegister == null) initializeRegister();
				// isResumable() returning true is taken to mean the payload is a
				// ResumableBackgroundJobVO; any other type fails here with ClassCastException.
				ResumableBackgroundJobVO resumableBackgroundJob = (ResumableBackgroundJobVO)job;
				String action = resumableBackgroundJob.getAction();
				
				if(ResumableBackgroundJobVO.ACTION_CANCEL.equals(action))
				{
					cancelBackgroundJob(resumableBackgroundJob);
					return;
				}
				if(ResumableBackgroundJobVO.ACTION_PAUSE.equals(action))
				{
					BaseLogHandler.debug(getClass(), "Pause request for background job " + job.getJobId() + " is beeing processed");
					pauseBackgroundJob(resumableBackgroundJob);
					return;
				}
				if(ResumableBackgroundJobVO.ACTION_RESUME.equals(action))
				{
					BaseLogHandler.debug(getClass(), "Resume request for background job " + job.getJobId() + " is beeing processed");
					resumeBackgroundJob(resumableBackgroundJob);
					return;
				}
				// Start registers the job before running it, so that later pause or cancel
				// messages can find it by id.
				if(StringUtil.isBlank(action) || ResumableBackgroundJobVO.ACTION_START.equals(action))
				{
					BaseLogHandler.debug(getClass(), "Resume request for background job " + job.getJobId() + " is beeing processed");
					startBackgroundJob(resumableBackgroundJob);
					return;
				}
			}
			
			BaseLogHandler.debug("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true, beanNumber+" EXECUTING BP msg "+thisMessageNo+"APPID "+job.getJobId());
			executeBackgroundJob(job);
			BaseLogHandler.debug("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true, beanNumber+" EXECUTED BP msg "+thisMessageNo+"APPID "+job.getJobId());
			return;
		}
		catch (Exception ex)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true, beanNumber+" EXCEPTION in onMessage() ---> "+ex.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true, ex);
			throw new EJBException(ex);
		}
	}

	/**
	 * Runs a job to completion on the calling thread. It activates the monitor, calls
	 * removeOldBackgroundJob, marks the job ongoing and lets preExecute() do the work. Any
	 * Throwable goes to handleError, which always throws, so this method either returns normally
	 * or propagates that exception.
	 */
	private void executeBackgroundJob(BackgroundJobVO job) throws Exception
	{
		BackgroundJobMonitor bm = job.getBackgroundJobMonitor();
		BackgroundService service = null;
		
		try
		{
			service = createBackgoundService();
			job.getBackgroundJobMonitor().setActivated(true);
			BaseLogHandler.debug("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true, " java.security.auth.login.config = "+System.getProperty("java.security.auth.login.config"));
			BaseLogHandler.debug("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true, "onMessage() --> \n"+job);
			// removeOldBackgroundJob is called before every run, not only once at startup.
			service.removeOldBackgroundJob();
	
			bm.logMessage("Bakgrundsjobbet startar.");
			bm.setStatus(BackgroundJobVO.STATUS_ONGOING);
			job.setStatus(BackgroundJobVO.STATUS_ONGOING);
			job.preExecute();
	
			// If preExecute() returned with the status changed, for example to paused, nothing is
			// saved here and the method just returns.
			if(BackgroundJobVO.STATUS_ONGOING.equals(job.getStatus()))
			{ //Else, the job may have been pauesd...
				
				bm.setActivated(false);
				bm.setStatus(BackgroundJobVO.STATUS_FINISHED);
				bm.logMessage("Bakgrundsjobbet är nu utfört.");
				job.setStatus(BackgroundJobVO.STATUS_FINISHED);
				// Setting current to max shows the progress as complete whatever the job reported
				// last.
				bm.setCurrent(bm.getMax());
				service.saveBackgroundJob(job);
				// Mail is sent only when the value is exactly "on". A mail failure is only logged
				// here, because the finished state has already been saved.
				if (job.getEmail() != null && job.getEmail().equals("on"))
				{
					try
					{
						sendEmailToUser(job, bm);
					}
					catch (Exception e)
					{
						BaseLogHandler.error(getClass(), "Mail could not be sent for background job " + job.getJobId() + ": " + e.getMessage());
					}
				}
				BaseLogHandler.debug("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true, "onMessage() ---> KLART.");
			}
			return;
		}
		catch(Throwable t)
		{
			// Throwable includes Errors, so these are also recorded on the monitor and saved as a
			// failed job.
			handleError(t, bm, job);
		}
		
	}

	/**
	 * Pausing changes only the registered job in memory; it calls no service and saves nothing. A
	 * blank id, a job missing from the register, or a job that is not ongoing each just logs an
	 * error and returns.
	 */
	private void pauseBackgroundJob(ResumableBackgroundJobVO job) throws CreateException, NamingException, HomeFactoryException, RemoteException, ObjectNotFoundException, ApplicationException
	{
		if(StringUtil.isBlank(job.getJobId()))
		{
			BaseLogHandler.error(getClass(), "Error job id must be set when pausing a background job - message ignored!!");
			return;
		}
		ResumableBackgroundJobVO registeredJob = resumableBackgroundJobsRegister.getBackgroundJob(job.getJobId());
		if(registeredJob != null)
		{
			
			String oldStatus = registeredJob.getStatus();
			if(BackgroundJobVO.STATUS_ONGOING.equals(oldStatus))
			{
				registeredJob.getBackgroundJobMonitor().setActivated(false);
				registeredJob.getBackgroundJobMonitor().setStatus(ResumableBackgroundJobVO.STATUS_PAUSED);
				// The running job's own check after preExecute() or preResume() sees this paused
				// status and skips marking the job finished.
				registeredJob.setStatus(ResumableBackgroundJobVO.STATUS_PAUSED);
				BaseLogHandler.debug(getClass(), "Job " + registeredJob.getJobId() + " succesfully paused!!");
			}
			else
			{
				BaseLogHandler.error(getClass(), "Error - job is not ongoing. Unable to pause - message ignored!!\n " +registeredJob);
			}
		}
		else
		{
			BaseLogHandler.error(getClass(), "Error job not found in the register - message ignored!!");
		}
	}

	/**
	 * Continues a paused job. It marks it ongoing, saves it, then lets preResume() do the rest of
	 * the work, mirroring executeBackgroundJob. Blank ids, unknown jobs and jobs that are not
	 * paused are logged and ignored.
	 */
	private void resumeBackgroundJob(ResumableBackgroundJobVO job) throws Exception
	{
		BackgroundJobMonitor bm = job.getBackgroundJobMonitor();
		BackgroundService service = null;
		
		if(StringUtil.isBlank(job.getJobId()))
		{
			BaseLogHandler.error(getClass(), "Error - job id must be set when resuming a background job - message ignored!!");
			return ;
		}
		
		try
		{
			// From here on the registered instance and its monitor are used instead of the
			// message copy.
			job = resumableBackgroundJobsRegister.getBackgroundJob(job.getJobId());
			if(job == null)
			{
				BaseLogHandler.error(getClass(), "Error job not found in the register - message ignored!!");
				return ;
			}
			bm = job.getBackgroundJobMonitor();
			
			// Only paused jobs resume. A message for an ongoing or finished job changes nothing.
			if(ResumableBackgroundJobVO.STATUS_PAUSED.equals(job.getStatus()))
			{
				job.getBackgroundJobMonitor().setActivated(true);
				service = createBackgoundService();
				BaseLogHandler.debug("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true, " java.security.auth.login.config = "+System.getProperty("java.security.auth.login.config"));
				BaseLogHandler.debug("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true, "onMessage() --> \n"+job);

				bm.logMessage("Background job resumed.");
				bm.setStatus(BackgroundJobVO.STATUS_ONGOING);
				job.setStatus(BackgroundJobVO.STATUS_ONGOING);
				// The ongoing state is saved before preResume() runs, so the stored status
				// reflects the running job during the work.
				service.saveBackgroundJob(job);
				job.preResume();
		
				if(BackgroundJobVO.STATUS_ONGOING.equals(job.getStatus()))
				{ //Else, the job may have been pauesd...
					
					bm.setActivated(false);
					bm.setStatus(BackgroundJobVO.STATUS_FINISHED);
					bm.logMessage("Bakgrundsjobbet är nu utfört.");
					job.setStatus(BackgroundJobVO.STATUS_FINISHED);
					bm.setCurrent(bm.getMax());
					service.saveBackgroundJob(job);
					if (job.getEmail() != null && job.getEmail().equals("on"))
					{
						try
						{
							sendEmailToUser(job, bm);
						}
						catch (Exception e)
						{
							BaseLogHandler.error(getClass(), "Mail could not be sent for background job " + job.getJobId() + ": " + e.getMessage());
						}
					}
					// The job leaves the register only once it has finished. A job paused again
					// stays registered for the next resume.
					resumableBackgroundJobsRegister.removeBackgroundJob(job);
					BaseLogHandler.debug("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true, "onMessage() ---> KLART.");
				}
				return;
				
			}
			else
			{
				BaseLogHandler.error(getClass(), "Error - job is not paused. Unable to resume - message ignored!!");
				return ;
			}
			
		}
		catch(Throwable t)
		{
			// If the register lookup succeeded, the registered job and its monitor are recorded as
			// failed; otherwise the message copy is used.
			handleError(t, bm, job);
		}
		
	}

	
	/**
	 * Registers the job, runs it and removes it again when it ended finished or canceled, so a
	 * paused job stays available for resume. If execution throws, the exception propagates before
	 * the removal check and the job stays registered.
	 */
	private void startBackgroundJob(ResumableBackgroundJobVO job) throws Exception  
	{
		resumableBackgroundJobsRegister.addBackgroundJob(job);
		executeBackgroundJob(job); 
		if(BackgroundJobVO.STATUS_FINISHED.equals(job.getStatus())
				|| ResumableBackgroundJobVO.STATUS_CANCELED.equals(job.getStatus()))
		{
			resumableBackgroundJobsRegister.removeBackgroundJob(job);
		}
	}
	
	/**
	 * Cancel a background job
	 * @param job
	 * @throws Exception
	 */
	private void cancelBackgroundJob(ResumableBackgroundJobVO job) throws Exception
	{
		// A cancel for a job not in the register does nothing and logs only the request line
		// below.
		ResumableBackgroundJobVO registeredJob = resumableBackgroundJobsRegister.getBackgroundJob(job.getJobId());
		BaseLogHandler.debug(getClass(), "Cancelation request for background job " + job.getJobId() + " is beeing processed");
		if(registeredJob != null)
		{
			String oldStatus = registeredJob.getStatus();
			// The service is looked up only when there is a registered job to save.
			BackgroundService service = createBackgoundService();
			// Ongoing and paused jobs are cancelled the same way: the monitor is deactivated, both
			// statuses are set to canceled, and the job is saved and removed from the register.
			if(BackgroundJobVO.STATUS_ONGOING.equals(oldStatus))
			{
				registeredJob.getBackgroundJobMonitor().setActivated(false);
				registeredJob.getBackgroundJobMonitor().setStatus(ResumableBackgroundJobVO.STATUS_CANCELED);
				registeredJob.setStatus(ResumableBackgroundJobVO.STATUS_CANCELED);
				service.saveBackgroundJob(registeredJob);
				resumableBackgroundJobsRegister.removeBackgroundJob(registeredJob);
				BaseLogHandler.debug(getClass(), "Background job " + job.getJobId() + " cancelled!");
			}
			else if(ResumableBackgroundJobVO.STATUS_PAUSED.equals(oldStatus))
			{
				registeredJob.getBackgroundJobMonitor().setActivated(false);
				registeredJob.getBackgroundJobMonitor().setStatus(ResumableBackgroundJobVO.STATUS_CANCELED);
				registeredJob.setStatus(ResumableBackgroundJobVO.STATUS_CANCELED);
				service.saveBackgroundJob(registeredJob);
				resumableBackgroundJobsRegister.removeBackgroundJob(registeredJob);
				BaseLogHandler.debug(getClass(), "Background job " + job.getJobId() + " cancelled!");
			}
			else
			{
				// Any other status, such as finished or failed, is left unchanged apart from this
				// log line.
				BaseLogHandler.debug(getClass(), "Background job " + job.getJobId() + " is now cancelled!");
			}
		}
	}

	
	/**
	 * Records a failure on the monitor and job, saves it, marks the transaction rollback-only and
	 * always throws. A RemoteException that wraps an ApplicationException, or an
	 * ApplicationException itself, ends as finished with the exception stored in the job data.
	 * Every other throwable ends as failed.
	 */
	private void handleError(Throwable t, BackgroundJobMonitor bm, BackgroundJobVO job) throws Exception
	{
		BackgroundService service = createBackgoundService();
		
		if (t instanceof RemoteException)
		{
			if (t.getCause() instanceof ApplicationException)
			{
				String message = t.getCause()==null?"no message":t.getCause().getMessage();
				bm.logMessage("ApplicationException:\r\n\t" + message);
				// Under the key "Exception" the wrapped ApplicationException is stored, not the
				// RemoteException.
				job.getJobData().addData("Exception",t.getCause());
				bm.setActivated(false);
				bm.setStatus(BackgroundJobVO.STATUS_FINISHED);
				job.setStatus(BackgroundJobVO.STATUS_FINISHED);
				bm.setCurrent(bm.getMax());
			}
			else
			{
				String message = t.getCause()==null?"no message":t.getCause().getMessage();
				bm.logMessage("RemoteException:\r\n\t" + message);
				bm.setActivated(false);
				bm.setStatus(BackgroundJobVO.STATUS_FAILED);
				job.setStatus(BackgroundJobVO.STATUS_FAILED);
			}
		}
		else if (t instanceof ApplicationException)
		{
			bm.logMessage("ApplicationException:\r\n\t" + t.getCause());
			bm.setActivated(false);
			bm.setStatus(BackgroundJobVO.STATUS_FINISHED);
			job.setStatus(BackgroundJobVO.STATUS_FINISHED);
			bm.setCurrent(bm.getMax());
			job.getJobData().addData("Exception",t);
		}
		else
		{
			// Only the cause is written here, which is "null" for a throwable without one; the
			// full stack trace follows below.
			bm.logMessage("Exception:\r\n\t" + t.getCause());
			bm.setActivated(false);
			bm.setStatus(BackgroundJobVO.STATUS_FAILED);
			job.setStatus(BackgroundJobVO.STATUS_FAILED);
		}
		bm.logMessage("Ett fel har uppstått i bakgrundsjobbet.");
		// Unlike the success paths, a mail failure here is not caught. It propagates before the
		// job is saved and before the rollback is set.
		if (job.getEmail() != null && job.getEmail().equals("on"))
		{
			sendEmailToUser(job, bm);
		}
		// The full stack trace is written into the monitor log so it is kept with the saved job.
		StringWriter sw = new StringWriter();
		PrintWriter w = new PrintWriter(sw);
		t.printStackTrace(w);
		bm.logMessage("Felmeddelande:\r\n\t" + sw.toString());
		service.saveBackgroundJob(job);
		ejbContext.setRollbackOnly();
		BaseLogHandler.debug("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true,"\n\n---------------MDB Caught EJBException!!!");
		// A RemoteException with message "m" and an ApplicationException cause gives a message of
		// the cause's full class name, then ": m".
		Throwable reported = t.getCause() != null ? t.getCause() : t;
		throw new Exception(reported.getClass().getName()+": "+t.getMessage());
	}

	/**
	 * To send an e-mail
	 * 
	 * @param job The batch process information
	 * @param bm The batch process handler
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	private void sendEmailToUser(BackgroundJobVO job, BackgroundJobMonitor bm) throws RemoteException, ApplicationException
	{
		// Finds the user whose user name equals the job's sign, and mails that address with the
		// job name in the subject and body. If the user has no address or only whitespace, a note
		// goes to the monitor log and no mail is sent.
		AcsUserServices acsUserService = getAcsUserService();
		AcsUserBeanData user = new AcsUserBeanData();
		user.setUserName(job.getSign());
		user = acsUserService.getAcsUserByUserName(user);
		if (user.getEmail() == null || user.getEmail().trim().equals(""))
		{
			try
			{
				bm.logMessage("Mail skickades inte. Användaren saknar mailadress!");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return;
		}
		
		SendMailServices sendMailService = getSendMailService();
		SendMailBean email = new SendMailBean();
		// The sender comes from the system property mail.test.from.address, and is null when that
		// property is not set.
		email.setFromAddress(System.getProperty("mail.test.from.address"));
		email.setToAddress(user.getEmail());
		email.setSubject("Bakgrundsjobb '" + job.getName() + "' är nu klart!");

		StringBuffer message = new StringBuffer("");
		message.append("Bakgrundsjobb\n\n\t'" + job.getName() + "' \n\när nu klart!");
		email.setText(message.toString());
		try
		{
			// The sent note is logged before send() runs, so it appears even if sending then
			// fails.
			bm.logMessage("Mail skickades till " + user.getUserName() + "");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		sendMailService.send(email);
	}
	
	/**
	 * Lookup and create failures are wrapped in the unchecked EJBException. Callers therefore see
	 * no checked exception, and the mail try/catch blocks still catch them.
	 */
	private AcsUserServices getAcsUserService()
	{
		try
		{
			// Obtain an EJBHomeFactory
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Obtain a home interface or reference
			AcsUserServicesHome servicesHome = (AcsUserServicesHome) hFact.lookUpHome(AcsUserServicesHome.class, "ejb/service/acsadmin/acsuser/AcsUserServices");
			// A new service instance is created on every call; nothing is cached.
			return  servicesHome.create();
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
		catch (CreateException ejbe)
		{
			throw new EJBException(ejbe);
		}
		catch (RemoteException e)
		{
			throw new EJBException(e);
		}
	}
	
	private SendMailServices getSendMailService()
	{
		try
		{
			// Obtain an EJBHomeFactory
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Obtain a home interface or reference
			SendMailServicesHome servicesHome = (SendMailServicesHome) hFact.lookUpHome(SendMailServicesHome.class,"ejb/service/sendmail/SendMailServices");
			// As with the user service, each mail sends through a fresh service instance.
			return  servicesHome.create();
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
		catch (CreateException ejbe)
		{
			throw new EJBException(ejbe);
		}
		catch (RemoteException e)
		{
			throw new EJBException(e);
		}
	}

	/**
	 * Looks up the home and creates a new BackgroundService on each call, so each job step or
	 * error path gets its own reference.
	 */
	private BackgroundService createBackgoundService() throws NamingException, HomeFactoryException, CreateException, RemoteException
	{
		new EJBHomeFactory("**", "****");
		BackgroundServiceHome home = (BackgroundServiceHome)EJBHomeFactory.getFactory().lookUpHome(BackgroundServiceHome.class,"ejb/service/batchprocess/BackgroundService");
		BackgroundService service = home.create();
		return service;
	}
	
	private BatchService lookUpBatchService(BatchService service)
	throws NamingException, HomeFactoryException, CreateException, RemoteException
	{
		// The parameter is replaced by the created service; its incoming value is never read.
		new EJBHomeFactory("BackgroundMDB", "password");
		BatchServiceHome home = (BatchServiceHome)EJBHomeFactory.getFactory().lookUpHome(BatchServiceHome.class,"ejb/service/batchprocess/BacthService");
		service = home.create();
		return service;
	}
	
		/**
		 * Only the context reference is cleared; the static register and counters are kept for the
		 * other instances.
		 */
		public void ejbRemove() throws EJBException
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true, "..........REMOVING...");
			try 
			{
				ejbContext=null;
			}
			catch (Exception ignore)
			{
				BaseLogHandler.debug("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true, "Exception in BackgroundMDB.ejbRemove " + ignore.getMessage());
			}
			BaseLogHandler.debug("se.melritix.kss.ejb.mdb.batch.BackgroundMDB", true, "REMOVED!!!!!!!!!!!!!");
		}
}

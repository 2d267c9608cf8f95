/*
 * Runs a manager-defined job either inline in the current request or as a queued background job,
 * and later presents the job's results. backgroundSupport picks the path from the runInBackground
 * parameter. The manager class supplies the job, fills its data from the request, builds the
 * result forward and handles errors. On the background path the job is saved through the remote
 * service and kept in the session under "job"; executeJob then saves it again when needed and
 * sends it to a JMS queue. The other actions list saved jobs, remove them, show their logs, or
 * reload a finished job and hand its data or stored exception back to its manager.
 */
package com.lannezo.wms.background.web;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobException;
import com.lannezo.wms.background.BackgroundJobUtil;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.ResumableBackgroundJobVO;
import com.lannezo.wms.background.delegate.BackgroundServicesDelegate;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.ejb.service.batchprocess.itf.BackgroundService;
import se.melritix.kss.servlets.scheduler.batch.JMS.JMSQueueSender;

/**
 * Holds no instance state; the only state carried between requests is the session attribute "job",
 * written by runInBackground and cleared by executeJob.
 */
public class BackgroundAction extends FocusBaseAction {

	/**
	 * Only the exact value "true" selects the background path; a missing parameter or any other
	 * value runs the job immediately. Both runners catch Exception themselves, so this catch only
	 * sees failures thrown while they build their own error pages.
	 */
	public ActionForward backgroundSupport(Class<?> managerClass, ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {
		try {
			if (request.getParameter("runInBackground") != null && request.getParameter("runInBackground").equals("true"))
				return runInBackground(managerClass, mapping, form, request, response);
			else
				return runImmediately(managerClass, mapping, form, request, response);
		} catch (Exception e) {
			e.printStackTrace(System.out);
			// The message names the manager and dispatch page parameters and the forward they map
			// to, so the error page shows which configuration failed.
			String message = this.getClass().getName() + ".runInBackground \r\n";
			message += "backgroundActionManager=" + request.getParameter("backgroundActionManager") + "\r\t";
			message += "dispatchPage=" + request.getParameter("dispatchPage") + " mapped to "+mapping.findForward(request.getParameter("dispatchPage"))+"\r\n";
			message += e.getMessage();
			return dispatchToErrorPage(request, mapping, message);
		}
	}
	
	/**
	 * Runs the job in this thread and never saves it. beforeBackgroundProcess must fill the data
	 * before preExecute reads it, and afterBackgroundProcess gets the data after preExecute, so it
	 * sees the results added by the job.
	 */
	public ActionForward runImmediately(Class<?> managerClass, ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {

		try {
			BackgroundJobVO job = null;

			// managerClass needs a public no-argument constructor and must implement
			// BackgroundActionManager; otherwise the outer catch sends the user to the error page.
			BackgroundActionManager manager = (BackgroundActionManager) managerClass
					.newInstance();
			BackgroundService service = BackgroundJobUtil
					.getBackgroundService(request.getRemoteUser());

			try {
				
				job = manager.getBackgoundJobImpl();
				BackgroundJobData data = job.getJobData();
				
				// Marks the job as inline; the background path leaves this flag as the job
				// implementation sets it.
				job.setRunInBackground(false);
				manager.beforeBackgroundProcess(data, request);
				job.setBackgoundActionManager(managerClass.getName());
				// Keeps only the last path segment, e.g. "/app/report.do" gives "report.do"; a URI
				// without a slash gives lastIndexOf -1, so the whole URI is kept.
				job.setRequestURI(request.getRequestURI().substring(request.getRequestURI().lastIndexOf("/") + 1));

				job.setStatus(BackgroundJobVO.STATUS_STARTED);

				// What the service bean's runImmediately does (the job's preExecute), here: called through
				// the bean's remote interface the job is a copy, so the results it adds to its data never came back.
				try {
					job.preExecute();
				} catch (Exception e) {
					// Wrapping any failure in an ApplicationException inside a RemoteException
					// routes it through the same handler that a failing service call would use.
					throw new RemoteException(e.getMessage(), new ApplicationException(e));
				}
				
				return manager.afterBackgroundProcess(job.getJobData(), mapping,
						request, response);

			} catch (RemoteException e) {
				// Unwraps the cause. An ApplicationException keeps its type, any other Exception
				// is passed through as it is, and an Error or null cause becomes a plain Exception
				// carrying its message or "No message".
				if (e.getCause() instanceof ApplicationException) {

					ApplicationException ae = (ApplicationException) e
							.getCause();
					BackgroundJobException be = new BackgroundJobException(ae, job
							.getJobData());

					return manager.handleException(mapping, request,
							response, be);
				} else if (e.getCause() instanceof Exception) {
					return manager.handleException(mapping, request,
							response, new BackgroundJobException(
									(Exception) e.getCause(), job.getJobData()));
				} else
					return manager.handleException(mapping, request,
							response, new BackgroundJobException(new Exception(e.getCause()!= null ? e.getCause().getMessage() : "No message"), job
									.getJobData()));
			} catch (BackgroundJobException e) {
				// A BackgroundJobException thrown by the manager hooks already carries its data
				// and goes through unchanged. A bare ApplicationException is wrapped with the
				// job's current data.
				return manager.handleException(mapping, request, response, e);
			} catch (ApplicationException e) {
				return manager.handleException(mapping, request, response,
						new BackgroundJobException(e, job.getJobData()));
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
			String message = this.getClass().getName() + ".runInBackground \r\n";
			message += "backgroundActionManager=" + request.getParameter("backgroundActionManager") + "\r\t";
			message += "dispatchPage=" + request.getParameter("dispatchPage") + " mapped to "+mapping.findForward(request.getParameter("dispatchPage"))+"\r\n";
			message += e.getMessage();
			return dispatchToErrorPage(request, mapping, message);
		}
	}
	
	/**
	 * Saves the job before it runs, then either asks for confirmation or queues it at once through
	 * executeJob.
	 */
	public ActionForward runInBackground(Class<?> managerClass, ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {
		try {
			HttpSession session = request.getSession();
			BackgroundJobVO job = null;

			BackgroundActionManager manager = (BackgroundActionManager) managerClass
					.newInstance();

			try {

				job = manager.getBackgoundJobImpl();
				BackgroundJobData data = job.getJobData();
				
				manager.beforeBackgroundProcess(data, request);
				job.setBackgoundActionManager(managerClass.getName());
				job.setRequestURI(request.getRequestURI().substring(request.getRequestURI().lastIndexOf("/") + 1));

				BackgroundService service = BackgroundJobUtil
						.getBackgroundService(request.getRemoteUser());
				
				// The status is set before the save, so the stored record already reads as
				// started.
				job.setStatus(BackgroundJobVO.STATUS_STARTED);

				// The service returns the job object that is used from here on, replacing the
				// local one.
				job = service.saveBackgroundJob(job);
				
				// Re-initialises the returned job with the data gathered from this request,
				// whatever the saved copy carries.
				job.init(data);

				// The request copy feeds the confirmation page; the session copy is what
				// executeJob picks up on a later request.
				request.setAttribute("job", job);
				session.setAttribute("job", job);

				String skipConfirmation = request
						.getParameter("skipConfirmation");
				// Skipping confirmation calls executeJob within this same request. It still queues
				// nothing unless the request also carries sendJobToQueue.
				if ("true".equals(skipConfirmation))
					return executeJob(mapping, form, request, response);
				else
					return mapping.findForward("backgroundConfirmDialog");
			} catch (BackgroundJobException e) {
				return manager.handleException(mapping, request, response, e);
			} 
		} catch (Exception e) {
			e.printStackTrace(System.out);
			String message = this.getClass().getName() + ".runInBackground \r\n";
			message += "backgroundActionManager=" + request.getParameter("backgroundActionManager") + "\r\t";
			message += "dispatchPage=" + request.getParameter("dispatchPage") + " mapped to "+mapping.findForward(request.getParameter("dispatchPage"))+"\r\n";
			message += e.getMessage();
			return dispatchToErrorPage(request, mapping, message);
		}
	}

	/**
	 * Expects the job that runInBackground left in the session. If there is none, the first use of
	 * it throws, and the catch clears the session and shows the error page.
	 */
	public ActionForward executeJob(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		HttpSession session = request.getSession();
		String forward = "";
		try {
			if (request.getParameter("sendJobToQueue") != null) {
				BackgroundJobVO job = (BackgroundJobVO) session
						.getAttribute("job");
			
				// Copies request parameters onto same-named properties of the stored job, so
				// values sent with the confirmation are applied before it is saved and queued.
				RequestUtils.populate(job, request);

				BackgroundService service = BackgroundJobUtil
				.getBackgroundService(request.getRemoteUser());
				
				if (job.isResumable()) {
					// A resumable job is saved again only when its action is blank or
					// ACTION_START; for any other action it is queued as it is, without saving.
					// Non-resumable jobs are always saved.
					if (StringUtil.isBlank(((ResumableBackgroundJobVO)job).getAction()) || ResumableBackgroundJobVO.ACTION_START.equals(((ResumableBackgroundJobVO)job).getAction())) {
									
						job = service.saveBackgroundJob(job);
					}					
				} else {
					job = service.saveBackgroundJob(job);
				}
				
				// The queue's name depends on the server, as in BatchProgramTask: OC4J's resource name or the queue's own.
				JMSQueueSender.sendMessageToQueue(job, null, "oc4j".equalsIgnoreCase(System.getProperty("app.server")) ? "java:comp/resource/focusJMS/Queues/BackgroundQ" : "queue/BackgroundQ");

				// Cleared after sending, so a later executeJob without a new runInBackground finds
				// no job.
				session.setAttribute("job", null);
				
				forward = (String)session.getAttribute("backgroundjob_mail_forward"); 

				
				// Goes to the mail forward only when the session names a non-empty forward and the
				// job has a non-empty e-mail; otherwise it shows the user's job list.
				if(forward != null && !forward.equalsIgnoreCase("") && job.getEmail() != null && !job.getEmail().equalsIgnoreCase("")){
					return mapping.findForward(forward);
				}
				else{
					return myBackgroundJobs(mapping, form, request, response);
				}
				
			}
			// Without sendJobToQueue the pending job is discarded and null is returned, so Struts
			// performs no forward.
			session.setAttribute("job", null);
			
			return null;
		} 
	    catch (Exception e) {
	    	session.setAttribute("job", null);
			e.printStackTrace(System.out);
			String message = this.getClass().getName() + ".executeJob \r\n";
			message += "backgroundActionManager=" + request.getParameter("backgroundActionManager") + "\r\t";
			message += "dispatchPage=" + request.getParameter("dispatchPage") + " mapped to "+mapping.findForward(request.getParameter("dispatchPage"))+"\r\n";
			message += e.getMessage();
			return dispatchToErrorPage(request, mapping, message);
	}
	}
	
	/**
	 * Uses a fresh job populated from the request parameters as the search criteria. The results
	 * go to the list page under "jobs".
	 */
	public ActionForward myBackgroundJobs(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		BackgroundJobVO job = new BackgroundJobVO();		
		try {
		
			RequestUtils.populate(job, request);
			BackgroundServicesDelegate delegate = 
				(BackgroundServicesDelegate)getDelegate(BackgroundServicesDelegate.class, request, response);
					
			List jobs = delegate.searchBackgroundJob(job);
			request.setAttribute("jobs", jobs);
			
		} catch (ConstraintException appe) {
			// Constraint failures return to the list page with the exception for display. They are
			// caught before the general ApplicationException, so they never reach the global error
			// page.
			request.setAttribute("exception", appe);
			return mapping.findForward("background_list");
		} catch(BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");	
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			// Any other exception is wrapped in a ClientException with fixed text, so the global
			// error page always receives an ApplicationException.
			ApplicationException exWrap = new ClientException(
			"Ett oväntat feluppstod vid sökandet efter anläggningar för mätarbyte fjärr.", 
			"Oväntat fel","" + this.getClass().getName() + "searchSitesForRollOut()", "KSS",
			e);
			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward("background_list");
	}
	
	/**
	 * The job to remove is identified from the request parameters. On success, it rebuilds the
	 * list through myBackgroundJobs, so the response shows the remaining jobs.
	 */
	public ActionForward removeBackgroundJob(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		BackgroundJobVO job = new BackgroundJobVO();		
		try {
		
			RequestUtils.populate(job, request);
			BackgroundServicesDelegate delegate = 
				(BackgroundServicesDelegate)getDelegate(BackgroundServicesDelegate.class, request, response);
					
			delegate.removeBackgroundJob(job);
			
			return myBackgroundJobs(mapping, form, request, response);
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("background_list");
		} catch(BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");	
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
			"Ett oväntat feluppstod vid sökandet efter anläggningar för mätarbyte fjärr.", 
			"Oväntat fel","" + this.getClass().getName() + "searchSitesForRollOut()", "KSS",
			e);
			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
	}
	
	public ActionForward viewBackgroundLog(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		BackgroundJobVO job = new BackgroundJobVO();		
		try {
		
			RequestUtils.populate(job, request);
			BackgroundServicesDelegate delegate = 
				(BackgroundServicesDelegate)getDelegate(BackgroundServicesDelegate.class, request, response);
					
			List logs = delegate.viewBackgroundLog(job);
			
			// The request gets the job populated from the parameters, not a copy loaded from the
			// service.
			request.setAttribute("job", job);
			request.setAttribute("logs", logs);			
			
			return mapping.findForward("background_log");
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("background_log");
		} catch(BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");	
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
			"Ett oväntat feluppstod vid sökandet efter anläggningar för mätarbyte fjärr.", 
			"Oväntat fel","" + this.getClass().getName() + "searchSitesForRollOut()", "KSS",
			e);
			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
	}
	
	/**
	 * Reloads a finished background job by jobId and lets the job's own manager render its
	 * outcome. A blank or missing jobId goes straight to the error page, without an exception
	 * text.
	 */
	public ActionForward dispatchToPresentationPage(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		try {
				
			if (request.getParameter("jobId") == null || request.getParameter("jobId").equals("")) {
				String message = this.getClass().getName() + ".runInBackground \r\n";
				message += "backgroundActionManager=" + request.getParameter("backgroundActionManager") + "\r\t";
				message += "dispatchPage=" + request.getParameter("dispatchPage") + " mapped to "+mapping.findForward(request.getParameter("dispatchPage"))+"\r\n";
				return dispatchToErrorPage(request, mapping, message);
			}

			BackgroundJobVO job = new BackgroundJobVO();
			RequestUtils.populate(job, request);

			BackgroundService service = BackgroundJobUtil
					.getBackgroundService(request.getRemoteUser());
			
			// The lookup key comes from the request parameters copied into a fresh job; the
			// service's result replaces that job.
			job = service.getBackgroundJobById(job);

			Class<?> cn = job.getBackgoundActionManager();

			// Recreates the manager from the class name stored when the job was started, so the
			// same manager that prepared the data now presents it.
			BackgroundActionManager am = (BackgroundActionManager) cn.newInstance();
			
			try {		
				// A job that failed in the background stores its exception in the data under
				// "Exception"; its presence selects the error path.
				Exception e = (Exception)job.getJobData().getData("Exception");
				if (e != null) {
					ActionForward af = am.handleException(mapping, request, response, 
							new BackgroundJobException(e, job.getJobData()));
					if (af != null) {
						// The job is removed only when the manager produced a forward.
						// removeBackgroundJob reads the same jobId parameter, and its own list
						// forward is ignored.
						removeBackgroundJob(mapping, form, request, response);
					}
					return af;
				} else {
					ActionForward af = am.afterBackgroundProcess(job.getJobData(), mapping, request, response);
					// After a success the job is also kept when the request attribute
					// doNotRemoveBackgroundJob is "true" in any letter case. It is read after
					// afterBackgroundProcess has run.
					if( af != null && !"true".equalsIgnoreCase( (String)request.getAttribute("doNotRemoveBackgroundJob") ) ) {
						removeBackgroundJob(mapping, form, request, response);
					}
					return af;
				}
			}  catch (BackgroundJobException e) {
				return am.handleException(mapping, request, response, e);
			} 

		} catch (Exception e) {
			String message = this.getClass().getName() + ".runInBackground \r\n";
			message += "backgroundActionManager=" + request.getParameter("backgroundActionManager") + "\r\t";
			message += "dispatchPage=" + request.getParameter("dispatchPage") + " mapped to "+mapping.findForward(request.getParameter("dispatchPage"))+"\r\n";
			message += e.getMessage();
			return dispatchToErrorPage(request, mapping, message);
		}

	}
	
	/**
	 * Wraps the message in a ClientException under the standard JSP exception attribute and
	 * forwards to "globalErrorPage"; the mapping must define that forward.
	 */
	protected ActionForward dispatchToErrorPage(HttpServletRequest request, ActionMapping mapping, String message) {
		ApplicationException exWrap = new ClientException(
				message, 
				"Oväntat fel",
				this.getClass().getName() + "runInBackground()", "KSS");
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");

	}
}

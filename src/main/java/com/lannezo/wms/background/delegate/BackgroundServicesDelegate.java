package com.lannezo.wms.background.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.background.BackgroundJobVO;

import java.util.List;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.batchprocess.itf.BackgroundService;
import se.melritix.kss.ejb.service.batchprocess.itf.BackgroundServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Thin client-side wrapper around the BackgroundService EJB that turns remote and container
 * failures into this application's exception types. service stays null until init has run.
 */
public class BackgroundServicesDelegate extends BaseDelegate {
	BackgroundService service = null;

	// Inits the Business Delegate
	public void init(FortumGenericPrincipal userPrincipal)
			throws ClientException {
		// super.init must run before lookUpHome, because the lookup belongs to the base delegate
		// set up there.
		try {
			super.init(userPrincipal);
			BackgroundServiceHome home = (BackgroundServiceHome) lookUpHome(
					BackgroundServiceHome.class,
					"ejb/service/batchprocess/BackgroundService");
			// A new bean instance is created on every init call; it replaces any earlier one held
			// in service.
			service = home.create();

		} catch (ClientException e1) {
			// A ClientException is logged and rethrown unchanged, so its original message reaches
			// the caller.
			BaseLogHandler.error(BackgroundServicesDelegate.class.getName(),
					true, e1);
			throw e1;
		} catch (Exception e) {
			String msg = "Exception in PlanRollOutServicesDelegate, could not look up BackgroundServicesDelegate: "
					+ e.getMessage();
			BaseLogHandler.error(BackgroundServicesDelegate.class.getName(),
					true, e);
			throw new ClientException(msg);
		}
	}

	// ****************************************Service
	// Delegates**********************************************************
	/**
	 * Find the background jobs matching the search criteria.
	 * 
	 * @param backgroundJobVO
	 *            the search backgroundJobVO
	 * @return List of matching background jobs
	 * @throws ApplicationException
	 *             if there was an error
	 */
	public List searchBackgroundJob(BackgroundJobVO backgroundJobVO)
			throws ApplicationException {
		// If init has not run, service is null and the NullPointerException lands in the Exception
		// branch, not the EJBException one.
		try {
			return service.searchBackgroundJob(backgroundJobVO);

		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred",
					"Unexpected Error", this.getClass().getName()
							+ "searchBackgroundJob()", "Bakgrundshantering",
					ejbe);
		} catch (Exception re) {
			// All other failures, including application exceptions declared by the bean, go
			// through ExceptionParser.parse. The same two-branch pattern repeats in every delegate
			// method below.
			throw ExceptionParser.parse(re);
		}

	}

	/**
	 * Find if a background job is running.
	 * 
	 * @param backgroundJobVO
	 *            the background job
	 * @return boolean if a background job is running or not
	 * @throws ApplicationException
	 *             if there was an error
	 */
	public boolean isBackgroundJobRunning(BackgroundJobVO backgroundJobVO)
			throws ApplicationException {
		try {
			return service.isBackgroundJobRunning(backgroundJobVO);

		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred",
					"Unexpected Error", this.getClass().getName()
							+ "isBackgroundJobRunning()",
					"Bakgrundshantering", ejbe);
		} catch (Exception re) {
			throw ExceptionParser.parse(re);
		}

	}

	/**
	 * View the log of a background job.
	 * 
	 * @param backgroundJobVO
	 *            the background job whose log is viewed
	 * @return List of log entries
	 * @throws ApplicationException
	 *             if there was an error
	 */
	public List viewBackgroundLog(BackgroundJobVO backgroundJobVO)
			throws ApplicationException {
		try {
			return service.viewBackgroundLog(backgroundJobVO);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred",
					"Unexpected Error", this.getClass().getName()
							+ "viewBackgroundLog()", "Bakgrundshantering",
					ejbe);
		} catch (Exception re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Remove a background job from the system.
	 * 
	 * @param backgroundJobVO
	 *            the background job to be removed
	 * @throws ApplicationException
	 *             if there was an error
	 */
	public void removeBackgroundJob(BackgroundJobVO backgroundJobVO)
			throws ApplicationException {
		try {
			service.removeBackgroundJob(backgroundJobVO);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred",
					"Unexpected Error", this.getClass().getName()
							+ "removeBackgroundJob()", "Bakgrundshantering",
					ejbe);
		} catch (Exception re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Find a background job by job id.
	 * 
	 * @param backgroundJobVO
	 *            the background job
	 * @return background job value object
	 * @throws ApplicationException
	 *             if there was an error
	 */
	public BackgroundJobVO getBackgroundJobById(BackgroundJobVO backgroundJobVO)
			throws ApplicationException {
		try {
			return service.getBackgroundJobById(backgroundJobVO);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred",
					"Unexpected Error", this.getClass().getName()
							+ "getBackgroundJobById()", "Bakgrundshantering",
					ejbe);
		} catch (Exception re) {
			throw ExceptionParser.parse(re);
		}
	}
	// ****************************************Service Delegates - END
	// ******************************************************
}

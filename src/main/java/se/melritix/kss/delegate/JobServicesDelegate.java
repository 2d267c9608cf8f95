/*
 * Client-side wrapper around a remote job service: init looks up the service's home interface
 * under a fixed JNDI name, creates a remote object and keeps it in servicesObj, and enqueue,
 * pollJobStatus and getJob each forward their Job to the remote call of the same name. init must
 * run before any other method, because servicesObj stays null until it does. Container and
 * communication failures from each call are turned into a ClientException that carries a Swedish
 * user message, a heading, the calling context and the original exception as cause.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import se.melritix.kss.ejb.service.job.Job;
import se.melritix.kss.ejb.service.job.itf.JobServices;
import se.melritix.kss.ejb.service.job.itf.JobServicesHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Designed to make calls to Services classes using JNDI look up and format
 * Exceptions.
 */
public class JobServicesDelegate extends BaseDelegate {
	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			super.init(principal);
			JobServicesHome home = (JobServicesHome) lookUpHome(JobServicesHome.class,
					"ejb/service/job/JobServices");
			servicesObj = home.create();
		} catch (ClientException ce) {
			throw ce;
		} catch (java.lang.Exception e) {
			// Other failures, such as a missing JNDI entry or a failing create, are logged before
			// being wrapped.
			BaseLogHandler.error("se.melritix.kss.delegate.JobServicesDelegate", true, e);
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs. Det gick inte att instantiera ett delegate-objekt för jobbhanteringstjänsterna.",
					"Applikationsfel", getClass().getName()
							+ "()", "Focus", e);
		}
	}

	/**
	 * Sends a job request to the job service. The job can then be polled for status and retrieved with getJob.
	 */
	public void enqueue(Job jobToQueue) throws ApplicationException {
		try {
			servicesObj.sendJobRequest(jobToQueue);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod när jobbet skulle läggas på kö.",
					"Oväntat fel", getClass().getName()
							+ ".enqueue()", "Focus", ejbe);
		} catch (java.rmi.RemoteException re) {
			throw new ClientException(
					"Ett datakommunikationsfel uppstod när jobbet skulle läggas på kö.",
					"Oväntat fel", getClass().getName()
							+ ".enqueue()", "Focus", re);
		}
	}

	/**
	 * Ask the server for the status of a job
	 */
	public int pollJobStatus(Job jobToPoll) throws ApplicationException {
		try {
			// The int status comes straight from the server and is not interpreted here.
			return servicesObj.pollJobStatus(jobToPoll);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod när jobbets status skulle hämtas.",
					"Oväntat fel", getClass().getName()
							+ ".pollJobStatus()", "Focus", ejbe);
		} catch (java.rmi.RemoteException re) {
			throw new ClientException(
					"Ett datakommunikationsfel uppstod när jobbets status skulle hämtas..",
					"Oväntat fel", getClass().getName()
							+ ".pollJobStatus()", "Focus", re);
		}
	}

	/**
	 * Returns the Job the server sends back rather than the argument; the context string here is a
	 * fixed literal, so subclasses still report JobServicesDelegate.
	 */
	public Job getJob(Job jobToGet) throws ApplicationException {
		try {
			return servicesObj.getJob(jobToGet);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod när jobbet skulle hämtas.",
					"Oväntat fel", "JobServicesDelegate.getJob()", "Focus", ejbe);
		} catch (java.rmi.RemoteException re) {
			throw new ClientException(
					"Ett datakommunikationsfel uppstod när jobbet skulle hämtas.",
					"Kommunikationsfel", "JobServicesDelegate.getJob()", "Focus", re);
		}
	}

	/**
	 * Remote service reference, set only by init and shared by all three forwarding methods.
	 */
	JobServices servicesObj;
}

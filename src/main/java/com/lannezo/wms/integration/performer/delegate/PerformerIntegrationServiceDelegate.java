/*
 * Client-side wrapper around the remote performer integration service bean. init looks up the
 * bean's home interface by name, creates the remote reference and stores it in a field. Every
 * other method forwards its arguments to that reference, so init must run first or those methods
 * throw a NullPointerException. EJBException and RemoteException from forwarded calls become a
 * ClientException carrying a Swedish user message, the title "Oväntat fel", a source method name
 * and "KSS", with the original exception as its cause.
 */
package com.lannezo.wms.integration.performer.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationService;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHome;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

import se.melritix.kss.logging.BaseLogHandler;

public class PerformerIntegrationServiceDelegate extends BaseDelegate {
	/**
	 * Set only by init; null until then.
	 */
	PerformerIntegrationService performerIntegrationService;

	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			super.init(principal);
			PerformerIntegrationServiceHome pishome;
			pishome = (PerformerIntegrationServiceHome) lookUpHome(
					PerformerIntegrationServiceHome.class,
					"ejb/service/integration/performer/PerformerIntegrationService");

			// Creates the remote service instance that all later calls go through.
			performerIntegrationService = pishome.create();
		} catch (ClientException e) {
			throw e;
		} catch (Exception e) {
			BaseLogHandler
					.error(
							"com.lannezo.wms.integration.performer.delegate.PerformerIntegrationServiceDelegate",
							true, e);
			throw new ClientException(
					"Exception in PerformerIntegrationServiceDelegate: "
							+ e.getMessage(), "", "", "", e);
		}

	}

	/**
	 * Returns the service's object for the case id untyped, so callers must cast it.
	 */
	public Object getWorkOrder(String workorderCaseId)
			throws ApplicationException {

		try {
			return performerIntegrationService.getWorkOrder(workorderCaseId);

		} catch (EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod när arbetsorder skulle hämtas.",
					"Oväntat fel", getClass().getName() + ".getWorkorder()",
					"KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException(
					"Ett oväntat fel uppstod när arbetsorder skulle hämtas.",
					"Oväntat fel", getClass().getName() + ".getWorkorder()",
					"KSS", re);
		}
	}

	/**
	 * Hands the report for the given case to the service; nothing is returned, so success shows
	 * only as the absence of an exception.
	 */
	public void receiveWorkorderReport(Object woReport, String workOrderCaseId)
			throws ApplicationException {

		try {
			performerIntegrationService.receiveWorkorderReport(woReport,
					workOrderCaseId);

		} catch (EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod när arbetsorder återrapporteras.",
					"Oväntat fel", getClass().getName()
							+ ".receiveWorkorderReport()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException(
					"Ett oväntat fel uppstod när återrapporteras skulle hämtas.",
					"Oväntat fel", getClass().getName()
							+ ".receiveWorkorderReport()", "KSS", re);
		}
	}

	/**
	 * Forwards the work order, case data and case id to the service's populateAndSaveCase;
	 * failures are wrapped with the same texts and source name as in receiveWorkorderReport.
	 */
	public void populateAndSaveCase(Object workorder,BaseCaseData caseData, String caseId)
	throws ApplicationException {

		try {
			performerIntegrationService.populateAndSaveCase(workorder, caseData, caseId);

		} catch (EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod när arbetsorder återrapporteras.",
					"Oväntat fel", getClass().getName()
							+ ".receiveWorkorderReport()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException(
					"Ett oväntat fel uppstod när återrapporteras skulle hämtas.",
					"Oväntat fel", getClass().getName()
							+ ".receiveWorkorderReport()", "KSS", re);
		}
	}
	
	/**
	 * Returns whether the workorder should be closed when it is reported
	 * manually.
	 */
	public boolean getCloseWorkorderWhenManuallyReported(String caseId)
			throws ApplicationException {

		// Returns the service's answer from getCloseWorkOrderWhenReportedManually unchanged;
		// failures are wrapped as in the report methods.
		try {
			return performerIntegrationService
					.getCloseWorkOrderWhenReportedManually(caseId);

		} catch (EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod när arbetsorder återrapporteras.",
					"Oväntat fel", getClass().getName()
							+ ".receiveWorkorderReport()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException(
					"Ett oväntat fel uppstod när återrapporteras skulle hämtas.",
					"Oväntat fel", getClass().getName()
							+ ".receiveWorkorderReport()", "KSS", re);
		}
	}
}

/*
 * Gives client code a thin facade over two remote EJB services. init looks up and creates an
 * AmmService and a PerformerIntegrationService, and the business methods forward to them.
 * Workorder XML export and workorder report import go through the performer integration service,
 * while the area status query goes to AmmService. Each forwarding method turns EJBException and
 * RemoteException into a ClientException that carries a message, a title and the calling location,
 * so init must succeed before any other method is called.
 */
package com.lannezo.wms.amm.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.amm.ejb.service.itf.AmmService;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceHome;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationService;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHome;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

import se.melritix.kss.logging.BaseLogHandler;

public class AmmServiceDelegate extends
        BaseDelegate
{

	/**
	 * Remote AmmService stub created in init. It stays null until init succeeds, so calling
	 * getAMMAreaStatus before that fails with NullPointerException.
	 */
	AmmService servicesObj;
	/**
	 * Remote performer integration stub, looked up by a literal JNDI name rather than a constant
	 * on its home interface.
	 */
	PerformerIntegrationService performerIntegrationService;

	public void init(FortumGenericPrincipal prop)
			throws ClientException
	{
		try
		{
			super.init(prop);
			AmmServiceHome m_home = (AmmServiceHome) lookUpHome(AmmServiceHome.class,AmmServiceHome.JNDI_NAME);
			// servicesObj is assigned before the performer lookup runs, so if that lookup fails,
			// servicesObj is already set but performerIntegrationService stays null.
			servicesObj = m_home.create();
			PerformerIntegrationServiceHome pishome = (PerformerIntegrationServiceHome) lookUpHome(PerformerIntegrationServiceHome.class,"ejb/service/integration/performer/PerformerIntegrationService");
			performerIntegrationService = pishome.create();
		} catch (ClientException ce)
		{
			// A ClientException from the base init or the lookups is rethrown unchanged, so it is
			// not wrapped a second time.
			throw ce;
		} catch (Exception e)
		{
			// Any other failure, such as a naming error or a CreateException, is logged through
			// BaseLogHandler and then wrapped in a ClientException whose text ends with the
			// original message.
			BaseLogHandler.error("com.lannezo.dsm.delegate.InstallationChangesServiceDelegate",true, e);
			throw new ClientException(
					(new StringBuilder()).append("Exception in InstallationChangesServiceDelegate: ").append(e.getMessage()).toString(), "", "", "", e);
		}
	}

	public byte[] getAmmWorkorderAsXML(String caseId)
			throws ApplicationException
	{
		try
		{
			// Returns the bytes exactly as the performer integration service produces them;
			// nothing is parsed here.
			return performerIntegrationService.getWorkOrderAsXML(caseId);
		} catch (EJBException ejbe)
		{
			throw (new ClientException(
					"Ett oväntat fel uppstod när AMM arbetsorder skulle hämtas som XML.",
					"Oväntat fel", (new StringBuilder()).append(getClass().getName()).append(".getAmmWorkorder()").toString(), "KSS", ejbe));
		} catch (RemoteException re)
		{
			throw (new ClientException(
					"Ett oväntat fel uppstod när AMM arbetsorder skulle hämtas som XML.",
					"Oväntat fel", (new StringBuilder()).append(getClass().getName()).append(".getAmmWorkorder()").toString(), "KSS", re));
		}
	}
	
	public void importAmmWorkorder(WorkOrderReport workorder)
			throws ApplicationException
	{
		try
		{
			// The task id is read from the report's data and passed as its String.valueOf form. A
			// null report or null data throws NullPointerException, which neither catch below
			// handles.
			performerIntegrationService.receiveWorkorderReport(workorder, String.valueOf(workorder.getData().getTaskId()));
		}
		catch (EJBException ejbe)
		{
			throw (new ClientException(
					"Ett oväntat fel uppstod när AMM arbetsorder skulle hämtas.",
					"Oväntat fel", (new StringBuilder()).append(getClass().getName()).append(".getAmmWorkorder()").toString(), "KSS", ejbe));
		}
		catch (RemoteException re)
		{
			throw (new ClientException(
					"Ett oväntat fel uppstod när AMM arbetsorder skulle hämtas.",
					"Oväntat fel", (new StringBuilder()).append(getClass().getName()).append(".getAmmWorkorder()").toString(), "KSS", re));
		}
	}	
	
	public String getAMMAreaStatus(String strInstallationGsrn) throws ApplicationException {
		String ammAreaId=null;
		try {
			// The remote result goes back to the caller unchanged; only EJB and remote failures
			// are translated.
			ammAreaId = servicesObj.getAMMAreaStatus(strInstallationGsrn);
		} catch(EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when searching for amm area related to the installation.", "Unexpected Error",
					getClass().getName()+".getAMMAreaStatus()", "getAMMAreaStatus", ejbe);
		} catch (RemoteException e) {
			throw new ClientException("An unexpected error occurred when searching for amm area related to the installation", "Unexpected Error",
					getClass().getName()+".getAMMAreaStatus()", "getAMMAreaStatus", e);
		}
		return ammAreaId;
		
	}
	
}

package com.lannezo.wms.integration.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.integration.WMSEvent;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * The command checks whether an EDIEL event belonging to the
 * WMSEvent should be enqueued or not. 
 * 
 * Basically, this command will be called from EdielEnqueueWMSEventCommand.
 *
 */
public class EdielEnqueueFilterCommand extends WMSEJBCommandBase
{
	// The event
	private WMSEvent wmsEvent = null;
	// Should we enqueue?
	private boolean shouldEnqueue = false;
	
	public void setWMSEvent(WMSEvent event)
	{
		this.wmsEvent = event;
	}
	
	public boolean enqueue()
	{
		return shouldEnqueue;
	}

	@Override
	protected void myExecute() throws ApplicationException
	{
		// Basic check of the wms-event content
		if (wmsEvent != null)
		{
			// Check if the case type id is null or not, i.e. case-based event or installation-based
			if (wmsEvent.getCaseTypeId() != null)
			{
				// Events "1", "2" and "3" on case types 156, 157 and 151 are never enqueued,
				// whatever the configuration.
				if (("1".equals(wmsEvent.getWmsEdielEvent()) || "2".equals(wmsEvent.getWmsEdielEvent()) || "3".equals(wmsEvent.getWmsEdielEvent()))
					&& (String.valueOf(156).equals(wmsEvent.getCaseTypeId()) || String.valueOf(157).equals(wmsEvent.getCaseTypeId()) || String.valueOf(151).equals(wmsEvent.getCaseTypeId())))
				{
					// These three case types are ignored for these EDIEL events.
					BaseLogHandler.debug(EdielEnqueueFilterCommand.class.getName(), "enqueueWMSCaseEvent", "Ignoring EDIEL (create/update remote meter change combo) " + wmsEvent.getWmsEdielEvent());
					// The installation is never looked up on this path.
					shouldEnqueue = false;
				}
				else
				{
					// Check it's not a "dummy" installation
					if (! StringUtil.isBlank(wmsEvent.getInstallationId()))
					{
						// Get the installation
						boolean isRegularInstallation = isRegularInstallation(wmsEvent.getInstallationId(), wmsEvent.getNetwork());
						
						// With global enqueueing off, nothing is enqueued; with it on,
						// installations with calculation method "0" pass only if dummy events are
						// enabled.
						shouldEnqueue = isEnqueueWMSEvents() 
											&& (isRegularInstallation || isEnqueueWMSDummyEvents());
					}
					else
					{
						// Without an installation id no dummy check is possible, so only the
						// global setting decides.
						shouldEnqueue = isEnqueueWMSEvents();
					}
				}
			}
			else
			{
				// Check it's not a "dummy" installation
				if (! StringUtil.isBlank(wmsEvent.getInstallationId()))
				{
					// Get the installation
					boolean isRegularInstallation = isRegularInstallation(wmsEvent.getInstallationId(), wmsEvent.getNetwork());
					
					// Same rule as for case events: installation-based events pass the same global
					// and dummy checks.
					shouldEnqueue = isEnqueueWMSEvents() 
										&& (isRegularInstallation || isEnqueueWMSDummyEvents());
				}
				else
				{
					shouldEnqueue = isEnqueueWMSEvents();
				}			
			}
		}
		else
		{
			// A missing event is an error rather than a silent "do not enqueue".
			throw new ApplicationException("Missing input parameters: 'wmsEvent = null'.");
		}
	}
	
	/**
	 * Checks whether the installation has a regular (non-dummy) calculation method.
	 * 
	 * @param installationId
	 * @param network
	 * @return true if the installation is regular
	 * @throws ApplicationException
	 */
	private boolean isRegularInstallation(String installationId, String network) throws ApplicationException
	{
		// Get the installation for the case
		InstallationServiceLocal installationService = getInstallationService();
		// A null result from the lookup would cause a NullPointerException on the next line.
		InstallationBeanData installationData = installationService.getInstallation(installationId, network);
		boolean isRegularInstallation = isRegularInstallationCalculation(installationData.getICalculationMethod());
		return isRegularInstallation;
	}

	/**
	 * Returns true if it was no dummy installation calculationmethod, false if not.
	 * 
	 * @param calculationMethod
	 * @return true for a regular calculation method
	 */
	private boolean isRegularInstallationCalculation(String calculationMethod)
	{
		// Only the exact value "0" counts as dummy; null or any other value is regular.
		boolean isRegularInstallation = !"0".equals(calculationMethod);
		return isRegularInstallation;
	}

	/**
	 * Checks if all WMS events should be enqueued for EDIEL.
	 *
	 * @return true if WMS events should be enqueued
	 */
	private boolean isEnqueueWMSEvents()
    {	
		return WMSConfig.getEDIELProperty().enqueueWMSEvents();
    }
	
	/**
	 * Checks if only all dummy WMS events should be enqueued for EDIEL.
	 *
	 * @return true if dummy WMS events should be enqueued
	 */
	private boolean isEnqueueWMSDummyEvents()
	{
		return WMSConfig.getEDIELProperty().enqueueDummyWMSEvents();
	}
}

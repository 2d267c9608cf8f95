/*
 * Declares the one operation that sends an installation's added services, state, user and request
 * start date to the energy panel.
 */
package com.lannezo.wms.integration.energypanel;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Date;

public interface EnergyPanelController 
{

	public void sendSetProductConfiguration(Collection addedServices, String installationId, String state, Date stateDate, String user, Date dateToStartRequest) throws ApplicationException;
	

}

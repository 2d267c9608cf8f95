/*
 * No-op controller used when the energy panel property is inactive or sending is switched off;
 * each send call returns without doing anything.
 */
package com.lannezo.wms.integration.energypanel;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Date;

public class EnergyPanelControllerFactoryDummyImpl extends EnergyPanelControllerFactory
{

	EnergyPanelControllerFactoryDummyImpl()
	{
	}

	public void sendSetProductConfiguration(Collection addedServices, String installationId, String state, Date stateDate, String user, Date dateToStartRequest) throws ApplicationException
	{
	}
	
}

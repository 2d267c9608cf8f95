/*
 * Takes an installation record and passes it to updateOrCreateInstallation on a newly created
 * installation service bean from the inherited home, returning whatever record that call gives
 * back.
 */
package com.norlelor.wms.ext.service.internalintegration;

import com.norlelor.wms.ext.service.CABDeliverySiteIntegrationService;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.external.cab.FocusCabServiceBean;

public class CABDeliverySiteIntegrationServiceIntImpl extends FocusCabServiceBean implements CABDeliverySiteIntegrationService
{

	    public InstallationBeanData writeDeliverySite(InstallationBeanData installationToWrite) throws ApplicationException  {
	    	try
	    	{
				return getInstallationServiceHome().create().updateOrCreateInstallation(installationToWrite);
			}
	    	catch (CreateException e)
	    	{
	    		// A failure to create the service bean reaches the caller as a ClientException
	    		// that wraps the original CreateException.
	    		throw new ClientException(e);
	    	}
	    }
	    
}

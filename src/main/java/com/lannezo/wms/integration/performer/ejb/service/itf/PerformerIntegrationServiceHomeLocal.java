/*
 * Local home for the same bean; create() returns PerformerIntegrationServiceLocal and declares no
 * RemoteException.
 */
package com.lannezo.wms.integration.performer.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home interface for PerformerIntegrationService Stateless session bean.
 */
public interface PerformerIntegrationServiceHomeLocal 
	extends EJBLocalHome 
{
    public static final String COMP_NAME = "java:comp/env/ejb/PerformerIntegrationServiceBeanLocal";
    /**
     * Global JNDI name, told apart from the remote home's by its Local suffix.
     */
    public static final String JNDI_NAME = "ejb/service/integration/performer/PerformerIntegrationServiceLocal";

	public PerformerIntegrationServiceLocal create() throws CreateException;
}

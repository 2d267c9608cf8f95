/*
 * Remote home for the performer integration bean; create() returns the remote
 * PerformerIntegrationService.
 */
package com.lannezo.wms.integration.performer.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface för PerformerIntegrationService Stateless session bean.
 */
public interface PerformerIntegrationServiceHome 
	extends EJBHome 
{
    /**
     * Reference name in the component's own java:comp/env namespace, next to the global JNDI name
     * below.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PerformerIntegrationServiceBean";
    public static final String JNDI_NAME = "ejb/service/integration/performer/PerformerIntegrationService";

	public PerformerIntegrationService create() throws CreateException, RemoteException;
}

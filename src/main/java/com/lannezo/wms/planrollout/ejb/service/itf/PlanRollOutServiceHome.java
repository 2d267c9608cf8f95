package com.lannezo.wms.planrollout.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Service used to control the roll out batches.
 */

public interface PlanRollOutServiceHome extends EJBHome
{
    /**
     * Component-environment name for lookups made from inside a component; it resolves only
     * through that component's ejb reference.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PlanRollOutServiceBean";
    /**
     * Global JNDI name for remote clients; it must match the name the bean is deployed under.
     */
    public static final String JNDI_NAME = "ejb/service/PlanRollOutService";

    /**
     * Creates an instance of the service.
     * 
     * @return service instance.
     * @throws CreateException error creating the service
     * @throws RemoteException error locating or creating the service
     */
    public PlanRollOutService create() throws CreateException, RemoteException;
}

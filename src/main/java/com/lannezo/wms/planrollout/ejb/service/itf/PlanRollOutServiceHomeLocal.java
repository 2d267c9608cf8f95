/*
 * Local home through which in-process callers obtain PlanRollOutServiceLocal instances, under
 * these lookup names.
 */
package com.lannezo.wms.planrollout.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PlanRollOutServiceHomeLocal extends EJBLocalHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/PlanRollOutServiceBeanLocal";
    public static final String JNDI_NAME = "ejb/service/PlanRollOutServiceLocal";
    /**
     * Being local, creation declares no RemoteException.
     */
    PlanRollOutServiceLocal create() throws CreateException;
}

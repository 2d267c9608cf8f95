/*
 * Remote home interface whose create() returns a GeneralAdministrationService. COMP_NAME is the
 * name under java:comp/env, and JNDI_NAME is the global name for lookups.
 */
package com.lannezo.wms.administration.general.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface GeneralAdministrationServiceHome extends EJBHome {
    
    public static final String COMP_NAME = "java:comp/env/ejb/GeneralAdministrationServiceBean";
    
    public static final String JNDI_NAME =  "ejb/service/general/GeneralAdministrationService";

    
    public GeneralAdministrationService create() throws CreateException, RemoteException;   
    
}

/*
 * Local home interface whose create() returns a GeneralAdministrationServiceLocal without
 * RemoteException. Its COMP_NAME and JNDI_NAME are the local counterparts of the remote home's
 * names.
 */
package com.lannezo.wms.administration.general.ejb.service;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface GeneralAdministrationServiceHomeLocal  extends EJBLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/GeneralAdministrationServiceBeanLocal";
    
    public static final String JNDI_NAME =  "ejb/service/general/GeneralAdministrationServiceLocal";

    public GeneralAdministrationServiceLocal create() throws CreateException;    

}

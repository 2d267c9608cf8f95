package se.melritix.kss.ejb.service.acsadmin.acsgroup.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
* This interface is for lookup of the Remote Object , Home interface.
*
*/
public interface AcsGroupServicesHome extends EJBHome {
        /**
         * COMP_NAME is the caller's java:comp/env reference name, while JNDI_NAME is the global
         * name; lookups must use the one that matches their context.
         */
        public static final String COMP_NAME = "java:comp/env/ejb/AcsGroupServicesBean";
        public static final String JNDI_NAME = "ejb/service/acsadmin/acsgroup/AcsGroupServices";
    
        public AcsGroupServices create() throws CreateException, RemoteException ;
}

package se.melritix.kss.ejb.service.acsadmin.acsgroup.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
* This interface is for lookup of the Local Object , Local Home interface.
*
*/

public interface AcsGroupServicesHomeLocal extends EJBLocalHome {
        /**
         * Local home names differ from the remote ones by the Local suffix, so a local lookup with
         * the remote name would return the wrong home type.
         */
        public static final String COMP_NAME = "java:comp/env/ejb/AcsGroupServicesBeanLocal";
        public static final String JNDI_NAME = "ejb/service/acsadmin/acsgroup/AcsGroupServicesLocal";
        
        public AcsGroupServicesLocal create() throws CreateException;
}

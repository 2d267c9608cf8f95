/*
 * Declares the local home that creates AcsUserServicesLocal; AcsUserUtil looks it up by COMP_NAME
 * through EJBHomeFactory and then calls create().
 */
package se.melritix.kss.ejb.service.acsadmin.acsuser.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AcsUserServicesHomeLocal extends EJBLocalHome {

    public String COMP_NAME = "java:comp/env/ejb/AcsUserServicesBeanLocal";


    public String JNDI_NAME = "ejb/service/acsadmin/acsuser/AcsUserServicesLocal";

    public AcsUserServicesLocal create()
            throws CreateException;

}

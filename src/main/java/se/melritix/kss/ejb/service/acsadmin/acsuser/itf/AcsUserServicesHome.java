/*
 * Declares the remote home that creates AcsUserServices, together with the two names under which
 * the home is looked up.
 */
package se.melritix.kss.ejb.service.acsadmin.acsuser.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AcsUserServicesHome  extends EJBHome {

    public String COMP_NAME = "java:comp/env/ejb/AcsUserServicesBean";


    public String JNDI_NAME = "ejb/service/acsadmin/acsuser/AcsUserServices";

    public AcsUserServices create()
            throws CreateException,  RemoteException;

}

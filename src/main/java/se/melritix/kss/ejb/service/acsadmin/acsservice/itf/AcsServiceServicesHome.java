package se.melritix.kss.ejb.service.acsadmin.acsservice.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for Enterprise Bean: AcsServiceServices
 */
public interface AcsServiceServicesHome extends EJBHome {
/**
 * COMP_NAME is the environment reference name; JNDI_NAME is the global binding and must match the
 * jndi-name in the bean tag.
 */
public static final String COMP_NAME = "java:comp/env/ejb/AcsServiceServicesBean";
public static final String JNDI_NAME = "ejb/service/acsadmin/acsservice/AcsServiceServices";

    /**
     * Creates a default instance of Session Bean: AcsServiceServices
     */
    public AcsServiceServices create()
        throws CreateException, RemoteException ;
}

package se.melritix.kss.external.smr.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * This is the home interface for SmrService enterprise bean.
 */
public interface SmrServiceHome extends EJBHome {
    /**
     * Environment-relative name, resolvable only inside a component that declares this EJB
     * reference.
     */
    String COMP_NAME = "java:comp/env/ejb/SmrServiceBean";

    /**
     * Global JNDI name; it must match the binding in the deployment descriptor or lookups fail.
     */
    String JNDI_NAME = "ejb/service/external/smr/SmrService";

    SmrService create() throws CreateException, RemoteException;

}

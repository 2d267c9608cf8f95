package se.melritix.kss.ejb.service.callcenter.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the callcenter service. Callers must run in the same JVM, and create() throws no
 * RemoteException.
 */
public interface CallcenterServiceHomeLocal extends EJBLocalHome {

    /**
     * Component-scoped name, which only resolves where an ejb-local-ref with this name is
     * declared.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/CallcenterServiceBeanLocal";

    /**     * Use as argument in Context.lookup() when locating the local home interface
     */
    public static final String JNDI_NAME = "ejb/service/callcenter/CallcenterServiceLocal";

    /**     * Creates a new service
     */
    public CallcenterServiceLocal create() throws CreateException;
}

package se.melritix.kss.ejb.service.callcenter.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CallcenterServiceHome extends EJBHome {

    /**
     * Name under the component's own environment, which must match an ejb-ref in the deployment
     * descriptor. JNDI_NAME is the global name instead.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/CallcenterServiceBean";

    /**     * Use as argument in Context.lookup() when locating the remote home interface
     */
    public static final String JNDI_NAME = "ejb/service/callcenter/CallcenterService";

    /**     * Creates a new service
     */
    public CallcenterService create() throws CreateException,RemoteException;
}

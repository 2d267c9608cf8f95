package se.melritix.kss.ejb.service.caseperformer.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the case performer service. create() is matched by the no-argument ejbCreate in
 * CasePerformerServiceBeanSession.
 */
public interface CasePerformerServiceHome extends EJBHome{
    
    /**
     * Component-scoped name, which requires a matching ejb-ref in the deployment descriptor.
     */
    public static final String COMP_NAME="java:comp/env/ejb/CasePerformerServiceBean";
    
/**
     * Use as argument in Context.lookup() when locating the remote home interface
     */
    public static final String JNDI_NAME="ejb/service/caseperformer/CasePerformerService";
    
/**
     * Creates a new service
     */
    public CasePerformerService create()
        throws CreateException, RemoteException;
}

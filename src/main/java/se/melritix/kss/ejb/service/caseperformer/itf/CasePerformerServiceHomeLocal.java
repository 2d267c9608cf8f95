package se.melritix.kss.ejb.service.caseperformer.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the case performer service, for callers in the same JVM only.
 */
public interface CasePerformerServiceHomeLocal extends EJBLocalHome{
    
    /**
     * Component-scoped name, which requires a matching ejb-local-ref in the deployment descriptor.
     */
    public static final String COMP_NAME="java:comp/env/ejb/CasePerformerServiceBeanLocal";
    
/**
     * Use as argument in Context.lookup() when locating the local home interface
     */
    public static final String JNDI_NAME="ejb/service/caseperformer/CasePerformerServiceLocal";
    
/**
     * Creates a new service
     */
    public CasePerformerServiceLocal create()
        throws CreateException;
}

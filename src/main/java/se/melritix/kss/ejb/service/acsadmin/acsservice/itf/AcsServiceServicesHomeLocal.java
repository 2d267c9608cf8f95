package se.melritix.kss.ejb.service.acsadmin.acsservice.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for Enterprise Bean: AcsServiceServices
 */
public interface AcsServiceServicesHomeLocal extends EJBLocalHome {
   /**
    * These names must match local-jndi-name in the bean tag, or local lookups fail.
    */
   public static final String COMP_NAME = "java:comp/env/ejb/AcsServiceServicesBeanLocal";
   public static final String JNDI_NAME="ejb/service/acsadmin/acsservice/AcsServiceServicesLocal";
    /**
     * Creates a default instance of Session Bean: AcsServiceServices
     */
    public AcsServiceServicesLocal create()
        throws CreateException;
}

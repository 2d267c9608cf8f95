package se.melritix.kss.ejb.entity.instactor.itf;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorPK;

/**
 * Local home interface for Enterprise Bean: InstActor
 */
public interface InstActorLocalHome extends javax.ejb.EJBLocalHome {    
    /**
     * This is the local home's entry in the component environment. It is separate from the remote
     * home's "InstActorBean" entry.
     */
    static public final String COMP_NAME = "java:comp/env/ejb/InstActorBeanLocal";
    /**
     * Global JNDI name of the local home. It must match the deployment binding.
     */
    static public final String JNDI_NAME = "ejb/entity/instactor/InstActorLocal";

/**
 * Creates an instance from bean data for Entity Bean: InstActor
 */
   public InstActorLocal create(InstActorBeanData pData) throws javax.ejb.CreateException;
/**
 * Finds an instance using a key for Entity Bean: InstActor
 */
   public InstActorLocal findByPrimaryKey(InstActorPK pPk)
      throws javax.ejb.FinderException;
   
   
 /**
  * Finds an instance using a set of keys for Entity Bean: InstActor
  */
    public InstActorLocal findByData( InstActorBeanData pData ) throws javax.ejb.FinderException;
}

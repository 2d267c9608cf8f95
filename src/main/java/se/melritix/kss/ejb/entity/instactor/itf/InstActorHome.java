package se.melritix.kss.ejb.entity.instactor.itf;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorPK;

/**
 * Home interface for Enterprise Bean: InstActor
 */
public interface InstActorHome extends javax.ejb.EJBHome
{
    // The name of the component in JNDI.
    static public final String COMP_NAME = "java:comp/env/ejb/InstActorBean";
    // The name of the bean in the JNDI name-space.
    static public final String JNDI_NAME = "ejb/entity/instactor/InstActor";

/**
 * Creates an instance from bean data for Entity Bean: InstActor
 */
   public InstActor create(InstActorBeanData pData) throws java.rmi.RemoteException, javax.ejb.CreateException;


/**
 * Finds an instance using a key for Entity Bean: InstActor
 */
   public InstActor findByPrimaryKey(InstActorPK pPk)
      throws java.rmi.RemoteException, javax.ejb.FinderException;


/**
 * Finds an instance using a set of keys for Entity Bean: InstActor
 */
public InstActor findByData( InstActorBeanData pData ) throws java.rmi.RemoteException, javax.ejb.FinderException;
}

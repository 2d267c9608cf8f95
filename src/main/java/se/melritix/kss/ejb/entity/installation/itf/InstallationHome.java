package se.melritix.kss.ejb.entity.installation.itf;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;

/**
 * Home interface for Enterprise Bean: Installation
 */
public interface InstallationHome extends javax.ejb.EJBHome
{
    /**
     * Component environment name for the remote home.
     */
    static public final String COMP_NAME = "java:comp/env/ejb/InstallationBean";
    /**
     * Global JNDI name of the remote home. It must match the deployment binding.
     */
    static public final String JNDI_NAME = "ejb/entity/installation/Installation";

/**
 * Creates an instance from bean data for Entity Bean: Installation
 */
   public Installation create(InstallationBeanData pData) throws java.rmi.RemoteException, javax.ejb.CreateException;

/**
 * Finds an instance using a key for Entity Bean: Installation
 */
   public Installation findByPrimaryKey(InstallationPK pPk)
      throws java.rmi.RemoteException, javax.ejb.FinderException;
   
   /**
    * Multi-row finders. They return a Collection rather than one bean, so there is no single-match
    * guarantee.
    */
   public java.util.Collection findByIInstallationIdOld(String pIId) throws java.rmi.RemoteException, javax.ejb.FinderException;
   /**
    * Search by bean data. It may return several installations.
    */
   public java.util.Collection findByData(InstallationBeanData data) throws java.rmi.RemoteException, javax.ejb.FinderException;
   /**
    * Installation id only, without the network, so the result may hold one entry per network.
    */
   public java.util.Collection findByIInstallationId(String pInstId) throws java.rmi.RemoteException, javax.ejb.FinderException;
}

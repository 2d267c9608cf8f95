/*
 * Remote home for the installation category code entity: clients create one from a data holder or
 * look one up by its primary key, and every call may also fail with RemoteException.
 */
package se.melritix.kss.ejb.entity.installationcategorycode.itf;

import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodeBeanData;
import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodePK;

public interface InstallationCategoryCodeHome extends javax.ejb.EJBHome {
  
    /**
     * COMP_NAME is resolved relative to the component's environment, and JNDI_NAME in the global
     * naming tree.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/InstallationCategoryCodeBean";
    public static final String JNDI_NAME = "ejb/entity/installationcategorycode/InstallationCategoryCode";
  /**
   * CREATE
   */
  public InstallationCategoryCode create(InstallationCategoryCodeBeanData dataHolder)
    throws java.rmi.RemoteException, javax.ejb.CreateException;
  
  /**
   * FINDBYPRIMARYKEY
   */
  public InstallationCategoryCode findByPrimaryKey(InstallationCategoryCodePK     
                                                InstallationCategoryCodePK   
                                                )
    throws java.rmi.RemoteException, javax.ejb.FinderException;
  
}

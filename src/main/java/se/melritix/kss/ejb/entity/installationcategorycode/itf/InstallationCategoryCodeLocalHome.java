/*
 * Local counterpart of the remote home for the same entity: it declares no RemoteException, and
 * create and find return the local interface.
 */
package se.melritix.kss.ejb.entity.installationcategorycode.itf;

import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodeBeanData;
import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodePK;

public interface InstallationCategoryCodeLocalHome extends javax.ejb.EJBLocalHome {
  /**
   * These names differ from the remote home's by a Local suffix, so both views can be bound side
   * by side.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/InstallationCategoryCodeBeanLocal";
  public static final String JNDI_NAME = "ejb/entity/installationcategorycode/InstallationCategoryCodeLocal";

  /**
   * CREATE
   */
  public InstallationCategoryCodeLocal create(InstallationCategoryCodeBeanData dataHolder)
   throws javax.ejb.CreateException;

  /**
   * FINDBYPRIMARYKEY
   */
  public InstallationCategoryCodeLocal findByPrimaryKey(InstallationCategoryCodePK InstallationCategoryCodePK)
    throws javax.ejb.FinderException;
}

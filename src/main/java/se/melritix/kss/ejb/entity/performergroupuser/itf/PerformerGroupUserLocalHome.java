/*
 * Creates or finds PerformerGroupUser entities for local callers and returns
 * PerformerGroupUserLocal views. It declares only CreateException or FinderException, with no
 * RemoteException.
 */
package se.melritix.kss.ejb.entity.performergroupuser.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserPK;

public interface PerformerGroupUserLocalHome extends EJBLocalHome {

  /**
   * Both names end in Local, which keeps them apart from the remote home's COMP_NAME and
   * JNDI_NAME.
   */
  public static final String COMP_NAME="java:comp/env/ejb/PerformerGroupUserBeanLocal";
  public static final String JNDI_NAME="ejb/entity/performergroupuser/PerformerGroupUserLocal";

  public PerformerGroupUserLocal
    create(PerformerGroupUserBeanData data) throws CreateException;

  public PerformerGroupUserLocal findByPrimaryKey(PerformerGroupUserPK pk)
    throws FinderException;
}

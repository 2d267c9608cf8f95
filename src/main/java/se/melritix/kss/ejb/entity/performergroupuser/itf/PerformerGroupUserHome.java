/*
 * Lets remote clients create an entity from a PerformerGroupUserBeanData or find one by its
 * four-field PerformerGroupUserPK. Both methods return the remote PerformerGroupUser view.
 */
package se.melritix.kss.ejb.entity.performergroupuser.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserPK;

public interface PerformerGroupUserHome extends EJBHome {

  /**
   * COMP_NAME lives under the component's java:comp/env context, while JNDI_NAME carries no such
   * prefix.
   */
  public static final String COMP_NAME="java:comp/env/ejb/PerformerGroupUserBean";
  public static final String JNDI_NAME="ejb/entity/performergroupuser/PerformerGroupUser";

  public PerformerGroupUser
    create(PerformerGroupUserBeanData data) throws RemoteException, CreateException;

  public PerformerGroupUser findByPrimaryKey(PerformerGroupUserPK pk)
    throws RemoteException, FinderException;
}

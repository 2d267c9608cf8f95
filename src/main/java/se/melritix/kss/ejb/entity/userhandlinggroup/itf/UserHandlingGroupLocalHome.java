/*
 * Local home paired with UserHandlingGroupLocal. It creates entities and finds them by primary key
 * within the same JVM, without RemoteException.
 */
package se.melritix.kss.ejb.entity.userhandlinggroup.itf;

import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;
import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupPK;

/**
  * Local Home interface for UserHandlingGroupBean
*/
public interface UserHandlingGroupLocalHome extends javax.ejb.EJBLocalHome {

  /**
   * The Local suffix keeps this name distinct from the remote home's, so both can be bound at
   * once.
   */
  public final static String COMP_NAME = "java:comp/env/ejb/UserHandlingGroupBeanLocal";

  public final static String JNDI_NAME = "ejb/entity/userhandlinggroup/UserHandlingGroupBeanLocal";

  UserHandlingGroupLocal create(UserHandlingGroupBeanData beanData) throws javax.ejb.CreateException;

  /**
   * FinderException signals that the lookup failed.
   */
  UserHandlingGroupLocal findByPrimaryKey(UserHandlingGroupPK primaryKey) throws javax.ejb.FinderException;
}

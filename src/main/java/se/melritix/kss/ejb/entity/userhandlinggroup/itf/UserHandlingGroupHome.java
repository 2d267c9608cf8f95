/*
 * Remote home that creates user handling group entities from a data object or looks one up by its
 * primary key class. Both methods return the remote interface.
 */
package se.melritix.kss.ejb.entity.userhandlinggroup.itf;

import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;
import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupPK;

/**
  * Home interface for UserHandlingGroupBean
*/
public interface UserHandlingGroupHome extends javax.ejb.EJBHome {

  /**
   * Name looked up inside the calling component's own environment, unlike the global JNDI_NAME
   * below.
   */
  public final static String COMP_NAME = "java:comp/env/ejb/UserHandlingGroupBean";

  public final static String JNDI_NAME = "ejb/entity/userhandlinggroup/UserHandlingGroupBean";

  UserHandlingGroup create(UserHandlingGroupBeanData beanData) throws java.rmi.RemoteException, javax.ejb.CreateException;

  /**
   * Declares FinderException for a failed lookup.
   */
  UserHandlingGroup findByPrimaryKey(UserHandlingGroupPK primaryKey) throws java.rmi.RemoteException, javax.ejb.FinderException;
}

/*
 * Remote home interface that creates ConInspection entities from a data holder plus a
 * ConInspectionPK key, and finds them by key or through findByCriteria; COMP_NAME and JNDI_NAME
 * are the names under which it is looked up.
 */
package se.melritix.kss.ejb.entity.cases.coninspection.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionPK;

public interface ConInspectionHome extends javax.ejb.EJBHome {

  static final String COMP_NAME = "java:comp/env/ejb/ConInspectionBean";
  static final String JNDI_NAME = "ejb/entity/cases/coninspection/ConInspection";

  ConInspection create(ConInspectionBeanData data, ConInspectionPK objKey) throws RemoteException, CreateException;

  ConInspection findByPrimaryKey(ConInspectionPK objKey) throws RemoteException, FinderException;

  Collection findByCriteria() throws RemoteException, FinderException;

}

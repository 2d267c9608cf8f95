/*
 * Local home interface for ConInspectionLocal, mirroring ConInspectionHome: create from a data
 * holder and key, find by key or by findByCriteria, with COMP_NAME and JNDI_NAME for lookup and no
 * RemoteException on any method.
 */
package se.melritix.kss.ejb.entity.cases.coninspection.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionPK;

public interface ConInspectionLocalHome extends javax.ejb.EJBLocalHome {

  static final String COMP_NAME = "java:comp/env/ejb/ConInspectionBeanLocal";
  static final String JNDI_NAME = "ejb/entity/cases/coninspection/ConInspectionLocal";

  ConInspectionLocal create(ConInspectionBeanData Data, ConInspectionPK objKey) throws CreateException;
  ConInspectionLocal findByPrimaryKey(ConInspectionPK objKey) throws FinderException;
  Collection findByCriteria() throws FinderException;
 
}

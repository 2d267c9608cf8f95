/*
 * Local home for the case relation bean: it creates a bean from a data holder and finds beans by
 * CaseRelationPK or by data, with no RemoteException.
 */
package se.melritix.kss.ejb.entity.cases.caserelation.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationBeanData;
import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationPK;

public interface CaseRelationLocalHome extends EJBLocalHome
{
  /**
   * JNDI_NAME differs from the remote home's name only by its Local suffix; COMP_NAME is the
   * java:comp/env reference name.
   */
  public static final String JNDI_NAME = "ejb/entity/cases/caserelation/CaseRelationLocal";
  public static final String COMP_NAME = "java:comp/env/ejb/CaseRelationBeanLocal";

  CaseRelationLocal create(CaseRelationBeanData data) throws CreateException;
  CaseRelationLocal findByPrimaryKey(CaseRelationPK key) throws FinderException;
  Collection findByData(CaseRelationBeanData data) throws FinderException;
}

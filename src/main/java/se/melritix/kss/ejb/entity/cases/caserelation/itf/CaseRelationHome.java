package se.melritix.kss.ejb.entity.cases.caserelation.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationBeanData;
import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationPK;

/**
 * <p><strong>CaseRelationHome</strong> Remote home interface for the case relation entity bean.</p>
 */
public interface CaseRelationHome extends EJBHome
{
  /**
   * This is the global JNDI name that remote clients look up for the home interface.
   */
  public static final String JNDI_NAME = "ejb/entity/cases/caserelation/CaseRelation";

  /**
   * This is the component-environment name, which is only valid inside a component that declares
   * this reference.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/CaseRelationBean";

  /**
   * @param CaseRelationData
   *
   * @return CaseRelation
   *
   * @throws RemoteException
   * @throws CreateException
   *
   */
  CaseRelation create(CaseRelationBeanData CaseRelationData)
    throws RemoteException, CreateException;

  /**
   * @param primaryKey
   *
   * @return CaseRelation
   *
   * @throws RemoteException
   * @throws FinderException
   *
   */
  CaseRelation findByPrimaryKey(CaseRelationPK primaryKey)
    throws RemoteException, FinderException;

  /**
   * @param caseRelationData
   *
   *
   * @return Collection
   *
   * @throws RemoteException
   * @throws FinderException
   *
   */
  Collection findByData(CaseRelationBeanData caseRelationData)
    throws RemoteException, FinderException;
}

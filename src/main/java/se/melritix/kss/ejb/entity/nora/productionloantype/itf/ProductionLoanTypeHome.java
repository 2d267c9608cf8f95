/*
 * Remote home for ProductionLoanType entities. findByPrimaryKey returns an existing entity for a
 * ProductionLoanTypePK, and create builds a new one from a ProductionLoanTypeBeanData holder. The
 * two constants are the names under which the home can be looked up.
 */
package se.melritix.kss.ejb.entity.nora.productionloantype.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypePK;

/**
 * Remote home interface for the ProductionLoanType entity bean.
 */
public interface ProductionLoanTypeHome extends EJBHome
{
  /**
   * Name inside the caller's java:comp/env naming environment, for components that declare an EJB
   * reference to this bean.
   */
  public static final String COMP_NAME="java:comp/env/ejb/ProductionLoanTypeBean";
  /**
   * Global JNDI name of the remote home.
   */
  public static final String JNDI_NAME="ejb/entity/productionloantype/ProductionLoanType";

  /**
   * Finds a ProductionLoanType instance by the instance key.
   */
  public ProductionLoanType findByPrimaryKey(ProductionLoanTypePK key)
    throws RemoteException, FinderException;

  /**
   * Returns the remote interface of the newly created entity; a failed creation is reported as
   * CreateException.
   */
  public ProductionLoanType create(ProductionLoanTypeBeanData data)
      throws CreateException, RemoteException;
}

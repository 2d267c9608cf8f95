/*
 * Local home with the same finder and create methods as the remote home, but returning
 * ProductionLoanTypeLocal and declaring no RemoteException, so only callers in the same JVM can
 * use it.
 */
package se.melritix.kss.ejb.entity.nora.productionloantype.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypePK;

/**
 * Local home interface for the ProductionLoanType entity bean.
 */
public interface ProductionLoanTypeHomeLocal extends EJBLocalHome
{
  /**
   * Name inside the caller's java:comp/env environment for a local EJB reference.
   */
  public static final String COMP_NAME="java:comp/env/ejb/ProductionLoanTypeBeanLocal";
  /**
   * Global JNDI name of the local home.
   */
  public static final String JNDI_NAME="ejb/entity/productionloantype/ProductionLoanTypeLocal";

  /**
   * Finds a ProductionLoanType instance by the instance key.
   */
  public ProductionLoanTypeLocal findByPrimaryKey(ProductionLoanTypePK key)
    throws FinderException;

  /**
   * Returns the local interface of the new entity; a failed creation is reported as
   * CreateException.
   */
  public ProductionLoanTypeLocal create(ProductionLoanTypeBeanData data)
      throws CreateException;
}

package se.melritix.kss.ejb.entity.nora.productionloantype.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypeBeanData;

/**
 * Local interface for the ProductionLoanType entity bean.
 */
public interface ProductionLoanTypeLocal extends EJBLocalObject
{

  /**
   * Local counterpart of the remote setData; no RemoteException is declared because the call stays
   * in one JVM.
   */
  public void setData(ProductionLoanTypeBeanData data);

  /**
   * Local counterpart of the remote getData.
   */
  public ProductionLoanTypeBeanData getData();

  /**
   * Use this method to get the value for the PltName persistent field.
   */
  public java.lang.String getPltName();

  /**
   * Use this method to set the value for the PltName persistent field.
   */
  public void setPltName(java.lang.String pltName);

  /**
   * Use this method to get the value for the PltActive persistent field.
   */
  public java.lang.String getPltActive();

  /**
   * Use this method to set the value for the PltActive persistent field.
   */
  public void setPltActive(java.lang.String pltActive);
}

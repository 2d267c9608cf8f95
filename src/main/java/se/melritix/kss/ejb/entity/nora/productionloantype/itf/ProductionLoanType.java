package se.melritix.kss.ejb.entity.nora.productionloantype.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypeBeanData;

/**
 * Remote interface for the ProductionLoanType entity bean.
 */
public interface ProductionLoanType extends EJBObject
{

  /**
   * Takes every field value in one holder, so a client can update the entity in a single remote
   * call instead of one call per field.
   */
  public void setData(ProductionLoanTypeBeanData data)
    throws RemoteException;

  /**
   * Returns all field values in one holder with a single remote call.
   */
  public ProductionLoanTypeBeanData getData()
    throws RemoteException;

  /**
   * Use this method to get the value for the PltName persistent field.
   */
  public java.lang.String getPltName()
    throws RemoteException;

  /**
   * Use this method to set the value for the PltName persistent field.
   */
  public void setPltName(java.lang.String pltName)
    throws RemoteException;

  /**
   * Use this method to get the value for the PltActive persistent field.
   */
  public java.lang.String getPltActive()
    throws RemoteException;

  /**
   * Use this method to set the value for the PltActive persistent field.
   */
  public void setPltActive(java.lang.String pltActive)
    throws RemoteException;
}

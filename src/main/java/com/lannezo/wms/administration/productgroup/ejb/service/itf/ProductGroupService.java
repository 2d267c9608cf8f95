/*
 * Remote business interface that the delegate calls, with methods matching
 * ProductGroupServiceBean's business methods. Every method also declares RemoteException, which
 * the delegate converts through ExceptionParser.
 */
package com.lannezo.wms.administration.productgroup.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.productgroup.data.ProductGroupData;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface ProductGroupService extends EJBObject {
  /**
   * This method will remove data from the system.
   * 
   * @param data
   */
  public void removeProductGroupData(ProductGroupData data)
      throws ApplicationException, RemoteException;

   
  /**
   * The same ProductGroupData type serves here as the search criteria and in
   * createProductGroupData as the record to store.
   */
  public List findProductGroupsByData(ProductGroupData data) throws ApplicationException, RemoteException;
  public ProductGroupData createProductGroupData(ProductGroupData data)
      throws ApplicationException, RemoteException;

}

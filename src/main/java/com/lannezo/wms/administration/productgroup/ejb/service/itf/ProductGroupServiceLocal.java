/*
 * Local counterpart of ProductGroupService with the same three methods, for callers in the same
 * container. Because the calls are local, none of them declares RemoteException, and
 * ApplicationException is the only checked exception declared.
 */
package com.lannezo.wms.administration.productgroup.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.productgroup.data.ProductGroupData;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface ProductGroupServiceLocal extends EJBLocalObject {
  /**
   * This method will remove data from the system.
   * 
   * @param data
   */
  public void removeProductGroupData(ProductGroupData data)
      throws ApplicationException;

   
  public List findProductGroupsByData(ProductGroupData data) throws ApplicationException;
  public ProductGroupData createProductGroupData(ProductGroupData data)
      throws ApplicationException;

}

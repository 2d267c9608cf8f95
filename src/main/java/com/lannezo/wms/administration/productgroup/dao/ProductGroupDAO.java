/*
 * Contract for product group persistence: two finders that return lists of ProductGroupData, plus
 * create, update and remove. Every method works on a Connection the caller supplies.
 */
package com.lannezo.wms.administration.productgroup.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.administration.productgroup.data.ProductGroupData;

import java.sql.Connection;
import java.util.List;

public interface ProductGroupDAO {
  public List findProductGroupInfosByData(ProductGroupData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
  public List findProductGroupInfosByKey(ProductGroupData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
  /**
   * The returned object carries the newly assigned id. LogicException marks a duplicate rather
   * than a technical error.
   */
  public ProductGroupData createProductGroupDataInfo(ProductGroupData data, Connection conn) throws DAOException, LogicException;
  public ProductGroupData updateProductGroupDataInfo(ProductGroupData data, Connection conn) throws DAOException, LogicException;
  public void removeProductGroupDataInfo(ProductGroupData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
}

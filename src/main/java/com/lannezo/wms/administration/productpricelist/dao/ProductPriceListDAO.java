/*
 * Declares the data access contract for price lists and their product prices: searches that return
 * untyped Lists, and create, update and remove operations that take one ProductPriceListData for
 * both kinds of record. Every method works on a Connection supplied by the caller, so opening and
 * closing it stay with the caller; the service bean opens one per call and closes it in a finally
 * block.
 */
package com.lannezo.wms.administration.productpricelist.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.administration.productpricelist.data.ProductPriceListData;
import com.lannezo.wms.administration.productpricelist.data.ProductVariableCodeData;

import java.sql.Connection;
import java.util.List;

public interface ProductPriceListDAO {

    /**
     * Searches by the fields set in theData; the service bean calls it with only the code set, to
     * check for a duplicate code before a new list is saved.
     */
    public List findProductPriceListInfosByData(ProductPriceListData theData,
            Connection conn) throws ParameterException, DAOException,
            DataNotFoundException;
    
    public List findProductVariableCodeInfosByKey(ProductVariableCodeData theData,Connection conn) throws ParameterException, DAOException,
    DataNotFoundException;

    /**
     * Looks up by price list ID; the service treats an empty result as no stored list, and then
     * creates instead of updating.
     */
    public List findProductPriceListInfosByKey(String pricelistID,
            Connection conn) throws ParameterException, DAOException,
            DataNotFoundException;
    
    public List findProductPriceInfosByKey(String priceID,Connection conn) throws ParameterException, DAOException,
    DataNotFoundException;
    
    public ProductPriceListData createProductPriceListDataInfo(
            ProductPriceListData theData, Connection conn) throws DAOException,
            LogicException;

    public ProductPriceListData updateProductPriceListDataInfo(
            ProductPriceListData theData, Connection conn) throws DAOException,
            LogicException;

    /**
     * Callers receive DataNotFoundException as a checked exception, separate from the DAOException
     * for other database failures.
     */
    public void removeProductPriceListDataInfo(ProductPriceListData theData,
            Connection conn) throws ParameterException, DAOException,
            DataNotFoundException;
    
    public ProductPriceListData createProductPriceDataInfo(
            ProductPriceListData theData, Connection conn) throws DAOException,
            LogicException;

    public ProductPriceListData updateProductPriceDataInfo(
            ProductPriceListData theData, Connection conn) throws DAOException,
            LogicException;

    public void removeProductPriceDataInfo(ProductPriceListData theData,
            Connection conn) throws ParameterException, DAOException,
            DataNotFoundException;
}

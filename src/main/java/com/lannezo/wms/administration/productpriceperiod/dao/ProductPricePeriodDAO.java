/*
 * Declares the database operations on product price periods. Each takes a ProductPricePeriodData
 * and an open JDBC Connection supplied by the caller, and OracleProductPricePeriodDAO implements
 * them.
 */
package com.lannezo.wms.administration.productpriceperiod.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.administration.productpriceperiod.data.ProductPricePeriodData;

import java.sql.Connection;
import java.util.List;

/**
 * Interface for ProductPricePeriodDAO, methods for executing statements against
 * the database.
 */
public interface ProductPricePeriodDAO
{

    /**
     * Searches for product price periods matching the given data.
     */
    List findProductPricePeriodInfosByData(ProductPricePeriodData data, Connection conn)
                    throws ParameterException, DAOException, DataNotFoundException;

    /**
     * Assigns a new id to the given data and inserts it; a duplicate id is reported as
     * LogicException.
     */
    ProductPricePeriodData createProductPricePeriodDataInfo(ProductPricePeriodData data, Connection conn)
                    throws DAOException, LogicException;

    /**
     * Rewrites the non-id columns of the row whose id matches the data.
     */
    ProductPricePeriodData updateProductPricePeriodDataInfo(ProductPricePeriodData data, Connection conn)
            throws DAOException, LogicException;

    /**
     * Deletes the row that has the data's id.
     */
    void removeProductPricePeriodDataInfo(ProductPricePeriodData data, Connection conn) throws ParameterException,
                    DAOException, DataNotFoundException;

}

/*
 * Declares the data access operations for grid price areas, their concession-area records and grid
 * price area codes. Every method receives the Connection to run on, so the caller owns it and can
 * group several calls in one transaction. Finders return lists and may signal
 * DataNotFoundException. Create and update return a GridPriceAreaData and may raise
 * LogicException, while the remove methods return nothing.
 */
package com.lannezo.wms.administration.gridpricearea.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.administration.gridpricearea.data.GridPriceAreaCodeData;
import com.lannezo.wms.administration.gridpricearea.data.GridPriceAreaData;

import java.sql.Connection;
import java.util.List;

public interface GridPriceAreaDAO {
	
	public List findGridPriceAreaInfosByData(GridPriceAreaData Data,Connection transactionConnection)throws ParameterException,DAOException, DataNotFoundException;
	/**
	 * Returns a bean rather than void, so callers should take the created state from the result.
	 */
	public GridPriceAreaData createGridPriceAreaDataInfo(GridPriceAreaData Data,Connection transactionConnection)throws DAOException, LogicException;
	public GridPriceAreaData createConcGridPriceAreaDataInfo(GridPriceAreaData Data,Connection transactionConnection)throws DAOException, LogicException;
	public GridPriceAreaData updateGridPriceAreaDataInfo(GridPriceAreaData Data,Connection transactionConnection)throws DAOException, LogicException;
	public GridPriceAreaData updateConcGridPriceAreaDataInfo(GridPriceAreaData Data,Connection transactionConnection)throws DAOException, LogicException;
	public List findGridPriceAreaInfosByKey(GridPriceAreaData Data,Connection transactionConnection)throws ParameterException,DAOException, DataNotFoundException;
	public List findConcGridPriceAreaInfosByKey(GridPriceAreaData Data,Connection transactionConnection)throws ParameterException,DAOException, DataNotFoundException;
	public void removeGridPriceAreaDataInfo(GridPriceAreaData Data,Connection transactionConnection)throws ParameterException,DAOException, DataNotFoundException;
	public void removeConcGridPriceAreaDataInfo(GridPriceAreaData Data,Connection transactionConnection)throws ParameterException,DAOException, DataNotFoundException;
	/**
	 * The only operation that takes GridPriceAreaCodeData rather than GridPriceAreaData, so code
	 * lookups work on the id, code and name bean.
	 */
	public List findGridPriceAreaCodeByData(GridPriceAreaCodeData Data,Connection transactionConnection)throws ParameterException,DAOException, DataNotFoundException;
	

}

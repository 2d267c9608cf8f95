/*
 * Declares the persistence calls for time division records and their function records. Every
 * method works on a caller-supplied JDBC Connection, which the shown service bean opens per
 * request and closes in finally. Create and update return a ProductTimeDivisionData, and the
 * service uses that returned object in place of the one it passed in.
 */
package com.lannezo.wms.administration.producttimedivision.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.administration.producttimedivision.data.ProductTimeDivisionData;

import java.sql.Connection;
import java.util.List;

public interface ProductTimeDivisionDAO {
	/**
	 * Searches by the fields set on data. The service's create path treats any non-empty result as
	 * a duplicate and rejects the create.
	 */
	public List findProductTimeDivisionInfosByData(ProductTimeDivisionData data,
			Connection con) throws ParameterException, DAOException, DataNotFoundException;

	public List findProductTimeDivisionFuncInfosByKey(ProductTimeDivisionData data,
			Connection con) throws ParameterException, DAOException, DataNotFoundException;
	
	public ProductTimeDivisionData createProductTimeDivisionDataInfo(ProductTimeDivisionData data,
			Connection con) throws DAOException, LogicException;

	public ProductTimeDivisionData createProductTimeDivisionFuncDataInfo(ProductTimeDivisionData data,
		Connection con) throws DAOException, LogicException;

	public ProductTimeDivisionData updateProductTimeDivisionFuncDataInfo(ProductTimeDivisionData data,
		Connection con) throws DAOException, LogicException;

	public ProductTimeDivisionData updateProductTimeDivisionDataInfo(ProductTimeDivisionData data,
			Connection con) throws DAOException, LogicException; 
	
	/**
	 * Removal can report a missing record through DataNotFoundException, which the service ends up
	 * wrapping in an EJBException.
	 */
	public void removeProductTimeDivisionDataInfo(ProductTimeDivisionData data,
			Connection con) throws ParameterException, DAOException, DataNotFoundException; 
	
	public void removeProductTimeDivisionFuncDataInfo(ProductTimeDivisionData data,
			Connection con) throws ParameterException, DAOException, DataNotFoundException; 

}

/*
 * Declares the persistence contract for QualityPenaltiesWOData records. Create and update return a
 * QualityPenaltiesWOData, lookups go by a Long key, by example data or over all rows, and remove
 * takes a record. Every method takes its Connection from the caller, so opening, committing and
 * closing it stay outside this interface.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.QualityPenaltiesWOData;

import java.sql.Connection;
import java.util.List;

/**
 * This interface provides the required abstract methods to manipulate statistics businessObject data.
 */

public interface QualityPenaltiesWOImpDAO{

	QualityPenaltiesWOData create(QualityPenaltiesWOData qualityPenaltiesWOData,Connection connection)throws DAOException,LogicException;


	QualityPenaltiesWOData update(QualityPenaltiesWOData qualityPenaltiesWOData,Connection connection)throws DAOException,LogicException;


	QualityPenaltiesWOData findByPrimaryKey(Long qualityPenaltiesId, Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;


	/**
	 * Returns a raw List, so this contract does not fix the element type and callers must cast.
	 */
	List findByData(QualityPenaltiesWOData qualityPenaltiesWOData, Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;


	List findAll( Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;


	void remove(QualityPenaltiesWOData qualityPenaltiesWOData, Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;

}

package com.lannezo.wms.casehandling.dao.casedynamicwotimestamp;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.casedynamicwotimestamp.CaseDynamicWoTimestampData;

import java.sql.Connection;
import java.util.List;

/**
 * This interface represents the DAO for the table: wms_case_dynamic_wo_timestamp
 */
public interface CaseDynamicWoTimestampDAO {	
	
	/**
	 * This method makes it possible to create a new wms_case_dynamic_wo_timestamp.
	 * @param data The CaseDynamicWoTimestampData that should be created.
	 * @param conn The connection.
	 * @return CaseDynamicWoTimestampData The created CaseDynamicWoTimestamp.
	 * @throws DAOException An unknown exception occurred.
	 * @throws LogicException A user exception occurred.
	 */
	public CaseDynamicWoTimestampData createCaseDynamicWoTimestamp(CaseDynamicWoTimestampData data,Connection conn)throws DAOException, LogicException;

	/**
	 * This method makes it possible to update an existing wms_case_dynamic_wo_timestamp.
	 * @param data The CaseDynamicWoTimestampData that should be updated.
	 * @param conn The connection.
	 * @return CaseDynamicWoTimestampData The updated CaseDynamicWoTimestamp.
	 * @throws DAOException An unknown exception occurred.
	 * @throws LogicException A user exception occurred.
	 */
	public CaseDynamicWoTimestampData updateCaseDynamicWoTimestamp(CaseDynamicWoTimestampData data,Connection conn)throws DAOException, LogicException;

	/**
	 * This method finds a wms_case_dynamic_wo_timestamp by its primary key.
	 * @param id The primary key.
	 * @param conn The connection.
	 * @return CaseDynamicWoTimestampData The result.
	 * @throws ParameterException If a needed parameter is missing.
	 * @throws DAOException An unknown exception occurred.
	 * @throws DataNotFoundException Data could not be found.
	 */
	public CaseDynamicWoTimestampData findCaseDynamicWoTimestampByPrimaryKey(String id,Connection conn) throws ParameterException, DAOException, DataNotFoundException;

	/**
	 * This method makes it possible to search for wms_case_dynamic_wo_timestamp by data.
	 * @param data The data to search after.
	 * @param conn The connection.
	 * @return List A list with the result.
	 * @throws ParameterException If a needed parameter is missing.
	 * @throws DAOException An unknown exception occurred.
	 * @throws DataNotFoundException Data could not be found.
	 */
	public List<CaseDynamicWoTimestampData> findCaseDynamicWoTimestampsByData(CaseDynamicWoTimestampData data,Connection conn)throws ParameterException, DAOException, DataNotFoundException;

	/**
	 * This method makes it possible to remove an existing wms_case_dynamic_wo_timestamp.
	 * @param data The data from the CaseDynamicWoTimestamp that should be removed.
	 * @param conn The connection.
	 * @throws ParameterException If a needed parameter is missing.
	 * @throws DAOException An unknown exception occurred.
	 * @throws DataNotFoundException Data could not be found.
	 */
	public void removeCaseDynamicWoTimestamp(CaseDynamicWoTimestampData data,Connection conn)throws ParameterException, DAOException, DataNotFoundException;

}

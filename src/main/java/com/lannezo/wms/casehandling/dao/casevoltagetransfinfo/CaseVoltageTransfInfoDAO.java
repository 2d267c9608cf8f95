/*
 * Declares the persistence contract for voltage-transformer info records tied to a case. Create
 * and update return the stored data object, lookup by key and search by example read records back,
 * and removal deletes one record. Every method runs on a Connection that the caller supplies.
 */
package com.lannezo.wms.casehandling.dao.casevoltagetransfinfo;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;

import java.sql.Connection;
import java.util.List;

public interface CaseVoltageTransfInfoDAO {

	/**
	 * Unlike the finders, create and update declare LogicException, which the Oracle
	 * implementation raises for a duplicate key on insert.
	 */
	public CaseVoltageTransfInfoData createCaseVoltageTransfInfo(
			CaseVoltageTransfInfoData data, Connection conn)
			throws DAOException, LogicException;

	public CaseVoltageTransfInfoData updateCaseVoltageTransfInfo(
			CaseVoltageTransfInfoData data, Connection conn)
			throws DAOException, LogicException;

	public CaseVoltageTransfInfoData findCaseVoltageTransfInfoByPrimaryKey(
			String id, Connection conn) throws ParameterException,
			DAOException, DataNotFoundException;

	public List<CaseVoltageTransfInfoData> findCaseVoltageTransfInfosByData(
			CaseVoltageTransfInfoData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException;

	public void removeCaseVoltageTransfInfo(CaseVoltageTransfInfoData data,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException;
}

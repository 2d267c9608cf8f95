/*
 * Inserts a case–timestamp relation through OracleCaseTimestampRelationDAO on the connection given
 * by the command base. Callers set the relation data, execute the command, and then read back the
 * object the DAO returned.
 */
package com.lannezo.wms.casehandling.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.dao.casetimestamprelation.OracleCaseTimestampRelationDAO;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.command.WMSConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;

/**
 * Command for adding a case relation
 */
public class AddCaseRelationCommand extends WMSConnectionCommandBase implements Serializable{


	/**
	 * Holds the input before execution and the DAO's result afterwards, so the getter returns
	 * whichever was stored last.
	 */
	protected CaseTimestampRelationData caseTimestampRelationData;
	
	/**
	 * Method for executing the command.
     *
	 * @throws ApplicationException on errors.
	 */
	@Override
	protected void myExecute(Connection conn) throws ApplicationException 
	{
		OracleCaseTimestampRelationDAO caseTimestampRelationDAO = new OracleCaseTimestampRelationDAO();
		// The DAO's return value replaces the input object, so any values the insert produces are
		// visible through getCaseTimestampRelationData.
		caseTimestampRelationData = caseTimestampRelationDAO.createCaseTimestampRelation(caseTimestampRelationData, conn);
	}

	public CaseTimestampRelationData getCaseTimestampRelationData() {
		return caseTimestampRelationData;
	}

	public void setCaseTimestampRelationData(
			CaseTimestampRelationData caseTimestampRelationData) {
		this.caseTimestampRelationData = caseTimestampRelationData;
	}

}

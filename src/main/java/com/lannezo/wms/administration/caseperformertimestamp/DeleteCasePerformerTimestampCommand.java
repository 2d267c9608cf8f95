/*
 * Deletes one case performer timestamp row as a connection-backed command. A caller, such as
 * CasePerformerAjaxUtil.deleteCasePerformerTimestampData, sets the id before execution.
 * validateBeforeExecute rejects an empty id with a ParameterException. myExecute hands the DAO a
 * data object that carries only that id, together with the connection supplied by the base class.
 */
package com.lannezo.wms.administration.caseperformertimestamp;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.dao.caseperformertimestamp.OracleCasePerformerTimestampDAO;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.command.WMSConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;

import se.melritix.kss.util.KSSUtil;

/**
 * Command to delete a CasePerformerTimestampData
 */
public class DeleteCasePerformerTimestampCommand extends WMSConnectionCommandBase implements Serializable {
	/**
	 * Null until setCasePerformerTimestampId is called; the command deletes only the single row
	 * this id names.
	 */
	protected String casePerformerTimestampId;

	/**
	 * @throws ApplicationException
	 * @see com.lannezo.ejb.command.BaseCommandBase#validateBeforeExecute()
	 */
	protected void validateBeforeExecute() throws ApplicationException {
		// The id counts as missing whenever KSSUtil.isEmpty reports it empty, so the DAO is never
		// reached with such an id.
		if (KSSUtil.isEmpty(casePerformerTimestampId)) throw new ParameterException("Id på rad som ska tas bort är obligatorisk");
	}

	/**
	 * @param conn Connection suplied by the WMSConnectionCommandBase
	 * @throws ApplicationException
	 * @see com.lannezo.wms.command.WMSConnectionCommandBase#myExecute(Connection)
	 */
	protected void myExecute(Connection conn) throws ApplicationException {
		// A new DAO is created for each execution and tagged with the application name and the
		// command's current user.
		OracleCasePerformerTimestampDAO dao = new OracleCasePerformerTimestampDAO();
		dao.setApplication("WMS");
		dao.setUser(_getUser());
		// Only the id is set on the otherwise empty data object, so the DAO can select the row to
		// remove from that value alone.
		CasePerformerTimestampData data = new CasePerformerTimestampData();
		data.setCasePerformerTimestampId(casePerformerTimestampId);
		// No commit or close is done here; the connection belongs to the base class that supplied
		// it.
		dao.removeCasePerformerTimestamp(data, conn);
	}
	
	/**
	 * Set id of CasePerformerTimestampData to delete
	 * @param casePerformerTimestampId
	 */
	public void setCasePerformerTimestampId(String casePerformerTimestampId) {
		this.casePerformerTimestampId = casePerformerTimestampId;
	}
}

package com.lannezo.wms.administration.caseperformertimestamp;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.dao.caseperformertimestamp.OracleCasePerformerTimestampDAO;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.command.WMSConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;

/**
 * Update values in a CasePerformerTimestampData or create a new 
 * CasePerformerTimestampData if it has no id
 */
public class UpdateOrCreateCasePerformerTimestampCommand extends WMSConnectionCommandBase implements Serializable {
	protected CasePerformerTimestampData data;

	/**
	 * @param conn Connection suplied by the WMSConnectionCommandBase
	 * @throws ApplicationException
	 * @see com.lannezo.wms.command.WMSConnectionCommandBase#myExecute(Connection)
	 */
	protected void myExecute(Connection conn) throws ApplicationException {
		OracleCasePerformerTimestampDAO dao = new OracleCasePerformerTimestampDAO();
		dao.setApplication("WMS");
		dao.setUser(_getUser());
		// A null or empty id means the row is new and gets created; any other id updates that row.
		if (data.getCasePerformerTimestampId()==null || data.getCasePerformerTimestampId().equals(""))
			data = dao.createCasePerformerTimestamp(data, conn);
		else
			data = dao.updateCasePerformerTimestamp(data, conn);
	}
	
	/**
	 * Get the updated or created CasePerformerTimestampData
	 * @return data
	 */
	public CasePerformerTimestampData getData() {
		return data;
	}
	
	/**
	 * Set the CasePerformerTimestampData to update
	 * @param data
	 */
	public void setData(CasePerformerTimestampData data) {
		this.data = data;
	}
}

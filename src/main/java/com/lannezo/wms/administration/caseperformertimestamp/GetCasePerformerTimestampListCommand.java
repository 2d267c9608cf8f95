package com.lannezo.wms.administration.caseperformertimestamp;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.dao.caseperformertimestamp.OracleCasePerformerTimestampDAO;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.command.WMSConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

/**
 * Get CasePerformerTimestampDatas based on a filter
 */
public class GetCasePerformerTimestampListCommand extends WMSConnectionCommandBase implements Serializable {
	protected CasePerformerTimestampData filter;
	protected Collection result;

	/**
	 * @param conn Connection suplied by the WMSConnectionCommandBase
	 * @throws ApplicationException
	 * @see com.lannezo.wms.command.WMSConnectionCommandBase#myExecute(Connection)
	 */
	protected void myExecute(Connection conn) throws ApplicationException {
		OracleCasePerformerTimestampDAO dao = new OracleCasePerformerTimestampDAO();
		dao.setApplication("WMS");
		dao.setUser(_getUser());
		// The fixed order groups rows by case type, performer unit group and version, then by sort
		// order.
		result = dao.findCasePerformerTimestampsByData(filter, "order by case_type_id, performer_unit_group_id, version, sort_order", conn);
	}
	
	/**
	 * Get the result, a Collection of CasePerformerTimestampDatas
	 * @return result
	 */
	public Collection getResult() {
		// Null until the command has been executed.
		return result;
	}
	
	/**
	 * Set the filter for this search
	 * @param filter
	 */
	public void setFilter(CasePerformerTimestampData filter) {
		this.filter = filter;
	}
}

/*
 * Finds timestamp setter overviews through the Oracle overview DAO. The criteria set through the
 * setter decide between a single record and a list. Call setTimestampSetterOverviewData before
 * execution and read the getter that matches the path taken.
 */
package com.lannezo.wms.administration.timestampsetter.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.timestampsetter.dao.OracleTimestampSetterOverviewDAO;
import com.lannezo.wms.administration.timestampsetter.data.TimestampSetterOverviewData;
import com.lannezo.wms.command.WMSConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;

public class FindTimestampSetterOverviewCommand extends WMSConnectionCommandBase implements Serializable {
	
	protected List<TimestampSetterOverviewData> timestampSetterOverviewListData; 
	protected TimestampSetterOverviewData timestampSetterOverviewData; 
	
	@Override
	protected void myExecute(Connection conn) throws ApplicationException {
		OracleTimestampSetterOverviewDAO overview = new OracleTimestampSetterOverviewDAO(); 
		// A nonzero id triggers a primary-key lookup with the id as a decimal string, and the
		// found record replaces the criteria. Otherwise a search by example fills the list field,
		// even when the criteria are null.
		if (timestampSetterOverviewData != null && timestampSetterOverviewData.getId() != 0) {
			timestampSetterOverviewData = overview.findTimestampSetterOverviewByPrimaryKey(String.valueOf(timestampSetterOverviewData.getId()), conn); 
		} else {
			timestampSetterOverviewListData = overview.findTimestampSetterOverviewsByData(timestampSetterOverviewData, conn); 
		}
	}

	public List<TimestampSetterOverviewData> getTimestampSetterOverviewListData() {
		return timestampSetterOverviewListData;
	}

	public TimestampSetterOverviewData getTimestampSetterOverviewData() {
		return timestampSetterOverviewData;
	}

	public void setTimestampSetterOverviewData(TimestampSetterOverviewData timestampSetterOverviewData) {
		this.timestampSetterOverviewData = timestampSetterOverviewData;
	}

}

/*
 * Saves a timestamp setter overview and a timestamp setter detail in one execution, both on the
 * same connection. The overview is written first and the detail second. Each one is skipped when
 * null, created when its id is 0 and updated otherwise. After saving, each field holds the object
 * the DAO returned, which the caller reads back through the getters. When setOverviewId was called
 * with a non-null id, the command finally calls updateInterupt on that overview with true.
 */
package com.lannezo.wms.administration.timestampsetter.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.timestampsetter.dao.OracleTimestampSetterDetailDAO;
import com.lannezo.wms.administration.timestampsetter.dao.OracleTimestampSetterOverviewDAO;
import com.lannezo.wms.administration.timestampsetter.data.TimestampSetterDetailData;
import com.lannezo.wms.administration.timestampsetter.data.TimestampSetterOverviewData;
import com.lannezo.wms.command.WMSConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;

public class UpdateOrCreateTimestampSetterCommand extends WMSConnectionCommandBase implements Serializable {
	
	protected TimestampSetterDetailData timestampSetterDetailData;
	protected TimestampSetterOverviewData timestampSetterOverviewData; 
	/**
	 * This field is package-private and null by default, and while it is null the last step is
	 * skipped.
	 */
	Long overviewId = null;  
	
	@Override
	protected void myExecute(Connection conn) throws ApplicationException {
		OracleTimestampSetterOverviewDAO overview = new OracleTimestampSetterOverviewDAO();
		OracleTimestampSetterDetailDAO detail = new OracleTimestampSetterDetailDAO(); 
		
		if (timestampSetterOverviewData != null) {
			if (timestampSetterOverviewData.getId() == 0) {
				// Creation is chosen by id == 0. The returned object replaces the input, so the
				// getter yields the stored record.
				timestampSetterOverviewData = overview.createTimestampSetterOverview(timestampSetterOverviewData, conn); 
			} else {
				timestampSetterOverviewData = overview.updateTimestampSetterOverview(timestampSetterOverviewData, conn); 
			}
		}
		
		if (timestampSetterDetailData != null) {
			if (timestampSetterDetailData.getId() == 0) {
				timestampSetterDetailData = detail.createTimestampSetterDetail(timestampSetterDetailData, conn); 
			} else {
				timestampSetterDetailData = detail.updateTimestampSetterDetail(timestampSetterDetailData, conn); 
			}
		}
		
		// This runs after both saves and is independent of them: overviewId need not match the id
		// of the overview saved above.
		if (overviewId != null) {
			overview.updateInterupt(overviewId, true, conn);
		}
	}

	public TimestampSetterDetailData getTimestampSetterDetailData() {
		return timestampSetterDetailData;
	}

	public void setTimestampSetterDetailData(TimestampSetterDetailData timestampSetterDetailData) {
		this.timestampSetterDetailData = timestampSetterDetailData;
	}

	public TimestampSetterOverviewData getTimestampSetterOverviewData() {
		return timestampSetterOverviewData;
	}

	public void setTimestampSetterOverviewData(TimestampSetterOverviewData timestampSetterOverviewData) {
		this.timestampSetterOverviewData = timestampSetterOverviewData;
	}
	
	public void  setOverviewId(Long id) {
		overviewId = id;
	}

}

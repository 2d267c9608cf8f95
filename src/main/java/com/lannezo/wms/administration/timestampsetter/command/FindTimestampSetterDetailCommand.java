/*
 * Looks up timestamp setter details through the Oracle detail DAO. It reads a single record when
 * the criteria carry an id, and otherwise searches a list by example. The result goes into one of
 * two fields and the caller reads the matching getter.
 */
package com.lannezo.wms.administration.timestampsetter.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.timestampsetter.dao.OracleTimestampSetterDetailDAO;
import com.lannezo.wms.administration.timestampsetter.data.TimestampSetterDetailData;
import com.lannezo.wms.command.WMSConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;

public class FindTimestampSetterDetailCommand extends WMSConnectionCommandBase implements Serializable {
	
	protected List<TimestampSetterDetailData> timestampSetterDetailListData; 
	protected TimestampSetterDetailData timestampSetterDetailData; 
	
	@Override
	protected void myExecute(Connection conn) throws ApplicationException {
		OracleTimestampSetterDetailDAO detail = new OracleTimestampSetterDetailDAO(); 
		// An id of 42 gives a primary-key lookup with the key "42", and the criteria object is
		// replaced by the record found. A null criteria object or an id of 0 runs the list search
		// instead.
		if (timestampSetterDetailData != null && timestampSetterDetailData.getId() != 0) {
			timestampSetterDetailData = detail.findTimestampSetterDetailByPrimaryKey("" + timestampSetterDetailData.getId(), conn); 
		} else {
			// The list search can receive a null criteria object. After a key lookup this list
			// field keeps whatever it held before.
			timestampSetterDetailListData = detail.findTimestampSetterDetailsByData(timestampSetterDetailData, conn); 
		}
	}

	public List<TimestampSetterDetailData> getTimestampSetterDetailListData() {
		return timestampSetterDetailListData;
	}

	public TimestampSetterDetailData getTimestampSetterDetailData() {
		return timestampSetterDetailData;
	}

	public void setTimestampSetterDetailData(TimestampSetterDetailData timestampSetterDetailData) {
		this.timestampSetterDetailData = timestampSetterDetailData;
	}

}

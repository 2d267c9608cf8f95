/*
 * Declares create, update, primary-key lookup and search operations for timestamp setter detail
 * records, each running on a JDBC Connection passed in by the caller.
 */
package com.lannezo.wms.administration.timestampsetter.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.administration.timestampsetter.data.TimestampSetterDetailData;

import java.sql.Connection;
import java.util.List;

public interface TimestampSetterDetailDAO {

	public TimestampSetterDetailData createTimestampSetterDetail(TimestampSetterDetailData data, Connection conn) throws DAOException, LogicException;
	
	public TimestampSetterDetailData updateTimestampSetterDetail(TimestampSetterDetailData data, Connection conn) throws DAOException, LogicException;

	/**
	 * The id is passed as a string; a missing id may be rejected with ParameterException and an
	 * absent record with DataNotFoundException.
	 */
	public TimestampSetterDetailData findTimestampSetterDetailByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

	/**
	 * Returns a raw List of records matching the criteria held in data.
	 */
	public List findTimestampSetterDetailsByData(TimestampSetterDetailData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
}

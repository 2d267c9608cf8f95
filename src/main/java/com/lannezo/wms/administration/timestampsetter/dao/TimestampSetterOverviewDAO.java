/*
 * Declares the storage contract for timestamp setter overview records that
 * OracleTimestampSetterOverviewDAO fulfils against Oracle, with every call running on a Connection
 * the caller supplies.
 */
package com.lannezo.wms.administration.timestampsetter.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.administration.timestampsetter.data.TimestampSetterOverviewData;

import java.sql.Connection;
import java.util.List;

public interface TimestampSetterOverviewDAO {

	public TimestampSetterOverviewData createTimestampSetterOverview(TimestampSetterOverviewData data, Connection conn) throws DAOException, LogicException;
	
	public TimestampSetterOverviewData updateTimestampSetterOverview(TimestampSetterOverviewData data, Connection conn) throws DAOException, LogicException;

	public TimestampSetterOverviewData findTimestampSetterOverviewByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

	public List findTimestampSetterOverviewsByData(TimestampSetterOverviewData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
	
	/**
	 * Changes only the interrupt flag of one record, found by id; the Oracle version either
	 * returns true or throws, and never returns false.
	 */
	public boolean updateInterupt(long id, boolean interupt, Connection conn) throws DAOException, LogicException;
}

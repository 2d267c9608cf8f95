/*
 * Declares create, update, lookup and remove operations for WoProgressWeekdayData, run on a
 * Connection that the caller supplies and keeps ownership of.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.WoProgressWeekdayData;

import java.sql.Connection;
import java.util.List;

public interface WoProgressWeekdayImpDAO {


	/**
	 * The write operations declare DAOException and LogicException. They do not declare
	 * ParameterException or DataNotFoundException, unlike the finders and remove.
	 */
	WoProgressWeekdayData create(WoProgressWeekdayData woProgressWeekdayData,Connection connection)throws DAOException,LogicException;


	WoProgressWeekdayData update(WoProgressWeekdayData woProgressWeekdayData,Connection connection)throws DAOException,LogicException;


	WoProgressWeekdayData findByPrimaryKey(Long woProgressWeekdayId, Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;


	/**
	 * Both list finders return a raw List whose element type is not declared here.
	 */
	List findByData(WoProgressWeekdayData woProgressWeekdayData, Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;


	List findAll( Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;


	void remove(WoProgressWeekdayData woProgressWeekdayData, Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;
	
}

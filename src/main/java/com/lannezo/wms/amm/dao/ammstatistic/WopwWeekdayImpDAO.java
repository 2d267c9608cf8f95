/*
 * Declares the same create, update, find and remove contract for WopwWeekdayData, with each call
 * running on a Connection passed in by the caller.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.WopwWeekdayData;

import java.sql.Connection;
import java.util.List;

public interface WopwWeekdayImpDAO {


	WopwWeekdayData create(WopwWeekdayData wopwWeekdayData,Connection connection)throws DAOException,LogicException;


	WopwWeekdayData update(WopwWeekdayData wopwWeekdayData,Connection connection)throws DAOException,LogicException;


	/**
	 * The Long parameter is named woProdWeekData as it stands. It is the only argument besides the
	 * Connection, so the key is a single Long value.
	 */
	WopwWeekdayData findByPrimaryKey(Long woProdWeekData, Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;


	List findByData(WopwWeekdayData wopwWeekdayData, Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;


	List findAll( Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;


	void remove(WopwWeekdayData wopwWeekdayData, Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;
	
}

/*
 * Declares create, update, find and remove operations for WopwwFixedtimestampData over a
 * caller-supplied Connection.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.WopwwFixedtimestampData;

import java.sql.Connection;
import java.util.List;

public interface WopwwFixedtimestampImpDAO {


	WopwwFixedtimestampData create(WopwwFixedtimestampData wopwwFixedtimestampData,Connection connection)throws DAOException,LogicException;


	WopwwFixedtimestampData update(WopwwFixedtimestampData wopwwFixedtimestampData,Connection connection)throws DAOException,LogicException;


	/**
	 * Unlike the other statistics DAOs here, lookup needs two Long values, startFrame and
	 * endFrame, together, so a record is addressed by a pair rather than by one id.
	 */
	WopwwFixedtimestampData findByPrimaryKey(Long startFrame,Long endFrame, Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;


	List findByData(WopwwFixedtimestampData wopwwFixedtimestampData, Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;


	/**
	 * Returns a raw List covering all records; the contract does not declare the element type.
	 */
	List findAll( Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;


	void remove(WopwwFixedtimestampData wopwwFixedtimestampData, Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;
	
}

/*
 * Declares the persistence contract for PodisInterruptionData: the usual create, update, find and
 * remove calls, plus findAllRequested and updateAllRequestedWithTimestamp, which work on lists.
 * Each call runs on a Connection that the caller provides.
 */
package com.lannezo.wms.amm.dao.interruption;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.interruption.PodisInterruptionData;

import java.sql.Connection;
import java.util.List;

/**
 * 
 * This interface provides the required abstract methods to manipulate Podis interruption data
 *
 */
public interface PodisInterruptionDAO {

	public PodisInterruptionData create(PodisInterruptionData podisInterruptionData,Connection connection)
	throws DAOException,LogicException;

	public PodisInterruptionData update(PodisInterruptionData podisInterruptionData,Connection connection)
	throws DAOException,LogicException;

	/**
	 * Keyed by an Integer, not the Long used by the statistics DAOs.
	 */
	public PodisInterruptionData findByPrimaryKey(Integer podisInterruptionId, Connection connection)
	throws ParameterException, DAOException, DataNotFoundException;

	public List findByData(PodisInterruptionData podisInterruptionData, Connection connection)
	throws ParameterException, DAOException, DataNotFoundException;

	public List findAll(Connection connection)
	throws ParameterException, DAOException, DataNotFoundException;

	public void remove(PodisInterruptionData podisInterruptionData, Connection connection)
	throws ParameterException, DAOException, DataNotFoundException;

	/**
	 * Returns a raw List; the dummy implementation fills it with PodisInterruptionData objects.
	 */
	public List findAllRequested(Connection connection)
			throws ParameterException, DAOException, DataNotFoundException;

    /**
     * Takes a whole List in one call and declares the same exceptions as create and update, not
     * the finder exceptions.
     */
    public void updateAllRequestedWithTimestamp(List podisInterruptionData, Connection connection)
           throws DAOException, LogicException;
}

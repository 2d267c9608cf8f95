/*
 * Declares the data-access operations for RequiredTimestampData: create, update, primary-key
 * lookup, search by example and removal, plus a second search by data and timestamp connection and
 * two getters for filter composites. Each operation works on a Connection the caller supplies.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

import se.melritix.kss.ejb.service.management.ReadingSaveFilterTimestampComposite;
import se.melritix.kss.ejb.service.management.RequiredTimestampData;
import se.melritix.kss.ejb.service.management.ViewFilterTimestampComposite;

public interface RequiredTimestampDAO {
	public RequiredTimestampData createRequiredTimestamp(RequiredTimestampData data, Connection conn) throws
		DAOException,
		LogicException;
	public RequiredTimestampData updateRequiredTimestamp(RequiredTimestampData data, Connection conn) throws
		DAOException,
		LogicException;
	public RequiredTimestampData findRequiredTimestampByPrimaryKey(String requiredTimestampId, Connection conn) throws
		ParameterException,
		DAOException,
		DataNotFoundException;
	public List findRequiredTimestampsByData(RequiredTimestampData data, Connection conn) throws
		ParameterException,
		DAOException,
		DataNotFoundException;
	public void removeRequiredTimestamp(RequiredTimestampData data, Connection conn) throws
		ParameterException,
		DAOException,
		DataNotFoundException;
	/**
	 * Shares the parameter and exception types of findRequiredTimestampsByData and likewise
	 * returns a raw List.
	 */
	public List findRequiredTimestampsByDataAndTimestampConnection(RequiredTimestampData data, Connection conn) throws
		ParameterException,
		DAOException,
		DataNotFoundException;
	/**
	 * Unlike the other methods, this getter and getSaveFilterForTimestamps take only a connection
	 * and return a single composite object instead of a list.
	 */
	public ViewFilterTimestampComposite getViewFilterForTimestamps(Connection conn) throws
		ParameterException,
		DAOException,
		DataNotFoundException;
	public ReadingSaveFilterTimestampComposite getSaveFilterForTimestamps(Connection conn) throws
		ParameterException,
		DAOException,
		DataNotFoundException;
}

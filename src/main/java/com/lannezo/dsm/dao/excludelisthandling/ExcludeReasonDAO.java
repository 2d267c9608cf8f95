/*
 * Declares create, update, lookup, search and removal of exclude reasons, each run on a Connection
 * the caller supplies. Reasons are keyed by a String id, unlike the Long key of information types.
 */
package com.lannezo.dsm.dao.excludelisthandling;

import com.lannezo.dsm.data.excludelisthandling.ExcludeReasonData;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

public interface ExcludeReasonDAO {
	
	public ExcludeReasonData createExcludeReason(ExcludeReasonData data,
			Connection conn) throws DAOException, LogicException;

	public ExcludeReasonData updateExcludeReason(ExcludeReasonData data,
			Connection conn) throws DAOException, LogicException;


	public ExcludeReasonData findExcludeReasonByPrimaryKey(String reasonId,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException;


	public List findExcludeReasonsByData(ExcludeReasonData criteriaData,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException;
	
	/**
	 * Of all the methods here, only removal declares ConstraintException as well as the lookup
	 * exceptions.
	 */
	public void removeExcludeReason(ExcludeReasonData data,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException, ConstraintException;
	
	/**
	 * This list method declares no checked exceptions, so implementations must handle or wrap SQL
	 * failures themselves.
	 */
	public List getExcludeReasonList(Connection conn);
	}

/*
 * Declares the data access contract for the excluded installation list: reading exclude reasons,
 * searching for and adding entries from one ExcludedInstallationData, and importing, deleting and
 * updating whole collections. Each call works on a Connection the caller supplies and returns a
 * Collection.
 */
package com.lannezo.dsm.dao.excludelisthandling;

import com.lannezo.dsm.data.excludelisthandling.ExcludedInstallationData;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;

import java.sql.Connection;
import java.util.Collection;

public interface ExcludeInstallationListDAO {
	public Collection getExcludeReasonList(ExcludedInstallationData data, Connection conn) throws DAOException, LogicException;
	
	public Collection searchExcludedInstallationList(ExcludedInstallationData data, Connection conn) throws DAOException, LogicException;
	
	public Collection addToExcludedInstallationList(ExcludedInstallationData data, Connection conn) throws DAOException, LogicException;
	
	/**
	 * The batch methods take a Collection whose element type the signature leaves open.
	 */
	public Collection importFile(Collection dataList, Connection conn) throws DAOException, LogicException;
	
	public Collection deleteFromExcludedInstallationList(Collection dataList, Connection conn) throws DAOException, LogicException;
	
	public Collection updateExcludedInstallationList(Collection dataList, Connection conn) throws DAOException, LogicException;
	
	public Collection getPlanRolloutLists(Connection conn) throws DAOException, LogicException;
}

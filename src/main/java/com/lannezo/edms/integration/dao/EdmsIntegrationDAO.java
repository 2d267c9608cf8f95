/*
 * Declares the database lookups the EDMS integration uses: measurand ids and info for an
 * installation and network, installation measurand data, the network of an installation and meter,
 * and the next file sequence. Methods taking a Connection run on the caller's connection; the
 * others take none.
 */
package com.lannezo.edms.integration.dao;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Date;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;

public interface EdmsIntegrationDAO {

	public Collection getLatestMeasurandInfo(String installationId, String network) throws DAOException, LogicException;
	public Collection getLatestInstMeasurandIds(String installationId, String network, Connection conn) throws DAOException, LogicException;
	public Collection getMeasurandInfo(Collection measurandIds, Connection conn) throws DAOException, LogicException;
	public Collection getLatestEndedMeasurandInfo(String installationId, String network) throws DAOException, LogicException;
	public InstMeasurandBeanData searchInstMeasurandData(String installationId, String network, String meterId, Date fromDate, Connection conn) throws DAOException, LogicException;
	/**
	 * Throws ApplicationException rather than DAOException, so callers must catch the wider type.
	 */
	public String getNetwork(String installationId, String meterId, Connection conn) throws ApplicationException;
	public String getNextFileSequence(Connection conn) throws DAOException;

}

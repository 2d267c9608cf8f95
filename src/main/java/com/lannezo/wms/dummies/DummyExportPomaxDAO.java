/*
 * Answers every ExportPomaxDAO call without touching a database. Each query returns a newly
 * created empty Vector or ArrayList, and the accessors return an empty string. The setters and the
 * export-marking methods return without doing anything. The class holds no fields, so no state is
 * shared and calls may come in any order.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.BackendException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.dao.batch.pomax.ExportPomaxDAO;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueSeries;

public class DummyExportPomaxDAO implements ExportPomaxDAO {

	public DummyExportPomaxDAO() {
	}

	public Vector getCustomerTransactionsFromInstallation(Connection arende_conn,String addressId) throws DAOException, ConstraintException {
		return new Vector();
	}

	public Vector getInstallationTransactions(Connection inst_conn,InstallationPK instPK, String transactionDate) throws DAOException, ConstraintException {
		return new Vector();
	}

	public Vector getAgreementTransactions(Connection arende_conn,InstallationPK instPK, String transactionDate) throws DAOException, ConstraintException {
		return new Vector();
	}

	/**
	 * The value is discarded, so getApplication still returns an empty string after this call;
	 * setUser behaves the same way.
	 */
	public void setApplication(String application) {
	}

	public void setUser(String user) {
	}

	public String getApplication() {
		return "";
	}

	public String getUser() {
		return "";
	}

	/**
	 * Neither the connection nor valueSeries is read, and a fresh list is built on each call, so a
	 * caller may add to it without affecting later results.
	 */
	public ArrayList exportHourlyMeasurementsToPomax(Connection applSession,
			int sqlTypeBasicDataAccess, HMRaw24ValueSeries valueSeries)
			throws BackendException {
		return new ArrayList();
	}

	public void resetMeasurementsMarkedForExport(int sqlTypeBasicDataAccess)
			throws LogicException, DAOException {

	}

	public void addExportValueForHourlyMeasurand(String seriesId,
			String forDate) throws LogicException, DAOException {
		
	}

}

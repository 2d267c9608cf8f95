/*
 * Implements HourlyMeasurementsDAO with empty results. File and series searches return new empty
 * Vectors or ArrayLists, and file contents come back as empty StringBuffers. The reimport,
 * insertion-saving and setter methods return without effect. No fields are held, so nothing set or
 * saved through one method is visible through another.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.hourlymeasurements.FileLevelLoggingCritieria;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueSeries;
import se.melritix.kss.ejb.service.hourlymeasurements.SeriesLevelLoggingCriteria;
import se.melritix.kss.ejb.service.installation.equip.PomaxSeriesVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;

public class DummyHourlyMeasurementsDAO implements HourlyMeasurementsDAO {

	public DummyHourlyMeasurementsDAO() {
	}

	public Vector searchForImportFiles(
			FileLevelLoggingCritieria fileImportCriteria)
			throws ParameterException, LogicException, DAOException {
		return new Vector();
	}

	/**
	 * The given list is neither read nor modified, so the caller's Vector is unchanged afterwards;
	 * performManualReimportOfSeries treats its ArrayList the same way.
	 */
	public void performManualReimportOfFiles(Vector listOfFiles)
			throws ParameterException, LogicException, DAOException {

	}

	/**
	 * A fresh StringBuffer is returned on each call, so appending to it does not alter what later
	 * calls to this method or to getLogFileInfo return.
	 */
	public StringBuffer getIncomingFile(String fileId)
			throws ParameterException, LogicException, DAOException {
		return new StringBuffer();
	}

	public Vector searchForImportSeries(
			SeriesLevelLoggingCriteria measurementImportCriteria)
			throws ParameterException, LogicException, DAOException {
		return new Vector();
	}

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

	public StringBuffer getLogFileInfo(String fileId) throws DAOException {
		return new StringBuffer();
	}

	public void performManualReimportOfSeries(ArrayList seriesIds)
			throws ParameterException, LogicException, DAOException {

	}

	/**
	 * Reports 0 for every value type and target, and marks nothing.
	 */
	public int markHourValuesForExport(String valueType,
			String forPomaxOrBalance) throws ParameterException, LogicException, DAOException {
		return 0;
	}

	/**
	 * Returns null for every exportId, unlike getActiveHourlyMeasurementsForMeasurand, which
	 * builds an empty HMRaw24ValueSeries, so a caller that dereferences the result gets a
	 * NullPointerException.
	 */
	public HMRaw24ValueSeries getBookmarkedHourValuesForExport(int exportId)
			throws ParameterException, LogicException, DAOException {
		return null;
	}

	public ArrayList getHourlyMeasurandsByInstallationFromMeterDB(
			InstallationBeanData installation) throws DAOException, LogicException, ParameterException, DataNotFoundException {
		return new ArrayList();
	}

	public HMRaw24ValueSeries getActiveHourlyMeasurementsForMeasurand(
			HourlyMeasurandVO rawMeasurand, String fromDate, String toDate)
			throws DAOException, ParameterException, LogicException {
		return new HMRaw24ValueSeries();
	}

	public ArrayList getHistoryAndCurrentHourlyMeasurementsForMeasurand(
			HourlyMeasurandVO rawMeasurand, String fromDate, String toDate)
			throws LogicException, DAOException, ParameterException {

		return new ArrayList();
	}

	/**
	 * Nothing is stored and the empty body throws none of the declared exceptions, even when the
	 * list is null or empty.
	 */
	public void saveManualInsertions(ArrayList newAndUpdatedDayValues)
			throws DAOException, ClientException, LogicException,
			ParameterException {

	}

	public Vector getRaw24StatusList() throws DAOException {
		return new Vector();
	}

	/**
	 * The criteria and applSession are ignored, and the session is not closed here.
	 */
	public ArrayList performPomaxIdSearch(PomaxSeriesVO pomaxIdCriteria,
			Connection applSession) throws ApplicationException {
		return new ArrayList();
	}
}

/*
 * Implements HourlyMeasurandDAO without any data access. Lookups and searches return newly created
 * empty collections or value objects, and numeric and string results are zero or empty. The save,
 * stop, restart and annual-consumption add and update methods return without effect. The class
 * keeps no fields, so results never depend on earlier calls or on the arguments passed.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.measurand.HourlyMeasurandDAO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandNetReportSearchVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;

public class DummyHourlyMeasurandDAO implements HourlyMeasurandDAO {

	public DummyHourlyMeasurandDAO() {
	}

	/**
	 * Returns a newly constructed HourlyMeasurandVO rather than hrmVo, so values set on the
	 * argument do not appear in the result.
	 */
	public HourlyMeasurandVO createHourlyMeasurand(HourlyMeasurandVO hrmVo)
			throws ApplicationException, ConstraintException {
		return new HourlyMeasurandVO();
	}

	public HourlyMeasurandVO loadHourlyMeasurand(String hourlyMeasurandId)
			throws DAOException, ConstraintException, DataNotFoundException {
		return new HourlyMeasurandVO();
	}
	
	/**
	 * Yields an empty string, not null, for every id.
	 */
	public String getLatestAnnualConsumption(String hourlyMeasurandId)
	throws DAOException, ConstraintException,
	DataNotFoundException {
	    return "";
	}


	public void saveHourlyMeasurand(HourlyMeasurandVO rawMeasurand)
			throws ApplicationException, ConstraintException {

	}

	public Collection getHourlyMeasurandDetailHistory(String hourlyMeasurandId)
			throws DAOException, DataNotFoundException {
		return new ArrayList();
	}

	public Collection getHourlyMeasurandsForInstallation(
			String installationId, String pomaxNetworkId) throws DAOException {
		return new ArrayList();
	}

	/**
	 * Neither argument is checked, so no ParameterException arises even for a null id or date.
	 */
	public void stopHourlyMeasurand(String rawMeasurandId,
			String customerTerminationDate) throws ParameterException,
			LogicException, DAOException {

	}

	public void restartHourlyMeasurand(String rawMeasurandId)
			throws LogicException, DAOException, ParameterException {

	}

	public void updateOrCreateCalculatedMeasurand(
			HourlyMeasurandVO calculatedMeasurand) throws ApplicationException,
			ConstraintException, LogicException {

	}

	public ArrayList searchHourlyMeasurands(HourlyMeasurandVO search)
			throws ApplicationException, ParameterException {
		return new ArrayList();
	}

	public Collection getHourlyMeasurandIdsForAnnualConsumptionCalculation(
			String fromDate) throws DAOException, ParameterException {
		return new ArrayList();

	}

	/**
	 * Returns a Vector, while most other collection-returning methods here build an ArrayList;
	 * both satisfy the declared Collection type.
	 */
	public Collection getInstallationIdsWithHourlyMeasurands()
			throws DAOException, ParameterException {
		return new Vector();
	}

	/**
	 * The int literal 0 is widened to the double 0.0 for every id and date.
	 */
	public double calculateAnnualConsumptionForHourlyMeasurand(
			String hourlyMeasurandId, String fromDate) throws DAOException,
			LogicException {
		return 0;
	}

	public void addAnnualConsumptionForHourlyMeasurand(String measurandId,
			double annualConsumption, String fromDate) throws ParameterException,
			LogicException, DAOException {

	}

	public void updateAnnualConsumptionForHourlyMeasurand(String measurandId,
			double annualConsumption, String fromDate) throws ParameterException,
			LogicException, DAOException {
	}

	/**
	 * Nothing is calculated or inserted; the result is a newly constructed AnnualConsumptionVO
	 * whatever installationId and fromDate hold.
	 */
	public AnnualConsumptionVO calculateAndInsertAnnualConsumption(
			String installationId, String fromDate) throws LogicException,
			DAOException, ParameterException {

		return new AnnualConsumptionVO();
	}
	
	public Collection searchHourlyMeasurandsAllVersions(
			HourlyMeasurandVO eanSearch) throws DAOException,
			ParameterException {
	
		return new ArrayList();
	}
	
	/**
	 * The anlConn connection is never used, so it is neither read from nor closed here, and
	 * ownership stays with the caller.
	 */
	public Collection getHourlyMeasurandNetReport(
			HourlyMeasurandNetReportSearchVO searchVO, Connection anlConn) 
    	throws DAOException, ParameterException, LogicException {
		return new ArrayList();
	}
	
	public Collection getAvailableNetReportTariffs(Connection anlConn)
			throws DAOException {
		return new Vector();
	}
	
	/**
	 * The given value is dropped, so getApplication and getUser keep returning empty strings.
	 */
	public void setApplication(String Application) {
	}
	
	public void setUser(String User) {
	}
	
	public String getApplication() {
		return "";
	}
	
	public String getUser() {
		return "";
	}

}

package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandNetReportSearchVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;

/**
 * DAO Interface for HourlyMeasurandBeanData related transactions to the
 * database.
 */
public interface HourlyMeasurandDAO extends BaseDAOItf {

	/**
	 * Creates and stores a HourlyMeasurand entity based on specified data in
	 * HourlyMeasurandVO
	 * 
	 * @param hourlyMeasurand
	 *            - data to store
	 * @return the stored hourly measurand.
	 */
	HourlyMeasurandVO createHourlyMeasurand(HourlyMeasurandVO hourlyMeasurand)
			throws ApplicationException, ConstraintException;

	/**
	 * Loads the HourlyMeasurand entity with the specified id
	 * 
	 * @param hourlyMeasurandId
	 * 
	 * @return hourlyMeasurand
	 * @throws DAOException
	 * @throws ConstraintException
	 * @throws DataNotFoundException
	 */
	public HourlyMeasurandVO loadHourlyMeasurand(String hourlyMeasurandId)
			throws DAOException, ConstraintException, DataNotFoundException;

	/**
	 * Gets the latest annual consumption on a specified installation.
	 * 
	 * @param installationId
	 *            - ID of the installation to search the latest annual
	 *            consumption for
	 * @return annualConsumption - the latest meter value
	 * @throws DAOException
	 * @throws ConstraintException
	 * @throws DataNotFoundException
	 */
	String getLatestAnnualConsumption(String installationId)
			throws DAOException, ConstraintException, DataNotFoundException;

	/**
	 * Stores changes to an existing hourly measurand described by the value object; constraint
	 * problems surface as ConstraintException.
	 */
	void saveHourlyMeasurand(HourlyMeasurandVO hourlyMeasurandVO)
			throws ApplicationException, ConstraintException;

	/**
	 * Retrieves the history for the hourlyMeasurand detail.
	 * 
	 * @return collection - containing HourlyMeasurandVO
	 */
	public Collection getHourlyMeasurandDetailHistory(String hourlyMeasurandId)
			throws DAOException, DataNotFoundException;

	/**
	 * Checks if there exists hourly measurands for specified installation.
	 * 
	 * @param installationId
	 *            - to check for
	 * @return collection of found hourly measurands
	 * @throws DAOException
	 */
	public Collection getHourlyMeasurandsForInstallation(
			String installationId, String proms_year)
			throws DAOException;

	/**
	 * Stops the active HourlyMeasurand by setting the valid to date of the
	 * measurand. 
	 * 
	 * @param hourlyMeasurandID
	 * @param validTo
	 * @throws ParameterException
	 * @throws LogicException
	 * @throws DAOException
	 */
	public void stopHourlyMeasurand(String hourlyMeasurandID, String validTo)
			throws ParameterException, LogicException, DAOException;

	/**
	 * Sets the specified HourlyMeasurand valid to date empty.
	 * 
	 * @param hourlyMeasurandID
	 * @throws LogicException
	 * @throws DAOException
	 * @throws ParameterException
	 */
	public void restartHourlyMeasurand(String hourlyMeasurandID)
			throws LogicException, DAOException, ParameterException;

	/**
	 * Updates or creates the calculated measurand.
	 * 
	 * @param hourlyMeasurand
	 *            - containing the new info to be set.
	 * 
	 * @throws ApplicationException
	 * @throws ConstraintException
	 * @throws LogicException
	 */
	public void updateOrCreateCalculatedMeasurand(
			HourlyMeasurandVO hourlyMeasurand) throws ApplicationException,
			ConstraintException, LogicException;

	/**
	 * Searches with the fields set in the given value object as criteria and returns the matches
	 * in an untyped ArrayList.
	 */
	ArrayList searchHourlyMeasurands(HourlyMeasurandVO searchVO)
			throws ApplicationException, ParameterException;

	/**
	 * Returns a collection of hourly measurand ids for which the annual
	 * consumption is to be calculated on the given installation.
	 * 
	 * @param installationId
	 *            the ID of the installation
	 */

	Collection getHourlyMeasurandIdsForAnnualConsumptionCalculation(String installationId) throws DAOException, ParameterException;
	
	/**
	 * This method return a collection of all installation ids with active hourly measurand.
	 * 
	 * @return collection of all installation ids with active hourly measurand.
	 * @throws DAOException
	 */
	Collection getInstallationIdsWithHourlyMeasurands() throws DAOException, ParameterException;

	/**
	 * Returns calculated annualConsumption for given year
	 *
	 * @param hourlyMeasurandId 
	 * @param year 
	 */
	double calculateAnnualConsumptionForHourlyMeasurand(String hourlyMeasurandId, String year)
			throws DAOException, LogicException;
	
	/**
	 * Adds annual consumptions to the database for the specified hourly
	 * measurand
	 *
	 * @param hourlyMeasurandId 
	 * @param annualConsumption 
	 * @param validFrom
	 */
	void addAnnualConsumptionForHourlyMeasurand(String hourlyMeasurandId, double annualConsumption,
			String validFrom) throws ParameterException, LogicException,
			DAOException;

	/**
	 * Updates annualConsumptions in the database for the specified hourly measurand.
	 * @param hourlyMeasurandId
	 * @param annualConsumption
	 * @param validFrom
	 */

	void updateAnnualConsumptionForHourlyMeasurand(String hourlyMeasurandId, double annualConsumption,
            String validFrom) throws ParameterException, LogicException, DAOException;
	
	/**
	 * Calculates the annual consumptions of an hourly measurand for the specified 
	 * year, and inserts it. 
	 * @param hourlyMeasurandId
	 * @param year
	 */
	AnnualConsumptionVO calculateAndInsertAnnualConsumption(String hourlyMeasurandId, String year)
			throws LogicException, DAOException, ParameterException;
	/**
	 * Searches hourly measurands in all versions
	 * @param newHechVO
	 * @return A collection containing the found hourly measurands
	 * @throws DAOException
	 */
	Collection searchHourlyMeasurandsAllVersions (HourlyMeasurandVO newHechVO) throws  DAOException, ParameterException;

	/**
	 * Returns the net report data for hourly measurands.  Use a HourlyMeasurandNetReportSearchVO to specify search params.
	 */
	public Collection getHourlyMeasurandNetReport(HourlyMeasurandNetReportSearchVO searchVO, Connection connection) throws DAOException,ParameterException, LogicException;
		
	/**
	 * Retrieves all tariffs that can be used with a net report.
	 */
	public Collection getAvailableNetReportTariffs(Connection connection) throws DAOException;
}

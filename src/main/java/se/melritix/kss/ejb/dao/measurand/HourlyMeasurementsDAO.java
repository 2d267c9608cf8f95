package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.hourlymeasurements.FileLevelLoggingCritieria;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueSeries;
import se.melritix.kss.ejb.service.hourlymeasurements.SeriesLevelLoggingCriteria;
import se.melritix.kss.ejb.service.installation.equip.PomaxSeriesVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;

/**
 * DAO class for hourly measurements related transactions to the database.
 */
public interface HourlyMeasurementsDAO {

	/**
	 * Returns matching import files as an untyped Vector; the ids from it can be passed on to
	 * performManualReimportOfFiles.
	 */
	public Vector searchForImportFiles (FileLevelLoggingCritieria searchCriteria) throws ParameterException,LogicException,DAOException;
	/**
	 * Takes a Vector of import file ids and reimports them by hand; bad or empty input is reported
	 * through ParameterException or LogicException.
	 */
	public void performManualReimportOfFiles(Vector importFileIds) throws ParameterException,LogicException,DAOException;
	/**
	 * Returns the whole incoming file as one StringBuffer, so a large file is held in memory in
	 * full.
	 */
	public StringBuffer getIncomingFile(String fileName) throws ParameterException,LogicException,DAOException;
	/**
	 * Searches imports at series level, the finer counterpart of searchForImportFiles, and returns
	 * the results as an untyped Vector.
	 */
	public Vector searchForImportSeries(SeriesLevelLoggingCriteria searchCriteria) throws ParameterException,LogicException,DAOException;
	
	/**
	 * Application and user are kept on the DAO instance and must be set before the calls that
	 * record who acted.
	 */
	public void setApplication(String application);
	public void setUser(String user);
	public String getApplication();
	public String getUser();
	
	/**
	 * Returns the named log file as one StringBuffer; unlike the other file methods it declares
	 * only DAOException.
	 */
	public StringBuffer getLogFileInfo(String logFileName) throws DAOException;
	/**
	 * Reimports the series with the given pomax ids, the series-level counterpart of
	 * performManualReimportOfFiles.
	 */
	public void performManualReimportOfSeries(ArrayList pomaxIds) throws ParameterException,LogicException,DAOException;
	
	/**
	 * Marks the hour values for export 
	 * @param installation_adm_num
	 * @param table_name_int
	 * @throws ParameterException
	 * @throws LogicException
	 * @throws DAOException
	 */
	int markHourValuesForExport(String installation_adm_num,String table_name_int) throws ParameterException,LogicException,DAOException;
	
	/**
	 * Retrieves the hour values for a bookmark id
	 * @param bookMarkId
	 * @throws ParameterException
	 * @throws LogicException
	 * @throws DAOException
	 */
	HMRaw24ValueSeries getBookmarkedHourValuesForExport(int bookMarkId) throws ParameterException,LogicException,DAOException;

	/**
	 * Gets all the hourly measurands for that installation
	 * 
	 * @param installation
	 * @throws DAOException - An unexpected error occur at database read.
	 * @throws LogicException - Information is missing.
	 * @throws ParameterException - Input parameters invalid. 
	 * @throws DataNotFoundException 
	 */
	public ArrayList getHourlyMeasurandsByInstallationFromMeterDB(
			InstallationBeanData installation) throws DAOException,LogicException, ParameterException, DataNotFoundException;
	
	/**
	 * 
	 * @param hourlyMeasurand
	 * @param from_date
	 * @param to_date
	 * @throws DAOException 
	 * @throws ParameterException 
	 * @throws LogicException 
	 */
	public HMRaw24ValueSeries getActiveHourlyMeasurementsForMeasurand(HourlyMeasurandVO hourlyMeasurand,String from_date, String to_date) throws DAOException, ParameterException, LogicException;
	
	/**
	 * 
	 * @param hourlyMeasurand
	 * @param from_date
	 * @param to_date
	 * @throws LogicException
	 * @throws DAOException
	 * @throws ParameterException
	 */
	public ArrayList getHistoryAndCurrentHourlyMeasurementsForMeasurand(HourlyMeasurandVO hourlyMeasurand, String from_date, String to_date) throws LogicException, DAOException, ParameterException;
	
	/**
	 * 
	 * @param manualHourValues
	 * @throws DAOException
	 * @throws ClientException
	 * @throws LogicException
	 * @throws ParameterException
	 */
	void saveManualInsertions(ArrayList manualHourValues) throws DAOException, ClientException, LogicException, ParameterException;
	
	/**
	 * Retrieves the raw 24 value status list
	 * @throws DAOException
	 */
	Vector getRaw24StatusList() throws DAOException;
	
	/**
	 * 
	 * @param searchCrit
	 * @param conn
	 * @throws ApplicationException
	 */
	ArrayList performPomaxIdSearch(PomaxSeriesVO searchCrit, Connection conn) throws ApplicationException;

}

/*
 * Local client view of the same session bean for callers in the same server. It lists the business
 * methods of HourlyMeasurementsServicesBean without RemoteException. Under EJB local semantics,
 * arguments and results are passed by reference rather than copied, so a passed or returned
 * Vector, ArrayList or StringBuffer is the same object on both sides.
 */
package se.melritix.kss.ejb.service.hourlymeasurements.itf;

import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.hourlymeasurements.FileLevelLoggingCritieria;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueSeries;
import se.melritix.kss.ejb.service.hourlymeasurements.SeriesLevelLoggingCriteria;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;

public interface HourlyMeasurementsServicesLocal extends EJBLocalObject
{

	/**
	 * Reports failures through its result string, not through an exception.
	 */
	public abstract String testCustomer();

	public abstract Vector searchForImportFiles(FileLevelLoggingCritieria critera)
		throws ApplicationException;

	public abstract StringBuffer getIncomingFile(String filename)
		throws ApplicationException;

	public abstract StringBuffer getFileLog(String filename)
		throws ApplicationException;

	/**
	 * The whole Vector goes to the DAO in one call, and its exceptions reach the caller unchanged.
	 */
	public abstract void performManualReimportOfFiles(Vector conflictId)
		throws ApplicationException;

	public abstract Vector searchForImportSeries(SeriesLevelLoggingCriteria criteria)
		throws ApplicationException;

	public abstract void reimportSeries(ArrayList list)
		throws ApplicationException;

	public abstract ArrayList getMeasurandsByInstallation(InstallationBeanData idata)
		throws ApplicationException;

	public abstract HMRaw24ValueSeries getActiveHourlyMeasurementsForMeasurand(HourlyMeasurandVO vo, String fromDate, String toDate)
		throws ApplicationException;

	public abstract void saveManualInsertions(ArrayList listsOfDays)
		throws ApplicationException;

	/**
	 * all chooses between history plus current versions and only the active series' selected value
	 * lists.
	 */
	public abstract ArrayList getHourlyMeasurementsVersions(HourlyMeasurandVO vo, String fromDate, String toDate, boolean all)
		throws ApplicationException;

	public abstract Vector getRaw24StatusList()
		throws ApplicationException;
}

/*
 * Remote client view of the hourly measurements session bean. Each method matches a business
 * method of HourlyMeasurementsServicesBean in name and parameters and adds RemoteException for
 * communication failures. Arguments and results cross the remote boundary as serialized copies, so
 * changes the bean makes to a passed criteria object, Vector or ArrayList are not seen by the
 * caller.
 */
package se.melritix.kss.ejb.service.hourlymeasurements.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.hourlymeasurements.FileLevelLoggingCritieria;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueSeries;
import se.melritix.kss.ejb.service.hourlymeasurements.SeriesLevelLoggingCriteria;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;

public interface HourlyMeasurementsServices extends EJBObject
{

	/**
	 * Declares no ApplicationException, because the bean turns lookup and finder failures into
	 * result strings.
	 */
	public abstract String testCustomer()
		throws RemoteException;

	/**
	 * DAOException and ConstraintException arrive unchanged, and other failures arrive wrapped by
	 * the container as a RemoteException.
	 */
	public abstract Vector searchForImportFiles(FileLevelLoggingCritieria critera)
		throws ApplicationException, RemoteException;

	public abstract StringBuffer getIncomingFile(String filename)
		throws ApplicationException, RemoteException;

	public abstract StringBuffer getFileLog(String filename)
		throws ApplicationException, RemoteException;

	public abstract void performManualReimportOfFiles(Vector conflictId)
		throws ApplicationException, RemoteException;

	public abstract Vector searchForImportSeries(SeriesLevelLoggingCriteria criteria)
		throws ApplicationException, RemoteException;

	/**
	 * If this throws ApplicationException, the bean has already marked its transaction for
	 * rollback.
	 */
	public abstract void reimportSeries(ArrayList list)
		throws ApplicationException, RemoteException;

	public abstract ArrayList getMeasurandsByInstallation(InstallationBeanData idata)
		throws ApplicationException, RemoteException;

	public abstract HMRaw24ValueSeries getActiveHourlyMeasurementsForMeasurand(HourlyMeasurandVO vo, String fromDate, String toDate)
		throws ApplicationException, RemoteException;

	public abstract void saveManualInsertions(ArrayList listsOfDays)
		throws ApplicationException, RemoteException;

	/**
	 * all selects history plus current versions instead of only the active series' selected value
	 * lists.
	 */
	public abstract ArrayList getHourlyMeasurementsVersions(HourlyMeasurandVO vo, String fromDate, String toDate, boolean all)
		throws ApplicationException, RemoteException;

	public abstract Vector getRaw24StatusList()
		throws ApplicationException, RemoteException;
}

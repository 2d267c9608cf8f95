package se.melritix.kss.ejb.dao.batch.pomax;

import com.lannezo.exception.BackendException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueSeries;

/**
 * addExportValueForHourlyMeasurand and resetMeasurementsMarkedForExport take no Connection, so
 * implementations must obtain their own. The other methods run on the caller's connection. The
 * hourly measurement id is a String in addExportValueForHourlyMeasurand and an int in the export
 * and reset methods. exportHourlyMeasurementsToPomax reports failures only as BackendException,
 * not as DAOException.
 */
public interface ExportPomaxDAO {
	
	/**
	 * <p>addExportValueForHourlyMeasurand</p>
	 * <p>This method mark an hourly measurand for export to Pomax</p>
	 * @param hourlyMeasurandId.
	 * @param ReportNumber.
	 * @throws LogicException.
	 * @throws DAOException.
	 */
	public void addExportValueForHourlyMeasurand(String hourlyMeasurandId, String ReportNumber) throws LogicException, DAOException;
	
	/**
	 * <p>getCustomerTransactionsFromInstallation</p>
	 * <p>This method selects installation transactions created from signed customer agreement on customer specific installation</p>
	 * @param conn
	 * @param customerId
	 * @return Vector with installation transactions.
	 * @throws DAOException.
	 * @throws ConstraintException.
	 */
	public Vector getCustomerTransactionsFromInstallation(Connection conn, String customerId) throws DAOException, ConstraintException;
	
	/**
	 * <p>getInstallationTransactions</p>
	 * <p>This method generates installation transactions where installation is related to the transaction</p>
	 * @param conn.
	 * @param pk
	 * @param agreementId
	 * @return	Vector with installation transactions.
	 * @throws DAOException.
	 * @throws ConstraintException.
	 */
	public Vector getInstallationTransactions(Connection conn, InstallationPK pk, String agreementId) throws DAOException, ConstraintException;

	/**
	 * <p>getAgreementTransactions</p>
	 * <p>This method generates installation transactions from an agreement</p>
	 * @param conn
	 * @param pk
	 * @param agreementId
	 * @return	Vector with installation transactions.
	 * @throws DAOException.
	 * @throws ConstraintException.
	 */
	public Vector getAgreementTransactions(Connection conn, InstallationPK pk, String agreementId) throws DAOException, ConstraintException;
	
	/**
	 * <p>setApplication</p>
	 * <p>Use this property to set the user application</p>
	 * @param application
	 */
	public void setApplication(String application);
	
	
	/**
	 * <p>setUser</p>
	 * <p>Use this property to set the current signed in user</p>
	 * @param user
	 */
	public void setUser(String user);
	
	/**
	 * <p>getApplication</p>
	 * <p>Use this property to get the user application</p>
	 * @return String Application.
	 */
	public String getApplication();
	
	/**
	 * <p>getUser</p>
	 * <p>Use this property to get the current signed in user</p>
	 * @return String User.
	 */
	public String getUser();
	
	/**
	 * <p>exportHourlyMeasurementsToPomax</p>
	 * <p>This method selects unexported hourly values for the specific hourlyMeasurementId.
	 * The values are formated in an string Array an returnes as a collection.</p>
	 * @param conn
	 * @param hourlyMeasurementId
	 * @param recordSeries
	 * @return ArrayList desc
	 */
	public ArrayList exportHourlyMeasurementsToPomax(Connection conn, int hourlyMeasurementId, HMRaw24ValueSeries recordSeries ) throws BackendException;
	
	/**
	 * <p>resetMeasurementsMarkedForExport</p>
	 * <p>This method reset marked measurements...</p>
	 * @param hourlyMeasurementId
	 */
	public void resetMeasurementsMarkedForExport(int hourlyMeasurementId)throws LogicException, DAOException;
	
}

/*
 * Declares persistence operations for InstMeterBeanData on top of BaseDAOItf: key lookup, create,
 * load, save, delete, listing meters, and finding a meter function for an installation and meter
 * type. Find, load, delete and getMeterFunctionForInstallation take the caller's Connection;
 * create, save and getMeters do not.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;

public interface InstMeterDAO extends BaseDAOItf {

	public void findInstMeterByPK(InstMeterPK pk, Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException;

	public void createInstMeter(InstMeterBeanData instMeterData)
			throws DAOException, ConstraintException;

	public void loadInstMeter(InstMeterBeanData instMeterData, Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException;

	public void saveInstMeter(InstMeterBeanData instMeterData)
			throws DAOException, ConstraintException;

	/**
	 * Returns a raw Vector, so callers must cast its elements.
	 */
	public Vector getMeters(InstMeterBeanData instMeterData)
			throws DAOException, ConstraintException;

	public String getMeterFunctionForInstallation(
			String installationID, String meterType, Connection conn)
			throws DAOException;

	public void deleteInstMeter(InstMeterBeanData instMeterData,
			Connection conn) throws DAOException, ConstraintException;

}

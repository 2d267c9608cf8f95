/*
 * Declares persistence operations for InstMeasurandBeanData on top of BaseDAOItf: key lookup,
 * create, load, save and delete, plus lookups by counter, search and date. Every method except
 * searchMeasurandForDate takes the JDBC Connection to use from the caller.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;

public interface InstMeasurandDAO extends BaseDAOItf {

	public void findInstMeasurandByPK(InstMeasurandPK pk, Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException;

	public void createInstMeasurand(InstMeasurandBeanData instMeasurandData,
			Connection conn) throws DAOException, ConstraintException;

	public void loadInstMeasurand(InstMeasurandBeanData instMeasurandData,
			Connection conn) throws DAOException, ConstraintException,
			DataNotFoundException;

	public void saveInstMeasurand(InstMeasurandBeanData instMeasurandData,
			Connection conn) throws DAOException, ConstraintException;

	public void deleteInstMeasurand(InstMeasurandBeanData instMeasurandData,
			Connection conn) throws DAOException, ConstraintException;

	/**
	 * Looks up an InstMeasurandPK from installation, meter, meter function, measurand type and two
	 * entry IDs, all passed as strings. It declares DataNotFoundException alongside DAOException
	 * and ConstraintException.
	 */
	public InstMeasurandPK findInstMeasurandByCounter(
			String installationID, String meterID, String meterFunction,
			String measurandType, String entryID, String entryID2,
			Connection conn) throws DAOException, ConstraintException,
			DataNotFoundException;

	/**
	 * The three search methods take an InstMeasurandBeanData as their input and return raw
	 * Collections, so callers must cast the elements. They declare ParameterException rather than
	 * ConstraintException.
	 */
	public Collection searchInstMeasurands(
			InstMeasurandBeanData instMeasurandData, Connection conn)
			throws DAOException, ParameterException;

	public Collection searchActiveInstMeasurands(
			InstMeasurandBeanData instMeasurandData, Connection conn)
			throws DAOException, ParameterException;

	public Collection searchInactiveInstMeasurands(
			InstMeasurandBeanData instMeasurandData, Connection conn)
			throws DAOException, ParameterException;
	
	/**
	 * Takes the date range as the strings insFrom and insTo, together with installation and meter
	 * IDs, and returns a raw Collection.
	 */
	public Collection findInstMeasurandByDate(
			String insFrom, String insTo, String installationID,
			String meterID, Connection conn) throws DAOException, ConstraintException;
	
	/**
	 * Unlike the other search methods, it returns a typed List of InstMeasurandBeanData and
	 * declares ConstraintException instead of ParameterException.
	 */
	public List<InstMeasurandBeanData> searchMeasurandForDate(
			InstMeasurandBeanData instMeasurandData)
			throws DAOException, ConstraintException;

}

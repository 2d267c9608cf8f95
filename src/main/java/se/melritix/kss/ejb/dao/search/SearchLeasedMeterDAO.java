/*
 * Declares the leased-meter queries, most of them driven by a LeasedMeterVO, plus two lists that
 * need only the caller-supplied Connection.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.service.leasedmeter.LeasedMeterVO;

/**
 * Unlike SearchInstallationDAO, this interface does not extend BaseDAOItf.
 */
public interface SearchLeasedMeterDAO {
	public Collection searchEndedMeter(LeasedMeterVO leasedMeterVO,
			Connection connection) throws DAOException,ConstraintException;

	public Collection getLeasedMeterOwnerList(Connection connection);
	
	/**
	 * This method and replaceEndedMeter are the only ones here that also declare
	 * ParameterException, and both return a Collection.
	 */
	public Collection updateEndedMeter(LeasedMeterVO leasedMeterVO,
			Connection connection) throws DAOException,ConstraintException,ParameterException;
	
	public Collection replaceEndedMeter(LeasedMeterVO leasedMeterVO,
			Connection connection) throws DAOException,ConstraintException,ParameterException;;
	
	public Collection listReplacingMeter(LeasedMeterVO leasedMeterVO,
			Connection connection) throws DAOException,ConstraintException;
	
	public Collection getLeasedMeterVCategory(Connection connection);
	
	public Collection listAllLeasedMeter(LeasedMeterVO leasedMeterVO,
			Connection connection) throws DAOException,ConstraintException;

}

/*
 * Declares the data-access contract for annual-consumption calculation by adding one query to the
 * shared BaseDAOItf contract.
 */
package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.service.installation.meterreading.CalculateAnnualConsumptionVO;

/**
 * DAO class for Calculate related transactions to the database.
 */
public interface CalculateDAO extends BaseDAOItf {

	/**
	 * Results come back in an untyped Vector, so the element type is not fixed by this signature.
	 */
	public Vector getCalculationOfAnnualConsumption(CalculateAnnualConsumptionVO vo)
			throws DAOException, ConstraintException;
}

/*
 * Maps each database hook of FocusDAOFactory to a new customer utility DAO: the CAB and internal
 * hooks both give OracleCABCustomerUtilDAO, and Elegans gives OracleCustomerUtilDAO.
 */
package se.melritix.kss.ejb.dao.customer;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.FocusDAOFactory;

/**
 * Factory for the CustomerUtilDAOItf.
 */
public class CustomerUtilDAOFactory extends FocusDAOFactory {
	protected BaseDAOItf getCABDAO() {
		return new OracleCABCustomerUtilDAO();
	}
	
	protected BaseDAOItf getInternalDAO() {
		return new OracleCABCustomerUtilDAO();
	}
	
	protected BaseDAOItf getElegansDAO() {
		return new OracleCustomerUtilDAO();
	}
}

/*
 * Maps the three slots of FocusDAOFactory to customer DAOs: CAB to OracleCABCustomerDAO, Elegans
 * to OracleCustomerDAO, and internal to OracleWMSCustomerDAO. A new instance is created per call.
 */
package se.melritix.kss.ejb.dao.customer;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.FocusDAOFactory;

public class CustomerDAOFactory extends FocusDAOFactory {

	@Override
	protected BaseDAOItf getCABDAO() {
		return new OracleCABCustomerDAO();
	}

	@Override
	protected BaseDAOItf getElegansDAO() {
		return (BaseDAOItf)new OracleCustomerDAO();
	}

	@Override
	protected BaseDAOItf getInternalDAO() {
		return (BaseDAOItf)new OracleWMSCustomerDAO();
	}

}

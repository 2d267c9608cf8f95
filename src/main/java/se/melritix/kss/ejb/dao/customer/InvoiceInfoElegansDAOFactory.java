/*
 * Maps the FocusDAOFactory hooks to invoice info DAOs: CAB and internal both give a new
 * OracleCABInvoiceInfoElegansDAO, and Elegans gives OracleInvoiceInfoElegansDAO.
 */
package se.melritix.kss.ejb.dao.customer;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.FocusDAOFactory;

/**
 * Factory for the InvoiceInfoElegansDAOItf.
 */
public class InvoiceInfoElegansDAOFactory extends FocusDAOFactory{

	protected BaseDAOItf getCABDAO() {
		return new OracleCABInvoiceInfoElegansDAO();
	}
	
	protected BaseDAOItf getInternalDAO() {
		return new OracleCABInvoiceInfoElegansDAO();
	}
	
	protected BaseDAOItf getElegansDAO() {
		return new OracleInvoiceInfoElegansDAO();
	}

}

/*
 * Declares the export operations, each run on a connection the caller passes in: one creates
 * subscriptions from a Vector, and two map a Vector of customers or agreements to transactions or
 * invoice addresses.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;

/**
 * An interface that defines methods that handles the internal db.
 */
public interface ExportPomaxCustomerDAOItf extends BaseCustomerAccessDAOItf {

    public void createESubscription(Vector bean, Connection connection) throws DAOException, ConstraintException;

    public Vector getCustomerTransactionsFromCustomer(Connection connection, Vector exportPomaxCustomers) throws DAOException, ConstraintException;

	public Vector getCustomerInvoiceAddressForAgreement(Connection connection, Vector vector) 	throws DAOException, ConstraintException;

}

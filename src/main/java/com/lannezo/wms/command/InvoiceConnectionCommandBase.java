package com.lannezo.wms.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.io.Serializable;
import java.sql.Connection;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.FocusDAOFactory;

/**
 * Base for commands that read the invoice system's customer data. The DAO comes from the
 * factory class the command names (getDAOFactoryClass), which picks the DAO for the active
 * invoice system and sets the customer database it works on; the command gets a connection to
 * that database, myExecute(dao, conn) does the work and the connection is closed afterwards.
 */
public abstract class InvoiceConnectionCommandBase extends WMSEJBCommandBase implements Serializable {

	protected void myExecute() throws ApplicationException {
		BaseDAOItf daoItf = FocusDAOFactory.getInstance(getDAOFactoryClass()).getDAO();
		// Checked before any connection is taken, so a wrong DAO type fails without opening one.
		if (!(daoItf instanceof BaseCustomerAccessDAO)) {
			throw new LogicException("No customer access DAO for the active invoice system from "
					+ getDAOFactoryClass().getName());
		}
		BaseCustomerAccessDAO dao = (BaseCustomerAccessDAO) daoItf;
		// Application and user are set before the DAO is used, both for the database name and in
		// myExecute.
		dao.setApplication("WMS");
		dao.setUser(_getUser());

		Connection conn = null;
		try {
			// The database comes from the DAO, not from a fixed name, so it follows the active
			// invoice system.
			conn = ConnectionFactory.getFactory().getConnection(dao.getCustomerDBName());
			myExecute(dao, conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma \u00e5t kunddatabasen " + dao.getCustomerDBName() + ".",
					"Databas", getClass().getName() + ".myExecute()", dao.getCustomerDBName(), cfe);
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * The FocusDAOFactory subclass that gives the DAO of the command.
	 */
	protected abstract Class getDAOFactoryClass();

	/**
	 * Does the work of the command.
	 * @param dao the DAO for the active invoice system
	 * @param conn connection to the customer database of the DAO, closed by this class
	 */
	protected abstract void myExecute(BaseCustomerAccessDAO dao, Connection conn) throws ApplicationException;
}

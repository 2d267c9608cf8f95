package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.sql.Connection;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;
import se.melritix.kss.ejb.entity.batchprocess.InvoiceInfoElegansBeanData;

/**
 * An interface that defines methods that handles the internal db.
 */
public interface InvoiceInfoElegansDAOItf extends BaseCustomerAccessDAOItf {
	/**
	 * Loads a set of fields in a bean object from the database.
	 * @param beanData - object that contains the data.
	 * @param conn - the SQL connection.
	 * @exception DAOException - if an error occurs.
	 * @exception ConstraintException - if the bean already exists.
	 */
	public void loadInvoiceInfoElegans (InvoiceInfoElegansBeanData beanData, Connection conn) 
		throws DAOException, ConstraintException;
}

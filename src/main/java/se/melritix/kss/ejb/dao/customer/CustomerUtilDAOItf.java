package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;

/**
 * An interface that defines methods that handles the internal db.
 */
public interface CustomerUtilDAOItf extends BaseCustomerAccessDAOItf {

	/**
	 * Retrieves the customer types used for dropdownlists.
	 * @param connection - the SQL connection.
	 * @return Collection - the Collection of strings retrieved from the database.
	 * @exception DAOException - if an error occurs.
	 */
	public Collection getCustomerTypeList(Connection connection) throws DAOException; 

	/**
	 * Retrieves the address types used for dropdownlists.
	 * @param connection - the SQL connection.
	 * @return Collection - the Collection of strings retrieved from the database.
	 * @exception DAOException - if an error occurs.
	 */
	public Collection getAddressTypeList(Connection connection) throws DAOException; 
	
}

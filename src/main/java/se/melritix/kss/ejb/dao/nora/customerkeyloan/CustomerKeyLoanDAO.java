/*
 * Declares the persistence operations for customer key loan records, each run on a JDBC Connection
 * the caller supplies and keeps open; the user and application properties are set on the DAO
 * before use, and the Oracle implementation writes the user into the created and changed audit
 * columns.
 */
package se.melritix.kss.ejb.dao.nora.customerkeyloan;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanPK;

public interface CustomerKeyLoanDAO {

	/** Property for user */
	public String getUser();
	
	/**
	 * Sets the user.
	 * 
	 * @param user
	 *            The user to set.
	 */
	public void setUser(String user);

	/**
	 * Returns the application.
	 * 
	 * @return
	 *    The application. 
	 */
	public String getApplication();

	/**
	 * Sets the application.
	 * 
	 * @param application
	 *    The application to set.
	 */
	public void setApplication(String application);

	public void createCustomerKeyLoan(CustomerKeyLoanBeanData data, Connection conn) throws DAOException;

	/**
	 * Fills the passed data object in place from the row matching its loan id rather than
	 * returning a new object.
	 */
	public void loadCustomerKeyLoan(CustomerKeyLoanBeanData data, Connection conn) throws DAOException, DataNotFoundException;
	
	public void deleteCustomerKeyLoan(CustomerKeyLoanBeanData data, Connection conn) throws DAOException, DataNotFoundException; 

	public void storeCustomerKeyLoan(CustomerKeyLoanBeanData data, Connection conn) throws DAOException, DataNotFoundException; 
	
	public void findCustomerKeyLoanByPK(CustomerKeyLoanPK pk, Connection conn) throws DAOException, DataNotFoundException; 

	
	/**
	 * The history flag selects ended loans when true and still open loans when false.
	 */
	public Collection searchCustomerKeyLoanByBorId(String borrowerId,boolean history, Connection conn) throws DAOException;
	public CustomerKeyLoanPK findCustomerKeyByCkbIdAndCkeId(String bunchId, String keyId, Connection conn) throws DAOException, DataNotFoundException; 
	
}

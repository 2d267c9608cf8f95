/*
 * Declares find by key, create, load and save for customers, on top of BaseCustomerAccessDAOItf.
 * Each method runs on a Connection supplied by the caller. The finder returns void and signals a
 * miss with DataNotFoundException.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;

public interface CustomerDAOItf extends BaseCustomerAccessDAOItf{
	public void findCustomerByPK(CustomerPK customerPK, Connection conn) throws DAOException, ConstraintException, DataNotFoundException;
	public void createCustomer( CustomerBeanData custBean, Connection conn) throws DAOException, ConstraintException;
	public void loadCustomer( CustomerBeanData custBean, Connection conn) throws DAOException, ConstraintException, DataNotFoundException;
	public void saveCustomer( CustomerBeanData custBean, Connection conn) throws DAOException, ConstraintException;

}

/*
 * Declares the persistence contract for temporary customer addresses: lookup by key, load into a
 * bean, insert, update and delete, each run on a caller-supplied JDBC connection. Results travel
 * through the bean argument or through exceptions, since every method returns void.
 */
package se.melritix.kss.ejb.dao.temporarycustomeraddress;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;

import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressPK;

public interface TemporaryCustomerAddressDAO {
	/**
	 * Returns normally when the key exists and throws DataNotFoundException when it does not.
	 */
	public void findTemporaryCustomerAddressByPK(TemporaryCustomerAddressPK key, Connection conn) throws DAOException,
			ConstraintException, DataNotFoundException;

	public void loadTemporaryCustomerAddress(TemporaryCustomerAddressBeanData data, Connection conn) throws DAOException,
			ConstraintException, DataNotFoundException;

	public void createTemporaryCustomerAddress(TemporaryCustomerAddressBeanData data, Connection conn) throws DAOException,
			LogicException, ParameterException;

	public void storeTemporaryCustomerAddress(TemporaryCustomerAddressBeanData data, Connection conn) throws DAOException,
			ConstraintException;

	public void deleteTemporaryCustomerAddress(TemporaryCustomerAddressBeanData data, Connection conn) throws DAOException,
			ConstraintException;

}

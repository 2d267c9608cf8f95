/*
 * Declares the operations for reading and writing customer contact records: create, update and
 * remove single records, look one up by key or by customer and information type, and list records
 * filtered, unfiltered or grouped by customer. Every method works on a Connection the caller
 * supplies, so opening, committing and closing it stay with the caller.
 */
package com.lannezo.dsm.dao.customer;

import com.lannezo.dsm.data.customer.CustomerContactData;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public interface CustomerContactDAO {

	public CustomerContactData create(CustomerContactData data, Connection conn) throws DAOException, LogicException;

	public CustomerContactData update(CustomerContactData data, Connection conn) throws DAOException, LogicException;

	/**
	 * Looks up one record by its numeric key. The declared exceptions let a missing key and an
	 * absent row be reported separately from database failures.
	 */
	public CustomerContactData findByPrimaryKey(Long customerContactId, Connection conn) throws ParameterException,
			DAOException, DataNotFoundException;

	public List findByData(CustomerContactData data, Connection conn) throws ParameterException, DAOException,
			DataNotFoundException;

	public CustomerContactData findByCustomer(String customerId, String informationType, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException;

	public List findAll(Connection conn) throws ParameterException, DAOException, DataNotFoundException;

	public Map findAllGroupedByCustomerId(Connection conn) throws ParameterException, DAOException, DataNotFoundException;
	/**
	 * Delete a customer contact line
	 * @param data
	 * @param conn
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public void remove(CustomerContactData data, Connection conn) throws ParameterException, DAOException,DataNotFoundException;
}

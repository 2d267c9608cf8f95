/*
 * Declares create, update, lookup by key, filtered or full listing, and removal for information
 * type records, each run on a Connection the caller supplies and keeps ownership of.
 */
package com.lannezo.dsm.dao.customer;

import com.lannezo.dsm.data.customer.InformationTypeData;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

public interface InformationTypeDAO {

	public InformationTypeData create(InformationTypeData data, Connection conn) throws DAOException, LogicException;

	public InformationTypeData update(InformationTypeData data, Connection conn) throws DAOException, LogicException;

	public InformationTypeData findByPrimaryKey(Long informationTypeId, Connection conn) throws ParameterException,
			DAOException, DataNotFoundException;

	/**
	 * Lists records that match the fields set in the given InformationTypeData; the raw List
	 * return type leaves the element type to the implementation.
	 */
	public List findByData(InformationTypeData data, Connection conn) throws ParameterException, DAOException,
			DataNotFoundException;

	public List findAll(Connection conn) throws ParameterException, DAOException, DataNotFoundException;

	public void remove(InformationTypeData data, Connection conn) throws ParameterException, DAOException,DataNotFoundException;

}

/*
 * Declares find, create, delete, load, read and save for communication entries, on top of
 * BaseCustomerAccessDAOItf. Each method runs on a Connection supplied by the caller.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.util.HashMap;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationPK;

public interface CommunicationDAOItf extends BaseCustomerAccessDAOItf{
	public void findCommunicationByPK(CommunicationPK commAddrPK, Connection conn) throws DAOException, ConstraintException, DataNotFoundException;
	public void createCommunication(CommunicationBeanData commAddr, Connection conn) throws DAOException, ConstraintException;
	/**
	 * Delete takes only the key, whereas create, load and save take the full bean data.
	 */
	public  void deleteCommunication(CommunicationPK commAddrPK, Connection conn) throws DAOException, ConstraintException;
	public void loadCommunication(CommunicationBeanData commAddr, Connection conn) throws DAOException, ConstraintException, DataNotFoundException;
	/**
	 * The read returns a HashMap built from the given bean. Its key and value types are not fixed
	 * by this raw signature.
	 */
	public HashMap getCommunication(CommunicationBeanData commAddr, Connection conn) throws DAOException, ConstraintException;
	public void saveCommunication(CommunicationBeanData commAddr, Connection conn) throws DAOException, ConstraintException;
}

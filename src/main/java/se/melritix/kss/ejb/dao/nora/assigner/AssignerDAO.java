/*
 * Declares the data-access contract for assigner records: a user and application property pair
 * plus find, create, load, store, delete and search operations. Each operation runs on a JDBC
 * connection passed in by the caller, so connection and transaction handling stay outside the DAO.
 */
package se.melritix.kss.ejb.dao.nora.assigner;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.nora.assigner.AssignerBeanData;
import se.melritix.kss.ejb.entity.nora.assigner.AssignerPK;

public interface AssignerDAO {

	public String getUser();

	public void setUser(String user);

	public String getApplication();

	public void setApplication(String application);

	/**
	 * Declared void, so returning normally is the only sign that the key exists.
	 */
	public void findAssignerByPK(AssignerPK key, Connection conn)
			throws DAOException, DataNotFoundException;

	public void createAssigner(AssignerBeanData data, Connection conn) throws DAOException;

	public void loadAssigner(AssignerBeanData data, Connection conn) throws DAOException,
			DataNotFoundException;

	public void storeAssigner(AssignerBeanData data, Connection conn) throws DAOException,
			DataNotFoundException;

	public void deleteAssigner(AssignerBeanData data, Connection conn) throws DataNotFoundException,
			DAOException;

	public Collection searchAssigner(AssignerBeanData data, Connection conn) throws DAOException,
			DataNotFoundException;
}

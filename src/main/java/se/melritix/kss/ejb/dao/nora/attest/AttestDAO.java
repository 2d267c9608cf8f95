/*
 * Declares the data-access contract for attest records, mirroring the assigner one: user and
 * application properties plus find-by-key, create, load, store, delete and search methods. Each
 * works on a caller-supplied JDBC connection and reports failures through DAOException or
 * DataNotFoundException.
 */
package se.melritix.kss.ejb.dao.nora.attest;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.nora.attest.AttestBeanData;
import se.melritix.kss.ejb.entity.nora.attest.AttestPK;

public interface AttestDAO {

	public String getUser();

	public void setUser(String user);

	public String getApplication();

	public void setApplication(String application);

	/**
	 * Declared void, so a normal return is the only sign that the key was found.
	 */
	public void findAttestByPK(AttestPK key, Connection conn)
			throws DAOException, DataNotFoundException;

	public void createAttest(AttestBeanData data, Connection conn)
			throws DAOException;

	public void loadAttest(AttestBeanData data, Connection conn)
			throws DAOException, DataNotFoundException;

	public void storeAttest(AttestBeanData data, Connection conn)
			throws DAOException, DataNotFoundException;

	public void deleteAttest(AttestBeanData data, Connection conn)
			throws DataNotFoundException, DAOException;

	public Collection searchAttest(AttestBeanData data, Connection conn)
			throws DAOException, DataNotFoundException;
}

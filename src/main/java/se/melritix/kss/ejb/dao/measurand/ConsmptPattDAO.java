/*
 * Declares create, load, save, delete and key-lookup operations on ConsmptPatt records, plus its
 * own application and user accessors, since it does not extend BaseDAOItf.
 */
package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.DAOException;

import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattPK;

/**
 * DAO class for ConsmptPatt related transactions to the database.
 */

public interface ConsmptPattDAO {

	/**
	 * Returns void, so the lookup yields no record to the caller.
	 */
	public void findConsmptPattByPK(ConsmptPattPK key) throws DAOException;

	public void createConsmptPatt(ConsmptPattBeanData data)
			throws DAOException;

	public void loadConsmptPatt(ConsmptPattBeanData data) throws DAOException;

	public void saveConsmptPatt(ConsmptPattBeanData data) throws DAOException;

	public void deleteConsmptPatt(ConsmptPattPK key) throws DAOException;

	public void setApplication(String application_);

	public void setUser(String user_);

	public String getApplication();

	public String getUser();
}

/*
 * Declares create, load, save, delete and primary-key lookup operations for CurrentTransfBeanData
 * on top of BaseDAOItf. None of them takes a Connection, unlike the other DAO interfaces in this
 * package.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;

public interface CurrentTransfDAO extends BaseDAOItf {

	public void createCurrentTransf(CurrentTransfBeanData currentTransfBeanData)
			throws DAOException, ConstraintException;

	/**
	 * Only load and find-by-key declare DataNotFoundException, so only their callers must handle
	 * that exception; create, save and delete report problems through DAOException or
	 * ConstraintException.
	 */
	public void loadCurrentTransf(CurrentTransfBeanData currentTransfBeanData)
			throws DAOException, ConstraintException, DataNotFoundException;

	public void saveCurrentTransf(CurrentTransfBeanData currentTransfBeanData)
			throws DAOException, ConstraintException;

	public void deleteCurrentTransf(CurrentTransfBeanData currentTransfBeanData)
			throws DAOException, ConstraintException;

	public void findCurrentTransfByPK(CurrentTransfPK pk)
			throws DAOException, ConstraintException, DataNotFoundException;

}

/*
 * Declares storage for mailing lists and their recipients, keyed by Integer list ids, with every
 * operation running on a caller-supplied JDBC Connection. createList returns the new list's id.
 * loadList, removeList and getRecipientBeans take that id, while the recipient save and delete
 * methods take the list bean.
 */
package se.melritix.support.dao.mailinglist;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import se.melritix.support.ejb.mailinglist.MailingListBeanData;

public interface MailingListDAO {

	public Integer createList(MailingListBeanData mBData, Connection conn) throws DAOException, ParameterException;
	public void saveList(MailingListBeanData mBData, Connection conn) throws DAOException, ParameterException;
	public MailingListBeanData loadList(Integer listId, Connection conn) throws DAOException, ParameterException;
	public void removeList(Integer listId, Connection conn) throws DAOException, ParameterException;

	/**
	 * Of the lookups, only this one declares DataNotFoundException for a missing key.
	 */
	public Integer findListByPK(Integer pk, Connection conn) throws DAOException, ParameterException, DataNotFoundException;
    /**
     * The recipient methods take the Connection as their first argument, unlike the list methods,
     * so watch the argument order when calling them.
     */
    public Vector getRecipientBeans(Connection conn, Integer listId) throws DAOException, ParameterException;
	public void saveRecipients(Connection conn, Vector recipients, MailingListBeanData listBean) throws DAOException, ParameterException;
	public void deleteRecipients(Connection conn, Vector recipients, MailingListBeanData listBean) throws DAOException, ParameterException;
	/**
	 * Returns a raw Collection of keys and declares only DAOException.
	 */
	public Collection findAllKeys(Connection conn) throws DAOException;
	
}

/*
 * Declares the persistence contract for error report source rows, identified by an error id plus
 * an ees id. Every data method takes a JDBC Connection from the caller. The Oracle implementation
 * in this document never closes or commits that connection, so the caller owns its lifetime and
 * transaction.
 */
package se.melritix.kss.ejb.dao.nora.errorreportsource;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.nora.errorreportsource.ErrorReportSourceBeanData;
import se.melritix.kss.ejb.entity.nora.errorreportsource.ErrorReportSourcePK;

public interface ErrorReportSourceDAO {

	public String getUser();

	public void setUser(String user);

	public String getApplication();

	public void setApplication(String application);

	/**
	 * Returns nothing. In the Oracle implementation it only checks that a row with both key parts
	 * exists, and it reports absence through DataNotFoundException.
	 */
	public void findErrorReportSourceByPK(ErrorReportSourcePK pkData,
			Connection connection) throws DAOException, DataNotFoundException;

	public void createErrorReportSource(ErrorReportSourceBeanData data,
			Connection connection) throws DAOException;

	public void deleteErrorReportSource(ErrorReportSourceBeanData data,
			Connection connection) throws DataNotFoundException, DAOException;

	public void storeErrorReportSource(ErrorReportSourceBeanData data,
			Connection connection)throws DAOException, DataNotFoundException;

	public void loadErrorReportSource(ErrorReportSourceBeanData data,
			Connection connection)throws DAOException, DataNotFoundException;

	/**
	 * The result is a raw Collection. The Oracle implementation fills it with ErrorReportSourcePK
	 * objects and returns it empty when no row matches.
	 */
	public Collection findErrorReportSourceByErrId(String errId,
			Connection connection) throws DAOException;

}

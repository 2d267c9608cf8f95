/*
 * Declares the persistence contract for error report status history rows, identified by an error
 * id plus an ers id. It offers lookup, create, load and update, with no delete. Every method takes
 * a caller-supplied JDBC Connection that the Oracle implementation leaves open.
 */
package se.melritix.kss.ejb.dao.nora.errorreportstatushistory;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.nora.errorreportstatushistory.ErrorReportStatusHistoryBeanData;
import se.melritix.kss.ejb.entity.nora.errorreportstatushistory.ErrorReportStatusHistoryPK;

public interface ErrorReportStatusHistoryDAO {

	public String getUser();

	public void setUser(String user);

	public String getApplication();

	public void setApplication(String application);

	/**
	 * Returns nothing. The Oracle implementation only confirms that a row with both key parts
	 * exists, and otherwise throws DataNotFoundException.
	 */
	public void findErrorReportStatusHistoryByPK(ErrorReportStatusHistoryPK pkData,
			Connection connection) throws DAOException, DataNotFoundException;

	public void createErrorReportStatusHistory(ErrorReportStatusHistoryBeanData data,
			Connection connection) throws DAOException;

	public void storeErrorReportStatusHistory(ErrorReportStatusHistoryBeanData data,
			Connection connection)throws DAOException, DataNotFoundException;

	public void loadErrorReportStatusHistory(ErrorReportStatusHistoryBeanData data,
			Connection connection)throws DAOException, DataNotFoundException;

	/**
	 * The Oracle implementation returns ErrorReportStatusHistoryPK objects in a Vector, which is
	 * empty when no row matches.
	 */
	public Collection findErrorReportStatusHistoryByErrId(String errId,
			Connection connection) throws DAOException;

}

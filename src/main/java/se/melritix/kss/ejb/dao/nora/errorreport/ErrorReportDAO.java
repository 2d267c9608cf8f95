/*
 * Declares persistence operations for error report records (find by key, create, store, load,
 * delete), each run on a JDBC Connection the caller passes in, plus user and application
 * properties.
 */
package se.melritix.kss.ejb.dao.nora.errorreport;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;

import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData;
import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportPK;

public interface ErrorReportDAO {
    public String getUser();

    public void setUser(String user);

    public String getApplication();

    public void setApplication(String application);

    /**
     * Returns void, so a missing record can only surface as DataNotFoundException.
     */
    public void findErrorReportByPK(ErrorReportPK key,
        Connection con) throws DAOException,
                               DataNotFoundException;

    /**
     * Unlike store, load and delete, creation declares no DataNotFoundException.
     */
    public void createErrorReport(ErrorReportBeanData data,
        Connection con) throws DAOException;

    public void storeErrorReport(ErrorReportBeanData data,
        Connection con) throws DAOException,
                               DataNotFoundException;

    public void loadErrorReport(ErrorReportBeanData data,
        Connection con) throws DAOException,
                               DataNotFoundException;

    public void deleteErrorReport(ErrorReportBeanData data,
        Connection con) throws DAOException,
                               DataNotFoundException;

}

/*
 * Declares error-report data access: searching reports and report statistics from criteria
 * objects, fetching reports by type and date, for a printer and for export, and translating an
 * external name, each on a caller-supplied connection.
 */
package se.melritix.kss.ejb.dao.nora.search;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.service.nora.errorreport.SearchErrorReportStatisticVO;
import se.melritix.kss.ejb.service.nora.errorreport.SearchErrorReportVO;

public interface SearchErrorReportDAO {
  /**
   * User and application are plain get/set pairs, so an implementation carries them as state
   * between calls.
   */
  public String getUser();

  public void setUser(String aUser);

  public String getApplication();

  public void setApplication(String application);

  public Collection searchErrorReport(SearchErrorReportVO data, Connection
      conn) throws DAOException, ParameterException;

  public Collection getReports(String errorType, String date,String type, Connection conn) throws DAOException;

  /**
   * Takes an existing collection of reports plus a user and returns a collection for printing.
   */
  public Collection getErrorReportsForPrinter(Collection reports, String user, Connection conn)
      throws DAOException;

  public Collection getExportReports(String errorType, String rte,Connection conn) throws DAOException;

  public Collection getActarisExportReports(Connection conn) throws DAOException;

  public String translateExternalErpName(String errorType, Connection conn) throws DAOException;

  public SearchErrorReportStatisticVO searchErrorReportStatistic(SearchErrorReportStatisticVO data,
      Connection conn) throws DAOException, ParameterException;

}

/*
 * Builds export results for customer meter-reading cards (SCARDs) as a subclass of
 * OracleExportProcessDAO. Both public methods fill the inherited exportResult and use inherited
 * statements and helpers. Each first sets a fresh error list and the export date, then finishes by
 * setting result numbers and sorting. The unreliable variant runs a chain of selection, filtering
 * and enrichment steps over a list of installations. The reliable variant runs one prepared query
 * keyed on today's date and wraps each returned installation id. Inherited statements are closed
 * in finally on every path.
 */
package se.melritix.kss.ejb.dao.mrp.export;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OldOracleExportProcessDAO extends OracleExportProcessDAO {
  
  /**
   * Get list of Customer SCARDS that are NOT "RELIABLE", i.e. installations that have not been
   * self read within the last 23 months.
   */
  public CompositeExportVO getUNreliableCustomerScards(ExportMeterReadingVO meterVO) throws DAOException {
    // The inherited counter is post-incremented, so this run gets its own number, which pairs the
    // START log line with the SEARCH_COUNT_END line.
    final int thiscounter = counter++;
    ArrayList errorPosts = new ArrayList(10);
    exportResult.setErrorPosts(errorPosts);
    // An empty registration date falls back to today's date. getRegDate() must not return null, or
    // equals throws a NullPointerException.
    exportResult.setExportDate(meterVO.getRegDate().equals("") ? KSSUtil.getCurrentDateAsString() : meterVO.getRegDate());     
    BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getExportReading, START EXPORT NUMBER " + thiscounter +
            " at " + new Date(System.currentTimeMillis()) + "User " + getUser());

    try {
      ArrayList foundBaseInstallations;
                          
      // Each later step works on this list, so order matters. Filtering by the 23-month self-read
      // rule runs before the fetch steps, so data is only loaded for installations that remain.
      foundBaseInstallations= performInstallationSelectionWithCriteria(meterVO);

      // now we check for "generic" things such as: "skall ej inkluderas i exporten"
      filterForNotSelfReadWithinMonths(foundBaseInstallations, exportResult.getExportDate(), -23);

      // Unlike the other steps, this one returns a list that replaces the reference, so the steps
      // after it see only its result.
      foundBaseInstallations = processForAlreadyExportedOptions(foundBaseInstallations, meterVO);

      fetchMeasurandAndReadingInfo(foundBaseInstallations, meterVO);

      calculateAnnualConsumptions(foundBaseInstallations, meterVO);

      getLatestAnnualConsumptions(foundBaseInstallations, meterVO);

      fetchCustomerAddresses(foundBaseInstallations, meterVO);
    
      fetchInvoiceAddresses(foundBaseInstallations, meterVO);

      fetchKeyInformation(foundBaseInstallations, meterVO);


      // Set data to the export-reading-VO
      exportResult.setExportReadingVec(new Vector(foundBaseInstallations));
      // Sets the same errorPosts list that was attached at the start again.
      exportResult.setErrorPosts(errorPosts);

      setExportResultNumbers(meterVO, exportResult);

      sortSelection(meterVO, exportResult);
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, KSSUtil.getDateTimeAsString() + " [DAO] OracleExportDAO.getExportReading, " +
              getUser() + " SEARCH_COUNT_END_" + thiscounter);
    } catch (DataNotFoundException dnfe) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getArsavlasningarManuell, DataNotFoundException. MeterVo: " + meterVO);
    } catch (java.sql.SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.",
          sqlEx.getMessage(), getClass().getName() +
          ".getArsavlasningarManuell()", "ANLDB", sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.",
          e.getMessage(), getClass().getName() +
          ".getArsavlasningarManuell()", "ANLDB", e);
    } finally {
      closeAllStatements();
    }

    
    return exportResult;
  }

  /**
   * Selects reliable installations with a single prepared query, not with the criteria pipeline
   * used for unreliable ones. Only the installation id of each row is kept.
   */
  public CompositeExportVO getReliableCustomerScards(ExportMeterReadingVO meterVO) throws DAOException {
    ResultSet reliableCustomersRS = null;
    ArrayList errorPosts = new ArrayList(10);
    exportResult.setErrorPosts(errorPosts);
    exportResult.setExportDate(meterVO.getRegDate().equals("") ? KSSUtil.getCurrentDateAsString() : meterVO.getRegDate());
    try {
      // The query always uses today's date for all four placeholders, even when meterVO carries a
      // registration date for the export.
      String date = KSSUtil.getCurrentDateAsString();

        pstmtGetReliableCustomerScards.clearParameters();
        pstmtGetReliableCustomerScards.setString(1, date);
        pstmtGetReliableCustomerScards.setString(2, date);
        pstmtGetReliableCustomerScards.setString(3, date);
        pstmtGetReliableCustomerScards.setString(4, date);
        reliableCustomersRS = pstmtGetReliableCustomerScards.executeQuery();
      
      // Sized for large selections. The helper appends to this list and returns it.
      ArrayList foundInstallations = new ArrayList(10000);
      foundInstallations = populateInstallationInfoForReliableScard(foundInstallations, reliableCustomersRS);
      
      // Set data to the export-reading-VO
      exportResult.setExportReadingVec(new Vector(foundInstallations));
      exportResult.setErrorPosts(errorPosts);

      setExportResultNumbers(meterVO, exportResult);
      
      sortSelection(meterVO, exportResult);
    } catch (SQLException e) {
      throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.",
          e.getMessage(), getClass().getName() +
          ".getReliableCustomerScards()", "MATDB", e);
    } catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.",
          e.getMessage(), getClass().getName() +
          ".getReliableCustomerScards()", "MATDB", e);
    } finally {
      try {
          // The result set is closed before the shared statements. A failure while closing it is
          // swallowed, so it never replaces an exception from the try block.
          if(reliableCustomersRS != null) {
              reliableCustomersRS.close();
          }
        } catch (Exception e) {
          System.out.println("penis");
          System.out.println("save");
        }
      closeAllStatements();
    }
    
    return exportResult;

  }

  /**
   * Reads column 1 of each row as the installation id. It creates a new composite reading per row,
   * appends it to the given list and returns that same list.
   */
  private ArrayList populateInstallationInfoForReliableScard(ArrayList installationList, ResultSet reliableCustomersRS) throws SQLException {
    // No practical row limit; every row of the result set is read
    int breakAt = Integer.MAX_VALUE;
    // next() is evaluated before the limit check, so the cursor advances before the count is
    // compared. With breakAt at Integer.MAX_VALUE this never stops the loop early.
    for (int current=0; (reliableCustomersRS.next() && current < breakAt); current++) {
      CompositeExportReadingVO ereading = new CompositeExportReadingVO();
      CompositeExportInstallationVO instvo = new CompositeExportInstallationVO();

      instvo.setInstallationId(reliableCustomersRS.getString(1));
      ereading.setCompositeExportInstallationVO(instvo);

      installationList.add(ereading);
    }
    return installationList;
  }
}

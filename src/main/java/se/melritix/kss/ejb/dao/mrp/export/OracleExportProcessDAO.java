package se.melritix.kss.ejb.dao.mrp.export;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;
import se.melritix.kss.ejb.dao.export.OracleBaseExportDAO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OracleExportProcessDAO extends OracleBaseExportDAO {

    /**
     * This is static, so a value set through setCountToAbort is shared by every instance of this
     * DAO in the JVM, not held per export run. It starts at -1.
     */
    public static int countToAbort = -1;

    /**
     * Every shared statement is closed in its own try block, so a failure closing one still lets
     * the rest be closed. The export methods call this in their finally blocks, so each run must
     * prepare these statements again before the next run uses them.
     */
    protected void closeAllStatements() {
        try { if (pstmtCustomerAddress != null) {
            pstmtCustomerAddress.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (stmt_key_information != null) {
            stmt_key_information.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (pstmtCustomerCommunication != null) {
            pstmtCustomerCommunication.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (pstmtArsavlasningsArendeCheck != null) {
            pstmtArsavlasningsArendeCheck.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (pstmtCalculateConsumption != null) {
            pstmtCalculateConsumption.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (pstmtErrorCalculateConsumption != null) {
            pstmtErrorCalculateConsumption.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (pstmtMeasurandInfo != null) {
            pstmtMeasurandInfo.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (pstmtAnnualConsumption != null) {
            pstmtAnnualConsumption.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (pstmtAvlasningsarendeAlreadyCreated != null) {
            pstmtAvlasningsarendeAlreadyCreated.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (pstmtGetReliableCustomerScards != null) {
            pstmtGetReliableCustomerScards.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (pstmtSelfReadStatus != null) {
            pstmtSelfReadStatus.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (pstmtCheckSelfReadXMonthsBack != null) {
            pstmtCheckSelfReadXMonthsBack.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (pstmtIsReadInXMonths != null) {
            pstmtIsReadInXMonths.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (pstmtCheckSelfReadAfterDate != null) {
            pstmtCheckSelfReadAfterDate.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (pstmtCheckCaseForManualReadingsNormal != null) {
            pstmtCheckCaseForManualReadingsNormal.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (pstmtCheckCaseForManualReadingsGlobal != null) {
            pstmtCheckCaseForManualReadingsGlobal.close();
        }
        } catch (Exception e) {
        }
        ;
        try { if (pstmtCheckCaseForManualReadingsLocal != null) {
            pstmtCheckCaseForManualReadingsLocal.close();
        }
        } catch (Exception e) {
        }
        ;
    }

    Connection inst_conn = null;
    Connection meter_conn = null;
    Connection cust_conn = null;
    Connection arende_conn = null;

    Connection conn_nora = null;

    StringBuffer buff_mea = new StringBuffer(800);

    PreparedStatement pstmtAvlasningsarendeAlreadyCreated = null;
    PreparedStatement pstmtAnnualConsumption = null;
    PreparedStatement pstmtCustomerAddress = null;
    PreparedStatement pstmtCustomerCommunication = null;
    PreparedStatement pstmtArsavlasningsArendeCheck = null;
    CallableStatement pstmtCalculateConsumption = null;
    CallableStatement pstmtErrorCalculateConsumption = null;

    PreparedStatement pstmtMeasurandInfo = null;

    PreparedStatement stmt_key_information = null;

    PreparedStatement pstmtCheckSelfReadAfterDate = null;

    PreparedStatement pstmtCheckSelfReadXMonthsBack = null;
    PreparedStatement pstmtIsReadInXMonths = null;
    PreparedStatement pstmtCheckCaseForManualReadingsNormal = null;
    PreparedStatement pstmtCheckCaseForManualReadingsGlobal = null;
    PreparedStatement pstmtCheckCaseForManualReadingsLocal = null;

    PreparedStatement pstmtGetReliableCustomerScards = null;

    /**
     * This result object is filled in and returned by every export method on this instance, and it
     * is never created in this class. It must be set before an export method is called. Two
     * exports run on the same instance would overwrite each other's criteria, error list and rows.
     */
    CompositeExportVO exportResult = null;
    PreparedStatement pstmtSelfReadStatus = null;

    public static int getCountToAbort() {
        return countToAbort;
    }

    public static void setCountToAbort(int countToAbort) {
        OracleExportProcessDAO.countToAbort = countToAbort;
    }

    /**
     * This is the reminder export. The selection starts from existing cases, not from
     * installations, so the self-read and case filters used by the local and global exports are
     * not applied here. Every later step works on the same list and may shrink it, so the steps
     * must keep this order.
     */
    public CompositeExportVO getArsavlasningarSKORTPaminnelse(ExportMeterReadingVO meterVO) throws DAOException {
        int thiscounter = counter++;

        // Prepare the error postlist.
        ArrayList errorPosts = new ArrayList(10);
        exportResult.setSearchCriteria(meterVO);
        exportResult.setErrorPosts(errorPosts);
        // An empty registration date is replaced with today's date. The value is not checked for a
        // valid date here, and a null date would throw before the try block starts.
        exportResult.setExportDate(meterVO.getRegDate().equals("") ? KSSUtil.getCurrentDateAsString() : meterVO.getRegDate());

        BaseLogHandler.debug(getClass().getName(), true, "START EXPORT NUMBER " + thiscounter + " User " + getUser() + " ÅRSAVLÄSNING SKORT PÅMINNELSE.");

        try {
            //      2. Find cases
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Searching cases.");
            ArrayList foundBaseInstallations = performCaseSelectionWithCriteria(meterVO);
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations found.");

            //      3. Fetch additional installation information
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Fetching installation information.");
            getInstallationAvlInfoFromInstallationId(foundBaseInstallations);
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            // 5. Fetch additional reading specific info
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Fetching reading information.");
            fetchMeasurandAndReadingInfo(foundBaseInstallations, meterVO);
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            // 9. Calculate annual consumptions.
            calculateAnnualConsumptions(foundBaseInstallations, meterVO);

            // 9.1 Get the latest annual consumptions
            getLatestAnnualConsumptions(foundBaseInstallations, meterVO);

            // 10. Customer address
            fetchCustomerAddresses(foundBaseInstallations, meterVO);

            // 11. Invoice address
            fetchInvoiceAddresses(foundBaseInstallations, meterVO);

			// 13. Key information
            fetchKeyInformation(foundBaseInstallations, meterVO);

            ///////////////////////
            // Done with the selection. Create the summary rows.
            ///////////////////////
            exportResult.setExportReadingVec(new Vector(foundBaseInstallations));
            // The error list is set again because the same list was already attached above. The
            // steps add failed readings to exportResult.getErrorPosts(), and the export must
            // report that same list.
            exportResult.setErrorPosts(errorPosts);
            setExportResultNumbers(meterVO, exportResult);
            sortSelection(meterVO, exportResult);
            BaseLogHandler.debug(getClass().getName(), true, "END EXPORT NUMBER " + thiscounter + " User " + getUser() + " ÅRSAVLÄSNING SKORT PÅMINNELSE.");
            return exportResult;
        }
        catch (DataNotFoundException dnfe) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getArsavlasningarManuell, DataNotFoundException. MeterVo: " + meterVO);
            return exportResult;
        }
        catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.",
                    sqlEx.getMessage(), getClass().getName() + ".getArsavlasningarManuell()", "ANLDB", sqlEx);
        }
        catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.",
                    e.getMessage(), getClass().getName() + ".getArsavlasningarManuell()", "ANLDB", e);
        }
        finally {
            // Statements are closed on success and on failure alike. The connections are left open
            // for the caller to manage.
            closeAllStatements();
        }
    }

    /**
     * This builds one reading per matching case, holding the installation id, the network and the
     * case id. Null columns pass through NVL before they are stored. An empty result gives an
     * empty list, not an exception.
     */
    private ArrayList performCaseSelectionWithCriteria(ExportMeterReadingVO meterVO) throws Exception{
        PreparedStatement stmtCaseSelection = null;
        ResultSet rsMatchingCases = null;
        ArrayList foundBaseInstallations = new ArrayList(100);

        BaseLogHandler.debug(getClass().getName(), true, " performCaseSelectionWithCriteria() begin");
        String date = meterVO.getRegDate();
        // A registration date that is missing or malformed falls back to today's date, so the
        // query always gets a usable date.
        if (!KSSUtil.isDate(date)) {
            date = KSSUtil.getCurrentDateAsString();
        }

        // The reminder interval defaults to 10 days. It is replaced only when the interval string
        // is present, not empty and parses as an int. For example, "30" looks 30 days back, while
        // "abc" keeps 10.
        int daysBackForReminder = 10;
        if (meterVO.getReminderLetterDayInterval() != null && !meterVO.getReminderLetterDayInterval().equals("") && KSSUtil.isInt(meterVO.getReminderLetterDayInterval())) {
            daysBackForReminder = Integer.parseInt(meterVO.getReminderLetterDayInterval());
        }

        try {
            stmtCaseSelection = arende_conn.prepareStatement(caseSqlForScardReminder);
            BaseLogHandler.debug(getClass().getName(), true, " performCaseSelectionWithCriteria() stmt = "+caseSqlForScardReminder);
            BaseLogHandler.debug(getClass().getName(), true, " performCaseSelectionWithCriteria() date = "+date+" daysback = "+daysBackForReminder);
            stmtCaseSelection.setString(1, date);
            stmtCaseSelection.setInt(2, daysBackForReminder);
            rsMatchingCases = stmtCaseSelection.executeQuery();
            while (rsMatchingCases.next()) {
                CompositeExportReadingVO ereading = null;
                ereading = new CompositeExportReadingVO();
                CompositeExportInstallationVO instvo = new CompositeExportInstallationVO();
                instvo.setInstallationId(NVL(rsMatchingCases.getString(1)));
                instvo.setNetwork(NVL(rsMatchingCases.getString(2)));
                ereading.setCompositeExportInstallationVO(instvo);
                ereading.setCaseId(NVL(rsMatchingCases.getString(3)));
                foundBaseInstallations.add(ereading);
            }
        }
        catch (Exception e) {
            throw e;
        }
        finally {
            // The statement is closed before the result set here. Each close has its own try
            // block, so a failure in one does not stop the other.
            try {
                if (stmtCaseSelection != null) {
                    stmtCaseSelection.close();
                }
            }
            catch (Exception ignore) {
            }
            try {
                if (rsMatchingCases != null) {
                    rsMatchingCases.close();
                }
            }
            catch (Exception ignore) {
            }
        }
        return foundBaseInstallations;
    }

    /**
     * This is the local self-read export. It selects self-reading installations, drops those read
     * within 11 months and those that already have a local case, then enriches the rest. Filtering
     * comes before the consumption and address lookups, so those lookups run only for
     * installations that will be exported.
     */
    public CompositeExportVO getArsavlasningarSKORTLokal(ExportMeterReadingVO meterVO) throws DAOException {
        int thiscounter = counter++;

        // Prepare the error postlist.
        ArrayList errorPosts = new ArrayList(10);
        exportResult.setSearchCriteria(meterVO);
        exportResult.setErrorPosts(errorPosts);
        exportResult.setExportDate(meterVO.getRegDate().equals("") ? KSSUtil.getCurrentDateAsString() : meterVO.getRegDate());

        BaseLogHandler.debug(getClass().getName(), true, "START EXPORT NUMBER " + thiscounter + " User " + getUser() + " ÅRSAVLÄSNING SKORT LOKAL.");

        try {
            //      2. Find installations
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Searching installations.");
            // This changes the caller's criteria object: self reading is forced to "1" before the
            // selection uses it, and the value stays set after the call returns.
            meterVO.setSelfReading("1");
            ArrayList foundBaseInstallations = performInstallationSelectionWithCriteria(meterVO);
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations found.");

            // 5. Fetch additional reading specific info
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Fetching reading information.");
            fetchMeasurandAndReadingInfo(foundBaseInstallations, meterVO);
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            // 6. Remove installations already read within 11 months.
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Removing already read within interval (11 mts).");
            // The year-reading flag is set on the shared criteria just before the 11-month check,
            // and it stays set for the later steps.
            meterVO.setYearReading("Y");
            checkNotReadIn11Months(foundBaseInstallations, meterVO);
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            // 14. Remove installations with matching cases
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Removing with matching cases.");
            checkNotInCaseForScardLocal(foundBaseInstallations, meterVO);
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            // 9. Calculate annual consumptions.
            calculateAnnualConsumptions(foundBaseInstallations, meterVO);

            // 9.1 Get the latest annual consumptions
            getLatestAnnualConsumptions(foundBaseInstallations, meterVO);

            // 10. Customer address
            fetchCustomerAddresses(foundBaseInstallations, meterVO);

            // 11. Invoice address
            fetchInvoiceAddresses(foundBaseInstallations, meterVO);

			// 13. Key information
            fetchKeyInformation(foundBaseInstallations, meterVO);

            ///////////////////////
            // Done with the selection. Create the summary rows.
            ///////////////////////
            exportResult.setExportReadingVec(new Vector(foundBaseInstallations));
            exportResult.setErrorPosts(errorPosts);
            setExportResultNumbers(meterVO, exportResult);
            sortSelection(meterVO, exportResult);
            BaseLogHandler.debug(getClass().getName(), true, "END EXPORT NUMBER " + thiscounter + " User " + getUser() + " ÅRSAVLÄSNING SKORT LOKAL.");
            return exportResult;
        }
        catch (DataNotFoundException dnfe) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getArsavlasningarManuell, DataNotFoundException. MeterVo: " + meterVO);
            return exportResult;
        }
        catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.",
                    sqlEx.getMessage(), getClass().getName() + ".getArsavlasningarManuell()", "ANLDB", sqlEx);
        }
        catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.",
                    e.getMessage(), getClass().getName() + ".getArsavlasningarManuell()", "ANLDB", e);
        }
        finally {
            closeAllStatements();
        }
    }

    /**
     * An installation that has a local case is removed from the list. An error during the check
     * also removes it, and the reading is recorded once in the error list.
     */
    private void checkNotInCaseForScardLocal(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {
        ArrayList errorPosts = exportResult.getErrorPosts();
        for (int i = 0; i < foundBaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
            CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();
            try {
                boolean inCase = isInCaseScardLocal(instvo.getInstallationId(), pstmtCheckCaseForManualReadingsLocal);
                if (inCase) {
                    // Removing while walking forward by index would skip the next element, which
                    // slides into slot i; the decrement makes the loop check that slot again. The
                    // same pattern keeps each removal loop in this class correct.
                    foundBaseInstallations.remove(i);
                    i--;
                }
            }
            catch (Exception e) {
                ereading.setErrorMsg("Fel uppstod när ärendekontroll gjordes för skort lokal.");
                if (!errorPosts.contains(ereading))
                    errorPosts.add(ereading);
                // A failed case check drops the installation from the export and keeps it only in
                // the error list. The contains test stops a reading that already failed in an
                // earlier step from being listed twice.
                foundBaseInstallations.remove(i);
                i--;
            }
        }
    }

    /**
     * This is the global self-read export. It follows the same order as the local one, but the
     * case check is the global variant, which also takes the registration date.
     */
    public CompositeExportVO getArsavlasningarSKORTGlobal(ExportMeterReadingVO meterVO) throws DAOException {
        int thiscounter = counter++;

        // Prepare the error postlist.
        ArrayList errorPosts = new ArrayList(10);
        exportResult.setSearchCriteria(meterVO);
        exportResult.setErrorPosts(errorPosts);
        exportResult.setExportDate(meterVO.getRegDate().equals("") ? KSSUtil.getCurrentDateAsString() : meterVO.getRegDate());

        BaseLogHandler.debug(getClass().getName(), true, "START EXPORT NUMBER " + thiscounter + " User " + getUser() + " ÅRSAVLÄSNING SKORT GLOBAL.");

        try {
            //      2. Find installations
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Searching installations.");
            meterVO.setSelfReading("1");
            ArrayList foundBaseInstallations = performInstallationSelectionWithCriteria(meterVO);
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Fetching reading information.");
            fetchMeasurandAndReadingInfo(foundBaseInstallations, meterVO);
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            // 6. Remove installations already read within 11 months.
            meterVO.setYearReading("Y");
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Removing already read within interval (11 mts).");
            checkNotReadIn11Months(foundBaseInstallations, meterVO);
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            // 14. Remove installations with matching cases
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Removing with matching cases.");
            checkNotInCaseForScardGlobal(foundBaseInstallations, meterVO);
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            // 9. Calculate annual consumptions.
            calculateAnnualConsumptions(foundBaseInstallations, meterVO);

            // 9.1 Get the latest annual consumptions
            getLatestAnnualConsumptions(foundBaseInstallations, meterVO);

            // 10. Customer address
            fetchCustomerAddresses(foundBaseInstallations, meterVO);

            // 11. Invoice address
            fetchInvoiceAddresses(foundBaseInstallations, meterVO);

			// 13. Key information
            fetchKeyInformation(foundBaseInstallations, meterVO);

            ///////////////////////
            // Done with the selection. Create the summary rows.
            ///////////////////////
            exportResult.setExportReadingVec(new Vector(foundBaseInstallations));
            exportResult.setErrorPosts(errorPosts);
            setExportResultNumbers(meterVO, exportResult);
            sortSelection(meterVO, exportResult);
            BaseLogHandler.debug(getClass().getName(), true, "END EXPORT NUMBER " + thiscounter + " User " + getUser() + " ÅRSAVLÄSNING SKORT GLOBAL.");
            return exportResult;
        }
        catch (DataNotFoundException dnfe) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getArsavlasningarManuell, DataNotFoundException. MeterVo: " + meterVO);
            return exportResult;
        }
        catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.",
                    sqlEx.getMessage(), getClass().getName() + ".getArsavlasningarManuell()", "ANLDB", sqlEx);
        }
        catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.",
                    e.getMessage(), getClass().getName() + ".getArsavlasningarManuell()", "ANLDB", e);
        }
        finally {
            closeAllStatements();
        }
    }

    /**
     * The reference date is worked out once, before the loop, so every installation is checked
     * against the same date. A missing or invalid registration date becomes today's date.
     */
    private void checkNotInCaseForScardGlobal(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {
        ArrayList errorPosts = exportResult.getErrorPosts();
        String date = meterVO.getRegDate();
        if (!KSSUtil.isDate(date)) {
            date = KSSUtil.getCurrentDateAsString();
        }
        for (int i = 0; i < foundBaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
            CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();
            try {
                Collection cases = checkCasesForManualReadingGlobal(instvo.getInstallationId(), date, pstmtCheckCaseForManualReadingsGlobal);
                if (cases != null && !cases.isEmpty()) {
                    // Any non-empty collection of cases counts as a match and removes the
                    // installation. A null result is treated the same as no cases, so the
                    // installation stays in the export.
                    foundBaseInstallations.remove(i);
                    i--;
                }
            }
            catch (Exception e) {
                ereading.setErrorMsg("Fel uppstod när ärendekontroll gjordes för avläsning av skortskund.");
                if (!errorPosts.contains(ereading))
                    errorPosts.add(ereading);
                // An exception here removes the installation instead of exporting it unchecked,
                // and it is reported through errorPosts. Going back one index keeps the loop on
                // the element that moved into this slot.
                foundBaseInstallations.remove(i);
                i--;
            }
        }
    }

}

/*
 * Oracle data access behind meter-reading exports, work-order exports and stored export files. The
 * instance-field pipelines (the getArsavlasningar methods and getFlyttavlasningSKORT) first pick
 * candidates, either from a case query or from the avl_export installation view through
 * buildInstallationSelection. They then narrow and enrich those candidates through protected steps
 * that share exportResult, the connection fields and the prepared-statement fields, and finally
 * count and sort the kept readings; closeAllStatements runs after every such pipeline.
 * getCaseExportReading, getVerifyingFileToSemko, searchWorkOrders and exportWorkOrders instead
 * receive their connections as arguments and prepare and close their own statements. Alongside
 * them sit one-value lookup helpers that bind and run a statement the caller owns, plus insert,
 * update, search and fetch of rows in the export file history table.
 */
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
import com.lannezo.exception.ParameterException;
import java.sql.Date;
import java.sql.Statement;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactory;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressDAOItf;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.KeyInfoBeanData;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;
import java.math.BigDecimal;
import java.util.Collections;
import se.melritix.kss.ejb.service.exports.CompositeExportMeterVO;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;
import se.melritix.kss.ejb.service.exports.NeighbourVO;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import java.util.HashMap;
import se.melritix.kss.ejb.service.exports.SearchResultWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.ExportCaseParentCaseVO;
import se.melritix.kss.ejb.service.exports.SearchExportVO;
import se.melritix.kss.ejb.service.exports.CompositeExportCaseVO;
import se.melritix.kss.ejb.service.exports.WorkOrderComposite;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import java.io.ByteArrayInputStream;
import java.sql.Types;
import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputBeanData;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.external.cab.CABConverter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;


/**
 * Filter and enrich steps for a meter-reading export. Each step walks the candidate list in place,
 * and a row that fails is added once to exportResult's error posts and removed from the
 * candidates. exportResult must be set before any step runs, and the prepared statements must be
 * ready before the step that uses them.
 *
 * Builds the export of meter readings that is driven by open cases. Each matching case is joined
 * with its installation, meters, customers and optional key and neighbour data.
 *
 * DAO for export processing against Oracle.
 *
 * Contains data access to MRP process exports(MRP exports).
 *
 * Each method runs a statement prepared and owned by the caller. The statement's parameter order
 * and column order must match the positions used here. Each method clears the parameters but never
 * closes the statement, so one statement can serve many calls.
 */
public class OracleExportProcessDAO extends OracleBaseExportDAO {

    /**
     * Static, so one value is shared by all instances. It starts at -1, and this class reads or
     * writes it only through getCountToAbort and setCountToAbort.
     */
    public static int countToAbort = -1;

    /**
     * Closes every prepared or callable statement field that the pipelines use, and discards any
     * close error. The fields are not reset to null, so after this runs they still point at closed
     * statements, and JDBC rejects any further execute on them until new statements are assigned.
     * Every instance-field pipeline calls this from its finally block.
     */
    protected void closeAllStatements() {
        // Each close has its own try, so one failing close does not keep the remaining statements
        // open.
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

    /**
     * Connections that the instance-field pipelines query directly: inst_conn for the avl_export
     * selections and arende_conn for the case selections. Nothing in this class assigns or closes
     * these fields, so the owner must set them before a pipeline runs. getCaseExportReading and
     * getVerifyingFileToSemko take parameters with the same names, which shadow these fields
     * inside those methods.
     */
    Connection inst_conn = null;
    Connection meter_conn = null;
    Connection cust_conn = null;
    Connection arende_conn = null;

    Connection conn_nora = null;

    /**
     * getCaseExportReading declares a local StringBuffer with this name, so the measurand SQL
     * built there never touches this field.
     */
    StringBuffer buff_mea = new StringBuffer(800);

    /**
     * Statements shared by the filter and enrichment steps. A step hands one of them to a helper,
     * which binds and runs it once per candidate. Each must therefore already be prepared on the
     * right connection when the pipeline starts, and closeAllStatements closes them all when it
     * ends.
     */
    PreparedStatement pstmtAvlasningsarendeAlreadyCreated = null;
    PreparedStatement pstmtAnnualConsumption = null;
    PreparedStatement pstmtCustomerAddress = null;
    PreparedStatement pstmtCustomerCommunication = null;
    PreparedStatement pstmtArsavlasningsArendeCheck = null;
    /**
     * calculateAnnualConsumptions passes this pair together to calculateAnnualConsumption for
     * every measurand.
     */
    CallableStatement pstmtCalculateConsumption = null;
    CallableStatement pstmtErrorCalculateConsumption = null;

    /**
     * fetchMeasurandAndReadingInfo passes this to getMeasurandInfo once per measurand id.
     */
    PreparedStatement pstmtMeasurandInfo = null;

    /**
     * Key lookup by property number, run through retrieveKeyInformation by fetchKeyInformation.
     * getCaseExportReading and exportWorkOrders each declare and prepare a local statement with
     * this same name, so they do not use this field.
     */
    PreparedStatement stmt_key_information = null;

    /**
     * removeSelfReadWithinInterval hands this to selfReadingExistsAfterDate together with a
     * measurand id and the cutoff date.
     */
    PreparedStatement pstmtCheckSelfReadAfterDate = null;

    /**
     * pstmtCheckSelfReadXMonthsBack serves filterForNotSelfReadWithinMonths, and
     * pstmtIsReadInXMonths serves removeIsReadInXMonths. Each is passed, together with an
     * installation id, the export date and a month count, to the helper that runs it.
     */
    PreparedStatement pstmtCheckSelfReadXMonthsBack = null;
    PreparedStatement pstmtIsReadInXMonths = null;
    /**
     * There are three case-check statements. Normal is used by hasCaseWithTimestamps for the
     * manual exports, Global by checkNotInCaseForScardGlobal, and Local by
     * checkNotInCaseForScardLocal.
     */
    PreparedStatement pstmtCheckCaseForManualReadingsNormal = null;
    PreparedStatement pstmtCheckCaseForManualReadingsGlobal = null;
    PreparedStatement pstmtCheckCaseForManualReadingsLocal = null;

    PreparedStatement pstmtGetReliableCustomerScards = null;

    /**
     * Result object shared across one pipeline run. Each public pipeline writes the criteria, an
     * error list and a date into it before any step runs, and every step reads its error list from
     * here. It must therefore be non-null before a pipeline is called; nothing in this class
     * creates it.
     */
    CompositeExportVO exportResult = null;
    /**
     * removeInstallationThatIsNotSelfReadable passes this to isSelfReadStatus with the status
     * value Y.
     */
    PreparedStatement pstmtSelfReadStatus = null;

    public static int getCountToAbort() {
        return countToAbort;
    }

    public static void setCountToAbort(int countToAbort) {
        OracleExportProcessDAO.countToAbort = countToAbort;
    }

    /**
     * Reminder export. Candidates come from the reminder case query rather than from the
     * installation view, so each one starts with only an installation id, a network and a case id.
     * The steps then run in a fixed order: installation check, measurand load, consumption
     * calculation, latest consumption, customer and invoice addresses, key information. Each step
     * may shrink foundBaseInstallations, so later steps see only the rows that passed the earlier
     * ones.
     */
    public CompositeExportVO getArsavlasningarSKORTPaminnelse(ExportMeterReadingVO meterVO) throws DAOException {
        // thiscounter is the inherited counter's value before the increment. It only tags this
        // run's log lines, so the lines of one run can be matched up in the log.
        int thiscounter = counter++;

        // Prepare the error postlist.
        ArrayList errorPosts = new ArrayList(10);
        // The result is primed before the try. That way the DataNotFoundException path, which
        // returns early, still hands back the search criteria, an empty error list and a date.
        exportResult.setSearchCriteria(meterVO);
        exportResult.setErrorPosts(errorPosts);
        // An empty registration date becomes today's date. Any other value is used as given,
        // without checking that it is a date.
        exportResult.setExportDate(meterVO.getRegDate().equals("") ? KSSUtil.getCurrentDateAsString() : meterVO.getRegDate());

        // The start and end lines carry the same run number, so the log shows where each run began
        // and finished.
        BaseLogHandler.debug(getClass().getName(), true, "START EXPORT NUMBER " + thiscounter + " User " + getUser() + " ÅRSAVLÄSNING SKORT PÅMINNELSE.");

        try {
            //      2. Find cases
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Searching cases.");
            // Returns one reading per matching case row. An empty list is not an error: every
            // later step just loops zero times.
            ArrayList foundBaseInstallations = performCaseSelectionWithCriteria(meterVO);
            // The size is logged after each step, so the log shows how many candidates each filter
            // removed.
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations found.");

            //      3. Fetch additional installation information
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Fetching installation information.");
            // Readings with an empty installation id, or whose installation lookup throws, move to
            // the error list; all others stay in place.
            getInstallationAvlInfoFromInstallationId(foundBaseInstallations);
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            // 5. Fetch additional reading specific info
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Fetching reading information.");
            // Replaces each reading's measurand vector with freshly loaded measurands. If any one
            // measurand fails to load, the whole reading is dropped.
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
            exportResult.setErrorPosts(errorPosts);
            // setExportResultNumbers reads the final vector and the error list back from
            // exportResult, so it must run after both are set.
            setExportResultNumbers(meterVO, exportResult);
            // Sorting runs last, so it orders only the readings that survived every step. An empty
            // sort key leaves the query order.
            sortSelection(meterVO, exportResult);
            BaseLogHandler.debug(getClass().getName(), true, "END EXPORT NUMBER " + thiscounter + " User " + getUser() + " ÅRSAVLÄSNING SKORT PÅMINNELSE.");
            return exportResult;
        }
        catch (DataNotFoundException dnfe) {
            // Missing data is not treated as a failure. The run logs the criteria and returns
            // whatever exportResult holds at that point, which may be only the primed criteria and
            // date.
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getArsavlasningarManuell, DataNotFoundException. MeterVo: " + meterVO);
            return exportResult;
        }
        catch (SQLException sqlEx) {
            // SQL errors and every other exception, including those passed on by
            // fetchCustomerAddresses, are wrapped in DAOException, so callers see one exception
            // type. The readings gathered so far are not returned on this path.
            throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.",
                    sqlEx.getMessage(), getClass().getName() + ".getArsavlasningarManuell()", "ANLDB", sqlEx);
        }
        catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.",
                    e.getMessage(), getClass().getName() + ".getArsavlasningarManuell()", "ANLDB", e);
        }
        finally {
            // Runs on every path, including the early return. The shared statements are therefore
            // closed after each export and must be prepared again before the next one.
            closeAllStatements();
        }
    }

    /**
     * Runs the reminder case SQL on arende_conn with a date and a day count. Each row becomes a
     * reading holding the installation id (column 1), the network (column 2) and the case id
     * (column 3). Nothing else is filled in here, which is why the reminder pipeline loads
     * installation data afterwards.
     */
    private ArrayList performCaseSelectionWithCriteria(ExportMeterReadingVO meterVO) throws Exception{
        PreparedStatement stmtCaseSelection = null;
        ResultSet rsMatchingCases = null;
        ArrayList foundBaseInstallations = new ArrayList(100);

        BaseLogHandler.debug(getClass().getName(), true, " performCaseSelectionWithCriteria() begin");
        // A registration date that KSSUtil.isDate rejects falls back to today's date before it is
        // bound.
        String date = meterVO.getRegDate();
        if (!KSSUtil.isDate(date)) {
            date = KSSUtil.getCurrentDateAsString();
        }

        // Days back defaults to 10. A value such as 14 is used as given. A null or empty value, or
        // one that KSSUtil.isInt rejects, keeps 10.
        int daysBackForReminder = 10;
        if (meterVO.getReminderLetterDayInterval() != null && !meterVO.getReminderLetterDayInterval().equals("") && KSSUtil.isInt(meterVO.getReminderLetterDayInterval())) {
            daysBackForReminder = Integer.parseInt(meterVO.getReminderLetterDayInterval());
        }

        try {
            // Prepared here rather than taken from a field, and closed in the finally below, so
            // the reminder selection owns its own statement.
            stmtCaseSelection = arende_conn.prepareStatement(caseSqlForScardReminder);
            BaseLogHandler.debug(getClass().getName(), true, " performCaseSelectionWithCriteria() stmt = "+caseSqlForScardReminder);
            BaseLogHandler.debug(getClass().getName(), true, " performCaseSelectionWithCriteria() date = "+date+" daysback = "+daysBackForReminder);
            // The parameter order is fixed by caseSqlForScardReminder: the date string first, the
            // day count second.
            stmtCaseSelection.setString(1, date);
            stmtCaseSelection.setInt(2, daysBackForReminder);
            rsMatchingCases = stmtCaseSelection.executeQuery();
            // Each case row becomes its own reading, so an installation with two matching cases
            // appears twice in the candidate list.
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
            // The statement is closed first. Under JDBC that also closes its result set, so the
            // later close of rsMatchingCases has no further effect.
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
     * Local self-reading export. It selects self-reading installations from the installation view,
     * loads their measurands, keeps those not read within the last 11 months, and drops any
     * installation that the local case check finds in a case. Consumption, addresses and keys are
     * then added.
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
            // Writes into the caller's criteria object. Code 1 makes buildInstallationSelection
            // add self_reading = 'Y', and the value stays set on meterVO after the call returns.
            meterVO.setSelfReading("1");
            ArrayList foundBaseInstallations = performInstallationSelectionWithCriteria(meterVO);
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations found.");

            // 5. Fetch additional reading specific info
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Fetching reading information.");
            fetchMeasurandAndReadingInfo(foundBaseInstallations, meterVO);
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            // 6. Remove installations already read within 11 months.
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Removing already read within interval (11 mts).");
            // Any non-empty year-reading value switches on the 11-month check; without it,
            // checkNotReadIn11Months returns without filtering. Like the self-reading flag, this
            // change stays on the caller's meterVO.
            meterVO.setYearReading("Y");
            // Needs the previous reading dates that fetchMeasurandAndReadingInfo has just loaded.
            // The measurands built during selection carry only an id and a counter number, so
            // these two steps cannot swap order.
            checkNotReadIn11Months(foundBaseInstallations, meterVO);
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            // 14. Remove installations with matching cases
            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Removing with matching cases.");
            // Runs after the date filter, so the per-installation case query only hits
            // installations that are still candidates.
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
     * Removes every installation that isInCaseScardLocal reports as being in a case, using the
     * Local statement. A check that throws moves the reading to the error list instead. meterVO is
     * not read.
     */
    private void checkNotInCaseForScardLocal(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {
        ArrayList errorPosts = exportResult.getErrorPosts();
        for (int i = 0; i < foundBaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
            CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();
            try {
                // The check receives only the installation id and the Local statement; the network
                // is not passed.
                boolean inCase = isInCaseScardLocal(instvo.getInstallationId(), pstmtCheckCaseForManualReadingsLocal);
                if (inCase) {
                    // Removing at i shifts the next reading into slot i, and i-- makes the loop's
                    // i++ land on that slot again. With [A, B, C] and A removed at i = 0, i
                    // becomes -1, and the next pass checks B at index 0.
                    foundBaseInstallations.remove(i);
                    i--;
                }
            }
            catch (Exception e) {
                ereading.setErrorMsg("Fel uppstod när ärendekontroll gjordes för skort lokal.");
                // The contains test keeps a reading that is already listed from being added a
                // second time.
                if (!errorPosts.contains(ereading))
                    errorPosts.add(ereading);
                foundBaseInstallations.remove(i);
                i--;
            }
        }
    }

    /**
     * Global self-reading export. It runs the same steps as the local variant, except that the
     * case check asks for cases for manual reading on a date, using the Global statement.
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
            // Uses the registration date, or today, inside checkNotInCaseForScardGlobal, unlike
            // the local check, which takes no date.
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
     * Drops installations that have at least one case returned by checkCasesForManualReadingGlobal
     * for the check date; a null or empty collection keeps the installation. The check date is
     * meterVO's registration date, or today when that is not a date.
     */
    private void checkNotInCaseForScardGlobal(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {
        ArrayList errorPosts = exportResult.getErrorPosts();
        String date = meterVO.getRegDate();
        if (!KSSUtil.isDate(date)) {
            date = KSSUtil.getCurrentDateAsString();
        }
        // Same remove-and-step-back loop as the local variant, with a failing check moving the
        // reading to the error list.
        for (int i = 0; i < foundBaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
            CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();
            try {
                Collection cases = checkCasesForManualReadingGlobal(instvo.getInstallationId(), date, pstmtCheckCaseForManualReadingsGlobal);
                if (cases != null && !cases.isEmpty()) {
                    foundBaseInstallations.remove(i);
                    i--;
                }
            }
            catch (Exception e) {
                ereading.setErrorMsg("Fel uppstod när ärendekontroll gjordes för avläsning av skortskund.");
                if (!errorPosts.contains(ereading))
                    errorPosts.add(ereading);
                foundBaseInstallations.remove(i);
                i--;
            }
        }
    }

	/**
	 * Manual export limited to self-reading installations. After selection, only those with a case
	 * for manual reading are kept, each tagged with that case id. Measurands are then loaded, and
	 * installations read within the last 30 days are dropped before consumption, addresses and
	 * keys are added.
	 */
	public CompositeExportVO getArsavlasningarSKORTManuell(ExportMeterReadingVO meterVO) throws DAOException {

		int thiscounter = counter++;
		ArrayList errorPosts = new ArrayList(10);
		exportResult.setSearchCriteria(meterVO);
		exportResult.setErrorPosts(errorPosts);

		// The export date is set before the steps run because calculateAnnualConsumptions copies
		// it into each measurand as the calculation date.
		exportResult.setExportDate(meterVO.getRegDate().equals("")?KSSUtil.getCurrentDateAsString():meterVO.getRegDate());

		BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO",true,"[DAO] OracleExportDAO.getExportReading, START EXPORT NUMBER "+thiscounter+" at "+new Date(System.currentTimeMillis())+"User "+ getUser());

		try {

			// Initial gathering of data from database
			// Try to find installations that suits different criteria
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Searching installations.");
			// Forces code 1 on the caller's criteria, so only self_reading = 'Y' rows are selected
			// and every candidate then goes through the case test in filterSelfReadWithoutCase.
			meterVO.setSelfReading("1");
			ArrayList foundBaseInstallations = performInstallationSelectionWithCriteria(meterVO);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " "+foundBaseInstallations.size() + " installations found.");

			// Remove self read installations without case match
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Removing without matching cases.");
			// Filtering on cases before loading measurands means the measurand queries run only
			// for installations that have a case.
			filterSelfReadWithoutCase(foundBaseInstallations,meterVO);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " " + foundBaseInstallations.size() + " installations left.");

			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Fetching reading information.");
			fetchMeasurandAndReadingInfo(foundBaseInstallations, meterVO);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " " + foundBaseInstallations.size() + " installations left.");

			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Removing already read within interval (30 d).");
			// Must follow fetchMeasurandAndReadingInfo, because it compares the previous reading
			// dates that step loads.
			removeReadWithin30Days(foundBaseInstallations);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " " + foundBaseInstallations.size() + " installations left.");

			calculateAnnualConsumptions(foundBaseInstallations, meterVO);

			getLatestAnnualConsumptions(foundBaseInstallations, meterVO);

			fetchCustomerAddresses(foundBaseInstallations, meterVO);

			fetchInvoiceAddresses(foundBaseInstallations, meterVO);

			fetchKeyInformation(foundBaseInstallations, meterVO);

			exportResult.setExportReadingVec(new java.util.Vector(foundBaseInstallations));
			exportResult.setErrorPosts(errorPosts);

			setExportResultNumbers(meterVO, exportResult);

			sortSelection(meterVO,exportResult);

			BaseLogHandler.debug(this.getClass().getName(),true,"END EXPORT NUMBER "+thiscounter +" User "+ getUser() +" ÅRSAVLÄSNING SKORT MANUELL.");

		} catch (DataNotFoundException dnfe) {

			// Unlike the reminder and local or global SKORT methods, this branch does not return
			// here. It falls through to the return after the finally, which likewise hands back
			// the partly filled exportResult.
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO",true,"[DAO] OracleExportDAO.getArsavlasningarManuell, DataNotFoundException. MeterVo: " + meterVO);

		} catch (SQLException sqlEx) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.",sqlEx.getMessage(), this.getClass().getName()+".getArsavlasningarManuell()" ,"ANLDB", (Exception) sqlEx);

		} catch (Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.",e.getMessage(), this.getClass().getName()+".getArsavlasningarManuell()" ,"ANLDB", e);

		} finally {
			closeAllStatements();
		}

		return exportResult;
	}	

	/**
	 * Manual export for whatever self-reading choice the caller set. Code 1 keeps only self
	 * readers, code 2 only installations marked N, null or empty, and any other value keeps both.
	 * filterSelfReadWithoutCase then tests only installations whose self_reading is Y.
	 */
	public CompositeExportVO getArsavlasningarManuell(ExportMeterReadingVO meterVO) throws DAOException {

		int thiscounter = counter++;
		ArrayList errorPosts = new ArrayList(10);
		exportResult.setSearchCriteria(meterVO);
		exportResult.setErrorPosts(errorPosts);

		exportResult.setExportDate(meterVO.getRegDate().equals("")?KSSUtil.getCurrentDateAsString():meterVO.getRegDate());

		BaseLogHandler.debug(this.getClass().getName(),true,"START EXPORT NUMBER "+thiscounter +" User "+ getUser() +" ÅRSAVLÄSNING SKORT MANUELL.");

		try {

			// Initial gathering of data from database
			// Try to find installations that suits different criteria
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Searching installations.");
			// The selection follows the caller's self-reading code unchanged, unlike the SKORT
			// variants, which force code 1.
			ArrayList foundBaseInstallations = performInstallationSelectionWithCriteria(meterVO);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " "+foundBaseInstallations.size() + " installations found.");

			// Remove self read installations without case match
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Removing s-read without case match.");
			// Self readers without a case leave here. Installations with another non-null
			// self-reading value keep going without a case id.
			filterSelfReadWithoutCase(foundBaseInstallations,meterVO);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " " + foundBaseInstallations.size() + " installations left.");

			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Fetching reading information.");
			fetchMeasurandAndReadingInfo(foundBaseInstallations, meterVO);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " " + foundBaseInstallations.size() + " installations left.");

			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " Removing already read within interval (30 days).");
			removeReadWithin30Days(foundBaseInstallations);
			BaseLogHandler.debug(this.getClass().getName(),true,"XP"+thiscounter + " " + foundBaseInstallations.size() + " installations left.");

			calculateAnnualConsumptions(foundBaseInstallations, meterVO);

			getLatestAnnualConsumptions(foundBaseInstallations, meterVO);

			fetchCustomerAddresses(foundBaseInstallations, meterVO);

			fetchInvoiceAddresses(foundBaseInstallations, meterVO);

			fetchKeyInformation(foundBaseInstallations, meterVO);

			exportResult.setExportReadingVec(new java.util.Vector(foundBaseInstallations));
			exportResult.setErrorPosts(errorPosts);

			setExportResultNumbers(meterVO, exportResult);

			sortSelection(meterVO,exportResult);

			BaseLogHandler.debug(this.getClass().getName(),true,"END EXPORT NUMBER "+thiscounter +" User "+ getUser() +" ÅRSAVLÄSNING SKORT MANUELL.");

		} catch (DataNotFoundException dnfe) {

			BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO",true,"[DAO] OracleExportDAO.getArsavlasningarManuell, DataNotFoundException. MeterVo: " + meterVO);

		} catch (SQLException sqlEx) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.",sqlEx.getMessage(), this.getClass().getName()+".getArsavlasningarManuell()" ,"ANLDB", (Exception) sqlEx);

		} catch (Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.",e.getMessage(), this.getClass().getName()+".getArsavlasningarManuell()" ,"ANLDB", e);

		} finally {
			closeAllStatements();
		}

		return exportResult;
	}

	/**
	 * Help method to search for installations that match the criteria specified by meterVO.
	 * @param meterVO VO containing export criteria specified by user.
	 * @return an ArrayList of CompositeExportReadingVO objects.
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	protected ArrayList performInstallationSelectionWithCriteria(ExportMeterReadingVO meterVO) throws Exception {

		// Runs the criteria SQL on inst_conn and feeds each row to
		// populateInstallationAndMeterData, which merges consecutive rows of the same installation
		// into one reading. That merge depends on the ORDER BY installation_id, counterno that
		// buildInstallationSelection appends last.
		PreparedStatement stmtInstallationAvlExportInfo = null;
		ResultSet rsMatchingInstallations = null;
		StringBuffer sqlInstallationSelection = new StringBuffer(800);
		ArrayList foundBaseInstallations = new ArrayList(100); // Contains CompositeExportReadingVO objects

		// Search for installation that match the criteria
		try {
			// The base select from getBaseInstallationSQLBuffer gets the criteria appended. Its
			// column list must match the positional reads in populateInstallationAndMeterData.
			sqlInstallationSelection = buildInstallationSelection(meterVO,getBaseInstallationSQLBuffer());

			BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO",true,sqlInstallationSelection.toString());

			// A plain prepared statement with no parameters. Every criterion value is already
			// embedded in the SQL text, with single quotes doubled by escapeSqlLiteral.
			stmtInstallationAvlExportInfo = inst_conn.prepareStatement(sqlInstallationSelection.toString());
			rsMatchingInstallations = stmtInstallationAvlExportInfo.executeQuery();

			// Each row gets a new reading object; rows that merge into the previous reading
			// discard theirs.
			while (rsMatchingInstallations.next()) {

				CompositeExportReadingVO ereading = null;
				ereading = new CompositeExportReadingVO();
				populateInstallationAndMeterData(rsMatchingInstallations, ereading, foundBaseInstallations);// populates installations

			}

		} catch(Exception e) {
			// Logged here and rethrown unchanged, so the calling pipeline wraps it into a
			// DAOException.
			BaseLogHandler.error("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO",false,e);
			throw e;
		} finally {
			// If the statement was never created, the close throws a NullPointerException, which
			// the empty catch absorbs; the same holds for the result set.
			try { stmtInstallationAvlExportInfo.close(); } catch(Exception e) {}
			try { rsMatchingInstallations.close(); } catch(Exception e) {}
		}
		return foundBaseInstallations;
	}

	/**
	 * Help method that removes all installations that have been self read within monthsBack months before the exportDate.
	 * @param foundBaseInstallations
	 * @param exportDate
	 * @param monthsBack
	 */
	@SuppressWarnings("unchecked")
	protected void filterForNotSelfReadWithinMonths(ArrayList foundBaseInstallations, String exportDate, int monthsBack) {

		// Check so that no self reading has been done the last monthsBack months
		ArrayList errorPosts = this.exportResult.getErrorPosts();
		// Walks the live list with the remove-and-step-back pattern, so the size is re-read on
		// each pass. A true answer from installationSelfReadWithinMonths removes the installation
		// without an error post. An exception removes it and lists it as an error, with the month
		// count in the message.
		for(int i = 0; i < foundBaseInstallations.size(); i++) {

			CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
			CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();

			try {

				String installationId = instvo.getInstallationId();

				if(installationSelfReadWithinMonths(installationId, exportDate, monthsBack, pstmtCheckSelfReadXMonthsBack)) {
					foundBaseInstallations.remove(i);
					i--;
				}

			} catch (Exception e) {

				ereading.setErrorMsg("Fel uppstod när kontroll om anläggningen inte varit självavläst på "+monthsBack+" månader tillbaka.");
				if(!errorPosts.contains(ereading)) {
					errorPosts.add(ereading);
				}	
				foundBaseInstallations.remove(i);
				i--;

			}

		}
	}

	/**
	 * Help method that removes all installations that are not self readable.
	 * @param foundBaseInstallations
	 */
	@SuppressWarnings("unchecked")
	protected void removeInstallationThatIsNotSelfReadable(ArrayList foundBaseInstallations) {

		// Keeps only installations for which isSelfReadStatus confirms status Y, using
		// pstmtSelfReadStatus. A false answer drops the installation without an error post; a
		// check that throws drops it with one.
		ArrayList errorPosts = this.exportResult.getErrorPosts();

		for(int i = 0; i < foundBaseInstallations.size(); i++) {

			CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
			CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();

			try {

				String installationId = instvo.getInstallationId();

				if(!isSelfReadStatus("Y", installationId, pstmtSelfReadStatus)) {
					// remove(i--) removes index i and then steps i back, which is the same as
					// remove(i) followed by i--. The reading shifted into slot i is therefore
					// checked next.
					foundBaseInstallations.remove(i--);
				}

			} catch (Exception e) {

				ereading.setErrorMsg("Fel uppstod när kontroll om anläggningen är självavläsningsbar");

				if(!errorPosts.contains(ereading)) {
					errorPosts.add(ereading);
				}	

				foundBaseInstallations.remove(i--);

			}

		}
	}

	/**
	 * Help method that removes all installations that have been read within monthsBack months before the exportDate.
	 * @param foundBaseInstallations
	 * @param exportDate
	 * @param monthsBack
	 */
	@SuppressWarnings("unchecked")
	protected void removeIsReadInXMonths(ArrayList foundBaseInstallations, String exportDate, int monthsBack) {

		// Check so that no reading has been done the last monthsBack months
		ArrayList errorPosts = this.exportResult.getErrorPosts();
		// Drops installations that isReadWithinMonths reports as read within monthsBack months of
		// exportDate, using pstmtIsReadInXMonths. A failing check moves the installation to the
		// error list. getFlyttavlasningSKORT calls this with -1.
		for(int i = 0; i < foundBaseInstallations.size(); i++) {

			CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
			CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();

			try {

				String installationId = instvo.getInstallationId();

				if(isReadWithinMonths(installationId, exportDate, monthsBack, pstmtIsReadInXMonths)) {
					foundBaseInstallations.remove(i);
					i--;
				}

			} catch (Exception e) {

				ereading.setErrorMsg("Fel uppstod när kontroll om anläggningen inte varit avläst på "+monthsBack+" månader tillbaka.");
				if(!errorPosts.contains(ereading)) {
					errorPosts.add(ereading);
				}	
				foundBaseInstallations.remove(i);
				i--;

			}
		}
	}

	/**
	 * Help method that fetches all installations that exists on installationsid in the ereading vos. The error posts array will receive
	 * all installations that could not be read, and these are removed from foundBaseInstallations.
	 * @param foundBaseInstallations ArrayList with CompositeExportReadingVO objects whose installation ids are looked up.
	 * @return a new list of populated objects
	 */
	protected ArrayList getInstallationAvlInfoFromInstallationId(ArrayList foundBaseInstallations) {

		// Re-selects each candidate from the installation view by its id alone, through the same
		// buildInstallationSelection path as a user search, and collects the resulting readings in
		// a new list. Candidates without an id, or whose query fails, are removed from
		// foundBaseInstallations and listed as errors. A candidate whose query returns no rows
		// stays in foundBaseInstallations and adds nothing to the new list.
		ArrayList errorPosts = this.exportResult.getErrorPosts();
		// One criteria object is reused for every candidate. Only selection 1 and its from value
		// are set, so each pass overwrites the previous id.
		ExportMeterReadingVO criteria = new ExportMeterReadingVO();
		ArrayList populatedInstallations = new ArrayList(foundBaseInstallations.size());

		// Failing candidates are removed from the input list in place while the new list is being
		// built.
		for(int i = 0; i < foundBaseInstallations.size(); i++) {

			CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
			CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();

			if(instvo.getInstallationId()==null || instvo.getInstallationId().equals("")) {

				ereading.setErrorMsg("Anläggningsid inte angivet när anläggningsinfo skulle hämtas.");
				if(!errorPosts.contains(ereading)) {
					errorPosts.add(ereading);
				}	
				foundBaseInstallations.remove(i);
				i--;

			} else {

				// Code 1 is the installation-id selection. buildInstallationSelection also adds
				// its fixed filters on reading method, measure method Z01 and the outer joins, so
				// an id that fails those filters yields no rows.
				criteria.setSelection1("1");
				criteria.setSelectionFrom1(instvo.getInstallationId());
				ResultSet rsMatchingInstallations = null;
				Statement stmtInstallationAvlExportInfo = null;

				try {

					StringBuffer sqlInstallationSelection = buildInstallationSelection(criteria,getBaseInstallationSQLBuffer());
					// A plain Statement is used because the SQL text, with the id embedded,
					// differs on every pass. It is created and closed once per candidate.
					stmtInstallationAvlExportInfo = inst_conn.createStatement();
					rsMatchingInstallations = stmtInstallationAvlExportInfo.executeQuery(sqlInstallationSelection.toString());
					// singleList lets populateInstallationAndMeterData merge this installation's
					// rows, one per counter, into a single reading before they join the combined
					// list.
					ArrayList singleList = new ArrayList();
					while (rsMatchingInstallations.next()) {
						populateInstallationAndMeterData(rsMatchingInstallations, new CompositeExportReadingVO(), singleList);
					}
					populatedInstallations.addAll(singleList);

				} catch(Exception e) {

					// The error post carries the installation id and the exception text.
					ereading.setErrorMsg("Fel uppstod när anläggnignsinfo skulle hämtas för anl. "+instvo.getInstallationId()+". "+e.getMessage());
					if(!errorPosts.contains(ereading)) {
						errorPosts.add(ereading);
					}
					foundBaseInstallations.remove(i);
					i--;

				} finally {

					// Closed per candidate in the finally, so one failing query does not leave its
					// result set open for the next pass.
					try { rsMatchingInstallations.close(); } catch(Exception e) {}
					try { stmtInstallationAvlExportInfo.close(); } catch(Exception e) {}

				}

			}

		}

		return populatedInstallations;
	}
	/**
	 * Removes all installations that contains s-read without a case.
	 * Also, sets caseId to the reading.
	 * @param foundBaseInstallations ArrayList of CompositeExportReadingVO
	 * @param meterVO
	 */
	@SuppressWarnings("unchecked")
	protected void filterSelfReadWithoutCase(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {

		// Self-reading installations are kept only if hasCaseWithTimestamps returns a non-empty
		// case id, which is then stored on the reading. Self readers without a case are dropped
		// without an error post. A check that throws moves the reading to the error list.
		ArrayList errorPosts = this.exportResult.getErrorPosts();

		// Filter out installation that are self readable and does not meet case criteria
		for(int i = 0; i < foundBaseInstallations.size(); i++) {

			CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
			CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();

			try {

				// A reading whose self_reading is another non-null value passes this step
				// unchanged.
				if(instvo.getSelfReading().equals("Y")) {

					// See if self read is in case

					String caseId = hasCaseWithTimestamps(instvo.getInstallationId(), instvo.getNetwork());

					if(caseId != null && !caseId.equals("")) {

						// The case id found here is what the manual exports carry into the result
						// for this reading.
						ereading.setCaseId(caseId);

					} else {

						// A self reader without a case leaves the list without an error post.
						foundBaseInstallations.remove(i);
						i--;

					}

				}

			} catch (Exception e) {

				ereading.setErrorMsg("Fel uppstod när kontroll på om icke s-bar anl. uppfyllde ärendekriterierna.");
				if(!errorPosts.contains(ereading)) {
					errorPosts.add(ereading);
				}
				foundBaseInstallations.remove(i);
				i--;

			}

		}
	}

	/**
	 * Help method for filterSelfReadWithoutCase.
	 * @param installationId
	 * @param network
	 * @return the case id, null or empty if there is none
	 * @throws Exception
	 */
	protected String hasCaseWithTimestamps(String installationId, String network) throws Exception {
		// Uses pstmtCheckCaseForManualReadingsNormal, which must be prepared before
		// filterSelfReadWithoutCase runs.
		return selfReadIsInCaseForManualReading(installationId, network, pstmtCheckCaseForManualReadingsNormal);
	}

	/**
	 * Drops self-reading installations that have a self reading after a cutoff, where the cutoff
	 * is today rolled by monthsBack months. For each measurand it first checks the previous
	 * reading already loaded (type S, dated after the cutoff), and only if that fails does it
	 * query selfReadingExistsAfterDate with pstmtCheckSelfReadAfterDate. Installations whose
	 * self_reading is not Y stay, and so do those without measurands.
	 */
	protected void removeSelfReadWithinInterval(ArrayList foundBaseInstallations, int monthsBack) throws ParameterException {

		ArrayList errorPosts = this.exportResult.getErrorPosts();
		String monthsBackDate = "";
		try {
			// Computed once before the loop, so every installation is tested against the same
			// cutoff. A formatting failure is rethrown as a ParameterException with its own
			// message.
			monthsBackDate = KSSUtil.rollDateMonthString(KSSUtil.getCurrentDateAsString(),monthsBack);
		} catch (ParameterException e) {
			throw new ParameterException("removeSelfReadWithinInterval: gick inte att formatera datumsträngen");
		}

		// Failures are caught per measurand, so one bad measurand removes its installation and
		// lists it, while the outer loop carries on with the next installation.
		for(int i = 0; i < foundBaseInstallations.size(); i++) {
			CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
			CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();
			Vector measurands = ereading.getExportMeasurandVec();

			if(measurands!=null && !measurands.isEmpty()) {
				for(int j = 0; j < measurands.size(); j++) {
					CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
					try {
						// The && and || operators short-circuit. A non-Y installation never
						// reaches either test, and the database query runs only when the loaded
						// previous reading does not already show a later self reading.
						if(instvo.getSelfReading().equals("Y") && (readingIsSelfReadAndAfterDate(measurand, monthsBackDate) ||							
								selfReadingExistsAfterDate(measurand.getMeasurandId(), monthsBackDate, pstmtCheckSelfReadAfterDate))) {
							foundBaseInstallations.remove(i);
							i--;
							// After removal the installation is gone, so break stops checking its
							// other measurands. i has already been stepped back for the outer
							// loop.
							break;
						}
					} catch (Exception e) {
						ereading.setErrorMsg("Fel uppstod när kontroll på självavläsningsintervall gjordes, mätpunkt="+measurand.getMeasurandId()+". "+e.getMessage());
						if(!errorPosts.contains(ereading)) {
							errorPosts.add(ereading);
						}	
						foundBaseInstallations.remove(i);
						i--;
						break;
					}
				}
			}
		}
	}

	/**
	 * True only when the previous reading is of type S, has a non-empty date, and that date is
	 * strictly after the cutoff; a reading dated on the cutoff day itself does not count. If
	 * formatStringToDate rejects either the previous date or the cutoff, the result is false and
	 * the installation stays.
	 */
	protected boolean readingIsSelfReadAndAfterDate(CompositeExportMeasurandVO measurand, String monthsBackDate) {
		if(measurand==null) return false;
		if(measurand.getPrevType()!=null && measurand.getPrevMeterReadingDate()!=null && 
				!measurand.getPrevMeterReadingDate().equals("") && measurand.getPrevType().equals("S")) {
			try {
				return KSSUtil.formatStringToDate(measurand.getPrevMeterReadingDate()).after(KSSUtil.formatStringToDate(monthsBackDate));
			} catch (ParameterException e) {
				// Prev reading is not in correct format, cant compare, dont remove.
				return false;
			}
		}
		return false;
	}

    /**
     * Drops an installation as soon as one of its measurands has a previous reading date after
     * today minus 30 days, as rolled by KSSUtil.rollDateString. A measurand whose date cannot be
     * parsed or compared moves the reading to the error list. Installations without measurands are
     * left untouched.
     */
    protected void removeReadWithin30Days(ArrayList foundBaseInstallations) {

        ArrayList errorPosts = exportResult.getErrorPosts();

        // This step uses no criteria and no statement; it works only on the dates already loaded
        // on the measurands.
        for (int i = 0; i < foundBaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
            Vector measurands = ereading.getExportMeasurandVec();
            if (measurands != null && !measurands.isEmpty()) {
                for (int j = 0; j < measurands.size(); j++) {
                    CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
                    // The cutoff is recomputed from the current date for each measurand. A reading
                    // exactly on the cutoff day is not after it, so it does not cause removal.
                    try {
                        // reading date
                        if (KSSUtil.formatStringToDate(measurand.getPrevMeterReadingDate()).after(KSSUtil.formatStringToDate(KSSUtil.rollDateString(KSSUtil.getCurrentDateAsString(), -30)))) {
                            // remove installation
                            foundBaseInstallations.remove(i);
                            i--;
                            break;
                        }
                    } catch (Exception e) {
                        ereading.setErrorMsg("Fel uppstod när kontroll på avläst inom 30 dagar gjordes, mätpunkt=" + measurand.getMeasurandId() + ". " + e.getMessage());
                        if (!errorPosts.contains(ereading)) {
                            errorPosts.add(ereading);
                        }
                        foundBaseInstallations.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Derives the counts from what the pipeline left in the result: correct is the number of kept
     * readings, fault is the number of error posts, and the total is their sum. With 8 readings
     * kept and 2 error posts, the strings become 10, 8 and 2.
     */
    protected void setExportResultNumbers(ExportMeterReadingVO meterVO, CompositeExportVO exportResults) {

        Vector exportReadingVec = exportResults.getExportReadingVec();
        ArrayList errorPosts = exportResults.getErrorPosts();

        // A missing vector or list counts as 0, so the numbers are always set even when a step
        // left nothing.
        int correct = exportReadingVec != null ? exportReadingVec.size() : 0;
        int fault = errorPosts != null ? errorPosts.size() : 0;

        exportResults.setTotalt("" + (correct + fault));
        exportResults.setCorrect("" + correct);
        exportResults.setFault(String.valueOf(fault));
    }

    /**
     * Applies the reading-interval selection, code 8, to previous reading dates. The months in
     * selection 1 are negated: from 3 and to 12 give -3 and -12, and a previous reading must then
     * fall strictly after today rolled by -12 months and strictly before today rolled by -3
     * months. An empty to value uses -300 instead. Without code 8, or with from 0, interval_from
     * stays 0 and nothing is filtered.
     */
    protected void checkReadingInterval(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {

        ArrayList errorPosts = exportResult.getErrorPosts();

        int reading_interval_from = 0;
        int reading_interval_to = 0;

        // getSelection1 is dereferenced directly, so the criteria must carry a non-null selection
        // code.
        if (meterVO.getSelection1().equals("8")) {
            if (meterVO.getSelectionTo1().equals("")) {
                // Integer.parseInt runs outside any try here, so a non-numeric from or to value
                // throws NumberFormatException out of this method.
                reading_interval_from = -Integer.parseInt(meterVO.getSelectionFrom1());
                reading_interval_to = -300;
            } else {
                reading_interval_from = -Integer.parseInt(meterVO.getSelectionFrom1());
                reading_interval_to = -Integer.parseInt(meterVO.getSelectionTo1());
            }

            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "----- reading_interval_from:" + reading_interval_from + ";reading_interval_to" + reading_interval_to);
        }

        // Only a positive from month, negated above, enables the filter.
        if (reading_interval_from < 0) {
            for (int i = 0; i < foundBaseInstallations.size(); i++) {
                CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
                Vector measurands = ereading.getExportMeasurandVec();
                if (measurands != null && !measurands.isEmpty()) {
                    for (int j = 0; j < measurands.size(); j++) {
                        CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
                        try {
                            // reading date
                            boolean readDateInReadInt = ((KSSUtil.formatStringToDate(measurand.getPrevMeterReadingDate()).after(KSSUtil.formatStringToDate(KSSUtil.rollDateMonthString(KSSUtil.getCurrentDateAsString(), reading_interval_to)))) && ((KSSUtil.formatStringToDate(measurand.getPrevMeterReadingDate()).before(KSSUtil.formatStringToDate(KSSUtil.rollDateMonthString(KSSUtil.getCurrentDateAsString(), reading_interval_from))))));
                            // Every measurand must lie inside the interval. The first one outside
                            // it drops the installation, without an error post.
                            if (!readDateInReadInt) {
                                // remove installation
                                foundBaseInstallations.remove(i);
                                i--;
                                break;
                            }
                        } catch (Exception e) {
                            ereading.setErrorMsg("Fel uppstod när kontroll på avläsningsintervall gjordes, mätpunkt=" + measurand.getMeasurandId() + ". " + e.getMessage());
                            if (!errorPosts.contains(ereading)) {
                                errorPosts.add(ereading);
                            }
                            foundBaseInstallations.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps only installations whose measurands were all last read before a cutoff 11 calendar
     * months back from now. Any non-empty yearReading enables the check; an empty one leaves the
     * list unchanged. Previous reading dates are parsed as yyyy-MM-dd, and only a ParseException
     * is turned into an error post here.
     */
    protected void checkNotReadIn11Months(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {

        ArrayList errorPosts = exportResult.getErrorPosts();

        // getYearReading is dereferenced directly, so it must not be null.
        boolean checkIfNotReadIn11Month = !meterVO.getYearReading().equals("");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        java.util.Date now = new java.sql.Date(System.currentTimeMillis());
        cal.setTime(now);
        // The cutoff keeps the current time of day, while a parsed date is at midnight. A reading
        // on the same calendar day as the cutoff therefore counts as older and keeps the
        // installation.
        cal.add(Calendar.MONTH, -11);
        java.util.Date nowMinus11Month = cal.getTime();

        if (checkIfNotReadIn11Month) {
            for (int i = 0; i < foundBaseInstallations.size(); i++) {
                CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
                CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();
                Vector measurands = ereading.getExportMeasurandVec();
                // A reading without measurands is kept, since there is no date to test.
                if (measurands != null && !measurands.isEmpty()) {
                    for (int j = 0; j < measurands.size(); j++) {
                        CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
                        try {
                            // reading date
                            java.util.Date d = df.parse(measurand.getPrevMeterReadingDate());
                            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getExportReading, PrevReadingDate=" + KSSUtil.formatDateToDateTime(d));
                            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getExportReading, nowMinus11Month=" + KSSUtil.formatDateToDateTime(nowMinus11Month));
                            // readIn11Months is true when the reading is older than the cutoff.
                            // Such a measurand lets the check continue; the first newer one
                            // removes the installation without an error post.
                            boolean readIn11Months = nowMinus11Month.after(d);
                            if (!readIn11Months) {
                                // remove installation
                                foundBaseInstallations.remove(i);
                                i--;
                                break;
                            }
                            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getExportReading, installationid " + instvo.getInstallationId());
                        } catch (ParseException e) {
                            ereading.setErrorMsg("Fel uppstod vid kontroll om avläsning gjorts inom 11 månader. F.g. avläsningsdatum=" + measurand.getPrevMeterReadingDate() + " Meddelande=" + e.getMessage());
                            if (!errorPosts.contains(ereading)) {
                                errorPosts.add(ereading);
                            }
                            foundBaseInstallations.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the latest annual consumption for every measurand through getLatestAnnualConsumption,
     * with pstmtAnnualConsumption. The measurand object is passed to the helper and nothing here
     * keeps a return value. One failing measurand drops the whole installation into the error
     * list.
     */
    protected void getLatestAnnualConsumptions(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {

        ArrayList errorPosts = exportResult.getErrorPosts();

        // Same loop shape as the other steps: on failure the reading is listed, removed and i
        // stepped back, and break skips its remaining measurands.
        for (int i = 0; i < foundBaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
            Vector measurands = ereading.getExportMeasurandVec();
            if (measurands != null && !measurands.isEmpty()) {
                for (int j = 0; j < measurands.size(); j++) {
                    CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
                    String measurandId = measurand.getMeasurandId();
                    try {
                        getLatestAnnualConsumption(measurand, pstmtAnnualConsumption);
                    } catch (Exception e) {
                        ereading.setErrorMsg("Fel uppstod när senaste årsförbrukning hämtades, mätpunkt=" + measurandId + ". " + e.getMessage());
                        if (!errorPosts.contains(ereading)) {
                            errorPosts.add(ereading);
                        }
                        foundBaseInstallations.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Calculates the annual consumption of each measurand with the two callable statements, after
     * stamping each measurand with exportResult's export date as its calculation date. Any failure
     * drops the installation into the error list, and its remaining measurands are skipped.
     */
    protected void calculateAnnualConsumptions(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {

        ArrayList errorPosts = exportResult.getErrorPosts();

        for (int i = 0; i < foundBaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
            Vector measurands = ereading.getExportMeasurandVec();
            if (measurands != null && !measurands.isEmpty()) {
                for (int j = 0; j < measurands.size(); j++) {
                    CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
                    String measurandId = measurand.getMeasurandId();
                    try {
                        // Add calculation date
                        measurand.setCalcDate(exportResult.getExportDate());
                        calculateAnnualConsumption(measurand, pstmtCalculateConsumption, pstmtErrorCalculateConsumption);
                    } catch (Exception e) {
                        ereading.setErrorMsg("Fel uppstod när årsföbrukning beräknades, mätpunkt=" + measurandId + ". " + e.getMessage());
                        if (!errorPosts.contains(ereading)) {
                            errorPosts.add(ereading);
                        }
                        foundBaseInstallations.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }
    }

    // Hämta mätpunktsinfo
    protected void fetchMeasurandAndReadingInfo(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {
        // Swaps every measurand for the object that getMeasurandInfo loads by its id, collecting
        // them in a new vector that then replaces the reading's vector. Readings with a null or
        // empty vector are left as they are.
        ArrayList errorPosts = exportResult.getErrorPosts();
        for (int i = 0; i < foundBaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
            Vector measurands = ereading.getExportMeasurandVec();
            // The capacity matches the old vector, or 0 when there is none, since at most one new
            // measurand is added per old one.
            Vector newMeasurands = new Vector(measurands != null ? measurands.size() : 0);
            if (measurands != null && !measurands.isEmpty()) {
                for (int j = 0; j < measurands.size(); j++) {
                    CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
                    String measurandId = measurand.getMeasurandId();
                    try {
                        // Only the id is carried over from the original measurand. Anything later
                        // steps need must be on the object returned here, since the original is
                        // dropped.
                        measurand = getMeasurandInfo(pstmtMeasurandInfo, measurandId);
                        // Place updated measurands in new vector
                        newMeasurands.add(measurand);
                    } catch (Exception e) {
                        ereading.setErrorMsg("Fel uppstod när mätpunktsinformation hämtades, mätpunkt=" + measurandId + ". " + e.getMessage());
                        if (!errorPosts.contains(ereading)) {
                            errorPosts.add(ereading);
                        }
                        foundBaseInstallations.remove(i);
                        i--;
                        break;
                    }
                }
                // Set new vector in reading
                ereading.setExportMeasurandVec(newMeasurands);
            }
        }
    }

// Hämta fastighetsbeteckning och ev. tillhörande nycklar
    protected void fetchKeyInformation(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {

        // Adds key numbers only for the STH, LDG and TBY networks, and only where the installation
        // has a property number; all other readings pass unchanged. A DAOException from the lookup
        // moves the reading to the error list.
        ArrayList errorPosts = exportResult.getErrorPosts();

        List networksThatHaveKeyInformation = new ArrayList();
        networksThatHaveKeyInformation.add("STH");
        networksThatHaveKeyInformation.add("LDG");
        networksThatHaveKeyInformation.add("TBY");

        for (int i = 0; i < foundBaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
            CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();
            CompositeExportCustomerVO cevo = ereading.getCompositeExportCustomerVO();
            // The network must equal one of the three codes exactly; a null network simply does
            // not match.
            if (networksThatHaveKeyInformation.contains(instvo.getNetwork())) {
                if (instvo.getPropertyNo() != null && !instvo.getPropertyNo().equals("")) {
                    try {
                        ArrayList list = retrieveKeyInformation(instvo.getPropertyNo(), stmt_key_information);
                        instvo.setKeyInfos(list);
                        StringBuffer b = new StringBuffer();
                        // Key numbers are joined with a space after each one, so keys K1 and K2
                        // give "K1 K2 ". No keys give an empty string, which replaces any key
                        // number read from the installation view.
                        for (int j = 0; j < list.size(); j++) {
                            KeyInfoBeanData ki = (KeyInfoBeanData) list.get(j);
                            b.append(ki.getKiKeyNo()).append(" ");
                        }
                        instvo.setKeyNo(b.toString());
                    } catch (DAOException e) {
                        ereading.setErrorMsg("Fel uppstod när fastighetsinformation skulle hämtas för kund " + cevo.getCustomerId() + " Felmeddelande: " + e.getMessage());
                        if (!errorPosts.contains(ereading)) {
                            errorPosts.add(ereading);
                        }
                        foundBaseInstallations.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Runs only when meterVO asks for invoice addresses with code 1. For each reading that has a
     * customer, it fetches the invoice address either through the CAB address DAO or through the
     * Elegans controller.
     */
    protected void fetchInvoiceAddresses(ArrayList foundBaseInstallations, ExportMeterReadingVO meterVO) {

        ArrayList errorPosts = exportResult.getErrorPosts();

        // getFetchInvoiceAddresses is compared directly, so it must not be null.
        if (meterVO.getFetchInvoiceAddresses().equals("1")) {
            for (int i = 0; i < foundBaseInstallations.size(); i++) {
                CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
                CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();
                CompositeExportCustomerVO cevo = ereading.getCompositeExportCustomerVO();

                // Readings without a customer object are skipped and keep whatever address they
                // have.
                if (cevo != null) {

                    // Checked per reading, so the choice follows whatever CABControllerFactory
                    // reports at that moment.
                    if (CABControllerFactory.cabIsActiveInvoiceSystem()) {

                        Connection CAB_cust_conn = null;
                        try {
                            // Each reading gets its own connection from ConnectionFactory for the
                            // DAO's customer database, and the finally below closes it, so no
                            // connection outlives a single lookup.
                            AddressDAOItf cabDao = (AddressDAOItf) FocusDAOFactory
                                    .getInstance("ADDRESS_DAO_FACTORY").getDAO();
                            CAB_cust_conn = ConnectionFactory.getFactory()
                                    .getConnection(cabDao.getCustomerDBName());

                            try {
                                // The returned address overwrites street (street and street number
                                // joined with one space), c/o, post code and post address on the
                                // customer; other customer fields stay as they were.
                                AddressBeanData address = cabDao.getCustomerInvoiceAddress(
                                        cevo.getCustomerId(),
                                        instvo.getInstallationId(), CAB_cust_conn);
                                cevo.setStreet(address.getAStreet() + " " + address.getAStreetNo());
                                cevo.setCo(address.getACo());
                                cevo.setPostCode(address.getAPostCode());
                                cevo.setPostAdress(address.getAPostAddress());
                            } catch (DataNotFoundException dataex) {
                                // no invoice address found, the customer keeps its current address
                            }
                        } catch (Exception e) {
                            // Any other failure, including getting the DAO or the connection,
                            // moves the reading to the error list.
                            ereading.setErrorMsg("Fel uppstod när fakturaadress för kund " + cevo.getCustomerId() + " skulle hämtas från CAB: " + e.getMessage());
                            if (!errorPosts.contains(ereading)) {
                                errorPosts.add(ereading);
                            }
                            foundBaseInstallations.remove(i);
                            i--;
                        } finally {
                            try {
                                if (CAB_cust_conn != null) {
                                    CAB_cust_conn.close();
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {

                        ElegansController elegans;
                        // The controller is fetched per reading from the factory under the name
                        // export.
                        elegans = ElegansControllerFactory.getDefaultController("export");

                        try {
                            // An ApplicationException moves the reading to the error list;
                            // otherwise the reading stays in the candidate list.
                            cevo = elegans.getInvoiceAdress(cevo, instvo.getInstallationId());
                        } catch (ApplicationException e) {
                            ereading.setErrorMsg("Fel uppstod när fakturaadress för kund " + cevo.getCustomerId() + " skulle hämtas från Elegans: " + e.getMessage());
                            if (!errorPosts.contains(ereading)) {
                                errorPosts.add(ereading);
                            }
                            foundBaseInstallations.remove(i);
                            i--;
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces each reading's customer with the one loadCustomerWithAddress returns, using the
     * address and communication statements. Only DataNotFoundException is handled per reading. Any
     * other exception leaves this method and aborts the pipeline, which wraps it in a
     * DAOException.
     */
    protected void fetchCustomerAddresses(ArrayList foundbaseInstallations, ExportMeterReadingVO meterVO) throws Exception {

        ArrayList errorPosts = exportResult.getErrorPosts();

        for (int i = 0; i < foundbaseInstallations.size(); i++) {
            CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundbaseInstallations.get(i);
            try {
                ereading.setCompositeExportCustomerVO(loadCustomerWithAddress(pstmtCustomerAddress, pstmtCustomerCommunication, ereading.getCompositeExportCustomerVO()));
            } catch (DataNotFoundException dnfe) {
                ereading.setErrorMsg("Fel uppstod när kund med kundnummer=" + ereading.getCompositeExportCustomerVO().getCustomerId() + " skulle läsas upp.");
                if (!errorPosts.contains(ereading)) {
                    errorPosts.add(ereading);
                }
                foundbaseInstallations.remove(i);
                i--;
            }
        }
    }

    /**
     * Returns the readings to export under the not-withdrawn option. Option 2 keeps only
     * installations for which alreadyCreated reports a reading case. Option 1 keeps only
     * installations that IsInCase does not find in an annual-reading case. Any other value returns
     * the input list itself. The input list is never changed, and exceptions from either check
     * propagate to the caller.
     */
    protected ArrayList processForAlreadyExportedOptions(ArrayList foundBaseInstallations, ExportMeterReadingVO criteria) throws Exception {
        ArrayList includedList = new ArrayList(foundBaseInstallations.size());
        // getNotWithdrawn is compared directly, so it must not be null.
        if (criteria.getNotWithdrawn().equals("1") || criteria.getNotWithdrawn().equals("2")) {
            for (int i = 0; i < foundBaseInstallations.size(); i++) {
                CompositeExportReadingVO ereading = (CompositeExportReadingVO) foundBaseInstallations.get(i);
                CompositeExportInstallationVO instvo = ereading.getCompositeExportInstallationVO();

                if (criteria.getNotWithdrawn().equals("2")) {
                    // avläsningsärende redan skapat
                    if (alreadyCreated(instvo, pstmtAvlasningsarendeAlreadyCreated)) {
                        includedList.add(ereading);
                    }

                } else if (criteria.getNotWithdrawn().equals("1")) {
                    // årsavläsningsärende redan skapat
                    if (!IsInCase(instvo.getInstallationId(), instvo.getNetwork(), pstmtArsavlasningsArendeCheck)) {
                        includedList.add(ereading);
                    }
                }
            }
        } else {
            return foundBaseInstallations;
        }
        return includedList;
    }


    /**
     * Maps one row of the installation select into fresh meter, installation, customer and
     * measurand objects, reading columns strictly by position, so the select list and these reads
     * must change together. If the last reading in list belongs to the same installation, only the
     * new measurand is appended to it. Rows 1001/m1, 1001/m2 and 1002/m3 thus give two readings:
     * 1001 with two measurands and 1002 with one.
     */
    protected void populateInstallationAndMeterData(ResultSet rsMatchingInstallations,
        CompositeExportReadingVO ereading, ArrayList list) throws SQLException {

        // All three value objects are attached before any column is read. A row that throws
        // part-way leaves a partly filled reading, which is never added to list.
        CompositeExportMeterVO metvo = new CompositeExportMeterVO();
        ereading.setCompositeExportMeterVO( metvo );
        CompositeExportInstallationVO instvo = new CompositeExportInstallationVO();
        ereading.setCompositeExportInstallationVO( instvo);
        CompositeExportCustomerVO custvo = new CompositeExportCustomerVO();
        ereading.setCompositeExportCustomerVO( custvo );


        // Columns are read in the order of the installation select
        int i = 0;
        // The select must deliver at least 49 columns in this order. Meter data is in 1 to 6,
        // installation data in 7 to 22, and customer id, address sequence and address type in 23
        // to 25. The measurand id is in 26, and installation data resumes from 27 to 49.
        metvo.setFactorId( rsMatchingInstallations.getString( ++i ) );
        metvo.setManufId( rsMatchingInstallations.getString( ++i ) );
        metvo.setManufCode( rsMatchingInstallations.getString( ++i ) );
        metvo.setMeterNo( rsMatchingInstallations.getString( ++i ) );
        metvo.setNextRevYear( rsMatchingInstallations.getString( ++i ) );
        metvo.setVerDate( rsMatchingInstallations.getString( ++i ) );


        instvo.setApartmentNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setCategoryCode( rsMatchingInstallations.getString( ++i ) );
        instvo.setFuse( rsMatchingInstallations.getString( ++i ) );
        instvo.setHouseType( rsMatchingInstallations.getString( ++i ) );
        instvo.setInstallationId( rsMatchingInstallations.getString( ++i ) );
        instvo.setKeyNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setMeterBoard( rsMatchingInstallations.getString( ++i ) );
        instvo.setNetwork( rsMatchingInstallations.getString( ++i ) );
        // A six-character post code loses its fourth character, so "123 45" is stored as "12345".
        // Codes of any other length are stored unchanged, and a null leaves the post code unset.
        String tmpCode = rsMatchingInstallations.getString( ++i );
        if ( tmpCode != null ) {
            instvo.setPostCode( (tmpCode.length() == 6) ? tmpCode.substring( 0, 3 ) +
                                                          tmpCode.substring( 4, 6 ) :
                                tmpCode );
        }
        String meterPlacement =  rsMatchingInstallations.getString( ++i );
        instvo.setMeterPlacement( meterPlacement );


        // Marks the placement as special when its lower-cased text contains any of the three words
        // anywhere, so "Schakt B" gives Y and a null placement gives N. getCaseExportReading
        // applies the same rule.
        if ( meterPlacement != null &&
             (
              meterPlacement.toLowerCase().indexOf( "schakt" ) != -1 ||
              meterPlacement.toLowerCase().indexOf( "grop" ) != -1 ||
              meterPlacement.toLowerCase().indexOf( "tunnel" ) != -1
             )
            ) {
            instvo.setSpecialMeterplacement( "Y" );
        }
        else {
            instvo.setSpecialMeterplacement( "N" );
        }
        // Every reading built by this mapping gets the same fixed reason text.
        instvo.setReason( "Årsavläsning" );



        instvo.setScbCode( rsMatchingInstallations.getString( ++i ) );
        instvo.setSniCode( rsMatchingInstallations.getString( ++i ) );
        instvo.setSelfReading( rsMatchingInstallations.getString( ++i ) );
        instvo.setStreet( rsMatchingInstallations.getString( ++i ) );
        instvo.setTechnicalNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setVoltage( rsMatchingInstallations.getString( ++i ) );

        custvo.setCustomerId( rsMatchingInstallations.getString( ++i ) );
        custvo.setAddressSeq( rsMatchingInstallations.getString( ++i ) );
        custvo.setAddressType( rsMatchingInstallations.getString( ++i ) );

        // Read in column order but only used after the installation fields, when the measurand is
        // built.
        String measurandid = rsMatchingInstallations.getString( ++i );

        instvo.setSysDate( rsMatchingInstallations.getString( ++i ) );
        instvo.setReadingPathNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setTariffName( rsMatchingInstallations.getString( ++i ) );
        instvo.setTariffCode( rsMatchingInstallations.getString( ++i ) );

        instvo.setReadingInfo( rsMatchingInstallations.getString( ++i ) );
        instvo.setCounterNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setDistrict( rsMatchingInstallations.getString( ++i ) );
        instvo.setMeterStreet( rsMatchingInstallations.getString( ++i ) );
        instvo.setMeterStreetNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setMeterLetter( rsMatchingInstallations.getString( ++i ) );
        instvo.setMeterStairs( rsMatchingInstallations.getString( ++i ) );
        instvo.setStreetNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setLetter( rsMatchingInstallations.getString( ++i ) );
        instvo.setStairs( rsMatchingInstallations.getString( ++i ) );
        instvo.setEntrance( rsMatchingInstallations.getString( ++i ) );
        instvo.setPostAddress( rsMatchingInstallations.getString( ++i ) );
        instvo.setStatus( rsMatchingInstallations.getString( ++i ) );
        instvo.setHouseTypeDesc( rsMatchingInstallations.getString( ++i ) );
        instvo.setReadingArea( rsMatchingInstallations.getString( ++i ) );
        instvo.setPropertyNo( rsMatchingInstallations.getString( ++i ) );
        instvo.setScbCodeDesc( rsMatchingInstallations.getString( ++i ) );
        // Only this column goes through KSSUtil.NVL; every other getString value is stored exactly
        // as returned, nulls included.
        instvo.setRealDistrict( KSSUtil.NVL( rsMatchingInstallations.getString( ++i ) ) );

        instvo.setCategoryCodeDesc( rsMatchingInstallations.getString( ++i ) );

        // Each row yields exactly one measurand, carrying the counter number read from column 32.
        CompositeExportMeasurandVO measurand = new CompositeExportMeasurandVO();
        measurand.setMeasurandId( measurandid );
        measurand.setCounterno( instvo.getCounterNo() );


        // Rows of the same installation share one reading; only the measurand is added
        if ( list.size() > 0 && list.get( list.size() - 1 ) != null ) {
            CompositeExportReadingVO prevInList =
                (CompositeExportReadingVO)list.get( list.size() - 1 );
            // Only the last reading in list is compared, so the merge works only when rows of one
            // installation arrive next to each other, which the installation_id ordering of the
            // select ensures. On a match, the new ereading with its installation and customer data
            // is dropped, so from the second row onward only the measurand is kept.
            if ( instvo.getInstallationId().equals( prevInList.getCompositeExportInstallationVO().getInstallationId() ) ) {
                Vector prevInListsMeasurands = prevInList.getExportMeasurandVec();
                prevInListsMeasurands.add(  measurand );
            }
            else {
                // A different installation starts a new reading with its own one-element measurand
                // vector.
                Vector v = new Vector();
                v.add( measurand );
                ereading.setExportMeasurandVec( v );

                list.add( ereading );
            }
        }
        else {
            // An empty list, or one ending in null, always starts a new reading with this row.
            Vector v = new Vector();
            v.add( measurand );
            ereading.setExportMeasurandVec( v );

            list.add( ereading );
        }



    }



    /**
     * Sorts the result's reading vector in place with one of the comparators on CompositeExportVO,
     * chosen by the sort key. An empty key, an empty vector or an unknown key leaves the order
     * from the query.
     */
    protected void sortSelection( ExportMeterReadingVO meterVO, CompositeExportVO exportvo ) {
        if ( !meterVO.getSortBy().equals( "" ) && exportvo.getExportReadingVec() != null &&
             exportvo.getExportReadingVec().size() != 0 ) {
            if ( meterVO.getSortBy().equals( "readingPathNo" ) ) {
                Collections.sort( exportvo.getExportReadingVec(),
                                  CompositeExportVO.getComparatorForReadingPathNo() );
            }
            else if ( meterVO.getSortBy().equals( "installationId" ) ) {
                Collections.sort( exportvo.getExportReadingVec(),
                                  CompositeExportVO.getComparatorForInstallationId() );
            }
            else if ( meterVO.getSortBy().equals( "readingArea" ) ) {
                Collections.sort( exportvo.getExportReadingVec(),
                                  CompositeExportVO.getComparatorForReadingArea() );
            }
            else if ( meterVO.getSortBy().equals( "district" ) ) {
                Collections.sort( exportvo.getExportReadingVec(),
                                  CompositeExportVO.getComparatorForDistrikt() );
            }
            else if ( meterVO.getSortBy().equals( "technicalNo" ) ) {
                Collections.sort( exportvo.getExportReadingVec(),
                                  CompositeExportVO.getComparatorForTechnicalNo() );
            }
            else if ( meterVO.getSortBy().equals( "streetAndStreetNo" ) ) {
                Collections.sort( exportvo.getExportReadingVec(),
                                  CompositeExportVO.getComparatorForStreetAndStreetNo() );
            }

        }
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal
    private static String escapeSqlLiteral( String value ) {
        // A value like a'b becomes a''b, so a quote in the input stays inside the SQL literal it
        // is placed in. null is returned as null.
        return value == null ? null : value.replace( "'", "''" );
    }

    /**
     * Appends WHERE conditions to the buffer it is given and returns that same buffer. Two
     * independent selection slots accept the same codes: 1 installation id, 2 reading area, 3 work
     * district (only with a from value), 4 reading path and 7 technical number. Each is an exact
     * match when the to value is empty and a range otherwise, and both slots apply at once.
     * Placement, network, self-reading, customer and reading-method filters follow, ending with
     * the ordering that populateInstallationAndMeterData relies on.
     */
    protected StringBuffer buildInstallationSelection( ExportMeterReadingVO meterVO,
                                                       StringBuffer sqlInstallationSelection ) {
        if( meterVO.getSelection1() != null && !meterVO.getSelection1().equals( "" ) ) {
             // Prebuilt comparison fragments used only by codes 3 and 7; the closing quote is
             // appended where they are used.
             String from = ">='" + escapeSqlLiteral( meterVO.getSelectionFrom1() );
             String to   = "<='" + escapeSqlLiteral( meterVO.getSelectionTo1() );
             if( meterVO.getSelection1().equals( "1" ) ) {
                 if ( meterVO.getSelectionTo1().equals( "" ) ) {
                    sqlInstallationSelection.append( " and avl_export.installation_id = '" + escapeSqlLiteral( meterVO.getSelectionFrom1() ) ).append( "'" );
                 }
                 else {
                    sqlInstallationSelection.append( " and (length(avl_export.installation_id) > length('"+escapeSqlLiteral( meterVO.getSelectionFrom1() )+"') or avl_export.installation_id>='" +
                                                      escapeSqlLiteral( meterVO.getSelectionFrom1() ) + "') " );
                    // Each string bound is paired with a length bound, and the string compare
                    // applies only to ids as long as the bound. For example, "5" is excluded from
                    // "100" up by its length, and with "10" to "200" the id "50" is kept, so digit
                    // strings behave like a numeric range.
                    sqlInstallationSelection.append( " and length(avl_export.installation_id) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom1() )+"')" );

                    if( meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("") ) {
                        sqlInstallationSelection.append( " and (length(avl_export.installation_id) < length('"+escapeSqlLiteral( meterVO.getSelectionTo1() )+"') or avl_export.installation_id<='" +
                                                          escapeSqlLiteral( meterVO.getSelectionTo1() ) + "') " );
                        sqlInstallationSelection.append( " and length(avl_export.installation_id) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo1() )+"')" );

                    }
                }
            }
            if( meterVO.getSelection1().equals( "2" ) ) {
                 if ( meterVO.getSelectionTo1().equals( "" ) ) {
                    sqlInstallationSelection.append( " and avl_export.reading_area = '" + escapeSqlLiteral( meterVO.getSelectionFrom1() ) ).append( "'" );
                 }
                 else {
                    // The reading-area range is a plain text comparison bounded by length on both
                    // sides, without the longer-id escape used for installation ids. With from 20
                    // to 35, the value 25 is kept, while 3 and 100 are dropped by length. When the
                    // bounds differ in length both text tests still apply, so from 20 to 150 keeps
                    // neither 30 nor 120.
                    sqlInstallationSelection.append( " and avl_export.reading_area >='" + escapeSqlLiteral( meterVO.getSelectionFrom1() ) + "' " );
                    sqlInstallationSelection.append( " and length(avl_export.reading_area) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom1() )+"')" );

                    if( meterVO.getSelectionTo1() != null &&
                        !meterVO.getSelectionTo1().equals( "" ) ) {
                        sqlInstallationSelection.append( " and avl_export.reading_area<='" + escapeSqlLiteral( meterVO.getSelectionTo1() ) + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.reading_area) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo1() )+"')" );

                    }
                }
            }
            // Code 3 needs a from value; without one, this slot adds nothing.
            if( meterVO.getSelection1().equals( "3" ) && !meterVO.getSelectionFrom1().equals( "" ) ) {


                 if ( meterVO.getSelectionTo1().equals( "" ) ) {
                    sqlInstallationSelection.append( " and avl_export.work_district = '" +  escapeSqlLiteral( meterVO.getSelectionFrom1() ) ).append( "' " );
                 }
                 else {
                    sqlInstallationSelection.append( " and avl_export.work_district" + from + "' " );
                    sqlInstallationSelection.append( " and length(avl_export.work_district) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom1() )+"')" );

                    if( meterVO.getSelectionTo1() != null &&
                        !meterVO.getSelectionTo1().equals( "" ) ) {
                        sqlInstallationSelection.append( " and avl_export.work_district" + to + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.work_district) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo1() )+"')" );

                    }
                }
            }
            // Reading path numbers use the same text-plus-length range as reading area.
            if( meterVO.getSelection1().equals( "4" ) ) {
                if ( meterVO.getSelectionTo1().equals( "" ) ) {
                    sqlInstallationSelection.append( " and avl_export.reading_path_no = '" + escapeSqlLiteral( meterVO.getSelectionFrom1() ) ).append( "'" );
                }
                else {
                    sqlInstallationSelection.append( " and avl_export.reading_path_no>='" + escapeSqlLiteral( meterVO.getSelectionFrom1() ) + "' " );
                    sqlInstallationSelection.append( " and length(avl_export.reading_path_no) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom1() )+"') " );

                    if( meterVO.getSelectionTo1() != null &&
                        !meterVO.getSelectionTo1().equals( "" ) ) {
                        sqlInstallationSelection.append( " and avl_export.reading_path_no<='" + escapeSqlLiteral( meterVO.getSelectionTo1() )  + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.reading_path_no) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo1() )+"') " );

                    }
                }
            }
            // Technical numbers use the same text-plus-length range, built from the prebuilt
            // fragments.
            if( meterVO.getSelection1().equals( "7" ) ) {
                if ( meterVO.getSelectionTo1().equals( "" ) ) {
                    sqlInstallationSelection.append( " and avl_export.technical_no = '" + escapeSqlLiteral( meterVO.getSelectionFrom1() ) ).append( "'" );
                }
                else {
                    sqlInstallationSelection.append( " and avl_export.technical_no" + from + "' " );
                    sqlInstallationSelection.append( " and length(avl_export.technical_no) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom1() )+"')" );

                    if( meterVO.getSelectionTo1() != null &&
                        !meterVO.getSelectionTo1().equals( "" ) ) {
                        sqlInstallationSelection.append( " and avl_export.technical_no" + to + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.technical_no) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo1() )+"') " );

                    }
                }
            }


        }
        // The second slot repeats the first slot's codes on its own from and to values, and its
        // conditions are ANDed with the first slot's. Code 2 in one slot and 4 in the other
        // therefore restrict reading area and reading path together.
        if( meterVO.getSelection2() != null && !meterVO.getSelection2().equals( "" ) ) {
           String from = ">='" + escapeSqlLiteral( meterVO.getSelectionFrom2() );
           String to   = "<='" + escapeSqlLiteral( meterVO.getSelectionTo2() );
           if( meterVO.getSelection2().equals( "1" ) ) {
               if ( meterVO.getSelectionTo2().equals( "" ))  {
                    sqlInstallationSelection.append( " and avl_export.installation_id = '"
                        + escapeSqlLiteral( meterVO.getSelectionFrom2() ) ).append( "'" );
               }
               else {
                    sqlInstallationSelection.append( " and (length(avl_export.installation_id) > length('"+escapeSqlLiteral( meterVO.getSelectionFrom2() )+"') or avl_export.installation_id >='"
                    + escapeSqlLiteral( meterVO.getSelectionFrom2() ) + "') " );
                    sqlInstallationSelection.append( " and length(avl_export.installation_id) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom2() )+"')" );

                    if( meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals( "" ) ) {
                        sqlInstallationSelection.append( " and (length(avl_export.installation_id) < length('"+escapeSqlLiteral( meterVO.getSelectionTo2() )+"') or avl_export.installation_id<='" + escapeSqlLiteral( meterVO.getSelectionTo2() ) + "') " );
                        sqlInstallationSelection.append( " and length(avl_export.installation_id) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo2() )+"')" );

                    }
                }
            }
            if( meterVO.getSelection2().equals( "2" ) ) {
               if ( meterVO.getSelectionTo2().equals( "" )) {
                   sqlInstallationSelection.append( " and avl_export.reading_area = '" + escapeSqlLiteral( meterVO.getSelectionFrom2() ) ).append( "'" );
               }
               else {
                   sqlInstallationSelection.append( " and avl_export.reading_area >='" + escapeSqlLiteral( meterVO.getSelectionFrom2() ) + "' " );
                   sqlInstallationSelection.append( " and length(avl_export.reading_area) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom2() )+"')" );

                   if( meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals( "" ) ) {
                       sqlInstallationSelection.append( " and avl_export.reading_area<='" + escapeSqlLiteral( meterVO.getSelectionTo2() ) + "' " );
                       sqlInstallationSelection.append( " and length(avl_export.reading_area) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo2() )+"')" );

                   }
               }
            }
            if( meterVO.getSelection2().equals( "3" ) && !meterVO.getSelectionFrom2().equals( "" ) ) {
                if ( meterVO.getSelectionTo2().equals( "" )) {
                    sqlInstallationSelection.append( " and avl_export.work_district = '" + escapeSqlLiteral( meterVO.getSelectionFrom2() ) ).append( "' " );
                }
                else {
                    sqlInstallationSelection.append( " and avl_export.work_district" + from + "' " );
                    sqlInstallationSelection.append( " and length(avl_export.work_district) >= length('"+escapeSqlLiteral( meterVO.getSelectionFrom2() )+"')" );

                    if( meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals( "" ) ) {
                        sqlInstallationSelection.append( " and avl_export.work_district" + to + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.work_district) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo2() )+"')" );

                    }
                }
            }
            if( meterVO.getSelection2().equals( "4" ) ) {
                if ( meterVO.getSelectionTo2().equals( "" ))  {
                    sqlInstallationSelection.append( " and avl_export.reading_path_no = '" + escapeSqlLiteral( meterVO.getSelectionFrom2() ) ).append( "' " );
                }
                else {
                    sqlInstallationSelection.append( " and avl_export.reading_path_no>='" + escapeSqlLiteral( meterVO.getSelectionFrom2() ) + "' " );
                    sqlInstallationSelection.append( " and length(avl_export.reading_path_no) >=length('"+escapeSqlLiteral( meterVO.getSelectionFrom2() )+"') " );

                    if( meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals( "" ) ) {
                        sqlInstallationSelection.append( " and avl_export.reading_path_no<='" + escapeSqlLiteral( meterVO.getSelectionTo2() )  + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.reading_path_no) <= length('"+escapeSqlLiteral( meterVO.getSelectionTo2() )+"') " );

                    }
                }
            }
            if( meterVO.getSelection2().equals( "7" ) ) {
                if ( meterVO.getSelectionTo2().equals( "" ))  {
                    sqlInstallationSelection.append( " and avl_export.technical_no = '" + escapeSqlLiteral( meterVO.getSelectionFrom2() ) ).append( "'" );
                }
                else {
                    sqlInstallationSelection.append( " and avl_export.technical_no" + from + "' " );
                    sqlInstallationSelection.append( " and length(avl_export.technical_no) >=length('"+escapeSqlLiteral( meterVO.getSelectionFrom2() )+"') " );

                    if( meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals( "" ) ) {
                        sqlInstallationSelection.append( " and avl_export.technical_no" + to + "' " );
                        sqlInstallationSelection.append( " and length(avl_export.technical_no) <=length('"+escapeSqlLiteral( meterVO.getSelectionTo2() )+"') " );

                    }
                }
            }
        }

        // Builds an OR over case-insensitive substring matches, each value trimmed and
        // lower-cased, inside (1=0 ...), so the group is false unless some pattern matches. Schakt
        // and grop give "(1=0 or ... like '%schakt%' or ... like '%grop%' )". An empty array
        // leaves only 1=0 and selects nothing.
        if(meterVO.getMeterPlacement() != null) {
            String[] meterPlacement = meterVO.getMeterPlacement();
            StringBuffer arrayBuff = new StringBuffer();
            for (int j = 0; j < meterPlacement.length; j++) {
                arrayBuff.append(" or LOWER(avl_export.meter_placement) like '%").append(escapeSqlLiteral(meterPlacement[j].trim().toLowerCase())).append("%'");
            }
            // The 1=0 seed lets every pattern start with " or " without special handling of the
            // first one.
            sqlInstallationSelection.append(" and (1=0 ").append(arrayBuff.toString()).append(" )");
        }
        // A single network becomes an equality test; several become an IN list of quoted, escaped
        // values.
        if( meterVO.getNetworkArray() != null ) {
            if ( meterVO.getNetworkArray().length == 1 ) {
                sqlInstallationSelection.append( " and avl_export.network='" + escapeSqlLiteral( meterVO.getNetworkArray()[0] ) + "' " );
            }
            else {
                String[] network = meterVO.getNetworkArray();
                StringBuffer arrayBuff = new StringBuffer();
                for( int j=0; j<network.length; j++ ) {
                    arrayBuff.append( "'" ).append( escapeSqlLiteral( network[j] ) ).append( "'" );
                    if( j != network.length-1 ) {
                        arrayBuff.append( "," );
                    }
                }
                // Values are comma-separated with no trailing comma, since a comma is added only
                // before the last element.
                sqlInstallationSelection.append( " and avl_export.network in (" + arrayBuff.toString() + ")" );
            }
        }
        // Self-reading code 1 keeps only Y, code 2 keeps N, null or empty, and any other value
        // adds no condition.
        if(meterVO.getSelfReading().equals( "1" )) {
                sqlInstallationSelection.append(" and avl_export.self_reading = 'Y' ");
        }
        else if(meterVO.getSelfReading().equals( "2" )) {
                sqlInstallationSelection.append(" and ( avl_export.self_reading = 'N' or avl_export.self_reading is null or avl_export.self_reading = '' )");
        }
        if(meterVO.getConcessionArea() != null && !meterVO.getConcessionArea().equals( "" )) {
                sqlInstallationSelection.append(" and avl_export.CONCESSION_AREA = '" + escapeSqlLiteral( meterVO.getConcessionArea() ) + "' ");
        }
        // Only code 1 restricts the selection to active customers; the status text is fixed in the
        // SQL.
        if(meterVO.getActiveCustomersOnly().equals("1")) {
            sqlInstallationSelection.append(" and avl_export.CUSTOMER_STATUS = 'Aktiv' ");
        }
        // Each reading type passes through BigDecimal, so only numbers reach the SQL text: " 2 "
        // becomes 2, and a non-numeric value throws NumberFormatException out of this method.
        if(meterVO.getReadingType() != null){ // Selected reading methods
            String[] types = meterVO.getReadingType();
            StringBuffer arrayBuff = new StringBuffer();
            arrayBuff.append(" (");
            for (int j = 0; j < types.length; j++) {
                arrayBuff.append(new BigDecimal(types[j].trim()).toPlainString());
                if( j != types.length-1 ) {
                    arrayBuff.append(", ");
                }
            }
            arrayBuff.append(" )");
            sqlInstallationSelection.append(" and avl_export.reading_method in ").append(arrayBuff.toString());
        }
        else{
            // Without reading types, the selection falls back to reading method 1.
            sqlInstallationSelection.append(" and avl_export.reading_method = 1  ");
        }
        // Only measure method Z01
        sqlInstallationSelection.append( " and avl_export.measure_method = 'Z01' " );
        // Outer joins on property and category code
        sqlInstallationSelection.append( " and avl_export.propertyno = ip.propertyno(+) " );
        // Outer joins keep installations that have no property row or no category description;
        // those columns then come back null.
        sqlInstallationSelection.append( " and avl_export.category_code = lcc.category_code(+) " );

        // This ordering is what lets populateInstallationAndMeterData merge consecutive rows of
        // one installation. Without it, one installation could be split into several readings.
        sqlInstallationSelection.append( " order by avl_export.installation_id, avl_export.counterno" );

        return sqlInstallationSelection;
    }


    /**
     * Builds a case-driven export. It selects open cases of the chosen type from the case
     * database, looks up each case's installation rows in avl_export with the caller's filters,
     * and then loads up to two measurands with consumption, the customer, key information and, for
     * move-in cases, the old customer and neighbours. It uses its own statements on the
     * connections passed in, and returns a new result object rather than exportResult.
     */
    public CompositeExportVO getCaseExportReading(ExportMeterReadingVO meterVO, Connection inst_conn, Connection meter_conn, Connection cust_conn, Connection arende_conn, Connection conn_nora)
            throws DAOException
    {
        PreparedStatement pstmt_annual = null;
        PreparedStatement pstmt_cust = null;
        PreparedStatement pstmt_adr = null;
        PreparedStatement stmt1 = null;
        PreparedStatement stmt = null;
        PreparedStatement stmt2 = null;
        ResultSet rset = null;
        PreparedStatement stmt_cus = null;
        ResultSet rset_cus = null;
        PreparedStatement stmt_mea = null;
        ResultSet rset_mea = null;
        PreparedStatement stmt_arende = null;
        StringBuffer buff_anl = null;
        ResultSet rset_arende = null;
        StringBuffer buff = new StringBuffer(800);
        StringBuffer buff_mea = new StringBuffer(800);
        StringBuffer buff_arende = new StringBuffer(800);
        StringBuffer buff_arende_criteria = new StringBuffer(800);
        StringBuffer buff_grannar = new StringBuffer();

        String measurandid = null;
        // exportReadingVec receives only error-free readings. Faulty readings go to errorPosts,
        // and the correct and fault tallies count both kinds.
        Vector exportReadingVec = new Vector(40);
        Vector exportMeasurandVec = new Vector(2);
        CompositeExportInstallationVO instvo = null;
        CompositeExportCustomerVO custvo = null;
        CallableStatement calculateConsumption = null;
        CallableStatement errorCalculateConsumption = null;
        PreparedStatement pstmtLevByte = null;
        PreparedStatement stmt_key_information = null;
        // The user name plus a timestamp prefixes the SQL debug lines of this run.
        String user = getUser();
        user += " [ " + KSSUtil.getDateTimeAsString() + " ] ";
        ArrayList errorPosts = new ArrayList(10);
        CompositeExportVO result = new CompositeExportVO();
        CompositeExportReadingVO ereading = new CompositeExportReadingVO();
        int i = 0;
        int totalt = 0;
        int correct = 0;
        int fault = 0;
        // Batch limit: -1 unless readingBatch parses as an integer. The loop stops once the number
        // of exported readings equals it, so 50 stops after 50 error-free readings, while -1 never
        // matches and the loop covers every case.
        int antal_avlasningar = -1;
        boolean ep_uttag = false;
        boolean inflytt = false;
        // getReadingBatch is compared directly, so it must not be null.
        if (!meterVO.getReadingBatch().equals("")) {
            try {
                antal_avlasningar = Integer.parseInt(meterVO.getReadingBatch());
                BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getCaseExportReading, " + getUser() + " antal_avlasningar = " + antal_avlasningar);
            } catch (NumberFormatException e) {
                // A non-numeric batch only logs the error; the limit stays -1.
                BaseLogHandler.error("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, e);
            }
        }
        try
        {
            // Case type 1 is the move-in mode. It changes the case FROM clause and the selected
            // columns 10 and 11, switches the customer used, and enables the old-customer and
            // neighbour lookups.
            inflytt = meterVO.getCaseType().equals("1");
            // The customer and communication statements on cust_conn are shared by the customer,
            // old-customer and neighbour loads.
            pstmt_cust = cust_conn.prepareStatement(getAddressSQL());
            pstmt_adr = cust_conn.prepareStatement(getCommunicationSQL());
            // Calculation call with twelve placeholders: a return value and eleven arguments, two
            // of them converted by to_date. calculateAnnualConsumption binds them, so its
            // positions must match this text.
            calculateConsumption =
                    meter_conn
                            .prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.Calculate_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?)}");
            // The second callable statement always travels with the first into
            // calculateAnnualConsumption.
            errorCalculateConsumption =
                    meter_conn
                            .prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
            // Latest annual consumption for one measurand. The same id must fill both
            // placeholders, once for the row and once for the max(FROM_DT) subquery. This method
            // uses it only for a second counter.
            pstmt_annual =
                    meter_conn
                            .prepareStatement(" select to_char(ac.FROM_DT,'YYYY-MM-DD'),  ac.consumption     FROM matvadm.annual_cons_vw ac    WHERE (     (ac.id_measurand = ?) \tAND( ac.FROM_DT = (SELECT max(FROM_DT)  \t\t FROM matvadm.annual_cons_vw where id_measurand = ? ))    )");
            // Supplier lookup for EP cases. The placeholders are the start date, installation id
            // and network, in the order populateProviderInformation binds them.
            pstmtLevByte =
                    inst_conn.prepareStatement(" select lar.NAME, iia.start_date from anladm.info_inst_actor iia, anladm.actor_role lar  where 1=1  and iia.ACTOR_ID_DEL = lar.ACTOR_ID  and iia.ROLE_ID_DEL = lar.ROLE_ID  and lar.ROLE_ID = 3  and iia.start_date = to_date(?, 'YYYY-MM-DD') and iia.installation_id = ? and iia.network = ?");
            // The FROM clause depends on the case type. Type 5 joins the timestamp view three
            // times (cts, ep1, ep1_inkommit), move-in adds the parent case c2, type 9 joins the
            // view twice, and type 8 excludes cases whose parent already has a case of type 182 in
            // status 1 to 3. Every variant requires status 1 or 2 and a non-null installation id.
            if (meterVO.getCaseType().equals("5")) {
                buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
                        + " cts, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct, ");
                buff_arende.append(" " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
                        + " ep1,  " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
                        + " ep1_inkommit");
                // cts is the timestamp row that the case-type block later pins to one timestamp
                // id.
                buff_arende.append(" where c.CASE_ID = cts.CASE_ID");
                buff_arende.append(" and c.case_type_id = ct.case_type_id");
                buff_arende.append(" and c.installation_id is not null");
                buff_arende.append(" and c.status_id in (1,2) ");
            } else if (inflytt) {
                buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
                        + " cts, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct, arendeadm.CASE_INFO c2 ");
                buff_arende.append(" where c.CASE_ID = cts.CASE_ID");
                buff_arende.append(" and c.case_type_id = ct.case_type_id");
                buff_arende.append(" and c.installation_id is not null");
                buff_arende.append(" and c2.case_id = c.parent_case_id ");
                buff_arende.append(" and c.status_id in (1,2) ");
            } else if (meterVO.getCaseType().equals("8")) {
                buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
                        + " cts, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct ");
                buff_arende.append(" where c.CASE_ID = cts.CASE_ID ");
                buff_arende.append(" and c.case_type_id = ct.case_type_id ");
                buff_arende.append(" and c.installation_id is not null ");
                // Skip cases whose parent case already has an open case of type 182
                buff_arende.append(" and c.parent_case_id not in (select c2.parent_case_id from arendeadm.CASE_INFO c2 ");
                buff_arende.append(" where c.parent_case_id=c2.parent_case_id and c2.case_type_id = 182  ");
                buff_arende.append(" and c2.status_id in (1,2,3)) ");
                buff_arende.append(" and c.status_id in (1,2) ");
            } else if (meterVO.getCaseType().equals("9")) {
                buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
                        + " cts, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts2, "
                        + "arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct ");
                buff_arende.append(" where c.CASE_ID = cts.CASE_ID ");
                buff_arende.append(" and c.CASE_ID = cts2.CASE_ID ");
                buff_arende.append(" and c.case_type_id = ct.case_type_id ");
                buff_arende.append(" and c.installation_id is not null ");
                buff_arende.append(" and c.status_id in (1,2) ");
            } else {
                buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
                        + " cts, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct ");
                buff_arende.append(" where c.CASE_ID = cts.CASE_ID");
                buff_arende.append(" and c.case_type_id = ct.case_type_id");
                buff_arende.append(" and c.installation_id is not null");
                buff_arende.append(" and c.status_id in (1,2) ");
            }
            // Prepared on the key database connection; exportWorkOrders prepares the same SQL text
            // again for its own use.
            stmt_key_information = conn_nora.prepareStatement("select ck.cke_keynumber, pk.PROPERTYNO, ck.CKE_NOT_ADDRESSED from nora_customer_key ck, "
                    + "nora_property_key pk where ck.CKE_ID = pk.CKE_ID and pk.pk_end_date is null and ck.CKE_NOT_IN_USE = 'N' "
                    + "and pk.PROPERTYNO = ? order by 2,3 ");
            // Both lists hold the same three networks. property_networks gates the key lookup, and
            // neighbourNetworks gates the neighbour lookup for move-in cases.
            List neighbourNetworks = new ArrayList();
            neighbourNetworks.add("STH");
            neighbourNetworks.add("LDG");
            neighbourNetworks.add("TBY");

            List property_networks = new ArrayList();
            property_networks.add("STH");
            property_networks.add("LDG");
            property_networks.add("TBY");
            // Load measurand
            buff_mea.append(" SELECT  ");
            // For one measurand id, the query returns its latest reading date and type, the reason
            // name, the reading and consumption, the creation date and user, the meter constant,
            // the digit count and the time frame. The statement is passed to getMeasurandInfo with
            // that id.
            buff_mea.append(" to_char(m.read_dt,'YYYY-MM-DD'), m.id_reading_type, ");
            buff_mea.append(" r.NAME, ");
            buff_mea.append(" m.meter_reading, m.consumption, ");
            buff_mea.append(" to_char(m.created,'YYYY-MM-DD'), ");
            buff_mea.append(" m.created_by, ");
            buff_mea.append(" d.meter_const,  ");
            buff_mea.append(" d.no_of_digits, mea.id_meter_time_frame ");

            buff_mea.append(" FROM matvadm.measurand_vw mea,");
            buff_mea.append("matvadm.measurand_detail_vw d, ");
            buff_mea.append("matvadm.meter_reason_vw r, ");
            buff_mea.append("matvadm.meter_reading_vw m ");
            buff_mea.append(" WHERE 1=1 ");
            buff_mea.append(" and m.id_meter_reason = r.ID_METER_REASON(+)  ");
            // The outer join on meter_reading_vw, together with the read_dt IS NULL branch, keeps
            // a measurand that has no readings at all. Measurands with readings get only the row
            // at their latest read date.
            buff_mea.append(" and ( ");
                buff_mea.append(" m.read_dt=( ");
                buff_mea.append("\tselect max(read_dt) from matvadm.meter_reading_vw ");
                buff_mea.append("\twhere m.id_measurand=id_measurand ");
                buff_mea.append(" ) ");
            buff_mea.append(" or ");
            buff_mea.append(" m.read_dt is null ");
            buff_mea.append(" ) ");
            buff_mea.append(" and m.id_measurand(+) = d.id_measurand ");
            buff_mea.append(" and d.id_measurand = mea.id_measurand ");
            buff_mea.append(" and d.id_measurand=? ");
            // Get installation
            buff.append(" SELECT avl_export.factory_id, avl_export.manuf_id, avl_export.manuf_code,");
            // The loop reads these columns by position: meter data 1 to 6, installation data 7 to
            // 22, customer_id 23, measurand_id 24, then sysdate, reading path and the rest through
            // category_code_desc at 46. counterno and measurand_id are also read by label.
            buff.append("        avl_export.meterno, avl_export.next_rev_year,");
            buff.append("        avl_export.ver_date, avl_export.apartmentno,");
            buff.append("        avl_export.category_code, avl_export.fuse, avl_export.house_type_desc,");
            buff.append("        avl_export.installation_id, avl_export.key_no, avl_export.meter_board,");
            buff.append("        avl_export.network, avl_export.postcode, avl_export.meter_placement,");
            buff.append("        avl_export.scb_code, avl_export.sni_code, avl_export.self_reading,");
            buff.append("        avl_export.street, avl_export.technical_no, avl_export.voltage,");
            buff.append("        avl_export.customer_id,");
            buff.append("        avl_export.measurand_id, to_char(sysdate,'YYYY-MM-DD'), avl_export.reading_path_no, avl_export.tariff_name, avl_export.tariff_code, avl_export.READING_INFO || ' ' || ip.information, avl_export.counterno,  ");
            buff.append("        avl_export.work_district, avl_export.METER_STREET, avl_export.METER_STREETNO, avl_export.METER_LETTER, avl_export.METER_STAIRS, avl_export.streetno, avl_export.letter, avl_export.stairs, avl_export.entrance, avl_export.postaddress,");
            buff.append("        avl_export.status, avl_export.house_type_desc, avl_export.reading_area, avl_export.propertyno, avl_export.scb_desc, lcc.category_code_desc ");
            buff.append("   FROM anladm.avl_export avl_export, anladm.info_property ip, anladm.list_category_code lcc ");
            buff.append("   WHERE 1=1");
            // Get neighbours
            buff_grannar.append(" SELECT");
            // getNeighbours reads these ten columns by position: installation, customer, stairs,
            // entrance, street, street number, letter, apartment, category description and meter
            // board.
            buff_grannar.append(" avl_export.installation_id, ");
            buff_grannar.append(" avl_export.customer_id, ");
            buff_grannar.append(" avl_export.stairs, ");
            buff_grannar.append(" avl_export.entrance, ");
            buff_grannar.append(" avl_export.street, ");
            buff_grannar.append(" avl_export.streetno, ");
            buff_grannar.append(" avl_export.letter, ");
            buff_grannar.append(" avl_export.apartmentno, ");
            buff_grannar.append(" lcc.category_code_desc, ");
            buff_grannar.append(" avl_export.meter_board ");
            buff_grannar.append(" FROM anladm.avl_export avl_export, anladm.list_category_code lcc ");
            buff_grannar.append(" WHERE 1=1 ");
            buff_grannar.append(" and avl_export.category_code = lcc.category_code(+) ");

            // The neighbour SQL is fixed at this point; getNeighbours appends the address
            // conditions for each installation.
            String grannarSQL = buff_grannar.toString();
            // instParams collects, in order, the values for every ? added to the installation
            // query. They are bound first, and each case's installation id and network follow as
            // the last two.
            List instParams = new ArrayList();
            // Selection criteria specified by the user
            if (meterVO.getSelection1() != null && !meterVO.getSelection1().equals("")) {
                String from = ">='" + escapeLiteral(meterVO.getSelectionFrom1());
                String to = "<='" + escapeLiteral(meterVO.getSelectionTo1());
                // In each selection slot, code 1 filters the case query, while codes 2, 3, 4 and 7
                // filter the installation query.
                if (meterVO.getSelection1().equals("1")) {
                    if (meterVO.getSelectionTo1().equals("")) {
                        // Case-side values are embedded as escaped literals rather than bound,
                        // because the finished case SQL is stored on the result and later re-run
                        // as plain text.
                        buff_arende.append(" and c.installation_id = '" + escapeLiteral(meterVO.getSelectionFrom1())).append("'");

                    } else {
                        buff_arende.append(" and (length(c.installation_id) > length('" + escapeLiteral(meterVO.getSelectionFrom1())
                                + "') or c.installation_id >= '" + escapeLiteral(meterVO.getSelectionFrom1())).append("')");
                        // The string test applies only to ids as long as the bound, and the length
                        // bounds decide the rest, so a string range acts like a numeric range for
                        // digit strings. For example, with 10 to 200, "50" is kept, while "9" and
                        // "2000" are dropped by length.
                        buff_arende.append(" and length(c.installation_id) >= length('" + escapeLiteral(meterVO.getSelectionFrom1())
                                + "')");
                        if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
                            buff_arende.append(" and (length(c.installation_id) < length('" + escapeLiteral(meterVO.getSelectionTo1())
                                    + "') or c.installation_id <= '" + escapeLiteral(meterVO.getSelectionTo1())).append("')");
                            buff_arende.append(" and length(c.installation_id) <= length('" + escapeLiteral(meterVO.getSelectionTo1())
                                    + "')");
                        }
                    }
                }
                if (meterVO.getSelection1().equals("2")) {
                    if (meterVO.getSelectionTo1().equals("")) {
                        // Installation-side codes are bound as parameters; every ? appended here
                        // is matched by exactly one instParams entry in the same order.
                        buff.append(" and avl_export.reading_area = ?");
                        instParams.add(meterVO.getSelectionFrom1());
                    } else {
                        buff.append(" and avl_export.reading_area >= ?");
                        instParams.add(meterVO.getSelectionFrom1());
                        buff.append(" and length(avl_export.reading_area) >= length(?)");
                        instParams.add(meterVO.getSelectionFrom1());
                        if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
                            buff.append(" and avl_export.reading_area <= ?");
                            instParams.add(meterVO.getSelectionTo1());
                            buff.append(" and length(avl_export.reading_area) <= length(?)");
                            instParams.add(meterVO.getSelectionTo1());
                        }
                    }
                }
                if (meterVO.getSelection1().equals("3") && !meterVO.getSelectionFrom1().equals("")) {
                    if (meterVO.getSelectionTo1().equals("")) {
                        buff.append(" and avl_export.work_district = ? ");
                        instParams.add(meterVO.getSelectionFrom1());
                    } else {
                        buff.append(" and avl_export.work_district >= ? ");
                        instParams.add(meterVO.getSelectionFrom1());
                        buff.append(" and length(avl_export.work_district) >= length(?)");
                        instParams.add(meterVO.getSelectionFrom1());
                        if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
                            buff.append(" and avl_export.work_district <= ? ");
                            instParams.add(meterVO.getSelectionTo1());
                            buff.append(" and length(avl_export.work_district) <= length(?)");
                            instParams.add(meterVO.getSelectionTo1());
                        }
                    }
                }
                if (meterVO.getSelection1().equals("4")) {
                    if (meterVO.getSelectionTo1().equals("")) {
                        buff.append(" and avl_export.reading_path_no = ?");
                        instParams.add(meterVO.getSelectionFrom1());
                    } else {
                        buff.append(" and avl_export.reading_path_no>= ? ");
                        instParams.add(meterVO.getSelectionFrom1());
                        buff.append(" and length(avl_export.reading_path_no) >=length(?) ");
                        instParams.add(meterVO.getSelectionFrom1());
                        if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
                            buff.append(" and avl_export.reading_path_no<= ? ");
                            instParams.add(meterVO.getSelectionTo1());
                        }
                        buff.append(" and length(avl_export.reading_path_no) <= length(?) ");
                        instParams.add(meterVO.getSelectionTo1());
                    }
                }
                if (meterVO.getSelection1().equals("7")) {
                    if (meterVO.getSelectionTo1().equals("")) {
                        buff.append(" and avl_export.technical_no = ?");
                        instParams.add(meterVO.getSelectionFrom1());
                    } else {
                        buff.append(" and avl_export.technical_no >= ? ");
                        instParams.add(meterVO.getSelectionFrom1());
                        buff.append(" and length(avl_export.technical_no) >=length(?) ");
                        instParams.add(meterVO.getSelectionFrom1());
                        if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
                            buff.append(" and avl_export.technical_no <= ? ");
                            instParams.add(meterVO.getSelectionTo1());
                            buff.append(" and length(avl_export.technical_no) <= length(?) ");
                            instParams.add(meterVO.getSelectionTo1());
                        }
                    }
                }

            }
            if (meterVO.getSelection2() != null && !meterVO.getSelection2().equals("")) {
                String from = ">='" + escapeLiteral(meterVO.getSelectionFrom2());
                String to = "<='" + escapeLiteral(meterVO.getSelectionTo2());
                if (meterVO.getSelection2().equals("1")) {
                    if (meterVO.getSelectionTo2().equals("")) {
                        buff_arende.append(" and c.installation_id = '" + escapeLiteral(meterVO.getSelectionFrom2())).append("'");
                    } else {
                        buff_arende.append(" and (length(c.installation_id) > length('" + escapeLiteral(meterVO.getSelectionFrom2())
                                + "') or c.installation_id" + from + "') ");
                        buff_arende.append(" and length(c.installation_id) >= length('" + escapeLiteral(meterVO.getSelectionFrom2())
                                + "')");
                        if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
                            buff_arende.append(" and (length(c.installation_id) < length('" + escapeLiteral(meterVO.getSelectionTo2())
                                    + "') or c.installation_id" + to + "') ");
                            buff_arende.append(" and length(c.installation_id) <= length('" + escapeLiteral(meterVO.getSelectionTo2())
                                    + "')");
                        }
                    }
                }
                if (meterVO.getSelection2().equals("2")) {
                    if (meterVO.getSelectionTo2().equals("")) {
                        buff.append(" and avl_export.reading_area = ?");
                        instParams.add(meterVO.getSelectionFrom2());
                    } else {
                        buff.append(" and avl_export.reading_area >= ?");
                        instParams.add(meterVO.getSelectionFrom2());
                        buff.append(" and length(avl_export.reading_area) >= length(?)");
                        instParams.add(meterVO.getSelectionFrom2());
                        if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
                            buff.append(" and avl_export.reading_area <= ?");
                            instParams.add(meterVO.getSelectionTo2());
                            buff.append(" and length(avl_export.reading_area) <= length(?)");
                            instParams.add(meterVO.getSelectionTo2());
                        }
                    }
                }
                if (meterVO.getSelection2().equals("3") && !meterVO.getSelectionFrom2().equals("")) {
                    if (meterVO.getSelectionTo2().equals("")) {
                        buff.append(" and avl_export.work_district = ? ");
                        instParams.add(meterVO.getSelectionFrom2());
                    } else {
                        buff.append(" and avl_export.work_district >= ? ");
                        instParams.add(meterVO.getSelectionFrom2());
                        buff.append(" and length(avl_export.work_district) >= length(?)");
                        instParams.add(meterVO.getSelectionFrom2());
                        if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
                            buff.append(" and avl_export.work_district <= ? ");
                            instParams.add(meterVO.getSelectionTo2());
                            buff.append(" and length(avl_export.work_district) <= length(?)");
                            instParams.add(meterVO.getSelectionTo2());
                        }
                    }
                }
                if (meterVO.getSelection2().equals("4")) {
                    if (meterVO.getSelectionTo2().equals("")) {
                        buff.append(" and avl_export.reading_path_no = ?");
                        instParams.add(meterVO.getSelectionFrom2());
                    } else {
                        buff.append(" and avl_export.reading_path_no>= ? ");
                        instParams.add(meterVO.getSelectionFrom2());
                        buff.append(" and length(avl_export.reading_path_no) >=length(?) ");
                        instParams.add(meterVO.getSelectionFrom2());
                        if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
                            buff.append(" and avl_export.reading_path_no<= ? ");
                            instParams.add(meterVO.getSelectionTo2());
                            buff.append(" and length(avl_export.reading_path_no) <= length(?) ");
                            instParams.add(meterVO.getSelectionTo2());
                        }
                    }
                }
                if (meterVO.getSelection2().equals("7")) {
                    if (meterVO.getSelectionTo2().equals("")) {
                        buff.append(" and avl_export.technical_no = ?");
                        instParams.add(meterVO.getSelectionFrom2());
                    } else {
                        buff.append(" and avl_export.technical_no >= ? ");
                        instParams.add(meterVO.getSelectionFrom2());
                        buff.append(" and length(avl_export.technical_no) >=length(?) ");
                        instParams.add(meterVO.getSelectionFrom2());
                        if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
                            buff.append(" and avl_export.technical_no <= ? ");
                            instParams.add(meterVO.getSelectionTo2());
                            buff.append(" and length(avl_export.technical_no) <= length(?) ");
                            instParams.add(meterVO.getSelectionTo2());
                        }
                    }
                }
            }
            // Case dates bound the case query as quoted literals. Each case-type code then fixes
            // the case type and the timestamp that cts refers to, and codes 3 and 5 also mark the
            // run as EP, which changes the export date and adds the supplier lookup. Codes not
            // listed here add no type condition.
            if (meterVO.getCaseType() != null && !meterVO.getCaseType().equals("")) {
                String from = ">='" + escapeLiteral(meterVO.getCaseTypeDateFrom());
                String to = "<='" + escapeLiteral(meterVO.getCaseTypeDateTo());
                if (!meterVO.getCaseTypeDateFrom().equals(""))
                    buff_arende.append(" and c.case_date " + from + "' ");
                if (!meterVO.getCaseTypeDateTo().equals(""))
                    buff_arende.append(" and c.case_date " + to + "' ");
                // Move-in is decided by inflytt, set from code 1 above, so this branch matches
                // exactly that code.
                if (inflytt) {
                    buff_arende.append(" and cts.TIMESTAMP_ID = 26 ");
                    buff_arende.append(" and c.case_type_id = 182 ");
                } else if (meterVO.getCaseType().equals("2")) {
                    buff_arende.append(" and cts.TIMESTAMP_ID = 26 ");
                    buff_arende.append(" and c.case_type_id = 36 ");
                    buff_arende.append(" and c.case_reason_id = 33 ");
                } else if (meterVO.getCaseType().equals("3")) {
                    buff_arende.append(" and cts.TIMESTAMP_ID = 87 ");
                    buff_arende.append(" and c.case_type_id = 123 ");
                    ep_uttag = true;
                } else if (meterVO.getCaseType().equals("5")) {
                    // Code 5 needs timestamp 87 dated and timestamp 89 undated on the same case,
                    // with cts on timestamp 88, through the two extra aliases joined in the FROM
                    // clause.
                    buff_arende.append(" and c.CASE_ID = ep1.CASE_ID ");
                    buff_arende.append(" and ep1.TIMESTAMP_ID = 87 ");
                    buff_arende.append(" and ep1.TIMESTAMP_DATE is not null");
                    buff_arende.append(" and c.CASE_ID = ep1_inkommit.CASE_ID");
                    buff_arende.append(" and ep1_inkommit.TIMESTAMP_ID = 89");
                    buff_arende.append(" and ep1_inkommit.TIMESTAMP_DATE is null ");
                    buff_arende.append(" and cts.TIMESTAMP_ID = 88 ");
                    buff_arende.append(" and c.case_type_id = 123 ");
                    ep_uttag = true;
                } else if (meterVO.getCaseType().equals("7")) {
                    buff_arende.append(" and cts.TIMESTAMP_id = 26");
                    buff_arende.append(" and c.case_type_id = 15");
                } else if (meterVO.getCaseType().equals("8")) {
                    buff_arende.append(" and cts.TIMESTAMP_id = 26");
                    buff_arende.append(" and c.case_type_id = 181");
                } else if (meterVO.getCaseType().equals("9")) {
                    // Code 9 also requires a dated timestamp 130 through the second alias cts2.
                    buff_arende.append(" and cts.TIMESTAMP_id = 215");
                    buff_arende.append(" and cts2.TIMESTAMP_id = 130");
                    buff_arende.append(" and cts2.TIMESTAMP_DATE is NOT null");
                    buff_arende.append(" and c.case_type_id = 36");
                }
            }

            // Each placement becomes a bound substring match, unlike buildInstallationSelection,
            // which embeds the text.
            if (meterVO.getMeterPlacement() != null) {
                String[] meterPlacement = meterVO.getMeterPlacement();

                StringBuffer arrayBuff = new StringBuffer();
                for (int j = 0; j < meterPlacement.length; j++) {
                    arrayBuff.append(" or LOWER(avl_export.meter_placement) like '%' || ? || '%'");
                    instParams.add(meterPlacement[j].trim().toLowerCase());
                }

                // The 1=0 seed makes the group false unless one of the patterns matches; an empty
                // array selects nothing.
                buff.append(" and (1=0 ").append(arrayBuff.toString()).append(" )");

            }
            // Only code 1 filters self reading in this query; code 2 adds no condition here.
            if (meterVO.getSelfReading().equals("1"))
                buff.append(" and avl_export.self_reading = 'Y' ");
            if (meterVO.getConcessionArea() != null && !meterVO.getConcessionArea().equals(""))
            {
                buff.append(" and avl_export.CONCESSION_AREA = ? ");
                instParams.add(meterVO.getConcessionArea());
            }
            if (meterVO.getActiveCustomersOnly().equals("1"))
                buff.append(" and avl_export.CUSTOMER_STATUS = 'Aktiv' ");
            // Not-withdrawn code 1 keeps cases whose cts timestamp has no date yet, and code 2
            // those where it is dated. The timestamp is the one the case type chose above.
            if (meterVO.getNotWithdrawn().equals("1"))
                buff_arende.append(" and cts.TIMESTAMP_DATE IS null ");
            else if (meterVO.getNotWithdrawn().equals("2"))
                buff_arende.append(" and cts.TIMESTAMP_DATE is NOT null ");

            // Reading types are bound as strings here, while buildInstallationSelection inlines
            // them as numbers.
            if (meterVO.getReadingType() != null) {
                String[] types = meterVO.getReadingType();
                StringBuffer arrayBuff = new StringBuffer();

                arrayBuff.append(" (");
                for (int j = 0; j < types.length; j++) {
                    arrayBuff.append("?");
                    instParams.add(types[j]);
                    if (j != types.length - 1) {
                        arrayBuff.append(", ");
                    }
                }
                arrayBuff.append(")");
                buff.append(" and avl_export.reading_method in ").append(arrayBuff.toString());
            } else {
                buff.append(" and avl_export.reading_method = 1 ");
            }
            buff.append(" and avl_export.measure_method = 'Z01' ");
            buff.append(" and avl_export.propertyno = ip.propertyno(+) ");
            buff.append(" and avl_export.category_code = lcc.category_code(+) ");
            // Networks filter both queries: bound in the installation query, and inlined as
            // escaped literals in the case query so the saved case SQL stays runnable on its own.
            if (meterVO.getNetworkArray() != null) {
                if (meterVO.getNetworkArray().length == 1) {
                    buff.append(" and avl_export.network= ? ");
                    instParams.add(meterVO.getNetworkArray()[0]);
                    // The installation query binds the network while the case query embeds it;
                    // both see the same value.
                    buff_arende.append(" and c.network=" + "'" + escapeLiteral(meterVO.getNetworkArray()[0]) + "' ");
                } else {
                    String[] network = meterVO.getNetworkArray();
                    StringBuffer arrayBuff = new StringBuffer();
                    StringBuffer placeholderBuff = new StringBuffer();

                    for (int j = 0; j < network.length; j++) {
                        arrayBuff.append("'").append(escapeLiteral(network[j])).append("'");
                        placeholderBuff.append("?");
                        instParams.add(network[j]);
                        if (j != network.length - 1) {
                            arrayBuff.append(",");
                            placeholderBuff.append(",");
                        }
                    }
                    buff.append(" and avl_export.network in (" + placeholderBuff.toString() + ")");
                    buff_arende.append(" and c.network in (" + arrayBuff.toString() + ")");
                }
            }
            // The last two placeholders. The loop binds them at instParams.size() + 1 and + 2 with
            // each case's installation id and network.
            buff.append(" and avl_export.installation_id = ? ");
            buff.append(" and avl_export.network = ? ");
            // The select list is prepended only now because it depends on move-in. For move-in,
            // columns 10 and 11 are the parent case's customer and case type; for all other types,
            // column 10 is the case reason.
            if (inflytt) {
                buff_arende = new StringBuffer(
                        "select C.CASE_ID, C.PARENT_CASE_ID, C.CASE_TYPE_ID, c.INSTALLATION_ID, c.NETWORK , ct.NAME, c.CASE_INFO, to_char(c.case_date,'YYYY-MM-DD HH24:MI:SS'), c.CUSTOMER_ID, c2.CUSTOMER_ID, c2.CASE_TYPE_ID "
                                + buff_arende.toString());
            } else {
                buff_arende = new StringBuffer(
                        "select C.CASE_ID, C.PARENT_CASE_ID, C.CASE_TYPE_ID, c.INSTALLATION_ID, c.NETWORK , ct.NAME, c.CASE_INFO, to_char(c.case_date,'YYYY-MM-DD HH24:MI:SS'), c.CUSTOMER_ID, c.case_reason_id  "
                                + buff_arende.toString());
            }
            // Keep the case search SQL so the hits can be reloaded later
            buff_arende_criteria.append(buff_arende.toString());
            // getExportCasesToUpdateTimeStamp reads this back, prepares the text and executes it
            // with no parameters.
            result.setCase_timestamp_search(buff_arende_criteria.toString());
            BaseLogHandler
                    .debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true,
                            user + "getCaseExportReading - buff_arende.toString() \n" + buff_arende.toString()
                                    + "\n");
            // The case statement has no placeholders; all its values are already in the text.
            stmt_arende = arende_conn.prepareStatement(buff_arende.toString());
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, user
                    + "getCaseExportReading - buff_mea.toString() \n " + buff_mea.toString() + "\n");
            // Prepared once and reused for every measurand lookup in the loop.
            stmt_mea = meter_conn.prepareStatement(buff_mea.toString());
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, user
                    + "getCaseExportReading - buff_install1.toString() \n " + buff.toString() + "\n");

            // EP case types set the export date to today plus 10 days, as rolled by
            // KSSUtil.rollDateString, unless a registration date is given. All other types use
            // today.
            result.setExportDate(KSSUtil.getCurrentDateAsString());
            if (ep_uttag) {
                String datum = KSSUtil.rollDateString(KSSUtil.getCurrentDateAsString(), 10);
                result.setExportDate((meterVO.getRegDate().equals("")) ? datum : meterVO.getRegDate());
            }
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true,
                    "result.getExportDate() = " + result.getExportDate());
            // The case query runs once, and its rows drive the whole loop.
            rset_arende = stmt_arende.executeQuery();
            stmt1 = inst_conn.prepareStatement(buff.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            boolean hit = false;
            // errorPost is reset per case and decides at the end whether the reading is exported
            // or only listed as an error.
            boolean errorPost = false;
            CompositeExportMeterVO metvo = null;
            CompositeExportMeasurandVO measurand = null;
            String tmpCode = "";
            // nr_of_counters accumulates across all cases and ends up in the result's counter
            // total.
            int nr_of_counters = 0;
            // For each case, the installation query is re-run with that case's installation and
            // network. A case without matching installation rows is skipped without being counted.
            // A hit builds one reading from the first row and, if there is one, one more measurand
            // from the second row.
            while (rset_arende.next()) {

                errorPost = false;
                i = 0;
                hit = false;
                stmt = stmt1;
                // Parameters are cleared before binding, since the same statement serves every
                // case row.
                stmt.clearParameters();
                for (int j = 0; j < instParams.size(); j++) {
                    stmt.setString(j + 1, (String) instParams.get(j));
                }
                // Column 4 of the case row is the installation id and column 5 the network,
                // matching the select list prepended above.
                stmt.setString(instParams.size() + 1, rset_arende.getString(4));// installation_id
                stmt.setString(instParams.size() + 2, rset_arende.getString(5));// network

                // A new result set per case; it is closed at the end of each pass.
                rset = stmt.executeQuery();
                hit = rset.next();
                if (hit)
                {
                    // Checked before the increment, so progress is logged at 0, 100, 200 and so
                    // on.
                    if (totalt % 100 == 0)
                    {
                        BaseLogHandler.debug(
                            "se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true,
                            "[DAO] OracleExportDAO.getCaseExportReading, total = " + totalt);
                    }
                    totalt++;
                    ereading = new CompositeExportReadingVO();
                    metvo = new CompositeExportMeterVO();
                    instvo = new CompositeExportInstallationVO();
                    custvo = new CompositeExportCustomerVO();
                    measurand = new CompositeExportMeasurandVO();
                    exportMeasurandVec = new Vector(2);
                    // Columns 1, 2, 3, 6 and 7 of the case row are the case id, parent case id,
                    // case type id, case type name and case info.
                    ereading.setCaseId(rset_arende.getString(1));
                    ereading.setParentCaseId(rset_arende.getString(2));
                    ereading.setCaseTypeId(rset_arende.getString(3));
                    ereading.setCaseTypeName(rset_arende.getString(6));
                    ereading.setCaseInfo(rset_arende.getString(7));
                    String tmp = rset_arende.getString(8);
                    // A blank case date falls back to the current date; otherwise
                    // DateUtil.parseSimpleDate parses column 8.
                    java.util.Date caseDate = StringUtil.isBlank(tmp) ? KSSUtil.getCurrentDate() : DateUtil.parseSimpleDate(tmp);
                    ereading.setCaseDateTime(caseDate);

                    // Column 9 is the case's own customer, stored as the new customer for every
                    // case type.
                    ereading.setNewCustomerId(rset_arende.getString(9));
                    if (inflytt) {
                        ereading.setOldCustomerId(rset_arende.getString(10));
                        ereading.setParentCaseTypeId(rset_arende.getString(11));
                    } else {
                        ereading.setCaseReasonId(rset_arende.getString(10));
                    }
                    i++;
                    metvo.setFactorId(rset.getString(i));
                    i++;
                    metvo.setManufId(rset.getString(i));
                    i++;
                    metvo.setManufCode(rset.getString(i));
                    i++;
                    metvo.setMeterNo(rset.getString(i));
                    i++;
                    metvo.setNextRevYear(rset.getString(i));
                    i++;
                    metvo.setVerDate(rset.getString(i));
                    // The meter object is attached before the installation fields are read, so
                    // even a faulty reading carries its meter data.
                    ereading.setCompositeExportMeterVO(metvo);
                    ereading.setCompositeExportInstallationVO(instvo);
                    i++;
                    instvo.setApartmentNo(rset.getString(i));
                    i++;
                    instvo.setCategoryCode(rset.getString(i));
                    i++;
                    instvo.setFuse(rset.getString(i));
                    i++;
                    instvo.setHouseType(rset.getString(i));
                    i++;
                    instvo.setInstallationId(rset.getString(i));
                    i++;
                    instvo.setKeyNo(rset.getString(i));
                    i++;
                    instvo.setMeterBoard(rset.getString(i));
                    i++;
                    instvo.setNetwork(rset.getString(i));
                    i++;
                    tmpCode = rset.getString(i);
                    if (tmpCode != null) {
                        // Same post code rule as populateInstallationAndMeterData: a six-character
                        // code loses its fourth character.
                        instvo.setPostCode((tmpCode.length() == 6) ? (tmpCode.substring(0, 3)
                                + tmpCode.substring((4), 6)) : tmpCode);
                    }
                    i++;
                    // Special placement uses the same three-word test as
                    // populateInstallationAndMeterData.
                    String meterPlacement = rset.getString(i);
                    instvo.setMeterPlacement(meterPlacement);
                    // Meters placed in shafts, pits or tunnels are special placements
                    if ((meterPlacement != null)
                            && ((meterPlacement.toLowerCase().indexOf("schakt") != -1)
                                    || (meterPlacement.toLowerCase().indexOf("grop") != -1) || (meterPlacement
                                    .toLowerCase().indexOf("tunnel") != -1))) {
                        instvo.setSpecialMeterplacement("Y");
                    } else {
                        instvo.setSpecialMeterplacement("N");
                    }
                    i++;
                    instvo.setScbCode(rset.getString(i));
                    i++;
                    instvo.setSniCode(rset.getString(i));
                    i++;
                    instvo.setSelfReading(rset.getString(i));
                    i++;
                    instvo.setStreet(rset.getString(i));
                    i++;
                    instvo.setTechnicalNo(rset.getString(i));
                    i++;
                    instvo.setVoltage(rset.getString(i));
                    i++;
                    String customerId = rset.getString(i);

                    // For move-in, the export uses the customer on the case rather than the one
                    // from the installation view.
                    if (inflytt)
                    {
                        customerId = ereading.getNewCustomerId();
                    }
                    custvo.setCustomerId(customerId);

                    i++;
                    // The first measurand id comes from column 24 of the first installation row.
                    measurandid = rset.getString(i);
                    i++;
                    instvo.setSysDate(rset.getString(i));
                    i++;
                    instvo.setReadingPathNo(rset.getString(i));
                    i++;
                    instvo.setTariffName(rset.getString(i));
                    i++;
                    instvo.setTariffCode(rset.getString(i));
                    i++;
                    instvo.setReadingInfo(rset.getString(i));
                    i++;
                    instvo.setCounterNo(rset.getString(i));
                    i++;
                    instvo.setDistrict(rset.getString(i));
                    i++;
                    instvo.setMeterStreet(rset.getString(i));
                    i++;
                    instvo.setMeterStreetNo(rset.getString(i));
                    i++;
                    instvo.setMeterLetter(rset.getString(i));
                    i++;
                    instvo.setMeterStairs(rset.getString(i));
                    i++;
                    instvo.setStreetNo(rset.getString(i));
                    i++;
                    instvo.setLetter(rset.getString(i));
                    i++;
                    instvo.setStairs(rset.getString(i));
                    i++;
                    instvo.setEntrance(rset.getString(i));
                    i++;
                    instvo.setPostAddress(rset.getString(i));
                    i++;
                    instvo.setStatus(rset.getString(i));
                    i++;
                    instvo.setHouseTypeDesc(rset.getString(i));
                    i++;
                    instvo.setReadingArea(rset.getString(i));
                    i++;
                    instvo.setPropertyNo(rset.getString(i));
                    i++;
                    instvo.setScbCodeDesc(rset.getString(i));
                    i++;
                    instvo.setCategoryCodeDesc(rset.getString(i));

                    // Vid EP uttag hämta leverantörens info
                    if (ep_uttag)
                    {
                        // Supplier name and start date at the case date. A SQL failure is only
                        // logged inside the helper, so the reading continues without them.
                        populateProviderInformation(instvo, ereading, pstmtLevByte);
                    }

                    // Add the first counter before customer info is fetched
                    try {
                        // Incremented before the lookups, so nr_of_counters counts attempted
                        // measurands, failed ones included.
                        nr_of_counters++;
                        measurand = getMeasurandInfo(stmt_mea, measurandid);
                        // The calculation date is the case date, whereas the instance-field
                        // pipelines use the export date.
                        measurand.setCalcDate(ereading.getCaseDate());
                        // counterno is read by column label, so it does not depend on its position
                        // in the select.
                        measurand.setCounterno(rset.getString("counterno"));
                        // The calculation runs on the measurand just loaded, before it is added to
                        // the reading's vector.
                        calculateAnnualConsumption(measurand, calculateConsumption, errorCalculateConsumption);
                        exportMeasurandVec.addElement(measurand);
                    } catch (Exception e) {
                        ereading.setErrorMsg("Fel uppstod när mätpunktsinformation hämtades, measurandid="
                                + measurandid + ", eller när förbrukning skulle beräknas." + e.getMessage());
                        if (!errorPosts.contains(ereading)) {
                            errorPosts.add(ereading);
                        }
                        // The reading still continues through the customer and key steps;
                        // errorPost only decides at the end that it goes to the error list rather
                        // than the export.
                        errorPost = true;
                    }

                    // Set again after the measurand step, so the reading holds the installation
                    // object even if that step failed.
                    ereading.setCompositeExportInstallationVO(instvo);
                    try
                    { // Fyll på kundinformation
                        // For move-in, a failing customer load is swallowed and the reading goes
                        // on without the loaded customer. For other types, a DataNotFoundException
                        // marks the reading as faulty below.
                        if (inflytt)
                        {
                            try {
                                ereading.setCompositeExportCustomerVO(loadCustomerWithAddress(
                                    pstmt_cust,
                                    pstmt_adr,
                                    custvo));
                            } catch (Exception e) {
                            }
                        } else {
                            ereading.setCompositeExportCustomerVO(loadCustomerWithAddress(
                                pstmt_cust,
                                pstmt_adr,
                                custvo));
                        }
                        // On move-in, also load the old customer
                        if (inflytt) {
                            // Create a new customer instance, will contain old customer
                            // information
                            CompositeExportCustomerVO old = new CompositeExportCustomerVO();
                            // Column 11 of the move-in select holds the parent case's customer. An
                            // empty or null id skips the lookup, and a failing lookup is ignored.
                            old.setCustomerId(ereading.getOldCustomerId());
                            try {
                                if ((old.getCustomerId() != null) && (!old.getCustomerId().equals(""))) {
                                    ereading.setOldCustomer(loadCustomerWithAddress(pstmt_cust, pstmt_adr, old));
                                }
                            } catch (Exception e) {
                            }
                        }

                        if (property_networks.contains(instvo.getNetwork())
                                && (instvo.getPropertyNo() != null)
                                && !instvo.getPropertyNo().equals(""))
                        {
                            // Key numbers replace the installation's key_no, each followed by a
                            // space, as in fetchKeyInformation.
                            ArrayList list = retrieveKeyInformation(instvo.getPropertyNo(),
                                stmt_key_information);
                            instvo.setKeyInfos(list);
                            StringBuffer b = new StringBuffer();
                            for (int j = 0; j < list.size(); j++) {
                                KeyInfoBeanData ki = (KeyInfoBeanData) list.get(j);
                                b.append(ki.getKiKeyNo()).append(" ");
                            }
                            instvo.setKeyNo(b.toString());
                        }
                        // Neighbour lookup runs only for move-in cases in the three networks.
                        if (inflytt && (neighbourNetworks.contains(instvo.getNetwork()))) {
                            // Add information about neighbours
                            try
                            {
                                // Neighbours are found through inst_conn with the frozen neighbour
                                // SQL; a DAOException here is ignored, and the reading goes out
                                // without neighbours.
                                Vector neighbours = getNeighbours(pstmt_cust,
                                    pstmt_adr,
                                    inst_conn,
                                    grannarSQL,
                                    instvo);
                                ereading.setNeighbours(neighbours);

                            } catch (DAOException e) {
                            }
                        }
                    }
                    // Om fel uppstår, t ex är inte kundnr satt, lägg till posten
                    // ändå i felvektorn
                    catch (DataNotFoundException dnfe)
                    {
                        ereading.setErrorMsg("Fel uppstod när kund med kundnr=" + custvo.getCustomerId()
                                + " skulle hämtas.");
                        if (!errorPosts.contains(ereading))
                            errorPosts.add(ereading);
                        errorPost = true;
                        // The unloaded customer object is attached so the error post still shows
                        // the customer id that failed.
                        ereading.setCompositeExportCustomerVO(custvo);
                    }

                    // Only one more row is read, so an installation with three or more counters
                    // exports just its first two measurands.
                    if (rset.next()) // vid eventuell andra mätare
                    {
                        // The second measurand id is read by label from the next installation row.
                        measurandid = rset.getString("measurand_id");

                        try
                        {
                            nr_of_counters++;
                            measurand = getMeasurandInfo(stmt_mea, measurandid);
                            measurand.setCounterno(rset.getString("counterno"));
                            measurand.setCalcDate(ereading.getCaseDate());
                            calculateAnnualConsumption(measurand,
                                calculateConsumption,
                                errorCalculateConsumption);
                            // Only the second measurand also gets its latest annual consumption,
                            // through pstmt_annual.
                            getLatestAnnualConsumption(measurand, pstmt_annual);
                            exportMeasurandVec.addElement(measurand);
                        } catch (Exception e) {
                            ereading.setErrorMsg("Fel uppstod när mätpunktsinformation hämtades, measurandid="
                                    + measurandid + ", eller när förbrukning skulle beräknas." + e.getMessage());
                            if (!errorPosts.contains(ereading)) {
                                errorPosts.add(ereading);
                            }
                            errorPost = true;
                        }
                    }
                    if (!errorPost) {
                        correct++;
                    } else {
                        fault++;
                    }
                    ereading.setExportMeasurandVec(exportMeasurandVec);

                    // Om inga fel, lägg till
                    if (!errorPost) {
                        // Faulty readings stay out of the export and appear only in errorPosts.
                        exportReadingVec.add(ereading);
                    }
                }
                if (rset_mea != null)
                    rset_mea.close();
                if (rset != null)
                    rset.close();
                // Compares the exported count, not the number of cases read, so faulty or skipped
                // cases do not use up the batch.
                if (antal_avlasningar == exportReadingVec.size())
                    break;
            }
            // The counter total, total, correct and fault values come from this run's own tallies,
            // not from exportResult.
            result.setNrOfCounters("" + nr_of_counters);
            result.setTotalt("" + (correct + fault));
            result.setExportReadingVec(exportReadingVec);

            // correct equals the exported vector's size, which matches the correct tally since
            // only error-free readings are added.
            result.setCorrect((exportReadingVec != null) ? ("" + exportReadingVec.size()) : "0");

            result.setFault(String.valueOf(fault));
            // The error list belongs to this result only; exportResult is not touched by this
            // method.
            result.setErrorPosts(errorPosts);

            if (result.getExportReadingVec() != null)
                result.setTotalt("" + (correct + fault));
            else
                result.setTotalt("0");

            // Same sort keys as sortSelection except streetAndStreetNo, which is not handled here
            // and leaves the query order.
            if (!meterVO.getSortBy().equals("")) {
                if ((result.getExportReadingVec() != null) && (result.getExportReadingVec().size() != 0)) {
                    if (meterVO.getSortBy().equals("readingPathNo")) {
                        Collections.sort(result.getExportReadingVec(),
                            CompositeExportVO.getComparatorForReadingPathNo());
                    } else if (meterVO.getSortBy().equals("installationId")) {
                        Collections.sort(result.getExportReadingVec(),
                            CompositeExportVO.getComparatorForInstallationId());
                    } else if (meterVO.getSortBy().equals("readingArea")) {
                        Collections.sort(result.getExportReadingVec(), CompositeExportVO.getComparatorForReadingArea());
                    } else if (meterVO.getSortBy().equals("district")) {
                        Collections.sort(result.getExportReadingVec(), CompositeExportVO.getComparatorForDistrikt());
                    } else if (meterVO.getSortBy().equals("technicalNo")) {
                        Collections.sort(result.getExportReadingVec(),
                            CompositeExportVO.getComparatorForTechnicalNo());
                    }
                }
            }
            // These closes run only on success. The finally block closes the same objects again,
            // which JDBC treats as having no effect.
            if (rset_arende != null)
                rset_arende.close();
            if (stmt != null)
                stmt.close();
            if (stmt2 != null)
                stmt2.close();
            if (stmt_mea != null)
                stmt_mea.close();
            if (stmt != null)
                stmt.close();
            if (rset_cus != null)
                rset_cus.close();
            if (stmt_cus != null)
                stmt_cus.close();
            if (rset_mea != null)
                rset_mea.close();
            if (stmt_mea != null)
                stmt_mea.close();
            if (rset_arende != null)
                rset_arende.close();
            if (stmt_arende != null)
                stmt_arende.close();
            BaseLogHandler
                    .debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true,
                            "-------------------------------SLUT--------------------------------------");
            return result;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.",
                    sqlEx.getMessage(), this.getClass().getName() + ".getCaseExportReading()", "ANLDB",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.",
                    e.getMessage(), this.getClass().getName() + ".getCaseExportReading()", "ANLDB", e);
        } finally {
            try {
                if (pstmt_annual != null) {
                    try {
                        pstmt_annual.close();
                    } catch (Exception e) {
                        BaseLogHandler.error("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, e);
                    }
                }
            } catch (Exception ingore) {
            }
            try {
                if (stmt_key_information != null) {
                    stmt_key_information.close();
                }
            } catch (Exception ingore) {
            }
            try {
                if (pstmt_adr != null) {
                    pstmt_adr.close();
                }
            } catch (Exception ingore) {
            }
            try {
                if (pstmt_cust != null) {
                    pstmt_cust.close();
                }
            } catch (Exception ingore) {
            }
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rset_cus != null) {
                    rset_cus.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt_cus != null) {
                    stmt_cus.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rset_arende != null) {
                    rset_arende.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt_arende != null) {
                    stmt_arende.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rset_mea != null) {
                    rset_mea.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt_mea != null) {
                    stmt_mea.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmtLevByte != null) {
                    pstmtLevByte.close();
                }
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * Doubles single quotes exactly as escapeSqlLiteral does; null stays null.
     */
    private static String escapeLiteral(String value) {
        return (value == null) ? null : value.replace("'", "''");
    }

    /**
     * Move-out export. Cases from the move-out view are kept when isReadWithinMonths does not
     * report them as read and the installation has self-read status Y. Installation data,
     * measurands, consumption, addresses and keys are then added as in the other pipelines.
     */
    public CompositeExportVO getFlyttavlasningSKORT(ExportMeterReadingVO meterVO) throws DAOException {
        int thiscounter = counter++;
        ArrayList errorPosts = new ArrayList(10);

        exportResult.setSearchCriteria(meterVO);
        exportResult.setErrorPosts(errorPosts);
        exportResult.setExportDate(meterVO.getRegDate().equals("") ? KSSUtil.getCurrentDateAsString() : meterVO.getRegDate());

        BaseLogHandler.debug(getClass().getName(), true, "START EXPORT NUMBER " + thiscounter + " User " + getUser() + " getFlyttavlasningSKORT.");
        try {

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Searching cases.");
            ArrayList foundBaseInstallations = performFlyttavlasningSKORT(meterVO);

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations found.");

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " removeIsReadInXMonths. ");
            // The month count -1 and the export date go straight to isReadWithinMonths through
            // removeIsReadInXMonths.
            removeIsReadInXMonths(foundBaseInstallations, exportResult.getExportDate(), -1);

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " removeIsReadInXMonths. ");
            // The self-read status filter runs before installation data is fetched, so those
            // lookups run only for self readers.
            removeInstallationThatIsNotSelfReadable(foundBaseInstallations);

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Fetching installation information.");
            getInstallationAvlInfoFromInstallationId(foundBaseInstallations);

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Fetching reading information.");
            fetchMeasurandAndReadingInfo(foundBaseInstallations, meterVO);

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            calculateAnnualConsumptions(foundBaseInstallations, meterVO);
            getLatestAnnualConsumptions(foundBaseInstallations, meterVO);

            fetchCustomerAddresses(foundBaseInstallations, meterVO);

            fetchInvoiceAddresses(foundBaseInstallations, meterVO);

            fetchKeyInformation(foundBaseInstallations, meterVO);

            exportResult.setExportReadingVec(new Vector(foundBaseInstallations));
            exportResult.setErrorPosts(errorPosts);

            setExportResultNumbers(meterVO, exportResult);

            sortSelection(meterVO, exportResult);

            BaseLogHandler.debug(getClass().getName(), true, "END EXPORT NUMBER " + thiscounter + " User " + getUser() + " getFlyttavlasningSKORT.");

        } catch (DataNotFoundException dnfe) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getArsavlasningarManuell, DataNotFoundException. MeterVo: " + meterVO);
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.", sqlEx.getMessage(),
                    getClass().getName() + ".getArsavlasningarManuell()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.", e.getMessage(),
                    getClass().getName() + ".getArsavlasningarManuell()", "ANLDB", e);
        } finally {

            closeAllStatements();

        }

        return exportResult;
    }

    /**
     * Reads every row of the move-out view, with no criteria bound, into readings that hold
     * installation id, network, case id and case date. A blank case date becomes the current date.
     */
    private ArrayList performFlyttavlasningSKORT(ExportMeterReadingVO meterVO) throws Exception {
        PreparedStatement stmtCaseSelection = null;

        ResultSet rsMatchingCases = null;
        ArrayList foundBaseInstallations = new ArrayList(100);

        CompositeExportInstallationVO instvo = null;
        CompositeExportReadingVO ereading = null;
        BaseLogHandler.debug(getClass().getName(), true, " performFlyttavlasningSKORT() begin");

        String date = meterVO.getRegDate();
        if (!KSSUtil.isDate(date)) {
            date = KSSUtil.getCurrentDateAsString();
        }

        try {

            stmtCaseSelection = arende_conn.prepareStatement(" select  INSTALLATION_ID, NETWORK, CASE_ID, CASE_DATE  from MRP_FLYTTPROCESS_SKORT_AVFLYTT ");

            BaseLogHandler.debug(getClass().getName(), true, " performFlyttavlasningSKORT() stmt = " + caseSqlForScardReminder);

            rsMatchingCases = stmtCaseSelection.executeQuery();
            while (rsMatchingCases.next()) {

                ereading = null;
                ereading = new CompositeExportReadingVO();
                instvo = new CompositeExportInstallationVO();
                instvo.setInstallationId(NVL(rsMatchingCases.getString(1)));
                instvo.setNetwork(NVL(rsMatchingCases.getString(2)));
                ereading.setCompositeExportInstallationVO(instvo);
                ereading.setCaseId(NVL(rsMatchingCases.getString(3)));

                String tmp = rsMatchingCases.getString(4);
                java.util.Date caseDate = StringUtil.isBlank(tmp) ? KSSUtil.getCurrentDate() : DateUtil.parseSimpleDate(tmp);
                ereading.setCaseDateTime(caseDate);

                foundBaseInstallations.add(ereading);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                if (stmtCaseSelection != null) {
                    stmtCaseSelection.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rsMatchingCases != null) {
                    rsMatchingCases.close();
                }
            } catch (Exception ignore) {
            }
        }
        return foundBaseInstallations;
    }

    /**
     * Finds up to 20 installations at the same address as instvo: same post code, post address,
     * street and street number, optionally the same letter and stairs, an apartment number within
     * 10 of instvo's, and never instvo itself. The address values are bound as parameters onto the
     * caller's base SQL, whose first ten columns are read by position. A hit whose customer cannot
     * be loaded is skipped.
     */
    protected Vector getNeighbours(PreparedStatement pstmt_cust, PreparedStatement pstmt_adr, Connection conn, String sql, CompositeExportInstallationVO instvo) throws DAOException {

        java.sql.ResultSet rs = null;
        java.sql.PreparedStatement stmt = null;
        try {


            StringBuffer b = new StringBuffer(sql);
            // Values bound to the placeholders below, in order
            ArrayList params = new ArrayList();

            // A five-character post code gets a space after the third character, so 12345 is
            // matched as "123 45". Any other value, including null, is bound as it is.
            if (instvo.getPostCode() != null && instvo.getPostCode().length() == 5) {
                // Postcode with space in between
                b.append(" and POSTCODE = ?");
                params.add(instvo.getPostCode().substring(0, 3)
                        + " " + instvo.getPostCode().substring(3));
            } else {
                b.append(" and POSTCODE = ?");
                params.add(instvo.getPostCode());
            }

            // Post address, street and letter are compared case-insensitively; the street number
            // must match exactly.
            b.append(" and UPPER(POSTADDRESS) = UPPER(?)");
            params.add(instvo.getPostAddress());
            b.append(" and UPPER(STREET) = UPPER(?)");
            params.add(instvo.getStreet());
            b.append(" and STREETNO = ?");
            params.add(instvo.getStreetNo());

            if (instvo.getLetter() != null && !instvo.getLetter().equals("")) {
                b.append(" and UPPER(LETTER) = UPPER(?)");
                params.add(instvo.getLetter());
            }

            // How stairs match depends on the text, upper-cased and trimmed. With PL, the number
            // after PL is tried with a space, without one and with a dash, so PL 3 matches PL 3,
            // PL3 and PL-3. With TR, the part before TR is matched as a prefix, so 2 TR matches
            // values beginning 2TR or 2 TR. Any other value must match exactly after trimming.
            if (instvo.getStairs() != null && !instvo.getStairs().equals("")) {
                String stairs = instvo.getStairs();
                stairs = stairs.toUpperCase().trim();
                b.append(" and (0=1 ");

                if (stairs.indexOf("PL") != -1) {
                    int sign = stairs.indexOf("-");
                    String plNr = "";
                    if (sign != -1) {
                        plNr = stairs.substring(sign);
                    } else {
                        try {
                            plNr = stairs.substring(2).trim();
                        } catch (Exception e) {
                            BaseLogHandler.error("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", false, e);
                        }
                    }

                    b.append(" or UPPER(stairs) = ? ");
                    params.add("PL " + plNr);
                    b.append(" or UPPER(stairs) = ? ");
                    params.add("PL" + plNr);
                    b.append(" or UPPER(stairs) = ? ");
                    params.add("PL-" + plNr);
                } else if (stairs.indexOf("TR") != -1) {

                    int sign = stairs.indexOf("TR");
                    String plNr = "";
                    plNr = stairs.substring(0, sign).trim();
                    b.append(" or UPPER(stairs) like ? ");
                    params.add(plNr + "TR%");
                    b.append(" or UPPER(stairs) like ? ");
                    params.add(plNr + " TR%");
                } else {
                    b.append(" or TRIM(UPPER(stairs)) = ? ");
                    params.add(stairs);
                }

                b.append(" )");

            }


            // A numeric apartment number selects neighbours within 10 below and above it, floored
            // at 0 and zero-padded to the original width, then compared as text: 0105 gives the
            // range 0095 to 0115. A non-numeric apartment number skips this filter.
            if (instvo.getApartmentNo() != null && !instvo.getApartmentNo().equals("")) {
                try {
                    int apNo = Integer.parseInt(instvo.getApartmentNo());

                    int min = (apNo - 10) < 0 ? 0 : (apNo - 10);
                    int max = (apNo + 10);


                    java.text.NumberFormat nf = java.text.NumberFormat.getNumberInstance();
                    nf.setGroupingUsed(false);
                    nf.setMinimumIntegerDigits(instvo.getApartmentNo().length());

                    // Appended as quoted literals rather than placeholders; they are built from
                    // formatted integers without grouping, so they contain only digits.
                    b.append(" and apartmentno <= '").append(nf.format(max)).append("' ");
                    b.append(" and apartmentno >= '").append(nf.format(min)).append("' ");
                } catch (NumberFormatException nfe) {
                }
            }

            b.append(" and installation_id != ? ");
            params.add(instvo.getInstallationId());

            b.append(" order by apartmentno ");

            stmt = conn.prepareStatement(b.toString());
            for (int p = 0; p < params.size(); p++) {
                stmt.setString(p + 1, (String) params.get(p));
            }
            rs = stmt.executeQuery();

            Vector list = new Vector();

            CompositeExportCustomerVO customer = null;
            customer = new CompositeExportCustomerVO();
            while (rs.next()) {
                NeighbourVO neighbour = new NeighbourVO();
                neighbour.setInstallationId(rs.getString(1));
                // One customer object is reused: its id is overwritten for each row and the loaded
                // result replaces it. A row whose load throws is skipped before any neighbour
                // field is set.
                customer.setCustomerId(rs.getString(2));
                try {
                    customer = loadCustomerWithAddress(pstmt_cust, pstmt_adr, customer);
                } catch (Exception e) {
                    continue;
                }
                neighbour.setFirstName(customer.getFirstName());
                neighbour.setLastName(customer.getLastName());

                neighbour.setStairs(rs.getString(3));
                neighbour.setEntrance(rs.getString(4));

                neighbour.setStreet(rs.getString(5));
                neighbour.setStreetNo(rs.getString(6));
                neighbour.setLetter(rs.getString(7));
                neighbour.setApartmentNo(rs.getString(8));
                neighbour.setCategoryCodeDesc(rs.getString(9));
                neighbour.setMeterBoard(rs.getString(10));

                list.add(neighbour);

                // At most 20 neighbours are returned, the first 20 in apartment-number order.
                if (list.size() == 20) {
                    break;
                }
            }
            rs.close();

            return list;

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när getNeighbours skulle hämtas.", sqlEx.getMessage(),
                    getClass().getName() + ".getNeighbours()", "NORADB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när getNeighbours skulle hämtas.", e.getMessage(),
                    getClass().getName() + ".getNeighbours()", "NORADB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * Works in two steps on the case database. First an update moves matching type-36 cases from
     * status 2 to 3. Then a select collects status-3 type-36 cases in the STH, TBY and LDG
     * networks whose timestamp 317 is still undated while timestamps 27 and 26 are dated. Each hit
     * becomes a reading with case id, installation, network, and the dates and signs of timestamps
     * 27 and 26, and every hit counts as correct.
     */
    public CompositeExportVO getVerifyingFileToSemko(ExportMeterReadingVO meterVO,
            Connection inst_conn, Connection meter_conn, Connection cust_conn, Connection arende_conn, Connection conn_nora)
            throws DAOException {

        Statement stmt_arende = null;
        PreparedStatement stmt_anl = null;
        PreparedStatement stmt_mat = null;
        ResultSet rset_arende = null;
        ResultSet rset_mat = null;
        CompositeExportInstallationVO instvo = null;

        String user = getUser();
        // A non-empty background job signature replaces the session user in the progress log
        // lines.
        if (meterVO.getBackgroundJobUserSign() != null && !meterVO.getBackgroundJobUserSign().equalsIgnoreCase("")) {
            user = meterVO.getBackgroundJobUserSign();
        }

        CompositeExportVO result = new CompositeExportVO();
        Vector exportReadingVec = new Vector(40);
        CompositeExportReadingVO ereading = new CompositeExportReadingVO();

        try {
            // A readingBatch that is not an integer leaves the limit at Integer.MAX_VALUE, so the
            // loop reads every hit.
            int batchSize = Integer.MAX_VALUE;
            try {
                batchSize = meterVO.getReadingBatch() != null && !meterVO.getReadingBatch().equals("") ? Integer.parseInt(meterVO.getReadingBatch()) : -1;
            } catch (NumberFormatException nfe) {
                batchSize = Integer.MAX_VALUE;
            }

            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "batchSize = " + batchSize);

            // Only cases whose timestamp 27 is dated within the last 10 days, by the database
            // clock, are moved to status 3.
            String sql_arende = "update arendeadm.case_info set status_id = 3 "
                    + " where case_id in ( "
                    + "    select ci.case_id from arendeadm.case_info ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct "
                    + "    where 1=1 "
                    + "    and ci.case_id = ct.case_id "
                    + "    and ci.status_id = 2 "
                    + "    and ci.case_type_id = 36 "
                    + "    and ct.timestamp_id = 27 "
                    + "    and ct.timestamp_date >= sysdate-10 "
                    + ")    ";


            String sql_arende2 = "select  ci.CASE_ID, ci.INSTALLATION_ID, ci.NETWORK, to_char(ct_inkommit.timestamp_date,'YYYY-MM-DD'), ct_inkommit.timestamp_sign,  to_char(ct_uttaget.timestamp_date,'YYYY-MM-DD'), ct_uttaget.timestamp_sign  from arendeadm.case_info ci, "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct_verify,  "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct_inkommit, "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct_uttaget  "
                    + "where 1=1  "
                    + "and ci.case_id = ct_verify.case_id  "
                    + "and ci.case_id = ct_inkommit.case_id  "
                    + "and ci.case_id = ct_uttaget.case_id  "
                    + "and ci.status_id = 3  "
                    + "and ci.case_type_id = 36  "
                    + "and ct_verify.timestamp_id = 317  "
                    + "and ct_verify.timestamp_date is null  "
                    + "and ct_inkommit.timestamp_id = 27  "
                    + "and ct_inkommit.timestamp_date is not null  "
                    + "and ct_uttaget.timestamp_id = 26  "
                    + "and ct_uttaget.timestamp_date is not null "
                    + "and ci.network in ('STH', 'TBY', 'LDG') ";

            result.setExportDate(KSSUtil.getCurrentDateAsString());

            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "sql_arende = " + sql_arende);
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "sql_arende2 = " + sql_arende2);
            
            stmt_arende = arende_conn.createStatement();
            
            // The update runs before the select, so cases it has just moved to status 3 can
            // already be collected by sql_arende2. The number of updated rows is only logged.
            int i = stmt_arende.executeUpdate(sql_arende);
            
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "i = " + i);
            
            // The update statement is closed and a fresh one is created for the query.
            stmt_arende.close();

            stmt_arende = arende_conn.createStatement();

            rset_arende = stmt_arende.executeQuery(sql_arende2);


            int hits = 0;
            while (rset_arende.next()) {
                hits++;

                if ((hits % 100) == 0) {
                    BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[EXP] " + KSSUtil.getDateTimeAsString() + " " + user + " OracleExportDAO.getVerifyingFileToSemko found: " + hits);
                }

                ereading = new CompositeExportReadingVO();
                instvo = new CompositeExportInstallationVO();
                ereading.setCompositeExportInstallationVO(instvo);
                ereading.setCaseId(rset_arende.getString(1));
                instvo.setInstallationId(rset_arende.getString(2));
                instvo.setNetwork(rset_arende.getString(3));

                // date -- uttagning av data
                ereading.setFocusExportDate(rset_arende.getString(4));
                // Columns 4 and 5 are the timestamp-27 date and sign, and columns 6 and 7 the
                // timestamp-26 date and sign, stored as export data and import data respectively.
                ereading.setFocusExportSign(rset_arende.getString(5));

                // import - date & sign
                ereading.setFocusImportDate(rset_arende.getString(6));
                ereading.setFocusImportSign(rset_arende.getString(7));
                exportReadingVec.add(ereading);

                // Checked after adding, so a batch of 50 returns exactly 50 readings.
                if (hits >= batchSize) {
                    BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "REACHED BATCHSIZE---> BREAKING");
                    break;
                }

            }

            result.setExportReadingVec(exportReadingVec);
            result.setTotalt("" + exportReadingVec.size());
            result.setCorrect("" + exportReadingVec.size());
            result.setFault("0");

            if (result.getExportReadingVec() != null && result.getExportReadingVec().size() != 0) {
                // The readings are sorted by installation id before they are returned.
                Collections.sort(result.getExportReadingVec(), CompositeExportVO.getComparatorForInstallationId());
            }

            if (rset_arende != null) {
                rset_arende.close();
            }

            if (stmt_arende != null) {
                stmt_arende.close();
            }


        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter makuleringsposter skulle utföras.", sqlEx.getMessage(),
                    getClass().getName() + ".getVerifyingFileToSemko()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter makuleringsposter skulle utföras.", e.getMessage(),
                    getClass().getName() + ".getVerifyingFileToSemko()", "ANLDB", e);
        } finally {

            try {
                if (rset_mat != null) {
                    rset_mat.close();
                }
            } catch (Exception ignore) {
            } //Ignore this exception
            try {
                if (stmt_mat != null) {
                    stmt_mat.close();
                }
            } catch (Exception ignore) {
            } //Ignore this exception
            try {
                if (stmt_anl != null) {
                    stmt_anl.close();
                }
            } catch (Exception ignore) {
            } //Ignore this exception
            try {
                if (rset_arende != null) {
                    rset_arende.close();
                }
            } catch (Exception ignore) {
            } //Ignore this exception
            try {
                if (stmt_arende != null) {
                    stmt_arende.close();
                }
            } catch (Exception ignore) {
            } //Ignore this exception

        }

        
        return result;
    }



    /**
     * Looks up the supplier for the installation at the case date and, if a row is found, stores
     * its name and start date on the installation. The statement belongs to the caller: parameters
     * are cleared first, then bound as case date, installation id and network. A SQLException is
     * only logged, so the caller carries on without supplier data.
     */
    protected void populateProviderInformation(final CompositeExportInstallationVO instvo,
            final CompositeExportReadingVO ereading, final PreparedStatement pstmt) {


        ResultSet rs = null;

        try {

            pstmt.clearParameters();
            pstmt.setString(1, ereading.getCaseDate());
            pstmt.setString(2, instvo.getInstallationId());
            pstmt.setString(3, instvo.getNetwork());
            rs = pstmt.executeQuery();

            if (rs.next()) {
                instvo.setNewProviderName(rs.getString(1));
                instvo.setNewProviderStartDate(rs.getString(2));
            }
        } catch (SQLException sqlEx) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "Error trying to populateProviderInformation()" + sqlEx.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }

        }

    }


	/**
	 * Searches work-order cases with the given criteria and returns at most one result row per
	 * parent case. For each case row it finds the current timestamp, checks that the installation
	 * matches the installation filters (first with the network, then without it), and optionally
	 * checks that one of the installation's measurands has a name starting with the given text.
	 * Cases that fail any of these checks are skipped.
	 */
	public Vector searchWorkOrders(SearchWorkOrdersVO searchCriteria, Connection conn_inst, Connection conn_meter, Connection conn_customer, Connection conn_arende) throws DAOException{
		ResultSet rset = null;
		ResultSet rset_arende = null;
		Vector result = new Vector();
		PreparedStatement stmt = null;
		PreparedStatement stmt_inst_meas = null;
		PreparedStatement stmt_matv_meas = null;
		PreparedStatement stmt_arende = null;
		PreparedStatement stmt_arende_last_timestamp = null;
		PreparedStatement stmt_arende_status = null;
		PreparedStatement stmt_inst1 = null;
		PreparedStatement stmt_inst2 = null;
		
		StringBuffer status_timestamp = new StringBuffer(500);
		StringBuffer current_timestamp = new StringBuffer(1500);
		StringBuffer buff_arende = new StringBuffer(500);
		StringBuffer buff_installation1 = new StringBuffer(500);
		StringBuffer buff_installation2 = new StringBuffer(500);
		StringBuffer buff_matv_measurand = new StringBuffer(500);
		
		try{
			boolean searchForMeasureName = !searchCriteria.getMeasurandName().equals("");
			
			Vector arendeParams = new Vector();
			Vector installationParams = new Vector();
			Vector timestampParams = new Vector();
			
			StringBuffer buff_installation_measurand = new StringBuffer();
			buff_installation_measurand.append("select measurand_id from anladm.info_inst_measurand im ");
			buff_installation_measurand.append("where 1=1  ");
			buff_installation_measurand.append("and im.installation_id = ? ");
			buff_installation_measurand.append("and im.end_date is null ");
			
			buff_matv_measurand.append("select m.name, md.conv_id_in from matvadm.measurand_vw m, matvadm.measurand_detail_vw md ");
			buff_matv_measurand.append("where m.id_measurand = md.id_measurand ");
			buff_matv_measurand.append("and LOWER(m.name) like LOWER(?||'%') ");
			buff_matv_measurand.append("and m.id_measurand = ?");
			
			
			// These two statements exist only when a measurand name is given; otherwise the name
			// filter below is skipped and they stay null.
			if (searchForMeasureName){
				stmt_inst_meas = conn_inst.prepareStatement(buff_installation_measurand.toString());
				stmt_matv_meas = conn_meter.prepareStatement(buff_matv_measurand.toString());
			}
			
			// Columns 1 to 17 are read by position below. Columns 17 to 19 repeat the same case
			// date expression: the case's own date, or else its parent's. Column 17 is also the
			// date the type-123 skip rule reads.
			buff_arende.append("SELECT distinct nvl(parent_case.case_info, ' '), C.CASE_ID case_id, C.PARENT_CASE_ID parent_case_id, ct.NAME, cs.STATUS_ID, cs.STATUS_NAME, ");
			buff_arende.append("nvl(c.installation_id, ' ') installation_id, nvl(r.region, ' '), nvl(d.district, ' '), ");
			buff_arende.append("nvl(to_char(c.customer_id), ' '), c.case_type_id case_type_id, nvl(c.network, ' ') network, ");
			buff_arende.append("nvl(to_char(created_ct.TIMESTAMP_DATE, 'YYYY-MM-DD'), ' ') created_date, ");
			buff_arende.append("created_ct.TIMESTAMP_SIGN created_sign, ctg.CASE_TYPE_GROUP_ID, ");
			buff_arende.append("nvl(to_char(c.DESTROY_USER_DATE, 'YYYY-MM-DD'), ' '), nvl(nvl(to_char(c.case_date, 'YYYY-MM-DD HH24:MI:SS'), to_char(parent_case.case_date, 'YYYY-MM-DD HH24:MI:SS')), ' '), nvl(nvl(to_char(c.case_date, 'YYYY-MM-DD HH24:MI:SS'), to_char(parent_case.case_date, 'YYYY-MM-DD HH24:MI:SS')), ' '), nvl(nvl(to_char(c.case_date, 'YYYY-MM-DD HH24:MI:SS'), to_char(parent_case.case_date, 'YYYY-MM-DD HH24:MI:SS')), ' ') ");
			buff_arende.append(",  parent_case.case_type_id pc_case_type_id, parent_ct.type_of_case pc_case_type_group_id ");
			buff_arende.append("from arendeadm.CASE_INFO c, arendeadm.CASE_INFO parent_case, arendeadm.CASE_TYPE ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " cs, arendeadm.case_type_group ctg, ");
			buff_arende.append("arendeadm.region r, arendeadm.district d, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " created_ct, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct_ao_received,  arendeadm.case_type parent_ct ");
			
			// The query_timestamp alias exists only when a timestamp id is given. Selection code 4
			// below adds conditions on that alias, so it needs a timestamp id to produce valid
			// SQL.
			if(!searchCriteria.getTimeStampId().equals("")){
				buff_arende.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " query_timestamp");
				buff_arende.append(" where 1=1");
				buff_arende.append(" and query_timestamp.CASE_ID = c.case_id");
				buff_arende.append(" and query_timestamp.TIMESTAMP_ID = ?" );
				arendeParams.addElement(searchCriteria.getTimeStampId());
			} else {
				buff_arende.append(" where 1=1");
			}
			
			// Explicit work-order types are bound one by one. Without them, all case types with
			// type_of_case 6 except four listed ids are searched.
			if (searchCriteria.getWorkOrderType() != null && !searchCriteria.getWorkOrderType().equals("") ){
				buff_arende.append(" and c.case_type_id in (");
				appendInList(buff_arende, arendeParams, searchCriteria.getWorkOrderType().split(","));
				buff_arende.append(")");
			} else {
				buff_arende.append(" and c.case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 6 and case_type_id not in (62,63,153,155)) ");
			}
			buff_arende.append(" and c.parent_case_id=parent_case.case_id");
			buff_arende.append(" and parent_case.case_type_id=parent_ct.case_type_id");
			buff_arende.append(" and c.district_id = d.DISTRICT_ID(+)");
			buff_arende.append(" and d.REGION_ID = r.REGION_ID(+)");
			buff_arende.append(" and c.status_id = cs.status_id");
			buff_arende.append(" and c.parent_case_type_id = ct.case_type_id");
			buff_arende.append(" and created_ct.CASE_ID = c.case_id");
			buff_arende.append(" and ctg.CASE_TYPE_GROUP_ID = ct.TYPE_OF_CASE");
			buff_arende.append(" and created_ct.CASE_ID = c.case_id");
			buff_arende.append(" and created_ct.TIMESTAMP_ID = 1");
			buff_arende.append(" and created_ct.TIMESTAMP_DATE is not null");
			buff_arende.append(" and ct_ao_received.CASE_ID = c.case_id");
			buff_arende.append(" and ct_ao_received.TIMESTAMP_ID=2");
			
			buff_installation1.append("select nvl(installation_id, ' ') installation_id, nvl(network, ' ') network, nvl(meter_board, ' '), street || ' ' || streetno || letter || ' ' || stairs from anladm.info_installation");
			buff_installation1.append(" where 1=1");
			
			// Not-withdrawn code 1 keeps status-1 cases whose timestamp 2 is undated; any other
			// value keeps cases whose timestamp 2 is dated.
			if(searchCriteria.getNotWithdrawn().equals("1")){
				buff_arende.append(" and ct_ao_received.TIMESTAMP_DATE is null");
				buff_arende.append(" and c.status_id=1 ");
			} else {
				buff_arende.append(" and ct_ao_received.TIMESTAMP_DATE is not null");
			}
			buff_arende.append(" and c.installation_id is not null");
			
			if(!searchCriteria.getWorkDistrict().equals("")){
				buff_installation1.append(" and work_district = ?");
				installationParams.addElement(searchCriteria.getWorkDistrict());
			}
			
			// Finds a case's current timestamp: among the timestamps of its case type, excluding
			// 114, the one with the latest date and, among those, the highest order. It binds case
			// type id and case id first, then timestampParams from index 3.
			current_timestamp.append("select tt.TIMESTAMP_NAME, nvl(to_char(ct.timestamp_date, 'YYYY-MM-DD'), ' '), tc.TIMESTAMP_ORDER  ");
			current_timestamp.append("from " +  WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+ " ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION") + " tc, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " tt ");
			current_timestamp.append("where 1=1  ");
			current_timestamp.append("and tc.timestamp_id = ct.timestamp_id ");
			current_timestamp.append("and tc.case_type_id = ?  ");
			current_timestamp.append("and ct.case_id = ? ");
			current_timestamp.append("and tt.TIMESTAMP_ID = tc.TIMESTAMP_ID ");
			current_timestamp.append("and ct.timestamp_date = (  ");
			current_timestamp.append("select max(timestamp_date)  ");
			current_timestamp.append("from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+ " ct2  ");
			current_timestamp.append("where ct2.case_id = ct.case_id  ");
			current_timestamp.append("and ct2.timestamp_id != 114      ");
			current_timestamp.append("and ct2.timestamp_id = tc.timestamp_id ");
			current_timestamp.append(") ");

			current_timestamp.append("and tc.TIMESTAMP_ORDER = (  ");
			current_timestamp.append("  select max(tc3.TIMESTAMP_ORDER )  ");
			current_timestamp.append("  from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+ " ct3, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION") + " tc3 ");
			current_timestamp.append("  where 1=1 ");
			current_timestamp.append("  and ct3.case_id = ct.case_id ");
			current_timestamp.append("  and tc3.case_type_id =  tc.case_type_id ");
			current_timestamp.append("  and ct3.timestamp_id = tc3.timestamp_id ");
			current_timestamp.append("  and ct3.timestamp_id != 114 ");
			current_timestamp.append("  and ct3.timestamp_date = ( ");
			current_timestamp.append("    select max(timestamp_date)  ");
			current_timestamp.append("    from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+ " ct2 ");
			current_timestamp.append("    where ct2.case_id = ct.case_id ");
			current_timestamp.append("    and ct2.timestamp_id != 114 ");
			current_timestamp.append("  ) ");
			current_timestamp.append(") ");
			
			// The current timestamp must also be the searched timestamp only when a not-withdrawn
			// option, the current-timestamp flag and a timestamp id are all given.
			if(!searchCriteria.getNotWithdrawn().equals("") && searchCriteria.isCurrentTimestamp() && !searchCriteria.getTimeStampId().equals("")){
				current_timestamp.append("  and tc.timestamp_id = ?");
				timestampParams.addElement(searchCriteria.getTimeStampId());
			}
			
			
			
			status_timestamp.append("select nvl(to_char(ct.timestamp_date, 'YYYY-MM-DD'), ' '), ct.TIMESTAMP_ID, ct.TIMESTAMP_SIGN");
			status_timestamp.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+ " ct");
			status_timestamp.append(" where ct.case_id = ?");
			status_timestamp.append(" and ct.timestamp_id = ?");
			status_timestamp.append(" order by ct.timestamp_id asc");
			

			boolean usingTimestampJoin = false;
			
			boolean destroycase = false;
			// A slot applies only when both its code and its from value are non-empty.
			if (searchCriteria.getSelection1() != null && (!searchCriteria.getSelection1().equals("") && !searchCriteria.getSelectionFrom1().equals(""))){
				
				// Code 1 with a single value matches the case itself or its children through
				// parent_case_id; with a range it compares case ids only.
				if ( searchCriteria.getSelection1().equals("1") ){ 
					if ( searchCriteria.getSelectionTo1().equals("") ){
						buff_arende.append( " and (c.case_id = ?");
						buff_arende.append( " or c.parent_case_id = ?" ).append(")");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
					} else {
						buff_arende.append( " and c.case_id >= ?" );
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						if (!(searchCriteria.getSelectionTo1() == null || searchCriteria.getSelectionTo1().equals(""))){
							buff_arende.append( " and c.case_id <= ?" );
							arendeParams.addElement(searchCriteria.getSelectionTo1());
						}
					}						
				} 
				else if ( searchCriteria.getSelection1().equals("2") ){
					if ( searchCriteria.getSelectionTo1().equals("") ){ 
						buff_arende.append(" and created_ct.TIMESTAMP_DATE = to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
					} else {
						buff_arende.append(" and created_ct.TIMESTAMP_DATE >= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						if (!(searchCriteria.getSelectionTo1() == null || searchCriteria.getSelectionTo1().equals(""))){
							buff_arende.append(" and created_ct.TIMESTAMP_DATE <= to_date( ?, 'YYYY-MM-DD') " );
							arendeParams.addElement(searchCriteria.getSelectionTo1());
						}
						
					}
				}
				else if ( searchCriteria.getSelection1().equals("3") ){
					if ( searchCriteria.getSelectionTo1().equals("") ){ 
						buff_arende.append(" and c.installation_id = ?");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
					} else {
						// installation_id is compared as text only against a bound of the same
						// length, and the length checks decide the rest. For example, from "120"
						// and id "1300" passes both conditions, while id "13" fails the length
						// check. Each bound value fills three placeholders.
						buff_arende.append(" and (length(c.installation_id) > length(?) or c.installation_id >= ?)");
						buff_arende.append(" and length(c.installation_id) >= length(?)");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						if (!(searchCriteria.getSelectionTo1() == null || searchCriteria.getSelectionTo1().equals(""))){
							buff_arende.append(" and (length(c.installation_id) < length(?) or c.installation_id <= ?)");
							buff_arende.append(" and length(c.installation_id) <= length(?)");
							arendeParams.addElement(searchCriteria.getSelectionTo1());
							arendeParams.addElement(searchCriteria.getSelectionTo1());
							arendeParams.addElement(searchCriteria.getSelectionTo1());
						}
					}
				}
				else if ( searchCriteria.getSelection1().equals("4") ){
					// Code 4 bounds the searched timestamp's date in the case query and the
					// current timestamp's date in the timestamp query. For a range, only the upper
					// bound is also applied to the current timestamp.
					usingTimestampJoin = true;
					if ( searchCriteria.getSelectionTo1().equals("") ){ 
						buff_arende.append(" and query_timestamp.timestamp_date = to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						current_timestamp.append(" and ct.timestamp_date = to_date( ?, 'YYYY-MM-DD') " );
						timestampParams.addElement(searchCriteria.getSelectionFrom1());
					} else {
						buff_arende.append(" and query_timestamp.timestamp_date >= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						if (!(searchCriteria.getSelectionTo1() == null || searchCriteria.getSelectionTo1().equals(""))){
							buff_arende.append(" and query_timestamp.timestamp_date <= to_date( ?, 'YYYY-MM-DD') " );
							arendeParams.addElement(searchCriteria.getSelectionTo1());
							current_timestamp.append(" and ct.timestamp_date <= to_date( ?, 'YYYY-MM-DD') " );
							timestampParams.addElement(searchCriteria.getSelectionTo1());
						}
					}
				}
				else if ( searchCriteria.getSelection1().equals("5") ){
					// Code 5 filters on the destroy date. A to value gives an upper bound and
					// takes precedence over from; only when to is empty does from give a lower
					// bound.
					destroycase = true;
					if ( !searchCriteria.getSelectionTo1().equals("") ){ 
						buff_arende.append(" and c.DESTROY_USER_DATE <= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionTo1());
					} else if (!searchCriteria.getSelectionFrom1().equals("")){
						buff_arende.append(" and c.DESTROY_USER_DATE >= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
					}
				}
			}
			
			
			if (searchCriteria.getSelection2() != null && (!searchCriteria.getSelection2().equals("") && !searchCriteria.getSelectionFrom2().equals(""))){
				
				// Code 1 in slot 2 matches the case id only, without slot 1's parent-case
				// alternative.
				if ( searchCriteria.getSelection2().equals("1") ){ 
					if ( searchCriteria.getSelectionTo2().equals("") ){
						buff_arende.append( " and c.case_id = ?" );
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
					} else {
						buff_arende.append( " and c.case_id >= ?" );
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						if (!(searchCriteria.getSelectionTo2() == null || searchCriteria.getSelectionTo2().equals(""))){
							buff_arende.append( " and c.case_id <= ?" );
							arendeParams.addElement(searchCriteria.getSelectionTo2());
						}
					}
				} 
				else if ( searchCriteria.getSelection2().equals("2") ){ 
					if ( searchCriteria.getSelectionTo2().equals("") ){ 
						buff_arende.append(" and created_ct.TIMESTAMP_DATE = to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
					} else {
						buff_arende.append(" and created_ct.TIMESTAMP_DATE >= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						if (!(searchCriteria.getSelectionTo2() == null || searchCriteria.getSelectionTo2().equals(""))){
							buff_arende.append(" and created_ct.TIMESTAMP_DATE <= to_date( ?, 'YYYY-MM-DD') " );
							arendeParams.addElement(searchCriteria.getSelectionTo2());
						}
					}
				}
				else if ( searchCriteria.getSelection2().equals("3") ){ 
					if ( searchCriteria.getSelectionTo2().equals("") ){ 
						buff_arende.append(" and c.installation_id = ?");
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
					} else {
						buff_arende.append(" and (length(c.installation_id) > length(?) or c.installation_id >= ?)");
						buff_arende.append(" and length(c.installation_id) >= length(?)");
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						if (!(searchCriteria.getSelectionTo2() == null || searchCriteria.getSelectionTo2().equals(""))){
							buff_arende.append(" and (length(c.installation_id) < length(?) or c.installation_id <= ?)");
							buff_arende.append(" and length(c.installation_id) <= length(?)");
							arendeParams.addElement(searchCriteria.getSelectionTo2());
							arendeParams.addElement(searchCriteria.getSelectionTo2());
							arendeParams.addElement(searchCriteria.getSelectionTo2());
						}
					}
				}
				else if ( searchCriteria.getSelection2().equals("4") ){ 
					usingTimestampJoin = true;
					if ( searchCriteria.getSelectionTo2().equals("") ){ 
						buff_arende.append(" and query_timestamp.timestamp_date = to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						current_timestamp.append(" and ct.timestamp_date = to_date( ?, 'YYYY-MM-DD') " );
						timestampParams.addElement(searchCriteria.getSelectionFrom2());
					} else {
						buff_arende.append(" and query_timestamp.timestamp_date >= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						if (!(searchCriteria.getSelectionTo2() == null || searchCriteria.getSelectionTo2().equals(""))){
							buff_arende.append(" and query_timestamp.timestamp_date <= to_date( ?, 'YYYY-MM-DD') " );
							arendeParams.addElement(searchCriteria.getSelectionTo2());
							current_timestamp.append(" and ct.timestamp_date <= to_date( ?, 'YYYY-MM-DD') " );
							timestampParams.addElement(searchCriteria.getSelectionTo2());
						}
					}
				}
				else if ( searchCriteria.getSelection2().equals("5") ){ 
					destroycase = true;
					if ( !searchCriteria.getSelectionTo2().equals("") ){ 
						buff_arende.append(" and c.DESTROY_USER_DATE <= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionTo2());
					} else if (!searchCriteria.getSelectionFrom2().equals("")){
						buff_arende.append(" and c.DESTROY_USER_DATE >= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
					}
				}
			}
			
			if (!searchCriteria.getRegionId().equals("")){
				buff_arende.append(" and d.REGION_ID = ?");
				arendeParams.addElement(searchCriteria.getRegionId());
			}
			
			if (!searchCriteria.getDistrictId().equals("")){
				buff_arende.append(" and c.district_id = ?");
				arendeParams.addElement(searchCriteria.getDistrictId());
			}
			
			if (!searchCriteria.getNetwork().equals("")){
				buff_arende.append(" and c.network in (");
				appendInList(buff_arende, arendeParams, searchCriteria.getNetwork().split(","));
				buff_arende.append(")");
			}
			
			if (!searchCriteria.getCaseTypeId().equals("")){
				buff_arende.append(" and c.parent_case_type_id = ?");
				arendeParams.addElement(searchCriteria.getCaseTypeId());
			}
			
			if (!searchCriteria.getCustomerId().equals("")){
				buff_arende.append(" and c.customer_id = ?");
				arendeParams.addElement(searchCriteria.getCustomerId());
			}
			
			if (!searchCriteria.getReasonId().equals("")){
				buff_arende.append(" and c.case_reason_id = ?");
				arendeParams.addElement(searchCriteria.getReasonId());
			}
			
			if (!searchCriteria.getPerformerUnitId().equals("")){
				buff_arende.append(" and c.performer_unit_id = ?");
				arendeParams.addElement(searchCriteria.getPerformerUnitId());
			}
			
			
			if (!searchCriteria.getCreatedBy().equals("")){
				// The creator signature is a case-insensitive prefix match, so ab finds a
				// signature ABC1.
				buff_arende.append(" and LOWER(created_ct.TIMESTAMP_SIGN) like LOWER(?||'%')");
				arendeParams.addElement(searchCriteria.getCreatedBy());
			}
			
			// Newest case ids come first, which decides which case survives the parent-case
			// de-duplication below.
			buff_arende.append(" order by c.case_id desc");
			
			
			if (!searchCriteria.getCalculationMethod().equals("")){
				buff_installation1.append(" and CALCULATION_METHOD = ?");
				installationParams.addElement(searchCriteria.getCalculationMethod());
			}
			
			if (!searchCriteria.getMeasureMethod().equals("")){
				buff_installation1.append(" and MEASURE_METHOD = ?");
				installationParams.addElement(searchCriteria.getMeasureMethod());
			}
			
			if (searchCriteria.getReadingType() != null){
					String[] statusArray = searchCriteria.getReadingType();
				buff_installation1.append(" and READING_METHOD  in (");
				appendInList(buff_installation1, installationParams, statusArray);
				buff_installation1.append(")");
			}
			
			// installation_id is the last placeholder in the second query, while the first query
			// also binds network after it. buff_installation2 is copied before network is added.
			buff_installation1.append(" and installation_id = ?");
			buff_installation2.append(buff_installation1.toString());
			buff_installation1.append(" and network = ?");
			
			
			
			stmt_arende_last_timestamp = conn_arende.prepareStatement(current_timestamp.toString());
			
			stmt_arende_status = conn_arende.prepareStatement(status_timestamp.toString());

			stmt_inst1 = conn_inst.prepareStatement(buff_installation1.toString());
			stmt_inst2 = conn_inst.prepareStatement(buff_installation2.toString());
			
			stmt_arende = conn_arende.prepareStatement(buff_arende.toString());
			setParameters(stmt_arende, arendeParams, 1);
			
			rset_arende = stmt_arende.executeQuery();
			
			boolean hit = false;
			int i = 0;
			SearchResultWorkOrdersVO workOrder = null;
			
			ResultSet statusRs = null;
			ResultSet lastTimeStamp = null;
			ResultSet rrset = null;
			ResultSet rmrset = null;
			String currrent_tsName = "";
			String currrent_tsDate = "";
			HashMap parentCaseIdMap = new HashMap();
			
			
			while(rset_arende.next()){
				i = 0;
				hit = false;
				
				// Cases under a type-123 parent are skipped when their case date, column 17, is
				// not before today rolled forward by one day.
				if (rset_arende.getString("pc_case_type_id").equals("123") && !KSSUtil.formatStringToDate(rset_arende.getString(17)).before(KSSUtil.formatStringToDate(KSSUtil.rollDateString(KSSUtil.getCurrentDateAsString(), 1))))
					continue;
				stmt_arende_last_timestamp.clearParameters();
				stmt_arende_last_timestamp.setString(1, rset_arende.getString("case_type_id"));
				stmt_arende_last_timestamp.setString(2, rset_arende.getString("case_id"));
				// timestampParams start at index 3, after the case type id and case id.
				setParameters(stmt_arende_last_timestamp, timestampParams, 3);
				lastTimeStamp = stmt_arende_last_timestamp.executeQuery();
				// A case with no current timestamp is skipped entirely.
				if (lastTimeStamp.next()){
					hit = true;
					currrent_tsName = lastTimeStamp.getString(1);
					currrent_tsDate = lastTimeStamp.getString(2);
					lastTimeStamp.close();
				} else {
					lastTimeStamp.close();
					continue;
				}
				if (hit) {
					stmt = stmt_inst1;
					stmt.clearParameters();
					// setParameters returns the next free index, so the installation id and
					// network follow the installation filter values.
					int instIndex = setParameters(stmt, installationParams, 1);
					stmt.setString(instIndex, rset_arende.getString("installation_id"));
					stmt.setString(instIndex + 1, rset_arende.getString("network"));
					rset = stmt.executeQuery();
					// Without a match on installation and network, the query is retried on
					// installation id alone; the case is dropped only when both miss.
					if(!rset.next()){
						if (rset != null)
							rset.close();
						stmt = stmt_inst2;
						stmt.clearParameters();
						instIndex = setParameters(stmt, installationParams, 1);
						stmt.setString(instIndex, rset_arende.getString("installation_id"));
						rset = stmt.executeQuery();
						if(!rset.next()){
							hit = false;
						} else {
							hit = true;
						}
					} else {
						hit = true;
					}
				}
				// Only measurand ids that parse as integers are checked. The case passes if any of
				// them has a name starting, case-insensitively, with the searched text. The loop
				// does not stop at the first match, so every measurand is queried.
				if (hit && searchForMeasureName){
					
					hit = false;
					stmt_inst_meas.clearParameters();
					stmt_inst_meas.setString(1, rset_arende.getString("installation_id"));
					rrset = stmt_inst_meas.executeQuery();
					int number = -1;
					while (rrset.next()){
						try {
							number = Integer.parseInt(rrset.getString(1));
						}catch (Exception e){
							continue;
						}
						stmt_matv_meas.clearParameters();
						stmt_matv_meas.setString(1, searchCriteria.getMeasurandName());
						stmt_matv_meas.setInt(2, number);
						rmrset = stmt_matv_meas.executeQuery();
						if (rmrset.next()){
								hit = true;
						}
						rmrset.close();
					}
					rrset.close();
				}
				
				if (hit){
					hit = true;
					workOrder = new SearchResultWorkOrdersVO();
					i++;
					workOrder.setCaseInfo(rset_arende.getString(i));
					i++;
					workOrder.setCaseId(rset_arende.getString(i));
					i++;
					workOrder.setParentCaseId(rset_arende.getString(i));
					i++;
					workOrder.setCaseTypeName(rset_arende.getString(i));
					i++;
					workOrder.setStatusId(rset_arende.getString(i));
					i++;
					workOrder.setStatusName(rset_arende.getString(i));
					i++;
					workOrder.setInstallationId(rset_arende.getString(i));
					i++;
					workOrder.setRegionName(rset_arende.getString(i));
					i++;
					workOrder.setDistrictName(rset_arende.getString(i));
					i++;
					workOrder.setCustomerId(rset_arende.getString(i));
					i++;
					workOrder.setCaseTypeId(rset_arende.getString(i));
					i++;
					workOrder.setNetwork(rset_arende.getString(i));
					i++;
					workOrder.setCreateDate(rset_arende.getString(i));
					i++;
					workOrder.setCreatedBy(rset_arende.getString(i));
					i++;
					workOrder.setCaseTypeGroupId(rset_arende.getString(i));
					i++;
					workOrder.setDestroyDate(rset_arende.getString(i));
					i++;
					workOrder.setCaseDate(rset_arende.getString(i));
					workOrder.setCurrentTimeStampDate(currrent_tsDate);
					workOrder.setCurrentTimeStampName(currrent_tsName);
					// The address (column 4) and meter board (column 3) come from whichever
					// installation query matched.
					workOrder.setAddress(rset.getString(4));
					workOrder.setParentCaseTypeId(rset_arende.getString("pc_case_type_id"));
					workOrder.setParentCaseTypeGroupId(rset_arende.getString("pc_case_type_group_id"));
					
					// A status date is looked up only for statuses 1, 2 and 3. Statuses 1 and 2
					// use the timestamp with the same id, and status 3 uses timestamp 25; other
					// statuses get no status date.
					if (workOrder.getStatusId().equals("1") ||
							workOrder.getStatusId().equals("2") ||
							workOrder.getStatusId().equals("3")){
						
						stmt_arende_status.clearParameters();
						stmt_arende_status.setString(1,workOrder.getCaseId());
						if (workOrder.getStatusId().equals("1") ||
								workOrder.getStatusId().equals("2")){
							stmt_arende_status.setInt(2, Integer.parseInt(workOrder.getStatusId()));
						} else if (workOrder.getStatusId().equals("3")){
							// status 3 is dated by timestamp type 25
							stmt_arende_status.setInt(2, 25);
						}
						statusRs = stmt_arende_status.executeQuery();
						if (statusRs.next()){
							workOrder.setStatusDate(statusRs.getString(1));
						}
						statusRs.close();
						
					}
					
					workOrder.setMeterBoard(rset.getString(3));
					
					// Keeps only the first case seen per parent case. With cases ordered newest
					// first, cases 905 and 903 under parent 900 yield only 905.
					if(parentCaseIdMap.get(workOrder.getParentCaseId()) == null) {
						result.addElement(workOrder);
						parentCaseIdMap.put(workOrder.getParentCaseId(), "true");
					}
				}
				if (rset != null)
					rset.close();
			}
			if (rset_arende != null)
					rset_arende.close();
		}
		catch(SQLException sqlEx){
			throw new DAOException("Ett databasfel uppstod när en sökning efter arbetsordrar skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".searchWorkOrders()", "ANLDB", sqlEx);
		}
		catch(Exception e){
			throw new DAOException("Ett databasfel uppstod när en sökning efter arbetsordrar skulle utföras.", e.getMessage(), this.getClass().getName() + ".searchWorkOrders()", "ANLDB", e);			
		}
    	finally{        	
        	try{if(rset != null) rset.close();} catch(Exception ignore){}        	
	       	try{if (stmt != null) stmt.close(); } catch(Exception ignore){}
	       	try{if(rset_arende != null) rset_arende.close();} catch(Exception ignore){}        	
	       	try{if (stmt_arende != null) stmt_arende.close(); } catch(Exception ignore){}
	    }
		
		return result;
	}
	
	/**
	 * Binds each value as a string from startIndex upward and returns the next free index.
	 * Starting at 3 with two values binds 3 and 4 and returns 5.
	 */
	private static int setParameters(PreparedStatement stmt, Vector params, int startIndex) throws SQLException {
		int index = startIndex;
		for (int k = 0; k < params.size(); k++){
			stmt.setString(index++, (String) params.elementAt(k));
		}
		return index;
	}
	
	/**
	 * Appends one ? per value, comma-separated, and queues the trimmed value. A value wrapped in
	 * single quotes has them removed, so 'STH' is bound as STH. A lone quote is kept, and null
	 * stays null.
	 */
	private static void appendInList(StringBuffer sql, Vector params, String[] values) {
		for (int k = 0; k < values.length; k++){
			String value = values[k] == null ? null : values[k].trim();
			if (value != null && value.length() > 1 && value.startsWith("'") && value.endsWith("'"))
				value = value.substring(1, value.length() - 1);
			if (k > 0)
				sql.append(",");
			sql.append("?");
			params.addElement(value);
		}
	}


	/** 
	 *  Collect and return all export cases
	 */
	public Vector getExportCasesToUpdateTimeStamp(CompositeExportVO export, Connection arende ) throws SQLException
	{
		// Re-runs the case SQL that getCaseExportReading stored on the export, and turns each row
		// into a case record from columns 1 and 2, plus columns 10 and 11 for move-in exports. The
		// column positions depend on the select list getCaseExportReading put in front of that
		// SQL, so the two must change together.
		ResultSet rset = null;
		PreparedStatement stmt = null;
		ExportCaseParentCaseVO caseData = null;
		Vector result = new Vector(10);
		int i = 0;
    	
		try
		{
			// Move-in is decided from the export's own search criteria, the same case type 1 test
			// that getCaseExportReading used when building the SQL.
			boolean inflytt = export.getSearchCriteria().getCaseType().equals("1");    
		
			stmt = arende.prepareStatement(export.getCase_timestamp_search());
			rset = stmt.executeQuery();
     	
			while  ( rset.next() ) {
				caseData = new ExportCaseParentCaseVO();
        	
				caseData.setCaseId(  rset.getString( 1 ) );
				caseData.setCaseTypeId( rset.getString( 2 ) );
        
				if (inflytt) {
					caseData.setParentCaseId( rset.getString(10) );
					caseData.setParentCaseTypeId( rset.getString( 11 ) );
				}
       
				result.addElement( caseData );
			}
		}  // end try
		catch ( SQLException e )
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "OracleExportDAO.getMeasurandInfo" + e.getMessage() );
			throw e;
		}
		finally
		{
			if( rset != null )
				rset.close();
			if( stmt != null )
				stmt.close();
		}  // end finally
		return result;
	}



	/**
	 * Reads the first column of the first row as a count; no row or a null value counts as "0".
	 * Any other text, such as "2", means a case was already created. The comparison is on text, so
	 * zero must come back exactly as "0".
	 */
	protected boolean alreadyCreated(CompositeExportInstallationVO instvo, PreparedStatement pstmt) throws Exception  {
	    boolean alreadyCreated = false;

	    ResultSet rs = null;
	    String count = "0";

	    try{
	      pstmt.clearParameters();
	      pstmt.setString(1,instvo.getInstallationId());
	      pstmt.setString(2, instvo.getNetwork());
	      rs = pstmt.executeQuery();
	      
	      if (rs.next()) {
	    	  count = rs.getString(1) != null  ? rs.getString(1):"0";
	      }
	      alreadyCreated = !count.equals("0");
	      
	    } catch (Exception e) {
	    	throw e;
	    }
	    finally
	    {
	        try {if(rs!=null) rs.close();} catch (Exception e) {}
	    }
	    return alreadyCreated;
	  }
    
	/**
	 * Lists case timestamps filtered by parent case, case type, network, installation id range,
	 * timestamp date and signature, binding each given value in order. Case type codes 1 to 4 each
	 * fix a case type and timestamp ids; other codes add none. The results are put on searchVO,
	 * which is also the return value.
	 */
	public SearchExportVO searchExports(SearchExportVO searchVO, Connection conn) throws DAOException{
    	     	
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer query = new StringBuffer(600);
		Vector<SearchExportVO> retVect = null;
		// Values bound to the query's placeholders, in order
		Vector<String> params = new Vector<String>();

		try{
			query.append("select ci.PARENT_CASE_ID, ct.name, ci.network, ci.installation_id, ci.installation_id, to_char(cti.TIMESTAMP_DATE,'YYYY-MM-DD'), cti.TIMESTAMP_SIGN ");
			query.append(" from arendeadm.case_info ci, arendeadm.case_type ct, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + "  cti");
			query.append(" where ci.case_type_id = ct.case_type_id");
			
			query.append(" and ci.CASE_ID = cti.CASE_ID" );
			
			if(searchVO.getParentCaseId()!=null && !searchVO.getParentCaseId().equals("")) {
			    // Parent case and installation ids are bound as text and converted by to_number in
			    // SQL, so a non-numeric value fails in the database.
			    query.append(" and ci.parent_case_id = to_number(?)");
			    params.addElement(searchVO.getParentCaseId());
			}
			  
			if(searchVO.getCaseTypeId()!=null && !searchVO.getCaseTypeId().equals("")) {
				if(searchVO.getCaseTypeId().equals("1")){
					query.append(" and cti.TIMESTAMP_id = 26");
					query.append(" and ci.case_type_id = 182");
				}
				else if(searchVO.getCaseTypeId().equals("2")){
					query.append(" and cti.TIMESTAMP_id = 26");
					query.append(" and ci.case_type_id = 37");				  
				}
				else if(searchVO.getCaseTypeId().equals("3")){
					query.append(" and cti.TIMESTAMP_id in (87, 88)");
				    query.append(" and ci.case_type_id = 123");
				}
				else if(searchVO.getCaseTypeId().equals("4")){
					query.append(" and cti.TIMESTAMP_id = 26");
					query.append(" and ci.case_type_id =  36");
				}
			}
			    
			// Compose the other params for the query
			if(searchVO.getNetwork()!=null && !searchVO.getNetwork().equals("")) {
				query.append(" and ci.network = ?");
				params.addElement(searchVO.getNetwork());
			} 
			
			if(searchVO.getInstallationIdFrom()!=null && !searchVO.getInstallationIdFrom().equals("")) {
				query.append(" and ci.installation_id >= to_number(?)");
				params.addElement(searchVO.getInstallationIdFrom());
			}

			if(searchVO.getInstallationIdTo()!=null && !searchVO.getInstallationIdTo().equals("")) {
				query.append(" and ci.installation_id <= to_number(?)");
				params.addElement(searchVO.getInstallationIdTo());
			}
			    
			if(searchVO.getTimestampDate()!=null && !searchVO.getTimestampDate().equals("")) {
			    query.append(" and cti.timestamp_date = to_date(?, 'YYYY-MM-DD')");
			    params.addElement(searchVO.getTimestampDate());
			}
			    
			if(searchVO.getTimestampSign()!=null && !searchVO.getTimestampSign().equals("")) {
				// The signature is a case-insensitive prefix match, with % appended to the bound
				// value.
				query.append(" and LOWER(cti.timestamp_sign) like LOWER(?)");
				params.addElement(searchVO.getTimestampSign() + "%");
			}
			    
			    
			pstmt = conn.prepareStatement(query.toString());
			for (int p = 0; p < params.size(); p++) {
				pstmt.setString(p + 1, params.elementAt(p));
			}
			rs = pstmt.executeQuery();
			retVect = new Vector<SearchExportVO>();
			    
			while(rs.next()){
				 SearchExportVO data = new SearchExportVO();
	             data.setParentCaseId(rs.getString(1) != null  ? rs.getString(1):"");
	             data.setCaseTypeName(rs.getString(2) != null  ? rs.getString(2):"");
	             data.setNetwork(rs.getString(3) != null  ? rs.getString(3):"");
	             // The query selects installation_id twice, so both the from and to fields of each
	             // result hold the case's installation id.
	             data.setInstallationIdFrom(rs.getString(4) != null  ? rs.getString(4):"");
	             data.setInstallationIdTo(rs.getString(5) != null  ? rs.getString(5):"");
	             data.setTimestampDate(rs.getString(6) != null  ? rs.getString(6):"");
	             data.setTimestampSign(rs.getString(7) != null  ? rs.getString(7):"");
	             retVect.addElement(data);
			}
			    
			// The same searchVO that came in carries the result out.
			searchVO.setSearchResult(retVect);
		} catch (SQLException sqlEx) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter exporteringar skulle utföras.", sqlEx.getMessage(), getClass().getName() + ".searchExports()" , "ANLDB", sqlEx);

		} catch (Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter exporteringar skulle utföras.", e.getMessage(), getClass().getName() + ".searchExports()" , "ANLDB", e);

		}  finally {
	      
			try { if(rs!=null) rs.close(); } catch (Exception e) {}
			try { if(pstmt!=null) pstmt.close(); } catch (Exception e) {}
		} 
      
	    return searchVO;
	}   	

	/**
	 * Builds a work order composite with case, installation and customer
	 * info for each case in the given vector.
	 * 
	 * @param caseVect
	 *            The cases to export.
	 * @param conn_inst
	 *            Installation database
	 * @param conn_cus
	 *            Customer database
	 * @param conn_case
	 *            Case database
	 * @param conn_meas
	 *            Measurand database
	 * @param conn_nora
	 *            Key information database
	 * @return one work order composite per case
	 * @throws DAOException
	 */
	public Collection exportWorkOrders(Vector caseVect, Connection conn_inst, Connection conn_cus,
			Connection conn_case,Connection conn_meas,Connection conn_nora) throws DAOException {

		// All statements are prepared once before the loop, reused for every case with parameters
		// cleared after each use, and closed in the finally below.
		PreparedStatement stmt_key_information = null;
		PreparedStatement stmt_actor_new = null;
		PreparedStatement stmt_actor_old = null;
		PreparedStatement stmt_installer = null;
		PreparedStatement stmt_contact = null;
		PreparedStatement stmt_case = null;
		PreparedStatement stmt_comm = null;
		PreparedStatement stmt_cust = null;
		PreparedStatement stmt_inst = null;
		PreparedStatement stmt_func = null;
		PreparedStatement stmt_insr = null;
		PreparedStatement stmt_mead = null;
		PreparedStatement stmt_teri = null;
		PreparedStatement stmt_tero = null;
		PreparedStatement stmt_inme = null;
		PreparedStatement stmt_ctra = null;
		PreparedStatement stmt_vtra = null;
		PreparedStatement stmt_meso = null;
		PreparedStatement stmt_came = null;
		PreparedStatement stmt_meme = null;
		PreparedStatement stmt_rein = null;
		PreparedStatement stmt_reme = null;
		PreparedStatement stmt_tana = null;
		PreparedStatement stmt_meas_coll = null;
		PreparedStatement stmt_ver = null;
		PreparedStatement stmt_ope_cen = null;

		ResultSet rset_inst = null;
		ResultSet rset_case = null;

		// vector for storing all work order info
		Vector result = new Vector(caseVect.size());

		WorkOrderComposite exportComp = null;

		CompositeExportCaseVO caseVO = null;
		CompositeExportCustomerVO custVO = null;
		CompositeExportInstallationVO instVO = null;

		String caseId = "";
		int paramNo = 0;
		// Today's date is the reference date for supplier and balance actors on every case except
		// type 123.
		String toDay = KSSUtil.getCurrentDateAsString();

		try {

			/*
			 * Query for export specific case info. This is the query which
			 * defines the export order of the case information
			 */
			StringBuffer caseQuery = new StringBuffer(400);
			// The case query returns 29 columns, read in this exact order by the ++paramNo calls
			// below. Adding or moving a column means moving the matching setter as well.
			caseQuery
					.append(" select c.case_id, c.parent_case_id, c.installation_id, c.network, c.customer_id, c.address_type, c.address_seq, ");
			// Case date: without a timestamp-233 row, it is the case date with time, or a space
			// when that is missing; with one, it is that timestamp's date.
			caseQuery
					.append(" decode(ct_utf_datum.timestamp_id, null, nvl(to_char(c.case_date, 'YYYY-MM-DD HH24:MI:SS'), ' '), nvl(to_char(ct_utf_datum.timestamp_date, 'YYYY-MM-DD'), c.case_date)), ");
			caseQuery.append(" c2.case_info, cr.reason_name, c.case_type_id, ct.name, t.timestamp_sign, to_char(t.timestamp_date,'YYYY-MM-DD'), ");
			caseQuery
					.append(" cm.METERNO, cm.PHASE_NO, cm.METER_SORT, cm.COUNTERS, cc.CLOCK_ID, cc.FUNCTION_ID, ci.CALCULATION_METHOD, ci.FUSE, ");
			caseQuery
					.append(" ci.MEASURE_METHOD, ci.METER_BOARD, ci.READING_INTERVAL, ci.READING_METHOD, ci.TARIFF, c.installer_nr, c.contact_id");
			caseQuery
					.append(" from arendeadm.case_info c, arendeadm.case_info c2, "
							+ CaseSchemaUtil.getInstance()
									.getDatabaseSchemaAndTableName("CASE_REASON")
							+ " cr, arendeadm.case_type ct, "
							+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
							+ " t, arendeadm.case_meter_info cm , arendeadm.case_installation_info ci, ");
			caseQuery.append(" arendeadm.case_clock_info cc, "
							+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
							+ " ct_utf_datum ");
			caseQuery.append(" where c.parent_case_type_id = ct.case_type_id ");
			caseQuery.append(" and c.case_reason_id = cr.reason_id(+) ");
			caseQuery.append(" and c.parent_case_id = c2.case_id ");
			caseQuery.append(" and c.case_id = t.case_id ");
			caseQuery.append(" and c2.case_id = cm.case_id(+) ");
			caseQuery.append(" and c2.case_id = ci.case_id(+) ");
			caseQuery.append(" and c2.case_id = cc.case_id(+) ");
			// The sign and date in columns 13 and 14 come from timestamp 1 of the case.
			caseQuery.append(" and t.timestamp_id = 1 ");
			caseQuery.append(" and ct_utf_datum.CASE_ID(+) = c.case_id");
			caseQuery.append(" and ct_utf_datum.TIMESTAMP_ID(+) = 233");
			caseQuery.append(" and c.case_id = ? ");

			/* Query for export specific installation info */
			StringBuffer instQuery = new StringBuffer(600);
			// The installation query returns 59 columns read by position. technical_no appears as
			// both column 20 and column 42, so the second read overwrites the first with the same
			// value. Column 24 is the reading method description and column 53 the product code,
			// stored as reading method and tariff name.
			instQuery.append(" select  i.installation_id, i.network, i.street, i.streetno, i.entrance, i.letter, i.stairs, i.postcode, i.postaddress, i.APARTMENTNO, ");
			instQuery.append(" i.meter_street, i.meter_streetno, i.meter_entrance, i.meter_letter, i.meter_stairs, i.fuse, i.METER_PLACEMENT,");
			instQuery.append("'Anläggning: ' || i.READING_INFO || ' Fastighet: ' || ip.information, i.invoice_info, i.technical_no, iht.HOUSE_TYPE_DESC, ");
			instQuery.append(" i.VOLTAGE, i.METER_BOARD, iirm.READING_METHOD_DESC, i.work_district, icm.CALCULATION_METHOD_DESC, imm.MEASURE_METHOD_DESC, iri.READING_INTERVAL_DESC, ");
			instQuery.append(" m.meterno, m.FACTORY_ID, m.CAPACITY, m.CAPACITY_DECIMAL, mm.PHASE_NO, mm.class, mm.counters, mmc.MANUF_NAME, im.start_date, ic.ADDRESS_TYPE, ic.ADDRESS_SEQ, icl.CLOCK_ID, i.servisno, i.technical_no, ");
			instQuery.append(" i.key_no, lf.FUNCTION_DESC, iic.START_DATE, t.TERMINAL_ID, t.GROUP_ID, t.TELEPHONENO, tpso.owner_name, t.TRANSF_SUBSTATION, tm.TYPE_NAME, tmc.MANUF_NAME, ta.PRODUCT_CODE, icl.FUNCTION_ID, i.propertyno, i.concession_area, i.category_level, s.x_position, s.y_position");
			instQuery.append(" from anladm.info_installation i, anladm.info_inst_meter im, anladm.info_meter m, anladm.info_meter_manuf mm, anladm.info_meter_manuf_code mmc, anladm.info_inst_customer ic, ");
			instQuery.append(" anladm.list_inst_calc_method icm, anladm.list_inst_measure_method imm, anladm.list_inst_reading_interval iri, anladm.info_clock icl, anladm.info_inst_clock iic, anladm.list_funcitions lf,  ");
			instQuery.append(" anladm.info_terminal t, anladm.info_terminal_manuf tm, anladm.info_terminal_manuf_code tmc, anladm.info_inst_reading_method irm, anladm.list_inst_house_type iht, ");
			instQuery.append(" anladm.info_inst_tariff iit, anladm.info_product ta, anladm.list_terminal_phone_s_owner tpso, anladm.INFO_INST_READING_METHOD iirm, anladm.info_property ip, anladm.info_servis s ");
			instQuery.append(" where 1=1 ");
			instQuery.append(" and i.READING_METHOD = iirm.READING_METHOD(+) ");
			instQuery.append(" and im.meterno = m.meterno(+) ");
			instQuery.append(" and m.manuf_id = mm.manuf_id(+) ");
			instQuery.append(" and mm.manuf_code = mmc.manuf_code(+) ");
			instQuery.append(" and i.calculation_method = icm.calculation_method(+) ");
			instQuery.append(" and i.measure_method = imm.measure_method(+) ");
			instQuery.append(" and i.reading_interval = iri.reading_interval(+) ");
			instQuery.append(" and i.reading_method = irm.reading_method(+) ");
			instQuery.append(" and i.house_type = iht.house_type(+) ");
			instQuery.append(" and i.installation_id = iit.installation_id(+) ");
			instQuery.append(" and i.network = iit.network(+) ");
			instQuery.append(" and iit.tariff_id = ta.product_id(+) ");
			instQuery.append(" and iic.clock_id = icl.clock_id(+) ");
			instQuery.append(" and i.terminal_id = t.terminal_id(+) ");
			instQuery.append(" and t.manuf_id = tm.manuf_id(+) ");
			instQuery.append(" and tm.manuf_code = tmc.manuf_code(+) ");
			instQuery.append(" and t.phone_subscription_owner = tpso.phone_subscr_owner_id(+) ");
			instQuery.append(" and m.function_id = lf.function_id(+) ");
			instQuery.append(" and i.installation_id = iic.installation_id(+) ");
			// Clock, tariff and meter rows are limited to their latest start date per installation
			// and network, with null allowed so that installations without them still return a
			// row.
			instQuery.append(" and (iic.start_date is null or iic.start_date=(select max(start_date) from anladm.info_inst_clock where i.installation_id=installation_id and i.network=network)) ");
			instQuery.append(" and (iit.start_date is null or iit.start_date = (select max(start_date) from anladm.info_inst_tariff where i.installation_id=installation_id and i.network=network)) ");
			instQuery.append(" and i.installation_id = im.installation_id(+) ");
			instQuery.append(" and i.network = im.network(+) ");
			instQuery.append(" and (im.start_date is null or im.start_date = (select max(start_date) from anladm.info_inst_meter where i.installation_id = installation_id and i.network=network)) ");
			instQuery.append(" and i.network = iic.network(+) ");
			instQuery.append(" and i.installation_id = ic.installation_id ");
			instQuery.append(" and i.network = ic.network ");
			// The customer join is an inner join on the latest start date. An installation with no
			// customer row returns nothing and gets no installation data.
			instQuery.append(" and ic.start_date = (select max(start_date) from anladm.info_inst_customer where i.installation_id=installation_id and i.network=network) ");
			instQuery.append(" and i.propertyno = ip.propertyno(+) ");
			instQuery.append(" and i.servisno = s.servisno(+) ");
			instQuery.append(" and i.installation_id = ? ");
			instQuery.append(" and i.network = ? ");

			/* Query for export specific customer info */
			StringBuffer custQuery = new StringBuffer(200);
			StringBuffer commQuery = new StringBuffer(200);

			// The customer and communication queries come from the CAB views or from kundadm,
			// depending on the active invoice system. Both take the customer id first and, for
			// communications, the type second.
			if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
				String CAB_VIEW_USER = WMSConfig.getInvoiceSystemProperty().getDBViewUser();
				custQuery.append(" select firstname, lastname ");
				custQuery.append(" from " + CAB_VIEW_USER + ".view_search_customer ");
				custQuery.append(" where customer_code = ? ");

				commQuery.append(" select communications from ");
				commQuery.append(CAB_VIEW_USER + ".view_info_communication ");
				commQuery.append(" where customer_code = ? ");
				commQuery.append(" and communication_type = ? ");
			} else {
				custQuery.append(" select c.firstname, c.lastname ");
				custQuery.append(" from kundadm.info_customer c ");
				custQuery.append(" where c.customer_id = ? ");

				commQuery.append(" select co.COMMUNICATION ");
				commQuery.append(" from kundadm.info_communication co ");
				commQuery.append(" where co.customer_id = ? ");
				commQuery.append(" and co.COMMUNICATION_TYPE = ? ");
			}

			/*
			 * Query for measurand specific for installation and network and
			 * meter returns the ID
			 */
			StringBuffer inmeQuery = new StringBuffer(400);
			inmeQuery.append("select im.measurand_id, im.debit_constant  ");
			inmeQuery.append(" from anladm.info_inst_measurand im ");
			inmeQuery.append(" where installation_id = ? ");
			inmeQuery.append(" and network = ? ");
			inmeQuery.append(" and meterno = ? ");
			// Only the latest active measurand per installation, network, meter and function is
			// returned.
			inmeQuery.append(" and start_date = (select max(start_date) from anladm.info_inst_measurand where installation_id = im.installation_id and network = im.network and meterno = im.meterno and function_id = im.function_id) ");
			inmeQuery.append(" and end_date is null");

			StringBuffer installerQuery = new StringBuffer(400);
			installerQuery.append("select c2.lastname || ' ' || c2.firstname  from anladm.info_contact c, anladm.INFO_CONTACT_RELATION cr, anladm.info_contact c2 ");
			installerQuery.append("where 1=1 ");
			installerQuery.append("and c.contact_id = cr.contact_id_related ");
			installerQuery.append("and c.contact_id = ? ");
			installerQuery.append("and ROLE_ID_MAIN = 5 ");
			installerQuery.append("and ROLE_ID_RELATED = 3 ");
			installerQuery.append("and contact_id_main = c2.contact_id ");

			StringBuffer contactQuery = new StringBuffer(400);
			contactQuery.append("select c.lastname || ' ' || c.firstname from anladm.info_contact c ");
			contactQuery.append("where c.contact_id = ? ");

			// Supplier and balance actors from the given date onward, earliest first; the first
			// row becomes the future actors.
			StringBuffer actorsQueryNew = new StringBuffer(400);
			actorsQueryNew.append("select lar.ACTOR_ID || ',' || lar.NAME || ',' || iia.start_date, bar.ACTOR_ID || ',' || bar.NAME || ',' || iia.start_date || ' ', iia.start_date start_date from ");
			actorsQueryNew.append("anladm.info_inst_actor iia, anladm.actor_role bar, anladm.actor_role lar ");
			actorsQueryNew.append("where 1=1 ");
			actorsQueryNew.append("and iia.ACTOR_ID_BAL = bar.ACTOR_ID ");
			actorsQueryNew.append("and iia.ROLE_ID_BAL = bar.ROLE_ID ");
			actorsQueryNew.append("and bar.ROLE_ID = 2 ");
			actorsQueryNew.append("and iia.ACTOR_ID_DEL = lar.ACTOR_ID ");
			actorsQueryNew.append("and iia.ROLE_ID_DEL = lar.ROLE_ID ");
			actorsQueryNew.append("and lar.ROLE_ID = 3 ");
			actorsQueryNew.append("and iia.installation_id = ? ");
			actorsQueryNew.append("and iia.network = ? ");
			actorsQueryNew.append("and to_date(iia.start_date, 'YYYY-MM-DD') >= to_date(?,'YYYY-MM-DD') ");
			actorsQueryNew.append("order by start_date asc");

			// Actors that started before the given date, latest first; the first row becomes the
			// current actors.
			StringBuffer actorsQueryOld = new StringBuffer(400);
			actorsQueryOld.append("select lar.ACTOR_ID || ',' || lar.NAME || ',' || iia.start_date, bar.ACTOR_ID || ',' || bar.NAME || ',' || iia.start_date, iia.start_date start_date from ");
			actorsQueryOld.append("anladm.info_inst_actor iia, anladm.actor_role bar, anladm.actor_role lar ");
			actorsQueryOld.append("where 1=1 ");
			actorsQueryOld.append("and iia.ACTOR_ID_BAL = bar.ACTOR_ID ");
			actorsQueryOld.append("and iia.ROLE_ID_BAL = bar.ROLE_ID ");
			actorsQueryOld.append("and bar."
					+ "ROLE_ID = 2 ");
			actorsQueryOld.append("and iia.ACTOR_ID_DEL = lar.ACTOR_ID ");
			actorsQueryOld.append("and iia.ROLE_ID_DEL = lar.ROLE_ID ");
			actorsQueryOld.append("and lar.ROLE_ID = 3 ");
			actorsQueryOld.append("and iia.installation_id = ? ");
			actorsQueryOld.append("and iia.network = ? ");
			actorsQueryOld.append("and to_date(iia.start_date, 'YYYY-MM-DD') < to_date(?,'YYYY-MM-DD') ");
			actorsQueryOld.append("order by start_date desc");

			stmt_actor_new = conn_inst.prepareStatement(actorsQueryNew.toString());
			stmt_actor_old = conn_inst.prepareStatement(actorsQueryOld.toString());
			stmt_installer = conn_inst.prepareStatement(installerQuery.toString());
			stmt_contact = conn_inst.prepareStatement(contactQuery.toString());
			stmt_case = conn_case.prepareStatement(caseQuery.toString());
			stmt_inst = conn_inst.prepareStatement(instQuery.toString());
			stmt_cust = conn_cus.prepareStatement(custQuery.toString());
			stmt_comm = conn_cus.prepareStatement(commQuery.toString());
			stmt_inme = conn_inst.prepareStatement(inmeQuery.toString());
			stmt_func = conn_inst
					.prepareStatement("select function_desc from anladm.list_funcitions where function_id = ? ");
			stmt_insr = conn_inst
					.prepareStatement("select firstname, lastname, phone from anladm.info_installer where contact_id = ? ");
			stmt_tero = conn_inst
					.prepareStatement("select outputno,output_code from anladm.info_terminal_output where end_date is null and terminal_id = ? ");
			stmt_teri = conn_inst
					.prepareStatement("select inputno,installation_id,network from anladm.info_terminal_input where end_date is null and terminal_id = ? ");
			stmt_mead = conn_meas
			.prepareStatement("select m.name, md.conv_id_in from matvadm.measurand_vw m, matvadm.measurand_detail_vw md where m.id_measurand = md.id_measurand and m.id_measurand = ? ");
			stmt_ctra = conn_inst
			.prepareStatement("select ct.current_transf_id, ct.primary_current, ct.secondary_current_m_kernel, ct.measure_constant, ct.manufacture_norm, ct.meter_kernel_class, mct.start_date from anladm.info_meter_current_transf mct, anladm.info_current_transf ct where ct.current_transf_id = mct.current_transf_id and mct.meterno = ? and mct.end_date is null ");
			stmt_vtra = conn_inst
			.prepareStatement("select vt.voltage_transf_id, vt.meter_class, vt.manufacture_norm, vt.primary_voltage, vt.secondary_meter_voltage, mvt.start_date from anladm.info_meter_voltage_transf mvt, anladm.info_voltage_transf vt where mvt.voltage_transf_id = vt.voltage_transf_id and mvt.meterno = ? and mvt.end_date is null ");
			stmt_meso = conn_inst
			.prepareStatement("select meter_sort_desc from anladm.list_meter_manuf_sort where meter_sort = ? ");
			stmt_came = conn_inst
					.prepareStatement("select calculation_method_desc from anladm.list_inst_calc_method where calculation_method = ? ");
			stmt_meme = conn_inst
					.prepareStatement("select measure_method_desc from anladm.list_inst_measure_method where measure_method = ? ");
			stmt_rein = conn_inst
					.prepareStatement("select reading_interval_desc from anladm.list_inst_reading_interval where reading_interval = ? ");
			stmt_reme = conn_inst
					.prepareStatement("select reading_method_desc from anladm.info_inst_reading_method where reading_method = ? ");
			stmt_tana = conn_inst
					.prepareStatement("select product_code, product_name_internal from anladm.info_product where product_id = ? ");
			stmt_meas_coll = conn_inst
					.prepareStatement("select mc.measurment_collector_name from anladm.list_measurment_collector mc, anladm.list_network_concession_area nca "
							+ "where mc.measurment_collector_id = nca.measurment_collector_id and nca.network = ? and nca.concession_area = ? ");
			stmt_ver = conn_inst.prepareStatement("select max(verification_date) from anladm.info_verification where installation_id = ? and network = ? ");
			stmt_ope_cen = conn_inst
					.prepareStatement("select operation_central_desc from anladm.list_operation_central oc, anladm.info_network_concession_area nca where oc.operation_central = nca.operation_central and nca.network = ? and nca.concession_area = ? ");
			stmt_key_information = conn_nora.prepareStatement("select ck.cke_keynumber, pk.PROPERTYNO, ck.CKE_NOT_ADDRESSED from nora_customer_key ck, nora_property_key pk where ck.CKE_ID = pk.CKE_ID and pk.pk_end_date is null and ck.CKE_NOT_IN_USE = 'N' and pk.PROPERTYNO = ? order by 2,3");
			List property_networks = new ArrayList();
			property_networks.add("STH");
			property_networks.add("LDG");
			property_networks.add("TBY");

			/*
			 * loop for all cases in the collection
			 */
			for (int i = 0; i < caseVect.size(); i++) {
				// create a new work order composite and populate with case,
				// installation and customer info
				exportComp = new WorkOrderComposite();
				// Each element must be a SearchResultWorkOrdersVO, such as the rows
				// searchWorkOrders returns. Any other type throws ClassCastException, which ends
				// the export as a DAOException.
				caseId = ((SearchResultWorkOrdersVO) caseVect.elementAt(i))
						.getCaseId();
				// populate work order composite with case info
				stmt_case.setString(1, caseId);
				rset_case = stmt_case.executeQuery();
				// A case id with no row still adds an empty composite, so the result keeps one
				// entry per requested case.
				if (rset_case.next()) {
					paramNo = 0;
					caseVO = new CompositeExportCaseVO();
					// Nulls become empty strings so that the equals("") checks below decide which
					// lookups run.
					caseVO
							.setCaseId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setParentCaseId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setInstallationId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setNetwork((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setCustomerId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setAddressType((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setAddressSeq((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setCaseDate((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setCaseInfo((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setReasonName((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setCaseTypeId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setCaseTypeName((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setTimestampSign((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setTimestampDate((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setMeterNo((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setPhaseNo((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setMeterSort((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setCounters((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setClockId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setClockFunctionId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setCalculationMethod((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setFuse((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setMeasureMethod((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setMeterBoard((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setReadingInterval((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setReadingMethod((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setTariffId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setInstallerNo((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setContactId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));

					// Each description lookup runs only for a non-empty code and stores an empty
					// string when no row matches.
					if (!caseVO.getContactId().equals("")) {
						caseVO.setContactName(getContactName(caseVO
								.getContactId(), stmt_contact));
					}

					if (!caseVO.getInstallerNo().equals("")) {
						caseVO.setInstallerDesc(getInstallerDesc(caseVO
								.getInstallerNo(), stmt_installer));
					}

					if (!caseVO.getClockFunctionId().equals("")) {
						caseVO.setClockFunctionDesc(getFunctionDesc(caseVO
								.getClockFunctionId(), stmt_func));
					}
					if (!caseVO.getCalculationMethod().equals("")) {
						caseVO.setCalculationMethodDesc(getCalculationMethodDesc(caseVO
								.getCalculationMethod(), stmt_came));
					}
					if (!caseVO.getMeasureMethod().equals("")) {
						caseVO.setMeasureMethodDesc(getMeasureMethodDesc(caseVO
								.getMeasureMethod(), stmt_meme));
					}
					if (!caseVO.getReadingInterval().equals("")) {
						caseVO.setReadingIntervalDesc(getReadingIntervalDesc(caseVO
								.getReadingInterval(), stmt_rein));
					}
					if (!caseVO.getReadingMethod().equals("")) {
						caseVO.setReadingMethodDesc(getReadingMethodDesc(caseVO
								.getReadingMethod(), stmt_reme));
					}
					if (!caseVO.getTariffId().equals("")) {
						caseVO.setTariffName(getTariffName(
								caseVO.getTariffId(), stmt_tana));
					}

					exportComp.setCompositeExportCaseVO(caseVO);

					// populate work order composite with installation info
					stmt_inst.setString(1, caseVO.getInstallationId());
					stmt_inst.setString(2, caseVO.getNetwork());
					rset_inst = stmt_inst.executeQuery();

					// retrieve the info
					if (rset_inst.next()) {

						paramNo = 0;
						instVO = new CompositeExportInstallationVO();
						instVO
								.setInstallationId((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setNetwork((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setStreet((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setStreetNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setEntrance((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setLetter((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setStairs((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setPostCode((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setPostAddress((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setApartmentNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterStreet((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterStreetNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterEntrance((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterLetter((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterStairs((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setFuse((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterPlacement((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setReadingInfo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setInvoiceInfo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTechnicalNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setHouseTypeDesc((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setVoltage((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterBoard((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setReadingMethod((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setWorkDistrict((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setCalculationMethodDesc((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeasureMethodDesc((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setReadingIntervalDesc((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterFactoryId((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterCapacity((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterCapacityDecimal((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterPhaseNo((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterClass((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterCounters((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterManufName((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setInstMeterStartDate((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setCustomerAddressType((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setCustomerAddressSeq((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setClockId((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setServisNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTechnicalNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setKeyNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterFunctionDesc((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setClockStartDate((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTerminalId((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTerminalGroupId((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTerminalTelephoneNo((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTerminalTelephoneOwnerName((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTerminalTransfSubstation((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTerminalTypeName((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTerminalManufName((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTariffName((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setClockFunctionId((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setPropertyNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setConcessionArea((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setCategoryLevel((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setXPosition((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setYPosition((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));

						// The meter sort description is set on the case only when installation
						// data was found.
						if (!caseVO.getMeterSort().equals("")) {
							caseVO.setMeterSortDesc(getMeterSortDesc(caseVO
									.getMeterSort(), stmt_meso));
						}

						/*
						 * add the key information only for those networks in the
						 * property_networks list
						 */
						if (property_networks.contains(instVO.getNetwork())
								&& !instVO.getPropertyNo().equals("")) {
							// Key numbers replace the installation's key_no, each followed by a
							// space, for the three property networks.
							ArrayList list = retrieveKeyInformation(instVO
									.getPropertyNo(), stmt_key_information);
							KeyInfoBeanData ki = null;
							StringBuffer b = new StringBuffer();
							for (int j = 0; j < list.size(); j++) {
								ki = (KeyInfoBeanData) list.get(j);
								b.append(ki.getKiKeyNo()).append(" ");
							}
							instVO.setKeyNo(b.toString());

						}

				
						/*
						 * For case type 123 the supplier and balance responsible
						 * actors are looked up from the case date, otherwise
						 * from today's date.
						 */
						if (caseVO.getCaseTypeId().equals("123")) {
							getLevAndBalansActor(instVO, caseVO
									.getCaseDate(), stmt_actor_new,
									stmt_actor_old);
						} else {
							getLevAndBalansActor(instVO, toDay, stmt_actor_new,
									stmt_actor_old);
						}

						// Transformer lookups run only when a meter number exists. For several
						// transformers the ids are joined, and the last row's other fields are
						// kept.
						if (!instVO.getMeterNo().equals("")) {
							instVO.setCurrentTransf(getCurrentTransf(instVO
									.getMeterNo(), stmt_ctra));
						}

						if (!instVO.getMeterNo().equals("")) {
							instVO.setVoltageTransf(getVoltageTransf(instVO
									.getMeterNo(), stmt_vtra));
						}

						if (!instVO.getInstallationId().equals("")) {
							// A null measurand vector means there are no active measurands, and
							// the name lookup below is then skipped.
							instVO.setMeasurandData(getInstMeasurandData(instVO
									.getInstallationId(), instVO.getNetwork(),
									instVO.getMeterNo(), stmt_inme));
						}

						if (instVO.getMeasurandData() != null) {
							getMeasurandData(instVO.getMeasurandData(),
									stmt_mead);
						}

						if (!instVO.getTerminalId().equals("")) {
							instVO.setTerminalInputs(getTerminalInputs(instVO
									.getTerminalId(), stmt_teri));
						}

						if (!instVO.getTerminalId().equals("")) {
							instVO.setTerminalOutputs(getTerminalOutputs(instVO
									.getTerminalId(), stmt_tero));
						}

						if (!caseVO.getInstallerNo().equals("")) {
							getInstallerData(caseVO.getInstallerNo(),
									stmt_insr, instVO);
						}

						// The measurement collector needs both network and concession area, while
						// the operation-central lookup below runs whenever an installation id
						// exists.
						if (!instVO.getNetwork().equals("")
								&& !instVO.getConcessionArea().equals("")) {
							instVO
									.setMeasurmentCollectorName(getMeasurmentCollectorName(
											instVO.getNetwork(), instVO
													.getConcessionArea(),
											stmt_meas_coll));
						}

						if (!instVO.getClockFunctionId().equals("")) {
							instVO.setClockFunctionDesc(getFunctionDesc(instVO
									.getClockFunctionId(), stmt_func));
						}

						if (!instVO.getInstallationId().equals("")) {
							instVO
									.setVerificationDate(getVerificationDate(
											instVO.getInstallationId(), instVO
													.getNetwork(), stmt_ver));
						}

						if (!instVO.getInstallationId().equals("")) {
							instVO
									.setOperationCentral(getOperationCentral(
											instVO.getNetwork(), instVO
													.getConcessionArea(),
											stmt_ope_cen));
						}

						exportComp.setCompositeExportInstallationVO(instVO);
					} else {
						// Without installation data, the composite holds only the case and the
						// customer.
						BaseLogHandler
								.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO",
										true,
										"Informationen för anläggning "
												+ caseVO.getInstallationId()
												+ " kunde inte hämtas. ");
					}

					// Closed and cleared before the customer lookup, so the statement is ready for
					// the next case.
					rset_inst.close();
					stmt_inst.clearParameters();
					// populate work order composite with customer info
					custVO = getCustomerData(caseVO.getCustomerId(), stmt_cust);

					// getCustomerData returns null when the customer is not found; then no
					// communication lookup runs and the composite holds a null customer.
					if (custVO != null) {
						getCommunicationData(custVO, stmt_comm);
					}
					exportComp.setCompositeExportCustomerVO(custVO);
				} else {
					BaseLogHandler
							.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO",
									true,
									"[DAO] OracleExportDAO.getExportWorkOrders, Inget ärende hittades med id "
											+ caseId);
				}
				rset_case.close();
				stmt_case.clearParameters();
				// Added for every case, found or not, in the order of caseVect.
				result.addElement(exportComp);
			}

		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod när en sökning efter exportdata skulle utföras.",
					sqlEx.getMessage(), this.getClass().getName()
							+ ".exportWordOrders", "ANLDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException(
					"Ett databasfel uppstod när en sökning efter exportdata skulle utföras.",
					e.getMessage(), this.getClass().getName()
							+ ".exportWordOrders", "ANLDB", e);

		} finally {
			try {
				if (rset_case != null) {
					rset_case.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_case != null) {
					stmt_case.close();
				}
			} catch (Exception e) {
			}

			try {
				if (rset_inst != null) {
					rset_inst.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_inst != null) {
					stmt_inst.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_cust != null) {
					stmt_cust.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_func != null) {
					stmt_func.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_insr != null) {
					stmt_insr.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_tero != null) {
					stmt_tero.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_teri != null) {
					stmt_teri.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_mead != null) {
					stmt_mead.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_ctra != null) {
					stmt_ctra.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_vtra != null) {
					stmt_vtra.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_meso != null) {
					stmt_meso.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_came != null) {
					stmt_came.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_meme != null) {
					stmt_meme.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_rein != null) {
					stmt_rein.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_reme != null) {
					stmt_reme.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_tana != null) {
					stmt_tana.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_installer != null) {
					stmt_installer.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_actor_new != null) {
					stmt_actor_new.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_actor_old != null) {
					stmt_actor_old.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_key_information != null) {
					stmt_key_information.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_meas_coll != null) {
					stmt_meas_coll.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_ver != null) {
					stmt_ver.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_ope_cen != null) {
					stmt_ope_cen.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_contact != null) {
					stmt_contact.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_comm != null) {
					stmt_comm.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_inme != null) {
					stmt_inme.close();
				}
			} catch (Exception e) {
			}
		}

		return result;

	}


    /**
     * Runs the caller's key statement for one property number and returns one KeyInfoBeanData per
     * row, with only the key number from column 1 set. Parameters are cleared afterwards, and any
     * failure is wrapped in a DAOException.
     */
    protected ArrayList retrieveKeyInformation(String propertyNo, PreparedStatement stmt) throws DAOException {
        ResultSet rs = null;

        try {
            stmt.setString(1, propertyNo);

            rs = stmt.executeQuery();

            StringBuffer s = new StringBuffer();

            ArrayList list = new ArrayList();

            KeyInfoBeanData keyinfo = null;

            while (rs.next()) {
                keyinfo = new KeyInfoBeanData();

                keyinfo.setKiKeyNo(rs.getString(1));

                list.add(keyinfo);
            }

            rs.close();
            stmt.clearParameters();

            return list;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när nyckelinformation skulle hämtas.", sqlEx.getMessage(),
                getClass().getName() + ".retrieveKeyInformation()", "NORADB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när nyckelinformation skulle hämtas.", e.getMessage(),
                getClass().getName() + ".retrieveKeyInformation()", "NORADB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills the supplier and balance actor texts from two statements, each bound with installation
     * id, network and date. The first row of the new-actors query gives the future actors and the
     * first row of the old-actors query the current ones. An installation whose actors all start
     * before the date gets only current actors.
     */
    protected void getLevAndBalansActor(CompositeExportInstallationVO instVO, String date,
        PreparedStatement stmt_new, PreparedStatement stmt_old)
        throws DAOException {
        ResultSet rs = null;

        try {
            stmt_new.setString(1, instVO.getInstallationId());
            stmt_new.setString(2, instVO.getNetwork());
            stmt_new.setString(3, date);

            rs = stmt_new.executeQuery();

            if (rs.next()) {
                instVO.setFutureProviderDesc((rs.getString(1) != null) ? rs.getString(1) : "");
                instVO.setFutureBalansDesc((rs.getString(2) != null) ? rs.getString(2) : "");
            }

            rs.close();
            stmt_new.clearParameters();

            stmt_old.setString(1, instVO.getInstallationId());
            stmt_old.setString(2, instVO.getNetwork());
            stmt_old.setString(3, date);

            rs = stmt_old.executeQuery();

            if (rs.next()) {
                instVO.setCurrentProviderDesc((rs.getString(1) != null) ? rs.getString(1) : "");
                instVO.setCurrentBalansDesc((rs.getString(2) != null) ? rs.getString(2) : "");
            }

            rs.close();
            stmt_old.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när leverantör och balansansvarig  skulle hämtas.",
                sqlEx.getMessage(), getClass().getName() + ".getLevAndBalansActor()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när leverantör och balansansvarig skulle hämtas.",
                e.getMessage(), getClass().getName() + ".getLevAndBalansActor()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the first row's name, or an empty string when there is no row or the value is null.
     * The caller's statement is cleared but not closed; the description lookups below follow the
     * same pattern.
     */
    protected String getContactName(String contactId, PreparedStatement stmt) throws DAOException {
        ResultSet rs = null;
        String name = "";

        try {
            stmt.setString(1, contactId);

            rs = stmt.executeQuery();

            if (rs.next()) {
                name = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            stmt.clearParameters();

            return name;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när kontaktperson skulle hämtas.", sqlEx.getMessage(),
                getClass().getName() + ".getContactName()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när kontaktperson skulle hämtas.", e.getMessage(),
                getClass().getName() + ".getContactName()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    protected String getInstallerDesc(String installerNo, PreparedStatement stmt_installer)
        throws DAOException {
        ResultSet rs = null;
        String installer = "";

        try {
            stmt_installer.setString(1, installerNo);

            rs = stmt_installer.executeQuery();

            if (rs.next()) {
                installer = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            stmt_installer.clearParameters();

            return installer;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när installatör skulle hämtas.", sqlEx.getMessage(),
                getClass().getName() + ".getInstallerDesc()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när installatör skulle hämtas.", e.getMessage(),
                getClass().getName() + ".getInstallerDesc()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    protected String getCalculationMethodDesc(String calculationMethod, PreparedStatement pstmt)
        throws DAOException {
        ResultSet rs = null;
        String calculationMethodDesc = "";

        try {
            pstmt.setString(1, calculationMethod);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                calculationMethodDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();

            return calculationMethodDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när avräkningsmetodsbeskrivning skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getCalculationMethodDesc()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när avräkningsmetodsbeskrivning skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getCalculationMethodDesc()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    protected String getMeasureMethodDesc(String measureMethod, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String measureMethodDesc = "";

        try {
            pstmt.setString(1, measureMethod);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                measureMethodDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();

            return measureMethodDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när mätmetodsbeskrivning skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getMeasureMethodDesc()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när mätmetodsbeskrivning skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getMeasureMethodDesc()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    protected String getReadingMethodDesc(String readingMethod, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String readingMethodDesc = "";

        try {
            pstmt.setString(1, readingMethod);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                readingMethodDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();

            return readingMethodDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när avläsningssättsbeskrivning skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getReadingMethodDesc()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när avläsningssättsbeskrivning skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getReadingMethodDesc()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    protected String getReadingIntervalDesc(String readingInterval, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String readingIntervalDesc = "";

        try {
            pstmt.setString(1, readingInterval);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                readingIntervalDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();

            return readingIntervalDesc;
        } catch (SQLException sqlEx)     {
            throw new DAOException("Ett databasfel uppstod när avläsningsintervallsbeskrivning skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getReadingIntervalDesc()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när avläsningsintervallsbeskrivning skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getReadingIntervalDesc()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    protected String getTariffName(String tariffId, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String tariffDesc = "";

        try {
            pstmt.setString(1, tariffId);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                tariffDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();

            return tariffDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när tariffnamn skulle hämtas.", sqlEx.getMessage(),
                getClass().getName() + ".getTariffName()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när tariffnamn skulle hämtas.", e.getMessage(),
                getClass().getName() + ".getTariffName()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    protected String getFunctionDesc(String functionId, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String functionDesc = "";

        try {
            pstmt.setString(1, functionId);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                functionDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();

            return functionDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när funktionsbeskrivning skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getFunctionDesc()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när funktionsbeskrivning skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getFunctionDesc()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Joins the ids of all active transformers of the meter with " - ": ids A and B build "A - B -
     * ", which is trimmed to "A - B". The other fields are overwritten per row, so they describe
     * the last row. With no rows the id is empty and the other fields keep their defaults.
     */
    protected CurrentTransfBeanData getCurrentTransf(String meterNo, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        CurrentTransfBeanData ctbd = null;
        String currentTransfId = "";

        try {
            ctbd = new CurrentTransfBeanData();
            pstmt.setString(1, meterNo);

            rs = pstmt.executeQuery();

            while (rs.next()) {
                currentTransfId += ((rs.getString(1) != null) ? rs.getString(1) + " - " : "");
                ctbd.setCtPrimaryCurrent((rs.getString(2) != null) ? rs.getString(2) : "");
                ctbd.setCtSecondaryCurrentMKernel((rs.getString(3) != null) ? rs.getString(3) : "");
                ctbd.setCtMeasureConstant((rs.getString(4) != null) ? rs.getString(4) : "");
                ctbd.setCtManufactureNorm((rs.getString(5) != null) ? rs.getString(5) : "");
                ctbd.setCtMeterKernelClass((rs.getString(6) != null) ? rs.getString(6) : "");
                ctbd.setCtStartDate((rs.getString(7) != null) ? rs.getString(7) : "");
            }

            // drop the trailing " - " separator
            if (currentTransfId.length() > 0) {
                currentTransfId = currentTransfId.substring(0, currentTransfId.length() - 3);
            }

            ctbd.setCtCurrentTransfId(currentTransfId);

            rs.close();
            pstmt.clearParameters();

            return ctbd;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när funktionsbeskrivning skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getCurrentTransf()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när funktionsbeskrivning skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getCurrentTransf()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Joins ids the same way as getCurrentTransf. The per-row id set inside the loop is
     * overwritten by the joined ids afterwards.
     */
    protected VoltageTransfBeanData getVoltageTransf(String meterNo, PreparedStatement pstmt)
        throws DAOException {
        ResultSet rs = null;
        VoltageTransfBeanData vtbd = null;
        String voltageTransfId = "";

        try {
            vtbd = new VoltageTransfBeanData();
            pstmt.setString(1, meterNo);

            rs = pstmt.executeQuery();

            while (rs.next()) {
                voltageTransfId += ((rs.getString(1) != null) ? rs.getString(1) + " - " : "");
                vtbd.setVtVoltageTransfId((rs.getString(1) != null) ? rs.getString(1) : "");
                vtbd.setVtMeterClass((rs.getString(2) != null) ? rs.getString(2) : "");
                vtbd.setVtManufactureNorm((rs.getString(3) != null) ? rs.getString(3) : "");
                vtbd.setVtPrimaryVoltage((rs.getString(4) != null) ? rs.getString(4) : "");
                vtbd.setVtSecondaryMeterVoltage((rs.getString(5) != null) ? rs.getString(5) : "");
                vtbd.setVtStartDate((rs.getString(6) != null) ? rs.getString(6) : "");
            }

            // drop the trailing " - " separator
            if (voltageTransfId.length() > 0)
                voltageTransfId = voltageTransfId.substring(0, voltageTransfId.length() - 3);

            vtbd.setVtVoltageTransfId(voltageTransfId);

            rs.close();
            pstmt.clearParameters();

            return vtbd;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när spänningstrafos skulle hämtas.", sqlEx.getMessage(),
                getClass().getName() + ".getVoltageTransf()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när spänningstrafos skulle hämtas.", e.getMessage(),
                getClass().getName() + ".getVoltageTransf()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns one EquipMeasurandVO per active measurand of the meter, or null when there are none,
     * which exportWorkOrders uses to skip the name lookup.
     */
    protected Vector getInstMeasurandData(String installationId, String network, String meterNo,
        PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        EquipMeasurandVO emvo = null;
        Vector result = null;

        try {
            pstmt.setString(1, installationId);
            pstmt.setString(2, network);
            pstmt.setString(3, meterNo);

            rs = pstmt.executeQuery();
            result = new Vector();

            while (rs.next()) {
                emvo = new EquipMeasurandVO();

                emvo.setMeasurandId((rs.getString(1) != null) ? rs.getString(1) : "");
                emvo.setConstant((rs.getString(2) != null) ? rs.getString(2) : "");

                result.addElement(emvo);
            }

            if (result.size() == 0)
                result = null;

            rs.close();
            pstmt.clearParameters();

            return result;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när inst_measurand data skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getInstMeasurandData()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när inst_measurand data skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getInstMeasurandData()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills the name and conversion id into each measurand in place, running the caller's
     * statement once per id. A measurand without a row is left unchanged.
     */
    protected void getMeasurandData(Vector measurands, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;

        try {
            for (int i = 0; i < measurands.size(); i++) {
                EquipMeasurandVO emvo = (EquipMeasurandVO) measurands.elementAt(i);
                pstmt.setString(1, emvo.getMeasurandId());

                rs = pstmt.executeQuery();

                if (rs.next()) {
                    emvo.setMeasurandName((rs.getString(1) != null) ? rs.getString(1) : "");
                    emvo.setConvIdIn((rs.getString(2) != null) ? rs.getString(2) : "");
                }

                rs.close();
                pstmt.clearParameters();
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när mätpunktsbeteckning skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getMeasurandName()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när mätpunktsbeteckning skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getMeasurandName()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns null instead of an empty vector when the terminal has no open inputs.
     */
    protected Vector getTerminalInputs(String terminalId, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        TerminalInputBeanData tbd = null;
        Vector result = null;

        try {
            pstmt.setString(1, terminalId);

            rs = pstmt.executeQuery();
            result = new Vector();

            while (rs.next()) {
                tbd = new TerminalInputBeanData();
                tbd.setTiInputNo((rs.getString(1) != null) ? rs.getString(1) : "");
                tbd.setTiInstallationId((rs.getString(2) != null) ? rs.getString(2) : "");
                tbd.setTiNetwork((rs.getString(3) != null) ? rs.getString(3) : "");
                result.addElement(tbd);
            }

            if (result.size() == 0)
                result = null;

            rs.close();
            pstmt.clearParameters();

            return result;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när terminalingångar skulle hämtas.", sqlEx.getMessage(),
                getClass().getName() + ".getTerminalInputs()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när terminalingångar skulle hämtas.", e.getMessage(),
                getClass().getName() + ".getTerminalInputs()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Returns null instead of an empty vector when the terminal has no open outputs.
     */
    protected Vector getTerminalOutputs(String terminalId, PreparedStatement pstmt) throws DAOException {

        ResultSet rs = null;
        TerminalOutputBeanData tbd = null;
        Vector result = null;

        try {
            pstmt.setString(1,terminalId);

            rs = pstmt.executeQuery();
            result = new Vector();
            while(rs.next()) {
                tbd = new TerminalOutputBeanData();
                tbd.setToOutputNo(rs.getString(1) != null ? rs.getString(1) : "");
                tbd.setToOutputCode( rs.getString(2) != null ? rs.getString(2) : "");

                result.addElement(tbd);
            }

            if(result.size() == 0) {
                result = null;
            }
            rs.close();
            pstmt.clearParameters();

        } catch (SQLException sqlEx) {

            throw new DAOException("Ett databasfel uppstod n\u00e4r terminalutg\u00e5ngar skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getTerminalOutputs()", "ANLDB",sqlEx);

        } catch(Exception e) {

            throw new DAOException("Ett databasfel uppstod n\u00e4r terminalutg\u00e5ngar skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getTerminalOutputs()", "ANLDB",e);

        } finally {

            try { if(rs != null) rs.close(); } catch(Exception e) {}

        } // finally

        return result;
    }

	/**
	 * Sets the installer name as first name, a space and last name, and the phone or an empty
	 * string, on instVO. Nothing is set when no row matches.
	 */
	protected String getInstallerData(String installerNo, PreparedStatement pstmt, CompositeExportInstallationVO instVO) throws DAOException {

    	ResultSet rs = null;
		String name = "";
    	try {
    		pstmt.setString(1,installerNo);
    		rs = pstmt.executeQuery();

    		if(rs.next()) {
				instVO.setInstallerName(rs.getString(1) + " " + rs.getString(2));
				instVO.setInstallerPhone(rs.getString(3) != null ? rs.getString(3) : "");
			}

    		rs.close();
    		pstmt.clearParameters();

    	} catch (SQLException sqlEx) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r installat\u00f6rens namn skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getInstallerName()", "ANLDB",sqlEx);

    	} catch(Exception e) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r installat\u00f6rens namn skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getInstallerName()", "ANLDB",e);

    	} finally {

    		try { if(rs != null) rs.close(); } catch(Exception e) {}

    	} // finally

    	return name;
    }

   protected String getMeasurmentCollectorName(String network, String concessionArea, PreparedStatement pstmt) throws DAOException {

    	ResultSet rs = null;
		String name = "";
    	try {
    		pstmt.setString(1,network);
    		pstmt.setString(2,concessionArea);

    		rs = pstmt.executeQuery();

    		if(rs.next()) {
				name =  rs.getString(1) != null ? rs.getString(1) : "";
			}

    		rs.close();
    		pstmt.clearParameters();

    	} catch (SQLException sqlEx) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r m\u00e4tv\u00e4rdesentrepren\u00f6rens namn skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getMeasurmentCollectorName()", "ANLDB",sqlEx);

    	} catch(Exception e) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r m\u00e4tv\u00e4rdesentrepren\u00f6rens namn skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getMeasurmentCollectorName()", "ANLDB",e);

    	} finally {

    		try { if(rs != null) rs.close(); } catch(Exception e) {}

    	} // finally

    	return name;
    }

    /**
     * Returns a customer with id and names, or null when the customer is not found.
     */
    protected  CompositeExportCustomerVO getCustomerData(String customerId, PreparedStatement stmt_cust) throws DAOException {

       	ResultSet rset_cust = null;

       	CompositeExportCustomerVO custComp = null;

       	try {

    		stmt_cust.setString(1,customerId);

    		rset_cust = stmt_cust.executeQuery();

    		if(rset_cust.next()) {

    			// Konsumentuppgifter
    			custComp = new CompositeExportCustomerVO();
    			custComp.setCustomerId(customerId);
				custComp.setFirstName(rset_cust.getString(1) != null ? rset_cust.getString(1) : "");
				custComp.setLastName(rset_cust.getString(2) != null ? rset_cust.getString(2) : "");
    		}

			rset_cust.close();
			stmt_cust.clearParameters();

    	} catch (SQLException sqlEx) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r kunddata skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getCustomerData()", "ANLDB",sqlEx);

    	} catch(Exception e) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r kunddata skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getCustomerData()", "ANLDB",e);

    	} finally {

			try { if(rset_cust != null) rset_cust.close(); } catch(Exception e) {}

    	} // finally

		return custComp;

    }

   /**
    * Runs the same communication statement twice, first for the home phone and then for the work
    * phone. When CAB is the invoice system, the type code goes through CABConverter. A missing row
    * leaves that phone unset.
    */
   protected  void getCommunicationData(CompositeExportCustomerVO custComp, PreparedStatement stmt_comm) throws DAOException {

       	ResultSet rset_cust = null;

       	try {

       		// Kontaktuppgifter
			// Hem telefon
       		stmt_comm.setString(1, custComp.getCustomerId());
       		if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
                stmt_comm.setString(2, CABConverter.getCABCommunicationType("HEM")) ;
       		} else {
                stmt_comm.setString(2,"HEM");
            }

    		rset_cust = stmt_comm.executeQuery();

    		if(rset_cust.next()) {
				custComp.setTeleHome(rset_cust.getString(1) != null ? rset_cust.getString(1) : "");
   			}

			rset_cust.close();
			stmt_comm.clearParameters();

			// Arbete telefon
       		stmt_comm.setString(1, custComp.getCustomerId());
       		if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
       		    stmt_comm.setString(2, CABConverter.getCABCommunicationType("ARBETE")) ;
       		} else {
                stmt_comm.setString(2,"ARBETE");
            }
       		rset_cust = stmt_comm.executeQuery();

    		if(rset_cust.next()) {
					custComp.setTeleWork(rset_cust.getString(1) != null ? rset_cust.getString(1) : "");
   			}

			rset_cust.close();
			stmt_comm.clearParameters();

    	} catch (SQLException sqlEx) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r kunddata skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getCommunicationData()", "ANLDB",sqlEx);

    	} catch(Exception e) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r kunddata skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getCommunicationData()", "ANLDB",e);

    	} finally {

			try { if(rset_cust != null) rset_cust.close(); } catch(Exception e) {}

    	} // finally

    }

    protected String getMeterSortDesc(String meterSort, PreparedStatement pstmt) throws DAOException{

    	ResultSet rs = null;
		String meterSortDesc = "";
    	try {

    		pstmt.setString(1,meterSort);
   		rs = pstmt.executeQuery();

    		if(rs.next()) {
				meterSortDesc = rs.getString(1) != null ? rs.getString(1) : "";
   		}

       		rs.close();
    			pstmt.clearParameters();

    	} catch (SQLException sqlEx) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r m\u00e4tarsort skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getMeterSortDesc()", "ANLDB",sqlEx);

    	} catch(Exception e) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r m\u00e4tarsort skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getMeterSortDesc()", "ANLDB",e);

    	} finally {

    		try { if(rs != null) rs.close(); } catch(Exception e) {}

    	} // finally

        return meterSortDesc;
    }


	/**
	 * Latest verification date for the installation and network. max() always returns one row, so
	 * no data yields null, which the null check turns into an empty string.
	 */
	protected String getVerificationDate(String installationId, String network,  PreparedStatement pstmt) throws DAOException {

    	ResultSet rs = null;
		String date = "";
    	try {
    		pstmt.setString(1,installationId);
    		pstmt.setString(2,network);

    		rs = pstmt.executeQuery();

    		 if(rs.next()) {
				date =  rs.getString(1) != null ? rs.getString(1) : "";
			}

    		 rs.close();
    		 pstmt.clearParameters();

    	} catch (SQLException sqlEx) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r verifieringsdatum skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getVerificationDate()", "ANLDB",sqlEx);

    	} catch(Exception e) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r verifieringsdatumn skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getVerificationDate()", "ANLDB",e);

    	} finally {

    		try { if(rs != null) rs.close(); } catch(Exception e) {}

    	} // finally

        return date;
    }

	protected String getOperationCentral(String network, String concessionArea, PreparedStatement pstmt) throws DAOException {

    	ResultSet rs = null;
		String date = "";
    	try {
    		pstmt.setString(1,network);
    		pstmt.setString(2,concessionArea);

    		rs = pstmt.executeQuery();

    		 if(rs.next()) {
				date =  rs.getString(1) != null ? rs.getString(1) : "";
			}

    		 rs.close();
    		 pstmt.clearParameters();

    	} catch (SQLException sqlEx) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r driftcentral skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getOperationCentral()", "ANLDB",sqlEx);

    	} catch(Exception e) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r driftcentral skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getOperationCentral()", "ANLDB",e);

    	} finally {

    		try { if(rs != null) rs.close(); } catch(Exception e) {}

    	} // finally

        return date;
    }


    /**
     * Inserts one export history row with a fresh sequence id, which is also stored on history as
     * its file id. With file bytes, the name, mime type, bytes and size are stored; without them,
     * a fixed placeholder name and mime type and size 0 are stored. Status timestamp and create
     * date come from sysdate.
     */
    public AvlHistoryBeanVO createExportAvlHistory(AvlHistoryBeanVO history, Connection conn) throws DAOException, ConstraintException{

        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
	        int seq = getExportAvlHistorySequenceId(conn);
	        history.setFile_id(""+seq);

            pst = conn.prepareStatement("insert into arendeadm.AVL_FILE_HISTORY( FILE_ID, SIGN,  FILE_NAME, FILE_MIME, FILE_META,  AVL_FILE, FILE_SIZE, STATUS, STATUS_TEXT, STATUS_TIMESTAMP, CREATE_DATE, FILE_TYPE, REF_ID)  values(?,?,?,?,?,?,?,?,?,sysdate,sysdate,?,?)");

            pst.setInt(1,seq);
            pst.setString(2,history.getSign());
            // An empty byte array is treated like a missing file.
            if (history.getAvl_file()!=null && history.getAvl_file().length>0){
	            pst.setString(3,history.getFile_name());
    	        pst.setString(4,history.getFile_mime());
        	    pst.setString(5,history.getFile_meta());
            	ByteArrayInputStream b = new ByteArrayInputStream(history.getAvl_file());
			    pst.setBinaryStream(6, b, history.getAvl_file().length);
	            pst.setInt(7,history.getAvl_file().length);
            }
            else{
	            pst.setString(3,"Inte skapad");
    	        pst.setString(4,"N/A");
        	    pst.setString(5,history.getFile_meta());
            	pst.setNull(6,Types.LONGVARBINARY);
	            pst.setInt(7,0);
            }
            pst.setString(8, history.getStatus());
            pst.setString(9, history.getStatusText());
            pst.setString(10, history.getFileType());
            // The reference id is stored only for ERRORS files and must then be an integer; a
            // non-numeric value throws and ends as a DAOException. All other file types store
            // null.
            if (history.getFileType().equals("ERRORS") && !history.getRefId().equals("")){
	            pst.setInt(11,Integer.parseInt(history.getRefId()));
            }
            else{
	            pst.setNull(11,Types.INTEGER);
            }
            pst.executeUpdate();

          return history;

         } catch (SQLException e) {

            throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName() + ".createExportAvlHistory()", "ARENDEDB", e);

        } catch (Exception e) {

           throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createExportAvlHistory", "", "", "DATABASE_NAME: " + getClass().getName() + ".createExportAvlHistory: - Exception", e);

        } finally {

            try { if(rs != null)  rs.close(); } catch(Exception e) {}
            try { if(pst != null) pst.close(); } catch(Exception e) {}

        } // finally
    }

    /**
     * Builds an UPDATE that always resets STATUS_TIMESTAMP and sets the other columns through the
     * add*ToSql helpers, which collect the values in fields for addAllValuesToSql to bind. The
     * file bytes and size are included only when bytes are given.
     */
    public AvlHistoryBeanVO updateExportAvlHistory(AvlHistoryBeanVO history, Connection conn) throws DAOException, ConstraintException{

        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
			Vector fields = new Vector(10);
			// Generate the update statement using the supplied input.

			StringBuffer updateBuff = new StringBuffer(400);

			updateBuff.append(" update arendeadm.AVL_FILE_HISTORY SET STATUS_TIMESTAMP = sysdate ");

            addStringFieldToSql(updateBuff, fields, " ,SIGN = ? ",history.getSign());
            addStringFieldToSql(updateBuff, fields, " , FILE_NAME = ? ",history.getFile_name());
            addStringFieldToSql(updateBuff, fields, " , FILE_MIME = ? ",history.getFile_mime());
            addStringFieldToSql(updateBuff, fields, " , FILE_META = ? ",history.getFile_meta());
            if (history.getAvl_file()!=null){
                Object value[]={new ByteArrayInputStream(history.getAvl_file()),new Integer(history.getAvl_file().length)};
                addBinaryStreamToSql(updateBuff, fields, " , AVL_FILE = ? ",value);
                addIntFieldToSql(updateBuff, fields, " , FILE_SIZE = ? ",String.valueOf(history.getAvl_file().length));
            }
            addStringFieldToSql(updateBuff, fields, " , STATUS = ? ",history.getStatus());
            addStringFieldToSql(updateBuff, fields, " , STATUS_TEXT = ? ",history.getStatusText());

            addIntFieldToSql(updateBuff, fields, " , REF_ID = ? ",history.getRefId());

            // The add call for the FILE_ID condition must return 1. Any other result throws
            // ParameterException before the statement is prepared, and that exception is rethrown
            // unchanged rather than wrapped.
            int idRequired = addIntFieldToSql(updateBuff, fields, " WHERE FILE_ID = ? ", history.getFile_id());

            if (idRequired!=1){
                throw new ParameterException("Fil-id kr\u00e4vs");
            }

            pst = conn.prepareStatement(updateBuff.toString());

			addAllValuesToSql(pst, fields);

            pst.executeUpdate();

          return history;

         } catch (SQLException e) {

            throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName() + ".createExportAvlHistory()", "ARENDEDB", e);
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception e) {

           throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createExportAvlHistory", "", "", "ARENDEDB", e);

        } finally {

            try { if(rs != null)  rs.close(); } catch(Exception e) {}
            try { if(pst != null) pst.close(); } catch(Exception e) {}

        } // finally
    }

    /**
     * Draws the next value of the export history sequence; -1 only if the select returns no row.
     */
    protected int getExportAvlHistorySequenceId(Connection conn) throws SQLException {

		Statement s = null;
		ResultSet rset = null;
		try {
			s = conn.createStatement();
			rset = s.executeQuery("select ARENDEADM.EXPORT_AVL_ID_SEQ.NEXTVAL from dual ");

			if (rset.next())
				return (rset.getInt(1));
			else
				return (-1);
		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception e) {
			}
			try {
				if (s != null)
					s.close();
			} catch (Exception e) {
			}
		}
	}

    /**
     * Requires a signature and returns that signer's history rows from the last 90 days, newest
     * first, excluding ERRORS files and capped at 100 rows; the file bytes are not selected. A
     * missing signature throws a LogicException, which is wrapped in a DAOException.
     */
    public ArrayList searchExportAvlHistory(AvlHistoryBeanVO history, Connection conn) throws DAOException, ConstraintException {

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {

          if (history.getSign().equals("")) {
                throw new LogicException("Signatur \u00e4r obligatoriskt f\u00e4lt.");
          }

          StringBuffer criteria = new StringBuffer(100);

          criteria.append(" select file_id, to_char(create_date, 'YYYY-MM-DD HH24:MI:ss'), sign,  file_meta, file_name, file_mime,  file_size, status, status_text, file_type, ref_id");
          criteria.append(" from arendeadm.AVL_FILE_HISTORY");

          criteria.append(" where 1=1 ");
          criteria.append(" and (file_type is null or file_type != 'ERRORS')");

          boolean bySign = !history.getSign().equals("");
          if (bySign) {

               criteria.append(" and sign = ?");
          }
          criteria.append(" and create_date >= sysdate-90");
		  criteria.append(" order by create_date desc");

          stmt = conn.prepareStatement(criteria.toString());
          if (bySign) {
               stmt.setString(1, history.getSign());
          }

          rs = stmt.executeQuery();

          AvlHistoryBeanVO tmp = null;
          ArrayList result = new ArrayList(30);
          int nr = 0;

          while(rs.next()) {
          		nr++;
                tmp = new AvlHistoryBeanVO();

    			tmp.setFile_id(NVL(rs.getString(1)));
    			tmp.setCreate_date(NVL(rs.getString(2)));
    			tmp.setSign(NVL(rs.getString(3)));
    			tmp.setFile_meta(NVL(rs.getString(4)));
    			tmp.setFile_name(NVL(rs.getString(5)));
    			tmp.setFile_mime(NVL(rs.getString(6)));
    			tmp.setFile_size(NVL(rs.getString(7)));
    			tmp.setStatus(NVL(rs.getString(8)));
    			tmp.setStatusText(NVL(rs.getString(9)));
    			tmp.setFileType(NVL(rs.getString(10)));
    			tmp.setRefId(NVL(rs.getString(11)));
    			result.add(tmp);
    			// at most 100 rows are returned
    			if (nr==100) break;
          }

          return result;

        } catch (SQLException e) {
            throw new DAOException("Ett tekniskt fel uppstod vid s\u00f6kning av avl\u00e4sningsexporthistorik. ", e.getMessage(), getClass().getName() + ".searchExportAvlHistory()", "ARENDEDB", e);
        } catch (Exception e) {
           throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".searchExportAvlHistory", String.valueOf(""),String.valueOf(""), "DATABASE_NAME: " + getClass().getName() + ".searchExportAvlHistory: - Exception", e);
        } finally {

            try { if(rs != null)   rs.close(); } catch(Exception e) {}
            try { if(stmt != null) stmt.close(); } catch(Exception e) {}

        } // finally
    }


	/* Hämta AVL-filhistorik för ett file_id
	 */
	public AvlHistoryBeanVO getExportAvlHistory(AvlHistoryBeanVO history, Connection conn) throws DAOException, ConstraintException {
		// Loads one history row, file bytes included, by file id into the given object. The id
		// must parse as an integer, and a missing row raises LogicException, which is wrapped in a
		// DAOException like every other failure.
		PreparedStatement stmt = null;
		ResultSet rs = null;

		String criteria = " select avl_file, " +
				"file_id, " +
				"to_char(create_date, 'YYYY-MM-DD HH24:MI:ss'), " +
				"sign, " +
				"file_meta, " +
				"file_name, " +
				"file_mime, " +
				"file_size," +
				"status, " +
				"status_text " +

				" from arendeadm.AVL_FILE_HISTORY" +

				" where 1=1 and file_id = ?";

		try {

			stmt = conn.prepareStatement(criteria);
			stmt.setInt(1, Integer.parseInt(history.getFile_id()));

			rs = stmt.executeQuery();
			InputStream in = null;
			ByteArrayOutputStream out = null;
			// The bytes are copied in chunks of up to 512 KB into a growing buffer, so a file of
			// any size is read in full.
			byte[] buffer = new byte[512 * 1024];
			int read = -1;

			if (rs.next()) { // Finns bara en rad...


				//Läser upp till 512 kB i taget
				out = new ByteArrayOutputStream(512 * 1024);
				in = rs.getBinaryStream(1);

				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					out.flush();
				}
				in.close();

				history.setAvl_file(out.toByteArray());
				history.setFile_id(NVL(rs.getString(2)));
				history.setCreate_date(NVL(rs.getString(3)));
				history.setSign(NVL(rs.getString(4)));
				history.setFile_meta(NVL(rs.getString(5)));
				history.setFile_name(NVL(rs.getString(6)));
				history.setFile_mime(NVL(rs.getString(7)));
				history.setFile_size(NVL(rs.getString(8)));
				history.setStatus(NVL(rs.getString(9)));
				history.setStatusText(NVL(rs.getString(10)));

				in.close();
				out.close();

			} else {

				throw new LogicException("Finns ingen fil med file_id= " + history.getFile_id());

			}

			return history;
		} catch (SQLException e) {

			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName() + ".getExportAvlHistory()", "ARENDEDB", e);

		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".getExportAvlHistory", "", "", "DATABASE_NAME: " + getClass().getName() + ".getExportAvlHistory" + ": - Exception", e);

		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
		}

	}


	//Undersöker om en viss kund har garantistatus satt till Nej, för visst anläggnings-id och nät och under visst datumspann.
	public boolean isCustomerGuranteeSetToNo(String installationId, String network, String fromDate, String toDate, Connection conn) throws DAOException {
		// True as soon as one row exists for the installation and network with a guarantee date
		// between the two dates, both ends included by BETWEEN. The dates are given as yyyy-mm-dd
		// text.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean answer = false;

		try {
			String sql = " select * " +

				"from arendeadm.MRP_CUSTOMER_GUARANTEE_NO c " +

				" where 1=1 " +

				" and c.INSTALLATION_ID = ? " +

				" and c.NETWORK = ? " +

				" and c.GUARANTEE_DATE between to_date(?,'YYYY-MM-DD') AND to_date(?,'YYYY-MM-DD')";

			stmt = conn.prepareStatement(sql);

			stmt.setString(1, installationId); // MP_ID

			stmt.setString(2, network); // NET

			stmt.setString(3, fromDate); // FROM_DATE
			stmt.setString(4, toDate); // TO_DATE

			rs = stmt.executeQuery();

			if (rs.next()) {
				answer = true;
			}

			return answer;
		} catch (SQLException e) {

			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName() + ".isCustomerGuranteeSetToNo()", "ARENDEDB", e);

		} catch (Exception e) {

			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".isCustomerGuranteeSetToNo", "", "", "DATABASE_NAME: " + getClass().getName() + ".isCustomerGuranteeSetToNo" + ": - Exception", e);

		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
		}

	}

	public static void main(String[] args) throws SQLException, ClassNotFoundException, IllegalAccessException, InstantiationException, ParseException, DAOException {
		System.out.println("Parsing integer '4865190821'...");
		int test = Integer.parseInt("4865190821");
		System.out.println(test);
		System.out.println("Intger parsed!");
	}
}

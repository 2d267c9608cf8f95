/*
 * Holds SQL text for installation rows, case lookups, self-reading and reading-history checks,
 * annual consumption and customer address and phone data, plus helpers that run statements
 * prepared from that text. Each statement helper takes an already prepared statement, clears its
 * parameters, binds positional values in the placeholder order of the matching SQL, executes it
 * and closes only its own ResultSet, so callers own the statements and can reuse one across many
 * installations. Constants built with WMSConfig get their table or view names once, when the class
 * is initialized. getAddressSQL and getCommunicationSQL instead choose their text on every call,
 * depending on whether CAB is the active invoice system, and loadCustomerWithAddress repeats that
 * check for each communication row. calculateAnnualConsumption runs the stored-function call and,
 * only when it returns non-zero, the message call, turning failures into LogicException or
 * DAOException.
 */
package se.melritix.kss.ejb.dao.export;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.external.cab.CABConverter;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;

public class OracleBaseExportDAO extends BaseDAO {

    /**
     * The text has no predicates linking avl_export, info_property and list_category_code, and
     * WHERE 1=1 lets further conditions be appended as AND clauses. The select list also yields
     * today's date as a YYYY-MM-DD string and READING_INFO joined to ip.information with a space,
     * so readers pick columns by position and inserting a column shifts every later index.
     */
    public static final String baseInstallationSelection = " SELECT avl_export.factory_id, avl_export.manuf_id, avl_export.manuf_code," +
            "        avl_export.meterno, avl_export.next_rev_year," +
            "        avl_export.ver_date, avl_export.apartmentno," +
            "        avl_export.category_code, avl_export.fuse, avl_export.house_type_desc," +
            "        avl_export.installation_id, avl_export.key_no, avl_export.meter_board," +
            "        avl_export.network, avl_export.postcode, avl_export.meter_placement," +
            "        avl_export.scb_code, avl_export.sni_code, avl_export.self_reading," +
            "        avl_export.street, avl_export.technical_no, avl_export.voltage," +
            "        avl_export.customer_id, avl_export.address_seq, avl_export.address_type," +
            "        avl_export.measurand_id, to_char(sysdate,'YYYY-MM-DD'), avl_export.reading_path_no, " +
            "        avl_export.tariff_name, avl_export.tariff_code, " +
            "        avl_export.READING_INFO || ' ' || ip.information, avl_export.counterno, " +
            "        avl_export.work_district, avl_export.METER_STREET, avl_export.METER_STREETNO, " +
            "        avl_export.METER_LETTER, avl_export.METER_STAIRS, avl_export.streetno, " +
            "        avl_export.letter, avl_export.stairs, avl_export.entrance, avl_export.postaddress, " +
            "        avl_export.status, avl_export.house_type_desc, avl_export.reading_area, " +
            "        avl_export.propertyno, avl_export.scb_desc, avl_export.real_district, lcc.category_code_desc " +
            "    FROM anladm.avl_export avl_export, " +
            "        anladm.info_property ip," +
            "        anladm.list_category_code lcc" +
            "    WHERE 1=1";

    public OracleBaseExportDAO() {
        super();
    }

    public OracleBaseExportDAO(String user) {
        super(user);
    }

    public OracleBaseExportDAO(String application, String user) {
        super(application, user);
    }

    /**
     * A new buffer is made on each call, so appending filters never touches the shared constant or
     * another caller's buffer.
     */
    public StringBuffer getBaseInstallationSQLBuffer() {
        return new StringBuffer(baseInstallationSelection);
    }

    /**
     * Placeholders are 1 installation id and 2 network. The case must have timestamp 26 or 27
     * dated no later than now and strictly after ADD_MONTHS(sysdate,-1), so a timestamp exactly
     * one month old is not counted. The configured table name is read when the class is
     * initialized, and if that WMSConfig call throws, loading the class fails.
     */
    public static final String alreadyCreated =
            "select COUNT(*) from arendeadm.case_info ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct " +
                    "where ci.CASE_ID = ct.CASE_ID and ci.case_type_id = 36 " +
                    "and ci.INSTALLATION_ID = ? " +
                    "and ci.NETWORK = ? " +
                    "and ct.TIMESTAMP_DATE <= sysdate " +
                    "and ((ct.TIMESTAMP_DATE > ADD_MONTHS(sysdate,-1) " +
                    "and ct.TIMESTAMP_ID = 26 ) or (ct.TIMESTAMP_DATE > ADD_MONTHS(sysdate,-1) and ct.TIMESTAMP_ID = 27)) ";

    /**
     * Same filters and placeholders as alreadyCreated. COUNT(*) without GROUP BY returns exactly
     * one row even when nothing matches, which is why IsInCase decides by the value rather than by
     * whether a row exists.
     */
    public static final String isInCase =
            "select COUNT(*) from arendeadm.case_info ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct " +
                    "where ci.CASE_ID = ct.CASE_ID and ci.case_type_id = 36 " +
                    "and ci.INSTALLATION_ID = ? " +
                    "and ci.NETWORK = ? " +
                    "and ct.TIMESTAMP_DATE <= sysdate " +
                    "and ((ct.TIMESTAMP_DATE > ADD_MONTHS(sysdate,-1) " +
                    "and ct.TIMESTAMP_ID = 26 ) " +
                    "or (ct.TIMESTAMP_DATE > ADD_MONTHS(sysdate,-1) and ct.TIMESTAMP_ID = 27))";

    /**
     * One placeholder, the installation id, with no network filter. Any open case of type 36 in
     * status 1 or 2 yields a row, and DISTINCT removes duplicate ids.
     */
    public static final String isInCaseScardLocal =
            "select distinct case_id from arendeadm.case_info ci where ci.case_type_id = 36 and ci.status_id in (1,2) and ci.INSTALLATION_ID = ? ";

    /**
     * Both placeholders take the same measurand id. The inner query finds that measurand's latest
     * FROM_DT, so every row sharing that date is returned, and getLatestAnnualConsumption uses
     * only the first.
     */
    public static final String annualConsumption = " select to_char(ac.FROM_DT,'YYYY-MM-DD'),  ac.consumption " +
            "    FROM matvadm.annual_cons_vw ac" +
            "    WHERE (    " +
            " (ac.id_measurand = ?) " +
            "\tAND( ac.FROM_DT = (SELECT max(FROM_DT) " +
            " \t\t FROM matvadm.annual_cons_vw where id_measurand = ? ))" +
            "    )";

//-------------- Manual reading ---------

    public static final String caseSqlForManualReadingsNormal =
            " select ci.case_id from arendeadm.case_info ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct1," +
                    " " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct2," +
                    " " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct3" +
                    " where 1=1" +
                    " and ci.status_id in (1,2) " +
                    " and ci.case_type_id = 36" +
                    " and ci.case_reason_id=34 " +
                    " and ci.INSTALLATION_ID = ?" +
                    " and ci.NETWORK = ?" +
                    " and( ci.CASE_ID = ct1.CASE_ID and ct1.TIMESTAMP_ID = 215 and ct1.TIMESTAMP_DATE is NOT null )" +
                    " and( ci.CASE_ID = ct2.CASE_ID and ct2.TIMESTAMP_ID = 307 and ct2.TIMESTAMP_DATE is NOT null )" +
                    " and( ci.CASE_ID = ct3.CASE_ID and ct3.TIMESTAMP_ID = 26 and ct3.TIMESTAMP_DATE IS null )";

    /**
     * Placeholders are 1 a YYYY-MM-DD date D and 2 the installation id, in that order. An open
     * case with a timestamp-1 row matches whatever that row's date. A status-3 case matches only
     * if timestamp 312 is set and is at least ADD_MONTHS(D,-11), with no upper bound, so dates
     * after D also match. Separately, caseSqlForManualReadingsNormal joins the timestamp view
     * three times, one alias per timestamp id. Because these are inner joins, a case with no row
     * at all for id 26 is excluded, not treated as having an unset date.
     */
    public static final String caseSqlForManualReadingsGlobal =
            " select ci.case_id from arendeadm.case_info ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct1" +
                    " where 1=1" +
                    " and ci.case_type_id = 36" +
                    " and( " +
                    " \t(ci.status_id in (1,2) and ci.CASE_ID = ct1.CASE_ID and ct1.TIMESTAMP_ID = 1 )" +
                    "    or" +
                    " \t(ci.status_id in (3) " +
                    " \t and ci.CASE_ID = ct1.CASE_ID " +
                    " \t and ct1.TIMESTAMP_ID = 312 " +
                    " \t and ct1.TIMESTAMP_DATE is NOT null" +
                    " \t and ct1.TIMESTAMP_DATE >= ADD_MONTHS(to_date(?, 'YYYY-MM-DD'),-11)" +
                    " \t)" +
                    " )" +
                    " and ci.INSTALLATION_ID = ?";

//------------ Self -reading sql's ----

    public static final String caseSqlForScardReminder =
            " select  c.installation_id, c.network, c.case_id  from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts, " +
                    " " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts2," +
                    " " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts3, " +
                    " arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct" +
                    " where 1=1" +
                    " and c.CASE_ID = cts.CASE_ID" +
                    " and c.CASE_ID = cts2.CASE_ID" +
                    " and c.CASE_ID = cts3.CASE_ID " +
                    " and c.case_type_id = ct.case_type_id" +
                    " and c.installation_id is not null" +
                    " and c.status_id in (1,2)" +
                    " and cts.TIMESTAMP_id = 215 " +
                    " and cts.TIMESTAMP_DATE is NOT null" +
                    " and cts.TIMESTAMP_DATE <=  (to_date(?, 'YYYY-MM-DD')-?) " +
                    " and cts2.TIMESTAMP_id = 306 " +
                    " and cts2.TIMESTAMP_DATE IS null" +
                    " and cts3.TIMESTAMP_id = 307 " +
                    " and cts3.TIMESTAMP_DATE IS null" +
                    " and c.case_type_id = 36";

    /**
     * No placeholders and no schema prefix, so the name is resolved against the connecting user.
     * In caseSqlForScardReminder above, the placeholders are a YYYY-MM-DD date and a number that
     * Oracle date arithmetic subtracts as days. Cases qualify when timestamp 215 falls on or
     * before that day and 306 and 307 both exist with empty dates.
     */
    public static final String caseSqlForMoveoutSCARD =
            " select  INSTALLATION_ID, NETWORK, CASE_ID, CASE_DATE  from MRP_FLYTTPROCESS_SKORT_AVFLYTT ";

///- - - - - Matvärde databas metoder och SQL:er.  - - - - - - - - - - - -

    public static final String calculatedCall =
            "{ ? = call matvadm.Meter_Reading_Client_Pkg.Calculate_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?)}";

    /**
     * The function result is slot 1 and its single argument is slot 2. calculateAnnualConsumption
     * registers both as VARCHAR outputs and reads only slot 1 as the message.
     */
    public static final String calculatedErrorCall =
            "{? = call matvadm.Output_Pkg.GetMsg_F(?)}";

    /**
     * Static and not final, so one value is shared by every instance of this class.
     */
    public static int counter = 0;

    /**
     * Placeholders are a YYYY-MM-DD date, the installation id and the network. to_date gives
     * midnight and the comparison is equality, so a start_date stored with a time of day does not
     * match.
     */
    public static final String levByteSelect =
            " select lar.NAME, iia.start_date from anladm.info_inst_actor iia, anladm.actor_role lar " +
                    " where 1=1 " +
                    " and iia.ACTOR_ID_DEL = lar.ACTOR_ID " +
                    " and iia.ROLE_ID_DEL = lar.ROLE_ID " +
                    " and lar.ROLE_ID = 3 " +
                    " and iia.start_date = to_date(?, 'YYYY-MM-DD') " +
                    "and iia.installation_id = ? " +
                    "and iia.network = ?";

    /**
     * Placeholders are measurand id and a YYYY-MM-DD date. The >= comparison against midnight
     * includes 'S' readings taken at any time on that day itself.
     */
    public static final String selfReadingExistsAfterDateSelect =
            " select m.read_dt from matvadm.meter_reading_vw m where id_measurand = ? and m.ID_READING_TYPE = 'S' " +
                    "and m.read_dt >= to_date(?,'YYYY-MM-DD')";

    /**
     * Placeholders are 1 installation id and 2 the self_reading value, and a row exists only when
     * the stored flag equals the value passed.
     */
    public static final String selfReadStatus =
            " SELECT avl_export.installation_id" +
                    "    FROM anladm.avl_export avl_export" +
                    "   WHERE 1=1" +
                    "   and avl_export.installation_id = ?" +
                    "   and avl_export.self_reading = ?";

    /**
     * All four placeholders take the same date D. A facility is returned when it has no 'S'
     * reading strictly between D-11 months and D but at least one strictly between D-23 months and
     * D-11 months. It must also be of measurand type M in net area NHA. A reading dated exactly
     * D-11 months falls in neither window.
     */
    public static final String reliableCustomerScardSelect =
            " select distinct mv.id_facility from matvadm.measurand_vw mv where 1=1 " +
                    "and NOT exists " +
                    " (  " +
                    " select rv2.read_dt " +
                    "   from matvadm.meter_reading_vw rv2 " +
                    "   where rv2.id_measurand = mv.id_measurand" +
                    "   and rv2.read_dt < to_date(?,'YYYY-MM-DD')" +
                    "   and rv2.read_dt > add_months(to_date(?,'YYYY-MM-DD'),-11)" +
                    "   and rv2.id_reading_type = 'S' " +
                    ")  " +
                    "and EXISTS " +
                    "(  " +
                    " select rv3.read_dt " +
                    "   from matvadm.meter_reading_vw rv3 " +
                    "   where rv3.id_measurand = mv.id_measurand" +
                    "   and rv3.read_dt < add_months(to_date(?,'YYYY-MM-DD'),-11)" +
                    "   and rv3.read_dt > add_months(to_date(?,'YYYY-MM-DD'),-23)" +
                    "   and rv3.id_reading_type = 'S' " +
                    ")  " +
                    "and mv.id_measurand_type = 'M' and mv.id_net_area = 'NHA' ";

    /**
     * Placeholders are D, D, a month offset and the facility id. The offset goes straight into
     * ADD_MONTHS, so it must be negative to look back: with -6 the window is strictly between D
     * minus six months and D. A row comes back only when no 'S' reading lies in that window.
     */
    public static final String checkSelfReadXMonthsBackFromDateSql =
            " select distinct mv.id_facility from matvadm.measurand_vw mv where 1=1 " +
                    "and NOT exists " +
                    " (  " +
                    " select rv2.read_dt " +
                    "   from matvadm.meter_reading_vw rv2 " +
                    "   where rv2.id_measurand = mv.id_measurand" +
                    "   and rv2.read_dt < to_date(?,'YYYY-MM-DD')" +
                    "   and rv2.read_dt > add_months(to_date(?,'YYYY-MM-DD'), ?)" +
                    "   and rv2.id_reading_type = 'S' " +
                    ")  " +
                    "and mv.id_measurand_type = 'M' and mv.id_facility = ? ";

    /**
     * Same placeholders and window as checkSelfReadXMonthsBackFromDateSql, but a row comes back
     * when at least one reading of any of the three listed types lies in the window.
     */
    public static final String isReadInXMonths =
            " select distinct mv.id_facility from matvadm.measurand_vw mv where 1=1 and exists " +
                    " (  " +
                    " select rv2.read_dt " +
                    "   from matvadm.meter_reading_vw rv2 " +
                    "   where rv2.id_measurand = mv.id_measurand" +
                    "   and rv2.read_dt < to_date(?,'YYYY-MM-DD')" +
                    "   and rv2.read_dt > add_months(to_date(?,'YYYY-MM-DD'), ?)" +
                    "   and rv2.id_reading_type in ('S', 'A', '\u00c5') " +
                    ")  " +
                    "and mv.id_measurand_type = 'M' and mv.id_facility = ? ";

//----- CAB

    public static String getAddressSQL() {
        // The SQL is rebuilt on every call, so a change of active invoice system takes effect here
        // but not in the static constants. Both variants bind one customer key and return seven
        // columns in the same order, because loadCustomerWithAddress reads them by position. The
        // view user is read even when the second variant is chosen.
        String CAB_VIEW_USER = WMSConfig.getInvoiceSystemProperty().getDBViewUser();
        if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
            // The street is built from four columns joined by single spaces, and Oracle treats a
            // null column in || as empty, so missing parts leave extra spaces. Only the MAIN
            // address type is read.
            return " select c.firstname, c.lastname, c.STREETNAME || ' ' || c.STREETNO || ' ' || c.FLOORNO || ' ' || c.FLATNO, " +
                    " c.CO, c.POSTCODE, c.POSTADDRESS, trim(c.orgno) " +
                    " from " + CAB_VIEW_USER + ".view_search_customer c" +
                    " where 1=1" +
                    " and c.customer_code = ?" +
                    " and c.address_type = 'MAIN'";
        } else {
            // Here street is a single column and the key is CUSTOMER_ID rather than a customer
            // code.
            return "select firstname, lastname, street, co, postcode, postaddress, trim(orgno)  \n" +
                    "from kundadm.search_customer where CUSTOMER_ID = ?";
        }
    }

    public static String getCommunicationSQL() {
        // Both variants return communication type then value, with one row per entry. Only the CAB
        // variant limits types, using the list text from InstallationUtil spliced into the SQL,
        // and loadCustomerWithAddress keeps just three types either way.
        String CAB_VIEW_USER = WMSConfig.getInvoiceSystemProperty().getDBViewUser();
        if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
            return "select communication_type, communications from " + CAB_VIEW_USER + ".view_info_communication " +
                    "where customer_code = ? " +
                    "and communication_type in " + InstallationUtil.getValidCommunicationTypesToSQL();
        } else {
            return "SELECT ICO.COMMUNICATION_TYPE,ICO.COMMUNICATION  \n" +
                    "FROM KUNDADM.SEARCH_COMMUNICATION ICO WHERE ICO.CUSTOMER_ID = ?";
        }
    }

    /**
     * Any returned row means true. Unlike most helpers below, every exception is rethrown
     * unchanged instead of being wrapped with the installation id.
     */
    protected boolean isInCaseScardLocal(String installationId, PreparedStatement pstmt) throws Exception {
        ResultSet rs = null;

        try {

            pstmt.clearParameters();
            pstmt.setString(1, installationId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Reads the single count as a string: a missing row or a null value stays "0" and gives false,
     * and any other value gives true. Binds installation id then network, matching isInCase and
     * alreadyCreated.
     */
    protected boolean IsInCase(String installationId, String network, PreparedStatement pstmt) throws Exception {
        ResultSet rs = null;
        String count = "0";

        try {
            pstmt.clearParameters();
            pstmt.setString(1, installationId);
            pstmt.setString(2, network);
            rs = pstmt.executeQuery();

            if (rs.next())
                count = rs.getString(1) != null ? rs.getString(1) : "0";

            if (count.equals("0"))
                return false;
            else
                return true;
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * The list holds at most one case id because only the first row is read, and it is empty when
     * nothing matches. The date is bound before the id, matching caseSqlForManualReadingsGlobal.
     * The missing-id exception is not an SQLException, so it leaves the method as thrown, while
     * SQL errors are replaced by a plain Exception naming the installation.
     */
    protected Collection checkCasesForManualReadingGlobal(String installationId, String date, PreparedStatement pstmt)
            throws Exception {
        ResultSet rs = null;
        ArrayList listOfCases = new ArrayList(1);

        try {
            if (installationId == null || installationId.equals(""))
                throw new Exception("Fel uppstod då koll om s-bar anl uppfyller kriterierna för avläsning av skortskund " +
                        "Id saknades.");

            pstmt.clearParameters();
            pstmt.setString(1, date);
            pstmt.setString(2, installationId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                listOfCases.add(rs.getString(1));
            }
        } catch (SQLException sqlEx) {
            throw new Exception("Fel uppstod då koll om s-bar anl uppfyller kriterierna för avläsning av skortskund. " +
                    "Anl: " + installationId + ".");
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
        }
        return listOfCases;
    }

    /**
     * Binds installation id then network, the order caseSqlForManualReadingsNormal expects. It
     * returns the first case id found, or null when there is none. Only the installation id is
     * checked for emptiness.
     */
    protected String selfReadIsInCaseForManualReading(String installationId, String network, PreparedStatement pstmt)
            throws Exception {
        ResultSet rs = null;

        try {
            if (installationId == null || installationId.equals(""))
                throw new Exception("Fel uppstod då koll om s-bar anl uppfyller kriterierna för manuell avl. Id saknades.");

            pstmt.clearParameters();
            pstmt.setString(1, installationId);
            pstmt.setString(2, network);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                return rs.getString(1);
            } else {
                return null;
            }
        } catch (SQLException sqlEx) {
            throw new Exception("Fel uppstod då koll om s-bar anl uppfyller kriterierna för manuell avl. Anl: " + installationId + ".");

        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Binds the export date twice, then monthsBack unchanged, then the id, fitting
     * checkSelfReadXMonthsBackFromDateSql and isReadInXMonths. Used with the former, a returned
     * row, and so true, means no 'S' reading was found in the window. monthsBack must be negative,
     * as in -12, for the window to lie before the export date.
     */
    protected boolean installationSelfReadWithinMonths(String installationId, String exportDate, int monthsBack,
                                                          PreparedStatement pstmt) throws Exception {
        ResultSet rs = null;

        try {
            if (installationId == null || installationId.equals("") || exportDate == null || exportDate.equals(""))
                throw new Exception("Fel uppstod då koll om anläggning inte varit avläst inom " + monthsBack + " månader. Id eller datum saknades.");

            pstmt.clearParameters();
            pstmt.setString(1, exportDate);
            pstmt.setString(2, exportDate);
            pstmt.setInt(3, monthsBack);
            pstmt.setString(4, installationId);

            rs = pstmt.executeQuery();
            if (rs.next())
                return true;
            else
                return false;
        } catch (SQLException sqlEx) {
            throw new Exception("Fel uppstod då koll om anläggningen " + installationId +
                    " varit självavläst sedan " + monthsBack + " månader tillbaka.");
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Same binding as installationSelfReadWithinMonths. Used with isReadInXMonths, true means at
     * least one reading of the listed types exists strictly between the export date plus
     * monthsBack months and the export date.
     */
    protected boolean isReadWithinMonths(String installationId, String exportDate, int monthsBack,
                                            PreparedStatement pstmt) throws Exception {
        ResultSet rs = null;

        try {
            if (installationId == null || installationId.equals("") || exportDate == null || exportDate.equals(""))
                throw new Exception("Fel uppstod då koll om anläggning inte varit avläst inom " + monthsBack + " månader. Id eller datum saknades.");

            pstmt.clearParameters();
            pstmt.setString(1, exportDate);
            pstmt.setString(2, exportDate);
            pstmt.setInt(3, monthsBack);
            pstmt.setString(4, installationId);

            rs = pstmt.executeQuery();
            if (rs.next())
                return true;
            else
                return false;
        } catch (SQLException sqlEx) {
            throw new Exception("Fel uppstod då koll om anläggningen " + installationId +
                    " varit självavläst sedan " + monthsBack + " månader tillbaka.");
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * The arguments arrive as (selfReadable, installationId) but are bound in the reverse order,
     * installation id first, as selfReadStatus requires. True means the stored flag equals
     * selfReadable.
     */
    protected boolean isSelfReadStatus(String selfReadable, String installationId,
                                          PreparedStatement pstmt) throws Exception {
        ResultSet rs = null;

        try {
            pstmt.clearParameters();
            pstmt.setString(1, installationId);
            pstmt.setString(2, selfReadable);

            rs = pstmt.executeQuery();

            if (rs.next())
                return true;
            else
                return false;
        } catch (SQLException sqlEx) {
            throw new Exception("Fel uppstod då koll om anläggningen " + installationId + " är självavlästningsbar=" + selfReadable);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * True once any 'S' reading on or after afterDate exists, with the date given as YYYY-MM-DD.
     * Both arguments must be non-empty or the method throws before the query runs.
     */
    protected boolean selfReadingExistsAfterDate(String measurandId, String afterDate,
                                                 PreparedStatement pstmt) throws Exception {
        ResultSet rs = null;

        try {
            if (measurandId == null || measurandId.equals("") || afterDate == null || afterDate.equals(""))
                throw new Exception("Fel uppstod då koll om mätpunkten varit självavläst efter visst datum skulle göras. Mätpunkt eller datum ej angivet.");
            pstmt.clearParameters();
            pstmt.setString(1, measurandId);
            pstmt.setString(2, afterDate);

            rs = pstmt.executeQuery();

            if (rs.next())
                return true;
            else
                return false;
        } catch (SQLException sqlEx) {
            throw new Exception("Fel uppstod då koll om mätpunkten " + measurandId + " varit självavläst efter " + afterDate + " skulle göras.");
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Fills the given VO in place and returns nothing. When no row exists the date and consumption
     * fields are left unchanged, so callers see their earlier values. The id is bound twice, for
     * the outer filter and the max subquery of annualConsumption.
     */
    protected void getLatestAnnualConsumption(CompositeExportMeasurandVO measurand, PreparedStatement pstmt)
            throws Exception {
        Statement stmt = null;
        ResultSet rs = null;

        try {
            if (measurand == null || measurand.getMeasurandId().equals("")) {
                throw new Exception("Fel uppstod då föregående förbrukning skulle hämtas för mätpunkt="
                        + (measurand == null ? null : measurand.getMeasurandId()));
            }

            pstmt.clearParameters();
            pstmt.setString(1, measurand.getMeasurandId());
            pstmt.setString(2, measurand.getMeasurandId());
            rs = pstmt.executeQuery();

            if (rs.next()) {
                measurand.setAnnualConsumptionDate(rs.getString(1));
                measurand.setAnnualConsumption(rs.getString(2));
            }
        } catch (SQLException sqlEx) {
            throw new Exception("Fel uppstod då föregående förbrukning skulle hämtas för mätpunkt=" +
                    measurand.getMeasurandId() + " " + sqlEx.getMessage());
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Reads ten columns by position, 1 to 10, so the prepared query must list previous reading
     * date, type, reason, reading, consumption, created, created-by, constant, capacity and
     * counter number in that order. The measurand id comes from the argument, not the row. A
     * missing row becomes an SQLException, which is logged at debug level and rethrown like any
     * other SQL error.
     */
    protected CompositeExportMeasurandVO getMeasurandInfo(PreparedStatement stmt_mea, String measurandid) throws SQLException {
        ResultSet rset_mea = null;
        CompositeExportMeasurandVO measvo = null;
        int i = 0;

        try {
            stmt_mea.clearParameters();
            stmt_mea.setString(1, measurandid);
            rset_mea = stmt_mea.executeQuery();
            if (rset_mea.next()) {
                measvo = new CompositeExportMeasurandVO();
                measvo.setMeasurandId(measurandid);
                // Each increment comes before its read, so the first read uses column 1. A new
                // field needs its own increment-and-read pair at the matching column position.
                i++;
                measvo.setPrevMeterReadingDate(rset_mea.getString(i));
                i++;
                measvo.setPrevType(rset_mea.getString(i));
                i++;
                measvo.setPrevReason(rset_mea.getString(i));
                i++;
                measvo.setPrevMeterReading(rset_mea.getString(i));
                i++;
                measvo.setConsumption(rset_mea.getString(i));
                i++;
                measvo.setCreated(rset_mea.getString(i));
                i++;
                measvo.setCreatedBy(rset_mea.getString(i));
                i++;
                measvo.setConstant(rset_mea.getString(i));
                i++;
                measvo.setCapacity(rset_mea.getString(i));
                i++;
                measvo.setCounterno(rset_mea.getString(i));
            } else {
                throw new SQLException("OracleExportDAO.getMeasurandInfo - Could not found measurand " +
                        "for measurandid " + measurandid);
            }

            return measvo;
        } catch (SQLException e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleBaseExportDAO", true,
                    "OracleExportDAO.getMeasurandInfo" + e.getMessage());
            throw e;
        } finally {
            if (rset_mea != null) rset_mea.close();
        }
    }

    /**
     * Both statements are bound with custvo.getCustomerId(), and their column layouts match
     * getAddressSQL and getCommunicationSQL. The VO is filled in place and the same object is
     * returned. Null columns become empty strings. A missing customer row throws
     * DataNotFoundException before the communication query runs.
     */
    protected CompositeExportCustomerVO loadCustomerWithAddress(PreparedStatement pstmt_cust, PreparedStatement pstmt_adr,
                                                        CompositeExportCustomerVO custvo)
            throws Exception, DataNotFoundException {
        ResultSet rs_cust = null;
        ResultSet rs_adr = null;

        try {
            pstmt_cust.clearParameters();
            pstmt_cust.setString(1, custvo.getCustomerId());
            rs_cust = pstmt_cust.executeQuery();
            String tmpCode = "";

            if (rs_cust.next()) {
                custvo.setFirstName(rs_cust.getString(1) != null ? rs_cust.getString(1) : "");
                custvo.setLastName(rs_cust.getString(2) != null ? rs_cust.getString(2) : "");
                custvo.setStreet(rs_cust.getString(3) != null ? rs_cust.getString(3) : "");
                custvo.setCo(rs_cust.getString(4) != null ? rs_cust.getString(4) : "");

                tmpCode = rs_cust.getString(5) != null ? rs_cust.getString(5) : "";
                // A six-character code loses its fourth character: "123 45" becomes "12345". Codes
                // of any other length, including empty ones, are stored as read.
                custvo.setPostCode((tmpCode.length() == 6) ? tmpCode.substring(0, 3) + tmpCode.substring(4, 6) : tmpCode);
                custvo.setPostAdress(rs_cust.getString(6) != null ? rs_cust.getString(6) : "");
                custvo.setOrgNo(rs_cust.getString(7) != null ? rs_cust.getString(7) : "");
            } else {
                throw new DataNotFoundException("Objektet saknas.");
            }

            pstmt_adr.clearParameters();
            pstmt_adr.setString(1, custvo.getCustomerId());

            rs_adr = pstmt_adr.executeQuery();
            String com_type = null;
            String com1 = null;

            while (rs_adr.next()) {
                com_type = ((rs_adr.getString(1) != null) ? rs_adr.getString(1) : "");
                com1 = ((rs_adr.getString(2) != null) ? rs_adr.getString(2) : "");

                // The CAB check runs once per row. The converted type is compared with the same
                // three names as the other path, so a CAB row is kept only if the conversion
                // yields one of them.
                if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
                    com_type = CABConverter.getFocusCommunicationType(com_type);
                }

                // Types other than these three are ignored. If several rows share a type, the last
                // row read wins.
                if (com_type.equals("ARBETE")) {
                    custvo.setTeleWork(com1);
                } else if (com_type.equals("BOSTAD")) {
                    custvo.setTeleHome(com1);
                } else if (com_type.equals("MOBIL")) {
                    custvo.setMobile(com1);
                }
            }
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                if (rs_cust != null) rs_cust.close();
            } catch (Exception ignore) {
            }
            try {
                if (rs_adr != null) rs_adr.close();
            } catch (Exception ignore) {
            }
        }
        return custvo;
    }

    /**
     * Follows calculatedCall: slot 1 is the result and slots 8 to 12 are registered INTEGER
     * outputs, slot 3 takes a YYYY-MM-DD calc date and slot 7 a YYYY-MM-DD HH24:MI:SS timestamp. A
     * zero result means success, after which outputs 8 to 10 are copied into the VO as strings and
     * 11 and 12 are not read.
     */
    public void calculateAnnualConsumption(CompositeExportMeasurandVO measurandVO,
                                           CallableStatement cstmt, CallableStatement errorStmt)
            throws DAOException, ConstraintException {

        try {
            cstmt.clearParameters();

            cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
            cstmt.registerOutParameter(8, java.sql.Types.INTEGER);
            cstmt.registerOutParameter(9, java.sql.Types.INTEGER);
            cstmt.registerOutParameter(10, java.sql.Types.INTEGER);
            cstmt.registerOutParameter(11, java.sql.Types.INTEGER);
            cstmt.registerOutParameter(12, java.sql.Types.INTEGER);

            // The measurand id must parse as an int. Otherwise NumberFormatException reaches the
            // final catch and surfaces as the unexpected-error DAOException.
            cstmt.setInt(2, Integer.parseInt(measurandVO.getMeasurandId()));
            cstmt.setString(3, measurandVO.getCalcDate());

            // Slots 4 to 6 always receive the fixed values 1, "xdin" and "N".
            cstmt.setInt(4, 1);
            cstmt.setString(5, "xdin");
            cstmt.setString(6, "N");

            // The string must match 'YYYY-MM-DD HH24:MI:SS', or to_date in the call fails with an
            // SQLException.
            cstmt.setString(7, XDINUtil.getDateTimeAsString());

            cstmt.execute();

            int result = cstmt.getInt(1);

            // Only a non-zero result runs the message call. The LogicException raised here is
            // caught by the first handler and rethrown as is, not wrapped in DAOException.
            if (result != 0) {
                String errorMsg = "";

                errorStmt.clearParameters();

                errorStmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                errorStmt.registerOutParameter(2, java.sql.Types.VARCHAR);

                // errorStmt gets no input binding, since slot 2 is registered as an output.
                errorStmt.execute();

                errorMsg = errorStmt.getString(1);

                throw new LogicException("Fel uppstod då årsförbrukning skulle beräknas för mätpunkt=, " + measurandVO.getMeasurandId() +
                        ", felmeddelande=" + errorMsg);
            }

            measurandVO.setCalcReading(cstmt.getString(8));
            measurandVO.setCalcMinReading(cstmt.getString(9));
            measurandVO.setCalcMaxReading(cstmt.getString(10));

        } catch (LogicException le) {
            throw le;
        } catch (SQLException sqlEx) {
            // SQL errors from either call are wrapped with the driver message, this class name and
            // the database label, and the original exception is kept as the cause.
            throw new DAOException("Ett databasfel uppstod när databasanrop gjordes för att beräkna årsförbrukning.",
                    sqlEx.getMessage(), this.getClass().getName() + ".calculateAnnualConsumption()",
                    "Mätvärdesdatabasen", sqlEx);
        } catch (Exception e) {
            // Any other failure, such as a non-numeric measurand id or a null VO, lands here with
            // the same wrapping.
            throw new DAOException("Ett oväntat fel uppstod när databasanrop gjordes för att beräkna årsförbrukning.",
                    e.getMessage(), this.getClass().getName() + ".calculateAnnualConsumption()",
                    "Mätvärdesdatabasen", e);
        }
    }
}

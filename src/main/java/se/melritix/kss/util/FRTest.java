/*
 * Runs one-off maintenance jobs over Oracle databases through plain JDBC: each static routine
 * opens its own connections, selects a set of rows and then, row by row, runs an update, insert or
 * delete on the same or a second database. The routines share no state and do not call each other,
 * and main runs only updateMaterial. No routine calls commit or rollback, so whether changes
 * persist depends on each connection's auto-commit mode, which JDBC turns on by default. Every
 * routine catches any exception, logs it through BaseLogHandler or prints its stack trace, and
 * closes its connections in a finally block.
 */
package se.melritix.kss.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Has only static methods and no fields, so each routine can be run on its own by calling it from
 * main.
 */
public class FRTest {

    /**
     * Runs the material synchronisation alone; to run another routine, change this call.
     */
    public static void main(String[] args) {
        updateMaterial();

    }

    /**
     * Fills the missing case_date of cases of one type and status. It takes the installation id
     * and network of each case from the case database and reads the installation's active_date
     * from the installation database. It then writes that value back into case_info, passing it as
     * text that to_date parses with a date-and-time mask. For each case row the method does one
     * lookup and one update, each on a statement that is prepared and closed inside the loop.
     */
    public static void fixCaseDate() {
        Connection conn = null;
        Connection anl_conn = null;
        try {
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "Begin...");
            // Loads the Oracle driver class so that DriverManager can resolve the jdbc:oracle:thin
            // URLs that follow.
            Class.forName("oracle.jdbc.driver.OracleDriver");
            conn = DriverManager.getConnection("jdbc:oracle:thin:@casedb.example:1521:ARENDE", "case_user", "<CASE_DB_PASSWORD>");
            anl_conn = DriverManager.getConnection("jdbc:oracle:thin:@anldb.example:1521:ANL", "anl_user", "<ANL_DB_PASSWORD>");
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "test1");
            PreparedStatement stat = conn.prepareStatement("select case_id, installation_id, network from case_info where case_type_id = 13 and status_id = 3 and case_date is null");
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "test2");
            ResultSet rs = stat.executeQuery();
            String caseId = null;
            // Updates run on conn while rs on the same connection is still open. Each pass handles
            // one case independently, so a failure stops the run at that case and leaves earlier
            // updates as executed.
            while (rs.next()) {
                caseId = rs.getString(1);
                String installationId = rs.getString(2);
                String network = rs.getString(3);
                BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "test3");
                PreparedStatement stat2 = anl_conn.prepareStatement("select active_date from anladm.info_installation where installation_id = ? and network = ? ");
                stat2.setString(1, installationId);
                stat2.setString(2, network);
                ResultSet rs2 = stat2.executeQuery();
                BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "test4");
                
                String caseDate = null;
                
                // Only the first matching installation row is used. With no match caseDate stays
                // null, and the update binds null, which to_date turns into a null case_date.
                if (rs2.next()) {
                    caseDate = rs2.getString(1);
                }
                rs2.close();
                stat2.close();
                BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "test5");
                PreparedStatement stat3 = conn.prepareStatement("update case_info set case_date=to_date(?,'YYYY-MM-DD HH24:MI:SS') where case_id=?");
                stat3.setString(1, caseDate);
                stat3.setString(2, caseId);
                stat3.executeUpdate();
                BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "test6");
                stat3.close();
                BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, caseId + " : " + caseDate);
            }
            rs.close();
            stat.close();
        } catch (Exception e) {
            // If the connection never opened, conn is still null here, and the
            // NullPointerException from close in the finally block is swallowed by its empty
            // catch.
            BaseLogHandler.error("se.melritix.kss.util.FRTest", false, e);
        } finally {
            try {
                conn.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Sets PAYMENT_PLAN_TOTAL of every net improvement whose total is zero to the sum of its
     * project cost entries. Because the query is an inner join grouped by improvement, an
     * improvement with no cost entries is not selected and keeps its zero. For example, entries of
     * 100 and 250 for one improvement give a single row with sum 350, and that value is bound as
     * text in the update.
     */
    public static void pcsProjectEconomy() {
        Connection conn = null;
        int counter = 0;
        try {
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            conn = DriverManager.getConnection("jdbc:oracle:thin:@statdb.example:1521:STAT", "pcs_user", "<PCS_DB_PASSWORD>");
            PreparedStatement stat = conn.prepareStatement("select pc.net_improvement_id, sum(pc.amount) from PROJECT_COSTS_ENTRIES pc, net_improvement ni where ni.PAYMENT_PLAN_TOTAL = 0 and ni.NET_IMPROVEMENT_ID = pc.NET_IMPROVEMENT_ID group by pc.net_improvement_id");
            ResultSet rs = stat.executeQuery();
            String caseId = null;
            while (rs.next()) {
                caseId = rs.getString(1);
                String sum = rs.getString(2);
                PreparedStatement stat3 = conn.prepareStatement("update net_improvement set PAYMENT_PLAN_TOTAL = ? where NET_IMPROVEMENT_ID = ?");
                stat3.setString(1, sum);
                stat3.setString(2, caseId);
                stat3.executeUpdate();
                stat3.close();
                // Counts improvements selected, not rows actually changed by the update.
                counter++;
            }
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "counter:" + counter);
            rs.close();
            stat.close();
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.util.FRTest", false, e);
        } finally {
            try {
                conn.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Copies NAME from CATALOGUE_HEADER_TMP into CATALOGUE_HEADER, matching on both the header id
     * and the catalogue id. A temp row with no matching header changes nothing but is still
     * counted. Failures go to standard error through printStackTrace instead of the log handler.
     */
    public static void updatecatalougeHeaderName() {
        Connection conn = null;
        int counter = 0;
        try {
            System.out.println("Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            conn = DriverManager.getConnection("jdbc:oracle:thin:@statdb.example:1521:STAT", "pcs_user", "<PCS_DB_PASSWORD>");
            PreparedStatement stat = conn.prepareStatement("select CATALOGUE_HEADER_ID, CATALOGUE_ID, NAME  from CATALOGUE_HEADER_TMP ");
            ResultSet rs = stat.executeQuery();
            while (rs.next()) {
                String catalogueHeaderId = rs.getString(1);
                String catalogueId = rs.getString(2);
                String name = rs.getString(3);
                PreparedStatement stat3 = conn.prepareStatement(" update CATALOGUE_HEADER set  NAME = ? where CATALOGUE_HEADER_ID  = ? and CATALOGUE_ID = ? ");
                stat3.setString(1, name);
                stat3.setString(2, catalogueHeaderId);
                stat3.setString(3, catalogueId);
                stat3.executeUpdate();
                stat3.close();
                counter++;
            }
            System.out.println("counter:" + counter);
            rs.close();
            stat.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                conn.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Moves cases in status 1 or 2 to status 3 when they have a timestamp row with id 25 that
     * carries a date. The selection and the updates use the same connection.
     */
    public static void endCases() {
        Connection conn = null;
        int counter = 0;
        try {
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            conn = DriverManager.getConnection("jdbc:oracle:thin:@casedb.example:1521:ARENDE", "case_user", "<CASE_DB_PASSWORD>");

            PreparedStatement stat = conn.prepareStatement("select ci.case_id from case_info ci, case_timestamp ct where ci.status_id in (1,2) and ci.case_id = ct.case_id and ct.timestamp_id = 25 and ct.TIMESTAMP_DATE is not null");
            ResultSet rs = stat.executeQuery();
            String caseId = null;
            // A case with more than one qualifying timestamp row is returned once per row, and the
            // repeated update sets the same status again.
            while (rs.next()) {
                counter++;
                caseId = rs.getString(1);
                PreparedStatement stat3 = conn.prepareStatement("update case_info set status_id = 3 where case_id=?");

                stat3.setString(1, caseId);

                stat3.executeUpdate();
                stat3.close();
                BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, caseId + " : " + counter);
            }
            rs.close();
            stat.close();
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.util.FRTest", false, e);
        } finally {
            try {
                conn.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Closes open reading cases using meter data from a second database. The query selects
     * still-open cases of type 36 with reason 33 and joins each to the meter readings of its
     * facility and net area that are later than the case's timestamp 1, newest first. For the
     * newest reading of each case, the case database gets status 3, and timestamps 27 and 25 both
     * get the reading date and its creator. Reads go through conn and all writes go through
     * case_conn.
     */
    public static void endActiveReadingCases() {
        Connection conn = null;
        Connection case_conn = null;
        int counter = 0;
        String oldCaseId = "";
        try {
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            conn = DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.50:1521:DAL", "dal_user", "<DAL_DB_PASSWORD>");
            case_conn = DriverManager.getConnection("jdbc:oracle:thin:@casedb.example:1521:ARENDE", "case_user", "<CASE_DB_PASSWORD>");

            // to_char gives the read date as YYYY-MM-DD text, matching the to_date mask used in
            // the later updates. The order by clause is what makes the per-case skip below pick
            // the newest reading.
            PreparedStatement stat = conn.prepareStatement(
                "select ci.case_id, to_char(mr.read_dt,'YYYY-MM-DD'), mr.created_by from daladm.wh_case_info ci, "
                    + "daladm.wh_case_timestamp ct," + "daladm.wh_mea_METER_READING mr," + "daladm.wh_mea_MEASURand mm " + " where ci.case_type_id  in (36) and "
                    + "ci.status_id in (1,2) and " + "ci.case_reason_id = 33 and " + "ci.installation_id = mm.id_facility and "
                    + "ci.network = mm.id_net_area and " + "mm.id_measurand = mr.id_measurand and " + "mr.id_reading_type in ('A','S','\u00c5') and "
                    + "ci.case_id = ct.case_id and " + "ct.timestamp_id = 1 and " + "ct.timestamp_date < mr.READ_DT "
                    + "order by ci.case_id, mr.read_dt desc ");

            ResultSet rs = stat.executeQuery();
            String caseId = null;
            while (rs.next()) {
                // counter counts every reading row, including the ones skipped, so the logged
                // number can exceed the number of cases closed.
                counter++;
                caseId = rs.getString(1);
                String readDt = rs.getString(2);
                String createdBy = rs.getString(3);

                // rows are ordered by case and newest reading first, so only the first row per case is used
                if (oldCaseId.equals("") || !oldCaseId.equals(caseId)) {

                    PreparedStatement stat3 = case_conn.prepareStatement("update case_info set status_id = 3 where case_id=?");

                    PreparedStatement stat4 = case_conn.prepareStatement(
                        "update case_timestamp set timestamp_date = to_date(?,'YYYY-MM-DD'), " + "timestamp_sign = ? where case_id = ? and timestamp_id = 27 ");

                    PreparedStatement stat5 = case_conn.prepareStatement(
                        "update case_timestamp set timestamp_date = to_date(?,'YYYY-MM-DD'), " + "timestamp_sign = ? where case_id = ? and timestamp_id = 25 ");

                    stat3.setString(1, caseId);
                    stat3.executeUpdate();
                    stat3.close();

                    stat4.setString(1, readDt);
                    // A null or empty creator is written as the sign "batch".
                    if (createdBy != null && !createdBy.equals("")) {
                        stat4.setString(2, createdBy);
                    } else {
                        stat4.setString(2, "batch");
                    }
                    stat4.setString(3, caseId);

                    stat4.executeUpdate();
                    stat4.close();

                    stat5.setString(1, readDt);
                    // Uses the same fallback as for timestamp 27, so both timestamps end up with
                    // the same sign.
                    if (createdBy != null && !createdBy.equals("")) {
                        stat5.setString(2, createdBy);
                    } else {
                        stat5.setString(2, "batch");
                    }
                    stat5.setString(3, caseId);

                    stat5.executeUpdate();
                    stat5.close();
                    System.out.println(caseId + " : " + counter);
                    BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, caseId + " : " + counter);
                }
                // Updated for every row, including skipped ones, so the check above always
                // compares with the row just before.
                oldCaseId = caseId;
            }
            rs.close();
            stat.close();
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.util.FRTest", false, e);
        } finally {
            try {
                conn.close();
            } catch (Exception e1) {
            }
            // Each close has its own try, so a failure closing the first connection does not stop
            // the second from being closed.
            try {
                case_conn.close();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * For closed cases of types 36 and 37 whose timestamp 25 has no date but whose timestamp 27
     * has one, copies the date and sign of 27 into 25. The date goes out through to_char and comes
     * back through to_date with the same YYYY-MM-DD mask, so any time of day is dropped. A null or
     * empty sign becomes "batch".
     */
    public static void setFinalTimeStamp() {
        Connection case_conn = null;
        int counter = 0;
        try {
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            case_conn = DriverManager.getConnection("jdbc:oracle:thin:@casedb.example:1521:ARENDE", "case_user", "<CASE_DB_PASSWORD>");

            PreparedStatement stat = case_conn.prepareStatement(
                "select ci.case_id, to_char(ct2.TIMESTAMP_DATE,'YYYY-MM-DD')," + " ct2.TIMESTAMP_SIGN from case_info ci, case_timestamp ct, case_timestamp ct2 "
                    + "where ci.case_type_id in (36,37) and ci.status_id = 3 and" + " ci.CASE_ID = ct.CASE_ID and ct.TIMESTAMP_ID = 25 and"
                    + " ct.TIMESTAMP_DATE is null and ci.CASE_ID = ct2.CASE_ID and"
                    + " ct2.TIMESTAMP_ID = 27 and" + " ct2.TIMESTAMP_DATE is not null");

            ResultSet rs = stat.executeQuery();
            String caseId = null;
            while (rs.next()) {
                counter++;
                caseId = rs.getString(1);
                String readDt = rs.getString(2);
                String createdBy = rs.getString(3);

                PreparedStatement stat4 = case_conn.prepareStatement(
                    "update case_timestamp set timestamp_date = to_date(?,'YYYY-MM-DD'), " + " timestamp_sign = ? where case_id = ? and timestamp_id = 25 ");
                stat4.setString(1, readDt);
                if (createdBy != null && !createdBy.equals("")) {
                    stat4.setString(2, createdBy);
                } else {
                    stat4.setString(2, "batch");
                }
                stat4.setString(3, caseId);

                stat4.executeUpdate();
                stat4.close();

                BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, caseId + " : " + counter);
            }
            rs.close();
            stat.close();

        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.util.FRTest", false, e);
        } finally {
            try {
                case_conn.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Gives open type-60 cases without case_info the case_info of their parent case, but only when
     * the parent is also open and has case_info itself. Because the selection requires a null
     * case_info, a case that has been filled is not selected again on a later run.
     */
    public static void updateCaseInfoAtWorkOrder() {
        Connection case_conn = null;
        int counter = 0;
        try {
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            case_conn = DriverManager.getConnection("jdbc:oracle:thin:@casedb.example:1521:ARENDE", "case_user", "<CASE_DB_PASSWORD>");

            PreparedStatement stat = case_conn.prepareStatement(
                "select ci.case_id, ci.parent_case_id, ci2.case_info  from case_info ci, case_info ci2 " + " where ci.case_type_id = 60 "
                    + " and ci.case_info is null " + " and ci.status_id in (1,2) " + " and ci.parent_case_id = ci2.case_id "
                    + " and ci2.case_info is not null " + " and ci2.status_id in (1,2)");
            ResultSet rs = stat.executeQuery();
            String caseId = null;
            while (rs.next()) {
                counter++;
                caseId = rs.getString(1);
                // The parent id is read and discarded; the update only needs the child id and the
                // parent's text.
                rs.getString(2);
                String info = rs.getString(3);

                PreparedStatement stat4 = case_conn.prepareStatement("update case_info set case_info = ? " + " where case_id = ? ");
                stat4.setString(1, info);
                stat4.setString(2, caseId);

                stat4.executeUpdate();
                stat4.close();

                BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, caseId + " : " + counter);
            }
            rs.close();
            stat.close();

        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.util.FRTest", false, e);
        } finally {
            try {
                case_conn.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Adds an undated timestamp row with id 74 to each case of type 14 in status 1, 2 or 3 that
     * does not yet have one. The not-in subquery and distinct together give one insert per case,
     * so a second run inserts nothing for cases handled before.
     */
    public static void insertIntoCaseTimestamp() {
        Connection case_conn = null;
        int counter = 0;
        try {
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            case_conn = DriverManager.getConnection("jdbc:oracle:thin:@testcasedb.example:1521:TARENDE", "case_user", "<CASE_DB_PASSWORD>");

            PreparedStatement stat = case_conn.prepareStatement(
                "select distinct ci.case_id  from case_info ci "
                    + "where ci.status_id in (1,2,3) and ci.case_type_id in (14) and ci.case_id not in "
                    + "(select ct.case_id from case_timestamp ct where ct.case_id = ci.case_id and  ct.timestamp_id = 74)");

            ResultSet rs = stat.executeQuery();
            String caseId = null;
            while (rs.next()) {
                counter++;
                caseId = rs.getString(1);

                PreparedStatement stat4 = case_conn.prepareStatement("insert into case_timestamp (case_id, timestamp_id) values " + " (?,74) ");
                stat4.setString(1, caseId);

                stat4.executeUpdate();
                stat4.close();

                BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, caseId + " : " + counter);
            }
            rs.close();
            stat.close();

        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.util.FRTest", false, e);
        } finally {
            try {
                case_conn.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Creates cases from rows of CASE_INTERRUPTION_TMP that have no change value. The select draws
     * a new case id from CASE_SEQ for each row fetched. Each row then needs a district and
     * network, looked up from the installation database by installation and concession area. Next
     * comes a case_info row with type 50 and status 3, and last a case_interruption row with
     * start, end and concession area. Nothing here writes to change, so a later run selects the
     * same rows again and creates new cases for them.
     */
    public static void createInterruptionCases() {
        Connection case_conn = null;
        Connection inst_conn = null;
        int counter = 0;
        String parent_case_id = null;
        try {
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            case_conn = DriverManager.getConnection("jdbc:oracle:thin:@casedb.example:1521:ARENDE", "case_user", "<CASE_DB_PASSWORD>");
            inst_conn = DriverManager.getConnection("jdbc:oracle:thin:@anldb.example:1521:ANL", "anl_user", "<ANL_DB_PASSWORD>");

            PreparedStatement stat = case_conn.prepareStatement(
                "select CASE_SEQ.nextval, INSTALLATIONID,  CUSTOMERID, INTERRUPTION_START, INTERRUPTION_END, CASEINFO, CONCESSION_AREA " + " from arendeadm.CASE_INTERRUPTION_TMP "
                    + " where change is null ");

            ResultSet rs = stat.executeQuery();
            String caseId = null;
            String installation_id = null;
            String districtid = null;
            String network = null;
            String customerid = null;
            String interruptionstart = null;
            String interruptionend = null;
            String caseinfo = null;
            String concessionarea = null;

            while (rs.next()) {
                counter++;
                caseId = rs.getString(1);
                installation_id = rs.getString(2);
                customerid = rs.getString(3);
                interruptionstart = rs.getString(4);
                interruptionend = rs.getString(5);
                caseinfo = rs.getString(6);
                concessionarea = rs.getString(7);
                // the first created case becomes the parent of all the others
                if (counter == 1) {
                    // Set before the insert, so the first case names itself as parent. If the
                    // sequence yields 900, 901 and 902, all three rows get PARENT_CASE_ID 900.
                    parent_case_id = caseId;
                }

                PreparedStatement stat4 = inst_conn.prepareStatement(
                    "select iip.DISTRICT, ii.NETWORK " + "from anladm.INFO_INSTALLATION_PARISH iip, anladm.INFO_INSTALLATION ii where" + " ii.INSTALLATION_ID = ? and ii.CONCESSION_AREA = ? and"
                        + " ii.COUNTY = iip.COUNTY and ii.MUNICIPALITY = iip.MUNICIPALITY and ii.PARISH = iip.PARISH");

                stat4.setString(1, installation_id);
                stat4.setString(2, concessionarea);

                ResultSet rs1 = stat4.executeQuery();
                // When the parish lookup finds no row, districtid and network stay null, because
                // they are reset for every row. Only the first row of the lookup is used.
                districtid = null;
                network = null;
                if (rs1.next()) {
                    districtid = rs1.getString(1);
                    network = rs1.getString(2);
                }
                rs1.close();
                stat4.close();

                // District and network are bound even when null, which happens when the parish
                // lookup found nothing.
                PreparedStatement stat3 = case_conn.prepareStatement(
                    "insert into arendeadm.case_info (CASE_ID, PARENT_CASE_ID, " + " CASE_TYPE_ID, CUSTOMER_ID, STATUS_ID, DISTRICT_ID, INSTALLATION_ID, NETWORK, CASE_INFO)"
                        + " values " + " (?,?,?,?,?,?,?,?,?) ");
                stat3.setString(1, caseId);
                stat3.setString(2, parent_case_id);
                stat3.setString(3, "50");
                stat3.setString(4, customerid);
                stat3.setString(5, "3");
                stat3.setString(6, districtid);
                stat3.setString(7, installation_id);
                stat3.setString(8, network);
                stat3.setString(9, caseinfo);

                stat3.executeUpdate();
                stat3.close();

                PreparedStatement stat5 = case_conn.prepareStatement(
                    "insert into arendeadm.case_interruption ( " + " CASE_ID, INTERRUPTION_START, INTERRUPTION_END, CONCESSION_AREA )"
                        + " values " + " (?,to_date(?,'YYYY-MM-DD hh24:mi'),to_date(?,'YYYY-MM-DD hh24:mi'),?) ");

                // Keeps the first 16 characters, which for text laid out as year-month-day
                // hours:minutes:seconds drops the seconds, so it fits the hh24:mi mask. A null
                // value or one shorter than 16 characters throws here, after this row's case_info
                // insert has already run, so that case gets no interruption row.
                interruptionstart = interruptionstart.substring(0, 16);
                interruptionend = interruptionend.substring(0, 16);

                stat5.setString(1, caseId);
                stat5.setString(2, interruptionstart);
                stat5.setString(3, interruptionend);
                stat5.setString(4, concessionarea);

                stat5.executeUpdate();
                stat5.close();

                BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, caseId + " : " + counter);
            }
            rs.close();
            stat.close();

        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.util.FRTest", false, e);
        } finally {
            try {
                case_conn.close();
            } catch (Exception e1) {
            }
            try {
                inst_conn.close();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * For each net improvement whose GARANTIBES_SEN timestamp has a user name, copies that user
     * and its register_date to the GARANTIBES_GOD timestamp of the same improvement. The update
     * only touches a target that has no user yet, so earlier values are kept and a rerun changes
     * nothing already filled. register_date travels as text from getString and is converted back
     * by the database.
     */
    public static void updateTimestamp() {
        Connection conn = null;
        int counter = 0;
        try {
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            conn = DriverManager.getConnection("jdbc:oracle:thin:@statdb.example:1521:STAT", "pcs_user", "<PCS_DB_PASSWORD>");
            PreparedStatement stat = conn.prepareStatement(
                "select ni.acs_user_name, register_date, ni.NET_IMPROVEMENT_ID "
                    + "from net_improvement_timestamp ni where ni.timestamp_id  = 'GARANTIBES_SEN' and ni.acs_user_name is not null  ");
            ResultSet rs = stat.executeQuery();
            while (rs.next()) {

                String acsUser = rs.getString(1);
                String registerDate = rs.getString(2);
                String id = rs.getString(3);

                PreparedStatement stat3 = conn.prepareStatement(
                    "UPDATE net_improvement_timestamp SET acs_user_name = ?, " + " register_date = ? where NET_IMPROVEMENT_ID = ? "
                        + "and TIMESTAMP_ID = 'GARANTIBES_GOD'  and acs_user_name is null ");

                stat3.setString(1, acsUser);
                stat3.setString(2, registerDate);
                stat3.setString(3, id);

                stat3.executeUpdate();
                stat3.close();
                // Counts source rows, whether or not the update found a target.
                counter++;

            }
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "counter:" + counter);
            rs.close();
            stat.close();
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.util.FRTest", false, e);
        } finally {
            try {
                conn.close();
            } catch (Exception e1) {
            }
        }

    }

    /**
     * Pairs every handling group in districts 54, 55 and 56 with the district-29 group of the same
     * case type, then copies the old group's users into the new group. The ids are concatenated
     * into the SQL text, so a new statement is prepared for each pair.
     */
    public static void replaceDistrict1() {
        Connection case_conn = null;
        int counter = 0;
        try {
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            case_conn = DriverManager.getConnection("jdbc:oracle:thin:@testcasedb.example:1521:TARENDE", "case_user", "<CASE_DB_PASSWORD>");

            PreparedStatement stat = case_conn.prepareStatement(
                "select hg1.CASE_TYPE_ID, hg1.DISTRICT_ID, hg1.HANDLING_GROUP_ID, hg2.HANDLING_GROUP_ID "
                    + " from arendeadm.HANDLING_GROUP hg1, arendeadm.HANDLING_GROUP hg2 " + "  where hg1.district_id in (54,55,56) and hg1.CASE_TYPE_ID = hg2.CASE_TYPE_ID "
                    + " and hg2.DISTRICT_ID = 29 ");

            ResultSet rs = stat.executeQuery();

            String handlingGroupId = null;
            String oldHandlingGroupId = null;

            while (rs.next()) {
                counter++;
                // Case type and district are read but not used; only the two group ids feed the
                // insert.
                rs.getString(1);
                rs.getString(2);
                oldHandlingGroupId = rs.getString(3);
                handlingGroupId = rs.getString(4);

                // copies the users of the old handling group that are not yet in the new one
                PreparedStatement stat4 = case_conn.prepareStatement(
                    "insert into USER_HANDLING_GROUP  (HANDLING_GROUP_ID, SORT_ORDER, USER_ID) " + " (select " + handlingGroupId + ", "
                        + " (select max(sort_order)+1 from USER_HANDLING_GROUP where handling_group_id = " + handlingGroupId + "), " + " user_id from USER_HANDLING_GROUP "
                        + "where handling_group_id = " + oldHandlingGroupId + " " + " and  user_id not in " + "(select user_id from USER_HANDLING_GROUP "
                        + "where handling_group_id = " + handlingGroupId + " )) ");
                stat4.executeUpdate();

                stat4.close();
            }
            rs.close();
            stat.close();

        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.util.FRTest", false, e);
        } finally {
            try {
                case_conn.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Creates district 66 as a copy of district 26. For each case type with a handling group in
     * district 26, it inserts a district-66 handling group whose id is the current maximum id plus
     * one. It then copies, with their sort order, the users of the district-26 groups of that case
     * type into the new group. The three statements are prepared once and reused with
     * clearParameters.
     */
    public static void createNewDistrict() {
        Connection case_conn = null;
        try {
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            case_conn = DriverManager.getConnection("jdbc:oracle:thin:@casedb.example:1521:ARENDE", "case_user", "<CASE_DB_PASSWORD>");

            PreparedStatement stat = case_conn.prepareStatement("select hg1.CASE_TYPE_ID " + " from arendeadm.HANDLING_GROUP hg1 " + " where hg1.district_id in (26) ");

            PreparedStatement stat2 = case_conn.prepareStatement(
                "insert into arendeadm.HANDLING_GROUP " + " (CASE_TYPE_ID, DISTRICT_ID, HANDLING_GROUP_ID) " + " (select ?,66,max(HANDLING_GROUP_ID)+1 from  arendeadm.HANDLING_GROUP )");

            PreparedStatement stat4 = case_conn.prepareStatement(
                " insert into USER_HANDLING_GROUP (HANDLING_GROUP_ID, USER_ID, SORT_ORDER)"
                    + " (select distinct hg.HANDLING_GROUP_ID, uhg.USER_ID, uhg.SORT_ORDER " + " from USER_HANDLING_GROUP uhg, HANDLING_GROUP hg"
                    + " where uhg.handling_group_id in " + " (select HANDLING_GROUP_ID " + "from HANDLING_GROUP " + "where district_id = 26 " + "and case_type_id = ?)"
                    + " and hg.DISTRICT_ID = 66" + " and hg.CASE_TYPE_ID = ?) ");

            ResultSet rs = stat.executeQuery();
            while (rs.next()) {
                String caseTypeId = rs.getString(1);
                // Must run before the user copy, because that insert finds its target by joining
                // on district 66 and the case type, which only matches once this group exists.
                stat2.setString(1, caseTypeId);
                stat2.executeUpdate();
                stat2.clearParameters();

                stat4.setString(1, caseTypeId);
                stat4.setString(2, caseTypeId);
                stat4.executeUpdate();
                stat4.clearParameters();
            }
            rs.close();
            stat.close();
            stat2.close();
            stat4.close();

        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.util.FRTest", false, e);
        } finally {
            try {
                case_conn.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Resets the district of cases in districts 26 and 66 whose timestamp 1 falls strictly inside
     * a fixed range. For each case it looks up the district of its installation's parish in the
     * installation database. The range bounds are text literals, so Oracle converts them with the
     * session's date format.
     */
    public static void updateDistrict() {
        Connection case_conn = null;
        Connection inst_conn = null;
        ResultSet rs2 = null;
        try {
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            case_conn = DriverManager.getConnection("jdbc:oracle:thin:@casedb.example:1521:ARENDE", "case_user", "<CASE_DB_PASSWORD>");
            inst_conn = DriverManager.getConnection("jdbc:oracle:thin:@anldb.example:1521:ANL", "anl_user", "<ANL_DB_PASSWORD>");
            PreparedStatement stat = case_conn.prepareStatement(
                "select ci.case_id, ci.installation_id, ci.network from arendeadm.case_info ci, case_timestamp ct "
                    + "where ci.case_id = ct.case_id and ci.DISTRICT_ID in (26,66) and ct.timestamp_id = 1 and ct.TIMESTAMP_DATE > '2005-07-03' and ct.TIMESTAMP_DATE < '2005-07-09' ");

            PreparedStatement stat2 = inst_conn.prepareStatement(
                "select iip.DISTRICT from anladm.INFO_INSTALLATION_PARISH iip, anladm.info_installation ii "
                    + "where ii.installation_id = ?  and ii.network = ? and ii.COUNTY = iip.COUNTY and "
                    + "ii.MUNICIPALITY = iip.MUNICIPALITY and ii.PARISH = iip.PARISH");

            PreparedStatement stat4 = case_conn.prepareStatement(" update arendeadm.case_info set district_id = ? " + " where case_id = ? ");

            ResultSet rs = stat.executeQuery();
            String caseId = null;
            String installationId = null;
            String network = null;
            String districtId = null;
            while (rs.next()) {
                caseId = rs.getString(1);
                installationId = rs.getString(2);
                network = rs.getString(3);

                stat2.setString(1, installationId);
                stat2.setString(2, network);
                rs2 = stat2.executeQuery();
                districtId = null;
                // Only the first parish row is used.
                if (rs2.next()) {
                    districtId = rs2.getString(1);
                }

                // A null or empty district leaves the case's current district unchanged.
                if (districtId != null && !districtId.equals("")) {
                    stat4.setString(1, districtId);
                    stat4.setString(2, caseId);
                    stat4.executeUpdate();
                }
                // The per-case result set is closed on every pass, so only one is open at a time
                // while stat2 is reused.
                rs2.close();
                stat2.clearParameters();
                stat4.clearParameters();
            }
            rs.close();
            stat.close();
            stat2.close();
            stat4.close();
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.util.FRTest", false, e);
        } finally {
            try {
                case_conn.close();
            } catch (Exception e1) {
            }
            try {
                inst_conn.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Copies the users of every performer group in districts 54, 55 and 56 to the same performer
     * unit and case type in district 29. The ids are spliced into the SQL text, so the statement
     * is rebuilt for each group.
     */
    public static void replaceDistrict2() {
        Connection case_conn = null;
        int counter = 0;
        try {
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            case_conn = DriverManager.getConnection("jdbc:oracle:thin:@testcasedb.example:1521:TARENDE", "case_user", "<CASE_DB_PASSWORD>");

            PreparedStatement stat = case_conn.prepareStatement(
                "select hg1.CASE_TYPE_ID, hg1.DISTRICT_ID, hg1.PERFORMER_UNIT_ID " + " from arendeadm.PERFORMER_GROUP hg1 "
                    + "  where hg1.district_id in (54,55,56) ");

            ResultSet rs = stat.executeQuery();

            String perfomerId = null;
            String caseTypeId = null;
            String districtId = null;

            while (rs.next()) {
                counter++;
                caseTypeId = rs.getString(1);
                districtId = rs.getString(2);
                perfomerId = rs.getString(3);

                // copies the performer users of the old district to district 29 unless already present
                PreparedStatement stat4 = case_conn.prepareStatement(
                    "insert into PERFORMER_GROUP_USER " + " (PERFORMER_UNIT_ID, district_id, case_type_id, SORT_ORDER, USER_ID) " + " (select "
                        + perfomerId + ", " + " 29, "+caseTypeId+", "
                        + " (select nvl(max(sort_order)+1,1) from PERFORMER_GROUP_USER " + " where PERFORMER_UNIT_ID = " + perfomerId
                        + " and district_id = 29 and case_type_id="+caseTypeId+"), " + " user_id from PERFORMER_GROUP_USER " + "where PERFORMER_UNIT_ID = " + perfomerId + " "
                        + " and case_type_id = " +caseTypeId+" "                             
                        + " and district_id = " +districtId+" "
                        + " and  user_id not in " + "(select user_id from PERFORMER_GROUP_USER "
                        + "where PERFORMER_UNIT_ID = " + perfomerId + " " + " and district_id = 29 "+" and case_type_id = "+caseTypeId+" " +")) ");
                stat4.executeUpdate();

                stat4.close();
            }           
            rs.close();
            stat.close();

        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.util.FRTest", false, e);
        } finally {
            try {
                case_conn.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Adds a fixed set of timestamp rows to open type-36 cases above a fixed case id. Only
     * timestamp 308 is checked, so a case is picked when it lacks 308, and a case that has 308 is
     * skipped on later runs. Cases are handled from the highest id down.
     */
    public static void updateReadingCaseTimeStamp() {
        Connection case_conn = null;
        int counter = 0;
        try {
            BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            case_conn = DriverManager.getConnection("jdbc:oracle:thin:@testcasedb.example:1521:TARENDE", "case_user", "<CASE_DB_PASSWORD>");

            // timestamp ids added to every matching case
            String[] test = { "306", "308", "314", "313", "311", "307", "310", "309", "317", "312" };

            PreparedStatement stat = case_conn.prepareStatement(
                "select distinct ci.case_id  from casE_info ci " + " where ci.case_type_id = 36 and ci.status_id in (1,2) "
                    + " and ci.case_id not in " + " (select casE_id from case_timestamp " + "where timestamp_id = 308 " + "group by case_id) "
                    + " and ci.case_id > 2200781 " + " group by ci.case_id order by ci.case_id desc ");

            // Prepared once and reused for every case and every timestamp id.
            PreparedStatement stat4 = case_conn.prepareStatement(" insert into case_timestamp (case_id, timestamp_id) values " + "(?, ?) ");

            ResultSet rs = stat.executeQuery();

            String caseId = null;

            while (rs.next()) {
                counter++;
                caseId = rs.getString(1);

                // One insert per array entry, in array order. With three selected cases this makes
                // thirty inserts, and a failure on any of them stops the whole run.
                for (int i = 0; i < test.length; i++) {
                    stat4.setString(1, caseId);
                    stat4.setString(2, test[i]);
                    stat4.executeUpdate();
                    stat4.clearParameters();

                }
                // counter counts cases, not inserted rows.
                BaseLogHandler.debug("se.melritix.kss.util.FRTest", true, "Klar med: " + counter + " poster.");
            }
            stat4.close();
            rs.close();
            stat.close();
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.util.FRTest", false, e);
        } finally {
            try {
                case_conn.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * For closed type-36 cases whose timestamp 25 has no date, copies date and sign from timestamp
     * 27 into timestamp 25. Unlike setFinalTimeStamp, it does not require timestamp 27 to have a
     * date, and it copies the sign unchanged. A null date in 27 is therefore written as null into
     * 25, so the case is selected again on the next run.
     */
    public static void updateReadingCaseTimeStampEnd() {
        Connection case_conn = null;
        int counter = 0;
        try {
            System.out.println("Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            case_conn = DriverManager.getConnection("jdbc:oracle:thin:@casedb.example:1521:ARENDE", "case_user", "<CASE_DB_PASSWORD>");

            PreparedStatement stat = case_conn.prepareStatement(
                "select CI.CASE_ID , to_char(ct2.TIMESTAMP_DATE,'YYYY-MM-DD'), ct2.TIMESTAMP_SIGN from case_info ci, case_timestamp ct, case_timestamp ct2 "
                    + "where ci.case_type_id = 36 and ci.status_id in (3) and " + "ci.CASE_ID = ct.CASE_ID and ct.timestamp_id = 25 and "
                    + "ci.CASE_ID = ct2.CASE_ID and ct2.timestamp_id = 27 and " + "ct.TIMESTAMP_DATE is null ");

            PreparedStatement stat4 = case_conn.prepareStatement(
                " update case_timestamp  set timestamp_date = to_date(?,'YYYY-MM-DD'),  " + "timestamp_sign = ?  where case_id = ? and timestamp_id = 25 ");

            ResultSet rs = stat.executeQuery();

            String caseId = null;
            String timestampDate = null;
            String timestampSign = null;

            while (rs.next()) {
                counter++;
                caseId = rs.getString(1);
                timestampDate = rs.getString(2);
                timestampSign = rs.getString(3);

                stat4.setString(1, timestampDate);
                stat4.setString(2, timestampSign);
                stat4.setString(3, caseId);

                stat4.executeUpdate();
                stat4.clearParameters();

                System.out.println("Klar med: " + counter + " poster.");
            }
            stat4.close();
            rs.close();
            stat.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                case_conn.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Merges CONSTRUCTION_type_TMP into construction_type, keyed on category id and type id. An
     * existing type is only set active with 'Y', whatever IS_ACTIVE says in the temp row, and its
     * names stay as they are. A missing type is inserted with its Swedish name and the temp row's
     * active flag. The lookup, update and insert statements are prepared once and reused.
     */
    public static void updateConstructionType() {
        Connection case_conn = null;
        int counter = 0;
        try {
            System.out.println("Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            case_conn = DriverManager.getConnection("jdbc:oracle:thin:@statdb.example:1521:STAT", "pcs_user", "<PCS_DB_PASSWORD>");

            PreparedStatement stat = case_conn.prepareStatement(
                "select CONSTRUCTION_CATEGORY_ID, CONSTRUCTION_TYPE_ID, "
                    + " name_en, name_sv, name_fi, name_no, IS_ACTIVE " + " from CONSTRUCTION_type_TMP ");

            PreparedStatement stat2 = case_conn.prepareStatement(
                "select *  from CONSTRUCTION_type " + "where CONSTRUCTION_CATEGORY_ID=? and CONSTRUCTION_TYPE_ID=? ");

            PreparedStatement stat4 = case_conn.prepareStatement(
                " update construction_type  set is_active = 'Y'  where  " + "CONSTRUCTION_CATEGORY_ID=? and CONSTRUCTION_TYPE_ID=? ");

            PreparedStatement stat3 = case_conn.prepareStatement(
                " insert into construction_type  (CONSTRUCTION_CATEGORY_ID, CONSTRUCTION_TYPE_ID,  " + "name_sv, IS_ACTIVE)  "
                    + "values  (?,?,?,?) ");

            ResultSet rs = stat.executeQuery();
            ResultSet rs2 = null;
            String constrcatid = null;
            String consttypeid = null;
            String namesv = null;
            String isactive = null;

            while (rs.next()) {
                counter++;
                constrcatid = rs.getString(1);
                consttypeid = rs.getString(2);
                // The English, Finnish and Norwegian names are read and discarded; only name_sv
                // reaches the insert.
                rs.getString(3);
                namesv = rs.getString(4);
                rs.getString(5);
                rs.getString(6);
                isactive = rs.getString(7);

                stat2.setString(1, constrcatid);
                stat2.setString(2, consttypeid);
                rs2 = stat2.executeQuery();

                // existing types are reactivated, new ones are inserted
                if (rs2.next()) {
                    stat4.setString(1, constrcatid);
                    stat4.setString(2, consttypeid);
                    stat4.executeUpdate();
                    stat4.clearParameters();
                } else {
                    stat3.setString(1, constrcatid);
                    stat3.setString(2, consttypeid);
                    stat3.setString(3, namesv);
                    stat3.setString(4, isactive);

                    stat3.executeUpdate();
                    stat3.clearParameters();
                }
                // Closing the lookup result before clearing parameters lets stat2 be run again for
                // the next temp row.
                rs2.close();
                stat2.clearParameters();

                System.out.println("Klar med: " + counter + " poster.");
            }
            stat4.close();
            stat3.close();
            stat2.close();
            rs.close();
            stat.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                case_conn.close();
            } catch (Exception e1) {
            }
        }

    }

    /**
     * Merges CONSTRUCTION_TMP into construction, matching on category, type, material parameter,
     * parameter value and material code. A match only gets is_active set to 'Y', and a new row
     * takes its id from construction_id_seq. The temp CONSTRUCTION_ID is therefore only printed,
     * never stored. Because a bound null never equals a column in SQL, a temp row with a null in
     * any key column always ends up inserted.
     */
    public static void updateConstruction() {
        Connection case_conn = null;
        int counter = 0;
        try {
            System.out.println("Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            case_conn = DriverManager.getConnection("jdbc:oracle:thin:@statdb.example:1521:STAT", "pcs_user", "<PCS_DB_PASSWORD>");

            PreparedStatement stat = case_conn.prepareStatement(
                "select CONSTRUCTION_ID, CONSTRUCTION_CATEGORY_ID, CONSTRUCTION_TYPE_ID, " + " MATERIAL_PARAM_ID, PARAM_VALUE, MATERIAL_CODE, QUANTITY, IS_ACTIVE "
                    + " from CONSTRUCTION_TMP order by CONSTRUCTION_ID");

            PreparedStatement stat2 = case_conn.prepareStatement(
                "select CONSTRUCTION_ID  from CONSTRUCTION where "
                    + "CONSTRUCTION_CATEGORY_ID=? and CONSTRUCTION_TYPE_ID=? and  MATERIAL_PARAM_ID=? and PARAM_VALUE=? and MATERIAL_CODE=?");

            PreparedStatement stat4 = case_conn.prepareStatement(" update construction  set is_active = 'Y'  where  " + "CONSTRUCTION_ID = ? ");

            PreparedStatement stat3 = case_conn.prepareStatement(
                " insert into construction  (CONSTRUCTION_ID, CONSTRUCTION_CATEGORY_ID, CONSTRUCTION_TYPE_ID, "
                    + " MATERIAL_PARAM_ID, PARAM_VALUE, MATERIAL_CODE, QUANTITY, IS_ACTIVE)  " + "values  (construction_id_seq.nextval, ?,?,?,?,?,?,? ) ");

            ResultSet rs = stat.executeQuery();
            ResultSet rs2 = null;

            String constructionid = null;
            String constrcatid = null;
            String consttypeid = null;
            String matparaid = null;
            String paramval = null;
            String matcode = null;
            String quantity = null;
            String isactive = null;

            while (rs.next()) {
                counter++;
                constructionid = rs.getString(1);
                constrcatid = rs.getString(2);
                consttypeid = rs.getString(3);
                matparaid = rs.getString(4);
                paramval = rs.getString(5);
                matcode = rs.getString(6);
                quantity = rs.getString(7);
                isactive = rs.getString(8);

                stat2.setString(1, constrcatid);
                stat2.setString(2, consttypeid);
                stat2.setString(3, matparaid);
                stat2.setString(4, paramval);
                stat2.setString(5, matcode);

                rs2 = stat2.executeQuery();

                // existing constructions are reactivated, new ones are inserted
                if (rs2.next()) {
                    // Uses the id of the first matching construction, so when several rows match
                    // only that one is reactivated.
                    stat4.setString(1, rs2.getString(1));
                    stat4.executeUpdate();
                    stat4.clearParameters();
                } else {
                    stat3.setString(1, constrcatid);
                    stat3.setString(2, consttypeid);
                    stat3.setString(3, matparaid);
                    stat3.setString(4, paramval);
                    stat3.setString(5, matcode);
                    // Quantity and the active flag come from the temp row only on insert; a
                    // reactivated row keeps its existing quantity.
                    stat3.setString(6, quantity);
                    stat3.setString(7, isactive);

                    stat3.executeUpdate();
                    stat3.clearParameters();
                }
                rs2.close();
                stat2.clearParameters();

                System.out.println("Klar med: " + counter + " poster." + " constructionid:" + constructionid);
            }
            stat4.close();
            stat2.close();
            rs.close();
            stat.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                case_conn.close();
            } catch (Exception e1) {
            }
        }

    }

    /**
     * Merges material_TMP into material, keyed on material code, supplier id and language id. An
     * existing material only gets is_active set to 'Y', so its name, unit, price and other columns
     * are not refreshed from the temp table. A new material is inserted with all nine temp
     * columns. As with constructions, a null in any key column never matches, so that temp row is
     * inserted.
     */
    public static void updateMaterial() {
        Connection case_conn = null;
        int counter = 0;
        try {
            System.out.println("Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            case_conn = DriverManager.getConnection("jdbc:oracle:thin:@statdb.example:1521:STAT", "pcs_user", "<PCS_DB_PASSWORD>");

            PreparedStatement stat = case_conn.prepareStatement(
                "select MATERIAL_CODE, NAME, UNIT, PRICE, SUPPLIER_ID, IS_ACTIVE, " + " PREFERRED_SUPPLIER, LANGUAGE_ID, SPECIAL_ADDRESS "
                    + " from material_TMP ");

            PreparedStatement stat2 = case_conn.prepareStatement(
                "select *  from material " + "where material_code=? and supplier_id=? and  " + "language_id=? ");

            PreparedStatement stat4 = case_conn.prepareStatement(
                " update material  set is_active = 'Y'  where  " + "material_code=? and supplier_id=? and language_id=?");

            PreparedStatement stat3 = case_conn
                .prepareStatement(" insert into material  (MATERIAL_CODE, NAME, UNIT, PRICE, SUPPLIER_ID, IS_ACTIVE, "
                    + "PREFERRED_SUPPLIER, LANGUAGE_ID, SPECIAL_ADDRESS)  " + "values  (?,?,?,?,?,?,?,?,? ) ");

            ResultSet rs = stat.executeQuery();
            ResultSet rs2 = null;

            String materialcode = null;
            String name = null;
            String unuit = null;
            String proce = null;
            String suppler = null;
            String is_active = null;
            String preff = null;
            String langua = null;
            String specialadr = null;

            while (rs.next()) {
                counter++;
                materialcode = rs.getString(1);
                name = rs.getString(2);
                unuit = rs.getString(3);
                proce = rs.getString(4);
                suppler = rs.getString(5);
                is_active = rs.getString(6);
                preff = rs.getString(7);
                langua = rs.getString(8);
                specialadr = rs.getString(9);

                stat2.setString(1, materialcode);
                stat2.setString(2, suppler);
                stat2.setString(3, langua);

                // Each pass runs this lookup once; the result decides between the reactivating
                // update and the insert.
                rs2 = stat2.executeQuery();

                // existing materials are reactivated, new ones are inserted
                if (rs2.next()) {
                    stat4.setString(1, materialcode);
                    stat4.setString(2, suppler);
                    stat4.setString(3, langua);
                    stat4.executeUpdate();
                    stat4.clearParameters();
                } else {
                    stat3.setString(1, materialcode);
                    stat3.setString(2, name);
                    stat3.setString(3, unuit);
                    stat3.setString(4, proce);
                    stat3.setString(5, suppler);
                    stat3.setString(6, is_active);
                    stat3.setString(7, preff);
                    stat3.setString(8, langua);
                    stat3.setString(9, specialadr);

                    stat3.executeUpdate();
                    stat3.clearParameters();
                }
                rs2.close();
                stat2.clearParameters();

                System.out.println("Klar med: " + counter + " poster.");
            }
            stat4.close();
            stat2.close();
            rs.close();
            stat.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                case_conn.close();
            } catch (Exception e1) {
            }
        }

    }

    /**
     * For cases of type 114, deletes undated timestamp rows whose timestamp id is marked hidden
     * with 'Y' for that case type in case_timestamp_connection. The delete matches only the case
     * and timestamp id, without the select's null-date condition, so any other row with the same
     * pair is removed as well. Each deleted pair is printed with a running count.
     */
    public static void updateClockError() {
        Connection case_conn = null;
        int counter = 0;
        try {
            System.out.println("Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            case_conn = DriverManager.getConnection("jdbc:oracle:thin:@casedb.example:1521:ARENDE", "case_user", "<CASE_DB_PASSWORD>");

            PreparedStatement stat = case_conn.prepareStatement(
                "select ci.case_id, ct.timestamp_id " + "from case_timestamp ct, case_info ci "
                    + "where ct.timestamp_date is null and ct.case_id = ci.case_id and ci.case_type_id = 114 and "
                    + "timestamp_id in ( " + "select ctc.timestamp_id " + "from case_timestamp_connection ctc "
                    + "where ctc.case_type_id = 114 and ctc.timestamp_hidden = 'Y' ) ");

            PreparedStatement stat4 = case_conn.prepareStatement(" delete from case_timestamp  where casE_id = ? and timestamp_id = ? ");

            ResultSet rs = stat.executeQuery();

            String caseId = null;
            String timestampId = null;

            while (rs.next()) {
                counter++;
                caseId = rs.getString(1);
                timestampId = rs.getString(2);

                stat4.setString(1, caseId);
                stat4.setString(2, timestampId);
                // Deletes run on the same connection while rs is still open. A pair that was
                // already removed by an earlier pass simply deletes nothing.
                stat4.executeUpdate();
                stat4.clearParameters();

                System.out.println("Klar med: " + counter + " poster." + caseId);
            }
            stat4.close();
            rs.close();
            stat.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                case_conn.close();
            } catch (Exception e1) {
            }
        }
    }
}

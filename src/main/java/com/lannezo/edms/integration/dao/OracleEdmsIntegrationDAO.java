/*
 * Reads measurand data from Oracle tables and views in the anladm and matvadm schemas with plain
 * JDBC. It maps rows into MeasurandData objects, InstMeasurandBeanData objects, lists of id
 * strings or single strings. Most methods work on a Connection the caller owns and close only the
 * statements and result sets they open. getLatestMeasurandInfo(String, String) and
 * getLatestEndedMeasurandInfo instead open their own "MeterDB" connection from ConnectionFactory
 * and hand it to the inherited closeSocket with the other resources. The id lists returned by
 * getLatestInstMeasurandIds and similar methods have the element shape getMeasurandInfo accepts,
 * so ids found in one place can be expanded into detail rows from the other.
 */
package com.lannezo.edms.integration.dao;

import com.lannezo.edms.integration.data.MeasurandData;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Has no fields, so each call depends only on its arguments and the database; one instance can
 * serve many callers as long as each passes its own connection.
 */
public class OracleEdmsIntegrationDAO extends BaseDAO implements EdmsIntegrationDAO {

    /**
     * Returns the MEASURAND_ID of every row for the installation and network that carries that
     * pair's latest start_date, as Strings in result-set order; several ids come back when several
     * rows share that date, and an unknown pair gives an empty list, never null.
     */
    public Collection getLatestInstMeasurandIds(String installationId, String network, Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.createStatement();

            StringBuffer sql = new StringBuffer();
            sql.append("select MEASURAND_ID ");
            sql.append("from anladm.info_inst_measurand im ");
            sql.append("where installation_id = ? ");
            sql.append("and network = ? ");
            // The max start_date is taken over the rows of the installation in the same network,
            // so newer rows of other networks do not hide those of the requested network.
            sql.append("and start_date = (select max(start_date) from anladm.info_inst_measurand where installation_id = im.installation_id and network = im.network) ");

            // Both values are bound rather than concatenated, so the two placeholders in the SQL
            // are filled in order: installation first, network second.
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, installationId);
            pstmt.setString(2, network);
            rs = pstmt.executeQuery();

            // Ids are read with getString, so a numeric column reaches the caller as text, the
            // form getMeasurandInfo later binds with setString.
            ArrayList measurandIds = new ArrayList();

            while (rs.next()) {
                measurandIds.add(rs.getString(1));
            }

            return measurandIds;

        } catch (SQLException sqlEx) {
            // SQLException is caught before Exception, so database errors and other runtime
            // failures get different messages but the same method and "InstallationDB" labels, and
            // the original exception is kept as the cause.
            throw new DAOException("An error occurred when getting measurand ids.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getLatestInstMeasurandIds()",
                    "InstallationDB",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when getting measurand ids.",
                    e.getMessage(),
                    getClass().getName() + ".getLatestInstMeasurandIds()",
                    "InstallationDB",
                    e);
        } finally {
            // Each close sits in its own try block, so a failure closing the result set cannot
            // prevent the statements from being closed; the caller's connection stays open.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Loads full detail rows from matvadm.measurand_with_detail_vw for the given ids, keeping only
     * rows whose from_dt is the latest among the listed ids of the same facility and net area; a
     * null or empty collection returns an empty list without using the connection.
     */
    public Collection getMeasurandInfo(Collection measurandIds, Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            ArrayList measurandInfos = new ArrayList();

            // The size check protects the unconditional first next() below, which would throw
            // NoSuchElementException on an empty collection.
            if ((measurandIds != null) && (measurandIds.size() > 0)) {
                Iterator measIt = measurandIds.iterator();
                stmt = conn.createStatement();

                // One bind placeholder per measurand id
                StringBuffer measIds = new StringBuffer();
                // The first element gets "(?" and each further element ", ?", so three ids give
                // "(?, ?, ?)"; only the count matters here, the values are bound later.
                measIt.next();
                measIds.append("(?");

                while (measIt.hasNext()) {
                    measIt.next();
                    measIds.append(", ?");
                }
                measIds.append(")");

                StringBuffer sql = new StringBuffer();
                sql.append("select ID_MEASURAND, ID_METER_TIME_FRAME, NAME, ID_FACILITY, ID_NET_AREA, ");
                sql.append("FROM_DT, ID_UTILITY, IS_AGGR_FACILITY, ID_UNIT_INTERNAL, ID_MEAS_METHOD, ");
                sql.append("METHOD_NAME, ID_MEAS_SETTLEMENT, SETTLEMENT_NAME, ID_CONSMPT_PATT, METER_CONST, ");
                sql.append("NO_OF_DIGITS, ID_MEASURAND_TYPE, STOP_DT, CREATED, CREATED_BY ");
                sql.append("from matvadm.measurand_with_detail_vw mwd ");
                sql.append("where mwd.from_dt=(select max(from_dt) ");
                sql.append("from matvadm.measurand_with_detail_vw where mwd.ID_FACILITY = id_facility ");
                // The correlated subquery computes the maximum from_dt per facility and net area
                // of the outer row, restricted to the listed ids, so a newer row of an id not in
                // the list does not hide the listed ones.
                sql.append("and mwd.ID_NET_AREA=id_net_area and id_measurand in " + measIds + ") ");
                sql.append("and mwd.id_measurand in " + measIds);

                pstmt = conn.prepareStatement(sql.toString());

                // The id list appears twice in the query
                int paramIndex = 0;
                // The same placeholder list appears once in the subquery and once in the outer
                // filter, so ids are bound twice with one running index; three ids fill indexes 1
                // to 3, then 4 to 6, in the same iteration order the list was built in.
                for (int pass = 0; pass < 2; pass++) {
                    Iterator idIt = measurandIds.iterator();
                    while (idIt.hasNext()) {
                        Object id = idIt.next();
                        // A null element is bound as SQL NULL; it matches nothing in an IN list,
                        // so it only shortens the result and causes no error.
                        pstmt.setString(++paramIndex, id == null ? null : id.toString());
                    }
                }

                rs = pstmt.executeQuery();

                // Columns are read by position through a running index, so the setter order must
                // match the twenty columns of the select list exactly; adding or reordering a
                // column means changing both together.
                while (rs.next()) {
                    int index = 0;

                    MeasurandData meas = new MeasurandData();

                    // getInt returns 0 for a NULL column, so MeasurandData cannot tell a missing
                    // measurand id, consumption pattern, meter constant or digit count apart from
                    // a real zero.
                    meas.setMeasurandId(rs.getInt(++index));
                    meas.setMeterTimeFrameId(rs.getString(++index));
                    meas.setName(rs.getString(++index));
                    meas.setFacilityId(rs.getString(++index));
                    meas.setNetAreaId(rs.getString(++index));
                    meas.setFromDate(rs.getDate(++index));
                    meas.setUtilityId(rs.getString(++index));
                    meas.setAggrFacility(rs.getString(++index));
                    meas.setInternalUnitId(rs.getString(++index));
                    meas.setMeasMethodId(rs.getString(++index));
                    meas.setMethodName(rs.getString(++index));
                    meas.setMeasSettlementId(rs.getString(++index));
                    meas.setSettlementName(rs.getString(++index));
                    meas.setConusmptionPatternId(rs.getInt(++index));
                    meas.setMeterConstant(rs.getInt(++index));
                    meas.setNumberOfDigits(rs.getInt(++index));
                    meas.setMeasurandTypeId(rs.getString(++index));
                    meas.setStopDate(rs.getDate(++index));
                    meas.setCreated(rs.getDate(++index));
                    meas.setCreatedBy(rs.getString(++index));

                    measurandInfos.add(meas);
                }
            }

            return measurandInfos;

        } catch (SQLException sqlEx) {
            // Errors here are labelled "MeterDB", matching the view's schema, unlike the id
            // lookups that use "InstallationDB".
            throw new DAOException("An error occurred while getting measurand info.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getMeasurandInfo()",
                    "MeterDB",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when getting measurand info.",
                    e.getMessage(),
                    getClass().getName() + ".getMeasurandInfo()",
                    "MeterDB",
                    e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Similar query to getLatestInstMeasurandIds. It returns measurand id strings, not MeasurandData
     * objects.
     */
    public Collection getLatestMeasurandInfo(String installationId, String network, Connection conn) throws DAOException, LogicException {
        // Resources are handled the same way as in getLatestInstMeasurandIds; only the subquery
        // differs.
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.createStatement();

            StringBuffer sql = new StringBuffer();
            sql.append("select MEASURAND_ID ");
            sql.append("from anladm.info_inst_measurand im ");
            sql.append("where installation_id = ? ");
            sql.append("and network = ? ");

            // The max start_date is taken per installation across all networks.
            sql.append("and start_date = (select max(start_date) from anladm.info_inst_measurand where installation_id = im.installation_id) ");

            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, installationId);
            pstmt.setString(2, network);
            rs = pstmt.executeQuery();

            // Each element is a MEASURAND_ID String, not a MeasurandData, even though the overload
            // below with the same name returns detail objects.
            ArrayList measurandIds = new ArrayList();

            while (rs.next()) {
                measurandIds.add(rs.getString(1));
            }

            return measurandIds;

        } catch (SQLException sqlEx) {
            throw new DAOException("An error occurred when getting measurand ids.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getLatestInstMeasurandIds()",
                    "InstallationDB",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when getting measurand ids.",
                    e.getMessage(),
                    getClass().getName() + ".getLatestInstMeasurandIds()",
                    "InstallationDB",
                    e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Opens its own "MeterDB" connection, so callers pass no connection; installationId is matched
     * against ID_FACILITY and network against ID_NET_AREA, and each row at the latest from_dt of
     * an open (stop_dt null) row of that facility and area becomes a MeasurandData.
     */
    public Collection getLatestMeasurandInfo(String installationId, String network) throws DAOException, LogicException {
        ConnectionFactory connFact = null;
        Connection conn = null;
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            connFact = ConnectionFactory.getFactory();
            // The connection is created inside the try, so a failure to obtain it is wrapped in a
            // DAOException like any query error, and closeSocket still runs.
            conn = connFact.getConnection("MeterDB");
            stmt = conn.createStatement();

            StringBuffer sql = new StringBuffer();
            sql.append("select ID_MEASURAND, ID_METER_TIME_FRAME, NAME, ID_FACILITY, ID_NET_AREA, ");
            sql.append("FROM_DT, ID_UTILITY, IS_AGGR_FACILITY, ID_UNIT_INTERNAL, ID_MEAS_METHOD, ");
            sql.append("METHOD_NAME, ID_MEAS_SETTLEMENT, SETTLEMENT_NAME, ID_CONSMPT_PATT, METER_CONST, ");
            sql.append("NO_OF_DIGITS, ID_MEASURAND_TYPE, STOP_DT, CREATED, CREATED_BY ");
            sql.append("from matvadm.measurand_with_detail_vw mwd ");
            sql.append("where mwd.from_dt=(select max(from_dt) ");
            sql.append("from matvadm.measurand_with_detail_vw where mwd.ID_FACILITY = id_facility ");
            // The stop_dt filter applies only inside the subquery: it picks the date, while the
            // outer rows at that date are returned whether or not they are stopped. If no open row
            // exists, max returns NULL, the equality is never true, and the result is empty.
            sql.append("and mwd.ID_NET_AREA=id_net_area and stop_dt is null) ");
            sql.append("and mwd.ID_FACILITY = ? and mwd.ID_NET_AREA=? ");
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, installationId);
            pstmt.setString(2, network);

            rs = pstmt.executeQuery();

            int counter = 0;

            ArrayList measurandInfo = new ArrayList();

            // The mapping repeats the column order of getMeasurandInfo one for one, so a change to
            // the select list or to MeasurandData has to be made in all three detail queries.
            while (rs.next()) {
                int index = 0;

                MeasurandData meas = new MeasurandData();

                meas.setMeasurandId(rs.getInt(++index));
                meas.setMeterTimeFrameId(rs.getString(++index));
                meas.setName(rs.getString(++index));
                meas.setFacilityId(rs.getString(++index));
                meas.setNetAreaId(rs.getString(++index));
                meas.setFromDate(rs.getDate(++index));
                meas.setUtilityId(rs.getString(++index));
                meas.setAggrFacility(rs.getString(++index));
                meas.setInternalUnitId(rs.getString(++index));
                meas.setMeasMethodId(rs.getString(++index));
                meas.setMethodName(rs.getString(++index));
                meas.setMeasSettlementId(rs.getString(++index));
                meas.setSettlementName(rs.getString(++index));
                meas.setConusmptionPatternId(rs.getInt(++index));
                meas.setMeterConstant(rs.getInt(++index));
                meas.setNumberOfDigits(rs.getInt(++index));
                meas.setMeasurandTypeId(rs.getString(++index));
                meas.setStopDate(rs.getDate(++index));
                meas.setCreated(rs.getDate(++index));
                meas.setCreatedBy(rs.getString(++index));


                measurandInfo.add(meas);
            }
            return measurandInfo;
        } catch (SQLException sqlEx) {
            throw new DAOException("An error occurred while getting latest measurand info.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getLatestMeasurandInfo()",
                    "MeterDB",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when getting latest measurand info.",
                    e.getMessage(),
                    getClass().getName() + ".getLatestMeasurandInfo()",
                    "MeterDB",
                    e);
        } finally {
            // The connection this method opened goes to closeSocket together with the result set
            // and both statements, unlike the methods that leave the caller's connection open.
            closeSocket(rs, stmt, pstmt, conn);
        }
    }

    /**
     * Finds the info_inst_measurand row for installation, network and measurand that is in force
     * on the given date, meaning it started on or before that day and either ends after it or has
     * no end date; a null date means today.
     */
    public InstMeasurandBeanData searchInstMeasurandData(String installationId, String network, String measurandId, Date date, Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sDate = null;

        if (date == null) {
            date = new Date();
        }

        // The date is turned into a "yyyy-MM-dd" string and bound as text three times, so any time
        // of day in the Date is dropped and all three comparisons use the same day.
        sDate = KSSUtil.formatDateToStringByPattern(date, "yyyy-MM-dd");

        try {
            stmt = conn.createStatement();

            StringBuffer sql = new StringBuffer();

            sql.append("select INSTALLATION_ID, NETWORK, METER_START_DATE, METERNO, FUNCTION_ID, ");
            sql.append(" COUNTERNO, MEASURAND_ID, START_DATE, END_DATE, SUM_ID, ");
            // start_date <= day together with end_date > day makes the end date exclusive: a row
            // ending on the searched day no longer counts, while a row starting that day does.
            sql.append(" IMPULSE_VALUE, DEBIT_CONSTANT from anladm.info_inst_measurand iim where iim.INSTALLATION_id=? and iim.network =? and iim.measurand_id= ? and ((iim.start_date <= ? and iim.end_date > ?) ");
            sql.append(" or  (iim.start_date <=?  and iim.end_date is null))");

            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, installationId);
            pstmt.setString(2, network);
            // measurandId must hold a decimal integer; a null or non-numeric value throws
            // NumberFormatException before the query runs, and the generic catch turns it into a
            // DAOException.
            pstmt.setInt(3, Integer.parseInt(measurandId));
            pstmt.setString(4, sDate);
            pstmt.setString(5, sDate);
            pstmt.setString(6, sDate);

            rs = pstmt.executeQuery();

            int counter = 0;

            ArrayList measurandInfo = new ArrayList();
            InstMeasurandBeanData instMeasData = null;

            // Each row replaces instMeasData, so when several rows match, the last one the
            // database returns wins; with no match the method returns null rather than an empty
            // object.
            while (rs.next()) {
                int index = 0;

                instMeasData = new InstMeasurandBeanData();

                instMeasData.setImdInstallationId(rs.getString(++index));
                instMeasData.setImdNetwork(rs.getString(++index));
                instMeasData.setImdMeterStartDate(rs.getString(++index));
                instMeasData.setImdMeterNo(rs.getString(++index));
                // Numeric columns go through getInt and String.valueOf, so a NULL function id,
                // counter, sum id, impulse value or debit constant reaches the bean as "0".
                instMeasData.setImdFunctionId(String.valueOf(rs.getInt(++index)));
                instMeasData.setImdCounterNo(String.valueOf(rs.getInt(++index)));
                instMeasData.setImdMeasurandId(String.valueOf(rs.getInt(++index)));
                instMeasData.setImdStartDate(rs.getString(++index));
                instMeasData.setImdEndDate(rs.getString(++index));
                instMeasData.setImdSumId(String.valueOf(rs.getInt(++index)));
                instMeasData.setImdImpulseValue(String.valueOf(rs.getInt(++index)));
                instMeasData.setImdDebitConstant(String.valueOf(rs.getInt(++index)));
            }

            return instMeasData;

        } catch (SQLException sqlEx) {
            throw new DAOException("An error occurred .",
                    sqlEx.getMessage(),
                    getClass().getName() + ".searchInstMeasurandData()",
                    "ArendeDB",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when searching fot instMeasurand.",
                    e.getMessage(),
                    getClass().getName() + ".searchInstMeasurandData()",
                    "ArendeDB",
                    e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same mapping and connection handling as getLatestMeasurandInfo(String, String), but chooses
     * rows by their stop date: it returns rows of the facility and net area whose stop_dt equals
     * the latest stop_dt in that group.
     */
    public Collection getLatestEndedMeasurandInfo(String installationId, String network) throws DAOException, LogicException {
        ConnectionFactory connFact = null;
        Connection conn = null;
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            connFact = ConnectionFactory.getFactory();
            conn = connFact.getConnection("MeterDB");
            stmt = conn.createStatement();

            StringBuffer sql = new StringBuffer();
            sql.append("select ID_MEASURAND, ID_METER_TIME_FRAME, NAME, ID_FACILITY, ID_NET_AREA, ");
            sql.append("FROM_DT, ID_UTILITY, IS_AGGR_FACILITY, ID_UNIT_INTERNAL, ID_MEAS_METHOD, ");
            sql.append("METHOD_NAME, ID_MEAS_SETTLEMENT, SETTLEMENT_NAME, ID_CONSMPT_PATT, METER_CONST, ");
            sql.append("NO_OF_DIGITS, ID_MEASURAND_TYPE, STOP_DT, CREATED, CREATED_BY ");
            sql.append("from matvadm.measurand_with_detail_vw mwd ");
            // max ignores NULLs and NULL never equals anything, so open rows are never returned; a
            // facility and area with no stopped rows yields an empty list. Two rows stopped on the
            // same latest date are both returned.
            sql.append("where mwd.stop_dt=(select max(stop_dt) ");
            sql.append("from matvadm.measurand_with_detail_vw where mwd.ID_FACILITY = id_facility ");
            sql.append("and mwd.ID_NET_AREA=id_net_area ) ");
            sql.append("and mwd.ID_FACILITY = ? and mwd.ID_NET_AREA=? ");
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, installationId);
            pstmt.setString(2, network);

            rs = pstmt.executeQuery();

            int counter = 0;

            ArrayList measurandInfo = new ArrayList();

            while (rs.next()) {
                int index = 0;

                MeasurandData meas = new MeasurandData();

                meas.setMeasurandId(rs.getInt(++index));
                meas.setMeterTimeFrameId(rs.getString(++index));
                meas.setName(rs.getString(++index));
                meas.setFacilityId(rs.getString(++index));
                meas.setNetAreaId(rs.getString(++index));
                meas.setFromDate(rs.getDate(++index));
                meas.setUtilityId(rs.getString(++index));
                meas.setAggrFacility(rs.getString(++index));
                meas.setInternalUnitId(rs.getString(++index));
                meas.setMeasMethodId(rs.getString(++index));
                meas.setMethodName(rs.getString(++index));
                meas.setMeasSettlementId(rs.getString(++index));
                meas.setSettlementName(rs.getString(++index));
                meas.setConusmptionPatternId(rs.getInt(++index));
                meas.setMeterConstant(rs.getInt(++index));
                meas.setNumberOfDigits(rs.getInt(++index));
                meas.setMeasurandTypeId(rs.getString(++index));
                meas.setStopDate(rs.getDate(++index));
                meas.setCreated(rs.getDate(++index));
                meas.setCreatedBy(rs.getString(++index));


                measurandInfo.add(meas);
            }
            return measurandInfo;
        } catch (SQLException sqlEx) {
            throw new DAOException("An error occurred .",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getLAtestMeasurandInfo()",
                    "ArendeDB",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new ExcludeReason was about to be created.",
                    e.getMessage(),
                    getClass().getName() + ".createExcludeReason()",
                    "ArendeDB",
                    e);
        } finally {
            closeSocket(rs, stmt, pstmt, conn);
        }
    }

    /**
     * Draws the next value of the arendeadm.wms_workorder_message_id sequence through Oracle's
     * dual table and returns it as a String; each call consumes one value, even if the caller's
     * transaction later rolls back.
     */
    public String getNextFileSequence(Connection conn) throws DAOException {
        ResultSet rs = null;
        Statement stmt = null;

        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery("select arendeadm.wms_workorder_message_id.nextval from dual");
            // A sequence select returns exactly one row, so the result of next() is not checked
            // before reading column 1.
            rs.next();
            return rs.getString(1);
        } catch (Exception e) {
            // This wrapper passes empty strings for the detail, method and database labels, so
            // only the message and the cause describe the failure.
            throw new DAOException("Fel uppstod vid skapande av fil sekvens f\u00f6r EDMS",
                    "",
                    "",
                    "",
                    e);
        } finally {
            // The closes have no null checks; if createStatement or the query failed, the
            // NullPointerException from a null variable falls into the empty catch, so nothing
            // escapes finally.
            try {
                rs.close();
            } catch (Exception ignored) {
            }
            try {
                stmt.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the network of the installation's meter row that has no END_DATE, or null when no
     * open row exists; declared with ApplicationException, while the failures it wraps are thrown
     * as DAOException.
     */
    public String getNetwork(String installationId, String meterId, Connection conn) throws ApplicationException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.createStatement();

            StringBuffer sql = new StringBuffer();
            sql.append("SELECT NETWORK FROM ANLADM.INFO_INST_METER iim ");
            sql.append("WHERE iim.INSTALLATION_ID = ? ");
            sql.append("AND iim.METERNO = ? AND iim.END_DATE IS NULL ");
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, installationId);
            pstmt.setString(2, meterId);
            rs = pstmt.executeQuery();

            String network = null;

            // The loop keeps only the last row read, so when several open rows exist for the same
            // installation and meter, the one the database returns last decides the result.
            while (rs.next()) {

                network = rs.getString(1);
            }

            return network;
        } catch (SQLException sqlEx) {
            throw new DAOException("An error occurred .",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getLAtestMeasurandInfo()",
                    "ArendeDB",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new ExcludeReason was about to be created.",
                    e.getMessage(),
                    getClass().getName() + ".createExcludeReason()",
                    "ArendeDB",
                    e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the measurand ids of inst_measurand rows joined to an installation by
     * installation_key, whose meter and counter match the reading and whose validity covers the
     * reading date, as Strings.
     */
    public Collection getMeasurandIdsForInstallation(MeterReadingVO mrVO, Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.createStatement();

            StringBuffer sql = new StringBuffer();
            sql.append("select im.measurand_id from ANLADM.installation i, ANLADM.inst_measurand im ");
            sql.append("where i.ean_installation_id = ? ");
            sql.append("and i.installation_key = im.installation_key ");
            sql.append("and im.meterno = ? ");
            sql.append("and im.counterno = ? ");
            // The read date must be a "yyyy-mm-dd" string for to_date; unlike
            // searchInstMeasurandData, the end date here is inclusive, so a row ending on the
            // reading day still matches, as does an open-ended one.
            sql.append("and to_date(?, 'yyyy-mm-dd') >= im.start_date ");
            sql.append("and (im.end_date >= to_date(?, 'yyyy-mm-dd') or im.end_date is null)");

            pstmt = conn.prepareStatement(sql.toString());
            // Only the part of the installation id after its first nine characters is compared
            // with ean_installation_id: an 18-character id matches on its last nine characters. An
            // id shorter than nine characters throws StringIndexOutOfBoundsException, which the
            // generic catch wraps in a DAOException.
            pstmt.setString(1, mrVO.getInstallationId().substring(9));
            pstmt.setString(2, mrVO.getMeterNo());
            pstmt.setString(3, mrVO.getCounterNo());
            // The same reading date fills placeholders 4 and 5, the lower and upper bound checks,
            // so both compare against one day.
            pstmt.setString(4, mrVO.getReadDt());
            pstmt.setString(5, mrVO.getReadDt());

            rs = pstmt.executeQuery();

            ArrayList measurandIds = new ArrayList();

            while (rs.next()) {
                measurandIds.add(rs.getString(1));
            }

            return measurandIds;

        } catch (SQLException sqlEx) {
            // Failures are labelled "InstallationDB" like the other id lookups in anladm; the
            // statements are closed in finally and the caller's connection is left open.
            throw new DAOException("An error occurred when getting measurand ids.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getMeasurandIdsForInstallation()",
                    "InstallationDB",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when getting measurand ids.",
                    e.getMessage(),
                    getClass().getName() + ".getMeasurandIdsForInstallation()",
                    "InstallationDB",
                    e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}

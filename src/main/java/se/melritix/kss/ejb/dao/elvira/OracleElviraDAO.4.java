package se.melritix.kss.ejb.dao.elvira;

import com.lannezo.container.SimpleContainer;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/*
 * Runs database queries and updates for the Elvira case and meter reading data.
 */
public class OracleElviraDAO extends BaseDAO implements ElviraDAO {

    /**
     * Stamps timestamp 83 with the current time, but only on matching cases whose timestamp 83 is
     * still empty and whose timestamp 74 is already set. This makes the update idempotent: a
     * second call matches no rows. moveDate must be YYYY-MM-DD to equal to_char(case_date). The
     * result set is never opened here. Errors are logged and not rethrown, so the caller cannot
     * tell a failure from "no rows updated". timeStampID is not used by the statement.
     */
    public void createUpdateCaseTimeStampZ05C(String installationId, String network, String moveDate, Connection conn) {
        PreparedStatement pst = null;
        String sql = null;
        ResultSet rset = null;
        String timeStampID = "84";
        try {
            sql = "update " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                    + " set TIMESTAMP_DATE=sysdate, TIMESTAMP_SIGN='Elvira' "
                    + ", SYS_UPDATED=sysdate"
                    + " WHERE TIMESTAMP_ID = 83 "
                    + " AND CASE_ID in ("
                    + " select distinct c.case_id from arendeadm.case_info c, "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct, "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct2 "
                    + " where c.CASE_ID = ct.CASE_ID "
                    + " and c.CASE_ID = ct2.CASE_ID  "
                    + " and case_type_id in (4) "
                    + " and ct.TIMESTAMP_ID = 74 "
                    + " and ct.TIMESTAMP_DATE is not null "
                    + " and ct2.TIMESTAMP_ID = 83  "
                    + " and ct2.TIMESTAMP_DATE is null  "
                    + " and c.CASE_DATE is not null "
                    + " and c.INSTALLATION_ID = ? "
                    + " and c.NETWORK = ? "
                    + " and to_char(c.case_date,'YYYY-MM-DD') = ? "
                    + " and c.STATUS_ID = 4)";

            pst = conn.prepareStatement(sql);
            pst.setString(1, installationId);
            pst.setString(2, network);
            pst.setString(3, moveDate);
            pst.executeUpdate();
            pst.close();
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
                    + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
                // error closing ResultSet.
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception e) {
                // error closing Statement.
            }
        }
    }

    /**
     * Returns the newest timestamp date across all cases of the installation as the driver's
     * string form of the date. It returns null when nothing matches, since max over no rows yields
     * one null row, and null on error.
     */
    public String getMaxCaseDate(String installationId, String network, Connection conn) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String date = null;
        StringBuffer buff = new StringBuffer();
        try {
            buff.append("select max(ct.timestamp_date) ");
            buff.append("from arendeadm.case_info c, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct ");
            buff.append("where c.CASE_ID = ct.CASE_ID ");
            buff.append("and c.INSTALLATION_ID = ? ");
            buff.append("and c.NETWORK = ? ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, installationId);
            stmt.setString(2, network);
            rset = stmt.executeQuery();

            if (rset.next()) {
                date = rset.getString(1);
            }
            rset.close();
            stmt.close();

        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
                    + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
                // error closing ResultSet.
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                // error closing Statement.
            }
        }
        return (date);
    }

    /**
     * Returns a non-null MeterReadingVO with empty fields when no measurand row matches; returns
     * null only if the lookup fails before the VO is built. The string date must be in YYYY-MM-DD
     * form because every bound date is parsed with to_date(?,'YYYY-MM-DD').
     */
    public MeterReadingVO loadOldZ10Data(String installationId, String network, String date, Connection instConn) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        MeterReadingVO mrvo = null;
        try {
            // The MeasurandDAO is fetched inside the try, so a failure to obtain it is logged like
            // a query error and the method returns null.
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            buff.append(" select measurand_id, start_date, meterno ");
            buff.append(" from anladm.INFO_INST_MEASURAND imd, anladm.INFO_FUNCTION_COUNTER ifc, anladm.INFO_COUNTERS ic ");
            buff.append(" where imd.INSTALLATION_ID = ?");
            buff.append(" and imd.NETWORK = ?");
            // The date fills three placeholders: on-or-before for the start date, on-or-before for
            // the end date, and strictly before in the max(start_date) subquery. The subquery
            // therefore picks the last measurand started before the given day, so one that starts
            // on that day is not chosen.
            buff.append(" and to_date(imd.start_date,'YYYY-MM-DD') <= to_date(?,'YYYY-MM-DD')");
            buff.append(" and (to_date(imd.end_date,'YYYY-MM-DD') <= to_date(?,'YYYY-MM-DD')");
            buff.append(" or imd.end_date is null) ");
            buff.append(" and imd.start_date  = (select max(start_date) from anladm.info_inst_measurand  ");
            buff.append(" where to_date(start_date,'YYYY-MM-DD') <  to_date(?,'YYYY-MM-DD')");
            buff.append(" and INSTALLATION_ID = ?");
            buff.append(" and imd.NETWORK = ?)");

            stmt = instConn.prepareStatement(buff.toString());
            stmt.setString(1, installationId);
            stmt.setString(2, network);
            stmt.setString(3, date);
            stmt.setString(4, date);
            stmt.setString(5, date);
            stmt.setString(6, installationId);
            stmt.setString(7, network);
            rset = stmt.executeQuery();
            mrvo = new MeterReadingVO();
            if (rset.next()) {
                mrvo.setMeasurandId(rset.getString(1) != null ? rset.getString(1) : "");
                mrvo.setReadDt(rset.getString(2) != null ? rset.getString(2) : "");
                // The closest-reading lookup replaces mrvo, so the meter number is set after the
                // call; setting it earlier would be lost whenever a different object comes back.
                mrvo = dao.getClosestBeforeCompleteMeterReading(mrvo);
                mrvo.setMeterNo(rset.getString(3) != null ? rset.getString(3) : "");
            }
            return mrvo;
        }catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
                    + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

        }finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
                // error closing ResultSet.
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                // error closing Statement.
            }
        }
        return mrvo;
    }

    /**
     * Looks for open movement cases on the installation. The first branch joins the timestamp on
     * the case itself; the two case type 5 branches join it on the parent case.
     */
    public String getMoveMentCaseDate(String extID, String network, String date, Connection conn) {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String tmp_str = null;
        String sql = null;
        try {
            sql = "(select to_char(c.case_date,'YYYY-MM-DD') from arendeadm.case_info c, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct "
                    + "where c.case_type_id in (7,13,17,28) "
                    + "and c.INSTALLATION_ID = ? "
                    + "and c.NETWORK = ? "
                    + "and c.CASE_DATE is not null "
                    + "and c.CASE_DATE between to_date(?,'YYYY-MM-DD')-20 "
                    + " and to_date(?,'YYYY-MM-DD')+20 "
                    + "and c.STATUS_ID != 4 "
                    + "and c.CASE_ID = ct.CASE_ID "
                    + "and ct.TIMESTAMP_ID = 77 "
                    + "and ct.TIMESTAMP_DATE is null) "
                    + "UNION "
                    + "(select to_char(c.case_date,'YYYY-MM-DD') "
                    + "from arendeadm.case_info c, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct "
                    + "where c.case_type_id  = 5 "
                    + "and c.INSTALLATION_ID = ? "
                    + "and c.NETWORK = ? "
                    + "and c.CASE_DATE is not null "
                    + "and c.CASE_DATE between to_date(?,'YYYY-MM-DD')-20 "
                    + " and to_date(?,'YYYY-MM-DD')+20 "
                    + "and c.STATUS_ID != 4 "
                    + "and c.PARENT_CASE_ID = ct.CASE_ID "
                    + "and ct.TIMESTAMP_ID = 77 "
                    + "and ct.TIMESTAMP_DATE is null) "
                    + "UNION "
                    + "(select to_char(c.case_date,'YYYY-MM-DD') "
                    + "from arendeadm.case_info c, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct "
                    + "where c.CASE_TYPE_ID = 5 "
                    + "and c.INSTALLATION_ID = ? "
                    + "and c.NETWORK = ? "
                    + "and c.CASE_DATE is not null "
                    + "and c.STATUS_ID = 1 "
                    + "and c.PARENT_CASE_ID = ct.CASE_ID "
                    + "and ct.TIMESTAMP_ID = 237 "
                    + "and ct.TIMESTAMP_DATE is not null) "
                    + "order by 1 asc ";

            pst = conn.prepareStatement(sql);
            pst.setString(1, extID);
            pst.setString(2, network);
            // The date is bound twice per branch to form a window of plus or minus 20 days. For
            // 2010-03-10 that covers 2010-02-18 to 2010-03-30. The third branch has no date
            // window, so it binds only installation and network, which gives 10 placeholders in
            // total.
            pst.setString(3, date);
            pst.setString(4, date);
            pst.setString(5, extID);
            pst.setString(6, network);
            pst.setString(7, date);
            pst.setString(8, date);
            pst.setString(9, extID);
            pst.setString(10, network);
            rset = pst.executeQuery();
            // Rows come sorted ascending by date, so the loop keeps the latest matching date; an
            // empty string means no match. For example, with dates 2010-03-01 and 2010-03-15 the
            // method returns 2010-03-15.
            while (rset.next()) {
                tmp_str = rset.getString(1);
            }
            if (tmp_str == null) {
                tmp_str = "";
            }
            rset.close();
            pst.close();
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
                    + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
                // error closing ResultSet.
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception e) {
                // error closing Statement.
            }
        }
        return tmp_str;
    }

    /**
     * Returns the latest out-movement case date as YYYY-MM-DD, since the loop keeps the last of
     * the ascending rows, or an empty string when there is none or the query fails.
     */
    public String getOutMoveMentCaseDate(String extID, String network, Connection conn) {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String tmp_str = null;
        String sql = null;
        try {
            sql = " select to_char(c.case_date,'YYYY-MM-DD')  "
                    + "from arendeadm.case_info c  where c.case_type_id = 4  "
                    + "and c.INSTALLATION_ID = ?  and c.NETWORK = ?  and c.CASE_DATE is not null  "
                    + "and c.STATUS_ID != 4  order by c.case_date asc ";
            pst = conn.prepareStatement(sql);
            pst.setString(1, extID);
            pst.setString(2, network);
            rset = pst.executeQuery();
            while (rset.next()) {
                tmp_str = rset.getString(1);
            }
            if (tmp_str == null) {
                tmp_str = "";
            }
            rset.close();
            pst.close();
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
                    + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
                // error closing ResultSet.
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception e) {
                // error closing Statement.
            }
        }
        return tmp_str;
    }

    /**
     * Opens and closes its own MeterDB connection, unlike the other methods, which use the
     * caller's connection. Each row becomes a CaseBeanData whose case date holds the reading date
     * and whose case type holds the meter reason code. Null columns become empty strings. Errors
     * are logged and the rows gathered so far are returned.
     */
    public Collection getMSCONSMeterReadings(String date) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String tmp_str = null;
        CaseBeanData cbd = null;
        Vector casev = new Vector();
        StringBuffer buff = new StringBuffer();
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            buff.append(" select distinct mr.ID_FACILITY, mr.ID_NET_AREA, to_char(mr.METER_READ_DT,'YYYY-MM-DD'), mr.ID_METER_REASON ");
            buff.append(" from matvadm.METER_READING_WITH_PREV_VW mr ,matvadm.METER_READING_VW m ");
            buff.append(" where  mr.ID_METER_REASON in ('1','3','4','5','6','7')  ");
            buff.append(" and mr.ID_READING_TYPE in ('A','\u00c5','S') ");
            buff.append(" and mr.ID_MEASURAND = m.ID_MEASURAND ");
            buff.append(" and mr.METER_READ_DT = m.READ_DT  ");
            // Matches readings created on the given YYYY-MM-DD day, limited to reading dates after
            // the fixed lower bound and not in the future.
            buff.append(" and to_char(m.CREATED,'YYYY-MM-DD') = ? ");
            buff.append(" and mr.METER_READ_DT > to_date('2003-04-18','YYYY-MM-DD') ");
            buff.append(" and mr.METER_READ_DT <= sysdate ");
            buff.append(" order by 1,2,3");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, date);
            rset = stmt.executeQuery();

            while (rset.next()) {
                cbd = new CaseBeanData();

                tmp_str = rset.getString(1);
                // wasNull must be checked right after each getString, because it reports only on
                // the column read last.
                cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
                tmp_str = rset.getString(2);
                cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
                tmp_str = rset.getString(3);
                cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);
                tmp_str = rset.getString(4);
                cbd.setCaseTypeId(rset.wasNull() ? "" : tmp_str);
                casev.addElement(cbd);
            }

        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
                    + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        } finally {
            // closeSocket releases the result set, the statement and the connection opened above
            // together in one call.
            closeSocket(rset, stmt, conn);
        }
        return casev;
    }

    /**
     * Fills the measurand fields of the given VO in place and returns the same object. Rows with
     * counterno "1" set measurandId and meterNo; every other counter number sets measurandIdLL.
     * When several rows share a counter kind, the last row read wins. On any error the VO is
     * returned with whatever was set before the failure.
     */
    public MeterReadingVO getMeasurandId(MeterReadingVO mrvo, Connection conn) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String tmp_str = null;
        try {
            buff.append(" select counterno, measurand_id, meterno ");
            buff.append(" from anladm.info_inst_measurand imd ");
            buff.append(" where imd.INSTALLATION_ID = ?");
            buff.append(" and imd.NETWORK = ?");
            // Unlike loadOldZ10Data, the end date must be on or after fromDt and the subquery uses
            // <=, so a measurand starting on fromDt is the one selected.
            buff.append(" and to_date(imd.start_date,'YYYY-MM-DD') <= to_date(?,'YYYY-MM-DD')");
            buff.append(" and (to_date(imd.end_date,'YYYY-MM-DD') >= to_date(?,'YYYY-MM-DD')");
            buff.append(" or imd.end_date is null) ");
            buff.append(" and imd.start_date  = (select max(start_date) from anladm.info_inst_measurand  ");
            buff.append(" where to_date(start_date,'YYYY-MM-DD') <=  to_date(?,'YYYY-MM-DD')");
            buff.append(" and INSTALLATION_ID = ?");
            buff.append(" and imd.NETWORK = ?)");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, mrvo.getInstallationId());
            stmt.setString(2, mrvo.getNetwork());
            stmt.setString(3, mrvo.getFromDt());
            stmt.setString(4, mrvo.getFromDt());
            stmt.setString(5, mrvo.getFromDt());
            stmt.setString(6, mrvo.getInstallationId());
            stmt.setString(7, mrvo.getNetwork());
            rset = stmt.executeQuery();

            while (rset.next()) {
                tmp_str = rset.getString(1);
                // A null counterno throws here; the catch below logs it and the VO keeps the
                // values set so far.
                if (tmp_str.equals("1")) {
                    tmp_str = rset.getString(2);
                    mrvo.setMeasurandId(rset.wasNull() ? "" : tmp_str);
                    tmp_str = rset.getString(3);
                    mrvo.setMeterNo(rset.wasNull() ? "" : tmp_str);
                } else {
                    tmp_str = rset.getString(2);
                    mrvo.setMeasurandIdLL(rset.wasNull() ? "" : tmp_str);
                }
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
                    + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
                // error closing ResultSet.
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                // error closing Statement.
            }
        }
        return mrvo;
    }

}

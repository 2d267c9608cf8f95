package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.RemovedMeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

    /**
     * Hämtar alla mätarställningar mellan 2 angivna datum.
     *
     * @param installationId
     * @param network
     * @param firstDate
     * @param lastDate
     * @return
     * @throws DAOException
     */
    public Collection getReadingsBetweenDatesForElegansTransfer(String installationId, String network, String firstDate, String lastDate) throws DAOException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        MeterReadingVO mrivo = null;
        Collection row = new ArrayList(5);

        String selectSql = " select to_char(mrv.READ_DT,'YYYY-MM-DD HH24:MI:SS')"
                + " from matvadm.meter_reading_vw mrv, matvadm.measurand_vw meav"
                + " where meav.ID_FACILITY = ?"
                + " and meav.ID_NET_AREA = ? "
                + " and trunc(mrv.READ_DT) > to_date(?, 'YYYY-MM-DD')"
                + " and trunc(mrv.READ_DT) < to_date(?, 'YYYY-MM-DD')"
                + " and meav.id_measurand = mrv.ID_MEASURAND"
                + " order by mrv.READ_DT ASC";

        ConnectionFactory connFty = null;
        Connection meterConn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            meterConn = connFty.getConnection("MeterDB");
            // meav may hold several measurands for the facility, and each matching reading becomes
            // its own value object, ordered oldest first.
            pst = meterConn.prepareStatement(selectSql);
            pst.setString(1, installationId);
            pst.setString(2, network);
            pst.setString(3, firstDate);
            pst.setString(4, lastDate);
            rset = pst.executeQuery();
            String tmpstr;

            while (rset.next()) {
                mrivo = new MeterReadingVO();
                tmpstr = rset.getString(1);
                // A null read date becomes an empty string. Installation and network are copied
                // from the arguments because the query selects only the date.
                mrivo.setReadDt(rset.wasNull() ? "" : tmpstr);
                mrivo.setInstallationId(installationId);
                mrivo.setNetwork(network);
                row.add(mrivo);
            }

            return row;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när mst mellan datum skulle hittas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getReadingsBetweenDatesForElegansTransfer()",
                    "Mätvärdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // The finally block releases the result set, statement and connection on every path,
            // including when an exception is thrown.
            closeSocket(rset, pst, meterConn);
        }
    }

    /**
     * Hämtar en mätarställning utifrån mätpunktens id och datum. Datumet har formatet YYYY-MM-DD. Startavläsningar tas
     * inte med.
     *
     * @param measurandId
     * @param measurandIdLL
     * @param readDate
     * @return
     * @throws DataNotFoundException
     * @throws DAOException
     */
    public MeterReadingVO getLatestStopMeterReading(String measurandId, String measurandIdLL, String readDate) throws DataNotFoundException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        PreparedStatement stmt2 = null;
        ResultSet rs2 = null;
        String selectSql2 = null;

        MeterReadingVO mrvo = new MeterReadingVO();
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            String selectSql = "select to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, m.meter_reading, "
                    + "m.consumption, m.read_by, mr.name, rt.name, "
                    + "m.is_start_reading, md.METER_CONST, md.NO_OF_DIGITS, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') "
                    + "from matvadm.meter_reading_vw m, matvadm.MEASURAND_DETAIL_VW md, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt "
                    + "where m.ID_METER_REASON = mr.ID_METER_REASON "
                    + "and m.ID_READING_TYPE = rt.ID_READING_TYPE "
                    + "and m.ID_MEASURAND = ? "
                    + "and trunc(m.read_dt) = to_date(?,'YYYY-MM-DD') "
                    + "and upper(m.IS_START_READING) != 'Y' "
                    + "and m.ID_MEASURAND=md.ID_MEASURAND "
                    + "and md.FROM_DT=(select max(FROM_DT) "
                    + "from  matvadm.MEASURAND_DETAIL_VW "
                    + "where md.ID_MEASURAND=ID_MEASURAND "
                    + "and from_dt<to_date(?,'YYYY-MM-DD')) ";

            stmt = conn.prepareStatement(selectSql);
            // A non-numeric measurand id throws NumberFormatException, which is not caught by
            // either handler and so is not wrapped in DAOException.
            stmt.setInt(1, Integer.parseInt(measurandId));
            stmt.setString(2, readDate);
            stmt.setString(3, readDate);
            rs = stmt.executeQuery();

            // Only the first matching row is used. The query has no ORDER BY, so when several
            // non-start readings share the date, which one is returned is not fixed.
            if (rs.next()) {
                String tmpstr = rs.getString(1);
                mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setConsumption(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mrvo.setReadBy(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mrvo.setMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(9);
                mrvo.setStartReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                mrvo.setConstant(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(11);
                mrvo.setCapacity(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(12);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);

                mrvo.setMeasurandId(measurandId);

                // The LL reading is fetched only when an LL measurand id is given. If that query
                // finds no row, the LL fields keep the value object's defaults.
                if (!(measurandIdLL == null || measurandIdLL.equals(""))) {

                    selectSql2 = "select to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, m.meter_reading, "
                            + "m.consumption, m.read_by, mr.name, rt.name, "
                            + "m.is_start_reading, md.METER_CONST, md.NO_OF_DIGITS, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') "
                            + "from matvadm.meter_reading_vw m, matvadm.MEASURAND_DETAIL_VW md, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt "
                            + "where m.ID_METER_REASON = mr.ID_METER_REASON "
                            + "and m.ID_READING_TYPE = rt.ID_READING_TYPE "
                            + "and m.ID_MEASURAND = ? "
                            + "and trunc(m.read_dt) = to_date(?,'YYYY-MM-DD') "
                            + "and upper(m.IS_START_READING) != 'Y' "
                            + "and m.ID_MEASURAND=md.ID_MEASURAND "
                            + "and md.FROM_DT=(select max(FROM_DT) "
                            + "from  matvadm.MEASURAND_DETAIL_VW "
                            + "where md.ID_MEASURAND=ID_MEASURAND "
                            + "and from_dt<to_date(?,'YYYY-MM-DD')) ";

                    // The same connection is reused for the LL query, and closeSocket in the
                    // finally block closes both statements and both result sets.
                    stmt2 = conn.prepareStatement(selectSql2);
                    // Unlike the main id, the LL id is bound as a string, so it is not checked as
                    // a number here.
                    stmt2.setString(1, measurandIdLL);
                    stmt2.setString(2, readDate);
                    stmt2.setString(3, readDate);
                    rs2 = stmt2.executeQuery();
                    // Only meter reading, consumption and registration date (columns 4, 5 and 12)
                    // are copied for LL. The other columns are selected but ignored.
                    if (rs2.next()) {
                        String tmpstr1 = rs2.getString(4);
                        mrvo.setMeterReadingLL(rs2.wasNull() ? "" : tmpstr1);
                        tmpstr1 = rs2.getString(5);
                        mrvo.setConsumptionLL(rs2.wasNull() ? "" : tmpstr1);
                        tmpstr1 = rs2.getString(12);
                        mrvo.setRegistrationDateLL(rs2.wasNull() ? "" : tmpstr1);
                    }
                }

            } else {
                throw new DataNotFoundException("Det finns ingen avläsning för mätpunkten " + measurandId + ".", "Data not found", getClass().getName()
                        + ".getStopMeterReading()", "Mätvärdesdatabasen");
            }

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id " + measurandId + "skulle hämtas från databasen.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getStopMeterReading()",
                    "Mätvärdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, rs2, stmt, stmt2, conn);
        }

        return mrvo;
    }

    /**
     * Hämtar en primärnyckel från tabellen ANNUAL_CONS_VW
     *
     * @param measurandId
     * @param fromDate
     * @throws DAOException
     * @throws ConstraintException
     * @throws DataNotFoundException
     */
    public void findAnnualConsumptionByPK(String measurandId, String fromDate) throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            pst = conn.prepareStatement("SELECT ID_MEASURAND FROM MATVADM.ANNUAL_CONS_VW WHERE ID_MEASURAND = ? " + "and TRUNC(from_dt) = TRUNC(TO_DATE(?, 'YYYY-MM-DD'))");
            pst.setString(1, measurandId);
            pst.setString(2, fromDate);
            rset = pst.executeQuery();

            // This method returns nothing. Finding any row is success, and finding none throws
            // DataNotFoundException.
            if (!rset.next()) {
                throw new DataNotFoundException("Årsförbrukning saknas");
            }

        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to find AnnualConsumptionByPK", String.valueOf(999), String.valueOf(999),
                    "DATABASE_NAME: OracleMeasuradnDAO.findAnnualConsumptionByPK: - Exception", e);
        } finally {
            closeSocket(rset, pst, conn);
        }
    }

    /**
     * Hämtar alla borttagna mätarställningar av en installation.
     *
     * @param installationId
     * @return
     * @throws DAOException
     */
    public List getRemovedMeterReadingsForInstallation(String installationId) throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List removedMRList = new ArrayList();
        RemovedMeterReadingVO vo;

        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ");
            sql.append("read_dt, ");
            sql.append("id_reading_type, ");
            sql.append("hist_created, ");
            sql.append("hist_created_by, ");
            sql.append("consumption, ");
            sql.append("meter_reading, ");
            sql.append("mrh.created mcreated, ");
            sql.append("mrh.created_by mcreated_by, ");
            sql.append("elegans_status, ");
            sql.append("mrh.id_measurand mid_measurand ");
            sql.append("FROM ");
            sql.append("matvadm.meter_reading_h_vw mrh ");
            sql.append("inner join ");
            sql.append("matvadm.measurand_vw m ");
            sql.append("on m.id_measurand=mrh.id_measurand ");
            sql.append("where ");
            // id_facility is not qualified with an alias, so it must exist in only one of the
            // joined views for the query to parse.
            sql.append("id_facility=? ");
            sql.append("order by read_dt desc");
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, installationId);
            rs = pstmt.executeQuery();

            // Rows come newest first by read date. getLong returns 0 for a null meter reading or
            // consumption, so a missing value cannot be told apart from zero.
            while (rs.next()) {
                vo = new RemovedMeterReadingVO();
                vo.setMeasurandId(rs.getString("mid_measurand"));
                vo.setCreatedBy(rs.getString("mcreated_by"));
                vo.setCreatedDt(rs.getTimestamp("mcreated"));
                vo.setElegansStatus(rs.getString("elegans_status"));
                vo.setHistCreatedDate(rs.getTimestamp("hist_created"));
                vo.setHistCreatedBy(rs.getString("hist_created_by"));
                vo.setIdReadingType(rs.getString("id_reading_type"));
                vo.setInstallationId(installationId);
                vo.setMeterReading(rs.getLong("meter_reading"));
                vo.setReadDt(rs.getTimestamp("read_dt"));
                vo.setConsumption(rs.getLong("consumption"));

                removedMRList.add(vo);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när borttagna mätarställningar för installation med id " + installationId
                    + " skulle hämtas från databasen.", sqlEx.getMessage(), getClass().getName() + ".getRemovedMeterReadingsForInstallation()", "Mätvärdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, pstmt, conn);
        }

        return removedMRList;
    }

    /**
     * Kontrollerar om mätpunkten har en avläsning mellan två angivna datum.
     *
     * @param measurandId
     * @param fromDate
     * @param toDate
     * @return
     * @throws DAOException
     */
    public boolean isMeasurandReadInTimeSpan(String measurandId, String fromDate, String toDate) throws DAOException {
        // Only reading types 'A', 'S' and 'Å' count. The subquery picks the latest such reading in
        // the span, and the outer query returns rows at that exact timestamp.
        String selectSql = " select ID_READING_TYPE, METER_READING, to_char(read_dt,'YYYY-MM-DD HH24:MI:SS') "
                + "from  matvadm.meter_reading_vw where  id_measurand = ? and  "
                + "(id_reading_type = 'A' or id_reading_type = 'S' or id_reading_type = 'Å') "
                + " and READ_DT = (select max(read_dt) from  matvadm.meter_reading_vw where  "
                + "\t \t\t    id_measurand = ? and \t\t\t\t"
                + "(id_reading_type = 'A' or id_reading_type = 'S' or id_reading_type = 'Å')"
                + "                and trunc(read_dt) <= to_date(?,'YYYY-MM-DD') "
                + "                and trunc(read_dt) >= to_date(?,'YYYY-MM-DD') )";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            stmt = conn.prepareStatement(selectSql);
            // The same id is bound to both the outer query and the subquery. A non-numeric id
            // throws NumberFormatException, which the generic handler wraps.
            stmt.setInt(1, Integer.parseInt(measurandId));
            stmt.setInt(2, Integer.parseInt(measurandId));
            // The bind order is reversed against the parameter list: parameter 3 is the upper
            // bound (toDate) and parameter 4 the lower bound (fromDate). Both bounds are inclusive
            // at day level.
            stmt.setString(3, toDate);
            stmt.setString(4, fromDate);
            rs = stmt.executeQuery();

            // Any returned row means a reading exists in the span. The selected columns are never
            // read.
            if (rs.next()) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            throw new DAOException("Ett tekniskt fel uppstod när avläsning som beräknad avl beräknats på skulle hämtas. ", e.getMessage(), getClass().getName()
                    + ".isMeasurandReadInTimeSpan()", "MATDB", e);
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".isMeasurandReadInTimeSpan", e.getClass().getName(), e.getMessage(),
                    "MATDB", e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Hämtar den totala årsförbrukningen för alla mätpunkter av en installation.
     *
     * @param installationId
     * @param networkId
     * @return
     * @throws DAOException
     */
    public long getTotalLatestAnnualConsumption(String installationId, String networkId) throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ");
            sql.append("m.id_facility, ");
            sql.append("m.id_net_area, ");
            sql.append("m.id_measurand ");
            sql.append("from ");
            sql.append("matvadm.measurand_vw m  ");
            sql.append("where ");
            sql.append("m.id_facility = ?  ");
            sql.append("and m.id_net_area = ?  ");
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, installationId);
            pstmt.setString(2, networkId);
            rs = pstmt.executeQuery();

            AnnualConsumptionVO acvo;
            long totalConsumption = 0;

            while (rs.next()) {

                // Every measurand of the installation in the given network is looked up
                // separately. For example, consumptions "1200" and "800" give a total of 2000.
                acvo = getLatestAnnualConsumptionFull(rs.getString(3));

                // A null result or an empty consumption is skipped and adds nothing. A non-numeric
                // consumption throws NumberFormatException, which is not among the caught types.
                if (acvo != null && !acvo.getConsumption().equals("")) {
                    totalConsumption += Long.parseLong(acvo.getConsumption());
                }

            }
            return totalConsumption;

        } catch (SQLException sqlEx) {
            // All checked failures, including the ones from the per-measurand lookup, are wrapped
            // so callers only see DAOException.
            throw new DAOException(sqlEx);
        } catch (DataNotFoundException dnfEx) {
            throw new DAOException(dnfEx);
        } catch (LogicException lEx) {
            throw new DAOException(lEx);
        } catch (ParameterException pEx) {
            throw new DAOException(pEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, pstmt, conn);
        }
    }

    public static void main(String args[]) {

        Connection matConn = null;
        Connection anlConn = null;

        try {

            MeterReadingVO mrvo = new MeterReadingVO();

            mrvo.setMeasurandId("6398829");

        } catch (Exception e) {
            BaseLogHandler.error(OracleMeasurandDAO.class.getName(), false, e);
        } finally {
            try {
                // Both connections are still null here, so close throws and the empty catch
                // discards it.
                matConn.close();
            } catch (Exception e) {
            }
            try {
                anlConn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hämtar värde mätpunktsid vid datum
     */
    public MeterReadingVO getMeasurandId(MeterReadingVO mrvo, Connection conn) throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String tmp_str = null;

        try {
            buff.append(" select counterno, measurand_id, meterno ");
            buff.append(" from anladm.info_inst_measurand imd ");
            buff.append(" where imd.INSTALLATION_ID = ? ");
            buff.append(" and imd.NETWORK = ? ");
            // start_date and end_date are stored as 'YYYY-MM-DD' text and converted for
            // comparison. A null end_date means the row is still open-ended. The from date is
            // bound three times, at positions 3, 4 and 5.
            buff.append(" and to_date(imd.start_date,'YYYY-MM-DD') <= to_date(?,'YYYY-MM-DD') ");
            buff.append(" and (to_date(imd.end_date,'YYYY-MM-DD') >= to_date(?,'YYYY-MM-DD') ");
            buff.append(" or imd.end_date is null) ");
            // Only rows with the latest start date on or before the from date are kept, so a newer
            // assignment replaces an older one.
            buff.append(" and imd.start_date  = (select max(start_date) from anladm.info_inst_measurand ");
            buff.append(" where to_date(start_date,'YYYY-MM-DD') <=  to_date(?,'YYYY-MM-DD') ");
            buff.append(" and INSTALLATION_ID = ? ");
            buff.append(" and imd.NETWORK = ?) ");

            pstmt = conn.prepareStatement(buff.toString());
            pstmt.setString(1, mrvo.getInstallationId());
            pstmt.setString(2, mrvo.getNetwork());
            pstmt.setString(3, mrvo.getFromDt());
            pstmt.setString(4, mrvo.getFromDt());
            pstmt.setString(5, mrvo.getFromDt());
            pstmt.setString(6, mrvo.getInstallationId());
            pstmt.setString(7, mrvo.getNetwork());

            rset = pstmt.executeQuery();
            while (rset.next()) {

                tmp_str = rset.getString(1);

                // A counter number of "1" marks the main measurand and fills the measurand id and
                // meter number. Every other counter number is taken as the LL measurand. If
                // several rows match, the last row read wins for each field. A null counter number
                // throws here and ends up in the catch below.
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
            BaseLogHandler.debug(getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error(getClass().getName(), true, e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }
        return mrvo;
    }

}

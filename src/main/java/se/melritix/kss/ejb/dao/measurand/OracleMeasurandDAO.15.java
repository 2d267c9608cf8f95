package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Queries and calculates meter readings, and looks up meter time frames, against the meter database.
 */
public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {


    /**
     * Hittar meter reading baserat p\u00e5 signatur.
     */
    public Collection searchImportedMeterReadingsOnSign(String sign) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Collection coll = new Vector();
        CaseBeanData cb = null;
        ConnectionFactory connFty = null;
        Connection meterConn = null;
        String tmpstr = null;

        try {
            connFty = ConnectionFactory.getFactory();
            meterConn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(150);

            // DISTINCT gives one row per facility and net area, however many readings that signer
            // made on it.
            buff.append("SELECT DISTINCT M.ID_FACILITY, M.ID_NET_AREA ");
            buff.append(" FROM MATVADM.MEASURAND_VW M, MATVADM.METER_READING_VW MR ");
            buff.append(" WHERE MR.READ_BY=? AND ");
            // Only readings created within the last 24 hours by the given signer and with
            // ELEGANS_STATUS 'N' are included.
            buff.append(" MR.CREATED>SYSDATE-1 ");
            buff.append(" AND MR.ELEGANS_STATUS='N' ");
            buff.append(" AND MR.ID_MEASURAND=M.ID_MEASURAND ");

            stmt = meterConn.prepareStatement(buff.toString());
            stmt.setString(1, sign);

            rs = stmt.executeQuery();
            while (rs.next()) {
                cb = new CaseBeanData();
                tmpstr = rs.getString(1);
                // A NULL column becomes an empty string, so callers never see null in these
                // fields.
                cb.setIInstallationId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                cb.setINetwork(rs.wasNull() ? "" : tmpstr);
                coll.add(cb);
            }
        } catch (java.sql.SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod n\u00e4r datan f\u00f6r signaturen " + sign +
                            "skulle h\u00e4mtas fr\u00e5n databasen.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "M\u00e4tv\u00e4rdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, meterConn);
        }
        return coll;
    }


    /**
     * Hittar measuredValues och measurand baserat p\u00e5 anl\u00e4ggningid.
     */
    public Collection searchAllReadingsAndConsumption(String installation_id, String readdt) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        PreparedStatement stmt2 = null;
        ResultSet rs2 = null;

        Collection coll = new Vector();
        MeterReadingVO mrvo = null;
        StringBuffer measurands = new StringBuffer(150);
        ConnectionFactory connFty = null;
        Connection meterConn = null;
        String tmpstr = null;

        try {
            connFty = ConnectionFactory.getFactory();
            meterConn = connFty.getConnection("MeterDB");

            // The list starts with 0 so it is never empty: with no measurands found the IN clause
            // becomes "(0)" and matches nothing, instead of being invalid SQL "()".
            measurands.append("(0");
            StringBuffer buff = new StringBuffer(150);
            buff.append("select m.ID_MEASURAND ");
            buff.append("from ");
            buff.append("matvadm.MEASURAND_VW m ");
            buff.append("where m.ID_FACILITY=? ");
            // Measurands stopped on or after the day before readdt still count, so a meter stopped
            // on the reading day is included; readdt must be in YYYY-MM-DD form.
            buff.append("and (stop_dt is null or stop_dt> to_date(?,'YYYY-MM-DD')-1) ");

            stmt = meterConn.prepareStatement(buff.toString());
            stmt.setString(1, installation_id);
            stmt.setString(2, readdt);

            rs = stmt.executeQuery();
            while (rs.next()) {
                tmpstr = rs.getString(1);
                // Measurand ids are concatenated into the second query rather than bound, so this
                // relies on ID_MEASURAND values coming back from the first query as plain numbers.
                measurands.append("," + tmpstr);
            }
            measurands.append(")");

            StringBuffer buff2 = new StringBuffer(150);

            // DISTINCT on date-time and reading type merges identical readings reported by several
            // measurands of the same facility.
            buff2.append("select distinct to_char(r.read_dt, 'YYYY-MM-DD HH24:MI:SS'), r.READING_TYPE ");
            buff2.append("from ");
            buff2.append("matvadm.READING_AND_ANNUAL_CONS_VW r ");
            buff2.append("where ");
            // With ids 12 and 15 found, this clause reads "r.ID_MEASURAND in (0,12,15)".
            buff2.append("r.ID_MEASURAND in " + measurands.toString() + " ");
            // The comparison with readdt minus one day includes readings from the whole of readdt
            // onward, whatever their time of day.
            buff2.append("and trunc(r.READ_DT)>to_date(?,'YYYY-MM-DD')-1 ");
            buff2.append("order by r.READ_DT desc ");

            stmt2 = meterConn.prepareStatement(buff2.toString());
            stmt2.setString(1, readdt);

            rs2 = stmt2.executeQuery();
            while (rs2.next()) {
                mrvo = new MeterReadingVO();
                mrvo.setInstallationId(installation_id);
                tmpstr = rs2.getString(1);
                mrvo.setReadDt(rs2.wasNull() ? "" : tmpstr);
                tmpstr = rs2.getString(2);
                mrvo.setReadingType(rs2.wasNull() ? "" : tmpstr);
                coll.add(mrvo);
            }
        } catch (java.sql.SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod n\u00e4r datan f\u00f6r anl\u00e4ggningen  skulle h\u00e4mtas fr\u00e5n databasen.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".searchAllReadingsAndConsumption",
                    "M\u00e4tv\u00e4rdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, rs2, stmt, stmt2, meterConn);
        }
        return coll;
    }


    public Collection getMeterReadings(String measurandId, String startDt)
            throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Collection coll = new Vector();
        MeterReadingVO mrvo = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        String tmpstr = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(150);

            buff.append("select m.ID_MEASURAND, m.IS_START_READING,to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), ");
            buff.append("m.id_reading_type, m.id_meter_reason, m.meter_reading, m.consumption, m.read_by, mr.name, rt.name, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
            buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt ");
            buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append("and m.ID_MEASURAND = ? ");
            // The start date is bound as a string and compared to a truncated date, so its format
            // depends on the session's implicit date conversion.
            buff.append("and trunc(m.read_dt) >= ?  ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, measurandId);
            stmt.setString(2, startDt);

            rs = stmt.executeQuery();

            // column 2 is IS_START_READING, so the remaining columns start at index 3
            while (rs.next()) {
                mrvo = new MeterReadingVO();
                tmpstr = rs.getString(1);
                mrvo.setMeasurandId(rs.wasNull() ? "" : tmpstr);
                // Column 2 (IS_START_READING) is selected but never read, so every later column
                // index is one higher than its field order.
                tmpstr = rs.getString(3);
                mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mrvo.setConsumption(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mrvo.setReadBy(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(9);
                mrvo.setMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(11);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                coll.add(mrvo);
            }
        } catch (java.sql.SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod n\u00e4r datan f\u00f6r m\u00e4tpunkten med id " +
                            measurandId + "skulle h\u00e4mtas fr\u00e5n databasen.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "M\u00e4tv\u00e4rdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
        return coll;
    }

    public Collection getMeterReadings(String measurandId, int numOfReadings)
            throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Collection coll = new Vector();
        MeterReadingVO mrvo = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        String tmpstr = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(150);

            buff.append("select m.ID_MEASURAND, to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), ");
            buff.append("m.id_reading_type, m.id_meter_reason, m.meter_reading, m.consumption, m.read_by, mr.name, rt.id_reading_type,to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
            buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt ");
            buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append("and m.ID_MEASURAND = ? ");
            buff.append("order by m.read_dt desc ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, measurandId);

            // Limits the rows to the newest numOfReadings because of the descending read_dt order;
            // zero means no limit.
            stmt.setMaxRows(numOfReadings);

            rs = stmt.executeQuery();

            while (rs.next()) {
                mrvo = new MeterReadingVO();

                tmpstr = rs.getString(1);
                mrvo.setMeasurandId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mrvo.setConsumption(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mrvo.setReadBy(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mrvo.setMeterReason(rs.wasNull() ? "" : tmpstr);
                // Column 9 is rt.id_reading_type and overwrites the value set from column 3 with
                // the same id; the reading type name is not set by this overload.
                tmpstr = rs.getString(9);
                mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                coll.add(mrvo);
            }
            // Reset so the row limit does not carry over if the statement is reused.
            stmt.setMaxRows(0);
        } catch (java.sql.SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod n\u00e4r datan f\u00f6r m\u00e4tpunkten med id " +
                            measurandId + "skulle h\u00e4mtas fr\u00e5n databasen.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getMeterReadings()",
                    "M\u00e4tv\u00e4rdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }

        return coll;
    }

    public MeterReadingEstimationVO calculateMeterReading(MeterReadingVO mrvo)
            throws LogicException, DAOException, Exception {

        int result = 0;
        CallableStatement cstmt = null;
        MeterReadingEstimationVO readingEstimateVO = new MeterReadingEstimationVO();
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            // Output parameters 8 to 12 return the calculated reading and its min/max and valid
            // min/max bounds; the read date at 3 is day-only, while the registration date at 7
            // carries the time.
            String procCallCheck = "{ ? = call matvadm.Meter_Reading_Client_Pkg.Calculate_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?)}";

            cstmt = conn.prepareCall(procCallCheck);
            cstmt.registerOutParameter(1, Types.INTEGER);

            cstmt.registerOutParameter(8, Types.INTEGER);
            cstmt.registerOutParameter(9, Types.INTEGER);
            cstmt.registerOutParameter(10, Types.INTEGER);
            cstmt.registerOutParameter(11, Types.INTEGER);
            cstmt.registerOutParameter(12, Types.INTEGER);

            // Integer.parseInt throws NumberFormatException for a null or non-numeric id; it is
            // not caught here and reaches the caller as it is.
            cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandId()));
            cstmt.setString(3, mrvo.getReadDt());
            cstmt.setInt(4, Integer.parseInt(mrvo.getIdMeterReason()));

            // The reading is signed by the external signer when one is given, otherwise by the
            // current user.
            if (mrvo.getExternalReadBySign() == null || mrvo.getExternalReadBySign().equalsIgnoreCase("")) {
                cstmt.setString(5, getUser());
            } else {
                cstmt.setString(5, mrvo.getExternalReadBySign());
            }
            cstmt.setString(6, mrvo.getSaveFlag());
            // A blank registration date defaults to the current date and time as formatted by
            // XDINUtil.
            if (StringUtil.isBlank(mrvo.getRegistrationDate())) {
                cstmt.setString(7, XDINUtil.getDateTimeAsString());
            } else {
                cstmt.setString(7, mrvo.getRegistrationDate());
            }
            cstmt.execute();
            result = cstmt.getInt(1);

            // The HL results are copied before the result code is checked, but if the call fails
            // the estimate is not returned, because a LogicException is thrown instead.
            readingEstimateVO.setMeterReadingHL(cstmt.getString(8));
            readingEstimateVO.setReadingMinValueHL(cstmt.getString(9));
            readingEstimateVO.setReadingMaxValueHL(cstmt.getString(10));
            readingEstimateVO.setReadingMinValidValueHL(cstmt.getString(11));
            readingEstimateVO.setReadingMaxValidValueHL(cstmt.getString(12));

            // A non-zero result means the calculation failed; the message is then looked up from
            // the package and thrown as a LogicException.
            if (result != 0) {

                // The first statement is closed before cstmt is reassigned, since the finally
                // block only closes the last statement held in cstmt.
                cstmt.close();

                String procCallError = "{? = call matvadm.Output_Pkg.GetMsg_F(?)}";
                cstmt = conn.prepareCall(procCallError);
                cstmt.registerOutParameter(1, Types.VARCHAR);

                cstmt.setString(2, mrvo.getErrorMsg());
                cstmt.execute();
                mrvo.setErrorMsg(cstmt.getString(1));
                throw new LogicException(mrvo.getErrorMsg());
            }

            // Closed before the optional second call reassigns cstmt; if there is no LL measurand,
            // the finally block closes it again, which is a no-op for JDBC statements.
            try {
                if (cstmt != null)
                    cstmt.close();
            } catch (Exception ignore) {
            }

            // The second measurand (LL) is calculated with the same date, reason, signer and
            // registration date as the first, and only when its id is non-empty.
            if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {

                cstmt = conn.prepareCall(procCallCheck);
                cstmt.registerOutParameter(1, Types.INTEGER);

                cstmt.registerOutParameter(8, Types.INTEGER);
                cstmt.registerOutParameter(9, Types.INTEGER);
                cstmt.registerOutParameter(10, Types.INTEGER);
                cstmt.registerOutParameter(11, Types.INTEGER);
                cstmt.registerOutParameter(12, Types.INTEGER);

                cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandIdLL()));
                cstmt.setString(3, mrvo.getReadDt());
                cstmt.setInt(4, Integer.parseInt(mrvo.getIdMeterReason()));

                if (mrvo.getExternalReadBySign() == null || mrvo.getExternalReadBySign().equalsIgnoreCase("")) {
                    cstmt.setString(5, getUser());
                } else {
                    cstmt.setString(5, mrvo.getExternalReadBySign());
                }

                cstmt.setString(6, mrvo.getSaveFlag());
                if (StringUtil.isBlank(mrvo.getRegistrationDate())) {
                    cstmt.setString(7, XDINUtil.getDateTimeAsString());
                } else {
                    cstmt.setString(7, mrvo.getRegistrationDate());
                }
                cstmt.execute();

                result = cstmt.getInt(1);
                readingEstimateVO.setMeterReadingLL(cstmt.getString(8));
                readingEstimateVO.setReadingMinValueLL(cstmt.getString(9));
                readingEstimateVO.setReadingMaxValueLL(cstmt.getString(10));
                readingEstimateVO.setReadingMinValidValueLL(cstmt.getString(11));
                readingEstimateVO.setReadingMaxValidValueLL(cstmt.getString(12));

                // An LL failure throws after the HL call has already executed, so any effect the
                // save flag had on the first call is not undone here.
                if (result != 0) {

                    cstmt.close();

                    String procCallError = "{? = call matvadm.Output_Pkg.GetMsg_F(?)}";
                    cstmt = conn.prepareCall(procCallError);
                    cstmt.registerOutParameter(1, Types.VARCHAR);
                    cstmt.setString(2, mrvo.getErrorMsg());

                    cstmt.execute();
                    mrvo.setErrorMsg(cstmt.getString(1));
                    throw new LogicException(mrvo.getErrorMsg());
                }

            }

        } catch (java.sql.SQLException sqlEx) {
            // A NumberFormatException from the id parsing is not an SQLException and passes
            // through this catch unwrapped.
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }

        return readingEstimateVO;
    }


    /**
     * Fills the time frame fields with ids rather than names; the caller owns the connection.
     */
    public void getMeterTimeFrameId(MeterReadingVO mrvo, Connection conn)
            throws ParameterException, LogicException, DAOException, DataNotFoundException {
        getMeterTimeFrame(mrvo, false, conn);
    }

    /**
     * Fills the time frame fields with names; the caller owns the connection.
     */
    public void getMeterTimeFrame(MeterReadingVO mrvo, Connection conn)
            throws ParameterException, LogicException, DAOException, DataNotFoundException {
        getMeterTimeFrame(mrvo, true, conn);
    }

    /**
     * H\u00e4mtar m\u00e4tperioden f\u00f6r m\u00e4tpunkten, som namn eller som id.
     */
    public void getMeterTimeFrame(MeterReadingVO mrvo, boolean getName, Connection conn)
            throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        PreparedStatement stmt2 = null;
        ResultSet rs2 = null;
        int i = 0;

        try {
            StringBuffer buff = new StringBuffer(150);

            buff.append("select mtf.name, mtf.ID_METER_TIME_FRAME  ");
            buff.append("from matvadm.MEASURAND_VW mv, matvadm.METER_TIME_FRAME_VW mtf ");
            buff.append("where mv.ID_MEASURAND = ? ");
            buff.append("and mv.ID_METER_TIME_FRAME = mtf.ID_METER_TIME_FRAME ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, mrvo.getMeasurandId());

            rs = stmt.executeQuery();
            String tmpstr = null;
            if (rs.next()) {
                // wasNull applies to whichever column was read last, so it matches the chosen name
                // or id column.
                tmpstr = getName ? rs.getString(1) : rs.getString(2);
                mrvo.setMeterTimeFrame(rs.wasNull() ? "" : tmpstr);
            }

            if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                // The same SQL is reused for the LL measurand, with its own statement so the first
                // result set stays valid until the finally block.
                stmt2 = conn.prepareStatement(buff.toString());
                stmt2.setString(1, mrvo.getMeasurandIdLL());

                rs2 = stmt2.executeQuery();
                if (rs2.next()) {
                    tmpstr = getName ? rs2.getString(1) : rs2.getString(2);
                    mrvo.setMeterTimeFrameLL(rs2.wasNull() ? "" : tmpstr);
                }
            }

        } catch (java.sql.SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod n\u00e4r datan f\u00f6r m\u00e4tpunkten med id " +
                            mrvo.getMeasurandId() + "skulle h\u00e4mtas fr\u00e5n databasen.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "M\u00e4tv\u00e4rdesdatabasen",
                    sqlEx);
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

            try {
                if (rs2 != null)
                    rs2.close();
            } catch (Exception ignore) {
            }
            try {
                if (stmt2 != null)
                    stmt2.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Kontrollerar om det finns en registrerad volym f\u00f6r f\u00f6reg\u00e5ende period.
     */
    public void checkVolymeReadingForPreviousPeriod(MeterReadingVO mrvo)
            throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(150);

            // Looks for a monthly raw value whose from date falls between one month before the
            // period date and the day before it.
            buff.append("select * from matvadm.RAW_VALUE_VW ");
            buff.append("where 1=1 ");
            buff.append("and id_measurand = ? ");
            buff.append("and id_period_size = 'M' ");
            // For period date 2024-03-01 the range is from_dt between 2024-02-01 and 2024-02-29.
            buff.append("and from_dt >= ADD_MONTHS(to_date(?, 'YYYY-MM-DD'), -1) ");
            buff.append("and from_dt <= to_date(?, 'YYYY-MM-DD')-1 ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, mrvo.getMeasurandId());
            stmt.setString(2, mrvo.getPeriodDate());
            stmt.setString(3, mrvo.getPeriodDate());

            rs = stmt.executeQuery();

            // Having no row is treated as a business error, not as missing data, so it is thrown
            // as LogicException.
            if (!rs.next()) {
                throw new LogicException(
                        "Det finns ingen registrerad volym f\u00f6r f\u00f6reg\u00e5ende period (measurand_id = " +
                                mrvo.getMeasurandId() + ")");
            }
        } catch (java.sql.SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }
}

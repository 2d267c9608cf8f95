package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Oracle measurand data access class. Reads meter readings and runs the meter reading
 * delete procedures against the meter database.
 */
public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

    /**
     * Hämtar en avläsning med tillhörande information.
     */
    public MeterReadingVO getOldMeterReadings(MeterReadingVO mrvo) throws DAOException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            // The read date is compared as 'YYYY-MM-DD' text, so any time of day on that date
            // matches. The measurand detail row used is the one whose FROM_DT is the latest
            // strictly before that date. A detail that starts on the read date itself is therefore
            // not used.
            String selectSQL = " select m.ANNUAL_CONS, m.meter_reading, m.meter_cons, m.Id_meter_reason, m.meter_reading_prev, "
                    + " to_char(m.meter_read_dt_prev,'YYYY-MM-DD HH24:MI:SS'), m.id_meter_time_frame, "
                    + " md.meter_const, md.no_of_digits, m.ID_READING_TYPE, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') "
                    + " from matvadm.measurand_detail_vw md, matvadm.METER_READING_WITH_PREV_VW m "
                    + " where "
                    + " md.ID_MEASURAND = ? "
                    + " and m.ID_MEASURAND = md.ID_MEASURAND "
                    + " and m.ID_METER_REASON=4 "
                    + " and to_char(m.METER_READ_DT,'YYYY-MM-DD') = ? "
                    + " and to_char(md.FROM_DT,'YYYY-MM-DD')=(select to_char(max(from_dt),'YYYY-MM-DD') "
                    + " from matvadm.measurand_detail_vw md where  ?=ID_MEASURAND and  from_dt<to_date(?, 'YYYY-MM-DD'))";

            stmt = conn.prepareStatement(selectSQL);
            // Parameters 1 and 3 both carry the measurand id, and 2 and 4 both carry the read
            // date, because the subquery repeats both filters. A non-numeric id throws
            // NumberFormatException before any query runs, and that exception is not wrapped in
            // DAOException.
            stmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
            stmt.setString(2, mrvo.getReadDt());
            stmt.setInt(3, Integer.parseInt(mrvo.getMeasurandId()));
            stmt.setString(4, mrvo.getReadDt());

            rs = stmt.executeQuery();
            // Only the first row is read; any further matches are ignored.
            if (rs.next()) {
                String tmpstr = rs.getString(1);
                // A null in a numeric column becomes "0", and a null in a descriptive or date
                // column becomes "". wasNull must be checked right after each getString, because
                // it refers only to the last column read.
                mrvo.setAnnualConsumption((rs.wasNull() ? "0" : tmpstr));
                tmpstr = rs.getString(2);
                mrvo.setMeterReading((rs.wasNull() ? "0" : tmpstr));
                tmpstr = rs.getString(3);
                mrvo.setConsumption((rs.wasNull() ? "0" : tmpstr));
                tmpstr = rs.getString(4);
                mrvo.setIdMeterReason((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(5);
                mrvo.setOldMeterReading((rs.wasNull() ? "0" : tmpstr));
                tmpstr = rs.getString(6);
                mrvo.setOldReadDt((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(7);
                // Column 7 is id_meter_time_frame but is stored through setSVKDesc. Column 9,
                // no_of_digits, is stored through setCapacity.
                mrvo.setSVKDesc((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(8);
                mrvo.setConstant((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(9);
                mrvo.setCapacity((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(10);
                mrvo.setReadingType((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(11);
                mrvo.setRegistrationDate((rs.wasNull() ? "" : tmpstr));
            }
            return mrvo;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när uppställning för mätpunkten med id "
                    + mrvo.getMeasurandId()
                    + " skulle hämtas från databasen.", sqlEx.getMessage(), this
                    .getClass().getName()
                    + ".getCompleteMeterVO()", "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Closes the result set, statement and connection whether the method returns or
            // throws.
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Hämtar en avläsning med tillhörande information.
     */
    public MeterReadingVO getClosestBeforeCompleteMeterReading(
            MeterReadingVO mrvo) throws DAOException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            // trunc() drops the time, so a reading made late on the given day still counts as on
            // or before it. The subquery picks the latest full timestamp, so only one reading time
            // qualifies.
            String selectSQL = " select m.meter_reading, m.meter_cons, m.Id_meter_reason, m.meter_reading_prev, "
                    + " to_char(m.meter_read_dt_prev,'YYYY-MM-DD HH24:MI:SS'), m.id_meter_time_frame, "
                    + " md.meter_const, md.no_of_digits, m.id_reading_type, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') "
                    + " from matvadm.measurand_detail_vw md, matvadm.METER_READING_WITH_PREV_VW m "
                    + " where md.ID_MEASURAND = ? "
                    + " and m.ID_MEASURAND = md.ID_MEASURAND "
                    + " and trunc(m.METER_READ_DT) <= to_date(?, 'YYYY-MM-DD') "
                    + " and m.METER_READ_DT = "
                    + "(select max(METER_READ_DT) "
                    + "from matvadm.METER_READING_WITH_PREV_VW m2 "
                    + "  where trunc(m2.METER_READ_DT) <=  to_date(?, 'YYYY-MM-DD')  "
                    + " and m2.ID_MEASURAND = m.ID_MEASURAND ) ";

            stmt = conn.prepareStatement(selectSQL);
            // The date is bound twice: once for the outer filter and once for the max subquery.
            stmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
            stmt.setString(2, mrvo.getReadDt());
            stmt.setString(3, mrvo.getReadDt());

            rs = stmt.executeQuery();
            if (rs.next()) {
                String tmpstr = rs.getString(1);
                mrvo.setMeterReading((rs.wasNull() ? "0" : tmpstr));
                tmpstr = rs.getString(2);
                mrvo.setConsumption((rs.wasNull() ? "0" : tmpstr));
                tmpstr = rs.getString(3);
                mrvo.setIdMeterReason((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(4);
                mrvo.setOldMeterReading((rs.wasNull() ? "0" : tmpstr));
                tmpstr = rs.getString(5);
                mrvo.setOldReadDt((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(6);
                mrvo.setSVKDesc((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(7);
                mrvo.setConstant((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(8);
                mrvo.setCapacity((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(9);
                mrvo.setReadingType((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(10);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
            }

            // Now for annual consumption
            try {
                // The first result set and statement are closed here because their variables are
                // reused for the second query. The finally block closes only the objects those
                // variables hold at that point.
                if (rs != null) rs.close();
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) stmt.close();
            } catch (Exception ignore) {
            }

            // Annual consumption comes from the row with the latest FROM_DT for the measurand,
            // regardless of the read date. If no row exists, the annual consumption field is left
            // untouched.
            String selectSQL2 = " select ac.consumption "
                    + "    FROM matvadm.annual_cons_vw ac "
                    + "   WHERE (     ( ac.id_measurand = ? ) "
                    + "\tAND( ac.FROM_DT = (SELECT max(FROM_DT) "
                    + " \t\t FROM matvadm.annual_cons_vw where id_measurand =  ac.id_measurand "
                    + " ))"
                    + "    )";
            stmt = conn.prepareStatement(selectSQL2);
            stmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
            rs = stmt.executeQuery();
            if (rs.next()) {
                String tmpstr = rs.getString(1);
                // A null consumption is stored as "0".
                mrvo.setAnnualConsumption(rs.wasNull() ? "0" : tmpstr);
            }
            return mrvo;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Deletar en avläsning för specificerad mätpunkt och datum.
     */
    public void deleteMeterReading(String measurandId, String readDt,
                                   String idReadingType, String isStartReading) throws ParameterException,
            DAOException, LogicException {

        CallableStatement cstmt = null;
        String errorMsg = null;
        String procCall = "{ ? = call matvadm.Meter_Reading_Client_Pkg.Delete_F(?,to_date(?,'YYYY-MM-DD'),?,?,?)}";
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            // The id is parsed to int before the call, so a non-numeric id throws
            // NumberFormatException.
            cstmt = conn
                    .prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.Delete_F(?,to_date(?,'YYYY-MM-DD'),?,?,?)}");

            cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
            cstmt.setInt(2, Integer.parseInt(measurandId));
            cstmt.setString(3, readDt);
            cstmt.setString(4, idReadingType);
            cstmt.setString(5, isStartReading);
            // getUser() is passed as the last argument so the database call receives the acting
            // user.
            cstmt.setString(6, getUser());

            cstmt.execute();
            int result = cstmt.getInt(1);

            //Vid fel hämtas felmeddelandet med GetMsg_F (anropas med en tom
            //sträng som parameter) och kastas som LogicException.
            if (result != 0) {
                // Each statement is closed before the variable is reassigned, so only the last one
                // is left for the finally block.
                cstmt.close();
                //Hämta meddelandet med funktionen GetMsg_F
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                // GetMsg_F is called with an empty string, as the comment above states.
                cstmt.setString(2, "");
                cstmt.execute();
                errorMsg = cstmt.getString(1);

                cstmt.close();
                cstmt = conn
                        .prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, java.sql.Types.INTEGER);

                // GetMsgNum_F is executed after the message is read, but its result is not read.
                cstmt.execute();

                throw new LogicException(errorMsg);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }

    /**
     * Deletar en avläsning för specificerad mätpunkt och datum.
     */
    public void deleteMeterReadingForced(String measurandId, String readDt,
                                         String idReadingType, String isStartReading) throws ParameterException,
            DAOException, LogicException {

        CallableStatement cstmt = null;
        String errorMsg = null;
        String procCall = "{ ? = call matvadm.Meter_Reading_Client_Pkg.Force_Delete_F(?,to_date(?,'YYYY-MM-DD'),?,?,?)}";
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            cstmt = conn
                    .prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.Force_Delete_F(?,to_date(?,'YYYY-MM-DD'),?,?,?)}");

            cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
            // The id is parsed to int, so a non-numeric id throws NumberFormatException here too.
            cstmt.setInt(2, Integer.parseInt(measurandId));
            cstmt.setString(3, readDt);
            cstmt.setString(4, idReadingType);
            cstmt.setString(5, isStartReading);
            cstmt.setString(6, getUser());

            cstmt.execute();
            int result = cstmt.getInt(1);

            //Vid fel hämtas felmeddelandet med GetMsg_F (anropas med en tom
            //sträng som parameter) och kastas som LogicException.
            if (result != 0) {
                cstmt.close();
                //Hämta meddelandet med funktionen GetMsg_F
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                errorMsg = cstmt.getString(1);

                cstmt.close();
                cstmt = conn
                        .prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, java.sql.Types.INTEGER);

                cstmt.execute();

                throw new LogicException(errorMsg);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }

    /**
     * Deletar en volymavläsning för specificerad mätpunkt, periodstorlek och datum.
     */
    public void deleteVolumeReading(String measurandId, String idPeriodSize,
                                    String readDt) throws ParameterException, DAOException,
            LogicException {

        CallableStatement cstmt = null;
        String errorMsg = null;
        String procCall = "{ ? = call matvadm.raw_value_Pkg.Delete_F(?,?,to_date(?,'YYYY-MM-DD'))}";
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            cstmt = conn
                    .prepareCall("{ ? = call matvadm.raw_value_Pkg.Delete_F(?,?,to_date(?,'YYYY-MM-DD'))}");

            cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
            // Unlike the meter reading deletes, the id is bound as a string and is not parsed
            // here.
            cstmt.setString(2, measurandId);
            cstmt.setString(3, idPeriodSize);
            cstmt.setString(4, readDt);

            cstmt.execute();
            int result = cstmt.getInt(1);

            //Vid fel hämtas felmeddelandet med GetMsg_F (anropas med en tom
            //sträng som parameter) och kastas som LogicException.
            if (result != 0) {
                cstmt.close();
                //Hämta meddelandet med funktionen GetMsg_F
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                errorMsg = cstmt.getString(1);

                cstmt.close();
                cstmt = conn
                        .prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, java.sql.Types.INTEGER);

                cstmt.execute();

                throw new LogicException(errorMsg);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när den mätarställningen skulle tas bort.", sqlEx.getMessage(),
                    this.getClass().getName() + ".deleteVolumeReading()",
                    "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }

    /**
     * Hämtar den senaste mätarställningen av typen start för en specifik mätpunkt.
     *
     * @param measurandId Mätpunktens id
     */
    public MeterReadingVO getLatestStartMeterReading(String measurandId) throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        MeterReadingVO mrvo = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer buff = new StringBuffer(150);
            buff.append("select m.ID_MEASURAND, to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS') read_date, m.id_reading_type, m.id_meter_reason, "
                    + "m.meter_reading, m.consumption, m.read_by, mr.name, rt.name, m.IS_START_READING, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
            buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt ");
            buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append("and m.ID_MEASURAND = ? ");
            buff.append("and m.is_start_reading = 'Y' ");
            // If two start readings share the latest read_dt, both rows match. The loop then keeps
            // the last row returned.
            buff.append("and m.read_dt = (select max(read_dt) from matvadm.meter_reading_vw where id_measurand = m.ID_MEASURAND and is_start_reading = 'Y') ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, measurandId);

            rs = stmt.executeQuery();
            while (rs.next()) {
                // A new object is created for every row, so the method returns the last row's
                // values.
                mrvo = new MeterReadingVO();
                String tmpstr = rs.getString(1);
                mrvo.setMeasurandId((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(2);
                mrvo.setReadDt((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(3);
                mrvo.setIdReadingType((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(4);
                mrvo.setIdMeterReason((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(5);
                mrvo.setMeterReading((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(6);
                mrvo.setConsumption((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(7);
                mrvo.setReadBy((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(8);
                mrvo.setMeterReason((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(9);
                mrvo.setReadingType((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(10);
                mrvo.setStartReading((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(11);
                mrvo.setRegistrationDate((rs.wasNull() ? "" : tmpstr));
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id " +
                    measurandId + " skulle hämtas från databasen.", sqlEx.getMessage(),
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // The object is returned after the finally block has released the resources, and it is
            // null if no row was read.
            closeSocket(rs, stmt, conn);
        }
        return mrvo;
    }

    /**
     * Hämtar en mätarställning av typen start på ett givet datum.
     *
     * @param measurandId Mätpunktens id
     * @param date        Datumet
     */
    public MeterReadingVO getStartMeterReadingOnDate(String measurandId, String date) throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        MeterReadingVO mrvo = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer buff = new StringBuffer(150);
            buff.append("select m.ID_MEASURAND, to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS') read_date, m.id_reading_type, m.id_meter_reason, "
                    + "m.meter_reading, m.consumption, m.read_by, mr.name, rt.name, m.IS_START_READING ");
            buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt ");
            buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append("and m.is_start_reading = 'Y' ");
            buff.append("and m.ID_MEASURAND = ? ");
            // The string is compared against a date value, so Oracle converts it using the
            // session's default date format. The value in date must be written in that format to
            // match.
            buff.append("and trunc(m.read_dt) = ? ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, measurandId);
            stmt.setString(2, date);
            rs = stmt.executeQuery();
            while (rs.next()) {
                mrvo = new MeterReadingVO();
                String tmpstr = rs.getString(1);
                mrvo.setMeasurandId((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(2);
                mrvo.setReadDt((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(3);
                mrvo.setIdReadingType((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(4);
                mrvo.setIdMeterReason((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(5);
                mrvo.setMeterReading((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(6);
                mrvo.setConsumption((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(7);
                mrvo.setReadBy((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(8);
                mrvo.setMeterReason((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(9);
                mrvo.setReadingType((rs.wasNull() ? "" : tmpstr));
                tmpstr = rs.getString(10);
                mrvo.setStartReading((rs.wasNull() ? "" : tmpstr));
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id " +
                    measurandId + " skulle hämtas från databasen.", sqlEx.getMessage(),
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
        // The method returns null when no start reading exists on that date.
        return mrvo;
    }
}

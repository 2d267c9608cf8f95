package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Reads meter readings and measurand details from the MeterDB connection. Each method fills in and
 * returns the MeterReadingVO it was given. Dates go to SQL as 'YYYY-MM-DD' strings and come back
 * as 'YYYY-MM-DD HH24:MI:SS' strings.
 */
public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

    /**
     * Metod som hämtar data för närmast föregående mätarställning av en viss avläsningstyp.
     *
     * @param mrvo  mätarställning som innehåller mätpunkt och datum
     * @param meterReadingType avläsningstyp som mätarställningen ska ha
     * @returns MeterReadingVO mätarställning med inhämtad data
     * @throws DAOException om fel skulle uppstå i samband med databashanteringen
     */
    public MeterReadingVO getLatestMeterReadingBeforeDateAndByReadingType(MeterReadingVO mrvo, String meterReadingType) throws DAOException {

        PreparedStatement pstmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            buff.append(" SELECT mrvw.METER_READING, ");
            buff.append(" to_char(mrvw.READ_DT, 'YYYY-MM-DD HH24:MI:SS'), mrvw.ID_READING_TYPE, to_char(mrvw.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
            buff.append(" FROM matvadm.meter_reading_vw mrvw ");
            buff.append(" WHERE mrvw.ID_MEASURAND = ? ");
            // The strict less-than on the truncated read date leaves out every reading from the
            // from-date itself. Only readings from earlier days can match.
            buff.append(" AND   trunc(mrvw.READ_DT) < to_date(?, 'YYYY-MM-DD') ");
            buff.append(" AND   mrvw.ID_READING_TYPE = ? ");
            buff.append(" ORDER BY mrvw.READ_DT desc");

            pstmt = conn.prepareStatement(buff.toString());
            // Integer.parseInt throws NumberFormatException for an empty or non-numeric measurand
            // id. The catch below swallows it, so the caller gets mrvo back unchanged.
            pstmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
            pstmt.setString(2, mrvo.getFromDt());
            pstmt.setString(3, meterReadingType);

            rset = pstmt.executeQuery();

            // Only the first row is used. Because of the descending order, that row is the most
            // recent reading before the date. When no row matches, the old-reading fields keep
            // whatever values they already had.
            if (rset.next()) {
                String tmpstr = rset.getString(1);
                // A null reading becomes "0", while null dates and types become "". Code that
                // reads these fields relies on that convention.
                mrvo.setOldMeterReading(rset.wasNull() ? "0" : tmpstr);
                tmpstr = rset.getString(2);
                mrvo.setOldReadDt(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(3);
                mrvo.setOldReadingType(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(4);
                mrvo.setRegistrationDate(rset.wasNull() ? "" : tmpstr);
            }
        } catch (Exception e) {
            // Every exception, including a failed connection, is only logged here and never
            // rethrown, so the declared DAOException is not thrown by this method.
            BaseLogHandler.debug(getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error(getClass().getName(), true, e);
        } finally {
            closeSocket(rset, pstmt, conn);
        }
        return mrvo;
    }

    /**
     * Metod som hämtar följande data:
     * mätarställning, datum, förbrukning, uttagsperiod, mätarkonstant
     * och mätarens reglerkapacitet.
     *
     * @param mrvo mätarställning som innehåller mätpunkt och datum
     * @returns mätarställning med inhämtad data
     * @throws DAOException om fel skulle uppstå i samband med databashanteringen
     */

    public MeterReadingVO getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(MeterReadingVO mrvo) throws DAOException {
        PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;
        PreparedStatement pstmt3 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        ResultSet rs3 = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            //  mätarställning, datum, förbrukning, uttagsperiod, mätarkonstant och mätarens reglerkapacitet.

            StringBuffer selectSQL = new StringBuffer();
            selectSQL.append(" select m.meter_reading, m.meter_cons, m.id_meter_reason, m.meter_reading_prev, ");
            selectSQL.append(" to_char(m.meter_read_dt_prev,'YYYY-MM-DD HH24:MI:SS'), m.id_meter_time_frame, ");
            selectSQL.append(" md.meter_const, md.no_of_digits, m.id_reading_type, m.ID_READING_TYPE_PREV, to_char(m.METER_READ_DT,'YYYY-MM-DD HH24:MI:SS'), to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS'), ");
            selectSQL.append(" m.id_facility ");
            selectSQL.append(" from matvadm.measurand_detail_vw md, matvadm.METER_READING_WITH_PREV_VW m ");
            selectSQL.append(" where md.ID_MEASURAND = ? ");
            selectSQL.append(" and m.ID_MEASURAND = md.ID_MEASURAND ");
            // For meter reason "5", a measurand detail starting on the read date itself also
            // counts. For every other reason, the detail must start before that date.
            if (StringUtil.equals(mrvo.getIdMeterReason(), "5")) {
                selectSQL.append(" and md.FROM_DT <= to_date(?,'YYYY-MM-DD') ");
            } else {
                selectSQL.append(" and md.FROM_DT < to_date(?,'YYYY-MM-DD') ");
            }
            // This picks the readings on the latest read day up to and including the given date.
            // It compares whole days, so all readings on that day match, not just the single
            // latest one.
            selectSQL.append(" and trunc(m.METER_READ_DT) = (Select trunc(max(METER_READ_DT)) from matvadm.METER_READING_WITH_PREV_VW  where m.id_measurand = id_measurand ");
            selectSQL.append(" and to_date(METER_READ_DT,'YYYY-MM-DD')<=to_date(?,'YYYY-MM-DD')) ");
            selectSQL.append(" and id_meter_reason = ? ");

            // The first row is the newest measurand detail, and on ties the highest meter reason
            // wins. Only that first row is read.
            selectSQL.append(" ORDER BY md.from_dt DESC, m.id_meter_reason DESC ");
            pstmt = conn.prepareStatement(selectSQL.toString());
            int i = 1;
            // The bind order has to follow the placeholders: measurand id, FROM_DT date, read-date
            // limit, meter reason. The read date is bound twice.
            pstmt.setInt(i++, Integer.parseInt(mrvo.getMeasurandId()));
            pstmt.setString(i++, mrvo.getReadDt());
            pstmt.setString(i++, mrvo.getReadDt());
            pstmt.setString(i++, mrvo.getIdMeterReason());

            rs = pstmt.executeQuery();

            if (rs.next()) {
                String tmpstr = rs.getString(1);
                mrvo.setMeterReading(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(2);
                mrvo.setConsumption(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(3);
                // This overwrites the reason and the read date on mrvo with the values from the
                // database row. Later steps, such as the low-load query below, bind these new
                // values and not the ones the caller passed in.
                mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                mrvo.setOldMeterReading(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setOldReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mrvo.setSVKDesc(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mrvo.setConstant(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mrvo.setCapacity(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(9);
                mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);
                // Column 9 feeds both the reading type and the reading-type id. wasNull still
                // refers to column 9 here, because no other column has been read since.
                mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(11);
                mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(12);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(13);
                mrvo.setInstallationId(rs.wasNull() ? "" : tmpstr);
            }
            // Check if low load measurand exist
            if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                pstmt3 = conn.prepareStatement(selectSQL.toString());
                i = 1;
                pstmt3.setInt(i++, Integer.parseInt(mrvo.getMeasurandIdLL()));
                pstmt3.setString(i++, mrvo.getReadDt());
                pstmt3.setString(i++, mrvo.getReadDt());
                pstmt3.setString(i++, mrvo.getIdMeterReason());

                rs3 = pstmt3.executeQuery();

                if (rs3.next()) {
                    String tmpstr = rs3.getString(1);
                    mrvo.setMeterReadingLL(rs3.wasNull() ? "" : tmpstr);
                    tmpstr = rs3.getString(2);
                    mrvo.setConsumptionLL(rs3.wasNull() ? "" : tmpstr);
                    // Column 12 is the registration date, at the same position as in the main
                    // query.
                    tmpstr = rs3.getString(12);
                    mrvo.setRegistrationDateLL(rs3.wasNull() ? "" : tmpstr);
                }
            }

            StringBuffer selectSQL2 = new StringBuffer();
            selectSQL2.append(" select ac.consumption ");
            selectSQL2.append(" FROM matvadm.annual_cons_vw ac");
            selectSQL2.append(" WHERE ac.id_measurand = ? ");
            selectSQL2.append(" AND ac.FROM_DT = (SELECT max(FROM_DT) ");
            selectSQL2.append(" FROM matvadm.annual_cons_vw ");
            selectSQL2.append(" where id_measurand =  ac.id_measurand )");
            pstmt2 = conn.prepareStatement(selectSQL2.toString());
            // The annual consumption is taken from the newest FROM_DT row for the measurand, with
            // no date limit in this method.
            pstmt2.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
            rs2 = pstmt2.executeQuery();
            if (rs2.next()) {
                String tmpstr = rs2.getString(1);
                mrvo.setAnnualConsumption(rs2.wasNull() ? "0" : tmpstr);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när uppställning för mätpunkten med id " +
                    mrvo.getMeasurandId() + " skulle hämtas från databasen.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getCompleteMeterVO()",
                    "Mätvärdesdatabasen",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {

            // Passing null for the connection closes only the low-load result set and statement.
            // The shared connection is closed once, on the next line.
            closeSocket(rs3, pstmt3, null);
            closeSocket(rs, rs2, pstmt, pstmt2, conn);

        }

        return mrvo;
    }

    /**
     * Metod som hämtar följande data:
     * mätarställning, datum, förbrukning, uttagsperiod, mätarkonstant
     * och mätarens reglerkapacitet för ett specifikt datum.
     *
     * @param mrvo mätarställning som innehåller mätpunkt och datum
     * @returns mätarställning med inhämtad data
     * @throws DAOException om fel skulle uppstå i samband med databashanteringen
     */

    public MeterReadingVO getCompleteMeterReadingForSpecificDate(MeterReadingVO mrvo) throws DAOException {
        PreparedStatement pstmt = null;
        PreparedStatement detailstmt = null;
        PreparedStatement pstmt2 = null;
        PreparedStatement pstmt3 = null;
        ResultSet rs = null;
        ResultSet detailrs = null;
        ResultSet rs2 = null;
        ResultSet rs3 = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            // The filters on reason and reading are appended only when those values are non-empty.
            // The bind indexes below must match whichever combination was appended.
            String selectSQL = "SELECT meter_reading, "
                    + "meter_cons, "
                    + "id_meter_reason, "
                    + "meter_reading_prev, "
                    + "to_char(meter_read_dt_prev, 'YYYY-MM-DD HH24:MI:SS'), "
                    + "id_meter_time_frame, "
                    + "id_reading_type, "
                    + "id_reading_type_prev, "
                    + " is_start_reading, "
                    + "to_char(registration_date, 'YYYY-MM-DD HH24:MI:SS') "
                    + " FROM matvadm.meter_reading_with_prev_vw "
                    + "where ID_MEASURAND = ? "
                    + " and trunc(METER_READ_DT) = to_date(?, 'YYYY-MM-DD')";

            if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")) {
                selectSQL = selectSQL + " and id_meter_reason = ? ";
            }
            if (mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
                selectSQL = selectSQL + " and meter_reading = ? ";
            }

            pstmt = conn.prepareStatement(selectSQL);
            pstmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
            pstmt.setString(2, mrvo.getReadDt());
            // With only a reason or only a reading, that value goes to index 3. With both, the
            // reason goes to 3 and the reading to 4, matching the order in which they were
            // appended.
            if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")) {

                if (mrvo.getMeterReading() == null || mrvo.getMeterReading().equals("")) {
                    pstmt.setString(3, mrvo.getIdMeterReason());
                }
            }
            if (mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
                if (mrvo.getIdMeterReason() == null || mrvo.getIdMeterReason().equals("")) {
                    pstmt.setString(3, mrvo.getMeterReading());
                }
            }
            if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("") && mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
                pstmt.setString(3, mrvo.getIdMeterReason());
                pstmt.setString(4, mrvo.getMeterReading());
            }

            rs = pstmt.executeQuery();

            // Every follow-up query runs only when a reading exists for that exact day. Otherwise
            // mrvo comes back without any detail or annual-consumption data.
            if (rs.next()) {
                String tmpstr = rs.getString(1);
                mrvo.setMeterReading(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(2);
                mrvo.setConsumption(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(3);
                mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                mrvo.setOldMeterReading(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setOldReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mrvo.setSVKDesc(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);
                // This reuses column 7's wasNull for the id, the same way the other method does.
                mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(9);
                mrvo.setStartReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                // Get from measurand detail
                String selectDetailsSql = " select md.meter_const, md.no_of_digits  " +
                        "from matvadm.measurand_detail_vw md " +
                        "where md.ID_MEASURAND = ? " +
                        "and md.FROM_DT = (Select max(md2.FROM_DT)  from  matvadm.measurand_detail_vw md2 " +
                        "where  md.id_measurand = md2.id_measurand";

                // The reason checked here is the one just read from the database row. Reason "4"
                // takes the newest detail that started strictly before the read date. Every other
                // case, including an empty reason, also accepts a detail that starts on the read
                // date.
                if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")) {
                    if (mrvo.getIdMeterReason().equals("4")) {
                        selectDetailsSql = selectDetailsSql + " and md2.FROM_DT < to_date(?, 'YYYY-MM-DD') )";
                    } else {
                        selectDetailsSql = selectDetailsSql + " and md2.FROM_DT <= to_date(?, 'YYYY-MM-DD') )";
                    }
                } else {
                    selectDetailsSql = selectDetailsSql + " and md2.FROM_DT <= to_date(?, 'YYYY-MM-DD') )";
                }
                detailstmt = conn.prepareStatement(selectDetailsSql);
                detailstmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
                detailstmt.setString(2, mrvo.getReadDt());
                detailrs = detailstmt.executeQuery();
                if (detailrs.next()) {
                    tmpstr = detailrs.getString(1);
                    mrvo.setConstant(detailrs.wasNull() ? "" : tmpstr);
                    tmpstr = detailrs.getString(2);
                    mrvo.setCapacity(detailrs.wasNull() ? "" : tmpstr);
                }
                // The main statement is closed here. The finally block closes it again through
                // closeSocket.
                pstmt.close();
                rs.close();
                //Get annual consumption
                String selectSQL2 = " select ac.consumption " +
                        " FROM matvadm.annual_cons_vw ac" +
                        " WHERE ac.id_measurand = ? " +
                        " AND   ac.FROM_DT = (SELECT max(FROM_DT) " +
                        " FROM matvadm.annual_cons_vw " +
                        " where id_measurand =  ac.id_measurand " +
                        " and FROM_DT < to_date(?,'YYYY-MM-DD')+1 " +
                        " )";

                pstmt2 = conn.prepareStatement(selectSQL2);
                pstmt2.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
                pstmt2.setString(2, mrvo.getReadDt());
                rs2 = pstmt2.executeQuery();
                if (rs2.next()) {
                    tmpstr = rs2.getString(1);
                    mrvo.setAnnualConsumption(rs2.wasNull() ? "0" : tmpstr);
                }

                // For reading type B, take the previous reading from the latest earlier reading of another type
                if (mrvo.getIdReadingType() != null && !mrvo.getIdReadingType().equals("") && mrvo.getIdReadingType().equals("B")) {
                    String selectNextReadingNotCalcSQL = "select mrvw.METER_READING, "
                            + " to_char(mrvw.READ_DT, 'YYYY-MM-DD HH24:MI:SS'), mrvw.ID_READING_TYPE, to_char(mrvw.registration_date, 'YYYY-MM-DD HH24:MI:SS') "
                            + " FROM matvadm.meter_reading_vw mrvw "
                            + " where mrvw.ID_MEASURAND = ? "
                            + " and   trunc(mrvw.READ_DT) < to_date(?, 'YYYY-MM-DD') "
                            + " and   mrvw.ID_READING_TYPE != 'B' "
                            + " order by mrvw.READ_DT desc";

                    pstmt3 = conn.prepareStatement(selectNextReadingNotCalcSQL);
                    pstmt3.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
                    pstmt3.setString(2, mrvo.getReadDt());
                    rs3 = pstmt3.executeQuery();

                    if (rs3.next()) {
                        tmpstr = rs3.getString(1);
                        mrvo.setOldMeterReading(rs3.wasNull() ? "0" : tmpstr);
                        tmpstr = rs3.getString(2);
                        mrvo.setOldReadDt(rs3.wasNull() ? "" : tmpstr);
                        tmpstr = rs3.getString(3);
                        mrvo.setOldReadingType(rs3.wasNull() ? "" : tmpstr);
                        tmpstr = rs3.getString(4);
                        mrvo.setRegistrationDate(rs3.wasNull() ? "" : tmpstr);
                    }


                }

            }



        } catch (SQLException sqlEx) {
            BaseLogHandler.debug(getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] exception:" + sqlEx.getMessage());
            throw new DAOException("Ett databasfel uppstod när ställning för mätpunkten med id " +
                    mrvo.getMeasurandId() + " skulle hämtas från databasen.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getCompleteMeterVO()",
                    "Mätvärdesdatabasen",
                    sqlEx);
        } catch (Exception Ex) {
            BaseLogHandler.debug(getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] exception:" + Ex.getMessage());
            throw new DAOException("Ett databasfel uppstod när ställning för mätpunkten med id " +
                    mrvo.getMeasurandId() + " skulle hämtas från databasen.",
                    Ex.getMessage(),
                    getClass().getName() + ".getCompleteMeterVO()",
                    "Mätvärdesdatabasen",
                    Ex);
        } finally {

            closeSocket(rs, detailrs, rs2, rs3, pstmt, detailstmt, pstmt2, pstmt3, conn);
        }
        return mrvo;
    }

    /*
    * Recalculates the meter reading of a measurand from the given date through a stored procedure.
    */
    public void recalculateMeterReading(String measurandId, String date)
            throws DAOException, ConstraintException {

        Statement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        CallableStatement cstmt = null;
        FormatDate formatDate = new FormatDate();
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            // The date is normalised before it is bound. A null result means the format was
            // rejected, and the ParameterException is then wrapped as a DAOException by the
            // generic catch.
            date = formatDate.formatDate(date);

            if (date == null) {
                throw new ParameterException("Datumet för att beräkna om mätarställningen är felaktigt ifyllt.");
            }

            String procCallCheck = "{ ? = call matvadm.Meter_Reading_Client_Pkg.ReCalculateMeterReading_F(?,to_date(?,'YYYY-MM-DD'),?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}";

            cstmt = conn.prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.ReCalculateMeterReading_F(?,to_date(?,'YYYY-MM-DD'),?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}");

            // The function returns an integer status, and 0 means success. The last argument is
            // the current time as a 'YYYY-MM-DD HH24:MI:SS' string.
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setInt(2, Integer.parseInt(measurandId));
            cstmt.setString(3, date);
            cstmt.setString(4, getUser());
            cstmt.setString(5, XDINUtil.getDateTimeAsString());

            cstmt.execute();

            int result = cstmt.getInt(1);

            // On a non-zero status, the message text is fetched with GetMsg_F on the same
            // connection and thrown as a LogicException. The generic catch then turns it into a
            // DAOException, so ConstraintException is never thrown from here.
            if (result != 0) {
                // The first callable statement is closed before the variable is reused, because
                // the finally block closes only the last statement assigned to it.
                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                throw new LogicException(cstmt.getString(1));

            }

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när man försökte beräkna om en avläsning!",
                    sqlEx.getMessage(),
                    getClass().getName() + ".reCalculateMeterReading()",
                    "Mätvärdesdatabasen",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när man försökte beräkna om en avläsning!",
                    e.getMessage(),
                    getClass().getName() + ".reCalculateMeterReading()",
                    "Mätvärdesdatabasen",
                    e);
        } finally {
            closeSocket(cstmt, conn);
        }


    }


}

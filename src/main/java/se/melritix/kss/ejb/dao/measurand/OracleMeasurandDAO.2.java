package se.melritix.kss.ejb.dao.measurand;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.formatter.DecimalFormatter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

    /**
     * Method to save a meter reading. Before it the details is set into
     * variables depending on input form data.
     *
     * @param mrvo - the MeterReadingVO
     * @throws ParameterException, LogicException, DAOException if any errors
     * occurs during the method call
     */
    public void saveMeterReading(MeterReadingVO mrvo, Integer capacityDecimal)
            throws ParameterException, LogicException, DAOException, UnreasonableMeterReadingException, Exception {
        if (mrvo != null && mrvo.getMeasurandId() != null && !mrvo.getMeasurandId().equals("")) {
            try {
                // Strips the decimal part and parses the rest as an int. Any
                // NumberFormatException, including one from a value longer than an int can hold,
                // is reported as "digits only".
                Integer.parseInt(DecimalFormatter.removeDecimal(mrvo.getMeterReading())); // check that the meter reading only contains digits.
            } catch (NumberFormatException nex) {
                throw new ParameterException("Mätarställningen får enbart innehålla siffror.");
            }

            if (mrvo.getExternalSystemName() != null && !mrvo.getExternalSystemName().equalsIgnoreCase("")) {
                // Sets the session user to the external system name. Later getUser() calls in this
                // method, such as the fallbacks for parameters 10 and 11, then return that name.
                setUser(mrvo.getExternalSystemName());
            }

            FormatDate formatDate = new FormatDate();

            if (mrvo.getReadDt() != null && !mrvo.getReadDt().equals("")) {
                // formatDate returns null for an unparseable date, so the check below turns bad
                // input into a ParameterException before any database work.
                mrvo.setReadDt(formatDate.formatDate(mrvo.getReadDt()));
                if (mrvo.getReadDt() == null) {
                    throw new ParameterException("Datumet för mätarställningen är felaktigt ifyllt.");
                }
            }

            int result = 0;
            CallableStatement cstmt = null;
            ConnectionFactory connFty = null;
            Connection dbConn = null;
            String insertProc = "{ ? = call matvadm.Meter_Reading_Client_Pkg.Insert_F(?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}";
            String newInsertProc = "{ ? =call matvadm.Meter_Reading_Client_Pkg.Insert_F(?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'), ?)}";
            try {
                connFty = ConnectionFactory.getFactory();
                dbConn = connFty.getConnection("MeterDB");

                // When capacityDecimal is given, the 13-parameter variant of Insert_F is used.
                // Parameter 13 is bound only in that case, so the SQL string and the binding must
                // stay in step.
                String procCall = insertProc;
                if (capacityDecimal != null) {
                    procCall = newInsertProc;
                }
                cstmt = dbConn.prepareCall(procCall);

                cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
                cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandId()));
                cstmt.setString(3, DateUtil.formatDateTime(mrvo.getReadDateTime()));
                // An empty reading type is sent as "A".
                if (mrvo.getIdReadingType().equals("")) {
                    cstmt.setString(4, "A");
                } else {
                    cstmt.setString(4, mrvo.getIdReadingType());
                }
                cstmt.setString(5, mrvo.getIdMeterReason());
                // The full reading, decimals included, is sent as a double. Only the integer check
                // above strips decimals.
                cstmt.setDouble(6, Double.parseDouble(mrvo.getMeterReading()));
                cstmt.setNull(7, java.sql.Types.INTEGER);
                cstmt.setString(8, mrvo.getIgnoreValidation());
                if (mrvo.getNumberOfLaps() != null && !mrvo.getNumberOfLaps().equalsIgnoreCase("")) {
                    int numberOfLaps = Integer.parseInt(mrvo.getNumberOfLaps());
                    cstmt.setInt(9, numberOfLaps);
                } else {
                    cstmt.setNull(9, java.sql.Types.INTEGER);
                }

                if (mrvo.getExternalSystemName() != null && !mrvo.getExternalSystemName().equalsIgnoreCase("")) {
                    cstmt.setString(10, mrvo.getExternalSystemName());
                } else {
                    cstmt.setString(10, getUser());
                }
                if (mrvo.getExternalReadBySign() != null && !mrvo.getExternalReadBySign().equalsIgnoreCase("")) {
                    cstmt.setString(11, mrvo.getExternalReadBySign());
                } else {
                    cstmt.setString(11, getUser());
                }
                // A blank registration date falls back to the current time from XDINUtil. That
                // string must match the 'YYYY-MM-DD HH24:MI:SS' mask in to_date.
                if (StringUtil.isBlank(mrvo.getRegistrationDate())) {
                    cstmt.setString(12, XDINUtil.getDateTimeAsString());
                } else {
                    cstmt.setString(12, mrvo.getRegistrationDate());
                }
                if (capacityDecimal != null) {
                    cstmt.setInt(13, capacityDecimal.intValue());
                }
                cstmt.execute();

                result = cstmt.getInt(1);
                // Insert_F returns 0 on success. Any other value means the message text and number
                // are fetched from Output_Pkg on the same connection, stored on mrvo, and raised
                // as a LogicException.
                if (result != 0) {
                    // The statement is closed before being reassigned, so the finally block only
                    // has to close the last one.
                    cstmt.close();
                    cstmt = dbConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                    cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                    // The current errorMsg of mrvo is passed to GetMsg_F, and its result replaces
                    // that errorMsg.
                    cstmt.setString(2, mrvo.getErrorMsg());
                    cstmt.execute();
                    mrvo.setErrorMsg(cstmt.getString(1));
                    cstmt.close();
                    cstmt = dbConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                    cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
                    cstmt.execute();
                    mrvo.setErrorCode(String.valueOf(cstmt.getInt(1)));
                    throw new LogicException(mrvo.getErrorMsg());
                }

            } catch (SQLException sqlEx) {
                throw new DAOException("Ett databasfel uppstod när databasanrop för att skapa mätarställning.",
                        sqlEx.getMessage(), this.getClass().getName() + ".saveMeterReading()",
                        "Mätvärdesdatabasen", sqlEx);
            } catch (ConnectionFactoryException e) {
                throw new DAOException(e);
            } finally {
                // Runs on every path, including the LogicException and ParameterException throws,
                // so the connection is always handed back.
                closeSocket(cstmt, dbConn);
            }
        } else {
            // Reached when mrvo is null or has no measurand id. No database call is made.
            Vector v = new Vector(1);
            v.add("Ingen mätpunkt angavs för att spara den nya mätarställningen på!");
            ParameterException pex = new ParameterException(v);
            throw pex;
        }
    }

    /**
     * Method to calculate in between.
     *
     * @param mrvo - the MeterReadingVO
     * @throws LogicException, DAOException if any errors
     * occurs during the method call
     */
    @Override
    public MeterReadingEstimationVO calculateInBetween(MeterReadingVO mrvo) throws LogicException, DAOException {
        // Builds the estimate for the main measurand and, when an LL measurand id is present, for
        // that one too. Each calculation opens and closes its own connection.
        MeterReadingEstimationVO readingEstimateVO = new MeterReadingEstimationVO();
        readingEstimateVO.setMeasurandId(mrvo.getMeasurandId());
        readingEstimateVO.setReadDate(mrvo.getReadDt());
        readingEstimateVO.setMeterReasonId(mrvo.getIdMeterReason());

        // The signature is the external system name when set, otherwise the session user.
        String signature = getMeterReadingSystemSignature(mrvo);
        try {
            readingEstimateVO.setMeterReadingHL(getMeterReadingCalculationInBetween(mrvo.getMeasurandId(),
                    mrvo.getIdMeterReason(),
                    mrvo.getReadDt(),
                    mrvo.getSaveFlag(),
                    signature));
            // The LL value is left unset when no LL measurand id is given. An error on the main
            // calculation stops the method before the LL one runs.
            if (!StringUtil.isBlank(mrvo.getMeasurandIdLL())) {
                readingEstimateVO.setMeterReadingLL(getMeterReadingCalculationInBetween(mrvo.getMeasurandIdLL(),
                        mrvo.getIdMeterReason(),
                        mrvo.getReadDt(),
                        mrvo.getSaveFlag(),
                        signature));
            }
        } catch (SQLException sqlEx) {
            // Only SQLException is wrapped here. LogicException and DAOException from the helper
            // pass through unchanged.
            throw new DAOException("MeasurandId: " + mrvo.getMeasurandId(), sqlEx.getMessage(),
                    this.getClass().getName() + ".calculateInBetween()", "MEA", sqlEx);
        }
        return readingEstimateVO;
    }

    private String getMeterReadingSystemSignature(MeterReadingVO mrvo) {
        if (mrvo.getExternalSystemName() != null && !mrvo.getExternalSystemName().equalsIgnoreCase("")) {
            return mrvo.getExternalSystemName();
        }
        return getUser();
    }

    /**
     * Returns the reading that calculate_in_between_f writes to out-parameter 8. A non-zero
     * function result is turned into a LogicException carrying the message from
     * Output_Pkg.GetMsg_F.
     */
    private String getMeterReadingCalculationInBetween(String measurandId,
                                                       String meterReasonId,
                                                       String meterReadDate,
                                                       String meterSaveflag,
                                                       String signature) throws SQLException, LogicException, DAOException {
        CallableStatement cstmtcheck = null;
        // The read date must be 'YYYY-MM-DD' and the time in parameter 7 must be 'YYYY-MM-DD
        // HH24:MI:SS' to match the to_date masks.
        String procCallCheck = "{ ? = call matvadm.Meter_Reading_Client_Pkg.calculate_in_between_f(?,to_date(?,'YYYY-MM-DD'),?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?)}";
        ConnectionFactory connFty = null;
        Connection dbConn = null;
        int result;
        try {
            {
                connFty = ConnectionFactory.getFactory();
                dbConn = connFty.getConnection("MeterDB");
                cstmtcheck = dbConn.prepareCall(procCallCheck);
                cstmtcheck.registerOutParameter(1, java.sql.Types.INTEGER);
                cstmtcheck.registerOutParameter(8, java.sql.Types.INTEGER);
                // measurandId and meterReasonId must be numeric strings. Otherwise
                // Integer.parseInt throws NumberFormatException, which is not caught here.
                cstmtcheck.setInt(2, Integer.parseInt(measurandId));
                cstmtcheck.setString(3, meterReadDate);
                cstmtcheck.setInt(4, Integer.parseInt(meterReasonId));
                cstmtcheck.setString(5, signature);
                cstmtcheck.setString(6, meterSaveflag);
                cstmtcheck.setString(7, XDINUtil.getDateTimeAsString());
                cstmtcheck.execute();
                result = cstmtcheck.getInt(1);
                // The out-parameter is read before the result check. It is only returned when the
                // result is 0.
                String meterreading = cstmtcheck.getString(8);
                if (result != 0) {
                    // The first statement is closed before the variable is reused. The finally
                    // block only sees the message statement.
                    closeSocket(cstmtcheck);
                    cstmtcheck = dbConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                    cstmtcheck.registerOutParameter(1, java.sql.Types.VARCHAR);
                    // GetMsg_F is called with an empty string here, unlike the other methods,
                    // which pass the current errorMsg.
                    cstmtcheck.setString(2, "");
                    cstmtcheck.execute();
                    throw new LogicException(cstmtcheck.getString(1));
                }
                return meterreading;
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmtcheck, dbConn);
        }
    }

    /**
     * Method to calculate before last reading
     */
    public void calculateBeforeLast(MeterReadingVO mrvo, String fromDate) throws ParameterException,
            LogicException,
            DAOException {
        // Both a measurand id and a from date are required. Each missing value gives its own
        // ParameterException.
        if (mrvo != null && mrvo.getMeasurandId() != null && !mrvo.getMeasurandId().equals("")) {
            if (fromDate != null && !fromDate.equals("")) {
                CallableStatement cstmt = null;
                String procCall = "{ ? = call matvadm.Meter_Reading_Pkg.Calculate_Before_Last_F(?,to_date(?,'YYYY-MM-DD'),?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}";

                FormatDate formatDate = new FormatDate();
                int result;
                ConnectionFactory connFty = null;
                Connection conn = null;
                try {
                    connFty = ConnectionFactory.getFactory();
                    conn = connFty.getConnection("MeterDB");

                    // The date is formatted after the connection is opened. A null from formatDate
                    // throws a ParameterException, and the finally block still closes the
                    // connection.
                    fromDate = formatDate.formatDate(fromDate);

                    if (fromDate == null) {
                        throw new ParameterException("Datumet för att beräkna mätarställningen är felaktigt ifyllt.");
                    }

                    cstmt = conn.prepareCall(procCall);

                    cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
                    cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandId()));
                    cstmt.setString(3, fromDate);
                    // The fixed value 2 is passed as the third argument of Calculate_Before_Last_F
                    // for both the main and the LL measurand.
                    cstmt.setInt(4, 2);
                    cstmt.setString(5, getUser());
                    if (StringUtil.isBlank(mrvo.getRegistrationDate())) {
                        cstmt.setString(6, XDINUtil.getDateTimeAsString());
                    } else {
                        cstmt.setString(6, mrvo.getRegistrationDate());
                    }
                    cstmt.execute();

                    result = cstmt.getInt(1);
                    // A failure on the main measurand throws before the LL measurand is processed.
                    if (result != 0) {
                        cstmt.close();
                        cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                        cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                        cstmt.setString(2, mrvo.getErrorMsg());
                        cstmt.execute();
                        mrvo.setErrorMsg(cstmt.getString(1));
                        throw new LogicException(mrvo.getErrorMsg());
                    }

                    // The LL measurand gets the same call with the same date, user and
                    // registration date as the main one.
                    if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                        try {
                            if (cstmt != null) {
                                cstmt.close();
                            }
                        } catch (Exception ignore) {
                        }

                        // Same call string as procCall above.
                        cstmt = conn.prepareCall("{ ? = call matvadm.Meter_Reading_Pkg.Calculate_Before_Last_F(?,to_date(?,'YYYY-MM-DD'),?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}");

                        cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
                        cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandIdLL()));
                        cstmt.setString(3, fromDate);
                        cstmt.setInt(4, 2);
                        cstmt.setString(5, getUser());
                        if (StringUtil.isBlank(mrvo.getRegistrationDate())) {
                            cstmt.setString(6, XDINUtil.getDateTimeAsString());
                        } else {
                            cstmt.setString(6, mrvo.getRegistrationDate());
                        }
                        cstmt.execute();

                        result = cstmt.getInt(1);
                        if (result != 0) {
                            cstmt.close();
                            cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                            cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                            cstmt.setString(2, mrvo.getErrorMsg());
                            cstmt.execute();
                            mrvo.setErrorMsg(cstmt.getString(1));
                            throw new LogicException(mrvo.getErrorMsg());
                        }
                    }
                } catch (SQLException sqlEx) {
                    throw new DAOException(sqlEx);
                } catch (ConnectionFactoryException e) {
                    throw new DAOException(e);
                } finally {
                    closeSocket(cstmt, conn);
                }
            } else {
                Vector v = new Vector(1);
                v.add("Inget datum angivet att beräkna mätarställning på!");
                ParameterException pex = new ParameterException(v);
                throw pex;
            }
        } else {
            Vector v = new Vector(1);
            v.add("Ingen mätpunkt angavs för att spara den nya mätarställningen på!");
            ParameterException pex = new ParameterException(v);
            throw pex;
        }
    }

    /**
     * Method to copy the meter reading at readDt
     */
    public void copyMeterReading(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException {
        if (mrvo != null && mrvo.getMeasurandId() != null && !mrvo.getMeasurandId().equals("")) {
            CallableStatement cstmt = null;
            // Copy_Meter_Reading_F takes the date as 'YYYY-MM-DD'. The formatted readDt must have
            // that shape.
            String procCall = "{?=call matvadm.Meter_Reading_Client_Pkg.Copy_Meter_Reading_F(?,to_date(?,'YYYY-MM-DD'),?,?,?)}";
            String fromDate = null;
            int result = 0;
            ConnectionFactory connFty = null;
            Connection conn = null;
            try {
                connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("MeterDB");

                FormatDate formatDate = new FormatDate();
                fromDate = formatDate.formatDate(mrvo.getReadDt());

                if (fromDate == null) {
                    throw new ParameterException("Datumet för att beräkna mätarställningen är felaktigt ifyllt.");
                }

                cstmt = conn.prepareCall(procCall);

                cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
                cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandId()));
                cstmt.setString(3, fromDate);
                // The fixed value 1 is passed as the third argument, and the session user fills
                // both of the last two parameters.
                cstmt.setInt(4, 1);
                cstmt.setString(5, getUser());
                cstmt.setString(6, getUser());
                cstmt.execute();

                result = cstmt.getInt(1);
                if (result != 0) {
                    cstmt.close();
                    cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                    cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                    cstmt.setString(2, mrvo.getErrorMsg());
                    cstmt.execute();
                    mrvo.setErrorMsg(cstmt.getString(1));
                    throw new LogicException(mrvo.getErrorMsg());
                }

                // The LL copy runs only after the main copy returned 0.
                if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                    try {
                        if (cstmt != null) {
                            cstmt.close();
                        }
                    } catch (Exception ignore) {
                    }

                    cstmt = conn.prepareCall("{?=call matvadm.Meter_Reading_Client_Pkg.Copy_Meter_Reading_F(?,to_date(?,'YYYY-MM-DD'),?,?,?)}");

                    cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
                    cstmt.setInt(2, Integer.parseInt(mrvo.getMeasurandIdLL()));
                    cstmt.setString(3, fromDate);
                    cstmt.setInt(4, 1);
                    cstmt.setString(5, getUser());
                    cstmt.setString(6, getUser());
                    cstmt.execute();

                    result = cstmt.getInt(1);

                    if (result != 0) {
                        cstmt.close();
                        cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                        cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
                        cstmt.setString(2, mrvo.getErrorMsg());
                        cstmt.execute();
                        mrvo.setErrorMsg(cstmt.getString(1));
                        throw new LogicException(mrvo.getErrorMsg());
                    }
                }
            } catch (SQLException sqlEx) {
                throw new DAOException(sqlEx);
            } catch (ConnectionFactoryException e) {
                throw new DAOException(e);
            } finally {
                // closeSocket closes the statement and connection. The explicit close that follows
                // catches and ignores any exception.
                closeSocket(cstmt, conn);
                try {
                    if (cstmt != null) {
                        cstmt.close();
                    }
                } catch (Exception ignore) {
                }
            }
        } else {
            Vector v = new Vector(1);
            v.add("Ingen mätpunkt angavs för att spara den nya mätarställningen på!");
            ParameterException pex = new ParameterException(v);
            throw pex;
        }
    }

    /**
     * Method to get a specific meter reading.
     *
     * @param mrvo - the MeterReadingVO that contains a specific meter reading
     * @throws ParameterException, LogicException, DAOException upon errors in
     * the method call
     */
    public MeterReadingVO getMeterReading(MeterReadingVO mrvo) throws ParameterException,
            LogicException,
            DAOException,
            DataNotFoundException {
        // Fills mrvo with the reading for its measurand on the given day, and the LL values when
        // an LL measurand id is present. If no row matches, mrvo is returned with its fields as
        // they were.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        PreparedStatement stmt2 = null;
        ResultSet rs2 = null;
        int i = 0;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer buff = new StringBuffer(150);

            buff.append("select m.IS_START_READING,to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, m.meter_reading, m.consumption, m.read_by, mr.name, rt.name,to_char(m.REGISTRATION_DATE, 'YYYY-MM-DD HH24:MI:SS') ");
            buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt ");
            buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append("and m.ID_MEASURAND = ? ");
            // Matches the whole day of readDt, so several readings on the same day can be
            // returned.
            buff.append("and trunc(m.READ_DT) = ? ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, mrvo.getMeasurandId());
            stmt.setString(2, mrvo.getReadDt());
            rs = stmt.executeQuery();
            // The first row is always taken. A later row overwrites it when its IS_START_READING
            // equals the requested start reading, which defaults to "Y". With several matching
            // rows, the last one wins.
            while (rs.next()) {
                // If there are several readings for a day, prefer the one with the requested start reading type
                if (i == 0 || rs.getString(1).equals((StringUtil.isBlank(mrvo.getStartReading()) ? "Y" : mrvo.getStartReading()))) {
                    String tmpstr = rs.getString(2);
                    // readDt is replaced with the full date and time of the chosen row.
                    mrvo.setReadDt((rs.wasNull() ? "" : tmpstr));
                    tmpstr = rs.getString(3);
                    mrvo.setIdReadingType((rs.wasNull() ? "" : tmpstr));
                    // The reading type is set to the id as well. The joined reading type name
                    // (column 9) is not read.
                    mrvo.setReadingType((rs.wasNull() ? "" : tmpstr));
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
                    tmpstr = rs.getString(10);
                    mrvo.setRegistrationDate((rs.wasNull() ? "" : tmpstr));
                }
                i++;
            }
            // read meterReadingLL fromDb
            if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                // Reuses the same SQL for the LL measurand with the same row choice rule, but
                // takes only the reading, consumption and registration date.
                stmt2 = conn.prepareStatement(buff.toString());
                stmt2.setString(1, mrvo.getMeasurandIdLL());
                stmt2.setString(2, mrvo.getReadDt());
                rs2 = stmt2.executeQuery();
                i = 0;
                while (rs2.next()) {
                    // If there are several readings for a day, prefer the one
                    // with the requested start reading type
                    if (i == 0 || rs2.getString(1).equals((StringUtil.isBlank(mrvo.getStartReading()) ? "Y" : mrvo.getStartReading()))) {
                        String tmpstr = rs2.getString(5);
                        mrvo.setMeterReadingLL((rs2.wasNull() ? "" : tmpstr));
                        tmpstr = rs2.getString(6);
                        mrvo.setConsumptionLL(rs2.wasNull() ? "" : tmpstr);
                        tmpstr = rs2.getString(10);
                        mrvo.setRegistrationDateLL(rs2.wasNull() ? "" : tmpstr);
                    }
                    i++;
                }
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Both result sets, both statements and the connection are closed together, whether or
            // not the LL query ran.
            closeSocket(rs, rs2, stmt, stmt2, conn);
        }

        return mrvo;
    }

}

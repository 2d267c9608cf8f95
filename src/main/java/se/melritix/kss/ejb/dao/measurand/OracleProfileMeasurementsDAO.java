/*
 * Reads and updates meter-reading and case data through JDBC connections that callers pass in; the
 * class never opens a connection itself. The export methods call stored functions in the matvadm
 * schema that return an integer status. A nonzero status triggers a second call to
 * Output_Pkg.GetMsg_F, whose text becomes a LogicException, while SQL failures are wrapped in
 * DAOException. The export methods share a bookmark id: markProfileValuesForExport returns it, and
 * the bookmarked-values reader, the single-day delete and the reset take it as input. The lookup
 * methods fill or return fields of a MeterReadingVO from matvadm and anladm views, and the case
 * methods query or update case timestamp tables whose names come from configuration.
 */
package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * OracleProfileMeasurementsDAO class
 * DAO implementation for the profileValues entity
 * used to handle the reading of profileValues
 */

public class OracleProfileMeasurementsDAO extends BaseDAO implements ProfileMeasurementsDAO {

    /**
     * Calls the no-argument BaseDAO constructor.
     */
    public OracleProfileMeasurementsDAO() {
        super();
    }

    /**
     * Passes the user string unchanged to the BaseDAO constructor.
     */
    public OracleProfileMeasurementsDAO(String user) {
        super(user);
    }

    /**
     * Markera timvärden för export och hämta bokmärkets id
     *
     * @param conn            - java.sql.Connection
     * @param externalSystem  - String, external system id
     * @param exportValueType - String, value type for export
     * @return int, bookmarkid
     */
    public int markProfileValuesForExport(Connection conn, String externalSystem, String exportValueType) throws ParameterException, LogicException, DAOException {
        CallableStatement cstmt = null;
        int result = 0;
        // Position 1 receives the function's status code, positions 2 and 3 carry the numeric
        // external system and value type, and position 4 returns the bookmark id.
        String procCall = "{ ? = call matvadm.EXPORT_PKG.Mark_Values_For_Export_F(?,?,?)}";

        try {

            cstmt = conn.prepareCall(procCall);
            // Both the status and the bookmark id must be registered as OUT parameters before
            // execute, or they cannot be read back afterwards.
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.registerOutParameter(4, Types.INTEGER);
            // Integer.parseInt throws NumberFormatException for a null or non-numeric id, and the
            // SQLException handler below does not catch it, so it reaches the caller unchecked.
            cstmt.setInt(2, Integer.parseInt(externalSystem));
            cstmt.setInt(3, Integer.parseInt(exportValueType));
            // Setting a value on a parameter already registered as OUT binds it as IN OUT, seeded
            // with 0 because result is still 0 here.
            cstmt.setInt(4, result);
            cstmt.execute();
            result = cstmt.getInt(1);
            // A nonzero status is a logical error reported by the database function. The first
            // statement is closed and the same variable is reused for the message call, so the
            // finally block closes that second statement instead.
            if (result != 0) {
                cstmt.close();
                //Hämta felet från OP server
                String errorMsg = "";
                // Fetches the message text as the VARCHAR return value; only that return value is
                // used in the LogicException.
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, errorMsg);
                cstmt.execute();
                errorMsg = cstmt.getString(1);
                throw new LogicException("Logiskt fel vid anrop till " + this.getClass().getName() + ".markProfileValuesForExport:" + errorMsg);
            } else {
                // With status 0 the bookmark id is read from parameter 4. getInt returns 0 for a
                // SQL NULL, so wasNull is what tells "no values to export" apart from a real id,
                // and that case throws instead of returning 0.
                int bookmarkid = cstmt.getInt(4);
                if (cstmt.wasNull()) {
                    throw new LogicException("Det finns inga schablonv\u00e4rden som \u00e4r aktuella f\u00f6r export.");
                } else {
                    return bookmarkid;
                }
            }
        } catch (SQLException sqlEx) {
            // Only SQLException is translated here; it is wrapped with the driver message and the
            // method name so the caller sees which database call failed.
            throw new DAOException("Ett databasfel uppstod n\u00e4r databasanrop f\u00f6r att g\u00f6ra \u00e5terimport av filer skulle utf\u00f6ras.",
                    sqlEx.getMessage(), this.getClass().getName() + ".markProfileValuesForExport()", "M\u00e4tv\u00e4rdesdatabasen", sqlEx);
        } finally {
            // Close errors are swallowed so they cannot replace the return value or the exception
            // already on its way out.
            try {
                if (cstmt != null) {
                    cstmt.close();
                }
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * Gets the profile values marked for export for one bookmark id. The connection is closed when done.
     *
     * @param bookmarkId int
     * @param conn       Connection to meterreading db:matvadm
     * @return ArrayList of MeterReadingVO
     * @exception ParameterException
     * @exception LogicException
     * @exception DAOException
     */
    public ArrayList getBookmarkedProfileValuesElviraMscons(int bookmarkId, Connection conn) throws ParameterException, LogicException, DAOException {
        // The Oracle-specific statement type is needed for getARRAY, which reads the collection
        // OUT parameter.
        OracleCallableStatement cstmt = null;
        MeterReadingVO mrvo = null;
        try {
            int i = 1;
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleProfileMeasurementsDAO", true,
                    "[BATCH] " + KSSUtil.getDateTimeAsString() + " ProfilevaluesExport getBookmarkedProfileValuesElviraMscons create ArrayDescriptor. ");
            // Resolving the descriptor requires the collection type MATVADM.METER_READING_TAB_TYPE
            // to exist and be visible on this connection. If it does not, a SQLException is raised
            // here before any call is prepared.
            ArrayDescriptor meter_reading_tab_type = ArrayDescriptor.createDescriptor("MATVADM.METER_READING_TAB_TYPE", conn);
            Object[] bapp = new Object[0];
            new ARRAY(meter_reading_tab_type, conn, bapp);
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleProfileMeasurementsDAO", true,
                    "[BATCH] " + KSSUtil.getDateTimeAsString() + " ProfilevaluesExport getBookmarkedProfileValuesElviraMscons preparing call. ");
            // The function returns a status and fills parameter 3 with one object row per meter
            // reading tied to the bookmark.
            cstmt = (OracleCallableStatement) conn.prepareCall("{ ? = call matvadm.METER_READING_CLIENT_PKG.GetBookmarkedMeterReadings_F(?, ?)} ");
            cstmt.registerOutParameter(1, Types.NUMERIC);
            cstmt.setInt(2, bookmarkId);
            // An ARRAY OUT parameter must be registered with its SQL type name so the driver can
            // build the collection on return.
            cstmt.registerOutParameter(3, Types.ARRAY, "MATVADM.METER_READING_TAB_TYPE");
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleProfileMeasurementsDAO", true,
                    "[BATCH] " + KSSUtil.getDateTimeAsString() + " ProfilevaluesExport getBookmarkedProfileValuesElviraMscons executing call. ");
            cstmt.execute();
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleProfileMeasurementsDAO", true,
                    "[BATCH] " + KSSUtil.getDateTimeAsString() + " ProfilevaluesExport getBookmarkedProfileValuesElviraMscons call EXECUTED. ");
            int result = cstmt.getInt(1);
            // Same error path as in markProfileValuesForExport. Here the LogicException is raised
            // inside the try, so the generic catch below rewraps it as a DAOException.
            if (result != 0) {
                cstmt.close();
                //Hämta felet från OP server
                cstmt = (OracleCallableStatement) conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                // Parameter 2 is registered as OUT and also set, which binds it as IN OUT. Only
                // the return value at position 1 is read.
                cstmt.registerOutParameter(2, Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                String errorMessage = cstmt.getString(1);
                throw new LogicException(errorMessage);
            }
            // The collection is read only after a zero status, because the error branch above
            // always throws.
            ARRAY arr = cstmt.getARRAY(3);
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleProfileMeasurementsDAO", true,
                    "[BATCH] " + KSSUtil.getDateTimeAsString() + " ProfilevaluesExport getBookmarkedProfileValuesElviraMscons getting result. ");
            // Each element is cast to STRUCT and its attributes are taken in declared order. An
            // empty collection gives an empty list, not null.
            Object[] table_rows = arr.getOracleArray();
            // Presized to the row count; every row becomes exactly one MeterReadingVO in
            // collection order.
            ArrayList valueLists = new ArrayList<>(table_rows.length);
            for (int j = 0; j < table_rows.length; j++) {
                Object[] column = ((STRUCT) table_rows[j]).getAttributes();
                // ProfileValueList throws ParameterException when a row does not have exactly 8
                // attributes. The generic catch below logs that and rethrows it as a DAOException,
                // so one malformed row fails the whole read.
                mrvo = ProfileValueList(column);
                valueLists.add(mrvo);
            }
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleProfileMeasurementsDAO", true,
                    "[BATCH] " + KSSUtil.getDateTimeAsString() + " ProfilvaluesExport getBookmarkedProfileValuesElviraMscons returning values. ");
            return valueLists;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod n\u00e4r schablon m\u00e4tpunkt skulle h\u00e4mtas..",
                    sqlEx.getMessage(), this.getClass().getName() + ".getBookmarkedProfileValuesElviraMscons()",
                    "M\u00e4tv\u00e4rdesdatabasen", sqlEx);
        } catch (Exception e) {
            // Non-SQL exceptions raised in the try are logged at error level before being wrapped,
            // unlike the SQLException path.
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleProfileMeasurementsDAO", false, e);
            throw new DAOException("Ett ov\u00e4ntat fel uppstod n\u00e4r schablon m\u00e4tpunkt skulle h\u00e4mtas.",
                    e.getMessage(), this.getClass().getName() + ".getBookmarkedProfileValuesElviraMscons()",
                    "M\u00e4tv\u00e4rdesdatabasen", e);
        } finally {
            // The statement is closed first and the connection second, each in its own try so a
            // failing close cannot skip the other.
            try {
                if (cstmt != null) {
                    cstmt.close();
                }
            } catch (Exception ignore) {
            }
            // The connection is closed on success and on failure alike, so the caller must not use
            // it after this method returns.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     *
     * Remove the profile value flag for export (marked by the markProfileValuesForExport) for a single installation.
     *
     * @param bookmarkId int
     * @param measurandId String
     * @param date String
     * @param conn Connection
     * @exception LogicException
     * @exception DAOException
     */
    public void deleteMeasurementMarkedForExport(int bookmarkId, String measurandId, String date, Connection conn) throws LogicException, DAOException {
        CallableStatement cstmt = null;
        int result = 0;
        // to_date with 'YYYY-MM-DD' turns the date string into an Oracle DATE inside the call. A
        // string in another format makes the database raise an error, which reaches the caller as
        // DAOException.
        String procCall = "{ ? = call matvadm.EXPORT_PKG.Delete_Export_Values_Ex_F(?,?,to_date(?,'YYYY-MM-DD'))}";

        try {
            cstmt = conn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setInt(2, bookmarkId);
            // The measurand id must parse as an int. A NumberFormatException is not caught here
            // and propagates unchecked.
            cstmt.setInt(3, Integer.parseInt(measurandId));
            cstmt.setString(4, date);
            cstmt.execute();
            result = cstmt.getInt(1);
            // A nonzero status fetches the message text and throws, so the debug log line below is
            // written only on success.
            if (result != 0) {
                cstmt.close();
                //Hämta felet från OP server
                String errorMsg = "";
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, errorMsg);
                cstmt.execute();
                errorMsg = cstmt.getString(1);
                throw new LogicException("Logiskt fel vid anrop till " + this.getClass().getName() + ".deleteExportValuesForMeasurand:" + errorMsg);
            } else {
                BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleProfileMeasurementsDAO", true, "Unmark export values for measurand OK, " + measurandId + " bookmark " + bookmarkId + ", result: " + result);
            }
        } catch (SQLException sqlEx) {
            // The message includes the measurand, day and bookmark so a failure on one row of a
            // batch can be traced.
            throw new DAOException("Ett databasfel uppstod n\u00e4r databasanrop f\u00f6r att markera timv\u00e4rdesdygnet f\u00f6r m\u00e4tpunkt " +
                    measurandId + ", dygn " + date + ", bookmark " + bookmarkId + " som exporterat skulle utf\u00f6ras.",
                    sqlEx.getMessage(), this.getClass().getName() + ".deleteExportValuesForMeasurand()",
                    "M\u00e4tv\u00e4rdesdatabasen", sqlEx);
        } finally {
            try {
                if (cstmt != null) {
                    cstmt.close();
                }
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * sets all profile values marked for Pomax for one bookmark id to not exported.
     *
     * @param meterConn  Connection to meterreading db:matvadm
     * @param bookmarkId int
     * @exception LogicException
     * @exception DAOException
     */
    public void resetMeasurementsMarkedForExport(Connection meterConn, int bookmarkId) throws LogicException, DAOException {
        // Two separate statement variables let the finally block close each one independently. No
        // statement variable is reused as it is in the other export methods.
        CallableStatement resetExportCall = null;
        CallableStatement getErrorMsgCall = null;
        String resetExportSt = "{ ? = call matvadm.export_pkg.Reset_Export_Values_F( ? )}";

        try {
            resetExportCall = meterConn.prepareCall(resetExportSt);
            resetExportCall.registerOutParameter(1, Types.INTEGER);
            resetExportCall.setInt(2, bookmarkId);
            resetExportCall.execute();

            // Zero means every value under the bookmark was reset. Any other value is a logical
            // error whose text comes from the message function.
            int resetCallResult = resetExportCall.getInt(1);
            if (resetCallResult != 0) {
                getErrorMsgCall = meterConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                getErrorMsgCall.registerOutParameter(1, Types.VARCHAR);
                getErrorMsgCall.setString(2, "");
                getErrorMsgCall.execute();

                String errorMessage = getErrorMsgCall.getString(1);

                // The raw message text is thrown without a method prefix, unlike
                // markProfileValuesForExport.
                throw new LogicException(errorMessage);
            }
        } catch (SQLException error) {
            throw new DAOException("Ett databasfel uppstod n\u00e4r timv\u00e4rden markerade f\u00f6r export till Pomax skulle \u00e5terst\u00e4llas d\u00e5 exporten inte gick bra. (Bookmark id: "+bookmarkId+").",
                    error.getMessage(), this.getClass().getName() + ".resetMeasurementsMarkedForExport()", "M\u00e4tv\u00e4rdesdatabasen", error);
        } finally {
            // Either statement may still be null depending on where execution stopped, so each
            // close is guarded and isolated.
            try {
                if (resetExportCall != null) {
                    resetExportCall.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (getErrorMsgCall != null) {
                    getErrorMsgCall.close();
                }
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Finds another measurand at the same facility and net area as the given reading, and returns
     * null when none matches or when anything fails.
     */
    public String getMeasurandIdLL(MeterReadingVO mrvo, Connection meterConn) throws com.lannezo.exception.LogicException, com.lannezo.exception.DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String measurandIdLL = null;
        // The SQL is assembled with placeholders only. Facility, net area and measurand id are
        // bound below, not concatenated.
        StringBuffer buff = new StringBuffer();

        try {
            buff.append(" select md.ID_MEASURAND ");
            buff.append(" from matvadm.measurand_vw m, matvadm.measurand_detail_vw md ");
            buff.append(" where m.ID_MEASURAND = md.ID_MEASURAND ");
            // The excluded meter time frame codes are exactly the NLTypes and HLTypes lists in
            // getSVKDesc. A match can therefore only have some other time frame, such as a code
            // from the LLTypes list.
            buff.append(" and m.ID_METER_TIME_FRAME not in ('101','890','201','203','205','207','209','211','213','215','221','223','225','227','231','241','251','253','262','271','273','281','293','301','321','351','371','401','411','421','431','441')");
            buff.append(" and m.ID_FACILITY = ? ");
            buff.append(" and m.ID_NET_AREA = ? ");
            // The input measurand itself is excluded, so a facility with a single measurand yields
            // null.
            buff.append(" and md.ID_MEASURAND != ? ");
            // The detail row's FROM_DT must equal the latest FROM_DT of the input measurand, not
            // of the measurand being returned.
            buff.append(" and md.FROM_DT = (select MAX(FROM_DT) from matvadm.measurand_detail_vw where ID_MEASURAND = ?) ");

            stmt = meterConn.prepareStatement(buff.toString());
            stmt.setString(1, mrvo.getInstallationId());
            stmt.setString(2, mrvo.getNetwork());
            // The same parsed measurand id fills both placeholder 3 and placeholder 4.
            stmt.setInt(3, Integer.parseInt(mrvo.getMeasurandId()));
            stmt.setInt(4, Integer.parseInt(mrvo.getMeasurandId()));
            rset = stmt.executeQuery();

            // Only the first row is used. With no ORDER BY, the database decides which one that is
            // when several match.
            if (rset.next()) {
                measurandIdLL = rset.getString(1);
            }

            // Closing here and again in the finally block is harmless, because closing an
            // already-closed JDBC object has no effect.
            rset.close();
            stmt.close();
            return measurandIdLL;

        } catch (Exception e) {
            // Every exception, including a NumberFormatException from the id, is logged and turned
            // into a return value. Callers therefore get null both for "not found" and for a
            // failure.
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleProfileMeasurementsDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleProfileMeasurementsDAO", true, e);
            return measurandIdLL;
        } finally {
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
        }
    }

    /**
     * Gets a list of objects (MeterReadingVO) initialized with content from <code>columns</code>.  This private
     * convenience method is called by <code>getBookmarkedProfileValuesElviraMscons</code>
     *
     * @param columns - Object[], corresponding to one row from the profile values export batch
     * @return MeterReadingVO
     * @throws ParameterException
     */
    private MeterReadingVO ProfileValueList(Object[] columns) throws ParameterException {
        // A new value object is filled from one STRUCT row of the bookmarked export collection.
        MeterReadingVO mrvo = new MeterReadingVO();

        // The row must have exactly 8 attributes. A null array or any other length throws
        // ParameterException before anything is set.
        if (columns != null && columns.length == 8) {

            // Attribute order is measurand id, read date, start reading, reading type, meter
            // reason, meter reading, consumption and read by. The number helpers truncate to int,
            // so a consumption of 12.7 becomes "12", and a null in any number or varchar attribute
            // at positions 0 to 6 throws NullPointerException.
            mrvo.setMeasurandId(getOracleNumberAsString(columns[0]));
            mrvo.setReadDt(KSSUtil.getOracleDateAsString(columns[1]));
            mrvo.setStartReading(getOracleVarcharAsString(columns[2]));
            mrvo.setReadingType(getOracleVarcharAsString(columns[3]));
            mrvo.setMeterReason(getOracleNumberAsString(columns[4]));
            mrvo.setMeterReading(getOracleNumberAsString(columns[5]));
            mrvo.setConsumption(getOracleNumberAsString(columns[6]));
            // Only the last attribute is null-checked; when it is null, readBy is left at whatever
            // MeterReadingVO defaults to.
            if (columns[7] != null) {
                mrvo.setReadBy(getOracleVarcharAsString(columns[7]));
            }
        } else {
            throw new ParameterException("The object array must be exactly 8 elements large.");
        }

        return mrvo;
    }

    /**
     * This is the method that retrieves MeterReadings for a specified MeterReasonId for a specific date.
     *
     * @param mrvo VO-objekt of type MeterReadingVO
     * @param conn Connection to meterreading db:matvadm
     * @return MeterReadingVO object
     * @exception DAOException
     */
    public MeterReadingVO getCompleteMeterReading(MeterReadingVO mrvo, Connection conn) throws DAOException {

        PreparedStatement stmt = null;
        PreparedStatement detailstmt = null;
        PreparedStatement stmt2 = null;
        PreparedStatement stmt3 = null;
        ResultSet rs = null;
        ResultSet detailrs = null;
        ResultSet rs2 = null;
        ResultSet rs3 = null;

        try {
            // Selects the reading of one measurand on one calendar day. trunc drops the time part
            // so any reading during that day matches the 'YYYY-MM-DD' string.
            String selectSQL = "SELECT meter_reading, meter_cons, id_meter_reason, meter_reading_prev, " +
                    "to_char(meter_read_dt_prev, 'YYYY-MM-DD HH24:MI:SS'), id_meter_time_frame, " +
                    "id_reading_type, id_reading_type_prev,  is_start_reading, " +
                    "to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS')  FROM matvadm.meter_reading_with_prev_vw m where ID_MEASURAND =?  " +
                    "and trunc(METER_READ_DT) = to_date(?, 'YYYY-MM-DD')";

            // Optional filters are appended in a fixed order, reason first and meter reading
            // second. The binding below depends on that order.
            if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")) {
                selectSQL = selectSQL + " and id_meter_reason = ? ";
            }

            if (mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
                selectSQL = selectSQL + " and meter_reading = ? ";
            }

            stmt = conn.prepareStatement(selectSQL);
            // The measurand id must parse as an int. Otherwise a NumberFormatException is caught
            // by the generic handler and wrapped as DAOException.
            stmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
            stmt.setString(2, mrvo.getReadDt());

            // Only the reason is present, so the SQL has three placeholders and the reason goes to
            // position 3.
            if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("") &&
                    (mrvo.getMeterReading() == null || mrvo.getMeterReading().equals("")))
                stmt.setString(3, mrvo.getIdMeterReason());

            // Only the meter reading is present, so it takes position 3. For example, reading
            // "1500" with an empty reason adds just " and meter_reading = ? " and binds "1500"
            // there.
            if (mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("") &&
                    (mrvo.getIdMeterReason() == null || mrvo.getIdMeterReason().equals("")))
                stmt.setString(3, mrvo.getMeterReading());

            // Both are present, so the reason goes to position 3 and the reading to position 4,
            // matching the append order above.
            if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("") &&
                    mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
                stmt.setString(3, mrvo.getIdMeterReason());
                stmt.setString(4, mrvo.getMeterReading());
            }
            rs = stmt.executeQuery();

            // Only the first matching row is used. With no row the input object is returned
            // unchanged and no detail queries run.
            if (rs.next()) {
                // A NULL numeric column becomes "0" and a NULL text column becomes "", so later
                // code never sees null for these fields.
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
                // Column 7 fills both ReadingType and IdReadingType; the IdReadingType check
                // further down relies on that copy.
                tmpstr = rs.getString(7);
                mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);
                mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(9);
                mrvo.setStartReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);

                // Fetches meter constant and number of digits from the detail version in force on
                // the read date. The subquery's closing parenthesis is added by whichever branch
                // below is taken.
                String selectDetailsSql = " select md.meter_const, md.no_of_digits  " +
                        "from matvadm.measurand_detail_vw md where md.ID_MEASURAND = ? and " +
                        "md.FROM_DT = (Select max(md2.FROM_DT)  from  matvadm.measurand_detail_vw md2 " +
                        "where  md.id_measurand = md2.id_measurand";
                // For reason "4" the comparison is strict, so a detail version starting on the
                // read day itself is skipped and the one before it is used. For any other reason
                // that same-day version is included.
                if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("") &&
                        mrvo.getIdMeterReason().equals("4")) {
                    selectDetailsSql = selectDetailsSql + " and md2.FROM_DT < to_date(?, 'YYYY-MM-DD') )";
                } else {
                    selectDetailsSql = selectDetailsSql + " and md2.FROM_DT <= to_date(?, 'YYYY-MM-DD') )";
                }

                detailstmt = conn.prepareStatement(selectDetailsSql);
                detailstmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
                detailstmt.setString(2, mrvo.getReadDt());
                detailrs = detailstmt.executeQuery();
                // If no detail version exists, constant and capacity keep their previous values.
                if (detailrs.next()) {
                    tmpstr = detailrs.getString(1);
                    mrvo.setConstant(detailrs.wasNull() ? "" : tmpstr);
                    tmpstr = detailrs.getString(2);
                    mrvo.setCapacity(detailrs.wasNull() ? "" : tmpstr);
                }
                // The first statement and result set are closed before the next queries run. The
                // finally block closes them again, which has no effect.
                stmt.close();
                rs.close();
                // Takes the annual consumption version with the latest FROM_DT before the day
                // after the read date, so a version starting at any time on the read day counts.
                String selectSQL2 = " select ac.consumption  " +
                        "FROM matvadm.annual_cons_vw ac " +
                        "WHERE ac.id_measurand = ?  " +
                        "AND   ac.FROM_DT = (SELECT max(FROM_DT)  FROM matvadm.annual_cons_vw  " +
                        "where id_measurand =  ac.id_measurand  " +
                        "and FROM_DT < to_date(?,'YYYY-MM-DD')+1  )";

                stmt2 = conn.prepareStatement(selectSQL2);
                stmt2.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
                stmt2.setString(2, mrvo.getReadDt());
                rs2 = stmt2.executeQuery();
                // A NULL consumption becomes "0"; with no row the field is left unchanged.
                if (rs2.next()) {
                    tmpstr = rs2.getString(1);
                    mrvo.setAnnualConsumption(rs2.wasNull() ? "0" : tmpstr);
                }

                // Only for reading type "B" are the previous-reading fields replaced. They then
                // come from the newest reading on an earlier day whose type is not "B", ordered by
                // READ_DT descending so the first row is the most recent.
                if (mrvo.getIdReadingType() != null && !mrvo.getIdReadingType().equals("")
                        && mrvo.getIdReadingType().equals("B")) {
                    String selectNextReadingNotCalcSQL = "select mrvw.METER_READING,  " +
                            "to_char(mrvw.READ_DT, 'YYYY-MM-DD HH24:MI:SS'), " +
                            "mrvw.ID_READING_TYPE  " +
                            "FROM matvadm.meter_reading_vw mrvw  " +
                            "where mrvw.ID_MEASURAND = ?  " +
                            "and   trunc(mrvw.READ_DT) < to_date(?, 'YYYY-MM-DD')  " +
                            "and   mrvw.ID_READING_TYPE != 'B'  " +
                            "order by mrvw.READ_DT desc";

                    stmt3 = conn.prepareStatement(selectNextReadingNotCalcSQL);
                    stmt3.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
                    stmt3.setString(2, mrvo.getReadDt());
                    rs3 = stmt3.executeQuery();
                    // If no earlier reading of another type exists, the previous values from the
                    // main query stay in place.
                    if (rs3.next()) {
                        tmpstr = rs3.getString(1);
                        mrvo.setOldMeterReading(rs3.wasNull() ? "0" : tmpstr);
                        tmpstr = rs3.getString(2);
                        mrvo.setOldReadDt(rs3.wasNull() ? "" : tmpstr);
                        tmpstr = rs3.getString(3);
                        mrvo.setOldReadingType(rs3.wasNull() ? "" : tmpstr);
                    }
                }
            }

        } catch (SQLException sqlEx) {
            // The measurand id is put into the message so the failing reading can be identified;
            // both catch blocks produce the same DAOException text.
            BaseLogHandler.debug(this.getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] exception:" + sqlEx.getMessage());
            throw new DAOException("Ett databasfel uppstod n\u00e4r st\u00e4llning f\u00f6r m\u00e4tpunkten med id " +
                    mrvo.getMeasurandId() + " skulle h\u00e4mtas fr\u00e5n databasen.", sqlEx.getMessage(),
                    this.getClass().getName() + ".getCompleteMeterVO()", "M\u00e4tv\u00e4rdesdatabasen", sqlEx);
        } catch (Exception Ex) {
            BaseLogHandler.debug(this.getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] exception:" + Ex.getMessage());
            throw new DAOException("Ett databasfel uppstod n\u00e4r st\u00e4llning f\u00f6r m\u00e4tpunkten med id " +
                    mrvo.getMeasurandId() + " skulle h\u00e4mtas fr\u00e5n databasen.", Ex.getMessage(),
                    this.getClass().getName() + ".getCompleteMeterVO()", "M\u00e4tv\u00e4rdesdatabasen", Ex);
        } finally {
            // Each result set and statement is closed in its own try, so one failing close does
            // not leave the rest open.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (detailrs != null) {
                    detailrs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rs2 != null) {
                    rs2.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rs3 != null) {
                    rs3.close();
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
                if (detailstmt != null) {
                    detailstmt.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt2 != null) {
                    stmt2.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt3 != null) {
                    stmt3.close();
                }
            } catch (Exception ignore) {
            }
        }
        // The same object that was passed in is returned, now filled in; it is not a copy.
        return mrvo;
    }

    /**
     * This is the method that retrieves SVKDesc for a specified installation.
     *
     * @param mrvo VO-objekt of type MeterReadingVO
     * @param conn Connection to AADM
     * @return String, the meter time frame id
     * @exception DAOException
     */
    public String getSpecificSVKDesc(MeterReadingVO mrvo, Connection conn) throws DAOException {

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            // Returns the meter time frame id of the given measurand at the given facility and net
            // area.
            String selectSQL = " select m.ID_METER_TIME_FRAME  from matvadm.measurand_vw m, matvadm.measurand_detail_vw md \n" +
                    " where m.ID_MEASURAND = md.ID_MEASURAND\n" +
                    " and m.ID_FACILITY = ?  and m.ID_NET_AREA = ?  and md.ID_MEASURAND = ? ";

            stmt = conn.prepareStatement(selectSQL);
            stmt.setString(1, mrvo.getInstallationId());
            stmt.setString(2, mrvo.getNetwork());
            // A non-numeric measurand id throws NumberFormatException, which the generic handler
            // wraps as DAOException.
            stmt.setInt(3, Integer.parseInt(mrvo.getMeasurandId()));
            rs = stmt.executeQuery();

            // An empty string is returned when no row matches. A NULL column value comes back as
            // null, because getString returns null for SQL NULL.
            String tmpstr = "";
            if (rs.next()) {
                tmpstr = rs.getString(1);
            }

            return tmpstr;

        } catch (SQLException sqlEx) {
            BaseLogHandler.debug(this.getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] exception:" + sqlEx.getMessage());
            throw new DAOException("Ett databasfel uppstod n\u00e4r SVKDesc skulle h\u00e4mtas med id " +
                    mrvo.getMeasurandId() + " skulle h\u00e4mtas fr\u00e5n databasen.", sqlEx.getMessage(),
                    this.getClass().getName() + ".getSVKDesc()", "Anl\u00e4ggningsdatabasen", sqlEx);
        } catch (Exception Ex) {
            BaseLogHandler.debug(this.getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] exception:" + Ex.getMessage());
            throw new DAOException("Ett databasfel uppstod n\u00e4r SVKDesc skulle h\u00e4mtas med id " +
                    mrvo.getMeasurandId() + " skulle h\u00e4mtas fr\u00e5n databasen.", Ex.getMessage(),
                    this.getClass().getName() + ".getSVKDesc()", "Anl\u00e4ggningsdatabasen", Ex);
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
     * This is the method that retrieves SVKDesc for a specified measurand.
     *
     * @param mrvo VO-objekt of type MeterReadingVO
     * @param conn Connection to AADM
     * @return MeterReadingVO object
     * @exception DAOException
     */
    public MeterReadingVO getSVKDesc(MeterReadingVO mrvo, Connection conn) throws DAOException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Each list is a quoted, comma-separated set of codes, and membership is tested by
        // substring search. The NL and HL lists both feed SVKDesc, while the LL list feeds
        // SVKDescLL.
        String NLTypes = "'101','890'";
        String HLTypes = "'201','203','205','207','209','211','213','215','221','223','225','227','231','241','251','253','262','271','273','281','293','301','321','351','371','401','411','421','431','441'";
        String LLTypes = "'202','204','206','208','210','212','214','216','222','224','226','228','232','242','252','254','261','272','274','282','294','302','322','352','372','402','412','422','432','442'";
        try {
            // Looks up counter codes for the measurand and meter number by joining
            // installation-measurand, function-counter and counter tables on function and counter
            // ids.
            String selectSQL = " select ic.COUNTER_CODE  from anladm.INFO_INST_MEASURAND iim, " +
                    " anladm.INFO_FUNCTION_COUNTER ifc, " +
                    " anladm.INFO_COUNTERS ic  where iim.FUNCTION_ID = ifc.FUNCTION_ID " +
                    " and ifc.COUNTER_ID = ic.COUNTER_ID " +
                    " and iim.MEASURAND_ID = ? " +
                    " and iim.METERNO = ? ";

            stmt = conn.prepareStatement(selectSQL);
            stmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
            stmt.setString(2, mrvo.getMeterNo());
            rs = stmt.executeQuery();

            // All rows are examined. A later row whose code matches the same list overwrites the
            // value set by an earlier one.
            while (rs.next()) {
                String tmpstr = rs.getString(1);
                if (tmpstr != null) {
                    // Because every list begins with a quote, a code that is present is found at
                    // index 1 or later. For example, "101" in NLTypes is at index 1, so testing
                    // for greater than 0 treats a found code as a match and -1 as no match.
                    if (NLTypes.indexOf(tmpstr) > 0) {
                        mrvo.setSVKDesc(rs.wasNull() ? "" : tmpstr);
                    }
                    if (HLTypes.indexOf(tmpstr) > 0) {
                        mrvo.setSVKDesc(rs.wasNull() ? "" : tmpstr);
                    }
                    if (LLTypes.indexOf(tmpstr) > 0) {
                        mrvo.setSVKDescLL(rs.wasNull() ? "" : tmpstr);
                    }
                }
            }

            return mrvo;

        } catch (SQLException sqlEx) {
            BaseLogHandler.debug(this.getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] exception:" + sqlEx.getMessage());
            throw new DAOException("Ett databasfel uppstod n\u00e4r SVKDesc skulle h\u00e4mtas med id " +
                    mrvo.getMeasurandId() + " skulle h\u00e4mtas fr\u00e5n databasen.", sqlEx.getMessage(),
                    this.getClass().getName() + ".getSVKDesc()", "Anl\u00e4ggningsdatabasen", sqlEx);
        } catch (Exception Ex) {
            BaseLogHandler.debug(this.getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] exception:" + Ex.getMessage());
            throw new DAOException("Ett databasfel uppstod n\u00e4r SVKDesc skulle h\u00e4mtas med id " +
                    mrvo.getMeasurandId() + " skulle h\u00e4mtas fr\u00e5n databasen.", Ex.getMessage(),
                    this.getClass().getName() + ".getSVKDesc()", "Anl\u00e4ggningsdatabasen", Ex);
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
     * This is the method that checks if method of measurement is Z02 for a specified installation.
     *
     * @param installationId the installation to find measure method for
     * @param readDate       the date the measure method must be valid from
     * @param conn           Connection to AADM
     * @return boolean
     * @exception DAOException
     */
    public boolean isZ02FindByInstallationAndDate(String installationId, String readDate, Connection conn) throws DAOException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean isZ02 = false;

        try {
            // Takes calculation-method rows that started on or before the read date, newest first,
            // so the first row is the method in force on that date.
            String selectSQL = " select iicm.MEASURE_METHOD  from anladm.INFO_INST_CALC_METHOD iicm " +
                    " where iicm.INSTALLATION_ID = ? " +
                    " and iicm.START_DATE <= ? " +
                    " order by iicm.START_DATE desc ";

            stmt = conn.prepareStatement(selectSQL);
            stmt.setString(1, installationId);
            stmt.setString(2, readDate);
            rs = stmt.executeQuery();

            // Only the newest row decides. No row, a NULL method or any value other than exactly
            // "Z02" gives false.
            if (rs.next()) {
                String measureMethod = rs.getString(1);
                if (measureMethod != null && measureMethod.equals("Z02")) {
                    isZ02 = true;
                }
            }

        } catch (SQLException sqlEx) {
            BaseLogHandler.debug(this.getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] exception:" + sqlEx.getMessage());
            // Failures are thrown as DAOException, so false always means "not Z02" and never
            // "query failed".
            throw new DAOException("Ett databasfel uppstod n\u00e4r m\u00e4tmetod skulle h\u00e4mtas med id " +
                    installationId + " skulle h\u00e4mtas fr\u00e5n databasen.", sqlEx.getMessage(),
                    this.getClass().getName() + ".isZ02FindByInstallationAndDate()", "Anl\u00e4ggningsdatabasen", sqlEx);
        } catch (Exception Ex) {
            BaseLogHandler.debug(this.getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] exception:" + Ex.getMessage());
            throw new DAOException("Ett databasfel uppstod n\u00e4r m\u00e4tmetod skulle h\u00e4mtas med id " +
                    installationId + " skulle h\u00e4mtas fr\u00e5n databasen.", Ex.getMessage(),
                    this.getClass().getName() + ".isZ02FindByInstallationAndDate()", "Anl\u00e4ggningsdatabasen", Ex);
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
        return isZ02;
    }

    /**
     * checks for open case with one of timestamps <i>204</i>, <i>206</i>, <i>211</i>, <i>227</i> set and timestamp <i>202</i> not set.
     *
     * @param cbd  the bean holding case information
     * @param conn database connection
     * @return true on case found, false otherwise
     */
    public boolean checkForZ06FCases(CaseBeanData cbd, Connection conn) {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String tmp_str = null;
        String sql = null;
        Vector entryData = new Vector();
        boolean z06fCaseFound = false;
        try {
            // Finds undeleted cases for the installation, network and case date whose type is in
            // the fixed list and whose status is not 4. One of timestamps 204, 206, 211 or 227
            // must carry a date, and timestamp 202 must exist with a NULL date.
            sql = "select distinct c.installation_id," +
                    "c.network, " +
                    "to_char(c.case_date, 'YYYY-MM-DD'), c.case_id " +
                    " from arendeadm.case_info c, " +
                    WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct, " +
                    WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct2, " +
                    " " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct3, " +
                    CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " tt " +
                    " where c.installation_id = ? " +
                    " and  c.network =  ? " +
                    " and  c.case_date =  ? " +
                    " and c.CASE_ID = ct.CASE_ID " +
                    " and c.CASE_ID = ct2.CASE_ID " +
                    " and c.CASE_ID = ct3.CASE_ID " +
                    " and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID " +
                    " and c.case_type_id in (18,21,23,25,27,39,40,41,128,129,157,162,166,168,172,178) " +
                    " and ct.TIMESTAMP_ID in(204,206,211,227) " +
                    " and ct.TIMESTAMP_DATE is not null " +
                    " and ct2.TIMESTAMP_ID = 202 " +
                    " and ct2.TIMESTAMP_DATE is null " +
                    " and c.STATUS_ID != 4 ";

            pst = conn.prepareStatement(sql);
            // Installation, network and case date are all bound as strings taken from the case
            // bean.
            pst.setString(1, cbd.getIInstallationId());
            pst.setString(2, cbd.getINetwork());
            pst.setString(3, cbd.getCaseDate());

            rset = pst.executeQuery();
            // Any matching row is enough; the selected columns themselves are not read.
            if (rset.next()) {
                z06fCaseFound = true;
            }
            rset.close();
            pst.close();

        } catch (Exception e) {
            BaseLogHandler.debug(this.getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error(this.getClass().getName(), true, e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception ignore) {
            }
        }
        return z06fCaseFound;
    }

    /**
     * Sets timestamp for a case
     *
     * @param cbd            CaseBeanData
     * @param caseTypeID     type of case
     * @param timeStampID    timestamp
     * @param timeStampValue date for timstamp in format YYYY-MM-DD
     * @param conn           database connection
     */
    public void setCaseTimeStamp(CaseBeanData cbd, String caseTypeID, String timeStampID, String timeStampValue, Connection conn) {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String sql = null;
        try {

            // Updates the timestamp row with the given id on every matching case. The subquery
            // selects cases of the given type, installation, network and case date, with status
            // not 4, that already have a row for that timestamp id.
            sql = "update " +
                    WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " " +
                    " set TIMESTAMP_DATE = ?, " +
                    " TIMESTAMP_SIGN = ?, " +
                    " TIMESTAMP_COMMENT = ?, " +
                    " SYS_UPDATED=sysdate" +
                    " WHERE TIMESTAMP_ID = ? " +
                    " AND CASE_ID in (" +
                    " select c.case_id " +
                    " from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct, " +
                    "arendeadm.case_info c " +
                    " where c.CASE_ID = ct.CASE_ID " +
                    " and ct.TIMESTAMP_ID = ? " +
                    " and c.CASE_TYPE_ID = ? " +
                    " and c.INSTALLATION_ID = ? " +
                    " and c.NETWORK = ? " +
                    " and c.CASE_DATE = to_date(?,'YYYY-MM-DD')" +
                    " and c.STATUS_ID != 4) ";

            pst = conn.prepareStatement(sql);
            // The timestamp value, the bean's user name as sign and its case info as comment are
            // written together, and SYS_UPDATED is set to the database time.
            pst.setString(1, timeStampValue);
            pst.setString(2, cbd.getUserName());
            pst.setString(3, cbd.getCaseInfo());
            // The timestamp id is bound twice: position 4 picks the row to update and position 5
            // restricts the subquery.
            pst.setString(4, timeStampID);
            pst.setString(5, timeStampID);
            pst.setString(6, caseTypeID);
            pst.setString(7, cbd.getIInstallationId());
            pst.setString(8, cbd.getINetwork());
            // The case date is converted by to_date with 'YYYY-MM-DD', so the bean's case date
            // must be in that format.
            pst.setString(9, cbd.getCaseDate());

            // The update count is ignored, so zero matching cases is silent, and exceptions below
            // are logged and swallowed.
            pst.executeUpdate();
            pst.close();

        } catch (Exception e) {
            BaseLogHandler.debug(this.getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error(this.getClass().getName(), true, e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Sets timestamp <tt>25</tt> on cases of type <i>123</i>, with timestamps <i>91</i> and <i>92</i> set,
     * installation id, network and readingdate matching, and then sets those cases to status 3.
     * Note! if a case is not found with readingdate equal, or one day before readingdate, no timestamp will be set.
     *
     * @param installationId String the installation
     * @param network        String the network for the installation
     * @param readingDate    String date in format YYYY-MM-DD
     * @param conn           Connection databaseconnection
     */
    public void createUpdateCaseTimeStampLevByteMsCons(String installationId, String network, String readingDate, Connection conn) {

        PreparedStatement pst = null;
        PreparedStatement pst2 = null;
        ResultSet rset = null;
        ResultSet rset2 = null;
        String sql = null;
        String sql2 = null;
        try {

            // Sets timestamp 25 to the database time with a fixed sign on matching cases. A case
            // matches when it has type 123, the given installation and network, status not 4, and
            // timestamps 91 and 92 both signed and dated.
            sql = "update " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " " +
                    " set TIMESTAMP_DATE=sysdate, " +
                    " TIMESTAMP_SIGN='Elvira', " +
                    " SYS_UPDATED=sysdate " +
                    " WHERE TIMESTAMP_ID = 25 " +
                    " AND CASE_ID in (select c.case_id " +
                    " from arendeadm.case_info c " +
                    " where c.CASE_TYPE_ID = 123 " +
                    " and c.INSTALLATION_ID =  ? " +
                    " and c.NETWORK = ? " +
                    " and (to_char(c.case_date,'YYYY-MM-DD') = ? " +
                    " or to_char(c.CASE_DATE) = to_date(?,'YYYY-MM-DD')-1) " +
                    " and c.STATUS_ID !=4 " +
                    " and c.CASE_ID = (select ct1.CASE_ID " +
                    " from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct1 " +
                    " where ct1.CASE_ID = c.CASE_ID " +
                    " and ct1.TIMESTAMP_ID = 91 " +
                    " and ct1.TIMESTAMP_SIGN is not null " +
                    " and ct1.TIMESTAMP_DATE is not null) " +
                    " and c.CASE_ID = (select ct2.CASE_ID " +
                    " from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct2 " +
                    " where ct2.CASE_ID = c.CASE_ID " +
                    " and ct2.TIMESTAMP_ID = 92 " +
                    " and ct2.TIMESTAMP_SIGN is not null " +
                    " and ct2.TIMESTAMP_DATE is not null))";

            pst = conn.prepareStatement(sql);
            pst.setString(1, installationId);
            pst.setString(2, network);
            pst.setString(3, readingDate);
            pst.setString(4, readingDate);
            // The update count is kept and decides whether the status update runs.
            int i = pst.executeUpdate();
            pst.close();

            // Status is changed only when at least one timestamp row was updated. If none was, the
            // cases keep their status.
            if (i > 0) {
                // Sets status 3 on type 123 cases for the same installation, network and date
                // conditions whose status is 1 or 2. This update does not repeat the timestamp 91
                // and 92 conditions.
                sql2 = "update arendeadm.case_info set STATUS_ID = 3 " +
                        " WHERE CASE_TYPE_ID = 123 " +
                        " and INSTALLATION_ID = ? " +
                        " and NETWORK = ? " +
                        " and (to_char(case_date,'YYYY-MM-DD') = ? " +
                        " or to_char(CASE_DATE) = to_date(?,'YYYY-MM-DD')-1) " +
                        " and STATUS_ID in (1,2) ";

                pst2 = conn.prepareStatement(sql2);
                pst2.setString(1, installationId);
                pst2.setString(2, network);
                pst2.setString(3, readingDate);
                pst2.setString(4, readingDate);
                pst2.executeUpdate();
                pst2.close();
            }
        } catch (Exception e) {
            BaseLogHandler.debug(this.getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error(this.getClass().getName(), true, e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
                if (rset2 != null) {
                    rset2.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pst != null) {
                    pst.close();
                }
                if (pst2 != null) {
                    pst2.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Returns the object in <code>object</code> as a String, where the object is a <code>java.math.BigDecimal</code>.
     *
     * @param object Object, will be cast to java.math.BigDecimal
     * @return String
     */
    protected String getOracleNumberAsString(Object object) {
        // The cast requires a BigDecimal: another type throws ClassCastException and null throws
        // NullPointerException. intValue truncates toward zero, so 12.7 gives "12" and -3.9 gives
        // "-3".
        String str = String.valueOf(((BigDecimal) object).intValue());
        return str;
    }

    /**
     * Returns the object in <code>object</code> as a String, where the underlying object is a <code>String</code>.
     *
     * @param object Object, will be cast to a String
     * @return String
     */
    protected String getOracleVarcharAsString(Object object) {
        // A null argument throws NullPointerException from toString. For a non-null String the
        // result equals the input.
        String str = String.valueOf(object.toString());
        return str;
    }

    /**
     * Method to set Application for DB connection
     *
     * @param App String
     */
    @Override
    public void setApplication(String App) {
        // Application is not declared in this class, so it is inherited state shared with the base
        // class.
        this.Application = App;
    }

    /**
     * Method to get Application for DB connection
     *
     * @return String
     */
    @Override
    public String getApplication() {
        // Returns the inherited Application value as last set.
        return this.Application;
    }

    /**
     * Method to set User for DB connection
     *
     * @param Usr String
     */
    @Override
    public void setUser(String Usr) {
        // Stores the user in the inherited User field.
        this.User = Usr;
    }

    /**
     * Method to get User for DB connection
     *
     * @return String
     */
    @Override
    public String getUser() {
        // Returns the inherited User value.
        return this.User;
    }

}

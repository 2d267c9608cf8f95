package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Oracle-backed measurand access against the "MeterDB" connection. Every method takes its own
 * connection and releases the statement and connection in finally.
 */
public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

    /**
     * Registrerar en mätpunkts årsförbrukning från angivet datum.
     * Parametrar:
     * measurandId - id på den mätpunkt som ska markeras.
     * fromDate - datum då årsförbrukningen ska börja.
     * annualConsumption - års förbrukningsvärde.
     * @throws DAOException,ConstraintException,ParameterException
     */
    public void insertAnnualConsumptionForMeasurand(String measurandId, String fromDate, String annualConsumption)
            throws DAOException, ConstraintException, ParameterException {
        // Collects every validation error so the caller gets them all in a single
        // ParameterException instead of stopping at the first.
        Vector paramErrs = new Vector(3);
        if (measurandId == null || measurandId.equals("")) {
            paramErrs.add("Ingen mätpunkt angavs för att registrera årsförbrukning!");
        }
        FormatDate formatDate = new FormatDate();
        // An empty or null fromDate is not an error and is passed to to_date as is. A non-empty
        // date that FormatDate cannot handle comes back as null and is reported.
        if (fromDate != null && !fromDate.equals("")) {
            fromDate = formatDate.formatDate(fromDate);
            if (fromDate == null) {
                paramErrs.add("Fråndatumet för årsförbrukningen är felaktigt ifyllt.");
            }
        }
        if (annualConsumption == null || annualConsumption.equalsIgnoreCase("")) {
            paramErrs.add("Årsförbrukning ej angiven");
        } else if (!KSSUtil.isNumeric(annualConsumption)) {
            paramErrs.add("Årsförbrukningen " + annualConsumption + " är inget tal.");
        }
        if (!paramErrs.isEmpty()) {
            throw new ParameterException(paramErrs);
        }

        CallableStatement cstmt = null;
        // fromDate is bound as a string and converted in SQL, so it must already be in
        // 'YYYY-MM-DD' form after formatDate.
        String procCall = "{ ? = call matvadm.annual_cons_pkg.Insert_F(?, to_date(?,'YYYY-MM-DD'), ?, ?)}";
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            cstmt = conn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setString(2, measurandId);
            cstmt.setString(3, fromDate);
            cstmt.setString(4, annualConsumption);
            // The current user is passed as the last argument.
            cstmt.setString(5, getUser());
            cstmt.execute();
            int result = cstmt.getInt(1);
            // A non-zero function result means the package refused the change. Its message is then
            // fetched with a second call on the same connection, before that connection is closed.
            if (result != 0) {
                // The first statement is closed here because the cstmt variable is reused, and the
                // finally block only closes the last one.
                cstmt.close();
                procCall = "{? = call matvadm.Output_Pkg.GetMsg_F(?)}";
                cstmt = conn.prepareCall(procCall);
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "test");
                cstmt.execute();
                // LogicException is not caught by the SQLException or ConnectionFactoryException
                // handlers, so it propagates to the caller unchanged.
                throw new LogicException(cstmt.getString(1));
            }
        } catch (SQLException sqlEx) {
            // Wraps the SQL error with a user-facing message, the method name and the database
            // name.
            throw new DAOException("Ett databasfel uppstod när databasanropet för att skapa  årsförbrukning utfördes.",
                    sqlEx.getMessage(), getClass().getName() + ".insertAnnualConsumptionForMeasurand()",
                    "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Runs on every path, including after the LogicException, so the connection is always
            // returned.
            closeSocket(cstmt, conn);
        }
    }

    /**
     * Uppdaterar en mätpunkts årsförbrukning för angivet datum.
     * Parametrar:
     * measurandId - id på den mätpunkt som ska markeras.
     * fromDate - datum då årsförbrukningen ska börja.
     * annualConsumption - års förbrukningsvärde.
     * @throws DAOException,ConstraintException,ParameterException
     */
    public void updateAnnualConsumptionForMeasurand(String measurandId, String fromDate, String annualConsumption)
            throws DAOException, ConstraintException, ParameterException {
        // Same validation as insert, except that annualConsumption is only checked for being
        // non-empty.
        Vector paramErrs = new Vector(3);
        if (measurandId == null || measurandId.equals("")) {
            paramErrs.add("Ingen mätpunkt angavs för att uppdatera årsförbrukning!");
        }
        FormatDate formatDate = new FormatDate();
        // An empty fromDate is bound as null or empty to to_date.
        if (fromDate != null && !fromDate.equals("")) {
            fromDate = formatDate.formatDate(fromDate);
            if (fromDate == null) {
                paramErrs.add("Fråndatumet för årsförbrukningen är felaktigt ifyllt.");
            }
        }
        if (annualConsumption == null || annualConsumption.equalsIgnoreCase("")) {
            paramErrs.add("Årsförbrukning ej angiven");
        }
        if (!paramErrs.isEmpty()) {
            throw new ParameterException(paramErrs);
        }

        CallableStatement cstmt = null;
        String procCall = "{ ? = call matvadm.annual_cons_pkg.Update_F(?, to_date(?,'YYYY-MM-DD'), ?, ?)}";
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            cstmt = conn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setString(2, measurandId);
            cstmt.setString(3, fromDate);
            cstmt.setString(4, annualConsumption);
            cstmt.setString(5, getUser());
            cstmt.execute();
            int result = cstmt.getInt(1);
            // Non-zero means the update was refused; the message comes from Output_Pkg on this
            // same connection.
            if (result != 0) {
                // Closed before reuse; only the final cstmt is closed in finally.
                cstmt.close();
                procCall = "{? = call matvadm.Output_Pkg.GetMsg_F(?)}";
                cstmt = conn.prepareCall(procCall);
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                throw new LogicException(cstmt.getString(1));
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när databasanropet för att uppdatera  årsförbrukningsvärde för ett visst datum utfördes.",
                    sqlEx.getMessage(), getClass().getName() + ".updateAnnualConsumptionForMeasurand()",
                    "Mätvärdesdatabasen", sqlEx);

        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }

    /**
     * Tar bort en mätpunkts årsförbrukning för angivet datum.
     * Parametrar:
     * measurandId - id på den mätpunkt som ska markeras.
     * fromDate - datum för den årsförbrukning som ska tas bort.
     * @throws DAOException,ConstraintException,ParameterException
     */
    public void deleteAnnualConsumptionForMeasurand(String measurandId, String fromDate) throws DAOException,
            ConstraintException, ParameterException {
        // Only the measurand id is required; the date is checked only when it is given.
        Vector paramErrs = new Vector(3);
        if (measurandId == null || measurandId.equals("")) {
            paramErrs.add("Ingen mätpunkt angavs för att ta bort årsförbrukning!");
        }
        FormatDate formatDate = new FormatDate();
        if (fromDate != null && !fromDate.equals("")) {
            fromDate = formatDate.formatDate(fromDate);
            if (fromDate == null) {
                paramErrs.add("Fråndatumet för årsförbrukningen är felaktigt ifyllt.");
            }
        }
        if (!paramErrs.isEmpty()) {
            throw new ParameterException(paramErrs);
        }

        CallableStatement cstmt = null;
        // Unlike insert and update, this call takes no user argument.
        String procCall = "{ ? = call matvadm.annual_cons_pkg.Delete_F(?, to_date(?,'YYYY-MM-DD'))}";
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            cstmt = conn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setString(2, measurandId);
            cstmt.setString(3, fromDate);
            cstmt.execute();
            int result = cstmt.getInt(1);
            // A non-zero result is turned into a LogicException carrying the package's message.
            if (result != 0) {
                cstmt.close();
                procCall = "{? = call matvadm.Output_Pkg.GetMsg_F(?)}";
                cstmt = conn.prepareCall(procCall);
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                throw new LogicException(cstmt.getString(1));
            }
        } catch (SQLException sqlEx) {
            // Unlike insert and update, the SQL error is wrapped without a user-facing message.
            throw new DAOException(sqlEx);

        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }

    /**
     * Loads one measurand. It first tries the row joined to its start reading (is_start_reading =
     * 'Y') for any method except z02; if none is found, it looks the measurand up as z02 without a
     * reading. Every null column becomes "" in the value object. Throws DataNotFoundException only
     * when both lookups find nothing.
     */
    public EquipMeasurandVO getMeasurand(String measurandId) throws ParameterException, LogicException,
            DAOException, DataNotFoundException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String tmpstr;
        // The value object is created before the query, so fields that neither branch sets keep
        // their defaults.
        EquipMeasurandVO emvo = new EquipMeasurandVO();
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            String selectSQL = "   SELECT mrwp.id_measurand,"
                    + "mrwp.id_facility, "
                    + "        mrwp.id_net_area,"
                    + "mrwp.id_meter_time_frame,"
                    + "mrwp.annual_cons,"
                    + "mrwp.meter_reading,"
                    + "to_char(mrwp.meter_read_dt,'YYYY-MM-DD'), "
                    + "\t     md.id_meas_method,"
                    + "md.id_meas_settlement,"
                    + "md.sign_conv_in,"
                    + "md.conv_id_in,"
                    + "md.conv_id_out,"
                    + "        m.name, "
                    + "md.id_consmpt_patt "
                    + "FROM matvadm.measurand_detail_vw md, matvadm.meter_reading_with_prev_vw mrwp, matvadm.measurand_vw m "
                    + "where mrwp.id_measurand = ?  "
                    + "and mrwp.is_start_reading='Y' "
                    + "and mrwp.id_measurand = md.id_measurand "
                    + "and md.id_meas_method != UPPER('z02') "
                    + "and m.id_measurand = md.id_measurand";
            pstmt = conn.prepareStatement(selectSQL);
            // measurandId must parse as an int; a null, empty or non-numeric id throws
            // NumberFormatException, which is not caught here and is not wrapped in DAOException.
            pstmt.setInt(1, Integer.parseInt(measurandId));
            rs = pstmt.executeQuery();
            // Only the first row is used; if the join yields several start readings, the rest are
            // ignored.
            if (rs.next()) {
                tmpstr = rs.getString(1);
                // wasNull must be checked right after each getString, since it refers to the last
                // column read.
                emvo.setMeasurandId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                emvo.setInstallationId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                emvo.setNetwork(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                emvo.setSvkCode(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(5);
                emvo.setConsumption(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                emvo.setStartReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                emvo.setStartDate(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                emvo.setMeasureMethod(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(9);
                emvo.setCalculationMethod(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                emvo.setSignConvIn(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(11);
                emvo.setConvIdIn(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(12);
                emvo.setConvIdOut(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(13);
                emvo.setMeasurandName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(14);
                emvo.setConsmptPatt(rs.wasNull() ? "" : tmpstr);
            } else {
                // Ingen startavläsning hittades; sök mätpunkten som timmätt (z02)
                rs.close();
                pstmt.close();
                // This query selects a different column set and order from the first one, so the
                // index-to-setter mapping below does not match the mapping above. Column 11
                // (meter_const) goes to capacity and column 12 (no_of_digits) goes to constant.
                String hourlySQL = " SELECT msdetail.id_measurand, "
                        + " measvw.id_facility, "
                        + " measvw.id_net_area, "
                        + " measvw.id_meter_time_frame, "
                        + " msdetail.conv_id_in, "
                        + " msdetail.sign_conv_in, "
                        + "  msdetail.conv_id_out,  "
                        + "  msdetail.sign_conv_out,"
                        + " msdetail.id_meas_method,"
                        + " msdetail.id_meas_settlement,"
                        + " msdetail.meter_const,"
                        + " msdetail.no_of_digits,"
                        + " measvw.id_utility,"
                        + " measvw.id_unit_internal,"
                        + " measvw.name,"
                        + " msdetail.min_value,"
                        + " msdetail.max_value,"
                        + " msdetail.from_dt,"
                        + " measvw.calculated,"
                        + " msdetail.id_consmpt_patt "
                        + "FROM matvadm.measurand_detail_vw msdetail, "
                        + "matvadm.measurand_vw measvw WHERE "
                        + "((UPPER (msdetail.id_meas_method) = UPPER ('z02')) "
                        + "AND (msdetail.id_measurand = measvw.id_measurand ) "
                        + "AND (msdetail.id_measurand = ?)  "
                        + ")";
                pstmt = conn.prepareStatement(hourlySQL);
                pstmt.setInt(1, Integer.parseInt(measurandId));
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    tmpstr = rs.getString(1);
                    emvo.setMeasurandId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(2);
                    emvo.setInstallationId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(3);
                    emvo.setNetwork(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(4);
                    emvo.setSvkCode(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(5);
                    emvo.setConvIdIn(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(6);
                    emvo.setSignConvIn(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(7);
                    emvo.setConvIdOut(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(8);
                    emvo.setSignConvOut(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(9);
                    emvo.setMeasureMethod(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(10);
                    emvo.setCalculationMethod(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(11);
                    emvo.setCapacity(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(12);
                    emvo.setConstant(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(13);
                    emvo.setIdUtility(rs.wasNull() ? "" : tmpstr);
                    // id_unit_internal is stored through setUtilityName.
                    tmpstr = rs.getString(14);
                    emvo.setUtilityName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(15);
                    emvo.setMeasurandName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(16);
                    emvo.setMinValue(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(17);
                    emvo.setMaxValue(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(18);
                    // from_dt is read as a plain string, not through to_char, so its format
                    // follows the driver's default conversion and not 'YYYY-MM-DD'.
                    emvo.setStartDate(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(19);
                    emvo.setCalculated(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(20);
                    emvo.setConsmptPatt(rs.wasNull() ? "" : tmpstr);
                } else {
                    // Reached only when neither the start-reading query nor the z02 query matches
                    // the id.
                    throw new DataNotFoundException("Det finns ingen mätpunkt med id "
                            + measurandId + ".", "Nyckelfel", getClass().getName()
                            + ".getMeasurand()", "Mätvärdesdatabasen", new Object[0]);
                }
            }
            return emvo;

        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);

        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Closes whichever result set and statement are current, either the first query's or
            // the second's.
            closeSocket(rs, pstmt, conn);
        }
    }
}

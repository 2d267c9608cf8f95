package se.melritix.kss.ejb.dao.measurand;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Data access for measurands and meter readings. Methods that take a Connection use it and leave
 * it open for the caller; methods without one open "MeterDB" themselves and close it in finally.
 */
public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

    /**
     * Counts the readings created by 'CBUS/AMR', excluding reading type 'B'. Blank or null filters
     * are left out of the query, so with all three blank it counts every such reading. The count
     * is returned as a string, and "0" if no row comes back.
     */
    public String searchNumOfMeterReading(String installationId,
                                          String startDtFrom, String startDtTo, Connection conn) throws ParameterException, LogicException, DAOException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String result = "0";
        try {
            StringBuffer buff = new StringBuffer(150);
            Vector params = new Vector();
            buff.append("select count(*) ");
            buff.append("from matvadm.meter_reading_vw mr, matvadm.measurand_vw m ");
            buff.append("where m.id_measurand = mr.id_measurand ");
            buff.append("and mr.created_by = 'CBUS/AMR' ");
            buff.append("and mr.id_reading_type != 'B' ");

            if (installationId != null && !installationId.equals("")) {
                buff.append("and m.id_facility = ? ");
                params.addElement(installationId);
            }
            if (startDtFrom != null && !startDtFrom.equals("")) {
                // The dates are bound as strings and compared with mr.created, so their conversion
                // depends on the database session's date format.
                buff.append("and mr.created >= ? ");
                params.addElement(startDtFrom);
            }
            if (startDtTo != null && !startDtTo.equals("")) {
                buff.append("and mr.created <= ? ");
                params.addElement(startDtTo);
            }
            stmt = conn.prepareStatement(buff.toString());
            // Parameters are bound in the order the clauses were appended, which keeps each
            // placeholder paired with its value.
            for (int i = 0; i < params.size(); i++) {
                stmt.setString(i + 1, (String) params.elementAt(i));
            }
            rs = stmt.executeQuery();
            if (rs.next()) {
                result = rs.getString(1);
            }

        } catch (java.sql.SQLException sqlEx) {
            throw new com.lannezo.exception.DAOException(
                "Ett databasfel uppstod n\u00e4r antal sparade m\u00e4tarst\u00e4llningar skulle r\u00e4knas skulle h\u00e4mtas fr\u00e5n databasen.",
                sqlEx.getMessage(),
                this.getClass().getName() + ".searchNumOfMeterReading()",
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
        }

        return result;

    }

    /**
     * Returns the measurand of the most recent START_DATE for the meter and counter pair, or null.
     * Errors are logged and also give null.
     */
    @Override
    public String getLatestMeasurandIdForCounter(String meterNo, String counterNo, Connection conn) {

        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String result = null;

        try {
            buff.append(" SELECT measurand_id ");
            buff.append(" FROM anladm.info_inst_measurand ");
            buff.append(" WHERE meterno = ? ");
            buff.append(" AND counterno = ? ");
            buff.append(" ORDER BY start_date DESC");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, meterNo);
            stmt.setString(2, counterNo);
            rset = stmt.executeQuery();

            if (rset.next()) {
                result = rset.getString(1);
            }

        } catch (Exception e) {
            BaseLogHandler
                .debug("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO.getLatestMeasurandIdForCounter",
                    true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler
                .error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO.getLatestMeasurandIdForCounter",
                    true, e);

        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }

            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }
        }

        return result;
    }

    /**
     * Finds another measurand of the same installation with the same START_DATE, which is the LL
     * partner of the given one. If several exist, an arbitrary one is returned, since the query
     * has no ordering. Errors are logged and give null.
     */
    @Override
    public String getMeasurandIdLLByMeasurandIdHL(String measurandId, Connection conn) throws DAOException {

        PreparedStatement pstmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String measurandIdLL = null;

        try {
            buff.append(" SELECT iim2.MEASURAND_ID ");
            buff.append(" FROM anladm.INFO_INST_MEASURAND iim1, anladm.INFO_INST_MEASURAND iim2 ");
            buff.append(" WHERE iim1.INSTALLATION_ID = iim2.INSTALLATION_ID ");
            buff.append(" AND   iim1.START_DATE =  iim2.START_DATE ");
            buff.append(" AND   iim1.MEASURAND_ID != iim2.MEASURAND_ID ");
            buff.append(" AND   iim1.MEASURAND_ID = ? ");

            pstmt = conn.prepareStatement(buff.toString());
            pstmt.setInt(1, Integer.parseInt(measurandId));
            rset = pstmt.executeQuery();

            if (rset.next()) {
                measurandIdLL = rset.getString(1);
            }

        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true,
                "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true, e);

        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }

            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception ignore) {
            }
        }

        return measurandIdLL;
    }

    @Override
    public String getMeasurandCounterCodeByEndDate(String installationId,
                                                   String measurandId,
                                                   String date, Connection conn) throws DAOException {

        return getMeasurandCounterCode(installationId, measurandId, date, "END_DATE", conn);

    }

    @Override
    public String getMeasurandCounterCodeByStartDate(String installationId,
                                                     String measurandId,
                                                     String date, Connection conn) throws DAOException {
        return getMeasurandCounterCode(installationId, measurandId, date, "START_DATE", conn);

    }

    @Override
    public String getMeasurandCounterCodeByDate(String installationId, String measurandId,
                                                String date, Connection conn) throws DAOException {

        return getMeasurandCounterCode(installationId, measurandId, date, "READ_DATE", conn);

    }

    @Override
    public String getActiveMeasurandCounterCode(String installationId, String measurandId, Connection conn) throws DAOException {

        return getMeasurandCounterCode(installationId, measurandId, null, null, conn);

    }

    /**
     * Shared lookup behind the four counter-code getters. dateType picks the date filter:
     * "START_DATE", "END_DATE", "READ_DATE", or null for the row with no END_DATE. It returns the
     * counter code of the latest START_DATE match, or null when nothing matches. Every exception,
     * including a non-numeric measurandId, is logged and swallowed, so a failure also returns
     * null.
     */
    private String getMeasurandCounterCode(String installationId, String measurandId,
                                           String date, String dateType, Connection conn) throws DAOException {

        PreparedStatement pstmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String counterCode = null;

        try {
            buff.append("SELECT ic.COUNTER_CODE ");
            buff.append(" FROM anladm.INFO_INST_MEASURAND iim, anladm.INFO_FUNCTION_COUNTER ifc, anladm.INFO_COUNTERS ic ");
            buff.append(" WHERE iim.FUNCTION_ID = ifc.FUNCTION_ID ");
            buff.append(" AND   iim.COUNTERNO = ifc.COUNTERNO ");
            buff.append(" AND   ifc.COUNTER_ID = ic.COUNTER_ID ");
            buff.append(" AND   iim.INSTALLATION_ID = ? ");
            buff.append(" AND   iim.MEASURAND_ID = ? ");

            if (StringUtil.equals(dateType, "START_DATE")) {
                buff.append(" AND   iim.START_DATE = ? ");
            } else if (StringUtil.equals(dateType, "END_DATE")) {
                buff.append(" AND   iim.END_DATE = ? ");
            } else if (StringUtil.equals(dateType, "READ_DATE")) {
                // READ_DATE joins the two bounds with OR, so a row matches when either bound lies
                // on the right side of the date. Rows are not required to span it, and the ORDER
                // BY picks the newest start among the matches.
                buff.append(" AND (iim.END_DATE >= ? OR iim.START_DATE <= ?) ");
            } else {
                // No date given: only the currently active measurand
                buff.append(" AND   iim.END_DATE is null ");
            }
            buff.append(" ORDER BY iim.START_DATE DESC ");

            pstmt = conn.prepareStatement(buff.toString());
            pstmt.setString(1, installationId);
            // measurandId must parse as an int. A NumberFormatException is caught below and turns
            // into a null result rather than an error.
            pstmt.setInt(2, Integer.parseInt(measurandId));

            if (StringUtil.equals(dateType, "START_DATE") || StringUtil.equals(dateType, "END_DATE")) {
                pstmt.setString(3, date);
            } else if (StringUtil.equals(dateType, "READ_DATE")) {
                // The READ_DATE clause has two placeholders, so the same date is bound twice at
                // positions 3 and 4. With no dateType, only positions 1 and 2 are bound.
                pstmt.setString(3, date);
                pstmt.setString(4, date);
            }

            rset = pstmt.executeQuery();

            if (rset.next()) {
                counterCode = rset.getString(1);
            }

        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true,
                "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true, e);

        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore) {
            }

            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception ignore) {
            }
        }

        return counterCode;
    }

    @Override
    public boolean isReaktivMeasurand(String measurandId) throws DAOException {

        PreparedStatement pstmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        boolean isReaktiv = false;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            buff.append(" SELECT ID_UTILITY ");
            buff.append(" FROM matvadm.MEA_MEASURAND ");
            buff.append(" WHERE ID_UTILITY like '%VAr%' ");
            buff.append("   AND ID_MEASURAND = ? ");

            pstmt = conn.prepareStatement(buff.toString());
            pstmt.setInt(1, Integer.parseInt(measurandId));
            rset = pstmt.executeQuery();

            if (rset.next()) {
                isReaktiv = true;
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true,
                "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true, e);
        } finally {
            closeSocket(rset, pstmt, conn);
        }

        return isReaktiv;
    }

    /**
     * Saves one reading through save_meter_reading_force_f on its own MeterDB connection. It
     * throws LogicException when consumption is missing for a forced save, or when the procedure
     * returns a nonzero code. Non-numeric ids or readings throw NumberFormatException, which is
     * not wrapped.
     */
    @Override
    public void savePreCalculatedMeterReading(MeterReadingVO changedReading) throws DAOException, LogicException {

        CallableStatement cstmt = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            String procCall =
                "{ ? = call matvadm.Meter_Reading_Client_Pkg.save_meter_reading_force_f(?,to_date(?,'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?)}";

            cstmt = conn.prepareCall(procCall);

            cstmt.registerOutParameter(1, Types.INTEGER);
            // A non-blank LL time frame switches both the measurand id and the reading value to
            // their LL variants. The consumption choice further down follows the same switch.
            if (!StringUtil.isBlank(changedReading.getMeterTimeFrameLL())) {
                cstmt.setInt(2, Integer.parseInt(changedReading.getMeasurandIdLL()));
                cstmt.setLong(6, Long.parseLong(changedReading.getMeterReadingLL()));
            } else {
                cstmt.setInt(2, Integer.parseInt(changedReading.getMeasurandId()));
                cstmt.setLong(6, Long.parseLong(changedReading.getMeterReading()));
            }

            cstmt.setString(3, DateUtil.formatDateTime(changedReading.getReadDateTime()));
            cstmt.setString(4, changedReading.getIdReadingType());
            cstmt.setString(5, changedReading.getIdMeterReason());

            cstmt.setString(7, changedReading.getStartReading() != null &&
                changedReading.getStartReading().equalsIgnoreCase("Y") ?
                "Y" : "N");


            String systemSignature = getMeterReadingSystemSignature(changedReading);
            cstmt.setString(8, systemSignature);

            String readBySignature = getMeterReadingReadBySignature(changedReading);

            cstmt.setString(9, readBySignature);

            boolean forceConsumption = changedReading.getDoForce() != null &&
                "Y".equalsIgnoreCase(changedReading.getDoForce());

            // Save mode: 1 = reading directly from AMM, 2 = forced consumption, 0 = normal
            cstmt.setInt(10, changedReading.isMeterReadingDirectlyFromAMM() ? 1 :
                forceConsumption ? 2 :
                    0);

            // A blank registration date falls back to the current time. It is passed as a string
            // into to_date with pattern 'YYYY-MM-DD HH24:MI:SS', so a supplied value must match
            // that pattern.
            if (StringUtil.isBlank(changedReading.getRegistrationDate())) {
                cstmt.setString(11, XDINUtil.getDateTimeAsString());
            } else {
                cstmt.setString(11, changedReading.getRegistrationDate());
            }

            // Consumption falls back in the order LL, then plain. When neither is given, a forced
            // save that does not come from AMM is refused, and every other case sends "0".
            if (!StringUtil.isBlank(changedReading.getMeterTimeFrameLL()) &&
                changedReading.getConsumptionLL() != null &&
                !"".equals(changedReading.getConsumptionLL())) {
                cstmt.setString(12, changedReading.getConsumptionLL());
            } else if (changedReading.getConsumption() != null &&
                !"".equals(changedReading.getConsumption())) {
                cstmt.setString(12, changedReading.getConsumption());
            } else {
                if (!changedReading.isMeterReadingDirectlyFromAMM() &&
                    forceConsumption) {
                    throw new LogicException("Could not perform update, consumption was not provided.");
                } else {
                    cstmt.setString(12, "0");
                }
            }

            cstmt.execute();

            // The function returns 0 on success. Any other value means the procedure rejected the
            // save, and the reason is fetched from Output_Pkg on the same connection.
            int result = cstmt.getInt(1);

            if (result != 0) {

                // The first statement is closed before cstmt is reassigned, because finally only
                // closes whatever cstmt refers to at the end.
                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                String message = cstmt.getString(1);

                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, Types.INTEGER);
                cstmt.execute();
                String number = cstmt.getString(1);

                // The LogicException is not caught by the SQLException or
                // ConnectionFactoryException handlers, so it reaches the caller, and finally still
                // closes the statement and connection.
                throw new LogicException("Nr:" + number + " message:" + message);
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
     * An external read-by signature takes priority, and only a null or empty one falls back to the
     * current user.
     */
    private String getMeterReadingReadBySignature(MeterReadingVO reading) {
        String result;
        if (reading.getExternalReadBySign() != null &&
            !reading.getExternalReadBySign().equalsIgnoreCase("")) {
            result = reading.getExternalReadBySign();
        } else {
            result = getUser();
        }
        return result;
    }

    /**
     * Saves the annual consumption for a read date through Save_annual_cons_force_F. It uses the
     * same LL switch and the same nonzero-code message lookup as savePreCalculatedMeterReading.
     * getReadDt must match 'YYYY-MM-DD'.
     */
    public void savePreCalculatedAnnualConsumption(MeterReadingVO changedReading) throws DAOException, LogicException {

        CallableStatement cstmt = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            String procCall =
                "{ ? = call matvadm.ANNUAL_CONS_PKG.Save_annual_cons_force_F(?,to_date(?,'YYYY-MM-DD'),?,?)}";

            cstmt = conn.prepareCall(procCall);

            cstmt.registerOutParameter(1, Types.INTEGER);
            if (!StringUtil.isBlank(changedReading.getMeterTimeFrameLL())) {
                cstmt.setInt(2, Integer.parseInt(changedReading.getMeasurandIdLL()));
                cstmt.setString(4, changedReading.getAnnualConsumptionLL());
            } else {
                cstmt.setInt(2, Integer.parseInt(changedReading.getMeasurandId()));
                cstmt.setString(4, changedReading.getAnnualConsumption());
            }

            cstmt.setString(3, changedReading.getReadDt());
            cstmt.setString(5, getUser());

            cstmt.execute();

            int result = cstmt.getInt(1);

            if (result != 0) {

                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                String message = cstmt.getString(1);


                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, Types.INTEGER);
                cstmt.execute();
                String number = cstmt.getString(1);

                throw new LogicException("Nr:" + number + " message:" + message);
            }

        } catch (SQLException sqlEx) {
            // The method name in this message is savePreCalculatedMeterReading, so a logged error
            // from here points at that method instead.
            throw new com.lannezo.exception.DAOException(
                    "Exception",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".savePreCalculatedMeterReading()",
                    "MEA",
                    sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }

    public Vector getReadingTypeList() throws com.lannezo.exception.DAOException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet results = null;
        try {
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("MeterDB");
            stmt = conn.createStatement();
            String query =
                "select ID_READING_TYPE, NAME from matvadm.READING_TYPE_VW where NOT ID_READING_TYPE='\u00c5'";
            results = stmt.executeQuery(query);
            Vector statusList = new Vector();
            while (results.next()) {
                ListBoxBeanData statusType = new ListBoxBeanData();
                statusType.setId(results.getString(1));
                statusType.setName(results.getString(2));
                statusList.addElement(statusType);
            }
            return statusList;

        } catch (ConnectionFactoryException ce) {
            throw new com.lannezo.exception.DAOException(ce);
        } catch (java.sql.SQLException e) {
            throw new com.lannezo.exception.DAOException(e);
        } finally {
            closeSocket(results, stmt, conn);
        }
    }

    public Collection getMeterReasonList() throws com.lannezo.exception.DAOException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet results = null;
        try {
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("MeterDB");
            stmt = conn.createStatement();
            String query = "select ID_METER_REASON, NAME from matvadm.METER_REASON_VW ";
            results = stmt.executeQuery(query);
            Vector statusList = new Vector();
            while (results.next()) {
                ListBoxBeanData statusType = new ListBoxBeanData();
                statusType.setId(results.getString(1));
                statusType.setName(results.getString(2));
                statusList.addElement(statusType);
            }
            return statusList;

        } catch (ConnectionFactoryException ce) {
            throw new com.lannezo.exception.DAOException(ce);
        } catch (java.sql.SQLException e) {
            throw new com.lannezo.exception.DAOException(e);
        } finally {
            closeSocket(results, stmt, conn);
        }
    }

    /**
     * Maps a meter reason id to the id in the conversion table, or null when there is no mapping.
     * meterReasonId must be numeric; otherwise NumberFormatException escapes unwrapped.
     */
    public String getMeterReasonConv(String meterReasonId) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet results = null;
        String wmsMeterReasonId = null;
        try {
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("MeterDB");
            String query =
                "select ID_METER_REASON from matvadm.MEA_METER_REASON_CAB_CONV where ID_METER_REASON_CAB = ?";
            stmt = conn.prepareStatement(query);
            stmt.setInt(1, Integer.parseInt(meterReasonId));
            results = stmt.executeQuery();
            if (results.next()) {
                wmsMeterReasonId = results.getString(1);
            }

        } catch (ConnectionFactoryException ce) {
            throw new DAOException(ce);
        } catch (java.sql.SQLException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(results, stmt, conn);
        }
        return wmsMeterReasonId;
    }

    public Collection getMethodList() throws com.lannezo.exception.DAOException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet results = null;
        try {
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("MeterDB");
            stmt = conn.createStatement();
            String query = " SELECT meas_method_vw.id_meas_method, meas_method_vw.NAME "
                + "  FROM matvadm.meas_method_vw";
            results = stmt.executeQuery(query);
            Vector statusList = new Vector();
            while (results.next()) {
                ListBoxBeanData statusType = new ListBoxBeanData();
                statusType.setId(results.getString(1));
                statusType.setName(results.getString(2));
                statusList.addElement(statusType);
            }
            return statusList;

        } catch (ConnectionFactoryException ce) {
            throw new com.lannezo.exception.DAOException(ce);
        } catch (java.sql.SQLException e) {
            throw new com.lannezo.exception.DAOException(e);
        } finally {
            closeSocket(results, stmt, conn);
        }
    }

}

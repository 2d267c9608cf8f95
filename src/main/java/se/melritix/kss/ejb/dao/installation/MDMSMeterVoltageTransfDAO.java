/*
 * Extends OracleMeterVoltageTransfDAO with two MDMS-based paths. Creating a meter-to-transformer
 * link first makes sure the voltage transformer exists in the OracleVoltageTransfDAO store,
 * copying it from MDMSVoltageTransfDAO when it is missing. A date lookup reads links from the
 * METER_VOLTAGE_TRANS_VW view on the MDMSMeterDB connection. The link insert itself is left to the
 * parent class.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.util.KSSUtil;

public class MDMSMeterVoltageTransfDAO extends OracleMeterVoltageTransfDAO {
    public MDMSMeterVoltageTransfDAO() {
    }
    /**
     * Loads the transformer with id MvtVoltageTransfId from the OracleVoltageTransfDAO store. Only
     * a DataNotFoundException triggers the MDMS load and the local create; any other exception
     * propagates and the link is not created.
     */
    public void createMeterVoltageTransf(MeterVoltageTransfBeanData metervoltagetransf) throws DAOException, ConstraintException, DataNotFoundException {
        VoltageTransfDAO oracleVoltageTransfDAO = new OracleVoltageTransfDAO();
        VoltageTransfDAO mdmsVoltageTransfDAO = new MDMSVoltageTransfDAO();
        VoltageTransfBeanData voltageTransfBeanData = new VoltageTransfBeanData();
        voltageTransfBeanData.setVtVoltageTransfId(metervoltagetransf.getMvtVoltageTransfId());
        try {
            oracleVoltageTransfDAO.loadVoltageTransf(voltageTransfBeanData);
        } catch (DataNotFoundException e) {
            // The id is set again so the MDMS load is keyed on the requested transformer.
            voltageTransfBeanData.setVtVoltageTransfId(metervoltagetransf.getMvtVoltageTransfId());
            mdmsVoltageTransfDAO.loadVoltageTransf(voltageTransfBeanData);
            oracleVoltageTransfDAO.createVoltageTransf(voltageTransfBeanData);
        }

        // Reached on both paths, once the transformer was found or has just been created.
        super.createMeterVoltageTransf(metervoltagetransf);
    }

    /**
     * Returns the links of one meter that are in force on MvtStartDate. When none match it returns
     * an empty Vector, not DataNotFoundException.
     */
    public Collection findDataByMeterNoAndDate(MeterVoltageTransfBeanData metervoltagetransf) throws DAOException, ConstraintException, DataNotFoundException {
        String sql;
        Connection conn = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            try {
                // A connection failure here is caught by the catch-all below and wrapped in
                // DAOException.
                conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
                Vector c = new Vector();
                // A blank meter number and a blank start date, checked after trim, are both
                // collected before failing, so the caller gets every message at once. A null value
                // throws on trim and ends up wrapped as DAOException by the catch-all.
                if ("".equals(metervoltagetransf.getMvtMeterNo().trim())) {
                    error.addElement("M\u00e4tarnummer f\u00e5r inte vara null");
                }
                if ("".equals(metervoltagetransf.getMvtStartDate().trim())) {
                    error.addElement("Start datum f\u00e5r inte vara null");
                }
                if (error.size() != 0) {
                    throw new ParameterException("", error);
                }
                // A link matches when it started on or before the date and has either no end date
                // or an end on or after it, so a link ending exactly on that date is included. The
                // same date is bound to the second and third placeholders.
                sql = "SELECT METER_ID, VOLTAGE_TRANS_ID, STARTDATE, ENDDATE FROM METER_VOLTAGE_TRANS_VW WHERE METER_ID = ? AND STARTDATE <= ? AND (ENDDATE IS NULL OR ENDDATE >= ?)";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, metervoltagetransf.getMvtMeterNo());
                pstmt.setString(2, metervoltagetransf.getMvtStartDate());
                pstmt.setString(3, metervoltagetransf.getMvtStartDate());
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    // Each null column becomes an empty string, and non-null date columns are
                    // passed through KSSUtil.formatDate. The StringBuilder chains only turn those
                    // values into strings.
                    c.add(new MeterVoltageTransfBeanData(new StringBuilder().append("").append(rs.getString(1) != null ? rs.getString(1) : "").toString(), new StringBuilder().append("").append(rs.getString(2) != null ? rs.getString(2) : "").toString(), new StringBuilder().append("").append(rs.getString(3) != null ? KSSUtil.formatDate(rs.getString(3)) : "").toString(), new StringBuilder().append("").append(rs.getString(4) != null ? KSSUtil.formatDate(rs.getString(4)) : "").toString()));
                }

                return c;
            }
            catch (ParameterException e) {
                // ParameterException is let through unchanged so that validation messages are not
                // hidden inside a DAOException.
                throw e;
            }
            catch (Exception e) {
                throw new DAOException(new StringBuilder().append("Tekniskt fel vid anrop till ").append(this.getClass().getName()).append(".findByMeterNoAndDate").toString(), String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterVoltageTransfDAO.findByMeterNoAndDate: - Exception", e);
            }
        }
        finally {
            this.closeSocket(rs, pstmt, conn);
        }
    }
}

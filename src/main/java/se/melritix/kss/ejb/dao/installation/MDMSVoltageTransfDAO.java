/*
 * Reads voltage transformers from the VOLTAGE_TRANSF_VW view on the MDMSInstallationDB connection,
 * overriding the lookup and load of OracleVoltageTransfDAO. MDMSMeterVoltageTransfDAO calls
 * loadVoltageTransf to copy missing transformers. Both methods get a connection first, validate
 * input with inherited validate methods, run one parameterised query and close resources in
 * finally. Validation errors and missing rows are rethrown as ParameterException and
 * DataNotFoundException, and other failures become DAOException.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;

public class MDMSVoltageTransfDAO extends OracleVoltageTransfDAO {
    public MDMSVoltageTransfDAO() {
    }
    /**
     * Confirms that a transformer id exists without reading any other column.
     */
    public void findVoltageTransfByPK(VoltageTransfPK key) throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            connFty = ConnectionFactory.getFactory();
            // The connection is taken before the main try, so a factory failure is wrapped here
            // and the finally that closes resources is skipped.
            conn = connFty.getConnection("MDMSInstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }
        Vector error = new Vector();
        try {
            error = this.validateFindByPK(key, conn);
            if (error.size() != 0) {
                // Any entry in the validation list blocks the query.
                throw new ParameterException(error);
            }
            pst = conn.prepareStatement("SELECT VOLTAGE_TRANSF_ID FROM VOLTAGE_TRANSF_VW WHERE VOLTAGE_TRANSF_ID = ?");
            pst.setString(1, key.getVtVoltageTransfId());
            rset = pst.executeQuery();
            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }
        }
        catch (ParameterException e) {
            // Rethrown before the catch-all so callers can tell a bad key or a missing row from a
            // technical error.
            throw e;
        }
        catch (DataNotFoundException e) {
            throw e;
        }
        catch (Exception e) {
            throw new DAOException("Error while trying to find VoltageTransfByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleVoltageTransfDAO.findVoltageTransfByPK: - Exception", e);
        }
        finally {
            this.closeSocket(rset, pst, conn);
        }
    }

    /**
     * Fills the bean for VtVoltageTransfId, reading columns by position and storing nulls as empty
     * strings.
     */
    public void loadVoltageTransf(VoltageTransfBeanData voltagetransf) throws DAOException, ConstraintException, DataNotFoundException {
        String sql;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            connFty = ConnectionFactory.getFactory();
            // As in the lookup, a factory failure is wrapped before the try whose finally closes
            // resources.
            conn = connFty.getConnection("MDMSInstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }
        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            error = this.validateLoad(voltagetransf, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            // FACTORY_ID is computed in the query as 'F_' joined to the id, so id "T7" gives
            // "F_T7". METER_KERNEL_CLASS feeds VtMeterClass, PRIMARY_CURRENT feeds
            // VtPrimaryVoltage and SECONDARY_CURRENT_M_KERNEL feeds VtSecondaryMeterVoltage.
            sql = "SELECT STATUS, 'F_'||voltage_transf_id FACTORY_ID, METER_KERNEL_CLASS, PRIMARY_CURRENT, SECONDARY_CURRENT_M_KERNEL, MANUF_ID  FROM VOLTAGE_TRANSF_VW WHERE VOLTAGE_TRANSF_ID = ?";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, voltagetransf.getVtVoltageTransfId());
            rs = pstmt.executeQuery();
            if (!rs.next()) {
                throw new DataNotFoundException("Objekt saknas");
            }
            // getString(++i) moves to the next column and getString(i) rereads it, so the six
            // setters consume columns 1 to 6 in SELECT order. Reordering either side shifts values
            // into the wrong fields.
            int i = 0;
            voltagetransf.setVtStatus(rs.getString(++i) != null ? rs.getString(i) : "");
            voltagetransf.setVtFactoryId(rs.getString(++i) != null ? rs.getString(i) : "");
            voltagetransf.setVtMeterClass(rs.getString(++i) != null ? rs.getString(i) : "");
            voltagetransf.setVtPrimaryVoltage(rs.getString(++i) != null ? rs.getString(i) : "");
            voltagetransf.setVtSecondaryMeterVoltage(rs.getString(++i) != null ? rs.getString(i) : "");
            voltagetransf.setVtManufId(rs.getString(++i) != null ? rs.getString(i) : "");
        }
        catch (DataNotFoundException e) {
            // DataNotFoundException is passed on unchanged; MDMSMeterVoltageTransfDAO does not
            // catch it around its MDMS load, so a missing transformer stops the link creation
            // there.
            throw e;
        }
        catch (ParameterException e) {
            throw e;
        }
        catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadVoltageTransf", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleVoltageTransfDAO.loadVoltageTransf: - Exception", e);
        }
        finally {
            this.closeSocket(rs, pstmt, conn);
        }
    }
}

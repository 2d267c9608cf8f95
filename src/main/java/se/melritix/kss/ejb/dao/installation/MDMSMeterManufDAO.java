/*
 * Reads meter manufacturers from the METER_MANUF_VW view on the MDMSInstallationDB connection
 * through the MeterManufDAO interface. findMeterManufByPK only tests that a MANUF_ID exists, and
 * loadMeterManuf fills in the code and type name. The create, save and delete methods always throw
 * DAOException. Inside the read methods every exception, a missing row included, is wrapped in
 * DAOException.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufPK;

public class MDMSMeterManufDAO
        extends ValidationDAO
        implements MeterManufDAO {
    public MDMSMeterManufDAO() {}

    public void findMeterManufByPK(MeterManufPK key) throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("MDMSInstallationDB");
            String findStmtSql = "SELECT MANUF_ID FROM METER_MANUF_VW WHERE MANUF_ID = ? ";
            pst = conn.prepareStatement(findStmtSql);
            pst.setString(1, key.getMmManufId());
            rset = pst.executeQuery();
            if (!rset.next()) {
                // This DataNotFoundException is caught by the catch-all below and reaches callers
                // wrapped in DAOException.
                throw new DataNotFoundException("PK saknas");
            }
        } catch (Exception e) {
            throw new DAOException(e);
        }
        finally {
            closeSocket(rset, pst, conn);
        }
    }

    public void createMeterManuf(MeterManufBeanData metermanuf) throws DAOException, ConstraintException {
        // Writes are refused for this source, so the call always fails.
        throw new DAOException("Not supported in MDMS");
    }

    /**
     * Needs MmManufId set beforehand. It fills MmManufCode and MmTypeName, turning nulls into
     * empty strings.
     */
    public void loadMeterManuf(MeterManufBeanData metermanuf)
            throws DAOException, ConstraintException, DataNotFoundException
    {
        PreparedStatement pst = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("MDMSInstallationDB");
            String findStmtSql = "SELECT MANUF_CODE,  TYPE_NAME  FROM METER_MANUF_VW WHERE MANUF_ID = ?";
            pst = conn.prepareStatement(findStmtSql);
            pst.setString(1, metermanuf.getMmManufId());
            rs = pst.executeQuery();
            if (!rs.next()) {
                throw new DataNotFoundException("Objekt saknas");
            }

            // Each getString(++i) raises i and tests that column, then getString(i) reads the same
            // column again. So the first line handles column 1 and the second handles column 2; a
            // new SELECT column needs a new line in the same order.
            int i = 0;
            metermanuf.setMmManufCode(rs.getString(++i) != null ? rs.getString(i) : "");
            metermanuf.setMmTypeName(rs.getString(++i) != null ? rs.getString(i) : "");
        } catch (Exception e) {
            throw new DAOException(e);
        }
        finally {
            closeSocket(rs, pst, conn);
        }
    }

    public void saveMeterManuf(MeterManufBeanData metermanuf) throws DAOException, ConstraintException {
        throw new DAOException("Not supported in MDMS");
    }

    public void deleteMeterManuf(MeterManufBeanData metermanuf) throws DAOException, ConstraintException {
        throw new DAOException("Not supported in MDMS");
    }
}

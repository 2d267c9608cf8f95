/*
 * Exposes manufacturer codes from the METER_MANUF_CODE_VW view on the MDMSInstallationDB
 * connection through the MeterManufCodeDAO interface. Only the two read methods touch the
 * database; create, save and delete always throw DAOException. Each read method's catch takes any
 * Exception, so every failure inside it, including a missing row, reaches the caller as a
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

import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodePK;

public class MDMSMeterManufCodeDAO
        extends ValidationDAO
        implements MeterManufCodeDAO {
    public MDMSMeterManufCodeDAO() {
    }
    /**
     * Checks that the code in MmcManufCode exists. On a miss, the DataNotFoundException thrown
     * below is caught by the catch-all and wrapped, so callers receive a DAOException rather than
     * a DataNotFoundException.
     */
    public void findMeterManufCodeByPK(MeterManufCodePK key)
            throws DAOException, ConstraintException, DataNotFoundException
    {
        PreparedStatement pst = null;
        ResultSet rset = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("MDMSInstallationDB");
            pst = conn.prepareStatement("SELECT MANUF_NAME FROM METER_MANUF_CODE_VW WHERE MANUF_CODE = ?");
            pst.setString(1, key.getMmcManufCode());
            rset = pst.executeQuery();
            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }
        } catch (Exception e) {
            throw new DAOException(e);
        }
        finally {
            closeSocket(rset, pst, conn);
        }
    }

    public void createMeterManufCode(MeterManufCodeBeanData metermanufcode)
            throws DAOException, ConstraintException
    {
        // Writing is not offered through this source, so every call fails with DAOException.
        throw new DAOException("Not supported in MDMS");
    }

    /**
     * Copies MANUF_NAME into the bean for the code already set in MmcManufCode, storing an empty
     * string when the column is null.
     */
    public void loadMeterManufCode(MeterManufCodeBeanData metermanufcode)
            throws DAOException, ConstraintException, DataNotFoundException
    {
        PreparedStatement pst = null;
        ResultSet rset = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("MDMSInstallationDB");
            pst = conn.prepareStatement("SELECT MANUF_NAME FROM METER_MANUF_CODE_VW WHERE MANUF_CODE = ?");
            pst.setString(1, metermanufcode.getMmcManufCode());
            rset = pst.executeQuery();
            if (!rset.next()) {
                // The message carries the requested code, but like every other exception here it
                // leaves the method wrapped in DAOException.
                throw new DataNotFoundException("MANUF_CODE=" + metermanufcode.getMmcManufCode());
            }

            metermanufcode.setMmcManufName(rset.getString(1) != null ? rset.getString(1) : "");
        } catch (Exception e) {
            throw new DAOException(e);
        }
        finally {
            closeSocket(rset, pst, conn);
        }
    }

    public void saveMeterManufCode(MeterManufCodeBeanData metermanufcode)
            throws DAOException, ConstraintException
    {
        throw new DAOException("Not supported in MDMS");
    }

    public void deleteMeterManufCode(MeterManufCodeBeanData metermanufcode)
            throws DAOException, ConstraintException
    {
        throw new DAOException("Not supported in MDMS");
    }


}

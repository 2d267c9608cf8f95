/*
 * Reads meters from the MDMSInstallationDB connection. On create and save, it first copies any
 * missing manufacturer and manufacturer code records into the stores behind OracleMeterManufDAO
 * and OracleMeterManufCodeDAO, then hands the meter write to OracleMeterDAO. Lookups validate
 * their input through inherited validate methods, run one parameterised query against METER_VW and
 * close resources through the inherited closeSocket in a finally block. A missing row surfaces as
 * DataNotFoundException and a validation error as ParameterException; other failures are wrapped
 * in DAOException.
 */
package se.melritix.kss.ejb.dao.installation;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.booking.performer.util.TimerUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufPK;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodePK;
import se.melritix.kss.logging.BaseLogHandler;

public class MDMSMeterDAO extends OracleMeterDAO {
    /**
     * Logger used only by infoLogg to record query timings.
     */
    private static final BaseLogHandler LOG = BaseLogHandler.getInstance(MDMSMeterDAO.class);

    public MDMSMeterDAO() {
    }
    /**
     * Confirms that a meter id exists without loading any columns. It returns normally on a hit
     * and throws DataNotFoundException on a miss.
     */
    public void findMeterByPK(MeterPK key) throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String text = "";
        Vector error = new Vector();
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            connFty = ConnectionFactory.getFactory();
            // The connection is taken outside the main try, so a factory failure becomes a
            // DAOException and never reaches the finally that closes resources.
            conn = connFty.getConnection("MDMSInstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }
        try {
            // Validation errors come back as a list, and any entry stops the lookup before the
            // database is queried.
            error = this.validateFindByPK(key, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            pst = conn.prepareStatement("SELECT METER_ID FROM METER_VW WHERE meter_id = ?");
            pst.setString(1, key.getMMeterNo());
            rset = pst.executeQuery();
            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }
        }
        catch (ParameterException e) {
            // ParameterException and DataNotFoundException are rethrown unchanged before the
            // catch-all. Otherwise they would be wrapped as a generic DAOException, and callers
            // could no longer tell a bad key or a missing row from a technical fault.
            throw e;
        }
        catch (DataNotFoundException e) {
            throw e;
        }
        catch (Exception e) {
            throw new DAOException("Error while trying to find MeterByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleMeterDAO.findMeterByPK: - Exception", e);
        }
        finally {
            this.closeSocket(rset, pst, conn);
        }
    }

    /**
     * Fills the given bean from the METER_VW row whose meter_id equals MMeterNo. Every null column
     * is stored as an empty string, so none of the set fields is left null.
     */
    public void loadMeter(MeterBeanData meter) throws DAOException, ConstraintException, DataNotFoundException {
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSInstallationDB");
            try {
                error = this.validateLoad(meter, conn);
                if (error.size() != 0) {
                    throw new ParameterException(error);
                }
                // replace turns every '0' character in FUNCTION into '1', so a stored "0" reads as
                // "1" and "10" reads as "11". Columns are read by position, so changing the SELECT
                // order shifts which setter gets which value.
                String sql = "SELECT replace(FUNCTION, '0', '1') FUNCTION, METER_CONST, METER_CAPACITY, MANUF_ID, NO_OF_DIGITS, STATUS, FACTORY_ID  FROM METER_VW WHERE meter_id = ?";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, meter.getMMeterNo());
                // The timer brackets only executeQuery, so the logged time excludes statement
                // preparation and row reading.
                TimerUtil.getInstance().startTimer("loadMeter");
                rs = pstmt.executeQuery();
                long time = TimerUtil.getInstance().endTimer("loadMeter");
                this.infoLogg(time, sql, meter.getMMeterNo());
                if (!rs.next()) {
                    throw new DataNotFoundException("Objekt saknas " + meter.getMMeterNo());
                }

                meter.setMFunctionId(rs.getString(1) != null ? rs.getString(1) : "");
                meter.setMMeterConstant(rs.getString(2) != null ? rs.getString(2) : "");
                meter.setMCapacity(rs.getString(3) != null ? rs.getString(3) : "");
                meter.setMManufId(rs.getString(4) != null ? rs.getString(4) : "");
                // NO_OF_DIGITS, column 5, is the value that lands in MCapacityDecimal.
                meter.setMCapacityDecimal(rs.getString(5) != null ? rs.getString(5) : "");
                meter.setMStatus(rs.getString(6) != null ? rs.getString(6) : "");
                meter.setMFactoryId(rs.getString(7) != null ? rs.getString(7) : "");
            }
            catch (DataNotFoundException e) {
                throw e;
            }
            catch (ParameterException e) {
                throw e;
            }
            catch (Exception e) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadMeter", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterDAO.loadMeter: - Exception", e);
            }
        } catch (ConnectionFactoryException e) {
            // Connection factory failures from the outer try are wrapped separately; the finally
            // still runs, with conn still null.
            throw new DAOException(e);
        }
        finally {
            this.closeSocket(rs, pstmt, conn);
        }
    }

    /**
     * Builds a readable form of the statement for the log by putting meterNo in place of the first
     * placeholder. For example, "... WHERE meter_id = ?" with "A1" becomes "... WHERE meter_id =
     * A1", without quotes.
     */
    private void infoLogg(long time, String sql, String meterNo) {
        sql = sql.replaceFirst("\\?", meterNo);
        LOG.info("TIMER: " + time + " sql:" + sql);
    }

    @Override
    public void createMeter(MeterBeanData meter) throws DAOException, ConstraintException {
        // Before the insert, the factory id is set to the meter number and the status to the STOCK
        // raw status, overriding whatever the caller supplied. The manufacturer copy runs before
        // super.createMeter, so the manufacturer for MManufId has been handled by the time the
        // meter is written.
        meter.setMFactoryId(meter.getMMeterNo());
        meter.setMStatus(MeterStatus.STOCK.getRawStatus());
        createMdmsMeterManufCopy(meter);
        super.createMeter(meter);
    }

    @Override
    public void saveMeter(MeterBeanData meter) throws DAOException, ConstraintException {
        // The manufacturer copy comes first. A blank capacity then defaults to "6" and a blank
        // capacity decimal to "0" before the parent save.
        createMdmsMeterManufCopy(meter);
        if (StringUtil.isBlank(meter.getMCapacity())) {
            meter.setMCapacity("6");
        }
        if (StringUtil.isBlank(meter.getMCapacityDecimal())) {
            meter.setMCapacityDecimal("0");
        }
        super.saveMeter(meter);
    }

    /**
     * Makes sure the manufacturer named by MManufId exists in the OracleMeterManufDAO store,
     * pulling it from MDMS when it is missing. A hit in findMeterManufByPK ends the method with
     * nothing done, and a DataNotFoundException starts the copy. The manufacturer code is ensured
     * before the manufacturer itself is created, since the manufacturer bean carries that code in
     * MmManufCode.
     */
    private void createMdmsMeterManufCopy(MeterBeanData meter) throws DAOException, ConstraintException {
        MeterManufDAO oracleManuf = new OracleMeterManufDAO();
        MeterManufDAO mdmsManuf = new MDMSMeterManufDAO();
        MeterManufCodeDAO oracleManufCode = new OracleMeterManufCodeDAO();
        MeterManufCodeDAO mdmsManufCode = new MDMSMeterManufCodeDAO();
        try {
            oracleManuf.findMeterManufByPK(new MeterManufPK(meter.getMManufId()));
            //Object och Typ finns redan
        } catch (DataNotFoundException e) {
            try {
                MeterManufBeanData manufBeanData = new MeterManufBeanData();
                manufBeanData.setMmManufId(meter.getMManufId());
                // Fills MmManufCode and MmTypeName from METER_MANUF_VW; the three fields set next
                // are fixed values, not read from MDMS.
                mdmsManuf.loadMeterManuf(manufBeanData);

                manufBeanData.setMmMeterType("1");
                manufBeanData.setMmTrafo("Y");
                manufBeanData.setMmClass("2");

                // The code is looked up by the MmManufCode just loaded. Only on
                // DataNotFoundException is it read from MDMS, created and then reloaded, so that
                // manufCodeData reflects the stored row.
                try {
                    //MeterManufCode finns redan
                    oracleManufCode.findMeterManufCodeByPK(new MeterManufCodePK(manufBeanData.getMmManufCode()));
                }catch (DataNotFoundException ex) {
                    //MeterManufCode finns inte
                    MeterManufCodeBeanData manufCodeData = new MeterManufCodeBeanData();
                    manufCodeData.setMmcManufCode(manufBeanData.getMmManufCode());
                    mdmsManufCode.loadMeterManufCode(manufCodeData);
                    oracleManufCode.createMeterManufCode(manufCodeData);
                    oracleManufCode.loadMeterManufCode(manufCodeData);
                }
                // Create, then reload, so that manufBeanData afterwards holds the row as stored.
                oracleManuf.createMeterManuf(manufBeanData);
                oracleManuf.loadMeterManuf(manufBeanData);

                String vendorId = manufBeanData.getMmManufCode();
            } catch (DataNotFoundException ex) {
                // Any DataNotFoundException raised during the copy is wrapped as a DAOException,
                // so a missing MDMS record fails createMeter or saveMeter with a technical error
                // rather than a not-found.
                throw new DAOException(ex);
            }
        }
    }
}

package se.melritix.kss.ejb.dao.measurand;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.booking.performer.util.TimerUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.measurand.MeasurandVO;

/**
 * Measurand DAO that reads from the "MDMSMeterDB" connection; every query filters on is_exported =
 * 'Y', so rows not marked exported are never visible through this class. Copy and delete-export
 * operations throw LogicException; delete and stop do nothing.
 */
public class MDMSMeasurandDAO extends OracleMeasurandDAO implements MeasurandDAO {

    class MeasurandInfo {

        String meterId = null;
        String counterNo = null;
        String instId = null;
    }

    @Override
    public MeterReadingVO getMeasurand(MeterReadingVO meterReadingVO) throws DAOException {

        PreparedStatement stmt_mea = null;
        ResultSet rs = null;
        StringBuffer buff_mea = new StringBuffer(800);
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
            // A blank measurand id returns the input unchanged, after the connection is opened;
            // the finally block still closes that connection.
            if (StringUtil.isBlank(meterReadingVO.getMeasurandId())) {
                return meterReadingVO;
            }
            buff_mea.append(" SELECT m.is_start_reading, m.id_reading_type, m.meter_reading, m.meter_const, m.no_of_digits, m.meter_read_dt mreaddt, m.annual_cons, m.id_meter_time_frame, m.counter_no ");
            buff_mea.append(" FROM meter_reading_vw m ");
            // The correlated subquery keeps only the rows at the latest exported read date for the
            // same meter, counter and facility. Meter and facility are compared upper-cased on
            // both sides, so case differences in stored ids do not split them.
            buff_mea.append(" WHERE m.meter_read_dt = (select max(meter_read_dt) from METER_reading_vw");
            buff_mea.append(" where upper(meter_id) = upper(m.meter_id) and counter_no = m.counter_no and upper(id_facility) = upper(m.id_facility) and is_exported = 'Y' ) ");
            buff_mea.append(" and m.counter_no = ? ");
            // The parameter is compared against upper(meter_id) but is bound unchanged, so it only
            // matches if getMeasurandInfo already yields an upper-case value.
            buff_mea.append(" and upper(m.meter_id) = ? ");
            buff_mea.append(" AND upper(m.id_facility) = ? ");
            buff_mea.append(" AND m.is_exported = 'Y' ");

            MeasurandInfo measurand = getMeasurandInfo(meterReadingVO.getMeasurandId());
            // getMeasurandInfo may return null, which disables the LL branch; a null for the main
            // measurand makes the method return null instead of the input.
            MeasurandInfo measurandLL = getMeasurandInfo(meterReadingVO.getMeasurandIdLL());
            if (measurand != null) {
                stmt_mea = conn.prepareStatement(buff_mea.toString());
                stmt_mea.setString(1, measurand.counterNo);
                stmt_mea.setString(2, measurand.meterId);
                stmt_mea.setString(3, measurand.instId);
                TimerUtil.getInstance().startTimer("getMeasurand");
                rs = stmt_mea.executeQuery();
                TimerUtil.getInstance().endTimer("getMeasurand");
                while(rs.next()){
                    // A row fills the main fields only if its counter matches the measurand's
                    // counter and it is either a start reading or no counter number has been set
                    // yet. The first matching row sets the counter number, so later non-start rows
                    // are skipped; a start row always overwrites.
                    if (measurand.counterNo.equals(rs.getString("counter_no")) && (rs.getString("is_start_reading").equals("Y") || StringUtil.isBlank(meterReadingVO.getCounterNo()))) {
                        meterReadingVO.setReadingType(rs.getString("id_reading_type"));
                        meterReadingVO.setOldMeterReading(rs.getString("meter_reading"));
                        meterReadingVO.setConstant(rs.getString("meter_const"));
                        meterReadingVO.setCapacity(rs.getString("no_of_digits"));
                        meterReadingVO.setOldReadDt(rs.getString("mreaddt"));
                        meterReadingVO.setAnnualConsumption(rs.getString("annual_cons"));
                        meterReadingVO.setSVKDesc(rs.getString("id_meter_time_frame"));
                        meterReadingVO.setCounterNo(rs.getString("counter_no"));
                    }
                    // Same rule for the LL measurand, keyed on the LL counter number. Both blocks
                    // test each row independently, so one row can fill both the main and the LL
                    // fields when the two counters are equal.
                    if (measurandLL != null && measurandLL.counterNo.equals(rs.getString("counter_no")) && (rs.getString("is_start_reading").equals("Y") || StringUtil.isBlank(meterReadingVO.getCounterNoLL()))) {
                        meterReadingVO.setOldMeterReadingLL(rs.getString("meter_reading"));
                        meterReadingVO.setAnnualConsumptionLL(rs.getString("annual_cons"));
                        meterReadingVO.setSVKDescLL(rs.getString("id_meter_time_frame"));
                        meterReadingVO.setCounterNoLL(rs.getString("counter_no"));
                    }
                }
            } else {
                return null;
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när info om en " + "mätpunkt skulle hämtas.", sqlEx.getMessage(), this.getClass().getName() + ".getImportReading()", "ANLDB", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt_mea, conn);
        }

        return meterReadingVO;
    }

    @Override
    public boolean meterReadingExcist(String measurandId, String readDt) throws DAOException, ParameterException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");

            // info is dereferenced without a null check, so an id that getMeasurandInfo cannot
            // resolve ends in a NullPointerException, which is not caught as a DAOException here.
            MeasurandInfo info = getMeasurandInfo(measurandId);
            stmt = conn.prepareStatement(" select count(*) from METER_reading_vw  where upper(meter_id) = ?  and upper(id_facility) = ?   and counter_no = ?  and meter_read_dt = ?  and is_exported = 'Y' ");
            stmt.setString(1, info.meterId);
            stmt.setString(2, info.instId);
            stmt.setString(3, info.counterNo);
            stmt.setString(4, readDt);

            rs = stmt.executeQuery();
            int count = 0;
            if (rs.next()) {
                count = rs.getInt(1);
            }
            // A count of zero or an empty result means no exported reading exists for that
            // measurand on exactly readDt.
            if (count <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    @Override
    public void copyMeterReading(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException {
        throw new LogicException("Not supported in MDMS version");
    }

    @Override
    public MeasurandVO searchMeasurand(MeasurandVO mvo) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        ConnectionFactory connFty = null;
        Connection conn = null;
        List<String> params = new ArrayList<String>();

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");

            buff.append("SELECT measurand_id,id_facility,id_net_area,id_utility ");
            // "1 = 1" lets every optional filter below start with " and". Each appended
            // placeholder adds its value to params in the same order, and the loop below binds
            // them 1-based in that order; keep the two in step.
            buff.append("FROM METER_READING_VW WHERE 1 = 1 AND is_exported = 'Y' ");
            if (mvo.getInstallationId() != null && !mvo.getInstallationId().equals("")) {
                buff.append(" and upper(id_facility) = ?");
                params.add(mvo.getInstallationId());
            }
            if (mvo.getNetwork() != null && !mvo.getNetwork().equals("")) {
                buff.append(" and id_net_area = ?");
                params.add(mvo.getNetwork());
            }
            // One measurand id adds two placeholders, meter and counter, so params can hold up to
            // four values.
            if (mvo.getMeasurandId() != null && !mvo.getMeasurandId().equals("")) {
                MeasurandInfo info = getMeasurandInfo(mvo.getMeasurandId());
                buff.append(" and upper(meter_id) = ?");
                params.add(info.meterId);
                buff.append(" and counter_no = ?");
                params.add(info.counterNo);
            }

            stmt = conn.prepareStatement(buff.toString());
            for (int p = 0; p < params.size(); p++) {
                stmt.setString(p + 1, params.get(p));
            }
            rset = stmt.executeQuery();
            MeasurandVO data = null;
            // Rows are appended to mvo.getMeasurands() without clearing it, so repeated calls on
            // the same object accumulate results. SQL NULL columns become "".
            while (rset.next()) {
                int i = 0;
                data = new MeasurandVO();
                i++;
                String tempstr = rset.getString(i);
                data.setMeasurandId(rset.wasNull() ? "" : tempstr);
                i++;
                tempstr = rset.getString(i);
                data.setInstallationId(rset.wasNull() ? "" : tempstr);
                i++;
                tempstr = rset.getString(i);
                data.setNetwork(rset.wasNull() ? "" : tempstr);
                i++;
                tempstr = rset.getString(i);
                data.setUtilityId(rset.wasNull() ? "" : tempstr);

                mvo.getMeasurands().add(data);
            }

        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rset, stmt, conn);
        }
        return mvo;
    }

    @Override
    public MeasurandVO getMeasurand(MeasurandVO mvo) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);

        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");

            // Filters on meter and counter only, not on facility; when several exported rows
            // match, only the first one returned is copied into mvo.
            MeasurandInfo info = getMeasurandInfo(mvo.getMeasurandId());

            buff.append("SELECT measurand_id,id_facility,id_net_area,id_utility");
            buff.append(" FROM METER_reading_vw WHERE upper(meter_id) = ? and counter_no = ? and is_exported = 'Y'");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, info.meterId);
            stmt.setString(2, info.counterNo);
            rset = stmt.executeQuery();

            if (rset.next()) {
                int i = 0;
                i++;
                String tempstr = rset.getString(i);
                mvo.setMeasurandId(rset.wasNull() ? "" : tempstr);
                i++;
                tempstr = rset.getString(i);
                mvo.setInstallationId(rset.wasNull() ? "" : tempstr);
                i++;
                tempstr = rset.getString(i);
                mvo.setNetwork(rset.wasNull() ? "" : tempstr);
                i++;
                tempstr = rset.getString(i);
                mvo.setUtilityId(rset.wasNull() ? "" : tempstr);

            }

        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rset, stmt, conn);
        }

        return mvo;
    }

    @Override
    public void deleteExportMeasurand(ExportMeasurandVO emvo) throws ParameterException, LogicException, DAOException {
        throw new LogicException("Not supported in MDMS version");
    }

    @Override
    public void deleteMeasurand(String measurandId) throws DAOException, LogicException, ParameterException {
    }

    @Override
    public void stopMeasurand(String measurandId, String endReading, String endDate, String ignoreValidation, String counterNo, String readingTypeId, String numberOfLaps) throws ParameterException, LogicException, DAOException {
    }

    @Override
    public void stopMeasurand(String measurandId, String endReading, String endDate, String ignoreValidation, String counterNo, String readingTypeId, String numberOfLaps, Integer capacityDecimal) throws ParameterException, LogicException, DAOException {
    }

    @Override
    public void setApplication(String App) {
        Application = App;
    }

    @Override
    public void setUser(String Usr) {
        User = Usr;
    }

    @Override
    public String getApplication() {
        return Application;
    }

    @Override
    public String getUser() {
        return User;
    }

    /**
     * Runs up to two lookups on one connection. The first is used only when a measurand id is set,
     * the second only when an LL measurand id is set. Both match on read date, facility and meter
     * number from the input, not on the resolved measurand info.
     */
    @Override
    public MeterReadingVO searchMeasurand(MeterReadingVO meterReadingVO) throws DAOException {
        PreparedStatement stmt_mea = null;
        ResultSet rset_mea = null;
        StringBuffer buff_mea = new StringBuffer(800);
        int i = 0;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");

            if (meterReadingVO.getMeasurandId() != null && !meterReadingVO.getMeasurandId().equals("")) {
                buff_mea.append(" SELECT m.id_reading_type, m.meter_reading,");
                buff_mea.append(" m.meter_const, m.no_of_digits, m.meter_read_dt mreaddt, m.ID_METER_REASON ");
                buff_mea.append(" FROM METER_reading_vw m");
                buff_mea.append(" WHERE m.meter_read_dt = ? ");
                buff_mea.append(" and upper(m.id_facility) = ?");
                buff_mea.append(" and upper(m.meter_id) = ? ");
                buff_mea.append(" and m.is_exported = 'Y' ");

                stmt_mea = conn.prepareStatement(buff_mea.toString());
                stmt_mea.setString(1, meterReadingVO.getReadDt());
                stmt_mea.setString(2, meterReadingVO.getInstallationId());
                stmt_mea.setString(3, meterReadingVO.getMeterNo());

                rset_mea = stmt_mea.executeQuery();

                if (rset_mea.next()) {
                    i = 0;
                    i++;
                    meterReadingVO.setReadingType(rset_mea.getString(i));
                    i++;
                    meterReadingVO.setMeterReading(rset_mea.getString(i));
                    i++;
                    meterReadingVO.setConstant(rset_mea.getString(i));
                    i++;
                    meterReadingVO.setCapacity(rset_mea.getString(i));
                    i++;
                    meterReadingVO.setReadDt(rset_mea.getString(i));
                    i++;
                    meterReadingVO.setIdMeterReason(rset_mea.getString(i));
                }
            }

            // The first statement and result set are closed before the variables are reused,
            // because the finally block can only close the last pair they hold.
            if (rset_mea != null) {
                rset_mea.close();
            }
            if (stmt_mea != null) {
                stmt_mea.close();
            }
            // A fresh buffer is needed; appending to the old one would join the two queries into
            // one invalid statement.
            buff_mea = new StringBuffer(800);
            if (meterReadingVO.getMeasurandIdLL() != null && !meterReadingVO.getMeasurandIdLL().equals("")) {
                buff_mea.append(" SELECT m.meter_reading ");
                buff_mea.append(" FROM METER_reading_vw m ");
                buff_mea.append(" WHERE  m.meter_read_dt = ? ");
                buff_mea.append(" and upper(m.id_facility) = ?");
                buff_mea.append(" and upper(m.meter_id) = ? ");
                buff_mea.append(" and m.is_exported = 'Y' ");

                stmt_mea = conn.prepareStatement(buff_mea.toString());
                stmt_mea.setString(1, meterReadingVO.getReadDt());
                stmt_mea.setString(2, meterReadingVO.getInstallationId());
                stmt_mea.setString(3, meterReadingVO.getMeterNo());

                rset_mea = stmt_mea.executeQuery();

                if (rset_mea.next()) {
                    i = 0;
                    i++;
                    meterReadingVO.setMeterReadingLL(rset_mea.getString(i));
                }
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rset_mea, stmt_mea, conn);
        }
        return meterReadingVO;
    }

    @Override
    public MeterReadingVO getStartMeterReadingByInstallationId(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");
            // Only the first exported reading for that facility and date is used; which one
            // depends on database row order because there is no ORDER BY.
            String sql = "select meter_id, counter_no, meter_read_dt, id_reading_type, meter_reading " + "from METER_reading_vw where upper(id_facility) = ? and meter_read_dt = ?" + " and is_exported = 'Y' ";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, mrvo.getInstallationId());
            stmt.setString(2, mrvo.getReadDt());
            rs = stmt.executeQuery();
            if (rs.next()) {
                // The measurand id is rebuilt from facility, meter id and counter number of that
                // row.
                mrvo.setMeasurandId(getMeasurandId(mrvo.getInstallationId(), rs.getString(1), rs.getString(2)));
                String tmpstr = rs.getString(3);
                mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                // A NULL reading type defaults to "A", while the other NULL columns become "".
                mrvo.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
        return mrvo;
    }

    @Override
    public MeterReadingVO getCompleteMeterReading(MeterReadingVO mrvo) throws DAOException {
        PreparedStatement stmt = null;
        PreparedStatement stmt2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");

            String selectSQL = " select m.meter_reading, m.Id_meter_reason, m.meter_reading_prev," + " m.meter_read_dt_prev, m.id_meter_time_frame, " + " m.meter_const, m.no_of_digits, " + " m.id_reading_type, " + " m.ID_READING_TYPE_PREV, " + " m.METER_READ_DT, " +
                    " m.is_start_reading, " + " to_char(m.registration_time, 'YYYY-MM-DD HH24:MI:SS') " +
                    " from METER_READING_WITH_PREV_VW m " + " where upper(m.id_facility) = ? " + " and upper(m.meter_id) = ? " + " and m.counter_no = ? " + " and m.METER_READ_DT = ? " + " and m.is_exported = 'Y' ";
            stmt = conn.prepareStatement(selectSQL);
            // The statement is prepared before this null check, so an unknown measurand still
            // prepares it and then returns mrvo unchanged; the finally block closes it.
            MeasurandInfo info = getMeasurandInfo(mrvo.getMeasurandId());
            if (info == null) {
                return mrvo;
            }
            stmt.setString(1, info.instId);
            stmt.setString(2, info.meterId);
            // The counter number and read date come from mrvo, not from the measurand info, so the
            // caller must set both first.
            stmt.setString(3, mrvo.getCounterNo());
            stmt.setString(4, mrvo.getReadDt());

            rs = stmt.executeQuery();
            if (rs.next()) {
                String tmpstr = rs.getString(1);
                mrvo.setMeterReading(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(2);
                mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                mrvo.setOldMeterReading(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(4);
                mrvo.setOldReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setSVKDesc(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mrvo.setConstant(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mrvo.setCapacity(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);
                // wasNull still refers to column 8, so a NULL reading type gives "" for
                // ReadingType and "A" for IdReadingType.
                mrvo.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
                tmpstr = rs.getString(9);
                mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                // ReadDt is overwritten from the row, and the second query below binds this value
                // rather than the one passed in.
                mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
                // Column 11 (is_start_reading) is read by name below, and column 12 is the
                // registration time formatted as 'YYYY-MM-DD HH24:MI:SS'.
                tmpstr = rs.getString(12);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                mrvo.setStartReading(NVL(rs.getString("is_start_reading")));
            }

            // Annual consumption is read from METER_reading_vw, not from the view with previous
            // values, using the same four keys. A NULL gives "0"; otherwise the value goes through
            // handleCapacityDigits.
            String selectSQL2 = " select m.annual_cons " + "    FROM METER_reading_vw m " + "   WHERE upper(m.id_facility) = ? " + " and upper(m.meter_id) = ? " + " and m.counter_no = ? " + " and m.METER_READ_DT = ? " + " and m.is_exported = 'Y' ";
            stmt2 = conn.prepareStatement(selectSQL2);

            stmt2.setString(1, info.instId);
            stmt2.setString(2, info.meterId);
            stmt2.setString(3, mrvo.getCounterNo());
            stmt2.setString(4, mrvo.getReadDt());

            rs2 = stmt2.executeQuery();
            if (rs2.next()) {
                String tmpstr = rs2.getString(1);
                mrvo.setAnnualConsumption(rs2.wasNull() ? "0" : handleCapacityDigits(tmpstr));
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Both statement and result-set pairs are closed in one call, including the case where
            // the second query never ran.
            closeSocket(rs, rs2, stmt, stmt2, conn);
        }
        return mrvo;
    }

}

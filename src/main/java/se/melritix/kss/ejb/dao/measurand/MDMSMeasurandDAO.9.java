package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.data.ConsumptionPrognosisData;
import com.lannezo.wms.integration.data.ConsumptionPrognosisMeterReading;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class MDMSMeasurandDAO extends OracleMeasurandDAO implements MeasurandDAO {

    /**
     * Looks up meter, counter and installation for a measurand. Returns null for a null id, and
     * also when no row matches.
     */
    protected MeasurandInfo getMeasurandInfo(String meausandId) throws ConnectionFactoryException, SQLException {

        Connection instConn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        if (meausandId == null) return null;
        try {

            instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            pstmt = instConn.prepareStatement("select meterno, counterno, installation_id, end_date " +
                    " from anladm.info_inst_measurand where measurand_id = ?");

            pstmt.setString(1, meausandId);
            rs = pstmt.executeQuery();
            MeasurandInfo meterinfo = null;
            // The first row is always taken. A later row replaces it only when its end_date is
            // null, so an open row wins over an ended one, and among several open rows the last
            // one read wins.
            while (rs.next()) {
                if (meterinfo != null && rs.getString(4) != null) {
                    continue;
                }

                meterinfo = new MeasurandInfo();
                meterinfo.meterId = rs.getString(1);
                meterinfo.counterNo = rs.getString(2);
                meterinfo.instId = rs.getString(3);
            }
            return meterinfo;
        }
        finally {
            closeSocket(instConn);
        }
    }


    /**
     * Same as the single-argument lookup, but limited to one installation. The row rules are the
     * same.
     */
    protected MeasurandInfo getMeasurandInfo(String meausandId, String installation_id) throws ConnectionFactoryException, SQLException {

        Connection instConn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        if (meausandId == null) return null;
        try {

            instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            pstmt = instConn.prepareStatement("select meterno, counterno, installation_id, end_date " +
                    " from anladm.info_inst_measurand where measurand_id = ? and installation_id=? ");

            pstmt.setString(1, meausandId);
            pstmt.setString(2, installation_id);
            rs = pstmt.executeQuery();
            MeasurandInfo meterinfo = null;
            while (rs.next()) {
                if (meterinfo != null && rs.getString(4) != null) {
                    continue;
                }

                meterinfo = new MeasurandInfo();
                meterinfo.meterId = rs.getString(1);
                meterinfo.counterNo = rs.getString(2);
                meterinfo.instId = rs.getString(3);
            }
            return meterinfo;
        }
        finally {
            closeSocket(instConn);
        }
    }


    /**
     * Returns the measurand_id of the first matching row, or null when no row matches.
     */
    protected String getMeasurandId(String installationId, String meterId, String counterNo)

            throws ConnectionFactoryException, SQLException {

        Connection instConn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            pstmt = instConn.prepareStatement("select measurand_id "
                    + "  from ANLADM.INFO_INST_MEASURAND "
                    + " where installation_id = ? "
                    + "   and meterno= ? "
                    + "   and counterno = ?");

            pstmt.setString(1, installationId);
            pstmt.setString(2, meterId);
            pstmt.setString(3, counterNo);

            rs = pstmt.executeQuery();

            if (!rs.next()) return null;

            return rs.getString(1);
        }
        finally {

            closeSocket(instConn);
        }
    }


    /**
     * Only a meter row whose end_date is null counts, so only the current meter of the
     * installation is found. Returns null when there is none.
     */
    private String getMeterNumber(String installationId, String measurandId) throws ConnectionFactoryException, SQLException {

        Connection instConn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");

            String sql = "select i.meterno from anladm.info_inst_meter i, anladm.info_inst_measurand m "
                    + " where i.installation_id= ? and i.end_date is null "
                    + " and i.meterno = m.meterno   "
                    + " and m.MEASURAND_ID = ?";

            pstmt = instConn.prepareStatement(sql);
            pstmt.setString(1, installationId);
            pstmt.setString(2, measurandId);

            rs = pstmt.executeQuery();

            if (!rs.next()) {

                return null;
            }

            return rs.getString(1);
        }
        finally {

            closeSocket(instConn);
        }
    }

    /**
     * A measurand with no unit row, or with unit "kWh", is "NORMAL". Any other unit gives
     * "HOURLY".
     */
    private String getRecordType(String measurandId) throws ConnectionFactoryException, SQLException {

        Connection instConn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");

            String sql = "select F.MEASURAND_UNIT from ANLADM.INFO_INST_MEASURAND i, anladm.info_function_counter f"
                    + " where I.MEASURAND_ID = ?"
                    + " and F.COUNTERNO = I.COUNTERNO and F.FUNCTION_ID = I.FUNCTION_ID ";

            pstmt = instConn.prepareStatement(sql);
            pstmt.setString(1, measurandId);

            rs = pstmt.executeQuery();

            if (!rs.next()) {

              return "NORMAL";
            }
            return "kWh".equals(rs.getString(1)) ? "NORMAL" : "HOURLY";
        }
        finally {

            closeSocket(instConn);
        }
    }


    /** To represent information about a measurand.
     */
    class MeasurandInfo {
        String meterId = null;
        String counterNo = null;
        String instId = null;
    }
    /**
     * Always returns an empty value object.
     */
    @Override
    public EquipMeasurandVO getInactiveMeasurandByInstallationId(
            String installationId, String endDate) throws DAOException {
        return new EquipMeasurandVO();
    }

    @Override
    public Collection getMeterReadingsByInstallationWithCorrectionMeterReason(
            String pInstallationId, Date pDateFrom, Date pDateTo,
            boolean includeMeterChangeReadings) throws DAOException {

        return this.getMeterReadingsByInstallation(pInstallationId, pDateFrom, pDateTo, includeMeterChangeReadings);

    }

    /**
     * Returns null, not an empty collection, for a blank installation id. Rows come newest first,
     * and the loop relies on that order to drop older readings and to merge paired rows.
     */
    @Override
    public Collection getMeterReadingsByInstallation(String installationId,
            Date startDate, Date endDate, boolean includeMeterChangeReadings)
            throws DAOException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        MeterReadingVO mr = new MeterReadingVO();
        MeterReadingVO prevMr = new MeterReadingVO();
        ConnectionFactory connFty = null;
        Connection conn = null;
        Collection values = new ArrayList();
        Vector readingVec = new Vector();
        String startDateStr = "";
        String endDateStr = "";
        int i=0;
        try {
            BaseLogHandler.debug(getClass(), "installationId = " + installationId
                    + " startDate = " + (startDate == null ? "null" : XDINUtil.getDateAsString(startDate))
                    + " endDate= " + (endDate == null ? "null" : XDINUtil.getDateAsString(endDate))
                    + " include = " + includeMeterChangeReadings);

            if(StringUtil.isBlank(installationId)){
                return null;
            }
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");
            StringBuffer buff = new StringBuffer(300);
            buff.append(" select ");
            buff.append(" m.meter_id || '-' || m.id_meter_time_frame measurand_id, ");
            buff.append(" m.meter_read_dt, ");
            buff.append(" TO_CHAR (m.registration_time, 'YYYY-MM-DD HH24:MI:SS') registration_date, ");
            buff.append(" m.id_reading_type, ");
            buff.append(" m.id_meter_reason, ");
            buff.append(" m.meter_reading, ");
            buff.append(" m.no_of_digits, ");
            buff.append(" 'mdms' read_by, ");
            buff.append(" 'NaN' METER_REASON, ");
            buff.append(" 'NaN' READING_TYPE, ");
            buff.append(" m.id_meter_time_frame, ");
            buff.append(" m.counter_no, ");
            buff.append(" m.meter_id, ");
            buff.append(" m.id_net_area, ");
            buff.append(" m.meter_reading_prev, ");
            buff.append(" m.meter_read_dt_prev, ");
            buff.append(" m.id_reading_type_prev, ");
            buff.append(" m.meter_const ");
            buff.append(" from METER_READING_WITH_PREV_VW m");
            buff.append(" where UPPER (m.id_facility) = ?");
            buff.append(" and m.is_exported = 'Y' ");

            if (startDate != null) {
                buff.append("      AND TO_DATE (m.meter_read_dt, 'YYYY-MM-DD') >= TO_DATE (?, 'YYYY-MM-DD') ");
            }
            if (endDate != null) {
                buff.append("      AND TO_DATE (m.meter_read_dt, 'YYYY-MM-DD') <= TO_DATE (?, 'YYYY-MM-DD') ");
            }
            // The descending date order lets a reason "5" row be seen before the older readings of
            // the same measurand, which are then skipped.
            buff.append(" ORDER BY meter_read_dt DESC, id_meter_reason DESC, id_meter_time_frame DESC");

            stmt = conn.prepareStatement(buff.toString());
            // The parameter index advances only for the date filters that were appended, so these
            // binds must keep the same order as the appended conditions.
            stmt.setString(++i, installationId);

            if (startDate != null) {
                stmt.setDate(++i, XDINUtil.dateToSQLDate(startDate));
                startDateStr = KSSUtil.getDateAsString(startDate);
            }
            if (endDate != null) {
                stmt.setDate(++i, XDINUtil.dateToSQLDate(endDate));
                endDateStr = KSSUtil.getDateAsString(endDate);
            }
            rs = stmt.executeQuery();
            // We dont add readings that belong to the meters that have reason = 5
            String measurandId = null;
            String measurandIdLL = null;
            String noMoreReadingsForMeasurnad1 = null;
            String noMoreReadingsForMeasurnad2 = null;
            while (rs.next()) {
                int j = 0;
                mr = new MeterReadingVO();

                // This reads column 1 only to move the column index forward. The measurand id used
                // is looked up from meter and counter instead.
                String tmpstr = rs.getString(++j);
                tmpstr = getMeasurandId(installationId, rs.getString("meter_id"), rs.getString("counter_no"));
                mr.setMeasurandId(tmpstr);

                // Up to two measurands can be closed by a reason "5" reading. Later, older rows
                // for either one are skipped before any more columns are read.
                if (!StringUtil.isBlank(noMoreReadingsForMeasurnad1) && noMoreReadingsForMeasurnad1.equals(mr.getMeasurandId())
                        || !StringUtil.isBlank(noMoreReadingsForMeasurnad2) && noMoreReadingsForMeasurnad2.equals(mr.getMeasurandId())) {
                    continue;
                }

                // Each ++j must follow the select list order exactly. Adding or moving a column
                // shifts every value after it.
                tmpstr = rs.getString(++j);
                mr.setReadDt(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setRegistrationDate(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                // A null reading type defaults to "A". Other null columns become an empty string.
                mr.setIdReadingType(rs.wasNull() ? "A" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setIdMeterReason(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setMeterReading(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                // The capacity is derived from no_of_digits by handleCapacityDigits, without the
                // wasNull check used elsewhere.
                mr.setCapacity(handleCapacityDigits(tmpstr));

                tmpstr = rs.getString(++j);
                mr.setReadBy(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setMeterReason(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setReadingType(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setMeterTimeFrame(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setCounterNo(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setMeterNo(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setNetwork(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setOldMeterReading(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setOldReadDt(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setOldReadingType(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setConstant(rs.wasNull() ? "" : tmpstr);
                calculateConsumption(mr);
                // A blank computed consumption is stored as "0", so later code always gets a
                // number string.
                if (StringUtil.isBlank(mr.getConsumption())) {
                    mr.setConsumption("0");
                }

                // Without meter-change readings, a reason "4" reading on the start date is
                // dropped. prevMr is reset so the next row cannot be merged into it.
                if (!includeMeterChangeReadings && !StringUtil.isBlank(startDateStr) && mr.getReadDt().equals(startDateStr) && "4".equals(mr.getIdMeterReason())) {

                    prevMr = new MeterReadingVO();
                    continue;
                }
                // Likewise, a reason "5" reading on the end date is dropped when meter-change
                // readings are excluded.
                if (!includeMeterChangeReadings && !StringUtil.isBlank(endDateStr) && mr.getReadDt().equals(endDateStr) && "5".equals(mr.getIdMeterReason())) {

                    prevMr = new MeterReadingVO();
                    continue;
                }
                // The first reason "5" measurand goes in slot 1 and any later one in slot 2. A
                // third one overwrites slot 2.
                if ("5".equals(mr.getIdMeterReason())) {

                    if (StringUtil.isBlank(noMoreReadingsForMeasurnad1)) {
                        noMoreReadingsForMeasurnad1 = mr.getMeasurandId();
                     } else {

                        noMoreReadingsForMeasurnad2 = mr.getMeasurandId();
                     }
                }

                // A row for a different measurand with the same date and reason as the previous
                // kept row is not added. Its reading, consumption and registration date go into
                // the LL fields of the last added reading instead.
                if (!mr.getMeasurandId().equals(prevMr.getMeasurandId()) && mr.getReadDt().equals(prevMr.getReadDt()) && mr.getMeterReason().equals(prevMr.getMeterReason())) {
                    prevMr = (MeterReadingVO) readingVec.get(readingVec.size() - 1);
                    prevMr.setMeterReadingLL(mr.getMeterReading());
                    prevMr.setConsumptionLL(mr.getConsumption());
                    prevMr.setRegistrationDateLL(mr.getRegistrationDate());
                    if (StringUtil.isBlank(measurandIdLL)) {
                        measurandIdLL = mr.getMeasurandId();
                    }
                    // After a merge prevMr is cleared, so a third row on the same date starts a
                    // new entry.
                    prevMr = new MeterReadingVO();
                    continue;
                }
                readingVec.add(mr);
                prevMr = mr;

            }
        } catch (SQLException sqlEx) {
            BaseLogHandler.error(this.getClass().getName(), false, sqlEx);
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
          BaseLogHandler.error(this.getClass().getName(), false, e);
            throw new DAOException(e);
        } catch (Exception e) {
          BaseLogHandler.error(this.getClass().getName(), false, e);
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }

        return readingVec;
    }

    /**
     * With no result row, an empty data object is returned. A start date that fails to parse is
     * logged and left unset, and the monthly values are still read.
     */
    @Override
    public ConsumptionPrognosisData getConsumptionPrognosis(String installationId, Date startDate) throws ConnectionFactoryException, SQLException {
        ConsumptionPrognosisData consumptionPrognosisData = new ConsumptionPrognosisData();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
            String sql = "select ID_FACILITY, START_TIME, " +
                     " VALUE_01, STATUS_01, " +
                     " VALUE_02, STATUS_02, " +
                     " VALUE_03, STATUS_03, " +
                     " VALUE_04, STATUS_04, " +
                     " VALUE_05, STATUS_05, " +
                     " VALUE_06, STATUS_06, " +
                     " VALUE_07, STATUS_07, " +
                     " VALUE_08, STATUS_08, " +
                     " VALUE_09, STATUS_09, " +
                     " VALUE_10, STATUS_10, " +
                     " VALUE_11, STATUS_11, " +
                     " VALUE_12, STATUS_12 " +
                     " from table(icc_wms.nextyearconsumption(?, to_date(?,'YYYY-MM-DD')))";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, installationId);
            // The date is bound as a text string and converted in SQL with the 'YYYY-MM-DD'
            // format, so both sides must use that format.
            pstmt.setString(2, XDINUtil.getDateAsString(startDate));
            rs = pstmt.executeQuery();
            // Every prognosis entry gets this same timestamp, taken when the query runs.
            Date registrationDate = new Date();
            if (rs.next()) {
                int i = 0;
                consumptionPrognosisData.setDeliverySiteEANCode(rs.getString(++i));
                try {
                    consumptionPrognosisData.setStartDate(XDINUtil.formatStringToDate(rs.getString(++i)));
                } catch (Exception e) {
                    BaseLogHandler.error(getClass(), ".getConsumptionPrognosis() for " + installationId + XDINUtil.getDateAsString(startDate), e);
                }
                Collection prognosis = new ArrayList(12);
                // The index is 2 after the first two columns. Each pass reads a value and status
                // pair, from columns 3 and 4 up to columns 25 and 26, which gives 12 entries and
                // stops when the index reaches 26.
                while (i <= 24) {
                    ConsumptionPrognosisMeterReading mr = new ConsumptionPrognosisMeterReading();
                    String consumption = rs.getString(++i);
                    // getString is used to spot a null or blank value before getDouble. Such
                    // values become 0.
                    if (!StringUtil.isBlank(consumption)) {
                        mr.setConsumption(new Double(rs.getDouble(i)));
                    } else {
                        mr.setConsumption(new Double(0));
                    }
                    String status = rs.getString(++i);
                    mr.setStatus(status);
                    mr.setRegistrationDate(registrationDate);
                    prognosis.add(mr);
                }
                consumptionPrognosisData.setMeterReadingsPrognosis(prognosis);

            }


            return consumptionPrognosisData;
        } finally {
        	closeSocket(conn);
        }

    }
}

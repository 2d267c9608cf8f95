package se.melritix.kss.ejb.dao.measurand;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.data.ConsumptionPrognosisData;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

    @Override
    public Collection<MeterReadingVO> getMeterReadingsByInstallationWithCorrectionMeterReason(String installationId,
                                                                                              Date startDate, Date endDate, boolean includeMeterChangeReadings) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        MeterReadingVO mr = new MeterReadingVO();
        MeterReadingVO prevMr = new MeterReadingVO();

        ConnectionFactory connFty = null;
        Connection conn = null;

        ArrayList readingArray = new ArrayList();
        String fromDateStr = "";
        String toDateStr = "";
        int i = 0;


        try {

            BaseLogHandler.debug(this.getClass(), "installationId = " + installationId
                    + " startDate = " + (startDate == null ? "null" : XDINUtil.getDateAsString(startDate))
                    + " endDate = " + (endDate == null ? "null" : XDINUtil.getDateAsString(endDate))
                    + " include = " + includeMeterChangeReadings
            );


            if (StringUtil.isBlank(installationId))
                return null;

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(200);
            buff.append(" select  me.id_measurand, to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), to_char(m.registration_date,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, ");
            buff.append(" m.meter_reading, m.consumption, ");
            buff.append(" m.read_by, mr.name, rt.name ");
            buff.append(" from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, ");
            buff.append(" matvadm.reading_type_vw rt,matvadm.measurand_vw me ");
            buff.append(" where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append(" and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append(" and me.id_measurand = m.id_measurand ");
            buff.append(" and me.id_facility = ? ");
            if (startDate != null) {
                buff.append(" and trunc(m.read_dt) >= to_date(?,'YYYY-MM-DD') ");
            }
            if (endDate != null) {
                buff.append(" and trunc(m.read_dt) <= to_date(?,'YYYY-MM-DD') ");
            }
            buff.append(" order by  m.read_dt desc,  m.id_meter_reason desc, me.ID_METER_TIME_FRAME desc ");

            stmt = conn.prepareStatement(buff.toString());

            // Parameter indexes follow the optional clauses: 1 is always the installation id, then
            // start date only if given, then end date; the binding conditions must stay identical
            // to the ones that appended the placeholders.
            i++;
            stmt.setString(i, installationId);
            if (startDate != null) {
                i++;
                stmt.setDate(i, XDINUtil.dateToSQLDate(startDate));
                fromDateStr = KSSUtil.getDateAsString(startDate);
            }
            if (endDate != null) {
                i++;
                stmt.setDate(i, XDINUtil.dateToSQLDate(endDate));
                toDateStr = KSSUtil.getDateAsString(endDate);
            }

            rs = stmt.executeQuery();

            // Readings arrive newest first and are filtered in that order, so the first row
            // decides which measuring point is kept; changing the ORDER BY changes which readings
            // survive.
            String _checkmeasurandID = null;    // Holds the measuring point that should be filtered
            String _checkmeasurandIDForLL = null;
            String _dontFetchMoreForMeasurnad1 = null;
            String _dontFetchMoreForMeasurnad2 = null;

            while (rs.next()) {
                int j = 0;
                mr = new MeterReadingVO();

                j++;
                String tmpstr = rs.getString(j);
                mr.setMeasurandId(tmpstr);

                // Once a reading with reason 5 has been seen for a measuring point, every later
                // (older) row for it is dropped before any other column is read.
                if ((!StringUtil.isBlank(_dontFetchMoreForMeasurnad1) && _dontFetchMoreForMeasurnad1.equals(mr.getMeasurandId()))
                        || (!StringUtil.isBlank(_dontFetchMoreForMeasurnad2) && _dontFetchMoreForMeasurnad2.equals(mr.getMeasurandId()))) {
                    continue;
                }

                j++;
                tmpstr = rs.getString(j);
                mr.setReadDt(rs.wasNull() ? "" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setMeterReading(rs.wasNull() ? "" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setConsumption(rs.wasNull() ? "" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setReadBy(rs.wasNull() ? "" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setMeterReason(rs.wasNull() ? "" : tmpstr);
                j++;
                tmpstr = rs.getString(j);
                mr.setReadingType(rs.wasNull() ? "" : tmpstr);

                // Skip meter change readings (reason 4 on the start date, reason 5 on the end date)
                // unless includeMeterChangeReadings is set
                if (!includeMeterChangeReadings && !StringUtil.isBlank(fromDateStr) && mr.getReadDt().equals(fromDateStr) && "4".equals(mr.getIdMeterReason())) {
                    // Resetting prevMr keeps a skipped meter change reading from being paired as
                    // the low light partner of the next row.
                    prevMr = new MeterReadingVO();
                    continue;
                } else if (!includeMeterChangeReadings && !StringUtil.isBlank(toDateStr) && mr.getReadDt().equals(toDateStr) && "5".equals(mr.getIdMeterReason())) {
                    prevMr = new MeterReadingVO();
                    continue;
                }

                // A reading with reason 5 ends the period for its measuring point; further readings
                // for that measuring point are skipped (at most two measuring points are tracked).
                if ("5".equals(mr.getIdMeterReason())) {
                    if (StringUtil.isBlank(_dontFetchMoreForMeasurnad1)) {
                        _dontFetchMoreForMeasurnad1 = mr.getMeasurandId();
                    }
                    else {
                        _dontFetchMoreForMeasurnad2 = mr.getMeasurandId();
                    }
                }

                // The first reading found gives the measuring point id whose readings are kept.
                if (StringUtil.isBlank(_checkmeasurandID)) {
                    _checkmeasurandID = mr.getMeasurandId();
                }

                // A reading on another measuring point at the same time, with the same reason or reason 6,
                // is the low light (LL) reading of the previous reading.
                if (!mr.getMeasurandId().equals(prevMr.getMeasurandId()) && mr.getReadDt().equals(prevMr.getReadDt())
                        && (mr.getMeterReason().equals(prevMr.getMeterReason()) || mr.getMeterReason().equals("6") || prevMr.getMeterReason().equals("6"))) {

                    // prevMr is only non-empty after a row was added, so the list has at least one
                    // element here; the low light values are merged into that last added reading
                    // rather than added as a row of their own.
                    prevMr = (MeterReadingVO) readingArray.get(readingArray.size() - 1);
                    prevMr.setMeterReadingLL(mr.getMeterReading());
                    prevMr.setConsumptionLL(mr.getConsumption());
                    prevMr.setRegistrationDateLL(mr.getRegistrationDate());
                    prevMr.setMeasurandIdLL(mr.getMeasurandId());

                    // The first low light measuring point is accepted as well.
                    if (StringUtil.isBlank(_checkmeasurandIDForLL)) {
                        _checkmeasurandIDForLL = mr.getMeasurandId();
                    }
                    // Clearing prevMr stops a third row at the same time from being merged into
                    // the same reading again.
                    prevMr = new MeterReadingVO();

                } else if (StringUtil.isBlank(_checkmeasurandID) || mr.getMeasurandId().equals(_checkmeasurandID)
                        || (!StringUtil.isBlank(_checkmeasurandIDForLL) && mr.getMeasurandId().equals(_checkmeasurandIDForLL))) {
                    // Add the mr
                    readingArray.add(mr);
                    prevMr = mr;

                }

            }
        } catch (SQLException sqlEx) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, sqlEx);
            throw new DAOException(sqlEx);

        } catch (ConnectionFactoryException e) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, e);
            throw new DAOException(e);
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, e);
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }

        // Null is returned for a blank installation id, but an empty list when nothing matches.
        return readingArray;

    }

    @Override
    public ConsumptionPrognosisData getConsumptionPrognosis(String installationId, Date startDate) throws ConnectionFactoryException, SQLException {
        throw new RuntimeException("The method getConsumptionPrognosis(String installationId, Date startDate) is not implemented in OracleMeasurandDAO");

    }

    @Override
    public void doInterpolation(String batchType, Date mmrDoBatchForDate, Integer smrDayOffset, String truncFlag, String saveFlag)
            throws DAOException, LogicException {

        int result = 0;
        String errMsg = "";
        CallableStatement cstmt = null;
        ConnectionFactory connFty = null;
        Connection connARENDEDB = null;
        Connection connMETERDB = null;

        try {
            connFty = ConnectionFactory.getFactory();
            connARENDEDB = connFty.getConnection("ArendeDB");
            connMETERDB = connFty.getConnection("MeterDB");

            // Batch type is case sensitive; any value other than MMR or SMR, null included, ends
            // in a DAOException before any procedure runs.
            if ("MMR".equals(batchType)) {
                // The exclusion table is rebuilt on its own connections before the MMR
                // interpolation reads it, so this must stay ahead of doInterpolationMMR.
                prepareExcludedCorrectionCaseInstallationsForMMRBatchJob();
                result = doInterpolationMMR(connMETERDB, mmrDoBatchForDate, truncFlag, saveFlag);

            } else if ("SMR".equals(batchType)) {
                // The SMR steps depend on each other in this order: the search fills
                // arendeadm.smr_tmp1, the transport copies it into MeterDB, and the interpolation
                // then works on that copy. The search return value is not checked.
                doSMRSearch(connARENDEDB, smrDayOffset);
                doTransportSMRData(connARENDEDB, connMETERDB);
                result = doInterpolationSMR(connMETERDB, saveFlag);
            } else
                throw new DAOException("Wrong type of batch type: " + batchType + " Only SMR and MMR are allowed values");

            // A non-zero return from either interpolation procedure is turned into a
            // LogicException carrying the message that the database package reports.
            if (result != 0) {   // Now fetch the error message from the database.
                cstmt = connMETERDB.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, errMsg);
                cstmt.execute();
                errMsg = cstmt.getString(1);

                cstmt.close();
                throw new LogicException(errMsg);
            }

        } catch (SQLException sqlEx) {
            // Message text is in Swedish, like the other user-facing messages of the application.
            throw new DAOException("Ett databasfel uppstod när databasanrop för att skapa mätarställning.", sqlEx.getMessage(), this.getClass().getName() + ".doInterpolation()", "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException cfe) {
            throw new DAOException(cfe);
        } catch (ParameterException pe) {
            throw new DAOException(pe);
        } finally {
            closeSocket(cstmt);
            closeSocket(connMETERDB);
            closeSocket(connARENDEDB);
        }
    }

    @Override
    public long getCountMMRInterpolatedValues() throws DAOException, LogicException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        long result = 0;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer sql = new StringBuffer();
            sql.append("select count(*) from matvadm.inst_interpolation_vw iip where iip.batch_type = 'MMR'");
            pst = conn.prepareStatement(sql.toString());
            rset = pst.executeQuery();
            // count(*) gives exactly one row, so the loop stores a single value.
            while (rset.next()) {
                result = rset.getLong(1);
            }

        } catch (Exception e) {
            throw new DAOException("Error while trying to get count of interpolated MMR values", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleMeasuradnDAO.getCountMMRInterpolatedValues: - Exception", e);
        } finally {
            closeSocket(rset, pst, conn);
        }

        return result;
    }

    /**
     * Rows are read from ArendeDB and written one by one into MeterDB because the two live on
     * separate connections; no transaction handling is done here, so a failure part way leaves the
     * table emptied or partly filled.
     */
    public void prepareExcludedCorrectionCaseInstallationsForMMRBatchJob() throws DAOException, SQLException, ParameterException {


        Vector dbVector = new Vector();
        PreparedStatement pstmtLoad = null;
        PreparedStatement pstmtTruncate = null;
        PreparedStatement pstmtSave = null;
        ResultSet rs = null;
        Connection conARENDEDB = null;
        Connection conMATDB = null;

        try {

            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conARENDEDB = connFty.getConnection("ArendeDB");
            conMATDB = connFty.getConnection("MeterDB");
            // Existing rows are deleted first so the table only holds the current set of open
            // correction cases.
            pstmtTruncate = conMATDB.prepareStatement("delete from matvadm.mmr_excld");
            pstmtTruncate.execute();

            //--------------------------- Corrected Caseses -------------------------------
            pstmtLoad = conARENDEDB.prepareStatement("select distinct installation_id, case_date from arendeadm.case_info " +
                    "where case_type_id in ('215', '218') " +
                    "and status_id not in (3,4) " +
                    "and case_date > to_date('2009-06-01', 'yyyy-mm-dd')");

            pstmtSave = conMATDB.prepareStatement("insert into matvadm.mmr_excld (facility_id, case_date) values (?,?)");

            rs = pstmtLoad.executeQuery();
            while (rs.next()) {
                pstmtSave.setString(1, rs.getString(1));
                pstmtSave.setDate(2, rs.getDate(2));
                pstmtSave.execute();
            }

        } catch (ConnectionFactoryException cfe) {
            throw new DAOException(cfe);
        } finally {
            closeSocket(rs);
            closeSocket(pstmtLoad);
            closeSocket(pstmtTruncate);
            closeSocket(pstmtSave);
            ConnectionFactory.closeConnection(conARENDEDB);
            ConnectionFactory.closeConnection(conMATDB);
        }
    }

    @Override
    public Collection loadInstallationsForInterpolation(String batchType, int startIndex, int endIndex)
            throws DAOException, LogicException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        Vector results = new Vector();
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer sql = new StringBuffer();
            sql.append("select ");
            sql.append("iip.installation_id, ");
            sql.append("iip.id_net_area, ");
            sql.append("iip.id_meter_time_frame, ");
            sql.append("iip.id_measurand, ");
            sql.append("iip.read_dt, ");
            sql.append("iip.interpolated_value, ");
            sql.append("iip.case_id, ");
            sql.append("iip.status, ");
            sql.append("iip.error_message ");
            sql.append("from matvadm.inst_interpolation_vw iip where iip.batch_type = ? ");
            // The sequence range is only applied for MMR; for other batch types startIndex and
            // endIndex are ignored and every row of that type is returned.
            if ("MMR".equals(batchType))
                sql.append("and iip.seq_no >= " + startIndex + " and iip.seq_no <= " + endIndex + " ");
            sql.append("order by iip.id_measurand, iip.read_dt ");

            pst = conn.prepareStatement(sql.toString());
            pst.setString(1, batchType);
            rset = pst.executeQuery();
            while (rset.next()) {
                MeterReadingVO mrvo = new MeterReadingVO();
                int i = 1;
                mrvo.setInstallationId(rset.getString(i++));
                mrvo.setNetwork(rset.getString(i++));
                mrvo.setMeterTimeFrame(rset.getString(i++));
                // id_measurand is read as a number; a null value here throws and the whole load
                // fails with the DAOException below.
                mrvo.setMeasurandId(rset.getBigDecimal(i++).toString());
                // getDate returns a java.sql.Date, so any time of day in read_dt is not carried
                // over.
                mrvo.setReadDt(DateUtil.formatDateTime(rset.getDate(i++)));
                BigDecimal readValue = rset.getBigDecimal(i++);
                if (readValue != null)
                    mrvo.setMeterReading(readValue.toString());
                else
                    mrvo.setMeterReading("");
                mrvo.setCaseId(rset.getString(i++));
                mrvo.setErrorCode(rset.getString(i++));
                // Status 0 means success; any other status, null included, gets the error message
                // column prefixed.
                if("0".equals(mrvo.getErrorCode())) {
                    mrvo.setErrorMsg("");
                } else {
                    // i now points at the ninth column, error_message, because the status column
                    // was the last one read with i++.
                    mrvo.setErrorMsg("Interpolation failed: " + rset.getString(i));
                }
                results.add(mrvo);
            }
        } catch (Exception e) {
            throw new DAOException("Error while trying to find interpolated values", String.valueOf(999),
                    String.valueOf(999), "DATABASE_NAME: OracleMeasuradnDAO.loadInstallations4Interpolation: - Exception", e);
        } finally {
            closeSocket(rset, pst, conn);
        }

        return results;
    }

    /**
     * Adds the reading to meterReadings unless it refers to another meter (meter change on the
     * period's edges) or lies after toDate.
     *
     * @throws ParameterException
     */
    private void hideMeterReadingsBelongingToDifferentMeter(String fromDate, String toDate,
                                                            MeterReadingHistoryEntryVO readingVO, Vector meterReadings) throws ParameterException {

        // The empty branch drops a reason 4 reading on fromDate, and a reason 5 reading on toDate
        // unless both dates are the same day, so one day periods keep their end reading.
        if ((readingVO.getReadDate().equalsIgnoreCase(fromDate) && readingVO.getMeterReason().equalsIgnoreCase("4"))
                || (readingVO.getReadDate().equalsIgnoreCase(toDate) && !fromDate.equalsIgnoreCase(toDate) && readingVO
                .getMeterReason().equalsIgnoreCase("5"))) {
        } else if (StringUtil.isBlank(toDate)) {
            meterReadings.add(readingVO);
        } else if (!KSSUtil.formatStringToDate(readingVO.getReadDate()).after(KSSUtil.formatStringToDate(toDate))) {
            meterReadings.add(readingVO);
        }

    }

    private int doInterpolationMMR(Connection conn, Date checkDate, String truncFlag, String saveFlag) throws SQLException, ParameterException {
        CallableStatement cstmt = null;

        try {
            // Return value is a status code; zero means success and anything else is looked up
            // with Output_Pkg.GetMsg_F by the caller.
            cstmt = conn.prepareCall("{ ? = call matvadm.interpolation_pkg.create_mmr(?,?,?)}");
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setDate(2, XDINUtil.dateToSQLDate(checkDate));
            cstmt.setString(3, truncFlag);
            cstmt.setString(4, saveFlag);
            cstmt.execute();
            return cstmt.getInt(1);
        } finally {
            closeSocket(cstmt);
        }
    }

    private int doInterpolationSMR(Connection conn, String saveFlag) throws SQLException {
        CallableStatement cstmt = null;

        try {
            cstmt = conn.prepareCall("{ ? = call matvadm.interpolation_pkg.create_smr(?)}");
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setString(2, saveFlag);
            cstmt.execute();
            return cstmt.getInt(1);
        } finally {
            closeSocket(cstmt);
        }
    }

    // Transport data from ArendeDB to MATVADM
    private void doTransportSMRData(Connection connARENDEDM, Connection conMETERDB) throws SQLException {

        Vector dbVector = new Vector();
        PreparedStatement pstmtLoad = null;
        PreparedStatement pstmtTruncate = null;
        PreparedStatement pstmtSave = null;
        ResultSet rs = null;

        try {
            pstmtLoad = connARENDEDM.prepareStatement("select case_date, case_id, case_type_id, customer_id, installation_id from arendeadm.smr_tmp1");
            // The target table is emptied first so each run only copies the current search result.
            pstmtTruncate = conMETERDB.prepareStatement("delete from matvadm.smr_tmp1");
            pstmtTruncate.execute();

            pstmtSave = conMETERDB.prepareStatement("insert into matvadm.smr_tmp1 (case_date, case_id, case_type_id, customer_id, installation_id) values (?,?,?,?,?)");

            rs = pstmtLoad.executeQuery();
            while (rs.next()) {
                int i = 1;
                // date, bigdecimal, bigdecimal, varchar, varchar
                pstmtSave.setDate(i, rs.getDate(i++));
                pstmtSave.setBigDecimal(i, rs.getBigDecimal(i++));
                pstmtSave.setBigDecimal(i, rs.getBigDecimal(i++));
                pstmtSave.setString(i, rs.getString(i++));
                pstmtSave.setString(i, rs.getString(i++));

                pstmtSave.execute();
            }

        } finally {
            closeSocket(rs);
            closeSocket(pstmtLoad);
            closeSocket(pstmtTruncate);
            closeSocket(pstmtSave);
        }


    }


    // Search for SMRs in ARENDEDB
    private int doSMRSearch(Connection conn, Integer smrDayOffset) throws SQLException {
        CallableStatement cstmt = null;

        try {
            cstmt = conn.prepareCall("{ ? = call arendeadm.smr_search(?)}");
            cstmt.registerOutParameter(1, Types.INTEGER);
            // A null day offset throws a NullPointerException here.
            cstmt.setInt(2, smrDayOffset.intValue());
            cstmt.execute();
            return cstmt.getInt(1);
        } finally {
            closeSocket(cstmt);
        }
    }

}

package se.melritix.kss.ejb.dao.measurand;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.entity.sender.SenderBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

    public Collection getSenderList(SenderBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        try {
            // Placeholders are added only for the filters in use, so the bind index below must be
            // advanced in the same order the clauses are appended.
            boolean hasIdSender = param.getIdSender() != null && !param.getIdSender().equals("");
            boolean hasName = param.getName() != null && !param.getName().equals("");
            buff.append(" SELECT ID_SENDER, NAME FROM matvadm.sender_vw ");
            // Constant true condition lets every optional filter start with " and " regardless of
            // which ones are present.
            buff.append(" where 1=1 ");
            if (hasIdSender)
                buff.append(" and ID_SENDER = ?");
            if (hasName)
                buff.append(" and upper(NAME) like upper(? || '%')");
            buff.append(" ORDER BY NAME ");

            conn = ConnectionFactory.getFactory().getConnection("MeterDB");

            stmt = conn.prepareStatement(buff.toString());
            // The index starts at 0 and is pre-incremented, so the first filter present binds to
            // placeholder 1 whether or not the id filter came before it.
            int idx = 0;
            if (hasIdSender)
                stmt.setString(++idx, param.getIdSender());
            if (hasName)
                stmt.setString(++idx, param.getName());
            rs = stmt.executeQuery();

            Vector senderList = new Vector();
            SenderBeanData ctmbd;
            while (rs.next()) {
                ctmbd = new SenderBeanData();
                ctmbd.setIdSender(rs.getString(1));
                // Rows keep the view's order, case-insensitive prefix match on name: a name filter
                // of "ab" matches "Abc" and "ABD". Empty strings are treated like null, so an
                // empty filter returns every sender.
                ctmbd.setName(rs.getString(2));

                senderList.add(ctmbd);
            }
            return senderList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    public Collection getConsmptPattList(ConsmptPattBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        try {
            boolean hasIdConsmptPatt = param.getIdConsmptPatt() != null && !param.getIdConsmptPatt().equals("");
            boolean hasName = param.getName() != null && !param.getName().equals("");
            // Twelve month columns follow id and name, so month N is read from column N + 2, e.g.
            // month12 from column 14.
            buff.append(" SELECT id_consmpt_patt, name, month1, month2, month3, month4, month5, month6, month7, month8, month9, month10, month11, month12 ");
            buff.append(" FROM matvadm.consmpt_patt_vw where 1=1 ");
            if (hasIdConsmptPatt)
                buff.append(" and id_consmpt_patt = ?");
            if (hasName)
                buff.append(" and upper(name) like upper(? || '%')");
            buff.append(" ORDER BY name ");

            conn = ConnectionFactory.getFactory().getConnection("MeterDB");
            stmt = conn.prepareStatement(buff.toString());
            int idx = 0;
            if (hasIdConsmptPatt)
                stmt.setString(++idx, param.getIdConsmptPatt());
            if (hasName)
                stmt.setString(++idx, param.getName());
            rs = stmt.executeQuery();

            Vector consmptPattList = new Vector();
            ConsmptPattBeanData ctmbd;
            while (rs.next()) {
                ctmbd = new ConsmptPattBeanData();
                ctmbd.setIdConsmptPatt(rs.getString(1));
                ctmbd.setName(rs.getString(2));
                ctmbd.setMonth1(rs.getString(3));
                ctmbd.setMonth2(rs.getString(4));
                ctmbd.setMonth3(rs.getString(5));
                ctmbd.setMonth4(rs.getString(6));
                ctmbd.setMonth5(rs.getString(7));
                ctmbd.setMonth6(rs.getString(8));
                ctmbd.setMonth7(rs.getString(9));
                ctmbd.setMonth8(rs.getString(10));
                ctmbd.setMonth9(rs.getString(11));
                ctmbd.setMonth10(rs.getString(12));
                ctmbd.setMonth11(rs.getString(13));
                ctmbd.setMonth12(rs.getString(14));

                consmptPattList.add(ctmbd);
            }
            return consmptPattList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    public EquipMeasurandVO getInactiveMeasurandByInstallationId(String installationId, String endDate) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        // An empty value object is returned when no row matches, so callers get a non-null result
        // whose fields are unset rather than null.
        EquipMeasurandVO emvo = new EquipMeasurandVO();

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(300);
            buff.append("SELECT m.id_measurand, m.id_facility, m.id_net_area, m.id_utility, m.utility_name, m.name, m.id_meter_time_frame, m.calculated, m.id_unit_internal, ");
            buff.append(" \t    to_char(m.stop_dt,'YYYY-MM-DD') mstopdt, m.formula_limit, m.id_formula_rule, m.is_aggr_facility, m.created_by, ");
            buff.append("       to_char(md.from_dt,'YYYY-MM-DD') mdfromdt, md.id_meas_method, md.id_meas_settlement, md.id_consmpt_patt, md.id_unit_external, ");
            buff.append("       md.conv_id_in, md.conv_id_out, md.sign_conv_in, md.sign_conv_out, md.min_value, md.max_value, md.meter_const, md.no_of_digits ");
            buff.append(" FROM matvadm.measurand_detail_vw md, matvadm.measurand_vw m ");
            buff.append(" where m.id_facility= ? ");
            buff.append(" and m.id_measurand = md.id_measurand");
            // Picks the detail row with the latest from date strictly before the given end date,
            // across all measurands of the facility. The end date is bound as text and parsed with
            // YYYY-MM-DD, so it must already be in that form.
            buff.append(" and md.FROM_DT = (select max(from_dt) from matvadm.measurand_detail_vw where from_dt < TO_DATE(?,'YYYY-MM-DD')  and id_measurand in (select id_measurand from matvadm.mea_measurand where id_facility = m.id_facility)) ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, installationId);
            stmt.setString(2, endDate);
            rs = stmt.executeQuery();

            int i = 0;
            // Only the first row is read even if several measurands share that latest from date;
            // the order between them is not fixed by the query.
            if (rs.next()) {
                i = i + 1;
                String tmpstr = rs.getString(i);
                // Every column is read as a string and SQL NULL becomes "", so callers never see
                // null in these fields. The column order must match the select list exactly, since
                // the index is only counted up.
                emvo.setMeasurandId(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setInstallationId(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setNetwork(rs.wasNull() ? "" : tmpstr);

                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setIdUtility(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setUtilityName(rs.wasNull() ? "" : tmpstr);

                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setMeasurandName(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setSvkCode(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setCalculated(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setUnitIdInternal(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setEndDate(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setFormulaLimit(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setFormulaRule(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setIsAggrFacility(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setCreatedBy(rs.wasNull() ? "" : tmpstr);

                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setStartDate(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setMeasureMethod(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setCalculationMethod(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setConsmptPatt(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setIdUnitExternal(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setConvIdIn(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setConvIdOut(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setSignConvIn(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setSignConvOut(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setMinValue(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setMaxValue(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setConstant(rs.wasNull() ? "" : tmpstr);
                i = i + 1;
                tmpstr = rs.getString(i);
                emvo.setCapacity(rs.wasNull() ? "" : tmpstr);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
        return emvo;
    }

    /**
     * Asynchronous search is not used in OracleDAO.
     */
    public boolean isAsyncronusAnnualConsumption() {
        // Callers use this to choose between synchronous and asynchronous annual consumption
        // lookup; this implementation always reports synchronous.
        return false;
    }

    public Collection getMeterReadingsByInstallation(String installationId, Date startDate, Date endDate, boolean includeMeterChangeReadings) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        MeterReadingVO mr = new MeterReadingVO();
        MeterReadingVO prevMr = new MeterReadingVO();
        ConnectionFactory connFty = null;
        Connection conn = null;

        List installListVec = new ArrayList();
        Vector readingVec = new Vector();

        String startDateStr = "";
        String endDateStr = "";

        int i = 0;

        try {
            BaseLogHandler.debug(
                    this.getClass(),
                    "installationId = " + installationId
                            + " startDate = " + (startDate == null ? "null"
                            : XDINUtil.getDateAsString(startDate))
                            + " endDate = "
                            + (endDate == null ? "null" : XDINUtil.getDateAsString(endDate))
                            + " include = " + includeMeterChangeReadings);

            // A blank installation id returns null, not an empty collection, so callers must
            // handle both.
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

            // Start and end date filters are independent; either may be null to leave that side
            // open. trunc on the read date makes both bounds inclusive for the whole day.
            if (startDate != null) {
                buff.append(" and trunc(m.read_dt) >= to_date(?,'YYYY-MM-DD') ");
            }
            if (endDate != null) {
                buff.append(" and trunc(m.read_dt) <= to_date(?,'YYYY-MM-DD') ");
            }
            // Newest readings come first; the duplicate and cut-off logic below depends on this
            // descending order.
            buff.append(" order by  m.read_dt desc,  m.id_meter_reason desc, me.ID_METER_TIME_FRAME desc ");

            stmt = conn.prepareStatement(buff.toString());
            i = i + 1;
            stmt.setString(i, installationId);
            if (startDate != null) {
                i = i + 1;
                stmt.setDate(i, XDINUtil.dateToSQLDate(startDate));
                startDateStr = KSSUtil.getDateAsString(startDate);
            }
            if (endDate != null) {
                i = i + 1;
                stmt.setDate(i, XDINUtil.dateToSQLDate(endDate));
                endDateStr = KSSUtil.getDateAsString(endDate);
            }
            rs = stmt.executeQuery();
            String measurandId = null;
            String measurandIdLL = null;
            String noMoreReadingsForMeasurnad1 = null;
            String noMoreReadingsForMeasurnad2 = null;
            // Column index is reset per row so each reading reads columns 1 to 10 in select-list
            // order.
            int j = 0;
            while (rs.next()) {
                j = 0;
                mr = new MeterReadingVO();

                j = j + 1;
                String tmpstr = rs.getString(j);
                mr.setMeasurandId(tmpstr);

                // Once a measurand has a reason 5 reading, every older reading for it is skipped.
                // At most two such measurands are tracked; a third would overwrite the second.
                if (!StringUtil.isBlank(noMoreReadingsForMeasurnad1) && noMoreReadingsForMeasurnad1.equals(mr.getMeasurandId()) ||
                        (!StringUtil.isBlank(noMoreReadingsForMeasurnad2) && noMoreReadingsForMeasurnad2.equals(mr.getMeasurandId()))
                ) {
                    continue;
                }
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setReadDateTime(rs.wasNull() ? null : DateUtil.parseDate(tmpstr, "yyyy-MM-dd HH:mm:ss"));
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                j = j + 1;
                tmpstr = rs.getString(j);
                // A missing reading type is stored as "A" rather than "", unlike the other fields.
                mr.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setMeterReading(rs.wasNull() ? "" : tmpstr);
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setConsumption(rs.wasNull() ? "" : tmpstr);
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setReadBy(rs.wasNull() ? "" : tmpstr);
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setMeterReason(rs.wasNull() ? "" : tmpstr);
                j = j + 1;
                tmpstr = rs.getString(j);
                mr.setReadingType(rs.wasNull() ? "" : tmpstr);

                // Without meter-change readings, a reason 4 reading on the start date is dropped;
                // the previous reading is cleared so it is not merged with the next row.
                if (!includeMeterChangeReadings && !StringUtil.isBlank(startDateStr)) {
                    if (mr.getReadDt().equals(startDateStr) && "4".equals(mr.getIdMeterReason())) {
                        prevMr = new MeterReadingVO();
                        continue;
                    }
                }
                // Likewise a reason 5 reading on the end date is dropped when meter-change
                // readings are excluded. This check runs before the reason 5 cut-off below, so a
                // dropped reading does not mark its measurand as finished.
                if (!includeMeterChangeReadings && !StringUtil.isBlank(endDateStr)) {
                    if (mr.getReadDt().equals(endDateStr) && "5".equals(mr.getIdMeterReason())) {
                        prevMr = new MeterReadingVO();
                        continue;
                    }
                }

                // Records the measurand whose later history ends here, filling the first slot
                // before the second.
                if ("5".equals(mr.getIdMeterReason())) {
                    if (StringUtil.isBlank(noMoreReadingsForMeasurnad1))
                        noMoreReadingsForMeasurnad1 = mr.getMeasurandId();
                    else
                        noMoreReadingsForMeasurnad2 = mr.getMeasurandId();
                }

                // The first kept reading fixes the main measurand; rows for other measurands are
                // kept only if they are merged as a second register or belong to the recorded
                // second measurand.
                if (StringUtil.isBlank(measurandId))
                    measurandId = mr.getMeasurandId();

                // A reading of another measurand at the same time and with the same reason as the
                // previous one is folded into the previous entry. The previous values move to the
                // LL fields and this row's values take their place. Example: main reading 100 then
                // a second register reading 40 at the same time gives MeterReadingLL 100 and
                // MeterReading 40 on one entry.
                if (!mr.getMeasurandId().equals(prevMr.getMeasurandId())
                        && mr.getReadDt().equals(prevMr.getReadDt())
                        && mr.getMeterReason().equals(prevMr.getMeterReason())) {
                    // The previous kept entry is the last element of the list, so it is changed in
                    // place and no new entry is added.
                    prevMr = (MeterReadingVO) readingVec.get(readingVec.size() - 1);
                    prevMr.setMeterReadingLL(prevMr.getMeterReading());
                    prevMr.setConsumptionLL(prevMr.getConsumption());
                    prevMr.setMeterReading(mr.getMeterReading());
                    prevMr.setConsumption(mr.getConsumption());
                    prevMr.setRegistrationDateLL(mr.getRegistrationDate());
                    if (StringUtil.isBlank(measurandIdLL)) {
                        measurandIdLL = mr.getMeasurandId();
                    }
                    // Clearing the previous reading stops a third row at the same time from
                    // merging into the same entry again.
                    prevMr = new MeterReadingVO();
                    continue;
                } else {
                    // Readings of any measurand other than the main one or the recorded second one
                    // are dropped.
                    if (StringUtil.isBlank(measurandId)
                            || mr.getMeasurandId().equals(measurandId)
                            || (!StringUtil.isBlank(measurandIdLL) && mr.getMeasurandId().equals(measurandIdLL))) {
                        // ok
                    } else {
                        continue;
                    }
                }

                readingVec.add(mr);
                prevMr = mr;
            }
        } catch (SQLException sqlEx) {
            // Every failure is logged before being wrapped, so the cause is kept even if the
            // caller drops the exception.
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
        return readingVec;
    }
}

package com.norlelor.wms.casehandling.service.impl;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ReadingReason;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.asset.Meter;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandRegisterInfo;
import com.norlelor.wms.casehandling.service.dao.inner.sql.BasePersistence;
import com.norlelor.wms.casehandling.service.dao.inner.sql.JdbcTemplateFactory;
import com.norlelor.wms.casehandling.service.dao.util.JdbcUtilities;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowCallbackHandler;

/**
 * The meter readings of an errand as the first engine stores a case's readings: ARENDEADM.WMS_CASE_METER_READING_INFO
 * (ids from WMS_CASE_MR_ID_SEQ), a row per reading with its meter (METERNO), register (COUNTERNO, COUNTER_CODE,
 * DEBIT_CONSTANT), value (METER_READING) and date (START_DATE, YYYY-MM-DD); BEFORE_CHANGE 1 for the reading as it
 * was, 0 for its corrected reading, the two paired by CHANGE_NO.
 */
@Singleton
public class ErrandMeterReadingDAO extends BasePersistence {

    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    @Inject
    private JdbcTemplateFactory jdbcTemplateFactory;

    @Inject
    private JdbcUtilities jdbcUtilities;

    @PostConstruct
    public void init() {
        // Runs after injection, because the template needs the injected data source; jdbcTemplate
        // is inherited from BasePersistence.
        jdbcTemplate = jdbcTemplateFactory.createInstance(dataSource);
    }

    /**
     * Replaces the stored readings of the errand by its readings; new readings get their ids.
     */
    public void store(ErrandInfo errandInfo) {
        // Deleting every row of the case first makes this a full replace, so readings no longer on
        // the errand disappear too. Readings already stored keep their ids when rewritten.
        jdbcTemplate.update("DELETE FROM " + table() + " WHERE CASE_ID = ?", errandInfo.getId());
        List<ChangeItem<ErrandMeterReadingInfo>> changes = errandInfo.getChangeItems(ErrandMeterReadingInfo.class);
        // The list index is written as CHANGE_NO for both sides of a change; for example, the
        // third change gets CHANGE_NO 2 on both its rows.
        for (int i = 0; i < changes.size(); i++) {
            // The original is written with BEFORE_CHANGE "1" and the corrected reading with "0".
            // insert skips a null side, so a change may leave only one row.
            insert(errandInfo.getId(), i, "1", changes.get(i).getFrom());
            insert(errandInfo.getId(), i, "0", changes.get(i).getTo());
        }
    }

    /**
     * Puts the stored readings on the errand as its changes (the reading as it was, its corrected reading).
     */
    public void load(final ErrandInfo errandInfo) {
        // Holds the CHANGE_NO of the previous row and the change made for it. It is an array so
        // the anonymous handler can update it.
        final Object[] last = { null, null };
        // BEFORE_CHANGE descending puts the "1" row of a change before its "0" row, so the
        // corrected reading finds its change already made.
        jdbcTemplate.query("SELECT * FROM " + table() + " WHERE CASE_ID = ? ORDER BY CHANGE_NO, BEFORE_CHANGE DESC",
                new Object[] { errandInfo.getId() }, new RowCallbackHandler() {
                    @SuppressWarnings("unchecked")
                    public void processRow(ResultSet rs) throws SQLException {
                        ErrandMeterReadingInfo reading = read(rs);
                        Integer changeNo = Integer.valueOf(rs.getInt("CHANGE_NO"));
                        // A "0" row joins the previous change only when the CHANGE_NO matches. A
                        // "0" row with no "1" row before it starts a change with no original.
                        if ("0".equals(rs.getString("BEFORE_CHANGE")) && changeNo.equals(last[0])) {
                            ((ChangeItem<ErrandMeterReadingInfo>) last[1]).setTo(reading);
                        } else {
                            last[1] = "1".equals(rs.getString("BEFORE_CHANGE")) ? errandInfo.addChange(reading, null) : errandInfo.addChange(null, reading);
                        }
                        last[0] = changeNo;
                    }
                });
    }

    private static ErrandMeterReadingInfo read(ResultSet rs) throws SQLException {
        ErrandMeterReadingInfo reading = new ErrandMeterReadingInfo();
        reading.setId(Long.valueOf(rs.getLong("CASE_METER_READING_INFO_ID")));
        reading.setMeterNo(rs.getString("METERNO"));
        ErrandRegisterInfo register = new ErrandRegisterInfo();
        // getInt and getDouble return 0 for SQL NULL, so getObject is checked first to keep a
        // missing value null. The same applies to the other numeric columns.
        register.setCounterNumber(rs.getObject("COUNTERNO") == null ? null : Integer.valueOf(rs.getInt("COUNTERNO")));
        register.setCounterTypeCode(rs.getString("COUNTER_CODE"));
        register.setConstant(rs.getObject("DEBIT_CONSTANT") == null ? null : Integer.valueOf(rs.getInt("DEBIT_CONSTANT")));
        // This table stores only the meter number, so the register's meter carries nothing else.
        register.setMeter(new Meter());
        register.getMeter().setMeterNo(reading.getMeterNo());
        reading.setRegister(register);
        reading.setReadingValue(rs.getObject("METER_READING") == null ? null : Double.valueOf(rs.getDouble("METER_READING")));
        reading.setConsumption(rs.getObject("CONSUMPTION") == null ? null : Double.valueOf(rs.getDouble("CONSUMPTION")));
        // ReadingReason.valueOf throws IllegalArgumentException for a stored name that is not in
        // the enum.
        reading.setReadingReason(rs.getString("READING_REASON") == null ? null : ReadingReason.valueOf(rs.getString("READING_REASON")));
        // Any value other than "1", including null, reads as false; insert writes only "1" or "0".
        reading.setCaseOnlyReading("1".equals(rs.getString("CASE_ONLY")));
        try {
            reading.setReadingDate(rs.getString("START_DATE") == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(rs.getString("START_DATE")));
        } catch (ParseException e) {
            // Wrapped as SQLException so it can leave through processRow's throws clause.
            throw new SQLException("Reading date " + rs.getString("START_DATE") + " is not YYYY-MM-DD", e);
        }
        return reading;
    }

    private void insert(Long caseId, int changeNo, String beforeChange, ErrandMeterReadingInfo reading) {
        if (reading == null) {
            return;
        }
        // The new id is set on the reading itself, so a later store writes the reading under the
        // same id.
        if (reading.getId() == null) {
            reading.setId(jdbcTemplate.queryForLong("SELECT " + jdbcUtilities.getSchemaName("ArendeDB") + "WMS_CASE_MR_ID_SEQ.NEXTVAL FROM DUAL"));
        }
        // A reading without a register is written with null register columns.
        Register register = reading.getRegister() == null ? new Register() : reading.getRegister();
        jdbcTemplate.update("INSERT INTO " + table() + " (CASE_METER_READING_INFO_ID, CASE_ID, CHANGE_NO, BEFORE_CHANGE, METERNO, COUNTERNO,"
                + " COUNTER_CODE, DEBIT_CONSTANT, METER_READING, START_DATE, READING_REASON, CONSUMPTION, CASE_ONLY)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", reading.getId(), caseId, Integer.valueOf(changeNo), beforeChange,
                reading.getMeterNo(), register.getCounterNumber(), register.getCounterTypeCode(), register.getConstant(),
                reading.getReadingValue(), reading.getReadingDate() == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(reading.getReadingDate()),
                reading.getReadingReason() == null ? null : reading.getReadingReason().name(), reading.getConsumption(),
                reading.isCaseOnlyReading() ? "1" : "0");
    }

    private String table() {
        // The schema name goes directly before the table name, so it carries its own separator.
        return jdbcUtilities.getSchemaName("ArendeDB") + "WMS_CASE_METER_READING_INFO";
    }

}

package com.norlelor.wms.casehandling.service.impl;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.MeterStatus;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.Register;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandRegisterInfo;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.service.dao.inner.sql.BasePersistence;
import com.norlelor.wms.casehandling.service.dao.inner.sql.JdbcTemplateFactory;
import com.norlelor.wms.casehandling.service.dao.util.JdbcUtilities;
import com.norlelor.wms.core.util.ErrandInfoDataUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowCallbackHandler;

/**
 * The meters and registers of an errand as the first engine stores a case's meters and counters:
 * ARENDEADM.WMS_CASE_METER_INFO (ids from WMS_CASE_METER_INFO_ID_SEQ; METERNO, FUNCTION_ID, STATUS) and
 * ARENDEADM.WMS_CASE_COUNTER_INFO (ids from WMS_CASE_COUNTER_INFO_ID_SEQ; the meter's CASE_METER_INFO_ID, METER_NO,
 * COUNTER_NO, COUNTER_CODE, DEBIT_CONSTANT, MEASURAND_UNIT). BEFORE_CHANGE 1 for a meter as it was (NEW_METERNO the
 * number of the meter that replaces it), 0 for a changed or added meter; a register has its meter's.
 */
@Singleton
public class ErrandMeterDAO extends BasePersistence {

    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    @Inject
    private JdbcTemplateFactory jdbcTemplateFactory;

    @Inject
    private JdbcUtilities jdbcUtilities;

    @PostConstruct
    public void init() {
        jdbcTemplate = jdbcTemplateFactory.createInstance(dataSource);
    }

    /**
     * Replaces the stored meters and registers of the errand by its meters and registers; new ones get their ids.
     */
    public void store(ErrandInfo errandInfo) {
        // Counter rows refer to meter rows by CASE_METER_INFO_ID, so they are removed before the
        // meters.
        jdbcTemplate.update("DELETE FROM " + table("WMS_CASE_COUNTER_INFO") + " WHERE CASE_ID = ?", errandInfo.getId());
        jdbcTemplate.update("DELETE FROM " + table("WMS_CASE_METER_INFO") + " WHERE CASE_ID = ?", errandInfo.getId());
        // Meters are written before registers: a new meter gets its id in insertMeter, and
        // insertRegister stores that id as the register's CASE_METER_INFO_ID.
        for (ChangeItem<ErrandMeter> change : errandInfo.getChangeItems(ErrandMeter.class)) {
            // The original side is stored with the number of its replacement in NEW_METERNO; load
            // pairs the two sides by it. A removed meter has none.
            insertMeter(errandInfo.getId(), "1", change.getFrom(), change.getTo() == null ? null : change.getTo().getMeterNo());
            insertMeter(errandInfo.getId(), "0", change.getTo(), null);
        }
        for (ChangeItem<ErrandRegisterInfo> change : errandInfo.getChangeItems(ErrandRegisterInfo.class)) {
            insertRegister(errandInfo.getId(), "1", change.getFrom());
            insertRegister(errandInfo.getId(), "0", change.getTo());
        }
    }

    /**
     * Puts the stored meters on the errand (a meter as it was with the one replacing it as a change, any other
     * meter as an addition) and their registers on them and on the errand alike; a register's readings are the errand's
     * (ErrandMeterReadingDAO), its own list starts empty.
     */
    public void load(final ErrandInfo errandInfo) {
        // meters maps meter id to meter, for attaching registers. changes maps meter id to its
        // change, or to null for an added meter. replaced holds originals still waiting for the
        // meter that replaces them, keyed by that meter's number.
        final Map<Long, ErrandMeter> meters = new HashMap<Long, ErrandMeter>();
        final Map<Long, ChangeItem<ErrandMeter>> changes = new HashMap<Long, ChangeItem<ErrandMeter>>();
        final Map<String, ChangeItem<ErrandMeter>> replaced = new HashMap<String, ChangeItem<ErrandMeter>>();
        // Sorting BEFORE_CHANGE descending reads all originals first, so replaced is filled before
        // any replacing meter is read.
        jdbcTemplate.query("SELECT * FROM " + table("WMS_CASE_METER_INFO") + " WHERE CASE_ID = ? ORDER BY BEFORE_CHANGE DESC, CASE_METER_INFO_ID",
                new Object[] { errandInfo.getId() }, new RowCallbackHandler() {
                    public void processRow(ResultSet rs) throws SQLException {
                        ErrandMeter meter = ErrandInfoDataUtil.createMeterDataForErrandType(errandInfo);
                        meter.setId(Long.valueOf(rs.getLong("CASE_METER_INFO_ID")));
                        meter.setMeterNo(rs.getString("METERNO"));
                        meter.setMeterFunctionId(rs.getString("FUNCTION_ID"));
                        meter.setStatus(rs.getString("STATUS") == null ? null : MeterStatus.valueOf(rs.getString("STATUS")));
                        meters.put(meter.getId(), meter);
                        ChangeItem<ErrandMeter> change = null;
                        if ("1".equals(rs.getString("BEFORE_CHANGE"))) {
                            change = errandInfo.addChange(meter, null);
                            // String.valueOf keeps a null number from failing; a null NEW_METERNO
                            // is keyed as "null".
                            replaced.put(String.valueOf(rs.getString("NEW_METERNO")), change);
                        } else if (replaced.containsKey(String.valueOf(meter.getMeterNo()))) {
                            // Removing the entry pairs each original with one meter only. A second
                            // meter with the same number becomes an addition.
                            change = replaced.remove(String.valueOf(meter.getMeterNo()));
                            change.setTo(meter);
                        } else {
                            errandInfo.getAddChangeDataList(ErrandMeter.class).add(meter);
                        }
                        changes.put(meter.getId(), change);
                    }
                });
        // Registers are read after all meters, so their meter is already in the map.
        jdbcTemplate.query("SELECT * FROM " + table("WMS_CASE_COUNTER_INFO") + " WHERE CASE_ID = ? ORDER BY CASE_COUNTER_INFO_ID",
                new Object[] { errandInfo.getId() }, new RowCallbackHandler() {
                    public void processRow(ResultSet rs) throws SQLException {
                        ErrandRegisterInfo register = new ErrandRegisterInfo();
                        register.setId(Long.valueOf(rs.getLong("CASE_COUNTER_INFO_ID")));
                        register.setMeterNo(rs.getString("METER_NO"));
                        // getInt gives 0 for NULL, so NULL is checked first and the value stays
                        // null.
                        register.setCounterNumber(rs.getObject("COUNTER_NO") == null ? null : Integer.valueOf(rs.getInt("COUNTER_NO")));
                        register.setCounterTypeCode(rs.getString("COUNTER_CODE"));
                        register.setConstant(rs.getObject("DEBIT_CONSTANT") == null ? null : Integer.valueOf(rs.getInt("DEBIT_CONSTANT")));
                        register.setMeteringUnit(rs.getString("MEASURAND_UNIT"));
                        register.setMeterValues(new ArrayList<Reading>());
                        Long meterId = Long.valueOf(rs.getLong("CASE_METER_INFO_ID"));
                        ErrandMeter meter = meters.get(meterId);
                        // A register whose meter is not among the errand's meters stays
                        // unattached. With no change on record it is taken as an addition.
                        if (meter != null) {
                            register.setParentId(meterId);
                            register.setMeter(meter);
                            meter.addRegister(register);
                        }
                        // A register of an added or unknown meter is an addition. A register of a
                        // changed meter becomes a one-sided change: original when BEFORE_CHANGE is
                        // "1", new otherwise.
                        if (changes.get(meterId) == null) {
                            errandInfo.getAddChangeDataList(ErrandRegisterInfo.class).add(register);
                        } else if ("1".equals(rs.getString("BEFORE_CHANGE"))) {
                            errandInfo.addChange(register, null);
                        } else {
                            errandInfo.addChange(null, register);
                        }
                    }
                });
    }

    private void insertMeter(Long caseId, String beforeChange, ErrandMeter meter, String newMeterNo) {
        if (meter == null) {
            return;
        }
        // A new meter gets its id from the sequence, set on the meter itself.
        if (meter.getId() == null) {
            meter.setId(jdbcTemplate.queryForLong("SELECT " + jdbcUtilities.getSchemaName("ArendeDB") + "WMS_CASE_METER_INFO_ID_SEQ.NEXTVAL FROM DUAL"));
        }
        jdbcTemplate.update("INSERT INTO " + table("WMS_CASE_METER_INFO") + " (CASE_METER_INFO_ID, CASE_ID, METERNO, FUNCTION_ID, STATUS,"
                + " NEW_METERNO, BEFORE_CHANGE) VALUES (?, ?, ?, ?, ?, ?, ?)", meter.getId(), caseId, meter.getMeterNo(),
                meter.getMeterFunctionId(), meter.getStatus() == null ? null : meter.getStatus().name(), newMeterNo, beforeChange);
    }

    private void insertRegister(Long caseId, String beforeChange, ErrandRegisterInfo register) {
        if (register == null) {
            return;
        }
        if (register.getId() == null) {
            register.setId(jdbcTemplate.queryForLong("SELECT " + jdbcUtilities.getSchemaName("ArendeDB") + "WMS_CASE_COUNTER_INFO_ID_SEQ.NEXTVAL FROM DUAL"));
        }
        // The attached meter's id wins over parentId, so a register of a new meter gets the id its
        // meter was just given.
        Long meterId = register.getMeter() != null ? register.getMeter().getId() : register.getParentId();
        jdbcTemplate.update("INSERT INTO " + table("WMS_CASE_COUNTER_INFO") + " (CASE_COUNTER_INFO_ID, CASE_ID, CASE_METER_INFO_ID, METER_NO,"
                + " FUNCTION_ID, COUNTER_NO, COUNTER_CODE, DEBIT_CONSTANT, MEASURAND_UNIT, BEFORE_CHANGE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                register.getId(), caseId, meterId, register.getMeterNo(),
                register.getMeter() == null ? null : register.getMeter().getMeterFunctionId(), register.getCounterNumber(),
                register.getCounterTypeCode(), register.getConstant(), register.getMeteringUnit(), beforeChange);
    }

    private String table(String name) {
        return jdbcUtilities.getSchemaName("ArendeDB") + name;
    }

}

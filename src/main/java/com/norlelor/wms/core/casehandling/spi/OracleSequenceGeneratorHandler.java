/*
 * Hands out ids from Oracle sequences in blocks of CACHE_SIZE. A refill temporarily sets the
 * sequence step to CACHE_SIZE, reads nextval as the block end, resets the step to 1, and takes the
 * block end minus CACHE_SIZE as the block start. The getInitial methods return an AtomicLong set
 * to a block start, and the persist methods refill it once it equals that start plus CACHE_SIZE.
 * Block starts for the errand, timestamp and misc-type counters live in fields, general ids keep
 * theirs in a map keyed by field name, and every refill goes through the one synchronized
 * increment method.
 */
package com.norlelor.wms.core.casehandling.spi;

import com.norlelor.wms.casehandling.service.dao.inner.sql.BasePersistence;
import com.norlelor.wms.casehandling.service.dao.inner.sql.JdbcTemplateFactory;
import com.norlelor.wms.casehandling.spi.SequenceGeneratorHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.sql.DataSource;

/**
 * Version for oracle db.
 *
 * This sequence will allocate a group with ids before it allocates a new group
 *
 */
@Singleton
public class OracleSequenceGeneratorHandler extends BasePersistence implements SequenceGeneratorHandler {

    /**
     * The container injects this under the name ArendeDB; it is read only in init to build the
     * template.
     */
    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    /**
     * Start of the current errand id block; persistErrandId reads it and syncErrandId replaces it.
     */
    private long startSequenceErrandId;
    private long startSequenceTimestampId;
    private long startMiscTypeId;
    /**
     * Block size, and also the temporary sequence step used by increment when the sequence cache
     * property is unset.
     */
    private long CACHE_SIZE = 1000;

    /**
     * Block start per general-id field name, stored by getInitialSequenceGeneralId and replaced on
     * each refill in persistGeneralId.
     */
    private Map<String, Long> SEQUENCES = new ConcurrentHashMap<>();

    @Inject
    private JdbcTemplateFactory jdbcTemplateFactory;

    @PostConstruct
    public void init() {
        // Assigns the jdbcTemplate inherited from BasePersistence; this must run before any
        // increment call.
        jdbcTemplate = jdbcTemplateFactory.createInstance(dataSource);
    }

    public AtomicLong getInitialSequenceErrandId() {
        AtomicLong atomicLong = new AtomicLong();
        // Example: if nextval returns 5000 after the step is raised, the counter and
        // startSequenceErrandId both become 4000.
        syncErrandId(atomicLong);
        this.startSequenceErrandId = atomicLong.get();
        return atomicLong;
    }

    public AtomicLong getInitialSequenceTimestampId() {
        AtomicLong atomicLong = new AtomicLong();
        syncTimestampId(atomicLong);
        this.startSequenceTimestampId = atomicLong.get();
        return atomicLong;
    }

    @Override
    public AtomicLong getInitialSequenceGeneralId(String fieldName) {
        // An unsupported field name fails here with IllegalAccessError before any sequence is
        // altered.
        String sequenceName = getSeqname(fieldName);
        long endValue = increment(sequenceName, CACHE_SIZE);
        long startValue = startSequence(endValue);
        SEQUENCES.put(fieldName, startValue);
        return new AtomicLong(startValue);
    }

    @Override
    public AtomicLong getInitialSequenceMiscTypeId() {
        AtomicLong atomicLong = new AtomicLong();
        syncMiscTypeId(atomicLong);
        this.startMiscTypeId = atomicLong.get();
        return atomicLong;
    }

    /**
     * Returns the schema-qualified Oracle sequence for a supported field name. The error message
     * includes the field name, so a null name appears in it as null.
     */
    public String getSeqname(String fieldName) {
        if ("CASE_INSTALLATION_INFO_ID".equals(fieldName)) {
            return "ARENDEADM.WMS_CASE_INST_INFO_ID_SEQ";
        }
        if ("CASE_METER_INFO_ID".equals(fieldName)) {
            return "ARENDEADM.WMS_CASE_METER_INFO_ID_SEQ";
        }
        if ("CASE_TIMESTAMP_RELATION".equals(fieldName)) {
            return "ARENDEADM.CASE_TIMESTAMP_RELATION_ID_SEQ";
        }
        if ("CASE_COUNTER_INFO_ID".equals(fieldName)) {
            return "ARENDEADM.WMS_CASE_COUNTER_INFO_ID_SEQ";
        }
        if ("CASE_METER_READING_INFO_ID".equals(fieldName)) {
            return "ARENDEADM.WMS_CASE_MR_ID_SEQ";
        }
        if ("CASE_CUSTOMER_INFO_ID".equals(fieldName)) {
            return "ARENDEADM.WMS_CASE_CUSTOMER_ID_SEQ";
        }
        if ("CASE_CONTACT_INFO_ID".equals(fieldName)) {
            return "ARENDEADM.WMS_CASE_CONTACT_ID_SEQ";
        }
        if ("CASE_ADDRESS_INFO_ID".equals(fieldName)) {
            return "ARENDEADM.WMS_CASE_ADDRESS_ID_SEQ";
        }
        if ("CASE_CONTRACT_INFO_ID".equals(fieldName)) {
            return "ARENDEADM.WMS_CASE_CONTRACT_ID_SEQ";
        }
        if ("CASE_DEVICE_ASSET_INFO_ID".equals(fieldName)) {
            return "ARENDEADM.WMS_CASE_DEVICE_ASSET_INFO_SEQ";
        }

        if ("DOCUMENT_FILESTORE_ID".equals(fieldName)) {
            return "ARENDEADM.FILE_ID_SEQ";
        }
        if ("DOCUMENT_ID".equals(fieldName)) {
            return "ARENDEADM.DOC_ID_SEQ";
        }

        throw new IllegalAccessError("no sequence added as support ("+fieldName+")");
    }

    @Override
    public void persistErrandId(AtomicLong errandId) {
        // For a block that starts at 4000, a refill happens only when the counter reaches 5000,
        // unless the sequence cache property forces a refill on every call.
        if (compareSize(errandId.get(), startSequenceErrandId)) {
            syncErrandId(errandId);
        }
    }

    private void syncErrandId(AtomicLong errandId) {
        long newEndValue = increment("ARENDEADM.CASE_SEQ", CACHE_SIZE);
        startSequenceErrandId = startSequence(newEndValue);
        errandId.set(startSequenceErrandId);
    }

    /**
     * Examples: an end of 5000 gives 4000 in block mode, and gives 4999 when the property is set.
     */
    private long startSequence(long newEndValue) {
        if (System.getProperty("wms.core.casehandling.sequencecache") != null) {
            return newEndValue - 1l;
        }
        return newEndValue - CACHE_SIZE;
    }

    @Override
    public void persistTimestampId(AtomicLong timestampId) {
        if (compareSize(timestampId.get(), startSequenceTimestampId)) {
            syncTimestampId(timestampId);
        }
    }

    private boolean compareSize(long value, long compareValue) {
        // With the sequence cache property set, a new value is fetched every time
        if (System.getProperty("wms.core.casehandling.sequencecache") != null) {
            return true;
        }
        // otherwise a new group is fetched once the current group is used up
        return value == compareValue + CACHE_SIZE;
    }

    private void syncTimestampId(AtomicLong timestampId) {
        long newEndValue = increment("ARENDEADM.CASE_TIMESTAMP_ID_SEQ", CACHE_SIZE);
        startSequenceTimestampId = startSequence(newEndValue);
        timestampId.set(startSequenceTimestampId);
    }


    @Override
    public void persistMiscTypeId(AtomicLong miscTypeId) {
        if (compareSize(miscTypeId.get(), startMiscTypeId)) {
            syncMiscTypeId(miscTypeId);
        }
    }

    private void syncMiscTypeId(AtomicLong miscTypeId) {
        // Misc-type ids are drawn from this sequence, in blocks like the other counters.
        long newEndValue = increment("ARENDEADM.WMS_CASE_MISC_INFO_ID_SEQ", CACHE_SIZE);
        startMiscTypeId = startSequence(newEndValue);
        miscTypeId.set(startMiscTypeId);
    }

    @Override
    public void persistGeneralId(AtomicLong generalId, String fieldName) {
        // This needs getInitialSequenceGeneralId to have run for the field. Otherwise the lookup
        // yields null, which throws a NullPointerException when it is unboxed for compareSize.
        Long initialValue = SEQUENCES.get(fieldName);
        if (compareSize(generalId.get(), initialValue)) {
            String sequenceName = getSeqname(fieldName);
            long newEndValue = increment(sequenceName, CACHE_SIZE);
            long newStartValue = startSequence(newEndValue);
            SEQUENCES.put(fieldName, newStartValue);
            generalId.set(newStartValue);
        }
    }

    /**
     * The method is synchronized so that the alter, nextval and alter steps of one call on this
     * singleton never interleave with another call. Without that, one call could read nextval
     * while another call's step is in force, or reset the step before the first call reads it.
     */
    public synchronized long increment(String sequenceName, Long incrementBy) {
        // allocate a whole group of values by temporarily raising the sequence increment
        if (System.getProperty("wms.core.casehandling.sequencecache") == null) {
            jdbcTemplate.update("alter sequence " + sequenceName + " increment by " + incrementBy);
            // Example: if the sequence last returned 4000, nextval with a step of 1000 gives 5000,
            // the end of the block that starts at 4000.
            long newEndValue = jdbcTemplate.queryForLong("select " + sequenceName + ".nextval from dual");
            // restore the increment to 1
            jdbcTemplate.update("alter sequence " + sequenceName + " increment by 1");
            return newEndValue;
        }
        // with the sequence cache property set, values are fetched one at a time
        return jdbcTemplate.queryForLong("select " + sequenceName + ".nextval from dual");
    }

}

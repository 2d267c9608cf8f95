/*
 * Hands out database ids in blocks. Each refill calls the database function nextSequenceValue to
 * advance a named sequence by CACHE_SIZE, treats the returned value as the block end, and takes
 * the block end minus CACHE_SIZE as the block start. The getInitial methods return an AtomicLong
 * set to a block start. The persist methods refill that counter when it equals the block start
 * plus CACHE_SIZE. Block starts for the errand, timestamp and misc-type counters are kept in
 * fields, and the starts for general ids are kept per field name in a map.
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
 * Sequence generator that fetches values through the database function
 * nextSequenceValue and allocates a group of ids before it allocates a new group.
 */
@Singleton
public class AnyDBSequenceGeneratorHandler extends BasePersistence implements SequenceGeneratorHandler {

	/**
	 * The container injects this under the name ArendeDB; it is used only in init.
	 */
	@Resource(name = "ArendeDB")
	private DataSource dataSource;

    /**
     * Start of the current errand id block; persistErrandId compares the counter against this
     * value plus CACHE_SIZE.
     */
    private long startSequenceErrandId;
    private long startSequenceTimestampId;
    private long startMiscTypeId;
    /**
     * Block size, and also the step passed to nextSequenceValue on each refill when the sequence
     * cache property is unset.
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
        // Assigns the jdbcTemplate inherited from BasePersistence; every increment call depends on
        // init having run.
        jdbcTemplate = jdbcTemplateFactory.createInstance(dataSource);
	}

    public AtomicLong getInitialSequenceErrandId() {
        AtomicLong atomicLong = new AtomicLong();
        // Example: if nextSequenceValue returns 5000, both the counter and startSequenceErrandId
        // become 4000.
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
        // An unsupported field name fails here with IllegalAccessError before the database is
        // called.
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
     * Returns the schema-qualified sequence name for a supported field name. An unmatched or null
     * name reaches the throw, and because IllegalAccessError is an Error, catch blocks for
     * Exception do not intercept it.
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

        throw new IllegalAccessError("no sequence added as support");
    }

    @Override
    public void persistErrandId(AtomicLong errandId) {
        // Without the property set, a refill happens only when the counter equals the block start
        // plus 1000, for example 5000 for a block that starts at 4000.
        if (compareSize(errandId.get(), startSequenceErrandId)) {
            syncErrandId(errandId);
        }
    }

    private void syncErrandId(AtomicLong errandId) {
        long newEndValue = increment("ARENDEADM.CASE_SEQ", CACHE_SIZE);
        startSequenceErrandId = startSequence(newEndValue);
        errandId.set(startSequenceErrandId);
    }

    private long startSequence(long newEndValue) {
        if (System.getProperty("wms.core.casehandling.sequencecache") != null) {
            // With single-value fetching, the start is one below the fetched value; for example,
            // 42 gives 41.
            return newEndValue - 1l;
        }
        // Example: an end value of 5000 with a CACHE_SIZE of 1000 gives a start of 4000.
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
        long newEndValue = increment("ARENDEADM.CASE_TYPE_MISC_PARAM_ID_SEQ", CACHE_SIZE);
        startMiscTypeId = startSequence(newEndValue);
        miscTypeId.set(startMiscTypeId);
    }

    @Override
    public void persistGeneralId(AtomicLong generalId, String fieldName) {
        // This needs getInitialSequenceGeneralId to have stored a start for the field. A missing
        // entry yields null, which throws a NullPointerException when it is unboxed for
        // compareSize.
        Long initialValue = SEQUENCES.get(fieldName);
        if (compareSize(generalId.get(), initialValue)) {
            String sequenceName = getSeqname(fieldName);
            long newEndValue = increment(sequenceName, CACHE_SIZE);
            long newStartValue = startSequence(newEndValue);
            SEQUENCES.put(fieldName, newStartValue);
            generalId.set(newStartValue);
        }
    }

    public long increment(String sequenceName, Long incrementBy) {
        // allocate a whole group of values in one call
        if (System.getProperty("wms.core.casehandling.sequencecache") == null) {
            // The sequence name is inserted into the SQL text as a quoted literal, and the
            // returned value becomes the end of the new block.
            return jdbcTemplate.queryForLong("select nextSequenceValue('" + sequenceName + "', " + incrementBy + ");");
        }
        // with the sequence cache property set, values are fetched one at a time
        return jdbcTemplate.queryForLong("select nextSequenceValue('" + sequenceName + "', 1);");
    }

}

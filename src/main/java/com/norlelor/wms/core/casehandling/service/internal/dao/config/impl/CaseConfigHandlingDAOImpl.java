/*
 * Writes case timestamp configuration held in the in-memory connection and template caches into
 * the CASE_TIMESTAMP_CONNECTION table, either as a full rebuild or one add, remove or change at a
 * time. The full rebuild in syncTimestamps clears the tables, then for each case type batches its
 * own connections followed by template connections the case does not already define. If anything
 * fails, it reruns the whole rebuild one row at a time. syncTimestamp and syncTemplate issue
 * targeted deletes or updateOrCreate calls, and every insert or update row is built by
 * createInserter. init must run first, since every method except getCaseTypeListAll uses the
 * jdbcTemplate it creates.
 */
package com.norlelor.wms.core.casehandling.service.internal.dao.config.impl;

import com.norlelor.wms.core.casehandling.service.TemplateConnectionCache;
import com.norlelor.wms.core.casehandling.service.handling.config.CaseTimestampSyncHandler;
import com.norlelor.wms.core.casehandling.service.internal.dao.config.CaseConfigHandlingDAO;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateDAO;
import com.norlelor.wms.core.model.casehandling.config.CaseTimestampKey;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.norlelor.wms.core.service.internal.dao.PerformanceMeasure;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.configuration.template.XmlTemplateDAO;
import com.norlelor.wms.core.service.internal.dao.spring.BatchInsertUpdater;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.cache.CaseTimestampConnectionCache;
import com.lannezo.wms.casehandling.dao.casetimestampconnection.CaseTimestampConnectionDAO;
import com.lannezo.wms.casehandling.dao.casetimestampconnection.OracleCaseTimestampConnectionDAO;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;

@Stateless
public class CaseConfigHandlingDAOImpl extends PersistenceBase implements CaseConfigHandlingDAO  {

    private static final WMSCoreLogger LOG = WMSCoreLogger.getInstance(CaseConfigHandlingDAOImpl.class);
    /**
     * Table-name prefix used when callers pass a null developer schema; it is concatenated
     * directly in front of each table name, so a developer schema passed in must carry its own
     * separator the same way.
     */
    private String CASE_CONFIG_SCHEMA = getCaseSchemaUtil("CASE_TIMESTAMP_CONNECTION");

    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    @PostConstruct
    public void init() {
        // The container injects dataSource before calling this, so the shared template is built
        // here rather than where the field is declared.
        jdbcTemplate  = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    @Override
    public void syncTimestamps(String developerSchema, Collection<ListBoxBeanData> simpleCases) {
        // Full rebuild with batches flushed about every 100 rows; the private overload calls
        // itself with 1 to retry.
        syncTimestamps(developerSchema, simpleCases, 100);
    }

    private void syncTimestamps(String developerSchema, Collection<ListBoxBeanData> simpleCases, int commitCounter) {
        // Declared outside the try so the outer catch can log the last row built when the
        // row-by-row pass fails.
        InsertUpdater insertUpdater = null;
        String schema = developerSchema == null ? CASE_CONFIG_SCHEMA : developerSchema;
        try {
            CaseTimestampConnectionDAO dao = SimpleContainer.getObject(CaseTimestampConnectionDAO.class);
            // When the container supplies the Oracle implementation, nothing is deleted or
            // inserted.
            if(dao instanceof OracleCaseTimestampConnectionDAO) {
                LOG.info("OracleCaseTimestampConnectionDAO skipping sync");
                return;
            }
            LOG.info("syncTimestamps - delete starting");
            PerformanceMeasure total = new PerformanceMeasure();
            // The four template and event tables are cleared only when the schema string equals
            // the default prefix; any other developer schema loses just its
            // CASE_TIMESTAMP_CONNECTION rows.
            if(schema.equals(CASE_CONFIG_SCHEMA)){
                jdbcTemplate.update("delete from " + schema + "CASE_TEMPLATE_CONNECTION");
                jdbcTemplate.update("delete from " + schema + "CASE_EVENT_OPERATION");
                jdbcTemplate.update("delete from " + schema + "TEMPLATE_TIMESTAMP_CONNECTION");
                jdbcTemplate.update("delete from " + schema + "TEMPLATE_EVENT_OPERATION");
            }
            jdbcTemplate.update("delete from " + schema + "CASE_TIMESTAMP_CONNECTION");
            LOG.info("syncTimestamps - starting " + simpleCases.size());
            // Used as a set of case type and timestamp pairs across the whole run; the stored
            // values are always null.
            Map<CaseTimestampKey, CaseTimestampKey> seen = new HashMap<CaseTimestampKey, CaseTimestampKey>();
            for (ListBoxBeanData caseTypeData : simpleCases) {
                CaseTimestampKey caseTimestampKey= null;
                try {
                    String caseTypeId = caseTypeData.getCacheId();
                    Map map = CaseTimestampConnectionCache.getInstance().getCaseTimestampConnectionsConcurrent(caseTypeId);
                    Iterator<CaseTimestampConnectionData> it = (Iterator<CaseTimestampConnectionData>) map.values().iterator();
                    int counter = 0;
                    BatchInsertUpdater batchInsertUpdater = new BatchInsertUpdater();
                    while (it.hasNext()) {
                        CaseTimestampConnectionData caseTimestampConnectionData = it.next();
                        // A repeated case-specific pair throws a RuntimeException, not a
                        // LogicException, so it escapes this case's handler and ends in the outer
                        // retry and then failure.
                        evaulateDuplicateKey(seen, caseTimestampConnectionData);
                        insertUpdater = createInserter(schema, caseTimestampConnectionData, caseTypeId);
                        jdbcTemplate.addBatch(batchInsertUpdater, insertUpdater);
                        // Because counter starts at 0, the first row is flushed alone and later
                        // flushes carry commitCounter rows: with 100, batches hold rows 0, 1–100,
                        // 101–200 and so on; with 1 each row goes out by itself.
                        if (counter % commitCounter == 0) {
                            jdbcTemplate.execute(batchInsertUpdater);
                            batchInsertUpdater = new BatchInsertUpdater();
                        }
                        counter++;
                    }
                    // A non-null SQL means rows were queued since the last flush; this sends the
                    // remainder, e.g. rows 101–149 when there are 150.
                    if (batchInsertUpdater.getSql() != null) {
                        jdbcTemplate.execute(batchInsertUpdater);
                    }
                    batchInsertUpdater  = new BatchInsertUpdater();
                    counter = 0;
                    Collection<Template> templates = TemplateConnectionCache.getInstance().getTemplates(caseTypeId);
                    for (Template template : templates) {
                        for (TemplateTimestampConnection templateTimestampConnection : template.getTemplateTimestamps()) {
                            // Sets the case type on the connection returned by the template cache
                            // so both createKey and the stored row pair it with the case being
                            // processed.
                            templateTimestampConnection.setCaseTypeId(caseTypeId);
                            caseTimestampKey = createKey(templateTimestampConnection);
                            // A case-specific connection for the same timestamp takes precedence
                            // and the template entry is skipped; this only compares against pairs
                            // recorded by evaulateDuplicateKey above.
                            if( !seen.containsKey(caseTimestampKey)){
                                insertUpdater = createInserter(schema, templateTimestampConnection, caseTypeId);
                                jdbcTemplate.addBatch(batchInsertUpdater, insertUpdater);
                                if (counter % commitCounter == 0) {
                                    jdbcTemplate.execute(batchInsertUpdater);
                                    batchInsertUpdater  = new BatchInsertUpdater();
                                }
                            }
                            // counter also advances for skipped entries, so a flush happens only
                            // when a queued row lands on a multiple of commitCounter, and a batch
                            // can grow past commitCounter rows.
                            counter++;
                        }
                    }
                    if (batchInsertUpdater.getSql() != null) {
                        jdbcTemplate.execute(batchInsertUpdater);
                    }
                }  catch (LogicException e) {
                    // A LogicException only abandons the rest of this case type; the loop moves on
                    // and rows already flushed stay in the table.
                    LOG.error("Logic error when syncing case_type_id = " + caseTypeData.getCacheId(), e);
                } catch (Throwable e) {
                    LOG.debug(e);
                    // caseTimestampKey is reset per case type and set only in the template loop,
                    // so a failure among case-specific rows logs the timestamp as null.
                    LOG.error(String.format("Error syncing case_type_id = %s; timestamp = %s",
                            (caseTypeData == null ? "null" : caseTypeData.getCacheId()),
                            (caseTimestampKey == null ? "null" : caseTimestampKey.getTimestampId())));
                    throw e;
                }
            }
            total.endAndPrint("total");
            LOG.info("syncTimestamps - done ");
        } catch (Throwable e) {
            // The retry starts over from the deletes with the same inputs, so when it fails again
            // insertUpdater holds the single row that failed; a failure on that pass is wrapped
            // and thrown instead of retried, so at most one retry happens.
            if (commitCounter == 1) {
                LOG.error("Error processing 1 sync: " + e,e);
                jdbcTemplate.debuggLogg(insertUpdater);
                throw new RuntimeException(e);
            } else {
                // Retry committing one row at a time so the failing insert can be logged
                LOG.info("Error processing sync: " + e,e);
                syncTimestamps(developerSchema, simpleCases, 1);
            }
        }
    }

    /**
     * Records each case-specific case type and timestamp pair and fails the whole sync as soon as
     * one appears twice, e.g. two cached connections for timestamp T under the same case type.
     */
    private void evaulateDuplicateKey(Map<CaseTimestampKey, CaseTimestampKey> seen, CaseTimestampConnectionData caseTimestampConnectionData) {
        CaseTimestampKey caseTimestampKey = createKey(caseTimestampConnectionData);
        if( seen.containsKey(caseTimestampKey)) {
            LOG.error("duplicateController failure - CaseType:" + caseTimestampKey.getCaseTypeId() +" TimestampId:" + caseTimestampKey.getTimestampId());
            throw new RuntimeException("Failure of config, duplicate timestamps defined");
        }
        seen.put(caseTimestampKey, null);
    }

    private CaseTimestampKey createKey(CaseTimestampConnectionData caseTimestampConnectionData) {
        // Also receives TemplateTimestampConnection objects, which are passed as this data type
        // after their case type has been set.
        return new CaseTimestampKey(caseTimestampConnectionData.getCaseTypeId(), caseTimestampConnectionData.getTimestampId());
    }

    public Collection<ListBoxBeanData> getCaseTypeListAll() {
        try {
            // The connection is closed in the finally block whether the DAO call returns or
            // throws; ApplicationException from the DAO and SQLException from opening are both
            // rethrown unchecked.
            Connection connection = dataSource.getConnection();
            try {
                CaseDAO caseDAO = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
                return caseDAO.getActiveCaseTypeCollection(connection);
            } catch (ApplicationException e) {
                throw new RuntimeException(e);
            } finally {
                BaseDAO.closeSocket(connection);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * REMOVE, ADD and CHANGE are matched by identity; any other value, or null, leaves the table
     * unchanged.
     */
    public void syncTimestamp(String developerSchema, CaseTimestampConnectionData data, CaseTimestampSyncHandler.SyncType syncType) {
        String schema = developerSchema == null ? CASE_CONFIG_SCHEMA : developerSchema;
        if( syncType == CaseTimestampSyncHandler.SyncType.REMOVE) {
            // Removes only the row for this one case type and timestamp pair.
            jdbcTemplate.update("delete from " + schema + "CASE_TIMESTAMP_CONNECTION " + " where case_type_id = ? and timestamp_id = ?", data.getCaseTypeId(), data.getTimestampId());
        } else if( syncType == CaseTimestampSyncHandler.SyncType.ADD) {
            InsertUpdater insertUpdater = createInserter(schema, data, data.getCaseTypeId());
            jdbcTemplate.updateOrCreate(insertUpdater);
        } else if( syncType == CaseTimestampSyncHandler.SyncType.CHANGE) {
            InsertUpdater insertUpdater = createInserter(schema, data, data.getCaseTypeId());
            // CHANGE differs from ADD only by restricting updateOrCreate to the row keyed by case
            // type and timestamp.
            insertUpdater.where("case_type_id", data.getCaseTypeId());
            insertUpdater.where("timestamp_id", data.getTimestampId());
            jdbcTemplate.updateOrCreate(insertUpdater);
        }
    }

    public void syncTemplate(String developerSchema, TemplateTimestampConnection data, CaseTimestampSyncHandler.SyncType syncType) {
        String schema = developerSchema == null ? CASE_CONFIG_SCHEMA : developerSchema;
        if( syncType == CaseTimestampSyncHandler.SyncType.REMOVE) {
            // Deletes this template timestamp for every case type at once, as the filter has no
            // case_type_id.
            jdbcTemplate.update("delete from " + schema + "CASE_TIMESTAMP_CONNECTION " + " where timestamp_id = ? and template_type_id=?", data.getTimestampId(), data.getTemplateId());
        } else if( syncType == CaseTimestampSyncHandler.SyncType.ADD) {
            TemplateDAO xmlTemplateDAO = new XmlTemplateDAO();
            // Case types using the template come from the XML template configuration; one row is
            // written per case type, and none when the collection is empty.
            Collection<CaseTypeData> caseTypes = xmlTemplateDAO.findCaseTypesForTemplate(data.getTemplateId());
            for ( CaseTypeData caseTypeData :  caseTypes) {
                InsertUpdater insertUpdater = createInserter(schema, data, caseTypeData.getCaseTypeId());
                jdbcTemplate.updateOrCreate(insertUpdater);
            }
        } else if( syncType == CaseTimestampSyncHandler.SyncType.CHANGE) {
            TemplateDAO xmlTemplateDAO = new XmlTemplateDAO();
            Collection<CaseTypeData> caseTypes = xmlTemplateDAO.findCaseTypesForTemplate(data.getTemplateId());
            for ( CaseTypeData caseTypeData :  caseTypes) {
                InsertUpdater insertUpdater = createInserter(schema, data, caseTypeData.getCaseTypeId());
                // Matches on all three key columns, narrowing the update to this template's row
                // for that case type.
                insertUpdater.where("case_type_id", caseTypeData.getCaseTypeId());
                insertUpdater.where("timestamp_id", data.getTimestampId());
                insertUpdater.where("template_type_id", data.getTemplateId());
                jdbcTemplate.updateOrCreate(insertUpdater);
            }
        }
    }

    /**
     * caseTypeId is passed separately rather than read from entity, so one template connection can
     * be written once per case type that uses it; numeric flag strings are converted so blank or
     * "null" become null.
     */
    private InsertUpdater createInserter(String schema, CaseTimestampConnectionData entity, String caseTypeId) {
        InsertUpdater insertUpdater = new InsertUpdater(schema + "CASE_TIMESTAMP_CONNECTION");
        insertUpdater.field("CASE_TYPE_ID",    caseTypeId);
        insertUpdater.field("TEMPLATE_TYPE_ID", entity.getTemplateId());
        insertUpdater.field("TIMESTAMP_ID", entity.getTimestampId());
        insertUpdater.field("TIMESTAMP_ORDER", entity.getTimestampOrder());
        insertUpdater.field("LAST_TIMESTAMP", entity.getLastTimestamp());
        insertUpdater.field("TIMESTAMP_HIDDEN", entity.getTimestampHidden());
        insertUpdater.field("TIMESTAMP_READONLY", entity.getTimestampReadonly());
        insertUpdater.field("TIMESTAMP_CHANGE", entity.getTimestampChange());
        insertUpdater.field("TIMESTAMP_DYNAMIC", entity.getTimestampDynamic());
        insertUpdater.field("CONTROL_NULL", entity.getControlNull());
        insertUpdater.field("ENABLE_BUSINESS_LOGIC", strInteger(entity.getEnableBusinessLogic()));
        insertUpdater.field("DYNAMIC_CREATE", strInteger(entity.getDynamicCreate()));
        insertUpdater.field("ENABLE_GUI", strInteger(entity.getEnableGui()));
        insertUpdater.field("DEPENDENT_TIMESTAMP", strInteger(entity.getDependentTimestamp()));
        // Unlike the other flags, this one may hold Y or N, stored as 1 or 0.
        insertUpdater.field("ENABLE_SIGNATURE_CHANGE", strIntegerForBoolean(entity.getEnableSignatureChange()));
        insertUpdater.field("ENABLE_CLEAR", strInteger(entity.getEnableClear()));
        insertUpdater.field("CASE_TIMESTAMP_GROUP_ID", strInteger(entity.getCaseTimestampGroupId()));
        insertUpdater.field("ENABLE_CHANGES_AFTER_CLOSED", strInteger(entity.getEnableChangesAfterClosed()));
        insertUpdater.field("RUN_OPERATIONS_IN_NEW_TX", strInteger(entity.getRunOperationsInNewtransation()));
        insertUpdater.field("PROHIBITED_DEPENDENT_TIMESTAMP", strInteger(entity.getProhibitedDependentTimestamp()));

        return insertUpdater;
    }

    /**
     * Like strInteger but yields 0 where that yields null, e.g. "" or "null" gives 0 and "7" gives
     * 7; non-numeric text throws NumberFormatException.
     */
    private int strInt(String str) {
        if ("null".equals(str)) {
            return 0;
        }
        return StringUtil.isBlank(str) ? 0 : Integer.parseInt(str);
    }

    /**
     * The literal text "null" is treated like a blank value, so "null" and "" give null while "12"
     * gives 12; other non-numeric text throws NumberFormatException.
     */
    private Integer strInteger(String str) {
        if ("null".equals(str)) {
            return null;
        }
        return StringUtil.isBlank(str)?null: Integer.parseInt(str);
    }

    /**
     * Maps Y to 1 and N to 0 before parsing; other values go to strInteger unchanged, so "1" stays
     * 1 and "yes" throws NumberFormatException.
     */
    private Object strIntegerForBoolean(String str) {
        if ("Y".equals(str)){
            str = "1";
        }
        if ("N".equals(str)){
            str = "0";
        }
        return strInteger(str);
    }

}

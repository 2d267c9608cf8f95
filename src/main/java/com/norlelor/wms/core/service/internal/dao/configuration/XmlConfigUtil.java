/*
 * Walks an in-memory WMSCaseConfiguration tree (case types, templates, their timestamp lists and
 * case-event operation lists) to look up, flatten, filter and reset entries. Lookups scan arrays
 * in order and return the first exact id match, or null when nothing matches or a list is absent.
 * The collectors gather operations from a case type's or template's case methods and then from
 * each of its timestamps, and convert them to CaseEventOperationData, so meetsSearchCriteria can
 * filter them by example, with blank filter fields treated as wildcards. The primary-key lookups
 * build such an example from a few key fields and reuse the by-example searches.
 * clearStatusChanges changes the passed config in place.
 */
package com.norlelor.wms.core.service.internal.dao.configuration;

import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperationList;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestamp;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestampList;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseType;
import com.norlelor.wms.core.model.casehandling.config.castor.Template;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.model.casehandling.config.util.CaseEventOperationDataConverter;
import com.norlelor.wms.core.model.casehandling.config.util.CaseTimestampConnectionDataConverter;
import com.norlelor.wms.core.model.casehandling.config.util.TemplateEventOperationDataConverter;
import com.norlelor.wms.core.model.casehandling.template.TemplateFunctionBase;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helper class for xml based configuration to retrieve/update case/event
 * operation configuration XML.
 */
public class XmlConfigUtil {

    // CASE ----------------------------------------------------------------------------
    public static CaseTimestamp findTimestampForCasetype(CaseType caseTypeConfig, String timestampId) {

        // Either the list wrapper or its array may be missing, and both cases give null rather
        // than an exception. equals is called on timestampId, so it must not be null, and the
        // first timestamp whose id matches exactly wins.
        if (caseTypeConfig.getCaseTimestampList() != null && caseTypeConfig.getCaseTimestampList().getCaseTimestamp() != null) {
            for (CaseTimestamp caseTimestamp : caseTypeConfig.getCaseTimestampList().getCaseTimestamp()) {
                if (timestampId.equals(caseTimestamp.getTimestampId())) {
                    return caseTimestamp;
                }
            }
        }
        return null;
    }

    /**
     * Same search as findTimestampForCasetype, run over a template's timestamp list instead of a
     * case type's.
     */
    public static CaseTimestamp getTimestampOnTemplate(Template template, String timestampId) {
        if (template.getCaseTimestampList() != null && template.getCaseTimestampList().getCaseTimestamp() != null) {
            for (CaseTimestamp ts : template.getCaseTimestampList().getCaseTimestamp()) {
                if (timestampId.equals(ts.getTimestampId())) {
                    return ts;
                }
            }
        }
        return null;
    }

    /**
     * Returns whatever array the case type holds, or null (not an empty array) when nothing is
     * configured, so callers such as getAllOperationsForCaseType must check for null.
     */
    public static CaseTimestamp[] getAllTimestampsForCasetype(CaseType caseTypeConfig) {
        if (caseTypeConfig.getCaseTimestampList() != null && caseTypeConfig.getCaseTimestampList().getCaseTimestamp() != null) {
            return caseTypeConfig.getCaseTimestampList().getCaseTimestamp();
        }
        return null;
    }

    public static List<CaseTimestampConnectionData> getAllTimestampsFromConfigConverted(WMSCaseConfiguration config) {

        // Never null: a config without case types or timestamps yields an empty list.
        List<CaseTimestampConnectionData> result = new ArrayList<CaseTimestampConnectionData>();

        if (config.getCaseConfiguration() != null && config.getCaseConfiguration().getCaseType() != null) {

            for (CaseType caseType : config.getCaseConfiguration().getCaseType()) {
                if (caseType.getCaseTimestampList() != null && caseType.getCaseTimestampList().getCaseTimestamp() != null) {

                    for (CaseTimestamp ts : caseType.getCaseTimestampList().getCaseTimestamp()) {
                        // Each timestamp is tagged with its owning case type's id, so the result
                        // keeps case types in config order and, within each, timestamps in
                        // declared order.
                        result.add(CaseTimestampConnectionDataConverter.convertTo(ts, caseType.getId()));
                    }
                }
            }
        }

        return result;

    }

    // TIMESTAMP ------------------------------------------------------------------------

    
    /**
     * Event names that start with MTD are treated as manual timestamp definitions and have no timestamp id.
     */
    public static String getTimestampId(String eventName) {
        
        // Checked before splitting, so an event like "MTD:X" still returns null even though it
        // contains a colon.
        if (eventName.startsWith("MTD")) { //manual time stamp definition
            return null;
        }
        
        // eventName like [startDate|endDate]:timestampId
        String[] parts = eventName.split(":");

        // Example: "startDate:TS1" splits into ["startDate", "TS1"] and gives "TS1"; "a:b:c" gives
        // "b"; "startDate" and "startDate:" both give a single part (split drops trailing empty
        // strings) and so return null.
        if (parts.length > 1) {
            return parts[1];
        }

        return null;
    }

    // OPERATION ----------------------------------------
    public static CaseType findConfigForCasetype(WMSCaseConfiguration config, String caseTypeId) {
        // Unlike the other lookups, this has no null checks, so the config must have a case
        // configuration and a case type array, and every case type must have a non-null id because
        // equals is called on it.
        for (CaseType caseType : config.getCaseConfiguration().getCaseType()) {
            if (caseType.getId().equals(caseTypeId)) {
                return caseType;
            }
        }
        return null;
    }

    public static List<CaseEventOperationData> getAllOperationsForCaseTypeConverted(WMSCaseConfiguration connectedCasetypeConfig, String caseTypeId) {

        // getAllOperationsForCaseType always returns a list it created, so the isEmpty call below
        // cannot hit null. Each operation is converted with the caseTypeId passed in, not one read
        // back from the config.
        List<CaseEventOperation> operations = getAllOperationsForCaseType(connectedCasetypeConfig, caseTypeId);
        List<CaseEventOperationData> result = new ArrayList<CaseEventOperationData>();

        if (!operations.isEmpty()) {

            for (CaseEventOperation operation : operations) {
                result.add(CaseEventOperationDataConverter.convertTo(operation, caseTypeId));
            }

        }
        return result;
    }

    public static List<CaseEventOperation> getAllOperationsForCaseType(WMSCaseConfiguration configForOperationSource, String caseTypeId) {

        // An unknown case type id leaves the list empty. Otherwise case-method operations come
        // first, then each timestamp's operations in timestamp order; getCaseEventOperation
        // returns the first match in this order.
        CaseType casetypeConfig = findConfigForCasetype(configForOperationSource, caseTypeId);
        List<CaseEventOperation> operations = new ArrayList<CaseEventOperation>();
        if (casetypeConfig != null) {
            if (casetypeConfig.getCaseMethods() != null && casetypeConfig.getCaseMethods().getCaseEventOperationList() != null) {
                Collections.addAll(operations, casetypeConfig.getCaseMethods().getCaseEventOperationList().getCaseEventOperation());
            }
            CaseTimestamp[] caseTimestampList = getAllTimestampsForCasetype(casetypeConfig);
            if (caseTimestampList != null) {
                for (CaseTimestamp caseTimestamp : caseTimestampList) {
                    CaseEventOperation[] timestampOperations = getAllOperationsForTimestamp(caseTimestamp);
                    if (timestampOperations != null) {
                        Collections.addAll(operations, timestampOperations);
                    }
                }
            }
        }
        return operations;

    }

    /**
     * Returns null rather than an empty array when the timestamp has no operations, which is why
     * the callers check the result before adding it.
     */
    public static CaseEventOperation[] getAllOperationsForTimestamp(CaseTimestamp timestamp) {
        if (timestamp.getCaseEventOperationList() != null && timestamp.getCaseEventOperationList().getCaseEventOperation() != null) {
            return timestamp.getCaseEventOperationList().getCaseEventOperation();
        }
        return null;
    }

    public static List<CaseEventOperationData> getAllOperationsFromConfig(WMSCaseConfiguration config) {
        List<CaseEventOperationData> result = new ArrayList<CaseEventOperationData>();

        // Only the case type array is checked here, so getCaseConfiguration must not return null.
        if (config.getCaseConfiguration().getCaseType() != null) {
            for (CaseType caseTypeConfig : config.getCaseConfiguration().getCaseType()) {
                // Each case type is looked up again by id inside the called method, so with two
                // case types sharing an id, both iterations collect the first one's operations.
                List<CaseEventOperationData> caseEventOperations = getAllOperationsForCaseTypeConverted(config, caseTypeConfig.getId());

                if (caseEventOperations != null && !caseEventOperations.isEmpty()) {
                    CaseEventOperationData[] ceo = new CaseEventOperationData[caseEventOperations.size()];
                    ceo = caseEventOperations.toArray(ceo);

                    Collections.addAll(result, ceo);
                }
            }
        }

        return result;
    }

    public static CaseEventOperation getCaseEventOperation(WMSCaseConfiguration configurationForOperationSource, CaseEventOperationData filter) {

        // Operations are converted only so they can be compared with the filter; the model object
        // itself is returned, not the converted data, so changes made to it land in the
        // configuration.
        List<CaseEventOperation> caseEventOperations = getAllOperationsForCaseType(configurationForOperationSource, filter.getCaseTypeId());

        if (caseEventOperations != null && !caseEventOperations.isEmpty()) {

            for (CaseEventOperation caseEventOperation : caseEventOperations) {
                CaseEventOperationData data = CaseEventOperationDataConverter.convertTo(caseEventOperation, filter.getCaseTypeId());
                if (meetsSearchCriteria(data, filter)) {
                    return caseEventOperation;
                }
            }
        }
        return null;

    }

    public static CaseEventOperation getTemplateCaseEventOperationByExample(WMSCaseConfiguration configurationForOperationSource, TemplateFunctionBase filter) {

        List<CaseEventOperation> caseEventOperations = new ArrayList<CaseEventOperation>();
        // The filter's template id goes through String.valueOf and must match a template id
        // exactly; an unknown template leaves the list empty and the method returns null.
        Template template = getTemplateById(configurationForOperationSource, String.valueOf(filter.getTemplateId()));

        if (template != null) {
            if (template.getCaseMethods() != null && template.getCaseMethods().getCaseEventOperationList() != null) {
                // Same gathering order as getAllOperationsForCaseType: template case methods
                // first, then each template timestamp's operations.
                Collections.addAll(caseEventOperations, template.getCaseMethods().getCaseEventOperationList().getCaseEventOperation());
            }
            if (template.getCaseTimestampList() != null && template.getCaseTimestampList().getCaseTimestamp() != null) {
                for (CaseTimestamp ts : template.getCaseTimestampList().getCaseTimestamp()) {
                    CaseEventOperation[] ops = getAllOperationsForTimestamp(ts);
                    if (ops != null) {
                        Collections.addAll(caseEventOperations, ops);
                    }
                }
            }
        }

        if (caseEventOperations != null && !caseEventOperations.isEmpty()) {

            for (CaseEventOperation caseEventOperation : caseEventOperations) {
                // The case type id and template id both come from the filter. The filter is a
                // TemplateFunctionBase passed where CaseEventOperationData is expected, so it is
                // matched with the same rules as case operations.
                CaseEventOperationData data = TemplateEventOperationDataConverter.convertTo(caseEventOperation, filter.getCaseTypeId(), filter.getTemplateId());
                if (meetsSearchCriteria(data, filter)) {
                    return caseEventOperation;
                }
            }
        }
        return null;

    }

    /**
     * Searches an in-memory collection of data objects, sorted by execution order.
     */
    public static List<CaseEventOperationData> searchCaseEventOperationDataByData(List<CaseEventOperationData> listToSearch, CaseEventOperationData filter) {

        // Every element of listToSearch is tested; the input list is left untouched and a new list
        // is returned, empty if nothing matches.
        ArrayList<CaseEventOperationData> result = new ArrayList<CaseEventOperationData>();

        for (CaseEventOperationData data : listToSearch) {
            if (meetsSearchCriteria(data, filter)) {
                result.add(data);
            }
        }
        // Orders are compared as Integer values, so "9" sorts before "10". Collections.sort is
        // stable, so operations with equal execution order keep their order from listToSearch.
        Collections.sort(result, new Comparator<CaseEventOperationData>() {
            public int compare(CaseEventOperationData o1, CaseEventOperationData o2) {
                return Integer.valueOf(o1.getExecutionOrder()).compareTo(Integer.valueOf(o2.getExecutionOrder()));
            }
        });

        return result;

    }

    /**
     * Query by example: any filter field for which StringUtil.isBlank is true is skipped, and
     * every other field must equal the data's field exactly. The first mismatch returns false, and
     * a filter with all fields blank matches everything. Example: a filter with caseTypeId "A" and
     * eventName "startDate:TS1", all else blank, matches every operation of case type A on that
     * event, whatever its execution order or parameters.
     */
    public static boolean meetsSearchCriteria(CaseEventOperationData data, CaseEventOperationData filter) {
        if (!StringUtil.isBlank(filter.getCaseTypeId())) {
            if (!filter.getCaseTypeId().equals(data.getCaseTypeId())) {
                return false;
            }
        }

        if (!StringUtil.isBlank(filter.getEventName())) {
            if (!filter.getEventName().equals(data.getEventName())) {
                return false;
            }
        }

        // Compared with equals rather than numerically, so an execution order written "01" does
        // not match "1".
        if (!StringUtil.isBlank(filter.getExecutionOrder())) {
            if (!filter.getExecutionOrder().equals(data.getExecutionOrder())) {
                return false;
            }
        }

        if (!StringUtil.isBlank(filter.getCaseOperationId())) {
            if (!filter.getCaseOperationId().equals(data.getCaseOperationId())) {
                return false;
            }
        }

        if (!StringUtil.isBlank(filter.getErrorCode())) {
            if (!filter.getErrorCode().equals(data.getErrorCode())) {
                return false;
            }
        }

        if (!StringUtil.isBlank(filter.getErrorHandler())) {
            if (!filter.getErrorHandler().equals(data.getErrorHandler())) {
                return false;
            }
        }

        if (!StringUtil.isBlank(filter.getFailOnError())) {
            if (!filter.getFailOnError().equals(data.getFailOnError())) {
                return false;
            }
        }

        if (!StringUtil.isBlank(filter.getParameters())) {
            if (!filter.getParameters().equals(data.getParameters())) {
                return false;
            }
        }

        if (!StringUtil.isBlank(filter.getCaseEventOperationId())) {
            if (!filter.getCaseEventOperationId().equals(data.getCaseEventOperationId())) {
                return false;
            }
        }

        return true;
    }

    public static CaseEventOperation getCaseEventOperationByPrimaryKey(WMSCaseConfiguration config, CaseEventOperationData data) {
        // prepare example
        CaseEventOperationData filter = new CaseEventOperationData();
        // The key is case type id, event name, case operation id and case-event operation id. The
        // other fields of data are not copied, so differences in them do not stop a match as long
        // as the new filter leaves them blank.
        filter.setCaseTypeId(data.getCaseTypeId());
        filter.setEventName(data.getEventName());
        filter.setCaseOperationId(data.getCaseOperationId());
        filter.setCaseEventOperationId(String.valueOf(data.getCaseEventOperationId()));

        return getCaseEventOperation(config, filter);
    }

    public static CaseEventOperation getTemplateEventOperationByPrimaryKey(WMSCaseConfiguration config, TemplateFunctionBase data) {
        // prepare example
        TemplateFunctionBase filter = new TemplateFunctionBase();
        // The template key uses the template id in place of the case type id; the case type id is
        // not copied, so the converter receives whatever the fresh filter holds.
        filter.setTemplateId(data.getTemplateId());
        filter.setEventName(data.getEventName());
        filter.setCaseOperationId(data.getCaseOperationId());
        filter.setCaseEventOperationId(String.valueOf(data.getCaseEventOperationId()));

        return getTemplateCaseEventOperationByExample(config, filter);
    }

    /**
     * templateId must be non-null since equals is called on it; a missing template configuration
     * or template array gives null.
     */
    public static Template getTemplateById(WMSCaseConfiguration config, String templateId) {

        if (config.getTemplateConfiguration() != null && config.getTemplateConfiguration().getTemplate() != null) {
            for (Template t : config.getTemplateConfiguration().getTemplate()) {
                if (templateId.equals(t.getId())) {
                    return t;
                }
            }
        }
        return null;
    }

    // TEMPLATE CONNECTIONS ------------------------------
    public static List<Template> getTemplateConnectionsForCaseType(WMSCaseConfiguration config, String caseTypeId) {
        CaseType caseTypeConfig = XmlConfigUtil.findConfigForCasetype(config, caseTypeId);

        List<Template> templateConnections = new ArrayList<Template>();
        // An unknown case type or missing connections gives an empty list, never null, which lets
        // getTemplateConnectionForCaseType loop without a check.
        if (caseTypeConfig != null && caseTypeConfig.getTemplateConnection() != null && caseTypeConfig.getTemplateConnection().getTemplate() != null) {
            Collections.addAll(templateConnections, caseTypeConfig.getTemplateConnection().getTemplate());
        }

        return templateConnections;
    }

    public static Template getTemplateConnectionForCaseType(WMSCaseConfiguration config, String caseTypeId, String templateId) {
        List<Template> templateConnections = getTemplateConnectionsForCaseType(config, caseTypeId);

        for (Template templateCon : templateConnections) {
            // equals is called on each connected template's id, so each must have one; a null
            // templateId simply matches nothing and yields null.
            if (templateCon.getId().equals(templateId)) {
                return templateCon;
            }
        }

        return null;
    }

    // STATUS CLEARING -----------------------------------

    public static void clearStatusChanges(WMSCaseConfiguration config) {
        // clear status on case
        for (CaseType caseType : config.getCaseConfiguration().getCaseType()) {
            // The case type loop assumes the case configuration and its case type array are
            // present; only the template part below is guarded.
            if (caseType.getCaseMethods() != null && caseType.getCaseMethods().getCaseEventOperationList() != null) {
                clearOperationStatus(caseType.getCaseMethods().getCaseEventOperationList());
            }

            if (caseType.getCaseTimestampList() != null) {
                clearTimestampAndOpsStatus(caseType.getCaseTimestampList());
            }

        }

        // Case type status has already been cleared at this point, so returning early only skips
        // the templates.
        if (config.getTemplateConfiguration() == null || config.getTemplateConfiguration().getTemplate() == null) {
            return;
        }

        // clear status on template
        for (Template template : config.getTemplateConfiguration().getTemplate()) {
            if (template.getCaseMethods() != null && template.getCaseMethods().getCaseEventOperationList() != null) {
                clearOperationStatus(template.getCaseMethods().getCaseEventOperationList());
            }

            if (template.getCaseTimestampList() != null) {
                clearTimestampAndOpsStatus(template.getCaseTimestampList());
            }
        }
    }

    // PRIVATE -------------
    private static void clearTimestampAndOpsStatus(CaseTimestampList caseTimestampList) {
        // Each timestamp's status is reset to an empty string, not null, before the operations
        // under it are cleared; a null array leaves the list as it is.
        if (caseTimestampList.getCaseTimestamp() != null) {
            for (CaseTimestamp ts : caseTimestampList.getCaseTimestamp()) {
                ts.setStatus("");
                if (ts.getCaseEventOperationList() != null) {
                    clearOperationStatus(ts.getCaseEventOperationList());
                }
            }
        }
    }

    /**
     * Shared by case-method lists and timestamp operation lists of both case types and templates;
     * like the timestamps, each operation's status becomes an empty string.
     */
    private static void clearOperationStatus(CaseEventOperationList caseEventOperationList) {
        if (caseEventOperationList.getCaseEventOperation() != null) {
            for (CaseEventOperation op : caseEventOperationList.getCaseEventOperation()) {
                op.setStatus("");
            }
        }
    }

}

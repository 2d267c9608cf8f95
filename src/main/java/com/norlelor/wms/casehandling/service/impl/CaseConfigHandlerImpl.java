package com.norlelor.wms.casehandling.service.impl;

import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandlerFactory;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.config.CaseOperation;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.norlelor.wms.casehandling.service.config.CaseConfigHandler;
import com.norlelor.wms.casehandling.service.dao.config.template.XmlCaseTimestampConnectionDAO;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestamp;
import com.norlelor.wms.core.model.casehandling.config.castor.Template;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.service.internal.dao.configuration.XmlConfigUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The operations of an errand type's timestamp: those of ARENDEADM.CASE_EVENT_OPERATION for the
 * event TSS:&lt;id&gt; (set) or TSC:&lt;id&gt; (a cleared timestamp), merged with those of the
 * templates connected to the case type in the case configuration (an operation in both, by run
 * order and operation id, is taken from the database), in run order. Each call gives new
 * operation objects.
 */
@Singleton
public class CaseConfigHandlerImpl implements CaseConfigHandler {

    @Inject
    private XmlCaseTimestampConnectionDAO caseTimestampConnectionDAO;

    /**
     * Maps case type id to event name to operations. It is null until load runs and after a reload
     * clears it.
     */
    private Map<String, Map<String, List<CaseOperationInfo>>> eventOperations;
    /**
     * Database operations by case operation id; toInfo takes an operation's implementation from
     * here.
     */
    private Map<String, CaseOperationData> operations;

    public Collection<CaseOperation> getCaseOperations(ErrandInfo errandInfo, ErrandTimestampInfo timestamp) throws ApplicationException {
        String caseTypeId = String.valueOf(errandInfo.getErrandTypeId());
        String timestampId = String.valueOf(timestamp.getTimestampId());
        // Only a TimestampInfo carries the cleared flag; any other timestamp counts as set.
        boolean cleared = timestamp instanceof TimestampInfo && ((TimestampInfo) timestamp).isCleared();
        // E.g. timestamp 42 gives "TSS:42" when set and "TSC:42" when cleared.
        String event = (cleared ? "TSC:" : "TSS:") + timestampId;
        load();

        // Keyed "runOrder:operationId", e.g. "10:7". Database entries go in first, so a template
        // entry with the same key is skipped below.
        Map<String, CaseOperationInfo> infos = new HashMap<String, CaseOperationInfo>();
        Map<String, List<CaseOperationInfo>> forCaseType = eventOperations.get(caseTypeId);
        if (forCaseType != null && forCaseType.get(event) != null) {
            for (CaseOperationInfo info : forCaseType.get(event)) {
                infos.put(info.getRunOrder() + ":" + info.getCaseOperationId(), info);
            }
        }
        WMSCaseConfiguration config = caseTimestampConnectionDAO.getCurrentConfig();
        for (Template connected : XmlConfigUtil.getTemplateConnectionsForCaseType(config, caseTypeId)) {
            Template template = XmlConfigUtil.getTemplateById(config, connected.getId());
            // A connection whose id names no template is read as the template itself.
            CaseTimestamp templateTimestamp = XmlConfigUtil.getTimestampOnTemplate(template != null ? template : connected, timestampId);
            CaseEventOperation[] templateOperations = templateTimestamp == null ? null : XmlConfigUtil.getAllOperationsForTimestamp(templateTimestamp);
            for (int i = 0; templateOperations != null && i < templateOperations.length; i++) {
                CaseEventOperation operation = templateOperations[i];
                String key = operation.getExecutionOrder() + ":" + operation.getOperationId();
                // Template operations of the other event, set or cleared, are left out.
                if (event.equals(operation.getEventName()) && !infos.containsKey(key)) {
                    infos.put(key, toInfo(operation, caseTypeId));
                }
            }
        }

        List<CaseOperationInfo> sorted = new ArrayList<CaseOperationInfo>(infos.values());
        Collections.sort(sorted, new Comparator<CaseOperationInfo>() {
            public int compare(CaseOperationInfo o1, CaseOperationInfo o2) {
                // Sorts by run order, then by sub-run order; template operations set no sub-run
                // order. The sort is stable, so full ties keep the HashMap's iteration order.
                return o1.getRunOrder() != o2.getRunOrder() ? o1.getRunOrder() - o2.getRunOrder() : o1.getSubRunOrder() - o2.getSubRunOrder();
            }
        });
        Collection<CaseOperation> result = new ArrayList<CaseOperation>();
        for (CaseOperationInfo info : sorted) {
            result.add(create(info));
        }
        return result;
    }

    public synchronized void reloadConfigAndCache() throws ApplicationException {
        eventOperations = null;
        operations = null;
        load();
    }

    /**
     * Loads both caches once, while eventOperations is null; synchronized with
     * reloadConfigAndCache.
     */
    private synchronized void load() throws ApplicationException {
        if (eventOperations == null) {
            WMSCaseDatabaseHandler db = WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler();
            Map<String, CaseOperationData> byId = new HashMap<String, CaseOperationData>();
            for (CaseOperationData operation : db.getCaseOperationList()) {
                // Should two rows share an id, the later one wins.
                byId.put(operation.getCaseOperationId(), operation);
            }
            operations = byId;
            eventOperations = db.getCaseEventOperationCache();
        }
    }

    /**
     * An operation missing from the database list throws. The execution order must be integer
     * text, and both flags are true only for "1".
     */
    private CaseOperationInfo toInfo(CaseEventOperation operation, String caseTypeId) throws ApplicationException {
        CaseOperationData operationData = operations.get(operation.getOperationId());
        if (operationData == null) {
            throw new LogicException("Operation with id: " + operation.getOperationId() + " not found. Check if it's defined properly in DB.");
        }
        CaseOperationInfo info = new CaseOperationInfo();
        info.setCaseOperationId(operation.getOperationId());
        info.setCaseTypeId(caseTypeId);
        info.setImplementation(operationData.getImplementation());
        info.setParameters(operation.getParameters());
        info.setRunOnEvent(operation.getEventName());
        info.setRunOrder(Integer.parseInt(operation.getExecutionOrder()));
        info.setFailOnError("1".equals(operation.getFailOnError()));
        info.setErrorHandler("1".equals(operation.getErrorHandler()));
        return info;
    }

    /**
     * A new function of the operation's implementation (the class name after a leading "x:"),
     * configured by the operation.
     */
    @SuppressWarnings("rawtypes")
    private static CaseOperation create(CaseOperationInfo info) throws ApplicationException {
        // Drops everything up to the first colon: "x:a.b.Fn" gives "a.b.Fn". With no colon,
        // indexOf is -1 and the whole string is used.
        String implementation = info.getImplementation().substring(info.getImplementation().indexOf(':') + 1);
        BaseCaseFunction function;
        try {
            // Any failure, including a class that is not a BaseCaseFunction, becomes a
            // LogicException.
            function = (BaseCaseFunction) Class.forName(implementation).newInstance();
        } catch (Exception e) {
            throw new LogicException("Kunde inte ladda operation: " + info.getImplementation(), e);
        }
        // Every field but sub-run order is copied onto the function's own info object.
        CaseOperationInfo own = function.getCaseOperationInfo();
        own.setCaseOperationId(info.getCaseOperationId());
        own.setCaseTypeId(info.getCaseTypeId());
        own.setImplementation(info.getImplementation());
        own.setParameters(info.getParameters());
        own.setRunOnEvent(info.getRunOnEvent());
        own.setRunOrder(info.getRunOrder());
        own.setFailOnError(info.isFailOnError());
        own.setErrorHandler(info.isErrorHandler());
        function.setErrorHandler(info.isErrorHandler());
        return function;
    }

}

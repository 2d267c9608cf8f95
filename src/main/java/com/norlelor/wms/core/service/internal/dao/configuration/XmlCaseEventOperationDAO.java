/*
 * Stores case event operations in the in-memory XML case configuration rather than in a database.
 * An operation sits in a case type's case methods list when its event name starts with MTD,
 * otherwise in the operation list of the case timestamp whose id is derived from the event name;
 * create and remove both route by this prefix. Create, update and remove edit the shared
 * configuration object in place, then write it out through saveWMSConfigToXML and log the change
 * with the user name. findAllwoCaseTypes scans case types and their templates for timestamp
 * operations with ids accepted by isCreateWoOperation.
 */
package com.norlelor.wms.core.service.internal.dao.configuration;

import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperationList;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseMethods;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestamp;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseType;
import com.norlelor.wms.core.model.casehandling.config.castor.Template;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.model.casehandling.config.util.CaseEventOperationDataConverter;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.dao.operation.CaseEventOperationDAO;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseTypeTimestampMappingData;
import com.lannezo.wms.casehandling.data.constants.CaseTimestampGroupConstantsImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "ejb3/XmlCaseEventOperationDAO")
public class XmlCaseEventOperationDAO extends BaseXmlConfigDAO implements CaseEventOperationDAO {

    private static final WMSCoreLogger logger = WMSCoreLogger.getInstance(XmlCaseEventOperationDAO.class);

    public CaseEventOperationData createCaseEventOperation(CaseEventOperationData data) throws DAOException,
            LogicException {
        WMSCaseConfiguration config = this.getCurrentConfig();
        CaseEventOperation newOperation = CaseEventOperationDataConverter.convertFrom(data);
        CaseType caseTypeConfig = XmlConfigUtil.findConfigForCasetype(config, data.getCaseTypeId());
        // An unknown case type is only created for event names starting with MTD; any other event
        // name fails, because its timestamp could not exist on a new case type.
        if (caseTypeConfig == null) {
            if (!data.getEventName().startsWith("MTD")) {
                throw new BusinessLogicException(
                        "Can not create operation {0} on case type id {1} - no configuration found for this case type",
                        data.getCaseOperationId(), data.getCaseTypeId());
            }
            // The new case type carries only its id and is added to the configuration, so it is
            // saved with the file below.
            caseTypeConfig = new CaseType();
            caseTypeConfig.setId(data.getCaseTypeId());
            config.getCaseConfiguration().addCaseType(caseTypeConfig);
        }
        if (data.getEventName().startsWith("MTD")) {
            // Missing case methods and operation list are created on demand, so the new operation
            // always has a list to join.
            if (caseTypeConfig.getCaseMethods() == null) {
                caseTypeConfig.setCaseMethods(new CaseMethods());
            }
            if (caseTypeConfig.getCaseMethods().getCaseEventOperationList() == null) {
                caseTypeConfig.getCaseMethods().setCaseEventOperationList(new CaseEventOperationList());
            }

            // The id is one more than the highest id already in this list, so the first operation
            // in an empty list gets 1.
            newOperation.setId(getNewOperationId(caseTypeConfig.getCaseMethods().getCaseEventOperationList()));
            caseTypeConfig.getCaseMethods().getCaseEventOperationList().addCaseEventOperation(newOperation);
            logMessage("Added new operation", caseTypeConfig.getId(), newOperation);
        } else {
            String timestampId = XmlConfigUtil.getTimestampId(data.getEventName());
            // Non-method events must name a timestamp; a blank timestamp id, or one not present on
            // this case type, raises a business error before anything is saved.
            if (StringUtil.isBlank(timestampId)) {
                throw new BusinessLogicException(
                        "Can not create operation {0} on case type id {1} - event name {2} is invalid",
                        data.getCaseOperationId(), data.getCaseTypeId(), data.getEventName());
            }
            CaseTimestamp timestamp = XmlConfigUtil.findTimestampForCasetype(caseTypeConfig, timestampId);
            if (timestamp == null) {
                throw new BusinessLogicException(
                        "Can not create operation {0} on case type id {1} - timestamp id {2} not found on this case",
                        data.getCaseOperationId(), data.getCaseTypeId(), timestampId);
            }
            if (timestamp.getCaseEventOperationList() == null) {
                timestamp.setCaseEventOperationList(new CaseEventOperationList());
            }
            // Numbering is per timestamp list, so the same id can also occur in another timestamp
            // or in the case methods.
            newOperation.setId(getNewOperationId(timestamp.getCaseEventOperationList()));
            timestamp.getCaseEventOperationList().addCaseEventOperation(newOperation);
            logMessage("Added new operation", caseTypeConfig.getId(), newOperation);
        }
        // Reached only when the operation was added; any error thrown above leaves the file
        // unsaved.
        CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);
        // The returned data is converted from the stored operation and so carries the newly
        // assigned id.
        return CaseEventOperationDataConverter.convertTo(newOperation, data.getCaseTypeId());
    }

    public CaseEventOperationData updateCaseEventOperation(CaseEventOperationData data) throws DAOException,
            LogicException {
        WMSCaseConfiguration config = this.getCurrentConfig();
        // The operation found is changed in place within the shared configuration; a missing
        // operation is reported as a business error.
        CaseEventOperation operationToUpdate = XmlConfigUtil.getCaseEventOperationByPrimaryKey(config, data);
        if (operationToUpdate == null) {
            throw new BusinessLogicException(
                    "Cannot update operation, operation not found. Case type id = {0}, operation id = {1}, event name = {2}, id = {3}",
                    data.getCaseTypeId(), data.getCaseOperationId(), data.getEventName(),
                    data.getCaseEventOperationId());
        }
        // Logged both before and after the change, so old and new values both appear in the log.
        logMessage("Updating operation", data.getCaseTypeId(), operationToUpdate);
        operationToUpdate.setErrorCode(data.getErrorCode());
        operationToUpdate.setErrorHandler(data.getErrorHandler());
        operationToUpdate.setEventName(data.getEventName());
        operationToUpdate.setExecutionOrder(data.getExecutionOrder());
        operationToUpdate.setFailOnError(data.getFailOnError());
        operationToUpdate.setOperationId(data.getCaseOperationId());
        operationToUpdate.setParameters(data.getParameters());
        // A blank comment clears the stored comment instead of keeping an empty string.
        if (!StringUtil.isBlank(data.getComment())) {
            operationToUpdate.setComment(data.getComment());
        } else {
            operationToUpdate.setComment(null);
        }
        logMessage("Operation updated - new values", data.getCaseTypeId(), operationToUpdate);
        CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);
        // Returns the caller's object as given rather than data read back from the configuration.
        return data;
    }

    public CaseEventOperationData findCaseEventOperationByPrimaryKey(CaseEventOperationData eventOperation)
            throws ParameterException, DAOException, DataNotFoundException {
        WMSCaseConfiguration config = this.getCurrentConfig();
        // Looks up by primary key in the current configuration; a missing operation raises a
        // business error instead of returning null.
        CaseEventOperation caseEventOperation = XmlConfigUtil.getCaseEventOperationByPrimaryKey(config, eventOperation);
        if (caseEventOperation == null) {
            throw new BusinessLogicException(
                    "Cannot remove operation, operation not found. Case type id = {0}, operation id = {1}, event name = {2}, id = {3}",
                    eventOperation.getCaseTypeId(), eventOperation.getCaseOperationId(), eventOperation.getEventName(),
                    eventOperation.getCaseEventOperationId());
        }
        return CaseEventOperationDataConverter.convertTo(caseEventOperation, eventOperation.getCaseTypeId());
    }

    public List<CaseEventOperationData> findCaseEventOperationsByData(CaseEventOperationData data)
            throws ParameterException, DAOException, DataNotFoundException {
        WMSCaseConfiguration config = this.getCurrentConfig();
        // All operations of the configuration are gathered first, then filtered by the given data.
        List<CaseEventOperationData> listToSearch = XmlConfigUtil.getAllOperationsFromConfig(config);
        return XmlConfigUtil.searchCaseEventOperationDataByData(listToSearch, data);
    }

    public void removeCaseEventOperation(CaseEventOperationData data) throws ParameterException, DAOException,
            DataNotFoundException {
        WMSCaseConfiguration config = this.getCurrentConfig();
        // Unlike update and find, this lookup uses getCaseEventOperation, and a missing operation
        // is not an error: nothing is removed and nothing is logged.
        CaseEventOperation operationToRemove = XmlConfigUtil.getCaseEventOperation(config, data);
        if (operationToRemove != null) {
            CaseType caseType = XmlConfigUtil.findConfigForCasetype(config, data.getCaseTypeId());
            // Routes by the stored operation's event name the same way create placed it: MTD names
            // in case methods, others in the timestamp derived from the event name.
            if (operationToRemove.getEventName().startsWith("MTD")) {
                caseType.getCaseMethods().getCaseEventOperationList()
                        .removeCaseEventOperation(operationToRemove);
            } else {
                CaseTimestamp timestamp = XmlConfigUtil.findTimestampForCasetype(caseType,
                        XmlConfigUtil.getTimestampId(operationToRemove.getEventName()));
                timestamp.getCaseEventOperationList().removeCaseEventOperation(operationToRemove);
            }
            logMessage("Removed operation", data.getCaseTypeId(), operationToRemove);
        }
        // Saves the configuration whether or not anything was removed.
        CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);
    }

    /**
     * Returns a raw List whose elements are CaseTypeTimestampMappingData.
     */
    public List findAllwoCaseTypes() throws ParameterException, DAOException, DataNotFoundException {
        WMSCaseConfiguration config = this.getCurrentConfig();
        List<CaseTypeTimestampMappingData> result = new ArrayList<CaseTypeTimestampMappingData>();
        // Entries come from the case type's own timestamps and from the timestamps of each
        // connected template, all tagged with the case type's id.
        for (CaseType caseType : config.getCaseConfiguration().getCaseType()) {
            CaseTimestamp[] caseTimestamps = XmlConfigUtil.getAllTimestampsForCasetype(caseType);
            if (caseTimestamps != null) {
                populateCaseTimestampMappingData(result, caseTimestamps, caseType.getId());
            }
            if (caseType.getTemplateConnection() != null && caseType.getTemplateConnection().getTemplate() != null) {
                Template[] templateConnections = caseType.getTemplateConnection().getTemplate();
                for (Template template : templateConnections) {
                    if (template.getCaseTimestampList() != null
                            && template.getCaseTimestampList().getCaseTimestamp() != null) {
                        CaseTimestamp[] templateTimestamps = template.getCaseTimestampList().getCaseTimestamp();
                        populateCaseTimestampMappingData(result, templateTimestamps, caseType.getId());
                    }
                }
            }
        }
        return result;
    }

    /*
     * Helper methods
     */

    private List<CaseTypeTimestampMappingData> populateCaseTimestampMappingData(
            List<CaseTypeTimestampMappingData> mappingDataList, CaseTimestamp[] caseTimestamps, String caseTypeId) {
        // Only timestamps in a work order timestamp group are looked at, and within them only
        // operations whose operation id isCreateWoOperation accepts; each match adds one entry
        // with the case type, timestamp id and the work order case type parsed from the
        // parameters.
        for (CaseTimestamp caseTimestamp : caseTimestamps) {
            if (CaseTimestampGroupConstantsImpl.isWorkOrderTimestampGroup(caseTimestamp.getTimestampGroupId())) {
                CaseEventOperation[] timestampOperations = XmlConfigUtil.getAllOperationsForTimestamp(caseTimestamp);
                if (timestampOperations != null) {
                    for (CaseEventOperation timestampOperation : timestampOperations) {
                        if (isCreateWoOperation(timestampOperation.getOperationId())) {
                            String woCaseType = getWoCaseTypeFromParameters(timestampOperation.getParameters());
                            CaseTypeTimestampMappingData resultData = new CaseTypeTimestampMappingData();
                            resultData.setCaseTypeId(caseTypeId);
                            resultData.setTimestampId(caseTimestamp.getTimestampId());
                            resultData.setWoCaseType(woCaseType);
                            mappingDataList.add(resultData);
                        }
                    }
                }
            }
        }

        // Returns the same list it was given, after adding to it; the caller relies on that side
        // effect and ignores the return value.
        return mappingDataList;
    }

    private String getWoCaseTypeFromParameters(String parameters) {
        String woCaseTypeId = "";
        // Expects non-null parameters. The value starts one character after the 15-character key,
        // skipping the separator, and runs to the next colon or the end; for
        // "WO_CASE_TYPE_ID=AB:X=1" start is 16, end is 18 and the result is "AB". Without the key
        // the result is empty.
        if (parameters.indexOf("WO_CASE_TYPE_ID") > -1) {
            int start = parameters.indexOf("WO_CASE_TYPE_ID") + 16;
            int end = parameters.indexOf(":", parameters.indexOf("WO_CASE_TYPE_ID"));
            if (end > -1) {
                woCaseTypeId = parameters.substring(start, end);
            } else {
                woCaseTypeId = parameters.substring(start, parameters.length());
            }
        }

        if (woCaseTypeId == null) {
            return "";
        }
        return woCaseTypeId;
    }

    private boolean isCreateWoOperation(String id) {
        List<String> createWoOperations = new ArrayList<String>();
        // Operation ids are compared as strings against this fixed set of five; a null id matches
        // none of them.
        Collections.addAll(createWoOperations, new String[] { "9", "18", "117", "141", "197" });

        for (String operationId : createWoOperations) {
            if (operationId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    private void logMessage(String message, String caseTypeId, CaseEventOperation operation) {
        StringBuilder s = new StringBuilder();
        s.append(message);
        // Placeholders {0} to {8} are filled in order by the arguments to logger.info; the user
        // name is appended directly into the text, not through a placeholder.
        s.append(" - case type: {0}, id: {1}, event name: {2}, operation id : {3}, sort order: {4}, parameters: \"{5}\",");
        s.append(" error code: {6}, error handler: {7}, fail on err.: {8}, user: ");
        s.append(getUser());
        logger.info(s.toString(), caseTypeId, operation.getId(), operation.getEventName(), operation
                .getOperationId(), operation.getExecutionOrder(), operation.getParameters(), operation.getErrorCode(),
                operation.getErrorHandler(), operation.getFailOnError());
    }
}

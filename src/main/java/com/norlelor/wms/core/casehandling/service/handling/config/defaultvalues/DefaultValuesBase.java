/*
 * Rebuilds a WMSCaseConfiguration as a new object tree, descending from templates and case types
 * into their case methods, timestamp lists and event operation lists. At the leaves, each listed
 * string field of a timestamp or event operation goes through the abstract getNewValue together
 * with the matching field of the shared default, so one traversal serves both stripping and
 * filling of defaults depending on the subclass. Ids, names and descriptions are copied directly
 * and never compared to defaults. Most missing or empty containers come back as null, while the
 * template configuration comes back empty instead.
 */
package com.norlelor.wms.core.casehandling.service.handling.config.defaultvalues;

import static com.norlelor.wms.core.casehandling.service.handling.config.defaultvalues.CaseConfigDefaultValueHandler.DEFAULT_CASE_EVENT_OPERATION;
import static com.norlelor.wms.core.casehandling.service.handling.config.defaultvalues.CaseConfigDefaultValueHandler.DEFAULT_CASE_TIMESTAMP;

import com.norlelor.wms.core.model.casehandling.config.castor.CaseConfiguration;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperationList;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseMethods;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestamp;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestampList;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseType;
import com.norlelor.wms.core.model.casehandling.config.castor.Template;
import com.norlelor.wms.core.model.casehandling.config.castor.TemplateConfiguration;
import com.norlelor.wms.core.model.casehandling.config.castor.TemplateConnection;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.util.StringUtil;

public abstract class DefaultValuesBase {
	
	/**
	 * Decides one field: receives the input's value and the default's value for the same field and
	 * returns what the copy's setter receives. For the timestamp's dynamic field with default "0",
	 * an input of "0" yields null in the remover and "0" in the populator.
	 */
	abstract String getNewValue(String oldValue, String defaultValue);
	
	/**
	 * Header and custom operations are handed on as their getters return them, with no default
	 * handling; only the template and case configurations are rebuilt. config and its case
	 * configuration must be non-null, since neither is checked before use.
	 */
	WMSCaseConfiguration handleDefaultValues(WMSCaseConfiguration config) {
		WMSCaseConfiguration configWithoutDefaults = new WMSCaseConfiguration();
		configWithoutDefaults.setHeader(config.getHeader());
		configWithoutDefaults.setCustomOperations(config.getCustomOperations());
		configWithoutDefaults.setTemplateConfiguration(handleDefaultValues(config.getTemplateConfiguration()));
		configWithoutDefaults.setCaseConfiguration(handleDefaultValues(config.getCaseConfiguration()));
		return configWithoutDefaults;
	}

	TemplateConfiguration handleDefaultValues(
			TemplateConfiguration templateConfiguration) {
		TemplateConfiguration templateConfigurationWithoutDefaults = new TemplateConfiguration();
		// A null configuration or one with no templates yields an empty TemplateConfiguration
		// rather than null, so the result of the top-level call always has one; the template array
		// itself must be non-null.
		if (templateConfiguration != null && templateConfiguration.getTemplate().length != 0) {
			for (Template template : templateConfiguration.getTemplate()) {
				Template templateWithoutDefaults = handleDefaultValues(template);
				templateConfigurationWithoutDefaults.addTemplate(templateWithoutDefaults);
			}
		}
		return templateConfigurationWithoutDefaults;
	}

	/**
	 * Id and name pass through untouched, and a blank description is not set on the copy at all.
	 */
	Template handleDefaultValues(Template template) {
		Template templateWithoutDefaults = new Template();
		templateWithoutDefaults.setId(template.getId());
		templateWithoutDefaults.setName(template.getName());
		if (!StringUtil.isBlank(template.getDescription())) {
			templateWithoutDefaults.setDescription(template.getDescription());
		}
		templateWithoutDefaults.setCaseMethods(handleDefaultValues(template.getCaseMethods()));
		templateWithoutDefaults.setCaseTimestampList(handleDefaultValues(template.getCaseTimestampList()));
		return templateWithoutDefaults;
	}

	/**
	 * Each case type keeps its id and has its methods, timestamps and template connection rebuilt
	 * by the overloads below; the case type array is iterated without a null check.
	 */
	CaseConfiguration handleDefaultValues(CaseConfiguration caseConfiguration) {
		CaseConfiguration caseConfigurationWithoutDefaults = new CaseConfiguration();
		for (CaseType caseType : caseConfiguration.getCaseType()) {
			CaseType caseTypeWithoutDefaults = new CaseType();
			caseConfigurationWithoutDefaults.addCaseType(caseTypeWithoutDefaults);
			caseTypeWithoutDefaults.setId(caseType.getId());
			caseTypeWithoutDefaults.setCaseMethods(handleDefaultValues(caseType.getCaseMethods()));
			caseTypeWithoutDefaults.setCaseTimestampList(handleDefaultValues(caseType.getCaseTimestampList()));
			caseTypeWithoutDefaults.setTemplateConnection(handleDefaultValues(caseType.getTemplateConnection()));
		}
		return caseConfigurationWithoutDefaults;
	}

	/**
	 * Returns null for a null connection or one with zero templates, so an empty connection is
	 * dropped from the case type instead of being kept empty; each template goes through the
	 * Template overload.
	 */
	TemplateConnection handleDefaultValues(TemplateConnection templateConnection) {
		TemplateConnection templateConnectionWithoutDefaults = null; 
		if (templateConnection != null && templateConnection.getTemplate().length != 0) {
			templateConnectionWithoutDefaults = new TemplateConnection();
			for (Template template : templateConnection.getTemplate()) {
				templateConnectionWithoutDefaults.addTemplate(handleDefaultValues(template));
			}
		}
		return templateConnectionWithoutDefaults;
	}

	/**
	 * Only a null input yields null: a CaseMethods whose event operation list is null still comes
	 * back as a CaseMethods object, just with no list.
	 */
	CaseMethods handleDefaultValues(CaseMethods caseMethods) {
		CaseMethods caseMethodsWithoutDefaults = null;
		if (caseMethods != null) {
			caseMethodsWithoutDefaults = new CaseMethods();
			caseMethodsWithoutDefaults
					.setCaseEventOperationList(handleDefaultValues(caseMethods
							.getCaseEventOperationList()));
		}
		return caseMethodsWithoutDefaults;
	}

	/**
	 * A null list or a null timestamp array yields null.
	 */
	CaseTimestampList handleDefaultValues(CaseTimestampList caseTimestampList) {
		CaseTimestampList caseTimestampListWithoutDefaults = null;
		if (caseTimestampList != null && caseTimestampList.getCaseTimestamp() != null) {
			caseTimestampListWithoutDefaults = new CaseTimestampList();
			for (CaseTimestamp caseTimestamp : caseTimestampList.getCaseTimestamp()) {
				// The private overload rebuilds only the plain fields, so the timestamp's event
				// operation list is rebuilt and attached here after the copy has been added.
				CaseTimestamp caseTimestampWithoutDefaults = handleDefaultValues(caseTimestamp);
				caseTimestampListWithoutDefaults.addCaseTimestamp(caseTimestampWithoutDefaults);
				caseTimestampWithoutDefaults
						.setCaseEventOperationList(handleDefaultValues(caseTimestamp
								.getCaseEventOperationList()));
			}
		}
		return caseTimestampListWithoutDefaults;
	}

	/**
	 * Passes each of the 21 fields below through getNewValue; only these reach the copy. Example
	 * with the remover: enableGUI "1" matches the default and becomes null, while hidden "1"
	 * differs from the default "0" and is kept.
	 */
	private CaseTimestamp handleDefaultValues(CaseTimestamp caseTimestamp) {
		CaseTimestamp caseTimestampCopy = new CaseTimestamp();
		caseTimestampCopy.setComment(getNewValue(caseTimestamp.getComment(), DEFAULT_CASE_TIMESTAMP.getComment()));
		caseTimestampCopy.setControlNull(getNewValue(caseTimestamp.getControlNull(), DEFAULT_CASE_TIMESTAMP.getControlNull()));
		caseTimestampCopy.setDependentTimestamp(getNewValue(caseTimestamp.getDependentTimestamp(), DEFAULT_CASE_TIMESTAMP.getDependentTimestamp()));
		caseTimestampCopy.setDynamic(getNewValue(caseTimestamp.getDynamic(), DEFAULT_CASE_TIMESTAMP.getDynamic()));
		caseTimestampCopy.setDynamicCreate(getNewValue(caseTimestamp.getDynamicCreate(), DEFAULT_CASE_TIMESTAMP.getDynamicCreate()));
		caseTimestampCopy.setEnableBusinessLogic(getNewValue(caseTimestamp.getEnableBusinessLogic(), DEFAULT_CASE_TIMESTAMP.getEnableBusinessLogic()));
		caseTimestampCopy.setEnableChangesAfterClosed(getNewValue(caseTimestamp.getEnableChangesAfterClosed(), DEFAULT_CASE_TIMESTAMP.getEnableChangesAfterClosed()));
		caseTimestampCopy.setEnableClear(getNewValue(caseTimestamp.getEnableClear(), DEFAULT_CASE_TIMESTAMP.getEnableClear()));
		caseTimestampCopy.setEnableGUI(getNewValue(caseTimestamp.getEnableGUI(), DEFAULT_CASE_TIMESTAMP.getEnableGUI()));
		caseTimestampCopy.setEnableSignatureChange(getNewValue(caseTimestamp.getEnableSignatureChange(), DEFAULT_CASE_TIMESTAMP.getEnableSignatureChange()));
		caseTimestampCopy.setHidden(getNewValue(caseTimestamp.getHidden(), DEFAULT_CASE_TIMESTAMP.getHidden()));
		caseTimestampCopy.setLastTimestamp(getNewValue(caseTimestamp.getLastTimestamp(), DEFAULT_CASE_TIMESTAMP.getLastTimestamp()));
		caseTimestampCopy.setProhibitedDependentTimestamp(getNewValue(caseTimestamp.getProhibitedDependentTimestamp(), DEFAULT_CASE_TIMESTAMP.getProhibitedDependentTimestamp()));
		caseTimestampCopy.setReadOnly(getNewValue(caseTimestamp.getReadOnly(), DEFAULT_CASE_TIMESTAMP.getReadOnly()));
		caseTimestampCopy.setRunOperationsInNewTx(getNewValue(caseTimestamp.getRunOperationsInNewTx(), DEFAULT_CASE_TIMESTAMP.getRunOperationsInNewTx()));
		caseTimestampCopy.setSortOrder(getNewValue(caseTimestamp.getSortOrder(), DEFAULT_CASE_TIMESTAMP.getSortOrder()));
		caseTimestampCopy.setStatus(getNewValue(caseTimestamp.getStatus(), DEFAULT_CASE_TIMESTAMP.getStatus()));
		caseTimestampCopy.setTimestampChange(getNewValue(caseTimestamp.getTimestampChange(), DEFAULT_CASE_TIMESTAMP.getTimestampChange()));
		caseTimestampCopy.setTimestampGroupId(getNewValue(caseTimestamp.getTimestampGroupId(), DEFAULT_CASE_TIMESTAMP.getTimestampGroupId()));
		caseTimestampCopy.setUpdateTimestampInNewTx(getNewValue(caseTimestamp.getUpdateTimestampInNewTx(), DEFAULT_CASE_TIMESTAMP.getUpdateTimestampInNewTx()));
		caseTimestampCopy.setTimestampId(getNewValue(caseTimestamp.getTimestampId(), DEFAULT_CASE_TIMESTAMP.getTimestampId()));
		return caseTimestampCopy;
	}

	/**
	 * A null list or null operation array yields null; otherwise every operation is rebuilt and
	 * added in iteration order.
	 */
	CaseEventOperationList handleDefaultValues(
			CaseEventOperationList caseEventOperationList) {
		CaseEventOperationList caseEventOperationListWithoutDefaults = null;
		if (caseEventOperationList != null && caseEventOperationList.getCaseEventOperation() != null) {
			caseEventOperationListWithoutDefaults = new CaseEventOperationList();
			for (CaseEventOperation caseEventOperation : caseEventOperationList
					.getCaseEventOperation()) {
				caseEventOperationListWithoutDefaults
						.addCaseEventOperation(handleDefaultValues(caseEventOperation));
			}
		}
		return caseEventOperationListWithoutDefaults;
	}

	CaseEventOperation handleDefaultValues(
			CaseEventOperation caseEventOperation) {
		CaseEventOperation caseEventOperationCopy = new CaseEventOperation();
		// An id of 0 is not copied, so the copy keeps the id its constructor gives; every other
		// field is compared against the default operation, including the event name set in the
		// handler's static block.
		if (caseEventOperation.getId() != 0) {
			caseEventOperationCopy.setId(caseEventOperation.getId());
		}
		caseEventOperationCopy.setEventName(getNewValue(caseEventOperation.getEventName(), DEFAULT_CASE_EVENT_OPERATION.getEventName()));
		caseEventOperationCopy.setErrorCode(getNewValue(caseEventOperation.getErrorCode(), DEFAULT_CASE_EVENT_OPERATION.getErrorCode()));
		caseEventOperationCopy.setComment(getNewValue(caseEventOperation.getComment(), DEFAULT_CASE_EVENT_OPERATION.getComment()));
		caseEventOperationCopy.setErrorHandler(getNewValue(caseEventOperation.getErrorHandler(), DEFAULT_CASE_EVENT_OPERATION.getErrorHandler()));
		caseEventOperationCopy.setExecutionOrder(getNewValue(caseEventOperation.getExecutionOrder(), DEFAULT_CASE_EVENT_OPERATION.getExecutionOrder()));
		caseEventOperationCopy.setFailOnError(getNewValue(caseEventOperation.getFailOnError(), DEFAULT_CASE_EVENT_OPERATION.getFailOnError()));
		caseEventOperationCopy.setParameters(getNewValue(caseEventOperation.getParameters(), DEFAULT_CASE_EVENT_OPERATION.getParameters()));
		caseEventOperationCopy.setStatus(getNewValue(caseEventOperation.getStatus(), DEFAULT_CASE_EVENT_OPERATION.getStatus()));
		caseEventOperationCopy.setOperationId(getNewValue(caseEventOperation.getOperationId(), DEFAULT_CASE_EVENT_OPERATION.getOperationId()));
		return caseEventOperationCopy;
	}
	
}

package com.lannezo.casehandling.operation;

import java.io.Serializable;
import java.util.Map;

/**
 * How a case operation is configured: which class implements it, on which event of which case
 * type it runs, in what order, and with which parameters.
 *
 * The implementation is a class name, optionally preceded by a prefix and ':' (only the text
 * after the first ':' is the class name). The parameters are KEY=value pairs separated by ':',
 * e.g. "TIMESTAMP_ID=208:ORDER_AFTER_TIMESTAMP_ID=501"; several runs of one operation are
 * configured as parameter sets separated by ';', each run getting its own sub run order.
 */
public class CaseOperationInfo implements Serializable, Cloneable {

    /**
     * All fields keep Java defaults until set: null ids and maps, order 0.0 and every flag false.
     */
    protected String caseOperationId;
    protected String caseTypeId;
    protected String implementation;
    protected String parameters;
    protected String runOnEvent;
    protected int runOrder;
    protected int subRunOrder;
    protected boolean failOnError;
    protected boolean errorHandler;
    protected boolean validation;
    protected Map localizedNames;
    protected Map localizedDescriptions;
    protected Map localizedErrorMessages;

    /**
     * Used when an operation is created by class name. Every field is then filled by its setter.
     */
    public CaseOperationInfo() {
    }

    /**
     * An operation info with only the given parameters, for running an operation directly.
     */
    public CaseOperationInfo(String parameters) {
        // Everything else keeps its default: no id, no event, run order 0.0, and all flags false.
        this.parameters = parameters;
    }

    public String getCaseOperationId() {
        return caseOperationId;
    }

    public void setCaseOperationId(String caseOperationId) {
        this.caseOperationId = caseOperationId;
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getImplementation() {
        return implementation;
    }

    public void setImplementation(String implementation) {
        this.implementation = implementation;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    /**
     * The event the operation runs on, e.g. "TSS:25" when timestamp 25 is set, "TSC:25" when it
     * is cleared, or "MTD:" and a method name.
     */
    public String getRunOnEvent() {
        return runOnEvent;
    }

    public void setRunOnEvent(String runOnEvent) {
        this.runOnEvent = runOnEvent;
    }

    public int getRunOrder() {
        return runOrder;
    }

    public void setRunOrder(int runOrder) {
        this.runOrder = runOrder;
    }

    public int getSubRunOrder() {
        return subRunOrder;
    }

    public void setSubRunOrder(int subRunOrder) {
        this.subRunOrder = subRunOrder;
    }

    /**
     * Whether an error in the operation stops the case handling; otherwise it is only logged.
     */
    public boolean isFailOnError() {
        return failOnError;
    }

    public void setFailOnError(boolean failOnError) {
        this.failOnError = failOnError;
    }

    /**
     * Whether the operation handles errors of the timestamp it is configured on, rather than
     * running when it is set.
     */
    public boolean isErrorHandler() {
        return errorHandler;
    }

    public void setErrorHandler(boolean errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Whether the operation only validates the case.
     */
    public boolean isValidation() {
        return validation;
    }

    public void setValidation(boolean validation) {
        this.validation = validation;
    }

    public Map getLocalizedNames() {
        return localizedNames;
    }

    public void setLocalizedNames(Map localizedNames) {
        this.localizedNames = localizedNames;
    }

    public Map getLocalizedDescriptions() {
        return localizedDescriptions;
    }

    public void setLocalizedDescriptions(Map localizedDescriptions) {
        this.localizedDescriptions = localizedDescriptions;
    }

    public Map getLocalizedErrorMessages() {
        return localizedErrorMessages;
    }

    public void setLocalizedErrorMessages(Map localizedErrorMessages) {
        this.localizedErrorMessages = localizedErrorMessages;
    }

    /**
     * A shallow copy, so one configured operation can be run with several parameter sets.
     */
    public Object clone() {
        // Cloneable is implemented, so super.clone never throws here and the InternalError is
        // unreachable. The localized maps are shared by the copies, so a change to one map shows
        // in every copy.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public String toString() {
        // Orders print as run order, a dot and sub run order, e.g. "order: 3.2" for run order 3,
        // sub run order 2.
        return "CaseOperationInfo{id: " + caseOperationId + ", caseType: " + caseTypeId + ", event: " + runOnEvent
                + ", order: " + runOrder + "." + subRunOrder + ", impl: " + implementation
                + ", params: " + parameters + "}";
    }
}

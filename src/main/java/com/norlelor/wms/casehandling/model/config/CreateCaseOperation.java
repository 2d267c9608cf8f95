package com.norlelor.wms.casehandling.model.config;

/**
 * An operation that runs when an errand is created (for example a validation).
 */
public interface CreateCaseOperation extends CaseOperation {



}

/*
 * Declares a WorkOrder subtype that adds no fields or behaviour.
 */
package com.norlelor.wms.core.model.casehandling.workorder;

public class WorkOrderReport extends WorkOrder{}

/*
 * Maps a case's current status, not the proposed one, to a new handler instance, with one table
 * for ordinary cases and one for work orders. Each call builds a fresh handler, so the status and
 * the timestamp list a handler collects are never shared between calls. Status and type ids are
 * parsed with Integer.parseInt, so a null or non-numeric id throws NumberFormatException. A status
 * without a dedicated handler falls back to BaseCaseStatusHandler, which sets the proposed status,
 * or keeps the current one when 0 is proposed.
 */
package com.norlelor.wms.core.service.handling.status.impl;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.cases.CaseStatusAlterationHandler;
import com.norlelor.wms.core.service.handling.status.impl.cases.CaseStatusBlockedHandler;
import com.norlelor.wms.core.service.handling.status.impl.cases.CaseStatusDelayedHandler;
import com.norlelor.wms.core.service.handling.status.impl.cases.CaseStatusDeviationHandler;
import com.norlelor.wms.core.service.handling.status.impl.cases.CaseStatusInvestigationHandler;
import com.norlelor.wms.core.service.handling.status.impl.workorder.StatusAlterationHandler;
import com.norlelor.wms.core.service.handling.status.impl.workorder.StatusApprovedHandler;
import com.norlelor.wms.core.service.handling.status.impl.workorder.StatusCancelledHandler;
import com.norlelor.wms.core.service.handling.status.impl.workorder.StatusClosedHandler;
import com.norlelor.wms.core.service.handling.status.impl.workorder.StatusDelayedHandler;
import com.norlelor.wms.core.service.handling.status.impl.workorder.StatusDeviationHandler;
import com.norlelor.wms.core.service.handling.status.impl.workorder.StatusExecutedHandler;
import com.norlelor.wms.core.service.handling.status.impl.workorder.StatusForwardedHandler;
import com.norlelor.wms.core.service.handling.status.impl.workorder.StatusNewHandler;
import com.norlelor.wms.core.service.handling.status.impl.workorder.StatusOnHoldHandler;
import com.norlelor.wms.core.service.handling.status.impl.workorder.StatusOngoingHandler;
import com.norlelor.wms.core.service.handling.status.impl.workorder.StatusOpenHandler;
import com.norlelor.wms.core.service.handling.status.impl.workorder.StatusPlanningHandler;
import com.norlelor.wms.core.service.handling.status.impl.workorder.StatusPreparationHandler;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.properties.WMSConfig;

import se.melritix.kss.ejb.util.WorkOrderUtils;

public class CaseStatusHandlerFactoryImpl extends CaseStatusHandlerFactory
{

    @Override
	protected CaseStatusHandler getCaseStatusHandler(final BaseCaseData caseData) {
        // The branches are tried in order, and the status string is parsed again for each
        // comparison. A case matching the DEVIATION id fails four tests before the fifth one
        // returns.
        if (CaseStatus.BLOCKED.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new CaseStatusBlockedHandler();
        } else if (CaseStatus.INVESTIGATION.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new CaseStatusInvestigationHandler();
        } else if (CaseStatus.DELAYED.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new CaseStatusDelayedHandler();
        } else if (CaseStatus.ALTERATION.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new CaseStatusAlterationHandler();
        } else if (CaseStatus.DEVIATION.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new CaseStatusDeviationHandler();
        } else {
            // Any current status outside these five gets the base handler. It only checks that the
            // resulting status is a known CaseStatus.
            return new BaseCaseStatusHandler();
        }
    }

    @Override
	protected CaseStatusHandler getWOStatusHandler(final BaseCaseData caseData) {
        // The non-performer test on the case type id runs before any status comparison. Such work
        // orders therefore get the base handler whatever their current status is.
        if (WorkOrderUtils.isWorkorderNonPerformer(Integer.parseInt(caseData.getCaseTypeId()))) {
            return new BaseCaseStatusHandler();
        } else if (CaseStatus.NEW.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new StatusNewHandler();
        } else if (CaseStatus.ONGOING.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new StatusOngoingHandler();
        } else if (CaseStatus.CLOSED.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new StatusClosedHandler();
        } else if (CaseStatus.CANCELLED.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new StatusCancelledHandler();
        } else if (CaseStatus.FORWARDED.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new StatusForwardedHandler();
        } else if (CaseStatus.ON_HOLD.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new StatusOnHoldHandler();
        } else if (CaseStatus.OPEN.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new StatusOpenHandler();
        } else if (CaseStatus.PLANNING.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            // The server configuration chooses between two planning handlers with the same simple
            // name. With internal resources, the imported workorder handler is used; otherwise the
            // handler from the sub-package is used, written with its full name to avoid the clash.
            if (WMSConfig.getServerProperty().getUseInternalResources()) {
            return new StatusPlanningHandler();
            }
            return new com.norlelor.wms.core.service.handling.status.impl.workorder.hafslund.StatusPlanningHandler();
        } else if (CaseStatus.ALTERATION.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new StatusAlterationHandler();
        } else if (CaseStatus.PREPARATION.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new StatusPreparationHandler();
        } else if (CaseStatus.DELAYED.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new StatusDelayedHandler();
        } else if (CaseStatus.DEVIATION.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new StatusDeviationHandler();
        } else if (CaseStatus.EXECUTED.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new StatusExecutedHandler();
        } else if (CaseStatus.APPROVED.getStatusId() == Integer.parseInt(caseData.getStatusId())) {
            return new StatusApprovedHandler();
        } else {
            // Statuses that match none of the branches above use the base handler.
            return new BaseCaseStatusHandler();
        }
    }
}

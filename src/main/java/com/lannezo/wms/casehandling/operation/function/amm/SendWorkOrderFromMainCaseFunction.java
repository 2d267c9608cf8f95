/*
 * Sends work orders for the cases linked to a main case by relations created on the timestamp that
 * started the operation. process walks the main case's relations, loads each matching related case
 * in full and hands it to sendWorkOrder. sendWorkOrder decides from the main case's type and
 * status and the work-order case's type whether to send at all. A work order that is sent first
 * gets its status recalculated by a status handler and stored, then goes to the performer
 * integration service. ApplicationExceptions pass through unchanged; any other exception,
 * including one from a non-numeric main case type id, is wrapped in a ClientException.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.CaseStatusHandlerFactory;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.performer.cache.PerformerUnitGroupCacheLoader;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;

import java.io.Serializable;

@SuppressWarnings("serial")
public class SendWorkOrderFromMainCaseFunction extends WMSBaseCaseFunction
  implements CaseFunction, Serializable
{
  public SendWorkOrderFromMainCaseFunction()
  {
  }

  public SendWorkOrderFromMainCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
  {
    super(caseServiceHandler, coInfo);
  }

  public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
  {
    try {
      // Each relation whose creating timestamp equals the parent case timestamp of the initiating
      // timestamp yields one work order; with none matching nothing is sent, and with several each
      // is sent in turn.
      for (CaseTimestampRelationData ctrd : caseData.getRelations()) {
        if (ctrd.getCreatedOnCaseTimestamp().equals(initiatedByTimestamp.getParentCaseTimestampId())) {
          // getCaseId2 is the related work-order case; it is loaded with all its data, with the
          // main case passed along to getCaseDataAll.
          BaseCaseData woCase = getCaseDataAll(ctrd.getCaseId2(), caseData);
          sendWorkOrder(caseData, woCase, initiatedByTimestamp);
        }
      }
    } catch (ApplicationException e) {
        throw e;
    } catch (Exception e) {
        throw new ClientException("Failed to send work order. ", "", "", "", e);
    }
  }

  private void sendWorkOrder(BaseCaseData caseData, BaseCaseData woCase, TimestampData initiatedByTimestamp) throws ApplicationException, NotValidDateException {
    // Sending goes ahead when any one of three holds: the main case type is in the isUpdateToAMM
    // set, the work-order case has type 235, or the main case status is neither 3 nor 4, compared
    // ignoring case. For example, a main case of type 100 with status 3 and a work order of type
    // 152 is skipped without error.
    if ((isUpdateToAMM(caseData)) || (String.valueOf(235).equals(woCase.getCaseTypeId())) || 
      ((!caseData.getStatusId().equalsIgnoreCase("3")) && (!caseData.getStatusId().equalsIgnoreCase("4")))) {
      // The performer unit group is read from the cache, keyed by the work-order case's performer
      // unit id; a null result skips the case-date check.
      PerformerUnitGroupData pugData = (PerformerUnitGroupData)Cache.getInstance().getCachedItem(PerformerUnitGroupCacheLoader.class, woCase.getPerformerUnitId());

      if ((pugData != null) && ("AMM".equals(pugData.getName()))) {
        // Only work orders for the group named AMM require the main case to have a non-empty case
        // date; without one the send stops here with a ParameterException, before any status is
        // changed.
        if ((caseData.getCaseDate() == null) || (caseData.getCaseDate().equals(""))) {
          throw new ParameterException("Ärendedatum måste anges för att arbetsorden skall kunna skickas.");
        }
      }
      // The status update runs before the case date-time change and the send, so the integration
      // service receives the work-order case with its new status already set.
      updateWorkOrderStatus(caseData, woCase, initiatedByTimestamp);

      // For work-order type 152 the main case's date-time is set to now; this happens after the
      // case-date check above, so it cannot satisfy that check.
      if (String.valueOf(152).equals(woCase.getCaseTypeId())) {
        caseData.setCaseDateTime(DateUtil.getNow());
      }

      getPerformerIntegrationService().sendWorkorder(woCase);
    }
  }

  /**
   * Asks the status handler for the work-order case to compute its status change against the main
   * case and copies the resulting int status onto the work-order case as a string. It then either
   * sets each timestamp the handler asks for or, when it asks for none, writes the status straight
   * to the STATUS_ID field.
   */
  private void updateWorkOrderStatus(BaseCaseData caseData, BaseCaseData woCase, TimestampData initiatedByTimestamp)
    throws ApplicationException
  {
    CaseStatusHandler handler = CaseStatusHandlerFactory.getInstance().getStatusHandler(woCase)
      .handleStatusChange(woCase, caseData, 0, initiatedByTimestamp);
    String newStatus = String.valueOf(handler.getStatus());
    woCase.setStatus(newStatus);
    if (!handler.getTimestampsToSet().isEmpty()) {
      for (BaseTimestampData ts : handler.getTimestampsToSet()) {
        getCaseService().setTimestamp(woCase, ts);
      }
    } else
      getCaseService().updateCaseFieldInDB(woCase, "STATUS_ID", newStatus);
  }

  /**
   * True only for the nine listed main case type ids. The id is parsed as an int, so a non-numeric
   * or null id throws NumberFormatException instead of returning false.
   */
  private boolean isUpdateToAMM(BaseCaseData caseData)
  {
    int caseTypeid = Integer.valueOf(caseData.getCaseTypeId()).intValue();
    return (175 == caseTypeid) || (176 == caseTypeid) || (177 == caseTypeid) || 
      (183 == caseTypeid) || (184 == caseTypeid) || 
      (190 == caseTypeid) || (191 == caseTypeid) || 
      (237 == caseTypeid) || (182 == caseTypeid);
  }
}

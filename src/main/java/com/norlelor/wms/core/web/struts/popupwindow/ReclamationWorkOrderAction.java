/*
 * Struts popup action that links work orders to a reclamation case through type 101 timestamps,
 * whose comment holds the work order case id. showPopup reads those timestamps back and maps each
 * valid work order id to its case type name for the popup. save records a chosen work order by
 * filling the latest type 101 timestamp with that id and the work order's performer unit. During
 * that step it temporarily swaps the reclamation's case info for the user's comment. Both methods
 * forward to "reclamationWorkOrderPopup".
 */
package com.norlelor.wms.core.web.struts.popupwindow;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Creating work order from reclamation
 */
public class ReclamationWorkOrderAction extends FocusBaseAction {
    
    public ActionForward showPopup(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, ApplicationException {
        try {
            String reclamationCaseId = request.getParameter("caseId");
            CaseHandlingServiceDelegate caseDelegate =(CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
            // case type names for the list box
            HashMap caseTypeMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_LIST_ALL");
            Map<String, String> workOrdersMap = new HashMap<String, String>();
            BaseCaseData caseData = ((BaseCaseData)caseDelegate.getCaseDataAll(reclamationCaseId));
            List<TimestampData> tsList = caseData.getTimestampList().getTimestampsById("101"); // reclamation work order creation
            for (TimestampData timestampData : tsList) {
                String workOrderId = timestampData.getComment().trim();
                try {
                    // The parsed value is discarded, so this is only a format check. A comment
                    // such as "n/a" throws here, and the inner catch skips it, as it also does for
                    // ids whose case cannot be loaded.
                    Long.valueOf(workOrderId);
                    BaseCaseData woCaseData = (BaseCaseData)caseDelegate.getCaseDataAll(workOrderId);
                    // A case type id missing from the cache gives an empty name instead of
                    // failing.
                    String woCaseName = caseTypeMap.get(woCaseData.getCaseTypeId()) != null ? ((ListBoxBeanData)caseTypeMap.get(woCaseData.getCaseTypeId())).getName() : "";
                    // Because a HashMap is used, a work order id that appears in several
                    // timestamps produces a single entry, and the iteration order is not
                    // preserved.
                    workOrdersMap.put(workOrderId, woCaseName);
                } catch (Exception e) {
                    // not proper work order id
                }
            }
            request.setAttribute("workOrdersMap", workOrdersMap);
            request.setAttribute("reclamationCaseId", reclamationCaseId);
        } catch (Exception e) {
            throw new LogicException("Cannot load case data");
        }
        return mapping.findForward("reclamationWorkOrderPopup");
    }
    
    public ActionForward save(ActionMapping mapping,  ActionForm form,  HttpServletRequest request,  HttpServletResponse response) throws IOException, ServletException, ApplicationException {
        try {
            // reclamationCaseId comes back from the form and was exposed earlier as a request
            // attribute by showPopup.
            String woCaseId = request.getParameter("woCaseId");
            String comment = request.getParameter("comment");
            String reclamationCaseId = request.getParameter("reclamationCaseId");
            
            CaseHandlingServiceDelegate caseDelegate =(CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
            
            createWorkOrder(woCaseId, reclamationCaseId, comment, caseDelegate);
            
            request.setAttribute("created", "created");
        } catch(Exception e) {
            throw new LogicException("Cannot create work order");
        }
        return mapping.findForward("reclamationWorkOrderPopup");
    }

    /**
     * Loads both cases, fills the latest type 101 timestamp, stores it with the user's comment as
     * case info, and then restores and saves the previous case info.
     */
    private void createWorkOrder(String woCaseId, String reclamationCaseId, String comment, CaseHandlingServiceDelegate caseDelegate) throws ApplicationException {
        BaseCaseData reclamationCase = (BaseCaseData) caseDelegate.getCaseDataAll(reclamationCaseId);
        // keep old case info for reclamation
        String oldCaseInfo = reclamationCase.getCaseInfo();
        // get performer unit id
        BaseCaseData woCaseData = (BaseCaseData)caseDelegate.getCaseDataAll(woCaseId);
        String performerUnitId = woCaseData.getPerformerUnitId();
        // add timestamp
        BaseTimestampData woCreationTs = (BaseTimestampData) reclamationCase.getTimestampList().getLatestTimestampOfType("101");
        // The work order id stored here is what showPopup later parses out of the comment to list
        // the linked work orders.
        woCreationTs.setComment(woCaseId);
        woCreationTs.setPerformerUnitId(performerUnitId);
        // The comment is case info only for the setTimestamp call. Afterwards oldCaseInfo is put
        // back on the returned case and saved, so the case's stored info ends where it started.
        reclamationCase.setCaseInfo(comment);
        // setTimestamp returns the case, and the restore and save below act on that returned
        // object, not on the one loaded at the start.
        reclamationCase = (BaseCaseData) caseDelegate.setTimestamp(reclamationCase, woCreationTs);
        // Return previous case info
        reclamationCase.setCaseInfo(oldCaseInfo);
        caseDelegate.updateOrCreateCaseAndCaseInfo(reclamationCase);
    }

}

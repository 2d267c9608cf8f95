/*
 * Struts popup action for entering a missing value as a timestamp comment. showPopup passes the
 * incoming request parameters through to the "missingFieldPopup" view, which posts them back to
 * save. save then writes the value in one of two ways: as the comment of a single timestamp on the
 * case being edited, or, when cancelling, as the comment of type 467 timestamps belonging to
 * qualifying work orders of the case and its sub cases. Both methods forward to the same popup,
 * and the "save" attribute tells the view that saving succeeded.
 */
package com.norlelor.wms.core.web.struts.popupwindow;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.ejb.util.WorkOrderUtils;

public class MissingFieldAction extends FocusBaseAction {

	/**
	 * Copies the six parameters unchanged into request attributes, so the popup view can render
	 * them and send them back to save.
	 */
	public ActionForward showPopup(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		request.setAttribute("timestampId", request.getParameter("timestampId"));
		request.setAttribute("caseId", request.getParameter("caseId"));
		request.setAttribute("errorMessage", request.getParameter("errorMessage"));
		request.setAttribute("caseTimestampId", request.getParameter("caseTimestampId"));
		request.setAttribute("cancelCase", request.getParameter("cancelCase"));
		request.setAttribute("cancelMainCase", request.getParameter("cancelMainCase"));
		return mapping.findForward("missingFieldPopup");
	}

	/**
	 * Each matching work order causes one updateTimestamp call. The call is made against caseData,
	 * which owns the timestamp list, not against the work order itself. As a result, every
	 * matching timestamp gets the same comment.
	 */
	private void setTimestampCommentOnWorkOrders(BaseCaseData caseData, String comment, CaseHandlingServiceDelegate caseDelegate) throws ApplicationException {
		/*find all case's work orders*/
		Collection<BaseCaseData> woList = caseData.getWorkorderList();
		for (BaseCaseData wo : woList) {
			/*only work orders whose performer has delivery method 5 or 6*/
			if (WorkOrderUtils.checkPerformerDeliveryMethod(wo, "5") || 
				WorkOrderUtils.checkPerformerDeliveryMethod(wo, "6")) {
				/* set the comment on the latest type 467 timestamp
				 * belonging to the timestamp that created the work order*/
				String createdTsId = wo.getCreatedOnCaseTimestamp();
				TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfTypeAndParent("467", createdTsId);
				tsData.setComment(comment);
				caseDelegate.updateTimestamp(caseData, tsData);
			}
		}
	}
	
	public ActionForward save(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException, ApplicationException {
		String timestampId = request.getParameter("timestampId");
		String caseTimestampId = request.getParameter("caseTimestampId");
		String caseId = request.getParameter("caseId");
		String missingValue = request.getParameter("missingValue");
		request.setAttribute("timestampId", timestampId);
		request.setAttribute("caseId", caseId);
		request.setAttribute("missingValue", missingValue);
		request.setAttribute("errorMessage", request.getParameter("errorMessage"));

		try {
			CaseHandlingServiceDelegate caseDelegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
			// Only the exact string "true" enables a flag. A missing parameter or a value such as
			// "TRUE" counts as false.
			boolean cancelCase = "true".equals(request.getParameter("cancelCase"));
			boolean cancelMainCase = "true".equals(request.getParameter("cancelMainCase"));
			BaseCaseData caseData = (BaseCaseData) caseDelegate.getCaseDataAll(caseId);
			// The filter selects cases whose main case is this case and excludes case type group
			// 6. subCases therefore starts out as this case's own children.
			BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			filter.setMainCaseId(caseData.getCaseId());
			filter.setCaseTypeGroupIdNotIn(String.valueOf(6));
			Collection subCases = caseDelegate.searchCase(filter);
			if (cancelCase) {
				if (cancelMainCase){
					//find sub cases
					filter.setMainCaseId(caseData.getMainCaseId());
					subCases = caseDelegate.searchCase(filter);
				}
				else {
					// In this branch, the current case's work orders are commented first, followed
					// by those of its own sub cases in the loop below.
					setTimestampCommentOnWorkOrders(caseData, missingValue, caseDelegate);
				}
				
				if (!subCases.isEmpty()){
					for (Iterator iter = subCases.iterator(); iter.hasNext();){
						BaseSearchCaseData subErrand = (BaseSearchCaseData) iter.next();
						// Search results are BaseSearchCaseData, so each sub case is loaded in
						// full with getCaseDataAll before its work orders and timestamps are
						// walked.
						BaseCaseData subCaseData = (BaseCaseData) caseDelegate.getCaseDataAll(subErrand.getCaseId());
						setTimestampCommentOnWorkOrders(subCaseData, missingValue, caseDelegate);
					}
				}
			}
			else {
				/*It is not adding it is editing timestamp*/
				TimestampData timestampData = caseData.getLatestTimestamp(timestampId);
				// The default is the latest timestamp for timestampId. A non-blank caseTimestampId
				// overrides it with the first timestamp in the list whose case timestamp id
				// matches. If nothing matches, the default is kept.
				for (Iterator iter = caseData.getTimestampList().getList().iterator(); iter.hasNext();){
					TimestampData ts = (TimestampData) iter.next();
					if (!StringUtil.isBlank(caseTimestampId) && caseTimestampId.equals(ts.getCaseTimestampId())){
						timestampData = ts;
						break;
					}
				}
				timestampData.setComment(missingValue);
				caseDelegate.updateTimestamp(caseData, timestampData);
			}
			
			request.setAttribute("save", "save");
		} catch(Exception e) {
			// Any failure in the block is replaced by a LogicException with a fixed message, and
			// the original exception is not attached, so "save" is never set on error.
			throw new LogicException("Timestamp comment cannot be updated");
		}
		
		return mapping.findForward("missingFieldPopup");
	}

}

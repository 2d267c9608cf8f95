/*
 * Struts action behind a popup for case letters. showPopup picks one of two popup views from the
 * request's case type. addTimestamps maps each non-blank letter parameter to a timestamp type id,
 * loads the case, and schedules the matching open timestamps. It then reloads the case into the
 * "caseData" request attribute. Any exception in either path is stored under the JSP exception
 * attribute and forwarded to "globalErrorPage".
 */
package com.norlelor.wms.core.web.struts.popupwindow;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShowLetterTSPopupAction extends FocusBaseAction
{
	public ShowLetterTSPopupAction()
	{
	}

	/**
	 * The forward depends only on caseTypeId: a type matching 463 goes to the enforcement view,
	 * and any other value goes to the customer-search view.
	 */
	public ActionForward showPopup(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException
	{
		String caseTypeId = null;
		String caseId = null;

		try
		{

			caseId = request.getParameter("caseId");
			caseTypeId = request.getParameter("caseTypeId");

		} catch (Exception e)
		{
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
		if (CaseUtil.caseTypeEquals(463,
				caseTypeId))
		{
			return mapping.findForward("showLetterTSPopupEnforcement");
		} else
		{
			return mapping.findForward("showLetterTSPopupSearchCustomer");
		}
	}

	
	public ActionForward addTimestamps(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		
		try {
			
			String caseId = request.getParameter("caseId");
			// Ids are added in the order the parameters are checked below, so timestamps are
			// updated in that order.
			ArrayList<String> timestampTypeIdsToSchedule = new ArrayList<String>();
			
			// Only presence matters, not the value: letter_1=on and letter_3=on give ["923",
			// "927"].
			if (!StringUtil.isBlank(request.getParameter("letter_1"))) {
				timestampTypeIdsToSchedule.add("923");
			}

			if (!StringUtil.isBlank(request.getParameter("letter_2"))) {
				timestampTypeIdsToSchedule.add("925");
			}

			if (!StringUtil.isBlank(request.getParameter("letter_3"))) {
				timestampTypeIdsToSchedule.add("927");
			}

			if (!StringUtil.isBlank(request.getParameter("letter_4"))) {
				timestampTypeIdsToSchedule.add("929");
			}

			if (!StringUtil.isBlank(request.getParameter("letter_enforcement"))) {
				timestampTypeIdsToSchedule.add("281");
			}


			CaseHandlingServiceDelegate caseHandlingDelegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);
			// The case is loaded before scheduling so getLatestTimestamp sees the stored
			// timestamps.
			BaseCaseData caseData = (BaseCaseData) caseHandlingDelegate.getCaseDataAll(caseId);

			String user = request.getRemoteUser();
			// One Date is shared by every scheduled timestamp, so schedule dates and comment texts
			// agree.
			Date scheduleDate = new Date();
			scheduleTimestamps(timestampTypeIdsToSchedule, caseData, scheduleDate, user, caseHandlingDelegate);

			// The case is reloaded after the updates so the page shows the saved state.
			caseData = (ContractCase) caseHandlingDelegate.getCaseDataAll(caseId);
			request.setAttribute("caseData", caseData);

		} catch (Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("searchCustomer");
	}

	/**
	 * A type is skipped silently when it has no timestamp or its latest one already has a
	 * timestamp date. An ApplicationException from updateTimestamp ends the loop after earlier
	 * updates were already sent.
	 */
	private void scheduleTimestamps(ArrayList<String> timestampTypeIdsToSchedule,
			BaseCaseData caseData, 
			Date scheduleDate,
			String user,
			CaseHandlingServiceDelegate caseHandlingDelegate) throws ApplicationException {
		
		 BaseTimestampData ts;
			
		 for(String timestampTypeId : timestampTypeIdsToSchedule) {
			
			 if ((ts = (BaseTimestampData)caseData.getLatestTimestamp(timestampTypeId)) != null && ts.getTimestampDate() == null) {
		
	        	//schedule
	        	ts.setScheduleDate(scheduleDate);
	            //visible in todo list               
	        	ts.setHidden(false);
	        	// The text is wrapped in '#' and holds the translated "Scheduled by", the remote
	        	// user and the formatted date.
	        	ts.setComment("#"+ Lang.getText("Scheduled by") + 
	                			" " + user+ " to " + 
	                			DateUtil.formatDate(scheduleDate) + "#");
	        	caseHandlingDelegate.updateTimestamp(caseData, ts);
			}
		}					
	}

}

/*
 * Serves the reassign-performer popup and saves the chosen performer for work orders given as a
 * comma-separated "caseIds" parameter. showPopupReassignPerformer checks that the cases share one
 * performer unit, then looks up the performers for that unit, district and main case type, and
 * forwards to "reassignPerformer". updateWorkorderPerformerName writes the name to each case and
 * rewrites the signature on timestamp "2" when it is set. It also rewrites timestamp "107" on the
 * main case and records the previous signature as a comment on timestamp "947". Validation
 * failures stay on the popup view, and other exceptions go to "globalErrorPage".
 */
package com.norlelor.wms.core.web.struts.caseoverview;

import com.norlelor.wms.core.web.util.validation.ValidationData;
import com.lannezo.delegate.DelegateFactory;
import com.lannezo.exception.ValidationException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.delegate.CaseOverviewServiceDelegate;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

public class CaseOverviewAction extends FocusBaseAction {

	/**
	 * Validation failures are collected in validationErrors and thrown as a ValidationException,
	 * so the first failure ends the method and still forwards to "reassignPerformer", but without
	 * "performersInGroup".
	 */
	public ActionForward showPopupReassignPerformer(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		try {
			CaseHandlingServiceDelegate caseDelegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);
			PerformerServicesDelegate perfomerDelegate = (PerformerServicesDelegate) getDelegate(
					PerformerServicesDelegate.class, request, response);
			Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
			String caseIds = request.getParameter("caseIds");
			String performerUnitId = null;
			String mainCaseTypeId = null;
			String districtId = null;

			if (StringUtil.isBlank(caseIds)) {
				ValidationData validationData = new ValidationData("caseIds",
						null, Lang.getText("No selected WorkOrders"));
				validationErrors.add(validationData);
				throw new ValidationException(validationErrors);
			}

			// StringTokenizer skips empty tokens, so "12,,34" yields only "12" and "34"; tokens
			// are trimmed before lookup.
			StringTokenizer st = new StringTokenizer(caseIds, ",");
			while (st.hasMoreElements()) {
				String caseId = ((String) st.nextElement()).trim();
				BaseCaseData caseData = (BaseCaseData) caseDelegate
						.getSimpleCaseData(caseId);
				// A case with a blank performer unit is accepted alongside any other and does not
				// replace the performer unit found so far. Example: units A, blank, A pass.
				if (!StringUtil.isBlank(performerUnitId)
						&& !StringUtil
								.isBlank(caseData.getPerformerUnitId())
						&& !StringUtil.equals(caseData.getPerformerUnitId(),
								performerUnitId)) {
					caseIds = null;
					ValidationData validationData = new ValidationData(
							"performerUnitId",
							null,
							Lang.getText("Selected WorkOrders are not in the same PerformerUnit Group"));
					validationErrors.add(validationData);
					throw new ValidationException(validationErrors);
				}
				// Once any case has a non-blank unit, every later non-blank unit must equal it, so
				// this reassignment never changes an already-set value.
				if (!StringUtil.isBlank(caseData.getPerformerUnitId())) {
					performerUnitId = caseData.getPerformerUnitId();
				}

				// The first non-blank main case type and district win, and later cases are not
				// compared; for districts D1 then D2, D1 is used.
				if (StringUtil.isBlank(mainCaseTypeId)) {
					mainCaseTypeId = caseData.getMainCaseTypeId();
				}

				if (StringUtil.isBlank(districtId)) {
					districtId = caseData.getDistrictId();
				}
			}

			// performerUnitId is still null here if every selected case had a blank performer
			// unit.
			Collection<CompositePerformerVO> performersInGroup = perfomerDelegate
					.getPerformerGroupUsersForGroup(performerUnitId,
							districtId, mainCaseTypeId);
			if (performersInGroup.size() == 0) {
				ValidationData validationData = new ValidationData(
						"performersInGroup", null,
						Lang.getText("No performers for selected WorkOrders"));
				validationErrors.add(validationData);
				throw new ValidationException(validationErrors);
			}

			request.setAttribute("performersInGroup", performersInGroup);
			request.setAttribute("caseIds", caseIds);
		} catch (ValidationException e) {
			// The ValidationException itself is exposed to the view under "validationErrors".
			request.setAttribute("validationErrors", e);
		} catch (Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("reassignPerformer");
	}

	/**
	 * Writes performerName to every case in caseIds. If either parameter is blank, nothing is
	 * written, yet "performerNameSaved" is still set to "true".
	 */
	public ActionForward updateWorkorderPerformerName(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		try {
			CaseOverviewServiceDelegate delegate = (CaseOverviewServiceDelegate) DelegateFactory
					.getInstance().getDelegate(
							CaseOverviewServiceDelegate.class, request);
			String caseIds = request.getParameter("caseIds");
			String performerName = request.getParameter("performerName");

			if (!StringUtil.isBlank(caseIds)
					&& !StringUtil.isBlank(performerName)) {
				StringTokenizer st = new StringTokenizer(caseIds, ",");

				while (st.hasMoreElements()) {
					// Tokens are not trimmed here, so a token such as " 34" makes Long.parseLong
					// throw and the request goes to "globalErrorPage".
					String caseId = (String) st.nextElement();
					// Cases are handled one at a time, so an exception midway leaves the cases
					// before it already processed by these calls.
					delegate.updateWorkorderPerformerName(
							Long.parseLong(caseId), performerName);

					CaseHandlingServiceDelegate caseHandling = (CaseHandlingServiceDelegate) getDelegate(
							CaseHandlingServiceDelegate.class, request,
							response);
					// The work order is loaded with its timestamp list so that isTimestampSet and
					// getLatestTimestamp have data to inspect.
					BaseCaseData workOrder = getBaseCaseData(caseId,
							caseHandling);

					if (CaseUtil.isTimestampSet("2", workOrder)) {
						// The signature replaced on timestamp "2" is kept so that it can be
						// written into the "947" comment below.
						String previousPerformerName = updatePerformerNameOnTimestamp(
								workOrder, "2", performerName, caseHandling);
						BaseCaseData mainCase = getBaseCaseData(
								workOrder.getMainCaseId(), caseHandling);
						if (CaseUtil.isTimestampSet("107", mainCase)) {
							updatePerformerNameOnTimestamp(mainCase, "107",
									performerName, caseHandling);
						}
						resendWorkOrder(workOrder, caseHandling,
								previousPerformerName);
					}
				}
			}
		} catch (Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
		request.setAttribute("performerNameSaved", "true");
		return mapping.findForward("reassignPerformer");
	}

	/**
	 * Returns the signature that was replaced, or null when the case has no timestamp with that id
	 * or performerName is blank; setTimestamp is called only when a replacement happens.
	 */
	private String updatePerformerNameOnTimestamp(BaseCaseData caseData,
			String timestampId, String performerName,
			CaseHandlingServiceDelegate caseHandlingDelegate) throws Exception {

		String previousPerformerName = null;
		// Get the BaseTimestampData
		BaseTimestampData tsData = (BaseTimestampData) caseData
				.getLatestTimestamp(timestampId);

		if (tsData != null && !StringUtil.isBlank(performerName)) {
			previousPerformerName = tsData.getTimestampSignature();
			tsData.setTimestampSignature(performerName);
			caseHandlingDelegate.setTimestamp(caseData, tsData);
		}
		return previousPerformerName;
	}

	/**
	 * Adds a "Previous performer: {0}" comment, filled with currentPerformer, to the latest "947"
	 * timestamp; when there is none, nothing is saved.
	 */
	private void resendWorkOrder(BaseCaseData caseData,
			CaseHandlingServiceDelegate caseHandlingDelegate,
			String currentPerformer) throws Exception {

		BaseTimestampData tsReassignedPerformer = (BaseTimestampData) caseData
				.getLatestTimestamp("947");
		if (tsReassignedPerformer != null) {
			tsReassignedPerformer.setComment(Lang.getText(
					"Previous performer: {0}", new Object[] { currentPerformer }));
			caseHandlingDelegate.setTimestamp(caseData, tsReassignedPerformer);
		}
	}

	private BaseCaseData getBaseCaseData(String caseId,
			CaseHandlingServiceDelegate caseHandlingDelegate) throws Exception {
		// Starts from a filter that fetches nothing, then enables only the timestamp list, which
		// is all the callers read.
		FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
		filter.setGetTimestampList(true);
		BaseCaseData caseData = (BaseCaseData) caseHandlingDelegate
				.getCaseData(caseId, filter);
		return caseData;
	}

}

package com.norlelor.wms.core.web.struts.distheat.concase;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.casehandling.web.action.ConnectionCaseActionHandler;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * The struts dispatch actions for connection cases. Each method returns a forward name and stores
 * its results as request attributes.
 */
public class ConnectionCaseAction extends AbstractConnectionCaseAction {
	private static final BaseLogHandler log = BaseLogHandler
			.getInstance(ConnectionCaseAction.class);

	/**
	 * Action for updating and saving case information.
	 *
	 */
	public ActionForward saveCaseInfo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		MainConnectionCase ccData = null;
		try {
			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);
			
			// A missing caseTypeId becomes an empty string, and the factory picks the handler from
			// it.
			String caseTypeId = request.getParameter("caseTypeId") != null ? request
					.getParameter("caseTypeId") : "";
			
			// Create an action handler to handle the current case.
			CaseActionHandler handler = CaseActionHandlerFactory.getInstance()
					.getCaseActionHandler(caseTypeId);
			
			CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);
			
			//Populate the caseData
			ccData = (MainConnectionCase) handler.populateCaseData(ccData,
					request, response, form);
			//Update/insert the case in the database
			ccData = (MainConnectionCase) handling_delegate
					.updateOrCreateCase(ccData);

			// Hämtar alla dellärenden.
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			// Work orders and sub-cases are both requested, so the outer loop can see work orders
			// as well as sub-cases of the main case.
			filter.setGetWorkorders(true);
			filter.setGetSubCases(true);
			Collection subCases = delegate.getSubCases(ccData.getCaseId(),
					filter);
			/*
			 * Lägger till ärendeinformationen i de dellärenden och arbetsorder
			 * som är kopplade till huvudärendet. Bara arbetsordrarna sparas.
			 */
			Iterator subIt = subCases.iterator();
			while (subIt.hasNext()) {
				BaseCaseData subCase = (BaseCaseData) subIt.next();

				// Ärendetypsgrupp 6 uppdateras bara om statusen
				// inte är 3, 4 eller 2
				if (subCase.getCaseTypeGroupId().equals(
						String.valueOf(6))
						&& !subCase.getStatusId().equals("3")
						&& !subCase.getStatusId().equals("4")
						&& !subCase
								.getStatusId()
								.equals(
										"2")) {
					// This change to the sub-case exists only in memory. Nothing in this loop
					// saves the sub-case, so only the work orders below reach the database.
					subCase.setCaseInfo(subCase.getCaseInfo()
							+ "\r\n" + ccData.getCaseInfo());
				}
				// Hämtar dellärendenas kopplade arbetsorder.
				filter = new FocusGetCaseFilter();
				filter.setGetWorkorders(true);
				filter.setGetSubCases(false);
				Collection subWO = delegate.getSubCases(subCase.getCaseId(),
						filter);
				Iterator subWoIt = subWO.iterator();
				while (subWoIt.hasNext()) {
					BaseCaseData wo = (BaseCaseData) subWoIt.next();
					/*
					 * Ärendetypsgrupp 6 uppdateras bara om statusen
					 * inte är 3, 4 eller 2
					 */
					if (wo.getCaseTypeGroupId().equals(
							String
									.valueOf(6))
							&& !wo.getStatusId().equals("3")
							&& !wo.getStatusId().equals(
									"4")
							&& !wo.getStatusId().equals(
									"2")) {
						wo.setCaseInfo(wo.getCaseInfo()
								+ "\r\n" + ccData.getCaseInfo());
						// Felet sväljs, ska inte få slå igenom
						try {
							handling_delegate.updateOrCreateCase(wo);
						}
						catch (Exception e) {
							BaseLogHandler.log(this.getClass().getName(),
									"saveCaseInfo",
									"Info has not been populated into workorder id="
											+ wo.getCaseId(), e);
						}
					}
				}
			}
			request.setAttribute("ccData", ccData);
		}
		catch (ConstraintException appe) {
			request.setAttribute("ccData", ccData);
			request.setAttribute("exception", appe);
			return mapping.findForward("viewCaseInfo");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när ärendeinformation skulle sparas.",
					"Oväntat fel", this.getClass().getName()
							+ "saveCaseInfo()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		// Success and ConstraintException both return to viewCaseInfo. On success, ccData is the
		// case as returned by updateOrCreateCase.
		return mapping.findForward("viewCaseInfo");
	}

	/**
	 * Action for saving case timestamps
	 *
	 */
	public ActionForward saveTimestamp(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		Vector timestamp_vec = null;
		HashMap timestamp_map = null;
		TimeStampVO tsvo = null;
		TimeStampBeanData tsdata = null;
		TimeStampBeanData tsdataTmp = null;
		String vecsize = null;
		String parentCaseId = null;
		String caseTypeId = null;
		String districtId = null;
		String performerUnitId = null;
		BaseCaseData caseData = null;
		BaseCaseData caseDataOld = null;
		try {
			// Create an action handler to handle the current case.
			ConnectionCaseActionHandler handler = (ConnectionCaseActionHandler) CaseActionHandlerFactory
					.getInstance().getCaseActionHandler(
							request.getParameter("caseTypeId"));
			
			caseDataOld = (BaseCaseData) handler.getCase(request, response);
			
			// Populate the caseData
			caseData = (BaseCaseData) handler.populateCaseData(caseData,
					request, response, form);
			ConnectionCaseServicesDelegate concase_delegate = 
				(ConnectionCaseServicesDelegate) getDelegate(
							ConnectionCaseServicesDelegate.class, request, response);
			
			tsdata = new TimeStampBeanData();
			timestamp_map = new HashMap();
			timestamp_vec = new Vector();
			// Only the first value of a repeated parameter is used. An absent parameter becomes an
			// empty string.
			vecsize = request.getParameterValues("vecsize") != null ? request
					.getParameterValues("vecsize")[0] : "";
			parentCaseId = request.getParameterValues("parentCaseId") != null ? request
					.getParameterValues("parentCaseId")[0]
					: "";
			String reportedFinishDate = request
					.getParameter("reportedFinishDate");
			reportedFinishDate = WMSRequestUtil.parseToString(Date.class,
					reportedFinishDate);

			String date = reportedFinishDate;//datum som matats in av användaren
			// Validate timestamps datum. 
			if (!StringUtil.isBlank(date)) {
				if (!XDINUtil.validateDate(date, "yyyy-MM-dd")
						&& !XDINUtil.validateDate(date, "yyMMdd")) {
					throw new ParameterException(
							"Färdiganmälan inkommit datumet är felaktigt ifyllt.");
				} else {
					if (XDINUtil.validateDate(date, "yyMMdd")) {
						Date tempdate = XDINUtil.formatStringToDateByPattern(
								date, "yyMMdd");
						if (tempdate != null) {
							date = XDINUtil.formatDate(tempdate);
							tempdate = null;
							// Set datumet på det nya formatet.
							request.setAttribute("reportedFinishDate", date);
							reportedFinishDate = XDINUtil.formatDate(date);
						}
					}
				}
			}
			// Before the first save, the finish date is copied only onto existing service info. A
			// case without service info gets it in the later save.
			if (caseData instanceof MainConnectionCase
					&& (reportedFinishDate != null && !reportedFinishDate
							.equals(""))) {
				MainConnectionCase connCase = (MainConnectionCase) caseData;
				if (connCase.getCaseServisInfo() != null) {
					connCase.getCaseServisInfo().setReportedFinishDate(
							reportedFinishDate);
				}
				// Räknar in aktuell tidpunkt i ärendedatumet för ärendetyp 222.
				if (connCase.isCaseType(222)) {
					Date caseDate = DateUtil.parseSimpleDate(reportedFinishDate);
					caseDate = DateUtil.addCurrentTimeToDate(caseDate);
					connCase.setCaseDateTime(caseDate);
				}
			}
			// Save caseinfo
			caseData = (BaseCaseData) handler.updateOrCreateCase(caseData,
					request, response, form);

			String subCaseOrder = request.getParameterValues("subCaseOrder") != null ? request
					.getParameterValues("subCaseOrder")[0]
					: "";

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetTimestampList(true);
			filter.setGetRelations(true);
			List subCaseList = (List) handling_delegate
					.getSubCasesWithoutWorkOrder(parentCaseId, filter);
			// Om aktuell händelse inte tillhör huvudärendet.
			if (!caseData.getCaseId().equals(parentCaseId)
					|| (subCaseOrder != null && !subCaseOrder.equals(""))) {
				for (int i = 0; i < subCaseList.size(); i++) {
					caseData = (BaseCaseData) subCaseList.get(i);
					// Hitta data för aktuellt dellärende.
					if ((subCaseOrder != null && !subCaseOrder.equals(""))
							&& subCaseOrder.equals(String.valueOf(i)))
						break;
				}
			}

			// Hämta huvudärendets ärendetyp och distrikt för listan över utförarenheter.
			caseTypeId = (request.getParameter("parentCaseTypeId") != null ? request
					.getParameter("parentCaseTypeId")
					: caseData.getCaseTypeId());
			districtId = (request.getParameter("parentDistrictId") != null ? request
					.getParameter("parentDistrictId")
					: caseData.getDistrictId());
			// The performer unit list is set only when both type and district are non-empty. A
			// null from the case data would throw here.
			if (!caseTypeId.equals("") && !districtId.equals("")) {
				PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(
						PerformerServicesDelegate.class, request, response);
				Vector performerUnitList = (Vector) performer_delegate
						.getPerformerUnitListByCaseTypeDistrict(districtId,
								caseTypeId);
				request.setAttribute("performerUnitList", performerUnitList);
			}

			request.setAttribute("subCaseTable", subCaseList);
			request.setAttribute("subCaseOrder", subCaseOrder);
			// The main case is loaded only when nothing above left a case selected.
			if (caseData == null) {
				caseData = CaseAssembler.getInstance().findCase(parentCaseId);
			}
			//Spara färdiganmälans datum.
			if (caseData instanceof MainConnectionCase
					&& (reportedFinishDate != null && !reportedFinishDate
							.equals(""))) {
				MainConnectionCase connCase = (MainConnectionCase) caseData;
				CaseServisInfoData caseServis = new CaseServisInfoData();
				if (connCase.getCaseServisInfo() != null) {
					caseServis = connCase.getCaseServisInfo();
				}
				else {
					connCase.setCaseServisInfo(caseServis);
				}
				caseServis.setReportedFinishDate(reportedFinishDate);
				handling_delegate.updateOrCreateCase(connCase);
			}
			request.setAttribute("caseData", caseData);
    		request.setAttribute("parentCaseId", parentCaseId);
    		request.setAttribute("parentCaseTypeId", caseTypeId);
    		request.setAttribute("parentDistrictId", districtId);
		}
		catch (NotValidDateException appe) {
			request.setAttribute("caseData", caseData);
			ParameterException pe = new ParameterException(
					"Färdiganmälan inkommit Slut. anm datumet är felaktigt ifyllt.");
			request.setAttribute("exception", pe);

			request.setAttribute("parentCaseTypeId", caseTypeId);
			request.setAttribute("parentDistrictId", districtId);
			request.setAttribute("parentCaseId", parentCaseId);
			request.setAttribute("tsdata", tsdataTmp);
			return mapping.findForward("conCaseTimestampDH");
		}
		catch (ConstraintException appe) {
			// A constraint failure shows the case as it was before this request (caseDataOld), not
			// the rejected input.
			request.setAttribute("caseData", caseDataOld);
			request.setAttribute("exception", appe);

			request.setAttribute("parentCaseTypeId", caseTypeId);
			request.setAttribute("parentDistrictId", districtId);
			request.setAttribute("parentCaseId", parentCaseId);
			request.setAttribute("tsdata", tsdataTmp);
			return mapping.findForward("conCaseTimestampDH");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett fel uppstod när tidslägen skulle uppdateras. ",
					"Oväntat fel", this.getClass().getName()
							+ "timeStampCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("conCaseTimestampDH");
	}


}

/*
 * Handles Struts requests that show, create, update and route cases, their documents and meter
 * readings. Most public methods pick a CaseActionHandler from the factory by the caseTypeId
 * parameter. The handler builds, saves or loads the case data, and the method puts the result and
 * extra data into request attributes. The method then returns whichever forward the handler names.
 * Failures go to handler.handleException, so after it returns the method still asks the handler
 * for a forward. A few methods instead write the response themselves (file download, XML list-box
 * data, redirects) and return null or a fixed forward.
 */
package com.lannezo.wms.casehandling.web.action;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.billing.AccountString;
import com.norlelor.wms.core.service.integration.AnnualConsumptionServiceInterface;
import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.internal.additional.billing.AccountStringService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.service.PerformerIntegrationService;
import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.ExtendedCaseData;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.amm.delegate.AmmServiceDelegate;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.cache.CaseTypeCacheLoader;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.versionconverter.WorkOrderReportConverter;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.web.struts.FileUploadUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.exolab.castor.xml.Unmarshaller;

import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.util.MeterReadingUtil;
import se.melritix.kss.ejb.util.WorkOrderUtils;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;
import se.melritix.kss.util.ajax.AjaxFormData;
import se.melritix.kss.util.ajax.AjaxUtil;

/**
 * Holds no fields, so each request works only on its own locals and on request attributes; the
 * private helpers share data with the JSPs only through those attributes.
 */
public class CaseHandlingAction extends FocusBaseAction {

	/**
	 * Saves the posted case, then rebuilds the view from stored data. The order is: populate from
	 * the request, patch the new meter reading, save with the stored timestamp list, optionally
	 * save again with the posted list, reload existing cases, then add message log, errand and
	 * account-string attributes.
	 */
	public ActionForward updateOrCreateCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {

		CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
		SimpleCaseData caseData = null;

		try {
			caseData = handler.populateCaseData(caseData, request, response, form);

			// Taken before saving, because after updateOrCreateCase a new case also has an id. For
			// example, a blank posted id gives false, so the saved result is shown without a
			// reload.
			boolean oldCaseFlag = caseData.getCaseId() != null && !caseData.getCaseId().equals("");

			// Copies the counter number from the latest reading into the new reading only when the
			// latest has one and the new reading's is blank; a non-blank posted counter number is
			// kept.
			MeterReadingVO latestMrvo = ((BaseCaseData) caseData).getLatestMeterReading();
			if (latestMrvo != null && !StringUtil.isBlank(latestMrvo.getCounterNo()) && ((BaseCaseData) caseData).getNewMeterReading() != null
					&& StringUtil.isBlank(((BaseCaseData) caseData).getNewMeterReading().getCounterNo())) {
				((BaseCaseData) caseData).getNewMeterReading().setCounterNo(latestMrvo.getCounterNo());
			}

			// getEDMSReadingType must read idReadingType before convertReadingType overwrites it,
			// so these two calls cannot be swapped.
			if (caseData != null && ((BaseCaseData) caseData).getNewMeterReading() != null) {
				MeterReadingVO mvo = ((BaseCaseData) caseData).getNewMeterReading();
				mvo.setEdmsReadingType(MeterReadingUtil.getEDMSReadingType(mvo.getIdReadingType()));
				mvo.setExternalSystemName("WMS");
				mvo.setIdReadingType(MeterReadingUtil.convertReadingType(mvo.getIdReadingType()));
			}


			// The case as currently stored is loaded so the first save carries its timestamp list
			// rather than the posted one.
			BaseCaseData origCase = (BaseCaseData) handler.getCase(request, response);
			// The posted list is held aside here and, when non-null, applied by a second save on
			// the case returned by the first save.
			TimestampList changedTimestampList = ((BaseCaseData) caseData).getTimestampList();
			((BaseCaseData) caseData).setTimestampList(origCase.getTimestampList());
			caseData = handler.updateOrCreateCase(caseData, request, response, form);

			if (changedTimestampList != null) {
				((BaseCaseData) caseData).setTimestampList(changedTimestampList);
				caseData = handler.updateOrCreateCase(caseData, request, response, form);
			}

			// Existing cases are reloaded so the page shows what is stored; for a new case the
			// object returned by the save is used as is.
			if (oldCaseFlag) {
				caseData = handler.getCase(request, response);
			}

			populateMessageLog(request, caseData);

			// Only runs for case-handling-5 case types with a saved id. Long.valueOf throws
			// NumberFormatException on a non-numeric id, which ends in the handler's exception
			// handling.
			if (!StringUtil.isBlank(caseData.getCaseId()) && CaseUtil.isCaseHandling5CaseType(caseData.getCaseTypeId())) {
				ErrandInfo errandInfo = CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(caseData.getCaseId()));
				request.setAttribute("errandInfo", errandInfo);
				// For group "6" the parent errand is shown as well, and the caseInfo parameter
				// replaces the errand information before it is persisted.
				if (((BaseCaseData) caseData).getCaseTypeGroupId().equals(String.valueOf(6))) {
					ErrandInfo parentErrandInfo = CaseHandlingServiceLocator.getService().getErrand(errandInfo.getParentId());
					request.setAttribute("parentErrandInfo", parentErrandInfo);
					errandInfo.setErrandInformation(request.getParameter("caseInfo"));


					CaseHandlingServiceLocator.getService(TransactionHandlingService.class).persistErrand(errandInfo);

				}

			}

			// Passes a null timestamp list, so the handler gets no separate list here and works
			// from caseData alone.
			handler.populateRequest(caseData, null, request, response);
			addAccountStringToRequest(caseData, request);

		} catch (Exception e) {
			// caseData may still be null if populateCaseData failed, or may be partly processed if
			// a later step failed.
			handler.handleException(e, caseData, request, response);
		}

		return mapping.findForward(handler.getForward(caseData, request, response));
	}

	/**
	 * Adds the message log only when the performer unit is an AMM performer or uses one of the
	 * delivery methods "5", "6" or "7". In that case normalVersion is set to "false" and
	 * messageTable holds the log entries searched by case id; otherwise no attributes are set.
	 */
	private void populateMessageLog(HttpServletRequest request, SimpleCaseData caseData) throws ApplicationException {
		if (AmmUtil.checkIfAmmPerformer(((BaseCaseData) caseData).getPerformerUnitId())
				|| WorkOrderUtils.checkPerformerDeliveryMethod((BaseCaseData) caseData, "5")
				|| WorkOrderUtils.checkPerformerDeliveryMethod((BaseCaseData) caseData, "6")
				|| WorkOrderUtils.checkPerformerDeliveryMethod((BaseCaseData) caseData, "7")) {
			request.setAttribute("normalVersion", "false");
			MessageLogData mlFilter = new MessageLogData();
			mlFilter.setCaseId(caseData.getCaseId());
			MessageLogData resultTable = ServiceLocator.getLocalService(PerformerIntegrationService.class).searchMessageLog(mlFilter);
			request.setAttribute("messageTable", resultTable);
		}
	}

	/**
	 * Rebuilds the page from the posted request and form alone, without loading or saving
	 * anything; the timestamp list passed on is always null.
	 */
	public ActionForward populateCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {
		CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
		SimpleCaseData caseData = null;
		TimestampList timestampList = null;
		try
		{
			caseData = handler.populateCaseData(caseData, request, response, form);
			handler.populateRequest(caseData, timestampList, request, response);
		}
		catch (Exception e)
		{
			handler.handleException(e, caseData, request, response);
		}

		return mapping.findForward(handler.getForward(caseData, request, response));
	}

	/**
	 * Loads the stored case and its timestamp list for display, then adds errand data. Throwable
	 * is caught, so errors as well as exceptions go to the handler.
	 */
	public ActionForward getCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {
		CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
		SimpleCaseData caseData = null;
		TimestampList timestampList = null;
		try
		{
			caseData = handler.getCase(request, response);
			timestampList = handler.getTimestampList(request, response);
			handler.populateRequest(caseData, timestampList, request, response);
			populateCH5ErrandData(request, caseData);
		}
		catch (Throwable e)
		{
			handler.handleException(e, caseData, request, response);
		}

		return mapping.findForward(handler.getForward(caseData, request, response));
	}

	/**
	 * Needs both a non-blank case type id and a non-blank case id; for other case types nothing is
	 * added. The parent errand is loaded only for case type group "6", matching the check in
	 * updateOrCreateCase.
	 */
	private void populateCH5ErrandData(HttpServletRequest request, SimpleCaseData caseData) {
		if (!StringUtil.isBlank(caseData.getCaseTypeId()) && !StringUtil.isBlank(caseData.getCaseId()) && CaseUtil.isCaseHandling5CaseType(caseData.getCaseTypeId())) {
			ErrandInfo errandInfo = CaseHandlingServiceLocator.getService().getErrand(Long.parseLong(caseData.getCaseId()));
			request.setAttribute("errandInfo", errandInfo);
			if (((BaseCaseData) caseData).getCaseTypeGroupId().equals(String.valueOf(6))) {
				ErrandInfo parentErrandInfo = CaseHandlingServiceLocator.getService().getErrand(errandInfo.getParentId());
				request.setAttribute("parentErrandInfo", parentErrandInfo);
			}
		}
	}

	/**
	 * Shows a work-order case. A first lookup with an empty filter only reads the case type, to
	 * choose between the case-handling-5 view and the handler-driven view.
	 */
	public ActionForward getWOCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {
		CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
		SimpleCaseData caseData = null;
		try {

			FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();

			SimpleCaseData caseVO = ServiceLocator.getLocalService(CaseHandlingService.class).getCaseData(request.getParameter("caseId"), filter);

			if (CaseUtil.isCaseHandling5CaseType(caseVO.getCaseTypeId())) {
				// Returns the forward from getWOCaseDH directly, so the handler steps below are
				// skipped for these case types.
				return getWOCaseDH(mapping, form, request, response);
			}
			caseData = handler.getCase(request, response);

			TimestampList timestampList = handler.getTimestampList(request, response);
			populateMessageLog(request, caseData);

			handler.populateRequest(caseData, timestampList, request, response);
			addAccountStringToRequest(caseData, request);

		} catch (Throwable e) {
			handler.handleException(e, caseData, request, response);
		}

		return mapping.findForward(handler.getForward(caseData, request, response));
	}

	/**
	 * Shows a case-handling-5 work order with its errand and parent errand. On success it always
	 * forwards to "workorderDH", whatever the handler's forward would be.
	 */
	public ActionForward getWOCaseDH(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {
		CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
		SimpleCaseData caseData = null;
		try
		{
			Long caseId;
			try
			{
				// A missing caseId parameter also fails to parse here, so it ends as the same
				// ParameterException as a non-numeric one.
				caseId = Long.valueOf(request.getParameter("caseId"));
			}
			catch (NumberFormatException nex)
			{
				throw new ParameterException("Errand ID should contain digits only");
			}

			if (caseId != null) {
				ErrandInfo errandInfo = CaseHandlingServiceLocator.getService().getErrand(caseId);
				ErrandInfo parentErrandInfo = CaseHandlingServiceLocator.getService().getErrand(errandInfo.getParentId());
				request.setAttribute("errandInfo", errandInfo);
				request.setAttribute("parentErrandInfo", parentErrandInfo);

				// Starts from an empty filter and switches on only the timestamp list and
				// documents, so the case is loaded with just those extras.
				FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
				filter.setGetTimestampList(true);
				filter.setGetCaseDocuments(true);

				// The case is loaded by the errand's own id, not by the raw parameter string.
				caseData = ServiceLocator.getLocalService(CaseHandlingService.class).getCaseData(String.valueOf(errandInfo.getId()), filter);

				populateMessageLog(request, caseData);
				request.setAttribute("caseData", caseData);

				// The viewPage and viewLeftPanel attributes are set only when the parameters are
				// present. backUrl and showCloseButton are always set, and are null when absent.
				if (request.getParameter("viewPage") != null) {
					request.setAttribute("viewPage", request.getParameter("viewPage"));
				}
				if (request.getParameter("viewLeftPanel") != null) {
					request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
				}
				request.setAttribute("backUrl", request.getParameter("backUrl"));
				request.setAttribute("showCloseButton", request.getParameter("showCloseButton"));
			}

			return mapping.findForward("workorderDH");
		}
		catch (Throwable e)
		{
			handler.handleException(e, caseData, request, response);
			return mapping.findForward(handler.getForward(caseData, request, response));
		}
	}


	/**
	 * Sends the browser to the page for a case's type. The URL template is looked up in the
	 * CASE_TYPE_URL_LIST list-box cache under the case type id. If the case type's external type
	 * is blank or not "2", the tokens are filled in and the context path is prefixed. Otherwise
	 * the request goes to redirectToExternalSystem.
	 */
	public ActionForward routeToCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {

		ActionForward aForward = null;
		CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
		com.lannezo.wms.casehandling.data.cases.SimpleCaseData caseData = null;

		try {
			String caseId = StringUtil.trim(request.getParameter("caseId"));
			String extra = request.getParameter("extra");

			caseData = (com.lannezo.wms.casehandling.data.cases.SimpleCaseData) ServiceLocator.getLocalService(CaseHandlingService.class).getSimpleCaseData(caseId);
			TimestampList timestampList = handler.getTimestampList(request, response);

			// Case type details come from the cache keyed by case type id; the external type
			// decides which redirect branch runs.
			CaseTypeData caseTypeData = (CaseTypeData) Cache.getInstance().getCachedItem(CaseTypeCacheLoader.class, caseData.getCaseTypeId());

			HashMap ctMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_URL_LIST");

			ListBoxBeanData lbbd = (ListBoxBeanData) ctMap.get(caseData.getCaseTypeId());
			String forwardTo = lbbd.getName();

			if (StringUtil.isBlank(forwardTo)) {
				// A blank template raises ApplicationException, which the first catch turns into
				// the global error page.
				throw new ApplicationException("Länk saknas för ärendetyp " + caseData.getCaseTypeId());
			}

			if (StringUtil.isBlank(caseTypeData.getExternalType()) || !caseTypeData.getExternalType().equals("2")) {
				forwardTo = replaceTokensInURL(caseData, forwardTo);

				// Example: template "case.do?id=__caseId__", case id 123, extra "x=1" and context
				// path "/app" give "/app/case.do?id=123&x=1".
				if (extra != null && extra.length() > 0)
					forwardTo += ("&" + extra);

				String server = request.getContextPath() + "/";
				String redirect = server + forwardTo;
				response.sendRedirect(redirect);


			} else {
				redirectToExternalSystem(request, response, caseTypeData, caseData, timestampList);
			}
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Throwable e) {
			handler.handleException(e, caseData, request, response);
		}
		// Reached after a redirect or after the handler has dealt with a non-application failure;
		// in both cases the fixed "forwardAction" forward is returned.
		return mapping.findForward("forwardAction");
	}

	/**
	 * Replaces each placeholder with the matching case field using String.replaceAll. A '$' or '\'
	 * in a value is read as part of the replacement syntax, and a null field makes replaceAll
	 * throw NullPointerException.
	 */
	private String replaceTokensInURL(com.lannezo.wms.casehandling.data.cases.SimpleCaseData caseData, String forwardTo) {
		forwardTo = forwardTo.replaceAll("__caseId__", caseData.getCaseId());
		forwardTo = forwardTo.replaceAll("__mainCaseId__", caseData.getMainCaseId());
		forwardTo = forwardTo.replaceAll("__installationId__", caseData.getInstallationId());
		forwardTo = forwardTo.replaceAll("__customerId__", caseData.getCustomerId());
		return forwardTo;
	}

	/**
	 * Builds an external URL from the case type's URL. For external type "2", a non-blank
	 * configured server URL takes its place, and __user__ is replaced by the logged-in principal's
	 * name.
	 */
	private void redirectToExternalSystem(HttpServletRequest request, HttpServletResponse response, CaseTypeData caseTypeData,
			com.lannezo.wms.casehandling.data.cases.SimpleCaseData caseData, TimestampList timestampList) throws IOException {

		String externalType = caseTypeData.getExternalType();

		String redirectURL = caseTypeData.getUrl();

		// routeToCase only calls this for type "2", so the case type's own URL is used only when
		// the configured URL is blank.
		if ("2".equals(externalType) && !StringUtil.isBlank(WMSConfig.getServerProperty().getPwncURL())) {
			redirectURL = WMSConfig.getServerProperty().getPwncURL();
			String user = request.getUserPrincipal().getName();
			redirectURL = redirectURL.replaceAll("__user__", user);
		}

		redirectURL = replaceTokensInURL(caseData, redirectURL);

		// The windowOption attribute is set on the request just before sendRedirect.
		request.setAttribute("windowOption", "open");
		response.sendRedirect(redirectURL);

	}

	/**
	 * Applies the handler's document operation to the posted case, then reloads the stored case so
	 * the page shows the result.
	 */
	public ActionForward handleDocuments(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {
		CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
		SimpleCaseData caseData = null;
		TimestampList timestampList = null;
		try {
			caseData = handler.populateCaseData(caseData, request, response, form);
			handler.handleDocuments((ExtendedCaseData) caseData, request, form);
			caseData = handler.getCase(request, response);
			handler.populateRequest(caseData, timestampList, request, response);
			populateCH5ErrandData(request, caseData);
		} catch (Exception e) {
			handler.handleException(e, caseData, request, response);
		}

		return mapping.findForward(handler.getForward(caseData, request, response));
	}

	/**
	 * Same flow as handleDocuments but creates a document. On failure the errand attributes are
	 * still added after handleException, so the error page keeps the errand context.
	 */
	public ActionForward createDocument(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {

		CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
		SimpleCaseData caseData = null;
		TimestampList timestampList = null;
		try {
			caseData = handler.populateCaseData(caseData, request, response, form);
			handler.createDocument((ExtendedCaseData) caseData, request, form);
			caseData = handler.getCase(request, response);
			handler.populateRequest(caseData, timestampList, request, response);
			populateCH5ErrandData(request, caseData);
		} catch (Exception e) {
			handler.handleException(e, caseData, request, response);
			populateCH5ErrandData(request, caseData);
		}
		return mapping.findForward(handler.getForward(caseData, request, response));
	}

	/**
	 * Streams a stored document as an attachment and returns null, because the response body is
	 * written here. The handler is chosen with a null case type id, and a missing documentId is
	 * passed as an empty string.
	 */
	public ActionForward getDocument(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {

		FileInputStream fis = null;
		ByteArrayInputStream array_input = null;
		CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(null);
		try {
			String documentId = (request.getParameter("documentId") == null) ? "" : request.getParameter("documentId");

			DocumentData docData = handler.getDocument(documentId, request, response);
			array_input = new ByteArrayInputStream(docData.getDocumentBytes());

			// The content type is the stored content type followed by ";" and the link name, and
			// the same link name is used as the download file name.
			response.setContentType(docData.getContentType() + ";" + docData.getLinkName());
			response.setHeader("Content-disposition", "attachment; filename=" + docData.getLinkName());

			ServletOutputStream out = response.getOutputStream();

			// Copies the bytes in 4 KiB chunks and flushes after every chunk.
			byte[] buf = new byte[4 * 1024];
			int bytesRead;
			while ((bytesRead = array_input.read(buf)) != -1) {
				out.write(buf, 0, bytesRead);
				out.flush();
			}
		} catch (ConstraintException appe) {
			// A ConstraintException is stored under "exception" and null is returned, so no
			// forward follows.
			request.setAttribute("exception", appe);
			return null;
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			// Any other failure is wrapped in a ClientException and shown on the global error
			// page.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en fil skulle presenteras.", "Oväntat fel",
					this.getClass().getName() + ".getDocument()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception f) {
				}
			}
		}
		return null;
	}

	/**
	 * Imports an uploaded AMM work-order report XML for the case. The posted case is rendered into
	 * the request before the import, so the page still has data if the import fails. After a
	 * successful import the case is reloaded.
	 */
	public ActionForward importAmmWorkorderXML(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {
		CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
		SimpleCaseData caseData = null;
		TimestampList timestampList = null;
		try {
			String viewPage = request.getParameter("viewPage");
			request.setAttribute("viewPage", viewPage);

			caseData = handler.populateCaseData(caseData, request, response, form);
			handler.populateRequest(caseData, timestampList, request, response);
			Hashtable ht = (form.getMultipartRequestHandler().getFileElements());

			// The file is read from the multipart field "importWorkorderXML"; a zero-length temp
			// file is rejected with ParameterException.
			FormFile formFile = (FormFile) ht.get("importWorkorderXML");
			File file = FileUploadUtil.getTempFile(formFile);
			if (file.length() == 0) {
				throw new ParameterException("Den bifogade filen är antingen felaktig eller innehåller ingen data.");
			}

			FileInputStream fis = new FileInputStream(file);
			WorkOrderReport woData = null;
			Unmarshaller um = new Unmarshaller();
			// Only the message version is read from this first stream, which is then closed; the
			// full unmarshal opens a new FileReader on the same file.
			String msgVer = WorkOrderReportConverter.unmarshalMessageVersion(fis);
			fis.close();

			Reader reader = new FileReader(file);
			// A missing version or "1.0" is parsed with the V1_0 classes and converted to the
			// current WorkOrderReport; any other version is parsed directly as current.
			if (msgVer == null || msgVer.equals("1.0")) {
				com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderReport tmpdata = (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderReport) Unmarshaller
						.unmarshal(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderReport.class, reader);
				woData = WorkOrderReportConverter.convertFromVersion1_0(tmpdata);
			} else {
				woData = WorkOrderReport.unmarshal(reader);
			}
			AmmServiceDelegate ammDelegate = (AmmServiceDelegate) getDelegate(AmmServiceDelegate.class, request, response);
			ammDelegate.importAmmWorkorder(woData);
			caseData = handler.getCase(request, response);
			handler.populateRequest(caseData, timestampList, request, response);
		} catch (Exception e) {
			// Failures are logged before the handler handles them.
			BaseLogHandler.log(this.getClass().getName(), "importAmmWorkorderXML", "Fel när workorder XML skulle importeras.", e);
			handler.handleException(e, caseData, request, response);
		}

		return mapping.findForward(handler.getForward(caseData, request, response));
	}

	/**
	 * Answers an AJAX request with the districts of a region as XML under the key "districtId".
	 * The first entry is always a localized placeholder with an empty id.
	 */
	public ActionForward getDistrictList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {

		try
		{
			String regionId = (request.getParameter("regionId") == null) ? "" : request.getParameter("regionId");
			String districtId = (request.getParameter("districtId") == null) ? "" : request.getParameter("districtId");

			List districtList = new ArrayList();

			// A blank regionId skips the lookup, so the response holds only the placeholder.
			if (regionId != null && !regionId.equals("")) {

				CaseServicesDelegate delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response);
				districtList = (List) delegate.getDistrictList(regionId);
			}
			Iterator it = districtList.iterator();
			ArrayList result = new ArrayList();
			result.add(new AjaxFormData("", Lang.getText("Select..."), false));
			boolean foundSelected = false;
			while (it.hasNext())
			{
				ListBoxBeanData lbbd = (ListBoxBeanData) it.next();

				boolean selected = false;
				// Marks as selected each district whose id equals the districtId parameter.
				if (districtId != null && districtId.equals(lbbd.getId())) {
					selected = true;
					foundSelected = true;
				}

				result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
			}
			HashMap map = new HashMap();
			map.put("districtId", result);
			AjaxUtil.getXmlResponse(response, map);
		} catch (Exception e)
		{
			// Errors are only logged; null is returned either way, so no forward follows and the
			// response may be left without a body.
			BaseLogHandler.log(this.getClass().getName(), "getDistrictList", "Fel när distrikt skulle hämtas", e);

		}

		return null;
	}

	/**
	 * Same pattern as getDistrictList for case types filtered by district and case type group,
	 * written under the key "caseTypeId". Its placeholder label is fixed text rather than a Lang
	 * lookup.
	 */
	public ActionForward getCaseTypeList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {

		String districtId = null;
		Vector caseTypeList = null;
		String caseTypeGroupId = null;
		String caseTypeId = null;
		try {
			districtId = (request.getParameter("districtId") == null) ? "" : request.getParameter("districtId");
			caseTypeGroupId = (request.getParameter("caseTypeGroupId") == null) ? "" : request.getParameter("caseTypeGroupId");
			caseTypeId = (request.getParameter("caseTypeId") == null) ? "" : request.getParameter("caseTypeId");

			CaseServicesDelegate case_delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response);
			caseTypeList = (Vector) case_delegate.getCaseTypeList(districtId, caseTypeGroupId);
			Iterator it = caseTypeList.iterator();
			ArrayList result = new ArrayList();
			result.add(new AjaxFormData("", "Välj...", false));
			boolean foundSelected = false;
			while (it.hasNext())
			{
				ListBoxBeanData lbbd = (ListBoxBeanData) it.next();

				boolean selected = false;
				if (caseTypeId != null && caseTypeId.equals(lbbd.getId())) {
					selected = true;
					foundSelected = true;
				}

				result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
			}
			HashMap map = new HashMap();
			map.put("caseTypeId", result);
			AjaxUtil.getXmlResponse(response, map);
		} catch (Exception e)
		{
			BaseLogHandler.log(this.getClass().getName(), "getCaseTypeList", "Fel när distrikt skulle hämtas", e);

		}

		return null;
	}

	/**
	 * Lets the handler record a timestamp from the request, then renders the returned case with
	 * its own timestamp list.
	 */
	public ActionForward setTimestamp(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {
		BaseCaseData baseCase = null;
		String caseTypeId = request.getParameter("caseTypeId");
		CaseActionHandler handler = null;
		try
		{
			handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
			baseCase = (BaseCaseData) handler.setTimestamp(request, response);
			handler.populateRequest(baseCase, baseCase.getTimestampList(), request, response);
		} catch (Exception e)
		{
			handler.handleException(e, baseCase, request, response);
		}

		return mapping.findForward(handler.getForward(baseCase, request, response));
	}

	/**
	 * Shows an incorrect-reading case. Only a MeterReadingCase gets the extra data: latest annual
	 * consumption, consumption per reading before and after change, and the customer with a main
	 * address. For other cases meterCase stays null, and that null is what getForward receives.
	 */
	public ActionForward getIncorrectReadingCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
		SimpleCaseData caseData = null;
		TimestampList timestampList = null;
		MeterReadingCase meterCase = null;
		try {
			caseData = handler.getCase(request, response);
			timestampList = handler.getTimestampList(request, response);
			if (caseData instanceof MeterReadingCase) {
				meterCase = (MeterReadingCase) caseData;
			}

			if (meterCase != null) {
				AnnualConsumptionServiceInterface annualConsumptionServiceInterface = ServiceLocator
						.getLocalService(AnnualConsumptionServiceInterface.class);
				// The counter type code comes from getCounterTypeCode, which throws when both
				// time-frame fields of the latest reading are blank.
				AnnualConsumptionVO annualVO = annualConsumptionServiceInterface.getLatestAnnualConsumption(meterCase.getInstallationId(),
						getCounterTypeCode(meterCase.getLatestMeterReading()));

				meterCase.getLatestMeterReading().setAnnualConsumption(annualVO.getConsumption());

				InstallationMeterServiceInterface meterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
				CompositeMeter latestMeter = meterService.getLatestInstMeter(meterCase.getInstallationId(), meterCase.getNetwork());
				// Consumption is filled in only when a latest installed meter with meter data
				// exists, since its capacity is needed for counter rollover.
				if (latestMeter != null && latestMeter.getMeterBeanData() != null) {
					List<CompactCaseMeterReadingData> readingList = meterCase.getMeterReadingsBeforeChange();
					for (CompactCaseMeterReadingData caseReading : readingList) {
						setConsumptionOnReading(latestMeter, caseReading);

						// When the changed version of a reading is a different object, its
						// consumption is computed too, so both rows can be shown side by side.
						CompactCaseMeterReadingData changedMeterReading = meterCase.getMeterReadingChanged(caseReading);
						if (caseReading != changedMeterReading) {
							setConsumptionOnReading(latestMeter, changedMeterReading);
						}
					}
				}

				CustomerServicesDelegate delegate = (CustomerServicesDelegate) getDelegate(CustomerServicesDelegate.class, request, response);
				CompositeCustomerVO compositeCustomerVO = delegate.getCustomerWithAddress(meterCase.getCustomerInfo());

				// The first address in the customer's list is set as the main address; with no
				// addresses the main address is left unchanged.
				if (!compositeCustomerVO.getAddresses().isEmpty()) {
					compositeCustomerVO.setMainAddressBeanData((AddressBeanData) compositeCustomerVO.getAddresses().get(0));
				}
				request.setAttribute("compCustVO", compositeCustomerVO);

				meterCase.setCaseDateTime(meterCase.getCaseDateTime());
				handler.populateRequest(meterCase, timestampList, request, response);
			} else {
				handler.populateRequest(caseData, timestampList, request, response);
			}

		} catch (Throwable e) {
			handler.handleException(e, caseData, request, response);
		}

		return mapping.findForward(handler.getForward(meterCase, request, response));
	}

	/**
	 * Sets the consumption of one reading from the difference to its getNext() reading. The
	 * formula treats caseReading as the later value. The result is stored as a String from a
	 * double, for example "300.0".
	 */
	private void setConsumptionOnReading(CompositeMeter latestMeter, CompactCaseMeterReadingData caseReading) {
		CompactCaseMeterReadingData nextReading = caseReading.getNext();
		// Gives "0" when the next reading is missing or blank, or this reading is null or blank.
		if (nextReading == null || nextReading.getMeterReading().equals("") || caseReading.getMeterReading() == null || caseReading.getMeterReading().equals("")) {
			caseReading.setConsumption("0");
		} else if (nextReading.getMeterId() == null || !nextReading.getMeterId().equals(caseReading.getMeterId()) || "5".equals(caseReading.getMeterReason())) {
			caseReading.setConsumption("0");
		} else {
			// Both readings must parse as doubles; a non-numeric value throws
			// NumberFormatException, which reaches the calling method's catch.
			double next_r = Double.parseDouble(nextReading.getMeterReading());
			double this_r = Double.parseDouble(caseReading.getMeterReading());
			// A lower current value is read as the counter wrapping around. For example, capacity
			// 5 gives a maximum of 100000; this reading 20 and next reading 99990 give 100000 -
			// 99990 + 20 = 30.
			if (this_r < next_r) {
				long numberOfDigits = Long.parseLong(latestMeter.getMeterBeanData().getMCapacity());
				double maxCounterValue = Math.pow(10, numberOfDigits);
				if (maxCounterValue > (next_r)) {
					caseReading.setConsumption(String.valueOf(maxCounterValue - (next_r) + (this_r)));
				} else {
					// When the next reading is not below the maximum, the plain, negative
					// difference is stored.
					caseReading.setConsumption(String.valueOf((this_r) - (next_r)));
				}
			} else {
				// Normal case: this reading 1500 and next reading 1200 give 300.0.
				caseReading.setConsumption(String.valueOf((this_r) - (next_r)));
			}

		}
	}

	/**
	 * Saves an incorrect-reading case with a single save, and no separate timestamp-list save as
	 * in updateOrCreateCase. Then, like getIncorrectReadingCase, it adds annual consumption and
	 * customer data, but does not compute per-reading consumption.
	 */
	public ActionForward updateOrCreateIncorrectReadingCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(request.getParameter("caseTypeId"));
		SimpleCaseData caseData = null;
		MeterReadingCase meterCase = null;
		BaseCaseData tempCaseData = null;
		TimestampList timestampList = null;
		boolean oldCaseFlag = false;
		try {
			caseData = handler.populateCaseData(caseData, request, response, form);
			// Taken before saving, for the same reason as in updateOrCreateCase.
			oldCaseFlag = caseData.getCaseId() != null && !caseData.getCaseId().equals("");

			MeterReadingVO latestMrvo = ((BaseCaseData) caseData).getLatestMeterReading();
			if (latestMrvo != null && !StringUtil.isBlank(latestMrvo.getCounterNo()) && ((BaseCaseData) caseData).getNewMeterReading() != null
					&& StringUtil.isBlank(((BaseCaseData) caseData).getNewMeterReading().getCounterNo())) {
				((BaseCaseData) caseData).getNewMeterReading().setCounterNo(latestMrvo.getCounterNo());
			}

			// This check casts to MeterReadingCase, so a case of another type throws
			// ClassCastException here and goes to the handler.
			if (caseData != null && ((MeterReadingCase) caseData).getNewMeterReading() != null) {
				MeterReadingVO mvo = ((BaseCaseData) caseData).getNewMeterReading();
				mvo.setEdmsReadingType(MeterReadingUtil.getEDMSReadingType(mvo.getIdReadingType()));
				mvo.setExternalSystemName("WMS");
				mvo.setIdReadingType(MeterReadingUtil.convertReadingType(mvo.getIdReadingType()));
			}
			caseData = handler.updateOrCreateCase(caseData, request, response, form);

			if (oldCaseFlag) {
				caseData = handler.getCase(request, response);
			}

			if (caseData instanceof MeterReadingCase) {
				meterCase = (MeterReadingCase) caseData;
			}

			if (meterCase != null) {
				AnnualConsumptionServiceInterface annualConsumptionServiceInterface = ServiceLocator
						.getLocalService(AnnualConsumptionServiceInterface.class);
				AnnualConsumptionVO annualVO = annualConsumptionServiceInterface.getLatestAnnualConsumption(meterCase.getInstallationId(),
						getCounterTypeCode(meterCase.getLatestMeterReading()));

				meterCase.getLatestMeterReading().setAnnualConsumption(annualVO.getConsumption());

				CustomerServicesDelegate delegate = (CustomerServicesDelegate) getDelegate(CustomerServicesDelegate.class, request, response);
				CompositeCustomerVO compositeCustomerVO = delegate.getCustomerWithAddress(meterCase.getCustomerInfo());

				if (!compositeCustomerVO.getAddresses().isEmpty()) {
					compositeCustomerVO.setMainAddressBeanData((AddressBeanData) compositeCustomerVO.getAddresses().get(0));
				}
				request.setAttribute("compCustVO", compositeCustomerVO);

				meterCase.setCaseDateTime(meterCase.getCaseDateTime());
				handler.populateRequest(meterCase, timestampList, request, response);
			}
			// Called with meterCase, which is null when the saved case is not a MeterReadingCase.
			populateMessageLog(request, meterCase);
		} catch (Exception e) {
			handler.handleException(e, meterCase, request, response);
		}
		return mapping.findForward(handler.getForward(meterCase, request, response));
	}

	/**
	 * Prefers meterTimeFrame and falls back to meterTimeFrameLL. When both are blank it throws
	 * BusinessLogicException, which aborts the calling method's enrichment.
	 */
	private String getCounterTypeCode(MeterReadingVO mrvo) {
		String counterTypeCode;
		if (!StringUtil.isBlank(mrvo.getMeterTimeFrame())) {
			counterTypeCode = mrvo.getMeterTimeFrame();
		} else if (!StringUtil.isBlank(mrvo.getMeterTimeFrameLL())) {
			counterTypeCode = mrvo.getMeterTimeFrameLL();
		} else {
			throw new BusinessLogicException("Counter type code is mandatory for annual consumption");
		}
		return counterTypeCode;
	}

	/**
	 * Adds account-string attributes only when the configured GUI customer equals one fixed value;
	 * otherwise nothing is set. displayAccountString is true exactly when an account string is
	 * configured for the case type.
	 */
	private void addAccountStringToRequest(SimpleCaseData caseData, HttpServletRequest request) {
		if ("FORTUM".equals(WMSConfig.getGUIProperty().getCustomer())) {
			AccountStringService accountStringService = ServiceLocator.getLocalService(AccountStringService.class);
			AccountString acs = accountStringService.getAccountString(((BaseCaseData) caseData).getCaseTypeId());
			request.setAttribute("displayAccountString", acs != null);
			boolean manual = (acs != null && acs.isManual()) ? true : false;
			// The map must contain key "66" exactly, but the loop then matches every key that
			// contains "66". If several keys match, the last one in the map's iteration order
			// decides accountString.
			if (((BaseCaseData) caseData).getCaseMiscInfoMap() != null && ((BaseCaseData) caseData).getCaseMiscInfoMap().containsKey("66")) {
				Map<String, CaseMiscInfoData> miscMap = ((BaseCaseData) caseData).getCaseMiscInfoMap();
				Iterator it = miscMap.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, CaseMiscInfoData> entry = (Map.Entry<String, CaseMiscInfoData>) it.next();
					if (entry.getKey().contains("66")) {
						String accountString = entry.getValue().getValue();
						request.setAttribute("accountString", accountString);
						request.setAttribute("manualAccountString", manual);
					}
				}
			} else if (manual) {
				String templateAccountString = "8022................0.0,0";
				request.setAttribute("templateAccountString", templateAccountString);
				request.setAttribute("manualAccountString", manual);
			}
		}
	}
}

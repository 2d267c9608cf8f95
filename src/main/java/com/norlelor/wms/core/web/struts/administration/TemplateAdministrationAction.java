/*
 * Struts actions for editing a case-handling template: its name and comment, the timestamps
 * attached to it, and the operations tied to those timestamps. Each save or delete builds an
 * entity from request parameters and passes it to a remote service obtained from ServiceLocator.
 * It then reloads the Template cache and the case configuration, and calls dispatch so the page is
 * built again from the refreshed data. dispatch reads the template from Cache and the case types
 * attached to it, and puts both on the request. An exception in a save or delete is logged,
 * wrapped in a ClientException stored under the JSP exception attribute, and forwarded to
 * globalErrorPage.
 */
package com.norlelor.wms.core.web.struts.administration;

import com.norlelor.wms.core.casehandling.service.TemplateFunctionBaseServiceRemote;
import com.norlelor.wms.core.casehandling.service.TemplateTimestampConnectionServiceRemote;
import com.norlelor.wms.core.casehandling.service.TemplateTimestampServiceRemote;
import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.model.casehandling.template.TemplateFunctionBase;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.util.cache.Cache;
import com.norlelor.wms.core.web.struts.WMSBaseAction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class TemplateAdministrationAction extends WMSBaseAction {

	/**
	 * Loads what the template page shows. With no templateId the template attribute is null and
	 * the case type list is empty. A non-numeric id throws NumberFormatException, which this
	 * method does not catch itself; when called from the other actions it lands in their catch
	 * blocks.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		String templateId = request.getParameter("templateId");

		Template template = null;
		Collection<CaseTypeData> caseTypeDatas = new ArrayList<CaseTypeData>();
		
		if(!KSSUtil.isBlank(templateId)) {
			Long id = Long.parseLong(templateId);
			
			template = Cache.getInstance().getItem(Template.class, id);
			
			TemplateTimestampServiceRemote templateTimestampService = ServiceLocator.getService(TemplateTimestampServiceRemote.class);
			
			caseTypeDatas = templateTimestampService.findCaseTypesForTemplate(id);
		}
		// The raw parameter string is put back on the request, even when blank.
		request.setAttribute("templateId", templateId);
		request.setAttribute("timestampTemplate", template);
		request.setAttribute("attachedCaseTypes", caseTypeDatas);
		
		return mapping.findForward("dispatch");
	}
	
	public ActionForward deleteTimestamp(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		try {
			// Nothing is removed unless both timestampId and templateId are present; the page is
			// shown again either way.
			if(!StringUtil.isBlank(request.getParameter("timestampId")) && !StringUtil.isBlank(request.getParameter("templateId"))){
				TemplateTimestampConnection templateTimestampConnection = new TemplateTimestampConnection();
				String templateTimestampConnectionId = request.getParameter("templateTimestampConnectionId");
				// The literal text "null" is treated like an absent id, and the connection id is
				// then left unset, so the entity carries only the timestamp and template ids.
				if(!StringUtil.isBlank(templateTimestampConnectionId) && !templateTimestampConnectionId.equals("null")) {
					templateTimestampConnection.setTemplateTimestampConnectionId(Long.valueOf(templateTimestampConnectionId));
				}
				templateTimestampConnection.setTimestampId(request.getParameter("timestampId"));
				templateTimestampConnection.setTemplateId(Long.valueOf(request.getParameter("templateId")));
				
				TemplateTimestampConnectionServiceRemote service = ServiceLocator.getService(TemplateTimestampConnectionServiceRemote.class);
				service.remove(templateTimestampConnection);
				
				// Caches are reloaded after the change and before dispatch, so dispatch reads the
				// updated template from Cache.
				Cache.getInstance().reloadSync(Template.class);	
				CaseConfigHandler.reloadConfigAndCache();
			}
			// dispatch is called directly instead of through a forward, so it sees the same
			// request parameters, including templateId.
			return dispatch(mapping, form, request, response);
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "deleteTimestamp", "Ett tekniskt fel har uppstått", e);
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", (this.getClass().getName() + ".deleteTimestamp()"), "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	public ActionForward saveTimestamp(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
	try {
			TemplateTimestampConnectionServiceRemote service = ServiceLocator.getService(TemplateTimestampConnectionServiceRemote.class);
			
			TemplateTimestampConnection templateTimestampConnection = new TemplateTimestampConnection();
			templateTimestampConnection.setTimestampId(request.getParameter("timestampId"));
			// templateId is required: a missing or non-numeric value throws and ends at
			// globalErrorPage.
			templateTimestampConnection.setTemplateId(Long.valueOf(request.getParameter("templateId")));
			templateTimestampConnection.setTimestampOrder(request.getParameter("timestampSortOrder"));
			templateTimestampConnection.setDependentTimestamp(request.getParameter("timestampDependent"));
			// Each flag is stored as "1" only when its parameter is exactly "1". An absent
			// parameter or any other value, such as "on" or "true", stores "0". The same rule
			// applies to every flag down to updateTimestampInNewTransaction.
			templateTimestampConnection.setTimestampHidden(request.getParameter("timestampHidden") != null && request.getParameter("timestampHidden").equals("1") ? "1" : "0");
			templateTimestampConnection.setEnableBusinessLogic(request.getParameter("timestampEnableBusinessLogic") != null && request.getParameter("timestampEnableBusinessLogic").equals("1") ? "1" : "0");
			templateTimestampConnection.setEnableGui(request.getParameter("timestampEnableGUI") != null && request.getParameter("timestampEnableGUI").equals("1") ? "1" : "0");
			templateTimestampConnection.setEnableSignatureChange(request.getParameter("timestampEnableSignatureChange") != null && request.getParameter("timestampEnableSignatureChange").equals("1") ? "1" : "0");
			templateTimestampConnection.setEnableClear(request.getParameter("timestampEnableClear") != null && request.getParameter("timestampEnableClear").equals("1") ? "1" : "0");
			templateTimestampConnection.setCaseTimestampGroupId(request.getParameter("timestampGroup"));
			templateTimestampConnection.setEnableChangesAfterClosed(request.getParameter("timestampEnableChangesAfterClosed") != null && request.getParameter("timestampEnableChangesAfterClosed").equals("1") ? "1" : "0");
			templateTimestampConnection.setDynamicCreate(request.getParameter("dynamicCreate") != null && request.getParameter("dynamicCreate").equals("1") ? "1" : "0");
			templateTimestampConnection.setRunOperationsInNewtransation(request.getParameter("runOperationsInNewtransation") != null && request.getParameter("runOperationsInNewtransation").equals("1") ? "1" : "0");
			templateTimestampConnection.setUpdateTimestampInNewTx(request.getParameter("updateTimestampInNewTransaction") != null && request.getParameter("updateTimestampInNewTransaction").equals("1") ? "1" : "0");
			
			templateTimestampConnection.setProhibitedDependentTimestamp(request.getParameter("timestampProhibitedDependent"));
			
			// A templateTimestampConnectionId equal to "1" selects create. Any other value,
			// including an absent one, selects update.
			if("1".equals(request.getParameter("templateTimestampConnectionId"))) {
				service.create(templateTimestampConnection);	
			} else {
				service.update(templateTimestampConnection);
			}
			
			// Both reloads run before dispatch, so the page reflects the saved connection.
			Cache.getInstance().reloadSync(Template.class);	
			CaseConfigHandler.reloadConfigAndCache();
			
			return dispatch(mapping, form, request, response);
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "saveTimestamp", "Ett tekniskt fel har uppstått", e);
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", (this.getClass().getName() + ".saveTimestamp()"), "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	public ActionForward deleteOperation(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		try {
			TemplateFunctionBaseServiceRemote service = ServiceLocator.getService(TemplateFunctionBaseServiceRemote.class);
			TemplateFunctionBase templateFunctionBase = new TemplateFunctionBase();
			String timestampId = request.getParameter("timestampId");
			
			// timestampId is required: a null value throws before anything is removed. "update"
			// maps to the event name MTD:_updateOrCreateCase, and any other id becomes "TSS:" plus
			// the id, e.g. "42" gives "TSS:42".
			if(timestampId.equals("update")) {
				templateFunctionBase.setEventName("MTD:_updateOrCreateCase");
			} else {
				templateFunctionBase.setEventName("TSS:" + timestampId);
			}
			templateFunctionBase.setCaseOperationId(request.getParameter("operationId"));
			templateFunctionBase.setCaseEventOperationId(request.getParameter("operationEventId"));
			templateFunctionBase.setTemplateId(Long.valueOf(request.getParameter("templateId")));
			templateFunctionBase.setExecutionOrder(request.getParameter("operationSortOrder"));
			
			// When a stored id is given, it also replaces the case event operation id read from
			// operationEventId above, so both fields hold the same value; "null" text is treated
			// as absent.
			if(!StringUtil.isBlank(request.getParameter("templateFunctionBaseId")) && !request.getParameter("templateFunctionBaseId").equals("null")) {
				templateFunctionBase.setTemplateFunctionBaseId(Long.valueOf(request.getParameter("templateFunctionBaseId")));
				templateFunctionBase.setCaseEventOperationId(request.getParameter("templateFunctionBaseId"));
			}
			
			service.remove(templateFunctionBase);
			
			Cache.getInstance().reloadSync(Template.class);	
			CaseConfigHandler.reloadConfigAndCache();
			return dispatch(mapping, form, request, response);
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "deleteOperation", "Ett tekniskt fel har uppstått", e);
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", (this.getClass().getName() + ".deleteOperation()"), "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	public ActionForward saveOperation(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		try {
			TemplateFunctionBaseServiceRemote service = ServiceLocator.getService(TemplateFunctionBaseServiceRemote.class);
			TemplateFunctionBase templateFunctionBase = new TemplateFunctionBase();
			String timestampId = request.getParameter("timestampId");
			
			// Uses the same event-name mapping as deleteOperation, so a saved operation and its
			// later delete name the same event.
			if(timestampId.equals("update")) {
				templateFunctionBase.setEventName("MTD:_updateOrCreateCase");
			} else {
				templateFunctionBase.setEventName("TSS:" + timestampId);
			}
			templateFunctionBase.setCaseOperationId(request.getParameter("operationId"));
			templateFunctionBase.setTemplateId(Long.valueOf(request.getParameter("templateId")));
			templateFunctionBase.setExecutionOrder(request.getParameter("operationSortOrder"));
			templateFunctionBase.setFailOnError(request.getParameter("operationFailOnError"));
			templateFunctionBase.setErrorHandler(request.getParameter("operationErrorHandler"));
			templateFunctionBase.setParameters(request.getParameter("operationParameters"));
			
			// A blank templateFunctionBaseId means a new operation and selects create. Otherwise
			// the id must be numeric; it is set as both the entity id and the case event operation
			// id before update.
			if(StringUtil.isBlank(request.getParameter("templateFunctionBaseId"))) {
				service.create(templateFunctionBase);
			}
			else {
				templateFunctionBase.setTemplateFunctionBaseId(Long.valueOf(request.getParameter("templateFunctionBaseId")));
				templateFunctionBase.setCaseEventOperationId(request.getParameter("templateFunctionBaseId"));
				service.update(templateFunctionBase);
			}
			
			Cache.getInstance().reloadSync(Template.class);	
			CaseConfigHandler.reloadConfigAndCache();
			return dispatch(mapping, form, request, response);
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "saveOperation", "Ett tekniskt fel har uppstått", e);
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", (this.getClass().getName() + ".saveOperation()"), "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	public ActionForward saveProperties(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		try {
			TemplateTimestampServiceRemote service = ServiceLocator.getService(TemplateTimestampServiceRemote.class);
			// A fresh Template is filled from the request and no stored template is loaded first,
			// so only the id, name and comment are set on what is sent to the service.
			Template template = new Template();
			
			String templateId = request.getParameter("templateId");
			if(!StringUtil.isBlank(templateId)) {
				template.setId(Long.valueOf(templateId));
			}
			
			template.setName(request.getParameter("name"));
			// description must be present: a missing parameter throws on trim and ends at
			// globalErrorPage. The name is stored as given, untrimmed.
			template.setComment(request.getParameter("description").trim());
			
			// A blank templateId leaves the id null, which selects create; any given id selects
			// update.
			if(template.getId() == null) {
				service.create(template);
			}
			else {
				service.update(template);
			}
			
			// This action reloads the Template cache with reloadCacheList, while the timestamp and
			// operation actions use reloadSync.
			Cache.getInstance().reloadCacheList(Template.class);
			CaseConfigHandler.reloadConfigAndCache();
			return dispatch(mapping, form, request, response);
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "saveProperties", "Ett tekniskt fel har uppstått", e);
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", (this.getClass().getName() + ".saveProperties()"), "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
}

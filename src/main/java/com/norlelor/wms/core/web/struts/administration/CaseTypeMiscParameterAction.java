/*
 * Struts dispatch action behind the case type administration page where miscellaneous parameters
 * are kept per related case type (service): work delay days, component deviation amount, meter
 * reading received start and end days, and a manual approval flag. Every public action first calls
 * preserveMandatoryParameters, which validates caseTypeId, resolves whether a main case type is
 * involved and republishes both as request attributes. The action then reloads from the service,
 * deletes, adds a service in memory only, or saves. It puts a map of related case type id to
 * parameter list under currentConfigurationMap and forwards to "dispatch". Any exception instead
 * forwards to "globalErrorPage" with the exception stored under the JSP exception attribute.
 */
package com.norlelor.wms.core.web.struts.administration;

import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter;
import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter.ParameterType;
import com.norlelor.wms.core.service.internal.additional.CaseTypeMiscParameterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.struts.WMSBaseAction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.cache.CaseTypeCacheLoader;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action class for setting and modifying miscellaneous parameters for related case types in case types administration.
 */
public class CaseTypeMiscParameterAction extends WMSBaseAction {
	public static final String CASE_TYPE_ID_PARAM = "caseTypeId"; // note - MAIN caseTypeId in JSP pages
	public static final String HAS_MAIN_CASE_PARAM = "hasMainCase"; // if current case type in the request is main case
																	// type or sub case
	public static final String CONST_YES = "Y";
	public static final String MAIN_CASE_TYPE_ID_PARAM = "mainCaseTypeId"; // only for SUB-case types - main case type id
	public static final String SERVICE_MAP_PARAM = "serviceMap";
	public static final String DEVIATION_PARAM = "deviation";
	public static final String DELAY_PARAM = "delay";
	public static final String SERVICE_ID_PARAM = "serviceId";
	public static final String CURRENT_CONFIGURATION_MAP_PARAM = "currentConfigurationMap";
	public static final String MAIN_DELAY_PARAM = "mainDelay";
	public static final String MAIN_DEVIATION_PARAM = "mainDeviation";
	public static final String SUB_DELAY_PARAM = "subDelay";
	public static final String SUB_DEVIATION_PARAM = "subDeviation";
	/**
	 * Same request name as DELAY_PARAM, so the add-service form's delay field is read through
	 * either constant.
	 */
	public static final String NEW_SERVICE_DELAY_PARAM = "delay";
	/**
	 * Same request name as DEVIATION_PARAM.
	 */
	public static final String NEW_SERVICE_DEVIATION_PARAM = "deviation";
	/**
	 * Any non-blank value makes putNewServiceParamsToMap attach the new service's parameters to
	 * the main case type instead of the current one.
	 */
	public static final String ADD_TO_MAIN_CASE_TYPE_PARAM = "addToMainCase";
	/**
	 * Used as a prefix in names of the form "connectedToCaseParam|relatedId|formCaseTypeId". The
	 * field's value is the case type that owns the parameter, which is either the main case type
	 * or the current one.
	 */
	public static final String CONNECTED_TO_MAIN_CASE_TYPE_PARAM = "connectedToCaseParam";
	public static final String METER_READING_RECEIVED_START_PARAM = "meterReadingReceivedStart";
	public static final String MAIN_METER_READING_RECEIVED_START_PARAM = "mainMeterReadingReceivedStart";
	public static final String SUB_METER_READING_RECEIVED_START_PARAM = "subMeterReadingReceivedStart";
	public static final String METER_READING_RECEIVED_END_PARAM = "meterReadingReceivedEnd";
	public static final String MAIN_METER_READING_RECEIVED_END_PARAM = "mainMeterReadingReceivedEnd";
	public static final String SUB_METER_READING_RECEIVED_END_PARAM = "subMeterReadingReceivedEnd";
	public static final String REQUIRES_MANUAL_APPROVAL_PARAM = "requiresManualApproval";

	/**
	 * Plain page load: shows the stored configuration without changing anything.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		try {
			Map<String, Object> mandParamMap = preserveMandatoryParameters(request);
			CaseTypeMiscParameterService caseTypeMiscParameterService = ServiceLocator
					.getLocalService(CaseTypeMiscParameterService.class);

			// loadData reads the resolved ids from mandParamMap, so preserveMandatoryParameters
			// must run first.
			request.setAttribute(CURRENT_CONFIGURATION_MAP_PARAM, loadData(caseTypeMiscParameterService, mandParamMap));

		} catch (Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("dispatch");
	}

	/**
	 * Deletes the rows whose "delete|..." parameters were submitted, then redisplays the stored
	 * state.
	 */
	public ActionForward deleteService(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		try {
			Map<String, Object> mandParamMap = preserveMandatoryParameters(request);
			Map<Integer, List<Integer>> servicesToDeleteMap = loadServicesForDeletion(request);
			List<CaseTypeMiscParameter> paramstoDeleteList = new ArrayList<CaseTypeMiscParameter>();
			Set<Integer> caseTypes = servicesToDeleteMap.keySet();
			for (Integer caseType : caseTypes) {
				List<Integer> serviceList = servicesToDeleteMap.get(caseType);
				for (Integer serviceType : serviceList) {
					// Only caseTypeId and relatedCaseTypeId are set; no id, type or value is given
					// to the service.
					CaseTypeMiscParameter param = new CaseTypeMiscParameter();
					param.setRelatedCaseTypeId(serviceType);
					param.setCaseTypeId(caseType);
					paramstoDeleteList.add(param);
				}
			}

			CaseTypeMiscParameterService caseTypeMiscParameterService = ServiceLocator
					.getLocalService(CaseTypeMiscParameterService.class);
			caseTypeMiscParameterService.deleteParameters(paramstoDeleteList);

			// Reloads from the service so the page reflects what remains after the delete.
			request.setAttribute(CURRENT_CONFIGURATION_MAP_PARAM, loadData(caseTypeMiscParameterService, mandParamMap));

		} catch (Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("dispatch");
	}

	/**
	 * Adds a new service's parameters to the configuration posted from the page without calling
	 * the service. Nothing is stored until saveConfiguration runs.
	 */
	public ActionForward addService(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		try {
			// The returned map is not needed here; the call validates caseTypeId and sets the
			// request attributes the page needs.
			preserveMandatoryParameters(request);
			Map<Integer, List<CaseTypeMiscParameter>> currentConfigurationMap = loadCurrentConfigurationFromRequest(request);
			putNewServiceParamsToMap(request, currentConfigurationMap);

			// The in-memory map is shown, unlike the other actions, which reload from the service.
			request.setAttribute(CURRENT_CONFIGURATION_MAP_PARAM, currentConfigurationMap);

		} catch (Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("dispatch");
	}

	/**
	 * Flattens every parameter posted from the page into one list and hands it to saveParameters
	 * in one call.
	 */
	public ActionForward saveConfiguration(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		try {
			Map<String, Object> mandParamMap = preserveMandatoryParameters(request);
			Map<Integer, List<CaseTypeMiscParameter>> newConfigurationMap = loadCurrentConfigurationFromRequest(request);
			CaseTypeMiscParameterService caseTypeMiscParameterService = ServiceLocator
					.getLocalService(CaseTypeMiscParameterService.class);

			List<CaseTypeMiscParameter> parametersToSave = new ArrayList<CaseTypeMiscParameter>();
			Set<Integer> keys = newConfigurationMap.keySet();
			for (Integer key : keys) {
				List<CaseTypeMiscParameter> paramsForService = newConfigurationMap.get(key);
				// Null or empty lists are skipped so only real parameters reach the service.
				if (paramsForService != null && !paramsForService.isEmpty()) {
					parametersToSave.addAll(paramsForService);
				}
			}

			caseTypeMiscParameterService.saveParameters(parametersToSave);

			// Redisplays what the service now holds rather than the posted values.
			request.setAttribute(CURRENT_CONFIGURATION_MAP_PARAM, loadData(caseTypeMiscParameterService, mandParamMap));

		} catch (Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("dispatch");
	}

	/**
	 * Loads all misc parameters for case type
	 * 
	 * @param caseTypeMiscParameterService
	 * @param mandParamMap
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Map<Integer, List<CaseTypeMiscParameter>> loadData(CaseTypeMiscParameterService caseTypeMiscParameterService,
			Map<String, Object> mandParamMap) {

		// Queries the five parameter types for the resolved current case type. The result is keyed
		// by related case type id.
		Map<Integer, List<CaseTypeMiscParameter>> currentConfigurationMap = caseTypeMiscParameterService
				.findAllRelatedCasesWithParameters((Integer) mandParamMap.get(CASE_TYPE_ID_PARAM),
						CaseTypeMiscParameter.ParameterType.WORK_DELAYED_DAYS,
						CaseTypeMiscParameter.ParameterType.COMPONENT_DEVIATION_AMOUNT,
						CaseTypeMiscParameter.ParameterType.METER_READING_RECEIVED_START_DAYS,
						CaseTypeMiscParameter.ParameterType.METER_READING_RECEIVED_END_DAYS,
						CaseTypeMiscParameter.ParameterType.REQUIRES_MANUAL_APPROVAL);

		// Never null here, because preserveMandatoryParameters always stores a Boolean under this
		// key.
		if ((Boolean) mandParamMap.get(HAS_MAIN_CASE_PARAM)) {
			Map<Integer, List<CaseTypeMiscParameter>> mainCaseData = caseTypeMiscParameterService
					.findAllRelatedCasesWithParameters((Integer) mandParamMap.get(MAIN_CASE_TYPE_ID_PARAM),
							CaseTypeMiscParameter.ParameterType.WORK_DELAYED_DAYS,
							CaseTypeMiscParameter.ParameterType.COMPONENT_DEVIATION_AMOUNT,
							CaseTypeMiscParameter.ParameterType.METER_READING_RECEIVED_START_DAYS,
							CaseTypeMiscParameter.ParameterType.METER_READING_RECEIVED_END_DAYS,
							CaseTypeMiscParameter.ParameterType.REQUIRES_MANUAL_APPROVAL);

			// Merges the main case type's rows into the current map by related case type id. The
			// current case's entries stay first. Example: current {12: [delay on 5]} and main {12:
			// [deviation on 3], 14: [x]} give {12: [delay on 5, deviation on 3], 14: [x]}. The
			// list already in currentConfigurationMap is extended in place.
			Iterator<Map.Entry<Integer, List<CaseTypeMiscParameter>>> i = mainCaseData.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry<Integer, List<CaseTypeMiscParameter>> ent = i.next();
				Integer key = ent.getKey();
				List<CaseTypeMiscParameter> mainParams = ent.getValue();
				if (currentConfigurationMap.containsKey(key)) {
					List<CaseTypeMiscParameter> prev = currentConfigurationMap.get(key);
					prev.addAll(mainParams);
				} else {
					currentConfigurationMap.put(key, mainParams);
				}
			}
		}

		return currentConfigurationMap;
	}

	/**
	 * Parses request to read all deleted services and conects them to the parent caseTypeId (can be main caseTypeId)
	 * 
	 * @param request
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Map<Integer, List<Integer>> loadServicesForDeletion(HttpServletRequest request) {
		// Only parameter names are used, never their values. Each name has the form
		// "delete|serviceId|caseTypeId". Example: "delete|42|7" and "delete|43|7" give {7: [42,
		// 43]}.
		Map<Integer, List<Integer>> servicesToDeleteMap = new HashMap<Integer, List<Integer>>();

		Map parameterMap = request.getParameterMap();
		Set<String> keySet = parameterMap.keySet();
		for (String paramName : keySet) {

			if (paramName.startsWith("delete")) {
				// A name that starts with "delete" but has fewer than three pipe-separated parts
				// throws here. The caller's catch then forwards to the error page.
				String[] data = paramName.split("\\|");
				Integer serviceId = Integer.valueOf(data[1]);
				Integer caseTypeId = Integer.valueOf(data[2]);
				List<Integer> servicesForCaseType = servicesToDeleteMap.get(caseTypeId);
				if (servicesForCaseType == null) {
					servicesForCaseType = new ArrayList<Integer>();
					servicesToDeleteMap.put(caseTypeId, servicesForCaseType);
				}
				servicesForCaseType.add(serviceId);
			}
		}

		return servicesToDeleteMap;
	}

	/**
	 * Loads current configuration from the request object
	 * 
	 * @param request
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Map<Integer, List<CaseTypeMiscParameter>> loadCurrentConfigurationFromRequest(HttpServletRequest request) {
		// Rebuilds the configuration the page posted. Each recognised field becomes one
		// CaseTypeMiscParameter, merged through putParameterIntoMap. Rows with no stored id and a
		// blank value are dropped.
		Map<Integer, List<CaseTypeMiscParameter>> currentConfiguration = new HashMap<Integer, List<CaseTypeMiscParameter>>();

		// Read directly from the request parameter, not from the value preserveMandatoryParameters
		// may have resolved from the cache.
		Integer caseTypeId = Integer.valueOf(request.getParameter(CASE_TYPE_ID_PARAM));
		// Stays null when no main case type id is posted; rows owned by the main case then get a
		// null caseTypeId.
		Integer mainCaseTypeId = !StringUtil.isBlank(request.getParameter(MAIN_CASE_TYPE_ID_PARAM)) ? Integer.valueOf(request
				.getParameter(MAIN_CASE_TYPE_ID_PARAM)) : null;

		Map parameterMap = request.getParameterMap();
		Set<String> keySet = parameterMap.keySet();
		for (String paramName : keySet) {
			String currentCaseTypeId = ""; // id of the selected form in which current parameter is being stored (main
											// form or sub-form)
			String[] arr = paramName.split("\\|");
			if (arr.length > 1) {
				currentCaseTypeId = arr[2];
			}

			// A delay field for a related service. The owner comes from the hidden
			// connectedToCaseParam field for the same row, and the stored id comes from
			// "delayParamId|related|form".
			if (paramName.startsWith("delayFor")) {
				CaseTypeMiscParameter param = new CaseTypeMiscParameter();

				param.setRelatedCaseTypeId(Integer.parseInt(arr[1]));
				param.setCaseTypeId(Integer.parseInt(request.getParameter(CONNECTED_TO_MAIN_CASE_TYPE_PARAM + "|"
						+ param.getRelatedCaseTypeId() + "|" + currentCaseTypeId))); // can be main case id or current
																						// case parameter

				if (!StringUtil.isBlank(request.getParameter(paramName))) {
					param.setValue(request.getParameter(paramName));
				}

				String id = request.getParameter("delayParamId|" + param.getRelatedCaseTypeId() + "|" + currentCaseTypeId);
				if (!StringUtil.isBlank(id)) {
					param.setId(Long.valueOf(id));
				}

				param.setParameterType(ParameterType.WORK_DELAYED_DAYS);

				// A row that was never stored and was left empty is skipped. A stored row with a
				// blank value is kept so that it still reaches saveParameters.
				if (param.getId() == null && StringUtil.isBlank(param.getValue())) {
					continue;
				}

				putParameterIntoMap(param, currentConfiguration);

			} else if (paramName.startsWith("deviationFor")) {
				CaseTypeMiscParameter param = new CaseTypeMiscParameter();

				param.setRelatedCaseTypeId(Integer.parseInt(arr[1]));
				param.setCaseTypeId(Integer.parseInt(request.getParameter(CONNECTED_TO_MAIN_CASE_TYPE_PARAM + "|"
						+ param.getRelatedCaseTypeId() + "|" + currentCaseTypeId)));

				if (!StringUtil.isBlank(request.getParameter(paramName))) {
					param.setValue(request.getParameter(paramName));
				}

				String id = request.getParameter("deviationParamId|" + param.getRelatedCaseTypeId() + "|" + currentCaseTypeId);
				if (!StringUtil.isBlank(id)) {
					param.setId(Long.valueOf(id));
				}

				param.setParameterType(ParameterType.COMPONENT_DEVIATION_AMOUNT);

				if (param.getId() == null && StringUtil.isBlank(param.getValue())) {
					continue;
				}

				putParameterIntoMap(param, currentConfiguration);

			} else if (paramName.equals(MAIN_DELAY_PARAM)) {
				CaseTypeMiscParameter param = new CaseTypeMiscParameter();

				param.setCaseTypeId(mainCaseTypeId);
				param.setRelatedCaseTypeId(mainCaseTypeId);
				param.setValue(request.getParameter(paramName));

				if (!StringUtil.isBlank(request.getParameter(paramName))) {
					param.setValue(request.getParameter(paramName));
				}

				String id = request.getParameter("mainDelayParamId");
				if (!StringUtil.isBlank(id)) {
					param.setId(Long.valueOf(id));
				}

				param.setParameterType(ParameterType.WORK_DELAYED_DAYS);

				if (param.getId() == null && StringUtil.isBlank(param.getValue())) {
					continue;
				}

				putParameterIntoMap(param, currentConfiguration);

			} else if (paramName.equals(SUB_DELAY_PARAM)) {
				CaseTypeMiscParameter param = new CaseTypeMiscParameter();

				param.setCaseTypeId(caseTypeId);
				param.setRelatedCaseTypeId(caseTypeId);
				param.setValue(request.getParameter(paramName));

				if (!StringUtil.isBlank(request.getParameter(paramName))) {
					param.setValue(request.getParameter(paramName));
				}

				String id = request.getParameter("subDelayParamId");
				if (!StringUtil.isBlank(id)) {
					param.setId(Long.valueOf(id));
				}

				param.setParameterType(ParameterType.WORK_DELAYED_DAYS);

				if (param.getId() == null && StringUtil.isBlank(param.getValue())) {
					continue;
				}

				putParameterIntoMap(param, currentConfiguration);
			} else if (paramName.equals(MAIN_DEVIATION_PARAM)) {
				CaseTypeMiscParameter param = new CaseTypeMiscParameter();

				param.setCaseTypeId(mainCaseTypeId);
				param.setRelatedCaseTypeId(mainCaseTypeId);
				param.setValue(request.getParameter(paramName));

				String id = request.getParameter("mainDeviationParamId");
				if (!StringUtil.isBlank(id)) {
					param.setId(Long.valueOf(id));
				}

				param.setParameterType(ParameterType.COMPONENT_DEVIATION_AMOUNT);

				if (param.getId() == null && StringUtil.isBlank(param.getValue())) {
					continue;
				}

				putParameterIntoMap(param, currentConfiguration);
			} else if (paramName.equals(SUB_DEVIATION_PARAM)) {
				CaseTypeMiscParameter param = new CaseTypeMiscParameter();

				param.setCaseTypeId(caseTypeId);
				param.setRelatedCaseTypeId(caseTypeId);
				param.setValue(request.getParameter(paramName));

				String id = request.getParameter("subDeviationParamId");
				if (!StringUtil.isBlank(id)) {
					param.setId(Long.valueOf(id));
				}

				param.setParameterType(ParameterType.COMPONENT_DEVIATION_AMOUNT);

				if (param.getId() == null && StringUtil.isBlank(param.getValue())) {
					continue;
				}

				putParameterIntoMap(param, currentConfiguration);
			} else if (paramName.equals(MAIN_METER_READING_RECEIVED_START_PARAM)) {
				CaseTypeMiscParameter param = new CaseTypeMiscParameter();

				param.setCaseTypeId(mainCaseTypeId);
				param.setRelatedCaseTypeId(mainCaseTypeId);
				param.setValue(request.getParameter(paramName));

				if (!StringUtil.isBlank(request.getParameter(paramName))) {
					param.setValue(request.getParameter(paramName));
				}

				String id = request.getParameter("mainMeterReadingReceivedStartParamId");
				if (!StringUtil.isBlank(id)) {
					param.setId(Long.valueOf(id));
				}

				param.setParameterType(ParameterType.METER_READING_RECEIVED_START_DAYS);

				if (param.getId() == null && StringUtil.isBlank(param.getValue())) {
					continue;
				}

				putParameterIntoMap(param, currentConfiguration);
			} else if (paramName.equals(SUB_METER_READING_RECEIVED_START_PARAM)) {
				CaseTypeMiscParameter param = new CaseTypeMiscParameter();

				param.setCaseTypeId(caseTypeId);
				param.setRelatedCaseTypeId(caseTypeId);
				param.setValue(request.getParameter(paramName));

				if (!StringUtil.isBlank(request.getParameter(paramName))) {
					param.setValue(request.getParameter(paramName));
				}

				String id = request.getParameter("subMeterReadingReceivedStartParamId");
				if (!StringUtil.isBlank(id)) {
					param.setId(Long.valueOf(id));
				}

				param.setParameterType(ParameterType.METER_READING_RECEIVED_START_DAYS);

				if (param.getId() == null && StringUtil.isBlank(param.getValue())) {
					continue;
				}

				putParameterIntoMap(param, currentConfiguration);
			} else if (paramName.equals(MAIN_METER_READING_RECEIVED_END_PARAM)) {
				CaseTypeMiscParameter param = new CaseTypeMiscParameter();

				param.setCaseTypeId(mainCaseTypeId);
				param.setRelatedCaseTypeId(mainCaseTypeId);
				param.setValue(request.getParameter(paramName));

				if (!StringUtil.isBlank(request.getParameter(paramName))) {
					param.setValue(request.getParameter(paramName));
				}

				String id = request.getParameter("mainMeterReadingReceivedEndParamId");
				if (!StringUtil.isBlank(id)) {
					param.setId(Long.valueOf(id));
				}

				param.setParameterType(ParameterType.METER_READING_RECEIVED_END_DAYS);

				if (param.getId() == null && StringUtil.isBlank(param.getValue())) {
					continue;
				}

				putParameterIntoMap(param, currentConfiguration);
			} else if (paramName.equals(SUB_METER_READING_RECEIVED_END_PARAM)) {
				CaseTypeMiscParameter param = new CaseTypeMiscParameter();

				param.setCaseTypeId(caseTypeId);
				param.setRelatedCaseTypeId(caseTypeId);
				param.setValue(request.getParameter(paramName));

				if (!StringUtil.isBlank(request.getParameter(paramName))) {
					param.setValue(request.getParameter(paramName));
				}

				String id = request.getParameter("subMeterReadingReceivedEndParamId");
				if (!StringUtil.isBlank(id)) {
					param.setId(Long.valueOf(id));
				}

				param.setParameterType(ParameterType.METER_READING_RECEIVED_END_DAYS);

				if (param.getId() == null && StringUtil.isBlank(param.getValue())) {
					continue;
				}

				putParameterIntoMap(param, currentConfiguration);
			} else if (paramName.startsWith("requiresManualApprovalParamId")) {
				Integer relatedCaseTypeId = Integer.valueOf(paramName.split("\\|")[1]);

				String caseTypeMiscParamId = request.getParameter(paramName);
				// A missing checkbox parameter means "off"; any submitted value means "on".
				String checkBoxValue = request.getParameter("requiresManualApprovalFor" + "|" + relatedCaseTypeId + "|"
						+ currentCaseTypeId) == null ? "off" : "on";
				String onMainCase = request.getParameter("onMainCaseParamId" + "|" + String.valueOf(relatedCaseTypeId) + "|"
						+ currentCaseTypeId);
				CaseTypeMiscParameter param = new CaseTypeMiscParameter();

				// A non-blank onMainCaseParamId for this row assigns ownership to the main case
				// type. Otherwise the current case type owns it.
				if (!StringUtil.isBlank(onMainCase)) {
					param.setCaseTypeId(mainCaseTypeId);
				} else {
					param.setCaseTypeId(caseTypeId);
				}
				param.setRelatedCaseTypeId(relatedCaseTypeId);

				if (!StringUtil.isBlank(caseTypeMiscParamId)) {
					param.setId(Long.valueOf(caseTypeMiscParamId));
				}

				param.setValue(checkBoxValue);

				param.setParameterType(ParameterType.REQUIRES_MANUAL_APPROVAL);

				// The value is always "on" or "off", so this check never skips an approval row.
				if (param.getId() == null && StringUtil.isBlank(param.getValue())) {
					continue;
				}

				putParameterIntoMap(param, currentConfiguration);
			}

		}

		return currentConfiguration;
	}

	/**
	 * Inserts parameter into map with case type and service connection
	 * 
	 * @param parameter
	 * @param paramMap
	 */
	private void putParameterIntoMap(CaseTypeMiscParameter parameter, Map<Integer, List<CaseTypeMiscParameter>> paramMap) {
		// The map is keyed by related case type id. Each list holds that service's parameters for
		// both the current and the main case type.
		List<CaseTypeMiscParameter> serviceParamList = paramMap.get(parameter.getRelatedCaseTypeId());

		if (serviceParamList == null) { // if there is no config yet for selected service
			serviceParamList = new ArrayList<CaseTypeMiscParameter>();
			paramMap.put(parameter.getRelatedCaseTypeId(), serviceParamList);
		}

		for (CaseTypeMiscParameter ctmpFromlist : serviceParamList) { // used only for loading from screen - check if
																		// same param already exists
			if (ctmpFromlist.getCaseTypeId().equals(parameter.getCaseTypeId())
					&& ctmpFromlist.getParameterType().equals(parameter.getParameterType())
					&& ctmpFromlist.getRelatedCaseTypeId().equals(parameter.getRelatedCaseTypeId())) {
				Long id = ctmpFromlist.getId();
				serviceParamList.remove(ctmpFromlist); // remove old equal param
				parameter.setId(id); // set id of the db element which is being overriden
				// Breaking right after the remove keeps the for-each loop from continuing over a
				// list that was just modified, which would throw ConcurrentModificationException.
				break;
			}
		}

		serviceParamList.add(parameter);
	}

	/**
	 * Reads all params from jsp page for new service. MainCaseType id in the request is loaded only when adding a new
	 * service
	 * 
	 * @param request
	 * @param paramMap
	 */
	private void putNewServiceParamsToMap(HttpServletRequest request, Map<Integer, List<CaseTypeMiscParameter>> paramMap) {
		// Builds the parameters for the service chosen in the add form. A parameter is created for
		// each non-blank field, with no id of its own.
		boolean addToMainCaseType = !StringUtil.isBlank(request.getParameter(ADD_TO_MAIN_CASE_TYPE_PARAM));
		// With addToMainCase set, the new rows belong to the main case type id posted with the
		// form; otherwise they belong to the current case type.
		String connectToCase = addToMainCaseType ? request.getParameter(MAIN_CASE_TYPE_ID_PARAM) : request
				.getParameter(CASE_TYPE_ID_PARAM);

		if (!StringUtil.isBlank(request.getParameter(NEW_SERVICE_DELAY_PARAM))) {
			CaseTypeMiscParameter newServiceParam = new CaseTypeMiscParameter();
			newServiceParam.setCaseTypeId(Integer.parseInt(connectToCase));
			newServiceParam.setRelatedCaseTypeId(Integer.parseInt(request.getParameter(SERVICE_ID_PARAM)));
			newServiceParam.setParameterType(ParameterType.WORK_DELAYED_DAYS);
			newServiceParam.setValue(request.getParameter(NEW_SERVICE_DELAY_PARAM));

			// If the page already had the same owner, service and type, the new row replaces it
			// and inherits that row's stored id, so saving updates that row rather than creating a
			// second one.
			putParameterIntoMap(newServiceParam, paramMap);
		}

		if (!StringUtil.isBlank(request.getParameter(NEW_SERVICE_DEVIATION_PARAM))) {
			CaseTypeMiscParameter newServiceParam = new CaseTypeMiscParameter();
			newServiceParam.setCaseTypeId(Integer.parseInt(connectToCase));
			newServiceParam.setRelatedCaseTypeId(Integer.parseInt(request.getParameter(SERVICE_ID_PARAM)));
			newServiceParam.setParameterType(ParameterType.COMPONENT_DEVIATION_AMOUNT);
			newServiceParam.setValue(request.getParameter(NEW_SERVICE_DEVIATION_PARAM));

			putParameterIntoMap(newServiceParam, paramMap);
		}

		if (!StringUtil.isBlank(request.getParameter(METER_READING_RECEIVED_START_PARAM))) {
			CaseTypeMiscParameter newServiceParam = new CaseTypeMiscParameter();
			newServiceParam.setCaseTypeId(Integer.parseInt(connectToCase));
			newServiceParam.setRelatedCaseTypeId(Integer.parseInt(request.getParameter(SERVICE_ID_PARAM)));
			newServiceParam.setParameterType(ParameterType.METER_READING_RECEIVED_START_DAYS);
			newServiceParam.setValue(request.getParameter(METER_READING_RECEIVED_START_PARAM));

			putParameterIntoMap(newServiceParam, paramMap);
		}

		if (!StringUtil.isBlank(request.getParameter(METER_READING_RECEIVED_END_PARAM))) {
			CaseTypeMiscParameter newServiceParam = new CaseTypeMiscParameter();
			newServiceParam.setCaseTypeId(Integer.parseInt(connectToCase));
			newServiceParam.setRelatedCaseTypeId(Integer.parseInt(request.getParameter(SERVICE_ID_PARAM)));
			newServiceParam.setParameterType(ParameterType.METER_READING_RECEIVED_END_DAYS);
			newServiceParam.setValue(request.getParameter(METER_READING_RECEIVED_END_PARAM));

			putParameterIntoMap(newServiceParam, paramMap);
		}

		if (!StringUtil.isBlank(request.getParameter(REQUIRES_MANUAL_APPROVAL_PARAM))) {
			CaseTypeMiscParameter newServiceParam = new CaseTypeMiscParameter();
			newServiceParam.setCaseTypeId(Integer.parseInt(connectToCase));
			newServiceParam.setRelatedCaseTypeId(Integer.parseInt(request.getParameter(SERVICE_ID_PARAM)));
			newServiceParam.setParameterType(ParameterType.REQUIRES_MANUAL_APPROVAL);
			// The raw posted value is stored. It is not turned into "on" or "off" the way
			// loadCurrentConfigurationFromRequest does.
			newServiceParam.setValue(request.getParameter(REQUIRES_MANUAL_APPROVAL_PARAM));

			putParameterIntoMap(newServiceParam, paramMap);
		}

	}

	/**
	 * Parses all request attributes which are mandatory and may lost if not retrieved in the case of exception (main
	 * case / sub case type etc)
	 * 
	 * @param request
	 * @return
	 * @throws ApplicationException
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> preserveMandatoryParameters(HttpServletRequest request) throws ApplicationException {
		// A blank caseTypeId throws ApplicationException. Every caller catches it and forwards to
		// the error page.
		String caseTypeId = request.getParameter(CASE_TYPE_ID_PARAM);
		if (StringUtil.isBlank(caseTypeId)) {
			throw new ApplicationException("Case type missing, cannot load the page.");
		}

		Map<String, Object> mandParamMap = new HashMap<String, Object>();

		String mainCaseType = null;
		// "Y" gives true, any other non-blank value gives false, and a blank or missing value
		// gives null. A null value triggers lookup in the case type cache.
		Boolean hasMainCase = !StringUtil.isBlank(request.getParameter(HAS_MAIN_CASE_PARAM)) ? Boolean.valueOf(request
				.getParameter(HAS_MAIN_CASE_PARAM).equals(CONST_YES)) : null;

		if (hasMainCase == null) {
			Collection<CaseTypeData> caseTypeList = Cache.getInstance().getCacheList(CaseTypeCacheLoader.class);

			// Two cases are resolved from the cache. If some cached type has the posted id as its
			// parent, the posted id was a main case type: it becomes mainCaseType and caseTypeId
			// switches to that child. If the posted id is itself a sub case type with a parent,
			// the parent becomes mainCaseType. Example: posted 10 and a cached type 11 with parent
			// 10 give main 10 and caseTypeId 11. The first match in the cache's iteration order
			// wins.
			for (CaseTypeData caseType : caseTypeList) {
				if (caseTypeId.equals(caseType.getParentCaseTypeId())) {
					mainCaseType = caseTypeId;
					caseTypeId = caseType.getCaseTypeId();
					break;
				} else if (caseTypeId.equals(caseType.getCaseTypeId()) && !StringUtil.isBlank(caseType.getParentCaseTypeId())) {
					mainCaseType = caseType.getParentCaseTypeId();
					break;
				}
			}

			// If nothing matched, the posted type is treated as having no main case type.
			hasMainCase = mainCaseType != null;
		}

		if (hasMainCase) {
			// When the flag came from the request, the main id is taken from the mainCaseTypeId
			// parameter. Integer.valueOf below then throws if that parameter is absent.
			if (mainCaseType == null) {
				mainCaseType = request.getParameter(MAIN_CASE_TYPE_ID_PARAM);
			}

			// The main id is written back as a request attribute so the page can post it again on
			// the next action.
			request.setAttribute(MAIN_CASE_TYPE_ID_PARAM, mainCaseType);
			mandParamMap.put(MAIN_CASE_TYPE_ID_PARAM, Integer.valueOf(mainCaseType));
		}

		request.setAttribute(HAS_MAIN_CASE_PARAM, hasMainCase);
		mandParamMap.put(HAS_MAIN_CASE_PARAM, hasMainCase);

		// This may differ from the posted id when the cache lookup switched to a child case type.
		request.setAttribute(CASE_TYPE_ID_PARAM, caseTypeId);
		mandParamMap.put(CASE_TYPE_ID_PARAM, Integer.valueOf(caseTypeId));

		// The page uses the grouped services map to offer services for the add form, so it is set
		// on every action.
		request.setAttribute(SERVICE_MAP_PARAM, CaseUtil.loadServicesInGroupsMap());

		return mandParamMap;
	}
}

/*
 * Serves the billing screens: it loads the user's performer groups and a service map for the page,
 * runs two searches and exports their results as XLS workbooks. Work-order billing is grouped by
 * internal unit and municipality, and account-string billing is one row per result. Each handler
 * builds a fresh data object, fills it from request parameters with WMSRequestUtil.populate, and
 * calls the BillingService found through ServiceLocator. Search handlers forward to "dispatch",
 * and export handlers write the workbook straight to the response and return null. A
 * ValidationException sends errors back to the page, and any other exception forwards to
 * "globalErrorPage" with the exception stored in the request. exportToIFS also starts a background
 * thread that timestamps the exported work orders.
 */
package com.norlelor.wms.core.web.struts.billing;

import com.norlelor.wms.core.model.billing.AccountStringBillingData;
import com.norlelor.wms.core.model.workorder.billing.InternalUnitBillingData;
import com.norlelor.wms.core.model.workorder.billing.MunicipalityBillingData;
import com.norlelor.wms.core.model.workorder.billing.WorkOrderBillingData;
import com.norlelor.wms.core.service.internal.additional.BillingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.norlelor.wms.core.web.util.validation.ValidationData;
import com.norlelor.wms.core.web.util.validation.ValidationUtils;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.ValidationException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.servlet.actions.reports.ReportUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.timestampsetter.data.TimestampSetterData;
import com.lannezo.wms.administration.timestampsetter.web.TimestampSetterThread;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.AcsAdminServicesDelegate;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Keeps no per-request instance state, only the separator constant, so each handler builds its own
 * data objects and nothing is shared between concurrent requests.
 */
public class BillingAction extends FocusBaseAction
{
	/**
	 * Joins work order ids into the single string handed to TimestampSetterData in exportToIFS.
	 */
	public static final String ID_SEPARATOR = ",";

    /**
     * Prepares the billing page with the current user's performer unit ids and a service map. Any
     * failure, including an unknown or blank user, goes to the global error page.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws ApplicationException,
            IOException, ServletException
    {
    	try
    	{
    		Set<String> userPerformerGroups = getUserPerformerGroups(request, response);
    		request.setAttribute("userPerformerGroups", userPerformerGroups);
    		
    		// A false internal-resources setting loads the plain service groups, and a true
    		// setting loads the account-string service groups. The page then gets the map that
    		// matches the configured billing mode.
    		if(!WMSConfig.getServerProperty().getUseInternalResources())
    		{
    			request.setAttribute("serviceMap", CaseUtil.loadServicesInGroupsMap());
    		}
    		else
    		{
    			request.setAttribute("serviceMap", CaseUtil.loadAccountStringServicesInGroupsMap());
    		}	
    	}
    	catch(Exception e)
    	{
    		// Stores the exception under the standard JSP exception attribute so the error page
    		// can show it.
    		request.setAttribute("javax.servlet.jsp.jspException", e);
    		return mapping.findForward("globalErrorPage");
    	}
        return mapping.findForward("dispatch");
    }
    
    /**
     * Runs the work-order billing search. The result map is keyed by id with one
     * InternalUnitBillingData per entry, and it is put on the request as "billingData". On
     * validation failure the entered values are written back to the request so the form is
     * redisplayed with the errors.
     */
    public ActionForward search(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
    	WorkOrderBillingData workOrderBillingData = new WorkOrderBillingData();
    	
    	try
    	{
    		BillingService billingService = ServiceLocator.getLocalService(BillingService.class);
    		Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
    		
    		WMSRequestUtil.populate(workOrderBillingData, request);
    		
    		// Runs after populate, so a non-blank status parameter replaces whatever populate set
    		// for woInvoiceStatus. An unrecognised value becomes null.
    		if(!StringUtil.isBlank(request.getParameter("woInvoiceStatus"))) {
    			workOrderBillingData.setWoInvoiceStatus(getWorkOrderStatus(request.getParameter("woInvoiceStatus")));
    		}
    		
    		// fromDate is required. A missing value adds its own error, and the period check still
    		// runs so all errors are collected before one exception is thrown.
    		if(workOrderBillingData.getFromDate() == null)
    		{
    			ValidationData validationData = new ValidationData("fromDate", null, Lang.getText("Value is required."));
    			validationErrors.add(validationData);
    		}
    		
    		// Errors from the period check are reported against the "toDate" field.
    		validationErrors.addAll(ValidationUtils.validatePeriod(workOrderBillingData.getFromDate(), workOrderBillingData.getToDate(),"toDate"));

    		if(validationErrors.size() > 0)
            {
                throw new ValidationException(validationErrors);
            }
    		
    		Map<String, InternalUnitBillingData> billingData = billingService.searchWorkOrderBillingData(workOrderBillingData);
    		// Performer groups are loaded only after validation passes. On the validation path the
    		// request gets no userPerformerGroups attribute.
    		Set<String> userPerformerGroups = getUserPerformerGroups(request, response);
    		request.setAttribute("userPerformerGroups", userPerformerGroups);
    		request.setAttribute("billingData", billingData);
    		// Always loads the plain service groups here, whatever the configuration, unlike
    		// dispatch.
    		request.setAttribute("serviceMap", CaseUtil.loadServicesInGroupsMap());
    		WMSRequestUtil.populateObjectToRequest(workOrderBillingData, request);
    	}
    	catch(ValidationException e)
        {
            // Forwards to "dispatch" like a successful search, with the exception itself stored as
            // "validationErrors".
            request.setAttribute("validationErrors", e);
            request.setAttribute("serviceMap", CaseUtil.loadServicesInGroupsMap());
			WMSRequestUtil.populateObjectToRequest(workOrderBillingData, request);
        }
    	catch(Exception e)
    	{
    		request.setAttribute("javax.servlet.jsp.jspException", e);
    		return mapping.findForward("globalErrorPage");
    	}
        return mapping.findForward("dispatch");
    }

    /**
     * Account-string variant of search. It has no invoice-status parameter, uses the
     * account-string service map, and also exposes the chosen serviceId to the page.
     */
    public ActionForward searchAccountString(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
    	// Created outside the try so the validation handler can write the entered values back to
    	// the request.
    	AccountStringBillingData accountStringBillingData = new AccountStringBillingData();
    	
    	try
    	{
    		BillingService billingService = ServiceLocator.getLocalService(BillingService.class);
    		Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
    		
    		WMSRequestUtil.populate(accountStringBillingData, request);
    		
    		
    		if(accountStringBillingData.getFromDate() == null)
    		{
    			ValidationData validationData = new ValidationData("fromDate", null, Lang.getText("Value is required."));
    			validationErrors.add(validationData);
    		}
    		
    		validationErrors.addAll(ValidationUtils.validatePeriod(accountStringBillingData.getFromDate(), accountStringBillingData.getToDate(),"toDate"));

    		if(validationErrors.size() > 0)
            {
                throw new ValidationException(validationErrors);
            }
    		
    		Map<String, AccountStringBillingData> accountStringData = billingService.searchAccountStringWorkOrderBillingData(accountStringBillingData);
    		Set<String> userPerformerGroups = getUserPerformerGroups(request, response);
    		request.setAttribute("userPerformerGroups", userPerformerGroups);
    		request.setAttribute("accountStringData", accountStringData);
    		request.setAttribute("serviceMap", CaseUtil.loadAccountStringServicesInGroupsMap());
    		// Passed separately so the page can reselect the chosen service in the account-string
    		// service map.
    		request.setAttribute("serviceId", accountStringBillingData.getServiceId());
    		WMSRequestUtil.populateObjectToRequest(accountStringBillingData, request);
    	}
    	catch(ValidationException e)
        {
            request.setAttribute("validationErrors", e);
            request.setAttribute("serviceMap", CaseUtil.loadAccountStringServicesInGroupsMap());
			WMSRequestUtil.populateObjectToRequest(accountStringBillingData, request);
        }
    	catch(Exception e)
    	{
    		request.setAttribute("javax.servlet.jsp.jspException", e);
    		return mapping.findForward("globalErrorPage");
    	}
        return mapping.findForward("dispatch");
    }

    /**
     * Runs the same search as search() without its date validation, then streams the result as an
     * .xls attachment. Returning null tells Struts not to forward, because the response body has
     * already been written.
     */
    public ActionForward exportToExcel(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
		try
		{
			WorkOrderBillingData example = new WorkOrderBillingData();
			
			WMSRequestUtil.populate(example, request);
			
			if(!StringUtil.isBlank(request.getParameter("woInvoiceStatus"))) {
				example.setWoInvoiceStatus(getWorkOrderStatus(request.getParameter("woInvoiceStatus")));
			}
			
			BillingService billingService = ServiceLocator.getLocalService(BillingService.class);
			
			Map<String, InternalUnitBillingData> dataMap = billingService.searchWorkOrderBillingData(example);
			
			HSSFWorkbook workbook = createExcelForBilling(dataMap);

			// The file name uses today's date, for example 05-03-2024 gives "<translated title> -
			// 05-03-2024.xls".
			DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			String formattedDate = df.format(new Date());
			String fileName = Lang.getText("Invoice basis export") + " - " + formattedDate + ".xls";
			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-disposition", "attachment;filename=" + fileName);
			OutputStream os = response.getOutputStream();
			workbook.write(os);
			// Closes the response stream after the workbook is written. Any exception before this
			// point goes to the error page instead.
			os.close();
			return null;
		}
		catch(Exception e)
		{
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
    }
    
    /**
     * Account-string export. It does no date validation and logs debug markers at start and end.
     */
    public ActionForward exportAccountStringToExcel(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
    ServletException
    {
    	try
    	{
    		BaseLogHandler.debug("com.norlelor.wms.core.web.struts.billing.BillingAction", "exportAccountStringToExcel", "start");
			AccountStringBillingData example = new AccountStringBillingData();
			
			WMSRequestUtil.populate(example, request);
			
			BillingService billingService = ServiceLocator.getLocalService(BillingService.class);
			Map<String, AccountStringBillingData> dataMap = billingService.searchAccountStringWorkOrderBillingData(example);
			
			HSSFWorkbook workbook = createExcelForAccountString(dataMap);

			DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			String formattedDate = df.format(new Date());
			String fileName = Lang.getText("Invoice basis export") + " - " + formattedDate + ".xls";
			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-disposition", "attachment;filename=" + fileName);
			OutputStream os = response.getOutputStream();
			workbook.write(os);
			os.close();
			BaseLogHandler.debug("com.norlelor.wms.core.web.struts.billing.BillingAction", "exportAccountStringToExcel", "end");
			return null;
    	}
    	catch(Exception e)
    	{
    		request.setAttribute("javax.servlet.jsp.jspException", e);
    		return mapping.findForward("globalErrorPage");
    	}
    }

	/**
	 * Flattens the nested billing map into rows for ReportUtil, with one row per municipality and
	 * empty rows as spacers. Example: unit A with municipalities m1 and m2, and unit B with m3,
	 * gives rows blank, A/m1, A/m2, blank, B/m3, blank, which is six rows. A null or empty map
	 * returns a workbook with no sheets.
	 */
	public static HSSFWorkbook createExcelForBilling(Map<String, InternalUnitBillingData> dataMap) 
    {
    	if(dataMap != null && !dataMap.isEmpty()) 
    	{
    		Collection<WorkOrderBillingData> resultCollection = new ArrayList<WorkOrderBillingData>();
    		
    		// A WorkOrderBillingData with no fields set serves as a blank row, and the list opens
    		// with one.
    		WorkOrderBillingData subHeader = new WorkOrderBillingData();
    		resultCollection.add(subHeader);
    		
    		for(String id : dataMap.keySet()) {
    			InternalUnitBillingData internalUnitBillingData = dataMap.get(id);
    			for(MunicipalityBillingData municipalityData : internalUnitBillingData.getMunicipalityBillings().values()) {
    				subHeader = new WorkOrderBillingData();
    				// The unit's id, not a name, fills the internalUnitName column.
    				subHeader.setInternalUnitName(internalUnitBillingData.getInternalUnitId());
    				subHeader.setMunicipality(municipalityData.getMunicipality());
    				subHeader.setTotalComponentPrice(municipalityData.getTotalPrice());
    				resultCollection.add(subHeader);
    			}
    			// Adds a blank row after each unit's municipality rows to separate the unit
    			// groups.
    			subHeader = new WorkOrderBillingData();
        		resultCollection.add(subHeader);
    		}
    		
    	    // Each key names a row field set above and maps to its translated column title. A
    	    // LinkedHashMap keeps the entries in the order they are put.
    	    Map headerNames = new LinkedHashMap();
    	    headerNames.put("internalUnitName", Lang.getText("Internal unit name"));
    	    headerNames.put("municipality", Lang.getText("District"));
    	    headerNames.put("totalComponentPrice", Lang.getText("Total component price"));
    	    
	    	return ReportUtil.exportDataIntoXls(resultCollection, headerNames, Lang.getText("Invoice basis export"));
    	}
    	else {
    		return new HSSFWorkbook();
    	}
    }
	
	/**
	 * Copies each map value into the row list unchanged, with no spacer rows, and names the eight
	 * columns. A null or empty map returns a workbook with no sheets, and the "end" debug line is
	 * then not logged.
	 */
	public static HSSFWorkbook createExcelForAccountString(Map<String, AccountStringBillingData> dataMap)
    {	
		BaseLogHandler.debug(BillingAction.class.getName(), "createExcelForAccountString", "start");
		
		if(dataMap != null && !dataMap.isEmpty()) 
    	{
    		Collection<AccountStringBillingData> resultCollection = new ArrayList<AccountStringBillingData>();
    		
    		for(String id : dataMap.keySet()) 
    		{
    			AccountStringBillingData internalUnitBillingData = dataMap.get(id);
    			resultCollection.add(internalUnitBillingData);
    		}
    		
    	    Map headerNames = new LinkedHashMap();
    	    // Columns run from account string through to total price in this insertion order. Each
    	    // key must name a field of AccountStringBillingData.
    	    headerNames.put("accountString", Lang.getText("Account string"));
    	    headerNames.put("serviceGroupName", Lang.getText("Service group"));
    	    headerNames.put("serviceName", Lang.getText("Service name"));
    	    headerNames.put("fromDate", Lang.getText("Date"));
    	    headerNames.put("woStatus", Lang.getText("Work order status"));
    	    headerNames.put("performerUnitName", Lang.getText("Performer unit name"));
    	    headerNames.put("workOrderId", Lang.getText("Work Order Id"));
    	    headerNames.put("totalComponentPrice", Lang.getText("Total component price"));
    	    
    	    BaseLogHandler.debug(BillingAction.class.getName(), "createExcelForAccountString", "end");
	    	return ReportUtil.exportDataIntoXls(resultCollection, headerNames, Lang.getText("Invoice basis export - account string"));
    	}
    	else 
    	{
    		return new HSSFWorkbook();
    	}
    }
    
    /**
     * Builds the same workbook as exportToExcel, but first starts a thread that timestamps every
     * work order matched by the example. The two searches use the same example:
     * searchDataByExample gives the work order ids, and searchWorkOrderBillingData gives the
     * grouped sheet data.
     */
    public ActionForward exportToIFS(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
		try
		{
			WorkOrderBillingData example = new WorkOrderBillingData();
			
			WMSRequestUtil.populate(example, request);
			
			if(!StringUtil.isBlank(request.getParameter("woInvoiceStatus"))) {
				example.setWoInvoiceStatus(getWorkOrderStatus(request.getParameter("woInvoiceStatus")));
			}
			
			BillingService billingService = ServiceLocator.getLocalService(BillingService.class);
			Collection<WorkOrderBillingData> woCollection = billingService.searchDataByExample(example);
			
			Map<String, InternalUnitBillingData> dataMap = billingService.searchWorkOrderBillingData(example);
			
			// set a timestamp on the exported work orders in a background thread
			if(woCollection != null && !woCollection.isEmpty()) {
				// Each id is followed by the separator, so ids 10 and 11 become "10,11," with a
				// trailing separator.
				StringBuilder woIdStringBuilder = new StringBuilder();
				
				for(WorkOrderBillingData woData : woCollection) {
					woIdStringBuilder.append(woData.getWorkOrderId());
					woIdStringBuilder.append(ID_SEPARATOR);
				}

				TimestampSetterData data = new TimestampSetterData();
				
				data.setIds(woIdStringBuilder.toString());
				data.setTimestamp("847");//hardcoded timestamp id
				data.setIdTypes("1");
				// Uses the authenticated principal's name both as the user and as the timestamp
				// signature.
				data.setUser(request.getUserPrincipal().getName());
				data.setTimestampSign(data.getUser());
				data.setTimestampDate(new Date());
				
				TimestampSetterThread thread = new TimestampSetterThread();
				thread.setData(data);
				thread.setUser(request);
				// The thread needs its data, the request user and a case-handling delegate before
				// start().
				thread.setDelegate((CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response));
				// The new action id is fetched before the thread is named so the thread name
				// matches data.getActionId().
				data.setActionId(thread.getNewActionId());
				thread.setName(data.getActionId());
				// The thread runs on its own. The workbook below is written without waiting for
				// the timestamps, so their failures are not reported in this response.
				thread.start();		
			}
			
			HSSFWorkbook workbook = createExcelForBilling(dataMap);

			DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			String formattedDate = df.format(new Date());
			String fileName = Lang.getText("Invoice basis export") + " - " + formattedDate + ".xls";
			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-disposition", "attachment;filename=" + fileName);
			OutputStream os = response.getOutputStream();
			workbook.write(os);
			os.close();
			return null;
		}
		catch(Exception e)
		{
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
    }
    
    /**
     * Resolves a user from a user name by searching and returning the first match, even when
     * several users match. A name that is exactly empty, or one with no match, throws
     * ParameterException. A name made only of whitespace is not rejected here.
     */
    private AcsUserBeanData getAcsUserDataFromUserName(AcsAdminServicesDelegate acsDelegate, AcsUserBeanData handlerUser) throws ApplicationException
    {
        if(handlerUser.getUserName().equalsIgnoreCase(""))
        {
            throw new ParameterException("Användarnamn får inte vara tomt när snabbsökning på användare utförs.");
        }
        
        // The search result is cast to Vector, so the delegate must return a Vector or this throws
        // ClassCastException.
        Vector usersSearchResult = (Vector) acsDelegate.searchAcsUser(handlerUser);

        if(usersSearchResult != null && usersSearchResult.size() > 0)
        {
            handlerUser = (AcsUserBeanData) usersSearchResult.elementAt(0);
        }
        else
        {
            throw new ParameterException("Det finns ingen användare med användarnamn " + handlerUser.getUserName() + ".");
        }
        
        return handlerUser;
    }
    
    /**
     * Looks up the logged-in user by request.getRemoteUser() and collects the performer unit id of
     * each of that user's performer groups. The HashSet removes duplicate ids that come from
     * several groups. Exceptions propagate, so callers send the user to the error page.
     */
    private Set<String> getUserPerformerGroups(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        AcsUserBeanData acsUserBeanData = new AcsUserBeanData();
        acsUserBeanData.setUserName(request.getRemoteUser());
        
    	AcsAdminServicesDelegate acsDelegate = (AcsAdminServicesDelegate) getDelegate(AcsAdminServicesDelegate.class, request, response);
        acsUserBeanData = getAcsUserDataFromUserName(acsDelegate, acsUserBeanData);        

        Collection<CompositePerformerVO> userPerformerGroupsWithCaseTypes = acsDelegate.searchUserPerformerGroups(acsUserBeanData);
        Set<String> userPerformerGroups = new HashSet<String>();

        for(CompositePerformerVO compositePerformerVO : userPerformerGroupsWithCaseTypes)
        {
        	userPerformerGroups.add(compositePerformerVO.getPerformerUnitId());
        }
        
        return userPerformerGroups;
    }
    
    /**
     * Maps request text to an InvoiceStatus by exact, case-sensitive comparison with each of the
     * four constants' toString(). For example, text equal to CERTIFIED.toString() yields
     * CERTIFIED. Any other text yields null, which callers still set on the data object.
     */
    private WorkOrderBillingData.InvoiceStatus getWorkOrderStatus(String woInvoiceStatus) {
    	if(woInvoiceStatus.equals(WorkOrderBillingData.InvoiceStatus.ONGOING.toString())) {
    		return WorkOrderBillingData.InvoiceStatus.ONGOING;
    	}
    	
    	if(woInvoiceStatus.equals(WorkOrderBillingData.InvoiceStatus.NOT_CERTIFIED.toString())) {
    		return WorkOrderBillingData.InvoiceStatus.NOT_CERTIFIED;
    	}
    	
    	if(woInvoiceStatus.equals(WorkOrderBillingData.InvoiceStatus.CERTIFIED.toString())) {
    		return WorkOrderBillingData.InvoiceStatus.CERTIFIED;
    	}
    	
    	if(woInvoiceStatus.equals(WorkOrderBillingData.InvoiceStatus.INVOICED.toString())) {
    		return WorkOrderBillingData.InvoiceStatus.INVOICED;
    	}
    	
    	return null;
    }
}

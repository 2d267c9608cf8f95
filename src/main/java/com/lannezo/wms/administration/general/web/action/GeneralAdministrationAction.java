/*
 * Handles the handler-change page and its drop-downs as Struts action methods. The search and
 * change methods fill ChangeHandlerBeanData from request parameters, call
 * GeneralAdministrationDelegate, and store the criteria and the case list in request attributes
 * before forwarding to "changehandler". Their error handling follows one pattern: a
 * ConstraintException returns to that page with an "exception" attribute, and any other
 * ApplicationException goes to "globalErrorPage" under the JSP error attribute. Other exceptions
 * are first wrapped in a ClientException. The two list methods write option lists directly to the
 * response through AjaxUtil and return null.
 */
package com.lannezo.wms.administration.general.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.general.data.ChangeHandlerBeanData;
import com.lannezo.wms.administration.general.web.delegate.GeneralAdministrationDelegate;

import java.io.IOException;
import java.util.ArrayList;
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
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ajax.AjaxFormData;
import se.melritix.kss.util.ajax.AjaxUtil;

public class GeneralAdministrationAction extends FocusBaseAction{

 /**
   * Forwards to the page named by the "dispatchPage" request parameter.
   */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form,  HttpServletRequest request,  HttpServletResponse response)   throws IOException, ServletException {

        // Stays null for a missing, empty or unknown page name, because Struts findForward returns
        // null for unknown names; that sends control to the error branch below.
        ActionForward dispPage=null;
        try {
            //The name of the page to show is in the "dispatchPage" request-parameter, find out which this is.
            if (request.getParameter("dispatchPage")!=null && !request.getParameter("dispatchPage").equals("")) {
                dispPage=mapping.findForward(request.getParameter("dispatchPage"));
            }
        } catch (Exception e) {
            // The exception is only printed. dispPage is still null afterwards, so the error page
            // is shown.
            System.out.println("Exception in " + getClass().getName() + "dispatch() dispatchPage="+request.getParameter("dispatchPage")
            		+ " mapped to "+mapping.findForward(request.getParameter("dispatchPage")));;
        }
        //If dispPage was set show it to the user.
        if (dispPage!=null) {
            return (dispPage);
        } else { //If not dispPage couldn't be fetched.
            // The message calls findForward again to show what the name mapped to, which on this
            // path is null or the result of a failed lookup.
            ApplicationException exWrap = new ClientException("An unexpected error occured in GeneralAction.dispatch()-method, couldn't show page " +
            		"(dispatchPage="+request.getParameter("dispatchPage")+ " mapped to "+mapping.findForward(request.getParameter("dispatchPage")) +")", 
            		 "Unexpected Error", getClass().getName() + "dispatch()", "WMS");
            // This is the standard request attribute that JSP error pages read the exception from.
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
    }
    
    public ActionForward searchCasesToChangeHandler(ActionMapping mapping, ActionForm form,  HttpServletRequest request,  HttpServletResponse response) throws IOException, ServletException {  
        GeneralAdministrationDelegate delegate = null;
        ChangeHandlerBeanData data = new ChangeHandlerBeanData();
        List caseList = new ArrayList();
        try {
            // Copies request parameters onto the bean properties with matching names.
            RequestUtils.populate(data,request);
            // The search is refused only when all five criteria are blank. For example, a request
            // with just regionId=5 passes.
            if(StringUtil.isBlank(data.getDistrictId()) && StringUtil.isBlank(data.getGroupId()) 
            		&&  StringUtil.isBlank(data.getRegionId()) && StringUtil.isBlank(data.getTypeId()) && StringUtil.isBlank(data.getHanlderUser())){
            	throw new ParameterException("Du måste ange ett sökkriterium.");
            }
            delegate = (GeneralAdministrationDelegate)getDelegate(GeneralAdministrationDelegate.class, request, response);
            caseList = delegate.searchCasesToChangeHandler(data);
            
            // The criteria are put back in the request so the page can show them again with the
            // results.
            request.setAttribute("changeHandlerData", data);
            if(caseList != null){
            	request.setAttribute("casesToChangeUserList", caseList);
            }
            
        }catch (ConstraintException appe) {
            // For a ConstraintException the user stays on the search page with the criteria kept,
            // and the page shows the exception.
            request.setAttribute("changeHandlerData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("changehandler");
        }catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Exceptions that are not ApplicationExceptions are wrapped so the error page gets a
            // ClientException naming this method.
            ApplicationException exWrap = new ClientException("Ett oväntat feluppstod vid sökandet efter anläggningar för mätarbyte fjärr.", "Oväntat fel", getClass().getName() + "searchCasesToChangeHandler()", "WMS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("changehandler");        
    } 
	
	 public ActionForward changeHandler(ActionMapping mapping, ActionForm form,  HttpServletRequest request,  HttpServletResponse response) throws IOException, ServletException {  
        GeneralAdministrationDelegate delegate = null;
        ChangeHandlerBeanData searchData = new ChangeHandlerBeanData();
        ArrayList caseList = new ArrayList();
        int casesSize = 0;
        try {
            RequestUtils.populate(searchData,request);
            // A missing listSize becomes "", and parseInt then throws NumberFormatException. That
            // exception, like any non-numeric value, reaches the generic handler and the global
            // error page.
            String casesSizeStr = request.getParameter("listSize") != null ? request.getParameter("listSize"):"";
            casesSize = Integer.parseInt(casesSizeStr);
            
            // Rows are numbered from 1 up to listSize inclusive. For example, listSize=3 reads
            // caseId1 through caseId3 and the matching selected, statusName and other fields.
            for(int i=1; i<=casesSize; i++){
            	
	            String selected =  request.getParameter("selected"+i) != null ? request.getParameter("selected"+i):"";
	            String caseId = request.getParameter("caseId"+i) != null ? request.getParameter("caseId"+i):"";
	            String statusName = request.getParameter("statusName"+i) != null ? request.getParameter("statusName"+i):"";
	            String typeName = request.getParameter("typeName"+i) != null ? request.getParameter("typeName"+i):"";
	            String installationId = request.getParameter("installationId"+i) != null ? request.getParameter("installationId"+i):"";
	            String customerId = request.getParameter("customerId"+i) != null ? request.getParameter("customerId"+i):"";
	            String handlerUser = request.getParameter("handlerUser" + i) != null ? request.getParameter("handlerUser"+i):"";
	            // Every row must carry a caseId, selected or not. A blank one aborts the whole
	            // request through the ApplicationException handler, not the constraint handler.
	            if(caseId.equals("")) throw new ApplicationException("Error occurred when changeHandler");
	            
	            ChangeHandlerBeanData arende = new ChangeHandlerBeanData();
	            // Only the exact string "true" marks a row as selected; any other value counts as
	            // not selected.
	            arende.setSelected(selected.equals("true") ? true:false);
	            arende.setCaseId(caseId);
	            arende.setStatusName(statusName);
	            arende.setTypeName(typeName);
	            arende.setInstallationId(installationId);
	            arende.setCustomerId(customerId);
	            arende.setHanlderUser(handlerUser);
	            
	            if(selected.equals("true")){
	            	caseList.add(arende);
	            }
            }
            // These checks run after the loop, so a row without a caseId is reported before a
            // missing new handler or an empty selection.
            if(StringUtil.isBlank(searchData.getNewHandlerUser())) throw new ParameterException("Du måste välja till vilken handläggare du vill byta.");
            if(caseList.isEmpty()) throw new ParameterException("Du har inte valt några ärenden.");
            
            delegate = (GeneralAdministrationDelegate)getDelegate(GeneralAdministrationDelegate.class, request, response);
            // The handler is changed first. The selected cases are then read again, and the list
            // is replaced so the page shows their state after the change.
            delegate.changeHandler(searchData,caseList);
            
            caseList = delegate.readCases(caseList);
            
            request.setAttribute("changeHandlerData", searchData);
            if(caseList != null){
            	request.setAttribute("casesToChangeUserList", caseList);
            }
            
        }catch (ConstraintException appe) {
            // caseList holds the selected rows built from the request, or whatever was assigned
            // before the failure, so the page can redisplay them with the message.
            request.setAttribute("changeHandlerData", searchData);
            if(caseList != null){
            	request.setAttribute("casesToChangeUserList", caseList);
            }
            request.setAttribute("exception", appe);
            return mapping.findForward("changehandler");
        }catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat feluppstod byt handläggare.", "Oväntat fel", getClass().getName() + "changeHandler()", "WMS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("changehandler");        
    }
	
	public ActionForward getDistrictList(ActionMapping mapping,  ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        //get regionid
    	try {
    		// Missing parameters are turned into empty strings, so the checks and comparisons
    		// below never see null.
    		String regionId = request.getParameter("regionId") != null? request.getParameter("regionId"):"";
    		String districtId = request.getParameter("districtId") != null? request.getParameter("districtId"):"";
    		
    		List districtList = new ArrayList();
    		// Without a region the delegate is not called, and the response contains only the
    		// placeholder option.
    		if (regionId != null && !regionId.equals("")) {
    			CaseServicesDelegate delegate = (CaseServicesDelegate)getDelegate(CaseServicesDelegate.class, request, response);
    			districtList = (List) delegate.getDistrictList(regionId);
    		}
    		Iterator it = districtList.iterator();
    		
    		ArrayList result = new ArrayList();
    		result.add(new AjaxFormData("","Välj...",false));
    		while(it.hasNext()) {
                    // Each element returned by the delegate is cast to ListBoxBeanData.
                    ListBoxBeanData lbbd = (ListBoxBeanData)it.next();
                    boolean selected = false;
                    // The option whose id equals the submitted districtId is marked selected, so
                    // the drop-down keeps the user's choice. If nothing matches, no option is
                    // marked.
                    if(districtId != null && districtId.equals(lbbd.getId()))
                    {
                            selected = true;
                    }
                    result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
	    	}
	    	HashMap map = new HashMap ();
	    	// The option list is stored under the key "districtId" and written to the response by
	    	// AjaxUtil.getXmlResponse.
	    	map.put("districtId", result);
	    	
	        AjaxUtil.getXmlResponse(response, map);
    	}
    	catch(Exception e) {
    		// Failures are logged and not rethrown, and the method still returns null.
    		BaseLogHandler.log(getClass().getName(),"getDistrictList","Fel när distrikt skulle hämtas", e);
    	}
    	// Returning null tells Struts that the response has already been written and no forward
    	// follows.
    	return null;
    }
	
	public ActionForward getCaseTypeList(ActionMapping mapping,  ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    	String districtId = null;
    	Vector caseTypeList = null;
        String caseTypeGroupId = null;
        String caseTypeId = null;
        
    	try {
    		districtId = request.getParameter("districtId") != null? request.getParameter("districtId"):"";
    		caseTypeGroupId = request.getParameter("caseTypeGroupId") != null? request.getParameter("caseTypeGroupId"):"";
            caseTypeId = request.getParameter("caseTypeId") != null? request.getParameter("caseTypeId"):"";
    		
    		CaseServicesDelegate case_delegate = (CaseServicesDelegate)getDelegate(CaseServicesDelegate.class, request, response);
    		// Unlike the district lookup, the delegate is called even when the ids are blank. The
    		// result is cast to Vector.
    		caseTypeList = (Vector) case_delegate.getCaseTypeList(districtId, caseTypeGroupId);
    		Iterator it = caseTypeList.iterator();
    		
    		ArrayList result = new ArrayList();
    		result.add(new AjaxFormData("","Välj...",false));
    		boolean foundSelected = false;
    		while(it.hasNext()) {
                    ListBoxBeanData lbbd = (ListBoxBeanData)it.next();
                    boolean selected = false;
                    // Marks the option whose id equals the submitted caseTypeId, so the drop-down
                    // keeps the previous choice.
                    if(caseTypeId != null && caseTypeId.equals(lbbd.getId()))
                    {
                            selected = true;
                            foundSelected = true;
                    }
                    result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
	    	}
	    	HashMap map = new HashMap ();
	    	// The list is stored under the key "caseTypeId". As with districts, errors are logged
	    	// and the method returns null after writing the response.
	    	map.put("caseTypeId", result);
	    	
	        AjaxUtil.getXmlResponse(response, map);
    	}
    	catch(Exception e) {
    		BaseLogHandler.log(getClass().getName(),"getCaseTypeList","Fel när ärendetyp skulle hämtas", e);
    	}
    	
    	return null;
    }

}

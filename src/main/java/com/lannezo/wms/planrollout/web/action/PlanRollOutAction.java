package com.lannezo.wms.planrollout.web.action;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.reports.ReportUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.formatter.Formatter;
import com.lannezo.wms.amm.data.ammregion.AmmRegionData;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.background.web.BackgroundAction;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.taglibs.PaginatorTag;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.planrollout.command.PrepareMeterChgRemoteNotAmmSPSites;
import com.lannezo.wms.planrollout.command.SearchNonAmmSPDeliverySites;
import com.lannezo.wms.planrollout.data.EditBatchManuallyData;
import com.lannezo.wms.planrollout.data.PlanRollOutFollowUpResultData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.planrollout.data.PlanRollOutStatisticResultData;
import com.lannezo.wms.planrollout.data.searchcriterias.BaseCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.FollowUpRollOutSearchCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.ListSortManager;
import com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaData;
import com.lannezo.wms.planrollout.delegate.PlanRollOutServicesDelegate;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.Paginator;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CaseNameDelegate;
import se.melritix.kss.ejb.service.management.CaseNameData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * getDelegate and backgroundSupport are inherited from BackgroundAction and getServlet from the
 * Struts Action. Every handler has the Struts (mapping, form, request, response) signature but
 * takes its input from the request; the form argument is only passed on to backgroundSupport.
 */
public class PlanRollOutAction extends BackgroundAction {

	/**
	 * Session key for the working PlanRollOutListData. Its value is the same string that most
	 * handlers below write as a literal, so the constant and the literals address one attribute;
	 * changing one spelling without the others would split that state into two attributes.
	 */
	public static final String SESSION_POSITION_PRD = "PlanRollOutAction.resultData";

    /**
     * Routes to the forward named by the dispatchPage parameter. A missing or empty parameter, or
     * a name the mapping does not define (findForward then returns null), ends on globalErrorPage
     * with a ClientException that quotes the requested name and what it mapped to.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
                throws IOException, ServletException {

        ActionForward dispPage = null; 

        // The try guards only the lookup; any exception from it is logged at debug level and
        // dispPage stays null, so control falls through to the error branch below instead of
        // leaving the method.
        try {
            if(request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals(""))
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
        } catch(Exception e) {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.planrollout.PlanRollOutAction",true, "Exception in "+this.getClass().getName()+
                    "dispatch() dispatchPage="+request.getParameter("dispatchPage")+" mapped to "+
                    mapping.findForward(request.getParameter("dispatchPage")));
        }

        if (dispPage != null) {
            return dispPage;
          } else {
            // The ClientException is built without a cause and is never thrown; it only serves as
            // the object the error page displays.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod vid dispatch i "+
                    "PlanRollOutAction, kunde inte visa sida "+
                    "(dispatchPage="+request.getParameter("dispatchPage")+" mapped to "+					
                    mapping.findForward(request.getParameter("dispatchPage"))+")",
                    "Oväntat fel", this.getClass().getName()+"dispatch()", "KSS");  
            // javax.servlet.jsp.jspException is the request attribute a JSP error page reads as
            // its exception object, which is how globalErrorPage gets something to render; every
            // handler in this class uses the same name.
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
          }       
    }
    
    /**
     * Does no work itself: backgroundSupport runs the count through
     * PlanRollOutBackgroundActionManager and supplies the forward that is returned.
     */
    public ActionForward countSitesInSearch(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	return backgroundSupport(PlanRollOutBackgroundActionManager.class, mapping, form, request, response);
    }
    
//    old, deprecated method
    public ActionForward old_deprecated_countSitesInSearch(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        // Synchronous count: reuses or creates the session PlanRollOutListData, overwrites its
        // region, AMM area and the three filter lists with the request values, asks the delegate
        // how many sites match, and stores the count both on the data (as a string) and as a
        // request attribute for the planRollOut page.
        PlanRollOutServicesDelegate delegate = null; 
        PlanRollOutListData data = new PlanRollOutListData(); 
        PlanRollOutListData resultData = null;
        int numberOfSitesInSearch = 0;
        HttpSession session = null;
        List caseNameList = new ArrayList();
        String[] networks = null;
        String[] readAreas = null;
        String[] postcodes = null;
        
        try {
            delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);
            session = request.getSession();
            // Reusing the session object keeps every field set by earlier steps; only the fields
            // assigned below are replaced.
            if ((session.getAttribute(SESSION_POSITION_PRD)) != null){
                resultData = (PlanRollOutListData)session.getAttribute(SESSION_POSITION_PRD);
            } else {
                resultData = new PlanRollOutListData();
            }            
            
            String region = request.getParameter("regionInp");
            String ammArea = request.getParameter("ammArea");
            networks = request.getParameterValues("netWorks");
            readAreas = request.getParameterValues("readingAreas");
            postcodes = request.getParameterValues("postCodes");
            
            resultData.setAmmArea(ammArea);
            resultData.setRegion(region);
            // Clearing before adding means the three lists hold only this request's selections.
            // Example: the session holds networks [A, B] and the request sends netWorks=C; after
            // this block the network list is [C] rather than [A, B, C].
            resultData.getNetWorks().clear();
            resultData.getReadingAreas().clear();
            resultData.getPostCodes().clear();
            
            // getParameterValues returns null when the parameter is absent, so each loop is
            // guarded; an absent parameter leaves its list empty after the clear above.
            if (networks!=null){
                for (int i=0; i<networks.length; i++){
                    resultData.getNetWorks().add(networks[i]);
                }
            }
            if (readAreas!=null){
                for (int i=0; i<readAreas.length; i++){
                    resultData.getReadingAreas().add(readAreas[i]);
                }
            }
            if (postcodes!=null){
                for (int i=0; i<postcodes.length; i++){
                    resultData.getPostCodes().add(postcodes[i]);
                }				
            }
            
            // At least one network is required; reading areas and postcodes may be empty. The
            // check runs after the session object was already changed in place, so rejected
            // selections remain on it.
            if (resultData.getNetWorks().size()<1)throw new ParameterException("Du måste ange samtliga obligatoriska sökkriterier.");
            // Runs in the request thread with a new, unshared BackgroundJobMonitor; the int result
            // is the number of matching sites.
            numberOfSitesInSearch = delegate.countSitesInSearch(resultData,new BackgroundJobMonitor());
            // Kept as a string on the data, e.g. a count of 42 becomes "42"; the same value is
            // also published separately as the numberOfSitesInSearch request attribute further
            // down.
            resultData.setNumberOfSitesInSearch("" + numberOfSitesInSearch);
            // Written back so the next handler that reads SESSION_POSITION_PRD, such as
            // searchSitesForRollOut, starts from these criteria.
            session.setAttribute(SESSION_POSITION_PRD,resultData);
            request.setAttribute("resultData",resultData);			
            request.setAttribute("searchCriteriaData",data);
            				
    		// The case-name list is fetched after the count and the session update; if this lookup
    		// fails, the general catch shows the error page while the new count already sits in
    		// the session.
    		caseNameList = getCaseNameList(request, response);
    		request.setAttribute("caseNameList", caseNameList);
            
            request.setAttribute("numberOfSitesInSearch", "" + numberOfSitesInSearch);
    		      
        } catch (ConstraintException appe) {
            // ConstraintException sends the user back to planRollOut with the empty criteria bean
            // and the exception; the other three catches lead to globalErrorPage, the last one
            // after wrapping the cause in a ClientException.
            request.setAttribute("searchCriteriaData",data);
            request.setAttribute("exception",appe);
            return mapping.findForward("planRollOut");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid sökandet efter anläggningar för mätar" +
                    "byte fjärr.", "Oväntat fel", this.getClass().getName()+"searchSitesForRollOut()", "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOut");
    }
    
    /**
     * Splits the sites matching the request's networks, reading areas and postcodes into planned,
     * exception and excluded lists through the delegate, and stores the three lists and their
     * sizes on the session PlanRollOutListData. The criteria go into the fresh object data, so,
     * unlike the count handler, the session's own network, reading area and postcode lists are not
     * touched here.
     */
    public ActionForward searchSitesForRollOut(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        PlanRollOutServicesDelegate delegate = null; 
        PlanRollOutListData data = new PlanRollOutListData(); 
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        List caseNameList = new ArrayList();
        String[] networks = null;
        String[] readAreas = null;
        String[] postcodes = null;
               
        try {
            delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);			
            session = request.getSession();			
            // When session data exists its SAT date is parsed from the satDate parameter with the
            // date formatter; a newly created object gets no SAT date on this call.
            if ((session.getAttribute(SESSION_POSITION_PRD)) != null){
                resultData = (PlanRollOutListData)session.getAttribute(SESSION_POSITION_PRD);
                resultData.setSATDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"satDate",request));
            } else {
                resultData = new PlanRollOutListData();
            } 

            networks = request.getParameterValues("netWorks");
            readAreas = request.getParameterValues("readingAreas");
            postcodes = request.getParameterValues("postCodes");
            String region = request.getParameter("regionInp");
            String ammArea = request.getParameter("ammArea");
            // The request's AMM area and region are used only when the session object has none
            // (null or ""), so a value already set by saveSearchCriteria or loadSearchCriteria
            // takes precedence over the form.
            if (resultData.getAmmArea()==null || resultData.getAmmArea().equals("")){
                resultData.setAmmArea(ammArea);
            }
            if (resultData.getRegion()==null||resultData.getRegion().equals("")){
                resultData.setRegion(region);
            }
            int i;
            // One counter i is shared by the three loops; each loop restarts it at 0. Absent
            // parameters leave the matching list on data empty.
            if (networks != null){
                for (i=0; i<networks.length; i++){
                    data.getNetWorks().add(networks[i]);
                }
            } 
            if (readAreas != null){
                for (i=0; i<readAreas.length; i++){
                    data.getReadingAreas().add(readAreas[i]);
                }
            } 
            if (postcodes != null){
                for (i=0; i<postcodes.length; i++){
                    data.getPostCodes().add(postcodes[i]);
                }
            }
            // The check counts the networks collected on data, so an empty or absent netWorks
            // parameter stops the search before the delegate is called and before the session is
            // written.
            if (data.getNetWorks().size()<1)throw new ParameterException("Du måste ange minst ett nätområde.");
            // The delegate returns its own object; only its three lists are copied onto the
            // session data, and any other field of listData is dropped.
            PlanRollOutListData listData = delegate.searchSitesForRollOut(data);
            resultData.setPlannedList(listData.getPlannedList());
            // Sizes are stored as strings and a null list gives "0" instead of keeping the
            // previous count. Example: 120 planned rows, a null exception list and 3 excluded rows
            // give "120", "0" and "3".
            if(listData.getPlannedList()!=null){
            	 resultData.setNoPlannedList(String.valueOf(listData.getPlannedList().size()));
            }else{
            	resultData.setNoPlannedList("0");
            }

            resultData.setExceptionList(listData.getExceptionList());
            if(listData.getExceptionList()!=null){
           	 resultData.setNoExceptionList(String.valueOf(listData.getExceptionList().size()));
           }else{
           	resultData.setNoExceptionList("0");
           }
          
            resultData.setExcludedList(listData.getExcludedList());
            if(listData.getExcludedList()!=null){
          	 resultData.setNoExcludeList(String.valueOf(listData.getExcludedList().size()));
          }else{
          	resultData.setNoExcludeList("0");
          } 
			
            session = request.getSession();
            // All three lists stored here must be non-null for old_createRollOutBatch to accept
            // the session data; a null list returned by the delegate is stored as null.
            session.setAttribute(SESSION_POSITION_PRD,resultData);           
            request.setAttribute("resultData",resultData); 
            request.setAttribute("searchCriteriaData",data);
    		
    		caseNameList = getCaseNameList(request, response);
    		request.setAttribute("caseNameList", caseNameList);
              
        } catch (ConstraintException appe) {
            request.setAttribute("searchCriteriaData",data);
            request.setAttribute("exception",appe);
            return mapping.findForward("planRollOut");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid sökandet efter anläggningar för mätar" +
                    "byte fjärr.", "Oväntat fel", this.getClass().getName()+"searchSitesForRollOut()", "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOut");
    }
    
    /**
     * Finds rollout batches matching the populated criteria; detailed follow-up data is fetched
     * only when exactly one batch matches. Otherwise the page gets the list of candidate batches
     * together with the request-filled result bean.
     */
    public ActionForward searchRollOutFollowUp(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        PlanRollOutServicesDelegate delegate = null; 
        PlanRollOutListData searchCriteriaData = new PlanRollOutListData(); 
        PlanRollOutFollowUpResultData resultData = new PlanRollOutFollowUpResultData();
        List resultList = null;
        Collection resultBatchList = null;
        try {
            delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);			
        	// Both beans are filled from the same request parameters by matching property names,
        	// so the result bean still echoes the form values when no single batch is found.
        	RequestUtils.populate(searchCriteriaData, request);
            RequestUtils.populate(resultData, request);
            
            resultBatchList = delegate.searchRollOutBatch(searchCriteriaData);
            
            // Exactly one hit: its case id and AMM info id are added to the criteria and the
            // delegate's follow-up data replaces the request-filled resultData. Zero or several
            // hits skip the whole block.
            if(resultBatchList.size()==1){
                 // Each iterator() call starts a fresh iterator, so this line and the AMM info
                 // line both read the same, single element.
                 String caseId = ((PlanRollOutSearchResultData)resultBatchList.iterator().next()).getCaseId();
                 searchCriteriaData.setCaseId(caseId);
                 String ammInfoId = ((PlanRollOutSearchResultData)resultBatchList.iterator().next()).getAmmInfoId();
                 searchCriteriaData.setCaseAmmInfoId(ammInfoId);
                 resultData = delegate.searchRollOutFollowUp(searchCriteriaData);	
                 // The per-site list is loaded only when a rollout status filter was sent; a null
                 // or empty status leaves the result without a list from this call.
                 if(searchCriteriaData.getRollOutStatus()!=null && !"".equalsIgnoreCase(searchCriteriaData.getRollOutStatus())){
               	  resultList = (List)delegate.searchRollOutFollowUpList(searchCriteriaData);
               	  resultData.setResultList(resultList);
                 }
           		 }
            
            // Set only on the success path; the ConstraintException branch returns with just the
            // exception.
            request.setAttribute("searchCriteriaData", searchCriteriaData);            
            request.setAttribute("resultData", resultData);
            request.setAttribute("resultBatchList", resultBatchList);
                 
        } catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return mapping.findForward("planRollOutFollowUp");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid sökandet efter anläggningar för mätar" +
                    "byte fjärr.", "Oväntat fel", this.getClass().getName()+"searchSitesForRollOut()", "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOutFollowUp");
    }
    
    /**
     * Prepares the inspection spreadsheet for one batch: searches batches with the populated
     * criteria, takes the first match, asks the delegate for its report rows and forwards to
     * planRollOutInspectionExcel with listName, fileName and reportList set.
     */
    public ActionForward createRollOutInspectionExcelReport(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        PlanRollOutServicesDelegate delegate = null; 
        PlanRollOutListData searchCriteriaData = new PlanRollOutListData(); 
        List resultList = null;
        Collection resultBatchList = null;
        try {
            delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);			
        	RequestUtils.populate(searchCriteriaData, request);
            // The content type is set before the search runs, not after the rows are known.
            response.setContentType("application/vnd.ms-excel");            
            resultBatchList = delegate.searchRollOutBatch(searchCriteriaData);
            
            // With several matches only the first element of the delegate's collection is used, so
            // which batch is reported depends on the order the delegate returns.
            if(resultBatchList.size()>0){
            	PlanRollOutSearchResultData resultData = ((PlanRollOutSearchResultData)resultBatchList.iterator().next());
                searchCriteriaData.setCaseId(resultData.getCaseId());
                // Only the case id is copied into the criteria; every other populated field stays
                // as the request gave it.
                resultList = (List)delegate.createRollOutInspectionExcelReport(searchCriteriaData);
        	    // The title joins the batch's case id and AMM area; both come from the matched
        	    // search row, not from the request.
        	    request.setAttribute("listName", "Inspektionsunderlag. Batchnummer: " + resultData.getCaseId() + "; " +
        	    		"AMM område:" + resultData.getAmmArea());
        	    // Example: case id 1234 in AMM area North gives the file name
        	    // Inspektionsunderlag_1234_North.
        	    request.setAttribute("fileName", "Inspektionsunderlag_" + resultData.getCaseId() + 
        	    		"_"+ resultData.getAmmArea());
        	    request.setAttribute("reportList", resultList);		        
            } else {
            	// An empty search result is reported as a parameter error instead of producing an
            	// empty sheet.
            	throw new ParameterException("det finns ingen batch med detta id.");
            }
            
        } catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return mapping.findForward("planRollOutFollowUp");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
            		"Ett oväntat feluppstod vid sökandet efter anläggningar för mätar" +
            		"byte fjärr.", "Oväntat fel", this.getClass().getName()+"searchSitesForRollOut()", "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOutInspectionExcel");
    }
    
    /**
     * Paged detail search: the request's paginator goes into the criteria, the delegate returns a
     * result whose paginator holds the current page, and that paginator is written back for the
     * paginator tag. When exportToExcel is "true" the same attributes go to the Excel view instead
     * of the page.
     */
    public ActionForward searchRollOutFollowUpDetailed(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        PlanRollOutServicesDelegate delegate = null; 
        PlanRollOutListData data = new PlanRollOutListData(); 
        PlanRollOutFollowUpResultData resultData = null;
        List resultList = null;
        // Taken before the try, so an exception here is not handled by the catch clauses below and
        // leaves the action.
        Paginator paginator = PaginatorTag.getPaginator(request);
        boolean exportToExcel = false;
       
        try {
            delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);			
        	RequestUtils.populate(data, request);
            // The criteria carry the paginator so the delegate knows which page and size to load.
            data.setPaginator(paginator);
            
            resultData = delegate.searchRollOutFollowUpDetailed(data);
            
            // The delegate's paginator replaces the request one and carries the current page and
            // result size published below.
            paginator = resultData.getPaginator();    
            PaginatorTag.setPaginator(request, paginator);
            // getData is cast to List; these rows of the current page become the result list
            // shown.
            resultList = (List)paginator.getData(); 
            
            // Populating after the delegate call overwrites any result field whose name matches a
            // request parameter with the request value; the result list is set afterwards so it
            // always holds the paginator's rows.
            RequestUtils.populate(resultData, request);
            resultData.setResultList(resultList);
             
            request.setAttribute("resultData", resultData);
            request.setAttribute("searchCriteriaData", data);
            request.setAttribute("paginator_currentpage", new Integer(paginator.getCurrentPage()));
            request.setAttribute("paginator_resultsize", new Integer(paginator.getResultSize()));
            // Only the exact string "true" triggers the export; listName becomes the case id for
            // the Excel view's title.
            if("true".equals(request.getParameter("exportToExcel"))){
				exportToExcel = true;
				request.setAttribute("listName", data.getCaseId());
            }
              
        } catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return mapping.findForward("planRollOutFollowUp");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid sökandet efter anläggningar för mätar" +
                    "byte fjärr.", "Oväntat fel", this.getClass().getName()+"searchSitesForRollOut()", "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        // The choice of forward is made after the try so both views receive the same attributes.
        if(exportToExcel){
        	return mapping.findForward("planRollOutFollowUpExcel");
        }
        return mapping.findForward("planRollOutFollowUp");
    }
    
    // old, deprecated method
    public ActionForward old_createRollOutBatch(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        // Synchronous batch creation from the session PlanRollOutListData. It requires that
        // searchSitesForRollOut has run: the session object and all three of its lists must be
        // non-null, otherwise the user is asked to sort the sites first.
        PlanRollOutServicesDelegate delegate = null; 
        PlanRollOutListData data = new PlanRollOutListData(); 
        PlanRollOutListData resultData = null;
        HttpSession session = null;        
        
        try {
            delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);    
            session = request.getSession();
            resultData = (PlanRollOutListData)session.getAttribute(SESSION_POSITION_PRD);
            // The single condition covers a missing session object and any of the planned,
            // exception or excluded lists being null; empty but non-null lists pass.
            if((resultData==null) || (resultData.getPlannedList()==null || resultData.getExceptionList()==null || resultData.getExcludedList()==null)){    
             	 throw new ParameterException("Du måste sortera anläggningarna innan batchen kan skapas");
            }
            
            // The delegate returns the updated data, which replaces the session copy and is shown
            // on planRollOut.
            resultData = delegate.createRollOutBatch(resultData, new BackgroundJobMonitor());
            
            request.setAttribute("resultData",resultData);
            session.setAttribute(SESSION_POSITION_PRD,resultData); 
            request.setAttribute("searchCriteriaData",data);
        } catch (ConstraintException appe) {
            request.setAttribute("searchCriteriaData",data);
            request.setAttribute("exception",appe);
            return mapping.findForward("planRollOut");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid skapandet av roll out batch.",
                    "Oväntat fel", this.getClass().getName()+"searchConCase()",
                    "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOut");
    }
    
    
    /**
     * Restores the last batch search, results and criteria, from the session so the search page
     * shows it again; both attributes are null when no search has run in this session. No delegate
     * is called.
     */
    public ActionForward planRollOutSearchLoad(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        Collection resultData = null;
        HttpSession session = null;        
        PlanRollOutListData data = null;
    	try{
            session = request.getSession();
            
            // The session values are the ones planRollOutSearch stores under these two keys.
            if ((session.getAttribute("PlanRollOutSearch.resultData")) != null){
                resultData = (Collection)session.getAttribute("PlanRollOutSearch.resultData");               
        	}
            
            if ((session.getAttribute("PlanRollOutSearch.searchCriteriaData"))!= null) {            	
            	data = (PlanRollOutListData)session.getAttribute("PlanRollOutSearch.searchCriteriaData");
                // The back-URL attribute is removed only when saved criteria exist.
                session.removeAttribute("planrollout_search_back_url");
        	}             
             
            request.setAttribute("resultData",resultData);            
            request.setAttribute("searchCriteriaData", data);
            
    	} catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid skapandet av roll out batch.",
                    "Oväntat fel", this.getClass().getName()+"searchConCase()",
                    "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    	return mapping.findForward("planRollOutSearch");
    }

    
    /**
     * Searches rollout batches by the populated criteria and stores both criteria and result in
     * the session so planRollOutSearchLoad can show them again later.
     */
    public ActionForward planRollOutSearch(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        PlanRollOutServicesDelegate delegate = null;
        PlanRollOutListData data = new PlanRollOutListData(); 
        Collection resultData = null;
        HttpSession session = null;
        
    	try{
    		// All criteria come from request parameters with matching property names.
    		RequestUtils.populate(data, request);
        	
        	// Rejects a search whose only criterion is the street: street non-blank while network,
        	// reading area, postcode, installation id and case id are all empty. Any other
        	// combination goes ahead, including every field empty. Example: street Main Street
        	// plus postcode 12345 passes; Main Street alone is rejected.
        	if(!(data.getStreet().trim().length()>0 && data.getNetwork().equals("") && data.getReadingArea().equals("") && data.getPostCode().equals("") && data.getInstallationId().equals("") && data.getCaseId().equals(""))){
        		delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);    
                session = request.getSession();
                
                RequestUtils.populate(data, request);
                RequestUtils.populate(resultData, request);
                // The collection from the delegate is published as is; the page iterates it.
                resultData = delegate.searchRollOutBatch(data);
               
                // Saved only after a successful search, so a rejected search leaves the previous
                // results in the session.
                session.setAttribute("PlanRollOutSearch.resultData",resultData);
                session.setAttribute("PlanRollOutSearch.searchCriteriaData",data);                 
                
                request.setAttribute("resultData",resultData);            
                request.setAttribute("searchCriteriaData", data);
        	} else {
        		throw new ParameterException("Du måste söka på mer än bara gatunamn.");

        	} 
    	} catch (ConstraintException appe) {
            request.setAttribute("exception",appe);
            return mapping.findForward("planRollOutSearch");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid skapandet av roll out batch.",
                    "Oväntat fel", this.getClass().getName()+"searchConCase()",
                    "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    	return mapping.findForward("planRollOutSearch");
    }
   
    /**
     * Opens the criteria-specification page: the session criteria list is removed, then reloaded
     * from the delegate's current selected list and stored again. activeSearchCriteria is null in
     * this handler, so the criteria form starts empty.
     */
    public ActionForward specifyRollOutSelection(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
              
    	PlanRollOutServicesDelegate delegate = null;   
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        SpecifySearchCriteriaData searchCriteria = new SpecifySearchCriteriaData();
        PlanRolloutSearchCriteria criteria = null;
        Collection searchList = null;
    	try { 
    		session = request.getSession();    		
    		// Removing first means that if the delegate call fails, the session no longer holds
    		// the previous list.
    		session.removeAttribute("PlanRollOutAction.specifySearch.searchList");
    		
    		session = request.getSession();
    		RequestUtils.populate(searchCriteria,request);
    		delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response); 
    		// The server-side selected list is the source of truth; the session keeps a copy for
    		// the other criteria handlers.
    		searchList = delegate.getSelectedSearchCriteriaList();
    		session.setAttribute("PlanRollOutAction.specifySearch.searchList", searchList);
    		request.setAttribute("searchList",searchList);
    		// criteria is declared null and never assigned in this handler.
    		request.setAttribute("activeSearchCriteria", criteria);
    		
    	} catch (ConstraintException appe) {           
    		// On a constraint error searchList may still be null, and that null is what gets
    		// stored and shown.
    		session.setAttribute("PlanRollOutAction.specifySearch.searchList", searchList);
    		request.setAttribute("searchList",searchList);
    		request.setAttribute("exception",appe);
    		return mapping.findForward("planRollOutSearchSpecified");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid skapandet av roll out batch.",
                    "Oväntat fel", this.getClass().getName() + " specifyRollOutSelection()",
                    "WMS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
    	return mapping.findForward("planRollOutSearchSpecified");
    }
    
    
    
    /**
     * Same reload as specifyRollOutSelection, but without removing the session list first;
     * activeSearchCriteria is null here as well, so the form is shown empty.
     */
    public ActionForward clearCreateNewSearchCriteriaForm(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
     
    	PlanRollOutServicesDelegate delegate = null;   
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        String caseId = null;
        SpecifySearchCriteriaData searchCriteria = new SpecifySearchCriteriaData();
        PlanRolloutSearchCriteria criteria = null;
        Collection searchList = null;
		try { 
			session = request.getSession();
			RequestUtils.populate(searchCriteria,request);
			delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response); 
          	// The delegate's list replaces the session copy only when the call succeeds.
          	searchList = delegate.getSelectedSearchCriteriaList();
          	session.setAttribute("PlanRollOutAction.specifySearch.searchList", searchList); 
    		request.setAttribute("searchList",searchList);
    		request.setAttribute("activeSearchCriteria", criteria);
          	
    	} catch (ConstraintException appe) {           
    		// The constraint path stores resultData, which is null in this handler, under the
    		// shared batch key, replacing any working batch data in the session; caseId is null as
    		// well.
    		session.setAttribute("PlanRollOutAction.resultData",resultData);
    		request.setAttribute("resultData",resultData);
    		request.setAttribute("caseId",caseId);
            request.setAttribute("exception",appe);
            return mapping.findForward("planRollOutSearchSpecified");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid skapandet av roll out batch.",
                    "Oväntat fel", this.getClass().getName() + " clearCreateNewSearchCriteriaForm()",
                    "WMS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOutSearchSpecified");
    }
    
    
    /**
     * Loads a batch for the overview page by the populated case id. An empty case id skips loading
     * and timestamps, and null then goes into the session key.
     */
    public ActionForward loadRollOutOveview(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	PlanRollOutListData data = new PlanRollOutListData();
        PlanRollOutListData resultData = null;   
        AMMBatchCase caseData = null;        
        CaseHandlingServiceDelegate caseHandlingDelegate = null;
        HttpSession session = null;
        try{
        	 session = request.getSession();
        	 RequestUtils.populate(data, request);
	         PlanRollOutServicesDelegate delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);    
	         // equalsIgnoreCase("") is a plain emptiness test here; the case id must be non-null
	         // after populate.
	         if(!data.getCaseId().equalsIgnoreCase("")){
	        	 // Called with false, whereas planRollOutManually loads with true; the returned
	        	 // data replaces any previous session batch.
	        	 resultData = delegate.loadRollOutBatch(data, false);
	        	 
	        	 // Publishes caseData for the timestamp panel of the overview.
	        	 getTimestampsForCase(data.getCaseId(), request, response);
	         }
	         // Overwrites the working session data, so criteria or list edits made on other pages
	         // in this session are replaced.
	         session.setAttribute("PlanRollOutAction.resultData",resultData);
	         request.setAttribute("resultData",resultData);
	         request.setAttribute("caseId",data.getCaseId());
        } catch (ConstraintException appe) {           
    		request.setAttribute("exception",appe);
    		return mapping.findForward("planRollOutOverview");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid skapandet av roll out batch.",
                    "Oväntat fel", this.getClass().getName()+"searchConCase()",
                    "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    	return mapping.findForward("planRollOutOverview");
    }
    
    /**
     * Fetches the batch case with a filter limited to the timestamp list and publishes it as
     * caseData; an empty id leaves caseData null. The result is cast to AMMBatchCase, so the id
     * must belong to a case of that type or the caller's general catch handles the
     * ClassCastException.
     */
    private void getTimestampsForCase(String caseId, HttpServletRequest request, HttpServletResponse response) throws ApplicationException, Exception{
    	AMMBatchCase caseData = null;
    	CaseHandlingServiceDelegate caseHandlingDelegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class,request,response);
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        // The filter is reset with setGetNone before only the timestamp list is switched on; the
        // same pair of calls is used wherever this class fetches timestamps.
        filter.setGetNone();
        filter.setGetTimestampList(true);
        // The id must be non-null; callers pass "" for a missing one.
        if(!caseId.equalsIgnoreCase("")){
       	 // Exceptions from the case delegate pass to the caller, which routes them through its own
       	 // catch clauses.
       	 caseData = (AMMBatchCase)caseHandlingDelegate.getCaseData(caseId, filter);
        }
	   	
	    request.setAttribute("caseData",caseData);
    }
    
    /**
     * Redisplays the overview with the timestamp panel: the session batch is passed through
     * unchanged, the case named by the caseId parameter is fetched as in getTimestampsForCase, and
     * viewTimestamp is set to "true".
     */
    public ActionForward viewTimestampRollOutOveview(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	PlanRollOutListData data = new PlanRollOutListData();
        PlanRollOutListData resultData = null;   
        AMMBatchCase caseData = null;        
        CaseHandlingServiceDelegate caseDelegate = null;
        HttpSession session = null;
        String caseId = "";
        String viewTimestamp = "true";
        try{
        	 session = request.getSession();
        	 // May be null when no batch was loaded; it is only passed on.
        	 resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
        	 // An absent caseId becomes "", which skips the case lookup.
        	 caseId = (request.getParameter("caseId")!= null)?request.getParameter("caseId"):"";
        	 caseDelegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class,request,response);
             FocusGetCaseFilter filter = new FocusGetCaseFilter();
             filter.setGetNone();
             filter.setGetTimestampList(true);
             if(!caseId.equalsIgnoreCase("")){
            	 caseData = (AMMBatchCase)caseDelegate.getCaseData(caseId, filter);
             }
            	 
             // Writes back the same object it read, so the session value does not change; a
             // missing value stays null.
             session.setAttribute("PlanRollOutAction.resultData",resultData);
	         request.setAttribute("resultData",resultData);
	         request.setAttribute("caseData",caseData);
	         request.setAttribute("caseId",caseId);
	         // The string "true" tells the overview page that this request came from the timestamp
	         // view.
	         request.setAttribute("viewTimestamp",viewTimestamp);
        } catch (ConstraintException appe) {           
    		request.setAttribute("exception",appe);
    		return mapping.findForward("planRollOutOverview");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid skapandet av roll out batch.",
                    "Oväntat fel", this.getClass().getName()+"searchConCase()",
                    "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    	return mapping.findForward("planRollOutOverview");
    }
    
    
    /**
     * Saves a criteria definition from the form, adds it to the selected list through the delegate
     * and shows the updated list with the saved criteria active. A missing target list is rejected
     * before the save. On a constraint error the typed values are copied into a new BaseCriteria
     * so the page can redisplay them.
     */
    public ActionForward saveSpecifiedSearchCriteria(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	
        PlanRollOutServicesDelegate delegate = null;   
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        SpecifySearchCriteriaData newSearchCriteria = new SpecifySearchCriteriaData();
        PlanRolloutSearchCriteria criteria = null;
        Collection searchList = null;
        String statusId = "";
        
    	try {         
	    	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response); 
	    	session = request.getSession();  
	        // Read only to be passed on to the page; this handler does not change it.
	        resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
	        searchList = (Collection)session.getAttribute("PlanRollOutAction.specifySearch.searchList");           
	        RequestUtils.populate(newSearchCriteria, request);
	        // getTargetListId must be non-null after populate; an empty value stops the save
	        // before the delegate is called.
	        if (newSearchCriteria.getTargetListId().equalsIgnoreCase(""))throw new ParameterException("Val av mållista är obligatoriskt.");
	        
	    	// The saved criteria comes back from the delegate with its id, which the next call
	    	// needs.
	    	criteria = delegate.saveSpecifiedSearchCriteria(newSearchCriteria);    	
	    	// The selected list comes from the delegate's response, not from the session copy read
	    	// above; a null response becomes an empty list so the page can iterate it.
	    	searchList = delegate.addSearchCriteriaToList(criteria.getId());
	    	if(searchList==null){
	    		searchList = new ArrayList();
	    	}
	    	session.setAttribute("PlanRollOutAction.specifySearch.searchList", searchList);
	    	request.setAttribute("searchList",searchList);
	    	request.setAttribute("resultData", resultData);
	    	request.setAttribute("activeSearchCriteria", criteria);
    	
    	 } catch (ConstraintException appe) {
        	 // Redisplays the session list as it was before the failed save.
        	 session.setAttribute("PlanRollOutAction.specifySearch.searchList", searchList);
     		 request.setAttribute("searchList",searchList);
     		 request.setAttribute("resultData", resultData);
	         request.setAttribute("exception",appe);
	         
	         /* Put search criteria back*/
	         criteria = new BaseCriteria();
	         // Only first name, name, target list, status ids, case type and last name or company
	         // are copied back; every other field of the new criteria keeps its default.
	         criteria.setCustomerFirstName(newSearchCriteria.getSearchFirstName());	         
	         criteria.setName(newSearchCriteria.getCriteriaName());
	         criteria.setTargetListId(newSearchCriteria.getTargetListId());
	         
	         // The selected status ids are joined with commas and no spaces; a null array leaves
	         // the status unset on the criteria.
	         if(newSearchCriteria.getCaseStatusId()!=null){
	        	 String comma = ",";
	        	 for(int i=0; i< newSearchCriteria.getCaseStatusId().length; i++){
	        		 // The separator is cleared on the last index so no trailing comma is added.
	        		 // Example: ["3", "7", "9"] builds "3," then "3,7," then "3,7,9"; a single id
	        		 // "5" gives "5".
	        		 if(newSearchCriteria.getCaseStatusId().length-1==i){
	        			 comma = "";
	        		 }
	        		 statusId += newSearchCriteria.getCaseStatusId()[i]+ comma;
	        	 }
	        	 criteria.setCaseStatusId(statusId);
	         }
	         
	        
	         criteria.setCaseTypeId(newSearchCriteria.getCaseTypeId());
	         criteria.setCustomerLastNameOrCompanyName(newSearchCriteria.getSearchLastNameOrCompany());	 
	         request.setAttribute("activeSearchCriteria", criteria);
	         return mapping.findForward("planRollOutSearchSpecified");
	      } catch (BackendException backend) {
	          request.setAttribute("javax.servlet.jsp.jspException", backend);
	          return mapping.findForward("globalErrorPage");
	      } catch (ApplicationException appe) {
	          request.setAttribute("javax.servlet.jsp.jspException", appe);
	          return mapping.findForward("globalErrorPage");
	      } catch (Exception e) {
	          ApplicationException exWrap = new ClientException(
	                  "Ett oväntat feluppstod vid skapandet av roll out batch.",
	                  "Oväntat fel", this.getClass().getName()+"searchConCase()",
	                  "KSS", e);  
	          request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	          return mapping.findForward("globalErrorPage");
	      }
   	 	return mapping.findForward("planRollOutSearchSpecified");
    }
    
    
    /**
     * Adds an existing criteria, chosen by id in predefinedSearchCriteria, to the selected list;
     * the list the delegate returns replaces the session copy. activeSearchCriteria stays null
     * here.
     */
    public ActionForward addPredefinedSearchToList(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException, ParameterException {
        
    	PlanRollOutServicesDelegate delegate = null; 
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        SpecifySearchCriteriaData searchCriteria = new SpecifySearchCriteriaData();
        PlanRolloutSearchCriteria criteria = null;
        Collection searchList = null;
    	try {        
	    	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response); 
	        session = request.getSession();
	        resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
	        searchList = (Collection)session.getAttribute("PlanRollOutAction.specifySearch.searchList"); 
	        RequestUtils.populate(searchCriteria,request);	        
	        // The id comes from the form's predefined criteria selector.
	        String searchCriteriaId = searchCriteria.getPredefinedSearchCriteria();
			
	        // A null or empty id is rejected; the constraint branch then stores the session list
	        // read above again, unchanged.
	        if(searchCriteriaId==null || "".equalsIgnoreCase(searchCriteriaId)){
	        	throw new ParameterException("Inget sökkriterie är valt.");
	        }
	        
	    	// The delegate, not this action, appends the criteria; its returned list is taken as
	    	// the new state.
	    	searchList = delegate.addSearchCriteriaToList(searchCriteriaId);         	           
	    	session.setAttribute("PlanRollOutAction.specifySearch.searchList", searchList);
	    	request.setAttribute("searchList",searchList);
	    	request.setAttribute("resultData", resultData);
	    	request.setAttribute("activeSearchCriteria", criteria);
	    	
    	} catch (ConstraintException appe) {
        	 // Redisplays the unchanged session list together with the error.
        	 session.setAttribute("PlanRollOutAction.specifySearch.searchList", searchList);
      		 request.setAttribute("searchList",searchList);
      		 request.setAttribute("resultData", resultData);
      		 request.setAttribute("activeSearchCriteria", criteria);
	         request.setAttribute("exception",appe);
	         return mapping.findForward("planRollOutSearchSpecified");
	      } catch (BackendException backend) {
	          request.setAttribute("javax.servlet.jsp.jspException", backend);
	          return mapping.findForward("globalErrorPage");
	      } catch (ApplicationException appe) {
	          request.setAttribute("javax.servlet.jsp.jspException", appe);
	          return mapping.findForward("globalErrorPage");
	      } catch (Exception e) {
	          ApplicationException exWrap = new ClientException(
	                  "Ett oväntat feluppstod vid skapandet av roll out batch.",
	                  "Oväntat fel", this.getClass().getName()+"searchConCase()",
	                  "KSS", e);  
	          request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	          return mapping.findForward("globalErrorPage");
	      }
    	
        return mapping.findForward("planRollOutSearchSpecified");
    }
    
    
    
    /**
     * Removes the criteria the user ticked. The form sends positions in the session list rather
     * than ids, so each position is mapped to an id through the list's array order before the
     * delegate removes them.
     */
    public ActionForward removeSearchCriteriaFromList(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	
    	PlanRollOutServicesDelegate delegate = null; 
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        SpecifySearchCriteriaData parameters = new SpecifySearchCriteriaData();
        PlanRolloutSearchCriteria criteria = null;
        Collection searchList = null;
        Collection listWithIds = new ArrayList();
    	try {        
	    	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response); 
	        session = request.getSession();
	        searchList = (Collection)session.getAttribute("PlanRollOutAction.specifySearch.searchList");
	        
	        RequestUtils.populate(parameters, request);
	        
	        // Nothing is mapped when no boxes are ticked or the session has no list; the delegate
	        // is then called with an empty id collection and its returned list is still stored.
	        if(parameters.getSelectedSearchCriterias()!=null && parameters.getSelectedSearchCriterias().length>0 && searchList!=null){
	        	String[] indexes = parameters.getSelectedSearchCriterias();
	        	// toArray gives indexable access; the positions are valid only if the page listed
	        	// the criteria in this same iteration order. Example: session list [c10, c20, c30]
	        	// with ticked ["0", "2"] collects the ids of c10 and c30.
	        	Object[] listWithSearchCriterias = searchList.toArray();
	        	// Positions are not range-checked; a non-numeric value or one outside the array
	        	// throws NumberFormatException or ArrayIndexOutOfBoundsException, which the
	        	// general catch wraps.
	        	for(int i=0; i<indexes.length; i++){
	        		String id = indexes[i];
	        		// id are extracted from the indexes previously retrieved from the form.
	        		PlanRolloutSearchCriteria criterias = (PlanRolloutSearchCriteria) listWithSearchCriterias[Integer.parseInt(id)];
	        		listWithIds.add(criterias.getId());
	        	}
	        }
	        
	    	// The delegate's returned list replaces the session copy, so the page shows the
	    	// server-side state after removal.
	    	searchList = delegate.removeSearchCriteriaFromList(listWithIds);           
	    	session.setAttribute("PlanRollOutAction.specifySearch.searchList", searchList);  
	    	request.setAttribute("searchList",searchList);
	    	request.setAttribute("resultData", resultData);
	    	request.setAttribute("activeSearchCriteria", criteria);
	    	
    	} catch (ConstraintException appe) {
        	 session.setAttribute("PlanRollOutAction.specifySearch.searchList", searchList);
      		 request.setAttribute("searchList",searchList);
      		 request.setAttribute("resultData", resultData);
      		 request.setAttribute("activeSearchCriteria", criteria);
	         request.setAttribute("exception",appe);
	         return mapping.findForward("planRollOutSearchSpecified");
	      } catch (BackendException backend) {
	          request.setAttribute("javax.servlet.jsp.jspException", backend);
	          return mapping.findForward("globalErrorPage");
	      } catch (ApplicationException appe) {
	          request.setAttribute("javax.servlet.jsp.jspException", appe);
	          return mapping.findForward("globalErrorPage");
	      } catch (Exception e) {
	          ApplicationException exWrap = new ClientException(
	                  "Ett oväntat feluppstod vid skapandet av roll out batch.",
	                  "Oväntat fel", this.getClass().getName()+"searchConCase()",
	                  "KSS", e);  
	          request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	          return mapping.findForward("globalErrorPage");
	      }
        return mapping.findForward("planRollOutSearchSpecified");
    }

    
    /**
     * Moves one criteria from the batch's sort manager back into the editable selected list: it is
     * removed from the ListSortManager of the session batch, loaded again by id and appended to
     * the session list. Nothing changes unless session data exists and movePredefinedSearch is
     * non-empty.
     */
    public ActionForward movePredefinedSearchToList(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {        
        
    	PlanRollOutServicesDelegate delegate = null; 
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        SpecifySearchCriteriaData searchCriteriaData = new SpecifySearchCriteriaData();
        PlanRolloutSearchCriteria criteria = null;
        Collection searchList = null;
    	try {        
	    	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response); 
	        session = request.getSession();
	        resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
	        searchList = (Collection)session.getAttribute("PlanRollOutAction.specifySearch.searchList"); 
	        RequestUtils.populate(searchCriteriaData,request);	         
	              
	    	// movePredefinedSearch must be non-null after populate; an empty value skips straight
	    	// to storing the session list again.
	    	if(resultData!=null && !searchCriteriaData.getMovePredefinedSearch().equalsIgnoreCase("")){
	    		
	    		// A batch marked as manually edited rejects the move before the sort manager or
	    		// the list is touched.
	    		if(resultData.isManuallyEdited())throw new ParameterException("Inga sökningar går att göra eftersom batchen har editerats manuellt ");
	    		//Remove from list sorter
	    		ListSortManager listSortManager = resultData.getListSortManager();
	    		// The removal happens before the load; if loadSpecifiedSearchCriteria then fails,
	    		// the criteria has left the sort manager but has not reached the selected list.
	    		listSortManager.removeSearchCriteria(searchCriteriaData.getMovePredefinedSearch());
	    		//Add to specify list
	    		searchCriteriaData.setPredefinedSearchCriteria(searchCriteriaData.getMovePredefinedSearch());
	    		criteria = delegate.loadSpecifiedSearchCriteria(searchCriteriaData);
		    	if(searchList==null){
		    		searchList = new ArrayList();
		    	}
		        // Appended to the collection object that was read from the session, or to a new
		        // list when there was none; the set below stores that object under the key.
		        searchList.add(criteria);
	    	} 
	    
	    	session.setAttribute("PlanRollOutAction.specifySearch.searchList", searchList);  
	    	request.setAttribute("searchList",searchList);
	    	request.setAttribute("resultData", resultData);
	    	
    	} catch (ConstraintException appe) {
        	 session.setAttribute("PlanRollOutAction.specifySearch.searchList", searchList);
      		 request.setAttribute("searchList",searchList);
      		 request.setAttribute("resultData", resultData);
	         request.setAttribute("exception",appe);    
	         return mapping.findForward("planRollOutSearchSpecified");
	      } catch (BackendException backend) {
	          request.setAttribute("javax.servlet.jsp.jspException", backend);
	          return mapping.findForward("globalErrorPage");
	      } catch (ApplicationException appe) {
	          request.setAttribute("javax.servlet.jsp.jspException", appe);
	          return mapping.findForward("globalErrorPage");
	      } catch (Exception e) {
	          ApplicationException exWrap = new ClientException(
	                  "Ett oväntat feluppstod vid skapandet av roll out batch.",
	                  "Oväntat fel", this.getClass().getName()+"searchConCase()",
	                  "KSS", e);  
	          request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	          return mapping.findForward("globalErrorPage");
	      }
        return mapping.findForward("planRollOutSearchSpecified");
    }
    
    
    /**
     * Moves every criteria out of the sort manager at once: the selected list becomes a copy of
     * getAllCriterias and the manager is then cleared. This replaces the previous session list
     * rather than appending to it.
     */
    public ActionForward moveAllPredefinedSearchToList(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {            	  
    	PlanRollOutServicesDelegate delegate = null; 
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        SpecifySearchCriteriaData searchCriteriaData = new SpecifySearchCriteriaData();
        PlanRolloutSearchCriteria criteria = null;
        Collection searchList = null;
    	try {        
	    	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response); 
	        session = request.getSession();
	        resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
	        searchList = (Collection)session.getAttribute("PlanRollOutAction.specifySearch.searchList"); 
	        RequestUtils.populate(searchCriteriaData,request);	         
	              
	    	// Without session batch data nothing is moved and the session list is stored again as
	    	// read.
	    	if(resultData!=null){	    		
	    		if(resultData.isManuallyEdited())throw new ParameterException("Inga sökningar går att göra eftersom batchen har editerats manuellt ");
	    		// With an empty sort manager the existing session list is kept as it was.
	    		if(!resultData.getListSortManager().getAllCriterias().isEmpty()){
	    			ListSortManager listSortManager = resultData.getListSortManager();
		    		// The copy is taken before removeAllSearchCriterias so that clearing the
		    		// manager cannot empty the new list through a shared reference.
		    		searchList = new ArrayList(listSortManager.getAllCriterias());
		    		// After this the sort manager holds no criteria; they live only in the session
		    		// list until they are sorted again.
		    		listSortManager.removeAllSearchCriterias();
	    		}	    		
	    	} 
	    	session.setAttribute("PlanRollOutAction.specifySearch.searchList", searchList);  
	    	request.setAttribute("searchList",searchList);
	    	request.setAttribute("resultData", resultData);	  
	    	
    	} catch (ConstraintException appe) {
        	 session.setAttribute("PlanRollOutAction.specifySearch.searchList", searchList);
      		 request.setAttribute("searchList",searchList);
      		 request.setAttribute("resultData", resultData);
	         request.setAttribute("exception",appe);
	         return mapping.findForward("planRollOutSearchSpecified");
	      } catch (BackendException backend) {
	          request.setAttribute("javax.servlet.jsp.jspException", backend);
	          return mapping.findForward("globalErrorPage");
	      } catch (ApplicationException appe) {
	          request.setAttribute("javax.servlet.jsp.jspException", appe);
	          return mapping.findForward("globalErrorPage");
	      } catch (Exception e) {
	          ApplicationException exWrap = new ClientException(
	                  "Ett oväntat feluppstod vid skapandet av roll out batch.",
	                  "Oväntat fel", this.getClass().getName()+"searchConCase()",
	                  "KSS", e);  
	          request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	          return mapping.findForward("globalErrorPage");
	      }
        return mapping.findForward("planRollOutSearchSpecified");
    }
    
    
    /**
     * Runs the criteria over all batches through
     * PlanRollOutSearchAllBatchesBackgroundActionManager; backgroundSupport supplies the forward.
     */
    public ActionForward runSearchCriteriasOnAllBatches(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {            	  
    	return backgroundSupport(PlanRollOutSearchAllBatchesBackgroundActionManager.class, mapping, form, request, response);
    }
    

    /**
     * Synchronous variant: applies the selected criteria to all rollout areas in the request
     * thread, then reloads the selected list from the delegate. A constraint error resets the
     * session list to an empty one.
     */
    public ActionForward runSearchCriteriasOnAllBatches_old(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	
        PlanRollOutServicesDelegate delegate = null;   
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        SpecifySearchCriteriaData newSearchCriteria = new SpecifySearchCriteriaData();
        PlanRolloutSearchCriteria criteria = null;
        Collection searchList = null;
        
    	try {         
	    	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response); 
	    	session = request.getSession();  
	        resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
	        searchList = (Collection)session.getAttribute("PlanRollOutAction.specifySearch.searchList");           
	        RequestUtils.populate(newSearchCriteria, request);
	        // A new BackgroundJobMonitor is passed because the call runs inside this request; the
	        // request-filled criteria bean is not passed to it.
	        delegate.runSearchCriteriasOnAllRolloutAreas(new BackgroundJobMonitor());	       
	    	
	        // Reloaded after the run; a null result becomes an empty list so the page can iterate
	        // it.
	        searchList = delegate.getSelectedSearchCriteriaList();
	        if(searchList==null){
	        	searchList = new ArrayList();
	        }
	    	session.setAttribute("PlanRollOutAction.specifySearch.searchList", searchList);
	    	request.setAttribute("searchList",searchList);
	    	session.setAttribute("PlanRollOutAction.resultData",resultData);
   	 		request.setAttribute("resultData",resultData);
	    	
    	 } catch (ConstraintException appe) {
        	 // A fresh empty list replaces the session list on a constraint error, so the page
        	 // shows no selected criteria.
        	 ArrayList newList = new ArrayList();	    
	    	 session.setAttribute("PlanRollOutAction.specifySearch.searchList", newList);
	    	 request.setAttribute("searchList", newList);
    		 session.setAttribute("PlanRollOutAction.resultData",resultData);
       	 	 request.setAttribute("resultData",resultData);
	         request.setAttribute("exception",appe);
	         return mapping.findForward("planRollOutSearchSpecified");
	     } catch (BackendException backend) {
	          request.setAttribute("javax.servlet.jsp.jspException", backend);
	          return mapping.findForward("globalErrorPage");
	      } catch (ApplicationException appe) {
	          request.setAttribute("javax.servlet.jsp.jspException", appe);
	          return mapping.findForward("globalErrorPage");
	      } catch (Exception e) {
	          ApplicationException exWrap = new ClientException(
	                  "Ett oväntat feluppstod när anläggningar i en rollout-batch skulle sorteras.",
	                  "Oväntat fel", this.getClass().getName()+" runSearchCriteriasOnAllRolloutAreas()",
	                  "KSS", e);  
	          request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	          return mapping.findForward("globalErrorPage");
	      }
   	 	return mapping.findForward("planRollOutSearchSpecified");
    }
    
    
    
    /**
     * Loads one criteria, chosen through the populated form, as the active criteria; the session
     * batch and selected list are passed to the page as read and are not changed.
     */
    public ActionForward loadSpecifiedSearchCriteria(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        PlanRollOutServicesDelegate delegate = null;   
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        SpecifySearchCriteriaData predefinedSearchCriteria = new SpecifySearchCriteriaData();
        PlanRolloutSearchCriteria activeSearchCriteria = null;
        Collection searchList = null;
  	    try { 
	    	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);   	  	 
	   	    session = request.getSession();
	   	    resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
	   	    searchList = (Collection)session.getAttribute("PlanRollOutAction.specifySearch.searchList");
        	RequestUtils.populate(predefinedSearchCriteria, request);
        	// The delegate resolves which criteria to load from the populated bean.
        	activeSearchCriteria = delegate.loadSpecifiedSearchCriteria(predefinedSearchCriteria);
	    	   	    
   	 		request.setAttribute("resultData",resultData);
	    	request.setAttribute("searchList",searchList);
    		request.setAttribute("activeSearchCriteria", activeSearchCriteria);
    	
    	 } catch (ConstraintException appe) {
    		 
            request.setAttribute("exception",appe);
            return mapping.findForward("planRollOutSearchSpecified");
	     } catch (BackendException backend) {
	          request.setAttribute("javax.servlet.jsp.jspException", backend);
	          return mapping.findForward("globalErrorPage");
	      } catch (ApplicationException appe) {
	          request.setAttribute("javax.servlet.jsp.jspException", appe);
	          return mapping.findForward("globalErrorPage");
	      } catch (Exception e) {
	          ApplicationException exWrap = new ClientException(
	                  "Ett oväntat feluppstod vid skapandet av roll out batch.",
	                  "Oväntat fel", this.getClass().getName()+"searchConCase()",
	                  "KSS", e);  
	          request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	          return mapping.findForward("globalErrorPage");
	      }
   	 	return mapping.findForward("planRollOutSearchSpecified");
    }
    
    
    /**
     * Opens the manual edit page for the batch named by caseId: the batch is loaded with flag
     * true, becomes the working session data, and a new EditBatchManuallyData carries its case id.
     * An absent or empty caseId stores null in the session.
     */
    public ActionForward planRollOutManually(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        PlanRollOutServicesDelegate delegate = null;   
        PlanRollOutListData resultData = null;
        PlanRollOutListData data = new PlanRollOutListData();   
        HttpSession session = null;
        EditBatchManuallyData editBatchManuallyData = new EditBatchManuallyData();
        String caseId = null;

    	try {  	
    		delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);   	  	 
	   	    session = request.getSession();   	   
    	      	   	    
	   	    // An absent parameter becomes "", which skips the load.
	   	    caseId = (request.getParameter("caseId")!= null)?request.getParameter("caseId"):"";
	   	    if(!caseId.equalsIgnoreCase("")){
	   	    	data.setCaseId(caseId);
	   	    	// Passing true here differs from loadRollOutOveview and createExcelReport, which
	   	    	// pass false.
	   	    	resultData = delegate.loadRollOutBatch(data, true);
	   	    }
	   	    
	   	    if(resultData!=null){
	   	    	// Only the case id is prefilled; the edit bean's other fields keep their defaults.
	   	    	editBatchManuallyData.setCaseId(resultData.getCaseId());
	   	    }
	   	    
	   	    // Replaces any previous session batch, including one with unsaved changes.
	   	    session.setAttribute("PlanRollOutAction.resultData",resultData);	   	    
	   	    request.setAttribute("resultData",resultData);
	   	    request.setAttribute("editBatchManuallyData",editBatchManuallyData);
    	       	    
         } catch (ConstraintException appe) {    		 
    		 request.setAttribute("exception",appe);
    		 return mapping.findForward("planRollOutManually");
         } catch (BackendException backend) {
	          request.setAttribute("javax.servlet.jsp.jspException", backend);
	          return mapping.findForward("globalErrorPage");
	     } catch (ApplicationException appe) {
	          request.setAttribute("javax.servlet.jsp.jspException", appe);
	          return mapping.findForward("globalErrorPage");
	     } catch (Exception e) {
	        ApplicationException exWrap = new ClientException(
	               "Ett oväntat feluppstod vid uppladdning av planeringsområde.",
	               "Oväntat fel", this.getClass().getName()+"planRollOutManually()",
	               "WMS", e);  
	         request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	         return mapping.findForward("globalErrorPage");
	     }
       	   	    
         return mapping.findForward("planRollOutManually");
    }
    
    
    
    /**
     * Shows a chosen criteria as the active one: a non-empty viewSearchCriteriaId replaces
     * predefinedSearchCriteria before the load. The session batch and selected list are passed
     * through unchanged.
     */
    public ActionForward viewSearchCriteria(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
   	 
    	PlanRollOutServicesDelegate delegate = null;   
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        SpecifySearchCriteriaData searchCriteriaData = new SpecifySearchCriteriaData();
        PlanRolloutSearchCriteria activeSearchCriteria = null;
        Collection searchList = null;

    	try { 
    	  
    	   delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);   	  	 
    	   session = request.getSession();
    	   resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
    	   searchList = (Collection)session.getAttribute("PlanRollOutAction.specifySearch.searchList");
           RequestUtils.populate(searchCriteriaData, request);
           
           // viewSearchCriteriaId must be non-null after populate; an empty value leaves whatever
           // predefinedSearchCriteria the form sent.
           if(!searchCriteriaData.getViewSearchCriteriaId().equalsIgnoreCase("")){
           	searchCriteriaData.setPredefinedSearchCriteria(searchCriteriaData.getViewSearchCriteriaId());
           }
           // Loaded with the possibly overwritten predefinedSearchCriteria, as in
           // movePredefinedSearchToList.
           activeSearchCriteria = delegate.loadSpecifiedSearchCriteria(searchCriteriaData);
   	   
   	 	   request.setAttribute("searchList",searchList);
   	 	   request.setAttribute("resultData",resultData);
   	 	   request.setAttribute("activeSearchCriteria", activeSearchCriteria);
    	     	 
         } catch (ConstraintException appe) {    		 
             request.setAttribute("exception",appe);
             // The constraint path forwards to planRollOutSearch, not to the specify page the
             // success path uses.
             return mapping.findForward("planRollOutSearch");
 	     } catch (BackendException backend) {
             request.setAttribute("javax.servlet.jsp.jspException", backend);
             return mapping.findForward("globalErrorPage");
         } catch (ApplicationException appe) {
             request.setAttribute("javax.servlet.jsp.jspException", appe);
             return mapping.findForward("globalErrorPage");
         } catch (Exception e) {
             ApplicationException exWrap = new ClientException(
                     "Ett oväntat feluppstod när sökkriteriet skulle visas.",
                     "Oväntat fel", this.getClass().getName()+"viewSearchCriteria()",
                     "WMS", e);  
             request.setAttribute("javax.servlet.jsp.jspException", exWrap);
             return mapping.findForward("globalErrorPage");
         }   	    
        return mapping.findForward("planRollOutSearchSpecified");
    }
    
    
    
    /**
     * Picks one of the three lists of the session batch for display by list id: "72" gives the
     * planned list, "73" the exception list and "74" the excluded list; any other id leaves
     * selectedList null. The lists come from the session object, so no delegate call is made.
     */
    public ActionForward viewSelectedList(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
   	 
    	PlanRollOutServicesDelegate delegate = null;   
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        EditBatchManuallyData editBatchManuallyData = new EditBatchManuallyData();
        PlanRolloutSearchCriteria activeSearchCriteria = null;
        Collection selectedList = null;

    	try { 
    	  
    	   delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);   	  	 
    	   session = request.getSession();
    	   resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
    	   
    	   RequestUtils.populate(editBatchManuallyData, request);
    	   
           // selectedListId must be non-null after populate; with an id set, the session batch
           // must exist.
           if(!editBatchManuallyData.getSelectedListId().equalsIgnoreCase("")){        	   
        	   if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("72")){
        		   selectedList = resultData.getPlannedList();
        	   } else if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("73")){
        		   selectedList = resultData.getExceptionList();
        	   } else if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("74")){
        		   selectedList = resultData.getExcludedList();
        	   }        	   
           }
           
   	 	   request.setAttribute("resultData",resultData);
   	 	   request.setAttribute("editBatchManuallyData", editBatchManuallyData);
   	 	   request.setAttribute("selectedList", selectedList);
    	     	 
         } catch (ConstraintException appe) {    		 
             request.setAttribute("exception",appe);
             return mapping.findForward("planRollOutManually");
 	     } catch (BackendException backend) {
             request.setAttribute("javax.servlet.jsp.jspException", backend);
             return mapping.findForward("globalErrorPage");
         } catch (ApplicationException appe) {
             request.setAttribute("javax.servlet.jsp.jspException", appe);
             return mapping.findForward("globalErrorPage");
         } catch (Exception e) {
             ApplicationException exWrap = new ClientException(
                     "Ett oväntat feluppstod när sökkriteriet skulle visas.",
                     "Oväntat fel", this.getClass().getName()+"viewSearchCriteria()",
                     "WMS", e);  
             request.setAttribute("javax.servlet.jsp.jspException", exWrap);
             return mapping.findForward("globalErrorPage");
         }   	    
        return mapping.findForward("planRollOutManually");
    }
    
    
    
    /**
     * Overview variant of list selection: the chosen list is reloaded from the delegate by list id
     * and the session batch's case id rather than taken from the session. The case named by the
     * caseId parameter is fetched for timestamps. Only a general catch exists, so every error,
     * constraint ones included, goes to the global error page.
     */
    public ActionForward viewSelectedListRollOutOverview(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        PlanRollOutListData resultData = null;
        Collection selectedList = null;
        String selectedListId = null;
        String caseId = null;
		AMMBatchCase caseData = null; 
        try {     	  
        	HttpSession session = request.getSession();
     	    resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
     	    selectedListId = (request.getParameter("selectedListId")!= null)?request.getParameter("selectedListId"):"";     
     	    caseId = (request.getParameter("caseId")!= null)?request.getParameter("caseId"):"";
            PlanRollOutServicesDelegate delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);           
            CaseHandlingServiceDelegate caseHandlingDelegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class,request,response);
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetTimestampList(true);
            // An empty caseId leaves caseData null; the list lookup below still uses the session
            // batch's case id.
            if(!caseId.equalsIgnoreCase("")){
           	 caseData = (AMMBatchCase)caseHandlingDelegate.getCaseData(caseId, filter);
            }
            // The id string is passed to the delegate unchanged, so these branches only limit
            // which ids are accepted; any other id loads nothing.
            if(selectedListId.equalsIgnoreCase("72")){
            	selectedList = delegate.loadRollOutBatchList("72", resultData.getCaseId());
	        }else if(selectedListId.equalsIgnoreCase("73")){
	        	selectedList = delegate.loadRollOutBatchList("73", resultData.getCaseId());
	        }else if(selectedListId.equalsIgnoreCase("74")){
	        	selectedList = delegate.loadRollOutBatchList("74", resultData.getCaseId());
	        }     
            request.setAttribute("resultData",resultData);
   	 	    request.setAttribute("selectedList", selectedList);
   	 	    request.setAttribute("selectedListId", selectedListId);
		    request.setAttribute("caseData",caseData);
		    request.setAttribute("caseId",caseId);           
        } catch (Exception e) {
            // Every exception, whatever its type, is wrapped here.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod när sökkriteriet skulle visas.",
                    "Oväntat fel", this.getClass().getName()+"viewSearchCriteria()",
                    "WMS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }   	    
       return mapping.findForward("planRollOutOverview");
   }
    
    
    /**
     * Moves ticked sites from one list of the session batch to another through the delegate. The
     * source list is resolved before validation so the constraint branch can redisplay it, and
     * again after the move because the delegate returns a new data object.
     */
    public ActionForward moveInstallationsManually(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {   	  	 
    	PlanRollOutServicesDelegate delegate = null;   
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        EditBatchManuallyData editBatchManuallyData = new EditBatchManuallyData();
        PlanRolloutSearchCriteria activeSearchCriteria = null;
        Collection selectedList = null;
        List caseNameList = new ArrayList();

    	try {  	
    		delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);   	  	 
	   	    session = request.getSession();
	   	    resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
	   	    RequestUtils.populate(editBatchManuallyData, request);
	   	    
	   	    // Same id mapping as viewSelectedList: "72" planned, "73" exception, "74" excluded.
	   	    if(!editBatchManuallyData.getSelectedListId().equalsIgnoreCase("")){        	   
	             	   if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("72")){
	             		   selectedList = resultData.getPlannedList();
	             	   } else if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("73")){
	             		   selectedList = resultData.getExceptionList();
	             	   } else if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("74")){
	             		   selectedList = resultData.getExcludedList();
	             	   }        	   
	        }
	   	    
	   	    // Source and target must differ; two empty ids count as equal and are rejected here,
	   	    // before the empty-target check further down.
	   	    if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase(editBatchManuallyData.getTargetListId())){
	   	    	throw new ParameterException("Man måste välja olika listor för att flytta anläggningar"); 
	   	    }
	   	    
	   	    // A motivation is required for every target except list "72". Example: source "73",
	   	    // target "72" and an empty motivation pass; the same move into "74" is rejected.
	   	    if(editBatchManuallyData.getMotivationToMove().equalsIgnoreCase("") && !editBatchManuallyData.getTargetListId().equalsIgnoreCase("72")){
	   	    	throw new ParameterException("Motivering av flytt måste anges"); 
	   	    }
	   	    
	   	    // Checked after the motivation test, so an empty target with an empty motivation is
	   	    // reported as a missing motivation.
	   	    if(editBatchManuallyData.getTargetListId().equalsIgnoreCase("")){
	   	    	throw new ParameterException("Mållista för flytten måste anges");
	   	    }
	   	    
	   	    // selectedSites holds positions from the page; null means no checkbox was sent, while
	   	    // an empty array passes this check.
	   	    if(editBatchManuallyData.getSelectedSites() == null){
	   	    	throw new ParameterException("Inga anläggningar är markerade.");
	   	    }
	   	    
	   	    // The returned data replaces resultData and is written to the session below.
	   	    resultData = delegate.moveInstallationsManually(resultData, editBatchManuallyData);
	   	    // The motivation is cleared so the form does not prefill it for the next move.
	   	    editBatchManuallyData.setMotivationToMove("");
	   	    // Re-resolved from the returned object so the page shows the source list as it is
	   	    // after the move.
	   	    if(!editBatchManuallyData.getSelectedListId().equalsIgnoreCase("")){        	   
	           	   if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("72")){
	           		   selectedList = resultData.getPlannedList();
	           	   } else if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("73")){
	           		   selectedList = resultData.getExceptionList();
	           	   } else if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("74")){
	           		   selectedList = resultData.getExcludedList();
	           	   }        	   
	        }
   	    
	   	    session.setAttribute("PlanRollOutAction.resultData",resultData);
	   	    request.setAttribute("resultData",resultData);
	   	    request.setAttribute("editBatchManuallyData", editBatchManuallyData);
	   	    request.setAttribute("selectedList", selectedList);

        } catch (ConstraintException appe) {    		 
        	// On a constraint error the session batch and the pre-move list are shown again
        	// together with the form values.
        	session.setAttribute("PlanRollOutAction.resultData", resultData);
        	request.setAttribute("resultData", resultData);
    	 	request.setAttribute("editBatchManuallyData", editBatchManuallyData);
    	 	request.setAttribute("selectedList", selectedList);
            request.setAttribute("exception",appe);
            return mapping.findForward("planRollOutManually");
	    } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod när sökkriteriet skulle visas.",
                    "Oväntat fel", this.getClass().getName()+"viewSearchCriteria()",
                    "WMS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }   	    
       return mapping.findForward("planRollOutManually");
   }
   

    /**
     * Adds one installation, by the id typed in the form, to the session batch. The delegate
     * receives a PlanRollOutSearchResultData carrying only that id and returns the updated batch.
     * The displayed selectedList is resolved before the add and is not resolved again afterwards.
     */
    public ActionForward addInstallationToBatch(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {   	  	 
    	PlanRollOutServicesDelegate delegate = null;   
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        EditBatchManuallyData editBatchManuallyData = new EditBatchManuallyData();
        PlanRolloutSearchCriteria activeSearchCriteria = null;
        Collection selectedList = null;
        List caseNameList = new ArrayList();

    	try {  	
    		delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);   	  	 
	   	    session = request.getSession();
	   	    resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
	   	    
	   	    RequestUtils.populate(editBatchManuallyData, request);
	   	    
	   	    // Same id mapping as viewSelectedList, taken from the session batch before the add.
	   	    if(!editBatchManuallyData.getSelectedListId().equalsIgnoreCase("")){        	   
	             	   if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("72")){
	             		   selectedList = resultData.getPlannedList();
	             	   } else if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("73")){
	             		   selectedList = resultData.getExceptionList();
	             	   } else if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("74")){
	             		   selectedList = resultData.getExcludedList();
	             	   }        	   
	        }
	   	    
	   	    // An empty installation id is rejected; the constraint branch still shows the list
	   	    // resolved above.
	   	    if(editBatchManuallyData.getAddInstallationId().equalsIgnoreCase("")){
	   	    	throw new ParameterException("Anläggningsid är obligatoriskt."); 
	   	    }
	   	    
	   	    // Only the installation id is set on the row; any other fields are left to the
	   	    // delegate.
	   	    PlanRollOutSearchResultData data = new PlanRollOutSearchResultData();
	   	    data.setInstallationId(editBatchManuallyData.getAddInstallationId());	   	    
	        // The returned batch replaces the session copy below.
	        resultData = delegate.addInstallationToBatch(resultData, data); 
   	    
	   	    session.setAttribute("PlanRollOutAction.resultData",resultData);
	   	    request.setAttribute("resultData",resultData);
	   	    request.setAttribute("editBatchManuallyData", editBatchManuallyData);
	   	    // The list resolved before the add is published, so it comes from the batch object
	   	    // held before this call.
	   	    request.setAttribute("selectedList", selectedList);

        } catch (ConstraintException appe) {    		 
        	session.setAttribute("PlanRollOutAction.resultData", resultData);
        	request.setAttribute("resultData", resultData);
    	 	request.setAttribute("editBatchManuallyData", editBatchManuallyData);
    	 	request.setAttribute("selectedList", selectedList);
            request.setAttribute("exception",appe);
            return mapping.findForward("planRollOutManually");
	    } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod när sökkriteriet skulle visas.",
                    "Oväntat fel", this.getClass().getName()+"viewSearchCriteria()",
                    "WMS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }   	    
       return mapping.findForward("planRollOutManually");
   }
    
    
    /**
     * Echoes the searchBatch and batchNo parameters for the batch list page; absent values become
     * "". No lookup happens here.
     */
    public ActionForward viewAllBatches(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {   	  	 
    	String searchBatch = null;
    	String batchNo = null;
    	try{
    		// The general catch below can only be reached by failures in these parameter reads.
    		searchBatch = (request.getParameter("searchBatch")!= null)?request.getParameter("searchBatch"):"";
    		batchNo = (request.getParameter("batchNo")!= null)?request.getParameter("batchNo"):"";
    		request.setAttribute("batchNo",batchNo);
    		request.setAttribute("searchBatch",searchBatch);
          } catch (Exception e) {
              ApplicationException exWrap = new ClientException(
                      "Ett oväntat feluppstod vid skapandet av roll out batch.",
                      "Oväntat fel", this.getClass().getName()+"searchConCase()",
                      "KSS", e);  
              request.setAttribute("javax.servlet.jsp.jspException", exWrap);
              return mapping.findForward("globalErrorPage");
          }
    	return mapping.findForward("planRollOutBatchList");
    }
    
    
    /**
     * Delivery runs through PlanRollOutDeliverBatchBackgroundActionManager; backgroundSupport
     * supplies the forward.
     */
    public ActionForward deliverBatch(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {   	  	 
    	return backgroundSupport(PlanRollOutDeliverBatchBackgroundActionManager.class, mapping, form, request, response);
    }
    
    /**
     * Timestamp updates run through SetTimestampBackgroundActionManager.
     */
    public ActionForward setTimestamp(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {   	  	 
    	return backgroundSupport(SetTimestampBackgroundActionManager.class, mapping, form, request, response);
    }
    
    /**
     * Work order creation runs through CreateActivateServiceWOBackgroundActionManager.
     */
    public ActionForward createActivateServiceWO(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {   	  	 
    	return backgroundSupport(CreateActivateServiceWOBackgroundActionManager.class, mapping, form, request, response);
    }
    
    
    // deprecated method
    public ActionForward old_deliverBatchFromOverviewPage(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        
    	// Synchronous delivery from the overview page: the session batch is refreshed from request
    	// parameters, checked for performer unit and rollout date, its dates are normalized, and
    	// the delegate delivers the batch; timestamps are reloaded when a caseId parameter was
    	// sent.
    	PlanRollOutListData data = new PlanRollOutListData(); 
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        String caseId = "";
        
        try {
            session = request.getSession();
            caseId = (request.getParameter("caseId")!= null)?request.getParameter("caseId"):"";
            // Populated with the request parameters before the null check below.
            resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
            RequestUtils.populate(resultData, request);

            PlanRollOutServicesDelegate delegate = null;
            delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);
        	// Without a session batch there is nothing to deliver.
        	if(resultData==null){    
              	throw new ParameterException("Ingen batch är vald");
            }
            // data is never populated, so isDelivered reports the value of a freshly constructed
            // bean; both checks therefore rest on the session fields.
            if(resultData.getPerformerUnitId().equalsIgnoreCase("") && !data.isDelivered()){
                throw new ParameterException("Utförarenhet är obligatoriskt.");
            }
            if(resultData.getRolloutDate().equalsIgnoreCase("") && !data.isDelivered()){
            	throw new ParameterException("Leveransdatum är obligatoriskt.");
            }
            
            Date date = null;
        	 
            // Each non-empty date is parsed and formatted back with XDINUtil, so any input that
            // formatStringToDate accepts is stored in the single format formatDate writes; empty
            // dates stay "".
            if(!resultData.getRolloutDate().equalsIgnoreCase("")){
            	date = XDINUtil.formatStringToDate(resultData.getRolloutDate());
        		resultData.setRolloutDate(XDINUtil.formatDate(date));
        	}
        	if(!resultData.getInfoLetterScheduleDate().equalsIgnoreCase("")){            			
            	date = XDINUtil.formatStringToDate(resultData.getInfoLetterScheduleDate());
        		resultData.setInfoLetterScheduleDate(XDINUtil.formatDate(date));            		
            }
        	
           	// Runs in the request thread with a new BackgroundJobMonitor; the returned batch
           	// replaces the session copy below.
           	resultData = delegate.deliverBatch(resultData, false, null, null, new BackgroundJobMonitor());
            	
            // Timestamps are keyed on the request's caseId, which may differ from the session
            // batch's id.
            if(!caseId.equalsIgnoreCase("")){
            	 getTimestampsForCase(caseId, request, response);
            }  
            session.setAttribute("PlanRollOutAction.resultData",resultData);
	        request.setAttribute("resultData",resultData);
	        request.setAttribute("caseId",caseId);
            
        } catch (ConstraintException appe) {
        	// The constraint branch shows the populated but undelivered session data with the
        	// error.
        	request.setAttribute("resultData",resultData);
        	request.setAttribute("caseId",caseId);
            request.setAttribute("exception",appe);	      
	        return mapping.findForward("planRollOutOverview");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod när sökkriteriet skulle visas.",
                    "Oväntat fel", this.getClass().getName()+"savePlanRollOutOverview()",
                    "WMS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOutOverview");
    }

    
    /*
     * Prepares the title, file name and rows of an Excel report for the selected list 
     */
    public ActionForward createExcelReport(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {   	  	 
    	// The session batch must exist. For a saved batch (non-empty caseId) it is reloaded first
    	// and the planned, exception and excluded rows are fetched by list ids "72", "73" and
    	// "74"; an unsaved search uses the lists held in the session. An unknown reportType leaves
    	// reportList null.
    	String reportType = null;
    	PlanRollOutListData resultData = null;
    	HttpSession session = null;
    	List reportList = null;

    	try{
    		reportType = (request.getParameter("reportType")!= null)?request.getParameter("reportType"):"";
    		session = request.getSession();
    		// Read from the shared batch key; a missing value makes the getCaseId call below fail
    		// into the general catch.
    		resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData"); 
    		PlanRollOutServicesDelegate delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);
    		
    		// The reloaded batch replaces only the local reference; the session key is not updated
    		// by this handler.
    		if(resultData.getCaseId()!=null && !resultData.getCaseId().equalsIgnoreCase("")){
    			resultData = delegate.loadRollOutBatch(resultData, false);
    		}    		
    		
    		if(reportType.equals("plannedList")) {
    			request.setAttribute("listName", "Planeradlista. Batchnummer: " + resultData.getCaseId() + "; "+ 
    					"AMM område: " + resultData.getAmmArea());
    			request.setAttribute("fileName", "Planeradlista_" + resultData.getCaseId() + "_"+ resultData.getAmmArea());
    			// Example: caseId "500" takes its rows from the delegate; caseId "" or null takes
    			// resultData.getPlannedList().
    			if(resultData.getCaseId()!=null && !resultData.getCaseId().equalsIgnoreCase("")){
    				reportList = (List)delegate.loadRollOutBatchList("72", resultData.getCaseId());
    			}else{
    				reportList = (List)resultData.getPlannedList();
    			}
    		} else if(reportType.equals("exceptionList")) {
    			request.setAttribute("listName", "Behandlingslista. Batchnummer: " + resultData.getCaseId() + "; " +
    					"AMM område: " + resultData.getAmmArea());
    			request.setAttribute("fileName", "Behandlingslista_" + resultData.getCaseId() + "_"+ resultData.getAmmArea());
    			reportList = (List)resultData.getExceptionList();		    		    		    		
    			if(resultData.getCaseId()!=null && !resultData.getCaseId().equalsIgnoreCase("")){
    				reportList = (List)delegate.loadRollOutBatchList("73", resultData.getCaseId());
    			}else{
    				reportList = (List)resultData.getExceptionList();
    			}
    		} else if(reportType.equals("excludedList")) {
    			request.setAttribute("listName", "Exkluderadlista. Batchnummer: " + resultData.getCaseId() + "; " +
    					"AMM område:" + resultData.getAmmArea());
    			request.setAttribute("fileName", "Exkluderadlista_" + resultData.getCaseId() + "_"+ resultData.getAmmArea());
    			reportList = (List)resultData.getExcludedList();
    			if(resultData.getCaseId()!=null && !resultData.getCaseId().equalsIgnoreCase("")){
    				reportList = (List)delegate.loadRollOutBatchList("74", resultData.getCaseId());
    			}else{
    				reportList = (List)resultData.getExcludedList();
    			}
    		}else if(reportType.equals("instNotInBatch")){
    			// The title lists the session batch's networks joined by ", ", e.g. networks [N1,
    			// N2] give the title ending in "N1, N2".
    			Iterator it = resultData.getNetWorks().iterator();
    			String listname = "Anläggningar som inte ingår i AMM område - ";
    			while(it.hasNext()){
    				String network = (String)it.next();
    				listname = listname + network;
    				if(it.hasNext()){
    					listname = listname + ", ";
    				}
    				
    			}
    			request.setAttribute("listName",listname);
    			request.setAttribute("fileName", "Anl_Utan_Batch");
    			// Rows come from getInsNotInBatchList, which
    			// old_countInstallationNotIncludedInBatch fills in this class.
    			reportList = (List)resultData.getInsNotInBatchList();
    		}	
    		// The Excel view receives null when no branch matched.
    		request.setAttribute("reportList", reportList); 
    	} catch (Exception e) {
    		ApplicationException exWrap = new ClientException(
    				"Ett oväntat feluppstod vid skapandet av roll out batch.",
    				"Oväntat fel", this.getClass().getName()+"createExcelReport()",
    				"KSS", e);  
    		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    		return mapping.findForward("globalErrorPage");
    	}
    	return mapping.findForward("planRollOutExcel");	
    }
 
    /**
     * Saves overview fields of the session batch. The SAT date is checked with
     * XDINUtil.validateDateDiffAtLeast against the SAT limit from WMSConfig; only when it passes
     * are SAT date, info letter date, case id and status set and saved, and the save needs a
     * non-empty caseId. Timestamps and attributes are refreshed in both cases, and a failed SAT
     * check is raised only at the end.
     */
    public ActionForward savePlanRollOutOverview(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        
        PlanRollOutListData data = new PlanRollOutListData(); 
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        String caseId = "";
        Date date = null;
        String infoLetterScheduleDate = "";
        
        try {
            session = request.getSession();
            caseId = (request.getParameter("caseId")!= null)?request.getParameter("caseId"):"";
            String statusId = (request.getParameter("statusId")!= null)?request.getParameter("statusId"):"";
            // An absent parameter becomes "", which is left unformatted.
            infoLetterScheduleDate = (request.getParameter("infoLetterScheduleDate")!= null)?request.getParameter("infoLetterScheduleDate"):"";
        	// Normalized through parse and format as in old_deliverBatchFromOverviewPage; empty
        	// stays empty.
        	if(!infoLetterScheduleDate.equalsIgnoreCase("")){       		
        		date = XDINUtil.formatStringToDate(infoLetterScheduleDate);
        		infoLetterScheduleDate = XDINUtil.formatDate(date);            		
        	}
            resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");

            String satDate = request.getParameter("satDate");
            // null is passed as the first date; the limit is read from the batch properties at
            // each call.
            if(XDINUtil.validateDateDiffAtLeast(null,satDate,WMSConfig.getBatchProperty().getSATDateDiffLimit())){            	
            	resultData.setSATDate(satDate);
            	PlanRollOutServicesDelegate delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);
                
                // Without a caseId the SAT date is set on the session object but nothing is saved.
                if(!caseId.equalsIgnoreCase("")){
        	        resultData.setInfoLetterScheduleDate(infoLetterScheduleDate);
                    resultData.setCaseId(caseId);
                    resultData.setStatusId(statusId);
                    
        	        // The delegate's returned batch replaces the session copy below.
        	        resultData = delegate.savePlanRollOutOverview(resultData);
                }
            }else {
            	// null serves only as the marker tested after the session update.
            	satDate = null;
            }
            // Runs in both branches with the session batch's case id, so the session batch must
            // exist.
            getTimestampsForCase(resultData.getCaseId(), request, response);
            	
             session.setAttribute("PlanRollOutAction.resultData",resultData);
	         request.setAttribute("resultData",resultData);
	         request.setAttribute("caseId",caseId);
	         // Thrown only after session and request attributes are in place, so they are set
	         // whichever catch clause handles it.
	         if(satDate==null){
	        	 throw new ParameterException("SAT-datum ej giltigt! Datumet måste vara senare än "+WMSConfig.getBatchProperty().getSATDateDiffLimit()+" dagar från dagens datum.");
	         }
        } catch (ConstraintException appe) {
            request.setAttribute("exception",appe);	      
            return mapping.findForward("planRollOutOverview");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod när sökkriteriet skulle visas.",
                    "Oväntat fel", this.getClass().getName()+"savePlanRollOutOverview()",
                    "WMS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOutOverview");
    }
    
    /**
     * Deletion runs through CancelBatchBackgroundActionManager; backgroundSupport supplies the
     * forward.
     */
    public ActionForward deleteRollOutBatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    	return backgroundSupport(CancelBatchBackgroundActionManager.class, mapping, form, request, response);
    } 
    
    /**
     * Stamps selected cases and reloads the follow-up view. When resultListSize is sent, each case
     * id in selectedCases is fetched with its timestamps, its latest timestamp of type "319" gets
     * the current date and the remote user as signature, and the case is saved. Then the detailed
     * rows and the summary are searched with the same populated criteria and combined.
     */
    public ActionForward savePlanRollOutFollowUp(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        
    	PlanRollOutServicesDelegate delegate = null;
        CaseHandlingServiceDelegate caseDelegate = null;
        PlanRollOutListData data = new PlanRollOutListData(); 
        PlanRollOutFollowUpResultData resultData = null;
        List resultList = null;
        
        try {
        	String resultListSize = (request.getParameter("resultListSize")!= null)?request.getParameter("resultListSize"):"";
            InstallationChangeCase caseData = null;        
            TimestampList timeList = null;
            
            // resultListSize works only as a presence flag; its value is not read.
            if(!resultListSize.equals("")){
            	caseDelegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class,request,response);
	            FocusGetCaseFilter filter = new FocusGetCaseFilter();
	            filter.setGetNone();
	            filter.setGetTimestampList(true);
	
	            String caseIdInvestigate = null;
	            String createInvestigation = null;
	            // null and an empty array both skip the stamping loop.
	            String[] selectedCases = (request.getParameterValues("selectedCases")!= null)?request.getParameterValues("selectedCases"):null;
	            if(selectedCases!=null && selectedCases.length >0 ){
		            for (int i=0; i < selectedCases.length; i++) {
		   				 	String caseId =    selectedCases[i];	
			   				// Cast to InstallationChangeCase, so every selected id must belong to
			   				// a case of that type.
			   				caseData = (InstallationChangeCase)caseDelegate.getCaseData(caseId, filter);
			   				timeList = caseData.getTimestampList();			   				
			   				// Only the latest timestamp of that type is changed; earlier ones keep
			   				// their values.
			   				TimestampData timeData = timeList.getLatestTimestampOfType("319");
			   				timeData.setTimestampDate(KSSUtil.getCurrentDate());
			   				timeData.setTimestampSignature(request.getRemoteUser());			   				
			   				// Cases are saved one at a time; a failure part way leaves the earlier
			   				// cases already saved.
			   				caseDelegate.updateOrCreateCase(caseData);
		   				}
	            }
            }
            
 	         delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response); 
	         RequestUtils.populate(data, request);
            
	        // The detailed search supplies only the rows; its other fields are discarded.
	        resultData = delegate.searchRollOutFollowUpDetailed(data);
	        resultList = resultData.getResultList();
	        
	        // The summary search supplies the header fields, and the rows from the detailed search
	        // are attached to it.
	        resultData = delegate.searchRollOutFollowUp(data);	
	        resultData.setResultList(resultList);	        
	           
            request.setAttribute("resultData",resultData);
            request.setAttribute("searchCriteriaData",data);  
           
        } catch (ConstraintException appe) {
            request.setAttribute("exception",appe);	      
            return mapping.findForward("planRollOutFollowUp");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid sökandet efter anläggningar för mätar" +
                    "byte fjärr.", "Oväntat fel", this.getClass().getName()+"searchSitesForRollOut()", "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOutFollowUp");
    }
    
    /**
     * Get the list of case names
     */
    private List getCaseNameList(HttpServletRequest request,
            HttpServletResponse response) throws IOException, Exception {
		
    	// Create input data for filter
		CaseNameData caseNameData = new CaseNameData();
		
		// Returns the case names for one fixed case type; the delegate's result is handed back as
		// is.
		try {
		  	// The case type id 156 is sent as a string.
		  	caseNameData.setCaseTypeId(String.valueOf(156));
		  	  	
		    // Delegate to service
		    CaseNameDelegate caseNameDelegate = null;  
		    caseNameDelegate = (CaseNameDelegate) getDelegate(CaseNameDelegate.class,request,response);  
		
		    return caseNameDelegate.findCaseNameByData(caseNameData);
		} catch (Exception e) {
			// Rethrown unchanged, so callers see the delegate's own exception.
			throw e;
		}
	}
    
    /**
     * Passes caseId, a normalized keysDeliveryDate and borId to delegate.saveKeyOrder, then
     * reloads timestamps for the overview. Unlike most handlers, ApplicationException and
     * unexpected errors are also logged here before forwarding.
     */
    public ActionForward saveKeyOrder(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
       
    	PlanRollOutServicesDelegate delegate = null;
    	PlanRollOutListData resultData = null;
    	HttpSession session = null;
		String caseId = null;
	    String keysDeliveryDate = null;
	    String borId = null;
        Date date = null;
	    
        try {
            delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);
            session = request.getSession();
            // The session batch is checked for null only after populate has been called with it.
            resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
            caseId = (request.getParameter("caseId")!= null)?request.getParameter("caseId"):"";
            keysDeliveryDate = (request.getParameter("keysDeliveryDate")!= null)?request.getParameter("keysDeliveryDate"):"";
			borId = (request.getParameter("borId")!= null)? request.getParameter("borId"):"";

            // Fills matching session batch fields from the request before the checks.
            RequestUtils.populate(resultData, request);
            
            if(resultData==null){    
            	throw new ParameterException("Ingen batch är vald");                    	
            }            
            // The empty test comes first, so the non-empty test that follows always holds and the
            // date is always normalized.
            if(keysDeliveryDate.equals("")){             	
               	throw new ParameterException("Leveransdatum saknas");                   
            }
            // Example: a date accepted by formatStringToDate is rewritten in the format formatDate
            // produces.
            if(!keysDeliveryDate.equalsIgnoreCase("")){       		
        		date = XDINUtil.formatStringToDate(keysDeliveryDate);
        		keysDeliveryDate = XDINUtil.formatDate(date);            		
        	}
            if(borId.equals("")){             	
            	throw new ParameterException("Låntagare saknas");                   
            }
           
            // caseId may be "" here; only the timestamp reload below depends on it.
            delegate.saveKeyOrder(caseId, keysDeliveryDate, borId);
                    
            if(!caseId.equalsIgnoreCase("")){
            	getTimestampsForCase(caseId, request, response);
            }  
   	    
            session.setAttribute("PlanRollOutAction.resultData",resultData);
	        request.setAttribute("resultData",resultData);
            
        } catch (ConstraintException appe) {
        	request.setAttribute("exception",appe);  	      
	        request.setAttribute("resultData",resultData);
	        return mapping.findForward("planRollOutOverview");
        } catch (BackendException backend) {
        	request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
        	// Logged under the name orderKeys before the exception is shown.
        	BaseLogHandler.log(this.getClass().getName(),"orderKeys",appe.getMessage(),appe);
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
        	BaseLogHandler.log(this.getClass().getName(),"orderKeys",e.getMessage(),e);
        	ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod när nycklar skulle beställas till AMM.", 
                    "Oväntat fel", this.getClass().getName()+"orderKeys()",
                    "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOutOverview");
    }
    
    /**
     * Creates the AMM info record from region, AMM area and network, reading area and postcode
     * selections, then reloads the list box caches for areas and regions so lists built from those
     * caches include the new entry.
     */
    public ActionForward saveSearchCriteria(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException, ApplicationException {
        
    	PlanRollOutServicesDelegate delegate = null;
    	PlanRollOutListData resultData = null;
    	HttpSession session = null;
        List caseNameList = new ArrayList();
        AmmRegionData ammRegionData = new AmmRegionData(); 
        String ammArea = "";
        String region = "";
		String[] networks = null;
		String[] readAreas = null;
		String[] postcodes = null;
		
        try {
            delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);
            session = request.getSession();       
            resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
            ammArea = request.getParameter("ammArea");
        	region = request.getParameter("regionInp");
        	networks = request.getParameterValues("netWorks");
    		readAreas = request.getParameterValues("readingAreas");
    		postcodes = request.getParameterValues("postCodes");
            
            // A missing session batch is replaced by a new empty one.
            if(resultData == null){
                resultData = new PlanRollOutListData();
            }         
            
            // Validation order: region, AMM area name, at least one network.
            if(region.equalsIgnoreCase("")){             	
               	throw new ParameterException("Välj region.");                   
            }  
            if(request.getParameter("ammArea").equalsIgnoreCase("")){             	
               	throw new ParameterException("Välj ett namn på AMM området.");                   
            } 
            if(networks == null || networks.length<1){             	
               	throw new ParameterException("Välj minst ett nätområde.");                   
            }
	
            // The region and area overwrite the session values.
            resultData.setAmmArea(ammArea);
            resultData.setRegion(region);
            
    		// The three lists are not cleared here, as they are in
    		// old_deprecated_countSitesInSearch, so values are added to whatever the session
    		// object's lists already hold.
    		int i;
    		if (networks != null){  
    			for (i=0; i<networks.length; i++){
    				resultData.getNetWorks().add(networks[i]);
    			}
    		}   
    		if (readAreas != null){ 
    			for (i=0; i<readAreas.length; i++){
    				resultData.getReadingAreas().add(readAreas[i]);
    			}
    		}  
    		if (postcodes != null){
    			for (i=0; i<postcodes.length; i++){
    				resultData.getPostCodes().add(postcodes[i]);
    			}
    		} 
    		
           if(resultData==null){    
               	throw new ParameterException("Ingen information är inlagd i resultData..");             	               	           
           }
           // The delegate's returned data becomes the session batch below.
           resultData = delegate.createCaseAmmInfo(resultData);

           // Four caches are reloaded on success, but only the three area caches on a constraint
           // error; the region cache is left as it was in that case.
           updateListBoxCache("WMS_MILESTONE_AREA");
           updateListBoxCache("WMS_MILESTONE_AREA_WITH_BATCH");
           updateListBoxCache("WMS_MILESTONE_AREA_WITHOUT_BATCH");
           updateListBoxCache("WMS_MILESTONE_REGION");
           
           // ammRegionData is freshly constructed and never filled, so regionInp carries that
           // bean's default name, not the request's region.
           request.setAttribute("regionInp",ammRegionData.getName());
           request.setAttribute("ammArea",ammArea);
           request.setAttribute("netWorks",networks);
           request.setAttribute("readingAreas",readAreas);  
           request.setAttribute("postCodes",postcodes);  
           session.setAttribute("PlanRollOutAction.resultData",resultData);
           request.setAttribute("resultData",resultData);
       } catch (ConstraintException appe) {
    	   // A ClientException from a cache reload inside this catch is not handled by the catch
    	   // clauses that follow and leaves the method, which its ApplicationException clause
    	   // allows.
    	   updateListBoxCache("WMS_MILESTONE_AREA");
           updateListBoxCache("WMS_MILESTONE_AREA_WITH_BATCH");
           updateListBoxCache("WMS_MILESTONE_AREA_WITHOUT_BATCH");
           
    	   // Echoes both region parameters so the form keeps the user's choice.
    	   request.setAttribute("regionInp",request.getParameter("regionInp"));
           request.setAttribute("regionSel",request.getParameter("regionSel"));
           request.setAttribute("resultData",resultData);
           request.setAttribute("exception",appe);	      
           return mapping.findForward("planRollOut");
       } catch (BackendException backend) {
           request.setAttribute("javax.servlet.jsp.jspException", backend);
           return mapping.findForward("globalErrorPage");
       } catch (ApplicationException appe) {
           request.setAttribute("javax.servlet.jsp.jspException", appe);
           return mapping.findForward("globalErrorPage");
       } catch (Exception e) {
           ApplicationException exWrap = new ClientException(
                   "Ett oväntat feluppstod vid skapandet av roll out batch.",
                   "Oväntat fel", this.getClass().getName()+"searchConCase()",
                   "KSS", e);  
           request.setAttribute("javax.servlet.jsp.jspException", exWrap);
           return mapping.findForward("globalErrorPage");
       }
        return mapping.findForward("planRollOut");
    }    
    
    /**
     * Opens the criteria page: with session batch data the region, area and selections are
     * prefilled from it; otherwise a new empty PlanRollOutListData is stored so later handlers
     * find one.
     */
    public ActionForward newSearchCriteria(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	
    	PlanRollOutServicesDelegate delegate = null;
    	PlanRollOutListData resultData = null;
        List caseNameList = new ArrayList();
    	HttpSession session = null;
    	
        try {
        	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response); 
        	session = request.getSession();
            resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");

            // A new object carries no prefill attributes; the page gets only resultData.
            if (resultData==null){
            	resultData = new PlanRollOutListData();
            } else {
                request.setAttribute("regionInp", resultData.getRegion());
                request.setAttribute("ammArea", resultData.getAmmArea());
                request.setAttribute("netWorks", resultData.getNetWorks());
                request.setAttribute("readingAreas", resultData.getReadingAreas());
                request.setAttribute("postCodes", resultData.getPostCodes());
            } 
            
            // Stored in both branches, so after this call the key always holds a non-null object.
            session.setAttribute("PlanRollOutAction.resultData",resultData);
	        request.setAttribute("resultData",resultData);
	    
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid skapandet av roll out batch.",
                    "Oväntat fel", this.getClass().getName()+"searchConCase()",
                    "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOut");
    }    
    
    /**
     * Loads an AMM area or a created batch by id as the working session data. Exactly one of
     * searchCriteriaId and rolledOutSearchCriteriaId must be non-empty; both empty or both set is
     * rejected, and the delegate must then return exactly one record.
     */
    public ActionForward loadSearchCriteria(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	
    	PlanRollOutServicesDelegate delegate = null;
    	PlanRollOutListData resultData = null;
        List caseNameList = new ArrayList();
    	HttpSession session = null;
    	
        try {
        	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response); 
        	session = request.getSession();
        	// Both parameters must be present, since length() is called on each.
        	if((request.getParameter("searchCriteriaId").length() != 0) && (request.getParameter("rolledOutSearchCriteriaId").length() != 0)){    
              	throw new ParameterException("Det går bara att välja antingen AMM område eller skapad batch.");                    	
            }
        	
        	String caseAmmInfoId = null;
			
        	// searchCriteriaId is checked first; the earlier check already rules out both being
        	// set.
        	if(request.getParameter("searchCriteriaId").length() > 0){
        		caseAmmInfoId = request.getParameter("searchCriteriaId");
			} else if (request.getParameter("rolledOutSearchCriteriaId").length() > 0) {
				caseAmmInfoId = request.getParameter("rolledOutSearchCriteriaId");
			} else {
				throw new ParameterException("Du måste välja antingen ett fördefinierat sökkriterie eller en skapad batch.");
			}
						
			CaseAmmInfoData caseAmmInfoData = new CaseAmmInfoData();
			caseAmmInfoData.setCaseAmmInfoId(caseAmmInfoId);
			
			// Called with true; the id goes through a CaseAmmInfoData bean.
			Collection ammInfo = delegate.loadCaseAmmInfo(caseAmmInfoData, true);
			// The too-many case is checked before the empty case; both raise ApplicationException,
			// which goes to the global error page rather than back to the form.
			if (ammInfo.size() > 1) {
				throw new ApplicationException("Found too many AMM areas when searching for a specific AMM area with ID = " 
						+ caseAmmInfoId);
			}

			if (ammInfo == null || ammInfo.size() == 0) {
				throw new ApplicationException("Could't find any AMM area with ID = " + caseAmmInfoId);	
			}
			
			// The loop keeps the last element; with the size checks above that is the only one.
			Iterator ammInfoIter = ammInfo.iterator();
			while (ammInfoIter.hasNext()) {
				resultData = (PlanRollOutListData)ammInfoIter.next();
			}
            session.setAttribute("PlanRollOutAction.resultData",resultData);
	        request.setAttribute("resultData",resultData);
	    
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid skapandet av roll out batch.",
                    "Oväntat fel", this.getClass().getName()+"searchConCase()",
                    "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOut");
    }
    
    
    // old, deprecated code
    public ActionForward old_countInstallationNotIncludedInBatch(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	
    	// Searches installations in the chosen networks that belong to no batch and stores them on
    	// the session batch as insNotInBatchList, which the instNotInBatch report of
    	// createExcelReport reads.
    	PlanRollOutServicesDelegate delegate = null;
    	PlanRollOutListData resultData = null;
        List caseNameList = new ArrayList();
    	Collection resultList = null;
    	HttpSession session = null;
    	
        try {
        	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response); 
        	session = request.getSession();
        	resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
        	// Networks are taken from networksNotPlanedFor, not from netWorks as in the other
        	// handlers.
        	String[] networks = request.getParameterValues("networksNotPlanedFor");
        	PlanRollOutListData searchData = new PlanRollOutListData();
        	if(networks.length==0){
        		throw new ParameterException("Välj ett nätområde.");
        	}	
        	
        	if (networks != null){
    			for (int i=0; i<networks.length; i++){
    				searchData.getNetWorks().add(networks[i]);
    			}
    		}
        	
        	// The criteria bean holds only the networks; null is passed as the second argument.
        	resultList = delegate.searchInstallationNotIncludedForData(searchData, null);
        	// Set on the session batch read above, so that batch must exist.
        	resultData.setInsNotInBatchList(resultList);
        	
            session.setAttribute("PlanRollOutAction.resultData",resultData);
	        request.setAttribute("resultData",resultData);
	    
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid skapandet av roll out batch.",
                    "Oväntat fel", this.getClass().getName()+"searchConCase()",
                    "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOut");
    } 
    
    /**
     * Resets the working session data to a new empty PlanRollOutListData, dropping the loaded
     * batch, criteria and lists.
     */
    public ActionForward cleanUpSearchCriteria(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	
    	PlanRollOutServicesDelegate delegate = null;
    	PlanRollOutListData resultData = null;
        List caseNameList = new ArrayList();
    	HttpSession session = null;
    	
        try {
        	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response); 
        	session = request.getSession();
        	// A new object rather than null, so handlers that read the key find one.
        	resultData = new PlanRollOutListData();
        	
            session.setAttribute("PlanRollOutAction.resultData",resultData);
	        request.setAttribute("resultData",resultData);
	    
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid skapandet av roll out batch.",
                    "Oväntat fel", this.getClass().getName()+"searchConCase()",
                    "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOut");
    } 
    
    /**
     * Batch creation runs through CreatePlanRollOutBatchBackgroundActionManager; backgroundSupport
     * supplies the forward.
     */
    public ActionForward createRollOutBatch(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException, ParameterException {
        return backgroundSupport(CreatePlanRollOutBatchBackgroundActionManager.class, mapping, form, request, response);
    }
    
    /**
     * The not-in-batch search runs through SearchSitesNotInBatchActionManager.
     */
    public ActionForward countInstallationNotIncludedInBatch(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	return backgroundSupport(SearchSitesNotInBatchActionManager.class, mapping, form, request, response);
    	
    }
    
    /**
     * Starts statistics with a new empty CaseAmmInfoData under
     * "PlanRollOutAction.resultDataStatistics", the key the statistics views and the statistics
     * Excel report read; viewPage is echoed from the request.
     */
    public ActionForward newRollOutStatistics(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	
    	PlanRollOutServicesDelegate delegate = null;
    	CaseAmmInfoData resultData = new CaseAmmInfoData();
    	String viewPage = "";
        List caseNameList = new ArrayList();
    	HttpSession session = null;
    	
        try {
        	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response); 
        	session = request.getSession();
        	
        	// Replaces any earlier statistics data in the session.
        	session.setAttribute("PlanRollOutAction.resultDataStatistics",resultData);
	        request.setAttribute("resultData",resultData);
	        request.setAttribute("viewPage",request.getParameter("viewPage"));
	    
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid skapandet av roll out statistik.",
                    "Oväntat fel", this.getClass().getName()+"searchConCase()",
                    "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOutStatistics");
    } 
    
       
    /*
     * Prepares the title, file name and rows of an Excel report for the roll out statistics 
     */
    public ActionForward createRollOutStatisticsExcelReport(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {   	  	 
    	// Chooses rows by reportType and reportSubType from the session statistics data, which
    	// must exist. Under "statistik": awaiting, alreadyReported, total, categoryTotal, or any
    	// other non-empty subtype used as a category key, with an empty subtype rejected. Under
    	// "additionalMaterial": materialTotal or one material key. Any other reportType leaves
    	// reportList null.
    	String reportType = null;
    	String reportSubType = null;
    	CaseAmmInfoData resultData = null;
    	HttpSession session = null;
    	List reportList = null;

    	try{
    		reportType = (request.getParameter("reportType")!= null)?request.getParameter("reportType"):"";
    		reportSubType = (request.getParameter("reportSubType")!= null)?request.getParameter("reportSubType"):"";
    		session = request.getSession();
    		// The session object is read and never replaced here.
    		resultData = (CaseAmmInfoData)session.getAttribute("PlanRollOutAction.resultDataStatistics"); 
    		// Set before the rows are chosen.
    		response.setContentType("application/vnd.ms-excel");

    		// Subtypes are compared ignoring case, reportType exactly.
    		if(reportType.equals("statistik")) {
        		if(reportSubType.equalsIgnoreCase("awaiting")) {
	    			request.setAttribute("listName", "Väntar på svar. AMM område: " + resultData.getAmmArea() + ". "+ 
	    					resultData.getPeriodFrom() + " - " + resultData.getPeriodTo());
	    			request.setAttribute("fileName", "vantar_svar_" + resultData.getAmmArea());
		    		reportList = resultData.getAwaitingResponse(); 	    			
	    		} else if(reportSubType.equalsIgnoreCase("alreadyReported")) {
	    			request.setAttribute("listName", "Avrapporterade. AMM område: " + resultData.getAmmArea() + ". "+ 
	    					resultData.getPeriodFrom() + " - " + resultData.getPeriodTo());
	    			request.setAttribute("fileName", "avrapporterade" + resultData.getAmmArea());
		    		reportList = resultData.getAlreadyReported(); 
	    		} else if(reportSubType.equalsIgnoreCase("total")) {
	    			request.setAttribute("listName", "Totalt. AMM område: " + resultData.getAmmArea() + ". "+ 
	    					resultData.getPeriodFrom() + " - " + resultData.getPeriodTo());
	    			request.setAttribute("fileName", "totalt" + resultData.getAmmArea());
	    			// Copy so the awaiting list kept in the session is not changed
	    			reportList = new ArrayList(resultData.getAwaitingResponse());
	    			// Example: 5 awaiting and 3 reported rows give 8 rows, the awaiting ones
	    			// first.
	    			reportList.addAll(resultData.getAlreadyReported());
	    		} else if(reportSubType.equalsIgnoreCase("categoryTotal")) {
	    			request.setAttribute("listName", "Kategori Totalt. AMM område: " + resultData.getAmmArea() + ". "+ 
	    					resultData.getPeriodFrom() + " - " + resultData.getPeriodTo());
	    			request.setAttribute("fileName", "kategori_totalt_" + resultData.getAmmArea());
	    			reportList = new ArrayList();
	    			Collection categoryList = null;
	    			// Rows are concatenated in the map's key iteration order, which depends on the
	    			// map type the data object uses; each value is cast to ArrayList.
	    			if(resultData.getCategoryMap().size()>0){
	    				Iterator iter = resultData.getCategoryMap().keySet().iterator(); 
	                	while (iter.hasNext())
	                	{
	                		String listName = (String) iter.next();
	                		categoryList = (ArrayList)resultData.getCategoryMap().get(listName);
	                		reportList.addAll(categoryList);
	                	}
	    			}
	    		} else if(reportSubType.length()>0){
	    			request.setAttribute("listName", "Kategori. AMM område: " + resultData.getAmmArea() + ". "+ 
	    					resultData.getPeriodFrom() + " - " + resultData.getPeriodTo());
	    			request.setAttribute("fileName", "kategori_" + resultData.getAmmArea());
	    			// An unknown category key gives null from the map, so reportList is null.
	    			reportList = (ArrayList)resultData.getCategoryMap().get(reportSubType);
	    		} else {
	    			throw new ParameterException("Du måste välja en rapporttyp");
	    		}	   			
    		} else if(reportType.equals("additionalMaterial")) {
    			// Holds each material's entry while the work orders are gathered.
    			PlanRollOutStatisticResultData statResData = null;
        		if(reportSubType.equalsIgnoreCase("materialTotal")) {
	    			request.setAttribute("listName", "Additional Material Totalt. AMM område: " + resultData.getAmmArea() + ". "+ 
	    					resultData.getPeriodFrom() + " - " + resultData.getPeriodTo());
	    			request.setAttribute("fileName", "additional_material_totalt_" + resultData.getAmmArea());
	    			reportList = new ArrayList();
	    			
	    			ArrayList array = new ArrayList();
	    			Iterator it = resultData.getCaseMaterialMap().values().iterator();
	    			// The HashSet drops work orders that appear under several materials, judged by
	    			// equals and hashCode, and its iteration order is unspecified, so rows do not
	    			// follow map order.
	    			HashSet categorySet = new HashSet();
	    			while(it.hasNext()){
	    				statResData = (PlanRollOutStatisticResultData)it.next();
	    				array = (ArrayList)statResData.getWorkOrderList();
	    				categorySet.addAll(array);    				
	    			}
	    			// This total contains no duplicates, unlike the "totalt" list of
	    			// viewRollOutMaterialStatistics.
	    			reportList.addAll(categorySet);
	    			    			
	    		} else if(reportSubType.length()>0){
	    			request.setAttribute("listName", "Additional Material. AMM område: " + resultData.getAmmArea() + ". "+ 
	    					resultData.getPeriodFrom() + " - " + resultData.getPeriodTo());
	    			request.setAttribute("fileName", "additional_material_" + resultData.getAmmArea());
	    			// An unknown material key gives null here, and the getWorkOrderList call then
	    			// fails into the general catch.
	    			statResData = (PlanRollOutStatisticResultData)resultData.getCaseMaterialMap().get(reportSubType);
	    			reportList = (ArrayList)statResData.getWorkOrderList();
	    		} 
        	}	
    		
    		// null when neither reportType matched or an additionalMaterial subtype was empty.
    		request.setAttribute("reportList", reportList); 
    	} catch (Exception e) {
    		ApplicationException exWrap = new ClientException(
    				"Ett oväntat feluppstod vid skapandet av execel statistik rapport för roll out batch.",
    				"Oväntat fel", this.getClass().getName()+"searchConCase()",
    				"KSS", e);  
    		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    		return mapping.findForward("globalErrorPage");
    	}
    	return mapping.findForward("planRollOutStatisticsExcel");	
    }
    
    /**
     * Updates the statistics filter fields (AMM area id, period, service operation) on the session
     * data from the request, then builds the category list the page shows by categoryType, with
     * the same choices as the statistics Excel report. An empty type is rejected.
     */
    public ActionForward viewRollOutStatistics(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {   	  	
    	PlanRollOutServicesDelegate delegate = null;
    	String categoryType = null;
    	CaseAmmInfoData resultData = new CaseAmmInfoData();
    	HttpSession session = null;
    	List categoryList = new ArrayList();

    	try{
    		delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);
    		categoryType = (request.getParameter("categoryType")!= null)?request.getParameter("categoryType"):"";
    		session = request.getSession();
    		// The new CaseAmmInfoData created above is replaced by the session object, which must
    		// exist.
    		resultData = (CaseAmmInfoData)session.getAttribute("PlanRollOutAction.resultDataStatistics"); 
    		// Absent parameters become "", so each field is overwritten on every call.
    		resultData.setCaseAmmInfoId((request.getParameter("ammArea")!= null)?request.getParameter("ammArea"):"");
    		resultData.setPeriodFrom((request.getParameter("periodFrom")!= null)?request.getParameter("periodFrom"):"");
    		resultData.setPeriodTo((request.getParameter("periodTo")!= null)?request.getParameter("periodTo"):"");
    		resultData.setServiceOpertion((request.getParameter("serviceOperation")!= null)?request.getParameter("serviceOperation"):"");
        	// awaiting, alreadyReported and total are copied into the fresh list, so the session
        	// lists are not changed.
        	if(categoryType.equalsIgnoreCase("awaiting")){
        		categoryList.addAll(resultData.getAwaitingResponse());
        	} else if(categoryType.equalsIgnoreCase("alreadyReported")) {
    				categoryList.addAll(resultData.getAlreadyReported());
    		} else if(categoryType.equalsIgnoreCase("total")) {
    			categoryList.addAll(resultData.getAwaitingResponse());
    			categoryList.addAll(resultData.getAlreadyReported());
    		} else if(categoryType.equalsIgnoreCase("categoryTotal")) {
    			// Rebuilt from all category lists in the map's key order.
    			categoryList = new ArrayList();
    			Collection reportList = null;
    			if(resultData.getCategoryMap().size()>0){
    				Iterator iter = resultData.getCategoryMap().keySet().iterator(); 
                	while (iter.hasNext())
                	{
                		String listName = (String) iter.next();
                		reportList = (ArrayList)resultData.getCategoryMap().get(listName);                		
                		categoryList.addAll(reportList);
                	}
    			}
    		} else if(categoryType.length()>0){
    			
    			// A category key hands over the map's own list; an unknown key gives null.
    			categoryList = (ArrayList)resultData.getCategoryMap().get(categoryType);
    		} else {
    			throw new ParameterException("Du måste välja en kategorityp");
    			
    		}	 
    		request.setAttribute("categoryList",categoryList);
	        // Written back so later requests see the filter values set above.
	        session.setAttribute("PlanRollOutAction.resultDataStatistics",resultData);
		    request.setAttribute("resultData",resultData);
		   
        	} catch (Exception e) {
        		ApplicationException exWrap = new ClientException(
        				"Ett oväntat feluppstod vid skapandet av execel statistik rapport för roll out batch.",
        				"Oväntat fel", this.getClass().getName()+"searchConCase()",
        				"KSS", e);  
        		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        		return mapping.findForward("globalErrorPage");
        	}
    	return mapping.findForward("planRollOutStatistics");	
    }
    
    /**
     * Builds the material work order list for the page: "totalt" concatenates every material's
     * work orders, keeping duplicates, any other non-empty key picks one material, and an empty
     * type is logged and rejected.
     */
    public ActionForward viewRollOutMaterialStatistics(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {   	  	 
    	String categoryType = null;
    	CaseAmmInfoData resultData = new CaseAmmInfoData();
    	HttpSession session = null;
    	List categoryList = new ArrayList();

    	try{
    		categoryType = (request.getParameter("categoryType")!= null)?request.getParameter("categoryType"):"";
    		session = request.getSession();
    		resultData = (CaseAmmInfoData)session.getAttribute("PlanRollOutAction.resultDataStatistics"); 
    		
    		String listNameMaterial = "";
    		Iterator iterMaterial;
    		PlanRollOutStatisticResultData statResData = null;
    		
        	// Compared exactly for the empty check and ignoring case for "totalt".
        	if(categoryType.equals("")){
        		BaseLogHandler.error(this.getClass().getName(), ".viewRollOutMaterialStatistics", null);
        		throw new ParameterException("Du måste välja en material kategori ");    			
        	} else if(categoryType.equalsIgnoreCase("totalt")) {   				
    			// Iterates keys and looks each one up again; each value must be a
    			// PlanRollOutStatisticResultData.
    			iterMaterial = resultData.getCaseMaterialMap().keySet().iterator();
    			while(iterMaterial.hasNext()){
    				listNameMaterial = (String)iterMaterial.next();
    				statResData = (PlanRollOutStatisticResultData)resultData.getCaseMaterialMap().get(listNameMaterial);
    				ArrayList materialCollection = (ArrayList)statResData.getWorkOrderList();
    				categoryList.addAll(materialCollection);
    			}   			
        	} else{
        		// An unknown key gives null and the getWorkOrderList call fails into the general
        		// catch.
        		statResData = (PlanRollOutStatisticResultData)resultData.getCaseMaterialMap().get(categoryType);
        		categoryList = (ArrayList)statResData.getWorkOrderList();
       
        	} 
        	request.setAttribute("categoryList",categoryList);
	        session.setAttribute("PlanRollOutAction.resultDataStatistics",resultData);
		    request.setAttribute("resultData",resultData);
		   
        	} catch (Exception e) {
        		ApplicationException exWrap = new ClientException(
        				"Ett oväntat feluppstod vid skapandet av execel statistik rapport för roll out batch.",
        				"Oväntat fel", this.getClass().getName()+".viewRollOutMaterialStatistics()",
        				"WMS", e);  
        		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        		return mapping.findForward("globalErrorPage");
        	}
    	return mapping.findForward("planRollOutStatistics");	
    }
    

    
    /**
     * Deletes the AMM info record named by caseAmmInfoId and reloads the three area caches.
     */
    public ActionForward removeCaseAmmInfo(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	
    	PlanRollOutServicesDelegate delegate = null;
    	PlanRollOutListData resultData = null;
        List caseNameList = new ArrayList();
    	HttpSession session = null;
    	
        try {
        	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response); 
        	session = request.getSession();
        	
        	String caseAmmInfoId = request.getParameter("caseAmmInfoId");
        	// The parameter must be present; an empty value is rejected before anything is
        	// deleted.
        	if(caseAmmInfoId.length()==0){
        		throw new ParameterException("Du måste ladda ett amm område.");
        	}
        	
        	CaseAmmInfoData caseAmmInfoData = new CaseAmmInfoData();
		    caseAmmInfoData.setCaseAmmInfoId(caseAmmInfoId);
		    // The delete happens before the cache reloads, so a reload failure still leaves the
		    // record deleted.
		    delegate.removeCaseAmmInfo(caseAmmInfoData);
		    // Removed first, then set again below.
		    session.removeAttribute("PlanRollOutAction.resultData");
		    updateListBoxCache("WMS_MILESTONE_AREA");
		    updateListBoxCache("WMS_MILESTONE_AREA_WITH_BATCH");
            updateListBoxCache("WMS_MILESTONE_AREA_WITHOUT_BATCH");
		    // resultData is null in this handler, so the key ends up holding null.
		    session.setAttribute("PlanRollOutAction.resultData",resultData);
	        request.setAttribute("resultData",resultData);
	    
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid skapandet av roll out batch.",
                    "Oväntat fel", this.getClass().getName()+"searchConCase()",
                    "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOut");
    }
    
    /**
     * Reloads the list box cache with the given name
     */
    private void updateListBoxCache(String cacheName) throws ClientException
  	  	{
  	      // Failures of any kind are wrapped in a ClientException that names the cache key.
  	      try
  	      {
  	        ServletContext context = getServlet().getServletContext();

  	        // ListBoxCacheManager is used as a singleton, independent of the servlet context.
  	        ListBoxCacheManager cacheMgr = ListBoxCacheManager.getInstance();

  	        context.getAttribute("ListBoxCacheManager");

  	        // Reloads only the named cache; the other caches keep their contents.
  	        cacheMgr.reloadCacheInstance(cacheName);
  	      }
  	      catch (Exception e)
  	      {
  	        // The cause is attached so the original error stays visible behind the wrapper.
  	        throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r cache:n f\u00f6r registret med cachenyckel "+
  	                                  cacheName+" skulle laddas om. Registret beh\u00f6vde" +
  	                                  " laddas om eftersom en uppdatering utf\u00f6rts i registret.",
  	                                  "Ov\u00e4ntat fel",
  	                                  this.getClass().getName()+".updateListBoxCache()",
  	                                  "Nora",
  	                                  e);
  	      }
  	  }

    
    /**
     * Runs the follow-up status search and keeps both criteria and result list in the session for
     * exportToExcel; clearSearch=true stores the criteria but sets the stored result list to null.
     */
    public ActionForward followUpRollOutStatus(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        PlanRollOutServicesDelegate delegate = null;
        HttpSession session = null;
        FollowUpRollOutSearchCriteria searchCriteria = new FollowUpRollOutSearchCriteria();
        boolean clearSearch = false;
        Collection resultList = null;
        try {
            delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);
            session = request.getSession();  
            // Anything other than the exact string "true", including an absent parameter, means
            // false.
            clearSearch = (request.getParameter("clearSearch")!= null)?((("true".equals(request.getParameter("clearSearch"))))?true:false):false;	         
	        RequestUtils.populate(searchCriteria, request);    
	        // Stored before the search, so the criteria are kept even when the search fails.
	        session.setAttribute("searchCriteriafollowUpRollOutStatus",searchCriteria);
	         // With clearSearch the delegate is not called and resultList stays null.
	         if(!clearSearch){
	        	 resultList = delegate.followUpRollOutStatus(searchCriteria);  
	         }
	         // exportToExcel reads this key; a null value there produces its "no data" error.
	         session.setAttribute("resultListfollowUpRollOutStatus",resultList);	         
            
        } catch (ConstraintException appe) {
            request.setAttribute("exception",appe);	      
            return mapping.findForward("followUpRollOutStatus");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid sökandet efter mätarbyte fjärr.",
                    "Oväntat fel", this.getClass().getName()+"followUpRollOutStatus()",
                    "WMS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("followUpRollOutStatus");
    }
    
    
    /**
     * Streams the session's follow-up result as an .xls attachment built by ReportUtil and returns
     * nothing. A missing result list raises ApplicationException, which is logged, followed by
     * request attributes for criteria and list, and rethrown. IOException becomes a
     * ClientException; other exceptions are logged and not rethrown. The stream is closed in
     * finally.
     */
    public void exportToExcel(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception, ServletException {
        
        FollowUpRollOutSearchCriteria searchCriteria = new FollowUpRollOutSearchCriteria();
        Collection resultList = new ArrayList();
        OutputStream os = null;
        try 
          {         	
         	HttpSession session = request.getSession(); 
         	// Written by followUpRollOutStatus; null after a clearSearch or when no search ran.
         	resultList = (Collection)session.getAttribute("resultListfollowUpRollOutStatus");
         	
            // Thrown before any header or output, so the response is still untouched when it is
            // rethrown.
            if (resultList==null)throw new ApplicationException("No data found to create excel report");
            // The name starts with KSSUtil's current date string, so each export gets that day's
            // prefix.
            String filename = KSSUtil.getCurrentDateAsString() + 
                " Mätarbyte fjärr - Uppföljningsrapport.xls";
            // The whole workbook is built in memory before anything is written.
            HSSFWorkbook workbook = ReportUtil.createFollowUpRollOutStatusExcelReport(resultList);
            // Content type and disposition are set before the output stream is taken and written,
            // since headers can no longer change once the body starts.
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-disposition",
                    "attachment;filename="+filename);
            // Only set on this path, so the finally block closes it only when it was obtained.
            os = response.getOutputStream();
            workbook.write(os);
         } 
         catch (com.lannezo.exception.ApplicationException app_ex)
         {
           // Criteria are repopulated from the request so the caller can redisplay the search with
           // the error.
           BaseLogHandler.debug("com.lannezo.wms.planrollout.web.action.PlanRollOutAction",true, "resultLits is null in "+this.getClass().getName()+".exportToExcel()");
           RequestUtils.populate(searchCriteria, request);
           request.setAttribute("resultList",resultList);
           request.setAttribute("searchCriteria",searchCriteria);
           throw app_ex;
         }
         catch (java.io.IOException io_ex)
         {
           // The IOException itself is not attached to the ClientException.
           throw new com.lannezo.exception.ClientException("Ett kommunikationsfel uppstod " +
             "när filen strömmades till klienten.");
         }
         catch (Exception ex)
         {
           // After this log the method returns normally; output already written stays in the
           // response.
           BaseLogHandler.error("com.lannezo.wms.planrollout.web.action.PlanRollOutAction", "exportToExcel", this.getClass().getName()+".exportToExcel()");
         }
         finally
         {
           try
           {
             // Close failures are logged and not rethrown.
             if (os!=null) os.close();
           }      
           catch (Exception e)
           {
             BaseLogHandler.error("com.lannezo.wms.planrollout.web.action.PlanRollOutAction", "exportToExcel", "resultLits is null in "+this.getClass().getName()+".exportToExcel()");
           }
        }

    }
    
    
    /**
     * Moves the cases of a reading area from one MSA id to another through the delegate, or only
     * lists the cases that would move. All three ids are required, and the returned cases are
     * shown with the ids echoed back.
     */
    public ActionForward changeMSAIdForReadingArea(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	
    	PlanRollOutServicesDelegate delegate = null;
    	String readingArea = "";
    	String msaIdFrom = "";
    	String msaIdTo = "";
    	Collection casesToMove = new ArrayList();
        try {
        	// clearForm=true returns the empty form at once, before any parameter is read.
        	boolean clearForm = (request.getParameter("clearForm")!= null)?((("true".equals(request.getParameter("clearForm"))))?true:false):false;	    
            if(clearForm){
            	return mapping.findForward("changeMSAIdForReadingArea");
            }
        	readingArea = (request.getParameter("readingAreaId")!= null)?request.getParameter("readingAreaId"):"";
        	msaIdFrom = (request.getParameter("MSAIdFromId")!= null)?request.getParameter("MSAIdFromId"):"";
        	msaIdTo = (request.getParameter("MSAIdToId")!= null)?request.getParameter("MSAIdToId"):"";
        	
        	// StringUtil.isBlank is used, so values of only spaces are rejected too.
        	if(StringUtil.isBlank(readingArea)) {
        		throw new ParameterException("Du måste välja readingArea");
        	}
        	
        	if(StringUtil.isBlank(msaIdFrom)) {
        		throw new ParameterException("Du måste välja msaIdFrom");
        	}
        	
        	if(StringUtil.isBlank(msaIdTo)) {
        		throw new ParameterException("Du måste välja msaIdTo");
        	}
        	
        	// Defaults to true when absent, so a real change needs validateOnly sent with a value
        	// other than "true" in any case. Example: "false" changes; "TRUE" or no parameter only
        	// validates.
        	boolean validateOnly = (request.getParameter("validateOnly")!= null)? request.getParameter("validateOnly").equalsIgnoreCase("true"):true;
        	
        	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);
            // Returns the affected cases in both modes.
            casesToMove = delegate.changeMSAIdForReadingArea(readingArea, msaIdFrom, msaIdTo, validateOnly);
            
            request.setAttribute("casesToMove", casesToMove);
 	        request.setAttribute("readingAreaId", readingArea);
 	        request.setAttribute("MSAIdFromId", msaIdFrom);
 	        request.setAttribute("MSAIdToId", msaIdTo);
 	        
 	    } catch (ConstraintException appe) {
 	    	// The constraint branch echoes the ids so the form keeps them.
 	    	request.setAttribute("readingAreaId", readingArea);
 	        request.setAttribute("MSAIdFromId", msaIdFrom);
 	        request.setAttribute("MSAIdToId", msaIdTo);
 	        request.setAttribute("exception",appe); 	        
 	        
 	        return mapping.findForward("changeMSAIdForReadingArea");
         } catch (ApplicationException appe) {
             request.setAttribute("javax.servlet.jsp.jspException", appe);
             return mapping.findForward("globalErrorPage");
         } catch (Exception e) {
             ApplicationException exWrap = new ClientException(
                     "Ett oväntat feluppstod vid skapandet av roll out batch.",
                     "Oväntat fel", this.getClass().getName()+"changeMSAIdForReadingArea()",
                     "KSS", e);  
             request.setAttribute("javax.servlet.jsp.jspException", exWrap);
             return mapping.findForward("globalErrorPage");
         } 
         return mapping.findForward("changeMSAIdForReadingArea");
     }
    

    /**
     * Works only when the excluded list ("74") is selected: runs the SearchNonAmmSPDeliverySites
     * command for the session batch's case id and replaces the batch's excluded list with the
     * command's case list, which is also shown as the selected list. Any other list id forwards
     * with no attributes set.
     */
    public ActionForward searchNonAmmSPDeliverySites(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	EditBatchManuallyData editBatchManuallyData = new EditBatchManuallyData();
    	PlanRollOutServicesDelegate delegate = null;
    	Collection excludedList = new ArrayList();
    	PlanRollOutListData data = new PlanRollOutListData(); 
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        try { 
        	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);
        	session = request.getSession();
        	resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
        	RequestUtils.populate(editBatchManuallyData, request);
        	// The empty test is implied by the equality with "74"; the session batch must exist
        	// for this branch.
        	if(!editBatchManuallyData.getSelectedListId().equalsIgnoreCase("") && 
        			editBatchManuallyData.getSelectedListId().equalsIgnoreCase("74")){
        		// Created through WMSEJBCommandBase.getInstance with the request.
        		SearchNonAmmSPDeliverySites searchNonAmmSPDeliverySites = (SearchNonAmmSPDeliverySites)WMSEJBCommandBase.getInstance(SearchNonAmmSPDeliverySites.class, 2, request);
        		searchNonAmmSPDeliverySites.setMainCaseId(resultData.getCaseId());
        		// The executed command comes back as a new reference, which carries the result, so
        		// the variable is reassigned.
        		searchNonAmmSPDeliverySites = (SearchNonAmmSPDeliverySites)WMSCommandManager.getInstance().executeCommand(searchNonAmmSPDeliverySites);
        		excludedList = searchNonAmmSPDeliverySites.getCaseList();
        		// The excluded list on the session batch is replaced, not merged.
        		resultData.setExcludedList(excludedList);
        		session.setAttribute("PlanRollOutAction.resultData",resultData);
                request.setAttribute("resultData",resultData);
        		request.setAttribute("editBatchManuallyData",editBatchManuallyData);
    	   	    request.setAttribute("selectedList",resultData.getExcludedList());   
    	   	    // Flag attribute set to "true" for the page after this search.
    	   	    request.setAttribute("getRejlersDeliverySitesClick", "true");
        		
        	}
        } catch (ConstraintException appe) {    		 
            // The criteria bean is new and empty.
            request.setAttribute("searchCriteriaData",data);
            request.setAttribute("editBatchManuallyData",editBatchManuallyData);
            request.setAttribute("resultData",resultData);
            request.setAttribute("exception",appe);
            
	        return mapping.findForward("planRollOutManually");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid sökandet efter anläggningar för mätar" +
                    "byte fjärr.", "Oväntat fel", this.getClass().getName()+"searchSitesForRollOut()", "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
        return mapping.findForward("planRollOutManually");
    }
    
    /**
     * Works only on the excluded list ("74"): maps ticked positions to rows of the session
     * excluded list, collects their case ids and runs PrepareMeterChgRemoteNotAmmSPSites on them.
     * Rows are looked up by position in the original list while removal happens on a copy, so
     * removing one row does not shift the later positions.
     */
    public ActionForward prepareMeterChgRemoteNotAmmSPSites(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
    	EditBatchManuallyData editBatchManuallyData = new EditBatchManuallyData();
    	PlanRollOutServicesDelegate delegate = null;
    	PlanRollOutListData data = new PlanRollOutListData(); 
        PlanRollOutListData resultData = null;
        HttpSession session = null;
        try { 
        	delegate = (PlanRollOutServicesDelegate)getDelegate(PlanRollOutServicesDelegate.class,request,response);
        	session = request.getSession();
        	resultData = (PlanRollOutListData)session.getAttribute("PlanRollOutAction.resultData");
        	RequestUtils.populate(editBatchManuallyData, request);
        	if(!editBatchManuallyData.getSelectedListId().equalsIgnoreCase("") && 
        			editBatchManuallyData.getSelectedListId().equalsIgnoreCase("74")){
        		// Created as in searchNonAmmSPDeliverySites, before it is known whether any site
        		// is ticked.
        		PrepareMeterChgRemoteNotAmmSPSites prepareMeterChgRemoteNotAmmSPSites = (PrepareMeterChgRemoteNotAmmSPSites)WMSEJBCommandBase.getInstance(PrepareMeterChgRemoteNotAmmSPSites.class, 2, request);
        		String[] selectedSites = editBatchManuallyData.getSelectedSites();
        		// A null array skips the mapping and command; the page still gets the current
        		// excluded list.
        		if(selectedSites!=null){
        			List selectedList = (List)resultData.getExcludedList();
        			PlanRollOutSearchResultData prsrd = null;
        			// The copy starts with all rows; ticked rows are removed from it one by one.
        			ArrayList newSelectedList = new ArrayList(selectedList);
        			List targetList = new ArrayList();
        			for(int i=0; i<selectedSites.length;i++){
        				// Positions are not range-checked; an invalid value throws and ends in the
        				// general catch.
        				int indexInList = Integer.parseInt(selectedSites[i]);
        				prsrd = (PlanRollOutSearchResultData)selectedList.get(indexInList);
        				targetList.add(prsrd.getCaseId());
        				// remove(Object) uses equals and removes the first matching row from the
        				// copy.
        				newSelectedList.remove(prsrd);
        			}
        			// With an empty array the command is not run, and the list is reset to an
        			// unchanged copy below.
        			if(selectedSites.length>0){
        				prepareMeterChgRemoteNotAmmSPSites.setCaseIdList(targetList);
        				prepareMeterChgRemoteNotAmmSPSites = (PrepareMeterChgRemoteNotAmmSPSites)WMSCommandManager.getInstance().executeCommand(prepareMeterChgRemoteNotAmmSPSites);
                		// The command's case list is set on the batch and the session attribute is
                		// written.
                		resultData.setExcludedList(prepareMeterChgRemoteNotAmmSPSites.getCaseList());
                		session.setAttribute("PlanRollOutAction.resultData",resultData);
        			}
        			// Then the excluded list is set again to the copy without the ticked rows;
        			// this is the list the request and the page receive.
        			resultData.setExcludedList(newSelectedList);
        		}
        		// resultData is published on every path through this branch, whether or not sites
        		// were ticked.
        		request.setAttribute("resultData",resultData);
        		request.setAttribute("editBatchManuallyData",editBatchManuallyData);
    	   	    request.setAttribute("selectedList",resultData.getExcludedList());   
    	   	    request.setAttribute("getRejlersDeliverySitesClick", "true");
        		
        	}
        } catch (ConstraintException appe) {    		 
            request.setAttribute("searchCriteriaData",data);
            request.setAttribute("exception",appe);
            
	        return mapping.findForward("planRollOutManually");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod vid sökandet efter anläggningar för mätar" +
                    "byte fjärr.", "Oväntat fel", this.getClass().getName()+"searchSitesForRollOut()", "KSS", e);  
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } 
		return mapping.findForward("planRollOutManually");
    }
    
}

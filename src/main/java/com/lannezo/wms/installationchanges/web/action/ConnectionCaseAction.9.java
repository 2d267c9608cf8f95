package com.lannezo.wms.installationchanges.web.action;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.CallcenterServicesDelegate;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.callcenter.CompositeCallcenterVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class ConnectionCaseAction extends AbstractConnectionCaseAction {

    /**
     * Recalls the work orders of a case by setting its latest
     * recall timestamp, then reloads the case page.
     * 
     * @param mapping  Carries the Struts mapping configuration.
     * @param form     Carries the basic case info.
     * @param request  The servlet request
     * @param response The servlet response
     * @return Forward to the case page
     */
    public ActionForward recallWorkorders(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, Exception {
    	MainConnectionCase ccdata=null;
    	CaseHandlingServiceDelegate handling_delegate=null;
    	try {
			handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
			String caseTypeId = request.getParameter("caseTypeId") != null ? request.getParameter("caseTypeId") : "";
            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
            // ccdata is null here, so the handler builds the case from the request and form.
            ccdata = (MainConnectionCase) handler.populateCaseData(ccdata, request, response, form);                   

            // Get latest recall timestamp.
            TimestampData recallTS = ccdata.getLatestTimestamp("590");
            handling_delegate.setTimestamp(ccdata,recallTS);                                    
			
			// Fetched again after the update so that reloadCasePage starts from the stored case.
			ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(ccdata.getCaseId());
			ccdata = reloadCasePage(ccdata, request);			
            request.setAttribute("mainConnectionCase", ccdata);    
		}  catch (ConstraintException appe) {
            try {
            	// ccdata may still be null if population failed; reloadCasePage then falls back to
            	// the caseId parameter.
            	ccdata = reloadCasePage(ccdata, request);            	
            } catch (Exception e) {
            	request.setAttribute("javax.servlet.jsp.jspException", e);
                return mapping.findForward("globalErrorPage");
            }
            // Pass the exception, which has the message.
            request.setAttribute("exception", appe);
            request.setAttribute("mainConnectionCase", ccdata);
            return mapping.findForward("conCaseCase"); 
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
        	ApplicationException exWrap = new ClientException(e);            
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");			
        }
			
		return mapping.findForward("conCaseCase");
    }
    
    /**
     * Gets the parameters for a case page and sets a predefined single 
     * timestamp to the case.
     * 
     * @param mapping  Carries the Struts mapping configuration.
     * @param form     Carries the basic case info.
     * @param request  The servlet request
     * @param response The servlet response
     * @return Forward to the timestamp page
     */
    public ActionForward saveSingleTimestamp(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, Exception {
    	
    	CaseHandlingServiceDelegate handling_delegate=null;    	
    	BaseCaseData caseData=null;
    	BaseCaseData caseDataOld=null;
    	
    	try {            
            String caseTypeId = request.getParameter("caseTypeId");             
            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId); 
            // The old case is read before setting the timestamp so a constraint failure can
            // redisplay the unchanged data.
            caseDataOld = (BaseCaseData)handler.getCase(request,response);
            caseData = (BaseCaseData) handler.setTimestamp(request, response);
            request.setAttribute("caseData", caseData);             
        } catch (ConstraintException appe) {        	
            // Pass the exception, which has the message.
        	request.setAttribute("caseData", caseDataOld);
        	request.setAttribute("exception", appe);
            
            return mapping.findForward("conCaseTimestamp");
        } catch (BackendException backend) {        	
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {        	
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {        	
        	// The method name in the message is kept as it stands and is not this method's name.
        	ApplicationException exWrap = new ClientException("Error when setting timestamp " , "Unexpected error", this.getClass().getName() + "timeStampCallback()", "KSS", e);            
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
        }
        
        return mapping.findForward("conCaseTimestamp");    
        
    }
    
    /**
     * Called to activate all sub cases to main case.
     *
     * @param mapping  Carries the Struts mapping configuration.
     * @param form     Carries the basic case info.
     * @param request  The servlet request
     * @param response The servlet response
     * @return Forward to the case page
     */
    public ActionForward activateAndEndCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	
        MainConnectionCase mainCase = null;
        String caseTypeId = request.getParameter("caseTypeId");        
         
        try {
        	
        	CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
            mainCase = (MainConnectionCase) handler.populateCaseData(mainCase, request, response, form);
        			
        	// INSTALLATION CHANGES            	
        	if (CaseUtil.caseTypeEquals(470, mainCase.getCaseTypeId())&&!CaseUtil.isTimestampSet("202", mainCase)){            		
        		// For case type 470 the connection case is saved first, and only while timestamp
        		// "202" is not yet set.
        		saveConCase(mapping, form, request, response);
			}        	        	        	        	              	                                       

        	// We need to fetch all subcases and ask for their validation first.
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetTimestampList(true);                        			
			filter.setGetRelations(true);
			filter.setGetInstallationInfo(true);
			filter.setGetInstallationChanges(true);			
			List<SimpleCaseData> subCases = (List<SimpleCaseData>)getCaseHandlingService().getSubCases(mainCase.getCaseId(),filter);            
        				
        	// INSTALLATION CHANGES - set force item to session
			HttpSession session = request.getSession(true);        	
        	// The force map is kept per main case in the session under "cf" plus the case id, so
        	// forced items accumulate across requests for the same case.
        	Map caseForceMap = (Map)session.getAttribute("cf" + mainCase.getCaseId());            
        	if (caseForceMap == null)
        	{
        		caseForceMap = new HashMap();
        		session.setAttribute("cf" + mainCase.getCaseId(), caseForceMap);
        	}
        	
        	String forceItem = request.getParameter("addForceItem");
        	String forceType = request.getParameter("forceType");
        	// A request without these parameters stores a null key and value; HashMap accepts
        	// both.
        	caseForceMap.put(forceItem, forceType);            	            	
        	
        	// All sub cases share the same map instance, so later additions to the session map are
        	// visible to them.
        	for (SimpleCaseData subCase : subCases) {                                
                ((BaseCaseData)subCase).setForcedMap(caseForceMap);            
            }
            //END - set force item to session        	        	      	                        
        	          	          	          	         	                                    
            // Check that trafo has changed and meter statement for trafo

            if (handleTrafoChanged(subCases,request).size() < subCases.size() && mainCase.getCaseReasonId().equals("86")) {                
                throw new LogicException("Trafo är ändrad och mätarställning saknas. Ändringar kan ej aktiveras och ärende ej avslutas utan mätarställning");
            } 
            
            if (CaseUtil.caseTypeEquals(mainCase, new int[]{470})){
                
            	StringBuilder errorMessage=new StringBuilder();
            	
                errorMessage.append(getConnectionCaseValidationService().validateNewMeterOnOnRegretMeterChangeSubcases(subCases));
                
                errorMessage.append(getConnectionCaseValidationService().validateEndMeterReadingOnRegretMeterChangeSubcases(subCases));
            	
            	// Both validations run before anything is written, so their messages are reported
            	// together and no activation timestamp is set when either fails.
            	if (StringUtil.isNotBlank(errorMessage.toString())){
            	    // The request attributes are prepared before throwing so the case page can
            	    // redisplay the regret meter change data.
            	    request = handleRegretMeterChangePrepareAttributes(mainCase, request);
            	    throw new ParameterException(errorMessage.toString());
            	}
            	
            	// Case type 470 gets the "336" timestamp on the main case instead of activation
            	// timestamps on each sub case.
            	getCaseHandlingService().setTimestamp(mainCase, "336", DateUtil.getNow());
            
            }else{
                // Set the activation timestamp on the sub cases.
                setActivationTimestamp(subCases);	            	 
            }            
			
			mainCase = reloadCasePage(mainCase, request);            
            request.setAttribute("mainConnectionCase", mainCase);           
        } catch (ConstraintException appe) {            
                            
            // A ConstraintException returns to the case page with the message rather than the
            // error page, so the case is reloaded for display.
            mainCase = reloadCasePage(mainCase, request);            
            request.setAttribute("mainConnectionCase", mainCase);
			try {
				// Failure here is ignored so the original constraint message still reaches the
				// page.
				addAnnualConsumptionToRequest(request, response, mainCase);
			} catch (Exception e) {				
			}            		            
			request.setAttribute("exception", appe);                               
            return mapping.findForward("conCaseCase"); 
            
        } catch (BackendException backend) {            
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {           
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
        	ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.","Oväntat fel", this.getClass().getName() + "conCaseCallback()", "KSS", e);            
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");			
        } 
        
        return mapping.findForward("conCaseCase");  
    }
    
    /**
	 * Handles the installation change of trafo.
	 * @param subCases a list of all sub cases
	 * @param request the servlet request
	 * @return a list without those sub cases that cause an exception
	 */
    private Collection handleTrafoChanged(Collection subCases, HttpServletRequest request) {    	                                        	
    	Iterator subCasesIt = subCases.iterator();
    	Collection resultCases = new ArrayList();
    	
    	while(subCasesIt.hasNext()){
    		ConnectionCase conCase = (ConnectionCase)subCasesIt.next();    		    		    		    	
    		boolean isOrigTrafo = CaseUtil.isTrafoInstallation(conCase, "ORIGINAL");                   
            boolean isChangedTrafo = CaseUtil.isTrafoInstallation(conCase, "CHANGED");
            
            //get the meter statement
            boolean hasReading = false;
            List meterReadings = conCase.getCaseMeterReadingList();
            Iterator meterReadingsIt = meterReadings.iterator();
            while(meterReadingsIt.hasNext()){
            	CaseMeterReadingInfoData readingData = (CaseMeterReadingInfoData)meterReadingsIt.next();
            	// Concatenating the two readings means the case counts as read if either the
            	// high-load or the low-load reading is non-blank. If a getter returns null, the
            	// string "null" is produced, which is not blank.
            	if(!StringUtil.isBlank(readingData.getMeterReading() + readingData.getMeterReadingLl())){            		
            		hasReading = true;
            		break;
            	}
            }
            
            //case problem if only one of the original and changed installation is a trafo and no meter reading is given
            if((isOrigTrafo ^ isChangedTrafo) && !hasReading){
            	// The flag is set on the request so the page can show the trafo problem; the
            	// offending case is left out of the returned collection.
            	request.setAttribute("trafoChanged", "true");        	    	
            }else{
            	resultCases.add(conCase);                         	
            }                   
    	}
    	
    	
    	return resultCases;
    }
    
    /**
     * Reloads the main case with its sub cases.
     *
     * Used to refresh the case page after actions.
     *
     * @param ccdata  The case to reload, or null to use the caseId parameter.
     * @param request The servlet request
     * @return the reloaded case
     */
    private MainConnectionCase reloadCasePage(MainConnectionCase ccdata, HttpServletRequest request) throws Exception {                        
    	// With no case, the id comes from the "caseId" request parameter; the case is always
    	// fetched again so the page shows stored state.
    	String caseId = ccdata != null ? ccdata.getCaseId() : request.getParameter("caseId");
    	   ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(caseId);   	            							
							
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();
		filter.setGetInstallationInfo(true);		
		filter.setGetCustomerInfo(true);		
		filter.setGetRelations(true);				
		// For dismantle cases, get the workorders and the timestamps.			
		if (ccdata instanceof DismantleMainCase || "78".equals(ccdata.getCaseReasonId())) {
			filter.setGetWorkorders(true);
			filter.setGetTimestampList(true);
		}
		                  
		if (ccdata.isCaseType(222)){
			// Type 222 replaces the whole filter with one that fetches everything, discarding the
			// settings above.
			filter = getFilterForInstallationChanges();
		}
		
		if (ccdata.isCaseType(470)){
			// Type 470 turns workorders off even when they were enabled above for dismantle cases.
			filter.setGetWorkorders(false);
			filter.setGetLatestMeterReading(true);
			filter.setGetSubCases(true);
			filter.setGetCaseDocuments(true);
			filter.setGetInstallationChanges(true);
			filter.setGetTimestampList(true);
		}
		// Get the subcases, but supress getting of workorders.
		List<SimpleCaseData> subCases = (List<SimpleCaseData>)
			getCaseHandlingService().getSubCasesWithoutWorkOrder(
				ccdata.getMainCaseId(),
				filter);
		ccdata.setSubCases(subCases);
		handleServiceChangeMain(ccdata,request);
		
		return ccdata;        
        	        	
    }        
    
    /**
     * Get the filter for getting installation changes.
     * 
     * @return a filter that fetches all case data
     */
    protected FocusGetCaseFilter getFilterForInstallationChanges() {
	    	FocusGetCaseFilter filter = new FocusGetCaseFilter(); 
			filter.setGetAll();								
		return filter;
    }
    
    /**
     * Add annual consumption data to request if it isn't sent in the request
     * @param request
     * @param response
     * @param ccdata
     * @throws Exception
     */
	private void addAnnualConsumptionToRequest(HttpServletRequest request, HttpServletResponse response, MainConnectionCase ccdata) throws Exception {						
		if (ccdata != null && ccdata.isCaseType(222)){
			if(!ccdata.getSubCases().isEmpty()){					
				CallcenterServicesDelegate call_delegate=(CallcenterServicesDelegate)getDelegate(CallcenterServicesDelegate.class, request, response);
				Iterator subCases =  ccdata.getSubCases().iterator();					
				while (subCases.hasNext()) {
					try {
						ConnectionCase subCaseData = (ConnectionCase)subCases.next();										
						// Values already on the request take precedence; only blank values are
						// filled in from the stored meter reading.
						String annualConsumptionHL = request.getAttribute("setAnnualConsumptionHL" + subCaseData.getCaseId())!= null ? (String)request.getAttribute("setAnnualConsumptionHL" + subCaseData.getCaseId()) : "";        
						String annualConsumptionLL = request.getAttribute("setAnnualConsumptionLL" + subCaseData.getCaseId())!= null ? (String)request.getAttribute("setAnnualConsumptionLL" + subCaseData.getCaseId()) : "";						        		                
						        				        			
						CompositeCallcenterVO compCallVO = new CompositeCallcenterVO();
				          	            	
						CustomerBeanData customerData = new CustomerBeanData();
						customerData.setCCustomerId(subCaseData.getCustomerId());
						compCallVO.setCustomerData(customerData);
																								
						InstallationBeanData installationData = new InstallationBeanData();
						installationData.setIInstallationId(subCaseData.getInstallationId());
						installationData.setINetwork(subCaseData.getNetwork());
						compCallVO.setInstallationData(installationData);
						
						compCallVO = call_delegate.getCompositeCallcenterVO(compCallVO);
																		        	
						// A missing previous reading is replaced by an empty MeterReadingVO so the
						// getters below do not hit null.
						MeterReadingVO mvoOld = compCallVO.getMvoOld()!=null?compCallVO.getMvoOld():new MeterReadingVO();													 						
																			
						if(StringUtil.isBlank(annualConsumptionHL)){
							annualConsumptionHL = mvoOld.getAnnualConsumption();
							request.setAttribute("setAnnualConsumptionHL" + subCaseData.getCaseId(), annualConsumptionHL);
						}
						if(StringUtil.isBlank(annualConsumptionLL)){
							annualConsumptionLL = mvoOld.getAnnualConsumptionLL();
							request.setAttribute("setAnnualConsumptionLL" + subCaseData.getCaseId(), annualConsumptionLL);
						}
					}catch(Exception e){
						BaseLogHandler.error(this.getClass().getName(), "error while getting annual consumption",e);						
					}
				}
			}
		}
	}
	
	/**
	 * validate installation sub cases
	 * @param request
	 * @param response
	 * @param ccdata
	 * @throws Exception
	 */
	private void installationSubCasesValidation(HttpServletRequest request, HttpServletResponse response, MainConnectionCase ccdata)throws Exception{
		// check meterboards on bos-serviceentrance to match the changes done if change one connections 
		// return exception is two equal correct meterborad code is specified on two connections placed at the same serviceentrance
		// if all installations on same servic entrance has no meterboard we do not have to check				
		List<ConnectionCase> subCases = (List<ConnectionCase>) ccdata.getSubCases();			
		List<ConnectionCase> subCasesToCheck = new ArrayList<ConnectionCase>();
		//Create a new list where all subcases brings along for processing
		for(ConnectionCase conCase : subCases){				
				subCasesToCheck.add(conCase);				
		}
		//List to hold different serviceentrances will iterate over them later
		List<String> serviceNoList = new ArrayList<String>();
		for(ConnectionCase conCase : subCases){				
			InstallationBeanData instData = (InstallationBeanData)conCase.getInstallationInfo();
			String newMeterBoard = request.getParameter("setMeterBoard" + conCase.getCaseId())!= null ?  request.getParameter("setMeterBoard" + conCase.getCaseId()) : "";
			if(StringUtil.isBlank(newMeterBoard)){
				// Removing from the copy while iterating the original list is what keeps this loop
				// free of concurrent modification errors; subCasesToCheck was built as a separate
				// list for exactly this reason.
				subCasesToCheck.remove(conCase);
				continue;
			}							
			String serviceNo = instData.getIServisNo()!= null ? instData.getIServisNo()  : "";				
			
			if(!serviceNoList.contains(serviceNo) && !StringUtil.isBlank(serviceNo) ){
				serviceNoList.add(serviceNo);
			}
			
			for(ConnectionCase checkConCase : subCasesToCheck){								
				String meterBoard = request.getParameter("setMeterBoard" + checkConCase.getCaseId())!= null ?  request.getParameter("setMeterBoard" + checkConCase.getCaseId()) : "";					
				// Each pending meterboard is compared with every other still-listed sub case on
				// the same service number; cases with a blank meterboard were removed from
				// subCasesToCheck above, so they never take part in this comparison. Comparing
				// installation ids keeps a case from matching itself.
				if(!instData.getIInstallationId().equals(checkConCase.getInstallationInfo().getIInstallationId()) && serviceNo.equals(checkConCase.getInstallationInfo().getIServisNo()) && newMeterBoard.equals(meterBoard)){
					throw new LogicException("MeterBoard on installation {0} must be unique on entrance cable {1}.",instData.getIInstallationId(),instData.getIServisNo());  								
				}
			}
		}
		// Compare against the installations already registered on each service entrance.
		Map<String, List<InstallationBeanData>> serviceList = new HashMap<String, List<InstallationBeanData>>();
		for(String serviceNo : serviceNoList){
			InstallationService installationService = this.getInstallationService();					
			InstallationBeanData tmpInstData = new InstallationBeanData();
			tmpInstData.setIServisNo(serviceNo);
			List<InstallationBeanData> installationList = (List<InstallationBeanData>)installationService.checkNoOfInstallationOnServis(tmpInstData);					
			
			for(InstallationBeanData installation : installationList){
				// Replaces each entry in place with the full installation record so its meterboard
				// can be read. Setting an element does not change the list's structure, so the
				// enhanced for loop stays valid, but indexOf finds the first equal element, so
				// equal entries would all resolve to the first position.
				installationList.set(installationList.indexOf(installation), installationService.getInstallation(installation));
			}
			serviceList.put(serviceNo, installationList);
		}
		for(ConnectionCase conCase : subCasesToCheck){
			InstallationBeanData ccInstallation = (InstallationBeanData)conCase.getInstallationInfo();
			String newMeterBoard = request.getParameter("setMeterBoard" + conCase.getCaseId())!= null ?  request.getParameter("setMeterBoard" + conCase.getCaseId()) : "";
			// Installations without a service entrance were never added to serviceNoList, so no
			// list exists for them.
			List<InstallationBeanData> installations = serviceList.get(ccInstallation.getIServisNo());				
			// Installations without a service entrance have nothing to compare against.
			if(installations == null){
				continue;
			}
			for(InstallationBeanData installation : installations){
				// Compares the pending meterboard with meterboards already stored on the same
				// service entrance, skipping the installation being changed itself.
				if(!ccInstallation.getIInstallationId().equals(installation.getIInstallationId()) && newMeterBoard.equals(installation.getIMeterboard())){
					throw new LogicException("MeterBoard on installation {0} must be unique on entrance cable {1}.",ccInstallation.getIInstallationId(),ccInstallation.getIServisNo());
				}
			}
		}		
	}
	
	private InstallationService getInstallationService() throws Exception{		
		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
		InstallationServiceHome serviceHome = (InstallationServiceHome) hFact.lookUpHome(
			InstallationServiceHome.class,
			"ejb/service/installation/InstallationService");		
		// Each call looks up the home and creates a new service instance.
		InstallationService service =serviceHome.create();
		return service;	
	}
	    
}

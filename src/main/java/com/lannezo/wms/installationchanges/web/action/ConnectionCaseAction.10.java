package com.lannezo.wms.installationchanges.web.action;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.command.CreateTimestampCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.InstServiceInfo;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConnectionCaseAction extends AbstractConnectionCaseAction {
	
	private void updateInstallationChangesSubCases(	HttpServletRequest request,
											   		HttpServletResponse response,
											   		MainConnectionCase ccdata) throws Exception {
		  
		//first validate the installation sub cases
		this.installationSubCasesValidation(request, response, ccdata);			
		
		// Every form parameter is keyed by the sub case id, e.g. "setFuse" plus id 1234 gives
		// "setFuse1234". A missing parameter reads as "" and leaves that field unchanged.
		Iterator subCasesIt = ccdata.getSubCases().iterator();		
		
		while (subCasesIt.hasNext()) {
			
			ConnectionCase subCaseData = (ConnectionCase) subCasesIt.next();				
			boolean caseUpdated = false;
			
            // instantiating new values for checking later on, if anything was changed.
            final String newMeterBoard = request.getParameter("setMeterBoard" + subCaseData.getCaseId()) != null ? request.getParameter("setMeterBoard" + subCaseData.getCaseId()) : ""; 
            final String newMeterPlacement = request.getParameter("setMeterPlacement" + subCaseData.getCaseId()) != null ? request.getParameter("setMeterPlacement" + subCaseData.getCaseId()) : "";
            final String newFuse = request.getParameter("setFuse" + subCaseData.getCaseId()) != null ? request.getParameter("setFuse" + subCaseData.getCaseId()) : "";
            final String newTariff = request.getParameter("setTariff" + subCaseData.getCaseId()) != null ? request.getParameter("setTariff" + subCaseData.getCaseId()) : "";   			
            final String newConnectionPower = request.getParameter("setConnectionEffect" + subCaseData.getCaseId()) != null ? request.getParameter("setConnectionEffect" + subCaseData.getCaseId()) : "";
            final String newPhase = request.getParameter("setPhase" + subCaseData.getCaseId()) != null ? request.getParameter("setPhase" + subCaseData.getCaseId()) : "";
            final String newCategory = request.getParameter("setCategory" + subCaseData.getCaseId()) != null ? request.getParameter("setCategory" + subCaseData.getCaseId()) : "";
            final String newAnnualConsumptionHL = request.getParameter("setAnnualConsumptionHL" + subCaseData.getCaseId()) != null ? request.getParameter("setAnnualConsumptionHL" + subCaseData.getCaseId()) : "";
            final String newAnnualConsumptionLL = request.getParameter("setAnnualConsumptionLL" + subCaseData.getCaseId()) != null ? request.getParameter("setAnnualConsumptionLL" + subCaseData.getCaseId()) : "";
            final String newInstallationStreet = request.getParameter("setInstallationStreet" + subCaseData.getCaseId()) != null ? request.getParameter("setInstallationStreet" + subCaseData.getCaseId()) : "";
            final String newInstallationStreetNo = request.getParameter("setInstallationStreetNo" + subCaseData.getCaseId()) != null ? request.getParameter("setInstallationStreetNo" + subCaseData.getCaseId()) : "";
            final String newInstallationLetter = request.getParameter("setInstallationLetter" + subCaseData.getCaseId()) != null ? request.getParameter("setInstallationLetter" + subCaseData.getCaseId()) : "";
            final Boolean isTrafoChangedFromGUI = request.getParameter("trafoChangedFromGUI_" + subCaseData.getCaseId()) != null ? Boolean.valueOf(request.getParameter("trafoChangedFromGUI_" + subCaseData.getCaseId())).booleanValue() : false;
            final Boolean newTrafoValue = (request.getParameter("setTrafo" + subCaseData.getCaseId()) != null) ? Boolean.valueOf(request.getParameter("setTrafo" + subCaseData.getCaseId())) : null;
            
            // instantiating values for Installation Service
            final String newInstServiceActivated = request.getParameter("setInstServiceActivated" + subCaseData.getCaseId()) != null ? request.getParameter("setInstServiceActivated" + subCaseData.getCaseId()) : "";
            // The customer id comes from the main case orderer, not from the request, so it is the
            // same for every subcase. Without an orderer it is "", which never counts as a change.
            final String newInstServiceCustomerId = ((ccdata.getOrderer() != null) ? ccdata.getOrderer().getCustomerBeanData().getCCustomerId() : ""); 
            final String newInstServiceInvoiceFromDate = request.getParameter("setInstServiceInvoiceFromDate" + subCaseData.getCaseId()) != null ? request.getParameter("setInstServiceInvoiceFromDate" + subCaseData.getCaseId()) : "";
            final String newInstServiceInvoiceToDate = request.getParameter("setInstServiceInvoiceToDate" + subCaseData.getCaseId()) != null ? request.getParameter("setInstServiceInvoiceToDate" + subCaseData.getCaseId()) : "";
            final String newInstServiceInvoicePeriod = request.getParameter("setInstServiceInvoicePeriod" + subCaseData.getCaseId()) != null ? request.getParameter("setInstServiceInvoicePeriod" + subCaseData.getCaseId()) : "";
            final String newInstServiceInvoiceFee = request.getParameter("setInstServiceInvoiceFee" + subCaseData.getCaseId()) != null ? request.getParameter("setInstServiceInvoiceFee" + subCaseData.getCaseId()) : "";            
            
			/* The changes are applied to the CHANGED installation info,
			 * the ORIGINAL installation info is used for comparison. */
			CaseInstallationInfoData caseInstDataChanged = subCaseData.getCaseInstallationInfo("CHANGED");
			CaseInstallationInfoData caseInstDataOrig    = subCaseData.getCaseInstallationInfo("ORIGINAL");

            // updating meterboard, only if it's being changed
            if (!StringUtil.isBlank(newMeterBoard)) {
                if (!caseInstDataChanged.getMeterBoard().equals(newMeterBoard)) {
                    caseUpdated = true;
                    caseInstDataChanged.setMeterBoard(newMeterBoard);
                }
            }
            // updating meterplacement, only if it's being changed
            if (!StringUtil.isBlank(newMeterPlacement)) {
                if (!caseInstDataChanged.getMeterPlacement().equals(newMeterPlacement)) {
                    caseUpdated = true;
                    caseInstDataChanged.setMeterPlacement(newMeterPlacement);
                }
            }

            /* **********************************************
             *               TRAFO INSTALLATION              *
             * 1. Check against original value 
             * 2. Adapt data in change-object
             * 3. Set self reading, but only if it is not a transformer installation
             ***********************************************  */            
            if (caseInstDataOrig.getTrafoValue() == null) {
                // instantiate new values, if it hasn't been set before
                caseInstDataOrig.setTrafoValue(CaseUtil.isTrafoInstallation(subCaseData));
            }

            // All three conditions are needed. The hidden field says the user touched the trafo
            // choice, and newTrafoValue is null when the selector was absent. The last pair lets a
            // user switch back to the original value after an earlier change, because it then
            // differs from the changed value even though it equals the original.
            if (isTrafoChangedFromGUI && // hidden field to keep if we have previously entered values
                    newTrafoValue != null && // selected value when processing subcasus 
                    (!newTrafoValue.equals(caseInstDataOrig.getTrafoValue()) // does new value differ from original value
                    || !newTrafoValue.equals(caseInstDataChanged.getTrafoValue()))) { // does new value differ from the changed value                
                //1. mark subcase to be updated
                caseUpdated = true;
                
                //2. update change-object with new values
                caseInstDataChanged.setTrafoValue(newTrafoValue);

                // Only if new value equals original value, we can reuse the original values
                if (newTrafoValue.equals(caseInstDataOrig.getTrafoValue())){
                    // restoring original values for the change object 
                    caseInstDataChanged.setMeasureMethod(caseInstDataOrig.getMeasureMethod());
                    caseInstDataChanged.setReadingMethod(caseInstDataOrig.getReadingMethod());
                    caseInstDataChanged.setReadingInterval(caseInstDataOrig.getReadingInterval());
                    caseInstDataChanged.setCalculationMethod(caseInstDataOrig.getCalculationMethod());                    
                    caseInstDataChanged.setTrafoValue(caseInstDataOrig.getTrafoValue());
                // otherwise use the default methods for a trafo or a non-trafo installation
                }else if (newTrafoValue.booleanValue()){
                    caseInstDataChanged.setMeasureMethod("Z02");
                    caseInstDataChanged.setReadingMethod("2");
                    caseInstDataChanged.setReadingInterval("2");
                    caseInstDataChanged.setCalculationMethod("Z32");
                }else{
                    caseInstDataChanged.setMeasureMethod("Z01");
                    caseInstDataChanged.setReadingMethod("2");
                    caseInstDataChanged.setReadingInterval("3");
                    caseInstDataChanged.setCalculationMethod("Z31");
                }
            }

            // SelfReading is changed whenever meter location in change-object starts with "I"
            // if it's a trafoinstallation (trafoInst), the original status of selfreading is left unaffected by meter changes, except for the customers checked below
            if (!StringUtil.isBlank(newMeterPlacement) && newMeterPlacement.startsWith("I")) {
                if ((newTrafoValue != null && !newTrafoValue.booleanValue()) || // if not a trafo installation
                    (newTrafoValue == null && !CaseUtil.isTrafoInstallation(subCaseData))){
                    caseUpdated = true;
                    caseInstDataChanged.setSelfReading("Y");
                }
            } else if (!StringUtil.isBlank(newMeterPlacement) && !newMeterPlacement.startsWith("I")) {
                if ((newTrafoValue != null && !newTrafoValue.booleanValue()) || // if not a trafo installation
                    (newTrafoValue == null && !CaseUtil.isTrafoInstallation(subCaseData))){    
                    caseUpdated = true;
                    caseInstDataChanged.setSelfReading("N");
                }
            }else{
                // if there is a placement change of existing meter (=placement is empty) i.e. trafo <-> non-trafo
                if (((newTrafoValue != null && newTrafoValue.booleanValue()) || // if a trafo installation
                        (newTrafoValue == null && !CaseUtil.isTrafoInstallation(subCaseData))) &&           
                       ("HAFSLUND".equals(WMSConfig.getGUIProperty().getCustomer()) || 
                       "UMEA".equals(WMSConfig.getGUIProperty().getCustomer()))) {
                    caseUpdated = true;
                    caseInstDataChanged.setSelfReading("N");
                }                
            }                              
                     
    	    // updating fuse, only if it's being changed
            if (!StringUtil.isBlank(newFuse)) {
                if (!caseInstDataChanged.getFuse().equals(newFuse)) {
                    
                    caseUpdated = true;                  
                    caseInstDataChanged.setFuse(newFuse); 
                }
            }
            // updating tariff, only if it's being changed
            if (!StringUtil.isBlank(newTariff)) {
                if (!caseInstDataChanged.getTariff().equals(newTariff)) {
                    
                    caseUpdated = true;                  
                    caseInstDataChanged.setTariff(newTariff); 
                }
            }
 
            // updating phase , only if it's being changed
            if (!StringUtil.isBlank(newPhase)) {
                if (!caseInstDataChanged.getPhaseno().equals(newPhase)) {
                    
                    caseUpdated = true;                  
                    caseInstDataChanged.setPhaseno(newPhase); 
                }
            }
         
            /* The installationAddress-object is reinstantiated only if street, street number or letter
             * differs from the original installation address. Apartment, entrance and stairs are kept
             * from the changed installation address.
            */
            if ((!StringUtil.isBlank(newInstallationStreet) && !caseInstDataOrig.getInstallationAddress().getStreet().equals(newInstallationStreet)) 
                    || (!StringUtil.isBlank(newInstallationStreetNo) && !caseInstDataOrig.getInstallationAddress().getStreetno().equals(newInstallationStreetNo)) 
                    || (!StringUtil.isBlank(newInstallationLetter) && !caseInstDataOrig.getInstallationAddress().getLetter().equals(newInstallationLetter))) {
                caseUpdated = true;
               
                String street = (!StringUtil.isBlank(newInstallationStreet)) ? newInstallationStreet : caseInstDataChanged.getInstallationAddress().getStreet();
                String streetNo = (!StringUtil.isBlank(newInstallationStreetNo)) ? newInstallationStreetNo : caseInstDataChanged.getInstallationAddress().getStreetno();
                String letter = (!StringUtil.isBlank(newInstallationLetter)) ? newInstallationLetter : caseInstDataChanged.getInstallationAddress().getLetter();
                AddressInfo addrInfo = new AddressInfo();
                addrInfo.setStreet(street);
                addrInfo.setStreetno(streetNo);
                addrInfo.setLetter(letter);
                addrInfo.setApartmentno(caseInstDataChanged.getInstallationAddress().getApartmentno());
                addrInfo.setEntrance(caseInstDataChanged.getInstallationAddress().getEntrance());
                addrInfo.setStairs(caseInstDataChanged.getInstallationAddress().getStairs());                                
                caseInstDataChanged.setInstallationAddress(addrInfo);     
            }
            
            // updating connectionPower , only if it's being changed
            if (!StringUtil.isBlank(newConnectionPower)) {
                if (!caseInstDataChanged.getConnectionPower().equals(newConnectionPower)) {                    
                    caseUpdated = true;                  
                    caseInstDataChanged.setConnectionPower(newConnectionPower); 
                }
            }
            
            // updating categoryCode, only if it's being changed
            if (!StringUtil.isBlank(newCategory)) {
                if (!caseInstDataChanged.getCategoryCode().equals(newCategory)) {
                    
                    caseUpdated = true;                  
                    caseInstDataChanged.setCategoryCode(newCategory); 
                }
            }
            // updating annualConsumptionHL, only if it's being changed
            if (!StringUtil.isBlank(newAnnualConsumptionHL)) {
                if (!caseInstDataChanged.getAnnualConsumptionHL().equals(newAnnualConsumptionHL)) {
                    
                    caseUpdated = true;                  
                    caseInstDataChanged.setAnnualConsumptionHL(newAnnualConsumptionHL); 
                }
            }
            // updating annualConsumptionLL, only if it's being changed
            if (!StringUtil.isBlank(newAnnualConsumptionLL)) {
                if (!caseInstDataChanged.getAnnualConsumptionLL().equals(newAnnualConsumptionLL)) {
                    
                    caseUpdated = true;                  
                    caseInstDataChanged.setAnnualConsumptionLL(newAnnualConsumptionLL); 
                }
            }
            
            // updating instServiceInfo, only if ANY of the instantiation values have changed
            final boolean keyValueChanged = !StringUtil.isBlank(newInstServiceActivated) && 
                    		                !caseInstDataChanged.getInstServiceInfo().getActivated().equals(newInstServiceActivated); 
            boolean anotherValueChanged = "Y".equals(caseInstDataChanged.getInstServiceInfo().getActivated());
            anotherValueChanged = anotherValueChanged && (!StringUtil.isBlank(newInstServiceCustomerId) &&
									                      !caseInstDataChanged.getInstServiceInfo().getCustomerId().equals(newInstServiceCustomerId) ||
									                      !StringUtil.isBlank(newInstServiceInvoiceFromDate) &&
									                      !caseInstDataChanged.getInstServiceInfo().getInvoiceFromDate().equals(newInstServiceInvoiceFromDate) ||
									                      !StringUtil.isBlank(newInstServiceInvoiceToDate) &&
									                      !caseInstDataChanged.getInstServiceInfo().getInvoiceToDate().equals(newInstServiceInvoiceToDate) ||
									                      !StringUtil.isBlank(newInstServiceInvoicePeriod) &&
									                      !caseInstDataChanged.getInstServiceInfo().getInvoicePeriod().equals(newInstServiceInvoicePeriod) ||
									                      !StringUtil.isBlank(newInstServiceInvoiceFee) &&
									                      !caseInstDataChanged.getInstServiceInfo().getInvoiceFee().equals(newInstServiceInvoiceFee));      
            if (keyValueChanged || anotherValueChanged) {                
                caseUpdated = true;                  
                // The info is rebuilt from all request values, not merged. A field absent from the
                // request becomes "" here, even if it had a value before.
                InstServiceInfo instServInfo = new InstServiceInfo(newInstServiceActivated,
                        								 		   newInstServiceCustomerId, 
                        								 		   newInstServiceInvoiceFromDate,
                        								 		   newInstServiceInvoiceToDate,
                        								 		   newInstServiceInvoicePeriod,
                        								 		   newInstServiceInvoiceFee);                                                    
                caseInstDataChanged.setInstServiceInfo(instServInfo);                
            }                              
            
            // The CHANGED info is written back and the performer unit is copied from the main case
            // whenever anything changed. Without a change, the subcase is saved only if its
            // performer unit differs from the main case.
            if (caseUpdated) {
                subCaseData.setCaseInstallationInfo("CHANGED", caseInstDataChanged); // we will always send back changeData
                // update performerunit                
                subCaseData.setPerformerUnitId(ccdata.getPerformerUnitId());                
                                           
                // Finally, update the case
                getCaseHandlingService().updateOrCreateCase(subCaseData);   
                   
            }  else {
                // if performerunitId has been updated, update the subcase!
                if (!ccdata.getPerformerUnitId().equals(subCaseData.getPerformerUnitId())) {
                    subCaseData.setPerformerUnitId(ccdata.getPerformerUnitId());                
                    
                    // Finally, update the case
                    getCaseHandlingService().updateOrCreateCase(subCaseData);
                }
            }
		}		
	}
	
	/**
	 * Updates the workorder information on the subcase and workorder(s). This
	 * method is to be used if the user has updated the information texts on
	 * the maincase, and that text needs to propagate to the workorder objects.
	 * @param ccdata
	 * @param workorderInformation
	 * @throws ApplicationException
	 */
	public void updateWorkorderInformation(	MainConnectionCase ccdata, String workorderInformation ) throws ApplicationException {
	    
		ccdata.setWorkorderInformation(workorderInformation);
		
		// The filter starts from nothing and adds only sub cases and work orders. The same filter
		// is reused for the second level.
		FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
		filter.setGetNone();
		filter.setGetSubCases(true);
		filter.setGetWorkorders(true);
						
		// Update orderinfo
		workorderInformation = workorderInformation + "\n" + "Uppdaterad " + XDINUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss");
		
		CaseHandlingService caseHandlingService = getCaseHandlingService();
		Collection subcases = caseHandlingService.getSubCases(ccdata.getCaseId(), filter);
		Iterator its = subcases.iterator();
		while(its.hasNext()) {
			BaseCaseData subCase = (BaseCaseData) its.next();
			
			// Sub cases of type group 6 get the text themselves. Every other sub case passes it to
			// its own work orders instead.
			if(subCase.getCaseTypeGroupId().equals(String.valueOf(6)) ) {
			    // Only cases in one of these four statuses are updated; others keep their text.
			    if ( subCase.getStatusId().equals("1") || 
			         subCase.getStatusId().equals("7") ||
                     subCase.getStatusId().equals("6") ||
                     subCase.getStatusId().equals("2") )
                {				
		    		// The full case is loaded before saving, so the update does not write back the
		    		// partial data fetched through the filter.
		    		subCase = caseHandlingService.getCaseDataAll(subCase.getCaseId());
		    		subCase.setCaseInfo(workorderInformation);
		    		caseHandlingService.updateOrCreateCase(subCase);
		    	}
			    
			} else {

				Collection workorders = caseHandlingService.getSubCases(subCase.getCaseId(), filter);
				Iterator itw = workorders.iterator();
				while (itw.hasNext()) {
					BaseCaseData workorder = (BaseCaseData) itw.next();
					// Null entries in the work order list are skipped.
					if (workorder != null) {
					    if (!workorderInformation.equals(workorder.getCaseInfo())) { // only update if changed
						    if( workorder.getStatusId().equals("1") || 
						        workorder.getStatusId().equals("7") ||
						        workorder.getStatusId().equals("6") || 
						        workorder.getStatusId().equals("2") ) 
					        {
						        workorder = caseHandlingService.getCaseDataAll(workorder.getCaseId());						        
						        workorder.setCaseInfo(workorderInformation);
						        caseHandlingService.updateOrCreateCase(workorder);						    
					        }
					    }
					}
				}
			}
		}
	}
	
	/**
	 * Sets a disabled TimestampData with type=EQC on every subcase <br>
	 * of case type 223. <br>
	 * If we already have an EQC-timestamp, it is used instead of creating a new.
	 * 
	 * @param delegate
	 * @param ccdata
	 * @throws ApplicationException
	 */
	private void setTimestamp4EQC(CaseHandlingServiceDelegate delegate,
									MainConnectionCase ccdata) 
		throws ApplicationException {						
		
		Iterator subCases = null;
		//1. get all subcases
		if (ccdata.getSubCases() != null && ccdata.getSubCases().size() > 0)
			subCases = ccdata.getSubCases().iterator();
		else
			subCases = delegate.getSubCases(
					ccdata.getCaseId(),	new FocusGetCaseFilter()).iterator();
		
		while (subCases.hasNext()){
			ConnectionCase subCaseData = (ConnectionCase) subCases.next();
			//2. check the case type of the subcase
			if (223 == Long.decode(subCaseData.getCaseTypeId()).intValue()){
				
				//3. check if EQC timestamp already exists
				TimestampData eqcTimestamp =  subCaseData.getTimestampList().getLatestTimestampOfType("571");
			
				//4. create EQC timestamp if non-existent
				if (eqcTimestamp == null){				
					// The timestamp object is built for the main case's type but bound to the sub
					// case id.
					eqcTimestamp = TimestampDataFactory.getInstance().getTimestampData(ccdata.getCaseTypeId());
					eqcTimestamp.setTimestampId("571"); 
					eqcTimestamp.setCaseId(subCaseData.getCaseId());
					
					//open command
					CreateTimestampCommand command = (CreateTimestampCommand) CommandUtil.getCommand(CreateTimestampCommand.class);
					command.setCaseData(subCaseData);
					command.setTimestampToCreate(eqcTimestamp);
					// The executed command returns the stored timestamp, which then replaces the
					// local object.
					command = (CreateTimestampCommand) command.execute();
					eqcTimestamp = command.getTimestampToCreate();
				}
					
				//5. disable the timestamp and set it on the subcase
				eqcTimestamp.setEnabledGUI(false);					
				delegate.setTimestamp(subCaseData,eqcTimestamp);
			}
		}
	}
    
    /**
     * If case reason is 88 or 100, populates the main case with the case date and the orderer from the request
     * @param ccdata
     * @param request
     * @throws ApplicationException
     */
    private void handleServiceChangeMain(MainConnectionCase ccdata, HttpServletRequest request) throws ApplicationException  {

        // With no request or no case reason, nothing is changed.
        if (request == null || ccdata.getCaseReasonId() == null){
            return;
        }
        
        if ("88".equals(ccdata.getCaseReasonId()) ||
            "100".equals(ccdata.getCaseReasonId())) {
            
            try {
                // The date is parsed only when the parameter exists. Otherwise the current case
                // date is kept. Any parse failure becomes an ApplicationException that carries the
                // original message.
                Date mainErrandDate = (request.getParameter("mainErrandDate")!= null) ? 
                					  DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"mainErrandDate",request)) : ccdata.getCaseDateTime();
                ccdata.setCaseDateTime(mainErrandDate);
            } catch (Exception e) {
                 throw new ApplicationException("Exception thrown when populating objects with data from request(parameter - mainErrandDate). " + e.getMessage());
            }

            // An absent quickCustomerId keeps the existing orderer.
            String ordererId = (request.getParameter("quickCustomerId") != null) ? request.getParameter("quickCustomerId") : ccdata.getOrdererId();
            ccdata.setOrdererId(ordererId);
        }
    }
    
    /**
     * Handles the population of data from request to datamodel 
     * @param ccdata
     * @param subCaseData
     * @param request
     * @throws ApplicationException
     */
    private void handleServiceChangeSub(MainConnectionCase ccdata, BaseCaseData subCaseData, HttpServletRequest request) throws ApplicationException  {
        // Only case reason 88 edits service info per sub case, while the main case handling also
        // accepts 100.
        if (!"88".equals(ccdata.getCaseReasonId())) {
            return;
        }

        String serviceActivated = request.getParameter("setInstServiceActivated" + subCaseData.getCaseId());
        try {
            String serviceInvoiceFromDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "setInstServiceInvoiceFromDate" + subCaseData.getCaseId(), request);
            String serviceInvoiceToDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "setInstServiceInvoiceToDate" + subCaseData.getCaseId(), request);
            String serviceInvoicePeriod = request.getParameter("setInstServiceInvoicePeriod" + subCaseData.getCaseId());
            String serviceInvoiceFee = request.getParameter("setInstServiceInvoiceFee" + subCaseData.getCaseId());

            /*
             * we want to save values to changed-data, not original. Only values given in the request overwrite existing ones.
             */
            InstServiceInfo instServiceInfoNew = ((ConnectionCase) subCaseData).getCaseInstallationInfo("CHANGED").getInstServiceInfo(); 
            
            if (serviceActivated != null) {
                instServiceInfoNew.setActivated(serviceActivated);
            }
            if (serviceInvoiceFromDate != null) {
                instServiceInfoNew.setInvoiceFromDate(serviceInvoiceFromDate);
            }
            if (serviceInvoiceToDate != null) {
                instServiceInfoNew.setInvoiceToDate(serviceInvoiceToDate);
            }
            if (serviceInvoicePeriod != null) {
                instServiceInfoNew.setInvoicePeriod(serviceInvoicePeriod);
            }           
            if (serviceInvoiceFee != null) {
                instServiceInfoNew.setInvoiceFee(serviceInvoiceFee);
            }
        } catch (Exception e) {
            // Any failure in parsing or lookup, including a sub case with no CHANGED info, is
            // reported with this one message.
            throw new ApplicationException("Exception thrown when populating objects with data from request(parameter - setInstServiceInvoiceFromDate or setInstServiceInvoiceToDate). " + e.getMessage());
        }
    }    
  
}

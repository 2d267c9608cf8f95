package se.melritix.kss.external.valtech.valtechservice;

import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSHandler;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO;
import se.melritix.kss.ejb.service.cases.customercase.CompositeMoveManagementVO;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.external.cab.exception.CABResponseException;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

/**
 * This is the bean class for the FocusExtranetServiceBean enterprise bean.
 */
public class FocusExtranetServiceBean implements SessionBean {

    public SessionContext sessionCtx;
     
    /** Creates a move-in (and, when needed, a move-out) for an installation and sends the contracts to CAB */
    public ExtranetCaseVO createContract(CompositeMoveManagementVO cmmVO, MeterReadingVO meterReading, boolean forceMeterReading, final List annualConsumptionVOs) throws ApplicationException{
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.createContract");
        
        CustomerCaseServiceLocal customerCaseMgr = null;
        CustomerCaseServiceHomeLocal customerCaseHome = null;
        ExtranetCaseVO caseVO = new ExtranetCaseVO();
        CaseBeanData caseData = new CaseBeanData();
        
        boolean closeContractInCAB = false;
 
        CaseContractInfoData cMoveOut = null;
        CaseContractInfoData cMoveIn = null;
       
        ContractCase movein = null;
        MoveoutCase moveout = null;
        
    	
    	try{
    		
    		CaseHandlingServiceLocal caseHandlerService= getCaseHandlingService();
    		
        	//get any existing case for installation and network
        	SimpleCaseData existingMoveout = null;
        	BaseSearchCaseData searchData = (BaseSearchCaseData) CaseDataFactory.getInstance().getCaseSearchCaseData(null);         
        	searchData.setInstallationId(cmmVO.getInstallationId());
            searchData.setNetwork(cmmVO.getNetwork());
            searchData.setStatusId("1,2");
            searchData.setCaseTypeId(String.valueOf(181) + "," + String.valueOf(4));
            // Only the last matching case the search returns is kept; when several open move-out
            // or type-4 cases exist for the installation and network, earlier ones are ignored.
            Iterator caseIter = caseHandlerService.searchCase(searchData).iterator();         
            while (caseIter.hasNext()){
            	existingMoveout = (SimpleCaseData)caseIter.next();         	            	
            }
                     	
        	// Check for a move-in case on the installation
        	CaseServiceLocal caseService = getCaseServiceHome().create();
        	// Runs before anything is created, so a move-in case of type 182 already on the
        	// installation is checked for before any case is built.
        	checkCaseExistence(caseService, String.valueOf(182), cmmVO.getInstallationId(), cmmVO.getNetwork());
        	
        	
        	//no existing case, or existing case is a WMS case type - create the cases in WMS
        	if(existingMoveout == null || WMSHandler.getInstance().isWMSCaseType(existingMoveout.getCaseTypeId())){
        		BaseLogHandler.debug(this.getClass().getName(),"createContract", "Create new move-in case!");
        		
        		Date caseDate = DateUtil.parseSimpleDate(cmmVO.getStartDate()); 
       			// The start date carries no time of day, so the current time is added to give the
       			// case a full timestamp.
       			caseDate = DateUtil.addCurrentTimeToDate(caseDate);
       			
       			movein = (ContractCase)CaseDataFactory.getInstance().getCaseData(182);
       			cMoveIn = new CaseContractInfoData();
       			cMoveIn.setCustomerId(cmmVO.getCustIdIn());
       			cMoveIn.setStartDate(cmmVO.getStartDate());
       			movein.setCaseContract(cMoveIn);
       			movein.setCaseDateTime(caseDate);
       			movein.setCustomerId(cmmVO.getCustIdIn());
       			movein.setInstallationId(cmmVO.getInstallationId());
       			movein.setNetwork(cmmVO.getNetwork());
       			movein.setCaseInfo(cmmVO.getComment());
       			
       			//a new product can be selected already at create time
       			if(!StringUtil.isBlank(cmmVO.getNewMoveInProductId())){
       				CaseContractInfoData contractData = new CaseContractInfoData();
           			contractData.setProductId(cmmVO.getNewMoveInProductId());
           			contractData.setStartDate(cmmVO.getStartDate());
           			contractData.setInstallationId(cmmVO.getInstallationId());
           			contractData.setNetwork(cmmVO.getNetwork());
           			contractData.setCustomerId(cmmVO.getCustIdIn());
           			movein.setCaseContract(contractData);
       			}
       			
       			
       			
        		//if a move-out case exists, add this new move-in to it
        		if(existingMoveout != null){
        			//Retrieve old moveout case and to be able to create a case update 
        			moveout = (MoveoutCase) caseHandlerService.getCaseDataAll(existingMoveout.getCaseId());
        		
        			
           		}else{
           			BaseLogHandler.debug(this.getClass().getName(),"createContract", "Create new move-out case");

           			//get old contract to roll data from
        			ContractServiceLocal contractService = getContractService();
        			// The customer of the latest contract becomes the move-out customer; the shown
        			// code does not handle a null result here.
        			ContractVO contractMoveOut = contractService.getLatestContract(cmmVO.getInstallationId(), cmmVO.getNetwork());
        			// The old contract ends the day before the new one starts, e.g. a start date
        			// of 2024-03-01 gives an end date of 2024-02-29.
        			String endDate = KSSUtil.rollDateString(cmmVO.getStartDate(), -1);
        			
        			moveout = (MoveoutCase)CaseDataFactory.getInstance().getCaseData(181);
           			cMoveOut = new CaseContractInfoData();
           			cMoveOut.setCustomerId(contractMoveOut.getCustomerId());
           			cMoveOut.setEndDate(endDate);
           			moveout.setCaseContract(cMoveOut);
           			moveout.setCustomerId(contractMoveOut.getCustomerId());
           			moveout.setCaseDateTime(caseDate);
           			moveout.setCaseInfo(cmmVO.getComment());
           			moveout.setInstallationId(cmmVO.getInstallationId());
           			moveout.setNetwork(cmmVO.getNetwork());
           			
           			// Only a move-out created in this call marks the old contract for closing in
           			// CAB and for removal if CAB fails; an existing move-out is left as it was.
           			closeContractInCAB = true;
                     
        		}
        		
        		// The move-in is saved through the move-out case, so both are stored by one
        		// updateOrCreateCase call.
        		moveout.setMoveinCase(movein);
           		// The returned case replaces the local one because the timestamps read below come
           		// from the saved case.
           		moveout = (MoveoutCase) caseHandlerService.updateOrCreateCase(moveout);
           		
           		//set comment on timestamp 2
       			TimestampData ts1 = moveout.getTimestampList().getLatestTimestampOfType("2");   
           		ts1.setComment(cmmVO.getComment());	        		                  		                      		
           		caseHandlerService.updateTimestamp(moveout, ts1);
           			
           		TimestampData ts84 = moveout.getTimestampList().getLatestTimestampOfType("84");   
           		//if timestamp 84 not given, stamp it with dates and registration for the created case
           		if (ts84.getTimestampDate() == null ) {
            		ts84.setTimestampDate(KSSUtil.getCurrentDate());
            		ts84.setTimestampSignature(sessionCtx.getCallerPrincipal().getName());	        		                  		                      		
            		caseHandlerService.updateTimestamp(moveout, ts84);
            			
            		TimestampData ts26 = moveout.getTimestampList().getLatestTimestampOfType("26");   
            		ts26.setTimestampDate(KSSUtil.getCurrentDate());
            		ts26.setTimestampSignature(sessionCtx.getCallerPrincipal().getName());	        		                  		                      		
            		caseHandlerService.updateTimestamp(moveout, ts26);
            			            			
               	}

    			// Timestamp 70 is stamped on every call, whatever the state of timestamp 84.
    			TimestampData ts70 = moveout.getTimestampList().getLatestTimestampOfType("70");   
        		ts70.setTimestampDate(KSSUtil.getCurrentDate());
        		ts70.setTimestampSignature(sessionCtx.getCallerPrincipal().getName());	        		                  		                      		
        		caseHandlerService.updateTimestamp(moveout, ts70);

        		//build return VO      			
   				caseVO = new ExtranetCaseVO();
    			caseVO.setCaseId(moveout.getCaseId());
    			caseVO.setParentCaseId(moveout.getMainCaseId());
    			caseVO.setCaseTypeName(CaseUtil.getCaseTypeName(moveout.getCaseTypeId()));
    			caseVO.setInstallationId(moveout.getInstallationId());
    			caseVO.setNetwork(moveout.getNetwork());
    			caseVO.setStatusName(CaseUtil.getCaseStatusText(moveout.getStatusId()));
    			caseVO.setRegDate(moveout.getCaseDate());
    			caseVO.setStatusId(moveout.getStatusId());        			

    			// Names are looked up only for a non-empty customer id; an unknown customer leaves
    			// the names unset and does not fail the call.
    			if( moveout.getCaseContract().getCustomerId() != null && ! moveout.getCaseContract().getCustomerId().equals("")) {        			    			
   		            CustomerLocalHome custHome = getCustomerHome();
                    try{
                    	CustomerLocal custBean = custHome.findByPrimaryKey(new CustomerPK(moveout.getCaseContract().getCustomerId()));        	        					
	       					caseVO.setCustomerId(moveout.getCaseContract().getCustomerId());
	       					caseVO.setCustomerFirstName(custBean.getCFirstName());
		      	        	caseVO.setCustomerLastName(custBean.getCLastName());
                    }catch (ObjectNotFoundException oex){}
   		        }  				
    			
    			
        	}else{
        		//existing case is not a WMS case type - old move-process
        		BaseLogHandler.debug(this.getClass().getName(),"createContract", "Gammal \u00e4rendetyp!");
        		
        		CompositeCustomerCaseVO ccvoAv = new CompositeCustomerCaseVO();
        		CompositeCustomerCaseVO ccvoIn = new CompositeCustomerCaseVO();

       			Date caseDate = DateUtil.parseSimpleDate(cmmVO.getStartDate()); 
       			caseDate = DateUtil.addCurrentTimeToDate(caseDate);
       				
     			ccvoAv.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());
    			ccvoIn.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());

      			ccvoAv.getCaseBeanData().setINetwork(cmmVO.getNetwork());
    			ccvoIn.getCaseBeanData().setINetwork(cmmVO.getNetwork());

    			ccvoAv.getCaseBeanData().setCaseTypeId(String.valueOf(181));
    			ccvoIn.getCaseBeanData().setCaseTypeId(String.valueOf(182));

    			ccvoIn.getCaseBeanData().setCaseDateTime(caseDate);
	        			
	        	ccvoIn.getCaseBeanData().setCCustomerId(cmmVO.getCustIdIn());
	        	ccvoIn.getCustomerBeanData().setCCustomerId(cmmVO.getCustIdIn());

	   			//get the ejb-bean
	    		customerCaseHome = getCustomerCaseManagerHome();
	    		customerCaseMgr = customerCaseHome.create();
	    		/* Call load move management in order to load data from the transaction database */
	    		customerCaseMgr.loadMoveManagement(ccvoAv, ccvoIn);
	    		
	    		 // The move-out date is set only when the loaded case date is an empty string; a
	    		 // null date or any other value is left as loaded.
	    		 if (ccvoAv.getCaseBeanData().getCaseDate() != null && ccvoAv.getCaseBeanData().getCaseDate().equals("")) {	    		
		    		    //the move-out date depends on whether CAB is the active invoice system
		    		    if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
		    		        // With CAB as invoice system the move-out falls on the move-in date
		    		        // itself; otherwise it is rolled back one day.
		    		        ccvoAv.getCaseBeanData().setCaseDateTime(caseDate);
		    		    } else {
		                    ccvoAv.getCaseBeanData().setCaseDateTime(DateUtil.rollDays(caseDate,-1));
		    		    }
	    		  
	    		}
	        		        	
	        	// These fields are set again after loadMoveManagement, which may have replaced the
	        	// move-in data with values from the transaction database.
	        	ccvoIn.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());
	        	ccvoIn.getCaseBeanData().setINetwork(cmmVO.getNetwork());              		        		
	        	ccvoIn.getCaseBeanData().setCaseDateTime(caseDate);
	        	ccvoIn.getInstCustomerBeanData().setIcInstallationId( cmmVO.getInstallationId());
	        	ccvoIn.getInstCustomerBeanData().setIcNetwork(cmmVO.getNetwork());
	        	ccvoIn.getCaseBeanData().setCCustomerId(cmmVO.getCustIdIn());
	        	ccvoIn.getCustomerBeanData().setCCustomerId(cmmVO.getCustIdIn());
	        	ccvoIn.getInstCustomerBeanData().setIcCustomerId(cmmVO.getCustIdIn());
	        	ccvoIn.getAddressBeanData().setACustomerId(cmmVO.getCustIdIn());
	        	/* Set the case data */
	        	ccvoIn.getCaseBeanData().setCaseInfo(cmmVO.getComment());
                            	
	        	//Set that this case should add a new contract to the installation
	        	ccvoIn.setConfirmContractInflytt("Y");
	
	        	//Save the move in process
	        	HashMap moves = customerCaseMgr.saveMoveManagement(ccvoAv, ccvoIn, new MeterReadingVO());

	    		//get the ejb-bean
	    		CaseServiceHomeLocal caseHome = getCaseServiceHome();
				caseService = caseHome.create();
				
				// The saved versions replace the local objects, so case ids and timestamps below
				// come from the stored cases.
				ccvoAv = (CompositeCustomerCaseVO) moves.get("ccvoAv");
				ccvoIn = (CompositeCustomerCaseVO) moves.get("ccvoIn");
	            
	    		// The return VO is filled only when the save gave the move-out a case id;
	    		// otherwise an empty VO is returned.
	    		if(ccvoAv.getCaseBeanData().getCaseId() != null && ! ccvoAv.getCaseBeanData().getCaseId().equals("")){

	    			caseData.setCaseId(ccvoAv.getCaseBeanData().getCaseId());
	    			caseData = caseService.getCase(caseData);

	        	//build return VO      			
	    			caseVO.setCaseId(caseData.getCaseId());
	    			caseVO.setParentCaseId(caseData.getParentCaseId());
	    			caseVO.setCaseTypeName(caseData.getCaseTypeName());
	    			caseVO.setInstallationId(caseData.getIInstallationId());
	    			caseVO.setNetwork(caseData.getINetwork());
	    			caseVO.setCustomerId(caseData.getCCustomerId());
	    			caseVO.setStatusName(caseData.getStatusName());
	    			caseVO.setRegDate(caseData.getCaseDate());
	    			caseVO.setStatusId(caseData.getStatusId());        			

	    			
	    			if( caseData.getCCustomerId() != null && ! caseData.getCCustomerId().equals("")){
	        			
	            	//get customer bean
		    			CustomerLocalHome custHome = null;
		    			CustomerLocal custBean = null;
		    			CustomerBeanData custData = null;
		    		
			      	    custHome = getCustomerHome();
			      	    try{
			      	    	custBean = custHome.findByPrimaryKey(new CustomerPK(caseData.getCCustomerId()));		        
			      	    	custData = custBean.getData();
			      	    	caseVO.setCustomerFirstName(custData.getCFirstName());
		      	        	caseVO.setCustomerLastName(custData.getCLastName());
			      	    }catch (ObjectNotFoundException oex){}
	    			}  				
	    			
	    			
	    		}//end if caseId
	    		
	    		//updateTimestamp
	    		TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();
	    		HashMap timestamp_vec = null;
	    		TimeStampVO vo = null;

	    		timestamp_vec = tsbdAv.getTimeStampMap();
	    		
	    		vo = (TimeStampVO) timestamp_vec.get("2");
	    		vo.setTimeStampComment(cmmVO.getComment());
	    		
	    		vo = (TimeStampVO) timestamp_vec.get("84");
	    		
	    		// The block runs only when timestamp 84 holds an empty string; a null date goes to
	    		// the else branch and only 70 and 114 are stamped.
	    		if ((vo.getTimeStampDate() != null && vo.getTimeStampDate().equals(""))) {//timestamps 84, 70, 114 and 26

	        		vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
	        		vo.setTimeStampSign(sessionCtx.getCallerPrincipal().getName());
	        		
	        		vo = (TimeStampVO) timestamp_vec.get("70");
	        		vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
	        		vo.setTimeStampSign(sessionCtx.getCallerPrincipal().getName());
	        		
	        		vo = (TimeStampVO) timestamp_vec.get("114");
	        		vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
	        		vo.setTimeStampSign(sessionCtx.getCallerPrincipal().getName());
	        		
	        		vo = (TimeStampVO) timestamp_vec.get("26");
	        		vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
	        		vo.setTimeStampSign(sessionCtx.getCallerPrincipal().getName());
	        		
	        		//surveillance
	        		ElegansController elegans = ElegansControllerFactory.getDefaultController(sessionCtx.getCallerPrincipal().getName());
	        		// Surveillance is handled only when 84 is stamped in this call.
	        		elegans.creDelSurveillance(ccvoAv.getCaseBeanData());
	    		}else{
	    			vo = (TimeStampVO) timestamp_vec.get("70");
	        		vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
	        		vo.setTimeStampSign(sessionCtx.getCallerPrincipal().getName());
	    			vo = (TimeStampVO) timestamp_vec.get("114");
	        		vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
	        		vo.setTimeStampSign(sessionCtx.getCallerPrincipal().getName());
	    		}
	      		caseService.updateTimeStamp(tsbdAv);
	      		
	      		//updateTimestamp
	      		TimeStampBeanData tsbdIn = ccvoIn.getTimestamp();
	      		HashMap timestamp_vec_in = null;
	      		timestamp_vec_in = tsbdIn.getTimeStampMap();

	      		// The move-in gets only timestamp 26, and it is stamped on every call.
	      		vo = (TimeStampVO) timestamp_vec_in.get("26");
	      		vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
	      		vo.setTimeStampSign(sessionCtx.getCallerPrincipal().getName());
	      		
	      		caseService.updateTimeStamp(tsbdIn);        		
	        	
        	}
        	
    	
    	
	    	//Either update or create in external system
	    	try {
	    		BaseLogHandler.debug(this.getClass().getName(),"createContract", "Send move-in and eventually move-out to CAB");
	    		
	    		ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);

	    		BaseLogHandler.debug(this.getClass().getName(),"createContract","cmmVO.getInstallationId() = " + cmmVO.getInstallationId());
	    		BaseLogHandler.debug(this.getClass().getName(),"createContract","cmmVO.getNetwork() = " + cmmVO.getNetwork());
	    		BaseLogHandler.debug(this.getClass().getName(),"createContract","cmmVO.getStartDate() = " + cmmVO.getStartDate());
	    		ContractVO contract;
	    		try {
	    			// The contract valid on the day before the start date is the outgoing one; its
	    			// product and dates feed both CAB calls below.
	    			contract = getContractService().getContractByDate(cmmVO.getInstallationId(), cmmVO.getNetwork(),
	    					KSSUtil.rollDateString(cmmVO.getStartDate(),-1));
	    			BaseLogHandler.debug(this.getClass().getName(),"createContract","contract = " + contract);
	    		}catch(ObjectNotFoundException oe) {
	    			BaseLogHandler.debug(this.getClass().getName(),"createContract", "Trying to get old CONTRACT: "+oe.getMessage(),oe);
	    			BaseLogHandler.error(this.getClass().getName(),"createContract",oe);
	    			// Without an outgoing contract nothing can be sent to CAB, so the call fails
	    			// and the outer handler marks the transaction for rollback.
	    			throw new ClientException("Could not find the contract for the movingout-customer , rolled back", "", "", "", oe);
	    		}

	    		if(closeContractInCAB){
	    			BaseLogHandler.debug(this.getClass().getName(),"createContract","Close old contract in CAB ");
	    			ProductBeanData oldProduct = getProduct(contract.getProductId());
	    			// The old contract is closed in CAB with the day before the move-in as its end
	    			// date, and only when the move-out was created in this call.
	    			contractServiceExt.changeProduct(moveout.getCaseId(), contract.getCustomerId(), contract.getInstallationId(), contract.getNetwork(), 
		    				oldProduct.getPrProductCode(), contract.getStartDate(), KSSUtil.rollDateString(cmmVO.getStartDate(),-1), 
							null, new HashMap());
 	    		}
	    		
	    		BaseLogHandler.debug(this.getClass().getName(),"createContract","Create new contract in CAB ");
	    		ProductBeanData newProduct;
    			// The product chosen at create time wins; otherwise the new customer keeps the
    			// outgoing contract's product.
    			if(!StringUtil.isBlank(cmmVO.getNewMoveInProductId()))
        			newProduct = getProduct(cmmVO.getNewMoveInProductId());
        		else
        			newProduct = getProduct(contract.getProductId());
    			
    			// The new contract has no end date and uses the move-in customer's address.
    			contractServiceExt.changeProduct(moveout.getCaseId(), cmmVO.getCustIdIn(), contract.getInstallationId(), contract.getNetwork(), 
            				newProduct.getPrProductCode(), cmmVO.getStartDate(), "", 
            				getAddress(cmmVO.getCustIdIn()), new HashMap());
    			
	    		//send meter readings
	    		if(meterReading != null){
	    			BaseLogHandler.debug(this.getClass().getName(),"createContract", "forceMeterReading= " + forceMeterReading);
	    			BaseLogHandler.debug(this.getClass().getName(),"createContract", "Add new meterReading: " + meterReading);
	    			// forceMeterReading is passed on to addMeterReading unchanged.
	    			addMeterReading(meterReading, forceMeterReading);
	    		}	
	            
	            //Add the annual consumption 
	            if(annualConsumptionVOs!=null){
	            	setAnnualConsumption(annualConsumptionVOs);
	            }                      
	        	
				BaseLogHandler.debug(this.getClass().getName(),"createContract", "DONE creating new contract!");
			} catch (Exception e) {					
				BaseLogHandler.debug(this.getClass().getName(),"createContract", "Updating data in CAB failed, changes rolled back",e);
				
				//only clear moveout if created in this try
				caseHandlerService.removeCase(moveout.getMoveinCase());
				if(closeContractInCAB)
					caseHandlerService.removeCase(moveout);
				       				
				String errorMessage = "Error sending move in to CAB, chnages rolled back";
				if(e instanceof CABResponseException)
					errorMessage += " Message from CAB: "+((CABResponseException)e).getCabErrorMessage();
				else
					errorMessage += e.getClass().getName() + " Message: "+e.getMessage();
				BaseLogHandler.error(this.getClass().getName(),"createContract","Error sending move in to CAB, rolled back: " + errorMessage);
				// The ClientException is caught by the outer handler, which marks the transaction
				// for rollback and rethrows it.
				throw new ClientException("Error sending move in to CAB, rolled back", "", "", "", e);

			}//end catch
    		
    	}catch(ApplicationException ae){
			// Every failure marks the container transaction for rollback before rethrowing, so no
			// case or timestamp change is committed.
			sessionCtx.setRollbackOnly();
			throw ae;    		
    	}catch (EJBException ejbe) {
    		sessionCtx.setRollbackOnly();
    		// EJB exceptions are turned into ApplicationException so callers see one exception
    		// type.
    		ApplicationException appe = ExceptionParser.parse(ejbe);
    		throw appe;
    	}catch (Exception e) {
			sessionCtx.setRollbackOnly();
			BaseLogHandler.error(this.getClass().getName(),"createContract","Ohanterat fel: " + e.getMessage());
			BaseLogHandler.error(this.getClass(),e);
		    throw new ClientException("Ohanterat fel: " + e.getMessage(),"", "", "", e);
    	}
    	
    	return(caseVO);
      	    	
    	
    }

}

/*
 * Runs the follow-up steps for a newly created case in a subclass of WMSCaseServiceHandlerImpl,
 * and gives several hook methods empty bodies. For active installation change cases,
 * _doAfterCreateCase requires an installation id and attaches installation info. For some case
 * kinds it then loads customer info, links a sub-case to its main case, assigns a handling group
 * and may send mail or SMS. An ApplicationException passes through unchanged; any other failure is
 * wrapped in a ClientException.
 */
package com.lannezo.wms.adoptations.skagerak.casehandling;

import com.lannezo.casehandling.dao.CaseDatabaseHandler;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.handler.WMSCaseServiceHandlerImpl;
import com.lannezo.wms.casehandling.operation.function.cases.newcase.SendMailNewCaseFunction;

import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class WMSCaseServiceHandlerSkagerakImpl extends WMSCaseServiceHandlerImpl {

	public WMSCaseServiceHandlerSkagerakImpl(CaseDatabaseHandler dbHandler,
			String userSignature, String userSite, SessionContext sessCtx) {
		super(dbHandler, userSignature, userSite, sessCtx);
	}

	protected void _updateAfterCreateContractCase(BaseCaseData caseData) throws ApplicationException {

	}


	protected void _doBeforeCreateCaseInner(String parentCaseTypeGroupId,
			String caseTypeGroupId, BaseCaseData caseData) throws ApplicationException {

	}


	protected void setInstActorInfo(ContractCase contractCase, InstallationServiceLocal iService, InstActorBeanData instActor) throws ApplicationException {
		
	}

	protected void setCaseOneTimeProductComposite(ContractCase contractCase) throws ApplicationException {
		
	}

	protected void getLatestMeterReading(BaseCaseData caseData, FocusGetCaseFilter fCaseFilter) throws ApplicationException {
		
	}

	protected void setLatestInstallationMeterReading(BaseCaseData caseData, FocusGetCaseFilter fCaseFilter) throws ApplicationException {
		
	}

	
	/**
	 * Passes the filter, which holds only a customer id, to the customer service;
	 * _doAfterCreateCase catches and logs any failure here, so the case keeps no customer info.
	 */
	protected CustomerBeanData findCustomerForCase(CustomerBeanData filter) throws ApplicationException  {
		return getCustomerService().getCustomer(filter);
	}

	@Override
	public BaseCaseData convertCase(SimpleCaseData caseData, String caseTypeId) throws ApplicationException {
		return null;
	}
	
	/**
	 * The steps run in a fixed order: installation info first, then customer lookup, the contract
	 * hook, the main-case relation, the handling group and finally notification.
	 */
	protected void _doAfterCreateCase(BaseCaseData inCaseData) throws ApplicationException { 
		
		try {
			BaseCaseData caseData = inCaseData;
			if (caseData.isActiveInstallationChangeCase()) {
				// A null or empty installation id stops creation with a ParameterException before
				// any lookup is tried.
				if (caseData.getInstallationId() == null || caseData.getInstallationId().equals("")) {
	                throw new ParameterException("AnläggningsID är obligatoriskt");
	            }
				// If a case reports itself as an active installation change case but is not an
				// InstallationChangeCase, this cast fails and the outer catch turns the error into
				// a ClientException.
				InstallationChangeCase icCase = (InstallationChangeCase) caseData;
				if (icCase.getInstallationInfo() == null) {
					// With no installation info attached, the installation is fetched by the
					// case's installation id and network.
					populateInstallationInfo(icCase, getInstallationService().getInstallation(icCase.getInstallationId(), icCase.getNetwork()));
	        		
				} else {
					// Info that is already attached is applied again through
					// populateInstallationInfo, unless the case object is itself a
					// CompositeInstallationVO.
					if (!(icCase instanceof CompositeInstallationVO)) {
						populateInstallationInfo(icCase, icCase.getInstallationInfo());
					}
				}
			}
			
			// The customer is looked up only when the customer id is non-empty and no customer
			// info is attached, and only for connection, active installation change or contract
			// cases.
			if (caseData.getCustomerId() != null && !caseData.getCustomerId().equals("") &&
				caseData.getCustomerInfo() == null &&
				(caseData instanceof ConnectionCase || caseData.isActiveInstallationChangeCase() || caseData instanceof ContractCase)) {
			    CustomerBeanData filter = new CustomerBeanData();
				filter.setCCustomerId(caseData.getCustomerId());
				try {
				    caseData.setCustomerInfo(findCustomerForCase(filter));
				} catch (Exception e) {
					// The failure is logged under the method name "_getCaseData" and is not
					// rethrown, so case creation goes on.
					BaseLogHandler.log(this.getClass().getName(),"_getCaseData","Could not load customer",e);
				}
			}

			if (caseData instanceof ContractCase) {
				_updateAfterCreateContractCase(caseData);
			}
			
			// A case whose id differs from its main case id is a sub-case. It gets a relation of
			// type "1" with the main case as side 1 and itself as side 2, and no creating
			// timestamp. A null case id fails here and is wrapped in a ClientException.
			if(!caseData.getCaseId().equals(caseData.getMainCaseId()))
			{
				//Not mainCase			
				CaseTimestampRelationData ctrData = new CaseTimestampRelationData();
				ctrData.setCaseId1(caseData.getMainCaseId());
				ctrData.setCaseId2(caseData.getCaseId());
				ctrData.setCreatedOnCaseTimestamp(null);
				ctrData.setCaseRelationTypeId("1");
				ctrData.setCaseTypeId1(caseData.getMainCaseTypeId());
				ctrData.setCaseTypeId2(caseData.getCaseTypeId());
				_createCaseTimestampRelation(ctrData,caseData,null);
			}
	    
			// A handling group is assigned only when a district is set and no group is set, so an
			// existing group is never replaced.
			if(caseData.getDistrictId()!=null && !caseData.getDistrictId().equals("") &&
					(caseData.getHandlingGroupId()==null || caseData.getHandlingGroupId().equals("") )){
				assignHandlingGroup(caseData);
				
			}
			
			
			if(caseData.doSendSMSorMailAtCreation()){
				// The mail function is fetched from the case service by its class and is given the
				// incoming case, which is the same object as caseData, and no initiating
				// timestamp.
				SendMailNewCaseFunction sndMailFunc = (SendMailNewCaseFunction) getCaseService().getCaseFunction(SendMailNewCaseFunction.class); 				
				sndMailFunc.process(inCaseData, null);
			}
				
		} catch (ApplicationException e){
			throw e;
		} catch (Exception e) {
			// Any exception other than an ApplicationException becomes a ClientException with a
			// fixed message; the original exception is kept as the cause.
			throw new ClientException("Ett tekniskt fel uppstod vid skapande av ärende", "", "", "", e);
		}
	}
}

/*
 * Activates an installation change on a case that is a ConnectionCase or of type 223 and whose
 * CHANGED installation info is not a trafo installation. When a new fuse is given and the ORIGINAL
 * installation is a trafo, a fuse of 250 or more requires the handler to belong to the configured
 * handling group. It then sets the case status and may open a net contract case. For any new fuse
 * on a trafo, the handler is mailed, timestamp 587 is signed and a verification case with a
 * verification record is created. Without a new fuse, the activate and finish timestamps are
 * signed instead. Every exception is caught and stored in errorMsg rather than thrown, so callers
 * call setCaseData first and read getErrorMsg afterwards.
 */
package com.lannezo.wms.installationchanges.command;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupUserData;
import com.lannezo.wms.administration.handlinggroup.ejb.service.HandlingGroupServiceLocal;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.properties.WMSConfig;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.verification.VerificationBeanData;
import se.melritix.kss.ejb.service.cases.incomecase.verification.CompositeVerificationVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Activates installation changes when changing the fuse size of a trafo installation.
 */
public class ActivateTrafoInstallationChangesCommand extends WMSEJBCommandBase {
	
	/**
	 * The case being activated; set by setCaseData and replaced by a fully reloaded copy in the
	 * timestamp branch.
	 */
	private BaseCaseData caseData;
	private CaseServiceHandler caseServiceHandler;
	private String errorMsg;
	
	/**
	 * Defaults for ids sent to the new cases and the group check; each can be overridden by its
	 * setter before execution.
	 */
	String verContactIdContractor = "233381";
	String performerUnitIdVerification = "8";
	String performerUnitId = "13";
	String handlingGroup = "15381"; 
	String performerUserId = "";
	

	/**
	 * Steps run in order inside one try. A LogicException from the group check or the case type
	 * check therefore skips all later steps and only fills errorMsg.
	 */
	protected void myExecute() throws ApplicationException {
		try {
			// Example: a changed fuse of "250" reaches the group check, while "200" skips the
			// status change and net contract case but still leads to the mail and the verification
			// case. A non-numeric fuse throws from parseInt and ends up in errorMsg.
			int fuseSizeLevel = 250;
			
			if( (caseData instanceof ConnectionCase) || caseData.isCaseType(223)){

				InstallationChangeCase connectionCase = (InstallationChangeCase)caseData;
				CaseInstallationInfoData connectionCaseDataChanged = connectionCase.getCaseInstallationInfo("CHANGED");
				CaseInstallationInfoData connectionCaseDataOriginal = connectionCase.getCaseInstallationInfo("ORIGINAL");
				
				// Everything below runs only when the CHANGED installation info is not a trafo
				// installation; otherwise the method does nothing.
				if( !CaseUtil.isTrafoInstallation(connectionCase,"CHANGED")){
					
					// Step 0: Is there a new fuse size and is trafo
					if( ! StringUtil.isBlank(connectionCaseDataChanged.getFuse()) ){

						if( CaseUtil.isTrafoInstallation(connectionCase,"ORIGINAL")){
							
							// Step 1: Is the new fuse size equal to OR greater than some level?
							if( Integer.parseInt(connectionCaseDataChanged.getFuse()) >=  fuseSizeLevel){
								
								// Step 2: Validate if the user executing the activation is allowed
								AcsUserBeanData handlerUser = getAcsUser(caseData.getHandlerUserId()); 
								// getAcsUser never returns null, so an unknown handler yields an
								// empty user whose id is passed to the group check.
								if( isUserInGroup(handlerUser.getUserId(),handlingGroup)){
									// Step 3: Activate changes
									connectionCase.setStatusId("2");
									
									// Step5: Send timestamp 'Nät avtal'. 237
									TimestampData netContractTS = connectionCase.getTimestampList().getLatestTimestampOfType("237");
									// A net contract case is created only when a type-237
									// timestamp exists and is not cleared.
									if(netContractTS != null && !netContractTS.isCleared()){
										// Step 6: Create a new net contract case
										BaseCaseData newNetContractCase =  CaseDataFactory.getInstance().getCaseData(130);
										newNetContractCase.setInstallationId( connectionCase.getInstallationId());
										newNetContractCase.setNetwork( connectionCase.getNetwork());
										newNetContractCase.setExternalUser( connectionCase.getExternalUser());
										newNetContractCase.setCreatedByCaseId(connectionCase.getCaseId());							
										newNetContractCase.setCaseDateTime(connectionCase.getCaseDateTime());
										newNetContractCase.setSendSMSorMailAtCreation(true);
										
										// Save
										getCaseService().updateOrCreateCase(newNetContractCase);
										
										netContractTS.setComment(Lang.getText("WMS automatically set"));
										getCaseService().setTimestamp(connectionCase, netContractTS);
										
									}
									
									
								}else{
									// Thrown before the mail and the verification case are
									// created; the catch below turns it into errorMsg.
									throw new LogicException(Lang.getText("Anvandare tillhöra inte nätavltalsgruppen."));	
								}
							}

							// Step 6: Send mail to the handler of the case
							SendMailBean mail = new SendMailBean();
							// The body is built from the installation id, a tariff name and the
							// case date, each followed by a space.
							StringBuffer text = new StringBuffer();
							getMailAddressPerformer(performerUnitId, caseData);
							String emailAddressHandlerUser = getAcsUser(caseData.getHandlerUserId()).getEmail();
							
							text.append(Lang.getText("Änlagnning:"));
							text.append(connectionCase.getInstallationId());
							text.append(" ");
							
							// Tariff ids are looked up in the cached TARIFF_LIST map. If an id has
							// no entry, tariff is null and the resulting exception ends the run at
							// the catch below.
							Map tariffList = ListBoxCacheManager.getInstance().getCachedObjectAsHash("TARIFF_LIST");
							// The changed tariff wins when it is non-blank; otherwise the original
							// tariff is named.
							if( !StringUtil.isBlank(connectionCaseDataChanged.getTariff()) ){
								text.append(Lang.getText("Ny tarif:"));
								ListBoxBeanData tariff = (ListBoxBeanData)tariffList.get(connectionCaseDataChanged.getTariff());
								text.append(tariff.getName());
							}else{
								text.append(Lang.getText(" tarif:"));
								ListBoxBeanData tariff = (ListBoxBeanData)tariffList.get(connectionCaseDataOriginal.getTariff());
								text.append(tariff.getName());
							}
							text.append(" ");
							text.append(Lang.getText("Date:"));
							text.append(connectionCase.getCaseDate());
							
							mail.setToAddress(emailAddressHandlerUser);
							mail.setCcAddress(emailAddressHandlerUser); 
							mail.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
							mail.setText(text.toString());
							mail.setSubject("Installation Changes (UC A415)");
							getSendMailService().send(mail);
				
							// Unlike the type-237 check, this timestamp is signed whenever it
							// exists, without looking at whether it is cleared.
							TimestampData emailSentTS = connectionCase.getTimestampList().getLatestTimestampOfType("587");
							if(emailSentTS != null){
								emailSentTS.setComment(Lang.getText("WMS automatically sent"));
								getCaseService().setTimestamp(connectionCase, emailSentTS);
							}
							
							// Step7: Create a new verification case
							BaseCaseData newVerifyingCase = CaseDataFactory.getInstance().getCaseData(200);
							newVerifyingCase.setInstallationId( connectionCase.getInstallationId());
							newVerifyingCase.setNetwork( connectionCase.getNetwork());
							newVerifyingCase.setPerformerUnitId(performerUnitIdVerification ); 
							newVerifyingCase.setCreatedByCaseId(caseData.getCaseId());
							newVerifyingCase.setCaseDateTime(connectionCase.getCaseDateTime());
							String caseReasonName = CaseUtil.getCaseReasonName(caseData.getCaseReasonId());
							newVerifyingCase.setCaseInfo("Säkringsändring, hänvisning till huvudärende "+connectionCase.getMainCaseId()+"("+ caseReasonName +") för information");

							// The returned case replaces the local one, so the conversion below
							// works on the object the service gave back rather than the unsaved
							// one.
							newVerifyingCase = (BaseCaseData) getCaseService().updateOrCreateCase(newVerifyingCase);

							VerificationBeanData verData = new VerificationBeanData();
							verData.setVerInstallationId( connectionCase.getInstallationId());
							verData.setVerNetwork( connectionCase.getNetwork());
							verData.setVerContactIdContractor(verContactIdContractor);

							CompositeVerificationVO verCompositeData = new CompositeVerificationVO();
							verCompositeData.setVerificationBeanData( verData ); 

							CaseBeanData caseBData = DataObjectConverter.getCaseBeanData(newVerifyingCase);
							verCompositeData.setCaseBeanData(caseBData);
							// A failure here is only logged at debug level. The verification case
							// saved above stays in place, and errorMsg is not set.
							try{
								verCompositeData = getVerificationService().saveVerification(verCompositeData);
							}catch(Exception e){
								BaseLogHandler.debug(getClass().getName(), Lang.getText( "Couldn't create verification errand" ), e);	
							}
						} 
					}
					else{
						// No new fuse size: set the activate and finish timestamps if not already signed
						BaseLogHandler.info(getClass().getName(), "process", Lang.getText("Installer has already performed changes in customer installation."));

						// A timestamp is signed only when it exists and has no signature; the case
						// is reloaded with getCaseDataAll before each signing.
						BaseTimestampData activateTs = (BaseTimestampData) caseData.getLatestTimestamp("336");
						if( activateTs != null && StringUtil.isBlank(activateTs.getTimestampSignature())){
							caseData = getCaseService().getCaseDataAll( caseData.getCaseId());
							getCaseService().setTimestamp(caseData, activateTs);
						}
						// If the activate timestamp was signed, this lookup reads from the
						// reloaded case stored in the field, not the original one.
						BaseTimestampData finishTS = (BaseTimestampData) caseData.getLatestTimestamp("25");
						if( finishTS != null && StringUtil.isBlank(finishTS.getTimestampSignature())){
							caseData = getCaseService().getCaseDataAll( caseData.getCaseId());
							getCaseService().setTimestamp(caseData, finishTS);							
						}
					}
				}   
			}else{
				// Raised for any case that is neither a ConnectionCase nor of type 223; it is
				// caught below like every other failure.
				throw new LogicException(Lang.getText("Function is wrong configured in WMS. " + getClass().getName() + " should be connected to case type:" + 222));
			}

		} catch (Exception e) {
			// The message joins the translated texts, the case id and the exception's toString
			// with no separators added.
			errorMsg = Lang.getText("Error occurred when activating changes") + Lang.getText("Errand no") + caseData.getCaseId() + Lang.getText("Reason") + e;
		}
	}
	
	private String getMailAddressPerformer(String performerUnitId, BaseCaseData caseData ) throws ApplicationException{
		return getAcsUser(performerUserId).getEmail(); 
	}

	private boolean isUserInGroup(String userId, String handlingGroupId) throws ApplicationException{
		HandlingGroupServiceLocal handlingGroupService = getHandlingGroupServiceBean();
		HandlingGroupUserData data = new HandlingGroupUserData();
		data.setUserId(userId);
		data.setHandlingGroupId(handlingGroupId);
		List result = handlingGroupService.findHandlingGroupUsersByData(data);
		if( (result != null) && !result.isEmpty()){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Searches users by setting the given id as user name and returns the first match. An empty
	 * result or an ApplicationException gives a new empty AcsUserBeanData, so callers never get
	 * null.
	 */
	private AcsUserBeanData getAcsUser(String handlerUserId){
		AcsUserBeanData user = new AcsUserBeanData();
		user.setUserName(handlerUserId);		
		Collection col;
		try {
			col = getAcsUserServices().searchAcsUser(user);
			if( ! col.isEmpty()){
				return (AcsUserBeanData) col.iterator().next();
			}
		} catch (ApplicationException e) {
			BaseLogHandler.error(getClass().getName(), "process", Lang.getText("Couldn't retrieve user for userid " +handlerUserId));
		}
		return new AcsUserBeanData(); 
	}

	/**
	 * Null unless an exception was caught during myExecute.
	 */
	public String getErrorMsg(){
		return errorMsg; 
	}
	
	/**
	 * @param caseData The caseData to set.
	 */
	public void setCaseData(BaseCaseData caseData) {
		this.caseData = caseData;
	}

	public void setVerContactIdContractor(String verContactIdContractor){
		this.verContactIdContractor = verContactIdContractor; 
	}
	
	public void setPerformerUnitIdVerification(String performerUnitIdVer){
		this.performerUnitIdVerification = performerUnitIdVer; 
	}
	
	public void setPerformerUnitId(String performerUnitId){
		this.performerUnitId = performerUnitId; 
	}
	 
	public void setHandlingGroup(String handlingGroup){
		this.handlingGroup = handlingGroup; 
	}
	public void setPerformerUserId(String performerUserId){
		this.performerUserId = performerUserId; 
	}

}

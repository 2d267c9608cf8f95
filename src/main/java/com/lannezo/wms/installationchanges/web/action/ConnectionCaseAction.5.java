package com.lannezo.wms.installationchanges.web.action;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.dsm.delegate.InstallationChangesServiceDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.installationchanges.command.CheckTimestampSetOnWOsCommand;
import com.lannezo.wms.installationchanges.command.UpdateDateOnSubsAndWOsCommand;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;

public class ConnectionCaseAction extends AbstractConnectionCaseAction {
   
   	/**
   	 * Saves the new entity in the backend system.
   	 */
   	public ActionForward saveConCase(ActionMapping mapping,
									 ActionForm form,
									 HttpServletRequest request,
									 HttpServletResponse response)
										throws IOException, ServletException {
										
		CompositeConCaseVO  	connectionCase 	 		= new CompositeConCaseVO();
		MainConnectionCase 		mainConnectionCase 		= null;
		DismantleMainCase 		dismantleMainCase 		= null;
		InstallerBeanData  		installer 				= new InstallerBeanData();	
		String					workorderInformation	= "";
		
		try {
			final String caseTypeId = request.getParameter("caseTypeId") != null ? request.getParameter("caseTypeId") : "";
			final String caseReasonId = request.getParameter("caseReasonId") != null ? request.getParameter("caseReasonId") : "";

			if (StringUtil.isBlank(caseTypeId)) {
				throw new ParameterException("Ärendetyp är obligatoriskt");
			}
			
			// District heating cases are passed in full to their own action, and none of the steps
			// below run for them.
			if (isDistrictHeatingCase(caseTypeId)) {
				return new com.norlelor.wms.core.web.struts.distheat.concase.ConnectionCaseAction().saveConCase(mapping, form, request, response);
			}
			
			final CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
			final CaseHandlingService caseHandlingService = getCaseHandlingService();
			
			if (CaseUtil.caseTypeEquals(161, caseTypeId)) {
				if (StringUtil.isBlank(caseReasonId)) {
					throw new ParameterException("Ärendeorsak är obligatoriskt");
				}

				// The handler builds the case from the request; a null case is passed in, so the
				// handler supplies the instance.
				dismantleMainCase = (DismantleMainCase)handler.populateCaseData(dismantleMainCase, request, response, form);
				
				// Both dismantle dates are parsed and formatted again so that the saved strings
				// have one format. Blank values are left as they are.
				if(dismantleMainCase.getPreferredDismantleDate() != null && !dismantleMainCase.getPreferredDismantleDate().trim().equals("")) { 
					Date dismantleDate = XDINUtil.formatStringToDate(dismantleMainCase.getPreferredDismantleDate());
					dismantleMainCase.setPreferredDismantleDate(XDINUtil.formatDate(dismantleDate));
				}
				
				if(dismantleMainCase.getDismantleDate() != null && !dismantleMainCase.getDismantleDate().trim().equals("")) {
					Date dismantleDate = XDINUtil.formatStringToDate(dismantleMainCase.getDismantleDate());
					dismantleMainCase.setDismantleDate(XDINUtil.formatDate(dismantleDate));
				}
				
				mainConnectionCase = dismantleMainCase;
				
				// check if workorder information is updated
				workorderInformation     	= (String)request.getParameter("workorderInformation");
				boolean isWoInfoUpdated 	= false; 
				
				// The workorder text counts as updated when a non-blank value differs from the
				// case, or when the case had text and the request clears it. A blank request
				// against a blank case is no change.
				if ((!StringUtil.isBlank(workorderInformation) && !workorderInformation.equals(mainConnectionCase.getWorkorderInformation())) || 
					(!StringUtil.isBlank(mainConnectionCase.getWorkorderInformation()) && StringUtil.isBlank(workorderInformation))) {
						isWoInfoUpdated = true;
						mainConnectionCase.setWorkorderInformation(workorderInformation);					
				}

				// The dismantle case is saved before the workorders are updated, so they are
				// updated from the stored case.
				mainConnectionCase = (MainConnectionCase)caseHandlingService.updateOrCreateCase(mainConnectionCase);
				
				if (isWoInfoUpdated) {
					// update workorder information to all related workorders.
					updateWorkorderInformation(mainConnectionCase,workorderInformation);
				}				
			} else {
				String performerUnit = "";
				if (String.valueOf(222).equals(caseTypeId)) {
					if (StringUtil.isBlank(caseReasonId)) {
						throw new ParameterException("Ärendeorsak är obligatoriskt");
					}
					
					if (request.getParameter("caseDate") != null) {
						String newDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDate", request);
						String origDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDateOrig", request);
						
						// The date must be in yyyy-MM-dd form before any command runs.
						if (!XDINUtil.validateDate(newDate, "yyyy-MM-dd")) {
							throw new ParameterException("Datumet är felaktigt ifyllt.");
						}
					
						String caseId = request.getParameter("caseId") != null ? request.getParameter("caseId") : "";
						
						// Dates are pushed to sub cases of type 223 and workorders of type 177
						// only when a new date differs from the original. The update is refused if
						// timestamp "2" is already set on any of those workorders.
						if (!StringUtil.isBlank(newDate) && !newDate.equals(origDate)) {
							CheckTimestampSetOnWOsCommand checkTimestampSetCommand = (CheckTimestampSetOnWOsCommand) CheckTimestampSetOnWOsCommand.getInstance(CheckTimestampSetOnWOsCommand.class);
							checkTimestampSetCommand.setCaseId(caseId);
							checkTimestampSetCommand.setTimestampId("2");
							checkTimestampSetCommand.setSubCaseType(String.valueOf(223));
							checkTimestampSetCommand.setWoCaseType(String.valueOf(177));
							checkTimestampSetCommand = (CheckTimestampSetOnWOsCommand) WMSCommandManager.getInstance().executeCommand(checkTimestampSetCommand);
							
							if (checkTimestampSetCommand.isTimestampSet()) {
								throw new ParameterException("Man kan inte updatera datum pga det finns arbetsordrar som har blivit mottaget");
							}
							
							UpdateDateOnSubsAndWOsCommand updateDateCommand = (UpdateDateOnSubsAndWOsCommand) UpdateDateOnSubsAndWOsCommand.getInstance(UpdateDateOnSubsAndWOsCommand.class);
							updateDateCommand.setCaseId(caseId);
							updateDateCommand.setDate(newDate);
							updateDateCommand.setSubCaseType(String.valueOf(223));
							updateDateCommand.setWoCaseType(String.valueOf(177));
							WMSCommandManager.getInstance().executeCommand(updateDateCommand);
						}
					}	
					
			        if (!StringUtil.isBlank(request.getParameter("performerMeter"))) {
			        	performerUnit = (String)request.getParameter("performerMeter");
					}
					
					mainConnectionCase = (MainConnectionCase)handler.populateCaseData(mainConnectionCase, request, response, form);
					workorderInformation     	= (String)request.getParameter("workorderInformation");
					if ((!StringUtil.isBlank(workorderInformation) && !workorderInformation.equals(mainConnectionCase.getWorkorderInformation())) ||
						(!StringUtil.isBlank(mainConnectionCase.getWorkorderInformation()) && StringUtil.isBlank(workorderInformation))) {
						updateWorkorderInformation(mainConnectionCase,workorderInformation);					
					}
				}

				// Case types other than 161 and 222 reach this point with no case yet, so the
				// handler builds it here.
				if (mainConnectionCase == null) {
					mainConnectionCase = (MainConnectionCase)handler.populateCaseData(mainConnectionCase, request, response, form);
				}
				
				this.handlePreferedConnectionDate(mainConnectionCase);
				
				// set performer unit if it differs from the one on the case
				if (!StringUtil.isBlank(performerUnit) && !performerUnit.equals(mainConnectionCase.getPerformerUnitId())) {
					mainConnectionCase.setPerformerUnitId(performerUnit);
				}
			}
			
			if (CaseUtil.caseTypeEquals(470, caseTypeId)) {

				// This is the early check for case type 470, done before any sub case is written.
				// If it fails on an existing case, the page is reloaded with its attributes so the
				// form can be shown again with the error.
				String errorCaseDateMissing = this.handleRegretMeterChangeMain(mainConnectionCase, request);
				
				if (!StringUtil.isBlank(errorCaseDateMissing)) {				
					if (mainConnectionCase != null && StringUtil.isNotBlank(mainConnectionCase.getCaseId())) {
						mainConnectionCase = this.reloadCasePage(mainConnectionCase, request);
						request = this.handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
					}
					throw new ParameterException(errorCaseDateMissing);
				}
				
				FocusGetCaseFilter filter = new FocusGetCaseFilter();
				filter.setGetNone();
				filter.setGetInstallationInfo(true);
				filter.setGetCustomerInfo(true);
				filter.setGetRelations(true);
				filter.setGetInstallationChanges(true);
				filter.setGetInstallationInfo(true);		
				filter.setGetTimestampList(true);
				
				InstallationChangesServiceDelegate installationChangeService = (InstallationChangesServiceDelegate)getDelegate(InstallationChangesServiceDelegate.class, request, response);
				List<InstallationChangeCase> subCasesForNewReading = new ArrayList<InstallationChangeCase>();
				List<InstallationChangeCase> subCases = (List<InstallationChangeCase>)this.getCaseHandlingService().getSubCasesWithoutWorkOrder(mainConnectionCase.getCaseId(), filter);

				for (InstallationChangeCase subCase : subCases) {

					String newMeterNo = request.getParameter("newMeterNo" + subCase.getCaseId());
					CaseMeterInfoData caseMeter = subCase.getCaseMeter("NEW");
					String actualMeterNo = caseMeter != null ? caseMeter.getMeterno() : null; 
					// StringUtil.compare decides whether the posted meter number differs from the
					// current "NEW" meter, so a missing "NEW" meter compared with a posted number
					// counts as changed.
					boolean isChangedMeter = !StringUtil.compare(newMeterNo, actualMeterNo);
					boolean isChangedReading = false;
					
					// This assumes every sub case of case type 470 has an "ORIGINAL" meter;
					// getCaseMeter would return null otherwise.
					String currentMeterNo = subCase.getCaseMeter("ORIGINAL").getMeterno();

					if(StringUtil.isNotBlank(newMeterNo) && isChangedMeter){
						subCase = installationChangeService.loadNewCaseMeterAndSetCase(subCase, currentMeterNo, newMeterNo, true);
					} else if (isChangedMeter && StringUtil.isNotBlank(newMeterNo)) {
						subCase.getCaseMeter("NEW", newMeterNo, false).setRemoveFromCase(true);
					}
					
					List<CaseCounterInfoData> caseCounters = subCase.getCaseCounterList("ORIGINAL");

					for (CaseCounterInfoData caseCounter : caseCounters) {
						
						String endReadingCounter = request.getParameter("newReading" + subCase.getCaseId() + "cn" + caseCounter.getCounterNo());
						CaseMeterReadingInfoData meterReadingData = subCase.getCaseMeterReadingForCounter(caseCounter.getCaseCounterInfoId());
						String currentMeterReading = meterReadingData != null ? meterReadingData.getMeterReading() : null;

						boolean isChangedReadingTmp = !StringUtil.compare(endReadingCounter, currentMeterReading);
						// isChangedReading latches to true once any counter differs.
						// isChangedReadingTmp decides per counter whether that counter's reading
						// is rewritten.
						if (!isChangedReading) {
							isChangedReading = isChangedReadingTmp;
						}
						
						if (isChangedReadingTmp) {
							// A reading that has no stored row yet gets a new row added to the sub
							// case's reading list. Its counter id starts empty and is filled in a
							// few lines below.
							if (meterReadingData == null) {
								meterReadingData = new CaseMeterReadingInfoData();
								meterReadingData.setCaseId(subCase.getCaseId());
								meterReadingData.setCaseCounterInfoId("");
								subCase.getCaseMeterReadingList().add(meterReadingData);
							}
							
							// A blanked input flags the stored reading for removal instead of
							// keeping an empty value.
							if (StringUtil.isBlank(endReadingCounter)) {
								meterReadingData.setRemoveFromCase(true);
							}
							
							meterReadingData.setMeterReading(endReadingCounter);											
							meterReadingData.setCounterno(caseCounter.getCounterNo());			 
							meterReadingData.setMeterno(caseCounter.getMeterNo());
							meterReadingData.setMeasurandId(caseCounter.getMeasurandId());
							meterReadingData.setStartDateTime(subCase.getCaseDateTime());
							meterReadingData.setCaseCounterInfoId(caseCounter.getCaseCounterInfoId());
						}
					}
					
					boolean isChangedForceMeterReading = this.updateForceMeterReadingTimestamp(request, subCase);
					
					// A sub case is saved and queued only when its meter, a reading or the
					// force-reading flag changed, which keeps untouched sub cases from being
					// written.
					if (isChangedMeter || isChangedReading || isChangedForceMeterReading) {
						caseHandlingService.updateOrCreateCase(subCase);
						subCasesForNewReading.add(subCase);
						
						if (isChangedReading) {
							// A changed reading also queues the sibling sub case holding the same
							// meter as its "NEW" meter, so that it receives the copied meter data
							// in the second pass. The contains check keeps a sub case from being
							// queued twice.
							InstallationChangeCase siblingSubCase = this.getRegretMeterChangeService().getSiblingCaseForMeterFromList(subCases, subCase.getCaseId(), "NEW", currentMeterNo);
							if (siblingSubCase != null && !subCasesForNewReading.contains(siblingSubCase)) {
								subCasesForNewReading.add(siblingSubCase);
							}
						}
					}
				}
				
				// This second pass runs only after every changed sub case has been saved above, so
				// each copy reads stored data. Sub cases without a "NEW" meter are skipped.
				for (InstallationChangeCase actualSubCase : subCasesForNewReading) {
					
					CaseMeterInfoData newMeter = actualSubCase.getCaseMeter("NEW");
					
					if (newMeter != null) {
						actualSubCase.getCaseMeter("NEW").getMeterno();				
						
						this.getRegretMeterChangeService().copyMeterDataFromSourceCaseToTargetCaseInitiatedOnTargetCase(actualSubCase);
						
						caseHandlingService.updateOrCreateCase(actualSubCase);
					}
				}
			}
			
			String autohoriryId = request.getParameter("inAutohorityId");

			// An installer is attached only when the search returns exactly one match; zero or
			// several matches leave the case unchanged without an error.
			if (autohoriryId != null && autohoriryId.length() > 0) {
		
				ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate)getDelegate(ConnectionCaseServicesDelegate.class, request, response);
 				CompositeInstallerVO  compInstallerVO = new CompositeInstallerVO();
				
				// search after installer with correct autohority

				installer.setInAutohorityId(autohoriryId);
				compInstallerVO.setInstallerBeanData(installer);
				
				Vector installer_vec = new Vector();   
				
				if (installer.getInAutohorityId()==null || installer.getInAutohorityId().equals("")) {
					throw new ParameterException("Du måste ange ett behörighetsnr. för att kunna söka.");
				}
				
				installer_vec = (Vector)concase_delegate.searchInstaller(compInstallerVO);
				
				if (installer_vec!=null && installer_vec.size()==1) {
					compInstallerVO = (CompositeInstallerVO) installer_vec.elementAt(0);
					// A single match whose contact role is not "Y" is rejected, so an inactive
					// installer is never set on the case.
					if (!compInstallerVO.getContactRoleBeanData().getCroleActive().equals("Y")) {
						throw new LogicException("Installatören är inte aktiv. Använd 'Sök' för att hitta aktiva installatörer.");
					}						
					mainConnectionCase.setInstallerNr(compInstallerVO.getInstallerBeanData().getInContactId());
					mainConnectionCase.setContactFirm(compInstallerVO.getContactFirmBeanData());
					mainConnectionCase.setInstaller(compInstallerVO.getInstallerBeanData());				
					mainConnectionCase.setContactInstaller(compInstallerVO.getContactInstallerBeanData());
				}
		
			}
			
			handleServiceChangeMain(mainConnectionCase, request);			
			// This validation runs again for every case type, after the installer and the service
			// change are applied. On failure the case is reloaded and nothing below is saved.
			String errorMsg = this.handleRegretMeterChangeMain(mainConnectionCase, request);			
			this.handleRegretMeterChangeSub(mainConnectionCase);
			
			if (!StringUtil.isBlank(errorMsg)) {				
				mainConnectionCase = this.reloadCasePage(mainConnectionCase, request);
				request = this.handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
				throw new ParameterException(errorMsg);
			}			

			mainConnectionCase = (MainConnectionCase) caseHandlingService.updateOrCreateCase(mainConnectionCase);
			
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetInstallationInfo(true);
			filter.setGetCustomerInfo(true);
			filter.setGetRelations(true);
			
			
			// Case reasons "77" and "78" load workorders and timestamps and take the case date
			// from the preferred dismantle date. The cast assumes such a case is a
			// DismantleMainCase.
			if ("77".equals(mainConnectionCase.getCaseReasonId()) ||
				"78".equals(mainConnectionCase.getCaseReasonId())) {
				
				filter.setGetWorkorders(true);
				filter.setGetTimestampList(true);
				mainConnectionCase.setCaseDateTime(DateUtil.parseSimpleDate(((DismantleMainCase)mainConnectionCase).getPreferredDismantleDate()));

			} else if (mainConnectionCase.isCaseType(222) ||
					   mainConnectionCase.isCaseType(179)) {
				
				// Case types 222 and 179 replace the filter, reload their sub cases and put the
				// installation change data and annual consumption on the request.
				filter = getFilterForInstallationChanges();
				mainConnectionCase.setSubCases(caseHandlingService.getSubCasesWithoutWorkOrder(mainConnectionCase.getMainCaseId(), filter));
				this.updateInstallationChangesSubCases(request, response, mainConnectionCase);
				this.addAnnualConsumptionToRequest(request, response, mainConnectionCase);
			}							 					
							
			// An existing case, one posted with a caseId, returns through the shared page
			// population. Only a new case goes on to load sub cases, save again and forward
			// directly.
			if (!StringUtil.isBlank(request.getParameter("caseId"))) {
				return populateAndSetMainCase(mapping, request, response);
			}
			
			mainConnectionCase.setSubCases(caseHandlingService.getSubCasesWithoutWorkOrder(mainConnectionCase.getMainCaseId(), filter));			
			mainConnectionCase =  (MainConnectionCase)caseHandlingService.updateOrCreateCase(mainConnectionCase);
			
			request.setAttribute("mainConnectionCase", mainConnectionCase);
			request = this.handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
		
			return mapping.findForward("conCaseCase");
		
		} catch (ConstraintException appe) {
			
			request.setAttribute("concaseComposite", connectionCase);
			request.setAttribute("exception", appe);
			
			if (mainConnectionCase != null) {
				// On a constraint error the posted meter board values for each sub case are kept
				// as request attributes so the form can show them again.
				for (ConnectionCase conCase : (List<ConnectionCase>)mainConnectionCase.getSubCases()) {
					request.setAttribute("setTemporaryMeterBoard"+conCase.getCaseId(),request.getParameter("setMeterBoard"+conCase.getCaseId()));
				}
			} else {
				try {
					// With no case built yet, the page is reloaded from the request. A failure
					// there goes to the global error page.
					mainConnectionCase = this.reloadCasePage(mainConnectionCase, request);
				} catch (Exception e) {
					request.setAttribute("javax.servlet.jsp.jspException", e);
				    return mapping.findForward("globalErrorPage");					
				}
			}
			
			request.setAttribute("mainConnectionCase", mainConnectionCase);
			return mapping.findForward("conCaseCase");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
		    return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
		    return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			// Any other exception is wrapped in a ClientException so the error page always gets an
			// ApplicationException.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.",
													    "Oväntat fel",
													    this.getClass().getName() + "conCaseCallback()",
													    "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		    return mapping.findForward("globalErrorPage");
		}
		

	}
	
	/**
	 * Check parameter 'forceNewReading{caseId}' in request and sets timestamp if not already set. Removes timestamp if
	 * parameter not set and timestamp already set.
	 * 
	 * @param request the http request
	 * @param caseData the case data to update
	 * @return true if data is changed 
	 * @throws ApplicationException thrown if any error occurs.
	 */
	private boolean updateForceMeterReadingTimestamp(HttpServletRequest request, BaseCaseData caseData) throws ApplicationException {
		
		String forceEndReading = request.getParameter("forceNewReading" + caseData.getCaseId());
		TimestampData timestamp = caseData.getLatestTimestamp("243");
		// XOR makes this true only when the request flag and the stored timestamp disagree. For
		// example, a "Y" with no timestamp set, or no "Y" with a timestamp set, counts as a
		// change, while "Y" with the timestamp already set does not.
		boolean isChangedForceMeterReading = "Y".equals(forceEndReading) ^ CaseUtil.isTimestampSet(timestamp);
		
		// A change is still reported when no timestamp of type "243" exists on the case, but
		// nothing is set or cleared then, so the caller will still save the sub case.
		if (isChangedForceMeterReading && timestamp != null) {
			if ("Y".equals(forceEndReading)) {
				this.getCaseHandlingService().setTimestamp(caseData, timestamp);
			} else {
				this.getCaseHandlingService().clearTimestamp(caseData, timestamp);
			}
		}
		return isChangedForceMeterReading;
	}

	/**
	 * Help method to transform string to date. If no date is present in caseDataTime property this 
	 * will be done.
	 * 
	 * @param caseData is an instance of MainConnectionCase
	 */
	private void handlePreferedConnectionDate(MainConnectionCase caseData) {
		// if connection date is populated on connection data screen then also
		// use that when case date is not set.
		if (caseData.getCaseServisInfo() != null && 
			!StringUtil.isBlank(caseData.getCaseServisInfo().getConnectionDate()) &&
			caseData.getCaseDateTime() == null) {
			
			// The connection date carries no time, so the current time of day is added before it
			// becomes the case date. This only happens when the case date is still null.
			Date date = DateUtil.parseSimpleDate(caseData.getCaseServisInfo().getConnectionDate());
			date = DateUtil.addCurrentTimeToDate(date);
			caseData.setCaseDateTime(date);
		}
	}
	
   	
}

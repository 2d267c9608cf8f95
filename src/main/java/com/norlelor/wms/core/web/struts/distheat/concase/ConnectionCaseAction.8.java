package com.norlelor.wms.core.web.struts.distheat.concase;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.delegate.InstallationChangesServiceDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.localthread.RequestThread;
import com.lannezo.wms.booking.performer.util.EmptyUtils;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.performer.rulehandling.workorder.command.WOPerformerRuleMasterCommand;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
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
import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ajax.AjaxFormData;
import se.melritix.kss.util.ajax.AjaxUtil;

public class ConnectionCaseAction extends AbstractConnectionCaseAction
{
	
	/**
	 * Returns true if at least one case of the given type on the installation has a status other
	 * than 3 or 4.
	 */
	private boolean isOnGoingCaseTypeOnInstallation(CaseHandlingServiceDelegate handling_delegate, int caseTypeId, String installationId) throws ApplicationException {
		BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		caseFilter.setCaseTypeId( String.valueOf( caseTypeId ) );
		caseFilter.setInstallationId( installationId );
		// The status exclusion is passed as a comma-separated string, here "3,4".
		caseFilter.setCaseStatusNotIn(String.valueOf("3") + "," + String.valueOf("4"));
		Collection subCases = (ArrayList) handling_delegate.searchCase( caseFilter );
		return !subCases.isEmpty();
	}
	
	
	/**
	 * Writes its result as XML straight to the response for an ajax call. Each list starts with a
	 * "Select..." entry with an empty id, followed by one entry per item, with the entry matching
	 * the posted id marked selected.
	 */
	public ActionForward getDistrictCaseTypePerformerUnitList( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response )
	throws IOException, ServletException {
		try {
			String performerUnitIdMeter = (request.getParameter("performerUnitIdSearch") != null)? request.getParameter("performerUnitIdSearch") : "";
			String performerUnitIdServis = (request.getParameter("performerUnitIdServisSearch") != null)? request.getParameter("performerUnitIdServisSearch") : "";
			String performerUnitIdInstallationChangesSearch = (request.getParameter("performerUnitIdInstallationChangesSearch") != null)? request.getParameter("performerUnitIdInstallationChangesSearch") : "";
			String caseTypeId = (request.getParameter("caseTypeIdSearch") != null)? request.getParameter("caseTypeIdSearch") : "";
			String districtId = (request.getParameter("districtId") != null)? request.getParameter("districtId") : "";
			// districtId takes precedence. districtIdSearch is read only when districtId is
			// missing or empty. The same rule applies to regionId.
			if(districtId == null || districtId.equals("")) {
				districtId = (request.getParameter("districtIdSearch") != null)? request.getParameter("districtIdSearch") : "";
			}
			String regionId = (request.getParameter("regionId") != null)? request.getParameter("regionId") : "";
			if(regionId == null || regionId.equals("")) {
				regionId = (request.getParameter("regionIdSearch") != null)? request.getParameter("regionIdSearch") : "";
			}
			String caseReasonId = (request.getParameter("caseReasonIdSearch") != null)? request.getParameter("caseReasonIdSearch") : "";
			String caseId = (request.getParameter("caseId") != null)? request.getParameter("caseId") : "";
			CaseHandlingServiceDelegate caseHandler = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);

			Iterator it;
			boolean foundSelected;
			boolean selected;
			ArrayList result;

			List servisPerformerUnitList = null; 
			// Performer lists are built only for a saved case. Without caseId the list holds only
			// the placeholder.
			if (!StringUtil.isBlank(caseId)) {
				// The request is set on the current thread before the case is assembled and the
				// rule command is run.
				RequestThread.set(request);

				BaseCaseData data = CaseAssembler.getInstance().findCase(caseId);
				WOPerformerRuleMasterCommand command = (WOPerformerRuleMasterCommand) CommandUtil.getCommand( WOPerformerRuleMasterCommand.class );
				command.setCaseData(data);
				// Each performer list runs the same rule command with a different work order case
				// type: 152 for service, 176 for meter and 177 for installation changes.
				command.setWoCaseTypeId(String.valueOf(152));
				command = (WOPerformerRuleMasterCommand) command.execute();
				servisPerformerUnitList = command.getPerformerList();  	
			} else {
				servisPerformerUnitList = EmptyUtils.EMPTY_LIST;
			} 
			
			// Performer list for service, returned under "performerServis".
			it = servisPerformerUnitList.iterator(); 
			result = new ArrayList();
			result.add(new AjaxFormData("", Lang.getText("Select..."), false));
			foundSelected = false;

			while( it.hasNext() ) {
				ListBoxBeanData lbbd = (ListBoxBeanData)it.next();
				selected = false;
				if (performerUnitIdServis != null && performerUnitIdServis.equals(lbbd.getId())) {
					selected = true;
					foundSelected = true;
				}
				result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
			}

			HashMap map = new HashMap();
			map.put("performerServis", result);

			List meterPerformerUnitList = null;
			if (!StringUtil.isBlank(caseId)) {
				RequestThread.set(request);

				BaseCaseData data = CaseAssembler.getInstance().findCase(caseId);
				WOPerformerRuleMasterCommand command = (WOPerformerRuleMasterCommand) CommandUtil.getCommand( WOPerformerRuleMasterCommand.class );
				command.setCaseData(data);
				command.setWoCaseTypeId(String.valueOf(176));
				command = (WOPerformerRuleMasterCommand) command.execute();
				meterPerformerUnitList = command.getPerformerList();  
			} else {
				meterPerformerUnitList = EmptyUtils.EMPTY_LIST;
			} 


			it = meterPerformerUnitList.iterator();

			result = new ArrayList();
			result.add(new AjaxFormData("", Lang.getText("Select..."), false));

			foundSelected = false;

			while( it.hasNext() ) {
				ListBoxBeanData lbbd = (ListBoxBeanData)it.next();
				selected = false;

				if (performerUnitIdMeter != null && performerUnitIdMeter.equals(lbbd.getId())) {
					selected = true;
					foundSelected = true;
				}
				
				// Hoppa över uppdragsmottagare 20 för ärendetyp 222 med ärendesort 88
				if(String.valueOf(222).equals(caseTypeId) && "88".equals(caseReasonId) && "20".equals(lbbd.getId()))
					continue;

				result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
			}

			map.put("performerMeter", result);
			
			//Uppdragsmottagare - INSTALLATIONSÄNDRINGAR
			CaseServicesDelegate case_delegate = (CaseServicesDelegate)getDelegate(CaseServicesDelegate.class,request,response);
			// caseTypeId is never null here because every parameter defaults to "". The
			// installation changes list is only added for case type 222.
			if(caseTypeId.equals(String.valueOf(222))){
				List instChgsPerformerUnitList = null;
				
				if (!StringUtil.isBlank(caseId)) {
					RequestThread.set(request);

					BaseCaseData data = CaseAssembler.getInstance().findCase(caseId);
					WOPerformerRuleMasterCommand command = (WOPerformerRuleMasterCommand) CommandUtil.getCommand( WOPerformerRuleMasterCommand.class );
					command.setCaseData(data);
					command.setWoCaseTypeId(String.valueOf(177));
					command = (WOPerformerRuleMasterCommand) command.execute();
					instChgsPerformerUnitList = command.getPerformerList();  
				} else {
					instChgsPerformerUnitList = EmptyUtils.EMPTY_LIST;
				} 
				
				it = instChgsPerformerUnitList.iterator();
				
				result = new ArrayList();
				result.add(new AjaxFormData("", Lang.getText("Select..."), false));
				
				foundSelected = false;
				
				while( it.hasNext() ) {
					ListBoxBeanData lbbd = (ListBoxBeanData)it.next();
					selected = false;

					if (performerUnitIdInstallationChangesSearch != null && performerUnitIdInstallationChangesSearch.equals(lbbd.getId())) {
						selected = true;
						foundSelected = true;
					}

					result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
				}

				map.put("performerInstallationChangesList", result);
			}
			
			// Hämta ärendesorterna och sätt dessa i formuläret
			if(caseTypeId == null || "".equals(caseTypeId) || caseTypeId.equals(String.valueOf(165)) || caseTypeId.equals(String.valueOf(164))) {
				result = new ArrayList();
				result.add(new AjaxFormData("",Lang.getText("Select..."),false));
				map.put("caseReasonId",result);
			}
			else {
				List caseReasonList = (Vector)case_delegate.getCaseReasonListActive(caseTypeId);

				it = caseReasonList.iterator();
				result = new ArrayList();
				result.add(new AjaxFormData("",Lang.getText("Select..."),false));
				
				foundSelected = false;
	
				if(caseReasonList != null && caseReasonList.size() > 0) {
					while( it.hasNext() ) {
						ListBoxBeanData lbbd = (ListBoxBeanData)it.next();
						// Selection rules for each case reason: a reason matching the requested
						// caseReasonId is always selected. When no reason is requested, reason 43
						// is preselected for case type 159. Reason 53 is preselected for case type
						// 208, and for case type 167 only when caseId is empty. Every other entry
						// stays unselected.
						selected = false;
	
						// Markera vald ärendesort
						if(caseReasonId != null && caseReasonId.equals(lbbd.getId())){
							selected = true;
							foundSelected = true;
						}
						else if(
								(caseReasonId != null && !caseReasonId.equals("")) ||
								!caseTypeId.equals(String.valueOf(159)) ||
								!lbbd.getId().equals(String.valueOf("43"))
								)
						{
							// This branch is taken for every entry except reason 53 under case
							// type 167 with no requested reason.
							if(
									(caseReasonId != null && !caseReasonId.equals("")) ||
									!caseTypeId.equals(String.valueOf(167)) ||
									!lbbd.getId().equals(String.valueOf("53"))
									)
							{
								// Förval av ärendesort 53 för ärendetyp 208 när ingen ärendesort är vald
								if ((caseReasonId == null || caseReasonId.equals("")) &&
										caseTypeId.equals(String.valueOf(208)) &&
										lbbd.getId().equals(String.valueOf("53"))
								   ) {
									selected = true;
									foundSelected = true;
								}
							}
							// Ärendetyp 167 utan vald ärendesort: ärendesort 53 väljs endast för nytt ärende
							else
							{
								// For case type 167 with a saved case, reason 53 is listed but not
								// preselected, so the user must choose a reason.
								if(caseId == null || caseId.equals("")) {
									selected = true;
								}
								
								foundSelected = true;
							}
						}
						// Ärendetyp 159 utan vald ärendesort: välj ärendesort 43
						else
						{
							// Reached only when no reason was requested, the case type is 159 and
							// the entry id is 43.
							selected = true;
							foundSelected = true;
						} 
						
						// Case reason names go through Lang.getText, unlike the other lists, which
						// pass names through as they are.
						result.add(new AjaxFormData(lbbd.getId(), Lang.getText(lbbd.getName()), selected));
					}
				}
				
				map.put("caseReasonId", result);
			}
			
			// Hämta distrikten för vald region, endast om ärendet saknar id
			if(caseId == null || caseId.equals("") ) {
				
				List districtList =  new ArrayList();
				// Without a region the district list contains only the placeholder.
				if(regionId != null && !regionId.equals("")){
					CaseServicesDelegate delegate = (CaseServicesDelegate)getDelegate(CaseServicesDelegate.class,request,response);
					districtList = (List)delegate.getDistrictList(regionId);
				}
	
				it = districtList.iterator();
				result = new ArrayList();
				result.add(new AjaxFormData("",Lang.getText("Select..."),false));
	
				foundSelected = false;
	
				while( it.hasNext() ) {
					ListBoxBeanData lbbd = (ListBoxBeanData)it.next();
					selected = false;
	
					if (districtId != null && districtId.equals(lbbd.getId())) {
						selected = true;
						foundSelected = true;
					}
					
					result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
				}
				
				map.put("districtId", result);
			}
			
			/*
			 *  Hämta tariff för varutilläggen om caseId är satt, alltså ett ärende finns sparat.
			*/
			if(!StringUtil.isBlank(caseId)){
				
				if (caseTypeId.equals(String.valueOf(222))) {
					// Metod för att hämta tariff
					getTariffListForSubCases(request, response, map);
				}
				
			}
			
			// All keys must be in the map before this call, because the XML is written once.
			AjaxUtil.getXmlResponse(response, map);

		} catch( Exception e ) {
			BaseLogHandler.log(this.getClass().getName(), "getPerformerUnitList", "Fel när tariff skulle hämtas", e);
		}

		// Returning null means Struts does no forward, since the response has already been
		// written.
		return null;
	}
	
	private void getTariffListForSubCases(HttpServletRequest request, HttpServletResponse response, HashMap map){
		InstallationChangesServiceDelegate installation_changes_delegate;
		
		try{	
			installation_changes_delegate = (InstallationChangesServiceDelegate)getDelegate(InstallationChangesServiceDelegate.class,request,response);
			
			// hämta antal ärenden i formuläret
			String subCasesSize  = (request.getParameter("subCasesSize") != null)? request.getParameter("subCasesSize") : "0";
			// A non-numeric subCasesSize throws here and is caught by the outer catch, so no
			// tariff entries are added. "0" or a negative value skips the loop.
			int noSubCases = Integer.parseInt(subCasesSize);   
			
			// hämta variabler för att ta fram en lista med prislistor till varje ärende
			for(int i = 1; i <= noSubCases; i++){
				try {
					// A missing subCaseId_i defaults to "0". Several missing ids then share the
					// key "setTariff0", and the last one written wins.
					String subCaseId = (request.getParameter("subCaseId_"+i) != null)? request.getParameter("subCaseId_"+i) : "0";
					
					String tariff = (request.getParameter("setTariff"+i) != null)? request.getParameter("setTariff"+i) : "";
					
					// testar om tariffen i ärendet är satt
					if(!StringUtil.isBlank(tariff)) {
						map.put("setTariff"+subCaseId,tariff);
					}
					else {

						// These parameters are keyed by sub case id, while subCaseId_i and
						// setTariff are keyed by loop index.
						String phaseno = (request.getParameter("phaseno_"+subCaseId) != null)? request.getParameter("phaseno_"+subCaseId) : "";
						String fuse = (request.getParameter("fuse_"+subCaseId) != null)? request.getParameter("fuse_"+subCaseId) : "";
						String apartmentExemption = (request.getParameter("apartmentExemption_"+subCaseId) != null)? request.getParameter("apartmentExemption_"+subCaseId) : "";
						String apartmentFuseExemption = (request.getParameter("apartmentFuseExemption_"+subCaseId) != null)? request.getParameter("apartmentFuseExemption_"+subCaseId) : "";
						 
						String selectedTariff = (request.getParameter("selectedTariff_"+subCaseId) != null)? request.getParameter("selectedTariff_"+subCaseId) : "";
						
						// Boolean.valueOf is true only for "true", ignoring case. Any other
						// non-blank value such as "1" or "yes" gives false.
						boolean showAll = !StringUtil.isBlank(request.getParameter("showAll")) && Boolean.valueOf(request.getParameter("showAll"));
						
						Collection avaliableTariffList = installation_changes_delegate.getAvailableProducts(subCaseId, phaseno, fuse, apartmentExemption, apartmentFuseExemption, showAll);
						
						ArrayList mapTariff = new ArrayList();
						// Unlike the other lists, the placeholder here is marked selected. If
						// selectedTariff also matches an entry, two options are marked.
						mapTariff.add(new AjaxFormData("",Lang.getText("Select..."),true));
						// packa upp lista och matcha en tariff
						Iterator tariffIt = avaliableTariffList.iterator();
						while(tariffIt.hasNext()) {
							
							boolean selected = false;
							
							ListBoxBeanData lbbd = (ListBoxBeanData)tariffIt.next();
							
							// matcha med tariff
							if(selectedTariff.equals(lbbd.getId()))
								selected = true;
							
							mapTariff.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
						}
						
						map.put("setTariff"+subCaseId, mapTariff);
					}
				}
				catch(ApplicationException e){
					BaseLogHandler.error(this.getClass().getName(), "getTariffListForSubCases", e);
				}
			}
		}
		catch( Exception e ) {
			BaseLogHandler.log(this.getClass().getName(), "getTariffList", "Fel när tariff skulle hämtas", e);
		}
	}

	
	
	/**
	 * Hämta den lista med ärendesorter som kan göras i ett distrikt
	 */
	public ActionForward getCaseTypeList( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException {
		String districtId = null;
		Vector caseTypeList = null;
		String caseTypeGroupId = null;
		String caseTypeId = null;
		
		try {
			districtId = ( request.getParameter( "districtId" ) != null ) ? request.getParameter( "districtId" ) : "";
			caseTypeGroupId = ( request.getParameter( "caseTypeGroupId" ) != null ) ? request.getParameter( "caseTypeGroupId" ) : "";
			caseTypeId = ( request.getParameter( "caseTypeId" ) != null ) ? request.getParameter( "caseTypeId" ) : "";
			
			CaseServicesDelegate case_delegate = ( CaseServicesDelegate ) getDelegate( CaseServicesDelegate.class, request, response );

			// The case types depend on both district and case type group. The posted caseTypeId
			// only decides which entry is selected.
			caseTypeList = (Vector)case_delegate.getConnectionCaseTypeList( districtId, caseTypeGroupId );
			
			// Konverterar strukturen till XML för att klara ajax-anrop
			Iterator it = caseTypeList.iterator();
			ArrayList result = new ArrayList();
			result.add(new AjaxFormData("",Lang.getText("Select..."),false));
			
			boolean foundSelected = false;

			while( it.hasNext() ) {
				ListBoxBeanData lbbd = (ListBoxBeanData)it.next();
				boolean selected = false;

				if (caseTypeId != null && caseTypeId.equals(lbbd.getId())) {
					selected = true;
					foundSelected = true;
				}

				result.add(new AjaxFormData(lbbd.getId(),lbbd.getName(), selected));
			}

			HashMap map = new HashMap();
			map.put("caseTypeId",result);
			AjaxUtil.getXmlResponse(response, map);
			
		} catch( Exception e ) {
			BaseLogHandler.log(this.getClass().getName(), "getCaseTypeList", "Fel när distrikt skulle hämtas", e);
		}

		// Returning null means Struts does no forward, since the response has already been
		// written.
		return null;
	}

	/**
	 * Sets the "send all workorders" timestamp on the main case and reloads the case page.
	 */
	public ActionForward sendWorkordersTrafoInstallation( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException, Exception {
	
		MainConnectionCase ccdata = null;
		CaseHandlingServiceDelegate handling_delegate = null;
		
		try {
			String caseTypeId = ( request.getParameter( "caseTypeId" ) != null ) ? request.getParameter( "caseTypeId" ) : "";
			String caseId = ( request.getParameter( "caseId" ) != null ) ? request.getParameter( "caseId" ) : "";

			handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
			//hämta in huvudärendet
			ccdata = (MainConnectionCase)CaseAssembler.getInstance().findCase(caseId);
			
			//hämtar tidstämpeln som skall sättas
			BaseTimestampData sendAllWoTS = (BaseTimestampData) ccdata.getLatestTimestamp("575");
			
			if( null == sendAllWoTS ) {
				throw new ParameterException( "Wrong configuration of errand. There is no 'Send all workorders' timestamp on the main errand: " + ccdata.getCaseId() );
			}

			// sätt EQC om setEQC är 1
			String setEQC = request.getParameter("setEQC");
			// EQC is set before the send-all timestamp, so both are in place when the case is
			// reloaded. Any value other than "1" skips it.
			if("1".equals(setEQC)) { 
				setTimestamp4EQC(handling_delegate, ccdata);
			}

			handling_delegate.setTimestamp(ccdata, sendAllWoTS);//sätt tidsstämpeln 
			
			// Ladda om sidan
			ccdata = reloadCasePage(handling_delegate, ccdata, request);
			request.setAttribute("mainConnectionCase", ccdata);
			
		} 
		catch( ApplicationException e ) { 
			ccdata = reloadCasePage(handling_delegate, ccdata);
			request.setAttribute("exception", e);
			request.setAttribute("mainConnectionCase", ccdata);
			return mapping.findForward("conCaseDHCase");
		}
		catch( Exception e ) {
			BaseLogHandler.log( this.getClass().getName(), "createAndSendWorkorders", "An error occurred when creating and sending workorders", e );
			throw new ApplicationException("An error occurred when creating and sending workorders");
		} 

		return mapping.findForward("conCaseDHCase");
	}		
	
		
	/**
	 * Populates the main case from the request through the handler registered for the case type,
	 * sets its timestamp, then reloads the page.
	 */
	public ActionForward createAndSendWorkorders( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException, Exception {
	
		MainConnectionCase ccdata = null;
		CaseHandlingServiceDelegate handling_delegate = null;
		
		try {
			String caseTypeId = ( request.getParameter( "caseTypeId" ) != null ) ? request.getParameter( "caseTypeId" ) : "";
			CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler( caseTypeId);
			// ccdata is null on entry, so the case comes entirely from the handler.
			ccdata = (MainConnectionCase) handler.populateCaseData( ccdata, request, response, form );
			
			handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
			
			handler.setTimestamp(request, response);
			
			// Ladda om sidan
			ccdata = (MainConnectionCase)CaseAssembler.getInstance().findCase(ccdata.getCaseId());
			
			ccdata = reloadCasePage(handling_delegate, ccdata);
			request.setAttribute("mainConnectionCase", ccdata);
			
		} 
		catch( ConstraintException appe ) { 
			try{
				ccdata = reloadCasePage(handling_delegate, ccdata);
			}
			catch (ApplicationException e) {
				request.setAttribute("javax.servlet.jsp.jspException", e);
				return mapping.findForward("globalErrorPage");
			}
			
			request.setAttribute("exception", appe);
			request.setAttribute("mainConnectionCase", ccdata);
			
			return mapping.findForward("conCaseDHCase");
		}
		catch( ApplicationException e ) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
		catch( Exception e ) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		} 

		return mapping.findForward("conCaseDHCase");
	}		
}

package com.lannezo.wms.installationchanges.web.action;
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

public class ConnectionCaseAction extends AbstractConnectionCaseAction {

    /**
     * Returns true when the installation has at least one case of the given type whose status is
     * neither 3 nor 4.
     */
    private boolean isOnGoingCaseTypeOnInstallation(CaseHandlingServiceDelegate handling_delegate, int caseTypeId,
            String installationId) throws ApplicationException {

        BaseSearchCaseData caseFilter =
                CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        /* set case types  */
        caseFilter.setCaseTypeId(String.valueOf(caseTypeId));

        /*  set installation */
        caseFilter.setInstallationId(installationId);

        /* set CaseStatus */
        caseFilter.setCaseStatusNotIn(String.valueOf("3")
                + "," + String.valueOf("4"));
        // exclude case statuses 3 and 4


        Collection subCases = (ArrayList)handling_delegate.searchCase(caseFilter);
        return !subCases.isEmpty();
    }

    public ActionForward getDistrictCaseTypePerformerUnitList(
            ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
                                     throws IOException, ServletException {
        try {
            String performerUnitIdMeter = (request.getParameter("performerUnitIdSearch") != null) ? request.getParameter("performerUnitIdSearch") : "";
            String performerUnitIdServis = (request.getParameter("performerUnitIdServisSearch") != null) ? request.getParameter("performerUnitIdServisSearch") : "";
            String performerUnitIdInstallationChangesSearch = (request.getParameter("performerUnitIdInstallationChangesSearch") != null) ? request.getParameter("performerUnitIdInstallationChangesSearch") : "";
            String caseTypeId = (request.getParameter("caseTypeIdSearch") != null) ? request.getParameter("caseTypeIdSearch") : "";
            String districtId = (request.getParameter("districtId") != null) ? request.getParameter("districtId") : "";
            // districtId and regionId fall back to their "...Search" parameters when the plain
            // parameter is missing or empty.
            if(districtId == null ||districtId.equals(""))
            	districtId = (request.getParameter("districtIdSearch") != null) ? request.getParameter("districtIdSearch") : "";
            String regionId = (request.getParameter("regionId") != null) ? request.getParameter("regionId") : "";
            if(regionId == null || regionId.equals(""))
            	regionId = (request.getParameter("regionIdSearch") != null) ? request.getParameter("regionIdSearch") : "";
            String caseReasonId = (request.getParameter("caseReasonIdSearch") != null) ? request.getParameter("caseReasonIdSearch") : "";
            String caseId = (request.getParameter("caseId") != null) ? request.getParameter("caseId") : "";

            CaseHandlingServiceDelegate caseHandler = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);

            List servisPerformerUnitList = null;

            // Without a caseId there is no case to run the performer rules on, so the list is
            // empty and the response holds only "Select...".
            if (!StringUtil.isBlank(caseId)) {
            	// The request is bound to the current thread before findCase and the rule command
            	// run. This is repeated before each of the three lookups below.
            	RequestThread.set(request);
            	BaseCaseData data = CaseAssembler.getInstance().findCase(caseId);

            	WOPerformerRuleMasterCommand command = (WOPerformerRuleMasterCommand) CommandUtil
            			.getCommand(WOPerformerRuleMasterCommand.class);
            	command.setCaseData(data);
            	// Each performer list comes from the same rule command, run on the same case with
            	// a different work-order case type: 152 for servis, 176 for meter and 177 for
            	// installation changes.
            	command.setWoCaseTypeId(String
						.valueOf(152));
            	command = (WOPerformerRuleMasterCommand) command.execute();
            	servisPerformerUnitList = command.getPerformerList();
            } else {
            	servisPerformerUnitList = EmptyUtils.EMPTY_LIST;
            }

            Iterator it = servisPerformerUnitList.iterator();
            ArrayList result = new ArrayList();
            // Every list in the response starts with an empty-id "Select..." entry, so the client
            // always has a blank choice, even when the list is otherwise empty.
            result.add(new AjaxFormData("", Lang.getText("Select..."), false));
            boolean foundSelected = false;
            while(it.hasNext()) {
                ListBoxBeanData lbbd = (ListBoxBeanData)it.next();

                boolean selected = false;
                if(performerUnitIdServis != null && performerUnitIdServis.equals(lbbd.getId())){
                    selected = true;
                    foundSelected = true;
                }
                result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
            }
            HashMap map = new HashMap();
            map.put("performerServis", result);

            /* now meter work */
            List meterPerformerUnitList = null;

            if (!StringUtil.isBlank(caseId)) {
            	RequestThread.set(request);
            	BaseCaseData data = CaseAssembler.getInstance().findCase(caseId);

            	WOPerformerRuleMasterCommand command = (WOPerformerRuleMasterCommand) CommandUtil
            			.getCommand(WOPerformerRuleMasterCommand.class);
            	command.setCaseData(data);
            	command.setWoCaseTypeId(String
						.valueOf(176));
            	command = (WOPerformerRuleMasterCommand) command.execute();
            	meterPerformerUnitList = command.getPerformerList();
            } else {
            	meterPerformerUnitList = EmptyUtils.EMPTY_LIST;
            }

            it = meterPerformerUnitList.iterator();
            result = new ArrayList();
            result.add(new AjaxFormData("", Lang.getText("Select..."), false));
            foundSelected = false;
            while(it.hasNext()) {
                ListBoxBeanData lbbd = (ListBoxBeanData)it.next();

                boolean selected = false;
                if(performerUnitIdMeter != null && performerUnitIdMeter.equals(lbbd.getId())){
                    selected = true;
                    foundSelected = true;
                }
                // For case type 222 with case reason 88, performer unit 20 is left out of the
                // meter list, even if it matches the requested performer unit.
                if (String.valueOf(222).equals(caseTypeId)
                        && "88".equals(caseReasonId)
                        && "20".equals(lbbd.getId())) {
                    continue;
                }
                result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
            }
            map.put("performerMeter", result);


            CaseServicesDelegate case_delegate = (CaseServicesDelegate)getDelegate(CaseServicesDelegate.class, request, response);

            //Get installation changes performers for case type 222
            if(caseTypeId.equals(String.valueOf(222))) {
                List instChgsPerformerUnitList = null;
                if (!StringUtil.isBlank(caseId)) {
                	RequestThread.set(request);
                	BaseCaseData data = CaseAssembler.getInstance().findCase(caseId);

                	WOPerformerRuleMasterCommand command = (WOPerformerRuleMasterCommand) CommandUtil
                			.getCommand(WOPerformerRuleMasterCommand.class);
                	command.setCaseData(data);
                	command.setWoCaseTypeId(String
    						.valueOf(177));
                	command = (WOPerformerRuleMasterCommand) command.execute();
                	instChgsPerformerUnitList = command.getPerformerList();
                } else {
                	instChgsPerformerUnitList = EmptyUtils.EMPTY_LIST;
                }

                it = instChgsPerformerUnitList.iterator();
                result = new ArrayList();
                result.add(new AjaxFormData("", Lang.getText("Select..."), false));
                foundSelected = false;
                while(it.hasNext()) {
                    ListBoxBeanData lbbd = (ListBoxBeanData)it.next();

                    boolean selected = false;
                    if(performerUnitIdInstallationChangesSearch != null && performerUnitIdInstallationChangesSearch.equals(lbbd.getId())){
                        selected = true;
                        foundSelected = true;
                    }
                    result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
                }
                map.put("performerInstallationChangesList", result);

            }


            // A missing or empty case type, or case type 164 or 165, gets a reason list with only
            // "Select...", and getCaseReasonListActive is not called.
            if(caseTypeId == null || caseTypeId.equals("") ||
                    caseTypeId.equals(String.valueOf(165)) ||
                    caseTypeId.equals(String.valueOf(164)) ){
                result = new ArrayList();
                result.add(new AjaxFormData("", Lang.getText("Select..."), false));
                map.put("caseReasonId", result);
            }else{
                List caseReasonList = (Vector)case_delegate.getCaseReasonListActive(caseTypeId);
                it = caseReasonList.iterator();
                result = new ArrayList();
                result.add(new AjaxFormData("", Lang.getText("Select..."), false));
                foundSelected = false;
                if(caseReasonList != null && caseReasonList.size() >0){
                    while(it.hasNext()) {
                        ListBoxBeanData lbbd = (ListBoxBeanData)it.next();

                        boolean selected = false;
                        if(caseReasonId != null && caseReasonId.equals(lbbd.getId())){
                            selected = true;
                            // For case type 159 with no reason chosen, reason 43 fails this test
                            // and falls to the final else, so it is preselected. Once any reason
                            // id is sent, this branch is always taken and no default applies.
                            foundSelected = true;
                        }else if(
                                ((caseReasonId != null && !caseReasonId.equals("")) || !caseTypeId.equals(String.valueOf(159)) || 
                                        !lbbd.getId().equals(String.valueOf("43")))
                                ) {
                            // Same default rule for case type 167 and reason 53. When no reason is
                            // sent, reason 53 goes to the else below instead of the nested check.
                            if( ((caseReasonId != null && !caseReasonId.equals("")) || !caseTypeId.equals(String.valueOf(167)) || 
                                        !lbbd.getId().equals(String.valueOf("53")))) {
                                // Case type 208 also defaults to reason 53 when no reason was
                                // sent. Unlike the 167 branch, this does not depend on whether the
                                // case is new.
                                if((caseReasonId == null || caseReasonId.equals(""))
                                        && caseTypeId.equals(String.valueOf(208))
                                        && lbbd.getId().equals(String.valueOf("53"))){
                                    selected = true;
                                    foundSelected = true;
                                }
                            } else {
                                // preselect only for a new case
                            	if(caseId == null || caseId.equals(""))
                            	selected = true;
                                foundSelected = true;
                            }
                        }else{
                            selected = true;
                            foundSelected = true;
                        }
                        // Reason names are passed through Lang.getText here, unlike the other
                        // lists, which use the names as they are.
                        result.add(new AjaxFormData(lbbd.getId(), Lang.getText(lbbd.getName()), selected));
                    }
                }
                map.put("caseReasonId", result);
            }
            
            // The district list is only sent for a new case, meaning one with no caseId. Without a
            // regionId it holds only "Select...".
            if(caseId == null || caseId.equals("")){
                List districtList = new ArrayList();
                if (regionId != null && !regionId.equals("")){
            		CaseServicesDelegate delegate = (CaseServicesDelegate)getDelegate(CaseServicesDelegate.class, request, response);
            		districtList = (List)delegate.getDistrictList(regionId);
            	}
                it = districtList.iterator();

                result = new ArrayList();
                result.add(new AjaxFormData("", Lang.getText("Select..."), false));
                foundSelected = false;
                while(it.hasNext()) {
                    ListBoxBeanData lbbd = (ListBoxBeanData)it.next();

                    boolean selected = false;
                    if(districtId != null && districtId.equals(lbbd.getId())){
                        selected = true;
                        foundSelected = true;
                    } 
                    
                    result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
                }
                map.put("districtId", result);

            }
            
            // Sub-case tariffs are only added for an existing case of type 222. They go into the
            // same map, so the caller gets one XML response.
            if(!StringUtil.isBlank(caseId) && caseTypeId.equals(String.valueOf(222))){            	
            	getTariffListForSubCases(request, response, map);            	
            }
            AjaxUtil.getXmlResponse(response, map);
        } catch(Exception e) {
            // Every failure is logged and swallowed. The method returns null, so Struts does no
            // forward, and the client may get no XML at all.
            BaseLogHandler.log(this.getClass().getName(), "getPerformerUnitList", "Fel n\u00e4r tariff skulle h\u00e4mtas", e);
        }
        return null;
    }

	private void getTariffListForSubCases(HttpServletRequest request,
			HttpServletResponse response, HashMap map) {
		try {
			InstallationChangesServiceDelegate installation_changes_delegate = (InstallationChangesServiceDelegate) getDelegate(
					InstallationChangesServiceDelegate.class, request, response);
			
			String subCasesSize = (request.getParameter("subCasesSize") != null) ? request
					.getParameter("subCasesSize")
					: "0";
			int noSubCases = Integer.parseInt(subCasesSize);
			// Sub-case parameters are numbered from 1 to subCasesSize inclusive. A missing
			// subCasesSize gives 0 iterations. A non-numeric value throws before the loop and is
			// logged by the outer catch, so no tariffs are added.
			for(int i = 1; i <= noSubCases; i++) {
				// Each sub-case is handled on its own. An ApplicationException for one sub-case is
				// logged and the loop goes on to the next one.
				try {
					// The sub-case id, not the loop index, is used in the per-case parameter names
					// and map keys. For example, index 2 with subCaseId_2=57 reads phaseno_57 and
					// writes "setTariff57".
					String subCaseId = (request.getParameter("subCaseId_" + i) != null) ? request
						.getParameter("subCaseId_" + i)
						: "0";
					String tariff = (request.getParameter("setTariff" + i) != null) ? request
							.getParameter("setTariff" + i)
							: "";

					
					// If a tariff is already set, only that plain value is returned for the
					// sub-case, and no product lookup is made.
					if (!StringUtil.isBlank(tariff)) {
						map.put("setTariff" +  subCaseId, tariff);
					} else {
						String phaseno = (request.getParameter("phaseno_" + subCaseId) != null) ? request
							.getParameter("phaseno_" + subCaseId)
							: "";
						String fuse = (request.getParameter("fuse_" + subCaseId) != null) ? request
							.getParameter("fuse_" + subCaseId)
							: "";
						String apartmentExemption = (request.getParameter("apartmentExemption_" + subCaseId) != null) ? request
							.getParameter("apartmentExemption_" + subCaseId)
							: "";
						String apartmentFuseExemption = (request.getParameter("apartmentFuseExemption_" + subCaseId) != null) ? request
							.getParameter("apartmentFuseExemption_" + subCaseId)
							: "";
						String selectedTariff = (request.getParameter("selectedTariff_" + subCaseId) != null) ? request
							.getParameter("selectedTariff_" + subCaseId)
							: "";
						// showAll is only true when the parameter is present and parses as "true".
						// Any other value, or no value, gives false.
						boolean showAll = !StringUtil.isBlank(request.getParameter("showAll")) && Boolean.valueOf(request.getParameter("showAll"));
	
						Collection availableTariffList = installation_changes_delegate
								.getAvailableProducts(subCaseId, phaseno, fuse, apartmentExemption, apartmentFuseExemption, showAll);
	
						ArrayList mapTariff = new ArrayList();
						// In the tariff lists the "Select..." entry starts out selected, while the
						// other lists in this class start it unselected. A matching tariff further
						// down is also marked selected.
						mapTariff.add(new AjaxFormData("", Lang.getText("Select..."), true));
						
						Iterator tariffIt = availableTariffList.iterator();
						while(tariffIt.hasNext()) {
							boolean selected = false;
							ListBoxBeanData lbbd = (ListBoxBeanData)tariffIt.next();
							if(selectedTariff.equals(lbbd.getId())){
								selected = true;
							}
							mapTariff.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
						}
						map.put("setTariff" +  subCaseId, mapTariff);
					}
				} catch (ApplicationException e) {
					BaseLogHandler.error(this.getClass().getName(),
							"getTariffListForSubCases", e);
				}
			}
		} catch(Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "getTariffList", "Fel n\u00e4r tariff skulle h\u00e4mtas", e);
		}
	}

    public ActionForward getCaseTypeList(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        String districtId = null;
        Vector caseTypeList = null;
        String caseTypeGroupId = null;
        String caseTypeId = null;

        try {
            districtId = (request.getParameter("districtId") != null) ? request.getParameter("districtId") : "";
            caseTypeGroupId = (request.getParameter("caseTypeGroupId") != null) ? request.getParameter("caseTypeGroupId") : "";
            caseTypeId = (request.getParameter("caseTypeId") != null) ? request.getParameter("caseTypeId") : "";

            CaseServicesDelegate case_delegate = (CaseServicesDelegate) getDelegate(
					CaseServicesDelegate.class, request, response);
			// The case types offered depend on both the district and the case type group. The
			// requested caseTypeId is marked selected if it is in that list.
			caseTypeList = (Vector) case_delegate.getConnectionCaseTypeList(
					districtId, caseTypeGroupId);

            Iterator it = caseTypeList.iterator();
            ArrayList result = new ArrayList();
            result.add(new AjaxFormData("", Lang.getText("Select..."), false));
            boolean foundSelected = false;
            while(it.hasNext()) {
                ListBoxBeanData lbbd = (ListBoxBeanData)it.next();

                boolean selected = false;
                if(caseTypeId != null && caseTypeId.equals(lbbd.getId())){
                    selected = true;
                    foundSelected = true;
                }
                result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
            }
            HashMap map = new HashMap();
            map.put("caseTypeId", result);
            AjaxUtil.getXmlResponse(response, map);
        } catch(Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "getCaseTypeList", "Fel n\u00e4r distrikt skulle h\u00e4mtas", e);
        }
        return null;
    }

    public ActionForward sendWorkordersTrafoInstallation(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException, Exception {

        MainConnectionCase ccdata = null;
        CaseHandlingServiceDelegate handling_delegate = null;
        
        try{
            String caseTypeId = (request.getParameter("caseTypeId") != null) ? request.getParameter("caseTypeId") : "";
            String caseId = (request.getParameter("caseId") != null) ? request.getParameter("caseId") : "";
            handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);            
            ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(caseId);
            
            // The main case must already have a timestamp of type "575". Without it a
            // ParameterException is thrown, and the ApplicationException handler shows it on the
            // case page.
            BaseTimestampData sendAllWoTS = (BaseTimestampData) ccdata.getLatestTimestamp("575");
            
            if(null == sendAllWoTS){
            	throw new ParameterException("Wrong configuration of errand. There is no 'Send all workorders' timestamp on the main errand: " + ccdata.getCaseId());
            }
            
            String setEQC = request.getParameter("setEQC");
            // The EQC timestamp is set before the send-all timestamp, so it is in place when the
            // send-all timestamp is stored.
            if("1".equals(setEQC)){ // if set EQC is checked
            	setTimestamp4EQC(handling_delegate, ccdata);
            }
            
            handling_delegate.setTimestamp(ccdata, sendAllWoTS);
            
            // The case is reloaded after the timestamp is stored, so the page shows the state
            // after the send.
            ccdata = reloadCasePage(ccdata, request);
            request.setAttribute("mainConnectionCase", ccdata);            
            
        } catch (ApplicationException e) {
        	// On an ApplicationException the case page is still shown, with the exception in the
        	// request. If findCase itself failed, ccdata is still null at this point.
        	ccdata = reloadCasePage(ccdata, request);
            request.setAttribute("exception", e);
            request.setAttribute("mainConnectionCase", ccdata);
            return mapping.findForward("conCaseCase");
        } catch (Exception e) {
            // Any other failure is logged and then thrown again as a plain ApplicationException,
            // so the original cause is not passed on to the caller.
            BaseLogHandler.log(this.getClass().getName(), "createAndSendWorkorders", "An error occurred when creating and sending workorders", e);
            throw new ApplicationException("An error occurred when creating and sending workorders");
        }
        return mapping.findForward("conCaseCase");
    }

    public ActionForward createAndSendWorkorders(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, Exception {
        MainConnectionCase ccdata = null;
        
        CaseHandlingServiceDelegate handling_delegate = null;
        
        try {
            String caseTypeId = (request.getParameter("caseTypeId") != null) ? request.getParameter("caseTypeId") : "";

            // The handler is chosen by caseTypeId, and it fills the case data from the request and
            // form.
            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

            // ccdata is null at this call, so the handler must build the case data from the
            // request itself.
            ccdata = (MainConnectionCase)handler.populateCaseData(ccdata, request, response, form);

            
            handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);

            handler.setTimestamp(request, response);

            // The case is fetched again by id after the handler has stored its timestamp, so the
            // page shows the saved state rather than the form data.
            ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(ccdata.getCaseId());
            ccdata = reloadCasePage(ccdata, request);
            request.setAttribute("mainConnectionCase", ccdata);
        } catch (ConstraintException appe) {
        	try {
				ccdata = reloadCasePage(ccdata, request);
			} catch (ApplicationException e) {
				request.setAttribute("javax.servlet.jsp.jspException",e);
	            return mapping.findForward("globalErrorPage");
			}
            request.setAttribute("exception", appe);
            request.setAttribute("mainConnectionCase", ccdata);
            return mapping.findForward("conCaseCase");
        } catch (ApplicationException e) {
            request.setAttribute("javax.servlet.jsp.jspException",e);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException",e);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("conCaseCase");
    }

}

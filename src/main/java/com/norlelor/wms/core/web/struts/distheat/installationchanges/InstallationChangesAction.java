/*
 * Struts dispatch action behind the district-heating installation change screens: dispatch picks a
 * forward from the dispatchPage parameter, and the other public methods each serve one form post
 * or lookup on an errand. Most of them load an errand by id, or create one from the errand type,
 * let that type's ErrandInfoActionHandler copy the form into it, store changes through
 * TransactionHandlingService, and then put errandInfo, caseData read with getSearchFilter and the
 * echoed view parameters into request attributes before forwarding to installationChangesDH.
 * Timestamps are set through setTimestamp, and new equipment is checked against storage by
 * findDistinctStockEquipmentInStorage. Session state is limited to the measurand back URL removed
 * by dispatch and the sub case list read by loadSubcase. Failures go to
 * ActionsUtils.handleException or become a ClientException shown on globalErrorPage.
 */
package com.norlelor.wms.core.web.struts.distheat.installationchanges;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.utility.model.DeviceStatus;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.UtilityObjectType.DeviceType;
import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandDeviceAssetInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandInfoData;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.ManipulationType;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.norlelor.wms.casehandling.model.districtheating.DistrictHeatingErrandMeterInfo;
import com.norlelor.wms.casehandling.model.districtheating.DistrictHeatingErrandServiceDeliveryPointInfo;
import com.norlelor.wms.casehandling.model.util.DataCarrierUtil;
import com.norlelor.wms.casehandling.model.util.ErrandInfoUtil;
import com.norlelor.wms.casehandling.service.inner.CaseDataFactory;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoDataFactory;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoFactory;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.model.converter.customer.CompositeCustomerToCustomerConverter;
import com.norlelor.wms.core.service.WMSCustomerServiceRemote;
import com.norlelor.wms.core.service.additional.EquipmentStorageService;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.WOPerformerRuleMasterInterface;
import com.norlelor.wms.core.util.ErrandInfoDataUtil;
import com.norlelor.wms.core.util.cache.Cache;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ErrandCacheManagerService;
import com.norlelor.wms.core.web.action.ErrandInfoActionHandlerFactory;
import com.norlelor.wms.core.web.action.handler.ErrandInfoActionHandler;
import com.norlelor.wms.core.web.struts.distheat.ActionsUtils;
import com.norlelor.wms.ext.service.PerformerIntegrationService;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ajax.AjaxFormData;
import se.melritix.kss.util.ajax.AjaxUtil;

/**
 * Struts action whose public methods share the signature (mapping, form, request, response) and
 * are reached by method name. They keep no instance state: everything a method needs comes from
 * request parameters and the errand it loads, and everything the JSP needs is put back as request
 * attributes. That makes the methods independent of call order within one request.
 */
public class InstallationChangesAction extends FocusBaseAction {

    /**
     * This method decides what to do.
     * All calls to this struts action has to call this method first, since
     * calls to other methods is dependant on the parameter "dispatchPage".
     */
    public ActionForward dispatch(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {
        // Stays null when dispatchPage is missing or blank, and also when findForward finds no
        // forward by that name, so both cases end in the error branch below.
        ActionForward dispPage = null;
        try {
            // clear the back url left in the session by an earlier measurand equipment connection
            HttpSession session = request.getSession();
            // The removal runs before the forward is chosen, so every page reached through
            // dispatch starts without a leftover back URL, even when the dispatchPage value turns
            // out to be invalid.
            session.removeAttribute("connect_measurand_equipment_back_url");
            if(request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals(""))
            {
                // The parameter value is used directly as a forward name from the Struts mapping.
                // For example, a dispatchPage naming a configured forward returns that forward,
                // while an unconfigured name yields null.
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
            // The JSPs expect an errandInfo attribute even before any errand has been chosen, so
            // an empty errand object is supplied. An attribute already set earlier in the same
            // request is left as it is.
            if(request.getAttribute("errandInfo") == null) {
                request.setAttribute("errandInfo", createEmptyErrandObject()); // ErrandInfo Object
            }
            if (dispPage != null) {
                return dispPage;
            } else {
               // An unknown or missing dispatch target is reported as a ClientException stored
               // under the standard JSP exception attribute, and the request goes to the global
               // error page rather than to a blank page.
               ApplicationException exWrap =
                       new ClientException("An unexpected error occurred!",
                       "Unexpected error",
                       this.getClass().getName() + "dispatch()",
                       "WMS");
               request.setAttribute("javax.servlet.jsp.jspException", exWrap);
               return mapping.findForward("globalErrorPage");
            }
        } catch (Exception e) {
           // Any failure, including one from getSession or findForward, is wrapped with its cause
           // and sent to the global error page, so dispatch never lets an exception escape to the
           // container.
           ApplicationException exWrap =
                   new ClientException("An unexpected error occurred!",
                   "Unexpected error",
                   this.getClass().getName() + ".dispatch()",
                    "WMS", e);
                    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        
    }
    
    /**
     * Searches a case in the casehandling/activity module.
     * 
     * NOTE: the parameter "errandId" can have two different meanings. Either it is the numeric id of
     * the errand, or, on the customer or installation page, a non-numeric value, in which case the
     * delivery site given by "installationIdSearch" is loaded instead.
     * 
     **/
    public ActionForward searchCase(ActionMapping mapping,
                                    ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response)
                                    throws IOException, ServletException {
        // Both variables are declared outside the try block so that the catch can pass whatever
        // had already been loaded to ActionsUtils.handleException. They are still null when the
        // failure happens before the errand is read.
        ErrandInfo errandInfo = null;
        BaseCaseData caseData = null;
        try {
            Long caseId = null;
            // Same placeholder as in dispatch, so the page can render when the delivery-site path
            // below loads no errand.
            if (request.getAttribute("errandInfo") == null) {
                request.setAttribute("errandInfo", createEmptyErrandObject()); // ErrandInfo Object
            }
            // When errandId is present it decides the mode. A numeric value loads that errand. A
            // non-numeric value is allowed only for the delivery-site lookup in the catch block.
            // When errandId is absent, the caseId parameter is used instead.
            if (request.getParameter("errandId") != null) {
                try {
                    // For example, errandId "1042" gives caseId 1042 and skips the catch block
                    // entirely. A value such as "EAN123" throws NumberFormatException and falls
                    // into the lookup below.
                    caseId = Long.valueOf(request.getParameter("errandId"));
                } catch(NumberFormatException nex) {
                    // The non-numeric case is accepted only when viewPage is customerPage or
                    // installationPage and installationIdSearch is not blank. Every other
                    // combination is rejected with the same message as a bad caseId.
                    if(("customerPage".equals(request.getParameter("viewPage")) || 
                            "installationPage".equals(request.getParameter("viewPage"))) &&
                            (!StringUtil.isBlank(request.getParameter("installationIdSearch")))) {
                        final String installationId = request.getParameter("installationIdSearch").trim();
                        final DeliverySiteServiceInterface delSiteService =
                                ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
                        // The site is loaded through the local delivery site service. Its result
                        // is stored as deliveryPointSearchResult before any customer check, so the
                        // page can show the site even when it has no customer.
                        final ServiceDeliveryPoint deliveryPoint = delSiteService.loadDeliverySite(installationId);
                        if(request.getParameter("displayEAN") != null) {
                            request.setAttribute("displayEAN", request.getParameter("displayEAN"));
                        }
                        request.setAttribute("deliveryPointSearchResult", deliveryPoint);
                        // The customer is looked up only when the site has a customer with a
                        // non-blank id. Otherwise no customerInfo attribute is set.
                        if(deliveryPoint!= null && deliveryPoint.getCustomer() != null &&
                                !StringUtil.isBlank(deliveryPoint.getCustomer().getCustomerId())) {
                            final String customerId = deliveryPoint.getCustomer().getCustomerId();
                            final WMSCustomerServiceRemote customerService =
                                    ServiceLocator.getService(WMSCustomerServiceRemote.class);
                            // The complete customer is fetched from the remote customer service
                            // and converted into a fresh ErrandCustomerInfo. The result is only
                            // exposed to the page as customerInfo and is not attached to any
                            // errand.
                            final CompositeCustomerVO compCusData = customerService.findCompleteCustomer(customerId);
                            final CompositeCustomerToCustomerConverter customerConverter =
                                    new CompositeCustomerToCustomerConverter();
                            final ErrandCustomerInfo customerInfo = new ErrandCustomerInfo();
                            customerConverter.convert(compCusData, customerInfo);
                            request.setAttribute("customerInfo", customerInfo);
                        }
                    } else {
                       // On this path caseId stays null, so the errand lookup below is skipped and
                       // the page shows only the delivery site and customer.
                       throw new ParameterException("Errand ID should contain digits only");
                    }
                }
            } else {
                try {
                    // Long.valueOf(null) also throws NumberFormatException, so a missing caseId is
                    // reported with the same ParameterException as a non-numeric one.
                    caseId = Long.valueOf(request.getParameter("caseId"));
                } catch(NumberFormatException nex) {
                    throw new ParameterException("Errand ID should contain digits only");
                }
            }
            
            // caseId is null only after a successful delivery-site lookup. In every other case an
            // errand is loaded and its case data read for the same id.
            if (caseId != null) {
                errandInfo = CaseHandlingServiceLocator.getService().getErrand(caseId);
                request.setAttribute("errandInfo", errandInfo);
                final FocusGetCaseFilter filter = getSearchFilter();
                // The case data is fetched by the id string of the loaded errand using the shared
                // search filter, so the page receives timestamps, relations and documents together
                // with the errand.
                caseData = (BaseCaseData) ServiceLocator.getLocalService(CaseHandlingService.class).
                	getCaseData(String.valueOf(errandInfo.getId()), filter);
                
                request.setAttribute("caseData", caseData);
            }
            // The view parameters are copied back as attributes so the JSP reopens the same page,
            // left panel and activity section that the user came from.
            if (request.getParameter("viewPage") != null) {
            	request.setAttribute("viewPage", request.getParameter("viewPage"));
            }
            if (request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            if (request.getParameter("targetActivity") != null) {
            	request.setAttribute("targetActivity", request.getParameter("targetActivity"));
            }
            return mapping.findForward("installationChangesDH");
        } catch(Exception e) {
            // The exception is handed over together with the errand and case data loaded before
            // the failure (null if none) and the normal forward. How the page is chosen from these
            // is left to ActionsUtils.
            return ActionsUtils.handleException(e, request, response, errandInfo, caseData,
                    mapping, mapping.findForward("installationChangesDH"), this.getClass().getName());
        }
    }
    
    /**
     * Prepares the page for one activity of an installation change. The posted timestamp id picks
     * the JSP section to open as targetActivity, and the errand is either loaded or newly created
     * for display.
     */
    public ActionForward getInstallationMeterChangeInfo(ActionMapping mapping,
                                                 ActionForm form,
                                                 HttpServletRequest request,
                                                 HttpServletResponse response)
                                                 throws IOException, ServletException {
    	String timestampId = null;
        try {
            // timestampId is required: a missing parameter makes trim throw, which lands in the
            // generic catch and sends the user to the error page.
            timestampId = request.getParameter("timestampId").trim();
            if (request.getParameter("choosenMeter") != null) {
                request.setAttribute("choosenMeter", request.getParameter("choosenMeter"));
            }
            Integer caseTypeId = null;
            try {
                // A missing or non-numeric errandTypeId leaves caseTypeId null. It is only used
                // when no errand id is posted and a new errand object must be created.
                caseTypeId = Integer.valueOf(request.getParameter("errandTypeId"));
            } catch (Exception ex) {
                // caseTypeId = null
            }
            String targetActivity;
            ErrandInfo subCase = null;
            if (!StringUtil.isBlank(request.getParameter("errandId"))) {
                // An existing errand is loaded when errandId is not blank. Otherwise a new errand
                // object of the posted type is created; this method does not persist it.
                subCase =
                    CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(request.getParameter(
                                                                                   "errandId")));
            } else {
                subCase =
                        CaseHandlingServiceLocator.getService(ErrandInfoFactory.class).
                        createErrandObject(caseTypeId);
            }
    		
            // Maps the posted timestamp id to the name of an activity section in the JSP. For
            // example, "202" opens installationChangesChangeMeter and "1188" opens
            // installationChangesChangeEquipment. Any id not listed gives an empty targetActivity.
            if (timestampId.equals("458")) {
                targetActivity = "installationChangesMainChanges";
            } else if (timestampId.equals("202")) {
                targetActivity = "installationChangesChangeMeter";
            } else if (timestampId.equals("225")) {
                targetActivity = "installationChangesMeterReading";
            } else if (timestampId.equals("460")) {
                targetActivity = "installationChangesChangeMeterFunction";
            } else if (timestampId.equals("459")) {
                targetActivity = "installationChangesAddMeter";
            } else if (timestampId.equals("201")) {
                targetActivity = "installationChangesRemoveMeter";
            } else if (timestampId.equals("1362")) {
                targetActivity = "installationChangesDisconnectMeter";
            } else if (timestampId.equals("538")) {
                targetActivity = "installationChangesReconnection";               
            } else if (timestampId.equals("461")) {
                targetActivity = "installationChangesChangeMeasurand";                
            } else if (timestampId.equals("209") || timestampId.equals("210") || 
                       timestampId.equals("205") || timestampId.equals("221")) {
                // Four different timestamp ids share the add-clock section. The JSP can tell them
                // apart through the timestampId attribute.
                targetActivity = "installationChangesAddClock";
                request.setAttribute("timestampId", timestampId);
            } else if (timestampId.equals("213")) {
                targetActivity = "installationChangesCurrentTrafo";
            } else if (timestampId.equals("212")) {
                targetActivity = "installationChangesVoltageTrafo";
            } else if (timestampId.equals("1186")) { // "Skapa installation"
               targetActivity = "installationChangesCreateInstallation";
            } else if (timestampId.equals("1187")) { // "Lägg till kund"
               targetActivity = "installationChangesAddCustomer";
            } else if (timestampId.equals("1188")) { // "Ändra utrustning"
               targetActivity = "installationChangesChangeEquipment";
            } else {
                // An empty string rather than null, so the attribute is always present for the
                // JSP.
                targetActivity = "";
            }
            // The errand and its case data are exposed together. The case data is read for the
            // errand's id with the shared search filter.
            final FocusGetCaseFilter filter = getSearchFilter();
            request.setAttribute("errandInfo", subCase);
        	request.setAttribute("caseData", ServiceLocator.getLocalService(CaseHandlingService.class).
        		getCaseData(String.valueOf(subCase.getId()), filter));
        	request.setAttribute("timestampId", timestampId);
            request.setAttribute("targetActivity", targetActivity);
            if (request.getParameter("viewPage") != null) {
            	request.setAttribute("viewPage", request.getParameter("viewPage"));
            }
            if (request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            // The installation type collection from the cache is exposed so the JSP can offer
            // installation sub types.
            request.setAttribute("installationSubTypeMapping",Cache.getInstance().getCollection(InstallationTypeData.class));
            return mapping.findForward("installationChangesDH");
        } catch (Exception e) {
            // Unlike most methods here, failures are only logged and wrapped as a ClientException
            // for the global error page; ActionsUtils.handleException is not used.
            BaseLogHandler.log(this.getClass().getName(), "getInstallationMeterChangeInfo", "", e);
            ApplicationException exWrap =
            new ClientException("An unexpected error occurred!",  "Unexpected error",
            this.getClass().getName() + ".getInstallationMeterChangeInfo()",  "WMS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Creates a new errand for the given delivery site.
     */
    public ActionForward createCase(ActionMapping mapping,
                                    ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response)
                                    throws IOException, ServletException {
        ErrandInfo subCase = null;
        BaseCaseData caseData = null;
        try {
            Integer caseTypeId = null;
            // Here a missing or non-numeric errand type is an error, unlike in saveCase, because
            // both the action handler and the new errand depend on it.
            try {
                caseTypeId = Integer.valueOf(request.getParameter("errandTypeId"));
            } catch (Exception ex) {
                throw new ParameterException("Errand type must be selected");
            }
            // The delivery site id is required because it becomes the site of the new errand's
            // service delivery point change below.
            final String delSiteId = request.getParameter("installationIdSearch");
            if(StringUtil.isBlank(delSiteId)) {
                throw new ParameterException("Delivery site sequence missing!");
            }
            // The handler is chosen by the posted errand type before any errand exists, and it
            // then fills the new errand from the request and form.
            final ErrandInfoActionHandler handler =
                ErrandInfoActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
            // The errand date is only checked when checkCaseDate equals "true", ignoring case. Any
            // other value skips the check.
            final boolean caseDateCheck = "true".equalsIgnoreCase(request.getParameter("checkCaseDate"));
            if (caseTypeId != null) {
                // The errand object is created first and then replaced by the handler's result, so
                // whatever populateErrandInfoData returns is what is stored.
                subCase = CaseHandlingServiceLocator.getService(ErrandInfoFactory.class).createErrandObject(caseTypeId);
                subCase = handler.populateErrandInfoData(subCase, request, response, form);
                // The status is set after population, so it replaces any status the form supplied.
                subCase.setStatus("1");
                final String caseReasonId = request.getParameter("caseReasonId");
                // The reason is only set when one is posted, leaving whatever the handler set
                // otherwise.
                if(!StringUtil.isBlank(caseReasonId)) {
                    subCase.setReason(caseReasonId);
                }
                final ErrandInfoDataFactory errandInfoFactory =
                        CaseHandlingServiceLocator.getService(ErrandInfoDataFactory.class);
                // when a new service delivery point should be saved on to the errand the action handler cannot handle it
                // instead is added in this method
                errandInfoFactory.createChange(ErrandServiceDeliveryPoint.class, subCase);
                // The trimmed site id is written on the from side of the change item, i.e. the
                // existing site the errand refers to. For example, " 4711 " is stored as "4711".
                subCase.getChange(ErrandServiceDeliveryPoint.class).
                        getFrom().setDeliverySiteId(delSiteId.trim());
                // Check for case date missing
                if (caseDateCheck && subCase.getErrandDate() == null) {
                    // The check runs after population and before persisting, so a date-checked
                    // errand without a date is never stored.
                    throw new LogicException("Errand date is missing");
                }
                // Persisting happens first because the timestamp wait below reloads the errand by
                // id and needs it to exist.
                ServiceLocator.getLocalService(TransactionHandlingService.class).persistErrand(subCase);
                // wait until the errand's timestamps have been initialized
                subCase = waitForTimestampInitialization(subCase);
                // The errand returned by the wait is exposed, so the page shows the state read
                // after timestamp initialization rather than the object built above.
                request.setAttribute("errandInfo", subCase);
                final FocusGetCaseFilter filter = getSearchFilter();
                CaseHandlingService caseHandlingService = ServiceLocator.
                	getLocalService(CaseHandlingService.class);
                caseData = (BaseCaseData) caseHandlingService.getCaseData(String.valueOf(subCase.getId()), filter);
            	request.setAttribute("caseData", caseData);
            }
            return mapping.findForward("installationChangesDH");
        } catch(Exception e) {
            return ActionsUtils.handleException(e, request, response, subCase, caseData,
                    mapping, mapping.findForward("installationChangesDH"), this.getClass().getName());
        }
    }
    
    /**
     * Polls the stored errand until the timestamp with id 900020 has a date, or until more than
     * two minutes have passed since the first read, sleeping three seconds between reads. It
     * returns the errand from the last read, so the caller sees the newest state either way. For
     * example, if the date appears after about seven seconds, the errand is read at roughly 0, 3
     * and 6 seconds and the third read is returned. The request thread is blocked while waiting.
     */
    private ErrandInfo waitForTimestampInitialization(ErrandInfo errandInfo) {
        try {
            long start = System.currentTimeMillis();
            // The timestamp id checked on every reload. The loop ends once this timestamp has a
            // date.
            int timestampId = 900020;
            while (true) {
                // Each pass reads the errand with getErrandNoCache rather than getErrand, and the
                // loaded object replaces the one passed in.
                errandInfo = CaseHandlingServiceLocator.getService().getErrandNoCache(errandInfo.
                        getId());
                ErrandTimestampInfo timestampInfo = errandInfo.getLatestTimestamp(timestampId);
                long time = System.currentTimeMillis() - start;
                // The elapsed time is measured after the read, so the last read can happen a
                // little over two minutes after the start.
                if (timestampInfo.getTimestampDate() != null || time > TimeUnit.MINUTES.toMillis(2)) {
                    break;
                }
                // An interrupt during this sleep ends the loop through the empty catch below, and
                // the errand from the last read is returned.
                TimeUnit.SECONDS.sleep(3);
            }
        } catch (InterruptedException e) {
        }
        return errandInfo;
    }
    
    /**
     * Saves the data posted from the form on to the errand.
     */
    public ActionForward saveCase(ActionMapping mapping,
                                    ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response)
                                    throws IOException, ServletException {
        ErrandInfo subCase = null;
        BaseCaseData caseData = null;
        try {
            // A missing errand type is tolerated here and leaves caseTypeId null for both errand
            // creation and handler lookup.
            Integer caseTypeId = null;
            try {
                caseTypeId = Integer.valueOf(request.getParameter("errandTypeId"));
            } catch (Exception ex) {
                // caseTypeId = null
            }
            
            // The presence test uses errandId, while the id actually loaded comes from the caseId
            // parameter, so a form editing an existing errand must send both. A blank errandId
            // gives a new errand object of the posted type.
            if (StringUtil.isBlank(request.getParameter("errandId"))) {
                subCase =
                        CaseHandlingServiceLocator.getService(ErrandInfoFactory.class).
                        createErrandObject(caseTypeId);
            } else {
                subCase =
                        CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(request.getParameter(
                                                                                       "caseId")));
            }
            // The handler for the posted errand type copies the form into the errand.
            final ErrandInfoActionHandler handler =
                                     ErrandInfoActionHandlerFactory.getInstance().
                                     getCaseActionHandler(caseTypeId);
             // The value returned by the handler is not used here; only changes made to the
             // subCase object itself carry over.
             handler.populateErrandInfoData(subCase, request, response, form);
            // Only setActivity equal to "true" stores the posted activity on the errand. Any other
            // value, or none, clears it with an empty string.
            if ((request.getParameter("setActivity") != null) && "true".equals(request.
                                                                               getParameter("setActivity"))) {
                ActionsUtils.setTargetActivity(request.getParameter("targetActivity"), subCase);
            } else {
                // remove target activity from errand object
                ActionsUtils.setTargetActivity("", subCase);                
            } // if
            request.setAttribute("errandInfo", subCase);
            final FocusGetCaseFilter filter = getSearchFilter();
            caseData = (BaseCaseData) ServiceLocator.getLocalService(CaseHandlingService.class).
            		getCaseData(String.valueOf(subCase.getId()), filter);
            request.setAttribute("caseData", caseData);
            // The meter, timestamp and view parameters are echoed back so the JSP reopens the same
            // section with the same selection.
            if (request.getParameter("meterNoN") != null) {
                request.setAttribute("meterNoN", request.getParameter("meterNoN"));
            }
            if (request.getParameter("choosenMeter") != null) {
                request.setAttribute("choosenMeter", request.getParameter("choosenMeter"));
            }
            if(request.getParameter("timestampId") != null) {
            	request.setAttribute("timestampId", request.getParameter("timestampId"));
            }
            if (request.getParameter("viewPage") != null) {
            	request.setAttribute("viewPage", request.getParameter("viewPage"));
            }
            if (request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            if (request.getParameter("targetActivity") != null) {
            	request.setAttribute("targetActivity", request.getParameter("targetActivity"));
            }
            return mapping.findForward("installationChangesDH");
        } catch (Exception e) {
            return ActionsUtils.handleException(e, request, response, subCase, caseData,
                    mapping, mapping.findForward("installationChangesDH"), this.getClass().getName());
        }
    }
    
    /**
     * Sets a single timestamp on the errand, if it hasn't been set already.
     */
    public ActionForward saveSingleTimestamp(ActionMapping mapping,
                                    ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response)
                                    throws IOException, ServletException {
        // Sets one chosen timestamp of an existing errand, optionally signed, and leaves a
        // timestamp that already has a date untouched.
        ErrandInfo subCase = null;
        BaseCaseData caseData = null;
        try {
            Integer timestampId = null;
            try {
                // setTimestampId must be an integer. Missing or non-numeric input becomes a
                // ParameterException.
                timestampId = Integer.valueOf(request.getParameter("setTimestampId"));
            } catch (Exception ex) {
                throw new ParameterException("Timestamp to set not found.");
            }
            String timestampSign = request.getParameter("setCaseTimestampSign");
            // errandId must be numeric here; Long.valueOf throws otherwise and the generic handler
            // takes over.
            subCase = CaseHandlingServiceLocator.getService().getErrand(
                            Long.valueOf(request.getParameter("errandId")));
            FocusGetCaseFilter filter = getSearchFilter();
            // The case data is read once before the change so the catch block has it if setting
            // the timestamp fails, and read again after the change.
            caseData = (BaseCaseData) ServiceLocator.getLocalService(CaseHandlingService.class).
            		getCaseData(String.valueOf(subCase.getId()), filter);
            ErrandTimestampInfo timestampToSet = subCase.getLatestTimestamp(timestampId);
            // Only an existing, undated timestamp is set, so a repeated submit of the same form
            // does not overwrite the first date.
            if (timestampToSet != null && timestampToSet.getTimestampDate() == null) {
                // A blank signature leaves the timestamp's current signature as it is.
                if (!StringUtil.isBlank(timestampSign)) {
                   timestampToSet.setTimestampSignature(timestampSign);
                }
                ServiceLocator.getLocalService(TransactionHandlingService.class).
                                   setTimestamp(subCase, timestampToSet);
            } 
            request.setAttribute("errandInfo", subCase);
            // Reloaded after the timestamp change so the page shows the new state.
            caseData = (BaseCaseData) ServiceLocator.getLocalService(CaseHandlingService.class).
            		getCaseData(String.valueOf(subCase.getId()), filter);
            request.setAttribute("caseData", caseData);
            if (request.getParameter("viewPage") != null) {
            	request.setAttribute("viewPage", request.getParameter("viewPage"));
            }
            if (request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            if (request.getParameter("targetActivity") != null) {
            	request.setAttribute("targetActivity", request.getParameter("targetActivity"));
            }
            return mapping.findForward("installationChangesDH");
        } catch(Exception e) {
            return ActionsUtils.handleException(e, request, response, subCase, caseData,
                    mapping, mapping.findForward("installationChangesDH"), this.getClass().getName());
        }
    }
    
    /**
     * Returns the search filter for errand search.
     * @return the search filter for errand search.
     */
    private FocusGetCaseFilter getSearchFilter() {
        // Starts from the filter returned by getInstanceNone and enables timestamp list, relations
        // and case documents. Every errand page in this class reads its case data with this
        // filter.
        final FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
        filter.setGetTimestampList(true);
        filter.setGetRelations(true);
        filter.setGetCaseDocuments(true);
        
        return filter;
    }

    /**
     * This method clears the timestamp selected by the user.
     */
    public ActionForward regretActivity(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {
        // Clears the timestamp whose id the user selected, found among the errand's timestamps.
        ErrandInfo subCase = null;
        BaseCaseData caseData = null;
        try {
            subCase = CaseHandlingServiceLocator.getService().getErrand(
                    Long.valueOf(request.getParameter("errandId")));
            // The posted id is compared with the string form of each timestamp id, and the first
            // match is used. For example, "77" matches a timestamp whose id is 77.
            String caseTimestampId = request.getParameter("selectedCaseTimestampId");
            List<TimestampInfo> timestampInfoList = subCase.getTimestamps();
            TimestampInfo tsToClear = null;
            // If no timestamp matches, tsToClear stays null and null is passed on to
            // clearTimestamp.
            for (TimestampInfo ts : timestampInfoList)
            {
                if (caseTimestampId.equals(String.valueOf(ts.getId())))
                {
                    tsToClear = ts;
                    break;
                }
            }
            // The change is made through TransactionHandlingService before the case data is read,
            // so the page shows the cleared timestamp.
            ServiceLocator.getLocalService(TransactionHandlingService.class).clearTimestamp(subCase, tsToClear);
            request.setAttribute("errandInfo", subCase);
            final FocusGetCaseFilter filter = getSearchFilter();
            caseData = (BaseCaseData) ServiceLocator.getLocalService(CaseHandlingService.class).
            	getCaseData(String.valueOf(subCase.getId()), filter);
            request.setAttribute("caseData", caseData);
            if (request.getParameter("meterNoN") != null) {
                request.setAttribute("meterNoN", request.getParameter("meterNoN"));
            }
            if(request.getParameter("timestampId") != null) {
            	request.setAttribute("timestampId", request.getParameter("timestampId"));
            }
            if (request.getParameter("viewPage") != null) {
            	request.setAttribute("viewPage", request.getParameter("viewPage"));
            }
            if (request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            if (request.getParameter("targetActivity") != null) {
            	request.setAttribute("targetActivity", request.getParameter("targetActivity"));
            }
            return mapping.findForward("installationChangesDH");
        } catch(Exception e) {
            return ActionsUtils.handleException(e, request, response, subCase, caseData,
                    mapping, mapping.findForward("installationChangesDH"), this.getClass().getName());
        }
    } 

    /**
     * Saves a new installation entry on to the errand.
     */
    public ActionForward saveNewInstallation(ActionMapping mapping,
                                    ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response)
                                    throws IOException, ServletException {
        ErrandInfo subCase = null;
        BaseCaseData caseData = null;
        try {
            Integer caseTypeId = null;
            try {
                caseTypeId = Integer.valueOf(request.getParameter("errandTypeId"));
            } catch (Exception ex) {
                // caseTypeId = null
            }
            
            // An existing errand is required. As in saveCase, the presence check uses errandId
            // while the errand is loaded by caseId.
            if (StringUtil.isBlank(request.getParameter("errandId"))) {
                throw new ParameterException("Errand ID missing");
            } else {
                subCase =
                        CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(request.getParameter(
                                                                                       "caseId")));
                
                // Create a new service delivery point if it doesn't exist
                if(subCase.getAddData(ErrandServiceDeliveryPoint.class) == null) {
                    final ErrandInfoDataFactory errandInfoFactory =
                            CaseHandlingServiceLocator.getService(ErrandInfoDataFactory.class);
                    errandInfoFactory.createAdd(ErrandServiceDeliveryPoint.class, subCase);
                }
            }
            final ErrandInfoActionHandler handler =
                                     ErrandInfoActionHandlerFactory.getInstance().
                                     getCaseActionHandler(caseTypeId);
             // The handler fills the new service delivery point and the rest of the errand from
             // the form.
             handler.populateErrandInfoData(subCase, request, response, form);
                // set target activity on errand object
                ActionsUtils.setTargetActivity(request.getParameter("targetActivity"), subCase);
            request.setAttribute("errandInfo", subCase);
            final FocusGetCaseFilter filter = getSearchFilter();
            caseData = (BaseCaseData) ServiceLocator.getLocalService(CaseHandlingService.class).
            		getCaseData(String.valueOf(subCase.getId()), filter);
           request.setAttribute("caseData", caseData);
            // The activity page is always reopened here, whatever viewPage the request carried.
            request.setAttribute("viewPage", "activityPage");
            if (request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            // The attribute is set even when the parameter is missing, in which case it is null.
            request.setAttribute("targetActivity", request.getParameter("targetActivity"));
            request.setAttribute("installationSubTypeMapping",Cache.getInstance().getCollection(InstallationTypeData.class));
            return mapping.findForward("installationChangesDH");
        } catch(Exception e) {
            return ActionsUtils.handleException(e, request, response, subCase, caseData,
                    mapping, mapping.findForward("installationChangesDH"), this.getClass().getName());
        }
    }

    /**
     * Adds a new customer.
     */
    public ActionForward searchCustomer(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {
        // Looks up a customer by customerId, copies it into the errand's added customer data and
        // persists the errand, then reopens the add-customer section.
        ErrandInfo subCase = null;
        BaseCaseData caseData = null;
        try {
            Integer caseTypeId = null;
            try {
                caseTypeId = Integer.valueOf(request.getParameter("errandTypeId"));
            } catch (Exception ex) {
                // caseTypeId = null
            } //try-catch
            // A blank errandId creates a new errand object and leaves caseData null. An existing
            // errand is loaded by caseId and its case data is read before the customer is changed.
            if (StringUtil.isBlank(request.getParameter("errandId"))) {
                subCase =  CaseHandlingServiceLocator.getService(ErrandInfoFactory.class).
                		createErrandObject(caseTypeId);
            } else {
                subCase = CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(request.getParameter("caseId")));
                final FocusGetCaseFilter filter = getSearchFilter();
                caseData = (BaseCaseData) ServiceLocator.getLocalService(CaseHandlingService.class).
                	getCaseData(String.valueOf(subCase.getId()), filter);
            }
            
            //Get the customerData
            String customerId = request.getParameter("customerId");
            // The complete customer is fetched through the remote customer service using the
            // customerId parameter.
            final WMSCustomerServiceRemote customerService = ServiceLocator.getService(WMSCustomerServiceRemote.class);
            final CompositeCustomerVO compCusData = customerService.findCompleteCustomer(customerId);

            final CompositeCustomerToCustomerConverter customerConverter = new CompositeCustomerToCustomerConverter();
            // Existing added customer data on the errand is reused, so a second search replaces
            // the earlier customer rather than adding another one.
            ErrandCustomerInfo customerInfo = subCase.getAddChangeData(ErrandCustomerInfo.class);
            if(customerInfo == null) {
                // there was no customer saved on to the errand before so a new ErrandCustomerInfo object should be
                // created
                CaseDataFactory.createAddData(ErrandCustomerInfo.class, subCase);
                customerInfo = subCase.getAddChangeData(ErrandCustomerInfo.class);
            }
            // The order matters: the converter fills the errand's customer data,
            // propagateCustomerInfo spreads it within the errand, and only then is the errand
            // persisted with the result.
            customerConverter.convert(compCusData, customerInfo);
            ErrandInfoUtil.propagateCustomerInfo(subCase);
            ServiceLocator.getLocalService(TransactionHandlingService.class).persistErrand(subCase);

            request.setAttribute("errandInfo", subCase);
            request.setAttribute("caseData", caseData);
            request.setAttribute("viewPage", "activityPage");
            if (request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            // The target section is fixed to add-customer, whatever the request carried.
            request.setAttribute("targetActivity", "installationChangesAddCustomer");
            request.setAttribute("installationSubTypeMapping",Cache.getInstance().getCollection(InstallationTypeData.class));
            return mapping.findForward("installationChangesDH");
        } catch(Exception e) {
            return ActionsUtils.handleException(e, request, response, subCase, caseData,
                    mapping, mapping.findForward("installationChangesDH"), this.getClass().getName());
        }
    }
    
    /**
     * Saves changes to the service delivery point and sets the timestamps for changed
     * product code and ordered power.
     */
    public ActionForward saveMainChanges(ActionMapping mapping,
                                    ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response)
                                    throws IOException, ServletException {
        // Stores the posted main changes of the service delivery point and sets a timestamp for a
        // changed product code and, on district-heating sites, for a changed ordered power.
        ErrandInfo subCase = null;
        BaseCaseData caseData = null;
        try {
            Integer caseTypeId = null;
            try {
                caseTypeId = Integer.valueOf(request.getParameter("errandTypeId"));
            } catch (Exception ex) {
                // caseTypeId = null
            }
            
            // The errand is loaded by caseId; errandId is not read in this method.
            subCase =
                    CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(request.getParameter(
                                                                       "caseId")));
            //  Check changes to service delivery point
            final ErrandInfoDataFactory errandInfoFactory = 
                    CaseHandlingServiceLocator.getService(ErrandInfoDataFactory.class);
            // The change item is read once and used both before and after the errand is persisted.
            final ChangeItem<ErrandServiceDeliveryPoint> changeItem = 
                    subCase.getChange(ErrandServiceDeliveryPoint.class);
            // A missing to side means no change object exists yet for an existing site, so one is
            // created before the handler fills in the posted values.
            if(changeItem.getTo() == null) {
                // create a change object, i.e. a service delivery point already existed before but should not be
                // changed this time
                errandInfoFactory.createChange(ErrandServiceDeliveryPoint.class, subCase);
            }

            ErrandInfoActionHandler handler =
                ErrandInfoActionHandlerFactory.getInstance().
                getCaseActionHandler(caseTypeId);
            // The handler copies the form into the errand, including the to side of the delivery
            // point change.
            handler.populateErrandInfoData(subCase, request, response, form);

            // All changes should be persisted before TIMESTAMP is set
            ServiceLocator.getLocalService(TransactionHandlingService.class).persistErrand(subCase);
            // Old and new values are taken after persisting, so the comparison below uses the
            // state the handler produced.
            final ErrandServiceDeliveryPoint deliveryInfoO =
                    changeItem.getFrom();
            // The product code test below is true when the code goes from null to a value or from
            // one value to a different one, including from a value to null. For example, "A" to
            // "B" sets the timestamp, "A" to "A" does not, and null to null does not.
            final ErrandServiceDeliveryPoint deliveryInfoC =
                    changeItem.getTo();
            // Only set the timestamp if the product code is changed
            if((deliveryInfoO.getProductCode() == null &&
                    deliveryInfoC != null && deliveryInfoC.getProductCode() != null)  ||
                    (deliveryInfoO.getProductCode() != null && deliveryInfoO.getProductCode() != null &&
                            deliveryInfoC != null && !deliveryInfoO.getProductCode().equals(deliveryInfoC.getProductCode()))) {
                // setTimestamp only sets this timestamp while it has no date yet, so saving the
                // same change again keeps the first date.
                setTimestamp(subCase, "203");                
            }
            // Set timestamp on ordered power change
            if (deliveryInfoO instanceof DistrictHeatingErrandServiceDeliveryPointInfo) {
                // The to side is cast to the same district-heating type as the from side. The
                // ordered power comparison follows the same rules as the product code, e.g. 100 to
                // 120 sets timestamp "1192", 100 to 100 does not.
                final DistrictHeatingErrandServiceDeliveryPointInfo dhDeliverySiteInfoO = (DistrictHeatingErrandServiceDeliveryPointInfo)deliveryInfoO;
                final DistrictHeatingErrandServiceDeliveryPointInfo dhDeliverySiteInfoC = (DistrictHeatingErrandServiceDeliveryPointInfo)deliveryInfoC;
                if((dhDeliverySiteInfoO.getOrderedPower() == null &&
                        dhDeliverySiteInfoC != null && dhDeliverySiteInfoC.getOrderedPower() != null) ||
                        (dhDeliverySiteInfoO.getOrderedPower() != null && dhDeliverySiteInfoO.getOrderedPower() != null &&
                                dhDeliverySiteInfoC != null && !dhDeliverySiteInfoO.getOrderedPower().equals(dhDeliverySiteInfoC.getOrderedPower()))) {
                    setTimestamp(subCase, "1192");
                }
            }
            // The posted activity is stored on the errand after the timestamps are set and is also
            // exposed below, so the page stays in the same section.
            ActionsUtils.setTargetActivity(request.getParameter("targetActivity"), subCase);
            request.setAttribute("errandInfo", subCase);
            final FocusGetCaseFilter filter = getSearchFilter();
            caseData = (BaseCaseData) ServiceLocator.getLocalService(CaseHandlingService.class).
            	getCaseData(String.valueOf(subCase.getId()), filter);
            request.setAttribute("caseData", caseData);
            request.setAttribute("viewPage", "activityPage");
            if (request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            request.setAttribute("targetActivity", request.getParameter("targetActivity"));
            // The installation type collection from the cache is exposed so the JSP can offer
            // installation sub types.
            request.setAttribute("installationSubTypeMapping",Cache.getInstance().getCollection(InstallationTypeData.class));
            return mapping.findForward("installationChangesDH");
        } catch(Exception e) {
            return ActionsUtils.handleException(e, request, response, subCase, caseData,
                    mapping, mapping.findForward("installationChangesDH"), this.getClass().getName());
        }
    }//saveMainChanges()
    
    /**
     * Searches a delivery site by the id given in "installationIdSearch".
     *
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws java.io.IOException
     * @throws javax.servlet.ServletException
     */
    public ActionForward searchInstallation(ActionMapping mapping,
                                            ActionForm form,
                                            HttpServletRequest request,
                                            HttpServletResponse response)
                                            throws IOException, ServletException {

        // get deliverysite id
        final String installationId = (request.getParameter("installationIdSearch") != null) ?
                request.getParameter("installationIdSearch").trim() : "";
        // The id is read and trimmed before the try block; a missing parameter becomes "" and is
        // then rejected as blank.
        try {
            // get the delivery site object
            if(StringUtil.isBlank(installationId)) {
                // A search without an id is rejected before any service is called.
                throw new ParameterException("Cannot search without Delivery site id!");
            }
            ServiceDeliveryPoint deliveryPoint = null;
            try {
                final DeliverySiteServiceInterface delSiteService =
                        ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
                deliveryPoint = delSiteService.loadDeliverySite(installationId);
            } catch(final DataNotFoundException dnfe) {
                throw new ParameterException("Delivery site with id " + installationId + " does not exist.");
            }
            if(request.getAttribute("errandInfo") == null) {
                // The placeholder errand keeps the page renderable, since this method loads no
                // errand.
                request.setAttribute("errandInfo", createEmptyErrandObject()); // ErrandInfo Object
            }
            if(request.getParameter("displayEAN") != null) {
                request.setAttribute("displayEAN", request.getParameter("displayEAN"));
            }
            request.setAttribute("deliveryPointSearchResult", deliveryPoint);
            return mapping.findForward("installationChangesDH");
        } catch (Exception e) {
            // No errand or case data exists on this path, so both are passed as null.
            return ActionsUtils.handleException(e, request, response,
                    null, null, mapping, mapping.findForward("installationChangesDH"), this.getClass().getName());
        }
    }

    /**
     * Saves new or changed meters posted from the form on to the errand and moves the
     * equipment of a replaced meter to the new meter.
     *
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws java.io.IOException
     * @throws javax.servlet.ServletException
     */
    @SuppressWarnings("unchecked")
    public ActionForward loadNewCaseMeter(ActionMapping mapping,
       ActionForm form,
       HttpServletRequest request,
       HttpServletResponse response)
       throws IOException, ServletException {
        
        BaseCaseData caseData = null;
        ErrandInfo subCase = null;
        try {
            // An errand must already exist. Presence is checked on errandId, but the errand is
            // loaded by caseId.
            if (StringUtil.isBlank(request.getParameter("errandId"))) {
                throw new ParameterException("Errand ID missing.");
            }
            subCase = CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(request.getParameter("caseId")));
            // The handler is chosen from the loaded errand's own type, not from a request
            // parameter, and fills the errand from the form before any meter is saved.
            final ErrandInfoActionHandler handler =
                    ErrandInfoActionHandlerFactory.getInstance().getCaseActionHandler(
                            subCase.getErrandTypeId());
            handler.populateErrandInfoData(subCase, request, response, form);
            final InstallationMeterService instMeterService = ServiceContainer.get(InstallationMeterService.class);
            // searchMeterNo is the meter typed into the search field, and meterNo_om0 is the old
            // meter shown on the form. A non-blank search number takes the else branch below.
            String meterNo = request.getParameter("searchMeterNo");
            final String oldMeterNo = request.getParameter("meterNo_om0");
            String function = null;
            boolean meterLoaded = false;
            if(StringUtil.isBlank(meterNo)) {
                // Without a search number, the form's meter rows are scanned. "meterNo_om0" does
                // not start with "meterNo_m", so the old-meter field is never taken for a row.
                final Map<String, String[]> paramMap = request.getParameterMap();
                for(String paramName : paramMap.keySet()) {
                    if(paramName.startsWith("meterNo_m")) {
                        // meterNo is overwritten on each matching row, so after the loop it holds
                        // the value of whichever matching parameter the map returned last. That
                        // value is used later to find the newly added meter.
                        meterNo = paramMap.get(paramName)[0];
                        // "meterNo_m" has nine characters, so the rest is the row index. For
                        // example, "meterNo_m2" gives "2", which reads meterFunctionId_m2 and
                        // meterFunctionId_m_orig2.
                        final String index = paramName.substring(9);
                        function = paramMap.get("meterFunctionId_m" + index) == null ?
                                null : paramMap.get("meterFunctionId_m" + index)[0];
                        String functionOld = paramMap.get("meterFunctionId_m_orig" + index) == null ?
                                null : paramMap.get("meterFunctionId_m_orig" + index)[0];
                        // Check if this meter should be saved as an addition or a change
                        ChangeSet<ChangeItem<ErrandMeter>> meterChangeItems = subCase.getChangeList(ErrandMeter.class);
                        // if an old meter number exists in the form, find it and use it for the change object
                        boolean isOldMeter = false;
                        for(ChangeItem<ErrandMeter> meterChangeItem: meterChangeItems) {
                            ErrandMeter originalMeter = meterChangeItem.getFrom();
                            // A row whose number equals the from side of a meter already on the
                            // errand is saved as that existing meter. For example, with meter "M1"
                            // on the errand, a row posting "M1" updates M1, while a row posting
                            // "M9" is saved as replacing the form's old meter by M9.
                            if(StringUtil.equals(originalMeter.getMeterNo(), meterNo)) {
                                isOldMeter = true;
                                break;
                            }
                        }
                        if(isOldMeter) {
                            instMeterService.saveNewMeterOnErrandInfo(subCase, meterNo, null, function, functionOld);
                        } else {
                            instMeterService.saveNewMeterOnErrandInfo(subCase, oldMeterNo, meterNo, function, functionOld);
                        }
                        // meterLoaded becomes true after every save, on this loop path and after a
                        // search-number save, so the equipment step below runs.
                        meterLoaded = true;
                    }
                }
            } else {
                // Search path: the typed number is saved against the old meter with no function
                // values.
                instMeterService.saveNewMeterOnErrandInfo(subCase, oldMeterNo, meterNo, function, null);
                meterLoaded = true;
            }
            // When no meter was saved, the equipment handling is skipped and the errand is only
            // redisplayed.
            if(meterLoaded) {
                // set target activity on errand object
                ActionsUtils.setTargetActivity(request.getParameter("targetActivity"), subCase);
                boolean equipmentChanged = false;
                ErrandMeter newlyAddedMeter = null;
                final ChangeSet<ChangeItem<ErrandMeter>> changeList = subCase.getChangeList(ErrandMeter.class);
                // The newly added meter is the first change item whose to side has the number in
                // meterNo. It stays null when none matches, which turns off all equipment moves
                // below.
                for(ChangeItem<ErrandMeter> meterChange: changeList) {
                    final ErrandMeter newMeter = meterChange.getTo();
                    if(newMeter != null && StringUtil.equals(meterNo, newMeter.getMeterNo())) {
                        // the meter number of the changed object equals the meter number searched for
                        // => this must be the newly added meter
                        newlyAddedMeter = newMeter;
                        break;
                    }
                }
                // Equipment is only moved when both an old meter number and a new meter number are
                // present, i.e. for a meter replacement.
                if(!com.norlelor.wms.core.util.StringUtil.isBlank(oldMeterNo) && !StringUtil.isBlank(meterNo)) {
                    final ChangeSet<ChangeItem<ErrandDeviceAssetInfo>> equipmentChangeList =
                            subCase.getChangeList(ErrandDeviceAssetInfo.class);
                    for(ChangeItem<ErrandDeviceAssetInfo> equipmentChange : equipmentChangeList) {
                        final ErrandDeviceAssetInfo originalEquipment = equipmentChange.getFrom();
                        final ErrandDeviceAssetInfo changedEquipment = equipmentChange.getTo();
                        // Every original piece of equipment whose parent is a meter other than the
                        // new meter is handled, not only equipment of the old meter. A new meter
                        // whose id is still null gets nothing moved.
                        if(originalEquipment != null
                                && DeviceType.METER.equals(originalEquipment.getParentType())
                                && newlyAddedMeter != null && newlyAddedMeter.getId() != null 
                                && !newlyAddedMeter.getId().equals(originalEquipment.getParentId())) {
                            // the equipment belongs to another meter: remove it there and add a copy
                            // connected to the newly added meter
                            changedEquipment.setManipulationType(ManipulationType.Type.REMOVE);
                            // The copy is created as an added entry under the new meter, and takes
                            // device type, asset number and status from the original.
                            final ErrandInfoDataFactory errandInfoFactory =
                                    CaseHandlingServiceLocator.getService(ErrandInfoDataFactory.class);
                            final ErrandDeviceAssetInfo newEquipment =
                                    errandInfoFactory.createAdd(ErrandDeviceAssetInfo.class,
                                            subCase, newlyAddedMeter);
                            // copy data to the new equipment object
                            newEquipment.setDeviceType(originalEquipment.getDeviceType());
                            newEquipment.setAssetNo(originalEquipment.getAssetNo());
                            newEquipment.setStatus(originalEquipment.getStatus());
                            equipmentChanged = true;
                        }
                    }
                    // connect new meter-bound equipment to the newly added meter
                    final List<ErrandDeviceAssetInfo> newEquipmentList =
                       subCase.getAddDataList(ErrandDeviceAssetInfo.class);
                    // Added equipment that is bound to a meter other than the new one is given the
                    // new meter as an additional parent.
                    for(ErrandDeviceAssetInfo newPieceOfEquipment : newEquipmentList) {
                       if(DeviceType.METER.equals(newPieceOfEquipment.getParentType())
                               && newlyAddedMeter != null && newlyAddedMeter.getId() != null 
                               && !newlyAddedMeter.getId().equals(newPieceOfEquipment.getParentId())) {
                           newPieceOfEquipment.addParent(newlyAddedMeter);
                           equipmentChanged = true;
                       }
                    }
                }
                // Moving or re-parenting equipment switches the errand's target activity to the
                // change-equipment section, replacing the one set above. The request attribute
                // below still echoes the posted value.
                if(equipmentChanged) {
                    ActionsUtils.setTargetActivity("installationChangesChangeEquipment", subCase);
                }
            }
            request.setAttribute("errandInfo", subCase);
            final FocusGetCaseFilter filter = getSearchFilter();
            caseData =
                (BaseCaseData) ServiceLocator.getLocalService(CaseHandlingService.class).getCaseData(String.valueOf(subCase.getId()), filter);
            request.setAttribute("caseData", caseData);
            if (request.getParameter("viewPage") != null) {
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            }
            if (request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            if (request.getParameter("targetActivity") != null) {
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));
            }
            if (request.getParameter("timestampId") != null) {
               request.setAttribute("timestampId", request.getParameter("timestampId"));
            }
            return mapping.findForward("installationChangesDH");
        } catch (Exception e) {
            return ActionsUtils.handleException(e, request, response, subCase, caseData,
                    mapping, mapping.findForward("installationChangesDH"), this.getClass().getName());
        }

    }
    
    /**
     * Looks up a stock device by number and type and shows it to the user as newEquipment, without
     * adding it to the errand.
     */
    @SuppressWarnings("unchecked")
    public ActionForward loadEquipment(ActionMapping mapping, 
                                       ActionForm form, 
                                       HttpServletRequest request, 
                                       HttpServletResponse response) throws IOException, ServletException {

        BaseCaseData caseData = null;
        ErrandInfo subCase = null;
        try {
            final String equipmentNo = request.getParameter("searchEquipmentNo");
            final String equipmentTypeString = request.getParameter("searchEquipmentType");
            DeviceType equipmentType = null;
            // A blank type leaves equipmentType null. An unknown type name makes
            // DeviceType.valueOf throw IllegalArgumentException, which the generic handler
            // receives.
            if (!StringUtil.isBlank(equipmentTypeString)) {
                equipmentType = DeviceType.valueOf(equipmentTypeString);
            }
            subCase = CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(request.getParameter("errandId")));
            // Fixed to "1188", the id that getInstallationMeterChangeInfo maps to the
            // change-equipment section, so the page stays in that activity.
            request.setAttribute("timestampId", "1188");
            // Storage status, uniqueness and duplicate checks all happen in the lookup. Any
            // violation reaches the user as a ConstraintException through the handler.
            request.setAttribute("newEquipment", 
                    findDistinctStockEquipmentInStorage(equipmentNo, equipmentType, subCase));
            request.setAttribute("errandInfo", subCase);
            final FocusGetCaseFilter filter = getSearchFilter();
            caseData = (BaseCaseData) 
                ServiceLocator.
                getLocalService(CaseHandlingService.class).getCaseData(String.valueOf(subCase.getId()), filter);
            request.setAttribute("caseData", caseData);
            if (request.getParameter("viewPage") != null) {
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            }
            if (request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            if (request.getParameter("targetActivity") != null) {
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));
            }
            return mapping.findForward("installationChangesDH");
        } catch (Exception e) {
            return ActionsUtils.handleException(e, request, response, subCase, caseData, 
                    mapping, mapping.findForward("installationChangesDH"), this.getClass().getName());
        } 
    }
    
    /**
     * Adds a stock device to the errand, connected either to the meter named in
     * searchEquipmentConnectTo or, without such a meter, to the errand's delivery site.
     */
    public ActionForward addEquipment(ActionMapping mapping, 
                                      ActionForm form, 
                                      HttpServletRequest request, 
                                      HttpServletResponse response) throws IOException, ServletException {
        
        BaseCaseData caseData = null;
        ErrandInfo subCase = null;
        try {
            // get the parameters
            final String equipmentNo = request.getParameter("searchEquipmentNo");
            // searchEquipmentConnectTo holds the meter number the device should be connected to.
            final String equipmentTypeString = request.getParameter("searchEquipmentType");
            final String equipmentConnectTo = request.getParameter("searchEquipmentConnectTo");
            
            DeviceType equipmentType = null;
            if (!StringUtil.isBlank(equipmentTypeString)) {
                equipmentType = DeviceType.valueOf(equipmentTypeString);
            }
            subCase = CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(request.getParameter("errandId")));
            request.setAttribute("timestampId", "1188");
            // The stock check runs before anything is added, so a failing check leaves the errand
            // unchanged.
            final DeviceAsset foundAsset = findDistinctStockEquipmentInStorage(equipmentNo, equipmentType, subCase);
            
            final List<ErrandMeter> meterList = new ArrayList<ErrandMeter>();
            // Added and changed district-heating meters are listed before the original ones, so
            // when the same number appears in both, the changed or added meter is chosen.
            meterList.addAll(DataCarrierUtil.getChangeDataList(DistrictHeatingErrandMeterInfo.class, 
                    subCase, new ManipulationType.Type[] {ManipulationType.Type.ADD,
                        ManipulationType.Type.CHANGE}));
            meterList.addAll(subCase.getOriginalDataList(DistrictHeatingErrandMeterInfo.class));
            ErrandMeter desiredMeter = null;
            for(ErrandMeter meterInfo : meterList) {
                // The first meter whose non-blank number equals the connect-to value becomes the
                // parent. For example, with meters "M1" and "M2" and connect-to "M2", the device
                // is put under M2.
                if(!StringUtil.isBlank(meterInfo.getMeterNo()) && meterInfo.getMeterNo().equals(equipmentConnectTo)) {
                    desiredMeter = meterInfo;
                    break;
                }
            }
            ErrandInfoData parent = null;
            if(desiredMeter != null) {
                parent = desiredMeter;
            } else {
                final ChangeItem<ErrandServiceDeliveryPoint> changedInstallationItem = 
                        subCase.getChange(ErrandServiceDeliveryPoint.class);
                // Without a matching meter, the parent is the changed delivery site when
                // ErrandInfoDataUtil reports a change, otherwise the first added site, otherwise
                // the original site.
                if(ErrandInfoDataUtil.isDeliverySiteChanged(changedInstallationItem)) {
                    // use the new (changed) delivery site as parent for the new equipment
                    parent = changedInstallationItem.getTo();
                } else if(!subCase.getAddDataList(ErrandServiceDeliveryPoint.class).isEmpty()) {
                    // the errand contains a new delivery site
                    parent = subCase.getAddDataList(ErrandServiceDeliveryPoint.class).get(0);
                } else {
                    // use the old delivery site as parent for the new equipment
                    parent = changedInstallationItem.getFrom();
                }
            }
            if(parent == null) {
                // The chosen side of the delivery site change can be null, in which case the
                // device cannot be attached.
                throw new ParameterException("Delivery site not yet created!");
            }
            final ErrandInfoDataFactory errandInfoFactory =
                    CaseHandlingServiceLocator.getService(ErrandInfoDataFactory.class);
            final ErrandDeviceAssetInfo addedEquipment =
                    errandInfoFactory.createAdd(ErrandDeviceAssetInfo.class,
                            subCase, parent);
            // The asset number is the searched value, which the stock lookup matched. The
            // remaining fields are copied from the stock asset and the status is set to STORAGE.
            addedEquipment.setAssetNo(equipmentNo);
            // copy data from the found piece of equipment
            addedEquipment.setEquipmentType(foundAsset.getDeviceType());
            addedEquipment.setManufactureYear(foundAsset.getManufactureYear());
            addedEquipment.setManufCodeName(foundAsset.getManufCodeName());
            addedEquipment.setManufCodeType(foundAsset.getManufCodeType());
            addedEquipment.setManufCode(foundAsset.getManufCode());
            addedEquipment.setStatus(DeviceStatus.STORAGE);
            
            // set target activity on errand object
            ActionsUtils.setTargetActivity(request.getParameter("targetActivity"), subCase);
            // The errand is exposed with the new device; this method makes no persist call of its
            // own.
            request.setAttribute("errandInfo", subCase);
            final FocusGetCaseFilter filter = getSearchFilter();
            caseData = (BaseCaseData) 
                ServiceLocator.
                getLocalService(CaseHandlingService.class).getCaseData(String.valueOf(subCase.getId()), filter);
            request.setAttribute("caseData", caseData);
            if (request.getParameter("viewPage") != null) {
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            }
            if (request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            if (request.getParameter("targetActivity") != null) {
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));
            }
            return mapping.findForward("installationChangesDH");
        } catch (Exception e) {
            return ActionsUtils.handleException(e, request, response, subCase, caseData, 
                    mapping, mapping.findForward("installationChangesDH"), this.getClass().getName());
        }
    }
    
    /**
     * Returns the one storage device matching the number and type, or throws a ConstraintException
     * when no device or several devices match, when the device is not in storage, or when it is
     * already on the errand. For example, a number shared by two device types with a null type
     * gives two hits and is rejected.
     */
    protected DeviceAsset findDistinctStockEquipmentInStorage(final String equipmentNo, 
                                                              final DeviceType equipmentType, ErrandInfo errandInfo) 
                                                              throws ApplicationException {
        // The filter only sets asset number and device type.
        final EquipmentStorageService storageService = ServiceContainer.get(EquipmentStorageService.class);
        final DeviceAsset deviceFilter = new DeviceAsset();
        deviceFilter.setAssetNo(equipmentNo);
        deviceFilter.setDeviceType(equipmentType);
        final List<DeviceAsset> searchResult = storageService.findEquipment(deviceFilter);
        // Exactly one hit is required; the else branches below separate no hit from several hits.
        if (searchResult != null && searchResult.size() == 1) {
            // The search criteria selected one piece of equipment, check that it has status Storage,
            // because only pieces of equipment in the Storage-status should be usable.
            final DeviceAsset foundEquipment = searchResult.get(0);
            // Only a device whose status equals STORAGE may be used.
            if(!foundEquipment.getStatus().equals(DeviceStatus.STORAGE)) {
                throw new ConstraintException("Device exists but it's not in storage!");
            }
            // check that the piece of equipment hasn't been added before
            final List<ErrandDeviceAssetInfo> deviceList = new ArrayList<ErrandDeviceAssetInfo>();
            // Both original equipment and equipment added on this errand are checked, so the same
            // device cannot be added twice.
            deviceList.addAll(errandInfo.getOriginalDataList(ErrandDeviceAssetInfo.class));
            deviceList.addAll(
                    DataCarrierUtil.getChangeDataList(ErrandDeviceAssetInfo.class, errandInfo,
                            new ManipulationType.Type[] {ManipulationType.Type.ADD}));
            for(ErrandDeviceAssetInfo device : deviceList) {
                // A match needs both asset number and device type, so the same number with a
                // different type is allowed.
                if(device.getAssetNo().equals(foundEquipment.getAssetNo()) && 
                        device.getDeviceType().equals(foundEquipment.getDeviceType())) {
                    throw new ConstraintException("Equipment already connected to the errand!");
                }
            }
            // The stock device itself is returned; addEquipment copies its fields into a new
            // errand entry.
            return foundEquipment;
        } else if (searchResult == null || searchResult.isEmpty()) {
            // No matching equipment
            throw new ConstraintException("Equipment not found!");
        } else {
            // More than one matching pieces of equipment
            throw new ConstraintException("Found more than one piece of equipment matching search criteria!");
        }
    }

    /**
     * Returns the manipulation type for the changed piece of equipment taken from the form in JSP.
     *
     * @param request http request
     * @param changedEquipment changed DeviceAssetInfo object
     *
     * @return returns the manipulation type or <code>null</code> if no manipulation is to be performed
     */
    private ManipulationType.Type getEquipmentManipulationType(final HttpServletRequest request,
            final ErrandDeviceAssetInfo changedEquipment) {
        // Decides from form fields keyed by equipment id what to do with one piece of equipment.
        // For example, with id 17: a non-blank assetNo_eq17 gives CHANGE, the same plus
        // remove_eq17 equal to "1" gives REMOVE, and a blank asset field gives null, meaning no
        // change. An equipment without id always gives null.
        ManipulationType.Type manipulationType = null;
        final Long equipmentId = changedEquipment.getId();
        if (equipmentId != null) {
            final String param = request.getParameter("assetNo_eq" + equipmentId);
            if (!StringUtil.isBlank(param)) {
                manipulationType = ManipulationType.Type.CHANGE;

                final String removeCheckBoxValue = request.getParameter("remove_eq" + equipmentId);
                if ("1".equals(removeCheckBoxValue)) {
                    manipulationType = ManipulationType.Type.REMOVE;
                }
            }
        }

        return manipulationType;
    }

    /**
     * Applies the posted change or remove choices to the errand's equipment, removes added devices
     * marked for removal, persists the errand and redisplays it.
     */
    public ActionForward removeEquipment(ActionMapping mapping, 
                                         ActionForm form, 
                                         HttpServletRequest request, 
                                         HttpServletResponse response) throws IOException, ServletException {
        
        BaseCaseData caseData = null;
        ErrandInfo subCase = null;
        try {
            // errandId must be numeric and is reused below to reload the errand.
            final Long errandId = Long.valueOf(request.getParameter("errandId"));
            subCase = CaseHandlingServiceLocator.getService().getErrand(errandId);
            request.setAttribute("timestampId", "1188");
            // Save changes done in the change equipment activity 
            final ChangeSet<ChangeItem<ErrandDeviceAssetInfo>> equipmentChangeList = 
                    subCase.getChangeList(ErrandDeviceAssetInfo.class);
            final List<ErrandDeviceAssetInfo> newDeviceAssetInfoList = new ArrayList<ErrandDeviceAssetInfo>();
            // The added devices are copied into a separate list first, so removing entries from
            // the errand does not disturb the loop over them.
            newDeviceAssetInfoList.addAll(subCase.getAddDataList(ErrandDeviceAssetInfo.class));

            for (ChangeItem<ErrandDeviceAssetInfo> equipmentChangeItem : equipmentChangeList) {
                ErrandDeviceAssetInfo changedEquipment = equipmentChangeItem.getTo();
                final ManipulationType.Type manipulationType = 
                        getEquipmentManipulationType(request, equipmentChangeItem.getFrom());
                if (manipulationType != null) {
                    changedEquipment.setManipulationType(manipulationType);
                    // A removed device that ErrandInfoDataUtil reports as changed loses its asset
                    // number on the to side.
                    if (manipulationType == ManipulationType.Type.REMOVE && 
                            ErrandInfoDataUtil.isEquipmentChanged(equipmentChangeItem)) {
                        changedEquipment.setAssetNo(null);
                    }
                }
            }
            // Remove new equipment marked for removal
            for (ErrandDeviceAssetInfo device : newDeviceAssetInfoList) {
                // Here any non-blank checkbox value counts, while getEquipmentManipulationType
                // only accepts "1".
                String param = request.getParameter("assetNo_eq" + device.getId());
                String removeCheckBoxValue = request.getParameter("remove_eq" + device.getId());
                if (!StringUtil.isBlank(param) && !StringUtil.isBlank(removeCheckBoxValue)) {
                    ServiceLocator.getLocalService(TransactionHandlingService.class).
                            removeChangedDataFromErrand(subCase, device);
                }
            }
            // The choices made above are stored before the errand is read again.
            ServiceLocator.getLocalService(TransactionHandlingService.class).persistErrand(subCase);
            // set target activity on errand object
            ActionsUtils.setTargetActivity(request.getParameter("targetActivity"), subCase);
            // The errand is read again after persisting, so the page shows what was stored,
            // including the removals.
            subCase = CaseHandlingServiceLocator.getService().getErrandNoCache(errandId);
            subCase.getChangeList(ErrandDeviceAssetInfo.class);
            request.setAttribute("errandInfo", subCase);
            final FocusGetCaseFilter filter = getSearchFilter();
            caseData = (BaseCaseData) 
                ServiceLocator.
                getLocalService(CaseHandlingService.class).getCaseData(String.valueOf(subCase.getId()), filter);
            request.setAttribute("caseData", caseData);
            if (request.getParameter("viewPage") != null) {
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            }
            if (request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            if (request.getParameter("targetActivity") != null) {
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));
            }
            return mapping.findForward("installationChangesDH");
        } catch (Exception e) {
            return ActionsUtils.handleException(e, request, response, subCase, caseData, 
                    mapping, mapping.findForward("installationChangesDH"), this.getClass().getName());
        } 
    }
    
    /**
     * Clears the add meter timestamp of the errand, if it has been set.
     *
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws java.io.IOException
     * @throws javax.servlet.ServletException
     */
    public ActionForward removeNewCaseMeter(ActionMapping mapping,
                          ActionForm form,
                          HttpServletRequest request,
                          HttpServletResponse response)
                      throws IOException, ServletException {
        
        // Clears timestamp "459" only when it exists and has a date, and then always reopens the
        // change-meter section on the activity page.
        ErrandInfo subCase = null;
        BaseCaseData caseData = null;
        try {
            subCase = CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(request.getParameter("errandId")));
            Integer timestampId = Integer.valueOf("459");  
            ErrandTimestampInfo tsToClear = subCase.getLatestTimestamp(timestampId);
            // An unset or missing timestamp is left alone, so calling this twice does nothing the
            // second time.
            if( tsToClear != null && tsToClear.getTimestampDate() != null ) {
                ServiceLocator.getLocalService(TransactionHandlingService.class).clearTimestamp(subCase, tsToClear);
            }
            request.setAttribute("errandInfo", subCase);
            final FocusGetCaseFilter filter = getSearchFilter();
            caseData = (BaseCaseData) ServiceLocator.getLocalService(CaseHandlingService.class).
            	getCaseData(String.valueOf(subCase.getId()), filter);
            request.setAttribute("caseData", caseData);
            request.setAttribute("viewPage", "activityPage");
            if(request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            request.setAttribute("targetActivity", "installationChangesChangeMeter");
            return mapping.findForward("installationChangesDH");
        } catch (Exception e) {
            return ActionsUtils.handleException(e, request, response, subCase, caseData, 
                    mapping, mapping.findForward("installationChangesDH"), this.getClass().getName());
        }
    }

    
    /**
     * Writes the performer unit and case reason lists as an ajax XML response.
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws java.io.IOException
     * @throws javax.servlet.ServletException
     */
    public ActionForward getPerformerUnitList(ActionMapping mapping,
                                         ActionForm form,
                                         HttpServletRequest request,
                                         HttpServletResponse response)
                                         throws IOException, ServletException {
        // Answers an ajax request with two option lists, performer units and case reasons, keyed
        // by the element ids performerUnitId and caseReasonId. It returns null because the
        // response has already been written.
        try {
            
            // Missing parameters default to an empty string, so the checks below never see null.
            final String caseReasonId = (request.getParameter("caseReasonIdSearch") != null) ? request.getParameter(
                                  "caseReasonIdSearch") : "";
            final String performerUnitId = (request.getParameter("performerUnitIdSearch") != null) ? request.
            		getParameter("performerUnitIdSearch") : "";
            final String caseTypeId = (request.getParameter("caseTypeIdSearch") != null) ? request.getParameter(
                                      "caseTypeIdSearch") : "";
            final String districtId = (request.getParameter("districtIdSearch") != null) ? request.getParameter(
                                      "districtIdSearch") : "";
            Iterator it;
            ArrayList result;
            List performerUnitList = new ArrayList();
            List caseReasonList = new ArrayList();
            // Both lists are only loaded when district and case type are given. Otherwise each
            // list in the response holds just its prompt entry.
            if (districtId != null && !districtId.equals("") && 
            caseTypeId != null && !caseTypeId.equals("")) {
            	// A case data object of the requested type is built with the lannezo
            	// CaseDataFactory and given the district, so the performer rules can be evaluated
            	// for that district.
            	BaseCaseData caseData = com.lannezo.wms.casehandling.data.cases.CaseDataFactory.getInstance().getCaseData(caseTypeId);
            	caseData.setDistrictId(districtId);
                performerUnitList = ServiceLocator.getLocalService(WOPerformerRuleMasterInterface.class).getPerformerUnitsList(
                		caseData, null, null, false);
                caseReasonList =
                        ServiceLocator.getLocalService(ErrandCacheManagerService.class).getCaseReasonList(caseTypeId);
            }
            it = performerUnitList.iterator();
            result = new ArrayList();
            // Each list starts with an entry with an empty id and a translated prompt text.
            result.add(new AjaxFormData("", Lang.getText("Select Performer unit..."), false));
            while (it.hasNext()) {
                ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
                boolean selected = false;
                // An entry is marked selected when its id equals the posted performer unit id.
                if (performerUnitId != null && performerUnitId.equals(lbbd.getId())) {
                    selected = true;
                }
                result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
            }
            HashMap map = new HashMap();
            map.put("performerUnitId", result);
            it = caseReasonList.iterator();
            result = new ArrayList();
            result.add(new AjaxFormData("", Lang.getText("Select reason..."), false));
            while (it.hasNext()) {
                ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
                boolean selected = false;
                if (caseReasonId != null && caseReasonId.equals(lbbd.getId())) {
                    selected = true;
                }
                // For example, posting caseReasonIdSearch "124" lists reason 124 as selected,
                // while any other value leaves it out of the list.
                if (lbbd.id.equals("124") && !selected) {
                    // reason 124 is only listed when it is already selected
                    continue;
                }
                result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
            }
            map.put("caseReasonId", result);
            // AjaxUtil writes the map as XML to the response. Exceptions above are only logged, so
            // the client may then receive no list at all.
            AjaxUtil.getXmlResponse(response, map);
        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "getPerformerUnitList", "Fel när utförarenhet skulle hämtas",
                               e);
        }
        return null;
    }
    
    /**
     * Writes the XML of the work order named by workorderCaseId to the response as raw bytes and
     * returns null, so Struts does not forward anywhere.
     */
    public ActionForward getAmmWorkorderXML(ActionMapping mapping,
                                                     ActionForm form,
                                                     HttpServletRequest request,
                                                     HttpServletResponse response)
                                                     throws IOException, ServletException {
        try {           
            Object data = null;
            byte[] xml = ServiceLocator.
            getLocalService(PerformerIntegrationService.class).getWorkOrderAsXML(request.getParameter("workorderCaseId"));    
            // The content type is text/plain, and the bytes are written exactly as the service
            // returned them.
            response.setContentType("text/plain");
            final OutputStreamWriter outWriter = 
                new OutputStreamWriter(response.getOutputStream(), "UTF-8");
            response.getOutputStream().write(xml);
            // Flushing commits the response before the action returns.
            response.flushBuffer();    
        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "getAmmWorkorderXML", "Fel när XML skulle hämtas", e);
            String errInfo = "Ett oväntat fel uppstod när XML skulle genereras.";
            String errCode = "Oväntat fel";
            // A ParameterException gets its own message asking the user to check whether the
            // errand date and the desired execution date are set. Every other failure gets the
            // general message.
            if(e instanceof ParameterException) {
                errInfo = "Ett fel uppstod när XML skulle genereras. Kontrollera om ärendedatum/önskat utf.datum är satt.";
                errCode = "Parameterfel";
            }
            ApplicationException exWrap =
                new ClientException(errInfo, errCode, 
                    this.getClass().getName() + ".getAmmWorkorderXML()", "WMS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);   
            return mapping.findForward("globalErrorPage");
        }
        return null;
    }
    
    /**
     * loadSubcase action takes the index number or the activity id of the subcase as request parameter and binds it into 
     * the request attribute
     * 
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws java.lang.Exception
     * @throws javax.servlet.ServletException
     */
    public ActionForward loadSubcase(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response) throws java.lang.Exception, ServletException {

        // Shows one sub case from the list stored in the session under sub_cases_for_main_case,
        // chosen by index, by direction or by case id. The chosen index is returned for the next
        // and previous links.
        SimpleCaseData caseVO = null;
        HttpSession session = null;
        CaseBeanData caseData = null;
        ArrayList subCases = null; // list of sub cases of main case
        BaseSearchCaseData tmpSubCase = null;
        try {
            String index = request.getParameter("subcaseIndex");
            int subcaseIndex;
            // A blank index becomes -1. Only the by-id lookup and the first and last directions
            // work without a posted index.
            if (index != null && !index.equalsIgnoreCase("")) {
                subcaseIndex = Integer.parseInt(index);
            } else {
                subcaseIndex = -1;
            }
            
            String subcaseId = request.getParameter("subcaseId");
            String moveDirection = request.getParameter("moveDirection");
	    	String targetActivity = (request.getParameter("targetActivity") != null) ? request.getParameter("targetActivity") : "";
            
            // a click from the activity window just passes the case id, while the existing cases activity window passes
            // the index number of the subcase; in both cases the subcase list from the session is used to determine
            // the subcase and the previous and next links.
	    	subCases = (ArrayList) request.getSession().getAttribute("sub_cases_for_main_case");
	    	
            // moveDirection must be present, because equalsIgnoreCase is called on it directly.
            // For example, index "3" with "next" gives 4, "previous" gives 2, "last" gives the
            // list size minus 1, and any other value looks the sub case up by subcaseId.
            if (moveDirection.equalsIgnoreCase("next")) {
                subcaseIndex++;
            } else if (moveDirection.equalsIgnoreCase("previous")) {
                subcaseIndex--;
            } else if (moveDirection.equalsIgnoreCase("last")){
                subcaseIndex = subCases.size() - 1;
            } else if (moveDirection.equalsIgnoreCase("first")){
                subcaseIndex = 0;
            } else if ( subCases != null ){
            	subcaseIndex = CaseUtil.getIndexForSubcaseByCaseId(subCases, subcaseId); 
            }
            // An index outside the list, such as "next" from the last entry, throws and ends in
            // the generic error branch below.
            tmpSubCase = (BaseSearchCaseData) subCases.get(subcaseIndex);
            // The full case data is read for the chosen sub case's case id.
            caseVO = ServiceLocator.getLocalService(CaseHandlingService.class).getCaseDataAll(tmpSubCase.getCaseId());

            request.setAttribute("targetActivity", targetActivity);
            // Stored as a string so the JSP can build the next and previous links from it.
            request.setAttribute("subcaseIndex", subcaseIndex + "");
            request.setAttribute("searchResultSubCases", subCases);
            request.setAttribute("caseData", caseVO);
            if (request.getParameter("viewPage") != null) {
            	request.setAttribute("viewPage", request.getParameter("viewPage"));
            }
            if (request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            return mapping.findForward("installationChangesDH");
        } catch (ConstraintException appe) {
        	request.setAttribute("exception", appe);
        	return mapping.findForward("installationChangesDH");
        } catch (ApplicationException appe) {
        		request.setAttribute("javax.servlet.jsp.jspException", appe );
                return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap =
                new ClientException("Ett oväntat fel uppstod när bilden för att koppla mätare skulle visas.",
                                    "Oväntat fel", this.getClass().getName() + ".searchCase()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Builds case data from the form with the case type's CaseActionHandler and sets its
     * reservation timestamp "256". Both a normal run and a constraint failure stay on the
     * installation changes page.
     */
    public ActionForward reserveEquipment(ActionMapping mapping,
            ActionForm form, 
            HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        BaseCaseData caseData = null;
        try {
            final String caseTypeId = request.getParameter("caseTypeId");
            final CaseActionHandler handler =
                CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
            // caseData starts null and is built entirely by the handler from the request and form.
            caseData = (BaseCaseData) handler.populateCaseData(caseData, request, response, form);
            if(caseData != null) {
                // Set timestamp for reservation
                final TimestampData tsData = 
                    caseData.getLatestTimestamp("256");
                if(tsData != null) {
                    caseData =
                        (BaseCaseData)ServiceLocator.getLocalService(CaseHandlingService.class).
                                    setTimestamp(caseData, tsData);                    
                }
            }
            request.setAttribute("caseData", caseData);
            if(request.getParameter("viewPage") != null) {
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            }
            if(request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            if(request.getParameter("targetActivity") != null) {
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));
            }
        } catch(ConstraintException appe) {
            // On a constraint failure the case data built so far and the exception are shown on
            // the same page, and execution continues to the final forward.
            request.setAttribute("caseData", caseData);
            request.setAttribute("exception", appe);
            BaseLogHandler.log(this.getClass().getName(), "reserveEquipment", "Exception", appe);
            if(request.getParameter("viewPage") != null) {
                request.setAttribute("viewPage", request.getParameter("viewPage"));
            }
            if(request.getParameter("viewLeftPanel") != null) {
                request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
            }
            if(request.getParameter("targetActivity") != null) {
                request.setAttribute("targetActivity", request.getParameter("targetActivity"));
            }
        } catch(ApplicationException appe) {
                request.setAttribute("javax.servlet.jsp.jspException", appe);
                BaseLogHandler.log(this.getClass().getName(), "reserveEquipment", "Exception", appe);
                return mapping.findForward("globalErrorPage");
        } catch(Exception e) {
            ApplicationException exWrap =
                new ClientException("Ett oväntat fel uppstod när reservera mätutrustning.",
                    "Oväntat fel", this.getClass().getName() + ".reserveEquipment()",
                    "KSS", e);
            BaseLogHandler.log(this.getClass().getName(), "reserveEquipment", "Exception", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        // Both the normal path and the constraint path end here.
        return mapping.findForward("installationChangesDH");
    }    
    
    /**
     * Looks up the latest timestamp with the given id and sets it only when it exists and has no
     * date yet. For example, setTimestamp(errand, "203") does nothing when timestamp 203 already
     * has a date. A non-numeric id makes Integer.valueOf throw.
     */
    protected void setTimestamp(ErrandInfo caseData, String timestampId) throws Exception {
        final ErrandTimestampInfo targetTimestamp = caseData.getLatestTimestamp(Integer.valueOf(timestampId));
        if(targetTimestamp != null && targetTimestamp.getTimestampDate() == null) {
            ServiceLocator.getLocalService(TransactionHandlingService.class).setTimestamp(caseData, targetTimestamp);
        }
    }
    
    /**
     * Creates an empty ErrandInfo object available to be used by the JSPs.
     * @return <code>ErrandINfo</code> object.
     */
    private ErrandInfo createEmptyErrandObject() {
        // Creates an empty errand object through the ErrandInfoFactory from the case handling
        // service locator. It is used only as a request placeholder and is not persisted here.
        return CaseHandlingServiceLocator.getService(ErrandInfoFactory.class).createEmptyObject();
    }
    
}//InstallationChangesAction

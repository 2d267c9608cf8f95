/*
 * Handles the web requests for main connection cases and their sub cases and work orders. Each
 * public method reads request parameters and loads or builds case objects, either through a
 * per-case-type CaseActionHandler or through the case handling and connection case delegates and
 * locally located services. It then saves them and puts the results into request or session
 * attributes for the page it forwards to. Some flows span several requests through session
 * entries. For example, the installation search stores the main case under
 * "searchInstallation.CaseBeanData" for createSubCase to pick up. Most successful paths rebuild
 * the case page through reloadCasePage, whose filter depends on the case type. The AJAX methods
 * write an XML response and return null.
 */
package com.lannezo.wms.installationchanges.web.action;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.casehandling.web.action.ConnectionCaseActionHandler;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.logging.BaseLogHandler;
import com.lannezo.lang.util.formatter.Formatter;
import java.util.ArrayList;
import javax.servlet.http.HttpSession;
import se.melritix.kss.delegate.CompanyServicesDelegate;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.util.KSSUtil;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CompositeAllInstCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.norlelor.wms.core.service.gui.validation.ConnectionCaseValidationService;
import com.norlelor.wms.core.service.internal.additional.InvoiceAddressService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import java.util.StringTokenizer;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.lannezo.dsm.delegate.InstallationChangesServiceDelegate;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.installationchanges.command.CheckTimestampSetOnWOsCommand;
import com.lannezo.wms.installationchanges.command.UpdateDateOnSubsAndWOsCommand;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import com.norlelor.wms.core.util.CollectionUtil;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import com.lannezo.command.CommandUtil;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.localthread.RequestThread;
import com.lannezo.wms.booking.performer.util.EmptyUtils;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.performer.rulehandling.workorder.command.WOPerformerRuleMasterCommand;
import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.util.ajax.AjaxFormData;
import se.melritix.kss.util.ajax.AjaxUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import java.util.Map;
import se.melritix.kss.delegate.CallcenterServicesDelegate;
import se.melritix.kss.ejb.service.callcenter.CompositeCallcenterVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import com.lannezo.wms.casehandling.command.CreateTimestampCommand;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.InstServiceInfo;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.properties.WMSConfig;
import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.core.casehandling.cache.CaseTypeCache;
import com.norlelor.wms.core.service.additional.RegretMeterChangeService;
import com.lannezo.web.data.SelectItem;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.installationchanges.command.SetTimestampOnCasesCommand;


/**
 * Struts dispatch actions for connection cases. Each method routes ConstraintException to its own
 * view with the exception as a request attribute, routes BackendException and ApplicationException
 * to "globalErrorPage", and wraps any other exception in a ClientException before sending it to
 * the same error page.
 *
 * Struts dispatch action for connection cases. Each callback reads its mode from request flags,
 * fills request and session attributes for the next page, and sends all errors either to a
 * page-specific forward or to "globalErrorPage".
 */
public class ConnectionCaseAction extends AbstractConnectionCaseAction {

    /**
     * This method switch a case to a Nyanslutningscase
     */
    public ActionForward transformToConCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        // Reloads the case named by the caseId parameter and changes it in memory to case type 159
        // with an empty case reason. It then removes the latest timestamps of types 535 and 126
        // and saves everything in one update, so the stored case is changed in place rather than
        // copied. On success the conCaseCase page gets the changed object as mainConnectionCase.
        // On a ConstraintException the same page instead gets the empty template case as
        // concaseComposite, together with the exception.
        ConnectionCaseServicesDelegate case_delegate = null;
        SimpleCaseData transformedCaseData = null;
        MainConnectionCase inquiryCaseData = null;

        // Exception handler
        try {


            // An empty case of type 163 built by the factory. It is never filled or saved here and
            // only becomes the concaseComposite attribute when a ConstraintException sends the
            // user back to the case page. If the factory returns another class, the cast fails and
            // the generic catch shows the global error page.
            inquiryCaseData = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData(163);

            String caseId = (request.getParameter("caseId") != null) ? request.getParameter("caseId") : "";

            // An absent parameter was already turned into an empty string, so both an absent and
            // an empty caseId end here. Throwing ConstraintException instead of a general
            // exception keeps the user on the case page with the message, rather than sending them
            // to the global error page.
            if (caseId.equals("")) {
                throw new ConstraintException("Hittar inget caseId för ärendet!");
            }
            //get case to transform into a new Anslutningsforfrågan on InputCustomer
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            // The default FocusGetCaseFilter decides how much of the case is loaded, including
            // whether the timestamp list used below is filled. Every following step casts the
            // result to MainConnectionCase, so a caseId that names a case of another class fails
            // with ClassCastException and ends on the global error page.
            transformedCaseData = delegate.getCaseData(caseId, new FocusGetCaseFilter());
            ((MainConnectionCase)transformedCaseData).setCaseTypeId(String.valueOf(159));
            ((MainConnectionCase)transformedCaseData).setCaseReasonId("");
            
            // Only the single latest timestamp of each type is removed, and older timestamps of
            // type 535 or 126 stay in the list. The null and size checks let a case without
            // timestamps go straight to the save. Example: a list holding two 535 entries and one
            // 126 entry keeps one 535 entry after this block.
            TimestampList tsList = ((MainConnectionCase)transformedCaseData).getTimestampList();
            if (tsList != null && tsList.size() > 0){
                TimestampData ts = ((MainConnectionCase)transformedCaseData).getTimestampList().getLatestTimestampOfType("535");
                if(ts != null){
                    tsList.removeTimestamp(ts);
                }
                ts = ((MainConnectionCase)transformedCaseData).getTimestampList().getLatestTimestampOfType("126");
                if(ts != null){
                    tsList.removeTimestamp(ts);
                }
            }
            // The type, reason and timestamp changes are written in this one call, so a failure
            // here leaves the stored case as it was. The value returned by the save is not
            // assigned, so the page attribute set next holds the locally changed object.
            delegate.updateOrCreateCase(transformedCaseData);

            request.setAttribute("mainConnectionCase", transformedCaseData);
            
        } catch (ConstraintException appe) {
            request.setAttribute("concaseComposite", inquiryCaseData);
            request.setAttribute("exception", appe);
            return mapping.findForward("conCaseCase");

        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {

            ApplicationException exWrap =
                new ClientException("Ett oväntat fel uppstod när anslutningsförfrågan skulle skapas.",
                                               "Oväntat fel",
                                               this.getClass().getName() +
                                               "conCaseCallback()",
                                               "KSS",
                                               e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("conCaseCase");
    }


    /**
     * Saves the case info text from the form on the main case, then appends the new part of that
     * text to each open sub case of group 6 and to the open group 6 work orders below every sub
     * case. The new part is found by removing the text as stored before this save from the new
     * text. Example: stored "Call first" and new "Call first. Gate code 12" leave ". Gate code
     * 12". Each target keeps its own text and gets a CR LF line break followed by that remainder.
     * The viewCaseInfo page then shows the saved main case.
     */
    public ActionForward saveCaseInfo(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws java.io.IOException,
                                                                         javax.servlet.ServletException {
        MainConnectionCase ccData = null;

        // Exception handler
        try {
            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class,request, response);

            String caseTypeId =
                (request.getParameter("caseTypeId") != null) ? request.getParameter("caseTypeId") : "";

            // The caseTypeId request parameter chooses the handler. The handler decides how
            // populateCaseData reads the form and how getCase finds the stored case. A missing
            // parameter reaches the factory as an empty string.
            CaseActionHandler handler =
                CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

            //lookup delegate
            CaseHandlingServiceDelegate delegate =
                (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);

            //handle form data...
            ccData = (MainConnectionCase)handler.populateCaseData(ccData, request, response, form);
            
            // This is read before the save below, so data still carries the case info text as
            // stored. That stored text is the baseline that is cut out of the new text before the
            // difference is copied to sub cases and work orders. If it were read after the save,
            // it would hold the new text and the cut would leave an empty string.
            BaseCaseData data = (BaseCaseData)handler.getCase(request, response);
            
            
            // The main case is saved before any propagation, so sub cases and work orders only
            // receive text that the main case already holds in storage. The returned case replaces
            // ccData and supplies the case id for the sub case query.
            ccData = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccData);
            
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetWorkorders(true);
            filter.setGetSubCases(true); 
            // Fetches the direct sub cases of the main case. The filter also asks for work orders,
            // but the work orders of each sub case are fetched separately below with their own
            // query.
            Collection subCases = delegate.getSubCases(ccData.getCaseId(), filter);
            
            Iterator subIt = subCases.iterator();

            while(subIt.hasNext()){
                BaseCaseData subCase = (BaseCaseData)subIt.next();
                // Only sub cases in case type group 6 whose status id is none of 2, 3 and 4
                // receive the new text. The comparisons call equals on the group and status ids,
                // so a null id throws NullPointerException. That exception ends on the global
                // error page after the main case has already been saved.
                if(subCase.getCaseTypeGroupId().equals(String.valueOf(6)) && 
                    !subCase.getStatusId().equals("3") &&
                    !subCase.getStatusId().equals("4") &&
                    !subCase.getStatusId().equals("2")){
                    if (ccData.getCaseInfo() != null && data.getCaseInfo() != null) {
                        // Pattern.quote makes the stored text match literally, so characters such
                        // as a bracket or a dot are not read as regular expression syntax, and
                        // replaceFirst removes only the first occurrence. If the stored text does
                        // not occur in the new text, the whole new text is appended. If both texts
                        // are equal, only the line break is added.
                        subCase.setCaseInfo(subCase.getCaseInfo() +  "\r\n" + ccData.getCaseInfo().replaceFirst(Pattern.quote(data.getCaseInfo()), "") );
                        // A qualifying sub case is saved only when both the new main text and the
                        // stored main text are non-null. Otherwise it is left untouched and not
                        // saved.
                        handling_delegate.updateOrCreateCase(subCase);
                    }
                }
                //workorders
                filter = new FocusGetCaseFilter();
                filter.setGetWorkorders(true);   
                filter.setGetSubCases(false);   
                Collection subWO = delegate.getSubCases(subCase.getCaseId(), filter);
                
                Iterator subWoIt = subWO.iterator();
                while(subWoIt.hasNext()){
                    BaseCaseData wo = (BaseCaseData)subWoIt.next();
                    // Work orders are selected by the same test as the sub cases above: group 6
                    // and a status id other than 2, 3 and 4.
                    if(wo.getCaseTypeGroupId().equals(String.valueOf(6)) && 
                        !wo.getStatusId().equals("3") &&
                        !wo.getStatusId().equals("4") &&
                        !wo.getStatusId().equals("2")){
                        // When either main text is null, a qualifying work order still reaches the
                        // save below with its own text unchanged. A sub case in the same situation
                        // is skipped instead.
                        if (ccData.getCaseInfo() != null && data.getCaseInfo() != null) {
                            wo.setCaseInfo(wo.getCaseInfo() +  "\r\n" + ccData.getCaseInfo().replaceFirst(Pattern.quote(data.getCaseInfo()), "")  ); 
                        }
                        // Each work order is saved in its own try, so a failing save is only
                        // logged, with the work order id. The loop then goes on with the remaining
                        // work orders and sub cases instead of aborting the request.
                        try {
                            handling_delegate.updateOrCreateCase(wo);
                        } catch (Exception e) {
                                BaseLogHandler.log(this.getClass().getName(), "saveCaseInfo",
                                                "Info has not been populated into workorder id=" + wo.getCaseId(), 
                                                e);
                        }
                    }                     
                    
                }
                
            
            }            

            // On success the page shows the saved main case returned by the service, not the
            // object read by the handler.
            request.setAttribute("ccData", ccData);
            
        } catch (ConstraintException appe) {
            // ccData holds the form-built, unsaved case when the failure came from reading the
            // stored case or from the save. It is still null when populateCaseData itself failed.
            request.setAttribute("ccData", ccData);
            request.setAttribute("exception", appe);
            return mapping.findForward("viewCaseInfo");
            
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
            
        } catch (Exception e) {

            ApplicationException exWrap =
                new ClientException("Ett oväntat fel uppstod när ärendeinformation skulle sparas.",
                                               "Oväntat fel",
                                               this.getClass().getName() +
                                               "saveCaseInfo()",
                                               "KSS",
                                               e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }
               
        return mapping.findForward("viewCaseInfo");
    }

   /**
    * Saves the timestamp page of the case chosen by caseTypeId. It first normalises the reported
    * finish date. It then saves the form's case twice, so that the other fields are written with
    * the stored timestamps before the form's timestamps are applied. Next it chooses which sub
    * case of parentCaseId to display and loads the performer units for the parent's case type and
    * district. The conCaseTimestamp page gets caseData, the sub case table, the chosen position
    * and the parent ids.
    */
   public ActionForward saveTimestamp(ActionMapping mapping, 
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response) throws java.io.IOException,
                                                                            javax.servlet.ServletException {
        Vector timestamp_vec = null;
        HashMap timestamp_map = null;
        TimeStampVO tsvo = null;
        TimeStampBeanData tsdata = null;
        TimeStampBeanData tsdataTmp = null;
        String vecsize = null;

        String parentCaseId = null;
        String caseTypeId = null;
        String districtId = null;
        String performerUnitId = null;

        BaseCaseData caseData = null;
        BaseCaseData caseDataOld = null;

        // Exception handler
        try {
            //get case handler
            ConnectionCaseActionHandler handler = (ConnectionCaseActionHandler)CaseActionHandlerFactory.getInstance().getCaseActionHandler(
                                                                                                    request.getParameter("caseTypeId"));
            // The stored case is read before anything is saved. The ConstraintException branch
            // shows it, so after a rejected save the page falls back to the stored state instead
            // of the rejected input.
            caseDataOld = (BaseCaseData)handler.getCase(request, response);
            // Builds the case from the form. caseData is still null here, so the handler creates
            // the object itself. The handler must be a ConnectionCaseActionHandler, or the cast
            // above fails and the request ends in the generic catch.
            caseData = (BaseCaseData)handler.populateCaseData(caseData, request, response, form);
            

            //get delegate
            ConnectionCaseServicesDelegate concase_delegate =
                (ConnectionCaseServicesDelegate)getDelegate(ConnectionCaseServicesDelegate.class,
                                                            request, response);

            tsdata = new TimeStampBeanData();
            timestamp_map = new HashMap();
            timestamp_vec = new Vector();

            vecsize =
                (request.getParameterValues("vecsize") != null) ? request.getParameterValues("vecsize")[0] :
                "";
            
            // parentCaseId is the first value of the parameter, or an empty string when it is
            // absent. It drives the sub case list, the fallback load of the parent and the
            // attributes sent back to the page.
            parentCaseId =
                (request.getParameterValues("parentCaseId") != null) ? request.getParameterValues("parentCaseId")[0] :
                "";
            
            String reportedFinishDate = request.getParameter("reportedFinishDate");
            // parseToString with Date.class normalises the raw request value before the pattern
            // checks. A blank result skips the validation and every later finish date update in
            // this method.
            reportedFinishDate = WMSRequestUtil.parseToString(Date.class, reportedFinishDate);
            
            String date = reportedFinishDate; 
 
            if(!StringUtil.isBlank(date)){
                // Accepts either the yyyy-MM-dd form or the six-digit yyMMdd form. Anything else,
                // such as a date written with slashes, raises ParameterException before any save
                // happens.
                if((XDINUtil.validateDate(date, "yyyy-MM-dd") || XDINUtil.validateDate(date, "yyMMdd"))){
                    
                    // Only yyMMdd values are converted. They are parsed to a Date, formatted back
                    // with XDINUtil.formatDate and also put in the reportedFinishDate request
                    // attribute, so the page shows the normalised text. A yyyy-MM-dd value is kept
                    // as sent, and a null parse result leaves the date untouched.
                    if(XDINUtil.validateDate(date, "yyMMdd")){
                        Date tempdate = XDINUtil.formatStringToDateByPattern(date, "yyMMdd");
                        if(tempdate != null){
                            date = XDINUtil.formatDate(tempdate);
                            tempdate = null;
                            request.setAttribute("reportedFinishDate", date);
                            reportedFinishDate = XDINUtil.formatDate(date);
                        }
                    }
                    
                }else{
                    throw new ParameterException("Färdiganmälan inkommit datumet är felaktigt ifyllt.");
                }
            }
            
            // For a main connection case, the finish date goes into the case's servis info when
            // one exists. For case type 222 it also becomes the case date: it is parsed with
            // DateUtil.parseSimpleDate and given the current time of day before it replaces the
            // case date.
            if(caseData instanceof MainConnectionCase){
                if(reportedFinishDate != null && !reportedFinishDate.equals("")){
                    MainConnectionCase connCase = (MainConnectionCase)caseData;
                    if(connCase.getCaseServisInfo() != null) {
                        connCase.getCaseServisInfo().setReportedFinishDate(reportedFinishDate);
                    }                   
                    if (connCase.isCaseType(222)) {
                        Date caseDate = DateUtil.parseSimpleDate(reportedFinishDate);
                        caseDate = DateUtil.addCurrentTimeToDate(caseDate);
                        connCase.setCaseDateTime(caseDate);
                    }
                }
            }

            // Save with the original timestamps first, then apply the changed ones
            BaseCaseData origCase = (BaseCaseData)handler.getCase(request, response);
            // The form's timestamp list is held aside and replaced with the stored case's list, so
            // the first save writes every other form change while the timestamps stay as stored.
            TimestampList changedTimestampList = caseData.getTimestampList();
            caseData.setTimestampList(origCase.getTimestampList());

            // Both saves go through the handler with the request and form, so any handler-specific
            // save rules apply to each of them.
            caseData =
                    (BaseCaseData)handler.updateOrCreateCase(caseData, request, response, form);

            // trackChangedFields runs on the result of the first save, and only when that result
            // reports a change.
            if (caseData.hasChanged())
                caseData.trackChangedFields();

            // A null timestamp list from the form skips the second save, so the stored timestamps
            // stay as they were. Otherwise the form's list is put back on the result of the first
            // save and written in a separate save.
            if(changedTimestampList != null) {                
                caseData.setTimestampList(changedTimestampList);                
                caseData = (BaseCaseData)handler.updateOrCreateCase(caseData, request, response, form);
            }

            // subCaseOrder is the zero-based position, as text, of the sub case to display next.
            // An empty string means no position was chosen.
            String subCaseOrder =
                (request.getParameterValues("subCaseOrder") != null) ? request.getParameterValues("subCaseOrder")[0] :
                "";


            CaseHandlingServiceDelegate handling_delegate =
                (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class,
                                                         request, response);
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetTimestampList(true);
            filter.setGetRelations(true);
            // Loads the parent's sub cases without work orders, with only timestamps and
            // relations. This list is both the table shown on the page and the source for choosing
            // which case is displayed.
            List subCaseList =
                (List)handling_delegate.getSubCasesWithoutWorkOrder(parentCaseId,
                                                                    filter);
            // Chooses the displayed case. The saved case stays when it is the parent and no
            // position is given. Otherwise the loop walks the list and stops at the matching
            // position, and without a match it ends on the last element. Example: with three sub
            // cases, subCaseOrder "1" shows the second one, and a saved sub case with no position
            // shows the third. An empty list keeps the saved case.
            if (!caseData.getCaseId().equals(parentCaseId) || (subCaseOrder != null && !subCaseOrder.equals(""))) {
                for(int i = 0; i < subCaseList.size(); i++) {
                    caseData = (BaseCaseData)subCaseList.get(i);
                    //Select desired case for display
                    if(subCaseOrder != null && !subCaseOrder.equals("") && subCaseOrder.equals(String.valueOf(i)))
                        break;
                }
            }

            // The parent values from the request win over the displayed case's own ids, even when
            // they are empty strings. An empty value on either side skips the performer unit list.
            caseTypeId =
                    (request.getParameter("parentCaseTypeId") != null) ? request.getParameter("parentCaseTypeId") :
                    caseData.getCaseTypeId();
            districtId =
                    (request.getParameter("parentDistrictId") != null) ? request.getParameter("parentDistrictId") :
                    caseData.getDistrictId();

            PerformerServicesDelegate performer_delegate;

            if (!caseTypeId.equals("") && !districtId.equals("")) {
                performer_delegate =
                        (PerformerServicesDelegate)getDelegate(PerformerServicesDelegate.class, request,
                                                               response);
                // The performer units valid for this district and case type, for the page's
                // selection box.
                Vector performerUnitList =
                    (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(districtId,
                                                                         caseTypeId);
                request.setAttribute("performerUnitList", performerUnitList);
            }

            request.setAttribute("subCaseTable", subCaseList);
            request.setAttribute("subCaseOrder", subCaseOrder);
            // Falls back to loading the parent case when the chosen list entry is null, so the
            // page always gets a case.
            if (caseData == null)
                caseData = CaseAssembler.getInstance().findCase(parentCaseId);
            
            // The finish date is also written to the displayed case when it is a main connection
            // case. A servis info is created and attached when it is missing. The case is then
            // saved through the case handling delegate, which is a separate save from the two
            // handler saves above.
            if(caseData instanceof MainConnectionCase){
                if(reportedFinishDate != null && !reportedFinishDate.equals("")){
                    MainConnectionCase connCase = (MainConnectionCase)caseData;
                    CaseServisInfoData caseServis = new CaseServisInfoData();
                    if(connCase.getCaseServisInfo() != null){
                        caseServis = connCase.getCaseServisInfo();
                    }else{
                        connCase.setCaseServisInfo(caseServis);
                    }
                    caseServis.setReportedFinishDate(reportedFinishDate);
                    
                    handling_delegate.updateOrCreateCase(connCase);
                }
            }

            request.setAttribute("caseData", caseData);
            request.setAttribute("parentCaseId", parentCaseId);
            request.setAttribute("parentCaseTypeId", caseTypeId);
            request.setAttribute("parentDistrictId", districtId);
        } catch (NotValidDateException appe) {
            request.setAttribute("caseData", caseData);
            ParameterException pe = new ParameterException("Färdiganmälan inkommit Slut. anm datumet är felaktigt ifyllt.");
            request.setAttribute("exception", pe);
            request.setAttribute("parentCaseTypeId", caseTypeId);
            request.setAttribute("parentDistrictId", districtId);
            request.setAttribute("parentCaseId", parentCaseId);
            request.setAttribute("tsdata", tsdataTmp);
            return mapping.findForward("conCaseTimestamp");
        } catch (ConstraintException appe) {
            request.setAttribute("caseData", caseDataOld);
            request.setAttribute("exception", appe);
            request.setAttribute("parentCaseTypeId", caseTypeId);
            request.setAttribute("parentDistrictId", districtId);
            request.setAttribute("parentCaseId", parentCaseId);
            request.setAttribute("tsdata", tsdataTmp);
            return mapping.findForward("conCaseTimestamp");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {

            ApplicationException exWrap =
                    new ClientException("Ett fel uppstod när tidslägen skulle uppdateras. ",
                                                   "Oväntat fel",
                                                   this.getClass().getName() +
                                                   "timeStampCallback()",
                                                   "KSS",
                                                   e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("conCaseTimestamp");
    }

    /**
     * Looks up installers by the authority number in inAutohorityId, not by an organisation
     * number. When exactly one active installer matches, it sets that installer's number, firm,
     * installer and contact data on the main case named by caseId. It then saves the case and
     * reloads its sub cases. The conCaseCase page gets the case and the installer with address. A
     * blank number, no match, several matches or an inactive installer each end in an exception.
     */
    public ActionForward getInstallerByOrgNo(ActionMapping mapping, 
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws java.io.IOException,
                                                                                  javax.servlet.ServletException {
        CompositeConCaseVO conCaseVO = new CompositeConCaseVO();
        MainConnectionCase ccdata = null;
        CompositeInstallerVO installer = null;

        InstallerBeanData instdata = new InstallerBeanData();

        // Exception handler
        try {
            String caseId = (request.getParameter("caseId") != null) ? request.getParameter("caseId") : "";

            CaseHandlingServiceDelegate handling_delegate =
                (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class,
                                                         request, response);
            ConnectionCaseServicesDelegate concase_delegate =
                (ConnectionCaseServicesDelegate)getDelegate(ConnectionCaseServicesDelegate.class,
                                                            request, response);
            // The case and its sub cases are loaded before the search, so when the search fails
            // the ConstraintException branch can still show a complete case. Sub cases are fetched
            // from the main case id with only installation, customer and relation data.
            ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(caseId);
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetInstallationInfo(true);
            filter.setGetCustomerInfo(true);
            filter.setGetRelations(true);
            ccdata.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(),
                                                                             filter));
            // fillSubCases replaces the lightly loaded sub cases with fully loaded ones, using one
            // service call per sub case.
            fillSubCases(ccdata, handling_delegate);

            Vector installer_vec = new Vector();


            instdata.setInAutohorityId((request.getParameterValues("inAutohorityId") != null) ?
                                       request.getParameterValues("inAutohorityId")[0] :
                                       "");

            // Rejects a missing or empty authority number before any search is made.
            if (instdata.getInAutohorityId() == null ||
                instdata.getInAutohorityId().equals("")) {
                throw new ParameterException("Du måste ange ett behörighetsnr. för att kunna söka.");
            }

            CompositeInstallerVO compInstallerVO =
                new CompositeInstallerVO();
            compInstallerVO.setInstallerBeanData(instdata);
            installer_vec =
                    (Vector)concase_delegate.searchInstaller(compInstallerVO);

            // Exactly one match is required. Example: two installers sharing the number give the
            // several-installers message, and zero give the no-installers message. Both messages
            // ask the user to use the search page instead. A null result counts as no match.
            if (installer_vec == null || installer_vec.size() != 1) {
                if (installer_vec != null && installer_vec.size() > 1) {
                    throw new LogicException("Det finns flera installatörer med detta behörighetsnummer. Använd 'Sök'.");
                } else {
                    throw new LogicException("Det finns inga installatörer med detta behörighetsnummer. Använd 'Sök'.");
                }

            } else {
                compInstallerVO = (CompositeInstallerVO)installer_vec.elementAt(0);

                // Only a role active flag of exactly "Y" passes. "N" or any other value rejects
                // the installer even though the number matched.
                if (!compInstallerVO.getContactRoleBeanData().getCroleActive().equals("Y"))
                    throw new LogicException("Installatören är inte aktiv. Använd 'Sök' för att hitta aktiva installatörer.");

                ccdata.setInstallerNr(compInstallerVO.getInstallerBeanData().getInContactId());
                ccdata.setContactFirm(compInstallerVO.getContactFirmBeanData());
                ccdata.setInstaller(compInstallerVO.getInstallerBeanData());
                ccdata.setContactInstaller(compInstallerVO.getContactInstallerBeanData());
                
                // The case is saved with the installer before its sub cases are reloaded. The
                // saved result replaces ccdata, so the later steps work on the stored state.
                ccdata = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccdata);
                
                // Case type 222 reloads its sub cases with the full filter. Other types reuse the
                // limited installation, customer and relation filter from above.
                if (ccdata.isCaseType(222))
                    filter = getFilterForInstallationChanges();
                
                ccdata.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(),
                                                                                 filter));
                fillSubCases(ccdata, handling_delegate);
                
                // The installer with address, looked up by the case's installer number. It is null
                // when the case has no number and the request has no installerNr.
                installer = getInstaller(ccdata, request, response);
                
                request.setAttribute("mainConnectionCase", ccdata);
                request.setAttribute("installerVO", installer);
            }
        } catch (ConstraintException appe) {
            request.setAttribute("mainConnectionCase", ccdata);
            request.setAttribute("installerVO", installer);
            request.setAttribute("exception", appe);
            return mapping.findForward("conCaseCase");
            
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {

            ApplicationException exWrap =
                new ClientException("Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.",
                                               "Oväntat fel",
                                               this.getClass().getName() +
                                               "conCaseCallback()",
                                               "KSS",
                                               e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("conCaseCase");
    }


	/**
	 * Replaces the case's sub case list with fully loaded copies, one getCaseDataAll call per sub
	 * case, in list order. A null list is left as it is, and an empty list is replaced by a new
	 * empty list. Any failing load stops the method with that exception, and the case keeps its
	 * old list.
	 */
	private void fillSubCases( MainConnectionCase ccdata, CaseHandlingServiceDelegate handling_delegate )
	throws ApplicationException{
		Collection subcasesTS = new ArrayList();

		// reload every sub case with all its data
		if(ccdata.getSubCases() != null){
			BaseCaseData subCase = null;
			for(Iterator it = ccdata.getSubCases().iterator(); it.hasNext(); ) {
                subCase = (BaseCaseData)it.next();
                subCase = (BaseCaseData)handling_delegate.getCaseDataAll( subCase.getCaseId() );
                subcasesTS.add( subCase );
            }
            ccdata.setSubCases( subcasesTS );
		}
	}

	/**
	 * Hämtar en installatör med hjälp av id.
	 */
    private ActionForward getInstallerById(HttpServletRequest request,
			CompositeInstallerVO compositeInstaller,
			CustomerServicesDelegate customerServices,
			MainConnectionCase connectionCase, ActionMapping mapping,
			String forward) throws ApplicationException {
		// The service result replaces the argument. The page gets it as installerVO and the case
		// as ccdata, then the given forward is returned.
		compositeInstaller = customerServices.getInstallerById(compositeInstaller);
		request.setAttribute("installerVO", compositeInstaller);
		request.setAttribute("ccdata", connectionCase);
		return mapping.findForward(forward);
	}

    /**
	 * Hämtar installatören med adress för ärendets installatörsnummer
	 * (eller parametern installerNr). Returnerar null om inget nummer finns.
	 */
	private CompositeInstallerVO getInstaller(MainConnectionCase connectionCase, HttpServletRequest request, HttpServletResponse response ) throws Exception{

			// The case's own installer number wins, and the installerNr parameter is used only
			// when the case has none. When both are blank, null is returned and callers put that
			// on the page as no installer.
			String installerNr = StringUtil.isBlank( connectionCase.getInstallerNr() ) ? request.getParameter("installerNr") : connectionCase.getInstallerNr();

			if( StringUtil.isBlank( installerNr ) ) return null;
			// [1] Skapa en instance
			InstallerBeanData installerData = new InstallerBeanData();

			installerData.setInContactId( installerNr );
			CustomerServicesDelegate customerServices = getCustomerServices( request, response );

			// The installer is found by its contact id alone, with an empty ContactBeanData passed
			// as the second argument.
			return customerServices.getInstallerWithAddress( installerData, new ContactBeanData() );
	}

    /**
     * Dispatches every button of the installer page. It first builds the case from the form with
     * the handler for caseTypeId, except when returning from a company search, and builds an
     * installer value object from the request fields. It then runs the first action whose request
     * flag is non-blank, in this order: save, activate, updateRoleType, connectInstallerToFirm,
     * removeInstallerFromFirm, connect, viewInstaller, getInstallerById, getFirmById, search,
     * searchAll, searchCompany, createCompany, searchCompanyCallback, createCompanyCallback. With
     * no flag, and after connectInstallerToFirm, which returns nothing, the installer page is
     * shown.
     */
    public ActionForward installerCallback( ActionMapping mapping,
            ActionForm form, HttpServletRequest request, HttpServletResponse response )
            throws IOException, ServletException {


        MainConnectionCase connectionCase = null;
        ContactBeanData contactData = new ContactBeanData();
        String contactExists = null;
        try {
            CustomerServicesDelegate customerServices = (CustomerServicesDelegate) getDelegate(CustomerServicesDelegate.class, request, response);
            ConnectionCaseServicesDelegate connectionCaseService = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
            CaseHandlingServiceDelegate caseHandlingService = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);

            String caseTypeId = StringUtil.isBlank(request.getParameter("caseTypeId")) ? "" : request.getParameter("caseTypeId");
            // On the way back from the company search the case is not rebuilt from the form. The
            // rebuild is also skipped when no caseTypeId is given, because the handler is chosen
            // by it.
            if (StringUtil.isBlank(request.getParameter("searchCompanyCallback")) && !caseTypeId.equals("")){
                CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
                connectionCase = (MainConnectionCase) handler.populateCaseData(connectionCase, request, response, form);
            }

            if (connectionCase == null) {
                // Falls back to an empty case of type 159, so every later branch has a case object
                // to read and fill.
                connectionCase = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(159));
            }

            // A case built without an id takes caseId from the request, or an empty string when it
            // is absent. The session copy below depends on this id.
            if (StringUtil.isBlank(connectionCase.getCaseId())) {
                connectionCase.setCaseId(StringUtil.isBlank(request.getParameter("caseId")) ? "" : request.getParameter("caseId"));
            }

            CompositeInstallerVO compositeInstaller = getCompositeInstallerVO(request, response);

            /** Spara undan ärendet */
            if (connectionCase != null && !StringUtil.isBlank(connectionCase.getCaseId())) {
                request.getSession().setAttribute("ConCaseAction.installerCallback.search.ccdata", connectionCase);
            }

            // The authority end date arrives as a year. A value of exactly four characters, such
            // as "2030", becomes the formatted result of DateUtil.creteDate(2030, 11, 31). Any
            // other value, including a blank, sets the field to null. Four characters that are not
            // digits fail Integer.valueOf and reach the generic catch.
            String year = compositeInstaller.getInstallerBeanData().getInAutohorityEndDate();
            String inAuthorityDate = "";
            if (!StringUtil.isBlank(year) && year.length() == 4) {
                inAuthorityDate = DateUtil.formatDate(DateUtil.creteDate(Integer.valueOf(year).intValue(), 11, 31));
            }
            compositeInstaller.getInstallerBeanData().setInAutohorityEndDate(StringUtil.isBlank(inAuthorityDate) ? null : inAuthorityDate);
            // The date fields are parsed from the request with the date formatter. inCreated is
            // only set here, while inCreatedTo and inChanged were already set the same way when
            // the value object was built.
            compositeInstaller.getInstallerBeanData().setInCreated(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inCreated", request));
            compositeInstaller.getInstallerBeanData().setInCreatedTo(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inCreatedTo", request));
            compositeInstaller.getInstallerBeanData().setInChanged(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inChanged", request));

            if (!StringUtil.isBlank(request.getParameter("save"))) {
                return saveInstaller(request, mapping, connectionCaseService, connectionCase, customerServices, compositeInstaller, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("activate"))) {
                return activate(request, customerServices, connectionCase, mapping,"installer");

            } else if (!StringUtil.isBlank(request.getParameter("updateRoleType"))) {
                return updateRoleType(request, customerServices, connectionCaseService, compositeInstaller, connectionCase, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("connectInstallerToFirm"))) {
                connectInstallerToFirm(customerServices, compositeInstaller, connectionCase, request, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("removeInstallerFromFirm"))) {
                return removeInstallerFromFirm(customerServices, compositeInstaller, request, mapping, connectionCase, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("connect"))) {
                // Connect: the installer number is the first inContactId value. The firm id comes
                // from selContactId and falls back to conContactId when that is empty or absent.
                connectionCase.setInstallerNr(request.getParameterValues("inContactId") != null ? request.getParameterValues("inContactId")[0] : "");
                connectionCase.setFirmContactId(request.getParameter("selContactId") != null ? request.getParameter("selContactId") : "");

                if (connectionCase.getFirmContactId().equals("")) {
                    connectionCase.setFirmContactId(request.getParameter("conContactId") != null ? request.getParameter("conContactId") : "");
                }
                // The case is linked to itself as its main case before addInstallerToCase, which
                // receives the whole case.
                connectionCase.setMainCaseId(connectionCase.getCaseId());
                /** Koppla installatören till ärendet via ConnectionCase-tjänsten */
                CompositeConCaseVO compositeConCase = connectionCaseService.addInstallerToCase(connectionCase);

                request.setAttribute("concaseComposite", compositeConCase);
                // The case is reloaded from storage, so the page shows what the service saved
                // rather than the copy built from the request.
                connectionCase = (MainConnectionCase) CaseAssembler.getInstance().findCase(connectionCase.getCaseId());

                /** Hämta subcases som man annars missar. */
                FocusGetCaseFilter filter = new FocusGetCaseFilter();
    			filter.setGetAll();
                connectionCase.setSubCases( caseHandlingService.getSubCasesWithoutWorkOrder( connectionCase.getMainCaseId(), filter ) );

                request.setAttribute("mainConnectionCase", connectionCase);
                request.setAttribute("reloaded_inst", "1");

                // Once the installer is connected, the search copy of the case is dropped, so a
                // later error on the installer page cannot show this older copy.
                request.getSession().removeAttribute("ConCaseAction.installerCallback.search.ccdata");
                return mapping.findForward("conCaseCase");

            } else if (!StringUtil.isBlank(request.getParameter("viewInstaller"))) {
            	return viewInstaller(request, connectionCase, customerServices, connectionCaseService, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("getInstallerById"))) {
            	return getInstallerById(request, compositeInstaller, customerServices, connectionCase, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("getFirmById"))) {
                return getFirmById(request, compositeInstaller, customerServices, connectionCase, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("search"))) {
                HttpSession session = request.getSession();

                // Makes sure the value object carries role data before it is stored in the session
                // and passed to the search.
                if (compositeInstaller.getContactRoleBeanData() == null) {
                    compositeInstaller.setContactRoleBeanData(new ContactRoleBeanData());
                }
                String contactCompanyId = request.getParameter("conContactId") != null ? request.getParameter("conContactId") : "";
                contactData.setConContactId(contactCompanyId);
                // Loads the company named by conContactId together with its installers. Only its
                // firm data is copied onto the value object that was built from the request.
                CompositeInstallerVO compositeInstallerTmp = customerServices.getCompanyWithInstallers(contactData);

                compositeInstaller.setContactFirmBeanData(compositeInstallerTmp.getContactFirmBeanData());
                // Stored so that the ConstraintException branch can show the entered search
                // criteria again.
                session.setAttribute("ConCaseAction.installerCallback.search.installerVO", compositeInstaller);

                return searchInstaller(request, connectionCase, customerServices, compositeInstaller, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("searchAll"))) {
                return searchAll(request, connectionCase, customerServices, compositeInstaller, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("searchCompany"))) {/** Anropas då man trycker på sök företags knappen. */
                return searchCompany(request, "searchCompanyCallback", compositeInstaller, connectionCase, mapping);

            } else if (!StringUtil.isBlank(request.getParameter("createCompany"))) {
                return createCompany(request, response, compositeInstaller, connectionCase, mapping, "createCompanyCallback");

            } else if (!StringUtil.isBlank(request.getParameter("searchCompanyCallback"))) { /** Då sökning av företag är klar, anropas tillbaks hit med searchCompanyCallback */
                return searchCompanyCallback(request, customerServices, mapping, "installer");

            } else if (!StringUtil.isBlank(request.getParameter("createCompanyCallback"))) { /** Då skapning av företag är klar, anropas tillbaks hit med createCompanyCallback */
                return createCompanyCallback(request, customerServices, mapping, "installer");
            }

        } catch (ConstraintException appe) {
            // Redisplays the installer page from what earlier requests stored in the session: the
            // case, the searched installer and the installer list. Each of them is null when no
            // earlier step stored it.
            HttpSession session = request.getSession();
            request.setAttribute("contactExists", contactExists);
            request.setAttribute("ccdata", session.getAttribute("ConCaseAction.installerCallback.search.ccdata"));
            request.setAttribute("installerVO", session.getAttribute("ConCaseAction.installerCallback.search.installerVO"));
            request.setAttribute("installerVect", session.getAttribute("ConCaseAction.installerCallback.search.installerVect"));
            request.setAttribute("exception", appe);
            return mapping.findForward("installer");

        } catch( BackendException backend ){
        	request.setAttribute( "javax.servlet.jsp.jspException",   backend );
			return mapping.findForward( "globalErrorPage" );
		} catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r installat\u00f6rens data skulle sparas.", "Ov\u00e4ntat fel", this.getClass().getName() + "installerCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("installer");
    }


	/**
	 * Sparar företagsdata och ärendet i sessionen och visar företagssidan.
	 */
	private ActionForward createCompany(HttpServletRequest request, HttpServletResponse response,
			CompositeInstallerVO compositeInstaller,
			MainConnectionCase connectionCase, ActionMapping mapping,
			String createCompanyCallback) throws Exception {

	    // The firm data and the case are parked in the session for the company page flow. Both
	    // back urls lead to installerCallback with createCompanyCallback=1, which routes to
	    // createCompanyCallback. The bring-back url ends with an empty contactId parameter, so an
	    // id can be appended to it.
	    HttpSession session = request.getSession();
        session.setAttribute("ConCaseAction.installerCallback.createCompany.contactFirmData", compositeInstaller.getContactFirmBeanData());
        session.setAttribute("ConCaseAction.installerCallback.createCompany.ccdata", connectionCase);
        session.setAttribute("company_back_url", "concase?method=installerCallback&" + createCompanyCallback + "=1");
        session.setAttribute("company_bring_back_url", "concase?method=installerCallback&" + createCompanyCallback + "=1&contactId=");

        CompanyServicesDelegate delegate = (CompanyServicesDelegate) getDelegate(CompanyServicesDelegate.class, request, response );

        // An existing company is loaded only when the firm has a non-empty contact id. Otherwise
        // the company page opens without one.
        if( compositeInstaller.getContactFirmBeanData().getConContactId() != null &&
        		!compositeInstaller.getContactFirmBeanData().getConContactId().equals( "" ) ) {
        	request.setAttribute("company", delegate.getCompany( compositeInstaller.getContactFirmBeanData().getConContactId() ) );
        }

        return mapping.findForward("company");
	}


	/**
	 * Sparar installatören och ärendet i sessionen och visar företagssökningen.
	 */
	private ActionForward searchCompany(HttpServletRequest request,
			String searchCompanyCallback, CompositeInstallerVO compositeInstaller,
			MainConnectionCase connectionCase, ActionMapping mapping)  {
	    // The searched installer and the case are stored under searchCompany keys, which are
	    // separate from the createCompany keys.
	    HttpSession session = request.getSession();
        session.setAttribute("ConCaseAction.installerCallback.searchCompany.installerVO", compositeInstaller);
        session.setAttribute("ConCaseAction.installerCallback.searchCompany.ccdata", connectionCase);

        // The search urls return through searchCompanyCallback. The company urls set here return
        // through createCompanyCallback, so a company created from inside the search comes back
        // the same way as one made with createCompany.
        session.setAttribute("company_search_back_url", "concase?method=installerCallback&" + searchCompanyCallback + "=1");
        session.setAttribute("company_search_bring_back_url", "concase?method=installerCallback&" + searchCompanyCallback + "=1&contactId=");
        session.setAttribute("company_back_url", "concase?method=installerCallback&createCompanyCallback=1");
        session.setAttribute("company_bring_back_url", "concase?method=installerCallback&createCompanyCallback=1&contactId=");

        return mapping.findForward("searchCompany");
	}

	/**
	 * Builds an installer value object from request parameters alone. The installer, firm and main
	 * address beans are filled by KSSUtil.populate, and the installer contact comes from the
	 * Installer-suffixed fields. Communication entries are keyed by type, in one map for the
	 * installer and one for the firm, and the role active flag is set last. The result carries
	 * exactly one firm address, and no delegate is called.
	 */
	public CompositeInstallerVO getCompositeInstallerVO(
			HttpServletRequest request, HttpServletResponse response)
			throws ApplicationException {
		InstallerBeanData installerData = null;
		ContactBeanData contactFirm = new ContactBeanData();
		ContactBeanData contactInstaller = new ContactBeanData();
		ContactRoleBeanData contactRole = new ContactRoleBeanData();
		ContactAddressBeanData mainAddressData = null;
		HashMap communicationTypes = null;
		HashMap communicationTypesFirm = null;
		CompositeInstallerVO installerVO = null;
		Vector addresses = null;

		// [1] Preparera alla komponenter
		addresses = new Vector();
		mainAddressData = new ContactAddressBeanData();
		communicationTypes = new HashMap();
		communicationTypesFirm = new HashMap();
		installerData = new InstallerBeanData();
		installerVO = new CompositeInstallerVO();

		// [2] Datumfält samt statusfält måste hanteras manuellt
		KSSUtil.populate(installerData, request);
		installerData.setInChanged(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inChanged", request));
		installerData.setInCreatedTo(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inCreatedTo", request));

		// [4] Kontaktuppgifter
		KSSUtil.populate(mainAddressData, request);
		KSSUtil.populate(contactFirm, request);

		// [5] Adresstypen sätts till HA
		mainAddressData.setCaAddressType("HA");

		contactFirm.setConContactType("2"); // Firma
		contactInstaller.setConContactType("1"); // Installatör

		contactInstaller.setConFirstName(request.getParameter("conFirstNameInstaller") != null ? request.getParameter("conFirstNameInstaller") : "");
		contactInstaller.setConLastName(request.getParameter("conLastNameInstaller") != null ? request.getParameter("conLastNameInstaller") : "");
		contactInstaller.setConContactId(request.getParameter("inContactId") != null ? request.getParameter("inContactId") : "");
		// isInstallerExternal is true only for the exact text "true". An absent parameter or any
		// other value gives false.
		contactInstaller.setExternal(request.getParameter("isInstallerExternal") != null ? request.getParameter("isInstallerExternal").equals("true") : false);

		// telefonuppgifter
		String instTele1 = (request.getParameterValues("instTele1") != null) ? request.getParameterValues("instTele1")[0] : "";

		// One scratch bean is reused for every entry, and each map value is built by passing it to
		// new ContactCommunicationBeanData. Fields set for one entry stay on the scratch bean. So
		// when sms or email sets CcUseToContact, that value is still on the scratch bean when the
		// later firm e-mail, work number and firm fax entries are built from it.
		ContactCommunicationBeanData tmpContactCommunicationData = new ContactCommunicationBeanData();

		if (instTele1.length() > 0) {
			// Every entry, the firm ones included, takes its contact id from the installer bean
			// that KSSUtil.populate filled from the request.
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("INSTTELE1");
			tmpContactCommunicationData.setCcCommunication(instTele1);
			communicationTypes.put("INSTTELE1", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		String instTele2 = (request.getParameterValues("instTele2") != null) ? request.getParameterValues("instTele2")[0] : "";
		if (instTele2.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("INSTTELE2");
			tmpContactCommunicationData.setCcCommunication(instTele2);
			communicationTypes.put("INSTTELE2", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		String instTele3 = (request.getParameterValues("instTele3") != null) ? request.getParameterValues("instTele3")[0] : "";
		if (instTele3.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("INSTTELE3");
			tmpContactCommunicationData.setCcCommunication(instTele3);
			communicationTypes.put("INSTTELE3", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		// The installer fax and the firm fax both use the type key FAX, but they go into different
		// maps, so neither overwrites the other.
		String fax = (request.getParameterValues("fax") != null) ? request.getParameterValues("fax")[0] : "";
		if (fax.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("FAX");
			tmpContactCommunicationData.setCcCommunication(fax);
			communicationTypes.put("FAX", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		String sms = (request.getParameterValues("sms") != null) ? request.getParameterValues("sms")[0] : "";
		if (sms.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("SMS");
			tmpContactCommunicationData.setCcCommunication(sms);
			tmpContactCommunicationData.setCcUseToContact(isTicked(request, "informViaSMS"));
			communicationTypes.put("SMS", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		String email = (request.getParameterValues("email") != null) ? request.getParameterValues("email")[0] : "";
		if (email.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("E-POST");
			tmpContactCommunicationData.setCcCommunication(email);
			tmpContactCommunicationData.setCcUseToContact(isTicked(request, "informViaEmail"));
			communicationTypes.put("E-POST", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		String emailFirm = (request.getParameterValues("emailFirm") != null) ? request.getParameterValues("emailFirm")[0] : "";
		if (emailFirm.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("emailFirm");
			tmpContactCommunicationData.setCcCommunication(emailFirm);
			communicationTypesFirm.put("emailFirm", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		String work = (request.getParameterValues("work") != null) ? request.getParameterValues("work")[0] : "";
		if (work.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("V\u00c4XEL");
			tmpContactCommunicationData.setCcCommunication(work);
			communicationTypesFirm.put("V\u00c4XEL", new ContactCommunicationBeanData(tmpContactCommunicationData) );
		}

		String faxFirm = (request.getParameterValues("faxFirm") != null) ? request.getParameterValues("faxFirm")[0] : "";
		if (faxFirm.length() > 0) {
			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
			tmpContactCommunicationData.setCcCommunicationType("FAX");
			tmpContactCommunicationData.setCcCommunication(faxFirm);
			communicationTypesFirm.put("FAX", new ContactCommunicationBeanData(tmpContactCommunicationData));
		}

		// An absent or empty croleActive is stored as "N", so a request without the field produces
		// an inactive role.
		String croleActive = (request.getParameterValues("croleActive") != null) ? request.getParameterValues("croleActive")[0] : "";
		if (croleActive.length() > 0) {
			contactRole.setCroleActive(croleActive);
		} else {
			contactRole.setCroleActive("N");
		}

		installerVO.setInstallerBeanData(installerData);
		installerVO.setContactFirmBeanData(contactFirm);
		installerVO.setContactInstallerBeanData(contactInstaller);
		installerVO.setInstallerCommunicationTypes(communicationTypes);
		installerVO.setFirmCommunicationTypes(communicationTypesFirm);
		installerVO.setContactRoleBeanData(contactRole);

		// The firm gets exactly one address: the main address from the request, with address type
		// HA.
		addresses.add(mainAddressData);
		installerVO.setFirmAddresses(addresses);

		return installerVO;
	}


    /**
     * Prepares the orderer selection page and saves the chosen orderer on the main case.
     */
    public ActionForward ordererCallback(ActionMapping mapping, ActionForm form,
                                         HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {
        MainConnectionCase caseData = null;
        CompositeCustomerVO customerData = null;
        CompositeConCaseVO concaseComposite = new CompositeConCaseVO();

        try {
            String caseId = request.getParameter("caseId") != null ? request.getParameter("caseId") : "";

            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            // The case named by caseId is loaded before either branch runs. Both the dispatch and
            // the save branch use it, and its id is built into the return urls.
            caseData = (MainConnectionCase) CaseAssembler.getInstance().findCase(caseId);
            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);

            // A customer built from the request fields. The dispatch branch replaces it with a
            // stored customer or an empty one.
            customerData = getCustomerVO(request, response);

            String urlParam = request.getParameter("urlParam") != null ? request.getParameter("urlParam") : "";

            // Dispatch prepares the orderer page. A given ordererId loads that customer with
            // address, and otherwise an empty customer is shown. The session url sends the
            // customer page back here with saveOrderer=1 and the case id. urlAction and urlMethod
            // point the page's close action at conCaseCallback with searchCase=1.
            if (request.getParameter("dispatch") != null && !request.getParameter("dispatch").equals("")) {
                if (request.getParameter("ordererId") != null && !request.getParameter("ordererId").equals("")) {
                    CustomerBeanData customer = new CustomerBeanData();
                    customer.setCCustomerId(request.getParameter("ordererId"));
                    CustomerServicesDelegate customer_delegate = (CustomerServicesDelegate) getDelegate(CustomerServicesDelegate.class, request, response);
                    customerData = customer_delegate.getCustomerWithAddress(customer);
                } else {
                    customerData = new CompositeCustomerVO();
                }

                HttpSession session = request.getSession();

                session.setAttribute("customer_getcustomer_url", "concase?method=ordererCallback&saveOrderer=1&caseId=" + caseData.getCaseId());

                request.setAttribute("urlAction", "concase");
                request.setAttribute("urlMethod", "conCaseCallback&searchCase=1&caseId=" + caseData.getCaseId());
                request.setAttribute("closeBn", "true");

                request.setAttribute("customerVO", customerData);

                request.setAttribute("caseTypeGroupId", caseData.getCaseTypeGroupId());
                request.setAttribute("caseTypeId", caseData.getCaseTypeId());
                request.setAttribute("mainConnectionCase", caseData);
            }

            // The save runs when saveOrderer is present with any value, even an empty one, or when
            // urlParam is saveOrderer. It can run in the same request after the dispatch step.
            if (request.getParameter("saveOrderer") != null || urlParam.equals("saveOrderer")) {
                // The chosen customer id comes from CCustomerId. An empty id also clears the
                // orderer object, so the saved case loses both the id and the orderer.
                caseData.setOrdererId(request.getParameter("CCustomerId") != null ? request.getParameter("CCustomerId") : "");

                if (caseData.getOrdererId() == null || caseData.getOrdererId().equals(""))
                    caseData.setOrderer(null);

                caseData = (MainConnectionCase) handling_delegate.updateOrCreateCase(caseData);

                /**
                 * Setup Filter for Get additional Case information
                 */
                FocusGetCaseFilter filter = new FocusGetCaseFilter();
                filter.setGetNone();
                filter.setGetInstallationInfo(true);
                filter.setGetCustomerInfo(true);
                filter.setGetRelations(true);
                filter.setGetTimestampList(true);

                // Sub cases are reloaded with installation, customer, relation and timestamp data
                // before the case page is shown.
                caseData.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(caseData.getMainCaseId(), filter));


                request.setAttribute("mainConnectionCase", caseData);

                return mapping.findForward("conCaseCase");
            }

        } catch (ConstraintException appe) {
            request.setAttribute("caseData", caseData);
            request.setAttribute("customerCompositeData", customerData);
            request.setAttribute("exception", appe);
            return mapping.findForward("orderer_page");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när beställaren skulle uppdateras.",
                    "Oväntat fel", this.getClass().getName() + "ordererCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        // Reached after a dispatch without a save, and also when neither flag is given. In the
        // second case the orderer page gets no attributes from this method.
        return mapping.findForward("orderer_page");
    }

    /**
     * Attaches a newly chosen customer to a sub case. If dispatch is present, even with an empty
     * value, it prepares the customer page: it loads the customer named by customerId, or an empty
     * one, and stores two session urls. The getcustomer url returns here with saveNewCustomer=1
     * and the case id, and the back url leads to the parent case. A non-empty saveNewCustomer
     * stores CCustomerId as the new customer id, lets the connection case service add it to the
     * sub case, and shows the case page.
     */
    public ActionForward newCustomerCallback(ActionMapping mapping, ActionForm form,
                                             HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {
        CaseBeanData caseData = new CaseBeanData();
        CompositeCustomerVO customerData = null;
        CompositeConCaseVO concaseComposite = new CompositeConCaseVO();

        try {


            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);

            customerData = getCustomerVO(request, response);

            // Struts RequestUtils.populate copies request parameters onto the bean's properties by
            // name. This supplies the case id and parent case id for the urls and the sub case
            // data for the save.
            RequestUtils.populate(caseData, request);

            if (request.getParameter("dispatch") != null) {
                if (request.getParameter("customerId") != null && !request.getParameter("customerId").equals("")) {
                    CustomerBeanData customer = new CustomerBeanData();
                    customer.setCCustomerId(request.getParameter("customerId"));
                    customerData = concase_delegate.getCompositeCustomerVO(customer);
                } else {
                    customerData = new CompositeCustomerVO();
                }

                HttpSession session = request.getSession();

                session.setAttribute("customer_getcustomer_url", "concase?method=newCustomerCallback&saveNewCustomer=1&caseId=" + caseData.getCaseId());
                session.setAttribute("customer_back_url", "concase?method=conCaseCallback&searchCase=1&caseId=" + caseData.getParentCaseId());

            }

            if (request.getParameter("saveNewCustomer") != null && !request.getParameter("saveNewCustomer").equals("")) {
                caseData.setNewCustomerId(request.getParameter("CCustomerId") != null ? request.getParameter("CCustomerId") : "");

                concaseComposite = concase_delegate.addNewCustomerToSubCase(caseData);

                request.setAttribute("concaseComposite", concaseComposite);
                // The forward name comes from getConCaseCasePageName, which is conCaseCase in this
                // class, so a subclass can send this result to another page.
                return mapping.findForward(getConCaseCasePageName());
            }

        } catch (ConstraintException appe) {
            request.setAttribute("caseData", caseData);
            request.setAttribute("customerCompositeData", customerData);
            request.setAttribute("exception", appe);
            return mapping.findForward("orderer_page");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när beställareb skulle läggas till.",
                    "Oväntat fel", this.getClass().getName() + "newCustomerCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("orderer_page");
    }

    /**
     * True only when the first value of the field is "Y" in either letter case. So "y" is true,
     * while an absent field, an empty value or "on" is false.
     */
    private boolean isTicked(HttpServletRequest request, String fieldName) {
        String checkboxValue = (request.getParameterValues(fieldName) != null) ? request.getParameterValues(fieldName)[0] : "";

        if ("Y".equalsIgnoreCase(checkboxValue))
            return true;

        return false;

    }

    /**
     * Drives the page for entering the customer and installation of a new connection sub case. The
     * case is built from the form by the handler for caseTypeId, and an optional dispatchToForm
     * step prepares installation form data. Then the first non-empty flag among saveCustomer,
     * getOrderer, saveInstallation, quickSeachInstallation, quickSeachCustomer,
     * createCustomerInstallationCase, cleanCustomer, cleanInstallation and
     * searchCustomerInstallation decides what is loaded. Results reach
     * newConCaseCustomerInstallation as request attributes. The only exception is a search with
     * several hits, which shows a selection page.
     */
    public ActionForward installationCustomerCallback(ActionMapping mapping, ActionForm form,
                                                      HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {

        InstallationBeanData installationData = new InstallationBeanData();
        ConnectionCase caseData = null;
        CompositeCustomerVO customerData = null;
        CustomerBeanData custData = new CustomerBeanData();
        Vector instvec = new Vector();
        HttpSession session = null;

        AddressBeanData mainAddress = new AddressBeanData();

        try {

            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);

            String caseTypeId = (request.getParameter("caseTypeId") != null) ? request.getParameter("caseTypeId") : "";

            // An empty case of the requested type, which the handler then fills from the form. A
            // type whose case class is not a ConnectionCase fails the cast and reaches the generic
            // catch.
            caseData = (ConnectionCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(caseTypeId));

            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

            caseData = (ConnectionCase) handler.populateCaseData(caseData, request, response, form);

            // A case without a status is given status "1" before any branch uses it.
            if (caseData.getStatusId().equals(""))
                caseData.setStatusId("1");

            // The installation fields are copied from the request by property name. Later branches
            // may replace this bean.
            RequestUtils.populate(installationData, request);

            // Runs only for a case that already has a main case id. It prepares the installation
            // form and the session urls.
            if (request.getParameter("dispatchToForm") != null && caseData.getMainCaseId() != null && !caseData.getMainCaseId().equals("")) {

                CompositeInstallationVO compVO = new CompositeInstallationVO();

                // preInstNot=1 turns this into a new sub case: the case id is cleared and the
                // customer is loaded from the request fields. Its main address is the last address
                // of type HA. Example: addresses of types HA, FA and HA pick the third. Without
                // any HA address, an empty AddressBeanData is used.
                if (request.getParameter("preInstNot") != null && request.getParameter("preInstNot").equals("1")) {
                    caseData.setCaseId("");
                    RequestUtils.populate(installationData, request);

                    RequestUtils.populate(custData, request);
                    customerData = concase_delegate.getCompositeCustomerVO(custData);

                    compVO.setCustomerBeanData(customerData.getCustomerBeanData());

                    //check for the main address
                    if (customerData.getAddresses() != null && customerData.getAddresses().size() > 0) {
                        for (int i = 0; i < customerData.getAddresses().size(); i++) {
                            if (((AddressBeanData) customerData.getAddresses().elementAt(i)).getAAddressType().equals("HA")) {
                                mainAddress = (AddressBeanData) customerData.getAddresses().elementAt(i);
                            }
                        }
                    }
                    compVO.setAddressBeanData(mainAddress);
                }
                // The servis number, GIS server and district for the form come from the request.
                // The installation status is set to the converted Connecting value.
                installationData.setIServisNo(request.getParameter("servisNo") != null ? request.getParameter("servisNo") : "");
                installationData.setIGisServerId(request.getParameterValues("gisServerId") != null ? request.getParameterValues("gisServerId")[0] : "");
                installationData.setIDistrict(request.getParameterValues("district") != null ? request.getParameterValues("district")[0] : "");

                installationData.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Connecting"));
                compVO.setInstallationBeanData(installationData);


                request.setAttribute("caseData", caseData);
                request.setAttribute("customerCompositeData", customerData);

                request.setAttribute("instcomp", compVO);

                session = request.getSession();
                // The installation page's back url returns to searchCase for the main case.
                // Temporary installation and case ids left from an earlier visit are cleared so
                // they are not reused.
                session.setAttribute("installation_back_url", "concase?method=searchCase&caseId=" + caseData.getMainCaseId());
                session.removeAttribute("tmpInstallationId");
                session.removeAttribute("tmpcaseId");
            }

            if (request.getParameter("saveCustomer") != null && !request.getParameter("saveCustomer").equals("")) {

                customerData = getCustomerVO(request, response);
                request.setAttribute("customerCompositeData", customerData);

                request.setAttribute("installationData", installationData);
                request.setAttribute("caseData", caseData);

            } else if (request.getParameter("getOrderer") != null && !request.getParameter("getOrderer").equals("")) {

                customerData = getCustomerVO(request, response);

                caseData.setCaseId(caseData.getMainCaseId());
                caseData.setCaseId("");
                request.setAttribute("customerCompositeData", customerData);

                request.setAttribute("installationData", installationData);
                request.setAttribute("caseData", caseData);

            } else if (request.getParameter("saveInstallation") != null && !request.getParameter("saveInstallation").equals("")) {
                customerData = getCustomerVO(request, response);
                // Creates or updates the installation through the connection case service and
                // shows the stored result.
                installationData = concase_delegate.updateOrCreateInstallation(installationData);

                request.setAttribute("customerCompositeData", customerData);
                request.setAttribute("installationData", installationData);
                request.setAttribute("caseData", caseData);

            } else if (request.getParameter("quickSeachInstallation") != null && !request.getParameter("quickSeachInstallation").equals("")) {

                customerData = getCustomerVO(request, response);
                // The installation id comes from IInstallationIdSearch, with IInstallationId as
                // the fallback.
                installationData.setIInstallationId(request.getParameterValues("IInstallationIdSearch") != null ? request.getParameterValues("IInstallationIdSearch")[0] : "");
                // If empty, fall back to the IInstallationId field
                if (installationData.getIInstallationId() == null || installationData.getIInstallationId().equals(""))
                    installationData.setIInstallationId(request.getParameterValues("IInstallationId") != null ? request.getParameterValues("IInstallationId")[0] : "");

                // A network value, filled in by the populate above, means the user picked one hit
                // of an earlier search. The installation is loaded by its key, and the customer
                // and case come back from the session copies that the earlier search saved. Those
                // session entries are then overwritten with empty strings rather than removed.
                if (installationData.getINetwork() != null && !installationData.getINetwork().equals("")) {
                    installationData = concase_delegate.getInstallationByPK(installationData);
                    session = request.getSession();

                    customerData = (CompositeCustomerVO) session.getAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData");
                    caseData = (ConnectionCase) session.getAttribute("installationCustomerCallback.quickSeachInstallation.caseData");

                    session.setAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData", "");
                    session.setAttribute("installationCustomerCallback.quickSeachInstallation.caseData", "");

                } else {

                    // No network means a fresh search. The customer and case are saved in the
                    // session for the return trip, and the installation id is searched. Several
                    // hits go to a selection page whose method string calls back with
                    // quickSeachInstallation=1. One hit is used directly, and no hit leaves an
                    // empty installation bean.
                    session = request.getSession();
                    session.setAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData", customerData);
                    session.setAttribute("installationCustomerCallback.quickSeachInstallation.caseData", caseData);

                    instvec = concase_delegate.getInstallationByInstallationId(installationData);
                    if (instvec != null && instvec.size() > 1) {

                        request.setAttribute("instvec", instvec);
                        request.setAttribute("urlAction", "concase");
                        request.setAttribute("urlMethod", "installationCustomerCallback&quickSeachInstallation=1");
                        request.setAttribute("openWhere", "");

                        return mapping.findForward("searchByInstallationId");
                    } else if (instvec != null && instvec.size() == 1) {
                        installationData = (InstallationBeanData) instvec.elementAt(0);
                    } else {
                        installationData = new InstallationBeanData();
                    }
                }

                request.setAttribute("customerCompositeData", customerData);
                request.setAttribute("installationData", installationData);
                request.setAttribute("caseData", caseData);

            } else if (request.getParameter("quickSeachCustomer") != null && !request.getParameter("quickSeachCustomer").equals("")) {

                customerData = getCustomerVO(request, response);

                CustomerBeanData ccData = new CustomerBeanData();
                KSSUtil.populate(ccData, request);

                customerData = concase_delegate.getCompositeCustomerVO(ccData);

                request.setAttribute("customerCompositeData", customerData);
                request.setAttribute("installationData", installationData);
                request.setAttribute("caseData", caseData);

            } else if (request.getParameter("createCustomerInstallationCase") != null && !request.getParameter("createCustomerInstallationCase").equals("")) {
                // Fills the case from the request, then passes customer and installation through a
                // composite value object. The three attributes are read back from that composite,
                // and its case data is not set in this branch.
                KSSUtil.populate(caseData, request);

                caseData.setCaseDateTime(caseData.getCaseDateTime());

                customerData = getCustomerVO(request, response);

                CompositeAllInstCustomerVO compositeAllInstCustomer = new CompositeAllInstCustomerVO();

                compositeAllInstCustomer.setCompositeCustomerVO(customerData);
                compositeAllInstCustomer.setInstallationData(installationData);

                request.setAttribute("customerCompositeData", compositeAllInstCustomer.getCompositeCustomerVO());
                request.setAttribute("installationData", compositeAllInstCustomer.getInstallationData());
                request.setAttribute("caseData", compositeAllInstCustomer.getCaseData());

            } else if (request.getParameter("cleanCustomer") != null && !request.getParameter("cleanCustomer").equals("")) {
                // Shows the page without a customer attribute, so the customer part is empty while
                // the installation and case stay.
                customerData = new CompositeCustomerVO();

                request.setAttribute("installationData", installationData);
                request.setAttribute("caseData", caseData);

            } else if (request.getParameter("cleanInstallation") != null && !request.getParameter("cleanInstallation").equals("")) {

                // Keeps the customer and the case but sets no installation attribute, which leaves
                // the installation part empty.
                customerData = getCustomerVO(request, response);

                request.setAttribute("customerCompositeData", customerData);
                request.setAttribute("caseData", caseData);
            } else if (request.getParameter("searchCustomerInstallation") != null && !request.getParameter("searchCustomerInstallation").equals("")) {
                // Stores the customer, case and installation in the session under the quick search
                // keys. The quick installation search reads the customer and case back from there.
                customerData = getCustomerVO(request, response);
                session = request.getSession();
                session.setAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData", customerData);
                session.setAttribute("installationCustomerCallback.quickSeachInstallation.caseData", caseData);
                session.setAttribute("installationCustomerCallback.quickSeachInstallation.installationData", installationData);
            }
        } catch (ConstraintException appe) {
            request.setAttribute("installationData", installationData);
            request.setAttribute("caseData", caseData);
            request.setAttribute("customerCompositeData", customerData);

            request.setAttribute("exception", appe);
            return mapping.findForward("newConCaseCustomerInstallation");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när anläggningen skulle läggas till.",
                    "Oväntat fel", this.getClass().getName() + "installationCustomerCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("newConCaseCustomerInstallation");
    }


  /**
   * Saves a subcase and redirect to the conCaseCase
   */
  public ActionForward createSubCase(ActionMapping mapping, ActionForm form , HttpServletRequest request , HttpServletResponse response)
  throws IOException , ServletException {
    MainConnectionCase ccdata = null;
    ConnectionCase newData = null;
    CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
    Vector instvec = new Vector();
    String instnet = null;
    HttpSession session = null;

    try {
      StringTokenizer str_tok       = null;
      ConnectionCaseServicesDelegate concase_delegate =
          (ConnectionCaseServicesDelegate)getDelegate (ConnectionCaseServicesDelegate.class, request, response);

      session = request.getSession();
      // The main case comes from the session, where conCaseCallback's address and servis searches
      // put it before showing the installation list. Without it, the first use of ccdata throws
      // and the request ends on the global error page.
      ccdata = (MainConnectionCase)session.getAttribute("searchInstallation.CaseBeanData");

      // Server-side handling of multi-select
      if (request.getParameterValues("installation") != null && !request.getParameterValues("installation").equals("")) {
        // Each selected value has the form installationId@network@customerId@installer@ordererId.
        String [] installation = request.getParameterValues("installation");
        ConnectionCaseValidationService validationService = getConnectionCaseValidationService();
        String errorMsg = null;
        StringBuffer errorMsgSB = new StringBuffer();

          for (int i = 0; i < installation.length; i++) {

            // The sub case type follows the main case type: 161 to 162, 173 to 174, 167 to 168,
            // 208 to 209, 171 to 172, 165 to 166, 222 to 223 and 470 to 471. A new object is
            // created for every selected installation, so each entry of the vector is a distinct
            // sub case.
            if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(161)))
              newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(162));

            if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(173)))
              newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(174));

			if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(167)))
              newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(168));
			if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(208)))
					  newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(209));     
			if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(171)))
			               newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(172));

			if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(165)))
			               newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(166));
			if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(222)))
			               newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(223));
            
            if (ccdata.getCaseTypeId() != null && ccdata.getCaseTypeId().equals(String.valueOf(470)))
            	newData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(471));               


            instnet = installation[i]; // Installation and network
            if (instnet != null && !instnet.equals("")) {
              // Example: "123@N1@C9@I5@O7" gives installation 123, network N1 and customer C9,
              // while the installer and orderer tokens are read and dropped. "123" alone gives a
              // null network and customer. With more than five tokens the loop runs again on the
              // same object, so the last group of fields wins.
              str_tok = new StringTokenizer(instnet ,"@" ,false);
              while (str_tok.hasMoreElements()) {
                newData.setInstallationId((String)str_tok.nextElement());

                newData.setNetwork((str_tok.hasMoreElements() ? (String)str_tok.nextElement() : null));

                newData.setCustomerId((str_tok.hasMoreElements() ? (String)str_tok.nextElement() : null));

                //Installer
                if (str_tok.hasMoreElements()) str_tok.nextElement();

                //OrdererId
                if (str_tok.hasMoreElements()) str_tok.nextElement();

                // Every new sub case takes the main case's date.
                newData.setCaseDateTime(ccdata.getCaseDateTime());
               
                // For sub case type 471, the installation is read from the installation service.
                // Three checks then run in order, each only if the previous one gave no message:
                // the installation, the main case, and the installation's designation type.
                if(newData.getCaseTypeId().equals(String.valueOf(471))) {
                    InstallationBeanData installationBeanData = getInstallationService()
                    		.getInstallation(newData.getInstallationId(), newData.getNetwork());
                    
                    
                    errorMsg = validationService.validateRegretMeterChangeMain(installationBeanData);
                    
                    if (errorMsg ==null)
                    {
                    	 errorMsg = validationService.validateRegretMeterChangeMain(ccdata);
                    }
                    
                    if (errorMsg ==null)
                    {
                    	 errorMsg = validationService.validateDesignationTypeForRegretMeterChange(installationBeanData);
                    }                    
                    
                }
              } // while
            } // if

            // Messages are collected for all selected installations before anything is created,
            // each on its own line, so the user sees every problem at once.
            if (!StringUtil.isBlank(errorMsg))
            {
              errorMsgSB.append("\n");
              errorMsgSB.append(errorMsg);
            }

            instvec.addElement(newData);

          } // for
          

          // Any message stops the request before sub cases are created. The case page is reloaded
          // and prepared, then a ParameterException carries all the messages.
          if (!StringUtil.isBlank(errorMsgSB.toString()))
          {
            ccdata = reloadCasePage(ccdata, request);
            request = handleRegretMeterChangePrepareAttributes(ccdata, request);
            throw new ParameterException(errorMsgSB.toString());
          }

        } // if

        
        CaseHandlingServiceDelegate handling_delegate =
            (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
        
        // The main case is reloaded from storage, so the session copy only supplies its id. The
        // reloaded case must have servis info, because the next steps read it.
        ccdata = reloadCasePage(ccdata, request);
        request = handleRegretMeterChangePrepareAttributes(ccdata, request);
        
        String servisNo = ccdata.getCaseServisInfo().getServisNo();        
        String gisServerId = ccdata.getCaseServisInfo().getGisServerId();
        String district = ccdata.getCaseServisInfo().getDistrict();  
        // With no installation selected, the main case is only saved with its servis values, and
        // no sub case is created by this step.
        if (null == instvec || instvec.size() == 0) {        	
            ccdata.getCaseServisInfo().setServisNo(servisNo);
            ccdata.getCaseServisInfo().setGisServerId(gisServerId);
            ccdata.getCaseServisInfo().setDistrict(district);
        	ccdata = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccdata);
        }
        
        // get subcases and separate already create subcases 
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetAll();
        // Existing sub cases with all their data, used to skip installations that already have a
        // sub case.
        Collection subCases = handling_delegate.getSubCases(ccdata.getMainCaseId(), filter);
        
        Iterator instIt = instvec.iterator();
        Vector result = new Vector();
        result.addAll(instvec);
        
        // Removes each selected installation that already has a sub case, matched by installation
        // id alone, not by network. Example: selecting 100 and 200 when a sub case for 200 exists
        // leaves only 100 to create.
        while ( instIt.hasNext() && !subCases.isEmpty()) {
          ConnectionCase conCase = (ConnectionCase)instIt.next();
          Iterator subCaseIt = subCases.iterator();
          while (subCaseIt.hasNext()) {
            ConnectionCase subCase = (ConnectionCase)subCaseIt.next();
            if (conCase.getInstallationId().equals(subCase.getInstallationId())) {
              result.remove(conCase);
            }
          }
        }
        // There are three outcomes. If new installations remain, they are created. If no sub cases
        // existed and nothing was selected, createSubCases gets the empty vector. If every
        // selection already exists, the case is only reloaded. Only the two creating paths add
        // annual consumption to the request.
        if(!result.isEmpty()) {
        // ... and create new ones.
         ccdata = concase_delegate.createSubCases(ccdata, result );
         // After creation the case is reloaded by its id and its sub cases are fetched again with
         // the full filter, so the page lists the new ones.
         ccdata = (MainConnectionCase)CaseAssembler.getInstance().findCase(ccdata.getCaseId());
         ccdata.setSubCases(handling_delegate.getSubCases(ccdata.getMainCaseId(), filter));
         addAnnualConsumptionToRequest(request, response, ccdata);
        } else if (subCases.isEmpty()) {
          // ... and create new ones.
          ccdata = concase_delegate.createSubCases(ccdata, instvec );
          
          ccdata = (MainConnectionCase)CaseAssembler.getInstance().findCase(ccdata.getCaseId());
          ccdata.setSubCases(handling_delegate.getSubCases(ccdata.getMainCaseId(), filter));
          addAnnualConsumptionToRequest(request, response, ccdata);
        }else {
          ccdata = (MainConnectionCase)CaseAssembler.getInstance().findCase(ccdata.getCaseId());
          ccdata.setSubCases(handling_delegate.getSubCases(ccdata.getMainCaseId(), filter));
        }

        handleRegretMeterChangePrepareAttributes(ccdata, request);
        
        request.setAttribute("mainConnectionCase" , ccdata);
        // The session copy is removed only on success. After a validation error it stays, so a
        // second attempt at choosing installations still finds the case.
        session.removeAttribute("searchInstallation.CaseBeanData");

    } catch (ConstraintException appe) {
      request.setAttribute("mainConnectionCase" , ccdata);
      request.setAttribute("exception" , appe);
      request.setAttribute("concaseComposite" , concaseComposite);
      return mapping.findForward("conCaseCase");
    } catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException" , backend);
      return mapping.findForward("globalErrorPage");
    } catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException" , appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      ApplicationException exWrap =
          new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggningen skulle l\u00e4ggas till."
              ,"Ov\u00e4ntat fel"
              ,this.getClass().getName() + "createSubCase()"
              ,"KSS"
              ,e);
      request.setAttribute("javax.servlet.jsp.jspException" , exWrap);

      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("conCaseCase");
  }

  /**
   * This method gets the parent case
   */
  public ActionForward getParentCaseByCaseId(ActionMapping mapping, ActionForm form , HttpServletRequest request , HttpServletResponse response)
  throws IOException , ServletException {
    try {
      ConnectionCaseServicesDelegate concase_delegate =
          (ConnectionCaseServicesDelegate)getDelegate (ConnectionCaseServicesDelegate.class, request, response);

      CaseBeanData ccdata = new CaseBeanData();
      // The case bean is filled from request parameters by property name. This supplies the sub
      // case id that both service calls use.
      RequestUtils.populate(ccdata , request);

      CompositeConCaseVO concaseComposite =
          concase_delegate.getConCaseWithCustomerInstallationCases(ccdata);

      // Get the parent
      concaseComposite = concase_delegate.getConCaseBySubCaseId(ccdata);

      // The page gets the result of getConCaseBySubCaseId, which replaced the result of the first
      // call. Every error, ConstraintException included, goes to the global error page here.
      request.setAttribute("concaseComposite" , concaseComposite);

    } catch (Exception e) {
      ApplicationException exWrap =
          new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggningen skulle l\u00e4ggas till."
              ,"Ov\u00e4ntat fel"
              ,this.getClass().getName() + "callback()"
              ,"KSS"
              ,e);
      request.setAttribute("javax.servlet.jsp.jspException" , exWrap);

      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("conCaseCase");
  }
  /**
   * Loads the main case named by mainCaseId, falling back to caseId, and prepares everything the
   * case page shows. That covers service change and regret meter change handling, sub cases
   * reloaded one by one, invoice address flags, annual consumption and the installer. District
   * heating case types are handed to the district heating action of the same name. A blank id
   * forwards to the case page with nothing set. Exceptions other than DAOException and
   * ConstraintException propagate to the caller.
   */
  @Override
  public ActionForward populateAndSetMainCase(ActionMapping mapping, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    MainConnectionCase mainConnectionCase = null;
    CompositeInstallerVO installer = null;

    try {

      String caseId = request.getParameter("mainCaseId");

      // mainCaseId is preferred, so a request coming from a sub case still opens its main case.
      // caseId is the fallback.
      if (StringUtil.isBlank(caseId)) {
        caseId = request.getParameter("caseId");
      }

      if (StringUtil.isBlank(caseId)) {
        return mapping.findForward("conCaseCase");
      }

      CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
          CaseHandlingServiceDelegate.class, request, response);

      BaseCaseData simpleData = CaseAssembler.getInstance().findCase(caseId);

      // District heating case types are handled entirely by the district heating action of the
      // same name, which receives the same mapping, request and response.
      if (isDistrictHeatingCase(simpleData.getCaseTypeId())) {
        return new com.norlelor.wms.core.web.struts.distheat.concase.ConnectionCaseAction()
        .populateAndSetMainCase(mapping, request, response);
      }

      // The message names the caseId parameter even when the id came from mainCaseId.
      if (!(simpleData instanceof MainConnectionCase)) {
        throw new ParameterException("\u00c4rende " + request.getParameter("caseId") + " \u00e4r inte ett anslutnings\u00e4rende.");
      }
      mainConnectionCase = (MainConnectionCase) simpleData;

      // Applies the service change fields and, for case type 470, the main errand date from the
      // request before validating. A validation message reloads the case, prepares its attributes
      // and stops with a ParameterException.
      handleServiceChangeMain(mainConnectionCase, request);
      String errorMsg = handleRegretMeterChangeMain(mainConnectionCase, request);
      if (!StringUtil.isBlank(errorMsg))
      {
        mainConnectionCase = reloadCasePage(mainConnectionCase, request);
        request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
        throw new ParameterException(errorMsg);
      }
      
      // set subcases
      List<InstallationChangeCase> subcases = (List<InstallationChangeCase>) handling_delegate.getSubCasesWithoutWorkOrder(mainConnectionCase
          .getMainCaseId(), FocusGetCaseFilter.getInstanceNone());

      Collection<BaseCaseData> subcasesTS = new ArrayList();

      for (InstallationChangeCase subCase : subcases) {

        // Sub cases were listed with an empty filter, and each one is now loaded in full. Every
        // entry is cast to InstallationChangeCase, so a sub case of another class fails the loop.
        subCase = (InstallationChangeCase) handling_delegate.getCaseDataAll(subCase.getCaseId());

        // For reason 88, copies the service fields from the request into each sub case's CHANGED
        // installation info before display.
        handleServiceChangeSub(mainConnectionCase, subCase, request);

        // Looks up an invoice address stored for the sub case, which requires a numeric case id. A
        // found address sets a true attribute named invoiceAddress followed by the id, for example
        // invoiceAddress55.
        InvoiceAddress invoiceAddress = ServiceLocator.getLocalService(
            InvoiceAddressService.class).find(
                Long.parseLong(subCase.getCaseId()));

        if (invoiceAddress != null) {
          request.setAttribute("invoiceAddress" + subCase.getCaseId(), true);
        }

        subcasesTS.add(subCase);
      } // for

      mainConnectionCase.setSubCases(subcasesTS);

      handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);

      addAnnualConsumptionToRequest(request, response, mainConnectionCase);

      installer = getInstaller(mainConnectionCase, request, response);
      // Drops the installer page's search copy of the case, so an error there cannot redisplay an
      // older copy.
      request.getSession().removeAttribute("ConCaseAction.installerCallback.search.ccdata");

      request.setAttribute("mainConnectionCase", mainConnectionCase);
      request.setAttribute("installerVO", installer);

      request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
    } catch (DAOException daoe) {
      request.setAttribute("mainConnectionCase", mainConnectionCase);
      request.setAttribute("installerVO", installer);
      // A DAOException with error code "Data not found" is shown as a ConstraintException carrying
      // the client message. Any other DAOException is shown as an ApplicationException with its
      // message. Both stay on the case page instead of going to the error page.
      if (daoe.getErrorCode() != null && daoe.getErrorCode().equals("Data not found")) {
        ConstraintException appe = new ConstraintException(
            daoe.getClientMessage());
        request.setAttribute("exception", appe);
      } else {
        ApplicationException appe = new ApplicationException(daoe.getMessage());
        request.setAttribute("exception", appe);
      }

      return mapping.findForward("conCaseCase");
    } catch (ConstraintException appe) {
      request.setAttribute("mainConnectionCase", mainConnectionCase);
      request.setAttribute("exception", appe);
      return mapping.findForward("conCaseCase");
    }

    return mapping.findForward("conCaseCase");
  }

  /**
   * Quick search for orderer
   */
  public ActionForward quickSearchOrderer(ActionMapping mapping, ActionForm form
                                          , HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    CompositeCustomerVO customerVO = new CompositeCustomerVO();
    MainConnectionCase ccdata = null;
    CustomerBeanData cusdata = new CustomerBeanData();
    HttpSession session = null;
    try {
      String caseId         = (request.getParameter("caseId") != null ? request.getParameter("caseId") : "");

      CaseHandlingServiceDelegate handling_delegate =
          (CaseHandlingServiceDelegate)getDelegate (CaseHandlingServiceDelegate.class, request, response);

      // The case is loaded by caseId and its sub cases are reloaded with installation, customer
      // and relation data, so both the selection page path and the path without caseId have them.
      ccdata = (MainConnectionCase)CaseAssembler.getInstance().findCase(caseId);

      // Reload
      FocusGetCaseFilter filter = new FocusGetCaseFilter();
      filter.setGetNone();
      filter.setGetInstallationInfo(true);
      filter.setGetCustomerInfo(true);
      filter.setGetRelations(true);
      ccdata.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter));

      ConnectionCaseServicesDelegate concase_delegate =
          (ConnectionCaseServicesDelegate)getDelegate(ConnectionCaseServicesDelegate.class, request, response);

      // Search and assign the customer
      if (request.getParameter("action") != null
          && (request.getParameter("action").equals("quickSearchOrdererByCustomerId")
              || request.getParameter("action").equals("quickSearchOrdererByOrgNo"))) {

        // Searching by customer id takes the number from quickCustomerId, falling back to
        // CCustomerId. Searching by organisation number takes it from quickOrgNo. Both also send
        // workplaceNo, and both go through the same lookup call.
        if (request.getParameter("action").equals("quickSearchOrdererByCustomerId")) {
          cusdata.setCCustomerId((request.getParameterValues("quickCustomerId") != null ? request.getParameterValues("quickCustomerId")[0] : ""));

          if (cusdata.getCCustomerId() == null || cusdata.getCCustomerId().equals("")) {
            cusdata.setCCustomerId((request.getParameter("CCustomerId") != null ? request.getParameter("CCustomerId") : ""));
          }

        } else if (request.getParameter("action").equals("quickSearchOrdererByOrgNo")) {
          cusdata.setCOrgNo((request.getParameterValues("quickOrgNo") != null ? request.getParameterValues("quickOrgNo")[0] : ""));
        }
        cusdata.setWorkplaceNo((request.getParameterValues("workplaceNo") != null ? request.getParameterValues("workplaceNo")[0] : ""));

        Vector customerVec = (Vector) concase_delegate.getCompositeCustomerVOByOrgNo(cusdata);

        // One hit with a non-empty customer id becomes the orderer. No hit, or one hit without an
        // id, leaves the orderer unchanged, but the case is still saved below.
        if (customerVec != null && customerVec.size() == 1) {
          customerVO = (CompositeCustomerVO)customerVec.elementAt(0);
          if (customerVO.getCustomerBeanData() != null && customerVO.getCustomerBeanData().getCCustomerId() != null && !customerVO.getCustomerBeanData().getCCustomerId().equals("")) {
            ccdata.setOrdererId(customerVO.getCustomerBeanData().getCCustomerId());
            ccdata.setOrderer(customerVO);
          }
        } else if (customerVec != null && customerVec.size() > 1) {
          //If it is more than one customer
          request.setAttribute("urlAction" , "concase");
          // Several hits show the selection page. Its url calls this method again by customer id
          // for the same case, and the back url stored in the session leads to searchByOrgNoBack.
          request.setAttribute("urlMethod" , "quickSearchOrderer");
          request.setAttribute("urlParam" , "&action=quickSearchOrdererByCustomerId&caseId=" + ccdata.getCaseId());
          request.setAttribute("cusVec" , customerVec);
          session = request.getSession();
          session.setAttribute("customer_searchbyorgno_back_url" , "concase?method=searchByOrgNoBack&caseId=" + ccdata.getCaseId());
          return mapping.findForward("searchCustomerByOrgno");
        }

        // Save the updated or created Case to database
        ccdata = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccdata);
      }

      // A non-blank caseId hands over to populateAndSetMainCase for a full reload of the case
      // page, so the attribute below is only set when caseId is blank.
      if (!StringUtil.isBlank(request.getParameter("caseId"))) {
        return populateAndSetMainCase(mapping, request, response);
      }

      request.setAttribute("mainConnectionCase", ccdata);

    } catch (ConstraintException appe) {
      request.setAttribute("mainConnectionCase", ccdata);
      request.setAttribute("exception", appe);
      return mapping.findForward("conCaseCase");
    } catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    } catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      ApplicationException exWrap = new ClientException(
          "Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutningen skulle uppdateras.",
          "Ov\u00e4ntat fel", this.getClass().getName() + "conCaseCallback()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("conCaseCase");
  }

   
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
			// Absent parameters become empty strings. A blank case type is rejected before any
			// handler is chosen, which also keeps isDistrictHeatingCase from parsing an empty id.
			final String caseTypeId = request.getParameter("caseTypeId") != null ? request.getParameter("caseTypeId") : "";
			final String caseReasonId = request.getParameter("caseReasonId") != null ? request.getParameter("caseReasonId") : "";

			if (StringUtil.isBlank(caseTypeId)) {
				throw new ParameterException("Ärendetyp är obligatoriskt");
			}
			
			// District heating case types are saved entirely by the district heating action, which
			// receives the same arguments.
			if (isDistrictHeatingCase(caseTypeId)) {
				return new com.norlelor.wms.core.web.struts.distheat.concase.ConnectionCaseAction().saveConCase(mapping, form, request, response);
			}
			
			final CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
			// The local case handling service does most saves in this method; delegates are used
			// only for lookups.
			final CaseHandlingService caseHandlingService = getCaseHandlingService();
			
			// Case type 161 needs a case reason and is built from the form as a DismantleMainCase.
			if (CaseUtil.caseTypeEquals(161, caseTypeId)) {
				if (StringUtil.isBlank(caseReasonId)) {
					throw new ParameterException("Ärendeorsak är obligatoriskt");
				}

				dismantleMainCase = (DismantleMainCase)handler.populateCaseData(dismantleMainCase, request, response, form);
				
				// Both dismantle dates are parsed and formatted again with XDINUtil, which
				// normalises their text. A blank date is left as it is.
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
				workorderInformation     	= request.getParameter("workorderInformation");
				boolean isWoInfoUpdated 	= false; 
				
				// Work order information counts as changed when a non-blank form value differs
				// from the case value, or when the case value is non-blank and the form value is
				// blank, which clears it. Example: a case holding "Key at gate" with an empty form
				// field is a change to empty. An empty field on an empty case is no change.
				if ((!StringUtil.isBlank(workorderInformation) && !workorderInformation.equals(mainConnectionCase.getWorkorderInformation())) || 
					(!StringUtil.isBlank(mainConnectionCase.getWorkorderInformation()) && StringUtil.isBlank(workorderInformation))) {
						isWoInfoUpdated = true;
						mainConnectionCase.setWorkorderInformation(workorderInformation);					
				}

				// For this type the main case is saved before its work orders receive the new
				// text.
				mainConnectionCase = (MainConnectionCase)caseHandlingService.updateOrCreateCase(mainConnectionCase);
				
				if (isWoInfoUpdated) {
					// update workorder information to all related workorders.
					updateWorkorderInformation(mainConnectionCase,workorderInformation);
				}				
			} else {
				String performerUnit = "";
				// Case type 222 also needs a case reason and may change the case date. A new date
				// must be in yyyy-MM-dd form. If it differs from caseDateOrig, it is refused when
				// timestamp 2 is already set on any work order of type 177 below sub cases of type
				// 223. Otherwise the command writes the new date to those sub cases and work
				// orders before the main case is saved.
				if (String.valueOf(222).equals(caseTypeId)) {
					if (StringUtil.isBlank(caseReasonId)) {
						throw new ParameterException("Ärendeorsak är obligatoriskt");
					}
					
					if (request.getParameter("caseDate") != null) {
						String newDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDate", request);
						String origDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDateOrig", request);
						
						if (!XDINUtil.validateDate(newDate, "yyyy-MM-dd")) {
							throw new ParameterException("Datumet är felaktigt ifyllt.");
						}
					
						String caseId = request.getParameter("caseId") != null ? request.getParameter("caseId") : "";
						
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
					
			        // performerMeter is remembered here and set on the case after population, but
			        // only when it differs from the case's current performer unit.
			        if (!StringUtil.isBlank(request.getParameter("performerMeter"))) {
			        	performerUnit = request.getParameter("performerMeter");
					}
					
					// For type 222, changed work order information is passed on to the sub cases
					// and work orders before the main case is saved further below.
					mainConnectionCase = (MainConnectionCase)handler.populateCaseData(mainConnectionCase, request, response, form);
					workorderInformation     	= request.getParameter("workorderInformation");
					if ((!StringUtil.isBlank(workorderInformation) && !workorderInformation.equals(mainConnectionCase.getWorkorderInformation())) ||
						(!StringUtil.isBlank(mainConnectionCase.getWorkorderInformation()) && StringUtil.isBlank(workorderInformation))) {
						updateWorkorderInformation(mainConnectionCase,workorderInformation);					
					}
				}

				// Other case types are built from the form here, as is type 222 when population
				// left no case.
				if (mainConnectionCase == null) {
					mainConnectionCase = (MainConnectionCase)handler.populateCaseData(mainConnectionCase, request, response, form);
				}
				
				// Fills a missing case date from the servis connection date.
				this.handlePreferedConnectionDate(mainConnectionCase);
				
				// set performer unit if it differs from the one on the case
				if (!StringUtil.isBlank(performerUnit) && !performerUnit.equals(mainConnectionCase.getPerformerUnitId())) {
					mainConnectionCase.setPerformerUnitId(performerUnit);
				}
			}
			
			// Case type 470: the main errand date is applied and validated first. A message
			// reloads the case, if it has an id, and stops with a ParameterException before any
			// sub case is changed.
			if (CaseUtil.caseTypeEquals(470, caseTypeId)) {

				String errorCaseDateMissing = this.handleRegretMeterChangeMain(mainConnectionCase, request);
				
				if (!StringUtil.isBlank(errorCaseDateMissing)) {				
					if (mainConnectionCase != null && StringUtil.isNotBlank(mainConnectionCase.getCaseId())) {
						mainConnectionCase = this.reloadCasePage(mainConnectionCase, request);
						request = this.handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
					}
					throw new ParameterException(errorCaseDateMissing);
				}
				
				// Sub cases are loaded with installation, customer, relation, installation change
				// and timestamp data, which the meter and reading comparisons below need.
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

					// Request fields are named per sub case: newMeterNo followed by the case id,
					// and newReading followed by the case id, "cn" and the counter number.
					// Example: sub case 55 with counter 2 reads newMeterNo55 and newReading55cn2.
					String newMeterNo = request.getParameter("newMeterNo" + subCase.getCaseId());
					CaseMeterInfoData caseMeter = subCase.getCaseMeter("NEW");
					String actualMeterNo = caseMeter != null ? caseMeter.getMeterno() : null; 
					// StringUtil.compare decides whether the entered meter number matches the NEW
					// meter already on the case.
					boolean isChangedMeter = !StringUtil.compare(newMeterNo, actualMeterNo);
					boolean isChangedReading = false;
					
					// The ORIGINAL meter is read without a null check, so every sub case handled
					// here must carry one.
					String currentMeterNo = subCase.getCaseMeter("ORIGINAL").getMeterno();

					// A changed, non-blank number loads that meter onto the sub case through the
					// installation changes service. A changed, blank field with an existing NEW
					// meter marks that meter for removal.
					if(StringUtil.isNotBlank(newMeterNo) && isChangedMeter){
						subCase = installationChangeService.loadNewCaseMeterAndSetCase(subCase, currentMeterNo, newMeterNo, true);
					} else if (isChangedMeter && StringUtil.isBlank(newMeterNo) && caseMeter != null) {
						caseMeter.setRemoveFromCase(true);
					}
					
					List<CaseCounterInfoData> caseCounters = subCase.getCaseCounterList("ORIGINAL");

					for (CaseCounterInfoData caseCounter : caseCounters) {
						
						String endReadingCounter = request.getParameter("newReading" + subCase.getCaseId() + "cn" + caseCounter.getCounterNo());
						// The stored reading for this counter, matched by its counter info id, or
						// null when none exists yet.
						CaseMeterReadingInfoData meterReadingData = subCase.getCaseMeterReadingForCounter(caseCounter.getCaseCounterInfoId());
						String currentMeterReading = meterReadingData != null ? meterReadingData.getMeterReading() : null;

						boolean isChangedReadingTmp = !StringUtil.compare(endReadingCounter, currentMeterReading);
						// isChangedReading becomes true once any counter has changed and stays
						// true for the remaining counters.
						if (!isChangedReading) {
							isChangedReading = isChangedReadingTmp;
						}
						
						if (isChangedReadingTmp) {
							// A missing reading record is created, added to the sub case's list
							// and then filled from the counter. A blank entered value marks the
							// record for removal, but its fields are still set, including the
							// empty reading.
							if (meterReadingData == null) {
								meterReadingData = new CaseMeterReadingInfoData();
								meterReadingData.setCaseId(subCase.getCaseId());
								meterReadingData.setCaseCounterInfoId("");
								subCase.getCaseMeterReadingList().add(meterReadingData);
							}
							
							if (StringUtil.isBlank(endReadingCounter)) {
								meterReadingData.setRemoveFromCase(true);
							}
							
							meterReadingData.setMeterReading(endReadingCounter);											
							meterReadingData.setCounterno(caseCounter.getCounterNo());			 
							meterReadingData.setMeterno(caseCounter.getMeterNo());
							meterReadingData.setMeasurandId(caseCounter.getMeasurandId());
							// The start time of the reading is the sub case's case date.
							meterReadingData.setStartDateTime(subCase.getCaseDateTime());
							meterReadingData.setCaseCounterInfoId(caseCounter.getCaseCounterInfoId());
						}
					}
					
					// Sets or clears the force-new-reading timestamp and reports whether that flag
					// changed.
					boolean isChangedForceMeterReading = this.updateForceMeterReadingTimestamp(request, subCase);
					
					// Only sub cases with a changed meter, reading or force flag are saved and
					// queued for the copy step. A changed reading also queues the sibling sub case
					// whose NEW meter equals this sub case's ORIGINAL meter, so the sibling's
					// copied meter data is refreshed as well. The contains check keeps the sibling
					// from being queued twice.
					if (isChangedMeter || isChangedReading || isChangedForceMeterReading) {
						caseHandlingService.updateOrCreateCase(subCase);
						subCasesForNewReading.add(subCase);
						
						if (isChangedReading) {
							InstallationChangeCase siblingSubCase = this.getRegretMeterChangeService().getSiblingCaseForMeterFromList(subCases, subCase.getCaseId(), "NEW", currentMeterNo);
							if (siblingSubCase != null && !subCasesForNewReading.contains(siblingSubCase)) {
								subCasesForNewReading.add(siblingSubCase);
							}
						}
					}
				}
				
				// Second pass: each queued sub case that has a NEW meter gets meter data copied
				// from its source case by the regret meter change service and is saved again.
				for (InstallationChangeCase actualSubCase : subCasesForNewReading) {
					
					CaseMeterInfoData newMeter = actualSubCase.getCaseMeter("NEW");
					
					if (newMeter != null) {
						actualSubCase.getCaseMeter("NEW").getMeterno();				
						
						this.getRegretMeterChangeService().copyMeterDataFromSourceCaseToTargetCaseInitiatedOnTargetCase(actualSubCase);
						
						caseHandlingService.updateOrCreateCase(actualSubCase);
					}
				}
			}
			
			// An optional authority number attaches an installer. Unlike getInstallerByOrgNo, zero
			// or several matches are passed over without an error. Only a single inactive match
			// raises LogicException.
			String autohoriryId = request.getParameter("inAutohorityId");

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
					if (!compInstallerVO.getContactRoleBeanData().getCroleActive().equals("Y")) {
						throw new LogicException("Installatören är inte aktiv. Använd 'Sök' för att hitta aktiva installatörer.");
					}						
					mainConnectionCase.setInstallerNr(compInstallerVO.getInstallerBeanData().getInContactId());
					mainConnectionCase.setContactFirm(compInstallerVO.getContactFirmBeanData());
					mainConnectionCase.setInstaller(compInstallerVO.getInstallerBeanData());				
					mainConnectionCase.setContactInstaller(compInstallerVO.getContactInstallerBeanData());
				}
		
			}
			
			// The sub case dates are written from the main case before the validation message is
			// checked, so those saves happen even when the main case is then refused.
			handleServiceChangeMain(mainConnectionCase, request);			
			String errorMsg = this.handleRegretMeterChangeMain(mainConnectionCase, request);			
			this.handleRegretMeterChangeSub(mainConnectionCase);
			
			if (!StringUtil.isBlank(errorMsg)) {				
				mainConnectionCase = this.reloadCasePage(mainConnectionCase, request);
				request = this.handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
				throw new ParameterException(errorMsg);
			}			

			// The main case is saved here. Later steps mostly read it, apart from the reason 77 or
			// 78 date change and the final save for new cases.
			mainConnectionCase = (MainConnectionCase) caseHandlingService.updateOrCreateCase(mainConnectionCase);
			
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetInstallationInfo(true);
			filter.setGetCustomerInfo(true);
			filter.setGetRelations(true);
			
			
			// Reasons 77 and 78 add work orders and timestamps to the filter and set the case date
			// from the preferred dismantle date, casting the case to DismantleMainCase for that.
			// The new date is only stored by the save near the end, which runs when no caseId
			// parameter is given.
			if ("77".equals(mainConnectionCase.getCaseReasonId()) ||
				"78".equals(mainConnectionCase.getCaseReasonId())) {
				
				filter.setGetWorkorders(true);
				filter.setGetTimestampList(true);
				mainConnectionCase.setCaseDateTime(DateUtil.parseSimpleDate(((DismantleMainCase)mainConnectionCase).getPreferredDismantleDate()));

			} else if (mainConnectionCase.isCaseType(222) ||
					   mainConnectionCase.isCaseType(179)) {
				
				// Types 222 and 179 load all sub case data and apply the per-sub-case fields from
				// the request, which first validates the meter boards. They also add annual
				// consumption to the request.
				filter = getFilterForInstallationChanges();
				mainConnectionCase.setSubCases(caseHandlingService.getSubCasesWithoutWorkOrder(mainConnectionCase.getMainCaseId(), filter));
				this.updateInstallationChangesSubCases(request, response, mainConnectionCase);
				this.addAnnualConsumptionToRequest(request, response, mainConnectionCase);
			}							 					
							
			// An existing case, with a caseId parameter, is redisplayed through a full reload by
			// populateAndSetMainCase. Only a new case continues to the final save below.
			if (!StringUtil.isBlank(request.getParameter("caseId"))) {
				return populateAndSetMainCase(mapping, request, response);
			}
			
			mainConnectionCase.setSubCases(caseHandlingService.getSubCasesWithoutWorkOrder(mainConnectionCase.getMainCaseId(), filter));			
			mainConnectionCase =  (MainConnectionCase)caseHandlingService.updateOrCreateCase(mainConnectionCase);
			
			request.setAttribute("mainConnectionCase", mainConnectionCase);
			request = this.handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
		
			return mapping.findForward("conCaseCase");
		
		} catch (ConstraintException appe) {
			
			// concaseComposite is an empty composite here. When a case exists, the meter board
			// value entered for each sub case is echoed back as setTemporaryMeterBoard plus the
			// case id, so the form keeps the user's input. Otherwise the case is reloaded from the
			// caseId parameter.
			request.setAttribute("concaseComposite", connectionCase);
			request.setAttribute("exception", appe);
			
			if (mainConnectionCase != null) {
				for (ConnectionCase conCase : (List<ConnectionCase>)mainConnectionCase.getSubCases()) {
					request.setAttribute("setTemporaryMeterBoard"+conCase.getCaseId(),request.getParameter("setMeterBoard"+conCase.getCaseId()));
				}
			} else {
				try {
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
		
		// Example: forceNewReading55 = "Y" while timestamp 243 is not set gives true and sets it.
		// An absent parameter while it is set gives true and clears it. Matching states give
		// false.
		String forceEndReading = request.getParameter("forceNewReading" + caseData.getCaseId());
		TimestampData timestamp = caseData.getLatestTimestamp("243");
		boolean isChangedForceMeterReading = "Y".equals(forceEndReading) ^ CaseUtil.isTimestampSet(timestamp);
		
		// When the case has no 243 timestamp, nothing is set or cleared, yet a "Y" still reports a
		// change, which makes the caller save the sub case.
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
			
			// The parsed connection date is given the current time of day before it becomes the
			// case date. An existing case date is never overwritten here.
			Date date = DateUtil.parseSimpleDate(caseData.getCaseServisInfo().getConnectionDate());
			date = DateUtil.addCurrentTimeToDate(date);
			caseData.setCaseDateTime(date);
		}
	}


	
	/**
	 * Removes the case given by the request and shows the case search again.
	 * 
	 * @param request Expects parameter caseId
	 */
	public ActionForward removeInstallation(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
	HttpServletResponse response)
	throws IOException, ServletException {
		try {
			String caseId = request.getParameter("caseId"); // Get the parameter

			CaseHandlingServiceDelegate handling_delegate = 
				(CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);

			// The case is loaded by caseId and removed through the case handling delegate. Both
			// success and ConstraintException show the inherited case search again, the latter
			// with the message.
			BaseCaseData caseData = CaseAssembler.getInstance().findCase(caseId);

			handling_delegate.removeCase(caseData);
			
			return searchCase(mapping, form, request, response);
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return searchCase(mapping, form, request, response);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = 
				new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutningen skulle uppdateras.",
					"Ov\u00e4ntat fel", this.getClass().getName() + "conCaseCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Stores the case beans in the session and forwards to the customer installation search.
	 * 
	 * @param request Expects parameters for caseBean and instBean
	 */
	public ActionForward searchCustomerInstallation(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
	HttpServletResponse response)
	throws IOException, ServletException {
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
		//Set up the caseBean and the servisBeans
		CaseBeanData ccdata = new CaseBeanData();
		ConServisBeanData csdata = new ConServisBeanData();
		CustomerBeanData cusdata = new CustomerBeanData();
		InstallerBeanData instdata = new InstallerBeanData();
		ConInspectionBeanData cidata = new ConInspectionBeanData();
		HttpSession session = null;

		try {
			// Struts RequestUtils.populate fills the case bean by property name, and the bean goes
			// into the composite first so the ConstraintException branch can show it. A bean
			// without a case id is saved below as a new sub connection case before the search flow
			// continues.
			RequestUtils.populate(ccdata, request);
			concaseComposite.setCaseData(ccdata);

			ConnectionCaseServicesDelegate concase_delegate = 
				(ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
			
			//Populate the beans
			RequestUtils.populate(ccdata, request);
			RequestUtils.populate(csdata, request);
			RequestUtils.populate(cidata, request);
			RequestUtils.populate(instdata, request);
			RequestUtils.populate(cusdata, request);

			//if we do not have caseId, then create a new subCase
			if(ccdata.getCaseId() == null || ccdata.getCaseId().equals("")) {
				//Save the new bean and step ahead
				ccdata = concase_delegate.updateOrCreateSubConCase(ccdata);
			}

			session = request.getSession();
			// The beans are parked under conCaseCallback keys for the customer installation
			// search. conCaseCallback reads the CaseBean entry when the search returns.
			session.setAttribute("conCaseCallback.searchCustomerInstallation.CaseBean", ccdata);
			session.setAttribute("conCaseCallback.searchCustomerInstallation.ConServisBean", csdata);
			session.setAttribute("conCaseCallback.searchCustomerInstallation.ConInspectionBean", cidata);
			session.setAttribute("conCaseCallback.searchCustomerInstallation.InstallerBean", instdata);
			session.setAttribute("conCaseCallback.searchCustomerInstallation.OrdererBean", cusdata);

			return mapping.findForward("searchCustomerInstallation");

		} catch (ConstraintException appe) {
			request.setAttribute("concaseComposite", concaseComposite);
			request.setAttribute("exception", appe);
			return mapping.findForward("conCaseCase");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = 
				new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutningen skulle uppdateras.",
					"Ov\u00e4ntat fel", this.getClass().getName() + "conCaseCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}


  /**
   * Central callback of the case page, with three modes. urlParam
   * searchCustomerInstallationCallback creates one sub case for the installation and customer in
   * the request. Any of searchInstallation, searchServisNo, searchMeterNo or
   * searchInstallationByOld runs an installation search by address, id, customer or servis number.
   * A single hit on the id search creates the sub case at once, and several hits show a selection
   * page. Otherwise only the regret meter change attributes are prepared and the case page is
   * shown.
   */
  public ActionForward conCaseCallback(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) {
    CompositeConCaseVO connectionCase = new CompositeConCaseVO();
    MainConnectionCase mainConnectionCase = null;
    CompositeInstallerVO installer = null;
    CustomerBeanData customer = new CustomerBeanData();
    InstallationBeanData installation = new InstallationBeanData();
    String errorMsg = null;
    try {
      String caseTypeId = request.getParameter("caseTypeId") != null ? request
          .getParameter("caseTypeId") : "";
      String servisNo = (request.getParameter("searchServisNo") != null) ? request
          .getParameter("searchServisNo").trim() : "";

      CaseActionHandler handler = CaseActionHandlerFactory.getInstance()
          .getCaseActionHandler(caseTypeId);
      // The main case is built from the form by the handler for caseTypeId, and its installer is
      // read at once so every page variant can show it.
      mainConnectionCase = (MainConnectionCase) handler.populateCaseData(mainConnectionCase,
          request, response, form);

      installer = getInstaller(mainConnectionCase, request, response);

      ConnectionCaseServicesDelegate connectionCaseServices = (ConnectionCaseServicesDelegate) getDelegate(
          ConnectionCaseServicesDelegate.class, request, response);
      ConnectionCaseValidationService validationService = getConnectionCaseValidationService();

      if ("searchCustomerInstallationCallback".equals(request.getParameter("urlParam"))) {
        // The sub case type first comes from CaseUtil.getSubCaseTypeId for the main type. It is
        // then set explicitly for the known main types, while other main types keep it and get no
        // validation.
        ConnectionCase connectionCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
            .getCaseData(CaseUtil.getSubCaseTypeId(mainConnectionCase.getCaseTypeId()));

        org.apache.struts.util.RequestUtils.populate(installation, request);
        org.apache.struts.util.RequestUtils.populate(customer, request);

        HttpSession session = request.getSession();
        // A case saved in the session before the customer and installation search replaces the one
        // built from this request. It is removed right away so a later callback cannot pick up a
        // stale case.
        // searchCustomerInstallation keeps the plain case bean of the request there, which is no main connection
        // case and so leaves the case built from this request in place.
        Object mainConnectionCaseTmp = session
            .getAttribute("conCaseCallback.searchCustomerInstallation.CaseBean");

        if (mainConnectionCaseTmp != null) {
          if (mainConnectionCaseTmp instanceof MainConnectionCase) mainConnectionCase = (MainConnectionCase) mainConnectionCaseTmp;
          session.removeAttribute("conCaseCallback.searchCustomerInstallation.CaseBean");
        }

        connectionCaseSub.setCaseId("");
        if (mainConnectionCase != null && mainConnectionCase.getCaseId() != null
            && mainConnectionCase.getCaseId().equals("")) {
          connectionCaseSub.setMainCaseId(mainConnectionCase.getCaseId());
        } else {
          connectionCaseSub.setMainCaseId(
              (request.getParameter("caseId") != null) ? request.getParameter("caseId") : "");
        }
        // Each main type validates the installation from the request with its own check. For 470,
        // three checks run in order, each only if the previous one passed. Before the designation
        // check, the installation is reloaded from the installation service so it has its stored
        // fields.
        if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{161})) {
          errorMsg = validationService.validateTerminationMain(installation);
          connectionCaseSub
              .setCaseTypeId(String.valueOf(162));
        } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{173})) {
          errorMsg = validationService.validateReconnectionMain(installation);
          connectionCaseSub
              .setCaseTypeId(String.valueOf(174));
        } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{167})) {
          errorMsg = validationService.validateCableChangeMain(installation);
          connectionCaseSub
              .setCaseTypeId(String.valueOf(168));
        } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{208})) {
          errorMsg = validationService.validateMoveMeterMain(installation);
          connectionCaseSub
              .setCaseTypeId(String.valueOf(209));
        } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{171})) {
          errorMsg = validationService.validateExtendInstallationFuseMain(installation);
          connectionCaseSub
              .setCaseTypeId(String.valueOf(172));
        } else if (CaseUtil.caseTypeEquals(mainConnectionCase,
            new int[]{165})) {
          errorMsg = validationService.validateDecreaseInstallationFuseMain(installation);
          connectionCaseSub
              .setCaseTypeId(String.valueOf(166));
        } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{222})) {
          errorMsg = validationService.validateInstallationChangesMain(installation);
          connectionCaseSub
              .setCaseTypeId(String.valueOf(223));
        } else if (CaseUtil.caseTypeEquals(mainConnectionCase,
            new int[]{470})) {
          errorMsg = validationService.validateRegretMeterChangeMain(installation);
          if (errorMsg == null) {
            errorMsg = validationService.validateRegretMeterChangeMain(mainConnectionCase);
          }
          if (errorMsg == null) {
            installation = getInstallationService().getInstallation(installation);
            errorMsg = validationService.validateDesignationTypeForRegretMeterChange(installation);
          }
          connectionCaseSub
              .setCaseTypeId(String.valueOf(471));
        }
        // A validation message reloads the case page and stops with a ParameterException before
        // the sub case is saved.
        if (!StringUtil.isBlank(errorMsg)) {
          mainConnectionCase = reloadCasePage(mainConnectionCase, request);
          request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
          throw new ParameterException(errorMsg);
        }
        // The sub case takes installation, network and customer from the request. It takes region,
        // district, reason, date, status, name, installer and orderer from the main case.
        connectionCaseSub.setInstallationId(installation.getIInstallationId());
        connectionCaseSub.setNetwork(installation.getINetwork());
        connectionCaseSub.setCustomerId(customer.getCCustomerId());
        connectionCaseSub.setRegionId(mainConnectionCase.getRegionId());
        connectionCaseSub.setDistrictId(mainConnectionCase.getDistrictId());
        connectionCaseSub.setCaseReasonId(mainConnectionCase.getCaseReasonId());
        connectionCaseSub.setCaseDateTime(mainConnectionCase.getCaseDateTime());
        connectionCaseSub.setStatusId(mainConnectionCase.getStatusId());
        connectionCaseSub.setCaseName(mainConnectionCase.getCaseName());
        connectionCaseSub.setInstallerNr(mainConnectionCase.getInstallerNr());
        connectionCaseSub.setOrdererId(mainConnectionCase.getOrdererId());
        connectionCaseSub = (ConnectionCase) getCaseHandlingService()
            .updateOrCreateCase(connectionCaseSub);
        // A new sub case of type 471 with status 2 also gets its meter number choices in
        // caseMeterIds.
        if (CaseUtil.caseTypeEquals(connectionCaseSub, new int[]{471})
            && connectionCaseSub.getStatus().equals("2")) {
          request.setAttribute("caseMeterIds", getRegretMeterChangeService().getMeterNumbersFoSelectBox(connectionCaseSub));
        }
        
        mainConnectionCase = reloadCasePage(mainConnectionCase, request);
        request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
        request.setAttribute("mainConnectionCase", mainConnectionCase);

      } else if (!StringUtil.isBlank(request.getParameter("searchInstallation"))
          || !StringUtil.isBlank(request.getParameter("searchServisNo"))
          || !StringUtil.isBlank(request.getParameter("searchMeterNo"))
          || !StringUtil.isBlank(request.getParameter("searchInstallationByOld"))) {
        Vector<CompositeInstCustomerVO> allInstallationsOfCustomer = new Vector<CompositeInstCustomerVO>();
        org.apache.struts.util.RequestUtils.populate(installation, request);
        // A meter number is first turned into an installation id, and no match stops with an
        // error.
        String meterNo = (request.getParameter("searchMeterNo") != null) ? request.getParameter("searchMeterNo")
            : "";
        String installationIdOld = (request.getParameter("searchInstallationByOld") != null)
            ? request.getParameter("searchInstallationByOld") : "";

        if (!StringUtil.isBlank(meterNo)) {
          String instId = getInstallationIdByMeterNo(meterNo);

          if (StringUtil.isBlank(instId)) {
            mainConnectionCase = reloadCasePage(mainConnectionCase, request);
            request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
            throw new ParameterException("Meter is not connected to a delivery site");
          }
          installation.setIInstallationId(instId);
        }
        if (!StringUtil.isBlank(installationIdOld)) {
          installation.setIInstallationIdOld(installationIdOld);
        }

        String search = request.getParameterValues("search") != null
            ? request.getParameterValues("search")[0] : "";
        // Address mode, also used by the meter number search. Without any installation id the
        // search is by address and needs a street, street number or letter. With an id it is a
        // search by installation and customer.
        if ((request.getParameter("search") != null && request.getParameter("search").equals("address"))
            || "searchMeterNo".equals(request.getParameter("search"))) {
          if (StringUtil.isBlank(installation.getIInstallationId())
              && StringUtil.isBlank(installation.getIInstallationIdOld())) {
            InstallationBeanData searchInstallationData = new InstallationBeanData();
            org.apache.struts.util.RequestUtils.populate(searchInstallationData, request);
            searchInstallationData.setIServisNo("");

            // With no search mode and no id at all there is nothing to search for, so the page
            // reports that no installation was found.
            if (StringUtil.isBlank(search) && StringUtil.isBlank(searchInstallationData.getIInstallationId())) {
              mainConnectionCase = reloadCasePage(mainConnectionCase, request);
              request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
              throw new ParameterException("Ingen anläggning hittades.");
            }
            if ((searchInstallationData.getIStreet() == null || searchInstallationData.getIStreet().equals(""))
                && (searchInstallationData.getIStreetNo() == null || searchInstallationData.getIStreetNo().equals(""))
                && (searchInstallationData.getILetter() == null || searchInstallationData.getILetter().equals(""))) {
              mainConnectionCase = reloadCasePage(mainConnectionCase, request);
              request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
              throw new ParameterException("Du måste ange ett sökvillkor för att kunna söka upp en anläggning.");
            }
            HttpSession session = request.getSession();
            // The main case is saved in the session for createSubCase, which receives the user's
            // choice from the result list.
            session.setAttribute("searchInstallation.CaseBeanData", mainConnectionCase);
            // The address search is limited to installation statuses that fit the main type. That
            // is Active for 161, 171, 165 and 222, Completed for 173, and both Active and
            // Connecting for 167 and 208, the two joined by a quote, comma, quote separator.
            if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
                .equals(String.valueOf(161))) {
              searchInstallationData.setIStatus(
                  InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
            }
            if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
                .equals(String.valueOf(173))) {
              searchInstallationData.setIStatus(
                  InstallationStatusConstantsUtil.convertInstStatusLanguage("Completed"));
            }
            if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
                .equals(String.valueOf(167))) {
              searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                  .convertInstStatusLanguage("Active") + "','"
                  + InstallationStatusConstantsUtil
                      .convertInstStatusLanguage("Connecting"));
            }
            if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
                .equals(String.valueOf(208))) {
              searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                  .convertInstStatusLanguage("Active") + "','"
                  + InstallationStatusConstantsUtil
                      .convertInstStatusLanguage("Connecting"));
            }
            if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
                .equals(String.valueOf(171))) {
              searchInstallationData.setIStatus(
                  InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
            }
            if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
                .equals(String.valueOf(165))) {
              searchInstallationData.setIStatus(
                  InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
            }
            if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
                .equals(String.valueOf(222))) {
              searchInstallationData.setIStatus(
                  InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
            }

            allInstallationsOfCustomer = (Vector) connectionCaseServices.searchInstAddress(searchInstallationData);

          } else {
            InstallationBeanData searchInstallationData = new InstallationBeanData();
            org.apache.struts.util.RequestUtils.populate(searchInstallationData, request);
            searchInstallationData.setIInstallationIdOld(installation.getIInstallationIdOld());
            searchInstallationData.setIInstallationId(installation.getIInstallationId());
            searchInstallationData.setIServisNo("");
            allInstallationsOfCustomer = (Vector) connectionCaseServices
                .searchInstallationCustomer(searchInstallationData);
            // Several hits show a selection page that calls back with getCaseData=1, so the case
            // is kept in the session for that return.
            if (allInstallationsOfCustomer.size() > 1) {
              HttpSession session = request.getSession();
              session.setAttribute("searchInstallation.CaseBeanData", mainConnectionCase);
              request.setAttribute("instcustvec", allInstallationsOfCustomer);
              request.setAttribute("urlAction", "concase");
              request.setAttribute("urlMethod",
                  "conCaseCallback&searchInstallation=1&search=address&getCaseData=1");
              request.setAttribute("openWhere", "");
              return mapping.findForward("searchByInstallationId");
            } else if (allInstallationsOfCustomer.size() == 1) {
              String getCaseData = request.getParameterValues("getCaseData") != null
                  ? request.getParameterValues("getCaseData")[0] : "";
              // On that return the main case comes from the session copy, which is then removed,
              // rather than from the form.
              if (!StringUtil.isBlank(getCaseData)) {
                HttpSession session = request.getSession();
                mainConnectionCase = (MainConnectionCase) session
                    .getAttribute("searchInstallation.CaseBeanData");
                session.removeAttribute("searchInstallation.CaseBeanData");
              }

              CompositeInstCustomerVO instCustomer = allInstallationsOfCustomer.elementAt(0);
              installation = instCustomer.getInstallationBeanData();
              customer = instCustomer.getCustomerBeanData();

              InstallationChangeCase installationChangeCaseSub = null;
              // Same type mapping and validation as the callback mode above, with the sub case
              // object created in each branch.
              if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{161})) {
                errorMsg = validationService.validateTerminationMain(installation);
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(162);
              } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{173})) {
                errorMsg = validationService.validateReconnectionMain(installation);
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(174);
              } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{167})) {
                errorMsg = validationService.validateCableChangeMain(installation);
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(168);
              } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{208})) {
                errorMsg = validationService.validateMoveMeterMain(installation);
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(209);
              } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{171})) {
                errorMsg = validationService.validateExtendInstallationFuseMain(installation);
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(172);
              } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{165})) {
                errorMsg = validationService.validateDecreaseInstallationFuseMain(installation);
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(166);
              } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{222})) {
                errorMsg = validationService.validateInstallationChangesMain(installation);
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(223);
              } else if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{470})) {
                errorMsg = validationService.validateRegretMeterChangeMain(installation);
                if (errorMsg == null) {
                  errorMsg = validationService.validateRegretMeterChangeMain(mainConnectionCase);
                }
                if (errorMsg == null) {
                  installation = getInstallationService().getInstallation(installation);
                  errorMsg = validationService.validateDesignationTypeForRegretMeterChange(installation);
                }
                installationChangeCaseSub = (ConnectionCase) CaseDataFactory.getInstance()
                    .getCaseData(471);
              }

              if (!StringUtil.isBlank(errorMsg)) {
                mainConnectionCase = reloadCasePage(mainConnectionCase, request);
                request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
                throw new ParameterException(errorMsg);
              }

              installationChangeCaseSub.setInstallationId(installation.getIInstallationId());
              installationChangeCaseSub.setNetwork(installation.getINetwork());
              installationChangeCaseSub.setCustomerId(customer.getCCustomerId());
              installationChangeCaseSub.setRegionId(mainConnectionCase.getRegionId());
              installationChangeCaseSub.setDistrictId(mainConnectionCase.getDistrictId());
              installationChangeCaseSub.setCaseReasonId(mainConnectionCase.getCaseReasonId());

              // A sub case of type 471 takes the main case's date, and every other sub case is
              // dated now.
              if (CaseUtil.caseTypeEquals(installationChangeCaseSub, new int[]{471})) {
                installationChangeCaseSub.setCaseDateTime(mainConnectionCase.getCaseDateTime());
              } else {
                installationChangeCaseSub.setCaseDateTime(DateUtil.getNow());
              }

              installationChangeCaseSub.setCaseId("");
              installationChangeCaseSub.setMainCaseId(mainConnectionCase.getCaseId());
              installationChangeCaseSub.setCaseInfo(mainConnectionCase.getCaseInfo());
              // The sub case's performer unit is the main case's performerMeter.
              installationChangeCaseSub
                  .setPerformerUnitId(mainConnectionCase.getPerformerMeter());
              if (installationChangeCaseSub instanceof ConnectionCase) {
                // A ConstraintException from the save reloads the case and is thrown again as a
                // new ConstraintException carrying only its message, so the outer branch shows the
                // case page.
                try {
                  getCaseHandlingService()
                      .updateOrCreateCase(installationChangeCaseSub);
                } catch (ConstraintException ae) {
                  mainConnectionCase = reloadCasePage(mainConnectionCase, request);
                  throw new ConstraintException(ae.getMessage());
                }
              }
              mainConnectionCase = reloadCasePage(mainConnectionCase, request);
              request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
              addAnnualConsumptionToRequest(request, response, mainConnectionCase);
              if (CaseUtil.caseTypeEquals(installationChangeCaseSub, new int[]{471})
                  && installationChangeCaseSub.getStatus().equals("2")) {
                request.setAttribute("caseMeterIds", getRegretMeterChangeService()
                    .getMeterNumbersFoSelectBox(installationChangeCaseSub));
              }
              
              request.setAttribute("mainConnectionCase", mainConnectionCase);
              request.setAttribute("installerVO", installer);
              return mapping.findForward("conCaseCase");
            } else if (CollectionUtil.isEmpty(allInstallationsOfCustomer)) {
              mainConnectionCase = reloadCasePage(mainConnectionCase, request);
              request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
              request.setAttribute("mainConnectionCase", mainConnectionCase);
              throw new ParameterException("No delivery site found.");
            }
          }
        } else if (search != null && search.equals("instcustomer")) {
          // Customer installation mode filters by status like the address search, but types 167
          // and 208 use Active only here.
          if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
              .equals(String.valueOf(161))) {
            installation.setIStatus(
                InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
          }
          if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
              .equals(String.valueOf(173))) {
            installation.setIStatus(
                InstallationStatusConstantsUtil.convertInstStatusLanguage("Completed"));
          }
          if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
              .equals(String.valueOf(167))) {
            installation.setIStatus(
                InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
          }

          if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
              .equals(String.valueOf(208))) {
            installation.setIStatus(
                InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
          }
          if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
              .equals(String.valueOf(171))) {
            installation.setIStatus(
                InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
          }
          if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
              .equals(String.valueOf(165))) {
            installation.setIStatus(
                InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
          }
          if (mainConnectionCase.getCaseTypeId() != null && mainConnectionCase.getCaseTypeId()
              .equals(String.valueOf(222))) {
            installation.setIStatus(
                InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
          }

          allInstallationsOfCustomer = (Vector) connectionCaseServices.searchInstallationCustomer(installation);
        } else if (search != null && search.equals("searchServisNo")) {
          HttpSession session = request.getSession();
          ServisBeanData sbdata = new ServisBeanData();
          sbdata.setSServisNo(servisNo);
          Vector servisvec = (Vector) connectionCaseServices.searchServis(sbdata);
          Iterator it = servisvec.iterator();

          // Exactly one servis must match. Its number drives the installation search, its number
          // and GIS server are written to the case's servis info in memory, and the case goes to
          // the session for createSubCase.
          if (servisvec.size() == 1) {
            sbdata = (ServisBeanData) it.next();
            installation.setIServisNo(sbdata.getSServisNo());
            allInstallationsOfCustomer = (Vector) connectionCaseServices
                .searchInstallationCustomer(installation);
            if (null != mainConnectionCase.getCaseServisInfo()) {
              mainConnectionCase.getCaseServisInfo().setServisNo(sbdata.getSServisNo());
              mainConnectionCase.getCaseServisInfo().setGisServerId(sbdata.getSGisServerId());
            }
            session.setAttribute("searchInstallation.CaseBeanData", mainConnectionCase);
          } else {
            if (servisvec.isEmpty()) {
              throw new ParameterException(
                  "Servisnummer " + servisNo + " kunde ej hittas.");
            } else {
              throw new ParameterException(
                  "Fler än en servis med servisnummer " + servisNo + " hittades.");
            }
          }
        }

        // Search results go to the address page in address mode and to the installation page in
        // every other mode.
        request.setAttribute("installationvec", allInstallationsOfCustomer);
        request.setAttribute("ccdata",
            mainConnectionCase);
        if (search != null && search.equals("address")) {
          return mapping.findForward("searchAddress");
        } else {
          return mapping.findForward("searchInstallation");
        }
      }
      request = handleRegretMeterChangePrepareAttributes(mainConnectionCase, request);
      request.setAttribute("concaseComposite", connectionCase);
    } catch (ConstraintException appe) {
      request.setAttribute("mainConnectionCase",
          mainConnectionCase);
      request.setAttribute("installerVO", installer);
      // Errors while adding annual consumption are ignored, so the case page still shows the
      // original message.
      try {
        addAnnualConsumptionToRequest(request, response, mainConnectionCase);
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
      ApplicationException exWrap = new ClientException(
          "Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.", "Oväntat fel",
          this.getClass().getName() + "conCaseCallback()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("conCaseCase");

  }


    /**
     * Tells whether a case of the given type exists for the installation with a status other than
     * 3 and 4. It searches cases with a filter built from the factory's search data, and any hit
     * makes the result true.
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

    /**
     * AJAX endpoint that answers with XML select lists. performerServis and performerMeter come
     * from the performer rules for work order types 152 and 176 on the given case. Case type 222
     * adds performerInstallationChangesList for work order type 177. caseReasonId is always added,
     * districtId only for new cases, and tariffs per sub case only for existing 222 cases. Each
     * list starts with a blank Select... entry. Errors are only logged, and the method returns
     * null so Struts forwards nowhere.
     */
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
            // The plain district and region parameters win, and the Search variants are fallbacks.
            if(districtId == null ||districtId.equals(""))
            	districtId = (request.getParameter("districtIdSearch") != null) ? request.getParameter("districtIdSearch") : "";
            String regionId = (request.getParameter("regionId") != null) ? request.getParameter("regionId") : "";
            if(regionId == null || regionId.equals(""))
            	regionId = (request.getParameter("regionIdSearch") != null) ? request.getParameter("regionIdSearch") : "";
            String caseReasonId = (request.getParameter("caseReasonIdSearch") != null) ? request.getParameter("caseReasonIdSearch") : "";
            String caseId = (request.getParameter("caseId") != null) ? request.getParameter("caseId") : "";

            CaseHandlingServiceDelegate caseHandler = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);

            List servisPerformerUnitList = null;

            if (!StringUtil.isBlank(caseId)) {
            	// The request is bound to the thread before the case is loaded and the rule
            	// command runs.
            	RequestThread.set(request);
            	BaseCaseData data = CaseAssembler.getInstance().findCase(caseId);

            	// The rule command returns the performers allowed for the given work order type on
            	// this case.
            	WOPerformerRuleMasterCommand command = (WOPerformerRuleMasterCommand) CommandUtil
            			.getCommand(WOPerformerRuleMasterCommand.class);
            	command.setCaseData(data);
            	command.setWoCaseTypeId(String
						.valueOf(152));
            	command = (WOPerformerRuleMasterCommand) command.execute();
            	servisPerformerUnitList = command.getPerformerList();
            } else {
            	// Without a case id the list has only the Select... entry.
            	servisPerformerUnitList = EmptyUtils.EMPTY_LIST;
            }

            Iterator it = servisPerformerUnitList.iterator();
            ArrayList result = new ArrayList();
            result.add(new AjaxFormData("", Lang.getText("Select..."), false));
            boolean foundSelected = false;
            // The entry whose id equals the requested performer is marked as selected.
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
                // For case type 222 with reason 88, the performer with id 20 is left out of the
                // meter list.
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


            // A blank case type, or type 165 or 164, gets a reason list holding only the Select...
            // entry.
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
                        // Besides an exact match, an empty reason preselects a default: reason 43
                        // for type 159, reason 53 for type 208, and reason 53 for type 167 only on
                        // a new case. Example: type 167 with no reason and no caseId marks 53,
                        // while with a caseId nothing is marked. Reason names are passed through
                        // Lang.getText.
                        if(caseReasonId != null && caseReasonId.equals(lbbd.getId())){
                            selected = true;
                            foundSelected = true;
                        }else if(
                                ((caseReasonId != null && !caseReasonId.equals("")) || !caseTypeId.equals(String.valueOf(159)) || 
                                        !lbbd.getId().equals(String.valueOf("43")))
                                ) {
                            if( ((caseReasonId != null && !caseReasonId.equals("")) || !caseTypeId.equals(String.valueOf(167)) || 
                                        !lbbd.getId().equals(String.valueOf("53")))) {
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
                        result.add(new AjaxFormData(lbbd.getId(), Lang.getText(lbbd.getName()), selected));
                    }
                }
                map.put("caseReasonId", result);
            }
            
            // Districts are listed only for a new case, based on the region. Without a region only
            // the Select... entry is sent.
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
            
            // For an existing case of type 222, tariff lists per sub case are added to the same
            // response.
            if(!StringUtil.isBlank(caseId) && caseTypeId.equals(String.valueOf(222))){            	
            	getTariffListForSubCases(request, response, map);            	
            }
            AjaxUtil.getXmlResponse(response, map);
        } catch(Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "getPerformerUnitList", "Fel n\u00e4r tariff skulle h\u00e4mtas", e);
        }
        return null;
    }

	/**
	 * Adds one tariff entry per sub case to the map, keyed setTariff followed by the sub case id.
	 * The sub case ids come from subCaseId_1 up to subCaseId_n, where n is subCasesSize, default
	 * 0. A non-blank setTariff plus the position is stored as raw text. Otherwise the list holds
	 * the available products for that sub case's phase, fuse and exemption fields, with
	 * selectedTariff marked.
	 */
	private void getTariffListForSubCases(HttpServletRequest request,
			HttpServletResponse response, HashMap map) {
		try {
			InstallationChangesServiceDelegate installation_changes_delegate = (InstallationChangesServiceDelegate) getDelegate(
					InstallationChangesServiceDelegate.class, request, response);
			
			String subCasesSize = (request.getParameter("subCasesSize") != null) ? request
					.getParameter("subCasesSize")
					: "0";
			// A count that is not a number goes to the outer catch and no tariff is added.
			// Example: subCasesSize=2 with subCaseId_1=55 and subCaseId_2=56 gives the keys
			// setTariff55 and setTariff56.
			int noSubCases = Integer.parseInt(subCasesSize);
			for(int i = 1; i <= noSubCases; i++) {
				// An ApplicationException for one sub case is logged and the loop moves on. Any
				// other exception ends the loop in the outer catch.
				try {
					String subCaseId = (request.getParameter("subCaseId_" + i) != null) ? request
						.getParameter("subCaseId_" + i)
						: "0";
					String tariff = (request.getParameter("setTariff" + i) != null) ? request
							.getParameter("setTariff" + i)
							: "";

					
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
						// showAll is true only for a non-blank value that Boolean.valueOf reads as
						// true, such as "TRUE".
						boolean showAll = !StringUtil.isBlank(request.getParameter("showAll")) && Boolean.valueOf(request.getParameter("showAll"));
	
						Collection availableTariffList = installation_changes_delegate
								.getAvailableProducts(subCaseId, phaseno, fuse, apartmentExemption, apartmentFuseExemption, showAll);
	
						ArrayList mapTariff = new ArrayList();
						// The Select... entry is marked as selected, and a matching tariff after
						// it is marked as well.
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

    /**
     * AJAX endpoint that returns XML with the connection case types for the district and case type
     * group. The list is led by a blank Select... entry, and the entry equal to caseTypeId is
     * marked. Errors are only logged, and it returns null so no page is forwarded.
     */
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

    /**
     * Sends all work orders of a main case by setting its latest timestamp 575. When setEQC is
     * "1", a disabled 571 timestamp is first put on every sub case of type 223. A case without a
     * 575 timestamp is refused with a message about the missing 'Send all workorders' timestamp.
     * ApplicationExceptions show the reloaded case page, and other exceptions are logged and
     * thrown again as a new ApplicationException.
     */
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
            
            // The latest 575 timestamp already on the main case is the one that gets set.
            BaseTimestampData sendAllWoTS = (BaseTimestampData) ccdata.getLatestTimestamp("575");
            
            if(null == sendAllWoTS){
            	throw new ParameterException("Wrong configuration of errand. There is no 'Send all workorders' timestamp on the main errand: " + ccdata.getCaseId());
            }
            
            String setEQC = request.getParameter("setEQC");
            if("1".equals(setEQC)){ // if set EQC is checked
            	// The sub case timestamps are set before the main case timestamp.
            	setTimestamp4EQC(handling_delegate, ccdata);
            }
            
            handling_delegate.setTimestamp(ccdata, sendAllWoTS);
            
            // Reloads so the page shows the timestamps as stored.
            ccdata = reloadCasePage(ccdata, request);
            request.setAttribute("mainConnectionCase", ccdata);            
            
        } catch (ApplicationException e) {
        	ccdata = reloadCasePage(ccdata, request);
            request.setAttribute("exception", e);
            request.setAttribute("mainConnectionCase", ccdata);
            return mapping.findForward("conCaseCase");
        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "createAndSendWorkorders", "An error occurred when creating and sending workorders", e);
            throw new ApplicationException("An error occurred when creating and sending workorders");
        }
        return mapping.findForward("conCaseCase");
    }

    /**
     * Sets the timestamp chosen by the request through the handler for caseTypeId, then reloads
     * the case page. A ConstraintException reloads the case and shows the message. Any other
     * exception goes to the global error page as it is.
     */
    public ActionForward createAndSendWorkorders(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, Exception {
        MainConnectionCase ccdata = null;
        
        CaseHandlingServiceDelegate handling_delegate = null;
        
        try {
            String caseTypeId = (request.getParameter("caseTypeId") != null) ? request.getParameter("caseTypeId") : "";

            CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

            // Only the id of the form-built case is used, to reload the case after the handler
            // sets the timestamp.
            ccdata = (MainConnectionCase)handler.populateCaseData(ccdata, request, response, form);

            
            handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);

            handler.setTimestamp(request, response);

            // reloadCasePage loads the case again by its id and adds its sub cases, so the find
            // before it only supplies that id.
            ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(ccdata.getCaseId());
            ccdata = reloadCasePage(ccdata, request);
            request.setAttribute("mainConnectionCase", ccdata);
        } catch (ConstraintException appe) {
        	try {
				// With ccdata still null, the reload falls back to the caseId parameter.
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
            ccdata = (MainConnectionCase) handler.populateCaseData(ccdata, request, response, form);                   

            // Get latest recall timestamp.
            TimestampData recallTS = ccdata.getLatestTimestamp("590");
            // The latest 590 timestamp of the form-built case is set through the delegate.
            handling_delegate.setTimestamp(ccdata,recallTS);                                    
			
			// The case is reloaded so the page shows the stored timestamps and sub cases.
			ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(ccdata.getCaseId());
			ccdata = reloadCasePage(ccdata, request);			
            request.setAttribute("mainConnectionCase", ccdata);    
		}  catch (ConstraintException appe) {
            try {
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
            // The stored case is read before the timestamp is set, so a ConstraintException shows
            // the state before the attempt.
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
        		// A type 470 case without timestamp 202 is first saved with saveConCase, so the
        		// form input is stored. That method catches its own exceptions and its forward is
        		// ignored here, so an error there only leaves request attributes and activation
        		// goes on.
        		saveConCase(mapping, form, request, response);
			}        	        	        	        	              	                                       

        	// We need to fetch all subcases and ask for their validation first.
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetTimestampList(true);                        			
			filter.setGetRelations(true);
			filter.setGetInstallationInfo(true);
			filter.setGetInstallationChanges(true);			
			// Sub cases are loaded with timestamps, relations and installation change data for the
			// checks below.
			List<SimpleCaseData> subCases = (List<SimpleCaseData>)getCaseHandlingService().getSubCases(mainCase.getCaseId(),filter);            
        				
        	// INSTALLATION CHANGES - set force item to session
			HttpSession session = request.getSession(true);        	
        	// A force map per main case lives in the session under "cf" plus the case id and grows
        	// with every call. Each call maps addForceItem to forceType, and a call without them
        	// adds a null key. All sub cases share this one map.
        	Map caseForceMap = (Map)session.getAttribute("cf" + mainCase.getCaseId());            
        	if (caseForceMap == null)
        	{
        		caseForceMap = new HashMap();
        		session.setAttribute("cf" + mainCase.getCaseId(), caseForceMap);
        	}
        	
        	String forceItem = request.getParameter("addForceItem");
        	String forceType = request.getParameter("forceType");
        	caseForceMap.put(forceItem, forceType);            	            	
        	
        	for (SimpleCaseData subCase : subCases) {                                
                ((BaseCaseData)subCase).setForcedMap(caseForceMap);            
            }
            //END - set force item to session        	        	      	                        
        	          	          	          	         	                                    
            // Check that trafo has changed and meter statement for trafo

            if (handleTrafoChanged(subCases,request).size() < subCases.size() && mainCase.getCaseReasonId().equals("86")) {                
                // handleTrafoChanged returns the sub cases without a trafo problem, so a shorter
                // list means at least one change lacks a reading. Only reason 86 refuses
                // activation. For other reasons the trafoChanged attribute is set and activation
                // continues.
                throw new LogicException("Trafo är ändrad och mätarställning saknas. Ändringar kan ej aktiveras och ärende ej avslutas utan mätarställning");
            } 
            
            // Type 470 joins the results of the new meter check and the end reading check. Any
            // text stops activation, and otherwise timestamp 336 is set on the main case with the
            // current time. Other types set the activation timestamp on each sub case.
            if (CaseUtil.caseTypeEquals(mainCase, new int[]{470})){
                
            	StringBuilder errorMessage=new StringBuilder();
            	
                errorMessage.append(getConnectionCaseValidationService().validateNewMeterOnOnRegretMeterChangeSubcases(subCases));
                
                errorMessage.append(getConnectionCaseValidationService().validateEndMeterReadingOnRegretMeterChangeSubcases(subCases));
            	
            	if (StringUtil.isNotBlank(errorMessage.toString())){
            	    request = handleRegretMeterChangePrepareAttributes(mainCase, request);
            	    throw new ParameterException(errorMessage.toString());
            	}
            	
            	getCaseHandlingService().setTimestamp(mainCase, "336", DateUtil.getNow());
            
            }else{
                // Set the activation timestamp on the sub cases.
                setActivationTimestamp(subCases);	            	 
            }            
			
			mainCase = reloadCasePage(mainCase, request);            
            request.setAttribute("mainConnectionCase", mainCase);           
        } catch (ConstraintException appe) {            
                            
            // The case is reloaded before the message is shown, and errors while adding annual
            // consumption are ignored.
            mainCase = reloadCasePage(mainCase, request);            
            request.setAttribute("mainConnectionCase", mainCase);
			try {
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
    		// The trafo status is read from both the ORIGINAL and the CHANGED installation info.
    		boolean isOrigTrafo = CaseUtil.isTrafoInstallation(conCase, "ORIGINAL");                   
            boolean isChangedTrafo = CaseUtil.isTrafoInstallation(conCase, "CHANGED");
            
            //get the meter statement
            boolean hasReading = false;
            List meterReadings = conCase.getCaseMeterReadingList();
            Iterator meterReadingsIt = meterReadings.iterator();
            while(meterReadingsIt.hasNext()){
            	CaseMeterReadingInfoData readingData = (CaseMeterReadingInfoData)meterReadingsIt.next();
            	// A reading record counts when the high and low load readings, joined together,
            	// are non-blank. Example: "" and "1200" count.
            	if(!StringUtil.isBlank(readingData.getMeterReading() + readingData.getMeterReadingLl())){            		
            		hasReading = true;
            		break;
            	}
            }
            
            //case problem if only one of the original and changed installation is a trafo and no meter reading is given
            if((isOrigTrafo ^ isChangedTrafo) && !hasReading){
            	// Example: ORIGINAL is a trafo installation, CHANGED is not, and there is no
            	// reading, so the sub case is dropped and the flag is set. Both trafo, both not,
            	// or a reading present keep the sub case.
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
    	// The id comes from the given case, or from the caseId parameter when the case is null.
    	String caseId = ccdata != null ? ccdata.getCaseId() : request.getParameter("caseId");
    	   ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(caseId);   	            							
							
		// The base filter loads installation, customer and relation data. Dismantle cases and
		// reason 78 also fetch work orders and timestamps.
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
		                  
		// Case type 222 replaces the filter with the full one.
		if (ccdata.isCaseType(222)){
			filter = getFilterForInstallationChanges();
		}
		
		// Case type 470 adds the latest meter reading, sub cases, documents, installation changes
		// and timestamps on top of the filter built so far, and turns work orders off.
		if (ccdata.isCaseType(470)){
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
		// Sub cases come from the main case id. handleServiceChangeMain then reapplies the
		// request's errand date and orderer for reasons 88 and 100, so the page shows what was
		// entered.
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
		// Only case type 222 with at least one sub case is filled.
		if (ccdata != null && ccdata.isCaseType(222)){
			if(!ccdata.getSubCases().isEmpty()){					
				CallcenterServicesDelegate call_delegate=(CallcenterServicesDelegate)getDelegate(CallcenterServicesDelegate.class, request, response);
				Iterator subCases =  ccdata.getSubCases().iterator();					
				while (subCases.hasNext()) {
					try {
						ConnectionCase subCaseData = (ConnectionCase)subCases.next();										
						// Request attributes are checked, not parameters, so values put there
						// earlier in the same request are kept. A blank value is filled from the
						// old meter reading of the call center view of the sub case's customer and
						// installation.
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
						// A failing sub case is logged, and the others are still filled.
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
				// A copy of the sub case list. Entries without a new meter board are removed from
				// it.
				subCasesToCheck.add(conCase);				
		}
		//List to hold different serviceentrances will iterate over them later
		List<String> serviceNoList = new ArrayList<String>();
		for(ConnectionCase conCase : subCases){				
			InstallationBeanData instData = conCase.getInstallationInfo();
			String newMeterBoard = request.getParameter("setMeterBoard" + conCase.getCaseId())!= null ?  request.getParameter("setMeterBoard" + conCase.getCaseId()) : "";
			// A blank meter board means this sub case changes nothing that needs checking.
			if(StringUtil.isBlank(newMeterBoard)){
				subCasesToCheck.remove(conCase);
				continue;
			}							
			String serviceNo = instData.getIServisNo()!= null ? instData.getIServisNo()  : "";				
			
			if(!serviceNoList.contains(serviceNo) && !StringUtil.isBlank(serviceNo) ){
				serviceNoList.add(serviceNo);
			}
			
			for(ConnectionCase checkConCase : subCasesToCheck){								
				String meterBoard = request.getParameter("setMeterBoard" + checkConCase.getCaseId())!= null ?  request.getParameter("setMeterBoard" + checkConCase.getCaseId()) : "";					
				// Two sub cases for different installations on the same servis with the same new
				// meter board are refused. Example: installations 1 and 2 on servis S, both set to
				// board A.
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
			// Loads all installations registered on the servis, each replaced by its full data.
			List<InstallationBeanData> installationList = (List<InstallationBeanData>)installationService.checkNoOfInstallationOnServis(tmpInstData);					
			
			for(InstallationBeanData installation : installationList){
				installationList.set(installationList.indexOf(installation), installationService.getInstallation(installation));
			}
			serviceList.put(serviceNo, installationList);
		}
		for(ConnectionCase conCase : subCasesToCheck){
			InstallationBeanData ccInstallation = conCase.getInstallationInfo();
			String newMeterBoard = request.getParameter("setMeterBoard" + conCase.getCaseId())!= null ?  request.getParameter("setMeterBoard" + conCase.getCaseId()) : "";
			List<InstallationBeanData> installations = serviceList.get(ccInstallation.getIServisNo());				
			// Installations without a service entrance have nothing to compare against.
			if(installations == null){
				continue;
			}
			for(InstallationBeanData installation : installations){
				// Each new meter board must differ from the stored board of every other
				// installation on the same servis.
				if(!ccInstallation.getIInstallationId().equals(installation.getIInstallationId()) && newMeterBoard.equals(installation.getIMeterboard())){
					throw new LogicException("MeterBoard on installation {0} must be unique on entrance cable {1}.",ccInstallation.getIInstallationId(),ccInstallation.getIServisNo());
				}
			}
		}		
	}
	
	/**
	 * Looks up the installation service home under its name and creates a new bean instance on
	 * every call.
	 */
	private InstallationService getInstallationService() throws Exception{		
		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
		InstallationServiceHome serviceHome = (InstallationServiceHome) hFact.lookUpHome(
			InstallationServiceHome.class,
			"ejb/service/installation/InstallationService");		
		InstallationService service =serviceHome.create();
		return service;	
	}

	
	/**
	 * Validates the meter boards, then copies each sub case's changed fields from request
	 * parameters named like setMeterBoard followed by the case id into that sub case's CHANGED
	 * installation info. Values are compared with the current CHANGED values, and with the
	 * ORIGINAL values for trafo and address. A sub case is saved only when something changed, or
	 * when the main case's performer unit differs from its own.
	 */
	private void updateInstallationChangesSubCases(	HttpServletRequest request,
											   		HttpServletResponse response,
											   		MainConnectionCase ccdata) throws Exception {
		  
		//first validate the installation sub cases
		this.installationSubCasesValidation(request, response, ccdata);			
		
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
            // The hidden trafoChangedFromGUI field defaults to false. setTrafo is null when
            // absent, which the trafo and self reading rules below treat as no choice.
            final Boolean isTrafoChangedFromGUI = request.getParameter("trafoChangedFromGUI_" + subCaseData.getCaseId()) != null ? Boolean.valueOf(request.getParameter("trafoChangedFromGUI_" + subCaseData.getCaseId())).booleanValue() : false;
            final Boolean newTrafoValue = (request.getParameter("setTrafo" + subCaseData.getCaseId()) != null) ? Boolean.valueOf(request.getParameter("setTrafo" + subCaseData.getCaseId())) : null;
            
            // instantiating values for Installation Service
            final String newInstServiceActivated = request.getParameter("setInstServiceActivated" + subCaseData.getCaseId()) != null ? request.getParameter("setInstServiceActivated" + subCaseData.getCaseId()) : "";
            // The service customer is the main case's orderer, or empty when there is none.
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
                // A blank field never clears a value, and a non-blank one is stored only when it
                // differs from the CHANGED value.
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

            // Example: ORIGINAL and CHANGED are both non-trafo and the user selects trafo, so
            // CHANGED gets the methods Z02, 2, 2 and Z32. Selecting non-trafo again equals the
            // original, so the original methods are restored.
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
                // Example: ORIGINAL street Main and form street Oak give a new address with Oak
                // plus the CHANGED street number, letter, apartment, entrance and stairs.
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
            // keyValueChanged means a non-blank activated flag that differs from the stored one.
            // The other service fields only count when CHANGED is already activated with Y, and
            // each pair tests a non-blank value that differs. Either way, a new InstServiceInfo
            // holds all six values as given, blanks included.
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
                InstServiceInfo instServInfo = new InstServiceInfo(newInstServiceActivated,
                        								 		   newInstServiceCustomerId, 
                        								 		   newInstServiceInvoiceFromDate,
                        								 		   newInstServiceInvoiceToDate,
                        								 		   newInstServiceInvoicePeriod,
                        								 		   newInstServiceInvoiceFee);                                                    
                caseInstDataChanged.setInstServiceInfo(instServInfo);                
            }                              
            
            // A changed sub case gets the CHANGED info back and the main case's performer unit,
            // then is saved. An unchanged sub case is saved only when its performer unit differs
            // from the main case's.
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
		
		// The filter fetches only sub cases and work orders.
		FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
		filter.setGetNone();
		filter.setGetSubCases(true);
		filter.setGetWorkorders(true);
						
		// Update orderinfo
		workorderInformation = workorderInformation + "\n" + "Uppdaterad " + XDINUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss");
		
		// From here the text carries an added line with Uppdaterad and the current time. The main
		// case keeps the text without that line.
		CaseHandlingService caseHandlingService = getCaseHandlingService();
		Collection subcases = caseHandlingService.getSubCases(ccdata.getCaseId(), filter);
		Iterator its = subcases.iterator();
		while(its.hasNext()) {
			BaseCaseData subCase = (BaseCaseData) its.next();
			
			// Group 6 sub cases with status 1, 7, 6 or 2 get the stamped text after a full load.
			// Other sub cases pass it on to their work orders in those statuses when the text
			// differs.
			if(subCase.getCaseTypeGroupId().equals(String.valueOf(6)) ) {
			    if ( subCase.getStatusId().equals("1") || 
			         subCase.getStatusId().equals("7") ||
                     subCase.getStatusId().equals("6") ||
                     subCase.getStatusId().equals("2") )
                {				
		    		subCase = caseHandlingService.getCaseDataAll(subCase.getCaseId());
		    		subCase.setCaseInfo(workorderInformation);
		    		caseHandlingService.updateOrCreateCase(subCase);
		    	}
			    
			} else {

				Collection workorders = caseHandlingService.getSubCases(subCase.getCaseId(), filter);
				Iterator itw = workorders.iterator();
				while (itw.hasNext()) {
					BaseCaseData workorder = (BaseCaseData) itw.next();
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
			// The type id is decoded as a number, and only sub cases of type 223 get the
			// timestamp.
			ConnectionCase subCaseData = (ConnectionCase) subCases.next();
			//2. check the case type of the subcase
			if (223 == Long.decode(subCaseData.getCaseTypeId()).intValue()){
				
				//3. check if EQC timestamp already exists
				TimestampData eqcTimestamp =  subCaseData.getTimestampList().getLatestTimestampOfType("571");
			
				//4. create EQC timestamp if non-existent
				if (eqcTimestamp == null){				
					// A missing 571 timestamp is created on the sub case by
					// CreateTimestampCommand. Its data is built by the factory from the main case
					// type.
					eqcTimestamp = TimestampDataFactory.getInstance().getTimestampData(ccdata.getCaseTypeId());
					eqcTimestamp.setTimestampId("571"); 
					eqcTimestamp.setCaseId(subCaseData.getCaseId());
					
					//open command
					CreateTimestampCommand command = (CreateTimestampCommand) CommandUtil.getCommand(CreateTimestampCommand.class);
					command.setCaseData(subCaseData);
					command.setTimestampToCreate(eqcTimestamp);
					command = (CreateTimestampCommand) command.execute();
					eqcTimestamp = command.getTimestampToCreate();
				}
					
				//5. disable the timestamp and set it on the subcase
				eqcTimestamp.setEnabledGUI(false);					
				// The timestamp is disabled in the GUI before it is set.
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

        // Nothing is done without a request or a case reason.
        if (request == null || ccdata.getCaseReasonId() == null){
            return;
        }
        
        if ("88".equals(ccdata.getCaseReasonId()) ||
            "100".equals(ccdata.getCaseReasonId())) {
            
            try {
                // mainErrandDate overrides the case date when present, and a parse failure becomes
                // an ApplicationException. quickCustomerId, when present, becomes the orderer id.
                Date mainErrandDate = (request.getParameter("mainErrandDate")!= null) ? 
                					  DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"mainErrandDate",request)) : ccdata.getCaseDateTime();
                ccdata.setCaseDateTime(mainErrandDate);
            } catch (Exception e) {
                 throw new ApplicationException("Exception thrown when populating objects with data from request(parameter - mainErrandDate). " + e.getMessage());
            }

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
        // Only reason 88 takes the service fields. Reason 100 only gets the main case handling.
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
            
            // Only parameters that are present overwrite values, and absent ones keep the stored
            // value.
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
            throw new ApplicationException("Exception thrown when populating objects with data from request(parameter - setInstServiceInvoiceFromDate or setInstServiceInvoiceToDate). " + e.getMessage());
        }
    }    


	/**
	 * For case type 470, takes mainErrandDate, when present, as the case date and returns the
	 * validation service's message for the case. Callers treat a blank result as valid. Other
	 * types return null and the case is left untouched.
	 */
	private String handleRegretMeterChangeMain(
			MainConnectionCase mainConnectionCase, HttpServletRequest request)
			throws ApplicationException {
		// Case type 470: regret meter change main case
		if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[] { 470 })) {
			String dateS = WMSRequestUtil.parse(Formatter.DATE_CLASS,
					"mainErrandDate", request);
			Date caseDate = request.getParameter("mainErrandDate") != null ? DateUtil
					.parseSimpleDate(dateS) : mainConnectionCase.getCaseDateTime();
			mainConnectionCase.setCaseDateTime(caseDate);

			return getConnectionCaseValidationService()
					.validateRegretMeterChangeMain(mainConnectionCase);
		}

		return null;
	}

	/**
	 * For type 470, copies the main case date to each sub case, loaded without extra data, and
	 * saves each one.
	 */
	private void handleRegretMeterChangeSub(MainConnectionCase mainConnectionCase)
			throws ApplicationException {
		if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[] { 470 })) {
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			List<SimpleCaseData> subCases = (List) getCaseHandlingService()
					.getSubCasesWithoutWorkOrder(mainConnectionCase.getCaseId(),
							filter);
			for (Iterator<SimpleCaseData> iter = subCases.iterator(); iter
					.hasNext();) {
				BaseCaseData subCase = (BaseCaseData) iter.next();
				// Set errand date to org errand
				subCase.setCaseDateTime(mainConnectionCase.getCaseDateTime());
				getCaseHandlingService().updateOrCreateCase(subCase);
			}
		}
	}

	/**
	 * For type 470, builds two request attributes. caseMeterIdsAll maps sub case id to meter
	 * choices for 471 sub cases in status 2. caseSiblingList maps an ORIGINAL meter number to the
	 * sibling sub case that has that NEW meter. Returns the same request.
	 */
	private HttpServletRequest handleRegretMeterChangePrepareAttributes(
			MainConnectionCase mainCase, HttpServletRequest request)
			throws ApplicationException {
		if (CaseUtil.caseTypeEquals(470, mainCase.getCaseTypeId())) {

			Map<String, List<SelectItem>> caseMeterIdsAll = new HashMap<String, List<SelectItem>>();
			Map<String, InstallationChangeCase> caseSiblingList = new HashMap<String, InstallationChangeCase>();

			List<InstallationChangeCase> subCases = (List) mainCase.getSubCases();

			for (InstallationChangeCase subCase : subCases) {
				// Case type 471: regret meter change sub case
				if (CaseUtil.caseTypeEquals(471, subCase.getCaseTypeId())) {
					// Example: sub case 55 with ORIGINAL meter M1 and sub case 56 with NEW meter
					// M1 give caseSiblingList M1 mapped to sub case 56.
					if (subCase.getStatusId().equals("2")) {
						caseMeterIdsAll.put(subCase.getCaseId(),
								getRegretMeterChangeService()
										.getMeterNumbersFoSelectBox(subCase));
					}
					CaseMeterInfoData oldMeter = subCase
							.getCaseMeter("ORIGINAL");
					if (oldMeter != null
							&& StringUtil.isNotBlank(oldMeter.getMeterno())) {

						InstallationChangeCase siblingCaseWithMeter = getRegretMeterChangeService()
								.getSiblingCaseForMeterFromList(subCases,
										subCase.getCaseId(),
										"NEW",
										oldMeter.getMeterno());
						if (siblingCaseWithMeter != null) {
							caseSiblingList.put(oldMeter.getMeterno(),
									siblingCaseWithMeter);
						}
					}
				}
			}
			request.setAttribute("caseMeterIdsAll", caseMeterIdsAll);
			request.setAttribute("caseSiblingList", caseSiblingList);
		}

		return request;
	}

	/**
	 * Sets timestamp 336 on each case through a command, each in a new transaction. The collected
	 * messages become one text joined with backslash n sequences, not line breaks. A
	 * QueryForceCaseException with force item 1 or 2 is thrown with a question to the user, and
	 * otherwise a ParameterException is thrown.
	 */
	private void setActivationTimestamp(Collection<SimpleCaseData> cases)
			throws ApplicationException {

		SetTimestampOnCasesCommand commandSetTS = (SetTimestampOnCasesCommand) SetTimestampOnCasesCommand
				.getInstance(SetTimestampOnCasesCommand.class);
		commandSetTS.setCases(cases);
		commandSetTS.setSetTimestampInNewTransaction(true);
		commandSetTS.setTimestampId("336");

		commandSetTS = (SetTimestampOnCasesCommand) WMSCommandManager
				.getInstance().executeCommand(commandSetTS);

		Collection<String> activationErrorMsg = commandSetTS
				.getActivationErrorMsg();
		if (!activationErrorMsg.isEmpty()) {
			StringBuffer errorMsgBuffer = new StringBuffer();
			Iterator it = activationErrorMsg.iterator();
			errorMsgBuffer.append(Lang.getText("Could not activate all changes."));
			errorMsgBuffer.append("\\n\\n");
			while (it.hasNext()) {
				errorMsgBuffer.append((String) it.next());
				errorMsgBuffer.append("\\n");
			}

			// The first exception with force item 1 or 2 decides which question is asked.
			it = commandSetTS.getActivationExceptions().iterator();
			while (it.hasNext()) {
				Object exc = it.next();
				if (exc instanceof QueryForceCaseException) {
					if (((QueryForceCaseException) exc).getForceItem() == 1) {
						errorMsgBuffer
								.append("Would you like to ignore the fuse class errors?\\n");
						throw new QueryForceCaseException(errorMsgBuffer
								.toString(),
								1);
					} else if (((QueryForceCaseException) exc).getForceItem() == 2) {
						errorMsgBuffer
								.append("Would you like to force the tarif/fuse changes and create new errand: \"Ogiltig n\u00e4tprodukt\" ?\\n");
						throw new QueryForceCaseException(errorMsgBuffer
								.toString(),
								2);
					}
				}
			}

			throw new ParameterException(errorMsgBuffer.toString());
		}
	}

	/**
	 * True if the given case type id is for district heating case
	 * 
	 * @param caseTypeId
	 *            case type id
	 * @return true if the given case type id is for district heating case
	 */
	private boolean isDistrictHeatingCase(String caseTypeId) {
		// The district heating case types of case type group 1. An id that is not a number fails
		// Integer.valueOf.
		Map<Integer, CaseTypeData> dhConnectionCaseTypeMap = CaseTypeCache.INSTANCE
				.getCaseTypesForUtilityAndCaseTypeGroup(
						UtilityType.DISTRICT_HEATING.getValue(), 1);

		return dhConnectionCaseTypeMap.keySet().contains(
				Integer.valueOf(caseTypeId));
	}

	// Convenience getter.
	private CaseHandlingService getCaseHandlingService()
			throws ApplicationException {
		return ServiceLocator.getLocalService(CaseHandlingService.class);
	}

	private ConnectionCaseValidationService getConnectionCaseValidationService() {
		return ServiceLocator
				.getLocalService(ConnectionCaseValidationService.class);
	}

	private RegretMeterChangeService getRegretMeterChangeService() {
		return ServiceLocator
				.getLocalService(RegretMeterChangeService.class);
	}

	private CustomerServicesDelegate getCustomerServices(
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return (CustomerServicesDelegate) getDelegate(
				CustomerServicesDelegate.class, request, response);
	}

	/**
	 * The case view page, also used by newCustomerCallback.
	 */
	@Override
	protected String getConCaseCasePageName() {
		return "conCaseCase";
	}

	/**
	 * Leaves the filter unchanged.
	 */
	@Override
	protected void setGetRelation(FocusGetCaseFilter filter) {
	}

	@Override
	protected String getConCaseTimestampPageName() {
		return "conCaseTimestamp";
	}
}

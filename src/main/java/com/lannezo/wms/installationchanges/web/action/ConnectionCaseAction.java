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

/**
 * Struts dispatch actions for connection cases. Each method routes ConstraintException to its own
 * view with the exception as a request attribute, routes BackendException and ApplicationException
 * to "globalErrorPage", and wraps any other exception in a ClientException before sending it to
 * the same error page.
 */
public class ConnectionCaseAction extends AbstractConnectionCaseAction {

    /**
     * This method switch a case to a Nyanslutningscase
     */
    public ActionForward transformToConCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        ConnectionCaseServicesDelegate case_delegate = null;
        SimpleCaseData transformedCaseData = null;
        MainConnectionCase inquiryCaseData = null;

        // Exception handler
        try {


            // This empty case object is only read by the ConstraintException handler, which hands
            // it to the "conCaseCase" view when the case cannot be loaded.
            inquiryCaseData = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData(163);

            String caseId = (request.getParameter("caseId") != null) ? (String) request.getParameter("caseId") : "";

            // A missing parameter becomes "" above, so this one check covers both an absent and an
            // empty caseId.
            if (caseId.equals("")) {
                throw new ConstraintException("Hittar inget caseId för ärendet!");
            }
            //get case to transform into a new Anslutningsforfrågan on InputCustomer
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            // The stored case is loaded, changed in place and saved under its original id, so no
            // new case is created.
            transformedCaseData = delegate.getCaseData(caseId, new FocusGetCaseFilter());
            ((MainConnectionCase)transformedCaseData).setCaseTypeId(String.valueOf(159));
            ((MainConnectionCase)transformedCaseData).setCaseReasonId("");
            
            // Both lookups run against the same list, so each removal is seen by the next lookup.
            TimestampList tsList = ((MainConnectionCase)transformedCaseData).getTimestampList();
            if (tsList != null && tsList.size() > 0){
                // Only the latest timestamp of type "535" is removed. Older timestamps of that
                // type stay on the case.
                TimestampData ts = ((MainConnectionCase)transformedCaseData).getTimestampList().getLatestTimestampOfType("535");
                if(ts != null){
                    tsList.removeTimestamp(ts);
                }
                // As above, only the latest timestamp of type "126" is removed.
                ts = ((MainConnectionCase)transformedCaseData).getTimestampList().getLatestTimestampOfType("126");
                if(ts != null){
                    tsList.removeTimestamp(ts);
                }
            }
            // Case type, reason and timestamp changes reach storage only through this call. Until
            // it returns, nothing has been persisted.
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


    public ActionForward saveCaseInfo(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws java.io.IOException,
                                                                         javax.servlet.ServletException {
        MainConnectionCase ccData = null;

        // Exception handler
        try {
            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class,request, response);

            String caseTypeId =
                (request.getParameter("caseTypeId") != null) ? (String) request.getParameter("caseTypeId") : "";

            CaseActionHandler handler =
                CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);

            //lookup delegate
            CaseHandlingServiceDelegate delegate =
                (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);

            //handle form data...
            ccData = (MainConnectionCase)handler.populateCaseData(ccData, request, response, form);
            
            // This is the case as it stands before the form data is saved. Its case info is the
            // prefix that is stripped from the new info below.
            BaseCaseData data = (BaseCaseData)handler.getCase(request, response);
            
            
            // The saved case replaces ccData, so later reads of case id and case info see the
            // stored values.
            ccData = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccData);
            
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetWorkorders(true);
            filter.setGetSubCases(true); 
            // This filter fetches both subcases and work orders for the main case.
            Collection subCases = delegate.getSubCases(ccData.getCaseId(), filter);
            
            Iterator subIt = subCases.iterator();

            while(subIt.hasNext()){
                BaseCaseData subCase = (BaseCaseData)subIt.next();
                // Only subcases in case type group 6 whose status is not "3", "4" or "2" get the
                // new text. Subcases of other groups are still walked for their work orders.
                if(subCase.getCaseTypeGroupId().equals(String.valueOf(6)) && 
                    !subCase.getStatusId().equals("3") &&
                    !subCase.getStatusId().equals("4") &&
                    !subCase.getStatusId().equals("2")){
                    // Only the text added since the last save is appended. For example, if the old
                    // info is "A" and the new info is "A B", then " B" is appended after a CRLF.
                    // Pattern.quote makes the old info match literally, even when it contains
                    // regex characters.
                    subCase.setCaseInfo(subCase.getCaseInfo() +  "\r\n" + ccData.getCaseInfo().replaceFirst(Pattern.quote(data.getCaseInfo()), "") );
                }
                //workorders
                filter = new FocusGetCaseFilter();
                filter.setGetWorkorders(true);   
                filter.setGetSubCases(false);   
                // This second lookup asks for work orders only, one level below each subcase.
                Collection subWO = delegate.getSubCases(subCase.getCaseId(), filter);
                
                Iterator subWoIt = subWO.iterator();
                while(subWoIt.hasNext()){
                    BaseCaseData wo = (BaseCaseData)subWoIt.next();
                    // Work orders use the same group and status rule as subcases above.
                    if(wo.getCaseTypeGroupId().equals(String.valueOf(6)) && 
                        !wo.getStatusId().equals("3") &&
                        !wo.getStatusId().equals("4") &&
                        !wo.getStatusId().equals("2")){
                        // The work order is still saved when either info is null, but no text is
                        // appended to it.
                        if (ccData.getCaseInfo() != null && data.getCaseInfo() != null) {
                            wo.setCaseInfo(wo.getCaseInfo() +  "\r\n" + ccData.getCaseInfo().replaceFirst(Pattern.quote(data.getCaseInfo()), "")  ); 
                        }
                        // A failed save of one work order is logged and skipped, so the remaining
                        // work orders are still processed.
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

            request.setAttribute("ccData", ccData);
            
        } catch (ConstraintException appe) {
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
            // This snapshot is taken before the form is applied. It is what the
            // ConstraintException handler shows, so the user sees the stored state rather than the
            // rejected input.
            caseDataOld = (BaseCaseData)handler.getCase(request, response);
            caseData = (BaseCaseData)handler.populateCaseData(caseData, request, response, form);
            

            //get delegate
            ConnectionCaseServicesDelegate concase_delegate =
                (ConnectionCaseServicesDelegate)getDelegate(ConnectionCaseServicesDelegate.class,
                                                            request, response);

            tsdata = new TimeStampBeanData();
            timestamp_map = new HashMap();
            timestamp_vec = new Vector();

            // Only the first value of each multi-valued parameter is used. A missing parameter
            // becomes "".
            vecsize =
                (request.getParameterValues("vecsize") != null) ? (String)request.getParameterValues("vecsize")[0] :
                "";
            
            parentCaseId =
                (request.getParameterValues("parentCaseId") != null) ? (String)request.getParameterValues("parentCaseId")[0] :
                "";
            
            String reportedFinishDate = request.getParameter("reportedFinishDate");
            // The raw date is normalized here before it is validated below.
            reportedFinishDate = WMSRequestUtil.parseToString(Date.class, reportedFinishDate);
            
            String date = reportedFinishDate; 
 
            if(!StringUtil.isBlank(date)){
                // Both "yyyy-MM-dd" and "yyMMdd" are accepted. Anything else that is not blank is
                // rejected with a ParameterException. A blank date skips all date handling.
                if((XDINUtil.validateDate(date, "yyyy-MM-dd") || XDINUtil.validateDate(date, "yyMMdd"))){
                    
                    // A "yyMMdd" value such as "240131" is rewritten through XDINUtil.formatDate.
                    // The rewritten value is also put back on the request so the view shows the
                    // normalized form. A "yyyy-MM-dd" value is kept unchanged.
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
            
            // The reported finish date is set on the populated case before it is saved. For case
            // type 222 the case date is also set to that date plus the current time of day.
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
            TimestampList changedTimestampList = caseData.getTimestampList();
            // The original timestamps are swapped in here, and the form's list is kept aside in
            // changedTimestampList.
            caseData.setTimestampList(origCase.getTimestampList());

            caseData =
                    (BaseCaseData)handler.updateOrCreateCase(caseData, request, response, form);

            // Changed fields are tracked after the first save and before the timestamp save below.
            if (caseData.hasChanged())
                caseData.trackChangedFields();

            // When the form carried no timestamp list, the case keeps the original timestamps from
            // the first save.
            if(changedTimestampList != null) {                
                caseData.setTimestampList(changedTimestampList);                
                caseData = (BaseCaseData)handler.updateOrCreateCase(caseData, request, response, form);
            }

            String subCaseOrder =
                (request.getParameterValues("subCaseOrder") != null) ? (String)request.getParameterValues("subCaseOrder")[0] :
                "";


            CaseHandlingServiceDelegate handling_delegate =
                (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class,
                                                         request, response);
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetTimestampList(true);
            filter.setGetRelations(true);
            // Subcases are fetched without work orders, with only timestamps and relations loaded.
            List subCaseList =
                (List)handling_delegate.getSubCasesWithoutWorkOrder(parentCaseId,
                                                                    filter);
            // When the saved case is a subcase, or a subCaseOrder index is given, caseData is
            // replaced by an entry from the list. A matching index selects that entry. With no
            // index, or an index out of range, the last entry is used. An empty list leaves the
            // saved case in place.
            if (!caseData.getCaseId().equals(parentCaseId) || (subCaseOrder != null && !subCaseOrder.equals(""))) {
                for(int i = 0; i < subCaseList.size(); i++) {
                    caseData = (BaseCaseData)subCaseList.get(i);
                    //Select desired case for display
                    if(subCaseOrder != null && !subCaseOrder.equals("") && subCaseOrder.equals(String.valueOf(i)))
                        break;
                }
            }

            // Parent values from the request take precedence. Only when they are absent are the
            // displayed case's own values used.
            caseTypeId =
                    (request.getParameter("parentCaseTypeId") != null) ? (String)request.getParameter("parentCaseTypeId") :
                    caseData.getCaseTypeId();
            districtId =
                    (request.getParameter("parentDistrictId") != null) ? (String)request.getParameter("parentDistrictId") :
                    caseData.getDistrictId();

            PerformerServicesDelegate performer_delegate;

            // The performer unit list is looked up only when both the case type and the district
            // are non-empty.
            if (!caseTypeId.equals("") && !districtId.equals("")) {
                performer_delegate =
                        (PerformerServicesDelegate)getDelegate(PerformerServicesDelegate.class, request,
                                                               response);
                Vector performerUnitList =
                    (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(districtId,
                                                                         caseTypeId);
                request.setAttribute("performerUnitList", performerUnitList);
            }

            request.setAttribute("subCaseTable", subCaseList);
            request.setAttribute("subCaseOrder", subCaseOrder);
            // This is a fallback for a null entry selected from the subcase list.
            if (caseData == null)
                caseData = CaseAssembler.getInstance().findCase(parentCaseId);
            
            // The finish date is written again to the case now displayed, which may differ from
            // the one saved above. A missing service info object is created and attached before
            // the date is set.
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
            // A missing caseId becomes "" and is passed to findCase as it is.
            String caseId = (request.getParameter("caseId") != null) ? (String)request.getParameter("caseId") : "";

            CaseHandlingServiceDelegate handling_delegate =
                (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class,
                                                         request, response);
            ConnectionCaseServicesDelegate concase_delegate =
                (ConnectionCaseServicesDelegate)getDelegate(ConnectionCaseServicesDelegate.class,
                                                            request, response);
            ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(caseId);
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetInstallationInfo(true);
            filter.setGetCustomerInfo(true);
            filter.setGetRelations(true);
            // Subcases are loaded before the search, so the case is complete even when the search
            // fails and the "conCaseCase" view is shown.
            ccdata.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(),
                                                                             filter));
            fillSubCases(ccdata, handling_delegate);

            Vector installer_vec = new Vector();


            instdata.setInAutohorityId((request.getParameterValues("inAutohorityId") != null) ?
                                       (String)request.getParameterValues("inAutohorityId")[0] :
                                       "");

            // An installer search needs an authority number. Without one, the search is not run.
            if (instdata.getInAutohorityId() == null ||
                instdata.getInAutohorityId().equals("")) {
                throw new ParameterException("Du måste ange ett behörighetsnr. för att kunna söka.");
            }

            CompositeInstallerVO compInstallerVO =
                new CompositeInstallerVO();
            compInstallerVO.setInstallerBeanData(instdata);
            installer_vec =
                    (Vector)concase_delegate.searchInstaller(compInstallerVO);

            // The lookup must match exactly one installer. Zero or several matches are rejected
            // with different messages, both pointing the user to the full search.
            if (installer_vec == null || installer_vec.size() != 1) {
                if (installer_vec != null && installer_vec.size() > 1) {
                    throw new LogicException("Det finns flera installatörer med detta behörighetsnummer. Använd 'Sök'.");
                } else {
                    throw new LogicException("Det finns inga installatörer med detta behörighetsnummer. Använd 'Sök'.");
                }

            } else {
                compInstallerVO = (CompositeInstallerVO)installer_vec.elementAt(0);

                // An installer whose contact role is not exactly "Y" is treated as inactive and
                // cannot be attached.
                if (!compInstallerVO.getContactRoleBeanData().getCroleActive().equals("Y"))
                    throw new LogicException("Installatören är inte aktiv. Använd 'Sök' för att hitta aktiva installatörer.");

                ccdata.setInstallerNr(compInstallerVO.getInstallerBeanData().getInContactId());
                ccdata.setContactFirm(compInstallerVO.getContactFirmBeanData());
                ccdata.setInstaller(compInstallerVO.getInstallerBeanData());
                ccdata.setContactInstaller(compInstallerVO.getContactInstallerBeanData());
                
                // The installer fields are persisted here. The subcases are then reloaded because
                // the save returns a new case object.
                ccdata = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccdata);
                
                // For case type 222 the subcases are reloaded with the installation-changes
                // filter. Otherwise the filter built above is reused.
                if (ccdata.isCaseType(222))
                    filter = getFilterForInstallationChanges();
                
                ccdata.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(),
                                                                                 filter));
                fillSubCases(ccdata, handling_delegate);
                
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

}

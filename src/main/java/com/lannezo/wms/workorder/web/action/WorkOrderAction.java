/*
 * Struts dispatch actions behind the manual work order report page. Each public method reads
 * request parameters, calls the case-handling and performer-integration delegates or the remote
 * component services, stores results as request attributes, and forwards to "reportWorkorder",
 * "showDocuments" or "globalErrorPage". Searching collects WorkOrder objects together with a
 * per-order flag for whether the close timestamp is shown. Saving fills a WorkOrder from the form,
 * stamps timestamps, sends the report, and then runs the search again to redisplay it. The
 * component methods rebuild the component list and communication history from numbered form fields
 * on every post, so the page carries that state between calls.
 */
package com.lannezo.wms.workorder.web.action;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.additional.component.CaseComponentHistoryObject;
import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.norlelor.wms.core.service.additional.CaseComponentServiceRemote;
import com.norlelor.wms.core.service.additional.ComponentServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.WorkOrderChangeServiceRemote;
import com.norlelor.wms.core.util.CollectionUtil;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.norlelor.wms.core.web.util.validation.ValidationData;
import com.norlelor.wms.core.web.util.validation.ValidationUtils;
import com.lannezo.casehandling.data.CaseTimestampRelationData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.delegate.DelegateFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.ValidationException;
import com.lannezo.lang.Lang;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.command.CreateTimestampCommand;
import com.lannezo.wms.casehandling.command.SaveDocumentsOnTimestampCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewDocQueryFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ServisCase;
import com.lannezo.wms.casehandling.data.document.EmailDocumentData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.delegate.CaseOverviewServiceDelegate;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.usergroup.AcsUsersInGroupCommand;
import com.lannezo.wms.installationchanges.command.SetTimestampOnCasesCommand;
import com.lannezo.wms.integration.messagehandler.data.converter.WorkorderConverter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.performer.delegate.PerformerIntegrationServiceDelegate;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.workorder.util.ManualWorkOrderThread;
import com.lannezo.wms.workorder.web.taglib.TimestampTagHandler;
import com.lannezo.wms.workorder.web.taglib.TimestampTagHandlerFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.apache.struts.upload.MultipartRequestHandler;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;
import se.melritix.kss.ejb.util.WorkOrderUtils;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * The only fields are static constants, so all per-request state travels in request parameters and
 * attributes. Delegates come from getDelegate on each call and are never cached. A method that
 * redirects returns null, which in Struts means no forward is processed after the redirect has
 * been sent.
 */
public class WorkOrderAction extends FocusBaseAction {

    /**
     * Used for debug traces while timestamps are populated and for errors that
     * getOngoingMeterWorkOrders swallows.
     */
    private static final BaseLogHandler log = BaseLogHandler.getInstance(WorkOrderAction.class);

    /**
     * Inclusive upper bound applied by checkCaseInfoLength. A text of 2000 characters passes and
     * one of 2001 raises a ParameterException. The bound also covers text that is appended, after
     * a newline, onto another case's info.
     */
    private static final int MAX_WORKORDER_CASE_INFO_LENGTH = 2000;

    /**
     * Plain entry into the report page. It forwards with an empty result list so the page renders
     * without any work orders. Any exception is wrapped in a ClientException and shown on the
     * global error page.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        try {
            ArrayList workOrders = new ArrayList();
            // Every method in this class uses this exact attribute spelling for the result list,
            // so it must not be renamed on one side only.
            request.setAttribute("workOrderSearchResluts", workOrders);
            return mapping.findForward("reportWorkorder");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /** The request's parameters; Struts 1.1 gives no map for a multipart request (the report form posts its attachments), so its names then. */
    private static Map parameterMap(HttpServletRequest request) {
        Map map = request.getParameterMap();
        // When the container gives no map, one is rebuilt with each name mapped to its full value
        // array, which is the same shape getParameterMap returns. Callers only use the key set,
        // and read values again through getParameter.
        if (map == null) {
            map = new HashMap();
            for (Enumeration en = request.getParameterNames(); en.hasMoreElements();) {
                String name = (String) en.nextElement();
                map.put(name, request.getParameterValues(name));
            }
        }
        return map;
    }

    /**
     * Rebuilds the page's current component rows from numbered form fields and appends one
     * WorkOrderChange per row to the caller's list. Each row carries a new CaseComponent and the
     * status posted in status<n>. Nothing is read from the database; the form is the only source.
     * addComponentToWO, removeComponentFromWO, the save methods and populateComponents all depend
     * on this, so any field renamed on the page must be renamed here too.
     */
    private void addCurrentComponentsToList(List<WorkOrderChange> list, HttpServletRequest request) throws Exception {

        Map parameterMap = parameterMap(request);
        Set<String> keys = parameterMap.keySet();
        Set<Long> componentIds = new HashSet<Long>();
        // A row is found by its "code" key. For example, "code12" gives row number 12, and every
        // other field of that row is then read with the same suffix. A parameter whose name starts
        // with "code" but ends in something non-numeric throws a NumberFormatException out of this
        // method.
        for (String key : keys) {
            if (key.startsWith("code")) {
                Long id = Long.parseLong(key.substring(4));
                componentIds.add(id);
            }
        }

        // HashSet iteration order is not fixed, so the running ids 0, 1, 2… are handed out in
        // arbitrary row order. They only number the rebuilt rows. The stored component id comes
        // from compID<n>.
        long i = 0;
        for (Long id : componentIds) {
            CaseComponent caseComp = new CaseComponent();
            WorkOrderChange currComponent = new WorkOrderChange();
            caseComp.setId(i++);
            // compID<n> must be present and numeric; Long.parseLong throws on a missing or
            // malformed value and the whole rebuild fails.
            caseComp.setComponentID(Long.parseLong(request.getParameter("compID" + id)));
            caseComp.setComponentCode(request.getParameter("code" + id));
            caseComp.setComponentName(request.getParameter("work" + id));
            caseComp.setSign(request.getParameter("sign" + id));
            caseComp.setChangeDate(DateUtil.parseSimpleDate(request.getParameter("changeDate" + id)));
            // Double.valueOf is tried first. If it rejects the text, the registered Double
            // formatter pre-parses the raw text and writes the "quantity" property onto caseComp
            // through updateObject. If the formatter cannot handle the text either, the exception
            // from that path propagates.
            try {
                caseComp.setQuantity(Double.valueOf(request.getParameter("quantity" + id)));
            } catch(java.lang.NumberFormatException ex) {
                Formatter format = Formatter.findFormatter(java.lang.Double.class);
                format.updateObject("quantity", format.preParseValue(request.getParameter("quantity" + id)), caseComp);
            }

            caseComp.setEntity(request.getParameter("entity" + id));
            // Price is optional. A blank priceEntity<n> leaves the price unset instead of failing
            // the parse.
            if (!StringUtil.isBlank(request.getParameter("priceEntity" + id))) {
                caseComp.setPrice(Double.valueOf(request.getParameter("priceEntity" + id)));
            }

            currComponent.setNewValue(caseComp);
            // status<n> must exactly match a WorkOrderChange.Status constant name; anything else,
            // including a missing value, throws an IllegalArgumentException or
            // NullPointerException from valueOf.
            currComponent.setStatus(WorkOrderChange.Status.valueOf(request.getParameter("status" + id)));
            list.add(currComponent);
        }
    }

    /**
     * Rebuilds the communication history shown on the page from hidden fields. Each history entry
     * is keyed hDir<id>. Its components are keyed hC…<id>_<componentId>, for example hCCode3_41
     * for component 41 of entry 3. Entries are appended to listToFill in ascending id order.
     */
    private void loadCommunicationHistoryFromRequest(List<CaseComponentHistoryObject> listToFill, HttpServletRequest request) {

        Map parameterMap = parameterMap(request);
        Set<String> keys = parameterMap.keySet();
        List<Long> commHistoryIds = new ArrayList<Long>();
        for (String key : keys) {
            if (key.startsWith("hDir")) {
                commHistoryIds.add(Long.valueOf(Long.parseLong(key.substring(4))));
            }
        }
        // Sorting gives a stable display order. Without it, the order of the map's key set would
        // decide it.
        Collections.sort(commHistoryIds);

        for (Long id : commHistoryIds) {
            CaseComponentHistoryObject commHistObj = new CaseComponentHistoryObject();
            // Ids are parsed as long but stored as int, so ids above Integer.MAX_VALUE would wrap.
            commHistObj.setID(id.intValue());
            commHistObj.setDirection(CaseComponentHistoryObject.Direction.valueOf(request.getParameter("hDir" + id)));
            commHistObj.setSendRecDate(DateUtil.parseSimpleDate(request.getParameter("hDate" + id)));
            commHistObj.setPerformer(request.getParameter("hPerf" + id));
            commHistObj.setStatus(request.getParameter("hStat" + id));

            List<Long> commHistCompIds = new LinkedList<Long>();
            for (String key : keys) {
                // The underscore in the prefix keeps entry ids apart. For entry 1 the prefix is
                // "hCCode1_", which matches "hCCode1_41" but not "hCCode12_41", whose next
                // character after "hCCode1" is "2".
                if (key.startsWith("hCCode" + id + "_")) {
                    commHistCompIds.add(Long.valueOf(Long.parseLong(key.substring(("hCCode" + id + "_").length()))));
                }
            }

            List<WorkOrderChange> histComponents = new ArrayList<WorkOrderChange>();
            for (Long compID : commHistCompIds) {
                WorkOrderChange compChange = new WorkOrderChange();
                CaseComponent oldValue = new CaseComponent();
                CaseComponent newValue = new CaseComponent();

                // The component's status is optional; when it is blank, the change keeps whatever
                // status a new WorkOrderChange starts with.
                if (!StringUtil.isBlank(request.getParameter("hCStat" + id + "_" + compID))) {
                    compChange.setStatus(WorkOrderChange.Status.valueOf(request.getParameter("hCStat" + id + "_" + compID)));
                }
                String newQuantity = request.getParameter("hCQNew" + id + "_" + compID);
                String oldQuantity = request.getParameter("hCQOld" + id + "_" + compID);

                oldValue.setComponentID(compID);
                oldValue.setComponentCode(request.getParameter("hCCode" + id + "_" + compID));
                oldValue.setComponentName(request.getParameter("hCName" + id + "_" + compID));
                oldValue.setEntity(request.getParameter("hCEnt" + id + "_" + compID));
                if (!StringUtil.isBlank(request.getParameter("hCPrEn" + id + "_" + compID))) oldValue.setPrice(Double.valueOf(request.getParameter("hCPrEn" + id + "_" + compID)));
                oldValue.setChangeDate(DateUtil.parseSimpleDate(request.getParameter("hCDate" + id + "_" + compID)));
                oldValue.setSign(request.getParameter("hCSign" + id + "_" + compID));
                // Quantity decides the shape of the change. With both old and new quantities, the
                // new value copies every other field from the old one and the change has both
                // sides. With only one quantity, only an old value is filled. With neither, the
                // change carries no values at all.
                if (!StringUtil.isBlank(newQuantity) && !StringUtil.isBlank(oldQuantity)) {

                    newValue.setQuantity(Double.valueOf(request.getParameter("hCQNew" + id + "_" + compID)));
                    oldValue.setQuantity(Double.valueOf(request.getParameter("hCQOld" + id + "_" + compID)));
                    newValue.setComponentID(compID);
                    newValue.setComponentCode(oldValue.getComponentCode());
                    newValue.setComponentName(oldValue.getComponentName());
                    newValue.setEntity(oldValue.getEntity());
                    newValue.setPrice(oldValue.getPrice());
                    newValue.setChangeDate(oldValue.getChangeDate());
                    newValue.setSign(oldValue.getSign());

                    compChange.setNewValue(newValue);
                    compChange.setOldValue(oldValue);
                } else if (!StringUtil.isBlank(newQuantity)) {
                    oldValue.setQuantity(Double.valueOf(request.getParameter("hCQNew" + id + "_" + compID)));

                    compChange.setOldValue(oldValue);
                } else if (!StringUtil.isBlank(oldQuantity)) {
                    oldValue.setQuantity(Double.valueOf(request.getParameter("hCQOld" + id + "_" + compID)));

                    compChange.setOldValue(oldValue);
                }
                // Every listed component is added, even when no quantity branch matched.
                histComponents.add(compChange);
            }

            commHistObj.setComponents(histComponents);
            listToFill.add(commHistObj);
        }
    }

    /**
     * Saves a manually reported work order. The task id comes from the form. Its WorkOrder is
     * loaded and filled from the form by populateWorkOrder, the close timestamp is stamped when
     * needed, and the report is sent through receiveWorkorderReport. Attachments are then stored
     * on the parent case, and the method hands off to searchWorkOrder to redisplay the order.
     * Logic and constraint failures return to the report page with the submitted values echoed.
     * Any other failure goes to the global error page.
     */
    public ActionForward saveWorkOrder(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception, ServletException, ApplicationException {
        // The parameter map is read once up front, so every error branch can copy the submitted
        // fields into history_ attributes.
        Map parameters = parameterMap(request);
        ArrayList workOrders = new ArrayList();
        PerformerIntegrationServiceDelegate performerIntegrationServiceDelegate = null;
        CaseHandlingServiceDelegate caseHandlingServiceDelegate = null;
        try {
            // "Y" in any case turns on manual handling for this request; the finally block always
            // turns it off again.
            if ("Y".equalsIgnoreCase(request.getParameter("manualHandling"))) {
                ManualWorkOrderThread.startManualHandling();
            }
            performerIntegrationServiceDelegate = (PerformerIntegrationServiceDelegate) getDelegate(PerformerIntegrationServiceDelegate.class, request, response);
            caseHandlingServiceDelegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            Map<String, Boolean> closingTSVisibleOnWOs = new HashMap<String, Boolean>(); //used to save visibility value for each workorder in view
            String taskId = request.getParameter("taskId");
            // A missing or empty task id skips all saving and only runs the search with a null
            // task id.
            if (taskId != null && !taskId.equals("")) {
                WorkOrder workOrder = (WorkOrder) performerIntegrationServiceDelegate.getWorkOrder(taskId);
                // Shows the close timestamp only when the integration does not close the order
                // itself on a manual report; the same flag is passed into populateWorkOrder and
                // used below.
                boolean displayCloseTS = !performerIntegrationServiceDelegate.getCloseWorkorderWhenManuallyReported(taskId);
                BaseCaseData woCaseData = (BaseCaseData) caseHandlingServiceDelegate.getCaseDataAll(taskId.trim());

                // The performer unit on the work order case is the default. A non-blank value in
                // case misc info "53" replaces it. The result becomes the performer id on every
                // saved component. A non-numeric value in either place throws a
                // NumberFormatException.
                Long originalPerformerUnitId = Long.parseLong(woCaseData.getPerformerUnitId());
                if(woCaseData.getCaseMiscInfoMap() != null &&  !woCaseData.getCaseMiscInfoMap().isEmpty() 
                        && woCaseData.getCaseMiscInfoMap().get("53") != null) {
                    CaseMiscInfoData origPerfUnit = woCaseData.getCaseMiscInfoMap().get("53");
                    if(origPerfUnit != null && !com.norlelor.wms.core.util.StringUtil.isBlank(origPerfUnit.getValue())) {
                        originalPerformerUnitId = Long.parseLong(origPerfUnit.getValue());
                    }
                }
                // The main case is fetched only so populateWorkOrder can take the task date from
                // it instead of from the form.
                BaseCaseData mainCase = (BaseCaseData) caseHandlingServiceDelegate.getCaseDataAll(woCaseData.getMainCaseId());

                // The work order is added to the list before errors are checked, because the
                // LogicException handler replaces entry 0.
                List errorList = populateWorkOrder(workOrder, request, displayCloseTS, originalPerformerUnitId, mainCase);
                workOrders.add(workOrder);

                // All collected problems are raised together as one ParameterException, so the
                // user sees every error at once rather than only the first.
                if (!errorList.isEmpty()) {
                    throw new ParameterException(new Vector(errorList));
                }

                TimestampList timestampList = workOrder.getData().getTimestampList();
                // Starts as true and becomes false as soon as any timestamp of type 444 or 592
                // already has a date. It decides below whether type 25 is stamped automatically,
                // and it is passed to the attachment command.
                boolean setCloseTimestamp = true;

                for(int i = 0; i < timestampList.getTimestampInfoCount(); i++) {
                    TimestampInfo ti = timestampList.getTimestampInfo(i);
                    if(("444".equals(String.valueOf(ti.getTimestampTypeId())) 
                            || "592".equals(String.valueOf(ti.getTimestampTypeId())))
                            && ti.getTimestampDate() != null) {
                        setCloseTimestamp = false;
                    }

                    // When the close timestamp is shown and has a date but a blank fixed comment,
                    // the blank comment is reset to null.
                    if(displayCloseTS && "25".equals(String.valueOf(ti.getTimestampTypeId())) && ti.getTimestampDate() != null
                            && StringUtil.isBlank(ti.getTimestampFixedComment())) {
                        ti.setTimestampFixedComment(null);
                    }
                }
                
                // Automatic close happens only when no 444 or 592 date exists and the close
                // timestamp is hidden, which means the integration closes the order. The first
                // type 25 entry without a user is reused; otherwise a new entry is appended.
                // Either way it gets the remote user and the current time. This is the same reuse
                // rule as setTimestampOnWO.
                if(setCloseTimestamp && !displayCloseTS) {
                    TimestampList tsList = workOrder.getData().getTimestampList();
                    TimestampInfo closeTimestamp = null;
                    for (int i = 0; i < tsList.getTimestampInfoCount(); i++) {
                        TimestampInfo ts = tsList.getTimestampInfo(i);
                        if (Integer.parseInt("25") == ts.getTimestampTypeId() && StringUtil.isBlank(ts.getTimestampUser())) {
                            closeTimestamp = ts;
                            break;
                        }
                    }
                    if (closeTimestamp == null) {
                        closeTimestamp = new TimestampInfo();
                        workOrder.getData().getTimestampList().addTimestampInfo(closeTimestamp);
                    }
                    closeTimestamp.setTimestampTypeId(Integer.parseInt("25"));
                    String sign = request.getRemoteUser();
                    closeTimestamp.setTimestampUser(sign);
                    closeTimestamp.setTimestampDate(DateUtil.getNow());
                }
                // The report is sent before the attachments are stored, so a failure here leaves
                // no documents saved for this submission.
                performerIntegrationServiceDelegate.receiveWorkorderReport(workOrder, taskId);

                //Set attachments.
                EmailDocumentData[] attachments = getWorkOrderAttachments(form);
                // Only non-empty uploaded files count. Documents go on the parent case given by
                // parentTaskId, attached to the latest type 108 timestamp whose parent is the
                // timestamp this work order was created on.
                if (attachments.length > 0) {
                    String parentCaseId = request.getParameter("parentTaskId");
                    BaseCaseData caseData = (BaseCaseData) caseHandlingServiceDelegate.getCaseDataAll(parentCaseId.trim());
                    TimestampData parentClosedTimestamp = caseData.getTimestampList().getLatestTimestampOfTypeAndParent(
                            "108",
                            woCaseData.getCreatedOnCaseTimestamp());
                    SaveDocumentsOnTimestampCommand saveCommand = (SaveDocumentsOnTimestampCommand) CommandUtil.getCommand(SaveDocumentsOnTimestampCommand.class, request.getUserPrincipal().getName());
                    saveCommand.setCaseId(caseData.getCaseId());
                    saveCommand.setAttachments(attachments);
                    // The command receives the same flag that decided the automatic close above.
                    saveCommand.setSetTimestamp(setCloseTimestamp);
                    saveCommand.setTimestampData(parentClosedTimestamp);
                    saveCommand.execute();
                }
                // The order is reloaded after sending, so the page shows the integration's updated
                // state rather than the form-filled copy. The submitted caseInfo is copied onto it
                // for display.
                workOrder = (WorkOrder) performerIntegrationServiceDelegate.getWorkOrder(taskId);
                closingTSVisibleOnWOs.put(String.valueOf(taskId), !performerIntegrationServiceDelegate.getCloseWorkorderWhenManuallyReported(String.valueOf(taskId)));
                workOrder.getData().setTaskInfo(request.getParameter("caseInfo"));
                workOrders.set(0, workOrder);

                // For types 154 and 152, the list is replaced by the open meter work orders found
                // under the same parent; see getOngoingMeterWorkOrders for when that list differs
                // from a single order.
                if(workOrder.getData().getTaskTypeId() == 154 || workOrder.getData().getTaskTypeId() == 152) {
                    workOrders = (ArrayList) getOngoingMeterWorkOrders(workOrder, request, response);
                }

                // For type 175, the batch id is taken as the parent case. Its work orders and
                // sub-case work orders with status "2" are added, searching at most four case
                // levels deep, in the order produced by swapWOs.
                if(workOrder.getData().getTaskTypeId() == 175) {
                    int parentCaseId = workOrder.getData().getBatchId();
                    BaseCaseData parentCaseData = (BaseCaseData) caseHandlingServiceDelegate.getCaseDataAll(String.valueOf(parentCaseId));
                    List wos = getWorkOrders(parentCaseData, "2", 5, caseHandlingServiceDelegate);
                    workOrders.addAll(getWorkOrderList(wos, performerIntegrationServiceDelegate, closingTSVisibleOnWOs));
                }

                // For type 154, the submitted info is appended after a newline to the info of the
                // case that created this order, but only when that case's type group is 6. The
                // combined text must stay within the 2000-character limit, or a ParameterException
                // is raised after the report has already been sent.
                if (workOrder.getData().getTaskTypeId() == 154) {
                    CaseHandlingServiceDelegate delegate  = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
                    BaseCaseData caseData = (BaseCaseData) delegate.getCaseDataAll(taskId);
                    BaseCaseData createdByCaseData = (BaseCaseData) delegate.getCaseDataAll(caseData.getCreatedByCaseId());
                    if(String.valueOf(6).equals(CaseUtil.getCaseTypeGroupId(createdByCaseData.getCaseTypeId()))) {
                        String newCaseInfo = createdByCaseData.getCaseInfo() + "\n" + request.getParameter("caseInfo");
                        checkCaseInfoLength(newCaseInfo);
                        createdByCaseData.setCaseInfo(newCaseInfo);
                        delegate.updateOrCreateCase(createdByCaseData);
                    }
                }
                // When the status type is 9 and the case has a type 256 timestamp, that timestamp
                // is set and RESERVE_EQUIPMENT_SET tells the page it happened.
                if (workOrder.getData().getStatusId().getType() == 9) {
                    CaseHandlingServiceDelegate delegate  = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
                    BaseCaseData caseData = (BaseCaseData) delegate.getCaseDataAll(taskId);
                    if(caseData != null) {
                        TimestampData tsData = caseData.getLatestTimestamp("256");
                        if(tsData != null) {
                            delegate.setTimestamp(caseData, tsData);
                            request.setAttribute("RESERVE_EQUIPMENT_SET", true);
                        }
                    }
                }
            }
            // The search reads searchTarget and taskId from attributes before parameters, so these
            // three attributes make it redisplay exactly this order.
            request.setAttribute("closingTSVisibleOnWOs", closingTSVisibleOnWOs);
            request.setAttribute("searchTarget", "taskId");
            request.setAttribute("taskId", taskId);
            return searchWorkOrder(mapping, form, request,response);

        } catch (LogicException le) {
            String taskId = request.getParameter("taskId");
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            BaseCaseData caseData = (BaseCaseData) delegate.getCaseDataAll(taskId);
            request.setAttribute("caseData", caseData);
            // The work order is reloaded only when a task id exists and the delegate was obtained
            // before the failure.
            if (!StringUtil.isBlank(taskId) && performerIntegrationServiceDelegate != null) {
                WorkOrder workOrder = (WorkOrder) performerIntegrationServiceDelegate.getWorkOrder(taskId);
                workOrders.set(0, workOrder);
            }
            request.setAttribute("workOrderSearchResluts", workOrders);
            request.setAttribute("exception", le);

            Map<String, Boolean> closingTSVisibleOnWOs = new HashMap<String, Boolean>(); //used to save visibility value for each workorder in view
            closingTSVisibleOnWOs.put(String.valueOf(taskId), !performerIntegrationServiceDelegate.getCloseWorkorderWhenManuallyReported(String.valueOf(taskId)));
            request.setAttribute("closingTSVisibleOnWOs", closingTSVisibleOnWOs);

            // getParameter returns only the first value of each parameter, so multi-valued fields
            // are echoed with their first value only.
            Set<String> keys = parameters.keySet();
            for (String key : keys) {
                request.setAttribute("history_" + key, request.getParameter(key));
            }

            Map<String, Collection<CaseComponent>> componentsOnWos = getComponentsOnWos(workOrders);
            request.setAttribute("componentsOnWos", componentsOnWos);

            return mapping.findForward("reportWorkorder");
        } catch (ConstraintException appe) {
            String taskId = request.getParameter("taskId");
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            BaseCaseData caseData = (BaseCaseData) delegate.getCaseDataAll(taskId);

            request.setAttribute("caseData", caseData);
            request.setAttribute("workOrderSearchResluts", workOrders);
            request.setAttribute("exception", appe);

            Map<String, Boolean> closingTSVisibleOnWOs = new HashMap<String, Boolean>(); //used to save visibility value for each workorder in view
            closingTSVisibleOnWOs.put(String.valueOf(taskId), !performerIntegrationServiceDelegate.getCloseWorkorderWhenManuallyReported(String.valueOf(taskId)));
            request.setAttribute("closingTSVisibleOnWOs", closingTSVisibleOnWOs);

            Set<String> keys = parameters.keySet();
            for (String key : keys) {
                request.setAttribute("history_" + key, request.getParameter(key));
            }

            Map<String, Collection<CaseComponent>> componentsOnWos = getComponentsOnWos(workOrders);
            request.setAttribute("componentsOnWos", componentsOnWos);

            return mapping.findForward("reportWorkorder");
        } catch (ApplicationException appe) {
            String taskId = request.getParameter("taskId");
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            BaseCaseData caseData = (BaseCaseData) delegate.getCaseDataAll(taskId);
            request.setAttribute("caseData", caseData);
            request.setAttribute("javax.servlet.jsp.jspException", appe);

            Set<String> keys = parameters.keySet();
            for (String key : keys) {
                request.setAttribute("history_" + key, request.getParameter(key));
            }

            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            String taskId = request.getParameter("taskId");
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            BaseCaseData caseData = (BaseCaseData) delegate.getCaseDataAll(taskId);
            request.setAttribute("caseData", caseData);
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);

            Set<String> keys = parameters.keySet();
            for (String key : keys) {
                request.setAttribute("history_" + key, request.getParameter(key));
            }

            return mapping.findForward("globalErrorPage");
        } finally {
            // Runs on every path, including redirects and errors, so manual handling never stays
            // on after this request.
            ManualWorkOrderThread.stopManualHandling();
        }
    }

    /**
     * Reassigns the work order case to another performer in the same performer unit, then
     * redisplays the order. The new performer must be in the group returned by
     * AcsUsersInGroupCommand for the case's unit, district and main case type.
     */
    public ActionForward saveNewPerformer(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        List<WorkOrder> workOrders = new ArrayList<WorkOrder>();
        Map<String, Collection<CaseComponent>> componentsOnWos = new HashMap<String, Collection<CaseComponent>>();
        try {
            // Both taskId and newPerformer are required; a missing one throws a
            // NullPointerException at trim and ends on the global error page.
            String caseId = request.getParameter("taskId").trim();
            String performerId = request.getParameter("newPerformer").trim();
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            BaseCaseData caseData = (BaseCaseData) delegate.getCaseDataAll(caseId);
            String performerUnit = caseData.getPerformerUnitId();
            String districtId = caseData.getDistrictId();
            String mainCaseType = caseData.getMainCaseTypeId();

            AcsUsersInGroupCommand userCommand = (AcsUsersInGroupCommand) CommandUtil.getCommand(AcsUsersInGroupCommand.class);
            // The full list is also exposed to the page so it can offer the choice again.
            Collection<CompositePerformerVO> availablePerformers = ((AcsUsersInGroupCommand) userCommand.setGroupId(performerUnit).setDistrictId(districtId).setCaseTypeId(mainCaseType).execute()).getUsersInGroup();
            request.setAttribute("availablePerformers", availablePerformers);
            for (CompositePerformerVO availablePerformer : availablePerformers) {
                // Reassignment needs all three conditions: the posted id matches a group member,
                // the case status is not "3", and the member's user name differs from the current
                // performer user. If no member matches, nothing changes and the page is simply
                // redisplayed.
                if (availablePerformer.getUserId().equals(performerId) &&
                        !caseData.getStatusId().equals("3") &&
                        !caseData.getPerformerUserId().equals(availablePerformer.getUserName())) {
                    caseData.setPerformerUserId(availablePerformer.getUserName());
                    // The latest type 303 timestamp is reused only when it exists and is not yet
                    // set. A missing or already set one is replaced by a new one, so each
                    // reassignment stamps a fresh timestamp. The case with the new performer user
                    // is handed to setTimestamp.
                    TimestampData forwardTimestamp = caseData.getTimestampList().getLatestTimestampOfType("303");
                    if (forwardTimestamp == null || CaseUtil.isTimestampSet(forwardTimestamp)) {
                        forwardTimestamp = createNewTimestamp(caseData, "303", delegate);
                    }
                    delegate.setTimestamp(caseData, forwardTimestamp);
                    break;
                }
            }

            // Throws a LogicException when the order cannot be reported manually. That happens
            // when no WorkOrder exists or the case type is 60.
            WorkOrder workOrder = getWorkorder(caseData, request, response);
            workOrders.add(workOrder);

            if (!CollectionUtil.isEmpty(workOrders)) {
                // Sets "Y" or "N" from the installation's voltage, compared with the configured
                // high-voltage limit.
                boolean isHighVoltage = isHighVoltageDelSite(caseData.getInstallationInfo());
                if (isHighVoltage) {
                    request.setAttribute("isHighVoltage", "Y");
                } else {
                    request.setAttribute("isHighVoltage", "N");
                }

                componentsOnWos = getComponentsOnWos(workOrders);
                // The case is reloaded after the timestamp was set, so the page shows the stored
                // state.
                caseData = (BaseCaseData) delegate.getCaseDataAll(String.valueOf(workOrders.get(0).getData().getTaskId()));
                if (caseData != null) {
                    request.setAttribute("caseData", caseData);
                }
            }
            request.setAttribute("workOrderSearchResluts", workOrders);
            request.setAttribute("componentsOnWos", componentsOnWos);
            return mapping.findForward("reportWorkorder");
        } catch (ConstraintException appe) {
            request.setAttribute("workOrderSearchResluts", workOrders);
            request.setAttribute("exception", appe);
            return mapping.findForward("reportWorkorder");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Loads the WorkOrder for a case. It rejects with a LogicException both a case without a
     * WorkOrder and any case of type 60, which are the same two checks searchWorkOrder makes.
     */
    private WorkOrder getWorkorder(BaseCaseData caseData, HttpServletRequest request, HttpServletResponse response) throws Exception {

        PerformerIntegrationServiceDelegate performerIntegrationServiceDelegate = (PerformerIntegrationServiceDelegate) getDelegate(
                PerformerIntegrationServiceDelegate.class, request, response);

        WorkOrder workOrder = (WorkOrder) performerIntegrationServiceDelegate.getWorkOrder(caseData.getCaseId());

        if( workOrder == null || caseData.getCaseTypeId().equals(String.valueOf(60))) {
            throw new LogicException("Denna typ av arbetsorder kan ej rapporteras manuellt.");
        }

        return workOrder;
    }

    /**
     * Builds a map from work order task id (as a string) to the components currently stored for
     * that order. It makes one findCollection call per order and reuses a single filter, changing
     * only its case id each time. An empty or null list gives an empty map.
     */
    private Map<String, Collection<CaseComponent>> getComponentsOnWos(List<WorkOrder> workOrders) {
        Map<String, Collection<CaseComponent>> componentsOnWos = new HashMap<String, Collection<CaseComponent>>();
        if (!CollectionUtil.isEmpty(workOrders)) {
            CaseComponentServiceRemote caseComponentService = ServiceLocator.getService(CaseComponentServiceRemote.class);
            CaseComponent filter = new CaseComponent();
            for (WorkOrder workOrder : workOrders) {
                String workOrderId = String.valueOf(workOrder.getData().getTaskId());
                filter.setCaseID(workOrderId);
                Collection<CaseComponent> caseComponents = caseComponentService.findCollection(filter);
                componentsOnWos.put(workOrderId, caseComponents);
            }
        }
        return componentsOnWos;
    }

    /**
     * Creates a new timestamp of the given type on the case through CreateTimestampCommand. The
     * timestamp is hidden in the GUI but enabled for business logic and clearing. The case is then
     * reloaded and its latest type 303 timestamp returned, which matches the only caller in this
     * class, since it passes "303".
     */
    private BaseTimestampData createNewTimestamp(BaseCaseData caseData, String timestampTypeId, CaseHandlingServiceDelegate delegate) throws ApplicationException {
        BaseTimestampData timestamp = TimestampDataFactory.getInstance().getTimestampData(null);
        timestamp.setTimestampId(timestampTypeId);
        timestamp.setCaseId(caseData.getCaseId());
        timestamp.setEnabledGUI(false);
        timestamp.setEnabledBusinessLogic(true);
        timestamp.setEnabledClearTimestamp(true);
        CreateTimestampCommand createTSCommand = (CreateTimestampCommand) CommandUtil.getCommand(CreateTimestampCommand.class);
        createTSCommand.setTimestampToCreate(timestamp);
        createTSCommand.setCaseData(caseData);
        createTSCommand.execute();

        // Reloading is needed because the command works on its own copy; the caller must use the
        // returned instance when setting the timestamp.
        caseData = (BaseCaseData) delegate.getCaseDataAll(caseData.getCaseId());
        return (BaseTimestampData) caseData.getLatestTimestamp("303");
    }

    /**
     * Turns the uploaded files of a multipart form into EmailDocumentData objects with name and
     * content. Files with zero bytes are skipped. The order follows Hashtable iteration and is not
     * fixed. No files give a zero-length array.
     */
    private EmailDocumentData[] getWorkOrderAttachments(ActionForm form) throws IOException {
        ArrayList attachmentList = new ArrayList();
        MultipartRequestHandler handler = form.getMultipartRequestHandler();
        Hashtable hashTable = handler.getFileElements();
        Iterator iter = hashTable.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            FormFile file = (FormFile) entry.getValue();
            byte[] content = file.getFileData();
            if (content.length > 0) {
                EmailDocumentData attachment = new EmailDocumentData();
                attachment.setName(file.getFileName());
                attachment.setContent(content);
                attachmentList.add(attachment);
            }
        }

        // toArray returns Object[], so the elements are copied into an array of the concrete type
        // that callers expect.
        Object[] source = attachmentList.toArray();
        EmailDocumentData[] destination = new EmailDocumentData[source.length];
        System.arraycopy(source, 0, destination, 0, source.length);
        return destination;
    }

    /**
     * Lists documents attached to the main case of the given case under timestamp type 108, for
     * the "showDocuments" view. caseId is required. A ConstraintException shows the same view with
     * the exception, and every other failure goes to the global error page.
     */
    public ActionForward loadDocuments(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        try {
            String caseId = request.getParameter("caseId").trim();
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            BaseCaseData caseData = (BaseCaseData) delegate.getCaseDataAll(caseId);
            BaseTimestampData timestampData = (BaseTimestampData) caseData.getLatestTimestamp("1");
            BaseCaseData mainCaseData = (BaseCaseData) delegate.getCaseDataAll(caseData.getMainCaseId());

            CaseOverviewServiceDelegate coDelegate = (CaseOverviewServiceDelegate) DelegateFactory.getInstance().getDelegate(CaseOverviewServiceDelegate.class, request);
            CaseOverviewDocQueryFilter docQueryFilter = new CaseOverviewDocQueryFilter();
            List result = new ArrayList();

            // The filter uses the main case id, not the posted case id, so every sub-case of one
            // main case shows the same documents.
            docQueryFilter.setCaseId(caseData.getMainCaseId());
            ArrayList<String> timestampIds = new ArrayList<String>();
            timestampIds.add("108");
            docQueryFilter.setTimestampIDs(timestampIds);
            result.addAll(coDelegate.showAttachedDocuments(docQueryFilter));
            request.setAttribute("documentList", result);
            request.setAttribute("caseId", caseId);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("showDocuments");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // The fallback message and the method name in the wrapper are fixed strings passed
            // along unchanged to the error page.
            ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutningen skulle uppdateras.", "Ov\u00e4ntat fel", this.getClass().getName() + "conCaseCallback()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("showDocuments");
    }

    /**
     * Raises a ParameterException with a single localized constraint message when the text exceeds
     * MAX_WORKORDER_CASE_INFO_LENGTH. The text must not be null, because its length is read
     * directly.
     */
    private void checkCaseInfoLength(String caseInfo) throws ParameterException {
        if(caseInfo.length() > MAX_WORKORDER_CASE_INFO_LENGTH) {
            Vector v = new Vector(1); //Collection of constraints.
            v.add(Lang.getText("The field for errand/work order information must not be longer than ") +
                    MAX_WORKORDER_CASE_INFO_LENGTH + Lang.getText(" characters."));
            throw new ParameterException(v);
        }
    }

    /**
     * Copies the report form onto the WorkOrder: the requesting user, task date, task info, every
     * timestamp the form edits, and the components. Problems are collected rather than thrown. The
     * returned list mixes constraint collections and exceptions, and callers wrap it in one
     * ParameterException. The components step also saves components and may stamp type 784 on the
     * order, so it has side effects even when other fields fail.
     */
    private List populateWorkOrder(WorkOrder workOrder, HttpServletRequest request, boolean displayCloseTS,
                                   Long originalPerformerUnitId, BaseCaseData mainCase) throws ApplicationException {
        List errorList = new ArrayList();
        workOrder.getHeader().setRequestingUser(request.getUserPrincipal().getName());

        String taskDate = "";
        // The task date comes from the main case when that case is a reconnection case and not an
        // active installation change case. Otherwise it comes from the form's taskDate field.
        // Passing a null main case, as forwardWorkorder does, always uses the form.
        if(mainCase != null && mainCase.isReconnectionCase() && !mainCase.isActiveInstallationChangeCase()) {
            taskDate = mainCase.getCaseDate();
        } else {
            taskDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "taskDate", request);
        }

        // A blank date clears the task date. A non-blank one is parsed and given the current time
        // of day, for example a posted date gets today's clock time added.
        if (!StringUtil.isBlank(taskDate)) {
            try {
                workOrder.getData().setTaskDate(DateUtil.addCurrentTimeToDate(XDINUtil.formatStringToDate(taskDate)));
            } catch(ParameterException e) {
                // The constraint collection is added as one element, not flattened into the list.
                errorList.add(e.getConstraints());
            }
        } else {
            workOrder.getData().setTaskDate(null);
        }

        try {
            // The length check runs on the raw parameter. Blank info is accepted but leaves the
            // existing task info untouched, so an empty form field never erases it.
            String caseInfo = request.getParameter("caseInfo");
            checkCaseInfoLength(caseInfo);
            if(!StringUtil.isBlank(caseInfo)) {
                workOrder.getData().setTaskInfo(caseInfo);
            }
        } catch(ParameterException e) {
            errorList.add(e.getConstraints());
        }

        // Each timestamp on the order gets a tag handler chosen for this WorkOrder. The handler
        // parses its own form fields, returns any errors, and then sets dependent timestamps.
        for (Enumeration en = workOrder.getData().getTimestampList().enumerateTimestampInfo(); en.hasMoreElements();) {
            TimestampInfo timestampInfo = (TimestampInfo) en.nextElement();

            // A type 2 timestamp that already has a date is left as it is; the form cannot change
            // it.
            if (Integer.toString(timestampInfo.getTimestampTypeId()).equals("2") && timestampInfo.getTimestampDate() != null) {
                log.debug("Skipping population of timestamp: " + timestampInfo.getTimestampName() + " [" + timestampInfo.getTimestampTypeId() + "]" + " - " + timestampInfo.getTimestampDate() + " " + timestampInfo.getTimestampName() + "Timestamp is already set");
                continue;
            }

            log.debug("Populating timestamp: " + timestampInfo.getTimestampName() + " [" + timestampInfo.getTimestampTypeId() + "]" + " - " + timestampInfo.getTimestampDate() + " " + timestampInfo.getTimestampName());
            TimestampTagHandler tagHandler = TimestampTagHandlerFactory.getInstance().getTimestampTagHandlerFactory(workOrder).getTimestampTagHandler(workOrder, timestampInfo, displayCloseTS);
            errorList.addAll(tagHandler.parseRequest(request));
            tagHandler.setDependentTimestamps(request);
        }

        // Any exception from the component steps, checked or runtime, becomes one entry in the
        // error list instead of aborting the save.
        try {
            Collection<CaseComponent> newCaseComponents = populateComponents(workOrder, originalPerformerUnitId, request);
            errorList.addAll(setWorkorderComponentsChangedTimestamp(workOrder, newCaseComponents, request));
        } catch (Exception ae) {
           errorList.add(ae);
        }

        return errorList;
    }

    /**
     * Turns the form's component rows into CaseComponent objects owned by this work order. Each
     * gets the task id as case id, the delivery site's district, the given performer unit id, the
     * row status, and the remote user as sign. The rows are also renumbered from 0 and exposed as
     * "currentComponents". The returned list holds the same objects that were placed in that
     * attribute.
     */
    private Collection<CaseComponent> populateComponents(WorkOrder workOrder, Long originalPerformerUnitId, HttpServletRequest request) throws Exception{
        List<WorkOrderChange> currentComponents = new ArrayList<WorkOrderChange>();
        addCurrentComponentsToList(currentComponents, request);

        //populate the comp with data
        String sign = request.getRemoteUser();
        String caseId = String.valueOf(workOrder.getData().getTaskId());
        List<CaseComponent> caseComponents = new ArrayList<CaseComponent>();
        for (WorkOrderChange component : currentComponents) {
            CaseComponent caseComponent = (CaseComponent)component.getNewValue();
            caseComponent.setCaseID(caseId);
            // The district comes from the WorkOrder's delivery site, not from a form field, so
            // rows can't carry a different district.
            caseComponent.setDistrictID(Long.valueOf(workOrder.getData().getDeliverySite().getDistrict().getDistrictId()));
            caseComponent.setPerformerID(originalPerformerUnitId);
            caseComponent.setStatus(component.getStatus());
            caseComponent.setSign(sign);
            caseComponents.add(caseComponent);
        }

        // The second pass renumbers the rows 0, 1, 2… in list order and rebuilds the change
        // objects from the components, so the page sees the ids it will post back next time.
        Collection<CaseComponent> newCaseComponents = caseComponents;
        currentComponents = new ArrayList<WorkOrderChange>();
        long id = 0;
        for (CaseComponent cc : newCaseComponents) {
            cc.setId(id++);
            currentComponents.add(cc.createWorkOrderChangeObject());
        }

        request.setAttribute("currentComponents", currentComponents);

        return newCaseComponents;
    }

    /**
     * Saves the posted components for the order. When they differ from what was stored before, it
     * stamps type 784 on the in-memory WorkOrder. It then copies the saved components into the
     * WorkOrder through WorkorderConverter. ApplicationExceptions are returned as list entries;
     * any other exception propagates to the caller.
     */
    private List setWorkorderComponentsChangedTimestamp(WorkOrder workOrder, Collection<CaseComponent> newCaseComponents, HttpServletRequest request) {
        List errorList = new ArrayList();
        try {
            //get current components and save new components
            String caseId = String.valueOf(workOrder.getData().getTaskId());
            CaseComponentServiceRemote caseComponentService = ServiceLocator.getService(CaseComponentServiceRemote.class);
            CaseComponent filter = new CaseComponent();
            filter.setCaseID(caseId);
            // The stored components must be read before saving, because getComponentsChanged
            // compares the old set with the saved one; reading afterwards would always compare a
            // set with itself.
            Collection<CaseComponent> currentCaseComponents = caseComponentService.findCollection(filter);
            
            // The save is dated with the order's task date, or now when the task date was cleared.
            // The third argument is false on this path, as in the report branch of
            // saveComponentsOnWO when type 910 is not set.
            Date componentsDate = workOrder.getData().getTaskDate() == null ? new Date() : workOrder.getData().getTaskDate();
            newCaseComponents = caseComponentService.saveComponentsOnWO((List) newCaseComponents, componentsDate, false);

            //set the timestamp for components if changed
            WorkOrderChange.Status componentStatus = caseComponentService.getComponentsChanged((List) currentCaseComponents, (List) newCaseComponents);
            if (!WorkOrderChange.Status.UNCHANGED.equals(componentStatus)) {
                // Only the WorkOrder in memory is stamped here. The timestamp reaches the backend
                // only when the caller later sends the order with receiveWorkorderReport.
                setTimestampOnWO(workOrder, "784", request);
            }

            WorkorderConverter converter = new WorkorderConverter();
            // The converter works from the list returned by the save, not the posted one, so
            // values assigned by the service reach the WorkOrder.
            converter.populateWorkorder(newCaseComponents, workOrder);

            return errorList;
        } catch (ApplicationException ae) {
            errorList.add(ae);
            return errorList;
        }
    }

    /**
     * Stamps type 807 on the in-memory WorkOrder when the case's latest type 910 timestamp is set
     * and a type 807 timestamp exists on the case. Any exception is returned as a single list
     * entry.
     */
    private List setFinalReportTimestamp(BaseCaseData caseData, WorkOrder workOrder, Collection<CaseComponent> newCaseComponents, HttpServletRequest request, HttpServletResponse response) {
        List errorList = new ArrayList();
        try {
            TimestampData workEndedTimestamp = caseData.getTimestampList().getLatestTimestampOfType("910");
            if (CaseUtil.isTimestampSet(workEndedTimestamp)) {
                TimestampData finalReportTimestamp = caseData.getTimestampList().getLatestTimestampOfType("807");
                if (finalReportTimestamp != null) {
                    setTimestampOnWO(workOrder, "807", request);
                }
            }
            return errorList;
        } catch (Exception ae) {
            errorList.add(ae);
            return errorList;
        }
    }

    /**
     * Marks a timestamp type on the in-memory WorkOrder as done by the remote user now. The first
     * entry of that type with a blank user is reused; otherwise a new entry is appended. For
     * example, with one type 784 entry signed by someone and another unsigned, the unsigned one is
     * stamped. The type string must parse as an int.
     */
    private void setTimestampOnWO(WorkOrder workOrder, String timestamp, HttpServletRequest request) {
        //set the timestamp on the workorder
        String sign = request.getRemoteUser();
        TimestampList tsList = workOrder.getData().getTimestampList();
        TimestampInfo timestampToSet = null;
        for (int i = 0; i < tsList.getTimestampInfoCount(); i++) {
            TimestampInfo ts = tsList.getTimestampInfo(i);
            if (Integer.parseInt(timestamp) == ts.getTimestampTypeId() && StringUtil.isBlank(ts.getTimestampUser())) {
                timestampToSet = ts;
                break;
            }
        }
        if (timestampToSet == null) {
            timestampToSet = new TimestampInfo();
            workOrder.getData().getTimestampList().addTimestampInfo(timestampToSet);
        }
        timestampToSet.setTimestampTypeId(Integer.parseInt(timestamp));
        timestampToSet.setTimestampUser(sign);
        timestampToSet.setTimestampDate(DateUtil.getNow());
    }

    /**
     * Returns the first timestamp of the given type, signed or not, or null when there is none or
     * any argument is null.
     */
    private TimestampInfo getTimestampById(WorkOrder workOrder, String timestampId) {
        if(workOrder != null && workOrder.getData() != null && timestampId != null) {
            TimestampList tsList = workOrder.getData().getTimestampList();
            for(int i = 0; i < tsList.getTimestampInfoCount(); i++) {
                TimestampInfo ts = tsList.getTimestampInfo(i);
                if(Integer.parseInt(timestampId) == ts.getTimestampTypeId()) {
                    return ts;
                }
            }
        }
        return null;
    }

    /**
     * Chooses where the case is shown instead of on the report page. Nothing is redirected unless
     * the case has an installation id. Types 60 and 153, or main case type 200, go to the main
     * case view. Type 36 goes to the case's own view, and type 233 goes to meter reading for the
     * installation. All other cases return null. The path has no context prefix; callers add it.
     */
    private String getRedirectPath(BaseCaseData caseData) {
        String path = null;
        String caseTypeId = caseData.getCaseTypeId();
        if(!StringUtil.isBlank(caseData.getInstallationId())) {
            if(Integer.toString(60).equals(caseTypeId)) {
                path = "/KSS/focuscase?method=routeToCase&caseId=" + caseData.getMainCaseId();
            } else if(Integer.toString(36).equals(caseTypeId)) {
                path = "/KSS/focuscase?method=routeToCase&caseId=" + caseData.getCaseId();
            } else if(Integer.toString(153).equals(caseTypeId) || Integer.toString(200).equals(caseData.getMainCaseTypeId())) {
                path = "/KSS/focuscase?method=routeToCase&caseId=" + caseData.getMainCaseId();
            } else if(Integer.toString(233).equals(caseTypeId)) {
                path = "/KSS/meterreading?method=displayMeterReadingByInstallationId&IInstallationId=" + caseData.getInstallationId();
            }
        }
        return path;
    }

    /**
     * Finds work orders for the report page by one of four targets: a single task id, a parent
     * case, an installation, or a customer. It can redirect elsewhere instead. On success it
     * exposes the orders, their components, the close-timestamp visibility map, the available
     * performers, and the first order's case with its high-voltage flag.
     */
    public ActionForward searchWorkOrder(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        try {
            ArrayList<WorkOrder> workOrders = new ArrayList<WorkOrder>();
            Map<String, Boolean> closingTSVisibleOnWOs = new HashMap<String, Boolean>(); //used to save visibility value for each workorder in view
            PerformerIntegrationServiceDelegate performerIntegrationServiceDelegate = (PerformerIntegrationServiceDelegate) getDelegate(PerformerIntegrationServiceDelegate.class, request, response);
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);

            // Attributes win over parameters because saveWorkOrder calls this method directly
            // after setting them.
            String searchTarget = request.getAttribute("searchTarget") != null ? (String)request.getAttribute("searchTarget") : request.getParameter("searchTarget");
            String caseId = request.getAttribute("taskId") != null ? (String)request.getAttribute("taskId") : StringUtil.trim(request.getParameter("taskId"));
            String parentCaseId = StringUtil.trim(request.getParameter("parentTaskId"));
            String installationId = StringUtil.trim(request.getParameter("installationId"));
            String customerId = StringUtil.trim(request.getParameter("customerId"));
            
            // Without a task id, the id falls back to a caseData attribute, or to
            // casesToPrinterCollection, which is read as a single case id string.
            if(caseId == null && request.getAttribute("caseData") != null) {
                BaseCaseData caseData = (BaseCaseData)request.getAttribute("caseData");
                caseId = caseData.getCaseId();
            } else if(caseId == null && request.getAttribute("casesToPrinterCollection") != null) {
            	caseId = (String) request.getAttribute("casesToPrinterCollection");
            }
                    
            if ("Y".equalsIgnoreCase(request.getParameter("manualHandling"))) {
                ManualWorkOrderThread.startManualHandling();
            }
            
            // Task id search. It redirects when asked to and the order is either not in status "2"
            // or is of type 60. Orders in case type group 6 go to the main case and others to the
            // case itself. Otherwise it only accepts a type group 6 case that has a WorkOrder and
            // is not type 60.
            if ("taskId".equalsIgnoreCase(searchTarget)) {
                BaseCaseData caseData = (BaseCaseData) delegate.getCaseData(caseId.trim(), FocusGetCaseFilter.getInstanceNone());
                //Redirect in case the search deals with workorder already reported.
                if (!StringUtil.isBlank(request.getParameter("redirect")) &&
                    (!"2".equals(caseData.getStatusId()) || caseData.getCaseTypeId().equals(String.valueOf(60)))) {
                    // Type group 6 is the one this method treats as a work order.
                    if(caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {
                        response.sendRedirect(request.getContextPath() + "/KSS/focuscase?method=routeToCase&caseId=" + caseData.getMainCaseId());
                    } else {
                        response.sendRedirect(request.getContextPath() + "/KSS/focuscase?method=routeToCase&caseId=" + caseData.getCaseId());
                    }
                    return null;
                }
                // Even without the redirect flag, cases that getRedirectPath maps to a page are
                // sent there and never listed.
                String path = getRedirectPath(caseData);
                if(path != null) {
                    response.sendRedirect(request.getContextPath() + path);
                    return null;
                }

                if (!caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {
                    // The LogicException is not a ConstraintException handler case, so it reaches
                    // the global error page via the generic handler unless its type says
                    // otherwise.
                    throw new LogicException("Endast \u00e4renden av typen arbetsorder kan rapporteras manuellt.");
                }

                WorkOrder wo = (WorkOrder) performerIntegrationServiceDelegate.getWorkOrder(caseId.trim());
                if (wo == null || caseData.getCaseTypeId().equals(String.valueOf(60))) {
                    throw new LogicException("Denna typ av arbetsorder kan ej rapporteras manuellt.");
                }

                // The map key is the case id as searched; saveWorkOrder and the handlers key it
                // the same way so the page can look each order up.
                closingTSVisibleOnWOs.put(caseId, !performerIntegrationServiceDelegate.getCloseWorkorderWhenManuallyReported(caseId));
                workOrders.add(wo);
            } else if ("parentTaskId".equalsIgnoreCase(searchTarget)) {
                request.setAttribute("searchParentCaseId", parentCaseId);
                FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
                caseFilter.setGetRelations(true);
                caseFilter.setGetWorkorders(true);
                BaseCaseData caseData = (BaseCaseData) delegate.getCaseData(parentCaseId.trim(), caseFilter);
                if(caseData.getCaseTypeId().equals(String.valueOf(60)) ||
                        caseData.getCaseTypeId().equals(String.valueOf(36))) {
                    String path = getRedirectPath(caseData);
                    response.sendRedirect(request.getContextPath() + path);
                    return null;
                } else {
                    // A null status means every non-performer-excluded work order is taken,
                    // whatever its status.
                    List<BaseCaseData> wos = getWorkOrders(caseData, null, 5, delegate);
                    String redirectPath = checkIfRedirectIsNeeded2(wos);
                    if(redirectPath != null) {
                        response.sendRedirect(request.getContextPath() + redirectPath);
                        return null;
                    }
                    // The list arrives with the first showable order moved to the front by
                    // checkIfRedirectIsNeeded2 and is then reordered by swapWOs.
                    workOrders = getWorkOrderList(wos, performerIntegrationServiceDelegate, closingTSVisibleOnWOs);
                }
            } else if ("deliverySite".equalsIgnoreCase(searchTarget) || "customerId".equalsIgnoreCase(searchTarget)) {
                BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
                if ("deliverySite".equalsIgnoreCase(searchTarget)) {
                    if (StringUtil.isBlank(installationId.trim())) {
                        throw new ParameterException("F\u00e4ltet f\u00f6r anl\u00e4ggningsid f\u00e5r inte vara tomt!");
                    }
                    caseFilter.setInstallationId(installationId.trim());
                } else if ("customerId".equalsIgnoreCase(searchTarget)) {
                    if (StringUtil.isBlank(customerId.trim())) {
                        throw new ParameterException("F\u00e4ltet f\u00f6r kundnummer f\u00e5r inte vara tomt!");
                    }
                    caseFilter.setCustomerId(customerId.trim());
                }
                caseFilter.setCaseStatusNotIn("3" + "," +
                                              "4" + "," +
                                              "8");
                caseFilter.setMaxResultCount(50);
                for (BaseSearchCaseData searchCaseData : (Collection<BaseSearchCaseData>)delegate.searchCase(caseFilter)) {
                    BaseCaseData mainCaseData = (BaseCaseData) delegate.getCaseDataAll(searchCaseData.getCaseId());
                    for(BaseCaseData workorder : (Collection<BaseCaseData>)mainCaseData.getWorkorderList()) {
                        WorkOrder wo = (WorkOrder) performerIntegrationServiceDelegate.getWorkOrder(workorder.getCaseId());
                        if(wo != null) {
                            closingTSVisibleOnWOs.put(workorder.getCaseId(), !performerIntegrationServiceDelegate.getCloseWorkorderWhenManuallyReported(workorder.getCaseId()));
                            workOrders.add(wo);
                        }
                    }
                }
            }

            // The extra details are taken only from the first order in the list, so it decides the
            // performer choices, case data and voltage flag for the whole page.
            Map<String, Collection<CaseComponent>> componentsOnWos = new HashMap<String, Collection<CaseComponent>>();
            if (!CollectionUtil.isEmpty(workOrders)) {
                componentsOnWos = getComponentsOnWos(workOrders);
                WorkOrder workOrder = workOrders.get(0);
                // The group is looked up by the first order's performer unit, district and parent
                // task type, the same inputs saveNewPerformer uses from case data.
                String performerUnit = String.valueOf(workOrder.getData().getPerformerUnit().getPerformerUnitId());
                String districtId = String.valueOf(workOrder.getData().getDeliverySite().getDistrict().getDistrictId());
                String mainCaseType = String.valueOf(workOrder.getData().getParentTaskTypeId());

                if (!StringUtil.isBlank(performerUnit) && !StringUtil.isBlank(districtId)) {
                    AcsUsersInGroupCommand myCommand = (AcsUsersInGroupCommand) CommandUtil.getCommand(AcsUsersInGroupCommand.class);
                    Collection<CompositePerformerVO> availablePerformers = ((AcsUsersInGroupCommand) myCommand.setGroupId(performerUnit).setDistrictId(districtId).setCaseTypeId(mainCaseType).execute()).getUsersInGroup();
                    request.setAttribute("availablePerformers", availablePerformers);
                }

                BaseCaseData workOrderCase = (BaseCaseData) delegate.getCaseDataAll(String.valueOf(workOrder.getData().getTaskId()));
                if (workOrderCase != null) {
                    request.setAttribute("caseData", workOrderCase);
                }

                // workOrderCase is read here even when the null check above skipped the attribute.
                if(isHighVoltageDelSite(workOrderCase.getInstallationInfo())) {
                    request.setAttribute("isHighVoltage", "Y");
                } else {
                    request.setAttribute("isHighVoltage", "N");
                }
            }

            request.setAttribute("workOrderSearchResluts", workOrders);
            request.setAttribute("componentsOnWos", componentsOnWos);
            request.setAttribute("closingTSVisibleOnWOs", closingTSVisibleOnWOs);
            return mapping.findForward("reportWorkorder");
        } catch (ConstraintException appe) {
            request.setAttribute("workOrderSearchResluts", new ArrayList<WorkOrder>());
            request.setAttribute("exception", appe);
            return mapping.findForward("reportWorkorder");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } finally {
            ManualWorkOrderThread.stopManualHandling();
        }
    }

    /**
     * Loads the integration WorkOrder for each case. Cases without one are skipped; the others are
     * recorded in the visibility map and then reordered by swapWOs. The map is filled in place, so
     * callers must pass the map they later expose.
     */
    private ArrayList<WorkOrder> getWorkOrderList(List<BaseCaseData> wos, PerformerIntegrationServiceDelegate serviceDelegate, Map<String, Boolean> closingTSVisibleOnWOs) throws ApplicationException {
        ArrayList<WorkOrder> workOrders = new ArrayList<WorkOrder>();
        for(BaseCaseData workOrderCase : wos) {
            WorkOrder wo = (WorkOrder) serviceDelegate.getWorkOrder(workOrderCase.getCaseId());
            if(wo != null) {
                closingTSVisibleOnWOs.put(workOrderCase.getCaseId(), !serviceDelegate.getCloseWorkorderWhenManuallyReported(workOrderCase.getCaseId()));
                workOrders.add(wo);
            }
        }

        workOrders = swapWOs(workOrders);
        return workOrders;
    }

    /**
     * Reorders orders so that, among orders with the same task type and parent task, the one with
     * the higher task id comes first. Trace: for [A(id 1), B(id 2)] with equal type and parent, A
     * finds candidate B, and B is added. Because candidate is non-null, the outer iterator does
     * not advance, so A is re-examined. B is already listed, so A is added. Processing B adds
     * nothing, giving [B, A]. Orders with no sibling keep their position.
     */
    private ArrayList<WorkOrder> swapWOs(List<WorkOrder> workOrders) {
        Iterator i = workOrders.iterator();
        ArrayList<WorkOrder> returnList = new ArrayList<WorkOrder>();
        WorkOrder wo = null;
        WorkOrder candidate = null;
        //compare current WO with all other in list,
        // if currentWO has no match, add to list
        // if currentWO have match but have lower Id than match, add the match to list
        // if currentWO has one match but it is added to list later, ignore it.
        while(i.hasNext()) {
            // The next element is taken only after a pass that found no candidate, which is how
            // the current order is checked again after its higher sibling has been placed.
            if(candidate == null) {
                wo = (WorkOrder)i.next();
            }
            Iterator j = workOrders.iterator();
            candidate = null;
            while(j.hasNext()) {
                WorkOrder toCompare = (WorkOrder)j.next();
                if(toCompare != wo && toCompare.getData().getTaskTypeId() == wo.getData().getTaskTypeId()
                        && toCompare.getData().getParentTaskId() == wo.getData().getParentTaskId()) {
                    if(toCompare.getData().getTaskId() > wo.getData().getTaskId() && !returnList.contains(toCompare)) {
                        candidate = toCompare;
                    }
                }
            }
            // Reference equality is used in the inner loop and contains() in the list, so each
            // order object appears at most once.
            if(candidate != null && !returnList.contains(candidate)) {
                returnList.add(candidate);
            } else if(!returnList.contains(wo)) {
                returnList.add(wo);
            }
        }
        return returnList;
    }

    /**
     * Collects the work orders of a case and, recursively, of its sub-cases. Only orders matching
     * the status (or any status when null) and not classed as non-performer orders by
     * WorkOrderUtils are kept. Each sub-case is loaded with relations and work orders. The level
     * counter is decremented before the check, so starting at 5 scans the case plus three nested
     * levels; the fifth call returns empty.
     */
    private List<BaseCaseData> getWorkOrders(BaseCaseData caseData, String status, int maxLevel, CaseHandlingServiceDelegate delegate) throws ApplicationException {
        List<BaseCaseData> workOrders = new ArrayList<BaseCaseData>();
        if(--maxLevel <= 0) {
            return workOrders;
        }
        for (BaseCaseData woCaseData : (Collection<BaseCaseData>) caseData.getWorkorderList()) {
            // if status is null get all workorders
            if ( (woCaseData.getStatusId().equalsIgnoreCase(status) ||
                    status == null) &&
                    !WorkOrderUtils.isWorkorderNonPerformer(Integer.parseInt(woCaseData.getCaseTypeId()))) {
                workOrders.add(woCaseData);
            }
        }

        // Sub-case orders are appended after the case's own orders, so the list runs from parent
        // down.
        for(CaseTimestampRelationData caseTimestampRelationData : caseData.getSubcaseRelations()) {
            FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
            caseFilter.setGetRelations(true);
            caseFilter.setGetWorkorders(true);
            BaseCaseData subCaseData = (BaseCaseData) delegate.getCaseData(caseTimestampRelationData.getCaseId2(), caseFilter);
            List<BaseCaseData> subCaseWOs = getWorkOrders(subCaseData, status, maxLevel, delegate);
            workOrders.addAll(subCaseWOs);
        }

        return workOrders;
    }

    /**
     * Decides whether a parent search should redirect instead of listing. The first case without a
     * redirect path is moved to index 0 and null is returned, so the page lists the orders with
     * that one first. Only when every case has a path is the first of those paths returned. An
     * empty list also gives null.
     */
    private String checkIfRedirectIsNeeded2(List woCaseList) {
        String redirectPath = null;
        Iterator woIterator = woCaseList.iterator();
        while(woIterator.hasNext()) {
            BaseCaseData caseData = (BaseCaseData)woIterator.next();
            String path = getRedirectPath(caseData);
            if(path == null) { // cant redirect here, bring sorted list.
                // The list is modified during iteration, but the method returns immediately
                // afterwards, so the iterator is never used again.
                woCaseList.remove(caseData);
                woCaseList.add(0, caseData);
                return null;
            }
            if(redirectPath == null) {
                redirectPath = path;
            }
        }
        return redirectPath;
    }
    
    /**
     * Forwards a work order to a performer unit. The form is validated through populateWorkOrder.
     * Then the case date is set from the form plus the current time, the unit is set, the case is
     * saved, and the case type's create timestamp is stamped through SetTimestampOnCasesCommand.
     * For type 154 the submitted info is also appended to a matching work order. The WorkOrder
     * filled by populateWorkOrder is only displayed afterwards.
     */
    public ActionForward forwardWorkorder(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ArrayList workOrders = new ArrayList();
        try {
            String caseId = request.getParameter("taskId");
            String performerUnitId = request.getParameter("performerUnitId");
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            PerformerIntegrationServiceDelegate performerIntegrationServiceDelegate = (PerformerIntegrationServiceDelegate) getDelegate(PerformerIntegrationServiceDelegate.class, request, response);

            if(caseId != null && !caseId.equalsIgnoreCase("")) {
                WorkOrder workOrder = (WorkOrder) performerIntegrationServiceDelegate.getWorkOrder(caseId);

                boolean displayCloseTS = !performerIntegrationServiceDelegate.getCloseWorkorderWhenManuallyReported(caseId);
                BaseCaseData caseData = (BaseCaseData) delegate.getCaseDataAll(caseId.trim());

                // performerUnitId must parse as a long here, before the misc info "53" override,
                // so a missing unit fails with a NumberFormatException and reaches the global
                // error page.
                Long originalPerformerUnitId = Long.parseLong(performerUnitId);
                if(caseData.getCaseMiscInfoMap() != null &&  !caseData.getCaseMiscInfoMap().isEmpty() 
                        && caseData.getCaseMiscInfoMap().get("53") != null) {
                    CaseMiscInfoData origPerfUnit = caseData.getCaseMiscInfoMap().get("53");
                    if(origPerfUnit != null && !com.norlelor.wms.core.util.StringUtil.isBlank(origPerfUnit.getValue())) {
                        originalPerformerUnitId = Long.parseLong(origPerfUnit.getValue());
                    }
                }

                // A null main case makes populateWorkOrder take the task date from the form.
                List errorList = populateWorkOrder(workOrder, request, displayCloseTS, originalPerformerUnitId, null);
                workOrders.add(workOrder);

                if (!errorList.isEmpty()) {
                    throw new ParameterException(new Vector(errorList));
                }
                // The date is parsed once and then given the current time of day, the same way
                // populateWorkOrder treats the task date.
                caseData.setCaseDateTime(DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "taskDate", request)));
                caseData.setCaseDateTime(DateUtil.addCurrentTimeToDate(caseData.getCaseDateTime()));
                if (!StringUtil.isBlank(performerUnitId)) {
                    caseData.setPerformerUnitId(performerUnitId);
                }
                delegate.updateOrCreateCase(caseData);

                SetTimestampOnCasesCommand myCommand = (SetTimestampOnCasesCommand)CommandUtil.getCommand(SetTimestampOnCasesCommand.class);
                List list = new ArrayList();
                list.add(caseData);
                myCommand.setPerformerUnitId(performerUnitId);
                myCommand.setCases(list);
                // The timestamp to stamp depends only on the case type, as mapped by
                // CaseUtil.getCreateTimestampId.
                String tsToSet = CaseUtil.getCreateTimestampId(caseData.getCaseTypeId());
                myCommand.setTimestampId(tsToSet);
                myCommand = (SetTimestampOnCasesCommand)WMSCommandManager.getInstance().executeCommand(myCommand);

                // For type 154, the case is reloaded and the first of its work orders with the
                // same case type gets the case's own info, a newline and the submitted info. The
                // 2000-character limit applies, and if it is exceeded, the case changes above have
                // already been saved.
                if(String.valueOf(154).equals(caseData.getCaseTypeId())) {
                    caseData = (BaseCaseData) delegate.getCaseDataAll(caseData.getCaseId());
                    Collection workorders = caseData.getWorkorderList();
                    for(Iterator i = workorders.iterator(); i.hasNext();) {
                        BaseCaseData workorder = (BaseCaseData)i.next();

                        if(caseData.getCaseTypeId().equals(workorder.getCaseTypeId())) {
                            String newCaseInfo = caseData.getCaseInfo() + "\n" + request.getParameter("caseInfo");
                            checkCaseInfoLength(newCaseInfo);
                            workorder.setCaseInfo(newCaseInfo);

                            delegate.updateOrCreateCase(workorder);
                            break;
                        }
                    }
                }
            }

            request.setAttribute("workOrderSearchResluts", workOrders);
            return mapping.findForward("reportWorkorder");
        } catch (ConstraintException appe) {
            request.setAttribute("workOrderSearchResluts", workOrders);
            request.setAttribute("exception", appe);
            return mapping.findForward("reportWorkorder");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Stamps a chosen timestamp type on the case through SetTimestampOnCasesCommand. It then shows
     * the report page with an empty list.
     */
    public ActionForward createWorkOrder(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        try {
            String caseId = request.getParameter("taskId");
            String timestampTypeId = request.getParameter("timestamptypeId");
            // The unit field is named after the timestamp type; for type 42 the form must post
            // timestampPerformerUnit42. A null type looks up a field named with a "null" suffix.
            String performerUnitId = request.getParameter("timestampPerformerUnitId" + timestampTypeId);
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);

            if(caseId != null && !caseId.equalsIgnoreCase("")) {
                BaseCaseData caseData = (BaseCaseData) delegate.getCaseDataAll(caseId.trim());

                SetTimestampOnCasesCommand myCommannd = (SetTimestampOnCasesCommand)CommandUtil.getCommand(SetTimestampOnCasesCommand.class);
                List list = new ArrayList();
                list.add(caseData);
                myCommannd.setPerformerUnitId(performerUnitId);
                myCommannd.setCases(list);
                myCommannd.setTimestampId(timestampTypeId);
                myCommannd = (SetTimestampOnCasesCommand)WMSCommandManager.getInstance().executeCommand(myCommannd);

            }
            ArrayList workOrders = new ArrayList();
            request.setAttribute("workOrderSearchResluts", workOrders);
            return mapping.findForward("reportWorkorder");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Adds one component to the page's list without saving it. The new row is validated, filled
     * from the component catalogue and priced. It is rejected if the same component is already
     * listed and not removed. The list, valid components, timestamp flags and communication
     * history are all rebuilt from the form and exposed again.
     */
    public ActionForward addComponentToWO(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        try {
            // Echoes the page's hidden context fields as typed attributes so the page renders the
            // same even when this method fails later.
            preserveRequestParameters(request);

            //Load the parameters
            Map paramMap = loadComponentParametersFromRequest(request);

            //expose the state of the work order timestamps to the view
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            FocusGetCaseFilter caseFilter = new FocusGetCaseFilter();
            caseFilter.setGetTimestampList(true);
            // caseID from the parameter map is a raw string and is trimmed before the lookup.
            BaseCaseData timestampCaseData = (BaseCaseData) delegate.getCaseData(paramMap.get("caseID").toString().trim(), caseFilter);
            TimestampData finalReportTimestamp = timestampCaseData.getTimestampList().getLatestTimestampOfType("807");
            TimestampData workEndedTimestamp = timestampCaseData.getTimestampList().getLatestTimestampOfType("910");
            // Types 807 and 910 use the latest timestamp, set or not, while 912 uses the latest
            // one that is set, so a rejection that was cleared earlier still counts.
            TimestampData woReportRejected = timestampCaseData.getTimestampList().getLatestSetTimestampOfType("912");
            request.setAttribute("WO_FINAL_REPORT_SET", CaseUtil.isTimestampSet(finalReportTimestamp));
            request.setAttribute("WORK_ENDED_SET", CaseUtil.isTimestampSet(workEndedTimestamp));
            request.setAttribute("WO_REPORT_REJECTED_SET", CaseUtil.isTimestampSet(woReportRejected));

            //Load the available components based on the current filter
            ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
            Collection<Component> validComponents = componentService.findAllValid((Long) paramMap.get("caseTypeID"),
                    (Long) paramMap.get("performerID"),
                (Long) paramMap.get("districtID"),
                (Date) paramMap.get("caseDate"));
            request.setAttribute("validComponents", validComponents);

            //validating input
            Collection errors = ValidationUtils.validateSimple(new CaseComponent(), request, "quantity", "componentID");
            if (!errors.isEmpty()) {
                throw new ValidationException(errors);
            }

            //populate the comp with data
            String sign = request.getRemoteUser();
            CaseComponent caseComponent = new CaseComponent();
            // The form's top-level fields (not the numbered rows) fill the new component.
            WMSRequestUtil.populate(caseComponent, request);

            Component comp = componentService.find(caseComponent.getComponentID());
            List<WorkOrderChange> currentComponents = new ArrayList<WorkOrderChange>();
            WorkOrderChange addedComponent = new WorkOrderChange();
            caseComponent.loadDataFromComponent(comp);
            caseComponent.setSign(sign);
            caseComponent.setChangeDate(new Date());
            // The price is the one valid for the component, the performer, the district and the
            // case date. It does not come from the form.
            caseComponent.setPrice(componentService.getValidPriceForComponent(comp, (Long) paramMap.get("performerID"), (Long) paramMap.get("districtID"), (Date) paramMap.get("caseDate")).getPrice());
            addedComponent.setNewValue(caseComponent);
            addedComponent.setStatus(WorkOrderChange.Status.ADDED);

            // Existing rows are rebuilt only after the new one is prepared, so a failure in the
            // rebuild is reported before the duplicate check.
            addCurrentComponentsToList(currentComponents, request);
            for (WorkOrderChange currComp : currentComponents) {
                Long currCompID = ((CaseComponent)currComp.getNewValue()).getComponentID();
                // A row with the same component id blocks the add unless its status is REMOVED, so
                // a removed component can be added back as a new row.
                if (currCompID.equals(caseComponent.getComponentID()) && !currComp.getStatus().equals(WorkOrderChange.Status.REMOVED)) {
                    ValidationData error = new ValidationData("componentID", String.class, "Component " + caseComponent.getComponentCode() + " is already present in the list.");
                    errors = new ArrayList();
                    errors.add(error);
                    throw new ValidationException(errors);
                }
            }
            // The new row's id equals the number of rows before it, following the 0-based
            // numbering of addCurrentComponentsToList.
            caseComponent.setId((long) currentComponents.size());
            currentComponents.add(addedComponent);
            request.setAttribute("currentComponents", currentComponents);

            //fill the comm history
            List<CaseComponentHistoryObject> communicationHistory = new ArrayList<CaseComponentHistoryObject>();
            loadCommunicationHistoryFromRequest(communicationHistory, request);
            request.setAttribute("communicationHistory", communicationHistory);
            return mapping.findForward("reportWorkorder");
        } catch (ValidationException e) {
            List<WorkOrderChange> currentComponents = new ArrayList<WorkOrderChange>();
            try {
                addCurrentComponentsToList(currentComponents, request);
            } catch (Exception ex) {
                ApplicationException exWrap = new ClientException(ex);
                request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            }
            request.setAttribute("currentComponents", currentComponents);
            request.setAttribute("validationErrors", e);
            return mapping.findForward("reportWorkorder");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Drops a component from the page's list without saving. The first row whose component id
     * equals the componentID parameter is removed. Without that parameter, only the context, flags
     * and valid components are refreshed; the rows and history are not rebuilt.
     */
    public ActionForward removeComponentFromWO(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        try {
            preserveRequestParameters(request);

            //Load the parameters
            Map paramMap = loadComponentParametersFromRequest(request);

            //expose the state of the work order timestamps to the view
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
            FocusGetCaseFilter caseFilter = new FocusGetCaseFilter();
            caseFilter.setGetTimestampList(true);
            BaseCaseData timestampCaseData = (BaseCaseData) delegate.getCaseData(paramMap.get("caseID").toString().trim(), caseFilter);
            TimestampData finalReportTimestamp = timestampCaseData.getTimestampList().getLatestTimestampOfType("807");
            TimestampData workEndedTimestamp = timestampCaseData.getTimestampList().getLatestTimestampOfType("910");
            TimestampData woReportRejected = timestampCaseData.getTimestampList().getLatestSetTimestampOfType("912");
            request.setAttribute("WO_FINAL_REPORT_SET", CaseUtil.isTimestampSet(finalReportTimestamp));
            request.setAttribute("WORK_ENDED_SET", CaseUtil.isTimestampSet(workEndedTimestamp));
            request.setAttribute("WO_REPORT_REJECTED_SET", CaseUtil.isTimestampSet(woReportRejected));

            //Load the available components based on the current filter
            ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
            Collection<Component> validComponents = componentService.findAllValid((Long) paramMap.get("caseTypeID"),
                    (Long) paramMap.get("performerID"),
                (Long) paramMap.get("districtID"),
                (Date) paramMap.get("caseDate"));
            request.setAttribute("validComponents", validComponents);

            if (request.getParameter("componentID") != null) {
                long componentID = Long.parseLong(request.getParameter("componentID"));
                List<WorkOrderChange> currentComponents = new ArrayList<WorkOrderChange>();
                addCurrentComponentsToList(currentComponents, request);

                for (int i = 0; i < currentComponents.size(); i++) {
                    WorkOrderChange component = currentComponents.get(i);
                    // Rows are matched by the stored component id, not by the row number, and the
                    // loop stops after the first match.
                    if (((CaseComponent)component.getNewValue()).getComponentID().longValue() == componentID) {
                        currentComponents.remove(component);
                        break;
                    }
                }

                request.setAttribute("currentComponents", currentComponents);

                //fill the comm history
                List<CaseComponentHistoryObject> communicationHistory = new ArrayList<CaseComponentHistoryObject>();
                loadCommunicationHistoryFromRequest(communicationHistory, request);
                request.setAttribute("communicationHistory", communicationHistory);
            }

            return mapping.findForward("reportWorkorder");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");

        }
    }

    /**
     * Saves the page's component rows for the work order case and updates the case info with the
     * comment, stamping timestamps as the case state requires. Report mode (report=true) stamps
     * 911 when 910 is set. Otherwise the handler's update timestamp is stamped through
     * setTsComponentsUpdatedByHandler and 913 when 807 is already set. Afterwards 797 is stamped
     * when 790 is set and 797 is not.
     */
    public ActionForward saveComponentsOnWO(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        try {
            preserveRequestParameters(request);

            Map paramMap = loadComponentParametersFromRequest(request);

            //Load the available components based on the current filter
            ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
            Collection<Component> validComponents = componentService.findAllValid(
                    (Long) paramMap.get("caseTypeID"),
                    (Long) paramMap.get("performerID"),
                    (Long) paramMap.get("districtID"),
                    (Date) paramMap.get("caseDate"));
            request.setAttribute("validComponents", validComponents);

            //set componentst objects
            List<WorkOrderChange> currentComponents = new ArrayList<WorkOrderChange>();
            addCurrentComponentsToList(currentComponents, request);

            //populate the comp with data
            List<CaseComponent> caseComponents = new ArrayList<CaseComponent>();
            for (WorkOrderChange component : currentComponents) {
                CaseComponent caseComponent = (CaseComponent)component.getNewValue();
                // The case id is stored as the raw parameter, while the case lookup below trims
                // it.
                caseComponent.setCaseID(request.getParameter("caseID"));
                caseComponent.setDistrictID((Long) paramMap.get("districtID"));
                caseComponent.setPerformerID((Long) paramMap.get("performerID"));
                caseComponent.setStatus(component.getStatus());
                caseComponent.setSign(request.getRemoteUser());
                caseComponents.add(caseComponent);
            }

            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class,request, response);
            BaseCaseData workOrderCase = (BaseCaseData) delegate.getCaseDataAll(paramMap.get("caseID").toString().trim());
            Collection<CaseComponent> currentCaseComponents;
            CaseComponentServiceRemote caseComponentService= ServiceLocator.getService(CaseComponentServiceRemote.class);

            // In report mode a set 910 uses the two-argument save and then stamps 911. Without 910
            // the save passes false as a third argument, the same call
            // setWorkorderComponentsChangedTimestamp makes.
            if (request.getParameter("report") != null && Boolean.parseBoolean(request.getParameter("report"))) {
                if (CaseUtil.isTimestampSet("910", workOrderCase)) {
                    currentCaseComponents = caseComponentService.saveComponentsOnWO(caseComponents,(Date) paramMap.get("caseDate"));
                    workOrderCase = (BaseCaseData) delegate.setTimestamp(workOrderCase, workOrderCase.getTimestampList().getLatestTimestampOfType("911"));
                } else {
                    currentCaseComponents = caseComponentService.saveComponentsOnWO(caseComponents,(Date) paramMap.get("caseDate"),false);
                }
            } else {
                // setTsComponentsUpdatedByHandler runs before the save, and the case instance it
                // returns is used from here on.
                workOrderCase = caseComponentService.setTsComponentsUpdatedByHandler(workOrderCase, caseComponents);
                currentCaseComponents = caseComponentService.saveComponentsOnWO(caseComponents,(Date) paramMap.get("caseDate"));

                //final report already set: stamp timestamp 913
                if(CaseUtil.isTimestampSet("807", workOrderCase)) {
                    workOrderCase = (BaseCaseData) delegate.setTimestamp(workOrderCase, workOrderCase.getTimestampList().getLatestTimestampOfType("913"));
                }
            }

            // The view list is rebuilt from the components the service returned, renumbered from
            // 0.
            currentComponents = new ArrayList<WorkOrderChange>();
            long id = 0;
            for (CaseComponent cc : currentCaseComponents) {
                cc.setId(id++);
                currentComponents.add(cc.createWorkOrderChangeObject());
            }
            request.setAttribute("currentComponents", currentComponents);
            // The comment is written onto the case returned by the timestamp calls, so
            // updateOrCreateCase also carries those changes.
            workOrderCase.setCaseInfo((String) paramMap.get("comment"));
            workOrderCase = (BaseCaseData) delegate.updateOrCreateCase(workOrderCase);

            //deviation sent: set the approved deviation timestamp if not already set
            if(CaseUtil.isTimestampSet(workOrderCase.getTimestampList().getLatestTimestampOfType("790"))) {
                // Stamped at most once: a set 797 is left alone, and COMPONENTS_APPROVED_SET is
                // exposed only when this call stamped it.
                TimestampData timestamp = workOrderCase.getTimestampList().getLatestTimestampOfType("797");
                if(! CaseUtil.isTimestampSet(timestamp)) {
                    workOrderCase = (BaseCaseData) delegate.setTimestamp(workOrderCase, timestamp);
                    request.setAttribute("COMPONENTS_APPROVED_SET", true);
                }
            }

            //expose the state of the work order timestamps to the view
            TimestampData finalReportTimestamp = workOrderCase.getTimestampList().getLatestTimestampOfType("807");
            TimestampData workEndedTimestamp = workOrderCase.getTimestampList().getLatestTimestampOfType("910");
            TimestampData woReportRejected = workOrderCase.getTimestampList().getLatestSetTimestampOfType("912");
            request.setAttribute("WO_FINAL_REPORT_SET", CaseUtil.isTimestampSet(finalReportTimestamp));
            request.setAttribute("WORK_ENDED_SET", CaseUtil.isTimestampSet(workEndedTimestamp));
            request.setAttribute("WO_REPORT_REJECTED_SET", CaseUtil.isTimestampSet(woReportRejected));

            request.setAttribute("comment", workOrderCase.getCaseInfo());
            request.setAttribute("woStatus", workOrderCase.getStatusId());

            //fill the comm history
            List<CaseComponentHistoryObject> communicationHistory = new ArrayList<CaseComponentHistoryObject>();
            loadCommunicationHistoryFromRequest(communicationHistory, request);
            request.setAttribute("communicationHistory", communicationHistory);
            return mapping.findForward("reportWorkorder");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Same save flow as saveComponentsOnWO, but the case is read and written as an ErrandInfo
     * through the case-handling service and TransactionHandlingService. There is no
     * setTsComponentsUpdatedByHandler step. The errand is saved with persistErrand.
     */
    public ActionForward saveComponentsOnWOCH5(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        try {
            preserveRequestParameters(request);

            Map paramMap = loadComponentParametersFromRequest(request);

            //Load the available components based on the current filter
            ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
            Collection<Component> validComponents = componentService.findAllValid(
                    (Long) paramMap.get("caseTypeID"),
                    (Long) paramMap.get("performerID"),
                    (Long) paramMap.get("districtID"),
                    (Date) paramMap.get("caseDate"));
            request.setAttribute("validComponents", validComponents);

            //set componentst objects
            List<WorkOrderChange> currentComponents = new ArrayList<WorkOrderChange>();
            addCurrentComponentsToList(currentComponents, request);

            //populate the comp with data
            List<CaseComponent> caseComponents = new ArrayList<CaseComponent>();
            for (WorkOrderChange component : currentComponents) {
                CaseComponent caseComponent = (CaseComponent)component.getNewValue();
                caseComponent.setCaseID(request.getParameter("caseID"));
                caseComponent.setDistrictID((Long) paramMap.get("districtID"));
                caseComponent.setPerformerID((Long) paramMap.get("performerID"));
                caseComponent.setStatus(component.getStatus());
                caseComponent.setSign(request.getRemoteUser());
                caseComponents.add(caseComponent);
            }
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class,request, response);
            // caseID must parse as a long after trimming, or the method ends on the global error
            // page.
            ErrandInfo workOrderCase = CaseHandlingServiceLocator.getService()
                    .getErrand(Long.valueOf(paramMap.get("caseID").toString().trim()));
            Collection<CaseComponent> currentCaseComponents;
            CaseComponentServiceRemote caseComponentService= ServiceLocator.getService(CaseComponentServiceRemote.class);

            // Report mode with 910 set saves and stamps 911. Without 910 it uses the
            // three-argument save. Outside report mode it saves and stamps 913 when 807 is set.
            if (request.getParameter("report") != null && Boolean.parseBoolean(request.getParameter("report"))) {
                if (CaseUtil.isTimestampSet("910", workOrderCase)) {
                    currentCaseComponents = caseComponentService.saveComponentsOnWO(caseComponents,(Date) paramMap.get("caseDate"));
                    ErrandTimestampInfo targetTimestamp = workOrderCase.getLatestTimestamp(Integer.parseInt("911"));
                    ServiceLocator.getLocalService(TransactionHandlingService.class).setTimestamp(workOrderCase, targetTimestamp);
                } else {
                    currentCaseComponents = caseComponentService.saveComponentsOnWO(caseComponents,(Date) paramMap.get("caseDate"),false);
                }
            } else {
                currentCaseComponents = caseComponentService.saveComponentsOnWO(caseComponents,(Date) paramMap.get("caseDate"));

                //final report already set: stamp timestamp 913
                if(CaseUtil.isTimestampSet("807", workOrderCase)) {
                    ErrandTimestampInfo targetTimestamp = workOrderCase.getLatestTimestamp(Integer.parseInt("913"));
                    ServiceLocator.getLocalService(TransactionHandlingService.class).setTimestamp(workOrderCase, targetTimestamp);
                }
            }

            currentComponents = new ArrayList<WorkOrderChange>();
            long id = 0;
            for (CaseComponent cc : currentCaseComponents) {
                cc.setId(id++);
                currentComponents.add(cc.createWorkOrderChangeObject());
            }
            request.setAttribute("currentComponents", currentComponents);
            workOrderCase.setErrandInformation((String) paramMap.get("comment"));

            // The comment is stored before the 790/797 check, and that check then works on the
            // same errand instance.
            ServiceLocator.getLocalService(TransactionHandlingService.class).persistErrand(workOrderCase);

            //deviation sent: set the approved deviation timestamp if not already set
            if(CaseUtil.isTimestampSet(workOrderCase.getLatestTimestamp(Integer.valueOf("790")))) {
                ErrandTimestampInfo targetTimestamp = workOrderCase.getLatestTimestamp(Integer.parseInt("797"));
                if(! CaseUtil.isTimestampSet(targetTimestamp)) {
                    ServiceLocator.getLocalService(TransactionHandlingService.class).setTimestamp(workOrderCase, targetTimestamp);
                    request.setAttribute("COMPONENTS_APPROVED_SET", true);
                }
            }

            //expose the state of the work order timestamps to the view
            ErrandTimestampInfo finalReportTimestamp = workOrderCase.getLatestTimestamp(Integer.parseInt("807"));
            ErrandTimestampInfo workEndedTimestamp = workOrderCase.getLatestTimestamp(Integer.parseInt("910"));
            // Here type 912 is read with getLatestTimestamp, the latest one whether set or not.
            // The BaseCaseData methods use the latest set one.
            ErrandTimestampInfo woReportRejected = workOrderCase.getLatestTimestamp(Integer.parseInt("912"));
            request.setAttribute("WO_FINAL_REPORT_SET", CaseUtil.isTimestampSet(finalReportTimestamp));
            request.setAttribute("WORK_ENDED_SET", CaseUtil.isTimestampSet(workEndedTimestamp));
            request.setAttribute("WO_REPORT_REJECTED_SET", CaseUtil.isTimestampSet(woReportRejected));

            request.setAttribute("comment", workOrderCase.getErrandInformation());
            request.setAttribute("woStatus", workOrderCase.getStatus());

            //fill the comm history
            List<CaseComponentHistoryObject> communicationHistory = new ArrayList<CaseComponentHistoryObject>();
            loadCommunicationHistoryFromRequest(communicationHistory, request);
            request.setAttribute("communicationHistory", communicationHistory);
            return mapping.findForward("reportWorkorder");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Sends the page's components to the performer as a negotiation. The case comment is saved
     * first. The WorkOrder then gets the installation's new meter board, meter placement or fuse
     * when timestamps 228, 229 or 208 are set. The components are saved and the order is stamped
     * and sent with receiveWorkorderReport. The page is redisplayed with the stored case,
     * timestamp flags and communication history.
     */
    public ActionForward negotiateComponents(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        try {
            preserveRequestParameters(request);

            Map paramMap = loadComponentParametersFromRequest(request);

            //Load the available components based on the current filter
            ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
            Collection<Component> validComponents = componentService.findAllValid(
                    (Long) paramMap.get("caseTypeID"),
                    (Long) paramMap.get("performerID"),
                    (Long) paramMap.get("districtID"),
                    (Date) paramMap.get("caseDate"));
            request.setAttribute("validComponents", validComponents);

            //fetch and update WO_COMMENT
            FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
            caseFilter.setGetTimestampList(true);
            caseFilter.setGetInstallationInfo(true);
            CaseHandlingServiceDelegate caseHandlingDelegate=(CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class,request,response);
            BaseCaseData caseData=(BaseCaseData)caseHandlingDelegate.getCaseData(paramMap.get("caseID").toString().trim(), caseFilter);
            // The comment is persisted before anything else, so it is kept even if the send below
            // fails.
            caseData.setCaseInfo((String)paramMap.get("comment"));
            caseHandlingDelegate.updateOrCreateCase(caseData);

            //loading the workorder
            ManualWorkOrderThread.startManualHandling();
            // Manual handling was switched on just above, and the finally block switches it off.
            PerformerIntegrationServiceDelegate performerIntegrationServiceDelegate = (PerformerIntegrationServiceDelegate) getDelegate(PerformerIntegrationServiceDelegate.class, request, response);

            //populates the wo with the new metering point data
            WorkOrder wo=(WorkOrder)performerIntegrationServiceDelegate.getWorkOrder(caseData.getCaseId());
            // Each installation field is copied only when its own timestamp is set. The
            // NewInstallationConfiguration is created on first need, so all three fields can share
            // one instance.
            if(CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("228"))) {
                if(wo.getData().getDeliverySite().getNewInstallationConfiguration() == null) {
                    wo.getData().getDeliverySite().setNewInstallationConfiguration(new NewInstallationConfiguration());
                }
                wo.getData().getDeliverySite().getNewInstallationConfiguration().setMeterBoard(caseData.getInstallationInfo().getIMeterboard());
            }
            if(CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("229"))) {
                if(wo.getData().getDeliverySite().getNewInstallationConfiguration() == null) {
                    wo.getData().getDeliverySite().setNewInstallationConfiguration(new NewInstallationConfiguration());
                }
                wo.getData().getDeliverySite().getNewInstallationConfiguration().setMeterPlacement(caseData.getInstallationInfo().getIMeterPlacement());
            }
            if(CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("208"))) {
                if(wo.getData().getDeliverySite().getNewInstallationConfiguration() == null) {
                    wo.getData().getDeliverySite().setNewInstallationConfiguration(new NewInstallationConfiguration());
                }
                wo.getData().getDeliverySite().getNewInstallationConfiguration().setFuse(caseData.getInstallationInfo().getIFuse());
            }

            // The performer id comes from the form, not from case misc info, unlike saveWorkOrder.
            Collection<CaseComponent> newCaseComponents = populateComponents(wo, (Long) paramMap.get("performerID"), request);
            TimestampData workEndedTimestamp = caseData.getTimestampList().getLatestTimestampOfType("910");
            List errorList = new ArrayList();
            // 807 is stamped on the order only when 910 is already set; setFinalReportTimestamp
            // checks the same condition again.
            if (CaseUtil.isTimestampSet(workEndedTimestamp)) {
               errorList.addAll(setFinalReportTimestamp(caseData, wo, newCaseComponents, request, response));
            }

            // Errors from either step are raised together before anything is sent.
            errorList.addAll(setWorkorderComponentsChangedTimestamp(wo, newCaseComponents, request));
            if (!errorList.isEmpty()) {
                throw new ParameterException(new Vector(errorList));
            }
            // A LogicException from sending is shown on the page instead of aborting, so the rest
            // of the view is still built.
            try {
               performerIntegrationServiceDelegate.receiveWorkorderReport(wo, caseData.getCaseId());
            } catch(LogicException e) {
                request.setAttribute("exception", e);
            }

            //fetch and update WO_COMMENT
            caseData=(BaseCaseData)caseHandlingDelegate.getCaseData(caseData.getCaseId(), caseFilter);
            // The case is reloaded after the send, so comment and status reflect what the
            // integration changed.
            request.setAttribute("comment", caseData.getCaseInfo());
            request.setAttribute("woStatus", caseData.getStatusId());

            //expose the state of the work order timestamps to the view
            TimestampData devTimestamp = caseData.getTimestampList().getLatestTimestampOfType("790");
            TimestampData devAppTimestamp = caseData.getTimestampList().getLatestTimestampOfType("797");
            TimestampData finalReportTimestamp = caseData.getTimestampList().getLatestTimestampOfType("807");
            TimestampData woReportRejected = caseData.getTimestampList().getLatestSetTimestampOfType("912");
            request.setAttribute("DEVIATION_TIMESTAMP_SET", CaseUtil.isTimestampSet(devTimestamp));
            request.setAttribute("COMPONENTS_APPROVED_SET", CaseUtil.isTimestampSet(devAppTimestamp));
            request.setAttribute("WO_FINAL_REPORT_SET", CaseUtil.isTimestampSet(finalReportTimestamp));
            request.setAttribute("WORK_ENDED_SET", CaseUtil.isTimestampSet(workEndedTimestamp));
            request.setAttribute("WO_REPORT_REJECTED_SET", CaseUtil.isTimestampSet(woReportRejected));

            //fetch communication history
            WorkOrderChangeServiceRemote wocService = ServiceLocator.getService(WorkOrderChangeServiceRemote.class);
            // The history comes from the service, not from the form fields as in addComponentToWO.
            Collection<CaseComponentHistoryObject> communicationHistory = wocService.getCommunicationHistory(Long.parseLong(caseData.getCaseId()), (Long)paramMap.get("performerID"), (Long)paramMap.get("districtID"), (Date)paramMap.get("caseDate") );
            request.setAttribute("communicationHistory", communicationHistory);

            return mapping.findForward("reportWorkorder");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        } finally {
            ManualWorkOrderThread.stopManualHandling();
        }
    }
    /**
     * Saves the page's components and, while 910 is not set, lets the component service handle the
     * changes and send the order. When 807 is already set, it also stamps type 912 with the
     * rejectComment text. The page is redisplayed with the flags and stored history.
     */
    public ActionForward sendWO(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        try {
            preserveRequestParameters(request);

            Map paramMap = loadComponentParametersFromRequest(request);

            //Load the available components based on the current filter
            ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
            Collection<Component> validComponents = componentService.findAllValid((Long) paramMap.get("caseTypeID"),
                    (Long) paramMap.get("performerID"),
                    (Long) paramMap.get("districtID"),
                    (Date) paramMap.get("caseDate"));
            request.setAttribute("validComponents", validComponents);

            //set componentst objects
            List<WorkOrderChange> currentComponents = new ArrayList<WorkOrderChange>();
            addCurrentComponentsToList(currentComponents, request);

            //populate the comp with data
            String sign = request.getRemoteUser();
            String caseID = request.getParameter("caseID").trim();
            List<CaseComponent> caseComponents = new ArrayList<CaseComponent>();
            CaseComponentServiceRemote caseComponentService= ServiceLocator.getService(CaseComponentServiceRemote.class);
            for (WorkOrderChange component : currentComponents) {
                CaseComponent caseComponent = (CaseComponent)component.getNewValue();
                caseComponent.setCaseID(caseID);
                caseComponent.setDistrictID((Long) paramMap.get("districtID"));
                caseComponent.setPerformerID((Long) paramMap.get("performerID"));
                caseComponent.setStatus(component.getStatus());
                caseComponent.setSign(sign);
                caseComponents.add(caseComponent);
            }

            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class,request, response);
            BaseCaseData caseData = (BaseCaseData) delegate.getCaseDataAll(caseID);

            // setTsComponentsUpdatedByHandler runs before the save, and its returned case is what
            // the comment and later steps use.
            caseData = caseComponentService.setTsComponentsUpdatedByHandler(caseData, caseComponents);

            Collection<CaseComponent> currentCaseComponents = caseComponentService.saveComponentsOnWO(caseComponents,(Date) paramMap.get("caseDate"));
            caseData.setCaseInfo((String) paramMap.get("comment"));

            // The null check on caseData comes after caseData has already been used above, so it
            // never changes the outcome on paths that reach it.
            boolean workEndedTsSet = CaseUtil.isTimestampSet(caseData != null ? caseData.getLatestTimestamp("910") : null);
            if(!workEndedTsSet) {
                caseData = caseComponentService.handleAlterationOfComponentsAndSendWO(caseData);
            }

            currentComponents = new ArrayList<WorkOrderChange>();
            long id = 0;
            for (CaseComponent cc : currentCaseComponents) {
                cc.setId(id++);
                currentComponents.add(cc.createWorkOrderChangeObject());
            }

            request.setAttribute("currentComponents", currentComponents);

            // Comment and status are captured before the 912 step, so the page shows them as they
            // were after the send.
            String comment = caseData.getCaseInfo();
            String woStatus = caseData.getStatusId();

            boolean woFinalReportTsSet = CaseUtil.isTimestampSet(caseData != null ? caseData.getLatestTimestamp("807") : null);

            //final report already set: stamp the report rejected timestamp with the given comment
            if(woFinalReportTsSet) {
                // The 912 timestamp must already exist; only its comment is filled before it is
                // set.
                TimestampData rejectedTimestamp = caseData.getTimestampList().getLatestTimestampOfType("912");
                if (rejectedTimestamp != null) {
                    rejectedTimestamp.setComment(request.getParameter("rejectComment"));
                    caseData = (BaseCaseData) delegate.setTimestamp(caseData, rejectedTimestamp);
                }
            }

            request.setAttribute("comment", comment);
            request.setAttribute("woStatus", woStatus);

            //expose the state of the work order timestamps to the view
            TimestampData devTimestamp = caseData.getTimestampList().getLatestTimestampOfType("790");
            TimestampData devAppTimestamp = caseData.getTimestampList().getLatestTimestampOfType("797");
            TimestampData finalReportTimestamp = caseData.getTimestampList().getLatestTimestampOfType("807");
            TimestampData workEndedTimestamp = caseData.getTimestampList().getLatestTimestampOfType("910");
            TimestampData woReportRejected = caseData.getTimestampList().getLatestSetTimestampOfType("912");
            request.setAttribute("DEVIATION_TIMESTAMP_SET", CaseUtil.isTimestampSet(devTimestamp));
            request.setAttribute("COMPONENTS_APPROVED_SET", CaseUtil.isTimestampSet(devAppTimestamp));
            request.setAttribute("WO_FINAL_REPORT_SET", CaseUtil.isTimestampSet(finalReportTimestamp));
            request.setAttribute("WORK_ENDED_SET", CaseUtil.isTimestampSet(workEndedTimestamp));
            request.setAttribute("WO_REPORT_REJECTED_SET", CaseUtil.isTimestampSet(woReportRejected));

            //fill the comm history
            WorkOrderChangeServiceRemote wocService = ServiceLocator.getService(WorkOrderChangeServiceRemote.class);
            Collection<CaseComponentHistoryObject> communicationHistory = wocService.getCommunicationHistory(Long.parseLong(caseID), (Long)paramMap.get("performerID"), (Long)paramMap.get("districtID"), (Date)paramMap.get("caseDate") );
            request.setAttribute("communicationHistory", communicationHistory);

            return mapping.findForward("reportWorkorder");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");

        }
    }

    /**
     * Opens the component view for a work order case. It derives the district, performer unit and
     * date, each with the fallback described below. It exposes them with the case type, comment,
     * status, service number and installation id, then loads the valid and stored components, the
     * timestamp flags and the history. Without a caseID parameter it only forwards.
     */
    public ActionForward loadWOComponents(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        try {

            if (request.getParameter("caseID") != null) {
                Long caseID = Long.parseLong(request.getParameter("caseID").trim());
                CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class,request, response);
                BaseCaseData caseData = (BaseCaseData) delegate.getCaseDataAll(caseID.toString());
                BaseCaseData mainCaseData = (BaseCaseData) delegate.getCaseDataAll(caseData.getMainCaseId());

                Collection errors = new ArrayList();

                // District and date fall back to the main case. A value missing in both is
                // recorded as a validation error instead of being thrown at once.
                Long districtID = null;
                if (!StringUtil.isBlank(caseData.getDistrictId())) {
                    districtID = Long.parseLong(caseData.getDistrictId());
                } else if (!StringUtil.isBlank(mainCaseData.getDistrictId())){
                    districtID = Long.parseLong(mainCaseData.getDistrictId());
                } else {
                    ValidationData error = new ValidationData("districtID", Long.class, "District ID is missing. Cannot load valid components.");
                    errors.add(error);
                }
                Long performerID = null;
                if (!StringUtil.isBlank(caseData.getPerformerUnitId())) {
                    performerID = Long.parseLong(caseData.getPerformerUnitId());

                    // A non-blank misc info "53" replaces the performer unit, as in saveWorkOrder.
                    // Without a unit on the case, though, the override is never consulted.
                    if(caseData.getCaseMiscInfoMap() != null &&  !caseData.getCaseMiscInfoMap().isEmpty() 
                            && caseData.getCaseMiscInfoMap().get("53") != null) {
                        CaseMiscInfoData origPerfUnit = caseData.getCaseMiscInfoMap().get("53");
                        if(origPerfUnit != null && !com.norlelor.wms.core.util.StringUtil.isBlank(origPerfUnit.getValue())) {
                            performerID = Long.parseLong(origPerfUnit.getValue());
                        }
                    }
                } else {
                    ValidationData error = new ValidationData("performerID", Long.class, "Performer group ID is missing. Cannot load valid components.");
                    errors.add(error);
                }
                Date caseDate = null;
                if (!StringUtil.isBlank(caseData.getCaseDate())) {
                    caseDate = DateUtil.parseSimpleDate(caseData.getCaseDate());
                } else if (!StringUtil.isBlank(mainCaseData.getCaseDate())){
                    caseDate = DateUtil.parseSimpleDate(mainCaseData.getCaseDate());
                } else {
                    ValidationData error = new ValidationData("caseDate", Long.class, "Case date is missing. Cannot load valid components.");
                    errors.add(error);
                }
                Long caseTypeID = Long.parseLong(caseData.getCaseTypeId());
                String comment = caseData.getCaseInfo();
                String woStatus = caseData.getStatusId();

                // The service number comes from installation info. Without installation info it
                // comes from the case's servis info when the case is a ServisCase, and is
                // otherwise empty.
                String servisno;
                if (caseData.getInstallationInfo() == null)
                {
                    if (caseData instanceof ServisCase && ((ServisCase)caseData).getCaseServisInfo()!=null){
                        servisno = ((ServisCase)caseData).getCaseServisInfo().getServisNo();
                    } else {
                        servisno = "";
                    }
                } else {
                    servisno = caseData.getInstallationInfo().getIServisNo();
                }

                // getInstallation may find the id on another case under the same main case.
                String installationID = getInstallation(request, response, caseData);

                request.setAttribute("caseID", caseID);
                request.setAttribute("performerID", performerID);
                request.setAttribute("districtID", districtID);
                request.setAttribute("caseDate", caseDate);
                request.setAttribute("caseTypeID", caseTypeID);
                request.setAttribute("comment", comment);
                request.setAttribute("woStatus", woStatus);
                request.setAttribute("servisno", servisno);
                request.setAttribute("installationID", installationID);
                if (request.getParameter("report") != null) {
                    request.setAttribute("report", Boolean.parseBoolean(request.getParameter("report")));
                }
                // Errors are thrown only after every attribute is set, so the page still shows the
                // case values next to the messages.
                if (!errors.isEmpty()) {
                    throw new ValidationException(errors);
                }

                //Load the available components based on the current filter
                ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
                Collection<Component> validComponents = componentService.findAllValid(caseTypeID, performerID, districtID, caseDate);
                request.setAttribute("validComponents", validComponents);

                CaseComponentServiceRemote caseComponentService = ServiceLocator.getService(CaseComponentServiceRemote.class);
                CaseComponent filter = new CaseComponent();
                filter.setCaseID(caseID.toString());
                Collection<CaseComponent> currentCaseComponents = caseComponentService.findCollection(filter);

                // Stored components are renumbered from 0, matching the numbering the page posts
                // back.
                List<WorkOrderChange> currentComponents = new ArrayList<WorkOrderChange>();
                long id = 0;
                for (CaseComponent cc : currentCaseComponents) {
                    cc.setId(id++);
                    currentComponents.add(cc.createWorkOrderChangeObject());
                }

                request.setAttribute("currentComponents", currentComponents);


                //expose the state of the work order timestamps to the view
                TimestampData devTimestamp = caseData.getTimestampList().getLatestTimestampOfType("790");
                TimestampData devAppTimestamp = caseData.getTimestampList().getLatestTimestampOfType("797");
                TimestampData finalReportTimestamp = caseData.getTimestampList().getLatestTimestampOfType("807");
                TimestampData workEndedTimestamp = caseData.getTimestampList().getLatestTimestampOfType("910");
                TimestampData woReportRejected = caseData.getTimestampList().getLatestSetTimestampOfType("912");
                request.setAttribute("DEVIATION_TIMESTAMP_SET", CaseUtil.isTimestampSet(devTimestamp));
                request.setAttribute("COMPONENTS_APPROVED_SET", CaseUtil.isTimestampSet(devAppTimestamp));
                request.setAttribute("WO_FINAL_REPORT_SET", CaseUtil.isTimestampSet(finalReportTimestamp));
                request.setAttribute("WORK_ENDED_SET", CaseUtil.isTimestampSet(workEndedTimestamp));
                request.setAttribute("WO_REPORT_REJECTED_SET", CaseUtil.isTimestampSet(woReportRejected));

                //fetch communication history
                WorkOrderChangeServiceRemote wocService = ServiceLocator.getService(WorkOrderChangeServiceRemote.class);
                Collection<CaseComponentHistoryObject> communicationHistory = wocService.getCommunicationHistory( caseID, performerID, districtID, caseDate );
                request.setAttribute("communicationHistory", communicationHistory);
            }
            return mapping.findForward("reportWorkorder");
        } catch (ValidationException e) {
            List<WorkOrderChange> currentComponents = new ArrayList<WorkOrderChange>();
            request.setAttribute("currentComponents", currentComponents);
            request.setAttribute("validationErrors", e);
            return mapping.findForward("reportWorkorder");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }
    
    /**
     * Same view as loadWOComponents for a case read as ErrandInfo. District and date fall back to
     * the parent errand, but the performer unit has no fallback and no misc info override.
     * isCH5Case tells the page which save action to post to.
     */
    public ActionForward loadWOComponentsCH5(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        try {

            if (request.getParameter("caseID") != null) {
                Long caseID = Long.parseLong(request.getParameter("caseID").trim());
                ErrandInfo errandInfo = CaseHandlingServiceLocator.getService().getErrand(caseID);
                // The parent errand is always loaded, even when its values are not needed.
                ErrandInfo errandInfoMain =  CaseHandlingServiceLocator.getService().getErrand( errandInfo.getParentId());

                Collection errors = new ArrayList();

                Long districtID = null;
                if (errandInfo.getDistrictId() != null) {
                    districtID = errandInfo.getDistrictId().longValue();
                } else if (errandInfoMain.getDistrictId() != null){
                    districtID = errandInfoMain.getDistrictId().longValue();
                } else {
                    ValidationData error = new ValidationData("districtID", Long.class, "District ID is missing. Cannot load valid components.");
                    errors.add(error);
                }
                Long performerID = null;
                if (errandInfo.getPerformerUnitId() != null) {
                    performerID = errandInfo.getPerformerUnitId();
                } else {
                    ValidationData error = new ValidationData("performerID", Long.class, "Performer group ID is missing. Cannot load valid components.");
                    errors.add(error);
                }
                Date caseDate = null;
                if (errandInfo.getErrandDate() != null) {
                    caseDate = errandInfo.getErrandDate();
                } else if (errandInfoMain.getErrandDate() != null){
                    caseDate = errandInfoMain.getErrandDate();
                } else {
                    ValidationData error = new ValidationData("caseDate", Long.class, "Case date is missing. Cannot load valid components.");
                    errors.add(error);
                }

                Long caseTypeID = errandInfo.getErrandTypeId().longValue();
                String comment = errandInfo.getErrandInformation();
                String woStatus = errandInfo.getStatus();

                String servisno = "";
                String installationID = "";
                // Installation id and service number come from the "from" side of the errand's
                // ServiceDeliveryPoint change. Both stay empty without such a change, and the
                // service number also stays empty without a connection point.
                if (errandInfo.getChange(ServiceDeliveryPoint.class) != null) {
                    installationID = errandInfo.getChange(ServiceDeliveryPoint.class).getFrom().getDeliverySiteId();
                    if(errandInfo.getChange(ServiceDeliveryPoint.class).getFrom().getConnectionPoint() != null){
                        servisno = errandInfo.getChange(ServiceDeliveryPoint.class).getFrom().getConnectionPoint().getConnectionPointNumber();
                    }
                }

                request.setAttribute("caseID", caseID);
                request.setAttribute("performerID", performerID);
                request.setAttribute("districtID", districtID);
                request.setAttribute("caseDate", caseDate);
                request.setAttribute("caseTypeID", caseTypeID);
                request.setAttribute("comment", comment);
                request.setAttribute("woStatus", woStatus);
                request.setAttribute("servisno", servisno);
                request.setAttribute("installationID", installationID);
                request.setAttribute("isCH5Case", new Boolean(true));
                if (request.getParameter("report") != null) {
                    request.setAttribute("report", Boolean.parseBoolean(request.getParameter("report")));
                }
                if (!errors.isEmpty()) {
                    throw new ValidationException(errors);
                }

                //Load the available components based on the current filter
                ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
                Collection<Component> validComponents = componentService.findAllValid(caseTypeID, performerID, districtID, caseDate);
                request.setAttribute("validComponents", validComponents);

                CaseComponentServiceRemote caseComponentService = ServiceLocator.getService(CaseComponentServiceRemote.class);
                CaseComponent filter = new CaseComponent();
                filter.setCaseID(caseID.toString());
                Collection<CaseComponent> currentCaseComponents = caseComponentService.findCollection(filter);

                List<WorkOrderChange> currentComponents = new ArrayList<WorkOrderChange>();
                long id = 0;
                for (CaseComponent cc : currentCaseComponents) {
                    cc.setId(id++);
                    currentComponents.add(cc.createWorkOrderChangeObject());
                }

                request.setAttribute("currentComponents", currentComponents);


                //expose the state of the work order timestamps to the view
                ErrandTimestampInfo devTimestamp = errandInfo.getLatestTimestamp(Integer.parseInt("790"));   
                ErrandTimestampInfo devAppTimestamp = errandInfo.getLatestTimestamp(Integer.parseInt("797"));
                ErrandTimestampInfo finalReportTimestamp = errandInfo.getLatestTimestamp(Integer.parseInt("807"));
                ErrandTimestampInfo workEndedTimestamp = errandInfo.getLatestTimestamp(Integer.parseInt("910"));
                ErrandTimestampInfo woReportRejected = errandInfo.getLatestTimestamp(Integer.parseInt("912"));

                request.setAttribute("DEVIATION_TIMESTAMP_SET", CaseUtil.isTimestampSet(devTimestamp));
                request.setAttribute("COMPONENTS_APPROVED_SET", CaseUtil.isTimestampSet(devAppTimestamp));
                request.setAttribute("WO_FINAL_REPORT_SET", CaseUtil.isTimestampSet(finalReportTimestamp));
                request.setAttribute("WORK_ENDED_SET", CaseUtil.isTimestampSet(workEndedTimestamp));
                request.setAttribute("WO_REPORT_REJECTED_SET", CaseUtil.isTimestampSet(woReportRejected));

                //fetch communication history
                WorkOrderChangeServiceRemote wocService = ServiceLocator.getService(WorkOrderChangeServiceRemote.class);
                Collection<CaseComponentHistoryObject> communicationHistory = wocService.getCommunicationHistory( caseID, performerID, districtID, caseDate );
                request.setAttribute("communicationHistory", communicationHistory);
            }
            return mapping.findForward("reportWorkorder");
        } catch (ValidationException e) {
            List<WorkOrderChange> currentComponents = new ArrayList<WorkOrderChange>();
            request.setAttribute("currentComponents", currentComponents);
            request.setAttribute("validationErrors", e);
            return mapping.findForward("reportWorkorder");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Returns the case's installation id. When that is blank, it searches the cases under the same
     * main case and returns the first non-empty installation id, but only when the search yields
     * more than one case. With exactly one case, or none, the original blank value is returned.
     */
    private String getInstallation(HttpServletRequest request, HttpServletResponse response,BaseCaseData caseData) throws Exception {
        String installationID = caseData.getInstallationId();
        if (StringUtil.isBlank(installationID)){
            BaseSearchCaseData searchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            searchCaseData.setMainCaseId( caseData.getMainCaseId());
            CaseHandlingServiceDelegate caseHandlingServiceDelegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class,request, response);
            List res =  (List)caseHandlingServiceDelegate.searchCase( searchCaseData );

            if (res!=null && res.size()>1){                
                for (BaseSearchCaseData tmp : (List<BaseSearchCaseData>)res){
                    if (tmp.getInstallationId()!=null && !tmp.getInstallationId().equals("")){
                        return tmp.getInstallationId();
                    }
                }
            }
        }

        return installationID;
    }

    /**
     * Copies the page's hidden context fields into typed attributes so the view can render them
     * after a post. Numeric fields are parsed as longs and flags as booleans. A present but
     * non-numeric value throws a NumberFormatException.
     */
    private void preserveRequestParameters(HttpServletRequest request) {
        if (request.getParameter("performerID") != null) {
            request.setAttribute("performerID", Long.parseLong(request.getParameter("performerID")));
        }
        if (request.getParameter("districtID") != null) {
            request.setAttribute("districtID", Long.parseLong(request.getParameter("districtID")));
        }
        if (request.getParameter("caseDate") != null) {
            request.setAttribute("caseDate", DateUtil.parseSimpleDate(request.getParameter("caseDate")));
        }
        if (request.getParameter("caseTypeID") != null) {
            request.setAttribute("caseTypeID", Long.parseLong(request.getParameter("caseTypeID")));
        }
        if (request.getParameter("caseID") != null) {
            request.setAttribute("caseID", Long.parseLong(request.getParameter("caseID")));
        }
        if (request.getParameter("comment") != null) {
            request.setAttribute("comment", request.getParameter("comment"));
        }
        if (request.getParameter("woStatus") != null) {
            request.setAttribute("woStatus", request.getParameter("woStatus"));
        }
        if (request.getParameter("servisno") != null) {
            request.setAttribute("servisno", request.getParameter("servisno"));
        }
        if (request.getParameter("installationID") != null) {
            request.setAttribute("installationID", request.getParameter("installationID"));
        }
        if (request.getParameter("report") != null) {
            request.setAttribute("report", Boolean.parseBoolean(request.getParameter("report")));
        }
        if (request.getParameter("DEVIATION_TIMESTAMP_SET") != null) {
            request.setAttribute("DEVIATION_TIMESTAMP_SET", Boolean.parseBoolean(request.getParameter("DEVIATION_TIMESTAMP_SET")));
        }
        if (request.getParameter("COMPONENTS_APPROVED_SET") != null) {
            request.setAttribute("COMPONENTS_APPROVED_SET", Boolean.parseBoolean(request.getParameter("COMPONENTS_APPROVED_SET")));
        }
        if (request.getParameter("WO_FINAL_REPORT_SET") != null) {
            request.setAttribute("WO_FINAL_REPORT_SET", Boolean.parseBoolean(request.getParameter("WO_FINAL_REPORT_SET")));
        }
        if (request.getParameter("WORK_ENDED_SET") != null) {
            request.setAttribute("WORK_ENDED_SET", Boolean.parseBoolean(request.getParameter("WORK_ENDED_SET")));
        }
        if (request.getParameter("WO_REPORT_REJECTED_SET") != null) {
            request.setAttribute("WO_REPORT_REJECTED_SET", Boolean.parseBoolean(request.getParameter("WO_REPORT_REJECTED_SET")));
        }
    }

    /**
     * Reads the context every component action needs. performerID, districtID and caseTypeID are
     * required and must be numeric; a missing one throws a NumberFormatException. caseID is kept
     * as the raw string, which callers trim, and comment may be null.
     */
    private Map loadComponentParametersFromRequest(HttpServletRequest request) {
        Map parameterMap = new HashMap<String, Object>();
        parameterMap.put("performerID", Long.parseLong(request.getParameter("performerID")));
        parameterMap.put("districtID", Long.parseLong(request.getParameter("districtID")));
        parameterMap.put("caseDate", DateUtil.parseSimpleDate(request.getParameter("caseDate")));
        parameterMap.put("caseTypeID", Long.parseLong(request.getParameter("caseTypeID")));
        parameterMap.put("comment",  request.getParameter("comment"));
        parameterMap.put("caseID", request.getParameter("caseID"));
        return parameterMap;
    }

    /**
     * Lists the open meter work orders that belong with the reported order. This applies only to
     * an order of type 154 under a parent of type 160, or type 152 under type 161; any other order
     * comes back as a one-element list of itself. In those two cases the reported order, not being
     * a meter type, is not in the list.
     */
    private List getOngoingMeterWorkOrders(WorkOrder workOrder, HttpServletRequest request, HttpServletResponse response) {
        List workOrders = new ArrayList();
        String parentCaseId = String.valueOf(workOrder.getData().getParentTaskId());
        String parentCaseTypeId = String.valueOf(workOrder.getData().getParentTaskTypeId());
        String caseTypeId = String.valueOf(workOrder.getData().getTaskTypeId());
        boolean isInspectionWOOnNewConnection = parentCaseTypeId.equals(String.valueOf(160)) && caseTypeId.equals(String.valueOf(154));
        boolean isServisWOOnTermination = parentCaseTypeId.equals(String.valueOf(161)) && caseTypeId.equals(String.valueOf(152));

        // The check compares string forms of the int types, so both parent and task type must
        // match exactly.
        if(!isServisWOOnTermination && !isInspectionWOOnNewConnection) {
            workOrders.add(workOrder);
            return workOrders;
        }

        try{
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class,request, response);
            PerformerIntegrationServiceDelegate performerIntegrationServiceDelegate = (PerformerIntegrationServiceDelegate) getDelegate(PerformerIntegrationServiceDelegate.class, request, response);

            BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            // Every case under the parent's main case is searched, and each one is loaded in full
            // to read its work orders.
            caseFilter.setMainCaseId(parentCaseId);

            for(Iterator subCaseIterator = delegate.searchCase(caseFilter).iterator(); subCaseIterator.hasNext();) {

                BaseSearchCaseData searchCaseData = (BaseSearchCaseData)subCaseIterator.next();
                BaseCaseData subCaseData = (BaseCaseData) delegate.getCaseDataAll(searchCaseData.getCaseId());

                Collection workOrderList = subCaseData.getWorkorderList();
                for(Iterator iterator = workOrderList.iterator(); iterator.hasNext();) {
                    BaseCaseData wOrder = (BaseCaseData) iterator.next();
                    //Can get multiple open meter workorders for servis termination
                    boolean openWOOntermination = isServisWOOnTermination && wOrder.getStatusId().equals("7");
                    // A meter order is taken when its status is "2". Under a type 161 parent,
                    // orders with status "7" are also taken, so several open meter orders can be
                    // listed.
                    if(isMeterWO(wOrder.getCaseTypeId()) && (wOrder.getStatusId().equals("2") || openWOOntermination)) {
                        Object wo = performerIntegrationServiceDelegate.getWorkOrder(wOrder.getCaseId().trim());
                        if(wo != null) {
                            workOrders.add(wo);
                        }
                    }
                }
            }

            return workOrders;

        } catch (ApplicationException e){
            log.error("Error occured while searching for workorder: "+e.getMessage());
            return workOrders;
        } catch (Exception e) {
            log.error("Error occured while searching for workorder: "+e.getMessage());
            return workOrders;
        }
    }

    /**
     * True for case types 175, 176, 177, 190 and 191; false otherwise, including for non-numeric
     * strings. The argument must not be null.
     */
    private boolean isMeterWO(String caseType) {
        boolean result = false;

        if(caseType.equals(String.valueOf(177))) result = true;
        if(caseType.equals(String.valueOf(175))) result = true;
        if(caseType.equals(String.valueOf(190))) result = true;
        if(caseType.equals(String.valueOf(176))) result = true;
        if(caseType.equals(String.valueOf(191))) result = true;
        return result;
    }

    /**
     * Compares the installation's voltage with the configured high-voltage limit. Only a value
     * strictly above the limit counts, so a value equal to the limit is not high voltage. A null
     * installation or blank voltage gives false.
     */
    private boolean isHighVoltageDelSite(InstallationBeanData installationInfo) {
        boolean isHighVoltage = false;
        if (installationInfo != null) {
            String _voltage = installationInfo.getIVoltage();
            if (!StringUtil.isBlank(_voltage)) {
                // A decimal comma is accepted by turning it into a point, so "0,4" parses as 0.4.
                // Other non-numeric text throws a NumberFormatException.
                double voltage = Double.parseDouble(_voltage.replace(',', '.'));
                double maxLowVoltage = Double.parseDouble(WMSConfig.getInstallationProperty().getHighVoltage());
                isHighVoltage = (voltage > maxLowVoltage) ? true : false;
            }
        }
        return isHighVoltage;
    }
}

package com.lannezo.wms.integration.performer.deliveryhandler;

import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSCaseTimestampComparator;
import com.lannezo.wms.integration.performer.cache.PerformedWorkorderRulesCacheLoader;
import com.lannezo.wms.integration.performer.cache.PerformerUnitGroupCacheLoader;
import com.lannezo.wms.integration.performer.data.performedworkorderrules.PerformedWorkorderRulesData;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;
import com.lannezo.wms.integration.performer.deliveryhandler.data.BaseWorkOrderStatusHolder;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.operation.function.cases.SetCaseResponsibleFunction;
import com.lannezo.wms.casehandling.operation.function.timestamp.CreateTimestampFunction;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentCurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentVoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Data;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.District;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Header;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Key;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.KeyList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewCurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewTerminal;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewVoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.PerformerUnit;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RealEstate;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TrafoInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.TaskStatusType;
import java.util.Map;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.util.ListBoxCacheManager;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.handler.WMSCaseHandlerFactory;
import com.lannezo.wms.casehandling.handler.WMSCaseServiceHandler;
import com.lannezo.wms.casehandling.operation.function.installation.changes.MoveInstallationDataToCaseFunction;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Address;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Customer;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.ReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Servis;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.MeasureMethodType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.PremisesType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingMethodType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.SettlementMethodType;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.FuseUtil;
import javax.ejb.FinderException;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyKeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceLocal;
import se.melritix.kss.ejb.service.property.ContactVO;
import se.melritix.kss.ejb.service.property.PropertyVO;
import com.lannezo.wms.amm.util.AmmDataConverter;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentClock;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeterConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingType;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.properties.util.DateUtil;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NetStation;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.InstallationStatusType;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.util.OperationWorkOrderUtil;
import java.text.ParseException;
import java.util.Enumeration;
import com.lannezo.container.SimpleContainer;
import com.lannezo.dsm.cache.SVKCounterMappingCache;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.integration.messagehandler.util.MeterPlacementUtil;
import com.lannezo.wms.integration.services.FuseClassServiceInterface;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeTerminalVO;
import com.lannezo.dsm.cache.FunctionCounterNoMappingCache;
import com.lannezo.dsm.data.installation.CompositeEquipmentVO;
import java.util.HashMap;
import javax.ejb.ObjectNotFoundException;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import com.norlelor.wms.core.model.meterreading.WorkOrderMeterReadingVO;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Material;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MaterialList;
import com.lannezo.wms.integration.messagehandler.eventhandler.DefaultEventHandler;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHomeLocal;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceLocal;
import com.lannezo.wms.material.data.CaseMaterialData;
import com.lannezo.wms.material.data.MaterialData;
import com.lannezo.wms.material.ejb.service.itf.MaterialServiceLocal;
import java.sql.Connection;
import se.melritix.kss.ejb.dao.installation.OracleFunctionCounterDAO;
import com.norlelor.wms.core.util.CaseUtils;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceHomeLocal;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHomeLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceLocal;
import com.lannezo.wms.integration.command.FindMessagesCommand;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceHomeLocal;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceLocal;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;
import com.lannezo.wms.material.ejb.service.itf.MaterialServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceHomeLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceLocal;
import se.melritix.kss.ejb.service.property.itf.PropertyServiceHomeLocal;
import se.melritix.kss.ejb.service.property.itf.PropertyServiceLocal;
import se.melritix.kss.ejb.service.servis.itf.ServisServiceHomeLocal;
import se.melritix.kss.ejb.service.servis.itf.ServisServiceLocal;
import se.melritix.support.ejb.SupportServices;
import se.melritix.support.ejb.SupportServicesHome;


/**
 * Base handler for work orders: builds the timestamp lists sent out with a work order and
 * applies the timestamps reported back by the performer to the work order and its main case.
 *
 * Shared base logic for work order delivery handlers: creating and handling timestamps,
 * error handling for activation, mandatory timestamp checks, and meter/counter preparation.
 *
 * Base for handlers that build an outgoing WorkOrder message from a work order case and its main
 * case. Subclasses supply the services, the message id and the timestamp selection used here.
 *
 * Shared builders that turn installation change case data into the work order message parts for
 * installation, meter, clock and register configuration.
 *
 * Base for work order delivery handlers. Its helpers copy meter, register and function data from
 * an incoming work order message into a case; only active installation change cases get the case
 * meter and counter updates.
 *
 * Shared base for work order delivery handlers: local EJB lookups plus default no-op hooks that
 * subclasses override.
 */
public abstract class BaseWorkOrderDeliveryHandler implements WorkOrderDeliveryHandler<BaseCaseData> {

	/**
     * This variable keeps the session context for utilities that are used but
     * do not have access to the current session context.  
     */
    protected SessionContext objCtxt = null;
	/**
	 * Data converter for work order data
	 */
	protected BaseWorkOrderDataUtil dataUtil = new BaseWorkOrderDataUtil();

    /**
     * Set session context for use in objects where ejb features are required.
     *
     * @param ctx SessionContext
     *
     * @exception javax.ejb.EJBException
     * @exception java.rmi.RemoteException
     */
    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
        // Stores the context that the rest of the class reads. _getWorkorder takes the requesting
        // user from its caller principal and checks it for null first. getFunctionId reads the
        // principal name without a null check. handleWorkorder and populateAndSaveCase call
        // setRollbackOnly on it when they fail. Report handling therefore needs this setter to
        // have run on the handler instance first.
        this.objCtxt = ctx;
    }

    public boolean closeWorkorderWhenReportedManually() {
        // The base answer is a fixed true; a subclass can override it to answer differently for
        // its performer.
        return true;
    }

    /**
     * Empty in the base class: the report object is ignored and nothing is thrown. Report handling
     * itself goes through handleWorkorder and populateAndSaveCase.
     */
    public void receiveWorkorderReport(Object esRMMmessage) throws ApplicationException {

    }

    public Collection<WorkOrder> findWorkorderMessagesListForWorkorder(String caseId) throws ApplicationException {

        // A new empty list is built on each call, whatever the case id, so a caller that adds to
        // it does not affect later calls.
        return new ArrayList<WorkOrder>();
    }

    /**
     * Loops through all control timestamps of the work order type and tries to set the
     * matching timestamps from the performer in WMS
     * 
     * 
     * @param caseData
     * @param woCase
     * @param timestampsFromPerformer
     * @param workorderVersion
     * @throws Exception
     */
    public void handlePerformerTimestamps(BaseCaseData caseData,
                                          BaseCaseData woCase,
                                          TimestampList timestampsFromPerformer,
                                          String workorderVersion) throws Exception {

        //Get the control timestamps for this workorderType and version
        Collection controlsTSList = getCasePerformerTimestamps(woCase.getCaseTypeId(), workorderVersion, false);

        // Loop through all control timestamps and pick the matching timestamp delivered by performer:
        Iterator it = controlsTSList.iterator();

        // Each configured control timestamp is paired with what the performer reported for the
        // same id. The control list was fetched with orderBySortOrder false, so the processing
        // order is whatever dataUtil returns for that flag rather than the sort order. Control
        // timestamps that the performer did not report still reach handleTimestamp with a null
        // perfTS, which it skips and answers true for.
        while (it.hasNext()) {
            CasePerformerTimestampData controlTS = (CasePerformerTimestampData) it.next();

            // When the report holds several entries with this timestamp id, only the one
            // getLatestTimestampOfType picks is handled; the others are ignored.
            BaseTimestampData perfTS = (BaseTimestampData) timestampsFromPerformer.getLatestTimestampOfType(controlTS.getTimestampId());

            // A false answer means a close or activation failed and its error was recorded. The
            // break then leaves every later control timestamp unprocessed for this report, so
            // their timestamps are not set on either case.
            if (!handleTimestamp(caseData, woCase, timestampsFromPerformer, controlTS, perfTS, controlsTSList)) {
                break;
            }
        }
    }

    /**
     * Get the mandatory timestamp list ready to send out in work order, 
     * this is all timestamps that are mandatory to activate, mandatory if they exist on the work order,
     * or that activate, close the main case or close the work order, plus some extra fields...
     * 
     * @param caseData CaseData of the main case
     * @param woCase CaseData of WorkOrder type
     * @param latestWorkorderVersion Version to be used when creating WO
     * @return Collection of BaseTimestampData
     */
    public Collection<BaseTimestampData> getMandatoryTimestampsForWorkorder(BaseCaseData caseData,
                                                                            BaseCaseData woCase,
                                                                            String latestWorkorderVersion) throws ApplicationException {

        // Logs the inputs that decide which control timestamps apply: the work order's case type
        // and performer unit, and the version. A null latestWorkorderVersion is normal here when
        // the message is built through getWorkOrder.
        BaseLogHandler.debug(this.getClass().getName(), "getMandatoryTimestampsForWorkorder", "woCase.caseId = '" + woCase.getCaseId() + "' woCase.caseTypeId = '" + woCase.getCaseTypeId() + "' woCase.performerUnitId = '" + woCase.getPerformerUnitId() + "' latestWorkorderVersion = " + latestWorkorderVersion);

        //Get the control timestamps for this workorderType and version
        Collection controlTSList = getCasePerformerTimestamps(woCase.getCaseTypeId(), latestWorkorderVersion, true);

        // The control list here was fetched with orderBySortOrder true; the final order still
        // comes from the sort at the end of the method.
        BaseLogHandler.debug(this.getClass().getName(), "getMandatoryTimestampsForWorkorder", "controlTSList = '" + controlTSList.size() + "'");
        // Loop through all control Timestamps and get the timestamp on case

        Iterator it = controlTSList.iterator();
        // Filled in control-list order; the comparator at the end decides the order in which the
        // timestamps go out.
        List<BaseTimestampData> timestamps = new ArrayList<>();

        while (it.hasNext()) {
            CasePerformerTimestampData controlTS = (CasePerformerTimestampData) it.next();

            // The work order's own latest timestamp of this id, possibly null. It supplies the
            // date, comment, signature and case timestamp id when present, and it decides the
            // mandatory-if-exists rule in includeTimestampToTimestampList.
            BaseTimestampData woTS = (BaseTimestampData) woCase.getLatestTimestamp(controlTS.getTimestampId());

            if (includeTimestampToTimestampList(controlTS, woTS)) {

                // A fresh timestamp object is built for the message. woTS is only read here, so
                // building the list leaves the work order's timestamps as they were.
                BaseTimestampData tsData = TimestampDataFactory.getInstance().getTimestampData(null);

                tsData.setCaseId(woCase.getCaseId());
                // The date is copied only when the work order timestamp exists and carries one.
                // Otherwise the outgoing entry has no date, meaning the performer still has to
                // report it.
                if (woTS != null && woTS.getTimestampDate() != null) {
                    tsData.setTimestampDate(woTS.getTimestampDate());
                }
                tsData.setTimestampId(controlTS.getTimestampId());
                // Comment, comment id, signature and case timestamp id are all taken from the
                // existing work order timestamp, so a timestamp that was already reported goes out
                // with its earlier values.
                if (woTS != null) {
                    tsData.setComment(woTS.getComment());
                    tsData.setCommentId(woTS.getCommentId());
                    tsData.setTimestampSignature(woTS.getTimestampSignature());
                    tsData.setCaseTimestampId(woTS.getCaseTimestampId());
                }
                else {
                    // With no timestamp of this id on the work order, the control timestamp id is
                    // used as the case timestamp id, so every outgoing entry still carries some
                    // id.
                    tsData.setCaseTimestampId(controlTS.getTimestampId());
                }
                // parseInt runs on the configured sort order, so a blank or non-numeric value
                // throws NumberFormatException and aborts building the whole list, and with it the
                // message.
                tsData.setOverriddenSortOrder(Integer.parseInt(controlTS.getSortOrder()));
                // The target date is derived per control timestamp from the work order's case
                // date; see getTargetDate. It is null when either input is blank.
                tsData.setTargetDate(getTargetDate(caseData, woCase, controlTS));
                // A configured AMM timestamp name is used as the header when it is non-null and
                // non-empty. Otherwise CaseUtil derives the header from the timestamp data built
                // above.
                if (controlTS.getAmmTimestampName() != null && !controlTS.getAmmTimestampName().equals("")) {
                    tsData.setHeader(controlTS.getAmmTimestampName());
                }
                else {
                    tsData.setHeader(CaseUtil.getTimestampHeader(tsData));
                }

                // Added only when includeTimestampToTimestampList accepted the control timestamp.
                // Control timestamps it rejects do not appear in the mandatory list at all.
                timestamps.add(tsData);

                BaseLogHandler.debug(this.getClass().getName(), "getMandatoryTimestampsForWorkorder", "tsData = '" + tsData.getTimestampId() + "'");
            }
        }

        // sort by timestamp sort order depending on case type. 

        Collections.sort(timestamps, new WMSCaseTimestampComparator(woCase.getCaseTypeId()));

        // Sorted with WMSCaseTimestampComparator for the work order's case type before returning;
        // _getWorkorder marks every entry of this list as mandatory.
        return timestamps;
    }

    protected Date getTargetDate(BaseCaseData caseData,
                                 BaseCaseData woCase,
                                 CasePerformerTimestampData controlTS) throws ParameterException {
        // Both the configured offset and the work order's case date must be non-blank. The case
        // date string is rolled by the offset, in whatever unit KSSUtil.rollDateString uses, and
        // then parsed back into a Date. For example, an offset of "3" rolls the case date by 3 of
        // those units. A non-numeric offset makes parseInt throw NumberFormatException.
        if (!StringUtil.isBlank(controlTS.getTargetDateOffset()) && !StringUtil.isBlank(woCase.getCaseDate())) {
            return KSSUtil.formatStringToDate(KSSUtil.rollDateString(woCase.getCaseDate(), Integer.parseInt(controlTS.getTargetDateOffset())));
        }
        else {
            // A blank offset or a blank case date gives no target date, and the timestamp goes out
            // without one.
            return null;
        }
    }

    protected PerformerUnitGroupData getPerformerUnitGroup(BaseCaseData woCase) throws ApplicationException {
        // Read from the shared Cache through PerformerUnitGroupCacheLoader, keyed by the work
        // order's performer unit id; whatever the cache holds is cast to PerformerUnitGroupData.
        return (PerformerUnitGroupData) Cache.getInstance().getCachedItem(PerformerUnitGroupCacheLoader.class, woCase.getPerformerUnitId());
    }

    /**
     * Get the optional timestamp list ready to send out in work order.
     * The base implementation returns an empty list.
     *
     * @param caseData BaseCaseData data with all info linked to the work order
     * @param woCase BaseCaseData work order to be sent out
     * @return Collection BaseTimestampData timestamps to accompany work order
     */
    public Collection<BaseTimestampData> getOptionalTimestampsForWorkorder(BaseCaseData caseData,
                                                                           BaseCaseData woCase,
                                                                           String latestWorkorderVersion) throws ApplicationException {
        // The base list is empty, so _getWorkorder adds no optional timestamps unless a subclass
        // overrides this method.
        return new ArrayList<>();
    }

    protected boolean includeTimestampToTimestampList(CasePerformerTimestampData controlTS, BaseTimestampData woTS) {
        // A control timestamp is sent when any of its flags equals exactly "1": mandatory to
        // activate, activation timestamp, close main case, close work order, or mandatory if
        // exists, the last only when the work order already has that timestamp. For example, a
        // control with only mandatoryIfExists "1" is included when woTS is non-null and left out
        // otherwise. Unlike handleTimestamp, which treats any non-blank value other than "0" as
        // on, a value such as "2" counts as off here.
        return ("1".equals(controlTS.getMandatoryToActivate()) || (woTS != null && "1".equals(controlTS.getMandatoryIfExists())) || "1".equals(controlTS.getActivationTimestamp()) || "1".equals(controlTS.getCloseMainCase()) || "1".equals(controlTS.getCloseWorkorder()));
    }

    /**
     * Applies one timestamp reported by the performer to the work order and, where configured,
     * activates or closes the main case.
     *
     * @return false if handling of the remaining timestamps should stop
     * @throws Exception
     */
    protected boolean handleTimestamp(BaseCaseData caseData,
                                      BaseCaseData woCase,
                                      TimestampList timestampsFromPerformer,
                                      CasePerformerTimestampData controlTS,
                                      BaseTimestampData perfTS,
                                      Collection<CasePerformerTimestampData> controlTSList) throws Exception {

        // A fresh holder for each timestamp carries the flags that the helper methods read and
        // write. Its return flag and return value let a helper tell this method to return early,
        // and with which answer.
        BaseWorkOrderStatusHolder statusHolder = new BaseWorkOrderStatusHolder();
        statusHolder.setPerfTS(perfTS);
        statusHolder.setTimestampsFromPerformer(timestampsFromPerformer);
        statusHolder.setControlTS(controlTS);
        statusHolder.setControlTSList(controlTSList);

        //Check if this timestampId is allowed based on items and timestamps in WO
        if (perfTS != null && okToHandle(woCase, perfTS.getTimestampId(), timestampsFromPerformer)) {

            // Get Latest timestamp connected to this performerTSId
            statusHolder.setCommentId(perfTS.getCommentId());

            // Chooses the OK or NOK work order timestamp from the performer's comment id and
            // stores the chosen id in the holder. That id is used below to create the timestamp
            // when it is missing and to look up exception rules.
            statusHolder.setTsToSet(getLatestTimestampToSet(statusHolder, woCase));
            // Recorded before anything changes. For timestamps that do not close the work order,
            // an OK or NOK timestamp that is already set is left untouched, and activation is
            // skipped.
            statusHolder.setTsToSetAlreadySet(CaseUtil.isTimestampSet(statusHolder.getTsToSet()));
            // Here any non-blank value other than "0" counts as on. The activation value is later
            // used as a main case timestamp id in activateCaseAfterWoClosed, so it is more than a
            // flag.
            statusHolder.setActivationTimestamp(!StringUtil.isBlank(controlTS.getActivationTimestamp()) && !controlTS.getActivationTimestamp().equals("0"));
            // The close-work-order flag uses the same rule, any non-blank value other than "0". It
            // routes the timestamp through handleCloseTS instead of the plain set below.
            statusHolder.setCloseWOTimestamp(!StringUtil.isBlank(controlTS.getCloseWorkorder()) && !controlTS.getCloseWorkorder().equals("0"));
            // Set when the work order's status id equals CaseStatus.ALTERATION. Such a work order
            // never closes its main case in handleCloseMainCaseTS.
            statusHolder.setWoInAlteration(woCase.getStatusId().equals(CaseStatus.ALTERATION));
            // The main case's latest timestamp "534" is kept in the holder. Whether it carries a
            // date decides the next flag.
            statusHolder.setCloseMainCaseOnCloseWOTS((BaseTimestampData) caseData.getLatestTimestamp("534"));
            // When "534" exists on the main case and has a date, every handled timestamp counts as
            // one that closes the main case, whatever the control configuration says.
            statusHolder.setCloseMainCaseOnCloseWO(statusHolder.getCloseMainCaseOnCloseWOTS() != null && (statusHolder.getCloseMainCaseOnCloseWOTS()).getTimestampDate() != null);
            // The close-main-case flag is therefore on either through that "534" rule or through a
            // control closeMainCase value that is non-blank and not "0".
            statusHolder.setCloseMainCaseTimestamp((statusHolder.isCloseMainCaseOnCloseWO() || ((!StringUtil.isBlank(controlTS.getCloseMainCase()) && !controlTS.getCloseMainCase().equals("0")))));
            // The main case's latest "216" timestamp is stored; activateCaseAfterWoClosed skips
            // activation when CaseUtil reports it as set.
            statusHolder.setReturnTS(caseData.getLatestTimestamp("216"));
            // An error comment is any non-blank comment id other than "1000", "1005", "1016" and
            // "0". For example, "1501" is an error, while "1016" is not an error but sets
            // revisedByHandler on the next line.
            statusHolder.setHasErrorComment(!StringUtil.isBlank(statusHolder.getCommentId()) && !statusHolder.getCommentId().equals("1000") && !statusHolder.getCommentId().equals("1005") && !statusHolder.getCommentId().equals("1016") && !statusHolder.getCommentId().equals("0"));
            // A revised-by-handler comment ("1016") does not block activation, but it does stop
            // the main case from being closed in handleCloseMainCaseTS.
            statusHolder.setRevisedByHandler("1016".equals(statusHolder.getCommentId()));

            // Must run after hasErrorComment and the chosen WMS timestamp id are in the holder,
            // because it reads both. A matching rule can clear the error flag, which re-enables
            // activation and main case closing for this timestamp.
            checkExceptionInPerformerRules(woCase, statusHolder);

            // Set the system timestamp that controlTS is mapped against
            // Only if timestamp is set by performer we need to create a system TS

            //Set external user from the performer's timestamp signature
            caseData.setExternalUser(perfTS.getTimestampSignature());
            // Both cases carry the performer's signature as their external user for the service
            // calls that follow, including calls made in helpers that reload the main case.
            woCase.setExternalUser(perfTS.getTimestampSignature());

            // Fetched once here and passed to the helpers, so one service reference serves the
            // whole timestamp.
            CaseHandlingServiceLocal caseService = getCaseHandlingService();

            // if timestamp is set by performer, set it on the work order
            if ((statusHolder.getPerfTS().getTimestampDate() != null) && (statusHolder.getPerfTS().getTimestampSignature() != null)) {

                // Only reached when the performer reported both a date and a signature. A missing
                // OK or NOK timestamp is first created on the work order through
                // createTimestampOnWO, and may still be null if that did not add it.
                if (statusHolder.getTsToSet() == null) {
                    statusHolder.setTsToSet(createTimestampOnWO(woCase, statusHolder.getWmsWOTimestampId(), caseService));
                }

                //Check mandatoryToBeSet attribute
                checkMandatoryToBeSetAttribute(woCase, controlTS);

                // mandatoryTimestampOnMc names a main case timestamp id; blank or "0" switches the
                // check off.
                if (!StringUtil.isBlank(statusHolder.getControlTS().getMandatoryTimestampOnMc()) && !(statusHolder.getControlTS().getMandatoryTimestampOnMc()).equals("0")) {
                    // The work order is rejected when there is no error comment and the main case
                    // has that timestamp without a date. A main case that lacks the timestamp
                    // entirely passes, and so does any error comment.
                    if (!statusHolder.isHasErrorComment() && (caseData.getLatestTimestamp(statusHolder.getControlTS().getMandatoryTimestampOnMc()) != null) && (((caseData.getLatestTimestamp(controlTS.getMandatoryTimestampOnMc()))).getTimestampDate() == null)) {
                        throw new InvalidWorkorderException("Aktivitet: " + statusHolder.getControlTS().getTimestampId() + " får inte sättas då motsvarande data inte skickats med i arbetsorder");
                    }
                }

                // Timestamps that close the work order go through handleCloseTS, which sets its
                // own closing timestamp on the work order. The plain set in the else branch below
                // is not made for them.
                if (statusHolder.isCloseWOTimestamp()) {
                    handleCloseTS(statusHolder, caseData, woCase, caseService);

                    // handleCloseTS sets the return flag only when saving the closing timestamp
                    // failed, and then answers false to stop processing.
                    if (statusHolder.isReturnFlag()) {
                        return statusHolder.isReturnValue();
                    }

                }
                else {
                    // Call for all timestamps that do not close workorder
                    if (!statusHolder.isTsToSetAlreadySet()) {

                        // Activation timestamps without an error comment are checked for all
                        // mandatory timestamps first. A missing one throws
                        // InvalidWorkorderException before anything is saved for this timestamp.
                        if (statusHolder.isActivationTimestamp() && !statusHolder.isHasErrorComment()) {
                            checkMandatoryTimestampsToActivate(controlTSList, timestampsFromPerformer, woCase);
                        }

                        (statusHolder.getTsToSet()).setTimestampDate(perfTS.getTimestampDate());
                        (statusHolder.getTsToSet()).setTimestampSignature(perfTS.getTimestampSignature());
                        // Date, signature, comment and comment id are all replaced with the
                        // performer's values, including a null comment when none was sent.
                        statusHolder.getTsToSet().setComment(perfTS.getComment());
                        statusHolder.getTsToSet().setCommentId(perfTS.getCommentId());

                        // Saved through setTimestampInNewTransaction. Any exception from it
                        // propagates out of handleTimestamp and out of the loop.
                        caseService.setTimestampInNewTransaction(woCase, statusHolder.getTsToSet());
                    }
                }

                // Runs for every dated timestamp, closing or not; it acts only for activation
                // timestamps and may set the return flag.
                activateCaseAfterWoClosed(statusHolder, caseData, woCase, caseService);

                // Only a failure inside the activation sets this flag. activateErrorHandling "1"
                // answers false and ends the loop; "2" answers true, which skips main case closing
                // for this timestamp only.
                if (statusHolder.isReturnFlag()) {
                    return statusHolder.isReturnValue();
                }

                // Closing the main case comes last, after activation, and depends only on the
                // flags collected in the holder.
                handleCloseMainCaseTS(statusHolder, caseData, woCase, caseService);

                if (statusHolder.isReturnFlag()) {
                    return statusHolder.isReturnValue();
                }

            }
            else {
                // Only comment or commentId sent...
                if (!StringUtil.isBlank(perfTS.getCommentId()) || !StringUtil.isBlank(perfTS.getComment())) {
                    // Reached when the performer sent no date or no signature. Only a comment or
                    // comment id is applied, and a missing OK or NOK timestamp is created on the
                    // work order to hold it.
                    if (statusHolder.getTsToSet() == null) { // timestamp not exists, create a new timestamp on workorder
                        // Create a new TS on workorder and set the comment to it
                        statusHolder.setTsToSet(createTimestampOnWO(woCase, statusHolder.getWmsWOTimestampId(), caseService));
                    }
                    // Set comments in existing Timestamp, there is no timestampDate set so they won't be updated on case
                    statusHolder.getTsToSet().setCommentId(statusHolder.getCommentId());
                    // The comment id comes from the holder, which holds the performer's comment
                    // id. The values are set on the object only; no service call saves them in
                    // this branch.
                    statusHolder.getTsToSet().setComment(perfTS.getComment());
                }
            }
        }
        // true means the loop goes on. This includes timestamps skipped because the performer did
        // not report them or because okToHandle refused them.
        return true;
    }

    protected BaseTimestampData getLatestTimestampToSet(BaseWorkOrderStatusHolder statusHolder, BaseCaseData woCase) {
        // The OK id is used when the comment id is blank, "1000" or "1005", or when no NOK id is
        // configured (blank or "0"); any other comment id picks the NOK id. For example, comment
        // "1501" with NOK id "300" selects 300, and the same comment with NOK id "0" selects the
        // OK id. Comment "1016" selects the NOK id even though handleTimestamp does not treat it
        // as an error.
        if (StringUtil.isBlank(statusHolder.getCommentId()) || statusHolder.getCommentId().equals("1000") || statusHolder.getCommentId().equals("1005") || StringUtil.isBlank(statusHolder.getControlTS().getWmsNokTimestampId()) || statusHolder.getControlTS().getWmsNokTimestampId().equals("0")) {
            statusHolder.setWmsWOTimestampId(statusHolder.getControlTS().getWmsOkTimestampId());
            // May return null when the work order has no timestamp of the OK id; the chosen id
            // stays in the holder so that handleTimestamp can create it.
            return (BaseTimestampData) woCase.getLatestTimestamp(statusHolder.getWmsWOTimestampId());
        }
        else { // Comment connected to TS on workorder from Performer is Nok!
            statusHolder.setWmsWOTimestampId(statusHolder.getControlTS().getWmsNokTimestampId());
            // Likewise may be null for a NOK id that is not on the work order yet.
            return (BaseTimestampData) woCase.getLatestTimestamp(statusHolder.getWmsWOTimestampId());
        }
    }

    protected void checkExceptionInPerformerRules(BaseCaseData woCase, BaseWorkOrderStatusHolder statusHolder) throws ApplicationException {

        // Only error comments are looked up; without one there is nothing to relax.
        if (statusHolder.isHasErrorComment()) {
            PerformedWorkorderRulesData filter = new PerformedWorkorderRulesData();
            filter.setCaseTypeId(woCase.getCaseTypeId());
            filter.setTimestampId(statusHolder.getWmsWOTimestampId());
            // The cache key comes from the filter's getCacheId, built from the work order case
            // type and the chosen WMS timestamp id. A null result means no rules exist and the
            // error stands.
            Collection<PerformedWorkorderRulesData> exceptions = (Collection<PerformedWorkorderRulesData>) Cache.getInstance().getCachedItem(PerformedWorkorderRulesCacheLoader.class, filter.getCacheId());
            if (exceptions != null) {
                for (PerformedWorkorderRulesData exception : exceptions) {
                    // Rules are matched on comment id; getCommentId must be non-null on every
                    // cached rule for this equals call.
                    if (exception.getCommentId().equals(statusHolder.getCommentId())) { // exception exists
                        // allowPerformed "1" accepts this comment as performed and clears the
                        // error flag. The first such match ends the search, and a matching rule
                        // with any other value is passed over.
                        if (exception.getAllowPerformed().equals("1")) {
                            statusHolder.setHasErrorComment(false);
                            break;
                        }
                    }
                }
            }
        }
    }

    protected boolean setTimestampInNewTxHandleException(BaseCaseData caseData,
                                                         BaseCaseData woCase,
                                                         BaseTimestampData closeWoTS,
                                                         BaseWorkOrderStatusHolder statusHolder,
                                                         CaseHandlingServiceLocal caseService) throws ApplicationException {

        // The performer's date and signature, the holder's comment id and the performer's comment
        // are copied onto the passed timestamp. It stays changed even when the save below fails.
        closeWoTS.setTimestampSignature(statusHolder.getPerfTS().getTimestampSignature());
        closeWoTS.setTimestampDate(statusHolder.getPerfTS().getTimestampDate());
        closeWoTS.setCommentId(statusHolder.getCommentId());
        closeWoTS.setComment(statusHolder.getPerfTS().getComment());

        try {
            // An InvalidWorkorderException is passed on unchanged. Any other failure is recorded
            // on the cases and turned into a false answer.
            caseService.setTimestampInNewTransaction(woCase, closeWoTS);
        }
        catch (InvalidWorkorderException ige) { // passed on to the caller unchanged
            throw ige;
        }
        catch (Exception e) {
            // handleSystemException2 reloads both cases, clears this timestamp's date, sets an
            // error comment id and reassigns the main case. It can itself throw
            // ApplicationException.
            handleSystemException2(woCase, caseData, closeWoTS, e);
            // false makes the callers set the return flag with value false, which stops the
            // performer timestamp loop.
            return false;
        }
        return true;
    }

    protected void activateCaseAfterWoClosed(BaseWorkOrderStatusHolder statusHolder,
                                             BaseCaseData caseData,
                                             BaseCaseData woCase,
                                             CaseHandlingServiceLocal caseService) throws Exception {

        // The main case's "216" timestamp was captured in handleTimestamp; when CaseUtil reports
        // it as set, activation is skipped entirely.
        boolean isReturnToUser = CaseUtil.isTimestampSet(statusHolder.getReturnTS());

        // Only for activation timestamps without error comment, not returned to user:
        if (statusHolder.isActivationTimestamp() && !statusHolder.isHasErrorComment() && !isReturnToUser && isActivationAllowed(woCase)) {

            // When the OK or NOK timestamp was already set, the mandatory check and the main case
            // save are both skipped.
            if (!statusHolder.isTsToSetAlreadySet()) { // if timestamp to set is already set do not modify activation timestamp
                // Check if all Mandatory TS have been set
                checkMandatoryTimestampsToActivate(statusHolder.getControlTSList(), statusHolder.getTimestampsFromPerformer(), woCase);

                // The control's activation value is used here as a main case timestamp id. If the
                // main case has no timestamp of that id, nothing is activated and no flags change.
                BaseTimestampData actTS = (BaseTimestampData) caseData.getLatestTimestamp(statusHolder.getControlTS().getActivationTimestamp());
                if (actTS != null) {

                    try {
                        // The main case timestamp takes the performer's signature and date, so
                        // activation is recorded under the performer's time.
                        actTS.setTimestampSignature(statusHolder.getPerfTS().getTimestampSignature());
                        actTS.setTimestampDate(statusHolder.getPerfTS().getTimestampDate());

                        // if active timestamp is an error, set it's comment...
                        if (!StringUtil.isBlank(statusHolder.getCommentId()) && statusHolder.getCommentId().equals("1000") && statusHolder.getCommentId().equals("0") && !StringUtil.isBlank(actTS.getCommentId())) {
                            (actTS).setCommentId(statusHolder.getCommentId());
                        }

                        // Must get a new Case Data object, otherwise causes problems with dirty context
                        // when calling setTimestamp multiple times!!
                        caseData = caseService.getCaseDataAll(caseData.getCaseId());
                        // The case was reloaded on the previous line. The same items that
                        // handleWorkorder forces on the main case are forced again, now on the
                        // reloaded object.
                        forceItems(caseData);

                        // Saves the activation timestamp against the reloaded case. Its exceptions
                        // are sorted by the catch blocks below.
                        caseService.setTimestampInNewTransaction(caseData, actTS);
                    }
                    catch (InvalidWorkorderException ige) { // passed on to the caller unchanged
                        throw ige;
                    }
                    catch (Exception e) {
                        // activateErrorHandling decides the outcome. "1" records the error through
                        // handleSystemException1 and returns false, stopping the loop. "2" records
                        // it through handleSystemException2 and returns true, so only this
                        // timestamp's main case close is skipped. Any other value swallows the
                        // exception and processing continues as if nothing failed.
                        if ("1".equals(statusHolder.getControlTS().getActivateErrorHandling())) {
                            // Handling of block error
                            handleSystemException1(woCase, caseData, e);
                            statusHolder.setReturnFlag(true);
                            statusHolder.setReturnValue(false);
                        }
                        else if ("2".equals(statusHolder.getControlTS().getActivateErrorHandling())) {
                            // Handling of non-block error
                            handleSystemException2(woCase, caseData, actTS, e);
                            statusHolder.setReturnFlag(true);
                            statusHolder.setReturnValue(true);
                        }
                    }
                    finally {
                        // Runs on success and on failure, so the work order ends up holding the
                        // reloaded main case as a related case. handleSystemException1 prefers
                        // that related object when it saves the main case.
                        woCase.addRelatedCase(caseData);
                    }
                }
            }
        }
    }

    protected void handleCloseTS(BaseWorkOrderStatusHolder statusHolder,
                                 BaseCaseData caseData,
                                 BaseCaseData woCase,
                                 CaseHandlingServiceLocal caseService) throws ApplicationException {

        // Forces item 12 level 2 on the main case before anything else. handleSystemException1 and
        // handleSystemException2 force the same item on failure.
        caseData.forceItem(12, 2);

        // Handle closing of workorder:

        BaseTimestampData closeWoTS = null;

        // An error comment, or a reported timestamp id "444", takes the first branch; every other
        // closing timestamp takes the else branch with its mandatory check.
        if (statusHolder.isHasErrorComment() || statusHolder.getPerfTS().getTimestampId().equals("444")) {
            // Status "4" throws InvalidWorkorderException and aborts the report.
            if (woCase.getStatusId().equals("4")) {
                throw new InvalidWorkorderException("Unable to close WO with timestamp " + statusHolder.getControlTS().getTimestampId() + ", WO is cancelled");
            }
            else if (woCase.getStatusId().equals("3")) { // work order already closed, nothing to set
                // Status "3" returns with nothing set and no flags changed, so handleTimestamp
                // carries on to activation and main case closing.
                return;
            }
            else { // find latest or new timestamp 444
                // May be null, in which case the block after this if-else saves nothing.
                closeWoTS = (BaseTimestampData) woCase.getLatestTimestamp("444");
                // Always false in the base class, so the forced close below only happens in
                // subclasses that override closeMainCase.
                boolean forceCloseMainCase = (closeMainCase(caseData));

                if (forceCloseMainCase) { // force main case close/promote...
                    if (!(caseData instanceof InstallationChangeCase)) { // installation change cases are not closed here
                        // Clearing the error flag and raising the close flag lets
                        // handleCloseMainCaseTS close the main case even though the performer
                        // reported an error.
                        statusHolder.setHasErrorComment(false);
                        statusHolder.setCloseMainCaseTimestamp(true);
                        if (caseData instanceof CustomerContactCase) {
                            // For customer contact cases, the dependent timestamps of the main
                            // case's "25" timestamp are cleared and saved first, before the main
                            // case is closed.
                            clearDependentTimestampsOnTimestamp("25", caseData);
                        }
                    }
                }
            }
        }
        else {
            // Check if all Mandatory TS have been set
            checkMandatoryTimestampsToActivate(statusHolder.getControlTSList(), statusHolder.getTimestampsFromPerformer(), woCase);

            // closeMainCase from CasePerformerTimestamp
            closeWoTS = (BaseTimestampData) woCase.getLatestTimestamp("25");
            // The same closeMainCase hook as in the error branch; in the base class it answers
            // false.
            boolean forceCloseMainCase = (closeMainCase(caseData)); // Check if case should be closed/promoted

            if (forceCloseMainCase) {
                if (!(caseData instanceof InstallationChangeCase)) { // installation change cases are not closed here
                    // Only the close flag is raised here; no error flag was set on this branch.
                    statusHolder.setCloseMainCaseTimestamp(true);
                }
            }
        }

        // Saved only when the work order has the closing timestamp and CaseUtil reports it as not
        // set yet; an already set one is left as it is.
        if (closeWoTS != null) {
            if (!CaseUtil.isTimestampSet(closeWoTS)) {
                if (!setTimestampInNewTxHandleException(caseData, woCase, closeWoTS, statusHolder, caseService)) {
                    // A failed save stops the performer timestamp loop through the holder's flags.
                    statusHolder.setReturnFlag(true);
                    statusHolder.setReturnValue(false);
                }
            }
        }
    }

    protected void handleCloseMainCaseTS(BaseWorkOrderStatusHolder statusHolder,
                                         BaseCaseData caseData,
                                         final BaseCaseData woCase,
                                         CaseHandlingServiceLocal caseService) throws ApplicationException {
        // Handle closing of main case:

        if (statusHolder.isCloseMainCaseTimestamp() && !statusHolder.isReturnToUser() && !statusHolder.isHasErrorComment() && !statusHolder.isRevisedByHandler() && !statusHolder.isWoInAlteration() && (caseData instanceof CustomerContactCase)) {

            // Check if all Mandatory TS have been set
            checkMandatoryTimestampsToActivate(statusHolder.getControlTSList(), statusHolder.getTimestampsFromPerformer(), woCase);

            // closeMainCase from CasePerformerTimestamp
            BaseTimestampData closeCaseTS = (BaseTimestampData) caseData.getLatestTimestamp("25");

            // A main case without a "25" timestamp is skipped. Failure stops further timestamp
            // handling via the return flag.
            if (closeCaseTS != null && !setTimestampInNewTxHandleException(caseData, woCase, closeCaseTS, statusHolder, caseService)) {
                // Reached only when every gate held: the close flag is set, the return-to-user
                // flag is off, there is no error comment, the comment is not the
                // revised-by-handler one, the work order is not in alteration and the main case is
                // a CustomerContactCase. On a failed save the holder then makes handleTimestamp
                // return false, ending the loop.
                statusHolder.setReturnFlag(true);
                statusHolder.setReturnValue(false);
            }
        }
    }

    protected void checkMandatoryToBeSetAttribute(BaseCaseData woCase, CasePerformerTimestampData controlTS) throws InvalidWorkorderException {
        // Check mandatoryToBeSet attribute on timestamp
        if (!StringUtil.isBlank(controlTS.getMandatoryToBeSet())) {
            // Holds a comma-separated list of work order timestamp ids. Each entry is trimmed and
            // blank entries are skipped; for example " 210, ,25" checks 210 and 25.
            String[] mandatoryTimestamps = controlTS.getMandatoryToBeSet().split(",");
            for (String mandatoryTimestamp : mandatoryTimestamps) {
                mandatoryTimestamp = mandatoryTimestamp.trim();
                // Each listed timestamp must be set on the work order, as CaseUtil.isTimestampSet
                // decides for its latest occurrence.
                if (!StringUtil.isBlank(mandatoryTimestamp) && !CaseUtil.isTimestampSet(woCase.getTimestampList().getLatestTimestampOfType(mandatoryTimestamp))) {
                    // Throw exception if mandatory timestamp is NOT set
                    int errorCode = 999910000; // Default error code
                    // Only a MasterInterfaceWorkOrderDeliveryHandler gets the special error codes,
                    // and only for control ids "25" and "807". Every other case keeps 999910000.
                    if (this instanceof MasterInterfaceWorkOrderDeliveryHandler) {
                        if ("25".equals(controlTS.getTimestampId())) {
                            errorCode = 999919999; // Special error code for timestamp 25
                        }
                        else if ("807".equals(controlTS.getTimestampId())) {
                            errorCode = 999919998; // Special error code for timestamp 807
                        }
                    }
                    // Throws at the first listed timestamp that is not set; both ids are turned
                    // into header names for the message arguments.
                    throw new InvalidWorkorderException(errorCode, "Activity '{0}' must be set before activity '{1}'.", CaseUtil.getTimestampHeader(mandatoryTimestamp), CaseUtil.getTimestampHeader(controlTS.getTimestampId()));
                }
            }
        }
    }

    protected BaseTimestampData createTimestampOnWO(BaseCaseData caseData, String timestampTypeId, CaseHandlingServiceLocal caseService) throws ApplicationException{
        CaseOperationInfo coInfo = new CaseOperationInfo();
        // The parameter string "TIMESTAMP_ID=<id>" tells CreateTimestampFunction which timestamp
        // type to add. For example, id "456" gives "TIMESTAMP_ID=456".
        coInfo.setParameters("TIMESTAMP_ID="+timestampTypeId);
        CaseFunction func = caseService.getCaseFunction(CreateTimestampFunction.class); //NOSONAR
        func.setCaseOperationInfo(coInfo);
        // Runs through runOperationInNewTransaction against the passed case object.
        caseService.runOperationInNewTransaction(caseData,(CaseOperation)func);
        
        // The new timestamp is then looked up on the same object. If the operation did not add it
        // there, null is returned to the caller.
        return (BaseTimestampData)caseData.getLatestTimestamp(timestampTypeId);
    }


/**
 * Records a blocking activation failure. It forces items 12 and 14 on the main case and stamps the
 * work order's "25" timestamp with comment id "1501". It copies that comment to the main case's
 * "108" timestamp and to second-level "25" and "108" timestamps, sets "515" on the work order if
 * present, and reassigns the main case to responsible "1".
 */
protected void handleSystemException1(BaseCaseData woCase, BaseCaseData mainCase, Exception e) throws Exception{
        
    	mainCase.forceItem(12,2);
    	mainCase.forceItem(14,2);
    	// The work order's latest "25" timestamp receives the error and must exist, because it is
    	// used without a null check.
    	BaseTimestampData closedTS = (BaseTimestampData)woCase.getTimestampList().getLatestTimestampOfType("25");
	    // The text is built from the exception's localized message. The base
	    // getErrorCommentForClosedTimestamp discards the earlier comment and returns only this
	    // text.
	    closedTS.setComment(getErrorCommentForClosedTimestamp("WMS-fel uppstod vid aktivering av AMM-arbetsorder: "+e.getLocalizedMessage(), closedTS.getComment()));
	    closedTS.setCommentId("1501");
	    // An undated timestamp gets the current time and the signature "WMS"; a timestamp that
	    // already has a date keeps its date and signature.
	    if(closedTS.getTimestampDate()==null){
    		closedTS.setTimestampDate(new Date());
    		closedTS.setTimestampSignature("WMS");
    	}
		// The created-on timestamp id is used below as the parent when searching the "108"
		// timestamps.
		String createdOnCaseTimestampId = woCase.getCreatedOnCaseTimestamp();
	   
	    // A null main case is loaded from the work order's main case id.
	    if(mainCase == null){
	    	mainCase = getCaseHandlingService().getCaseDataAll(woCase.getMainCaseId());
	    }
	    // Looks for the "108" timestamp whose parent is the work order's created-on timestamp.
	    // When the main case has none, the case that created the work order is loaded and searched
	    // instead.
	    BaseTimestampData tsToSet = (BaseTimestampData)mainCase.getTimestampList().getLatestTimestampOfTypeAndParent("108",createdOnCaseTimestampId);
	    if(tsToSet==null){
	    	mainCase = getCaseHandlingService().getCaseDataAll(woCase.getCreatedByCaseId());
	    }
	    // The lookup repeats on whichever case mainCase now holds, so tsToSet ends up coming from
	    // that case.
	    tsToSet = (BaseTimestampData)mainCase.getTimestampList().getLatestTimestampOfTypeAndParent("108",createdOnCaseTimestampId);
	    
	    // The "108" timestamp takes the same comment and comment id as the work order's "25".
	    tsToSet.setComment(closedTS.getComment());
	    tsToSet.setCommentId(closedTS.getCommentId());
	    // The work order timestamp is saved first, through updateTimestampInNewTX.
	    getCaseHandlingService().updateTimestampInNewTX(woCase,closedTS);
	    // Prefers the related case object the work order already holds, which
	    // activateCaseAfterWoClosed adds in its finally block; otherwise the work order's main
	    // case is reloaded.
	    if(woCase.getRelatedCase(mainCase.getCaseId())!=null){
		    	mainCase = (BaseCaseData)woCase.getRelatedCase(mainCase.getCaseId());
		    }else{
			        mainCase = getCaseHandlingService().getCaseDataAll(woCase.getMainCaseId());
			    }
	    // Saves the "108" timestamp against that main case object.
	    getCaseHandlingService().updateTimestampInNewTX(mainCase,tsToSet);
	    // Second-level propagation runs only when the comment id is non-empty, which holds here
	    // because "1501" was set above.
	    if(closedTS.getCommentId() != null && !"".equals(closedTS.getCommentId())){
	    	
	    	// The main case's own "25" timestamp, if any, is given the same comment and saved.
	    	BaseTimestampData tsClosed2ndLevel = (BaseTimestampData)mainCase.getTimestampList().getLatestTimestampOfType("25");
	    	if(tsClosed2ndLevel != null){
		    	tsClosed2ndLevel.setComment(closedTS.getComment());
		    	tsClosed2ndLevel.setCommentId(closedTS.getCommentId());
			    getCaseHandlingService().updateTimestampInNewTX(mainCase,tsClosed2ndLevel);
	    	}
	    	// Loads the case named by the main case's main case id and mirrors the comment onto
	    	// its latest "108" timestamp when that exists.
	    	BaseCaseData mainCase2ndLevel = getCaseHandlingService().getCaseDataAll(mainCase.getMainCaseId());
	    	BaseTimestampData tsWOClosed2ndLevel = (BaseTimestampData)mainCase2ndLevel.getTimestampList().getLatestTimestampOfType("108");
	    	if(tsWOClosed2ndLevel != null){
	    		tsWOClosed2ndLevel.setComment(closedTS.getComment());
	    		tsWOClosed2ndLevel.setCommentId(closedTS.getCommentId());
	    		getCaseHandlingService().updateTimestampInNewTX(mainCase2ndLevel,tsWOClosed2ndLevel);
	    	}
	    }
	    // A "515" timestamp on the work order, when present, is set through
	    // setTimestampInNewTransaction without changing its fields here.
	    BaseTimestampData errorInWMSTS = (BaseTimestampData)woCase.getTimestampList().getLatestTimestampOfType("515");
	    if(errorInWMSTS != null){
	    	getCaseHandlingService().setTimestampInNewTransaction(woCase, errorInWMSTS);
	    }
	    //reassign the case to case responsible 1
    	CaseOperationInfo coInfo = new CaseOperationInfo();
    	// The parameter string makes SetCaseResponsibleFunction assign case responsible "1" to the
    	// main case.
    	coInfo.setParameters("CASE_RESPONSIBLE_ID=1");
        getCaseHandlingService().runOperationByClassNameInNewTx(mainCase, SetCaseResponsibleFunction.class.getName(), coInfo); 
        // Writes case_responsible_id straight to the database, using the value the main case
        // object holds after the function has run.
        getCaseHandlingService().updateCaseFieldInDB(mainCase,"case_responsible_id",mainCase.getCaseResponsibleId());
	}

	protected String getErrorCommentForClosedTimestamp(String errorMessage, String originalMessage) {
		// The base version ignores originalMessage and returns only the new text; an override can
		// merge the two.
		return errorMessage;
	}

protected void handleSystemException2(BaseCaseData woCase, BaseCaseData mainCase, BaseTimestampData tsToUpdate, Exception e) throws ApplicationException{
        
        // Both cases are reloaded, so only tsToUpdate, and none of the caller's case objects, is
        // changed by this method.
        woCase = getCaseHandlingService().getCaseDataAll(woCase.getCaseId());
        mainCase = getCaseHandlingService().getCaseDataAll(mainCase.getCaseId());
        
        // When tsToUpdate belongs to one of the two cases but that case has no timestamp with its
        // case timestamp id, the id becomes "-1" followed by the timestamp type id. For example,
        // type "25" gives "-125".
        if(woCase.getCaseId().equals(tsToUpdate.getCaseId())){
        	TimestampData timestampData = woCase.getTimestampList().getTimestamp(tsToUpdate.getCaseTimestampId());
			if(timestampData == null){
            	tsToUpdate.setCaseTimestampId("-1"+tsToUpdate.getTimestampId());
	        }
        }else if(mainCase.getCaseId().equals(tsToUpdate.getCaseId())){
        	TimestampData timestampData = mainCase.getTimestampList().getTimestamp(tsToUpdate.getCaseTimestampId());
			if(timestampData == null){
            	tsToUpdate.setCaseTimestampId("-1"+tsToUpdate.getTimestampId());
	        }
        }
    	// Items 12 and 14 are forced on the reloaded main case, the same as in
    	// handleSystemException1.
    	mainCase.forceItem(12,2);
    	mainCase.forceItem(14,2);
    	// The date is cleared and the signature blanked, so the timestamp is saved without a date.
    	tsToUpdate.setTimestampDate(null);
    	tsToUpdate.setTimestampSignature("");
    	// The comment id depends on the exception type: LogicException gives "1501",
    	// ParameterException gives "1502", and anything else gives "1500".
    	if(e instanceof LogicException)		tsToUpdate.setCommentId("1501");
    	else if(e instanceof ParameterException) tsToUpdate.setCommentId("1502");
    	else									tsToUpdate.setCommentId("1500");
    	
    	// The comment is built through getErrorCommentForClosedTimestamp, so a subclass override
    	// changes this text as well.
    	tsToUpdate.setComment(getErrorCommentForClosedTimestamp("Ett fel uppstod vid aktivering: "+e.getLocalizedMessage(), tsToUpdate.getComment()));
    	// Logs the exception with its stack before the timestamps are saved.
    	BaseLogHandler.error(this.getClass().getName(),"handleSystemException2",e);
	    
    	// Saved against the reloaded main case object, even when tsToUpdate belongs to the work
    	// order.
    	getCaseHandlingService().updateTimestampInNewTX(mainCase, tsToUpdate);
	    // As in handleSystemException1, a "515" timestamp on the work order is set when it exists.
	    BaseTimestampData errorInWMSTS = (BaseTimestampData)woCase.getTimestampList().getLatestTimestampOfType("515");
	    if(errorInWMSTS != null){
	    	getCaseHandlingService().setTimestampInNewTransaction(woCase, errorInWMSTS);
	    }
		//reassign the case to case responsible 1
    	CaseOperationInfo coInfo = new CaseOperationInfo();
    	// The main case is then reassigned to responsible "1" and the value is written to the
    	// database, the same as in handleSystemException1.
    	coInfo.setParameters("CASE_RESPONSIBLE_ID=1");
        getCaseHandlingService().runOperationByClassNameInNewTx(mainCase, SetCaseResponsibleFunction.class.getName(), coInfo); 
        getCaseHandlingService().updateCaseFieldInDB(mainCase,"case_responsible_id",mainCase.getCaseResponsibleId());
	}

	/**
	 * Throws for the first control timestamp that is mandatory to activate, or mandatory if it
	 * exists and the work order has it, and that is set neither in the performer's report nor on
	 * the work order. Both sides use the first, not the latest, timestamp of each type. For
	 * example, a control "201" with mandatoryToActivate "1" that is reported without a date and
	 * unset on the work order throws code 999910000.
	 */
	protected void checkMandatoryTimestampsToActivate(Collection<CasePerformerTimestampData> controlTSList, TimestampList timestampsFromPerformer, BaseCaseData woCase) throws InvalidWorkorderException {
        for(CasePerformerTimestampData controlTSToCheck : controlTSList){
        	BaseTimestampData woTS = (BaseTimestampData)woCase.getTimestampList().getFirstTimestampOfType(controlTSToCheck.getTimestampId());
        	if("1".equals(controlTSToCheck.getMandatoryToActivate()) || ("1".equals(controlTSToCheck.getMandatoryIfExists()) && woTS != null)){
                BaseTimestampData reportedTimestamp = (BaseTimestampData)timestampsFromPerformer.getFirstTimestampOfType(controlTSToCheck.getTimestampId());
                if(!CaseUtil.isTimestampSet(reportedTimestamp) && !CaseUtil.isTimestampSet(woTS)){
                	throw new InvalidWorkorderException(999910000, "Activity {0} is mandatory.", CaseUtil.getTimestampHeader(controlTSToCheck.getTimestampId()));
                }
           } 
        }
	}

	public Collection getCasePerformerTimestamps(String caseTypeId, String version,boolean orderBySortOrder) throws ApplicationException {
		// A blank version falls back to the current version from WMSConfig; handleWorkorder and
		// getPerformerTimestamps default to "1.0" instead before calling here.
		if(StringUtil.isBlank(version)){
			version = getCurrentWorkorderVersion();
		}
		// The base group id is "0", so the configuration of group "0" is read unless a subclass
		// overrides getPerformerUnitGroupId.
		return dataUtil.getCasePerformerTimestamps(caseTypeId,version, orderBySortOrder, getPerformerUnitGroupId());
	}

	public String getPerformerUnitGroupId(){
		// A fixed "0" in the base class; it selects which group's control timestamp configuration
		// dataUtil returns.
		return "0";
	}

    protected void saveMessageOnTimestamp(BaseCaseData caseData, StringWriter xmlWriter) throws Exception{
    	// The link name suffix uses the pattern yyMMdd_hhmm applied to the current time.
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd_hhmm");
		    String todaysDate = dateFormat.format(new Date(System.currentTimeMillis())); 
        if(caseData != null){
	        if(caseData.getTimestampList() != null){
		        // The document is attached to the case's latest "511" timestamp. A null case, a
		        // missing timestamp list or a missing "511" leaves nothing saved, and no error is
		        // raised.
		        BaseTimestampData tsData = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType("511");
		        if(tsData != null){
			        CaseTimestampDocumentData docData = new CaseTimestampDocumentData();
			        docData.setCaseId(caseData.getCaseId());
			        docData.setCaseTimestampId(tsData.getCaseTimestampId());
			        docData.setContentType("text/xml");
			        // The XML is encoded as UTF-8, and the document size is the byte count rather
			        // than the character count, so non-ASCII characters count double or more.
			        docData.setDocumentBytes(xmlWriter.toString().getBytes("UTF-8"));
			        docData.setDocumentSize(docData.getDocumentBytes().length);
					// The link name is "workorderxml_" followed by the formatted time, so two
					// calls in the same minute give the same name.
					docData.setLinkName("workorderxml_"+todaysDate);
					
			        // updateOrCreateDocument receives the case and the document, so a document
			        // with the same identifying data may be updated rather than added.
			        getCaseHandlingService().updateOrCreateDocument(caseData, docData);
		        }
	        }
        }     
    }

    /**
     * Validation hooks that accept every message in the base class. populateAndSaveCase calls them
     * before the matching populate steps, so an override that throws InvalidWorkorderException
     * stops the report and rolls it back.
     */
    protected void validateEndReading(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) throws ApplicationException, InvalidWorkorderException{
    }

	protected void validateNewReading(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) throws ApplicationException, InvalidWorkorderException{
    }    

	protected void validateStartReading(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) throws ApplicationException, InvalidWorkorderException{
    }

	protected void validateNewMeter(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) throws InvalidWorkorderException {
	}

	protected void validateNewClock(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) throws InvalidWorkorderException {
	}

    /**
     * Subclasses produce the serialized message bytes for a work order case id.
     */
    public abstract byte[] getWorkOrderAsXML(String workorderCaseId) throws ApplicationException;

    public Object getWorkOrder(String workorderCaseId) throws ApplicationException {
    	// Fills in a missing meter and counter on the main case first, so that the message built
    	// next contains them.
    	handleMissingCaseMeterInformation(workorderCaseId);
		// The null arguments make _getWorkorder load both cases itself. The null version reaches
		// getCasePerformerTimestamps, which then uses the current version from WMSConfig.
		return _getWorkorder(workorderCaseId, null,null,null);
	}

	// For case type 175, adds a new meter and counter to the main case when none exist yet
	private void handleMissingCaseMeterInformation(String workorderCaseId) throws ApplicationException {
		CaseHandlingServiceLocal caseService = getCaseHandlingService();
    	boolean updated = false;
		// Only basic case data is loaded, enough for the case type and the main case id.
		BaseCaseData caseData = (BaseCaseData)caseService.getCaseData(workorderCaseId,FocusGetCaseFilter.getInstanceNone());
		// Applies only to work orders of case type 175. The main case is then cast to
		// InstallationChangeCase, so it must be one for that type.
		if(caseData.getCaseTypeId().equals(String.valueOf(175))){
	      	CaseMeterInfoData caseMeter = null;
	      	InstallationChangeCase mainCaseData = (InstallationChangeCase)caseService.getCaseDataAll(caseData.getMainCaseId());
			List meterList = mainCaseData.getCaseMeterList("NEW");
			if(meterList.isEmpty()){
				// A meter numbered "TEMP" with function id "1" is added to the NEW meter list and
				// the list is stored back. populateAndSaveNewMeter later moves counters of a TEMP
				// meter over to the real meter number.
				caseMeter = mainCaseData.getCaseMeter("NEW", "TEMP", true);
				caseMeter.setFunctionId("1");
				meterList.add(caseMeter);
				mainCaseData.setCaseMeterList("NEW",meterList);
				updated = true;
			}
			List counterList = mainCaseData.getCaseCounterList("NEW");
			if(counterList.isEmpty()){
				if(caseMeter == null){
					// When NEW meters already existed, the TEMP meter is fetched without the extra
					// flag, to hang the default counter on it.
					caseMeter = mainCaseData.getCaseMeter("NEW", "TEMP");
				}
				// Counter "1" for that meter, given fixed defaults: consumption "5000",
				// consumption pattern "1", counter code "101" and function "1".
				CaseCounterInfoData ccData = mainCaseData.getCaseCounterForCaseMeter("NEW",caseMeter.getMeterno(),"1",true);
				ccData.setConsumption("5000");
				ccData.setConsumptionPatt("1");
				ccData.setCounterCode("101");
				ccData.setFunctionId("1");
				counterList.add(ccData);
				updated = true; 
			}
			// Saved only when something was added, so a main case that already had both a meter
			// and a counter is not rewritten.
			if(updated){
				caseService.updateOrCreateCase(mainCaseData);
			}
		}
	}
	
	/**
	 * Get the complete workorder.
	 */
	public com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder _getWorkorder(String workorderCaseId, BaseCaseData caseData, BaseCaseData workorderCase,
			String latestWorkorderVersion) throws ApplicationException {

		// Starts as the main case's customer; the installation's latest contract can replace it
		// further down.
		String customerId = null;
		InstallationChangeCase fakeIcCase = null;
		CaseHandlingServiceLocal caseService = getCaseHandlingService();
		// Callers may pass cases they already loaded; null arguments are loaded here by id.
		if (workorderCase == null) {
			workorderCase = caseService.getCaseDataAll(workorderCaseId);
		}
		if (caseData == null) {
			// The main case is taken from the related cases already on the work order object, and
			// loaded only when it is not there.
			caseData = (BaseCaseData) workorderCase.getRelatedCase(workorderCase.getMainCaseId());
			if (caseData == null) {
				caseData = caseService.getCaseDataAll(workorderCase.getMainCaseId());
			}
		}

		// ======================
		// Case Misc Info
		// ======================
		BaseCaseData tmpCase = CaseDataFactory.getInstance().getCaseData(null);
		// The misc info map is read for caseData's main case id, which is a different case from
		// caseData when caseData is itself a sub case.
		tmpCase.setCaseId(caseData.getMainCaseId());
		Map miscMap = getCaseHandlingService().getCaseMiscInfoMap(tmpCase);

		// ====================
		// Header information
		// ====================
		com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder wo = new com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder();
		wo.setData(new Data());
		Header header = new Header();
		// Country and language in the header are fixed values.
		header.setCountryCode("SE");
		header.setLanguageCode("sv_SE");
		header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
		// The message id comes from getWorkorderMessageId, which subclasses may override.
		header.setMessageId(getWorkorderMessageId()); 
		BaseLogHandler.info(getClass().getName(), "_getWorkorder", "Creating work order with message ID: " + header.getMessageId());
		header.setMessageType("Workorder");
		// Number of the work orders
		header.setRecordCount(1);
		header.setRequestingSystem("WMS");
		// The requesting user is the caller principal's name when the context and the name exist,
		// and "WMS" otherwise.
		if (objCtxt != null && objCtxt.getCallerPrincipal() != null
				&& !StringUtil.isBlank(objCtxt.getCallerPrincipal().getName())) {
			header.setRequestingUser(objCtxt.getCallerPrincipal().getName());
		} else {
			header.setRequestingUser("WMS");
		}
		// May be null when the message is built through getWorkOrder.
		header.setMessageVersion(latestWorkorderVersion);
		wo.setHeader(header);

		// Set case reason name
		if (!StringUtil.isBlank(caseData.getCaseReasonId())) {
			// The reason name is only set when the main case has a reason id.
			wo.getData().setCaseReasonName(CaseUtil.getCaseReasonName(caseData.getCaseReasonId()));
		}

		// ====================
		// Task information
		// ====================
		// If parent case exists set the parent case id
		if (!caseData.getMainCaseId().equals(caseData.getCaseId())) {
			// A batch id is sent only when caseData is a sub case. Like every id parsed in this
			// method, it must be numeric or parseInt throws.
			wo.getData().setBatchId(Integer.parseInt(caseData.getMainCaseId()));
		}
		wo.getData().setTaskId(Integer.parseInt(workorderCase.getCaseId()));
		wo.getData().setTaskTypeId(Integer.parseInt(workorderCase.getCaseTypeId()));
		// The task type name comes from the main case's type, while the task type id is the work
		// order's.
		wo.getData().setTaskTypeName(CaseUtil.getCaseTypeName(caseData.getCaseTypeId()));
		
		String taskName = workorderCase.getCaseName();
        wo.getData().setTaskName( utf2xml( taskName) );
        String taskInfo = "";
        // The task info is the main case's case info.
        taskInfo = caseData.getCaseInfo();
		if (miscMap != null) {
			// Misc info "36", when it has a value, is appended after a newline and a space; for
			// example "Check meter" becomes "Check meter\n <value>".
			CaseMiscInfoData cmiData = (CaseMiscInfoData) miscMap.get("36");
			if (cmiData != null && cmiData.getValue()!=null) {
				taskInfo += "\n " + cmiData.getValue();
			}
		}
        wo.getData().setTaskInfo( utf2xml( taskInfo));
		// The parent task is caseData itself, unlike the batch id, which is caseData's main case.
		wo.getData().setParentTaskId(Integer.parseInt(caseData.getCaseId()));
		wo.getData().setParentTaskTypeId(Integer.parseInt(caseData.getCaseTypeId()));
		
		// Set dates
		if (workorderCase.getCaseDate()==null || workorderCase.getCaseDate().equals("")) {			
			// A work order without a case date takes the main case's date time. This also changes
			// the work order object that the caller may hold.
			workorderCase.setCaseDateTime(caseData.getCaseDateTime());
		}
		if (null != workorderCase.getCaseDateTime()) { 
			wo.getData().setTaskDate(workorderCase.getCaseDateTime());
		}
		// The status date is always left empty.
		wo.getData().setStatusDate(null);
		
		// The work order's status id is mapped through TaskStatusType.valueOf.
		wo.getData().setStatusId(TaskStatusType.valueOf(workorderCase.getStatusId()));
		
		wo.getData().setStatusText( utf2xml( CaseUtil.getCaseStatusText(workorderCase)));
		
		wo.getData().setServiceTypeId( workorderCase.getServiceId());
		// Performer unit data is sent only when the work order has a performer unit id.
		if (workorderCase.getPerformerUnitId()!=null && !workorderCase.getPerformerUnitId().equals("")) {
			PerformerUnit performerUnit = new PerformerUnit();
			performerUnit.setPerformerUnitId(workorderCase.getPerformerUnitId());
			// The result of getInstance is not kept; the name is read through the static cache
			// lookup on the next line.
			ListBoxCacheManager.getInstance();
			performerUnit.setPerformerUnitName(ListBoxCacheManager.getSelectedNameFromCachList("PERFORMER_UNIT_LIST", workorderCase.getPerformerUnitId()));
			wo.getData().setPerformerUnit(performerUnit);
		}
		
		// Set contact data // Contact // Severity
		if (caseData instanceof CustomerContactCase) {
			CustomerContactCase cusConCase = (CustomerContactCase) caseData;
			if (cusConCase.getContactPerson() != null && !cusConCase.getContactPerson().equals("")) {
				// A non-empty contact person is appended to the task info after " Contact person:
				// ".
				wo.getData().setTaskInfo(wo.getData().getTaskInfo() + " Contact person: " + cusConCase.getContactPerson());
			}
			if(cusConCase.getSeverityId()!=null && !cusConCase.getSeverityId().equals("")) {
				// The severity name is resolved from the severity id, and only when that id is
				// non-empty.
				wo.getData().setSeverity(CaseUtil.getSeverityName(cusConCase.getSeverityId()));
			}
		}

		// ====================
		// Timestamp list
		// ====================
		/*
		 * List mandatory timestamps
		 */
		Collection<BaseTimestampData> mandatoryTSList = getMandatoryTimestampsForWorkorder(caseData, workorderCase,
				latestWorkorderVersion);
		/*
		 * List of mandatory timestamps
		 */
		com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList ammTimestampList = new com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList();
		// The list is attached to the message before it is filled, so the message holds the same
		// list object that the loops below add to.
		wo.getData().setTimestampList(ammTimestampList);

		for (Iterator it = mandatoryTSList.iterator(); it.hasNext();) {
			BaseTimestampData mandatoryTS = (BaseTimestampData) it.next();
			TimestampInfo timestampInfo = dataUtil.getTimestamp(mandatoryTS);
			// Every entry from getMandatoryTimestampsForWorkorder is marked mandatory; the entries
			// are added in the order that method sorted them into.
			timestampInfo.setMandatory(true);

			ammTimestampList.addTimestampInfo(timestampInfo);
		}

		/*
		 * Add optional timestamps to workorder.
		 */
		Collection<BaseTimestampData> optionalTSList = getOptionalTimestampsForWorkorder(caseData, workorderCase,
				latestWorkorderVersion);
		for (Iterator it = optionalTSList.iterator(); it.hasNext();) {
			BaseTimestampData optionalTS = (BaseTimestampData) it.next();
			TimestampInfo timestampInfo = dataUtil.getTimestamp(optionalTS);
			// Optional entries follow the mandatory ones and are marked not mandatory; the base
			// list is empty.
			timestampInfo.setMandatory(false);
			ammTimestampList.addTimestampInfo(timestampInfo);
		}
		
		// ====================
		// Customer information
		// ==================== 
		customerId = caseData.getCustomerId();

		
		
		// ====================
		// Installation information
		// ====================		
		InstallationBeanData instData = caseData.getInstallationInfo();
		// Everything about the delivery site depends on installation info on the main case;
		// without it only a delivery site with a district is built, further down.
		if (instData != null) {

			wo.getData().setDeliverySite(getDeliverySite(instData));

			// Real estate
			if (instData.getIPropertyNo() != null && !instData.getIPropertyNo().equals("")) {
				// A property number gives a real estate block from the property service; see
				// getRealEstate.
				wo.getData().getDeliverySite().setRealEstate(getRealEstate(instData.getIPropertyNo()));
			}

			// An installation key number is appended to the key list, creating the real estate and
			// the key list when getRealEstate left them out.
			if (!StringUtil.isBlank(instData.getIKeyNo())) {
				RealEstate realEstate = wo.getData().getDeliverySite().getRealEstate();
				if (realEstate == null) {
					realEstate = new RealEstate();
					wo.getData().getDeliverySite().setRealEstate(realEstate);
				}
				if (realEstate.getKeyList() == null) {
					realEstate.setKeyList(new KeyList());
				}
				KeyList keyList = realEstate.getKeyList();
				Key key = new Key();
				key.setKeyNumber(instData.getIKeyNo());
				keyList.addKey(key);
			}

			// ==== Key Order id! ====
			if (miscMap != null) {
				// Misc info "4", when it has a value, becomes the key order id.
				CaseMiscInfoData cmiData = (CaseMiscInfoData) miscMap.get("4");
				if (cmiData != null && cmiData.getValue()!=null) {
					wo.getData().setKeyOrderId(cmiData.getValue());
				}
			}
					
			// The active installation change case itself, or a temporary one built from the
			// installation; the ORIGINAL meter, counter and installation lists read below come
			// from it.
			fakeIcCase = getFakedInstallationChangeCase(caseData, instData);

			// Current installation configuration
			wo.getData().getDeliverySite().setCurrentInstallationConfiguration(getCurrentInstallationConfiguration(fakeIcCase));
			
			// Addresses come from the installation bean, not from the temporary case.
			wo.getData().getDeliverySite().getCurrentInstallationConfiguration()
					.setDeliverySiteAddress(getDeliverySiteAddress(instData));
			wo.getData().getDeliverySite().getCurrentInstallationConfiguration().setMeterAddress(getMeterAddress(instData));

			// District
			District district = new District();
			// The district comes from the main case rather than the installation.
			district.setDistrictId(caseData.getDistrictId());
			wo.getData().getDeliverySite().setDistrict(district);

			// ====================
			// Meter information
			// ====================
			// Customer from the latest contract of the installation
			if (fakeIcCase.getInstallationInfo() instanceof CompositeInstallationVO) {
				// Only a CompositeInstallationVO carries a latest contract; its customer replaces
				// the main case customer for the customer section.
				CompositeInstallationVO compInst = (CompositeInstallationVO) fakeIcCase.getInstallationInfo();
				if (compInst != null) {
					if (compInst.getLatestContract() != null) {
						customerId = compInst.getLatestContract().getCustomerId();
					}
				}
			}

			// Set current meter if exists
			if (fakeIcCase.getCaseMeterList("ORIGINAL").size() > 0) {
				// Only the first ORIGINAL meter is sent as the current meter, together with its
				// reading configuration, registers and clock; the unnumbered lines below build
				// them.
				CaseMeterInfoData currentMeter = (CaseMeterInfoData) fakeIcCase
						.getCaseMeterList("ORIGINAL").get(0);
				// Meter
				wo.getData().getDeliverySite().setCurrentMeter(getCurrentMeter(currentMeter));
		
				// ======================
				// Reading configuration
				// ======================
				wo.getData().getDeliverySite().getCurrentMeter()
						.setReadingConfiguration(getCurrentReadingConfiguration(fakeIcCase));
		
				// ================
				// Register list
				// ================
				wo.getData().getDeliverySite().getCurrentMeter()
						.setRegisterConfigurationList(getCurrentRegisterList(fakeIcCase, currentMeter, caseData, workorderCase, "ORIGINAL"));
				
				// Clock
				CaseClockInfoData currentClock = fakeIcCase.getCaseClockInfo("ORIGINAL");
				// A clock is sent only when the ORIGINAL clock info exists.
				if (currentClock != null) {
					wo.getData().getDeliverySite().setCurrentClock(getCurrentClock(currentClock));
				}			
			}

			// ====================
			// New installation configuration
			// ====================
			if (forceNewInstallationInfoPopulating(caseData) && !caseData.isActiveInstallationChangeCase()) {
				// The base forceNewInstallationInfoPopulating answers false. When a subclass
				// answers true and the main case is not an active installation change case, the
				// first sub case that the search returns replaces caseData for the rest of the
				// method.
				BaseCaseData firstSubCase = getFirstNonWOSuberrand(caseData);
				if(firstSubCase != null) {
					caseData = firstSubCase;
				}
			}
			// New meter, transformer, installation and terminal data are sent only for an active
			// installation change case.
			if (caseData.isActiveInstallationChangeCase()) {
				InstallationChangeCase icCase = (InstallationChangeCase) caseData;

				// ==== Changed meter info ====
				if (fakeIcCase.getCaseMeterList("CHANGED").size() > 0) {
					// The changed meter is read from fakeIcCase, which was built before any sub
					// case switch, while the rest of this block reads icCase.
					CaseMeterInfoData changedMeter = (CaseMeterInfoData) fakeIcCase
						.getCaseMeterList("CHANGED").get(0);
					if (changedMeter != null) {
						// The new meter configuration is attached to the current meter set above.
						wo.getData().getDeliverySite().getCurrentMeter().setNewMeterConfiguration(getNewMeterConfiguration(changedMeter));
						// A "202" timestamp on the work order turns on the fallback to the
						// installation's original reading settings wherever the changed data is
						// empty.
						wo.getData().getDeliverySite().getCurrentMeter().setNewReadingConfiguration(getNewReadingConfiguration(icCase, workorderCase.getLatestTimestamp("202") != null));
					}
				}

				// ==== New meter info ====
				if (icCase.getCaseMeterList("NEW").size() > 0) {
					CaseMeterInfoData newMeter = (CaseMeterInfoData) icCase
							.getCaseMeterList("NEW").get(0);
					// The first NEW meter is sent as the new meter with its reading configuration
					// and registers.
					wo.getData().getDeliverySite().setNewMeter(getNewMeter(newMeter));
					// The same "202" rule decides the fallback for the new meter's reading
					// configuration.
					wo.getData().getDeliverySite().getNewMeter().setReadingConfiguration(getReadingConfigurationForNewMeter(icCase, workorderCase.getLatestTimestamp("202") != null));

					// Register list
					wo.getData().getDeliverySite().getNewMeter()
							.setRegisterConfigurationList(getNewRegisterList(icCase, caseData, newMeter));
				}
				else if (icCase.getCaseMeterList("CHANGED").size() > 0) {
					// Without a NEW meter, the counters of the first CHANGED meter are sent in an
					// otherwise empty new meter.
					CaseMeterInfoData changedMeter = (CaseMeterInfoData) icCase
							.getCaseMeterList("CHANGED").get(0);
					if(wo.getData().getDeliverySite().getNewMeter() == null) {
						wo.getData().getDeliverySite().setNewMeter(new NewMeter());
					}
					wo.getData().getDeliverySite().getNewMeter()
							.setRegisterConfigurationList(getNewRegisterList(icCase, caseData, changedMeter));
				}
				
				
				// Set the new installation information if any exists
				wo.getData().getDeliverySite().setNewInstallationConfiguration(
						getNewInstallationConfiguration(icCase, workorderCase, workorderCase.getLatestTimestamp("202") != null));
					
				// current voltage transformer list
				List voltageTransfList = icCase.getCaseVoltageTransfInfoList("ORIGINAL");
				// Each ORIGINAL voltage transformer is sent as a current one. Its end flag is read
				// from the CHANGED entry for the current meter id and the same transformer id, and
				// the list object is created on first use.
				for (Iterator it = voltageTransfList.iterator(); it.hasNext();) {
					CaseVoltageTransfInfoData transfInfoData = (CaseVoltageTransfInfoData) it.next();
					TrafoInfo trafo = new TrafoInfo();
					trafo.setTrafoId(transfInfoData.getVoltageTransfId());
					trafo.setEndTrafo(icCase.getCaseVoltageTransfInfoData("CHANGED",
							wo.getData().getDeliverySite().getCurrentMeter().getMeterId(),
							transfInfoData.getVoltageTransfId()).getEndVoltageTransf());
					if (wo.getData().getDeliverySite().getCurrentVoltageTrafoList() == null) {
						wo.getData().getDeliverySite().setCurrentVoltageTrafoList(new CurrentVoltageTrafoList());
					}
					wo.getData().getDeliverySite().getCurrentVoltageTrafoList().addTrafoInfo(trafo);
				}
				// current current transformer list
				List currentTransfList = icCase.getCaseCurrentTransfInfoList("ORIGINAL");
				// The same is done for current transformers, with the end flag taken from the
				// CHANGED current transformer entry.
				for (Iterator it = currentTransfList.iterator(); it.hasNext();) {
					CaseCurrentTransfInfoData transfInfoData = (CaseCurrentTransfInfoData) it.next();
					TrafoInfo trafo = new TrafoInfo();
					trafo.setTrafoId(transfInfoData.getCurrentTransfId());
					trafo.setEndTrafo(icCase.getCaseCurrentTransfInfoData("CHANGED",
							wo.getData().getDeliverySite().getCurrentMeter().getMeterId(),
							transfInfoData.getCurrentTransfId()).getEndCurrentTransf());
					if (wo.getData().getDeliverySite().getCurrentCurrentTrafoList() == null) {
						wo.getData().getDeliverySite().setCurrentCurrentTrafoList(new CurrentCurrentTrafoList());
					}
					wo.getData().getDeliverySite().getCurrentCurrentTrafoList().addTrafoInfo(trafo);
				}
				// new voltage transformer list
				List newVoltageTransfList = icCase.getCaseVoltageTransfInfoList("NEW");
				// NEW voltage transformers are sent with their primary voltage; the secondary
				// voltage is looked up in the equipment service.
				for (Iterator it = newVoltageTransfList.iterator(); it.hasNext();) {
					CaseVoltageTransfInfoData transfInfoData = (CaseVoltageTransfInfoData) it.next();
					TrafoInfo trafo = new TrafoInfo();
					trafo.setTrafoId(transfInfoData.getVoltageTransfId());
					trafo.setPrimaryThroughput(transfInfoData.getPrimaryVoltage());

					CompositeVoltageTransfVO vTrafoComp = new CompositeVoltageTransfVO();
					VoltageTransfBeanData vTrafoBeanData = new VoltageTransfBeanData();
					vTrafoBeanData.setVtVoltageTransfId(transfInfoData.getVoltageTransfId());
					vTrafoComp.setVoltageTransfBeanData(vTrafoBeanData);
					// One equipment lookup per transformer; only a non-null secondary meter
					// voltage is copied.
					vTrafoComp = this.getEquipmentService().getVoltageTransf(vTrafoComp);

					if (vTrafoComp != null) {
						if (vTrafoComp.getVoltageTransfBeanData() != null) {
							if (vTrafoComp.getVoltageTransfBeanData().getVtSecondaryMeterVoltage() != null) {
								trafo.setSecondaryThroughput(vTrafoComp.getVoltageTransfBeanData()
									.getVtSecondaryMeterVoltage());
							}
						}
					}
					if (wo.getData().getDeliverySite().getNewVoltageTrafoList() == null) {
						wo.getData().getDeliverySite().setNewVoltageTrafoList(new NewVoltageTrafoList());
					}
					wo.getData().getDeliverySite().getNewVoltageTrafoList().addTrafoInfo(trafo);
				}
				// new current transformer list
				List newCurrentTransfList = icCase.getCaseCurrentTransfInfoList("NEW");
				// NEW current transformers are sent with their primary current and measure
				// constant.
				for (Iterator it = newCurrentTransfList.iterator(); it.hasNext();) {
					CaseCurrentTransfInfoData transfInfoData = (CaseCurrentTransfInfoData) it.next();
					TrafoInfo trafo = new TrafoInfo();
					trafo.setTrafoId(transfInfoData.getCurrentTransfId());
					trafo.setPrimaryThroughput(transfInfoData.getPrimaryCurrent());
					trafo.setConstant(transfInfoData.getMeasureConstant());
					if (wo.getData().getDeliverySite().getNewCurrentTrafoList() == null) {
						wo.getData().getDeliverySite().setNewCurrentTrafoList(new NewCurrentTrafoList());
					}
					wo.getData().getDeliverySite().getNewCurrentTrafoList().addTrafoInfo(trafo);
				}
				
				// A terminal id on the installation is sent as the new terminal.
				if (!StringUtil.isBlank(instData.getITerminalId())) {
					NewTerminal newTerminal = new NewTerminal();
					newTerminal.setTerminalId(instData.getITerminalId());
					wo.getData().getDeliverySite().setNewTerminal(newTerminal);
				}
			} // Active
		}
		// No installation: delivery site with district only
		else if(instData == null){
			// Without installation info, an empty installation bean feeds getDeliverySite, so the
			// delivery site carries only the default values plus the main case's district.
			InstallationBeanData instDataNew = new InstallationBeanData();
			District districtNew = new District();
			
			wo.getData().setDeliverySite(getDeliverySite(instDataNew));
			wo.getData().getDeliverySite().setDistrict(districtNew);
			wo.getData().getDeliverySite().getDistrict().setDistrictId(caseData.getDistrictId());
		}
		
		// ====================
		// Customer data
		// ====================
		if (!StringUtil.isBlank(customerId)) {
			
			// Customer data is sent only for a non-blank customer id; a null result from the
			// service leaves the customer section out.
			CustomerBeanData filter = new CustomerBeanData();
			filter.setCCustomerId(customerId);
			CompositeCustomerVO compositeCustomer = this.getCustomerService().getCustomerAddresses(filter);
			if (compositeCustomer != null) {
				wo.getData().setCustomer(getCustomerData(compositeCustomer));
			}
		}
		
		return wo;
	}

    protected InstallationChangeCase getFakedInstallationChangeCase(BaseCaseData caseData, InstallationBeanData instData) throws
            ApplicationException {
        InstallationChangeCase fakeIcCase;

        // An active installation change case is used as it is and is not copied.
        if (caseData.isActiveInstallationChangeCase()) {
            fakeIcCase = (InstallationChangeCase)caseData;
        }
        else {
            // A case type 157 object wraps the main case data with its case id cleared, so it
            // stands apart from any stored case.
            fakeIcCase = (InstallationChangeCase)CaseDataFactory.getInstance().getCaseData(157);
            // The case handler is created with user "xsvcuser" and application "Focus" and the
            // stored session context.
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, "xsvcuser", "Focus", objCtxt);

            fakeIcCase.setBaseCaseData(caseData);
            fakeIcCase.setCaseId("");

            if (instData != null) {
                // Composite installation info is reused directly; other installation info is first
                // populated through the handler, and the installation id and network are copied.
                if (caseData.getInstallationInfo() instanceof CompositeInstallationVO) {
                    fakeIcCase.setInstallationInfo(caseData.getInstallationInfo());
                }
                else {
                    ((WMSCaseServiceHandler)handler).populateInstallationInfo(fakeIcCase, caseData.getInstallationInfo());
                    fakeIcCase.setInstallationId(caseData.getInstallationInfo().getIInstallationId());
                    fakeIcCase.setNetwork(caseData.getInstallationInfo().getINetwork());
                }

                MoveInstallationDataToCaseFunction func = new MoveInstallationDataToCaseFunction(handler, null);
                // Fills the ORIGINAL meter, counter, clock and installation lists that
                // _getWorkorder reads from this object.
                func.moveInstallationDataToCase(fakeIcCase, "ORIGINAL");
            }

            // The latest meter reading is copied so that getCurrentRegisterList can fall back on
            // it.
            fakeIcCase.setLatestMeterReading(caseData.getLatestMeterReading());
        }

        return fakeIcCase;
    }

    private RealEstate getRealEstate(String propertyId) throws ApplicationException {
        RealEstate realEstate = new RealEstate();

        // Only when the key service property is active; otherwise an empty real estate is
        // returned, and _getWorkorder still attaches it.
        if (WMSConfig.isKeyservicePropertyActive()) {
            PropertyVO propertyVO = getPropertyServiceLocal().getPropertyVO(propertyId, false);

            // Filled only when the property has a non-blank property number; the plot becomes the
            // code and the block the name.
            if (propertyVO.getPropertyBeanData() != null && !StringUtil.isBlank(propertyVO.getPropertyBeanData().getPPropertyNo())) {
                realEstate.setRealEstateCode(propertyVO.getPropertyBeanData().getPPlot());
                realEstate.setRealEstateName(propertyVO.getPropertyBeanData().getPBlock());

                // Only the first owner contact is used.
                if (propertyVO.getContactOwner() != null && propertyVO.getContactOwner().iterator().hasNext()) {
                    ContactVO ownerContact = (ContactVO)propertyVO.getContactOwner().iterator().next();

                    if (ownerContact.getContactBeanData() != null) {
                        realEstate.setPropertyOwnerFirstName(ownerContact.getContactBeanData().getConFirstName());
                        realEstate.setPropertyOwnerLastName(ownerContact.getContactBeanData().getConLastName());

                        if (ownerContact.getContactCommunicationBeanDataPhone() != null) {
                            // The phone communication goes to phone 1 and the mobile communication
                            // to phone 2, each only when present.
                            realEstate.setPropertyOwnerPhone1(ownerContact.getContactCommunicationBeanDataPhone().getCcCommunication());
                        }

                        if (ownerContact.getContactCommunicationBeanDataMobile() != null) {
                            realEstate.setPropertyOwnerPhone2(ownerContact.getContactCommunicationBeanDataMobile().getCcCommunication());
                        }
                    }
                }

                // Property keys replace any key list; getKeyList returns null when the property
                // has no keys.
                realEstate.setKeyList(getKeyList(propertyId));
            }
        }

        return realEstate;
    }

    private KeyList getKeyList(String propertyId) throws ApplicationException {
        PropertyKeyServiceLocal propertyKeyService = getPropertyKeyService();
        KeyList keyList = null;

        try {
            PropertyKeyVO pkVO = null;
            // The list is created only once a first key exists, so no keys, or a FinderException,
            // both give null.
            Iterator keyIter = propertyKeyService.getPropertyKeys(propertyId).iterator();

            if (keyIter.hasNext()) {
                keyList = new KeyList();
            }

            while (keyIter.hasNext()) {
                pkVO = (PropertyKeyVO)keyIter.next();

                Key key = new Key();

                // Each key number comes from the key's customer key data, one Key per property
                // key.
                key.setKeyNumber(pkVO.getCustomerKeyBeanData().getCkeKeyNumber());

                keyList.addKey(key);
            }
        }
        catch (FinderException fe) {
            // OK - do nothing
        }

        return keyList;
    }

    protected Customer getCustomerData(CompositeCustomerVO cust) {
        Customer out = new Customer();
        out.setCustomerId(cust.getCustomerBeanData().getCCustomerId());
        out.setFirstName(utf2xml(cust.getCustomerBeanData().getCFirstName()));
        out.setLastName(utf2xml(cust.getCustomerBeanData().getCLastName()));

        AddressBeanData abd = null;

        if (cust.getAddresses() != null) {
            for(Iterator it = cust.getAddresses().iterator(); it.hasNext();) {
                AddressBeanData tmp = (AddressBeanData)it.next();
                // The first address of type "HA" is used; every address in the list must have a
                // non-null type for this equals call.
                if (tmp.getAAddressType().equals("HA")) {
                    abd = tmp;
                    break;
                }
            }
        }

        if (abd != null) {
            // The address is created on the customer output when it has none yet.
            Address addrOut = out.getAddress();
            if (addrOut == null) {
                addrOut = new Address();
                out.setAddress(addrOut);
            }
            addrOut.setCO(utf2xml(abd.getACo()));
            addrOut.setCity(utf2xml(abd.getAPostAddress()));
            addrOut.setZipCode(abd.getAPostCode());
            addrOut.setStreet(utf2xml(abd.getAStreet()));
            if (abd.getAStreetNo() != null && !abd.getAStreetNo().trim().equals("")) {
                // A non-blank street number is appended after a space; for example "Main St" with
                // "12" gives "Main St 12".
                addrOut.setStreet(addrOut.getStreet() + " " + abd.getAStreetNo());
            }
            addrOut.setCountryCode(abd.getACountry());
            addrOut.setCountryName(abd.getACountryName());
        }

        // Phone numbers are read under the keys "MOBIL", "HEM" and "ARBETE"; a missing key leaves
        // that number out.
        CommunicationBeanData mobile = cust.getCommunicationTypes().get("MOBIL");
        CommunicationBeanData home = cust.getCommunicationTypes().get("HEM");
        CommunicationBeanData work = cust.getCommunicationTypes().get("ARBETE");
        if (mobile != null) {
            out.setMobileTelephone(utf2xml(mobile.getCoCommunication()));
        }
        if (home != null) {
            out.setHomeTelephone(utf2xml(home.getCoCommunication()));
        }
        if (work != null) {
            out.setOfficeTelephone(utf2xml(work.getCoCommunication()));
        }
        return out;
    }

    private MeterAddress getMeterAddress(InstallationBeanData instData) {
        MeterAddress out = new MeterAddress();
        // Fields are copied one to one from the installation's meter fields.
        out.setEntrance(utf2xml(instData.getIMeterEntrance()));
        out.setLetter(utf2xml(instData.getIMeterLetter()));
        out.setStairs(utf2xml(instData.getIMeterStairs()));
        out.setStreet(utf2xml(instData.getIMeterStreet()));
        out.setStreetNo(utf2xml(instData.getIMeterStreetNo()));
        return out;
    }

    private DeliverySiteAddress getDeliverySiteAddress(InstallationBeanData instData) {
        DeliverySiteAddress out = new DeliverySiteAddress();
        // The delivery site address always carries country code "SE" and country name "Sverige",
        // whatever the installation holds.
        out.setApartmentNo(instData.getIApartmentNo());
        out.setObjectNo(instData.getIObjectNo());
        out.setEntrance(instData.getIEntrance());
        out.setLetter(utf2xml(instData.getILetter()));
        out.setCity(utf2xml(instData.getIPostAddress()));
        out.setZipCode(instData.getIPostCode());
        out.setStairs(utf2xml(instData.getIStairs()));
        out.setStreet(utf2xml(instData.getIStreet()));
        out.setStreetNo(instData.getIStreetNo());
        out.setCountryCode("SE");
        out.setCountryName("Sverige");
        return out;
    }

    private NewReadingConfiguration getNewReadingConfiguration(InstallationChangeCase icCase, boolean addOriginalDataIfNoNewExisits) {
        NewReadingConfiguration out = null;

        CaseInstallationInfoData instChanged = icCase.getCaseInstallationInfo("CHANGED");
        InstallationBeanData inst = icCase.getInstallationInfo();

        // Each of the four fields qualifies when the CHANGED value is not the empty string, or
        // when fallback is on and the installation has a non-empty value. The CHANGED value wins,
        // else the installation value. For example, CHANGED measure method "" with installation
        // value "X" sends "X" when fallback is on; when fallback is off the field is left out, and
        // with no qualifying field the result is null.
        if (!"".equals(instChanged.getMeasureMethod()) || (addOriginalDataIfNoNewExisits && inst.getIMeasureMethod() != null && !inst.getIMeasureMethod().equals(""))) {
            if (out == null) {
                out = new NewReadingConfiguration();
            }

            if (instChanged.getMeasureMethod() != null && !instChanged.getMeasureMethod().equals("")) {
                out.setMeasureMethod(MeasureMethodType.valueOf(instChanged.getMeasureMethod()));
            }
            else if (addOriginalDataIfNoNewExisits && inst.getIMeasureMethod() != null && !inst.getIMeasureMethod().equals("")) {
                out.setMeasureMethod(MeasureMethodType.valueOf(inst.getIMeasureMethod()));
            }
        }

        // The reading method follows the same rule as the measure method above.
        if (!"".equals(instChanged.getReadingMethod()) || (addOriginalDataIfNoNewExisits && inst.getIReadingMethod() != null && !inst.getIReadingMethod().equals(""))) {
            if (out == null) {
                out = new NewReadingConfiguration();
            }

            if (instChanged.getReadingMethod() != null && !instChanged.getReadingMethod().equals("")) {
                out.setReadingMethod(ReadingMethodType.valueOf(instChanged.getReadingMethod()));
            }
            else if (addOriginalDataIfNoNewExisits && inst.getIReadingMethod() != null && !inst.getIReadingMethod().equals("")) {
                out.setReadingMethod(ReadingMethodType.valueOf(inst.getIReadingMethod()));
            }
        }

        // The settlement method is filled from the calculation method, under the same rule.
        if (!"".equals(instChanged.getCalculationMethod()) || (addOriginalDataIfNoNewExisits && inst.getICalculationMethod() != null && !inst.getICalculationMethod().equals(""))) {
            if (out == null) {
                out = new NewReadingConfiguration();
            }

            if (instChanged.getCalculationMethod() != null && !instChanged.getCalculationMethod().equals("")) {
                out.setSettlementMethod(SettlementMethodType.valueOf(instChanged.getCalculationMethod()));
            }
            else if (addOriginalDataIfNoNewExisits && inst.getICalculationMethod() != null && !inst.getICalculationMethod().equals("")) {
                out.setSettlementMethod(SettlementMethodType.valueOf(inst.getICalculationMethod()));
            }
        }

        // The reading interval is copied as a string, under the same rule, without any enum
        // mapping.
        if (!"".equals(instChanged.getReadingInterval()) || (addOriginalDataIfNoNewExisits && inst.getIReadingInterval() != null && !inst.getIReadingInterval().equals(""))) {
            if (out == null) {
                out = new NewReadingConfiguration();
            }

            if (instChanged.getReadingInterval() != null && !instChanged.getReadingInterval().equals("")) {
                out.setReadingInterval(instChanged.getReadingInterval());
            }
            else if (addOriginalDataIfNoNewExisits && inst.getIReadingInterval() != null && !inst.getIReadingInterval().equals("")) {
                out.setReadingInterval(inst.getIReadingInterval());
            }
        }

        // null when none of the four fields qualified, so the caller attaches no new reading
        // configuration.
        return out;
    }

    private ReadingConfiguration getReadingConfigurationForNewMeter(InstallationChangeCase icCase, boolean addOriginalDataIfNoNewExisits) {
        ReadingConfiguration out = null;

        CaseInstallationInfoData instChanged = icCase.getCaseInstallationInfo("CHANGED");
        InstallationBeanData inst = icCase.getInstallationInfo();

        // The same field rules as getNewReadingConfiguration, but producing the
        // ReadingConfiguration type that the new meter carries.
        if (!"".equals(instChanged.getMeasureMethod()) || (addOriginalDataIfNoNewExisits && inst.getIMeasureMethod() != null && !inst.getIMeasureMethod().equals(""))) {
            if (out == null) {
                out = new ReadingConfiguration();
            }

            if (instChanged.getMeasureMethod() != null && !instChanged.getMeasureMethod().equals("")) {
                out.setMeasureMethod(MeasureMethodType.valueOf(instChanged.getMeasureMethod()));
            }
            else if (addOriginalDataIfNoNewExisits && inst.getIMeasureMethod() != null && !inst.getIMeasureMethod().equals("")) {
                out.setMeasureMethod(MeasureMethodType.valueOf(inst.getIMeasureMethod()));
            }
        }

        if (!"".equals(instChanged.getReadingMethod()) || (addOriginalDataIfNoNewExisits && inst.getIReadingMethod() != null && !inst.getIReadingMethod().equals(""))) {
            if (out == null) {
                out = new ReadingConfiguration();
            }

            if (instChanged.getReadingMethod() != null && !instChanged.getReadingMethod().equals("")) {
                out.setReadingMethod(ReadingMethodType.valueOf(instChanged.getReadingMethod()));
            }
            else if (addOriginalDataIfNoNewExisits && inst.getIReadingMethod() != null && !inst.getIReadingMethod().equals("")) {
                out.setReadingMethod(ReadingMethodType.valueOf(inst.getIReadingMethod()));
            }
        }

        if (!"".equals(instChanged.getCalculationMethod()) || (addOriginalDataIfNoNewExisits && inst.getICalculationMethod() != null && !inst.getICalculationMethod().equals(""))) {
            if (out == null) {
                out = new ReadingConfiguration();
            }

            if (instChanged.getCalculationMethod() != null && !instChanged.getCalculationMethod().equals("")) {
                out.setSettlementMethod(SettlementMethodType.valueOf(instChanged.getCalculationMethod()));
            }
            else if (addOriginalDataIfNoNewExisits && inst.getICalculationMethod() != null && !inst.getICalculationMethod().equals("")) {
                out.setSettlementMethod(SettlementMethodType.valueOf(inst.getICalculationMethod()));
            }
        }

        if (!"".equals(instChanged.getReadingInterval()) || (addOriginalDataIfNoNewExisits && inst.getIReadingInterval() != null && !inst.getIReadingInterval().equals(""))) {
            if (out == null) {
                out = new ReadingConfiguration();
            }

            if (instChanged.getReadingInterval() != null && !instChanged.getReadingInterval().equals("")) {
                out.setReadingInterval(instChanged.getReadingInterval());
            }
            else if (addOriginalDataIfNoNewExisits && inst.getIReadingInterval() != null && !inst.getIReadingInterval().equals("")) {
                out.setReadingInterval(inst.getIReadingInterval());
            }
        }

        // null when nothing qualified, in which case the new meter gets no reading configuration.
        return out;
    }

    /**
     * Copies the ORIGINAL case info as it stands; a blank measure method is skipped, but for the
     * other methods only empty strings are skipped, so a null value reaches valueOf and throws.
     */
    private ReadingConfiguration getCurrentReadingConfiguration(InstallationChangeCase icCase) {
        ReadingConfiguration out = new ReadingConfiguration();

        // Unlike the two builders above, this one always returns an object, even with no field
        // set.
        CaseInstallationInfoData inst = icCase.getCaseInstallationInfo("ORIGINAL");

        if (!StringUtil.isBlank(inst.getMeasureMethod()))
            out.setMeasureMethod(MeasureMethodType.valueOf(inst.getMeasureMethod()));

        if (!"".equals(inst.getReadingInterval()))
            out.setReadingInterval(inst.getReadingInterval());

        if (!"".equals(inst.getReadingMethod()))
            out.setReadingMethod(ReadingMethodType.valueOf(inst.getReadingMethod()));

        if (!"".equals(inst.getCalculationMethod()))
            out.setSettlementMethod(SettlementMethodType.valueOf(inst.getCalculationMethod()));

        return out;
    }

    private CurrentInstallationConfiguration getCurrentInstallationConfiguration(InstallationChangeCase icCase) throws
            ApplicationException {
        CurrentInstallationConfiguration out = new CurrentInstallationConfiguration();

        CaseInstallationInfoData inst = icCase.getCaseInstallationInfo("ORIGINAL");
        if (inst.getFuse() != null && !inst.getFuse().equals("")) {
            // The fuse size is resolved from the ORIGINAL case fuse when it is non-empty.
            out.setFuse(FuseUtil.getFuseSize(inst.getFuse()));
        }
        out.setPhaseNo(inst.getPhaseno());
        // The ORIGINAL installation info must have service info, since its activated value is read
        // directly.
        out.setActivateLocalIFace(inst.getInstServiceInfo().getActivated());
        out.setMeterBoard(inst.getMeterBoard());
        out.setMeterPlacement(utf2xml(inst.getMeterPlacement()));

        if (inst.getPremisesType() != null && !inst.getPremisesType().equals("")) {
            // The premises type is set only when it is non-empty.
            out.setPremisesType(PremisesType.valueOf(inst.getPremisesType()));
        }
        Servis servis = new Servis();

        Coordinates servisCoords = new Coordinates();

        InstallationBeanData instData = icCase.getInstallationInfo();
        // The other house type and the voltage come from the installation bean rather than the
        // case info.
        out.setPremisesTypeOther(instData.getIHouseTypeOther());
        out.setVoltage(instData.getIVoltage());
        servis.setServisNumber(instData.getIServisNo());

        // The servis is looked up by servis number and GIS server id. It is attached only when the
        // lookup returns data, and the coordinates only when both positions are non-blank;
        // otherwise an empty Coordinates object goes with it.
        if (instData.getIServisNo() != null && !instData.getIServisNo().equals("")) {
            ServisBeanData servisFilter = new ServisBeanData();
            servisFilter.setSServisNo(instData.getIServisNo());
            servisFilter.setSGisServerId(instData.getIGisServerId());
            ServisBeanData servisData = getServisService().getServis(servisFilter);
            if (servisData != null) {
                if (!StringUtil.isBlank(servisData.getSXPosition()) && !StringUtil.isBlank(servisData.getSYPosition())) {
                    servisCoords.setXCoordinate(servisData.getSXPosition());
                    servisCoords.setYCoordinate(servisData.getSYPosition());
                }
                servis.setCoordinates(servisCoords);
                out.setServis(servis);
            }
        }

        return out;
    }

	/**
	 * Builds the new installation configuration from the changed installation
	 * data of the case. When addOriginalDataIfNoNewExists is set, the original
	 * installation data is used where no changed value exists.
	 * 
	 * @param icCase the installation change case
	 * @param woCase the work order case
	 * @param addOriginalDataIfNoNewExists fall back on the original installation data
	 * @return NewInstallationConfiguration, or null if there is nothing to deliver
	 */
	private NewInstallationConfiguration getNewInstallationConfiguration(
			InstallationChangeCase icCase, BaseCaseData woCase,
			boolean addOriginalDataIfNoNewExists)
	{
		NewInstallationConfiguration out = null;
		
		CaseInstallationInfoData instChanged = icCase.getCaseInstallationInfo("CHANGED");
		InstallationBeanData inst = icCase.getInstallationInfo();
		
		// new fuse
        if (!StringUtil.isBlank(instChanged.getFuse()) || addOriginalDataIfNoNewExists) 
        {
        	// With fallback on, every field block runs, so the object is created even when neither
        	// the changed nor the original value exists.
        	if (out == null) out = new NewInstallationConfiguration();        			
        	if(instChanged.getFuse()!=null && !instChanged.getFuse().equals(""))
        		out.setFuse(FuseUtil.getFuseSize(instChanged.getFuse()));
        	else if(inst.getIFuse()!=null && !inst.getIFuse().equals(""))
        		out.setFuse(FuseUtil.getFuseSize(inst.getIFuse()));
        }
        
        // new phaseNo
        if (!StringUtil.isBlank(instChanged.getPhaseno()) || addOriginalDataIfNoNewExists) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	if(instChanged.getPhaseno()!=null && !instChanged.getPhaseno().equals(""))
        		out.setPhaseNo(instChanged.getPhaseno());
        	else if(inst.getIPhaseNo()!=null && !inst.getIPhaseNo().equals(""))
        		out.setPhaseNo(inst.getIPhaseNo());
        }
        
        // new activate for local intervention
        if (!StringUtil.isBlank(instChanged.getInstServiceInfo().getActivated()) || addOriginalDataIfNoNewExists) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	if(instChanged.getInstServiceInfo().getActivated()!=null && !instChanged.getInstServiceInfo().getActivated().equals(""))
        		out.setActivateLocalIFace(instChanged.getInstServiceInfo().getActivated());
        	else if(inst.getIActivateLocalIFace()!=null && !inst.getIActivateLocalIFace().equals(""))
        		out.setActivateLocalIFace(inst.getIActivateLocalIFace());
        }
        
        // premises type.
        if (!StringUtil.isBlank(instChanged.getPremisesType()) || addOriginalDataIfNoNewExists) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	// The premises type falls back to the installation's house type, mapped through
        	// PremisesType.valueOf.
        	if (!StringUtil.isBlank(instChanged.getPremisesType()))        		
            	out.setPremisesType(PremisesType.valueOf(instChanged.getPremisesType()));
        	else if (!StringUtil.isBlank(inst.getIHouseType()))
        		out.setPremisesType(PremisesType.valueOf(inst.getIHouseType()));
        }
        
        // meter board
        if (!StringUtil.isBlank(instChanged.getMeterBoard()) || addOriginalDataIfNoNewExists) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	if (!StringUtil.isBlank(instChanged.getMeterBoard()))
        		out.setMeterBoard(instChanged.getMeterBoard());
        	else if (!StringUtil.isBlank(inst.getIMeterboard()))
        		out.setMeterBoard(inst.getIMeterboard());
        }
        
        // meterPlacement
        if (!StringUtil.isBlank(instChanged.getMeterPlacement()) || addOriginalDataIfNoNewExists) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	if (!StringUtil.isBlank(instChanged.getMeterPlacement()))
        		out.setMeterPlacement(instChanged.getMeterPlacement());
        	else if (!StringUtil.isBlank(inst.getIMeterPlacement()))
        		out.setMeterPlacement(inst.getIMeterPlacement());
        }
        
        // thread
        if (!StringUtil.isBlank(instChanged.getThread()) || addOriginalDataIfNoNewExists) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	if (!StringUtil.isBlank(instChanged.getThread()))
        		out.setThread(instChanged.getThread());
        	else if (!StringUtil.isBlank(inst.getIThread()))
        		out.setThread(inst.getIThread());
        }
        
        // new Address.
        AddressInfo meterAddress = getNewMeterAddress(icCase, addOriginalDataIfNoNewExists);
        // A meter address is sent when getNewMeterAddress finds a changed address, or an original
        // one with fallback on.
        if (meterAddress != null) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	if (out.getMeterAddress() == null) out.setMeterAddress(new MeterAddress());
        	out.getMeterAddress().setEntrance(meterAddress.getEntrance());
        	out.getMeterAddress().setLetter(meterAddress.getLetter());
        	out.getMeterAddress().setStairs(meterAddress.getStairs());
        	out.getMeterAddress().setStreet(meterAddress.getStreet());
        	out.getMeterAddress().setStreetNo(meterAddress.getStreetno());
        }        
        AddressInfo installationAddress = getNewDeliverySiteAddress(icCase, addOriginalDataIfNoNewExists);
        if (installationAddress != null) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	if (out.getDeliverySiteAddress() == null) out.setDeliverySiteAddress(new DeliverySiteAddress());
        	out.getDeliverySiteAddress().setApartmentNo(installationAddress.getApartmentno());
        	out.getDeliverySiteAddress().setObjectNo(installationAddress.getObjectNo());
        	out.getDeliverySiteAddress().setEntrance(installationAddress.getEntrance());
        	out.getDeliverySiteAddress().setLetter(installationAddress.getLetter());
        	out.getDeliverySiteAddress().setStairs(installationAddress.getStairs());
        	out.getDeliverySiteAddress().setStreet(installationAddress.getStreet());
        	out.getDeliverySiteAddress().setStreetNo(installationAddress.getStreetno());
        	out.getDeliverySiteAddress().setCountryCode("SE");
        	out.getDeliverySiteAddress().setCountryName("Sverige");
        	// City and zip code are always the installation's, whichever address was chosen.
        	out.getDeliverySiteAddress().setCity(inst.getIPostAddress());
        	out.getDeliverySiteAddress().setZipCode(inst.getIPostCode());
        }
        
        return out;
	}
	
	private AddressInfo getNewMeterAddress(
			InstallationChangeCase icCase, boolean addOriginalDataIfNoNewExists)
	{
		CaseInstallationInfoData instChanged = icCase.getCaseInstallationInfo("CHANGED");
		InstallationBeanData inst = icCase.getInstallationInfo();
		
		AddressInfo changedAddress = instChanged.getMeterAddress();
		AddressInfo originalAddress = new AddressInfo();
		originalAddress.setEntrance(inst.getIMeterEntrance());
		originalAddress.setLetter(inst.getIMeterLetter());
		originalAddress.setStairs(inst.getIMeterStairs());
		originalAddress.setStreet(inst.getIMeterStreet());
		originalAddress.setStreetno(inst.getIMeterStreetNo());
		
		// A non-blank changed address wins. With fallback on, a non-blank original address built
		// from the installation's meter fields is used instead; otherwise the result is null.
		if ((changedAddress != null && !changedAddress.isBlank()) || addOriginalDataIfNoNewExists) {
			if (changedAddress != null && !changedAddress.isBlank())
				return changedAddress;
			else if (!originalAddress.isBlank())
				return originalAddress;	
		}		
		return null;
	}

	private AddressInfo getNewDeliverySiteAddress(
			InstallationChangeCase icCase, boolean addOriginalDataIfNoNewExists)
	{
		CaseInstallationInfoData instChanged = icCase.getCaseInstallationInfo("CHANGED");
		InstallationBeanData inst = icCase.getInstallationInfo();
		
		AddressInfo changedAddress = instChanged.getInstallationAddress();
		AddressInfo originalAddress = new AddressInfo();
		originalAddress.setApartmentno(inst.getIApartmentNo());
		originalAddress.setObjectNo(inst.getIObjectNo());
		originalAddress.setEntrance(inst.getIEntrance());
		originalAddress.setLetter(inst.getILetter());
		originalAddress.setStairs(inst.getIStairs());
		originalAddress.setStreet(inst.getIStreet());
		originalAddress.setStreetno(inst.getIStreetNo());
		
		// The same rule as the meter address, applied to the installation address fields.
		if ((changedAddress != null && !changedAddress.isBlank()) || addOriginalDataIfNoNewExists) {
			if (changedAddress != null && !changedAddress.isBlank())
				return changedAddress;
			else if (!originalAddress.isBlank())
				return originalAddress;				
		}			
		return null;
	}
	
	private RegisterConfigurationList getNewRegisterList(
			InstallationChangeCase icCase, BaseCaseData workorderCase,
			CaseMeterInfoData newMeter) throws ApplicationException
	{
		RegisterConfigurationList list = new RegisterConfigurationList();
		// Counters for the meter number come from the NEW list, else CHANGED, else ORIGINAL,
		// whichever first has any.
		Collection coll = icCase.getCaseCountersForCaseMeter("NEW", 
				newMeter.getMeterno());
		if (coll.size() == 0) 
		  coll = icCase.getCaseCountersForCaseMeter("CHANGED", 
				newMeter.getMeterno());
		if (coll.size() == 0) 
		  coll = icCase.getCaseCountersForCaseMeter("ORIGINAL", 
				newMeter.getMeterno());
		Iterator it = coll.iterator();
		
		while (it.hasNext()) {
			CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
			
			Register out = new Register();
            
            out.setCounterNumber(ccData.getCounterNo());
            // Numeric fields are parsed only when non-blank; a non-numeric value throws
            // NumberFormatException.
            if (!StringUtil.isBlank(ccData.getDebitConstant())) out.setConstant(Integer.parseInt(ccData.getDebitConstant()));
            if (!StringUtil.isBlank(ccData.getConsumption())) out.setConsumption(Double.parseDouble(ccData.getConsumption()));            
            out.setMeasurandName(utf2xml(ccData.getMeasurandName()));
            if (!StringUtil.isBlank(ccData.getMeasurandId())) out.setMeasurandId(Integer.parseInt(ccData.getMeasurandId()));            
            out.setMeasurandUnit(utf2xml(ccData.getMeasurandUnit()));
            out.setMeasureUnit(utf2xml(ccData.getMeasureUnit()));
            out.setConsumptionPattern(ccData.getConsumptionPatt());
            
            // start reading registered on the case for this counter
            CaseMeterReadingInfoData cmrData = icCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
            // A reading already registered on the case for this counter is sent as a START
            // reading, dated with the installation change case's date.
            if (cmrData != null) 
            {
    			MeterReading mrOut = new MeterReading();
    			mrOut.setReading(Double.parseDouble(cmrData.getMeterReading()));
    			mrOut.setReadingDate(KSSUtil.formatStringToDate(icCase.getCaseDate()));
    			mrOut.setReadingCategory(ReadingCategoryType.START);
    			if (cmrData.getReadingType() != null && !cmrData.getReadingType().equals(""))
    			 mrOut.setReadingType(ReadingType.valueOf(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM(cmrData.getReadingType()))));
    			out.setMeterReading(mrOut);
            }
            
            out.setSvkCode(ccData.getCounterCode());
             
            list.addRegister(out);
		}
		
		// No counters gives null rather than an empty list, so the caller attaches no register
		// list.
		if (list.getRegisterCount() == 0) return null;
		
		return list;
	}
	
	private RegisterConfigurationList getCurrentRegisterList(
			InstallationChangeCase fakeIcCase, CaseMeterInfoData meterToChange,
			BaseCaseData caseData, BaseCaseData workorderCase, String caseMeterListType) 
		throws ApplicationException
	{
		// estimated readings and limits for the current meter
		MeterReadingEstimationVO estimationVO = null;
		
		// An estimate is computed only when the meter has counters in the given list.
		if (meterToChange != null && fakeIcCase.getCaseCountersForCaseMeter(caseMeterListType, meterToChange.getMeterno()).size() > 0) {			
			MeterReadingVO mrVOFilter = new MeterReadingVO();
            // The read date is the main case date, else the work order date, else today.
            if (caseData.getCaseDate() != null && !caseData.getCaseDate().equals("")) mrVOFilter.setReadDt(caseData.getCaseDate());
            else if (workorderCase.getCaseDate() != null && !workorderCase.getCaseDate().equals("")) mrVOFilter.setReadDt(workorderCase.getCaseDate());
            else mrVOFilter.setReadDt(KSSUtil.getCurrentDateAsString());
            mrVOFilter.setInstallationId(caseData.getInstallationId());
            mrVOFilter.setNetwork(caseData.getNetwork());
            mrVOFilter.setIdMeterReason("1");
            mrVOFilter.setMeterNo(meterToChange.getMeterno());
            
            // get the first counter 
            CaseCounterInfoData ccData1 = (CaseCounterInfoData)fakeIcCase.getCaseCountersForCaseMeter(caseMeterListType, meterToChange.getMeterno()).get(0);
            // Counter "1" fills the measurand id and any other counter fills the LL measurand id.
            if (ccData1.getCounterNo().equals("1")) {
            	mrVOFilter.setMeasurandId(ccData1.getMeasurandId());
            } else {
            	mrVOFilter.setMeasurandIdLL(ccData1.getMeasurandId());
            }
            
            // A second counter is considered only when there are exactly two.
            if (fakeIcCase.getCaseCountersForCaseMeter(caseMeterListType, meterToChange.getMeterno()).size()==2) {
            	CaseCounterInfoData ccData2 = (CaseCounterInfoData)fakeIcCase.getCaseCountersForCaseMeter(caseMeterListType, meterToChange.getMeterno()).get(1);
	            if (ccData2.getCounterNo().equals("1")) {
	            	mrVOFilter.setMeasurandId(ccData2.getMeasurandId());
	            } else {
	            	mrVOFilter.setMeasurandIdLL(ccData2.getMeasurandId());
	            }
            }
            
            if (caseData.getLatestMeterReading() != null && mrVOFilter.getReadDt().equals(caseData.getLatestMeterReading().getReadDt())) {
            	// the latest reading is from the read date, so it is used as estimate and limits
            	// instead of the readings calculated by the measurand service.
            	estimationVO = new MeterReadingEstimationVO();
            	estimationVO.setMeterReadingHL(caseData.getLatestMeterReading().getMeterReading());
            	estimationVO.setMeterReadingLL(caseData.getLatestMeterReading().getMeterReadingLL());
            	estimationVO.setReadingMaxValueHL(caseData.getLatestMeterReading().getMeterReading());
            	estimationVO.setReadingMaxValueLL(caseData.getLatestMeterReading().getMeterReadingLL());
            	estimationVO.setReadingMinValueHL(caseData.getLatestMeterReading().getMeterReading());
            	estimationVO.setReadingMinValueLL(caseData.getLatestMeterReading().getMeterReadingLL());
            } else {
            	try {
					// Any failure in the measurand service is logged and leaves the estimate null,
					// so registers are still built, just without limits or an estimated reading.
					estimationVO = this.getMeasurandService().calculateMeterReading(mrVOFilter);
				} catch (Throwable e) {
					BaseLogHandler.error(getClass(), "Calculation of meter readings failed for wo " + workorderCase.getCaseId());	
				}
            }
		}
		
		// Checks the whole list type rather than this meter's counters; null means no register
		// list is sent.
		if (fakeIcCase.getCaseCounterList(caseMeterListType).size() == 0) return null;
		
		RegisterConfigurationList list = new RegisterConfigurationList();
		// Iterates this meter's counters, so meterToChange must be non-null from here on.
		Iterator it = fakeIcCase.getCaseCountersForCaseMeter(caseMeterListType, meterToChange.getMeterno()).iterator();
		while (it.hasNext()) {
			CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
			
			Register out = new Register();
            // The debit constant is parsed without a blank check and must be numeric.
            out.setConstant(Integer.parseInt(ccData.getDebitConstant()));
            if (!StringUtil.isBlank(ccData.getConsumption())) out.setConsumption(Double.parseDouble(ccData.getConsumption()));
            out.setCounterNumber(ccData.getCounterNo());
            
            if (!StringUtil.isBlank(ccData.getMeasurandId())) out.setMeasurandId(Integer.parseInt(ccData.getMeasurandId()));
            
            // A reading registered on the case for this counter goes out as an END reading, dated
            // with the case date.
            if (!StringUtil.isBlank(ccData.getCaseCounterInfoId()) 
            	 && fakeIcCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId()) != null 
            	 && !StringUtil.isBlank(fakeIcCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId()).getMeterReading())) {
            	
            	// CMR exists, send now as end reading
            	CaseMeterReadingInfoData endReading = fakeIcCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
            	if (endReading != null) {
 	    			MeterReading mrOut = new MeterReading();
 	    			mrOut.setReading(Double.parseDouble(endReading.getMeterReading()));
 	    			mrOut.setReadingDate(KSSUtil.formatStringToDate(fakeIcCase.getCaseDate()));
 	    			mrOut.setReadingCategory(ReadingCategoryType.END);
 	    			mrOut.setReadingType(ReadingType.valueOf(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM(endReading.getReadingType()))));
 	    			out.setMeterReading(mrOut);            		
            	}
            } else {
	            // CMR does not exist. Use the latest meterreading
	            MeterReadingVO lastReading = fakeIcCase.getLatestMeterReading();
	            // Otherwise the latest meter reading goes out as a LATEST reading. Counter "1"
	            // takes the HL value; other counters take the LL value, falling back to HL when LL
	            // is blank. For example, counter "2" with LL "" and HL "500" sends 500.
	            if (lastReading != null && !StringUtil.isBlank(lastReading.getReadDt())) 
	            {
	    			MeterReading mrOut = new MeterReading();
	    			if (ccData.getCounterNo().equals("1") && !StringUtil.isBlank(lastReading.getMeterReading())) 
	    				mrOut.setReading(Double.parseDouble(lastReading.getMeterReading()));
	    			else if (!StringUtil.isBlank(lastReading.getMeterReadingLL()))
	    				mrOut.setReading(Double.parseDouble(lastReading.getMeterReadingLL()));
	    			else
	    				mrOut.setReading(Double.parseDouble(lastReading.getMeterReading()));
	    			mrOut.setReadingDate(KSSUtil.formatStringToDate(lastReading.getReadDt()));
	    			mrOut.setReadingCategory(ReadingCategoryType.LATEST);
	    			// Reading type "A" is converted for this fallback reading.
	    			mrOut.setReadingType(ReadingType.valueOf(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM("A"))));
	    			out.setMeterReading(mrOut);
	            }	        
            }
            out.setMeasurandName(utf2xml(ccData.getMeasurandName()));                     
            out.setMeasureUnit(utf2xml(ccData.getMeasureUnit()));
            out.setMeasurandUnit(utf2xml(ccData.getMeasurandUnit()));
            out.setSvkCode(ccData.getCounterCode());
            out.setConsumptionPattern(ccData.getConsumptionPatt());
            
            // lower and upper limits and estimated reading from the estimation
            if (estimationVO != null)
            {
            	// Counter "1" uses the HL estimate and other counters the LL one. Limits are
            	// truncated to int, so "1234.9" gives 1234.
            	if (ccData.getCounterNo().equals("1") && !StringUtil.isBlank(estimationVO.getReadingMinValueHL())) 
            		out.setLowerLimit(Double.valueOf(estimationVO.getReadingMinValueHL()).intValue());
            	else if (!StringUtil.isBlank(estimationVO.getReadingMinValueLL())) 
            		out.setLowerLimit(Double.valueOf(estimationVO.getReadingMinValueLL()).intValue());
            	
            	// The upper limit and the estimated reading are set together, only when both the
            	// maximum and the estimated reading are non-blank.
            	if (ccData.getCounterNo().equals("1") && !StringUtil.isBlank(estimationVO.getReadingMaxValueHL()) 
            			&& !StringUtil.isBlank(estimationVO.getMeterReadingHL())) {
            		out.setUpperLimit(Double.valueOf(estimationVO.getReadingMaxValueHL()).intValue());
            		out.setEstimatedReading(Double.parseDouble(estimationVO.getMeterReadingHL()));
            	}
            	else if (!StringUtil.isBlank(estimationVO.getReadingMaxValueLL()) 
            			&& !StringUtil.isBlank(estimationVO.getMeterReadingLL())) {
            		out.setUpperLimit(Double.valueOf(estimationVO.getReadingMaxValueLL()).intValue());
            		out.setEstimatedReading(Double.parseDouble(estimationVO.getMeterReadingLL()));
            	}
            }
             
            list.addRegister(out);
		}
		
		return list;
	}
	
	private CurrentMeter getCurrentMeter(CaseMeterInfoData currMeter) {
		CurrentMeter out = new CurrentMeter();
		// Capacity and capacity decimal are parsed without a blank check, unlike
		// getNewMeterConfiguration.
		out.setCapacity(Integer.parseInt(currMeter.getCapacity()));
		out.setCapacityDecimal(Integer.parseInt(currMeter.getCapacityDecimal()));
		out.setMeterId(utf2xml(currMeter.getMeterno()));
		if(currMeter.getFunctionId()!=null && !currMeter.getFunctionId().equals(""))
			 out.setFunctionId(currMeter.getFunctionId());
		return out;
	}
	
	private CurrentClock getCurrentClock(CaseClockInfoData currClock) {
		CurrentClock out = new CurrentClock();		
		out.setClockId(currClock.getClockId());
		// The clock function id must be numeric.
		out.setFunctionId(Integer.parseInt(currClock.getFunctionId()));
		return out;
	}
	
	private NewMeterConfiguration getNewMeterConfiguration(CaseMeterInfoData currMeter) {
		NewMeterConfiguration out = new NewMeterConfiguration();
		// Capacity values are copied only when non-empty.
		if(currMeter.getCapacity()!=null && !currMeter.getCapacity().equals(""))
			out.setCapacity(Integer.parseInt(currMeter.getCapacity()));
		if(currMeter.getCapacityDecimal()!=null && !currMeter.getCapacityDecimal().equals(""))
			out.setCapacityDecimal(Integer.parseInt(currMeter.getCapacityDecimal()));
		out.setMeterId(utf2xml(currMeter.getMeterno()));
		return out;	
	}

    private NewMeter getNewMeter(CaseMeterInfoData newMeter) {
        NewMeter out = new NewMeter();

        if(newMeter.getCapacity()!=null&&!newMeter.getCapacity().equals(""))
            out.setCapacity(Integer.parseInt(newMeter.getCapacity()));
        if(newMeter.getCapacityDecimal()!=null&&!newMeter.getCapacityDecimal().equals(""))
            out.setCapacityDecimal(Integer.parseInt(newMeter.getCapacityDecimal()));
        out.setMeterId(utf2xml(newMeter.getMeterno()));
        if(newMeter.getFunctionId()!=null&&!newMeter.getFunctionId().equals(""))
            out.setFunctionId(newMeter.getFunctionId());
        return out;
    }

    private DeliverySite getDeliverySite(InstallationBeanData instData) throws ApplicationException {
        DeliverySite out = new DeliverySite();
        out.setConcessionCode(instData.getIConcessionArea());
        out.setDeliverySiteId(instData.getIInstallationId());
        // The EAN code is the concatenation of the four EAN parts in country, industry, company,
        // installation order.
        out.setDeliverySiteEANCode(instData.getIEanCountryCode() + instData.getIEanIndustryCode() + instData.getIEanCompanyCode() + instData.getIEanInstallationId());
        out.setGridArea(instData.getINetwork());
        out.setMainSwitchPosition(null);
        out.setReadingArea(instData.getIReadingArea());
        out.setReadingInfo(utf2xml(instData.getIReadingInfo()));
        // Only "Y" counts as self reading; any other value, null included, gives false.
        if ("Y".equals(instData.getISelfReading())) {
            out.setSelfReading(true);
        } else {
            out.setSelfReading(false);
        }
        out.setAmmStatus(instData.getIAmmStatus());
        NetStation netStation = new NetStation(); //TODO fix real data
        netStation.setNetStationId("123654");
        out.setNetStation(netStation);
        out.setSiteStatus(utf2xml(instData.getIStatus()));
        String siteStatusId = AmmDataConverter.convertWMSInstallationStatusToAMM(instData.getIStatus());
        // This message's status type has no AMM code 7 (credit control); it keeps the code 5 it always got.
        if ("7".equals(siteStatusId)) siteStatusId = "5";
        out.setSiteStatusId(InstallationStatusType.valueOf(siteStatusId));
        out.setTechnicalNumber(instData.getITechnicalNo());
        return out;
    }

    private String utf2xml(String s) {

        return s; // returned unchanged, without entity encoding
    }

    protected String getWorkorderMessageId() throws ApplicationException {

        // Delegates to dataUtil; subclasses override getWorkorderMessageId to change the id.
        return dataUtil.getWorkorderMessageId();
    }

    protected void handleWorkorder(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) throws ApplicationException {
        try {
            CaseHandlingServiceLocal caseService = getCaseHandlingService();
            // The task id in the report is the work order case id.
            BaseCaseData woCase = caseService.getCaseDataAll(String.valueOf(workorder.getData().getTaskId()));
            BaseCaseData mainCase = caseService.getCaseDataAll(woCase.getMainCaseId());
            // The two cases are linked both ways, so later code finds the loaded objects through
            // getRelatedCase.
            mainCase.addRelatedCase(woCase);
            woCase.addRelatedCase(mainCase);
            // The main case is populated and saved before the work order, each through the
            // performer integration service.
            getPerformerIntegrationService().populateAndSaveCase(workorder, mainCase, String.valueOf(workorder.getData().getTaskId()));
            getPerformerIntegrationService().populateAndSaveCase(workorder, woCase, String.valueOf(workorder.getData().getTaskId()));

            // The report's timestamps become a TimestampList sorted for the task type; see
            // getTimestampListFromWorkorderReport.
            TimestampList timestampsFromPerfomer = getTimestampListFromWorkorderReport(workorder);

            String woVersion = workorder.getHeader().getMessageVersion();
            // A report without a version is treated as version "1.0".
            if (woVersion == null || woVersion.equals(""))
                woVersion = "1.0";
            // Items are forced on the main case before timestamps are handled;
            // activateCaseAfterWoClosed forces them again on its reloaded copy.
            forceItems(mainCase);
            //If the performer has reported the workorder as not performed and the main case could be closed, the workorder case is closed too
            TimestampInfo notPerformedTS = getTimestampInfo(workorder, "444");
            // Item 15 is forced on the work order only when "444" is reported with a date and a
            // user and closeMainCase answers true, which never happens in the base class.
            if (notPerformedTS != null && notPerformedTS.getTimestampDate() != null && !StringUtil.isBlank(notPerformedTS.getTimestampUser()) && closeMainCase(mainCase))
                woCase.forceItem(15);
            // Item 20 level 1 is forced on the work order, the same as populateAndSaveCase does
            // before saving.
            woCase.forceItem(20, 1);

            handlePerformerTimestamps(mainCase, woCase, timestampsFromPerfomer, woVersion);
        } catch (ApplicationException e) {
            // setRollbackOnly marks the container transaction for rollback. An
            // ApplicationException is rethrown as it is, and any other exception is wrapped.
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            objCtxt.setRollbackOnly();
            throw new ApplicationException(e);
        }
    }

    public void populateAndSaveCase(Object workorderObject, BaseCaseData caseData) throws ApplicationException {
        com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder = (com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder) workorderObject;
        Date performedDate = null;
        try {

            // The configured control timestamps for the work order's type and the report's
            // version; the work order case is loaded again just for its type.
            Collection performerTimestamps = getPerformerTimestamps(workorder);
            // Case type group "6" takes a reduced path: only the performed date, the material list
            // and the task info are applied.
            if (!caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {

                for (Iterator it = performerTimestamps.iterator(); it.hasNext(); ) {
                    CasePerformerTimestampData perfTS = (CasePerformerTimestampData) it.next();

                    // The first reported entry for the control id, or null when the report lacks
                    // it.
                    TimestampInfo ts = getTimestampOnWorkorder(workorder, perfTS.getTimestampId());

                    // Requires a date and a positive fixed comment, so unreported or failed
                    // timestamps copy no data.
                    if (fixedCommentOk(ts)) {

                        // Task type 151 with control "202" validates the new meter through the
                        // hook first.
                        if (workorder.getData().getTaskTypeId() == 151 && perfTS.getTimestampId().equals("202"))
                            validateNewMeter(workorder);
                        // The dispatch is keyed on the WMS OK timestamp id the control maps to.
                        // Each id runs its own steps, several ids may run for one report, and an
                        // id that matches no branch does nothing.
                        if (perfTS.getWmsOkTimestampId().equals("235"))
                            populateInstallationAddress(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("236"))
                            populateMeterAddress(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("222"))
                            populateMeterCapacityChange(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("229"))
                            populateMeterPlacement(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("228"))
                            populateMeterBoard(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("462"))
                            populateAndSaveCustomerInfo(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("500"))
                            populateAndSavePhase(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("501"))
                            populateAndSaveFuse(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("234"))
                            populateAndSaveSelfReading(workorder, caseData);
                        // "204" validates the end reading and then copies function and register
                        // data for the new meter.
                        if (perfTS.getWmsOkTimestampId().equals("204")) {
                            validateEndReading(workorder);
                            populateAndSaveNewFunction(workorder, caseData);
                        }
                        if (perfTS.getWmsOkTimestampId().equals("498"))
                            populateAndSaveNewReadingInterval(workorder, caseData);
                        // "201" ends the current meter, validates the end reading and stores the
                        // readings.
                        if (perfTS.getWmsOkTimestampId().equals("201")) {
                            populateEndCurrentMeter(workorder, caseData);
                            validateEndReading(workorder);
                            populateAndSaveReading(workorder, caseData);
                        }
                        if (perfTS.getWmsOkTimestampId().equals("526"))
                            populateAndSaveServis(workorder, caseData);
                        // "202" validates the readings and stores the new meter, reading
                        // configuration, registers, end mark and readings.
                        if (perfTS.getWmsOkTimestampId().equals("202")) {
                            validateEndReading(workorder);
                            validateStartReading(workorder);
                            populateAndSaveNewMeter(workorder, caseData);
                            populateAndSaveNewReadingConfiguration(workorder, caseData);
                            populateAndSaveNewRegisterList(workorder, caseData);
                            // Ending the current meter after the new meter is stored lets
                            // populateEndCurrentMeter record the new meter number on the changed
                            // meter.
                            populateEndCurrentMeter(workorder, caseData);
                            populateAndSaveReading(workorder, caseData);
                        }
                        // "528" stores the readings first and ends the current meter last.
                        if (perfTS.getWmsOkTimestampId().equals("528")) {
                            validateEndReading(workorder);
                            populateAndSaveReading(workorder, caseData);
                            populateAndSaveNewMeter(workorder, caseData);
                            populateAndSaveNewReadingConfiguration(workorder, caseData);
                            populateAndSaveNewRegisterList(workorder, caseData);
                            populateEndCurrentMeter(workorder, caseData);
                        }
                        if (perfTS.getWmsOkTimestampId().equals("502")) {
                            validateEndReading(workorder);
                            populateAndSaveReading(workorder, caseData);
                        }

                        // "459" runs only when no "444" timestamp with a user is in the report.
                        if (perfTS.getWmsOkTimestampId().equals("459") && !workOrderIsNotFinished(workorder)) {
                            validateStartReading(workorder);
                            populateAndSaveNewMeter(workorder, caseData);
                            populateAndSaveNewReadingConfiguration(workorder, caseData);
                            populateAndSaveNewRegisterList(workorder, caseData);
                        }

                        if (perfTS.getWmsOkTimestampId().equals("225")) {
                            validateNewReading(workorder);
                            // "225" adds a date to the meter reading through dataUtil before
                            // storing it.
                            dataUtil.addDateToMeterReading(workorder, caseData);
                            populateAndSaveReading(workorder, caseData);
                        }
                        if (perfTS.getWmsOkTimestampId().equals("210")) {
                            validateNewClock(workorder);
                            populateAndSaveNewClock(workorder, caseData);
                        }
                        if (perfTS.getWmsOkTimestampId().equals("484"))
                            populateAndSaveServisConnection(workorder, caseData, ts);
                        if (perfTS.getWmsOkTimestampId().equals("581"))
                            populateAndSaveDismantelDate(workorder, caseData, ts);
                        if (perfTS.getWmsOkTimestampId().equals("563"))
                            populateAndSavePremisesType(workorder, caseData);
                        // "596" runs no step.
                        if (perfTS.getWmsOkTimestampId().equals("596"))
                            ;
                        if (perfTS.getWmsOkTimestampId().equals("212"))
                            populateAndSaveVoltageTrafo(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("213"))
                            populateAndSaveCurrentTrafo(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("597"))
                            populateAndSaveTerminal(workorder, caseData);
                        // "249", "250" and "251" all go to populateCaseMeterAmmInfo, which uses
                        // the id to pick the meter field.
                        if (perfTS.getWmsOkTimestampId().equals("249"))
                            populateCaseMeterAmmInfo(workorder, caseData, perfTS.getWmsOkTimestampId());
                        if (perfTS.getWmsOkTimestampId().equals("250"))
                            populateCaseMeterAmmInfo(workorder, caseData, perfTS.getWmsOkTimestampId());
                        if (perfTS.getWmsOkTimestampId().equals("251"))
                            populateCaseMeterAmmInfo(workorder, caseData, perfTS.getWmsOkTimestampId());
                        if (perfTS.getWmsOkTimestampId().equals("230"))
                            populateThread(workorder, caseData);
                        if (perfTS.getWmsOkTimestampId().equals("759"))
                            populateAndSaveServisDetails(workorder, caseData);

                        // getCloseWorkorder must be non-null. The performed date comes from the
                        // last closing control timestamp in list order.
                        if (perfTS.getCloseWorkorder().equals("1"))
                            performedDate = ts.getTimestampDate();
                    }
                }

                // The agreed delivery date is formatted through DateUtil when present.
                if (workorder.getData().getAgreedDeliveryDate() != null && !StringUtil.isBlank(workorder.getData().getAgreedDeliveryDate().toString()))
                    caseData.setAgreedCaseDate(DateUtil.getInstance().formatDate(workorder.getData().getAgreedDeliveryDate().toDate()));
            } else {
                for (Iterator it = performerTimestamps.iterator(); it.hasNext(); ) {
                    CasePerformerTimestampData perfTS = (CasePerformerTimestampData) it.next();

                    TimestampInfo ts = getTimestampOnWorkorder(workorder, perfTS.getTimestampId());
                    // The reduced path uses the same date and fixed-comment test as
                    // fixedCommentOk, inline.
                    if (ts != null && ts.getTimestampDate() != null && OperationWorkOrderUtil.isRecievedFixedCommentPositive(ts.getTimestampFixedComment())) {

                        if (perfTS.getCloseWorkorder().equals("1"))
                            performedDate = ts.getTimestampDate();
                    }
                }
                // Materials in the report are stored on the case one by one; see
                // handleMaterialList.
                handleMaterialList(workorder, caseData);
                // A non-blank task info replaces the case info.
                if (!StringUtil.isBlank(workorder.getData().getTaskInfo()))
                    caseData.setCaseInfo(workorder.getData().getTaskInfo());
            }

            if (caseData.isActiveInstallationChangeCase()) {
                TimestampData activateTS = caseData.getTimestampList().getLatestTimestampOfType("336");
                // The case date takes the performed date only when timestamp "336" is unset.
                if ((activateTS == null || activateTS.getTimestampDate() == null) && performedDate != null)
                    caseData.setCaseDateTime(performedDate);
                forceItems((InstallationChangeCase) caseData);
            }
            // The task date from the report is applied after that, so it wins when both exist.
            if (workorder.getData().getTaskDate() != null)
                caseData.setCaseDateTime(workorder.getData().getTaskDate());

            if (caseData.getNewMeterReading() != null) {
                MeterReadingVO newReading = caseData.getNewMeterReading();
                // A new meter reading takes the final case date time as its read date.
                newReading.setReadDateTime(caseData.getCaseDateTime());
            }

            // The header's requesting user becomes the external user for the save.
            caseData.setExternalUser(workorder.getHeader().getRequestingUser());
            caseData.forceItem(20, 1);
            // Saves the case with everything copied into it above.
            caseData = (BaseCaseData) getCaseHandlingService().updateOrCreateCase(caseData);
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            objCtxt.setRollbackOnly();
            throw new ApplicationException(e);
        }
    }

    private boolean workOrderIsNotFinished(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) {
        for(Enumeration timestamps = workorder.getData().getTimestampList().enumerateTimestampInfo(); timestamps.hasMoreElements();) {
            TimestampInfo timestampInfo = (TimestampInfo) timestamps.nextElement();
            // A "444" timestamp with a non-blank user counts, with no date check, unlike
            // handleWorkorder. The report's timestamp list must be non-null.
            if(String.valueOf(timestampInfo.getTimestampTypeId()).equals("444") && !StringUtil.isBlank(timestampInfo.getTimestampUser())) {
                return true;
            }
        }
        return false;
    }

    protected Collection getPerformerTimestamps(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) throws ApplicationException {
        BaseCaseData woCase = getCaseHandlingService().getCaseDataAll(String.valueOf(workorder.getData().getTaskId()));
        String woVersion = workorder.getHeader().getMessageVersion();
        // A report without a version falls back to "1.0", the same as handleWorkorder.
        if (woVersion == null || woVersion.equals(""))
            woVersion = "1.0";
        return getCasePerformerTimestamps(woCase.getCaseTypeId(), woVersion, false);
    }

    protected boolean fixedCommentOk(TimestampInfo ts) throws ApplicationException {
        // Check if Timestamp Date is set and the fixed comment is positive
        if (ts != null && ts.getTimestampDate() != null && OperationWorkOrderUtil.isRecievedFixedCommentPositive(ts.getTimestampFixedComment()))
            return true;
        // false when the report lacks the entry, has no date, or has a fixed comment that
        // OperationWorkOrderUtil does not accept as positive.
        return false;
    }

    private void saveMeterReadingOnMainCase(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws NotValidDateException, ApplicationException, ParseException {

        //Save meter reading on main case

        if (!caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {

            // The LL reading stays empty unless a second register has a reading.
            String meterReadingLL = "";

            if (workorder.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList() != null && workorder.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().getRegisterCount() > 0) {

                // The first register carries the HL reading, and only one with a reading date is
                // stored.
                Register reg1 = workorder.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().getRegister()[0];
                if (reg1.getMeterReading() != null && reg1.getMeterReading().getReadingDate() != null) {

                    if (workorder.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().getRegisterCount() > 1 && workorder.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().getRegister()[1].getMeterReading() != null) {

                        // Readings are rounded to whole numbers; 1234.5 gives "1235".
                        meterReadingLL = String.valueOf(Math.round(workorder.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().getRegister()[1].getMeterReading().getReading()));

                    }
                    // A null reading type is passed as "", which addMeterReadingToCase rejects, so
                    // no reading is stored then.
                    addMeterReadingToCase(caseData, reg1.getMeterReading().getReadingDate(), String.valueOf(Math.round(reg1.getMeterReading().getReading())), //HL reading, rounded
                            meterReadingLL, //LL reading, rounded
                            reg1.getMeterReading().getReadingType() != null ? reg1.getMeterReading().getReadingType().toString() : "");

                }
            }
        }
    }

    protected void populateInstallationAddress(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) {
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData ciData = icCase.getCaseInstallationInfo("CHANGED");
            AddressInfo aInfo = new AddressInfo();
            // The report must carry a new installation configuration with a delivery site address;
            // city, zip and object number are not copied.
            DeliverySiteAddress dsAddress = workorder.getData().getDeliverySite().getNewInstallationConfiguration().getDeliverySiteAddress();
            aInfo.setApartmentno(dsAddress.getApartmentNo());
            aInfo.setEntrance(dsAddress.getEntrance());
            aInfo.setLetter(dsAddress.getLetter());
            aInfo.setStairs(dsAddress.getStairs());
            aInfo.setStreet(dsAddress.getStreet());
            aInfo.setStreetno(dsAddress.getStreetNo());
            ciData.setInstallationAddress(aInfo);
        }
    }

    protected void populateMeterAddress(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) {
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData ciData = icCase.getCaseInstallationInfo("CHANGED");
            AddressInfo aInfo = new AddressInfo();
            // The report must carry a new installation configuration with a meter address.
            MeterAddress mAddress = workorder.getData().getDeliverySite().getNewInstallationConfiguration().getMeterAddress();
            aInfo.setEntrance(mAddress.getEntrance());
            aInfo.setLetter(mAddress.getLetter());
            aInfo.setStairs(mAddress.getStairs());
            aInfo.setStreet(mAddress.getStreet());
            aInfo.setStreetno(mAddress.getStreetNo());
            ciData.setMeterAddress(aInfo);
        }
    }

    protected void populateMeterCapacityChange(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws ApplicationException {
        TimestampInfo changeMeterTS = getTimestampOnWorkorder(workorder, "202");
        TimestampInfo newMeterTS = getTimestampOnWorkorder(workorder, "459");
        // Skipped when "202" or "459" is reported with a date, or when the report has no new
        // meter.
        if (changeMeterTS != null && changeMeterTS.getTimestampDate() != null)
            return;
        if (newMeterTS != null && newMeterTS.getTimestampDate() != null)
            return;
        if (workorder.getData().getDeliverySite().getNewMeter() == null)
            return;

        if (caseData.isActiveInstallationChangeCase()) {

            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            Collection orgMeterList = icCase.getCaseMeterList("ORIGINAL");
            // Exactly one ORIGINAL meter is required; otherwise a LogicException naming the count
            // is thrown.
            if (orgMeterList.size() != 1)
                throw new LogicException("Kan ej byte kapacitet på anläggning med " + orgMeterList.size() + " mätare");
            CaseMeterInfoData orgMeter = (CaseMeterInfoData) orgMeterList.iterator().next();
            CaseMeterInfoData meterChange = icCase.getCaseMeter("CHANGED", orgMeter.getMeterno());
            int newCapacity = workorder.getData().getDeliverySite().getNewMeter().getCapacity();
            int newCapacityDecimal = workorder.getData().getDeliverySite().getNewMeter().getCapacityDecimal();
            // A capacity of 0 in the report is treated as not given and leaves the CHANGED meter
            // as it is.
            if (newCapacity != 0) {
                meterChange.setCapacity(String.valueOf(newCapacity));
            }
            if (newCapacity != 0) {
                meterChange.setCapacityDecimal(String.valueOf(newCapacityDecimal));
            }
        }
    }


	protected void populateMeterPlacement(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) throws ApplicationException {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			CaseInstallationInfoData ci = ic.getCaseInstallationInfo("CHANGED");
			// For an active installation change case, the reported placement is normalized through
			// MeterPlacementUtil into the CHANGED info.
			ci.setMeterPlacement(MeterPlacementUtil.verifyAndChangeFaultyMeterPlacement(workorderMessage.getData().getDeliverySite()
					.getNewInstallationConfiguration().getMeterPlacement()));
		} else {
			// Otherwise the installation itself is updated, and only when the reported placement
			// differs from the stored one.
			if (workorderMessage.getData().getDeliverySite() != null
					&& workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration() != null
					&& workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterPlacement() != null) {
				// if a new meter placement is provided that is different than
				// the one that exists, then update
				if (!workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterPlacement()
						.equals(data.getInstallationInfo().getIMeterPlacement())) {
					// The old value, or "empty string" when blank, is written into the case info
					// note.
					String value = "";
					if (data.getInstallationInfo() != null
							&& !StringUtil.isBlank(data.getInstallationInfo().getIMeterPlacement())) {
						value = data.getInstallationInfo().getIMeterPlacement();
					}
					if (StringUtil.isBlank(value)) {
						value = "empty string";
					}
					// The note starts the case info or is appended on a new line; the label texts
					// come from Lang.
					if (StringUtil.isBlank(data.getCaseInfo())) {
						data.setCaseInfo(Lang.getText("Meter placement changed from") + " - " + value + " " + Lang.getText("to") + " "
								+ workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterPlacement());
					} else {
						data.setCaseInfo(data.getCaseInfo() + "\n" + Lang.getText("Meter placement changed from") + " - " + value
								+ " " + Lang.getText("to") + " "
								+ workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterPlacement());
					}
					// The stored placement is normalized, while the comparison and the note use
					// the raw reported value.
					data.getInstallationInfo().setIMeterPlacement(MeterPlacementUtil.verifyAndChangeFaultyMeterPlacement(workorderMessage
							.getData().getDeliverySite().getNewInstallationConfiguration().getMeterPlacement()));
					// Saved at once through the installation service, apart from the case save.
					getInstallationService().updateOrCreateInstallation(data.getInstallationInfo());
				}
			}
		}
	}

	protected void populateMeterBoard(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) throws ApplicationException {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			CaseInstallationInfoData ci = ic.getCaseInstallationInfo("CHANGED");
			ci.setMeterBoard(workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterBoard());
		} else {
			// The installation's stored meter board must be non-null for this comparison.
			if (workorderMessage.getData().getDeliverySite() != null
					&& workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterBoard() != null) {
				// if a new meterboard is provided that is different than the
				// one that exists, then update
				if (!data.getInstallationInfo().getIMeterboard()
						.equals(workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterBoard())) {
					data.getInstallationInfo().setIMeterboard(
							workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getMeterBoard());
					getInstallationService().updateOrCreateInstallation(data.getInstallationInfo());
				}
			}
		}
	}

	protected void populateAndSavePhase(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			NewInstallationConfiguration newInstConf = workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration();
			CaseInstallationInfoData changedInst = ic.getCaseInstallationInfo("CHANGED");
			// The phase number is copied only when the report has a new installation
			// configuration.
			if (newInstConf != null) {
				changedInst.setPhaseno(newInstConf.getPhaseNo());
			}
		}
	}

	protected void populateAndSaveFuse(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			NewInstallationConfiguration newInstConf = workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration();
			CaseInstallationInfoData changedInst = ic.getCaseInstallationInfo("CHANGED");
			if (newInstConf != null) {
				FuseClassServiceInterface fService = SimpleContainer.getSingleton(FuseClassServiceInterface.class);
				// The reported fuse must be numeric; for example "16" is looked up as fuse 16 in
				// the FuseClassServiceInterface from SimpleContainer.
				changedInst.setFuse(fService.getFuse(Integer.parseInt(newInstConf.getFuse())));
			}
		}

	}

	protected void populateAndSavePremisesType(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) throws ApplicationException {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			PremisesType premisesType = workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getPremisesType();
			CaseInstallationInfoData changedInst = ic.getCaseInstallationInfo("CHANGED");
			if (premisesType != null) {
				// The premises type is stored as its string form.
				changedInst.setPremisesType(premisesType.toString());
			}
		} else {
			if (workorderMessage.getData().getDeliverySite() != null
					&& workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getPremisesType() != null) {
				// if a new premises type is provided that is different than the
				// one that exists, then update
				if (!data.getInstallationInfo().getIHouseType()
						.equals(workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getPremisesType().toString())) {

					String value = "";
					if (data.getInstallationInfo() != null && !StringUtil.isBlank(data.getInstallationInfo().getIHouseType())) {
						// The note uses house type names for both the old and the new value,
						// "empty string" when unknown.
						value = InstallationUtil.getInstallationHouseTypeName(data.getInstallationInfo().getIHouseType());
					}
					if (StringUtil.isBlank(value)) {
						value = "empty string";
					}
					if (StringUtil.isBlank(data.getCaseInfo())) {
						data.setCaseInfo(Lang.getText("Premises type changed from") + " - " + value + " " + Lang.getText("to") + " "
								+ InstallationUtil.getInstallationHouseTypeName(workorderMessage.getData().getDeliverySite()
										.getNewInstallationConfiguration().getPremisesType().toString()));
					} else {
						data.setCaseInfo(data.getCaseInfo() + "\n" + Lang.getText("Premises type changed from") + " - " + value + " "
								+ Lang.getText("to") + " "
								+ InstallationUtil.getInstallationHouseTypeName(workorderMessage.getData().getDeliverySite()
										.getNewInstallationConfiguration().getPremisesType().toString()));
					}

					data.getInstallationInfo().setIHouseType(
							workorderMessage.getData().getDeliverySite().getNewInstallationConfiguration().getPremisesType().toString());
					// Saved at once through the installation service, like the meter placement.
					getInstallationService().updateOrCreateInstallation(data.getInstallationInfo());
				}
			}
		}

	}

	protected void populateAndSaveVoltageTrafo(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			String oldMeterno = "";

			// The current meter id from the report, or "" without a current meter.
			if (workorderMessage.getData().getDeliverySite().getCurrentMeter() != null) {
				oldMeterno = workorderMessage.getData().getDeliverySite().getCurrentMeter().getMeterId();
			}

			// Set trafos on old meter to end
			CurrentVoltageTrafoList oldTrafoList = workorderMessage.getData().getDeliverySite().getCurrentVoltageTrafoList();

			if (oldTrafoList != null && oldTrafoList.getTrafoInfoCount() > 0) {
				for (int i = 0; i < oldTrafoList.getTrafoInfoCount(); i++) {
					TrafoInfo trafo = oldTrafoList.getTrafoInfo(i);
					// Transformers with end flag "1" are marked ended on the CHANGED entry for the
					// old meter.
					if (trafo.getEndTrafo() != null && trafo.getEndTrafo().equals("1")) {
						CaseVoltageTransfInfoData data2 = ic.getCaseVoltageTransfInfoData("CHANGED",
								oldMeterno, trafo.getTrafoId());
						data2.setEndVoltageTransf("1");
					}
				}
			}

			// Save the new trafos on a new or an old meter.
			String meterNo = "";
			// New transformers belong to the reported new meter when it has an id, else to the old
			// meter; with neither, the meter number stays "".
			if (workorderMessage.getData().getDeliverySite().getNewMeter() != null
					&& !workorderMessage.getData().getDeliverySite().getNewMeter().getMeterId().equals("")) {
				meterNo = workorderMessage.getData().getDeliverySite().getNewMeter().getMeterId();
			} else if (!oldMeterno.equals("")) {
				meterNo = oldMeterno;
			}
			NewVoltageTrafoList voltageTrafoList = workorderMessage.getData().getDeliverySite().getNewVoltageTrafoList();
			if (voltageTrafoList != null) {
				for (int i = 0; i < voltageTrafoList.getTrafoInfoCount(); i++) {
					TrafoInfo trafo = voltageTrafoList.getTrafoInfo(i);
					// One NEW entry per reported transformer, given its primary voltage.
					CaseVoltageTransfInfoData currData = ic.getCaseVoltageTransfInfoData("NEW",
							meterNo, trafo.getTrafoId());
					currData.setPrimaryVoltage(trafo.getPrimaryThroughput());
				}
			}
		}

	}

	protected void populateAndSaveCurrentTrafo(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;

			String oldMeterno = "";

			if (workorderMessage.getData().getDeliverySite().getCurrentMeter() != null) {
				oldMeterno = workorderMessage.getData().getDeliverySite().getCurrentMeter().getMeterId();
			}

			// Set trafos on old meter to end
			CurrentCurrentTrafoList oldTrafoList = workorderMessage.getData().getDeliverySite().getCurrentCurrentTrafoList();

			if (oldTrafoList != null && oldTrafoList.getTrafoInfoCount() > 0) {
				for (int i = 0; i < oldTrafoList.getTrafoInfoCount(); i++) {
					TrafoInfo trafo = oldTrafoList.getTrafoInfo(i);

					if (trafo.getEndTrafo() != null && trafo.getEndTrafo().equals("1")) {
						CaseCurrentTransfInfoData data2 = ic.getCaseCurrentTransfInfoData("CHANGED",
								oldMeterno, trafo.getTrafoId());
						data2.setEndCurrentTransf("1");
					}
				}
			}

			// Save the new trafos on a new or an old meter.
			String meterNo = "";
			if (workorderMessage.getData().getDeliverySite().getNewMeter() != null
					&& !workorderMessage.getData().getDeliverySite().getNewMeter().getMeterId().equals("")) {
				meterNo = workorderMessage.getData().getDeliverySite().getNewMeter().getMeterId();
			} else {
				meterNo = oldMeterno;
			}
			NewCurrentTrafoList currentTrafoList = workorderMessage.getData().getDeliverySite().getNewCurrentTrafoList();
			if (currentTrafoList != null) {
				for (int i = 0; i < currentTrafoList.getTrafoInfoCount(); i++) {
					TrafoInfo trafo = currentTrafoList.getTrafoInfo(i);
					// One NEW entry per reported transformer, given its constant and primary
					// current.
					CaseCurrentTransfInfoData currData = ic.getCaseCurrentTransfInfoData("NEW",
							meterNo, trafo.getTrafoId());
					currData.setMeasureConstant(trafo.getConstant());
					currData.setPrimaryCurrent(trafo.getPrimaryThroughput());
				}
			}
		}
	}

	protected void populateAndSaveTerminal(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;

			try {
				// Only ApplicationException is caught and printed; processing of the report then
				// continues.
				String terminalId = workorderMessage.getData().getDeliverySite().getNewTerminal().getTerminalId();
				CompositeTerminalVO terminalVO = new CompositeTerminalVO();
				terminalVO.setInstallationId(ic.getInstallationId());
				terminalVO.setNetwork(ic.getNetwork());
				terminalVO.setTerminalBeanData(new TerminalBeanData());
				terminalVO.getTerminalBeanData().setTTerminalId(terminalId);
				getEquipmentService().addInstallationToTerminal(terminalVO);
			} catch (ApplicationException e) {
				e.printStackTrace();
			}
		}
	}

	protected void populateAndSaveReading(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) throws NotValidDateException, ApplicationException, ParseException {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			// Readings are stored against the first ORIGINAL meter.
			CaseMeterInfoData oldMeter = (CaseMeterInfoData) ic.getCaseMeterList("ORIGINAL").get(0);
			Enumeration en = workorderMessage.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().enumerateRegister();
			List counterNos = new ArrayList();
			List measurandIds = new ArrayList();

			while (en.hasMoreElements()) {
				Register currRegister = (Register) en.nextElement();
				// Every register with a reading type is passed to the subclass's isErrorOnMeter
				// together with the report.
				if (currRegister.getMeterReading() != null && currRegister.getMeterReading().getReadingType() != null)
					isErrorOnMeter(currRegister.getMeterReading().getReadingType().toString(), workorderMessage);

				// The counter number is mapped from the register's SVK code.
				String counterNo = (String) SVKCounterMappingCache.getInstance().getSVKCounterMap().get(currRegister.getSvkCode());
				String currMeasurandId = currRegister.getMeasurandId() == 0 ? "" : String.valueOf(currRegister.getMeasurandId());
				// a counter number already seen without a new measurand id is moved to the next counter
				if (counterNos.contains(counterNo) && (currMeasurandId.length() == 0 || !measurandIds.contains(currMeasurandId))) {
					// For example, two registers mapped to "1": a second one with the same
					// measurand id "12" stays on "1", while one with a new measurand id "13" moves
					// to "2". The moved number is not recorded.
					counterNo = String.valueOf((Integer.parseInt(counterNo) + 1));
				} else {
					counterNos.add(counterNo);
					measurandIds.add(currMeasurandId);
				}

				CaseCounterInfoData ccData = ic.getCaseCounterForCaseMeter("ORIGINAL",
						oldMeter.getMeterno(), counterNo);

				CaseMeterReadingInfoData cmrData = ic.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
				// A missing reading record is created and appended to the case's reading list.
				if (cmrData == null) {
					cmrData = new CaseMeterReadingInfoData();
					cmrData.setMeterno(oldMeter.getMeterno());
					cmrData.setCounterno(ccData.getCounterNo());
					cmrData.setCaseId(ic.getCaseId());
					cmrData.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
					cmrData.setCounterno(ccData.getCounterNo());
					cmrData.setMeasurandId(ccData.getMeasurandId());
					ic.getCaseMeterReadingList().add(cmrData);
				}

				// The rounded reading and the reading date become the record's reading and start
				// date time.
				cmrData.setMeterReading(String.valueOf(Math.round(currRegister.getMeterReading().getReading())));
				Date startDateTime = currRegister.getMeterReading().getReadingDate();
				cmrData.setStartDateTime(startDateTime);
			}
		} else {
			// Saves the readings in the workorderMessage on the main case.
			saveMeterReadingOnMainCase(workorderMessage, data);
		}
	}

	protected void populateEndCurrentMeter(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorderMessage,
			BaseCaseData data) throws ApplicationException {
		if (data.isActiveInstallationChangeCase()) {
			InstallationChangeCase ic = (InstallationChangeCase) data;
			CaseMeterInfoData oldMeter = (CaseMeterInfoData) ic.getCaseMeterList("ORIGINAL").get(0);
			CaseMeterInfoData oldMeterChanged = ic.getCaseMeter("CHANGED", oldMeter.getMeterno());
			// The first ORIGINAL meter is marked ended on its CHANGED entry.
			oldMeterChanged.setEndMeter("1");

			if (ic.getCaseMeterList("NEW").size() > 0) {
				CaseMeterInfoData caseMeterNew = (CaseMeterInfoData) ic.getCaseMeterList("NEW").get(0);
				// When a NEW meter exists, its number is recorded as the successor.
				oldMeterChanged.setNewMeterno(caseMeterNew.getMeterno());
			}
		}
	}

  
  /**
   * It populates the necessary data related to the meter.
   * @param workorder, work order message
   * @param caseData
   * @param timestamp, code selecting which meter attribute is updated
   * @throws ApplicationException
   */
  protected void populateCaseMeterAmmInfo(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData, String timestamp) throws ApplicationException {

    if (caseData.isActiveInstallationChangeCase()) {
      InstallationChangeCase icCase = (InstallationChangeCase) caseData;

      // Whether a NEW meter exists decides whether new or current meter fields are read.
      boolean isNewMeter = icCase.getCaseMeterList("NEW").size() > 0;

      Map ammData = new HashMap(3);

      if (isNewMeter) {
        // All three fields are stored, whatever timestamp id triggered the call.
        ammData.put("ANTENNA", workorder.getData().getDeliverySite().getNewMeter().getAntenna());
        ammData.put("LOAD_CONTROL", workorder.getData().getDeliverySite().getNewMeter().getLoadControl());
        ammData.put("ROLBAS", workorder.getData().getDeliverySite().getNewMeter().getRolbas());

        CaseMeterInfoData newMeter = (CaseMeterInfoData) icCase.getCaseMeterList("NEW").get(0);
        newMeter.setMeterInformation(ammData);
      } else {
        ammData.put("ANTENNA", workorder.getData().getDeliverySite().getCurrentMeter().getAntenna());
        ammData.put("LOAD_CONTROL", workorder.getData().getDeliverySite().getCurrentMeter().getLoadControl());
        ammData.put("ROLBAS", workorder.getData().getDeliverySite().getCurrentMeter().getRolbas());

        CaseMeterInfoData orgMeter = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
        CaseMeterInfoData changedMeter = icCase.getCaseMeter("CHANGED", orgMeter.getMeterno());
        changedMeter.setMeterInformation(ammData);
      }

    } else {
      // Without an active change case, the installation's equipment meter matching the reported
      // current meter id is updated directly.
      if (workorder.getData().getDeliverySite().getCurrentMeter() != null && !StringUtil.isBlank(workorder.getData().getDeliverySite().getCurrentMeter().getMeterId())) {
        CompositeEquipmentVO ce = getInstallationChangeServiceLocal().getInstallationEquipment(caseData.getInstallationId(), caseData.getNetwork(), caseData.getCaseDate());
        String meterId = workorder.getData().getDeliverySite().getCurrentMeter().getMeterId();

        if (ce != null && ce.getMeters() != null) {
          Iterator i = ce.getMeters().iterator();
          while (i.hasNext()) {
            MeterBeanData mbd = ((CompositeMeter) i.next()).getMeterBeanData();
            if (mbd.getMMeterNo().equals(meterId)) {
              String antenna = workorder.getData().getDeliverySite().getCurrentMeter().getAntenna();
              String loadControl = workorder.getData().getDeliverySite().getCurrentMeter().getLoadControl();
              String rolbas = workorder.getData().getDeliverySite().getCurrentMeter().getRolbas();

              // Only the field matching the id changes: "249" antenna, "250" load control, "251"
              // rolbas. Each change is noted in the case info.
              if (!StringUtil.isBlank(antenna) && timestamp.equals("249")) {
                String value = mbd.getMAntenna();

                mbd.setMAntenna(antenna);
                if (StringUtil.isBlank(value))
                  value = "empty string";

                if (StringUtil.isBlank(caseData.getCaseInfo())) {
                  caseData.setCaseInfo(Lang.getText("Antenna changed from") + " - " + value + Lang.getText("to") + " " + mbd.getMAntenna());
                } else {
                  caseData.setCaseInfo(caseData.getCaseInfo() + "\n" + Lang.getText("Antenna changed from") + " - " + value + Lang.getText("to") + " " + mbd.getMAntenna());
                }
              }

              if (!StringUtil.isBlank(loadControl) && timestamp.equals("250")) {
                String value = mbd.getMLoadControl();

                mbd.setMLoadControl(loadControl);
                if (StringUtil.isBlank(value))
                  value = "empty string";

                if (StringUtil.isBlank(caseData.getCaseInfo())) {
                  caseData.setCaseInfo(Lang.getText("Load control changed from") + " - " + value + Lang.getText("to") + " " + mbd.getMLoadControl());
                } else {
                  caseData.setCaseInfo(caseData.getCaseInfo() + "\n" + Lang.getText("Load control changed from") + " - " + value + Lang.getText("to") + " " + mbd.getMLoadControl());
                }
              }

              if (!StringUtil.isBlank(rolbas) && timestamp.equals("251")) {
                String value = mbd.getMRolbas();

                mbd.setMRolbas(rolbas);
                if (StringUtil.isBlank(value))
                  value = "empty string";

                if (StringUtil.isBlank(caseData.getCaseInfo())) {
                  caseData.setCaseInfo(Lang.getText("Rolbas changed from") + " - " + value + Lang.getText("to") + " " + mbd.getMRolbas());
                } else {
                  caseData.setCaseInfo(caseData.getCaseInfo() + "\n" + Lang.getText("Rolbas changed from") + " - " + value + Lang.getText("to") + " " + mbd.getMRolbas());
                }
              }

              // Every matching meter is saved, even when no field changed.
              getInstallationChangeServiceLocal().updateMeter(mbd);
            }
          }
        }
      }
    }
  }

  /**
   * It populates the necessary data related to the new meter.
   * @param workorder, work order message
   * @param caseData, BaseCaseData
   * @throws ApplicationException, ObjectNotFoundException
   */
  protected void populateAndSaveNewMeter(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws ApplicationException, ObjectNotFoundException {
    if (caseData.isActiveInstallationChangeCase()) {
      InstallationChangeCase icCase = (InstallationChangeCase) caseData;
      
      if (workorder.getData().getDeliverySite().getNewMeter() != null) {
        NewMeter newMeter = workorder.getData().getDeliverySite().getNewMeter();
        CaseMeterInfoData caseMeterNew = null;
        if (newMeter != null && newMeter.getMeterId() != null && !(newMeter.getMeterId().equals(""))) {
          boolean newMeterAdded = false;
          // A new meter counts as added when there is no ORIGINAL meter, or when its id differs
          // from the first ORIGINAL meter.
          if (icCase.getCaseMeterList("ORIGINAL").size()==0) {
            // If no org meter exists then add the new meter!
            newMeterAdded = true;
          } else {
            // Check if the new meterid != orgmeter id
            CaseMeterInfoData orgMeter = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
            if (!orgMeter.getMeterno().equals(newMeter.getMeterId())) {
              newMeterAdded = true;

            }
          }
          // Create or update a new meter
          if (newMeterAdded) {
            // The first NEW meter is reused, or one is obtained for the reported id.
            if (icCase.getCaseMeterList("NEW").size() == 0) {
              caseMeterNew = icCase.getCaseMeter("NEW", newMeter.getMeterId());

            } else {
              caseMeterNew = (CaseMeterInfoData) icCase.getCaseMeterList("NEW").get(0);

            }
          
            // If a temp meter has already been created then move its counters to the new meter id
            if (caseMeterNew.getMeterno().startsWith("TEMP")) {
              Iterator it = icCase.getCaseCounterList("NEW").iterator();
              while (it.hasNext()) {
                CaseCounterInfoData ccData = (CaseCounterInfoData) it.next();
                if (ccData.getMeterNo().startsWith("TEMP")) {
                  ccData.setMeterNo(newMeter.getMeterId());
                }
              }
            }
            // A capacity of 0 means none was reported, so capacity is read from the stored meter
            // instead.
            if (newMeter.getCapacity() != 0) {
              caseMeterNew.setCapacity(String.valueOf(newMeter.getCapacity()));
              caseMeterNew.setCapacityDecimal(String.valueOf(newMeter.getCapacityDecimal()));
            } else {
              // If the work order doesn't specify the capacity then search the database for the meter info
              MeterBeanData meterBeanData = getInstallationChangeServiceLocal().getMeter(newMeter.getMeterId());
              caseMeterNew.setCapacity(meterBeanData.getMCapacity());
              caseMeterNew.setCapacityDecimal(meterBeanData.getMCapacityDecimal());
            }
            
            if (!StringUtil.isBlank(newMeter.getFunctionId())) {
              caseMeterNew.setFunctionId(newMeter.getFunctionId());
            }
            
            
            // The meter number is set last, after the TEMP check has read the old number.
            caseMeterNew.setMeterno(newMeter.getMeterId());
          }
        }
      }
    }
  }
  
  /**
   * It populates the necessary data related to the register (where the new meter information also is held).
   * Important here is that the consumption pattern is saved and the counterNo. Several registers can map to the
   * same counterNo through their SVK code; when a counterNo has already been used, the register gets the
   * counterNo + 1.
   * @param workorder, work order message
   * @param caseData, BaseCaseData
   * @throws ApplicationException, ObjectNotFoundException
   */
  protected void populateAndSaveNewRegisterList(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws ApplicationException, ObjectNotFoundException {

    if (caseData.isActiveInstallationChangeCase()) {
      InstallationChangeCase icCase = (InstallationChangeCase) caseData;

      if (workorder.getData().getDeliverySite().getNewMeter().getRegisterConfigurationList() != null) {
        NewMeter newMeter = workorder.getData().getDeliverySite().getNewMeter();
        CaseMeterInfoData caseMeterNew = null;

        if (newMeter != null && newMeter.getMeterId() != null && !(newMeter.getMeterId().equals(""))) {
          boolean newMeterAdded = false;

          if (icCase.getCaseMeterList("ORIGINAL").size() == 0) {
            // If no org meter exists then add the new meter!
            newMeterAdded = true;
          } else {
            // Check if the new meterid != orgmeter id
            CaseMeterInfoData orgMeter = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
            if (!orgMeter.getMeterno().equals(newMeter.getMeterId())) {
              newMeterAdded = true; 
            }
          }
          // Create or update a new meter
          if (newMeterAdded) {
            if (icCase.getCaseMeterList("NEW").size() == 0) {
              caseMeterNew = icCase.getCaseMeter("NEW", newMeter.getMeterId());
            } else {
              caseMeterNew = (CaseMeterInfoData) icCase.getCaseMeterList("NEW").get(0);
            }

            // If a temp meter has already been created then move its counters to the new meter id
            if (caseMeterNew.getMeterno().equals("TEMP")) {
              Iterator it = icCase.getCaseCounterList("NEW").iterator();
              while (it.hasNext()) {
                CaseCounterInfoData ccData = (CaseCounterInfoData) it.next();
                if (ccData.getMeterNo().equals("TEMP")) {
                  ccData.setMeterNo(newMeter.getMeterId());

                }
              }
            }

            if (newMeter.getCapacity() != 0) {
              caseMeterNew.setCapacity(String.valueOf(newMeter.getCapacity()));
              caseMeterNew.setCapacityDecimal(String.valueOf(newMeter.getCapacityDecimal()));
            } else {
              // If the work order doesn't specify the capacity then search the database for the meter info
              MeterBeanData meterBeanData = getInstallationChangeServiceLocal().getMeter(newMeter.getMeterId());
              caseMeterNew.setCapacity(meterBeanData.getMCapacity());
              caseMeterNew.setCapacityDecimal(meterBeanData.getMCapacityDecimal());
            }
            caseMeterNew.setMeterno(newMeter.getMeterId());
          }
        }

        CaseMeterInfoData caseMeterChange = null;
        if (icCase.getCaseMeterList("CHANGED").size() != 0) {
          caseMeterChange = (CaseMeterInfoData) icCase.getCaseMeterList("CHANGED").get(0);
        }
        CaseMeterInfoData caseMeterOrg = null;
        if (icCase.getCaseMeterList("ORIGINAL").size() > 0) {
          caseMeterOrg = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
        }

        Enumeration en = workorder.getData().getDeliverySite().getNewMeter().getRegisterConfigurationList().enumerateRegister();
        // Counter numbers already used by earlier registers
        List counterNos = new ArrayList();
        Map functionCounterNoMap = FunctionCounterNoMappingCache.getInstance().getFunctionCounterNoMap();
        
        // Loop through all of the registers
        while (en.hasMoreElements()) {
          Register newRegister = (Register) en.nextElement();
          String counterNo = (String) SVKCounterMappingCache.getInstance().getSVKCounterMap().get(newRegister.getSvkCode());
          // For example, two registers mapped to "1" become counters "1" and "2".
          if (counterNos.contains(counterNo)) {
            // Ex: if there already exist a counterNo = 1 then counterNo = (1+1) = 2
            counterNo = String.valueOf(Integer.parseInt(counterNo)+1);
            counterNos.add(counterNo);
          } else {
            counterNos.add(counterNo);
          }
          
          // Hierarchy of the meter config selection, caseMeterNew -> caseMeterChange -> caseMeterOrg
          CaseMeterInfoData caseMeter = caseMeterNew;
          if (caseMeter == null) {
            caseMeter = caseMeterChange;
          }
          if (caseMeter == null) {
            caseMeter = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
          }
          
          // The NEW counter is taken on the new meter, else the changed one, else the original.
          CaseCounterInfoData ccData = icCase.getCaseCounterForCaseMeter("NEW", caseMeter.getMeterno(), counterNo);

          ccData.setDebitConstant(String.valueOf(newRegister.getConstant()));
          // A constant of 0 is stored as "1".
          if (ccData.getDebitConstant().equals("0"))
            ccData.setDebitConstant("1");

          if (newRegister.getConsumption() != 0) {
            ccData.setConsumption(String.valueOf(Math.round(newRegister.getConsumption())));
          }
          
          // Consumption pattern
          if (!StringUtil.isBlank(newRegister.getConsumptionPattern())) {
            ccData.setConsumptionPatt(newRegister.getConsumptionPattern());
          }
        
          ccData.setMeasurandName(newRegister.getMeasurandName());
        
          if (!StringUtil.isBlank(newRegister.getMeasureUnit())) {
            ccData.setMeasureUnit(newRegister.getMeasureUnit());
          }
          ccData.setCounterCode(newRegister.getSvkCode());

          // A blank or "0" function id in the report is resolved from the SVK code through
          // getFunctionId.
          if (StringUtil.isBlank(newMeter.getFunctionId()) || newMeter.getFunctionId().equals("0")) {
            caseMeter.setFunctionId(getFunctionId(newRegister.getSvkCode(), ccData.getFunctionId(), counterNo));
          } else {
            caseMeter.setFunctionId(newMeter.getFunctionId());
          }
          
          // A missing measurand unit is read from the function-counter map under
          // "<function>-<counter>", for example "1-2"; that entry must exist.
          if (StringUtil.isBlank(newRegister.getMeasurandUnit()) && !StringUtil.isBlank(caseMeter.getFunctionId())) {
            Map counterFuncDescMap = FunctionCounterNoMappingCache.getInstance().getFunctionCounterNoMap();
            FunctionCounterBeanData counterBeanData = (FunctionCounterBeanData) counterFuncDescMap.get(caseMeter.getFunctionId()+"-"+counterNo);
            newRegister.setMeasurandUnit(counterBeanData.getFcMeasurandUnit());
          }
          ccData.setMeasurandUnit(newRegister.getMeasurandUnit());
        
          // A resolved function "0" falls back to the original meter's function.
          if (caseMeter.getFunctionId().equals("0") && caseMeterOrg != null) {
            caseMeter.setFunctionId(caseMeterOrg.getFunctionId());
          }
          if (caseMeter.getFunctionId() != null && !caseMeter.getFunctionId().equals("")) {
            ccData.setFunctionId(caseMeter.getFunctionId());
          } else {
            ccData.setFunctionId(caseMeterOrg.getFunctionId());
          }
        
          // Set the counterno description
          FunctionCounterBeanData counterfuncData = (FunctionCounterBeanData) functionCounterNoMap.get(ccData.getFunctionId()+"-"+counterNo);
          // The counter description is set only when the map has the entry.
          if(counterfuncData != null){
            ccData.setCounternoDesc(counterfuncData.getFcCounterNoDesc());
          }
          CaseMeterReadingInfoData cmrData = null;
                  
          if (ccData.getCaseCounterInfoId() != null && !ccData.getCaseCounterInfoId().equals("")) {
            cmrData = icCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
          }
          // A missing reading record is created and appended.
          if (cmrData == null) {
            cmrData = new CaseMeterReadingInfoData();
            cmrData.setMeterno(caseMeter.getMeterno());
            cmrData.setCounterno(ccData.getCounterNo());
            cmrData.setCaseId(icCase.getCaseId());
            cmrData.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
            cmrData.setCounterno(ccData.getCounterNo());
            cmrData.setMeterno(caseMeter.getMeterno());
            icCase.getCaseMeterReadingList().add(cmrData);
          }
          // Every register must carry a reading; it is rounded to a whole number.
          cmrData.setMeterReading(String.valueOf(Math.round(newRegister.getMeterReading().getReading())));
                  
          if (newRegister.getMeterReading().getReadingType() != null) {
            cmrData.setReadingType(AmmDataConverter.convertAMMReadingTypeToWMS(Integer.parseInt(newRegister.getMeterReading().getReadingType().toString())));
          }
        }
      }
    }
  }
  
  /**
   * It populates the necessary data related to the function. The register properties, as for example measureUnit, apart from the consumption pattern also go here.
   * @param workorder, work order message
   * @param caseData, BaseCaseData
   * @throws ApplicationException, ObjectNotFoundException
   */
  protected void populateAndSaveNewFunction(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws ApplicationException, ObjectNotFoundException {
    if (caseData.isActiveInstallationChangeCase()) {
      InstallationChangeCase icCase = (InstallationChangeCase) caseData;

      if (workorder.getData().getDeliverySite().getNewMeter().getRegisterConfigurationList() != null) {
        NewMeter newMeter = workorder.getData().getDeliverySite().getNewMeter();
        CaseMeterInfoData caseMeterNew = null;

        if (newMeter != null && newMeter.getMeterId() != null && !(newMeter.getMeterId().equals(""))) {
          boolean newMeterAdded = false;

          if (icCase.getCaseMeterList("ORIGINAL").size()==0) {
            // If no org meter exists then add the new meter!
            newMeterAdded = true;
          } else {
            // Check if the new meterid != orgmeter id
            CaseMeterInfoData orgMeter = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
            if (!orgMeter.getMeterno().equals(newMeter.getMeterId())) {
              newMeterAdded = true;
            }
          }
          // Create or update a new meter
          if (newMeterAdded) {
            if (icCase.getCaseMeterList("NEW").size() == 0) {
              caseMeterNew = icCase.getCaseMeter("NEW", newMeter.getMeterId());
            } else {
              caseMeterNew = (CaseMeterInfoData) icCase.getCaseMeterList("NEW").get(0);
            }
          
            // If a temp meter has already been created then move its counters to the new meter id
            if (caseMeterNew.getMeterno().startsWith("TEMP")) {
              Iterator it = icCase.getCaseCounterList("NEW").iterator();
              while (it.hasNext()) {
                CaseCounterInfoData ccData = (CaseCounterInfoData) it.next();
                if (ccData.getMeterNo().startsWith("TEMP")) {
                  ccData.setMeterNo(newMeter.getMeterId());
                }
              }
            }
            if (newMeter.getCapacity() != 0) {
              caseMeterNew.setCapacity(String.valueOf(newMeter.getCapacity()));
              caseMeterNew.setCapacityDecimal(String.valueOf(newMeter.getCapacityDecimal()));
            } else {
              // If the work order doesn't specify the capacity then search the database for the meter info
              MeterBeanData meterBeanData = getInstallationChangeServiceLocal().getMeter(newMeter.getMeterId());
              caseMeterNew.setCapacity(meterBeanData.getMCapacity());
              caseMeterNew.setCapacityDecimal(meterBeanData.getMCapacityDecimal());
            }
            caseMeterNew.setMeterno(newMeter.getMeterId());
          }
        }
        CaseMeterInfoData caseMeterChange = null;
        if (icCase.getCaseMeterList("CHANGED").size() != 0) {
          caseMeterChange = (CaseMeterInfoData) icCase.getCaseMeterList("CHANGED").get(0);
        }
        CaseMeterInfoData caseMeterOrg = null;
        if (icCase.getCaseMeterList("ORIGINAL").size() > 0) {
          caseMeterOrg = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
        }

        Enumeration en = workorder.getData().getDeliverySite().getNewMeter().getRegisterConfigurationList().enumerateRegister();
        
        // Loop through all of the registers
        while (en.hasMoreElements()) {
          Register newRegister = (Register) en.nextElement();
          
          // Unlike populateAndSaveNewRegisterList, duplicate counter numbers are not moved, so
          // registers sharing an SVK code write to the same counter.
          String counterNo = (String) SVKCounterMappingCache.getInstance().getSVKCounterMap().get(newRegister.getSvkCode());
          
          // Hierarchy of the meter config selection, caseMeterNew -> caseMeterChange -> caseMeterOrg
          CaseMeterInfoData caseMeter = caseMeterNew;
          if (caseMeter == null) {
            caseMeter = caseMeterChange;
          }
          if (caseMeter == null) {
            caseMeter = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
          }
          CaseCounterInfoData ccData = icCase.getCaseCounterForCaseMeter("NEW", caseMeter.getMeterno(), counterNo);

          ccData.setDebitConstant(String.valueOf(newRegister.getConstant()));
          if (ccData.getDebitConstant().equals("0"))
            ccData.setDebitConstant("1");
          
          if (newRegister.getConsumption() != 0) {
            ccData.setConsumption(String.valueOf(Math.round(newRegister.getConsumption())));
          }
          ccData.setMeasurandName(newRegister.getMeasurandName());
          ccData.setMeasurandUnit(newRegister.getMeasurandUnit());
          
          if (!StringUtil.isBlank(newRegister.getMeasureUnit())) {
            ccData.setMeasureUnit(newRegister.getMeasureUnit());
          }
          ccData.setCounterCode(newRegister.getSvkCode());

          if (StringUtil.isBlank(newMeter.getFunctionId()) || newMeter.getFunctionId().equals("0")) {
            caseMeter.setFunctionId(getFunctionId(newRegister.getSvkCode(), ccData.getFunctionId(), counterNo));
          } else {
            caseMeter.setFunctionId(newMeter.getFunctionId());
          }
          
          if (caseMeter.getFunctionId().equals("0") && caseMeterOrg != null) {
            caseMeter.setFunctionId(caseMeterOrg.getFunctionId());
          }
          if (caseMeter.getFunctionId() != null && !caseMeter.getFunctionId().equals("")) {
            ccData.setFunctionId(caseMeter.getFunctionId());
          } else {
            ccData.setFunctionId(caseMeterOrg.getFunctionId());
          }
        }
      }
    }
  }






    protected void populateAndSaveServis(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder , BaseCaseData caseData) {
        if(caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase)caseData;
            icCase.getCaseInstallationInfo("CHANGED");
            workorder.getData().getDeliverySite();

        }
    }

    protected void populateAndSaveNewReadingConfiguration(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) {
        if(caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase)caseData;
            CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");
            // The new reading configuration is read from the current meter; each non-null field is
            // stored as a string.
            if(workorder.getData().getDeliverySite().getCurrentMeter()!=null){
                NewReadingConfiguration newReadingConf = workorder.getData().getDeliverySite().getCurrentMeter().getNewReadingConfiguration();
                if(newReadingConf!=null){
                    if(newReadingConf.getMeasureMethod()!=null){
                        changedInst.setMeasureMethod(newReadingConf.getMeasureMethod().toString());
                    }
                    if(newReadingConf.getReadingInterval()!=null){
                        changedInst.setReadingInterval(newReadingConf.getReadingInterval().toString());
                    }
                    if(newReadingConf.getReadingMethod()!=null){
                        changedInst.setReadingMethod(newReadingConf.getReadingMethod().toString());
                    }
                    if(newReadingConf.getSettlementMethod()!=null){
                        changedInst.setCalculationMethod(newReadingConf.getSettlementMethod().toString());
                    }
                }
            }
        }
    }




    protected void populateAndSaveNewReadingInterval(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) {
        if(caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase)caseData;
            CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");
            // Only the reading interval is copied, and only when present.
            NewReadingConfiguration newReadingConf = workorder.getData().getDeliverySite().getCurrentMeter().getNewReadingConfiguration();
            if(newReadingConf!=null && newReadingConf.getReadingInterval()!=null) {
                changedInst.setReadingInterval(newReadingConf.getReadingInterval().toString());
            }
        }
    }

    protected void populateAndSaveCustomerInfo(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws ApplicationException {
        Customer woCustData = workorder.getData().getCustomer();
        if(woCustData!=null){
            CustomerBeanData filter = new CustomerBeanData();
            filter.setCCustomerId(woCustData.getCustomerId());
            // The customer is loaded by the reported customer id.
            CompositeCustomerVO cust = getCustomerService().getCustomerAddresses(filter);
            CommunicationBeanData mobile = cust.getCommunicationTypes().get("MOBIL");
            CommunicationBeanData home = cust.getCommunicationTypes().get("HEM");
            CommunicationBeanData work = cust.getCommunicationTypes().get("ARBETE");
            if(woCustData.getMobileTelephone()!=null && !woCustData.getMobileTelephone().equals("")){
                // Missing communication entries are created before the reported number is set.
                if(mobile==null){
                    mobile = new CommunicationBeanData(woCustData.getCustomerId(), "MOBIL", "");
                    cust.getCommunicationTypes().put("MOBIL",mobile);
                }
                mobile.setCoCommunication(woCustData.getMobileTelephone());
            }
            if(woCustData.getHomeTelephone()!=null && !woCustData.getHomeTelephone().equals("")){
                if(home==null){
                    home = new CommunicationBeanData(woCustData.getCustomerId(), "HEM", "");
                    cust.getCommunicationTypes().put("HEM",home);
                }
                home.setCoCommunication(woCustData.getHomeTelephone());
            }
            if(woCustData.getOfficeTelephone()!=null && !woCustData.getOfficeTelephone().equals("")){
                if(work==null){
                    work = new CommunicationBeanData(woCustData.getCustomerId(), "ARBETE", "");
                    cust.getCommunicationTypes().put("ARBETE",work);
                }
                work.setCoCommunication(woCustData.getOfficeTelephone());
            }
            // All three communication types are saved together.
            getCustomerService().updateOrCreateCommunication(cust.getCommunicationTypes(),woCustData.getCustomerId());
        }
    }

    protected void populateAndSaveNewClock(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws ApplicationException, ObjectNotFoundException {
        if(caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase)caseData;

            if(workorder.getData().getDeliverySite().getNewClock()!=null){
                    CaseClockInfoData newClock = icCase.getCaseClockInfo("NEW");
                    newClock.setClockId(workorder.getData().getDeliverySite().getNewClock().getClockId());
                    // A clock function id of 0 is treated as not given.
                    if(workorder.getData().getDeliverySite().getNewClock().getFunctionId()!=0){
                        newClock.setFunctionId(String.valueOf(workorder.getData().getDeliverySite().getNewClock().getFunctionId()));
                    }
                 }
        }
    }

    protected void populateAndSaveServisConnection(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData, TimestampInfo timestampInfo) throws ApplicationException, NotValidDateException {
        if(caseData instanceof MainConnectionCase) {
            CaseServisInfoData caseServisInfoData = ((MainConnectionCase)caseData).getCaseServisInfo();
            if(timestampInfo.getTimestampDate()!=null) {
                // The servis voltage date is set from the timestamp date, formatted through
                // XDINUtil.
                caseServisInfoData.setVoltageDate(XDINUtil.formatDate(timestampInfo.getTimestampDate()));
            }
        }
    }

    protected void populateAndSaveDismantelDate(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData, TimestampInfo timestampInfo) throws NotValidDateException, ApplicationException {
        if(caseData instanceof DismantleMainCase) {
            // The dismantle date is set the same way.
            if(timestampInfo.getTimestampDate()!=null) {
                ((DismantleMainCase)caseData).setDismantleDate(XDINUtil.formatDate(timestampInfo.getTimestampDate()));
            }
        }
    }

    private void populateAndSaveSelfReading(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) {
        if(caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase)caseData;
            // The reported flag is stored as "Y" or "N".
            if((workorder.getData().getDeliverySite().getSelfReading())){
                icCase.getCaseInstallationInfo("CHANGED").setSelfReading("Y");
            } else {
                icCase.getCaseInstallationInfo("CHANGED").setSelfReading("N");
            }
        }
    }

    private void populateThread(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) {
        if(caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase)caseData;
            // A blank thread leaves the changed value as it is.
            if(!StringUtil.isBlank(workorder.getData().getDeliverySite().getNewInstallationConfiguration().getThread())){
                icCase.getCaseInstallationInfo("CHANGED").setThread(workorder.getData().getDeliverySite().getNewInstallationConfiguration().getThread());
            }
        }
    }


    protected void setTimestampIfNotAlreadySet(String caseId, String timestampToSet, String user) throws ApplicationException  {
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();
        filter.setGetTimestampList(true);

        CaseHandlingServiceLocal caseService = this.getCaseHandlingService();
        BaseCaseData caseData = (BaseCaseData)caseService.getCaseData(caseId,filter);
        TimestampData ts2 = caseData.getLatestTimestamp(timestampToSet);
        // A blank signature counts as unset. The timestamp must exist; it then gets the current
        // date and the given user.
        if(ts2.getTimestampSignature()==null || ts2.getTimestampSignature().equals("")){
            ts2.setTimestampDate(KSSUtil.getCurrentDate());
            ts2.setTimestampSignature(user);
            caseService.setTimestampInNewTransaction(caseData, ts2);
        }

    }

    protected String getFunctionId(String counterCode, String functionId, String counterNo) throws ApplicationException, ObjectNotFoundException {
        Connection conn = null;
        try {
            // The connection to "InstallationDB" is closed in the finally block.
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
            dao.setApplication("Focus");
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            // The given function id is kept only when the function id and counter number are
            // non-blank and the DAO's counter code for them equals the one given; otherwise the
            // first function for that counter code is returned.
            if(StringUtil.isBlank(functionId) || StringUtil.isBlank(counterNo) || !counterCode.equals(dao.getCounterCode(functionId,counterNo,conn))) {
                return dao.getFirstFunctionId(counterCode, conn);
            } else return functionId;
        }catch(ConnectionFactoryException e) {
            // Connection failures are wrapped in a ClientException.
            throw new ClientException("Ett resursfel uppstod när functionsID skulle hämtas","","","",e);
        } finally {
            try { conn.close(); } catch(Exception ef) {}
        }
    }


    protected TimestampInfo getTimestampOnWorkorder(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, String timestampTypeId) {
        if(workorder.getData().getTimestampList()==null) {
            return null;
        }
        Enumeration en = workorder.getData().getTimestampList().enumerateTimestampInfo();
        while(en.hasMoreElements()) {
            TimestampInfo tmp = (TimestampInfo)en.nextElement();
            // The first entry whose type id matches is returned; the id must be numeric.
            if(tmp.getTimestampTypeId()== Integer.parseInt(timestampTypeId))
                return tmp;
        }
        return null;
    }

    /**
     * @see com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler#getTimestampListFromWorkorderReport(Object)
     */
    public TimestampList getTimestampListFromWorkorderReport(Object woReport) throws ApplicationException {
       com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder report = (com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder)woReport;

        // Sorted for the report's task type.
        TimestampList tsList = new TimestampList(new WMSCaseTimestampComparator(String.valueOf(report.getData().getTaskTypeId())));
        if(report.getData().getTimestampList()==null) {
            return tsList;
        }
        Enumeration en = report.getData().getTimestampList().enumerateTimestampInfo();
        Collection timestamps = new ArrayList();
        // step through list of timestamps and add them to list

        while (en.hasMoreElements()){
            TimestampInfo ammTS =
                    (TimestampInfo) en.nextElement();
            BaseTimestampData tsData = TimestampDataFactory.getInstance().getTimestampData(String.valueOf(report.getData().getTaskTypeId()));
            // case Id
            tsData.setCaseId(String.valueOf(report.getData().getTaskId()));
            // comment
            tsData.setComment(ammTS.getTimestampComment());
            //commentId
            tsData.setCommentId(ammTS.getTimestampFixedComment());
            // timestampDate
            if(ammTS.getTimestampDate()!=null){
                tsData.setTimestampDate(ammTS.getTimestampDate());
            }
            // timestampId
            tsData.setTimestampId(String.valueOf(ammTS.getTimestampTypeId()));
            // timestampSignature
            tsData.setTimestampSignature(ammTS.getTimestampUser());
            // caseTimestampId
            tsData.setCaseTimestampId(String.valueOf(ammTS.getTimestampTypeId()));
            timestamps.add(tsData);
        }
        tsList.setTimestampList(timestamps);
        return tsList;
    }

    private void handleMaterialList(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws ApplicationException {
        Material material = new Material();
        MaterialData materialData = new MaterialData();
        MaterialServiceLocal materialService = this.getMaterialService();


        if(workorder != null && caseData != null){
            MaterialServiceLocal casematerialservice = this.getMaterialService();
            MaterialList materialList = workorder.getMaterialList();
            if(materialList != null){
                Enumeration enumerationMaterial = materialList.enumerateMaterial();
                CaseMaterialData caseMaterialData = new CaseMaterialData();
                while(enumerationMaterial.hasMoreElements()){
                    caseMaterialData = new CaseMaterialData();
                    try{
                        material = (Material)enumerationMaterial.nextElement();
                        caseMaterialData.setMaterialCode(material.getMaterialCode());
                        caseMaterialData.setMaterialQuantity(material.getMaterialQuantity());
                        caseMaterialData.setCaseId(caseData.getCaseId());

                        // Set material id according to material code
                        materialData.setMaterialCode(material.getMaterialCode());
                        // The material id is taken from the first material with that code.
                        List foundMaterials = materialService.findMaterialsByData(materialData);
                        if(!foundMaterials.isEmpty()){
                            caseMaterialData.setMaterialId(((MaterialData)foundMaterials.get(0)).getMaterialId());
                        }
                        else{
                            // An unknown code is logged and still stored, without a material id.
                            BaseLogHandler.info(getClass().getName(), "handleMaterialList", "Felaktig material kod: " + caseMaterialData.getMaterialCode() + "finns inte i WMS_MATERIAL_INFO");
                        }
                        casematerialservice.createCaseMaterial(caseMaterialData);
                        BaseLogHandler.info(getClass().getName(), "handleMaterialList", "CaseMaterial added. CaseId: " + caseMaterialData.getCaseId() +" MaterialCode:" +caseMaterialData.getMaterialCode());

                    } catch (ApplicationException se){
                        BaseLogHandler.error(getClass().getName(), "handleMaterialList", "Kan inte sparar i DB, material.id: " + caseMaterialData.getCaseMaterialId() + " case:" + caseMaterialData.getCaseId());
                    }
                }//while

            } else {
                BaseLogHandler.info(getClass().getName(), "handleMaterialList", "materialList is null");
            }

        } else {
            if(workorder == null){
                BaseLogHandler.error(getClass().getName(), "handleMaterialList", "Workorder is null");
            }
            if(caseData == null){
                BaseLogHandler.error(getClass().getName(), "handleMaterialList", "CaseData is null");
            }
        }
    }


    public void forceItems(BaseCaseData icCase) {
        // The same item set is forced by handleWorkorder and activateCaseAfterWoClosed.
        icCase.forceItem(2,1);
        icCase.forceItem(5,2);
        icCase.forceItem(10,2);
        icCase.forceItem(1,2);
        icCase.forceItem(22,2);
        icCase.forceItem(7,2);
        icCase.forceItem(8,2);
    }

    /**
    *  Lägger till aktuellt mätarställningsobjekt på caseData
    * @param caseData
    * @param readingDate
    * @param meterReading
    * @param meterReadingLL
    * @param readingType
    * @throws NotValidDateException
    * @throws ApplicationException
     * @throws ParseException
    */
    protected void addMeterReadingToCase(BaseCaseData caseData,Date readingDate, String meterReading, String meterReadingLL, String readingType) throws NotValidDateException, ApplicationException, ParseException {
        // Every argument except the LL reading must be non-empty.
        if(readingDate!=null && meterReading!=null && !meterReading.equals("") && readingType!=null && !readingType.equals("")) {
            // The case must have a latest meter reading to compare the dates with.
            if(KSSUtil.compareDate(KSSUtil.formatDate(readingDate),caseData.getLatestMeterReading().getReadDt())) {
                MeterReadingVO mvoNew = new WorkOrderMeterReadingVO();
                mvoNew.setReadDt(KSSUtil.formatDate(readingDate));
                mvoNew.setIdReadingType(AmmDataConverter.convertAMMReadingTypeToWMS(Integer.parseInt(readingType)));
                mvoNew.setMeterReading(meterReading);
                mvoNew.setMeterReadingLL(meterReadingLL);
                // The measurands are copied from the latest reading.
                mvoNew.setMeasurandId(caseData.getLatestMeterReading().getMeasurandId());
                mvoNew.setMeasurandIdLL(caseData.getLatestMeterReading().getMeasurandIdLL());
                mvoNew.setInstallationId(caseData.getInstallationInfo().getIInstallationId());
                mvoNew.setNetwork(caseData.getInstallationInfo().getINetwork());
                // Validation is skipped and the source is recorded as "AMM".
                mvoNew.setIgnoreValidation("Y");
                mvoNew.setExternalSystemName("AMM");
                caseData.setNewMeterReading(mvoNew);
            }
        }
    }

    protected void populateAndSaveServisDetails(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) {
        if(caseData instanceof MainConnectionCase) {
            if((workorder.getData().getDeliverySite() != null) &&
               (workorder.getData().getDeliverySite().getNewInstallationConfiguration().getServis() != null) &&
               (!StringUtil.isBlank(workorder.getData().getDeliverySite().getNewInstallationConfiguration().getServis().getServisAddress()))) {
                CaseServisInfoData caseServisInfoData = ((MainConnectionCase)caseData).getCaseServisInfo();
                if(caseServisInfoData == null) {
                    return;
                }
                caseServisInfoData.setNewStreet(workorder.getData().getDeliverySite().getNewInstallationConfiguration().getServis().getServisAddress());
            }
        }
    }

    public void sendCancelWorkorder(BaseCaseData woCase) throws ApplicationException{
            CaseHandlingServiceLocal service = this.getCaseHandlingService();
            BaseCaseData workOrder = service.getCaseDataAll(woCase.getCaseId());
            // Om Kö-hantering är avstängd
            if(DefaultEventHandler.enqueueDisabled()) {
                this.cancelCase(workOrder);
            } else {
                this.sendWorkOrderCancellation(workOrder);
            }
    }

    public void cancelWorkOrder(String workOrderId) throws ApplicationException{
            CaseHandlingServiceLocal service = this.getCaseHandlingService();
            BaseCaseData workOrder = service.getCaseDataAll(workOrderId);
            this.cancelCase(workOrder);
    }

    protected void cancelCase(BaseCaseData workOrder) throws ApplicationException {
            // Only a work order with timestamp "456" is cancelled; it is set in the current
            // transaction.
            TimestampData cancelTS = workOrder.getLatestTimestamp("456");
            if(cancelTS!=null){
                cancelTS.setComment("Köhantering är avstängd. Arbetsorder makuleras direkt");
                this.getCaseHandlingService().setTimestamp(workOrder, cancelTS);
            }
    }

    protected PerformerIntegrationServiceLocal getPerformerIntegrationService() throws ApplicationException{
        // Each getter does a fresh JNDI lookup and create; failures are wrapped in
        // ClientException.
        try{
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            PerformerIntegrationServiceHomeLocal home = (PerformerIntegrationServiceHomeLocal)hFact.lookUpLocalHome(PerformerIntegrationServiceHomeLocal.class, "java:comp/env/ejb/PerformerIntegrationServiceBeanLocal");
            return home.create();
        }catch(Exception e){
            throw new ClientException("Fel när PerformerIntegrationServiceLocal skulle hämtas", "", "", "", e);
        }
    }

    /**
     * The case handling service is looked up anew on every call, including several times within
     * one handleSystemException call.
     */
    protected CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException{
    try{
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal)hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
        return home.create();
    }catch(Exception e){
        throw new ClientException("Fel när CaseHandlingServiceLocal skulle hämtas", "", "", "", e);
    }
    }


    protected CaseServiceLocal getCaseService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseServiceHomeLocal home = (CaseServiceHomeLocal) hFact.lookUpLocalHome(CaseServiceHomeLocal.class,
                    "java:comp/env/ejb/CaseServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r CaseHandlingServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected ServisServiceLocal getServisService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            ServisServiceHomeLocal home = (ServisServiceHomeLocal) hFact.lookUpLocalHome(ServisServiceHomeLocal.class,
                    "java:comp/env/ejb/ServisServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r ServisServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected PropertyKeyServiceLocal getPropertyKeyService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            PropertyKeyServiceHomeLocal home = (PropertyKeyServiceHomeLocal) hFact.lookUpLocalHome(PropertyKeyServiceHomeLocal.class,
                    "java:comp/env/ejb/PropertyKeyServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r CustomerServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected MeasurandServiceLocal getMeasurandService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            MeasurandServiceHomeLocal home = (MeasurandServiceHomeLocal) hFact.lookUpLocalHome(MeasurandServiceHomeLocal.class,
                    "java:comp/env/ejb/MeasurandServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r MeasurandServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected MessageHandlerServiceLocal getMessageHandlingService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            MessageHandlerServiceHomeLocal home = (MessageHandlerServiceHomeLocal) hFact.lookUpLocalHome(MessageHandlerServiceHomeLocal.class,
                    "java:comp/env/ejb/MessageHandlerServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r MeasurandServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected PlanRollOutServiceLocal getPlanRollOutService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            PlanRollOutServiceHomeLocal home = (PlanRollOutServiceHomeLocal) hFact.lookUpLocalHome(PlanRollOutServiceHomeLocal.class,
                    "java:comp/env/ejb/PlanRollOutServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r PlanRollOutServiceHomeLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected PropertyServiceLocal getPropertyServiceLocal() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            PropertyServiceHomeLocal home = (PropertyServiceHomeLocal) hFact.lookUpLocalHome(PropertyServiceHomeLocal.class,
                    "java:comp/env/ejb/PropertyServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r PropertyServiceHomeLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected CustomerCommunicationServiceLocal getCustomerCommunicationService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CustomerCommunicationServiceHomeLocal home = (CustomerCommunicationServiceHomeLocal) hFact.lookUpLocalHome(CustomerCommunicationServiceHomeLocal.class,
                    "java:comp/env/ejb/CustomerCommunicationServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r CustomerCommunicationServiceHomeLocal skulle h\u00e4mtas", "", "",
                    "", e);
        }
    }

    protected CustomerServiceLocal getCustomerService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CustomerServiceHomeLocal home = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class,
                    "java:comp/env/ejb/CustomerServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r CustomerServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected ConnectionCaseServiceLocal getConnectionCaseService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            ConnectionCaseServiceHomeLocal home = (ConnectionCaseServiceHomeLocal) hFact.lookUpLocalHome(ConnectionCaseServiceHomeLocal.class,
                    "java:comp/env/ejb/ConnectionCaseServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r ConnectionCaseService skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected InstallationServiceLocal getInstallationService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationServiceHomeLocal home = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r InstallationServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected PerformerServiceLocal getPerformerService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            PerformerServiceHomeLocal home = (PerformerServiceHomeLocal) hFact.lookUpLocalHome(PerformerServiceHomeLocal.class,
                    "java:comp/env/ejb/PerformerServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r CustomerServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected EquipmentServiceLocal getEquipmentService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            EquipmentServiceHomeLocal home = (EquipmentServiceHomeLocal) hFact.lookUpLocalHome(EquipmentServiceHomeLocal.class,
                    "java:comp/env/ejb/EquipmentServicesBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r EquipmentServiceHomeLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected SupportServices getSupportService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            // This lookup uses a remote home under a non-local name.
            return ((SupportServicesHome) hFact.lookUpHome(SupportServicesHome.class, "ejb/support/SupportServices"))
                    .create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r EquipmentServiceHomeLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected InstallationChangeServiceLocal getInstallationChangeServiceLocal() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationChangeServiceHomeLocal home = (InstallationChangeServiceHomeLocal) hFact.lookUpLocalHome(InstallationChangeServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationChangeServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r InstallationServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected MaterialServiceLocal getMaterialService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            MaterialServiceHomeLocal home = (MaterialServiceHomeLocal) hFact.lookUpLocalHome(MaterialServiceHomeLocal.class,
                    "java:comp/env/ejb/MaterialServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r MaterialServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected FuseClassServiceLocal getFuseClassService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            FuseClassServiceHomeLocal home = (FuseClassServiceHomeLocal) hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class,
                    "java:comp/env/ejb/FuseClassServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r FuseClassServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected MeterReadingServicesLocal getMeterReadingService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            MeterReadingServicesHomeLocal home = (MeterReadingServicesHomeLocal) hFact.lookUpLocalHome(MeterReadingServicesHomeLocal.class,
                    "java:comp/env/ejb/MeterReadingServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r MeterReadingServicesLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected InstMeterHomeLocal getInstMeter() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstMeterHomeLocal home = (InstMeterHomeLocal) hFact.lookUpLocalHome(InstMeterHomeLocal.class,
                    "java:comp/env/ejb/InstMeterBeanLocal");
            // The home interface itself is returned, not a created bean.
            return home;
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r InstMeterLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected ImportsManagerLocal getImportsManager() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            ImportsManagerHomeLocal importsManagerHome = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class,
                    "java:comp/env/ejb/ImportsManagerBeanLocal");
            return importsManagerHome.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r ImportsManagerLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    /**
     * The send and receive validation hooks accept everything in the base class.
     */
    public void validateOnSend(BaseCaseData workorderCase) throws ApplicationException {
        
    }
    
    public void validateOnSendCancelation(BaseCaseData workorderCase) throws ApplicationException {
        
    }

    public void validateOnReceiveWorkorderReport(Object workorderReport) throws ApplicationException {
        
    }

    public void validateOnReceiveWorkorderRequest(Object workorderRequest) throws ApplicationException {
        
    }

    protected boolean populateNewFields(BaseCaseData caseData, String timestampType) {
        TimestampData timetamp = caseData.getTimestampList().getLatestTimestampOfType(timestampType);
        // true only when the timestamp exists and carries a date.
        if (timetamp != null && timetamp.getTimestampDate() != null)
            return true;
        else
            return false;
    }

    protected boolean closeMainCase(BaseCaseData mainCase) throws ApplicationException {
        // The base answer is false, which disables the forced main case closes in handleWorkorder
        // and handleCloseTS.
        return false;
    }

    protected TimestampInfo getTimestampInfo(
            com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, String timestampId) {
        // Same search as getTimestampOnWorkorder.
        if (workorder.getData().getTimestampList() != null) {
            Enumeration timestamps = workorder.getData().getTimestampList().enumerateTimestampInfo();
            while (timestamps.hasMoreElements()) {
                TimestampInfo timestampInfo = (TimestampInfo) timestamps.nextElement();
                if (timestampInfo.getTimestampTypeId() == Integer.parseInt(timestampId)) {
                    return timestampInfo;
                }
            }
        }

        return null;

    }
    
    protected void clearDependentTimestampsOnTimestamp(String timestampType, BaseCaseData caseData) throws ApplicationException {
        if(!StringUtil.isBlank(timestampType) && caseData.getTimestampList().getLatestTimestampOfType(timestampType) != null) {
            TimestampData mappedTimestamp = caseData.getTimestampList().getLatestTimestampOfType(timestampType);
            // Non-empty dependents are replaced by a single "" entry and saved at once.
            if(mappedTimestamp.getDependentTimestamps() != null && mappedTimestamp.getDependentTimestamps().length > 0) {
                mappedTimestamp.setDependentTimestamps(new String[] {""});
                getCaseHandlingService().updateTimestampInNewTX(caseData, mappedTimestamp);
            }
        }
    }
    
    protected boolean isActivationAllowed(BaseCaseData workorderCase) throws ApplicationException {
        // The base answer is true, so activation is never blocked here.
        return true;
    }
    
    protected boolean forceNewInstallationInfoPopulating(BaseCaseData caseData) {
        return false;
    }
    
    protected BaseCaseData getFirstNonWOSuberrand(BaseCaseData mainCase) throws ApplicationException {
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        // Searches group "4" sub cases of the same main case, excluding the main case itself and
        // status "4"; the first result in search order is loaded in full.
        filter.setCaseTypeGroupId(String.valueOf(4));
        filter.setMainCaseId(mainCase.getMainCaseId());
        filter.setCaseIdNotIn(mainCase.getMainCaseId());
        filter.setCaseStatusNotIn("4");
        
        Collection defaultSubcases = getCaseHandlingService().searchCase(filter);
        
        if(defaultSubcases!=null && defaultSubcases.size()>0) {
            BaseSearchCaseData firstNonWOSuberrand = (BaseSearchCaseData)defaultSubcases.iterator().next();
            return getCaseHandlingService().getCaseDataAll(firstNonWOSuberrand.getCaseId());
        } else {
            return null;
        }
    }
    
    public boolean okToHandle(BaseCaseData caseData, String timestampId, TimestampList timestampList) {
        // The base answer is true, so every reported timestamp is handled.
        return true;
    }
    
    public void markCaseInProcess(BaseCaseData woCase) throws ApplicationException {
        try {
            // Misc info "46" is added and "63" cleared, then saved.
            CaseUtils.addCaseMiscInfoDataToCase(woCase, "46", false);
            CaseUtils.clearCaseMiscInfoDataOnCase(woCase, new String[]{"63"});
            getCaseHandlingService().updateOrCreateCaseInNewTX(woCase);
        } catch( RemoteException ex ) {
            throw new ApplicationException( ex );
        }
    }
    
    public void unmarkCaseInProcess(String caseId) {
        try {
            GetCaseDataCommand command = ((GetCaseDataCommand)WMSEJBCommandBase.getInstance(
                    GetCaseDataCommand.class, 3)).setCaseId(String.valueOf(caseId));
            FocusGetCaseFilter focusGetCaseFilter = FocusGetCaseFilter.getInstanceNone();
            focusGetCaseFilter.setGetAll();
            command.setFilter(focusGetCaseFilter);
            BaseCaseData workOrderCase = ((GetCaseDataCommand) command.execute()).getCaseData();
            // Both markers are cleared; failures are logged, not thrown.
            CaseUtils.clearCaseMiscInfoDataOnCase(workOrderCase, new String[]{"46", "63"});
            workOrderCase.forceItem(20, 1);
            getCaseHandlingService().updateOrCreateCaseInNewTX(workOrderCase);
        } catch (Exception e) {
            BaseLogHandler.error(getClass(), "Error un-marking case in process: ", e);
        }
        
    }
    
    protected boolean isCorelatedMessageSent(String correlationId, String eventName, Date processingStartDate) throws ApplicationException {
        FindMessagesCommand command = (FindMessagesCommand)((FindMessagesCommand)WMSEJBCommandBase.getInstance(FindMessagesCommand.class, 3)).setCorrelationId(correlationId).addEventName(eventName).execute();
        Collection<MessageLogData> foundMessages = command.getMessages();
        // A message counts only if it was logged at or after the processing start, compared at second precision
        for(MessageLogData message : foundMessages) {
            long messageTime = XDINUtil.formatStringToDateByPattern(message.getLogDate(), "yyyy-MM-dd HH:mm:ss").getTime();
            long processStartTime = XDINUtil.formatStringToDateByPattern(XDINUtil.formatDateToDateTime(processingStartDate), "yyyy-MM-dd HH:mm:ss").getTime();
            // For example, a start of 10:00:00.700 compares as 10:00:00, so a message logged at
            // 10:00:00 counts.
            if(messageTime >= processStartTime) {
                return true;
            } 
        }
        
        return false;
    }
    
    public Object convertToSpecificFormat(Object woReport) {
        // The base class returns the report unchanged.
        return woReport;
    }
    public EventHandler getEventHandler(Message message) throws ApplicationException{
        // The event handler is chosen by the message's event name.
        return EventHandlerFactory.getInstance().getEventHandler(message.getEventName());
    }
    
    /**
     * Called by populateAndSaveReading with the reading type string and the report.
     */
    public abstract void   isErrorOnMeter(Object context, Object changeCase);
    
    public String getCurrentWorkorderVersion() {
        // This is the version used when none is given.
        return WMSConfig.getAmmProperty().getCurrentWorkOrderVersion();
    }
}

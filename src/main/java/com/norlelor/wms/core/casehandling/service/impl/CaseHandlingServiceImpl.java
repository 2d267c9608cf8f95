/*
 * A stateless EJB facade for case handling: each public call resolves a case service handler for
 * the given case and the caller's principal, stamps the case, installation, customer and user ids
 * into the logging context, and delegates the work to that handler. Timestamp writes are routed by
 * case type: types the WMS handler does not know go to the older case service bean, version-4
 * types go through the handler, and all others go to the errand service from the locator, after
 * which the case is read back. Before a write, linked in-memory cases are cross-registered as
 * related cases, and after it the relation list is refreshed from the database. Failures follow
 * one pattern: an ApplicationException marks the transaction for rollback and is rethrown, and any
 * other exception is wrapped in an EJBException. Methods ending in NewTx or NewTransaction run the
 * same work in a container-started transaction of their own.
 */
package com.norlelor.wms.core.casehandling.service.impl;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.ErrandMiscData;
import com.norlelor.wms.casehandling.ErrandTimestampList;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.converter.timestamp.BaseTimestampDataToTimestampInfoConverter;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.internal.dao.additional.CaseTypeDAO;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.model.event.ErrandErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.lannezo.casehandling.dao.CaseDatabaseHandler;
import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceHomeLocal;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.adoptations.skagerak.amm.ejb.service.itf.AmmBookingServiceHomeLocal;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceHomeLocal;
import com.lannezo.wms.amm.ejb.service.itf.AmmStreamServeServiceHomeLocal;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHomeLocal;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandlerFactory;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.handler.WMSCaseHandlerFactory;
import com.lannezo.wms.casehandling.handler.WMSCaseServiceHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSHandler;
import com.lannezo.wms.command.ejb.service.itf.CommandServiceHomeLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHomeLocal;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHomeLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.caserelation.itf.CaseRelationLocalHome;
import se.melritix.kss.ejb.entity.cases.casereparation.itf.CaseReparationLocalHome;
import se.melritix.kss.ejb.entity.cases.casetyperelation.itf.CaseTypeRelationLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocalHome;
import se.melritix.kss.ejb.entity.instfuseclass.itf.InstFuseClassHomeLocal;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocalHome;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.incomecase.clockmodification.itf.ClockModificationServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf.MeterChangeServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.incomecase.verification.itf.VerificationServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.supervisecase.itf.SuperviseCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.HourlyMeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.mrp.export.itf.ExportProcessManagerHomeLocal;
import se.melritix.kss.ejb.service.notes.itf.NotesServiceHomeLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.property.itf.PropertyServiceHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Class-level REQUIRED makes each business method join the caller's transaction, or start one if
 * there is none, unless a method overrides it with SUPPORTS or REQUIRES_NEW.
 */
@Stateless(name="ejb3/CaseHandlingService")
@TransactionAttribute(TransactionAttributeType.REQUIRED)
public class CaseHandlingServiceImpl implements CaseHandlingService {
	
	/**
	 * Container-injected session context; it supplies the caller principal name passed to every
	 * handler lookup and the setRollbackOnly used in the error paths. setSessionContext can also
	 * replace it.
	 */
	@Resource
	SessionContext objCtxt;
	
	private static final WMSCoreLogger LOGGER = WMSCoreLogger.getInstance(CaseHandlingServiceImpl.class);
	/**
	 * Shared, stateless-use converter; only updateCH5Errand uses it, turning each loaded timestamp
	 * into the TimestampInfo form the errand service expects.
	 */
	private BaseTimestampDataToTimestampInfoConverter converter = new BaseTimestampDataToTimestampInfoConverter();
    /**
     * Container-injected local homes; each name, bean interface and bean name must match an
     * existing bean in the deployment for injection to succeed when the bean is created.
     */
    @EJB(name="ejb/CaseHandlingServiceBeanLocal", beanInterface=CaseHandlingServiceHomeLocal.class, beanName="CaseHandlingServiceBean")
    CaseHandlingServiceHomeLocal caseHandlingServiceHome;
    @EJB(name="ejb/InstallationServiceBeanLocal", beanInterface=InstallationServiceHomeLocal.class, beanName="InstallationServiceBean")
    InstallationServiceHomeLocal installationServiceHome;
    @EJB(name="ejb/EquipmentServicesBeanLocal", beanInterface=EquipmentServiceHomeLocal.class, beanName="EquipmentServicesBean")
    EquipmentServiceHomeLocal equipmentServiceHome;
    @EJB(name="ejb/ImportsManagerBeanLocal", beanInterface=ImportsManagerHomeLocal.class, beanName="ImportsManagerBean")
    ImportsManagerHomeLocal importsManagerHome;
    @EJB(name="ejb/MeasurandServiceBeanLocal", beanInterface=MeasurandServiceHomeLocal.class, beanName="MeasurandServiceBean")
    MeasurandServiceHomeLocal measurandServiceHome;
    @EJB(name="ejb/FuseClassServiceBeanLocal", beanInterface=FuseClassServiceHomeLocal.class, beanName="FuseClassServiceBean")
    FuseClassServiceHomeLocal fuseClassServiceHome;
    @EJB(name="ejb/MeterReadingServiceBeanLocal", beanInterface=MeterReadingServicesHomeLocal.class, beanName="MeterReadingServiceBean")
    MeterReadingServicesHomeLocal meterReadingServicesHome;
    /**
     * Declaring this reference also creates the java:comp/env/ejb/CaseServiceBeanLocal entry that
     * setTimstampOnOldCaseType looks up by hand, so renaming it breaks that lookup.
     */
    @EJB(name="ejb/CaseServiceBeanLocal", beanInterface=CaseServiceHomeLocal.class, beanName="CaseServiceBean")
    CaseServiceHomeLocal caseServiceHome;
    @EJB(name="ejb/CustomerServiceBeanLocal", beanInterface=CustomerServiceHomeLocal.class, beanName="CustomerServiceBean")
    CustomerServiceHomeLocal customerServiceHome;
    @EJB(name="ejb/CustomerCaseServiceBeanLocal", beanInterface=CustomerCaseServiceHomeLocal.class, beanName="CustomerCaseServiceBean")
    CustomerCaseServiceHomeLocal customerCaseServiceHome;
    @EJB(name="ejb/ReadingCasesServiceBeanLocal", beanInterface=ReadingCasesServiceHomeLocal.class, beanName="ReadingCasesServiceBean")
    ReadingCasesServiceHomeLocal readingCasesServiceHome;
    @EJB(name="ejb/ContractServiceBeanLocal", beanInterface=ContractServiceHomeLocal.class, beanName="ContractServiceBean")
    ContractServiceHomeLocal contractServiceHome;
    @EJB(name="ejb/ProductServiceBeanLocal", beanInterface=ProductServiceHomeLocal.class, beanName="ProductServiceBean")
    ProductServiceHomeLocal productServiceHome;
    @EJB(name="ejb/NotesServiceBeanLocal", beanInterface=NotesServiceHomeLocal.class, beanName="NotesServiceBean")
    NotesServiceHomeLocal notesServiceHome;
    @EJB(name="ejb/CommandServiceBeanLocal", beanInterface=CommandServiceHomeLocal.class, beanName="CommandServiceBean")
    CommandServiceHomeLocal commandServiceHome;
    @EJB(name="ejb/ConnectionCaseServiceBeanLocal", beanInterface=ConnectionCaseServiceHomeLocal.class, beanName="ConnectionCaseServiceBean")
    ConnectionCaseServiceHomeLocal connectionCaseServiceHome;
    @EJB(name="ejb/InstallationChangeServiceBeanLocal", beanInterface=InstallationChangeServiceHomeLocal.class, beanName="InstallationChangeServiceBean")
    InstallationChangeServiceHomeLocal installationChangeServiceHome;
    @EJB(name="ejb/PerformerIntegrationServiceBeanLocal", beanInterface=PerformerIntegrationServiceHomeLocal.class, beanName="PerformerIntegrationServiceBean")
    PerformerIntegrationServiceHomeLocal performerIntegrationServiceHome;
    @EJB(name="ejb/CaseBeanLocal", beanInterface=CaseLocalHome.class, beanName="CaseBean")
    CaseLocalHome caseLocalHome;
    @EJB(name="ejb/TimeStampBeanLocal", beanInterface=TimeStampLocalHome.class, beanName="TimeStampBean")
    TimeStampLocalHome timeStampLocalHome;
    @EJB(name="ejb/InstallationBeanLocal", beanInterface=InstallationLocalHome.class, beanName="InstallationBean")
    InstallationLocalHome installationLocal;
    @EJB(name="ejb/SuperviseCaseServiceBeanLocal", beanInterface=SuperviseCaseServiceHomeLocal.class, beanName="SuperviseCaseServiceBean")
    SuperviseCaseServiceHomeLocal superviseCaseServiceHomeLocal;
    @EJB(name="ejb/CaseReparationBeanLocal", beanInterface=CaseReparationLocalHome.class, beanName="CaseReparationBean")
    CaseReparationLocalHome caseReparationLocalHome;
    @EJB(name="ejb/MeterChangeServiceBeanLocal", beanInterface=MeterChangeServiceHomeLocal.class, beanName="MeterChangeServiceBean")
    MeterChangeServiceHomeLocal meterChangeServiceHomeLocal;
    @EJB(name="ejb/ClockModificationServiceBeanLocal", beanInterface=ClockModificationServiceHomeLocal.class, beanName="ClockModificationServiceBean")
    ClockModificationServiceHomeLocal clockModificationServiceHomeLocal;
    @EJB(name="ejb/SendMailServicesBeanLocal", beanInterface=SendMailServicesHomeLocal.class, beanName="SendMailServicesBean")
    SendMailServicesHomeLocal sendMailServicesHomeLocal;
    @EJB(name="ejb/InstallationParishBeanLocal", beanInterface=InstallationParishLocalHome.class, beanName="InstallationParishBean")
    InstallationParishLocalHome installationParishLocalHome;
    @EJB(name="ejb/AcsUserServicesBeanLocal", beanInterface=AcsUserServicesHomeLocal.class, beanName="AcsUserServicesBean")
    AcsUserServicesHomeLocal acsUserServicesHomeLocal;
    @EJB(name="ejb/PerformerServiceBeanLocal", beanInterface=PerformerServiceHomeLocal.class, beanName="PerformerServiceBean")
    PerformerServiceHomeLocal performerServiceHomeLocal;
    @EJB(name="ejb/CasePerformerServiceBeanLocal", beanInterface=CasePerformerServiceHomeLocal.class, beanName="CasePerformerServiceBean")
    CasePerformerServiceHomeLocal casePerformerServiceHomeLocal;
    @EJB(name="ejb/ExportProcessManagerLocal", beanInterface=ExportProcessManagerHomeLocal.class, beanName="ExportProcessManager")
    ExportProcessManagerHomeLocal exportProcessManagerHomeLocal;
    @EJB(name="ejb/CaseInstallationBeanLocal", beanInterface=CaseInstallationLocalHome.class, beanName="CaseInstallationBean")
    CaseInstallationLocalHome caseInstallationLocalHome;
    @EJB(name="ejb/CaseTypeRelationBeanLocal", beanInterface=CaseTypeRelationLocalHome.class, beanName="CaseTypeRelationBean")
    CaseTypeRelationLocalHome caseTypeRelationLocalHome;
    @EJB(name="ejb/CaseRelationBeanLocal", beanInterface=CaseRelationLocalHome.class, beanName="CaseRelationBean")
    CaseRelationLocalHome caseRelationLocalHome;
    
    @EJB(name="ejb/AmmServiceBeanLocal", beanInterface=AmmServiceHomeLocal.class, beanName="AmmServiceBean")
    AmmServiceHomeLocal ammServiceHomeLocal;
    
    @EJB(name="ejb/PlanRollOutServiceBeanLocal", beanInterface=PlanRollOutServiceHomeLocal.class, beanName="PlanRollOutServiceBean")
    PlanRollOutServiceHomeLocal planRollOutServiceHomeLocal;
    
    @EJB(name="ejb/BookingServiceBeanLocal", beanInterface=BookingServiceHomeLocal.class, beanName="BookingServiceBean")
    BookingServiceHomeLocal bookingServiceHomeLocal;
    @EJB(name="ejb/AmmBookingServiceBeanLocal", beanInterface=AmmBookingServiceHomeLocal.class, beanName="AmmBookingServiceBean")
    AmmBookingServiceHomeLocal ammBookingServiceHomeLocal;
    
    @EJB(name="ejb/AmmStreamServeServiceBeanLocal", beanInterface=AmmStreamServeServiceHomeLocal.class, beanName="AmmStreamServeServiceBean")
    AmmStreamServeServiceHomeLocal ammStreamServeServiceHomeLocal;
    
    @EJB(name="ejb/HourlyMeasurandServiceBeanLocal", beanInterface=HourlyMeasurandServiceHomeLocal.class, beanName="HourlyMeasurandServiceBean")
    HourlyMeasurandServiceHomeLocal hourlyMeasurandServiceLocal;
    
    @EJB(name="ejb/EdmsIntegrationServiceBeanLocal", beanInterface=EdmsIntegrationServiceHomeLocal.class, beanName="EdmsIntegrationServiceBean")
    EdmsIntegrationServiceHomeLocal edmsIntegrationServiceHomeLocal;
    
    @EJB(name="ejb/PropertyServiceBeanLocal", beanInterface=PropertyServiceHomeLocal.class, beanName="PropertyServiceBean")
    PropertyServiceHomeLocal propertyServiceHomeLocal;
    
    @EJB(name="ejb/VerificationServiceBeanLocal", beanInterface=VerificationServiceHomeLocal.class, beanName="VerificationServiceBean")
    VerificationServiceHomeLocal verificationServiceHomeLocal;
    
    @EJB(name="ejb/InstFuseClassBeanLocal", beanInterface=InstFuseClassHomeLocal.class, beanName="InstFuseClassBean")
    InstFuseClassHomeLocal instFuseClassHomeLocal;
    
    /**
     * DAO injected by the container; getCaseTypeList only passes its result through.
     */
    @EJB
    CaseTypeDAO caseTypeDAO;

    /**
     * Default constructor. 
     */
    public CaseHandlingServiceImpl() {
    	
    }

    /**
     * Clears one timestamp and returns the same caseData object. Version-4 case types are cleared
     * through the handler; every other type goes to the errand service, whose path returns a
     * freshly read case instead of the argument.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRED)
    public SimpleCaseData clearTimestamp(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {
               
        try {
            if (CaseUtil.isCaseHandlingVersion4CaseType(caseData)) {
                // Links movein/moveout and main/sub cases to each other first, so the handler can
                // reach the in-memory versions of those cases instead of loading them again.
                updateCaseReferences(caseData);
                CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
                // The passed timestamp replaces its entry in the case's in-memory list before the
                // handler runs, so the handler and any later reads of caseData see the changed
                // value.
                setMDC((BaseCaseData) caseData, handler.getUser());
                ((BaseCaseData) caseData).getTimestampList().replaceTimestamp(timestampData);
                handler._clearTimestamp(caseData, timestampData);
                // Runs only after the write, so relations created by the clear are included when
                // the relation list is refreshed.
                updateCaseRelations(caseData, handler);
                return caseData;
            } else {
                return clearTsWithCaseHandlingSwitch(caseData, timestampData);
            }
        } catch (ApplicationException e) {
            // The exception is rethrown unchanged, so rollback has to be requested explicitly
            // here; without it the work done so far could still be committed.
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            // EJBException is a system exception, so the container rolls the transaction back on
            // its own and no setRollbackOnly call is needed in this branch.
            throw new EJBException(e);
        }
    }
    
    
    /**
     * Puts the case, installation and customer ids and the acting user into the logging diagnostic
     * context, so log lines written during the call carry them.
     */
    private void setMDC(BaseCaseData caseData, String user) {
        BaseLogHandler.setMDC("caseId", caseData.getCaseId());
        BaseLogHandler.setMDC("installationId", caseData.getInstallationId());
        BaseLogHandler.setMDC("customerId", caseData.getCustomerId());
        BaseLogHandler.setMDC("sign", user);
    }

    /**
     * Sets a full timestamp object on a case, choosing one of three paths; only the errand-service
     * path returns a different object, re-read from the database.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRED)
    public SimpleCaseData setTimestamp(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {
     
        try {
            // Case types the WMS handler does not recognise are written through the older case
            // service bean; the in-memory caseData is returned without being re-read.
            if (!WMSHandler.getInstance().isWMSCaseType(caseData.getCaseTypeId())) {
                setTimstampOnOldCaseType(caseData, timestampData);
                return caseData;
                
            } else if (CaseUtil.isCaseHandlingVersion4CaseType(caseData)) {
                updateCaseReferences(caseData);
                // The caller principal name becomes the handler's user, and setMDC below records
                // that same user.
                CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
                setMDC((BaseCaseData) caseData, handler.getUser());
                ((BaseCaseData) caseData).getTimestampList().replaceTimestamp(timestampData);
                handler._setTimestamp(caseData, timestampData);
                // Refresh comes after the handler call so that relations created by the new
                // timestamp appear in the returned case.
                updateCaseRelations(caseData, handler);
                return caseData;
            } else {
                // Neither an old type nor a version-4 type: the errand service handles the write
                // and the case comes back re-read with timestamps and relations.
                return setTsWithCaseHandlingSwitch(caseData, timestampData);
            }
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
            
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Convenience overload with no comment; it delegates to the six-argument version in the
     * caller's transaction.
     */
    public void fastSetTimestamp(String caseId, String caseTypeId, String timestampId, String user, Date date) throws ApplicationException {
        fastSetTimestamp(caseId, caseTypeId, timestampId, user, date, null);
    }
    
    /**
     * The container starts the new transaction for this method; the delegated call is a plain Java
     * call, so it runs inside that new transaction.
     */
    @TransactionAttribute(value=TransactionAttributeType.REQUIRES_NEW)
    public void fastSetTimestampInNewTransaction(String caseId, String caseTypeId, String timestampId, String user, Date date) throws ApplicationException {
        fastSetTimestamp(caseId, caseTypeId, timestampId, user, date, null);
    }
    
    /**
     * Sets a timestamp knowing only ids, without loading the case. An empty case object of the
     * given type is built only so the factory can choose the right handler; no references,
     * relations or logging context are set up.
     */
    public void fastSetTimestamp(String caseId, String caseTypeId, String timestampId, String user, Date date, String comment) throws ApplicationException {
        
        try {
            BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(caseTypeId);
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, user, "Focus", objCtxt);
            handler._fastSetTimestamp(caseId, caseTypeId, timestampId, user, date, comment);
            
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;

        } catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Same body as the six-argument fastSetTimestamp, but in its own transaction; a rollback here
     * does not undo the caller's work, and a caller rollback does not undo this.
     */
    @TransactionAttribute(value=TransactionAttributeType.REQUIRES_NEW)
    public void fastSetTimestampInNewTransaction(String caseId, String caseTypeId, String timestampId, String user, Date date, String comment) throws ApplicationException {
        
        try {
            BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(caseTypeId);
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, user, "Focus", objCtxt);
            handler._fastSetTimestamp(caseId, caseTypeId, timestampId, user, date, comment);
            
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;

        } catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Runs updateTimestamp in its own transaction; the called method is a plain Java call and
     * joins that transaction.
     */
    @TransactionAttribute(value=TransactionAttributeType.REQUIRES_NEW)
    public SimpleCaseData updateTimestampInNewTX(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {
      return updateTimestamp(caseData, timestampData);
        
    }
    /**
     * Unlike setTimestamp, this always goes through the handler without checking the case type,
     * and it returns the same caseData object it was given.
     */
    public SimpleCaseData updateTimestamp(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {

        try {
            updateCaseReferences(caseData);
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData) caseData, handler.getUser());
            ((BaseCaseData) caseData).getTimestampList().replaceTimestamp(timestampData);
            handler._updateTimestamp(caseData, timestampData);
            updateCaseRelations(caseData, handler);
            return caseData;
           
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;

        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    /**
     * Variant that takes a timestamp id and date instead of a timestamp object; for the old and
     * errand-service paths it builds a timestamp object from them first.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRED)
    public SimpleCaseData setTimestamp(SimpleCaseData caseData, String timestampId, Date timestampDate) throws ApplicationException {
     
        try {

            if (!WMSHandler.getInstance().isWMSCaseType(caseData.getCaseTypeId())) {
                // The factory builds a timestamp object matching the case type; only id and date
                // are filled, so setTimstampOnOldCaseType defaults the signature and sends no
                // comment.
                TimestampData timestamp = TimestampDataFactory.getInstance().getTimestampData(caseData.getCaseTypeId());
                timestamp.setTimestampId(timestampId);
                timestamp.setTimestampDate(timestampDate);
                setTimstampOnOldCaseType(caseData, timestamp);
                return caseData;
                
            } else if (CaseUtil.isCaseHandlingVersion4CaseType(caseData)) {
                updateCaseReferences(caseData);
                CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
                setMDC((BaseCaseData) caseData, handler.getUser());
                // Here the handler receives id and date directly, and the in-memory timestamp list
                // is not updated beforehand as it is in the object-based overload.
                handler._setTimestamp(caseData, timestampId, timestampDate);
                updateCaseRelations(caseData, handler);
                return caseData;
            } else {
                // Without a case timestamp id, setTsWithCaseHandlingSwitch will find the errand's
                // latest timestamp with this timestamp id.
                TimestampData timestamp = TimestampDataFactory.getInstance().getTimestampData(caseData.getCaseTypeId());
                timestamp.setTimestampDate(timestampDate);
                timestamp.setTimestampId(timestampId);
                return setTsWithCaseHandlingSwitch(caseData, timestamp);
            }
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
            
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Writes a timestamp through the older case service bean, which is looked up and created on
     * each call. Missing date and signature are filled in before the write, and the comment
     * decides which service overload is used.
     */
    private void setTimstampOnOldCaseType(SimpleCaseData caseData, TimestampData timestamp) throws ApplicationException  {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseServiceHomeLocal caseServiceHome = (CaseServiceHomeLocal) hFact.lookUpLocalHome(CaseServiceHomeLocal.class,
                "java:comp/env/ejb/CaseServiceBeanLocal");
            CaseServiceLocal caseService = caseServiceHome.create();
            
            // The bean data carries only the case id; the timestamp id, signature and formatted
            // date travel as separate arguments.
            TimeStampBeanData ts = new TimeStampBeanData();
            ts.setCaseId(caseData.getCaseId());
            
            // A missing date defaults to the current time; the caller's timestamp object is
            // changed in place.
            if (timestamp.getTimestampDate() == null) {
                timestamp.setTimestampDate(new Date());
            }
            // A null or empty signature defaults to the caller principal name, again written into
            // the passed object.
            if (timestamp.getTimestampSignature() == null || timestamp.getTimestampSignature().equals("")) {
                timestamp.setTimestampSignature(objCtxt.getCallerPrincipal().getName());
            }
            // A null or empty comment selects the overload without a comment parameter, so an
            // empty string is never sent as a comment.
            if (timestamp.getComment() == null || timestamp.getComment().equals("")) {
                caseService.setTimeStampValue(
                        timestamp.getTimestampId(), 
                        timestamp.getTimestampSignature(),
                        KSSUtil.getDateAsString(timestamp.getTimestampDate()),
                        ts
                );
            } else {
                caseService.setTimeStampValue(
                        timestamp.getTimestampId(), 
                        timestamp.getTimestampSignature(),
                        KSSUtil.getDateAsString(timestamp.getTimestampDate()),
                        timestamp.getComment(),
                        ts
                );
            }
            
        } catch (ApplicationException e) {
            // No rollback is requested here; the public setTimestamp methods that call this mark
            // rollback in their own catch blocks.
            throw e;

        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    /**
     * Replaces a case's whole timestamp list through the handler, whatever the case type, then
     * refreshes relations; returns the same caseData object.
     */
    public SimpleCaseData setTimestampList(SimpleCaseData caseData, TimestampList timestampList) throws ApplicationException {

        try {
            updateCaseReferences(caseData);
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData) caseData, handler.getUser());
            handler._setTimestampList(caseData, timestampList);
            updateCaseRelations(caseData, handler);
            return caseData;
            
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;

        } catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Version-4 types delegate to setTimestamp, so the same handler path runs in the new
     * transaction; other types go straight to the errand service.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRES_NEW)
    public SimpleCaseData setTimestampInNewTransaction(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {
        
        try {
            if(CaseUtil.isCaseHandlingVersion4CaseType(caseData)) {
                updateCaseReferences(caseData);
                setTimestamp(caseData, timestampData);
                return caseData;
            } else {
                return setTsWithCaseHandlingSwitch(caseData, timestampData);
            }
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;

        } catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Runs setTimestampList in its own transaction; both this method and the delegate link the
     * case references.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRES_NEW)
    public SimpleCaseData setTimestampListInNewTransaction(SimpleCaseData caseData, TimestampList timestampList) throws ApplicationException  {
        try {
        	updateCaseReferences(caseData);
        	setTimestampList(caseData, timestampList);
        	return caseData;
	
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
	
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Links case references, then runs updateOrCreateCase in its own transaction; the result is
     * the re-read case, not the argument.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRES_NEW)
    public SimpleCaseData updateOrCreateCaseInNewTX(SimpleCaseData caseData) throws ApplicationException {
        updateCaseReferences(caseData);
        return updateOrCreateCase(caseData);
    }
    
    /**
     * Saves in its own transaction and returns only the case id, without re-reading the case.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRES_NEW)
    public String updateOrCreateCaseInNewTXWOReturn(SimpleCaseData caseData) throws ApplicationException {
        return updateOrCreateCaseWOReturn(caseData);
    }
    
    /**
     * The reference linking runs before the try block, so a failure there is neither logged nor
     * marked for rollback by this method.
     */
    public void removeCase(SimpleCaseData caseData) throws ApplicationException {        
        updateCaseReferences(caseData);
        BaseLogHandler.debug(this.getClass().getName(), "removeCase", "Incoming call");

        try {
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData) caseData, handler.getUser());
            handler._removeCase(caseData);
            
        } catch (ApplicationException e) {
            BaseLogHandler.log(this.getClass().getName(), "removeCase", "Exception", e);
            objCtxt.setRollbackOnly();
            throw e;

        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "removeCase", "Exception", e);
            throw new EJBException(e);
        }
    }
    
    /**
     * Copies the main case's case info onto each of its work orders and saves them, then saves the
     * main case. Each work order is saved only when the main case has a non-empty case info. An
     * ApplicationException rolls back; any other non-EJB exception is logged and ignored, so the
     * main case is still saved.
     */
    public SimpleCaseData updateOrCreateCaseAndCaseInfo(SimpleCaseData caseData) throws ApplicationException {
        try {
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetWorkorders(true);
            // Only work-order data is requested for the sub-cases, which is enough to set the case
            // info and save each one.
            Collection subCases = getSubCases(caseData.getCaseId(), filter);
            for (Iterator<BaseCaseData> iterator = subCases.iterator(); iterator.hasNext();) {
                BaseCaseData wo = iterator.next();
                if (((BaseCaseData)caseData).getCaseInfo() != null && !((BaseCaseData)caseData).getCaseInfo().equals("")) {
                    wo.setCaseInfo(((BaseCaseData)caseData).getCaseInfo());
                    updateOrCreateCase(wo);
                }
            }

        } catch (EJBException e) {
            // Rethrown untouched so that nested failures already wrapped as system exceptions are
            // not caught by the general handler below and silently ignored.
            throw e;

        } catch (ApplicationException e) {
            BaseLogHandler.log(this.getClass().getName(), "callUpdateOrCreateCase", 
            		"Encountered an unexpected error. Rollback has been made. ", e);
            objCtxt.setRollbackOnly();
            throw e;

        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "callUpdateOrCreateCase", 
            		"Could not update the case info down to work orders. Ignoring. ", e);
        }
        
        // Runs after the loop even when propagating to the work orders failed with a
        // non-application exception.
        return updateOrCreateCase(caseData);
    }


    /**
     * Saves a new or existing case and returns the case as re-read from the database. Version-4
     * types go through the handler; other types are handled as errands by updateCH5Errand.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRED)
    public SimpleCaseData updateOrCreateCase(SimpleCaseData caseData) throws ApplicationException {


        try {
            if (CaseUtil.isCaseHandlingVersion4CaseType(caseData)) {
                // Saved before the save because caseData is replaced by a freshly loaded object
                // below, which lacks these in-memory links.
                HashMap relatedCases = ((BaseCaseData) caseData).getRelatedCases();

                updateCaseReferences(caseData);
                BaseLogHandler.debug(this.getClass().getName(), "updateOrCreateCase", "Incoming call");
                CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
                setMDC((BaseCaseData) caseData, handler.getUser());
                // Decided before the handler call, since for a new case the handler is expected to
                // fill in the case id that the reload below reads.
                boolean newCase = (caseData.getCaseId() == null) || (caseData.getCaseId().equals(""));
                handler._updateOrCreateCase(caseData);
                // Reloads everything by id, so the returned object reflects what was stored rather
                // than what was sent.
                caseData = getCaseDataAll(caseData.getCaseId());

                // Re-attaches the saved related cases to the reloaded object; an empty or missing
                // map leaves the reloaded relations as they are.
                if (relatedCases != null && !relatedCases.isEmpty()) {
                    ((BaseCaseData) caseData).setRelatedCases(relatedCases);
                }

                // Only existing cases get their relation list refreshed; a newly created case
                // skips updateCaseRelations.
                if (newCase) {
                    String extUser = caseData.getExternalUser();
                    if (extUser != null && !extUser.equals("")) {
                        caseData.setExternalUser(extUser);
                    }
                } else {
                    updateCaseRelations(caseData, handler);
                }
                return caseData;

            } else {
                return updateCH5Errand(caseData);
            }

        } catch (ApplicationException e) {
            BaseLogHandler.log(this.getClass().getName(), "updateOrCreateCase", "Exception", e);
            objCtxt.setRollbackOnly();
            throw e;

        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "updateOrCreateCase", "Exception", e);
            throw new EJBException(e);
        }
    }

    /**
     * Saves an errand-service case by sending its whole timestamp list, converted entry by entry,
     * to the errand service. The case must have its timestamp list loaded; otherwise a
     * BusinessLogicException stops the update. The case is then re-read with timestamps and
     * relations only.
     */
    protected SimpleCaseData updateCH5Errand(SimpleCaseData caseData) throws Exception {
        BaseCaseData baseCaseData = (BaseCaseData) caseData;
        if (baseCaseData.getTimestampList() == null) {
            throw new BusinessLogicException("Cannot update TS list on CH5 case, the list is not loaded.");
        }

        // Every entry is cast to BaseTimestampData for the converter, so a list holding other
        // TimestampData types fails with a ClassCastException.
        @SuppressWarnings("unchecked") Collection< ? extends TimestampData> timestampList = baseCaseData.getTimestampList().getList();
        ArrayList<TimestampInfo> ch5TimestampList = new ArrayList<TimestampInfo>();

        for (TimestampData timestamp : timestampList) {
            ch5TimestampList.add(converter.convert((BaseTimestampData) timestamp));
        }

        // The case id must be numeric; a non-numeric id throws NumberFormatException, which
        // updateOrCreateCase wraps in an EJBException.
        ErrandInfo errand = CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(caseData.getCaseId()));
        // Copies the status reason into the errand before the timestamp list is written, so both
        // go out with the same errand object.
        populateCH5ErrandData((BaseCaseData) caseData, errand);
        CaseHandlingServiceLocator.getService().setTimestampList(errand, new ErrandTimestampList(ch5TimestampList));

        // Starts from a filter that loads nothing and turns on only timestamps and relations,
        // keeping the read-back small.
        FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
        filter.setGetTimestampList(true);
        filter.setGetRelations(true);

        return getCaseData(caseData.getCaseId(), filter);
    }

    /**
     * Stores the case's status reason as errand misc data under a fixed type key. A null status
     * reason changes nothing. Otherwise the value is written as text: with status reason 7, an
     * existing entry of that type gets value "7", and if none exists a new entry with value "7" is
     * added for this errand id.
     */
    protected void populateCH5ErrandData(BaseCaseData caseData, ErrandInfo errand) {
        final String ERRAND_MISC_DATA_TYPE_CREATION_SOLUTION = "54";
        Long statusReason = caseData.getStatusReason();
        if (statusReason != null) {
            ErrandMiscData miscDataByType = errand.getMiscDataByType(ERRAND_MISC_DATA_TYPE_CREATION_SOLUTION);
            if (miscDataByType == null) {
                errand.setMiscData(new ErrandMiscData(errand.getId(), Long.valueOf(ERRAND_MISC_DATA_TYPE_CREATION_SOLUTION), statusReason.toString()));
            } else {
                miscDataByType.setValue(statusReason.toString());
            }
        }
    }
    
    /**
     * Saves only the case's misc info; the handler must be a WMSCaseServiceHandler and the case a
     * BaseCaseData, or the casts throw ClassCastException, which is wrapped in an EJBException.
     */
    public void updateOrCreateCaseMiscInfo(SimpleCaseData caseData) throws ApplicationException {

        try {
            BaseLogHandler.debug(this.getClass().getName(), "updateOrCreateCaseMiscInfo", "Incoming call");
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData) caseData, handler.getUser());
            ((WMSCaseServiceHandler)handler).updateOrCreateCaseMiscInfo((BaseCaseData) caseData);
            
        } catch (ApplicationException e) {
            BaseLogHandler.log(this.getClass().getName(), "updateOrCreateCaseMiscInfo", "Exception", e);
            objCtxt.setRollbackOnly();
            throw e;

        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "updateOrCreateCaseMiscInfo", "Exception", e);
            throw new EJBException(e);
        }
    }
    
    /**
     * Same save as the version-4 path of updateOrCreateCase, but for any case type, with no reload
     * or relation refresh; it returns only the case id, set by the handler for new cases. Free
     * memory is logged before and after.
     */
    public String updateOrCreateCaseWOReturn(SimpleCaseData caseData) throws ApplicationException {

        try {
            updateCaseReferences(caseData);
            BaseLogHandler.debug(this.getClass().getName(), "updateOrCreateCase", "Incoming call, freemem: " + Runtime.getRuntime().freeMemory());
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData) caseData, handler.getUser());
            handler._updateOrCreateCase(caseData);
            BaseLogHandler.debug(this.getClass().getName(), "updateOrCreateCase", "Finished, freemem: " + Runtime.getRuntime().freeMemory());
            return caseData.getCaseId();

        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;

        } catch (Exception e) {
            throw new EJBException(e);
        }

    }
    
    
    
    /**
     * Reads only the base row of a case through the database handler, without a case handler or a
     * filter; SUPPORTS lets it run with or without a transaction.
     */
    @TransactionAttribute (value=TransactionAttributeType.SUPPORTS)
    public SimpleCaseData getSimpleCaseData(String caseId) throws ApplicationException {

        CaseDatabaseHandler dbHandler = WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler();
        BaseLogHandler.setMDC("caseId", caseId);
        return dbHandler.getBaseCaseData(caseId);
    }

    
    /**
     * Full load with no requesting case, so no related-case linking or cache check takes place.
     */
    @TransactionAttribute (value=TransactionAttributeType.SUPPORTS)
    public BaseCaseData getCaseDataAll(String caseId) throws ApplicationException {
        return getCaseDataAll(caseId, null);
    }

    /**
     * Full load in a new transaction, which can see data committed since the caller's transaction
     * began.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRES_NEW)
    public BaseCaseData getCaseDataAllInNewTx(String caseId) throws ApplicationException {
        return getCaseDataAll(caseId, null);    
    }
    
    /**
     * Loads a case with all parts. If requestingCase already holds this id as a related case, that
     * in-memory instance is returned without touching the database.
     */
    @TransactionAttribute (value=TransactionAttributeType.SUPPORTS)
    public BaseCaseData getCaseDataAll(String caseId, BaseCaseData requestingCase) throws ApplicationException {
        
        if (requestingCase != null && requestingCase.getRelatedCase(caseId) != null) {
            return (BaseCaseData) requestingCase.getRelatedCase(caseId);
        }
        
        CaseDatabaseHandler dbHandler = WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler();
        // The base row is read first because the handler factory chooses the handler from the
        // case's data.
        BaseCaseData baseCaseData = (BaseCaseData) dbHandler.getBaseCaseData(caseId);
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(baseCaseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        setMDC(baseCaseData, handler.getUser());
        
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        // setGetAll asks the handler to load every part of the case.
        filter.setGetAll();
        
        baseCaseData = (BaseCaseData) handler._getCaseData(baseCaseData, filter);
        
        // After loading, the two cases are linked both ways, so a later lookup of either id from
        // the other returns the same instance.
        if (requestingCase != null) {
            requestingCase.addRelatedCase(baseCaseData);
            baseCaseData.addRelatedCase(requestingCase);
        }
        
        return baseCaseData;
    }
    
    /**
     * Builds an unsaved case of the given type, seeds it with the given base data, and lets the
     * handler fill all parts as for a full load.
     */
    @TransactionAttribute (value=TransactionAttributeType.SUPPORTS)
    public BaseCaseData getEmptyCaseData(SimpleCaseData caseData) throws ApplicationException {
        
        // The factory picks the concrete case class from the case type id; setBaseCaseData then
        // copies the caller's base fields into it.
        BaseCaseData baseCaseData = CaseDataFactory.getInstance().getCaseData(caseData.getCaseTypeId());
        baseCaseData.setBaseCaseData(caseData);
        
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(baseCaseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        // The logging context is taken from the argument, which must itself be a BaseCaseData for
        // the cast to succeed.
        setMDC((BaseCaseData)caseData, handler.getUser());
        
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetAll();
        
        return (BaseCaseData) handler._getCaseData(baseCaseData, filter);
    }
    
    /**
     * Builds a blank case of a type with no base data supplied and no logging context set, then
     * lets the handler fill all parts.
     */
    @TransactionAttribute (value=TransactionAttributeType.SUPPORTS)
    public SimpleCaseData getEmptyCaseData(String caseTypeId) throws ApplicationException {
        BaseCaseData baseCaseData = CaseDataFactory.getInstance().getCaseData(caseTypeId);
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(baseCaseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetAll();
        return handler._getCaseData(baseCaseData, filter);
    }
    
    @TransactionAttribute (value=TransactionAttributeType.SUPPORTS)
    public SimpleCaseData getCaseData(String caseId, FocusGetCaseFilter filter) throws ApplicationException {
        return getCaseData(caseId, filter, null);
    }
    
    /**
     * Same cache check as getCaseDataAll; the requested parts depend on the filter.
     */
    @TransactionAttribute (value=TransactionAttributeType.SUPPORTS)
    public SimpleCaseData getCaseData(String caseId, FocusGetCaseFilter filter, BaseCaseData requestingCase) throws ApplicationException {
        
        if (requestingCase != null && requestingCase.getRelatedCase(caseId) != null) {
            return requestingCase.getRelatedCase(caseId);
        }
        
        CaseDatabaseHandler dbHandler = WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler();
        BaseCaseData baseCaseData = (BaseCaseData) dbHandler.getBaseCaseData(caseId);
        
        // Linking happens only for full loads and before the handler runs, so partially loaded
        // cases are never registered as related and later returned from the cache as if complete.
        if (requestingCase != null && filter.doGetAll()) {
            requestingCase.addRelatedCase(baseCaseData);
            baseCaseData.addRelatedCase(requestingCase);
        }
        
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(baseCaseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        setMDC(baseCaseData, handler.getUser());

        return handler._getCaseData(baseCaseData, filter);
    }
    
    /**
     * Loads parts for a case the caller already holds. Version-4 types load everything; other
     * types load only relations, the timestamp list and case documents.
     */
    @TransactionAttribute (value=TransactionAttributeType.SUPPORTS)
    public BaseCaseData getNewCaseData(SimpleCaseData baseCaseData) throws ApplicationException {
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(baseCaseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        setMDC((BaseCaseData)baseCaseData, handler.getUser());
        
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        
        if (CaseUtil.isCaseHandlingVersion4CaseType(baseCaseData)) {
            filter.setGetAll();
        } else {
            filter.setGetNone();
            filter.setGetRelations(true);
            filter.setGetTimestampList(true);
            filter.setGetCaseDocuments(true);
        }
        
        return (BaseCaseData) handler._getCaseData(baseCaseData, filter);
    }

    /**
     * Finds the cases whose main case id is caseId and loads each with the given filter. The main
     * case itself is left out, and a null search result gives an empty list.
     */
    @TransactionAttribute (value=TransactionAttributeType.SUPPORTS)
    public Collection getSubCases(String caseId, FocusGetCaseFilter getCasefilter) throws ApplicationException {
        
        BaseLogHandler.setMDC("caseId", caseId);
        
        // A null case type asks the factory for a general search object rather than a
        // type-specific one.
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        filter.setMainCaseId(caseId);
        Collection list = searchCase(filter);
        List<SimpleCaseData> result = new ArrayList<SimpleCaseData>();
        if (list == null) {
            return result;
        }
        
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            BaseSearchCaseData sData = (BaseSearchCaseData) iterator.next();
            // The search can return the main case itself; comparing ids keeps it out of the
            // result.
            if (!sData.getCaseId().equals(caseId)) {
                result.add(getCaseData(sData.getCaseId(), getCasefilter));
            }
        }
        return result;
    }
    
    
    /**
     * Like getSubCases, but the search is limited to case type group "4". A blank case id returns
     * an empty list before any search is made.
     */
    @TransactionAttribute (value=TransactionAttributeType.SUPPORTS)
    public Collection getSubCasesWithoutWorkOrder(String caseId, FocusGetCaseFilter caseFilter) throws ApplicationException {
        
        List<SimpleCaseData> result = new ArrayList<SimpleCaseData>();
        if (StringUtil.isBlank(caseId)) {
            return result;
        }

        BaseLogHandler.setMDC("caseId", caseId);

        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        filter.setMainCaseId(caseId);
        filter.setCaseTypeGroupId("4");

        Collection list = searchCase(filter);
        if (list == null) {
            return result;
        }

        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            BaseSearchCaseData searchCaseData = (BaseSearchCaseData) iterator.next();
            if (!searchCaseData.getCaseId().equals(caseId)) {
                result.add(getCaseData(searchCaseData.getCaseId(), caseFilter));
            }
        }

        return result;
    }
    
    
    /**
     * Searches cases with the given filter. When a work order group id is set and the group is
     * found, the group's work order type ids are appended to the filter's comma-separated case
     * type ids; the filter object is changed in place.
     */
    @TransactionAttribute (value=TransactionAttributeType.SUPPORTS)
    public Collection searchCase(BaseSearchCaseData filter) throws ApplicationException {
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(filter, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);

        if (filter.getWorkOrderGroupId() != null) {
            WorkOrderGroup workOrderGroup = CaseUtil.getWOGroupById(filter.getWorkOrderGroupId());
            if (workOrderGroup != null) {
                String caseTypeIds = filter.getCaseTypeId();
                for (Integer woTypeId : workOrderGroup.getWorkOrderIds()) {
                    // With caseTypeId "12" and group work order ids 5 and 6, the list becomes
                    // "12,5,6"; a blank caseTypeId gives "5,6".
                    if (StringUtil.isBlank(caseTypeIds)) {
                        caseTypeIds = String.valueOf(woTypeId);
                    } else {
                        caseTypeIds+= "," + woTypeId;
                    }
                }
                filter.setCaseTypeId(caseTypeIds);
            }
        }

        // An unknown group id leaves the filter as given; the second argument is passed as null.
        return handler.searchCase(filter, null);
    }
    
    /**
     * Counts with the handler directly; the work order group expansion done in searchCase is not
     * applied here.
     */
    @TransactionAttribute (value=TransactionAttributeType.SUPPORTS)
    public int countCasesBySearch(BaseSearchCaseData filter) throws ApplicationException {
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(filter, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        return handler.countCasesBySearch(filter, null);
    }

    /**
     * The operation runs in its own transaction; rollback marking in runOperation affects only
     * that transaction.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRES_NEW)
    public SimpleCaseData runOperationInNewTransaction(SimpleCaseData caseData, CaseOperation operation) throws ApplicationException {
        return runOperation (caseData, operation);
    }
    
    @TransactionAttribute (value=TransactionAttributeType.REQUIRES_NEW)
    public SimpleCaseData runOperationInNewTransaction(SimpleCaseData caseData, CaseOperation operation, TimestampData initiatedByTimestamp) throws ApplicationException {
        return runOperation (caseData, operation,initiatedByTimestamp);
    }
    
    
    /**
     * Runs a collection of operations on the case through the handler, with the timestamp that
     * triggered them, and returns the same caseData object.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRED)
    public SimpleCaseData runOperations(SimpleCaseData caseData, Collection operations, TimestampData initiatedByTimestamp) throws ApplicationException {
        try {
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            handler._runOperations(caseData, initiatedByTimestamp, operations);
            return caseData;
            
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
            
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    @TransactionAttribute (value=TransactionAttributeType.REQUIRES_NEW)
    public SimpleCaseData runOperationsInNewTransaction(SimpleCaseData caseData, Collection operations, TimestampData initiatedByTimestamp) throws ApplicationException {
        return runOperations(caseData, operations, initiatedByTimestamp);
    }

    /**
     * No initiating timestamp, so the operation runs without a triggering timestamp.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRED)
    public SimpleCaseData runOperation(SimpleCaseData caseData, CaseOperation operation) throws ApplicationException {
        return runOperation(caseData, operation, null);
    }
    
    /**
     * Runs one operation through the handler, passing the triggering timestamp, which may be null.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRED)
    public SimpleCaseData runOperation(SimpleCaseData caseData, CaseOperation operation, TimestampData initiatedByTimestamp) throws ApplicationException {
        
        try {
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            handler._runOperation(caseData, initiatedByTimestamp, operation);
            return caseData;
            
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
            
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Creates an operation by class name through its no-argument constructor, gives it the
     * operation info, and runs it. An unknown class name is only logged and nothing runs; any
     * other failure, including an ApplicationException from runOperation, is wrapped in a
     * ClientException naming the class.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRED)
    public void runOperationByClassName(SimpleCaseData caseData, String className, CaseOperationInfo coInfo) throws ApplicationException {
        try {
            Class c = Class.forName(className);
            CaseOperation caseOp = (CaseOperation)c.newInstance();
            caseOp.setCaseOperationInfo(coInfo);
            runOperation(caseData, caseOp);
        
        } catch (ClassNotFoundException e) {
            LOGGER.error("ClassNotFoundException during loading of Operation", e);
        
        } catch (Exception e) {
            throw new ClientException("Kunde inte ladda operation: " + className, "", "", "", e);
        }
    }
    
    @TransactionAttribute (value=TransactionAttributeType.REQUIRES_NEW)
    public void runOperationByClassNameInNewTx(SimpleCaseData caseData, String className, CaseOperationInfo coInfo) throws ApplicationException {
        runOperationByClassName(caseData, className, coInfo);
    }

    /**
     * Runs an operation by class name with null operation info.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRED)
    public void runOperationByClassName(SimpleCaseData caseData, String className) throws ApplicationException {
        runOperationByClassName(caseData, className, null);
    }

    /**
     * Closes a case by setting the handler's closed timestamp with a null date, leaving the date
     * to the handler; returns the same caseData object.
     */
    public SimpleCaseData closeCase(SimpleCaseData caseData) throws ApplicationException {
        
        try {
            updateCaseReferences(caseData);
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData) caseData, handler.getUser());
            handler._setTimestamp(caseData, handler.TIMESTAMP_CLOSED(), null);
            return caseData;
            
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
            
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    /**
     * Cancels a case by setting the handler's cancel timestamp, in the same way as closeCase.
     */
    public SimpleCaseData cancelCase(SimpleCaseData caseData) throws ApplicationException {

        try {
            updateCaseReferences(caseData);
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData) caseData, handler.getUser());
            handler._setTimestamp(caseData, handler.TIMESTAMP_CANCEL(), null);
            return caseData;
            
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
            
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    /**
     * Rolls a case back by setting the handler's rollback timestamp, in the same way as closeCase.
     */
    public SimpleCaseData rollbackCase(SimpleCaseData caseData) throws ApplicationException {

        try {
            updateCaseReferences(caseData);
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData) caseData, handler.getUser());
            handler._setTimestamp(caseData, handler.TIMESTAMP_ROLLBACK(), null);
            return caseData;
            
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
            
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Saves a document of the case through the handler and returns the same document object, as
     * updated by the handler.
     */
    public DocumentData updateOrCreateDocument(SimpleCaseData caseData, DocumentData documentData) throws ApplicationException {
        try {
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData) caseData, handler.getUser());
            handler._updateOrCreateDocument(caseData, documentData);
            return documentData;
            
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;

        } catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Removes a document through the handler; only the document is passed on, and the case serves
     * to choose the handler and set the logging context.
     */
    public DocumentData removeDocument(SimpleCaseData caseData, DocumentData documentData) throws ApplicationException {
        
        try {
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData) caseData, handler.getUser());
            handler._removeDocument(documentData);
            return documentData;
            
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;

        } catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Reads a document through the handler; no logging context is set.
     */
    @TransactionAttribute (value=TransactionAttributeType.SUPPORTS)
    public DocumentData getDocument(SimpleCaseData caseData, DocumentData documentData) throws ApplicationException {
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        return handler._getDocument(documentData);
    }
    
    /**
     * Writes one database column of the case, then clears the changed flag for that field on a
     * BaseCaseData, so the object no longer reports it as changed.
     */
    public void updateCaseFieldInDB(SimpleCaseData caseData, String dbFieldName, String value) throws ApplicationException {
        
        String caseId = caseData.getCaseId();
        updateCaseFieldInDB(caseId, dbFieldName, value);
        if (caseData instanceof BaseCaseData) {
            ((BaseCaseData) caseData).clearChangedFieldsFlag(dbFieldName);
        }
    }
    
    @TransactionAttribute(value=TransactionAttributeType.REQUIRES_NEW)
    public void updateCaseFieldInDBInNewTx(SimpleCaseData caseData, String dbFieldName, String value) throws ApplicationException {
        updateCaseFieldInDB(caseData,dbFieldName,value);
    }
    
    /**
     * The handler is created without case data, so this column update does not depend on the case
     * type.
     */
    public void updateCaseFieldInDB(String caseId, String dbFieldName, String value) throws ApplicationException {
        
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(null, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        BaseLogHandler.setMDC("caseId", caseId);
        BaseLogHandler.debug(this.getClass().getName(), "updateCaseFieldInDB", "Updating field: " + dbFieldName + ", value: " + value + " on caseid: " + caseId);
        handler.updateCaseFieldInDB(caseId, dbFieldName, value);
    }
    
    @TransactionAttribute (value=TransactionAttributeType.REQUIRES_NEW)
    public void updateCaseFieldInDBInNewTX(String caseId, String dbFieldName, String value) throws ApplicationException {
        updateCaseFieldInDB(caseId,dbFieldName,value);
    }
    
    /**
     * Converts a case to another case type through the handler and returns the converted object.
     * There is no catch block, so exceptions reach the caller without a rollback mark from this
     * method.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRED)
    public SimpleCaseData convertCase(SimpleCaseData caseData, String caseTypeId) throws ApplicationException {
        
        WMSCaseServiceHandler handler = (WMSCaseServiceHandler) WMSCaseHandlerFactory.getInstance().getCaseHandler(null, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        LOGGER.debug("Convert case START! Converting case id " + caseData.getCaseId() + " from case type " + caseData.getCaseTypeId() + " to case type " + caseTypeId);
        caseData =  handler.convertCase(caseData, caseTypeId);
        // This log line reads from the converted object, so it prints the case type after
        // conversion.
        LOGGER.debug("Convert case END! Converting case id " + caseData.getCaseId() + " from case type " + caseData.getCaseTypeId() + " to case type " + caseTypeId);
        
        return caseData;
    }
    
    /**
     * Refreshes the relation list only when the case already holds at least one relation; it is
     * then replaced with the sub-relations read from the database. If the case's created relation
     * is "3", timestamp relations of type "3" in which this case is the second case are appended.
     */
    private void updateCaseRelations(SimpleCaseData caseData, CaseServiceHandler handler) throws ApplicationException {
        if (caseData instanceof BaseCaseData && ((BaseCaseData) caseData).getRelations() != null && ((BaseCaseData) caseData).getRelations().size() > 0) {
            ((BaseCaseData) caseData).setRelations( (((WMSCaseDatabaseHandler) handler.getDbHandler()).getSubRelationsForCase((BaseCaseData) caseData, true)));
            if ("3".equals(((BaseCaseData) caseData).getCreatedRelation())) {
                CaseTimestampRelationData filter = new CaseTimestampRelationData();
                filter.setCaseId2(caseData.getCaseId());
                filter.setCaseRelationTypeId("3");
                ((BaseCaseData) caseData).getRelations().addAll(((WMSCaseDatabaseHandler) handler.getDbHandler()).getCaseTimestampRelations(filter));
            }
        }
    }
    
    /**
     * Registers in-memory cases as related to each other in both directions: a moveout case with
     * its movein case, and a main case with each of its sub-cases. getCaseData and getCaseDataAll
     * then return those instances instead of loading them, so changes on them stay visible to each
     * other during one call.
     */
    private void updateCaseReferences(SimpleCaseData caseData) throws ApplicationException {
        
        if (caseData instanceof MoveoutCase  && (((MoveoutCase) caseData).getMoveinCase() != null)) {
            MoveoutCase moveoutCase = (MoveoutCase)caseData;
            moveoutCase.addRelatedCase(moveoutCase.getMoveinCase());
            moveoutCase.getMoveinCase().addRelatedCase(moveoutCase);
        }
        if (caseData instanceof MainCase && ((MainCase) caseData).getSubCases() != null && ((MainCase) caseData).getSubCases().size() > 0) {
            MainCase mainCase = (MainCase)caseData;
            for (Iterator iterator = mainCase.getSubCases().iterator(); iterator.hasNext();) {
                SimpleCaseData subCase = (SimpleCaseData) iterator.next();
                subCase.addRelatedCase(mainCase);
                mainCase.addRelatedCase(subCase);
            }
        }
    }
    
    /**
     * Creates a case function through its no-argument constructor, bound to a handler that was
     * chosen without case data and given null operation info. Any failure becomes a
     * ClientException.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRED)
    public WMSBaseCaseFunction getCaseFunction(Class funcClass) throws ApplicationException {

        try {
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(null, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            WMSBaseCaseFunction caseFunc = (WMSBaseCaseFunction)funcClass.newInstance();
            caseFunc.setCaseServiceHandler(handler);
            caseFunc.setCaseOperationInfo(null);
            return caseFunc;


        } catch (Exception e) {
            throw new ClientException("Fel n\u00E4r WMSBaseCaseFunction skulle h\u00E4mtas", "", "", "", e);
        }
    }
    
    @TransactionAttribute (value=TransactionAttributeType.REQUIRES_NEW)
    public WMSBaseCaseFunction getCaseFunctionInNewTX(Class funcClass) throws ApplicationException {
        return getCaseFunction(funcClass);
    }
    
    /**
     * Reads the misc info map through the handler; the cast requires a WMSCaseServiceHandler.
     */
    public Map getCaseMiscInfoMap(BaseCaseData caseData) throws ApplicationException {
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(null, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        BaseLogHandler.setMDC("caseId", caseData.getCaseId());
        BaseLogHandler.debug(this.getClass().getName(), "getCaseMiscInfoMap", "caseid: " + caseData.getCaseId());
        
        return ((WMSCaseServiceHandler) handler).getCaseMiscInfoMap(caseData);
    }

    /**
     * Creates a new timestamp on the case copied from an existing one. The id, group and
     * enable/hidden flags are copied, but date, signature and comment are not.
     */
    @TransactionAttribute (value=TransactionAttributeType.SUPPORTS)
    public TimestampData cloneTimestamp(BaseCaseData caseData, TimestampData tsToClone) throws ApplicationException {
        
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(null, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        // A null type asks the factory for a general timestamp object.
        TimestampData newTS = TimestampDataFactory.getInstance().getTimestampData(null);
        newTS.setCaseId(caseData.getCaseId());
        newTS.setEnabledBusinessLogic(tsToClone.isEnabledBusinessLogic());
        newTS.setEnabledClearTimestamp(tsToClone.isEnabledClearTimestamp());
        newTS.setEnabledGUI(tsToClone.isEnabledGUI());
        newTS.setEnabledSignatureChange(tsToClone.isEnabledSignatureChange());
        newTS.setGroupId(tsToClone.getGroupId());
        newTS.setHidden(tsToClone.isHidden());
        newTS.setTimestampId(tsToClone.getTimestampId());
        newTS.setGroupName(tsToClone.getGroupName());
        
		// The parent link is copied only when the source is not its own parent: source id "10"
		// with parent "10" gets no parent, while parent "7" is kept as "7".
		if (!tsToClone.getCaseTimestampId().equals(tsToClone.getParentCaseTimestampId())) {
			newTS.setParentCaseTimestampId(tsToClone.getParentCaseTimestampId());
		}
		
        return handler._createNewTimestamp(caseData, newTS);
    }
       
    /**
     * Creates a timestamp only when the case's timestamp configuration has an entry for this id
     * with dynamic creation set to "1"; otherwise it returns null.
     */
    @TransactionAttribute (value=TransactionAttributeType.SUPPORTS)
    public TimestampData createDynamicTimestamp(BaseCaseData caseData, String timestampId) throws ApplicationException {
        
        CaseConfigHandler caseConfigHandler = new CaseConfigHandler();
        Map<String, CaseTimestampConnectionData> connectionDataMap = caseConfigHandler.getCaseTimestamps(caseData);
        CaseTimestampConnectionData ctcData = connectionDataMap.get(timestampId);
        
        if (ctcData != null && "1".equals(ctcData.getDynamicCreate())) {
            TimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
            newTimestamp.setCaseId(caseData.getCaseId());
            newTimestamp.setTimestampId(timestampId);
            // Each configured flag becomes true only for the exact value "1"; null or any other
            // value gives false.
            newTimestamp.setEnabledBusinessLogic("1".equals(ctcData.getEnableBusinessLogic()));
            newTimestamp.setEnabledClearTimestamp("1".equals(ctcData.getEnableClear()));
            newTimestamp.setEnabledGUI("1".equals(ctcData.getEnableGui()));
            newTimestamp.setEnabledSignatureChange("1".equals(ctcData.getEnableSignatureChange()));
            newTimestamp.setHidden("1".equals(ctcData.getTimestampHidden()));
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            return handler._createNewTimestamp(caseData, newTimestamp);
        }
        
        return null;
    }

    /**
     * Finds an open case of the given type on the delivery site and date, excluding statuses "4"
     * and "3". Only the first match is loaded in full; with no match it returns null.
     */
    public BaseCaseData getErrandForDelSiteAndDate(String errandDate, String deliverySiteId, String errandType) throws ApplicationException {
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(errandType);
        filter.setCaseTypeId(errandType);
        filter.setInstallationId(deliverySiteId);
        filter.setCaseDateTime(DateUtil.parseSimpleDate(errandDate));
        filter.setCaseStatusNotIn("4,3");
        Collection<BaseSearchCaseData> collection = searchCase(filter);
        
        if (collection != null && !collection.isEmpty()) {
            BaseSearchCaseData baseSearchCaseData = collection.iterator().next();
            BaseCaseData baseCaseData = getCaseDataAll(baseSearchCaseData.getCaseId());
            return baseCaseData;
        }
        
        return null;
    }

    /**
     * Runs clearTimestamp in its own transaction.
     */
    @TransactionAttribute(value=TransactionAttributeType.REQUIRES_NEW)
    public SimpleCaseData clearTimestampInNewTx(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {
        return clearTimestamp(caseData, timestampData);
    }
    
    /**
     * Sends an errand error event naming the case, the failing timestamp and the exception to the
     * errand-error sender. A null initiating timestamp throws ParameterException and a failed send
     * throws PSLIntegrationException. Case id and timestamp id must be numeric.
     */
    public void enqueueTimestampError(BaseCaseData caseData, TimestampData initiatedByTimestamp, Exception exception) throws ApplicationException {
    	
    	// This log line checks for a null timestamp itself because it runs before the null check
    	// below.
    	LOGGER.debug("Enqueue timestamp error starts. " +
    			"CaseID: {0}, TimestampId: {1}, Exception: {2}", 
    			caseData.getCaseId(), initiatedByTimestamp != null ? initiatedByTimestamp.getTimestampId() : null, exception.getLocalizedMessage());
    	
    	// Only errors tied to a timestamp can be reported; without one there is nothing to place
    	// in the error timestamp field.
    	if (initiatedByTimestamp != null) {
    		PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("wmsErrandErrorSender");
    		ErrandErrorResponseEvent errandErrorEvent = new ErrandErrorResponseEvent();
    		errandErrorEvent.setEventType(new EventType("ERRAND_ERROR"));
    		errandErrorEvent.setRequestingUser(objCtxt.getCallerPrincipal().getName());
    		errandErrorEvent.setPayLoad(new BaseCaseInfo());
    		errandErrorEvent.getErrand().setId(Long.valueOf(caseData.getCaseId()));
    		errandErrorEvent.setErrorTimestampId(Integer.valueOf(initiatedByTimestamp.getTimestampId()));
    		errandErrorEvent.setException(exception);

    		try {
    			client.sendEvent((JMSEvent) errandErrorEvent);
    		} catch (Exception e) {
    			LOGGER.error("Failed to enqueue timestamp error. " +
    					"CaseID: {0}, TimestampId: {1}. Exception: {2}", 
    					caseData.getCaseId(), initiatedByTimestamp.getTimestampId(), e.getLocalizedMessage());
				// Send failures are logged with their message and then rethrown, so the caller
				// learns the event was not sent.
				throw new PSLIntegrationException(e);
			}

    		LOGGER.debug("Enqueue timestamp error finished. " +
    				"CaseID: {0}, TimestampId: {1}, Exception: {2}", 
    				caseData.getCaseId(), initiatedByTimestamp.getTimestampId(), exception.getLocalizedMessage());
    	} else {
    		throw new ParameterException("Error handling operations must be connected to timestamp.");
    	}
    }
    
    /**
     * Reacts to an error reported for a timestamp: reloads the whole case, takes its latest
     * timestamp with the given id, and runs only the operations configured for that timestamp that
     * are marked as error handlers, each given the throwable. A null operation collection runs
     * nothing.
     */
    @TransactionAttribute (value=TransactionAttributeType.REQUIRED)
    @SuppressWarnings("rawtypes")
	public void handleTimestampError(Long caseId, Integer timestampId, Throwable throwable) throws ApplicationException {
    	
    	LOGGER.debug("Handling of error on timestamp starts. " +
    			"CaseID: {0}, TimestampId: {1}, Exception: {2}", 
    			caseId, timestampId, throwable.getLocalizedMessage());
    	
    	BaseCaseData caseData = getCaseDataAll(String.valueOf(caseId));
    	TimestampData initiatedByTimestamp = caseData.getLatestTimestamp(String.valueOf(timestampId));
		// Unlike the other handler lookups, this one passes a different client label as the third
		// argument.
		CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "WMS", objCtxt);
		
		Collection<CaseOperation> caseOperationsForTimestamp = handler.getDbHandler().getCaseOperationsForTimestamp(caseData, initiatedByTimestamp);
		if (caseOperationsForTimestamp != null){
			for (CaseOperation operation : caseOperationsForTimestamp) {
		        if (operation.isErrorHandler()) {
		        	operation.setThrowable(throwable);
		            handler._runOperation(caseData, initiatedByTimestamp, operation);
		        }
		    }
		}
		
    	LOGGER.debug("Handling of error on timestamp successfully finished. " +
    			"CaseID: {0}, TimestampId: {1}, Exception: {2}", 
    			caseId, timestampId, throwable.getLocalizedMessage());
    }
    
    /**
     * Writes a timestamp on an errand-service case. The errand timestamp is found by case
     * timestamp id first, then by the latest entry with the timestamp id. If one is found,
     * comment, date and signature are copied and the timestamp is set; if not, nothing is written.
     * Either way the case is re-read with timestamps and relations.
     */
    private SimpleCaseData setTsWithCaseHandlingSwitch(SimpleCaseData caseData, TimestampData timestampData) throws Exception {
        
        com.norlelor.wms.casehandling.CaseHandlingService caseHandlingService = CaseHandlingServiceLocator.getService();
        ErrandInfo errand = caseHandlingService.getErrand(Long.valueOf(caseData.getCaseId()));
        
        ErrandTimestampInfo timestamp = null;
        // Both ids must be numeric when present; a non-numeric value throws NumberFormatException,
        // which the public callers wrap in an EJBException.
        if (!StringUtil.isBlank(timestampData.getCaseTimestampId())) {
            timestamp = errand.getErrandTimestampList().getTimestamp(Long.valueOf(timestampData.getCaseTimestampId()));
        }
        
        if (timestamp == null && !StringUtil.isBlank(timestampData.getTimestampId())) {
            timestamp = errand.getLatestTimestamp(Integer.valueOf(timestampData.getTimestampId()));
        }
        
        if (timestamp != null) {
            copyTimestampData(timestampData, timestamp);
            caseHandlingService.setTimestamp(errand, timestamp);
        }
        
        FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
        filter.setGetTimestampList(true);
        filter.setGetRelations(true);
        return getCaseData(caseData.getCaseId(), filter);
    }
    
    /**
     * Copies only comment, date and signature onto the errand timestamp; null values are copied as
     * null.
     */
    private void copyTimestampData(TimestampData timestampData, ErrandTimestampInfo timestamp) {
        timestamp.setComment(timestampData.getComment());
        timestamp.setTimestampDate(timestampData.getTimestampDate());
        timestamp.setTimestampSignature(timestampData.getTimestampSignature());
    }

    
    /**
     * Same lookup order as setTsWithCaseHandlingSwitch, but the found timestamp is cleared instead
     * of set; if none is found, the case is only re-read.
     */
    private SimpleCaseData clearTsWithCaseHandlingSwitch(SimpleCaseData caseData, TimestampData timestampData) throws Exception {

        com.norlelor.wms.casehandling.CaseHandlingService caseHandlingService = CaseHandlingServiceLocator.getService();
        ErrandInfo errand = caseHandlingService.getErrand(Long.valueOf(caseData.getCaseId()));

        ErrandTimestampInfo timestamp = null;
        if (!StringUtil.isBlank(timestampData.getCaseTimestampId())) {
            timestamp = errand.getErrandTimestampList().getTimestamp(Long.valueOf(timestampData.getCaseTimestampId()));
        }
        
        if (timestamp == null && !StringUtil.isBlank(timestampData.getTimestampId())) {
            timestamp = errand.getLatestTimestamp(Integer.valueOf(timestampData.getTimestampId()));
        }
        
        if (timestamp != null) {
            copyTimestampData(timestampData, timestamp);
            caseHandlingService.clearTimestamp(errand, timestamp);
        }

        FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
        filter.setGetTimestampList(true);
        filter.setGetRelations(true);
        return getCaseData(caseData.getCaseId(), filter);
    }

    /**
     * Lets the context be set directly, replacing the injected one used for principal lookups and
     * rollback.
     */
    public void setSessionContext(SessionContext context) {
        this.objCtxt = context;
    }

	public Collection<CaseTypeData> getCaseTypeList() {
		return caseTypeDAO.getCaseTypeList();
	}
}

package se.melritix.kss.ejb.service.cases;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import se.melritix.kss.ejb.service.cases.incomecase.clockmodification.itf.ClockModificationServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.incomecase.clockmodification.itf.ClockModificationServiceLocal;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf.MeterChangeServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf.MeterChangeServiceLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.ejb.ObjectNotFoundException;
import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationBeanData;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishPK;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocal;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocalHome;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocal;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocalHome;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceLocal;
import se.melritix.kss.util.ListBoxCacheManager;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.cache.CaseDistrictHandlerGroupCacheLoader;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSHandler;
import com.lannezo.wms.properties.WMSConfig;
import java.util.Set;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.caserelation.itf.CaseRelationLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;
import java.util.Hashtable;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.util.KSSUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.amm.command.ammservice.GetAvailableAmmServicesForInstallationCommand;
import com.lannezo.wms.casehandling.util.CustomCaseTitleUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.dao.search.BaseSearchCustomerDAO;
import se.melritix.kss.ejb.dao.search.BaseSearchInstCustDAO;
import se.melritix.kss.ejb.entity.timestamp.TimeStampPK;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.mrp.export.itf.ExportProcessManagerHomeLocal;
import se.melritix.kss.ejb.service.mrp.export.itf.ExportProcessManagerLocal;
import com.lannezo.container.SimpleContainer;
import com.lannezo.util.ListBoxBeanData;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.management.ReadingSaveFilterTimestampComposite;
import se.melritix.kss.ejb.util.WorkOrderUtils;
import com.lannezo.exception.NotValidDateException;
import se.melritix.kss.ejb.dao.cases.timestamp.TimeStampDAO;
import se.melritix.kss.ejb.entity.cases.caserelation.itf.CaseRelationLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBean;
import se.melritix.kss.ejb.service.management.ViewFilterTimestampComposite;
import com.lannezo.util.FormatDate;
import se.melritix.kss.ejb.dao.cases.conrecord.OracleConRecordDAO;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHomeLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceLocal;
import com.lannezo.wms.util.Paginator;
import se.melritix.kss.ejb.dao.cases.BaseCaseDAO;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceLocal;
import com.lannezo.exception.DataNotFoundException;
import java.util.List;
import se.melritix.kss.ejb.dao.search.OracleSearchInstCustDAO;
import se.melritix.kss.ejb.dao.search.SearchInstCustDAO;
import com.norlelor.wms.core.model.additional.CaseTimestampGroup;
import se.melritix.kss.ejb.dao.performer.OraclePerformerGroupUserDAO;
import se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseCompositeVO;
import se.melritix.kss.ejb.service.cases.supervisecase.itf.SuperviseCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.supervisecase.itf.SuperviseCaseServiceLocal;
import se.melritix.kss.external.amr.remotemeterchange.CompositeRemoteMeterChangeResult;
import se.melritix.kss.external.amr.remotemeterchange.RemoteMeterChangeResultSearchVO;
import com.lannezo.wms.casehandling.dao.casetype.CaseTypeDAO;
import com.lannezo.wms.casehandling.dao.casetype.OracleCaseTypeDAO;
import javax.ejb.FinderException;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.casetyperelation.itf.CaseTypeRelationLocalHome;


/**
 * Session bean that updates case timestamps and applies their side effects: status changes, work
 * orders, sub cases and closing. Every public method maps EJBException through ExceptionParser and
 * wraps other failures in EJBException.
 *
 * Session bean that writes case timestamps. Non-WMS cases go through the TimeStamp entity bean;
 * WMS cases go through the case handling service. Checked failures are turned into
 * ApplicationException, and anything else is wrapped in EJBException.
 *
 * Stateless-style session facade over the case database. Every method opens its own connection,
 * hands it to a DAO and closes it in finally, so no connection outlives a single call.
 */
public class CaseServiceBean implements SessionBean {
	/**
	 * The session context. Set by J2EE engine.
	 */
	public SessionContext objCtxt;


    private CustomerCaseServiceLocal getCustomerCaseService() {
        try {
            // Each call looks up the home and creates a new local reference; lookup and create
            // failures are wrapped as unchecked EJBExceptions so callers need not declare them.
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            CustomerCaseServiceHomeLocal ccsHome = (CustomerCaseServiceHomeLocal) hFact.lookUpLocalHome(
                    CustomerCaseServiceHomeLocal.class, "java:comp/env/ejb/CustomerCaseServiceBeanLocal");
            CustomerCaseServiceLocal caseService = ccsHome.create();
            return caseService;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private MeasurandServiceLocal getMeasurandService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            MeasurandServiceHomeLocal home = (MeasurandServiceHomeLocal)
                    hFact.lookUpLocalHome(MeasurandServiceHomeLocal.class,
                            "java:comp/env/ejb/MeasurandServiceBeanLocal");
            MeasurandServiceLocal service = home.create();
            return service;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private ImportsManagerLocal getImportsManager() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            ImportsManagerHomeLocal home = (ImportsManagerHomeLocal)
                    hFact.lookUpLocalHome(ImportsManagerHomeLocal.class,
                            "java:comp/env/ejb/ImportsManagerBeanLocal");
            ImportsManagerLocal service = home.create();
            return service;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private MeterChangeServiceLocal getMeterChangeService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            MeterChangeServiceHomeLocal mcsHome = (MeterChangeServiceHomeLocal) hFact.lookUpLocalHome(
                    MeterChangeServiceHomeLocal.class, "java:comp/env/ejb/MeterChangeServiceBeanLocal");
            MeterChangeServiceLocal meterChangeService = mcsHome.create();
            return meterChangeService;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private ClockModificationServiceLocal getClockModificationService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            ClockModificationServiceHomeLocal cmsHome = (ClockModificationServiceHomeLocal) hFact.lookUpLocalHome(
                    ClockModificationServiceHomeLocal.class, "java:comp/env/ejb/ClockModificationServiceBeanLocal");
            ClockModificationServiceLocal clockModificationService = cmsHome.create();
            return clockModificationService;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private EquipmentServiceLocal getEquipmentService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            EquipmentServiceHomeLocal esHome = (EquipmentServiceHomeLocal) hFact.lookUpLocalHome(
                    EquipmentServiceHomeLocal.class, "java:comp/env/ejb/EquipmentServicesBeanLocal");
            EquipmentServiceLocal equipmentService = esHome.create();
            return equipmentService;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Unlike the other lookups this one is public; createWorkOrderOnCase obtains it before
     * changing any state so a lookup failure aborts with nothing modified.
     */
    public CasePerformerServiceLocal getCasePerformerService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            CasePerformerServiceHomeLocal csHome = (CasePerformerServiceHomeLocal) hFact.lookUpLocalHome(
                    CasePerformerServiceHomeLocal.class, "java:comp/env/ejb/CasePerformerServiceBeanLocal");
            CasePerformerServiceLocal serviceBean = csHome.create();
            return serviceBean;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private InstallationServiceLocal getInstallationService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            InstallationServiceHomeLocal csHome = (InstallationServiceHomeLocal)
                    hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                            "java:comp/env/ejb/InstallationServiceBeanLocal");
            InstallationServiceLocal serviceBean = csHome.create();
            return serviceBean;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }
    private CaseHandlingServiceLocal getCaseHandlingService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseHandlingServiceHomeLocal csHome
                    = (CaseHandlingServiceHomeLocal) hFact
                    .lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
            return csHome.create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Convenience overload: loads the case's timestamp data by case id and delegates; mainCase
     * must be non-null since its id is read before any check.
     */
    public CaseBeanData createWorkOrderOnCase(CaseBeanData mainCase, boolean sendMail) throws ApplicationException {
        return createWorkOrderOnCase(mainCase, getTimeStamp(mainCase.getCaseId()), sendMail);
    }

    /**
     * Sets the case to status "2", stamps the relevant empty timestamps with today's date and the
     * acting user, saves the case, optionally mails the performer, and finally creates the
     * master/sub case through the performer service.
     */
    public CaseBeanData createWorkOrderOnCase(CaseBeanData mainCase, TimeStampBeanData tsdata, boolean sendMail) throws ApplicationException {

        // A performer unit is required; null and the empty string are both rejected before
        // anything is changed or looked up.
        if (mainCase.getPerformerUnitId() == null || mainCase.getPerformerUnitId().equals("")) {
            throw new ParameterException("Du måste ange utförare");
        }

        CasePerformerServiceLocal cpService = getCasePerformerService();

        // The external signature wins over the logged-in caller, so cases created on behalf of
        // someone else are stamped with that person's name.
        String user = mainCase.getExternalSignature();
        if (user == null || user.equals("")) {
            user = objCtxt.getCallerPrincipal().getName();
        }

        // Dates are written in Swedish short form, e.g. 2024-03-05, so the stamped value matches
        // the format of the other timestamp strings.
        DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));

        // The status is set on the object before saving; updateOrCreateCase persists it together
        // with the stamps below.
        mainCase.setStatusId("2");  /* timestamp 2 */
        TimeStampVO ts2 = (TimeStampVO) tsdata.getTimeStampMap().get("2");

        // A timestamp is only filled when it exists in the map and is still empty, so an already
        // recorded date is never overwritten.
        if (ts2 != null && ts2.getTimeStampDate().equals("")) {
            setTimeStampValue("2", user, f.format(new Date()), tsdata);
        }

        // Only the first still unset of timestamps 101, 323 and 330 is stamped
        TimeStampVO ts101 = (TimeStampVO) tsdata.getTimeStampMap().get("101");
        TimeStampVO ts323 = (TimeStampVO) tsdata.getTimeStampMap().get("323");
        TimeStampVO ts330 = (TimeStampVO) tsdata.getTimeStampMap().get("330");
        // Stamping 101 also stamps 106 whenever 106 is present, even if 106 already holds a date,
        // unlike the empty checks used elsewhere.
        if (ts101 != null && ts101.getTimeStampDate().equals("")) {
            setTimeStampValue("101", user, f.format(new Date()), tsdata);
            TimeStampVO ts106 = (TimeStampVO) tsdata.getTimeStampMap().get("106");

            if (ts106 != null) {
                setTimeStampValue("106", user, f.format(new Date()), tsdata);
            }
        } else if (ts323 != null && ts323.getTimeStampDate().equals("")) {
            setTimeStampValue("323", user, f.format(new Date()), tsdata);

        } else if (ts330 != null && ts330.getTimeStampDate().equals("")) {
            setTimeStampValue("330", user, f.format(new Date()), tsdata);
        }


        // Saving must come before the mail and the sub case creation so that both see the
        // persisted status and timestamps.
        updateOrCreateCase(mainCase);

        if (sendMail) {

            cpService.sendMailToPerformer(mainCase);
        }

        // The returned data comes from createMasterSubCase, not from mainCase, so callers should
        // use the return value.
        return cpService.createMasterSubCase(mainCase);
    }
		
    /**
     * Create a new case.
     *
     * @param      objAddMe The CaseBeanData.
     *
     * @return     A CaseBeanData.
     *
     * @exception  ApplicationException If a client error occurs.
     */
    public CaseBeanData newCase(CaseBeanData objAddMe)  throws ApplicationException {

        EJBHomeFactory      hFact   = null;
        CaseLocalHome           cHome   = null;
        CaseLocal               cBean   = null;
        CaseBeanData             data    = null;
        TimeStampLocalHome      tsHome  = null;
        TimeStampLocal          tsBean  = null;
        
        AcsUserServicesHomeLocal      acsHome  = null;
        AcsUserServicesLocal          acsBean  = null;  
        
        TimeStampBeanData        tsdata   = new TimeStampBeanData();
        Vector                   oldcases = null;
        InstallationBeanData     instData = new InstallationBeanData();
        PerformerServiceHomeLocal       psHome        = null;
        PerformerServiceLocal           psBean        = null;
        String                   caseTypes = null;
        CasePerformerServiceLocal casePerformerLocal = null;

        try {
            hFact = EJBHomeFactory.getFactory();
            
            
            if (objAddMe.getCaseTypeId() != null && objAddMe.getCaseTypeId().equals("60")) {
                if (createWorkOrderController(objAddMe)) {
                    throw new ParameterException("Det finns redan en ny/pågående arbetsorder på detta ärende.");
                } 
            } else if (objAddMe.getCaseTypeId() != null && objAddMe.getCaseTypeId().equals("106")) {
                throw new ParameterException("Inga ärenden av typen Övriga frågor får skapas.");               
            } else if (objAddMe.getCaseTypeId() != null && objAddMe.getCaseTypeId().equals("36")|| objAddMe.getCaseTypeId().equals("37")|| objAddMe.getCaseTypeId().equals("131")) {
            	// Case Create new meterReading 
            	BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            	searchData.setInstallationId(objAddMe.getIInstallationId());
        		searchData.setCaseTypeId(String.valueOf(162));
        		searchData.setCaseStatusNotIn(String.valueOf("4") + ", " + String.valueOf("3"));
        		
        		Collection relatedCases = getCaseHandlingService().searchCase(searchData);
        		Iterator iter = relatedCases.iterator();
        		while (iter.hasNext()) {
        			BaseSearchCaseData theCase = (BaseSearchCaseData) iter.next();
        			if (String.valueOf(161).equals(theCase.getCaseTypeId()) || String.valueOf(162).equals(theCase.getCaseTypeId())) {
						throw new LogicException("Cannot create new meter reading case when there exists an ongoing termination case " + theCase.getCaseId());
					}
        		}	
            }
            // Look for active cases on the installation
            if (objAddMe.getIInstallationId() != null && !objAddMe.getIInstallationId().equals("") && objAddMe.getINetwork() != null && !objAddMe.getINetwork().equals("")) {
                if (objAddMe.getCaseTypeId().equals(String.valueOf(25))) {
                    instData.setIInstallationId(objAddMe.getIInstallationId());
                    instData.setINetwork(objAddMe.getINetwork());
                    instData = getInstallation(instData);

                    if (instData.getITemporary() == null || !instData.getITemporary().equals("Y") || !InstallationStatusLangComparator.compare(instData.getIStatus(), "Connecting")) {
                        oldcases = (Vector)createCaseController(objAddMe);
                    }
                }
                else {
                    oldcases = (Vector)createCaseController(objAddMe);
                }
            }
            // Check for active cases and create exception if found.
            if (oldcases != null && oldcases.size() > 0) {
                for (int i=0; i<oldcases.size(); i++){
                    caseTypes = (i == 0 ? "" : caseTypes) + (String)oldcases.elementAt(i);
                    if (i + 1 < oldcases.size()) {
                         caseTypes = caseTypes + ",";
                    }
                }
                throw new ParameterException("Ärende kan ej skapas på anläggning " +  objAddMe.getIInstallationId() + " pga att det finns aktiva ärenden på denna anläggning av typerna: " + caseTypes + ".");
            }

            PerformerGroupBeanData  performerData;
            Collection           performerUnitVec;
            CaseBeanData parentCase = null;
            String parentCaseTypeGroupId = "";
            Map caseGroupMap = (Map)ListBoxCacheManager.getInstance().getCachedObject("CASE_TYPE_CASE_TYPE_GROUP");
            String caseTypeGroupId = (String)caseGroupMap.get(objAddMe.getCaseTypeId());
            if (objAddMe.getParentCaseId() != null && !objAddMe.getParentCaseId().equals("")) {
                parentCase = getCase(objAddMe.getParentCaseId());
                parentCaseTypeGroupId = (String)caseGroupMap.get(parentCase.getCaseTypeId());
            }
            // Look up missing district and region; a parent case of group 1 gets them as well.
            if ((objAddMe.getDistrictId() == null || objAddMe.getDistrictId().equals("")) && !"1".equals(caseTypeGroupId)){
                instData.setIInstallationId(objAddMe.getIInstallationId());
                instData.setINetwork(objAddMe.getINetwork());
                objAddMe = getDistrictByInstallation(objAddMe, instData);
                if (objAddMe.getDistrictId() == null || objAddMe.getDistrictId().equals("")) {
                	
                	acsHome = (AcsUserServicesHomeLocal)hFact.lookUpLocalHome(AcsUserServicesHomeLocal.class, 
                	"java:comp/env/ejb/AcsUserServicesBeanLocal");

                    acsBean = acsHome.create();            
                	AcsUserBeanData acsData = new AcsUserBeanData();
                	acsData.setUserName(objCtxt.getCallerPrincipal().getName());
                	acsData = acsBean.getAcsUserByUserName(acsData);
                    
                	objAddMe.setDistrictId(acsData.getDistrictId());
                	objAddMe.setRegionId(acsData.getRegionId());
                }
                if (parentCaseTypeGroupId.equals("1")) {
                	if (parentCase.getDistrictId() == null || parentCase.getDistrictId().equals(""))parentCase.setDistrictId(objAddMe.getDistrictId());  
                	if (parentCase.getRegionId() == null || parentCase.getRegionId().equals("")) parentCase.setRegionId(objAddMe.getRegionId());
                	updateOrCreateCase(parentCase);
                }
            }    
            // Set case info if fuse class is set to invalid (valid fuse class check)
            if ((
            		  ("1".equals(parentCaseTypeGroupId) 
            				  && "4".equals(caseTypeGroupId))
            		  || "1".equals(caseTypeGroupId)
            		  || "5".equals(parentCaseTypeGroupId)
            		  && "4".equals(caseTypeGroupId)
            		  || "5".equals(caseTypeGroupId)
            	) 
            	&& objAddMe.getIInstallationId() != null && !objAddMe.getIInstallationId().equals("") 
            	&& objAddMe.getINetwork() != null && !objAddMe.getINetwork().equals("")) {
            		 
                InstFuseClassBeanData ifcData = ((FuseClassServiceHomeLocal) hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class, "java:comp/env/ejb/FuseClassServiceBeanLocal")).create()
                        .getLatestInstFuseClass(objAddMe.getIInstallationId(), objAddMe.getINetwork());
            	if ("N".equalsIgnoreCase(ifcData.getIfcValidFuseClass())) {
            		StringBuffer infoText = new StringBuffer();
            		if (objAddMe.getCaseInfo() != null && !objAddMe.getCaseInfo().trim().equals("")) {
            			infoText.append("\n\n");
            		}
            		infoText.append("Anläggningen har ogiltig säkringsklass\nOm möjlighet finns, se över fastal och säkringsklass på anläggningen");
            		objAddMe.setCaseInfo(objAddMe.getCaseInfo() + infoText);
            	}
            }  
            
            cHome = (CaseLocalHome)hFact.lookUpLocalHome(CaseLocalHome.class, 
                    "java:comp/env/ejb/CaseBeanLocal");
            
                    
            cBean = cHome.create(objAddMe);
            data = cBean.getData();          
            tsdata.setCaseId(data.getCaseId());
            tsdata.setCaseTypeId(data.getCaseTypeId());
            tsHome = (TimeStampLocalHome)hFact.lookUpLocalHome(TimeStampLocalHome.class, 
                    "java:comp/env/ejb/TimeStampBeanLocal");
            tsBean = tsHome.create(tsdata);
            tsdata = tsBean.getData();
            HashMap timeMap = tsdata.getTimeStampMap();
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
            String signature = objCtxt.getCallerPrincipal().getName();
            if (objAddMe.getExternalSignature() != null && !objAddMe.getExternalSignature().equals("")) {
            	signature = objAddMe.getExternalSignature(); 
            	data.setExternalSignature(signature);
            }
            setTimeStampValue("1", signature, df.format(new Date()), tsdata);
            data.setCaseTypeGroupId(getCaseTypeGroup(data.getCaseTypeId()));

            if (data.getCaseTypeId().equals("18") ||
                data.getCaseTypeId().equals("27") ||
                data.getCaseTypeId().equals("43") ||
                data.getCaseTypeId().equals("128") ) {

                if (data.getPerformerUnitId() == null || data.getPerformerUnitId().equals("")) {
                    throw new ParameterException("Du måste ange utförare");
                }

                if (!data.getCaseTypeId().equals("128")) {
                    data.setStatusId("2");
                    setTimeStampValue("2", signature, df.format(new Date()), tsdata);
                    cBean.setData(data);
                    data = cBean.getData();
                }

                if ((TimeStampVO)timeMap.get("101") != null) {
                    setTimeStampValue("101", signature, df.format(new Date()), tsdata);
                }                         
                
                data.setExternalSignature(objAddMe.getExternalSignature());

                casePerformerLocal = getCasePerformerService(); 
                casePerformerLocal.sendMailToPerformer(objAddMe);
                casePerformerLocal.createMasterSubCase(objAddMe);
            }
            else if (data.getCaseTypeGroupId() != null && data.getCaseTypeGroupId().equals("3")) {
                performerData = new PerformerGroupBeanData();
                performerData.setDistrictId(data.getDistrictId());
                performerData.setCaseTypeId(data.getCaseTypeId());

                psHome = (PerformerServiceHomeLocal)hFact.lookUpLocalHome(PerformerServiceHomeLocal.class, 
                        "java:comp/env/ejb/PerformerServiceBeanLocal");
                psBean = psHome.create();
                performerUnitVec = psBean.searchExistingPerformerGroups(performerData);
                
                if (performerUnitVec != null || performerUnitVec.size() > 0) {
                    for (Iterator i = performerUnitVec.iterator(); i.hasNext(); ){
                        performerData = (PerformerGroupBeanData)i.next();
                        if (performerData.getDirectlyToPerformer() != null && performerData.getDirectlyToPerformer().equals("Y")) {
                            // The case shall go directly to the performer.
                            data.setStatusId("2");
                            data.setPerformerUnitId(performerData.getPerformerUnitId());
                            setTimeStampValue("2", signature, df.format(new Date()), tsdata);
                            if ((TimeStampVO)timeMap.get("101") != null) {
                                setTimeStampValue("101", signature, df.format(new Date()), tsdata);
                            }                            
                            cBean.setData(data);
                            data = cBean.getData();
                  
                            data.setExternalSignature(objAddMe.getExternalSignature());
                            casePerformerLocal = getCasePerformerService(); 
                            casePerformerLocal.sendMailToPerformer(data);
                            casePerformerLocal.createMasterSubCase(data);
                            break;
                        }
                    }
                }                                    
            }   
            
            // ediel integration command
            EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand)
	            CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class, 0,
	                    1);        
	        command.setCaseEvent(objAddMe, "1");
	        command.execute();
	        
            return data;
        }
        catch (ConstraintException ce) {
            throw ce;
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", 
                                      this.getClass().getName() + ".newCase()", "KSS", hfe);
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
  
            throw appe;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * The method createCaseController looks up the active cases that keep the given case
     * from being created.
     *
     * @param  objAddMe A CaseBeanData.
     *
     * @exception ApplicationException
     *
     * @return A Collection of the active cases as strings.
     */
    public Collection createCaseController(CaseBeanData objAddMe )  throws ApplicationException  {

        ConnectionFactory   connFty = null;
        Connection          conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection( "ArendeDB");
            CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance( "CASE_DAO_FACTORY" ).getDAO();
            return dao.createCaseController(objAddMe, conn);

        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException( "Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".createCaseController()", "Ärendedatabasen", cfe);
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
        finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) { }
        }
    }
    
    public boolean createWorkOrderController(CaseBeanData objAddMe)  throws ApplicationException {

        ConnectionFactory   connFty = null;
        Connection          conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection( "ArendeDB");
            CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance( "CASE_DAO_FACTORY" ).getDAO();
            return dao.createWorkOrderController(objAddMe, conn);

        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException( "Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".createCaseController()", "Ärendedatabasen", cfe);
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
        finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) { }
        }    	
    }


    /**
     * Creates the timestamp record for a case.
     *
     * @param      objAddMe The case.
     *
     * @return     The created TimeStampBeanData.
     *
     * @exception  ApplicationException If an error occurs.
     */
    public TimeStampBeanData newTimeStamp(CaseBeanData objAddMe)  throws ApplicationException {
        EJBHomeFactory      hFact   = null;
        TimeStampLocalHome      tsHome  = null;
        TimeStampLocal          tsBean  = null;
        
        TimeStampBeanData tsdata = new TimeStampBeanData();
        try {
            hFact = EJBHomeFactory.getFactory();   
            tsdata.setCaseId(objAddMe.getCaseId());
            tsdata.setCaseTypeId(objAddMe.getCaseTypeId());
            tsHome = (TimeStampLocalHome)hFact.lookUpLocalHome(TimeStampLocalHome.class, 
                                                                        "java:comp/env/ejb/TimeStampBeanLocal");
            tsBean = tsHome.create(tsdata);
            tsdata = tsBean.getData();    
            return tsdata; 
        }
        catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", 
                                      this.getClass().getName() + ".newCase()", "KSS", hfe);
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
  
            throw appe;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
    }
    
    /**
     * Get the regiodistrict for this installation.
     * 
     *
     * @param      objAddMe, instData 
     *
     * @return     A CaseBeanData.
     *
     * @exception  ApplicationException.
     */
    public CaseBeanData getDistrictByInstallation(CaseBeanData objAddMe, InstallationBeanData instData)  throws ApplicationException {
        
        ConnectionFactory   connFty = null;
        Connection          conn = null;
        
        InstallationLocalHome   cHome  = null;
        InstallationLocal       cBean  = null;
        
        InstallationParishLocalHome   scbHome  = null;
        InstallationParishLocal       scbBean  = null;
        EJBHomeFactory               hFact   = null;
    	InstallationParishBeanData      instParishData = null;
        
        try {
            hFact = EJBHomeFactory.getFactory();        		
            cHome = (InstallationLocalHome)hFact.lookUpLocalHome(InstallationLocalHome.class, 
            "java:comp/env/ejb/InstallationBeanLocal");
            scbHome = (InstallationParishLocalHome)hFact.lookUpLocalHome(InstallationParishLocalHome.class, 
            "java:comp/env/ejb/InstallationParishBeanLocal");
            try {
                cBean = cHome.findByPrimaryKey(new InstallationPK(instData.getIInstallationId(), instData.getINetwork())); 
                instData = cBean.getData();
            }
            catch(ObjectNotFoundException oe){
	            return objAddMe;
	        }
            
            if (instData.getICounty() == null || instData.getICounty().equals("") || instData.getIMunicipality() == null || instData.getIMunicipality().equals("") || instData.getIParish() == null || instData.getIParish().equals("")) {
	            return objAddMe;
            } 
            else {
            	try {
            		scbBean = scbHome.findByPrimaryKey(new InstallationParishPK(instData.getICounty().trim(), instData.getIMunicipality().trim(), instData.getIParish()));
            		instParishData = scbBean.getData();
            	}
            	catch(ObjectNotFoundException oe){
            		instParishData = new InstallationParishBeanData();
                }
                
            	if (instParishData.getIpDistrict() == null || instParishData.getIpDistrict().equals("")) {
            		return objAddMe;
            	}
            	else {
            		objAddMe.setDistrictId(instParishData.getIpDistrict());
            	
                    connFty = ConnectionFactory.getFactory();
                    conn = connFty.getConnection( "ArendeDB");
                    CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance( "CASE_DAO_FACTORY" ).getDAO();
                    objAddMe.setRegionId(dao.getRegionByDistrict(objAddMe.getDistrictId(), conn));
            	}
            }
            return objAddMe;
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException( "Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".createCaseController()", "Ärendedatabasen", cfe);
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
        finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) { }
        }
    }

    public CaseBeanData updateOrCreateCaseInNewTransaction(CaseBeanData objAddMe) throws ApplicationException {
		return updateOrCreateCase(objAddMe);
	}

    /**
     * Closes the cases related to the given case.
     * For a case of type group 6 the responsible of the parent case is updated first.
     * 
     */
    public void executeOnClose(CaseBeanData data) throws ApplicationException {
    	if (data.getCaseTypeGroupId().equals(String.valueOf(6))) {
    		updateCaseResponsible(data.getParentCaseId(), "2",null, null, null);
    	}
    	CaseRelationBeanData filter = new CaseRelationBeanData();
    	filter.setCaseId1(data.getCaseId());
    	Collection coll = getCaseRelations(filter);
    	closeRelatedCases(coll, data.getCaseId());
    }
    
    
    /**
     * Walks the case's relations and, for each related case that is neither closed ("3") nor
     * cancelled ("4"), looks at the relation's on-close rule. Rule "2" makes the whole close fail.
     * Rule "1" closes the related case too. Any other value leaves it alone. A null collection is
     * accepted and does nothing.
     */
    private void closeRelatedCases(Collection coll, String caseId) throws ApplicationException {
        try {
            if (coll != null) {
                Iterator iter = coll.iterator();

                while (iter.hasNext()) {
                    CaseRelationBeanData crData = ((CaseRelationLocal) iter.next()).getData();
                    // Till varje relation hämtas det refererande ärendet.
                    CaseBeanData data = getCase(crData.getCaseId2());

                    // kolla om ärendet redan är avslutat eller makulerat
                    if (!data.getStatusId().equals("3") && !data.getStatusId().equals("4")) {

                        if (crData.getOnClose1().equals("2")) {
                            throw new LogicException("Går ej att avsluta ärende: " + caseId + " då det finns ett pågående ärende: " + data.getCaseId() + " som hindrar avslut");
                        } else if (crData.getOnClose1().equals("1")) {
                            closeCase(data);
                        }
                    }
                }
            }
        } catch (ObjectNotFoundException e) {
            /*
             * Eftersom ett refererat ärende inte finns skapas inte Exception.
             */
        }
    }
    
    /**
     * Cancel counterpart of closeRelatedCases. Only relations where this case is caseId1 are
     * considered. Rule "2" blocks the cancel and rule "1" cascades status "4". Each cascaded case
     * is saved through updateOrCreateCase, so its own on-cancel relations are followed as well.
     */
    public void executeOnCancel(CaseBeanData data) throws ApplicationException {
        try {
            // For case type group 6 the parent case's responsible is updated to "2" before the
            // relations are checked. A later LogicException from a blocking relation still
            // propagates to the caller after this update has been issued.
            if (data.getCaseTypeGroupId().equals(String.valueOf(6))) {
                updateCaseResponsible(data.getParentCaseId(), "2", null, null, null);
            }
            
            // Läs in alla "relationer" som ärendet har.
            CaseRelationBeanData filter = new CaseRelationBeanData();
            filter.setCaseId1(data.getCaseId());
            Collection coll = getCaseRelations(filter);

            if (coll != null) {
                Iterator iter = coll.iterator();

                while (iter.hasNext()) {
                    CaseRelationBeanData crData = ((CaseRelationLocal) iter.next()).getData();
                    // Till varje relation hämtas det refererande ärendet.
                    CaseBeanData caseToCancel = getCase(crData.getCaseId2());

                    // kolla om ärendet redan är avslutat eller makulerat
                    if (!caseToCancel.getStatusId().equals("3") && !caseToCancel.getStatusId().equals("4")) {

                        if (crData.getOnCancel1().equals("2")) {
                            throw new LogicException("Går ej att makulera ärende: " + data.getCaseId() + " då det finns ett pågående ärende: " + caseToCancel.getCaseId() + " som hindrar makulering");
                        } else if (crData.getOnCancel1().equals("1")) {
                            caseToCancel.setStatusId("4");
                            updateOrCreateCase(caseToCancel);
                        }
                    }
                }
            }
        } catch (ObjectNotFoundException e) {
            /*
             * Eftersom ett refererat ärende inte finns skapas inte Exception.
             */
        }
    }
    
    public CaseBeanData updateOrCreateCase(CaseBeanData objAddMe) throws ApplicationException {
         EJBHomeFactory hFact = null;
         CaseLocalHome ccHome = null;
         CaseLocal ccBean = null;
         TimeStampBeanData tsdata = null;
         
         try {
             // Case types handled by WMSHandler bypass the local entity bean completely. An
             // existing id loads the full case data, and an empty id gets a new empty object for
             // the case type. In both cases the Focus data is copied in and the stored result is
             // converted back.
             if (WMSHandler.getInstance().isWMSCaseType(objAddMe.getCaseTypeId())) {
                 BaseCaseData caseData = null;
                 if (objAddMe.getCaseId() != null && !"".equalsIgnoreCase(objAddMe.getCaseId())) {
                     caseData = getCaseHandlingService().getCaseDataAll(objAddMe.getCaseId());
                 } else {
                     caseData = CaseDataFactory.getInstance().getCaseData(objAddMe.getCaseTypeId());
                 }
                 DataObjectConverter.populateFocusCaseData(caseData, objAddMe);
                 caseData = (BaseCaseData)getCaseHandlingService().updateOrCreateCase(caseData);
                 return DataObjectConverter.getCaseBeanData(caseData);
             }

             hFact = EJBHomeFactory.getFactory();
             tsdata = new TimeStampBeanData();
             
             ccHome = (CaseLocalHome) hFact.lookUpLocalHome(
                 CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
             
             // Both null and "" count as no id and lead to creating a new case. An id that is
             // given but not found is a ParameterException, not a create.
             if (objAddMe.getCaseId() != null && !objAddMe.getCaseId().equals("")) {
                 try {
                     ccBean = ccHome.findByPrimaryKey(new CasePK(objAddMe.getCaseId()));
                 } catch (ObjectNotFoundException oe) {
                     throw new ParameterException("Ärendet med id: "+
                                                    objAddMe.getCaseId()+" finns inte.");
                 }
                 
                 // Kontrollera om det är fråga om en avslutning eller makulering av ärende.
                 String oldStatus = getCaseStatusFromDB(objAddMe.getCaseId());
                 // The close or cancel cascade runs only when the status actually changes to "3"
                 // or "4", compared with the value read from the database. Saving a case that
                 // already has that status again does not repeat the cascade. The cascade runs
                 // before setData, so a LogicException from a blocking related case stops the
                 // status change from being written.
                 if (objAddMe.getStatusId().equals("3") && !oldStatus.equals("3")) {
                     executeOnClose(objAddMe);
                 } else if (objAddMe.getStatusId().equals("4") && !oldStatus.equals("4")) {
                     executeOnCancel(objAddMe);
                 }
                 ccBean.setData(objAddMe);
                 
                 return ccBean.getData();
            } else {

                 objAddMe = newCase(objAddMe);
                 
                 
                 // Case type group 6 marks the new case with responsible "3" and its parent with
                 // "0". All other groups take the responsible handling group from the cached
                 // district and case type lookup.
                 if (objAddMe.getCaseTypeGroupId().equals(String.valueOf(6))) {
                      updateCaseResponsible(objAddMe.getCaseId(), "3", null, null, null);
                      updateCaseResponsible(objAddMe.getParentCaseId(), "0", null, null, null);
                 } else {
                     // Hittar handlingsgrupp utifrån distrikt och ärendetyp.
                     CaseDistrictHandlingGrpData cdhFilter = new CaseDistrictHandlingGrpData();
                     cdhFilter.setCaseTypeId(objAddMe.getCaseTypeId());
                     cdhFilter.setDistrictId(objAddMe.getDistrictId());
                     
                     Collection handlingGroupList = (Collection)Cache.getInstance().getCachedItem(CaseDistrictHandlerGroupCacheLoader.class, cdhFilter.getCacheId());
                     // A missing handling group is an error for every case type except 36 and 126.
                     // For those two, the case is created without a responsible group. When
                     // several groups match, only the first one from the collection's iterator is
                     // used.
                     if ((handlingGroupList == null || handlingGroupList.size() == 0) 
                             && !objAddMe.getCaseTypeId().equals("36") 
                             && !objAddMe.getCaseTypeId().equals("126")) {
                         throw new LogicException("Handläggargrupp saknas för ärende av typ: " + CaseUtil.getCaseTypeName(objAddMe.getCaseTypeId()) + " på distrikt: " + CaseUtil.getDistrictName(objAddMe.getDistrictId()));
                     } else if (handlingGroupList != null && handlingGroupList.size() > 0) {
                         CaseDistrictHandlingGrpData handlingGroup = (CaseDistrictHandlingGrpData)handlingGroupList.iterator().next();
                         updateCaseResponsible(objAddMe.getCaseId(), "1", null, null, handlingGroup.getHandlingGroupId());
                     }
                 }
                 
                 tsdata.setCaseId(objAddMe.getCaseId());
                 tsdata.setCaseTypeId(objAddMe.getCaseTypeId());

                 // The case type group is filled in from the case type when it is empty. This has
                 // to happen before the group checks below, which call equals on it.
                 if(objAddMe.getCaseTypeGroupId() == null || objAddMe.getCaseTypeGroupId().equals(""))
                     objAddMe.setCaseTypeGroupId(getCaseTypeGroup(objAddMe.getCaseTypeId()));
                 
                 // Date stamps use the short Swedish date format for the date only, with no time
                 // part.
                 DateFormat f = DateFormat.getDateInstance(
                 DateFormat.SHORT, new Locale("sv", "SE"));
                 
                 String user = objCtxt.getCallerPrincipal().getName();
                 
                 // Group 4 and the listed case types go straight to status "2" with a type "2"
                 // time stamp for the caller on creation. Other new cases keep the status that
                 // newCase gave them.
                 if((objAddMe.getCaseTypeGroupId().equals(String.valueOf(4)) || 
                     objAddMe.getCaseTypeId().equals(String.valueOf(37)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(41)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(14)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(13)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(23)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(28)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(17)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(21)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(25)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(27)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(39)) ||
                     objAddMe.getCaseTypeId().equals(String.valueOf(40)) ||
                     objAddMe.getCaseTypeId().equals("36") ||
                     objAddMe.getCaseTypeId().equals("126") ||
                     objAddMe.getCaseTypeId().equals("18"))
                  ) {
                     setTimeStampValue("2", user, f.format(new java.util.Date()), tsdata);
                     objAddMe.setStatusId("2");

                     // This recursive call saves status "2" on the case just created. It runs
                     // through the update branch only if the data returned by newCase carries a
                     // case id. The status name "Pågående" is set on the returned copy afterwards,
                     // so the name shown to the caller matches the saved status even if the reload
                     // does not fill it in.
                     objAddMe = updateOrCreateCase(objAddMe);
                     objAddMe.setStatusName("Pågående");
                 }

                 // Skicka mail och SMS för det nya ärendet.
                 if (objAddMe.getCaseTypeGroupId().equals("3") && objAddMe.getDistrictId() != null && !objAddMe.getDistrictId().equals("") && objAddMe.getCaseTypeId() != null && !objAddMe.getCaseTypeId().equals("")) {
                     if (objAddMe.getSendMailSms() != null && objAddMe.getSendMailSms().equals("Y")) {
                         sendMailForNewCase(objAddMe);
                     }
                 }
             }    
             return objAddMe;
          } catch (ConstraintException ce) {
              throw ce;
          } catch (HomeFactoryException hfe) {
              throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                        "Applikationsfel", this.getClass().getName() + 
                                        ".updateCase()", "KSS", hfe);
          } catch (javax.ejb.EJBException ejbe) {
              BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, ejbe);
              
              ApplicationException appe = ExceptionParser.parse(ejbe);
              throw appe;
          } catch (Exception ce) {
              throw new ClientException("Ett oväntat fel uppstod när ärendet skulle modifieras",
                                        "Oväntat fel", 
                                        this.getClass().getName() + 
                                        "updateOrCreateCase()","KSS",ce);
          }
     }
    
    /**
     * Opens its own "ArendeDB" connection for each call. Any failure marks the container
     * transaction for rollback, so earlier writes in the same call are undone as well.
     */
    public void updateCaseResponsible(String caseId, String caseResponsibleId, String handlerUser, String performerUser, String handlingGroup) throws ApplicationException {
        Connection caseConn = null;
        
        try {
            caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            dao.updateCaseResponsible(caseId, caseResponsibleId, handlerUser, performerUser, handlingGroup, caseConn);
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            objCtxt.setRollbackOnly();
            throw new ClientException("Fel uppstod när ansvarig på ärende skulle uppdateras", "", "", "", e);
        } finally {
            try {
                caseConn.close();
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Mail and SMS recipients are looked up per district and case type. An empty or null list
     * skips that channel. A failed send is ignored, so creating the case never fails because of
     * mail.
     */
    public void sendMailForNewCase(CaseBeanData objAddMe) throws ApplicationException {
        EJBHomeFactory hFact = null;
        SendMailServicesHomeLocal smHome = null;
        SendMailServicesLocal smBean = null;
        String maillist = null;
        String smslist = null;
        SendMailBean mailBean = null;
        
        try {
            hFact = EJBHomeFactory.getFactory();
            smHome = (SendMailServicesHomeLocal) hFact.lookUpLocalHome( SendMailServicesHomeLocal.class, "java:comp/env/ejb/SendMailServicesBeanLocal" );
            smBean = smHome.create();
        
            //Hämtar ut adressen där mail ska skickas till.
            maillist = smBean.getMailAddressList(objAddMe.getDistrictId(), objAddMe.getCaseTypeId());
            //Hämtar ut nummer för tex. sms sändning
            smslist = smBean.getSMSPhoneNumberList(objAddMe.getDistrictId(), objAddMe.getCaseTypeId());

            if ( maillist != null && ! maillist.equals("")) {
                mailBean=new SendMailBean();
                mailBean.setToAddress(maillist);
                mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                mailBean.setSubject("Nytt ärende i WMS");
                mailBean.setText("Ärende nr:"+objAddMe.getCaseId()+" har skapats i WMS.");

                try {
                smBean.send(mailBean);
                } catch (Exception ce) {
                //Strunta att mail inte skickades.
                }
            }
            if ( smslist != null && ! smslist.equals("")) {
                mailBean=new SendMailBean();
                // The SMS goes as a mail to the configured SMS address, with the phone number list
                // placed in the subject.
                mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());
                mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                mailBean.setSubject(smslist);
                mailBean.setText("Ärende nr:"+objAddMe.getCaseId()+" har skapats i WMS.");
                try {
                smBean.send(mailBean);
                } catch (Exception ce) {
                //Strunta att mail inte skickades.
                }
            }
        } catch (HomeFactoryException hfe) {
             throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                       "Applikationsfel", this.getClass().getName() + 
                                       ".updateCase()", "KSS", hfe);
         } catch (javax.ejb.EJBException ejbe) {
             BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, ejbe);
              
             ApplicationException appe = ExceptionParser.parse(ejbe);
             throw appe;
         } catch (Exception ce) {
             throw new ClientException("Ett oväntat fel uppstod när ärendet skulle modifieras",
                                       "Oväntat fel", 
                                       this.getClass().getName() + 
                                       "updateOrCreateCase()","KSS",ce);
         }
   }
    
    /**
     * Sets the case to status "3" and gives every time stamp that has no date today's date and the
     * caller. A null or empty id does nothing. This path does not run the close cascade that
     * updateOrCreateCase applies.
     */
    public void endCase(CaseBeanData objAddMe) throws ApplicationException {
        EJBHomeFactory hFact = null;
        CaseLocalHome ccHome = null;
        CaseLocal ccBean = null;
        TimeStampBeanData tsdata = null;
        HashMap timestampmap = null;
        TimeStampVO tsvo = null;
        
        try {
            hFact = EJBHomeFactory.getFactory();
            tsdata = new TimeStampBeanData();
            ccHome = (CaseLocalHome) hFact.lookUpLocalHome(
                CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            
            DateFormat f = DateFormat.getDateInstance(
                DateFormat.SHORT, new Locale("sv", "SE"));
            
            String user = objCtxt.getCallerPrincipal().getName();
            
            if (objAddMe.getCaseId() != null && !objAddMe.getCaseId().equals("")) {
                ccBean = ccHome.findByPrimaryKey(new CasePK(objAddMe.getCaseId()));
                objAddMe = ccBean.getData();
                objAddMe.setStatusId("3");
                ccBean.setData(objAddMe);
                /**
                 * Alla timestamps som inte har något datum markeras automativt med dagens datum. 
                */
                tsdata.setCaseId(objAddMe.getCaseId());
                tsdata.setCaseTypeId(objAddMe.getCaseTypeId());
                
                tsdata = getTimeStamp(tsdata);
                
                timestampmap = tsdata.getTimeStampMap();
                Set map = timestampmap.entrySet();
                Iterator i = map.iterator();
                
                while(i.hasNext()) {
                    Map.Entry entry = (Map.Entry)i.next();
                
                    tsvo = (TimeStampVO)entry.getValue();
                
                    if (tsvo.getTimeStampDate() == null || tsvo.getTimeStampDate().equals("")) {
                        setTimeStampValue(tsvo.getTimeStampId(), user, f.format(new java.util.Date()), tsdata);
                    }
                }
            }
        } catch (ConstraintException ce) {
            throw ce;
        } catch (HomeFactoryException hfe) {
              throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                        "Applikationsfel", this.getClass().getName() + 
                                        ".updateCase()", "KSS", hfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle avslutas",
                                      "Oväntat fel", 
                                      this.getClass().getName() + 
                                      "endCase()","KSS",ce);
        }
    }
    
    /**
     * A missing case is reported as an ApplicationException instead of ObjectNotFoundException.
     */
    public CaseBeanData destroyCase(String caseId) throws ApplicationException {
        try {
            return destroyCase(getCase(caseId));
        } catch (ObjectNotFoundException e) {
            throw new ApplicationException("Kan inte makulera ärende med id: " + caseId + ". Ärendet finns inte i databasen");
        }
    }
    
    public CaseBeanData destroyCase(CaseBeanData objAddMe) throws ApplicationException {
        EJBHomeFactory hFact = null;
        CaseLocalHome ccHome = null;
        CaseLocal ccBean = null;
        String caseInfo = null;
        String user = null;
        
        try {
            // Cancelling is done only when the case has a parent case id. Without one, only the
            // EDIEL event below is sent.
            if (objAddMe.getParentCaseId() != null && !objAddMe.getParentCaseId().equals("")) {
                /**
                 * Makulerar ärendet och alla ärenden som har det som parentcase.
                 */
                hFact = EJBHomeFactory.getFactory();
                ccHome = (CaseLocalHome) hFact.lookUpLocalHome(
                    CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
                
                CaseBeanData cdata = new CaseBeanData();
                cdata.setParentCaseId(objAddMe.getCaseId());
                
                // The children found by parent id and the case itself are cancelled together. Each
                // one is reloaded from the entity bean, so the stored data is changed, not the
                // search results.
                Vector cases = (Vector)searchCase(cdata);
                cases.add(objAddMe);
                
                DateFormat f = DateFormat.getDateInstance(
                DateFormat.SHORT, new Locale("sv", "SE"));
                
                // An external signature, when present, is recorded as the canceller instead of the
                // logged-in caller.
                if (objAddMe.getExternalSignature() != null && !objAddMe.getExternalSignature().equals(""))
                    user = objAddMe.getExternalSignature();
                else
                    user = objCtxt.getCallerPrincipal().getName();
                
                caseInfo = "Ärendet makulerat datum: " + f.format(new java.util.Date()) + " av: " + user + ". ";
                
                for (int i = 0; i < cases.size(); i++) {
                    CaseBeanData tmpBean = (CaseBeanData)cases.elementAt(i);
                    
                    ccBean = ccHome.findByPrimaryKey(new CasePK(tmpBean.getCaseId()));
                    tmpBean = ccBean.getData();
                    
                    // Group "6" cases and cases already cancelled are skipped, so running the
                    // cancel twice does not append the note again.
                    if (!tmpBean.getCaseTypeGroupId().equals("6") && !tmpBean.getStatusId().equals("4")) {
                        
                        tmpBean.setStatusId("4");
                        tmpBean.setDestroyUserDate(f.format(new java.util.Date()));
                        
                        String truncUser = user;
                        
                        // The canceller name is cut to 10 characters. For example, "exampleuser1"
                        // is stored as "exampleuse".
                        if (truncUser.length() > 10)
                            truncUser = truncUser.substring(0, 10);
                        
                        tmpBean.setDestroyUserName(truncUser);
                        tmpBean.setCaseInfo(tmpBean.getCaseInfo() + " " + caseInfo);
                        ccBean.setData(tmpBean);
                        destroyWorkOrders(tmpBean);
                    }
                }
            }

            // EDIEL
            EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand)CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class, 0, 1);
            // The EDIEL event "4" is queued for every call, even when nothing was cancelled above.
            command.setCaseEvent(objAddMe, "4");
            command.execute();

            return objAddMe;
        } catch (ApplicationException ae) {
            // Application errors mark the transaction for rollback, so a partial cascade of
            // cancellations is not kept.
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (HomeFactoryException hfe) {
              throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                        "Applikationsfel", this.getClass().getName() + 
                                        ".destroyCase()", "KSS", hfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle makuleras",
                                      "Oväntat fel", 
                                      this.getClass().getName() + 
                                      "destroyCase()","KSS",ce);
        }
    }
    
    /**
     * Removes the entity row permanently, unlike destroyCase, which only sets status "4". An EDIEL
     * event "8" is queued only for case type 5.
     */
    public void deleteCase(CaseBeanData objAddMe) throws ApplicationException {
        EJBHomeFactory hFact = null;
        CaseLocalHome ccHome = null;
        CaseLocal ccBean = null;
        
        try {
            if (objAddMe.getCaseId() != null && !objAddMe.getCaseId().equals("")) {
                hFact = EJBHomeFactory.getFactory();
                ccHome = (CaseLocalHome) hFact.lookUpLocalHome(
                    CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
                
                ccBean = ccHome.findByPrimaryKey(new CasePK(objAddMe.getCaseId()));
                ccBean.remove();
            
                // EDIEL
                if (objAddMe.getCaseTypeId() != null && objAddMe.getCaseTypeId().equals(String.valueOf(5))) {
                    EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand)CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class, 0, 1);
                    command.setCaseEvent(objAddMe, "8");
                    command.execute();            
                }
                
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".destroyCase()", "KSS", hfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle makuleras", "Oväntat fel", this.getClass().getName() + "destroyCase()", "KSS", ce);
        }
    }

    /**
     * Search for cases.
     * @param   objAddMe Relevant attributes should be set before calling this method.
     * @return  CaseBeanData The resulting Entity Bean Data Object
     * @throws  ApplicationException When an exception is raised, we parse the EJBException
     * @throws javax.ejb.ObjectNotFoundException The Object was not found.
     */
    public CaseBeanData getCase(final CaseBeanData objAddMe) throws ApplicationException, ObjectNotFoundException {
        return getCase(objAddMe, true);
    }

    /**
     * Shared lookup for both getCase entry points. A case that does not exist is reported as a
     * LogicException carrying the case id, not as ObjectNotFoundException, even though the
     * signature declares it.
     */
    private CaseBeanData getCase(final CaseBeanData objAddMe, boolean setSearchCustomerReceived) throws ApplicationException, ObjectNotFoundException {
        // Hold onto the HomeFactory
        EJBHomeFactory hFact = null;
        // Hold onto the CaseHome
        CaseLocalHome ccHome = null;
        // Hold onto the CaseBean
        CaseLocal ccBean = null;
        CaseBeanData cbd = null;
        TimeStampBeanData tsdata = null;

        try {
            // Get the factory
            hFact = EJBHomeFactory.getFactory();

            ccHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");

            // Fetch the CaseBean with the parameter as primary key
            ccBean = ccHome.findByPrimaryKey(new CasePK(objAddMe.getCaseId()));

            cbd = ccBean.getData();

            // The status is advanced only when all three conditions hold: case type "8", status
            // "1" and the flag set. The public single-argument getCase always passes true, so
            // merely reading a new case of this type changes its status as a side effect.
            if (cbd.getCaseTypeId().equals("8") && cbd.getStatusId().equals("1") && setSearchCustomerReceived) {
                // If this caseType is search customer, and the case is new and setSearchCustomerReceived == true
                // Then lets set the case status to In progress and add a timestamp for In Progress case status
                cbd.setStatusId("2");
                cbd.setStatusName("P\u00e5g\u00e5ende");

                cbd.setExternalSignature(objAddMe.getExternalSignature());
                // Persist the status change before a timestamp is written, so the timestamp's case
                // id and case type come from the stored row; cbd is replaced by what the update
                // returns.
                cbd = updateOrCreateCase(cbd);

                // The timestamp is attributed to the container caller unless an external signature
                // is given; a null or empty signature leaves the principal name in place.
                String user = objCtxt.getCallerPrincipal().getName();
                if (objAddMe.getExternalSignature() != null && !objAddMe.getExternalSignature().equals("")) {
                    user = objAddMe.getExternalSignature();
                }

                String current_date = KSSUtil.getCurrentDateAsString();
                tsdata = new TimeStampBeanData();
                tsdata.setCaseId(cbd.getCaseId());
                tsdata.setCaseTypeId(cbd.getCaseTypeId());
                setTimeStampValue("2", user, current_date, tsdata);
            }

            // The signature from the request is copied onto the returned data on every path,
            // including when no status change happened, so callers see the signature they passed
            // in rather than the stored one.
            cbd.setExternalSignature(objAddMe.getExternalSignature());

            return cbd;
        } catch (ObjectNotFoundException ce) {
            // ObjectNotFoundException is caught before the generic Exception handler; moving it
            // below would turn a missing case into an EJBException.
            throw new LogicException("Det gick inte att hitta \u00e4rendet med \u00e4rendenr: '" + objAddMe.getCaseId() + "'");
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getCase()", "KSS", hfe);
        } catch (EJBException ejbe) {
            // EJBException is translated by ExceptionParser so callers receive an
            // ApplicationException subtype; this handler must stay ahead of the catch-all
            // Exception clause.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Search for cases by passing the case id as a string
     * @param            caseId Case id
     * @return           CaseBeanData The resulting Entity Bean Data Object
     * @throws           ApplicationException When an exception is raised,
     * we parse the EJBException
     * @throws javax.ejb.ObjectNotFoundException
     */
    public CaseBeanData getCase(String caseId) throws ApplicationException, ObjectNotFoundException {

        CaseBeanData cbd = new CaseBeanData();

        cbd.setCaseId(caseId);

        return getCase(cbd);
    }

    /**
     * Private variant that lets internal callers read a case without triggering the status change,
     * by passing false.
     */
    private CaseBeanData getCase(String caseId, boolean setSearchCustomerReceived) throws ApplicationException, ObjectNotFoundException {
        CaseBeanData cbd = new CaseBeanData();

        cbd.setCaseId(caseId);

        return getCase(cbd, setSearchCustomerReceived);
    }
    /**
     * Delegates with onlyActive set to false, so inactive cases are included in the search.
     */
    public CaseBeanData getCaseByParentCaseId(final CaseBeanData ccData) throws ApplicationException, ObjectNotFoundException {
        return getCaseByParentCaseId(ccData.getParentCaseId(), ccData.getCaseTypeId(), false);
    }

    /**
     * Looks up a single case by parent case id and case type through the DAO on the "ArendeDB"
     * connection.
     */
    public CaseBeanData getCaseByParentCaseId(final String parentCaseId, final String caseTypeId, boolean onlyActive) throws ApplicationException, ObjectNotFoundException {
        ConnectionFactory connFty = null;
        // The connection is opened per call and always closed in finally; a failure while closing
        // is swallowed, so it never hides the real exception.
        Connection conn = null; // close after use


        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            CaseDAO dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseByParentCaseId(parentCaseId, caseTypeId, onlyActive, conn);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) { }
        }
    }

    /**
     * Returns every case under the given parent using the DAO; the connection handling matches
     * getCaseByParentCaseId.
     */
    public Collection getCasesByParentCaseId(final CaseBeanData ccData) throws ApplicationException, ObjectNotFoundException {
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            CaseDAO dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCasesByParentCaseId(ccData, conn);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) { }
        }
    }

    /**
     * Like getCasesByParentCaseId but restricted by the DAO to active sub cases.
     */
    public Collection getActiveSubCasesByParentCaseId(final CaseBeanData ccData) throws ApplicationException, ObjectNotFoundException {
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            CaseDAO dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getActiveSubCaseByParentCaseId(ccData, conn);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) { }
        }
    }

    /**
     * This method returns a composite object for the case.
     * @param            objAddMe Relevant attributes should be set before calling this method.
     * @return           CompositeCaseVO The resulting VO
     * @throws           ApplicationException When an exception is raised,
     * we parse the EJBException
     * @throws javax.ejb.ObjectNotFoundException The Object was not found.
     */
    public CompositeCaseVO getCompositeCaseVO(final CaseBeanData objAddMe) throws ApplicationException, ObjectNotFoundException {
        // Hold onto the HomeFactory
        EJBHomeFactory hFact = null;
        // Hold onto the CaseHome
        CaseLocalHome ccHome = null;
        // Hold onto the CaseBean
        CaseLocal ccBean = null;

        try {
            // Get the factory
            hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            ccHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            // Fetch the CaseBean with the parameter as primary key
            ccBean = ccHome.findByPrimaryKey(new CasePK(objAddMe.getCaseId()));

            // The request object is passed on to the entity so it can shape the composite it
            // builds.
            return ccBean.getCompositeCaseVO(objAddMe);
        } catch (ObjectNotFoundException onfe) {
            // Unlike getCase, a missing case is rethrown unchanged here, so callers of this method
            // see ObjectNotFoundException itself.
            throw onfe;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getCompositeCaseVO()", "KSS", hfe);
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Returns the DAO's table of sub case ids for a parent; the connection is closed in finally as
     * in the other DAO methods.
     */
    public Hashtable getSubCaseIdTable(String parentCaseId) throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            CaseDAO dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getSubCaseIdTable(parentCaseId, conn);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) { }
        }

    }

    /**
    * Pass the updated composite customer value object to the CustomerService
    * to update the database.
    * @param            objAddMe Relevant attributes should be set before calling this method.
    * @return           CompositeCustomerVO The resulting VO  
    * @throws           ApplicationException When an exception is raised,
    */
    public CompositeCustomerVO updateOrCreateCompositeCustomerVO(final CompositeCustomerVO objAddMe) throws ApplicationException {
        CustomerServiceHomeLocal csHome = null;
        CustomerServiceLocal csBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // A new CustomerService session bean is created for each call; no reference is kept
            // between calls.
            csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            csBean = csHome.create();

            return csBean.updateOrCreateCompositeCustomerVO(objAddMe);

        } catch (ConstraintException ce) {
            // Should be passed on
            throw ce;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".updateOrCreateCustomer()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * This method returns a composite object containing the CustomerBeanData and
     * relevant address(es).
     * @param            objAddMe Relevant attributes should be set before calling this method.
     * @return           CompositeCustomerVO The resulting VO  
     * @throws           ApplicationException When an exception is raised,
     */
    public CompositeCustomerVO getCompositeCustomerVO(final CompositeCustomerVO objAddMe) throws ApplicationException {
        // Hold onto the CustomerHome
        CustomerServiceHomeLocal csHome = null;
        // Hold onto the CustomerBean
        CustomerServiceLocal csBean = null;
        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            // Create the CustomerService bean
            csBean = csHome.create();

            // Only the customer data of the passed VO is used; any addresses already on it are
            // ignored and fetched again.
            return csBean.getCustomerAddresses(objAddMe.getCustomerBeanData());
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getCompositeCustomerVO()", "KSS", hfe);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Links a case to the customer's invoice address. The caller's CaseBeanData only supplies the
     * case id; all other fields are reloaded from the entity so stale values are not written back.
     */
    public void addCustomerToCase(CaseBeanData data, final CompositeCustomerVO objAddMe) throws ApplicationException {
        CustomerServiceHomeLocal csHome = null;
        CustomerServiceLocal csBean = null;
        AddressBeanData abd = new AddressBeanData();
        CaseLocalHome cHome = null;
        CaseLocal cBean = null;
        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            // Create the CustomerService bean
            csBean = csHome.create();

            // Get the invoice address of the customer
            abd = csBean.getInvoiceAddress(objAddMe.getAddresses());

            cHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");

            // Fetch the case bean with relevant parameters
            cBean = cHome.findByPrimaryKey(new CasePK(data.getCaseId()));

            // Overwrites the parameter with the stored state, so only the three customer and
            // address fields below change.
            data = cBean.getData();

            data.setCCustomerId(abd.getACustomerId());
            data.setAAddressType(abd.getAAddressType());
            data.setAAddressSeq(abd.getAAddressSeq());

            // Writes the whole data object back to the entity.
            cBean.setData(data);

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".addCustomerToCase()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Same as the other addCustomerToCase, but the address is given directly instead of being
     * chosen as the invoice address.
     */
    public void addCustomerToCase(CaseBeanData cdata, final AddressBeanData adata) throws ApplicationException {
        CaseLocalHome cHome = null;
        CaseLocal cBean = null;

        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

                   // Get the home interface
            cHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");

            // Fetch the case bean with relevant parameters
            cBean = cHome.findByPrimaryKey(new CasePK(cdata.getCaseId()));

            // Reload the stored case so that only the customer id, address type and address
            // sequence are changed.
            cdata = cBean.getData();

            cdata.setCCustomerId(adata.getACustomerId());
            cdata.setAAddressType(adata.getAAddressType());
            cdata.setAAddressSeq(adata.getAAddressSeq());


            cBean.setData(cdata);

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".addCustomerToCase()", "KSS", hfe);
        } catch (EJBException ejbe) {

            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Retrieve a customer with addresses.
     * @param cusData The customer as CustomerBeanData with properties set to identify the customer
     * @throws ApplicationException When an exception is raised.
     * @return The complete CompositeCustomerVO.
     */
    public CompositeCustomerVO getCustomerWithAddress(final CustomerBeanData cusData) throws ApplicationException {
        CustomerServiceHomeLocal cusHome = null;
        CustomerServiceLocal cusBean = null;
        CompositeCustomerVO customerComposite = null;
        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            cusHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            cusBean = cusHome.create();
            // The customer is looked up first so the address query uses the stored data rather
            // than the partial search data.
            CustomerBeanData cd = cusBean.getCustomer(cusData);

            customerComposite = cusBean.getCustomerAddresses(cd);

            return customerComposite;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getCustomerWithAddress()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Delegates to CustomerService; the error translation matches the other customer methods.
     */
    public CustomerBeanData getCustomer(final CustomerBeanData cusData) throws ApplicationException {
        // Hold onto the ServiceHome
        CustomerServiceHomeLocal cusHome = null;
        // Hold onto the Bean
        CustomerServiceLocal cusBean = null;
        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            cusHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            cusBean = cusHome.create();

            return cusBean.getCustomer(cusData);
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getCustomer()", "KSS", hfe);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Delegates the address lookup to CustomerService.
     */
    public AddressBeanData getAddress(final AddressBeanData adata) throws ApplicationException {
        // Hold onto the ServiceHome
        CustomerServiceHomeLocal cusHome = null;
        // Hold onto the Bean
        CustomerServiceLocal cusBean = null;

        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            cusHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            cusBean = cusHome.create();

            return cusBean.getAddress(adata);
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getAddress()", "KSS", hfe);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Delegates to CustomerService and returns the customer together with its addresses.
     */
    public CompositeCustomerVO getCustomerAddresses(final CustomerBeanData cdata) throws ApplicationException {
        // Hold onto the ServiceHome
        CustomerServiceHomeLocal cusHome = null;
        // Hold onto the CustomerBean
        CustomerServiceLocal cusBean = null;

        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            cusHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            cusBean = cusHome.create();

            return cusBean.getCustomerAddresses(cdata);
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getCustomerAddresses()", "KSS", hfe);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {

            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Unlike the other delegating methods there is no HomeFactoryException handler, so a failed
     * lookup ends in the final catch and is wrapped in EJBException.
     */
    public AddressBeanData getInvoiceAddress(final Vector addresses) throws ApplicationException {
        // Hold onto the Home
        CustomerServiceHomeLocal cusHome = null;
        // Hold onto the Bean
        CustomerServiceLocal cusBean = null;

        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            cusHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            cusBean = cusHome.create();

            return cusBean.getInvoiceAddress(addresses);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {

            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Delegates to InstallationService after filling in a default status date.
     */
    public InstallationBeanData updateOrCreateInstallation(final InstallationBeanData instData) throws ApplicationException {
        EJBHomeFactory hFact = null;
        InstallationServiceHomeLocal instHome = null;
        InstallationServiceLocal instBean = null;

        try {
            hFact = EJBHomeFactory.getFactory();
            // Default the installation status date to today when none is given
            if ((instData.getIStatusDate() == null) || (instData.getIStatusDate().equals(""))) {
                // The fixed sv_SE locale keeps the date format independent of the server's default
                // locale.
                DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
                instData.setIStatusDate(f.format(new Date()));
            }

            instHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");

            instBean = instHome.create();

            InstallationBeanData result = instBean.updateOrCreateInstallation(instData);


            return result;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".updateOrCreateInstallation()", "KSS", hfe);
        } catch (ConstraintException ce) {
            // Should be passed on
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }
	
	/**
	 * Creates the installation and connects it to the given case.
	 */
	public void addInstallationToCase(CaseBeanData data, InstallationBeanData objAddMe) throws ApplicationException
	{
		// reference to home interface
		InstallationLocalHome instHome = null;
		InstallationLocal instBean = null;
		InstallationPK instPK = null;

		CaseLocalHome cHome = null;
		CaseLocal cBean = null;

		try
		{
			// get new instance of HomeFactory
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			// The status has to be set before create() so the new installation row is stored as
			// connecting from the start.
			objAddMe.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Connecting"));
			
			// lookup installation home interface
			instHome = (InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

			// create installation bean
			instBean = instHome.create(objAddMe);

			// get primarykey
			instPK = (InstallationPK) instBean.getPrimaryKey();

			// set installation data
			objAddMe = instBean.getData();

			// lookup casebean home interface
			cHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");

			// find casebean
			cBean = cHome.findByPrimaryKey(new CasePK(data.getCaseId()));

			// get casebean data
			data = cBean.getData();

			// set the installationId
			data.setIInstallationId(instPK.getIInstallationId());

			// set the network
			data.setINetwork(instPK.getINetwork());

			// set changes to data
			cBean.setData(data);
		} catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".addInstallationToCase()", "KSS", hfe);
		} catch (ObjectNotFoundException onbe)
		{
			// data still holds the caller's object here only if the lookup failed before getData()
			// reassigned it, which holds for findByPrimaryKey.
			throw new LogicException("Det gick inte att hitta ärendet med ärendenr. '" + data.getCaseId() + "'");

		} catch (EJBException ejbe)
		{
			//Antingen är det en COnstraint eller CE exception, eller nåt okänt
			ApplicationException appe = ExceptionParser.parse(ejbe);
			// An EJBException from the entity layer is turned back into the application exception
			// it wraps, so constraint errors reach the client as such and not as system errors.
			throw appe;
		} catch (Exception ce)
		{
			// Any other checked failure becomes an EJBException, which the container treats as a
			// system error.
			throw new EJBException(ce);
		}
	} // addInstallationToCase

	
	
	/**
	 * Searches across two databases: installations in "InstallationDB" and customers in the
	 * database named by the DAO. Both connections are opened here and closed in finally.
	 */
	public CustomerInstallationSearchVO searchCustomerInstallation(CustomerInstallationSearchVO searchCriteria) throws ApplicationException
	{		
		ConnectionFactory connFty 	= null;
		Connection customer_conn 	= null;
		Connection inst_conn 		= null;
		
		BaseSearchInstCustDAO dao = null;
		
		try
		{
			connFty 	= ConnectionFactory.getFactory();

			dao = (BaseSearchInstCustDAO)FocusDAOFactory.getInstance("SEARCH_INST_CUST_DAO_FACTORY").getDAO();
			
			customer_conn	= connFty.getConnection(dao.getCustomerDBName());
			inst_conn		= connFty.getConnection("InstallationDB");

			
			return dao.searchInstallationCustomerFromCriteria(searchCriteria, inst_conn, customer_conn);
		} 
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			// The connections may still be null if an earlier step failed; the empty catch absorbs
			// the resulting NullPointerException along with any close error.
			try {customer_conn.close();} catch (Exception e){}
			try {inst_conn.close();} catch (Exception e){}
		}
	}
	
	
	/**
	 * Returns installations and customer ids without customer details, then fills in the available
	 * services for each installation that has a non-blank id.
	 */
	public CustomerInstallationSearchVO searchCustomerInstallationWithoutCustInfo(CustomerInstallationSearchVO searchCriteria) throws ApplicationException
	{		
		ConnectionFactory connFty 	= null;
		Connection inst_conn 		= null;
		
		BaseSearchInstCustDAO dao = null;
		
		try
		{
			connFty 	= ConnectionFactory.getFactory();

			dao = (BaseSearchInstCustDAO)FocusDAOFactory.getInstance("SEARCH_INST_CUST_DAO_FACTORY").getDAO();
			
			inst_conn		= connFty.getConnection("InstallationDB");
			CustomerInstallationSearchVO result = dao.searchInstallationAndCustIdFromCriteria(searchCriteria, inst_conn);
			
			// Add available services to each installation
			Collection<SearchResultComposite> searchResults = result.getSearchResult();
			
			if ((searchResults != null) && (!searchResults.isEmpty()))
			{
				for (Iterator iter = searchResults.iterator(); iter.hasNext();)
				{
					SearchResultComposite searchResultComposite = (SearchResultComposite) iter.next();
					if (searchResultComposite.getInstallation() != null && !StringUtil.isBlank(searchResultComposite.getInstallation().getIInstallationId()))
					{
						// One command is run for each result row, so the cost grows with the
						// result size.
						GetAvailableAmmServicesForInstallationCommand availableServicesCommand = (GetAvailableAmmServicesForInstallationCommand)
							CommandUtil.getCommand(GetAvailableAmmServicesForInstallationCommand.class);
						availableServicesCommand.setInstallationId(searchResultComposite.getInstallation().getIInstallationId());
						availableServicesCommand = (GetAvailableAmmServicesForInstallationCommand)availableServicesCommand.execute();
						searchResultComposite.getInstallation().setAvailableServices(availableServicesCommand.getAvailableServices());
					}
				}
			}
			
			
			return result;
		} 
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try {inst_conn.close();} catch (Exception e){}
		}
	}
	
	
	
	public CaseBeanData getNotCustomerGarantee(CaseBeanData cbd) throws ApplicationException
	{		
		ConnectionFactory connFty 	= null;
		Connection conn 			= null;
		CaseDAO dao 				= null;
		
		try
		{
			// The result is discarded; this call only requires that a caller principal exists, and
			// it throws if none does.
			objCtxt.getCallerPrincipal().getName();
			
			connFty 	= ConnectionFactory.getFactory();
			conn 		= connFty.getConnection("ArendeDB");
			dao 		= (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			
			return dao.getNotCustomerGarantee(cbd,conn);
		} 
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try{conn.close();}catch(Exception e){}
		}
	}
	
	
	
	
	
	
	/**
	 * Get the usercases.
	 */
	public CompositeCaseViewVO getUserCaseList (CompositeCaseViewVO compVO) throws ApplicationException
	{  
		ConnectionFactory connFty 	= null;
		Connection conn 			= null;
		Connection conn2 			= null;
		Connection conn3 			= null;
		CaseDAO dao 				= null;
		
		try
		{
			String user = objCtxt.getCallerPrincipal().getName();
			
			connFty 	= ConnectionFactory.getFactory();
			conn 		= connFty.getConnection("ArendeDB");
			conn2		= connFty.getConnection("InstallationDB");
			BaseSearchCustomerDAO cdao 	= (BaseSearchCustomerDAO)FocusDAOFactory.getInstance("SEARCH_CUSTOMER_DAO_FACTORY").getDAO();
			conn3 		= connFty.getConnection(cdao.getCustomerDBName());
			dao 		= (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			
			//Custom case title
			Collection returnData;
			// The title utility needs the installation and customer connections to build titles,
			// so these connections must stay open until every list has been processed.
			CustomCaseTitleUtil util = new CustomCaseTitleUtil(this);
			
			// Ongoing cases list
			if(compVO.getHandlerOnCaseList() != null && !compVO.getHandlerOnCaseList().equals("")){
				compVO.setUserCaseTypeList(new ArrayList());
				returnData = dao.getUserCaseList(user,conn,compVO.getUcListParameters(),
							   compVO.getUserCaseTypeList(),compVO.getSelectedCaseTypeId());
				compVO.setUserCaseList(util.replaceUsingAdvancedTitle(returnData,conn2,conn3,cdao));
			}
			
			// Unsigned cases by handler
			if(compVO.getHandlerNewCaseList() != null && !compVO.getHandlerNewCaseList().equals("")){
				compVO.setHandlerCaseTypeList(new ArrayList());
				returnData = dao.getHandlerCaseList(user,conn,compVO.getHcListParameters(),
								compVO.getHandlerCaseTypeList(),compVO.getSelectedCaseTypeId());
				compVO.setHandlerCaseList(util.replaceUsingAdvancedTitle(returnData,conn2,conn3,cdao));
			}
			// NEW Cases for Performer to pick and execute
			if(compVO.getPerformerNewCaseList() != null && !compVO.getPerformerNewCaseList().equals("")){
				compVO.setNewPerformerCaseTypeList(new ArrayList());
				returnData = dao.getPerformerCaseList(user,conn,compVO.getNewPerformerCasesParams(),
									compVO.getNewPerformerCaseTypeList(),compVO.getSelectedCaseTypeId());
				compVO.setNewPerformerCasesList(util.replaceUsingAdvancedTitle(returnData,conn2,conn3,cdao));
			}
			
			//OnGoing cases for Performer
			if(compVO.getPerformerOnCaseList() != null && !compVO.getPerformerOnCaseList().equals("")){
				compVO.setOngoingPerformerUserCaseTypeList(new ArrayList());
				returnData = dao.getPerformerUserCaseList(user,conn,compVO.getOngoingPerformerUserCasesParams(),
										  compVO.getOngoingPerformerUserCaseTypeList(),compVO.getSelectedCaseTypeId());
				compVO.setOngoingPerformerUserCasesList(util.replaceUsingAdvancedTitle(returnData,conn2,conn3,cdao));
			}
			
			
			
		} 
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", this.getClass().getName() + ".getUserCaseList()", "Ärendedatabasen", cfe);
		}
		catch(EJBException ejbe)
		{
			//Antingen är det en COnstraint eller CE exception, eller nåt okänt
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}	
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try{conn.close();}catch(Exception e){}
			try{conn2.close();}catch(Exception e){}
			try{conn3.close();}catch(Exception e){}
		}
		
		// compVO is both input and output; the same instance comes back with its lists filled.
		return compVO;
	}
	
	public InstallationBeanData getInstallation(InstallationBeanData instData) throws ApplicationException
	{
		// reference to home interface
		InstallationServiceHomeLocal instHome = null;
		
		// reference to InstallationServiceBean
		InstallationServiceLocal instBean = null;
				
		try
		{
			// get new instance of HomeFactory
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			
			// lookup installation service home interface
			instHome= (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,"java:comp/env/ejb/InstallationServiceBeanLocal");
			
			// create bean
			instBean = instHome.create();
			
			// get data
			instData = instBean.getInstallation(instData);							
					
			return instData;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getInstallation()", "KSS", hfe);	
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch(EJBException ejbe)
		{
			//Antingen är det en COnstraint eller CE exception, eller nåt okänt
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}
	
	public InstCustomerBeanData getInstCustomer(InstCustomerBeanData instData) throws ApplicationException
	{
		// reference to home interface
		InstallationServiceHomeLocal instHome = null;
		
		// reference to InstallationServiceBean
		InstallationServiceLocal instBean = null;
				
		try
		{
			// get new instance of HomeFactory
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			
			// lookup installation service home interface
			instHome= (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,"java:comp/env/ejb/InstallationServiceBeanLocal");
			
			// create bean
			instBean = instHome.create();
			
			// get data
			instData = instBean.getInstCustomer(instData);																	
			
			return instData;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getInstCustomer()", "KSS", hfe);	
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch(EJBException ejbe)
		{
			//Antingen är det en COnstraint eller CE exception, eller nåt okänt
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}
	
	
	/**
	 * Only the case id of data is used.
	 */
	public TimeStampBeanData getTimeStamp(TimeStampBeanData data) throws ApplicationException
	{			
		return this.getTimeStamp(data.getCaseId());		
	}

	
	public TimeStampBeanData getTimeStamp(String caseId) throws ApplicationException
	{
		// reference to home interface
		TimeStampLocalHome tsHome = null;
		
		// reference to TimeStampBean
		TimeStampLocal tsBean = null;
				
		try
		{
			// get new instance of HomeFactory
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			
			// lookup timestamp home interface
			tsHome = (TimeStampLocalHome) hFact.lookUpLocalHome(TimeStampLocalHome.class,"java:comp/env/ejb/TimeStampBeanLocal");
			
			// Timestamps are keyed by case id alone, one timestamp record per case.
			tsBean = tsHome.findByPrimaryKey(new TimeStampPK(caseId));
			
			// get data
			TimeStampBeanData data = tsBean.getData();		
			
			// The caller gets the filtered view from filterValidTimestampToView, not the raw
			// entity data.
			data = filterValidTimestampToView(data);

			return data;
		}
    	catch (ObjectNotFoundException oe)
    	{
			throw new ParameterException("Det finns inga tidslägen för ärende: " + caseId + " i databasen");
    	}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getTimeStamp()", "KSS", hfe);	
		}
		catch(EJBException ejbe)
		{
			//Antingen är det en COnstraint eller CE exception, eller nåt okänt
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}
	
	
	/**
	 * Returns the count reported by the DAO. The connection is closed in finally even when the DAO
	 * throws.
	 */
	public int clearTimestampsOnCase(String caseId, String[] timestampsToClear) throws ApplicationException{

		ConnectionFactory connFty 	= null;
		Connection conn			 	= null;

		try
		{
			connFty 	= ConnectionFactory.getFactory();
			conn 		= connFty.getConnection("ArendeDB");
			OracleTimeStampDAO dao = new OracleTimeStampDAO();
			return dao.clearTimeStampsOnCase(caseId, timestampsToClear, conn);
		} 
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".clearTimestampsOnCase()", "Ärendedatabasen", cfe);
		}	
		catch(EJBException ejbe)
		{
			//Antingen är det en COnstraint eller CE exception, eller nåt okänt
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try {conn.close();} catch(Exception e){}
		}
	}
	/**
	 * The unused hFact has no effect; failures of any kind become an EJBException.
	 */
	public Collection getCasesToCheckForCustomerGuaranteeBatch() throws ApplicationException {
		Connection conn = null;
		EJBHomeFactory hFact = null;
		
		try {
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			Collection allCases = dao.getCasesToCheckForCustomerGuaranteeBatch(conn);
			return allCases;
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Decides the customer guarantee for a reading case by writing comment "60" (yes) or "61" (no)
	 * onto timestamp 337. A self-reading installation also checks whether the guarantee was set to
	 * no in the 13 months before the 27 date. Returns true when a decision was written through a
	 * path that returns true, and false otherwise.
	 */
	public boolean updateCustomerGuaranteeForReadingCase(CaseBeanData caseToUpdate) throws
			ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(),"updateCustomerGuaranteeForReadingCase");
		logger.debug("CasesServiceBean.updateCustomerGuaranteeForReadingCase - caseId='" +
				caseToUpdate.getCaseId() + "'.");

		EJBHomeFactory hFact = null;
		ExportProcessManagerHomeLocal exportProcessManagerHome = null;
		InstallationServiceHomeLocal instHome = null;
		boolean result = false;

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			hFact = EJBHomeFactory.getFactory();

			instHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
					InstallationServiceHomeLocal.class,
					"java:comp/env/ejb/InstallationServiceBeanLocal");

			InstallationServiceLocal installationBean = instHome.create();
			InstallationBeanData ibd = new InstallationBeanData();
			ibd.setIInstallationId(caseToUpdate.getIInstallationId());
			ibd.setINetwork(caseToUpdate.getINetwork());
			ibd = installationBean.getInstallation(ibd);

			// Get the timestamps of the case and the 27 timestamp
			TimeStampBeanData tsbd = getTimeStamp(caseToUpdate.getCaseId());
			// Timestamp "27" is never null-checked: if the case lacks it, the date parse in either
			// branch throws and the catch-all turns it into an ApplicationException after marking
			// the transaction for rollback.
			TimeStampVO ts27 = (TimeStampVO) tsbd.getTimeStampMap().get("27");

			// Check if the installation is self-reading or not
			// A self reading installation
			if (ibd.getISelfReading().equals("Y")) {
				// This may change timestamps on the case, so the map is read again below; using
				// the old tsbd after this call would act on stale state.
				ensureNoCustomerGuarantee(tsbd);
				// Reload the timestamps and only handle an unset 337 timestamp
				tsbd = getTimeStamp(caseToUpdate.getCaseId());
				TimeStampVO ts337 = (TimeStampVO) tsbd.getTimeStampMap().get("337");
				// Only an untouched 337 is handled: an empty sign and empty comment id mean no
				// guarantee decision has been recorded, so a case that was already decided is left
				// as it is and the method returns false.
				if (ts337 != null && ts337.getTimeStampSign().equals("") && ts337.getTimeStampCommentId().equals("")) {
					if (checkAnotherReadingInPeriod(caseToUpdate, sdf.parse(ts27.getTimeStampDate()))) {
						//Set customer guarantee "NO" and add timestamp comment
						setTimestampForCustomerGuarentee(ts337, caseToUpdate, "61");
						result = false;
						logger.debug("Kundgaranti på ärende "
								+ caseToUpdate.getCaseId() + " satt till 'NEJ'.");
					} else {
						// Check if the customer guarantee was set to no in the last 13 months
						// Calculate from_date
						Calendar cal13Months = Calendar.getInstance();
						cal13Months.setTime(sdf.parse(ts27.getTimeStampDate()));
						cal13Months.add(Calendar.MONTH, -13);
						String fromDate = sdf.format(cal13Months.getTime());
						// Calculate to_date
						String toDate = ts27.getTimeStampDate();
						// Get ExportProcessManager
						exportProcessManagerHome = (ExportProcessManagerHomeLocal) hFact.lookUpLocalHome(
								ExportProcessManagerHomeLocal.class,
								"java:comp/env/ejb/ExportProcessManagerLocal");
						ExportProcessManagerLocal exportProcessManager = exportProcessManagerHome.create();
						if (!exportProcessManager.isCustomerGuranteeSetToNo(
								caseToUpdate.getIInstallationId(),
								caseToUpdate.getINetwork(),
								fromDate,
								toDate)) {
							// Set customer guarantee "YES" and add timestamp comment
							setTimestampForCustomerGuarentee(ts337, caseToUpdate, "60");
							result = true;
							logger.debug("Kundgaranti på ärende "
									+ caseToUpdate.getCaseId() + " satt till 'JA'.");
						} else {
							// Set customer guarantee "NO" and add timestamp comment
							setTimestampForCustomerGuarentee(ts337, caseToUpdate, "61");
							// This branch records the "61" (no) comment yet still returns true,
							// unlike the other "61" paths, which return false; callers that count
							// on the result see the two cases differently.
							result = true;
							logger.debug("Kundgaranti på ärende "
									+ caseToUpdate.getCaseId() + " satt till 'NEJ'.");
						}
					}
				}
			} else {
				// Check if the installation has another reading in the indicated period
				TimeStampVO ts337 = (TimeStampVO) tsbd.getTimeStampMap().get("337");
				if (checkAnotherReadingInPeriod(caseToUpdate, sdf.parse(ts27.getTimeStampDate()))) {
					//Set customer guarantee "NO" and add timestamp comment
					setTimestampForCustomerGuarentee(ts337, caseToUpdate, "61");
					result = false;
					logger.debug("Kundgaranti på ärende "
							+ caseToUpdate.getCaseId() + " satt till 'NEJ'.");
				} else {
					setTimestampForCustomerGuarentee(ts337, caseToUpdate, "60");
					result = true;
					logger.debug("Kundgaranti på ärende "
							+ caseToUpdate.getCaseId() + " satt till 'JA'.");
				}
			}
			
		} catch (ApplicationException ae) {
			// Any failure marks the container transaction for rollback, so no timestamp changes
			// made earlier in this call are committed; ApplicationExceptions are rethrown as they
			// are, while everything else is wrapped with only its message kept.
			objCtxt.setRollbackOnly();
			throw ae;
		} catch (Throwable t) {
			objCtxt.setRollbackOnly();
			throw new ApplicationException("Det gick inte att uppdatera ärendet: "
					+ t.getMessage());
		}
		return result;
	}

	/*******************************************************************************************************************
	 * Internal methods
	 *******************************************************************************************************************/

	private void setTimestampForCustomerGuarentee(TimeStampVO ts337, CaseBeanData caseBeanData, String timeStampCommentId) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		EJBHomeFactory hFact = null;
		MeterReadingServicesHomeLocal meterReadingServicesHome = null;

		try {
			hFact = EJBHomeFactory.getFactory();

			ts337.setCaseId(caseBeanData.getCaseId());
			// The signature is always the calling principal, whatever the value object held
			// before.
			ts337.setTimeStampSign(objCtxt.getCallerPrincipal().getName());
			// Dates are stored as yyyy-MM-dd text, today's date.
			ts337.setTimeStampDate(sdf.format(new Date()));
			ts337.setTimeStampCommentId(timeStampCommentId);

			setTimeStampValue(ts337);
		}
		catch (Exception e) {
			throw e;
		}
	}

	private boolean checkAnotherReadingInPeriod(CaseBeanData caseBeanData, Date startDate) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String installationId = caseBeanData.getIInstallationId();
		String network = caseBeanData.getINetwork();
		// A reading on the start date itself is excluded, so only other readings count.
		String createDateToExclude = sdf.format(startDate);
		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);
		// Look back 13 months from the start date. A start in March gives February of the previous
		// year as the earliest reading date.
		cal.add(Calendar.MONTH, -13);
		String readAfterDate = sdf.format(cal.getTime());
		// Readings of types B and E are ignored when looking for another reading.
		String[] readingTypesToExclude = {"B", "E"};

		MeasurandDAO mdao = SimpleContainer.getObject(MeasurandDAO.class);

		// The DAO is stamped with the caller and the application name "Focus" before querying.
		mdao.setUser(objCtxt.getCallerPrincipal().getName());
		mdao.setApplication("Focus");

		return mdao.isReadAfterDate(installationId, network, readAfterDate, createDateToExclude, readingTypesToExclude);
	}
	/**
	 * doBeforeSetTimestamp <PRE>
	 * Denna metod kollar tidsstämplar före de uppdateras
	 * </PRE>
	 *
	 * @param data se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData
	 */
	private void doBeforeSetTimestamp(TimeStampBeanData data) throws ApplicationException {
		TimeStampLocalHome tsHome = null;
		TimeStampLocal tsBean = null, tsBeanWO = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tsHome = (TimeStampLocalHome) hFact.lookUpLocalHome(TimeStampLocalHome.class, "java:comp/env/ejb/TimeStampBeanLocal");

			tsBean = tsHome.findByPrimaryKey(new TimeStampPK(data.getCaseId()));
			Vector timeStampVec = data.getTimeStampVec();

			if (data.getTimeStampMap() != null) {
				// Uppdatera ansvarig när tidsläge 2 sätts första gången
				TimeStampVO ts2 = (TimeStampVO) data.getTimeStampMap().get("2");

				// checkTimestampSet reads what is already stored. That lets "first time" be
				// detected only because this runs before the new values are saved.
				if (ts2 != null && !ts2.getTimeStampDate().equals("") && !checkTimestampSet(data.getCaseId(), "2")) {
					String caseTypeGroupId = CaseUtil.getCaseTypeGroupId(data.getCaseTypeId());

					// Group 6 makes the signer responsible under role "4", passed in the fourth
					// argument. Other groups use role "2" with the signer in the third argument.
					if (caseTypeGroupId.equals(String.valueOf(6))) {
						updateCaseResponsible(data.getCaseId(), "4", null, ts2.getTimeStampSign(), null);
					} else {
						updateCaseResponsible(data.getCaseId(), "2", ts2.getTimeStampSign(), null, null);
					}
				}
			}
		} catch (ObjectNotFoundException oe) {
			// A case with no stored timestamp row is reported to the user as a parameter error.
			throw new ParameterException("Det finns inga tidsl\u00e4gen f\u00f6r \u00e4rende: " + data.getCaseId() + " i databasen");
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.", "Applikationsfel", getClass().getName() + ".doBeforeSetTimestamp()", "KSS", hfe);
		} catch (EJBException ejbe) {
			BaseLogHandler.log(getClass().getName(), "doBeforeSetTimestamp", "Error in filter", ejbe);
			// EJBExceptions are turned back into the application exception they carry, so the
			// client sees the original message.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.log(getClass().getName(), "doBeforeSetTimestamp", "Error in filter", ce);
			throw new EJBException(ce);
		}
	}

	/**
	 * doBeforeSetTimestamp <PRE>
	 * Denna metod kollar en enskild tidsstämpel innan den uppdateras
	 * </PRE>
	 */
	private void doBeforeSetTimestamp(TimeStampVO tsvo, String caseId, String caseTypeId) throws ApplicationException {
		// Uppdatera ansvarig när tidsläge 2 sätts första gången
		if (tsvo.getTimeStampId().equals("2") && tsvo != null && !tsvo.getTimeStampDate().equals("") && !checkTimestampSet(tsvo.getCaseId(), "2")) {
			String caseTypeGroupId = CaseUtil.getCaseTypeGroupId(caseTypeId);

			if (caseTypeGroupId.equals(String.valueOf(6))) {
				// Unlike the bean-data variant, both branches here pass the signer in the fourth
				// argument.
				updateCaseResponsible(caseId, "4", null, tsvo.getTimeStampSign(), null);
			} else {
				updateCaseResponsible(caseId, "2", null, tsvo.getTimeStampSign(), null);
			}
		}
	}

	/**
	 * filterForSaveTimeStamp <PRE>
	 * Denna metod filtrerar och sparar tidsstämplarna för ett ärende och returnerar de sparade tidsstämplarna.
	 * </PRE>
	 *
	 * @param data se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData
	 * @return se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData
	 */
	private TimeStampBeanData filterForSaveTimeStamp(TimeStampBeanData data) throws ApplicationException {
		TimeStampLocalHome tsHome = null;
		TimeStampLocal tsBean = null, tsBeanWO = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			tsHome = (TimeStampLocalHome) hFact.lookUpLocalHome(TimeStampLocalHome.class, "java:comp/env/ejb/TimeStampBeanLocal");

			tsBean = tsHome.findByPrimaryKey(new TimeStampPK(data.getCaseId()));
			Vector timeStampVec = data.getTimeStampVec();

			if (data.getTimeStampMap() != null) {
				// Tidsläge 442: ny status och stäng relaterade ärenden
				TimeStampVO tsvo442 = (TimeStampVO) data.getTimeStampMap().get("442");

				// Closing related cases happens only the first time 442 gets a date. Only type 1
				// relations created on timestamp 441 are affected.
				if (tsvo442 != null && !tsvo442.getTimeStampDate().equals("") && !checkTimestampSet(data.getCaseId(), "442")) {
					// The new status is carried on the input data and copied into the returned
					// data at the end.
					data.setNewCaseStatus("2");

					CaseRelationBeanData filter = new CaseRelationBeanData();
					filter.setCaseId1(data.getCaseId());
					filter.setCreatedOnTimestamp("441"); //441 = creation timestamp
					filter.setCaseRelationTypeId("1");
					Collection coll = getCaseRelations(filter);
					closeRelatedCases(coll, data.getCaseId());
				}
			}

			if (data.getCaseTypeId().equals("132") && data.getTimeStampMap() != null) {
				TimeStampVO tsvo321 = (TimeStampVO) data.getTimeStampMap().get("321");
				TimeStampVO tsvo328 = (TimeStampVO) data.getTimeStampMap().get("328");
				TimeStampVO tsvo335 = (TimeStampVO) data.getTimeStampMap().get("335");

				if (tsvo321 != null && !tsvo321.getTimeStampDate().equals("") && tsvo328 == null) {
					// Only an active child of case type 60 blocks the return. An empty caseId in
					// the result counts as none found.
					CaseBeanData activeWorkOrder = getCaseByParentCaseId(data.getCaseId(), "60", true);

					if (activeWorkOrder != null && !activeWorkOrder.getCaseId().equals("")) {
						// Finns en aktiv arbetsorder för ärendet måste den avslutas först, så detta måste rollbackas
						objCtxt.setRollbackOnly();
						throw new LogicException("Du f\u00e5r inte s\u00e4tta tidsl\u00e4ge \u00c5ter till leverant\u00f6r f\u00f6re aktiv arbetsorder \u00e4r avslutad");
					}

					// Inte tillåta Åter till leverantör om inte aktiv utredning är avslutad
					TimeStampVO tsvo319 = (TimeStampVO) data.getTimeStampMap().get("319");
					TimeStampVO tsvo320 = (TimeStampVO) data.getTimeStampMap().get("320");

					// Return to supplier is refused while investigation 319 has a date but 320
					// does not. Both timestamps are read from the incoming map.
					if (!tsvo319.getTimeStampDate().equals("") && tsvo320.getTimeStampDate().equals("")) {
						objCtxt.setRollbackOnly();
						throw new LogicException("Du f\u00e5r inte s\u00e4tta tidsl\u00e4ge \u00c5ter till leverant\u00f6r f\u00f6re aktiv utredning \u00e4r avslutad");
					}

					// The first return round creates 322–328. It runs only while 328 is still
					// absent, so the round cannot be created twice for the same case.
					tsBean.createDynamicTimestampsForCase(data, new String[]{"322", "323", "324", "325", "326", "327", "328"});
					createWorkOrderOnCase(getCase(data.getCaseId()), false);
				}

				if (tsvo328 != null && !tsvo328.getTimeStampDate().equals("") && tsvo335 == null) {
					CaseBeanData activeWorkOrder = getCaseByParentCaseId(data.getCaseId(), "60", true);

					if (activeWorkOrder != null && !activeWorkOrder.getCaseId().equals("")) {
						// Finns en aktiv arbetsorder för ärendet måste den avslutas först, så detta måste rollbackas
						objCtxt.setRollbackOnly();
						throw new LogicException("Du f\u00e5r inte s\u00e4tta tidsl\u00e4ge \u00c5ter till leverant\u00f6r f\u00f6re aktiv arbetsorder \u00e4r avslutad");
					}

					// Inte tillåta Åter till leverantör om inte aktiv utredning är avslutad
					TimeStampVO tsvo326 = (TimeStampVO) data.getTimeStampMap().get("326");
					TimeStampVO tsvo327 = (TimeStampVO) data.getTimeStampMap().get("327");

					// Same rule for the second round: 326 set and 327 empty blocks the return.
					if (!tsvo326.getTimeStampDate().equals("") && tsvo327.getTimeStampDate().equals("")) {
						objCtxt.setRollbackOnly();
						throw new LogicException("Du f\u00e5r inte s\u00e4tta tidsl\u00e4ge \u00c5ter till leverant\u00f6r f\u00f6re aktiv utredning \u00e4r avslutad");
					}

					// The second return round creates 329–335, gated on 328 being set and 335
					// absent. A third round would need its own block.
					tsBean.createDynamicTimestampsForCase(data, new String[]{"329", "330", "331", "332", "333", "334", "335"});
					createWorkOrderOnCase(getCase(data.getCaseId()), false);
				}
			}

			// Save readings.
			if (data.getCaseTypeId().equals("36")) {
				try {
					TimeStampVO tsvo25 = null;

					if (data.getTimeStampMap() != null) {
						tsvo25 = (TimeStampVO) data.getTimeStampMap().get("25");
					}

					// Reading rules run only while this is not the last timestamp and 25 has no
					// signature. Once 25 is signed, the case counts as finished.
					if (!tsBean.isLastTimeStamp(data) && (tsvo25 == null || tsvo25.getTimeStampSign() == null || tsvo25.getTimeStampSign().equals("")))
					{
						try
						{
							ListBoxCacheManager cache = ListBoxCacheManager.getInstance();
							ReadingSaveFilterTimestampComposite composite = ((ReadingSaveFilterTimestampComposite) cache.getCachedObject("SAVE_FILTER_FOR_TIMESTAMPS"));
							CaseBeanData caseData = getCase(data.getCaseId());
							InstallationBeanData instData = new InstallationBeanData();
							instData.setIInstallationId(caseData.getIInstallationId());
							instData.setINetwork(caseData.getINetwork());
							instData = getInstallation(instData);
							boolean isSelfReading = instData.getISelfReading().equals("Y");

							// Kontrollera och skapa eventuell arbetsorder eller ärende
							if (data.getTimeStampMap() != null)
								WorkOrderUtils.controllCreateWorkOrderCaseForReadingCase(this, caseData, data, instData);

							Vector timestamps = data.getTimeStampVec();

							// Closing sets 312 before 25, both signed by the caller with today's
							// date.
							if (composite.shouldCloseCase(caseData.getCaseReasonId(), isSelfReading, timestamps))
							{
								// Stäng ärendet genom att sätta tidsläge 312 och 25
								setTimeStampValue("312", objCtxt.getCallerPrincipal().getName(), KSSUtil.formatDate(new Date()), data, false, true);
								setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(), KSSUtil.formatDate(new Date()), data, false, true);
							}

						} catch (Exception e) {
							BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", true, "CaseServiceBean.filterForSaveTimeStamp " + e.getMessage());
							BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, e);
							// The inner wrap is caught again by the outer block, so a failure is
							// logged twice before leaving as EJBException.
							throw new EJBException(e);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", true, "CaseServiceBean.filterForSaveTimeStamp " + e.getMessage());
					BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, e);
					throw new EJBException(e);
				}

				// These run for every type 36 save, also when the reading rules above were
				// skipped.
				closeMRPWorkOrderIfCustomerVisit(data);
				ensureNoCustomerGuarantee(data);
			}

			if (data != null && data.getTimeStampVec() != null) {
				// This walks the vector read at the start of the method, not one re-read after the
				// steps above.
				for (int i = 0; i < timeStampVec.size(); i++) {
					TimeStampVO tvo = (TimeStampVO) timeStampVec.elementAt(i);
					tvo.setCaseId(data.getCaseId());

					// Tidsläge 25 sparas bara med signatur
					if (tvo.getTimeStampId().equals("25") && (tvo.getTimeStampSign() == null || tvo.getTimeStampSign().trim().equals(""))) {
						continue;
					}

					// An empty date on a timestamp with controlNull "Y" is not written, so a
					// stored date cannot be cleared. ignoreControl lifts this.
					if (!data.isIgnoreControl() && (tvo.getTimeStampDate() == null || tvo.getTimeStampDate().equals("")) && tvo.getControlNull() != null && tvo.getControlNull().equals("Y")) {
						continue;
					}

					tsBean.setTimeStampValue(tvo);

					// Föra över tidsläge 218 till huvudunderärendet
					if (!data.getCaseTypeId().equals("60") && !data.getCaseTypeId().equals("61") && tvo.getTimeStampId().equals("218") && tvo.getTimeStampDate() != null && !tvo.getTimeStampDate().trim().equals("")) {
						CasePerformerServiceLocal performerServiceBean = getCasePerformerService();
						CaseBeanData masterSubCase = new CaseBeanData();
						masterSubCase.setParentCaseId(data.getCaseId());
						masterSubCase = performerServiceBean.getMasterSubCase(masterSubCase);
						tsBeanWO = tsHome.findByPrimaryKey(new TimeStampPK(masterSubCase.getCaseId()));
						HashMap timeMap = tsBeanWO.getTimeStampMap();
						TimeStampVO timeVO = new TimeStampVO();
						TimeStampVO timeVORec = new TimeStampVO();

						// The value is copied only when the master sub case has its own 218 still
						// empty and its timestamp 2 is signed. The performer signed on 2 is then
						// notified.
						if (timeMap.get("218") != null) {
							timeVO = (TimeStampVO) timeMap.get("218");
							timeVORec = (TimeStampVO) timeMap.get("2");

							if ((timeVO.getTimeStampDate() == null || timeVO.getTimeStampDate().equals("")) && (timeVORec.getTimeStampSign() != null && !timeVORec.getTimeStampSign().equals(""))) {
								timeVO.setTimeStampDate(tvo.getTimeStampDate());
								timeVO.setTimeStampSign(tvo.getTimeStampSign());
								setTimeStampValue(timeVO);
								sendMailOrSmsToPerformer(masterSubCase, timeVORec.getTimeStampSign());
							}
						}
					}
				}
			}

			//Get timestampdatas from db and return them.
			TimeStampBeanData returnData = tsBean.getData();
			// getData re-reads the stored timestamps, which do not hold the status, so the status
			// decided during filtering is copied over.
			returnData.setNewCaseStatus(data.getNewCaseStatus());
			return returnData;
		} catch (ObjectNotFoundException oe) {
			throw new ParameterException("Det finns inga tidsl\u00e4gen f\u00f6r \u00e4rende: " + data.getCaseId() + " i databasen");
		} catch (HomeFactoryException hfe) {
			// The error text names getTimeStamp although the failure is in this filter.
			throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.", "Applikationsfel", getClass().getName() + ".getTimeStamp()", "KSS", hfe);
		} catch (EJBException ejbe) {
			BaseLogHandler.log(getClass().getName(), "filterForSaveTimestamp", "Error in filter", ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.log(getClass().getName(), "filterForSaveTimestamp", "Error in filter", ce);
			throw new EJBException(ce);
		}
	}

	private TimeStampBeanData handleCaseRelations(TimeStampBeanData data) throws ApplicationException {
		// The keys of the relation map are timestamp ids. Each one present in the incoming map is
		// handled once.
		Map relationMap = CaseTypeRelationCache.getInstance().getCaseTypeRelations(data.getCaseTypeId());

		if (relationMap != null && data.getTimeStampMap() != null) {
			Iterator it = relationMap.keySet().iterator();
			BaseLogHandler.debug(getClass().getName(), "handleCaseRelations", "Found " + relationMap.size() + " timestamps to handle relations on case: " + data.getCaseId());

			while (it.hasNext()) {
				String timestampId = (String) it.next();
				TimeStampVO tsvo = (TimeStampVO) data.getTimeStampMap().get(timestampId);

				if (tsvo != null) {
					// data is replaced by the result, so a status set for one timestamp can be
					// overwritten by a later one.
					data = handleCaseRelation(data, data.getCaseId(), tsvo.getTimeStampDate(), timestampId);
				}
			}
		}

		return data;
	}

	private TimeStampBeanData handleCaseRelation(TimeStampBeanData data, String caseId, String timestampDate, String specificTimestamp) throws ApplicationException {
		// Relations fire only when the timestamp is first set. Nothing happens if it is already
		// stored, or if the date, case type or case id is missing.
		if (data.getCaseTypeId() != null && !data.getCaseTypeId().equals("") && timestampDate != null && !timestampDate.equals("") && caseId != null && !checkTimestampSet(caseId, specificTimestamp)) {
			Collection relations = CaseTypeRelationCache.getInstance().getCaseTypeRelations(data.getCaseTypeId(), specificTimestamp);

			if (relations != null) {
				Iterator it = relations.iterator();

				while (it.hasNext()) {
					CaseTypeRelationBeanData ctrData = (CaseTypeRelationBeanData) it.next();
					BaseLogHandler.debug(getClass().getName(), "handleCaseRelation", "Handle case: " + caseId + ", timestamp: " + specificTimestamp + " -> Creating case of type: " + ctrData.getCaseTypeId2());

					// Only 441, the creation timestamp, forwards the case. Relations on other
					// timestamps are only logged. With several 441 relations, several cases are
					// created and the last status wins.
					if (specificTimestamp.equals("441")) {
						data.setNewCaseStatus(setCaseToForwarded(caseId, ctrData));
					}
				}
			}
		}

		return data;
	}

	public String setCaseToForwarded(String caseId, CaseTypeRelationBeanData ctrData) throws ApplicationException {
		try {
			String newCaseTypeId = null;

			CaseBeanData newCase = new CaseBeanData();
			CaseBeanData caseToHold = getCase(caseId);

			String installationId = caseToHold.getIInstallationId();
			String customerId = caseToHold.getCCustomerId();
			String network = caseToHold.getINetwork();
			String performerUnitId = caseToHold.getPerformerUnitId();

			// Saknade uppgifter hämtas från överordnat ärende
			if (!caseToHold.getParentCaseId().equals("") && !caseToHold.getCaseId().equals(caseToHold.getParentCaseId()) && (installationId == null || installationId.equals("") || customerId == null || customerId.equals("") || network == null || network.equals("") || performerUnitId == null || performerUnitId.equals(""))) {
				CaseBeanData parentCase = getCase(caseToHold.getParentCaseId());

				if (installationId == null || installationId.equals("")) {
					installationId = parentCase.getIInstallationId();
				}

				if (network == null || network.equals("")) {
					network = parentCase.getINetwork();
				}

				if (customerId == null || customerId.equals("")) {
					customerId = parentCase.getCCustomerId();
				}

				if (performerUnitId == null || performerUnitId.equals("")) {
					performerUnitId = parentCase.getPerformerUnitId();
				}
			}

			//Vidarebefordrat ärende
			newCase.setCaseTypeId("149");

			// Relations from case type 63 get the notification wording, naming the performer unit
			// group when one is known.
			if (ctrData.getCaseTypeId1().equals("63")) {
				newCase.setCaseName("Vidarebefordrad avisering");
				String performerInfo = "";

				if (performerUnitId != null && !performerUnitId.equals("")) {
					// The performer unit must exist in the cached PERFORMER_UNIT_LIST, or the name
					// lookup fails.
					HashMap perfMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("PERFORMER_UNIT_LIST");
					performerInfo = " av urf\u00f6rargrupp: " + ((ListBoxBeanData) perfMap.get(performerUnitId)).getName();
				}

				newCase.setCaseInfo("Avisering vidarebefordrad i nytt \u00e4rende" + performerInfo + ". Aktivera eller avsluta aviseringen f\u00f6r att l\u00e4mna tillbaka \u00e4rendet.");
			} else {
				newCase.setCaseName("Vidarebefordrat \u00e4rende");
			}

			newCase.setIInstallationId(installationId);
			newCase.setINetwork(network);
			newCase.setCCustomerId(customerId);
			// The case must be created first, since its id is needed for the relation.
			newCase = updateOrCreateCase(newCase);

			CaseRelationBeanData crData = new CaseRelationBeanData();
			crData.setCaseId1(caseToHold.getCaseId());
			crData.setCaseId2(newCase.getCaseId());
			// The new relation copies the close and cancel rules from the case type relation,
			// linking the held case (1) to the new one (2).
			crData.setCreatedOnTimestamp(ctrData.getCreateOnTimestamp());
			crData.setCaseRelationTypeId("1");
			crData.setOnClose1(ctrData.getOnClose1());
			crData.setOnClose2(ctrData.getOnClose2());
			crData.setOnCancel1(ctrData.getOnCancel1());
			crData.setOnCancel2(ctrData.getOnCancel2());

			createCaseRelation(crData);
			// "5" is returned as the new status for the source case. The caller stores it on the
			// timestamp data.
			return "5";
		} catch (ObjectNotFoundException e) {
			// A missing case or parent is reported as a LogicException rather than a missing
			// parameter.
			BaseLogHandler.log(getClass().getName(), "setCaseOnHold", "Kunde ej s\u00e4tta \u00e4rende till vidarebefordrat", e);
			throw new LogicException("Kunde ej vidarebefordra \u00e4rende");
		}
	}

    /**
     * createCaseRelation method for the SessionBean.
     *
     * @param data a CaseRelationBeanData object containing information about
     *        the relation to be stored.
     * @throws ApplicationException If relation is not possible to store in the database.
     */
    public void createCaseRelation(CaseRelationBeanData data) throws ApplicationException
    {
        //Get EJB home instance.
        //Setup CaseRelation bean.
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseRelationLocalHome home = (CaseRelationLocalHome) hFact
                    .lookUpLocalHome(CaseRelationLocalHome.class,"java:comp/env/ejb/CaseRelationBeanLocal");
            //Call create method on the bean.
            home.create(data);
        }
        catch (Exception e)
        {
            //The creation of the bean failed. Throw ClientException to inform the user.
            throw new ClientException("Resursfel när relation mellan ärenden skulle sparas", "", "", "", e);
        }
    }

    /**
     * updateCaseStatus method for the SessionBean. Updates the case status in the
     * ArendeDB.
     *
     * @param caseId the id for the case to be updated.
     * @param newStatus the status for the case.
     * @throws ClientException
     */
    private void updateCaseStatus(String caseId, String newStatus) throws ApplicationException
    {
            Connection conn = null;
            try
            {
                    //Create DAOFactory to be able to get a DAO for connection to a specific application.
                    CaseDAO dao = (CaseDAO)
                    FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
                    // The DAO is tagged with the calling user and the application name before use.
                    dao.setUser(objCtxt.getCallerPrincipal().getName());
                    dao.setApplication("Focus");
                    //Get a connection from the database.
                    conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
                    dao.updateCaseStatus(caseId, newStatus, conn);
            }
            catch (ConnectionFactoryException e)
            {
                    throw new ClientException("Ett resursfel uppstod när ärendestatus skulle uppdateras", "", "", "", e);
            }
            finally
            {
                    // If getConnection failed, conn is still null here and the close call throws
                    // into the empty catch.
                    try
                    {
                            // A failure to close is swallowed so it does not hide the result or
                            // the original exception.
                            conn.close();
                    }
                    catch (Exception ce)
                    {
                    }
            }
    }

    /**
     * getCaseStatusFromDB method for the SessionBean.
     *
     * @param caseId the id for the case to read the status for.
     * @throws ApplicationException
     */
    public String getCaseStatusFromDB(String caseId) throws ApplicationException
    {
            Connection conn = null;
            try
            {
                    //Create DAOFactory to be able to get a DAO for connection to a specific application.
                    CaseDAO dao = (CaseDAO)
                    FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
                    dao.setUser(objCtxt.getCallerPrincipal().getName());
                    dao.setApplication("Focus");
                    //Get a connection from the database.
                    conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
                    // The status is read before the finally block closes the connection.
                    return dao.getCaseStatus(caseId, conn);
            }
            catch (ConnectionFactoryException e)
            {
                    throw new ClientException("Ett resursfel uppstod när ärendestatus skulle läsas upp", "", "", "", e);
            }
            finally
            {
                    try
                    {
                            conn.close();
                    }
                    catch (Exception ce)
                    {
                    }
            }
    }

    /**
     * closeMRPWorkOrderIfCustomerVisit method for the SessionBean. Will close the work order (time stamp 108)
     * if it is not yet set, the 97 meter reading order is set and a customer visit (time stamp 308) with a
     * comment is finalized.
     *
     * @param data the data chunk containing the time stamps.
     * @throws ApplicationException if something goes wrong during execution.
     */
    private void closeMRPWorkOrderIfCustomerVisit(TimeStampBeanData data) throws ApplicationException
    {
            if(data.getTimeStampMap() != null)
            {
                    TimeStampVO ts97 = (TimeStampVO) data.getTimeStampMap().get("97");
                    TimeStampVO ts308 = (TimeStampVO) data.getTimeStampMap().get("308");
                    TimeStampVO ts108 = (TimeStampVO) data.getTimeStampMap().get("108");

                    // All four conditions must hold: 308 has a date and a comment id, 97 has a
                    // date, and 108 exists but has no date yet. Once 108 is dated, later saves
                    // leave it alone.
                    if( (ts308 != null && ts308.getTimeStampDate() != null && !ts308.getTimeStampDate().equals(""))
                        && (ts308.getTimeStampCommentId() != null && !ts308.getTimeStampCommentId().equals("")) &&
                        (ts97 != null && ts97.getTimeStampDate() != null && !ts97.getTimeStampDate().equals("")) &&
                        (ts108 != null && ( (ts108.getTimeStampDate() == null || ts108.getTimeStampDate().equals("")))))
                    {
                            // The closing date is today, not the date of the customer visit.
                            ts108.setTimeStampDate(KSSUtil.getCurrentDateAsString());
                            ts108.setTimeStampSign(this.objCtxt.getCallerPrincipal().getName());
                            ts108.setTimeStampComment("Arb. order avslutad då Besök Kund har utförts.");
                            ts108.setCaseId(data.getCaseId());
                            // The stamp is stored at once through setTimeStampValue, apart from
                            // the save of the rest of data.
                            this.setTimeStampValue(ts108, false ,false);
                    }
            }
    }


   /**
     * Method ensureNoCustomerGuarantee.
     * Method for checking if the case is considered to not be eligible for no readings from the customer. Will update
     * the eligibility time stamp with date and signature if so.
     *
     * @param data the data to be checked for eligibility.
     * @throws ApplicationException if something goes wrong during execution.
     * @throws NotValidDateException thrown if the date parsing fails.
     */
    private void ensureNoCustomerGuarantee(TimeStampBeanData data) throws ApplicationException, NotValidDateException
    {
            if(data.getTimeStampMap() != null)
            {
                    TimeStampVO ts337 = (TimeStampVO) data.getTimeStampMap().get("337");

                    Date latestQualifiedTryDate = null;

                    BaseLogHandler.debug(this.getClass().getName(), "filterForSaveTimestamp", "Checking customer guarantee non-eligibility.");

                    int qualifiedTries = 0;

                    //case: Scard sent
                    //The qualified scard prolongation date is 7 days after scard sent.
                    TimeStampVO ts215 = (TimeStampVO) data.getTimeStampMap().get("215");
                    if(ts215 != null)ts215.setCaseId( data.getCaseId() );
                    if(ts215 != null)
                    {
                            printTSinfo(ts215);
                            //Was the card sent out?
                            boolean sentScard = (ts215.getTimeStampDate() != null && !ts215.getTimeStampDate().equals(""));
                            if(sentScard)
                            {
                                    //How many days ago?
                                    String dateSentScard = ts215.getTimeStampDate();
                                    //Was this one delayed?

                                    boolean scardDelayed = KSSUtil.formatStringToDate(dateSentScard).before(  KSSUtil.formatStringToDate( KSSUtil.rollDateString( KSSUtil.getCurrentDateAsString(), -7)));
                                    // The scard counts only when its sent date falls before today
                                    // minus 7 days; with today on day 20, a card sent on day 12
                                    // counts and one sent on day 13 or later does not.
                                    if(sentScard && scardDelayed)
                                    {
                                            qualifiedTries = qualifiedTries + 1;
                                            // The try date is pushed 7 days past the send date, so
                                            // a card sent on day 12 gives day 19 as its candidate
                                            // latest try date.
                                            String sCardSentPlusSeven = KSSUtil.rollDateString(dateSentScard, 7);
                                            latestQualifiedTryDate = this.setLatestQualifiedTryDate(latestQualifiedTryDate, sCardSentPlusSeven);
                                    }
                            }
                    }

                    //case: Scard reminder sent
                    //The qualified scard prolongation date is 7 days after scard reminder sent.
                    TimeStampVO ts307 = (TimeStampVO) data.getTimeStampMap().get("307");
                    if(ts307 != null)ts307.setCaseId( data.getCaseId() );
                    if(ts307 != null)
                    {
                            printTSinfo(ts307);
                            //Was the reminder sent out?
                            boolean sentScardReminder = (ts307.getTimeStampSign() != null && !ts307.getTimeStampSign().equals(""));
                            if(sentScardReminder)
                            {
                                    //How many days ago?
                                    String dateSentScardReminder = ts307.getTimeStampDate();
                                    //Was this one delayed?

                                    boolean scardDelayedReminder = KSSUtil.formatStringToDate(dateSentScardReminder).before(  KSSUtil.formatStringToDate( KSSUtil.rollDateString( KSSUtil.getCurrentDateAsString(), -7)));
                                    if(sentScardReminder && scardDelayedReminder)
                                    {
                                            qualifiedTries = qualifiedTries + 1;
                                            // As for the scard, the candidate try date is the
                                            // reminder date plus 7 days.
                                            String sCardReminderSentPlusSeven = KSSUtil.rollDateString(dateSentScardReminder, 7);
                                            latestQualifiedTryDate = this.setLatestQualifiedTryDate(latestQualifiedTryDate, sCardReminderSentPlusSeven);
                                    }
                            }
                    }

                    //Case: Phone call try(s) to customer.
                    //A call counts when it is signed and not made to a faulty address (comment id 37).
                    //Any number of such calls gives one qualified try; the latest call date is kept.
                    TimeStampVO ts309 = (TimeStampVO) data.getTimeStampMap().get("309");
                    if(ts309 != null)ts309.setCaseId( data.getCaseId() );
                    TimeStampVO ts310 = (TimeStampVO) data.getTimeStampMap().get("310");
                    if(ts310 != null)ts310.setCaseId( data.getCaseId() );
                    TimeStampVO ts311 = (TimeStampVO) data.getTimeStampMap().get("311");
                    if(ts311 != null)ts311.setCaseId( data.getCaseId() );

                    //Skip if valid time stamps for phone calls are not found.
                    if(ts309 != null && ts310 != null && ts311 != null)
                    {
                            ArrayList phoneCallTsList = new ArrayList(3);
                            printTSinfo(ts309);phoneCallTsList.add(ts309);
                            printTSinfo(ts310);phoneCallTsList.add(ts310);
                            printTSinfo(ts311);phoneCallTsList.add(ts311);
                            int phoneCallTries = 0;
                            //Loop trough the time stamps to check if calls have been made.
                            for (int i = 0;i < phoneCallTsList.size();i++)
                            {
                                    TimeStampVO phoneCallTs = (TimeStampVO) phoneCallTsList.get(i);
                                    //Check if the call was made.
                                    if(phoneCallTs.getTimeStampSign() != null && !phoneCallTs.getTimeStampSign().equals(""))
                                    {
                                            //Check if call was made but not at faulty address.
                                            if(!phoneCallTs.getTimeStampCommentId().equals("37"))
                                            {
                                                    //I.e: try made and try made correctly
                                                    phoneCallTries = phoneCallTries + 1;

                                                    // Every counted call may move the latest try date
                                                    // forward, but together the calls add at most one
                                                    // qualified try.
                                                    latestQualifiedTryDate = this.setLatestQualifiedTryDate(latestQualifiedTryDate, phoneCallTs.getTimeStampDate());

                                            }
                                    }
                            }

                            // Three counted calls still give one try, so calls alone never reach
                            // the limit of two below.
                            if (phoneCallTries > 0)
                            {
                                    qualifiedTries = qualifiedTries + 1;
                            }
                    }

                    //Case: try making reading from customer
                    TimeStampVO ts308 = (TimeStampVO) data.getTimeStampMap().get("308");
                    if(ts308 != null)ts308.setCaseId( data.getCaseId() );
                    // printTSinfo ignores null, so this call is fine before the null check that
                    // follows.
                    printTSinfo(ts308);
                    if(ts308 != null && (ts308.getTimeStampSign() != null && !ts308.getTimeStampSign().equals("")))
                    {
                         //Check that the try was not on faulty address.
                         if( !(ts308.getTimeStampCommentId().equals("37")) )
                         {
                                qualifiedTries = qualifiedTries + 1;
                                //Count this as one customer guarantee try.
                                latestQualifiedTryDate = this.setLatestQualifiedTryDate(latestQualifiedTryDate, ts308.getTimeStampDate());
                         }
                    }

                    // At most four tries can be counted here: scard, reminder, calls and the
                    // customer reading try.
                    BaseLogHandler.debug(this.getClass().getName(), "filterForSaveTimestamp", "QT: " + qualifiedTries);

                    //Case: 2 or more qualified tries
                    if(qualifiedTries >= 2)
                    {
                            BaseLogHandler.debug(this.getClass().getName(), "filterForSaveTimestamp", "Qualified tries for no cust. guar. met. " + qualifiedTries + " tries reached.");

                            //Case: Not set
                            if(ts337 != null && ts337.getTimeStampSign().equals(""))
                            {
                                      //Set!
                                      ts337.setTimeStampDate( KSSUtil.getCurrentDateAsString() );
                                      ts337.setTimeStampSign( this.objCtxt.getCallerPrincipal().getName() );
                                      // Comment id 61 marks the stamp as set by this rule; the
                                      // else branch only prolongs stamps that carry it.
                                      ts337.setTimeStampCommentId("61");

                                      ts337.setCaseId( data.getCaseId() );

                                      //Set description.
                                      ts337.setTimeStampComment( KSSUtil.getCurrentDateAsString() + ": " + qualifiedTries +  " försök har gjorts att få avläsning från kund.");
                                      // The two false flags are passed as in
                                      // closeMRPWorkOrderIfCustomerVisit; the stamp is saved at
                                      // once, apart from the caller's own save.
                                      this.setTimeStampValue(ts337, false ,false);
                            }
                            //Case: Previously set
                            else
                            {
                                  //Previously set tries
                                  if(ts337 != null && !ts337.getTimeStampSign().equals("") && ts337.getTimeStampCommentId().equals("61") && !ts337.getTimeStampDate().equals(""))
                                  {
                                          // The stored date is parsed each time; an unparsable
                                          // date ends the method with the parse exception.
                                          Date currentSetTryDate = KSSUtil.formatStringToDate( ts337.getTimeStampDate() );
                                          //A new try has been made. Make prolongation.
                                          if(latestQualifiedTryDate != null && ( latestQualifiedTryDate.after (currentSetTryDate)))
                                          {
                                                      //Modify time stamp '337'. (I.e set the latest qualified try date)
                                                      ts337.setTimeStampDate( KSSUtil.formatDate(latestQualifiedTryDate) );
                                                      ts337.setTimeStampSign( this.objCtxt.getCallerPrincipal().getName() );
                                                      ts337.setTimeStampCommentId("61");

                                                      ts337.setCaseId( data.getCaseId() );

                                                      //Set description.
                                                      ts337.setTimeStampComment(" KG NEJ framflyttat. Minst " + KSSUtil.getCurrentDateAsString() + ": " + qualifiedTries + " försök har gjorts att få avläsning från kund.");
                                                      this.setTimeStampValue(ts337, false ,false);
                                          }
                                  }
                            }
                    }
            }
    }

    /**
     * Compares the old and new latest prolongation try dates.
     *
     * @param latestQualifiedTryDate The old date.
     * @param tryDate the string containing the date for the new date for the latest try.
     * @return the later of the two dates; the old date if the new one is missing or not valid.
     * @throws ParameterException
     */
    private Date setLatestQualifiedTryDate(Date latestQualifiedTryDate, String tryDate) throws ParameterException
    {
            // A missing try date leaves the running latest date as it was, so a stamp with a sign
            // but no date still counts as a try without moving the date.
            if(tryDate == null || tryDate.equals(""))
            {
                    return latestQualifiedTryDate;
            }

            Date tryDateDate = null;

            try
            {
                    tryDateDate = KSSUtil.formatStringToDate(tryDate);
            }
            catch (ParameterException e)
            {
                    // An unparsable date is ignored in the same way rather than failing the whole
                    // check.
                    return latestQualifiedTryDate;
            }

            // The first valid date found becomes the running latest date.
            if(latestQualifiedTryDate == null)
            {
                    return tryDateDate;
            }
            else
            {
                    // Ties keep the older object; only a strictly later date replaces it. For
                    // example, day 19 against day 15 gives day 19, and day 15 against day 15 keeps
                    // the first one.
                    if(tryDateDate.after(latestQualifiedTryDate))
                    {
                            return tryDateDate;
                    }
                    else
                    {
                            return latestQualifiedTryDate;
                    }
            }
    }

    /**
     * Help method to print info for time stamp to log.
     *
     * @param ts the time stamp to print info on.
     */
    private void printTSinfo(TimeStampVO ts)
    {
            if(ts != null)
            {
                    BaseLogHandler.debug(this.getClass().getName(), "printTSinfo", "TS " + ts.getTimeStampId() + " S: " + ts.getTimeStampSign() + " D: " + ts.getTimeStampDate() + " CID: " + ts.getTimeStampCommentId());
            }
    }

    /**
     * filterValidTimestampToView
     *
     * Help method to filter time stamps for view according to current settings. This is loaded via the view filter composite.
     *
     * @param data the current time stamp collection without filtering.
     */
    private TimeStampBeanData filterValidTimestampToView(TimeStampBeanData data)
    {
            // Only case type 36 is filtered; every other type gets back the same object it passed
            // in.
            if(data.getCaseTypeId().equals("36"))
            {

                    // The filtering below clears and refills the map, so it works on the copy from
                    // copyData rather than on the object passed in.
                    data = TimeStampBean.copyData(data);

                    try
                    {
                            ListBoxCacheManager cache = ListBoxCacheManager.getInstance();
                            ViewFilterTimestampComposite composite = (ViewFilterTimestampComposite) cache.getCachedObject( "VIEW_FILTER_FOR_TIMESTAMPS" );

                            CaseBeanData caseData = this.getCase(data.getCaseId());

                            InstallationBeanData instData = new InstallationBeanData();
                            instData.setIInstallationId( caseData.getIInstallationId() );
                            instData.setINetwork( caseData.getINetwork() );
                            instData = this.getInstallation(instData);

                            // Self reading is true only for the exact value "Y"; a null value
                            // throws and ends up in the catch below.
                            boolean isSelfReading = instData.getISelfReading().equals("Y");

                            Vector timestamps = data.getTimeStampVec();
                            HashMap map = data.getTimeStampMap();
                            // When no filtering applies to this case reason, the copy is returned
                            // unchanged.
                            if(!composite.shouldTimestampsBeFiltered(caseData.getCaseReasonId()) )
                            {
                                    return data;
                            }
                            timestamps = composite.filter(caseData.getCaseReasonId(), isSelfReading, timestamps);
                            data.setTimeStampVec(timestamps);
                            // The map is rebuilt from the filtered vector so both hold the same
                            // stamps, keyed by stamp id; a repeated id keeps the last one.
                            map.clear();
                            for(int i = 0, l = timestamps.size();i<l;i++)
                            {
                                    TimeStampVO timeStampVO = (TimeStampVO) timestamps.elementAt(i);
                                    map.put( timeStampVO.getTimeStampId(), timeStampVO);
                            }

                            data.setTimeStampMap(map);

                            return data;
                    }
                    catch(Exception e)
                    {
                            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", true, "CaseServiceBean.filterValidTimestampToView " + e.getMessage());
                            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, e);
                            // Any failure, including a missing cached composite, is logged and
                            // raised as an EJBException, not an ApplicationException.
                            throw new EJBException(e);
                    }
            }

            return data;
    }

    public Collection getBasicTimeStampForSuperviseCase(TimeStampBeanData data)
            throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        TimeStampDAO dao = null;
        try
        {
            //Get connection to database
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = new OracleTimeStampDAO();
            return dao.getBasicTimeStampForSuperviseCase(data , conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            // A missing database is reported to the user as a ClientException; other failures
            // become an EJBException below.
            throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas",
                this.getClass().getName() + ".updateTimeStamp()", "Ärendedatabasen", cfe);
        }
        catch (EJBException ejbe)
        {
            // EJB exceptions carrying a business rule are turned back into the matching
            // ApplicationException for the caller.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            //Business rule violated
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                // conn stays null when getting the connection failed, so close is only called on a
                // real connection.
                if (conn != null)
                    conn.close();
            }
            catch (Exception ce)
            {
            }
        }
    }

    /**
     * deleteCaseTimestamp
     *
     * @param data the case whose time stamps are removed
     * @throws ApplicationException
     */
    public void deleteCaseTimestamp(CaseBeanData data) throws ApplicationException
    {
            TimeStampLocalHome tsHome = null;
            TimeStampLocal tsBean = null;
            try
            {
                    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                    tsHome = (TimeStampLocalHome) hFact.lookUpLocalHome(TimeStampLocalHome.class, "java:comp/env/ejb/TimeStampBeanLocal");
                    // The key holds only the case id, so the bean found covers all time stamp rows
                    // of the case, and remove deletes them together.
                    tsBean = tsHome.findByPrimaryKey(new TimeStampPK(data.getCaseId()) );
                    //Remove all rows for this case.
                    tsBean.remove();
            }
            catch (ObjectNotFoundException oe)
            {
                    // A case with no time stamps is reported as a parameter error, not as a
                    // resource error.
                    throw new ParameterException("Det finns inga tidslägen för ärende: " + data.getCaseId() + " i databasen");
            }
            catch (HomeFactoryException hfe)
            {
                throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",this.getClass().getName() + ".getTimeStamp()",
                                "KSS", hfe);
            }
            catch (EJBException ejbe)
            {
                ApplicationException appe = ExceptionParser.parse(ejbe);
                //Business rule violated
                throw appe;
            }
            catch (Exception ce)
            {
                throw new EJBException(ce);
            }
    }

	  /******************************************************************************
	   * Update time stamp for all sub cases. Including existing sub cases and arbetsorder.
	   *****************************************************************************/

	  public TimeStampBeanData updateTimeStampOnAllSubcases(TimeStampBeanData data) throws ApplicationException
	  {
		    CaseBeanData ccdata = null;
		    CaseBeanData ccdata1 = null;
		    CaseBeanData mainCase = null;
		    CasePerformerServiceLocal casePerformerLocal = null;
		    String createdWorkOrderCaseId = null;
		    try
		    {
		      ccdata = new CaseBeanData();
		      ccdata.setCaseId(data.getCaseId());
		      // The case is read from the database to get its parent and to hand it to the work
		      // order and sub case steps below.
		      ccdata = getCase(ccdata);
		      //passes ccdata to this main case's sub cases at the end of this method

		      //need to get main case to put on the new work order case's fields
		      mainCase = new CaseBeanData();
		      mainCase.setCaseId(ccdata.getParentCaseId());
		      // The main case is the parent of this case; its performer unit is the fallback for
		      // the work order.
		      mainCase = getCase(mainCase);

		      //we get the time stamps for this case id from the database
		      //so we can compare with the current one
		      TimeStampBeanData oldTimedata = new TimeStampBeanData();
		      oldTimedata.setCaseId(data.getCaseId());
		      //set the original case type id
		      oldTimedata.setCaseTypeId(data.getCaseTypeId());
		      // The stored stamps are compared with the incoming ones to find out whether stamp
		      // 101 gets its date in this save.
		      oldTimedata = getTimeStamp(oldTimedata);

			    HashMap oldTimeMap = oldTimedata.getTimeStampMap();
			    HashMap timeMap = data.getTimeStampMap();
			    TimeStampVO oldCreateWorkOrder = (TimeStampVO)oldTimeMap.get("101");
			    TimeStampVO createWorkOrder = (TimeStampVO)timeMap.get("101");
			    // A work order is created only when stamp 101 goes from no date in the database to
			    // a date in this save; saving again with the date already stored does not create a
			    // second one.
			    if ((oldCreateWorkOrder != null)&&(oldCreateWorkOrder.getTimeStampDate() == null || oldCreateWorkOrder.getTimeStampDate().equals(""))
		    		&&(createWorkOrder!= null) && (createWorkOrder.getTimeStampDate() != null && !createWorkOrder.getTimeStampDate().equals("")))
			    {
			    	// An empty performer unit on stamp 101 is filled in from the main case.
			    	if(createWorkOrder.getPerformerUnitId() == null || createWorkOrder.getPerformerUnitId().equals(""))
			    		createWorkOrder.setPerformerUnitId(mainCase.getPerformerUnitId());

			    	// Without a performer unit from either source, no work order can be created
			    	// and the save stops with a message to the user.
			    	if(createWorkOrder.getPerformerUnitId() == null || createWorkOrder.getPerformerUnitId().equals(""))
					    throw new ParameterException("Du m\u00E5ste ange 'Utf\u00F6rarenhet' f\u00F6r att kunna skapa arbetsorder.");

			    	//date was filled, create work order case!

				    casePerformerLocal = getCasePerformerService();

				    // The performer unit must be set on ccdata before both the mail and the sub
				    // case creation, which read it from there.
				    ccdata.setPerformerUnitId(createWorkOrder.getPerformerUnitId()); //passes performer unit to create work order case

				    // The mail is sent before the work order case is created, so it goes out even
				    // if the creation fails afterwards.
				    casePerformerLocal.sendMailToPerformer(ccdata);

		        ccdata = casePerformerLocal.createMasterSubCase(ccdata);
		        // The created work order's id is read from the parent case id of the returned data
		        // and is passed to each sub case update below.
		        createdWorkOrderCaseId = ccdata.getParentCaseId();

		        // check if there is any comment in create work order time stamp
			    if((createWorkOrder.getTimeStampComment() != null)&&(!createWorkOrder.getTimeStampComment().equals("")))
			    {
			      TimeStampBeanData masterTimeData = new TimeStampBeanData();
			      masterTimeData.setCaseTypeId(ccdata.getCaseTypeId());
			      masterTimeData.setCaseId(ccdata.getCaseId());
			      //the comment goes to time stamp 1 of the master case (work order)

			      setTimeStampValue("1",createWorkOrder.getTimeStampSign(),createWorkOrder.getTimeStampDate(),
			                    createWorkOrder.getTimeStampComment(), masterTimeData);
		   		}
		  }
			else if((createWorkOrder!= null) && (createWorkOrder.getTimeStampDate() != null && !createWorkOrder.getTimeStampDate().equals("")) )
			{
			    //for updating master case time stamp if the comment changes
			    if(!createWorkOrder.getTimeStampComment().equals(oldCreateWorkOrder.getTimeStampComment()))
			    {
			      CaseBeanData masterCase = new CaseBeanData();

			      // The existing work order is looked up as the case of type 60 whose parent is
			      // this case.
			      masterCase.setCaseTypeId("60");
			      masterCase.setParentCaseId(data.getCaseId());

			      //get master case bean
			      casePerformerLocal = getCasePerformerService();
			      masterCase = casePerformerLocal.getMasterCaseByParentCaseId(masterCase);

			      TimeStampBeanData masterTimeData = new TimeStampBeanData();
			      masterTimeData.setCaseTypeId(masterCase.getCaseTypeId());
			      masterTimeData.setCaseId(masterCase.getCaseId());

			      //the comment goes to time stamp 1 of the master case (work order)

			      setTimeStampValue("1",createWorkOrder.getTimeStampSign(),createWorkOrder.getTimeStampDate(),
			                    createWorkOrder.getTimeStampComment(), masterTimeData);
			    }
			}
		    //sub cases(including arbetsorder)
			//updates for new time stamp
			    if((data.getUpdateAllSubCases()!=null)&&(!data.getUpdateAllSubCases().equals("")))
			    {

				    ccdata1  = new CaseBeanData();
				    // Sub cases are searched under the main case's parent, one level above this
				    // case's parent.
				    ccdata1.setParentCaseId(mainCase.getParentCaseId());


				    //get all sub cases of this case
				    Vector cases = (Vector)searchCase(ccdata1);

				    // The loop starts at 1, so the first case in the search result is never
				    // updated.
				    for(int i = 1; i < cases.size(); i++)
				    {
				      CaseBeanData tmpCase = new CaseBeanData();

				      tmpCase = (CaseBeanData)cases.elementAt(i);
				      // Each sub case gets the performer unit of ccdata, which after a work order
				      // is created is the one from stamp 101.
				      tmpCase.setPerformerUnitId(ccdata.getPerformerUnitId());
				      updateAllSubCaseTimeStamp(tmpCase,data,createdWorkOrderCaseId);
				    }
				    // The group id is set again right after the if block, so this line changes
				    // nothing on its own.
				    data.setCaseTypeGroupId(getCaseTypeGroup(data.getCaseTypeId()));
		    	}
			    data.setCaseTypeGroupId(getCaseTypeGroup(data.getCaseTypeId()));
				  // The sub cases are updated first and the case itself last, with its case type
				  // group set.
				  return updateTimeStamp(data);
	    }
	    catch(ConstraintException ce)
	    {
	      // ConstraintException is thrown on as it is, before the general catch below could wrap
	      // it.
	      throw ce;
	    }
		    catch (EJBException ejbe)
		    {
		        ApplicationException appe = ExceptionParser.parse(ejbe);
		        //Business rule violated
		        throw appe;
	    }
	    catch (Exception ce)
	    {
	    	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() +": " + ce.getMessage());
	        // Any other failure, including a missing main case or work order, is wrapped in an
	        // EJBException.
	        throw new EJBException(ce);
	    }
    }

	/**
	 * Metod för att uppdatera tidstämplarna som anges i updateAllSubCases
	 * och skapa arbetsorder vid behov.
	 */
	public void updateAllSubCaseTimeStamp(
			CaseBeanData ccdata, 
			TimeStampBeanData tsdata, 
			String createdWorkOrderCaseId)
			throws ApplicationException
	{

		// Timestamps are written into tmpdata, a fresh container holding only this case's id and
		// type, not into tsdata itself.
		TimeStampBeanData tmpdata = null;
		HashMap tmpvec = null;
		TimeStampVO tsdata_vo = null;
		String timeStampId = null;

		try
		{

			tmpvec = tsdata.getTimeStampMap();

			tmpdata = new TimeStampBeanData();
			tmpdata.setCaseId(ccdata.getCaseId());
			tmpdata.setCaseTypeId(ccdata.getCaseTypeId());

			// Only ids listed in getUpdateAllSubCases are handled. Ids missing from the timestamp
			// map are skipped.
			for (int i = 0; i < tsdata.getUpdateAllSubCases().size(); i++)
			{
				
				timeStampId = (String) tsdata.getUpdateAllSubCases().get(i);
				tsdata_vo = (TimeStampVO) tmpvec.get(timeStampId);
				
				if (tsdata_vo != null)
				{

					//
					//Tidstämpel 101 skapar arbetsorder.
					//
					
					if (timeStampId.equals("101"))
					{
						createworkOrder(ccdata, tsdata_vo, createdWorkOrderCaseId);
					}
					
					setTimeStampValue(timeStampId, tsdata_vo.getTimeStampSign(),
							tsdata_vo.getTimeStampDate(), tmpdata);
				}

			}

		}

		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			// A container EJBException is turned back into an ApplicationException the client can
			// show.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			// Other failures are logged at debug level and wrapped in EJBException, which the
			// container treats as a system exception and rolls back.
			BaseLogHandler
					.debug(
							"se.melritix.kss.ejb.service.cases.CaseServiceBean",
							false,
							this.getClass().getName() + ": "
									+ ce.getMessage());
			throw new EJBException(ce);
		}

	}

	/**
	 * Metod för att skapa arbetsorder
	 */
	private void createworkOrder(CaseBeanData ccdata, TimeStampVO createWorkOrder, String createdWorkOrderCaseId)
		throws ApplicationException
	{
	
		CasePerformerServiceLocal casePerformerLocal = null;
		
		try
		{
			
			//
			// Skapa arbetsorder endast om ärendet inte redan har en.
			//
			
			TimeStampBeanData oldTimedata = new TimeStampBeanData();
			oldTimedata.setCaseId(ccdata.getCaseId());
			oldTimedata.setCaseTypeId(ccdata.getCaseTypeId());
			
			// Reads the timestamps already stored for the case, not the ones being submitted, to
			// decide whether a work order exists.
			oldTimedata = getTimeStamp(oldTimedata);
			
			HashMap oldTimeMap = oldTimedata.getTimeStampMap();
			TimeStampVO oldCreateWorkOrder  = (TimeStampVO)oldTimeMap.get("101");

			// Acts only when a stored 101 exists and its date is null or empty. Once 101 has a
			// date, no further work orders are made for the case.
			if(oldCreateWorkOrder != null && (oldCreateWorkOrder.getTimeStampDate() == null || oldCreateWorkOrder.getTimeStampDate().equals(""))) {

				//Skapa arbetsorder
				
				if(createWorkOrder != null 
						&& (createWorkOrder.getTimeStampDate() != null && !createWorkOrder.getTimeStampDate().equals(""))) {
					
					// Skips the case whose id equals createdWorkOrderCaseId, so that case does not
					// get a further work order.
					if(!oldTimedata.getCaseId().equals(createdWorkOrderCaseId)) {
						
						// The performer unit is checked before any mail is sent or sub case
						// created, so a missing unit leaves nothing half done.
						if (ccdata.getPerformerUnitId() == null || ccdata.getPerformerUnitId().equals(""))
						{
							throw new ParameterException(
									"Du måste ange 'Utförarenhet' för att"
									+ " kunna skapa arbetsorder.");
						}	
						casePerformerLocal = getCasePerformerService();
						casePerformerLocal.sendMailToPerformer(ccdata);
						// From here ccdata refers to the case returned by createMasterSubCase. The
						// timestamp below is stored on that case, not on the original one.
						ccdata = casePerformerLocal.createMasterSubCase(ccdata);
						
						// Timestamp "1" on the new case is written only when the submitted 101 has
						// a non-empty comment. It takes 101's sign, date and comment.
						if(createWorkOrder.getTimeStampComment() != null && !createWorkOrder.getTimeStampComment().equals("")) {

							TimeStampBeanData masterTimeData = new TimeStampBeanData();
							masterTimeData.setCaseTypeId(ccdata.getCaseTypeId());
							masterTimeData.setCaseId(ccdata.getCaseId());

							setTimeStampValue(
									"1",
									createWorkOrder.getTimeStampSign(),
									createWorkOrder.getTimeStampDate(), 
									createWorkOrder.getTimeStampComment(),
									masterTimeData);

						}
						
					}					
				}
			}

		}

		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler
					.debug(
							"se.melritix.kss.ejb.service.cases.CaseServiceBean",
							false,
							this.getClass().getName() + ": "
									+ ce.getMessage());
			throw new EJBException(ce);
		}

	}
	
	/**
	 * Metod för att uppdatera en eller flera tidstämplar
	 */
	public TimeStampBeanData updateTimeStamp(TimeStampBeanData data)
			throws ApplicationException
	{

		// Same as the two-argument form with no external signature.
		return updateTimeStamp(data, null);
		
	}
	
	/**
	 * Metod för att uppdatera en eller flera tidstämplar
	 */
	public TimeStampBeanData updateTimeStamp(TimeStampBeanData data, String externalSignature)
			throws ApplicationException
	{

		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;
		TimeStampLocalHome tsHome = null;
		TimeStampLocal gtsBean = null;
		FocusDAOFactory factory = null;

		try
		{

			// These steps run in this order and each may return a replacement object, so data is
			// reassigned every time. Later checks see the filtered data.
			data = handleCaseRelations(data);
			
			doBeforeSetTimestamp(data);
			
			data = updateOrCreateTimeStampDocument(data);
			
			data = filterForSaveTimeStamp(data);

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			factory =  FocusDAOFactory.getInstance("CASE_DAO_FACTORY");
			dao = (CaseDAO)factory.getDAO();
			
			// A missing or empty group id is looked up from the case type. The group checks below
			// rely on it.
			if(data.getCaseTypeGroupId()==null || data.getCaseTypeGroupId().equals("")){
				data.setCaseTypeGroupId(getCaseTypeGroup(data.getCaseTypeId()));
			}


			// Status handling runs for groups 1, 2, 3 and 5 here. The rollback-free variant runs
			// it only for group 3 and does no group lookup.
			if(data.getCaseTypeGroupId()!=null && (data.getCaseTypeGroupId().equals("3") 
					|| data.getCaseTypeGroupId().equals("5")
					|| data.getCaseTypeGroupId().equals("2") || data.getCaseTypeGroupId().equals("1"))){
				
				isRecievedTimestamp(data);
			}
			// For case type 4, both sub case checks run, in this order, and receive the external
			// signature.
			if(data.getCaseTypeId()!=null && data.getCaseTypeId().equals("4")){
				isSearchCustomerTimestamp(data, externalSignature);
				isDeactivationTimestamp(data, externalSignature);
				
			}
			
			
			HashMap timeMap = data.getTimeStampMap();
			// A dated timestamp 25 closes the case. This is refused while checkCasePerformer
			// reports the case is not clear of work orders or notices.
			TimeStampVO timeVO = (TimeStampVO)timeMap.get("25");
			
			if(timeVO!=null && !timeVO.getTimeStampDate().equals("") && !checkCasePerformer(data)){
				throw new ParameterException(
						"Du får inte avsluta ett ärenden som har pågående arbetsorder eller avisering.");	
			}
			

			
			// Case type 36 gets an extra comment check before the close check.
			if(data.getCaseTypeId()!=null && data.getCaseTypeId().equals(String.valueOf(36))){
				checkTimeStampComment(data);
			}
			
			// closeCase runs only when the DAO reports this is the last timestamp, after all
			// checks above have passed.
			if (dao.isLastTimestamp(data, conn))
			{
				closeCase(data);
			}

			return data;

		}
		catch (ConnectionFactoryException cfe)
		{
			// A failed connection becomes a ClientException that names the case database.
			throw new ClientException("Systemet kunde inte komma åt ärendeabasen.",
					"Databas", this.getClass().getName()
							+ ".updateTimeStamp()",
					"Ärendedatabasen", cfe);
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{

				// Errors while closing are ignored so they cannot hide the result or the original
				// exception.
				if (conn != null)
					conn.close();

			}
			catch (Exception ex)
			{
			}
		}

	}
	
	
	/**
	 * Metod för att uppdatera ärendetidstämplar utan att sätta case status id
	 */
	public void updateCaseTimestamps(
			CaseTimestampTypeVO caseTimestampTypeVO)
			throws ApplicationException
	{

		TimeStampBeanData tsdata = null;

		try
		{

			// Every case in the batch gets the caller as sign and the same current date, read once
			// before the loop.
			String user = objCtxt.getCallerPrincipal().getName();
			String current_date = KSSUtil.getCurrentDateAsString();

			for (int i = 0; i < caseTimestampTypeVO.getCaseIdVec().size(); i++)
			{

				tsdata = new TimeStampBeanData();
				tsdata.setCaseId((String) caseTimestampTypeVO.getCaseIdVec().elementAt(i));
				tsdata.setCaseTypeId(caseTimestampTypeVO.getCaseTypeId());

				setTimeStampValue(caseTimestampTypeVO.getTimestampId(), user, current_date, tsdata);

				if(caseTimestampTypeVO.getCaseTypeId().equals("8") && caseTimestampTypeVO.getTimestampId().equals("2")) {
					getCase(tsdata.getCaseId());
							
				}
			

			}

		}


		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}

	}
	
	/**
	 * Metod för att byta föräldraärende på ett ärende
	 */
	public void updateParentCaseId(
			String caseId,
			String newParentCaseId)
			throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;
		FocusDAOFactory factory = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			factory =  FocusDAOFactory.getInstance("CASE_DAO_FACTORY");
			dao = (CaseDAO)factory.getDAO();
			
			dao.updateParentCaseId(caseId, newParentCaseId, conn);	

		}
		catch (ApplicationException e)
		{
			// The transaction is marked for rollback because an ApplicationException does not
			// trigger one by itself.
			objCtxt.setRollbackOnly();
			throw e;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (ConnectionFactoryException e)
		{
			throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
					"Databas", this.getClass().getName()
							+ ".updateParentCaseId()",
					"Ärendedatabasen", e);
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try
			{
				if (conn != null)
					conn.close();
			}
			catch (Exception ignore)
			{
			}
		}
	}
	
	/**
	 * Metod för att uppdatera en eller flera tidstämplar utan rollback.
	 */
	public TimeStampBeanData updateTimeStampWithoutRollback(TimeStampBeanData data)
			throws ApplicationException
	{

		// Same as the two-argument form with no external signature.
		return updateTimeStampWithoutRollback(data, null);	
		
	}
	
	
	/**
	 * Metod för att uppdatera en eller flera tidstämplar utan rollback.
	 */
	public TimeStampBeanData updateTimeStampWithoutRollback(TimeStampBeanData data, String externalSignature)
			throws ApplicationException
	{

		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;
		FocusDAOFactory factory = null;

		try
		{

			data = handleCaseRelations(data);
			
			doBeforeSetTimestamp(data);
			
			data = updateOrCreateTimeStampDocument(data);

			data = filterForSaveTimeStamp(data);

			
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			factory =  FocusDAOFactory.getInstance("CASE_DAO_FACTORY");
			dao = (CaseDAO)factory.getDAO();
			
			
			// Status handling here runs only when the group id is exactly "3" as supplied. A
			// missing group is not looked up.
			if(data.getCaseTypeGroupId()!=null && data.getCaseTypeGroupId().equals("3")){
				isRecievedTimestamp(data);
			}
			if(data.getCaseTypeId()!=null && data.getCaseTypeId().equals("4")){
				isSearchCustomerTimestamp(data, externalSignature);
				isDeactivationTimestamp(data, externalSignature);
				
			}
			
			
			HashMap timeMap = data.getTimeStampMap();
			TimeStampVO timeVO = (TimeStampVO)timeMap.get("25");

			if(timeVO!=null && !timeVO.getTimeStampDate().equals("") && !checkCasePerformer(data)){
				throw new ParameterException(
						"Du får inte avsluta ett ärenden som har pågående arbetsorder eller avisering.");	
			}
			

			if (dao.isLastTimestamp(data, conn))
			{
				closeCase(data);
			}

			return data;

		}

		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("Systemet kunde inte komma åt ärendeabasen.",
					"Databas", this.getClass().getName()
							+ ".updateTimeStamp()",
					"Ärendedatabasen", cfe);
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{

				if (conn != null)
					conn.close();

			}
			catch (Exception ex)
			{
			}
		}
	}

	/**
	 * Stamps timestampId with sign "Focus" and the given date on every active case that the DAO
	 * returns for the installation, network and timestamp.
	 */
	public void updateTimestampForAllCasetypes(
			String installationId,
			String network,
			String timestampId,
			String date)
			throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;
		FocusDAOFactory factory = null;
		CaseBeanData cdata = new CaseBeanData();

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			factory =  FocusDAOFactory.getInstance("CASE_DAO_FACTORY");
			dao = (CaseDAO)factory.getDAO();
			cdata.setIInstallationId(installationId);
			cdata.setINetwork(network);
			
			// An empty collection means nothing is written.
			Collection coll = dao.getActiveCaseByInstallationAndTimestamp(
					installationId, network, timestampId, conn);

			// Use the Iterator interface to loop through the
			// Collection
			for (Iterator iterator = coll.iterator(); iterator
					.hasNext();)
			{
				CaseBeanData tempBean = (CaseBeanData) iterator.next();
				TimeStampBeanData tsdata = new TimeStampBeanData();
				tsdata.setCaseId(tempBean.getCaseId());
				tsdata.setCaseTypeId(tempBean.getCaseTypeId());
			
				setTimeStampValue(timestampId, "Focus", date, tsdata);
			}
			
			
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("Systemet kunde inte komma åt ärendeabasen.",
					"Databas", this.getClass().getName()
							+ ".updateTimeStamp()",
					"Ärendedatabasen", cfe);
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{

				if (conn != null)
					conn.close();

			}
			catch (Exception ex)
			{
			}
		}
		
	}
	
	/**
	 * Metod för att uppdatera ärendets status utifrån tidstämplarna
	 * "2" och "25".
	 */
	public void isRecievedTimestamp(TimeStampBeanData data)throws ApplicationException{
		// Status moves one step per dated timestamp: 1 to 2 on timestamp 2, and 2 to 3 on
		// timestamp 25.
		CaseBeanData casedata = null;
		HashMap timestamp_vec = null;
		TimeStampVO vo = null;
		
		try	{
			
			casedata = new CaseBeanData();
			casedata.setCaseId(data.getCaseId());
			// Status is read from the stored case, not from data.
			casedata = getCase(casedata);
		
			//Kolla om rätt timestamp är ifyllt. 
			timestamp_vec = data.getTimeStampMap();
			
			if(timestamp_vec != null && timestamp_vec.size() > 0){
				
				if(casedata.getStatusId()!=null && casedata.getStatusId().equals("1")){
					vo = (TimeStampVO)timestamp_vec.get("2");
					if(vo!=null && vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")){
						casedata.setStatusId("2");
						casedata = updateOrCreateCase(casedata);
					}
				}
				
				// This check sees the status just set above. If both 2 and 25 are dated, one call
				// moves the case from 1 to 3.
				if(casedata.getStatusId()!=null && casedata.getStatusId().equals("2")){
					vo = (TimeStampVO)timestamp_vec.get("25");
					if(vo!=null && vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")){
						casedata.setStatusId("3");
						casedata = updateOrCreateCase(casedata);
						
						//Sätt tidstämpel "2" om den saknar datum.
						TimeStampVO vo_tmp = (TimeStampVO)timestamp_vec.get("2");
						if(vo_tmp!=null && (vo_tmp.getTimeStampDate() == null || vo_tmp.getTimeStampDate().equals(""))){
							setTimeStampValue("2", vo.getTimeStampSign(), 
									vo.getTimeStampDate(), data);
						}
						
						//Sätt tidstämpel "28" om den saknar datum.
						vo_tmp = (TimeStampVO)timestamp_vec.get("28");
						if(vo_tmp!=null && (vo_tmp.getTimeStampDate() == null || vo_tmp.getTimeStampDate().equals(""))){
							setTimeStampValue("28", vo.getTimeStampSign(), 
								vo.getTimeStampDate() , data);
						}
					}
				}
			}
		}	
		
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}	
	}
	
	/**
	 * Metod för att skapa eller uppdatera ett underärende av ärendetypen "8"
	 * när tidstämpeln "21" är angiven.
	 */
	public void isSearchCustomerTimestamp(TimeStampBeanData data, String externalSignature)throws ApplicationException{
		CaseBeanData casedata = null;
		HashMap timestamp_vec = null;
		TimeStampVO vo = null;
		
		try	{
			
			// The parent case is loaded to copy its district, group, installation, customer,
			// region and address onto the sub case.
			casedata = new CaseBeanData();
			casedata.setCaseId(data.getCaseId());
			casedata = getCase(casedata);
		
			timestamp_vec = data.getTimeStampMap();
			
			if(timestamp_vec != null && timestamp_vec.size() > 0){
				vo = (TimeStampVO)timestamp_vec.get("21");
				
				if(vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")) {
					
					CaseBeanData cdata = null;
					
					//Skapa ny case om denna inte finns
					if(vo.getCaseIdRef() != null && vo.getCaseIdRef().equals("")){
						
						cdata = new CaseBeanData();
						cdata.setDistrictId(casedata.getDistrictId());
						cdata.setCaseTypeGroupId(casedata.getCaseTypeGroupId());
						cdata.setIInstallationId(casedata.getIInstallationId());
						cdata.setINetwork(casedata.getINetwork());
						cdata.setCCustomerId(casedata.getCCustomerId());
						cdata.setCaseTypeId("8");
						cdata.setParentCaseId(casedata.getCaseId());
						cdata.setRegionId(casedata.getRegionId());
						cdata.setAAddressSeq(casedata.getAAddressSeq());
						cdata.setAAddressType(casedata.getAAddressType());
						cdata.setCaseDateTime(casedata.getCaseDateTime());
						cdata.setExternalSignature(externalSignature);
					
					}
					else {
						cdata = getCase(vo.getCaseIdRef(), false);
					}
					
						TimeStampVO vo2 = null;
						TimeStampVO vo3 = null;
						TimeStampVO vo4 = null;
						TimeStampVO vo5 = null;
						
						vo2 = (TimeStampVO)timestamp_vec.get("1");
						vo3 = (TimeStampVO)timestamp_vec.get("2");
						vo4 = (TimeStampVO)timestamp_vec.get("68");
						vo5 = (TimeStampVO)timestamp_vec.get("69");
						  
						// Case info is the comments of timestamps 1, 2, 68 and 69, joined by
						// single spaces.
						cdata.setCaseInfo(vo2.getTimeStampComment() + 
								" " + vo3.getTimeStampComment() + 
								" " + vo4.getTimeStampComment() + 
								" " + vo5.getTimeStampComment());
						
						cdata = updateOrCreateCase(cdata);
					
						// Timestamp 21 is rewritten with today's date in the Swedish short date
						// format, not the submitted date, and its reference is set to the sub case
						// id. Later calls then update that case instead of creating another.
						DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new java.util.Locale("sv","SE"));
						setTimeStampCaseIdRef("21", vo.getTimeStampSign(), f.format(new Date()), cdata.getCaseId(), data);
					
				}
			}
		}	
		
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}	
	}
	
	/*
	 * Metod för att skapa ett underärende av ärendetypen "15" när
	 * tidstämpeln "76" är angiven och saknar ärendereferens.
	 */
	public void isDeactivationTimestamp(TimeStampBeanData data, String externalSignature)throws ApplicationException{
		CaseBeanData casedata = null;
		HashMap timestamp_vec = null;
		TimeStampVO vo = null;
		
		try	{
			
			casedata = new CaseBeanData();
			casedata.setCaseId(data.getCaseId());
			casedata = getCase(casedata);
		
			timestamp_vec = data.getTimeStampMap();
			
			if(timestamp_vec != null && timestamp_vec.size() > 0){
				vo = (TimeStampVO)timestamp_vec.get("76");
				
				// A sub case is created only when 76 has a date and an empty case reference.
				// Setting the reference afterwards makes this a one-time step per case.
				if(vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("") && vo.getCaseIdRef() != null && vo.getCaseIdRef().equals("")){
					
					CaseBeanData cdata = new CaseBeanData();
						
					cdata.setDistrictId(casedata.getDistrictId());
					cdata.setCaseTypeGroupId(casedata.getCaseTypeGroupId());
					cdata.setIInstallationId(casedata.getIInstallationId());
					cdata.setINetwork(casedata.getINetwork());
					cdata.setCaseTypeId("15");
					// The deactivation sub case is type 15, starts in status 1 and takes 76's date
					// as its case date.
					cdata.setStatusId("1");
					cdata.setParentCaseId(casedata.getCaseId());
					
					cdata.setRegionId(casedata.getRegionId());
					
					cdata.setCCustomerId(casedata.getCCustomerId());
					
					cdata.setAAddressSeq(casedata.getAAddressSeq());
					cdata.setAAddressType(casedata.getAAddressType());
					cdata.setExternalSignature(externalSignature);
					
					DateFormat.getDateInstance(DateFormat.SHORT, new java.util.Locale("sv","SE"));
					cdata.setCaseDate(vo.getTimeStampDate());
					
					cdata = updateOrCreateCase(cdata);
					
					// Timestamp 76 is stored with the new case's date and its id as reference.
					setTimeStampCaseIdRef("76", vo.getTimeStampSign(), cdata.getCaseDate(), cdata.getCaseId(), data);
					
				}
			}
		}	
		
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}	
	}
    
    /**
     * Copies a timestamp that has comment "26" onto the later empty timestamps in the chain 309 ->
     * 310 -> 311. Then, if any timestamp in the vector has comment "23", it switches the
     * installation's self-reading flag from "Y" to "N".
     */
    public void checkTimeStampComment(se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData data) throws com.lannezo.exception.ApplicationException {
        HashMap timestamp_map = null;
        Vector timestamp_vec = null;
        TimeStampVO timeVO1 = null;
        TimeStampVO timeVO2 = null;
        TimeStampVO timeVO3 = null;
        CaseBeanData caseData = new CaseBeanData();
        InstallationBeanData instData = new InstallationBeanData();
        boolean changeSelfReading = false;
        
        try {
            timestamp_map = data.getTimeStampMap();
            timestamp_vec = data.getTimeStampVec();
            
            // Nothing at all happens, including the self-reading check, when the map is null or
            // empty.
            if(timestamp_map != null && timestamp_map.size() > 0) {
                if(timestamp_map.get(String.valueOf(309)) != null) {
                    timeVO1 = (TimeStampVO) timestamp_map.get(String.valueOf(309));
                    
                    // Only a dated 309 with comment "26" is copied. Sign, date and comment id go
                    // to 310 and 311, and each is saved right away through setTimeStampValue.
                    if(timeVO1 != null && timeVO1.getTimeStampDate() != null && !timeVO1.getTimeStampDate().equals("") && timeVO1.getTimeStampCommentId() != null &&
                        timeVO1.getTimeStampCommentId().equals("26")) {
                    
                        if(timestamp_map.get(String.valueOf(310)) != null) {
                            timeVO2 = (TimeStampVO) timestamp_map.get(String.valueOf(310));
                            
                            if(timeVO2 != null && timeVO2.getTimeStampDate() == null || timeVO2.getTimeStampDate().equals("")) {
                                timeVO2.setTimeStampSign(timeVO1.getTimeStampSign());
                                timeVO2.setTimeStampDate(timeVO1.getTimeStampDate());
                                timeVO2.setTimeStampCommentId(timeVO1.getTimeStampCommentId());
                                
                                setTimeStampValue(timeVO2);
                            }
                        }
                        
                        if(timestamp_map.get(String.valueOf(311)) != null) {
                            timeVO3 = (TimeStampVO) timestamp_map.get(String.valueOf(311));
                            
                            if(timeVO3 != null && timeVO3.getTimeStampDate() == null || timeVO3.getTimeStampDate().equals("")) {
                                timeVO3.setTimeStampSign(timeVO1.getTimeStampSign());
                                timeVO3.setTimeStampDate(timeVO1.getTimeStampDate());
                                timeVO3.setTimeStampCommentId(timeVO1.getTimeStampCommentId());
                                
                                setTimeStampValue(timeVO3);
                            }
                        }
                    }
                    else {
                        // 309 did not qualify, so 310 can act as the source instead, but only for
                        // 311.
                        if(timestamp_map.get(String.valueOf(310)) != null) {
                            timeVO2 = (TimeStampVO) timestamp_map.get(String.valueOf(310));
                            
                            if(timeVO2 != null && timeVO2.getTimeStampDate() != null && !timeVO2.getTimeStampDate().equals("") && timeVO2.getTimeStampCommentId() != null && 
                                timeVO2.getTimeStampCommentId().equals("26")) {
                                
                                if(timestamp_map.get(String.valueOf(311)) != null) {
                                    timeVO3 = (TimeStampVO) timestamp_map.get(String.valueOf(311));
                                    
                                    if(timeVO3 != null && timeVO3.getTimeStampDate() == null || timeVO3.getTimeStampDate().equals("")) {
                                        timeVO3.setTimeStampSign(timeVO2.getTimeStampSign());
                                        timeVO3.setTimeStampDate(timeVO2.getTimeStampDate());
                                        timeVO3.setTimeStampCommentId(timeVO2.getTimeStampCommentId());
                                        
                                        setTimeStampValue(timeVO3);
                                    }
                                }
                            }
                        }
                    }   
                }
                
                // The vector is read only after the map was found non-empty. The first entry with
                // comment "23" is enough to stop the loop.
                for(int i = 0; i < timestamp_vec.size(); i++) {
                    timeVO1 = (TimeStampVO) timestamp_vec.get(i);
                    
                    if(timeVO1.getTimeStampCommentId() != null && timeVO1.getTimeStampCommentId().equals("23")) {
                        changeSelfReading = true;
                        break;
                    }
                }
                
                // Loads the case to find its installation and network, then loads the installation
                // itself. It is written back only when the flag is actually "Y", so "N" or null
                // causes no update.
                if(changeSelfReading){
                    caseData.setCaseId(data.getCaseId());
                    caseData = getCase(caseData);

                    instData.setIInstallationId(caseData.getIInstallationId());
                    instData.setINetwork(caseData.getINetwork());

                    instData = getInstallation(instData);
                    if(instData.getISelfReading() != null && instData.getISelfReading().equals("Y")){
                       instData.setISelfReading("N");
                       updateOrCreateInstallation(instData);
                    }
                    
                }
            }
        }
        catch(EJBException ejbe) {
            // An EJBException from a nested call is parsed back into the ApplicationException it
            // carries, so callers see the business error.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce) {
            throw new EJBException(ce);
        }
        
    }
    
    /**
     * Stores the document for a timestamp.
     * @param data the containing timestampVO with the document.
     * @return TimeStampBeanData with updated TimeStampVO.
     */
    public se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData updateOrCreateTimeStampDocument(se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData data) throws com.lannezo.exception.ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        HashMap timestampmap = null;
        TimeStampVO tsvo = null;
        HashMap new_timestampmap = new HashMap();
        
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            
            timestampmap = data.getTimeStampMap();
                        
            // Every entry is rebuilt into a new map keyed by the id each VO returns after storing.
            // If two VOs share an id, the later one replaces the earlier.
            Set map = timestampmap.entrySet();
            Iterator i = map.iterator();
            
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next(); 
                tsvo = (TimeStampVO) entry.getValue(); 
                
                //Store the document and add it to tsvo.
                tsvo = this.updateOrCreateTimeStampDocument(tsvo, conn);
                new_timestampmap.put(tsvo.getTimeStampId(), tsvo);
            }
            
            //Add modifed timestampmap to data.
            data.setTimeStampMap(new_timestampmap);
            return data;
        }
        catch(ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", 
                    this.getClass().getName() + ".updateOrCreateTimeStampDocument()", "Ärendedatabasen", cfe);
        }
        catch(ApplicationException ce) {
            throw ce;
        }
        catch(EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce) {
            throw new EJBException(ce);
        }
        finally {
            // Errors while closing are ignored so they do not hide the real result or exception.
            try {
                if(conn != null) conn.close();
            }
            catch(Exception e){}
        }
    }
    
    /**
     * Stores the document for a timestamp. 
     * @param tsvo the timestampVO with the document.
     * @return TimeStampVO with updated documentId that refers to the stored document.
     */
    public TimeStampVO updateOrCreateTimeStampDocument(TimeStampVO tsvo) throws com.lannezo.exception.ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            
            // All document work shares this one connection, which is closed in the finally block
            // below.
            return this.updateOrCreateTimeStampDocument(tsvo, conn);
        }
        catch(ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", 
                    this.getClass().getName() + ".updateOrCreateTimeStampDocument()", "Ärendedatabasen", cfe);
        }
        finally {
            try {
                if(conn != null) conn.close();
            }
            catch(Exception e){}
        }
    }
    
    /**
     * Stores the document for a timestamp.
     * @param tsvo the timestampVO with the document to save.
     * @param conn connection.
     * @return TimeStampVO with updated document id.
     */
    private TimeStampVO updateOrCreateTimeStampDocument(TimeStampVO tsvo, Connection conn) throws ApplicationException {
        CaseDAO dao = null;
        
        try {
            dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
           
            //Check if update is required (blob present) referenced by timestamp
             if(tsvo.getDocumentId() != null && !tsvo.getDocumentId().equals("")) {
                 //Update BLOB if one is attached to tsvo 
                 if(tsvo.getFileSize() > 0) dao.updateTimeStampDocument(tsvo, conn);
             }
             //Check if a new document (blob) has been attached
             else if(tsvo.getFileSize() > 0) {
                 //Store the blob in arendedb.
                 tsvo = dao.newTimeStampDocument(tsvo, conn);
             }
            
            return tsvo;
        }
        catch(ConstraintException ce) {
            throw ce;
        }
        catch(EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce) {
            throw new EJBException(ce);
        }
    }
    
    public void setTimeStampValue(String timeStampId, String signature, String date, se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData tstamp) throws ApplicationException {
        // The short form always filters before saving and always checks whether the case should be
        // closed.
        this.setTimeStampValue(timeStampId, signature, date, tstamp, true, true);
    }
    
    public void setTimeStampValueInNewTransaction(String timeStampId, String signature, String date, se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData tstamp) throws ApplicationException {
        this.setTimeStampValue(timeStampId, signature, date, tstamp);
    }
    public void setTimeStampValue(String timeStampId, String signature, String date, se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData tstamp, boolean filter, boolean checkClose) throws ApplicationException {
        TimeStampLocalHome tsHome = null;
        TimeStampLocal tsBean = null;
        EJBHomeFactory hFact = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        
        try {
            // Get casetypeId if missing
            if(tstamp.getCaseTypeId() == null || tstamp.getCaseTypeId().equals("")) {
                // Needed to check if WMS-case
                conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
                CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
                tstamp.setCaseTypeId(dao.getCaseTypeId(tstamp.getCaseId(), conn));
            }

            // The WMS path only forwards the value. Case relations, the "25" check, filtering and
            // case closing all run only on the other path.
            if (WMSHandler.getInstance().isWMSCaseType(tstamp.getCaseTypeId()))
            {
                CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();

                Date timestampdate = null;
                
                // A null or empty date is passed on as a null Date.
                if (date != null && !date.equals(""))
                {
                    FormatDate fd = new FormatDate();
                    timestampdate = fd.parseDate(date) ;
                }
                
                caseHandlingService.fastSetTimestamp(tstamp.getCaseId(), tstamp.getCaseTypeId(), timeStampId, signature, timestampdate);
            }
            else
            {
                hFact = EJBHomeFactory.getFactory();
                tsHome = (TimeStampLocalHome)hFact.lookUpLocalHome(TimeStampLocalHome.class, "java:comp/env/ejb/TimeStampBeanLocal");

                // The entity is keyed by case id. If no row exists, ObjectNotFoundException
                // becomes a LogicException and the transaction is marked for rollback.
                tsBean = tsHome.findByPrimaryKey(new TimeStampPK(tstamp.getCaseId()));
                
                // Related cases are stamped before this case's own value is written.
                if(tsBean.getData() != null) {
                    //Set time on timestamps of related cases
                    this.handleCaseRelation(tsBean.getData(), tstamp.getCaseId(), date, timeStampId);
                }
                
                TimeStampVO vo = new TimeStampVO();
                vo.setTimeStampId(timeStampId);
                vo.setTimeStampSign(signature);
                vo.setTimeStampDate(date);
                // The pre-set hook gets a separate VO holding the new id, sign and date. It runs
                // before the entity write.
                this.doBeforeSetTimestamp(vo, tstamp.getCaseId(), tstamp.getCaseTypeId());
                
                tsBean.setTimeStampValue(timeStampId, signature, date, tstamp);
                
                // Keeps the caller's map in step with the new sign and date, so the filter and the
                // last-timestamp check below see the value just set.
                if(tstamp.getTimeStampMap() != null){
                    TimeStampVO tmp = (TimeStampVO)tstamp.getTimeStampMap().get(timeStampId);
                    if(tmp != null){
                        tmp.setTimeStampSign(signature);
                        tmp.setTimeStampDate(date);
                    }
                }
                
                //Timestamp 25 may not be set while work orders or notifications in the case group are still open
                if(timeStampId.equals("25")) {
                    if(!checkCasePerformer(tstamp)) throw new ParameterException("Du får inte avsluta ett ärenden som har pågående arbetsorder eller avisering.");
                }
                
                //Filter the timestamps before saving
                if(filter) this.filterForSaveTimeStamp(tstamp);

                // Only when requested, and only when the entity reports that this was the last
                // timestamp, the case is closed with the same signature.
                if(checkClose) {
                    if(tsBean.isLastTimeStamp(tstamp)) {
                        this.closeCase(tstamp, signature);
                    }
                }
            }
        }
        catch(HomeFactoryException hfe) {
            // Home lookup, missing entity and business errors all mark the transaction for
            // rollback before being rethrown.
            objCtxt.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", 
                    this.getClass().getName() + ".setTimeStampValue()", "KSS", hfe);
        }
        catch(ObjectNotFoundException oe) {
            objCtxt.setRollbackOnly();
            throw new LogicException(oe);
        }
        catch(ApplicationException ce) {
            objCtxt.setRollbackOnly();
            throw ce;
        }
        catch(EJBException ejbe) {
            // This path logs the timestamp and case, then rethrows the parsed ApplicationException
            // without calling setRollbackOnly here.
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + timeStampId + " for case: " + tstamp.getCaseId());
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce) {
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + timeStampId + " for case: " + tstamp.getCaseId());
            throw new EJBException(ce);
        }
        finally{
            try{
                if(conn != null) conn.close();
            }
            catch(Exception e){
                //do nothing here..
            }
        }
    }
    
    /**
     * All timestamps in the list are set to the same value.
     * @param caseIds array with caseIds for the cases whose timestamp will be set.
     * @param timestampId id of the timestamp to be set.
     */
    public void setTimestampOnCases(String[] caseIds, String timestampId) throws ApplicationException {
        TimeStampBeanData tsbd = null;
        // Reset for every case so that a substitution made for one case does not carry over to the
        // next.
        String timestampToBeSet = timestampId;

        for(int i = 0; i< caseIds.length; i++) {
            tsbd = getTimeStamp(caseIds[i]);           
            timestampToBeSet = timestampId;
            
            //if 319 is already signed, set 333 or 326 instead
            if(timestampId.equals("319")) {
                TimeStampVO tsVO319 = (TimeStampVO)tsbd.getTimeStampMap().get("319");
                TimeStampVO tsVO326 = (TimeStampVO)tsbd.getTimeStampMap().get("326");
                TimeStampVO tsVO333 = (TimeStampVO)tsbd.getTimeStampMap().get("333");
                
                if(tsVO319.getTimeStampSign() != null && !tsVO319.getTimeStampSign().equals("")) {
                    //if 326 is already signed too, set 333
                    if(tsVO326 != null && !tsVO326.getTimeStampSign().equals("") && tsVO333 != null) {
                        timestampToBeSet = "333";
                    }
                    else if(tsVO326 != null) {
                        timestampToBeSet = "326";
                    }
                }
            }
            
            // Each case is stamped with the caller's principal name and the current date, one
            // setTimeStampValue call per case.
            this.setTimeStampValue(timestampToBeSet, objCtxt.getCallerPrincipal().getName(), KSSUtil.getDateAsString(new Date()), tsbd);
        }
            
    }

    
    /**
     * Check if there is ongoing work orders for the case
     * within case group.
     *
     * @param caseId id of case to load.
     * 
     * @return boolean true if performer done
     */
    public boolean checkCasePerformer(String caseId) throws ApplicationException {
        TimeStampBeanData timedata = new TimeStampBeanData();
        
        timedata.setCaseId(caseId);
        
        return checkCasePerformer(timedata);
    }
    
    /**
     * Check if there is ongoing work orders for the case
     * within case group.
     *
     * @return boolean true if performer done
     */
    public boolean checkCasePerformer(se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData timeStampData) throws ApplicationException {
        HashMap timeMap = null;
        TimeStampBeanData timedata = null;
        CaseBeanData performerdata = new CaseBeanData();
        String[] caseTypeIds = { "60", "63" };
        
        //case type 36 needs no check
        if(timeStampData != null && timeStampData.getCaseTypeId() != null && timeStampData.getCaseTypeId().equals("36")) return true;
        
        timedata = new TimeStampBeanData();
        
        try {
            //Check if every child case of these types is closed
            for(int i = 0; i < caseTypeIds.length; i++) {
                performerdata.setCaseTypeId(caseTypeIds[i]);
                performerdata.setParentCaseId(timeStampData.getCaseId());
                performerdata = getCaseByParentCaseId(performerdata);
                
                // An empty case id means there is no child of this type, and that type passes.
                if(!performerdata.getCaseId().equals("")) {
                    //check timestamps for case
                    timedata.setCaseId(performerdata.getCaseId());
                    timedata.setCaseTypeId(performerdata.getCaseTypeId());
                    timedata = getTimeStamp(timedata);
                    
                    timeMap = timedata.getTimeStampMap();
                    TimeStampVO endedtimeVO = (TimeStampVO)timeMap.get("25");
                    TimeStampVO destroyedtimeVO = (TimeStampVO)timeMap.get("218");
                    
                    // A child counts as finished if timestamp 25 or 218 has a non-empty date, or
                    // if its status is "3" or "4". The first unfinished child makes the method
                    // return false.
                    if( 
                         (endedtimeVO != null && endedtimeVO.getTimeStampDate() != null && !endedtimeVO.getTimeStampDate().equals("")) ||
                         (destroyedtimeVO != null && destroyedtimeVO.getTimeStampDate() != null && !destroyedtimeVO.getTimeStampDate().equals("")) ||  
                         ( performerdata.getStatusId().equals("3") || performerdata.getStatusId().equals("4") ) 
                   ) {
                        //do nothing this is good
                    }
                    else return false;
                }
            }
            
            // Reached only when every child that was found is finished.
            return true;        
        }
        catch(ObjectNotFoundException  oe) {
            throw new LogicException(oe.getMessage());
        }
        catch(ConstraintException ce) {
            throw ce;
        }
        catch(EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce) {
            throw new EJBException(ce);
        }
    }

    public void setTimeStampValueInNewTransaction(String timeStampId, String signature, String date, String comment, se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData tstamp) throws ApplicationException {
        this.setTimeStampValue(timeStampId, signature, date, comment, tstamp);
    }

    /**
     * Variant that also carries a comment. Unlike the six-argument form, it always filters and
     * checks closing, it does not update the caller's map, and its catches do not mark the
     * transaction for rollback.
     */
    public void setTimeStampValue(String timeStampId, String signature, String date, String comment, se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData tstamp) throws ApplicationException {
        TimeStampLocalHome tsHome = null;
        TimeStampLocal tsBean = null;
        EJBHomeFactory hFact = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        
        try {
            // Get casetypeId if missing
            if(tstamp.getCaseTypeId() == null || tstamp.getCaseTypeId().equals("")) {
                // Needed to check if WMS-case
                conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
                CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
                tstamp.setCaseTypeId(dao.getCaseTypeId(tstamp.getCaseId(), conn));
            }

            // As above, WMS cases only forward the value, here together with the comment.
            if (WMSHandler.getInstance().isWMSCaseType(tstamp.getCaseTypeId()))
            {
                CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();

                Date timestampdate = null;
                
                if (date != null && !date.equals(""))
                {
                    FormatDate fd = new FormatDate();
                    timestampdate = fd.parseDate(date) ;
                }
                
                caseHandlingService.fastSetTimestamp(tstamp.getCaseId(), tstamp.getCaseTypeId(), timeStampId, signature, timestampdate, comment);
            }
            else
            {
                hFact = EJBHomeFactory.getFactory();
                tsHome = (TimeStampLocalHome)hFact.lookUpLocalHome(TimeStampLocalHome.class, "java:comp/env/ejb/TimeStampBeanLocal");

                tsBean = tsHome.findByPrimaryKey(new TimeStampPK(tstamp.getCaseId()));
                
                if(tsBean.getData() != null) {
                    //Set time on timestamps of related cases
                    this.handleCaseRelation(tsBean.getData(), tstamp.getCaseId(), date, timeStampId);
                }
                
                TimeStampVO vo = new TimeStampVO();
                vo.setTimeStampId(timeStampId);
                vo.setTimeStampSign(signature);
                vo.setTimeStampDate(date);
                this.doBeforeSetTimestamp(vo, tstamp.getCaseId(), tstamp.getCaseTypeId());
                
                tsBean.setTimeStampValue(timeStampId, signature, date, comment, tstamp);
                
                //Timestamp 25 may not be set while work orders or notifications in the case group are still open
                if(timeStampId.equals("25")) {
                    if(!checkCasePerformer(tstamp)) throw new ParameterException("Du får inte avsluta ett ärenden som har pågående arbetsorder eller avisering.");
                }
                
                //Filter the timestamps before saving
                this.filterForSaveTimeStamp(tstamp);

                if(tsBean.isLastTimeStamp(tstamp)) {
                    this.closeCase(tstamp, signature);
                }
            } 
        }
        catch(HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", 
                    this.getClass().getName() + ".setTimeStampValue()", "KSS", hfe);
        }
        catch(ObjectNotFoundException oe) {
            throw new LogicException(oe.getMessage());
        }
        catch(ConstraintException ce) {
            throw ce;
        }
        catch(EJBException ejbe) {
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + timeStampId + " for case: " + tstamp.getCaseId());
            
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce) {
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + timeStampId + " for case: " + tstamp.getCaseId());
            
            throw new EJBException(ce);
        }
        finally{
            try{
                if(conn != null) conn.close();
            }
            catch(Exception e){
                //do nothing here..
            }
        }
    }


	/**
	 * Updates or inserts one timestamp value.
	 */
	public void setTimeStampValue(TimeStampVO tsvo, boolean filter, boolean checkClose)
	  throws ApplicationException
	{
	  TimeStampLocalHome tsHome = null;
	  TimeStampLocal      tsBean = null;
	  ConnectionFactory connFty = null;
	  Connection              conn = null;

		try
    {
			// When the case type id is null or empty it is looked up from the case id before
			// anything else. The WMS branch test below depends on it, and the looked-up value is
			// written back into tsvo, so the caller's object is changed.
			if ((tsvo.getCaseTypeId() == null) || (tsvo.getCaseTypeId().equals("")))
			{
				// The connection is opened only when the case type must be looked up. It stays
				// null otherwise, which is why the finally block checks for null before closing.
				conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
				CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
				tsvo.setCaseTypeId(dao.getCaseTypeId(tsvo.getCaseId(), conn));
			}
			
			// WMS case types bypass the TimeStamp entity completely. Relation handling,
			// doBeforeSetTimestamp, the "25" check, filtering and closing are skipped, and the
			// filter and checkClose flags have no effect.
			if (WMSHandler.getInstance().isWMSCaseType(tsvo.getCaseTypeId()))
			{
				CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
				Date timestampdate = null;
				
				// A null or empty date string is passed on as a null Date rather than being
				// parsed.
				if (tsvo.getTimeStampDate() != null && !tsvo.getTimeStampDate().equals(""))
				{
					FormatDate fd = new FormatDate();
					timestampdate = fd.parseDate(tsvo.getTimeStampDate());
				}
				
				caseHandlingService.fastSetTimestamp(tsvo.getCaseId(), tsvo.getCaseTypeId(), tsvo.getTimeStampId(), tsvo.getTimeStampSign(), timestampdate, tsvo.getTimeStampComment());
			}
			else
			{
				EJBHomeFactory hFact = EJBHomeFactory.getFactory();
	      tsHome = (TimeStampLocalHome) hFact.lookUpLocalHome(TimeStampLocalHome.class, "java:comp/env/ejb/TimeStampBeanLocal");
	      // An unknown case id makes findByPrimaryKey throw ObjectNotFoundException, which is
	      // rethrown as a LogicException carrying its message.
	      tsBean = tsHome.findByPrimaryKey(new TimeStampPK(tsvo.getCaseId()));      
	      TimeStampBeanData data =  tsBean.getData();
	     
	      // Case relations are handled with the data as it was before this timestamp is written.
	      if (data != null)
	      	handleCaseRelation(data,tsvo.getCaseId(), tsvo.getTimeStampDate(), tsvo.getTimeStampId());
	      
	      // doBeforeSetTimestamp runs after handleCaseRelation and before the value is stored, so
	      // its effects are in place when the bean update happens.
	      doBeforeSetTimestamp(tsvo, tsvo.getCaseId(), tsvo.getCaseTypeId());
	      
	      // Kommer att uppdatera datat
	      tsBean.setTimeStampValue(tsvo);
	      // Fortsätt med datat
	      data = tsBean.getData();

	      // Timestamp id "25" is checked only after the bean has stored the new value, so
	      // checkCasePerformer sees the updated data. A ParameterException thrown here arrives as
	      // a checked exception and is wrapped by the generic Exception handler below.
	      if (tsvo.getTimeStampId().equals("25"))
	      	if (!checkCasePerformer(data))
	      		throw new ParameterException("Du f\u00e5r inte avsluta ett \u00e4renden som har p\u00e5g\u00e5ende arbetsorder eller avisering.");
	      
	      if (filter)
	      	filterForSaveTimeStamp(data);
	      
	      // The case is closed only when the caller asks for it and this is the last timestamp.
	      // closeCase is given freshly read bean data rather than the local copy.
	      if (checkClose)
	      {
	        if (tsBean.isLastTimeStamp(data))
	        {
	          closeCase(tsBean.getData());
	        }
	      }
      }
    }
    catch (HomeFactoryException hfe)
    {
      throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                              "Applikationsfel",
                              getClass().getName() + ".setTimeStampValue()",
                              "KSS",
                              (Exception) hfe);
    }
    catch (ObjectNotFoundException oe)
    {
      throw new LogicException(oe.getMessage());
    }
    catch (ConstraintException ce)
    {
      // ConstraintException is rethrown unchanged so that the generic Exception handler below does
      // not wrap it in an EJBException.
      throw ce;
    }
    catch (EJBException ejbe)
    {
    	// EJBExceptions from the container or the beans are logged and then turned back into an
    	// ApplicationException by ExceptionParser.
    	BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + tsvo.getTimeStampId() + " for case: " + tsvo.getCaseId());
    	
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce)
    {
    	BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + tsvo.getTimeStampId() + " for case: " + tsvo.getCaseId());
      // Any other checked failure, including the ParameterException above, is logged and wrapped
      // in an EJBException.
      throw new EJBException(ce);
    }
    finally
    {
      // Closing is best effort. A failure to close is ignored so that it cannot replace the
      // original exception.
      try { if (conn != null) conn.close(); } catch (Exception ignore) {}
    }
	}

	/**
	 * Updates or inserts one timestamp value.
	 */
	public void setTimeStampValue(TimeStampVO tsvo)
	  throws ApplicationException
	{
		setTimeStampValue(tsvo, true, true);
	}

	/**
	 * Updates or inserts one timestamp value.
	 */
	public void updateTimeStampWithoutRollback(TimeStampVO tsvo)
	  throws ApplicationException
	{
		try
		{
			setTimeStampValue(tsvo);
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}

	/**
	 * Updates or inserts one timestamp value.
	 */
	public void setTimeStampCaseIdRef(String timeStampId, String signature, String date, String caseIdRef, TimeStampBeanData tstamp)
	  throws ApplicationException
	{
	  TimeStampLocalHome tsHome = null;
	  TimeStampLocal tsBean = null;
		
		try
    {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      tsHome = (TimeStampLocalHome) hFact.lookUpLocalHome(TimeStampLocalHome.class, "java:comp/env/ejb/TimeStampBeanLocal");
      tsBean = tsHome.findByPrimaryKey(new TimeStampPK(tstamp.getCaseId()));

      if (tsBean.getData() != null)
      	handleCaseRelation(tsBean.getData(), tstamp.getCaseId(), date, timeStampId);
      
      // This VO only carries id, sign and date for doBeforeSetTimestamp. The case id and type come
      // from tstamp instead.
      TimeStampVO vo = new TimeStampVO();
      
      vo.setTimeStampId(timeStampId);
      vo.setTimeStampSign(signature);
      vo.setTimeStampDate(date);
      
      doBeforeSetTimestamp(vo, tstamp.getCaseId(), tstamp.getCaseTypeId());

      tsBean.setTimeStampCaseIdRef(timeStampId, signature, date, caseIdRef, tstamp);
      
      // The in-memory map entry is updated to match what was stored, so that the "25" check,
      // filtering and isLastTimeStamp below see the new values. When there is no map, or no entry
      // for this id, the tstamp passed in stays as it was.
      if (tstamp.getTimeStampMap() != null && tstamp.getTimeStampMap().get(timeStampId) != null)
      {
      	vo = (TimeStampVO)tstamp.getTimeStampMap().get(timeStampId);
      	
      	if (vo != null)
      	{
      		vo.setCaseIdRef(caseIdRef);
      		vo.setTimeStampSign(signature);
      		vo.setTimeStampDate(date);
      	}
      }

      // The "25" rule is checked against tstamp after the store call, the same way as in
      // setTimeStampValue.
      if (timeStampId.equals("25"))
      	if (!checkCasePerformer(tstamp))
      		throw new ParameterException("Du f\u00e5r inte avsluta ett \u00e4renden som har p\u00e5g\u00e5ende arbetsorder eller avisering.");
      
      filterForSaveTimeStamp(tstamp);

      if (tsBean.isLastTimeStamp(tstamp))
      {
        closeCase(tstamp);
      }
    }
    catch (HomeFactoryException hfe)
    {
      // The origin text names setTimeStampValue() even though this method is
      // setTimeStampCaseIdRef.
      throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                              "Applikationsfel",
                              getClass().getName() + ".setTimeStampValue()",
                              "KSS",
                              (Exception) hfe);
    }
    catch (EJBException ejbe)
    {
    	BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + timeStampId + " for case: " + tstamp.getCaseId());
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce)
    {
    	BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + timeStampId + " for case: " + tstamp.getCaseId());
      throw new EJBException(ce);
    }
	}

	/**
	 * Retrieves file by document id.
	 */
	public TimeStampVO getFile(String documentId)
	  throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getFile(documentId, conn);
		}
	  catch (ConnectionFactoryException cfe)
	  {
	  	// A failure to obtain the "ArendeDB" connection reaches the client as a ClientException
	  	// naming the case database.
	  	throw new ClientException("Systemet kunde inte komma \u00e5t \u00e4rendedatabasen.",
        "Databas",
        getClass().getName() + ".getFile()",
        "\u00c4rendedatabasen",
        (Exception)cfe);
	  }
	  catch (ConstraintException ce)
	  {
	    throw ce;
	  }
	  catch (EJBException ejbe)
	  {
	    ApplicationException appe = ExceptionParser.parse(ejbe);
	    throw appe;
	  }
	  catch (Exception ce)
	  {
	    throw new EJBException(ce);
	  }
	  finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the contractor list.
	 */
	public Collection getContractorList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getContractorList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the region list.
	 */
	public Collection getRegionList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getRegionList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the service list.
	 */
	public Collection getServiceList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getServiceList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the remarkcode list.
	 */
	public Hashtable getRemarkCodeList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleConRecordDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao = new OracleConRecordDAO();

			return dao.getRemarkCodeList(conn);
		}
	  catch (Exception ce)
	  {
	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the district list.
	 */
	public Collection getDistrictList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getDistrictList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the district list by region
	 */
	public Collection getDistrictListByRegion(DistrictVO dvo)
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getDistrictListByRegion(conn, dvo);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the con case type list.
	 */
	public Collection getConCaseTypeList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getConCaseTypeList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}


	/**
	 * Retrieves the connection case list.
	 */
	public Collection getConnectionCaseTypeList(String districtId, String caseTypeGroupId)
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getConnectionCaseTypeList(districtId, caseTypeGroupId, conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the special case list.
	 */
	public Collection getSpecial1CaseTypeList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao		 =  null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao	= (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getSpecial1CaseTypeList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

			throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }		
	}



	/**
	 * Retrieves the workorder group type list.
	 */
	public Collection getWorkOrderGroupTypeList()
	{
		Connection conn = null;

		try
		{
		    ConnectionFactory connFty = ConnectionFactory.getFactory();
		    conn = connFty.getConnection("ArendeDB");
		    CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
		    
		    return dao.getWorkOrderGroupTypeList(conn);
			}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

			throw new EJBException(ce);
	  }
		finally
	  {
		    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }	
	}

	/**
	 * Retrieves the workorder casetype list.
	 */
	public Collection getWorkOrderCaseTypeList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
		    conn = connFty.getConnection("ArendeDB");
		    dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();


			return dao.getWorkOrderCaseTypeList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the casetype ALL
	 */
	public Collection getCaseTypeListAll()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getCaseTypeListAll(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}
	
	public Collection getCaseTypeListAccountString()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getCaseTypeListAccountString(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}	

	/**
	 * Retrieves the casetype list
	 */
	public Collection getCaseTypeList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getCaseTypeList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}
	
  public Collection getTimestampCommentCaseTypeList()
  {

    ConnectionFactory connFty = null;
    Connection conn = null;
    CaseDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

      return dao.getTimestampCommentCaseTypeList(conn);

    }
    catch (Exception ce)
    {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

      throw new EJBException(ce);
    }
    finally
    {
      try
      {
        if (conn != null)
          conn.close();
      }
      catch (Exception ignore)
      {}
    }
  }
  
	public Collection getExtranetCaseTypeGroupList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
		  conn = connFty.getConnection("ArendeDB");
		  dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getExtranetCaseTypeGroupList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}



    /**
     * Every method in this bean follows one pattern: open a connection from the named pool, fetch
     * the DAO registered as "CASE_DAO_FACTORY", make one or more calls, and close the connection
     * in finally. Any failure is logged at debug level and rethrown as EJBException, so callers
     * see only the unchecked EJB exception.
     */
    public Collection getCallcenterCaseTypeList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
             conn = connFty.getConnection("ArendeDB");
            // The DAO is looked up after the connection is opened, so a failed lookup still
            // reaches finally and closes the connection.
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCallcenterCaseTypeList(conn);
        }

        catch (Exception ce) {
            // Only the message is logged, not the stack trace; the cause is kept in the
            // EJBException.
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	// Closing happens on success and failure alike; errors from close are ignored so
            	// they cannot hide the result or the original exception. conn stays null if
            	// getConnection failed, which the null check covers.
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }


    /**
	 * Retrives all CaseTypes relates to a specifik Group
	 * @return Hashtable with all CaseTypes as key=0 and each CaseTypeGroup as key with a list of matching CaseType Objects
	 */
    public Hashtable getAllCaseTypeByGroupList() {
         ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        Hashtable grouptable = new Hashtable();

        Vector caseTypeGroupList = null;
        Vector customerCaseTypeList = null;
        Vector conCaseTypeList = null;
        Vector superviseCaseTypeList = null;
        Vector incomeCaseTypeList = null;

        Vector caseTypeList = null;
        ListBoxBeanData lbbd = null;

        try {
            connFty = ConnectionFactory.getFactory();
             conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

            // All six lists are fetched up front, even those whose group id never appears, so
            // every DAO query runs on each call. If any one fails, the whole method fails and no
            // partial table is returned.
            caseTypeGroupList = (Vector) dao.getCaseTypeGroupList(conn);
            conCaseTypeList = (Vector) dao.getConCaseTypeList(conn);
            customerCaseTypeList = (Vector) dao.getCustomerCaseTypeList(conn);
            superviseCaseTypeList = (Vector) dao.getSuperviseCaseTypeList(conn);
            incomeCaseTypeList = (Vector) dao.getIncomeCaseTypeList(conn);
            caseTypeList = (Vector) dao.getCaseTypeList(conn);

            // Key "0" holds the full case type list and is reserved for it; a group whose id were
            // "0" is never written here, so the full list cannot be overwritten by the loop.
            grouptable.put("0", caseTypeList);

            // Only group ids "1", "2", "3" and "5" get an entry; any other group returned by the
            // DAO, or one with a null id, is skipped, so callers must treat a missing key as "no
            // list" rather than an empty one. Keys are compared as strings, so a group id of "01"
            // would not match.
            for(int i=0; i<caseTypeGroupList.size(); i++) {
                lbbd = (ListBoxBeanData)caseTypeGroupList.elementAt(i);
                if(lbbd.getId()!=null && lbbd.getId().equals("1"))
                    grouptable.put(lbbd.getId(), conCaseTypeList);

                if(lbbd.getId()!=null && lbbd.getId().equals("2"))
                    grouptable.put(lbbd.getId(), customerCaseTypeList);

                if(lbbd.getId()!=null && lbbd.getId().equals("3"))
                    grouptable.put(lbbd.getId(), superviseCaseTypeList);

                if(lbbd.getId()!=null && lbbd.getId().equals("5"))
                    grouptable.put(lbbd.getId(), incomeCaseTypeList);
            }

            return grouptable;
        }

        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

	/**
	 * Retrives all Districts relates to a specifik Region
	 * @return Hashtable with all Distrcits as key=0 and each Region as key with a list of matching District Objects
	 */
    public Hashtable getAllDistrictByRegionList()  {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        Hashtable regiontable = new Hashtable();

        Vector regionList = null;
        Vector allDistrictList = null;
        ListBoxBeanData lbbd = null;

        try {
            connFty = ConnectionFactory.getFactory();
             conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			// Districts are loaded before regions; the order has no effect on the result, since
			// both come from the same connection and key "0" is written after both loads.
			allDistrictList = (Vector) dao.getDistrictList(conn);
            regionList = (Vector) dao.getRegionList(conn);

            // Key "0" holds every district; region ids come straight from the DAO, so a region
            // with id "0" would replace this entry.
            regiontable.put("0", allDistrictList);

            for(int i=0; i<regionList.size(); i++) {
                lbbd = (ListBoxBeanData)regionList.elementAt(i);
               	// One extra DAO query runs per region on the same connection, so the cost grows
               	// with the number of regions. Hashtable rejects null keys and values, so a region
               	// with a null id, or a null list from the DAO, throws NullPointerException and
               	// ends up as an EJBException.
               	regiontable.put(lbbd.getId(), dao.getDistrictListByRegionId(lbbd.getId(), conn) );
            }

            return regiontable;
        }

        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    /**
     * Older variant that maps the fixed region ids 11-14 to their district lists.
     */
    private Hashtable getAllDistrictByRegionList_OLD() {
         ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        Hashtable regiontable = new Hashtable();

        Vector regionList = null;
        Vector northDistrictList = null;
        Vector southDistrictList = null;
        Vector westDistrictList = null;
        Vector eastDistrictList = null;
        Vector districtList = null;
        ListBoxBeanData lbbd = null;

        try {
            connFty = ConnectionFactory.getFactory();
             conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

            northDistrictList = (Vector) dao.getNorthDistrictList(conn);
            southDistrictList = (Vector) dao.getSouthDistrictList(conn);
            westDistrictList = (Vector) dao.getWestDistrictList(conn);
            eastDistrictList = (Vector) dao.getEastDistrictList(conn);
            districtList = (Vector) dao.getDistrictList(conn);
            regionList = (Vector) dao.getRegionList(conn);

            regiontable.put("0", districtList);

            // Region ids "11" to "14" are fixed here; a region with any other id gets no entry,
            // and the lists for all four regions are fetched even if none of these ids is present.
            for(int i=0; i<regionList.size(); i++) {
                lbbd = (ListBoxBeanData)regionList.elementAt(i);
                if(lbbd.getId()!=null && lbbd.getId().equals("11"))
                    regiontable.put(lbbd.getId(), northDistrictList);

                if(lbbd.getId()!=null && lbbd.getId().equals("12"))
                    regiontable.put(lbbd.getId(), southDistrictList);

                // Id "13" takes the east list and "14" the west list, which is the reverse of the
                // order in which they are fetched above; keep that pairing when editing.
                if(lbbd.getId()!=null && lbbd.getId().equals("13"))
                    regiontable.put(lbbd.getId(), eastDistrictList);

                if(lbbd.getId()!=null && lbbd.getId().equals("14"))
                    regiontable.put(lbbd.getId(), westDistrictList);
            }

            return regiontable;
        }

        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
	}

	/**
	 * Retrives all CaseTypes relates to a specifik Group
	 * @return Hashtable with all CaseTypes as key=0 and each CaseTypeGroup as key with a list of matching CaseType Objects
	 */
    public Hashtable getCallcenterCaseTypeByGroupList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        Hashtable grouptable = new Hashtable();

        Vector caseTypeGroupList = null;
        Vector customerCaseTypeList = null;
        Vector superviseCaseTypeList = null;
        Vector connectionCaseTypeList = null;
        Vector caseTypeList = null;
        ListBoxBeanData lbbd = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

            caseTypeGroupList = (Vector) dao.getCallcenterCaseTypeGroupList(conn);
            customerCaseTypeList = (Vector) dao.getCallcenterCustomerCaseTypeList(conn);
            superviseCaseTypeList = (Vector) dao.getSuperviseCaseTypeList(conn);
            // Both filter arguments are empty strings; what that selects is decided by the DAO.
            connectionCaseTypeList = (Vector) dao.getConnectionCaseTypeList("","",conn);
            caseTypeList = (Vector) dao.getCallcenterCaseTypeList(conn);

            // Key "0" holds the full callcenter case type list, and the same key rules apply as in
            // getAllCaseTypeByGroupList.
            grouptable.put("0", caseTypeList);

            // Unlike getAllCaseTypeByGroupList, this callcenter variant has no entry for group
            // "1", and group "5" gets the connection case types rather than an income list, so the
            // two tables differ for the same key.
            for(int i=0; i<caseTypeGroupList.size(); i++) {
                lbbd = (ListBoxBeanData)caseTypeGroupList.elementAt(i);
                if(lbbd.getId()!=null && lbbd.getId().equals("2"))
                    grouptable.put(lbbd.getId(), customerCaseTypeList);

                if(lbbd.getId()!=null && lbbd.getId().equals("3"))
                    grouptable.put(lbbd.getId(), superviseCaseTypeList);

                if(lbbd.getId()!=null && lbbd.getId().equals("5"))
                    grouptable.put(lbbd.getId(), connectionCaseTypeList);
            }

            return grouptable;
        }

        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    /**
     * Delegates to the same DAO call that getAllCaseTypeByGroupList uses to drive its loop.
     */
    public Collection getCaseTypeGroupList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
             conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseTypeGroupList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }




    public Collection getSeverityList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getSeverityList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }



    public Collection getCaseTypeGroupListAll() {
         ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
             conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseTypeGroupListAll(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    /**
     * Returns the DAO's map as is; its key and value types are set by the DAO.
     */
    public Map getCaseTypeCaseTypeGroupMap() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseTypeCaseTypeGroupMap(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getCallcenterCaseTypeGroupList()  {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCallcenterCaseTypeGroupList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getCallcenterCustomerCaseTypeList()  {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCallcenterCustomerCaseTypeList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getCustomerCaseTypeList()  {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCustomerCaseTypeList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getSuperviseCaseTypeList()   {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getSuperviseCaseTypeList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getCaseStatusList()  {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseStatusList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }


    public Collection getCaseNameList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseNameList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getCaseReasonList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseReasonList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getCaseReasonListActive() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseReasonListActive(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    /**
     * caseTypeId is passed to the DAO as is; null and empty handling is left to the DAO.
     */
    public Collection getCaseReasonList(String caseTypeId) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseReasonList(caseTypeId, conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    /**
     * Same as getCaseReasonList(String), but the DAO is asked for active reasons only.
     */
    public Collection getCaseReasonListActive(String caseTypeId) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseReasonListActive(caseTypeId, conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }




    /**
     * This and getInfoVoltageList use the "InstallationDB" pool, unlike the rest of this bean,
     * which uses "ArendeDB"; the same DAO must therefore work against both databases.
     */
    public Collection getServisTypeList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getServisTypeList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getInfoVoltageList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getInfoVoltageList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }


 

 /**
  * Reads from the installation database. Any failure, including a failure to connect, is logged
  * and wrapped in EJBException.
  */
 public java.util.Collection getInstHouseTypeList() {
	
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseDAO dao = null;
	
	try{
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("InstallationDB");
		dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
		return dao.getInstHouseTypeList(conn);
	}catch(Exception ce){
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
		throw new EJBException(ce);
	}finally{
		// Errors on close are ignored so they cannot hide the result or the original exception.
		try{if (conn!=null) conn.close();}catch(Exception e){}
	}
}
	

	/**
	 * Same connection and error handling as getInstHouseTypeList.
	 */
	public java.util.Collection getInstDebitSystemList() {

		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			return dao.getInstDebitSystemList(conn);
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}

	}

 
	/**
	 * Sets status "3" and saves the case before the closing timestamp "25" is written, so the
	 * timestamp follows a successful save. The exception handling matches closeCaseByUser.
	 */
	public void closeCase(CaseBeanData data) throws com.lannezo.exception.ApplicationException {
		try{
			// The timestamp target is copied from the case before the status is changed and the
			// case is saved.
			TimeStampBeanData tsbd = new TimeStampBeanData();
			tsbd.setCaseId(data.getCaseId());
			tsbd.setCaseTypeId(data.getCaseTypeId());
			data.setStatusId("3");
			updateOrCreateCase(data);
			// Short Swedish date style, matching the format the timestamp is stored with here.
			java.text.DateFormat f = java.text.DateFormat.getDateInstance(3, new java.util.Locale("sv", "SE"));
			String sign = objCtxt.getCallerPrincipal().getName();
			// Falls back to "Focus" when the container reports no caller name.
			if (sign == null) sign = "Focus";
			setTimeStampValue("25",sign,f.format(new java.util.Date()),tsbd);
		}catch (com.lannezo.exception.ConstraintException ce){
			throw ce;
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Sets the case to status "3" and saves it before writing timestamp "25". If the timestamp
	 * write fails, the case update has already been issued. ConstraintException is rethrown as is.
	 * EJBException is parsed into an ApplicationException. Anything else is wrapped.
	 */
	public void closeCaseByUser(TimeStampBeanData timData,CaseBeanData data) throws com.lannezo.exception.ApplicationException {
	try{
			data.setStatusId("3");
			updateOrCreateCase(data);
			TimeStampBeanData tsbd = new TimeStampBeanData();
			tsbd.setCaseId(data.getCaseId());
			tsbd.setCaseTypeId(data.getCaseTypeId());

//			Kolla om timestamp påbörjat finns setta den om inte setta nuvarande datum och system
			HashMap timeMap = timData.getTimeStampMap();
			// Precedence for timestamp "25": a non-empty stored sign is kept, with the stored date
			// or today. Failing that, a non-empty stored date is kept, signed by the caller.
			// Otherwise the caller and today's date are used.
			if(timeMap!= null && timeMap.get("25")!=null){
				  TimeStampVO timeVO = (TimeStampVO)timeMap.get("25");
				  if(timeVO!=null && timeVO.getTimeStampSign() != null && !timeVO.getTimeStampSign().equals("")){
					if(timeVO.getTimeStampDate() != null && !timeVO.getTimeStampDate().equals(""))
						  this.setTimeStampValue("25",timeVO.getTimeStampSign(),timeVO.getTimeStampDate(),tsbd);
					  else
						  this.setTimeStampValue("25",timeVO.getTimeStampSign(),KSSUtil.getCurrentDateAsString(),tsbd);

					}else if(timeVO!=null && timeVO.getTimeStampDate() != null && !timeVO.getTimeStampDate().equals("")){
					  this.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),timeVO.getTimeStampDate(),tsbd);
				  }else{
					  this.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),KSSUtil.getCurrentDateAsString(),tsbd);
				  }
				}else{//om timestamp inte finns
					this.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),KSSUtil.getCurrentDateAsString(),tsbd);
				}

		}catch (com.lannezo.exception.ConstraintException ce){
			throw ce;
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

/**
 * Runs the closing actions for the case's type and enqueues a close event for the case.<P>
 */
 	private void closeCase(TimeStampBeanData data) throws ApplicationException {
 		closeCase(data, null);
 	}
 	
 	/**
 	 * Runs the closing action for the stored case type, then enqueues a close event with status
 	 * "3". ApplicationExceptions pass through unchanged. Any other failure is logged and wrapped
 	 * in EJBException.
 	 */
 	private void closeCase(TimeStampBeanData data, String signature) throws ApplicationException {
 		CustomerCaseServiceLocal customerCaseService = null;
 		MeterChangeServiceLocal meterChangeService = null;
 		ClockModificationServiceLocal clockModificationService = null;
 		EquipmentServiceLocal equipmentService = null;
		ReadingCasesServiceHomeLocal readHome = null; 					// Läsarendehanteringar
		ReadingCasesServiceLocal readBean = null;
 		ConnectionCaseServiceHomeLocal concaseHome = null;
 		ConnectionCaseServiceLocal concaseBean = null;
 		EJBHomeFactory hFact = null;
 		
 		CaseBeanData cdata = new CaseBeanData();
 		
 		try {
 			customerCaseService = getCustomerCaseService();				// Kundärenden
 			meterChangeService = getMeterChangeService();				// Mätarbyten
 			clockModificationService = getClockModificationService();	// Clockmodification

 			equipmentService = getEquipmentService();

 			cdata.setCaseId(data.getCaseId());
 			cdata = getCase(cdata);
 			
 			// The signature is applied only when it is non-empty, so the one-argument overload
 			// keeps the stored signature.
 			if(signature!=null && !signature.equals("")) {
 				cdata.setExternalSignature(signature);
 			}
 			
			// The case is reloaded by id, so the type used here is the stored one, not the
			// caller's. A null or non-numeric type id fails here and leaves as an EJBException
			// through the generic catch.
			switch (Integer.parseInt(cdata.getCaseTypeId())) {

			case 13:								// Case 13 Lägg till ägare
			case 14: 														// Case 14 Ta bort ägare
			case 28: 							// Case 28 Avsluta befintligt ägarskap med samtidig start av nytt
				hFact = EJBHomeFactory.getFactory();
				concaseHome = (ConnectionCaseServiceHomeLocal) hFact.lookUpLocalHome(ConnectionCaseServiceHomeLocal.class, "java:comp/env/ejb/ConnectionCaseServiceBeanLocal");
				concaseBean = concaseHome.create();
				throw new LogicException("Kan ej avsluta ärendetyp: " + cdata.getCaseTypeId());

			case 5: 							// Case 5 Flytta ägare till anläggning
											
				// An empty case date skips the closing action but not the close event sent after
				// the switch. A null date throws NullPointerException, which is wrapped as an
				// EJBException.
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.moveOwnerToInstallation(cdata);
				}	
				break;

			case 6: 										// Case 6 Frånkoppla anläggning
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.suspendInstallation(cdata);
				}
				break;

			case 7: 										// Case 7 Ta fram anläggning
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.activateInstallation(cdata);
				}
				break;

			case 16: 									// Case 16 Öppna anläggning
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.activateInstallation(cdata);
				}
				break;
				
			case 8: 									// Case 8 Sök kund
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.closeSearchCustomer(cdata);
				}	
				break;

			case 15: 									// Case 15 Stäng befintlig anläggning
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.deactivateInstallation(cdata);
				}	
				break;

			case 17: 								// Case 17 Upprätta en ny anläggning
				hFact = EJBHomeFactory.getFactory();
				concaseHome = (ConnectionCaseServiceHomeLocal) hFact.lookUpLocalHome(ConnectionCaseServiceHomeLocal.class, "java:comp/env/ejb/ConnectionCaseServiceBeanLocal");
				concaseBean = concaseHome.create();
				throw new LogicException("Kan ej avsluta ärendetyp: " + cdata.getCaseTypeId());
				
			case 135:										// 135 Frånkoppla och frikoppla
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.suspendFreeInstallation(cdata);
				}
				break;
					
			case 136:									// 136 Återanslut frikopplad anläggning
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.activateInstallation(cdata);
				}
				break;

			// These types route to the public closeCase with the reloaded case.
			case 50:
			case 123:
				closeCase(cdata);
				break; 

			// Reading cases get the reloaded case together with the caller's timestamp data.
			case 36:											// Case 36 Läsartypfel
			case 37:
				hFact = EJBHomeFactory.getFactory();
				readHome = (ReadingCasesServiceHomeLocal)hFact.lookUpLocalHome(ReadingCasesServiceHomeLocal.class,"java:comp/env/ejb/ReadingCasesServiceBeanLocal");
				readBean = readHome.create();
				readBean.closeReadingCase(cdata, data);
				break;

			case 131:									// Case 131 Montageärende-Trasig mätare (Mätarhus/Nätstation)
			case 144:										// Case 144 Montageärende-Trasig mätare (Flerfamiljnat GI)
				
				closeCase(cdata);
				break;

			case 18: 										// Case 18 Mätarbyte via mätarleverantör
			case 41: 						// Case 41 Lagstadgat mätarbyte
			case 39: 										// Case 39 Mätarbyte via kund
			case 40: 							// Case 40 Multimätarbyte
				meterChangeService.closeMeterChange(cdata);
				break;

			case 19: 										// Case 19 Rean mätare
			case 38: 								// Case 38 Ta emot mätarställning
			case 60: 										// Case 60 Byte av Energiterminal
			case 61: 										// Case 61 Byte av Displayenhet
			case 62: 							// Case 62 Byte av Kundenhet
			case 63: 								// Case 63 Byte av Effektvakt
				// This passes the caller's timestamp data so a sign or date already entered for
				// timestamp "25" is kept.
				closeCaseByUser(data, cdata);
				break;
			case 27: 						// Case 27 Tidkorrigering
				clockModificationService.closeClockModification(cdata);
				break;

			case 21: 										// Case 21 Byte av HSP
			case 23: 																	// Case 23 Flytta HSP
			case 25:					 		// Case 25 Kontroll av HSP
				hFact = EJBHomeFactory.getFactory();
				concaseHome = (ConnectionCaseServiceHomeLocal) hFact.lookUpLocalHome(ConnectionCaseServiceHomeLocal.class, "java:comp/env/ejb/ConnectionCaseServiceBeanLocal");
				concaseBean = concaseHome.create();
				throw new LogicException("Kan ej avsluta ärendetyp: " + cdata.getCaseTypeId());

			case 119:								// Case 119  Stäng Terminalbyte
				equipmentService.closeTerminalChange(cdata);
				break;

			default:
				break;
			}
			
			// The event is built from the caller's case id and type id, not from the reloaded
			// case. It is enqueued for every type that reaches this point, including types handled
			// by the default branch.
			CaseBeanData caseForEdiel = new CaseBeanData();
			caseForEdiel.setCaseId(data.getCaseId());
			caseForEdiel.setCaseTypeId(data.getCaseTypeId());
			
			// This point is reached only when no branch threw. Types that throw LogicException
			// above enqueue no event.
			EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand) CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class, 0, 1);
			command.setCaseEvent(caseForEdiel, "3");
			command.execute();
			
		} catch (ApplicationException ce) {
			throw ce;
		}catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}
 	
 	public void ejbActivate() throws EJBException, java.rmi.RemoteException {
 	}
 	
 	public void ejbPassivate() throws EJBException, java.rmi.RemoteException {
 	}
 	
 	public void ejbRemove() throws EJBException, java.rmi.RemoteException {
 	}
 	
 	/**
 	 * The container sets this context. closeCase and closeCaseByUser read the caller principal
 	 * from it, so it must be set before they run.
 	 */
 	public void setSessionContext(SessionContext sessionContext) throws EJBException, java.rmi.RemoteException {
 		objCtxt = sessionContext;
 	}
	
	/**
	 * Searches across the case, installation and customer databases. Each of the three connections
	 * is opened here and closed in finally.
	 */
	public Paginator searchCase(CompositeSearchCaseVO compVO)
			throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn_arende = null;
		Connection conn_kund = null;
		Connection conn_anl = null;
		BaseCaseDAO cdao = null;
		
		// targetDB is updated before each connection is opened, so the ClientException names the
		// database that failed.
		String targetDB="Ärende";

		try {
			connFty = ConnectionFactory.getFactory();
			
			// Ärende
			conn_arende = connFty.getConnection("ArendeDB");
			
			// Anläggning
			targetDB="Anläggnings";
			conn_anl = connFty.getConnection("InstallationDB");

			// DAO
			cdao = (BaseCaseDAO) FocusDAOFactory.getInstance(
					"CASE_DAO_FACTORY").getDAO();
			
			// Kund
			targetDB="Kund";
			conn_kund = connFty.getConnection(cdao.getCustomerDBName());
			
			return cdao.searchCase(compVO, conn_arende, conn_kund, conn_anl);
		}
		catch (ConnectionFactoryException cfe) {
			// A ClientException is used only for connection failures. DAO errors take the
			// EJBException or generic paths.
			throw new ClientException("Systemet kunde inte komma åt " + targetDB + "databasen.", "Databas", this.getClass().getName() + ".searchCase()", targetDB + "databasen", cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		finally {
			// Each connection is closed in its own try, so a failed close does not leave the
			// others open. Connections never opened are null and skipped.
			try {
				if (conn_arende!=null) conn_arende.close();
			}
			catch(Exception e){}
			
			try {
				if (conn_kund!=null) conn_kund.close();
			}
			catch(Exception e){}
			
			try {
				if (conn_anl!=null) conn_anl.close();
			}
			catch(Exception e){}
		}
	}
	
	/**
	 * Uses the time stamp DAO directly rather than the factory, on a case-database connection.
	 */
	public java.util.Collection getTimestampsForCaseTypeList(String caseTypeId) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn_arende = null;
		TimeStampDAO tsdao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			
			// Ärende
			conn_arende = connFty.getConnection("ArendeDB");
			
			// DAO
			tsdao = new OracleTimeStampDAO();
			
			return tsdao.getTimeStampsForCaseType(caseTypeId, conn_arende);
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".getTimestampsForCaseTypeList()", "Ärendedatabasen", cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		finally {
			try {
				if (conn_arende!=null) conn_arende.close();
			}
			catch(Exception e){}
		}
	}
	
	/**
	 * Same connection handling as the composite searchCase, but every connection failure is
	 * reported as the case database.
	 */
	public java.util.Collection searchFindCustomerCase(CompositeSearchCaseVO compVO) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn_arende = null;
		Connection conn_kund = null;
		Connection conn_anl = null;
		BaseCaseDAO cdao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			
			// Ärende
			conn_arende = connFty.getConnection("ArendeDB");
			
			// Anläggnings
			conn_anl = connFty.getConnection("InstallationDB");
			
			// DAO
			cdao = (BaseCaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			// Kund
			conn_kund = connFty.getConnection(cdao.getCustomerDBName());

			return cdao.searchFindCustomerCase(compVO, conn_arende, conn_kund, conn_anl);
		}
		 catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".searchFindCustomerCase()", "Ärendedatabasen", cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		finally {
			try {
				if (conn_arende!=null) conn_arende.close();
			}
			catch(Exception e){}
			
			try {
				if (conn_kund!=null) conn_kund.close();
			}
			catch(Exception e){}
			
			try {
				if (conn_anl!=null) conn_anl.close();
			}
			catch(Exception e){}
		}
	}
	
	/**
	 * Opens a case-database connection for a single DAO call and always closes it in finally.
	 */
	public Collection searchCase(CaseBeanData cdata) throws com.lannezo.exception.ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseDAO cdao = null;

	try {
		connFty= ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
		// An empty orderBy is passed, leaving ordering to the DAO's default.
		return cdao.searchCase(cdata,"",conn);
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", this.getClass().getName() + ".searchCase()", "Ärendedatabasen", cfe);
	}
	catch (EJBException ejbe) {
		ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
		throw appe;
	}
	catch(Exception ce){
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
		throw new EJBException(ce);
	}
	finally {
		try {
			if (conn!=null) conn.close();
		}catch(Exception e){}
	}
}

/**
 * Same as the one-argument search, but orderBy is passed through unchanged to the DAO.
 */
public Collection searchCase(CaseBeanData cdata, String orderBy) throws com.lannezo.exception.ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseDAO cdao = null;

	try {
		connFty= ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
		return cdao.searchCase(cdata,orderBy,conn);
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", this.getClass().getName() + ".searchCase()", "Ärendedatabasen", cfe);
	}
	catch (EJBException ejbe){
		ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
		throw appe;
	}
	catch(Exception ce){
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
		throw new EJBException(ce);
	}
	finally{
		try{if (conn!=null) conn.close();}catch(Exception e){}
	}
}

/**
 * The closed flag is passed through unchanged to the DAO.
 */
public Collection searchCaseByInstaller(CaseBeanData cdata, boolean closed) throws com.lannezo.exception.ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseDAO cdao = null;

	try {
		connFty= ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
		return cdao.searchCaseByInstaller(cdata,closed,conn);
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", this.getClass().getName() + ".searchCase()", "Ärendedatabasen", cfe);
	}
	catch (EJBException ejbe) {
		ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
		throw appe;
	}
	catch(Exception ce){
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
		throw new EJBException(ce);
	}
	finally {
		try{
			if (conn!=null) conn.close();
		}catch(Exception e){}
	}
}
/**
 * archived, months and caseTypeId are passed through unchanged. Their range checks, if any, belong
 * to the DAO.
 */
public Collection searchCaseByCustomer(CaseBeanData cdata, boolean archived, int months,String caseTypeId) throws com.lannezo.exception.ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseDAO cdao = null;

	try {
		connFty= ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

		return cdao.searchCaseByCustomer(cdata,archived,months,caseTypeId,conn);
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", this.getClass().getName() + ".searchCase()", "Ärendedatabasen", cfe);
	}
	catch (EJBException ejbe) {
		ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
		throw appe;
	}
	catch(Exception ce){
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
		throw new EJBException(ce);
	}
	finally {
		try{
			if (conn!=null) conn.close();
		}catch(Exception e){}
	}
}


  /**
   * <b> Get a list of cases and subcases that belong to the customer</b><br>
   * @param cdata the customerID as variable in the BeanData object
   * @return a collection if caseBeanData objects
   * @throws ApplicationException
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   * @web.service-operation
   */
  public Collection searchCaseAndSubCaseByCustomer(CaseBeanData cdata, boolean archived, int months, String caseTypeId)
                            throws ApplicationException {
    // Connection and factory start as null so the finally block can tell whether a connection was
    // actually obtained.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      // The boolean true is passed through to the DAO unchanged. Its meaning is defined by
      // searchCaseByCustomer.
      return cdao.searchCaseByCustomer(cdata, archived, months, caseTypeId, true, conn);
    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas",
                                this.getClass().getName() + ".searchCase()", "Ärendedatabasen", cfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,
                           this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    } finally {
      // Close errors are swallowed so they cannot replace the returned value or the exception
      // already in flight.
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

  /**
   * @param caseId
   * @return acsUserBeanData representing a person responsible for the caseId
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   *
   */
  public AcsUserBeanData getHandlingOfficerForCase(String caseId)
      throws ApplicationException {
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

      return cdao.getHandlingOfficerForCase(caseId, conn);

    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas",
                                this.getClass().getName() + ".searchCase()", "Ärendedatabasen", cfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,
          this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    } finally {

      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }

  }


  /**

   * @param caseId
   * @return acsUserBeanData representing the performer of the caseId
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   *
   */
  public AcsUserBeanData getPerformerForCase(String caseId)
      throws ApplicationException {
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

      return cdao.getPeformerForCase(caseId, conn);

    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas",
                                this.getClass().getName() + ".searchCase()", "Ärendedatabasen", cfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,
          this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    } finally {

      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }

  }


  /**
   * @param cdata
   * @return
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   * @web.service-operation
   */
  public String getCaseTypeGroup(String cdata) {
    // This method declares no ApplicationException. Every failure, including a connection failure,
    // leaves as an EJBException after being logged.
    ConnectionFactory connFty = null;
    Connection conn = null;
    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      return cdao.getCaseTypeGroup(cdata, conn);
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,
                           this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

  /**
   * Builds a CompositeInstCustomerVO for each case in the vector.
   * @param caseBeanData a Vector of CaseBeanData objects
   * @return Vector of CompositeInstCustomerVO objects
   * @throws ApplicationException
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   */
  public Vector getCompositeInstCustomerVO(Vector caseBeanData)
	throws ApplicationException {

  	// Converts each CaseBeanData in the vector through the single-case overload, keeping input
  	// order. An empty input gives an empty vector. One failing element aborts the whole call, and
  	// no partial result is returned.
  	Vector retVect = null;
 
	try {

		// The initial capacity of 10 is only a sizing hint. Vector grows past it as needed.
		retVect = new Vector(10);

		for (int i=0; i<caseBeanData.size(); i++) {

			// The cast fails with ClassCastException for any element that is not a CaseBeanData.
			// That exception is wrapped in an EJBException below.
			retVect.addElement( getCompositeInstCustomerVO( (CaseBeanData) caseBeanData.elementAt(i) ) );
		}
	
		return retVect;
		
	} catch (EJBException ejbe)  {
		ApplicationException appe = ExceptionParser.parse(ejbe);
		throw appe;
	} catch (Exception ce)  {
		throw new EJBException(ce);
	}

  }
   /**
    * Select an installation based on the primary key.
    * @param idata InstallationBeanData containing the primary keys.
    * @return InstallationBeanData
    * @throws ApplicationException
    * @ejb:interface-method
    * @websphere:bean 
    *        container-security-type="DEFAULT"
    *        invocations-per-session="20"
    *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
    *        tx-timeout="30"
    */
   public InstallationBeanData getInstallationByPK(InstallationBeanData idata)
       throws ApplicationException {
     // The local home is looked up through the component environment name each time this method is
     // called. A lookup failure surfaces as a ClientException.
     EJBHomeFactory hFact = null;
     InstallationLocalHome instHome = null;
     InstallationLocal refInstallation = null;
  
      try {
       hFact = EJBHomeFactory.getFactory();
       instHome = (InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class,
           "java:comp/env/ejb/InstallationBeanLocal");

       // An installation is identified by the pair of installation id and network, so both must be
       // set on the argument.
       InstallationPK key = new InstallationPK(idata.getIInstallationId(), idata.getINetwork());


       // findByPrimaryKey throws ObjectNotFoundException when no row matches. That is turned into
       // a LogicException naming both keys.
       refInstallation = instHome.findByPrimaryKey(key);   
       return refInstallation.getData();

     } catch (ObjectNotFoundException onfe) {
        throw new LogicException("Kunde inte hitta installation med id= " +
			idata.getIInstallationId() + " och nätområde=" + idata.getINetwork());
     } catch (HomeFactoryException hfe) {
       throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                 "Applikationsfel", this.getClass().getName() + ".getInstallation()", "KSS", hfe);
     } catch (EJBException ejbe) {
       ApplicationException appe = ExceptionParser.parse(ejbe);
       throw appe;
     } catch (Exception ce) {
       // Any remaining checked exception is wrapped so that the container treats it as a system
       // failure.
       throw new EJBException(ce);
     }
   }


/**
 * Builds a CompositeInstCustomerVO with the case and its associated
 * installation, customers, address and InstCustomer.
 * @param caseBeanData a CaseBeanData object
 * @return CompositeInstCustomerVO retVO
 * @throws ConstraintException
 * @throws ApplicationException
 * @ejb:interface-method
 * @websphere:bean
 *        container-security-type="DEFAULT"
 *        invocations-per-session="20"
 *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
 *        tx-timeout="30"
 */
public CompositeInstCustomerVO getCompositeInstCustomerVO(CaseBeanData caseBeanData)
	throws ApplicationException {

	// Assembles one case with its related installation, customers, address and
	// installation-customer link. Only the case itself is required. Each related part is looked up
	// only when its keys are present. When a key is missing, or a lookup reports no data, the part
	// is still set, holding just its keys.
	CompositeInstCustomerVO retVO = null;
 
	InstallationBeanData ibd = null;
	CustomerBeanData cbd = null;
	CustomerBeanData newcbd = null;
	AddressBeanData abd = null;
	InstCustomerBeanData icbd = null;
  
	try {

		retVO = new CompositeInstCustomerVO();

		// The case must be fetched first, because every key used below is read from the fetched
		// case rather than from the argument.
		CaseBeanData cabd = getCase(caseBeanData);
		retVO.setCaseBeanData(cabd);
 
		// create an Installation object and lookup InstallationId
		// and network in the Case object

		ibd = new InstallationBeanData();
		ibd.setIInstallationId(cabd.getIInstallationId());
		ibd.setINetwork(cabd.getINetwork());

		// perform a lookup for the installation
		try {
			// Both installation id and network must be non-null and non-empty. Otherwise the
			// key-only bean is kept and no lookup is made.
			if (ibd.getIInstallationId() != null && !ibd.getIInstallationId().equals("") &&
				ibd.getINetwork() != null && !ibd.getINetwork().equals("")) {
				ibd = getInstallation(ibd);
			}
		} catch (DataNotFoundException fouex)  {

		}
		  
		retVO.setInstallationBeanData(ibd);

		// create the newCustomer object and lookup customerId
		// in the case object

		newcbd = new CustomerBeanData();
		// The new customer and the current customer are looked up separately, so either may be
		// found while the other stays key-only.
		newcbd.setCCustomerId(cabd.getNewCustomerId());

		// perform a lookup for the customer
		try {
			if (newcbd.getCCustomerId() != null && !newcbd.getCCustomerId().equals("")) {
				newcbd = getCustomer(newcbd);
			}
		} catch (DataNotFoundException fouex)  {

		}
				
		retVO.setNewCustomerBeanData(newcbd);

		// create the customer object and lookup customerId
		// in the case object

		cbd = new CustomerBeanData();
		cbd.setCCustomerId(cabd.getCCustomerId());

		// perform a lookup for the customer
		try {
			if (cbd.getCCustomerId() != null && !cbd.getCCustomerId().equals("")) {
				cbd = getCustomer(cbd);
			}
		} catch (DataNotFoundException fouex)  {

		}
		
		retVO.setCustomerBeanData(cbd);
 
		// create the address object and lookup address in the Case Object
		abd = new AddressBeanData();
		// The address is keyed on the case's current customer id, not the new customer id, plus
		// the address type and sequence from the case.
		abd.setACustomerId(cabd.getCCustomerId());
		abd.setAAddressType(cabd.getAAddressType());
		abd.setAAddressSeq(cabd.getAAddressSeq());

		// perform a lookup for the address
		try {
			// All three address keys must be non-null and non-empty before looking up.
			if (abd.getACustomerId() != null && !abd.getACustomerId().equals("") &&
				abd.getAAddressType() != null && !abd.getAAddressType().equals("") &&
				abd.getAAddressSeq() != null && !abd.getAAddressSeq().equals("")) {
				abd = getAddress(abd);
			}
		} catch (ConstraintException fouex)  {
		}
		  
		retVO.setAddressBeanData(abd);
 
		// create the InstCustomer object
		icbd = new InstCustomerBeanData();
		// The link is keyed by the current customer together with the installation id and network.
		// All three must be non-empty for the lookup.
		icbd.setIcCustomerId(cabd.getCCustomerId());
		icbd.setIcInstallationId(cabd.getIInstallationId());
		icbd.setIcNetwork(cabd.getINetwork());


		// perform a lookup for the InstCustomer
		try {
			if (icbd.getIcCustomerId() != null && !icbd.getIcCustomerId().equals("") &&
				icbd.getIcInstallationId() != null && !icbd.getIcInstallationId().equals("") &&
				icbd.getIcNetwork() != null && !icbd.getIcNetwork().equals("")) {

				icbd = getInstCustomer(icbd);
			}
		} catch (DataNotFoundException fouex)  {

		}
		  
		retVO.setInstCustomerBeanData(icbd);
 
		return retVO;
   
	} catch (ConstraintException ce)  {
		// Rethrown as is, so a ConstraintException from the case lookup reaches the caller
		// unwrapped instead of falling into the generic Exception branch below.
		throw ce;
	} catch (EJBException ejbe)  {
		// An EJBException from a nested bean call is converted back into the application exception
		// it carries.
		ApplicationException appe = ExceptionParser.parse(ejbe);
		throw appe;
	} catch (Exception ce)  {
		throw new EJBException(ce);
	}
 }

  /**
   * Ska returnera en lista med anläggningar givet ett installations-id.
   * @param idata innehåller installationsid
   * @return Collection
   * @throws ApplicationException
   */
  public Collection findInstallationByInstallationId(InstallationBeanData idata)
      throws ApplicationException {
    EJBHomeFactory hFact = null;
    InstallationLocalHome instHome = null;

    Collection v = null;
    try {
      hFact = EJBHomeFactory.getFactory();
      instHome = (InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class,
          "java:comp/env/ejb/InstallationBeanLocal");

      // This finder matches on installation id alone, so it may return installations from several
      // networks. An empty collection is a normal result.
      v = instHome.findByIInstallationId(idata.getIInstallationId());
      return v;
    } catch (ObjectNotFoundException onfe) {
      // Raised only when the finder throws ObjectNotFoundException, not when it merely returns no
      // rows.
      throw new LogicException("Kunde inte hitta anläggning med id= " + idata.getIInstallationId());
    } catch (HomeFactoryException hfe) {
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                "Applikationsfel", this.getClass().getName() + ".getInstallation()", "KSS", hfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    }
  }


  /**
   * @param instData
   * @return the matching InstCustomerBeanData
   * @throws ApplicationException
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30" 
   */
  public InstCustomerBeanData loadInstCustomerWithCustomerId(InstCustomerBeanData instData) throws 
		           ApplicationException {
		   ConnectionFactory connFty = null;
		   Connection inst_conn = null;
		   SearchInstCustDAO dao = null;
		 
		
		   try{
			connFty = ConnectionFactory.getFactory();
			// The connection is to InstallationDB, unlike the ArendeDB connections used elsewhere
			// in this class.
			inst_conn = connFty.getConnection("InstallationDB");

			// This DAO is created directly instead of through FocusDAOFactory. It works against
			// the installation database, not the case database.
			dao = new OracleSearchInstCustDAO();
			
			return dao.loadInstCustomerWithCustomerId(instData, inst_conn);
		   
		   } catch (DataNotFoundException dnfe) {
			 // A missing installation-customer is reported to the caller as a LogicException
			 // carrying the original message text.
			 throw new LogicException(dnfe.toString());
			} catch (EJBException ejbe){
				ApplicationException appe = ExceptionParser.parse(ejbe);
			   throw appe;
			} catch (Exception ce){
			   throw new EJBException(ce);
			} finally {
			    try{
			        if (inst_conn != null) inst_conn.close();
			    } catch (Exception ignore){}
			}
   }

	/**
	 * Returns a collection of active MoveOut or SupplierChange cases concurrent to the given case
	 * 
	 * @ejb:interface-method
	 * @websphere:bean
	 *        container-security-type="DEFAULT"
	 *        invocations-per-session="20"
	 *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
	 *        tx-timeout="30"
	 * @web.service-operation
	 */ 
	public Collection activeMoveOutOrSupplierChangeCasesExistsConcurrentToCase(CaseBeanData cdata)
		throws ApplicationException {
		   
		   ConnectionFactory connFty = null;
		   Connection conn = null;
		   CaseDAO cdao = null;
		   try{
			/*
			* Get connection
			*/
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			return cdao.activeMoveOutOrSupplierChangeCasesExistsConcurrentToCase(cdata, conn);
		   } catch (ConnectionFactoryException cfe) {
			   throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
				   "Applikationsfel", this.getClass().getName() + ".activeMoveOutOrSupplierChangeCasesExistsConcurrentToCase()", "Ärendedatabasen", cfe);
		   } catch (Exception e) {
			   throw new EJBException(e);
		   } finally {
			   try{
				   if (conn != null)
					   conn.close();
			   } catch (Exception e){}
		   }
	}
	
	/**
	 * Returns a collection of finished MoveOut or SupplierChange cases 
	 * at the same or a future date.
	 * 
	 * @ejb:interface-method
	 * @websphere:bean
	 *        container-security-type="DEFAULT"
	 *        invocations-per-session="20"
	 *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
	 *        tx-timeout="30"
	 * @web.service-operation
	 */ 
	public Collection finishedMoveOutOrSupplierChangeCasesExistsAtSameOrFutureDate(CaseBeanData cdata)
		throws ApplicationException {
		   
		   ConnectionFactory connFty = null;
		   Connection conn = null;
		   CaseDAO cdao = null;
		   try{
			/*
			* Get connection
			*/
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			return cdao.finishedMoveOutOrSupplierChangeCasesExistsAtSameOrFutureDate(cdata, conn);
		   } catch (ConnectionFactoryException cfe) {
			   throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
				   "Applikationsfel", this.getClass().getName() + ".finishedMoveOutOrSupplierChangeCasesExistsAtSameOrFutureDate()", "Ärendedatabasen", cfe);
		   } catch (Exception e) {
			   throw new EJBException(e);
		   } finally {
			   try{
				   if (conn != null)
					   conn.close();
			   } catch (Exception e){}
		   }
	}

	/**
	 * Returns a collection of future finished cases for Elegans.
	 * 
	 * @ejb:interface-method
	 * @websphere:bean
	 *        container-security-type="DEFAULT"
	 *        invocations-per-session="20"
	 *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
	 *        tx-timeout="30"
	 */ 
	public Collection findFutureFinishedCasesForElegans(CaseBeanData cdata)
		throws ApplicationException {
		   
		   ConnectionFactory connFty = null;
		   Connection conn = null;
		   CaseDAO cdao = null;
		   try{
			/*
			* Get connection
			*/
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			return cdao.findFutureFinishedCasesForElegans(cdata, conn);
		   } catch (ConnectionFactoryException cfe) {
			   throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
				   "Applikationsfel", this.getClass().getName() + ".findFutureFinishedCasesForElegans()", "Ärendedatabasen", cfe);
		   } catch (Exception e) {
			   throw new EJBException(e);
		   } finally {
			   try{
				   if (conn != null)
					   conn.close();
			   } catch (Exception e){}
		   }
	}
  

  /**
   * Finds an active Case with the provided installationId and caseType
   * 
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   * @param cdata A CaseBeanData that must contain an installationId and a caseType
   * @return A CaseBeanData
   */
  public CaseBeanData getActiveCaseByInstallationAndCasetype(CaseBeanData cdata) {
    // This method does no logging and declares no ApplicationException. Any failure, including a
    // missing connection, is rethrown as an EJBException.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      return cdao.getActiveCaseByInstallationAndCasetype(cdata, conn);
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }  

  /**
   * Finds a Case with the provided installationId, caseType and caseDate
   * 
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   * @param cdata A CaseBeanData that must contain an installationId, a caseType and a caseDate
   * @return A CaseBeanData
   */
  public CaseBeanData getCaseByInstallationAndCasetypeAndDate(CaseBeanData cdata) {
    // It follows the same pattern as the method above. The DAO decides how installation id, case
    // type and case date are matched.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      return cdao.getCaseByInstallationAndCasetypeAndDate(cdata, conn);
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

  /**
   * Finds a Case with the provided installationId, caseType and caseDate within a date intervall
   * around caseDate
   *  
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   * @param cdata A CaseBeanData that must contain an installationId, a caseType and a caseDate
   * @return A CaseBeanData
   */
  public CaseBeanData getCaseByInstallationAndCasetypeAndDateIntervall(CaseBeanData cdata) {
    // This returns a single case. The list variant below returns every case in the interval.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      return cdao.getCaseByInstallationAndCasetypeAndDateIntervall(cdata, conn);
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

    /**
   * Returns cases with the provided installationId, caseType and caseDate within a date intervall
   * around caseDate.
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   * @param cdata A CaseBeanData that must contain an installationId, a caseType and a caseDate
   * @return A List of matching cases
   */
  public List getCasesByInstallationAndCasetypeAndDateIntervall(CaseBeanData cdata) {
    // This is the list variant of the interval lookup. What an empty result looks like is decided
    // by the DAO.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

      return cdao.getCasesByInstallationAndCasetypeAndDateIntervall(cdata, conn);
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

      /**
   * Brings in an installationId, caseType and caseDate though the CaseBeanData
   * and returns an active CaseBeanData that matches.  
   *
   *
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   *
   * @param cdata A CaseBeanData object containing installationId, caseType and caseDate
   *
   * @return A CaseBeanData object containing a matching Case
   */
  public CaseBeanData getActiveCaseByInstallationAndCasetypeAndCaseDate(CaseBeanData cdata) {
    // Like the other single-case lookups, except that a failure is logged before it is wrapped.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      return cdao.getActiveCaseByInstallationAndCasetypeAndCaseDate(cdata, conn);
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,
                           this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

  /**
   * Returns a list containing district information.
   *
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   *
   * @param regionId A string containing the region
   *               
   * @return A collection containing information in a VO
   * @throws ApplicationException
   */
  public Collection getDistrictList(String regionId) throws ApplicationException {
    // The region id is passed straight to the DAO. No check for null or empty is made here.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      return dao.getDistrictList(regionId, conn);

    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas",
                                this.getClass().getName() + ".getUserCaseList()", "Ärendedatabasen", cfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

  /**
   * Returns a list containing caseType information.
   *
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   *
   * @param districtId A string containing region/district info
   * @param caseTypeGroupId A string containing the case type group
   *
   * @return A collection containing information in a VO
   * @throws ApplicationException
   */
  public Collection getCaseTypeList(String districtId, String caseTypeGroupId) throws ApplicationException {
    // Both filter values go to the DAO unchanged. A connection failure becomes a ClientException,
    // and parsed EJBExceptions become ApplicationExceptions.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      return dao.getCaseTypeList(districtId, caseTypeGroupId, conn);

    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas",
                                this.getClass().getName() + ".getUserCaseList()", "Ärendedatabasen", cfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }


    /**
     * <p>
     * Fetches the handling group list for a given district and case type Id.
     * </p>
     * @param districtId Identifier, used for identifying a value in the DB
     * @param caseTypeId Identifier, used for identifying a value in the DB
     * @return list of handling groups
     * @throws ApplicationException an application exception
     */
    public Collection getHandlingGroupList(String districtId, String caseTypeId) throws ApplicationException {

        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            // The DAO factory key selects the case DAO implementation. The cast assumes it returns
            // a CaseDAO.
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return (dao.getHandlingGroupList(districtId, caseTypeId, conn));

        } catch (com.lannezo.util.ConnectionFactoryException cfe) {
            throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", this.getClass().getName() + ".getUserCaseList()", "Ärendedatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            // Closing is best-effort: a failure on close is ignored so that it cannot hide the
            // result or the original exception.
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * <p>
     * Fetches the performer group list for a given district and case type Id.
     * </p>
     * @param districtId Identifier, used for identifying a value in the DB
     * @param caseTypeId Identifier, used for identifying a value in the DB
     * @return list of performer groups
     * @throws ApplicationException an application exception
     */
    public Collection getPerformerGroupList(String districtId, String caseTypeId) throws ApplicationException {

        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return (dao.getPerformerGroupList(districtId, caseTypeId, conn));

        } catch (com.lannezo.util.ConnectionFactoryException cfe) {
            throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", this.getClass().getName() + ".getUserCaseList()", "Ärendedatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * <p>
     * Fetches and returns the subcases connected to the parent case
     * </p>
     * @param cdata the parent case
     * @return Collection, containing subcases.
     */
    public Collection getSubCases(CaseBeanData cdata) {

        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        CaseDAO cdao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return cdao.getSubCases(cdata, conn);

        } catch (Exception ce) {
            // The failure is logged only at debug level and then rethrown wrapped in EJBException,
            // with no ApplicationException translation.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * <p>
     * Fetches and returns a Collection of time stamps
     * </p>
     * @return Collection containg the time stamps
     */
    public Collection getTimeStampList() {

        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        CaseDAO cdao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return cdao.getTimeStampList(conn);

        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * <p>
     * Retrieve CaseTimestampGroups.
     * </p>
     * @return a List of CaseTimestampGroup objects
     */
    public List<CaseTimestampGroup> getCaseTimestampGroups() {
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        BaseCaseDAO cdao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            // The same factory DAO is cast to BaseCaseDAO here, since getCaseTimestampGroups is
            // called through that type.
            cdao = (BaseCaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return cdao.getCaseTimestampGroups(conn);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * <p>
     * Fetches and returns the extranet subcases connected to the parent case
     * </p>
     * @param cdata the parent case
     * @return Collection, containing subcases.
     */
    public Collection getSubCasesForExtranet(CaseBeanData cdata) {
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        CaseDAO cdao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            // This differs from getSubCases only in the DAO query used to select the subcases.
            return cdao.getSubCasesForExtranet(cdata, conn);

        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Cancels all planned information windows of the case and their planned subcases.
     * Throws if an information window or one of its subcases is ongoing.
     * @throws ApplicationException
     */
    private void destroyWorkOrders(CaseBeanData cbData) throws ApplicationException {

        // Hämta alla subcases
        Collection coll = getSubCases(cbData);
        CaseBeanData cbd = null;
        CaseBeanData cbd2 = null;
        Iterator it = coll.iterator();
        while (it.hasNext()) {

            // Subcases that are not information windows (group "6") are skipped whatever their
            // status.
            cbd = (CaseBeanData) it.next();

            // Om subcase är en informationsruta,
            // och den är planerad
            // ändra status till makulerad.
            if (cbd.getCaseTypeGroupId().equals("6") && cbd.getStatusId().equals("1")) {

                // Set informationwindow as canceled
                cbd.setStatusId("4");
                // Cancellation goes through updateOrCreateCase, so each status change is saved one
                // at a time as it happens.
                updateOrCreateCase(cbd);

                // Hämta alla subcases till informationswindow
                Collection coll2 = getSubCases(cbd);
                Iterator it2 = coll2.iterator();
                while (it2.hasNext()) {

                    cbd2 = (CaseBeanData) it2.next();

                    // If cbd2 is Planerad, set as Makulerad
                    if (cbd2.getStatusId().equals("1")) {
                        cbd2.setStatusId("4");
                        updateOrCreateCase(cbd2);
                        // Ongoing, abort
                    } else if (cbd2.getStatusId().equals("2")) {
                        throw new LogicException("Ärende med ärendenr: " + cbData.getCaseId() + " har en pågående arbetsorder eller avisering och kan ej makuleras");
                    }

                } // End while it2
            } else if (cbd.getCaseTypeGroupId().equals("6") && cbd.getStatusId().equals("2")) {
                // An ongoing information window stops the whole operation. Windows handled earlier
                // in the loop stay cancelled.
                throw new LogicException("Ärende med ärendenr: " + cbData.getCaseId() + " har en pågående arbetsorder eller avisering och kan ej avslutas");
            }

        } // End while it

    }

    /**
     * <p>
     * Sends a mail and/or sms to the performers of the cases returned by the batch job query.
     * </p>
     * @return Message, containing status
     */
    public String sendMailToPerformerBatchJob() throws ApplicationException {

        SendMailServicesHomeLocal smHome = null;
        SendMailServicesLocal smBean = null;
        String maillist = null;
        String smslist = null;
        EJBHomeFactory hFact = null;
        SendMailBean mailBean = null;
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        CaseDAO cdao = null;
        CaseBeanData caseData = null;
        String message = null;
        int sentMail = 0;
        int missingAddresses = 0;
        int sentSMS = 0;
        int failed = 0;
        int total = 0;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            // The DAO query decides which cases need a notification. This bean only sends the
            // notices and counts the results.
            List caseList = cdao.sendMailToPerformerBatchJob(conn);

            // With a null or empty list no mail service is looked up, and the report shows zero
            // for every count.
            if (caseList != null && caseList.size() > 0) {
                total = caseList.size();
                hFact = EJBHomeFactory.getFactory();
                smHome = (SendMailServicesHomeLocal) hFact.lookUpLocalHome(SendMailServicesHomeLocal.class, "java:comp/env/ejb/SendMailServicesBeanLocal");
                smBean = smHome.create();

                // Each case can produce up to two sends, one mail and one SMS, so sentMail +
                // sentSMS + failed can be larger than total.
                for (int i = 0; i < caseList.size(); i++) {

                    caseData = (CaseBeanData) caseList.get(i);
                    // Mail and SMS recipients are resolved from the district, the parent case type
                    // and the performer unit.
                    maillist = smBean.getPerformerMailAddressList(caseData.getDistrictId(), caseData.getParentCaseTypeId(), caseData.getPerformerUnitId());
                    smslist = smBean.getPerformerSMSPhoneNumberList(caseData.getDistrictId(), caseData.getParentCaseTypeId(), caseData.getPerformerUnitId());

                    // send mail
                    if (maillist != null && !maillist.equals("")) {
                        mailBean = new SendMailBean();
                        mailBean.setToAddress(maillist);
                        mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                        mailBean.setSubject("Nytt ärende i WMS");
                        mailBean.setText("Ärende nr:" + caseData.getParentCaseId() + " har skapats i WMS.");

                        // A failed send only increments failed, so the remaining cases are still
                        // processed.
                        try {
                            smBean.send(mailBean);
                            sentMail++;
                        } catch (Exception ce) {
                            failed++;
                        }
                    }

                    // send sms
                    if (smslist != null && !smslist.equals("")) {
                        mailBean = new SendMailBean();
                        mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());
                        mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                        // The SMS recipient list travels in the subject. The message itself is
                        // addressed to the configured SMS address.
                        mailBean.setSubject(smslist);
                        mailBean.setText("Ärende nr:" + caseData.getParentCaseId() + " har skapats i WMS.");

                        try {
                            smBean.send(mailBean);
                            sentSMS++;
                        } catch (Exception ce) {
                            failed++;
                        }
                    }

                    // adderar på antal ärenden som inte skickats pga avsaknad av addreser
                    if (((smslist == null || smslist.equals("")) && (maillist == null || maillist.equals("")))) {
                        missingAddresses++;
                    }
                }
            }

            // Sätter meddelande metadatan
            message = "\r\nAntal meddelanden som ska skickas ut: " + total + ".\r\nAntal skickade mail: " + sentMail + ".\r\nAntal skickade sms: " + sentSMS + ".\r\nAntal sms och mail som inte skickades: " + failed + ".\r\nAntal ej skickade ärenden pga avsaknad av emailadress eller telefonnummer: " + missingAddresses + ".";

        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                // The connection is closed in the finally block whether or not sending succeeded.
                conn.close();
            } catch (Exception e) {
            }
        }

        return message;
    }

    /**
     * <p>
     * Fetches the preferedContactMethod for the Performer user of data and then tries to send a mail or sms to the Performer user
     * </p>
     * @param data, CaseData object for the case
     * @param userName, the name of the user that the order is sent to
     * @throws ApplicationException
     */
    private void sendMailOrSmsToPerformer(CaseBeanData data, String userName) throws ApplicationException {

        SendMailServicesHomeLocal smHome = null;
        SendMailServicesLocal smBean = null;
        EJBHomeFactory hFact = null;
        SendMailBean mailBean = null;
        AcsUserServicesHomeLocal acsHome = null;
        AcsUserServicesLocal acsBean = null;
        // The DAO is created directly, not through FocusDAOFactory, and it shares the connection
        // opened below.
        OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();
        String preferedContactId = null;
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            hFact = EJBHomeFactory.getFactory();
            smHome = (SendMailServicesHomeLocal) hFact.lookUpLocalHome(SendMailServicesHomeLocal.class, "java:comp/env/ejb/SendMailServicesBeanLocal");
            smBean = smHome.create();
            acsHome = (AcsUserServicesHomeLocal) hFact.lookUpLocalHome(AcsUserServicesHomeLocal.class, "java:comp/env/ejb/AcsUserServicesBeanLocal");
            acsBean = acsHome.create();

            // Skapa ett AcsUserBeanData objekt och fyll det med användaren för userName
            AcsUserBeanData acsData = new AcsUserBeanData();
            acsData.setUserName(userName);
            acsData = acsBean.getAcsUserByUserName(acsData);

            // The preferred contact id decides the channel: "1" sends mail and "4" sends SMS. Any
            // other value, or a null, sends nothing and is not reported to the caller.
            preferedContactId = dao.searchPreferedContactByUserAndCase(acsData.getUserId(), data.getParentCaseTypeId(), data.getDistrictId(), conn);

            // Skicka mail
            if (preferedContactId != null && preferedContactId.equals("1") && (acsData.getEmail() != null && !acsData.getEmail().equals(""))) {

                mailBean = new SendMailBean();
                mailBean.setToAddress(acsData.getEmail());
                mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                mailBean.setSubject("Återkallad arbetsorder i WMS");
                mailBean.setText("Arbetsorder med nr:" + data.getParentCaseId() + " har återkallats i WMS.");

                // A failed send is swallowed so that the notice never aborts the surrounding work.
                try {
                    smBean.send(mailBean);
                } catch (Exception ce) {
                }

                // Skicka sms
            } else if (preferedContactId != null && preferedContactId.equals("4") && (acsData.getCellPhone() != null && !acsData.getCellPhone().equals(""))) {

                // Normalize to international format: drop leading zero and first dash, prefix +46
                String tmpstr = acsData.getCellPhone();
                // Trimming comes first so a leading space does not hide the leading zero from the
                // check below; with no zero present, the digits are kept as they are.
                tmpstr = tmpstr.trim();
                if (tmpstr.startsWith("0"))
                    tmpstr = tmpstr.substring(1);
                // Only the first dash is removed, and only when it is not the first character;
                // later dashes stay in the number.
                int test = tmpstr.indexOf("-");
                if (test > 0)
                    tmpstr = tmpstr.substring(0, test) + tmpstr.substring(test + 1);

                // Worked example: "070-1234567" becomes "70-1234567", then "701234567", then
                // "+46701234567".
                tmpstr = "+46" + tmpstr;

                mailBean = new SendMailBean();
                // The text goes to the configured SMS address, with the phone number carried in
                // the subject, the same way the batch job sends its SMS.
                mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());
                mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                mailBean.setSubject(tmpstr);
                mailBean.setText("Arbetsorder med nr:" + data.getParentCaseId() + " har återkallats i WMS.");

                try {
                    smBean.send(mailBean);
                } catch (Exception ce) {
                }
            }

        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * <p>
     * Utför sökning och returnerar en lista med alla "summeringshändelser" för en arbetsorder
     * </p>
     * @param casebean the case to search for
     * @return List of summary actions
     */
    public List getSummaryActionList(CaseBeanData casebean) {

        // Connection objects
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        CaseDAO cdao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return cdao.getSummaryActionList(casebean, conn);

        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * <p>
     * Fetch remote meter change results
     * </p>
     * @param searchVO the search criteria
     * @return the matching results
     * @throws ApplicationException
     */
    public CompositeRemoteMeterChangeResult getRemoteMeterChangeResult(RemoteMeterChangeResultSearchVO searchVO) throws ApplicationException {

        // Connection objects
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO cdao = null;

        // Log
        XDINLogger logger = BaseLogHandler.getLogger(getClass(), "getRemoteMeterChangeResult");

        try {
            // Get results
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            // Unlike the other lookups, this method logs both EJBException and other failures
            // through the method logger before rethrowing.
            return (cdao.getRemoteMeterChangeResult(searchVO, conn));

        } catch (EJBException ejbe) {
            BaseLogHandler.log(logger, "EJBException", ejbe);
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.log(logger, "Exception", ce);
            throw new EJBException(ce);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * <p>
     * Creates a case of the given type and connects it to a timestamp on the existing case.
     * Returns the newly created case.
     *
     * Only valid for case type group "3".
     * </p>
     *
     * @return the new case
     * @throws ApplicationException
     */
    public CaseBeanData createCaseOnTimestamp(String existingCaseId, String timestampId, String newCaseTypeId, String newCaseTypeGroupId) throws ApplicationException {

        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseBeanData newCase = null;
            // The existing case is loaded first. An id that is not found leads to the
            // LogicException conversion below.
            CaseBeanData existingCase = getCase(existingCaseId);

            // Only case type group "3" is handled. Every other group ends in a
            // ConstraintException, and no case is created.
            if (newCaseTypeGroupId.equals("3")) {

                // get the installation id and network, if set continue to find customer id else find it...
                String installationId = existingCase.getIInstallationId();
                String network = existingCase.getINetwork();
                String customerId = existingCase.getCCustomerId();
                // At least one of customer and installation must be set on the existing case,
                // otherwise a LogicException is thrown before any lookup.
                if (customerId == null || customerId.equals("")) {
                    if (installationId == null || installationId.equals(""))
                        throw new LogicException("Both customer and installation can not be empty on existing case");
                }
                InstCustomerBeanData instCust = new InstCustomerBeanData();
                // Without an installation id, both installation and network come from the
                // installation/customer link for the case's customer, and they replace the case's
                // own network.
                if (installationId == null || installationId.equals("")) {
                    instCust.setIcCustomerId(existingCase.getCCustomerId());
                    instCust = getInstCustomer(instCust);
                    installationId = instCust.getIcInstallationId();
                    network = instCust.getIcNetwork();
                } else {
                    if (customerId == null || customerId.equals("")) {
                        instCust.setIcInstallationId(existingCase.getIInstallationId());
                        instCust.setIcNetwork(existingCase.getINetwork());
                        customerId = instCust.getIcCustomerId();
                    }
                }

                // get the district...
                InstallationBeanData ibd = new InstallationBeanData();
                ibd.setIInstallationId(installationId);
                ibd.setINetwork(network);
                ibd = getInstallationByPK(ibd);
                String districtId = ibd.getIDistrict();

                // use superviseCase to create the new case
                SuperviseCaseServiceLocal scService = ((SuperviseCaseServiceHomeLocal) hFact.lookUpLocalHome(SuperviseCaseServiceHomeLocal.class, "java:comp/env/ejb/SuperviseCaseServiceBeanLocal")).create();
                // The new case is created first and the timestamp is linked afterwards. A failure
                // while linking leaves the new case in place without the link.
                SuperviseCaseCompositeVO scComposite = scService.saveSuperviseCase(installationId, network, districtId, customerId, newCaseTypeId);
                newCase = scComposite.getCaseBeanData();

                // Connect timestamp on existing case to the new case
                TimeStampBeanData tsbd = getTimeStamp(existingCaseId);
                // The timestamp is looked up by timestampId in the existing case's map. A missing
                // id gives a null entry here.
                TimeStampVO tsvo = (TimeStampVO) tsbd.getTimeStampMap().get(timestampId);
                tsvo.setCaseIdRef(newCase.getCaseId());
                // The link is kept on the timestamp VO and also saved through
                // setTimeStampCaseIdRef, together with the timestamp's sign and date.
                setTimeStampCaseIdRef(timestampId, tsvo.getTimeStampSign(), tsvo.getTimeStampDate(), newCase.getCaseId(), tsbd);

            } else {
                throw new ConstraintException("This method does not allow creation of cases of group: " + newCaseTypeGroupId);
            }

            return newCase;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".setTimeStampValue()", "KSS", hfe);
        } catch (ObjectNotFoundException oe) {
            throw new LogicException(oe.getMessage());
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }

    }


    /*******************************************************************************************************************
     * Metod som hämtar användarens ärenden där användaren är utförare.
     *
     * @param userName
     * @return List
     * @throws ApplicationException
     *******************************************************************************************************************
     */
    public List getUserCaseList(String userName) throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            // The extra arguments select the performer list: no filter object, an empty result
            // list to fill, an empty string, flag true and 0. The DAO's return value is cast to
            // List.
            return (List) dao.getPerformerUserCaseList(userName, conn, null, new ArrayList(), "", true,
                    0);
        } catch (ConnectionFactoryException cfe) {
            // A missing connection becomes a ClientException naming the case database. The method
            // name in the location string is used as given.
            throw new ClientException("Systemet kunde inte komma \u00e5t \u00e4rendeabasen.",
                    "Databas", this.getClass().getName() + ".getUserCaseList()", "\u00c4rendedatabasen", cfe);
        } catch (javax.ejb.EJBException ejbe) {
            // EJBExceptions thrown by the DAO are translated back into the application exception
            // they carry, so callers see ApplicationException, not a system exception.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Any other checked or runtime exception is wrapped as an EJBException, which the
            // container treats as a system failure.
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) {
            }
        }
    }

    public java.util.Collection getCaseTypeUrlList() throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseTypeDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseTypeDAO();
            return dao.getCaseTypeUrlList(conn);
        } catch (ConnectionFactoryException cfe) {
            // The location string names getUserCaseList even in this method, so logs will point at
            // that name.
            throw new ClientException("Systemet kunde inte komma \u00e5t \u00e4rendeabasen.",
                    "Databas", this.getClass().getName() + ".getUserCaseList()", "\u00c4rendedatabasen", cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) {
            }
        }
    }

    public java.util.Collection getCaseTypeWMSCase() throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseTypeDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseTypeDAO();
            return dao.getCaseTypeWMSCase(conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t \u00e4rendeabasen.",
                    "Databas", this.getClass().getName() + ".getCaseTypeWMSCase()", "\u00c4rendedatabasen", cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) {
            }
        }
    }

    public Collection getWorkorderCommentList() throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getWorkorderCommentList(conn);
        } catch (ConnectionFactoryException cfe) {
            // The location string here also names getUserCaseList.
            throw new ClientException("Systemet kunde inte komma \u00e5t \u00e4rendeabasen.",
                    "Databas", this.getClass().getName() + ".getUserCaseList()", "\u00c4rendedatabasen", cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) {
            }
        }
    }

    /*
     ***************************************************************************
     *
     * <I> Hanterade ärenden </I>
     * <P>
     * Hämtar de ärenden som användaren handlägger.
     * </P>
     *
     * @param userName  STRING
     * @return List
     * @throws ApplicationException
     ****************************************************************************
     */
    public List getHandlerCaseList(String userName) throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        // true is passed straight through as the last argument of getPerformerCaseListWap.
        boolean inOrNot = true;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            // Unlike getUserCaseList, this uses the WAP variant of the performer query with no
            // filter object and an empty string.
            return (List) dao.getPerformerCaseListWap(userName, conn, null, "", inOrNot);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t \u00e4rendeabasen.",
                    "Databas", this.getClass().getName() + ".getHandlerCaseList()", "\u00c4rendedatabasen", cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) {
            }
        }
    }


    /**
     * *******************************************************************
     * Metod som stänger ett ärende med årlig avläsning automatiskt
     * genom att sätta tidsläge 312.
     *
     * @param caseToClose
     * @throws ApplicationException ********************************************************************
     */
    public void closeOverdueYearReadingCase(CaseBeanData caseToClose)
            throws ApplicationException {
        String tsComment = "\u00C4rendet avslutat automatiskt. Minst 14 dagar sedan Bes\u00F6k Kund - Skort lagt.";

        try {

            TimeStampVO ts312 = new TimeStampVO();
            // Timestamp 312 is what closes the case. It is signed "Batch" with the current date,
            // so it can be told apart from manual closings.
            ts312.setTimeStampId("312");
            ts312.setCaseId(caseToClose.getCaseId());
            ts312.setCaseTypeId(caseToClose.getCaseTypeId());
            ts312.setTimeStampDate(KSSUtil.getCurrentDateAsString());
            ts312.setTimeStampSign("Batch");
            ts312.setTimeStampComment(tsComment);
            // Both boolean flags are passed as true; their meaning is defined by
            // setTimeStampValue.
            setTimeStampValue(ts312, true, true);

        } catch (ApplicationException ae) {
            // An ApplicationException would not by itself roll back the container transaction, so
            // rollback is requested explicitly before rethrowing.
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Throwable t) {    // Alla Throwables fångas så att transaktionen alltid rullas tillbaka
            objCtxt.setRollbackOnly();
            throw new ApplicationException("Det gick inte att avsluta \u00e4rendet: "
                    + t.getMessage());
        }

    }

    public se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData getCaseInstallation(
            String caseId) throws HomeFactoryException, FinderException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        CaseInstallationLocalHome ciHome = (CaseInstallationLocalHome) hFact
                .lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");


        // Other FinderExceptions and HomeFactoryException from the lookup propagate to the caller
        // unchanged.
        try {
            return (ciHome
                    .findByPrimaryKey(
                            new CaseInstallationPK(caseId))
            )
                    .getData();
        } catch (ObjectNotFoundException e) {
            // A missing installation row is not an error. Callers get an empty
            // CaseInstallationBeanData carrying only the case id, so the result is never null on
            // this path.
            CaseInstallationBeanData ciData = new CaseInstallationBeanData();
            ciData.setCaseId(caseId);
            return ciData;

        }
    }

    public java.util.Collection getCaseTypeRelations(CaseTypeRelationBeanData data)
            throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseTypeRelationLocalHome home = (CaseTypeRelationLocalHome) hFact
                    .lookUpLocalHome(CaseTypeRelationLocalHome.class, "java:comp/env/ejb/CaseTypeRelationBeanLocal");
            // Any failure in the home lookup or the finder is reported as a ClientException with
            // empty location fields.
            return home.findByData(data);
        } catch (Exception e) {
            throw new ClientException(
                    "Ett resursfel uppstod n\u00E4r \u00E4rendetypsrelationer skulle l\u00E4sas upp",
                    "", "", "", e);
        }

    }


    /**
     * Hämtar relationerna för ett ärende.
     *
     * @param data
     * @return The caseRelations value
     * @throws ApplicationException
     */
    public java.util.Collection getCaseRelations(CaseRelationBeanData data)
            throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseRelationLocalHome home = (CaseRelationLocalHome) hFact
                    .lookUpLocalHome(CaseRelationLocalHome.class, "java:comp/env/ejb/CaseRelationBeanLocal");
            // The error message here names case-type relations, the same text used in
            // getCaseTypeRelations.
            return home.findByData(data);
        } catch (Exception e) {
            throw new ClientException(
                    "Ett resursfel uppstod n\u00E4r \u00E4rendetypsrelationer skulle l\u00E4sas upp",
                    "", "", "", e);
        }
    }


    /**
     * *****************************************************************
     * Operation: checkTimestampSet
     *
     * @param caseId, timestampId
     * @return true if the timestamp is set on the case
     * @throws ApplicationException Thrown if an error occurs
     *                              ******************************************************************
     *          */
    public boolean checkTimestampSet(String caseId, String timestampId) throws ApplicationException {
        Connection conn = null;
        try {
            OracleTimeStampDAO dao = new OracleTimeStampDAO();
            // The DAO is stamped with the calling principal's name and the application "Focus"
            // before any query runs.
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");

            return dao.checkTimestampSet(caseId, timestampId, conn);
        } catch (ConnectionFactoryException e) {
            throw new ClientException(
                    "Ett resursfel uppstod n\u00E4r tidsl\u00E4ge skulle l\u00E4sas upp",
                    "", "", "", e);
        } finally {
            try {
                // Here conn is closed without a null check. If the DAO or the connection lookup
                // fails first, the NullPointerException is swallowed by the empty catch, and the
                // original exception still propagates.
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    public CaseBeanData getCasePerformer(String caseId) throws ApplicationException {
        try {
            CasePerformerServiceLocal performerServiceBean = getCasePerformerService();
            CaseBeanData masterSubCase = new CaseBeanData();
            masterSubCase.setParentCaseId(caseId);
            // The lookup key is a template whose only set field is the parent case id. The
            // performer service returns the master sub-case found for that parent, which is what
            // callers receive.
            masterSubCase = performerServiceBean.getMasterSubCase(masterSubCase);
            return masterSubCase;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Unexpected failures are logged at debug level only, then wrapped so the container
            // treats them as system exceptions.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }


    /**
     * Hämtar ärendets arbetsorderärende, eller skapar ett nytt om det saknas
     * eller har status 4.
     *
     * @param cbdata,performerUnitID
     * @return CaseBeanData
     * @throws ApplicationException
     */

    public se.melritix.kss.ejb.entity.cases.CaseBeanData createOrGetWorkOrderCase(
            CaseBeanData cbdata, String performerUnitID)
            throws ApplicationException {
        // The performer service is obtained before any work, so a lookup failure aborts with
        // nothing created.
        CasePerformerServiceLocal cpService = getCasePerformerService();

        CaseBeanData workOrderCase = new CaseBeanData();

        workOrderCase.setParentCaseId(cbdata.getCaseId());
        workOrderCase = cpService.getMasterSubCase(workOrderCase);

        // A fetched sub-case counts as absent when its case id is the empty string, and it is
        // replaced when its status id is "4". A new one is then built from cbdata with performer
        // unit "1" and stored through createMasterSubCase. A null result from getMasterSubCase is
        // returned as null and nothing is created.
        if (workOrderCase != null && ("".equals(workOrderCase.getCaseId()) || workOrderCase.getStatusId().equals("4"))) {
            // The new work-order case starts as a copy of the parent data passed to the
            // CaseBeanData constructor, so it carries the parent's fields, not the stale
            // sub-case's.
            workOrderCase = new CaseBeanData(cbdata);
            workOrderCase.setPerformerUnitId("1");
            cpService.createMasterSubCase(workOrderCase);
        }
        return workOrderCase;
    }
}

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

public class CaseServiceBean implements SessionBean {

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
}

package se.melritix.kss.ejb.service.installation.equip;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsHomeLocal;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.metermanuf.itf.MeterManufHomeLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.product.itf.ProductHomeLocal;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean for equipment installation services.
 */
public class EquipInstallationServicesBean implements SessionBean {

    /**
     * Set by the container. It provides the caller principal that is recorded as the reading's
     * user.
     */
    SessionContext sessionContext;

    /**
     * Instance state on the session bean, starting empty. It is shared by every call on this
     * instance, so the export dates depend on what was last stored here.
     */
    private String createDate = "";

    /**
     * Stores a manual volume reading for a measurand and counter, dated today, through the
     * measurand DAO.
     */
    private void saveVolumeReading(String measurandId, String counterNo,
            String reading) throws ApplicationException {
        try {
            // The DAO comes from the simple container and is given the user and application before
            // any write.
            MeasurandDAO mdao = SimpleContainer.getObject(MeasurandDAO.class);

            // The reading is recorded under the calling user's principal name and the application
            // name "Focus".
            mdao.setUser(sessionContext.getCallerPrincipal().getName());
            mdao.setApplication("Focus");

            MeterReadingVO readingVO = new MeterReadingVO();

            readingVO.setMeasurandId(measurandId);
            readingVO.setCounterNo(counterNo);
            // The read time is today's date as a string, parsed back to a date, so any time of day
            // is dropped.
            readingVO.setReadDateTime(DateUtil.parseSimpleDate(KSSUtil.getCurrentDateAsString()));
            // Reading type "0" and reason "M" are fixed for every reading saved here.
            readingVO.setIdReadingType("0");
            // from date
            readingVO.setFromDt(getCreateDate());
            // reason
            readingVO.setMeterReason("M");
            // value
            readingVO.setMeterReading(reading);

            // The DAO write happens last, only after every field of the reading has been set.
            mdao.newVolumeReading(readingVO);

        } catch (ConstraintException ce) {

            throw ce;
        } catch (Exception e) {

            throw new ClientException(e);
        }
    }

    /**
     * Picks the export value type for one measurand from the tariff's debit system, the
     * installation's measure method, the counter's unit and the function, then writes the export
     * row only when a type was chosen.
     */
    private void updateOrCreateMeasurandExport(
            InstTariffBeanData itData,
            EquipMeasurandVO emvo, String functionId) throws ApplicationException {
        try {
            // The tariff is read as product data, and its debit system id drives every value-type
            // rule below.
            ProductBeanData tariffData = getTariffData(itData.getItTariffId());
            // The installation is identified by both its id and its network. Its measure method is
            // compared with "Z01" and "Z02".
            InstallationBeanData idata = getInstallation(itData.getItInstallationId(), itData.getItNetwork());
            Hashtable functionCounters = getFunctionCounters(functionId);
            // The function's counters are keyed by counter number, so the measurand's counter
            // number must be one of the counters belonging to functionId.
            FunctionCounterVO fcvo = (FunctionCounterVO) functionCounters.get(emvo.getCounterNo());
            // The counter's measure unit is the third input to the value-type rules.
            CountersBeanData cbd = fcvo.getCountersBean();

            // The export object held by the measurand VO is filled in place, so the caller's VO
            // sees these changes.
            ExportMeasurandVO exportVo = emvo.getExportMeasurand();

            exportVo.setMeasurandId(emvo.getMeasurandId());
            // Start date and temporary date both come from the bean's createDate field, so it must
            // hold the intended date before this method runs.
            exportVo.setStartDate(createDate);
            exportVo.setTmpDate(createDate);

            // The debit system id is copied as the external system before the value-type rules
            // read it again.
            exportVo.setIdExternalSystem(tariffData.getPrDebitSystemId());

            // export value type from debit system, measure method, counter unit and function
            if (tariffData.getPrDebitSystemId().equals("0"))
            {
                exportVo.setIdExportValuetype("1");
            }
            else if(tariffData.getPrDebitSystemId().equals("1") && idata.getIMeasureMethod().equals("Z02") && cbd.getCouMeasureUnit().equals("Volym"))
            {
                exportVo.setIdExportValuetype("4");
            }
            else if(tariffData.getPrDebitSystemId().equals("1") && idata.getIMeasureMethod().equals("Z02") && cbd.getCouMeasureUnit().equals("St\u00ef\u00bf\u00bdllning"))
            {
                exportVo.setIdExportValuetype("2");
            }
            else if(tariffData.getPrDebitSystemId().equals("1") && idata.getIMeasureMethod().equals("Z01") && cbd.getCouMeasureUnit().equals("St\u00ef\u00bf\u00bdllning"))
            {
                exportVo.setIdExportValuetype("2");
            }
            else if(tariffData.getPrDebitSystemId().equals("1") && functionId.equals("27"))
            {
                exportVo.setIdExportValuetype("3");
            }

            // The export is written only when the value type is non-empty. With debit system "1"
            // and no matching rule, nothing is exported unless the caller set a type beforehand.
            if (!exportVo.getIdExportValuetype().equals("")) {

            	getMeasurandServiceHome().updateOrCreateExportMeasurand(exportVo);
            }

        } catch (ApplicationException ae) {

            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr debiteringssytem skulle anges i m\u00ef\u00bf\u00bdtv\u00ef\u00bf\u00bdrdesdatabasen.",
                    "Ov\u00ef\u00bf\u00bdntat fel",
                    this.getClass().getName() + ".updateOrCreateMeasurandExport()",
                    "KSS",
                    e);
        }
    }

    /**
     * Each home getter does a fresh JNDI lookup under java:comp/env on every call, with no
     * caching. The reference name must be declared for this bean, or the lookup fails.
     */
    private InstallationLocalHome getInstallationHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            InstallationLocalHome instHome = (InstallationLocalHome) hfty.lookUpLocalHome(
                    InstallationLocalHome.class,
                    "java:comp/env/ejb/InstallationBeanLocal");

            return instHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getInstallationHome()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * Same lookup pattern as the installation home, using the MeterBeanLocal reference.
     */
    private MeterLocalHome getMeterHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            MeterLocalHome meterHome = (MeterLocalHome) hfty.lookUpLocalHome(
                    MeterLocalHome.class,
                    "java:comp/env/ejb/MeterBeanLocal");

            return meterHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getMeterHome()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * The MeterManufBeanLocal reference is used here. The local variable name is reused from the
     * meter getter, but the type is the manufacturer home.
     */
    private MeterManufHomeLocal getMeterManufHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            MeterManufHomeLocal meterHome = (MeterManufHomeLocal) hfty.lookUpLocalHome(
                    MeterManufHomeLocal.class,
                    "java:comp/env/ejb/MeterManufBeanLocal");

            return meterHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getMeterManufHome()",
                    "KSS",
                    hfe);
        }
    }

    private InstMeterHomeLocal getInstMeterHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            InstMeterHomeLocal instMeterHome = (InstMeterHomeLocal) hfty.lookUpLocalHome(
                    InstMeterHomeLocal.class,
                    "java:comp/env/ejb/InstMeterBeanLocal");

            return instMeterHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getInstMeterHome()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * Supplies the home used to read a function's counters.
     */
    private FunctionCounterHomeLocal getFunctionCounterHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            FunctionCounterHomeLocal fcHome = (FunctionCounterHomeLocal) hfty.lookUpLocalHome(
                    FunctionCounterHomeLocal.class,
                    "java:comp/env/ejb/FunctionCounterBeanLocal");

            return fcHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getFunctionCounterHome()",
                    "KSS",
                    hfe);
        }
    }

    private FunctionsHomeLocal getFunctionHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            FunctionsHomeLocal fHome = (FunctionsHomeLocal) hfty.lookUpLocalHome(
                    FunctionsHomeLocal.class,
                    "java:comp/env/ejb/FunctionsBeanLocal");

            return fHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getFunctionHome()",
                    "KSS",
                    hfe);
        }
    }

    private CountersHomeLocal getCountersHome() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            CountersHomeLocal cHome = (CountersHomeLocal) hfty.lookUpLocalHome(
                    CountersHomeLocal.class,
                    "java:comp/env/ejb/CountersBeanLocal");

            return cHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getCountersHome()",
                    "KSS",
                    hfe);
        }
    }

    private InstMeasurandHomeLocal getInstMeasurandHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            InstMeasurandHomeLocal imeasHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(
                    InstMeasurandHomeLocal.class,
                    "java:comp/env/ejb/InstMeasurandBeanLocal");

            return imeasHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getInstMeasurandHome()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * Lookup for the clock home, using the ClockBeanLocal reference.
     */
    private ClockHomeLocal getClockHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            ClockHomeLocal clockHome = (ClockHomeLocal) hfty.lookUpLocalHome(
                    ClockHomeLocal.class,
                    "java:comp/env/ejb/ClockBeanLocal");

            return clockHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getClockHome()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * Lookup for the installation-clock home. It uses a different reference from the plain clock
     * home.
     */
    private InstClockHomeLocal getInstClockHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            InstClockHomeLocal clockHome = (InstClockHomeLocal) hfty.lookUpLocalHome(
                    InstClockHomeLocal.class,
                    "java:comp/env/ejb/InstClockBeanLocal");

            return clockHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getInstClockHome()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * Lookup for the current transformer home, using the CurrentTransfBeanLocal reference.
     */
    private CurrentTransfHomeLocal getCurrentTransfHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            CurrentTransfHomeLocal ctHome = (CurrentTransfHomeLocal) hfty.lookUpLocalHome(
                    CurrentTransfHomeLocal.class,
                    "java:comp/env/ejb/CurrentTransfBeanLocal");

            return ctHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getCurrentTransfHome()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * Lookup for the voltage transformer home, using the VoltageTransfBeanLocal reference.
     */
    private VoltageTransfHomeLocal getVoltageTransfHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            VoltageTransfHomeLocal vtHome = (VoltageTransfHomeLocal) hfty.lookUpLocalHome(
                    VoltageTransfHomeLocal.class,
                    "java:comp/env/ejb/VoltageTransfBeanLocal");

            return vtHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getVoltageTransfHome()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * Lookup for the home linking meters to current transformers.
     */
    private MeterCurrentTransfHomeLocal getMeterCurrentTransfHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            MeterCurrentTransfHomeLocal home = (MeterCurrentTransfHomeLocal) hfty.lookUpLocalHome(
                    MeterCurrentTransfHomeLocal.class,
                    "java:comp/env/ejb/MeterCurrentTransfBeanLocal");

            return home;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getMeterCurrentTransfHome()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * Lookup for the home linking meters to voltage transformers.
     */
    private MeterVoltageTransfHomeLocal getMeterVoltageTransfHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            MeterVoltageTransfHomeLocal home = (MeterVoltageTransfHomeLocal) hfty.lookUpLocalHome(
                    MeterVoltageTransfHomeLocal.class,
                    "java:comp/env/ejb/MeterVoltageTransfBeanLocal");

            return home;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getMeterVoltageTransfHome()",
                    "KSS",
                    hfe);
        }
    }

    private CaseServiceHomeLocal getCaseServiceHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            CaseServiceHomeLocal caseServiceHome = (CaseServiceHomeLocal) hfty.lookUpLocalHome(
                    CaseServiceHomeLocal.class,
                    "java:comp/env/ejb/CaseServiceBeanLocal");

            return caseServiceHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getCaseServiceHome()",
                    "KSS",
                    hfe);
        }
    }

    private InstallationServiceHomeLocal getInstallationServiceHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            InstallationServiceHomeLocal instServiceHome = (InstallationServiceHomeLocal) hfty.lookUpLocalHome(
                    InstallationServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationServiceBeanLocal");

            return instServiceHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getInstallationServiceHome()",
                    "KSS",
                    hfe);
        }
    }

    private TerminalHomeLocal getTerminalHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            TerminalHomeLocal terminalHome = (TerminalHomeLocal) hfty.lookUpLocalHome(
                    TerminalHomeLocal.class,
                    "java:comp/env/ejb/TerminalBeanLocal");

            return terminalHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getTerminalServiceHome()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * The product home is where tariff data is read from, which is why its local variable is named
     * for tariffs.
     */
    private ProductHomeLocal getProductHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            ProductHomeLocal tariffHome = (ProductHomeLocal) hfty.lookUpLocalHome(
                    ProductHomeLocal.class,
                    "java:comp/env/ejb/ProductBeanLocal");

            return tariffHome;
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getProductHome()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * Looks up the contract service home and creates a local service object on every call. Lookup
     * failures and create failures both produce the same ClientException.
     */
    private ContractServiceLocal getContractService() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            return ((ContractServiceHomeLocal) hfty.lookUpLocalHome(
                    ContractServiceHomeLocal.class,
                    "java:comp/env/ejb/ContractServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getContractService()",
                    "KSS",
                    hfe);
        } catch (CreateException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getContractService()",
                    "KSS",
                    hfe);
        }
    }

    /**
     * Despite the name, this returns a created service instance, not its home.
     */
    private MeasurandServiceLocal getMeasurandServiceHome()
            throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            MeasurandServiceHomeLocal serviceHome = (MeasurandServiceHomeLocal) hfty.
                    lookUpLocalHome(MeasurandServiceHomeLocal.class,
                    "java:comp/env/ejb/MeasurandServiceBeanLocal");
            return serviceHome.create();
        } catch (HomeFactoryException hfe) {

            throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.",
                    "Applikationsfel",
                    this.getClass().getName() + ".getMeasurandServiceHome()",
                    "KSS",
                    hfe);
        } catch (CreateException ejbe) {
            // A failed create becomes an unchecked EJBException rather than a ClientException. The
            // container treats it as a system exception, which rolls back the transaction.
            throw new EJBException(ejbe);
        }
    }
}

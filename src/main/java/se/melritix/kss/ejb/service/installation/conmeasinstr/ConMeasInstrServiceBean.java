package se.melritix.kss.ejb.service.installation.conmeasinstr;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.clock.ClockPK;
import se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal;
import se.melritix.kss.ejb.entity.clock.itf.ClockLocal;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfLocal;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockHomeLocal;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockLocal;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfLocal;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufPK;
import se.melritix.kss.ejb.entity.metermanuf.itf.MeterManufHomeLocal;
import se.melritix.kss.ejb.entity.metermanuf.itf.MeterManufLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfLocal;
import se.melritix.kss.ejb.entity.terminal.TerminalPK;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalHomeLocal;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalLocal;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputHomeLocal;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputLocal;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfLocal;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.ejb.service.measurand.MeasurandVO;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.util.KSSUtil;
import com.lannezo.exception.DataNotFoundException;
import java.util.HashMap;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.counters.CountersPK;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.counters.itf.CountersLocal;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsPK;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsHomeLocal;
import se.melritix.kss.ejb.entity.functions.itf.FunctionsLocal;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocal;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocalHome;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocal;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocalHome;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocal;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocalHome;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocal;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import com.lannezo.exception.LogicException;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockPK;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterPK;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocal;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.external.cab.SimpleMeterVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingPK;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterPK;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterPK;
import com.norlelor.wms.core.util.DateUtil;
import java.util.Date;
import java.util.Enumeration;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfPK;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfPK;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import com.lannezo.util.XDINLogger;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.logging.ObjectSerializer;
import com.lannezo.util.XDINUtil;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.itf.InstCalcMethodLocal;
import se.melritix.kss.ejb.entity.instcalcmethod.itf.InstCalcMethodLocalHome;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.ListBoxBeanData;
import java.text.ParseException;
import java.util.Map;
import javax.ejb.CreateException;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ProductValidationParams;
import se.melritix.kss.util.ACSCacheManager;
import se.melritix.kss.util.ListBoxCacheManager;
import se.melritix.kss.ejb.entity.instclock.InstClockPK;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfPK;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfPK;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import com.lannezo.lang.Lang;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import se.melritix.kss.ejb.entity.cases.casedebitsystem.CaseDebitSystemBeanData;
import se.melritix.kss.ejb.entity.cases.casedebitsystem.itf.CaseDebitSystemLocalHome;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.integration.MeterServiceInterface;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputPK;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import com.lannezo.exception.ConstraintException;
import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.cases.caseinstallation.OracleCaseInstallationDAO;
import java.rmi.RemoteException;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;


/**
 * Session bean that builds the measuring setup connected to one installation: its meter,
 * transformers, counters, functions and measurands, as one CompositeMeter.
 *
 * Session bean that assembles the connection and measuring-instrument view of a case. Installation
 * data is combined with the case rows that override it.
 *
 * ConMeasInstrServiceBean.java
 *
 * Service Bean implementation class for Enterprise Bean: ConMeasInstr
 *
 * SessionBean for different ConsumptionMeasuringInstrument (saldosystemet)
 *
 * This session bean saves a case's installation data and records a time stamp for each changed
 * field. Each time stamp uses a fixed numeric field code. Comparisons use String.equals on values
 * from the data objects, so a null field value in the submitted case data fails with a
 * NullPointerException.
 *
 * Consumption Measurement Instruments Service
 *
 * Stateful work area for one activateAndEnd call: the flags and option strings below are fields so
 * the save sub methods can set and read them, and activateAndEnd resets them all first, so an
 * earlier call leaves no state behind.
 *
 * Session bean that applies a case's measuring-instrument changes (tariff, clocks, current and
 * voltage transformers) to the installation and meter records. The fields executionDate,
 * ignoreCurTransfDebitConstDiff and ignoreClockFunctionDiff must be set before any save method
 * runs; they are dereferenced without null checks.
 *
 * Session bean that applies function changes on the meters of a case.
 *
 * ConMeasInstrServiceBean
 *
 * Class implements session bean that handles the case between
 * contract and installation.
 *
 * ConMeasInstr Service
 *
 * Bean implementation class for Enterprise Bean: ConMeasInstrService
 */
public class ConMeasInstrServiceBean implements SessionBean {

  /**
   * reference to the ejb context used by the container
   */
  SessionContext sessionContext = null;

    private static final String ELEGANS = "1";
    private static final String CAB = "2";
    private static final String POMAX = "0";
    private static final String SCHABLON = "Z01";
    private static final String TIM = "Z02";
  
  /** Case types can be set to true during case flow */
  private boolean NEW_INSTALLATION = false;
    private boolean END_INSTALLATION = false;
    private boolean END_TARIFF = false;
    private boolean CHANGE_METER = false;
    private boolean CHANGE_TARIFF = false;
    private boolean CHANGE_CONSTANT = false;
    private boolean STORE_INSTALLATION = false;

    //Ändrad säkring
    private boolean CHANGE_FUSE=false;

    private String executionDate=null;
    private String ignoreValidation;
    private String forceTariffChange;
    private String measureMethod=null;
    private String ignoreCurTransfDebitConstDiff;
    private String ignoreClockFunctionDiff;
    private String isMultiMeter;
    private String ignoreMeterReading;
    private String moveTrafos;
  private boolean meterReadingExcist = false;

	// Sätts vid mätarbyte så att avvikelser mot mätarregistret inte tidsstämplas
	private boolean meterChange = false;

    private boolean NEW_METER_PERFORMED = false;
    private boolean LAST_METER_ENDED = false;
    private boolean calculationMethodChanged = false;
    private boolean measureMethodChanged = false;
    private boolean measurandNotUpdated = false;
    private boolean capacityChanged = false;

    private Vector activateMeterVec = null;
    private Vector storeMeterVec = null;

    public Vector findInstallations(String iInstallationId, String network, String measurandName)

            throws ApplicationException {

        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        Vector iBeans = null;
        Collection results = null;
        Iterator resIter = null;
        InstallationBeanData idata;
        MeasurandVO mvoTemp;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

            iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
                    "java:comp/env/ejb/InstallationBeanLocal");

            // An empty network with a non-empty id searches every network for that id and returns
            // an empty Vector at once when nothing matches, so the measurand filter below is never
            // applied to an empty result.
            if (network.equals("") && (!iInstallationId.equals(""))) {
                /** Search for iInstallationId on All networks */
                results = iHome.findByIInstallationId(iInstallationId);
                if (results.isEmpty()) {
                    return new Vector(0);
                }
                iBeans = new Vector(results.size());
                resIter = results.iterator();
                while (resIter.hasNext()) {
                    iLocal = (InstallationLocal) resIter.next();
                    idata = iLocal.getData();
                    iBeans.add(idata);
                }

            } else if (!network.equals("") && (!iInstallationId.equals(""))) {
                /** A search by iInstallationId and network will be done since they are both entered */
                try {
                    // The Vector is created before the lookup, so a missing key leaves an empty
                    // Vector rather than null. That empty Vector then makes the measurand branch
                    // below build its result from the measurand search instead.
                    iBeans = new Vector(1);
                    iLocal = iHome.findByPrimaryKey(
                            new InstallationPK(iInstallationId, network));
                    iBeans.add(iLocal.getData());

                } catch (FinderException dnfe) {
                }
            }

            // When both id and network are empty, iBeans is still null here. With no measurand
            // name either, the method returns null rather than an empty Vector.
            if (!measurandName.equals("")) {
                // Check if the measurands belong to the installations in iBeans
                if ((iBeans != null) && (iBeans.size() > 0)) {
                    for (int i = 0; i < iBeans.size(); i++) {
                        idata = (InstallationBeanData) iBeans.elementAt(i);

                        MeasurandVO mvo = new MeasurandVO();
                        mvo.setMeasurandName(measurandName);
                        mvo.setInstallationId(idata.getIInstallationId());
                        mvo.setNetwork(idata.getINetwork());
                        mvo = dao.searchMeasurand(mvo);

                        if (mvo.getMeasurands().size() == 0) {
                            iBeans.removeElementAt(i);
                            i--;
                        }
                    }
                } else { // build the results from the measurands found
                    iBeans = new Vector();
                    MeasurandVO mvo = new MeasurandVO();
                    mvo.setMeasurandName(measurandName);
                    mvo = dao.searchMeasurand(mvo);

                    for (int i = 0; i < mvo.getMeasurands().size(); i++) {
                        mvoTemp = (MeasurandVO) mvo.getMeasurands().elementAt(i);

                        idata = new InstallationBeanData();
                        idata.setIInstallationId(mvoTemp.getInstallationId());
                        idata.setINetwork(mvoTemp.getNetwork());

                        iBeans.add(idata);
                    }
                }
            }

            return iBeans;

        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            /* check if ApplicationException then rethrow*/
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    /**
     * This builds on loadPresentInstallation. It adds the active clock, the terminal with this
     * installation's active input, and a composite per installed meter, keyed by meter number in
     * the equipment hash.
     */
    public CompositeInstallation loadPresentInstallationInstruments(String installationId, String network)
            throws ApplicationException {

        CompositeInstallation installationComposite = null;
        CompositeMeter meterComposite = null;
        InstClockHomeLocal instClockHome = null;
        InstClockLocal iclLocal = null;
        ClockHomeLocal clockHome = null;
        ClockLocal cLocal = null;
        TerminalHomeLocal terminalHome = null;
        TerminalLocal tlLocal = null;
        InstMeterHomeLocal instMeterHome = null;
        Collection instMeterColl = null;
        InstMeterLocal imLocal = null;
        InstMeterBeanData imData = null;
        Iterator instMeterIter = null;
        TerminalInputHomeLocal tiHome = null;
        TerminalInputLocal tiLocal = null;
        Iterator tiIter = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            /** Get the installation data */
            installationComposite = loadPresentInstallation(installationId, network);

            // The hash is replaced before any meter is added, so it only ever holds meters found
            // by this call.
            installationComposite.setCompositeEquipmentVOHash(new Hashtable(1));

            /** Get the clock data if installation has a clock */
            try {
                instClockHome = (InstClockHomeLocal) hfty.lookUpLocalHome(InstClockHomeLocal.class,
                        "java:comp/env/ejb/InstClockBeanLocal");
                iclLocal = instClockHome.findByData(
                        new InstClockBeanData(installationId, network, "", "", ""));
                // An empty end date marks the clock link as still active. An ended link leaves
                // both the clock and the inst-clock data unset on the composite.
                if (iclLocal.getIclEndDate().equals("")) {
                    installationComposite.setInstClockBean(iclLocal.getData());
                    clockHome = (ClockHomeLocal) hfty.lookUpLocalHome(ClockHomeLocal.class,
                            "java:comp/env/ejb/ClockBeanLocal");
                    cLocal = clockHome.findByPrimaryKey(new ClockPK(iclLocal.getIclClockId()));
                    installationComposite.setClockBean(cLocal.getData());
                }

            } catch (ObjectNotFoundException dnfe) {
                // Go on ... Do nothing
            }

            //Get the terminal data if installation has a terminal
            try {
                terminalHome = (TerminalHomeLocal) hfty.lookUpLocalHome(TerminalHomeLocal.class,
                        "java:comp/env/ejb/TerminalBeanLocal");
                // The terminal id comes from the installation data already loaded. An unknown id
                // ends in ObjectNotFoundException and leaves the terminal unset.
                tlLocal = terminalHome.findByPrimaryKey(new TerminalPK(installationComposite.getInstBean().getITerminalId()));
                installationComposite.setTerminalBean(tlLocal.getData());

                // Get the terminalinput
                tiHome = (TerminalInputHomeLocal) hfty.lookUpLocalHome(TerminalInputHomeLocal.class,
                        "java:comp/env/ejb/TerminalInputBeanLocal");
                tiIter = tiHome.findActiveByTerminalId(tlLocal.getTTerminalId()).iterator();
                while (tiIter.hasNext()) {
                    tiLocal = (TerminalInputLocal) tiIter.next();
                    // A terminal's active inputs can belong to several installations, so only the
                    // inputs for this installation are kept. If several match, the last one
                    // iterated wins.
                    if (tiLocal.getTiInstallationId().equals(installationId)) {
                        installationComposite.setTerminalInputBean(tiLocal.getData());
                    }
                }

            } catch (ObjectNotFoundException dnfe) {
                // Go on ... Do nothing
            }

            /** Find current meter */
            instMeterHome = (InstMeterHomeLocal) hfty.lookUpLocalHome(InstMeterHomeLocal.class,
                    "java:comp/env/ejb/InstMeterBeanLocal");

            // Every meter the finder returns is loaded as of today's date. Two rows with the same
            // meter number share one hash key, so the later one replaces the earlier.
            instMeterColl = instMeterHome.findByInstallationAndNetwork(installationId, network);
            instMeterIter = instMeterColl.iterator();

            // Get Meter, MeterManuf, InstMeter, Transformers
            while (instMeterIter.hasNext()) {
                imLocal = (InstMeterLocal) instMeterIter.next();
                imData = imLocal.getData();
                // A meter number present in the hash always maps to the composite built by this
                // call, for today's date.
                meterComposite = loadPresentMeter(installationId, network, imData.getImMeterNo(), KSSUtil.getCurrentDateAsString());
                // Add the meter consisting of composite equipment to the composite installation
                installationComposite.getCompositeEquipmentVOHash().put(imData.getImMeterNo(), meterComposite);
            }

            return installationComposite;
        } catch (ApplicationException ae) {
            throw ae;

        } catch (EJBException ejbe) {
            /* check if ApplicationException then rethrow*/
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".loadPresentInstallationInstruments()",
                    "KSS", e);
        }
    }

    /**
     * This loads the installation itself, its tariff, product and fuse class, and the products
     * available for it. A missing installation surfaces as an ApplicationException or
     * ClientException, not as null.
     */
    public CompositeInstallation loadPresentInstallation(String installationId, String network)
            throws ApplicationException {

        CompositeInstallation installationComposite = null;
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        ProductServiceHomeLocal pHome = null;
        ProductServiceLocal pService = null;
        ContractServiceHomeLocal cHome;
        ContractServiceLocal cService;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            installationComposite = new CompositeInstallation();

            iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
                    "java:comp/env/ejb/InstallationBeanLocal");

            iLocal = iHome.findByPrimaryKey(
                    new InstallationPK(installationId, network));
            installationComposite.setInstBean(iLocal.getData());

            // The tariff, product and fuse class form one optional block. ObjectNotFoundException
            // anywhere in it skips the remaining steps, so a missing tariff also leaves the fuse
            // class unset.
            try {
                cHome = (ContractServiceHomeLocal) hfty.lookUpLocalHome(ContractServiceHomeLocal.class,
                        "java:comp/env/ejb/ContractServiceBeanLocal");

                cService = cHome.create();

                // Get tariffData
                InstTariffBeanData it = cService.findInstTariffByData(new InstTariffBeanData(installationId, network, "", "", ""));
                installationComposite.setInstTariffBeanData(it);

                // Get Tariff data
                installationComposite.setProductBeanData(getProduct(installationComposite.getInstTariffBeanData().getItTariffId()));

                //Fuse class
                InstFuseClassBeanData instFuseClass = getFuseClassService().getLatestInstFuseClass(installationId, network);
                if (instFuseClass != null) {
                    // Only an explicit "N" clears the valid flag. Any other value, or a null,
                    // leaves the composite's own default in place.
                    if ("N".equals(instFuseClass.getIfcValidFuseClass())) {
                        installationComposite.setValidFuseClass(false);
                    }
                    installationComposite.setFuseClassId(instFuseClass.getIfcFuseClassId());
                }
            } catch (ObjectNotFoundException dnf) {
            }

            // The available-products list is loaded even when the tariff block found nothing. It
            // uses the ids returned by the entity rather than the arguments.
            pHome = (ProductServiceHomeLocal) hfty.lookUpLocalHome(ProductServiceHomeLocal.class,
                    "java:comp/env/ejb/ProductServiceBeanLocal");
            pService = pHome.create();

            installationComposite.setTariffVect(pService.getAvailableProducts(iLocal.getIInstallationId(), iLocal.getINetwork(), true, true));

            return installationComposite;
        } catch (EJBException ejbe) {
            /* check if ApplicationException then rethrow*/
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".loadPresentInstallation()",
                    "KSS", e);
        }
    }

    /**
     * This builds a meter composite from four independent lookups: the installation-meter row
     * starting on startDate, the meter, its manufacturer, and the current and voltage transformers
     * active today. Each lookup that finds nothing only leaves its part unset.
     */
    public CompositeMeter loadPresentTransf(String installationId, String network, String meterNo, String startDate) throws ApplicationException {

        CompositeMeter meterComposite = new CompositeMeter();
        InstMeterHomeLocal instMeterHome = null;
        MeterLocalHome meterHome = null;
        MeterLocal mLocal = null;
        MeterManufHomeLocal meterManufHome = null;
        MeterManufLocal mmLocal = null;
        InstMeterLocal imLocal = null;
        CompositeCurrentTransfVO cctvo = null;
        MeterCurrentTransfHomeLocal mcthome = null;
        Collection meterTransf = null;
        MeterCurrentTransfLocal mctLocal = null;
        CurrentTransfHomeLocal ctHome = null;
        CurrentTransfLocal ctLocal = null;
        VoltageTransfHomeLocal vtHome = null;
        VoltageTransfLocal vtLocal = null;
        CompositeVoltageTransfVO cvtvo = null;
        MeterVoltageTransfLocal mvtLocal = null;
        MeterVoltageTransfHomeLocal mvthome = null;
        Iterator meterTransfIter;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            try {
                instMeterHome = (InstMeterHomeLocal) hfty.lookUpLocalHome(InstMeterHomeLocal.class,
                        "java:comp/env/ejb/InstMeterBeanLocal");
                // Only the first active row for this start date is used. An empty collection
                // throws NoSuchElementException, which is not ObjectNotFoundException, so it goes
                // to the outer handler and becomes a ClientException.
                imLocal = (InstMeterLocal) instMeterHome.findActiveByStartDate(installationId, network, meterNo, startDate).iterator().next();
                meterComposite.setInstMeterBeanData(imLocal.getData());
            } catch (ObjectNotFoundException dnfe) {
            }
            try {
                meterHome = (MeterLocalHome) hfty.lookUpLocalHome(MeterLocalHome.class,
                        "java:comp/env/ejb/MeterBeanLocal");
                mLocal = meterHome.findByPrimaryKey(new MeterPK(meterNo));
                meterComposite.setMeterBeanData(mLocal.getData());
            } catch (ObjectNotFoundException dnfe) {
            }
            try {

                meterManufHome = (MeterManufHomeLocal) hfty.lookUpLocalHome(MeterManufHomeLocal.class,
                        "java:comp/env/ejb/MeterManufBeanLocal");
                // The manufacturer id is read from the meter loaded just above, so this step must
                // stay after the meter lookup.
                mmLocal = meterManufHome.findByPrimaryKey(new MeterManufPK(mLocal.getMManufId()));
                meterComposite.setMeterManufBeanData(mmLocal.getData());
            } catch (ObjectNotFoundException dnfe) {
            }

            try {
                ctHome = (CurrentTransfHomeLocal) hfty.lookUpLocalHome(CurrentTransfHomeLocal.class,
                        "java:comp/env/ejb/CurrentTransfBeanLocal");
                mcthome = (MeterCurrentTransfHomeLocal) hfty.lookUpLocalHome(MeterCurrentTransfHomeLocal.class,
                        "java:comp/env/ejb/MeterCurrentTransfBeanLocal");

                // Transformers are matched on the current date, not on startDate, so the result
                // reflects today's connection whatever start date is passed.
                meterTransf = mcthome.findByMeterNoAndDate(meterNo, KSSUtil.getCurrentDateAsString());

                // The vector is created only when the finder returns a collection. An empty
                // collection still gives an empty vector rather than leaving it unset.
                if (meterTransf != null) {
                    meterComposite.setCompositeCurrentTransf(new Vector(3));
                    meterTransfIter = meterTransf.iterator();
                    while (meterTransfIter.hasNext()) {
                        cctvo = new CompositeCurrentTransfVO();
                        mctLocal = (MeterCurrentTransfLocal) meterTransfIter.next();
                        cctvo.setMeterCurrentTransfBeanData(mctLocal.getData());
                        // If the transformer row for one link is missing, the rest of the loop is
                        // abandoned. The current transformers already added stay in the vector.
                        ctLocal = ctHome.findByPrimaryKey(new CurrentTransfPK(mctLocal.getMctCurrentTransfId()));
                        cctvo.setCurrentTransfBeanData(ctLocal.getData());
                        meterComposite.getCompositeCurrentTransf().add(cctvo);
                    }
                }
            } catch (ObjectNotFoundException dnfe) {
            }
            try {
                vtHome = (VoltageTransfHomeLocal) hfty.lookUpLocalHome(VoltageTransfHomeLocal.class,
                        "java:comp/env/ejb/VoltageTransfBeanLocal");
                mvthome = (MeterVoltageTransfHomeLocal) hfty.lookUpLocalHome(MeterVoltageTransfHomeLocal.class,
                        "java:comp/env/ejb/MeterVoltageTransfBeanLocal");

                // meterTransf is reused for the voltage links. As above, these are matched on
                // today's date.
                meterTransf = mvthome.findByMeterNoAndDate(meterNo, KSSUtil.getCurrentDateAsString());

                if (meterTransf != null) {
                    meterComposite.setCompositeVoltageTransf(new Vector(3));
                    meterTransfIter = meterTransf.iterator();
                    while (meterTransfIter.hasNext()) {
                        cvtvo = new CompositeVoltageTransfVO();
                        mvtLocal = (MeterVoltageTransfLocal) meterTransfIter.next();
                        cvtvo.setMeterVoltageTransfBeanData(mvtLocal.getData());
                        // A missing voltage transformer ends this loop the same way. The voltage
                        // transformers already added are kept.
                        vtLocal = vtHome.findByPrimaryKey(new VoltageTransfPK(mvtLocal.getMvtVoltageTransfId()));
                        cvtvo.setVoltageTransfBeanData(vtLocal.getData());
                        meterComposite.getCompositeVoltageTransf().add(cvtvo);
                    }
                }
            } catch (ObjectNotFoundException dnfe) {
            }
            return meterComposite;
        } catch (EJBException ejbe) {
            /* check if ApplicationException then rethrow*/
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".loadPresentTransf()",
                    "KSS", e);
        }
    }


    // ---------------------------------------------------------------
    //       CONNECTED MEASUREMENT INSTRUMENTS FOR AN INSTALLATION    
    // ---------------------------------------------------------------  
    
    /**
    * Hämtar aktuell mätare för en installation.
    * Den returneras tillsammans med sina ström- och spänningstransformatorer,
    * räkneverk, funktioner och mätstorheter.
    *
    * @param installationId The installationId for the <code>Installation</code>
    * @param network The network for the <code>Installation</code>
    * @param meterNo The meterNo for the mätare
    * @param startDate The startDate for the mätare to get.
    * @return A <code>CompositeMeter</code>.
    * @throws ApplicationException If any error occurs
    */
    public CompositeMeter loadPresentMeter(String installationId, String network,
                                            String meterNo, String startDate)
                                throws ApplicationException {
        MeterLocal mLocal = null;
        MeterBeanData meterBeanData = null;
        FunctionsHomeLocal functionsHomeLocal = null;
        FunctionsLocal functionsLocal = null;
        FunctionsBeanData functionsBeanData = null;
        CountersHomeLocal countersHomeLocal = null;
        CountersLocal countersLocal = null;
        CountersBeanData countersBeanData = null;
        InstMeasurandLocal instMeasurandLocal = null;
        InstMeasurandBeanData instMeasurandBeanData = null;
        InstMeterLocal instMeterLocal = null;
        InstMeterBeanData instMeterBeanData = null;
        CompositeCurrentTransfVO compCurrTransfVO = null;
        MeterCurrentTransfLocal mctLocal = null;
        CurrentTransfLocal ctLocal = null;
        CompositeVoltageTransfVO compVoltTransfVO = null;
        MeterVoltageTransfLocal mvtLocal = null;
        VoltageTransfLocal vtLocal = null;
        EquipMeasurandVO measurandBean = null;
        MeasurandServiceHomeLocal measurandServiceHome = null;
        MeasurandServiceLocal measurandService = null;
        FunctionCounterLocal fcLocal = null;
        FunctionCounterBeanData fcBeanData = null;
        FunctionCounterHomeLocal fcHome = null;
        Collection fcColl = null;
        Iterator beanIter = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            CompositeMeter meterComposite = new CompositeMeter();
            // The map is always set, so callers get a non-null counter map even when no meter is
            // found. Counters are keyed by counter number, so a later counter with the same number
            // replaces an earlier one.
            meterComposite.setCounterMap(new HashMap<>(1));

            // -----------------------------------------------------------
            //      Step 1: Get the InstMeter matching startdate
            // -----------------------------------------------------------
            if ((meterNo != null) && (!meterNo.equals(""))) {
                // This block runs only for a non-empty meterNo. Otherwise the composite comes back
                // with just the empty counter map.
                try {
                    InstMeterHomeLocal instMeterHome = (InstMeterHomeLocal)
                            hfty.lookUpLocalHome(InstMeterHomeLocal.class,
                            "java:comp/env/ejb/InstMeterBeanLocal");

                    // Only the first active InstMeter for the start date is used. An empty result
                    // makes next() throw NoSuchElementException, which is not caught here and
                    // surfaces as a ClientException from the outer handler.
                    instMeterLocal = (InstMeterLocal) instMeterHome.
                                findActiveByStartDate(installationId, network,
                                meterNo, startDate).iterator().next();
                    instMeterBeanData = instMeterLocal.getData();
                    meterComposite.setInstMeterBeanData(instMeterBeanData);

                    // -----------------------------------------------------------
                    //      Step 2: Lookup Meter.
                    // -----------------------------------------------------------
                    try {
                        MeterLocalHome meterHome =
                                (MeterLocalHome) hfty.lookUpLocalHome(MeterLocalHome.class,
                                "java:comp/env/ejb/MeterBeanLocal");

                        // A missing Meter is tolerated here: the composite's MeterBeanData is
                        // simply not set.
                        mLocal = meterHome.findByPrimaryKey(new MeterPK(meterNo));
                        meterBeanData = mLocal.getData();
                        meterComposite.setMeterBeanData(meterBeanData);
                    } catch (ObjectNotFoundException dnfe) {
                        // Meter not found; the MeterBeanData is left null.
                    }

                    // -----------------------------------------------------------
                    //      Step 2.5: Lookup CurrentTransf
                    // -----------------------------------------------------------
                    try {
                        CurrentTransfHomeLocal ctHome = (CurrentTransfHomeLocal) hfty.lookUpLocalHome(CurrentTransfHomeLocal.class,
                                "java:comp/env/ejb/CurrentTransfBeanLocal");

                        MeterCurrentTransfHomeLocal mcthome = (MeterCurrentTransfHomeLocal) hfty.lookUpLocalHome(MeterCurrentTransfHomeLocal.class,
                                    "java:comp/env/ejb/MeterCurrentTransfBeanLocal");

                        // Current transformers are matched against today's date, not against
                        // startDate. The result therefore shows the transformers valid now.
                        Collection meterTransf = mcthome.findByMeterNoAndDate(
                        meterBeanData.getMMeterNo(), KSSUtil.getCurrentDateAsString());

                        // A null collection leaves the transformer list unset. An empty one gives
                        // an empty Vector.
                        if (meterTransf != null) {
                            meterComposite.setCompositeCurrentTransf(new Vector<>(3));

                            Iterator meterTransfIter = meterTransf.iterator();
                            while (meterTransfIter.hasNext()) {

                                compCurrTransfVO = new CompositeCurrentTransfVO();

                                mctLocal = (MeterCurrentTransfLocal) meterTransfIter.next();
                                compCurrTransfVO.setMeterCurrentTransfBeanData(mctLocal.getData());

                                // If a referenced CurrentTransf is missing, the
                                // ObjectNotFoundException ends the loop. The transformers already
                                // added stay in the composite and the rest are skipped.
                                ctLocal = ctHome.findByPrimaryKey(new CurrentTransfPK(mctLocal.getMctCurrentTransfId()));
                                compCurrTransfVO.setCurrentTransfBeanData(ctLocal.getData());
                                meterComposite.getCompositeCurrentTransf().add(compCurrTransfVO);
                            }
                        }
                    } catch (ObjectNotFoundException dnfe) {}

                    // -----------------------------------------------------------
                    //      Step 2.6: Lookup VoltageTransf
                    // -----------------------------------------------------------
                    try {
                        VoltageTransfHomeLocal vtHome = (VoltageTransfHomeLocal) hfty.lookUpLocalHome(VoltageTransfHomeLocal.class,
                                "java:comp/env/ejb/VoltageTransfBeanLocal");

                        MeterVoltageTransfHomeLocal mvthome = (MeterVoltageTransfHomeLocal) hfty.lookUpLocalHome(MeterVoltageTransfHomeLocal.class,
                                    "java:comp/env/ejb/MeterVoltageTransfBeanLocal");

                        // Voltage transformers are also matched on today's date, as the current
                        // transformers are.
                        Collection meterTransf = mvthome.findByMeterNoAndDate(
                        meterBeanData.getMMeterNo(), KSSUtil.getCurrentDateAsString());

                       if (meterTransf != null) {
                            meterComposite.setCompositeVoltageTransf(new Vector<>(3));

                            Iterator meterTransfIter = meterTransf.iterator();
                            while (meterTransfIter.hasNext()) {

                                compVoltTransfVO = new CompositeVoltageTransfVO();

                                mvtLocal = (MeterVoltageTransfLocal) meterTransfIter.next();
                                compVoltTransfVO.setMeterVoltageTransfBeanData(mvtLocal.getData());

                                // A missing VoltageTransf stops the loop the same way. The entries
                                // added before it are kept.
                                vtLocal = vtHome.findByPrimaryKey(new VoltageTransfPK(mvtLocal.getMvtVoltageTransfId()));
                                compVoltTransfVO.setVoltageTransfBeanData(vtLocal.getData());
                                meterComposite.getCompositeVoltageTransf().add(compVoltTransfVO);
                            }
                        }
                    } catch (ObjectNotFoundException dnfe) {}

                    // -----------------------------------------------------------
                    //      Step 3: Lookup the counter/counters belonging to this meter
                    // -----------------------------------------------------------

                    if ((mLocal.getMFunctionId() != null) && (!mLocal.getMFunctionId().equals(""))) {
                        // The same lookups run for every counter of the meter's function. Each
                        // CompositeCounter gets what could be found, and missing Functions or
                        // Counters entries are skipped one by one.
                        try {
                            fcHome = (FunctionCounterHomeLocal)
                                    hfty.lookUpLocalHome(FunctionCounterHomeLocal.class,
                                    "java:comp/env/ejb/FunctionCounterBeanLocal");

                            // Each FunctionCounter row links the meter's function to one counter.
                            // One CompositeCounter is built per row.
                            fcColl = fcHome.findByFunctionId(meterBeanData.getMFunctionId());
                            beanIter = fcColl.iterator();
                            while (beanIter.hasNext()) {
                                CompositeCounter compositeCounter = new CompositeCounter();
                                fcLocal = (FunctionCounterLocal) beanIter.next();
                                fcBeanData = fcLocal.getData();
                                compositeCounter.setFunctionCounterBean(fcBeanData);

                                // -----------------------------------------------------------
                                //      Step 3.1: Lookup FunctionsBean
                                // -----------------------------------------------------------
                                try {
                                    functionsHomeLocal = (FunctionsHomeLocal)
                                            hfty.lookUpLocalHome(FunctionsHomeLocal.class,
                                            "java:comp/env/ejb/FunctionsBeanLocal");

                                    functionsLocal = functionsHomeLocal.findByPrimaryKey
                                            (new FunctionsPK(fcBeanData.getFcFunctionId()));
                                    functionsBeanData = functionsLocal.getData();
                                    compositeCounter.setFunctionsBean(functionsBeanData);
                                } catch (ObjectNotFoundException oe) {}

                                try {
                                    countersHomeLocal = (CountersHomeLocal)
                                            hfty.lookUpLocalHome(CountersHomeLocal.class,
                                            "java:comp/env/ejb/CountersBeanLocal");
                                    // A missing Counters row leaves that part of the
                                    // CompositeCounter unset. The counter is still added to the
                                    // map.
                                    countersLocal = countersHomeLocal.findByPrimaryKey
                                            (new CountersPK(fcBeanData.getFcCounterId()));
                                    countersBeanData = countersLocal.getData();
                                    compositeCounter.setCountersBean(countersBeanData);
                                } catch (ObjectNotFoundException oe) {}

                                try {
                                    // -----------------------------------------------------------
                                    //      Step 4.5: Lookup InstMeasurandBean details
                                    // -----------------------------------------------------------
                                    InstMeasurandHomeLocal imdHome = (InstMeasurandHomeLocal)
                                            hfty.lookUpLocalHome(InstMeasurandHomeLocal.class,
                                            "java:comp/env/ejb/InstMeasurandBeanLocal");
                                    // The installation measurand is found by installation,
                                    // network, the InstMeter's start date, meter number, function
                                    // id and counter number. If it is not found, the rest of this
                                    // block is skipped, and the counter is stored without an
                                    // InstMeasurand or measurand.
                                    instMeasurandLocal = imdHome.findByCounter(installationId, network,
                                                                            instMeterBeanData.getImStartDate(),
                                                                            meterBeanData.getMMeterNo(),
                                                                            functionsBeanData.getFFunctionId(),
                                                                            fcBeanData.getFcCounterNo());
                                    instMeasurandBeanData = instMeasurandLocal.getData();
                                    compositeCounter.setInstMeasurandBean(instMeasurandBeanData);

                                    // -----------------------------------------------------------
                                    //      Step 4: Lookup Measurand details
                                    // -----------------------------------------------------------
                                    measurandServiceHome = (MeasurandServiceHomeLocal)
                                            hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,
                                            "java:comp/env/ejb/MeasurandServiceBeanLocal");
                                    // A new MeasurandService local instance is created for each
                                    // counter.
                                    measurandService = measurandServiceHome.create();

                                    // Get the measurand bean. If there is a valid measurand we can get
                                    // more details from it
                                    measurandBean = new EquipMeasurandVO();

                                    // An empty measurand id keeps the blank EquipMeasurandVO. No
                                    // reading or annual consumption is fetched for it.
                                    if (!instMeasurandBeanData.getImdMeasurandId().equals(""))  {
                                        measurandBean = measurandService.getMeasurand
                                                    (instMeasurandBeanData.getImdMeasurandId());

                                        // -----------------------------------------------------------
                                        //      Step 5: Lookup latest meter reading
                                        // -----------------------------------------------------------

                                        try {
                                            // A missing latest reading or annual consumption
                                            // leaves only that field unset. The measurand is still
                                            // returned.
                                            measurandBean.setLatestMeterReading(measurandService.
                                                        getLatestMeterReading(instMeasurandBeanData.getImdMeasurandId()));
                                        } catch (DataNotFoundException dnfe) {
                                            // Skip
                                        }

                                        // -----------------------------------------------------------
                                        //      Step 6: Lookup annual consumption
                                        // -----------------------------------------------------------

                                        try {
                                            measurandBean.setLatestAnnualConsumption(measurandService.
                                                        getLatestAnnualConsumption(instMeasurandBeanData.getImdMeasurandId()));
                                        } catch (DataNotFoundException dnfe) {
                                            // Skip
                                        }
                                    }

                                    // Set the measurand bean
                                    compositeCounter.setMeasurandBean(measurandBean);
                                } catch (ObjectNotFoundException dnfe) {}

                                // Set the counter composite to the counter map
                                meterComposite.getCounterMap().put(fcBeanData.getFcCounterNo(), compositeCounter);
                            } // while beanIter.hasNext()
                        } catch (ObjectNotFoundException oe) {}
                    }
                } catch (ObjectNotFoundException dnfe) {}
            }

            // The composite may be partly filled. Callers must allow any of its parts to be null
            // or empty.
            return meterComposite;
        } catch (ApplicationException ae) {
            // ApplicationExceptions are rethrown unchanged so that the broader Exception handler
            // below does not rewrap them.
            throw ae;
        } catch (EJBException ejbe) {
            // Wrap an application exception from the ejb container with a
            // corresponding service layer exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            // Container EJBExceptions are turned into the matching service-layer
            // ApplicationException.
            throw appe;
        } catch (Exception e) {
            // Any other failure, including runtime errors from the lookups above, is reported as a
            // ClientException with a Swedish user message. The exception keeps the original cause.
            throw new ClientException("Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
                "Oväntat fel", this.getClass().getName() + ".loadPresentInstallation()", "KSS", e);
        }
    }

    /**
     * Retrieves an installation for a particular case, i.e. an instance of a
     * CompositeInstallation. A case implies installation data plus many outer
     * objects. This transfer object may contain the following objects:
     * <dl>
     * <dt>CompositeMeter
     * <dt>InstMeterBeanData
     * <dt>MeterBeanData
     * 
     * <dt>CompositeCounter  
     * <dt>FunctionCounterBeanData 
     * <dt>MeasurandBean 
     * <dt>InstMeasurandBeanData
     * 
     * </dl>
     */
    public CompositeInstallation loadCaseOverview(String f_caseId)
        throws ApplicationException {
        // All case data overrides installation data on the returned beans only. An empty string in
        // a case field means "not changed in this case" and leaves the installation value in
        // place.
        CompositeInstallation installationComposite = null;
        CompositeCounter compositeCounter = null;
        CompositeMeter meterComposite = null;
        InstClockHomeLocal iclHome = null;
        InstClockLocal iclLocal = null;
        InstClockBeanData iclData = null;
        ClockHomeLocal clHome = null;
        ClockLocal clLocal = null;
        ClockBeanData clData = null;
        TerminalLocal tlLocal = null;
        CaseInstallationLocal ciLocal = null;
        CaseInstallationLocalHome ciHome = null;
        CaseInstallationBeanData ciData = null;
        CaseMeterLocal cmLocal = null;
        CaseMeterLocalHome cmHome = null;
        CaseMeterBeanData cmData = null;
        CaseLocal cLocal = null;
        CaseLocalHome cHome = null;
        CaseBeanData cData = null;
        CaseClockLocal cclLocal = null;
        CaseClockLocalHome cclHome = null;
        CaseCounterLocal ccLocal = null;
        CaseCounterLocalHome ccHome = null;
        CaseCounterBeanData ccData = null;
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        InstallationBeanData iData = null;
        InstTariffBeanData itData = null;
        InstMeterHomeLocal imHome = null;
        InstMeterLocal imLocal = null;
        InstMeterBeanData imData = null;
        MeterLocalHome mHome = null;
        MeterLocal mLocal = null;
        MeterBeanData mData = null;
        CaseCurrentTransfLocalHome cctHome = null;
        CaseCurrentTransfLocal cctLocal = null;
        CaseCurrentTransfBeanData cctData = null;
        CaseVoltageTransfLocalHome cvtHome = null;
        CaseVoltageTransfLocal cvtLocal = null;
        CaseVoltageTransfBeanData cvtData = null;
        MeterCurrentTransfLocal mctLocal = null;
        MeterCurrentTransfBeanData mctData = null;
        MeterVoltageTransfLocal mvtLocal = null;
        MeterVoltageTransfBeanData mvtData = null;
        CurrentTransfLocal ctLocal = null;
        CurrentTransfBeanData ctData = null;
        VoltageTransfLocal vtLocal = null;
        VoltageTransfBeanData vtData = null;
        FunctionCounterBeanData fcData = null;
        InstMeasurandBeanData imdData = null;
        EquipMeasurandVO emvo = null;
        MeterReadingVO mrvo = null;
        AnnualConsumptionVO acvo = null;
        CompositeCurrentTransfVO cctvo = null;
        CompositeVoltageTransfVO cvtvo = null;
        // Ids of every case current and voltage transformer, ended ones included. Both kinds share
        // this one map, so a meter-linked transformer whose id is found here is never added a
        // second time. Values are unused; only the keys matter.
        HashMap trafoIdMap = new HashMap();
        // Every case meter is recorded here, including ended ones. Installation meters whose
        // number is found here are later skipped instead of being added as unchanged equipment.
        HashMap meterNoMap = new HashMap();
        // Cleared as soon as the case has any clock row, ended or not. The installation clock is
        // read only when the case has none at all.
        boolean loadClock = true;
        MeasurandServiceHomeLocal msbHome = null;
        MeasurandServiceLocal msbLocal = null;
        FunctionCounterLocal fcLocal = null;
        FunctionCounterHomeLocal fcHome = null;
        FunctionsHomeLocal fHome = null;
        FunctionsLocal fLocal = null;
        FunctionsBeanData fData = null;
        Collection fcColl = null;
        Iterator beanIter = null;
        VoltageTransfHomeLocal vtHome = null;
        MeterVoltageTransfHomeLocal mvthome = null;
        CurrentTransfHomeLocal ctHome = null;
        MeterCurrentTransfHomeLocal mcthome = null;
        Collection meterTransf = null;
        TerminalInputHomeLocal tiHome = null;
        TerminalInputLocal tiLocal = null;
        try{
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            vtHome =
                (VoltageTransfHomeLocal)hfty.lookUpLocalHome(VoltageTransfHomeLocal.class, "java:comp/env/ejb/VoltageTransfBeanLocal");
            mvthome =
                (MeterVoltageTransfHomeLocal)hfty.lookUpLocalHome(MeterVoltageTransfHomeLocal.class, "java:comp/env/ejb/MeterVoltageTransfBeanLocal");
            ctHome =
                (CurrentTransfHomeLocal)hfty.lookUpLocalHome(CurrentTransfHomeLocal.class, "java:comp/env/ejb/CurrentTransfBeanLocal");
            mcthome =
                (MeterCurrentTransfHomeLocal)hfty.lookUpLocalHome(MeterCurrentTransfHomeLocal.class, "java:comp/env/ejb/MeterCurrentTransfBeanLocal");
            imHome =
                (InstMeterHomeLocal)hfty.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
            installationComposite = new CompositeInstallation();
            cHome =
                (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            // A missing case is not caught by any inner handler. The finder exception falls
            // through to the generic catch at the end and reaches the caller as a ClientException,
            // not as an empty composite.
            cLocal = cHome.findByPrimaryKey(new CasePK(f_caseId));
            cData = cLocal.getData();
            try {
                iHome =
                    (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
                // If the installation of the case is missing, the catch at the end of this block
                // swallows it. The method then returns a composite with no installation bean,
                // tariff, clock or equipment set.
                iLocal =
                        iHome.findByPrimaryKey(new InstallationPK(cData.getIInstallationId(),
                                                                  cData.getINetwork()));
                iData = iLocal.getData();
                // Add a new tariff list within the composite
                ProductServiceLocal pService =
                    ((ProductServiceHomeLocal)hfty.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();
                installationComposite.setTariffVect(pService.getAvailableProducts(iLocal.getIInstallationId(),
                                                                                  iLocal.getINetwork(),
                                                                                  true, true));
                InstFuseClassBeanData instFuseClass = 
                    getFuseClassService().getLatestInstFuseClass(cData.getIInstallationId(), cData.getINetwork());
                // The installation's latest fuse class is the default. A fuse class set on the
                // case replaces it further down.
                installationComposite.setFuseClassId(instFuseClass.getIfcFuseClassId());
                try{
                    ciHome =
                        (CaseInstallationLocalHome)hfty.lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");
                    ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(f_caseId));
                    ciData = ciLocal.getData();

                    // Updates Installation with case data
                    if (!ciData.getThread().equals("") && !ciData.getThread().equals(iData.getIThread())){
                        iData.setIThread(ciData.getThread());
                    }
                    if (!ciData.getMeterboard().equals("") && !ciData.getMeterboard().equals(iData.getIMeterboard())){
                        iData.setIMeterboard(ciData.getMeterboard());
                    }
                    if (!ciData.getMeterPlacement().equals("") && !ciData.getMeterPlacement().equals(iData.getIMeterPlacement())){
                        iData.setIMeterPlacement(ciData.getMeterPlacement());
                    }
                    if (!ciData.getMeasureMethod().equals("") && !ciData.getMeasureMethod().equals(iData.getIMeasureMethod())){
                        iData.setIMeasureMethod(ciData.getMeasureMethod());
                    }
                    if (!ciData.getCalculationMethod().equals("") && !ciData.getCalculationMethod().equals(iData.getICalculationMethod())){
                        iData.setICalculationMethod(ciData.getCalculationMethod());
                    }
                    if (!ciData.getReadingMethod().equals("") && !ciData.getReadingMethod().equals(iData.getIReadingMethod())){
                        iData.setIReadingMethod(ciData.getReadingMethod());
                    }
                    if (!ciData.getReadingInterval().equals("") && !ciData.getReadingInterval().equals(iData.getIReadingInterval())){
                        iData.setIReadingInterval(ciData.getReadingInterval());
                    }
                    if (!ciData.getFuse().equals("") && !ciData.getFuse().equals(iData.getIFuse())){
                        iData.setIFuse(ciData.getFuse());
                    }
                    // The case fuse class goes only into the composite's fuse class id; the
                    // installation bean is not changed. The stored class is flagged invalid only
                    // when the case did not supply a different class, so an override always leaves
                    // the valid flag untouched.
                    if (!ciData.getFuseClass().equals("") && !ciData.getFuseClass().equals(
                        instFuseClass.getIfcFuseClassId())){
                        installationComposite.setFuseClassId(ciData.getFuseClass());
                    } else {
                        if ("N".equals(instFuseClass.getIfcValidFuseClass())){
                            installationComposite.setValidFuseClass(false);
                        }
                    }
                    if (!ciData.getPhaseNo().equals("") && !ciData.getPhaseNo().equals(iData.getIPhaseNo())){
                        iData.setIPhaseNo(ciData.getPhaseNo());
                    }
                    if (!ciData.getSelfReading().equals("") && !ciData.getSelfReading().equals(iData.getISelfReading())){
                        iData.setISelfReading(ciData.getSelfReading());
                    }
                    if (!ciData.getStreet().equals("") && !ciData.getStreet().equals(iData.getIStreet())){
                        iData.setIStreet(ciData.getStreet());
                    }
                    if (!ciData.getStreetNo().equals("") && !ciData.getStreetNo().equals(iData.getIStreetNo())){
                        iData.setIStreetNo(ciData.getStreetNo());
                    }
                    if (!ciData.getStairs().equals("") && !ciData.getStairs().equals(iData.getIStairs())){
                        iData.setIStairs(ciData.getStairs());
                    }
                    if (!ciData.getEntrance().equals("") && !ciData.getEntrance().equals(iData.getIEntrance())){
                        iData.setIEntrance(ciData.getEntrance());
                    }
                    if (!ciData.getLetter().equals("") && !ciData.getLetter().equals(iData.getILetter())){
                        iData.setILetter(ciData.getLetter());
                    }
                    if (!ciData.getApartmentNo().equals("") && !ciData.getApartmentNo().equals(iData.getIApartmentNo())){
                        iData.setIApartmentNo(ciData.getApartmentNo());
                    }
                    if (!ciData.getMeterStreet().equals("") && !ciData.getMeterStreet().equals(iData.getIMeterStreet())){
                        iData.setIMeterStreet(ciData.getMeterStreet());
                    }
                    if (!ciData.getMeterStreetNo().equals("") && !ciData.getMeterStreetNo().equals(iData.getIMeterStreetNo())){
                        iData.setIMeterStreetNo(ciData.getMeterStreetNo());
                    }
                    if (!ciData.getMeterStairs().equals("") && !ciData.getMeterStairs().equals(iData.getIMeterStairs())){
                        iData.setIMeterStairs(ciData.getMeterStairs());
                    }
                    if (!ciData.getMeterEntrance().equals("") && !ciData.getMeterEntrance().equals(iData.getIMeterEntrance())){
                        iData.setIMeterEntrance(ciData.getMeterEntrance());
                    }
                    if (!ciData.getMeterLetter().equals("") && !ciData.getMeterLetter().equals(iData.getIMeterLetter())){
                        iData.setIMeterLetter(ciData.getMeterLetter());
                    }
                }catch(javax.ejb.ObjectNotFoundException objexp){}
                installationComposite.setInstBean(iData);
                // The InstTariffBeanData object contains an Installation and a Tariff
                try{
                    ContractServiceLocal cService =
                        ((ContractServiceHomeLocal)hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
                    // If the finder throws, itData keeps this empty object, so the composite still
                    // gets a non-null tariff bean.
                    itData = new InstTariffBeanData();
                    itData =
                            cService.findInstTariffByData(new InstTariffBeanData(cData.getIInstallationId(),
                                                                                 cData.getINetwork(),
                                                                                 "", "", ""));
                    // The case tariff wins only when a case installation row exists and its tariff
                    // is non-empty and differs from the installation tariff.
                    if (ciData != null && !ciData.getTariff().equals("") && !ciData.getTariff().equals(itData.getItTariffId())){
                        itData.setItTariffId(ciLocal.getTariff());
                    }
                }catch(javax.ejb.ObjectNotFoundException objexp){
                    // No installation tariff found: use the case tariff if there is a case
                    // installation row. Otherwise the empty bean created above is kept.
                    if (ciLocal != null){
                        itData = new InstTariffBeanData();
                        itData.setItTariffId(ciLocal.getTariff());
                    }
                }
                installationComposite.setInstTariffBeanData(itData);
                // The hash Map contains only one entry per meter. The other objects are represented as a Vector.
                installationComposite.setCompositeEquipmentVOHash(new Hashtable(1));
                try{
                    // Clock data may come from either InstClock- or CaseClock-table
                    cclHome =
                        (CaseClockLocalHome)hfty.lookUpLocalHome(CaseClockLocalHome.class, "java:comp/env/ejb/CaseClockBeanLocal");
                    Iterator clockIter = cclHome.findByCaseId(f_caseId).iterator();
                    // When several case clocks are not ended, the last one iterated wins. If every
                    // case clock is ended, iclData and clData stay null and the installation clock
                    // is not read either.
                    while (clockIter.hasNext()){
                        cclLocal = (CaseClockLocal)clockIter.next();
                        if (!cclLocal.getEndClock().equals("Y")){
                            // The InstClock bean is left empty here; only the clock id and
                            // function id come from the case.
                            iclData = new InstClockBeanData();
                            clData = new ClockBeanData();
                            clData.setClClockId(cclLocal.getClockId());
                            clData.setClFunctionId(cclLocal.getFunctionId());
                        }
                        loadClock = false;
                    }
                }catch(javax.ejb.ObjectNotFoundException dnfe1){}
                // Fallback to the installation clock, used only when the case has no clock rows at
                // all.
                if (loadClock){
                    try{
                        iclHome =
                            (InstClockHomeLocal)hfty.lookUpLocalHome(InstClockHomeLocal.class, "java:comp/env/ejb/InstClockBeanLocal");
                        iclLocal =
                                iclHome.findByData(new InstClockBeanData(cData.getIInstallationId(),
                                                                         cData.getINetwork(),
                                                                         "", "", ""));
                        iclData = iclLocal.getData();
                        clHome =
                            (ClockHomeLocal)hfty.lookUpLocalHome(ClockHomeLocal.class, "java:comp/env/ejb/ClockBeanLocal");
                        clLocal = clHome.findByPrimaryKey(new ClockPK(iclLocal.getIclClockId()));
                        clData = clLocal.getData();
                    }catch(javax.ejb.ObjectNotFoundException dnfe2){}
                }
                installationComposite.setInstClockBean(iclData);
                installationComposite.setClockBean(clData);
                // Fetch Terminal beans
                try{
                    TerminalHomeLocal terminalHome =
                        (TerminalHomeLocal)hfty.lookUpLocalHome(TerminalHomeLocal.class, "java:comp/env/ejb/TerminalBeanLocal");
                    tlLocal =
                            terminalHome.findByPrimaryKey(new TerminalPK(iData.getITerminalId()));
                    installationComposite.setTerminalBean(tlLocal.getData());
                    tiHome = (TerminalInputHomeLocal)hfty.lookUpLocalHome(TerminalInputHomeLocal.class, "java:comp/env/ejb/TerminalInputBeanLocal");
                    // Only inputs of this installation are kept. If several match, the last one
                    // iterated is the one set on the composite.
                    Iterator tiIter = tiHome.findActiveByTerminalId(tlLocal.getTTerminalId()).iterator();
                    while (tiIter.hasNext()){
                        tiLocal = (TerminalInputLocal)tiIter.next();
                        if (tiLocal.getTiInstallationId().equals(cData.getIInstallationId())){
                            installationComposite.setTerminalInputBean(tiLocal.getData());
                        }
                    }
                }catch(javax.ejb.ObjectNotFoundException dnfe){}
                // Create the CompositeEquipmentVO objects, that contain meters,
                // counters and measurands.
                try{
                    cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
                    ccHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
                    mHome = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
                    // A missing Meter row for any case meter (the lookup further down) is not
                    // caught per meter. It aborts the rest of this loop through the catch after
                    // it.
                    Iterator cmIter = cmHome.findByCaseId(f_caseId).iterator();
                    while (cmIter.hasNext()){
                        cmLocal = (CaseMeterLocal)cmIter.next();
                        cmData = cmLocal.getData();
                        // Recorded before the end check, so an ended meter still suppresses the
                        // matching installation meter further down.
                        meterNoMap.put(cmData.getMeterNo(), cmData);
                        // Ended case meters get no composite of their own. Their transformers may
                        // be moved to the replacing meter further down.
                        if (!cmData.getEndMeter().equals("Y")){
                            meterComposite = new CompositeMeter();
                            // Find the InstMeter object and create a CompositeMeter object.
                            try{
                                imLocal =
                                        imHome.findByPrimaryKey(new InstMeterPK(cData.getIInstallationId(),
                                                                                cData.getINetwork(),
                                                                                cmData.getMeterNo(),
                                                                                cmData.getStartDate()));
                                meterComposite.setInstMeterBeanData(imLocal.getData());
                            }catch(javax.ejb.ObjectNotFoundException dnfe1){
                                meterComposite.setInstMeterBeanData(new InstMeterBeanData());
                            }
                            // Find the MeterBean and update it with the case meter data
                            mLocal = mHome.findByPrimaryKey(new MeterPK(cmData.getMeterNo()));
                            mData = mLocal.getData();
                            // The key used for the equipment hash and for the counter and
                            // transformer lookups below is the case meter number.
                            mData.setMMeterNo(cmData.getMeterNo());
                            if (!cmData.getCapacity().equals("") && !cmData.getCapacity().equals(mData.getMCapacity())){
                                mData.setMCapacity(cmData.getCapacity());
                            }
                            if (!cmData.getCapacityDecimal().equals("") && !cmData.getCapacityDecimal().equals(mData.getMCapacityDecimal())){
                                 mData.setMCapacityDecimal(cmData.getCapacityDecimal());
                            }
                            if (!cmData.getFunctionId().equals("") &&  !cmData.getFunctionId().equals(mData.getMFunctionId())){
                                mData.setMFunctionId(cmData.getFunctionId());
                            }
                            meterComposite.setMeterBeanData(mData);
                            // Find the CaseCurrentTransf objects of the case.
                            // Create CompositeCurrentTransf objects, one for each relation.
                            try{
                                cctHome = (CaseCurrentTransfLocalHome)hfty.lookUpLocalHome(CaseCurrentTransfLocalHome.class,
                                                                                           "java:comp/env/ejb/CaseCurrentTransfBeanLocal");
                                // The case transformers are looked up by case id, not by meter.
                                // Every non-ended case meter therefore gets the full list of
                                // non-ended case transformers.
                                Iterator cctIter = cctHome.findByCaseId(f_caseId).iterator();
                                meterComposite.setCompositeCurrentTransf(new java.util.Vector(3));
                                while (cctIter.hasNext()){
                                    cctvo = new CompositeCurrentTransfVO();
                                    /* Save relations */
                                    cctLocal = (CaseCurrentTransfLocal)cctIter.next();
                                    cctData = cctLocal.getData();
                                    // Ended case transformers are recorded too. This stops the
                                    // same transformer from coming back through the meter's own
                                    // links below.
                                    trafoIdMap.put(cctData.getCurrentTransfId(), "");
                                    if (!cctData.getEndCurrentTransf().equals("Y")){
                                        mctData = new MeterCurrentTransfBeanData();
                                        ctData = new CurrentTransfBeanData();
                                        // Transfer only the data used by the presentation
                                        ctData.setCtCurrentTransfId(cctData.getCurrentTransfId());
                                        ctData.setCtMeasureConstant(cctData.getMeasureConstant());
                                        ctData.setCtPrimaryCurrent(cctData.getPrimaryCurrent());
                                        cctvo.setMeterCurrentTransfBeanData(mctData);
                                        cctvo.setCurrentTransfBeanData(ctData);
                                        meterComposite.getCompositeCurrentTransf().add(cctvo);
                                    }
                                }
                            }catch(javax.ejb.ObjectNotFoundException dnfe1){}
                            
                            //  See if there are any transformers connected to the MeterBean
                            try{
                                meterTransf =
                                        mcthome.findByMeterNoAndDate(mData.getMMeterNo(),
                                                               KSSUtil.getCurrentDateAsString());
                                if (meterTransf != null){
                                    Iterator meterTransfIter = meterTransf.iterator();
                                    while (meterTransfIter.hasNext()){
                                        cctvo = new CompositeCurrentTransfVO();
                                        mctLocal = (MeterCurrentTransfLocal)meterTransfIter.next();
                                        mctData = mctLocal.getData();
                                        // Check if meter transformer is not already included in a case transformer
                                        if (!trafoIdMap.containsKey(mctData.getMctCurrentTransfId())){
                                            cctvo.setMeterCurrentTransfBeanData(mctLocal.getData());
                                            ctLocal =
                                                    ctHome.findByPrimaryKey(new CurrentTransfPK(mctLocal.getMctCurrentTransfId()));
                                            cctvo.setCurrentTransfBeanData(ctLocal.getData());
                                            meterComposite.getCompositeCurrentTransf().add(cctvo);
                                        }
                                    }
                                }
                            }catch(javax.ejb.ObjectNotFoundException dnfe){}
                            
                            // Same with voltage transformers
                            try{
                                cvtHome = (CaseVoltageTransfLocalHome)hfty.lookUpLocalHome(CaseVoltageTransfLocalHome.class,
                                                                                           "java:comp/env/ejb/CaseVoltageTransfBeanLocal");
                                Iterator cvtIter = cvtHome.findByCaseId(f_caseId).iterator();
                                meterComposite.setCompositeVoltageTransf(new java.util.Vector(3));
                                while (cvtIter.hasNext()){
                                    cvtvo = new CompositeVoltageTransfVO();
                                    /* Save relations */
                                    cvtLocal = (CaseVoltageTransfLocal)cvtIter.next();
                                    cvtData = cvtLocal.getData();
                                    // Voltage ids go into the same map as current ids.
                                    trafoIdMap.put(cvtData.getVoltageTransfId(),"");
                                    if (!cvtData.getEndVoltageTransf().equals("Y")){
                                        mvtData = new MeterVoltageTransfBeanData();
                                        vtData = new VoltageTransfBeanData();
                                        // Transfer only the data used by the presentation
                                        vtData.setVtVoltageTransfId(cvtData.getVoltageTransfId());
                                        vtData.setVtPrimaryVoltage(cvtData.getPrimaryVoltage());
                                        cvtvo.setMeterVoltageTransfBeanData(mvtData);
                                        cvtvo.setVoltageTransfBeanData(vtData);
                                        meterComposite.getCompositeVoltageTransf().add(cvtvo);
                                    }
                                }
                            }catch(javax.ejb.ObjectNotFoundException dnfe1){}
                            
                            try{
                                meterTransf =
                                        mvthome.findByMeterNoAndDate(mData.getMMeterNo(),
                                                               KSSUtil.getCurrentDateAsString());
                                if (meterTransf != null){
                                    Iterator meterTransfIter = meterTransf.iterator();
                                    while (meterTransfIter.hasNext()){
                                        cvtvo = new CompositeVoltageTransfVO();
                                        mvtLocal = (MeterVoltageTransfLocal)meterTransfIter.next();
                                        mvtData = mvtLocal.getData();
                                        // Check if meter transformer is not already included in a case transformer
                                        if (!trafoIdMap.containsKey(mvtData.getMvtVoltageTransfId())){
                                            cvtvo.setMeterVoltageTransfBeanData(mvtLocal.getData());
                                            vtLocal =
                                                    vtHome.findByPrimaryKey(new VoltageTransfPK(mvtLocal.getMvtVoltageTransfId()));
                                            cvtvo.setVoltageTransfBeanData(vtLocal.getData());
                                            meterComposite.getCompositeVoltageTransf().add(cvtvo);
                                        }
                                    }
                                }
                            }catch(javax.ejb.ObjectNotFoundException dnfe){}
                            
                            // Find the CaseCounter objects that are connected to the MeterBean.
                            // Attach them to a map. First see if there are case specific counters.
                            // If not, retrieve the generic counter (and measurand) definitions.
                            meterComposite.setCounterMap(new HashMap(1));
                            try{
                                // The case, the meter number and the meter's possibly
                                // case-overridden function id together select the case counters.
                                ccData = new CaseCounterBeanData();
                                ccData.setCaseId(f_caseId);
                                ccData.setMeterNo(mData.getMMeterNo());
                                ccData.setFunctionId(mData.getMFunctionId());
                                try{
                                    Iterator counters = ccHome.findByData(ccData).iterator();
                                    while (counters.hasNext()){
                                        compositeCounter = new CompositeCounter();
                                        ccLocal = (CaseCounterLocal)counters.next();
                                        ccData = ccLocal.getData();
                                        // Case counters carry only the fields the view needs:
                                        // counter number, description, debit constant, consumption
                                        // pattern, measurand name, consumption and start reading.
                                        fcData = new FunctionCounterBeanData();
                                        fcData.setFcCounterNo(ccData.getCounterNo());
                                        fcData.setFcCounterNoDesc(ccData.getCounterNoDesc());
                                        compositeCounter.setFunctionCounterBean(fcData);
                                        imdData = new InstMeasurandBeanData();
                                        imdData.setImdDebitConstant(ccData.getDebitConstant());
                                        compositeCounter.setInstMeasurandBean(imdData);
                                        // Measurand data
                                        emvo = new EquipMeasurandVO();
                                        emvo.setConsmptPatt(ccData.getConsmptPatt());
                                        emvo.setMeasurandName(ccData.getMeasurandName());
                                        acvo = new AnnualConsumptionVO();
                                        acvo.setConsumption(ccData.getConsumption());
                                        emvo.setLatestAnnualConsumption(acvo);
                                        // Meter reading data
                                        mrvo = new MeterReadingVO();
                                        // The case start reading is shown as the latest meter
                                        // reading.
                                        mrvo.setMeterReading(ccData.getStartReading());
                                        emvo.setLatestMeterReading(mrvo);
                                        
                                        compositeCounter.setMeasurandBean(emvo);
                                        meterComposite.getCounterMap().put(ccData.getCounterNo(), compositeCounter);
                                    }
                                }catch(javax.ejb.ObjectNotFoundException dnfe){
                                    // Case specific counters missing. Take generic definition
                                    try{
                                        fcHome = (FunctionCounterHomeLocal)hfty.lookUpLocalHome(FunctionCounterHomeLocal.class, "java:comp/env/ejb/FunctionCounterBeanLocal");
                                        // The generic counter list is taken from the meter's
                                        // function id, which includes any case override made
                                        // above.
                                        fcColl = fcHome.findByFunctionId(mData.getMFunctionId());
                                        beanIter = fcColl.iterator();
                                        while (beanIter.hasNext()){
                                            compositeCounter = new CompositeCounter();
                                            fcLocal = (FunctionCounterLocal)beanIter.next();
                                            fcData = fcLocal.getData();
                                            // Save function counter beans
                                            compositeCounter.setFunctionCounterBean(fcData);
                                            try{
                                                // Save function beans
                                                fHome = (FunctionsHomeLocal)hfty.lookUpLocalHome(FunctionsHomeLocal.class, "java:comp/env/ejb/FunctionsBeanLocal");
                                                // The Functions bean is optional. If it is missing,
                                                // the counter is still added without it.
                                                fLocal = fHome.findByPrimaryKey(new FunctionsPK(fcData.getFcFunctionId()));
                                                fData = fLocal.getData();
                                                compositeCounter.setFunctionsBean(fData);
                                            }catch(javax.ejb.ObjectNotFoundException oe){}
                                            try{
                                                // Save installation measurand beans
                                                InstMeasurandHomeLocal imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
                                                // The installation measurand is located by
                                                // installation, network, the case meter's start
                                                // date, meter number, function and counter.
                                                InstMeasurandLocal imdLocal =                                                       
                                                    imdHome.findByCounter(cData.getIInstallationId(),
                                                                          cData.getINetwork(),
                                                                          cmData.getStartDate(), 
                                                                          cmData.getMeterNo(), 
                                                                          fData.getFFunctionId(), 
                                                                          fcData.getFcCounterNo());
                                                imdData = imdLocal.getData();
                                                compositeCounter.setInstMeasurandBean(imdData);
                                                // Save measurand beans
                                                msbHome =
                                                    (MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal");
                                                msbLocal = msbHome.create();
                                                // An empty measurand id leaves an empty
                                                // EquipMeasurandVO on the counter instead of null.
                                                emvo = new EquipMeasurandVO();
                                                if (!imdData.getImdMeasurandId().equals("")){
                                                    emvo = msbLocal.getMeasurand(imdData.getImdMeasurandId());
                                                    try{
                                                        // The latest reading and annual consumption are
                                                        // optional. When either is missing, that part of the
                                                        // VO is left unset.
                                                        emvo.setLatestMeterReading(msbLocal.getLatestMeterReading(imdData.getImdMeasurandId()));
                                                    }catch(DataNotFoundException dnfe1){}
                                                    try{
                                                        emvo.setLatestAnnualConsumption(msbLocal.getLatestAnnualConsumption(imdData.getImdMeasurandId()));
                                                    }catch(DataNotFoundException dnfe2){}
                                                }
                                                compositeCounter.setMeasurandBean(emvo);
                                            }catch(javax.ejb.ObjectNotFoundException dnfe3){}
                                            // The counter is added even when the Functions or
                                            // measurand lookups failed, so partly filled counters
                                            // can appear.
                                            meterComposite.getCounterMap().put(fcData.getFcCounterNo(), compositeCounter);
                                        }
                                    }catch(javax.ejb.ObjectNotFoundException oe){}
                                }
                            }catch(javax.ejb.ObjectNotFoundException dnfe){}
                            // Only non-ended case meters reach the equipment hash.
                            installationComposite.getCompositeEquipmentVOHash().put(cmData.getMeterNo(),meterComposite);
                        }
                    }
                }catch(javax.ejb.ObjectNotFoundException dnfe){}
                // Add any installation meters, currents and voltages to the case composite
                // that are not already added (or previously retired with direct replacement)
                Collection imColl = imHome.findByInstallationAndNetwork(cData.getIInstallationId(), cData.getINetwork());
                Iterator instMeterIter = imColl.iterator();
                while (instMeterIter.hasNext()){
                    imLocal = (InstMeterLocal)instMeterIter.next();
                    imData = imLocal.getData();
                    // If a case meter bean exists with the same meter no then nothing should be added.
                    cmData = new CaseMeterBeanData();
                    // A meter already present in the case is never added again from the
                    // installation side.
                    if (meterNoMap.containsKey(imData.getImMeterNo())){
                        cmData = (CaseMeterBeanData)meterNoMap.get(imData.getImMeterNo());
                        // Direct switch
                        if (cmData.getEndMeter().equals("Y") && !cmData.getNewMeterNo().equals("")){
                            try{
                                meterTransf =
                                        mcthome.findByMeterNoAndDate(cmData.getMeterNo(),
                                                               KSSUtil.getCurrentDateAsString());
                                if (meterTransf != null){
                                    Iterator meterTransfIter = meterTransf.iterator();
                                    while (meterTransfIter.hasNext()){
                                        cctvo = new CompositeCurrentTransfVO();
                                        mctLocal = (MeterCurrentTransfLocal)meterTransfIter.next();
                                        mctData = mctLocal.getData();
                                        // Check if meter transformer is not already included in a case transformer
                                        if (!trafoIdMap.containsKey(mctData.getMctCurrentTransfId())){
                                            cctvo.setMeterCurrentTransfBeanData(mctData);
                                            ctLocal =
                                                    ctHome.findByPrimaryKey(new CurrentTransfPK(mctLocal.getMctCurrentTransfId()));
                                            cctvo.setCurrentTransfBeanData(ctLocal.getData());
                                            installationComposite.getCompositeEquipmentVOHash().get(cmData.getNewMeterNo()).getCompositeCurrentTransf().add(cctvo);
                                        }
                                    }
                                }
                            }catch(javax.ejb.ObjectNotFoundException dnfe){}
                            // Same with voltage transformers
                            try{
                                meterTransf =
                                        mvthome.findByMeterNoAndDate(cmData.getMeterNo(),
                                                               KSSUtil.getCurrentDateAsString());
                                if (meterTransf != null){
                                    Iterator meterTransfIter = meterTransf.iterator();
                                    while (meterTransfIter.hasNext()){
                                        cvtvo = new CompositeVoltageTransfVO();
                                        mvtLocal = (MeterVoltageTransfLocal)meterTransfIter.next();
                                        mvtData = mvtLocal.getData();
                                        // Check if meter transformer is not already included in a case transformer
                                        if (!trafoIdMap.containsKey(mvtData.getMvtVoltageTransfId())){
                                            cvtvo.setMeterVoltageTransfBeanData(mvtData);
                                            vtLocal =
                                                    vtHome.findByPrimaryKey(new VoltageTransfPK(mvtLocal.getMvtVoltageTransfId()));
                                            cvtvo.setVoltageTransfBeanData(vtLocal.getData());
                                            installationComposite.getCompositeEquipmentVOHash().get(cmData.getNewMeterNo()).getCompositeVoltageTransf().add(cvtvo);
                                        }
                                    }
                                }
                            }catch(javax.ejb.ObjectNotFoundException dnfe){}
                        }
                        // A case meter without a direct switch contributes nothing more here.
                        continue;
                    }
                    // No change in meters
                    try{
                        // An unchanged installation meter is shown with its stored InstMeter and
                        // Meter beans only, without transformers or counters.
                        meterComposite = new CompositeMeter();
                        mLocal = mHome.findByPrimaryKey(new MeterPK(imData.getImMeterNo()));
                        mData = mLocal.getData();
                        meterComposite.setInstMeterBeanData(imData);
                        meterComposite.setMeterBeanData(mData);
                        // If the Meter row is missing, this installation meter is skipped and the
                        // loop goes on.
                        installationComposite.getCompositeEquipmentVOHash().put(mData.getMMeterNo(),meterComposite);
                    }catch(javax.ejb.ObjectNotFoundException dnfe){}
                }
                // Update status for installation bean if changes have been made to meters
                if (installationComposite.getCompositeEquipmentVOHash().size() == 0 &&
                    InstallationStatusLangComparator.compare(installationComposite.getInstBean().getIStatus(), "Active")){
                    installationComposite.getInstBean().setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Completed"));
                    installationComposite.getInstBean().setIStatusDate(cData.getCaseDate());
                } else if (installationComposite.getCompositeEquipmentVOHash().size() > 0 
                           && !InstallationStatusLangComparator.compare(installationComposite.getInstBean().getIStatus(), "Active")){
                    installationComposite.getInstBean().setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
                    installationComposite.getInstBean().setIStatusDate(cData.getCaseDate());
                }
            }catch(javax.ejb.ObjectNotFoundException objexp){}
        }catch(javax.ejb.EJBException ejbe)
         {
            ApplicationException appe = ExceptionParser.parse(ejbe) ;
            // EJB container exceptions are mapped by ExceptionParser, so the caller gets the
            // application exception it carries rather than the generic message below.
            throw appe ;
        }catch(java.lang.Exception e){
            // Every other exception ends up here, including finder exceptions raised outside the
            // inner try blocks (for example a missing case, or a missing Meter row for a case
            // meter). The message texts are kept in Swedish as they are shown to the user.
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r kopplingskonfigurationen skulle h\u00e4mtas.",
                                      "Ov\u00e4ntat fel",
                                      this.getClass().getName() + ".loadCaseOverview()",
                                      "KSS",
                                      e);
        }
        // May return a composite whose parts are unset when the installation lookup failed.
        return installationComposite;
    }


	/**
	 * Loads the installation and the clock for one case into a single composite. Each part is
	 * looked up independently, so the result may hold both, either one or neither; only container
	 * or unexpected errors are thrown.
	 */
	public CompositeCaseVO loadCaseInstallation(String caseId) throws ApplicationException {
		CompositeCaseVO caseComposite = null;
		CaseInstallationLocal ciBean = null;
		CaseInstallationLocalHome ciHome = null;
		CaseClockLocal ccLocal = null;
		CaseClockLocalHome ccHome = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseComposite = new CompositeCaseVO();
			try {
				// Create the CaseInstallation local home
				ciHome = (CaseInstallationLocalHome) hfty.lookUpLocalHome(
						CaseInstallationLocalHome.class,
						"java:comp/env/ejb/CaseInstallationBeanLocal");
				// Find CaseInstallation
				ciBean = ciHome.findByPrimaryKey(new CaseInstallationPK(caseId));
				// Add it to composite
				caseComposite.setCaseInstallationBeanData(ciBean.getData());
			} catch (ObjectNotFoundException objexp) {            
				// There may be no CaseInstallation!
			}
			try {
				// Create the CaseClock local home
				ccHome = (CaseClockLocalHome) hfty.lookUpLocalHome(
						CaseClockLocalHome.class,
						"java:comp/env/ejb/CaseClockBeanLocal");
				// Find CaseClock
				ccLocal = ccHome.findByData(new CaseClockBeanData(caseId, null, null, null, "", ""));
				// Add it to composite
				caseComposite.setCaseClockBeanData(ccLocal.getData());
			} catch (ObjectNotFoundException dnf) {   
				//The clock may not exist!
			}
			// All is done
			return caseComposite;
		} 
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadCaseInstallation()",
				"KSS",
				e);
		}
	}
	
	/**
	 * Returns null, not an exception, when no clock exists for this case and clock id pair.
	 */
	public CaseClockBeanData loadCaseClock(String caseId, String clockId) throws ApplicationException {
		CaseClockLocal ccLocal = null;
		CaseClockBeanData ccData = null;
		CaseClockLocalHome ccHome = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			try {
				// Create the CaseClock local home
				ccHome = (CaseClockLocalHome) hfty.lookUpLocalHome(
						CaseClockLocalHome.class, "java:comp/env/ejb/CaseClockBeanLocal");
				
				// Find CaseClock
				ccLocal = ccHome.findByPrimaryKey(new CaseClockPK(caseId, clockId));
				// Retrieve its data
				ccData = ccLocal.getData();
			} catch (ObjectNotFoundException dnf) {   
				//The clock may not exist!
			}
			// All is done
			return ccData;
		} 
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadCaseClock()",
				"KSS",
				e);
		}
	}

	/**
	 * Builds fresh case clock data from the master clock; nothing is stored. Only case id, clock
	 * id and function id are set, the rest keeps the defaults of the no-argument constructor.
	 * Unlike the other loaders, a missing clock is a LogicException for the caller.
	 */
	public CaseClockBeanData loadNewCaseClock(String caseId, String clockId) throws ApplicationException {
		ClockLocal cLocal = null;
		ClockBeanData cData = null;
		ClockHomeLocal cHome = null;
		CaseClockBeanData ccData = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			try {
				// Create the Clock local home
				cHome = (ClockHomeLocal) hfty.lookUpLocalHome(
						ClockHomeLocal.class, "java:comp/env/ejb/ClockBeanLocal");
				// Find the Clock
				cLocal = cHome.findByPrimaryKey(new ClockPK(clockId));
				// Retrieve it's data
				cData = cLocal.getData();
				// Create a CaseClockBeanData
				ccData = new CaseClockBeanData();
				// Set caseId
				ccData.setCaseId(caseId);
				// Set clockId
				ccData.setClockId(clockId);
				// Set functionId
				ccData.setFunctionId(cData.getClFunctionId());
				// All done here.
				return ccData;
			} catch (ObjectNotFoundException dnf) {   
				//The clock doesn't exist.
				throw new LogicException("Det finns inget ur med nummer " + clockId + ".");
			}
		} 
		catch (ApplicationException ae) {
			//Just rethrow it.
			throw ae;
		}
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadNewCaseClock()",
				"KSS",
				e);
		}
	}

	/**
	 * Loads the ended clock of a case, or null if the case has none.
	 */
	public CaseClockBeanData loadEndedCaseClock(String caseId) throws ApplicationException {
		CaseClockLocal ccLocal = null;
		CaseClockBeanData ccData = null;
		CaseClockLocalHome ccHome = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			try {
				// Create the CaseClock local home
				ccHome = (CaseClockLocalHome) hfty.lookUpLocalHome(
						CaseClockLocalHome.class, "java:comp/env/ejb/CaseClockBeanLocal");
				
				// Find CaseClock
				ccLocal = ccHome.findByData(new CaseClockBeanData(caseId, "", "", "", "Y", ""));
				// Retrieve its data
				ccData = ccLocal.getData();
			} catch (ObjectNotFoundException dnf) {   
				//The ended clock may not exist!
			}
			// All is done
			return ccData;
		} 
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadEndedCaseClock()",
				"KSS",
				e);
		}
	}
	
	/**
	 * Loads one meter of a case and all its counters. If the meter does not exist, the composite
	 * carries only an empty counter map and no meter data.
	 */
	public CompositeCaseVO loadCaseMeter(String caseId, String meterNo) throws ApplicationException {
		CompositeCaseVO caseComposite = null;
		CaseMeterLocal cmBean = null;
		CaseCounterLocal ccLocal = null;
		CaseMeterLocalHome cmHome = null;
		CaseCounterLocalHome ccHome = null;
		CaseCounterBeanData ccData = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseComposite = new CompositeCaseVO();
			// Set before any lookup so that callers always receive a non-null counter map, even
			// when no meter is found.
			caseComposite.setCaseCounterBeanMap(new HashMap(1));
			// Create the CaseMeter local home
			cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class,
														"java:comp/env/ejb/CaseMeterBeanLocal");
			// Create the CaseCounter local home
			ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class,
					"java:comp/env/ejb/CaseCounterBeanLocal");
			try {
				// Find CaseMeter
				cmBean = cmHome.findByPrimaryKey(new CaseMeterPK(caseId, meterNo));
				// Add it to composite
				caseComposite.setCaseMeterBeanData(cmBean.getData());
				// Set all attributes of CaseCounterBeanData
				ccData = new CaseCounterBeanData();
				ccData.setCaseId(caseId);
				// Meter number and function id come from the found bean, not from the arguments,
				// so the counter search matches exactly the stored meter.
				ccData.setMeterNo(cmBean.getMeterNo());
				ccData.setFunctionId(cmBean.getFunctionId());
				// Find all counters and add it to composite
				for (Iterator counters = ccHome.findByData(ccData).iterator();
						counters.hasNext();) {
					ccLocal = (CaseCounterLocal) counters.next();
					// Counters are keyed by counter number; if two share a number, the later one
					// in the finder's order replaces the earlier one.
					caseComposite.getCaseCounterBeanMap().put(ccLocal.getCounterNo(), ccLocal.getData());
				}
				
			} catch (ObjectNotFoundException objexp) {            
				//The object may not be found
			}
			// All is done
			return caseComposite;
		} 
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadCaseMeter()",
				"KSS",
				e);
		}
	}

	/**
	 * Like loadCaseMeter, but picks the meter flagged as present with "Y" instead of one given by
	 * number.
	 */
	public CompositeCaseVO loadPresentCaseMeter(String caseId) throws ApplicationException {
		CompositeCaseVO caseComposite = null;
		CaseMeterLocal cmBean = null;
		CaseCounterLocal ccLocal = null;
		CaseMeterLocalHome cmHome = null;
		CaseCounterLocalHome ccHome = null;
		CaseCounterBeanData ccData = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseComposite = new CompositeCaseVO();
			caseComposite.setCaseCounterBeanMap(new HashMap(1));
			// Create the CaseMeter local home
			cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class,
														"java:comp/env/ejb/CaseMeterBeanLocal");
			// Create the CaseCounter local home
			ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class,
					"java:comp/env/ejb/CaseCounterBeanLocal");
			try {
				// Find CaseMeter
				cmBean = cmHome.findByCaseIdAndPresent(caseId, "Y");
				// Add it to composite
				caseComposite.setCaseMeterBeanData(cmBean.getData());
				// Set all attributes of CaseCounterBeanData
				ccData = new CaseCounterBeanData();
				ccData.setCaseId(caseId);
				ccData.setMeterNo(cmBean.getMeterNo());
				ccData.setFunctionId(cmBean.getFunctionId());
				// Find all counters and add it to composite
				for (Iterator counters = ccHome.findByData(ccData).iterator();
						counters.hasNext();) {
					ccLocal = (CaseCounterLocal) counters.next();
					caseComposite.getCaseCounterBeanMap().put(ccLocal.getCounterNo(), ccLocal.getData());
				}
				
			} catch (ObjectNotFoundException objexp) {            
				//The object may not be found
			}
			// All is done
			return caseComposite;
		} 
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadPresentCaseMeter()",
				"KSS",
				e);
		}
	}

	/**
	 * Loads the present meter of a case and its meter readings, keyed by counter number. A missing
	 * present meter leaves an empty reading map and no meter data.
	 */
	public CompositeCaseVO loadPresentCaseMeterReading(String caseId) throws ApplicationException {
		CompositeCaseVO caseComposite = null;
		CaseMeterLocal cmBean = null;
		CaseMeterReadingLocal mrLocal = null;
		CaseMeterLocalHome cmHome = null;
		CaseMeterReadingLocalHome mrHome = null;
		CaseMeterReadingBeanData mrData = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseComposite = new CompositeCaseVO();
			caseComposite.setCaseMeterReadingBeanMap(new HashMap(1));
			// Create the CaseMeter local home
			cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class,
														"java:comp/env/ejb/CaseMeterBeanLocal");
			// Create the CaseMeterReading local home
			mrHome = (CaseMeterReadingLocalHome) hfty.lookUpLocalHome(CaseMeterReadingLocalHome.class,
					"java:comp/env/ejb/CaseMeterReadingBeanLocal");
			try {
				// Find CaseMeter
				cmBean = cmHome.findByCaseIdAndPresent(caseId, "Y");
				// Add it to composite
				caseComposite.setCaseMeterBeanData(cmBean.getData());
				// Set all attributes of CaseMeterReadingBeanData
				mrData = new CaseMeterReadingBeanData();
				mrData.setCaseId(caseId);
				mrData.setMeterNo(cmBean.getMeterNo());
				mrData.setFunctionId(cmBean.getFunctionId());
				// Find all meter readings and add it to composite
				for (Iterator meterReadings = mrHome.findByData(mrData).iterator();
						meterReadings.hasNext();) {
					mrLocal = (CaseMeterReadingLocal) meterReadings.next();
					// A later reading with the same counter number overwrites an earlier one, so
					// at most one reading per counter is kept.
					caseComposite.getCaseMeterReadingBeanMap().put(mrLocal.getCounterNo(), mrLocal.getData());
				}
				
			} catch (ObjectNotFoundException objexp) {            
				//The object may not be found
			}
			// All is done
			return caseComposite;
		} 
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadPresentCaseMeterReading()",
				"KSS",
				e);
		}
	}

	/**
	 * Loads the meter of a case that has not started yet, which is recognised by an empty start
	 * date, together with its counters.
	 */
	public CompositeCaseVO loadNotPresentCaseMeter(String caseId) throws ApplicationException {
		CompositeCaseVO caseComposite = null;
		CaseMeterLocal cmBean = null;
		CaseCounterLocal ccLocal = null;
		CaseMeterLocalHome cmHome = null;
		CaseCounterLocalHome ccHome = null;
		CaseCounterBeanData ccData = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseComposite = new CompositeCaseVO();
			caseComposite.setCaseCounterBeanMap(new HashMap(1));
			// Create the CaseMeter local home
			cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class,
														"java:comp/env/ejb/CaseMeterBeanLocal");
			// Create the CaseCounter local home
			ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class,
					"java:comp/env/ejb/CaseCounterBeanLocal");
			// Find the CaseMeter with startDate = ''
			Collection coll = cmHome.findByCaseId(caseId);
			// Only the first meter whose start date is the empty string is kept; later matches are
			// ignored. Each non-matching meter resets cmBean to null, so after the loop it is
			// non-null only if a match was found. getStartDate() must not return null here, or the
			// equals call throws and the catch-all turns it into a ClientException.
			for (Iterator meterIter = coll.iterator(); meterIter.hasNext();) {
				cmBean = (CaseMeterLocal) meterIter.next();
				if (cmBean.getStartDate().equals("")) {
					caseComposite.setCaseMeterBeanData(cmBean.getData());
					break;
				}
				// Not the meter searched for
				cmBean = null;
			}
			// Unlike the present-meter loaders, findByCaseId runs outside this try, so a finder
			// ObjectNotFoundException there falls through to the generic catch and becomes a
			// ClientException instead of an empty result.
			try {
				// With no meter found, the composite is still returned, holding only the empty
				// counter map and no meter data.
				if (cmBean != null) {
					// Set all attributes of CaseCounterBeanData
					ccData = new CaseCounterBeanData();
					ccData.setCaseId(caseId);
					ccData.setMeterNo(cmBean.getMeterNo());
					ccData.setFunctionId(cmBean.getFunctionId());
					// Find all counters and add it to composite
					for (Iterator counters = ccHome.findByData(ccData).iterator();
							counters.hasNext();) {
						ccLocal = (CaseCounterLocal) counters.next();
						caseComposite.getCaseCounterBeanMap().put(ccLocal.getCounterNo(), ccLocal.getData());
					}
				}
			} catch (ObjectNotFoundException objexp) {            
				//The object may not be found
			}
			// All is done
			return caseComposite;
		} 
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadNotPresentCaseMeter()",
				"KSS",
				e);
		}
	}

	/**
	 * Passing null as function id presumably means no specific counter is requested; what null
	 * does is decided in loadNewCaseMeterAndCaseCounter.
	 */
	public CompositeCaseVO loadNewCaseMeter(String caseId, String meterNo) throws ApplicationException {
		try {
			return loadNewCaseMeterAndCaseCounter(caseId, meterNo, null);
		}
		catch (ApplicationException ae) {
			//Just rethrow it.
			throw ae;
		}
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadNewCaseMeter()",
				"KSS",
				e);
		}
	}

	/**
	 * Same as loadNewCaseMeter except that the function id is passed on, so both share one
	 * implementation and its error rules.
	 */
	public CompositeCaseVO loadNewCaseCounter(String caseId, String meterNo, String functionId) throws ApplicationException {
		//Just read and return loadNewCaseMeterAndCaseCounter()
		try {
			return loadNewCaseMeterAndCaseCounter(caseId, meterNo, functionId);
		}
		catch (ApplicationException ae) {
			//Just rethrow it.
			throw ae;
		}
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadNewCaseCounter()",
				"KSS",
				e);
		}
	}

    /**
     * This builds an unsaved composite for a new case meter. It holds the meter's function,
     * capacity and status, plus one case counter per function counter, keyed by counter number.
     */
    private CompositeCaseVO loadNewCaseMeterAndCaseCounter(String caseId, String meterNo,
            String functionId) throws ApplicationException
    {
        CompositeCaseVO caseComposite          = null;
        CaseCounterBeanData               data = null;
        FunctionCounterHomeLocal     fcHome    = null;
        CaseMeterBeanData                cmData= null;
        MeterLocalHome                   mHome = null;
        MeterLocal                      mLocal = null;
        CountersHomeLocal               couHome = null;
        CountersLocal                   couLocal = null;
        FunctionCounterLocal             fcLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseComposite = new CompositeCaseVO();
            caseComposite.setCaseCounterBeanMap(new HashMap(1));

            fcHome = (FunctionCounterHomeLocal)hfty.lookUpLocalHome(
                    FunctionCounterHomeLocal.class,
                    "java:comp/env/ejb/FunctionCounterBeanLocal");
            couHome = (CountersHomeLocal)hfty.lookUpLocalHome(
                    CountersHomeLocal.class,
                    "java:comp/env/ejb/CountersBeanLocal");
            mHome = (MeterLocalHome)hfty.lookUpLocalHome(
                    MeterLocalHome.class,
                    "java:comp/env/ejb/MeterBeanLocal");

            // Retrieve the meter.
            try {
                cmData = new CaseMeterBeanData();
                mLocal = mHome.findByPrimaryKey(new MeterPK(meterNo));
                    // An active meter is rejected only when no function id is passed at all.
                    // Callers that pass a function id, even an empty one, may load an already
                    // active meter.
                    if(MeterStatusLangComparator.compare(mLocal.getMStatus(), MeterStatus.ACTIVE) && functionId == null) {
                        throw new LogicException("Mätare "+meterNo+" är redan Aktiv!");
                    }
                cmData.setCaseId(caseId);
                cmData.setMeterNo(meterNo);
                cmData.setFunctionId(mLocal.getMFunctionId());
                cmData.setCapacity(mLocal.getMCapacity());
                cmData.setCapacityDecimal(mLocal.getMCapacityDecimal());
                cmData.setStatus(mLocal.getMStatus());

                caseComposite.setCaseMeterBeanData(cmData);
            }
            catch (ObjectNotFoundException objexp) {
                // A meter number with no Meter row becomes a user-facing LogicException rather
                // than an empty result.
                throw new LogicException("Det finns ingen mätare "+meterNo+".");
            }

            // Retrieve the Function the meter is connected to.
            if (functionId == null || functionId.equals(""))
                functionId = mLocal.getMFunctionId();

            // A function with no counters leaves the counter map empty, and the method still
            // returns the meter data. A missing Counters row for a function counter also ends the
            // loop quietly, so any counters after it are skipped.
            try {
                for(Iterator fcIter = fcHome.findByFunctionId(functionId).iterator();
                fcIter.hasNext();) {
                    fcLocal = (FunctionCounterLocal)fcIter.next();
                    couLocal = couHome.findByPrimaryKey(new CountersPK(fcLocal.getFcCounterId()));
                    data = new CaseCounterBeanData();
                    data.setCaseId(caseId);
                    data.setMeterNo(meterNo);
                    data.setFunctionId(fcLocal.getFcFunctionId());
                    data.setCounterNo(fcLocal.getFcCounterNo());
                    data.setCounterNoDesc(fcLocal.getFcCounterNoDesc());
                    data.setMeasureUnit(couLocal.getCouMeasureUnit());
                    data.setMeasurandUnit(fcLocal.getFcMeasurandUnit());
                    data.setCounterCode(couLocal.getCouCounterCode());
                    // The map is keyed by counter number, so two function counters with the same
                    // number keep only the later one.
                    caseComposite.getCaseCounterBeanMap().put(fcLocal.getFcCounterNo(),data);
                }
            }
            catch (ObjectNotFoundException objexp) {
            }

            return caseComposite;
        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.", "Oväntat fel", this.getClass().getName()+".loadNewCaseMeterAndCaseCounter()", "KSS", e);
        }
    }

    /**
     * Method for loading a case in a new transaction.
     *
     * @exception ApplicationException
     * @param caseId
     * @return composite of data
     */
    public CompositeCaseVO loadCaseInNewTransaction(String caseId) throws ApplicationException {
        return loadCase(caseId);
    }

    /**
     * Method for loading a case. The case meter marked as present is used as case meter;
     * if there is none and only one meter is connected to the installation, that meter
     * becomes the present case meter.
     *
     * @exception ApplicationException
     * @param caseId
     * @return composite of data
      */
    public CompositeCaseVO loadCase(String caseId) throws ApplicationException {
        CaseLocal                   cLocal  = null;
        CaseBeanData                cData   = null;
        CaseLocalHome               caseHome= null;
        CaseMeterLocal              cmBean  = null;
        CaseMeterLocalHome          cmHome  = null;
        CaseInstallationLocal       ciLocal = null;
        CaseInstallationLocalHome   ciHome  = null;
        CompositeCaseVO             ccvo    = new CompositeCaseVO();
        CaseServiceLocal            caseServiceLocal= null;

        CaseMeterBeanData       presentCaseMeter= null;
        InstMeterHomeLocal      imHome          = null;
        InstMeterBeanData       imData          = null;

        InstallationLocalHome   iHome           = null;
        InstallationLocal       iLocal          = null;
        InstallationBeanData    iData           = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            imHome = (InstMeterHomeLocal)hfty.lookUpLocalHome(
                    InstMeterHomeLocal.class,
                    "java:comp/env/ejb/InstMeterBeanLocal");
            CaseServiceHomeLocal caseServiceHome = (CaseServiceHomeLocal)
            hfty.lookUpLocalHome(CaseServiceHomeLocal.class,
                    "java:comp/env/ejb/CaseServiceBeanLocal");
            caseServiceLocal = caseServiceHome.create();
            caseHome = (CaseLocalHome)hfty.lookUpLocalHome(
                    CaseLocalHome.class,
                    "java:comp/env/ejb/CaseBeanLocal");

            // This default gives callers a non-null case meter even when no present meter is found
            // and the installation has zero or several meters.
            ccvo.setCaseMeterBeanData(new CaseMeterBeanData());

            // Retrieve the case factors.
            try {
                cLocal = caseHome.findByPrimaryKey(new CasePK(caseId));
                cData   = cLocal.getData();
                ccvo.setCaseBeanData(cData);
                TimeStampBeanData tsbd = new TimeStampBeanData();
                tsbd.setCaseId(cData.getCaseId());
                tsbd.setCaseTypeId(cData.getCaseTypeId());
                tsbd = caseServiceLocal.getTimeStamp(tsbd);
                ccvo.setTimestampVec(tsbd.getTimeStampVec());
                ccvo.setTimestampMap(tsbd.getTimeStampMap());
            }
            catch (ObjectNotFoundException oe) {
				Vector v = new Vector(1);
				v.add("Det finns inget ärende med ärendenummer "+caseId+"!");
				throw new ParameterException(v);
            }

            // Retrieve the cases installation.
            try {
                ciHome = (CaseInstallationLocalHome)hfty.lookUpLocalHome(
                        CaseInstallationLocalHome.class,
                        "java:comp/env/ejb/CaseInstallationBeanLocal");


                // A case without a case installation row leaves that part of the composite unset,
                // and loading continues.
                ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(caseId));
                ccvo.setCaseInstallationBeanData(ciLocal.getData());
            }
            catch (ObjectNotFoundException objexp) {
            }

            // Retrieve the case meter.
            try {
                cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome(
                        CaseMeterLocalHome.class,
                        "java:comp/env/ejb/CaseMeterBeanLocal");
                // At most one case meter per case is expected to carry present = "Y". This finder
                // returns a single bean, not a collection.
                cmBean = cmHome.findByCaseIdAndPresent(caseId, "Y");
                ccvo.setCaseMeterBeanData(cmBean.getData());
            }
            catch (ObjectNotFoundException objexp) {
                // Check if only one meter is connected to installation and if so use this as default.
                if (cData.getIInstallationId() != null && !cData.getIInstallationId().equals("")) {
                    Collection meters = imHome.findByInstallationAndNetwork(
                            cData.getIInstallationId(),
                            cData.getINetwork());
                    // The method picks a meter automatically only when exactly one is found. With
                    // zero or several, the choice is left to the user.
                    if (meters.size() == 1) {
                        // One unique Meter, choose it!
                        InstMeterLocal imLocal = (InstMeterLocal)meters.iterator().next();
                        imData = imLocal.getData();

                        try {
                            cmBean = cmHome.findByPrimaryKey(
                                    new CaseMeterPK(caseId, imData.getImMeterNo()));
                            // loadCase writes to the database here, so it is not read-only. The
                            // meter is marked present so the next load finds it through the
                            // present finder.
                            cmBean.setPresent("Y");
                            // The bean's own data is written back, which pushes the present flag
                            // through setData as well.
                            cmBean.setData(cmBean.getData());
                        }
                        catch (ObjectNotFoundException objex) {
                            // This meter is new, i.e. a new intance of a  case meter must be created.
                            presentCaseMeter = new CaseMeterBeanData();
                            presentCaseMeter.setCaseId(caseId);
                            presentCaseMeter.setMeterNo(imData.getImMeterNo());
                            presentCaseMeter.setStartDate(imData.getImStartDate());
                            // this is the present meter at this installation.
                            presentCaseMeter.setPresent("Y");
                            cmBean = cmHome.create(presentCaseMeter);
                        }
                        ccvo.setCaseMeterBeanData(cmBean.getData());
                    }
                }
            }

            // Retrieve the installation.
            try {
                iHome = (InstallationLocalHome)hfty.lookUpLocalHome(
                        InstallationLocalHome.class,
                        "java:comp/env/ejb/InstallationBeanLocal");
                // If the installation is missing, this whole block is skipped. Tariffs and the
                // number of counters then stay unset and no error is raised.
                iLocal = iHome.findByPrimaryKey(new InstallationPK(cData.getIInstallationId(),
                        cData.getINetwork()));
                iData = iLocal.getData();
                ccvo.setInstallationBeanData(iData);
                ProductServiceHomeLocal tsHome = (ProductServiceHomeLocal)hfty.lookUpLocalHome(
                        ProductServiceHomeLocal.class,
                        "java:comp/env/ejb/ProductServiceBeanLocal");
                ProductServiceLocal pService = tsHome.create();
                // Both boolean flags are passed as true to the product lookup for this
                // installation and network.
                ccvo.setTariffVec(pService.getAvailableProducts(iLocal.getIInstallationId(),iLocal.getINetwork(), true, true));
                ccvo.setNumOfCounters(getNumOfCounters(caseId));
            }
            catch (ObjectNotFoundException objexp) {
            }

            return ccvo;
        }
        catch (ApplicationException ae) {
            // Rollback undoes the present flag or the new case meter written above when loading
            // fails later.
            sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (EJBException ejbe) {
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            // An unexpected exception rolls back and is rethrown as an EJBException. Only the
            // cause's toString text is carried in it.
            sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }
    }

    /**
     * Method for saving the case date.
     *
     * @exception ApplicationException
     * @param caseId
     * @param caseDate
     */
    public void saveCaseDate(String caseId, String caseDate) throws ApplicationException {
        CaseLocal               cLocal  = null;
        CaseLocalHome           caseHome= null;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseHome = (CaseLocalHome)hfty.lookUpLocalHome(
                    CaseLocalHome.class,
                    "java:comp/env/ejb/CaseBeanLocal");
            // Retrieve the cases' factors.
            try {
                // A case id with no case is ignored silently, and nothing is saved. The date
                // string is stored exactly as given, without parsing.
                cLocal = caseHome.findByPrimaryKey(new CasePK(caseId));
                cLocal.setCaseDate(caseDate);
            }
            catch (ObjectNotFoundException oe) {
            }
        }
        catch (EJBException ejbe) {
            // Both failure paths mark the transaction for rollback so a partly applied update is
            // not committed.
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }


    }

    /**
     * Method for loading a cases current- and voltagetransformers.
      */
    public CompositeCaseVO loadCaseTransf(String caseId) throws ApplicationException {
        CompositeCaseVO                 caseComposite = null;
        CaseCurrentTransfLocalHome      cctHome = null;
        CaseVoltageTransfLocalHome      ccvHome = null;
        CaseCurrentTransfLocal          cctLocal = null;
        CaseVoltageTransfLocal          ccvLocal = null;
        Iterator                        transfIter = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseComposite = new CompositeCaseVO();
            // The initial capacity of 3 is only a sizing hint, and more transformers are added as
            // found.
            caseComposite.setCaseCurrentTransfBeanVec(new Vector(3));
            caseComposite.setCaseVoltageTransfBeanVec(new Vector(3));

            cctHome = (CaseCurrentTransfLocalHome)hfty.lookUpLocalHome(
                    CaseCurrentTransfLocalHome.class,
                    "java:comp/env/ejb/CaseCurrentTransfBeanLocal");
            ccvHome = (CaseVoltageTransfLocalHome)hfty.lookUpLocalHome(
                    CaseVoltageTransfLocalHome.class,
                    "java:comp/env/ejb/CaseVoltageTransfBeanLocal");

            // Retrieve the current transformers.
            for (transfIter = cctHome.findByCaseId(caseId).iterator();
            transfIter.hasNext();) {
                cctLocal = (CaseCurrentTransfLocal)transfIter.next();
                caseComposite.getCaseCurrentTransfBeanVec().add(cctLocal.getData());
            }

            // Retrieve the voltage transformers.
            for (transfIter = ccvHome.findByCaseId(caseId).iterator();
            transfIter.hasNext();) {
                ccvLocal = (CaseVoltageTransfLocal)transfIter.next();
                caseComposite.getCaseVoltageTransfBeanVec().add(ccvLocal.getData());
            }

            return caseComposite;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.", "Oväntat fel", this.getClass().getName()+".loadCaseTransf()", "KSS", e);
        }
    }


    /**
     * Method used to retrieve current transformer information for a new
     * case current transformer.
     *
     * @exception ApplicationException
     * @param currentTransfId current transformer primary key
     * @return case current transformer data bean
      */
    public CaseCurrentTransfBeanData loadNewCaseCurrentTransf(String currentTransfId) throws ApplicationException {
        CaseCurrentTransfBeanData     cctData  = null;
        CurrentTransfLocal            ctLocal = null;
        CurrentTransfBeanData         ctData   = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CurrentTransfHomeLocal ctHome = (CurrentTransfHomeLocal)hfty.lookUpLocalHome(
                    CurrentTransfHomeLocal.class,
                    "java:comp/env/ejb/CurrentTransfBeanLocal");

            // Retrieve the current transformer.
            try {
                ctLocal = ctHome.findByPrimaryKey(new CurrentTransfPK(currentTransfId));
                ctData = ctLocal.getData();
                cctData = new CaseCurrentTransfBeanData();
                cctData.setCurrentTransfId(ctData.getCtCurrentTransfId());
                cctData.setMeasureConstant(ctData.getCtMeasureConstant());
                cctData.setPrimaryCurrent(ctData.getCtPrimaryCurrent());
                cctData.setStatus(ctData.getCtStatus());
            }
            catch (ObjectNotFoundException dnfe) {
             	// A missing current transformer id becomes a user-facing LogicException.
             	throw new LogicException("Strömtrafo med nr " + currentTransfId + " saknas!");
            }
        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.", "Oväntat fel", this.getClass().getName()+".loadNewCaseCurrentTransf()", "KSS", e);
        }

        return cctData;
    }


    /**
     * Method used to retrieve voltage transformer information for a new
     * case voltage transformer.
     *
     * @exception ApplicationException
     * @param voltageTransfId voltage transformer primary key
     * @return case voltage transformer data bean
      */
    public CaseVoltageTransfBeanData loadNewCaseVoltageTransf(String voltageTransfId) throws ApplicationException {
        CaseVoltageTransfBeanData     cvtData  = null;
        VoltageTransfLocal            vtLocal = null;
        VoltageTransfBeanData         vtData   = null;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            VoltageTransfHomeLocal vtHome = (VoltageTransfHomeLocal)hfty.lookUpLocalHome(
                    VoltageTransfHomeLocal.class,
                    "java:comp/env/ejb/VoltageTransfBeanLocal");

            // Retrieve the voltage transformer.
            try {
                vtLocal = vtHome.findByPrimaryKey(new VoltageTransfPK(voltageTransfId));
                vtData = vtLocal.getData();
                cvtData = new CaseVoltageTransfBeanData();
                cvtData.setVoltageTransfId(vtData.getVtVoltageTransfId());
                cvtData.setPrimaryVoltage(vtData.getVtPrimaryVoltage());
                cvtData.setStatus(vtData.getVtStatus());
            }
            catch (ObjectNotFoundException dnfe) {
             	// A missing voltage transformer id becomes a user-facing LogicException.
             	throw new LogicException("Spänningstrafo med nr " + voltageTransfId + " saknas!");
            }
        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.", "Oväntat fel", this.getClass().getName()+".loadNewCaseVoltageTransf()", "KSS", e);
        }

        return cvtData;
    }

    /**
     * Each call opens its own connection to InstallationDB and closes it in finally. The debit
     * system id depends on the start date as well as the installation and network.
     */
    private String getDebitSystem(String installationId, String network, String startDate) throws ApplicationException {
        SearchInstallationDAO       dao = null;
        Connection                 conn = null;
        try
        {
          ConnectionFactory connFact = ConnectionFactory.getFactory();
          // The connection comes from the factory and not from the container's entity beans, so it
          // is closed here and not left open.
          conn = connFact.getConnection("InstallationDB");
          dao = new OracleSearchInstallationDAO();
          return dao.getDebitSystemId(installationId, network, startDate, conn);
        }
        catch(ApplicationException ae){
          throw ae;
        }
        catch(EJBException ejbe){
          ApplicationException appe = ExceptionParser.parse(ejbe);
          throw appe;
        }
        catch(Exception ce){
          throw new EJBException(ce.toString());
        }
        finally
        {
          try
          {
            // A failure while closing is swallowed so it cannot replace the DAO's result or its
            // original exception.
            if(conn != null)
              conn.close();
          }
          catch(Exception ignore) {
          }
        }
    }

    /**
     * This uses the same connection handling as getDebitSystem, but the lookup is by installation
     * and network only.
     */
    private SimpleMeterVO getCABMeterInfo(String installationId, String network) throws ApplicationException {
        SearchInstallationDAO       dao = null;
        Connection                 conn = null;
        try
        {
          ConnectionFactory connFact = ConnectionFactory.getFactory();
          conn = connFact.getConnection("InstallationDB");
          dao = new OracleSearchInstallationDAO();
          return dao.getCABMeterInfo(installationId, network, conn);
        }
        catch(ApplicationException ae){
          throw ae;
        }
        catch(EJBException ejbe){
          ApplicationException appe = ExceptionParser.parse(ejbe);
          throw appe;
        }
        catch(Exception ce){
          throw new EJBException(ce.toString());
        }
        finally
        {
          try
          {
            // A close failure is ignored so the DAO's result or original exception is what reaches
            // the caller.
            if(conn != null)
              conn.close();
          }
          catch(Exception ignore) {
          }
        }
    }

    /**
     * Save the data for a specific CaseInstallation.
     * If a new caseInstallation must be created this is done, if not the current data will be updated.
     * Change time stamps will be created after fields in case installation.
     * @param caseComposite data, including the CaseInstallation.
     * @exception ApplicationException
     */

    public void saveCaseInstallation(CompositeCaseVO caseComposite)
        throws ApplicationException
    {

        CaseBeanData caseData = null;
        CaseInstallationBeanData ciData = null;
        CaseInstallationLocalHome ciHome = null;
        CaseInstallationLocal ciLocal = null;
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        InstallationBeanData iData = null;
        InstTariffBeanData itData = null;
        InstallationServiceHomeLocal instServiceHome = null;
        InstallationServiceLocal instServiceLocal = null;
        // These three flags collect address changes across several fields, so the verify call and
        // each address time stamp happen at most once per save.
        boolean checkAdress = false;
        boolean instAdressModified = false;
        boolean meterAdressModified = false;
        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            // Case and case installation data are both dereferenced without null checks. A
            // composite missing either one fails in the generic handler below.
            caseData = caseComposite.getCaseBeanData();

            ciData = caseComposite.getCaseInstallationBeanData();
            // Find all references
            iHome =
                (InstallationLocalHome) hfty.lookUpLocalHome(
                    InstallationLocalHome.class,
                    "java:comp/env/ejb/InstallationBeanLocal");
            // The installation must exist. A finder failure here is not caught by the inner
            // handlers, so it goes to the outer catch, which marks the transaction for rollback
            // and aborts the save.
            iLocal =
                iHome.findByPrimaryKey(
                    new InstallationPK(
                        caseData.getIInstallationId(),
                        caseData.getINetwork()));
            iData = iLocal.getData();
            instServiceHome =
                (InstallationServiceHomeLocal) hfty.lookUpLocalHome(
                    InstallationServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationServiceBeanLocal");
            // The installation service is created up front because both the update and create
            // paths may call verifyAddress.
            instServiceLocal = instServiceHome.create();

            try
            {
                ContractServiceLocal cService =
                    ((ContractServiceHomeLocal) hfty.lookUpLocalHome(
                        ContractServiceHomeLocal.class,
                        "java:comp/env/ejb/ContractServiceBeanLocal"))
                        .create();

                // The blank strings leave only installation id and network as search criteria.
                // ObjectNotFoundException is swallowed, so a missing tariff leaves itData null and
                // does not abort the save. Every later use of itData checks for null first.
                itData =
                    cService
                        .findInstTariffByData(
                            new InstTariffBeanData(
                                caseData.getIInstallationId(),
                                caseData.getINetwork(),
                                "",
                                "",
                                ""));

            }
            catch (ObjectNotFoundException oe)
            {
            }

            try
            {
                // ObjectNotFoundException from this lookup moves the whole comparison to the
                // create branch. Any setters already applied are not involved, because the lookup
                // fails before the first one.
                ciHome =
                    (CaseInstallationLocalHome) hfty.lookUpLocalHome(
                        CaseInstallationLocalHome.class,
                        "java:comp/env/ejb/CaseInstallationBeanLocal");
                ciLocal =
                    ciHome.findByPrimaryKey(
                        new CaseInstallationPK(caseData.getCaseId()));
                // Every case field below follows the same pattern, each with its own field code.
                // If the submitted value is blank and the stored case value is not, a time stamp
                // with no old value is written, but the stored value is kept. A blank submission
                // never clears the field. If a non-empty submitted value differs from the stored
                // case value, it is stored. Its time stamp then carries the installation's current
                // value and "Y" when that value also differs from the submitted one, and blank
                // values otherwise. Re-submitting an unchanged value writes nothing.
                if (ciData.getTariff().equals(""))
                {
                    if (ciLocal
                        .getTariff()
                        .equals(""))
                    {
                    }
                    else
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(203),
                            "",
                            "",
                            "",
                            "");
                    }

                }
                else
                {

                    if (!ciData.getTariff().equals(ciLocal.getTariff()))
                    {

                        ciLocal.setTariff(ciData.getTariff());
                        // The installation tariff may be missing when the lookup above finds
                        // nothing. In that case the change is logged with blank old value and
                        // flag, the same as when the tariff matches.
                        if ((itData != null)
                            && (!ciData.getTariff().equals(itData.getItTariffId())))

                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(203),
                                "",
                                "",
                                itData.getItTariffId(),
                                "Y");

                        }
                        else
                        {

                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(203),
                                "",
                                "",
                                "",
                                "");

                        }
                    }

                }

                // The fuse comparison uses iData's fuse directly, unlike fuse class, which goes
                // through a separate service.
                if (ciData.getFuse().equals(""))
                {
                    if (!ciLocal.getFuse().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(208),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {

                    if (!ciData.getFuse().equals(ciLocal.getFuse()))
                    {
                        ciLocal.setFuse(ciData.getFuse());

                        if (!ciData.getFuse().equals(iData.getIFuse()))
                        {

                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(208),
                                "",
                                "",
                                iData.getIFuse(),
                                "Y");
                        }
                        else
                        {

                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(208),
                                "",
                                "",
                                "",
                                "");
                        }
                    }
                }

                if (ciData.getFuseClass().equals(""))
                {
                    if (!ciLocal.getFuseClass().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(338),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getFuseClass().equals(ciLocal.getFuseClass()))
                    {
                        ciLocal.setFuseClass(ciData.getFuseClass());

                        // The old fuse class is not read from iData. It is the latest fuse class
                        // fetched through the fuse class service for this installation and
                        // network, and it is fetched only when the case fuse class actually
                        // changes.
                        String oldFuseClassId =
                            getFuseClassService()
                                .getLatestInstFuseClass(
                                    iData.getIInstallationId(),
                                    iData.getINetwork())
                                .getIfcFuseClassId();

                        if (!ciData.getFuseClass().equals(oldFuseClassId))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(338),
                                "",
                                "",
                                oldFuseClassId,
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(338),
                                "",
                                "",
                                "",
                                "");
                        }
                    }
                }

                if (ciData
                    .getReadingInterval()
                    .equals(""))
                {
                    if (!ciLocal.getReadingInterval().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(223),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData
                        .getReadingInterval()
                        .equals(ciLocal.getReadingInterval()))
                    {
                        ciLocal.setReadingInterval(
                            ciData.getReadingInterval());
                        if (!ciData
                            .getReadingInterval()
                            .equals(iData.getIReadingInterval()))

                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(
                                    223),
                                "",
                                "",
                                iData.getIReadingInterval(),
                                "Y");

                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(
                                    223),
                                "",
                                "",
                                "",
                                "");

                        }
                    }
                }

                if (ciData
                    .getReadingMethod()
                    .equals(""))
                {
                    if (!ciLocal.getReadingMethod().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(231),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getReadingMethod().equals(
                        ciLocal.getReadingMethod()))
                    {
                        ciLocal.setReadingMethod(ciData.getReadingMethod());
                        if (!ciData.getReadingMethod().equals(
                            iData.getIReadingMethod()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(231),
                                "",
                                "",
                                iData.getIReadingMethod(),
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(231),
                                "",
                                "",
                                "",
                                "");
                        }
                    }
                }

                if (ciData
                    .getCalculationMethod()
                    .equals(""))
                {
                    if (!ciLocal.getCalculationMethod().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(206),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getCalculationMethod().equals(
                        ciLocal.getCalculationMethod()))
                    {
                        ciLocal.setCalculationMethod(
                            ciData.getCalculationMethod());
                        if (!ciData.getCalculationMethod().equals(
                            iData.getICalculationMethod()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(206),
                                "",
                                "",
                                iData.getICalculationMethod(),
                                "Y");

                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(206),
                                "",
                                "",
                                "",
                                "");

                        }
                    }
                }
                if (ciData
                    .getMeasureMethod()
                    .equals(""))
                {
                    if (!ciLocal.getMeasureMethod().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(227),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getMeasureMethod().equals(
                        ciLocal.getMeasureMethod()))
                    {
                        ciLocal.setMeasureMethod(ciData.getMeasureMethod());
                        if (!ciData.getMeasureMethod().equals(
                            iData.getIMeasureMethod()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(227),
                                "",
                                "",
                                iData.getIMeasureMethod(),
                                "Y");

                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(227),
                                "",
                                "",
                                "",
                                "");

                        }
                    }

                }
                if (ciData
                    .getMeterboard()
                    .equals(""))
                {
                    if (!ciLocal.getMeterboard().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(228),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getMeterboard().equals(
                        ciLocal.getMeterboard()))
                    {
                        ciLocal.setMeterboard(ciData.getMeterboard());
                        if (!ciData.getMeterboard().equals(
                            iData.getIMeterboard()))

                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(228),
                                "",
                                "",
                                iData.getIMeterboard(),
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(228),
                                "",
                                "",
                                "",
                                "");

                        }
                    }
                }

                if (ciData
                    .getMeterPlacement()
                    .equals(""))
                {
                    if (!ciLocal.getMeterPlacement().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(229),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getMeterPlacement().equals(
                        ciLocal.getMeterPlacement()))
                    {
                        ciLocal.setMeterPlacement(
                            ciData.getMeterPlacement());
                        if (!ciData.getMeterPlacement().equals(
                            iData.getIMeterPlacement()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(229),
                                "",
                                "",
                                iData.getIMeterPlacement(),
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(229),
                                "",
                                "",
                                "",
                                "");
                        }
                    }
                }
                // The same pattern with code 230 applies to thread.
                if (ciData.getThread().equals(""))
                {
                    if (!ciLocal.getThread().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(230),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getThread().equals(ciLocal.getThread()))
                    {
                        ciLocal.setThread(ciData.getThread());
                        if (!ciData.getThread().equals(iData.getIThread()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(230),
                                "",
                                "",
                                iData.getIThread(),
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(230),
                                "",
                                "",
                                "",
                                "");

                        }
                    }
                }
                if (ciData
                    .getPhaseNo()
                    .equals(""))
                {
                    if (!ciLocal.getPhaseNo().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(240),
                            "",
                            "",
                            "",
                            "");

                    }
                }
                else
                {
                    if (!ciData.getPhaseNo().equals(ciLocal.getPhaseNo()))
                    {
                        ciLocal.setPhaseNo(ciData.getPhaseNo());
                        if (!ciData.getPhaseNo().equals(iData.getIPhaseNo()))

                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(240),
                                "",
                                "",
                                iData.getIPhaseNo(),
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(240),
                                "",
                                "",
                                "",
                                "");

                        }
                    }
                }

                if (ciData
                    .getSelfReading()
                    .equals(""))
                {
                    if (!ciLocal.getSelfReading().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(234),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {

                    if (!ciData.getSelfReading().equals(
                        ciLocal.getSelfReading()))
                    {
                        ciLocal.setSelfReading(ciData.getSelfReading());
                        if (!ciData.getSelfReading().equals(
                            iData.getISelfReading()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(234),
                                "",
                                "",
                                iData.getISelfReading(),
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(234),
                                "",
                                "",
                                "",
                                "");
                        }
                    }
                }

                // Apartment exemption and apartment fuse exemption are also handled only on the
                // update path. The create path writes no time stamp for either.
                if (ciData
                    .getApartmentExemption()
                    .equals(""))
                {
                    if (!ciLocal.getApartmentExemption().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(340),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getApartmentExemption().equals(
                        ciLocal.getApartmentExemption()))
                    {
                        ciLocal.setApartmentExemption(
                            ciData.getApartmentExemption());
                        if (!ciData.getApartmentExemption().equals(
                            iData.getIApartmentExemption()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(340),
                                "",
                                "",
                                iData.getIApartmentExemption(),
                                "Y");
                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(340),
                                "",
                                "",
                                "",
                                "");

                        }
                    }
                }

                if (ciData
                    .getApartmentFuseExemption()
                    .equals(""))
                {
                    if (!ciLocal.getApartmentFuseExemption().equals(
                        ""))
                    {
                        updateTimeStamp(
                            caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(343),
                            "",
                            "",
                            "",
                            "");

                    }

                }
                else
                {
                    if (!ciData.getApartmentFuseExemption().equals(
                        ciLocal.getApartmentFuseExemption()))
                    {
                        ciLocal.setApartmentFuseExemption(
                            ciData.getApartmentFuseExemption());
                        if (!ciData.getApartmentFuseExemption().equals(
                            iData.getIApartmentFuseExemption()))
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(343),
                                "",
                                "",
                                iData.getIApartmentFuseExemption(),
                                "Y");

                        }
                        else
                        {
                            updateTimeStamp(
                                caseData.getCaseId(),
                                caseData.getCaseTypeId(),
                                String.valueOf(343),
                                "",
                                "",
                                "",
                                "");

                        }
                    }
                }

                // Address parts follow a different rule from the measurement fields. A blank
                // submitted value is ignored, with no clearing and no time stamp. A changed value
                // is copied to the case. All five parts then feed one combined time stamp, written
                // at most once per call.
                if (!ciData
                    .getStreet()
                    .equals(""))
                {
                    if (!ciData.getStreet().equals(
                        ciLocal.getStreet()))
                    {
                        ciLocal.setStreet(ciData.getStreet());
                        if (!ciData.getStreet().equals(iData.getIStreet()))
                        {
                            checkAdress = true;
                            instAdressModified = true;
                        }
                    }
                }

                if (!ciData
                    .getStreetNo()
                    .equals(""))
                {
                    if (!ciData.getStreetNo().equals(
                        ciLocal.getStreetNo()))
                    {
                        ciLocal.setStreetNo(ciData.getStreetNo());
                        if (!ciData.getStreetNo().equals(
                            iData.getIStreetNo()))
                        {
                            checkAdress = true;
                            instAdressModified = true;
                        }
                    }
                }

                if (!ciData.getLetter().equals(""))
                {
                    if (!ciData.getLetter().equals(ciLocal.getLetter()))
                    {
                        ciLocal.setLetter(ciData.getLetter());
                        if (!ciData.getLetter().equals(iData.getILetter()))
                        {
                            checkAdress = true;
                            instAdressModified = true;
                        }
                    }
                }

                // Stairs and entrance set only instAdressModified and never checkAdress. A change
                // to them alone logs the address but skips verifyAddress.
                if (!ciData.getStairs().equals(""))
                {
                    if (!ciData.getStairs().equals(ciLocal.getStairs()))
                    {
                        ciLocal.setStairs(ciData.getStairs());
                        if (!ciData.getStairs().equals(iData.getIStairs()))
                        {
                            instAdressModified = true;
                        }
                    }
                }

                if (!ciData
                    .getEntrance()
                    .equals(""))
                {
                    if (!ciData.getEntrance().equals(ciLocal.getEntrance()))
                    {
                        ciLocal.setEntrance(ciData.getEntrance());
                        if (!ciData.getEntrance().equals(iData.getIEntrance()))
                        {
                            instAdressModified = true;
                        }
                    }
                }

                // Only a change to street, street number or letter against the installation sets
                // checkAdress. verifyAddress receives the unchanged installation data, not the
                // case values.
                if (checkAdress)
                {
                    instServiceLocal.verifyAddress(iData);

                }

                if (instAdressModified)
                {

                    // The update path joins the parts with " |" and ends with a space, which
                    // differs from the create path's "," format. For example, street "Storgatan",
                    // number "5" and blank other parts give "Storgatan |5 | | | ". iData is not
                    // changed on this path, so the text holds the installation's values as they
                    // stood.
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(235),
                        "",
                        "",
                        iData.getIStreet()
                            + " |"
                            + iData.getIStreetNo()
                            + " |"
                            + iData.getILetter()
                            + " |"
                            + iData.getIStairs()
                            + " |"
                            + iData.getIEntrance()
                            + " ",
                        "Y");

                }
                // The meter address parts never trigger verifyAddress. They only feed the single
                // combined meter address time stamp.
                if (!ciData
                    .getMeterStreet()
                    .equals(""))
                {
                    if (!ciData.getMeterStreet().equals(
                        ciLocal.getMeterStreet()))
                    {
                        ciLocal.setMeterStreet(ciData.getMeterStreet());
                        if (!ciData.getMeterStreet().equals(
                            iData.getIMeterStreet()))
                        {
                            meterAdressModified = true;
                        }
                    }
                }

                if (!ciData
                    .getMeterStreetNo()
                    .equals(""))
                {
                    if (!ciData.getMeterStreetNo().equals(
                        ciLocal.getMeterStreetNo()))
                    {
                        ciLocal.setMeterStreetNo(ciData.getMeterStreetNo());
                        if (!ciData.getMeterStreetNo().equals(
                            iData.getIMeterStreetNo()))
                        {
                            meterAdressModified = true;
                        }
                    }
                }

                if (!ciData
                    .getMeterLetter()
                    .equals(""))
                {
                    if (!ciData.getMeterLetter().equals(
                        ciLocal.getMeterLetter()))
                    {
                        ciLocal.setMeterLetter(ciData.getMeterLetter());
                        if (!ciData.getMeterLetter().equals(
                            iData.getIMeterLetter()))
                        {
                            meterAdressModified = true;
                        }
                    }
                }

                if (!ciData
                    .getMeterStairs()
                    .equals(""))
                {
                    if (!ciData.getMeterStairs().equals(
                        ciLocal.getMeterStairs()))
                    {
                        ciLocal.setMeterStairs(ciData.getMeterStairs());
                        if (!ciData.getMeterStairs().equals(
                            iData.getIMeterStairs()))
                        {
                            meterAdressModified = true;
                        }
                    }
                }
                if (!ciData
                    .getMeterEntrance()
                    .equals(""))
                {
                    if (!ciData.getMeterEntrance().equals(
                        ciLocal.getMeterEntrance()))
                    {
                        ciLocal.setMeterEntrance(ciData.getMeterEntrance());
                        if (!ciData.getMeterEntrance().equals(
                            iData.getIMeterEntrance()))
                        {
                            meterAdressModified = true;
                        }
                    }
                }

                if (meterAdressModified)
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(236),
                        "",
                        "",
                        iData.getIMeterStreet()
                            + " |"
                            + iData.getIMeterStreetNo()
                            + " |"
                            + iData.getIMeterLetter()
                            + " |"
                            + iData.getIMeterStairs()
                            + " |"
                            + iData.getIMeterEntrance()
                            + " ",
                        "Y");
                }

                // The entity's current data is written back to itself after all the field setters
                // have run, so it reflects every change made above in this call.
                ciLocal.setData(ciLocal.getData());

            }
            catch (ObjectNotFoundException oe)
            {

                // On the create path there is no earlier case value to compare with, so each field
                // is compared only with the installation's current value. A time stamp carrying
                // the old value and "Y" is written only when the submitted value is non-empty and
                // differs. Blank fields and unchanged fields write nothing here.
                if ((itData != null)
                    && (!ciData.getTariff().equals(""))
                    && (!ciData.getTariff().equals(itData.getItTariffId())))
                {

                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(203),
                        "",
                        "",
                        itData.getItTariffId(),
                        "Y");

                }

                // Fuse class has no counterpart on the create path. A new case installation writes
                // no time stamp for it.
                if ((!ciData.getFuse().equals(""))
                    && (!ciData.getFuse().equals(iData.getIFuse())))
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(208),
                        "",
                        "",
                        iData.getIFuse(),
                        "Y");

                }

                if (!ciData
                    .getReadingInterval()
                    .equals("")
                    && (!ciData.getReadingInterval().equals(
                        iData.getIReadingInterval())))
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(223),
                        "",
                        "",
                        iData.getIReadingInterval(),
                        "Y");

                }

                if (!ciData
                    .getReadingMethod()
                    .equals("")
                    && (!ciData.getReadingMethod().equals(
                        iData.getIReadingMethod())))
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(231),
                        "",
                        "",
                        iData.getIReadingMethod(),
                        "Y");

                }

                if (!ciData
                    .getCalculationMethod()
                    .equals("")
                    && (!ciData.getCalculationMethod().equals(
                        iData.getICalculationMethod()))

                    )
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(206),
                        "",
                        "",
                        iData.getICalculationMethod(),
                        "Y");

                }

                if (!ciData
                    .getMeasureMethod()
                    .equals("")
                    && (!ciData.getMeasureMethod().equals(
                        iData.getIMeasureMethod())))
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(227),
                        "",
                        "",
                        iData.getIMeasureMethod(),
                        "Y");

                }
                if (!ciData
                    .getMeterboard()
                    .equals("")
                    && (!ciData.getMeterboard().equals(
                        iData.getIMeterboard())))

                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(228),
                        "",
                        "",
                        iData.getIMeterboard(),
                        "Y");
                }

                if (!ciData
                    .getMeterPlacement()
                    .equals("")
                    && (!ciData.getMeterPlacement().equals(
                        iData.getIMeterPlacement())))
                {

                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(229),
                        "",
                        "",
                        iData.getIMeterPlacement(),
                        "Y");
                }

                if (!ciData
                    .getThread()
                    .equals("")
                    && (!ciData.getThread().equals(iData.getIThread())))
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(230),
                        "",
                        "",
                        iData.getIThread(),
                        "Y");
                }

                if (!ciData
                    .getPhaseNo()
                    .equals("")
                    && (!ciData.getPhaseNo().equals(iData.getIPhaseNo())))
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(240),
                        "",
                        "",
                        iData.getIPhaseNo(),
                        "Y");
                }

                if (!ciData
                    .getSelfReading()
                    .equals("")
                    && (!ciData.getSelfReading().equals(
                        iData.getISelfReading())))
                {

                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(234),
                        "",
                        "",
                        iData.getISelfReading(),
                        "Y");
                }

                // Both a difference from the installation and a non-empty submitted value are
                // required before the installation data is overwritten or the address flags are
                // set.
                if (!ciData
                    .getStreet()
                    .equals("")
                    && (!ciData.getStreet().equals(iData.getIStreet())))
                {

                    // Only street, street number and letter are copied into the installation data
                    // before verifyAddress runs. Stairs and entrance are not copied, so they do
                    // not affect the check.
                    iData.setIStreet(ciData.getStreet());
                    checkAdress = true;
                    instAdressModified = true;

                }

                if (!ciData
                    .getStreetNo()
                    .equals("")
                    && (!ciData.getStreetNo().equals(iData.getIStreetNo())))
                {
                    iData.setIStreetNo(ciData.getStreetNo());
                    checkAdress = true;
                    instAdressModified = true;

                }

                if (!ciData.getLetter().equals("")
                    && (!ciData.getLetter().equals(iData.getILetter())))
                {
                    iData.setILetter(ciData.getLetter());
                    checkAdress = true;
                    instAdressModified = true;

                }

                if (!ciData.getStairs().equals("")
                    && (!ciData.getStairs().equals(iData.getIStairs())))
                {
                    instAdressModified = true;

                }

                if (!ciData
                    .getEntrance()
                    .equals("")
                    && (!ciData.getEntrance().equals(iData.getIEntrance())))
                {
                    instAdressModified = true;

                }

                // This runs after the three copies above, so verifyAddress sees the submitted
                // street, street number and letter in iData. It is skipped when only stairs or
                // entrance differ.
                if (checkAdress)
                {
                    instServiceLocal.verifyAddress(iData);

                }

                if (instAdressModified)
                {

                    // The old-value text is read from iData after the copies above. Any copied
                    // part therefore shows the submitted value, not the previous one. This path
                    // joins the parts with "," and adds no trailing space. For example, street
                    // "Storgatan", number "5" and blank other parts give "Storgatan,5,,,".
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(235),
                        "",
                        "",
                        iData.getIStreet()
                            + ","
                            + iData.getIStreetNo()
                            + ","
                            + iData.getILetter()
                            + ","
                            + iData.getIStairs()
                            + ","
                            + iData.getIEntrance(),
                        "Y");
                }

                // In the create path the meter address parts are only compared, never copied into
                // iData. The time stamp below therefore always carries the installation's existing
                // meter address.
                if (!ciData
                    .getMeterStreet()
                    .equals("")
                    && (!ciData.getMeterStreet().equals(
                        iData.getIMeterStreet())))
                {

                    meterAdressModified = true;

                }

                if (!ciData
                    .getMeterStreetNo()
                    .equals("")
                    && (!ciData.getMeterStreetNo().equals(
                        iData.getIMeterStreetNo())))
                {

                    meterAdressModified = true;

                }

                if (!ciData
                    .getMeterLetter()
                    .equals("")
                    && (!ciData.getMeterLetter().equals(
                        iData.getIMeterLetter())))
                {

                    meterAdressModified = true;

                }

                if (!ciData
                    .getMeterStairs()
                    .equals("")
                    && (!ciData.getMeterStairs().equals(
                        iData.getIMeterStairs())))
                {

                    meterAdressModified = true;

                }

                if (!ciData
                    .getMeterEntrance()
                    .equals("")
                    && (!ciData.getMeterEntrance().equals(
                        iData.getIMeterEntrance())))
                {

                    meterAdressModified = true;

                }

                if (meterAdressModified)
                {
                    updateTimeStamp(
                        caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(236),
                        "",
                        "",
                        iData.getIMeterStreet()
                            + ","
                            + iData.getIMeterStreetNo()
                            + ","
                            + iData.getIMeterLetter()
                            + ","
                            + iData.getIMeterStairs()
                            + ","
                            + iData.getIMeterEntrance(),
                        "Y");
                }

                // This is reached only when no case installation exists for the case id. The row
                // is created from the submitted data as is, so blank fields are stored blank here;
                // the update path instead leaves the old value in place for a blank field.
                ciHome.create(ciData);

            }

        }

        catch (javax.ejb.EJBException ejbe)
        {
            // An EJBException marks the transaction for rollback and is converted by
            // ExceptionParser into the ApplicationException callers receive.
            sessionContext.setRollbackOnly();
            ApplicationException appe =
                ExceptionParser.parse(ejbe);
            throw appe;

        }

        catch (Exception ce)
        {
            // Any other exception, including an ApplicationException thrown inside the try, also
            // rolls back. It is rethrown as an EJBException holding only the original's text.
            sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }

    }

	/**
	 * Markerar mätaren på ärendet för avslutning och sparar den
	 */
	public void saveCaseMeterEnd( CompositeCaseVO caseComposite, String endInstallation )
			throws ApplicationException
	{
		CaseBeanData caseData = null;
		try {
			caseData = caseComposite.getCaseBeanData();

			// Uppdatera timestamp
			updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(201), "", "", caseComposite.getCaseMeterBeanData().getMeterNo(), "Y" );

			caseComposite.getCaseMeterBeanData().setEndMeter( "Y" );

            // Reset before saving so a flag left over from an earlier meter change does not
            // suppress deviation stamps.
            meterChange = false;
			saveCaseMeter( caseComposite );

		} catch( ApplicationException ae ) {
			// Every failure marks the transaction for rollback, so a partly saved meter is never
			// committed.
			sessionContext.setRollbackOnly();
			throw ae;
		} catch( javax.ejb.EJBException ejbe ) {
			sessionContext.setRollbackOnly();
			// Container exceptions are turned into application exceptions for the caller.
			ApplicationException appe = ExceptionParser.parse( ejbe );
			throw appe;
		} catch( Exception ce ) {
			sessionContext.setRollbackOnly();
			throw new javax.ejb.EJBException( ce.toString() );
		}
	}

	/**
	 * Sparar en ny mätare på ärendet
	 */
	public void saveNewCaseMeter( CompositeCaseVO caseComposite )
			throws ApplicationException
	{
		CaseMeterBeanData cmData = null;
		CaseMeterLocalHome cmHome = null;
		CaseMeterLocal cmLocal = null;
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			cmData = caseComposite.getCaseMeterBeanData();

			cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome( CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal" );

			// A case meter not yet on the case is allowed; only an existing one flagged for end
			// blocks the save.
			try {
				// En mätare som redan är markerad för avslutning får inte sparas
				cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(cmData.getCaseId(), cmData.getMeterNo()));
				if( cmLocal.getEndMeter().equals( "Y" ) ) {
					throw new LogicException( "M\u00e4tare " + cmLocal.getMeterNo() + " \u00e4r markerad f\u00f6r avslutning!" );
				}
			} catch( ObjectNotFoundException objexp ) {
				// OK, går vidare
			}

            meterChange = false;
			saveCaseMeter( caseComposite );

		} catch( ApplicationException ae ) {
			sessionContext.setRollbackOnly();
			throw ae;
		} catch( javax.ejb.EJBException ejbe ) {
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse( ejbe );
			throw appe;
		} catch( Exception ce ) {
			sessionContext.setRollbackOnly();
			throw new javax.ejb.EJBException( ce.toString() );
		}
	}

	/**
	 * Sparar ändringar av mätaren på ärendet samt dess räkneverk
	 */
	public void saveCaseMeterModification( CompositeCaseVO caseCompositePre,
        CompositeCaseVO caseComposite ) throws ApplicationException
	{
		CaseMeterBeanData cmData = null;
		CaseMeterLocalHome cmHome = null;
		CaseMeterLocal cmLocal = null;
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			cmData = caseComposite.getCaseMeterBeanData();

			cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome( CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal" );

			try {
				// En mätare som redan är markerad för avslutning får inte ändras
				cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(cmData.getCaseId(), cmData.getMeterNo()));
				if( cmLocal.getEndMeter().equals( "Y" ) ) {
					throw new LogicException( "M\u00e4tare " + cmLocal.getMeterNo() + " \u00e4r markerad f\u00f6r avslutning!" );
				}
			} catch( ObjectNotFoundException objexp ) {
				// OK, går vidare
			}

            meterChange = false;
            // The previous counters are saved before the present ones so the present values are
            // written last.
            saveCaseCounter( caseCompositePre );
            saveCaseCounterPresent(caseComposite);
			saveCaseMeter( caseComposite );

		} catch( ApplicationException ae ) {
			sessionContext.setRollbackOnly();
			throw ae;
		} catch( javax.ejb.EJBException ejbe ) {
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse( ejbe );
			throw appe;
		} catch( Exception ce ) {
			sessionContext.setRollbackOnly();
			throw new javax.ejb.EJBException( ce.toString() );
		}
	}


	/**
	 * Sparar mätarbytet: den gamla mätaren avslutas och den nya läggs in
	 */
	public void saveCaseMeterChange(CompositeCaseVO caseCompositePre, CompositeCaseVO caseComposite)
			throws ApplicationException {
		CaseBeanData caseData = null;
		InstMeterLocal imLocal = null;
		InstMeterHomeLocal imHome = null;
		CaseCurrentTransfLocalHome cctHome = null;
		CaseCurrentTransfLocal cctLocal = null;
		CaseVoltageTransfLocalHome cvtHome = null;
		CaseVoltageTransfLocal cvtLocal = null;
		Iterator transfIter = null;
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			caseData = caseComposite.getCaseBeanData();

			imHome = (InstMeterHomeLocal)hfty.lookUpLocalHome( InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal" );

			// Det går inte att byta till samma mätare som den aktiva
			if( caseCompositePre.getCaseMeterBeanData().getNewMeterNo().equals(caseComposite.getCaseMeterBeanData().getMeterNo()) ) {
				throw new LogicException( "Det g\u00e5r inte att byta till samma m\u00e4tare som \u00e4r aktiv." );
			}

			try {
				imLocal = imHome.findByData( new InstMeterBeanData( caseData.getIInstallationId(), caseData.getINetwork(),
					caseCompositePre.getCaseMeterBeanData().getMeterNo(), "", "", "", "" ) );

				// Den gamla mätaren avslutas
				caseCompositePre.getCaseMeterBeanData().setEndMeter( "Y" );
				// The old meter stops being present and gets its start date from the installation
				// register.
				caseCompositePre.getCaseMeterBeanData().setPresent( "" );
				caseCompositePre.getCaseMeterBeanData().setStartDate( imLocal.getImStartDate() );
				caseCompositePre.getCaseMeterBeanData().setNewMeterNo(caseComposite.getCaseMeterBeanData().getMeterNo());

				updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(202), "", "", caseCompositePre.getCaseMeterBeanData().getMeterNo(), "Y" );

                // meterChange is set before both saves, so deviations for the old and new meters
                // are not stamped as register deviations.
                meterChange = true;
                // The old meter is saved before the new one so it is closed and pointed to the new
                // meter number first.
                saveCaseMeter( caseCompositePre );
                saveCaseMeter( caseComposite );

				// Flytta alla aktiva strömtransformatorer till den nya mätaren
				try {
					cctHome = (CaseCurrentTransfLocalHome)hfty.lookUpLocalHome( CaseCurrentTransfLocalHome.class, "java:comp/env/ejb/CaseCurrentTransfBeanLocal" );
					transfIter = cctHome.findByCaseId( caseData.getCaseId() ).iterator();
					while( transfIter.hasNext() ) {
						cctLocal = (CaseCurrentTransfLocal)transfIter.next();
						// Only transformers that are not ended and are linked to the old meter are
						// moved; ended ones keep their history on the old meter.
						if( cctLocal.getEndCurrentTransf().equals( "" ) && cctLocal.getMeterNo().equals(caseCompositePre.getCaseMeterBeanData().getMeterNo()) ) {
							cctLocal.setMeterNo(caseComposite.getCaseMeterBeanData().getMeterNo());
						}
					}
				} catch( ObjectNotFoundException objexp ) {
					// OK, går vidare
				}

				// Flytta alla aktiva spänningstransformatorer till den nya mätaren
				try {
					cvtHome = (CaseVoltageTransfLocalHome)hfty.lookUpLocalHome( CaseVoltageTransfLocalHome.class, "java:comp/env/ejb/CaseVoltageTransfBeanLocal" );
					transfIter = cvtHome.findByCaseId( caseData.getCaseId() ).iterator();
					while( transfIter.hasNext() ) {
						cvtLocal = (CaseVoltageTransfLocal)transfIter.next();
						if( cvtLocal.getEndVoltageTransf().equals( "" ) && cvtLocal.getMeterNo().equals(caseCompositePre.getCaseMeterBeanData().getMeterNo()) ) {
							cvtLocal.setMeterNo(caseComposite.getCaseMeterBeanData().getMeterNo());
						}
					}
				} catch( ObjectNotFoundException objexp ) {
					// OK, går vidare
				}

			} catch( ObjectNotFoundException objexp ) {
				throw new LogicException( "Det finns ingen m\u00e4tare vald p\u00e5 \u00e4rendet." );
			}

		} catch( ApplicationException ae ) {
			sessionContext.setRollbackOnly();
			throw ae;
		} catch( javax.ejb.EJBException ejbe ) {
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch( Exception ce ) {
			sessionContext.setRollbackOnly();
			throw new javax.ejb.EJBException( ce.toString() );
		}
	}

	/**
	 * Sparar mätarställningarna på ärendet
	 */
	public void saveCaseMeterReading( CompositeCaseVO caseComposite )
			throws ApplicationException
	{
		CaseBeanData caseData = null;
		CaseMeterReadingBeanData mrData = null;
		CaseMeterReadingLocalHome mrHome = null;
		CaseMeterReadingLocal mrLocal = null;
		InstMeasurandHomeLocal imdHome = null;
		InstMeasurandLocal imdLocal = null;
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			caseData = caseComposite.getCaseBeanData();

			imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome( InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal" );

			mrHome = (CaseMeterReadingLocalHome)hfty.lookUpLocalHome( CaseMeterReadingLocalHome.class, "java:comp/env/ejb/CaseMeterReadingBeanLocal" );

			try {
				// Ställningarna ligger i mappen med nycklarna "1".."n"
                for(int i = 1; i <= caseComposite.getCaseMeterReadingBeanMap().size(); i++) {
					mrData = (CaseMeterReadingBeanData) caseComposite.getCaseMeterReadingBeanMap().get(String.valueOf(i));

					// Kontrollerar att mätpunkten finns
					imdLocal = imdHome.findByCounter(caseData.getIInstallationId(), caseData.getINetwork(), mrData.getMeterStartDate(),
							mrData.getMeterNo(), mrData.getFunctionId(), mrData.getCounterNo());

					// An existing reading is updated in place, a new one is created.
					try {
						mrLocal = mrHome.findByPrimaryKey( new CaseMeterReadingPK( mrData.getCaseId(), mrData.getMeterNo(),
							mrData.getFunctionId(), mrData.getCounterNo() ) );
						mrLocal.setData( mrData );
					} catch( ObjectNotFoundException objexp ) {
						mrLocal = mrHome.create( mrData );
					}

				}

				// One timestamp is written for the whole batch, only after every reading has been
				// saved.
				updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(225), "", "", "", "Y" );

			} catch( ObjectNotFoundException objexp ) {
				throw new LogicException( "Det finns ingen m\u00e4tpunkt att spara st\u00e4llningen p\u00e5." );
			}

		} catch( ApplicationException ae ) {
			sessionContext.setRollbackOnly();
			throw ae;
		} catch( javax.ejb.EJBException ejbe ) {
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse( ejbe );
			throw appe;
		} catch( Exception ce ) {
			sessionContext.setRollbackOnly();
			throw new javax.ejb.EJBException( ce.toString() );
		}
	}

	/**
	 * Sparar mätaren på ärendet och tidsstämplar avvikelser mot mätarregistret
	 */
	private void saveCaseMeter( CompositeCaseVO caseComposite )
			throws ApplicationException
	{
		CaseMeterLocalHome cmHome = null;
		CaseMeterBeanData cmData = null;
		MeterLocalHome mHome = null;
		CaseBeanData caseData = null;
		CaseMeterLocal cmLocal = null;
		MeterLocal mLocal = null;
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			caseData = caseComposite.getCaseBeanData();

			cmData = caseComposite.getCaseMeterBeanData();

			mHome = (MeterLocalHome)hfty.lookUpLocalHome( MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal" );

			cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome( CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal" );

			// The case's other meters decide the path: an empty case takes the first-meter branch
			// and never checks the meter register.
			Collection caseMeterColl = cmHome.findByCaseId(caseData.getCaseId());
			if( caseMeterColl.size() > 0 ) {
				// The meter must exist in the register when the case already has meters; an
				// ObjectNotFoundException from here is not caught by the inner handler and becomes
				// an EJBException.
				mLocal = mHome.findByPrimaryKey(new MeterPK(cmData.getMeterNo()));
				try {
					cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(cmData.getCaseId(), cmData.getMeterNo()));

					// Funktion
					if( (!cmData.getFunctionId().equals( "" )) ) {
                        if( !cmData.getFunctionId().equals(cmLocal.getFunctionId()) ) {
                            // A stamp of 204 marked "Y" is raised only when the new function
                            // differs from the meter register and this is not a meter change;
                            // matching the register again clears the stamp.
                            if( !cmData.getFunctionId().equals(mLocal.getMFunctionId()) && !meterChange) {
		    				    updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(204), "", "", mLocal.getMFunctionId(), "Y" );
                            } else {
                                updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(204), "", "", "", "" );
                            }
                        }
						cmLocal.setFunctionId( cmData.getFunctionId() );

                    } else if(!cmLocal.getFunctionId().equals("")) {
						updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(204), "", "", "", "" );
                    }

					// Kapacitet; decimalerna kontrolleras bara om kapaciteten inte redan tidsstämplats
					boolean captSet = false;

					if( (!cmData.getCapacity().equals( "" ))) {
						if( (!cmData.getCapacity().equals(cmLocal.getCapacity()))) {
                            if(!cmData.getCapacity().equals(mLocal.getMCapacity()))	{
		    					// During a meter change the deviation is not stamped, but captSet
		    					// is still set so the decimal branch is skipped.
		    					if(!meterChange) {
			    					updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", mLocal.getMCapacity() + "\u00a4" + mLocal.getMCapacityDecimal(), "Y" );
                                }
                                captSet = true;
                            } else {
                                updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", "", "");
                            }
						}
						cmLocal.setCapacity( cmData.getCapacity() );
						cmLocal.setCapacityDecimal( cmData.getCapacityDecimal() );
					} else if(!cmLocal.getCapacity().equals("")) {
						updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", "", "" );
					}

					// Capacity and decimals are written together here as well, so a change to the
					// decimals alone still saves both fields.
					if( (!cmData.getCapacityDecimal().equals( "" )) && !captSet ) {
						if( !cmData.getCapacityDecimal().equals(cmLocal.getCapacityDecimal()) ) {
							if( !cmData.getCapacityDecimal().equals(mLocal.getMCapacityDecimal()) && !meterChange ) {
								updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", mLocal.getMCapacity() + "\u00a4" + mLocal.getMCapacityDecimal(), "Y" );
							} else {
								updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", "", "" );
							}
						}
						cmLocal.setCapacity( cmData.getCapacity() );
						cmLocal.setCapacityDecimal( cmData.getCapacityDecimal() );
                    } else if( (!cmLocal.getCapacityDecimal().equals( "" ) && !captSet) ) {
						updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", "", "" );
					}

					// Blank fields in the incoming data never overwrite stored values, so a caller
					// cannot clear end flag, start date, status or new meter number through this
					// method.
					if( !cmData.getEndMeter().equals( "" ) ) {
						cmLocal.setEndMeter( cmData.getEndMeter() );
					}
					if( !cmData.getStartDate().equals( "" ) ) {
						cmLocal.setStartDate( cmData.getStartDate() );
					}
					if( !cmData.getStatus().equals( "" ) ) {
						cmLocal.setStatus( cmData.getStatus() );
					}
					if( !cmData.getNewMeterNo().equals( "" ) ) {
						cmLocal.setNewMeterNo( cmData.getNewMeterNo() );
					}

					// setData is called with the bean's own data after the field setters, so the
					// fields set above are stored as one record.
					cmLocal.setData( cmLocal.getData() );

					// Uppdatera objektdata
					caseComposite.setCaseMeterBeanData( cmLocal.getData() );
				} catch( ObjectNotFoundException objexp ) {
					// Mätaren finns inte på ärendet: den läggs till
					if( (!cmData.getFunctionId().equals( "" )) && (!cmData.getFunctionId().equals( mLocal.getMFunctionId()) ) ) {
						if(!meterChange) {
				    		updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(204), "", "", mLocal.getMFunctionId(), "Y" );
                        }
                    }

					if( (!cmData.getCapacity().equals( "" )) && (!cmData.getCapacity().equals(mLocal.getMCapacity())) && !meterChange ) {
						updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", mLocal.getMCapacity() + "\u00a4" + mLocal.getMCapacityDecimal(), "Y" );
					}
					else if( (!cmData.getCapacityDecimal().equals( "" )) && (!cmData.getCapacityDecimal().equals(mLocal.getMCapacityDecimal()) ) && !meterChange ) {
						updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", mLocal.getMCapacity() + "\u00a4" + mLocal.getMCapacityDecimal(), "Y" );
					}

					if(!meterChange) {
						updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(20), "", "", mLocal.getMMeterNo(), "Y" );
                    }

					// A missing function id is filled from the meter register before the case
					// meter is created.
					if(cmData.getFunctionId() == null || cmData.getFunctionId().equals("")) {
						cmData.setFunctionId(mLocal.getMFunctionId());
                    }

					cmLocal = cmHome.create(cmData);

					// Uppdatera objektdata
					caseComposite.setCaseMeterBeanData( cmLocal.getData() );
				}
			}
			else {
				// Första mätaren på ärendet
				cmData.setPresent( "Y" );

				cmLocal = cmHome.create( cmData );

				updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(20), "", "", cmData.getMeterNo(), "Y" );
			}

            // Counters are saved after the meter, so the case meter row exists before its counters
            // are written.
            saveCaseCounter(caseComposite);

		} catch( ApplicationException ae ) {
			throw ae;
		} catch( javax.ejb.EJBException ejbe ) {
			ApplicationException appe = ExceptionParser.parse( ejbe );
			throw appe;
		} catch( Exception ce ) {
			throw new javax.ejb.EJBException( ce.toString() );
		}
	}



	private void saveCaseCounter(CompositeCaseVO caseComposite)throws ApplicationException{
		CaseCounterLocalHome ccHome = null;
		CaseCounterBeanData ccData = null;
		CaseCounterLocal ccLocal = null;
		CaseBeanData caseData = null;
		InstMeasurandHomeLocal imdHome = null;
		InstMeasurandLocal imdLocal = null;
		InstMeasurandBeanData imdDataPre = null;
		MeasurandServiceLocal msbLocal = null;
		EquipMeasurandVO emvoPre = null;
		Collection imdColl = null;
		Iterator imdIter = null;
		try{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseData = caseComposite.getCaseBeanData();
			ccHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class,"java:comp/env/ejb/CaseCounterBeanLocal");
			imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class,"java:comp/env/ejb/InstMeasurandBeanLocal");
            msbLocal = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,"java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
            //Get the different measurands for the intallation
			imdColl = imdHome.findByInstallation(caseData.getIInstallationId(),caseData.getINetwork());
			// Counters are read from the map under the keys "1".."n", so the map must hold exactly
			// those keys; a gap returns null and fails on the first getter. The key i is also the
			// counter number matched against the installation measurands below.
			for(int i = 1 ; i <= caseComposite.getCaseCounterBeanMap().size(); i++){
				ccData = (CaseCounterBeanData)caseComposite.getCaseCounterBeanMap().get(String.valueOf(i));
                //Check if measurand exist for installation . if so get from that and do not use
                //measurandInstalledId from UI
                imdIter = imdColl.iterator();
                while(imdIter.hasNext())	{
                    imdLocal = (InstMeasurandLocal)imdIter.next();
                    if(imdLocal.getImdCounterNo().equals(String.valueOf(i)))	{
                        imdDataPre = imdLocal.getData();
                        emvoPre = msbLocal.getMeasurand(imdDataPre.getImdMeasurandId());
                        // The installation's measurand id overrides whatever id the UI sent for
                        // this counter, before the case counter is looked up or created.
                        ccData.setMeasurandId(imdLocal.getImdMeasurandId());
                        break;
                    }
                }
				try{
					ccLocal = ccHome.findByPrimaryKey(new CaseCounterPK(
                                                                        ccData.getCaseId(),
                                                                        ccData.getMeterNo(),
                                                                        ccData.getFunctionId(),
                                                                        ccData.getCounterNo()));
					ccLocal.setCounterNo(ccData.getCounterNo());
					ccLocal.setCounterNoDesc(ccData.getCounterNoDesc());
					ccLocal.setMeasurandId(ccData.getMeasurandId());
                    if(!ccData.getDebitConstant().equals("")){
                        //Check if existing data is changed byTimeStamp
                        if(!ccData.getDebitConstant().equals(ccLocal.getDebitConstant()))   {
                            //Check if exist installation data
                            if(imdDataPre != null)  {
                                // A change is logged with the installation's previous value and
                                // the flag "Y" only when the new value differs from the
                                // installation data and this is not a meter change. Otherwise an
                                // entry for field 211 is still written, with empty values.
                                if(!ccData.getDebitConstant().equals(imdDataPre.getImdDebitConstant())  && !meterChange){
                                    updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(211),
										"","",imdDataPre.getImdDebitConstant(),"Y");
                                }    else {
                                    updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(211),
										"", "", "", "");
                                }
                            }   else    {
                                updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(211),
										"", "", "", "");
                            }
                        }
                        ccLocal.setDebitConstant(ccData.getDebitConstant());
                    }   else    {
                        // An empty incoming debit constant never clears the stored one; it only
                        // logs a blank change when something was stored.
                        if(!ccLocal.getDebitConstant().equals(""))  {
                            updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(211),
										"", "", "", "");
                        }
                    }
                    if(!ccData.getConsmptPatt().equals(""))  {
                        //Check if existing data is changed byTimeStamp
                        if(!ccData.getConsmptPatt().equals(ccLocal.getConsmptPatt()))   {
                            //Check if measurand exist in install MEAS data
                            if(emvoPre != null)  {
                                // This follows the same rule as the debit constant, but compares
                                // against the measurand fetched from the measurand service, under
                                // field code 226.
                                if(!ccData.getConsmptPatt().equals(emvoPre.getConsmptPatt())
							             &&	!meterChange){
                                    updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(226),
										"","",emvoPre.getConsmptPatt(),"Y");
                                }    else {
                                    updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(226),
										"", "", "", "");
                                }
                            }   else    {
                                updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(226),
										"", "", "", "");
                            }
                        }
                        ccLocal.setConsmptPatt(ccData.getConsmptPatt());
                    }
                    else    {
                        // An empty incoming consumption pattern leaves the stored value in place,
                        // unlike the measurand name below, which is overwritten with the empty
                        // value.
                        if(!ccLocal.getConsmptPatt().equals(""))  {
                            updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(226),
										"", "", "", "");
                        }
                    }
                    if(!ccData.getMeasurandName().equals(""))  {
                        //Check if existing data is changed byTimeStamp
                        if(!ccData.getMeasurandName().equals(ccLocal.getMeasurandName()))   {
                            //Check if exist measurand in main installation data
                            if(emvoPre != null)  {
                                if(!ccData.getMeasurandName().equals(emvoPre.getMeasurandName())
							           	&& !meterChange){
                                    updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(224),
										"","",emvoPre.getMeasurandName(),"Y");
                                }    else {
                                    updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(224),
										"", "", "", "");
                                }
                            }   else    {
                                updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(224),
										"", "", "", "");
                            }
                        }
                        ccLocal.setMeasurandName(ccData.getMeasurandName());
                    }   else    if(!ccLocal.getMeasurandName().equals(""))  {
                        ccLocal.setMeasurandName(ccData.getMeasurandName());
                        updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(224),
										"", "", "", "");
                    }

                    //Changes Start/Stop read
                    if(!ccData.getStartReading().equals(""))
					        ccLocal.setStartReading(ccData.getStartReading());
                    if(!ccData.getConsumption().equals(""))
					        ccLocal.setConsumption(ccData.getConsumption());
                    if(!ccData.getEndReading().equals(""))
					        ccLocal.setEndReading(ccData.getEndReading());
                    ccLocal.setNumberOfLaps(ccData.getNumberOfLaps());
                    //Meter
                    if(!ccData.getVolumeReading().equals(""))    {
					        ccLocal.setVolumeReading(ccData.getVolumeReading());
                    }
                    // Reading type "B" logs field 225 and overwrites the meter reading even when
                    // the incoming reading is empty.
                    if(!ccData.getMeterReading().equals("") ||
                        ccData.getReadingType().equals("B"))    {
                        updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(225),
										"","","","Y");
					    ccLocal.setMeterReading(ccData.getMeterReading());
                    }
                    if(!ccData.getReadingType().equals(""))
					        ccLocal.setReadingType(ccData.getReadingType());
					ccLocal.setCounterNoDesc(ccData.getCounterNoDesc());
					ccLocal.setMeasureUnit(ccData.getMeasureUnit());
					ccLocal.setMeasurandUnit(ccData.getMeasurandUnit());
					ccLocal.setCounterCode(ccData.getCounterCode());
					ccLocal.setStartDate(ccData.getStartDate());
					// This writes the entity's own data back to itself after the setters. It is
					// kept as the final store step, as in the other save methods.
					ccLocal.setData(ccLocal.getData());
				}catch(javax.ejb.ObjectNotFoundException objexp){
                    /*
                     *  Nothing is stored when the installation data keeps the
                     *  same function and no counter values were entered
                     */
                    if(imdDataPre != null)
                    if(ccData.getFunctionId().equals(imdDataPre.getImdFunctionId())
                        && ccData.getDebitConstant().equals("")
                        && ccData.getConsmptPatt().equals("")
                        && ccData.getEndReading().equals("")
                        && ccData.getStartReading().equals("")
                        && ccData.getMeterReading().equals("")
                        && !ccData.getReadingType().equals("B"))        {
                        //Nothing to insert just continue
                        continue;
                    }
                    // For a new row only a differing value is logged, with the installation value
                    // and "Y". Unlike the update path, no blank entries are written.
                    if(imdDataPre != null)  {
                        if(!ccData.getDebitConstant().equals("")
                           && !ccData.getDebitConstant().equals(
							imdDataPre.getImdDebitConstant())
                           && !meterChange){
                            updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(211),
										"","",imdDataPre.getImdDebitConstant(),"Y");
                        }
                    }
                    if(emvoPre != null)  {
                        if(!ccData.getConsmptPatt().equals("")
                           && !ccData.getConsmptPatt().equals(
							emvoPre.getConsmptPatt())
                           && !meterChange){
                            updateTimeStamp(caseData.getCaseId(),
										caseData.getCaseTypeId(),String.valueOf(226),
										"","",emvoPre.getConsmptPatt(),"Y");
                        }
                    }

                    if(!ccData.getMeterReading().equals("")
                        || ccData.getReadingType().equals("B"))    {
                        updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),
									String.valueOf(225),"","","","Y");
                    }
                    // A missing function id falls back to the meter's function id. This must
                    // happen before the FunctionCounter lookup below, which is keyed on it.
                    if(ccData.getFunctionId() == null
                            || ccData.getFunctionId().equals(""))
                        ccData.setFunctionId(caseComposite.getCaseMeterBeanData()
                                                              .getFunctionId());
                    if(ccData.getCounterNoDesc() == null
                            || ccData.getCounterNoDesc().equals("")
                            || ccData.getCounterCode() == null
                            || ccData.getCounterCode().equals("")
                           )    {
                        // A missing description or counter code is filled from the
                        // function-counter definition. If that definition is missing,
                        // ObjectNotFoundException escapes to the outer handler and becomes an
                        // EJBException.
                        FunctionCounterLocal fcLocal =
                            ((FunctionCounterHomeLocal)hfty.lookUpLocalHome(
                            FunctionCounterHomeLocal.class, "java:comp/env/ejb/FunctionCounterBeanLocal"))
                                           .findByPrimaryKey(new FunctionCounterPK(
                                                                    ccData.getFunctionId(),
                                                                    ccData.getCounterNo()));
                        ccData.setCounterNoDesc(fcLocal.getFcCounterNoDesc());
                        if(ccData.getCounterCode() == null
                                || ccData.getCounterCode().equals(""))   {
                            CountersLocal cLocal =  ((CountersHomeLocal)hfty.lookUpLocalHome(
                                                            CountersHomeLocal.class,
                                                            "java:comp/env/ejb/CountersBeanLocal"))
                                       .findByPrimaryKey(new CountersPK(fcLocal.getFcCounterId()));
                            ccData.setCounterCode(cLocal.getCouCounterCode());
                        }
                    }
					// The row is created from ccData, which now carries the measurand id, function
					// id and counter texts filled in above.
					ccHome.create(ccData);
				}
			}
		}catch(ApplicationException ae)	{
			throw ae;
        }catch(EJBException ejbe){
            ApplicationException appe
				  = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce.toString());
		}
	}

	private void saveCaseCounterPresent(CompositeCaseVO caseComposite)throws ApplicationException{

		CaseCounterLocalHome ccHome = null;
		CaseCounterBeanData ccData = null;
		CaseCounterLocal ccLocal = null;
		try{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ccHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class,"java:comp/env/ejb/CaseCounterBeanLocal");
			// This uses the same "1".."n" key rule as saveCaseCounter. It only copies a non-empty
			// start date onto existing case counters; counters with no row are silently skipped.
			for(int i = 1 ; i <= caseComposite.getCaseCounterBeanMap().size(); i++){

				ccData = (CaseCounterBeanData)caseComposite.getCaseCounterBeanMap().get(String.valueOf(i));
				try{
					ccLocal=ccHome.findByPrimaryKey(new CaseCounterPK(
                                                                        ccData.getCaseId(),
                                                                        ccData.getMeterNo(),
                                                                        ccData.getFunctionId(),
                                                                        ccData.getCounterNo()));
					if(ccData.getStartDate()!=null && !ccData.getStartDate().equals("")){
                    	ccLocal.setStartDate(ccData.getStartDate());
						ccLocal.setData(ccLocal.getData());
					}
				}catch(javax.ejb.ObjectNotFoundException objexp){
				}
			}
		}catch(EJBException ejbe){
				ApplicationException appe
				  = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce.toString());
		}
	}	
	/**
	 * Saves a new consumption instrument clock
	 * @param caseComposite CompositeCaseVO
	 * @throws ApplicationException 
	 */
	public void saveCaseClock(CompositeCaseVO caseComposite)throws ApplicationException{

		CaseBeanData caseData = null;
		CaseClockBeanData ccData = null;
		CaseClockLocalHome ccHome = null;
		CaseClockLocal ccLocal = null;
		ClockHomeLocal clHome = null;
		ClockLocal clLocal = null;
		InstClockLocal iclLocal = null;
		InstClockHomeLocal instClockHome = null; 
		boolean activeClock = true; 
		
		try{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseData = caseComposite.getCaseBeanData();
			ccData = caseComposite.getCaseClockBeanData();
			instClockHome = (InstClockHomeLocal)hfty.lookUpLocalHome(InstClockHomeLocal.class,"java:comp/env/ejb/InstClockBeanLocal");
			ccHome = (CaseClockLocalHome)hfty.lookUpLocalHome(CaseClockLocalHome.class,"java:comp/env/ejb/CaseClockBeanLocal");
			clHome = (ClockHomeLocal)hfty.lookUpLocalHome(ClockHomeLocal.class,"java:comp/env/ejb/ClockBeanLocal");	
			try {
				// check for active clock				
				iclLocal = instClockHome.findByData(new InstClockBeanData(caseData.getIInstallationId(),caseData.getINetwork(),"","","")); 
				ccData.setStartDate(iclLocal.getIclStartDate());
				if (ccData.getClockId() == null || ccData.getClockId().equals("")) {
					// use clockId on present clock
					ccData.setClockId(iclLocal.getIclClockId());					
				}
			} catch(ObjectNotFoundException oe) {
				// When no clock is active, a new registration also logs field 209 below.
				activeClock = false;
			} // end of active clock check 
			try {
				// If this clock id has no Clock row, ObjectNotFoundException is thrown before
				// clLocal is set. The handler below then reads clLocal, which is null, so a
				// NullPointerException follows and becomes an EJBException.
				clLocal = clHome.findByPrimaryKey(new ClockPK(ccData.getClockId()));
				// check if exists in case clock
				ccLocal = ccHome.findByPrimaryKey(new CaseClockPK(ccData.getCaseId(),ccData.getClockId()));
				// exists change data
				// Function id
				if (!ccData.getFunctionId().equals("")) {
					// A function change is logged with the clock's id and "Y" only when the new
					// function also differs from the clock's own function. Otherwise an entry for
					// field 205 is written with empty values.
					if (!ccData.getFunctionId().equals(ccLocal.getFunctionId())) {
						// Function id   
						if (!ccData.getFunctionId().equals(clLocal.getClFunctionId())) {
								updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
								"","",clLocal.getClClockId(),"Y");
						} else {
							updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
							"","","","");
						}
					}
					ccLocal.setFunctionId(ccData.getFunctionId());
				} else {
					// An empty incoming function id leaves the stored one in place and only logs a
					// blank change.
					if (!ccLocal.getFunctionId().equals("")) {
						updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
						"","","","");
					}
				}
				//Changes Start Date			
				if (activeClock) {
					// use date from present clock
					ccLocal.setStartDate(ccData.getStartDate());					
				}
				ccLocal.setData(ccLocal.getData());				
			} catch(ObjectNotFoundException oe) {
				// first registration check if changes
				if(!ccData.getFunctionId().equals("") && !ccData.getFunctionId().equals(clLocal.getClFunctionId()))	{
					updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
							"","",clLocal.getClClockId(),"Y");
				}
				if (!activeClock) {
					updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(209),
					"","",clLocal.getClClockId(),"Y");			
				}	
				ccHome.create(ccData);				
			}
		}catch(ApplicationException ae)	{
			// Every failure marks the container transaction rollback-only, so any timestamps or
			// rows written earlier in this call are undone too.
			sessionContext.setRollbackOnly();
			throw ae;
        }catch(EJBException ejbe){
            sessionContext.setRollbackOnly();
            ApplicationException appe
				  = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			sessionContext.setRollbackOnly();
			throw new EJBException(ce.toString());
		}
	}

	/**
	 * Changes the active clock of the installation
	 * @param caseComposite
	 * @throws ApplicationException 
	 */	
	public void saveCaseClockChange(CompositeCaseVO caseComposite)throws ApplicationException{

		CaseBeanData caseData = null;
		CaseClockBeanData ccData = null;
		CaseClockLocalHome ccHome = null;
		CaseClockLocal ccLocal = null;
		ClockHomeLocal clHome = null;
		ClockLocal clLocal = null;
		InstClockLocal iclLocal = null;
		InstClockHomeLocal instClockHome = null; 


		
		try{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseData = caseComposite.getCaseBeanData();
			ccData = caseComposite.getCaseClockBeanData();
			instClockHome = (InstClockHomeLocal)hfty.lookUpLocalHome(InstClockHomeLocal.class,"java:comp/env/ejb/InstClockBeanLocal");
			ccHome = (CaseClockLocalHome)hfty.lookUpLocalHome(CaseClockLocalHome.class,"java:comp/env/ejb/CaseClockBeanLocal");
			clHome = (ClockHomeLocal)hfty.lookUpLocalHome(ClockHomeLocal.class,"java:comp/env/ejb/ClockBeanLocal");	
			try {
				// check for active clock				
				iclLocal = instClockHome.findByData(new InstClockBeanData(caseData.getIInstallationId(),caseData.getINetwork(),"","","")); 
				// new clock
				if (!iclLocal.getIclClockId().equals(ccData.getClockId())) {
					try {
						ccLocal = ccHome.findByPrimaryKey(new CaseClockPK(ccData.getCaseId(),iclLocal.getIclClockId()));
						ccLocal.setEndClock("Y");			
						ccLocal.setNewClockId(ccData.getClockId());
						ccLocal.setStartDate(iclLocal.getIclStartDate());						
					} catch(ObjectNotFoundException objexp) {
						// create present end clock in case clock 
						ccHome.create(new CaseClockBeanData(ccData.getCaseId(),iclLocal.getIclClockId(),"",iclLocal.getIclStartDate(),"Y",ccData.getClockId()));
					}
					// new clock 				
					try {
						// From here the new clock is handled like saveCaseClock, but without the
						// start-date copy and without the field 209 log.
						clLocal = clHome.findByPrimaryKey(new ClockPK(ccData.getClockId()));
						// check if exists in case clock
						ccLocal = ccHome.findByPrimaryKey(new CaseClockPK(ccData.getCaseId(),ccData.getClockId()));
						// exists change data
						// Function id
						if (!ccData.getFunctionId().equals("")) {
							if (!ccData.getFunctionId().equals(ccLocal.getFunctionId())) {
								// Function id   
								if (!ccData.getFunctionId().equals(clLocal.getClFunctionId())) {
										updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
										"","",clLocal.getClClockId(),"Y");
								} else {
									updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
									"","","","");
								}
							}
							ccLocal.setFunctionId(ccData.getFunctionId());
						} else {
							if (!ccLocal.getFunctionId().equals("")) {
								updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
								"","","","");
							}
						}
						ccLocal.setData(ccLocal.getData());				
					} catch(ObjectNotFoundException oe) {
						// first registration check if changes
						if(!ccData.getFunctionId().equals("") && !ccData.getFunctionId().equals(clLocal.getClFunctionId()))	{
							updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(205),
									"","",clLocal.getClClockId(),"Y");
						}
						ccHome.create(ccData);				
					}
					// end case changes
					updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(210),
					"","",iclLocal.getIclClockId(),"Y");
				} 
			} catch(ObjectNotFoundException objexp) {
				// A clock change requires an active clock. Without one, the LogicException is
				// thrown and the outer handler rolls the transaction back.
				throw new LogicException("Det finns inget aktivt ur att byta");
			}
		}catch(ApplicationException ae)	{
			sessionContext.setRollbackOnly();
			throw ae;
        }catch(EJBException ejbe){
            sessionContext.setRollbackOnly();
            ApplicationException appe
				  = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			sessionContext.setRollbackOnly();
			throw new EJBException(ce.toString());
		}
	}

    public void saveCaseClockEnd(CompositeCaseVO caseComposite)throws ApplicationException
    {
        CaseBeanData caseData = null;
        CaseClockBeanData ccData = null;
        CaseClockLocalHome ccHome = null;
        CaseClockLocal ccLocal = null;

        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();
            ccData = caseComposite.getCaseClockBeanData();
            ccHome = (CaseClockLocalHome)hfty.lookUpLocalHome(CaseClockLocalHome.class, "java:comp/env/ejb/CaseClockBeanLocal");
            try
            {
                ccLocal = ccHome.findByPrimaryKey(new CaseClockPK(ccData.getCaseId(),ccData.getClockId()));
                // Timestamps change only when the incoming end flag differs from the stored one.
                // An empty incoming flag clears timestamp 221 only if the stored flag was set.
                // getEndClock must not return null on either side.
                if(!ccData.getEndClock().equals(""))
                {
                    if(!ccData.getEndClock().equals(ccLocal.getEndClock()))
                    {
                        // Setting the flag writes 221 with this clock id and also clears 210. Any
                        // other non-empty value just clears 221.
                        if(ccData.getEndClock().equals("Y"))
                        {
                            updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(221),"","",ccData.getClockId(),"Y");
                            updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(210),"","","","");
                        }
                        else
                        {
                            updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(221),"","","","");
                        }
                    }
                }
                else
                {
                    if(!ccLocal.getEndClock().equals("")) //Om endclock tidgigare varit ikryssad måste man ta bort timestamp.
                        updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(221),"","","","");
                }
                // The stored row is overwritten last, because the comparisons above need its
                // previous end flag.
                ccLocal.setData(ccData);
            }
            catch(ObjectNotFoundException oe)
            {
                if(ccData.getEndClock().equals("Y"))
                {
                    updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(221),"","",ccData.getClockId(),"Y");
                }
                else
                {
                    updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(),String.valueOf(209),"","",ccData.getClockId(),"Y");
                }
                ccHome.create(ccData);
            }
        }
        catch (ApplicationException ae)
        {
            sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (EJBException ejbe)
        {
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }
    }

    public void saveCaseCurrentTransf(CompositeCaseVO caseComposite)throws ApplicationException
    {
        CaseBeanData caseData = null;
        CaseCurrentTransfLocalHome cctHome = null;
        CaseCurrentTransfLocal cctLocal = null;
        CurrentTransfHomeLocal ctHome = null;
        CurrentTransfLocal ctLocal = null;
        Iterator transfIter = null;
        CaseCurrentTransfBeanData cctData = null;
        Collection transfColl = null;

        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();
            cctHome = (CaseCurrentTransfLocalHome)hfty.lookUpLocalHome(CaseCurrentTransfLocalHome.class, "java:comp/env/ejb/CaseCurrentTransfBeanLocal");
            ctHome = (CurrentTransfHomeLocal)hfty.lookUpLocalHome(CurrentTransfHomeLocal.class, "java:comp/env/ejb/CurrentTransfBeanLocal");
            transfIter = caseComposite.getCaseCurrentTransfBeanVec().iterator();
            while(transfIter.hasNext())
            {
                cctData = (CaseCurrentTransfBeanData)transfIter.next();
                // The master transformer must exist. A missing one throws ObjectNotFoundException
                // outside the inner try, so it reaches the generic catch and rolls back instead of
                // being treated as a new link.
                ctLocal = ctHome.findByPrimaryKey(new CurrentTransfPK(cctData.getCurrentTransfId()));
                // The measure constant, primary current and status are copied from the master
                // transformer into the link data, overriding whatever the caller sent.
                cctData.setMeasureConstant(ctLocal.getCtMeasureConstant());
                cctData.setPrimaryCurrent(ctLocal.getCtPrimaryCurrent());
                cctData.setStatus(ctLocal.getCtStatus());
                try
                {
                    cctLocal = cctHome.findByPrimaryKey(new CaseCurrentTransfPK(cctData.getCaseId(),cctData.getCurrentTransfId()));
                     // An existing link is removed when exactly one of start date and end marker
                     // is filled in, and updated when both or neither are. Neither value may be
                     // null, since equals is called on them.
                     if(!cctData.getStartDate().equals("") && cctData.getEndCurrentTransf().equals(""))
                        {
                                cctLocal.remove();
                        }
                        else if(cctData.getStartDate().equals("") && !cctData.getEndCurrentTransf().equals(""))
                        {
                                cctLocal.remove();
                        }
                        else
                        {
                                cctLocal.setData(cctData);
                        }
                }
                catch(ObjectNotFoundException objexp)
                {
                    // A new link is skipped only when it has a start date and no end marker. Any
                    // other combination, including both empty, creates it.
                    if(!cctData.getStartDate().equals("") && cctData.getEndCurrentTransf().equals("")) //New CurrentTransformer with only startdate.
                    {
                        //Do nothing.
                    }
                    else //New CurrentTransformer with startdate and enddate .
                    {
                        cctHome.create(cctData);
                    }
                }
            }
            // The flag is recomputed from the stored rows after the loop, so it reflects removals
            // and creations made above rather than the incoming vector.
            transfColl = cctHome.findByCaseId(caseData.getCaseId());
            if(transfColl!=null && transfColl.size()>0)
            {
                updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(), String.valueOf(213),"","","","Y");
            }
            else
            {
                updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(), String.valueOf(213),"","","","");
            }
        }
        catch (ApplicationException ae)
        {
            sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (EJBException ejbe)
        {
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }
    }

    public void saveCaseVoltageTransf(CompositeCaseVO caseComposite)throws ApplicationException
    {
        CaseBeanData caseData = null;
        CaseVoltageTransfLocalHome cctHome = null;
        CaseVoltageTransfLocal cctLocal = null;
        VoltageTransfHomeLocal ctHome = null;
        VoltageTransfLocal ctLocal = null;

        Iterator transfIter = null;
        CaseVoltageTransfBeanData cctData = null;
        Collection transfColl = null;

        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();
            cctHome = (CaseVoltageTransfLocalHome)hfty.lookUpLocalHome(CaseVoltageTransfLocalHome.class, "java:comp/env/ejb/CaseVoltageTransfBeanLocal");
            ctHome = (VoltageTransfHomeLocal)hfty.lookUpLocalHome(VoltageTransfHomeLocal.class, "java:comp/env/ejb/VoltageTransfBeanLocal");
            transfIter = caseComposite.getCaseVoltageTransfBeanVec().iterator();
            while(transfIter.hasNext())
            {
                cctData = (CaseVoltageTransfBeanData)transfIter.next();
                
                // A missing master voltage transformer is not caught by the inner handler and
                // rolls back the whole call.
                ctLocal = ctHome.findByPrimaryKey(new VoltageTransfPK(cctData.getVoltageTransfId()));
                cctData.setPrimaryVoltage(ctLocal.getVtPrimaryVoltage());
                cctData.setStatus(ctLocal.getVtStatus());

                try
                {
                    cctLocal = cctHome.findByPrimaryKey(new CaseVoltageTransfPK(cctData.getCaseId(),cctData.getVoltageTransfId()));
                    // Same rule as for current transformers: exactly one of start date and end
                    // marker filled in removes the existing link, and both or neither updates it.
                    if(!cctData.getStartDate().equals("") && cctData.getEndVoltageTransf().equals(""))
                    {
                        cctLocal.remove();
                    }
                    else if(cctData.getStartDate().equals("") && !cctData.getEndVoltageTransf().equals(""))
                    {
                        cctLocal.remove();
                    }
                    else
                    {
                        cctLocal.setData(cctData);
                    }
                }
                catch(ObjectNotFoundException objexp)
                {
                    // Only a new link with a start date and no end marker is skipped. Every other
                    // combination is created.
                    if(!cctData.getStartDate().equals("") && cctData.getEndVoltageTransf().equals("")) //New VoltageTransformer with only startdate.
                    {
                        //Do nothing.
                    }
                    else //New VoltageTransformer with startdate and enddate .
                    {
                        cctHome.create(cctData);
                    }
                }
            }
            // Timestamp 212 gets "Y" while any voltage transformer link remains for the case after
            // the changes above, and is cleared otherwise.
            transfColl = cctHome.findByCaseId(caseData.getCaseId());
            if(transfColl!=null && transfColl.size()>0)
            {
                    updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(), String.valueOf(212),"","","","Y");
            }
            else
            {
                    updateTimeStamp(caseData.getCaseId(),caseData.getCaseTypeId(), String.valueOf(212),"","","","");
            }
        }
        catch (ApplicationException ae)
        {
            sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (EJBException ejbe)
        {
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }
    }

    /**
     * This only delegates to saveAll. Whether it runs in its own transaction depends on the
     * container's configuration for this method, not on this code.
     */
    public void saveAllInNewTransaction(String caseId, String caseDate, HashMap confirmMap) throws ApplicationException {
        saveAll( caseId,  caseDate, confirmMap);
    }

    public void saveAll(String caseId, String caseDateString, HashMap confirmMap) throws ApplicationException
    {
        CompositeCaseVO caseComposite = null;
        TimeStampVO tsvo = null;
        CaseBeanData caseData = null;
        int caseTypeId = 0;
        Enumeration timestampEnum = null;

        MeterLocalHome mHome = null;
        MeterLocal mLocal = null;
        HashMap h = null;
        Vector<TimeStampVO> timestampVec = new Vector<TimeStampVO>(0);
        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            // The raw date string is kept on the bean instance, so it is shared by later calls on
            // this instance until the next saveAll.
            this.executionDate = caseDateString;

            // The date carries only a day. The current time of day is added so that case
            // timestamps written on the same day can still be ordered.
            Date caseDate = DateUtil.parseSimpleDate(caseDateString);
            caseDate = DateUtil.addCurrentTimeToDate(caseDate);

            caseComposite = loadCase(caseId);
            // The loaded case gets the new date before it is saved. Any error from the load or
            // save marks the transaction for rollback.
            caseComposite.getCaseBeanData().setCaseDateTime(caseDate);
            saveCase(caseComposite);

        }
        catch (ApplicationException ae)
        {
            sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (EJBException ejbe)
        {
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce)
        {
            sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }
    }

    /**
     * This only delegates to activateAndEnd. Any separate transaction comes from the container's
     * configuration for this method.
     */
    public void activateAndEndInNewTransaction(String caseId, String caseDate, HashMap confirmMap) throws ApplicationException {
        activateAndEnd( caseId,  caseDate, confirmMap);
    }
	
	/**
	 * Activates one or more meters.
	 * Updates various connection and measuring instrument entities.
	 * If appropriate, completes one or many tariffs and one installation.
	 * Creates a work order and calls the debit system.
	 * Captures (and logs) application and system errors, marks the transaction
	 * for rollback and stops the flow of execution.
	 *
	 * @param	caseId
	 * @param	caseDateString
	 * @param	confirmMap
	 * @exception ApplicationException 
	 */
	public void activateAndEnd(String caseId, 
								String caseDateString, 
								HashMap confirmMap) throws ApplicationException {
		CompositeCaseVO caseComposite = null;
		TimeStampVO tsvo = null;
		CaseBeanData caseData = null;
		int caseTypeId = 0;
		Enumeration timestampEnum = null;
		MeterLocalHome mHome = null;
		MeterLocal    mLocal = null;
		HashMap h = null;
		Vector v = new Vector(0);
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "activateAndEnd");
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			// These resets must stay before any save step, since the sub methods only ever set the
			// flags to true.
			NEW_INSTALLATION 			= false;
			END_INSTALLATION 			= false;
			END_TARIFF       			= false;
			CHANGE_METER     			= false;
			CHANGE_TARIFF    			= false;
			CHANGE_CONSTANT  			= false;
			STORE_INSTALLATION 			= false;
			NEW_METER_PERFORMED			= false;
			LAST_METER_ENDED			= false;
			
			measureMethod = null;
			measureMethodChanged 		= false;
			calculationMethodChanged 	= false;
			capacityChanged 			= false;
			// Starts as true so the measurand is updated at most once below, unless a sub method
			// has already updated it and cleared the flag.
			measurandNotUpdated 		= true;
			meterReadingExcist 			= false;
			activateMeterVec = new Vector(0);
			storeMeterVec = new Vector(0);
			
			executionDate = caseDateString;
			// A missing confirm option becomes "", so the checks below compare against "Y" without
			// null checks.
			ignoreValidation = (confirmMap.get("ignoreValidation") != null ? (String)confirmMap.get("ignoreValidation") : "");
			forceTariffChange = (confirmMap.get("forceTariffChange") != null ? (String)confirmMap.get("forceTariffChange") : "");
			ignoreCurTransfDebitConstDiff = (confirmMap.get("ignoreCurTransfDebitConstDiff") != null ? (String)confirmMap.get("ignoreCurTransfDebitConstDiff") : "");
			ignoreClockFunctionDiff = (confirmMap.get("ignoreClockFunctionDiff") != null ? (String)confirmMap.get("ignoreClockFunctionDiff") : "");
			isMultiMeter = (confirmMap.get("isMultiMeter") != null ? (String)confirmMap.get("isMultiMeter") : "");
			ignoreMeterReading = (confirmMap.get("ignoreMeterReading") != null ? (String)confirmMap.get("ignoreMeterReading") : "");
			moveTrafos = (confirmMap.get("moveTrafos") != null ? (String)confirmMap.get("moveTrafos") : "");
			
			boolean changeTariffInCAB = false;

			Date caseDate = DateUtil.parseSimpleDate(caseDateString);
			// The parsed case date has only a day; the current time is added so the case date time
			// also records when the case was activated.
			caseDate = DateUtil.addCurrentTimeToDate(caseDate);

			caseComposite = loadCase(caseId);
			caseComposite.getCaseBeanData().setCaseDateTime(caseDate);

			caseData = caseComposite.getCaseBeanData();
			BaseLogHandler.setMDC("installationId", caseData.getIInstallationId());
			BaseLogHandler.setMDC("caseId", caseData.getCaseId());

			caseTypeId = Integer.parseInt(caseData.getCaseTypeId());
			
			logger.debug("Activating conmeas case: " + caseData.getCaseId() + " of type: " + caseData.getCaseTypeId());
			//Check if there is an active contract
			ContractServiceLocal cService = 
			                   ((ContractServiceHomeLocal)hfty
							          .lookUpLocalHome(ContractServiceHomeLocal.class,
									                   "java:comp/env/ejb/ContractServiceBeanLocal"))
							   .create();
			ContractVO latestContract = null;
			boolean hasCustomer = false;
			try {
			    latestContract = cService.getLatestContract(caseData.getIInstallationId(), caseData.getINetwork());
			    // An active contract is the latest contract with no end date, either null or "".
			    // Only then does the installation count as having a customer and the product is
			    // checked.
			    if (latestContract != null && (latestContract.getEndDate()== null || latestContract.getEndDate().equals(""))) {
			        hasCustomer = true;
			    }
			} catch (ObjectNotFoundException onfe) {
			    // no contract, installation has no customer
			}
			// Case type 14 only ends the customer; fuse class recalculation and product validation
			// are skipped for it.
			if (caseTypeId == 14) {
				endCustomer(caseComposite);
			} else {
			    boolean manualFCChange = false;
				// a fuse class given on the case installation is a manual change
			    if (caseComposite.getCaseInstallationBeanData()!= null && 
			        caseComposite.getCaseInstallationBeanData().getFuseClass() != null && 
			        !caseComposite.getCaseInstallationBeanData().getFuseClass().equals("")) {
			        manualFCChange = true;
			    }
				// A fuse class entered on the case installation must not be overwritten, so the
				// automatic calculation runs only when CAB is the active invoice system and there
				// is no manual value.
				if (CABControllerFactory.cabIsActiveInvoiceSystem() && !manualFCChange) {
					calculateFuseClass(caseComposite, (String)confirmMap.get("forceFCRecalc"));
				}
				if (hasCustomer) {
					checkValidProduct(caseComposite, executionDate, ("Y".equals(forceTariffChange) ? true : false));					
				}
			}

			saveInstallation(caseComposite);

			// The result is held until after the fuse class update further down, where the tariff
			// is sent to CAB only if CAB is active.
			changeTariffInCAB = saveTariff(caseComposite);

			if ((caseTypeId == 21) || (caseTypeId == 23) || (caseTypeId == 25)) {
			    meterReadingExcist = meterReadingExcist(caseData);
				// Without a meter reading on the execution date the case stops with confirm code
				// C6; the caller may repeat the call with ignoreMeterReading "Y" to go on.
				if (!meterReadingExcist && !ignoreMeterReading.equals("Y")) {
					h = new HashMap();
					h.put("confirmCode", "C6");
					h.put("confirmMsg", "Avläsning saknas på datum " + executionDate + ". Vill du fortsätta?");
					v = new Vector();
					v.addElement(h);
					throw new LogicException(v);
				} else {
	                // measureMethod is reset to null at the start of each call and is read here
	                // without a null check, so an earlier save step must have set it for case
	                // types 21, 23 and 25.
	                if (!measureMethod.equalsIgnoreCase("Z02")) {
    					updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "27",
    							sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), "", "");
	                }
				}
			}
			
			saveFunctionChange(caseComposite);
			saveMeter(caseComposite);
			saveCounters(caseComposite);
			saveClock(caseComposite);	
			saveCurrentTransf(caseComposite);
			saveVoltageTransf(caseComposite);
			// update the measurand once if measure method, calculation method or capacity changed
			if ( (measureMethodChanged || calculationMethodChanged || capacityChanged) && measurandNotUpdated ) {
				updateMeasurand(caseData);
			}
			saveMeterReading(caseComposite);
			
			// Work on activate and store meters vecs.
			if (activateMeterVec.size() > 0) {
	 			mHome = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
	 			for (Iterator meterIter = activateMeterVec.iterator(); meterIter.hasNext();) {
	 			 	mLocal = mHome.findByPrimaryKey(new MeterPK((String)meterIter.next()));
	 				mLocal.setMStatus(MeterStatus.ACTIVE.getRawStatus());
	 			}
			}

			if (NEW_METER_PERFORMED) {
				logger.debug("CaseInstallation: " + 
				ObjectSerializer.objectToCompactString(caseComposite.getCaseInstallationBeanData()));
				if (caseComposite.getCaseInstallationBeanData() != null) {
					activateInstallation(caseData.getIInstallationId(), caseData.getINetwork(), 
						caseComposite.getCaseInstallationBeanData().getTariff(), 
						caseComposite.getCaseInstallationBeanData().getFuseClass(), 
						caseData.getCaseTypeId());
				} else {
					activateInstallation(caseData.getIInstallationId(), caseData.getINetwork(), 
						null, null, caseData.getCaseTypeId());
				}
			} else {
		        // For case types 13, 17 and 28 the case may only be finished by activating the
		        // installation, so without a new meter the whole call rolls back.
		        if (caseTypeId == 13 || caseTypeId == 17 || caseTypeId == 28) {
					throw new LogicException("Ärendet får ej avslutas utan att anläggningen aktiveras.");					
				}
			}

			// Work on activate and store meters vecs.
			if (storeMeterVec.size() > 0) {
	 			mHome = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
	 			for (Iterator meterIter = storeMeterVec.iterator(); meterIter.hasNext();) {
	 			 	mLocal = mHome.findByPrimaryKey(new MeterPK((String)meterIter.next()));
					endCurrentTransf(mLocal.getMMeterNo());
					endVoltageTransf(mLocal.getMMeterNo());
	 				mLocal.setMStatus(MeterStatus.STOCK.getRawStatus());
					mLocal.setData(mLocal.getData()); // write the meter data back
	 			}
			}
			// When the last meter has been removed, the terminal is ended before the installation.
			if (LAST_METER_ENDED) {
				endTerminal(caseData.getIInstallationId(), caseData.getINetwork());
				endInstallation(caseData.getIInstallationId(), caseData.getINetwork());
			}
			// Timestamps
			timestampEnum = caseComposite.getTimestampVec().elements();
			while (timestampEnum.hasMoreElements()) {
				tsvo = (TimeStampVO)timestampEnum.nextElement();

				// May be time stamp with no changes, only historical info
				if (tsvo.getTimeStampChange() != null && 
					tsvo.getTimeStampChange().equals("Y") &&
					tsvo.getTimeStampPrepared() != null && 
					tsvo.getTimeStampPrepared().equals("Y")) { 
					switch(Integer.parseInt(tsvo.getTimeStampId())) {
						case 20 :
							NEW_INSTALLATION = true;
							break;
						case 201 :
							END_INSTALLATION = true;
							break;
						case 202 :
							CHANGE_METER = true;
							break;
						case 203 :
							// Time stamp 203 reads the tariff from the case installation without a
							// null check, so it needs case installation data.
							checkDebitSystem((caseComposite.getCaseInstallationBeanData().getTariff()), 
								caseData.getIInstallationId(),
								caseData.getINetwork());
							break;
						case 211 :
							CHANGE_CONSTANT = true;
							break;
						case 230 :
						case 234 :
						case 236 :
						case 235 :
						case 208 :
						case 223 :
						case 226 :
						case 227 :
						case 228 :
						case 229 :
						case 231 :
						case 240 :
							STORE_INSTALLATION = true;
							
							break;
						default:
					}
					
					// A time stamp that already has a date is not stamped again.
					if (tsvo.getTimeStampDate().equals("")) {
						updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), 
								tsvo.getTimeStampId(),
								sessionContext.getCallerPrincipal().getName(),
								KSSUtil.getCurrentDateAsString(), 
								null, 
								"Y");
					}
				} // has changes
			} // while has more elements
			// The work order is saved after all time stamp flags are set.
			saveWorkOrder(caseComposite);

			if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
			    FuseClassServiceLocal fuseClassService = getFuseClassService();
			    InstallationBeanData iData =  
			        ((InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
					        											"java:comp/env/ejb/InstallationBeanLocal"))
								.findByPrimaryKey(
								       new InstallationPK(caseData.getIInstallationId(), caseData.getINetwork()))
					                   .getData();

				fuseClassService.updateValidFuseClass(iData);
				checkAndUpdateAlternativeFuseClass(caseData.getIInstallationId(), caseData.getINetwork(), caseDate);
				if (changeTariffInCAB) {
					saveTariffInCAB(caseComposite);
				}
			}
			// The debit system is called last, after every entity update. Any failure marks the
			// transaction for rollback, so nothing done here is kept.
			callDebitSystem(caseComposite);
		} catch (ApplicationException ae) {
			sessionContext.setRollbackOnly();
			logger.error("AppException", ae);
			throw ae;			
		} catch (EJBException ejbe) {
			logger.error("EJBException", ejbe);
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
        	sessionContext.setRollbackOnly();
        	logger.error("Exception", ce);
            throw new EJBException(ce.toString(), ce);
        }
	}
	/**
	 * Compares the debit system of the given tariff's product with the one the installation had
	 * the day before the execution date, and sets CHANGE_TARIFF, NEW_INSTALLATION or
	 * END_INSTALLATION. Only debit systems "1" and "2" are considered; a null yesterday value
	 * counts as not active, so a tariff in system 1 or 2 with no earlier system gives
	 * NEW_INSTALLATION.
	 */
	private void checkDebitSystem(String tariffId, String installationId, String network) throws ApplicationException {
	    try {
        	EJBHomeFactory.getFactory();
	        String debitSystemToday = getProduct(tariffId).getPrDebitSystemId();
            // The day before the execution date is used, so a move between systems 1 and 2 sets
            // both NEW_INSTALLATION and END_INSTALLATION.
            String debitSystemYesterday = getDebitSystem(installationId, network, KSSUtil.rollDateString(executionDate, -1));
        	if (debitSystemToday.equals("1")) {
            	if (debitSystemYesterday != null && debitSystemYesterday.equals("1")) {
            	    CHANGE_TARIFF = true;
            	} else {
            	    NEW_INSTALLATION = true;
            	}
        	} else {
        	    // not active in debit system 1
        		if (debitSystemYesterday != null && debitSystemYesterday.equals("1")) {
        		    END_INSTALLATION = true;
        		}
        	}
        	
        	if (debitSystemToday.equals("2")) {
            	if (debitSystemYesterday != null && debitSystemYesterday.equals("2")) {
            	    CHANGE_TARIFF = true;
            	} else {
            	    NEW_INSTALLATION = true;
            	}
        	} else {
        	    // not active in debit system 2
        		if (debitSystemYesterday != null && debitSystemYesterday.equals("2")) {
        		    END_INSTALLATION = true;
        		}
        	}

	    } catch (ApplicationException ae) {
			throw ae;			
		} catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
        	throw new EJBException(ce.toString());
        }	    
	}

	/**
	 * Saves each part of the case only when the new composite asks for it, and always saves the
	 * case date. This method sets no rollback and catches nothing.
	 */
	public void saveCaseAllInNewTransaction(CompositeCaseVO ccvoPre, CompositeCaseVO ccvoNew, String caseDate)
		throws ApplicationException {
		if (ccvoNew.doSaveCaseMeterChange()) {
			saveCaseMeterChange(ccvoPre, ccvoNew);
		}
		if (ccvoNew.doSaveCaseInstallation()) {
			saveCaseInstallation(ccvoNew);
		}
		if (ccvoNew.doSaveCaseClockChange()) {
			saveCaseClockChange(ccvoNew);
		}
		if (ccvoNew.doSaveCaseClock()) {
			saveCaseClock(ccvoNew);
		}
		saveCaseDate(ccvoPre.getCaseBeanData().getCaseId(), caseDate);
	}

    /**
     * Marks the given meter as the present meter of the case.
     * Creates the case meter from the installation meter if it does not exist.
     * 
     * @param caseId
     * @param meterNo
     * @throws ApplicationException
     */
    public void changePresentMeter(String caseId, String meterNo) throws ApplicationException {
		CaseLocalHome   cHome = null;
		CaseLocal       cLocal = null;
		CaseBeanData    cData = null;
		
        CaseMeterLocalHome cmHome = null;
        CaseMeterLocal     cmLocalTmp = null;
        CaseMeterLocal     cmLocal = null;
        CaseMeterBeanData  cmData = null;
		
		InstMeterHomeLocal imHome = null;
		InstMeterLocal imLocal = null;
		InstMeterBeanData  imData = null;

		Iterator imIter = null;
		Iterator cmIter = null;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			cHome = (CaseLocalHome)
						hfty.lookUpLocalHome(CaseLocalHome.class, 
			                                 "java:comp/env/ejb/CaseBeanLocal");					
			cmHome = (CaseMeterLocalHome) 
						hfty.lookUpLocalHome(CaseMeterLocalHome.class, 
												"java:comp/env/ejb/CaseMeterBeanLocal");
			imHome = (InstMeterHomeLocal) 
						hfty.lookUpLocalHome(InstMeterHomeLocal.class, 
			                                 "java:comp/env/ejb/InstMeterBeanLocal");
                
			// When the case meter already exists, all meters of the case are cleared first and
			// then only this one is set, so exactly one meter is present.
			try {
				// Case - Meter has entity. 
                cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(caseId, meterNo));

				// If we get as far as the next line, we found one.
				// Clear present on all meters of the case.
				cmIter = cmHome.findByCaseId(caseId).iterator();    
				while (cmIter.hasNext()) {
					cmLocalTmp = (CaseMeterLocal)cmIter.next();
					cmLocalTmp.setPresent(""); 	
				}
				
				// All others updated, set only one present.
				cmLocal.setPresent("Y");
			} catch (ObjectNotFoundException objexp) {
				// No case meter yet, create it with the start date of the installation meter.
				cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
				cData = cLocal.getData();
				imIter = imHome.findByData(new InstMeterBeanData(
													cData.getIInstallationId(), 
													cData.getINetwork(),
				                                    meterNo,
													"","","",""), true).iterator();
				// If several installation meters match, the last one with the same meter number
				// wins. If none matches, imData stays null and the start date cannot be read.
				while (imIter.hasNext()) {
					imLocal = (InstMeterLocal)imIter.next();
					if (imLocal.getImMeterNo().equals(meterNo)) {
						imData = imLocal.getData();
					}
				}

				cmData = new CaseMeterBeanData();
                cmData.setMeterNo(meterNo);
				cmData.setCaseId(caseId);
                cmData.setStartDate(imData.getImStartDate());
				cmData.setPresent("Y");
                cmHome.create(cmData);
            }
        } catch (EJBException ejbe) {
            sessionContext.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
        	sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }
    }

    /**
     * Start a rollback for a specific time stamp
     * @param caseComposite CompositeCaseVO
     * @param timeStampId The time stamp to rollback
     * @exception ApplicationException
    */
    public void rollbackCaseAction(CompositeCaseVO caseComposite,
                                   String timeStampId) throws
            ApplicationException {
        CaseBeanData cData = null;
        CaseMeterBeanData cmData = null;
        CaseInstallationLocalHome ciHome = null;
        CaseInstallationLocal ciLocal = null;
        CaseVoltageTransfLocalHome cvtHome = null;
        Iterator cvtIter = null;
        CaseCurrentTransfLocalHome cctHome = null;
        Iterator cctIter = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ciHome = (CaseInstallationLocalHome)hfty.lookUpLocalHome(
                    CaseInstallationLocalHome.class,
                    "java:comp/env/ejb/CaseInstallationBeanLocal");
            cvtHome = (CaseVoltageTransfLocalHome)hfty.lookUpLocalHome(
                    CaseVoltageTransfLocalHome.class,
                    "java:comp/env/ejb/CaseVoltageTransfBeanLocal");
            cctHome = (CaseCurrentTransfLocalHome)hfty.lookUpLocalHome(
                    CaseCurrentTransfLocalHome.class,
                    "java:comp/env/ejb/CaseCurrentTransfBeanLocal");

            // The passed composite is replaced by a fresh load from the case id, so only its case
            // id is used; every rollback below works on the stored case, not on caller edits.
            caseComposite = loadCase(caseComposite.getCaseBeanData().getCaseId());
            cData = caseComposite.getCaseBeanData();
            cmData = caseComposite.getCaseMeterBeanData();

            //Anläggning
            try {
                // A missing case installation is tolerated here, leaving ciLocal null; any time
                // stamp that then touches ciLocal (203, 206, 208, 223, 227 to 240) fails with a
                // NullPointerException, which ends up as an EJBException with rollback.
                ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(
                        cData.
                        getCaseId()));
            }
            catch (ObjectNotFoundException onfe) {
                ;
            }

            // timeStampId must be a decimal integer string; a non-numeric value throws
            // NumberFormatException, which the generic catch turns into an EJBException after
            // marking the transaction for rollback.
            switch (Integer.parseInt(timeStampId)) {
            case 20:
                this.rollbackCaseMeterNew(caseComposite);
                break;
            case 201:
                this.rollbackCaseMeterValue(caseComposite, 201);
                this.rollbackCaseCounterValue(caseComposite, 201);
                break;
            case 202:
                this.rollbackCaseMeterChange(caseComposite);
                break;
            case 203:
                ciLocal.setTariff("");
                break;
            case 204:
                this.rollbackCaseMeterValue(caseComposite, 204);
                this.rollbackCaseCounterValue(caseComposite, 204);
                break;
            case 205:
                this.rollbackCaseClockValue(caseComposite, 205);
                break;
            case 206:
                ciLocal.setCalculationMethod("");
                break;
            case 208:
                ciLocal.setFuse("");
                break;
            case 209:
                this.rollbackCaseClockValue(caseComposite, 209);
                break;
            case 210:
                this.rollbackCaseClockValue(caseComposite, 210);
                break;
            case 211:
                this.rollbackCaseCounterValue(caseComposite, 211);
                break;
            case 212:
                // Time stamp 212 removes every voltage transformer row for the case; an empty
                // result just leaves nothing to remove.
                cvtIter = cvtHome.findByCaseId(cData.getCaseId()).iterator();
                while (cvtIter.hasNext()) {
                    ( (CaseVoltageTransfLocal)cvtIter.next()).remove();
                }
                break;
            case 213:
                // Time stamp 213 removes every current transformer row for the case in the same
                // way.
                cctIter = cctHome.findByCaseId(cData.getCaseId()).iterator();
                while (cctIter.hasNext()) {
                    ( (CaseCurrentTransfLocal)cctIter.next()).remove();
                }
                break;
            case 221:
                this.rollbackCaseClockValue(caseComposite, 221);
                break;
            case 222:
                this.rollbackCaseMeterValue(caseComposite, 222);
                break;
            case 223:
                ciLocal.setReadingInterval("");
                break;
            case 224:
                this.rollbackCaseCounterValue(caseComposite, 224);
                break;
            case 225:
                this.rollbackCaseMeterReadingValue(caseComposite, 225);
                break;
            case 226:
                this.rollbackCaseCounterValue(caseComposite, 226);
                break;
            case 227:
                ciLocal.setMeasureMethod("");
                break;
            case 228:
                ciLocal.setMeterboard("");
                break;
            case 229:
                ciLocal.setMeterPlacement("");
                break;
            case 230:
                ciLocal.setThread("");
                break;
            case 231:
                ciLocal.setReadingMethod("");
                break;
            case 234:
                ciLocal.setSelfReading("");
                break;
            // The whole installation address is cleared as one unit because saveInstallation
            // records all six address fields under the single time stamp 235.
            case 235:
                ciLocal.setStreet("");
                ciLocal.setStreetNo("");
                ciLocal.setLetter("");
                ciLocal.setStairs("");
                ciLocal.setEntrance("");
                ciLocal.setApartmentNo("");
                break;
            // The meter placement address is cleared as one unit, matching the single time stamp
            // 236 written for the five meter address fields.
            case 236:
                ciLocal.setMeterStreet("");
                ciLocal.setMeterStreetNo("");
                ciLocal.setMeterLetter("");
                ciLocal.setMeterStairs("");
                ciLocal.setMeterEntrance("");
                break;
            case 240:
                ciLocal.setPhaseNo("");
                break;
            default:
                // Any time stamp not listed above is rejected as a LogicException, so adding a new
                // time stamp needs a case here as well as in the save path.
                throw new LogicException("Tidsläge " + timeStampId + " saknas!");
            }

            //Nollställ sign, datum och kommentar för aktuellt tidsläge
            updateTimeStamp(cData.getCaseId(),
                            cData.getCaseTypeId(),
                            timeStampId,
                            "",
                            "",
                            "",
                            "");
        }
        catch (ApplicationException ae) {
            // Every failure marks the container transaction for rollback, so entity removals and
            // setters above are undone together with the time stamp reset.
            this.sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (EJBException ejbe) {
            this.sessionContext.setRollbackOnly();
            // EJBExceptions are translated to ApplicationException so callers see one checked
            // exception type.
            final ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            // Any other exception is wrapped as an EJBException carrying only its text; the
            // original stack trace is not kept.
            this.sessionContext.setRollbackOnly();
            throw new EJBException(ce.toString());
        }
    }

    // Lägg till ändringar i Anläggningen. Från anmälan mät- och tariffplacering-------------------

    private void saveInstallation(CompositeCaseVO caseComposite) throws
            ApplicationException {
        CaseBeanData caseData = null;
        CaseInstallationBeanData ciData = null;
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        InstallationBeanData iData = null;
        InstallationBeanData iDataTmp = null;
        boolean addressChanged = false;
        boolean meterAddressChanged = false;
        String numOfCounters = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();
            ciData = caseComposite.getCaseInstallationBeanData();

            try {
                iHome = (InstallationLocalHome)hfty.lookUpLocalHome(
                        InstallationLocalHome.class,
                        "java:comp/env/ejb/InstallationBeanLocal");
                // The installation is keyed by installation id plus network; if it is not found
                // the whole update is skipped silently by the inner catch.
                iLocal = iHome.findByPrimaryKey(new InstallationPK(caseData.
                        getIInstallationId(), caseData.getINetwork()));
                /// Uppdatera endast fält som verkligen har ändrats.
                iData = iLocal.getData();
                //Skapa ett temporärt  Installation-objekt.
                iDataTmp = new InstallationBeanData(iData);
                // measureMethod is a bean field, so it keeps the value from the last call on this
                // session instance; a new value from the case wins, otherwise the installation's
                // current one is kept.
                if (ciData != null && !ciData.getMeasureMethod().equals("")) {
                    this.measureMethod = ciData.getMeasureMethod();
                }
                else {
                    this.measureMethod = iData.getIMeasureMethod();
                }

                if (ciData != null) {

                    /// Beräkningsmetod
                    if (!ciData.getCalculationMethod().equals("")) {
                        /// Nytt värde
                        if (!iData.getICalculationMethod().equals(ciData.
                                getCalculationMethod())) {
                            iData.setICalculationMethod(ciData.
                                    getCalculationMethod());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(206),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getICalculationMethod(),
                                            "Y");
                            // Kept as a bean field and used below to decide whether a new
                            // calculation method period must be opened; the field is never reset
                            // in this method, so a true value from an earlier call carries over.
                            this.calculationMethodChanged = true;
                        }
                    }
                    /// Avläsningsmetod
                    if (!ciData.getReadingMethod().equals("")) {
                        if (!iData.getIReadingMethod().equals(ciData.
                                getReadingMethod())) {
                            iData.setIReadingMethod(ciData.getReadingMethod());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(231),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIReadingMethod(),
                                            "Y");
                        }
                    }
                    /// Mätmetod
                    if (!ciData.getMeasureMethod().equals("")) {
                        if (!iData.getIMeasureMethod().equals(ciData.
                                getMeasureMethod())) {
                            iData.setIMeasureMethod(ciData.getMeasureMethod());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(227),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIMeasureMethod(),
                                            "Y");
                            // Like calculationMethodChanged, this field is only ever set to true
                            // here and drives the calculation method history below.
                            this.measureMethodChanged = true;
                        }
                    }
                    /// Avläsningsintervall
                    if (!ciData.getReadingInterval().equals("")) {
                        if (!iData.getIReadingInterval().equals(ciData.
                                getReadingInterval())) {
                            iData.setIReadingInterval(ciData.
                                    getReadingInterval());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(223),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIReadingInterval(),
                                            "Y");
                        }
                    }
                    /// Huvudsäkring
                    if (!ciData.getFuse().equals("")) {
                        if (!iData.getIFuse().equals(ciData.getFuse())) {
                            iData.setIFuse(ciData.getFuse());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(208),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIFuse(),
                                            "Y");
                            // Set only when the main fuse really changed; the flag stays true for
                            // later calls on the same session instance.
                            this.CHANGE_FUSE=true;
                        }
                    }

                    //----------------------- SÄKRINGSKLASS START----------------------------------//

                    /// Kolla först om det är ett nyanmält kund fall
                    String caseTypeId = caseComposite.getCaseBeanData().getCaseTypeId();
                    boolean newConnection = false;
                    // Case types 13, 28 and 17 are treated as new connections; they skip the fuse
                    // class history and always get a fresh calculation method row. caseTypeId must
                    // be numeric or parseInt throws.
                    if (Integer.parseInt(caseTypeId) == 13 ||
                            Integer.parseInt(caseTypeId) == 28 ||
                            Integer.parseInt(caseTypeId) == 17) {
                        newConnection = true;
                    }

                    //Kolla om det är ett nyanmält kund fall eller inte
                    if(!newConnection) {
                    /// Hämta senaste säkringsklassen
                        String oldFuseClassId = getFuseClassService().getLatestInstFuseClass(iData.
                                getIInstallationId(),
                                iData.getINetwork()).
                                getIfcFuseClassId();
                        if (!ciData.getFuseClass().equals("")) {
                            // A new fuse class row is written only when the requested class
                            // differs from the latest one; executionDate is a bean field and is
                            // passed unchanged, null unless set elsewhere on this instance.
                            if (!oldFuseClassId.equals(ciData.getFuseClass())) {
                                //Stäng nuvarande och skapa en ny säkringsklass
                                getFuseClassService().updateOrCreateFuseClass(iData.getIInstallationId(),iData.getINetwork(), ciData.getFuseClass(),executionDate,null,false, false, true);
                                updateTimeStamp(caseData.getCaseId(),
                                        caseData.getCaseTypeId(),
                                        String.valueOf(338),
                                        sessionContext.getCallerPrincipal().
                                        getName(),
                                        KSSUtil.getCurrentDateAsString(),
                                        oldFuseClassId,
                                        "Y");
                            }
                        }
                    }
                    //----------------------- SÄKRINGSKLASS STOP----------------------------------------//

                    /// Tråd
                    if (!ciData.getThread().equals("")) {
                        if (!iData.getIThread().equals(ciData.getThread())) {
                            iData.setIThread(ciData.getThread());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(230),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIThread(),
                                            "Y");
                        }
                    }
                    /// Mätartavla
                    if (!ciData.getMeterboard().equals("")) {
                        if (!iData.getIMeterboard().equals(ciData.
                                getMeterboard())) {
                            iData.setIMeterboard(ciData.getMeterboard());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(228),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIMeterboard(),
                                            "Y");
                        }
                    }
                    /// Mätarplacering
                    if (!ciData.getMeterPlacement().equals("")) {
                        if (!iData.getIMeterPlacement().equals(ciData.
                                getMeterPlacement())) {
                            iData.setIMeterPlacement(ciData.
                                                     getMeterPlacement());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(229),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIMeterPlacement(),
                                            "Y");
                        }
                    }
                    /// Fasnummer
                    if (!ciData.getPhaseNo().equals("")) {
                        if (!iData.getIPhaseNo().equals(ciData.getPhaseNo())) {
                            iData.setIPhaseNo(ciData.getPhaseNo());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(240),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIPhaseNo(),
                                            "Y");
                        }
                    }
                    /// Kunden lästa själv
                    if (!ciData.getSelfReading().equals("")) {
                        if (!iData.getISelfReading().equals(ciData.
                                getSelfReading())) {
                            iData.setISelfReading(ciData.getSelfReading());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(234),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getISelfReading(),
                                            "Y");
                        }
                    }
                    else if (iData.getISelfReading().equals("")) {
                        iData.setISelfReading("N");
                    }

                    /// Lägenhetsundantagna
                    if (!ciData.getApartmentExemption().equals("")) {
                        if (!iData.getIApartmentExemption().equals(ciData.
                                getApartmentExemption())) {
                            iData.setIApartmentExemption(ciData.
                                    getApartmentExemption());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(340),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.getIApartmentExemption(),
                                            "Y");
                        }
                    }
                    else if (iData.getIApartmentExemption().equals("")) {
                        iData.setIApartmentExemption("N");
                    }
                    /// Lägenhetssäkringund
                    if (!ciData.getApartmentFuseExemption().equals("")) {
                        if (!iData.getIApartmentFuseExemption().equals(ciData.
                                getApartmentFuseExemption())) {
                            iData.setIApartmentFuseExemption(ciData.
                                    getApartmentFuseExemption());
                            updateTimeStamp(caseData.getCaseId(),
                                            caseData.getCaseTypeId(),
                                            String.valueOf(343),
                                            sessionContext.getCallerPrincipal().
                                            getName(),
                                            KSSUtil.getCurrentDateAsString(),
                                            iDataTmp.
                                            getIApartmentFuseExemption(),
                                            "Y");
                        }
                    }
                    else if (iData.getIApartmentFuseExemption().equals("")) {
                        iData.setIApartmentFuseExemption("N");
                    }

                    //------------------------------- ADRESS --------------------------------------//

                    /// Gatuadress
                    if (!ciData.getStreet().equals("")) {
                        if (!iData.getIStreet().equals(ciData.getStreet())) {
                            iData.setIStreet(ciData.getStreet());
                            // Address parts are compared one by one, but only one time stamp (235)
                            // is written for any number of changed parts.
                            addressChanged = true;
                        }
                    }
                    /// Husnr
                    if (!ciData.getStreetNo().equals("")) {
                        if (!iData.getIStreetNo().equals(ciData.getStreetNo())) {
                            iData.setIStreetNo(ciData.getStreetNo());
                            addressChanged = true;
                        }
                    }
                    /// Bokstav
                    if (!ciData.getLetter().equals("")) {
                        if (!iData.getILetter().equals(ciData.getLetter())) {
                            iData.setILetter(ciData.getLetter());
                            addressChanged = true;
                        }
                    }
                    /// Trappa
                    if (!ciData.getStairs().equals("")) {
                        if (!iData.getIStairs().equals(ciData.getStairs())) {
                            iData.setIStairs(ciData.getStairs());
                            addressChanged = true;
                        }
                    }
                    /// Uppgång
                    if (!ciData.getEntrance().equals("")) {
                        if (!iData.getIEntrance().equals(ciData.getEntrance())) {
                            iData.setIEntrance(ciData.getEntrance());
                            addressChanged = true;
                        }
                    }
                    /// Lghetsnr
                    if (!ciData.getApartmentNo().equals("")) {
                        if (!iData.getIApartmentNo().equals(ciData.
                                getApartmentNo())) {
                            iData.setIApartmentNo(ciData.getApartmentNo());
                            addressChanged = true;
                        }
                    }

                    if (addressChanged) {
                        // The old address is stored as the six old parts joined with commas, for
                        // example "Storgatan,5,B,2,,12" when entrance was empty.
                        updateTimeStamp(caseData.getCaseId(),
                                        caseData.getCaseTypeId(),
                                        String.valueOf(235),
                                        sessionContext.getCallerPrincipal().
                                        getName(),
                                        KSSUtil.getCurrentDateAsString(),
                                        iDataTmp.getIStreet() + ","
                                        + iDataTmp.getIStreetNo() + ","
                                        + iDataTmp.getILetter() + ","
                                        + iDataTmp.getIStairs() + ","
                                        + iDataTmp.getIEntrance() + ","
                                        + iDataTmp.getIApartmentNo(),
                                        "Y");
                    }

                    /// Gatuadress, mätarplacering
                    if (!ciData.getMeterStreet().equals("")) {
                        if (!iData.getIMeterStreet().equals(ciData.
                                getMeterStreet())) {
                            iData.setIMeterStreet(ciData.getMeterStreet());
                            meterAddressChanged = true;
                        }
                    }
                    /// Husnr, mätarplacering
                    if (!ciData.getMeterStreetNo().equals("")) {
                        if (!iData.getIMeterStreetNo().equals(ciData.
                                getMeterStreetNo())) {
                            iData.setIMeterStreetNo(ciData.getMeterStreetNo());
                            meterAddressChanged = true;
                        }
                    }
                    /// Bokstav, mätarplacering
                    if (!ciData.getMeterLetter().equals("")) {
                        if (!iData.getIMeterLetter().equals(ciData.
                                getMeterLetter())) {
                            iData.setIMeterLetter(ciData.getMeterLetter());
                            meterAddressChanged = true;
                        }
                    }
                    /// Trappa, mätarplacering
                    if (!ciData.getMeterStairs().equals("")) {
                        if (!iData.getIMeterStairs().equals(ciData.
                                getMeterStairs())) {
                            iData.setIMeterStairs(ciData.getMeterStairs());
                            meterAddressChanged = true;
                        }
                    }
                    /// Uppgång, mätarplacering
                    if (!ciData.getMeterEntrance().equals("")) {
                        if (!iData.getIMeterEntrance().equals(ciData.
                                getMeterEntrance())) {
                            iData.setIMeterEntrance(ciData.getMeterEntrance());
                            meterAddressChanged = true;
                        }
                    }
                    if (meterAddressChanged) {
                        // Same scheme for the meter address: one time stamp 236 with five comma
                        // separated old parts.
                        updateTimeStamp(caseData.getCaseId(),
                                        caseData.getCaseTypeId(),
                                        String.valueOf(236),
                                        sessionContext.getCallerPrincipal().
                                        getName(),
                                        KSSUtil.getCurrentDateAsString(),
                                        iDataTmp.getIMeterStreet() + ","
                                        + iDataTmp.getIMeterStreetNo() + ","
                                        + iDataTmp.getIMeterLetter() + ","
                                        + iDataTmp.getIMeterStairs() + ","
                                        + iDataTmp.getIMeterEntrance(),
                                        "Y");
                    }

                    // New connections always get a new calculation method row starting on the case
                    // date, using the requested value when given and the installation value
                    // otherwise; no earlier row is closed.
                    if (newConnection) {
                        /// Skapa nytt rekord i sm_inst_calc_method för aktuell anläggning ifall
                        /// tariffplacering/mätplacering har ett nyanmält kund-ärende.
                        InstCalcMethodLocalHome icmHome = (
                                InstCalcMethodLocalHome)hfty.lookUpLocalHome(
                                InstCalcMethodLocalHome.class,
                                "java:comp/env/ejb/InstCalcMethodBeanLocal");
                        InstCalcMethodBeanData icmDataNew = new
                                InstCalcMethodBeanData();
                        icmDataNew.setIcmInstallationId(caseData.
                                getIInstallationId());
                        icmDataNew.setIcmNetwork(caseData.getINetwork());
                        // The null checks here are only a guard; the earlier comparisons already
                        // call equals on these values.
                        if (ciData.getCalculationMethod() != null && !ciData.
                            getCalculationMethod().equals("")) { // Nytt värde
                            icmDataNew.setIcmCalculationMethod(ciData.
                                    getCalculationMethod());
                        }
                        else { // Ej nytt värde
                            icmDataNew.setIcmCalculationMethod(iData.
                                    getICalculationMethod());
                        }
                        if (ciData.getMeasureMethod() != null && !ciData.getMeasureMethod().equals("")) { // Nytt värde
                            icmDataNew.setIcmMeasureMethod(ciData.
                                                           getMeasureMethod());
                        }
                        else { // Ej nytt värde
                            icmDataNew.setIcmMeasureMethod(iData.
                                    getIMeasureMethod());
                        }
                        icmDataNew.setIcmStartDate(caseData.getCaseDate());

                        icmHome.create(icmDataNew);
                    }
                    else if (this.calculationMethodChanged ||
                             this.measureMethodChanged) {
                        /// Skapa nytt rekord i sm_inst_calc_method för aktuell anläggning ifall
                        /// beräknings/mätmetoden har ändrats.
                        InstCalcMethodLocalHome icmHome = (
                                InstCalcMethodLocalHome)hfty.lookUpLocalHome(
                                InstCalcMethodLocalHome.class,
                                "java:comp/env/ejb/InstCalcMethodBeanLocal");
                        /// Om det finns en aktuell post, avsluta den.
                        try {
                            InstCalcMethodBeanData icmDataCurrent = new
                                    InstCalcMethodBeanData();
                            icmDataCurrent.setIcmInstallationId(caseData.
                                    getIInstallationId());
                            icmDataCurrent.setIcmNetwork(caseData.getINetwork());
                            InstCalcMethodLocal icmLocal =
                                    icmHome.findByData(icmDataCurrent);
                            icmDataCurrent = icmLocal.getData();
                            icmDataCurrent.
                                    setIcmEndDate(XDINUtil.rollDateString(caseData.
                                    getCaseDate(), -1));

                            icmLocal.setData(icmDataCurrent);
                        }
                        catch (ObjectNotFoundException oe) {
                            // No earlier row means this is the first period for the installation,
                            // and creation continues.
                            ;
                            /// Detta betyder att det inte finns någon tidigare post, det är ok bara fortsätt
                        }

                        /// Skapa en ny post med existerande information
                        InstCalcMethodBeanData icmDataNew = new
                                InstCalcMethodBeanData();
                        icmDataNew.setIcmInstallationId(caseData.
                                getIInstallationId());
                        icmDataNew.setIcmNetwork(caseData.getINetwork());
                        // iData already holds the updated values at this point, so the new row
                        // reflects the changes made above.
                        icmDataNew.setIcmCalculationMethod(iData.
                                getICalculationMethod());
                        icmDataNew.setIcmMeasureMethod(iData.
                                getIMeasureMethod());
                        icmDataNew.setIcmStartDate(caseData.getCaseDate());

                        icmHome.create(icmDataNew);
                    }

                    // The installation entity is written back once, after all comparisons, so
                    // every accepted change is saved together.
                    iLocal.setData(iData);
                }
            }
            catch (ObjectNotFoundException oe) {
                // A missing installation is silently ignored; no fields or time stamps are
                // written.
                ;
            }

        }
        catch (ApplicationException ae) {
            // Unlike rollbackCaseAction, these handlers do not mark the transaction for rollback;
            // the caller's transaction decides.
            throw ae;
        }
        catch (EJBException ejbe) {
            final ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new EJBException(ce.toString());
        }
    }

  // Validate the product on the installation.
  private void checkValidProduct(CompositeCaseVO caseComposite, String fromDate, boolean forceTariff)
  throws ApplicationException {
    try {      
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      CaseBeanData caseData = caseComposite.getCaseBeanData();
      CaseInstallationBeanData ciData = caseComposite.getCaseInstallationBeanData();
      
      InstallationBeanData ibd = ((InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal")).
          findByPrimaryKey(new InstallationPK(caseData.getIInstallationId(),caseData.getINetwork())).getData();     

      ProductServiceLocal pService = ((ProductServiceHomeLocal)hfty.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();  
            
      ProductValidationParams params = new ProductValidationParams();
      // A count of "0" is treated like no count, so no counter limit is passed to product
      // validation.
      String numOfCounters = String.valueOf(this.getNumOfCounters(caseData.getCaseId()));      
      if (numOfCounters != null && !numOfCounters.equals("") && !numOfCounters.equals("0")) {
        params.setNoOfCounters(numOfCounters);
      }
      
      String oldFunctionId = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).
          create().getMeterFunctionForInstallation(caseData.getIInstallationId(), caseData.getINetwork());
      
      String newFunctionId = this.getNewFunctionId(caseData.getCaseId());
      
      boolean functionChange = false;
      // A change of function counts only when the case names a non-empty function that differs
      // from the installation's current one. A null or empty new function means no change.
      if (newFunctionId != null && !newFunctionId.equals("") && (!newFunctionId.equals(oldFunctionId))) {
        functionChange = true;   
      }
      
      String fuse = null;
      if (ciData != null && ciData.getFuse() != null) {
        fuse = ciData.getFuse();
      }
      // Only a fuse given on the case goes into the validation params. The installation's own fuse
      // is picked up here just for the error text below.
      if (fuse != null && !fuse.equals("")) {
        params.setFuseSize(fuse);
      }
      else {
        fuse = ibd.getIFuse();
      }
 
      String fuseClassId = null;
      if (ciData != null && ciData.getFuseClass() != null) {
        fuseClassId = ciData.getFuseClass();
      }
      if (fuseClassId != null && !fuseClassId.equals("")) {
    	  params.setFuseClassId(fuseClassId);
      }
      
      String oldProductId = null;	
      String productId = null;
      ContractServiceLocal cService = ((ContractServiceHomeLocal)hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
      ContractVO latestContract = null;
      // Any failure to read the latest contract, not only a missing one, is reported as "no
      // contract". The original cause is not kept.
      try {
        latestContract = cService.getLatestContract(caseData.getIInstallationId(), caseData.getINetwork());
       } catch (Exception e) {    	   
    	   throw new LogicException("Det finns inget kontrakt på anläggningen !");
       }      
       oldProductId = latestContract.getProductId();
       if (ciData != null && ciData.getTariff() != null) {
    	 productId = ciData.getTariff();
       }
       // "0" counts as no tariff. The contract's current product is then used but is not set on
       // the params.
       if (productId != null && !productId.equals("") && !productId.equals("0")) {
    	 params.setProductId(productId);
       }
       else {
    	 productId = latestContract.getProductId();
    	}
      // The contract's own product can still be empty or "0" after the fallback, so it is checked
      // again here.
      if (productId == null || productId.equals("") || productId.equals("0")) {
        throw new LogicException("Ingen giltig produkt är vald");
      }
      
      // If the contract has an end date, do not allow tariff change, unless same tariff     
      if (latestContract.getEndDate() != null && !latestContract.getEndDate().equals("")
    		  && !productId.equals(oldProductId) ) {
        throw new LogicException("Anläggningen måste ha ett aktivt kontrakt för att kunna byta tariff");
      }
      
      // Extra control if the product is changed
      if(!productId.equals(oldProductId)) {
    	  
    	  // Don't allow if contract is future dated, unless installation has status 'Connecting'
    	  if(!InstallationStatusLangComparator.compare(ibd.getIStatus(), "Connecting") &&
    	  !KSSUtil.compareDate(executionDate, latestContract.getStartDate())) {
    	          throw new LogicException("Det finns ett senare kontrakt på anläggningen (" + latestContract.getStartDate() + "), kan ej byta nätprodukt");   
    	  }

    	  CaseServiceLocal caseService = ((CaseServiceHomeLocal)hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal")).create();
    	  
    	  // Don't allow while a move-out or a move-in following it is ongoing
    	  CaseBeanData filter = new CaseBeanData();
    	  filter.setIInstallationId(ibd.getIInstallationId());
    	  filter.setINetwork(ibd.getINetwork());
    	  filter.setCaseTypeId(String.valueOf(4));
    	  Collection moveOuts = caseService.searchCase(filter);
    	  Iterator it = moveOuts.iterator();
    	  while(it.hasNext()) {
    		  CaseBeanData moveOut = (CaseBeanData)it.next();
    		  // Move-out cases with status "1" or "2" block directly. For any other move-out, its
    		  // child cases of type 5 are searched instead.
    		  if (moveOut.getStatusId().equals("1") 
    	          || moveOut.getStatusId().equals("2")) {
    			  throw new LogicException("Det finns en aktiv avflytt på anläggningen (" + moveOut.getCaseId() + ") som måste avslutas innan tariffbyte kan genomföras");
    		  }
    		  else {
    			  // Don't allow if a move-in under the move-out is ongoing. 
    			  filter = new CaseBeanData();
    			  filter.setCaseTypeId(String.valueOf(5));
    			  filter.setParentCaseId(moveOut.getCaseId());
    			  // The status filter is given as a comma-separated list in a single string.
    			  filter.setStatusId("1,2");
    			  if (caseService.searchCase(filter).size() > 0) {      		  
    				  throw new LogicException("Det finns en aktiv inflytt på anläggningen (" + moveOut.getCaseId() + ") som måste avslutas innan tariffbyte kan genomföras");
    			  }
    		  }	
    	  }
      
    	  // Do not allow change while another active case of these types exists on the installation.
    	  String existingCaseType = this.checkCaseExistence(caseService, new String[]{"7","16","136","6","15","135"}, ibd.getIInstallationId(), ibd.getINetwork());
    	  if (existingCaseType != null) {
    		  Map map = ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_LIST_ALL");
    		  throw new LogicException("Det finns ett aktiv ärende av type " + map.get(existingCaseType) + " på anläggningen som måste avslutas innan tariffbyte kan genomföras");
    	  }
      }
      
      // This looks the function up again instead of reusing newFunctionId. It reads the same case,
      // so it should give the same result unless the meters change in between.
      params.setFunctionId(this.getNewFunctionId(caseData.getCaseId()));        
      int productValidStatus = pService.checkValidProduct(productId, ibd.getIInstallationId(), ibd.getINetwork(), fromDate, ibd.getIConcessionArea(), params);        
      int caseTypeId = Integer.parseInt(caseData.getCaseTypeId());
      // Forcing is allowed by default only for case types other than 13, 17 and 28 when the
      // product is unchanged. For example, a type 13 case never qualifies here.
      boolean allowForce = caseTypeId != 13 &&
    		  				caseTypeId != 17 && 
							caseTypeId != 28 && 
		                    productId.equals(oldProductId);
      
      // The privilege lookup runs only when the rule above refused, so it can grant forcing but
      // never withdraw it.
      if (!allowForce)
        allowForce = allowForce || ACSCacheManager.getInstance().checkPrivilegesForUser(this.sessionContext.getCallerPrincipal().getName(),"Intäktsärenden - Forcera ogiltig produkt", 1);        
      StringBuffer validProducts = new StringBuffer("");
      // The list of valid products is built only for a non-1 status and a product whose debit
      // system is "2". Otherwise validProducts stays empty and adds nothing to the messages.
      if(productValidStatus != 1) {
	      ProductBeanData choosenProduct = pService.getProduct(productId); 
	      if (choosenProduct.getPrDebitSystemId().equals("2")) {
	          Collection coll = this.getAvailableProducts(caseData.getCaseId(), null, null, null, null, false, false);
	          if(coll != null) {
	            // The text holds a literal backslash-n pair rather than a newline character.
	            validProducts.append("\\n\\nGiltiga produkter: \\n");
	            Iterator it = coll.iterator();
	            int i = 0;
	            while(it.hasNext()) {
	              i++;
	              ListBoxBeanData lbbd = (ListBoxBeanData) it.next();               
	              // The separator goes before every name except the first, so the list has no
	              // trailing comma.
	              if (i > 1)
	                validProducts.append(", " + "\\n");
	              validProducts.append(lbbd.getName());
	            }
	          }
	      }
      }
      
      Map map = ListBoxCacheManager.getInstance().getCachedObjectAsHash("TARIFF_LIST");
      // Forcing is a two-step exchange. A call without forceTariff throws confirm code C2 so the
      // client can ask the user. A repeat call with forceTariff set creates a type 145 case and
      // lets the change through.
      if (productValidStatus == 2 && allowForce && CABControllerFactory.cabIsActiveInvoiceSystem()) {
        if(!forceTariff) {
          Vector errorVect = new Vector(1);
          HashMap h = new HashMap();
          h.put("confirmMsg", "Produkten/Tariffen finns ej för anläggningens prisområde och/eller vald säkringsstorlek. Vill du forcera och skapa ett nytt ärende: \"Ogiltig nätprodukt\" ?" + validProducts);
          h.put("confirmCode", "C2");
          errorVect.addElement(h);
          throw new LogicException(errorVect);
        }
        else {
          CaseBeanData newCase = new CaseBeanData();
          newCase.setCaseTypeId("145");
          newCase.setCaseDateTime(DateUtil.getNow());
          newCase.setCaseName("Ogiltig nättariff");
          newCase.setCCustomerId(latestContract.getCustomerId());
          newCase.setIInstallationId(caseData.getIInstallationId());
          newCase.setINetwork(caseData.getINetwork());
          // The tariff cache must contain productId. A missing entry makes the cast yield null and
          // the getName call fail.
          newCase.setCaseInfo("Ogiltig nättariff: " + ((ListBoxBeanData)map.get(productId)).getName() + " forcerades in på datum: " + executionDate + " av användare: " + this.sessionContext.getCallerPrincipal().getName() + validProducts);
          CaseServiceLocal caseService = ((CaseServiceHomeLocal)hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal")).create();
          caseService.updateOrCreateCase(newCase);
        }
      }
      else if (productValidStatus == 2) {
        if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
          throw new LogicException("Produkten/Tariffen finns ej för anläggningens prisområde och/eller vald säkringsstorlek" + validProducts);
        }
        else if (!productId.equals(oldProductId) || functionChange || (ciData != null && ciData.getFuse() != null && !ciData.getFuse().equals(""))) {
          throw new LogicException("Vald tariff " + ((ListBoxBeanData)map.get(productId)).getName() 
        		  +" fungerar ej ihop med säkring " + fuse + ", antal räkneverk " + numOfCounters + " på koncessionsområde " + ibd.getIConcessionArea() + ".");
        }      
      }
      else if (productValidStatus == 4 && allowForce && CABControllerFactory.cabIsActiveInvoiceSystem()) {
        // This is the same confirm-then-force exchange as for status 2, with a different confirm
        // message.
        if(!forceTariff) {
          Vector errorVect = new Vector(1);
          HashMap h = new HashMap();
          h.put("confirmMsg", "Produkten/Tariffen har ett slutdatum som är senare än ärendedatum. Vill du forcera och skapa ett nytt ärende: \"Ogiltig nätprodukt\" ?" + validProducts);
          h.put("confirmCode", "C2");
          errorVect.addElement(h);
          throw new LogicException(errorVect);
        }
        else {
          CaseBeanData newCase = new CaseBeanData();
          newCase.setCaseTypeId("145");
          newCase.setCaseDateTime(DateUtil.getNow());
          newCase.setCaseName("Ogiltig nättariff");
          newCase.setCCustomerId(latestContract.getCustomerId());
          newCase.setIInstallationId(caseData.getIInstallationId());
          newCase.setINetwork(caseData.getINetwork());
          newCase.setCaseInfo("Ogiltig nättariff: " + ((ListBoxBeanData)map.get(productId)).getName() + " forcerades in på datum: " + executionDate + " av användare: " + this.sessionContext.getCallerPrincipal().getName() + validProducts);
          CaseServiceLocal caseService = ((CaseServiceHomeLocal)hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal")).create();
          caseService.updateOrCreateCase(newCase);
	    }
      }
      else if (productValidStatus == 4) {
        if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
          throw new LogicException("Produkten/Tariffen har ett slutdatum som är senare än ärendedatum" + validProducts);
        }
        else if (!productId.equals(oldProductId) || functionChange || (ciData != null && ciData.getFuse() != null && !ciData.getFuse().equals(""))) {
          throw new LogicException("Produkten/Tariffen har ett slutdatum som är senare än ärendedatum.");
        }      
      }
      else if (productValidStatus == 3) {
        if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
          throw new LogicException("Vald produkt fungerar ej ihop med registrerad mätutrustning" + validProducts);
        }
        else if (!productId.equals(oldProductId) || functionChange || (ciData != null && ciData.getFuse() != null && !ciData.getFuse().equals(""))) {
          throw new LogicException("Vald tariff " + ((ListBoxBeanData)map.get(productId)).getName() 
        		   + " fungerar ej ihop med säkring " + fuse + ", antal räkneverk " + numOfCounters + " på koncessionsområde " + ibd.getIConcessionArea() + ".");
        }		
      }
    }    
    catch(FinderException e) {
      // Lookup and creation failures of the used beans surface to the client as a resource error.
      // ParseException gets a general error text instead.
      throw new ClientException("Resursfel i ConMeasInstServiceBean.checkValidProduct", "", "", "", e);
    }
    catch(HomeFactoryException e) {
      throw new ClientException("Resursfel i ConMeasInstServiceBean.checkValidProduct", "", "", "", e);
    }
    catch(CreateException e) {
      throw new ClientException("Resursfel i ConMeasInstServiceBean.checkValidProduct", "", "", "", e);
    }
    catch(ParseException e) {
      throw new ClientException("Fel i ConMeasInstServiceBean.checkValidProduct", "", "", "", e);
    }
  }
   

  /**
   * Retrieve the functionId of the first case meter that is not an end meter,
   * which is the new functionId.
   * @param caseId the case to look in
   * @return the new functionId, or null if none is found or the lookup fails
   * @throws ApplicationException
   */
  private String getNewFunctionId(String caseId)
  throws ApplicationException {
    String functionId = null;
    try {
    EJBHomeFactory hfty = EJBHomeFactory.getFactory();
    CaseMeterLocalHome cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
    Collection caseMeterColl = cmHome.findByCaseId(caseId);
    
    Iterator meterIter = caseMeterColl.iterator();
    while(meterIter.hasNext()) {
      CaseMeterBeanData cmData = ((CaseMeterLocal)meterIter.next()).getData();
      // Meters whose end-meter flag is null are skipped, just like those flagged "Y". Only the
      // first remaining meter counts.
      if(cmData != null && cmData.getEndMeter() != null && !cmData.getEndMeter().equals("Y")) {
        //assume only one
        functionId = cmData.getFunctionId();
        break;
      }
    }
    }
    catch (Exception e) {
      // Failures are logged and swallowed, so callers cannot tell a failed lookup from "no new
      // function".
      BaseLogHandler.log(this.getClass().getName(), "getNewFunctionId", "Kunde inte hämta nytt funktionsID", e);
    }
    return (functionId);    
  }
  
  /**
   * Save the changed tariff in the CAB system. Only done when the case was not
   * created from the CAB system and CAB is the active invoice system.
   * @param caseComposite
   * @throws ApplicationException
   */
  private void saveTariffInCAB(CompositeCaseVO caseComposite) throws ApplicationException {
    try {        
      // The case must carry a timestamp under key "1". A sign starting with "CAB/" marks the case
      // as created from CAB, and then nothing is sent back.
      TimeStampVO created = (TimeStampVO)caseComposite.getTimestampMap().get("1");
      boolean caseCreatedFromCAB = false;
      if (created.getTimeStampSign().startsWith("CAB/")) {
        caseCreatedFromCAB = true;
      }      
      
      if(!caseCreatedFromCAB) {        
        CaseBeanData caseData = caseComposite.getCaseBeanData();
        String focusUser = caseData.getExternalSignature();
        // The external signature takes precedence as the acting user. The caller principal is used
        // only when it is empty.
        if(focusUser == null || focusUser.equals("")) {
          focusUser = this.sessionContext.getCallerPrincipal().getName();
        }   

        EJBHomeFactory hfty = EJBHomeFactory.getFactory();
        ContractServiceLocal cService = ((ContractServiceHomeLocal)hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
        ContractVO newContract = cService.getLatestContract(caseData.getIInstallationId(), caseData.getINetwork());
        // This is the contract before the latest one, which holds the tariff being replaced.
        ContractVO oldContract = cService.getNextLatestContract(caseData.getIInstallationId(), caseData.getINetwork());
        
        // The old product is closed one day before executionDate and the new one opens on
        // executionDate. Closing first, with the date rolled back one day, keeps the two product
        // periods from overlapping in CAB.
        if(!caseCreatedFromCAB && CABControllerFactory.cabIsActiveInvoiceSystem()) {        
          // closes product of old contract the day before the execution date
          ProductBeanData oldProduct = this.getProduct(oldContract.getProductId());
          ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
          contractServiceExt.changeProduct(caseData.getCaseId(), oldContract.getCustomerId(), oldContract.getInstallationId(), oldContract.getNetwork(), 
        		  oldProduct.getPrProductCode(), oldContract.getStartDate(), KSSUtil.rollDateString(executionDate, -1), null, new HashMap());
        }
        
        if(!caseCreatedFromCAB && CABControllerFactory.cabIsActiveInvoiceSystem()) {            	        	  
          ProductBeanData newProduct = this.getProduct(newContract.getProductId());
          ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
          contractServiceExt.changeProduct(caseData.getCaseId(), newContract.getCustomerId(), newContract.getInstallationId(), newContract.getNetwork(), 
        		  newProduct.getPrProductCode(), executionDate, null, null, new HashMap());
        }
      }    
      
    }
    catch (LogicException le) {
      // Logic and application errors pass through unchanged. EJB errors are translated by
      // ExceptionParser. Anything else is wrapped with only its text, so its stack trace is lost.
      throw le;      
    }        
    catch (ApplicationException ae) {
      throw ae;      
    }        
    catch(EJBException ejbe) {      
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;      
    }
    
    catch(Exception ce) {
    	throw new EJBException(ce.toString());
	}
  }

    /**
     * Returns true only when the old contract was closed and a new one created with the case
     * tariff. A missing case installation or installation is swallowed by the inner catch and
     * yields false.
     */
    private boolean saveTariff(CompositeCaseVO caseComposite) throws ApplicationException {
        CaseBeanData caseData = null;
        CaseInstallationLocalHome ciHome = null;
        CaseInstallationLocal ciLocal = null;
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        InstallationBeanData iData = null;
        HashMap h = null;
        String fuse = null;
        String numOfCounters = null;
        boolean tariffChanged = false;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();
            String focusUser = caseData.getExternalSignature();
            // An empty external signature falls back to the container caller, so the timestamp
            // below always has a user.
            if (focusUser == null || focusUser.equals("")) {
                focusUser = sessionContext.getCallerPrincipal().getName();
            }
            try {
                ciHome = (CaseInstallationLocalHome) hfty.lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");
                iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

                ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(caseData.getCaseId()));
                iLocal = iHome.findByPrimaryKey(new InstallationPK(caseData.getIInstallationId(), caseData.getINetwork()));
                iData = iLocal.getData();

                ContractServiceHomeLocal cHome = (ContractServiceHomeLocal) hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
                ContractServiceLocal cService = cHome.create();
                // If case have a tariff
                if (!ciLocal.getTariff().equals("")) {
                    try {
                        //search for a contract and if installation status is not "Connecting" and the tariff is changed,
                        //close this contract the day before the execution date and create a new contract with the case tariff.
                        //validate that there is no contract on this installation that starts later than the execution date
                        ContractVO oldContract = cService.getLatestContract(caseData.getIInstallationId(), caseData.getINetwork());
                        // The result is discarded. The call is kept for whatever checks it
                        // performs on the tariff before any contract is touched.
                        getProduct(ciLocal.getTariff());
                        if (oldContract != null) {
                            // A contract whose product already equals the case tariff, or has no
                            // product, needs no change and is left alone.
                            if (oldContract.getProductId() != null && !oldContract.getProductId().equals(ciLocal.getTariff())) {
                                // Only an open-ended contract (null or empty end date) can be
                                // replaced. An already-ended latest contract is treated as no
                                // contract at all.
                                if (oldContract.getEndDate() == null || oldContract.getEndDate().equals("")) {
                                    if (ciLocal.getFuse().equals("")) {
                                        fuse = iData.getIFuse();
                                    } else {
                                        fuse = ciLocal.getFuse();
                                    }
                                    String fuseClass = ciLocal.getFuseClass();

                                    numOfCounters = String.valueOf(getNumOfCounters(ciLocal.getCaseId()));
                                    // The 203 timestamp records the old product id. It is written
                                    // even for an installation in Connecting status, where no
                                    // contract swap follows.
                                    updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(203), focusUser, KSSUtil.getCurrentDateAsString(), oldContract.getProductId(), "Y");
                                    if (!InstallationStatusLangComparator.compare(iData.getIStatus(), "Connecting")){
                                        // The execution date must pass compareDate against the old
                                        // start date. Otherwise a later contract exists and the
                                        // tariff change is refused.
                                        if (KSSUtil.compareDate(executionDate,oldContract.getStartDate())){
                                            //this end date must be one day earlier, then the executionDate
                                            cService.closeContractTariffChange(oldContract, KSSUtil.rollDateString(executionDate, -1));
                                            //creates a new contract, same as old but with tariff from case
                                            ContractVO newContract = oldContract.getNewContractBasedOnOld();
                                            // For example, with executionDate 2010-05-10 the old
                                            // contract ends 2010-05-09 and the new one starts
                                            // 2010-05-10, leaving no gap and no overlap.
                                            newContract.setStartDate(executionDate);
                                            newContract.setProductId(ciLocal.getTariff());
                                            //create new contract from old Contract with new tariff.
                                            cService.createContractProductChange(newContract,false);
                                            tariffChanged = true;
                                        } else {
                                            throw new LogicException("Det finns ett senare kontrakt på anläggningen (" + oldContract.getStartDate() + "), kan ej byta nätprodukt");
                                        }
                                    }

                                } else {
                                    throw new LogicException("Tariffen kan inte ändras eftersom kontrakt saknas på anläggningen.");
                                }
                            }
                        }
                    } catch(ObjectNotFoundException oe) {
                        // Rollback is marked explicitly here. The other LogicExceptions rely on
                        // the caller to undo their work.
                        sessionContext.setRollbackOnly();
                        throw new LogicException("Det finns inget befintligt kontrakt på anläggningen !");
                    }

                }

                // If the installation status is "Connecting"
                if (InstallationStatusLangComparator.compare(iData.getIStatus(), "Connecting")) {
                    // An installation in Connecting status keeps its latest contract but has its
                    // start moved to executionDate. Unlike the branch above, a null result is not
                    // checked here.
                    ContractVO contract = cService.getLatestContract(caseData.getIInstallationId(), caseData.getINetwork());
                    contract.setStartDate(executionDate);
                    cService.updateContract(contract, "2",false);
                    //Now look up the installation tariff
                    InstTariffBeanData temp = new InstTariffBeanData();
                    temp.setItInstallationId(contract.getInstallationId());
                    temp.setItNetwork(contract.getNetwork());
                    // The fetched tariff is assigned but not used afterwards.
                    temp = cService.findInstTariffByData(temp);
                }


            } catch (ObjectNotFoundException oe) {
            }

            return tariffChanged;
        } catch (LogicException le) {
            throw le;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            // Container exceptions are translated to ApplicationException so callers see a domain
            // error. Any other exception is wrapped in EJBException, which loses the original
            // stack trace.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce.toString());
        }
    }

    private void saveClock(CompositeCaseVO caseComposite) throws ApplicationException {
        ClockLocal cLocal = null;
        ClockBeanData cDataTmp = null;
        CaseBeanData caseData = null;
        CaseClockLocal caseClockLocal = null;
        MeterLocalHome mHome = null;
        MeterLocal mLocal = null;
        Vector v = new Vector(0);
        HashMap h = null;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();
            InstClockHomeLocal icHome = (InstClockHomeLocal) hfty.lookUpLocalHome(InstClockHomeLocal.class, "java:comp/env/ejb/InstClockBeanLocal");
            ClockHomeLocal cHome = (ClockHomeLocal) hfty.lookUpLocalHome(ClockHomeLocal.class, "java:comp/env/ejb/ClockBeanLocal");
            CaseClockLocalHome cclHome = (CaseClockLocalHome) hfty.lookUpLocalHome(CaseClockLocalHome.class, "java:comp/env/ejb/CaseClockBeanLocal");
            mHome = (MeterLocalHome) hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
            try {
                mLocal = mHome.findByPrimaryKey(new MeterPK(caseComposite.getCaseMeterBeanData().getMeterNo()));
            } catch (ObjectNotFoundException oe) {
            }
            Iterator clockIter = cclHome.findByCaseId(caseData.getCaseId()).iterator();
            while (clockIter.hasNext()) {
                caseClockLocal = (CaseClockLocal) clockIter.next();
                // A clock passes without a question when it is being removed, when no meter was
                // found, or when its function already matches the meter's. The meter lookup
                // swallows ObjectNotFoundException, so mLocal being null is an expected case here.
                if (caseClockLocal.getEndClock().equals("Y") || mLocal == null || mLocal.getMFunctionId().equals(caseClockLocal.getFunctionId())) {
                    // if the clock is to be removed, no meter was found or the clocks function is the same as the meter's, let go on
                } else if (!ignoreClockFunctionDiff.equals("Y")) {
                    // ask the user
                    h = new HashMap();
                    h.put("confirmCode", "C4");
                    h.put("confirmMsg", "Uret funktion är inte samma mätarens funktion. Vill du uppdatera urets funktion med mätarens? ");
                    v.addElement(h);
                    // The first mismatching clock aborts the whole loop with confirm code C4.
                    // Clocks handled before it in this pass may already be changed, so the caller
                    // is expected to retry with ignoreClockFunctionDiff set to "Y".
                    throw new LogicException(v);
                } else {
                    // Only reached when the user has confirmed (flag "Y"). The clock takes the
                    // meter's function, and the comparison below then pushes that onto the clock
                    // entity.
                    caseClockLocal.setFunctionId(mLocal.getMFunctionId());
                }

                // A non-empty start date means the clock is already installed. Its InstClock row
                // is keyed by that start date and ends at executionDate when the clock is removed.
                // A new clock gets a row starting at executionDate instead.
                if (!caseClockLocal.getStartDate().equals("")) {

                    InstClockLocal icLocal = icHome.findByPrimaryKey(new InstClockPK(caseData.getIInstallationId(), caseData.getINetwork(), caseClockLocal.getStartDate()));
                    cLocal = cHome.findByPrimaryKey(new ClockPK(caseClockLocal.getClockId()));
                    // The clock data is copied before any setter runs, so the audit timestamp
                    // below records the clock id from the unchanged state.
                    cDataTmp = new ClockBeanData(cLocal.getData());
                    if (caseClockLocal.getEndClock().equals("Y")) {
                        icLocal.setIclEndDate(executionDate);
                        icLocal.setData(icLocal.getData());
                        cLocal.setClStatus("Lager");
                    }
                    // The function is only written, and the 205 timestamp only logged, when the
                    // case holds a non-empty function that differs from the clock's current one.
                    if (!caseClockLocal.getFunctionId().equals("") && !cLocal.getClFunctionId().equals(caseClockLocal.getFunctionId())) {
                        cLocal.setClFunctionId(caseClockLocal.getFunctionId());
                        updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(205),
                                sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), cDataTmp.getClClockId(), "Y");
                    }

                } else if (!caseClockLocal.getEndClock().equals("Y")) {
                    // create installation clock
                    icHome.create(new InstClockBeanData(caseData.getIInstallationId(), caseData.getINetwork(), executionDate, caseClockLocal.getClockId(), ""));

                    cLocal = cHome.findByPrimaryKey(new ClockPK(caseClockLocal.getClockId()));
                    cLocal.setClFunctionId(caseClockLocal.getFunctionId());
                    cLocal.setClStatus("Aktiv");
                }
            }
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce.toString());
        }
    }

    private void saveCurrentTransf(CompositeCaseVO caseComposite) throws ApplicationException {
        CaseBeanData caseData = null;
        CaseCurrentTransfLocal cctLocal = null;
        Vector v = new Vector(0);
        HashMap h = null;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();

            CaseCurrentTransfLocalHome cctHome = (CaseCurrentTransfLocalHome) hfty.lookUpLocalHome(CaseCurrentTransfLocalHome.class, "java:comp/env/ejb/CaseCurrentTransfBeanLocal");
            MeterCurrentTransfHomeLocal mctHome = (MeterCurrentTransfHomeLocal) hfty.lookUpLocalHome(MeterCurrentTransfHomeLocal.class, "java:comp/env/ejb/MeterCurrentTransfBeanLocal");
            CurrentTransfHomeLocal ctHome = (CurrentTransfHomeLocal) hfty.lookUpLocalHome(CurrentTransfHomeLocal.class, "java:comp/env/ejb/CurrentTransfBeanLocal");



            Iterator cctIter = cctHome.findByCaseId(caseData.getCaseId()).iterator();
            while (cctIter.hasNext()) {
                cctLocal = (CaseCurrentTransfLocal) cctIter.next();
                // getDebitConstant is recomputed for every transformer in the loop. A mismatch is
                // only tolerated when ignoreCurTransfDebitConstDiff is "Y"; otherwise confirm code
                // C3 is raised before this transformer is touched.
                if (!cctLocal.getMeasureConstant().equals(getDebitConstant(caseData.getIInstallationId(), caseData.getINetwork())) &&
                    !ignoreCurTransfDebitConstDiff.equals("Y")) {
                    h = new HashMap();
                    h.put("confirmCode", "C3");
                    h.put("confirmMsg", "Strömtrafo har inte samma debiteringskonstant som mätpunken. Vill du fortsätta?");
                    v.addElement(h);
                    throw new LogicException(v);
                }
                // The done flag makes this loop idempotent. Transformers handled in an earlier
                // pass, such as one interrupted by the C3 question, are skipped on retry, so no
                // second meter link is created.
                if (!cctLocal.getDone().equals("Y")) {
                    // Only an existing link (a start date is set) that is marked for ending gets
                    // closed. Every other not-done row, including one with a start date but no end
                    // mark, falls to the else branch and creates a new link dated executionDate.
                    if (!cctLocal.getStartDate().equals("") && cctLocal.getEndCurrentTransf().equals("Y")) {
                        MeterCurrentTransfLocal mctLocal = mctHome.findByPrimaryKey(new MeterCurrentTransfPK(cctLocal.getMeterNo(), cctLocal.getCurrentTransfId(),
                                                                                                             cctLocal.getStartDate()));

                        mctLocal.setMctEndDate(executionDate);
                        mctLocal.setData(mctLocal.getData());

                        CurrentTransfLocal ctLocal = ctHome.findByPrimaryKey(new CurrentTransfPK(mctLocal.getMctCurrentTransfId()));
                        ctLocal.setCtStatus("Lager");
                        ctLocal.setData(ctLocal.getData());
                    } else {
                        MeterCurrentTransfLocal mctLocal = mctHome.create(new MeterCurrentTransfBeanData(cctLocal.getMeterNo(), cctLocal.getCurrentTransfId(), executionDate, ""));
                        CurrentTransfLocal ctLocal = ctHome.findByPrimaryKey(new CurrentTransfPK(mctLocal.getMctCurrentTransfId()));
                        ctLocal.setCtStatus("Aktiv");
                        ctLocal.setData(ctLocal.getData());
                    }
                    // set done to Y for this case current transformer
                    cctLocal.setDone("Y");
                }
            }
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce.toString());
        }
    }

    private void saveVoltageTransf(CompositeCaseVO caseComposite) throws ApplicationException {

        CaseBeanData caseData = null;
        CaseVoltageTransfLocal cvtLocal = null;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();

            CaseVoltageTransfLocalHome cvtHome = (CaseVoltageTransfLocalHome) hfty.lookUpLocalHome(CaseVoltageTransfLocalHome.class, "java:comp/env/ejb/CaseVoltageTransfBeanLocal");
            MeterVoltageTransfHomeLocal mvtHome = (MeterVoltageTransfHomeLocal) hfty.lookUpLocalHome(MeterVoltageTransfHomeLocal.class, "java:comp/env/ejb/MeterVoltageTransfBeanLocal");
            VoltageTransfHomeLocal vtHome = (VoltageTransfHomeLocal) hfty.lookUpLocalHome(VoltageTransfHomeLocal.class, "java:comp/env/ejb/VoltageTransfBeanLocal");


            Iterator cctIter = cvtHome.findByCaseId(caseData.getCaseId()).iterator();
            while (cctIter.hasNext()) {
                cvtLocal = (CaseVoltageTransfLocal) cctIter.next();
                // This follows the same done/end/create rules as saveCurrentTransf, but there is
                // no debit-constant confirmation step.
                if (!cvtLocal.getDone().equals("Y")) {
                    if (!cvtLocal.getStartDate().equals("") && cvtLocal.getEndVoltageTransf().equals("Y")) {
                        MeterVoltageTransfLocal mvtLocal = mvtHome.findByPrimaryKey(new MeterVoltageTransfPK(cvtLocal.getMeterNo(),cvtLocal.getVoltageTransfId(),
                                                                                                             cvtLocal.getStartDate()));

                        mvtLocal.setMvtEndDate(executionDate);
                        mvtLocal.setData(mvtLocal.getData());

                        VoltageTransfLocal vtLocal = vtHome.findByPrimaryKey(new VoltageTransfPK(mvtLocal.getMvtVoltageTransfId()));
                        vtLocal.setVtStatus("Lager");
                        vtLocal.setData(vtLocal.getData());
                    } else {
                        MeterVoltageTransfLocal mvtLocal = mvtHome.create(new MeterVoltageTransfBeanData(cvtLocal.getMeterNo(), cvtLocal.getVoltageTransfId(),executionDate, ""));
                        VoltageTransfLocal vtLocal = vtHome.findByPrimaryKey(new VoltageTransfPK(mvtLocal.getMvtVoltageTransfId()));
                        vtLocal.setVtStatus("Aktiv");
                        vtLocal.setData(vtLocal.getData());
                    }
                    // set done to Y for this case voltage transformer
                    cvtLocal.setDone("Y");
                }
            }
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce.toString());
        }
    }

    /**
     * For each counter on the case whose meter function changed, ends the installed measurand,
     * stops it and closes any export. Errors are rethrown as ApplicationException.
     */
    private void saveFunctionChange(CompositeCaseVO caseComposite) throws ApplicationException
    {
        CaseCounterLocalHome ccHome = null;
        CaseBeanData caseData = null;
        InstMeasurandHomeLocal imdHome = null;
        InstMeasurandLocal imdLocal = null;
        CaseMeterLocal cmLocal = null;
        CaseMeterLocalHome cmHome = null;
        MeterLocal mLocal = null;
        MeterLocalHome mHome = null;
        MeasurandServiceLocal msdLocal = null;

        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();

            ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(
                CaseCounterLocalHome.class,
                "java:comp/env/ejb/CaseCounterBeanLocal");

            cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(
                CaseMeterLocalHome.class,
                "java:comp/env/ejb/CaseMeterBeanLocal");

            mHome = (MeterLocalHome) hfty.lookUpLocalHome(
                MeterLocalHome.class,
                "java:comp/env/ejb/MeterBeanLocal");

            imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(
                InstMeasurandHomeLocal.class,
                "java:comp/env/ejb/InstMeasurandBeanLocal");

            // Unlike the other lookups, this one needs a created service instance, not only its
            // home.
            msdLocal = ((MeasurandServiceHomeLocal) hfty.lookUpLocalHome(
                MeasurandServiceHomeLocal.class,
                "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();

            try
            {
                Collection counterColl = ccHome.findByCaseId(caseData.getCaseId());
                Iterator counters = counterColl.iterator();

                while (counters.hasNext()) //Get counters for this case
                {
                    CaseCounterLocal ccLocal = (CaseCounterLocal) counters.next();

                    cmLocal =
                        cmHome.findByPrimaryKey(new CaseMeterPK(caseData.getCaseId(), ccLocal.getMeterNo()));
                    mLocal = mHome.findByPrimaryKey(new MeterPK(ccLocal.getMeterNo()));

                    // Acts only when the counter's function differs from the one stored on the
                    // case meter and equals the meter's current function. A counter whose function
                    // is unchanged, or whose meter function does not match, is left untouched and
                    // is not marked done.
                    if (!ccLocal.getFunctionId().equals(cmLocal.getFunctionId()) && mLocal.getMFunctionId().equals(ccLocal.getFunctionId()))
                        //Only if functionId has changed
                    {
                        // The measurand key combines the case's installation and network, the case
                        // meter's start date and the counter's own start date. A missing row
                        // throws ObjectNotFoundException, which ends the whole loop, so later
                        // counters are skipped too.
                        imdLocal = imdHome.findByPrimaryKey(new InstMeasurandPK(caseData.getIInstallationId(),
                                                                                caseData.getINetwork(),
                                                                                cmLocal.getStartDate(),
                                                                                ccLocal.getMeterNo(),
                                                                                ccLocal.getFunctionId(),
                                                                                ccLocal.getCounterNo(),
                                                                                ccLocal.getStartDate()));

                        imdLocal.setImdEndDate(executionDate);
                        // Writing back the just-read data pushes the new end date through the
                        // entity's bulk setter together with the rest of its state.
                        imdLocal.setData(imdLocal.getData());

                        // A volume reading is stored only for counters measured in "Volym" that
                        // carry a non-empty reading. It is saved before the measurand is stopped.
                        if (ccLocal.getMeasureUnit().equals("Volym") &&
                                !ccLocal.getVolumeReading().equals(""))
                        {
                            saveVolumeReading(imdLocal.getImdMeasurandId(),
                                              ccLocal.getCounterNo(),
                                              ccLocal.getVolumeReading());
                        }

                        // An empty per-counter flag falls back to the bean-level ignoreValidation
                        // value, which is then passed on to stopMeasurand.
                        if (ccLocal.getIgnoreValidation().equals(""))
                        {
                            ccLocal.setIgnoreValidation(ignoreValidation);
                        }

                        // The measurand is closed at executionDate with the counter's end reading,
                        // reading type and number of laps.
                        msdLocal.stopMeasurand(imdLocal.getImdMeasurandId(),
                                               ccLocal.getEndReading(),
                                               executionDate,
                                               ccLocal.getIgnoreValidation(),
                                               ccLocal.getCounterNo(),
                                               ccLocal.getReadingType(),
                                               ccLocal.getNumberOfLaps());

                        // An empty export id means there is no exporting measurand to close.
                        ExportMeasurandVO exmvo = msdLocal.getLatestExportMeasurand(imdLocal.getImdMeasurandId(), true);

                        if (!exmvo.getIdExportMeasurand().equals("")) //there is a exporting measurand
                        {
                            // The export is ended on the case date, not on executionDate.
                            exmvo.setEndDate(caseData.getCaseDate());
                            msdLocal.updateExportMeasurand(exmvo);
                        }

                        // Marks the counter as handled and writes it back, so the done flag is set
                        // only after the measurand and export updates have returned.
                        ccLocal.setDone("Y");
                        ccLocal.setData(ccLocal.getData());
                    }

                }
            }
            catch (ObjectNotFoundException onfe)
            {
                //A lookup found nothing; stop without error
            }
        }
        catch (ApplicationException ae)
        {
            throw ae;
        }
        catch (EJBException ejbe)
        {
            // EJB failures are translated into application exceptions. Any other exception is
            // wrapped in an EJBException that keeps only its text.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce)
        {
            throw new EJBException(ce.toString());
        }
    }

    /*
     * Swaps a meter on an installation: moves transformers and counters over to the new meter,
     * updates the meter and measurand records, and marks the case rows as done.
     */
    private void saveMeterChange(String meterNoOld, CompositeCaseVO caseComposite)
            throws ApplicationException {
        CaseMeterLocal cmLocal = null;
        CaseMeterLocal cmLocalNew = null;
        CaseMeterLocal cmLocalOld = null;
        CaseMeterLocalHome cmHome = null;
        CaseCounterLocalHome ccHome = null;
        CaseCounterLocal ccLocalOld = null;
        CaseCounterLocal ccLocalNew = null;
        CaseBeanData caseData = null;
        InstMeterHomeLocal imHome = null;
        InstMeterLocal imLocalOld = null;
        MeterLocal mLocalOld = null;
        MeterLocal mLocalNew = null;
        MeterLocalHome mHome = null;
        CaseMeterBeanData cmDataOld = null;
        InstMeasurandHomeLocal imdHome = null;
        InstMeasurandLocal imdLocalOld = null;
        MeasurandServiceLocal msdLocal = null;
        boolean updateMeasurand = false;
        boolean changeCurrentTransf = false;
        boolean changeVoltageTransf = false;
        MeterCurrentTransfHomeLocal mcthome = null;
        MeterCurrentTransfLocal mctLocal = null;
        MeterCurrentTransfBeanData mctData = null;
        MeterVoltageTransfHomeLocal mvthome = null;
        MeterVoltageTransfLocal mvtLocal = null;
        MeterVoltageTransfBeanData mvtData = null;
        CaseCurrentTransfLocalHome cctHome = null;
        CurrentTransfLocal ctLocal = null;
        CurrentTransfHomeLocal ctHome = null;
        VoltageTransfLocal vtLocal = null;
        VoltageTransfHomeLocal vtHome = null;
        CaseVoltageTransfLocalHome cvtHome = null;
        CaseCurrentTransfLocal cctLocal = null;
        CaseVoltageTransfLocal cvtLocal = null;
        Collection meterTransf = null;
        Iterator meterTransfIter = null;
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        String tariffId = null;
        // Collects the confirmation maps that are sent back to the caller in a LogicException.
        Vector v = new Vector(0);
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
            imHome = (InstMeterHomeLocal)hfty.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
            mHome = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
            ccHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
            msdLocal = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
            imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
            cctHome = (se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocalHome)hfty.lookUpLocalHome(CaseCurrentTransfLocalHome.class, "java:comp/env/ejb/CaseCurrentTransfBeanLocal");
            cvtHome = (se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocalHome)hfty.lookUpLocalHome(CaseVoltageTransfLocalHome.class, "java:comp/env/ejb/CaseVoltageTransfBeanLocal");
            mcthome = (MeterCurrentTransfHomeLocal)hfty.lookUpLocalHome(MeterCurrentTransfHomeLocal.class, "java:comp/env/ejb/MeterCurrentTransfBeanLocal");
            mvthome = (MeterVoltageTransfHomeLocal)hfty.lookUpLocalHome(MeterVoltageTransfHomeLocal.class, "java:comp/env/ejb/MeterVoltageTransfBeanLocal");
            ctHome = (CurrentTransfHomeLocal)hfty.lookUpLocalHome(CurrentTransfHomeLocal.class, "java:comp/env/ejb/CurrentTransfBeanLocal");
            vtHome = (VoltageTransfHomeLocal)hfty.lookUpLocalHome(VoltageTransfHomeLocal.class, "java:comp/env/ejb/VoltageTransfBeanLocal");
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            caseData = caseComposite.getCaseBeanData();
            iLocal = iHome.findByPrimaryKey(new InstallationPK(caseData.getIInstallationId(), caseData.getINetwork()));
            cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(caseData.getCaseId(), meterNoOld));
            cmDataOld = cmLocal.getData();
            // hitta casemeter för nya mätaren
            cmLocalNew = cmHome.findByPrimaryKey(new CaseMeterPK(cmDataOld.getCaseId(), cmDataOld.getNewMeterNo()));
            // hitta casemeter för gamla mätaren
            cmLocalOld = cmHome.findByPrimaryKey(new CaseMeterPK(cmDataOld.getCaseId(), cmDataOld.getMeterNo()));
            // Move the active current transformers to the new meter
            try {
                meterTransf = mcthome.findByMeterNoAndDate(cmLocalOld.getMeterNo(),executionDate);
                if (meterTransf != null) {
                    meterTransfIter = meterTransf.iterator();
                    while (meterTransfIter.hasNext()) {
                        mctLocal = (MeterCurrentTransfLocal)meterTransfIter.next();
                        try {
                            cctLocal = cctHome.findByPrimaryKey(new CaseCurrentTransfPK(caseData.getCaseId(),mctLocal.getMctCurrentTransfId()));
                            // A case transformer row with an empty end value means the case does
                            // not end this transformer, so it stays active and should follow the
                            // meter. A transformer with no case row at all (the catch below) is
                            // treated the same way.
                            if (cctLocal.getEndCurrentTransf().equals("")) {
                                changeCurrentTransf = true;
                                cctLocal.setDone("Y");
                                cctLocal.setData(cctLocal.getData());
                            }
                        } catch (ObjectNotFoundException dnfe) {
                            changeCurrentTransf = true;
                        }
                        if (changeCurrentTransf) {
                            // An empty moveTrafos means the user has not answered yet. "Y" moves
                            // the links; any other value leaves the transformer on the old meter,
                            // although the case row above may already be marked done.
                            if (moveTrafos.equals("")) {
                                // Ask the user to confirm moving the transformers
                                HashMap h = new HashMap();
                                h.put("confirmCode", "C1");
                                h.put("confirmMsg", "Skall den nya mätaren kopplas mot de aktiva transformatorer som finns kopplad mot den gamla mätaren?");
                                v.addElement(h);
                                // Throwing here stops the save before any meter-installation,
                                // counter or meter rows are written in this call. The caller gets
                                // the confirmation map in the vector and is expected to call again
                                // with moveTrafos set to the user's answer.
                                throw new LogicException(v);

                            }
                            if (moveTrafos.equals("Y")) {
                                // The order matters. The old link ends on executionDate, a new
                                // link to the new meter starts on the same date, and the
                                // transformer status goes through "Lager" and ends as "Aktiv".
                                // Example: with executionDate 2010-05-01 the old link gets end
                                // date 2010-05-01 and the new link gets start date 2010-05-01, so
                                // there is no gap.
                                mctLocal.setMctEndDate(executionDate);
                                mctLocal.setData(mctLocal.getData());
                                ctLocal = ctHome.findByPrimaryKey(new CurrentTransfPK(mctLocal.getMctCurrentTransfId()));
                                ctLocal.setCtStatus("Lager");
                                ctLocal.setData(ctLocal.getData());
                                mctData = new MeterCurrentTransfBeanData();
                                mctData.setMctCurrentTransfId(mctLocal.getMctCurrentTransfId());
                                mctData.setMctStartDate(executionDate);
                                mctData.setMctMeterNo(cmLocalNew.getMeterNo());
                                mcthome.create(mctData);
                                ctLocal.setCtStatus("Aktiv");
                                ctLocal.setData(ctLocal.getData());
                            }
                        }
                    }
                }
            } catch (ObjectNotFoundException dnfe) {}
            
            // Move the active voltage transformers to the new meter
            try {
                // The voltage transformers are checked after the current transformers. A
                // confirmation thrown during the current-transformer loop therefore stops the
                // method before any voltage link changes.
                meterTransf = mvthome.findByMeterNoAndDate(cmLocalOld.getMeterNo(),executionDate);
                if (meterTransf != null) {
                    meterTransfIter = meterTransf.iterator();
                    while (meterTransfIter.hasNext()) {
                        mvtLocal = (MeterVoltageTransfLocal)meterTransfIter.next();
                        try {
                            cvtLocal = cvtHome.findByPrimaryKey(new CaseVoltageTransfPK(caseData.getCaseId(),mvtLocal.getMvtVoltageTransfId()));
                            if (cvtLocal.getEndVoltageTransf().equals("")) {
                                changeVoltageTransf = true;
                                cvtLocal.setDone("Y");
                                cvtLocal.setData(cvtLocal.getData());
                            }
                        } catch (ObjectNotFoundException dnfe) {
                            changeVoltageTransf = true;
                        }
                        
                        if (changeVoltageTransf) {
                            if (moveTrafos.equals("")) {
                                // Ask the user to confirm moving the transformers
                                HashMap h = new HashMap();
                                h.put("confirmCode", "C1");
                                h.put("confirmMsg", "Skall den nya mätaren kopplas mot de aktiva transformatorer som finns kopplad mot den gamla mätaren?");
                                v.addElement(h);
                                throw new LogicException(v);

                            }
                            
                            // Same handling as for current transformers: end the old link, create
                            // a link to the new meter from executionDate, and leave the
                            // transformer "Aktiv".
                            if (moveTrafos.equals("Y")) {
                                mvtLocal.setMvtEndDate(executionDate);
                                mvtLocal.setData(mvtLocal.getData());
                                vtLocal = vtHome.findByPrimaryKey(new VoltageTransfPK(mvtLocal.getMvtVoltageTransfId()));
                                vtLocal.setVtStatus("Lager");
                                vtLocal.setData(vtLocal.getData());
                                mvtData = new MeterVoltageTransfBeanData();
                                mvtData.setMvtVoltageTransfId(mvtLocal.getMvtVoltageTransfId());
                                mvtData.setMvtStartDate(executionDate);
                                mvtData.setMvtMeterNo(cmLocalNew.getMeterNo());
                                mvthome.create(mvtData);
                                vtLocal.setVtStatus("Aktiv");
                                vtLocal.setData(vtLocal.getData());
                            }
                        }
                        
                    }
                }
            } catch (ObjectNotFoundException dnfe) {}
            
            
            //mätstället
            imLocalOld = imHome.findByPrimaryKey(new InstMeterPK(caseData.getIInstallationId(), caseData.getINetwork(), cmLocalOld.getMeterNo(), cmLocalOld.getStartDate()));
            // The old meter-installation row ends on executionDate, and the new row below starts
            // on that same date.
            imLocalOld.setImEndDate(executionDate);
            imLocalOld.setData(imLocalOld.getData());
            //sätta in nya mätaren
            imHome.create(new InstMeterBeanData(caseData.getIInstallationId(), caseData.getINetwork(), cmLocalNew.getMeterNo(), executionDate, "", "", ""));
            
            FunctionCounterHomeLocal fcHome = (FunctionCounterHomeLocal)hfty.lookUpLocalHome(FunctionCounterHomeLocal.class, "java:comp/env/ejb/FunctionCounterBeanLocal");
            int numOfCountersOld = fcHome.findByFunctionId(cmLocalOld.getFunctionId()).size();
            int numOfCountersNew = fcHome.findByFunctionId(cmLocalNew.getFunctionId()).size();
            
            // Readings and measurands are carried over counter by counter only when the old and
            // new function have the same number of counters. Example: 3 and 3 pairs counter 1 with
            // 1, 2 with 2 and so on. With 3 and 2, new counters are created by saveCounters
            // instead.
            if (numOfCountersOld == numOfCountersNew) {
                CaseCounterBeanData ccData = new CaseCounterBeanData();
                ccData.setCaseId(cmLocalOld.getCaseId());
                ccData.setMeterNo(cmLocalOld.getMeterNo());
                ccData.setFunctionId(cmLocalOld.getFunctionId());
                
                Iterator counters = ccHome.findByData(ccData).iterator();
                
                while (counters.hasNext()) {
                    ccLocalOld = (CaseCounterLocal)counters.next();
                    // The new counter row is matched by the old counter's number on the new meter
                    // and function. If it is missing, ObjectNotFoundException is not an
                    // ApplicationException, so it reaches the generic catch and leaves as an
                    // EJBException.
                    ccLocalNew = ccHome.findByPrimaryKey(new CaseCounterPK(ccLocalOld.getCaseId(), cmLocalNew.getMeterNo(), cmLocalNew.getFunctionId(), ccLocalOld.getCounterNo()));
                    // The measurand is found through the old meter-installation start date.
                    // imLocalOld still holds that start date even though its end date was set
                    // above.
                    imdLocalOld = imdHome.findByCounter(caseData.getIInstallationId(), caseData.getINetwork(), imLocalOld.getImStartDate(), ccLocalOld.getMeterNo(), ccLocalOld.getFunctionId(), ccLocalOld.getCounterNo());
                    // The old measurand link ends on executionDate and the new one starts on the
                    // same date, so the same measurand id continues on the new meter without a
                    // gap.
                    imdLocalOld.setImdEndDate(executionDate);
                    imdLocalOld.setData(imdLocalOld.getData());
                    imdHome.create(new InstMeasurandBeanData(imdLocalOld.getImdInstallationId(), imdLocalOld.getImdNetwork(), executionDate, ccLocalNew.getMeterNo(), ccLocalNew.getFunctionId(), ccLocalNew.getCounterNo(), imdLocalOld.getImdMeasurandId(), executionDate, "", "", "", ccLocalNew.getDebitConstant()));
                    // The old counter's end reading and the new counter's start reading are passed
                    // together, so consumption across the swap is the difference seen on each
                    // meter.
                    msdLocal.meterChange(imdLocalOld.getImdMeasurandId(),
                            ccLocalNew.getCounterCode(),
                            ccLocalOld.getEndReading(),
                            ccLocalNew.getStartReading(),
                            ccLocalNew.getDebitConstant(),
                            cmLocalNew.getCapacity(),
                            executionDate, 
                            ignoreValidation,
                            ccLocalNew.getReadingType(),
                            ccLocalOld.getNumberOfLaps(),
                            null,
                            null);
                    // An empty consumption value means no annual consumption was entered, and the
                    // stored one is left unchanged.
                    if (!ccLocalNew.getConsumption().equals("")) {
                        msdLocal.updateOrCreateAnnualConsumption(imdLocalOld.getImdMeasurandId(), executionDate, ccLocalNew.getConsumption());
                    }
                    // New measurand volume reading
                    if (ccLocalOld.getMeasureUnit().equals("Volym") && !ccLocalOld.getVolumeReading().equals(""))
                        saveVolumeReading(imdLocalOld.getImdMeasurandId(), ccLocalOld.getCounterNo(), ccLocalOld.getVolumeReading());
                    
                    EquipMeasurandVO measVo = msdLocal.getMeasurand(imdLocalOld.getImdMeasurandId());
                    
                    // Empty case values never overwrite the measurand. A value is copied only when
                    // it is non-empty and differs.
                    if (!ccLocalNew.getConsmptPatt().equals("") && !ccLocalNew.getConsmptPatt().equals(measVo.getConsmptPatt())) {
                        measVo.setConsmptPatt(ccLocalNew.getConsmptPatt());
                        updateMeasurand = true;
                    }
                    
                    if (!ccLocalNew.getMeasurandName().equals("") && !ccLocalNew.getMeasurandName().equals(measVo.getMeasurandName())) {
                        measVo.setMeasurandName(ccLocalNew.getMeasurandName());
                        updateMeasurand = true;
                    }
                    
                    if (!cmLocalNew.getCapacity().equals("") && !cmLocalNew.getCapacity().equals(measVo.getCapacity())) {
                        measVo.setCapacity(cmLocalNew.getCapacity());
                        updateMeasurand = true;
                    }
                    
                    // The measurand is written back only when at least one field was changed
                    // above.
                    if (updateMeasurand)
                        msdLocal.updateMeasurand(measVo);
                    
                    // The counter rows are marked done only after the readings and measurand have
                    // been saved, so a failure above leaves them not done.
                    ccLocalOld.setDone("Y");
                    ccLocalOld.setData(ccLocalOld.getData());
                    ccLocalNew.setDone("Y");
                    ccLocalNew.setData(ccLocalNew.getData());
                }
                
            } else { // Create new counter
                saveCounters(caseComposite);
            }
            // The old meter number is collected in storeMeterVec and the new one in
            // activateMeterVec. These are instance state filled across calls.
            mLocalOld = mHome.findByPrimaryKey(new MeterPK(imLocalOld.getImMeterNo()));
            storeMeterVec.add(mLocalOld.getMMeterNo());
            // On the old meter, the function id is copied from the case row only when it differs
            // and is non-empty.
            if (!mLocalOld.getMFunctionId().equals(cmLocalOld.getFunctionId()) &&
                  cmLocalOld.getFunctionId() != null && !cmLocalOld.getFunctionId().equals(""))
              mLocalOld.setMFunctionId(cmLocalOld.getFunctionId());
            // Capacity and decimal capacity follow the same rule: empty case values keep what the
            // meter already has.
            if (!cmLocalOld.getCapacity().equals("") && !mLocalOld.getMCapacity().equals(cmLocalOld.getCapacity()) &&
                cmLocalOld.getCapacity() != null && !cmLocalOld.getCapacity().equals(""))
              mLocalOld.setMCapacity(cmLocalOld.getCapacity());

            if (!cmLocalOld.getCapacityDecimal().equals("") &&
                !mLocalOld.getMCapacityDecimal().equals(cmLocalOld.getCapacityDecimal()) &&
                cmLocalOld.getCapacityDecimal() != null && !cmLocalOld.getCapacityDecimal().equals(""))
              mLocalOld.setMCapacityDecimal(cmLocalOld.getCapacityDecimal());
            
            mLocalOld.setData(mLocalOld.getData());
            mLocalNew = mHome.findByPrimaryKey(new MeterPK(cmLocalNew.getMeterNo()));
            activateMeterVec.add(mLocalNew.getMMeterNo());
            // On the new meter, the function id is overwritten whenever it differs, even with an
            // empty value. Capacity is still protected against empty values below.
            if (!mLocalNew.getMFunctionId().equals(cmLocalNew.getFunctionId()))// If the function ids differ, update the function id
              mLocalNew.setMFunctionId(cmLocalNew.getFunctionId());
            if (!cmLocalNew.getCapacity().equals("") && !mLocalNew.getMCapacity().equals(cmLocalNew.getCapacity()))
              mLocalNew.setMCapacity(cmLocalNew.getCapacity());

            if (!cmLocalNew.getCapacityDecimal().equals("") &&
                !mLocalNew.getMCapacityDecimal().equals(cmLocalNew.getCapacityDecimal()))
              mLocalNew.setMCapacityDecimal(cmLocalNew.getCapacityDecimal());
            mLocalNew.setData(mLocalNew.getData());
            // The case meter rows are marked done last, after the meters and counters have been
            // updated.
            cmLocalNew.setDone("Y");
            cmLocalNew.setData(cmLocalNew.getData());
            cmLocalOld.setDone("Y");
            cmLocalOld.setData(cmLocalOld.getData());
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            // Container EJBExceptions are turned into application exceptions by the parser.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Any other checked exception, such as a finder or create failure, is wrapped as an
            // EJBException holding only its text.
            throw new EJBException(ce.toString());
        } 
    }

    
    /**
     * Applies a case's meter rows to the installation in two passes: first meter changes for ended
     * meters with a new number, then end or start of each meter not yet done, with counter,
     * function and capacity updates.
     */
    private void saveMeter(CompositeCaseVO caseComposite) throws ApplicationException {
        
        CaseMeterLocal             cmLocal     = null;
        CaseMeterLocalHome         cmHome      = null;
        CaseBeanData               caseData    = null;
        InstallationLocalHome      iHome       = null;
        InstallationLocal          iLocal      = null;
        InstMeterHomeLocal         imHome      = null;
        InstMeterLocal             imLocal     = null;
        MeterLocal                 mLocal      = null;
        MeterBeanData              mData       = null;
        MeterBeanData              mDataTmp    = null;
        MeterLocalHome             mHome       = null;
        Iterator                   meterIter   = null;
        CaseCounterLocal           ccLocal     = null;
        CaseCounterLocalHome       ccHome      = null;
        Vector                     v           = new Vector(0);
        HashMap                    h           = null;
        Collection                 numOfMeterColl = null;
        String                     numOfCounters = null;
        String                     tariffId    = null;
        
        try {
        
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
        
            cmHome    = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
            imHome    = (InstMeterHomeLocal)hfty.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");            
            iHome     = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            mHome     = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
            ccHome    = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
            
            caseData  = caseComposite.getCaseBeanData();
            
            Collection caseMeterColl = cmHome.findByCaseId(caseData.getCaseId());
            
            meterIter = caseMeterColl.iterator();
            
            
            while (meterIter.hasNext()) {

                cmLocal = (CaseMeterLocal)meterIter.next();
                // Only meters marked as ended, not yet done and given a replacement number are
                // handled as a meter change here, before the main loop below ends or starts any
                // meter.
                if ( (cmLocal.getEndMeter().equals("Y"))
                && !(cmLocal.getDone().equals("Y"))
                && !(cmLocal.getNewMeterNo().equals(""))){
                    
                    saveMeterChange(cmLocal.getMeterNo(),caseComposite);
                    updateTimeStamp( caseData.getCaseId(),
                    caseData.getCaseTypeId(),
                    String.valueOf(202),
                    sessionContext.getCallerPrincipal().getName(),
                    KSSUtil.getCurrentDateAsString(),
                    cmLocal.getMeterNo(),
                    "Y");
                }
                  
            }
            
            iLocal = iHome.findByPrimaryKey(new InstallationPK( caseData.getIInstallationId(), caseData.getINetwork()));
            
            // A fresh iterator walks the same collection again, so the second pass sees every case
            // meter, including those the first pass already passed to saveMeterChange.
            meterIter = caseMeterColl.iterator();
            
            while (meterIter.hasNext()) {
                
                cmLocal = (CaseMeterLocal)meterIter.next();
                
                // Rows already marked done are skipped, so a repeated call does not end, create or
                // update the same meter twice; setDone at the end of this block keeps that rule.
                if (!(cmLocal.getDone().equals("Y"))) {
                    
                    // The installation's meter rows are read again for each case meter, because
                    // earlier steps of this loop may have created new rows.
                    numOfMeterColl = imHome.findByInstallationAndNetwork(caseData.getIInstallationId(),caseData.getINetwork());
                    
                    if (cmLocal.getEndMeter().equals("Y")) {
                        
                        // With two meters, ending one leaves a single meter, so the installation
                        // is no longer multi-meter; with one, none is left, the flag is cleared
                        // and LAST_METER_ENDED is set.
                        if (numOfMeterColl.size() == 2) {
                            iLocal.setIMultiMeter("N");
                            iLocal.setData(iLocal.getData());
                        }
                        else if (numOfMeterColl.size() == 1) {
                            iLocal.setIMultiMeter("");
                            iLocal.setData(iLocal.getData());
                            LAST_METER_ENDED = true;
                        }
                        // The installation meter row is keyed by installation, network, meter
                        // number and start date, so the case meter's start date must match the
                        // stored row.
                        imLocal = imHome.findByPrimaryKey( new InstMeterPK(caseData.getIInstallationId(),
                        caseData.getINetwork(),
                        cmLocal.getMeterNo(),
                        cmLocal.getStartDate()));
                        
                        imLocal.setImEndDate(executionDate);
                        imLocal.setData(imLocal.getData());
                    }
                    
                    else if (cmLocal.getStartDate().equals("")) {
                        
                        
                        if (numOfMeterColl.size() == 1) {
                            
                            // With one active meter already present, adding another needs the
                            // caller's consent through isMultiMeter; otherwise a LogicException
                            // carrying confirm code C5 is returned to the client to ask first.
                            if (!isMultiMeter.equals("Y")) {
                                h = new HashMap();
                                h.put("confirmCode","C5");
                                h.put("confirmMsg","Det finns redan en aktiv mätare på anläggningen. Vill du fortsätta?");
                                v = new Vector();
                                v.addElement(h);
                                throw new LogicException(v);
                            }
                            
                            // The installation is fetched again before the flag is set, in place
                            // of the instance read before the loop.
                            iLocal = iHome.findByPrimaryKey(new InstallationPK( caseData.getIInstallationId(),caseData.getINetwork()));
                            iLocal.setIMultiMeter("Y");
                            iLocal.setData(iLocal.getData());
                        }
                        
                        imLocal = imHome.create(new InstMeterBeanData(caseData.getIInstallationId(),
                        caseData.getINetwork(),
                        cmLocal.getMeterNo(),
                        caseData.getCaseDate(),
                        "",
                        "",""));
                        
                        // A case holding only this one meter marks it as the present meter.
                        if (caseMeterColl.size()==1) {
                            cmLocal.setPresent("Y");
                        }
                        
                        NEW_METER_PERFORMED = true;
                    }
                    
                    // Counter updates are tied to this meter; when no counter exists, the
                    // ObjectNotFoundException is ignored and the meter is saved without them.
                    try {
                        //Updating the counter information, if it exists
                        CaseCounterBeanData ccData = new CaseCounterBeanData();
                        ccData.setCaseId(cmLocal.getCaseId());
                        ccData.setMeterNo(cmLocal.getMeterNo());
                        Collection counters = ccHome.findByData(ccData);
                        Iterator counterIter = counters.iterator();
                        while (counterIter.hasNext()) {
                            ccLocal = (CaseCounterLocal) counterIter.next();
                            saveCounter(caseData,ccLocal.getData());
                        }
                    } catch (ObjectNotFoundException onfe) {
                    }
                    
                    mLocal = mHome.findByPrimaryKey(new MeterPK(cmLocal.getMeterNo()));
                    mData = mLocal.getData();
                    // mDataTmp keeps the values from before this loop's changes, so the timestamp
                    // entries below log the old function and capacity.
                    mDataTmp = new MeterBeanData(mData);

                    // Ended meters go to storeMeterVec and newly started ones to activateMeterVec;
                    // a meter that is neither is updated but not added to either list.
                    if (cmLocal.getEndMeter().equals("Y")) {
                        storeMeterVec.add(mData.getMMeterNo());
                    }
                    else if (cmLocal.getStartDate().equals("")) {
                        activateMeterVec.add(mData.getMMeterNo());
                    }
                    
                    // An empty value in the case meter means "no change", so only non-empty values
                    // that differ from the stored meter are written.
                    if (!cmLocal.getFunctionId().equals("")) {
                        if (!mData.getMFunctionId().equals(cmLocal.getFunctionId())) {
                            mData.setMFunctionId(cmLocal.getFunctionId());
                            updateTimeStamp( caseData.getCaseId(),
                            caseData.getCaseTypeId(),
                            String.valueOf(204),
                            sessionContext.getCallerPrincipal().getName(),
                            KSSUtil.getCurrentDateAsString(),
                            mDataTmp.getMFunctionId(),
                            "Y");
                        }
                    }
                    
                    if (!cmLocal.getCapacity().equals("")) {
                        if (!mData.getMCapacity().equals(cmLocal.getCapacity())) {
                            mData.setMCapacity(cmLocal.getCapacity());
                            // capacityChanged is a field, not a local, so its value remains set
                            // after this loop pass ends.
                            capacityChanged = true;
                        }
                    }
                    
                    if (!cmLocal.getCapacityDecimal().equals("")) {
                        if (!mData.getMCapacityDecimal().equals(cmLocal.getCapacityDecimal())) {
                            mData.setMCapacityDecimal(cmLocal.getCapacityDecimal());
                            capacityChanged = true;
                        }
                    }
                    
                    if (capacityChanged) {
                        updateTimeStamp( caseData.getCaseId(),
                        caseData.getCaseTypeId(),
                        String.valueOf(222),
                        sessionContext.getCallerPrincipal().getName(),
                        KSSUtil.getCurrentDateAsString(),
                        mDataTmp.getMCapacity()+"\u00a4"+mDataTmp.getMCapacityDecimal(),
                        "Y");
                    }
                    
                    // All changes to mData are written with a single setData call.
                    mLocal.setData(mData);
                    
                    cmLocal.setDone("Y");
                }
            }
            
        } catch (ApplicationException ae) {
            throw ae;
            
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
            
        } catch (Exception ce) {
            // Any other failure becomes an EJBException holding only the message text of the
            // cause.
            throw new EJBException(ce.toString());
        }
    }
    
    /**
     * Saves every counter on the case; a case with no counters sets measurandNotUpdated instead.
     */
    private void saveCounters(CompositeCaseVO caseComposite) throws ApplicationException {
        CaseCounterLocal ccLocal = null;
        CaseCounterLocalHome ccHome = null;
        CaseBeanData caseData = null;
        
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseData = caseComposite.getCaseBeanData();

            ccHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");

            try {
                Collection counterColl = ccHome.findByCaseId(caseData.getCaseId());
                // An empty result and an ObjectNotFoundException are handled differently: only the
                // empty collection sets measurandNotUpdated.
                if (counterColl.size() == 0) {
                    measurandNotUpdated = true;
                }

                Iterator counters = counterColl.iterator();
                while (counters.hasNext()) {
                    ccLocal = (CaseCounterLocal) counters.next();
                    saveCounter(caseData,ccLocal.getData());
                }
            } catch (ObjectNotFoundException onfe) {
            }

            

        } catch (ApplicationException ae) {
            throw ae;
            
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
            
        } catch (Exception ce) {
            throw new EJBException(ce.toString());
        }
    }

  /**
   * Saves one counter row of a case: closes, updates or creates the measurand for it and marks the
   * row done. Relies on executionDate, ignoreValidation and ignoreMeterReading being set on the
   * bean beforehand.
   */
  private void saveCounter(CaseBeanData caseData, CaseCounterBeanData ccData) throws
        ApplicationException {

    CaseMeterLocalHome cmHome = null;
    InstMeasurandHomeLocal imdHome = null;

    MeasurandServiceLocal msdLocal = null;
    CaseInstallationLocal ciLocal = null;
    InstallationLocal iLocal = null;

    CaseCounterLocalHome ccHome = null;
    CaseMeterReadingLocalHome cmrHome = null;
    CaseMeterReadingLocal cmrLocal = null;
    CaseInstallationLocalHome ciHome = null;
    InstallationLocalHome iHome = null;

    MeterLocal mLocal = null;
    MeterLocalHome mHome = null;

    boolean callMeterChange = false;
    MeterReadingVO mrvo = null;

    try {
      EJBHomeFactory hfty = EJBHomeFactory.getFactory(); //Hjälpfunktioner

      //Hitta Bean-hem
      msdLocal = ( (MeasurandServiceHomeLocal) hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,
            "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
      imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class,
            "java:comp/env/ejb/InstMeasurandBeanLocal");
      ciHome = (CaseInstallationLocalHome) hfty.lookUpLocalHome(CaseInstallationLocalHome.class,
            "java:comp/env/ejb/CaseInstallationBeanLocal");
      iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
            "java:comp/env/ejb/InstallationBeanLocal");
      cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class,
            "java:comp/env/ejb/CaseMeterBeanLocal");
      ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class,
            "java:comp/env/ejb/CaseCounterBeanLocal");
      cmrHome = (CaseMeterReadingLocalHome) hfty.lookUpLocalHome(CaseMeterReadingLocalHome.class,
            "java:comp/env/ejb/CaseMeterReadingBeanLocal");

      ContractServiceLocal cService = ( (ContractServiceHomeLocal) hfty.lookUpLocalHome(
            ContractServiceHomeLocal.class,
            "java:comp/env/ejb/ContractServiceBeanLocal")).create();

      /*
       Hitta aktuella objekt, nya eller befintliga.
       */

      try {
        // A case may have no installation-level overrides; ciLocal then stays null and every use
        // below checks it.
        ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(caseData.getCaseId()));
      }
      catch (ObjectNotFoundException onfe) {}
      // Unlike the case installation, a missing installation or instrument here is not caught
      // locally and ends in the general handler.
      iLocal = iHome.findByPrimaryKey(new InstallationPK(caseData.getIInstallationId(),
            caseData.getINetwork()));
      InstTariffBeanData instTariff = cService.findInstTariffByData(new InstTariffBeanData(caseData.
            getIInstallationId(), caseData.getINetwork(),"","",""));
      try {
        CaseCounterLocal ccLocal = ccHome.findByPrimaryKey(new CaseCounterPK(ccData.getCaseId(),
              ccData.getMeterNo(), ccData.getFunctionId(), ccData.getCounterNo()));
        CaseMeterLocal cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(ccLocal.getCaseId(),
              ccLocal.getMeterNo()));
        mHome = (MeterLocalHome) hfty.lookUpLocalHome(MeterLocalHome.class,
              "java:comp/env/ejb/MeterBeanLocal");
        mLocal = mHome.findByPrimaryKey(new MeterPK(cmLocal.getMeterNo()));

        // Rows already marked "Y" are skipped entirely, so rerunning the save for the same counter
        // does nothing; the flag is set at the end of a successful pass.
        if (!ccLocal.getDone().equals("Y")) { //dvs om kopplingen inte redan hanterats

          // Only counters whose function matches the case meter or the stored meter are handled;
          // others are left not done and untouched.
          if (ccLocal.getFunctionId().equals(cmLocal.getFunctionId()) ||
              ccLocal.getFunctionId().equals(mLocal.getMFunctionId())) {
            InstMeasurandLocal imdLocal = null;

            try {
              imdLocal = imdHome.findByPrimaryKey(new InstMeasurandPK(caseData.
                    getIInstallationId(),
                    caseData.getINetwork(),
                    cmLocal.getStartDate(),
                    cmLocal.getMeterNo(),
                    ccLocal.getFunctionId(),
                    ccLocal.getCounterNo(),
                    ccLocal.getStartDate()));
              EquipMeasurandVO emvo = msdLocal.getMeasurand(imdLocal.getImdMeasurandId());

              // A non-empty end reading means the meter is being replaced: the current measurand
              // is closed at the execution date rather than updated.
              if (!ccLocal.getEndReading().equals("")) { //om mätar-byte
                imdLocal.setImdEndDate(executionDate);
                // Writing the data back unchanged pushes the new end date, set on the same object,
                // to the stored row.
                imdLocal.setData(imdLocal.getData());
                if (ccLocal.getMeasureUnit().equals("Volym") &&
                    !ccLocal.getVolumeReading().equals("")) {
                  saveVolumeReading(imdLocal.getImdMeasurandId(),
                                    ccLocal.getCounterNo(), ccLocal.getVolumeReading());
                }
                // A counter-level validation choice wins; the bean-wide value is only used when
                // the counter has none.
                if (ccLocal.getIgnoreValidation().equals("")) {
                  ccLocal.setIgnoreValidation(ignoreValidation);
                }
                msdLocal.stopMeasurand( (imdLocal.getImdMeasurandId()),
                                       ccLocal.getEndReading(),
                                       executionDate, ccLocal.getIgnoreValidation(),
                                       ccLocal.getCounterNo(),
                                       ccLocal.getReadingType(),
                                       ccLocal.getNumberOfLaps());
                ExportMeasurandVO exmvo = msdLocal.getLatestExportMeasurand(imdLocal.
                      getImdMeasurandId(), true);
                // An empty id means there is no export row to close.
                if (!exmvo.getIdExportMeasurand().equals("")) {
                  exmvo.setEndDate(caseData.getCaseDate());
                  msdLocal.updateExportMeasurand(exmvo);
                }
              }
              else { //ingen mätar-byte
                // In each of these blocks an empty field on the case means "leave unchanged", so a
                // value can never be cleared through this path.
                if (!ccLocal.getConsmptPatt().equals("")) {
                  if (!ccLocal.getConsmptPatt().equals(emvo.getConsmptPatt())) {
                    // The old consumption pattern is logged under code 226 before being
                    // overwritten, so the previous value stays traceable on the case.
                    updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(),
                                    String.valueOf(226),
                                    sessionContext.getCallerPrincipal().getName(),
                                    KSSUtil.getCurrentDateAsString(),
                                    emvo.getConsmptPatt(),
                                    "Y");
                    emvo.setConsmptPatt(ccLocal.getConsmptPatt());
                  }
                }

                if (!ccLocal.getCounterCode().equals("")) { //Mätarkod
                  if (!ccLocal.getCounterCode().equals(emvo.getSvkCode())) {
                    emvo.setSvkCode(ccLocal.getCounterCode());
                  }
                }

                if (!ccLocal.getMeasurandUnit().equals("")) {
                  if (!ccLocal.getMeasurandUnit().equals(emvo.getUnitIdInternal())) {
                    emvo.setUnitIdInternal(ccLocal.getMeasurandUnit());
                  }
                }

                if (!ccLocal.getMeasurandName().equals("")) {
                  if (!ccLocal.getMeasurandName().equals(emvo.getMeasurandName())) {
                    // Same as above for the measurand name, logged under code 224.
                    updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(),
                                    String.valueOf(224),
                                    sessionContext.getCallerPrincipal().getName(),
                                    KSSUtil.getCurrentDateAsString(),
                                    emvo.getMeasurandName(),
                                    "Y");
                    emvo.setMeasurandName(ccLocal.getMeasurandName());
                  }
                }

                //Mätmetod
                if (ciLocal != null) {
                  if (!ciLocal.getMeasureMethod().equals("")) {
                    if (!ciLocal.getMeasureMethod().equals(emvo.getMeasureMethod())) {
                      emvo.setMeasureMethod(ciLocal.getMeasureMethod());
                    }
                  }
                }

                if (ciLocal != null) {
                  if (!ciLocal.getCalculationMethod().equals("")) {
                    if (!ciLocal.getCalculationMethod().equals(emvo.getCalculationMethod())) {
                      emvo.setCalculationMethod(ciLocal.getCalculationMethod());
                    }
                  }
                }

                // Function ids 30 and 31 mark calculated measurands; any other non-empty id marks
                // them as measured, while an empty id leaves the flag as it was.
                if (ccLocal.getFunctionId().equals("30") ||
                    ccLocal.getFunctionId().equals("31")) {
                  emvo.setCalculated("Y");
                  emvo.setIsAggrFacility("Y"); //Skall beräknade mätare/mätpunkter ha Ja-värde i kolumnen IsAggrFacility?
                }
                else if (!ccLocal.getFunctionId().equals("")) {
                  emvo.setCalculated("N");
                }
                // The measurand is written before the constant and capacity are compared below, so
                // those two changes only reach storage through meterChange, not through this
                // update.
                msdLocal.updateMeasurand(emvo);

                if (!ccLocal.getDebitConstant().equals("")) {
                  if (!ccLocal.getDebitConstant().equals(emvo.getConstant())) {
                    emvo.setConstant(ccLocal.getDebitConstant());
                    callMeterChange = true;
                  }
                }
                if (!cmLocal.getCapacity().equals("")) {
                  if (!cmLocal.getCapacity().equals(emvo.getCapacity())) {
                    emvo.setCapacity(cmLocal.getCapacity());
                    callMeterChange = true;
                  }
                }

                // Only a changed debit constant or meter capacity triggers a meter change, which
                // needs a reading on the execution date to split consumption between the old and
                // new values.
                if (callMeterChange) {
                  meterReadingExcist = meterReadingExcist(caseData);
                  // The caller is asked to confirm with code C6; resubmitting with
                  // ignoreMeterReading set to "Y" takes the branch below and estimates a reading
                  // instead of aborting.
                  if (!meterReadingExcist && !ignoreMeterReading.equals("Y")) {
                    HashMap h = new HashMap();
                    h.put("confirmCode", "C6");
                    h.put("confirmMsg", Lang.getText(
                          "Change of debit constant or meter capacity requires a reading on date {0}. Would you like to calculate a new reading?",
                          new Object[] {executionDate}));
                    Vector v = new Vector();
                    v.addElement(h);
                    throw new LogicException(v);
                  }
                  else if(!meterReadingExcist && ignoreMeterReading.equals("Y")){
                      // No reading exists and the caller accepted an estimate: a reading is
                      // calculated for the case date without saving it (save flag "N"), and used
                      // as both end and start reading so the change leaves the measured value
                      // continuous.
                      mrvo = new MeterReadingVO();
                      mrvo.setMeasurandId(emvo.getMeasurandId());
                      mrvo.setReadDateTime(caseData.getCaseDateTime());
                      mrvo.setIdMeterReason("1");
                      mrvo.setSaveFlag("N");
                      MeterReadingEstimationVO calcMeterReading = msdLocal.calculateMeterReading(mrvo);
                      emvo.setEndReading(calcMeterReading.getMeterReadingHL());
                      emvo.setStartReading(calcMeterReading.getMeterReadingHL());
                      emvo.setReadingTypeId("E");
                      msdLocal.meterChange(emvo.getMeasurandId(),
                          emvo.getSvkCode(),
                          emvo.getEndReading(),
                          emvo.getStartReading(),
                          emvo.getConstant(),
                          emvo.getCapacity(),
                          caseData.getCaseDate(),
                          emvo.getIgnoreValidation(),
                          emvo.getReadingTypeId(), "", null, null);
                  }
                  else {
                    // A reading exists: prefer the one entered on this case for the same meter,
                    // function and counter, and mark it done so it is not applied twice.
                    try {
                      cmrLocal = cmrHome.findByPrimaryKey(
                            new CaseMeterReadingPK(ccData.getCaseId(), ccData.getMeterNo(),
                                                   ccData.getFunctionId(), ccData.getCounterNo()));
                      emvo.setEndReading(cmrLocal.getMeterReading());
                      emvo.setStartReading(cmrLocal.getMeterReading());
                      emvo.setReadingTypeId(cmrLocal.getReadingType());
                      cmrLocal.setDone("Y");
                      emvo.setIgnoreValidation(ignoreValidation);
                    }
                    catch (ObjectNotFoundException onfe) { // Not found
                      mrvo = msdLocal.getLatestMeterReading(emvo.getMeasurandId());
                      emvo.setEndReading(mrvo.getMeterReading());
                      emvo.setStartReading(mrvo.getMeterReading());
                      emvo.setReadingTypeId("E");
                      emvo.setIgnoreValidation("S");
                    }
                    msdLocal.meterChange(emvo.getMeasurandId(),
                                         emvo.getSvkCode(),
                                         emvo.getEndReading(),
                                         emvo.getStartReading(),
                                         emvo.getConstant(),
                                         emvo.getCapacity(),
                                         caseData.getCaseDate(),
                                         emvo.getIgnoreValidation(),
                                         emvo.getReadingTypeId(), "", null, null);
                  }
                }
                //Vald mätmetod och tariff på installationsebenivå är specificerat?
                if (ciLocal != null) {
                  // Export is only saved when both tariff and measure method are set at
                  // case-installation level.
                  if (!ciLocal.getTariff().equals("") && !ciLocal.getMeasureMethod().equals("")) {
                    saveMeasurandExport(ccLocal.getMeasurandId(), ciLocal.getTariff(), ciLocal.
                                        getMeasureMethod(),
                                        ccLocal.getMeasureUnit(), ccLocal.getFunctionId());
                  }
                }
                if (!ccLocal.getDebitConstant().equals("")) {
                  // The installation-measurand row keeps its own copy of the debit constant, which
                  // must be kept in step with the measurand.
                  if (!imdLocal.getImdDebitConstant().equals(ccLocal.getDebitConstant())) {
                    imdLocal.setImdDebitConstant(ccLocal.getDebitConstant());
                  }
                }
                imdLocal.setData(imdLocal.getData());
              }
            }
            catch (ObjectNotFoundException onfe) { //Den hittades ej
              if (!ccLocal.getStartReading().equals("")) {
                EquipMeasurandVO newEmvo = new EquipMeasurandVO();
                newEmvo.setInstallationId(caseData.getIInstallationId());
                newEmvo.setNetwork(caseData.getINetwork());
                newEmvo.setMeasurandName(ccLocal.getMeasurandName());
                newEmvo.setUnitIdInternal(ccLocal.getMeasurandUnit());
                newEmvo.setStartDate(executionDate);
                // Case-installation values override the installation's own measure and calculation
                // methods when set and non-empty.
                newEmvo.setMeasureMethod( (ciLocal != null && !ciLocal.getMeasureMethod().equals(
                      "")) ? ciLocal.getMeasureMethod() : iLocal.getIMeasureMethod());
                newEmvo.setCalculationMethod( (ciLocal != null &&
                      !ciLocal.getCalculationMethod().equals("")) ? ciLocal.
                      getCalculationMethod() : iLocal.getICalculationMethod());
                newEmvo.setConsmptPatt(ccLocal.getConsmptPatt());
                newEmvo.setSvkCode(ccLocal.getCounterCode());
                newEmvo.setConstant(ccLocal.getDebitConstant());
                newEmvo.setCapacity(cmLocal.getCapacity());
                if (ccLocal.getFunctionId().equals("30") ||
                    ccLocal.getFunctionId().equals("31")) {
                  newEmvo.setCalculated("Y");
                  newEmvo.setIsAggrFacility("Y"); //Skall beräknade mätare/mätpunkter ha Ja-värde i kolumnen IsAggrFacility?
                }
                else {
                  newEmvo.setCalculated("N");
                }
                // The measurand must be created first because its id is needed by the export, the
                // start call and the new installation-measurand row.
                msdLocal.createMeasurand(newEmvo);
                // New measurands take the tariff of the installation, not the case-installation
                // tariff used for existing ones.
                saveMeasurandExport(newEmvo.getMeasurandId(), instTariff.getItTariffId(), newEmvo.getMeasureMethod(),
                                    ccLocal.getMeasureUnit(), ccLocal.getFunctionId());
                msdLocal.startMeasurand(newEmvo.getMeasurandId(),
                                        ccLocal.getConsumption(),
                                        ccLocal.getStartReading(),
                                        executionDate);
                InstMeasurandBeanData imdData = new InstMeasurandBeanData();
                imdData.setImdInstallationId(caseData.getIInstallationId());
                imdData.setImdNetwork(caseData.getINetwork());
                // An empty meter start date falls back on the execution date so the key is never
                // built with an empty date.
                imdData.setImdMeterStartDate(! (cmLocal.getStartDate().equals("")) ?
                                             cmLocal.getStartDate() : executionDate);
                imdData.setImdMeterNo(ccLocal.getMeterNo());
                imdData.setImdFunctionId(ccLocal.getFunctionId());
                imdData.setImdCounterNo(ccLocal.getCounterNo());
                imdData.setImdMeasurandId(newEmvo.getMeasurandId());
                imdData.setImdStartDate(executionDate);
                imdData.setImdDebitConstant(ccLocal.getDebitConstant());
                imdLocal = imdHome.create(imdData);
              }
            }
            // Reached after both the update and the create path, and also when no start reading
            // was given.
            ccLocal.setDone("Y");
          }
        }
      }
      catch (ObjectNotFoundException onfe) {
      }
    } //try
    catch (ApplicationException ae) {
      // Application exceptions, including the C6 confirmation, pass through unchanged so the
      // caller can act on them.
      throw ae;
    }
    catch (EJBException ejbe) {
      // Container exceptions are turned into application exceptions; anything else is wrapped as
      // an EJBException.
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce.toString());
    }

  } //saveCounter

  /**
   * Stores all meter readings that is inserted by the user.<br>
   * The current meter readings and the volume readings are saved to the
   * database with the execution date.
  *
  * @param caseComposite The composite case data as a wrapper.
  * @throws ApplicationException
  */
  private void saveMeterReading(CompositeCaseVO caseComposite) throws ApplicationException
  {
     CaseMeterReadingLocalHome mrHome =  null;
     CaseBeanData caseData = null;
     ImportsManagerLocal importsManager = null;
     MeterReadingVO mrvoM = null;
     MeterReadingVO mrvoV = null;
     int counter = 0;
     
     try
     {
        EJBHomeFactory hfty = EJBHomeFactory.getFactory();
        caseData = caseComposite.getCaseBeanData();
        mrHome = (CaseMeterReadingLocalHome)hfty.lookUpLocalHome(CaseMeterReadingLocalHome.class,
                                                                 "java:comp/env/ejb/CaseMeterReadingBeanLocal");
        importsManager = ((ImportsManagerHomeLocal)hfty.lookUpLocalHome(ImportsManagerHomeLocal.class,
                          "java:comp/env/ejb/ImportsManagerBeanLocal")).create();
        
        mrvoM = new MeterReadingVO();
        mrvoV = new MeterReadingVO();
                 
        try
        {
            // List of all meter readings before save to database
            // Meter readings are not validated in list only inserted in database
            Iterator meterReadings = mrHome.findByCaseId(caseData.getCaseId()).iterator();
            while (meterReadings.hasNext())
            {
                CaseMeterReadingLocal mrLocal = (CaseMeterReadingLocal)meterReadings.next();
                CaseMeterReadingBeanData mrData = mrLocal.getData();

                // Rows already marked "Y" are skipped here, and every row is marked "Y" after the
                // loop body, so each reading is sent at most once per case.
                if(!mrData.getDone().equals("Y"))
                {
                   // A reading of type "B" is sent on even when its meter reading is empty; any
                   // other reading needs a non-empty value, and only readings with no meter value
                   // fall through to the volume branch.
                   if(!mrData.getMeterReading().equals("")  || mrData.getReadingType().equals("B"))
                   {

                      // The post-increment compares before counting, so the check fires only on
                      // the fourth reading with a value or type "B"; the first three pass, and
                      // every one of them overwrites the same two value objects.
                      if (counter++ > 2)
                      {
                         throw new LogicException("M\u00e4tarst\u00e4llning kan inte registreras p\u00e5 m\u00e4tare med fler \u00e4n 2 r\u00e4kneverk!");
                      }
                      
                      mrvoM.setInstallationId(caseData.getIInstallationId());
                      mrvoM.setIdReadingType(mrData.getReadingType());
                      mrvoM.setIdMeterReason("1");
                      mrvoM.setIgnoreValidation(ignoreValidation);
                      mrvoM.setCounterNo(mrData.getCounterNo());
                      mrvoM.setReadDateTime(DateUtil.parseSimpleDate(executionDate));

                      // Counter "1" fills the plain fields and counter "2" fills the LL fields of
                      // one shared value object; any other counter number leaves both untouched.
                      if(mrData.getCounterNo().equals("1"))
                      {
                          mrvoM.setMeasurandId(mrData.getMeasurandId());
                          mrvoM.setMeterReading(mrData.getMeterReading());
                          if (mrData.getNumberOfLaps() != null)
                          {
                             mrvoM.setNumberOfLaps(mrData.getNumberOfLaps());
                          }
                      }
                      else if(mrData.getCounterNo().equals("2"))
                      {
                          mrvoM.setMeasurandIdLL(mrData.getMeasurandId());
                          mrvoM.setMeterReadingLL(mrData.getMeterReading());
                          if (mrData.getNumberOfLaps() != null)
                          {
                             mrvoM.setNumberOfLapsLL(mrData.getNumberOfLaps());
                          }
                      }                                               
                   }
                   else if(!mrData.getVolumeReading().equals("")) 
                   {
                      //Volume readings
                      mrvoV.setInstallationId(caseData.getIInstallationId());
                      mrvoV.setIdReadingType(mrData.getReadingType());
                      mrvoV.setCounterNo(mrData.getCounterNo());
                      mrvoV.setReadDateTime(DateUtil.parseSimpleDate(executionDate));

                      if(mrData.getCounterNo().equals("1"))
                      {
                          mrvoV.setMeasurandId(mrData.getMeasurandId());
                          mrvoV.setMeterReading(mrData.getVolumeReading());
                      }
                      else if(mrData.getCounterNo().equals("2"))
                      {
                          mrvoV.setMeasurandIdLL(mrData.getMeasurandId());
                          mrvoV.setMeterReadingLL(mrData.getVolumeReading());
                      }                                               
                   }
                   
                }
                // This runs for every row, including rows with nothing to send, so a later call
                // for the same case finds no pending rows.
                mrLocal.setDone("Y");
            }            
         
            //Save Meter Reading on numbers and Volymeters
            if(mrvoM != null && ( (!mrvoM.getMeterReading().equals("")) || 
                                  (mrvoM.getIdReadingType().equals("B")))    )
            {
                MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
                
                // Check if meter reading already excist
                if(!meterReadingService.meterReadingExists(mrvoM, executionDate))
                    importsManager.saveMeterReading(mrvoM, true);
            }
            // Volume readings are saved unconditionally once a value was set, with no existence
            // check like the one above.
            if(mrvoV != null && !mrvoV.getMeterReading().equals(""))
            {
                importsManager.saveVolumeReading(mrvoV);
            }         
         }
         catch (ObjectNotFoundException onfe)
         {
            // No meter readings for the case
         }
     }
     catch(ApplicationException ae)
     {
         throw ae;
     }
     catch(javax.ejb.EJBException ejbe)
     {
         ApplicationException appe = ExceptionParser.parse(ejbe);
         throw appe;
     }
     catch(Exception ce)
     {
         // Any other exception is turned into a system exception holding only its text, which
         // drops the original cause and stack.
         throw new EJBException(ce.toString());
     } 
  }

  /**
   * Gets all measurands for an installation.<br>
   * For all measurands updates the measurand with new data.<br>
   * If meter change check if reading is registred for date. If not
   * open screen window and advise user to calculate a reading.
   * 
   * @param caseData The case data value objects.
   * @throws ApplicationException
   */
  private void updateMeasurand(CaseBeanData caseData) throws ApplicationException
  {
      InstMeasurandHomeLocal imdHome = null;
      MeasurandServiceLocal msdLocal = null;
      CaseInstallationLocal ciLocal = null;
      CountersHomeLocal cHome = null;
      CaseInstallationLocalHome ciHome = null;
      CaseMeterLocalHome cmHome = null;
      CaseMeterLocal cmLocal = null;

      Collection imdColl = null;
      FunctionCounterHomeLocal fcHome = null;
      FunctionCounterLocal fcLocal = null;
      MeterReadingVO mrvo = null;
      CaseMeterReadingLocalHome cmrHome = null;
      CaseMeterReadingLocal cmrLocal= null;
      boolean meterChangeCalled = false;
     
      try
      {
          EJBHomeFactory hfty = EJBHomeFactory.getFactory();
          msdLocal = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,
                       "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
          ciHome = (CaseInstallationLocalHome)hfty.lookUpLocalHome(CaseInstallationLocalHome.class,
                                                           "java:comp/env/ejb/CaseInstallationBeanLocal");
          cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class,
                                                    "java:comp/env/ejb/CaseMeterBeanLocal");
          imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class,
                                                         "java:comp/env/ejb/InstMeasurandBeanLocal");
          fcHome = (FunctionCounterHomeLocal)hfty.lookUpLocalHome(FunctionCounterHomeLocal.class,
                                                  "java:comp/env/ejb/FunctionCounterBeanLocal");
          cHome = (CountersHomeLocal)hfty.lookUpLocalHome(CountersHomeLocal.class,
                                              "java:comp/env/ejb/CountersBeanLocal");
          cmrHome = (CaseMeterReadingLocalHome)hfty.lookUpLocalHome(CaseMeterReadingLocalHome.class,
                                                            "java:comp/env/ejb/CaseMeterReadingBeanLocal");

          ContractServiceLocal cService = ((ContractServiceHomeLocal)hfty.lookUpLocalHome(ContractServiceHomeLocal.class,
                                           "java:comp/env/ejb/ContractServiceBeanLocal")).create();
          
          InstTariffBeanData instTariff = cService.findInstTariffByData(new InstTariffBeanData(caseData.getIInstallationId(), 
                                                                                               caseData.getINetwork(), "", "", ""));
          
          ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(caseData.getCaseId()));

          imdColl = imdHome.findByInstallation(caseData.getIInstallationId(), caseData.getINetwork());
          
          Iterator imdIter = imdColl.iterator();
          while (imdIter.hasNext())
          {
             InstMeasurandLocal imdLocal = (InstMeasurandLocal)imdIter.next();
             EquipMeasurandVO emvo = msdLocal.getMeasurand(imdLocal.getImdMeasurandId());
     
             // An empty value on the case installation means "keep the measurand's current
             // method"; only a non-empty, different value replaces it.
             if(!ciLocal.getMeasureMethod().equals("") && !ciLocal.getMeasureMethod().equals(emvo.getMeasureMethod()))
             {
                 emvo.setMeasureMethod(ciLocal.getMeasureMethod());
             }
             if(!ciLocal.getCalculationMethod().equals("") && !ciLocal.getCalculationMethod().equals(emvo.getCalculationMethod()))
             {
                 emvo.setCalculationMethod(ciLocal.getCalculationMethod());
             }
             // Reset per measurand so a meter change on one measurand does not suppress the
             // ordinary update of the next.
             meterChangeCalled = false;
             // Check for a meter change
             try
             {
                 cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(caseData.getCaseId(), imdLocal.getImdMeterNo()));
                 // A capacity change is detected only when the case meter has a non-empty capacity
                 // that differs from the measurand's; that path replaces the normal update with a
                 // meter change call.
                 if(!cmLocal.getCapacity().equals("") && !cmLocal.getCapacity().equals(emvo.getCapacity()))
                 {
                     emvo.setCapacity(cmLocal.getCapacity());
                     
                     // Check if meterreading exists for execution date
                     meterReadingExcist = meterReadingExcist(caseData);
                     
                     // With no reading on the execution date and no user choice yet, processing
                     // stops with confirm code C6 so the user can decide; a second call with
                     // ignoreMeterReading "Y" takes the estimation branch.
                     if (!meterReadingExcist && !ignoreMeterReading.equals("Y"))
                     {  
                         // Open window and advise user to calculate a reading
                         HashMap h = new HashMap();
                         h.put("confirmCode", "C6");
                         h.put("confirmMsg", Lang.getText("Change of " +
                                                           "debit constant or meter capacity requires a " +
                                                           "reading on date {0}. Would you like to calculate a new reading?", 
                                                           new Object[]{executionDate}));
                         Vector v = new Vector();
                         v.addElement(h);
             
                         // Let processing stop here
                         throw new LogicException(v);
                     }
                     else if (!meterReadingExcist && ignoreMeterReading.equals("Y"))
                     {
                         // Calculate a meter reading with date selected by user.
                         // In calculateMeterReading without saving.
                         mrvo = new MeterReadingVO();
                         mrvo.setMeasurandId(emvo.getMeasurandId());
                         mrvo.setReadDateTime(caseData.getCaseDateTime());
                         mrvo.setIdMeterReason("1");
                         // Flag "N" makes the calculation return an estimate without storing it;
                         // the same value becomes both end and start reading, typed "E".
                         mrvo.setSaveFlag("N");
                         
                         MeterReadingEstimationVO calcMeterReading = msdLocal.calculateMeterReading(mrvo);
                         emvo.setEndReading(calcMeterReading.getMeterReadingHL());
                         emvo.setStartReading(calcMeterReading.getMeterReadingHL());
                         emvo.setReadingTypeId("E");

                         // Call the meter change method
                         msdLocal.meterChange(emvo.getMeasurandId(), emvo.getSvkCode(), emvo.getEndReading(), emvo.getStartReading(), 
                                               emvo.getConstant(), emvo.getCapacity(), caseData.getCaseDate(), emvo.getIgnoreValidation(),
                                               emvo.getReadingTypeId(), "", null, null);                      
                         meterChangeCalled = true;
                     }
                     else
                     {
                         // Reading exists
                         // Get Current meter reading and send to update
                         try
                         {
                             // The case reading is looked up by case, meter, function and counter,
                             // and is marked "Y" so saveMeterReading does not send it again.
                             cmrLocal = cmrHome.findByPrimaryKey(new CaseMeterReadingPK(caseData.getCaseId(), 
                                                                                       imdLocal.getImdMeterNo(),
                                                                                       imdLocal.getImdFunctionId(), 
                                                                                       imdLocal.getImdCounterNo()));
                             emvo.setEndReading(cmrLocal.getMeterReading());
                             emvo.setStartReading(cmrLocal.getMeterReading());
                             emvo.setReadingTypeId(cmrLocal.getReadingType());
                             
                             // Set flag to Y when used
                             cmrLocal.setDone("Y");
                         }
                         catch (ObjectNotFoundException onfe)
                         {
                             // Get the last inserted meter reading for the measurand
                             mrvo = msdLocal.getLatestMeterReading(emvo.getMeasurandId());
                             emvo.setEndReading(mrvo.getMeterReading());
                             emvo.setStartReading(mrvo.getMeterReading());
                             emvo.setReadingTypeId(mrvo.getIdReadingType());
                         }
                         
                         emvo.setIgnoreValidation(ignoreValidation);                         
                         // Call the meter change method
                         msdLocal.meterChange(emvo.getMeasurandId(), emvo.getSvkCode(), emvo.getEndReading(), emvo.getStartReading(), 
                                               emvo.getConstant(), emvo.getCapacity(), caseData.getCaseDate(), emvo.getIgnoreValidation(),
                                               emvo.getReadingTypeId(), "", null, null);                      
                         meterChangeCalled = true;
                     }
                 }
             }
             catch (ObjectNotFoundException dnfe)
             {
                // No case meter for this measurand
             }
             
             // Measurand update and tariff export run only when no meter change was made for this
             // measurand.
             if (!meterChangeCalled)
             {
                 // Update measurand
                 msdLocal.updateMeasurand(emvo);  
                 fcLocal = fcHome.findByPrimaryKey(new FunctionCounterPK(imdLocal.getImdFunctionId(),
                                                 imdLocal.getImdCounterNo()));
                 // The counter is found through the function counter to obtain the measure unit
                 // passed to the tariff export.
                 CountersLocal cLocal = cHome.findByPrimaryKey(new CountersPK(fcLocal.getFcCounterId())); 

                // Update MR Tariff
                saveMeasurandExport(emvo.getMeasurandId(), instTariff.getItTariffId(), emvo.getMeasureMethod(),
                                cLocal.getCouMeasureUnit(), imdLocal.getImdFunctionId());
             }
         }
      }
      catch(ApplicationException ae)
      {
          throw ae;
      }
      catch(javax.ejb.EJBException ejbe)
      {
          ApplicationException appe = ExceptionParser.parse(ejbe);
          throw appe;
      }
      catch(Exception ce)
      {
          throw new EJBException(ce.toString());
      }
  }
  
  /**
    * Handle case debit system.<br>
    * Will set status in caseDebitSystem for all actions performed during
    * workflow for the case, in call order.<br>
    * Call elegans to adjust debit composition for this case.
     * 
     * @param caseComposite The composite case data as a wrapper.
     * @throws ApplicationException
    */
    private void callDebitSystem(CompositeCaseVO caseComposite) throws ApplicationException
    {
        CaseDebitSystemLocalHome cdsHome =  null;
        String caseId = null;
        // Each flag set during the workflow gets the next sequence number, so the stored order is
        // fixed by the order of these checks, not by when the flags were set; for example, with
        // NEW_INSTALLATION and CHANGE_TARIFF set, they get "1" and "2".
        int callOrder = 1;
        ElegansController elegans = null;

        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseId = caseComposite.getCaseBeanData().getCaseId();
            
            cdsHome = (CaseDebitSystemLocalHome)hfty.lookUpLocalHome(CaseDebitSystemLocalHome.class,
                                                             "java:comp/env/ejb/CaseDebitSystemBeanLocal");
            // The controller is created for the calling user, so the adjustment runs under that
            // user's name.
            elegans = ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName()); 
            
            if (NEW_INSTALLATION)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "NEW_INSTALLATION"));

            if (END_INSTALLATION)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "END_INSTALLATION"));

            if (END_TARIFF)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "END_TARIFF"));
          
            if (CHANGE_METER)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "CHANGE_METER"));
              
            if (CHANGE_TARIFF)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "CHANGE_TARIFF"));
              
            if (CHANGE_CONSTANT)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "CHANGE_CONSTANT"));
              
            if (STORE_INSTALLATION)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "STORE_INSTALLATION"));
              
            if (CHANGE_FUSE)
            cdsHome.create(new CaseDebitSystemBeanData(caseId, String.valueOf(callOrder++), "CHANGE_FUSE"));

            /*
            * All Information from this case is to be used for
            * calculating new debit composition
            * An adjustment according to new changes are made in elegans
            */
            elegans.saveConMeasInstr(caseId);
        }
        catch(javax.ejb.EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce)
        {
            throw new EJBException(ce.toString());
        } 
     }
    
   /**
    * Save case flows from controller.<br>
    * Set the status to Completed and time completed for the case.<br>
    * Also check if verification case exists and handle that case.
    * 
    * @param caseComposite caseComposite The composite case data as a wrapper.
    *
    * @throws ApplicationException
    */
   private void saveCase(CompositeCaseVO caseComposite) throws ApplicationException
   {
      CaseServiceLocal caseServiceLocal = null;
      CaseBeanData caseData = null; 
      Date caseDate = null;
      
      try
      {
         EJBHomeFactory hfty = EJBHomeFactory.getFactory();    
         caseServiceLocal = ((CaseServiceHomeLocal)hfty.lookUpLocalHome(CaseServiceHomeLocal.class,
                           "java:comp/env/ejb/CaseServiceBeanLocal")).create();  
         caseData = caseComposite.getCaseBeanData();
     	 
         //Check if there is a case of type 60 for this case
    	 CaseBeanData criteria = new CaseBeanData();
    	 criteria.setCaseTypeId("60");
         criteria.setParentCaseId(caseData.getCaseId());
         // Any type "60" case under this case makes the verification check and the extra status
         // updates below run.
         CaseBeanData case60 = caseServiceLocal.getCaseByParentCaseId(criteria);
         
         if (case60 != null && case60.getCaseId() != null && !case60.getCaseId().trim().equals(""))
         {
        	 criteria = new CaseBeanData();
         	 criteria.setCaseTypeId("128");
         	 criteria.setParentCaseId(caseData.getCaseId());
         	 CaseBeanData caseVer = caseServiceLocal.getCaseByParentCaseId(criteria);
         	 // A type "128" case with status "1" or "2" blocks completion; this lookup assumes a
         	 // non-null result whenever a type "60" case exists.
         	 if (caseVer.getStatusId() != null && (caseVer.getStatusId().equals("1") ||
	            		  				           caseVer.getStatusId().equals("2") ))
             {
            	 //Check if Verification is ongoing
                 //If so give message to user and do not finish case
        	     throw new ParameterException("Det finns ett p\u00e5g\u00e5ende Verifierings\u00e4rende f\u00f6r denna anl\u00e4ggning. " +
        	                                  "Du m\u00e5ste avsluta det f\u00f6rst.");
             }
         	
            // A type "60" case in status "1" is first moved through timestamp "2" and then "25";
            // in status "2" it goes straight to "25", so both end up marked done.
            if (case60.getStatusId().equals("2"))
            {
                //Update case60 to done
           	    updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "25", sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), "", "");

            }
            else if (case60.getStatusId().equals("1"))
            {
           	    //Update case60
           	    updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "2", sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), "", "");
           	    //Update case60
           	    updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "25", sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), "", "");            	 
            }
            
            //Update the case with timestamp 108
            updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "108", sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), "", "");
         }
         
         
         //Update the case with timestamp 25
         updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "25", sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), "", "");

         //Update case
         caseData.setStatusId("3");
         
         //Set case date to execution date
         caseDate = DateUtil.parseSimpleDate(executionDate);
         // The execution date has no time part, so the current time of day is added before the
         // case date is stored.
         caseDate = DateUtil.addCurrentTimeToDate(caseDate);
         caseData.setCaseDateTime(caseDate);
         
         // Status "3" and the new case date are written together in this single call.
         caseServiceLocal.updateOrCreateCase(caseData);
      }
      catch(ApplicationException ae)
      {
          throw ae;
      }
      catch(javax.ejb.EJBException ejbe)
      {
          ApplicationException appe = ExceptionParser.parse(ejbe);
          throw appe;
      }
      catch(Exception ce)
      {
          throw new EJBException(ce.toString());
      }
   }
/**
 * Sparar arbetsordern och avslutar berörda steg i underliggande förteckning och verifiering.
 * @param caseComposite
 * @throws ApplicationException
 */
	private void saveWorkOrder(CompositeCaseVO caseComposite)
		throws ApplicationException {

	   CaseServiceLocal caseServiceLocal = null;
		CaseBeanData caseData = null;

		try { 
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseServiceLocal = ((CaseServiceHomeLocal) hfty.lookUpLocalHome(CaseServiceHomeLocal.class,
					"java:comp/env/ejb/CaseServiceBeanLocal")).create();

			caseData = caseComposite.getCaseBeanData();
			
			// Only a case of type 128 or 200 that is not its own parent takes this branch; the
			// test calls getParentCaseId() without a null check, so a null parent id throws
			// NullPointerException here for those types.
			if (caseData.getCaseTypeId() != null
				&& ((caseData.getCaseTypeId().equals("128"))
					|| (caseData.getCaseTypeId().equals(String.valueOf(200))))
				&& (!caseData.getParentCaseId().equals(caseData.getCaseId()))) {

		      //Hitta ev. förteckning
				CaseBeanData criteria = new CaseBeanData();
				criteria.setCaseTypeId("60");
				criteria.setParentCaseId(caseData.getCaseId());
				CaseBeanData case60 = caseServiceLocal.getCaseByParentCaseId(criteria);

				// A blank or missing case id counts as no listing case, and then the verification
				// check and the step 302 update are skipped entirely.
				if (case60 != null 
						&& case60.getCaseId() != null 
						&& !case60.getCaseId().trim().equals("")) {
					
					//Finns förteckning
					if(case60.getStatusId().equals("2")){
							
						//Slutdatum
						updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "25", 
								sessionContext.getCallerPrincipal().getName(), 
								KSSUtil.getCurrentDateAsString(), "", "");	

						//Innevarande steg
						updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "108", 
								sessionContext.getCallerPrincipal().getName(), 
								KSSUtil.getCurrentDateAsString(), "", "");	
						
					}else if(case60.getStatusId().equals("1")){
						//Ej påbörjad
						//Sätter förteckningen till påbörjad
						updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "2", 
								sessionContext.getCallerPrincipal().getName(), 
								KSSUtil.getCurrentDateAsString(), "", "");	

						//Slutdatum
						updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "25", 
								sessionContext.getCallerPrincipal().getName(), 
								KSSUtil.getCurrentDateAsString(), "", "");	
	
						//Avslutar samlingssteget
						updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "107", 
									sessionContext.getCallerPrincipal().getName(), 
									KSSUtil.getCurrentDateAsString(), "", "");
						//Innevarande steg
						updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "108", 
								sessionContext.getCallerPrincipal().getName(), 
								KSSUtil.getCurrentDateAsString(), "", "");	
					}

					//Hitta ev. verifiering			
					criteria = new CaseBeanData();
					// The verification is looked up under the parent of this work order, not under
					// the work order itself, unlike the listing search above.
					criteria.setCaseTypeId("61");
					criteria.setParentCaseId(caseData.getParentCaseId());
					CaseBeanData case61 = caseServiceLocal.getCaseByParentCaseId(criteria);
					
				    //Om verifiering finns och den är ej påbörjad eller påbörjad
					//får arbetsordern inte avslutas.
					if (case61 != null 
							&& (case61.getStatusId().equals("1") 
									|| case61.getStatusId().equals("2"))) {

						// Throwing here stops before step 302 and step 336, so a verification with
						// status 1 or 2 blocks closing this work order.
						throw 
							new ParameterException
								("Verifieringens arbetsorder kan inte avslutas förrän andra underliggande arbetsorderar är avslutade.");
					}

					criteria = new CaseBeanData();
					criteria.setCaseTypeId("60");
					criteria.setParentCaseId(caseData.getParentCaseId());
					// The listing is fetched again under the parent case id; it is dereferenced
					// without a null check, so a parent without a type 60 child throws
					// NullPointerException, which the last catch turns into EJBException.
					case60 = caseServiceLocal.getCaseByParentCaseId(criteria);

					//Avslutar förteckningens första samlingssteg
					updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "302", 
							sessionContext.getCallerPrincipal().getName(), 
							KSSUtil.getCurrentDateAsString(), "", "");
				}
			} else {
					
			      //Hitta ev. verifiering och förteckning
					CaseBeanData criteria = new CaseBeanData();
					criteria.setCaseTypeId("61");
					criteria.setParentCaseId(caseData.getCaseId());
					CaseBeanData case61 = caseServiceLocal.getCaseByParentCaseId(criteria);
					criteria = new CaseBeanData();
					criteria.setCaseTypeId("60");
					criteria.setParentCaseId(caseData.getCaseId());
					// case60 is used below without a null check whenever a verification exists, so
					// a verification without a sibling listing ends in NullPointerException.
					CaseBeanData case60 = caseServiceLocal.getCaseByParentCaseId(criteria);
	
					if (case61 != null 
							&& case61.getCaseId() != null 
							&& !case61.getCaseId().trim().equals("")) {
						
						//Finns verifiering
						if(case61.getStatusId().equals("2")){
							//Påbörjad
							//Sätter verifieringen till avslutad
							updateTimeStamp(case61.getCaseId(), case61.getCaseTypeId(), "25", 
									sessionContext.getCallerPrincipal().getName(), 
									KSSUtil.getCurrentDateAsString(), "", "");	
							//Innevarande steg
							updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "108", 
									sessionContext.getCallerPrincipal().getName(), 
									KSSUtil.getCurrentDateAsString(), "", "");						
							
						}else if(case61.getStatusId().equals("1")){
							//Ej påbörjad	
							//Sätter verifieringen till påbörjad
							updateTimeStamp(case61.getCaseId(), case61.getCaseTypeId(), "2", 
									sessionContext.getCallerPrincipal().getName(), 
									KSSUtil.getCurrentDateAsString(), "", "");
							//Sätter verifieringen till avslutad
							updateTimeStamp(case61.getCaseId(), case61.getCaseTypeId(), "25", 
									sessionContext.getCallerPrincipal().getName(), 
									KSSUtil.getCurrentDateAsString(), "", "");		
							//Avslutar förteckningens samlingssteg
							updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "107", 
									sessionContext.getCallerPrincipal().getName(), 
									KSSUtil.getCurrentDateAsString(), "", "");	
							//Innevarande steg
							updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "108", 
									sessionContext.getCallerPrincipal().getName(), 
									KSSUtil.getCurrentDateAsString(), "", "");									
						}
					}
			}

			//Uppdaterar arbetsorderns egen tidsstämpel
			updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "336", 
					sessionContext.getCallerPrincipal().getName(), 
					KSSUtil.getCurrentDateAsString(), "", "");
			} catch (ApplicationException ae) {
				// ApplicationException is rethrown as is so it is not wrapped by the generic catch
				// below.
				throw ae;
			} catch (EJBException ejbe) {
		   // EJBException from the called beans is turned into an ApplicationException by
		   // ExceptionParser.
		   ApplicationException appe = ExceptionParser.parse(ejbe);
		   throw appe;
			} catch (Exception ce){
				// Any other checked or runtime failure is wrapped in EJBException, keeping only
				// its text.
				throw new EJBException(ce.toString());
			}
	}
	
/**
 * This method takes care of rollback when the meter is changed. The
 * old meter becomes present and the new meter gets removed. Also
 * counters are rolled back by removeing counters connected to the
 * new meter.
 * @param caseComposite a CompositeCaseVO holding the case data.
 */
private void rollbackCaseMeterChange(CompositeCaseVO caseComposite)
	throws ApplicationException{
		
   CaseMeterLocalHome cmHome = null;
	MeterLocalHome mHome = null;
	CaseBeanData caseData = null;
	MeterLocal mLocal = null;
	CaseMeterLocal cmLocalOld = null, cmLocalNew = null,	cmLocal = null;
	CaseMeterBeanData cmData = null;
	CaseCounterBeanData ccData = null;
	CaseCounterLocalHome ccHome = null;
	CaseCounterLocal ccLocal = null;

	CaseVoltageTransfLocalHome cvtHome = null;
	Iterator cvtIter = null;
	CaseCurrentTransfLocalHome cctHome = null;
	Iterator cctIter = null;

	try {
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();
		caseData = caseComposite.getCaseBeanData();
		mHome =
			(MeterLocalHome) hfty.lookUpLocalHome(
				MeterLocalHome.class,
				"java:comp/env/ejb/MeterBeanLocal");
		cmHome =
			(CaseMeterLocalHome) hfty.lookUpLocalHome(
				CaseMeterLocalHome.class,
				"java:comp/env/ejb/CaseMeterBeanLocal");
		ccHome =
			(CaseCounterLocalHome) hfty.lookUpLocalHome(
				CaseCounterLocalHome.class,
				"java:comp/env/ejb/CaseCounterBeanLocal");
		cvtHome =
			(CaseVoltageTransfLocalHome) hfty.lookUpLocalHome(
				CaseVoltageTransfLocalHome.class,
				"java:comp/env/ejb/CaseVoltageTransfBeanLocal");
		cctHome =
			(CaseCurrentTransfLocalHome) hfty.lookUpLocalHome(
				CaseCurrentTransfLocalHome.class,
				"java:comp/env/ejb/CaseCurrentTransfBeanLocal");

		// Get all case meters of the case that have a new meter number.
		Collection cmColl = new Vector(0); 
		// Only rows whose new meter number is not empty are collected; a null new meter number
		// throws NullPointerException here.
		Iterator cmIter = cmHome.findByCaseId(caseData.getCaseId()).iterator();
		while (cmIter.hasNext()){
			cmLocal = (CaseMeterLocal)cmIter.next();
			cmData = cmLocal.getData();
			if(!cmData.getNewMeterNo().equals("")){
				// The data objects are copied into a separate collection first, because rows are
				// removed and updated in the second loop.
				cmColl.add(cmData);
			}
		}
		cmIter = cmColl.iterator();
		while (cmIter.hasNext()) {
			cmData = (CaseMeterBeanData) cmIter.next();
			// Both the old row (meter number) and the new row (new meter number) must exist for
			// this case; a missing one throws ObjectNotFoundException, which ends up wrapped in
			// EJBException.
			cmLocalOld =
				cmHome.findByPrimaryKey(
					new CaseMeterPK(caseData.getCaseId(), cmData.getMeterNo()));
			cmLocalNew =
				cmHome.findByPrimaryKey(
					new CaseMeterPK(caseData.getCaseId(), cmData.getNewMeterNo()));
			
			// rollbackCaseCounter reads the case meter from the composite, so it must point at the
			// new meter before that call.
			caseComposite.setCaseMeterBeanData(cmLocalNew.getData());
			
			mLocal =
				mHome.findByPrimaryKey(new MeterPK(cmLocalOld.getMeterNo()));

				// Function and capacity of the new row are compared with the stored meter of the
				// old number, and steps 204 and 222 are written only on a difference.
				if(!cmLocalNew.getFunctionId().equals(mLocal.getMFunctionId())){
					//I nya besiktningen har mätarens funktion ändrats
					updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(204), 
							"", "", "", "");
				}
				
				if(!cmLocalNew.getCapacity().equals(mLocal.getMCapacity())){
					//I nya besiktningen har mätarens kapacitet ändrats
					updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), 
							"", "", "", "");
				}
				
				// Transformer rows are fetched before the new case meter row is removed, since
				// they are found by its case id and meter number.
				cvtIter = cvtHome.findByCaseIdAndMeterNo(
						cmLocalNew.getCaseId(),
						cmLocalNew.getMeterNo()).iterator();
				updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(212), 
						"", "", "", "");
				while (cvtIter.hasNext()) {
					((CaseVoltageTransfLocal) cvtIter.next()).remove();
				}
				cctIter = cctHome.findByCaseIdAndMeterNo(
						cmLocalNew.getCaseId(),
						cmLocalNew.getMeterNo()).iterator();
				updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(213), 
						"", "", "", "");
				while (cctIter.hasNext()) {
					((CaseCurrentTransfLocal) cctIter.next()).remove();
				}
				// The new row is removed before the old one is made present again, so only one
				// present row remains per change.
				cmLocalNew.remove();
				
				cmLocalOld.setEndMeter("");
				cmLocalOld.setNewMeterNo("");
				cmLocalOld.setPresent("Y");
				// Writing the data back after the setters stores the changed fields through
				// setData.
				cmLocalOld.setData(cmLocalOld.getData());
		
				ccData = new CaseCounterBeanData();
				ccData.setCaseId(caseData.getCaseId());
				ccData.setMeterNo(cmLocalOld.getMeterNo());
				ccData.setFunctionId(cmLocalOld.getFunctionId());
		
				// Counters of the old meter keep their rows but get end reading and reading type
				// cleared; counters of the new meter are removed in rollbackCaseCounter.
				Iterator counters = ccHome.findByData(ccData).iterator();
				//Återställer räknarnas avläsning och avläsningstyp.
				while (counters.hasNext()){
					ccLocal = (CaseCounterLocal)counters.next();
					ccLocal.setEndReading("");
					ccLocal.setReadingType("");
					ccLocal.setData(ccLocal.getData());
				}								
											
				rollbackCaseCounter(caseComposite);
		}

	} catch (ApplicationException ae) {
		throw ae;
	} catch (EJBException ejbe) {
   ApplicationException appe = ExceptionParser.parse(ejbe);
   throw appe;
	} catch (Exception ce){
		throw new EJBException(ce.toString());
	}
}


/**
 * This method takes care of rollback when a new meter is registrated.
 * The new meters are removed and also counters connected to new meter.
 * @param caseComposite a CompositeCaseVO holding the case data.
 */
private void rollbackCaseMeterNew(CompositeCaseVO caseComposite)
	throws ApplicationException{
		
   CaseMeterLocalHome cmHome = null;
	MeterLocalHome mHome = null;
	CaseBeanData caseData = null;
	MeterLocal mLocal = null;
	CaseMeterLocal cmLocal = null;

	CaseVoltageTransfLocalHome cvtHome = null;
	Iterator cvtIter = null;
	CaseCurrentTransfLocalHome cctHome = null;
	Iterator cctIter = null;

	try {
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();
		caseData = caseComposite.getCaseBeanData();
		mHome = (MeterLocalHome) hfty.lookUpLocalHome(MeterLocalHome.class,"java:comp/env/ejb/MeterBeanLocal");
		cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class,"java:comp/env/ejb/CaseMeterBeanLocal");

		cvtHome = (CaseVoltageTransfLocalHome) hfty.lookUpLocalHome(CaseVoltageTransfLocalHome.class,"java:comp/env/ejb/CaseVoltageTransfBeanLocal");
		cctHome = (CaseCurrentTransfLocalHome) hfty.lookUpLocalHome(CaseCurrentTransfLocalHome.class,"java:comp/env/ejb/CaseCurrentTransfBeanLocal");

		// Unlike the meter change rollback, every case meter of the case is removed here, not only
		// those with a new meter number.
		Iterator meterIter = cmHome.findByCaseId(caseData.getCaseId()).iterator();

		//Go through all case meters of the case.
		while (meterIter.hasNext()){
			cmLocal = (CaseMeterLocal)meterIter.next();

			// Set before rollbackCaseCounter, which reads the meter from the composite.
			caseComposite.setCaseMeterBeanData(cmLocal.getData());

			// A case meter with no stored meter of the same number throws ObjectNotFoundException,
			// which ends up wrapped in EJBException and stops the rollback.
			mLocal = mHome.findByPrimaryKey(new MeterPK(cmLocal.getMeterNo()));
			if(!cmLocal.getFunctionId().equals(mLocal.getMFunctionId())){
				//I nya besiktningen har mätarens funktion ändrats
				updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(204), 
						"", "", "", "");
			}

			if(!cmLocal.getCapacity().equals(mLocal.getMCapacity())){
				//I nya besiktningen har mätarens kapacitet ändrats
				updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), 
						"", "", "", "");
			}
		
			cvtIter = cvtHome.findByCaseIdAndMeterNo(caseData.getCaseId(),mLocal.getMMeterNo()).iterator();
			updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(212), 
					"", "", "", "");
			while (cvtIter.hasNext()) {
				((CaseVoltageTransfLocal) cvtIter.next()).remove();
			}
			cctIter = cctHome.findByCaseIdAndMeterNo(caseData.getCaseId(),mLocal.getMMeterNo()).iterator();
			updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(213), 
					"", "", "", "");			
			while (cctIter.hasNext()) {
				((CaseCurrentTransfLocal) cctIter.next()).remove();
			}
							
			// Counters are removed before their case meter row, while its meter number can still
			// be read.
			rollbackCaseCounter(caseComposite);							
			
			cmLocal.remove();
		}

	} catch (ApplicationException ae) {
		throw ae;
	} catch (EJBException ejbe) {
   ApplicationException appe = ExceptionParser.parse(ejbe);
   throw appe;
	} catch (Exception ce){
		throw new EJBException(ce.toString());
	}
}

/**
 * This method takes care of counter rollback. The case counters of the meter are removed.
 * @param caseComposite a CompositeCaseVO holding the case and case meter data.
 */
private void rollbackCaseCounter(CompositeCaseVO caseComposite)
	throws ApplicationException {

	CaseCounterLocalHome ccHome = null;
	CaseMeterBeanData cmData = null;
	CaseCounterBeanData ccData = null;
	CaseCounterLocal ccLocal = null;
	CaseBeanData caseData = null;
	
	InstMeasurandHomeLocal imdHome = null;
	InstMeasurandLocal imdLocal = null;
	InstMeasurandBeanData imdDataPre = null;
    MeasurandServiceLocal msbLocal = null;
	EquipMeasurandVO emvoPre = null;
	Collection imdColl = null;
	Iterator imdIter = null;

	try{
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();

		caseData = caseComposite.getCaseBeanData();
		cmData = caseComposite.getCaseMeterBeanData();
		
		ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class,"java:comp/env/ejb/CaseCounterBeanLocal");
		imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class,"java:comp/env/ejb/InstMeasurandBeanLocal");

		msbLocal = ((MeasurandServiceHomeLocal) hfty.lookUpLocalHome(
			MeasurandServiceHomeLocal.class,
			"java:comp/env/ejb/MeasurandServiceBeanLocal"))
			.create();

		// ObjectNotFoundException from the finders in this block means there are no measurands,
		// and the counter rollback is quietly skipped.
		try{
			//***** Get installed measurands *****
			imdColl = imdHome.findByInstallation(caseData.getIInstallationId(),caseData.getINetwork());
			//***** Find case counters of the meter *****
			ccData = new CaseCounterBeanData();
			ccData.setCaseId(caseData.getCaseId());
			ccData.setMeterNo(cmData.getMeterNo());
			ccData.setFunctionId(cmData.getFunctionId());
			//For each counter on meter, check prior measurand set-up
			
			Iterator counters = ccHome.findByData(ccData).iterator();
			while (counters.hasNext()){
				ccLocal = (CaseCounterLocal)counters.next();

				//Gets the installed measurand with the same counter number
				imdIter = imdColl.iterator();
				while(imdIter.hasNext()){
					imdLocal = (InstMeasurandLocal)imdIter.next();
					
					if (imdLocal.getImdCounterNo().equals(ccLocal.getCounterNo())) {
						imdDataPre = imdLocal.getData();
							
						//get equip. measurand data
						emvoPre = msbLocal.getMeasurand(imdDataPre.getImdMeasurandId());
						break;	
					}
				}

				// emvoPre and imdDataPre are not reset per counter, so a counter with no matching
				// measurand is compared against the previous counter's match.
				if(emvoPre!=null){
					if(!ccLocal.getDebitConstant().equals(imdDataPre.getImdDebitConstant())){
						//I nya besiktningen har multiplikationsfaktorn ändrats
						updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(211), 
								"", "", "", "");
					}
	
					// Steps 211 and 226 are both written on the same debit constant difference.
					if(!ccLocal.getDebitConstant().equals(imdDataPre.getImdDebitConstant())){
						updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(226), 
								"", "", "", "");
					}
				}
				//Remove created case counter.
				ccLocal.remove();
			}

		} catch (ObjectNotFoundException oe) {//Behöver ej göra nånting (inga mätvärden).
		}
		
	} catch (EJBException ejbe) {
		ApplicationException appe = ExceptionParser.parse(ejbe);
		throw appe;
	} catch (Exception ce){
		throw new EJBException(ce.toString());
	}
}

/**
 * This method resets the case meter value that belongs to the given timestamp.
 * @param caseComposite a CompositeCaseVO holding the case meter data.
 * @param timestampId the timestamp that tells which value is reset.
 */
private void rollbackCaseMeterValue(CompositeCaseVO caseComposite, int timestampId)
	throws ApplicationException {

	CaseMeterLocalHome cmHome = null;
	CaseMeterBeanData cmData = null;
	MeterLocalHome mHome = null;
	CaseMeterLocal cmLocal = null;
	MeterLocal mLocal = null;
		
	try{
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();

		cmData = caseComposite.getCaseMeterBeanData();

		mHome = (MeterLocalHome) hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
		cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class,"java:comp/env/ejb/CaseMeterBeanLocal");

		// The meter must exist; its function id is what step 204 restores on the case meter.
		mLocal = mHome.findByPrimaryKey(new MeterPK(cmData.getMeterNo()));

		try{
			cmLocal =
				cmHome.findByPrimaryKey(new CaseMeterPK(cmData.getCaseId(), cmData.getMeterNo()));
			// Step 204 restores the meter's function, 222 clears both capacity fields, 201 clears
			// the end meter; any other id changes nothing but still writes the data back.
			if (timestampId == 204)
				cmLocal.setFunctionId(mLocal.getMFunctionId());
			else if (timestampId == 222){
				cmLocal.setCapacity(""); 
				cmLocal.setCapacityDecimal(""); 
			} else if (timestampId == 201){
				cmLocal.setEndMeter("");
			}
			cmLocal.setData(cmLocal.getData());

		} catch (javax.ejb.ObjectNotFoundException objexp) {
			//If the case meter does not exist yet. do nothing.
		}

	} catch (EJBException ejbe) {
		ApplicationException appe = ExceptionParser.parse(ejbe);
		throw appe;
	} catch (Exception ce){
		throw new EJBException(ce.toString());
	}
}

  private void rollbackCaseClockValue(CompositeCaseVO caseComposite, int timestampId)
      throws ApplicationException {
    CaseBeanData caseData = null;

    CaseClockLocalHome cclHome = null;
    CaseClockLocal cclLocal = null;
    Iterator clockIter = null;

    try {
      // Get case bean data
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      caseData = caseComposite.getCaseBeanData();

      cclHome = (CaseClockLocalHome) hfty.lookUpLocalHome(CaseClockLocalHome.class,
          "java:comp/env/ejb/CaseClockBeanLocal");

      clockIter = cclHome.findByCaseId(caseData.getCaseId()).iterator();
      while (clockIter.hasNext()) {
        cclLocal = (CaseClockLocal) clockIter.next();
        // Each timestamp id selects which clock fields to undo. For 205, 210 and 221 a clock with
        // an empty start date was never started, so it is either left alone (205) or removed (210,
        // 221). Ids not listed leave the clocks untouched.
        if (timestampId == 205) {
          if (!cclLocal.getStartDate().equals("")) {
            // Only roll back if there has been a change
            cclLocal.setFunctionId("");
          }
        } else if (timestampId == 209) {
          cclLocal.remove();
        } else if (timestampId == 210) {
          if (!cclLocal.getStartDate().equals("")) {
            // Only roll back if there has been a change, otherwise,
            // remove clock case from table
            cclLocal.setEndClock("");
            cclLocal.setNewClockId("");
          } else {
            cclLocal.remove();
          }
        } else if (timestampId == 221) {
          if (!cclLocal.getStartDate().equals("")) {
            // Only roll back if there has been a change, otherwise,
            // remove clock case from table
            cclLocal.setEndClock("");
          } else {
            cclLocal.remove();
          }
        }

      } // End while loop

    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
  }

  private void rollbackCaseCounterValue(CompositeCaseVO caseComposite, int timestampId)
      throws ApplicationException {
    CaseCounterLocalHome ccHome = null;

    CaseMeterBeanData cmData = null;
    CaseCounterBeanData ccData = null;

    CaseCounterLocal ccLocal = null;
    Iterator counters = null;

    MeterLocalHome mHome = null;
    MeterLocal mLocal = null;

    try {
      // Get case meter bean data
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      cmData = caseComposite.getCaseMeterBeanData();

      ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class,
          "java:comp/env/ejb/CaseCounterBeanLocal");
      // Create meter local home
      mHome = (MeterLocalHome) hfty.lookUpLocalHome(MeterLocalHome.class,
          "java:comp/env/ejb/MeterBeanLocal");

      try {
        ccData = new CaseCounterBeanData();
        ccData.setCaseId(cmData.getCaseId());
        ccData.setMeterNo(cmData.getMeterNo());
        // 204 covers every counter of the case and meter regardless of function. A counter whose
        // function differs from the meter's current function belongs to a meter exchange made
        // after it was assigned, so it is removed instead of reset.
        if (timestampId == 204) {
          counters = ccHome.findByData(ccData).iterator();
          while (counters.hasNext()) {
            ccLocal = (CaseCounterLocal) counters.next();
            // For all assigned counters...
            // ...check if since counter was assigned there has been
            // exchanges
            mLocal = mHome.findByPrimaryKey(new MeterPK(ccLocal.getMeterNo()));
            if (!ccLocal.getFunctionId().equals(mLocal.getMFunctionId())) {
              // Remove CaseCounter, the counter is in a different function
              // than the meter
              ccLocal.remove();
            } else {
              ccLocal.setEndReading("");
              ccLocal.setReadingType("");
            }
          } // End while loop
        } // End if timestampId = 204

        // Roll back counters end reading and reading type
        else if (timestampId == 201) {
          ccData.setFunctionId(cmData.getFunctionId());
          counters = ccHome.findByData(ccData).iterator();
          while (counters.hasNext()) {
            ccLocal = (CaseCounterLocal) counters.next();
            ccLocal.setEndReading("");
            ccLocal.setReadingType("");
          }

        }
        // Roll back counters name, patterns, constants and readings
        else {
          // The function id set here is not used by findByCaseId, so these ids touch every counter
          // of the case, on all meters.
          ccData.setFunctionId(cmData.getFunctionId());
          counters = ccHome.findByCaseId(cmData.getCaseId()).iterator();
          while (counters.hasNext()) {
            ccLocal = (CaseCounterLocal) counters.next();
            if (timestampId == 224) {
              ccLocal.setMeasurandName("");
            } else if (timestampId == 226) {
              ccLocal.setConsmptPatt("");
            } else if (timestampId == 211) {
              ccLocal.setDebitConstant("");
            } else if (timestampId == 225) {
              ccLocal.setMeterReading("");
              ccLocal.setReadingType("");
            }
            // Writes the bean's data back to itself; ids outside 224, 226, 211 and 225 pass
            // through this write without changing a field.
            ccLocal.setData(ccLocal.getData());
          }
        }
      } catch (ObjectNotFoundException objexp) {
        // Counter not found, nothing to roll back
      }

    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
  }

  private void rollbackCaseMeterReadingValue(CompositeCaseVO caseComposite, int timestampId)
      throws ApplicationException {
    CaseMeterReadingLocalHome mrHome = null;

    CaseMeterBeanData cmData = null;
    CaseMeterReadingBeanData mrData = null;

    CaseMeterReadingLocal mrLocal = null;

    Iterator meterReadings = null;

    try {
      // Get case meter bean data
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      cmData = caseComposite.getCaseMeterBeanData();

      // Get case meter reading home
      mrHome = (CaseMeterReadingLocalHome) hfty.lookUpLocalHome(CaseMeterReadingLocalHome.class,
          "java:comp/env/ejb/CaseMeterReadingBeanLocal");

      try {
        mrData = new CaseMeterReadingBeanData();
        mrData.setCaseId(cmData.getCaseId());
        mrData.setMeterNo(cmData.getMeterNo());
        mrData.setFunctionId(cmData.getFunctionId());
        // Only 225 removes meter readings; it pairs with the counter reading reset for the same
        // id, so both must be rolled back together.
        if (timestampId == 225) {
          meterReadings = mrHome.findByData(mrData).iterator();
          while (meterReadings.hasNext()) {
            mrLocal = (CaseMeterReadingLocal) meterReadings.next();
            mrLocal.remove();
          }
        }
      } catch (ObjectNotFoundException objexp) {
        // Meter reading not found, nothing to roll back
      }

    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
  }

  /**
   * Does nothing unless the installation is "Connecting" or "Completed", so calling it again on an
   * active installation has no effect. On failure the transaction is marked for rollback so the
   * status change, contract and fuse class updates are undone together.
   */
  private void activateInstallation(String installationId, String network, String newProductId,
      String newFuseClassId, String caseTypeId) throws ApplicationException {
    InstallationLocalHome iHome = null;
    InstallationLocal iLocal = null;
    InstallationBeanData iData = null;

    InstCustomerBeanData icData = null;
    InstallationServiceHomeLocal instServiceHome = null;
    InstallationServiceLocal instService = null;

    try {
      // Get objects
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();

      // Get InstallationService local home
      instServiceHome = (InstallationServiceHomeLocal) hfty
          .lookUpLocalHome(InstallationServiceHomeLocal.class,
              "java:comp/env/ejb/InstallationServiceBeanLocal");

      // Get installation local home
      iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
          "java:comp/env/ejb/InstallationBeanLocal");

      // Get contract service
      ContractServiceLocal cService = ((ContractServiceHomeLocal) hfty.lookUpLocalHome(
          ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();

      // Find installation
      iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId,
          network));
      // If the installation status is "Connecting" or "Completed" we
      // need to activate it
      if (InstallationStatusLangComparator.compare(iLocal.getIStatus(), "Connecting")
          || InstallationStatusLangComparator.compare(iLocal.getIStatus(), "Completed")) {
        // Get InstallationService
        instService = instServiceHome.create();

        // The status is changed on a copy of the bean data and persisted through the installation
        // service, not written directly on the entity.
        iData = iLocal.getData();
        // Update installation status to "Active"
        iData.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));

        // Need to update the installation status reason code
        iData.setIReasonCode("2");

        // Update the installation status date with the case start date
        iData.setIStatusDate(executionDate);

        // Update installation
        boolean fromCurrentTransaction = false;
        // The installation must be stored as active before it is sent to CAB, since the CAB
        // transfer reads the same data and marks the transaction for rollback if it fails.
        instService.updateInstallationStatus(iData, fromCurrentTransaction);

        // Transfer the activated installation to CAB
        updateNewInstallationInCAB(instService, iData);

        // Get latest contract for installation
        ContractVO contractToActivate = cService
            .getLatestContract(installationId, network);

        // Check if the start date of the latest contract correspond
        // the case start date
        if (!contractToActivate.getStartDate().equals(executionDate)) {
          // Otherwise the contract start date must be updated
          contractToActivate.setStartDate(executionDate);
        }

        // Use the new product if one is given, otherwise keep the
        // contract's product
        if ((newProductId != null) && !newProductId.equals("")) {
          contractToActivate.setProductId(newProductId);
        } else {
          // newProductId is filled from the contract here but is not read again; the fuse class
          // call below uses the contract's product.
          newProductId = contractToActivate.getProductId();
        }

        boolean newConnection = false;

        // Case types 13 and 28 are new connections
        if ((Integer.parseInt(caseTypeId) == 13) || (Integer.parseInt(caseTypeId) == 28)) {
          newConnection = true;
        }

        // Use the new fuse class if one is given
        FuseClassServiceLocal fuseClassService = getFuseClassService();
        String fuseClassId = newFuseClassId;

        // If not, try by latest installation fuse class
        if ((fuseClassId == null) || fuseClassId.equals("")) {
          // If the installation has no fuse class this may throw or return null data; when it
          // returns an empty id the fuse class update is skipped.
          fuseClassId = fuseClassService.getLatestInstFuseClass(
              contractToActivate.getInstallationId(),
              contractToActivate.getNetwork()).getIfcFuseClassId();
        }

        // Check if there is a fuse class
        if ((fuseClassId != null) && !fuseClassId.equals("")) {
          fuseClassService.updateOrCreateFuseClass(contractToActivate.getInstallationId(),
              contractToActivate.getNetwork(), fuseClassId, executionDate, contractToActivate
                  .getProductId(), newConnection, false, true);
        }

        // Get customer service
        CustomerServiceLocal custService = ((CustomerServiceHomeLocal) hfty.lookUpLocalHome(
            CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal")).create();

        // "HA" selects the customer's main addresses; the first one is used. With none, an address
        // holding only a single-space street is passed on, so the contract activation never
        // receives null.
        Vector mainAddressList = custService.getAddresses(contractToActivate.getCustomerId(), "HA");
        AddressBeanData mainAddress = new AddressBeanData();

        if ((mainAddressList != null) && (mainAddressList.size() > 0)) {
          mainAddress = (AddressBeanData) mainAddressList.get(0);
        } else {
          mainAddress.setAStreet(" ");
        }

        // Activate contract
        cService.activateContract(contractToActivate, mainAddress, newConnection,
            new HashMap<>());
      }

    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (ApplicationException ae) {
      // Unlike the EJBException branch, application and unexpected errors explicitly mark the
      // transaction for rollback before rethrowing.
      sessionContext.setRollbackOnly();
      throw ae;
    } catch (Exception e) {
      sessionContext.setRollbackOnly();
      throw new ClientException("Ett oväntat fel uppstod när anläggning skulle aktiveras.",
          "Oväntat fel", this.getClass().getName() + ".activateInstallation()", "KSS", e);
    }
  }

  /**
   * If error occured when activating installation in CAB, certain jobs need to be resent manually.
   */
  public void resendActivateInstallationToCAB(String installationId, String network,
      String customerId, String caseDate, String caseTypeId) throws ApplicationException {
    InstallationLocalHome iHome = null;
    InstallationLocal iLocal = null;
    InstallationBeanData iData = null;

    InstCustomerBeanData icData = null;
    InstallationServiceHomeLocal instServiceHome = null;
    InstallationServiceLocal instService = null;

    try {
      // Get objects
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();

      // Must be set first: every CAB transfer below reads executionDate.
      executionDate = caseDate;
      CustomerServiceLocal custService = ((CustomerServiceHomeLocal) hfty.lookUpLocalHome(
          CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal")).create();

      // Check that the customer exists
      // ------------------------------------
      CustomerBeanData checkCust = new CustomerBeanData();
      checkCust.setCCustomerId(customerId);
      // An unknown customer is reported before any CAB transfer is attempted, so nothing partial
      // is resent.
      try {
        custService.getCustomer(checkCust);
      } catch (ApplicationException e) {
        ClientException cle = new ClientException("Kund finns ej: " + e.getMessage());
        throw cle;
      }

      // Get InstallationService local home
      instServiceHome = (InstallationServiceHomeLocal) hfty.lookUpLocalHome(
          InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");

      // Get installation local home
      iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
          "java:comp/env/ejb/InstallationBeanLocal");

      // Get contract service
      ContractServiceLocal cService = ((ContractServiceHomeLocal) hfty.lookUpLocalHome(
          ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();

      // Find installation
      iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId,
          network));

      // Get InstallationService
      instService = instServiceHome.create();

      // Get latest contract for installation
      ContractVO contractToActivate = cService
          .getLatestContract(installationId, network);

      boolean newConnection = false;
      if ((Integer.parseInt(caseTypeId) == 13) || (Integer.parseInt(caseTypeId) == 28)) {
        newConnection = true;
      }

      // Resend fuse class change in CAB
      // ---------------------------------

      // Get the latest fuse class of the installation
      FuseClassServiceLocal fuseClassService = getFuseClassService();
      InstFuseClassBeanData fcData = null;

      try {
        // Unlike activation, a missing fuse class stops the resend, because the fuse class code is
        // required for the CAB transfer.
        fcData = fuseClassService.getLatestInstFuseClass(contractToActivate.getInstallationId(),
            contractToActivate.getNetwork());
      } catch (Exception e) {
        ClientException cle = new ClientException("Fel när anl. säkringsklass skulle hämtas: "
            + e.getMessage(), "", "", "", e);
        throw cle;
      }
      String fuseClassCode = fuseClassService.getFuseClassFromID(fcData.getIfcFuseClassId())
          .getFclFuseClassCode();

      // Get main address of the customer
      Vector mainAddressList = custService.getAddresses(contractToActivate.getCustomerId(), "HA");
      AddressBeanData mainAddress = new AddressBeanData();

      if ((mainAddressList != null) && (mainAddressList.size() > 0)) {
        mainAddress = (AddressBeanData) mainAddressList.get(0);
      } else {
        mainAddress.setAStreet(" ");
      }

      iData = iLocal.getData();
      // Resend installation, fuse class and contract to CAB

      updateNewInstallationInCAB(instService, iData);
      fuseClassService.transferFuseClassChangeToCAB(installationId, network, fuseClassCode,
          fcData.getIfcStartDate());
      cService.transferActivateContractToCab(contractToActivate, mainAddress, newConnection);

    } catch (ApplicationException ae) {
      throw ae;
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception e) {
      throw new ClientException(e.getMessage(), "Oväntat fel", this.getClass().getName()
          + ".resendActivateInstallationToCAB()", "KSS", e);
    }
  }

  /**
   * Transfers new installation with the information changed to CAB.
   * 
   */
  private void updateNewInstallationInCAB(InstallationServiceLocal instService,
      InstallationBeanData iData) throws Exception {
    // When CAB is not the active invoice system this is a no-op, so activation proceeds without
    // any transfer.
    if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
      try {
        DeliverySiteServiceInterface delSiteServiceExt = ServiceLocator
            .getLocalService(DeliverySiteServiceInterface.class);
        MeterServiceInterface meterServiceExt = ServiceLocator
            .getLocalService(MeterServiceInterface.class);

        GridPriceAreaBeanData gridPriceArea = null;

        try {
          // Get grid price area
          gridPriceArea = instService.getGridPriceAreaForInstallation(
              iData.getIInstallationId(), iData.getINetwork(), executionDate);
        } catch (javax.ejb.ObjectNotFoundException onf) {
          // No grid price area for the installation
        }

        if (gridPriceArea == null) {

          // Create active installation in CAB
          delSiteServiceExt.createActiveInstallation(iData, executionDate);
        } else {
          // The cached list is fetched but its result is not used.
          ListBoxCacheManager.getInstance().getCachedObjectAsHash(
              "INST_GRIDPRICEAREA_LIST");

          // Create active installation in CAB with grid price area
          delSiteServiceExt.createActiveInstallation(iData, gridPriceArea
              .getGpaGridPriceAreaCode(), executionDate, executionDate);
        }

        // Transfer meter information to CAB
        meterServiceExt.writeMeter(getCABMeterInfo(iData.getIInstallationId(), iData.getINetwork()),
            executionDate);

      } catch (Exception e) {
        // Any CAB failure rolls back the whole surrounding transaction, including the installation
        // status update done before this call.
        sessionContext.setRollbackOnly();
        throw e;
      }
    }
  }

  /**
   * Ends every meter/transformer link valid on executionDate and returns each transformer to stock
   * ("Lager"). If none exist, nothing changes.
   */
  private void endCurrentTransf(String meterNo) throws ApplicationException {
    MeterCurrentTransfLocal mctLocal = null;
    MeterCurrentTransfHomeLocal mctHome = null;

    CurrentTransfHomeLocal ctHome = null;
    CurrentTransfLocal ctLocal = null;

    Collection meterTransf = null;

    try {

      EJBHomeFactory hfty = EJBHomeFactory.getFactory();

      // Get MeterCurrentTransf Local Home
      mctHome = (MeterCurrentTransfHomeLocal) hfty.lookUpLocalHome(
          MeterCurrentTransfHomeLocal.class, "java:comp/env/ejb/MeterCurrentTransfBeanLocal");

      // Get CurrentTransf Local Home
      ctHome = (CurrentTransfHomeLocal) hfty.lookUpLocalHome(CurrentTransfHomeLocal.class,
          "java:comp/env/ejb/CurrentTransfBeanLocal");

      // Check if a current transformer is associated with the meter
      try {

        // Relies on executionDate being set by the caller; a null date is passed straight to the
        // finder.
        meterTransf = mctHome.findByMeterNoAndDate(meterNo, executionDate);
        if (meterTransf != null) {
          // Set end date for the current transformer and set status to
          // store since the transformer is no longer assigned to the
          // meter
          Iterator meterTransfIter = meterTransf.iterator();
          while (meterTransfIter.hasNext()) {
            mctLocal = (MeterCurrentTransfLocal) meterTransfIter.next();
            mctLocal.setMctEndDate(executionDate);
            mctLocal.setData(mctLocal.getData());

            // If a linked transformer row is missing, the not-found catch ends the loop early,
            // after the link end dates already set remain changed.
            ctLocal = ctHome.findByPrimaryKey(new CurrentTransfPK(mctLocal
                .getMctCurrentTransfId()));
            ctLocal.setCtStatus("Lager");
            ctLocal.setData(ctLocal.getData());
          }
        }
      } catch (javax.ejb.ObjectNotFoundException dnfe) {
        // Meter is not associated with a current transformer
      }
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
  }

  /**
   * Ends every meter-to-voltage-transformer link found for the meter at the execution date and
   * puts each linked transformer back to status "Lager". When no link is found, the
   * ObjectNotFoundException is ignored, so the meter is treated as having none.
   */
  private void endVoltageTransf(String meterNo) throws ApplicationException {
    MeterVoltageTransfLocal mvtLocal = null;
    MeterVoltageTransfHomeLocal mvtHome = null;
    VoltageTransfHomeLocal vtHome = null;
    VoltageTransfLocal vtLocal = null;
    Collection meterTransf = null;
    try {
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      mvtHome = (MeterVoltageTransfHomeLocal) hfty.lookUpLocalHome(MeterVoltageTransfHomeLocal.class, "java:comp/env/ejb/MeterVoltageTransfBeanLocal");
      vtHome = (VoltageTransfHomeLocal) hfty.lookUpLocalHome(VoltageTransfHomeLocal.class, "java:comp/env/ejb/VoltageTransfBeanLocal");

      try {
        meterTransf = mvtHome.findByMeterNoAndDate(meterNo, executionDate);
        if (meterTransf != null) {
          Iterator meterTransfIter = meterTransf.iterator();
          while (meterTransfIter.hasNext()) {
            mvtLocal = (MeterVoltageTransfLocal) meterTransfIter.next();
            mvtLocal.setMvtEndDate(executionDate);
            // Writing the entity's own data back through setData persists the change made just
            // above. The same pattern is used below.
            mvtLocal.setData(mvtLocal.getData());
            vtLocal = vtHome.findByPrimaryKey(new VoltageTransfPK(mvtLocal.getMvtVoltageTransfId()));
            vtLocal.setVtStatus("Lager");
            vtLocal.setData(vtLocal.getData());
          }
        }
      }
      catch (ObjectNotFoundException dnfe) {
      }
    }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
  }


  /**
   * Detaches the installation from its terminal. Only terminal inputs belonging to this
   * installation that are still open (empty end date) get the execution date as end date. An
   * installation with an empty or null terminal id is left unchanged.
   */
  private void endTerminal(String installationId, String network) throws ApplicationException {
    TerminalHomeLocal tHome = null;
    TerminalInputHomeLocal tiHome = null;
    TerminalLocal tLocal = null;
    TerminalInputPK tiPK = null;
    TerminalInputLocal tiLocal = null;
    TerminalInputBeanData tiData = null;
    InstallationLocalHome iHome = null;
    InstallationLocal iLocal = null;
    OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();
    Connection conn = null;
    Collection coll = null;
    Iterator tiIter = null;
    int tiCounter = 0;
    try {
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      ConnectionFactory connFact = ConnectionFactory.getFactory();
      iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
      tHome = (TerminalHomeLocal) hfty.lookUpLocalHome(TerminalHomeLocal.class, "java:comp/env/ejb/TerminalBeanLocal");
      tiHome = (TerminalInputHomeLocal) hfty.lookUpLocalHome(TerminalInputHomeLocal.class, "java:comp/env/ejb/TerminalInputBeanLocal");
      iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
      if (iLocal.getITerminalId() != null && !iLocal.getITerminalId().equals("")) {
        conn = connFact.getConnection("InstallationDB");
        tiIter = dao.getTerminalInputByTerminalId(iLocal.getITerminalId(), conn).iterator();
        while (tiIter.hasNext()) {
          tiPK = (TerminalInputPK) tiIter.next();
          tiLocal = tiHome.findByPrimaryKey(tiPK);
          if (tiLocal.getTiInstallationId().equals(installationId) && tiLocal.getTiEndDate().equals("")) {
            tiLocal.setTiEndDate(executionDate);
          }
          // Counts every input on the terminal, not only those of this installation.
          tiCounter++;
        }
        // The terminal itself is ended and returned to "Lager" only when it has exactly one input,
        // which means no other installation shares it.
        if (tiCounter == 1) {
          tLocal = tHome.findByPrimaryKey(new TerminalPK(iLocal.getITerminalId()));
          tLocal.setTEndDate(executionDate);
          tLocal.setTStatus("Lager");
        }
        // Runs even when the terminal stays active, so the installation always loses its terminal
        // reference.
        iLocal.setITerminalId("");
        iLocal.setData(iLocal.getData());
      }
    }
    catch (ApplicationException ae) {
      throw ae;
    }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
    finally {
      // The connection is opened only when a terminal id exists. Close errors are swallowed so
      // they cannot hide the original exception.
      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception ignore) {}
    }
  }

   private void endInstallation(String installationId, String network) throws ApplicationException {
    // Marks the installation as completed with reason code "3" and status date set to the
    // execution date, then ends its current calculation method. Installation service failures come
    // back as ApplicationException; anything else is wrapped in a ClientException.
    InstallationLocalHome iHome = null;
    InstallationLocal iLocal = null;
    InstallationServiceHomeLocal instServiceHome = null;
    InstallationServiceLocal instService = null;

    try {
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      instServiceHome = (InstallationServiceHomeLocal)hfty.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
      iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
      iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));

      instService = instServiceHome.create();
      iLocal.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Completed"));
      iLocal.setIReasonCode("3");
      iLocal.setIStatusDate(executionDate);
      instService.updateInstallationStatus(iLocal.getData());
      InstCalcMethodLocalHome icmHome = null;
      icmHome = (InstCalcMethodLocalHome) hfty.lookUpLocalHome(InstCalcMethodLocalHome.class, "java:comp/env/ejb/InstCalcMethodBeanLocal");
      try {
        InstCalcMethodBeanData icmDataCurrent = new InstCalcMethodBeanData();
        icmDataCurrent.setIcmInstallationId(installationId);
        icmDataCurrent.setIcmNetwork(network);
        // The lookup is by installation id and network only. If no calculation method exists, the
        // catch below ignores it, so an installation without one can still be completed.
        InstCalcMethodLocal icmLocal = icmHome.findByData(icmDataCurrent);
        icmDataCurrent = icmLocal.getData();
        icmDataCurrent.setIcmEndDate(executionDate);
        icmLocal.setData(icmDataCurrent);
      }
      catch (ObjectNotFoundException oe) {
      }
    }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception e) {
      throw new ClientException("Ett oväntat fel uppstod när anläggning skulle aktiveras.", "Oväntat fel", this.getClass().getName() + ".activateInstallation()", "KSS", e);
    }
  }

  /**
   * Completes the termination case. It collects end readings for meters flagged as end meters,
   * refuses to continue if the installation has a newer open case, saves the reading and removes
   * readings from the execution date, closes the open cases, and closes the latest contract. Only
   * a LogicException marks the transaction for rollback.
   */
  private void endCustomer(CompositeCaseVO caseComposite) throws ApplicationException {
    CaseMeterLocal cmLocal = null;
    CaseMeterLocalHome cmHome = null;
    CaseBeanData caseData = null;
    Iterator meterIter = null;
    CaseCounterLocal ccLocal = null;
    CaseCounterLocalHome ccHome = null;
    InstallationServiceLocal instService = null;
    MeterReadingVO mrvoM = null;
    CaseServiceLocal caseService = null;
    ImportsManagerLocal importsManager = null;
    String debitSystem = null;
    CaseBeanData subCase = null;
    try {
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
      ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
      caseData = caseComposite.getCaseBeanData();
      Collection caseMeterColl = cmHome.findByCaseId(caseData.getCaseId());
      if (caseMeterColl.size() > 0) {
        meterIter = caseMeterColl.iterator();
        while (meterIter.hasNext()) {
          cmLocal = (CaseMeterLocal) meterIter.next();
          if (cmLocal.getEndMeter().equals("Y")) {
            // One MeterReadingVO is created per end meter and assigned to the same variable. The
            // steps after the loop use the VO of the last end meter visited.
            mrvoM = new MeterReadingVO();
            // Counters are tried as "1" and "2" only. A counter that is missing is skipped, so a
            // meter with a single counter still yields a reading.
            for (int i = 1; i < 3; i++) {
              try {
                ccLocal = ccHome.findByPrimaryKey(new CaseCounterPK(cmLocal.getCaseId(), cmLocal.getMeterNo(), cmLocal.getFunctionId(), String.valueOf(i)));
                mrvoM.setInstallationId(caseData.getIInstallationId());
                mrvoM.setIdReadingType(ccLocal.getReadingType());
                mrvoM.setIdMeterReason("2");
                mrvoM.setIgnoreValidation(ignoreValidation);
                mrvoM.setCounterNo(ccLocal.getCounterNo());
                // Counter "1" fills the normal measurand fields and counter "2" fills the LL
                // fields, so both readings travel in one VO.
                if (ccLocal.getCounterNo().equals("1")) {
                  mrvoM.setMeasurandId(ccLocal.getMeasurandId());
                  mrvoM.setMeterReading(ccLocal.getEndReading());
                  if (ccLocal.getNumberOfLaps() != null) {
                    mrvoM.setNumberOfLaps(ccLocal.getNumberOfLaps());
                  }
                }
                else if (ccLocal.getCounterNo().equals("2")) {
                  mrvoM.setMeasurandIdLL(ccLocal.getMeasurandId());
                  mrvoM.setMeterReadingLL(ccLocal.getEndReading());
                  if (ccLocal.getNumberOfLaps() != null) {
                    mrvoM.setNumberOfLapsLL(ccLocal.getNumberOfLaps());
                  }
                }
              }
              catch (ObjectNotFoundException objexp) {
              }
            }
          }
        }

        caseService = ((CaseServiceHomeLocal)hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal")).create();

        CaseBeanData filter = new CaseBeanData();
        filter.setIInstallationId(caseData.getIInstallationId());
        filter.setINetwork(caseData.getINetwork());
        // Only cases with status 1 or 2 are matched, as one comma-separated value.
        filter.setStatusId("1, 2");

        Collection caseList = caseService.searchCase(filter, "case_date;desc");
        // The list is newest first. Walking it until the first case of the same type as this case
        // means only newer cases are checked. A newer case outside type group "3" stops the
        // termination. For example, with a newer group "2" case ahead of this case type, a
        // LogicException is thrown and the transaction is rolled back.
        OUTER: if (caseList != null && caseList.size() != 0) {
          Iterator it = caseList.iterator();
          while (it.hasNext()) {
            CaseBeanData latestCase = (CaseBeanData) it.next();
            if (latestCase.getCaseTypeId().equals(caseData.getCaseTypeId())) {
              break OUTER;
            }
            else if (!latestCase.getCaseTypeGroupId().equals("3")) {
              throw new LogicException("Det finns senare ärenden på anläggningen än avslutningsärendet, kan ej avsluta");
            }
          }
        }

        mrvoM.setReadDateTime(DateUtil.parseSimpleDate(executionDate));
        // This overrides the ignoreValidation value set per counter above, so the end reading is
        // always saved with "S".
        mrvoM.setIgnoreValidation("S");
        importsManager = ((ImportsManagerHomeLocal)hfty.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal")).create();
        importsManager.saveMeterReading(mrvoM, true);

        MeterReadingServicesLocal mrService = ((MeterReadingServicesHomeLocal)hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal")).create();
        // Runs after the save with the same VO, so date, installation and measurand identify what
        // is deleted.
        mrService.deleteMeterReading(mrvoM, false);

        String measurandId = mrvoM.getMeasurandId();
        // When an LL measurand exists, its readings are deleted by temporarily putting the LL id
        // in the normal measurand field. The finally block restores the original id whether or not
        // the delete fails.
        if (mrvoM.getMeasurandIdLL() != null && !mrvoM.getMeasurandIdLL().equals("")) {
          mrvoM.setMeasurandId(mrvoM.getMeasurandIdLL());

          try {
            mrService.deleteMeterReading(mrvoM, false);
          }
          catch (Exception e) {
            mrvoM.setMeasurandId(measurandId);
            throw e;
          }
          finally {
            mrvoM.setMeasurandId(measurandId);
          }
        }

        ContractServiceLocal cService = ((ContractServiceHomeLocal)hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
        ContractVO contractToClose = cService.getLatestContract(caseData.getIInstallationId(), caseData.getINetwork());

        // Avsluta alla ärenden på anläggningen
        caseList = caseService.searchCase(filter, "case_date;desc");

        Iterator it = caseList.iterator();
        while (it.hasNext()) {
          CaseBeanData finishCase = (CaseBeanData) it.next();
          // Ärendetyp 10, 161, 14, 162 och ärendetypgrupp 3 avslutas ej; tidsstämpel 25 sätts vid avslutning
          if (!finishCase.getCaseTypeId().equals("10") && !finishCase.getCaseTypeId().equals(String.valueOf(161)) && !finishCase.getCaseTypeId().equals("14") && !finishCase.getCaseTypeId().equals(String.valueOf(162)) && !finishCase.getCaseTypeGroupId().equals("3") && (finishCase.getStatusId().equals("1") || finishCase.getStatusId().equals("2"))) {
            // Kontrol utförd att inte arbetsorder finns på ärendet innan avslutning utförs
            if (!caseService.checkCasePerformer(finishCase.getCaseId())) {
              throw new LogicException("Ärende med id: " + finishCase.getCaseId() + " (" + finishCase.getParentCaseId() + ") har pågående arbetsorder som måste hanteras innan anläggningen avslutas");
            }
              // Status "3" closes the case. Timestamp "25" is then signed by the caller with the
              // current date, not the execution date.
              finishCase.setStatusId("3");
              caseService.updateOrCreateCase(finishCase);
              updateTimeStamp(finishCase.getCaseId(), finishCase.getCaseTypeId(), "25", sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), "", "");
            }
          }

          contractToClose = cService.getLatestContract(caseData.getIInstallationId(), caseData.getINetwork());

          // Avsluta avtalet om det inte redan är uppsagt
          if (!contractToClose.getStatus().equals("Uppsagd")) {
            cService.closeContract(contractToClose, executionDate);
          }
      }
    }
    catch (LogicException e) {
      sessionContext.setRollbackOnly();
      throw e;
    }
    catch (ApplicationException ae) {
      throw new ApplicationException("En pågående Avtalshantering försökte avslutas: " + ae.toString());
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
  }

  /**
   * Writes one timestamp on a case. An existing entry for timestampId is updated in place;
   * otherwise a new one is created.
   */
  private void updateTimeStamp(String caseId, String caseTypeId, String timestampId, String sign, String date,
      String comment, String prepared)
          throws ApplicationException{
    CaseServiceLocal caseService = null;
    TimeStampVO tsvo = null;
    CaseServiceHomeLocal caseHome = null;

    try {
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      caseHome = ((CaseServiceHomeLocal)hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal"));
      caseService = caseHome.create();
      TimeStampBeanData tsData = new TimeStampBeanData();
      tsData.setCaseId(caseId);
      tsData = caseService.getTimeStamp(tsData);
      tsvo = ((TimeStampVO)tsData.getTimeStampMap().get(timestampId)) != null ? (TimeStampVO)tsData.getTimeStampMap().get(timestampId) : new TimeStampVO();
      tsvo.setCaseId(caseId);
      tsvo.setCaseTypeId(caseTypeId);
      tsvo.setTimeStampId(timestampId);
      tsvo.setTimeStampSign(sign);
      tsvo.setTimeStampDate(date);
      // A comment already on the timestamp is kept. The passed comment is used only when the
      // stored one is null or empty.
      if (tsvo.getTimeStampComment() == null || tsvo.getTimeStampComment().equals("")) {
        tsvo.setTimeStampComment(comment);
      }
      tsvo.setTimeStampPrepared(prepared);
      caseService.setTimeStampValue(tsvo);
    }
    catch (ApplicationException ae) {
      throw ae;
    }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
  }

	/**
	 * Creates or updates the export measurand for the given measurand, depending on
	 * the debit system of the tariff, the measure method, the measure unit and the function.
	 */
	private void saveMeasurandExport(String measurandId, String tariffId, String measureMethod, String measureUnit, String functionId) 
		throws ApplicationException {
		MeasurandServiceLocal msdLocal = null;
		ExportMeasurandVO exportVo = null;
		
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			// Look up the measurand service
			MeasurandServiceHomeLocal msdHome = (MeasurandServiceHomeLocal) 
				hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,"java:comp/env/ejb/MeasurandServiceBeanLocal");
			msdLocal = msdHome.create();
			try {
				ProductBeanData product = getProduct(tariffId);
				
				exportVo = new ExportMeasurandVO();
				exportVo.setMeasurandId(measurandId);
				// Use the execution date as the start date
				exportVo.setStartDate(executionDate);
				// Set a help date used to check if the measurand is new or not
				exportVo.setTmpDate(executionDate);
				// Get the debit system for the measurand from the tariff
				exportVo.setIdExternalSystem(product.getPrDebitSystemId());

				// Determine what kind of export type depending on measureMethod and the type of product
				// Fjärravläsning WITH volume
				if ((((product.getPrDebitSystemId().equals("1")) 
						 || (product.getPrDebitSystemId().equals("2"))))
						&& (measureMethod.equals("Z02") 
								&& (measureUnit.equals("Volym")))) {
					exportVo.setIdExportValuetype("4");
				}
				// Fjärravläsning WITHOUT volume using Z02
				else if ((((product.getPrDebitSystemId().equals("1")) 
					 || (product.getPrDebitSystemId().equals("2"))))
					&& (measureMethod.equals("Z02") 
							&& (measureUnit.equals("St\u00e4llning")))) {
					exportVo.setIdExportValuetype("2");
					}
				// Fjärravläsning WITHOUT volume using Z01
				else if ((((product.getPrDebitSystemId().equals("1")) 
					 || (product.getPrDebitSystemId().equals("2"))))
					&& (measureMethod.equals("Z01") 
							&& (measureUnit.equals("St\u00e4llning")))) {
					exportVo.setIdExportValuetype("2");
					}
				// Manuell läsning
				else if (((product.getPrDebitSystemId().equals("1")) 
					 || (product.getPrDebitSystemId().equals("2")))) {
					if (functionId.equals("27")) {
						exportVo.setIdExportValuetype("3");
					}
				}

				// Skapa insticksmätvärdet om ExportValueType  är satt
				if (!(exportVo.getIdExportValuetype().equals(""))) {
					// If Idexternalsystem is blank or 2, set it to 1
					if (exportVo.getIdExternalSystem().equals("") || exportVo.getIdExternalSystem().equals("2"))
						exportVo.setIdExternalSystem("1");
					msdLocal.updateOrCreateExportMeasurand(exportVo);
				}
			} catch (ObjectNotFoundException oe) {
			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new EJBException(e.toString());
		}
	}
	
	/**
	 * This method check, if meter readings is exist.
	 * @param cData
	 * @return true if meter readings exist
	 * @throws ApplicationException
	 */
	private boolean meterReadingExcist(CaseBeanData cData) 
		throws ApplicationException {
		boolean retVal = false;
		MeasurandDAO dao = null;
		CaseMeterReadingLocalHome  mrHome = null;
		CaseMeterReadingLocal mrLocal = null;
		MeterReadingVO mrvo = null;
		CaseCounterLocal ccLocal = null;
		CaseCounterLocalHome ccHome = null;
		Iterator meterReadings = null;

		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			mrHome = (CaseMeterReadingLocalHome) hfty.lookUpLocalHome(CaseMeterReadingLocalHome.class, "java:comp/env/ejb/CaseMeterReadingBeanLocal");
			dao = SimpleContainer.getObject(MeasurandDAO.class);
			
			// For measure method Z01 we have to check if any meter readings exist, else we have to ask for a start reading
			if (measureMethod.equals("Z01")) {  
				try {
					meterReadings = mrHome.findByCaseId(cData.getCaseId()).iterator();
					while (meterReadings.hasNext()) {
						mrLocal = (CaseMeterReadingLocal)meterReadings.next();
						if ((mrLocal.getMeterReading().equals("") && (!mrLocal.getReadingType().equals("B")))) { 
							// For a case reading with an empty value that is not of type "B", the
							// stored readings for that measurand at the execution date decide the
							// result. Each pass overwrites retVal, so the last case reading in
							// iteration order decides, not any one of them.
							retVal = dao.meterReadingExcist(mrLocal.getMeasurandId(), executionDate); 							
						} else {
							// A reading exists in the case readings
							retVal = true;
						}
					} 
				} catch (ObjectNotFoundException oe) {
				} 
				// No readings exist
				if (!retVal) {
					// Does the case have any counters with a start reading?
					try {
						ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
						meterReadings = ccHome.findByCaseId(cData.getCaseId()).iterator();
						while (meterReadings.hasNext()) {
							ccLocal = (CaseCounterLocal)meterReadings.next();
							if(!ccLocal.getStartReading().equals(""))
								retVal = true;
						}
					} catch (ObjectNotFoundException oe) {
					}
				}
				// Have we to check the installation for meter readings?
				if (!retVal) {
					mrvo = new MeterReadingVO();
					mrvo.setInstallationId(cData.getIInstallationId());
					mrvo.setNetwork(cData.getINetwork());
					mrvo.setReadDateTime(DateUtil.parseSimpleDate(executionDate));
					meterReadings = dao.getMeterReadingsByInstallation(mrvo).iterator();
					if (meterReadings.hasNext()) {
						retVal = true;
					} 
				}
				
			} else {
				retVal = true;
			}
		} catch (ApplicationException ae){
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new EJBException(e.toString());
		}
		return retVal;
	}
	
	/**
	 * This method return number of counters from caseId or caseInstallation
	 * @param caseId
	 * @return number
	 * @throws ApplicationException
	 */
	private int getNumOfCounters(String caseId) throws ApplicationException{
		return getNumOfCounters(caseId, null, null);
	}
	
	/**
	 * This method return number of counters for the installation
	 * @param installationId
	 * @param network
	 * @return number
	 * @throws ApplicationException
	 */
	private int getNumOfCounters(String installationId, String network) throws ApplicationException{
	return getNumOfCounters(null, installationId, network);
}

	/**
	 * This method return number of counters from caseId or caseInstallation
	 * @param caseId
	 * @param installationId
	 * @param network
	 * @return number
	 * @throws ApplicationException
	 */
	private int getNumOfCounters(String caseId, String installationId, String network) 
		throws ApplicationException {
		CaseInstallationLocalHome ciHome = null;
		CaseInstallationLocal ciLocal = null;
		InstMeasurandHomeLocal imdHome = null;
		OracleCaseInstallationDAO dao = null;
		Collection coll = null;
		int numOfCounters = 0;
		ConnectionFactory connFty = null;
		Connection conn  = null;
		
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			if (caseId != null) {
				// Get the connection factory
				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("ArendeDB");
				// Instantiate the dao
				dao = new OracleCaseInstallationDAO();
				numOfCounters = dao.getNumOfCounters(caseId, conn);
			}
			
			// A case with no counters in the case installation falls back to counting the
			// installation's measurands. Called with a null caseId and a null installation or
			// network, the case lookup below receives a null key.
			if (numOfCounters == 0) {
				// When called by caseId only, the installation and network are taken from the case
				// itself.
				if (installationId == null || network == null) {
					// Get the case home object
					CaseLocalHome cHome = (CaseLocalHome) hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
					// Get the local case object 
					CaseLocal cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
					installationId = cLocal.getIInstallationId();
					network = cLocal.getINetwork();
				}
				// Get the inst measurand home object
				imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
				coll = imdHome.findByInstallation(installationId, network);
				numOfCounters = coll.size();

			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new EJBException(e.toString());
		} finally {
			// The connection is closed here on every path, including errors. Close failures are
			// ignored so that they cannot hide the original exception.
			try {
				if (conn != null) {
					// Return the connection to the connection pool
					conn.close();
				}
			} catch (Exception e) {
			}
		}
		return numOfCounters;
	}

	/**
	 * Method to retrieve installation tariff
	 * @param caseId
	 * @return
	 * @throws ApplicationException
	 */
	private String getTariff(String caseId) 
		throws ApplicationException {
		CaseLocalHome cHome = null;
		CaseLocal cLocal = null;
		CaseInstallationLocalHome ciHome = null;
		CaseInstallationLocal ciLocal = null;
		String tariffId = "";
		
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			// get the home object of ContractServiceLocal
			ContractServiceHomeLocal csHome = (ContractServiceHomeLocal) hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
			ContractServiceLocal cService = csHome.create();
			// Get the case installation home object
			ciHome = (CaseInstallationLocalHome) hfty.lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");
			// Get the case home object
			cHome = (CaseLocalHome) hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
			// Check if there is a tariff entered
			try {
				// Get the local case installation object 
				ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(caseId));
				// Get the tariff from the case installation
				tariffId = ciLocal.getTariff();
			} catch (ObjectNotFoundException oe) {
			}
			// A case installation that is missing or has an empty tariff falls back to the tariff
			// registered on the installation in the contract service.
			if (tariffId.equals("")) {
				// Get the local case object 
				cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
				InstTariffBeanData instTariff = new InstTariffBeanData(cLocal.getIInstallationId(), cLocal.getINetwork(), "", "", "");
				instTariff = cService.findInstTariffByData(instTariff);
				tariffId = instTariff.getItTariffId();
			}

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new EJBException(e.toString());
		}
		return tariffId;
	}
	/**
	 * This method return the debit constant. 
	 * @param installationId
	 * @param network
	 * @return debitConstant
	 * @throws ApplicationException
	 */
	private String getDebitConstant(String installationId, String network) 
		throws ApplicationException {
		InstMeasurandHomeLocal imdHome = null;
		Collection coll = null;
		String debitConstant = "";

		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			// Get the inst measurand home object
			imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
			coll = imdHome.findByInstallation(installationId, network);
			// With no measurands the debit constant stays "". With several, only the first
			// returned by the finder is used.
			if (coll.size() > 0) {
				// Take the debit constant from the first measurand
				debitConstant = ((InstMeasurandLocal)coll.iterator().next()).getImdDebitConstant();
			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new EJBException(e.toString());
		}
		return debitConstant;
	}

	/**
	 * Returns the active case for the installation and case type of the given case data.
	 * @param CaseBeanData casedata we enter.
	 * @return CaseBeanData casedata we got
	 * @throws ApplicationException
	 */
	private CaseBeanData caseExcist(CaseBeanData cdata) throws ApplicationException {
		CaseDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn  = null;
		/* Get a connection from the connection pool (ArendeDB) */
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			// DAO factory is used to get the DAO
			dao =  (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			// Every failure, including a missing case DAO, is logged at debug level and rethrown
			// as an EJBException.
			return dao.getActiveCaseByInstallationAndCasetype(cdata, conn);
		} catch(Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.conmeasinstr.ConMeasInstrServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		} finally {
			try {
				if( conn != null ) {
					conn.close();
				}
			} catch( Exception e ) {
			}
		}
	}

	/**
	 * Method to retrieve product data.
	 * @param productId - Selected product
	 * @return Productdata
	 */
	private ProductBeanData getProduct(String productId) 
		throws HomeFactoryException, CreateException, ObjectNotFoundException, ApplicationException {
		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
		ProductServiceHomeLocal psHome = (ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
		// A product that is not found surfaces as an ObjectNotFoundException to the caller, which
		// decides whether that matters.
		return psHome.create().getProduct(productId);
	}

	/**
	 * This method calls the save method for VolumeReading
	 * @param measurandId
	 * @param counterNo
	 * @param reading
	 * @throws ApplicationException
	 */
	private void saveVolumeReading(String measurandId, String counterNo, String reading) 
	throws ApplicationException {
		try {
			MeasurandDAO mdao = SimpleContainer.getObject(MeasurandDAO.class);
			// The caller principal and the application name "Focus" are recorded on the DAO before
			// the volume reading is saved.
			mdao.setUser(sessionContext.getCallerPrincipal().getName());
			mdao.setApplication("Focus");
			MeterReadingVO readingVO = new MeterReadingVO();
			readingVO.setMeasurandId(measurandId);
			readingVO.setCounterNo(counterNo);
			// The reading time is set to the current date, while the validity start is the
			// execution date. The reading type is "0" with reason "M".
			readingVO.setReadDateTime(DateUtil.parseSimpleDate(KSSUtil.getCurrentDateAsString()));
			readingVO.setIdReadingType("0");
			readingVO.setFromDt(executionDate);
			readingVO.setMeterReason("M");
	
			readingVO.setMeterReading(reading);
			mdao.newVolumeReading(readingVO);
		} catch (ConstraintException ce) {
			throw ce;
		} catch(Exception e) {
			throw new ClientException(e);
		}
	}
	
	/**
	 * Check if measurands exist for the installation and network. 
	 * If so, sum their latest annual consumption and let the fuse class service check and update the alternative fuse class.
	 */
	private void checkAndUpdateAlternativeFuseClass(String installationId, String network, Date caseDate)
			throws ApplicationException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			// Get the inst measurand home object
			InstMeasurandHomeLocal imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
			// Get the measurand service bean
			MeasurandServiceHomeLocal msHome = (MeasurandServiceHomeLocal) hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal");
			MeasurandServiceLocal mService = msHome.create();

			// Find the measurands belonging to this installation and network
			Collection measurands = imdHome.findByInstallation(installationId, network);
			Iterator it = measurands.iterator();
			
			int totalConsumption = 0;
			String date = null;
			AnnualConsumptionVO vo;

			while (it.hasNext()) {
				InstMeasurandLocal instMeasurandLocal = (InstMeasurandLocal) it.next();
				vo = mService.getLatestAnnualConsumption(instMeasurandLocal.getImdMeasurandId());
				date = vo.getFromDate();
				// The consumption string must parse as an integer, or the NumberFormatException is
				// reported as a resource error. Only the date of the last measurand iterated is
				// kept, and it serves only as a non-null check.
				totalConsumption += Integer.parseInt(vo.getConsumption());
			}
			
			// If there are no measurands, date stays null and the fuse class service is never
			// called. A zero or negative summed consumption is skipped too.
			if ((date != null) && (totalConsumption > 0)) {
				getFuseClassService().checkAndUpdateAlternativeFuseClass(installationId, network, caseDate, totalConsumption);
			}
		}
		catch (ApplicationException e) {
			// re-throw caught application exceptions
			throw e;
		}			
		catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "checkAndUpdateAlternativeFuseClass", "Exception", e);
			throw new ClientException("Resursfel i " + this.getClass().getName() + ".checkAndUpdateAlternativeFuseClass");
		}
	}
	
	/**
	 * Works out whether a case needs a new fuse class for its installation and stores the result
	 * on the case installation. Returns true only when a class was stored.
	 */
	private boolean calculateFuseClass(CompositeCaseVO caseComposite, String forceRecalc) throws ApplicationException {

        CaseInstallationLocal ciLocal = null;
        CaseInstallationLocalHome ciHome = null;

        try {
            CaseBeanData caseData = caseComposite.getCaseBeanData();

            int caseTypeId = Integer.parseInt(caseData.getCaseTypeId());

            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            // Get current function id for installation from measurand
            String oldFunctionId = ((MeasurandServiceHomeLocal) hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,
                    "java:comp/env/ejb/MeasurandServiceBeanLocal")).create().getMeterFunctionForInstallation(
                                caseData.getIInstallationId(), caseData.getINetwork());

            // Try to get new function id from case, otherwise use current function id for installation
            String newFunctionId = getNewFunctionId(caseData.getCaseId());

            // An empty string counts as "no change", the same as null, so a blank fuse field on
            // the case never triggers a recalculation.
            boolean fuseChange = (caseComposite.getCaseInstallationBeanData() != null
                                && caseComposite.getCaseInstallationBeanData().getFuse() != null
                                && !caseComposite.getCaseInstallationBeanData().getFuse().equals(""));

            boolean phaseChange = (caseComposite.getCaseInstallationBeanData() != null
                                && caseComposite.getCaseInstallationBeanData().getPhaseNo() != null
                                && !caseComposite.getCaseInstallationBeanData().getPhaseNo().equals(""));
            
            // These case types always get a new fuse class and are checked for mandatory fuse and
            // phase values, even when the case changes neither.
            boolean newConnection = (caseTypeId == 13 || caseTypeId == 28 || caseTypeId == 17);

            InstallationBeanData iData = ((InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
                    "java:comp/env/ejb/InstallationBeanLocal")).findByPrimaryKey(new InstallationPK(
                    caseData.getIInstallationId(), caseData.getINetwork())).getData();

            // Check mandatory attributes if the case is a new connection or if either fuse size or number of phase has changed
            if (fuseChange || phaseChange || newConnection) {
                // A changed value on the case stands in for a missing value on the installation.
                // The exception is raised only when the installation lacks the value and the case
                // does not supply it.
                if ((iData.getIFuse() == null || iData.getIFuse().equals("")) && !fuseChange) {
                    throw new LogicException("S\u00e4kringsstorlek \u00e4r obligatoriskt");
                }
                if ((iData.getIPhaseNo() == null || iData.getIPhaseNo().equals("")) && !phaseChange) {
                    throw new LogicException("Fastal \u00e4r obligatoriskt");
                }
            }

            FuseClassServiceLocal fuseClassService = getFuseClassService();

            // Get fuse size, number of phases and function id
            String fuseSize = null;
            if(fuseChange) {
                fuseSize = caseComposite.getCaseInstallationBeanData().getFuse();
            }
            else {
                fuseSize = iData.getIFuse();
            }

            String phaseNo = null;
            if (phaseChange) {
                phaseNo = caseComposite.getCaseInstallationBeanData().getPhaseNo();
            }
            else {
                phaseNo = iData.getIPhaseNo();
            }

            // An empty new function id falls back to the installation's current one. Here
            // functionId may still end up null when both are missing.
            String functionId = newFunctionId;
            if (functionId == null || functionId.equals("")) {
                functionId = oldFunctionId;
            }

            String newFuseClassId = null;

            // If the case is a new connection or either the fuse size or fuse phase has changed or
            // the new function id is 27 while old function id is not or the other way around
            // we always calculate a new fuse class. Otherwise we check if the installations current
            // fuse class(the latest) is invalid. In that case we get the confirm from user
            // before calculating a new fuse class
            if (newConnection || fuseChange || phaseChange || ("27".equals(newFunctionId) && ! "27".equals(oldFunctionId))
            		|| (!"27".equals(newFunctionId) && "27".equals(oldFunctionId))) {

                newFuseClassId = fuseClassService.calculateNewFuseClassForInstallation(
                        caseData.getIInstallationId(), caseData.getINetwork(), executionDate,
                        fuseSize, phaseNo, functionId, null);
            }
            else {
                //Check if the installations current fuse class is invalid
                InstFuseClassBeanData instFuseClass = fuseClassService.getLatestInstFuseClass(caseData.getIInstallationId(),caseData.getINetwork());
                // The invalid-class branch only applies when the latest fuse class is flagged "N"
                // and a fuse, a phase count and a function id are all known. Without all of these
                // the class is left as it is and the method returns false.
                if (instFuseClass != null &&
                        "N".equals(instFuseClass.getIfcValidFuseClass()) &&
                        !iData.getIFuse().equals("") &&
                        !iData.getIPhaseNo().equals("") &&
                        functionId != null &&
                        !functionId.equals("")) {
                    //If forceRecalc is Y a new fuse class is calculated and set,
                    //if it is empty the user is asked for confirmation
                    if ("Y".equals(forceRecalc)) {
                        newFuseClassId = fuseClassService.calculateNewFuseClassForInstallation(
                                caseData.getIInstallationId(), caseData.getINetwork(), executionDate,
                                fuseSize, phaseNo, functionId, null);
                    } else if (forceRecalc == null || forceRecalc.equals("")) {
                        //Ask the user for confirmation
                        Vector errorVect = new Vector(1);
                        HashMap h = new HashMap();
                        h.put("confirmMsg", "Anl\u00e4ggingen har en ogiltig s\u00e4kringsklass, vill du beh\u00e5lla den ogiltiga s\u00e4kringsklassen eller r\u00e4kna om efter anl\u00e4ggningens s\u00e4kringsstorlek, fastal och funktion ?");
                        h.put("confirmCode", "C11");
                        errorVect.addElement(h);
                        throw new LogicException(errorVect);
                    }
                }

            }

            // Returning false means nothing was written. Returning true means the case
            // installation row now holds the new class, and caseComposite has been updated to
            // match.
            if (newFuseClassId == null) {
                // No new fuse class was associated with this case
                return false;
            }
            else {
                // Set the new fuseclass in the case installation data
                ciHome = (CaseInstallationLocalHome) hfty.lookUpLocalHome(CaseInstallationLocalHome.class,
                        "java:comp/env/ejb/CaseInstallationBeanLocal");

                // If caseInstallationBeanData exists set the new fuseClass in the object
                // and set the object in the database
                if (caseComposite.getCaseInstallationBeanData() != null) {
                    // The composite is updated in place before it is written, so the caller's
                    // object and the database row agree.
                    caseComposite.getCaseInstallationBeanData().setFuseClass(newFuseClassId);

                    ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(caseData.getCaseId()));
                    ciLocal.setData(caseComposite.getCaseInstallationBeanData());
                }
                // If it doesn't exist, create a new beanData object for casInstallation
                // and set the newly calculated fuse class
                else {

                    // Only caseId and fuseClass are set, so every other field of the new case
                    // installation row keeps its default.
                    CaseInstallationBeanData cinstdata = new CaseInstallationBeanData();
                    cinstdata.setCaseId(caseData.getCaseId());
                    cinstdata.setFuseClass(newFuseClassId);

                    // The new data object is attached to the composite so that later steps see the
                    // row that was just created.
                    caseComposite.setCaseInstallationBeanData(cinstdata);

                    ciLocal = ciHome.create(cinstdata);
                }

                // A new fuse class was associated with this case
                return true;
            }
        }
        catch(ApplicationException e) {
            sessionContext.setRollbackOnly();
            throw e;
        }
        catch (HomeFactoryException e) {
            sessionContext.setRollbackOnly();
            throw new ClientException("Resursfel i ConMeasInstrServiceBean.calculateFuseClass", "", "", "", e);
        }
        catch (FinderException e) {
            sessionContext.setRollbackOnly();
            throw new ClientException("Resursfel i ConMeasInstrServiceBean.calculateFuseClass", "", "", "", e);
        }
        catch (CreateException e) {
            sessionContext.setRollbackOnly();
            throw new ClientException("Resursfel i ConMeasInstrServiceBean.calculateFuseClass", "", "", "", e);
        }
        catch(Exception e) {
            sessionContext.setRollbackOnly();
            throw new ClientException("Ohanterat fel i ConMeasInstrServiceBean.calculateFuseClass", "", "", "", e);
        }
	}

	/**
	 * Public entry point. It always asks for products including pomax.
	 */
	public Collection getAvailableProducts(String caseId, String phaseFromRequest, String fuseFromRequest, String apartmentExemptionFromRequest, String apartmentFuseExemptionFromRequest, boolean showAll) throws ApplicationException {
		return getAvailableProducts(caseId, phaseFromRequest, fuseFromRequest, apartmentExemptionFromRequest, apartmentFuseExemptionFromRequest, showAll, true);
	}

	private Collection getAvailableProducts(String caseId, String phaseFromRequest, String fuseFromRequest, String apartmentExemptionFromRequest, String apartmentFuseExemptionFromRequest, boolean showAll, boolean includePomax) throws ApplicationException {
		
		String installationId = null;
		String network = null;
		ProductServiceLocal pService = null;
		try { 
			// Get home interfaces
			
			EJBHomeFactory hfty			= EJBHomeFactory.getFactory();
			pService					= ((ProductServiceHomeLocal) hfty.lookUpLocalHome(	
			ProductServiceHomeLocal.class,			"java:comp/env/ejb/ProductServiceBeanLocal")).create();
			
			// Get information about case, installation
			CaseBeanData		caseData	= ((CaseServiceHomeLocal) hfty.lookUpLocalHome(CaseServiceHomeLocal.class,"java:comp/env/ejb/CaseServiceBeanLocal")).create().getCase(caseId);
			installationId = caseData.getIInstallationId();
			network = caseData.getINetwork();
			CaseInstallationBeanData ciData = ((CaseInstallationLocalHome) hfty.lookUpLocalHome(CaseInstallationLocalHome.class,"java:comp/env/ejb/CaseInstallationBeanLocal")).findByPrimaryKey(new CaseInstallationPK(caseId)).getData();
			InstallationBeanData	ibd	  		= ((InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,"java:comp/env/ejb/InstallationBeanLocal")).findByPrimaryKey(new InstallationPK(caseData.getIInstallationId(), caseData.getINetwork())).getData();

			// Get old and new function id for installation
			
			String oldFunctionId= ((MeasurandServiceHomeLocal) hfty.lookUpLocalHome(
					MeasurandServiceHomeLocal.class,
					"java:comp/env/ejb/MeasurandServiceBeanLocal")).create()
					.getMeterFunctionForInstallation(
							caseData.getIInstallationId(),
							caseData.getINetwork());
			
            String newFunctionId= getNewFunctionId(caseId);
			

			String numOfCounters = "";
			
			// Each value is taken from the request first, then from the case installation, and
			// then from the installation. The request and case values are used only if they are
			// non-empty; the installation value is used as it is, even when null.
			String phase			= getValue(phaseFromRequest, ciData.getPhaseNo(), ibd.getIPhaseNo());
			String fuse					= getValue(fuseFromRequest, ciData.getFuse(), ibd.getIFuse());
			String apartmentExemption 	= getValue(apartmentExemptionFromRequest, ciData.getApartmentExemption(), ibd.getIApartmentExemption());
			String apartmentFuseExemption = getValue(apartmentFuseExemptionFromRequest, ciData.getApartmentFuseExemption(), ibd.getIApartmentFuseExemption());
						
			String functionId = getValue(newFunctionId, oldFunctionId, null);
			// A failed counter lookup is ignored and numOfCounters stays empty. A count of zero or
			// less is also sent on as empty, not as "0".
			try {
			    int numOfCountersInt = getNumOfCounters(caseId,caseData.getIInstallationId(),caseData.getINetwork());
			    if (numOfCountersInt > 0) numOfCounters = String.valueOf(numOfCountersInt);
			} catch (Exception e) {}
			
			String calculatedFuseClass = null;
			// A failed fuse class calculation is ignored here. It leaves calculatedFuseClass null,
			// so the stored class is used instead. This calculation uses the case date, while
			// calculateFuseClass uses executionDate.
			try {
    			calculatedFuseClass = getFuseClassService().calculateNewFuseClassForInstallation(
            		ibd.getIInstallationId(),						ibd.getINetwork(),						caseData.getCaseDate(),						fuse,						phase,						functionId, null);
			} catch (Exception e) {}

			// Only the exact flag "Y" counts as true. Null, "N" or any other value gives false.
			boolean apartment = false;
			if ("Y".equals(ibd.getIApartment())) apartment = true;
			boolean apartmentExemptionBool = false;
			if ("Y".equals(apartmentExemption)) apartmentExemptionBool = true;
			boolean apartmentFuseExemptionBool = false;
			if ("Y".equals(apartmentFuseExemption)) apartmentFuseExemptionBool = true;
			boolean temporaryInstallation = false;
			if ("Y".equals(ibd.getITemporary())) temporaryInstallation = true;
			
			// The fallback order for the fuse class is the freshly calculated class, then the
			// class already stored on the case installation, then the installation's latest fuse
			// class. getValue evaluates all three arguments before choosing, so the latest-class
			// lookup runs even when a calculated class exists.
			String fuseClassId = getValue(calculatedFuseClass, ciData.getFuseClass(), getFuseClassService().getLatestInstFuseClass(caseData.getIInstallationId(),caseData.getINetwork()).getIfcFuseClassId());

			if (!showAll) {
			
			return pService.getAvailableProducts(
        		fuseClassId,
        		caseData.getCaseDate(),
        		fuse,
				ibd.getIConcessionArea(),
				numOfCounters, functionId, temporaryInstallation, apartment, apartmentExemptionBool, apartmentFuseExemptionBool, includePomax);
			} else {
				return pService.getAvailableProducts(ibd.getIInstallationId(), ibd.getINetwork(), includePomax, true);
			}
		} catch (ApplicationException e) {
			BaseLogHandler.debug(this.getClass().getName(), "getAvailableProducts", "Applikationsfel när Ajax för att hämta produkter kördes", e);
			try {
				return pService.getAvailableProducts(installationId, network, true, true);
			} catch (Exception eTemp) {
				return null;
			}
		} catch (Exception e) {
			BaseLogHandler.debug(this.getClass().getName(), "getAvailableProducts", "Resursfel när Ajax för att hämta produkter kördes", e);
			try {
				return pService.getAvailableProducts(installationId, network, true, true);
			} catch (Exception eTemp) {
				return null;
			}
		}
		
	}
	
	/**
	 * Returns the first of the values that is neither null nor empty, otherwise p3
	 */
	private String getValue(String p1, String p2, String p3) {
		if (p1 != null && !p1.equals("")) return p1;
		if (p2 != null && !p2.equals("")) return p2;
		return p3;
	}
	
	
	/**
	 * Method to lookup home interface for FuseClassService
	 * @return FuseClassServiceLocal
	 */
	private FuseClassServiceLocal getFuseClassService(){
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			return ((FuseClassServiceHomeLocal)hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class, "java:comp/env/ejb/FuseClassServiceBeanLocal")).create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}

    /**
     * Method that checks if one of the parameter typeId's exist as an open case.
     *
     * @param caseTypeIds the array with caseTypeId's
     * @return the first caseTypeId with an open case, or null
     */
    private String checkCaseExistence(CaseServiceLocal caseService, String[] caseTypeIds, String installationId, String network) throws ApplicationException {
    	for (int i = 0; i < caseTypeIds.length; i++) {
             CaseBeanData searchCB = new CaseBeanData();
             searchCB.setCaseTypeId(caseTypeIds[i]);
             searchCB.setIInstallationId(installationId);
             searchCB.setINetwork(network);
             // Status ids 1 and 2 are passed as one comma-separated filter string; these are the
             // statuses treated here as open.
             searchCB.setStatusId("1,2");

             Collection coll = caseService.searchCase(searchCB);
             if(coll != null && coll.size() > 0) {
                 // an open case of this type exists
                 return caseTypeIds[i];
             }
     	}
         return null;
    }
	
	
	
	public void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
	}

	public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
	}
	
	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
	}
	
	/**
	 * The stored context is used for setRollbackOnly, so calculateFuseClass depends on the
	 * container having called this method first.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		this.sessionContext = sessionContext;
	}
}

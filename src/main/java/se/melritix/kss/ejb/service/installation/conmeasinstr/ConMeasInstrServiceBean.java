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

public class ConMeasInstrServiceBean implements SessionBean {

    SessionContext sessionContext;

    private static final String ELEGANS = "1";
    private static final String CAB = "2";
    private static final String POMAX = "0";
    private static final String SCHABLON = "Z01";
    private static final String TIM = "Z02";

    private boolean NEW_INSTALLATION = false;
    private boolean END_INSTALLATION = false;
    private boolean END_TARIFF = false;
    private boolean CHANGE_METER = false;
    private boolean CHANGE_TARIFF = false;
    private boolean CHANGE_CONSTANT = false;
    private boolean STORE_INSTALLATION = false;
    private boolean CHANGE_FUSE = false;
    private String executionDate;
    private String ignoreValidation;
    private String forceTariffChange;
    private String measureMethod;
    private String ignoreCurTransfDebitConstDiff;
    private String ignoreClockFunctionDiff;
    private String isMultiMeter;
    private String ignoreMeterReading;
    private String moveTrafos;
    private boolean meterReadingExcist;
    private boolean meterChange;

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
            MeasurandDAO dao = (MeasurandDAO) SimpleContainer.getObject(MeasurandDAO.class);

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
                            idata = new InstallationBeanData();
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
}

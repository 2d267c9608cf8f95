package se.melritix.kss.ejb.service.installation.conmeasinstr;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.counters.CountersPK;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.counters.itf.CountersLocal;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfLocal;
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
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfLocal;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfLocal;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean that builds the measuring setup connected to one installation: its meter,
 * transformers, counters, functions and measurands, as one CompositeMeter.
 */
public class ConMeasInstrServiceBean implements SessionBean {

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
}

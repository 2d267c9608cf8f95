package se.melritix.kss.ejb.service.installation.conmeasinstr;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocal;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocalHome;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterPK;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocal;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.counters.CountersPK;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.counters.itf.CountersLocal;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfLocal;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.external.cab.SimpleMeterVO;

/**
 * SessionBean for different ConsumptionMeasuringInstrument (saldosystemet)
 */
public class ConMeasInstrServiceBean implements SessionBean {

    /**
     * The session context is used only to mark the current transaction rollback-only when a write
     * method or loadCase fails.
     */
    SessionContext sessionContext;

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
                cData   = (CaseBeanData)cLocal.getData();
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
                        imData = (InstMeterBeanData)imLocal.getData();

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
                iData = (InstallationBeanData)iLocal.getData();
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
                ctData = (CurrentTransfBeanData)ctLocal.getData();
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
                vtData = (VoltageTransfBeanData)vtLocal.getData();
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
}

/*
 * Assembles the equipment of an installation: each active meter with its current and voltage
 * transformers, its function counters with their measurands, latest reading and annual
 * consumption, plus the installation clock. getInstallationEquipment opens one
 * installation-database connection and builds DAOs stamped with the caller's name. It then walks
 * meter, transformers, counters and measurand in turn, tolerating missing counters, measurands and
 * readings. getEquipmentForMeter reads only the transformer links of one meter, through entity
 * homes at the case date. The bean is stateless with SUPPORTS transactions; its only per-instance
 * state is the injected homes, DAO and session context.
 */
package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.service.additional.InstallationEquipmentService;
import com.lannezo.container.SimpleContainer;
import com.lannezo.dsm.data.installation.CompositeEquipmentVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.springframework.util.Assert;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.installation.CurrentTransfDAO;
import se.melritix.kss.ejb.dao.installation.MeterCurrentTransfDAO;
import se.melritix.kss.ejb.dao.installation.MeterDAO;
import se.melritix.kss.ejb.dao.installation.MeterVoltageTransfDAO;
import se.melritix.kss.ejb.dao.installation.OracleCountersDAO;
import se.melritix.kss.ejb.dao.installation.OracleFunctionCounterDAO;
import se.melritix.kss.ejb.dao.installation.OracleFunctionsDAO;
import se.melritix.kss.ejb.dao.installation.VoltageTransfDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfLocal;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfLocal;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfLocal;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.util.KSSUtil;

/**
 * Service class for retrieving the equipment (meters, transformers and
 * counters) connected to an installation. This service uses its own
 * connection to the installation database.
 */
@Stateless(name = "ejb3/InstallationEquipmentService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class InstallationEquipmentServiceInternalImpl implements InstallationEquipmentService
{
  /**
   * Supplies the caller principal whose name every DAO is stamped with.
   */
  @Resource private SessionContext sessionContext;

  /**
   * Entity home used to look up the installation measurand that belongs to a given meter, function
   * and counter.
   */
  @EJB InstMeasurandHomeLocal instMeasService;
  /**
   * Home from which a measurand service session is created once per getInstallationEquipment call,
   * for latest readings and annual consumption.
   */
  @EJB MeasurandServiceHomeLocal measService;
  @EJB MeterCurrentTransfHomeLocal mctHome;
  @EJB MeterVoltageTransfHomeLocal mvtHome;
  @EJB CurrentTransfHomeLocal currentTransfHome;
  @EJB VoltageTransfHomeLocal voltageTransfHome;
  /**
   * This single injected DAO instance is reused on every call, and getMeterDAO re-stamps it with
   * the current caller each time.
   */
  @EJB(beanName="ejb3/MeterDAO", beanInterface=MeterDAO.class)
  MeterDAO meterDAO;
  

  /**
   * Spring's Assert.notNull throws IllegalArgumentException for a null argument. A deployment that
   * fails to inject any of the checked references therefore fails when the bean is constructed,
   * not on its first request.
   */
  @PostConstruct
  public void init()
  {
    Assert.notNull(sessionContext);
    Assert.notNull(instMeasService);
    Assert.notNull(measService);
    Assert.notNull(mctHome);
    Assert.notNull(mvtHome);
    Assert.notNull(meterDAO);
  }


  /**
   * The connection opened here is shared by the installation search, function, counter and
   * function-counter DAOs. The finally block closes it on every exit path.
   */
  public CompositeEquipmentVO getInstallationEquipment(String installationId, String network, String caseDate) throws ApplicationException {
    Connection conn = null;
    try {
      conn = getInstallationConnection();
      CompositeEquipmentVO ceVO = new CompositeEquipmentVO();

      InstMeterBeanData imFilter = new InstMeterBeanData();
      imFilter.setImInstallationId(installationId);
      imFilter.setImNetwork(network);
      // A fixed start-date string is passed with installation id and network to the active-meter
      // lookup.
      imFilter.setImStartDate("2099-01-01");
      // Get the active meters of the installation
      Collection imList = getSearchInstallationDAO().getActiveInstMeterDataByStartDate(imFilter, conn);

      // When the lookup returns null, no meters are added, but the clock is still fetched and a
      // result without meters is returned.
      if (imList != null) {
        MeterDAO meterDAO = getMeterDAO();
        CurrentTransfDAO currentTransfDAO = getCurrentTransfDAO();
        MeterCurrentTransfDAO meterCurrentTransfDAO = getMeterCurrentTransfDAO();
        VoltageTransfDAO voltageTransfDAO = getVoltageTransfDAO();
        MeterVoltageTransfDAO meterVoltageTransfDAO = getMeterVoltageTransfDAO();
        OracleFunctionCounterDAO fcDAO = getFunctionCounterDAO();
        OracleFunctionsDAO funcDAO = getFunctionDAO();
        OracleCountersDAO countDAO = getCountersDAO();
        // The measurand DAO comes from SimpleContainer and is not a BaseDAOItf passed through
        // populateDAO. It is stamped by hand with the same user and application values.
        MeasurandDAO measDAO = SimpleContainer.getObject(MeasurandDAO.class);
        measDAO.setUser(sessionContext.getCallerPrincipal().getName());
        measDAO.setApplication("Focus");
        MeasurandServiceLocal measurandServiceLocal = measService.create();
        
        Iterator it = imList.iterator();

        while (it.hasNext()) {
          InstMeterBeanData imData = (InstMeterBeanData) it.next();

          CompositeMeter compMeter = new CompositeMeter();
          compMeter.setInstMeterBeanData(imData);

          // Get details on meters
          MeterBeanData meterData = new MeterBeanData();
          meterData.setMMeterNo(imData.getImMeterNo());
          // loadMeter fills meterData in place, using the meter number copied from the
          // installation-meter row.
          meterDAO.loadMeter(meterData);
          
          compMeter.setMeterBeanData(meterData);

          // Get current transformators connected to meter
          MeterCurrentTransfBeanData mCurrentTransFilter = new MeterCurrentTransfBeanData();
          mCurrentTransFilter.setMctMeterNo(meterData.getMMeterNo());
          // Transformer links are filtered by the current date string from KSSUtil, not by the
          // caseDate argument.
          mCurrentTransFilter.setMctStartDate(KSSUtil.getCurrentDateAsString());
          Collection meterCurrentTransfList = meterCurrentTransfDAO.findDataByMeterNoAndDate(mCurrentTransFilter);

          // A list is created only when the DAO returns a non-null collection. For a null result,
          // the meter's current-transformer list is not set here.
          if (meterCurrentTransfList != null) {
            compMeter.setCompositeCurrentTransf(new ArrayList());
            Iterator mctIt = meterCurrentTransfList.iterator();
            while (mctIt.hasNext()) {
              MeterCurrentTransfBeanData mctData = (MeterCurrentTransfBeanData) mctIt.next();
              CompositeCurrentTransfVO cctvo = new CompositeCurrentTransfVO();
              cctvo.setMeterCurrentTransfBeanData(mctData);

              CurrentTransfBeanData ctData = new CurrentTransfBeanData();
              ctData.setCtCurrentTransfId(mctData.getMctCurrentTransfId());
              // Each link row carries only the transformer id, so the full transformer record is
              // loaded separately and paired with its link in one composite.
              currentTransfDAO.loadCurrentTransf(ctData);

              cctvo.setCurrentTransfBeanData(ctData);
              compMeter.getCompositeCurrentTransf().add(cctvo);
            }
          }

          // Get voltage transfs connected to meter
          MeterVoltageTransfBeanData mVoltageTransFilter = new MeterVoltageTransfBeanData();
          mVoltageTransFilter.setMvtMeterNo(meterData.getMMeterNo());
          mVoltageTransFilter.setMvtStartDate(KSSUtil.getCurrentDateAsString());
          Collection meterVoltageTransfList = meterVoltageTransfDAO.findDataByMeterNoAndDate(mVoltageTransFilter);

          // Same pattern as the current transformers: links for the meter at today's date, each
          // joined to its loaded voltage transformer.
          if (meterVoltageTransfList != null) {
            compMeter.setCompositeVoltageTransf(new ArrayList());
            Iterator mvtIt = meterVoltageTransfList.iterator();
            while (mvtIt.hasNext()) {
              MeterVoltageTransfBeanData mvtData = (MeterVoltageTransfBeanData) mvtIt.next();
              CompositeVoltageTransfVO cctvo = new CompositeVoltageTransfVO();
              cctvo.setMeterVoltageTransfBeanData(mvtData);

              VoltageTransfBeanData ctData = new VoltageTransfBeanData();
              ctData.setVtVoltageTransfId(mvtData.getMvtVoltageTransfId());
              voltageTransfDAO.loadVoltageTransf(ctData);

              cctvo.setVoltageTransfBeanData(ctData);
              compMeter.getCompositeVoltageTransf().add(cctvo);
            }
          }

          // Get the measurands connected to the counters
          if (meterData.getMFunctionId() != null && !meterData.getMFunctionId().equals("")) {
            Collection fcList = fcDAO.findByFunctionId(meterData.getMFunctionId(), conn);
            Iterator fcIter = fcList.iterator();
            while (fcIter.hasNext()) {
              CompositeCounter compositeCounter = new CompositeCounter();

              FunctionCounterBeanData fcData = (FunctionCounterBeanData) fcIter.next();
              compositeCounter.setFunctionCounterBean(fcData);

              FunctionsBeanData funcData = new FunctionsBeanData();
              funcData.setFFunctionId(fcData.getFcFunctionId());
              // The function record is loaded by the function id taken from the function-counter
              // row, over the shared connection.
              funcDAO.loadFunctions(funcData, conn);
              compositeCounter.setFunctionsBean(funcData);

              try {
                CountersBeanData cData = new CountersBeanData();
                cData.setCouCounterId(fcData.getFcCounterId());
                countDAO.loadCounters(cData, conn);
                compositeCounter.setCountersBean(cData);
              }
              catch (DataNotFoundException oe) {
                System.out.println("Could not find " + fcData.getFcCounterId());
              }

              try {
                InstMeasurandBeanData imdData = null;
                // A non-empty network argument takes precedence. With network null or "", the
                // lookup uses the network stored on the installation-meter row instead, for
                // example that row's own network for an empty argument.
                if (network != null && !network.equals(""))
                  imdData = instMeasService.findByCounter(installationId, network, imData.getImStartDate(), meterData.getMMeterNo(), funcData.getFFunctionId(), fcData.getFcCounterNo()).getData();
                else
                  imdData = instMeasService.findByCounter(installationId, imData.getImNetwork(), imData.getImStartDate(), meterData.getMMeterNo(), funcData.getFFunctionId(),
                      fcData.getFcCounterNo()).getData();

                compositeCounter.setInstMeasurandBean(imdData);
                // Get measurand details
                EquipMeasurandVO emvo = new EquipMeasurandVO();
                // When the measurand id is an empty string, an empty EquipMeasurandVO is still
                // attached, so the counter's measurand bean is never left unset on this path.
                if (!imdData.getImdMeasurandId().equals("")) {
                  emvo.setMeasurandId(imdData.getImdMeasurandId());
                  // getMeasurand returns the populated object, which replaces emvo, so the reading
                  // setters below act on the returned instance.
                  emvo = measDAO.getMeasurand(emvo);
                    // Reading and consumption are fetched independently. Each
                    // DataNotFoundException leaves only its own field unset, so a measurand with a
                    // reading but no annual consumption still shows the reading.
                    try {
                      emvo.setLatestMeterReading(
                          measurandServiceLocal.getLatestMeterReading(imdData.getImdMeasurandId()));
                    } catch (DataNotFoundException dnfe) {
                    }
                    try {
                      emvo.setLatestAnnualConsumption(
                          measurandServiceLocal.getLatestAnnualConsumption(imdData.getImdMeasurandId()));
                    } catch (DataNotFoundException dnfe) {
                    }
                }
                compositeCounter.setMeasurandBean(emvo);
              }
              catch (ObjectNotFoundException dnfe) {
              }

              // Counters are keyed by counter number from the function-counter row.
              compMeter.getCounterMap().put(fcData.getFcCounterNo(), compositeCounter);
            }
          }

          ceVO.getMeters().add(compMeter);
        }
      }

      // Add clock
      ceVO.setClock(getSearchInstallationDAO().getLatestInstallationClock(installationId, network, false, conn));

      return ceVO;
    }
    catch (ApplicationException e) {
      throw e;
    }
    catch (Exception e) {
      throw new ClientException("Resursfel när anläggningsutrustning hämtades", "", "", "", e);
    }
    finally {
      // Any exception from close is swallowed, so it cannot replace the result or the exception
      // already being thrown.
      try {
        conn.close();
      } catch (Exception e) {
      }
    }
  }


  /**
   * Not supported by this service.
   */
  public void connectMeterEquipment(InstallationChangeCase instCaseData) throws ApplicationException {
    // Always throws, whatever the argument.
    throw new UnsupportedOperationException("Method "+this.getClass().toString()+".connectMeterEquipment() not implemented.");
  }


  /**
   * Unlike getInstallationEquipment, this method reads through entity homes at the given caseDate
   * and uses no installation connection; installationId is not read. Current and voltage
   * transformers are fetched in separate try blocks, so a failure in one half does not stop the
   * other.
   */
  public CompositeMeter getEquipmentForMeter(String meterNo, String installationId, String caseDate) throws ApplicationException {
    // Answer object.
    CompositeMeter compositeMeter = new CompositeMeter();
    // Handle current and voltage transformers connected to the meter.
    try {
      // Find and populate MeterCurrentTransforms.
      Collection ctBeans = mctHome.findByMeterNoAndDate(meterNo, caseDate);
      // The composite was created just above, so this creates its list whenever CompositeMeter
      // does not set one by default. Additions then go through the getter.
      if (compositeMeter.getCompositeCurrentTransf() == null) {
          Collection compositeCurrentTransf = new Vector();
          compositeMeter.setCompositeCurrentTransf(compositeCurrentTransf);
      }
      for (Object o : ctBeans) {
        MeterCurrentTransfLocal mctBean = (MeterCurrentTransfLocal) o;
        CompositeCurrentTransfVO compositeCurrentTransfVO = new CompositeCurrentTransfVO();
        compositeCurrentTransfVO.setMeterCurrentTransfBeanData(mctBean.getData());
        // Find corresponding CurrentTransf.
        CurrentTransfLocal local = currentTransfHome.findByPrimaryKey(new CurrentTransfPK(mctBean.getMctCurrentTransfId()));
        compositeCurrentTransfVO.setCurrentTransfBeanData(local.getData());
        // Add to the answer object.
        compositeMeter.getCompositeCurrentTransf().add(compositeCurrentTransfVO);
      }
        
    }
    catch (ObjectNotFoundException objexp) {
      // No current transformers found; skip silently.
    }
    catch (FinderException fexp) {
    }
    // Find and populate MeterVoltageTransforms.
    try {
      // Voltage transformers are read even when the current-transformer half failed, since they
      // sit in their own try block.
      Collection vtBeans = mvtHome.findByMeterNoAndDate(meterNo, caseDate);
      if (compositeMeter.getCompositeVoltageTransf() == null) {
          Collection compositeVoltageTransf = new Vector();
          compositeMeter.setCompositeVoltageTransf(compositeVoltageTransf);
      }
      for (Object o : vtBeans) {
        MeterVoltageTransfLocal mvtBean = (MeterVoltageTransfLocal) o;
        CompositeVoltageTransfVO compositeVoltageTransfVO = new CompositeVoltageTransfVO();
        compositeVoltageTransfVO.setMeterVoltageTransfBeanData(mvtBean.getData());
        // Find corresponding VoltageTransf.
        VoltageTransfLocal local = voltageTransfHome.findByPrimaryKey(new VoltageTransfPK(mvtBean.getMvtVoltageTransfId()));
        compositeVoltageTransfVO.setVoltageTransfBeanData(local.getData());
        // Add to the answer object.
        compositeMeter.getCompositeVoltageTransf().add(compositeVoltageTransfVO);
      }
    }
    catch (ObjectNotFoundException objexp) {
      // No voltage transformers found; skip silently.
    }
    catch (FinderException fexp) {
    }
    
    // Each list holds only the composites added before any finder failure, and may be empty.
    return compositeMeter;
  }


  /**
   * A new search DAO is built on each call, so getInstallationEquipment works with two separate
   * instances.
   */
  private OracleSearchInstallationDAO getSearchInstallationDAO() {
    OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();
    populateDAO(dao);
    return dao;
  }

  /**
   * Unlike the other getters, this one stamps and returns the shared injected instance rather than
   * a new object.
   */
  private MeterDAO getMeterDAO() {
      populateDAO(meterDAO);
      return meterDAO;
    }

  private OracleCountersDAO getCountersDAO() {
    OracleCountersDAO dao = new OracleCountersDAO();
    populateDAO(dao);
    return dao;
  }


  private MeterCurrentTransfDAO getMeterCurrentTransfDAO() {
    // The DAO is taken from SimpleContainer rather than created with new. Either way it goes
    // through populateDAO before use.
    MeterCurrentTransfDAO dao = SimpleContainer.getObject(MeterCurrentTransfDAO.class);
    populateDAO(dao);
    return dao;
  }


  private CurrentTransfDAO getCurrentTransfDAO() {
    CurrentTransfDAO dao = SimpleContainer.getObject(CurrentTransfDAO.class);
    populateDAO(dao);
    return dao;
  }


  private MeterVoltageTransfDAO getMeterVoltageTransfDAO() {
    MeterVoltageTransfDAO dao = null;
    dao = SimpleContainer.getObject(MeterVoltageTransfDAO.class);
    populateDAO(dao);
    return dao;
  }


  private VoltageTransfDAO getVoltageTransfDAO() {
    VoltageTransfDAO dao = SimpleContainer.getObject(VoltageTransfDAO.class);
    populateDAO(dao);
    return dao;
  }

  private OracleFunctionCounterDAO getFunctionCounterDAO() {
    OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
    populateDAO(dao);
    return dao;
  }

  private OracleFunctionsDAO getFunctionDAO() {
    OracleFunctionsDAO dao = new OracleFunctionsDAO();
    populateDAO(dao);
    return dao;
  }

  /**
   * Every DAO must pass through here before it is used. It sets the caller principal's name as
   * user and a fixed application name, and relies on sessionContext having a caller principal.
   */
  private void populateDAO(BaseDAOItf dao) {
    dao.setUser(sessionContext.getCallerPrincipal().getName());
    dao.setApplication("Focus");
  }


  /**
   * Opens a connection from the named InstallationDB source. The caller owns the returned
   * connection and must close it. Any failure to obtain it is rethrown as a ClientException with
   * the original cause attached.
   */
  private Connection getInstallationConnection() throws ApplicationException {
    try {
      return ConnectionFactory.getFactory().getConnection("InstallationDB");
    }
    catch (Exception e) {
      throw new ClientException(
        "Ett fel uppstod när koppling till anläggningsdatabasen skulle hämtas", "", "",
          "", e);
    }
  }
}

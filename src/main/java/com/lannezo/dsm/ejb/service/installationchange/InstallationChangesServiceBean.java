/*
 * Applies installation change cases to the installation data, reverses them, and provides the
 * lookups those steps need. The changes cover meters, counters and their measurands, current and
 * voltage transformers, clocks, terminals, calculation methods and meter readings. Each perform…
 * method reads an InstallationChangeCase through its ORIGINAL, CHANGED and NEW views, compares
 * them, and writes the differences through DAOs, entity homes, local session beans and
 * ServiceContainer services. The rollback… and undo… methods use the same views to restore the
 * stored rows. Many of the small get/create/update/delete helpers open their own InstallationDB
 * connection and close it in finally. Checks that need a user decision throw
 * QueryForceCaseException with a force type number, and the value getForcedType later returns for
 * that number picks the branch. The only instance state is the session context, which the
 * container must set before any method that reads the caller principal.
 */
package com.lannezo.dsm.ejb.service.installationchange;
import com.norlelor.wms.core.service.additional.InstallationEquipmentService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.integration.MeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.container.SimpleContainer;
import com.lannezo.dsm.data.installation.CompositeEquipmentVO;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.integration.services.EdifactService;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.installation.CurrentTransfDAO;
import se.melritix.kss.ejb.dao.installation.InstMeasurandDAO;
import se.melritix.kss.ejb.dao.installation.InstMeterDAO;
import se.melritix.kss.ejb.dao.installation.MeterCurrentTransfDAO;
import se.melritix.kss.ejb.dao.installation.MeterDAO;
import se.melritix.kss.ejb.dao.installation.MeterVoltageTransfDAO;
import se.melritix.kss.ejb.dao.installation.OracleClockDAO;
import se.melritix.kss.ejb.dao.installation.OracleCountersDAO;
import se.melritix.kss.ejb.dao.installation.OracleFunctionCounterDAO;
import se.melritix.kss.ejb.dao.installation.OracleFunctionsDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstCalcMethodDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstClockDAO;
import se.melritix.kss.ejb.dao.installation.OracleTerminalDAO;
import se.melritix.kss.ejb.dao.installation.OracleTerminalInputDAO;
import se.melritix.kss.ejb.dao.installation.ValidationDAO;
import se.melritix.kss.ejb.dao.installation.VoltageTransfDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.measurand.MeasurandVO;
import se.melritix.kss.external.cab.SimpleMeterVO;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.util.KSSUtil;
import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.model.meterreading.MeterReadingReason;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.integration.services.MeasurandService;
import java.util.ArrayList;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.services.MeterReadingService;
import java.util.Date;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalPK;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalHomeLocal;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalLocal;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputPK;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputHomeLocal;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.handler.WMSCaseHandlerFactory;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.wms.properties.WMSConfig;
import java.util.HashMap;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ConstraintException;
import java.util.Map;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.dao.installation.histinstallation.HistInstallationData;
import se.melritix.kss.ejb.dao.installation.histinstallation.OracleHistInstallationDAO;
import com.norlelor.wms.core.service.additional.MeterStorageService;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import com.norlelor.wms.core.service.additional.EquipmentStorageService;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.ProductService;
import com.norlelor.wms.core.service.additional.RegretMeterChangeService;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import java.rmi.RemoteException;
import javax.ejb.CreateException;
import se.melritix.kss.ejb.dao.installation.OracleInstallationDAO;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;


/**
 * Session bean handling installation changes: adding and ending meters,
 * end meter readings, and closing installations, contracts and terminals.
 *
 * Session bean applying installation change cases, among them measurand,
 * clock, current transformer and voltage transformer changes.
 *
 * Session bean that reverses or applies the data changes of an installation change case: meter
 * readings, voltage and current transformers, measurands and their export settings.
 *
 * Session bean handling installation change cases: transformers, meters,
 * meter reading checks, and clocks, meters, transformers and counters on a case.
 *
 * Stateless-style session bean for installation change cases; each call opens and closes its own
 * connection or looks up the local service it needs, so no state is kept between calls apart from
 * the session context.
 */
public class InstallationChangesServiceBean implements SessionBean {
        /**
         * Set only by setSessionContext. It is the bean's only field and is read for the caller
         * principal name, which populateDAO and several helpers write into DAOs together with the
         * application name "Focus". updateNewInstallationInCAB also uses it to mark the container
         * transaction rollback-only. Any method that uses it fails with a NullPointerException if
         * it runs before the container has called setSessionContext.
         */
        public SessionContext objCtxt;

	/**
	 * Passes the query straight to the InstallationEquipmentService from the ServiceContainer and
	 * adds nothing but the date default, so the service always receives a concrete date string.
	 */
	public CompositeEquipmentVO getInstallationEquipment(String installationId, String network, String caseDate) throws ApplicationException {
    
    // A null or empty case date is replaced by today's date from KSSUtil. For example, a caller
    // passing "" gets the equipment valid today, not an error.
    if (caseDate == null || caseDate.equals(""))
      caseDate = KSSUtil.getCurrentDateAsString();
        
    InstallationEquipmentService equipmentService = ServiceContainer.get(InstallationEquipmentService.class);
    return equipmentService.getInstallationEquipment(installationId, network, caseDate);
	}

	/**
	 * Returns InstallationBeanData objects filtered by installation id, by measurand name, or by
	 * both. A filter is skipped when its value is the empty string, but neither argument may be
	 * null because both are compared with equals. An id that matches nothing returns an empty
	 * Vector at once. When both filters are empty, nothing assigns the vector and null is
	 * returned.
	 */
	public Collection findInstallations(String installationId, String measurandName) throws ApplicationException {
    InstallationLocal iLocal = null;
    InstallationBeanData idata = null;
    InstallationBeanData idataTemp = null;
    Vector iBeans = null;
    Collection results = null;
    MeasurandVO mvo = null;
    MeasurandVO mvoTemp = null;
    Iterator resIter = null;
    MeasurandDAO dao = null;

    try {
      // The MeasurandDAO comes from SimpleContainer and is used only for searches, so it is not
      // stamped with a user through populateDAO.
      dao = SimpleContainer.getObject(MeasurandDAO.class);

      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      InstallationLocalHome iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
          "java:comp/env/ejb/InstallationBeanLocal");

      // With an id, every entity the home finds is turned into its data object with getData. The
      // returned vector therefore holds InstallationBeanData values, not entity locals.
      if (!installationId.equals("")) {
        results = iHome.findByIInstallationId(installationId);
        if (results.isEmpty())
          return new Vector(0);
        iBeans = new Vector(results.size());
        resIter = results.iterator();
        while (resIter.hasNext()) {
          iLocal = (InstallationLocal) resIter.next();
          idata = iLocal.getData();
          iBeans.add(idata);
        }
      }

      // With both filters set, each found installation is searched for a measurand of this name.
      // Installations without such a measurand are removed from the vector.
      if (!measurandName.equals("")) {
        if (iBeans != null && iBeans.size() > 0) { // If installation id exists - check the filtered installation
          // beans for measurands matching the measurand name

          for (int i = 0; i < iBeans.size(); i++) {
            // Each installation found by id is searched separately, with the measurand name plus
            // that installation's id and network on the search object.
            idataTemp = (InstallationBeanData) iBeans.elementAt(i);

            mvo = new MeasurandVO();
            mvo.setMeasurandName(measurandName);
            mvo.setInstallationId(idataTemp.getIInstallationId());
            mvo.setNetwork(idataTemp.getINetwork());

            // searchMeasurand returns a VO whose getMeasurands vector holds the hits. An empty
            // vector means this installation has no measurand with the given name.
            mvo = dao.searchMeasurand(mvo);

            // The index is stepped back after removal so that the element shifted into slot i is
            // checked on the next pass. For example, removing index 1 from [a, b, c] moves c to
            // index 1, and i-- followed by i++ revisits index 1.
            if (mvo.getMeasurands().size() == 0)
              iBeans.removeElementAt(i--);

          }
        }
        else { // No installations were filtered in - add all installations that has a measurand that matches name

          // Without an id filter, a single search by name alone is made and each measurand hit
          // becomes a new bean holding only installation id and network. Nothing merges repeats,
          // so an installation with two matching measurands appears twice.
          iBeans = new Vector();

          mvo = new MeasurandVO();
          mvo.setMeasurandName(measurandName);

          mvo = dao.searchMeasurand(mvo);

          for (int i = 0; i < mvo.getMeasurands().size(); i++) {
            mvoTemp = (MeasurandVO) mvo.getMeasurands().elementAt(i);
            idataTemp = new InstallationBeanData();
            idataTemp.setIInstallationId(mvoTemp.getInstallationId());
            idataTemp.setINetwork(mvoTemp.getNetwork());

            iBeans.add(idataTemp);
          }
        }
      }
    }
    catch (ApplicationException ae) {
      // ApplicationException passes through unchanged. EJBException is turned into an
      // ApplicationException by ExceptionParser, and any other failure is wrapped in a
      // ClientException.
      throw ae;
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception e) {

      throw new ClientException(e);
    }

    return iBeans;
  }

  /**
   * Creates a new installation and its meter in CAB.
   */
  public void updateNewInstallationInCAB(String executionDate, InstallationServiceLocal instService,
      InstallationBeanData iData) throws ApplicationException {
    // Only update CAB when it is the active invoice system
    if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
      // Runs only when CABControllerFactory reports CAB as the active invoice system; otherwise
      // the method does nothing. The delivery site and meter services come from ServiceLocator as
      // local services, and both are created before anything is written.
      try {
        DeliverySiteServiceInterface delSiteServiceExt = ServiceLocator
            .getLocalService(DeliverySiteServiceInterface.class);
        MeterServiceInterface meterServiceExt = ServiceLocator
            .getLocalService(MeterServiceInterface.class);
        GridPriceAreaBeanData gridPriceArea = null;

        // The grid price area is looked up for the execution date. ObjectNotFoundException is
        // swallowed on purpose so that the null check below picks the overload without a grid
        // price area.
        try {
          gridPriceArea = instService.getGridPriceAreaForInstallation(iData.getIInstallationId(), iData.getINetwork(),
              executionDate);
        }
        catch (ObjectNotFoundException onfe) {
          // No grid price area found; the installation is created without one
        }

        // Without a grid price area the short createActiveInstallation overload is used. With one,
        // its area code is passed and executionDate is given for both date arguments.
        if (gridPriceArea == null)
          delSiteServiceExt.createActiveInstallation(iData, executionDate);
        else
          delSiteServiceExt.createActiveInstallation(iData, gridPriceArea.getGpaGridPriceAreaCode(), executionDate,
              executionDate);

        // The meter is written after the delivery site. Its data comes from getCABMeterInfo, which
        // opens and closes its own InstallationDB connection.
        meterServiceExt.writeMeter(this.getCABMeterInfo(iData.getIInstallationId(), iData.getINetwork()), executionDate);
      }
      catch (ApplicationException e) {
        // Marking the transaction rollback-only before rethrowing means the installation rows
        // written earlier in the same container transaction are rolled back along with the failed
        // CAB call.
        this.objCtxt.setRollbackOnly();

        throw e; // Rethrow the app. ex.
      }
      catch (Exception e) {
        this.objCtxt.setRollbackOnly();
        // Any failure other than ApplicationException also rolls the transaction back and is
        // reported as a fixed ClientException message, without the cause attached.
        throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr anl\u00ef\u00bf\u00bdggning skickades till CAB");
      }
    }
  }

	/**
	 * Reads the CAB meter data for one installation through a new OracleSearchInstallationDAO on a
	 * fresh InstallationDB connection. The finally block closes the connection whether or not the
	 * DAO throws. Failures other than ApplicationException and EJBException are rethrown as
	 * EJBException, not ClientException.
	 */
	public SimpleMeterVO getCABMeterInfo(String installationId, String network) throws ApplicationException {
    SearchInstallationDAO dao = null;
    Connection conn = null;

    try {
      ConnectionFactory connFact = ConnectionFactory.getFactory();
      conn = connFact.getConnection("InstallationDB");
      dao = new OracleSearchInstallationDAO();

      return dao.getCABMeterInfo(installationId, network, conn);
    }
    catch (ApplicationException ae) {
      throw ae;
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
        if (conn != null)
          conn.close();
      }
      catch (Exception ignore) {
      }

    }
  }

	/**
	 * Returns the function counter rows of a meter function from OracleFunctionCounterDAO. The
	 * populateCaseCounters variants iterate this collection to decide which counters a meter with
	 * that function gets, and in which order.
	 */
	public Collection getFunctionCountersForFunction(String functionId) throws ApplicationException {
    Connection conn = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
      return getFunctionCounterDAO().findByFunctionId(functionId, conn);
    }
    catch (ApplicationException e) {
      throw e; // Rethrow the app. ex.
    }
    catch (Exception e) {
      // Any non-application failure, such as a connection that could not be opened, becomes a
      // ClientException with the cause attached.
      throw new ClientException("Resursfel n\u00ef\u00bf\u00bdr anl\u00ef\u00bf\u00bdggningsutrustning h\u00ef\u00bf\u00bdmtades", "", "", "", e);
    }
    finally {
      try {
        conn.close();
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Each DAO helper either takes an instance from SimpleContainer or constructs a new Oracle DAO,
   * then stamps it through populateDAO with the current caller and the application name "Focus".
   * For SimpleContainer DAOs the stamp is applied to whatever object the container hands out, so
   * it is applied again on every helper call.
   */
  private InstMeterDAO getInstMeterDAO() {
    InstMeterDAO dao = SimpleContainer.getObject(InstMeterDAO.class);
    populateDAO(dao);
    return dao;
  }

  /**
   * The search DAO is constructed new on each call rather than taken from SimpleContainer.
   */
  private OracleSearchInstallationDAO getSearchInstallationDAO() {
    OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();
    populateDAO(dao);
    return dao;
  }

  private InstMeasurandDAO getInstMeasurandDAO() {
    InstMeasurandDAO dao = SimpleContainer.getObject(InstMeasurandDAO.class);
    populateDAO(dao);
    return dao;
  }

  private MeterDAO getMeterDAO() {
    MeterDAO meterDAO = SimpleContainer.getObject(MeterDAO.class);
    populateDAO(meterDAO);
    return meterDAO;
  }

  private OracleCountersDAO getCountersDAO() {
    OracleCountersDAO dao = new OracleCountersDAO();
    populateDAO(dao);
    return dao;
  }

  private OracleClockDAO getClockDAO() {
    OracleClockDAO dao = new OracleClockDAO();
    populateDAO(dao);
    return dao;
  }

  private OracleTerminalDAO getTerminalDAO() {
    OracleTerminalDAO dao = new OracleTerminalDAO();
    populateDAO(dao);
    return dao;
  }

  private OracleTerminalInputDAO getTerminalInputDAO() {
    OracleTerminalInputDAO dao = new OracleTerminalInputDAO();
    populateDAO(dao);
    return dao;
  }

  private OracleInstClockDAO getInstClockDAO() {
    OracleInstClockDAO dao = new OracleInstClockDAO();
    populateDAO(dao);
    return dao;
  }

	private MeterCurrentTransfDAO getMeterCurrentTransfDAO() {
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
   * Two populateDAO overloads exist because the DAOs implement either ValidationDAO or BaseDAOItf.
   * The bodies are the same: the caller principal name from the session context and the fixed
   * application "Focus".
   */
  private void populateDAO(ValidationDAO dao) {
    dao.setUser(this.objCtxt.getCallerPrincipal().getName());
    dao.setApplication("Focus");
  }

  private void populateDAO(BaseDAOItf dao) {
    dao.setUser(this.objCtxt.getCallerPrincipal().getName());
    dao.setApplication("Focus");
  }

  /**
   * Opens an InstallationDB connection and wraps any failure in a ClientException. The connection
   * is returned open, so the caller must close it.
   */
  private Connection getInstallationConnection() throws ApplicationException {
    try {
      ConnectionFactory connFact = ConnectionFactory.getFactory();
      Connection conn = connFact.getConnection("InstallationDB");
      return conn;
    }
    catch (Exception e) {
      throw new ClientException("Ett fel uppstod n\u00ef\u00bf\u00bdr koppling till anl\u00ef\u00bf\u00bdggningsdatabasen skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
    }
  }

  /**
   * Inserts a calculation method row and returns the same object it was given, so anything the DAO
   * sets on it during create is visible to the caller. This DAO is stamped by hand with
   * application and user instead of through populateDAO.
   */
  public InstCalcMethodBeanData createInstCalcMethod(InstCalcMethodBeanData data) throws ApplicationException {
    Connection conn = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
      OracleInstCalcMethodDAO dao = new OracleInstCalcMethodDAO();
      dao.setApplication("Focus");
      dao.setUser(this.objCtxt.getCallerPrincipal().getName());
      dao.createInstCalcMethod(data, conn);
      // The connection is closed in finally after the return value is computed. A failed
      // getConnection leaves conn null, and the resulting close failure is swallowed by the empty
      // catch.
      return data;
    }
    catch (ApplicationException e) {
      throw e; // Rethrow the app. ex.
    }
    catch (Exception e) {
      throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instcalcmethod skulle sparas", "", "", "", e);
    }
    finally {
      try {
        conn.close();
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Saves an existing calculation method row with saveInstCalcMethod. endInstallation uses it to
   * set an end date, and rollbackInstCalcMethod uses it to clear one.
   */
  public InstCalcMethodBeanData updateInstCalcMethod(InstCalcMethodBeanData data) throws ApplicationException {
    Connection conn = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
      OracleInstCalcMethodDAO dao = new OracleInstCalcMethodDAO();
      dao.setApplication("Focus");
      dao.setUser(this.objCtxt.getCallerPrincipal().getName());
      dao.saveInstCalcMethod(data, conn);
      return data;
    }
    catch (ApplicationException e) {
      throw e; // Rethrow the app. ex.
    }
    catch (Exception e) {
      throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instcalcmethod skulle sparas", "", "", "", e);
    }
    finally {
      try {
        conn.close();
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Deletes the given calculation method row. rollbackInstCalcMethod calls it for the row that
   * starts on the case date before reopening the row that is then found.
   */
  public void deleteInstCalcMethod(InstCalcMethodBeanData data) throws ApplicationException {
    Connection conn = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
      OracleInstCalcMethodDAO dao = new OracleInstCalcMethodDAO();
      dao.setApplication("Focus");
      dao.setUser(this.objCtxt.getCallerPrincipal().getName());
      dao.deleteInstCalcMethod(data, conn);
    }
    catch (ApplicationException e) {
      throw e; // Rethrow the app. ex.
    }
    catch (Exception e) {
      throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instcalcmethod skulle tas bort", "", "", "", e);
    }
    finally {
      try {
        conn.close();
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Only installation id and network are set on the key object; loadInstCalcMethod decides which
   * row to load and fills in the rest. endInstallation catches DataNotFoundException from this
   * call and carries on, while rollbackInstCalcMethod lets it propagate.
   */
  public InstCalcMethodBeanData findLatestInstCalcMethod(String installationId, String network)
      throws ApplicationException {
    Connection conn = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
      OracleInstCalcMethodDAO dao = new OracleInstCalcMethodDAO();
      dao.setApplication("Focus");
      dao.setUser(this.objCtxt.getCallerPrincipal().getName());
      InstCalcMethodBeanData data = new InstCalcMethodBeanData();
      data.setIcmInstallationId(installationId);
      data.setIcmNetwork(network);
      // The result is the key object itself, filled in by loadInstCalcMethod.
      dao.loadInstCalcMethod(data, conn);
      return data;
    }
    catch (ApplicationException e) {
      throw e; // Rethrow the app. ex.
    }
    catch (Exception e) {
      throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instcalcmethod skulle sparas", "", "", "", e);
    }
    finally {
      try {
        conn.close();
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Builds a filter object with only the calculation method and the start date set and passes it
   * to findInstCalcMethodAfterDate. The date comparison itself is done by the DAO.
   */
  public Collection<InstCalcMethodBeanData> findInstCalcMethodAfterDate(String calculationMethod, String date)
      throws ApplicationException {
    Connection conn = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
      OracleInstCalcMethodDAO dao = new OracleInstCalcMethodDAO();
      dao.setApplication("Focus");
      dao.setUser(this.objCtxt.getCallerPrincipal().getName());
      InstCalcMethodBeanData data = new InstCalcMethodBeanData();
      data.setIcmCalculationMethod(calculationMethod);
      data.setIcmStartDate(date);
      Collection<InstCalcMethodBeanData> result = dao.findInstCalcMethodAfterDate(data, conn);
      return result;
    }
    catch (ApplicationException e) {
      throw e; // Rethrow the app. ex.
    }
    catch (Exception e) {
      throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instcalcmethod skulle sparas", "", "", "", e);
    }
    finally {
      try {
        conn.close();
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Applies a change of function, capacity or annual consumption on a meter that stays in place.
   * The original counters' measurands are ended, the meter row is updated, new measurands are
   * started, and an end and a start reading are sent through EdifactService. When none of the
   * three changed, only the meter row is updated. The case must hold a CHANGED copy of
   * originalCaseMeter.
   */
  public void performMeterParamChange(InstallationChangeCase caseData, CaseMeterInfoData originalCaseMeter)
      throws ApplicationException {
    // The CHANGED installation view supplies measure and calculation method to createMeasurand.
    // The CHANGED meter copy supplies the new function and capacity.
    CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
    CaseMeterInfoData changedCaseMeter = caseData.getCaseMeter("CHANGED",
        originalCaseMeter.getMeterno());

    // check if function, capacity or annual consumption changed
    boolean capacityChange = changedCaseMeter.getCapacity() != null && !changedCaseMeter.getCapacity().equals("")
        && !changedCaseMeter.getCapacity().equals(originalCaseMeter.getCapacity())
        || changedCaseMeter.getCapacityDecimal() != null && !changedCaseMeter.getCapacityDecimal().equals("")
        && !changedCaseMeter.getCapacityDecimal().equals(originalCaseMeter.getCapacityDecimal());
    // A value counts as changed only when the CHANGED field is non-empty and differs from the
    // original; an empty CHANGED field means untouched. The capacity test above relies on &&
    // binding tighter than ||, so either the capacity or its decimal part can trigger it. For
    // example, capacity "6" against "6" with decimal "2" against "1" still counts as a capacity
    // change.
    boolean functionChange = changedCaseMeter.getFunctionId() != null && !changedCaseMeter.getFunctionId().equals("")
        && !originalCaseMeter.getFunctionId().equals(changedCaseMeter.getFunctionId());
    // Counters are taken per view for the original meter number. The NEW and CHANGED lists
    // describe the counters after the change.
    List<CaseCounterInfoData> ccOrigin = caseData.getCaseCountersForCaseMeter("ORIGINAL",
        originalCaseMeter.getMeterno());
    List<CaseCounterInfoData> ccChanged = caseData.getCaseCountersForCaseMeter("CHANGED",
        originalCaseMeter.getMeterno());
    List<CaseCounterInfoData> ccNew = caseData.getCaseCountersForCaseMeter("NEW",
        originalCaseMeter.getMeterno());

    // The NEW counters are compared with the originals whenever the NEW list is non-null. The
    // CHANGED counters are compared only when the NEW lookup returns null.
    boolean annConsChange = (ccNew != null) ? isAnnConsChange(ccNew, ccOrigin) : isAnnConsChange(ccChanged, ccOrigin);
    // Close any measurands affected if function, capacity or ann cons is changed
    if (functionChange || capacityChange || annConsChange) {
      // Every original counter is flagged handled and its measurand is ended on the case date
      // through endMeasurand. endMeasurand finds the inst measurand by the ORIGINAL meter's start
      // date and function, so it matches the rows as they were before the change.
      for (CaseCounterInfoData ccData : ccOrigin) {
        ccData.setAlreadyHandled(true);
        endMeasurand(caseData, originalCaseMeter, ccData);
      }
    }

    // Update the changed meter
    this.updateMeter(changedCaseMeter, null);

    // Create new measurands if function or capacity is changed and meterreading on changed meter
    EdifactService ediService = SimpleContainer.getObject(EdifactService.class);

    if (functionChange || capacityChange || annConsChange) {
      // Each original counter gets an end reading with reason "4", sent with handleMeterReading's
      // flag set to true. Its value is copied from the case meter reading linked to that counter's
      // case counter info id.
      for (CaseCounterInfoData ccData : ccOrigin) { // Meterreading closing old meter
        MeterReadingVO mrvo = convertToReading(ccData, caseData.getInstallationId(), caseData.getCaseDate(),
            "4");
        CaseMeterReadingInfoData cmrid = caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
        // The value comes from the case reading, because convertToReading for a counter sets
        // measurand, meter, counter, date and reason but no reading value.
        mrvo.setMeterReading(cmrid.getMeterReading());
        ediService.handleMeterReading(mrvo, true);
      }
      // ccNew is never null: getCaseCountersForCaseMeter gives an empty list when the meter has
      // no NEW counters.
      for (CaseCounterInfoData ccData : ccNew) {
        // Each NEW counter gets a fresh measurand. Its id is stored on the counter before
        // convertToReading runs, so the start reading with reason "5" points to the new measurand.
        ccData.setMeasurandId(createMeasurand(caseData, ccData, changedCaseMeter, originalCaseMeter, changedInst));
        // Meterreading starting new meter
        ediService.handleMeterReading(convertToReading(ccData, caseData.getInstallationId(), caseData.getCaseDate(),
            "5"), true);
      }
    }
    // This block runs only when the function is unchanged, and it runs in addition to the
    // NEW-counter loop above. The CHANGED counters also get measurands and start readings, so a
    // case with both NEW and CHANGED counters starts measurands for both lists.
    if (!functionChange && (capacityChange || annConsChange)) {
      // Create new measurands at the changed installation if capacity or ann cons is changed
      for (CaseCounterInfoData ccData : ccChanged) {
        // A CHANGED counter is matched to an original counter by counter number. Blank
        // consumption, pattern, debit constant and units are filled from the match before its
        // measurand is created.
        for (CaseCounterInfoData ccOriginData : ccOrigin) { // Check if any values were missing in changed and fill
          // with origin data
          if (StringUtil.equals(ccOriginData.getCounterNo(), ccData.getCounterNo())) {
            ccData = fillMissingCounterData(ccData, ccOriginData);
          }
        }
        // The measurand id is set on the CHANGED counter so that the start reading built next
        // carries it.
        ccData.setMeasurandId(createMeasurand(caseData, ccData, changedCaseMeter, originalCaseMeter, changedInst));
        ediService.handleMeterReading(convertToReading(ccData, caseData.getInstallationId(), caseData.getCaseDate(),
            "5"), true);
      }
    }
  }


	/*
	 * Fyller i värden från ccOriginData till ccData om ccData har ett tomt värde.
	 */
	private CaseCounterInfoData fillMissingCounterData(CaseCounterInfoData ccData, CaseCounterInfoData ccOriginData) {
		// Consumption, pattern and debit constant count as missing when null or whitespace only,
		// but are copied only when the origin value is non-null and non-empty. The two unit fields
		// use StringUtil.isBlank on both sides. For example, a changed consumption of "  " with
		// origin "3000" becomes "3000", while an origin of "" leaves "  " in place.
		if ((ccData.getConsumption() == null || ccData.getConsumption().trim().isEmpty()) && (ccOriginData.getConsumption() != null && !ccOriginData.getConsumption().isEmpty())) {
			ccData.setConsumption(ccOriginData.getConsumption());
		}
		if ((ccData.getConsumptionPatt() == null || ccData.getConsumptionPatt().trim().isEmpty()) && (ccOriginData.getConsumptionPatt() != null && !ccOriginData.getConsumptionPatt().isEmpty())) {
			ccData.setConsumptionPatt(ccOriginData.getConsumptionPatt());
		}
		if ((ccData.getDebitConstant() == null || ccData.getDebitConstant().trim().isEmpty()) && (ccOriginData.getDebitConstant() != null && !ccOriginData.getDebitConstant().isEmpty())) {
			ccData.setDebitConstant(ccOriginData.getDebitConstant());
		}
		// Mätarvärdesenhet
		if (StringUtil.isBlank(ccData.getMeasurandUnit()) && (!StringUtil.isBlank(ccOriginData.getMeasurandUnit()))) {
			ccData.setMeasurandUnit(ccOriginData.getMeasurandUnit());
		}
		// Mätaravläsningsenhet
		if ((StringUtil.isBlank(ccData.getMeasureUnit())) && (!StringUtil.isBlank(ccOriginData.getMeasureUnit()))) {
			ccData.setMeasureUnit(ccOriginData.getMeasureUnit());
		}

		// The argument object itself is changed. It is returned only so callers can reassign it in
		// one expression.
		return ccData;
	}

	/**
	 * Returns true once any new counter has a non-blank consumption that differs from the
	 * consumption of the original counter with the same counter number. Once it is true, the
	 * remaining pairs are not compared.
	 */
	private boolean isAnnConsChange(List<CaseCounterInfoData> listCaseCounter, List<CaseCounterInfoData> listCaseCounterOrigin) {
		
		boolean annConsChange = false;
		
		for (CaseCounterInfoData ccData : listCaseCounter) {
			for (CaseCounterInfoData ccDataOrigin : listCaseCounterOrigin) {
				if (!annConsChange && StringUtil.equals(ccDataOrigin.getCounterNo(), ccData.getCounterNo())) {
					// Example: new counter "1" with consumption "4500" against original counter
					// "1" with "3000" sets the flag to true, and the !annConsChange guard then
					// stops later pairs from resetting it. A blank new consumption gives false for
					// its pair. Counters whose numbers match no original counter are never
					// compared.
					annConsChange = (ccData.getConsumption() != null && !ccData.getConsumption().trim().isEmpty()) 
							&& !ccDataOrigin.getConsumption().equals(ccData.getConsumption());	
				} 	
			}
		}
		
		// An empty NEW or CHANGED list gives false, so no measurand is restarted because of
		// consumption.
		return annConsChange;
	}
		
	/**
	 * Replaces the original meter by the NEW meter named in the CHANGED copy's new meter number.
	 * Transformers are moved or ended, the old inst-meter row is ended and one is created for the
	 * new meter, and each counter is carried over with meterChange or ended and restarted. Finally
	 * both meter rows get their status, and the collected stop readings are passed to the imports
	 * manager.
	 */
	public void performMeterChange(InstallationChangeCase caseData, CaseMeterInfoData caseMeterOriginal) throws ApplicationException {
		CaseInstallationInfoData changedCaseInstallation = caseData.getCaseInstallationInfo("CHANGED");
		CaseMeterInfoData changedCaseMeter = caseData.getCaseMeter("CHANGED",caseMeterOriginal.getMeterno());
		// The NEW meter is looked up by the new meter number stored on the CHANGED copy of the
		// original meter. loadNewCaseMeterAndSetCase sets that number.
		CaseMeterInfoData caseMeterNew = caseData.getCaseMeter("NEW",changedCaseMeter.getNewMeterno());
		// One MeasurandServiceLocal is created here and reused for every counter below.
		MeasurandServiceLocal measurandService = getMeasurandService();
		
		// The validation flag passed to meterChange is "S" when ignoreReadingValidation holds, "Y"
		// when force type 10 is 2, and empty otherwise. "S" takes precedence when both apply.
		String ignoreValidation = "";
		if (ignoreReadingValidation(caseData)) {
			ignoreValidation="S";
		} else if (caseData.getForcedType(10) == 2) {
			ignoreValidation="Y";			
		}
		
		// A null start date makes getMeterCurrentTransfList filter on today's date, so the links
		// found are those of the old meter valid today, not on the case date.
		Collection meterTransfList = getMeterCurrentTransfList(caseMeterOriginal.getMeterno(), null);		
		if (meterTransfList != null) {
			Iterator meterTransfIter = meterTransfList.iterator();
			while (meterTransfIter.hasNext()) {
				MeterCurrentTransfBeanData mctData = (MeterCurrentTransfBeanData) meterTransfIter.next();				
				// Each stored link needs a CHANGED case record for the same meter and transformer.
				// Its end flag decides whether the transformer follows the meter or is taken out
				// of service.
				CaseCurrentTransfInfoData cctData = caseData.
					getCaseCurrentTransfInfoData("CHANGED", caseMeterOriginal.getMeterno(), mctData.getMctCurrentTransfId());
				// A transformer not flagged "1" follows the new meter depending on force type 5. A
				// value of 0 throws the query, 2 ends the old link and opens one on the new meter,
				// and any other value writes nothing for this transformer.
				if ("1".equals(cctData.getEndCurrentTransf()) == false) {
					// The case record is pointed at the new meter before the force check, so it
					// changes even when the query is thrown or the transformer is left in place.
					cctData.setMeterNo(caseMeterNew.getMeterno());
										
					// The query is thrown from inside the loop. Transformer rows already handled
					// for earlier links in this call have been written by then, within the same
					// call.
					if (caseData.getForcedType(5) == 0) {
						throw new QueryForceCaseException("Skall den nya mï¿½taren kopplas mot de aktiva transformatorer som finns kopplad mot den gamla mï¿½taren?", 5);
					}
		
					// With force type 5 at 2, the old link gets end date = case date and is saved
					// before the new link is created.
					if (caseData.getForcedType(5) == 2) {
						//MeterCurrentTrasnf
						mctData.setMctEndDate(caseData.getCaseDate());
						updateMeterCurrentTransf(mctData);
						
						//CurrentTrasnf
						CurrentTransfBeanData ctData = getCurrentTransf(mctData.getMctCurrentTransfId());
						// The transformer is saved as "Lager" and, after the new link exists,
						// saved again as "Aktiv" through the same data object, so the stored end
						// state is "Aktiv".
						ctData.setCtStatus("Lager");
						updateCurrentTransf(ctData);
						
						MeterCurrentTransfBeanData mctDataNew = new MeterCurrentTransfBeanData();						
						mctDataNew.setMctCurrentTransfId(mctData.getMctCurrentTransfId());						
						
						// The new link keeps the old link's start date when it has one, otherwise
						// it starts on the case date. For example, a transformer linked long
						// before keeps that start date on the new meter.
						if (!StringUtil.isBlank(mctData.getMctStartDate())) {
							mctDataNew.setMctStartDate(mctData.getMctStartDate());							
						} else {
							mctDataNew.setMctStartDate(caseData.getCaseDate());
						}
							
						mctDataNew.setMctMeterNo(caseMeterNew.getMeterno());
						// The new link is created through createMeterCurrentTransf, which takes
						// its DAO straight from SimpleContainer without populateDAO.
						createMeterCurrentTransf(mctDataNew);
						ctData.setCtStatus("Aktiv");
						updateCurrentTransf(ctData);
					}		
				} else {
					//MeterCurrentTrasnf
					mctData.setMctEndDate(caseData.getCaseDate());
					updateMeterCurrentTransf(mctData);
					
					//CurrentTrasnf
					CurrentTransfBeanData ctData = getCurrentTransf(mctData.getMctCurrentTransfId());
					ctData.setCtStatus("Lager");
					updateCurrentTransf(ctData);
						
				}							
			}			
		}
		
		// The voltage transformer links of the old meter are read in the same way, filtered on
		// today's date because the start date is null.
		meterTransfList = getMeterVoltageTransfList(caseMeterOriginal.getMeterno(), null);		
		if (meterTransfList != null) {
			Iterator meterTransfIter = meterTransfList.iterator();
			while (meterTransfIter.hasNext()) {
				MeterVoltageTransfBeanData mvtData = (MeterVoltageTransfBeanData) meterTransfIter.next();				
				CaseVoltageTransfInfoData cvtData = caseData.
					getCaseVoltageTransfInfoData("CHANGED", caseMeterOriginal.getMeterno(), mvtData.getMvtVoltageTransfId());
				// Same decision as for current transformers, with two differences. The case record
				// is pointed at the new meter only inside the force-type-2 branch, and the new
				// link always starts on the case date.
				if (!"1".equals(cvtData.getEndVoltageTransf())) {
		
					if (caseData.getForcedType(5) == 0) {
						throw new QueryForceCaseException("Skall den nya mï¿½taren kopplas mot de aktiva transformatorer som finns kopplad mot den gamla mï¿½taren?", 5);
					}
		
					if (caseData.getForcedType(5) == 2) {						
						// Here the case record changes only when the transformer actually moves,
						// so a thrown query leaves it on the old meter.
						cvtData.setMeterno(caseMeterNew.getMeterno());
						
						//mvtEndDate
						mvtData.setMvtEndDate(caseData.getCaseDate());
						updateMeterVoltageTransf(mvtData);
						
						//voltageTransfStat
						VoltageTransfBeanData vtData = getVoltageTransf(mvtData.getMvtVoltageTransfId());
						vtData.setVtStatus("Lager");
						updateVoltageTransf(vtData);
						
						MeterVoltageTransfBeanData mvtDataNew = new MeterVoltageTransfBeanData();						
						mvtDataNew.setMvtVoltageTransfId(mvtData.getMvtVoltageTransfId());
						// Unlike the current transformer branch, the old link's start date is not
						// carried over.
						mvtDataNew.setMvtStartDate(caseData.getCaseDate());							
							
						mvtDataNew.setMvtMeterNo(caseMeterNew.getMeterno());
						createMeterVoltageTransf(mvtDataNew);
						
						vtData.setVtStatus("Aktiv");
						updateVoltageTransf(vtData);
					}		
				} else {
					//mvtEndDate
					mvtData.setMvtEndDate(caseData.getCaseDate());
					// An ended voltage transformer has its link closed on the case date and is set
					// to "Lager".
					updateMeterVoltageTransf(mvtData);
					
					//voltageTransfStat
					VoltageTransfBeanData vtData = getVoltageTransf(mvtData.getMvtVoltageTransfId());
					vtData.setVtStatus("Lager");
					updateVoltageTransf(vtData);
				}							
			}			
		}
		// The inst-meter rows switch before the counters are handled. The old row ends on the case
		// date and the new row starts on it.
		endInstMeterOriginal(caseData, caseMeterOriginal);
		createIstMeterNew(caseData, caseMeterNew);		
		// Original counters are looked up by the old meter number and NEW counters by the new
		// meter number. Their sizes choose the path below.
		List originalCounters = caseData.getCaseCountersForCaseMeter("ORIGINAL", caseMeterOriginal.getMeterno());
		List newCounters = caseData.getCaseCountersForCaseMeter("NEW", caseMeterNew.getMeterno());
		List<MeterReadingVO> meterReadingVOsToHandle = new ArrayList<MeterReadingVO>();
		
		// Equal counts pair each original counter with the NEW counter of the same counter number
		// and carry the measurand over with meterChange. Different counts end every old measurand
		// and start a fresh one for every new counter.
		if (originalCounters.size() == newCounters.size()) {
			CaseCounterInfoData ccDataOldTmp1 = null;
			CaseCounterInfoData ccDataNewTmp1 = null;
			CaseCounterInfoData ccDataOldTmp2 = null;
			CaseCounterInfoData ccDataNewTmp2 = null;
			// This pre-pass keeps the first original counter in ccDataOldTmp1 and the last of the
			// remaining ones in ccDataOldTmp2. With counters 1 and 2, Tmp2 is counter 2 and its
			// measurand id becomes the LL id of each end reading. With a single counter, Tmp2
			// stays null and no LL id is set.
			for (Iterator countItTmp = originalCounters.iterator(); countItTmp.hasNext();) {
				if (ccDataOldTmp1 == null) {
					ccDataOldTmp1 = (CaseCounterInfoData) countItTmp.next();
				} else {
					ccDataOldTmp2 = (CaseCounterInfoData) countItTmp.next();
					
				}
			}
			// Each original counter is flagged handled, and its inst measurand is ended on the
			// case date before anything is created for the new meter.
			for (Iterator countIt = originalCounters.iterator(); countIt.hasNext();) {
				CaseCounterInfoData ccDataOld = (CaseCounterInfoData) countIt.next();
				ccDataOld.setAlreadyHandled(true);
				// The old inst measurand is keyed by the original meter's start date and the
				// counter's own function and start date.
				InstMeasurandBeanData imdDataOld = getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(), caseMeterOriginal.getStartDate(), caseMeterOriginal.getMeterno(), ccDataOld.getFunctionId(), ccDataOld.getCounterNo(), ccDataOld.getStartDate());
				imdDataOld.setImdEndDate(caseData.getCaseDate());				
				updateInstMeasurand(imdDataOld);
				
				
				// The NEW counter is found by the old counter's number, so counters pair up by
				// number, not by list position.
				CaseCounterInfoData ccDataNew = caseData.getCaseCounterForCaseMeter("NEW", caseMeterNew.getMeterno(), ccDataOld.getCounterNo());
				if (newCounters.size() > 1) {
					if (ccDataNewTmp1 == null) {
						ccDataNewTmp1 = ccDataNew;
					}
				}
				MeasurandService measurandServiceI = 
				SimpleContainer.getObject(MeasurandService.class);
				// When the measurand service reuses measurands, a new inst-measurand row is
				// written for the new meter pointing to the old measurand id, starting on the case
				// date and carrying the new debit constant. Otherwise createMeasurand builds a new
				// measurand, which also consumes the NEW counter's case reading.
				if (measurandServiceI.reuseMeasurand()){
					InstMeasurandBeanData instMeasurand = 
					new InstMeasurandBeanData(imdDataOld.getImdInstallationId(), 
											  imdDataOld.getImdNetwork(), 
											  caseData.getCaseDate(), 
											  ccDataNew.getMeterNo(), 
											  ccDataNew.getFunctionId(), 
											  ccDataNew.getCounterNo(), 
											  imdDataOld.getImdMeasurandId(), 
											  caseData.getCaseDate(), "", "", "", 
											  ccDataNew.getDebitConstant());
					createInstMeasurand(instMeasurand);
					// In the reuse branch the new counter takes the measurand id recorded on the
					// old case counter.
					ccDataNew.setMeasurandId(ccDataOld.getMeasurandId()); 
				} else {
					// createMeasurand gets null as original meter, so a NEW meter without capacity
					// would read capacity from a null reference.
					String measurandId = createMeasurand(caseData, ccDataNew, caseMeterNew, null, caseData.getCaseInstallationInfo("CHANGED"));
					ccDataNew.setMeasurandId(measurandId);
				}
			
				// Both case readings are found through the counters' case counter info ids. The
				// NEW one must exist before the old one is checked.
				CaseMeterReadingInfoData caseMeterReadingOld = caseData.getCaseMeterReadingForCounter(ccDataOld.getCaseCounterInfoId());
				CaseMeterReadingInfoData caseMeterReadingNew = caseData.getCaseMeterReadingForCounter(ccDataNew.getCaseCounterInfoId());
				
				// A missing start reading is reported first, so a case lacking both readings
				// reports the start reading. A blank counter code on the new counter is looked up
				// from the new meter's function and the counter number.
				if (caseMeterReadingNew == null) {
					throw new LogicException("Startstï¿½llning saknas");
				} else {
					if (ccDataNew.getCounterCode() == null || ccDataNew.getCounterCode().equals("")) {
						ccDataNew.setCounterCode(getCounterCode(caseMeterNew.getFunctionId(), ccDataNew.getCounterNo()));
					}
				}
				// A missing end reading throws LogicException after the new measurand or inst row
				// has already been written in this call.
				if (caseMeterReadingOld == null) {
					throw new LogicException("Avslutsstï¿½llning saknas");
				}
				// meterChange receives the old measurand id, the new counter code, the end and
				// start readings, the new debit constant and capacity, the case date and the
				// validation flag. It also receives reading type and laps from the old reading and
				// the start times of both readings.
				measurandService.meterChange(imdDataOld.getImdMeasurandId(),
						                     ccDataNew.getCounterCode(), 
						                     caseMeterReadingOld.getMeterReading(),
						                     caseMeterReadingNew.getMeterReading(), 
						                     ccDataNew.getDebitConstant(),
						                     caseMeterNew.getCapacity(), 
						                     caseData.getCaseDate(), 
						                     ignoreValidation,
						                     caseMeterReadingOld.getReadingType(), 
						                     caseMeterReadingOld.getNumberOfLaps(),
						                     caseMeterReadingNew.getStartDateTime(), 
						                     caseMeterReadingOld.getStartDateTime());				


				// The EdifactService is fetched once per counter.
				EdifactService ediService = SimpleContainer.getObject(EdifactService.class);
				// The new case reading is tagged with the new counter's measurand, so the start
				// reading goes to the measurand chosen above.
				caseMeterReadingNew.setMeasurandId(ccDataNew.getMeasurandId());
				if (StringUtil.isBlank(caseMeterReadingOld.getMeasurandId())) { //no measurand on the old reading, use the one of the old inst measurand
					caseMeterReadingOld.setMeasurandId(imdDataOld.getImdMeasurandId());
				}
				// The end reading carries the END_READING reason id and the case date as read
				// date. The case reading overload copies meter and counter numbers from the case
				// reading itself.
				MeterReadingVO mrVOOld = this.convertToReading(caseMeterReadingOld, caseData.getInstallationId(), caseData.getCaseDate(), MeterReadingReason.END_READING.getReasonId());
				// With two or more original counters, the last one's measurand id becomes the LL
				// id of every end reading, including its own.
				if (ccDataOldTmp2 != null) {
					mrVOOld.setMeasurandIdLL(ccDataOldTmp2.getMeasurandId());
				}
				// The start reading uses START_READING, and with more than one new counter it gets
				// the first new counter's measurand as LL id.
				MeterReadingVO mrVONew = this.convertToReading(caseMeterReadingNew, caseData.getInstallationId(), caseData.getCaseDate(), MeterReadingReason.START_READING.getReasonId());
				if (ccDataNewTmp1 != null) {
					mrVONew.setMeasurandIdLL(ccDataNewTmp1.getMeasurandId());
				}
				// The end reading is sent before the start reading.
				ediService.handleMeterReading(mrVOOld, true);
				ediService.handleMeterReading(mrVONew, true);
				
				// The stop reading as stored by the measurand service is read back for the case
				// date and tagged with the case. updateCasesInTheSameTX runs on it only after both
				// meter rows are saved at the end of the method.
				MeterReadingVO mrVO = measurandService.getLatestStopMeterReading(imdDataOld.getImdMeasurandId(), "",caseData.getCaseDate());
				mrVO.setCreatedByCaseId(caseData.getCaseId());
				mrVO.setInstallationId(caseData.getInstallationId());			
				mrVO.setNetwork(caseData.getNetwork());
				mrVO.setCreatedByCase(caseData);
				meterReadingVOsToHandle.add(mrVO);
					
				// Both case readings are flagged handled, so performSaveCaseMeterReadingsForMeter,
				// which filters on that flag, does not save them a second time.
				caseMeterReadingOld.setAlreadyHandled(true);
				caseMeterReadingNew.setAlreadyHandled(true);
				
				// Annual consumption is stored on the old measurand only when the new counter has
				// a non-empty consumption.
				if ( ! ccDataNew.getConsumption().equals("")) { //Calc consumption only if set
					measurandService.updateOrCreateAnnualConsumption(
						imdDataOld.getImdMeasurandId(), 
						caseData.getCaseDate(), 
						ccDataNew.getConsumption());
				}
				//Create VolumeReading if needed
				if (ccDataOld.getMeasureUnit().equals("Volym") && !caseMeterReadingOld.getVolumeReading().equals("")) {
					// Only counters with measure unit "Volym" and a volume value on the old
					// reading save a volume reading. The value is stored on the old measurand for
					// the case date.
					saveVolumeReading(imdDataOld.getImdMeasurandId(), ccDataOld.getCounterNo(), caseMeterReadingOld.getVolumeReading(), caseData.getCaseDate());
				}
				
				// The measurand is read again after meterChange. Only fields that are non-empty in
				// the case and differ are copied, and updateMeasurand is called only if at least
				// one was copied. Method fields come from the CHANGED installation view, and
				// capacity from the new case meter.
				EquipMeasurandVO measVo = measurandService.getMeasurand(imdDataOld.getImdMeasurandId());
				boolean updateMeasurand = false;
				// consmptPatt
				if (!StringUtil.isBlank(ccDataNew.getConsumptionPatt()) && !ccDataNew.getConsumptionPatt().equals(measVo.getConsmptPatt())) {
		            measVo.setConsmptPatt(ccDataNew.getConsumptionPatt());
		            updateMeasurand = true;
		        }         
	            // measurandName
	            if (ccDataNew.getMeasurandName() != null && !ccDataNew.getMeasurandName().equals("") && !ccDataNew.getMeasurandName().equals(measVo.getMeasurandName())) {
	                measVo.setMeasurandName(ccDataNew.getMeasurandName());
	                updateMeasurand = true;
	            }
	            // capacity
	            if (!caseMeterNew.getCapacity().equals("") && !caseMeterNew.getCapacity().equals(measVo.getCapacity())) {
	                measVo.setCapacity(caseMeterNew.getCapacity());
	                updateMeasurand = true;
	            }
	            // calculation_method
	            if (!changedCaseInstallation.getCalculationMethod().equals("") && !changedCaseInstallation.getCalculationMethod().equals(measVo.getCalculationMethod())) {
	                measVo.setCalculationMethod(changedCaseInstallation.getCalculationMethod());
	                updateMeasurand = true;
	            }
	            // measure_method
	            if (!changedCaseInstallation.getMeasureMethod().equals("") && !changedCaseInstallation.getMeasureMethod().equals(measVo.getMeasureMethod())) {
	                measVo.setMeasureMethod(changedCaseInstallation.getMeasureMethod());
	                updateMeasurand = true;
	            }
	            // calculation_method
	            if (!changedCaseInstallation.getCalculationMethod().equals("") && !changedCaseInstallation.getCalculationMethod().equals(measVo.getCalculationMethod())) {
	                measVo.setCalculationMethod(changedCaseInstallation.getCalculationMethod());
	                updateMeasurand = true;
	            }
	            // measure_method
	            if (!changedCaseInstallation.getMeasureMethod().equals("") && !changedCaseInstallation.getMeasureMethod().equals(measVo.getMeasureMethod())) {
	            	measVo.setMeasureMethod(changedCaseInstallation.getMeasureMethod());
	            	updateMeasurand = true;
	            }            
	            // An unchanged measurand causes no extra write.
	            if (updateMeasurand){
	            	measurandService.updateMeasurand(measVo);
	            }
			}
		} else {
			// Different counter counts: the same pre-pass picks the last original counter as LL
			// source for end readings.
			CaseCounterInfoData ccDataOldTmp1 = null;
			CaseCounterInfoData ccDataNewTmp1 = null;
			CaseCounterInfoData ccDataOldTmp2 = null;
			CaseCounterInfoData ccDataNewTmp2 = null;
			for (Iterator countItTmp = originalCounters.iterator(); countItTmp.hasNext();) {
				if (ccDataOldTmp1 == null) {
					ccDataOldTmp1 = (CaseCounterInfoData) countItTmp.next();
				} else {
					ccDataOldTmp2 = (CaseCounterInfoData) countItTmp.next();
					
				}
			}
			
			// One EdifactService serves both loops on this path.
			EdifactService ediService = SimpleContainer.getObject(EdifactService.class);
			//All original counters start --> end.
			for (Iterator countIt = originalCounters.iterator(); countIt.hasNext();) {
				CaseCounterInfoData ccDataOld = (CaseCounterInfoData) countIt.next();
				// endMeasurand stops each old measurand on the case date and returns its stop
				// reading, which is kept for the imports-manager pass at the end.
				meterReadingVOsToHandle.add(this.endMeasurand(caseData, caseMeterOriginal, ccDataOld));
				
				// Create end reading
				MeterReadingVO mrVOOld = this.convertToReading(ccDataOld, caseData.getInstallationId(), caseData.getCaseDate(), MeterReadingReason.END_READING.getReasonId());
				// The end reading built from the case counter carries no value of its own; only
				// the LL measurand from the last original counter is added.
				if (ccDataOldTmp2 != null) {
					mrVOOld.setMeasurandIdLL(ccDataOldTmp2.getMeasurandId());
				}
				ediService.handleMeterReading(mrVOOld, true);	
			}
			
			//All new counters start
			for (Iterator countIt = newCounters.iterator(); countIt.hasNext();) {
				// Each new counter gets a fresh measurand. createMeasurand also needs a start case
				// reading for it and throws LogicException when it is missing.
				CaseCounterInfoData ccData = (CaseCounterInfoData) countIt.next();				
				String measurandId = createMeasurand(caseData, ccData, caseMeterNew, null, caseData.getCaseInstallationInfo("CHANGED"));	
				// With more than one new counter, the first counter met is kept as ccDataNewTmp1
				// and given its id. Every start reading, including its own, then carries that id
				// as LL measurand.
				if (newCounters.size() > 1) {
					if (ccDataNewTmp1 == null) {
						ccDataNewTmp1 = ccData;
						ccDataNewTmp1.setMeasurandId(measurandId);
					}
				}
				MeterReadingVO mrVONew = this.convertToReading(ccData, caseData.getInstallationId(), caseData.getCaseDate(), MeterReadingReason.START_READING.getReasonId());
				// The measurand id is set on the reading explicitly because convertToReading
				// copies the counter's id, which createMeasurand does not set on the counter in
				// this branch.
				mrVONew.setMeasurandId(measurandId);
				if (ccDataNewTmp1 != null) {
					mrVONew.setMeasurandIdLL(ccDataNewTmp1.getMeasurandId());
				}
				ediService.handleMeterReading(mrVONew, true);
			}
			
		}
		
		// The old meter goes to stock and the new one to active. updateMeter also copies any
		// non-empty function, capacity, capacity decimal, primary-aligned and meter information
		// values from each case meter.
		updateMeter(changedCaseMeter, MeterStatus.STOCK.getRawStatus());
		updateMeter(caseMeterNew, MeterStatus.ACTIVE.getRawStatus());
		
		// Stop readings from either path are passed to updateCasesInTheSameTX one at a time, after
		// every equipment row above has been written.
		if (meterReadingVOsToHandle.size() > 0) {
			for (int i = 0; i < meterReadingVOsToHandle.size() ; i++) {
				getImportsManager().updateCasesInTheSameTX(meterReadingVOsToHandle.get(i));	
			}
		}
	}
	
	/**
	 * Converts the CaseMeterReadingInfoData to a MeterReadingVO for the given
	 * installation, reading date and reason.
	 */
	private MeterReadingVO convertToReading(CaseMeterReadingInfoData meterReadingInfoData, String installationId, String readingDate, String reason) {
		// Builds a reading from a stored case reading. Measurand, meter and counter come from the
		// case reading, while installation and date come from the case.
		MeterReadingVO meterReading = new MeterReadingVO();

		meterReading.setMeasurandId(meterReadingInfoData.getMeasurandId());
		// The reading date string is parsed with DateUtil.parseSimpleDate, and the same reason
		// value is stored both as reason id and as reason.
		meterReading.setReadDateTime(DateUtil.parseSimpleDate(readingDate));
		meterReading.setInstallationId(installationId);
		meterReading.setMeterNo(meterReadingInfoData.getMeterno());
		meterReading.setCounterNo(meterReadingInfoData.getCounterno());
		meterReading.setIdMeterReason(reason);
		meterReading.setMeterReason(reason);

		return meterReading;
	}
	
	/**
	 * Creates a stop or start MeterReadingVO for the provided CaseCounterInfoData
	 */
	private MeterReadingVO convertToReading(CaseCounterInfoData ccData, String installationId, String readingDate, String reason) {
		// Builds a reading without a value from a case counter. The measurand id is whatever the
		// counter holds when this is called, so callers set it first when a new measurand was just
		// created.
		MeterReadingVO meterReading = new MeterReadingVO();

		meterReading.setMeasurandId(ccData.getMeasurandId());
		meterReading.setInstallationId(installationId);
		meterReading.setMeterNo(ccData.getMeterNo());
		meterReading.setCounterNo(ccData.getCounterNo());
		meterReading.setReadDateTime(DateUtil.parseSimpleDate(readingDate));
		meterReading.setIdMeterReason(reason);
		meterReading.setMeterReason(reason);

		return meterReading;
	}


    /**
     * Adds a NEW meter next to any existing ones. Unless the case type is 471, a case that already
     * has ORIGINAL meters needs force type 9 answered with 2, which also saves the installation as
     * multi-meter. Then an inst-meter row, a measurand and a start reading with reason "1" per NEW
     * counter, and the active status are written.
     */
    public void performAddMeter(InstallationChangeCase caseData, CaseMeterInfoData newCaseMeter) throws ApplicationException
    {
        // Case type 471 skips the existing-meter check and never changes the multi-meter flag
        // here.
        if (!CaseUtil.caseTypeEquals(caseData, new int[]{471}))
        {
            if (caseData.getCaseMeterList("ORIGINAL").size() > 0)
            {
                // Any force value other than 2, including 0, throws the query with type 9.
                if(caseData.getForcedType(9) != 2)
                {
                    throw new QueryForceCaseException("Det finns redan en aktiv mätare på anläggningen. Vill du fortsätta?", 9);
                }
                else
                {
                    // The multi-meter flag "Y" is set on the case's installation data and saved
                    // through the installation service with the case id.
                    caseData.getInstallationInfo().setIMultiMeter("Y");
                    this.getInstallationService().updateOrCreateInstallation(caseData.getInstallationInfo(), caseData.getCaseId());
                }
            }

        }
        // create the new installation - meter post
        this.createInstMeter(new InstMeterBeanData(caseData.getInstallationId(), caseData.getNetwork(), newCaseMeter.getMeterno(), caseData.getCaseDate(), "", "", ""));

        // look up the new counters and create measurands and meter readings
        List newCounters = caseData.getCaseCountersForCaseMeter("NEW", newCaseMeter.getMeterno());
        for(Iterator countIt = newCounters.iterator(); countIt.hasNext();)
        {
            // Each counter's measurand id is set before the reading is built, so the reading with
            // reason "1" points to the new measurand.
            CaseCounterInfoData ccData = (CaseCounterInfoData)countIt.next();
            // create the measurand
            ccData.setMeasurandId(createMeasurand(caseData, ccData, newCaseMeter, null, caseData.getCaseInstallationInfo("CHANGED")));
            // create meter reading
            EdifactService ediService = SimpleContainer.getObject(EdifactService.class);
            // createMeasurand has already flagged the counter's case reading handled, and the
            // reading sent here carries no value.
            ediService.handleMeterReading(convertToReading(ccData, caseData.getInstallationId(), caseData.getCaseDate(), "1"), true) ;

        }

        // set the new meter status in the meter bean
        updateMeter(newCaseMeter, MeterStatus.ACTIVE.getRawStatus());

    }

    /**
     * Loads the old meter's inst-meter row by its ORIGINAL start date and ends it on the case
     * date. performMeterChange then creates the replacement row separately with createIstMeterNew.
     */
    public void endInstMeterOriginal(InstallationChangeCase caseData, CaseMeterInfoData caseMeterOriginal) throws ApplicationException
    {
        InstMeterBeanData instMeterOriginal = getInstMeter(caseData.getInstallationId(), caseData.getNetwork(),
                caseMeterOriginal.getMeterno(), caseMeterOriginal.getStartDate());
        instMeterOriginal.setImEndDate(caseData.getCaseDate());
        this.updateInstMeter(instMeterOriginal);
    }

    /**
     * Builds the replacement meter's inst-meter row starting on the case date. Fields left unset
     * are whatever the default InstMeterBeanData constructor gives.
     */
    private void createIstMeterNew(InstallationChangeCase caseData, CaseMeterInfoData caseMeterNew) throws ApplicationException
    {
        InstMeterBeanData instMeterNew = new InstMeterBeanData();
        instMeterNew.setImInstallationId(caseData.getInstallationId());
        instMeterNew.setImNetwork(caseData.getNetwork());
        instMeterNew.setImMeterNo(caseMeterNew.getMeterno());
        instMeterNew.setImStartDate(caseData.getCaseDate());
        this.createInstMeter(instMeterNew);

    }

    /**
     * Ends the given meter on the case date: ends the installation-meter post,
     * the measurands of its counters and its transformers, and puts the meter in stock.
     * @param caseData
     * @param caseMeterEnd
     * @throws ApplicationException
     */
    public void performEndMeter(InstallationChangeCase caseData, CaseMeterInfoData caseMeterEnd) throws ApplicationException
    {
        // Uses the case date with time from getCaseDateTime, so the string dates written below
        // come from DateUtil.formatDate of that value.
        performEndMeterOnSpecificDate(caseData, caseMeterEnd, caseData.getCaseDateTime());
    }

    /**
     * Ends everything attached to one meter at endDate: the inst-meter row, each original
     * counter's measurand, the transformer links, and the meter status. It also resets the
     * multi-meter flag when few meters remain.
     */
    private void performEndMeterOnSpecificDate(InstallationChangeCase caseData, CaseMeterInfoData caseMeterEnd, Date endDate) throws ApplicationException
    {
        // endDate is formatted once, so every end date written in this method is the same string.
        String endDateStr = DateUtil.formatDate(endDate);

        // get original meter info
        CaseMeterInfoData originalCaseMeter = caseData.getCaseMeter("ORIGINAL", caseMeterEnd.getMeterno());
        // end the installation-meter post
        InstMeterBeanData imData = getInstMeter(caseData.getInstallationId(), caseData.getNetwork(), originalCaseMeter.getMeterno(), originalCaseMeter.getStartDate());
        // The ORIGINAL copy supplies the start date that keys the inst-meter row, and the end date
        // replaces whatever end date was stored.
        imData.setImEndDate(endDateStr);
        updateInstMeter(imData);

        // end the counters and measurands
        List originalCounters = caseData.getCaseCountersForCaseMeter("ORIGINAL", originalCaseMeter.getMeterno());
        // Every original counter is flagged handled and stopped through
        // endMeasurandOnSpecificDate. That method also needs a case reading for the counter and
        // throws LogicException without one.
        for (Iterator countIt = originalCounters.iterator(); countIt.hasNext();)
        {
            // The ORIGINAL counters are those of the ORIGINAL meter copy, looked up by its meter
            // number.
            CaseCounterInfoData oldCaseCounter = (CaseCounterInfoData)countIt.next();
            oldCaseCounter.setAlreadyHandled(true);
            // end the measurand(s)
            endMeasurandOnSpecificDate(caseData, originalCaseMeter, oldCaseCounter, endDate);

            // this case type also sends an end reading for the counter
            if (CaseUtil.caseTypeEquals(caseData, new int[]{471}))
            {
                // For case type 471 the counter's case reading is also sent as an end reading with
                // the case date. A counter with no case reading would already have failed in
                // endMeasurandOnSpecificDate.
                CaseMeterReadingInfoData caseMeterReading = caseData.getCaseMeterReadingForCounter(oldCaseCounter.getCaseCounterInfoId());
                EdifactService ediService = SimpleContainer.getObject(EdifactService.class);
                MeterReadingVO endReading = convertToReading(caseMeterReading, caseData.getInstallationId(), caseData.getCaseDate(), MeterReadingReason.END_READING.getReasonId());
                ediService.handleMeterReading(endReading, true);
            }

        }

        // end the current transformers and set their status to Lager
        Iterator it = this.getMeterCurrentTransfList(caseMeterEnd.getMeterno(), null).iterator();
        // The transformer lists use today's date as filter because the start date is null, not
        // endDate. Each link is ended at endDate and its transformer set to "Lager".
        while (it.hasNext())
        {
            MeterCurrentTransfBeanData data = (MeterCurrentTransfBeanData) it.next();
            data.setMctEndDate(endDateStr);
            this.updateMeterCurrentTransf(data);
            CurrentTransfBeanData tData = getCurrentTransf(data.getMctCurrentTransfId());
            tData.setCtStatus("Lager");
            updateCurrentTransf(tData);
        }

        // set voltage transf status to Lager
        it = this.getMeterVoltageTransfList(caseMeterEnd.getMeterno(), null).iterator();
        // Voltage links are handled the same way as the current links above.
        while (it.hasNext())
        {
            MeterVoltageTransfBeanData data = (MeterVoltageTransfBeanData) it.next();
            data.setMvtEndDate(endDateStr);
            updateMeterVoltageTransf(data);
            VoltageTransfBeanData tData = getVoltageTransf(data.getMvtVoltageTransfId());
            tData.setVtStatus("Lager");
            updateVoltageTransf(tData);
        }

        // set the new meter status in the meter bean
        updateMeter(caseMeterEnd, MeterStatus.STOCK.getRawStatus());

        //ändra MultiMeterIndicator om det behövs
        if(caseData.getCaseMeterList("ORIGINAL").size() < 3)
        {
            // The ORIGINAL list still counts the meter being ended, so fewer than three means at
            // most one meter remains. For example, two original meters with one ended leaves one,
            // and the flag is saved as "N". Three meters leave the flag untouched.
            caseData.getInstallationInfo().setIMultiMeter("N");
            this.getInstallationService().updateOrCreateInstallation(caseData.getInstallationInfo(), caseData.getCaseId());
        }
    }

    /**
     * Handles the needed processes for an end customer.
     * Saves the end meter reading at disconnect when supported and
     * closes the latest contract unless it is already terminated.
     * @param caseData
     * @param sendReadingToEDMS
     * @throws ApplicationException
     */
    public void endCustomer(InstallationChangeCase caseData, boolean sendReadingToEDMS) throws ApplicationException
    {
        // One VO collects the end reading of every ended meter. findMeterReading fills it and
        // updateMeterReading saves it.
        MeterReadingVO mrvoM = new MeterReadingVO();

        // MeterReadingService here is the integration service from SimpleContainer, not the local
        // session bean returned by getMeterReadingService.
        MeterReadingService meterReadingService = SimpleContainer.getObject(MeterReadingService.class);

        // An empty CHANGED meter list saves no reading at all, and the contract is still closed.
        if (meterReadingService.supportSaveAfterDisconnect())
         {
            // findMeterReading consumes the whole iterator, so this runs at most once
            for (Iterator meterIter = caseData.getCaseMeterList("CHANGED").iterator(); meterIter.hasNext();)
            {
                    // The iterator is handed to findMeterReading, which advances it to the end, so
                    // the save below runs once with the VO built from all ended meters.
                    mrvoM = findMeterReading(meterIter, caseData, mrvoM);
                    updateMeterReading(mrvoM, caseData, sendReadingToEDMS);
            }
         }

        // end the contract
        ContractServiceLocal cService = getContractService();
        try
        {
            // The latest contract is closed on the case date unless its status is "Uppsagd". An
            // installation without a contract ends with LogicException instead of
            // ObjectNotFoundException.
            ContractVO contractToClose = cService.getLatestContract(caseData.getInstallationId(), caseData.getNetwork());
            if(!contractToClose.getStatus().equals("Uppsagd"))
                cService.closeContract(contractToClose, caseData.getCaseDate());
        }
        catch (ObjectNotFoundException e)
        {
            throw new LogicException("Kan ej hitta aktivt kontrakt och kan dï¿½rfï¿½r ej avsluta anlï¿½ggningen");
        }
        return ;
    }


    /**
     * Saves the end meter reading unless forced otherwise, and deletes the
     * readings stored on the read date if there are any.
     */
    private void updateMeterReading(MeterReadingVO mrvoM, InstallationChangeCase caseData, boolean sendReadingToEDMS) throws ApplicationException
    {
        // The case date time overrides any read time. Validation flag "S" and the direct-from-AMM
        // flag are set on every call, whatever findMeterReading put there.
        mrvoM.setReadDateTime(caseData.getCaseDateTime());
        mrvoM.setIgnoreValidation("S");
        mrvoM.setMeterReadingDirectlyFromAMM(true);

        // Force type 50 at 2 skips the save but still runs the delete below.
        if(caseData.getForcedType(50) != 2)
        {
            ImportsManagerLocal importsManager = getImportsManager();
            importsManager.saveMeterReading(mrvoM, sendReadingToEDMS);
        }

        // Delete the readings on the read date
        MeterReadingServicesLocal mrService = getMeterReadingService();
        // The delete runs when the reading service has any reading for the installation on the
        // read date. The main measurand's reading is deleted first, then the LL measurand's
        // reading with the same VO.
        if(mrService.getMeterReadingsByInstallation(mrvoM.getInstallationId(), mrvoM.getNetwork(), mrvoM.getReadDt()).size() > 0)
        {
            mrService.deleteMeterReading(mrvoM, false);

            // if two phase meter...delete Low Low reading as well
            String measurandId = mrvoM.getMeasurandId();
            // The VO's measurand id is swapped to the LL id for the second delete and restored in
            // finally. The caller's object therefore ends with its main id on success and on every
            // failure.
            if(mrvoM.getMeasurandIdLL() != null && ! mrvoM.getMeasurandIdLL().equals(""))
            {
                mrvoM.setMeasurandId(mrvoM.getMeasurandIdLL());
                try
                {
                    mrService.deleteMeterReading(mrvoM, false);
                }
                catch(ApplicationException ae)
                {
                    mrvoM.setMeasurandId(measurandId);
                    throw ae;
                }
                catch(Exception e)
                {
                    mrvoM.setMeasurandId(measurandId);
                    throw new ClientException("Fel uppstod nï¿½r mï¿½tarstï¿½llning skulle tas bort", "", "", "", e);
                }
                finally
                {
                    mrvoM.setMeasurandId(measurandId);
                }
            }
        }
    }


    /**
     * Advances the iterator to its end. For each CHANGED meter flagged "1" as ended, the VO is
     * filled from that meter's ORIGINAL counters: counter "1" sets the main measurand, reading and
     * laps, counter "2" sets the LL fields. Several ended meters write into the same VO, so the
     * last one wins per field.
     */
    private MeterReadingVO findMeterReading(Iterator meterIter, InstallationChangeCase caseData, MeterReadingVO mrvoM) throws ApplicationException
    {
        while (meterIter.hasNext())
        {
            // Meters not flagged ended are skipped without touching the VO.
            CaseMeterInfoData caseMeter = (CaseMeterInfoData)meterIter.next();

            if (caseMeter.getEndMeter().equals("1"))
            {
                // Create raw status for all counters on used meter
                for (Iterator ccIt = caseData.getCaseCountersForCaseMeter("ORIGINAL", caseMeter.getMeterno()).iterator(); ccIt.hasNext();)
                {
                    CaseCounterInfoData ccData = (CaseCounterInfoData)ccIt.next();

                    CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());

                    // Every original counter of an ended meter needs a case reading. The message
                    // includes meter and counter number.
                    if (cmrData == null)
                        throw new LogicException("Avslutsstï¿½llning saknas fï¿½r mï¿½tare: " + caseMeter.getMeterno() + ", rï¿½kneverk: " + ccData.getCounterNo());


                    // Installation, network and reading type are rewritten for each counter, so
                    // the last counter's reading type is kept.
                    mrvoM.setInstallationId(caseData.getInstallationId());
                    mrvoM.setNetwork(caseData.getNetwork());
                    mrvoM.setIdReadingType(cmrData.getReadingType());

                    // Reason id "2" is set for every end reading built here.
                    mrvoM.setIdMeterReason("2");

                    String ignoreValidation = "";
                    // The validation flag is "S" or empty here; unlike other methods, force type
                    // 10 is not consulted. updateMeterReading then sets "S" anyway.
                    if (ignoreReadingValidation(caseData))
                        ignoreValidation = "S";

                    mrvoM.setIgnoreValidation(ignoreValidation);


                    mrvoM.setCounterNo(ccData.getCounterNo());
                    // The case reading is the default value. A matching timestamp below can
                    // replace it.
                    String mr = cmrData.getMeterReading();


                    // use the stored reading on the date of a signed timestamp 482, if there is one
                    for(Iterator it = caseData.getTimestampList().iterator();it.hasNext();)
                    {
                      TimestampData ts = (TimestampData)it.next();
                      // Only a timestamp with id "482" that has a date and a non-blank signature
                      // counts. Its stored reading replaces the case value only when the reading's
                      // read date equals the timestamp date. With several matching timestamps, the
                      // last one in the list wins.
                      if(null != ts && ts.getTimestampId().equals("482") && null != ts.getTimestampDate() && !StringUtil.isBlank(ts.getTimestampSignature()))
                      {
                          MeterReadingVO mrvo = new MeterReadingVO();
                          mrvo.setInstallationId(caseData.getInstallationId());
                          mrvo.setReadDateTime(DateUtil.parseSimpleDate(XDINUtil.formatDateToDateTime(ts.getTimestampDate())));
                          mrvo = getMeterReadingService().getMeterReadingsByInstallationAndDate(mrvo);

                          // A null lookup result or a reading on another date leaves the case
                          // value in place.
                          if (null != mrvo && mrvo.getReadDt().equals(ts.getTimestampDate()))
                          {
                              mr = mrvo.getMeterReading();
                          }

                      }
                    }

                    // Counter numbers other than "1" and "2" put nothing into the VO.
                    if (ccData.getCounterNo().equals("1"))
                    {
                        mrvoM.setMeasurandId(ccData.getMeasurandId());
                        mrvoM.setMeterReading(mr);
                        if (cmrData.getNumberOfLaps() != null)
                            mrvoM.setNumberOfLaps(cmrData.getNumberOfLaps());
                    }
                    else if (ccData.getCounterNo().equals("2"))
                    {
                        mrvoM.setMeasurandIdLL(ccData.getMeasurandId());
                        mrvoM.setMeterReadingLL(mr);

                        if (cmrData.getNumberOfLaps() != null)
                            mrvoM.setNumberOfLapsLL(cmrData.getNumberOfLaps());
                    }

                }
            }
        }
        // The VO passed in is filled and returned, so endCustomer keeps the same object.
        return mrvoM;
    }

    /**
     * Completes the installation: status "Completed" as converted by
     * InstallationStatusConstantsUtil, reason code "3", status date = case date. It then ends the
     * calculation method row found for the installation on the case date.
     */
    public void endInstallation(InstallationChangeCase caseData) throws ApplicationException
    {
        InstallationServiceLocal instService = null ;
        try
        {
            EJBHomeFactory.getFactory();
            instService = getInstallationService();
            InstallationBeanData instData = caseData.getInstallationInfo();
            instData.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Completed"));
            // The status, reason and date are set on the case's installation object itself before
            // it is saved.
            instData.setIReasonCode("3");
            instData.setIStatusDate(caseData.getCaseDate());

            // end the installation
            instService.updateInstallationStatus(instData);

            // end the installation calculation method
            try
            {
                // A missing calculation method is ignored, so an installation without one can
                // still be completed.
                InstCalcMethodBeanData icmDataCurrent = this.findLatestInstCalcMethod(caseData.getInstallationId(), caseData.getNetwork());
                icmDataCurrent.setIcmEndDate(caseData.getCaseDate());
                this.updateInstCalcMethod(icmDataCurrent);
            }
            catch (DataNotFoundException oe)
            {
                //Ignorera eventuell okänd InstCalcMethod
            }
        }
        catch (EJBException ejbe)
        {
            // EJBException is parsed into an ApplicationException. Every other failure, including
            // an ApplicationException from the status update, becomes a ClientException.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e)
        {
            throw new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r anlï¿½ggning skulle aktiveras.",
                 "Ovï¿½ntat fel",
                 this.getClass().getName() + ".activateInstallation()",
                 "KSS",
                 e);
        }
    }

    /**
     * Detaches the installation from its terminal. Open inputs of this installation get end date =
     * case date. When the terminal had exactly one open input in total, the terminal itself is
     * ended and set to "Lager". The installation's terminal id is then cleared and saved, while an
     * installation without a terminal id is left as it is.
     */
    public void endTerminal(InstallationChangeCase caseData)
    throws ApplicationException
    {
        TerminalHomeLocal tHome = null;
        TerminalInputHomeLocal tiHome = null;
        TerminalLocal tLocal = null;
        TerminalInputPK tiPK = null;
        TerminalInputLocal tiLocal = null;
        TerminalInputBeanData tiData = null;

        // The search DAO is constructed without populateDAO because it only reads input keys.
        OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();
        Connection conn = null;
        Collection coll = null;
        Iterator tiIter = null;
        int tiCounter = 0;

        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            tHome = (TerminalHomeLocal)hfty.lookUpLocalHome(TerminalHomeLocal.class, "java:comp/env/ejb/TerminalBeanLocal");
            tiHome = (TerminalInputHomeLocal)hfty.lookUpLocalHome(TerminalInputHomeLocal.class, "java:comp/env/ejb/TerminalInputBeanLocal");

            InstallationBeanData instData = caseData.getInstallationInfo();

            if(instData.getITerminalId() != null && !instData.getITerminalId().equals(""))
            {
                conn = connFact.getConnection("InstallationDB");
                // Input keys come from the search DAO and each input is loaded as an entity local.
                // The end date is therefore set on the entity itself, with no separate save call.
                tiIter = dao.getTerminalInputByTerminalId(instData.getITerminalId(),conn).iterator();

                while(tiIter.hasNext())
                {
                    tiPK = (TerminalInputPK)tiIter.next();
                    // Each key is resolved with findByPrimaryKey. A key with no entity fails the
                    // method through the catch blocks below.
                    tiLocal = tiHome.findByPrimaryKey(tiPK);

                    // Counts the inputs on the terminal that are still open, whether or not
                    // they belong to this installation.
                    if(tiLocal.getTiEndDate().equals(""))
                        tiCounter ++;

                    // Inputs of other installations are counted but never ended here.
                    if(tiLocal.getTiInstallationId().equals(caseData.getInstallationId()) && tiLocal.getTiEndDate().equals(""))
                    {
                        tiLocal.setTiEndDate(caseData.getCaseDate());
                    }
                }

                // The terminal itself is ended and put in "Lager" only when it has exactly one
                // open input, which means this installation was its only user.
                if(tiCounter == 1){
                    // Example: two open inputs, one of them this installation's, give a count of
                    // 2, so only the input is ended and the terminal stays. With one open input,
                    // the terminal also gets end date = case date and status "Lager".
                    tLocal = tHome.findByPrimaryKey(new TerminalPK(instData.getITerminalId()));
                    tLocal.setTEndDate(caseData.getCaseDate());
                    tLocal.setTStatus("Lager");
                }

                // The terminal id is cleared and saved even when the terminal itself stays in use.
                instData.setITerminalId("");
                getInstallationService().updateOrCreateInstallation(instData, caseData.getCaseId());
            }
        }
        catch(ApplicationException ae)
        {
            throw ae;
        }
        catch(EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                if(conn != null)
                    conn.close();
            }
            catch(Exception ignore){ }
        }
    }

	/**
	 * Updates the measurand of one original counter from its CHANGED counter and the CHANGED
	 * installation view. A differing debit constant or capacity also records a meterChange with an
	 * end and start reading, using an estimated value when the case lacks a reading and force type
	 * 3 allows it. Finally the export settings and the inst measurand's debit constant are saved.
	 */
	public void performMeasurandChanges(final InstallationChangeCase caseData, final CaseMeterInfoData originalCaseMeter, final CaseCounterInfoData ccDataOrg) throws ApplicationException {
		String ignoreValidation = "";
		ccDataOrg.setAlreadyHandled(true);

		if (ignoreReadingValidation(caseData)) {
			ignoreValidation = "S";
		}

		final CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
		final CaseMeterInfoData changedCaseMeter = caseData.getCaseMeter("CHANGED", originalCaseMeter.getMeterno());
		// The inst measurand is keyed by the ORIGINAL meter's start date and the original
		// counter's function, number and start date.
		final InstMeasurandBeanData imdData = getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(), originalCaseMeter.getStartDate(), originalCaseMeter.getMeterno(),
				ccDataOrg.getFunctionId(), ccDataOrg.getCounterNo(), ccDataOrg.getStartDate());
		final MeasurandServiceLocal measurandService = getMeasurandService();

		// The measurand is loaded once. Every change below is made on this object, and
		// updateMeasurand saves it before the meterChange checks.
		final EquipMeasurandVO emvo = measurandService.getMeasurand(imdData.getImdMeasurandId());
		// The CHANGED counter is found by meter and counter number. It must exist, since its
		// fields are read without null checks.
		final CaseCounterInfoData ccDataChange = caseData.getCaseCounterForCaseMeter("CHANGED", originalCaseMeter.getMeterno(), ccDataOrg.getCounterNo());

		// A blank counter code is looked up from the CHANGED meter's function and the counter
		// number.
		if (ccDataChange.getCounterCode() == null || ccDataChange.getCounterCode().equals("")) {
			ccDataChange.setCounterCode(getCounterCode(changedCaseMeter.getFunctionId(), ccDataChange.getCounterNo()));
		}
		// Each field is copied only when the CHANGED value is non-empty and differs, so an empty
		// CHANGED value keeps the stored one.
		if (!ccDataChange.getConsumptionPatt().equals("") && !ccDataChange.getConsumptionPatt().equals(emvo.getConsmptPatt())) {
			emvo.setConsmptPatt(ccDataChange.getConsumptionPatt());
		}
		if (!ccDataChange.getCounterCode().equals("") && !ccDataChange.getCounterCode().equals(emvo.getSvkCode())) {
			emvo.setSvkCode(ccDataChange.getCounterCode());
		}
		if (!ccDataChange.getMeasurandUnit().equals("") && !ccDataChange.getMeasurandUnit().equals(emvo.getUnitIdInternal())) {
			emvo.setUnitIdInternal(ccDataChange.getMeasurandUnit());
		}
		if (!ccDataChange.getMeasurandName().equals("") && !ccDataChange.getMeasurandName().equals(emvo.getMeasurandName())) {
			emvo.setMeasurandName(ccDataChange.getMeasurandName());
		}
		// Without a CHANGED installation view, measure and calculation method stay as stored.
		if (changedInst != null) {
			if (!changedInst.getMeasureMethod().equals("") && !changedInst.getMeasureMethod().equals(emvo.getMeasureMethod())) {
				emvo.setMeasureMethod(changedInst.getMeasureMethod());
			}
			if (!changedInst.getCalculationMethod().equals("") && !changedInst.getCalculationMethod().equals(emvo.getCalculationMethod())) {
				emvo.setCalculationMethod(changedInst.getCalculationMethod());
			}
		}
		// Functions 30 and 31 are calculated aggregate measurands
		if (ccDataChange.getFunctionId().equals("30") || ccDataChange.getFunctionId().equals("31")) {
			emvo.setCalculated("Y");
			emvo.setIsAggrFacility("Y");
		} else if (!ccDataChange.getFunctionId().equals("")) {
			emvo.setCalculated("N");
		}
		// The debit constant is written in this first save only when the measurand started on the
		// case date. A measurand started earlier keeps its old constant here and gets the new one
		// through meterChange.
		if (!ccDataChange.getDebitConstant().equals("") && !ccDataChange.getDebitConstant().equals(emvo.getConstant()) && emvo.getStartDate().equals(caseData.getCaseDate())) {
			emvo.setConstant(ccDataChange.getDebitConstant());
		}

		// Saved before the meterChange decision, so name, unit, pattern and method changes are
		// kept even if a force query is thrown below.
		measurandService.updateMeasurand(emvo);

		boolean callMeterChange = false;
		// Example: a measurand started earlier with constant "1" and CHANGED constant "2" still
		// holds "1" after the save, so the constant is set to "2" and meterChange is called. A
		// measurand started on the case date already holds "2", so no meterChange is triggered by
		// the constant.
		if (!ccDataChange.getDebitConstant().equals("") && !ccDataChange.getDebitConstant().equals(emvo.getConstant())) {
			emvo.setConstant(ccDataChange.getDebitConstant());
			callMeterChange = true;
		}
		// A non-empty CHANGED capacity that differs also needs a meterChange.
		if (!changedCaseMeter.getCapacity().equals("") && !changedCaseMeter.getCapacity().equals(emvo.getCapacity())) {
			emvo.setCapacity(changedCaseMeter.getCapacity());
			callMeterChange = true;
		}

		if (callMeterChange) {

			// meterReadingExcist returns null when the case has the readings it needs, otherwise a
			// message. A message with force type 3 not at 2 throws the query, and a message with
			// type 3 at 2 estimates a reading.
			final String message = meterReadingExcist(caseData);
			// Forced type 3 set to 2 means the user agreed to calculate a new reading
			if (message != null && caseData.getForcedType(3) != 2) {
				throw new QueryForceCaseException(Lang.getText("Change of debit constant or meter capacity requires a reading on date {0}. Would you like to calculate a new reading?",
						new Object[] { caseData.getCaseDate() }), 3);
			} else if (message != null && caseData.getForcedType(3) == 2) {

				// The estimate is requested for the case date time with reason "1" and save flag
				// "N", so calculateMeterReading only computes the value.
				final MeterReadingVO mrvo = new MeterReadingVO();
				mrvo.setMeasurandId(emvo.getMeasurandId());
				mrvo.setReadDateTime(caseData.getCaseDateTime());
				mrvo.setIdMeterReason("1");
				mrvo.setSaveFlag("N");

				final MeterReadingEstimationVO calcMeterReading = measurandService.calculateMeterReading(mrvo);

				// The estimated HL value serves as both end and start reading with reading type
				// "E". The consumption across the change is therefore zero.
				emvo.setEndReading(calcMeterReading.getMeterReadingHL());
				emvo.setStartReading(calcMeterReading.getMeterReadingHL());
				emvo.setReadingTypeId("E");

				// meterChange is given empty laps and no start times. The validation flag is the
				// one already on the measurand object, not the local ignoreValidation.
				measurandService.meterChange(emvo.getMeasurandId(), emvo.getSvkCode(), emvo.getEndReading(), emvo.getStartReading(), emvo.getConstant(), emvo.getCapacity(), caseData.getCaseDate(), emvo
						.getIgnoreValidation(), emvo.getReadingTypeId(), "", null, null);

				if (caseData instanceof InstallationChangeCase) {
					// Case readings for the original and the CHANGED counter are built only when
					// the original counter has none in the case. Each gets the estimated value,
					// the case date time and reading type "B", and is added to the case's reading
					// list.
					if (caseData.getCaseMeterReadingForCounter(ccDataOrg.getCaseCounterInfoId()) == null) {
						final List<CaseMeterReadingInfoData> caseReadings = new ArrayList<CaseMeterReadingInfoData>();

						if (caseData.getCaseMeterReadingForCounter(ccDataOrg.getCaseCounterInfoId()) == null) {
							final CaseMeterReadingInfoData cmrDataEnd = new CaseMeterReadingInfoData();
							cmrDataEnd.setCaseId(caseData.getCaseId());
							cmrDataEnd.setCaseCounterInfoId(ccDataOrg.getCaseCounterInfoId());
							cmrDataEnd.setMeterno(ccDataOrg.getMeterNo());
							cmrDataEnd.setMeasurandId(ccDataOrg.getMeasurandId());
							cmrDataEnd.setCounterno(ccDataOrg.getCounterNo());
							cmrDataEnd.setMeterReading(emvo.getEndReading());
							cmrDataEnd.setStartDateTime(caseData.getCaseDateTime());
							// Reading type "B" is set for both generated case readings.
							cmrDataEnd.setReadingType("B");
							caseReadings.add(cmrDataEnd);
						}
						if (caseData.getCaseMeterReadingForCounter(ccDataChange.getCaseCounterInfoId()) == null) {
							final CaseMeterReadingInfoData cmrDataStart = new CaseMeterReadingInfoData();
							cmrDataStart.setCaseId(caseData.getCaseId());
							cmrDataStart.setCaseCounterInfoId(ccDataChange.getCaseCounterInfoId());
							cmrDataStart.setMeterno(ccDataChange.getMeterNo());
							cmrDataStart.setMeasurandId(ccDataChange.getMeasurandId());
							cmrDataStart.setCounterno(ccDataChange.getCounterNo());
							cmrDataStart.setMeterReading(emvo.getStartReading());
							cmrDataStart.setStartDateTime(caseData.getCaseDateTime());
							cmrDataStart.setReadingType("B");
							caseReadings.add(cmrDataStart);
						}
						// The readings built here are added to the case's reading list.
						caseData.getCaseMeterReadingList().addAll(caseReadings);

						// When readings were generated, timestamp "225" is set if its latest entry
						// has neither a signature nor a date, and each reading is stored through
						// the case database handler.
						if (!caseReadings.isEmpty()) {
							final TimestampData tsData = caseData.getLatestTimestamp("225");
							if (tsData != null && StringUtil.isBlank(tsData.getTimestampSignature()) && tsData.getTimestampDate() == null) {
								getCaseHandlingService().setTimestamp(caseData, tsData);
							}
							for (final CaseMeterReadingInfoData caseReading : caseReadings) {
								// A case handler is obtained for each reading with the caller
								// name, application "Focus" and the session context, and its
								// database handler creates the case reading row.
								final CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
								((WMSCaseDatabaseHandler) handler.getDbHandler()).createCaseMeterReading(caseReading);
							}
						}
					}
				}
			} else {
				try {
					// Without a missing-reading message, the original counter's case reading is
					// used, falling back to the CHANGED counter's. A reading without a case
					// counter info id counts as absent.
					CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccDataOrg.getCaseCounterInfoId());
					if (cmrData == null || cmrData.getCaseCounterInfoId() == null || cmrData.getCaseCounterInfoId().equals("")) {
						cmrData = caseData.getCaseMeterReadingForCounter(ccDataChange.getCaseCounterInfoId());
					}
					if (cmrData == null || cmrData.getCaseCounterInfoId() == null || cmrData.getCaseCounterInfoId().equals("")) {
						// The exception is thrown locally only to reach the fallback below, which
						// uses the latest stored reading with reading type "E" and validation "S".
						throw new ObjectNotFoundException();
					}
					emvo.setEndReading(cmrData.getMeterReading());
					emvo.setStartReading(cmrData.getMeterReading());
					emvo.setReadingTypeId(cmrData.getReadingType());
					cmrData.setAlreadyHandled(true);
					emvo.setIgnoreValidation(ignoreValidation);
				} catch (final ObjectNotFoundException onfe) {
					// No case reading found, fall back to the latest stored reading
					final MeterReadingVO mrvo = measurandService.getLatestMeterReading(emvo.getMeasurandId());
					// The same stored value serves as end and start reading.
					emvo.setEndReading(mrvo.getMeterReading());
					emvo.setStartReading(mrvo.getMeterReading());
					emvo.setReadingTypeId("E");
					emvo.setIgnoreValidation("S");
				}

				// The validation flag is the local one when a case reading was found, or "S" from
				// the fallback.
				measurandService.meterChange(emvo.getMeasurandId(), emvo.getSvkCode(), emvo.getEndReading(), emvo.getStartReading(), emvo.getConstant(), emvo.getCapacity(), caseData.getCaseDate(), emvo
						.getIgnoreValidation(), emvo.getReadingTypeId(), "", null, null);
			}
			// Both EDIFACT readings are built from the ORIGINAL counter, with reasons "4" and "5"
			// and the same measurand, meter and counter. They are sent for estimated and case
			// readings alike.
			EdifactService ediService = SimpleContainer.getObject(EdifactService.class);

			MeterReadingVO mrVOOld = convertToReading(ccDataOrg, caseData.getInstallationId(), caseData.getCaseDate(), "4");
			MeterReadingVO mrVONew = convertToReading(ccDataOrg, caseData.getInstallationId(), caseData.getCaseDate(), "5");
			ediService.handleMeterReading(mrVOOld, true);
			ediService.handleMeterReading(mrVONew, true);
		}

		// Tariff and measure method fall back to the ORIGINAL installation view when the CHANGED
		// view is missing or its values are empty.
		String tariff = changedInst != null ? changedInst.getTariff() : null;
		String measureMethod = changedInst != null ? changedInst.getMeasureMethod() : null;

		if (tariff == null || tariff.equals("")) {
			tariff = caseData.getCaseInstallationInfo("ORIGINAL").getTariff();
		}
		if (measureMethod == null || measureMethod.equals("")) {
			measureMethod = caseData.getCaseInstallationInfo("ORIGINAL").getMeasureMethod();
		}

		// The tariff is passed where saveMeasurandExport expects a product id. The export is saved
		// for the original counter's measurand with the CHANGED counter's unit and function,
		// whether or not meterChange ran.
		saveMeasurandExport(ccDataOrg.getMeasurandId(), tariff, measureMethod, ccDataChange.getMeasureUnit(), ccDataChange.getFunctionId(), caseData.getCaseDate());

		// The inst measurand always gets saved. Its debit constant changes only when the CHANGED
		// value is non-empty and differs.
		if (!ccDataChange.getDebitConstant().equals("") && !imdData.getImdDebitConstant().equals(ccDataChange.getDebitConstant())) {
			imdData.setImdDebitConstant(ccDataChange.getDebitConstant());
		}
		updateInstMeasurand(imdData);
	}

	/**
	 * Chooses one of four branches from the clock views, in order. A NEW clock with the old one
	 * flagged "1" as ended replaces it; a NEW clock alone is added; an ended old clock alone is
	 * removed; a CHANGED clock record alone updates the function. A view counts as present only
	 * when its case clock info id is non-empty.
	 */
	public void performClockChanges(final com.lannezo.wms.casehandling.data.cases.InstallationChangeCase caseData) throws ApplicationException {

		// All three views are read up front, and the NEW and CHANGED views must be non-null for
		// the checks below.
		final CaseClockInfoData orgCaseClock = caseData.getCaseClockInfo("ORIGINAL");
		final CaseClockInfoData changedCaseClock = caseData.getCaseClockInfo("CHANGED");
		final CaseClockInfoData newCaseClock = caseData.getCaseClockInfo("NEW");

		// A replacement needs a saved NEW clock record and the CHANGED record's end flag "1".
		// checkCaseClockFunction may then align the NEW clock's function with the meter's.
		if (newCaseClock.getCaseClockInfoId() != null && !newCaseClock.getCaseClockInfoId().equals("") && "1".equals(changedCaseClock.getEndClock())) {
			checkCaseClockFunction(caseData, newCaseClock); // Kollar att aktiv funktionsklocka
			// på installationen har samma
			// funktion som den nya
			// klockan.
			final InstClockBeanData instClock = getInstClock(caseData.getInstallationId(), caseData.getNetwork(), orgCaseClock.getStartDate());
			instClock.setIclEndDate(caseData.getCaseDate()); // Enligt
			// ändringsdatum
			// alltså
			// startdatum
			// för nya
			// klockan.
			updateInstClock(instClock); // Ändrar bortfallsdatum på den nu
			// bortfallande klockan.

			ClockBeanData cbd = getClock(orgCaseClock.getClockId());
			// The old clock goes to "Lager" after its inst-clock row has been ended on the case
			// date.
			cbd.setClStatus("Lager");
			updateClock(cbd);

			// create new clock bean
			createInstClock(new InstClockBeanData(caseData.getInstallationId(), caseData.getNetwork(), caseData.getCaseDate(), newCaseClock.getClockId(), ""));

			// The new clock's row is reloaded and set to "Aktiv". It is linked to the installation
			// from the case date with an empty end date.
			cbd = getClock(newCaseClock.getClockId());
			cbd.setClStatus("Aktiv");
			// The function is overwritten only with a non-empty case value, which
			// checkCaseClockFunction may just have set from the meter.
			if (newCaseClock.getFunctionId() != null && !newCaseClock.getFunctionId().equals("")) {
				cbd.setClFunctionId(newCaseClock.getFunctionId());
			}
			updateClock(cbd);

		} else if (newCaseClock.getCaseClockInfoId() != null && !newCaseClock.getCaseClockInfoId().equals("")) {

			// Adding a clock without ending one still checks the function against the meter.
			checkCaseClockFunction(caseData, newCaseClock);

			// create new clock bean
			createInstClock(new InstClockBeanData(caseData.getInstallationId(), caseData.getNetwork(), caseData.getCaseDate(), newCaseClock.getClockId(), ""));

			ClockBeanData cbd = getClock(newCaseClock.getClockId());
			cbd.setClStatus("Aktiv");
			if (newCaseClock.getFunctionId() != null && !newCaseClock.getFunctionId().equals("")) {
				cbd.setClFunctionId(newCaseClock.getFunctionId());
			}
			updateClock(cbd);

		} else if ("1".equals(changedCaseClock.getEndClock())) {

			// Removing a clock ends its inst-clock row on the case date and sets the clock to
			// "Lager", with no function check.
			final InstClockBeanData instClock = getInstClock(caseData.getInstallationId(), caseData.getNetwork(), orgCaseClock.getStartDate());
			instClock.setIclEndDate(caseData.getCaseDate()); // Enligt andringsdatum alltsa startdatum for nya klockan.
			updateInstClock(instClock);

			ClockBeanData cbd = getClock(orgCaseClock.getClockId());
			cbd.setClStatus("Lager");
			updateClock(cbd);

		} else if (changedCaseClock.getCaseClockInfoId() != null && !changedCaseClock.getCaseClockInfoId().equals("")) {

			// checkCaseClockFunction can replace the CHANGED function with the meter's before it
			// is saved on the original clock.
			checkCaseClockFunction(caseData, changedCaseClock);

			ClockBeanData cbd = getClock(orgCaseClock.getClockId());
			if (changedCaseClock.getFunctionId() != null && !changedCaseClock.getFunctionId().equals("")) {
				cbd.setClFunctionId(changedCaseClock.getFunctionId());
			}
			updateClock(cbd);
		}
	}

	/**
	 * Walks the CHANGED and then the NEW current transformer records in one list. Records without
	 * a case id are skipped. Ended ones close their link and go to "Lager", NEW ones are linked on
	 * the case date and set "Aktiv", and CHANGED ones that are not ended cause no write.
	 */
	public void performCurrentTransfChanges(final com.lannezo.wms.casehandling.data.cases.InstallationChangeCase caseData) throws ApplicationException {
		// The list is copied so that adding the NEW records does not change the case's CHANGED
		// list.
		final List list = new ArrayList(caseData.getCaseCurrentTransfInfoList("CHANGED"));
		list.addAll(caseData.getCaseCurrentTransfInfoList("NEW"));
		final Iterator cctIter = list.iterator();

		while (cctIter.hasNext()) {
			final CaseCurrentTransfInfoData cctData = (CaseCurrentTransfInfoData) cctIter.next();

			// Only records saved on the case, with a non-empty case id, are processed.
			if (cctData.getCaseCurrentTransfInfoId() != null && !cctData.getCaseCurrentTransfInfoId().equals("")) {

				// Every saved record, ended ones too, must have a measure constant equal to the
				// installation's debit constant unless force type 7 is 2. getDebitConstant runs a
				// fresh search for each record, and it returns "" when no active inst measurand
				// exists.
				if (!cctData.getMeasureConstant().equals(getDebitConstant(caseData.getInstallationId(), caseData.getNetwork())) && caseData.getForcedType(7) != 2) {
					throw new QueryForceCaseException("Str\u00ef\u00bf\u00bdmtrafo har inte samma debiteringskonstant som m\u00ef\u00bf\u00bdtpunken. Vill du forts\u00ef\u00bf\u00bdtta?", 7);
				}

				// An ended transformer's link is found by the ORIGINAL record's start date and
				// closed on the case date.
				if ("1".equals(cctData.getEndCurrentTransf())) {
					// If current transf is ended, end it on the case date
					final CaseCurrentTransfInfoData cctDataOrg = caseData.getCaseCurrentTransfInfoData("ORIGINAL", cctData.getMeterNo(), cctData.getCurrentTransfId());
					final MeterCurrentTransfBeanData mctData = getMeterCurrentTransf(cctData.getMeterNo(), cctData.getCurrentTransfId(), cctDataOrg.getStartDate());
					mctData.setMctEndDate(caseData.getCaseDate());
					updateMeterCurrentTransf(mctData);
					final CurrentTransfBeanData ctData = getCurrentTransf(mctData.getMctCurrentTransfId());
					ctData.setCtStatus("Lager");
					updateCurrentTransf(ctData);
				} else {
					// Only records in the NEW list are linked. A CHANGED record that is not ended
					// falls through without any write.
					if (caseData.getCaseCurrentTransfInfoList("NEW").contains(cctData)) {
						final MeterCurrentTransfBeanData data = new MeterCurrentTransfBeanData();
						// The three-argument getCaseMeter lookup may return null. When the meter
						// is being replaced (CHANGED copy flagged "1"), the new transformer goes
						// on the replacement meter number; otherwise it stays on the record's
						// meter.
						final CaseMeterInfoData cmDataChange = caseData.getCaseMeter("CHANGED", cctData.getMeterNo(), false);
						if (cmDataChange != null) {
							if ("1".equals(cmDataChange.getEndMeter())) {
								data.setMctMeterNo(cmDataChange.getNewMeterno());
							} else {
								data.setMctMeterNo(cctData.getMeterNo());
							}
						} else {
							data.setMctMeterNo(cctData.getMeterNo());
						}
						data.setMctCurrentTransfId(cctData.getCurrentTransfId());
						// The new link starts on the case date and is created through the
						// SimpleContainer DAO without populateDAO.
						data.setMctStartDate(caseData.getCaseDate());
						createMeterCurrentTransf(data);
						// The transformer row is reloaded from storage before being set to
						// "Aktiv".
						final CurrentTransfBeanData ctData = getCurrentTransf(data.getMctCurrentTransfId());
						ctData.setCtStatus("Aktiv");
						updateCurrentTransf(ctData);
					}
				}
			}
		}
	}

	/**
	 * Same walk as performCurrentTransfChanges for voltage transformers, but without the debit
	 * constant check.
	 */
	public void performVoltageTransfChanges(final com.lannezo.wms.casehandling.data.cases.InstallationChangeCase caseData) throws ApplicationException {
		final List list = new ArrayList(caseData.getCaseVoltageTransfInfoList("CHANGED"));
		list.addAll(caseData.getCaseVoltageTransfInfoList("NEW"));
		final Iterator cctIter = list.iterator();

		while (cctIter.hasNext()) {
			final CaseVoltageTransfInfoData cvtData = (CaseVoltageTransfInfoData) cctIter.next();
			// Records without a saved case id are skipped.
			if (cvtData.getCaseVoltageTransInfoId() != null && !cvtData.getCaseVoltageTransInfoId().equals("")) {
				// An ended voltage transformer closes the link found by the ORIGINAL record's
				// start date and goes to "Lager".
				if ("1".equals(cvtData.getEndVoltageTransf())) {
					// If voltage transf is ended, end it on the case date
					final CaseVoltageTransfInfoData cvtDataOrg = caseData.getCaseVoltageTransfInfoData("ORIGINAL", cvtData.getMeterno(), cvtData.getVoltageTransfId());
					final MeterVoltageTransfBeanData mctData = getMeterVoltageTransf(cvtData.getMeterno(), cvtData.getVoltageTransfId(), cvtDataOrg.getStartDate());
					mctData.setMvtEndDate(caseData.getCaseDate());
					updateMeterVoltageTransf(mctData);
					final VoltageTransfBeanData ctData = getVoltageTransf(mctData.getMvtVoltageTransfId());
					ctData.setVtStatus("Lager");
					updateVoltageTransf(ctData);
				} else {
					// Only NEW records are linked. CHANGED records that are not ended are left
					// alone.
					if (caseData.getCaseVoltageTransfInfoList("NEW").contains(cvtData)) {
						final MeterVoltageTransfBeanData data = new MeterVoltageTransfBeanData();
						// As for current transformers, a replaced meter sends the new transformer
						// to the replacement meter number.
						final CaseMeterInfoData cmDataChange = caseData.getCaseMeter("CHANGED", cvtData.getMeterno(), false);
						if (cmDataChange != null) {
							if ("1".equals(cmDataChange.getEndMeter())) {
								data.setMvtMeterNo(cmDataChange.getNewMeterno());
							} else {
								data.setMvtMeterNo(cvtData.getMeterno());
							}
						} else {
							data.setMvtMeterNo(cvtData.getMeterno());
						}
						data.setMvtVoltageTransfId(cvtData.getVoltageTransfId());
						// The link starts on the case date and the transformer is set to "Aktiv".
						data.setMvtStartDate(caseData.getCaseDate());
						createMeterVoltageTransf(data);
						final VoltageTransfBeanData ctData = getVoltageTransf(data.getMvtVoltageTransfId());
						ctData.setVtStatus("Aktiv");
						updateVoltageTransf(ctData);
					}
				}
			}
		}
	}


    /**
     * Saves the case's unhandled readings for one meter's ORIGINAL counters as one combined meter
     * reading (counter "1" as main, counter "2" as LL) and at most one volume reading. Readings
     * flagged handled by other steps, such as meterChange or createMeasurand, are skipped. Force
     * type 50 at 2 skips the whole method.
     */
    public void performSaveCaseMeterReadingsForMeter(InstallationChangeCase caseData, CaseMeterInfoData caseMeter) throws ApplicationException {
        int counter = 0;
        // The early return skips both the meter reading and the volume reading.
        if (caseData.getForcedType(50) == 2) {
            return;
        }
        try {
            ImportsManagerLocal importsManager = getImportsManager();
            MeterReadingVO mrvoM = new MeterReadingVO();
            MeterReadingVO mrvoV = new MeterReadingVO();
            String ignoreValidation = "";
            // Only the ORIGINAL counters of the given meter are considered, each through its case
            // reading.
            Iterator it = caseData.getCaseCountersForCaseMeter("ORIGINAL", caseMeter.getMeterno()).iterator();
            List list = new ArrayList();
            while (it.hasNext()) {
                CaseCounterInfoData ccDataOrg = (CaseCounterInfoData) it.next();
                CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccDataOrg.getCaseCounterInfoId());
                // Readings that are missing or already handled are filtered out before the loop
                // below.
                if ((cmrData != null) && (!cmrData.isAlreadyHandled())) {
                    list.add(cmrData);
                }
            }
            // "S" when ignoreReadingValidation holds, "Y" when force type 10 is 2, otherwise
            // empty.
            if (ignoreReadingValidation(caseData)) {
                ignoreValidation = "S";
            } else if (caseData.getForcedType(10) == 2) {
                ignoreValidation = "Y";
            }
            Iterator meterReadings = list.iterator();
            while (meterReadings.hasNext()) {
                CaseMeterReadingInfoData cmrData = (CaseMeterReadingInfoData) meterReadings.next();
                // The handled check repeats the filter above, so this branch does nothing.
                if (cmrData.isAlreadyHandled()) {
                } else if ((cmrData.getMeterReading().equals("")) && (!cmrData.getReadingType().equals("B"))) {
                    // The volume VO uses the same counter split: counter "1" main, counter "2" LL.
                    if (!cmrData.getVolumeReading().equals("")) {
                        mrvoV.setInstallationId(caseData.getInstallationId());
                        mrvoV.setIdReadingType(cmrData.getReadingType());
                        mrvoV.setCounterNo(cmrData.getCounterno());
                        mrvoV.setReadDateTime(cmrData.getStartDateTime());
                        if (cmrData.getCounterno().equals("1")) {
                            mrvoV.setMeasurandId(cmrData.getMeasurandId());
                            mrvoV.setMeterReading(cmrData.getVolumeReading());
                        } else if (cmrData.getCounterno().equals("2")) {
                            mrvoV.setMeasurandIdLL(cmrData.getMeasurandId());
                            mrvoV.setMeterReadingLL(cmrData.getVolumeReading());
                        }
                    }
                } else {
                    // The counter limits the number of counted readings per call.
                    counter++;
                    // The fourth counted reading throws LogicException; the first three pass.
                    if (counter > 3) {
                        throw new LogicException("M\u00ef\u00bf\u00bdtarst\u00ef\u00bf\u00bdllning kan inte registreras p\u00ef\u00bf\u00bd m\u00ef\u00bf\u00bdtare med fler \u00ef\u00bf\u00bdn 2 r\u00ef\u00bf\u00bdkneverk!");
                    }
                    mrvoM.setInstallationId(caseData.getInstallationId());
                    mrvoM.setCreatedByCaseId(caseData.getCaseId());
                    mrvoM.setIdReadingType(cmrData.getReadingType());
                    mrvoM.setIdMeterReason("1");
                    mrvoM.setIgnoreValidation(ignoreValidation);
                    mrvoM.setCounterNo(cmrData.getCounterno());
                    mrvoM.setReadDateTime(cmrData.getStartDateTime());
                    // Counter "1" fills the main fields and counter "2" the LL fields of the same
                    // VO. Other counter numbers set only the shared fields.
                    if (cmrData.getCounterno().equals("1")) {
                        mrvoM.setMeasurandId(cmrData.getMeasurandId());
                        mrvoM.setMeterReading(cmrData.getMeterReading());
                        if (cmrData.getNumberOfLaps() != null) {
                            mrvoM.setNumberOfLaps(cmrData.getNumberOfLaps());
                        }
                    } else if (cmrData.getCounterno().equals("2")) {
                        mrvoM.setMeasurandIdLL(cmrData.getMeasurandId());
                        mrvoM.setMeterReadingLL(cmrData.getMeterReading());
                        if (cmrData.getNumberOfLaps() != null) {
                            mrvoM.setNumberOfLapsLL(cmrData.getNumberOfLaps());
                        }
                    }
                }
            }
            // The combined reading is saved only when it has a main value or type "B", and only if
            // meterReadingExists reports no reading for the case date. A second run on the same
            // case therefore does not save it again.
            if ((mrvoM != null) && ((!mrvoM.getMeterReading().equals("")) || (mrvoM.getIdReadingType().equals("B")))) {
                com.norlelor.wms.core.service.additional.MeterReadingService meterReadingService = ServiceContainer.get(com.norlelor.wms.core.service.additional.MeterReadingService.class);
                // The check and the save use the ServiceContainer MeterReadingService, and the
                // save neither rolls back nor opens a new transaction according to its name.
                if (!meterReadingService.meterReadingExists(mrvoM, caseData.getCaseDate())) {
                    meterReadingService.saveImportedMeterReadingWithoutRollbackAndNoNewTx(mrvoM, true);
                }
            }
            // The volume reading is saved through the imports manager whenever it has a main
            // value, even when the meter reading was skipped.
            if ((mrvoV != null) && (!mrvoV.getMeterReading().equals(""))) {
                importsManager.saveVolumeReading(mrvoV);
            }
        } catch (UnreasonableMeterReadingException e) {
            // An unreasonable reading becomes query type 4. Answering it with 2 makes
            // ignoreReadingValidation true, so the next run saves with validation "S".
            throw new QueryForceCaseException(e.getMessage(), 4);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Sums the annual consumption values from the installation's meter reading configuration. When
     * fromDate is set and the sum is positive, it asks the fuse class service to check and update
     * the alternative fuse class from that date.
     */
    public void checkAndUpdateAlternativeFuseClass(String installationId, String network, String fromDate) throws ApplicationException {
        try {
            MeterReadingServicesLocal meterReadingService = getMeterReadingService();
            CompositeMeterReadingVO meterReadingConfiguration = new CompositeMeterReadingVO();
            // Only installation id and network are set on the configuration request.
            meterReadingConfiguration.getInstBean().setINetwork(network);
            meterReadingConfiguration.getInstBean().setIInstallationId(installationId);
            try {
                meterReadingConfiguration = meterReadingService.getMeterReadingConfiguration(meterReadingConfiguration);
            } catch (ApplicationException e) {
                // A missing configuration is logged at info level and the method returns without
                // any change.
                BaseLogHandler.info(getClass().getName(), "checkAndUpdateAlternativeFuseClass", "No meter reading configuration found, skipping calculation of alternative fuse class.");
                return;
            }
            long totalConsumption = 0L;
            if ((meterReadingConfiguration != null) && (meterReadingConfiguration.getFcFullAnnualConsumptionTable() != null)) {
                for (Iterator it = meterReadingConfiguration.getFcFullAnnualConsumptionTable().values().iterator(); it.hasNext();) {
                    AnnualConsumptionVO vo = (AnnualConsumptionVO) it.next();
                    if ((vo != null) && (!StringUtil.isBlank(vo.getConsumption()))) {
                        // The running total is a long, so each addition is truncated. For example,
                        // "1200.7" and then "300.6" give 1200 and then 1500. A non-numeric value
                        // ends in the generic catch as ClientException.
                        totalConsumption += Double.parseDouble(vo.getConsumption());
                    }
                }
            }
            // A total of zero, for instance when no values are set, skips the fuse class check.
            if ((fromDate != null) && (!"".equals(fromDate)) && (totalConsumption > 0L)) {
                getFuseClassService().checkAndUpdateAlternativeFuseClass(installationId, network, KSSUtil.formatStringToDate(fromDate), totalConsumption);
            }
        } catch (ApplicationException e) {
            throw e;
        } catch (Exception e) {
            BaseLogHandler.log(getClass().getName(), "checkAndUpdateAlternativeFuseClass", "Exception", e);
            // The cause is logged with BaseLogHandler.log but not attached to the ClientException.
            throw new ClientException("Resursfel i " + getClass().getName() + ".checkAndUpdateAlternativeFuseClass");
        }
    }

    /**
     * Sends the product change to CAB unless the latest type "1" timestamp's signature starts with
     * "CAB/", and only when CAB is the active invoice system. The old contract's product is sent
     * up to the day before the case date, then the new contract's product from the case date.
     */
    public void performSaveTariffInCAB(InstallationChangeCase caseData, String focusUser) throws ApplicationException {
        try {
            // The latest timestamp of type "1" must exist, since its signature is read without a
            // null check.
            TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType("1");
            boolean caseCreatedFromCAB = false;
            if (tsData.getTimestampSignature().startsWith("CAB/")) {
                caseCreatedFromCAB = true;
            }
            if (!caseCreatedFromCAB) {
                EJBHomeFactory hfty = EJBHomeFactory.getFactory();
                ContractServiceLocal cService = ((ContractServiceHomeLocal) hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
                // Latest and next-latest contract are read through a freshly created
                // ContractServiceLocal.
                ContractVO newContract = cService.getLatestContract(caseData.getInstallationId(), caseData.getNetwork());
                ContractVO oldContract = cService.getNextLatestContract(caseData.getInstallationId(), caseData.getNetwork());
                if ((!caseCreatedFromCAB) && (CABControllerFactory.cabIsActiveInvoiceSystem())) {
                    // The old product is looked up by the old contract's product id, so a missing
                    // product ends as an exception from getProduct.
                    ProductBeanData oldProduct = getProduct(oldContract.getProductId());
                    ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
                    // The server property UseInternalResources picks between the overload taking
                    // the whole case and the one taking ids, customer and network. The id overload
                    // also gets the case type in a parameter map under "CASE_TYPE_ID".
                    if (!WMSConfig.getServerProperty().getUseInternalResources()) {
                        // The old product ends on the case date rolled back by one day with
                        // KSSUtil.rollDateString, so it does not overlap the new product starting
                        // on the case date.
                        contractServiceExt.changeProduct(caseData, oldProduct.getPrProductCode(), oldContract.getStartDate(), KSSUtil.rollDateString(caseData.getCaseDate(), -1), null, new HashMap());
                    } else {
                        HashMap parameters = new HashMap();
                        parameters.put("CASE_TYPE_ID", caseData.getCaseTypeId());
                        contractServiceExt.changeProduct(caseData.getCaseId(), oldContract.getCustomerId(), oldContract.getInstallationId(), oldContract.getNetwork(), oldProduct.getPrProductCode(), oldContract.getStartDate(), KSSUtil.rollDateString(caseData.getCaseDate(), -1), null, parameters);
                    }
                }
                if ((!caseCreatedFromCAB) && (CABControllerFactory.cabIsActiveInvoiceSystem())) {
                    ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
                    // The new product starts on the case date with no end date.
                    ProductBeanData newProduct = getProduct(newContract.getProductId());
                    if (!WMSConfig.getServerProperty().getUseInternalResources()) {
                        contractServiceExt.changeProduct(caseData, newProduct.getPrProductCode(), caseData.getCaseDate(), null, null, new HashMap());
                    } else {
                        HashMap parameters = new HashMap();
                        parameters.put("CASE_TYPE_ID", caseData.getCaseTypeId());
                        contractServiceExt.changeProduct(caseData.getCaseId(), newContract.getCustomerId(), newContract.getInstallationId(), newContract.getNetwork(), newProduct.getPrProductCode(), caseData.getCaseDate(), null, null, parameters);
                    }
                }
            }
        } catch (LogicException le) {
            throw le;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Applies CHANGED measure and calculation method to one original counter's measurand in
     * memory. A capacity change, detected by a dated timestamp "222", triggers meterChange with an
     * estimated or case reading and sends two EDIFACT readings. Without meterChange, the export is
     * saved with the latest contract's product. updateMeasurand is not called here.
     */
    public void updateMeasurand(InstallationChangeCase caseData, CaseCounterInfoData ccDataOrg) throws ApplicationException {
        String ignoreValidation = "";
        if (ignoreReadingValidation(caseData)) {
            ignoreValidation = "S";
        }
        boolean meterChangeCalled = false;
        MeasurandServiceLocal measurandService = getMeasurandService();
        // The measurand is found by the ORIGINAL counter's measurand id.
        EquipMeasurandVO emvo = measurandService.getMeasurand(ccDataOrg.getMeasurandId());
        CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
        // The CHANGED installation view must exist, since its fields are read without a null
        // check.
        if ((!changedInst.getMeasureMethod().equals("")) && (!changedInst.getMeasureMethod().equals(emvo.getMeasureMethod()))) {
            emvo.setMeasureMethod(changedInst.getMeasureMethod());
        }
        if ((!changedInst.getCalculationMethod().equals("")) && (!changedInst.getCalculationMethod().equals(emvo.getCalculationMethod()))) {
            emvo.setCalculationMethod(changedInst.getCalculationMethod());
        }
        // The CHANGED meter copy supplies the capacity when timestamp "222" shows a change.
        CaseMeterInfoData changedMeter = caseData.getCaseMeter("CHANGED", ccDataOrg.getMeterNo());
        // The capacity change is read from the timestamp list, not from comparing capacities.
        TimestampData capTS = caseData.getTimestampList().getLatestTimestampOfType("222");
        boolean capacityChanged = (capTS != null) && (capTS.getTimestampDate() != null);
        if (capacityChanged) {
            emvo.setCapacity(changedMeter.getCapacity());
            // meterReadingExcist decides whether a reading must be estimated or the query thrown,
            // the same way as in performMeasurandChanges.
            String message = meterReadingExcist(caseData);
            if ((message != null) && (caseData.getForcedType(3) != 2)) {
                throw new QueryForceCaseException(Lang.getText("Change of debit constant or meter capacity requires a reading on date {0}. Would you like to calculate a new reading?", new Object[]{caseData.getCaseDate()}), 3);
            }
            if ((message != null) && (caseData.getForcedType(3) == 2)) {
                // The estimate is computed for the case date time with reason "1" and save flag
                // "N", and its HL value serves as end and start reading with type "E".
                MeterReadingVO mrvo = new MeterReadingVO();
                mrvo.setMeasurandId(emvo.getMeasurandId());
                mrvo.setReadDateTime(caseData.getCaseDateTime());
                mrvo.setIdMeterReason("1");
                mrvo.setSaveFlag("N");
                MeterReadingEstimationVO calcMeterReading = measurandService.calculateMeterReading(mrvo);
                emvo.setEndReading(calcMeterReading.getMeterReadingHL());
                emvo.setStartReading(calcMeterReading.getMeterReadingHL());
                emvo.setReadingTypeId("E");
                // meterChange gets the validation flag already on the measurand, not the local
                // one, in this branch.
                measurandService.meterChange(emvo.getMeasurandId(), emvo.getSvkCode(), emvo.getEndReading(), emvo.getStartReading(), emvo.getConstant(), emvo.getCapacity(), caseData.getCaseDate(), emvo.getIgnoreValidation(), emvo.getReadingTypeId(), "", null, null);
                meterChangeCalled = true;
            } else {
                try {
                    // The original counter's case reading is used, falling back to the CHANGED
                    // counter with the same meter and counter number.
                    CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccDataOrg.getCaseCounterInfoId());
                    if (cmrData == null) {
                        CaseCounterInfoData ccDataChange = caseData.getCaseCounterForCaseMeter("CHANGED", ccDataOrg.getMeterNo(), ccDataOrg.getCounterNo());
                        cmrData = caseData.getCaseMeterReadingForCounter(ccDataChange.getCaseCounterInfoId());
                    }
                    if (cmrData == null) {
                        throw new ObjectNotFoundException();
                    }
                    emvo.setEndReading(cmrData.getMeterReading());
                    emvo.setStartReading(cmrData.getMeterReading());
                    emvo.setReadingTypeId(cmrData.getReadingType());
                    cmrData.setAlreadyHandled(true);
                } catch (ObjectNotFoundException onfe) {
                    // Without any case reading, the latest stored reading is used. Unlike
                    // performMeasurandChanges, its own reading type is kept.
                    MeterReadingVO mrvo = measurandService.getLatestMeterReading(emvo.getMeasurandId());
                    emvo.setEndReading(mrvo.getMeterReading());
                    emvo.setStartReading(mrvo.getMeterReading());
                    emvo.setReadingTypeId(mrvo.getIdReadingType());
                }
                // The local validation flag, "S" or empty, is applied only on the case-reading and
                // fallback path.
                emvo.setIgnoreValidation(ignoreValidation);
                measurandService.meterChange(emvo.getMeasurandId(), emvo.getSvkCode(), emvo.getEndReading(), emvo.getStartReading(), emvo.getConstant(), emvo.getCapacity(), caseData.getCaseDate(), emvo.getIgnoreValidation(), emvo.getReadingTypeId(), "", null, null);
                meterChangeCalled = true;
            }
            EdifactService ediService = SimpleContainer.getObject(EdifactService.class);
            // Both readings come from the ORIGINAL counter with reasons "4" and "5".
            MeterReadingVO mrVOOld = convertToReading(ccDataOrg, caseData.getInstallationId(), caseData.getCaseDate(), "4");
            MeterReadingVO mrVONew = convertToReading(ccDataOrg, caseData.getInstallationId(), caseData.getCaseDate(), "5");
            ediService.handleMeterReading(mrVOOld, true);
            ediService.handleMeterReading(mrVONew, true);
        }
        // The export is saved only when no meterChange ran, using the latest contract's product id
        // and the measure method already copied onto the measurand object.
        if (!meterChangeCalled) {
            saveMeasurandExport(emvo.getMeasurandId(), caseData.getCompositeInstallation().getLatestContract().getProductId(), emvo.getMeasureMethod(), ccDataOrg.getMeasureUnit(), ccDataOrg.getFunctionId(), caseData.getCaseDate());
        }
    }

    /**
     * Returns the debit constant of the first active inst measurand the search DAO finds for the
     * installation, or "" when there is none.
     */
    private String getDebitConstant(String installationId, String network) throws ApplicationException {
        Connection conn = null;
        try {
            InstMeasurandBeanData filter = new InstMeasurandBeanData();
            filter.setImdInstallationId(installationId);
            filter.setImdNetwork(network);
            String debitConstant = "";
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            // searchActiveInstMeasurand filters on installation and network only, so with several
            // meters the first row returned decides.
            Collection coll = getSearchInstallationDAO().searchActiveInstMeasurand(filter, conn);
            if (coll.size() > 0) {
                debitConstant = ((InstMeasurandBeanData) coll.iterator().next()).getImdDebitConstant();
            }
            String s = debitConstant;
            return s;
        } catch (ApplicationException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException("Fel uppstod vid s\u00ef\u00bf\u00bdkning efter debiteringskonstant", "", "", "", e);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * For a clock not flagged "1" as ended, compares its function with the function the meter will
     * have after the case. A difference with force type 6 at 0 throws the query, at 2 overwrites
     * the case clock's function, and any other value keeps the difference.
     */
    public void checkCaseClockFunction(InstallationChangeCase caseData, CaseClockInfoData caseClock) throws ApplicationException {
        if (!"1".equals(caseClock.getEndClock())) {
            // getNewFunctionId throws LogicException when the case has no meter at all.
            String functionId = getNewFunctionId(caseData);
            if (!functionId.equals(caseClock.getFunctionId())) {
                // The query is thrown before anything is written for the clock.
                if (caseData.getForcedType(6) == 0) {
                    throw new QueryForceCaseException("Uret funktion \u00ef\u00bf\u00bdr inte samma m\u00ef\u00bf\u00bdtarens funktion. Vill du uppdatera urets funktion med m\u00ef\u00bf\u00bdtarens? ", 6);
                }
                // The case clock object is changed, and the clock row itself is written by the
                // caller afterwards.
                if (caseData.getForcedType(6) == 2) {
                    caseClock.setFunctionId(functionId);
                }
            }
        }
    }

    /**
     * Decides the meter function after the case. It returns the first ORIGINAL meter's function
     * when no saved CHANGED or NEW meter record exists. Otherwise it returns the replacement
     * meter's CHANGED function, falling back to the NEW meter's; then the CHANGED function or the
     * old one when that is empty; then the NEW meter's function. No meter at all throws
     * LogicException.
     */
    protected String getNewFunctionId(InstallationChangeCase caseData) throws ApplicationException {
        CaseMeterInfoData originalMeter = null;
        CaseMeterInfoData changedMeter = null;
        CaseMeterInfoData newMeter = null;
        // Only the first meter of the ORIGINAL and NEW lists is used, so multi-meter cases are
        // judged by their first meter.
        if ((caseData.getCaseMeterList("ORIGINAL") != null) && (caseData.getCaseMeterList("ORIGINAL").size() > 0)) {
            originalMeter = (CaseMeterInfoData) caseData.getCaseMeterList("ORIGINAL").get(0);
        }
        if ((caseData.getCaseMeterList("CHANGED") != null) && (caseData.getCaseMeterList("CHANGED").size() > 0)) {
            // The CHANGED copy is looked up by the original meter's number, so a CHANGED list with
            // no ORIGINAL meter would dereference null here.
            changedMeter = caseData.getCaseMeter("CHANGED", originalMeter.getMeterno());
        }
        if ((caseData.getCaseMeterList("NEW") != null) && (caseData.getCaseMeterList("NEW").size() > 0)) {
            newMeter = (CaseMeterInfoData) caseData.getCaseMeterList("NEW").get(0);
        }
        String oldFunctionId = null;
        if (originalMeter != null) {
            oldFunctionId = originalMeter.getFunctionId();
        }
        // Example: ORIGINAL function "10" with no saved CHANGED or NEW record returns "10" at
        // once. Saved records continue to the checks below.
        if (oldFunctionId != null) {
            if ((changedMeter != null) && (changedMeter.getCaseMeterInfoId() != null) && (!changedMeter.getCaseMeterInfoId().equals("")) || ((newMeter != null) && (newMeter.getCaseMeterInfoId() != null) && (!newMeter.getCaseMeterInfoId().equals("")))) {
            } else {
                return oldFunctionId;
            }
        }
        // A CHANGED copy with a new meter number means a replacement. The CHANGED view of the
        // replacement meter number supplies the function, or the NEW meter's function when that is
        // blank.
        if (changedMeter != null) {
            // With a replacement and no NEW meter, a blank CHANGED function gives "".
            if ((changedMeter.getNewMeterno() != null) && (!changedMeter.getNewMeterno().equals(""))) {
                String functionFromChanged = caseData.getCaseMeter("CHANGED", changedMeter.getNewMeterno()).getFunctionId();
                String functionFromNew = "";
                if (newMeter != null) {
                    functionFromNew = newMeter.getFunctionId();
                }
                if (StringUtil.isBlank(functionFromChanged)) {
                    return functionFromNew;
                }
                return caseData.getCaseMeter("CHANGED", changedMeter.getNewMeterno()).getFunctionId();
            }
            // Without replacement, an empty CHANGED function means unchanged, so the old function
            // is returned. For example, ORIGINAL "10" and CHANGED "" give "10", while CHANGED "12"
            // gives "12".
            String newFunctionId = changedMeter.getFunctionId();
            if ((newFunctionId == null) || (newFunctionId.equals(""))) {
                return oldFunctionId;
            }
            return newFunctionId;
        }
        // With no CHANGED copy, the first NEW meter's function is used.
        if (newMeter != null) {
            return newMeter.getFunctionId();
        }
        throw new LogicException("Kan ej r\u00ef\u00bf\u00bdkna ut nytt funktionsID pga att m\u00ef\u00bf\u00bdtare saknas");
    }


    
    /** Updates the meter from the case meter info and the given status; saves only if something changed */
    @SuppressWarnings("unchecked")
	public void updateMeter(CaseMeterInfoData caseMeter, String status) throws ApplicationException {
        // Copies function, capacity, capacity decimal and primary-aligned into the meter row
        // whenever they are non-empty, even when they equal the stored values. The ANTENNA, ROLBAS
        // and LOAD_CONTROL entries of the meter information map count only when they differ. A
        // null status leaves the stored status, and the row is saved only if something was set.
        MeterBeanData meterData = getMeter(caseMeter.getMeterno());

        boolean save = false;

        // For example, a case meter carrying function "10" triggers a save even if the meter
        // already has function "10".
        if (caseMeter.getFunctionId() != null && !caseMeter.getFunctionId().equals("")) {
            save = true;
            meterData.setMFunctionId(caseMeter.getFunctionId());
        }
        if (caseMeter.getCapacity() != null && !caseMeter.getCapacity().equals("")) {
            save = true;
            meterData.setMCapacity(caseMeter.getCapacity());
        }
        if (caseMeter.getCapacityDecimal() != null && !caseMeter.getCapacityDecimal().equals("")) {
            save = true;
            meterData.setMCapacityDecimal(caseMeter.getCapacityDecimal());
        }
        if (caseMeter.getPrimaryAligned() != null && !caseMeter.getPrimaryAligned().equals("")) {
            save = true;
            meterData.setMPrimaryAligned(caseMeter.getPrimaryAligned());
        }
        // performMeterChange and performAddMeter pass a raw MeterStatus value here, while
        // performMeterParamChange passes null and keeps the status.
        if (status != null) {
            save = true;
            meterData.setMStatus(status);
        }
        // The meter information map may be null, in which case none of the three extra fields is
        // considered.
        Map meterInfo = caseMeter.getMeterInformation();
        if (meterInfo != null) {
            String antenna = (String) meterInfo.get("ANTENNA");
            if (!StringUtil.isBlank(antenna) && !antenna.equals(meterData.getMAntenna())) {
                save = true;
                meterData.setMAntenna(antenna);
            }
            String rolbas = (String) meterInfo.get("ROLBAS");
            if (!StringUtil.isBlank(rolbas) && !rolbas.equals(meterData.getMRolbas())) {
                save = true;
                meterData.setMRolbas(rolbas);
            }
            String loadControl = (String) meterInfo.get("LOAD_CONTROL");
            if (!StringUtil.isBlank(loadControl) && !loadControl.equals(meterData.getMLoadControl())) {
                save = true;
                meterData.setMLoadControl(loadControl);
            }
        }
        // The save goes through the MeterDAO from SimpleContainer, stamped with the caller by
        // populateDAO.
        if (save) {
            updateMeter(meterData);
        }
    }
    
    /**
     * Rollback meter change
     * @param caseData
     * @param changedCaseMeter changed case meter holding the old and the new meter number
     * @throws ApplicationException
     */
    @SuppressWarnings("unchecked")
	public void rollbackMeterChange(InstallationChangeCase caseData,
                                       CaseMeterInfoData changedCaseMeter) throws ApplicationException {
        // Reverses performMeterChange. The new meter's inst measurands, transformer links and
        // inst-meter row that start on the case date are deleted, and the new meter goes to stock.
        // The old meter's inst-meter row, inst measurands and the transformer links that ended on
        // the case date are reopened, and the old meter goes active. The measurands are then
        // restored according to the counter counts.
        int numOfCounters = 0;
        int numOfCountersNew = 0;
        List measurandIdNewList= new ArrayList();
        List measurandIdOldList = new ArrayList(); 
        // The ORIGINAL meter and the NEW meter are found through the CHANGED copy's meter number
        // and new meter number.
        CaseMeterInfoData orgCaseMeter = caseData.getCaseMeter("ORIGINAL", changedCaseMeter.getMeterno());
        CaseMeterInfoData newCaseMeter = caseData.getCaseMeter("NEW", changedCaseMeter.getNewMeterno());

        // The old inst-meter row is keyed by the ORIGINAL meter's start date.
        InstMeterBeanData oldInstMeter = getInstMeter(caseData.getInstallationId(),
                                                      caseData.getNetwork(),
                                                      orgCaseMeter.getMeterno(), orgCaseMeter.getStartDate());
                                                      
        // The new inst-meter row is keyed by the case date, the date performMeterChange started
        // it.
        InstMeterBeanData newInstMeter = getInstMeter(caseData.getInstallationId(),
                                                      caseData.getNetwork(),
                                                      newCaseMeter.getMeterno(), caseData.getCaseDate());
        // The new meter's stored function is used for every new inst-measurand lookup below, not
        // the counters' function.
        MeterBeanData newMeter = getMeter(newCaseMeter.getMeterno());
        
        //hämta alla instmeasurands som startar med "CaseDate" för att ta bort dem
        List cc = caseData.getCaseCountersForCaseMeter("NEW", newCaseMeter.getMeterno());
        // The NEW counters of the new meter are used, or its CHANGED counters when there are no
        // NEW ones.
        if (cc == null || cc.isEmpty()) {
            cc = caseData.getCaseCountersForCaseMeter("CHANGED", newCaseMeter.getMeterno());
        }

        for (Iterator ccIter = cc.iterator(); ccIter.hasNext(); ) {
            CaseCounterInfoData ccData = (CaseCounterInfoData)ccIter.next();
            
            // Each new inst measurand is keyed by the new inst-meter's start and meter, the new
            // meter's function, the counter number and the case date.
            InstMeasurandBeanData imdData =
                getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(),
                                 newInstMeter.getImStartDate(), newInstMeter.getImMeterNo(),
                                 newMeter.getMFunctionId(), ccData.getCounterNo(), caseData.getCaseDate());

            // The measurand ids are kept in list order and the rows deleted. The counts decide the
            // path at the end of the method.
            measurandIdNewList.add(imdData.getImdMeasurandId());
            deleteInstMeasurand(imdData);
            numOfCountersNew ++;
        }        
        //Ta bort spänningstransformatorer
        try {
            // Only voltage links of the new meter that start on the case date, meaning those
            // created by the change, are deleted. DataNotFoundException means the meter had none.
            for (Iterator mvtIter = getMeterVoltageTransfList(newMeter.getMMeterNo(), null).iterator(); mvtIter.hasNext(); ) {
            	MeterVoltageTransfBeanData mvtb = (MeterVoltageTransfBeanData)mvtIter.next();
            	if (mvtb.getMvtStartDate().equals(caseData.getCaseDate())){
            		deleteMeterVoltageTransf(mvtb);
            	}
            }
        } catch (DataNotFoundException objexp) {
        	//Om inga transformatorer hittas betyder det att inga registrerats från början
        }   

        //Ta bort strömtransformatorer
        try {
            // Current links of the new meter are deleted under the same rule.
            for (Iterator mctIter = getMeterCurrentTransfList(newMeter.getMMeterNo(), null).iterator(); mctIter.hasNext(); ) {
                MeterCurrentTransfBeanData mctb = (MeterCurrentTransfBeanData)mctIter.next();
                if (mctb.getMctStartDate().equals(caseData.getCaseDate())) {
                    deleteMeterCurrentTransf(mctb);
                }
            }
        } catch (DataNotFoundException objexp) {
            //Om inga transformatorer hittas betyder det att inga registrerats från början
        }
            
        // The new inst-meter row is deleted after its measurand rows and links are gone.
        deleteInstMeter(newInstMeter);
        newMeter.setMStatus(MeterStatus.STOCK.getRawStatus());
        updateMeter(newMeter);            
                
        // The old meter is loaded after the new one is saved, and its stored function is used to
        // find its inst measurands.
        MeterBeanData oldMeter = getMeter(orgCaseMeter.getMeterno());
        
        //hämta alla originalräknarna för mätaren och återaktivera dem
        for (Iterator ccIter = caseData.getCaseCountersForCaseMeter("ORIGINAL", orgCaseMeter.getMeterno()).iterator(); ccIter.hasNext(); ) {        	
            CaseCounterInfoData ccData = (CaseCounterInfoData)ccIter.next();
                    
					// When an ORIGINAL counter has no start date, the old inst-meter start date is
					// used as counter start date, and this is logged at info level.
					String imdDate = ccData.getStartDate();
            				// om startdate saknas ta mätarens startdatum
            				if ((imdDate == null) || (imdDate.equals(""))) {
            						BaseLogHandler.info(this.getClass().getName(), "rollbackChangeMeter", 
            						"Varning ! hittade inte startdatum i CaseCounterInfo p\u00ef\u00bf\u00bd den measurand som ska \u00ef\u00bf\u00bdteraktiveras, anv\u00ef\u00bf\u00bdnder m\u00ef\u00bf\u00bdtarens startdatum som i v\u00ef\u00bf\u00bdrsta fall kan medf\u00ef\u00bf\u00bdra att fel measurand aktiveras");
            						imdDate = oldInstMeter.getImStartDate();
            				}
					// The old inst measurand is keyed by the old inst-meter start, the old meter's
					// number and function, the counter number and the counter start date.
					InstMeasurandBeanData imdData = getInstMeasurand(oldInstMeter.getImInstallationId(),
            			                                     oldInstMeter.getImNetwork(),
                                                                     oldInstMeter.getImStartDate(), //Mätarens startdatum
                                                                     oldMeter.getMMeterNo(),
                                                                     oldMeter.getMFunctionId(),
                                                                     ccData.getCounterNo(), 
                                                                     imdDate); //Räknarens startdatum
					// Clearing the end date reopens the inst measurand.
					imdData.setImdEndDate("");
        			updateInstMeasurand(imdData);
        			//lägg till imdData.getMeasurandId() till en lista
        			
        			measurandIdOldList.add(imdData.getImdMeasurandId());
        			numOfCounters++;
		} // end for
		//Återställ spänningstransformatorer
		try {
            // Old links are searched from the old meter's start date and reopened only when they
            // ended exactly on the case date, so links ended earlier stay closed.
            for (Iterator mvtIter = getMeterVoltageTransfList(oldMeter.getMMeterNo(), oldInstMeter.getImStartDate()).iterator(); mvtIter.hasNext(); ) {
            	MeterVoltageTransfBeanData mvtb = (MeterVoltageTransfBeanData)mvtIter.next();
            	///Endast de som vid ändringstillfället slutade (ordinarie transformatorer)
            	if (mvtb.getMvtEndDate().equals(caseData.getCaseDate())){
            		mvtb.setMvtEndDate("");
            		updateMeterVoltageTransf(mvtb);
            	}
            }
        } catch (DataNotFoundException objexp) {
        	//Om inga transformatorer hittas betyder det att inga registrerats från början
        }
        
		//Återställ strömtransformatorer
		try {
            // Current links follow the same rule as the voltage links above.
            for (Iterator mctIter = getMeterCurrentTransfList(oldMeter.getMMeterNo(), oldInstMeter.getImStartDate()).iterator(); mctIter.hasNext(); ) {
               	MeterCurrentTransfBeanData mctb = (MeterCurrentTransfBeanData)mctIter.next();
               	//Endast de som vid ändringstillfället slutade (ordinarie transformatorer)
               	if (mctb.getMctEndDate().equals(caseData.getCaseDate())) {
               		mctb.setMctEndDate("");
               		updateMeterCurrentTransf(mctb);
               	}
            }
               	
        } catch (DataNotFoundException objexp) {
            //Om inga transformatorer hittas betyder det att inga registrerats från början
        }
						
		// The old inst-meter row is reopened and the old meter set active after its measurands and
		// links.
		oldInstMeter.setImEndDate("");
        updateInstMeter(oldInstMeter);        
        oldMeter.setMStatus(MeterStatus.ACTIVE.getRawStatus());
        updateMeter(oldMeter);

        // Skiljer antalet räknare sig startas de gamla om och de nya tas bort,
        // annars ångras mätarbytet för varje ny measurand
        if (numOfCountersNew != numOfCounters) {
            // Example: two old counters and one new one give different counts, so both old
            // measurands are restarted, their type "A" readings at the case date time are deleted,
            // and the one new measurand is deleted. Two and two call undoMeterChange on each new
            // measurand instead.
            MeasurandServiceLocal measurandService = getMeasurandService();
            MeterReadingServicesLocal meterReadingService = getMeterReadingService();
            
            // The lists are walked by index up to the counts collected above, which equal the list
            // sizes.
            for(int i=0; i < numOfCounters; i++){
        		String measuraundId = (String)measurandIdOldList.get(i);
        		measurandService.restartMeasurand(measuraundId);
        		MeterReadingVO mrvo = new MeterReadingVO();
        		mrvo.setMeasurandId(measuraundId);
        		mrvo.setReadDateTime(caseData.getCaseDateTime());
        		mrvo.setIdReadingType("A");
                mrvo.setStartReading("N");
                // The delete VO carries the old measurand, the case date time, reading type "A"
                // and start reading "N".
                meterReadingService.deleteMeterReading(mrvo);
        	}
        	
        	// New measurands are deleted outright when the counts differ.
        	for(int i=0; i < numOfCountersNew; i++){
        		measurandService.deleteMeasurand((String)measurandIdNewList.get(i));
        	}
        	
        }
        else {

            MeasurandServiceLocal measurandService = getMeasurandService();
            
            
            // With equal counts, undoMeterChange is asked to reverse each new measurand, which
            // performMeterChange may have linked to the old one through meterChange.
            for(int i=0; i < numOfCountersNew; i++){
               measurandService.undoMeterChange((String)measurandIdNewList.get(i));
               
            }
            	
        }

    } //end rollbackMeterChange
    
    
    /**
     * Rollback of a calculation method change
     */
    public void rollbackInstCalcMethod(InstallationChangeCase caseData) throws ApplicationException {

        // Only a calculation method starting on the case date can be rolled back; otherwise
        // LogicException is thrown.
        InstCalcMethodBeanData latestInstCalc = 
            findLatestInstCalcMethod(caseData.getInstallationId(), caseData.getNetwork());

        // A later start date means the installation changed after this case, so nothing is
        // deleted.
        if (!latestInstCalc.getIcmStartDate().equals(caseData.getCaseDate())) {
            throw new LogicException("Kan ej \u00ef\u00bf\u00bdngra \u00ef\u00bf\u00bdrende. Anl\u00ef\u00bf\u00bdggningsf\u00ef\u00bf\u00bdr\u00ef\u00bf\u00bdndringar har skett efter \u00ef\u00bf\u00bdrendets slut");
        }

        // After the delete, the row then found for the installation is reopened by clearing its
        // end date.
        deleteInstCalcMethod(latestInstCalc);
        
        // If no row remains after the delete, findLatestInstCalcMethod throws and the deletion
        // above stays within the same call's failure.
        latestInstCalc = 
            findLatestInstCalcMethod(caseData.getInstallationId(), caseData.getNetwork());
        
        latestInstCalc.setIcmEndDate("");
        updateInstCalcMethod(latestInstCalc);
    }

    /**
     * Rollback of a new clock
     * @param caseData
     */
    public void rollbackNewClock(InstallationChangeCase caseData, CaseClockInfoData newCaseClock) throws ApplicationException {
        
        InstClockBeanData instClock;
        ClockBeanData clock;
        
        // The inst-clock row is keyed by the case date, the date performClockChanges linked the
        // new clock.
        instClock = getInstClock(caseData.getInstallationId(), caseData.getNetwork(), caseData.getCaseDate());
        deleteInstClock(instClock);
        
        // The clock itself stays in storage and goes to "Lager".
        clock = getClock(newCaseClock.getClockId());
        clock.setClStatus("Lager");
        updateClock(clock);
    }
    
    /**
     * Rollback of a clock change
     * @param caseData
     */
    public void rollbackChangeClock(InstallationChangeCase caseData, CaseClockInfoData orgCaseClock) throws ApplicationException {
    	// Undoes a replacement in two steps: the new clock is removed first, then the old one is
    	// reopened.
    	CaseClockInfoData newCaseClock = caseData.getCaseClockInfo("NEW");
        
    	// The NEW clock view supplies the clock id for rollbackNewClock.
    	rollbackNewClock(caseData, newCaseClock);
        
        rollbackRemoveClock(caseData, orgCaseClock);
        
    }

    public void rollbackRemoveClock(InstallationChangeCase caseData, CaseClockInfoData orgCaseClock) throws ApplicationException {
        InstClockBeanData oldInstClock;
        ClockBeanData clock;
        
        // The old inst-clock row is found by the ORIGINAL clock's start date and reopened by
        // clearing its end date.
        oldInstClock = getInstClock(caseData.getInstallationId(), caseData.getNetwork(), orgCaseClock.getStartDate());
        oldInstClock.setIclEndDate("");
        updateInstClock(oldInstClock);
        
        // The old clock goes back to "Aktiv".
        clock = getClock(orgCaseClock.getClockId());
        clock.setClStatus("Aktiv");
        updateClock(clock);
    }

    public void rollbackCurrentClockFunctionChange(InstallationChangeCase caseData, CaseClockInfoData orgCaseClock) throws ApplicationException {
        ClockBeanData clock;
                
        // Restores the function stored in the ORIGINAL clock record.
        clock = getClock(orgCaseClock.getClockId());
        clock.setClFunctionId(orgCaseClock.getFunctionId());
        updateClock(clock);
    } 
  
    /**
     * Removes a meter that the case added. For each NEW counter, the measurand, its export
     * measurand when one exists, and the inst measurand are deleted, all keyed on the case date.
     * Then the inst-meter row is deleted and the meter returns to stock.
     */
    public void rollbackNewMeter(InstallationChangeCase caseData, CaseMeterInfoData newCaseMeter) throws ApplicationException {
        
        // Find the counters related to the new meter
        for (Iterator ccIter = caseData.getCaseCountersForCaseMeter("NEW", newCaseMeter.getMeterno()).iterator(); ccIter.hasNext(); ) {
            CaseCounterInfoData ccData = (CaseCounterInfoData)ccIter.next();
            // Inst measurand, inst meter and counter are all keyed by the case date, the date
            // performAddMeter started them.
            InstMeasurandBeanData imdData =
                getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(), 
                                 caseData.getCaseDate(), newCaseMeter.getMeterno(), ccData.getFunctionId(), ccData.getCounterNo(), caseData.getCaseDate());
            MeasurandServiceLocal measurandService = getMeasurandService();
            // The export measurand is read from the measurand before deleteMeasurand runs, because
            // it cannot be read afterwards.
            ExportMeasurandVO exportMeasurand = measurandService.getMeasurand(imdData.getImdMeasurandId())
                                                             .getExportMeasurand();
            measurandService.deleteMeasurand(imdData.getImdMeasurandId()); 
            // An empty export measurand id means there is none to delete.
            if (exportMeasurand != null && !exportMeasurand.getIdExportMeasurand().equals("")) {
                measurandService.deleteExportMeasurand(exportMeasurand);
            }
            deleteInstMeasurand(imdData);
        }
        
        InstMeterBeanData instMeter;
        // The inst-meter row is deleted after all its measurand rows.
        instMeter = getInstMeter(caseData.getInstallationId(), caseData.getNetwork(), newCaseMeter.getMeterno(), caseData.getCaseDate());
        deleteInstMeter(instMeter);

        // The meter returns to stock status.
        MeterBeanData meter = getMeter(newCaseMeter.getMeterno());
        meter.setMStatus(MeterStatus.STOCK.getRawStatus());
        updateMeter(meter);
    }
    
    public void rollbackRemoveMeter(InstallationChangeCase caseData, CaseMeterInfoData changedCaseMeter) throws ApplicationException {

        // Reopens a meter the case ended. When the installation is completed, the ORIGINAL status
        // and status date are restored first with reason code "2", the latest contract is
        // reopened, and the terminal recorded in history under "Terminalnr" is reattached. Then
        // the inst-meter row and each original counter's measurand are reopened and the meter set
        // active.
        CompositeInstallationVO instData = caseData.getCompositeInstallation();
        CaseMeterInfoData orgCaseMeter = caseData.getCaseMeter("ORIGINAL", changedCaseMeter.getMeterno());
        
        // If the installation status is completed, restore
        // the installation status to the status before the change.
        CaseInstallationInfoData orgInst = caseData.getCaseInstallationInfo("ORIGINAL");
        
        // The status is compared with "Completed" through InstallationStatusLangComparator, so
        // stored status texts in any mapped language match.
        if (InstallationStatusLangComparator.compare(instData.getIStatus(), "Completed")) {
            try {
                // Change the installation status in the installation service
                // NOTE: the reason code is hardcoded to 2.
                instData.setIReasonCode("2");
                // Status and status date come from the ORIGINAL installation view.
                instData.setIStatus(orgInst.getStatus());
                instData.setIStatusDate(orgInst.getStatusDate());
                getInstallationService().updateInstallationStatus(instData); 
                // The contract reopened is the latest one held on the composite installation.
                ContractServiceLocal cService = getContractService();
                ContractVO contract = instData.getLatestContract();
                contract = cService.openContract(contract);
            }
            catch (DataNotFoundException onfe) {
                // A missing row during status update or contract reopen ends as LogicException.
                throw new LogicException("Anl\u00ef\u00bf\u00bdggningen kunde inte \u00ef\u00bf\u00bdteraktiveras.");
            }
            
            // Check if installation has got terminal connected
            // If so, re-establish connection if possible
            try {
                
                // The terminal id is the old value of the latest "Terminalnr" history entry.
                // ObjectNotFoundException means there is no history and no terminal to reattach.
                String iTerminalId = 
                    getHistInstallationData(caseData.getInstallationId(), caseData.getNetwork(),
                                            "Terminalnr").getOldValue();
                if ((iTerminalId != null) && (!iTerminalId.equals(""))) {  
                    TerminalBeanData tData = getTerminal(iTerminalId);
                    // A terminal not in status "Aktiv" gets its end date cleared and is set to
                    // "Aktiv". An already active terminal is left as it is.
                    if (!tData.getTStatus().equals("Aktiv")) {
                        tData.setTEndDate("");
                        tData.setTStatus("Aktiv");
                        updateTerminal(tData);
                    }
                    // activateTerminalInput reopens only inputs of this installation that ended on
                    // the case date.
                    activateTerminalInput(iTerminalId, caseData, instData);
                }
                
            } catch (ObjectNotFoundException onfe) {
                // It seems the installation didn't have a terminal connected.
                // Ignore it.
            }
        }
        
        // The inst-meter row is reopened by clearing its end date, keyed by the ORIGINAL start
        // date.
        InstMeterBeanData instMeter = getInstMeter(caseData.getInstallationId(), caseData.getNetwork(), orgCaseMeter.getMeterno(), orgCaseMeter.getStartDate());
        instMeter.setImEndDate("");
        updateInstMeter(instMeter);
        
        // Also re-activate all original counters of the meter
        MeasurandServiceLocal measurandService = getMeasurandService();
        MeterReadingServicesLocal meterReadingService = getMeterReadingService();
        // For each original counter: the inst-measurand end date is cleared, the measurand
        // restarted, its latest reading deleted with start reading "N", and a volume reading with
        // reason "M" on the case date deleted when there is one.
        for (Iterator ccIt = caseData.getCaseCountersForCaseMeter("ORIGINAL", orgCaseMeter.getMeterno()).iterator(); ccIt.hasNext(); ) {
            CaseCounterInfoData ccData = (CaseCounterInfoData)ccIt.next();
            // The inst measurand is keyed by the ORIGINAL meter's start date and the counter's own
            // function, number and start date.
            InstMeasurandBeanData imdData = 
                getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(), 
                                 orgCaseMeter.getStartDate(), orgCaseMeter.getMeterno(), ccData.getFunctionId(), ccData.getCounterNo(), ccData.getStartDate());
            
            // Set InstMeasurand end date to ""
            imdData.setImdEndDate("");
            updateInstMeasurand(imdData);
            
            // Set measurand end date to ""
            measurandService.restartMeasurand(imdData.getImdMeasurandId());
           
            // Remove "dummy" meterreading
            MeterReadingVO mrvo = measurandService.getLatestMeterReading(imdData.getImdMeasurandId());
            // The reading deleted is the latest one of the measurand, the end reading endMeasurand
            // stored for the case.
            mrvo.setStartReading("N");
            meterReadingService.deleteMeterReading(mrvo);
            try {
                // ConstraintException here means there is no volume reading on that date, and it
                // is ignored.
                measurandService.deleteVolumeReading(mrvo.getMeasurandId(),"M",caseData.getCaseDate());                
            } catch (ConstraintException cex) {
                // It seems no value was stored on this date. Ignore.
            }
        }
        
        
        MeterBeanData meter = getMeter(orgCaseMeter.getMeterno());
        meter.setMStatus(MeterStatus.ACTIVE.getRawStatus());
        updateMeter(meter);
    }
    
    
    public void rollbackMeterFunction(InstallationChangeCase caseData, CaseMeterInfoData orgCaseMeter) throws ApplicationException {

        // Reverses a function change on a kept meter. The measurands created for the NEW counters
        // on the case date are deleted, the ORIGINAL counters' measurands are reopened and their
        // type "A" readings at the case date time deleted, and the meter's function is restored
        // from the ORIGINAL copy.
        MeterReadingServicesLocal meterReadingService = getMeterReadingService();
        MeasurandServiceLocal measurandService = getMeasurandService();
                
        // The NEW counters are looked up by the CHANGED copy's meter number, which is the same
        // meter here.
        CaseMeterInfoData changedCaseMeter = caseData.getCaseMeter("CHANGED", orgCaseMeter.getMeterno());
        
        // Each new inst measurand is keyed by the original meter's start date, the NEW counter's
        // function and number, and the case date.
        Collection ccList = caseData.getCaseCountersForCaseMeter("NEW", changedCaseMeter.getMeterno());
        ccList.size();
        Iterator ccIt = null;
        
        //delete the new counters and their measurands.
        for (ccIt = ccList.iterator(); ccIt.hasNext(); ) {
            CaseCounterInfoData ccData = (CaseCounterInfoData)ccIt.next();
            //Hämta den nya räknaren för orginalmätaren
            InstMeasurandBeanData imdData = 
                getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(), 
                                 orgCaseMeter.getStartDate(), orgCaseMeter.getMeterno(), 
                                 ccData.getFunctionId(), ccData.getCounterNo(), caseData.getCaseDate());

            // The measurand is deleted before its inst row.
            measurandService.deleteMeasurand(imdData.getImdMeasurandId());
            deleteInstMeasurand(imdData);
        }
        
        // The ORIGINAL counters are keyed by their own start dates for reopening.
        ccList = caseData.getCaseCountersForCaseMeter("ORIGINAL", orgCaseMeter.getMeterno());
        
        for (ccIt = ccList.iterator(); ccIt.hasNext(); ) {
            CaseCounterInfoData ccData = (CaseCounterInfoData)ccIt.next();
            
            // Reopening clears the inst-measurand end date, restarts the measurand and deletes its
            // case-date reading of type "A".
            InstMeasurandBeanData imdData = 
                getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(), 
                                 orgCaseMeter.getStartDate(), orgCaseMeter.getMeterno(),
                                 ccData.getFunctionId(), ccData.getCounterNo(), 
                                 ccData.getStartDate());
        
            // Set InstMeasurand end date to ""
            imdData.setImdEndDate("");
            updateInstMeasurand(imdData);
            
            // Set measurand end date to ""
            measurandService.restartMeasurand(imdData.getImdMeasurandId());
    
            // The delete VO carries the measurand, the case date time, reading type "A" and start
            // reading "N".
            MeterReadingVO mrvo = new MeterReadingVO();
            mrvo.setMeasurandId(imdData.getImdMeasurandId());
            mrvo.setReadDateTime(caseData.getCaseDateTime());
            mrvo.setIdReadingType("A");
            mrvo.setStartReading("N");
            meterReadingService.deleteMeterReading(mrvo);
        }
                
        // The function is restored last, after the counters.
        MeterBeanData meter = getMeter(orgCaseMeter.getMeterno());
        meter.setMFunctionId(orgCaseMeter.getFunctionId());
        updateMeter(meter);
    }
    
    public void rollbackMeterCapacity(InstallationChangeCase caseData, CaseMeterInfoData orgCaseMeter) throws ApplicationException {
        // Restores capacity and capacity decimal from the ORIGINAL meter copy. Measurands are not
        // touched here.
        MeterBeanData meter = getMeter(orgCaseMeter.getMeterno());
        meter.setMCapacity(orgCaseMeter.getCapacity());
        meter.setMCapacityDecimal(orgCaseMeter.getCapacityDecimal());
        updateMeter(meter);
    }
    
    
    public void rollbackDebitConstant(InstallationChangeCase caseData) throws ApplicationException {
        
        // Walks every ORIGINAL counter of the case and resets the debit constant on its inst
        // measurand where that is still possible.
        for (Iterator it = caseData.getCaseCounterList("ORIGINAL").iterator(); it.hasNext(); ) {
            CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
            // The ORIGINAL and CHANGED meter copies of the counter's meter decide whether the
            // counter still exists.
            CaseMeterInfoData caseMeter = caseData.getCaseMeter("ORIGINAL", ccData.getMeterNo());
            CaseMeterInfoData changedCaseMeter = caseData.getCaseMeter("CHANGED", ccData.getMeterNo());
            // If the meter was removed, we can't rollback the change of debit factor, since it
            // won't be a counter to change data on anymore. This also applies for a replaced meter
                        
            if ("1".equals(changedCaseMeter.getEndMeter()) ||
                !changedCaseMeter.getNewMeterno().equals("")) {
                // A removed meter (end flag "1") or a replaced meter (non-empty new meter number)
                // is skipped.
                continue;
            }
            
            // If the meter has changed the function we also can't change
            // anything and just continue.     
            if (!changedCaseMeter.getFunctionId().equals("") &&
                !changedCaseMeter.getFunctionId().equals(caseMeter.getFunctionId())) {
                // A meter with a changed function is skipped, since its counters were replaced.
                continue;
            }
            
            InstMeasurandBeanData imdData = null;
            try {
                // The inst measurand is keyed by the ORIGINAL meter's start date and the counter's
                // function, number and start date. DataNotFoundException skips the counter.
                imdData = getInstMeasurand(caseData.getInstallationId(),
                                           caseData.getNetwork(), caseMeter.getStartDate(),
                                           caseMeter.getMeterno(), ccData.getFunctionId(),
                                           ccData.getCounterNo(), ccData.getStartDate());
               
                // The constant is reset only while the row still holds the counter's original
                // measurand and its constant differs. For example, stored "2" with original "1"
                // and the same measurand id becomes "1".
                if ((imdData.getImdMeasurandId().equals(ccData.getMeasurandId()) && 
                     !imdData.getImdDebitConstant().equals(ccData.getDebitConstant()))) {
                    imdData.setImdDebitConstant(ccData.getDebitConstant());
                    updateInstMeasurand(imdData);
                }
                          
            } catch (DataNotFoundException e) {
                // If the counter no longer is available, the change can not be rolled back.
            }
        }
    }

    public void rollbackMeterReadings(InstallationChangeCase caseData) throws ApplicationException {
        // Every case reading with a measurand id has its stored reading at the case date time and
        // with its reading type deleted.
        Iterator meterReadingIter = caseData.getCaseMeterReadingList().iterator();
        MeterReadingServicesLocal meterReadingService = getMeterReadingService();
        while (meterReadingIter.hasNext()) {
            CaseMeterReadingInfoData cmrData = (CaseMeterReadingInfoData) meterReadingIter.next();
            // The read time is the case date time, not the reading's own start time.
            MeterReadingVO mrvo = new MeterReadingVO();
            mrvo.setMeasurandId(cmrData.getMeasurandId());
            mrvo.setReadDateTime(caseData.getCaseDateTime());
            mrvo.setIdReadingType(cmrData.getReadingType());
            // Readings without a measurand id are skipped.
            if ((mrvo.getMeasurandId() != null) && !(mrvo.getMeasurandId().equals(""))) {
                meterReadingService.deleteMeterReading(mrvo, true, true);
            }
        }
    }

    public void rollbackVoltageTransf(InstallationChangeCase caseData) throws ApplicationException {
        // CHANGED records flagged "1" as ended have their link end date cleared and the
        // transformer set "Aktiv". NEW records have their link deleted and the transformer set
        // "Lager".
        Iterator it = caseData.getCaseVoltageTransfInfoList("CHANGED").iterator();

        while (it.hasNext()) {
            CaseVoltageTransfInfoData cData = (CaseVoltageTransfInfoData) it.next();

            if ("1".equals(cData.getEndVoltageTransf())) {
                // The ended link is looked up with the case date as start date.
                MeterVoltageTransfBeanData data = getMeterVoltageTransf(cData.getMeterno(), cData.getVoltageTransfId(),
                        caseData.getCaseDate());
                data.setMvtEndDate("");
                updateMeterVoltageTransf(data);

                VoltageTransfBeanData tData = getVoltageTransf(cData.getVoltageTransfId());
                tData.setVtStatus("Aktiv");
                updateVoltageTransf(tData);
            }
        }

        // NEW voltage transformers are removed from whatever meter they were linked to.
        it = caseData.getCaseVoltageTransfInfoList("NEW").iterator();

        while (it.hasNext()) {
            CaseVoltageTransfInfoData cData = (CaseVoltageTransfInfoData) it.next();

            String meterNo = cData.getMeterno();
            // The CHANGED copy of the record's meter must exist, since its end flag is read
            // without a null check.
            CaseMeterInfoData cmData = caseData.getCaseMeter("CHANGED", meterNo);

            // When the meter was replaced, the link was made on the replacement meter, so that
            // number is used.
            if ("1".equals(cmData.getEndMeter())) {
                meterNo = cmData.getNewMeterno();
            }

            try {
                // The link is keyed by the case date. DataNotFoundException means it was never
                // linked, and the transformer still goes to "Lager".
                MeterVoltageTransfBeanData data = getMeterVoltageTransf(meterNo, cData.getVoltageTransfId(),
                        caseData.getCaseDate());
                deleteMeterVoltageTransf(data);
            } catch (DataNotFoundException e) {
                //ignore - transformer is not connected to a meter
            }

            // The transformer is reloaded before its status is set to "Lager".
            VoltageTransfBeanData tData = getVoltageTransf(cData.getVoltageTransfId());
            tData.setVtStatus("Lager");
            updateVoltageTransf(tData);
        }
    }

    public void rollbackCurrentTransf(InstallationChangeCase caseData) throws ApplicationException {
        // Same rollback as rollbackVoltageTransf, for current transformers.
        Iterator it = caseData.getCaseCurrentTransfInfoList("CHANGED").iterator();

        while (it.hasNext()) {
            CaseCurrentTransfInfoData cData = (CaseCurrentTransfInfoData) it.next();

            if ("1".equals(cData.getEndCurrentTransf())) {
                MeterCurrentTransfBeanData data = getMeterCurrentTransf(cData.getMeterNo(),
                        cData.getCurrentTransfId(), caseData.getCaseDate());
                data.setMctEndDate("");
                updateMeterCurrentTransf(data);

                CurrentTransfBeanData tData = getCurrentTransf(cData.getCurrentTransfId());
                tData.setCtStatus("Aktiv");
                updateCurrentTransf(tData);
            }
        }

        // NEW current transformers are unlinked and set to "Lager".
        it = caseData.getCaseCurrentTransfInfoList("NEW").iterator();

        while (it.hasNext()) {
            CaseCurrentTransfInfoData cData = (CaseCurrentTransfInfoData) it.next();

            String meterNo = cData.getMeterNo();
            CaseMeterInfoData cmData = caseData.getCaseMeter("CHANGED", meterNo);

            // A replaced meter sends the lookup to the replacement meter number.
            if ("1".equals(cmData.getEndMeter())) {
                meterNo = cmData.getNewMeterno();
            }

            // A missing link is ignored, and the transformer still goes to "Lager".
            try {
                MeterCurrentTransfBeanData data = getMeterCurrentTransf(meterNo, cData.getCurrentTransfId(),
                        caseData.getCaseDate());
                deleteMeterCurrentTransf(data);
            } catch (DataNotFoundException e) {
                //ignore - transformer is not connected to a meter
            }

            CurrentTransfBeanData tData = getCurrentTransf(cData.getCurrentTransfId());
            tData.setCtStatus("Lager");
            updateCurrentTransf(tData);
        }
    }

    public void undoMeterChange(InstallationChangeCase caseData) throws ApplicationException {
        // The flag is set once and never reset in the loop. After the first original measurand is
        // undone, the second check below is skipped for every later counter.
        boolean undoMeterChangeCalled = false;
        // Every ORIGINAL counter of the case is visited, across all meters.
        Iterator ccIter = caseData.getCaseCounterList("ORIGINAL").iterator();
        MeasurandServiceLocal measurandService = getMeasurandService();
        while (ccIter.hasNext()) {
            CaseCounterInfoData ccData = (CaseCounterInfoData) ccIter.next();
            CaseMeterInfoData caseMeter = caseData.getCaseMeter("ORIGINAL", ccData.getMeterNo());
            InstMeasurandBeanData imdData = null;

            // The inst measurand starting on the case date is tried first, which is a row written
            // by the change; the counter's own start date is the fallback.
            try {
                imdData = getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(),
                        caseMeter.getStartDate(), caseMeter.getMeterno(), ccData.getFunctionId(),
                        ccData.getCounterNo(), caseData.getCaseDate());
            } catch (DataNotFoundException e) {
                imdData = getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(),
                        caseMeter.getStartDate(), caseMeter.getMeterno(), ccData.getFunctionId(),
                        ccData.getCounterNo(), ccData.getStartDate());
            }

            // The measurand's current constant and capacity decide whether undoMeterChange
            // applies.
            EquipMeasurandVO emvo = measurandService.getMeasurand(imdData.getImdMeasurandId());

            // For the original measurand, undoMeterChange runs when its constant equals the
            // ORIGINAL debit constant or its capacity equals the ORIGINAL capacity.
            if (imdData.getImdMeasurandId().equals(ccData.getMeasurandId())) {
                //orginal measurand
                if (emvo.getConstant().equals(ccData.getDebitConstant())
                        || emvo.getCapacity().equals(caseMeter.getCapacity())) {
                    measurandService.undoMeterChange(imdData.getImdMeasurandId());
                    undoMeterChangeCalled = true;
                }
            }

            // A different measurand id is undone when its capacity equals the ORIGINAL meter's
            // capacity.
            if (!undoMeterChangeCalled) {
                //new measurand
                if (emvo.getCapacity().equals(caseMeter.getCapacity())) {
                    measurandService.undoMeterChange(imdData.getImdMeasurandId());
                }
            }
        }
    }

    public void undoMeasurandExport(InstallationChangeCase caseData) throws ApplicationException {
        // Recreates an export measurand from the case date for each ORIGINAL counter, based on the
        // product of the latest contract.
        Iterator ccIter = caseData.getCaseCounterList("ORIGINAL").iterator();
        MeasurandServiceLocal measurandService = getMeasurandService();
        while (ccIter.hasNext()) {
            CaseCounterInfoData ccData = (CaseCounterInfoData) ccIter.next();
            CaseMeterInfoData caseMeter = caseData.getCaseMeter("ORIGINAL", ccData.getMeterNo());
            InstMeasurandBeanData imdData = getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(),
                    caseMeter.getStartDate(), caseMeter.getMeterno(), ccData.getFunctionId(), ccData.getCounterNo(),
                    ccData.getStartDate());

            EquipMeasurandVO emvo = measurandService.getMeasurand(imdData.getImdMeasurandId());
            // A product that cannot be found ends as LogicException.
            ProductBeanData product = null;
            try {
                product = getProduct(caseData.getCompositeInstallation().getLatestContract().getProductId());
            } catch (javax.ejb.ObjectNotFoundException e) {
                throw new LogicException("Kunde ej hitta anl\u00ef\u00bf\u00bdggnings produkt");
            }

            // The export starts on the case date, and its external system is the product's debit
            // system.
            ExportMeasurandVO exportVo = new ExportMeasurandVO();
            exportVo.setMeasurandId(emvo.getMeasurandId());
            exportVo.setStartDate(caseData.getCaseDate());
            exportVo.setTmpDate(caseData.getCaseDate());
            exportVo.setIdExternalSystem(product.getPrDebitSystemId());

            // The value type is chosen only for debit system "1": Z02 with "Volym" gives "4", Z02
            // or Z01 with the other unit value compared here gives "2", and function "27" gives
            // "3". The first match wins.
            if ((product.getPrDebitSystemId()).equals("1") && (emvo.getMeasureMethod()).equals("Z02")
                    && (ccData.getMeasureUnit()).equals("Volym")) {
                exportVo.setIdExportValuetype("4");
            } else if ((product.getPrDebitSystemId()).equals("1") && (emvo.getMeasureMethod()).equals("Z02")
                    && (ccData.getMeasureUnit()).equals("St\u00ef\u00bf\u00bdllning")) {
                exportVo.setIdExportValuetype("2");

            } else if ((product.getPrDebitSystemId()).equals("1") && (emvo.getMeasureMethod()).equals("Z01")
                    && (ccData.getMeasureUnit()).equals("St\u00ef\u00bf\u00bdllning")) {
                exportVo.setIdExportValuetype("2");

            } else if ((product.getPrDebitSystemId()).equals("1") && (imdData.getImdFunctionId()).equals("27")) {
                exportVo.setIdExportValuetype("3");
            }

            // Nothing is written when no value type was chosen.
            if (!(exportVo.getIdExportValuetype().equals(""))) {
                measurandService.updateOrCreateExportMeasurand(exportVo);
            }
        }
    }

    public void undoMeasurand(InstallationChangeCase caseData) throws ApplicationException {
        // Copies the stored installation's measure and calculation method, the ORIGINAL counter's
        // pattern and inst debit constant, and the meter's capacity back onto each ORIGINAL
        // counter's measurand.
        Iterator ccIter = caseData.getCaseCounterList("ORIGINAL").iterator();
        MeasurandServiceLocal measurandService = getMeasurandService();
        // The composite installation holds the stored installation values used as targets.
        CompositeInstallationVO iData = caseData.getCompositeInstallation();

        while (ccIter.hasNext()) {
            CaseCounterInfoData ccData = (CaseCounterInfoData) ccIter.next();
            CaseMeterInfoData caseMeter = caseData.getCaseMeter("ORIGINAL", ccData.getMeterNo());
            InstMeasurandBeanData imdData = getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(),
                    caseMeter.getStartDate(), caseMeter.getMeterno(), ccData.getFunctionId(), ccData.getCounterNo(),
                    ccData.getStartDate());
            EquipMeasurandVO emvo = measurandService.getMeasurand(imdData.getImdMeasurandId());

            // Only non-empty values that differ are copied.
            if (!iData.getIMeasureMethod().equals("")
                    && !iData.getIMeasureMethod().equals(emvo.getMeasureMethod())) {
                emvo.setMeasureMethod(iData.getIMeasureMethod());
            }

            if (!iData.getICalculationMethod().equals("")
                    && !iData.getICalculationMethod().equals(emvo.getCalculationMethod())) {
                emvo.setCalculationMethod(iData.getICalculationMethod());
            }

            // Pattern and constant are restored only when the inst row still holds the counter's
            // original measurand.
            if (imdData.getImdMeasurandId().equals(ccData.getMeasurandId())) {
                //orginal measurand

                if (!(ccData.getConsumptionPatt().equals("")))
                    if (!(ccData.getConsumptionPatt().equals(emvo.getConsmptPatt())))
                        emvo.setConsmptPatt(ccData.getConsumptionPatt());

                // The constant comes from the inst measurand row, which rollbackDebitConstant may
                // already have reset.
                emvo.setConstant(imdData.getImdDebitConstant());
            }

            // A missing meter leaves the capacity unchanged.
            try {
                MeterBeanData meter = getMeter(imdData.getImdMeterNo());

                if (!(meter.getMCapacity().equals("")))
                    if (!(meter.getMCapacity().equals(emvo.getCapacity())))
                        emvo.setCapacity(meter.getMCapacity());
            } catch (DataNotFoundException onfe) {
            }

            // The measurand is saved for every counter, whether or not a field changed.
            measurandService.updateMeasurand(emvo);
        }
    }

    /**
     * Loads the history row for one installation and field type through OracleHistInstallationDAO.
     * rollbackRemoveMeter uses it with "Terminalnr".
     */
    public HistInstallationData getHistInstallationData(String installationId, String network, String type)
            throws ApplicationException {
        Connection conn = null;

        try {
            // The DAO is constructed without populateDAO since it only reads.
            OracleHistInstallationDAO histInstDao = new OracleHistInstallationDAO();
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

            return histInstDao.findLatestHistInstallation(installationId, network, type, conn);
        } catch (com.lannezo.exception.ApplicationException e) {
            throw e;
        } catch (Exception e) {
            throw new com.lannezo.exception.ClientException(
                    "Ett fel uppstod n\u00ef\u00bf\u00bdr histinstallation skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Creates a measurand for a case counter, saves its export settings, links it with an
     * inst-measurand row and starts it with the counter's case reading. It returns the new
     * measurand id, which createMeasurand sets on the VO.
     */
    public String createMeasurand(InstallationChangeCase caseData, CaseCounterInfoData ccData,
            CaseMeterInfoData newCaseMeter, CaseMeterInfoData originalCaseMeter, CaseInstallationInfoData changedInst)
            throws ApplicationException {
        // The new measurand starts on the case date, under the installation and network of the
        // case.
        MeasurandServiceLocal measurandService = getMeasurandService();
        EquipMeasurandVO newEmvo = new EquipMeasurandVO();

        // Name and internal unit come straight from the case counter.
        newEmvo.setInstallationId(caseData.getInstallationId());
        newEmvo.setNetwork(caseData.getNetwork());
        newEmvo.setMeasurandName(ccData.getMeasurandName());
        newEmvo.setUnitIdInternal(ccData.getMeasurandUnit());
        newEmvo.setStartDate(caseData.getCaseDate());

        // Measure and calculation method come from the CHANGED installation view when it exists
        // and is non-empty, otherwise from the stored installation.
        newEmvo.setMeasureMethod(
                ((changedInst != null) && !changedInst.getMeasureMethod().equals(""))
                        ? changedInst.getMeasureMethod()
                        : caseData.getInstallationInfo().getIMeasureMethod());
        newEmvo.setCalculationMethod(
                ((changedInst != null) && !changedInst.getCalculationMethod().equals(""))
                        ? changedInst.getCalculationMethod()
                        : caseData.getInstallationInfo().getICalculationMethod());
        // The consumption pattern comes from the counter itself.
        newEmvo.setConsmptPatt(ccData.getConsumptionPatt());

        // A blank pattern is taken from the first ORIGINAL counter of the case, whatever meter
        // that counter belongs to.
        if (StringUtil.isBlank(newEmvo.getConsmptPatt())) {
            if (caseData.getCaseCounterList("ORIGINAL").size() > 0) {
                CaseCounterInfoData ccDataOld = caseData.getCaseCounterList("ORIGINAL").get(0);
                newEmvo.setConsmptPatt(ccDataOld.getConsumptionPatt());
            }
        }

        // A blank counter code is looked up from the new meter's function and the counter number,
        // and it is stored on the counter too.
        if ((ccData.getCounterCode() == null) || ccData.getCounterCode().equals("")) {
            ccData.setCounterCode(getCounterCode(newCaseMeter.getFunctionId(), ccData.getCounterNo()));
        }
        newEmvo.setSvkCode(ccData.getCounterCode());

        // The debit constant comes from the counter, which populateCaseCounters may have left
        // empty.
        newEmvo.setConstant(ccData.getDebitConstant());

        // Capacity comes from the new case meter, or from originalCaseMeter when it is empty.
        // Callers passing null as original must supply a capacity.
        if ((newCaseMeter.getCapacity() != null) && !newCaseMeter.getCapacity().equals("")) {
            newEmvo.setCapacity(newCaseMeter.getCapacity());
        } else {
            newEmvo.setCapacity(originalCaseMeter.getCapacity());
        }

        // Functions "30" and "31" give Calculated and IsAggrFacility "Y". Every other function
        // gives Calculated "N".
        if (ccData.getFunctionId().equals("30") || ccData.getFunctionId().equals("31")) {
            newEmvo.setCalculated("Y");
            newEmvo.setIsAggrFacility("Y");
        } else {
            newEmvo.setCalculated("N");
        }

        // The measurand is created before it is linked, and the measurand id is read from the VO
        // afterwards.
        measurandService.createMeasurand(newEmvo);

        // The tariff is the latest contract's product id, and product id "0" falls back to the
        // CHANGED installation tariff.
        String tariff = ((CompositeInstallationVO) caseData.getInstallationInfo()).getLatestContract()
                .getProductId();
        if (tariff.equals("0")) {
            tariff = caseData.getCaseInstallationInfo("CHANGED").getTariff();
        }

        // build and save export measurand
        saveMeasurandExport(newEmvo.getMeasurandId(), tariff, newEmvo.getMeasureMethod(),
                ccData.getMeasureUnit(), ccData.getFunctionId(), caseData.getCaseDate());

        // The inst row ties the measurand to installation, meter, function and counter from the
        // case date.
        InstMeasurandBeanData imdData = new InstMeasurandBeanData();
        imdData.setImdInstallationId(caseData.getInstallationId());
        imdData.setImdNetwork(caseData.getNetwork());

        // The meter start date is the ORIGINAL meter's start date when known, otherwise the case
        // date, which is the start of a new meter's inst-meter row.
        if (originalCaseMeter != null) {
            imdData.setImdMeterStartDate(
                    !originalCaseMeter.getStartDate().equals("")
                    ? originalCaseMeter.getStartDate()
                    : caseData.getCaseDate());
        } else {
            imdData.setImdMeterStartDate(caseData.getCaseDate());
        }

        // Meter and function come from the counter, not from newCaseMeter.
        imdData.setImdMeterNo(ccData.getMeterNo());
        imdData.setImdFunctionId(ccData.getFunctionId());
        imdData.setImdCounterNo(ccData.getCounterNo());
        imdData.setImdMeasurandId(newEmvo.getMeasurandId());
        imdData.setImdStartDate(caseData.getCaseDate());
        imdData.setImdDebitConstant(ccData.getDebitConstant());

        // The inst row carries the counter's debit constant.
        createInstMeasurand(imdData);

        // The counter's case reading must exist. This check runs after the measurand and the inst
        // row have already been created in this call.
        CaseMeterReadingInfoData cmrData = caseData
                .getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
        if (cmrData == null) {
            throw new LogicException(
                    "Startst\u00ef\u00bf\u00bdllning saknas f\u00ef\u00bf\u00bdr m\u00ef\u00bf\u00bdtare: " + newCaseMeter.getMeterno());
        }

        // The case reading is flagged handled so performSaveCaseMeterReadingsForMeter does not
        // save it again.
        cmrData.setAlreadyHandled(true);

        // startMeasurand gets the consumption, the start reading value, the case date and the new
        // meter's capacity decimal.
        measurandService.startMeasurand(newEmvo.getMeasurandId(), ccData.getConsumption(),
                cmrData.getMeterReading(), caseData.getCaseDate(), newCaseMeter.getCapacityDecimal());

        return newEmvo.getMeasurandId();
    }

    public MeterReadingVO endMeasurand(InstallationChangeCase caseData, CaseMeterInfoData caseMeter,
            CaseCounterInfoData caseCounter) throws ApplicationException {
        // Ends the measurand at the case date time.
        return endMeasurandOnSpecificDate(caseData, caseMeter, caseCounter, caseData.getCaseDateTime());
    }

    public MeterReadingVO endMeasurandOnSpecificDate(InstallationChangeCase caseData,
            CaseMeterInfoData caseMeter, CaseCounterInfoData caseCounter, Date endDate)
            throws ApplicationException {
        // Ends one counter's measurand at endDate. It closes the inst-measurand row, saves an
        // optional volume reading, calls stopMeasurand with the case reading, and ends the latest
        // export measurand. It then tags the stop reading with the case and passes it to
        // updateCases unless force type 55 is 2.
        String endDateStr = DateUtil.formatDate(endDate);
        MeasurandServiceLocal measurandService = getMeasurandService();
        // The inst measurand is keyed by the case meter's start date and function and the
        // counter's number and start date.
        InstMeasurandBeanData instMeasurand = getInstMeasurand(caseData.getInstallationId(),
                caseData.getNetwork(), caseMeter.getStartDate(), caseMeter.getMeterno(),
                caseMeter.getFunctionId(), caseCounter.getCounterNo(), caseCounter.getStartDate());

        // The inst row is ended before the reading check, so a missing reading fails after the row
        // was changed in this call.
        instMeasurand.setImdEndDate(endDateStr);
        updateInstMeasurand(instMeasurand);

        // The case reading must exist, and the message carries the meter number.
        CaseMeterReadingInfoData caseMeterReading = caseData
                .getCaseMeterReadingForCounter(caseCounter.getCaseCounterInfoId());
        if (caseMeterReading == null) {
            throw new LogicException("End reading is missing for meter no:", caseMeter.getMeterno());
        }

        caseMeterReading.setAlreadyHandled(true);

        // Only counters with measure unit "Volym" and a non-empty volume value save a volume
        // reading, dated with the case date.
        if (caseCounter.getMeasureUnit().equals("Volym")) {
            if (caseMeterReading.getVolumeReading() != null
                    && !caseMeterReading.getVolumeReading().equals("")) {
                saveVolumeReading(instMeasurand.getImdMeasurandId(), caseCounter.getCounterNo(),
                        caseMeterReading.getVolumeReading(), caseData.getCaseDate());
            }
        }

        // The validation flag is "S" from ignoreReadingValidation, "Y" from force type 10 at 2,
        // otherwise the case reading's own flag.
        String ignoreValidation;

        if (ignoreReadingValidation(caseData)) {
            ignoreValidation = "S";
        } else if (caseData.getForcedType(10) == 2) {
            ignoreValidation = "Y";
        } else {
            ignoreValidation = caseMeterReading.getIgnoreValidation();
        }

        // The case reading value is passed as the stop reading together with counter, reading type
        // and laps.
        String meterReading = caseMeterReading.getMeterReading();

        measurandService.stopMeasurand(instMeasurand.getImdMeasurandId(), meterReading, endDateStr,
                ignoreValidation, caseCounter.getCounterNo(), caseMeterReading.getReadingType(),
                caseMeterReading.getNumberOfLaps());

        // End the latest export measurand, if there is one
        ExportMeasurandVO exmvo = measurandService.getLatestExportMeasurand(instMeasurand
                .getImdMeasurandId(), true);

        // An empty export measurand id means there is none to end.
        if (!exmvo.getIdExportMeasurand().equals("")) {
            exmvo.setEndDate(endDateStr);
            measurandService.updateExportMeasurand(exmvo);
        }

        // The stop reading as stored is read back for endDate and tagged with case id,
        // installation, network and the case itself.
        MeterReadingVO mrVO = measurandService.getLatestStopMeterReading(instMeasurand
                .getImdMeasurandId(), "", endDateStr);
        mrVO.setCreatedByCaseId(caseData.getCaseId());
        mrVO.setInstallationId(caseData.getInstallationId());
        mrVO.setNetwork(caseData.getNetwork());
        mrVO.setCreatedByCase(caseData);

        // With force type 55 at 2 the case update is skipped, while the VO is still returned.
        // performMeterChange instead passes returned VOs to updateCasesInTheSameTX.
        if (caseData.getForcedType(55) != 2) {
            ImportsManagerLocal importManager = getImportsManager();
            importManager.updateCases(mrVO);
        }

        return mrVO;
    }

	
	
	/**
	 * Builds and saves an export measurand from the product's debit system, measure method, unit
	 * and function. The value type is "4" for Z02 with "Volym", "2" for Z02 or Z01 with the other
	 * unit value compared here, and "3" for function "27", all only for debit system "1" or "2". A
	 * product that is not found means no export.
	 */
	private void saveMeasurandExport(String measurandId, String tariffId, String measureMethod, String measureUnit, String functionId, String caseDate) throws ApplicationException {
		
		MeasurandServiceLocal msdLocal = null;
		ExportMeasurandVO exportVo=null;

		try {
			// A new MeasurandServiceLocal is looked up and created for every call.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			MeasurandServiceHomeLocal msdShl = (MeasurandServiceHomeLocal) hfty.lookUpLocalHome(
					MeasurandServiceHomeLocal.class,"java:comp/env/ejb/MeasurandServiceBeanLocal");

		    msdLocal = msdShl.create();
		    try {
			    // The tariff id is used as a product id.
			    ProductBeanData product = getProduct(tariffId);
			    
			    exportVo = new ExportMeasurandVO();
			    exportVo.setMeasurandId(measurandId);
			    exportVo.setStartDate(caseDate);
			    exportVo.setTmpDate(caseDate);
	
			    // The external system starts as the product's debit system.
			    exportVo.setIdExternalSystem(product.getPrDebitSystemId());
	
			    // Choose the export value type from debit system, measure method, unit and function
			    if ((product.getPrDebitSystemId().equals("1")||product.getPrDebitSystemId().equals("2")) && measureMethod.equals("Z02") && measureUnit.equals("Volym")) {
	
			      // Using Volym
			      exportVo.setIdExportValuetype("4");
			    }
			    else if ((product.getPrDebitSystemId().equals("1")||product.getPrDebitSystemId().equals("2")) && measureMethod.equals("Z02") && measureUnit.equals("St\u00ef\u00bf\u00bdllning")) {
			      exportVo.setIdExportValuetype("2");
	
			    }
			    else if ((product.getPrDebitSystemId().equals("1")||product.getPrDebitSystemId().equals("2")) && measureMethod.equals("Z01") && measureUnit.equals("St\u00ef\u00bf\u00bdllning")) {
			      exportVo.setIdExportValuetype("2");
	
			    }
			    else if ((product.getPrDebitSystemId().equals("1")||product.getPrDebitSystemId().equals("2")) && functionId.equals("27")) {
			      exportVo.setIdExportValuetype("3");
	
			    }
	
			    // Example: debit system "2", method "Z02" and unit "Volym" give value type "4",
			    // and the external system is then saved as "1".
			    if (!(exportVo.getIdExportValuetype().equals(""))) {
			        // An empty or "2" debit system is stored as external system "1".
			        if (exportVo.getIdExternalSystem().equals("") || exportVo.getIdExternalSystem().equals("2")) {
			          exportVo.setIdExternalSystem("1");
		  	    } 
			        
			        msdLocal.updateOrCreateExportMeasurand(exportVo);
			    }
			    else{
			    	// With no value type, only a debug line naming the inputs is logged.
			    	BaseLogHandler.debug(this.getClass().getName(), "saveMeasurandExport", "Measurand: "+measurandId+" didnt get any exportValueType: "+product.getPrDebitSystemId()+" "+measureMethod+" "+measureUnit+" "+functionId);
			    }
			    
		    }catch (ObjectNotFoundException oe){
		    	//Do nothing. No need for Export Measurand
		    }
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
	    } catch (Exception e) {
	        throw new EJBException(e);	    	
	    }
	}

	/**
	 * Looks the product up through a new ProductServiceLocal. ObjectNotFoundException is rethrown
	 * unchanged, so saveMeasurandExport can ignore it and undoMeasurandExport can turn it into
	 * LogicException.
	 */
	private ProductBeanData getProduct(String productId) throws ObjectNotFoundException, ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ProductServiceHomeLocal pshLocal = (ProductServiceHomeLocal)hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
			
			// Other failures become ClientException.
			return pshLocal.create().getProduct(productId);
		}
		catch (ApplicationException e) {
			throw e;	    	
		}
		
		catch (ObjectNotFoundException e) {
			throw e;	    	
		}
		catch (Exception e) {
			throw new ClientException("Fel vid uppl\u00ef\u00bf\u00bdsning av produkt", "", "", "", e);	    	
		}
	}
    
 
	/**
	 * Loads a clock by id through OracleClockDAO on its own connection.
	 */
	public ClockBeanData getClock(String clockId) throws ApplicationException {

		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleClockDAO dao = getClockDAO();
			// Only the clock id is set, and loadClock fills the rest.
			ClockBeanData data = new ClockBeanData();
			data.setClClockId(clockId);
			dao.loadClock(data, conn);
			return data;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr clock skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Saves a clock row. Callers set status "Aktiv" or "Lager" or a function before calling.
	 */
	public void updateClock(ClockBeanData data) throws ApplicationException {
		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleClockDAO dao = getClockDAO();			
			dao.saveClock(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr clock skulle sparas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}

	}

	/**
	 * Loads a terminal row through OracleTerminalDAO on its own connection.
	 */
	public TerminalBeanData getTerminal(String TerminalId) throws ApplicationException {
		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleTerminalDAO dao = getTerminalDAO();			
			
			TerminalBeanData data = new TerminalBeanData();
			dao.loadTerminal(data, conn);
			
			return data;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr Terminal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Saves a terminal row. rollbackRemoveMeter uses it to clear the end date and set "Aktiv".
	 */
	public void updateTerminal(TerminalBeanData data) throws ApplicationException {
		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleTerminalDAO dao = getTerminalDAO();
			dao.saveTerminal(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr Terminal skulle sparas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}
	/**
	 * Reopens this installation's inputs on the terminal that ended on the case date and sets the
	 * terminal id on the installation again. The installation is saved once per reopened input.
	 * Every failure, ApplicationException included, becomes ClientException.
	 */
	public void activateTerminalInput(String terminalId, InstallationChangeCase caseData, InstallationBeanData iData) throws ApplicationException, ObjectNotFoundException {

		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			TerminalInputHomeLocal tiHome = (TerminalInputHomeLocal) hfty.lookUpLocalHome(
					TerminalInputHomeLocal.class,"java:comp/env/ejb/TerminalInputBeanLocal");

            	// Inputs are found through the entity home, so the end date is cleared on the
            	// entity local itself.
            	Collection tiList = tiHome.findByTerminalId(terminalId);
            
            	Iterator tiIter = tiList.iterator();
            
	     		while(tiIter.hasNext()){
		     		TerminalInputLocal tiLocal = (TerminalInputLocal)tiIter.next();
		     		// Inputs of other installations, or those ended on another date, are left as
		     		// they are.
		     		if(tiLocal.getTiInstallationId().equals(caseData.getInstallationId()) && tiLocal.getTiEndDate().equals(caseData.getCaseDate())) {
		     			tiLocal.setTiEndDate("");
		     		//Add installation relation
						iData.setITerminalId(terminalId);
						// The installation is saved through the installation service with the case
						// id.
						getInstallationService().updateOrCreateInstallation(iData, caseData.getCaseId());
		     		
		     		} 
	     		}
		   		
	     	}         		
		catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr TerminalInput skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}

	/**
	 * Saves a terminal input row through OracleTerminalInputDAO.
	 */
	public void updateTerminalInput(TerminalInputBeanData data) throws ApplicationException {
		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleTerminalInputDAO dao = getTerminalInputDAO();
			dao.saveTerminalInput(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr TerminalInput skulle sparas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Loads the inst-clock row keyed by installation, network and start date.
	 */
	public InstClockBeanData getInstClock(String installationId, String network, String startDate) throws ApplicationException {

		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleInstClockDAO dao = getInstClockDAO();
			
			// Clock id and end date start empty, and loadInstClock fills them.
			InstClockBeanData data = new InstClockBeanData(installationId, network, startDate,"", "");
			
			dao.loadInstClock(data, conn);
			return data;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instclock skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Saves an inst-clock row; callers use it to set or clear its end date.
	 */
	public void updateInstClock(InstClockBeanData data) throws ApplicationException {
		Connection conn = null;
		
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleInstClockDAO dao = getInstClockDAO();
			dao.saveInstClock(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instclock skulle sparas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Creates an inst-clock row; performClockChanges uses it with the case date as start.
	 */
	public void createInstClock(InstClockBeanData data) throws ApplicationException {
		Connection conn = null;
		
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");			
			OracleInstClockDAO dao = getInstClockDAO();			
			dao.createInstClock(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instclock skulle skapas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Deletes an inst-clock row; rollbackNewClock uses it for the row starting on the case date.
	 */
	public void deleteInstClock(InstClockBeanData data) throws ApplicationException {
		Connection conn = null;
		
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");			
			OracleInstClockDAO dao = getInstClockDAO();			
			dao.deleteInstClock(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instclock skulle skapas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Saves an inst-measurand row on its own connection. The inst-measurand helpers do not share a
	 * connection with each other.
	 */
	public void updateInstMeasurand(InstMeasurandBeanData data) throws ApplicationException {
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			InstMeasurandDAO dao = getInstMeasurandDAO();
			dao.saveInstMeasurand(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeasurand skulle sparas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Creates an inst-measurand row; createMeasurand and the reuse path of performMeterChange use
	 * it.
	 */
	public void createInstMeasurand(InstMeasurandBeanData data) throws ApplicationException {
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			InstMeasurandDAO dao = getInstMeasurandDAO();
			dao.createInstMeasurand(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeasurand skulle skapas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Deletes an inst-measurand row; the rollbacks use it for rows starting on the case date.
	 */
	public void deleteInstMeasurand(InstMeasurandBeanData data) throws ApplicationException {
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			InstMeasurandDAO dao = getInstMeasurandDAO();
			dao.deleteInstMeasurand(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeasurand skulle tas bort", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Returns the meter row from the storage service. A missing meter becomes
	 * DataNotFoundException, which undoMeasurand catches.
	 */
	public MeterBeanData getMeter(String meterNo) throws ApplicationException{
		try{
			CompositeMeterVO meterVO = getCompositeMeterVO(meterNo);
			// getCompositeMeterVO already throws for a missing meter, so this check only repeats
			// it.
			if (meterVO == null
					|| meterVO.getMeterBeanData() == null) {
				throw new DataNotFoundException(
						"Meter with id {0} not found in DB", meterNo);
			}
			return meterVO.getMeterBeanData();
		}catch (ApplicationException e){
			throw e;
		}catch (Exception e) {
			// For unhandled exceptions
			throw new ClientException(
					"Error occurred when searching a meter", "", "",
					"", e);
		}

	}

	/**
	 * Asks MeterStorageService for the meter with only its number set.
	 */
	private CompositeMeterVO getCompositeMeterVO(String meterNumber)
	throws ApplicationException {
		try {

			// The storage service comes from ServiceContainer.
			MeterStorageService meterStorageService = ServiceContainer
					.get(MeterStorageService.class);

			CompositeMeterVO meterVO = new CompositeMeterVO();

			MeterBeanData meterData = new MeterBeanData();
			meterData.setMMeterNo(meterNumber);
			meterVO.setMeterBeanData(meterData);

			// The service returns a new or filled composite, which replaces the request object.
			meterVO = meterStorageService.getMeter(meterVO);
			// A meter also counts as missing when its number or status is blank, so a row without
			// status is reported as not found.
			if (meterVO == null
					|| meterVO.getMeterBeanData() == null
					|| StringUtil.isBlank(meterVO.getMeterBeanData().getMMeterNo())
					|| StringUtil.isBlank(meterVO.getMeterBeanData().getMStatus())) {
				throw new DataNotFoundException(
						"Meter with id {0} not found in DB", meterNumber);
			}
			return meterVO;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			// For unhandled exceptions
			throw new ClientException(
					"Error occurred when searching a meter", "", "",
					"", e);
		}
	}

	/**
	 * Saves the meter row through the stamped MeterDAO and returns the same object.
	 */
	public MeterBeanData updateMeter(MeterBeanData meterData) throws ApplicationException{
		try {
			getMeterDAO().saveMeter(meterData);
			return meterData;
		}catch (ApplicationException e){
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr m\u00ef\u00bf\u00bdtare skulle sparas", "", "", "", e);
		} 
	}

	/**
	 * Calls createMeter on this instance directly rather than through the container.
	 */
	public MeterBeanData createMeterInNewTx(MeterBeanData meterData) throws ApplicationException{
		return createMeter(meterData);
	}

	/**
	 * Creates the meter row through the stamped MeterDAO and returns the same object.
	 */
	public MeterBeanData createMeter(MeterBeanData meterData) throws ApplicationException{
		try {
			getMeterDAO().createMeter(meterData);
			return meterData;
		}catch (ApplicationException e){
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr m\u00ef\u00bf\u00bdtare skulle skapas", "", "", "", e);
		} 
	}

	/**
	 * Loads an inst measurand by installation, network, meter start date, meter number, function,
	 * counter number and counter start date.
	 */
	public InstMeasurandBeanData getInstMeasurand(String installationId, String network, String meterStartDate, String meterNo, String functionId, String counterNo, String startDate) throws ApplicationException {

		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			InstMeasurandDAO dao = getInstMeasurandDAO();
			// The measurand id and end date start empty and are filled by loadInstMeasurand, so
			// callers read the measurand id from the result.
			InstMeasurandBeanData data = new InstMeasurandBeanData(installationId, network, meterStartDate, meterNo, functionId, counterNo, "", startDate,"", "", "","");
			dao.loadInstMeasurand(data, conn);
			return data;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeasurnad skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Loads an inst-meter row by installation, network, meter number and start date.
	 */
	public InstMeterBeanData getInstMeter(String installationId, String network, String meterNo, String startDate) throws ApplicationException {

		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			InstMeterDAO dao = getInstMeterDAO();
			InstMeterBeanData data = new InstMeterBeanData(installationId, network, meterNo, startDate, "", "", "");
			dao.loadInstMeter(data, conn);
			return data;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeter skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Saves an inst-meter row through the stamped InstMeterDAO, without a connection argument.
	 */
	public void updateInstMeter(InstMeterBeanData data) throws ApplicationException {
		try {
			InstMeterDAO dao = getInstMeterDAO();
			dao.saveInstMeter(data);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeter skulle sparas", "", "", "", e);
		} 
	}

	/**
	 * Creates an inst-meter row; performAddMeter and createIstMeterNew use it with the case date
	 * as start.
	 */
	public void createInstMeter(InstMeterBeanData data) throws ApplicationException {
		try {
			InstMeterDAO dao = getInstMeterDAO();
			dao.createInstMeter(data);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeter skulle sparas", "", "", "", e);
		} 
	}

	/**
	 * Deletes an inst-meter row with its own connection.
	 */
	public void deleteInstMeter(InstMeterBeanData data) throws ApplicationException {
		Connection conn = null;
		
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");			
			InstMeterDAO dao = getInstMeterDAO();			
			dao.deleteInstMeter(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeter skulle tas bort", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}	
	}

	/**
	 * Returns current transformer links of a meter, filtered by a start date. A null date means
	 * today's date, not the case date.
	 */
	public Collection getMeterCurrentTransfList(String meterNo, String startDate) throws ApplicationException{

		try{
			MeterCurrentTransfBeanData mCurrentTransFilter = new MeterCurrentTransfBeanData();
			mCurrentTransFilter.setMctMeterNo(meterNo);
			// For example, a call with null always uses the current date from KSSUtil.
			mCurrentTransFilter.setMctStartDate(startDate != null ? startDate : KSSUtil.getCurrentDateAsString());
			return getMeterCurrentTransfDAO().findDataByMeterNoAndDate(mCurrentTransFilter);
		}catch (ApplicationException e){
			throw e;
		}
	}

	/**
	 * Loads one meter/current transformer link by meter, transformer and start date.
	 */
	public MeterCurrentTransfBeanData getMeterCurrentTransf(String meterNo, String currentTransfId, String startDate) throws ApplicationException{
		Connection conn = null;

		try{
			MeterCurrentTransfBeanData data = new MeterCurrentTransfBeanData();
			data.setMctMeterNo(meterNo);
			data.setMctStartDate(startDate);
			data.setMctCurrentTransfId(currentTransfId);
			getMeterCurrentTransfDAO().loadMeterCurrentTransf(data);
			return data;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr metercurrenttransf skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Loads one meter/voltage transformer link by meter, transformer and start date.
	 */
	public MeterVoltageTransfBeanData getMeterVoltageTransf(String meterNo, String voltageTransfId, String startDate) throws ApplicationException{
		try{
			MeterVoltageTransfBeanData data = new MeterVoltageTransfBeanData();
			data.setMvtMeterNo(meterNo);
			data.setMvtStartDate(startDate);
			data.setMvtVoltageTransfId(voltageTransfId);
			getMeterVoltageTransfDAO().loadMeterVoltageTransf(data);
			return data;
		} catch (ApplicationException e) {
			throw e;
		}
	}
	
    /**
     * Get a current transf from db
     * 
     * @return the current transf
     */
    public CurrentTransfBeanData getCurrentTransf(String currentTransfId) throws ApplicationException{
        // Loads a current transformer through EquipmentStorageService with only its id set.
        try {
        	CompositeCurrentTransfVO composite = new CompositeCurrentTransfVO();
        	
        	CurrentTransfBeanData currentTransfBeanData = new CurrentTransfBeanData();
        	currentTransfBeanData.setCtCurrentTransfId(currentTransfId);
        	
        	composite.setCurrentTransfBeanData(currentTransfBeanData);
        	
            EquipmentStorageService equipmentStorageService = ServiceContainer.get(EquipmentStorageService.class);
            // The service returns a composite whose bean data is returned.
            return equipmentStorageService.getCurrentTransf(composite).getCurrentTransfBeanData();
        }catch (ApplicationException e) {
        	throw e;
        }
        
    }
    
    /**
     * Update current transf in db
     */
    public void updateCurrentTransf(CurrentTransfBeanData data) throws ApplicationException{
        // Saves a current transformer row through the stamped DAO.
        try{
        	getCurrentTransfDAO().saveCurrentTransf(data);
        }catch (ApplicationException e) {
        	throw e;
        }catch(Exception e){
            throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr metercurrenttransf skulle h\u00ef\u00bf\u00bdmtas" , "" , "" , "" , e );
        }
    }
    
    
    /**
     * Update meter/current transf relation
     */
    public void updateMeterCurrentTransf(MeterCurrentTransfBeanData data) throws ApplicationException{
    	// Saves a link row through the stamped DAO, without wrapping errors.
    	getMeterCurrentTransfDAO().saveMeterCurrentTransf(data);
    }
    
    /**
     * Creates a meter current transf
     */
    public void createMeterCurrentTransf(MeterCurrentTransfBeanData data) throws ApplicationException{
    	// Takes the DAO straight from SimpleContainer without populateDAO, so user and application
    	// are not set on it here.
    	MeterCurrentTransfDAO dao = null;
    	
    	dao = SimpleContainer.getObject(MeterCurrentTransfDAO.class);
        dao.createMeterCurrentTransf(data);
    }
    
    
    /**
     * Deletes meter/current transf relation
     */
    public void deleteMeterCurrentTransf(MeterCurrentTransfBeanData data) throws ApplicationException{
    	// Deletes a link row through the stamped DAO.
    	getMeterCurrentTransfDAO().deleteMeterCurrentTransf(data);
    }
    
    /**
     * Gets voltage transformers for supplied meter and start date 
     * 
     * @param meterNo
     * @param startDate start date, the current date if null
     * @return
     * @throws ApplicationException
     */
    public Collection getMeterVoltageTransfList(String meterNo, String startDate) throws ApplicationException {
    	// Returns voltage links of a meter filtered by a start date; null uses today's date.
    	try {
    		MeterVoltageTransfBeanData mVoltageTransFilter = new MeterVoltageTransfBeanData();
    		mVoltageTransFilter.setMvtMeterNo(meterNo);
    		// Passing the old meter's start date, as rollbackMeterChange does, widens the search
    		// to links from that date.
    		mVoltageTransFilter.setMvtStartDate(startDate != null ? startDate : KSSUtil.getCurrentDateAsString());
    		return getMeterVoltageTransfDAO().findDataByMeterNoAndDate(mVoltageTransFilter);
    		
    	} catch (ApplicationException e) {
    		throw e;
    	}
	}
    
    /**
     * Get a voltage transf from db
     * 
     * @return the voltage transf
     */
    public VoltageTransfBeanData getVoltageTransf(String voltageTransfId) throws ApplicationException{
        // Loads a voltage transformer through EquipmentStorageService with only its id set.
        try {
        	CompositeVoltageTransfVO composite = new CompositeVoltageTransfVO();
        	
        	VoltageTransfBeanData voltageTransfBeanData = new VoltageTransfBeanData();
        	voltageTransfBeanData.setVtVoltageTransfId(voltageTransfId);
        	
        	composite.setVoltageTransfBeanData(voltageTransfBeanData);
        	
            EquipmentStorageService equipmentStorageService = ServiceContainer.get(EquipmentStorageService.class);
            
            return equipmentStorageService.getVoltageTransf(composite).getVoltageTransfBeanData();
        }catch (ApplicationException e) {
        	throw e;
        }
        
    }
    
    /**
     * Update voltage transf in db
     */
    public void updateVoltageTransf(VoltageTransfBeanData data) throws ApplicationException{
        // Saves a voltage transformer row through the stamped DAO.
        try{
        	getVoltageTransfDAO().saveVoltageTransf(data);
        }catch (ApplicationException e) {
        	throw e;
        }catch(Exception e){
            throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr meterVoltagetransf skulle h\u00ef\u00bf\u00bdmtas" , "" , "" , "" , e );
        }
    }
    
    /**
     * Update meter/voltage transf relation
     */
    public void updateMeterVoltageTransf(MeterVoltageTransfBeanData data) throws ApplicationException{
    	// Saves a voltage link row through the stamped DAO.
    	try {
    		getMeterVoltageTransfDAO().saveMeterVoltageTransf(data);
    	} catch (ApplicationException e) {
    		throw e;
    	}
    }
    
    /**
     * Creates meter/voltage transf relation
     */
    public void createMeterVoltageTransf(MeterVoltageTransfBeanData data) throws ApplicationException{
    	// Creates a voltage link row through the stamped DAO.
    	getMeterVoltageTransfDAO().createMeterVoltageTransf(data);
    }
    
    /**
     * Removes meter/voltage transf relation
     */
    public void deleteMeterVoltageTransf(MeterVoltageTransfBeanData data) throws ApplicationException{
    	// Deletes a voltage link row through the stamped DAO.
    	try {
    		getMeterVoltageTransfDAO().deleteMeterVoltageTransf(data);
    	} catch (ApplicationException e) {
    		throw e;
    	}
    }
    
    /**
     * Stores a volume reading through a stamped MeasurandDAO.
     */
    private void saveVolumeReading(String measurandId, String counterNo, String reading, String date)
    		throws ApplicationException {
    	try {
            MeasurandDAO mdao = SimpleContainer.getObject(MeasurandDAO.class);
            mdao.setUser(objCtxt.getCallerPrincipal().getName());
            mdao.setApplication("Focus");
            
            MeterReadingVO readingVO = new MeterReadingVO();
            readingVO.setMeasurandId(measurandId);
            readingVO.setCounterNo(counterNo);
            // The read time is today's date and the case date goes into FromDt. The reading type
            // is "0" and the reason "M", the reason rollbackRemoveMeter later deletes by.
            readingVO.setReadDateTime(DateUtil.parseSimpleDate(KSSUtil.getCurrentDateAsString()));
            readingVO.setIdReadingType("0");
            readingVO.setFromDt(date);
            readingVO.setMeterReason("M");
            readingVO.setMeterReading(reading);
            mdao.newVolumeReading(readingVO);
    	} catch (ConstraintException ce) {
            // ConstraintException passes unchanged, and any other failure is wrapped in
            // ClientException.
            throw ce;
    	} catch (Exception e) {
            throw new ClientException(e);
    	}
    }
    
    /**
     * Checks that there exists a meter reading on the case
     */
    public String meterReadingExcist(InstallationChangeCase caseData) throws ApplicationException {
      // Returns null when the case has the readings it needs, or a message naming the missing
      // reading. The checks apply only when the installation's measure method is "Z01"; any other
      // method returns null.
      String errorMessage = null;
      try {
    	  // The case type id is parsed as an int, and a non-numeric id ends in ClientException.
    	  int caseTypeId = Integer.parseInt(caseData.getCaseTypeId());
    	  if (caseData.getInstallationInfo().getIMeasureMethod().equals("Z01")) {
    		  // "Endmeter reading" -> if corresponding debit constants are changed
    		  //  or if this meter has been replaced (endmeter)
    		  Iterator caseMeterIt = caseData.getCaseMeterList("CHANGED").iterator();
    		  while (caseMeterIt.hasNext()) {
    			  CaseMeterInfoData caseMeter = (CaseMeterInfoData) caseMeterIt.next();
    			  // Each CHANGED meter needs an ORIGINAL copy with the same meter number.
    			  CaseMeterInfoData originalMeter = caseData.getCaseMeter("ORIGINAL", caseMeter.getMeterno());
                  // A function change counts when the CHANGED function is non-empty and differs
                  // from the original.
                  boolean functionChange = caseMeter.getFunctionId() != null && 
                          !caseMeter.getFunctionId().equals("") && !caseMeter.getFunctionId().equals(originalMeter.getFunctionId());
                  // Capacity and debit constant changes come from timestamps "222" and "211"
                  // having a date. They apply to every CHANGED meter of the case.
                  boolean capacityChange = (caseData.getTimestampList().getLatestTimestampOfType("222") != null && caseData.getTimestampList().getLatestTimestampOfType("222").getTimestampDate() != null);
                  boolean debitConstantChange = (caseData.getTimestampList().getLatestTimestampOfType("211") != null && caseData.getTimestampList().getLatestTimestampOfType("211").getTimestampDate() != null);
                  
                  // An ended meter, a function change, or either timestamp requires a case reading
                  // for every original counter.
                  if ("1".equals(caseMeter.getEndMeter()) ||
                      functionChange ||
                      capacityChange ||
                      debitConstantChange) {
                      //  Ett avslutsvärde måste finnas
                      Iterator ccIt = caseData.getCaseCountersForCaseMeter("ORIGINAL", caseMeter.getMeterno()).iterator();
                      while (ccIt.hasNext()) {
                          CaseCounterInfoData ccData = (CaseCounterInfoData) ccIt.next();
                          CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
                          // For capacity or debit constant changes, a missing reading is taken
                          // from the case's latest reading when that reading is on the case date.
                          // The generated reading is added to the case list and is then found for
                          // the counter.
                          if ((cmrData == null) && (capacityChange || debitConstantChange)) {
                              // Value is missing, it is taken from the latest reading
                              // If the last reading is not on case date there is an error
                              if (caseData.getLatestMeterReading().getReadDt().equals(caseData.getCaseDate())) {
                                  //  Set last reading on case date
                                  cmrData = new CaseMeterReadingInfoData();
                                  // The generated reading is linked to the counter by case counter
                                  // info id and case id.
                                  cmrData.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
                                  cmrData.setCaseId(caseData.getCaseId());
                                  // Counter "1" takes the main value and counter "2" the LL value.
                                  // Other counter numbers leave the value unset.
                                  if (ccData.getCounterNo().equals("1")) {
                                      cmrData.setMeterReading(caseData.getLatestMeterReading().getMeterReading());
                                  } else if (ccData.getCounterNo().equals("2")) {
                                      cmrData.setMeterReading(caseData.getLatestMeterReading().getMeterReadingLL());
                                  }
                                  caseData.getCaseMeterReadingList().add(cmrData);
                              } else {
                                  // A latest reading on another date returns this message.
                                  return "Byte av debiteringskonstanten eller m\u00e4tarens kapacitet kr\u00e4ver en avl\u00e4sning p\u00e5 \u00e4rendedatum";
                              }
                          } else if (cmrData == null) {
                              // For an ended meter or function change, a missing reading returns
                              // this message.
                              return "Avslutst\u00ef\u00bf\u00bdllning saknas";
                          }
                      }
                  }
    		  }
    		  // "Startmeter reading" -> if meters are replaced or added (new counter on meter)
    		  Iterator caseCounterIt = caseData.getCaseCounterList("NEW").iterator();
    		  // Every NEW counter needs a case reading.
    		  while (caseCounterIt.hasNext()) {
    			  CaseCounterInfoData caseCounter = (CaseCounterInfoData) caseCounterIt.next();
    			  CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(caseCounter.getCaseCounterInfoId());
    			  if (cmrData == null) {
    				  return "Startst\u00ef\u00bf\u00bdllning saknas";
    			  }
    		  }
    		  // Case types 172, 166, 168 and 209 with no case readings at all need a stored
    		  // reading on the case date.
    		  if (caseTypeId == 172 || caseTypeId == 166 || caseTypeId == 168 || caseTypeId == 209) {
                  if ((caseData.getCaseMeterReadingList() == null) || (caseData.getCaseMeterReadingList().size() <= 0)) {
                      
                      com.norlelor.wms.core.service.additional.MeterReadingService meterReadingService =
                          ServiceLocator.getLocalService(com.norlelor.wms.core.service.additional.MeterReadingService.class);
                      
                      // The stored readings are looked up through the ServiceLocator
                      // MeterReadingService by installation, network and case date.
                      Collection meterReadings =
                          meterReadingService.getMeterReadingsByInstallation(caseData.getInstallationId(),
                                                                              caseData.getNetwork(),
                                                                              caseData.getCaseDate());
                      
                      // No stored reading returns this message.
                      if (meterReadings.size() <= 0) {
                          return "M\u00ef\u00bf\u00bdtarst\u00ef\u00bf\u00bdllning p\u00ef\u00bf\u00bd \u00ef\u00bf\u00bdrendedatum saknas";
                      }
                  }
    		  }
    	  }
      } catch (ApplicationException e) {
          throw e;
      } catch (Exception e) {
	      throw new ClientException("Fel uppstod vid kontroll av m\u00ef\u00bf\u00bdtarst\u00ef\u00bf\u00bdllning" , "" , "" , "" , e);
	  }
      // Reaching this point means every check passed, so null is returned.
      return errorMessage;
    }

    
    /**
     * Load new clock on the case
     */
    public InstallationChangeCase loadNewClockOnCase(InstallationChangeCase caseData, String clockIdNew, String clockIdChange) throws ApplicationException {
        // Fills the NEW clock record with the given clock id and the function stored on that
        // clock. An unknown clock id becomes ParameterException.
        ClockBeanData newClock = null;
        // The NEW clock view is obtained from the case before the clock is loaded.
        CaseClockInfoData newCaseClock = caseData.getCaseClockInfo("NEW");
        try {
        	// getClock throws DataNotFoundException for an unknown id, which is turned into
        	// ParameterException.
        	newClock = getClock(clockIdNew);
            newCaseClock.setClockId(clockIdNew);
            newCaseClock.setFunctionId(newClock.getClFunctionId());
        } catch (DataNotFoundException e) {
            throw new ParameterException("Ur med id: " + clockIdNew + " existerar ej");
        }
        // With a change clock id, the CHANGED and ORIGINAL views are fetched from the case.
        if (clockIdChange != null && !clockIdChange.equals("")) {
        	
            caseData.getCaseClockInfo("CHANGED");
            caseData.getCaseClockInfo("ORIGINAL");
        }
        return caseData;
    }
    
    
    
    /**
     * Load new CaseMeter from DSMMeter and set the CaseMeterInfoData for new CaseMeter on the supplied CaseData object. Also collects
     * and set CaseCounters and CountersData for new Meter.
     * 
     * @param subCase InstallationChangeCase
     * @param meterNo original meter number
     * @param newMeterNo meter number of the new meter
     */
    public InstallationChangeCase loadNewCaseMeterAndSetCase(InstallationChangeCase subCase, String meterNo, String newMeterNo) throws ApplicationException {
    	return loadNewCaseMeterAndSetCase(subCase, meterNo, newMeterNo, false);
    }
    	
    /**
     * Loads a meter from storage as the NEW meter of the case. An active meter is refused unless
     * loadActiveMeter is true. The CHANGED copy of meterNo is marked ended and replaced, and NEW
     * counters are built, reusing consumption from a saved TEMP meter's counters.
     */
    public InstallationChangeCase loadNewCaseMeterAndSetCase(InstallationChangeCase subCase, String meterNo, String newMeterNo, boolean loadActiveMeter) throws ApplicationException {
    	CompositeMeterVO compositeMeterVO ;
        try {
        	// An unknown meter number becomes ParameterException.
        	compositeMeterVO = getCompositeMeterVO(newMeterNo);
        } catch (DataNotFoundException e) {
            throw new ParameterException("Meter " + newMeterNo + " not found in DB.");
        }
        // The status is compared through MeterStatusLangComparator, so an active status in any
        // mapped language blocks the load.
        if (MeterStatusLangComparator.compare(compositeMeterVO.getMeterBeanData().getMStatus(), MeterStatus.ACTIVE) && !loadActiveMeter) {
    		throw new LogicException("Meter " + newMeterNo + " is already active!");
    	}
        boolean tempFlag = false;
        // Do we already have a saved temp meter?
        CaseMeterInfoData tempMeterData = subCase.getCaseMeter("NEW", "TEMP", false);
        if (tempMeterData != null && tempMeterData.getCaseMeterInfoId() != null && !tempMeterData.getCaseMeterInfoId().equals("")) {
            tempFlag = true;
        }
        
        // The NEW record for the meter number is filled from the stored meter row.
        CaseMeterInfoData caseMeterInfo = subCase.getCaseMeter("NEW", newMeterNo);
        populateCaseMeterInfoData(compositeMeterVO.getMeterBeanData(), caseMeterInfo);
        // A null meterNo adds the meter without marking any replacement.
        if (meterNo != null) {
        	// If we're replacing another meter, mark this change in the corresponding case meter object
        	CaseMeterInfoData caseMeterInfoCh = subCase.getCaseMeter("CHANGED", meterNo);
        	// The end flag "1" and the new meter number on the CHANGED copy are what
        	// performMeterChange and getNewFunctionId read later.
        	caseMeterInfoCh.setEndMeter("1");
        	caseMeterInfoCh.setNewMeterno(newMeterNo);
        }
        // With a saved TEMP meter, the NEW counters' consumption and pattern are copied by
        // position into the new counters.
        populateCaseCounters(subCase, caseMeterInfo, "NEW", tempFlag, compositeMeterVO);
        
        // Remove the saved temp meter from the case
        if (tempFlag && !newMeterNo.equals("TEMP")) {
        	// Once a real meter replaces a saved TEMP meter, TEMP is flagged for removal and the
        	// case saved.
        	CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
        	subCase.getCaseMeter("NEW", "TEMP").setRemoveFromCase(true);
            caseHandlingService.updateOrCreateCase(subCase);
        }
        
        // Erase eventual temp meter in case CaseMeter is created non-temporary
        if (!newMeterNo.equals("TEMP") && 
                StringUtil.isBlank(caseMeterInfo.getCaseMeterInfoId())) {
            // For an unsaved new meter on a case without any CHANGED meter, an unsaved TEMP record
            // is dropped from the NEW list and the case saved.
            CaseMeterInfoData meterChanged = subCase.getCaseMeter("CHANGED");
            if (meterChanged == null) {
                CaseMeterInfoData meter = subCase.getCaseMeter("NEW", "TEMP");
                Collection meterInfoList = subCase.getCaseMeterList("NEW");
                // If temp, delete
                if (StringUtil.isBlank(meter.getCaseMeterInfoId())) {
                    // Only a TEMP record without a case meter info id is removed from the list.
                    meterInfoList.remove(meter);
                }
                CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
                caseHandlingService.updateOrCreateCase(subCase);
            }
        }
        
        return subCase;
    }
    
    /**
     * Set the temporary CaseMeter on the supplied CaseData object with the given function. Also collects
     * and set CaseCounters for new Temporary Meter.
     * 
     * @param subCase InstallationChangeCase
     * @param functionId function id for the temporary meter
     */
    public InstallationChangeCase loadTemporaryCaseMeterAndSetCase(InstallationChangeCase subCase, String functionId) throws ApplicationException {
    	// Fills the TEMP NEW meter with case id and function, then builds its counters from the
    	// function with empty debit constants.
    	CaseMeterInfoData caseMeterInfo = subCase.getCaseMeter("NEW", "TEMP");
    	caseMeterInfo.setCaseId(subCase.getCaseId());
        caseMeterInfo.setFunctionId(functionId);
        // populateTemporaryCaseCounters looks up function counters even for a blank function id.
        populateTemporaryCaseCounters(subCase, caseMeterInfo, "NEW");
        return subCase;
    }
    
    
    
    /**
     * Load new current transformer on a supplied CaseData object
     * 
     * @param caseData InstallationChangeCase
     * @param currentTrafoId the current transformer id to load
     */
    public InstallationChangeCase loadNewCurrentTrafoOnCase(InstallationChangeCase caseData, String currentTrafoId,
    		String meterNo) throws ApplicationException {
        // Copies measure constant, primary current and status of a stored current transformer into
        // the NEW case record for the given meter.
        try {
        	CurrentTransfBeanData trafo = getCurrentTransf(currentTrafoId);
        	CaseCurrentTransfInfoData data = caseData.getCaseCurrentTransfInfoData("NEW", meterNo, currentTrafoId);
        	data.setMeasureConstant(trafo.getCtMeasureConstant());
        	data.setPrimaryCurrent(trafo.getCtPrimaryCurrent());
        	data.setStatus(trafo.getCtStatus());
            
        } catch (DataNotFoundException e) {
            // An unknown transformer becomes ParameterException.
            throw new ParameterException("Str\u00ef\u00bf\u00bdmtrafo med ID: " + currentTrafoId + " existerar ej");
        }
        return caseData;
    }
    
    
    /**
     * Load new voltage transformer on a supplied CaseData object
     * 
     * @param caseData InstallationChangeCase
     * @param voltageTrafoId the voltage transformer id to load
     */
    public InstallationChangeCase loadNewVoltageTrafoOnCase(InstallationChangeCase caseData, String voltageTrafoId,
    		String meterNo) throws ApplicationException {
        // Copies primary voltage and status of a stored voltage transformer into the NEW case
        // record.
        try {
        	VoltageTransfBeanData trafo = getVoltageTransf(voltageTrafoId);
        	CaseVoltageTransfInfoData data = caseData.getCaseVoltageTransfInfoData("NEW", meterNo, voltageTrafoId);
        	data.setPrimaryVoltage(trafo.getVtPrimaryVoltage());
        	data.setStatus(trafo.getVtStatus());
            
        } catch (DataNotFoundException e) {
            throw new ParameterException("Sp\u00ef\u00bf\u00bdnningstrafo med ID: " + voltageTrafoId + " existerar ej");
        }
        return caseData;
    }
    
    /**
     * Add counters for the meter's function, set collected data on CaseData object
     * 
     * @param caseData InstallationChangeCase
     * @param caseMeter used meter object (one counter per function)
     * @param counterType
     * @param reuseOldCaseCountersFlag reuse values from the NEW case counters on Case 
     */
    public InstallationChangeCase populateCaseCounters(InstallationChangeCase caseData, CaseMeterInfoData caseMeter, String counterType, boolean reuseOldCaseCountersFlag) throws ApplicationException {
    	// With the flag set, the case's NEW counters serve as the source of reused values.
    	List<CaseCounterInfoData> oldCaseCounters = null;
    	if (reuseOldCaseCountersFlag) {
    		oldCaseCounters = caseData.getCaseCounterList("NEW");
    	}
    	return populateCaseCounters(caseData, caseMeter, counterType, oldCaseCounters);
    }

    /**
     * Add counters for the meter's function, set collected data on CaseData object
     * 
     * @param caseData InstallationChangeCase
     * @param caseMeter used meter object (one counter per function)
     * @param counterType
     * @param oldCaseCounters case counters whose values are reused, or null 
     */
    public InstallationChangeCase populateCaseCounters(InstallationChangeCase caseData, CaseMeterInfoData caseMeter, String counterType, List<CaseCounterInfoData> oldCaseCounters) throws ApplicationException {
        // Builds one case counter per function counter of the meter's function. A blank function
        // gives no counters.
        List<FunctionCounterBeanData> functionCountersForFunction = new ArrayList<FunctionCounterBeanData>();
        // no counters when the meter has no function id
        if (!StringUtil.isBlank(caseMeter.getFunctionId())) {
        	functionCountersForFunction = (List<FunctionCounterBeanData>) getFunctionCountersForFunction(caseMeter.getFunctionId());        	
        }
        int i = 0;
        // Counters are filled in the order the function counter rows come back.
        for (FunctionCounterBeanData fcData : functionCountersForFunction) {
        	CountersBeanData couData = getCounterData(fcData.getFcCounterId());
            // The case counter for this meter and counter number is fetched from the case and
            // filled in place.
            CaseCounterInfoData ccData = caseData.getCaseCounterForCaseMeter(counterType, caseMeter.getMeterno(), fcData.getFcCounterNo());
            ccData.setBeforeChange("0");
            ccData.setCaseId(caseData.getCaseId());
            ccData.setCaseMeterInfoId(caseMeter.getCaseMeterInfoId());
            ccData.setCounterNo(fcData.getFcCounterNo());
            ccData.setCounternoDesc(fcData.getFcCounterNoDesc());
            // The debit constant starts empty and is replaced only from an old counter.
            ccData.setDebitConstant("");
            ccData.setEndCounter("0");
            ccData.setFunctionId(caseMeter.getFunctionId());
            ccData.setMeterNo(caseMeter.getMeterno());
            ccData.setMeasureUnit(couData.getCouMeasureUnit());
            ccData.setMeasurandUnit(fcData.getFcMeasurandUnit());
            ccData.setCounterCode(couData.getCouCounterCode());
            // if old case counters are given, use their consumption values
            if (oldCaseCounters != null && oldCaseCounters.size() > i && oldCaseCounters.get(i) != null) {
                CaseCounterInfoData counter = oldCaseCounters.get(i);
                ccData.setConsumption(counter.getConsumption());
                ccData.setConsumptionPatt(counter.getConsumptionPatt());
                ccData.setDebitConstant(counter.getDebitConstant());
                i++;
            }
        }
        return caseData;
    }

	/**
	 * Same fill as the public version. The debit constant comes from the meter's measurand table
	 * entry under key "1" for every counter, and with tempFlag only consumption and pattern are
	 * copied from the NEW list by position.
	 */
	private void populateCaseCounters(InstallationChangeCase caseData, CaseMeterInfoData caseMeter, String counterType,
			boolean tempFlag, CompositeMeterVO compositeMeterVO) throws ApplicationException {
		/**
		 * CaseCounterInfo is populated with data from the function counters and the counters of the case meter
		 */
	    Collection<FunctionCounterBeanData> functionCounterBeanDataList = new ArrayList<>();

	    // A blank function gives no counters.
	    if (!StringUtil.isBlank(caseMeter.getFunctionId())) {
	        functionCounterBeanDataList = getFunctionCountersForFunction(caseMeter.getFunctionId());
	    }

		List tempList = null;
		int i = 0;
		// The NEW list is read before any new counters are added to it in this call.
		if (tempFlag)
			tempList = caseData.getCaseCounterList("NEW");

		for (FunctionCounterBeanData functionCounterBeanData : functionCounterBeanDataList) {

			// The counter definition supplies measure unit and counter code.
			CountersBeanData couData = getCounterData(functionCounterBeanData.getFcCounterId());
			CaseCounterInfoData ccData = caseData.getCaseCounterForCaseMeter(counterType, caseMeter.getMeterno(),
					functionCounterBeanData.getFcCounterNo());
			ccData.setBeforeChange("0");
			ccData.setCaseId(caseData.getCaseId());
			ccData.setCaseMeterInfoId(caseMeter.getCaseMeterInfoId());
			ccData.setCounterNo(functionCounterBeanData.getFcCounterNo());
			ccData.setCounternoDesc(functionCounterBeanData.getFcCounterNoDesc());

			// The same entry "1" supplies the debit constant for counter 1 and counter 2 alike,
			// and a missing entry leaves the constant unchanged.
			EquipMeasurandVO equipMeasurandVO = (EquipMeasurandVO) compositeMeterVO.getMeasurandTable().get("1");
			if (equipMeasurandVO != null) {
				ccData.setDebitConstant(equipMeasurandVO.getConstant());
			}
			ccData.setEndCounter("0");
			ccData.setFunctionId(caseMeter.getFunctionId());
			ccData.setMeterNo(caseMeter.getMeterno());
			ccData.setMeasureUnit(couData.getCouMeasureUnit());
			ccData.setMeasurandUnit(functionCounterBeanData.getFcMeasurandUnit());
			ccData.setCounterCode(couData.getCouCounterCode());

			// The position index advances only when a value was copied.
			if (tempList != null && tempList.size() > 0) {
				if (tempList.get(i) != null) {
					CaseCounterInfoData counter = (CaseCounterInfoData) tempList.get(i);
					ccData.setConsumption(counter.getConsumption());
					ccData.setConsumptionPatt(counter.getConsumptionPatt());
					i++;
				}
			}
		}
	}

	/**
	 * Fills counters for a meter's function with an empty debit constant and no reused values.
	 */
	public InstallationChangeCase populateTemporaryCaseCounters(InstallationChangeCase caseData,
			CaseMeterInfoData caseMeter, String counterType) throws ApplicationException {
		/**
		 * CaseCounterInfo is populated with data from the function counters and the counters of the case meter
		 */
		Collection fcList = getFunctionCountersForFunction(caseMeter.getFunctionId());
		// Each function counter row yields one case counter fetched from the case and filled in
		// place.
		Iterator it = fcList.iterator();
		while (it.hasNext()) {

			FunctionCounterBeanData fcData = (FunctionCounterBeanData) it.next();
			CountersBeanData couData = getCounterData(fcData.getFcCounterId());
			CaseCounterInfoData ccData = caseData.getCaseCounterForCaseMeter(counterType, caseMeter.getMeterno(),
					fcData.getFcCounterNo());
			ccData.setBeforeChange("0");
			ccData.setCaseId(caseData.getCaseId());
			ccData.setCaseMeterInfoId(caseMeter.getCaseMeterInfoId());
			ccData.setCounterNo(fcData.getFcCounterNo());
			ccData.setCounternoDesc(fcData.getFcCounterNoDesc());
			ccData.setDebitConstant("");
			ccData.setEndCounter("0");
			ccData.setFunctionId(caseMeter.getFunctionId());
			ccData.setMeterNo(caseMeter.getMeterno());
			ccData.setMeasureUnit(couData.getCouMeasureUnit());
			ccData.setMeasurandUnit(fcData.getFcMeasurandUnit());
			ccData.setCounterCode(couData.getCouCounterCode());
		}
		return caseData;
	}

	/**
	 * Gets a list of available products triad-dependent
	 *
	 * @param caseId
	 * @param phaseFromRequest
	 * @param fuseFromRequest
	 * @param apartmentExemptionFromRequest
	 * @param apartmentFuseExemptionFromRequest
	 * @param showAll
	 * @return available product list
	 * @throws ApplicationException
	 */
	public Collection getAvailableProducts(String caseId, String phaseFromRequest, String fuseFromRequest,
			String apartmentExemptionFromRequest, String apartmentFuseExemptionFromRequest, boolean showAll)
			throws ApplicationException {

		// Calls the private overload with includePomax true.
		return getAvailableProducts(caseId, phaseFromRequest, fuseFromRequest, apartmentExemptionFromRequest,
				apartmentFuseExemptionFromRequest, showAll, true);
	}

	/**
	 * get list with changed actors
	 *
	 * @param refDate
	 * @return List with changed actors
	 * @throws ApplicationException
	 */
	public Collection getChangedActorsList(java.sql.Date refDate) throws ApplicationException {
		// Reads the changed actors from InstallationDB. Every failure is logged at debug and
		// rethrown as EJBException, and the connection is closed through
		// ConnectionFactory.closeConnection.
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			return getSearchInstallationDAO().getChangeActorsList(conn, refDate);
		} catch (Exception ce)
		{
			BaseLogHandler.debug("com.lannezo.dsm.ejb.service.installationchange.InstallationChangesServiceBean", false,
			        getClass().getName() + "getChangedActorsList(): " + ce.getMessage());
			throw new EJBException(ce);
		} finally {
			// closeConnection is called even when getConnection failed and conn is null.
			ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * get last date of the send batch
	 *
	 * @param batchResolveName
	 * @return last date of the send batch
	 * @throws ApplicationException
	 */
	public java.sql.Date getLastDateOfSendBatch(String batchResolveName) throws ApplicationException {
		// Reads the last date of a send batch from the ArendeDB connection, not InstallationDB.
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			return getSearchInstallationDAO().getLastDateOfSendBatch(conn, batchResolveName);
		} catch (Exception ce)
		{
			BaseLogHandler.debug("com.lannezo.dsm.ejb.service.installationchange.InstallationChangesServiceBean", false,
			        getClass().getName() + "getLastDateOfSendBatch(): " + ce.getMessage());
			throw new EJBException(ce);
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * Gets a list of available products triad-dependent
	 *
	 * @param caseId
	 * @param phaseFromRequest
	 * @param fuseFromRequest
	 * @param apartmentExemptionFromRequest
	 * @param apartmentFuseExemptionFromRequest
	 * @param showAll
	 * @param includePomax
	 * @return available product list
	 * @throws ApplicationException
	 */
	private Collection getAvailableProducts(String caseId, String phaseFromRequest, String fuseFromRequest,
			String apartmentExemptionFromRequest, String apartmentFuseExemptionFromRequest, boolean showAll,
			boolean includePomax) throws ApplicationException {

		// Collects product filters from the request values, then the CHANGED installation view,
		// then the stored installation, in getValue order, and asks ProductService. Without
		// showAll it tries the full SNI code first, then its first two characters when nothing, or
		// a first item with id "0", is returned.
		String installationId = null;
		String network = null;
		ProductServiceLocal pService = null;

		try {
			// Get installation info
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			// The ProductServiceLocal is created first so the catch blocks can fall back to it.
			pService = ((ProductServiceHomeLocal) hfty.lookUpLocalHome(ProductServiceHomeLocal.class,
					"java:comp/env/ejb/ProductServiceBeanLocal")).create();
			CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
			// The whole case is loaded by id through the case handling service.
			InstallationChangeCase caseData = (InstallationChangeCase) caseHandlingService.getCaseDataAll(caseId);
			InstallationBeanData ibd = caseData.getInstallationInfo();

			// A missing CHANGED view is replaced by an empty record, so its getters give the
			// record's defaults.
			CaseInstallationInfoData ciData = caseData.getCaseInstallationInfo("CHANGED") != null
					? caseData.getCaseInstallationInfo("CHANGED")
					: new CaseInstallationInfoData();

			// The current meter function comes from the measurand service for the installation.
			String oldFunctionId = ((MeasurandServiceHomeLocal) hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,
					"java:comp/env/ejb/MeasurandServiceBeanLocal")).create().getMeterFunctionForInstallation(
							caseData.getInstallationId(), caseData.getNetwork());

			String newFunctionId = "";
			try {
				// A case without meters leaves the new function id empty.
				newFunctionId = getNewFunctionId(caseData);
			} catch (LogicException e) {
				// no new function id, the old one is used
			}

			// For example, getValue("", "3", "1") gives phase "3" from the CHANGED view.
			String phase = getValue(phaseFromRequest, ciData.getPhaseno(), ibd.getIPhaseNo());
			String fuse = getValue(fuseFromRequest, ciData.getFuse(), ibd.getIFuse());

			String apartmentExemption = getValue(apartmentExemptionFromRequest, ciData.getApartmentExemption(),
					ibd.getIApartmentExemption());
			String apartmentFuseExemption = getValue(apartmentFuseExemptionFromRequest,
					ciData.getApartmentFuseExemption(), ibd.getIApartmentFuseExemption());

			// The new function wins over the old one, and both empty gives null.
			String functionId = getValue(newFunctionId, oldFunctionId, null);

			// With internal resources the function id is not used for calculation method Z32
			if (WMSConfig.getServerProperty().getUseInternalResources()
					&& ciData.getCalculationMethod().equals("Z32")) {
				functionId = "";
			}

			// Zero counters, or a failure while counting, leaves the counter filter empty.
			String numOfCounters = "";
			try {
				int numOfCountersInt = getNumOfCounters(caseData);
				if (numOfCountersInt > 0)
					numOfCounters = String.valueOf(numOfCountersInt);
			} catch (Exception e) {
			}

			String calculatedFuseClass = null;
			// A failed fuse class calculation leaves null, so the CHANGED or latest stored fuse
			// class is used below.
			try {
				calculatedFuseClass = getFuseClassService().calculateNewFuseClassForInstallation(
						ibd.getIInstallationId(), ibd.getINetwork(), caseData.getCaseDate(), fuse, phase, functionId,
						null);
			} catch (Exception e) {
			}

			// Only the value "Y" sets each of these flags.
			boolean apartment = false;
			if ("Y".equals(ibd.getIApartment()))
				apartment = true;

			boolean apartmentExemptionBool = false;
			if ("Y".equals(apartmentExemption))
				apartmentExemptionBool = true;

			boolean apartmentFuseExemptionBool = false;
			if ("Y".equals(apartmentFuseExemption))
				apartmentFuseExemptionBool = true;

			boolean temporaryInstallation = false;
			if ("Y".equals(ibd.getITemporary()))
				temporaryInstallation = true;

			ProductService productService = ServiceContainer.get(ProductService.class);
			if (!showAll) {
				// The latest stored fuse class is fetched as the getValue default even when a
				// preferred value exists.
				String fuseClassId = getValue(calculatedFuseClass, ciData.getFuseClass(),
						getFuseClassService().getLatestInstFuseClass(caseData.getInstallationId(), caseData.getNetwork())
								.getIfcFuseClassId());
				// A blank SNI code is passed as "".
				String sniCode = StringUtil.isBlank(ibd.getISniCode()) ? "" : ibd.getISniCode();

				List<ListBoxBeanData> productsForSniCode = (List<ListBoxBeanData>) productService.getAvailableProducts(sniCode, fuseClassId, caseData.getCaseDate(),
						fuse, ibd.getIConcessionArea(), numOfCounters, functionId, temporaryInstallation, apartment,
						apartmentExemptionBool, apartmentFuseExemptionBool, includePomax);
				String sniCodePrefix = "";
				// The prefix is taken only when the SNI code contains a dot. For example, "12.345"
				// gives "12".
				if (!StringUtil.isBlank(ibd.getISniCode()) && ibd.getISniCode().contains("."))
					sniCodePrefix = ibd.getISniCode().substring(0, 2);
				// The prefix search runs when the first result is empty or starts with id "0".
				if ((productsForSniCode == null || productsForSniCode.isEmpty()
						|| "0".equals((productsForSniCode.get(0)).getId())) && !StringUtil.isBlank(sniCodePrefix)) {
					return productService.getAvailableProducts(sniCodePrefix, fuseClassId, caseData.getCaseDate(), fuse,
							ibd.getIConcessionArea(), numOfCounters, functionId, temporaryInstallation, apartment,
							apartmentExemptionBool, apartmentFuseExemptionBool, includePomax);
				}
				return productsForSniCode;
			} else {
				// With showAll, SNI code, fuse class and function are passed as null.
				return productService.getAvailableProducts(null, null, caseData.getCaseDate(), fuse,
						ibd.getIConcessionArea(), numOfCounters, null, temporaryInstallation, apartment,
						apartmentExemptionBool, apartmentFuseExemptionBool, includePomax);
			}
		} catch (ApplicationException e) {
			// On any failure the list comes from pService.getAvailableProducts, and null is
			// returned if that also fails or pService was never created.
			BaseLogHandler.debug(this.getClass().getName(), "getAvailableProducts",
			        "Application exception - Ajax failed to load product list", e);
			try {
				return pService.getAvailableProducts(installationId, network, true, true);
			} catch (Exception e2) {
				return null;
			}
		} catch (Exception e) {
			BaseLogHandler.debug(this.getClass().getName(), "getAvailableProducts",
			        "Resource exception - Ajax failed to load product list", e);
			try {
				return pService.getAvailableProducts(installationId, network, true, true);
			} catch (Exception e2) {
				return null;
			}
		}
	}

	/**
	 * Looks up the counter code for a function and counter number. Every failure,
	 * ApplicationException included, becomes ClientException.
	 */
	public String getCounterCode(String functionId, String counterNo) throws ApplicationException {
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

			OracleFunctionCounterDAO dao = getFunctionCounterDAO();

			return dao.getCounterCode(functionId, counterNo, conn);
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr counterno skulle h\u00ef\u00bf\u00bdmtas", "",
					"", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Loads a counter definition by id; populateCaseCounters reads its measure unit and counter
	 * code.
	 */
	public CountersBeanData getCounterData(String counterId) throws ApplicationException {
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

			OracleCountersDAO dao = getCountersDAO();

			CountersBeanData cData = new CountersBeanData();
			cData.setCouCounterId(counterId);

			dao.loadCounters(cData, conn);

			return cData;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr counterno skulle h\u00ef\u00bf\u00bdmtas", "",
					"", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Copies the meter data into the case meter data
	 *
	 * @param meterData
	 * @param caseMeterData
	 */
	public static void populateCaseMeterInfoData(MeterBeanData meterData, CaseMeterInfoData caseMeterData) {
		// Copies number, capacity, capacity decimal, function and status from a meter row into a
		// case meter. Being static, it needs no session context.
		caseMeterData.setMeterno(meterData.getMMeterNo());
		caseMeterData.setCapacity(meterData.getMCapacity());
		caseMeterData.setCapacityDecimal(meterData.getMCapacityDecimal());
		caseMeterData.setFunctionId(meterData.getMFunctionId());
		caseMeterData.setStatus(meterData.getMStatus());
	}

	/**
	 * Tries to get value first from preferred, then alternative, if neither returns defaultValue
	 *
	 * @param preferred
	 * @param alternative
	 * @param defaultValue
	 * @return the first non-empty value, otherwise defaultValue
	 */
	private String getValue(String preferred, String alternative, String defaultValue) {
		// For example, getValue("", "16", "25") returns "16", and getValue(null, "", null) returns
		// null.
		if (preferred != null && !preferred.equals(""))
			return preferred;
		if (alternative != null && !alternative.equals(""))
			return alternative;
		return defaultValue;
	}

	/**
	 * Get the number of counters on the installation
	 *
	 * @param caseData - the case
	 * @return - the number
	 * @throws ApplicationException
	 */
	private int getNumOfCounters(BaseCaseData caseData) throws ApplicationException {
		// The count comes from the ServiceContainer InstallationMeterService for the whole case.
		InstallationMeterService instMeterService = ServiceContainer.get(InstallationMeterService.class);
		return instMeterService.getNumOfCounters(caseData);
	}

	/**
	 * Returns the MeasurandService or throws EJBException
	 *
	 * @return the local MeasurandService interface
	 */
	protected MeasurandServiceLocal getMeasurandService() {
		// Each call looks up the home and creates a new local reference. Lookup and create
		// failures become EJBException, not ApplicationException.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			return ((MeasurandServiceHomeLocal) hFact.lookUpLocalHome(MeasurandServiceHomeLocal.class,
					"java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}

	/**
	 * Gets the ImportsManagerLocal through the homefactory
	 *
	 * @return ImportsManagerLocal
	 */
	protected ImportsManagerLocal getImportsManager() {
		// Each call creates a new ImportsManagerLocal. Failures become EJBException.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			return ((ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class,
					"java:comp/env/ejb/ImportsManagerBeanLocal")).create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}

	}

	/**
	 * Returns the InstallationService or throws EJBException
	 *
	 * @return the local InstallationService interface
	 */
	protected InstallationServiceLocal getInstallationService() {
		// Each call creates a new InstallationServiceLocal. Failures become EJBException.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			return ((InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
					"java:comp/env/ejb/InstallationServiceBeanLocal")).create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}

	/**
	 * Returns the CaseHandlingService or throws EJBException
	 *
	 * @return the local CaseHandlingService interface
	 */
	protected CaseHandlingServiceLocal getCaseHandlingService() {
		// Each call creates a new CaseHandlingServiceLocal. Failures become EJBException.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			return ((CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
					"java:comp/env/ejb/CaseHandlingServiceBeanLocal")).create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}

	/**
	 * Returns the local ContractService interface
	 *
	 * @return the local ContractService interface
	 */
	protected ContractServiceLocal getContractService() {
		// Each call creates a new ContractServiceLocal. Failures become EJBException.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			return ((ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class,
					"java:comp/env/ejb/ContractServiceBeanLocal")).create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}

	/**
	 * Returns MeterReadingService
	 *
	 * @return the local MeterReadingServices interface
	 */
	protected MeterReadingServicesLocal getMeterReadingService() {
		// Each call creates a new MeterReadingServicesLocal from the MeterReadingServiceBeanLocal
		// reference. Failures become EJBException.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			return ((MeterReadingServicesHomeLocal) hFact.lookUpLocalHome(MeterReadingServicesHomeLocal.class,
					"java:comp/env/ejb/MeterReadingServiceBeanLocal")).create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}

	/**
	 * The lifecycle callbacks hold no resources, since every connection is opened and closed
	 * inside a single call.
	 */
	public void ejbActivate() throws EJBException, RemoteException {

	}

	public void ejbPassivate() throws EJBException, RemoteException {

	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	/**
	 * The container calls this before any business method; objCtxt is read later for the caller
	 * name and for rollback.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		objCtxt = sessionContext;
	}

	/**
	 * Get FuseClassService
	 * 
	 * @return the local FuseClassService interface
	 */
	protected FuseClassServiceLocal getFuseClassService() {
		// Each call creates a new FuseClassServiceLocal. Failures become EJBException.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			return ((FuseClassServiceHomeLocal) hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class,
					"java:comp/env/ejb/FuseClassServiceBeanLocal")).create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}

	/**
	 * Service method to save the inst_service of an installation.
	 *
	 * @param data InstallationBeanData
	 */

	public void createInstService(InstallationBeanData data) throws ApplicationException {
		// Stores the inst_service row of an installation through an OracleInstallationDAO stamped
		// by hand with "Focus" and the caller name.
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleInstallationDAO dao = new OracleInstallationDAO();

			dao.setApplication("Focus");
			dao.setUser(objCtxt.getCallerPrincipal().getName());

			dao.createInstService(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr inst_service skulle sparas", "", "",
					"", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}

	private boolean ignoreReadingValidation(InstallationChangeCase caseData) throws ApplicationException {

		// Force type 4 at 2 skips validation. This is also the answer
		// performSaveCaseMeterReadingsForMeter expects after an unreasonable reading.
		if (caseData.getForcedType(4) == 2) {
			return true;
		}
		// Installations for which InstallationDesignationTypeUtil.isT7 holds always skip
		// validation.
		if (InstallationDesignationTypeUtil.isT7(caseData.getInstallationInfo())) {
			return true;
		}
		// An ORIGINAL installation view that InstallationUtil reports as hourly read also skips
		// validation. Callers turn true into "S".
		final CaseInstallationInfoData origInstallationInfo = caseData.getCaseInstallationInfo("ORIGINAL");
		if (origInstallationInfo != null && InstallationUtil.isHourlyRead(origInstallationInfo)) {
			return true;
		}
		return false;
	}

	private RegretMeterChangeService getRegretMeterChangeService() {
		// Returns the RegretMeterChangeService from ServiceLocator as a local service.
		return ServiceLocator.getLocalService(RegretMeterChangeService.class);
	}
}

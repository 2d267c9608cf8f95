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

public class InstallationChangesServiceBean implements SessionBean {
        public SessionContext objCtxt;

	public CompositeEquipmentVO getInstallationEquipment(String installationId, String network, String caseDate) throws ApplicationException {
    
    // A missing case date defaults to today.
    if (caseDate == null || caseDate.equals(""))
      caseDate = KSSUtil.getCurrentDateAsString();
        
    InstallationEquipmentService equipmentService = ServiceContainer.get(InstallationEquipmentService.class);
    return equipmentService.getInstallationEquipment(installationId, network, caseDate);
	}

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
      dao = SimpleContainer.getObject(MeasurandDAO.class);

      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      InstallationLocalHome iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
          "java:comp/env/ejb/InstallationBeanLocal");

      // An empty installation id skips the lookup, leaving iBeans null. Null ids or measurand
      // names are not accepted and throw a NullPointerException, which is wrapped as a
      // ClientException.
      if (!installationId.equals("")) {
        results = iHome.findByIInstallationId(installationId);
        // No installation with this id means an empty result, even when a measurand name is given.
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
      // Assigning a fresh object to idataTemp does not change the vector, so every found
      // installation is still returned.
      if (!measurandName.equals("")) {
        if (iBeans != null && iBeans.size() > 0) { // If installation id exists - check the filtered installation
          // beans for measurands matching the measurand name

          for (int i = 0; i < iBeans.size(); i++) {
            idataTemp = (InstallationBeanData) iBeans.elementAt(i);

            mvo = new MeasurandVO();
            mvo.setMeasurandName(measurandName);
            mvo.setInstallationId(idataTemp.getIInstallationId());
            mvo.setNetwork(idataTemp.getINetwork());

            mvo = dao.searchMeasurand(mvo);

            if (mvo.getMeasurands().size() == 0)
              idataTemp = new InstallationBeanData();

          }
        }
        else { // No installations were filtered in - add all installations that has a measurand that matches name

          // With only a measurand name, the result holds bare installation data carrying just the
          // id and network of each matching measurand, one entry per measurand, so an installation
          // can repeat.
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
      throw ae;
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception e) {

      throw new ClientException(e);
    }

    // Null when both filters are empty.
    return iBeans;
  }

  /**
   * Creates a new installation and its meter in CAB.
   */
  public void updateNewInstallationInCAB(String executionDate, InstallationServiceLocal instService,
      InstallationBeanData iData) throws ApplicationException {
    // Only update CAB when it is the active invoice system
    if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
      try {
        DeliverySiteServiceInterface delSiteServiceExt = ServiceLocator
            .getLocalService(DeliverySiteServiceInterface.class);
        MeterServiceInterface meterServiceExt = ServiceLocator
            .getLocalService(MeterServiceInterface.class);
        GridPriceAreaBeanData gridPriceArea = null;

        try {
          gridPriceArea = instService.getGridPriceAreaForInstallation(iData.getIInstallationId(), iData.getINetwork(),
              executionDate);
        }
        catch (ObjectNotFoundException onfe) {
          // No grid price area found; the installation is created without one
        }

        // Without a grid price area the installation is created through the shorter call.
        // Otherwise the execution date is passed for both dates.
        if (gridPriceArea == null)
          delSiteServiceExt.createActiveInstallation(iData, executionDate);
        else
          delSiteServiceExt.createActiveInstallation(iData, gridPriceArea.getGpaGridPriceAreaCode(), executionDate,
              executionDate);

        // The meter is written after the installation, using meter data read from the installation
        // database.
        meterServiceExt.writeMeter(this.getCABMeterInfo(iData.getIInstallationId(), iData.getINetwork()), executionDate);
      }
      catch (ApplicationException e) {
        // The transaction is marked for rollback before rethrowing, so the work done in this call
        // is not committed.
        this.objCtxt.setRollbackOnly();

        throw e; // Rethrow the app. ex.
      }
      catch (Exception e) {
        this.objCtxt.setRollbackOnly();
        // Any failure that is not an application exception is replaced by a generic client
        // exception, and its cause is not kept.
        throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr anl\u00ef\u00bf\u00bdggning skickades till CAB");
      }
    }
  }

	/**
	 * Opens its own connection and always closes it. A failure on close is ignored.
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
      throw new ClientException("Resursfel n\u00ef\u00bf\u00bdr anl\u00ef\u00bf\u00bdggningsutrustning h\u00ef\u00bf\u00bdmtades", "", "", "", e);
    }
    finally {
      try {
        // If getting the connection failed, conn is null here. The resulting exception is
        // swallowed, so the original error still propagates.
        conn.close();
      }
      catch (Exception e) {
      }
    }
  }

  private InstMeterDAO getInstMeterDAO() {
    InstMeterDAO dao = SimpleContainer.getObject(InstMeterDAO.class);
    populateDAO(dao);
    return dao;
  }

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
   * Every DAO is tagged with the calling principal's name and the fixed application "Focus". This
   * requires a caller principal in the session context.
   */
  private void populateDAO(ValidationDAO dao) {
    dao.setUser(this.objCtxt.getCallerPrincipal().getName());
    dao.setApplication("Focus");
  }

  private void populateDAO(BaseDAOItf dao) {
    dao.setUser(this.objCtxt.getCallerPrincipal().getName());
    dao.setApplication("Focus");
  }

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
   * Each of these calculation-method operations opens its own connection and closes it in finally.
   * The data object passed in is returned after the DAO call, carrying any changes the DAO made to
   * it.
   */
  public InstCalcMethodBeanData createInstCalcMethod(InstCalcMethodBeanData data) throws ApplicationException {
    Connection conn = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
      OracleInstCalcMethodDAO dao = new OracleInstCalcMethodDAO();
      dao.setApplication("Focus");
      dao.setUser(this.objCtxt.getCallerPrincipal().getName());
      dao.createInstCalcMethod(data, conn);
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
   * The id and network are set on an empty data object, which the DAO fills in and which is then
   * returned.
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
   * The start date field carries the lower bound for the search rather than a stored value.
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
   * Applies a meter parameter change from an installation change case. When the function, capacity
   * or annual consumption changed, the original measurands are ended with closing readings, new
   * ones are created with start readings, and the meter itself is always updated.
   */
  public void performMeterParamChange(InstallationChangeCase caseData, CaseMeterInfoData originalCaseMeter)
      throws ApplicationException {
    CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
    CaseMeterInfoData changedCaseMeter = caseData.getCaseMeter("CHANGED",
        originalCaseMeter.getMeterno());

    // check if function, capacity or annual consumption changed
    boolean capacityChange = changedCaseMeter.getCapacity() != null && !changedCaseMeter.getCapacity().equals("")
        && !changedCaseMeter.getCapacity().equals(originalCaseMeter.getCapacity())
        || changedCaseMeter.getCapacityDecimal() != null && !changedCaseMeter.getCapacityDecimal().equals("")
        && !changedCaseMeter.getCapacityDecimal().equals(originalCaseMeter.getCapacityDecimal());
    // An empty or null function id on the changed meter means "not changed"; the original meter's
    // function id must be non-null here or this throws.
    boolean functionChange = changedCaseMeter.getFunctionId() != null && !changedCaseMeter.getFunctionId().equals("")
        && !originalCaseMeter.getFunctionId().equals(changedCaseMeter.getFunctionId());
    List<CaseCounterInfoData> ccOrigin = caseData.getCaseCountersForCaseMeter("ORIGINAL",
        originalCaseMeter.getMeterno());
    List<CaseCounterInfoData> ccChanged = caseData.getCaseCountersForCaseMeter("CHANGED",
        originalCaseMeter.getMeterno());
    List<CaseCounterInfoData> ccNew = caseData.getCaseCountersForCaseMeter("NEW",
        originalCaseMeter.getMeterno());

    // Annual-consumption change is judged against the NEW counters when the case has any,
    // otherwise against the CHANGED ones; the original counters are always the baseline.
    boolean annConsChange = (ccNew != null) ? isAnnConsChange(ccNew, ccOrigin) : isAnnConsChange(ccChanged, ccOrigin);
    // Close any measurands affected if function, capacity or ann cons is changed
    if (functionChange || capacityChange || annConsChange) {
      // Every original counter is marked handled and its measurand ended before the meter is
      // updated, so the closing readings below refer to measurands that are already ended.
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
      // Each original counter gets a closing reading of type "4" taken from the case reading
      // stored for that counter; a counter without a stored case reading makes this loop fail.
      for (CaseCounterInfoData ccData : ccOrigin) { // Meterreading closing old meter
        MeterReadingVO mrvo = convertToReading(ccData, caseData.getInstallationId(), caseData.getCaseDate(),
            "4");
        CaseMeterReadingInfoData cmrid = caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
        mrvo.setMeterReading(cmrid.getMeterReading());
        ediService.handleMeterReading(mrvo, true);
      }
      // ccNew is iterated without a null check, so a parameter change with no NEW counters fails
      // here even though the annual-consumption check above allowed null.
      for (CaseCounterInfoData ccData : ccNew) {
        // The new measurand id is stored on the counter before the start reading of type "5" is
        // built, since the reading conversion reads it from the counter.
        ccData.setMeasurandId(createMeasurand(caseData, ccData, changedCaseMeter, originalCaseMeter, changedInst));
        // Meterreading starting new meter
        ediService.handleMeterReading(convertToReading(ccData, caseData.getInstallationId(), caseData.getCaseDate(),
            "5"), true);
      }
    }
    // With capacity or annual consumption changed but the function unchanged, measurands are also
    // recreated for the CHANGED counters, after those for the NEW ones.
    if (!functionChange && (capacityChange || annConsChange)) {
      // Create new measurands at the changed installation if capacity or ann cons is changed
      for (CaseCounterInfoData ccData : ccChanged) {
        // Blank fields on a changed counter are filled from the original counter with the same
        // counter number, so the new measurand is not created with missing values.
        for (CaseCounterInfoData ccOriginData : ccOrigin) { // Check if any values were missing in changed and fill
          // with origin data
          if (StringUtil.equals(ccOriginData.getCounterNo(), ccData.getCounterNo())) {
            ccData = fillMissingCounterData(ccData, ccOriginData);
          }
        }
        ccData.setMeasurandId(createMeasurand(caseData, ccData, changedCaseMeter, originalCaseMeter, changedInst));
        ediService.handleMeterReading(convertToReading(ccData, caseData.getInstallationId(), caseData.getCaseDate(),
            "5"), true);
      }
    }
  }

}

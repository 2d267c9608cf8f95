/*
 * Reads meters installed at installations and assembles them into composite views for a stateless
 * EJB service. Installed-meter records come either from entity-home finders or from a search DAO
 * on the installation database. loadOtherMeterInfo then adds meter master data, manufacturer,
 * manufacturer code, function counters, counters, installed measurands and the latest measurand
 * readings. Each DAO is obtained through a getter that runs populateDAO, which stamps the caller's
 * principal name and an application label on it. Connections are fetched by name from
 * ConnectionFactory and closed in finally blocks. Several interface methods throw
 * UnsupportedOperationException.
 */
package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.model.additional.internaltemporary.InternalTemporaryMeter;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.springframework.util.Assert;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.cases.caseinstallation.OracleCaseInstallationDAO;
import se.melritix.kss.ejb.dao.history.OracleSearchHistoryDAO;
import se.melritix.kss.ejb.dao.history.SearchHistoryDAO;
import se.melritix.kss.ejb.dao.installation.CurrentTransfDAO;
import se.melritix.kss.ejb.dao.installation.MeterCurrentTransfDAO;
import se.melritix.kss.ejb.dao.installation.MeterDAO;
import se.melritix.kss.ejb.dao.installation.MeterManufCodeDAO;
import se.melritix.kss.ejb.dao.installation.MeterManufDAO;
import se.melritix.kss.ejb.dao.installation.MeterVoltageTransfDAO;
import se.melritix.kss.ejb.dao.installation.OracleCountersDAO;
import se.melritix.kss.ejb.dao.installation.OracleFunctionCounterDAO;
import se.melritix.kss.ejb.dao.installation.OracleFunctionsDAO;
import se.melritix.kss.ejb.dao.installation.VoltageTransfDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;

/**
 * InstallationMeterServiceInternalImpl
 * Internal implementation of IntallationMeterService.
 */
@Stateless(name = "ejb3/InstallationMeterService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class InstallationMeterServiceInternalImpl implements InstallationMeterService {
	/**
	 * Supplies the caller principal used by populateDAO, and lets isVolumeMeter mark the
	 * transaction for rollback.
	 */
	@Resource
	SessionContext sessionContext;

	/**
	 * Used in loadOtherMeterInfo to find the installed measurand belonging to each function
	 * counter.
	 */
	@EJB
	InstMeasurandHomeLocal instMeasService;

	/**
	 * Home used to create a measurand service for the latest reading and annual consumption of a
	 * measurand.
	 */
	@EJB
	MeasurandServiceHomeLocal measService;

	/**
	 * Entity home whose finders return installed-meter records by start date, by meter number, or
	 * as the latest inactive record.
	 */
	@EJB
	InstMeterHomeLocal instMeterService;

	/**
	 * Used only by isVolumeMeter, for a primary-key lookup of the meter.
	 */
	@EJB
	MeterLocalHome meterService;

	/**
	 * Used by isVolumeMeter to fetch the function counters of a meter's function.
	 */
	@EJB
	EquipInstallationServicesHomeLocal equipInstallationService;

	/**
	 * A single injected instance that getMeterDAO hands out after stamping the current caller on
	 * it.
	 */
	@EJB(beanName = "ejb3/MeterDAO", beanInterface = MeterDAO.class)
	MeterDAO meterDAO;

	/**
	 * Assert.notNull throws IllegalArgumentException when an injection is missing, so the bean
	 * fails at construction rather than on its first business call.
	 */
	@PostConstruct
	public void init() {
		Assert.notNull(sessionContext);
		Assert.notNull(instMeasService);
		Assert.notNull(measService);
		Assert.notNull(instMeterService);
		Assert.notNull(meterService);
		Assert.notNull(equipInstallationService);

		Assert.notNull(meterDAO);
	}

	
	/**
	 * Wraps each record from the start-date finder in a CompositeMeter that holds only the
	 * installed-meter data, without meter details or counters. Returns an empty list when nothing
	 * matches, and wraps a FinderException in an ApplicationException.
	 */
	@Override
	public List<CompositeMeter> getInstMeters(String installationId, String network, String date) throws ApplicationException {
		List<CompositeMeter> instMeters = new ArrayList<CompositeMeter>();
		try {
			Collection instMetersVector = instMeterService.findByStartDate(installationId, network, date);
			for (Object o : instMetersVector) {
				InstMeterLocal instMeter = (InstMeterLocal) o;
				CompositeMeter compositeMeter = new CompositeMeter();
				compositeMeter.setInstMeterBeanData(instMeter.getData());
				instMeters.add(compositeMeter);
			}
		} catch (FinderException e) {
			throw new ApplicationException(e);
		}
		return instMeters;
	}

	
	/**
	 * Runs the active-record search and builds the full composite, with all lookups, from the
	 * first record only. Returns null when the search yields no records.
	 */
	@Override
	public CompositeMeter getInstMeter(String installationId, String network, String meterNo) throws ApplicationException {
		try {
			Collection<InstMeterBeanData> imList = getInstMetersAsInstMeterBeanDatas(installationId, network, meterNo);
			if (imList == null) return null;
			
			Iterator iter = imList.iterator();
			if (!iter.hasNext()) return null;
			InstMeterBeanData imData = (InstMeterBeanData)iter.next();
			return loadOtherMeterInfo(imData, installationId, network);
		} catch (ApplicationException e) {
			throw e;
		}
	}

	
	/**
	 * Builds a filter bean for the search DAO and returns the active installed-meter records for
	 * the installation and network, optionally limited to a single meter number.
	 */
	private Collection<InstMeterBeanData> getInstMetersAsInstMeterBeanDatas(String installationId, String network, String meterNo) throws ApplicationException {
		Connection conn = null;
		try {
	        conn = getInstallationConnection();

			InstMeterBeanData imFilter = new InstMeterBeanData();
			imFilter.setImInstallationId(installationId);
			imFilter.setImNetwork(network);
			// The start-date filter is set to a fixed far-future value rather than left empty.
			imFilter.setImStartDate("2099-01-01"); // all
			// With a blank meter number no meter filter is set, so every active meter on the
			// installation and network matches. getLatestInstMeter relies on this.
			if (!StringUtil.isBlank(meterNo)) {
				imFilter.setImMeterNo(meterNo);
			}
			// A new search DAO is built for each call, and it uses the connection opened above.
			return getSearchInstallationDAO().getActiveInstMeterDataByStartDate(imFilter, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) { // dunno what types we may see here 
			throw new ClientException("Resursfel när anläggningsutrustning hämtades", "", "", "", e);			
		} finally {
			// Errors from closing are swallowed so that they cannot replace the returned value or
			// the exception already in flight.
			try {
				conn.close();
			} catch (Exception e2) {
				// do nothing
			}
		}
	}	


	/**
	 * Passing a null meter number drops the meter filter, so the result is built from whichever
	 * active record the search returns first.
	 */
	@Override
	public CompositeMeter getLatestInstMeter(String installationId, String network) throws ApplicationException {
		return getInstMeter(installationId, network, null);
	}

	
	/**
	 * Returns only meter master data, not a composite. The result is null when there is no active
	 * record, and only the first record is used when there are several.
	 */
	@Override
	public MeterBeanData getLatestInstMeterAsMeterBeanData(String installationId, String network) throws ApplicationException {
		MeterBeanData meterData = null;
		
		Collection<InstMeterBeanData> imList = getInstMetersAsInstMeterBeanDatas(installationId, network, null);
		if (imList != null && !imList.isEmpty()) {  // we expect at most one (choose first if several)
			MeterDAO meterDAO = getMeterDAO();
			meterData = new MeterBeanData();
			meterData.setMMeterNo(imList.iterator().next().getImMeterNo());
			// loadMeter fills the same bean in place, using the meter number set just above as its
			// key.
			meterDAO.loadMeter(meterData);
		}
		
		return meterData;	
	}
	
	
	/**
	 * Uses the first record for the meter number only to learn its installation id and network,
	 * then builds the composite through getInstMeter. Returns null when there is no record or the
	 * record has a blank installation id. Every exception, ApplicationException included, leaves
	 * wrapped in an EJBException.
	 */
	@Override
	public CompositeMeter getInstMeterByMeterNo(String meterNo) throws ApplicationException {

		try {
			Collection instMeterList =
				instMeterService.findByMeterNo(meterNo);
			if (instMeterList == null || instMeterList.size() <= 0) {
				return null;
			}
			InstMeterLocal instMeterBean =
				(InstMeterLocal) instMeterList.iterator().next();
			InstMeterBeanData instMeterData = instMeterBean.getData();

			if (instMeterData == null || StringUtil.isBlank(instMeterData.getImInstallationId())) {
				return null;
			}

			return getInstMeter(instMeterData.getImInstallationId(),
					instMeterData.getImNetwork(),
					meterNo);
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
	
	
	/**
	 * Looks up the meter, fetches the function counters for its function id, and checks only the
	 * first element the enumeration yields. The result is true when that counter's measure unit
	 * equals the literal "Volym".
	 */
	public boolean isVolumeMeter(String meterNo) throws ApplicationException {
		boolean result = false;
		
		try {
			MeterLocal mLocal = meterService.findByPrimaryKey(new MeterPK(meterNo));
			
			Hashtable fcHash = equipInstallationService.create().getFunctionCounters(mLocal.getMFunctionId());
			Enumeration fcElements = fcHash.elements();
			try {
				FunctionCounterVO funcCountVO = (FunctionCounterVO) fcElements.nextElement();
				
				CountersBeanData counterData = funcCountVO.getCountersBean();
				if (counterData.getCouMeasureUnit() != null && counterData.getCouMeasureUnit().equals("Volym")) {
					result = true;
				}
			} catch (NoSuchElementException nex) {
				
			}
		} catch (EJBException ejbe) {
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ApplicationException("Problem occured in " + this.getClass().getName() + ".isVolumeMeter(String meterNo)");
		}
		return result;
	}
	
	/**
	 * Not supported by this internal implementation. It always throws an unchecked exception.
	 */
	@Override
	public InternalTemporaryMeter loadInternalTemporaryMeter(String installationId) throws ApplicationException {
		throw new UnsupportedOperationException("loadInternalTemporaryMeter is not supported");
	}

	/**
	 * Not supported by this internal implementation. It always throws an unchecked exception.
	 */
	@Override
	public void saveInternalTemporaryMeter(InternalTemporaryMeter internalTemporaryMeter) throws ApplicationException {
		throw new UnsupportedOperationException("saveInternalTemporaryMeter is not supported");
	}

	
	/**
	 * Runs the installed-meter history search on its own installation-database connection. A
	 * connection-factory failure becomes a ClientException, an EJBException is parsed into an
	 * ApplicationException, and anything else is wrapped in an EJBException.
	 */
	public Collection<CompositeHistoryVO> getInstMeterHistory(InstMeterBeanData instData) throws ApplicationException {
		SearchHistoryDAO histDao = new OracleSearchHistoryDAO();
		Connection conn_inst = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn_inst = connFty.getConnection("InstallationDB");
			return histDao.searchInstMeterHistory(instData, conn_inst);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
					"Databas",
					this.getClass().getName() + ".getInstMeterHistory()",
					"Anläggninsdatabasen",
					cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn_inst != null) {
					conn_inst.close();
				}
			} catch (Exception ignore) {}
		}
	}
	
	/**
	 * Always throws: the internal implementation has no single-meter lookup by installation and
	 * meter number.
	 */
	public CompositeMeter getMeter(String installationId, String meterNo) throws ApplicationException {
		throw new UnsupportedOperationException(this.getClass().getName() + "method getMeter(String installationId, String meterNo) is not implemented for internal usage.");
	}
	
	
	/**
	 * Reads the stored counter count for the case from the case database first. When that count is
	 * zero, or there is no case id, it falls back to the number of installed-measurand records for
	 * the installation and network. For example, a case stored with zero counters and three
	 * installed measurands returns 3.
	 */
	public int getNumOfCounters(BaseCaseData caseData) throws ApplicationException {
		CaseInstallationLocalHome ciHome = null;
		CaseInstallationLocal ciLocal = null;
		InstMeasurandHomeLocal imdHome = null;
		OracleCaseInstallationDAO dao = null;
		Collection coll = null;
		int numOfCounters = 0;
		ConnectionFactory connFty = null;
		Connection conn = null;

		String caseId = caseData.getCaseId();
		String installationId = caseData.getInstallationId();
		String network = caseData.getNetwork();

		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			// The case-database connection is opened only when there is a case id. Otherwise conn
			// stays null and the finally block skips the close.
			if (caseId != null) {
				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("ArendeDB");
				dao = new OracleCaseInstallationDAO();
				numOfCounters = dao.getNumOfCounters(caseId, conn);
			}

			if (numOfCounters == 0) {
				// When either key is missing on the case data, both are replaced with the values
				// from the case entity.
				if (installationId == null || network == null) {
					// These homes are looked up through JNDI with EJBHomeFactory, not taken from
					// the injected fields.
					CaseLocalHome cHome = (CaseLocalHome) hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
					CaseLocal cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
					installationId = cLocal.getIInstallationId();
					network = cLocal.getINetwork();
				}
				imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
				coll = imdHome.findByInstallation(installationId, network);
				// The count is the size of the finder result, so each installed-measurand record
				// counts as one counter.
				numOfCounters = coll.size();
			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {}
		}

		return numOfCounters;
	}
	
	
    /**
     * Each DAO getter either creates a new instance or takes one from SimpleContainer, and passes
     * it through populateDAO before returning it.
     */
    private OracleSearchInstallationDAO getSearchInstallationDAO() {
    	OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();
        populateDAO(dao);
    	return dao;
    }
    
    
    /**
     * Unlike the other getters, this one returns the shared injected instance, so its user is
     * overwritten with the current caller on each call.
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
	
	
	private MeterManufDAO getMeterManufDAO() {
		MeterManufDAO dao = SimpleContainer.getObject(MeterManufDAO.class);
        populateDAO(dao);
    	return dao;
	}
	
	
	private MeterManufCodeDAO getMeterManufCodeDAO() {
		MeterManufCodeDAO dao = SimpleContainer.getObject(MeterManufCodeDAO.class);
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
	
	
	private MeasurandDAO getMeasurandDAO() {
		MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
        populateDAO(dao);
    	return dao;
	}
	
	
    /**
     * Needs an active caller context, because the user name comes from the session's caller
     * principal. The application label is a constant.
     */
    private void populateDAO(BaseDAOItf dao) {
    	dao.setUser(sessionContext.getCallerPrincipal().getName());
    	dao.setApplication("Focus");
    }
    
    /**
     * Any failure, including a factory exception, becomes a ClientException. The caller owns the
     * returned connection and must close it.
     */
    private Connection getInstallationConnection() throws ApplicationException {
		try {
	        ConnectionFactory cFty = ConnectionFactory.getFactory();
	        return cFty.getConnection("InstallationDB");
		} catch (Exception e) { // if we get an exception (or subclass), transform it 
			throw new ClientException("Ett fel uppstod när koppling till anläggningsdatabasen skulle hämtas", "", "", "", e);
		}
	}

	/**
	 * Not implemented for internal use. It always throws an unchecked exception.
	 */
	@Override
	public void saveNewMeterOnErrandInfo(
			ErrandInfo errand, String oldMeterNo, String newMeterNo, String function, String functionOld)
			throws ApplicationException {
		throw new UnsupportedOperationException ("Method InstallationMeterServiceInternal.saveNewMeterOnErrandInfo not implemented");
	}

	/**
	 * Builds the full composite from the first record of the latest-inactive finder, and returns
	 * null when there is none. Any exception, including an ApplicationException from
	 * loadOtherMeterInfo, is wrapped in an EJBException.
	 */
	@Override
	public CompositeMeter getLatestInActiveInstMeter(String installationId, String network) throws ApplicationException {
		try {
			Collection imList = instMeterService.findLatestInActive(installationId, network);
			
			if (imList == null || imList.isEmpty()) return null;
			InstMeterLocal meter = (InstMeterLocal)imList.iterator().next();
			InstMeterBeanData imData = meter.getData();
			
			return loadOtherMeterInfo(imData, installationId, network);
		} catch (Exception e) { throw new EJBException(e);	}
	}

	/**
	 * Same lookup as getLatestInActiveInstMeter, but it returns only the meter master data for the
	 * record's meter number.
	 */
	@Override
	public MeterBeanData getLatestInActiveInstMeterAsMeterBeanData(String installationId, String network) throws ApplicationException {
		try {
			Collection imList = instMeterService.findLatestInActive(installationId, network);
			
			if (imList == null || imList.isEmpty()) return null;
			InstMeterLocal meter = (InstMeterLocal)imList.iterator().next();
			InstMeterBeanData imData = meter.getData();
			MeterDAO meterDAO = getMeterDAO();
			MeterBeanData meterData = new MeterBeanData();
			meterData.setMMeterNo(imData.getImMeterNo());
			meterDAO.loadMeter(meterData);
			
			return meterData;
		} catch (Exception e) { throw new EJBException(e); }
	}

	/**
	 * Enriches one installed-meter record. It loads the meter, then the manufacturer and its code
	 * if present. It then walks the meter function's counters, attaching the function, counter,
	 * installed measurand and measurand details to each, and keys each counter by its counter
	 * number.
	 */
	private CompositeMeter loadOtherMeterInfo(InstMeterBeanData imData, String installationId, String network) throws ApplicationException {
		CompositeMeter compMeter;
		Connection conn = null;
		try {
			MeterDAO meterDAO = getMeterDAO();
			OracleFunctionCounterDAO fcDAO = getFunctionCounterDAO();
			OracleFunctionsDAO funcDAO = getFunctionDAO();
			OracleCountersDAO countDAO = getCountersDAO();
			MeterManufDAO manufDAO = getMeterManufDAO();
			MeterManufCodeDAO manufCodeDAO = getMeterManufCodeDAO();
			MeasurandDAO measDAO = getMeasurandDAO();
			
			// One measurand service is created per call and reused for every counter in the loop
			// below.
			MeasurandServiceLocal measurandServiceLocal = measService.create();

			conn = getInstallationConnection();

			compMeter = new CompositeMeter();
			compMeter.setInstMeterBeanData(imData);

			MeterBeanData meterData = new MeterBeanData();
			meterData.setMMeterNo(imData.getImMeterNo());
			meterDAO.loadMeter(meterData);

			compMeter.setMeterBeanData(meterData);

			// The bean is created even when the meter has no manufacturer id. In that case it
			// stays empty, the code check below finds a blank code, and no code lookup is made.
			MeterManufBeanData manufData = new MeterManufBeanData();
			if (!StringUtil.isBlank(meterData.getMManufId())) {
				manufData.setMmManufId(meterData.getMManufId());
				manufDAO.loadMeterManuf(manufData);
				compMeter.setMeterManufBeanData(manufData);
			}
			if (!StringUtil.isBlank(manufData.getMmManufCode())) {
				MeterManufCodeBeanData manufCodeBeanData = new MeterManufCodeBeanData();
				manufCodeBeanData.setMmcManufCode(manufData.getMmManufCode());
				manufCodeDAO.loadMeterManufCode(manufCodeBeanData);
				compMeter.setMeterManufCodeBeanData(manufCodeBeanData);
			}

			// When the function id is null or empty, the composite gets no counters at all.
			if (meterData.getMFunctionId() != null && !meterData.getMFunctionId().equals("")) {
				// find function counters
				Collection fcList = fcDAO.findByFunctionId(meterData.getMFunctionId(), conn);
				Iterator fcIter = fcList.iterator();
				while (fcIter.hasNext()) {
					CompositeCounter compositeCounter = new CompositeCounter();
					FunctionCounterBeanData fcData = (FunctionCounterBeanData) fcIter.next();
					compositeCounter.setFunctionCounterBean(fcData);

					FunctionsBeanData funcData = new FunctionsBeanData();
					funcData.setFFunctionId(fcData.getFcFunctionId());
					funcDAO.loadFunctions(funcData, conn);
					compositeCounter.setFunctionsBean(funcData);

					// A missing counter is only printed. The composite counter then has no
					// counters bean, and the loop goes on.
					try {
						CountersBeanData cData = new CountersBeanData();
						cData.setCouCounterId(fcData.getFcCounterId());
						countDAO.loadCounters(cData, conn);
						compositeCounter.setCountersBean(cData);
					} catch (DataNotFoundException oe) {
						System.out.println("Could not find " + fcData.getFcCounterId());
					}

					// find the measurand attached to the function counter
					try {
						InstMeasurandBeanData imdData = null;
						// The network argument is used when it is not blank. Otherwise the
						// installed-meter record's own network is used.
						if (network != null && !network.equals("")) {
							imdData = instMeasService.findByCounter(installationId, network, imData.getImStartDate(), meterData.getMMeterNo(), funcData.getFFunctionId(), fcData.getFcCounterNo()).getData();
						} else {
							imdData = instMeasService.findByCounter(installationId, imData.getImNetwork(), imData.getImStartDate(), meterData.getMMeterNo(), funcData.getFFunctionId(), fcData.getFcCounterNo()).getData();
						}
						compositeCounter.setInstMeasurandBean(imdData);
						EquipMeasurandVO emvo = new EquipMeasurandVO();

						// With an empty measurand id, the counter gets an EquipMeasurandVO that
						// has no measurand id set and no readings.
						if (!imdData.getImdMeasurandId().equals("")) {
							emvo.setMeasurandId(imdData.getImdMeasurandId());
							emvo = measDAO.getMeasurand(emvo);

							// A missing latest reading or annual consumption leaves that field
							// unset and does not fail the lookup.
							try {
								emvo.setLatestMeterReading(measurandServiceLocal.getLatestMeterReading(imdData.getImdMeasurandId()));
							} catch (DataNotFoundException dnfe) {
							}
							try {
								emvo.setLatestAnnualConsumption(measurandServiceLocal.getLatestAnnualConsumption(imdData.getImdMeasurandId()));
							} catch (DataNotFoundException dnfe) {
							}
						}

						compositeCounter.setMeasurandBean(emvo);
					} catch (ObjectNotFoundException dnfe) {

					}
					// Keyed by counter number, so a later function counter with the same number
					// replaces the earlier entry.
					compMeter.getCounterMap().put(fcData.getFcCounterNo(), compositeCounter);
				}
			}
		} catch (ApplicationException e) { // in case some of our misc function calls throw the error
			throw e;
		} catch (Exception e) { // dunno what exceptions we can expect here 
			throw new ClientException("Resursfel när anläggningsutrustning hämtades", "", "", "", e);			
		} finally {
			// the connection is closed on success as well as on failure
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) { }
		}
		return compMeter;
	}
	
	
}

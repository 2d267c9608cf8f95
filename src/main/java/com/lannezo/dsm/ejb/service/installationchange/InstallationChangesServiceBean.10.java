package com.lannezo.dsm.ejb.service.installationchange;

import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.ProductService;
import com.norlelor.wms.core.service.additional.RegretMeterChangeService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.installation.OracleCountersDAO;
import se.melritix.kss.ejb.dao.installation.OracleFunctionCounterDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstallationDAO;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Stateless-style session bean for installation change cases; each call opens and closes its own
 * connection or looks up the local service it needs, so no state is kept between calls apart from
 * the session context.
 */
public class InstallationChangesServiceBean implements SessionBean {

	public SessionContext objCtxt;

	/**
	 * Fills one case counter per function counter of the case meter's function, with before-change
	 * and end counter set to "0". The case counter objects come from the case itself, so the case
	 * is changed in place.
	 */
	private void populateCaseCounters(InstallationChangeCase caseData, CaseMeterInfoData caseMeter, String counterType,
			boolean tempFlag, CompositeMeterVO compositeMeterVO) throws ApplicationException {
		/**
		 * CaseCounterInfo is populated with data from the function counters and the counters of the case meter
		 */
	    Collection<FunctionCounterBeanData> functionCounterBeanDataList = new ArrayList<>();

	    // With a blank function id no function counters are read, the loop does not run and no
	    // case counters are touched.
	    if (!StringUtil.isBlank(caseMeter.getFunctionId())) {
	        functionCounterBeanDataList = getFunctionCountersForFunction(caseMeter.getFunctionId());
	    }

		List tempList = null;
		int i = 0;
		// The NEW counter list is read only for a temporary change; otherwise tempList stays null
		// and consumption fields are not copied.
		if (tempFlag)
			tempList = caseData.getCaseCounterList("NEW");

		for (FunctionCounterBeanData functionCounterBeanData : functionCounterBeanDataList) {

			CountersBeanData couData = getCounterData(functionCounterBeanData.getFcCounterId());
			CaseCounterInfoData ccData = caseData.getCaseCounterForCaseMeter(counterType, caseMeter.getMeterno(),
					functionCounterBeanData.getFcCounterNo());
			ccData.setBeforeChange("0");
			ccData.setCaseId(caseData.getCaseId());
			ccData.setCaseMeterInfoId(caseMeter.getCaseMeterInfoId());
			ccData.setCounterNo(functionCounterBeanData.getFcCounterNo());
			ccData.setCounternoDesc(functionCounterBeanData.getFcCounterNoDesc());

			// Only the measurand stored under key "1" supplies the debit constant, and the same
			// constant is used for every counter of the meter; when that entry is missing, the
			// debit constant is left as it was.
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

			// The consumption values are copied by position: the i-th entry of the NEW list goes
			// to the i-th function counter that meets a non-null entry. If the NEW list is shorter
			// than the function counter list, get(i) throws IndexOutOfBoundsException; a null
			// entry leaves i unchanged, so the next counter reads the same slot again.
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
	 * Same filling as populateCaseCounters, but the debit constant is always set to "" and no
	 * consumption is copied. Unlike that method, the function id is not checked for blank before
	 * the function counters are read. Returns the same case object it was given.
	 */
	public InstallationChangeCase populateTemporaryCaseCounters(InstallationChangeCase caseData,
			CaseMeterInfoData caseMeter, String counterType) throws ApplicationException {
		/**
		 * CaseCounterInfo is populated with data from the function counters and the counters of the case meter
		 */
		Collection fcList = getFunctionCountersForFunction(caseMeter.getFunctionId());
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
		// The connection is closed in finally whether the DAO call returns or throws. Any failure,
		// including an ApplicationException, is logged and rethrown as EJBException.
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
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			// Unlike the other lookups in this bean, this one reads from ArendeDB, not
			// InstallationDB.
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

		String installationId = null;
		String network = null;
		ProductServiceLocal pService = null;

		try {
			// Get installation info
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			pService = ((ProductServiceHomeLocal) hfty.lookUpLocalHome(ProductServiceHomeLocal.class,
					"java:comp/env/ejb/ProductServiceBeanLocal")).create();
			CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
			InstallationChangeCase caseData = (InstallationChangeCase) caseHandlingService.getCaseDataAll(caseId);
			InstallationBeanData ibd = caseData.getInstallationInfo();

			// When the case has no CHANGED installation info, an empty one is used, so every value
			// taken from it falls through to the request value or the installation value in
			// getValue.
			CaseInstallationInfoData ciData = caseData.getCaseInstallationInfo("CHANGED") != null
					? caseData.getCaseInstallationInfo("CHANGED")
					: new CaseInstallationInfoData();

			String oldFunctionId = ((MeasurandServiceHomeLocal) hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,
					"java:comp/env/ejb/MeasurandServiceBeanLocal")).create().getMeterFunctionForInstallation(
							caseData.getInstallationId(), caseData.getNetwork());

			String newFunctionId = "";
			// A LogicException here only means the case has no new function; newFunctionId stays
			// "" and getValue then picks the old function id.
			try {
				newFunctionId = getNewFunctionId(caseData);
			} catch (LogicException e) {
				// no new function id, the old one is used
			}

			String phase = getValue(phaseFromRequest, ciData.getPhaseno(), ibd.getIPhaseNo());
			String fuse = getValue(fuseFromRequest, ciData.getFuse(), ibd.getIFuse());

			String apartmentExemption = getValue(apartmentExemptionFromRequest, ciData.getApartmentExemption(),
					ibd.getIApartmentExemption());
			String apartmentFuseExemption = getValue(apartmentFuseExemptionFromRequest,
					ciData.getApartmentFuseExemption(), ibd.getIApartmentFuseExemption());

			// Gives the new function id, then the old one, then null.
			String functionId = getValue(newFunctionId, oldFunctionId, null);

			// With internal resources the function id is not used for calculation method Z32
			if (WMSConfig.getServerProperty().getUseInternalResources()
					&& ciData.getCalculationMethod().equals("Z32")) {
				functionId = "";
			}

			String numOfCounters = "";
			// A failed or non-positive count leaves numOfCounters as "", which is passed on
			// unchanged to the product lookup.
			try {
				int numOfCountersInt = getNumOfCounters(caseData);
				if (numOfCountersInt > 0)
					numOfCounters = String.valueOf(numOfCountersInt);
			} catch (Exception e) {
			}

			String calculatedFuseClass = null;
			// When the fuse class calculation fails, calculatedFuseClass stays null and the fuse
			// class falls back to the case value, then to the latest installation fuse class.
			try {
				calculatedFuseClass = getFuseClassService().calculateNewFuseClassForInstallation(
						ibd.getIInstallationId(), ibd.getINetwork(), caseData.getCaseDate(), fuse, phase, functionId,
						null);
			} catch (Exception e) {
			}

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
				// The fuse class is chosen in this order: calculated value, then the case's
				// CHANGED info, then the installation's latest fuse class. The last one is looked
				// up every time, even when it is not used.
				String fuseClassId = getValue(calculatedFuseClass, ciData.getFuseClass(),
						getFuseClassService().getLatestInstFuseClass(caseData.getInstallationId(), caseData.getNetwork())
								.getIfcFuseClassId());
				String sniCode = StringUtil.isBlank(ibd.getISniCode()) ? "" : ibd.getISniCode();

				List<ListBoxBeanData> productsForSniCode = (List<ListBoxBeanData>) productService.getAvailableProducts(sniCode, fuseClassId, caseData.getCaseDate(),
						fuse, ibd.getIConcessionArea(), numOfCounters, functionId, temporaryInstallation, apartment,
						apartmentExemptionBool, apartmentFuseExemptionBool, includePomax);
				// For an SNI code containing a dot, the first two characters act as a broader
				// code. Example: a code such as "12.345" gives the prefix "12".
				String sniCodePrefix = "";
				if (!StringUtil.isBlank(ibd.getISniCode()) && ibd.getISniCode().contains("."))
					sniCodePrefix = ibd.getISniCode().substring(0, 2);
				// A retry with the prefix happens when the first search is null, empty, or starts
				// with an entry whose id is "0". With no prefix, the first result is returned as
				// it is, even when it is empty.
				if ((productsForSniCode == null || productsForSniCode.isEmpty()
						|| "0".equals((productsForSniCode.get(0)).getId())) && !StringUtil.isBlank(sniCodePrefix)) {
					return productService.getAvailableProducts(sniCodePrefix, fuseClassId, caseData.getCaseDate(), fuse,
							ibd.getIConcessionArea(), numOfCounters, functionId, temporaryInstallation, apartment,
							apartmentExemptionBool, apartmentFuseExemptionBool, includePomax);
				}
				return productsForSniCode;
			} else {
				// With showAll, SNI code, fuse class and function id are passed as null so the
				// products are not narrowed by them.
				return productService.getAvailableProducts(null, null, caseData.getCaseDate(), fuse,
						ibd.getIConcessionArea(), numOfCounters, null, temporaryInstallation, apartment,
						apartmentExemptionBool, apartmentFuseExemptionBool, includePomax);
			}
		} catch (ApplicationException e) {
			BaseLogHandler.debug(this.getClass().getName(), "getAvailableProducts",
			        "Application exception - Ajax failed to load product list", e);
			// The fallback always passes null for installationId and network, because both are
			// only declared above and never assigned. If pService itself was never created, the
			// NullPointerException is caught and null is returned.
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
			// When getConnection fails, conn is null; the NullPointerException from close() is
			// swallowed here, so the ClientException from the catch block still reaches the
			// caller.
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns a new CountersBeanData with only the counter id set, filled in by loadCounters. Any
	 * failure is rethrown as ClientException.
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
		// Empty strings count as missing, and whitespace is not trimmed. Example: getValue("",
		// null, "3") returns "3", but getValue(" ", "2", "3") returns " ".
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
		InstallationMeterService instMeterService = ServiceContainer.get(InstallationMeterService.class);
		return instMeterService.getNumOfCounters(caseData);
	}

	/**
	 * Returns the MeasurandService or throws EJBException
	 *
	 * @return the local MeasurandService interface
	 */
	protected MeasurandServiceLocal getMeasurandService() {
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

	public void ejbActivate() throws EJBException, RemoteException {

	}

	public void ejbPassivate() throws EJBException, RemoteException {

	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		// Kept so createInstService can record the caller principal's name as the DAO user.
		objCtxt = sessionContext;
	}

	/**
	 * Get FuseClassService
	 * 
	 * @return the local FuseClassService interface
	 */
	protected FuseClassServiceLocal getFuseClassService() {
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
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleInstallationDAO dao = new OracleInstallationDAO();

			dao.setApplication("Focus");
			// Requires setSessionContext to have run first; the user recorded is the authenticated
			// caller.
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

	/**
	 * Reading validation is skipped when forced type 4 equals 2, when the installation is T7, or
	 * when the ORIGINAL installation info is hourly read. A missing ORIGINAL info does not by
	 * itself skip validation.
	 */
	private boolean ignoreReadingValidation(InstallationChangeCase caseData) throws ApplicationException {

		if (caseData.getForcedType(4) == 2) {
			return true;
		}
		if (InstallationDesignationTypeUtil.isT7(caseData.getInstallationInfo())) {
			return true;
		}
		final CaseInstallationInfoData origInstallationInfo = caseData.getCaseInstallationInfo("ORIGINAL");
		if (origInstallationInfo != null && InstallationUtil.isHourlyRead(origInstallationInfo)) {
			return true;
		}
		return false;
	}

	private RegretMeterChangeService getRegretMeterChangeService() {
		return ServiceLocator.getLocalService(RegretMeterChangeService.class);
	}
}

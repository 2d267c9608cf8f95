/*
 * Stateless EJB facade that reads, estimates, saves, corrects and deletes meter readings for
 * installation measurands, using MeasurandDAO for storage and installation DAOs and injected local
 * homes for lookups. Many read paths build or reuse a CompositeMeterReadingVO, map each function
 * counter number to its installation measurand and query readings per measurand. Saves run through
 * doSaveMeterReading, which resolves the installation, validates the reading, may divert it to
 * EDMS or to a correction or unreasonable-reading case, and otherwise persists it via
 * newMeterReading and EdifactService. Deletes may remove values in CAB. Connections come from
 * ConnectionFactory per call and close in finally blocks.
 */
package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.command.ejb.service.itf.CommandServiceHomeLocal;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.springframework.util.Assert;
import se.melritix.kss.ejb.dao.installation.MeterDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.product.itf.ProductHomeLocal;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesLocal;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.notes.itf.NotesServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import com.lannezo.wms.integration.ediel.EdielGenericServiceI;
import com.lannezo.wms.util.ioc.WMSContainer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import se.melritix.kss.ejb.dao.installation.InstMeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntrySortComparator;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;
import se.melritix.kss.util.KSSUtil;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.command.CreateCaseCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.handler.WMSCaseHandlerFactory;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.services.EdifactService;
import com.lannezo.wms.meterreading.command.CalculateMeteReadingCommand;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import javax.ejb.ObjectNotFoundException;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.external.cab.exception.CABResponseException;
import se.melritix.kss.external.ediel.UtiltsStatusVO;
import com.norlelor.wms.core.util.DateUtil;
import java.util.HashSet;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import com.norlelor.wms.core.service.integration.MeterServiceInterface;
import java.text.ParseException;
import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.installation.OracleFunctionCounterDAO;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.external.ediel.EDIEL;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.UnreasonableCalculatedMeterReadingException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.command.MeterCorrectionCaseCommand;
import com.lannezo.wms.casehandling.data.cases.DeprecatedMeterReadingCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.imports.MeterReadingUtils;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.util.MeterReadingUtil;
import se.melritix.kss.util.ACSCacheManager;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.UnreasonableCaseAlreadyExistsException;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;
import se.melritix.kss.ejb.dao.imports.ImportsDAO;
import se.melritix.kss.ejb.dao.imports.OracleImportsDAO;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.util.WMSHandler;
import java.text.DateFormat;
import java.util.Locale;
import se.melritix.kss.ejb.service.imports.CaseAndTimeStampVO;


/**
 * This is a stateless facade over meter reading services. It delegates to the local homes and the
 * DAOs, and wraps unexpected failures in ClientException so callers only see ApplicationException
 * subtypes.
 *
 * Stateless service for meter readings. The class default is SUPPORTS, so methods join a caller's
 * transaction when one exists and otherwise run without one. Only
 * setElegansMeterReadingStatusInNewTX declares its own transaction.
 */
@Stateless(name = "ejb3/MeterReadingService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class MeterReadingServiceInternalImpl implements MeterReadingService
{

	// Injected resources
	@Resource SessionContext sessionContext;
	/**
	 * Local homes and DAOs injected by the container, all asserted non-null in init. Service homes
	 * are turned into bean instances with create() where they are used. remove() is called in
	 * finally blocks only by getMeterReadingConfiguration, for both of its service instances, and
	 * by addNewMeterReading, for its imports manager.
	 */
	@EJB(beanName="CustomerBean", name="ejb/CustomerBeanLocal", beanInterface=CustomerLocalHome.class) CustomerLocalHome customerHome;
	@EJB(beanName="MeterBean", name="ejb/MeterBeanLocal", beanInterface=MeterLocalHome.class) MeterLocalHome meterHome;
	@EJB(beanName="InstMeterBean", name="ejb/InstMeterBeanLocal", beanInterface=InstMeterHomeLocal.class) InstMeterHomeLocal instMeterHome;
	@EJB(beanName="InstMeasurandBean", name="ejb/InstMeasurandBeanLocal", beanInterface=InstMeasurandHomeLocal.class) InstMeasurandHomeLocal instMeasurandHome;
	@EJB(beanName="ProductBean", name="ejb/ProductBeanLocal", beanInterface=ProductHomeLocal.class) ProductHomeLocal productHome;
	/**
	 * Used only by createUnreasonableMeterReadingCase, where create(...) inserts the case meter
	 * reading row for HL and, when an LL row is given, a second row, both carrying the id of the
	 * newly created case.
	 */
	@EJB(beanName="CaseMeterReadingBean", name="ejb/CaseMeterReadingBeanLocal", beanInterface=CaseMeterReadingLocalHome.class) CaseMeterReadingLocalHome caseMeterReadingServiceHome;
	@EJB(beanName="EquipInstallationServicesBean", name="ejb/EquipInstallationServicesBeanLocal", beanInterface=EquipInstallationServicesHomeLocal.class) EquipInstallationServicesHomeLocal equipInstallationServicesHome;
	@EJB(beanName="EquipmentServicesBean", name="ejb/EquipmentServicesBeanLocal", beanInterface=EquipmentServiceHomeLocal.class) EquipmentServiceHomeLocal equipmentServiceHome;

    /**
     * @ejb.ejb-ref ejb-name="ImportsManagerBean" view-type="local" local-jndi-name="ejb/ImportsManagerBeanLocal"
     */
    @EJB(beanName="ImportsManagerBean", name="ejb/ImportsManagerBeanLocal", beanInterface=ImportsManagerHomeLocal.class)
    ImportsManagerHomeLocal importsManagerHome;

    /**
     * @ejb.ejb-ref ejb-name="MeasurandServiceBean" view-type="local" local-jndi-name="ejb/MeasurandServiceBeanLocal"
     */
    @EJB(beanName="MeasurandServiceBean", name="ejb/MeasurandServiceBeanLocal", beanInterface=MeasurandServiceHomeLocal.class)
    MeasurandServiceHomeLocal measurandServiceHome;

    /**
     * @ejb.ejb-ref ejb-name="FuseClassServiceBean" view-type="local" local-jndi-name="ejb/FuseClassServiceBeanLocal"
     */
    @EJB(beanName="FuseClassServiceBean", name="ejb/FuseClassServiceBeanLocal", beanInterface=FuseClassServiceHomeLocal.class)
    FuseClassServiceHomeLocal fuseClassServiceHome;
	/**
	 * Backs getCaseHandlingService, which doSaveMeterReading uses to create or update the case of
	 * type 213 and updateTimeStamp uses to set timestamps on WMS case types.
	 */
	@EJB(beanName="CaseHandlingServiceBean", name="ejb/CaseHandlingServiceBeanLocal", beanInterface=CaseHandlingServiceHomeLocal.class) CaseHandlingServiceHomeLocal caseHandlingServiceHome;
	/**
	 * Backs getInstallationService for the installation lookup in doSaveMeterReading, and is
	 * called directly by validationNeededDependingOnT7InstallationType when the reading carries no
	 * installation data from a case.
	 */
	@EJB(beanName="InstallationServiceBean", name="ejb/InstallationServiceBeanLocal", beanInterface=InstallationServiceHomeLocal.class) InstallationServiceHomeLocal installationServiceHome;
	@EJB(beanName="MeterReadingServiceBean", name="ejb/MeterReadingServiceBeanLocal", beanInterface=MeterReadingServicesHomeLocal.class) MeterReadingServicesHomeLocal meterReadingServicesHome;
	@EJB(beanName="CaseServiceBean", name="ejb/CaseServiceBeanLocal", beanInterface=CaseServiceHomeLocal.class) CaseServiceHomeLocal caseServiceHome;
	@EJB(beanName="CasePerformerServiceBean", name="ejb/CasePerformerServiceBeanLocal", beanInterface=CasePerformerServiceHomeLocal.class) CasePerformerServiceHomeLocal casePerformerHome;
	@EJB(beanName="CustomerCaseServiceBean", name="ejb/CustomerCaseServiceBeanLocal", beanInterface=CustomerCaseServiceHomeLocal.class) CustomerCaseServiceHomeLocal customerCaseServiceHome;
	@EJB(beanName="ReadingCasesServiceBean", name="ejb/ReadingCasesServiceBeanLocal", beanInterface=ReadingCasesServiceHomeLocal.class) ReadingCasesServiceHomeLocal readingCasesServiceHome;
	@EJB(beanName="ContractServiceBean", name="ejb/ContractServiceBeanLocal", beanInterface=ContractServiceHomeLocal.class) ContractServiceHomeLocal contractServiceHome;
	@EJB(beanName="ProductServiceBean", name="ejb/ProductServiceBeanLocal", beanInterface=ProductServiceHomeLocal.class) ProductServiceHomeLocal productServiceHome;
	@EJB(beanName="ManagementServiceBean", name="ejb/ManagementServiceBeanLocal", beanInterface=ManagementServiceHomeLocal.class) ManagementServiceHomeLocal managementServiceHome;
	@EJB(beanName="NotesServiceBean", name="ejb/NotesServiceBeanLocal", beanInterface=NotesServiceHomeLocal.class) NotesServiceHomeLocal notesServiceHome;
	@EJB(beanName="CommandServiceBean", name="ejb/CommandServiceBeanLocal", beanInterface=CommandServiceHomeLocal.class) CommandServiceHomeLocal commandServiceHome;
	/**
	 * One injected MeterDAO per bean instance; getMeterDAO rewrites its user and application
	 * before each use, so the current caller's values are in place when
	 * getLatestMeterReadingWOEntityCalls loads the meter.
	 */
	@EJB(beanName = "ejb3/MeterDAO", beanInterface = MeterDAO.class) MeterDAO meterDAO;
	
	/**
	 * Taken from ServiceContainer when the bean instance is constructed rather than injected, so
	 * init does not check it. getMeterReadingConfiguration uses it for the EP3 annual consumption
	 * table and addNewMeterReadingAndOrUpdateAnnualConsumption for inserts.
	 */
	protected AnnualConsumptionService annualConsumptionService = ServiceContainer.get(AnnualConsumptionService.class);
   

	/**
	 * Runs once after injection; Assert.notNull throws IllegalArgumentException on the first
	 * missing reference, so a misconfigured deployment fails when the bean instance is created
	 * instead of with a NullPointerException inside a business method.
	 */
	@PostConstruct
	public void init()
	{
		Assert.notNull(sessionContext);
		Assert.notNull(customerHome);
		Assert.notNull(meterHome);
		Assert.notNull(instMeterHome);
		Assert.notNull(instMeasurandHome);
		Assert.notNull(productHome);
		Assert.notNull(caseMeterReadingServiceHome);
		Assert.notNull(equipInstallationServicesHome);
		Assert.notNull(equipmentServiceHome);
		Assert.notNull(importsManagerHome);
		Assert.notNull(measurandServiceHome);
		Assert.notNull(fuseClassServiceHome);
		Assert.notNull(caseHandlingServiceHome);
		Assert.notNull(installationServiceHome);
		Assert.notNull(meterReadingServicesHome);
		Assert.notNull(caseServiceHome);
		Assert.notNull(casePerformerHome);
		Assert.notNull(customerCaseServiceHome);
		Assert.notNull(readingCasesServiceHome);
		Assert.notNull(contractServiceHome);
		Assert.notNull(productServiceHome);
		Assert.notNull(managementServiceHome);
		Assert.notNull(notesServiceHome);
		Assert.notNull(commandServiceHome);
		Assert.notNull(meterDAO);
	}

	/**
	 * Calculates a meter reading in between two specified meter readings
	 *
	 * @param data MeterReadingVO A vo object with the data for the calculation.
	 * @exception ApplicationException Thrown if any error occurs
	 * @return MeterReadingEstimationVO, a VO with the calculated meter reading and consumption, plus some
	 * meta data for display purposes.
	 */
	public MeterReadingEstimationVO calculateMeterReadingInBetween(MeterReadingVO data) throws ApplicationException
	{
		try {
			// The DAO comes from SimpleContainer and gets the caller name as user and 'Focus' as
			// application before any call. The save flag is written into the caller's VO, so data
			// reads 'N' after this method returns. ApplicationException passes through unchanged,
			// EJBException is translated by ExceptionParser, and any other exception becomes a
			// ClientException.
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			dao.setUser(sessionContext.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			data.setSaveFlag("N");
			return dao.calculateInBetween(data);
		} catch(ApplicationException ae) {
			throw ae;
		} catch(EJBException ejbe) {
			throw ExceptionParser.parse(ejbe);
		} catch(Exception e) {
			throw new ClientException(e);
		}
	}

	/**
	 * Calculates/estimates a meter reading
	 *
	 * @param data MeterReadingVO A vo object with the data for the calculation.
	 * @exception ApplicationException Thrown if any error occurs
	 * @return MeterReadingEstimationVO, a VO with the calculated/estimated meter reading and consumption, plus some
	 * meta data for display purposes.
	 */
	public MeterReadingEstimationVO calculateMeterReading(MeterReadingVO data) throws ApplicationException
	{
		try {
			// Same setup as calculateMeterReadingInBetween, including save flag 'N' written into
			// the caller's VO, but the DAO call is calculateMeterReading and unexpected errors get
			// a ClientException carrying a message, title, origin method and source system name.
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			dao.setUser(sessionContext.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			data.setSaveFlag("N");
			return dao.calculateMeterReading(data);
		} catch(ApplicationException ae) {
			throw ae;
		} catch(EJBException ejbe) {
			throw ExceptionParser.parse(ejbe);
		} catch(Exception e) {
			throw new ClientException("Ett oväntat fel uppstod när en avläsnings data skulle hämtas.", "Oväntat fel", this.getClass().getName()+".calculateMeterReading()", "KSS", e);
		}
	}

	/**
	 * Returns the needed information for display and/or further handling of the meter reading configuration window for
	 * the specified meter reading. The following data is returned within the composite:
	 * <p>
	 * <ul>
	 * <li>InstBean - A <strong>readonly</strong> VO with installation data for the specified installation.</li>
	 * <li>InstMeterBean - A <strong>readonly</strong> VO with installation meter data.</li>
	 * <li>MeterBean - A <strong>readonly</strong> VO with meter data.</li>
	 * <li>InstMeasurand - A Hashtable with <strong>readonly</strong> VO:s (InstMeasurandBeanData) for all active
	 * measurands on the installation meter.</li>
	 * <li>InstCustomer - <strong>Optional</strong> (may be null); A VO with data about the current customer within
	 * the installation</li>
	 * <li>CustomerName - The name of the customer within the installation. (Same as InstCustomer, if not null.)</li>
	 * <li>FunctionCounters - A Hashtable with the function counters and their descriptions.</li>
	 * <li>FcAnnualConsumptionTable - A Hashtable with EP3 formatted latest available annual consumptions for each function
		 *    counter.</li>
	 * <li>FcFullAnnualConsumptionTable - A Hashtable with 13 column EP3 formatted latest available annual consumptions for each function
		 *    counter.</li>
	 * </ul>
	 * <p>
	 *
	 * @param meterReadingSetup CompositeMeterReadingVO A composite VO with installation, meter and meter
	 * reading data. Only installation and installation meter is used.
	 * @exception ApplicationException Thrown if any error occurs
	 * @return CompositeMeterReadingVO A composite VO with the following data:
	 * <ul>
	 * <li>InstBean - A <strong>readonly</strong> VO with installation data for the specified installation.</li>
	 * <li>InstMeterBean - A <strong>readonly</strong> VO with installation meter data.</li>
	 * <li>MeterBean - A <strong>readonly</strong> VO with meter data.</li>
	 * <li>InstMeasurand - A Hashtable with <strong>readonly</strong> VO:s (InstMeasurandBeanData) for all active
	 * measurands on the installation meter.</li>
	 * <li>InstCustomer - <strong>Optional</strong> (may be null); A VO with data about the current customer within
	 * the installation</li>
	 * <li>CustomerName - The name of the customer within the installation. (Same as InstCustomer, if not null.)</li>
	 * <li>FunctionCounters - A Hashtable with the function counters and their descriptions.</li>
	 * <li>FcAnnualConsumptionTable - A Hashtable with EP3 formatted latest available annual consumptions for each function
		 *    counter.</li>
		 * <li>FcFullAnnualConsumptionTable - A Hashtable with 13 column EP3 formatted latest available annual consumptions for each function
		 *    counter.</li>
	 * </ul>
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public CompositeMeterReadingVO getMeterReadingConfiguration(CompositeMeterReadingVO meterReadingSetup)
			throws ApplicationException
	{
		// Both service references start as null so the finally block removes only the instances
		// actually created; a CreateException from either create() call is wrapped in a
		// ClientException below.
		EquipInstallationServicesLocal equipInstService = null;
		EquipmentServiceLocal equipService = null;
		try {
			InstallationBeanData installation = meterReadingSetup.getInstBean();
			InstMeterBeanData chosenInstMeter = meterReadingSetup.getInstMeterBean();
			// Default name kept when the installation has no current customer; when a customer id
			// is set but no customer row exists, getCustomerName returns an empty string instead
			// of this default.
			String customerName = "Ingen kund";
			equipInstService = equipInstallationServicesHome.create();
			// Looks up the current customer of the installation by installation id and network; a
			// null result is allowed and ends up as the composite's InstCustomer.
			InstCustomerBeanData instCustData = equipInstService.getInstCustomer(installation.getIInstallationId(),
					installation.getINetwork());
			if(instCustData != null) {
				customerName = getCustomerName(instCustData.getIcCustomerId());
			}

			// Find the installation meter
			InstMeterBeanData instMeter = null;
			try {
				// findActive yields InstMeterLocal entities for the installation; an empty
				// collection is reported as DataNotFoundException naming the installation id, and
				// a FinderException from the finder gets its own message below.
				Collection instMeters = instMeterHome.findActive(installation.getIInstallationId(),
						installation.getINetwork());
				if(instMeters.isEmpty()) {
					throw new DataNotFoundException("Ingen aktiv mätare finns för ."+installation.getIInstallationId());
				}
				// With a chosen meter number, every active meter is compared case-insensitively
				// and the last match wins, so the loop does not stop at the first hit.
				if(chosenInstMeter != null && !chosenInstMeter.getImMeterNo().equals("")) {
					Iterator iMiter = instMeters.iterator();
					while(iMiter.hasNext()) {
						InstMeterBeanData activeInstMeter = ((InstMeterLocal) iMiter.next()).getData();
						if(activeInstMeter.getImMeterNo().equalsIgnoreCase(chosenInstMeter.getImMeterNo())) {
							instMeter = activeInstMeter;
						}
					}
				} else {
					// With no chosen meter, or an empty meter number, the first meter in the
					// finder's iteration order becomes the configuration's meter.
					instMeter = ((InstMeterLocal) instMeters.iterator().next()).getData();
				}
			} catch(FinderException fe) {
				// A finder failure is reported the same way as an empty result, as
				// DataNotFoundException; the catch that follows rethrows DataNotFoundException so
				// it is not handled here a second time.
				throw new DataNotFoundException("Ingen aktiv mätare finns på anläggningen.");
			} catch(DataNotFoundException dnfe) {
				throw dnfe;
			}

			// getMeter fills compositeMeter in place from the meter number set on its bean data;
			// the function id it loads then selects the function counters for the composite.
			equipService = equipmentServiceHome.create();
			CompositeMeterVO compositeMeter = new CompositeMeterVO();
			compositeMeter.getMeterBeanData().setMMeterNo(instMeter.getImMeterNo());
			equipService.getMeter(compositeMeter);

			// Get the function counters and build the composite
			Hashtable fcHash = equipInstService.getFunctionCounters(compositeMeter.getMeterBeanData().getMFunctionId());
			CompositeMeterReadingVO mrViewComposite =
					new CompositeMeterReadingVO(installation, instMeter, compositeMeter, instCustData, null,
							customerName, fcHash);

			// calculations; instMeasurands, annual consumptions...
			Hashtable instMeasurands = this.getInstMeasurands(mrViewComposite);
			mrViewComposite.setInstMeasurands(instMeasurands);
			Hashtable fcAnnualConsumptionTable = annualConsumptionService.getLatestAnnualConsumptions(mrViewComposite);
			mrViewComposite.setFcAnnualConsumptionTable(fcAnnualConsumptionTable);
			// The full 13-column table is built by this class from the DAO, while the shorter
			// table above comes from annualConsumptionService; both are keyed by counter number.
			Hashtable fcFullAnnualConsumptionTable = this.getLatestAnnualConsumptionsFull(mrViewComposite);
			mrViewComposite.setFcFullAnnualConsumptionTable(fcFullAnnualConsumptionTable);
			return mrViewComposite;
		} catch(ApplicationException ae) {
			throw ae;
		} catch(CreateException ce) {
			throw new ClientException("Ett oväntat fel uppstod när informationen för mätarställningsbilden skulle visas.", "Oväntat fel", this.getClass().getName()+".getMeterReadingConfiguration()", "Focus", ce);
		} finally {
			// cleanup
			try {
				if(equipInstService != null)
					equipInstService.remove();
			} catch(Exception e) {}
			try {
				if(equipService != null)
					equipService.remove();
			} catch(Exception e) {}
		}
	}

	/**
	 * Returns a map containing each active measurands meter reading history
	 *
	 * @exception ApplicationException Thrown if any error occurs
	 * @param composite CompositeMeterReadingVO A composite VO with the data needed to locate meter reading history.
	 * @return HashMap A map containing each active measurands meter reading history
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public HashMap getMeterReadingHistory(CompositeMeterReadingVO composite) throws ApplicationException
	{
		Connection caseConn = null;
		try {
			// The history map is sized by the number of function counters and filled with one
			// Vector of readings per counter number.
			HashMap historyMap = new HashMap(composite.getFunctionCounters().size());

			// get the instMeasurands
			Hashtable instMeasurands;
			// Reuses the measurand table on the composite when it has entries, otherwise resolves
			// one measurand per function counter through getInstMeasurands.
			if(composite.getInstMeasurands() != null && !composite.getInstMeasurands().isEmpty())
				instMeasurands = composite.getInstMeasurands();
			else
				instMeasurands = getInstMeasurands(composite);

			MeasurandDAO dao = getMeasurandDAO();
			// One connection to the case database is shared by every DAO query in the loop and
			// closed in finally; a ConnectionFactoryException becomes a ClientException.
			caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			// loop the instMeasurands
			InstallationBeanData idata = composite.getInstBean();
			// Precondition: the measurand table is keyed by the consecutive strings '1' to size(),
			// because the loop reads only those keys; a meter with counters '1' and '2' is read
			// with both keys.
			for(int i=1;i <= instMeasurands.size(); i++) {
				InstMeasurandBeanData instMeasData = (InstMeasurandBeanData) instMeasurands.get(String.valueOf(i));
				String counterId = instMeasData.getImdCounterNo();
				// History for a measurand runs from the meter start date stored on the measurand
				// row to its end date, unlike getMeterReadingHistoryForInstMeter, which starts at
				// the measurand's own start date.
				String fromDate = instMeasData.getImdMeterStartDate();
				String toDate = instMeasData.getImdEndDate();

				Vector readingHistory = dao.getAllMeterReadings(instMeasData.getImdMeasurandId(), idata.getIInstallationId(),
						idata.getINetwork(),fromDate, toDate, caseConn);
				// Keyed by counter number, so the result holds one Vector per counter read by the
				// loop.
				historyMap.put(counterId, readingHistory);
			}
			return historyMap;
		} catch(ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt mätvärdesdatabasen.", "Applikationsfel", this.getClass().getName()+".getMeterReadingHistory()", "Mätvärdesdatabasen", cfe);
		} catch(DAOException daoe) {
			throw daoe;
		} finally {
			try {
				if(caseConn != null)
					caseConn.close();
			} catch(Exception e) {}
		}
	}
	
	
	/**
	 *  Returns a collection of MeterReadingHistoryEntryVOs,
	 *  unique on a string of 
	 *      MeterNo
	 *      MeterReason,
	 *      ReadDate
	 *      CounterNo
	 *      MeasurandId
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public Collection getMeterReadingHistoryForInstMeter(CompositeMeterReadingVO _compMReadingVO) 
										throws ApplicationException {
		
		// Accumulates readings over all measurands of the meter and, later, of earlier phased-out
		// measurands; getUniqueListOfReadings keeps it free of entries sharing the meter, reason,
		// date, counter and measurand key.
		ArrayList readings = new ArrayList();
		java.sql.Connection instConn =null;
		java.sql.Connection caseConn =null;
		EquipInstallationServicesLocal equipInstService = null;
		
		try {
			Hashtable instMeasurands = null;
			if (_compMReadingVO.getInstMeasurands() != null && !_compMReadingVO.getInstMeasurands().isEmpty()) {
				instMeasurands = _compMReadingVO.getInstMeasurands();
			} else {
				instMeasurands = this.getInstMeasurands(_compMReadingVO);
			}
			MeasurandDAO dao = this.getMeasurandDAO();
			// Two connections are opened, installation data for the measurand searches and case
			// data for the reading queries; both close in finally, and failure to obtain either
			// becomes a ClientException.
			instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			// The equipment installation service supplies the function counter table per function
			// id, used to stamp counter number and description on every entry.
			equipInstService = equipInstallationServicesHome.create();

			FunctionCounterVO fCounter = null;
			
			InstallationBeanData idata = _compMReadingVO.getInstBean();
			String activeMeasurandStartDate = "";
			// Loop over all measurands attached to this inst meter.
			for (int i=1; i<=instMeasurands.size(); i++) {
				InstMeasurandBeanData instMeasData = (InstMeasurandBeanData)instMeasurands.get(String.valueOf(i));
				String fromDate = instMeasData.getImdStartDate(); 
   		        String toDate = instMeasData.getImdEndDate();
   		        
				// Readings are fetched from the measurand's own start date to its end date, from
				// the case database connection opened above.
				Vector instMeasReadings = dao.getAllMeterReadings(instMeasData.getImdMeasurandId(), idata.getIInstallationId(), idata.getINetwork(), fromDate, toDate, caseConn);
				String measurandCounterId = instMeasData.getImdCounterNo();
				String measurandFunctionId = instMeasData.getImdFunctionId();
				Hashtable fcHash = equipInstService.getFunctionCounters(measurandFunctionId);
				
				// Looks up this measurand's counter in the table of its own function id; fcbd
				// supplies the counter number and description written to every reading of the
				// measurand.
				fCounter = (FunctionCounterVO)fcHash.get(measurandCounterId);
				
				FunctionCounterBeanData fcbd = fCounter.getFunctionCounterBean();
				
				// Entries are stamped before deduplication because the uniqueness key includes
				// meter number and counter number; stamping afterwards would compare entries by
				// keys missing those parts.
				for (int j=0; j<instMeasReadings.size(); j++ ) {
				    MeterReadingHistoryEntryVO entryVO = (MeterReadingHistoryEntryVO)instMeasReadings.elementAt(j);
				    entryVO.setMeterNo(_compMReadingVO.getInstMeterBean().getImMeterNo());
				    entryVO.setCounterNo(fcbd.getFcCounterNo());
				    entryVO.setCounterDesc(fcbd.getFcCounterNoDesc());
				}
			
				Collection uniqueNewReadings = getUniqueListOfReadings(readings, instMeasReadings);
				readings.addAll(uniqueNewReadings);
				// After the loop this holds the start date of the measurand read last, the highest
				// counter key; it is then used as the end date a predecessor measurand must carry
				// to be found as phased out.
				activeMeasurandStartDate = fromDate;
			}
			Date activeMeasurandStart = KSSUtil.formatStringToDate(activeMeasurandStartDate);
			Date activeMeterStart = KSSUtil.formatStringToDate(_compMReadingVO.getInstMeterBean().getImStartDate());
			
			
			/**
			 * Now, if we have more than one measurand on this inst meter, there is a possibility
			 * that one or more of the measurands was removed from the inst meter (phased out).
			 * Make sure we get the readings for all the measurands on the inst meter that have been
			 * removed, within the current 'valid period' of measurands.
			 */
			InstMeasurandBeanData criteria = new InstMeasurandBeanData();
		 	criteria.setImdInstallationId(_compMReadingVO.getInstMeterBean().getImInstallationId());
		 	criteria.setImdNetwork(_compMReadingVO.getInstMeterBean().getImNetwork());
		 	criteria.setImdMeterStartDate(_compMReadingVO.getInstMeterBean().getImStartDate());
		 	criteria.setImdMeterNo(_compMReadingVO.getInstMeterBean().getImMeterNo());

		 	Collection allMeasurands = this.getInstMeasurandDAO().searchInstMeasurands(criteria, instConn);
		 	// Only with more than one measurand row can a phased-out predecessor exist; with one
		 	// row the backward walk through addInactiveInstMeasurandReadings is skipped.
		 	if (allMeasurands.size() > 1) {
		 		addInactiveInstMeasurandReadings(_compMReadingVO.getInstMeterBean(),
		 				  						 readings,
		 				  						 activeMeasurandStartDate,
		 				  						 equipInstService,
		 				  						 caseConn,
		 				  						 instConn);
		 	}
			
			/**
			 * Set the capacity decimal
			 */
			for (int i=0; i < readings.size(); i++ ) {
				MeterReadingHistoryEntryVO entryVO = (MeterReadingHistoryEntryVO)readings.get(i);
				entryVO.setCapacityDecimal(_compMReadingVO.getCompMeterBean().getMeterBeanData().getMCapacityDecimal());
			}
			
			
			// Now we have all the readings, order the list.
			Collections.sort(readings, new MeterReadingHistoryEntrySortComparator());
            com.lannezo.wms.integration.services.MeterReadingService meterReadingService = SimpleContainer.getObject( com.lannezo.wms.integration.services.MeterReadingService.class );
			meterReadingService.updateReadingConsumption(readings);
			
			return readings;
						
		} catch (ConnectionFactoryException cfe ) {
			throw new ClientException("Systemet kunde inte komma \u00e5t en databas.", 
									  "Applikationsfel",
									  getClass().getName() + ".getMeterReadingHistoryForInstMeter()",
									  "Databas",
									  cfe);
		} catch (CreateException ce ) {
			throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r avl\u00e4sningsinformation skulle h\u00e4mtas.", 
										 "Ov\u00e4ntat fel", 
										 getClass().getName() + ".getMeterReadingHistoryForInstMeter()", 
										 "Focus",
										 ce);
		} catch (DAOException daoe) {
			throw daoe;
		} finally {
			try {
				if (instConn != null)
					instConn.close();
			} catch (Exception ignore) {}
			try {
				if (caseConn != null)
					caseConn.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Walks backwards through phased-out measurands of one installation meter: it finds measurands
	 * whose end date equals inactiveEndDate, appends their deduplicated readings, and recurses
	 * with the found measurand's start date. For example, with measurands valid from day A to day
	 * B and from day B onward, a call with B finds the first, adds its readings, and stops there
	 * if A is not after the meter start date.
	 */
	private void addInactiveInstMeasurandReadings(InstMeterBeanData instMeter, 
			 									  ArrayList readings, 
			 									  String inactiveEndDate,
			 									  EquipInstallationServicesLocal equipService, 
			 									  Connection caseConn,
			 									  Connection instConn) 
	 throws ApplicationException, DAOException {
		
		String fromDate;
		String toDate;
		MeasurandDAO measDao = getMeasurandDAO();
		Vector instMeasReadings;
		InstMeasurandBeanData criteria = new InstMeasurandBeanData();
		
	 	// Criteria narrow the search to this installation meter and to measurands whose end date
	 	// equals the given date.
	 	criteria.setImdInstallationId(instMeter.getImInstallationId());
	 	criteria.setImdNetwork(instMeter.getImNetwork());
	 	criteria.setImdMeterStartDate(instMeter.getImStartDate());
	 	criteria.setImdMeterNo(instMeter.getImMeterNo());
	 	criteria.setImdEndDate(inactiveEndDate);

	 	// Get the inactive measurand
	 	InstMeasurandDAO instMeasDAO = getInstMeasurandDAO();
	 	Collection foundInactiveColl = instMeasDAO.searchInstMeasurands(criteria, instConn);
	 	
	 	String thisMeasStartDate = "";
	 	String thisMeasEndDate = "";
	 	
	 	// If there is no previous measurand, search back 1 day.
	 	if (foundInactiveColl.isEmpty()) {
	 		// The retry looks for a predecessor whose end date lies one day before the date passed
	 		// in, since an exact match was not found.
	 		inactiveEndDate = KSSUtil.rollDateString(inactiveEndDate, -1);
	 		criteria.setImdEndDate(inactiveEndDate);
	 		foundInactiveColl = instMeasDAO.searchInstMeasurands(criteria, instConn);
	 	}
	 	
	 	// If there was no inactive measurand found, there is no
	 	// need to add any readings
	 	if (foundInactiveColl.isEmpty()) { 
	 		// Returning here is the normal end of the recursion when no predecessor exists on
	 		// either day.
	 		return;
	 	}
	 	
	 	FunctionCounterVO fCounter = null;
		for (Iterator imIter = foundInactiveColl.iterator(); imIter.hasNext(); ) {
			InstMeasurandBeanData imData = (InstMeasurandBeanData)imIter.next();
			fromDate = imData.getImdStartDate();
			toDate = imData.getImdEndDate();
			
			// Each found measurand contributes its readings from its own start date to its own end
			// date, over the caller's case database connection.
			instMeasReadings = measDao.getAllMeterReadings(imData.getImdMeasurandId(), 
							 							   imData.getImdInstallationId(),
							 							   imData.getImdNetwork(),
														   fromDate,
														   toDate,
														   caseConn);
			String measurandCounterId = imData.getImdCounterNo();
			String measurandFunctionId = imData.getImdFunctionId();
			// Counter number and description come from the function counter table of the
			// measurand's own function id, as in the active history.
			Hashtable fcHash = equipService.getFunctionCounters(measurandFunctionId);
			
			fCounter = (FunctionCounterVO)fcHash.get(measurandCounterId);
			
			FunctionCounterBeanData fcbd = fCounter.getFunctionCounterBean();
			
			for (int j=0; j<instMeasReadings.size(); j++ ) {
			    MeterReadingHistoryEntryVO entryVO = (MeterReadingHistoryEntryVO)instMeasReadings.elementAt(j);
			    entryVO.setMeterNo(instMeter.getImMeterNo());
			    entryVO.setCounterNo(fcbd.getFcCounterNo());
			    entryVO.setCounterDesc(fcbd.getFcCounterNoDesc());
			}
		
			Collection uniqueNewReadings = getUniqueListOfReadings(readings, instMeasReadings);
			readings.addAll(uniqueNewReadings);
			
			
			// If several measurands match, the dates of the last one iterated decide whether and
			// from where the walk continues.
			thisMeasStartDate = fromDate;
			thisMeasEndDate = toDate;
		}

		// Check if this measurand has been phased out.
		if (!(KSSUtil.formatStringToDate(thisMeasStartDate)).equals(KSSUtil.formatStringToDate(thisMeasEndDate))) {
		
			Date measurandStartDate = KSSUtil.formatStringToDate(thisMeasStartDate);
		    Date meterStartDate = KSSUtil.formatStringToDate(instMeter.getImStartDate());
			if (measurandStartDate.compareTo(meterStartDate) > 0) {
				// Do recursive call with this new measurand
				addInactiveInstMeasurandReadings(instMeter,
												 readings,
												 thisMeasStartDate,
										 		 equipService,
				  								 caseConn,
				  								 instConn);
			}
		}
	}

	/**
	 * Collects readings for every inactive installation meter of the installation, walking back
	 * through phased-out measurands of each meter, then sorts them and updates their consumption.
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public Collection getInactiveMeterReadingHistory(String installationId, String networkId) 
						throws ApplicationException, DAOException{

		java.sql.Connection instConn = null;
		java.sql.Connection caseConn = null;
		
		EquipInstallationServicesLocal equipInstService = null;
		
		InstMeterBeanData instMeterSearchData = new InstMeterBeanData();
		InstMeasurandDAO instMeasDAO = null;
		MeasurandDAO measurandDAO = null;
		 
		ArrayList inactiveMeterReadings = null;
		
		try {			
			// Get installation connection
			OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();
			instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			
			// Get a collection of all inactive InstMeters belonging to this installation. 
			instMeterSearchData.setImInstallationId(installationId);
			instMeterSearchData.setImNetwork(networkId);
			// Inactive installation meters of the installation; when the collection is empty, no
			// case connection or service is created, and the return substitutes an empty list for
			// the still-null result list.
			Collection inactiveInstMeters = dao.searchInactiveInstMeters(instMeterSearchData, instConn);
			
			
			if (!inactiveInstMeters.isEmpty()) { 			
				Iterator imIt = inactiveInstMeters.iterator();
			
				instMeasDAO = this.getInstMeasurandDAO();
				measurandDAO = this.getMeasurandDAO();
				InstMeasurandBeanData criteria = null;
				
				// Fetch case database connection.
				caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
				
				FunctionCounterVO fCounter = null;
				
				// The service and the result list are created only after inactive meters were
				// found, which is why the result may still be null at the return.
				equipInstService = equipInstallationServicesHome.create();	
				inactiveMeterReadings = new ArrayList();
				
				// For every inactive instMeter
				while (imIt.hasNext()) {
					InstMeterBeanData historyInstMeter = (InstMeterBeanData)imIt.next();
					criteria = new InstMeasurandBeanData();
				 	criteria.setImdInstallationId(historyInstMeter.getImInstallationId());
				 	criteria.setImdNetwork(historyInstMeter.getImNetwork());
				 	criteria.setImdMeterStartDate(historyInstMeter.getImStartDate());
				 	criteria.setImdMeterNo(historyInstMeter.getImMeterNo());
				 	// An end date criterion equal to the meter's end date selects the measurands
				 	// that were active when the meter was removed.
				 	criteria.setImdEndDate(historyInstMeter.getImEndDate());
	
				 	// Search for all inactive measurands attached to this instMeter.
				 	Collection foundInactiveColl = instMeasDAO.searchInstMeasurands(criteria, instConn);
				 	
				 	// Start date of the measurand just processed, compared with its meter start
				 	// date to decide whether older measurands of the same meter must be collected.
				 	String latestInactiveStartDate = "";
				 	// For every measurand on this inactive instMeter
				 	for (Iterator iterator = foundInactiveColl.iterator(); iterator.hasNext();) {	
				 		InstMeasurandBeanData instMeasData = (InstMeasurandBeanData)iterator.next();
				 		String fromDate = instMeasData.getImdStartDate(); 
				 		String toDate = instMeasData.getImdEndDate();
				 		Vector instMeasReadings = measurandDAO.getAllMeterReadings(instMeasData.getImdMeasurandId(), 
				 																 instMeasData.getImdInstallationId(),
				 																 instMeasData.getImdNetwork(),																	 
				 																 fromDate,
				 																 toDate,
				 																 caseConn);
				 		
				 		// Get the FunctionCounter for this measurand.
						String measurandCounterId = instMeasData.getImdCounterNo();
						String measurandFunctionId = instMeasData.getImdFunctionId();
						Hashtable fcHash = equipInstService.getFunctionCounters(measurandFunctionId);
						
						fCounter = (FunctionCounterVO)fcHash.get(measurandCounterId);
						FunctionCounterBeanData fcbd = fCounter.getFunctionCounterBean();
						
						// Add the readings to the collections to be returned.
						for (int j=0; j<instMeasReadings.size(); j++ ) {
						    MeterReadingHistoryEntryVO entryVO = (MeterReadingHistoryEntryVO)instMeasReadings.elementAt(j);
						    // Entries take the meter number from the measurand row, since these
						    // readings belong to removed meters rather than to the composite's
						    // current meter.
						    entryVO.setMeterNo(instMeasData.getImdMeterNo());
						    entryVO.setCounterNo(fcbd.getFcCounterNo());
						    entryVO.setCounterDesc(fcbd.getFcCounterNoDesc());
						}
						Collection uniqueNewReadings = getUniqueListOfReadings(inactiveMeterReadings, instMeasReadings);
						inactiveMeterReadings.addAll(uniqueNewReadings);
						
						latestInactiveStartDate = fromDate;
						
						Date measurandStartDate = KSSUtil.formatStringToDate(latestInactiveStartDate);
						Date meterStartDate = KSSUtil.formatStringToDate(instMeasData.getImdMeterStartDate());
						// A measurand that started after its meter had a predecessor on the same
						// meter, so addInactiveInstMeasurandReadings walks back from this start
						// date, appending into the same list.
						if (measurandStartDate.compareTo(meterStartDate) > 0) {
							// If the measurand start is after the meter start, there
							// are more inactive measurands that have to be added.
							addInactiveInstMeasurandReadings(historyInstMeter, 
															 inactiveMeterReadings, 
															 latestInactiveStartDate, 
															 equipInstService, 
															 caseConn, 
															 instConn );
						}
					}
				}
	
				// Capacity decimals differ between meters, so they are fetched per meter number in
				// one query and set on each entry after all readings are collected.
				setCapacityDecimalForHistory(inactiveInstMeters, dao,
						instConn, inactiveMeterReadings);	  
				Collections.sort(inactiveMeterReadings, new MeterReadingHistoryEntrySortComparator());
			}
            com.lannezo.wms.integration.services.MeterReadingService meterReadingService = SimpleContainer.getObject( com.lannezo.wms.integration.services.MeterReadingService.class );
			meterReadingService.updateReadingConsumption(inactiveMeterReadings);
			return (inactiveMeterReadings == null ? new ArrayList(0) : inactiveMeterReadings );
			
		} catch (ApplicationException ae) {
			throw ae;
		} catch (CreateException ce) {
			throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r avl\u00e4sningsinformation skulle h\u00e4mtas.", 
										 "Ov\u00e4ntat fel", 
										 getClass().getName() + ".getInactiveMeterReadingHistory()", 
										 "Focus",
										 ce);
		} catch (ConnectionFactoryException e) {
			throw new ClientException("Systemet kunde inte komma \u00e5t en databas.",
					  "Applikationsfel",
					  getClass().getName() + ".getInactiveMeterReadingHistory()",
					  "Databas",
					  e);
		} finally {
			try {
				if (instConn != null)
					instConn.close();
			} catch (Exception ignore) {}
			try {
				if (caseConn != null)
					caseConn.close();
			} catch (Exception ignore) {}
		}
	}
	
	/**
	 * Returns the entries of newMeterReading whose key of meter number, meter reason, read date,
	 * counter number and measurand id appears neither in meterReadings nor earlier in
	 * newMeterReading; meterReadings itself is not modified. A new reading repeating all five
	 * values of an existing one is dropped. The values come from a HashMap, so their order is
	 * unspecified, and the calling history methods sort afterwards.
	 */
	private Collection getUniqueListOfReadings(ArrayList meterReadings, Vector newMeterReading) {
		Map uniqueReadings = new HashMap();
		Map uniqueNewReadings = new HashMap();
		
		Iterator iter = meterReadings.iterator();
    	while(iter.hasNext()) {
    		MeterReadingHistoryEntryVO meterReading =  (MeterReadingHistoryEntryVO)iter.next();
    		String uniqueString = meterReading.getMeterNo()+meterReading.getMeterReason()
    							+meterReading.getReadDate()+meterReading.getCounterNo()+meterReading.getMeasurandId();
    		// The first pass only seeds the key set from readings already collected; none of them
    		// is returned.
    		if (!uniqueReadings.containsKey(uniqueString)) {
    			uniqueReadings.put(uniqueString, meterReading);
    		}
    	}
    	
    	iter = newMeterReading.iterator();
    	while(iter.hasNext()) {
    		MeterReadingHistoryEntryVO meterReading =  (MeterReadingHistoryEntryVO)iter.next();
    		String uniqueString = meterReading.getMeterNo()+meterReading.getMeterReason()
								+meterReading.getReadDate()+meterReading.getCounterNo()+meterReading.getMeasurandId();
    		// A key is added to both maps, so a duplicate later in the same Vector is rejected as
    		// well and the first occurrence wins.
    		if (!uniqueReadings.containsKey(uniqueString)) {
    			uniqueReadings.put(uniqueString, meterReading);
    			uniqueNewReadings.put(uniqueString, meterReading);
    		}
    	}
		
		return uniqueNewReadings.values();
	}

	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public HashMap getMSConsStatus(String installationId, String networkId)
			throws ApplicationException, DAOException {
		// A new Ediel service object is created per call through WMSContainer.getNewObject; this
		// method passes true as the last argument, while deleteLatestReading calls the same
		// service with false.
		final EdielGenericServiceI edielService = (EdielGenericServiceI) WMSContainer.getNewObject( EdielGenericServiceI.class );
		HashMap msConsHM = edielService.getMSConsStatus(installationId, networkId, true);
		
		return msConsHM;
	}
	
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection getUtiltsStatus(String installationId, String networkId) throws ApplicationException, DAOException {
        // Thin delegation to a new Ediel service object per call; the three-argument overload
        // below also passes the assigned power supplier.
        final EdielGenericServiceI edielService = (EdielGenericServiceI) WMSContainer.getNewObject( EdielGenericServiceI.class );
        Collection utiltsStatuses = edielService.getUtiltsStatus(installationId, networkId);
        
        return utiltsStatuses;
	}
	
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection getUtiltsStatus(String installationId, String networkId, String assignedPowerSupplier) 
    throws ApplicationException, DAOException {
		final EdielGenericServiceI edielService = (EdielGenericServiceI) WMSContainer.getNewObject( EdielGenericServiceI.class );
		Collection utiltsStatuses = edielService.getUtiltsStatus(installationId, networkId, assignedPowerSupplier);		

		return utiltsStatuses;
    }

	private void setCapacityDecimalForHistory(Collection inactiveInstMeters,
			OracleSearchInstallationDAO dao, Connection instConn,
			ArrayList inactiveMeterReadings) throws DAOException {
		// Meter numbers of all inactive meters feed one DAO call that returns a map from meter
		// number to capacity decimal; an entry whose meter number is missing from the map gets a
		// null capacity decimal.
		ArrayList listOfMeterNumbers = new ArrayList(inactiveInstMeters.size());
		for(Iterator iterator = inactiveInstMeters.iterator();iterator.hasNext();) {
			InstMeterBeanData iMeter = (InstMeterBeanData)iterator.next();
			listOfMeterNumbers.add(iMeter.getImMeterNo());
		}
		HashMap meterCapacityMap = dao.getMeterCapacityDecimalForInstMeters(listOfMeterNumbers, instConn);
		for(int i = 0; i < inactiveMeterReadings.size(); i++) {
			MeterReadingHistoryEntryVO entryVO = (MeterReadingHistoryEntryVO)inactiveMeterReadings.get(i);
			entryVO.setCapacityDecimal((String)meterCapacityMap.get(entryVO.getMeterNo()));
		}
	}	

	@Override
	public void addNewMeterReadingAndOrUpdateAnnualConsumption(
			CompositeMeterReadingVO compMReadingVO,
			Hashtable meterReadings,
			Hashtable annualConsumptionTable,
			String annualFromDate,
			boolean force)
			throws ApplicationException {
		if ( !meterReadings.isEmpty() ) {
			
		}
		// Annual consumption is written only when the table has entries, through
		// annualConsumptionService with the composite and the from-date.
		if ( !annualConsumptionTable.isEmpty() ) {
			annualConsumptionService.insertAnnualConsumption(compMReadingVO, annualConsumptionTable, annualFromDate);
		}
	}

    /**
     * @ejb.interface-method
     */
    @Override
    public void addNewMeterReading(CompositeMeterReadingVO composite, MeterReadingVO reading, boolean force) throws ApplicationException {
        // The imports manager is created inside the try; finally removes it, and a null reference
        // left by a failed create() is absorbed by the empty catch.
        ImportsManagerLocal importsManager = null;
        // Sum of the latest annual consumptions of the HL and LL measurands, parsed as whole
        // numbers; for example 3000 and 1200 give 4200, which is passed to the alternative fuse
        // class check.
        long totalAnnualconsumption = 0;
        AnnualConsumptionVO vo = null;

        try {
            // Measurands are always resolved afresh from the composite's function counters here,
            // even if the composite already carries a table.
            Hashtable instMeasurands = getInstMeasurands(composite);

            importsManager = importsManagerHome.create();
            // The table is keyed by counter number, so reading.getCounterNo() must name a counter
            // of the meter; the measurand id found is written into the reading before it is saved.
            InstMeasurandBeanData instMeasurand = (InstMeasurandBeanData) instMeasurands.get(reading.getCounterNo());
            reading.setMeasurandId(instMeasurand.getImdMeasurandId());

            // The LL measurand is resolved only when an LL reading value is present, using the
            // reading's LL counter number.
            if (reading.getMeterReadingLL() != null && !reading.getMeterReadingLL().equalsIgnoreCase("")) {
                instMeasurand = (InstMeasurandBeanData) instMeasurands.get(reading.getCounterNoLL());
                reading.setMeasurandIdLL(instMeasurand.getImdMeasurandId());
            }

            // Forcing marks the reading with ignore-validation 'Y' before it is saved.
            if (force)
                reading.setIgnoreValidation("Y");

            // Counter codes of counters '1' and '2' become the HL and LL time frames; a missing
            // counter leaves its time frame null.
            String meterTimeFrame = null;
            if (composite.getFunctionCounters().get("1") != null)
                meterTimeFrame = composite.getFunctionCounters().get("1").getCountersBean().getCouCounterCode();

            String meterTimeFrameLL = null;
            if (composite.getFunctionCounters().get("2") != null)
                meterTimeFrameLL = composite.getFunctionCounters().get("2").getCountersBean().getCouCounterCode();

            reading.setMeterTimeFrame(meterTimeFrame);
            reading.setMeterTimeFrameLL(meterTimeFrameLL);
            reading.setMeterNo(composite.getInstMeterBean().getImMeterNo());
            // The reading is completed with time frames and meter number before the imports
            // manager saves it with true as second argument.
            importsManager.saveMeterReading(reading, true);

            // Latest annual consumption is read back after the save for each measurand the reading
            // has; a non-numeric consumption makes Long.parseLong fail, which the general catch
            // turns into an EJBException.
            MeasurandServiceLocal mService = measurandServiceHome.create();
            if (reading.getMeasurandId() != null && !reading.getMeasurandId().equals("")) {
                vo = mService.getLatestAnnualConsumption(reading.getMeasurandId());
                totalAnnualconsumption += Long.parseLong(vo.getConsumption());
            }

            if (reading.getMeasurandIdLL() != null && !reading.getMeasurandIdLL().equals("")) {
                vo = mService.getLatestAnnualConsumption(reading.getMeasurandIdLL());
                totalAnnualconsumption += Long.parseLong(vo.getConsumption());
            }

            //Calculates the size of the alternative fuse
            fuseClassServiceHome.create().checkAndUpdateAlternativeFuseClass(reading.getInstallationId(), reading.getNetwork(),
                    XDINUtil.formatStringToDate(reading.getReadDt()), totalAnnualconsumption);
        } catch (ApplicationException ae) {
            // Application and creation failures mark the transaction for rollback explicitly,
            // since checked application exceptions do not roll back on their own; other exceptions
            // are wrapped in EJBException, a system exception the container rolls back.
            sessionContext.setRollbackOnly();
            throw ae;
        } catch (CreateException ce) {
            sessionContext.setRollbackOnly();
            throw new ClientException("Ett oväntat fel uppstod när mätarställning skulle sparas",
                    "Oväntat fel", this.getClass().getName() + ".addNewMeterReading()", "Focus", ce);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                importsManager.remove();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * @ejb.interface-method
     */
    @Override
    public void retransferReadingToElegans(MeterReadingVO reading) throws ApplicationException {
        // Controller created from factory index 1 for the caller; delayed transfer is switched off
        // before the reading is sent.
        ElegansController elegans = ElegansControllerFactory.getControllerFactory(1, sessionContext.getCallerPrincipal().getName()).createElegansController();
        elegans.setDelayedTransfer(false);
        elegans.saveMeterReading(reading);
    }    

    /**
     * @ejb.interface-method
     */
    @Override
    public void retransferCaseToElegans(CaseBeanData caseToRetransfer) throws ApplicationException {
        // Case type ids select the transfer: the first group is sent with
        // creAndCommitDelSurveillance, the second with saveConMeasInstr by case id, and any other
        // type is refused with a ParameterException. Comparisons are case-insensitive on the id
        // string.
        String cType = caseToRetransfer.getCaseTypeId();
        if (cType.equalsIgnoreCase("4")
            || cType.equalsIgnoreCase("5")
            || cType.equalsIgnoreCase("6")
            || cType.equalsIgnoreCase("7")
            || cType.equalsIgnoreCase("14")
            || cType.equalsIgnoreCase("15")
            || cType.equalsIgnoreCase("16")
            || cType.equalsIgnoreCase("123")) {
            ElegansController elegans = ElegansControllerFactory.getControllerFactory(1, sessionContext.getCallerPrincipal().getName()).createElegansController();
            elegans.setDelayedTransfer(false);
            elegans.creAndCommitDelSurveillance(caseToRetransfer);
        } else {
            if (cType.equalsIgnoreCase("13")
                || cType.equalsIgnoreCase("28")
                || cType.equalsIgnoreCase("17")
                || cType.equalsIgnoreCase("18")
                || cType.equalsIgnoreCase("21")
                || cType.equalsIgnoreCase("23")
                || cType.equalsIgnoreCase("25")
                || cType.equalsIgnoreCase("128")
                || cType.equalsIgnoreCase("129")) {
                try {
                    ElegansController elegans = ElegansControllerFactory.getControllerFactory(1, sessionContext.getCallerPrincipal().getName()).createElegansController();
                    elegans.setDelayedTransfer(false);
                    elegans.saveConMeasInstr(caseToRetransfer.getCaseId());
                } catch (ApplicationException e) {
                    throw e;
                }
            } else {
                throw new ParameterException("Ärendets ärendetyp är inte ett av de som dettillåts att göra omsändning till Elegans på.");
            }
        }
    }

    /**
     * @ejb.interface-method
     * @ejb.transaction type = "Supports"
     */
    public AnnualConsumptionVO getAnnualConsumptionByDate(String measurandId, String fromDate) throws ApplicationException {

        AnnualConsumptionVO annualConsumptionVO;

        try {

            // Thin DAO delegation; DAO application exceptions reach the caller unchanged.
            MeasurandDAO dao = this.getMeasurandDAO();

            annualConsumptionVO = dao.getAnnualConsumptionByDate(measurandId, fromDate);

            return (annualConsumptionVO);

        } catch (ApplicationException ae) {

            throw ae;

        }

    }
    
    /**
     * @ejb.interface-method
     * @ejb.transaction type = "Supports"
     */
    @Override
    public MeterReadingVO getCompleteMeterReadingForElegans(MeterReadingVO mrvo)
            throws ApplicationException {
        // When the HL reading has an LL measurand, a second VO with that measurand id and the HL
        // read time is completed by the DAO, and its annual consumption, consumption, SVK
        // description and old and new readings are copied into the LL fields of the result.
        // Non-application exceptions are logged and wrapped in a ClientException.
        MeterReadingVO mrLL;
        try {

            MeasurandDAO dao = this.getMeasurandDAO();

            mrvo = dao.getCompleteMeterReadingForElegans(mrvo);
            if(mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                mrLL = new MeterReadingVO();
                mrLL.setMeasurandId(mrvo.getMeasurandIdLL());
                mrLL.setReadDateTime(mrvo.getReadDateTime());
                mrLL = dao.getCompleteMeterReadingForElegans(mrLL);
                mrvo.setAnnualConsumptionLL(mrLL.getAnnualConsumption());
                mrvo.setConsumptionLL(mrLL.getConsumption());
                mrvo.setSVKDescLL(mrLL.getSVKDesc());
                mrvo.setOldMeterReadingLL(mrLL.getOldMeterReading());
                mrvo.setMeterReadingLL(mrLL.getMeterReading());
            }
            return (mrvo);

        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception cfe) {

            BaseLogHandler
                    .error(
                            "se.melritix.kss.ejb.service.installation.meterreading.MeterReadingServiceBean",
                            false, cfe);

            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdesdatabasen.",
                    "Applikationsfel", this.getClass().getName()
                            + ".getCompleteMeterReadingForElegans()",
                    "Mätvärdesdatabasen", cfe);

        }

    }
    
    /**
     * @ejb.interface-method
     * @ejb.transaction type = "Supports"
     */
    @Override
    public MeterReadingVO getCompleteMeterReading(MeterReadingVO mrvo)
            throws ApplicationException {
        MeterReadingVO mrLL;
        try {

            MeasurandDAO dao = this.getMeasurandDAO();

            // HL values come from getCompleteMeterReading while the LL values still come from
            // getCompleteMeterReadingForElegans, with the same copy into the LL fields as in the
            // previous method.
            mrvo = dao.getCompleteMeterReading(mrvo);
                
            if(mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                mrLL = new MeterReadingVO();
                mrLL.setMeasurandId(mrvo.getMeasurandIdLL());
                mrLL.setReadDateTime(mrvo.getReadDateTime());
                mrLL = dao.getCompleteMeterReadingForElegans(mrLL);
                mrvo.setAnnualConsumptionLL(mrLL.getAnnualConsumption());
                mrvo.setConsumptionLL(mrLL.getConsumption());
                mrvo.setSVKDescLL(mrLL.getSVKDesc());
                mrvo.setOldMeterReadingLL(mrLL.getOldMeterReading());
                mrvo.setMeterReadingLL(mrLL.getMeterReading());
            }
            
            return (mrvo);

        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception cfe) {

            BaseLogHandler
                    .error(
                            "se.melritix.kss.ejb.service.installation.meterreading.MeterReadingServiceBean",
                            false, cfe);

            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdesdatabasen.",
                    "Applikationsfel", this.getClass().getName()
                            + ".getCompleteMeterReading()",
                    "Mätvärdesdatabasen", cfe);

        }

    }

    /**
     * @ejb.interface-method
     * @ejb.transaction type = "Supports"
     */
    @Override
    public MeterReadingVO getLatestMeterReading(MeterReadingVO mrvo)
            throws Exception {
        // No wrapping: any exception from the DAO reaches the caller as thrown, which is why this
        // method declares Exception.
        return (getMeasurandDAO().getLatestMeterReading(mrvo));
    }

    /**
     * @ejb.interface-method
     * @ejb.transaction type = "Supports"
     */
    @Override
    public MeterReadingVO getLatestMeterReadingBeforeDateAndByReadingType(
            MeterReadingVO mrvo, String meterReadingType)
            throws ApplicationException {
        
        MeterReadingVO mrLL;
        
        try {

            MeasurandDAO dao = this.getMeasurandDAO();

            // Only the HL reading is restricted by date and reading type; the LL side uses
            // getLatestMeterReading with the HL result's read time, and only its meter reading is
            // copied, into OldMeterReadingLL.
            mrvo = dao.getLatestMeterReadingBeforeDateAndByReadingType(mrvo,
                    meterReadingType);
            if(mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                mrLL = new MeterReadingVO();
                mrLL.setMeasurandId(mrvo.getMeasurandIdLL());
                mrLL.setReadDateTime(mrvo.getReadDateTime());
                mrLL = dao.getLatestMeterReading(mrLL);
                mrvo.setOldMeterReadingLL(mrLL.getMeterReading());
            }
            return (mrvo);

        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception cfe) {

            BaseLogHandler
                    .error(
                            "se.melritix.kss.ejb.service.installation.meterreading.MeterReadingServiceBean",
                            false, cfe);

            throw new ClientException(cfe);

        }

    }

    /**
     * @ejb.interface-method
     * 
     */
    @Override
    public MeterReadingVO getLastMeterReadingInInterval(String installationId,
            String network, String fromDate, String toDate)
            throws ApplicationException {

        Connection instConn = null;

        try {

            ConnectionFactory connFact = ConnectionFactory.getFactory();

            // The DAO receives a connection to the installation database for the interval query;
            // the finally block closes it, and a null connection left by a failed open is absorbed
            // by the empty catch.
            instConn = connFact.getConnection("InstallationDB");

            MeasurandDAO dao = this.getMeasurandDAO();

            return (dao.getLastMeterReadingInInterval(installationId, network,
                    fromDate, toDate, instConn));

        } catch (ConnectionFactoryException cfe) {

            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdesdatabasen.",
                    "Applikationsfel", this.getClass().getName()
                            + ".getLastMeterReadingInInterval()",
                    "Mätvärdesdatabasen", cfe);

        } catch (ApplicationException ae) {

            throw ae;

        } catch (EJBException ejbe) {

            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {

            throw new ClientException(
                    "Ett oväntat fel uppstod när en avläsnings data skulle hämtas.",
                    "Oväntat fel", this.getClass().getName()
                            + ".getLastMeterReadingInInterval()", "KSS", e);

        } finally {

            try {
                instConn.close();
            } catch (Exception ignore) {
            }

        }

    }

    /**
     * @ejb.transaction type = "Supports"
     * @ejb.interface-method
     */
    @Override
    public Collection getReadingsBetweenDatesForElegansTransfer(String installationId,
                                                                String network,
                                                                String firstDate,
                                                                String lastDate) throws ApplicationException {
        // Thin delegations to the measurand DAO follow; their exceptions are not translated.
        MeasurandDAO dao = this.getMeasurandDAO();

        return (dao.getReadingsBetweenDatesForElegansTransfer(installationId, network, firstDate, lastDate));

    }

    /**
     * @ejb.transaction type = "Supports"
     * @ejb.interface-method
     */
    @Override
    public Collection getReadingTypeList() throws ApplicationException {
        MeasurandDAO dao = this.getMeasurandDAO();

        return (dao.getReadingTypeList());
    }

    /**
     * @ejb.transaction type = "Supports"
     * @ejb.interface-method
     */
    @Override
    public Collection getMeterReasonList() throws ApplicationException {
        MeasurandDAO dao = this.getMeasurandDAO();

        return (dao.getMeterReasonList());
    }
    
    /**
     * @ejb.interface-method
     * @ejb.transaction type = "Required"
     */
    @Override
    public void setElegansMeterReadingStatus(MeterReadingVO mrvo, String elegansStatus) throws ApplicationException {
        
        // Readings whose status id is 'Volym', compared case-insensitively, are left unchanged;
        // every other status goes to the DAO. No method-level attribute is declared, so the class
        // default SUPPORTS applies.
        if (mrvo.getStatusId().equalsIgnoreCase("Volym")) {
            return;
        }

        MeasurandDAO dao = this.getMeasurandDAO();

        dao.setElegansMeterReadingStatus(mrvo, elegansStatus);
    }
    
    /**
     * @ejb.interface-method
     * @ejb.transaction type = "RequiresNew"
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void setElegansMeterReadingStatusInNewTX(MeterReadingVO mrvo, String elegansStatus)  throws ApplicationException {
    
        // A direct call on this, so it runs inside the REQUIRES_NEW transaction the container
        // started for this method rather than through another container interception.
        setElegansMeterReadingStatus(mrvo, elegansStatus);
        
    }
    
    /**
     * Deletes the latest reading for the specified composite of counter.
     * Note: calls deleteLatestReading(composite, null)
	 *
     * @param composite the composite
     * @throws ApplicationException 
     * @ejb.interface-method
     * @ejb.transaction type = "Supports"
     */
    @Override
    public void deleteLatestReading(CompositeMeterReadingVO composite) throws ApplicationException {
        // Defaults to the caller principal as user, through the null external user id, and to
        // removing the reading in CAB.
        deleteLatestReading(composite, null);
    }

    /**
     * Deletes the latest reading for the specified composite of counter.
     * Note: calls deleteLatestReading(composite, externalUserId, true);
     * @param composite the composite
     * @throws ApplicationException 
     * @ejb.interface-method
     * @ejb.transaction type = "Supports"
     */
    @Override
    public void deleteLatestReading(CompositeMeterReadingVO composite, String externalUserId) throws ApplicationException {
    	deleteLatestReading(composite, externalUserId , true);
    }

    /**
     * Deletes the latest reading of every measurand on the meter in this order: read the latest HL
     * and LL reading, delete it through the Elegans controller, delete it through the DAO, create
     * a case if an MSCONS or UTILTS message exists for it, and remove it in CAB when requested.
     * Later failures undo earlier steps only through the caller's transaction, because the method
     * runs with SUPPORTS.
     */
    public void deleteLatestReading(CompositeMeterReadingVO composite, String externalUserId,
            boolean removeMeterReadingInCAB) throws ApplicationException {
        MeterReadingVO mrvo = new MeterReadingVO();

        Hashtable instMeasurands;

        if (composite.getInstMeasurands() != null && !composite.getInstMeasurands().isEmpty()) {
            instMeasurands = composite.getInstMeasurands();
        } else {
            instMeasurands = getInstMeasurands(composite);
        }

        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
        // An external user id replaces the caller principal as DAO user and as the user passed to
        // the CAB removal; the Elegans controller still uses the caller principal.
        String focusUser = externalUserId;
        if (focusUser == null) {
            focusUser = sessionContext.getCallerPrincipal().getName();
        }
        dao.setUser(focusUser);

        dao.setApplication("Focus");

        InstMeasurandBeanData instMeasData;

        Enumeration measurandEnum = instMeasurands.elements();
        // Counter '1' supplies the HL measurand id and counter '2' the LL id; a measurand with any
        // other counter number also writes the HL id, so with several such measurands the last one
        // enumerated wins, and Hashtable enumeration order is unspecified.
        while (measurandEnum.hasMoreElements()) {
            instMeasData = (InstMeasurandBeanData) measurandEnum.nextElement();
            if (!instMeasData.getImdCounterNo().equals("") && instMeasData.getImdCounterNo().equals("1")) {
                mrvo.setMeasurandId(instMeasData.getImdMeasurandId());
            } else if (!instMeasData.getImdCounterNo().equals("") && instMeasData.getImdCounterNo().equals("2")) {
                mrvo.setMeasurandIdLL(instMeasData.getImdMeasurandId());
            } else {
                mrvo.setMeasurandId(instMeasData.getImdMeasurandId());
            }
        }

        // fills mrvo with the latest reading of the measurands set above
        dao.getLatestMeterReading(mrvo);

        // Installation and network are set after the DAO call, so the Elegans deletion and the
        // case below carry them together with the reading values.
        mrvo.setInstallationId(composite.getInstBean().getIInstallationId());
        mrvo.setNetwork(composite.getInstBean().getINetwork());

        ElegansController elegans = ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName());
        elegans.setDelayedTransfer(false);
        // The Elegans deletion uses the reading read above and happens before any local row is
        // deleted.
        elegans.deleteMeterReading(mrvo);

        // Every measurand in the table loses its latest reading, including ones whose counter is
        // neither '1' nor '2'.
        measurandEnum = instMeasurands.elements();
        while (measurandEnum.hasMoreElements()) {
            instMeasData = (InstMeasurandBeanData) measurandEnum.nextElement();
            dao.deleteLatestMeterReading(instMeasData.getImdMeasurandId());
        }

        boolean SENT_TO_ASSIGNED_SUPPLIER = false;
        EdielGenericServiceI edielService = (EdielGenericServiceI) WMSContainer.getNewObject(EdielGenericServiceI.class);

        // Only reading types 'A' and 'S' are checked for messages: an MSCONS status keyed by the
        // read date, or a UTILTS status on a reading with the same read date, creates a case of
        // type 226 dated at the reading time.
        if (StringUtil.equals("A", mrvo.getIdReadingType())
                || StringUtil.equals("S", mrvo.getIdReadingType())) {

            // Is MSCONS or UTILTS sent?
            HashMap msConsHM = edielService.getMSConsStatus(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork(), false);
            Collection utiltsStatus = edielService.getUtiltsStatus(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork(), false);
            // The returned map is keyed by history entry objects; only its keys are inspected, and
            // the first with a read date equal to the deleted reading's date ends the search.
            HashMap readingsWithUtiltsStatuses = UtiltsStatusVO.setUtiltsStatusForAllMeterReadings(composite, utiltsStatus);
            Set keys = readingsWithUtiltsStatuses.keySet();
            Iterator keyIter = keys.iterator();
            MeterReadingHistoryEntryVO reading;
            boolean hasUtilts = false;
            while (keyIter.hasNext()) {
                reading = (MeterReadingHistoryEntryVO) keyIter.next();
                if (reading.getReadDate().equals(mrvo.getReadDt())) {
                    hasUtilts = true;
                    break;
                }
            }
            if (msConsHM.get(mrvo.getReadDt()) != null || hasUtilts) {
                BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(226);
                caseData.setCaseDateTime(mrvo.getReadDateTime());
                caseData.setInstallationId(composite.getInstBean().getIInstallationId());
                caseData.setNetwork(composite.getInstBean().getINetwork());
                // The case is created through the WMS case handler for the caller with application
                // 'Focus', executed by a CreateCaseCommand bound to this session context.
                CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, sessionContext.getCallerPrincipal().getName(), "Focus", sessionContext);
                CreateCaseCommand command = (CreateCaseCommand) CreateCaseCommand.getInstance(CreateCaseCommand.class, sessionContext);
                command.setNewCaseData(caseData);
                command.setCaseServiceHandler(handler);
                command.execute();
            }
        }

        // CAB error '14001' is handled here: if an MSCONS for this date and value was already
        // sent, the deletion is refused and marked for rollback; otherwise pending MSCONS messages
        // for it are removed and the deletion stands. Any other CAB error code marks rollback and
        // becomes a LogicException carrying the CAB message.
        if (removeMeterReadingInCAB) {
            try {
                deleteMeterReadingInCAB(mrvo, composite, focusUser);
            } catch (CABResponseException cre) {
                if (cre.getErrorCode().equals("14001")) {

                    List al = edielService.getSentMSConsIds(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork(),
                            mrvo.getReadDt(), mrvo.getMeterReading());

                    if (al != null && al.size() > 0) {
                        sessionContext.setRollbackOnly();
                        throw new LogicException("MSCONS skickad, går ej att ta bort mätarställning förrän CAB mottagit meddelandet.");

                    }
                    al = edielService.getNotSentMSConsIds(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork(),
                            mrvo.getReadDt(), mrvo.getMeterReading());
                    if (al != null) {
                        for (String id : (List<String>) al) {
                            edielService.removeMSCons(id);
                        }
                    }
                } else {
                    sessionContext.setRollbackOnly();
                    throw new LogicException("Går ej att ta bort mätarställning. CAB fel: (" + cre.getErrorCode() + ") " + cre.getCabErrorMessage());
                }
            }

        }

    }

    /**
     * Deletes readings from the newest back to the given date: each pass reads the latest reading
     * of one measurand and, while its read date is on or after date, calls deleteLatestReading for
     * all measurands. For example, with readings on days D+5, D and D-3 and date D, the first two
     * are deleted and the loop stops at D-3.
     */
    public void deleteReadingFromDate(String installationId, String network, String date) throws ApplicationException {
        CompositeMeterReadingVO composite = new CompositeMeterReadingVO();
        InstMeasurandLocal imdBean = null;
        Collection instMeas = null;
        boolean isBefore = true;

        try {
            // The composite gets a measurand table keyed by counter number for every measurand row
            // of the installation, plus installation id and network; no function counters are set,
            // so the CAB removal inside deleteLatestReading loads the meter configuration itself.
            composite.setInstMeasurands(new Hashtable());
            MeasurandDAO dao = getMeasurandDAO();
            instMeas = instMeasurandHome.findByInstallation(installationId, network);
            Iterator instMeasIter = instMeas.iterator();
            while (instMeasIter.hasNext()) {
                imdBean = (InstMeasurandLocal) instMeasIter.next();
                composite.getInstMeasurands().put(imdBean.getImdCounterNo(), imdBean.getData());
            }
            composite.getInstBean().setIInstallationId(installationId);
            composite.getInstBean().setINetwork(network);

            MeterReadingVO mrvo = new MeterReadingVO();
            // The loop's latest-reading check follows the measurand of the last row returned by
            // the finder.
            mrvo.setMeasurandId(imdBean.getImdMeasurandId());
            while (isBefore) {
                dao.getLatestMeterReading(mrvo);
                // An empty read date means no reading is left and ends the loop, as does a latest
                // reading dated before date.
                if (!mrvo.getReadDt().equals("") && !KSSUtil.formatStringToDate(date).after(KSSUtil.formatStringToDate(mrvo.getReadDt()))) {
                    deleteLatestReading(composite);
                } else
                    isBefore = false;
            }
        } catch (FinderException ce) {
            throw new ClientException(ce);
        }

    }

    /**
     * Resolves one installation measurand per function counter of the composite, matching
     * installation, network, meter start date, meter number, function id and counter number, and
     * keys the result by counter number. A counter without a measurand turns the
     * ObjectNotFoundException into a LogicException naming the installation.
     */
    private Hashtable getInstMeasurands(CompositeMeterReadingVO composite) throws ApplicationException {
        Hashtable instMeasTable = new Hashtable(composite.getFunctionCounters().size());

        Enumeration fcEnum = composite.getFunctionCounters().elements();
        while (fcEnum.hasMoreElements()) {
            FunctionCounterVO fcvo = (FunctionCounterVO) fcEnum.nextElement();

            FunctionCounterBeanData fCounter = fcvo.getFunctionCounterBean();
            String counterId = fCounter.getFcCounterNo();
            String functionId = fCounter.getFcFunctionId();

            InstMeasurandBeanData data;
            try {
                data = findInstMeasurandByCounter(composite.getInstBean().getIInstallationId(), composite.getInstBean().getINetwork(), composite
                        .getInstMeterBean().getImStartDate(), composite.getInstMeterBean().getImMeterNo(), functionId, counterId);
            } catch (ObjectNotFoundException dnfe) {
                // This should not occur..
                dnfe.printStackTrace();
                throw new LogicException("Anläggningen " + composite.getInstBean().getIInstallationId() + " har ingen mätpunkt kopplad till sig!");
            }
            instMeasTable.put(counterId, data);
        }

        return instMeasTable;
    }

    /**
     * Two steps on one installation database connection: the DAO finds the measurand's primary key
     * by counter, the key fields are copied into a fresh bean, and loadInstMeasurand fills the
     * rest of it. Not found becomes the checked ObjectNotFoundException that getInstMeasurands
     * handles; constraint, connection and other DAO failures become EJBExceptions carrying only
     * the exception text.
     */
    protected InstMeasurandBeanData findInstMeasurandByCounter(String installationId, String network, String meterStartDate, String meterNo,
            String functionId, String counterNo) throws ApplicationException, ObjectNotFoundException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            InstMeasurandDAO dao = getInstMeasurandDAO();
            InstMeasurandPK key = dao.findInstMeasurandByCounter(installationId, network, meterStartDate, meterNo, functionId, counterNo, conn);

            InstMeasurandBeanData data = new InstMeasurandBeanData();
            data.setImdCounterNo(key.getImdCounterNo());
            data.setImdFunctionId(key.getImdFunctionId());
            data.setImdInstallationId(key.getImdInstallationId());
            data.setImdMeterNo(key.getImdMeterNo());
            data.setImdNetwork(key.getImdNetwork());
            data.setImdMeterStartDate(key.getImdMeterStartDate());
            data.setImdStartDate(key.getImdStartDate());

            dao.loadInstMeasurand(data, conn);

            return data;
        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (ConnectionFactoryException cfe) {
            throw new EJBException(cfe.toString());
        } catch (DAOException de) {
            throw new EJBException(de.toString());
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Expects the composite's measurand table to hold a measurand for every function counter; a
     * measurand without a full annual consumption gets an empty AnnualConsumptionVO, so the result
     * has one entry per counter number.
     */
    public Hashtable getLatestAnnualConsumptionsFull(CompositeMeterReadingVO composite) throws DataNotFoundException, ApplicationException {

        Hashtable instMeasTable = composite.getInstMeasurands();
        InstMeasurandBeanData imbd;

        FunctionCounterBeanData fcbd;
        AnnualConsumptionVO annualConsumptionVO;

        Enumeration fcEnum = composite.getFunctionCounters().elements();

        MeasurandDAO dao = getMeasurandDAO();

        Hashtable latestAnnualsFull = new Hashtable(composite.getFunctionCounters().size());

        while (fcEnum.hasMoreElements()) {
            FunctionCounterVO fcvo = (FunctionCounterVO) fcEnum.nextElement();
            fcbd = fcvo.getFunctionCounterBean();
            imbd = (InstMeasurandBeanData) instMeasTable.get(fcbd.getFcCounterNo());
            try {
                annualConsumptionVO = dao.getLatestAnnualConsumptionFull(imbd.getImdMeasurandId());
            } catch (DataNotFoundException dnfe) {
                annualConsumptionVO = new AnnualConsumptionVO();
            }

            latestAnnualsFull.put(fcbd.getFcCounterNo(), annualConsumptionVO);
        }

        return latestAnnualsFull;
    }

    public void correctMeterReading(MeterReadingVO reading) throws ApplicationException {
        // Uses the reading's current reading type as the type before the change.
        this.correctMeterReading(reading, reading.getReadingType());
    }

    public void correctMeterReading(MeterReadingVO reading, String readingTypeBeforeChange) throws ApplicationException {
        // After the DAO correction the reading goes through EdifactService.handleMeterReading, the
        // same Edifact handling that newly saved readings get.
        MeasurandDAO dao = getMeasurandDAO();
        dao.correctMeterReading(reading, readingTypeBeforeChange);

        EdifactService edifact = SimpleContainer.getObject(EdifactService.class);
        edifact.handleMeterReading(reading, true);
    }

    public MeterReadingEstimationVO getCorrectedCaseMeterReading(MeterReadingCase caseData, CompactCaseMeterReadingData readingToCorrect)
            throws Exception {
        // The command is obtained for this session, given the reading and its case, and execute()
        // returns the command instance that holds the recalculated reading.
        CalculateMeteReadingCommand recalculateMeterReadingsCommand = (CalculateMeteReadingCommand) WMSEJBCommandBase.getInstance(
                CalculateMeteReadingCommand.class, sessionContext);
        recalculateMeterReadingsCommand.setMeterReading(readingToCorrect);
        recalculateMeterReadingsCommand.setCaseData(caseData);

        recalculateMeterReadingsCommand = (CalculateMeteReadingCommand) recalculateMeterReadingsCommand.execute();

        MeterReadingEstimationVO recalculatedreading = recalculateMeterReadingsCommand.getRecalcedMeterReading();

        return recalculatedreading;
    }

    public List<MeterReadingVO> getRecalculatedCaseMeterReadings(MeterReadingCase caseData, CompactCaseMeterReadingData readingToCorrectFrom,
            CompactCaseMeterReadingData readingToCorrectTo) throws Exception {
        throw new UnsupportedOperationException("Method " + this.getClass().toString() + ".getRecalculatedCaseMeterReadings() not implemented.");
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection getImportsMeterReadingsOnSign(String sign) throws ClientException, DAOException {
        MeasurandDAO dao = this.getMeasurandDAO();
        return dao.searchImportedMeterReadingsOnSign(sign);
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection getAllReadingsAndConsumption(String installation_id, String readdt) throws ClientException, DAOException {
        MeasurandDAO dao = this.getMeasurandDAO();
        return dao.searchAllReadingsAndConsumption(installation_id, readdt);
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection findInstMeters(InstMeterBeanData imbd, boolean activeonly) throws ClientException, DAOException {
        Connection instConn = null;

        try {
            instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            // The search DAO is built directly and stamped with application 'FOCUS'; activeonly
            // selects searchActiveInstMeters, otherwise searchInstMetersNew is called with 1 as
            // its second argument.
            OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            dao.setApplication("FOCUS");
            if (activeonly) {
                return dao.searchActiveInstMeters(imbd, instConn);
            } else {
                return dao.searchInstMetersNew(imbd, 1, instConn);
            }
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt mätvärdesdatabasen.", "Applikationsfel", this.getClass().getName()
                    + ".findInstMeters()", "Mätvärdesdatabasen", cfe);
        } catch (DAOException daoe) {
            throw daoe;
        } finally {
            try {
                if (instConn != null) {
                    instConn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * The meter's capacity decimal is parsed as an integer and passed to the DAO; a missing meter,
     * missing meter data or non-numeric value leaves it null and selects the DAO overload without
     * decimals. For example '2' leads to saveMeterReading(mrvo, 2). The saved reading then goes to
     * EdifactService.
     */
    public void saveMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        try {
            Integer capacityDecimal = null;
            MeasurandDAO dao = getMeasurandDAO();
            InstallationMeterService installationMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
            CompositeMeter meter = installationMeterService.getInstMeterByMeterNo(mrvo.getMeterNo());
            if (meter != null && meter.getMeterBeanData() != null) {
                try {
                    capacityDecimal = Integer.parseInt(meter.getMeterBeanData().getMCapacityDecimal());
                } catch (Exception e) {
                }
            }
            if (capacityDecimal == null) {
                dao.saveMeterReading(mrvo);
            } else {
                dao.saveMeterReading(mrvo, capacityDecimal);
            }

            EdifactService edifact = SimpleContainer.getObject(EdifactService.class);
            edifact.handleMeterReading(mrvo, true);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ett oväntat fel uppstod när en avläsnings data skulle spars.", "Oväntat fel", this.getClass()
                    .getName()
                    + ".saveMeterReading()", "KSS", e);
        }
    }

    public void savePreCalculatedMeterReading(MeterReadingVO changedReading) throws ApplicationException {
        try {
            MeasurandDAO dao = getMeasurandDAO();
            dao.savePreCalculatedMeterReading(changedReading);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    public MeterReadingEstimationVO saveCalculatedMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        try {
            // Unlike calculateMeterReading, the save flag on mrvo is left as the caller set it,
            // and an empty caller name falls back to the user 'unKnown'.
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            dao.setUser(sessionContext.getCallerPrincipal().getName());
            if (dao.getUser() == null || dao.getUser().equals(""))
                dao.setUser("unKnown");
            dao.setApplication("Focus");

            MeterReadingEstimationVO estimation = dao.calculateMeterReading(mrvo);

            EdifactService edifact = SimpleContainer.getObject(EdifactService.class);
            edifact.handleMeterReading(mrvo, true);
            return estimation;
        } catch (ConstraintException ce) {
            // recalculate from the reading before the last one instead
            try {
                // A ConstraintException from the calculation makes the method calculate from the
                // reading before the last one at mrvo's read date instead; a ConstraintException
                // there is rethrown and other failures become EJBException.
                calculateBeforeLast(mrvo, mrvo.getReadDt());
            } catch (ConstraintException ce2) {
                throw ce2;
            } catch (Exception e2) {
                throw new EJBException(e2);
            }
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            throw ExceptionParser.parse(ejbe);
        } catch (Exception e) {
            throw new ClientException("Ett oväntat fel uppstod när en avläsnings data skulle spars.", "Oväntat fel", this.getClass()
                    .getName()
                    + ".saveCalculatedMeterReading()", "KSS", e);
        }
        // Reached only after the fallback to calculateBeforeLast succeeded, so callers see null
        // instead of an estimation; doSaveMeterReading checks for null before copying calculated
        // values.
        return null;
    }

    public void deleteMeterReading(MeterReadingVO mrvo) throws ApplicationException {
        // Default: remove the reading in CAB too, and report CAB failures.
        deleteMeterReading(mrvo, true, false);
    }

    /**
	*Deletes Meter Reading for measurand on date
	*@param MeterReadingVO mrvo
    */
    public void deleteMeterReading(MeterReadingVO mrvo, boolean deleteMeterReadingInCAB) throws ApplicationException
    {
        deleteMeterReading(mrvo, deleteMeterReadingInCAB, false);
	}

	/**
	*Deletes Meter Reading for measurand on date
	*@param MeterReadingVO mrvo
    */
    public void deleteMeterReading(MeterReadingVO mrvo, boolean deleteMeterReadingInCAB, boolean ignoreMRCabException) throws ApplicationException
    {
		try
		{
            MeasurandDAO dao = getMeasurandDAO();
            //se om mrvo innehåller information om meterreason mm...hur gör vi då???
            String focusUser = sessionContext.getCallerPrincipal().getName();
            // A clone is passed to the DAO so the stored reading can be read without overwriting
            // the caller's values; deletion happens only when the stored reading has the requested
            // read date, and nothing happens otherwise.
            MeterReadingVO mrvoTmp = dao.getCompleteMeterReading((MeterReadingVO) mrvo.clone());
            if (mrvoTmp.getReadDt().equals(mrvo.getReadDt())) //Om mätarställning finns i databasen
            {
                // Stored reading value, meter reason and SVK description are copied into mrvo so
                // the CAB removal sends the values that are actually deleted.
                mrvo.setMeterReading(mrvoTmp.getMeterReading());
                mrvo.setIdMeterReason(mrvoTmp.getIdMeterReason());
                mrvo.setMeterTimeFrame(mrvoTmp.getSVKDesc());

                dao.deleteMeterReading(mrvo.getMeasurandId(), mrvo.getReadDt(), mrvo.getIdReadingType(), mrvo.getStartReading());

                // CAB removal runs only when requested and when CAB is the active invoice system.
                if (deleteMeterReadingInCAB)
                {
                    if (CABControllerFactory.cabIsActiveInvoiceSystem())
                    {
                        /*Borttagning i CAB*/
                        deleteMeterReadingForOneMeasurandInCAB(mrvo, focusUser, ignoreMRCabException);
                    }
                }
			}
        }
        catch (ApplicationException ae)
        {
            throw ae;
        }
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
				throw appe;
		}
		catch (Exception e)
         {
			 throw new ClientException(e);
		 }
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public CompositeMeterReadingVO getCompositeMeterReadingVO(String installationId, String network) throws ApplicationException
    {
        // Only installation id and network are set, so getMeterReadingConfiguration picks the
        // first active meter of the installation.
        CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
        InstallationBeanData installation = new InstallationBeanData();
        installation.setIInstallationId(installationId);
        installation.setINetwork(network);
        readingConfiguration.setInstBean(installation);
        return getMeterReadingConfiguration(readingConfiguration);
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public MeterReadingVO getMeterReadingForSearch(String installationId, String network) throws ApplicationException
    {
        return getMeterReadingForSearch(getCompositeMeterReadingVO(installationId, network));
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public MeterReadingVO getMeterReadingForSearch(CompositeMeterReadingVO cmrVO) throws ApplicationException
    {
        MeterReadingVO mrvo = new MeterReadingVO();

        mrvo.setInstallationId(cmrVO.getInstBean().getIInstallationId());
        mrvo.setNetwork(cmrVO.getInstBean().getINetwork());

        // Precondition: counter '1' has a measurand in the composite; counter '2' is optional and
        // sets the LL measurand id when present.
        InstMeasurandBeanData measurand = (InstMeasurandBeanData) cmrVO.getInstMeasurands().get("1");
        InstMeasurandBeanData measurandLL = (InstMeasurandBeanData) cmrVO.getInstMeasurands().get("2");
        mrvo.setMeasurandId(measurand.getImdMeasurandId());
        if (measurandLL != null)
        {
            mrvo.setMeasurandIdLL(measurandLL.getImdMeasurandId());
        }

        return mrvo;
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public MeterReadingVO getLatestMeterReadingWOEntityCalls(String installationId, String network) throws ApplicationException
    {
        // A null or empty installation id, or no active meter, gives an empty MeterReadingVO
        // instead of an exception.
        if ((installationId == null) || (installationId.equals("")))
        {
            return new MeterReadingVO();
        }
        else
        {
            Connection instConn = null;
            try
            {
                instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
                MeterReadingVO mrvo = new MeterReadingVO();
                mrvo.setInstallationId(installationId);
                mrvo.setNetwork(network);
                InstMeterBeanData imFilter = new InstMeterBeanData();
                imFilter.setImInstallationId(installationId);
                imFilter.setImNetwork(network);
                // The filter's fixed start date is passed to getActiveInstMeterDataByStartDate;
                // the first meter returned is taken as the current one.
                imFilter.setImStartDate("2099-01-01");

                Collection imList = getSearchInstallationDAO().getActiveInstMeterDataByStartDate(imFilter, instConn);
                if ((imList == null) || (imList.size() == 0))
                {
                    return new MeterReadingVO();
                }
                InstMeterBeanData instMeter = (InstMeterBeanData) imList.iterator().next();
                MeterBeanData meterData = new MeterBeanData();
                meterData.setMMeterNo(instMeter.getImMeterNo());
                // The meter is loaded through the shared MeterDAO to get its function id, which
                // selects the function counters below.
                getMeterDAO().loadMeter(meterData);
                mrvo.setMeterNo(meterData.getMMeterNo());

                Collection fcList = getFunctionCounterDAO().findByFunctionId(meterData.getMFunctionId(), instConn);
                Iterator fcIter = fcList.iterator();

                // Counter '1' sets the HL measurand id and time frame, counter '2' the LL ones;
                // each measurand is found by counter through findInstMeasurandByCounter, so this
                // path uses DAOs and no entity beans.
                while(fcIter.hasNext())
                {
                    FunctionCounterBeanData fcData = (FunctionCounterBeanData) fcIter.next();
                    if (fcData.getFcCounterNo().equals("1"))
                    {
                        InstMeasurandBeanData imdData = findInstMeasurandByCounter(installationId, network, instMeter.getImStartDate(), instMeter.getImMeterNo(), meterData.getMFunctionId(), fcData.getFcCounterNo());
                        mrvo.setMeasurandId(imdData.getImdMeasurandId());
                        mrvo.setMeterTimeFrame(getFunctionCounterDAO().getCounterCode(meterData.getMFunctionId(), fcData.getFcCounterNo(), instConn));
                    }
                    else if (fcData.getFcCounterNo().equals("2"))
                    {
                        InstMeasurandBeanData imdData = findInstMeasurandByCounter(installationId, network, instMeter.getImStartDate(), instMeter.getImMeterNo(), meterData.getMFunctionId(), fcData.getFcCounterNo());
                        mrvo.setMeasurandIdLL(imdData.getImdMeasurandId());
                        mrvo.setMeterTimeFrameLL(getFunctionCounterDAO().getCounterCode(meterData.getMFunctionId(), fcData.getFcCounterNo(), instConn));
                    }
                }
                MeasurandDAO mDao = getMeasurandDAO();

                // With measurand ids, meter number and time frames set, the DAO fills the latest
                // reading into mrvo, which is returned.
                mDao.getLatestMeterReading(mrvo);

                return mrvo;
            }
            catch (ApplicationException e)
            {
                throw e;
            }
            catch (Exception e)
            {
				throw new ClientException("Resursfel när senaste mätarställning skulle hämtas på anläggning: " + installationId, "", "", "", e);
			}
			finally
			{
                try
                {
                    // instConn is null if the connection could not be opened; the exception from
                    // close() is then absorbed by the empty catch.
                    instConn.close();
                }
                catch (Exception e){}
            }
        }
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public MeterReadingVO getLatestMeterReading(String installationId, String network) throws ApplicationException
    {

        MeasurandDAO dao = null;
        try {
            MeterReadingVO mrvo = new MeterReadingVO();
            mrvo.setInstallationId(installationId);
            mrvo.setNetwork(network);

            CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
            InstallationBeanData installation = new InstallationBeanData();
            installation.setIInstallationId(installationId);
            installation.setINetwork(network);
            readingConfiguration.setInstBean(installation);
            // Unlike getLatestMeterReadingWOEntityCalls, this builds the full configuration
            // through getMeterReadingConfiguration, including customer and annual consumption
            // lookups, before reading the latest values for counters '1' and '2'.
            CompositeMeterReadingVO cmrVO = getMeterReadingConfiguration(readingConfiguration);

            InstMeasurandBeanData measurand = (InstMeasurandBeanData) cmrVO.getInstMeasurands().get("1");
            InstMeasurandBeanData measurandLL = (InstMeasurandBeanData) cmrVO.getInstMeasurands().get("2");

            mrvo.setMeasurandId(measurand.getImdMeasurandId());

            mrvo.setCounterNo(measurand.getImdCounterNo());
            if (measurandLL != null)
            {
                mrvo.setMeasurandIdLL(measurandLL.getImdMeasurandId());
                mrvo.setCounterNoLL(measurandLL.getImdCounterNo());
            }
            if (cmrVO.getInstMeterBean() != null)
            {
                mrvo.setMeterNo(cmrVO.getInstMeterBean().getImMeterNo());
            }

            dao = getMeasurandDAO();
            dao.getLatestMeterReading(mrvo);
            return mrvo;
        }
        catch (ApplicationException ce)
        {
            throw ce;

        }
        catch (Exception e) {
             throw new ClientException("Oväntat fel när senaste mätarställning skulle hämtas på anläggning: " + network + " " + installationId, "", "", "", e);
         }

    }


    public Collection getAllMeterReadingsByInstallation(String installationId) throws ApplicationException
    {
        Connection connANL = null;
        try {
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            // The installation database connection serves only the meter lookup by measurand id
            // and is closed in finally.
            connANL = connFact.getConnection("InstallationDB");
   		 //get the DAO
            MeasurandDAO dao = getMeasurandDAO();
            //get the collections
            Collection c = dao.getAllMeterReadingsByInstallation(installationId);
            //get the iterator
            Iterator it = c.iterator();
            boolean first = true;
            // Tracks pairs of consecutive readings with the same read date and measurand. For
            // example, readings r1 and r2 both on day D for measurand M followed by r3: at r2 the
            // flag is set, and when r3 is processed r2 takes r3's meter number.
            boolean setOldMeterToPreviousMeterReading = false;
            MeterReadingVO previousMeterReading = null;
            Set<String> invalidMeasurands = new HashSet<String>();

            while (it.hasNext())
            {
                MeterReadingVO temp = (MeterReadingVO) it.next();
				String meterReading = temp.getMeterReading();

                // invalidMeasurands contains measurand id's that we couldn't find meters for, don't try go find meter again
                // there might be improvements to be made here, but this works for now.
                if(invalidMeasurands.contains(temp.getMeasurandId()))
                {
                    // Readings of measurands already known to have no meter skip all enrichment
                    // and do not become previousMeterReading, but they stay in the returned
                    // collection.
                    continue;
                }

                try
                {
                    // No annual consumption on the read date leaves an empty string rather than
                    // failing the whole listing.
                    AnnualConsumptionVO annualConsumption = dao.getAnnualConsumptionByDate(temp.getMeasurandId(), temp.getReadDt());
                    temp.setAnnualConsumption(annualConsumption.getConsumption());
                }
                catch (DataNotFoundException e)
                {
                    temp.setAnnualConsumption("");
                }

                // getCompleteMeterReading returns a possibly new VO for the reading; the original
                // meter reading value saved before it is written back afterwards.
                temp = dao.getCompleteMeterReading(temp);

                String measurandId = temp.getMeasurandId();
                dao.getMeterInfoByMeasurandId(measurandId, temp, connANL);

                // A null meter number records the measurand so its later readings skip the
                // lookups.
                if(temp.getMeterNo() == null)
                {
                    invalidMeasurands.add(temp.getMeasurandId());
                }

                temp.setMeterReading(meterReading);

                // A reading sharing date and measurand with the one before it takes the meter of the reading after it
                if (setOldMeterToPreviousMeterReading)
                {
                    previousMeterReading.setMeterNo(temp.getMeterNo());
                    setOldMeterToPreviousMeterReading = false;
                }

                if (!first)
                {
                    if (previousMeterReading.getReadDt().equals(temp.getReadDt()) &&
                       previousMeterReading.getMeasurandId().equals(temp.getMeasurandId()))
                    {
                        setOldMeterToPreviousMeterReading = true;
                    }
                }
                else
                {
                    first = false;
                }

                previousMeterReading = temp;
            }

            com.lannezo.wms.integration.services.MeterReadingService service = SimpleContainer.getObject(com.lannezo.wms.integration.services.MeterReadingService.class);
            // The integration service calculates consumption on the same collection that is then
            // returned.
            service.calculateReadingConsumption(c);

          		return c;
       }
       catch (ConnectionFactoryException cfe)
       {
           throw new ClientException("All meter reading by installation id", "Error during read meter readings from DB", this.getClass().getName() + ".getAllMeterReadingsByInstallation()", "MEA or ANL DB", cfe);
       }
	    catch (ApplicationException ae)
	    {
	        throw ae;
	    }
	    catch (EJBException ejbe)
	    {
	        ApplicationException appe = ExceptionParser.parse(ejbe);
	        throw appe;
	    }
       catch (Exception e)
       {
           throw new ClientException("All meter reading by installation id", "Error during read meter readings from DB", this.getClass().getName() + ".getAllMeterReadingsByInstallation()", "MEA or ANL DB", e);
       }
		finally
		{
            try
            {
                if (connANL != null)
                {
                    connANL.close();
                }
            }
            catch (Exception ignore){}
        }
    }


    public Collection getMeterReadingsByInstallation(String installationId, String network, String readDt) throws ApplicationException
    {
		 MeterReadingVO mrvo = null;
	 	try
		{
          MeasurandDAO dao = getMeasurandDAO();

			mrvo = new MeterReadingVO();
          mrvo.setInstallationId(installationId);
          mrvo.setNetwork(network);
          // The read date string is parsed with DateUtil.parseSimpleDate into the VO's read time
          // before the DAO query; failures are translated by the catches below.
          mrvo.setReadDateTime(DateUtil.parseSimpleDate(readDt));
          return dao.getMeterReadingsByInstallation(mrvo);
       }
       catch (ApplicationException ae)
       {
          throw ae;
       }
       catch (EJBException ejbe)
       {
          ApplicationException appe = ExceptionParser.parse(ejbe);
          throw appe;
       }
       catch (Exception e)
       {
			throw new ClientException("Ett oväntat fel uppstod när avläsnings data skulle laddas.", "Oväntat fel", this.getClass().getName() + ".getMeterReadingsByInstallation()", "KSS", e);
       }
    }

    public boolean checkMeterReadingByInstallationAndDate(String installationId, String network, String readDt) throws ApplicationException
    {
        boolean exist = false;
        try
		{
            MeasurandDAO dao = getMeasurandDAO();

            exist = dao.checkMeterReadingByInstallationAndDate(installationId, network, readDt);
            return exist;
        }
        catch (ApplicationException ae)
        {
            throw ae;
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e)
        {
            throw new ClientException("Ett oväntat fel uppstod när avläsnings data skulle laddas.", "Oväntat fel", this.getClass().getName() + ".checkMeterReadingByInstallationAndDate()", "KSS", e);
        }
    }
    public MeterReadingVO getMeterReadingsByInstallationAndDate(MeterReadingVO meterReadingVO) throws ApplicationException
    {
        try
		{
            MeasurandDAO dao = getMeasurandDAO();

            return dao.getMeterReadingsByInstallationAndDate(meterReadingVO);
        }
        catch (ApplicationException ae)
        {
            throw ae;
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e)
        {
            throw new ClientException("Ett oväntat fel uppstod när avläsnings data skulle laddas.", "Oväntat fel", this.getClass().getName() + ".getMeterReadingsByInstallation()", "KSS", e);
        }
    }

    /**
     * With a meter number, the date window is narrowed to that meter's period: the start becomes
     * the later of startDate and the meter start, and the end the earlier of endDate and the meter
     * end. For example, a window from day 10 to day 40 and a meter from day 20 to day 30 become
     * day 20 to day 30. A null bound takes the meter's value; a blank meter end leaves endDate
     * unchanged.
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection getMeterReadingsByInstallation(String installationId, String meterNo, Date startDate, Date endDate) throws ApplicationException
    {
        Connection conn = null;
        try
        {
            MeasurandDAO dao = getMeasurandDAO();
            SearchInstallationDAO searchDao = SimpleContainer.getObject(SearchInstallationDAO.class);
            searchDao.setUser(sessionContext.getCallerPrincipal().getName());
            searchDao.setApplication("Focus");

            if (!StringUtil.isBlank(meterNo)){
                ConnectionFactory cfty = ConnectionFactory.getFactory();
                conn = cfty.getConnection("InstallationDB");

                InstMeterBeanData imbd = new InstMeterBeanData();
                imbd.setImInstallationId(installationId);
                imbd.setImMeterNo(meterNo);

                // An unknown meter number returns an empty Vector before any reading query; with
                // several matches the first one decides the window.
                Collection col = searchDao.searchInstMetersNew(imbd, 1, conn);
                if (col.size() <= 0)
                {
                    return new Vector();
                }
                else
                {
                    imbd = (InstMeterBeanData) col.iterator().next();
                    Date meterStartDate = KSSUtil.formatStringToDate(imbd.getImStartDate());
                    if (startDate == null)
                    {
                        startDate = meterStartDate;
                    }
                    else if (meterStartDate.compareTo(startDate) > 0)
                    {
                        startDate = meterStartDate;
                    }
                    if (!StringUtil.isBlank(imbd.getImEndDate())){
                        Date meterEndDate = KSSUtil.formatStringToDate(imbd.getImEndDate());
                        if (endDate == null)
                        {
                            endDate = meterEndDate;
                        }
                        else if (meterEndDate.compareTo(endDate) < 0)
                        {
                            endDate = meterEndDate;
                        }
                    }
                }
            }

            // The last argument is true when no meter number was given; the readings then go
            // through calculateReadingConsumption, whose result is returned.
            Collection meterReadings = dao.getMeterReadingsByInstallation(installationId, startDate, endDate, StringUtil.isBlank(meterNo));
            com.lannezo.wms.integration.services.MeterReadingService service = SimpleContainer.getObject(com.lannezo.wms.integration.services.MeterReadingService.class);
            return service.calculateReadingConsumption(meterReadings);
        }
        catch (ConnectionFactoryException e)
        {
            // A connection failure is only logged; execution continues past the try and the method
            // returns an empty Vector.
            BaseLogHandler.error(getClass(), e);
        }
        catch (ApplicationException ae)
        {
            BaseLogHandler.error(getClass(), ae);
            throw ae;
        }
        catch (EJBException ejbe)
        {
            BaseLogHandler.error(getClass(), ejbe);
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e)
        {
            BaseLogHandler.error(getClass(), e);
            throw new ClientException("Ett oväntat fel uppstod när avläsnings data skulle laddas.", "Oväntat fel", this.getClass().getName() + ".getMeterReadingsByInstallation() 2", "KSS", e);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception ignore){}
        }
        return new Vector();
    }

    /**
     * Get MeterReadingVO objects with correction meter reason for a certain installation.
     * @param installationId installation to search on
     * @param meterNo meterNo to search on (can be null)
     * @param startDate start date, narrowed to the meter's start date if meterNo is given
     * @param endDate end date, narrowed to the meter's end date if meterNo is given
     * @return Collection of MeterReadingVO objects
     * @throws ApplicationException in case of errors
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection<MeterReadingVO> getMeterReadingsByInstallationWithCorrectionMeterReason(String installationId, String meterNo, Date startDate, Date endDate) throws ApplicationException
    {
        Connection conn = null;
        try
        {
            // Same window narrowing as getMeterReadingsByInstallation, but with the stamped search
            // DAO from getSearchInstallationDAO and DateUtil.parseSimpleDate for the meter dates;
            // a connection failure is logged and an empty list is returned.
            MeasurandDAO dao = getMeasurandDAO();
            SearchInstallationDAO searchDao = getSearchInstallationDAO();

            if (!StringUtil.isBlank(meterNo))
            {
                ConnectionFactory cfty = ConnectionFactory.getFactory();
                conn = cfty.getConnection("InstallationDB");

                InstMeterBeanData imbd = new InstMeterBeanData();
                imbd.setImInstallationId(installationId);
                imbd.setImMeterNo(meterNo);

                Collection col = searchDao.searchInstMetersNew(imbd, 1, conn);
                if (col.size() <= 0)
                {
                    return new ArrayList<MeterReadingVO>();
                }
                else
                {
                    imbd = (InstMeterBeanData) col.iterator().next();
                    Date meterStartDate = DateUtil.parseSimpleDate(imbd.getImStartDate());
                    if (startDate == null)
                    {
                        startDate = meterStartDate;
                    }
                    else if (meterStartDate.compareTo(startDate) > 0)
                    {
                        startDate = meterStartDate;
                    }
                    if (!StringUtil.isBlank(imbd.getImEndDate()))
                    {
                        Date meterEndDate = DateUtil.parseSimpleDate(imbd.getImEndDate());
                        if (endDate == null)
                        {
                            endDate = meterEndDate;
                        }
                        else if (meterEndDate.compareTo(endDate) < 0)
                        {
                            endDate = meterEndDate;
                        }
                    }
                }
            }

            Collection<MeterReadingVO> meterReadings = dao.getMeterReadingsByInstallationWithCorrectionMeterReason(installationId, startDate, endDate, StringUtil.isBlank(meterNo));
            com.lannezo.wms.integration.services.MeterReadingService service = SimpleContainer.getObject(com.lannezo.wms.integration.services.MeterReadingService.class);
            return service.calculateReadingConsumption(meterReadings);
        }
        catch (ConnectionFactoryException e)
        {
            BaseLogHandler.error(getClass(), e);
        }
        catch (ApplicationException ae)
        {
            BaseLogHandler.error(getClass(), ae);
            throw ae;
        }
        catch (EJBException ejbe)
        {
            BaseLogHandler.error(getClass(), ejbe);
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e)
        {
            BaseLogHandler.error(getClass(), e);
            throw new ClientException("Ett oväntat fel uppstod när avläsnings data skulle laddas.", "Oväntat fel", this.getClass().getName() + ".getMeterReadingsByInstallation() 2", "KSS", e);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception ignore){}
        }
        return new ArrayList<MeterReadingVO>();
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List getRemovedMeterReadingsForInstallation(String installationId) throws ApplicationException
    {
        MeasurandDAO dao = getMeasurandDAO();
        return dao.getRemovedMeterReadingsForInstallation(installationId);
    }

    /**
     * Checks whether a stored meter reading for the measurand (and, if given, the low load measurand) matches the
     * meter reading values of the given mrvo.
     *
     * @param mrvo MeterReadingVO containing meter readings
     * @return true if an "equal" meter reading exists, otherwise false.
     * @throws ApplicationException
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public boolean equalMeterReadingExists(MeterReadingVO mrvo) throws ApplicationException {
        try {
            MeasurandDAO dao = getMeasurandDAO();
            // A stored HL reading on the same read date with the same value counts as equal; with
            // an LL measurand, the stored LL reading must also exist on that date and match the LL
            // value. Missing readings, parse failures and DataNotFoundException all give false.
            MeterReadingVO mrvoToMatch = dao.getMeterReading(mrvo.getMeasurandId(), mrvo.getReadDt());
            if (mrvoToMatch != null) {
                // compareEqualDate returns true when the dates differ, so the stored reading
                // counts as a match only when it returns false for the two read dates.
                if (KSSUtil.compareEqualDate(mrvo.getReadDt(), mrvoToMatch.getReadDt()) != true) {
                    if (mrvo.getMeterReading().equals(mrvoToMatch.getMeterReading())) {
                        if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                            mrvoToMatch = dao.getMeterReading(mrvo.getMeasurandIdLL(), mrvo.getReadDt());
                            if (mrvoToMatch != null) {
                                if (KSSUtil.compareEqualDate(mrvo.getReadDt(), mrvoToMatch.getReadDt()) != true) {
                                    if (mrvo.getMeterReadingLL().equals(mrvoToMatch.getMeterReading())) {
                                        return true;
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        }
                        // Reached when the HL reading matches and mrvo has no LL measurand, so the
                        // HL match alone decides.
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (ParseException cfe) {
            return false;
        } catch (DataNotFoundException dnfe) {
            return false;
        }
    }

    /*
     * Deletes the given meter reading in CAB. The meter configuration is loaded if the composite has no
     * function counters.
     */
    private void deleteMeterReadingInCAB(MeterReadingVO mrvo, CompositeMeterReadingVO composite, String focusUser)
            throws ApplicationException {
        // Check for function counters on composite.
        if ((composite.getFunctionCounters() == null) || (composite.getFunctionCounters().size() == 0)) {
            // A composite without function counters gets its full configuration loaded first, so
            // counter codes and meter number are available.
            composite = getMeterReadingConfiguration(composite);
        }
        // Set meter number
        mrvo.setMeterNo(composite.getInstMeterBean().getImMeterNo());
        // Counter '1' must exist in the configuration; counter '2' is read only when mrvo has an
        // LL measurand.
        String meterTimeFrame = composite.getFunctionCounters().get("1").getCountersBean()
                .getCouCounterCode();
        mrvo.setMeterTimeFrame(meterTimeFrame);
        if ((mrvo.getMeasurandIdLL() != null) && !mrvo.getMeasurandIdLL().trim().equals("")) {
            String meterTimeFrameLL = composite.getFunctionCounters().get("2").getCountersBean()
                    .getCouCounterCode();
            mrvo.setMeterTimeFrameLL(meterTimeFrameLL);
        }
        // Remove the values from CAB.
        MeterServiceInterface meterServiceExt = ServiceLocator.getLocalService(MeterServiceInterface.class);
        // The removal goes to the locally located MeterServiceInterface; a CABResponseException
        // propagates to deleteLatestReading, which handles error code '14001'.
        meterServiceExt.deleteMeterValue(mrvo);
    }

    /**
     * @param ignoreMRCabException if true then we don't care if that mr is already deleted in CAB.
     */
    private void deleteMeterReadingForOneMeasurandInCAB(MeterReadingVO mrvo, String focusUser,
            boolean ignoreMRCabException)
            throws ApplicationException {
        Connection inst_conn = null;
        try {
            // Look up the installation measurands of this measurand.
            Collection coll = instMeasurandHome.findByMeasurandId(mrvo.getMeasurandId());
            Iterator it = coll.iterator();
            // Find the installation if the vo does not hold one; prefer the one without an end date.
            if ((mrvo.getInstallationId() == null) || mrvo.getInstallationId().equals("")) {
                InstMeasurandLocal iml = null;
                boolean quit = false;
                while (it.hasNext() && !quit) {
                    iml = (InstMeasurandLocal) it.next();

                    if ((iml.getImdEndDate() == null) || iml.getImdEndDate().trim().equals("")) {
                        quit = true;
                    }
                }
                // When this is done we have found the installation id of this
                // measurand/reading and we save it in the vo.
                mrvo.setInstallationId(iml.getImdInstallationId());
                mrvo.setNetwork(iml.getImdNetwork());
            }

            // Look for the meter number among the instmeasurands of this measurand.
            InstMeasurandDAO instMeasDAO = getInstMeasurandDAO();
            InstMeasurandBeanData criteria = new InstMeasurandBeanData();
            criteria.setImdMeasurandId(mrvo.getMeasurandId());
            inst_conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            Collection instMeasurands = instMeasDAO.searchInstMeasurands(criteria, inst_conn);
            InstMeasurandBeanData instMeasurand = null;
            // With several rows, the first one with no end date or whose period contains the read
            // date, start exclusive and end inclusive, supplies the meter number; if none
            // qualifies, the last row iterated is used. A single row is used as is.
            if (instMeasurands.size() > 1) {
                Iterator instIter = instMeasurands.iterator();
                while (instIter.hasNext()) {
                    instMeasurand = (InstMeasurandBeanData) instIter.next();

                    Date startDate = null;
                    Date endDate = null;
                    Date readDate = null;
                    if ((instMeasurand.getImdStartDate() != null) &&
                            !"".equalsIgnoreCase(instMeasurand.getImdStartDate())) {
                        startDate = KSSUtil.formatStringToDate(instMeasurand.getImdStartDate());
                    }
                    if ((instMeasurand.getImdEndDate() != null) &&
                            !"".equalsIgnoreCase(instMeasurand.getImdEndDate())) {
                        endDate = KSSUtil.formatStringToDate(instMeasurand.getImdEndDate());
                    }
                    if ((mrvo.getReadDt() != null) && !"".equalsIgnoreCase(mrvo.getReadDt())) {
                        readDate = KSSUtil.formatStringToDate(mrvo.getReadDt());
                    }
                    // check to see if it is ok to use this instMeasurand
                    if (endDate == null) {
                        // a null end date means that this is the instmeasurand we need...
                        break;
                    } else if ((readDate.getTime() > startDate.getTime()) && (readDate.getTime() <= endDate.getTime())) {
                        // the read date lies within the period of this instmeasurand
                        break;
                    }
                }
            } else {
                instMeasurand = (InstMeasurandBeanData) instMeasurands.iterator().next();
            }

            mrvo.setMeterNo(instMeasurand.getImdMeterNo());

            // remove the meterreading values in cab
            try {
                MeterServiceInterface meterServiceExt = ServiceLocator.getLocalService(MeterServiceInterface.class);
                meterServiceExt.deleteMeterValue(mrvo);
            } catch (CABResponseException cre) {
                // With ignoreMRCabException set, error '14001' is tolerated: if no MSCONS for this
                // reading was sent, pending ones are removed through EDIEL with their failures
                // ignored; if one was sent, the method continues without removing anything. Any
                // other code, or a CAB error without the flag, is rethrown.
                if (ignoreMRCabException) {
                    // Handle error code 14001
                    if (cre.getErrorCode().equals("14001")) {
                        try {
                            // check whether the reading has been sent via EDIEL
                            List al = EDIEL.getSentMSConsIds(mrvo.getInstallationId(),
                                    mrvo.getNetwork(),
                                    mrvo.getReadDt(),
                                    mrvo.getMeterReading());
                            if (al.size() == 0) {
                                // not sent, so look for pending messages
                                al = EDIEL.getNotSentMSConsIds(mrvo.getInstallationId(),
                                        mrvo.getNetwork(),
                                        mrvo.getReadDt(),
                                        mrvo.getMeterReading());
                                for (int i = 0; i < al.size(); i++) {
                                    String id = (String) al.get(i);
                                    // remove the pending message
                                    EDIEL.removeMSCons(id);
                                }
                            }
                        } catch (ApplicationException ae) {
                            // failures while removing pending messages are ignored
                        }
                    } else {
                        throw cre;
                    }
                } else {
                    throw cre;
                }
            }
        } catch (ApplicationException e) {
            // Each failure marks the transaction for rollback before rethrowing, so the local DAO
            // deletion done by deleteMeterReading is undone with it when a transaction is active.
            sessionContext.setRollbackOnly();
            throw e;
        } catch (FinderException dnfe) {
            sessionContext.setRollbackOnly();
            throw new DataNotFoundException("Hittade ingen anl\u00e4ggning p\u00e5 measurand id: " +
                    mrvo.getMeasurandId());
        } catch (Exception e) {
            sessionContext.setRollbackOnly();
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r m\u00e4tarst\u00e4llning skulle plockas bort i CAB.",
                    "Ov\u00e4ntat fel",
                    getClass().getName() +
                            ".getCustomer()",
                    "KSS",
                    e);
        } finally {
            try {
                inst_conn.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Fetches the complete meter reading for the measurand id, read date and meter reason of the given mrvo,
     * including the low load values when the mrvo has a low load measurand.
     *
     * @param mrvo a MeterReadingVO holding the search values
     * @return a complete meterreadingvo
     * @throws ApplicationException
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public MeterReadingVO getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(MeterReadingVO mrvo)
            throws ApplicationException {
        try {
            MeasurandDAO dao = getMeasurandDAO();
            mrvo = dao.getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(mrvo);
            // The LL lookup uses the LL measurand, the HL read time and the same meter reason, so
            // both sides refer to the same reason code.
            if ((mrvo.getMeasurandIdLL() != null) && !mrvo.getMeasurandIdLL().equals("")) {
                MeterReadingVO mrLL = new MeterReadingVO();
                mrLL.setMeasurandId(mrvo.getMeasurandIdLL());
                mrLL.setReadDateTime(mrvo.getReadDateTime());
                mrLL.setIdMeterReason(mrvo.getIdMeterReason());
                mrLL = dao.getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(mrLL);
                mrvo.setAnnualConsumptionLL(mrLL.getAnnualConsumption());
                mrvo.setConsumptionLL(mrLL.getConsumption());
                mrvo.setSVKDescLL(mrLL.getSVKDesc());
                mrvo.setOldMeterReadingLL(mrLL.getOldMeterReading());
                mrvo.setMeterReadingLL(mrLL.getMeterReading());
            }
            return mrvo;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception cfe) {
            BaseLogHandler.error("se.melritix.kss.ejb.service.installation.meterreading.MeterReadingServiceBean",
                    false,
                    cfe);
            throw new ClientException(
                    "Systemet kunde inte komma \u00e5t m\u00e4tv\u00e4rdesdatabasen.",
                    "Applikationsfel",
                    getClass().getName() +
                            ".getCompleteMeterReading()",
                    "M\u00e4tv\u00e4rdesdatabasen",
                    cfe);
        }
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public void doInterpolation(String batchType,
            Date mmrDoBatch4Date,
            Integer smrDayOffset,
            String truncFlag,
            String saveFlag)
            throws ApplicationException {
        try {
            MeasurandDAO dao = getMeasurandDAO();
            // DAO exceptions from the interpolation batch methods are wrapped in a plain
            // ApplicationException; these three methods only delegate.
            dao.doInterpolation(batchType, mmrDoBatch4Date, smrDayOffset, truncFlag, saveFlag);
        } catch (DAOException e) {
            throw new ApplicationException(e);
        }
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection loadInstallationsForInterpolation(String batchType, int startIndex, int endIndex)
            throws ApplicationException {
        try {
            MeasurandDAO dao = getMeasurandDAO();
            return dao.loadInstallationsForInterpolation(batchType, startIndex, endIndex);
        } catch (DAOException e) {
            throw new ApplicationException(e);
        }
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public long getCountMMRInterpolatedValues() throws ApplicationException {
        try {
            MeasurandDAO dao = getMeasurandDAO();
            return dao.getCountMMRInterpolatedValues();
        } catch (DAOException e) {
            throw new ApplicationException(e);
        }
    }

    /**
     * Stamps the caller and application 'Focus'; getMeasurandDAO and getSearchInstallationDAO use
     * application 'WMS' instead.
     */
    private void populateDAO(BaseDAOItf dao) {
        dao.setUser(sessionContext.getCallerPrincipal().getName());
        dao.setApplication("Focus");
    }

    /**
     * Returns the injected MeterDAO after stamping it for the current caller.
     */
    private MeterDAO getMeterDAO() {
        populateDAO(this.meterDAO);
        return this.meterDAO;
    }

    /**
     * A new function counter DAO per call, stamped like the other DAOs.
     */
    private OracleFunctionCounterDAO getFunctionCounterDAO() {
        OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
        populateDAO(dao);
        return dao;
    }

    private InstMeasurandDAO getInstMeasurandDAO() {
        InstMeasurandDAO dao = SimpleContainer.getObject(InstMeasurandDAO.class);
        populateDAO(dao);
        return dao;
    }

    /**
     * A missing customer row gives an empty name; otherwise first and last name are joined with
     * one space. EJBException is translated by ExceptionParser and anything else wrapped in a
     * ClientException.
     */
    private String getCustomerName(String customerId) throws ApplicationException {
        try {
            String customerName = "";
            CustomerLocal custLocal;
            try {
                custLocal = customerHome.findByPrimaryKey(new CustomerPK(customerId));
            } catch (ObjectNotFoundException oe) {
                return "";
            }
            customerName = custLocal.getCFirstName() + " " + custLocal.getCLastName();
            return customerName;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r kunden skulle h\u00e4mtas fr\u00e5n kunddatabasen.",
                    "Ov\u00e4ntat fel",
                    getClass().getName() +
                            ".getCustomer()",
                    "KSS",
                    e);
        }
    }

    /**
     * Central save routine behind the saveImported variants. doRollback goes to newMeterReading
     * and decides whether a ConstraintException marks rollback; sendReadingToEDMS controls the
     * EDMS send; saveReading false stops after the EDMS send when EDMS validation applies. Returns
     * mrVO, a correction case's reading, or null when measurand information is missing.
     */
    private MeterReadingVO doSaveMeterReading(MeterReadingVO mrVO, boolean doRollback,
            boolean sendReadingToEDMS, boolean saveReading) throws ApplicationException {
        try {
            // createdBy is always the caller; the external system name defaults to the caller only
            // when blank.
            mrVO.setCreatedBy(sessionContext.getCallerPrincipal().getName());
            if (StringUtil.isBlank(mrVO.getExternalSystemName())) {
                mrVO.setExternalSystemName(sessionContext.getCallerPrincipal().getName());
            }

            // Check if Installationid exist
            if (mrVO.getInstallationId() != null) {
                InstallationServiceLocal instService = getInstallationService();

                InstallationBeanData installationData = null;

                // Look up the installation; resolve the network when it is missing
                if (StringUtil.isBlank(mrVO.getNetwork())) {
                    InstallationBeanData installationSearchFilter = new InstallationBeanData();
                    installationSearchFilter.setIInstallationId(mrVO.getInstallationId());
                    Vector instVector = instService.getInstallationByInstallationId(installationSearchFilter);
                    if (instVector.size() == 1) {
                        installationData = (InstallationBeanData) instVector.get(0);
                        mrVO.setNetwork(installationData.getINetwork());
                    } else {
                        if (instVector.size() == 0) {
                            throw new ParameterException("Hittar inte en anl\u00e4ggning med id " + "'" + mrVO.getInstallationId() + "' och network '" + mrVO.getNetwork() + "'.");
                        } else if (instVector.size() > 1) {
                            throw new ParameterException("Hittar fler \u00e4n en anl\u00e4ggning med id " + "'" + mrVO.getInstallationId() + "' och network '" + mrVO.getNetwork() + "'.");
                        }
                    }
                } else {
                    installationData = instService.getInstallation(mrVO.getInstallationId(), mrVO.getNetwork());
                }

                // check privileges
                if ("3".equals(installationData.getIReadingMethod())) {
                    ACSCacheManager acsCacheManager = ACSCacheManager.getInstance();
                    if (!acsCacheManager.checkPrivilegesForUser(sessionContext.getCallerPrincipal().getName(), "Int\u00e4kts\u00e4renden - Avl\u00e4sning-Ackord", 2)) {
                        throw new LogicException("Beh\u00f6righet saknas f\u00f6r att registrera en m\u00e4tarst\u00e4llning p\u00e5 en Ackordsm\u00e4tt anl\u00e4ggning!");
                    }
                }

                // Check InstallationsStatus
                if (InstallationStatusLangComparator.compare(installationData.getIStatus(), "Completed")) {
                    throw new LogicException("F\u00e5r inte registrera en m\u00e4tarst\u00e4llning p\u00e5 en anl\u00e4ggning som \u00e4r Avslutad.");
                }

                // The read date is mandatory; it is normalised with XDINUtil.formatDate and parsed
                // into the read time, and an invalid date becomes a ParameterException.
                if (StringUtil.isBlank(mrVO.getReadDt())) {
                    throw new ParameterException("Obligatorisk parameter avl.datum saknas");
                } else {
                    try {
                        mrVO.setReadDateTime(DateUtil.parseSimpleDate(XDINUtil.formatDate(mrVO.getReadDt())));
                    } catch (NotValidDateException e) {
                        throw new ParameterException("Avl.datum \u00e4r felaktigt ifyllt");
                    }

                }

                // Get MeasurandInfo
                if (StringUtil.isBlank(mrVO.getMeasurandId())) {
                    getInstMeasurandInfo(mrVO);
                }

                // An LL counter number without an LL measurand id is resolved through a temporary
                // VO holding only the installation id, and only the LL measurand id is taken from
                // it.
                if (!StringUtil.isBlank(mrVO.getCounterNoLL())
                        && StringUtil.isBlank(mrVO.getMeasurandIdLL())) {
                    MeterReadingVO mrVOTemp = new MeterReadingVO();
                    mrVOTemp.setInstallationId(mrVO.getInstallationId());
                    getInstMeasurandInfo(mrVOTemp);
                    mrVO.setMeasurandIdLL(mrVOTemp.getMeasurandIdLL());
                }

                // Get MeterInfo
                if (StringUtil.isBlank(mrVO.getMeterTimeFrame())
                        || StringUtil.isBlank(mrVO.getMeterTimeFrameLL())
                        || StringUtil.isBlank(mrVO.getMeterNo())) {
                    CompositeMeterReadingVO compVO = getCompositeMeterReadingVO(mrVO.getInstallationId(), mrVO.getNetwork());
                    if (compVO != null) {
                        if (StringUtil.isBlank(mrVO.getMeterTimeFrame())
                                && compVO.getFunctionCounters().get("1") != null) {
                            String meterTimeFrame = compVO.getFunctionCounters().get("1").getCountersBean().getCouCounterCode();
                            mrVO.setMeterTimeFrame(meterTimeFrame);
                        }
                        if (StringUtil.isBlank(mrVO.getMeterTimeFrameLL())
                                && compVO.getFunctionCounters().get("2") != null) {
                            String meterTimeFrameLL = compVO.getFunctionCounters().get("2").getCountersBean().getCouCounterCode();
                            mrVO.setMeterTimeFrameLL(meterTimeFrameLL);
                        }
                        if (StringUtil.isBlank(mrVO.getMeterNo()) && compVO.getInstMeterBean() != null) {
                            mrVO.setMeterNo(compVO.getInstMeterBean().getImMeterNo());
                        }
                    }
                }

                // A meter with both measurands needs both reading values, except for reading type
                // 'B'.
                if (!StringUtil.isBlank(mrVO.getMeasurandId()) && !StringUtil.isBlank(mrVO.getMeasurandIdLL()) && !"B".equalsIgnoreCase(mrVO.getIdReadingType())) {
                    if (StringUtil.isBlank(mrVO.getMeterReading())
                            || StringUtil.isBlank(mrVO.getMeterReadingLL())) {
                        Vector<String> missingReadingErr = new Vector<String>(1);
                        missingReadingErr.add("M\u00e4taren har tv\u00e5 r\u00e4kneverk. \\nVid registrering av" + " m\u00e4tarst\u00e4llning m\u00e5ste st\u00e4llning " + "\\nregistreras p\u00e5 b\u00e4gge r\u00e4kneverken.");
                        throw new ParameterException(missingReadingErr);
                    }
                }

                // Capacity, constant, previous readings and previous read time come from a
                // temporary VO; if the lookup returns null the whole save stops and returns null.
                MeterReadingVO mrVOTmp = new MeterReadingVO();
                mrVOTmp.setMeasurandId(mrVO.getMeasurandId());
                mrVOTmp.setMeasurandIdLL(mrVO.getMeasurandIdLL());

                mrVOTmp = getMeasurandInfo(mrVOTmp);
                if (mrVOTmp == null) {
                    return null;
                }
                mrVO.setCapacity(mrVOTmp.getCapacity());
                mrVO.setConstant(mrVOTmp.getConstant());
                mrVO.setOldMeterReading(mrVOTmp.getOldMeterReading());
                mrVO.setOldMeterReadingLL(mrVOTmp.getOldMeterReadingLL());
                mrVO.setOldReadDateTime(mrVOTmp.getOldReadDateTime());
                // Meter reason defaults to '1' when blank.
                if (StringUtil.isBlank(mrVO.getIdMeterReason())) {
                    mrVO.setIdMeterReason("1");
                }

                // Cleared only when a 'B' calculation returns the DAO's empty-estimation constant,
                // which then skips the case update.
                boolean runUpdateCases = true;

                // Reading type 'C' bypasses validation, correction cases and saving, and goes
                // straight to the case update and the Elegans step.
                if (!"C".equalsIgnoreCase(mrVO.getIdReadingType())) {
                    // When EDMS validation applies, a 'B' reading is first calculated with save
                    // flag 'N' and the calculated HL and LL values are copied in; the reading is
                    // sent to EDMS if requested, and with saveReading false the method returns
                    // here.
                    if (MeterReadingUtil.getSendReadingToEDMSForValidation(mrVO, installationData)) {

                        if ("B".equalsIgnoreCase(mrVO.getIdReadingType())) {
                            mrVO.setSaveFlag("N");
                            MeterReadingEstimationVO calculatedReading = saveCalculatedMeterReading(mrVO);
                            if (calculatedReading != null) {
                                mrVO.setMeterReading(calculatedReading.getMeterReadingHL());
                                mrVO.setMeterReadingLL(calculatedReading.getMeterReadingLL());
                            }
                        }

                        if (sendReadingToEDMS) {
                            sendReadingToEDMS(mrVO);
                        }
                        if (!saveReading) {
                            return mrVO;
                        }
                    }

                    // Start or end readings on non-hourly installations, unless ignore-validation
                    // is 'S', go through a correction case check; ignore-validation 'Y' forces the
                    // reading on the command.
                    if (!InstallationUtil.isHourlyRead(installationData) && !"S".equals(mrVO.getIgnoreValidation()) && MeterReadingUtil.isStartOrEndReading(mrVO)) {
                        // check for correction case

                        final boolean forceCorrectionCaseFlagSet = "Y".equals(mrVO.getIgnoreValidation());

                        MeterCorrectionCaseCommand command = (MeterCorrectionCaseCommand) WMSEJBCommandBase.getInstance(MeterCorrectionCaseCommand.class, sessionContext);
                        command.validationData(mrVO.getInstallationId(), mrVO);
                        command.setForceReading(forceCorrectionCaseFlagSet);
                        try {
                            // An unreasonable reading is only flagged on the command here; if the
                            // command reports an active correction case, its reading is returned
                            // and nothing is saved.
                            validateMeterReading(mrVO);
                        } catch (UnreasonableMeterReadingException umre) {
                            command.setUnreasonable(true);
                        }
                        command = (MeterCorrectionCaseCommand) command.execute();

                        if (command.hasActiveCorrectionCase()) {
                            return command.getMeterReading();
                        }
                    }

                    // 'B' readings are saved as calculated readings; the check against
                    // READING_ESTIMATION_EMTPY compares references.
                    if ("B".equalsIgnoreCase(mrVO.getIdReadingType())) {
                        MeterReadingEstimationVO calculatedReading = saveCalculatedMeterReading(mrVO);
                        if (calculatedReading == MeasurandDAO.READING_ESTIMATION_EMTPY) {
                            runUpdateCases = false;
                        }
                    } else if (!InstallationUtil.isHourlyRead(installationData)
                            && ("Y".equals(mrVO.getIgnoreValidation()) || "S".equals(mrVO.getIgnoreValidation()))) {
                        try {
                            // Available only for non-hourly installations
                            validateMeterReading(mrVO);
                        } catch (UnreasonableCalculatedMeterReadingException ucmre) {
                            // An unreasonable calculated reading creates or updates a case of type
                            // 213 in the installation's district and returns without saving the
                            // reading.
                            BaseLogHandler.info(getClass().getName(), "doSaveMeterReading", "UnreasonableCalculatedMeterReadingException thrown. Creating Reclaculation errand.");

                            DeprecatedMeterReadingCase newCaseData = (DeprecatedMeterReadingCase) CaseDataFactory.getInstance().getCaseData(213);
                            newCaseData.setInstallationId(mrVO.getInstallationId());
                            newCaseData.setNetwork(mrVO.getNetwork());
                            newCaseData.setMeterReading(mrVO);
                            newCaseData.setCaseDateTime(mrVO.getReadDateTime());
                            newCaseData.setDistrictId(installationData.getIDistrict());
                            getCaseHandlingService().updateOrCreateCase(newCaseData);
                            return mrVO;
                        } catch (UnreasonableMeterReadingException umre) {

                            // Only reasonable level 1 leads to a case; other levels fall through
                            // and the reading is saved.
                            if (umre.getReasonableLevel() == 1) {

                                // AMM start and end readings are not turned into cases; the
                                // exception is rethrown with its message and levels.
                                if (AmmUtil.isAmmInstallation(installationData) && MeterReadingUtil.isStartOrEndReading(mrVO)) {
                                    throw new UnreasonableMeterReadingException(umre.getMessage(),
                                            umre.getReasonableLevel(),
                                            umre.getReasonableLevelHL(),
                                            umre.getReasonableLevelLL());

                                }

                                // For mass imports where both HL and LL are unreasonable, try the readings
                                // with HL and LL swapped before creating a case
                                boolean createCase = true;

                                // For mass imports where both HL and LL are unreasonable, the
                                // swapped pair is validated: for example HL 1200 and LL 500 are
                                // tried as HL 500 and LL 1200, and if that passes the swapped VO
                                // replaces mrVO and is saved.
                                if (mrVO.isMassImport() && !StringUtil.isBlank(mrVO.getMeasurandId())
                                        && !StringUtil.isBlank(mrVO.getMeasurandIdLL())
                                        && umre.getReasonableLevelHL() == 1 && umre.getReasonableLevelLL() == 1) {
                                    MeterReadingVO mrVOswaped = (MeterReadingVO) mrVO.clone();
                                    mrVOswaped.setMeterReading(mrVO.getMeterReadingLL());
                                    mrVOswaped.setMeterReadingLL(mrVO.getMeterReading());

                                    try {
                                        validateMeterReading(mrVOswaped);
                                        mrVO = mrVOswaped;
                                        createCase = false;
                                        BaseLogHandler.debug(getClass().getName(), "doSaveMeterReading", "Swapping meter readings of HL & LL [" + mrVOswaped.getMeterReading() + ", " + mrVOswaped.getMeterReadingLL() + "]");
                                    } catch (UnreasonableMeterReadingException umre2) {
                                        // Swapping didn't help
                                        createCase = true;
                                    }
                                }

                                // Case creation first fills in the HL and LL installation
                                // measurand ids, then builds the case with the exception message,
                                // and the new case id is returned on mrVO without saving the
                                // reading.
                                if (createCase) {
                                    // add HL and LL instMeasurandIds
                                    mrVO = getInstMeasurandInfo(mrVO);

                                    // Create a case with data from meterReading
                                    CompositeCaseVO caseVO = MeterReadingUtils.populateUnreasonableMeterReadingCase(mrVO, umre.getMessage());
                                    CaseMeterReadingBeanData cmrDataLL = caseVO.getCaseMeterReadingBeanDataLL();

                                    createUnreasonableMeterReadingCase(caseVO, cmrDataLL, mrVO);
                                    mrVO.setResultingUnreasonableCaseId(caseVO.getCaseBeanData().getCaseId());
                                    return mrVO;
                                }
                            }
                        }

                        // Validated or tolerated readings are saved through newMeterReading with
                        // the doRollback choice.
                        newMeterReading(mrVO, doRollback);
                    } else {
                        newMeterReading(mrVO, doRollback);
                    }
                }

                if (runUpdateCases) {
                    // Cases related to the reading are updated in the current transaction through
                    // a newly created imports manager.
                    importsManagerHome.create().updateCasesInTheSameTX(mrVO);
                }


                // Mass imports skip the Elegans installation actions; otherwise the external
                // read-by sign, or the caller, is the Elegans user.
                if (!mrVO.isMassImport()) {
                    String usernameToUseAgainstElegans;
                    if (!StringUtil.isBlank(mrVO.getExternalReadBySign())) {
                        usernameToUseAgainstElegans = mrVO.getExternalReadBySign();
                    } else {
                        usernameToUseAgainstElegans = sessionContext.getCallerPrincipal().getName();
                    }
                    ElegansControllerFactory.getDefaultController(usernameToUseAgainstElegans).saveActionsOnInstallations(mrVO.getInstallationId(), null);
                }
            }
            return mrVO;
        } catch (LogicException le) {
            // LogicException is rethrown first so the general catch below does not wrap it.
            throw le;
        } catch (ConstraintException ce) {
            BaseLogHandler.error("com.norlelor.wms.core.service.internal.bean.MeterReadingServiceInternalImpl", false, ce);
            // Constraint messages go into both error fields: a blank field takes the message, and
            // a filled one gets the parsed message prepended once, if not already contained. For
            // example parsed message 'A' and existing 'B' give 'A B'.
            if (StringUtil.isBlank(mrVO.getErrorMsg())) {
                mrVO.setErrorMsg(ce.getMessage());
            } else {
                try {
                    String message = ExceptionParser.parse(ce).getMessage();
                    if (!mrVO.getErrorMsg().contains(message)) {
                        mrVO.setErrorMsg(message + " " + mrVO.getErrorMsg());
                    }
                } catch (Exception e) {
                    BaseLogHandler.error("com.norlelor.wms.core.service.internal.bean.MeterReadingServiceInternalImpl", false, e);
                }
            }
            if (StringUtil.isBlank(mrVO.getErrorMsgLL())) {
                mrVO.setErrorMsgLL(ce.getMessage());
            } else {
                try {
                    String message = ExceptionParser.parse(ce).getMessage();
                    if (!mrVO.getErrorMsgLL().contains(message)) {
                        mrVO.setErrorMsgLL(message + " " + mrVO.getErrorMsgLL());
                    }
                } catch (Exception e) {
                    BaseLogHandler.error("com.norlelor.wms.core.service.internal.bean.MeterReadingServiceInternalImpl", false, e);
                }
            }
            throw ce;
        } catch (BackendException e) {
            // Backend exceptions pass unchanged; anything else is logged and wrapped in a
            // ClientException.
            throw e;
        } catch (Exception hfe) {
            BaseLogHandler.error("com.norlelor.wms.core.service.internal.bean.MeterReadingServiceInternalImpl", false, hfe);
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r m\u00e4tarst\u00e4llning skulle sparas.",
                    "Applikationsfel", getClass().getName() + ".doSaveMeterReading()", "KSS", hfe);
        }
    }

    public InstallationServiceLocal getInstallationService() throws CreateException {
        // Creates a new installation service bean on each call.
        return installationServiceHome.create();
    }

    public CaseHandlingServiceLocal getCaseHandlingService() throws CreateException {
        return caseHandlingServiceHome.create();
    }

    public void sendReadingToEDMS(MeterReadingVO mrVO) throws Exception {
        // Send reading to EDMS for validation
        if (StringUtil.isBlank(mrVO.getExternalReadBySign())) {
            mrVO.setExternalReadBySign(sessionContext.getCallerPrincipal().getName());
        }
        if (StringUtil.isBlank(mrVO.getEdmsReadingType())) {
            mrVO.setEdmsReadingType(MeterReadingUtil.getEDMSReadingType(mrVO.getIdReadingType()));
        }
        com.lannezo.wms.integration.services.MeterReadingService edmsService = SimpleContainer.getObject(com.lannezo.wms.integration.services.MeterReadingService.class);
        edmsService.sendMeterReadingForValidation(mrVO);
    }

    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    public MeterReadingVO saveImportedMeterReading(MeterReadingVO mrVO, boolean sendReadingToEDMS)
            throws ApplicationException {
        // Joins or starts a transaction, rolls back on constraint failures, sends to EDMS as
        // requested, and returns the caller's VO rather than doSaveMeterReading's result.
        doSaveMeterReading(mrVO, true, sendReadingToEDMS, false);
        return mrVO;
    }

    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public MeterReadingVO saveImportedMeterReadingInNewTransaction(MeterReadingVO mrVO) throws ApplicationException {
        // Own transaction, rollback on constraint failures, EDMS send on; saveReading is false, so
        // readings needing EDMS validation are only sent.
        doSaveMeterReading(mrVO, true, true, false);
        return mrVO;
    }

    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public MeterReadingVO saveImportedMeterReadingWithoutRollback(MeterReadingVO mrVO, boolean saveAfterSentToEMDS)
            throws ClientException, ConstraintException {
        try {
            // Own transaction without the rollback request inside newMeterReading, but any failure
            // here marks rollback before it is rethrown or wrapped.
            return doSaveMeterReading(mrVO, false, true, false);
        } catch (ConstraintException ce) {
            sessionContext.setRollbackOnly();
            throw ce;
        } catch (Exception hfe) {
            sessionContext.setRollbackOnly();
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r m\u00e4tarst\u00e4llning skulle sparas i egen transaktion.",
                    "Applikationsfel", getClass().getName() + ".saveMeterReadingWithoutRollback()",
                    "FOCUS", hfe);
        }
    }

    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public MeterReadingVO saveImportedMeterReadingWithoutRollback(MeterReadingVO mrVO)
            throws ClientException, ConstraintException {
        try {
            // Own transaction; failures are rethrown or wrapped without marking rollback here, and
            // LogicException passes unchanged.
            return doSaveMeterReading(mrVO, false, true, false);
        } catch (LogicException le) {
            throw le;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception hfe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r m\u00e4tarst\u00e4llning skulle sparas i egen transaktion.",
                    "Applikationsfel", getClass().getName() + ".saveMeterReadingWithoutRollback()",
                    "FOCUS", hfe);
        }
    }

    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    public MeterReadingVO saveImportedMeterReadingWithoutRollbackAndNoNewTx(MeterReadingVO mrVO)
            throws ClientException, ConstraintException {
        try {
            // Joins the caller's transaction or starts one; newMeterReading does not request
            // rollback on constraint failures, and non-constraint failures are wrapped.
            return doSaveMeterReading(mrVO, false, true, false);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception hfe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r m\u00e4tarst\u00e4llning skulle sparas i egen transaktion.",
                    "Applikationsfel", getClass().getName() + ".saveMeterReadingWithoutRollback()",
                    "FOCUS", hfe);
        }
    }
	
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public MeterReadingVO saveImportedMeterReadingWithoutRollbackAndNoNewTx(MeterReadingVO mrVO, boolean saveAfterSentToEMDS) throws ClientException, ConstraintException {
		try {
			// Same as the previous variant, except that saveAfterSentToEMDS decides whether a
			// reading sent for EDMS validation is also saved.
			return doSaveMeterReading(mrVO, false, true, saveAfterSentToEMDS);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (Exception hfe) {
			throw new ClientException("Ett oväntat fel uppstod när mätarställning skulle sparas i egen transaktion.",
				"Applikationsfel", this.getClass().getName() + ".saveMeterReadingWithoutRollback()", "FOCUS", hfe);
		} 
	} 
	
	
	
	
	
	/**
	 * On a lookup failure the message fills any blank error field of mrvo before a new
	 * ApplicationException is thrown with the original's text; other failures are logged at debug
	 * level and wrapped in EJBException. The connection is closed in finally.
	 */
	private MeterReadingVO getInstMeasurandInfo(MeterReadingVO mrvo)throws Exception{
         Connection conn = null;
         try{
				ConnectionFactory connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("InstallationDB");
                OracleSearchInstallationDAO cdao = new OracleSearchInstallationDAO();
                cdao.setApplication("FOCUS");
                cdao.setUser(sessionContext.getCallerPrincipal().getName());
                return (cdao.searchInstMeasurandInfo(mrvo, conn));
          } catch(ApplicationException ex){
           	if(mrvo.getErrorMsg() == null || mrvo.getErrorMsg().equals(""))mrvo.setErrorMsg(ex.getMessage());
           	if(mrvo.getErrorMsgLL()== null|| mrvo.getErrorMsgLL().equals(""))mrvo.setErrorMsgLL(ex.getMessage());
            throw new ApplicationException(ex.toString());
          } catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, 
			this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		 } finally {
  			try { if(conn != null) conn.close(); } catch(Exception ignore) {}
    } 
     

	
	}
	
	private MeterReadingVO getMeasurandInfo(MeterReadingVO mrvo)throws Exception{
         try{
               // Measurand details come from the DAO; application exceptions are re-created from
               // their text and others wrapped in EJBException.
               MeasurandDAO dao = getMeasurandDAO();
			   return (dao.getMeasurand(mrvo));
          } catch(ApplicationException ex){
            throw new ApplicationException(ex.toString());
          } catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.imports.ImportsManagerBean", false, 
			this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}
	}

    /**
     * Returns false only for installations of type T7. Installation data comes from the case that
     * created the reading or, failing that, from a search by installation id that must yield
     * exactly one row; lookup errors are swallowed, and an unknown installation is validated.
     */
    private boolean validationNeededDependingOnT7InstallationType(MeterReadingVO mrvo) throws ApplicationException {
    	InstallationBeanData installationBeanData = null;
    	if (mrvo.getCreatedByCase() != null) {
    		installationBeanData = mrvo.getCreatedByCase().getInstallationInfo();
    	}
    	
    	if (installationBeanData == null) {
    		try {
    			InstallationServiceLocal installationService = installationServiceHome.create();
    			InstallationBeanData installationSearchFilter = new InstallationBeanData();
    			installationSearchFilter.setIInstallationId(mrvo.getInstallationId());
    			Collection foundInstallations = null;
				foundInstallations = installationService.getInstallationByInstallationId(installationSearchFilter);
				if (foundInstallations != null && foundInstallations.size() == 1) {
					installationBeanData = (InstallationBeanData) foundInstallations.iterator().next();
				}
    		} catch(Exception e) {}
    	}

		if (installationBeanData != null) {
    		return !InstallationDesignationTypeUtil.isT7(installationBeanData);
		} else {
			// Okänd installation valideras alltid.
			return true;
		}
    }
    
	public void validateMeterReading(MeterReadingVO mrvo) throws ApplicationException {
		
		// Validera inte om det är en t7-installation.
		if (!validationNeededDependingOnT7InstallationType(mrvo)) {
			return;
		}

		// Kontrollera att mätarställningen inte vill bli godkänd som orimlig eller har passera orimlighetsframprövning
		Connection inst_conn = null; 
		try {
			inst_conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			MeasurandDAO mdao = SimpleContainer.getObject(MeasurandDAO.class);
			
			mdao.setUser(sessionContext.getCallerPrincipal().getName());
			mdao.setApplication("Focus");
			// Kasta UnreasonableMeterReadingException om ej godkänd eller orimlighetsframprövad
			mdao.validateMeterReading(mrvo, inst_conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt mätvärdesdatabasen.",
				"Applikationsfel", this.getClass().getName() + ".validateMeterReading()", "Mätvärdesdatabasen",
				cfe); 
		} catch (UnreasonableMeterReadingException umre) {
			throw umre;
		} catch (ConstraintException ce) {
			throw ce;
		} catch (javax.ejb.EJBException ejbe) {
			// EJBException is translated by ExceptionParser; any other unexpected failure becomes
			// an EJBException.
			throw ExceptionParser.parse(ejbe);
		} catch (Exception ce) {
			throw new javax.ejb.EJBException(ce);
		} finally {
			try {
				if (inst_conn != null) inst_conn.close();
			} catch (Exception ignore) {}
		}
	}



	
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void calculateBeforeLast(MeterReadingVO mrvo, String readDt)throws Exception{
		try{
               MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			   dao.setUser(sessionContext.getCallerPrincipal().getName());
			   if (dao.getUser() == null || dao.getUser().equals("")) dao.setUser("unKnown");
			   dao.setApplication("Focus");
			   // Calculates a reading at readDt from the one before the last only if no HL reading
			   // exists on that date; the reading is passed to EdifactService in either case.
			   if(!dao.meterReadingExcist(mrvo.getMeasurandId(), readDt)){
					 dao.calculateBeforeLast(mrvo, readDt);
				}
				//Add and send to Edifact
				EdifactService edifact = SimpleContainer.getObject(EdifactService.class);
				edifact.handleMeterReading(mrvo, true);
         } catch (ConstraintException ce) {
				throw ce;
		 } catch(Exception ex){
            // Non-constraint failures are rethrown as a plain Exception carrying only the text of
            // the original.
            throw new Exception(ex.toString());
         }
	}

	/**
	 * Refuses if an active case of type 131 exists for the installation on the same case date,
	 * copies the case reason of the latest reading case unless the reading type is 'E' or 'B',
	 * creates the case, inserts the HL and optional LL case meter reading rows with its id, and
	 * fills timestamp '1' with the reading's comment id.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void createUnreasonableMeterReadingCase(CompositeCaseVO data, CaseMeterReadingBeanData cmrLL, MeterReadingVO mrvo)
		throws ApplicationException {

		EJBHomeFactory hfty = null;
		CaseServiceLocal caseService = null;
		CaseBeanData cData = null;
		Connection conn = null;
		try {
			cData = data.getCaseBeanData();
			CaseMeterReadingBeanData mr = data.getCaseMeterReadingBeanData();

			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			hfty = EJBHomeFactory.getFactory();
			// The case service is looked up by JNDI name through EJBHomeFactory for this call.
			caseService = ((CaseServiceHomeLocal) hfty.lookUpLocalHome(
				CaseServiceHomeLocal.class,
				"java:comp/env/ejb/CaseServiceBeanLocal")).create();
			
			CaseBeanData criteria = new CaseBeanData();
			criteria.setIInstallationId(mrvo.getInstallationId());
			criteria.setINetwork(mrvo.getNetwork());
			criteria.setCaseTypeId(String.valueOf(131));
			criteria.setCaseDateTime(data.getCaseBeanData().getCaseDateTime());
			CaseBeanData alreadyExistingOnSameDate = caseService.getActiveCaseByInstallationAndCasetypeAndCaseDate(criteria);
			
			if (alreadyExistingOnSameDate != null && alreadyExistingOnSameDate.getCaseId() != null && !alreadyExistingOnSameDate.getCaseId().equals("")) {
				throw new UnreasonableCaseAlreadyExistsException("Det finns redan ett ärende för orimlig mätarställning för angiven anläggning och datum");
			}
				
			if (mr != null && !mr.getReadingType().equals("E") && !mr.getReadingType().equals("B")) {
				//Hämta CaseReasonId - sätts bara om avl.typ på impport != E eller B
				ImportsDAO dao = new OracleImportsDAO();
				CaseBeanData  cbd = dao.getLatestReadingCaseForInstallationId(
					conn, mrvo.getInstallationId());
				cData.setCaseReasonId(cbd.getCaseReasonId());
			}
		
			cData.setCreatedByCaseId(mrvo.getCreatedByCaseId());
			
			// updateOrCreateCase returns the stored case, whose id is then written to the
			// composite and to the case meter reading rows.
			cData = caseService.updateOrCreateCase(cData);
			//Koppla
			data.setCaseBeanData(cData); 
			data.getCaseMeterReadingBeanData().setCaseId(cData.getCaseId());

			caseMeterReadingServiceHome.create(data.getCaseMeterReadingBeanData());
			if (cmrLL != null) {
				cmrLL.setCaseId(cData.getCaseId());
				caseMeterReadingServiceHome.create(cmrLL);
			}
			// For readings from external system 'CAB' that carry a comment id, the comment id
			// becomes '47' before it is written to the timestamp.
			if (mrvo.getExternalSystemId() != null && 
			    mrvo.getExternalSystemId().equals("CAB") && 
			    mrvo.getCommentId() != null) {
				mrvo.setCommentId("47");
			}
			//Fyll även i tidstämpeln automatiskt
			TimeStampBeanData tsbd = new TimeStampBeanData();
			tsbd.setCaseId(cData.getCaseId());
			tsbd = caseService.getTimeStamp(tsbd);
			// Timestamp '1' must already exist on the new case; it is updated, not created.
			TimeStampVO ts = (TimeStampVO) tsbd.getTimeStampMap().get("1"); // Hämtar upp befintlig tidstämpel
			ts.setCaseId(cData.getCaseId());
			ts.setTimeStampCommentId(mrvo.getCommentId());
			caseService.setTimeStampValue(ts);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
				"Databas", this.getClass().getName() + ".getLatestMeterReading()", "Anläggningsdatabasen",
				cfe); 
		} catch (HomeFactoryException hfe) {
			// Lookup and creation failures become ApplicationExceptions carrying only their text.
			throw new ApplicationException(hfe.toString());
		} catch (CreateException ce) {
			throw new ApplicationException(ce.toString());
		} catch (ApplicationException ae) {
			throw ae;
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (Exception ignore) {}
		}
	}


	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void newMeterReading(MeterReadingVO mrvo)
		throws ApplicationException {
		Connection inst_conn = null; 
		try {
			// Saves a reading, with the meter's capacity decimal when it parses as an integer, and
			// passes it to EdifactService; for T7 installations the ignore-validation flag is
			// cleared first.
			inst_conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			MeasurandDAO mdao = getMeasurandDAO();
			
			// Ta reda om det är en t7-installation
			if (!validationNeededDependingOnT7InstallationType(mrvo)) {
				mrvo.setIgnoreValidation(null);
			}

			Integer capacityDecimal = null;
			InstallationMeterService installationMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
			CompositeMeter meter = installationMeterService.getInstMeterByMeterNo(mrvo.getMeterNo());
			if (meter != null && meter.getMeterBeanData() != null) {
				try {
					capacityDecimal = Integer.parseInt(meter.getMeterBeanData().getMCapacityDecimal());
				} catch(Exception e) {
					//do nothing
				}
			}
			
			if (capacityDecimal == null) {
				mdao.newMeterReading(mrvo,inst_conn);
			} else {
				// Anrop med mätarens antal decimaler
				mdao.newMeterReading(mrvo,capacityDecimal,inst_conn);
			}
			
			//Add and send to Edifact
			EdifactService edifact = SimpleContainer.getObject(EdifactService.class);
			edifact.handleMeterReading(mrvo, true);
		} catch (UnreasonableMeterReadingException umre) {
			// An unreasonable reading is reported with a constraint entry holding the message
			// under 'confirmMsg' and code '1027' under 'confirmCode'; ErrorMsg gets the message
			// and ErrorMsgLL the code.
			HashMap h = new HashMap();
			h.put("confirmMsg", umre.getMessage());
			h.put("confirmCode", "1027");
			Vector errorVect = new Vector(1);
			errorVect.addElement(h);
			mrvo.setErrorMsg(umre.getMessage());
			mrvo.setErrorMsgLL("1027");
			umre.setConstraints(errorVect);
			throw umre;
		} catch (ConstraintException ce) {
			//Fixa för ev anrop på LL, sätt felet även där
			Vector errors = ce.getConstraints();
			// The message and each non-null constraint are joined with newlines into both error
			// fields. For example message 'X' with constraints 'a' and 'b' gives X, a and b on
			// three lines; with an empty message the result starts at 'a'.
			String tmp = (ce.getMessage() == null ? "" : ce.getMessage());
			if (errors != null) {
				for (int i = 0; i < errors.size(); i++) {
					if (tmp != null && !tmp.equals("")) tmp = tmp.concat("\n");
					if (errors.elementAt(i) != null)
						tmp = tmp.concat(errors.elementAt(i).toString());
				}
			}
			mrvo.setErrorMsg(tmp);
			mrvo.setErrorMsgLL(tmp);
			throw ce;							
		} catch (Exception ce) {
			// Any other failure becomes an EJBException, a system exception that rolls back the
			// container transaction.
			throw new javax.ejb.EJBException(ce);
		} finally {
			try {
				if (inst_conn != null) inst_conn.close();
			} catch (Exception ignore) {}
		}
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void newMeterReading(MeterReadingVO mrvo, boolean rollBack)
		throws ApplicationException {

		try {			
			// Reached from doSaveMeterReading through this, so the container does not apply
			// REQUIRES_NEW and the save runs in the caller's transaction context. rollBack decides
			// whether a ConstraintException marks that transaction for rollback.
			newMeterReading(mrvo);
		} catch (ConstraintException ce) {
			if (rollBack) sessionContext.setRollbackOnly();
			throw ce;
		}				
	}


	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public boolean meterReadingExists(MeterReadingVO mrvo , String readDt) 
		throws Exception{
		try{
			MeasurandDAO dao = getMeasurandDAO();
			// Hantera också LL - kolla om mätarställning redan finns på alla 
			// mätdata som har mätarställning (HH+LL)
			
			boolean readingExists = false;
			boolean firstMeterReading = true;
			
			// HL only: true if HL exists on readDt. LL only: true if LL exists. Both: true only if
			// both exist. Neither: false. ConstraintException passes through; other failures are
			// wrapped in Exception.
			if (!StringUtil.isBlank(mrvo.getMeasurandId())) {
				readingExists = dao.meterReadingExcist(mrvo.getMeasurandId(), readDt);
				firstMeterReading = false;
			} 
			
			if (!StringUtil.isBlank(mrvo.getMeasurandIdLL())) {
				if (firstMeterReading) {
					readingExists = true;
				}
				readingExists &= dao.meterReadingExcist(mrvo.getMeasurandIdLL(), readDt);
			} 
			
			return readingExists;

		} catch (ConstraintException ce) {
			throw ce;
		} catch (Exception ex) {
			throw new Exception(ex);
		} 

	}
	
	public Collection<MeterReadingVO> getMeterReadings(MeterReadingVO filter, Integer maxNumberOfResults) throws ApplicationException{
        try{
			// Returns up to maxNumberOfResults readings of the filter's measurand; only the
			// measurand id of the filter is used.
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			dao.setUser(sessionContext.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			return (Collection<MeterReadingVO>) (dao.getMeterReadings(filter.getMeasurandId(), maxNumberOfResults.intValue()));
        } catch (com.lannezo.exception.ApplicationException ae) {
			throw ae ;
		} catch(Exception ce) {
			throw new javax.ejb.EJBException(ce);
        } 
    }	

    /**
     * Set/update time stamp based on imported meter reading
     * Re-calculation of meter reading will be done if there is a need
     */
    public void setTimeStampBasedOnReading( CaseAndTimeStampVO cst, CaseBeanData cbd, String signature, MeterReadingVO mrVO, BaseCaseData createdByCase, Collection updatedCases, boolean ammInst )
    throws Exception
    {

        // Case date of a move out handled in this call
        String moveManagementDate = null;

        // Check that we have ok from AMM to calculate - or non AMM circuit.
        boolean okForAMMToCalculate = false;
        // Non-AMM installations may calculate; for AMM installations okForAMMToCalculate stays
        // false, so no calculated reading is stored below.
        if ( !ammInst )
        {
            okForAMMToCalculate = true;
        }

        // Check whether the case date is within the standard limits of the reading date.
        boolean readDateWithinStdLimits = false;
        // For example, read date D and case date D+2 gives true, while case date D+3 gives false.
        readDateWithinStdLimits = KSSUtil.formatStringToDate( cst.getCaseDate() ).before( KSSUtil.formatStringToDate( KSSUtil.rollDateString( mrVO.getReadDt(), 3 ))) || KSSUtil.formatStringToDate( mrVO.getReadDt() ).after( KSSUtil.formatStringToDate( cst.getCaseDate() ));
        // AMM installations enter this block regardless of the date limits.
        if ( readDateWithinStdLimits || ammInst )
        {

            // Case types 4 and 181: the case becomes the parent of cbd. Without a reading on the
            // case date, a reading is calculated before the latest one when calculation is allowed
            // and the latest reading is after the case date, and only then is the timestamp set;
            // with a reading on the case date the timestamp is set directly.
            if ( cst.getCaseTypeId().equals( String.valueOf( 4 )) || cst.getCaseTypeId().equals( String.valueOf( 181 )))
            {

                cbd.setParentCaseId( cst.getCaseId() );

                // Save calculated meter reading if no reading from before
                if ( !meterReadingExists( mrVO, cst.getCaseDate() ))
                {
                    // First get latest meter reading, unless one has been set
                    if ( StringUtil.isBlank( mrVO.getMeterReading() ))
                    {
                        mrVO = getLatestMeterReading( mrVO );
                    }

                    // Check if case datetime is before last reading date
                    boolean caseDateBeforeLastReadDate = KSSUtil.formatStringToDate( mrVO.getReadDt() ).after( KSSUtil.formatStringToDate( cst.getCaseDate() ));

                    // Check if we can calculate because we have ok from AMM or non-AMM case
                    if ( okForAMMToCalculate && !mrVO.isMeterReadingDirectlyFromAMM() && caseDateBeforeLastReadDate )
                    {
                        if ( KSSUtil.formatStringToDate( cst.getCaseDate() ).before( KSSUtil.formatStringToDate( mrVO.getReadDt() )))
                        {
                            calculateBeforeLast( mrVO, cst.getCaseDate() );
                        }
                        else
                        {
                            // Save calculated meter reading for the case date, then restore
                            String readDt = mrVO.getReadDt();
                            String saveFlag = mrVO.getSaveFlag();
                            mrVO.setReadDateTime( DateUtil.parseSimpleDate( cst.getCaseDate() ));
                            mrVO.setSaveFlag( "" );
                            saveCalculatedMeterReading( mrVO );
                            mrVO.setReadDateTime( DateUtil.parseSimpleDate( readDt ));
                            mrVO.setSaveFlag( saveFlag );
                        }

                        // The timestamp signature is the external read-by sign, or the external
                        // system name when that is blank; the same choice is repeated for every
                        // timestamp below.
                        updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                        updatedCases.add( cbd );
                    }
                }
                else
                {
                    updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                    updatedCases.add( cbd );
                }

            }
            else if ( cst.getCaseTypeId().equals( String.valueOf( 5 )) || cst.getCaseTypeId().equals( String.valueOf( 182 )))
            {

                // Keep the case date for back dated move out cases.
                // Get the MeterReading to find out the last reading date
                moveManagementDate = cst.getCaseDate();
                // Case types 5 and 182 follow the same pattern as 4 and 181; moveManagementDate
                // records the case date for the rest of this call.
                if ( !meterReadingExists( mrVO, cst.getCaseDate() ))
                {

                    // First get latest meter reading, but only if it
                    // has not been set from the import list
                    if ( StringUtil.isBlank( mrVO.getMeterReading() ))
                    {
                        mrVO = getLatestMeterReading( mrVO );
                    }

                    // Check if case datetime is before last reading date
                    boolean caseDateBeforeLastReadDate = KSSUtil.formatStringToDate( mrVO.getReadDt() ).after( KSSUtil.formatStringToDate( cst.getCaseDate() ));

                    // Check if we can calculate because we have ok from AMM or non-AMM case
                    if ( okForAMMToCalculate && !mrVO.isMeterReadingDirectlyFromAMM() && caseDateBeforeLastReadDate )
                    {

                        // Save calculated meter reading if its out dated.
                        if ( KSSUtil.formatStringToDate( cst.getCaseDate() ).before( KSSUtil.formatStringToDate( mrVO.getReadDt() )))
                        {
                            calculateBeforeLast( mrVO, cst.getCaseDate() );
                            updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                            updatedCases.add( cbd );
                        }
                        else
                        {
                            // Save calculated meter reading for the case date
                            String readDt = mrVO.getReadDt();
                            mrVO.setReadDateTime( DateUtil.parseSimpleDate( cst.getCaseDate() ));
                            saveCalculatedMeterReading( mrVO );
                            mrVO.setReadDateTime( DateUtil.parseSimpleDate( readDt ));

                            updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                            updatedCases.add( cbd );
                        }
                    }
                }
                else
                {
                    updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                    updatedCases.add( cbd );
                }
            }
            else if ( cst.getCaseTypeId().equals( String.valueOf( 123 )))
            {

                // Save calculated meter reading if no reading from before
                if ( moveManagementDate == null || moveManagementDate != null && !moveManagementDate.equals( cst.getCaseDate() ))
                {
                    // Case type 123: the latest reading is always fetched, replacing any given
                    // value, and ignore-validation, reading type, meter reason id and read time
                    // are saved and restored around the calculation.
                    if ( !meterReadingExists( mrVO, cst.getCaseDate() ))
                    {
                        // First get latest meter reading
                        mrVO = getLatestMeterReading( mrVO );

                        // Check if case datetime is before last reading date
                        boolean caseDateBeforeLastReadDate = KSSUtil.formatStringToDate( mrVO.getReadDt() ).after( KSSUtil.formatStringToDate( cst.getCaseDate() ));
                        if ( okForAMMToCalculate && !mrVO.isMeterReadingDirectlyFromAMM() && caseDateBeforeLastReadDate )
                        {
                            // Store values to restore them afterwards
                            String ignoreValidation = mrVO.getIgnoreValidation();
                            String idReadingType = mrVO.getIdReadingType();
                            String idMeterReason = mrVO.getIdMeterReason();
                            Date readDate = mrVO.getReadDateTime();

                            if ( KSSUtil.formatStringToDate( cst.getCaseDate() ).before( KSSUtil.formatStringToDate( mrVO.getReadDt() )))
                            {
                                calculateBeforeLast( mrVO, cst.getCaseDate() );
                                mrVO.setIgnoreValidation( "Y" );
                                mrVO.setIdReadingType( "E" );
                                mrVO.setMeterReason( "2" );
                            }
                            else
                            {
                                // Save calculated meter reading for the case date
                                mrVO.setReadDateTime( DateUtil.parseSimpleDate( cst.getCaseDate() ));
                                saveCalculatedMeterReading( mrVO );
                            }

                            // Restore
                            mrVO.setIgnoreValidation( ignoreValidation );
                            mrVO.setIdReadingType( idReadingType );
                            mrVO.setIdMeterReason( idMeterReason );
                            mrVO.setReadDateTime( readDate );

                        }
                    }
                }

                // AMM installations need a reading on the case date before the timestamp is set;
                // non-AMM installations get it in any case.
                if (( ammInst && meterReadingExists( mrVO, cst.getCaseDate() )) || !ammInst )
                {

                    updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                    updatedCases.add( cbd );

                    // If time stamp 89 is set and a later meter reading exists within a month
                    // after the case date, time stamp 90 is set as well.
                    if (( "89".equals( cst.getTimeStampId() )) && ( laterMeterReadingExist( mrVO.getMeasurandId(), XDINUtil.rollDateString( cst.getCaseDate(), 1 ), XDINUtil.rollDateMonthString( cst.getCaseDate(), 1 ))))
                    {
                        // Timestamp '90' is set on a separate VO so the caller's cst keeps its own
                        // timestamp id.
                        CaseAndTimeStampVO cst_2 = new CaseAndTimeStampVO();
                        cst_2.setCaseId( cst.getCaseId() );
                        cst_2.setCaseTypeId( cst.getCaseTypeId() );
                        cst_2.setTimeStampId( "90" );
                        updateTimeStamp( cst_2, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                    }
                }

            }
        }

        // Case types 7, 16, 136, 186, 187 and 188:
        // set time stamp if reading exists on case date.
        if ( readDateWithinStdLimits && (cst.getCaseTypeId().equals( "7" ) || cst.getCaseTypeId().equals( "16" ) || cst.getCaseTypeId().equals( "136" )  || cst.getCaseTypeId().equals( String.valueOf( 186 )) || cst.getCaseTypeId().equals( String.valueOf( 187 )) || cst.getCaseTypeId().equals( String.valueOf( 188 )) ))
        {
            // This second chain runs after the first block regardless of its outcome, so a case
            // type handled above can reach updateTimeStamp again through the fallback branch.
            if ( meterReadingExists( mrVO, cst.getCaseDate() ))
            {
                updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                updatedCases.add( cbd );
            }
        }

        // Case types 6, 15, 237, 183, 184 and 185:
        // set time stamp if a reading exists on case date or the day before.
        else if ( readDateWithinStdLimits && (cst.getCaseTypeId().equals( "6" ) || cst.getCaseTypeId().equals( "15" ) || cst.getCaseTypeId().equals( "237" ) || cst.getCaseTypeId().equals( String.valueOf( 183 )) || cst.getCaseTypeId().equals( String.valueOf( 237 )) || cst.getCaseTypeId().equals( String.valueOf( 184 )) || cst.getCaseTypeId().equals( String.valueOf( 185 )) ))
        {

            // The day before the case date also counts for these types.
            if ( meterReadingExists( mrVO, cst.getCaseDate() ) || meterReadingExists( mrVO, KSSUtil.rollDateString( cst.getCaseDate(), -1 )))
            {
                updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                updatedCases.add( cbd );
            }
        }

        // Case types 161 and 162: set time stamp if reading date equals case date.
        else if ( cst.getCaseTypeId().equals( String.valueOf( 161 )) || cst.getCaseTypeId().equals( String.valueOf( 162 )))
        {
            Date caseDate = XDINUtil.formatStringToDate( cst.getCaseDate() );
            Date readDate = XDINUtil.formatStringToDate( mrVO.getReadDt() );

            if ( caseDate.equals( readDate ))
            {
                updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                updatedCases.add( cbd );
            }
        }

        // Case type 226: set time stamp if case date is on or before reading date.
        else if ( 226 == Integer.parseInt( cst.getCaseTypeId() ))
        {
            // Integer.parseInt on the case type id: a non-numeric id reaching these branches
            // throws NumberFormatException out of the method.
            Date caseDate = XDINUtil.formatStringToDate( cst.getCaseDate() );
            Date readDate = XDINUtil.formatStringToDate( mrVO.getReadDt() );

            // The timestamp is set when the case date is on or before the read date.
            if ( caseDate.before( readDate ) || caseDate.equals( readDate ))
            {
                updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                updatedCases.add( cbd );
            }
        }

        // Case types 224 and 131: set time stamp if reading date equals case date.
        else if ( 224 == Integer.parseInt( cst.getCaseTypeId() ) || 131 == Integer.parseInt( cst.getCaseTypeId() ))
        {
            Date caseDate = XDINUtil.formatStringToDate( cst.getCaseDate() );
            Date readDate = XDINUtil.formatStringToDate( mrVO.getReadDt() );

            if ( caseDate.equals( readDate ))
            {
                updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
                updatedCases.add( cbd );
            }
        }

        // Other case types: set time stamp for readings of a set type other than "E" and "B"
        else if ( readDateWithinStdLimits && !mrVO.getIdReadingType().equals( "" ) && !mrVO.getIdReadingType().equals( "E" ) && !mrVO.getIdReadingType().equals( "B" ))
        {
            // Fallback for all other case types when the reading type is set and is neither 'E'
            // nor 'B'.
            updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
            updatedCases.add( cbd );
        }

        // Case type 36 with reason 35 or 36 and reading type "B": set time stamp 312
        else if ( readDateWithinStdLimits && mrVO.getIdReadingType().equals( "B" ) && cst.getCaseTypeId().equals( "36" ) && ( cst.getCaseReasonId().equals( "36" ) || cst.getCaseReasonId().equals( "35" )))
        {
            // The timestamp id on the caller's cst is overwritten with '312' before updating.
            cst.setTimeStampId( "312" );
            updateTimeStamp( cst, ( mrVO.getExternalReadBySign() != null && !mrVO.getExternalReadBySign().equals( "" ) ? mrVO.getExternalReadBySign() : mrVO.getExternalSystemName()), mrVO.getCreatedByCaseId(), createdByCase );
            updatedCases.add( cbd );
        }
    }// end-setTimeStampBasedOnReading()

    // Sets the time stamp on the case; WMS case types go through the case handling service
    public void updateTimeStamp( CaseAndTimeStampVO ctvo, String signature, String createdByCaseId, BaseCaseData createdByCase )
    throws Exception
    {

        EJBHomeFactory hfty = null;
        CaseServiceLocal csBean = null;
        TimeStampBeanData objUpdateMe = null;
        DateFormat f = null;
        Date datum = null;
        String datum_txt = null;
        try
        {

            // Non-WMS case types go through the case service with today's date as short text;
            // Locale.setDefault changes the default locale of the whole JVM to Swedish before the
            // date is formatted.
            if ( !WMSHandler.getInstance().isWMSCaseType( ctvo.getCaseTypeId() ))
            {

                // Lets get the current date and create the format correct
                Locale.setDefault( new Locale( "sv", "SE" ));
                f = DateFormat.getDateInstance( DateFormat.SHORT );
                datum = new Date();
                datum_txt = f.format( datum );

                objUpdateMe = new TimeStampBeanData();
                objUpdateMe.setCaseId( ctvo.getCaseId() );
                objUpdateMe.setCaseTypeId( ctvo.getCaseTypeId() );

                // Lets get the casebean 
                hfty = EJBHomeFactory.getFactory();

                csBean = ( ( CaseServiceHomeLocal )hfty.lookUpLocalHome( CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal" )).create();

                // And now we want to update the time stamp
                objUpdateMe = csBean.getTimeStamp( objUpdateMe );
                // A created-by case id links the timestamp to that case; otherwise only the value
                // is set.
                if ( createdByCaseId != null && !createdByCaseId.trim().equals( "" ))
                    csBean.setTimeStampCaseIdRef( ctvo.getTimeStampId(), signature, datum_txt, createdByCaseId, objUpdateMe );
                else
                    csBean.setTimeStampValue( ctvo.getTimeStampId(), signature, datum_txt, objUpdateMe );
            }
            else
            {
                CaseHandlingServiceLocal caseService = getCaseHandlingService();
                BaseCaseData cachedCase = null;
                // For WMS case types a cached case is taken from createdByCase when the ids match
                // or from its related cases; with no cached case, fastSetTimestamp stamps the
                // current time, otherwise the latest timestamp of the type is set only if it has
                // no date yet.
                if ( createdByCase != null )
                {
                    if ( ctvo.getCaseId().equals( createdByCase.getCaseId() ))
                    {
                        cachedCase = createdByCase;
                    }
                    else
                    {
                        cachedCase = ( BaseCaseData )createdByCase.getRelatedCase( ctvo.getCaseId() );
                    }
                }
                if ( cachedCase == null )
                    caseService.fastSetTimestamp( ctvo.getCaseId(), ctvo.getCaseTypeId(), ctvo.getTimeStampId(), signature, new Date() );
                else
                {
                    TimestampData tsData = cachedCase.getTimestampList().getLatestTimestampOfType( ctvo.getTimeStampId() );
                    if ( tsData != null )
                    {
                        if ( tsData.getTimestampDate() == null )
                        {
                            caseService.setTimestamp( cachedCase, tsData );
                        }
                    }
                }

            }
        }
        catch ( ApplicationException ce )
        {
            throw ce;
        }
        catch ( EJBException ejbe )
        {
            ApplicationException appe = ExceptionParser.parse( ejbe );
            throw appe;
        }
        catch ( Exception ce )
        {
            throw new EJBException( ce );
        }
    }// end-updateTimeStamp()

    /**
     * Helper to get MeasurandDAO for current user
     */
    public MeasurandDAO getMeasurandDAO()
    {
        // Each call takes a DAO from SimpleContainer and stamps it with the caller and application
        // 'WMS'.
        MeasurandDAO measurandDAO = SimpleContainer.getObject( MeasurandDAO.class );
        measurandDAO.setUser( sessionContext.getCallerPrincipal().getName() );
        measurandDAO.setApplication( "WMS" );
        return measurandDAO;
    }

    /**
     * Helper to get quick search InstallationDAO for current user
     */
    public SearchInstallationDAO getSearchInstallationDAO()
    {
        SearchInstallationDAO searchDao = SimpleContainer.getObject( SearchInstallationDAO.class );
        searchDao.setUser( sessionContext.getCallerPrincipal().getName() );
        searchDao.setApplication( "WMS" );
        return searchDao;
    }

    public void setSessionContext( SessionContext sessionContext )
    {
        // Replaces the injected session context, which every caller-name lookup and rollback
        // request in this class reads.
        this.sessionContext = sessionContext;
    }

    //Check if there is any meter reading in a time span
    private boolean laterMeterReadingExist( String measurandId, String readDtFrom, String readDtTo )
    throws Exception, ConstraintException
    {
        try
        {
            // Checks for a reading of the measurand between the two dates; any failure is wrapped
            // in a plain Exception.
            MeasurandDAO dao = SimpleContainer.getObject( MeasurandDAO.class );
            dao.setUser( sessionContext.getCallerPrincipal().getName() );
            dao.setApplication( "WMS" );
            return dao.isMeasurandReadInTimeSpan( measurandId, readDtFrom, readDtTo );

        }
        catch ( Exception ex )
        {
            throw new Exception( ex );
        }
    }

    /**
     * Not supported by this implementation.
     */
    public void saveCorrectedMeterReading( MeterReadingVO mrvo )
    throws ApplicationException
    {
        throw new UnsupportedOperationException( "Method saveCorrectedMeterReading is not supported in " + getClass().getName() );
    }

    /**
     * Not supported by this implementation.
     */
    public void newMeterReadingSafeUpdateCases( MeterReadingVO mrvo )
    throws ApplicationException
    {
        throw new UnsupportedOperationException( "Method newMeterReadingSafeUpdateCases is not supported in " + getClass().getName() );
    }

    /**
     * Calculates the move out estimation to check a termination meter reading.
     * Runs in a new transaction that is always rolled back.
     * @param data - meter reading
     * @return the estimation, or null if no data is given
     * @throws ApplicationException
     */
    @TransactionAttribute( TransactionAttributeType.REQUIRES_NEW )
    public MeterReadingEstimationVO calculateTermination( MeterReadingVO data )
    throws ApplicationException
    {
        // Return Null if no data entered...
        try
        {
            // Null input returns null without touching the transaction.
            if ( data == null )
            {
                return null;
            }

            // The clone keeps the entered termination values; the caller's data loses its HL and
            // LL readings and gets save flag 'N', so the DAO estimates without them.
            MeterReadingVO terminationData = ( MeterReadingVO )data.clone(); //Store copy of Termination reading
            data.setMeterReading( "" ); //empty this reading
            data.setMeterReadingLL( "" ); //empty the LL reading
            MeasurandDAO dao = null;
            dao = SimpleContainer.getObject( MeasurandDAO.class );
            dao.setUser( sessionContext.getCallerPrincipal().getName() );
            dao.setApplication( "Focus" );

            data.setSaveFlag( "N" );
            MeterReadingEstimationVO mrEstimated = dao.calculateMeterReading( data ); //Calculate the estimation

            // Empty strings count as 0 for every value; non-numeric text fails parsing and ends as
            // a ClientException.
            Double terminationReading = terminationData.getMeterReading().isEmpty() ? 0D : Double.parseDouble( terminationData.getMeterReading() ); //Convert terminationReading to double
            Double terminationReadingLL = terminationData.getMeterReadingLL().isEmpty() ? 0D : Double.valueOf( terminationData.getMeterReadingLL() ).doubleValue(); //Convert terminationReadingLL to double
            Double moveOutReading = mrEstimated.getMeterReadingHL().isEmpty() ? 0D : Double.valueOf( mrEstimated.getMeterReadingHL() ).doubleValue(); //Estimated HL
            Double moveOutReadingLL = mrEstimated.getMeterReadingLL().isEmpty() ? 0D : Double.valueOf( mrEstimated.getMeterReadingLL() ).doubleValue(); //Estimated LL
            Double moveOutReadingMin = mrEstimated.getReadingMinValueHL().isEmpty() ? 0D : Double.valueOf( mrEstimated.getReadingMinValueHL() ).doubleValue(); //READING_MIN_VALUE HL
            Double moveOutReadingMinLL = mrEstimated.getReadingMinValueLL().isEmpty() ? 0D : Double.valueOf( mrEstimated.getReadingMinValueLL() ).doubleValue(); //READING_MIN_VALUE LL

            sessionContext.setRollbackOnly(); // Only the result is used, so the transaction is always rolled back

            // A termination reading below the estimated minimum on HL or LL is refused.
            if ( terminationReading < moveOutReadingMin || terminationReadingLL < moveOutReadingMinLL )
            {
                throw new LogicException( "The Termination meter reading is higher than the minimal estimated meter reading for Move out!" );
            }

            // If the estimate exceeds the termination value on either side, both estimate values
            // are replaced by their minimums. For example, termination 1000, estimate 1050 and
            // minimum 980 return 980.
            if ( moveOutReading > terminationReading || moveOutReadingLL > terminationReadingLL )
            {
                mrEstimated.setMeterReadingHL( mrEstimated.getReadingMinValueHL() ); //Set the min value for HL
                mrEstimated.setMeterReadingLL( mrEstimated.getReadingMinValueLL() ); //Set the min value for LL

            }
            return mrEstimated;
        }

        catch ( ApplicationException ae )
        {
            sessionContext.setRollbackOnly();
            throw ae;
        }
        catch ( EJBException  ejbe )
        {
            sessionContext.setRollbackOnly();
            throw ExceptionParser.parse( ejbe );
        }
        catch ( Exception e )
        {
            sessionContext.setRollbackOnly();
            throw new ClientException( e ); 
        }

    }
}

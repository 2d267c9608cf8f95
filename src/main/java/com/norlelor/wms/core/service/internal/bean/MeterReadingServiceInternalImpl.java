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

/**
 * This is a stateless facade over meter reading services. It delegates to the local homes and the
 * DAOs, and wraps unexpected failures in ClientException so callers only see ApplicationException
 * subtypes.
 */
@Stateless(name = "ejb3/MeterReadingService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class MeterReadingServiceInternalImpl implements MeterReadingService
{

	// Injected resources
	@Resource SessionContext sessionContext;
	@EJB(beanName="CustomerBean", name="ejb/CustomerBeanLocal", beanInterface=CustomerLocalHome.class) CustomerLocalHome customerHome;
	@EJB(beanName="MeterBean", name="ejb/MeterBeanLocal", beanInterface=MeterLocalHome.class) MeterLocalHome meterHome;
	@EJB(beanName="InstMeterBean", name="ejb/InstMeterBeanLocal", beanInterface=InstMeterHomeLocal.class) InstMeterHomeLocal instMeterHome;
	@EJB(beanName="InstMeasurandBean", name="ejb/InstMeasurandBeanLocal", beanInterface=InstMeasurandHomeLocal.class) InstMeasurandHomeLocal instMeasurandHome;
	@EJB(beanName="ProductBean", name="ejb/ProductBeanLocal", beanInterface=ProductHomeLocal.class) ProductHomeLocal productHome;
	@EJB(beanName="CaseMeterReadingBean", name="ejb/CaseMeterReadingBeanLocal", beanInterface=CaseMeterReadingLocalHome.class) CaseMeterReadingLocalHome caseMeterReadingServiceHome;
	@EJB(beanName="EquipInstallationServicesBean", name="ejb/EquipInstallationServicesBeanLocal", beanInterface=EquipInstallationServicesHomeLocal.class) EquipInstallationServicesHomeLocal equipInstallationServicesHome;
	@EJB(beanName="EquipmentServicesBean", name="ejb/EquipmentServicesBeanLocal", beanInterface=EquipmentServiceHomeLocal.class) EquipmentServiceHomeLocal equipmentServiceHome;
	@EJB(beanName="ImportsManagerBean", name="ejb/ImportsManagerBeanLocal", beanInterface=ImportsManagerHomeLocal.class) ImportsManagerHomeLocal importsManagerHome;
	@EJB(beanName="MeasurandServiceBean", name="ejb/MeasurandServiceBeanLocal", beanInterface=MeasurandServiceHomeLocal.class) MeasurandServiceHomeLocal measurandServiceHome;
	@EJB(beanName="FuseClassServiceBean", name="ejb/FuseClassServiceBeanLocal", beanInterface=FuseClassServiceHomeLocal.class) FuseClassServiceHomeLocal fuseClassServiceHome;
	@EJB(beanName="CaseHandlingServiceBean", name="ejb/CaseHandlingServiceBeanLocal", beanInterface=CaseHandlingServiceHomeLocal.class) CaseHandlingServiceHomeLocal caseHandlingServiceHome;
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
	@EJB(beanName = "ejb3/MeterDAO", beanInterface = MeterDAO.class) MeterDAO meterDAO;
	
	protected AnnualConsumptionService annualConsumptionService = ServiceContainer.get(AnnualConsumptionService.class);
   

	@PostConstruct
	public void init()
	{
		// Every injected dependency is checked once after injection. A missing binding then fails
		// at bean creation, not on the first business call that happens to use it.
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
			// A new DAO is obtained on every call. It is stamped with the calling principal's name
			// and the application "Focus", so this method needs an authenticated caller.
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			dao.setUser(sessionContext.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// The caller's VO is modified: its save flag is always overwritten with "N" before the
			// DAO runs, whatever value it came in with.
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
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			dao.setUser(sessionContext.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// Same as the in-between calculation: the passed VO's save flag is forced to "N"
			// before the DAO call.
			data.setSaveFlag("N");
			return dao.calculateMeterReading(data);
		} catch(ApplicationException ae) {
			throw ae;
		} catch(EJBException ejbe) {
			throw ExceptionParser.parse(ejbe);
		} catch(Exception e) {
			// Unexpected errors are wrapped with a user-facing message and the method name, so
			// they can be traced back to this call.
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
		EquipInstallationServicesLocal equipInstService = null;
		EquipmentServiceLocal equipService = null;
		try {
			InstallationBeanData installation = meterReadingSetup.getInstBean();
			InstMeterBeanData chosenInstMeter = meterReadingSetup.getInstMeterBean();
			// This default name is kept when the installation has no current customer. In that
			// case the customer VO passed to the composite is null.
			String customerName = "Ingen kund";
			equipInstService = equipInstallationServicesHome.create();
			InstCustomerBeanData instCustData = equipInstService.getInstCustomer(installation.getIInstallationId(),
					installation.getINetwork());
			if(instCustData != null) {
				customerName = getCustomerName(instCustData.getIcCustomerId());
			}

			// Find the installation meter
			InstMeterBeanData instMeter = null;
			try {
				Collection instMeters = instMeterHome.findActive(installation.getIInstallationId(),
						installation.getINetwork());
				if(instMeters.isEmpty()) {
					throw new DataNotFoundException("Ingen aktiv mätare finns för ."+installation.getIInstallationId());
				}
				// An empty meter number is treated the same as no chosen meter. In that case the
				// first active meter is used instead of searching.
				if(chosenInstMeter != null && !chosenInstMeter.getImMeterNo().equals("")) {
					Iterator iMiter = instMeters.iterator();
					while(iMiter.hasNext()) {
						InstMeterBeanData activeInstMeter = ((InstMeterLocal) iMiter.next()).getData();
						// The comparison ignores case. The loop does not stop at the first match,
						// so if several active meters match, the last one wins. If none matches,
						// instMeter stays null.
						if(activeInstMeter.getImMeterNo().equalsIgnoreCase(chosenInstMeter.getImMeterNo())) {
							instMeter = activeInstMeter;
						}
					}
				} else {
					// With no chosen meter, this takes whichever active meter the finder's
					// collection returns first. The check above guarantees the collection is not
					// empty here.
					instMeter = ((InstMeterLocal) instMeters.iterator().next()).getData();
				}
			} catch(FinderException fe) {
				throw new DataNotFoundException("Ingen aktiv mätare finns på anläggningen.");
			} catch(DataNotFoundException dnfe) {
				throw dnfe;
			}

			equipService = equipmentServiceHome.create();
			CompositeMeterVO compositeMeter = new CompositeMeterVO();
			// Only the meter number is filled in on the new composite. getMeter then fills the
			// composite in place, and the function id read below comes from that filled data.
			compositeMeter.getMeterBeanData().setMMeterNo(instMeter.getImMeterNo());
			equipService.getMeter(compositeMeter);

			// Get the function counters and build the composite
			Hashtable fcHash = equipInstService.getFunctionCounters(compositeMeter.getMeterBeanData().getMFunctionId());
			CompositeMeterReadingVO mrViewComposite =
					new CompositeMeterReadingVO(installation, instMeter, compositeMeter, instCustData, null,
							customerName, fcHash);

			// calculations; instMeasurands, annual consumptions...
			Hashtable instMeasurands = this.getInstMeasurands(mrViewComposite);
			// The measurands must be set on the composite before the annual consumption lookups,
			// because both of those calls receive this composite.
			mrViewComposite.setInstMeasurands(instMeasurands);
			Hashtable fcAnnualConsumptionTable = annualConsumptionService.getLatestAnnualConsumptions(mrViewComposite);
			mrViewComposite.setFcAnnualConsumptionTable(fcAnnualConsumptionTable);
			// The full annual consumption table is computed last, after the latest annual
			// consumptions have been set on the composite.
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
				// Both session beans created above are removed here on every path, including after
				// exceptions. Failures during removal are ignored so they cannot replace the
				// result or the original exception.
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
			// The map's initial capacity is sized from the function counters, not from the
			// measurands that actually fill it.
			HashMap historyMap = new HashMap(composite.getFunctionCounters().size());

			// get the instMeasurands
			Hashtable instMeasurands;
			// Measurands already present on the composite are reused. They are looked up again
			// only when absent or empty.
			if(composite.getInstMeasurands() != null && !composite.getInstMeasurands().isEmpty())
				instMeasurands = composite.getInstMeasurands();
			else
				instMeasurands = getInstMeasurands(composite);

			MeasurandDAO dao = getMeasurandDAO();
			// One connection to "ArendeDB" is shared by all the history queries in the loop. It is
			// always closed in the finally block.
			caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			// loop the instMeasurands
			InstallationBeanData idata = composite.getInstBean();
			// The measurands table is keyed by the strings "1" to "n", not by counter number. This
			// loop relies on those keys being consecutive and starting at 1. With three entries it
			// reads "1", "2" and "3". A gap in the keys gives a null entry here, and the call on
			// the next line then fails.
			for(int i=1;i <= instMeasurands.size(); i++) {
				InstMeasurandBeanData instMeasData = (InstMeasurandBeanData) instMeasurands.get(String.valueOf(i));
				String counterId = instMeasData.getImdCounterNo();
				String fromDate = instMeasData.getImdMeterStartDate();
				String toDate = instMeasData.getImdEndDate();

				Vector readingHistory = dao.getAllMeterReadings(instMeasData.getImdMeasurandId(), idata.getIInstallationId(),
						idata.getINetwork(),fromDate, toDate, caseConn);
				// The history is keyed by counter number. If two measurands share a counter
				// number, the later one replaces the earlier one's history, and the map ends up
				// with fewer entries than the measurands table.
				historyMap.put(counterId, readingHistory);
			}
			return historyMap;
		} catch(ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt mätvärdesdatabasen.", "Applikationsfel", this.getClass().getName()+".getMeterReadingHistory()", "Mätvärdesdatabasen", cfe);
		} catch(DAOException daoe) {
			throw daoe;
		} finally {
			try {
				// Errors while closing the connection are ignored so they cannot hide the method's
				// result or its original exception.
				if(caseConn != null)
					caseConn.close();
			} catch(Exception e) {}
		}
	}

}

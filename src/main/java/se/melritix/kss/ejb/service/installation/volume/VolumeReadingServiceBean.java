package se.melritix.kss.ejb.service.installation.volume;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.installation.OracleInstMeasurandDAO;
import se.melritix.kss.ejb.dao.measurand.CalculateDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesLocal;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CalculateAnnualConsumptionVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

public class VolumeReadingServiceBean implements javax.ejb.SessionBean  {
	
	//----------------------------------------------------------------------------------------------
	//Member Variables			
	//----------------------------------------------------------------------------------------------
	SessionContext sessionContext;
	//----------------------------------------------------------------------------------------------
	// Public methods 			
	//----------------------------------------------------------------------------------------------
    
    public String helloWorld()
    {
        
        try
        {
            // Returns the caller's principal name. If that cannot be read, the error is logged and
            // "Failed" is returned.
            String user = sessionContext.getCallerPrincipal().getName();
            return user;    		        
        }
        catch (Exception e)
        {
            BaseLogHandler.error("se.melritix.kss.ejb.service.installation.volume.VolumeReadingServiceBean", false, e);
        }
        return "Failed";    		
    }
    
	
	/**
	 * Retrieves a complete Volume Reading configuration for the installation 
	 * and installation network given in the composite.
	 * Determines the function counter specific names for each counter and fetches 
	 * the latest annual consumption.
	 * @param volumeReadingConf CompositeVolumeReadingVO holding the installation
	 * and, optionally, the chosen installation meter
	 * @return A CompositeVolumeReadingVO with all necessary parts for a Volume
	 * Reading Configuration from installation to annual consumption.
	 * @throws LogicException
	 * @throws ApplicationException
	 */
	public CompositeVolumeReadingVO getVolumeReadingConfiguration(CompositeVolumeReadingVO volumeReadingConf) throws ApplicationException
	{
		EquipInstallationServicesHomeLocal equipInstServiceHome = null;
		EquipInstallationServicesLocal equipInstService = null;
		EquipmentServiceHomeLocal equipServiceHome = null;
		EquipmentServiceLocal equipService = null;
		try
		{		
			InstallationBeanData installation = volumeReadingConf.getInstBean();
			InstMeterBeanData chosenInstMeter = volumeReadingConf.getInstMeterBean();
			// This default name stays in place when the installation has no current customer.
			String customerName = "Ingen kund";
			
			//Get necessary Home-interfaces and EJB's
			equipInstServiceHome = getEquipInstServiceHome();
			equipInstService = equipInstServiceHome.create();
			InstMeterHomeLocal instMeterHome = getInstMeterHome();
			//Find the CURRENT customer data for the installation-network pair given
			InstCustomerBeanData instCustData = equipInstService.getInstCustomer(
				installation.getIInstallationId(), installation.getINetwork());			
			if (instCustData!=null)
			{
				customerName = getCustomerName(instCustData.getIcCustomerId());
			}
			InstMeterBeanData instMeter = null;
			try
			{
				//Find the currently active installation meter
				Collection instMeters = instMeterHome.findActive(installation.getIInstallationId(), installation.getINetwork());				
				// The finder returns an empty collection rather than throwing when no meter is
				// active, so both cases are turned into the same DataNotFoundException.
				if (instMeters.isEmpty())
				{
					throw new DataNotFoundException("Ingen aktiv mätare finns.");
				}
				else
				{
					// An empty meter number counts as "no meter chosen". In that case the first
					// active meter is used.
					if(chosenInstMeter!= null && !chosenInstMeter.getImMeterNo().equals(""))
					{
						Iterator iMiter = instMeters.iterator();
						while (iMiter.hasNext()) 
						{
							InstMeterBeanData activeInstMeter = ((InstMeterLocal)iMiter.next()).getData();
							// Meter numbers are compared without regard to case. If several active
							// meters match, the last match is kept.
							if (activeInstMeter.getImMeterNo().equalsIgnoreCase(chosenInstMeter.getImMeterNo())) 
							{
								instMeter = activeInstMeter;
							}
						}					  
					}
					else {
						instMeter = ((InstMeterLocal)instMeters.iterator().next()).getData();
					}
				}
			}
			catch(FinderException dnfe)
			{
				throw new DataNotFoundException("Ingen aktiv mätare finns på anläggningen.");
			}
			catch(DataNotFoundException dnfe)
			{
				throw dnfe;
			}
			
			if (instMeter == null)
			{
				throw new DataNotFoundException("Den valda mätaren finns inte bland de aktiva mätarna.");
			}
			//Fetch the meter found above
			equipServiceHome = getEquipmentServiceHome();
			equipService = equipServiceHome.create();
			CompositeMeterVO compositeMeter = new CompositeMeterVO();
			compositeMeter.getMeterBeanData().setMMeterNo(instMeter.getImMeterNo());
			equipService.getMeter(compositeMeter);
			
			//Get function counters for this specific meter
			Hashtable fcHash = equipInstService.getFunctionCounters(
				compositeMeter.getMeterBeanData().getMFunctionId());
			//Set up a CompositeVolumeReadingVO
			CompositeVolumeReadingVO mrViewComposite = new CompositeVolumeReadingVO(installation, 
				instMeter, compositeMeter, instCustData, null, customerName, fcHash);
			//Get the measurands for each counter
			Hashtable instMeasurands = getInstMeasurands(mrViewComposite);
			// The measurands must be stored on the composite before the annual consumptions are
			// read, because getLatestAnnualConsumptionsFull reads them from the composite and does
			// not load them itself.
			mrViewComposite.setInstMeasurands(instMeasurands);
			//Get the former annual consumptions for each function counter 
			Hashtable fcAnnualConsumptionTable = getLatestAnnualConsumptions(mrViewComposite);
			mrViewComposite.setFcAnnualConsumptionTable(fcAnnualConsumptionTable);
			
			// The full table holds AnnualConsumptionVO objects, while the table above holds only
			// the consumption strings for the same counters.
			Hashtable fcFullAnnualConsumptionTable = getLatestAnnualConsumptionsFull(mrViewComposite);
			mrViewComposite.setFcFullAnnualConsumptionTable(fcFullAnnualConsumptionTable);
			
			return mrViewComposite;
        }
		catch (ApplicationException ae)
		{
			throw ae;
		}                         
		catch (CreateException ce)
		{   
			throw new ClientException(
        "Ett oväntat fel uppstod när informationen för Avläsning (Volym)skulle hämtas.",
        "Oväntat fel", this.getClass().getName() + ".getVolumeReadingConfiguration()", "Focus", ce);
		}
		finally
		{
			// The session beans created above are removed on every exit path. A failure in remove
			// is ignored so that it cannot hide the real result or exception.
			try
			{
				if (equipInstService != null)
					equipInstService.remove();
			}
			catch (Exception ignore) {}
			try
			{
				if (equipService != null)
					equipService.remove();
			}
			catch (Exception ignore) {}
		}         
	}
	
	/**
	 * Uses the EJB "Customer" to find the first name and last name
	 * fields of a customer, identified by the customerId.
	 * @param customerId String
	 * @return String The name of the customer, or an empty String
	 * if the customer doesn't exist.  
	 * @throws ApplicationException
	 */
	public String getCustomerName(String customerId) throws ApplicationException
    {
        try
        {
            //Fetch Customer
            CustomerLocalHome custHome = getCustomerHome();
            CustomerLocal custLocal = null;
            String customerName = "";
            try
            {
                // A customer that does not exist gives an empty name rather than an error.
                custLocal = custHome.findByPrimaryKey(new CustomerPK(customerId));
            }
            catch (ObjectNotFoundException oe)
            {
                return "";
            }
            // The name is the first name and the last name joined by one space.
            customerName = custLocal.getCFirstName() + " " + custLocal.getCLastName();		    
            return customerName;                            
        }
        catch (ApplicationException ae)
        {
            throw ae;            		        
        }
        catch (EJBException ejbe)
        {
            // EJB exceptions are turned back into the application exception carried inside them.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;		    
        }
        catch (Exception e)
        {
            throw new ClientException(
    "Ett oväntat fel uppstod när kunden skulle hämtas från kunddatabasen.",
    "Oväntat fel", this.getClass().getName() + ".getCustomer()", "KSS", e);
        }
    }
	
	private CustomerLocalHome getCustomerHome() throws ClientException
	{          
		try
		{
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();
		CustomerLocalHome custHome = (CustomerLocalHome)hfty.lookUpLocalHome(CustomerLocalHome.class, 
		"java:comp/env/ejb/CustomerBeanLocal");
		return custHome;
		}
		catch (HomeFactoryException hfe)
		{
		throw new ClientException(
			"Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
			this.getClass().getName() + ".getCustomerHome()", "KSS", hfe);
		}
	}

	/**
	 * Retrieves a HashMap with Vectors for the volume readings for 
	 * each new and old counter. Every counter gets a Vector of readings 
	 * as specified. 
	 * 
	 * @param composite
	 * @return HashMap
	 * @throws ApplicationException
	 */
	public HashMap getVolumeReadingHistory(CompositeVolumeReadingVO composite) throws ApplicationException
	{
		Connection caseConn = null;
			
		try
		{
			//A new HashMap with counterNo and Vector with MeterReadings.
			HashMap historyMap = new HashMap(composite.getFunctionCounters().size()); 
			Hashtable instMeasurands;
			if (composite.getInstMeasurands()==null || composite.getInstMeasurands().isEmpty())
			{
				instMeasurands = this.getInstMeasurands(composite);
			}
			else
			{
				instMeasurands = composite.getInstMeasurands();
			}
			caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			//Get necessary DAO
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			
			// This walks the keys "1" up to "n", where n is the table size, so it assumes the
			// counter numbers run without gaps from 1. For example, counters "1" and "2" give two
			// lookups, "1" and "2".
			for (int i = 1; i <= instMeasurands.size(); i++)
			{
				InstMeasurandBeanData instMeasData = (InstMeasurandBeanData) instMeasurands.get(String.valueOf(i));
				
				String counterId = instMeasData.getImdCounterNo();
				
				String fromDate = instMeasData.getImdStartDate();
 				String toDate = instMeasData.getImdEndDate();
				//Fetch the volume readings
				Vector readingHistory = dao.getAllVolumeReadings(instMeasData.getImdMeasurandId(), 
					instMeasData.getImdInstallationId(), instMeasData.getImdNetwork(),
					fromDate, toDate, caseConn);
				
				//Only add a new property in the HashMap if there are readings!
				if (!readingHistory.isEmpty())
				{
						//Add the meterreading history with counter number
						historyMap.put(counterId, readingHistory);
				}                          

			}
			return historyMap;
		}
		catch (ConnectionFactoryException cfe)
		{
		throw new ClientException(
				"Systemet kunde inte komma åt mätvärdesdatabasen.", "Applikationsfel",
				this.getClass().getName() + ".getMeterReadingHistory()", "Mätvärdesdatabasen", cfe);
		}
		catch (DAOException daoe)
		{
			throw daoe;
		}
		catch (Throwable daoe)
		{
			throw new ApplicationException();			
		}
		
		finally
		{
			try
			{
				if (caseConn!=null)
					caseConn.close();
			}
			catch (Exception ignore) {}
		}
	}

	/**
	 * Returns the collection of all historic volume readings i
	 * for a particular installation and network. The collection is returned as a 
	 * Collection containing VolumeReadingHistoryEntryVO:s.
	 * 
	 * @param composite The contaier containing all involved objects
	 * @return Collcetion containing VolumeReadingHistoryEntryVO:s.
	 * @throws ApplicationException General exception
	 * @throws DAOException Any DB error
	 */
	public Collection getVolumeReadingHistoryForInstMeter(CompositeVolumeReadingVO composite) throws ApplicationException
	{
		ArrayList readings = new ArrayList();
		Connection instConn = null;
		Connection caseConn = null;
		EquipInstallationServicesHomeLocal equipInstServiceHome = null;
		EquipInstallationServicesLocal equipInstService = null;
			
		try
		{
			Hashtable instMeasurands;
			if (composite.getInstMeasurands()==null || composite.getInstMeasurands().isEmpty())
			{
				instMeasurands = this.getInstMeasurands(composite);
			}
			else
			{
				instMeasurands = composite.getInstMeasurands();
			}
			
			//Get necessary DAO
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);				
			
			//Get necessary databases
			instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			
			//Get necessary Home-interfaces and EJB's
			equipInstServiceHome = getEquipInstServiceHome();
			equipInstService = equipInstServiceHome.create();
        	
			//Hämta nuvarande avläsningar
			String activeMeasurandStartDate = "";
			// Because of the loop order, the start date kept after the loop is the one of the
			// highest counter number. The backward search for older measurands starts from that
			// date.
			for (int i = 1; i <= instMeasurands.size(); i++)
			{
				InstMeasurandBeanData instMeasData = (InstMeasurandBeanData) instMeasurands.get(String.valueOf(i));
				
				String fromDate = instMeasData.getImdStartDate();
				String toDate = instMeasData.getImdEndDate();
				Vector instMeasReadings = dao.getAllVolumeReadings(instMeasData.getImdMeasurandId(), 
					instMeasData.getImdInstallationId(), instMeasData.getImdNetwork(),
					fromDate, toDate, caseConn);

					String measurandCounterId = instMeasData.getImdCounterNo();
					String measurandFunctionId = instMeasData.getImdFunctionId();
					
					// The function counters are looked up once per measurand, using that
					// measurand's own function, so counter descriptions follow the function that
					// was in use when each reading was taken.
					Hashtable fcHash = equipInstService.getFunctionCounters(measurandFunctionId);
					FunctionCounterVO fCounter = (FunctionCounterVO)fcHash.get(measurandCounterId);
					FunctionCounterBeanData fcbd = fCounter.getFunctionCounterBean();
					
					for (int j = 0; j < instMeasReadings.size(); j++)
					{
						VolumeReadingHistoryEntryVO entryVO = (VolumeReadingHistoryEntryVO)instMeasReadings.elementAt(j);
			
						// Every reading is labelled with the currently chosen meter's number,
						// including readings from measurands that started later than the meter.
						entryVO.setMeterNo(composite.getInstMeterBean().getImMeterNo());
						entryVO.setCounterNo(fcbd.getFcCounterNo());
						entryVO.setCounterDesc(fcbd.getFcCounterNoDesc());
					}
					readings.addAll(instMeasReadings);
					activeMeasurandStartDate = fromDate;
			}
			
			Date measurandStartDate = KSSUtil.formatStringToDate(activeMeasurandStartDate);
			Date meterStartDate = KSSUtil.formatStringToDate(composite.getInstMeterBean().getImStartDate());
			
			// Only if the active measurand started after the meter was installed can older
			// measurands of the same meter exist. If the dates are equal, nothing before them is
			// fetched.
			if (measurandStartDate.compareTo(meterStartDate)>0)
			{
				addInactiveInstMeasurandVolumeReadings(composite.getInstMeterBean(), readings, activeMeasurandStartDate, 
					equipInstService, instConn, caseConn);
			}
			
			// Readings from the active and inactive measurands are appended in fetch order, so
			// this sort gives the single ordering that callers see.
			Collections.sort(readings, new VolumeReadingHistoryEntrySortComparator());
			return readings;					
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt en databas.", "Applikationsfel",
				this.getClass().getName() + ".getMeterReadingHistoryForInstMeter()", "Databas", cfe);
		}
		catch (CreateException ce)
		{   
			throw new ClientException(
				"Ett oväntat fel uppstod när avläsningsinformation skulle hämtas.",
				"Oväntat fel", this.getClass().getName() + ".getMeterReadingHistoryForInstMeter()", "Focus", ce);
		}
		catch (DAOException daoe)
		{
			throw daoe;
		}         
		
		finally
		{
			try
			{
				if (instConn!=null)
					instConn.close();
			}
			catch (Exception ignore) {}
			try
			{
				if (caseConn!=null)
					caseConn.close();
			}
			catch (Exception ignore) {}
		}
	}

	/**
	 * Fetches the complete latest volume reading for the measurand of 
	 * the given reading, and for its LL measurand if one is set. 
	 * 
	 * @param mrvo The reading with the measurand that should be fetched
	 * @throws ApplicationException
	 * @return MeterReadingVO with the fetched reading values
	 */
	public MeterReadingVO getLatestVolumeReadingsForInstallation(MeterReadingVO mrvo) throws ApplicationException
	{
		try {
			//Get necessary DAO
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			// This read uses the fixed application and user "xdin" instead of the caller's name.
			dao.setApplication("xdin");
			dao.setUser("xdin");
			
			mrvo = dao.getCompleteVolume(mrvo);
			// The LL reading is fetched for the same read date and time as the main reading. Its
			// values are then copied onto the main reading object, which is also the object
			// returned.
			if (mrvo.getMeasurandIdLL()!=null && !mrvo.getMeasurandIdLL().equals("")) {
				MeterReadingVO mrLL = new MeterReadingVO();
				mrLL.setMeasurandId(mrvo.getMeasurandIdLL());
				mrLL.setReadDateTime(mrvo.getReadDateTime());
				
				mrLL = dao.getCompleteVolume(mrLL);
				
				mrvo.setAnnualConsumptionLL(mrLL.getAnnualConsumption());
				mrvo.setConsumptionLL(mrLL.getConsumption());
				mrvo.setSVKDescLL(mrLL.getSVKDesc());
				mrvo.setOldMeterReadingLL(mrLL.getOldMeterReading());
				mrvo.setMeterReadingLL(mrLL.getMeterReading());
			}
			
			return mrvo;
		}
		catch (DAOException daoe)
		{
			throw daoe;
		}         		
	}
	
	/**
	 * Adds the volume readings for all measuranda of the 
	 * previous inactive meter. If no measurand is found, the 
	 * search is repeated with the end date rolled back one day.
	 * 
	 * @param instMeter The meter - historical and current - that 
	 * all historical measuranda should be part of. If the meter id 
	 * of a historical measuranda differs from this instMeter, then 
	 * the characteristics of this meter are associated with this 
	 * measuranda of the "wrong" active measuranda at the time. 
	 * 
	 * @param readings A collection of VolumeReadingHistoryEntryVO
	 * which readings will be appended to by this method.
	 * 
	 * @param inactiveEndDate The end date of the chosen active 
	 * measuranda. All measuranda older than this date, will be 
	 * retrieved from the DB. 
	 * 
	 * @param equipService The EJB used to communicate with the 
	 * equipment deposit wrt function, counter etc.
	 * 
	 * @throws ApplicationException General exception
	 * @throws DAOException Any DB error 
	 */
	private void addInactiveInstMeasurandVolumeReadings(InstMeterBeanData instMeter, ArrayList readings, String inactiveEndDate, 
		EquipInstallationServicesLocal equipService, Connection instConn, Connection caseConn) throws ApplicationException, DAOException
	{
		OracleInstMeasurandDAO instMeasDAO = new OracleInstMeasurandDAO();
		MeasurandDAO measDao = SimpleContainer.getObject(MeasurandDAO.class);
		InstMeasurandBeanData criteria = new InstMeasurandBeanData();
		criteria.setImdInstallationId(instMeter.getImInstallationId());
		criteria.setImdNetwork(instMeter.getImNetwork());
		criteria.setImdMeterStartDate(instMeter.getImStartDate());
		criteria.setImdMeterNo(instMeter.getImMeterNo());
		criteria.setImdEndDate(inactiveEndDate);
		Collection foundInactiveColl = instMeasDAO.searchInstMeasurands(criteria, instConn);
		String thisMeasStartDate = "";
		String thisMeasEndDate = "";
		// When no measurand ends exactly on the given date, the search is repeated with the date
		// moved back one day, for example from 2010-05-01 to 2010-04-30. This covers an end date
		// stored as the day before the next start date. Readings are added and the walk goes on
		// only when a search finds measurands.
		if (foundInactiveColl.isEmpty())
		{
			inactiveEndDate = KSSUtil.rollDateString(inactiveEndDate, -1);
			criteria.setImdEndDate(inactiveEndDate);
			foundInactiveColl = instMeasDAO.searchInstMeasurands(criteria, instConn);
		}
		if (!foundInactiveColl.isEmpty())
		{
			Iterator imIter = foundInactiveColl.iterator();
			while (imIter.hasNext())
			{
				InstMeasurandBeanData imData = (InstMeasurandBeanData)imIter.next();
				
				String fromDate = imData.getImdStartDate();
				String toDate = imData.getImdEndDate();
				Vector instMeasReadings = measDao.getAllVolumeReadings(imData.getImdMeasurandId(), 
				imData.getImdInstallationId(), imData.getImdNetwork(),
					fromDate, toDate, caseConn);
				String measurandCounterId = imData.getImdCounterNo();
				String measurandFunctionId = imData.getImdFunctionId();
				
				Hashtable fcHash = equipService.getFunctionCounters(measurandFunctionId);
				FunctionCounterVO fCounter = (FunctionCounterVO)fcHash.get(measurandCounterId);
				FunctionCounterBeanData fcbd = fCounter.getFunctionCounterBean();
				
				for (int j = 0; j < instMeasReadings.size(); j++)
				{
					VolumeReadingHistoryEntryVO entryVO = (VolumeReadingHistoryEntryVO)instMeasReadings.elementAt(j);
					// The readings are labelled with the meter passed in, even when the measurand
					// was found for another active meter at the time, as the method documentation
					// describes.
					entryVO.setMeterNo(instMeter.getImMeterNo());
					entryVO.setCounterNo(fcbd.getFcCounterNo());
					entryVO.setCounterDesc(fcbd.getFcCounterNoDesc());						
				}
				readings.addAll(instMeasReadings);
				thisMeasStartDate = fromDate;
				thisMeasEndDate = toDate;
			}
			// A measurand that starts and ends on the same date has no earlier period, so the walk
			// stops there.
			if (!KSSUtil.formatStringToDate(thisMeasStartDate).equals(KSSUtil.formatStringToDate(thisMeasEndDate)))
			{
				Date measurandStartDate = KSSUtil.formatStringToDate(thisMeasStartDate);
				Date meterStartDate = KSSUtil.formatStringToDate(instMeter.getImStartDate());
				
				if (measurandStartDate.compareTo(meterStartDate)>0)
				{
					addInactiveInstMeasurandVolumeReadings(instMeter, readings, thisMeasStartDate, 
						equipService, instConn, caseConn);
				}				
			}
		}
	}
	
	/**
	 * Fetches the volume readings of all inactive installation meters 
	 * for the given installation and network.
	 * @param installationId
	 * @param networkId
	 * @return The list of all VolumeReadingHistoryEntryVO:s for all 
	 * measuranda that are historic with regards to installation id 
	 * and network id. An empty ArrayList will be returned if 
	 * no  inactive meter and measurand can be found. 
	 * 
	 * @throws ApplicationException
	 * @throws DAOException
	 */
	public Collection getInactiveVolumeMeterReadingHistory(String installationId, String networkId) throws ApplicationException, DAOException
	{
		Connection instConn = null;
		Connection caseConn = null;
		EquipInstallationServicesHomeLocal equipInstServiceHome = null;
		EquipInstallationServicesLocal equipInstService = null;
		ArrayList inactiveMeterReadings = null;
		
		try
		{
			OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();
			//Get necessary databases
			instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			//Get all instmeters with this installationId and network
			InstMeterBeanData instMeterSearchData = new InstMeterBeanData();
			instMeterSearchData.setImInstallationId(installationId);
			instMeterSearchData.setImNetwork(networkId);
			Collection inactiveInstMeters = dao.searchInactiveInstMeters(instMeterSearchData, instConn);
			
			// The ArendeDB connection and the equipment service are opened only if at least one
			// inactive meter exists. The finally block therefore checks each of them for null.
			if (!inactiveInstMeters.isEmpty())
			{
				OracleInstMeasurandDAO instMeasDAO = new OracleInstMeasurandDAO();
				MeasurandDAO measurandDAO = SimpleContainer.getObject(MeasurandDAO.class);
				//Get necessary databases
				caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
				//Get necessary Home-interfaces and EJB's
				equipInstServiceHome = getEquipInstServiceHome();
				equipInstService = equipInstServiceHome.create();
							
				inactiveMeterReadings = new ArrayList();
				//Get all readings for all measuranda of this instmeter.
				Iterator imIt = inactiveInstMeters.iterator(); 
				while (imIt.hasNext())
				{
					InstMeterBeanData historyInstMeter = (InstMeterBeanData)imIt.next();
					//Get all inactive measuranda for this instmeter
					InstMeasurandBeanData criteria = new InstMeasurandBeanData();
					criteria.setImdInstallationId(historyInstMeter.getImInstallationId());
					criteria.setImdNetwork(historyInstMeter.getImNetwork());
					criteria.setImdMeterStartDate(historyInstMeter.getImStartDate());
					criteria.setImdMeterNo(historyInstMeter.getImMeterNo());
					// The meter's own end date is the search limit, so only measurands within that
					// meter's lifetime are returned.
					criteria.setImdEndDate(historyInstMeter.getImEndDate());									
					Collection foundInactiveColl = instMeasDAO.searchInstMeasurands(criteria, instConn);
					//Get all measurand readings for these inactive measuranda
					String latestInactiveStartDate = "";
					Iterator iterator = foundInactiveColl.iterator();
					while (iterator.hasNext())
					{
						InstMeasurandBeanData instMeasData = (InstMeasurandBeanData) iterator.next();
						
						String fromDate = instMeasData.getImdStartDate();
						String toDate = instMeasData.getImdEndDate();
						Vector instMeasReadings = measurandDAO.getAllVolumeReadings(instMeasData.getImdMeasurandId(), 
							instMeasData.getImdInstallationId(), instMeasData.getImdNetwork(),
							fromDate, toDate, caseConn);
						
						String measurandCounterId = instMeasData.getImdCounterNo();
						String measurandFunctionId = instMeasData.getImdFunctionId();
						
						Hashtable fcHash = equipInstService.getFunctionCounters(measurandFunctionId);			
						FunctionCounterVO fCounter = (FunctionCounterVO)fcHash.get(measurandCounterId);
						FunctionCounterBeanData fcbd = fCounter.getFunctionCounterBean();
						
						for (int j = 0; j < instMeasReadings.size(); j++)
						{
							VolumeReadingHistoryEntryVO entryVO = (VolumeReadingHistoryEntryVO)instMeasReadings.elementAt(j);
				
							// Unlike the active-meter history, these readings are labelled with
							// the meter number stored on each measurand.
							entryVO.setMeterNo(instMeasData.getImdMeterNo());
							entryVO.setCounterNo(fcbd.getFcCounterNo());
							entryVO.setCounterDesc(fcbd.getFcCounterNoDesc());
						}
						inactiveMeterReadings.addAll(instMeasReadings);
						latestInactiveStartDate = fromDate;
						
						Date measurandStartDate = KSSUtil.formatStringToDate(latestInactiveStartDate);
						Date meterStartDate = KSSUtil.formatStringToDate(instMeasData.getImdMeterStartDate());
						
						if (measurandStartDate.compareTo(meterStartDate)>0)
						{
						}
					}
				}
				Collections.sort(inactiveMeterReadings, new VolumeReadingHistoryEntrySortComparator());
			}											
		}   		
		catch (ApplicationException ae)
		{   
			throw ae;
		}         
		catch (CreateException ce)
		{
			throw new ClientException(
				"Ett oväntat fel uppstod när avläsningsinformation skulle hämtas.",
				"Oväntat fel", this.getClass().getName() + ".getInactiveVolumeMeterReadingHistory()", "Focus", ce);
		}
		catch (ConnectionFactoryException e)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt en databas.", "Applikationsfel",
				this.getClass().getName() + ".getInactiveVolumeMeterReadingHistory()", "Databas", e);
		}
		finally
		{
			try
			{
				if (instConn!=null)
					instConn.close();
			}
			catch (Exception ignore) {}
			try
			{
				if (caseConn!=null)
					caseConn.close();
			}
			catch (Exception ignore) {}
		}
		
		// Never returns null. With no inactive meters the result is an empty list, and otherwise
		// it is the sorted list.
		return (inactiveMeterReadings==null) ? new ArrayList(0) : inactiveMeterReadings;
	}
	/**
	 * Saves updated annual consumptions to the MVS (Mätvärdesdatabasen) system.
	 * The given meter readings are not saved by this method.
	 * @param composite CompositeVolumeReadingVO that holds all function counter and measurand 
	 * information needed.
	 * @param meterReadings Hashtable
	 * @param annualConsumptionTable Hashtable with the new annual consumption per counter id
	 * @param annualFromDate String
	 * @param force boolean
	 * @throws LogicException
	 * @throws ApplicationException
	 */
	public void addNewMeterReadingAndOrUpdateAnnualConsumption(CompositeVolumeReadingVO composite, 
		Hashtable meterReadings, Hashtable annualConsumptionTable, String annualFromDate, boolean force) throws ApplicationException
	{
		// The meter readings are not saved here. Only the annual consumption table is acted on.
		if (!meterReadings.isEmpty())
		{
			
		}
		//Save the updated annual consumptions
		if (!annualConsumptionTable.isEmpty())
		{
			this.updateAnnualConsumption(composite, annualConsumptionTable, annualFromDate);
		}
	}
	
	public void addNewVolumeReading(CompositeVolumeReadingVO composite, MeterReadingVO reading, boolean force) throws ApplicationException
	{
		ImportsManagerHomeLocal importsHome = null;
		ImportsManagerLocal importsManager = null;
		try 
		{
			Hashtable instMeasurands = getInstMeasurands(composite); 
			
			importsHome=getImportsManagerHome();
			importsManager = importsHome.create();

			// Measurands are looked up by counter number. For an LL reading, the LL counter number
			// selects a second measurand.
			InstMeasurandBeanData instMeasurand = (InstMeasurandBeanData)instMeasurands.get(reading.getCounterNo());
			reading.setMeasurandId(instMeasurand.getImdMeasurandId());
			
			if (reading.getMeterReadingLL()!=null && !reading.getMeterReadingLL().equalsIgnoreCase("")) 
			{
				instMeasurand = (InstMeasurandBeanData)instMeasurands.get(reading.getCounterNoLL());
				reading.setMeasurandIdLL(instMeasurand.getImdMeasurandId());				
			}
			
			if (force) 
			{
				// With force set, the reading is flagged so that the imports manager skips
				// validation.
				reading.setIgnoreValidation("Y");
			}
			
			importsManager.saveVolumeReading(reading);

		}

		catch (ApplicationException ae)
		{
			// Application and create failures mark the transaction for rollback before they are
			// rethrown.
			sessionContext.setRollbackOnly();
			throw ae;
		} 
		catch (CreateException ce)
		{
			sessionContext.setRollbackOnly();
			throw new ClientException(
				"Ett oväntat fel uppstod när mätarställning skulle sparas",
				"Oväntat fel", this.getClass().getName() + ".addNewMeterReading()", "Focus", ce);
		}
		catch (Exception ce)
		{
			// Other exceptions are wrapped in an EJBException. As a system exception, this makes
			// the container roll back the transaction.
			throw new EJBException(ce);
		}
		finally
		{
			try
			{
				if (importsManager != null)
					importsManager.remove();
			}
			catch (Exception ignore) {}
		}
	}
	/**
	 * Inserts the annual consumption values for the function counters in the table. 
	 * A CompositeVolumeReadingVO is passed in parameter and from this vo, a measurand for 
	 * each function counter is retrieved. The measurand is simply passed on to
	 * the DAO insert method with the new annual consumption value and start date 
	 * for the annual consumption period.
	 * 
	 * @param composite CompositeVolumeReadingVO Holds function counter and measurand 
	 * information.
	 * @param annualConsumptionTable Hashtable The new consumptions set by the user,
	 * keyed by counter id.
	 * @param annualFromDate String The user given start date for the new consumption.
	 * @return A Hashtable with latest annual consumptions for all counters.
	 * @throws LogicException
	 * @throws ApplicationException 
	 */
	public Hashtable updateAnnualConsumption(CompositeVolumeReadingVO composite, Hashtable annualConsumptionTable, String annualFromDate) throws ApplicationException
	{		
		try
		{
			Hashtable instMeasurands;
			if (composite.getInstMeasurands()==null || composite.getInstMeasurands().isEmpty())
			{
				instMeasurands = this.getInstMeasurands(composite);
			}
			else
			{
				instMeasurands = composite.getInstMeasurands();
			}
			composite.setInstMeasurands(instMeasurands);
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			dao.setUser(sessionContext.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			
			// Each key must be a counter number that exists in the measurand table. Every value is
			// inserted as a new annual consumption starting at annualFromDate.
			Enumeration consumptionTableKeys = annualConsumptionTable.keys();
			while (consumptionTableKeys.hasMoreElements())
			{
				String counterIdKey = (String)consumptionTableKeys.nextElement();
				String newAnnualConsumption = (String)annualConsumptionTable.get(counterIdKey);
				InstMeasurandBeanData instMeasData = (InstMeasurandBeanData) instMeasurands.get(counterIdKey);
			
				dao.insertAnnualConsumptionForMeasurand(instMeasData.getImdMeasurandId(), 
					annualFromDate, newAnnualConsumption);
			}
			
						
			// Returns the consumptions read back after the inserts, so the caller sees what was
			// actually stored.
			return getLatestAnnualConsumptions(composite);
		}
		catch (DAOException daoe)
		{
			throw daoe;
		}		
	}
	
	public void deleteLatestReading(
		CompositeVolumeReadingVO composite)
		throws ApplicationException
	{
		// Builds a single reading that identifies the counter "1" measurand as the main one and
		// the counter "2" measurand as the LL one. Any other counter number also sets the main
		// measurand. Because the order of a Hashtable enumeration is not defined, it is not fixed
		// which of those wins.
		MeterReadingVO mrvo = new MeterReadingVO();
		
		Hashtable instMeasurands;
		if (composite.getInstMeasurands()==null || composite.getInstMeasurands().isEmpty())
		{
			instMeasurands = this.getInstMeasurands(composite);
		}
		else
		{
			instMeasurands = composite.getInstMeasurands();
		}
		
		MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
		dao.setUser(sessionContext.getCallerPrincipal().getName());
		dao.setApplication("Focus");		
		
		Enumeration measurandEnum = instMeasurands.elements();
		
		while (measurandEnum.hasMoreElements())
		{
			InstMeasurandBeanData instMeasData = (InstMeasurandBeanData) measurandEnum.nextElement();
			if (!instMeasData.getImdCounterNo().equals("") && instMeasData.getImdCounterNo().equals("1"))
			{
				mrvo.setMeasurandId(instMeasData.getImdMeasurandId());		        
			}
			else if (!instMeasData.getImdCounterNo().equals("") && instMeasData.getImdCounterNo().equals("2"))
			{
				mrvo.setMeasurandIdLL(instMeasData.getImdMeasurandId());		        
			}
			else 
			{
				mrvo.setMeasurandId(instMeasData.getImdMeasurandId());
			}
				
		}
		
		ElegansController elegans = ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName());
		mrvo.setInstallationId(composite.getInstBean().getIInstallationId());
		mrvo.setNetwork(composite.getInstBean().getINetwork());
		// The read date is the latest reading date of the main measurand. It must be fetched
		// before the local rows are deleted below, because after that the latest date would be an
		// older one.
		mrvo.setReadDateTime(DateUtil.parseSimpleDate(dao.getLatestVolumeReadingdate(mrvo.getMeasurandId())));
		
		// The reading is deleted in Elegans first. Only then is the latest volume reading deleted
		// for every measurand of the installation meter.
		elegans.deleteMeterReading(mrvo);
		
		measurandEnum = instMeasurands.elements();
		
		while (measurandEnum.hasMoreElements())
		{
			InstMeasurandBeanData instMeasData = (InstMeasurandBeanData) measurandEnum.nextElement();
			
			dao.deleteLatestVolumeReading(instMeasData.getImdMeasurandId());
		}
	}

	/**
	 * Gets all measuranda for the given composite CompositeVolumeReadingVO
	 * @param composite           CompositeVolumeReadingVO
	 * @return Hashtable with measurands with counter id as key
	 * @throws ClientException      if a HomeFactoryException or a 
	 * {@link javax.ejb.FinderException} occurs.
	 * @throws LogicException       if a counter has no measurand.
	 */
	private Hashtable getInstMeasurands(CompositeVolumeReadingVO composite) throws ApplicationException
	{
		try
		{
			// Builds a table of installation measurands keyed by function counter number, one
			// entry per counter in the composite. The lookup needs the installation, network,
			// meter start date and meter number from the composite, so both the installation bean
			// and the installation meter bean must be set before this is called. If any counter
			// has no measurand, the whole call fails with a LogicException naming the
			// installation, so a caller never gets a partial table.
			InstMeasurandHomeLocal imdHome = (InstMeasurandHomeLocal) EJBHomeFactory.getFactory().lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
			Hashtable instMeasTable = new Hashtable(composite.getFunctionCounters().size());
			
			Enumeration fcEnum = composite.getFunctionCounters().elements();
			while (fcEnum.hasMoreElements())
			{
				FunctionCounterVO fcvo = (FunctionCounterVO) fcEnum.nextElement();
				FunctionCounterBeanData fCounter = fcvo.getFunctionCounterBean();
				
				String counterId = fCounter.getFcCounterNo();
				String functionId = fCounter.getFcFunctionId();
				
				InstMeasurandLocal imdLocal;
				try
				{
					imdLocal = imdHome.findByCounter(
					composite.getInstBean().getIInstallationId(),
					composite.getInstBean().getINetwork(),
					composite.getInstMeterBean().getImStartDate(),
					composite.getInstMeterBean().getImMeterNo(),							
					functionId,
					counterId);						
				}
				catch (ObjectNotFoundException dnfe)
				{
					dnfe.printStackTrace();
					throw new LogicException("Anläggningen " + composite.getInstBean().getIInstallationId() + " har ingen mätpunkt kopplad till sig!");
				}
				
				// The key is the counter number string, such as "1" or "2". Several loops below
				// depend on exactly this key.
				instMeasTable.put(counterId, imdLocal.getData());
			}
			
			return instMeasTable;
		}
		catch (HomeFactoryException e)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
				this.getClass().getName() + ".getInstMeasurands()", "KSS", e);
		}
		catch (FinderException e)
		{
			throw new ClientException(
				"Ett oväntat fel uppstod när anläggningens mätpunkter skulle hämtas.",
				"Oväntat fel", this.getClass().getName() + ".getInstMeasurands()", "Focus", e);
		}		
	}

	/**
	 * Fetches former years annual consumptions for all function counters.
	 * The measurands are taken from the composite. The DAO is 
	 * then used to fetch the former years annual consumption for every 
	 * measurand. 
	 * @param composite CompositeVolumeReadingVO
	 * @return A hastable with the former annual consumptions for each function counter.
	 * @throws DAOException
	 * @throws ApplicationException
	 */
	public Hashtable getLatestAnnualConsumptionsFull(CompositeVolumeReadingVO composite) throws ApplicationException
	{
		// This expects composite.getInstMeasurands() to be filled already, with one entry for
		// every function counter in the composite.
		Hashtable instMeasTable = composite.getInstMeasurands();
		Enumeration fcEnum = composite.getFunctionCounters().elements();			
				
		//Get necessary DAO
		MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
		dao.setUser(sessionContext.getCallerPrincipal().getName());
		dao.setApplication("Focus");
		
		Hashtable latestAnnualsFull = new Hashtable(composite.getFunctionCounters().size());		
		
		//Fetch the last year of consumption for each function counter
		while (fcEnum.hasMoreElements())	
		{
			FunctionCounterVO fcvo = (FunctionCounterVO) fcEnum.nextElement();
			FunctionCounterBeanData fcbd = fcvo.getFunctionCounterBean();
			InstMeasurandBeanData imbd = (InstMeasurandBeanData)instMeasTable.get(fcbd.getFcCounterNo());
			
			AnnualConsumptionVO annualConsumptionVO = dao.getLatestAnnualConsumptionFull(imbd.getImdMeasurandId());
													
			latestAnnualsFull.put(fcbd.getFcCounterNo(), annualConsumptionVO);
		}
	
		return latestAnnualsFull;
	}
	
	public Hashtable getLatestAnnualConsumptions(CompositeVolumeReadingVO composite) throws ApplicationException
	{
		// The consumption strings are taken from the full table, so both tables always hold the
		// same values per counter.
		Hashtable latestAnnualsFull = getLatestAnnualConsumptionsFull(composite);
		Enumeration fcEnum = composite.getFunctionCounters().elements();
		Hashtable latestAnnuals = new Hashtable(composite.getFunctionCounters().size());
		
		while (fcEnum.hasMoreElements())	
		{

			FunctionCounterVO fcvo = (FunctionCounterVO) fcEnum.nextElement();
			FunctionCounterBeanData fcbd = fcvo.getFunctionCounterBean();

			String annualConsumption = ((AnnualConsumptionVO)latestAnnualsFull.get(fcbd.getFcCounterNo())).getConsumption();
			
			latestAnnuals.put(fcbd.getFcCounterNo(), annualConsumption);
		}
				
		return latestAnnuals;
	}
	
	
	/**
	 * Calculates the annual consumption for each given entry. 
	 * The transaction is always marked for rollback.
	 * 
	 * @param data A Vector containing CalculateAnnualConsumptionVO's
	 * @return A HashMap with the calculation result for each meter number.
	 * @throws ApplicationException
	 */
	public HashMap calculateAnnualConsumption(Vector data) throws ApplicationException
	{
		Connection conn = null;
		HashMap calcResult = new HashMap();				
		CalculateDAO dao = null;
		try
		{
				dao = SimpleContainer.getObject(CalculateDAO.class);
				
				for (int i = 0; i < data.size(); i++)
				{
					CalculateAnnualConsumptionVO calcInData = (CalculateAnnualConsumptionVO) data.elementAt(i);
					
					calcResult.put(calcInData.getMeterNo(), dao.getCalculationOfAnnualConsumption(calcInData));
				}										
		}
		finally
		{
			try
			{
				// The transaction is always marked for rollback, whether the calculation succeeds
				// or fails, so anything the calculation writes to the database is discarded. The
				// result is keyed by meter number, so a later entry with the same meter number
				// replaces an earlier one.
				sessionContext.setRollbackOnly();
			}
			catch (Exception ignore) {}
		}
		  
		return calcResult;
	}
	
	/**
	 * Corrects the given meter reading in the measurand database.
	 * @param reading
	 * @throws ApplicationException
	 */
	public void correctMeterReading(MeterReadingVO reading) throws ApplicationException
	{
		MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
		dao.setUser(sessionContext.getCallerPrincipal().getName());
		dao.setApplication("Focus");
		
		dao.correctMeterReading(reading);
	}
		
	public Collection findInstMeters(InstMeterBeanData imbd) throws ClientException, DAOException
	{
		Connection instConn = null;		
		try
		{			
			instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();
			dao.setUser(sessionContext.getCallerPrincipal().getName());
			dao.setApplication("FOCUS");
			// Returns the meters that match the criteria. The false flag is passed through to the
			// DAO search as it stands.
			return dao.searchInstMeters(imbd, false, instConn);
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt mätvärdesdatabasen.", "Applikationsfel",
				this.getClass().getName() + ".findInstMeters()", "Mätvärdesdatabasen", cfe);
		}
		catch (DAOException daoe)
		{
			throw daoe;
		}
		finally
		{
			try
			{
				if (instConn!=null)
					instConn.close();
			}
			catch (Exception ignore) {}
		}
	}
	
	/**
	 * Resends latest volume reading.
	 * 
	 * If there is a value in mrvo.fromDt this will be used as read date time. 
	 * 
	 * @param mrvo MeterReadingVO with updated value
	 * @throws ApplicationException
	 */
	public void retransferVolumeReadingToElegans(MeterReadingVO mrvo) throws ApplicationException
	{
		// An empty fromDt keeps the read date that is already set on the reading. Any other value
		// replaces it.
		if (! mrvo.getFromDt().equals("")) {
			mrvo.setReadDateTime(DateUtil.parseSimpleDate(mrvo.getFromDt()));
		}
		ElegansController elegans = ElegansControllerFactory.getControllerFactory(
				1,
				sessionContext.getCallerPrincipal().getName()).createElegansController();
		
		elegans.saveMeterReading(mrvo);		
	}
	
	
	private EquipInstallationServicesHomeLocal getEquipInstServiceHome() throws ClientException
	{          
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			EquipInstallationServicesHomeLocal eqServiceHome = (EquipInstallationServicesHomeLocal)hfty.lookUpLocalHome(EquipInstallationServicesHomeLocal.class, 
			"java:comp/env/ejb/EquipInstallationServicesBeanLocal");
			return eqServiceHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
			"Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
			this.getClass().getName() + ".getEquipInstServiceHome()", "KSS", hfe);
		}
	}
	
	private EquipmentServiceHomeLocal getEquipmentServiceHome() throws ClientException
	{          
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			EquipmentServiceHomeLocal eqServiceHome = (EquipmentServiceHomeLocal)hfty.lookUpLocalHome(EquipmentServiceHomeLocal.class, 
			"java:comp/env/ejb/EquipmentServicesBeanLocal");
			return eqServiceHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
			"Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
			this.getClass().getName() + ".getEquipmentServiceHome()", "KSS", hfe);
		}
	}
	private ImportsManagerHomeLocal getImportsManagerHome() throws ClientException
	{          
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ImportsManagerHomeLocal importsMgrHome = (ImportsManagerHomeLocal)hfty.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
			return importsMgrHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
				this.getClass().getName() + ".getEquipmentServiceHome()", "KSS", hfe);
		}
	}
	private InstMeasurandHomeLocal getInstMeasurandHome() throws ClientException
	{          
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstMeasurandHomeLocal instMeasHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, 
			"java:comp/env/ejb/InstMeasurandBeanLocal");
			return instMeasHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
			"Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
			this.getClass().getName() + ".getInstMeasurandHome()", "FOCUS", hfe);
		}
	}
	
	private InstMeterHomeLocal getInstMeterHome() throws ClientException
	{          
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstMeterHomeLocal instMeterHome = (InstMeterHomeLocal)hfty.lookUpLocalHome(InstMeterHomeLocal.class, 
			"java:comp/env/ejb/InstMeterBeanLocal");
			return instMeterHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException(
			"Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
			this.getClass().getName() + ".getInstMeterHome()", "FOCUS", hfe);
		}
	}
	
	public void ejbActivate() throws EJBException, RemoteException {}
    public void ejbPassivate() throws EJBException, RemoteException {}
    public void ejbRemove() throws EJBException, RemoteException {}
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
	{
		// The context is kept because the caller's name and the rollback marking are both taken
		// from it.
		this.sessionContext = sessionContext;
	}

}

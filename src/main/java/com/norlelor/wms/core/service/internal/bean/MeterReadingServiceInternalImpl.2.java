package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.integration.ediel.EdielGenericServiceI;
import com.lannezo.wms.util.ioc.WMSContainer;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import se.melritix.kss.ejb.dao.installation.InstMeasurandDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesLocal;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntrySortComparator;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;
import se.melritix.kss.util.KSSUtil;

@Stateless(name="ejb3/MeterReadingService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class MeterReadingServiceInternalImpl implements MeterReadingService {
	@EJB(beanName="EquipInstallationServicesBean", name = "ejb/EquipInstallationServicesBeanLocal", beanInterface = EquipInstallationServicesHomeLocal.class)
	EquipInstallationServicesHomeLocal equipInstallationServicesHome;
	protected AnnualConsumptionService annualConsumptionService = ServiceContainer.get(AnnualConsumptionService.class);
	
	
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
			instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			equipInstService = (EquipInstallationServicesLocal) equipInstallationServicesHome.create();

			FunctionCounterVO fCounter = null;
			
			InstallationBeanData idata = _compMReadingVO.getInstBean();
			String activeMeasurandStartDate = "";
			// Loop over all measurands attached to this inst meter.
			for (int i=1; i<=instMeasurands.size(); i++) {
				InstMeasurandBeanData instMeasData = (InstMeasurandBeanData)instMeasurands.get(String.valueOf(i));
				String fromDate = instMeasData.getImdStartDate(); 
   		        String toDate = instMeasData.getImdEndDate();
   		        
				Vector instMeasReadings = dao.getAllMeterReadings(instMeasData.getImdMeasurandId(), idata.getIInstallationId(), idata.getINetwork(), fromDate, toDate, caseConn);
				String measurandCounterId = instMeasData.getImdCounterNo();
				String measurandFunctionId = instMeasData.getImdFunctionId();
				Hashtable fcHash = equipInstService.getFunctionCounters(measurandFunctionId);
				
				fCounter = (FunctionCounterVO)fcHash.get(measurandCounterId);
				
				FunctionCounterBeanData fcbd = (FunctionCounterBeanData)fCounter.getFunctionCounterBean();
				
				for (int j=0; j<instMeasReadings.size(); j++ ) {
				    MeterReadingHistoryEntryVO entryVO = (MeterReadingHistoryEntryVO)instMeasReadings.elementAt(j);
				    entryVO.setMeterNo(_compMReadingVO.getInstMeterBean().getImMeterNo());
				    entryVO.setCounterNo(fcbd.getFcCounterNo());
				    entryVO.setCounterDesc(fcbd.getFcCounterNoDesc());
				}
			
				Collection uniqueNewReadings = getUniqueListOfReadings(readings, instMeasReadings);
				readings.addAll(uniqueNewReadings);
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

		 	Collection allMeasurands = ((InstMeasurandDAO)this.getInstMeasurandDAO()).searchInstMeasurands(criteria, instConn);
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
		
	 	criteria.setImdInstallationId(instMeter.getImInstallationId());
	 	criteria.setImdNetwork(instMeter.getImNetwork());
	 	criteria.setImdMeterStartDate(instMeter.getImStartDate());
	 	criteria.setImdMeterNo(instMeter.getImMeterNo());
	 	criteria.setImdEndDate(inactiveEndDate);

	 	// Get the inactive measurand
	 	InstMeasurandDAO instMeasDAO = ((InstMeasurandDAO)getInstMeasurandDAO());
	 	Collection foundInactiveColl = instMeasDAO.searchInstMeasurands(criteria, instConn);
	 	
	 	String thisMeasStartDate = "";
	 	String thisMeasEndDate = "";
	 	
	 	// If there is no previous measurand, search back 1 day.
	 	if (foundInactiveColl.isEmpty()) {
	 		inactiveEndDate = KSSUtil.rollDateString(inactiveEndDate, -1);
	 		criteria.setImdEndDate(inactiveEndDate);
	 		foundInactiveColl = instMeasDAO.searchInstMeasurands(criteria, instConn);
	 	}
	 	
	 	// If there was no inactive measurand found, there is no
	 	// need to add any readings
	 	if (foundInactiveColl.isEmpty()) { 
	 		return;
	 	}
	 	
	 	FunctionCounterVO fCounter = null;
		for (Iterator imIter = foundInactiveColl.iterator(); imIter.hasNext(); ) {
			InstMeasurandBeanData imData = (InstMeasurandBeanData)imIter.next();
			fromDate = imData.getImdStartDate();
			toDate = imData.getImdEndDate();
			
			instMeasReadings = measDao.getAllMeterReadings(imData.getImdMeasurandId(), 
							 							   imData.getImdInstallationId(),
							 							   imData.getImdNetwork(),
														   fromDate,
														   toDate,
														   caseConn);
			String measurandCounterId = imData.getImdCounterNo();
			String measurandFunctionId = imData.getImdFunctionId();
			Hashtable fcHash = equipService.getFunctionCounters(measurandFunctionId);
			
			fCounter = (FunctionCounterVO)fcHash.get(measurandCounterId);
			
			FunctionCounterBeanData fcbd = (FunctionCounterBeanData)fCounter.getFunctionCounterBean();
			
			for (int j=0; j<instMeasReadings.size(); j++ ) {
			    MeterReadingHistoryEntryVO entryVO = (MeterReadingHistoryEntryVO)instMeasReadings.elementAt(j);
			    entryVO.setMeterNo(instMeter.getImMeterNo());
			    entryVO.setCounterNo(fcbd.getFcCounterNo());
			    entryVO.setCounterDesc(fcbd.getFcCounterNoDesc());
			}
		
			Collection uniqueNewReadings = getUniqueListOfReadings(readings, instMeasReadings);
			readings.addAll(uniqueNewReadings);
			
			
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
			Collection inactiveInstMeters = dao.searchInactiveInstMeters(instMeterSearchData, instConn);
			
			
			if (!inactiveInstMeters.isEmpty()) { 			
				Iterator imIt = inactiveInstMeters.iterator();
			
				instMeasDAO = ((InstMeasurandDAO)this.getInstMeasurandDAO());
				measurandDAO = this.getMeasurandDAO();
				InstMeasurandBeanData criteria = null;
				
				// Fetch case database connection.
				caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
				
				FunctionCounterVO fCounter = null;
				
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
				 	criteria.setImdEndDate(historyInstMeter.getImEndDate());
	
				 	// Search for all inactive measurands attached to this instMeter.
				 	Collection foundInactiveColl = instMeasDAO.searchInstMeasurands(criteria, instConn);
				 	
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
						FunctionCounterBeanData fcbd = (FunctionCounterBeanData)fCounter.getFunctionCounterBean();
						
						// Add the readings to the collections to be returned.
						for (int j=0; j<instMeasReadings.size(); j++ ) {
						    MeterReadingHistoryEntryVO entryVO = (MeterReadingHistoryEntryVO)instMeasReadings.elementAt(j);
						    entryVO.setMeterNo(instMeasData.getImdMeterNo());
						    entryVO.setCounterNo(fcbd.getFcCounterNo());
						    entryVO.setCounterDesc(fcbd.getFcCounterNoDesc());
						}
						Collection uniqueNewReadings = getUniqueListOfReadings(inactiveMeterReadings, instMeasReadings);
						inactiveMeterReadings.addAll(uniqueNewReadings);
						
						latestInactiveStartDate = fromDate;
						
						Date measurandStartDate = KSSUtil.formatStringToDate(latestInactiveStartDate);
						Date meterStartDate = KSSUtil.formatStringToDate(instMeasData.getImdMeterStartDate());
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
	
	private Collection getUniqueListOfReadings(ArrayList meterReadings, Vector newMeterReading) {
		Map uniqueReadings = new HashMap();
		Map uniqueNewReadings = new HashMap();
		
		Iterator iter = meterReadings.iterator();
    	while(iter.hasNext()) {
    		MeterReadingHistoryEntryVO meterReading =  (MeterReadingHistoryEntryVO)iter.next();
    		String uniqueString = meterReading.getMeterNo()+meterReading.getMeterReason()
    							+meterReading.getReadDate()+meterReading.getCounterNo()+meterReading.getMeasurandId();
    		if (!uniqueReadings.containsKey(uniqueString)) {
    			uniqueReadings.put(uniqueString, meterReading);
    		}
    	}
    	
    	iter = newMeterReading.iterator();
    	while(iter.hasNext()) {
    		MeterReadingHistoryEntryVO meterReading =  (MeterReadingHistoryEntryVO)iter.next();
    		String uniqueString = meterReading.getMeterNo()+meterReading.getMeterReason()
								+meterReading.getReadDate()+meterReading.getCounterNo()+meterReading.getMeasurandId();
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
		final EdielGenericServiceI edielService = (EdielGenericServiceI) WMSContainer.getNewObject( EdielGenericServiceI.class );
		HashMap msConsHM = edielService.getMSConsStatus(installationId, networkId, true);
		
		return msConsHM;
	}
	
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection getUtiltsStatus(String installationId, String networkId) throws ApplicationException, DAOException {
        final EdielGenericServiceI edielService = (EdielGenericServiceI) WMSContainer.getNewObject( EdielGenericServiceI.class );
        Collection utiltsStatuses = (Collection) edielService.getUtiltsStatus(installationId, networkId);
        
        return utiltsStatuses;
	}
	
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection getUtiltsStatus(String installationId, String networkId, String assignedPowerSupplier) 
    throws ApplicationException, DAOException {
		final EdielGenericServiceI edielService = (EdielGenericServiceI) WMSContainer.getNewObject( EdielGenericServiceI.class );
		Collection utiltsStatuses = (Collection) edielService.getUtiltsStatus(installationId, networkId, assignedPowerSupplier);		

		return utiltsStatuses;
    }

	private void setCapacityDecimalForHistory(Collection inactiveInstMeters,
			OracleSearchInstallationDAO dao, Connection instConn,
			ArrayList inactiveMeterReadings) throws DAOException {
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
		if ( !annualConsumptionTable.isEmpty() ) {
			annualConsumptionService.insertAnnualConsumption(compMReadingVO, annualConsumptionTable, annualFromDate);
		}
	}
}

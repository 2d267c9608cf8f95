package se.melritix.kss.ejb.service.elvira;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

import se.melritix.kss.ejb.dao.elvira.ElviraDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ACSCacheManager;
import se.melritix.kss.util.KSSUtil;

/**
 * Business logic for Elvira back-end logic
 * 
 */
public class ElviraServiceBean implements SessionBean {

 /**
  * Builds a Z05 message for each case returned by getExtraBatch2Cases
  * and adds it to z0BeanData.
  * 
  * @param z0BeanData
  * @return Z0Bean
  */
 public Z0Bean loadExtraBatch2Logic(Z0Bean z0BeanData){
		 // Builds one Z05 message per case and appends it to z0BeanData. A failure on a single
		 // case is logged and skipped, so the remaining cases are still processed. Any other
		 // failure is wrapped in an EJBException.
		 Z05Bean Z0BeanTmp;   
		 Vector newVec = new Vector();
		 // This one customer bean is reused for every case. Each iteration sets the installation
		 // id and network before loading, so values from the previous case are replaced before
		 // they are used.
		 ElviraCustomerBean data = new ElviraCustomerBean();
		  try {
			  newVec = getExtraBatch2Cases(); 
			   for (int i = 0; i< newVec.size(); i++){
				     try{
					  CaseBeanData cbd = new CaseBeanData();
					  cbd = (CaseBeanData) newVec.elementAt(i);
					  data.setInstallationId(cbd.getIInstallationId()); 
					  data.setNetwork(cbd.getINetwork());
					  // Customer data must be loaded before the suppliers, because both loads fill
					  // and return the same bean that the message fields are read from below.
					  data = loadCustomer(data);
					  data = loadActiveSuppliers(data); 
					  Z0BeanTmp = null;
					  Z0BeanTmp = new Z05Bean();
					  // Sender and net owner both take the net owner id, and receiver and supplier
					  // both take the supplier id, so each pair always carries the same value.
					  Z0BeanTmp.setSenderID(data.getNetOwnerID());
					  Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
					  Z0BeanTmp.setRecieverID(data.getElSuppID());
					  Z0BeanTmp.setElSuppID(data.getElSuppID());
					  Z0BeanTmp.setRefMessageID("");
					  Z0BeanTmp.setExtID(data.getInstallationId());
					  Z0BeanTmp.setNetwork(data.getNetwork());
					  Z0BeanTmp.setAnlAdress(data.getAnlAdress());
					  Z0BeanTmp.setAnlPostNr(data.getAnlPostNr());
					  Z0BeanTmp.setAnlOrt(data.getAnlOrt());
					  Z0BeanTmp.setAnlCountryCode("");
					  // The contract end comes from the case date, not from the loaded customer
					  // data.
					  Z0BeanTmp.setContractEnd(cbd.getCaseDate());
					  // The change reason is stored on the customer bean first and then copied
					  // into the message, so both hold "Z23".
					  data.setChangeReason("Z23");
					  Z0BeanTmp.setChangeReason(data.getChangeReason());
					  Z0BeanTmp.setMeterNr1(data.getMeterNr1());
					  Z0BeanTmp.setIssueRef(data.getInstallationId());
					  Z0BeanTmp.setCustNr(data.getCustNr());
					  Z0BeanTmp.setCustType("");
					  Z0BeanTmp.setCustName(data.getFirstName() + " " +  data.getLastName());
					  Z0BeanTmp.setCustAdress(data.getAdress());
					  Z0BeanTmp.setCustPostNr(data.getPostNr());
					  Z0BeanTmp.setCustOrt(data.getOrt());
					  Z0BeanTmp.setCustCountryCode(""); 
					  Z0BeanTmp.setCustPhone(data.getTelefon());
					  Z0BeanTmp.setCustFax("");
					  Z0BeanTmp.setCustEmail("");
					  Z0BeanTmp.setBalResponsID(data.getBalResponsID());
					  Z0BeanTmp.setMessageText("ExtraBatch2");
					  Z0BeanTmp.setSign("Elvira");
					  z0BeanData.setBeanVectorElement(Z0BeanTmp);
				} catch (Exception ce){
					// The case is read again from the vector by index so its case id appears in
					// the log. The loop then moves on to the next case.
					BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] exception i loadExtraBatch2Logic loop" + ((CaseBeanData) newVec.elementAt(i)).getCaseId()); 	
				}
			  }//end for     
			  return z0BeanData;
 		}catch (Exception ce){
			throw new EJBException(ce);
		}
	}
	  
	/** 
	 * Get cases to send out to suppliers via extra batch.
	 * Currently no cases are loaded; returns null.
	 * 
	 * @return Vector
	 */
  public Vector getExtraBatch2Cases (){ 
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		 
		// No database work runs here. The connection stays null, so the finally block closes
		// nothing.
		try { 
			return null; 			  

		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}
	/**
	 * Load case date of a move case
	 * 
	 * @param extID
	 * @param network
	 * @param date
	 * @return String
	 */
	public String getMoveMentCaseDate(String extID, String network, String date) {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class); 
			  
			return dao.getMoveMentCaseDate(extID, network,date,conn);
		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}
	
	/**
	 * Load case date if existing within MoveOut Cases
	 * 
	 * @param extID
	 * @param network
	 * @return String
	 */
	public String getOutMoveMentCaseDate(String extID, String network) {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class); 
			  
			return dao.getOutMoveMentCaseDate(extID, network,conn);
		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}

	/**
	 * Load values for a MSCONS message in 4 steps.
	 * 
	 * @param z0BeanData
	 * @return MsconsBean 
	 */
	public MsconsBean loadMsconsValues(MsconsBean z0BeanData) {

		// Fills an MSCONS message in four steps: find the measurand, read the latest meter
		// reading, complete the main and LL readings, then copy supplier and reading data into
		// z0BeanData. Only the InstallationDB connection is opened here, and it is always closed
		// in finally.
		Vector newVec = new Vector();
		ElviraCustomerBean data = new ElviraCustomerBean();
		MeterReadingVO mrvo = null;	
		MeterReadingVO mrvoLL = null;
		ConnectionFactory connFty = null;
		 
		Connection instConn = null; 
		
		ElviraDAO dao = null; 
		MeasurandDAO mdao =null;
		String annualConsumption = "";
		String annualConsumptionLL = "";
				 
		try {
			connFty = ConnectionFactory.getFactory();
			 
			instConn = connFty.getConnection("InstallationDB");
			  
			dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class);
			mdao = (MeasurandDAO) SimpleContainer.getObject(MeasurandDAO.class);
			
			// step 1
			data.setInstallationId(z0BeanData.getExtID());
			data.setNetwork(z0BeanData.getNetwork());
			// The measurand for this installation and network is the starting point for both later
			// reading lookups.
			mrvo = dao.getLatestMeasurandId(z0BeanData.getExtID(), z0BeanData.getNetwork(),instConn);

			// step 2 
			try {
			  // A failure here is only logged, and step 3 still runs with the measurand found in
			  // step 1.
			  mdao.getLatestMeterReading(mrvo); 
			} catch (Exception ce){
				BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] Exception in loadMsconsValues getLatestMeterReading " ); 
			}
			
			 
			// step 3
			try {
				// Steps 3 and 4 share one try block. An exception anywhere in it is logged, and
				// z0BeanData is returned with whatever fields were set before the failure.
				mrvo = dao.getCompleteMeterReading(mrvo);
				mrvoLL = new MeterReadingVO();
				// The LL reading is loaded only when the main reading names an LL measurand. It
				// uses the same read date as the main reading. Otherwise mrvoLL stays an empty
				// value object.
				if(mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")){
					mrvoLL = new MeterReadingVO();
					mrvoLL.setMeasurandId(mrvo.getMeasurandIdLL());
					mrvoLL.setReadDt(mrvo.getReadDt());
					mrvoLL = dao.getCompleteMeterReading(mrvoLL); 
				} 
			  

			// step 4
			data.setStartDate(mrvo.getReadDt()); 
			// Suppliers recent for that date are tried first. Active suppliers are loaded only
			// when no supplier id was found.
			data = loadRecentSuppliers(data);
			if(data.getElSuppID().equals("")){
			       data = loadActiveSuppliers(data);
			}
			
			z0BeanData.setSenderID(data.getNetOwnerID());
			z0BeanData.setNetOwnerID(data.getNetOwnerID());
			z0BeanData.setRecieverID(data.getElSuppID());
			z0BeanData.setElSuppID(data.getElSuppID());
			z0BeanData.setExtID(z0BeanData.getExtID());
			z0BeanData.setNetwork(z0BeanData.getNetwork());
			z0BeanData.setProdCode1("");
			z0BeanData.setBalResponsID(data.getBalResponsID());
			z0BeanData.setMessageText("");
			z0BeanData.setSign("");
			z0BeanData.setMeterNr1((mrvo.getMeterNo() == null ? "" : mrvo.getMeterNo()));
			z0BeanData.setReasonReading((mrvo.getIdMeterReason() == null ? "" : mrvo.getIdMeterReason()));
			
			// Reading types B and E both map to method "B". Every other type maps to "A". The same
			// rule applies to the previous reading and to both LL readings below.
			if(mrvo.getReadingType().equals("B") || mrvo.getReadingType().equals("E"))
				z0BeanData.setActReadMethod("B");
			else
				z0BeanData.setActReadMethod("A");
			 
			if(mrvo.getOldReadingType().equals("B") || mrvo.getOldReadingType().equals("E"))
				z0BeanData.setPrevReadMethod("B");
			else
				z0BeanData.setPrevReadMethod("A");
			

			if(mrvoLL.getReadingType().equals("B") || mrvoLL.getReadingType().equals("E"))
				z0BeanData.setActReadMethod2("B");
			else
				z0BeanData.setActReadMethod2("A");
			 
			if(mrvoLL.getOldReadingType().equals("B") || mrvoLL.getOldReadingType().equals("E"))
				z0BeanData.setPrevReadMethod2("B");
			else
				z0BeanData.setPrevReadMethod2("A");

			z0BeanData.setConstant1((mrvo.getConstant() == null ? "" : mrvo.getConstant()));
			z0BeanData.setConstant2((mrvoLL.getConstant() == null ? "" : mrvoLL.getConstant()));
			z0BeanData.setNumber1((mrvo.getCapacity() == null ? "" : mrvo.getCapacity()));
			z0BeanData.setNumber2((mrvoLL.getCapacity() == null ? "" : mrvoLL.getCapacity()));
			z0BeanData.setCountType1((mrvo.getSVKDesc() == null ? "" : mrvo.getSVKDesc()));
			z0BeanData.setCountType2((mrvoLL.getSVKDesc() == null ? "" : mrvoLL.getSVKDesc()));
			z0BeanData.setYearCons1((mrvo.getAnnualConsumption() == null ? "" : mrvo.getAnnualConsumption()));
			z0BeanData.setYearCons2((mrvoLL.getAnnualConsumption() == null ? "" : mrvoLL.getAnnualConsumption()));
			
			z0BeanData.setActReadingDate((mrvo.getReadDt() == null ? "" : mrvo.getReadDt()));
			z0BeanData.setPrevReadingDate((mrvo.getOldReadDt() == null ? "" : mrvo.getOldReadDt()));
			z0BeanData.setActReadingDate2((mrvoLL.getReadDt() == null ? "" : mrvoLL.getReadDt()));
			z0BeanData.setPrevReadingDate2((mrvoLL.getOldReadDt() == null ? "" : mrvoLL.getOldReadDt()));
			
			// When no previous reading date exists, the current reading date is used instead, so
			// the previous date field is never left empty when a read date is known.
			if(z0BeanData.getPrevReadingDate().equals(""))
				z0BeanData.setPrevReadingDate((mrvo.getReadDt() == null ? "" : mrvo.getReadDt()));
			
			z0BeanData.setActMeterReading((mrvo.getMeterReading() == null ? "" : mrvo.getMeterReading()));
			// A missing previous meter reading falls back to the current reading.
			z0BeanData.setPrevMeterReading((mrvo.getOldMeterReading() == null ? mrvo.getMeterReading() : mrvo.getOldMeterReading()));
			
			// A previous reading of "0" is treated as missing and is also replaced by the current
			// reading. For example, old "0" with current "1234" gives previous "1234".
			if(z0BeanData.getPrevMeterReading().equals("0"))
				z0BeanData.setPrevMeterReading(mrvo.getMeterReading());
			
			z0BeanData.setActMeterReading2((mrvoLL.getMeterReading() == null ? "" : mrvoLL.getMeterReading()));
			z0BeanData.setPrevMeterReading2((mrvoLL.getOldMeterReading() == null ? mrvoLL.getMeterReading() : mrvoLL.getOldMeterReading()));

			if(z0BeanData.getPrevMeterReading2().equals("0"))
				z0BeanData.setPrevMeterReading2(mrvoLL.getMeterReading());

			// Missing period consumption is sent as "0" rather than as an empty string.
			z0BeanData.setPeriodCons((mrvo.getConsumption() == null ? "0" : mrvo.getConsumption()));
			z0BeanData.setPeriodCons2((mrvoLL.getConsumption() == null ? "0" : mrvoLL.getConsumption()));
			
			EquipMeasurandVO emvo =new EquipMeasurandVO();
			emvo.setMeasurandId(mrvo.getMeasurandId());
			// The read method comes from the measurand record of the main reading, not from the
			// reading itself.
			emvo = mdao.getMeasurand(emvo);
			z0BeanData.setReadMethod((emvo.getMeasureMethod()== null ? "" : emvo.getMeasureMethod()));
			  
			} catch (Exception ce){
				BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] Exception in loadMsconsValues getCompleteMeterReading " ); 
			}

			// The same bean passed in is returned after being filled in place.
			return z0BeanData;
 		}catch (Exception ce){
			throw new EJBException(ce);
		}
		 finally { 
			// Errors while closing are ignored so they do not replace the method's result or its
			// original exception.
			try{if (instConn != null){instConn.close();}}catch(Exception e){}
		}

	}
	/** 
	 * Get lev-byte cases for MSCONS messages.
	 * 
	 * @param levStartDate
	 * @param readingDate
	 * @param network
	 * @return Vector
	 */
public Vector getLevByteMsconsCases (String levStartDate, String readingDate, String network){ 
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		 
		try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class); 
			// The case selection itself happens in the DAO on the ArendeDB connection. This bean
			// only opens and closes the connection.
			return dao.getLevByteMsconsCases(levStartDate, readingDate, network, conn);
		  

		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}

	/** 
	 * Get move cases for MSCONS messages.
	 * 
	 * @param levBytesDate
	 * @param readingDate
	 * @param network
	 * @return Vector
	 */
public Vector getMoveMsconsCases (String levBytesDate, String readingDate, String network){ 
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		 
		try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class); 
			return dao.getMoveMsconsCases(levBytesDate, readingDate, network, conn);
		  

		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}
	  
	/** 
	 * Creates an updatecase to mark that msg has been sent out
	 * Those are cases regarding meter readings in levbyte situations...
	 * 
	 * 
	 * @param installationId
	 * @param network
	 * @param readingDate
	 * @exception ApplicationException 
	 */
	public void createUpdateCaseTimeStampLevByteMsCons(String installationId, String network, String readingDate) throws ApplicationException {

		ConnectionFactory connFty = null;
		
		Connection conn = null; 
		ElviraDAO dao = null;
		  
		try { 
			 
			connFty = ConnectionFactory.getFactory();
			 
			conn = connFty.getConnection("ArendeDB");
		 
			dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class); 
			
			// The ApplicationException in the signature is never thrown directly. Every failure
			// reaches the caller as an EJBException.
			dao.createUpdateCaseTimeStampLevByteMsCons(installationId, network, readingDate, conn);
		
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}

	}
	
	/**
	 * 
	 * Load values from the Z lookup table
	 * 
	 * @param id
	 * @return Collection
	 */
	public Collection loadFromZLookup(String id) {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class); 
			return dao.loadFromZLookup(id,conn);
		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}
	
	/**
	 * Check batchRunner table if only batchRunner for batchName exist 
	 * @param batchName
	 * @return boolean
	 */
	public boolean isOnlyBatchRunner(String batchName) {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class); 
			// This method and the other batch runner methods each open their own ArendeDB
			// connection. Calls are not grouped together in one shared connection.
			return dao.isOnlyBatchRunner(batchName,conn);
		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}
	
	/**
	 * Check whether the batch has not run today
	 * @param batchName
	 * @return boolean
	 */
	public boolean batchHasNotRunToday(String batchName) {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class); 
			return dao.batchHasNotRunToday(batchName,conn);
		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	} 

		
    /**  
     * 
     * Checks privileges for user
     * returning a boolean
     * 
     * @param userName
     * @param serviceName
     * @param operation
     * @return boolean
     */
    public boolean checkPrivilegesForUser(String userName,String serviceName,int operation) {
		 try{			
				// Privileges are answered from the shared ACS cache, with no database connection.
				// Exceptions are wrapped with their cause. Other Throwables become an EJBException
				// without a cause.
				ACSCacheManager acsCacheManager = ACSCacheManager.getInstance();
				return acsCacheManager.checkPrivilegesForUser(userName, serviceName, operation) ;
		}
		catch(Exception ce){
				throw new EJBException(ce);
			
		}
		
		catch(Throwable t){
		    throw new EJBException();
		}
	}
    
	
	/**
	 * Load onlybatchrunner for batch
	 * @param batchName
	 * @return String
	 */
	public String getOnlyBatchRunner(String batchName) {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class); 
			return dao.getOnlyBatchRunner(batchName,conn); 
		}catch (Exception ce){ 
			throw new EJBException(ce);
		}  
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}  
  
	/**
	 * Set onlybatchrunner for batch
	 * @param batchName
	 * @param userId
	 * @exception ApplicationException
	 */
	public void setOnlyBatchRunner(String batchName, String userId) throws ApplicationException {
		
		ConnectionFactory connFty = null;
		Connection conn = null; 
		ElviraDAO dao = null;
			 
			try { 
			 
				connFty = ConnectionFactory.getFactory();
			 
				conn = connFty.getConnection("ArendeDB");
			 
				dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class); 
				
				dao.setOnlyBatchRunner(batchName, userId, conn);
			
			} catch (Exception ce) {
				
				throw new EJBException(ce);
			}
			
			finally {
				try{if (conn != null){conn.close();}}catch(Exception e){}
			}
	}
	
	/**
	 * Set onlybatchrunner for batch with an info text
	 * @param batchName
	 * @param infoText
	 * @param userId
	 * @exception ApplicationException
	 */
	public void setOnlyBatchRunner(String batchName, String infoText, String userId) throws ApplicationException {
		
		ConnectionFactory connFty = null;
		Connection conn = null; 
		ElviraDAO dao = null;
			 
			try { 
			 
				connFty = ConnectionFactory.getFactory();
			 
				conn = connFty.getConnection("ArendeDB");
			 
				dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class); 
				
				// This three-argument overload calls the same DAO method as
				// setOnlyBatchRunnerWithText, so the two behave identically.
				dao.setOnlyBatchRunnerWithText(batchName, infoText, userId, conn);
			
			} catch (Exception ce) {
				
				throw new EJBException(ce);
			}
			
			finally {
				try{if (conn != null){conn.close();}}catch(Exception e){}
			}
	}
	
	/**
	 * Set onlybatchrunner for batch with an info text
	 * @param batchName
	 * @param infoText
	 * @param userId
	 * @exception ApplicationException
	 */
	public void setOnlyBatchRunnerWithText(String batchName, String infoText, String userId) throws ApplicationException {
		
		ConnectionFactory connFty = null;
		Connection conn = null; 
		ElviraDAO dao = null;
			 
			try { 
			 
				connFty = ConnectionFactory.getFactory();
			 
				conn = connFty.getConnection("ArendeDB");
			 
				dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class); 
				
				// This is the same DAO call as the three-argument setOnlyBatchRunner.
				dao.setOnlyBatchRunnerWithText(batchName, infoText, userId, conn);
			
			} catch (Exception ce) {
				
				throw new EJBException(ce);
			}
			
			finally {
				try{if (conn != null){conn.close();}}catch(Exception e){}
			}
	}
	
	
	/**
	 * Mark the batch runner for batch as done
	 * @param batchName
	 * @param userId
	 * @exception ApplicationException
	 */
	public void setDoneBatchRunner(String batchName, String userId) throws ApplicationException {
		
		ConnectionFactory connFty = null;
		Connection conn = null; 
		ElviraDAO dao = null;
			 
			try { 
			 
				connFty = ConnectionFactory.getFactory();
			 
				conn = connFty.getConnection("ArendeDB");
			 
				dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class); 
				
				// Marking the runner as done goes through the DAO on its own ArendeDB connection,
				// separate from the connection used to set the runner.
				dao.setDoneBatchRunner(batchName, userId, conn);
			
			} catch (Exception ce) {
				
				throw new EJBException(ce);
			}
			
			finally {
				try{if (conn != null){conn.close();}}catch(Exception e){}
			}
	}

	
	
	/** 
	 * Returns a boolean if earlier move case exist
	 * 
	 * @param InstallationId
	 * @param Network
	 * @param StartDate
	 * @return boolean
	 */
	public boolean earlierMoveCaseExist(String InstallationId, String Network,String StartDate){ 
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		
		try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class);  
			return dao.earlierMoveCaseExist(InstallationId, Network,StartDate,conn);
		   

		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}
	
	/** 
	 * Check if any levbytecases exists for case
	 * 
	 * @param cbd
	 * @return CaseBeanData
	 */
	public CaseBeanData getLevBytesExist(CaseBeanData cbd){ 
		ConnectionFactory connFty = null;
		Connection conn = null;
		ElviraDAO dao = null; 
		
		try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class);  
			// The case bean is handed to the DAO, and the DAO's result is returned directly.
			return dao.getLevBytesExist(cbd,conn);
		   

		}catch (Exception ce){
			throw new EJBException(ce);
		} 
		finally {
			try{if (conn != null){conn.close();}}catch(Exception e){}
		}
	}
	
}

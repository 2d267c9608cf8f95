package se.melritix.kss.ejb.service.cases;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocal;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocalHome;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean that updates case timestamps and applies their side effects: status changes, work
 * orders, sub cases and closing. Every public method maps EJBException through ExceptionParser and
 * wraps other failures in EJBException.
 */
public class CaseServiceBean implements SessionBean
{

	public SessionContext objCtxt;

	/**
	 * Metod för att uppdatera tidstämplarna som anges i updateAllSubCases
	 * och skapa arbetsorder vid behov.
	 */
	public void updateAllSubCaseTimeStamp(
			CaseBeanData ccdata, 
			TimeStampBeanData tsdata, 
			String createdWorkOrderCaseId)
			throws ApplicationException
	{

		// Timestamps are written into tmpdata, a fresh container holding only this case's id and
		// type, not into tsdata itself.
		TimeStampBeanData tmpdata = null;
		HashMap tmpvec = null;
		TimeStampVO tsdata_vo = null;
		String timeStampId = null;

		try
		{

			tmpvec = tsdata.getTimeStampMap();

			tmpdata = new TimeStampBeanData();
			tmpdata.setCaseId(ccdata.getCaseId());
			tmpdata.setCaseTypeId(ccdata.getCaseTypeId());

			// Only ids listed in getUpdateAllSubCases are handled. Ids missing from the timestamp
			// map are skipped.
			for (int i = 0; i < tsdata.getUpdateAllSubCases().size(); i++)
			{
				
				timeStampId = (String) tsdata.getUpdateAllSubCases().get(i);
				tsdata_vo = (TimeStampVO) tmpvec.get(timeStampId);
				
				if (tsdata_vo != null)
				{

					//
					//Tidstämpel 101 skapar arbetsorder.
					//
					
					if (timeStampId.equals("101"))
					{
						createworkOrder(ccdata, tsdata_vo, createdWorkOrderCaseId);
					}
					
					setTimeStampValue(timeStampId, tsdata_vo.getTimeStampSign(),
							tsdata_vo.getTimeStampDate(), tmpdata);
				}

			}

		}

		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			// A container EJBException is turned back into an ApplicationException the client can
			// show.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			// Other failures are logged at debug level and wrapped in EJBException, which the
			// container treats as a system exception and rolls back.
			BaseLogHandler
					.debug(
							"se.melritix.kss.ejb.service.cases.CaseServiceBean",
							false,
							this.getClass().getName() + ": "
									+ ce.getMessage());
			throw new EJBException(ce);
		}

	}

	/**
	 * Metod för att skapa arbetsorder
	 */
	private void createworkOrder(CaseBeanData ccdata, TimeStampVO createWorkOrder, String createdWorkOrderCaseId)
		throws ApplicationException
	{
	
		CasePerformerServiceLocal casePerformerLocal = null;
		
		try
		{
			
			//
			// Skapa arbetsorder endast om ärendet inte redan har en.
			//
			
			TimeStampBeanData oldTimedata = new TimeStampBeanData();
			oldTimedata.setCaseId(ccdata.getCaseId());
			oldTimedata.setCaseTypeId(ccdata.getCaseTypeId());
			
			// Reads the timestamps already stored for the case, not the ones being submitted, to
			// decide whether a work order exists.
			oldTimedata = getTimeStamp(oldTimedata);
			
			HashMap oldTimeMap = oldTimedata.getTimeStampMap();
			TimeStampVO oldCreateWorkOrder  = (TimeStampVO)oldTimeMap.get("101");

			// Acts only when a stored 101 exists and its date is null or empty. Once 101 has a
			// date, no further work orders are made for the case.
			if(oldCreateWorkOrder != null && (oldCreateWorkOrder.getTimeStampDate() == null || oldCreateWorkOrder.getTimeStampDate().equals(""))) {

				//Skapa arbetsorder
				
				if(createWorkOrder != null 
						&& (createWorkOrder.getTimeStampDate() != null && !createWorkOrder.getTimeStampDate().equals(""))) {
					
					// Skips the case whose id equals createdWorkOrderCaseId, so that case does not
					// get a further work order.
					if(!oldTimedata.getCaseId().equals(createdWorkOrderCaseId)) {
						
						// The performer unit is checked before any mail is sent or sub case
						// created, so a missing unit leaves nothing half done.
						if (ccdata.getPerformerUnitId() == null || ccdata.getPerformerUnitId().equals(""))
						{
							throw new ParameterException(
									"Du måste ange 'Utförarenhet' för att"
									+ " kunna skapa arbetsorder.");
						}	
						casePerformerLocal = getCasePerformerService();
						casePerformerLocal.sendMailToPerformer(ccdata);
						// From here ccdata refers to the case returned by createMasterSubCase. The
						// timestamp below is stored on that case, not on the original one.
						ccdata = casePerformerLocal.createMasterSubCase(ccdata);
						
						// Timestamp "1" on the new case is written only when the submitted 101 has
						// a non-empty comment. It takes 101's sign, date and comment.
						if(createWorkOrder.getTimeStampComment() != null && !createWorkOrder.getTimeStampComment().equals("")) {

							TimeStampBeanData masterTimeData = new TimeStampBeanData();
							masterTimeData.setCaseTypeId(ccdata.getCaseTypeId());
							masterTimeData.setCaseId(ccdata.getCaseId());

							setTimeStampValue(
									"1",
									createWorkOrder.getTimeStampSign(),
									createWorkOrder.getTimeStampDate(), 
									createWorkOrder.getTimeStampComment(),
									masterTimeData);

						}
						
					}					
				}
			}

		}

		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler
					.debug(
							"se.melritix.kss.ejb.service.cases.CaseServiceBean",
							false,
							this.getClass().getName() + ": "
									+ ce.getMessage());
			throw new EJBException(ce);
		}

	}
	
	/**
	 * Metod för att uppdatera en eller flera tidstämplar
	 */
	public TimeStampBeanData updateTimeStamp(TimeStampBeanData data)
			throws ApplicationException
	{

		// Same as the two-argument form with no external signature.
		return updateTimeStamp(data, null);
		
	}
	
	/**
	 * Metod för att uppdatera en eller flera tidstämplar
	 */
	public TimeStampBeanData updateTimeStamp(TimeStampBeanData data, String externalSignature)
			throws ApplicationException
	{

		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;
		TimeStampLocalHome tsHome = null;
		TimeStampLocal gtsBean = null;
		FocusDAOFactory factory = null;

		try
		{

			// These steps run in this order and each may return a replacement object, so data is
			// reassigned every time. Later checks see the filtered data.
			data = handleCaseRelations(data);
			
			doBeforeSetTimestamp(data);
			
			data = updateOrCreateTimeStampDocument(data);
			
			data = filterForSaveTimeStamp(data);

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			factory =  FocusDAOFactory.getInstance("CASE_DAO_FACTORY");
			dao = (CaseDAO)factory.getDAO();
			
			// A missing or empty group id is looked up from the case type. The group checks below
			// rely on it.
			if(data.getCaseTypeGroupId()==null || data.getCaseTypeGroupId().equals("")){
				data.setCaseTypeGroupId(getCaseTypeGroup(data.getCaseTypeId()));
			}


			// Status handling runs for groups 1, 2, 3 and 5 here. The rollback-free variant runs
			// it only for group 3 and does no group lookup.
			if(data.getCaseTypeGroupId()!=null && (data.getCaseTypeGroupId().equals("3") 
					|| data.getCaseTypeGroupId().equals("5")
					|| data.getCaseTypeGroupId().equals("2") || data.getCaseTypeGroupId().equals("1"))){
				
				isRecievedTimestamp(data);
			}
			// For case type 4, both sub case checks run, in this order, and receive the external
			// signature.
			if(data.getCaseTypeId()!=null && data.getCaseTypeId().equals("4")){
				isSearchCustomerTimestamp(data, externalSignature);
				isDeactivationTimestamp(data, externalSignature);
				
			}
			
			
			HashMap timeMap = data.getTimeStampMap();
			// A dated timestamp 25 closes the case. This is refused while checkCasePerformer
			// reports the case is not clear of work orders or notices.
			TimeStampVO timeVO = (TimeStampVO)timeMap.get("25");
			
			if(timeVO!=null && !timeVO.getTimeStampDate().equals("") && !checkCasePerformer(data)){
				throw new ParameterException(
						"Du får inte avsluta ett ärenden som har pågående arbetsorder eller avisering.");	
			}
			

			
			// Case type 36 gets an extra comment check before the close check.
			if(data.getCaseTypeId()!=null && data.getCaseTypeId().equals(String.valueOf(36))){
				checkTimeStampComment(data);
			}
			
			// closeCase runs only when the DAO reports this is the last timestamp, after all
			// checks above have passed.
			if (dao.isLastTimestamp(data, conn))
			{
				closeCase(data);
			}

			return data;

		}
		catch (ConnectionFactoryException cfe)
		{
			// A failed connection becomes a ClientException that names the case database.
			throw new ClientException("Systemet kunde inte komma åt ärendeabasen.",
					"Databas", this.getClass().getName()
							+ ".updateTimeStamp()",
					"Ärendedatabasen", cfe);
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{

				// Errors while closing are ignored so they cannot hide the result or the original
				// exception.
				if (conn != null)
					conn.close();

			}
			catch (Exception ex)
			{
			}
		}

	}
	
	
	/**
	 * Metod för att uppdatera ärendetidstämplar utan att sätta case status id
	 */
	public void updateCaseTimestamps(
			CaseTimestampTypeVO caseTimestampTypeVO)
			throws ApplicationException
	{

		TimeStampBeanData tsdata = null;

		try
		{

			// Every case in the batch gets the caller as sign and the same current date, read once
			// before the loop.
			String user = objCtxt.getCallerPrincipal().getName();
			String current_date = KSSUtil.getCurrentDateAsString();

			for (int i = 0; i < caseTimestampTypeVO.getCaseIdVec().size(); i++)
			{

				tsdata = new TimeStampBeanData();
				tsdata.setCaseId((String) caseTimestampTypeVO.getCaseIdVec().elementAt(i));
				tsdata.setCaseTypeId(caseTimestampTypeVO.getCaseTypeId());

				setTimeStampValue(caseTimestampTypeVO.getTimestampId(), user, current_date, tsdata);

				if(caseTimestampTypeVO.getCaseTypeId().equals("8") && caseTimestampTypeVO.getTimestampId().equals("2")) {
					getCase(tsdata.getCaseId());
							
				}
			

			}

		}


		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}

	}
	
	/**
	 * Metod för att byta föräldraärende på ett ärende
	 */
	public void updateParentCaseId(
			String caseId,
			String newParentCaseId)
			throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;
		FocusDAOFactory factory = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			factory =  FocusDAOFactory.getInstance("CASE_DAO_FACTORY");
			dao = (CaseDAO)factory.getDAO();
			
			dao.updateParentCaseId(caseId, newParentCaseId, conn);	

		}
		catch (ApplicationException e)
		{
			// The transaction is marked for rollback because an ApplicationException does not
			// trigger one by itself.
			objCtxt.setRollbackOnly();
			throw e;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (ConnectionFactoryException e)
		{
			throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
					"Databas", this.getClass().getName()
							+ ".updateParentCaseId()",
					"Ärendedatabasen", e);
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try
			{
				if (conn != null)
					conn.close();
			}
			catch (Exception ignore)
			{
			}
		}
	}
	
	/**
	 * Metod för att uppdatera en eller flera tidstämplar utan rollback.
	 */
	public TimeStampBeanData updateTimeStampWithoutRollback(TimeStampBeanData data)
			throws ApplicationException
	{

		// Same as the two-argument form with no external signature.
		return updateTimeStampWithoutRollback(data, null);	
		
	}
	
	
	/**
	 * Metod för att uppdatera en eller flera tidstämplar utan rollback.
	 */
	public TimeStampBeanData updateTimeStampWithoutRollback(TimeStampBeanData data, String externalSignature)
			throws ApplicationException
	{

		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;
		FocusDAOFactory factory = null;

		try
		{

			data = handleCaseRelations(data);
			
			doBeforeSetTimestamp(data);
			
			data = updateOrCreateTimeStampDocument(data);

			data = filterForSaveTimeStamp(data);

			
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			factory =  FocusDAOFactory.getInstance("CASE_DAO_FACTORY");
			dao = (CaseDAO)factory.getDAO();
			
			
			// Status handling here runs only when the group id is exactly "3" as supplied. A
			// missing group is not looked up.
			if(data.getCaseTypeGroupId()!=null && data.getCaseTypeGroupId().equals("3")){
				isRecievedTimestamp(data);
			}
			if(data.getCaseTypeId()!=null && data.getCaseTypeId().equals("4")){
				isSearchCustomerTimestamp(data, externalSignature);
				isDeactivationTimestamp(data, externalSignature);
				
			}
			
			
			HashMap timeMap = data.getTimeStampMap();
			TimeStampVO timeVO = (TimeStampVO)timeMap.get("25");

			if(timeVO!=null && !timeVO.getTimeStampDate().equals("") && !checkCasePerformer(data)){
				throw new ParameterException(
						"Du får inte avsluta ett ärenden som har pågående arbetsorder eller avisering.");	
			}
			

			if (dao.isLastTimestamp(data, conn))
			{
				closeCase(data);
			}

			return data;

		}

		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("Systemet kunde inte komma åt ärendeabasen.",
					"Databas", this.getClass().getName()
							+ ".updateTimeStamp()",
					"Ärendedatabasen", cfe);
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{

				if (conn != null)
					conn.close();

			}
			catch (Exception ex)
			{
			}
		}
	}

	/**
	 * Stamps timestampId with sign "Focus" and the given date on every active case that the DAO
	 * returns for the installation, network and timestamp.
	 */
	public void updateTimestampForAllCasetypes(
			String installationId,
			String network,
			String timestampId,
			String date)
			throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;
		FocusDAOFactory factory = null;
		CaseBeanData cdata = new CaseBeanData();

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			factory =  FocusDAOFactory.getInstance("CASE_DAO_FACTORY");
			dao = (CaseDAO)factory.getDAO();
			cdata.setIInstallationId(installationId);
			cdata.setINetwork(network);
			
			// An empty collection means nothing is written.
			Collection coll = dao.getActiveCaseByInstallationAndTimestamp(
					installationId, network, timestampId, conn);

			// Use the Iterator interface to loop through the
			// Collection
			for (Iterator iterator = coll.iterator(); iterator
					.hasNext();)
			{
				CaseBeanData tempBean = (CaseBeanData) iterator.next();
				TimeStampBeanData tsdata = new TimeStampBeanData();
				tsdata.setCaseId(tempBean.getCaseId());
				tsdata.setCaseTypeId(tempBean.getCaseTypeId());
			
				setTimeStampValue(timestampId, "Focus", date, tsdata);
			}
			
			
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("Systemet kunde inte komma åt ärendeabasen.",
					"Databas", this.getClass().getName()
							+ ".updateTimeStamp()",
					"Ärendedatabasen", cfe);
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{

				if (conn != null)
					conn.close();

			}
			catch (Exception ex)
			{
			}
		}
		
	}
	
	/**
	 * Metod för att uppdatera ärendets status utifrån tidstämplarna
	 * "2" och "25".
	 */
	public void isRecievedTimestamp(TimeStampBeanData data)throws ApplicationException{
		// Status moves one step per dated timestamp: 1 to 2 on timestamp 2, and 2 to 3 on
		// timestamp 25.
		CaseBeanData casedata = null;
		HashMap timestamp_vec = null;
		TimeStampVO vo = null;
		
		try	{
			
			casedata = new CaseBeanData();
			casedata.setCaseId(data.getCaseId());
			// Status is read from the stored case, not from data.
			casedata = getCase(casedata);
		
			//Kolla om rätt timestamp är ifyllt. 
			timestamp_vec = data.getTimeStampMap();
			
			if(timestamp_vec != null && timestamp_vec.size() > 0){
				
				if(casedata.getStatusId()!=null && casedata.getStatusId().equals("1")){
					vo = (TimeStampVO)timestamp_vec.get("2");
					if(vo!=null && vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")){
						casedata.setStatusId("2");
						casedata = updateOrCreateCase(casedata);
					}
				}
				
				// This check sees the status just set above. If both 2 and 25 are dated, one call
				// moves the case from 1 to 3.
				if(casedata.getStatusId()!=null && casedata.getStatusId().equals("2")){
					vo = (TimeStampVO)timestamp_vec.get("25");
					if(vo!=null && vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")){
						casedata.setStatusId("3");
						casedata = updateOrCreateCase(casedata);
						
						//Sätt tidstämpel "2" om den saknar datum.
						TimeStampVO vo_tmp = (TimeStampVO)timestamp_vec.get("2");
						if(vo_tmp!=null && (vo_tmp.getTimeStampDate() == null || vo_tmp.getTimeStampDate().equals(""))){
							setTimeStampValue("2", vo.getTimeStampSign(), 
									vo.getTimeStampDate(), data);
						}
						
						//Sätt tidstämpel "28" om den saknar datum.
						vo_tmp = (TimeStampVO)timestamp_vec.get("28");
						if(vo_tmp!=null && (vo_tmp.getTimeStampDate() == null || vo_tmp.getTimeStampDate().equals(""))){
							setTimeStampValue("28", vo.getTimeStampSign(), 
								vo.getTimeStampDate() , data);
						}
					}
				}
			}
		}	
		
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}	
	}
	
	/**
	 * Metod för att skapa eller uppdatera ett underärende av ärendetypen "8"
	 * när tidstämpeln "21" är angiven.
	 */
	public void isSearchCustomerTimestamp(TimeStampBeanData data, String externalSignature)throws ApplicationException{
		CaseBeanData casedata = null;
		HashMap timestamp_vec = null;
		TimeStampVO vo = null;
		
		try	{
			
			// The parent case is loaded to copy its district, group, installation, customer,
			// region and address onto the sub case.
			casedata = new CaseBeanData();
			casedata.setCaseId(data.getCaseId());
			casedata = getCase(casedata);
		
			timestamp_vec = data.getTimeStampMap();
			
			if(timestamp_vec != null && timestamp_vec.size() > 0){
				vo = (TimeStampVO)timestamp_vec.get("21");
				
				if(vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("")) {
					
					CaseBeanData cdata = null;
					
					//Skapa ny case om denna inte finns
					if(vo.getCaseIdRef() != null && vo.getCaseIdRef().equals("")){
						
						cdata = new CaseBeanData();
						cdata.setDistrictId(casedata.getDistrictId());
						cdata.setCaseTypeGroupId(casedata.getCaseTypeGroupId());
						cdata.setIInstallationId(casedata.getIInstallationId());
						cdata.setINetwork(casedata.getINetwork());
						cdata.setCCustomerId(casedata.getCCustomerId());
						cdata.setCaseTypeId("8");
						cdata.setParentCaseId(casedata.getCaseId());
						cdata.setRegionId(casedata.getRegionId());
						cdata.setAAddressSeq(casedata.getAAddressSeq());
						cdata.setAAddressType(casedata.getAAddressType());
						cdata.setCaseDateTime(casedata.getCaseDateTime());
						cdata.setExternalSignature(externalSignature);
					
					}
					else {
						cdata = getCase(vo.getCaseIdRef(), false);
					}
					
						TimeStampVO vo2 = null;
						TimeStampVO vo3 = null;
						TimeStampVO vo4 = null;
						TimeStampVO vo5 = null;
						
						vo2 = (TimeStampVO)timestamp_vec.get("1");
						vo3 = (TimeStampVO)timestamp_vec.get("2");
						vo4 = (TimeStampVO)timestamp_vec.get("68");
						vo5 = (TimeStampVO)timestamp_vec.get("69");
						  
						// Case info is the comments of timestamps 1, 2, 68 and 69, joined by
						// single spaces.
						cdata.setCaseInfo(vo2.getTimeStampComment() + 
								" " + vo3.getTimeStampComment() + 
								" " + vo4.getTimeStampComment() + 
								" " + vo5.getTimeStampComment());
						
						cdata = updateOrCreateCase(cdata);
					
						// Timestamp 21 is rewritten with today's date in the Swedish short date
						// format, not the submitted date, and its reference is set to the sub case
						// id. Later calls then update that case instead of creating another.
						DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new java.util.Locale("sv","SE"));
						setTimeStampCaseIdRef("21", vo.getTimeStampSign(), f.format(new Date()), cdata.getCaseId(), data);
					
				}
			}
		}	
		
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}	
	}
	
	/*
	 * Metod för att skapa ett underärende av ärendetypen "15" när
	 * tidstämpeln "76" är angiven och saknar ärendereferens.
	 */
	public void isDeactivationTimestamp(TimeStampBeanData data, String externalSignature)throws ApplicationException{
		CaseBeanData casedata = null;
		HashMap timestamp_vec = null;
		TimeStampVO vo = null;
		
		try	{
			
			casedata = new CaseBeanData();
			casedata.setCaseId(data.getCaseId());
			casedata = getCase(casedata);
		
			timestamp_vec = data.getTimeStampMap();
			
			if(timestamp_vec != null && timestamp_vec.size() > 0){
				vo = (TimeStampVO)timestamp_vec.get("76");
				
				// A sub case is created only when 76 has a date and an empty case reference.
				// Setting the reference afterwards makes this a one-time step per case.
				if(vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals("") && vo.getCaseIdRef() != null && vo.getCaseIdRef().equals("")){
					
					CaseBeanData cdata = new CaseBeanData();
						
					cdata.setDistrictId(casedata.getDistrictId());
					cdata.setCaseTypeGroupId(casedata.getCaseTypeGroupId());
					cdata.setIInstallationId(casedata.getIInstallationId());
					cdata.setINetwork(casedata.getINetwork());
					cdata.setCaseTypeId("15");
					// The deactivation sub case is type 15, starts in status 1 and takes 76's date
					// as its case date.
					cdata.setStatusId("1");
					cdata.setParentCaseId(casedata.getCaseId());
					
					cdata.setRegionId(casedata.getRegionId());
					
					cdata.setCCustomerId(casedata.getCCustomerId());
					
					cdata.setAAddressSeq(casedata.getAAddressSeq());
					cdata.setAAddressType(casedata.getAAddressType());
					cdata.setExternalSignature(externalSignature);
					
					DateFormat.getDateInstance(DateFormat.SHORT, new java.util.Locale("sv","SE"));
					cdata.setCaseDate(vo.getTimeStampDate());
					
					cdata = updateOrCreateCase(cdata);
					
					// Timestamp 76 is stored with the new case's date and its id as reference.
					setTimeStampCaseIdRef("76", vo.getTimeStampSign(), cdata.getCaseDate(), cdata.getCaseId(), data);
					
				}
			}
		}	
		
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}	
	}
	
}

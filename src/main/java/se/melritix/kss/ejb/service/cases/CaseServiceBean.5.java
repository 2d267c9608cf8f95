package se.melritix.kss.ejb.service.cases;

import com.lannezo.command.CommandUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.amm.command.ammservice.GetAvailableAmmServicesForInstallationCommand;
import com.lannezo.wms.casehandling.util.CustomCaseTitleUtil;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.dao.search.BaseSearchCustomerDAO;
import se.melritix.kss.ejb.dao.search.BaseSearchInstCustDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampPK;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocal;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocalHome;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.mrp.export.itf.ExportProcessManagerHomeLocal;
import se.melritix.kss.ejb.service.mrp.export.itf.ExportProcessManagerLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class CaseServiceBean implements SessionBean
{
	/**
	 * The session context. Set by J2EE engine.
	 */
	public SessionContext objCtxt;
	
	/**
	 * Creates the installation and connects it to the given case.
	 */
	public void addInstallationToCase(CaseBeanData data, InstallationBeanData objAddMe) throws ApplicationException
	{
		// reference to home interface
		InstallationLocalHome instHome = null;
		InstallationLocal instBean = null;
		InstallationPK instPK = null;

		CaseLocalHome cHome = null;
		CaseLocal cBean = null;

		try
		{
			// get new instance of HomeFactory
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			// The status has to be set before create() so the new installation row is stored as
			// connecting from the start.
			objAddMe.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Connecting"));
			
			// lookup installation home interface
			instHome = (InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

			// create installation bean
			instBean = instHome.create(objAddMe);

			// get primarykey
			instPK = (InstallationPK) instBean.getPrimaryKey();

			// set installation data
			objAddMe = instBean.getData();

			// lookup casebean home interface
			cHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");

			// find casebean
			cBean = cHome.findByPrimaryKey(new CasePK(data.getCaseId()));

			// get casebean data
			data = cBean.getData();

			// set the installationId
			data.setIInstallationId(instPK.getIInstallationId());

			// set the network
			data.setINetwork(instPK.getINetwork());

			// set changes to data
			cBean.setData(data);
		} catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".addInstallationToCase()", "KSS", hfe);
		} catch (ObjectNotFoundException onbe)
		{
			// data still holds the caller's object here only if the lookup failed before getData()
			// reassigned it, which holds for findByPrimaryKey.
			throw new LogicException("Det gick inte att hitta ärendet med ärendenr. '" + data.getCaseId() + "'");

		} catch (EJBException ejbe)
		{
			//Antingen är det en COnstraint eller CE exception, eller nåt okänt
			ApplicationException appe = ExceptionParser.parse(ejbe);
			// An EJBException from the entity layer is turned back into the application exception
			// it wraps, so constraint errors reach the client as such and not as system errors.
			throw appe;
		} catch (Exception ce)
		{
			// Any other checked failure becomes an EJBException, which the container treats as a
			// system error.
			throw new EJBException(ce);
		}
	} // addInstallationToCase

	
	
	/**
	 * Searches across two databases: installations in "InstallationDB" and customers in the
	 * database named by the DAO. Both connections are opened here and closed in finally.
	 */
	public CustomerInstallationSearchVO searchCustomerInstallation(CustomerInstallationSearchVO searchCriteria) throws ApplicationException
	{		
		ConnectionFactory connFty 	= null;
		Connection customer_conn 	= null;
		Connection inst_conn 		= null;
		
		BaseSearchInstCustDAO dao = null;
		
		try
		{
			connFty 	= ConnectionFactory.getFactory();

			dao = (BaseSearchInstCustDAO)FocusDAOFactory.getInstance("SEARCH_INST_CUST_DAO_FACTORY").getDAO();
			
			customer_conn	= connFty.getConnection(dao.getCustomerDBName());
			inst_conn		= connFty.getConnection("InstallationDB");

			
			return dao.searchInstallationCustomerFromCriteria(searchCriteria, inst_conn, customer_conn);
		} 
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			// The connections may still be null if an earlier step failed; the empty catch absorbs
			// the resulting NullPointerException along with any close error.
			try {customer_conn.close();} catch (Exception e){}
			try {inst_conn.close();} catch (Exception e){}
		}
	}
	
	
	/**
	 * Returns installations and customer ids without customer details, then fills in the available
	 * services for each installation that has a non-blank id.
	 */
	public CustomerInstallationSearchVO searchCustomerInstallationWithoutCustInfo(CustomerInstallationSearchVO searchCriteria) throws ApplicationException
	{		
		ConnectionFactory connFty 	= null;
		Connection inst_conn 		= null;
		
		BaseSearchInstCustDAO dao = null;
		
		try
		{
			connFty 	= ConnectionFactory.getFactory();

			dao = (BaseSearchInstCustDAO)FocusDAOFactory.getInstance("SEARCH_INST_CUST_DAO_FACTORY").getDAO();
			
			inst_conn		= connFty.getConnection("InstallationDB");
			CustomerInstallationSearchVO result = dao.searchInstallationAndCustIdFromCriteria(searchCriteria, inst_conn);
			
			// Add available services to each installation
			Collection<SearchResultComposite> searchResults = result.getSearchResult();
			
			if ((searchResults != null) && (!searchResults.isEmpty()))
			{
				for (Iterator iter = searchResults.iterator(); iter.hasNext();)
				{
					SearchResultComposite searchResultComposite = (SearchResultComposite) iter.next();
					if (searchResultComposite.getInstallation() != null && !StringUtil.isBlank(searchResultComposite.getInstallation().getIInstallationId()))
					{
						// One command is run for each result row, so the cost grows with the
						// result size.
						GetAvailableAmmServicesForInstallationCommand availableServicesCommand = (GetAvailableAmmServicesForInstallationCommand)
							CommandUtil.getCommand(GetAvailableAmmServicesForInstallationCommand.class);
						availableServicesCommand.setInstallationId(searchResultComposite.getInstallation().getIInstallationId());
						availableServicesCommand = (GetAvailableAmmServicesForInstallationCommand)availableServicesCommand.execute();
						searchResultComposite.getInstallation().setAvailableServices(availableServicesCommand.getAvailableServices());
					}
				}
			}
			
			
			return result;
		} 
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try {inst_conn.close();} catch (Exception e){}
		}
	}
	
	
	
	public CaseBeanData getNotCustomerGarantee(CaseBeanData cbd) throws ApplicationException
	{		
		ConnectionFactory connFty 	= null;
		Connection conn 			= null;
		CaseDAO dao 				= null;
		
		try
		{
			// The result is discarded; this call only requires that a caller principal exists, and
			// it throws if none does.
			objCtxt.getCallerPrincipal().getName();
			
			connFty 	= ConnectionFactory.getFactory();
			conn 		= connFty.getConnection("ArendeDB");
			dao 		= (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			
			return dao.getNotCustomerGarantee(cbd,conn);
		} 
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try{conn.close();}catch(Exception e){}
		}
	}
	
	
	
	
	
	
	/**
	 * Get the usercases.
	 */
	public CompositeCaseViewVO getUserCaseList (CompositeCaseViewVO compVO) throws ApplicationException
	{  
		ConnectionFactory connFty 	= null;
		Connection conn 			= null;
		Connection conn2 			= null;
		Connection conn3 			= null;
		CaseDAO dao 				= null;
		
		try
		{
			String user = objCtxt.getCallerPrincipal().getName();
			
			connFty 	= ConnectionFactory.getFactory();
			conn 		= connFty.getConnection("ArendeDB");
			conn2		= connFty.getConnection("InstallationDB");
			BaseSearchCustomerDAO cdao 	= (BaseSearchCustomerDAO)FocusDAOFactory.getInstance("SEARCH_CUSTOMER_DAO_FACTORY").getDAO();
			conn3 		= connFty.getConnection(cdao.getCustomerDBName());
			dao 		= (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			
			//Custom case title
			Collection returnData;
			// The title utility needs the installation and customer connections to build titles,
			// so these connections must stay open until every list has been processed.
			CustomCaseTitleUtil util = new CustomCaseTitleUtil(this);
			
			// Ongoing cases list
			if(compVO.getHandlerOnCaseList() != null && !compVO.getHandlerOnCaseList().equals("")){
				compVO.setUserCaseTypeList(new ArrayList());
				returnData = dao.getUserCaseList(user,conn,compVO.getUcListParameters(),
							   compVO.getUserCaseTypeList(),compVO.getSelectedCaseTypeId());
				compVO.setUserCaseList(util.replaceUsingAdvancedTitle(returnData,conn2,conn3,cdao));
			}
			
			// Unsigned cases by handler
			if(compVO.getHandlerNewCaseList() != null && !compVO.getHandlerNewCaseList().equals("")){
				compVO.setHandlerCaseTypeList(new ArrayList());
				returnData = dao.getHandlerCaseList(user,conn,compVO.getHcListParameters(),
								compVO.getHandlerCaseTypeList(),compVO.getSelectedCaseTypeId());
				compVO.setHandlerCaseList(util.replaceUsingAdvancedTitle(returnData,conn2,conn3,cdao));
			}
			// NEW Cases for Performer to pick and execute
			if(compVO.getPerformerNewCaseList() != null && !compVO.getPerformerNewCaseList().equals("")){
				compVO.setNewPerformerCaseTypeList(new ArrayList());
				returnData = dao.getPerformerCaseList(user,conn,compVO.getNewPerformerCasesParams(),
									compVO.getNewPerformerCaseTypeList(),compVO.getSelectedCaseTypeId());
				compVO.setNewPerformerCasesList(util.replaceUsingAdvancedTitle(returnData,conn2,conn3,cdao));
			}
			
			//OnGoing cases for Performer
			if(compVO.getPerformerOnCaseList() != null && !compVO.getPerformerOnCaseList().equals("")){
				compVO.setOngoingPerformerUserCaseTypeList(new ArrayList());
				returnData = dao.getPerformerUserCaseList(user,conn,compVO.getOngoingPerformerUserCasesParams(),
										  compVO.getOngoingPerformerUserCaseTypeList(),compVO.getSelectedCaseTypeId());
				compVO.setOngoingPerformerUserCasesList(util.replaceUsingAdvancedTitle(returnData,conn2,conn3,cdao));
			}
			
			
			
		} 
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", this.getClass().getName() + ".getUserCaseList()", "Ärendedatabasen", cfe);
		}
		catch(EJBException ejbe)
		{
			//Antingen är det en COnstraint eller CE exception, eller nåt okänt
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}	
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try{conn.close();}catch(Exception e){}
			try{conn2.close();}catch(Exception e){}
			try{conn3.close();}catch(Exception e){}
		}
		
		// compVO is both input and output; the same instance comes back with its lists filled.
		return compVO;
	}
	
	public InstallationBeanData getInstallation(InstallationBeanData instData) throws ApplicationException
	{
		// reference to home interface
		InstallationServiceHomeLocal instHome = null;
		
		// reference to InstallationServiceBean
		InstallationServiceLocal instBean = null;
				
		try
		{
			// get new instance of HomeFactory
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			
			// lookup installation service home interface
			instHome= (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,"java:comp/env/ejb/InstallationServiceBeanLocal");
			
			// create bean
			instBean = instHome.create();
			
			// get data
			instData = instBean.getInstallation(instData);							
					
			return instData;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getInstallation()", "KSS", hfe);	
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch(EJBException ejbe)
		{
			//Antingen är det en COnstraint eller CE exception, eller nåt okänt
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}
	
	public InstCustomerBeanData getInstCustomer(InstCustomerBeanData instData) throws ApplicationException
	{
		// reference to home interface
		InstallationServiceHomeLocal instHome = null;
		
		// reference to InstallationServiceBean
		InstallationServiceLocal instBean = null;
				
		try
		{
			// get new instance of HomeFactory
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			
			// lookup installation service home interface
			instHome= (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,"java:comp/env/ejb/InstallationServiceBeanLocal");
			
			// create bean
			instBean = instHome.create();
			
			// get data
			instData = instBean.getInstCustomer(instData);																	
			
			return instData;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getInstCustomer()", "KSS", hfe);	
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch(EJBException ejbe)
		{
			//Antingen är det en COnstraint eller CE exception, eller nåt okänt
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}
	
	
	/**
	 * Only the case id of data is used.
	 */
	public TimeStampBeanData getTimeStamp(TimeStampBeanData data) throws ApplicationException
	{			
		return this.getTimeStamp(data.getCaseId());		
	}

	
	public TimeStampBeanData getTimeStamp(String caseId) throws ApplicationException
	{
		// reference to home interface
		TimeStampLocalHome tsHome = null;
		
		// reference to TimeStampBean
		TimeStampLocal tsBean = null;
				
		try
		{
			// get new instance of HomeFactory
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			
			// lookup timestamp home interface
			tsHome = (TimeStampLocalHome) hFact.lookUpLocalHome(TimeStampLocalHome.class,"java:comp/env/ejb/TimeStampBeanLocal");
			
			// Timestamps are keyed by case id alone, one timestamp record per case.
			tsBean = tsHome.findByPrimaryKey(new TimeStampPK(caseId));
			
			// get data
			TimeStampBeanData data = tsBean.getData();		
			
			// The caller gets the filtered view from filterValidTimestampToView, not the raw
			// entity data.
			data = filterValidTimestampToView(data);

			return data;
		}
    	catch (ObjectNotFoundException oe)
    	{
			throw new ParameterException("Det finns inga tidslägen för ärende: " + caseId + " i databasen");
    	}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getTimeStamp()", "KSS", hfe);	
		}
		catch(EJBException ejbe)
		{
			//Antingen är det en COnstraint eller CE exception, eller nåt okänt
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}
	
	
	/**
	 * Returns the count reported by the DAO. The connection is closed in finally even when the DAO
	 * throws.
	 */
	public int clearTimestampsOnCase(String caseId, String[] timestampsToClear) throws ApplicationException{

		ConnectionFactory connFty 	= null;
		Connection conn			 	= null;

		try
		{
			connFty 	= ConnectionFactory.getFactory();
			conn 		= connFty.getConnection("ArendeDB");
			OracleTimeStampDAO dao = new OracleTimeStampDAO();
			return dao.clearTimeStampsOnCase(caseId, timestampsToClear, conn);
		} 
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".clearTimestampsOnCase()", "Ärendedatabasen", cfe);
		}	
		catch(EJBException ejbe)
		{
			//Antingen är det en COnstraint eller CE exception, eller nåt okänt
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try {conn.close();} catch(Exception e){}
		}
	}
	/**
	 * The unused hFact has no effect; failures of any kind become an EJBException.
	 */
	public Collection getCasesToCheckForCustomerGuaranteeBatch() throws ApplicationException {
		Connection conn = null;
		EJBHomeFactory hFact = null;
		
		try {
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			Collection allCases = dao.getCasesToCheckForCustomerGuaranteeBatch(conn);
			return allCases;
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Decides the customer guarantee for a reading case by writing comment "60" (yes) or "61" (no)
	 * onto timestamp 337. A self-reading installation also checks whether the guarantee was set to
	 * no in the 13 months before the 27 date. Returns true when a decision was written through a
	 * path that returns true, and false otherwise.
	 */
	public boolean updateCustomerGuaranteeForReadingCase(CaseBeanData caseToUpdate) throws
			ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(),"updateCustomerGuaranteeForReadingCase");
		logger.debug("CasesServiceBean.updateCustomerGuaranteeForReadingCase - caseId='" +
				caseToUpdate.getCaseId() + "'.");

		EJBHomeFactory hFact = null;
		ExportProcessManagerHomeLocal exportProcessManagerHome = null;
		InstallationServiceHomeLocal instHome = null;
		boolean result = false;

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			hFact = EJBHomeFactory.getFactory();

			instHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
					InstallationServiceHomeLocal.class,
					"java:comp/env/ejb/InstallationServiceBeanLocal");

			InstallationServiceLocal installationBean = instHome.create();
			InstallationBeanData ibd = new InstallationBeanData();
			ibd.setIInstallationId(caseToUpdate.getIInstallationId());
			ibd.setINetwork(caseToUpdate.getINetwork());
			ibd = installationBean.getInstallation(ibd);

			// Get the timestamps of the case and the 27 timestamp
			TimeStampBeanData tsbd = getTimeStamp(caseToUpdate.getCaseId());
			// Timestamp "27" is never null-checked: if the case lacks it, the date parse in either
			// branch throws and the catch-all turns it into an ApplicationException after marking
			// the transaction for rollback.
			TimeStampVO ts27 = (TimeStampVO) tsbd.getTimeStampMap().get("27");

			// Check if the installation is self-reading or not
			// A self reading installation
			if (ibd.getISelfReading().equals("Y")) {
				// This may change timestamps on the case, so the map is read again below; using
				// the old tsbd after this call would act on stale state.
				ensureNoCustomerGuarantee(tsbd);
				// Reload the timestamps and only handle an unset 337 timestamp
				tsbd = getTimeStamp(caseToUpdate.getCaseId());
				TimeStampVO ts337 = (TimeStampVO) tsbd.getTimeStampMap().get("337");
				// Only an untouched 337 is handled: an empty sign and empty comment id mean no
				// guarantee decision has been recorded, so a case that was already decided is left
				// as it is and the method returns false.
				if (ts337 != null && ts337.getTimeStampSign().equals("") && ts337.getTimeStampCommentId().equals("")) {
					if (checkAnotherReadingInPeriod(caseToUpdate, sdf.parse(ts27.getTimeStampDate()))) {
						//Set customer guarantee "NO" and add timestamp comment
						setTimestampForCustomerGuarentee(ts337, caseToUpdate, "61");
						result = false;
						logger.debug("Kundgaranti på ärende "
								+ caseToUpdate.getCaseId() + " satt till 'NEJ'.");
					} else {
						// Check if the customer guarantee was set to no in the last 13 months
						// Calculate from_date
						Calendar cal13Months = Calendar.getInstance();
						cal13Months.setTime(sdf.parse(ts27.getTimeStampDate()));
						cal13Months.add(Calendar.MONTH, -13);
						String fromDate = sdf.format(cal13Months.getTime());
						// Calculate to_date
						String toDate = ts27.getTimeStampDate();
						// Get ExportProcessManager
						exportProcessManagerHome = (ExportProcessManagerHomeLocal) hFact.lookUpLocalHome(
								ExportProcessManagerHomeLocal.class,
								"java:comp/env/ejb/ExportProcessManagerLocal");
						ExportProcessManagerLocal exportProcessManager = exportProcessManagerHome.create();
						if (!exportProcessManager.isCustomerGuranteeSetToNo(
								caseToUpdate.getIInstallationId(),
								caseToUpdate.getINetwork(),
								fromDate,
								toDate)) {
							// Set customer guarantee "YES" and add timestamp comment
							setTimestampForCustomerGuarentee(ts337, caseToUpdate, "60");
							result = true;
							logger.debug("Kundgaranti på ärende "
									+ caseToUpdate.getCaseId() + " satt till 'JA'.");
						} else {
							// Set customer guarantee "NO" and add timestamp comment
							setTimestampForCustomerGuarentee(ts337, caseToUpdate, "61");
							// This branch records the "61" (no) comment yet still returns true,
							// unlike the other "61" paths, which return false; callers that count
							// on the result see the two cases differently.
							result = true;
							logger.debug("Kundgaranti på ärende "
									+ caseToUpdate.getCaseId() + " satt till 'NEJ'.");
						}
					}
				}
			} else {
				// Check if the installation has another reading in the indicated period
				TimeStampVO ts337 = (TimeStampVO) tsbd.getTimeStampMap().get("337");
				if (checkAnotherReadingInPeriod(caseToUpdate, sdf.parse(ts27.getTimeStampDate()))) {
					//Set customer guarantee "NO" and add timestamp comment
					setTimestampForCustomerGuarentee(ts337, caseToUpdate, "61");
					result = false;
					logger.debug("Kundgaranti på ärende "
							+ caseToUpdate.getCaseId() + " satt till 'NEJ'.");
				} else {
					setTimestampForCustomerGuarentee(ts337, caseToUpdate, "60");
					result = true;
					logger.debug("Kundgaranti på ärende "
							+ caseToUpdate.getCaseId() + " satt till 'JA'.");
				}
			}
			
		} catch (ApplicationException ae) {
			// Any failure marks the container transaction for rollback, so no timestamp changes
			// made earlier in this call are committed; ApplicationExceptions are rethrown as they
			// are, while everything else is wrapped with only its message kept.
			objCtxt.setRollbackOnly();
			throw ae;
		} catch (Throwable t) {
			objCtxt.setRollbackOnly();
			throw new ApplicationException("Det gick inte att uppdatera ärendet: "
					+ t.getMessage());
		}
		return result;
	}

}

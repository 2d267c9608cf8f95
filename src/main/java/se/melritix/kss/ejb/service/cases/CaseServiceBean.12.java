package se.melritix.kss.ejb.service.cases;

import com.lannezo.command.CommandUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHomeLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceLocal;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;
import com.lannezo.wms.util.Paginator;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.BaseCaseDAO;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.TimeStampDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import se.melritix.kss.ejb.service.cases.incomecase.clockmodification.itf.ClockModificationServiceLocal;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf.MeterChangeServiceLocal;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class CaseServiceBean implements javax.ejb.SessionBean {
     public SessionContext objCtxt;


 

 /**
  * Reads from the installation database. Any failure, including a failure to connect, is logged
  * and wrapped in EJBException.
  */
 public java.util.Collection getInstHouseTypeList() {
	
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseDAO dao = null;
	
	try{
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("InstallationDB");
		dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
		return dao.getInstHouseTypeList(conn);
	}catch(Exception ce){
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
		throw new EJBException(ce);
	}finally{
		// Errors on close are ignored so they cannot hide the result or the original exception.
		try{if (conn!=null) conn.close();}catch(Exception e){}
	}
}
	

	/**
	 * Same connection and error handling as getInstHouseTypeList.
	 */
	public java.util.Collection getInstDebitSystemList() {

		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			return dao.getInstDebitSystemList(conn);
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}

	}

 
	/**
	 * Sets status "3" and saves the case before the closing timestamp "25" is written, so the
	 * timestamp follows a successful save. The exception handling matches closeCaseByUser.
	 */
	public void closeCase(CaseBeanData data) throws com.lannezo.exception.ApplicationException {
		try{
			// The timestamp target is copied from the case before the status is changed and the
			// case is saved.
			TimeStampBeanData tsbd = new TimeStampBeanData();
			tsbd.setCaseId(data.getCaseId());
			tsbd.setCaseTypeId(data.getCaseTypeId());
			data.setStatusId("3");
			updateOrCreateCase(data);
			// Short Swedish date style, matching the format the timestamp is stored with here.
			java.text.DateFormat f = java.text.DateFormat.getDateInstance(3, new java.util.Locale("sv", "SE"));
			String sign = objCtxt.getCallerPrincipal().getName();
			// Falls back to "Focus" when the container reports no caller name.
			if (sign == null) sign = "Focus";
			setTimeStampValue("25",sign,f.format(new java.util.Date()),tsbd);
		}catch (com.lannezo.exception.ConstraintException ce){
			throw ce;
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Sets the case to status "3" and saves it before writing timestamp "25". If the timestamp
	 * write fails, the case update has already been issued. ConstraintException is rethrown as is.
	 * EJBException is parsed into an ApplicationException. Anything else is wrapped.
	 */
	public void closeCaseByUser(TimeStampBeanData timData,CaseBeanData data) throws com.lannezo.exception.ApplicationException {
	try{
			data.setStatusId("3");
			updateOrCreateCase(data);
			TimeStampBeanData tsbd = new TimeStampBeanData();
			tsbd.setCaseId(data.getCaseId());
			tsbd.setCaseTypeId(data.getCaseTypeId());

//			Kolla om timestamp påbörjat finns setta den om inte setta nuvarande datum och system
			HashMap timeMap = timData.getTimeStampMap();
			// Precedence for timestamp "25": a non-empty stored sign is kept, with the stored date
			// or today. Failing that, a non-empty stored date is kept, signed by the caller.
			// Otherwise the caller and today's date are used.
			if(timeMap!= null && timeMap.get("25")!=null){
				  TimeStampVO timeVO = (TimeStampVO)timeMap.get("25");
				  if(timeVO!=null && timeVO.getTimeStampSign() != null && !timeVO.getTimeStampSign().equals("")){
					if(timeVO.getTimeStampDate() != null && !timeVO.getTimeStampDate().equals(""))
						  this.setTimeStampValue("25",timeVO.getTimeStampSign(),timeVO.getTimeStampDate(),tsbd);
					  else
						  this.setTimeStampValue("25",timeVO.getTimeStampSign(),KSSUtil.getCurrentDateAsString(),tsbd);

					}else if(timeVO!=null && timeVO.getTimeStampDate() != null && !timeVO.getTimeStampDate().equals("")){
					  this.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),timeVO.getTimeStampDate(),tsbd);
				  }else{
					  this.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),KSSUtil.getCurrentDateAsString(),tsbd);
				  }
				}else{//om timestamp inte finns
					this.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),KSSUtil.getCurrentDateAsString(),tsbd);
				}

		}catch (com.lannezo.exception.ConstraintException ce){
			throw ce;
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

/**
 * Runs the closing actions for the case's type and enqueues a close event for the case.<P>
 */
 	private void closeCase(TimeStampBeanData data) throws ApplicationException {
 		closeCase(data, null);
 	}
 	
 	/**
 	 * Runs the closing action for the stored case type, then enqueues a close event with status
 	 * "3". ApplicationExceptions pass through unchanged. Any other failure is logged and wrapped
 	 * in EJBException.
 	 */
 	private void closeCase(TimeStampBeanData data, String signature) throws ApplicationException {
 		CustomerCaseServiceLocal customerCaseService = null;
 		MeterChangeServiceLocal meterChangeService = null;
 		ClockModificationServiceLocal clockModificationService = null;
 		EquipmentServiceLocal equipmentService = null;
		ReadingCasesServiceHomeLocal readHome = null; 					// Läsarendehanteringar
		ReadingCasesServiceLocal readBean = null;
 		ConnectionCaseServiceHomeLocal concaseHome = null;
 		ConnectionCaseServiceLocal concaseBean = null;
 		EJBHomeFactory hFact = null;
 		
 		CaseBeanData cdata = new CaseBeanData();
 		
 		try {
 			customerCaseService = getCustomerCaseService();				// Kundärenden
 			meterChangeService = getMeterChangeService();				// Mätarbyten
 			clockModificationService = getClockModificationService();	// Clockmodification

 			equipmentService = getEquipmentService();

 			cdata.setCaseId(data.getCaseId());
 			cdata = getCase(cdata);
 			
 			// The signature is applied only when it is non-empty, so the one-argument overload
 			// keeps the stored signature.
 			if(signature!=null && !signature.equals("")) {
 				cdata.setExternalSignature(signature);
 			}
 			
			// The case is reloaded by id, so the type used here is the stored one, not the
			// caller's. A null or non-numeric type id fails here and leaves as an EJBException
			// through the generic catch.
			switch (Integer.parseInt(cdata.getCaseTypeId())) {

			case 13:								// Case 13 Lägg till ägare
			case 14: 														// Case 14 Ta bort ägare
			case 28: 							// Case 28 Avsluta befintligt ägarskap med samtidig start av nytt
				hFact = EJBHomeFactory.getFactory();
				concaseHome = (ConnectionCaseServiceHomeLocal) hFact.lookUpLocalHome(ConnectionCaseServiceHomeLocal.class, "java:comp/env/ejb/ConnectionCaseServiceBeanLocal");
				concaseBean = concaseHome.create();
				throw new LogicException("Kan ej avsluta ärendetyp: " + cdata.getCaseTypeId());

			case 5: 							// Case 5 Flytta ägare till anläggning
											
				// An empty case date skips the closing action but not the close event sent after
				// the switch. A null date throws NullPointerException, which is wrapped as an
				// EJBException.
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.moveOwnerToInstallation(cdata);
				}	
				break;

			case 6: 										// Case 6 Frånkoppla anläggning
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.suspendInstallation(cdata);
				}
				break;

			case 7: 										// Case 7 Ta fram anläggning
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.activateInstallation(cdata);
				}
				break;

			case 16: 									// Case 16 Öppna anläggning
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.activateInstallation(cdata);
				}
				break;
				
			case 8: 									// Case 8 Sök kund
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.closeSearchCustomer(cdata);
				}	
				break;

			case 15: 									// Case 15 Stäng befintlig anläggning
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.deactivateInstallation(cdata);
				}	
				break;

			case 17: 								// Case 17 Upprätta en ny anläggning
				hFact = EJBHomeFactory.getFactory();
				concaseHome = (ConnectionCaseServiceHomeLocal) hFact.lookUpLocalHome(ConnectionCaseServiceHomeLocal.class, "java:comp/env/ejb/ConnectionCaseServiceBeanLocal");
				concaseBean = concaseHome.create();
				throw new LogicException("Kan ej avsluta ärendetyp: " + cdata.getCaseTypeId());
				
			case 135:										// 135 Frånkoppla och frikoppla
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.suspendFreeInstallation(cdata);
				}
				break;
					
			case 136:									// 136 Återanslut frikopplad anläggning
				if (!cdata.getCaseDate().equals("")) {
					customerCaseService.activateInstallation(cdata);
				}
				break;

			// These types route to the public closeCase with the reloaded case.
			case 50:
			case 123:
				closeCase(cdata);
				break; 

			// Reading cases get the reloaded case together with the caller's timestamp data.
			case 36:											// Case 36 Läsartypfel
			case 37:
				hFact = EJBHomeFactory.getFactory();
				readHome = (ReadingCasesServiceHomeLocal)hFact.lookUpLocalHome(ReadingCasesServiceHomeLocal.class,"java:comp/env/ejb/ReadingCasesServiceBeanLocal");
				readBean = readHome.create();
				readBean.closeReadingCase(cdata, data);
				break;

			case 131:									// Case 131 Montageärende-Trasig mätare (Mätarhus/Nätstation)
			case 144:										// Case 144 Montageärende-Trasig mätare (Flerfamiljnat GI)
				
				closeCase(cdata);
				break;

			case 18: 										// Case 18 Mätarbyte via mätarleverantör
			case 41: 						// Case 41 Lagstadgat mätarbyte
			case 39: 										// Case 39 Mätarbyte via kund
			case 40: 							// Case 40 Multimätarbyte
				meterChangeService.closeMeterChange(cdata);
				break;

			case 19: 										// Case 19 Rean mätare
			case 38: 								// Case 38 Ta emot mätarställning
			case 60: 										// Case 60 Byte av Energiterminal
			case 61: 										// Case 61 Byte av Displayenhet
			case 62: 							// Case 62 Byte av Kundenhet
			case 63: 								// Case 63 Byte av Effektvakt
				// This passes the caller's timestamp data so a sign or date already entered for
				// timestamp "25" is kept.
				closeCaseByUser(data, cdata);
				break;
			case 27: 						// Case 27 Tidkorrigering
				clockModificationService.closeClockModification(cdata);
				break;

			case 21: 										// Case 21 Byte av HSP
			case 23: 																	// Case 23 Flytta HSP
			case 25:					 		// Case 25 Kontroll av HSP
				hFact = EJBHomeFactory.getFactory();
				concaseHome = (ConnectionCaseServiceHomeLocal) hFact.lookUpLocalHome(ConnectionCaseServiceHomeLocal.class, "java:comp/env/ejb/ConnectionCaseServiceBeanLocal");
				concaseBean = concaseHome.create();
				throw new LogicException("Kan ej avsluta ärendetyp: " + cdata.getCaseTypeId());

			case 119:								// Case 119  Stäng Terminalbyte
				equipmentService.closeTerminalChange(cdata);
				break;

			default:
				break;
			}
			
			// The event is built from the caller's case id and type id, not from the reloaded
			// case. It is enqueued for every type that reaches this point, including types handled
			// by the default branch.
			CaseBeanData caseForEdiel = new CaseBeanData();
			caseForEdiel.setCaseId(data.getCaseId());
			caseForEdiel.setCaseTypeId(data.getCaseTypeId());
			
			// This point is reached only when no branch threw. Types that throw LogicException
			// above enqueue no event.
			EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand) CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class, 0, 1);
			command.setCaseEvent(caseForEdiel, "3");
			command.execute();
			
		} catch (ApplicationException ce) {
			throw ce;
		}catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}
 	
 	public void ejbActivate() throws EJBException, java.rmi.RemoteException {
 	}
 	
 	public void ejbPassivate() throws EJBException, java.rmi.RemoteException {
 	}
 	
 	public void ejbRemove() throws EJBException, java.rmi.RemoteException {
 	}
 	
 	/**
 	 * The container sets this context. closeCase and closeCaseByUser read the caller principal
 	 * from it, so it must be set before they run.
 	 */
 	public void setSessionContext(SessionContext sessionContext) throws EJBException, java.rmi.RemoteException {
 		objCtxt = sessionContext;
 	}
	
	/**
	 * Searches across the case, installation and customer databases. Each of the three connections
	 * is opened here and closed in finally.
	 */
	public Paginator searchCase(CompositeSearchCaseVO compVO)
			throws ApplicationException {

		ConnectionFactory connFty = null;
		Connection conn_arende = null;
		Connection conn_kund = null;
		Connection conn_anl = null;
		BaseCaseDAO cdao = null;
		
		// targetDB is updated before each connection is opened, so the ClientException names the
		// database that failed.
		String targetDB="Ärende";

		try {
			connFty = ConnectionFactory.getFactory();
			
			// Ärende
			conn_arende = connFty.getConnection("ArendeDB");
			
			// Anläggning
			targetDB="Anläggnings";
			conn_anl = connFty.getConnection("InstallationDB");

			// DAO
			cdao = (BaseCaseDAO) FocusDAOFactory.getInstance(
					"CASE_DAO_FACTORY").getDAO();
			
			// Kund
			targetDB="Kund";
			conn_kund = connFty.getConnection(cdao.getCustomerDBName());
			
			return cdao.searchCase(compVO, conn_arende, conn_kund, conn_anl);
		}
		catch (ConnectionFactoryException cfe) {
			// A ClientException is used only for connection failures. DAO errors take the
			// EJBException or generic paths.
			throw new ClientException("Systemet kunde inte komma åt " + targetDB + "databasen.", "Databas", this.getClass().getName() + ".searchCase()", targetDB + "databasen", cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		finally {
			// Each connection is closed in its own try, so a failed close does not leave the
			// others open. Connections never opened are null and skipped.
			try {
				if (conn_arende!=null) conn_arende.close();
			}
			catch(Exception e){}
			
			try {
				if (conn_kund!=null) conn_kund.close();
			}
			catch(Exception e){}
			
			try {
				if (conn_anl!=null) conn_anl.close();
			}
			catch(Exception e){}
		}
	}
	
	/**
	 * Uses the time stamp DAO directly rather than the factory, on a case-database connection.
	 */
	public java.util.Collection getTimestampsForCaseTypeList(String caseTypeId) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn_arende = null;
		TimeStampDAO tsdao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			
			// Ärende
			conn_arende = connFty.getConnection("ArendeDB");
			
			// DAO
			tsdao = new OracleTimeStampDAO();
			
			return tsdao.getTimeStampsForCaseType(caseTypeId, conn_arende);
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".getTimestampsForCaseTypeList()", "Ärendedatabasen", cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		finally {
			try {
				if (conn_arende!=null) conn_arende.close();
			}
			catch(Exception e){}
		}
	}
	
	/**
	 * Same connection handling as the composite searchCase, but every connection failure is
	 * reported as the case database.
	 */
	public java.util.Collection searchFindCustomerCase(CompositeSearchCaseVO compVO) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn_arende = null;
		Connection conn_kund = null;
		Connection conn_anl = null;
		BaseCaseDAO cdao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			
			// Ärende
			conn_arende = connFty.getConnection("ArendeDB");
			
			// Anläggnings
			conn_anl = connFty.getConnection("InstallationDB");
			
			// DAO
			cdao = (BaseCaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			// Kund
			conn_kund = connFty.getConnection(cdao.getCustomerDBName());

			return cdao.searchFindCustomerCase(compVO, conn_arende, conn_kund, conn_anl);
		}
		 catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".searchFindCustomerCase()", "Ärendedatabasen", cfe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		finally {
			try {
				if (conn_arende!=null) conn_arende.close();
			}
			catch(Exception e){}
			
			try {
				if (conn_kund!=null) conn_kund.close();
			}
			catch(Exception e){}
			
			try {
				if (conn_anl!=null) conn_anl.close();
			}
			catch(Exception e){}
		}
	}
	
	/**
	 * Opens a case-database connection for a single DAO call and always closes it in finally.
	 */
	public Collection searchCase(CaseBeanData cdata) throws com.lannezo.exception.ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseDAO cdao = null;

	try {
		connFty= ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
		// An empty orderBy is passed, leaving ordering to the DAO's default.
		return cdao.searchCase(cdata,"",conn);
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", this.getClass().getName() + ".searchCase()", "Ärendedatabasen", cfe);
	}
	catch (EJBException ejbe) {
		ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
		throw appe;
	}
	catch(Exception ce){
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
		throw new EJBException(ce);
	}
	finally {
		try {
			if (conn!=null) conn.close();
		}catch(Exception e){}
	}
}

/**
 * Same as the one-argument search, but orderBy is passed through unchanged to the DAO.
 */
public Collection searchCase(CaseBeanData cdata, String orderBy) throws com.lannezo.exception.ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseDAO cdao = null;

	try {
		connFty= ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
		return cdao.searchCase(cdata,orderBy,conn);
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", this.getClass().getName() + ".searchCase()", "Ärendedatabasen", cfe);
	}
	catch (EJBException ejbe){
		ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
		throw appe;
	}
	catch(Exception ce){
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
		throw new EJBException(ce);
	}
	finally{
		try{if (conn!=null) conn.close();}catch(Exception e){}
	}
}

/**
 * The closed flag is passed through unchanged to the DAO.
 */
public Collection searchCaseByInstaller(CaseBeanData cdata, boolean closed) throws com.lannezo.exception.ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseDAO cdao = null;

	try {
		connFty= ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
		return cdao.searchCaseByInstaller(cdata,closed,conn);
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", this.getClass().getName() + ".searchCase()", "Ärendedatabasen", cfe);
	}
	catch (EJBException ejbe) {
		ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
		throw appe;
	}
	catch(Exception ce){
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
		throw new EJBException(ce);
	}
	finally {
		try{
			if (conn!=null) conn.close();
		}catch(Exception e){}
	}
}
/**
 * archived, months and caseTypeId are passed through unchanged. Their range checks, if any, belong
 * to the DAO.
 */
public Collection searchCaseByCustomer(CaseBeanData cdata, boolean archived, int months,String caseTypeId) throws com.lannezo.exception.ApplicationException {
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseDAO cdao = null;

	try {
		connFty= ConnectionFactory.getFactory();
		conn = connFty.getConnection("ArendeDB");
		cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

		return cdao.searchCaseByCustomer(cdata,archived,months,caseTypeId,conn);
	}
	catch (ConnectionFactoryException cfe) {
		throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", this.getClass().getName() + ".searchCase()", "Ärendedatabasen", cfe);
	}
	catch (EJBException ejbe) {
		ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
		throw appe;
	}
	catch(Exception ce){
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
		throw new EJBException(ce);
	}
	finally {
		try{
			if (conn!=null) conn.close();
		}catch(Exception e){}
	}
}

}

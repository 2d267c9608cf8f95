/*
 * Session bean methods that run the customer-letter settlement export and keep its history
 * records. exportCustomerLetters opens the installation, customer and case databases, has the DAO
 * build the export, and stores the search criteria on the result. commitCustomerLetterExport later
 * reads those criteria back to pick a timestamp code, then stamps the parent case of each exported
 * reading through the local case service. The three history methods each open only the case
 * database and pass a history object to the DAO. Every method takes the caller's name from the
 * session context, so setSessionContext must have run first.
 */
package se.melritix.kss.ejb.service.exports.customerletter;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.TimeStampDAO;
import se.melritix.kss.ejb.dao.export.customerletter.CustomerLetterExportDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bönan hanterar kundbrevsavräkningarna.
 * <p>
 * 
 */

public class CustomerLetterExportsManagerBean implements SessionBean {

	/**
	 * The container supplies this context in setSessionContext. It gives the caller principal used
	 * as the DAO user and as the sign, and lets commitCustomerLetterExport mark the transaction
	 * for rollback.
	 */
	public SessionContext objCtxt;

	/**
	 * Används för att hämta kundbrevsavräkningsinformation.
	 * 
	 * @param meterVO Sökkriterieklass
	 * @return CompositeExportVO med data
	 * 
	 * @throws ApplicationException applikationsfel
	 */
	public CompositeExportVO exportCustomerLetters(ExportMeterReadingVO meterVO) throws ApplicationException{
	    
	    // These are declared outside the try so that finally can close whichever connections were
	    // opened before a failure; a null means the connection was never opened.
	    Connection conn_inst = null;
	    Connection conn_customer = null;
	    Connection conn_arende = null;
		Connection conn_nora = null;
	    
	    CompositeExportVO result = null;
	    try {
	        
	        ConnectionFactory connFty = ConnectionFactory.getFactory();
	        conn_inst = connFty.getConnection("InstallationDB");

	        // Om debiteringssystemet inte är CAB så används kunddatabasen i Focus, annars CAB:s.
			if (!CABControllerFactory.cabIsActiveInvoiceSystem()){
	        	conn_customer = connFty.getConnection("CustomerDB");
			} else {
	        	conn_customer = connFty.getConnection("CustomerCABDB");
			}
	        conn_arende = connFty.getConnection("ArendeDB");
	        
	        // A DAO is fetched from SimpleContainer on every call and given the caller as user and
	        // a fixed application name before it reads. The connections passed to it are closed in
	        // this method's finally.
	        CustomerLetterExportDAO dao = SimpleContainer.getObject(CustomerLetterExportDAO.class);
	        dao.setUser(this.objCtxt.getCallerPrincipal().getName());
	        dao.setApplication("Focus");
			result = dao.getCustomerLetterExport(meterVO, conn_inst,
				conn_customer, conn_arende);
	        // The caller's name overwrites whatever sign the DAO put on the result.
	        result.setSign(this.objCtxt.getCallerPrincipal().getName());

	        // The correct and fault values are copied from the result onto the criteria, which are
	        // then stored in the result. commitCustomerLetterExport reads the letter format id
	        // from these stored criteria, so the result it receives must carry them.
	        meterVO.setCorrect(result.getCorrect());
	        meterVO.setFault(result.getFault());
	        result.setSearchCriteria(meterVO);
	        
	        return result;
	    } catch (ConnectionFactoryException cfe) {
		    BaseLogHandler.error(CustomerLetterExportsManagerBean.class.getName(), false, cfe);
		    // A connection failure becomes a ClientException with a user-facing message. The
		    // EJBException catch comes before the generic one so that ExceptionParser converts
		    // container errors instead of wrapping them again.
		    throw new ClientException("Systemet kunde inte komma åt databaserna.", "Databas", getClass().getName() + ".exportCustomerLetters()", "Databas", cfe);
	    } catch (EJBException ejbe) {
		    BaseLogHandler.error(CustomerLetterExportsManagerBean.class.getName(), false, ejbe);
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
	    } catch (Exception ce) {
		    BaseLogHandler.error(CustomerLetterExportsManagerBean.class.getName(), true, ce);
		    // Any other failure is logged and rethrown as an EJBException, which under EJB rules
		    // is a system exception that makes the container roll back the transaction.
		    throw new EJBException(ce);
	    } finally {
	        if (conn_nora != null) {
	            try {
	                conn_nora.close();
	            } catch (Exception e) {
				    BaseLogHandler.error(CustomerLetterExportsManagerBean.class.getName(), false, e);
	            }
	        }
	    	// Each close has its own try, so a failing close is only logged and the remaining
	    	// connections still get closed.
	    	if (conn_inst != null) {
	    		try {
	    			conn_inst.close();
	    		} catch (Exception e) {
					BaseLogHandler.error(CustomerLetterExportsManagerBean.class.getName(), false, e);
	    		}
	    	}
	    	if (conn_customer != null) {
	    		try {
	    			conn_customer.close();
	    		} catch (Exception e) {
					BaseLogHandler.error(CustomerLetterExportsManagerBean.class.getName(), false, e);
	    		}
	    	}
	    	if (conn_arende != null) {
	    		try {
	    			conn_arende.close();
	    		} catch (Exception e) {
					BaseLogHandler.error(CustomerLetterExportsManagerBean.class.getName(), false, e);
	    		}
	    	}
	    }
	}
	
	/**
	 * Sätter en vald tidsstämpel på de ärenden som avräknats.<br>
	 * Varje ärende der avräknats läses upp, på varje sätts sedan en tidsstämpel.
	 * 
	 * @param compositeExport objekt som innehåller data, de ärenden som berörs av hanteringen ska läsas ur detta objekt
	 * 
	 * @return CompositeExportVO
	 * 
	 * @throws ApplicationException applikationsfel
	 */
	public CompositeExportVO commitCustomerLetterExport(CompositeExportVO compositeExport) throws ApplicationException{
		
		Connection conn_arende = null;

		CaseDAO casedao = null;
		TimeStampDAO tsdao = new OracleTimeStampDAO();
		ConnectionFactory connFty = null;
		CaseServiceLocal csBean = null;
		CaseServiceHomeLocal caseServiceHome = null;
		ExportMeterReadingVO searchCriteria = null;
		String datum_txt = null;
        CaseBeanData cbd = null;
        CaseBeanData cbd_tmp = null;
		TimeStampBeanData tsbd = null;

		try {

			casedao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			connFty = ConnectionFactory.getFactory();
	        conn_arende = connFty.getConnection("ArendeDB");
	        
	        casedao.setUser(objCtxt.getCallerPrincipal().getName());
	        tsdao.setUser(objCtxt.getCallerPrincipal().getName());
	        
	        // These are the criteria exportCustomerLetters stored on the export; their format id
	        // decides the timestamp code below.
	        searchCriteria = compositeExport.getSearchCriteria();

	        // The local case service bean comes from the home looked up in getCaseServiceHome and
	        // does the actual stamping.
	        caseServiceHome = getCaseServiceHome();
	        csBean = caseServiceHome.create();
	        
	        Vector vec = compositeExport.getExportReadingVec();
	        CompositeExportReadingVO er = null;
	        
	        String user = objCtxt.getCallerPrincipal().getName();
	        // The user and the date string are read once and shared by every stamp in the loop, so
	        // all cases in one run get the same date.
	        datum_txt = KSSUtil.getCurrentDateAsString();
	        String timestampToSet = "";

	        // Tidsstämpeln väljs utifrån brevformatet
	        if (searchCriteria.getCustomerLetterFormatId().equals("1")) {
	        	timestampToSet = "232";
	        } else if (searchCriteria.getCustomerLetterFormatId().equals("2") || searchCriteria.getCustomerLetterFormatId().equals("3")) {
	        	timestampToSet = "239";
	        }

	        // Format id 1 gives code 232, and ids 2 and 3 give 239. Any other id, such as 4,
	        // leaves the code empty. With an empty code or a null vector nothing is stamped, and
	        // the export is still returned.
	        if (vec != null && !timestampToSet.equalsIgnoreCase("")) {
	        	for (int i = 0; i < vec.size(); i++) {
	        		er = (CompositeExportReadingVO) vec.elementAt(i);
	        
	        		// Rows missing either a case id or a parent case id are skipped. The stamp
	        		// goes on the parent case and its type, not on the row's own case. Rows are
	        		// not de-duplicated, so a parent shared by two rows is stamped twice.
	        		if (er.getCaseId() != null && !er.getCaseId().equals("") && er.getParentCaseId() != null && !er.getParentCaseId().equals("")) {
	        			// Tidstämpla
	        			tsbd = new TimeStampBeanData();
	        			tsbd.setCaseId(er.getParentCaseId());
	        			tsbd.setCaseTypeId(er.getParentCaseTypeId());
	        			
	        			// If one call throws, the loop stops. Rows before it have already had
	        			// setTimeStampValue called, and the catches below map the exception.
	        			csBean.setTimeStampValue(timestampToSet, user, datum_txt, tsbd);
	        		}
	        	}
	        }
	    	
	        // The object that came in is returned; nothing in it is changed here.
	        return compositeExport;
		} catch (ConnectionFactoryException cfe) {
			BaseLogHandler.error(CustomerLetterExportsManagerBean.class.getName(), false, cfe);
			// Only this branch marks the transaction for rollback explicitly before rethrowing.
			this.objCtxt.setRollbackOnly();
			throw new ClientException("Systemet kunde inte komma åt databaserna.", "Databas", getClass().getName() + ".commitCustomerLetterExport()", "FocusDatabaser", cfe);
		} catch (EJBException ejbe) {
			BaseLogHandler.error(CustomerLetterExportsManagerBean.class.getName(), false, ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error(CustomerLetterExportsManagerBean.class.getName(), false, ce);
			throw new EJBException(ce);
		} finally {
			if (conn_arende != null) {
				try {
					conn_arende.close();
				} catch (Exception e) {
					BaseLogHandler.error(CustomerLetterExportsManagerBean.class.getName(), false, e);
				}
			}
	        // This sits in finally, so it is logged on success and on every failure path.
	        BaseLogHandler.debug(CustomerLetterExportsManagerBean.class.getName(), true, "CustomerLetterExportsManagerBean.commitCustomerLetterExport END");
	    }
	}
		
	/**
	 * Skapar en historikpost om avräkningen.
	 * 
	 * @param history Fylls med den information som önskas hos klienten
	 * 
	 * @return Skapad historikpost
	 * 
	 * @throws ApplicationException applikationsfel
	 */
	public AvlHistoryBeanVO createCustomerLetterHistory(AvlHistoryBeanVO history) throws ApplicationException{
	    
	    Connection conn_arende = null;
	    ConnectionFactory connFty = null;
	    
	    try {
	        
	        connFty = ConnectionFactory.getFactory();
	        conn_arende = connFty.getConnection("ArendeDB");
	        
	        CustomerLetterExportDAO dao = SimpleContainer.getObject(CustomerLetterExportDAO.class);
	        dao.setUser(this.objCtxt.getCallerPrincipal().getName());
	        dao.setApplication("Focus");
			// Skickades inte med
			if (history.getSign().equals("")) {
				// An empty sign is replaced by dao.getUser(), after setUser was given the caller's
				// name above. A non-empty sign from the client is kept.
				history.setSign(dao.getUser());
			}
	        
	        return dao.createCustomerLetterHistory(history, conn_arende);
	    } catch (ConnectionFactoryException cfe) {
		    // Unlike the export methods, this method and the two history lookups below rethrow
		    // connection failures and EJBExceptions without logging them, and drop close failures
		    // without logging.
		    throw new ClientException("Systemet kunde inte komma åt databaserna.", "Databas", getClass().getName() + ".createCustomerLetterHistory()", "FocusDatabaser", cfe);
	    } catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
	    } catch (Exception ce) {
		    BaseLogHandler.error(CustomerLetterExportsManagerBean.class.getName(), true, ce);
		    throw new EJBException(ce);
	    } finally {
	    	if (conn_arende != null) {
	    		try {
	    			conn_arende.close();
	    		} catch (Exception e) {}
	    	}
	    }
	}
	
	/**
	 * Söker historikposter utifrån sökkriterierna.
	 * 
	 * @param history Fylls med den information som önskas hos klienten
	 * 
	 * @return Funna historikposter
	 * 
	 * @throws ApplicationException applikationsfel
	 */
	public ArrayList searchCustomerLetterHistory(AvlHistoryBeanVO history) throws ApplicationException{
	    
	    Connection conn_arende = null;
	    ConnectionFactory connFty = null;
	    
	    try {
	        
	        connFty = ConnectionFactory.getFactory();
	        conn_arende = connFty.getConnection("ArendeDB");
	        
	        CustomerLetterExportDAO dao = SimpleContainer.getObject(CustomerLetterExportDAO.class);
	        dao.setUser(this.objCtxt.getCallerPrincipal().getName());
	        dao.setApplication("Focus");
			// Skickades inte med
			if (history.getSign().equals("")) {
				// The same empty-sign rule as in createCustomerLetterHistory applies here.
				history.setSign(dao.getUser());
			}
	        
	        // The same history object carries both the filter values and the sign to the DAO,
	        // which builds the returned list.
	        return dao.searchCustomerLetterHistory(history, conn_arende);
	    } catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt databaserna.", "Databas", getClass().getName() + ".searchCustomerLetterHistory()", "FocusDatabaser", cfe);
	    } catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
	    } catch (Exception ce) {
		    BaseLogHandler.error(CustomerLetterExportsManagerBean.class.getName(), true, ce);
		    throw new EJBException(ce);
	    } finally {
	    	if (conn_arende != null) {
	    		try {
	    			conn_arende.close();
	    		} catch (Exception e) {}
	    	}
	    }
	}
	
	/**
	 * Hämtar en historikpost.
	 * 
	 * @param history Fylls med den information som önskas hos klienten
	 * 
	 * @return Hämtad historikpost
	 * 
	 * @throws ApplicationException applikationsfel
	 */
	public AvlHistoryBeanVO getCustomerLetterHistory(AvlHistoryBeanVO history) throws ApplicationException{
	    
	    Connection conn_arende = null;
	    ConnectionFactory connFty = null;
	    
	    try {
	        
	        connFty = ConnectionFactory.getFactory();
	        conn_arende = connFty.getConnection("ArendeDB");
	        
	        CustomerLetterExportDAO dao = SimpleContainer.getObject(CustomerLetterExportDAO.class);
	        dao.setUser(this.objCtxt.getCallerPrincipal().getName());
	        dao.setApplication("Focus");
			// Skickades inte med
			if (history.getSign().equals("")) {
				// The same empty-sign rule as in createCustomerLetterHistory applies here.
				history.setSign(dao.getUser());
			}
	        
	        // Fetches one record described by the history object; the defaulted sign travels with
	        // it to the DAO.
	        return dao.getCustomerLetterHistory(history, conn_arende);
	    } catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma åt databaserna.", "Databas", getClass().getName() + ".getCustomerLetterHistory()", "FocusDatabaser", cfe);
	    } catch (EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
	    } catch (Exception ce) {
		    BaseLogHandler.error(CustomerLetterExportsManagerBean.class.getName(), true, ce);
		    throw new EJBException(ce);
	    } finally {
	    	if (conn_arende != null) {
	    		try {
	    			conn_arende.close();
	    		} catch (Exception e) {}
	    	}
	    }
	}
	
	/**
	 * 
	 * @return CaseServiceHomeLocal Hem
	 * 
	 * @throws ClientException Klientfel
	 */
	private CaseServiceHomeLocal getCaseServiceHome() throws ClientException {
		
		try {
			
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			// The local home is resolved through the component environment name, so this EJB
			// reference must be mapped at deployment. A lookup failure becomes a ClientException.
			CaseServiceHomeLocal caseServiceHome = (CaseServiceHomeLocal) hfty.lookUpLocalHome( CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal");
			return caseServiceHome;
			
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".getCaseServiceHome()", "KSS" , hfe);
		}
	}
	    
	/**
	 * The lifecycle callbacks have nothing to hold or release, because each business method opens
	 * and closes its own connections.
	 */
	public void ejbActivate() throws EJBException, RemoteException {
	}
	
	public void ejbPassivate() throws EJBException, RemoteException {
	}
	
	public void ejbRemove() throws EJBException, RemoteException {
	}
	
	/**
	 * Every business method reads the caller principal from the context stored here.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		this.objCtxt = sessionContext;
	}
	
}

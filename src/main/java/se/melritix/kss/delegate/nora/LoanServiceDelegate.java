/*
 * Client-side facade that lets callers reach three remote EJB session services (loans, companies
 * and error reports) through plain method calls. init must run first: it initialises the base
 * delegate with the caller's principal, looks up each home interface by its JNDI name and creates
 * one remote stub per service. Those stubs are kept in the instance fields for all later calls.
 * Every other public method forwards its arguments unchanged to one stub and returns that stub's
 * result. Remote and EJB failures become ApplicationException through ExceptionParser, except
 * where some company and loan-listing methods throw a ClientException built from a fixed Swedish
 * message, a title, the class and method name, the module code "KSS" and the cause.
 */
package se.melritix.kss.delegate.nora;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData;
import se.melritix.kss.ejb.service.company.CompositeCompanyVO;
import se.melritix.kss.ejb.service.company.itf.CompanyService;
import se.melritix.kss.ejb.service.company.itf.CompanyServiceHome;
import se.melritix.kss.ejb.service.nora.errorreport.SearchErrorReportVO;
import se.melritix.kss.ejb.service.nora.errorreport.itf.ErrorReportService;
import se.melritix.kss.ejb.service.nora.errorreport.itf.ErrorReportServiceHome;
import se.melritix.kss.ejb.service.nora.loan.BorrowerLoanVO;
import se.melritix.kss.ejb.service.nora.loan.SearchBorrowerVO;
import se.melritix.kss.ejb.service.nora.loan.SearchCustomerKeyLoanVO;
import se.melritix.kss.ejb.service.nora.loan.SearchProductionKeyLoanVO;
import se.melritix.kss.ejb.service.nora.loan.itf.LoanService;
import se.melritix.kss.ejb.service.nora.loan.itf.LoanServiceHome;

public class LoanServiceDelegate extends BaseDelegate {

	/**
	 * Remote loan-service stub, null until init succeeds; nearly every method below uses it, so
	 * calling them before init ends in a NullPointerException rather than an ApplicationException.
	 */
	LoanService loanService = null;
	/**
	 * Used only by searchErrorReports; it is created last in init, so it stays null if either
	 * earlier lookup or create fails.
	 */
	ErrorReportService errorReportService = null;
	/**
	 * Used by the four company methods; it is created second in init, after the loan stub.
	 */
	CompanyService companyService = null;

	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			// Base initialisation runs before any lookup, so a failure here stops init before any
			// stub is created.
			super.init(principal);
			// Each lookup is followed at once by create(); the three pairs run in order, and the
			// first failure aborts the rest, leaving the later fields at their previous values
			// (null on a first call).
			LoanServiceHome home = (LoanServiceHome) lookUpHome(LoanServiceHome.class, "ejb/service/loan/LoanService");
			loanService = home.create();
			
			CompanyServiceHome chome = (CompanyServiceHome) lookUpHome(CompanyServiceHome.class, "ejb/service/company/CompanyService");
			companyService = chome.create();

			ErrorReportServiceHome erhome = 
				(ErrorReportServiceHome) lookUpHome(ErrorReportServiceHome.class, "ejb/service/errorreport/ErrorReportService");
			errorReportService = erhome.create();
			

		} catch (ClientException e) {
			// A ClientException is rethrown as it is, so the generic branch below does not wrap it
			// a second time.
			throw e;
		} catch (Exception e) {
			// Any other failure, such as a checked exception from create(), is printed to standard
			// output and wrapped. The wrapped text names LoanServiceHome whichever of the three
			// lookups failed, and only the cause's message is carried over, not the cause object.
			e.printStackTrace(System.out);
			throw new ClientException("Exception in LoanServiceDelegate, could not look up LoanServiceHome: " + e.getMessage());
		}
	}

	public BorrowerLoanVO saveBorrower(BorrowerLoanVO data) throws ApplicationException {
		try {
			return loanService.saveBorrower(data);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}			
	}

	/**
	 * Unlike saveBorrower, this returns nothing, so the caller gets no object back from the
	 * service.
	 */
	public void saveBorrowerLoan(BorrowerLoanVO data) throws ApplicationException {
		try {
			loanService.saveBorrowerLoan(data);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}					
	}

	/**
	 * Returns the service's raw, untyped Collection; the element type is set by the service and is
	 * not checked here.
	 */
	public Collection searchBorrower(SearchBorrowerVO data) throws ApplicationException {
		try {
			return loanService.searchBorrower(data);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}					
	}

	public BorrowerLoanVO getBorrowerLoan(String borId) throws ApplicationException {
		try {
			return loanService.getBorrowerLoan(borId);
		} catch (EJBException ejbe) {
			// This method alone also prints each failure message to standard output before
			// converting it.
			System.out.println("EJBException = " + ejbe.getMessage());
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			System.out.println("re.getMessage() = " + re.getMessage());
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}							
	}

	/**
	 * Passes the borrower id and the whole collection in one remote call; the delegate neither
	 * inspects nor validates either argument.
	 */
	public void createCustomerKeyLoan(String borId, Collection data) throws ApplicationException {
		try {
			loanService.createCustomerKeyLoan(borId, data);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}							
	}

	/**
	 * Same remote call as saveCustomerKeyLoan below; both forward to
	 * updateOrCreateCustomerKeyLoan.
	 */
	public void updateOrCreateCustomerKeyLoan(CustomerKeyLoanBeanData data) throws ApplicationException {
		try {
			loanService.updateOrCreateCustomerKeyLoan(data);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}											
	}

	/**
	 * Overloaded: this form hands one id to the service and returns nothing, while the Collection
	 * form below sends a whole batch in one call and returns the service's collection.
	 */
	public void giveBackCustomerKeyLoan(String cklId) throws ApplicationException {
		try {
			loanService.giveBackCustomerKeyLoan(cklId);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}																
	}

	public Collection giveBackCustomerKeyLoan(Collection data) throws ApplicationException {
		try {
			return loanService.giveBackCustomerKeyLoan(data);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}																		
	}

	/**
	 * The argument named pklId is passed straight to the customer-key rollback, with no conversion
	 * here.
	 */
	public void rollbackGiveBackCustomerKeyLoan(String pklId) throws ApplicationException {
		try {
			loanService.rollbackGiveBackCustomerKeyLoan(pklId);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}																
	}


	/**
	 * Mirrors createCustomerKeyLoan for production keys: one borrower id plus a collection,
	 * forwarded in a single call.
	 */
	public void createProductionKeyLoan(String borId, Collection data) throws ApplicationException {
		try {
			loanService.createProductionKeyLoan(borId, data);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}		
	}

	public void updateOrCreateProductionKeyLoan(ProductionKeyLoanBeanData data) throws ApplicationException {
		try {
			loanService.updateOrCreateProductionKeyLoan(data);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}		
	}

	public void giveBackProductionKeyLoan(String pklId) throws ApplicationException {
		try {
			loanService.giveBackProductionKeyLoan(pklId);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}		
	}

	/**
	 * Takes the same kind of id as giveBackProductionKeyLoan. The delegate keeps no record of
	 * earlier give-backs, so any check that one happened is left to the service.
	 */
	public void rollbackGiveBackProductionKeyLoan(String pklId) throws ApplicationException {
		try {
			loanService.rollbackGiveBackProductionKeyLoan(pklId);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}		
	}

	/**
	 * Returns the service's HashMap directly; its keys and values are defined by the service.
	 */
	public HashMap getProperties() throws ApplicationException {
		try {
			return loanService.getProperties();
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}				
	}

	/**
	 * One of two customer-key lookups that both take a ckeId; this one calls
	 * getCustomerKeyByKeyNumber and getCustomerKey below calls its own service method. Which field
	 * each one matches is decided by the service.
	 */
	public CustomerKeyBeanData getCustomerKeyByKeyNumber(String ckeId) throws ApplicationException {
		try {
			return loanService.getCustomerKeyByKeyNumber(ckeId);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}				
	}

	/**
	 * ckbId goes first and ckeId second, and the service receives them in that order; swapping the
	 * arguments queries a different pair without any error here.
	 */
	public CustomerKeyBunchBeanData getCustomerKeyBunch(String ckbId, String ckeId) throws ApplicationException {
		try {
			return loanService.getCustomerKeyBunch(ckbId, ckeId);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}				
	}

	public CustomerKeyBeanData getCustomerKey(String ckeId) throws ApplicationException {
		try {
			return loanService.getCustomerKey(ckeId);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}			
	}

	public CustomerKeyLoanBeanData getCustomerKeyLoan(String cklId) throws ApplicationException {
		try {
			return loanService.getCustomerKeyLoan(cklId);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}			
	}

	public ProductionKeyLoanBeanData getProductionKeyLoan(String pklId) throws ApplicationException {
		try {
			return loanService.getProductionKeyLoan(pklId);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}											
	}

	/**
	 * Forwards to updateOrCreateCustomerKeyLoan, not to a separate save call, so it behaves
	 * exactly like updateOrCreateCustomerKeyLoan above.
	 */
	public void saveCustomerKeyLoan(CustomerKeyLoanBeanData data) throws ApplicationException {
		try {
			loanService.updateOrCreateCustomerKeyLoan(data);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}							
	}

	/**
	 * Takes the whole production-key loan record, whereas isCustomerKeyBorrowed below takes two
	 * ids.
	 */
	public boolean isProductionKeyBorrowed(ProductionKeyLoanBeanData data) throws ApplicationException {
		try {
			return loanService.isProductionKeyBorrowed(data);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}										
	}

	public boolean isCustomerKeyBorrowed(String cklCkbId, String cklCkeId) throws ApplicationException {
		try {
			return loanService.isCustomerKeyBorrowed(cklCkbId, cklCkeId);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}												
	}
	
	public Collection searchCompany(CompositeCompanyVO data) throws ApplicationException {
		try {
			return companyService.searchCompany(data);
		} catch (EJBException ejbe) {
			// Company search builds its ClientException here instead of using ExceptionParser. EJB
			// and remote failures get different fixed messages, and both carry the title "Oväntat
			// fel", the method name appended directly to the class name, "KSS" and the original
			// exception.
			throw new ClientException("Ett oväntat fel uppstod när företag skulle sökas.", "Oväntat fel", getClass().getName() + "searchCompany()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när företag skulle sökas.", "Oväntat fel", getClass().getName() + "searchCompany()", "KSS", re);
		}					
	}

	/**
	 * Same wrapping as searchCompany; only the method name recorded in the ClientException
	 * differs.
	 */
	public Collection simpleSearchCompany(CompositeCompanyVO data) throws ApplicationException {
		try {
			return companyService.simpleSearchCompany(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när företag skulle sökas.", "Oväntat fel", getClass().getName() + "simpleSearchCompany()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när företag skulle sökas.", "Oväntat fel", getClass().getName() + "simpleSearchCompany()", "KSS", re);
		}					
	}

	/**
	 * Saving goes through ExceptionParser like the loan methods, so its error text comes from the
	 * parsed exception, not from a fixed message.
	 */
	public CompositeCompanyVO saveCompany(CompositeCompanyVO data) throws ApplicationException {
		try {
			return companyService.saveCompany(data);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}									
	}

	public CompositeCompanyVO getCompany(String contactId) throws ApplicationException {
		try {
			return companyService.getCompany(contactId);
		} catch (EJBException ejbe) {
			// Mixed handling: an EJB failure becomes a fixed ClientException, while a remote
			// failure below is parsed.
			throw new ClientException("Ett oväntat fel uppstod när ett företag skulle hämtas.", "Oväntat fel", getClass().getName() + "getCompany()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}				
	}

	/**
	 * The history and current-loan list methods all use fixed ClientException messages. The
	 * EJB-failure text is shared with the company search, and the remote-failure text differs
	 * between the customer-key and production-key methods.
	 */
	public Collection getCustomerKeyLoanHistory(String borId) throws ApplicationException {
		try {
			return loanService.getCustomerKeyLoanHistory(borId);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när företag skulle sökas.", "Oväntat fel", getClass().getName() + "getCustomerKeyLoanHistory()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när abbonnentslån skulle hämtas.", "Oväntat fel", getClass().getName() + "getCustomerKeyLoanHistory()", "KSS", re);
		}						
	}
	
	public Collection getProductionKeyLoanHistory(String borId) throws ApplicationException {
		try {
			return loanService.getProductionKeyLoanHistory(borId);
		} catch (EJBException ejbe) {
			// Both exceptions here record getProductionLoanHistory() as the method name, which is
			// not this method's own name, so searches in logs must use that string.
			throw new ClientException("Ett oväntat fel uppstod när företag skulle sökas.", "Oväntat fel", getClass().getName() + "getProductionLoanHistory()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när drifts lån skulle hämtas.", "Oväntat fel", getClass().getName() + "getProductionLoanHistory()", "KSS", re);
		}								
	}
	
	/**
	 * Same wrapping as getCustomerKeyLoanHistory, with getCustomerKeyLoans() recorded as the
	 * method name.
	 */
	public Collection getCustomerKeyLoans(String borId) throws ApplicationException {
		try {
			return loanService.getCustomerKeyLoans(borId);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när företag skulle sökas.", "Oväntat fel", getClass().getName() + "getCustomerKeyLoans()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när abbonnentslån skulle hämtas.", "Oväntat fel", getClass().getName() + "getCustomerKeyLoans()", "KSS", re);
		}						
	}
	
	/**
	 * Same wrapping as getProductionKeyLoanHistory, with getProductionKeyLoans() recorded as the
	 * method name.
	 */
	public Collection getProductionKeyLoans(String borId) throws ApplicationException {
		try {
			return loanService.getProductionKeyLoans(borId);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när företag skulle sökas.", "Oväntat fel", getClass().getName() + "getProductionKeyLoans()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när drifts lån skulle hämtas.", "Oväntat fel", getClass().getName() + "getProductionKeyLoans()", "KSS", re);
		}					
	}
	
	/**
	 * All search criteria travel in one value object; failures are parsed as in the other loan
	 * calls.
	 */
	public Collection searchCustomerKeyLoan(SearchCustomerKeyLoanVO data) throws ApplicationException {
		try {
			return loanService.searchCustomerKeyLoan(data);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}	
	}

	public Collection searchProductionKeyLoan(SearchProductionKeyLoanVO data) throws ApplicationException {
		try {
			return loanService.searchProductionKeyLoan(data);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}		
	}

	public Collection searchErrorReports(String borId, String ersId) throws ApplicationException {
		SearchErrorReportVO vo = null;
		try {
			// Only the borrower id and the error-report id are set. Other fields of the search
			// object keep whatever its constructor gives them, and both ids are passed on even
			// when null.
			vo = new SearchErrorReportVO();
			vo.setBorId(borId);
			vo.setErsId(ersId);
			// This is the only call that uses errorReportService.
			return errorReportService.searchErrorReport(vo);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}		
	}

	/**
	 * Returns the String from the service's isAntiTheftBadgeBorrowed unchanged; what it means,
	 * including a null result, is defined by the service.
	 */
	public String antiTheftBadgeBorrowedBy(String antiTheftBadge) throws ApplicationException {
		try {
			return loanService.isAntiTheftBadgeBorrowed(antiTheftBadge);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}	
	}
	
}

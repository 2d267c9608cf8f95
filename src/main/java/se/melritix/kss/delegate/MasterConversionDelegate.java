/*
 * Wraps a remote master-conversion service so that callers get either its result or a
 * ClientException. init must run first: it initialises the base delegate with the caller's
 * principal, looks up the service home under a fixed JNDI name and stores the created service in a
 * field that both search methods read. An EJBException becomes a ClientException with an
 * unexpected-error message, and a RemoteException becomes one with a communication-error message.
 * Both carry a title, a context string, the system code "KSS" and the original cause.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.util.List;

import se.melritix.kss.ejb.service.management.MasterConversionTableData;
import se.melritix.kss.ejb.service.management.itf.MasterConversionService;
import se.melritix.kss.ejb.service.management.itf.MasterConversionServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Business Delegate for MasterConversionService
 * 
 */
public class MasterConversionDelegate extends BaseDelegate {
  /**
   * Set by init and read by both search methods; until init succeeds it is null, so a search
   * throws a NullPointerException that neither catch block converts.
   */
  MasterConversionService service = null;
  private MasterConversionTableData data = new MasterConversionTableData();
	@Override
	public void init(FortumGenericPrincipal principal) throws ClientException {
	  try {
	    super.init(principal);
	    
	    // The home is looked up by the JNDI name below and cast; a wrong type raises a
	    // ClassCastException, which the generic catch wraps.
	    MasterConversionServiceHome home = (MasterConversionServiceHome) lookUpHome(
	        MasterConversionServiceHome.class,
	        "ejb/service/management/MasterConversionService");
	    service = home.create();
	    
	  } catch (ClientException e) {
	    // Already a ClientException, so it is rethrown without logging or rewrapping.
	    throw e;
	  } catch (Exception e) {
	    // Any other failure is logged under the class name, then replaced by a ClientException
	    // that keeps only the cause's message.
	    BaseLogHandler.error("se.melritix.kss.delegate.MasterConversionDelegate", true, e);
	    throw new ClientException(
	        "Exception in MasterConversionDelegate, could not look up MasterConversionService: "
	            + e.getMessage());
	  }
	}
  
	/**
   * Searches the master conversion table.
   * 
   * @return A list of matching master conversion customers.
   * @throws ApplicationException
   *           if anything goes wrong.
   */
  public List searchMasterConversionTable(MasterConversionTableData data)
      throws ApplicationException {
    try {
      return service.searchMasterConversionTable(data);
    } catch (javax.ejb.EJBException ejbe) {
      throw new ClientException(
          "Ett oväntat fel uppstod när listan över med masterConversionkunder skulle hämtas.",
          "Oväntat fel", getClass().getName() + "getReadingTypeList()",
          "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException(
          "Ett datakommunikationsfel uppstod när listan över masterConversionkunder skulle hämtas.",
          "Oväntat fel", getClass().getName() + "getReadingTypeList()",
          "KSS", re);
    }
  }

  


  /**
   * Returns the invoices of a customer.
   * 
   * @return A list of invoices.
   * @throws ApplicationException
   *           if anything goes wrong.
   */
  public List searchInvoice(String kundnr)
      throws ApplicationException {
    try {
      return service.searchInvoice(kundnr);
    } catch (javax.ejb.EJBException ejbe) {
      throw new ClientException(
          "Ett oväntat fel uppstod när listan med fakturor skulle hämtas.",
          "Oväntat fel", getClass().getName() + "getReadingTypeList()",
          "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException(
          "Ett datakommunikationsfel uppstod när listan med fakturor skulle hämtas.",
          "Oväntat fel", getClass().getName() + "getReadingTypeList()",
          "KSS", re);
    }
  }

  
}

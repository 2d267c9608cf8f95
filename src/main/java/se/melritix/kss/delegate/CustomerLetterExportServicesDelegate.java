/*
 * Forwards customer-letter export and history calls to a remote EJB manager. init must run first:
 * it runs the base initialisation with the principal, looks up the manager home under its JNDI
 * name and creates the stub held in servicesObj. Every other method calls that stub and turns an
 * EJBException or RemoteException into a ClientException. That exception carries a Swedish user
 * message, a title ("Oväntat fel" for EJB failures, "Kommunikationsfel" for remote failures), a
 * source string, the "KSS" tag and the cause. Checked ApplicationException subtypes thrown by the
 * manager are not caught and pass straight to the caller.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.customerletter.itf.CustomerLetterExportsManager;
import se.melritix.kss.ejb.service.exports.customerletter.itf.CustomerLetterExportsManagerHome;
import se.melritix.kss.logging.BaseLogHandler;

public class CustomerLetterExportServicesDelegate extends BaseDelegate {
    /**
     * Manager stub shared by all business methods; it stays null until init has completed
     * successfully, so calling any other method first dereferences null.
     */
    CustomerLetterExportsManager servicesObj = null;
    
    @Override
    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
			super.init(principal);
			// The lookup name must match the binding of the export manager home; the cast assumes
			// the returned object implements CustomerLetterExportsManagerHome.
			CustomerLetterExportsManagerHome home = (CustomerLetterExportsManagerHome)lookUpHome(CustomerLetterExportsManagerHome.class, "ejb/service/exports/customerletter/CustomerLetterExportsManager");
			servicesObj = home.create();
        } catch (ClientException e) {
            throw (e);
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.delegate.CustomerLetterExportServicesDelegate", true, e );
            throw new ClientException("Exception in CustomerLetterExportServicesDelegate, could not look up CustomerLetterExportsManagerHome: " + e.getMessage());
        }

    }

	public CompositeExportVO exportCustomerLetters(ExportMeterReadingVO meterVO) throws ApplicationException{
	    try
		{	

	    	// The debug lines bracket the remote call, so a BEGIN entry without a matching END
	    	// entry shows the call failed or never returned.
	    	BaseLogHandler.debug("se.melritix.kss.delegate.CustomerLetterExportServicesDelegate", true, "ExportsServicesDelegate.exportMeterReading BEGIN ");
	    	CompositeExportVO tmp = servicesObj.exportCustomerLetters(meterVO);
	    	BaseLogHandler.debug("se.melritix.kss.delegate.CustomerLetterExportServicesDelegate", true, "ExportsServicesDelegate.exportMeterReading END ");  
		    return tmp;
	    }
	    catch (EJBException ejbe)
	    {
	        // The source string is the class name followed directly by the method name, with no
	        // separator, for example
	        // "se.melritix.kss.delegate.CustomerLetterExportServicesDelegateexportCustomerLetters()".
	        throw new ClientException(
	            "Ett oväntat fel uppstod när uttag av kundbrev skulle göras",
	            "Oväntat fel",
	            this.getClass().getName() + "exportCustomerLetters()",
	            "KSS",
	            ejbe);
	    }
	    catch (RemoteException re)
	    {
	        // Same message as the EJB case; only the title and the wrapped cause differ, which
	        // separates communication failures from server-side errors.
	        throw new ClientException(
	            "Ett oväntat fel uppstod när uttag av kundbrev skulle göras",
	            "Kommunikationsfel",
	            this.getClass().getName() + "exportCustomerLetters()",
	            "KSS",
	            re);
	    }
		
	}
	
	public CompositeExportVO commitCustomerLetterExport(CompositeExportVO composite) throws ApplicationException{
	    try
		{	

	    	BaseLogHandler.debug("se.melritix.kss.delegate.CustomerLetterExportServicesDelegate", true, "ExportsServicesDelegate.commitCustomerLetterExport BEGIN ");
	    	// The manager's returned composite is handed back as is; this delegate neither reads
	    	// nor changes it.
	    	CompositeExportVO tmp = servicesObj.commitCustomerLetterExport(composite);
	    	BaseLogHandler.debug("se.melritix.kss.delegate.CustomerLetterExportServicesDelegate", true, "ExportsServicesDelegate.commitCustomerLetterExport END ");  
		    return tmp;
	    }
	    catch (EJBException ejbe)
	    {
	        throw new ClientException(
	            "Ett oväntat fel uppstod när uttag av kundbrev skulle exporteras.",
	            "Oväntat fel",
	            this.getClass().getName() + "commitCustomerLetterExport()",
	            "KSS",
	            ejbe);
	    }
	    catch (RemoteException re)
	    {
	        throw new ClientException(
	            "Ett oväntat fel uppstod när uttag av kundbrev skulle exporteras.",
	            "Kommunikationsfel",
	            this.getClass().getName() + "commitCustomerLetterExport()",
	            "KSS",
	            re);
	    }
		
	}
	
	public AvlHistoryBeanVO createCustomerLetterHistory(AvlHistoryBeanVO history) throws ApplicationException {
        try {
            // Unlike the export methods, the history methods write no debug entries and return the
            // manager's result directly.
            return this.servicesObj.createCustomerLetterHistory(history);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod createCustomerLetterHistory skulle göras", "Oväntat fel", this.getClass().getName() + "createCustomerLetterHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                "Ett oväntat fel uppstod när createCustomerLetterHistory skulle göras",
                "Kommunikationsfel",
                this.getClass().getName() + "createCustomerLetterHistory()",
                "KSS",
                re);
        }
	}
	
	public AvlHistoryBeanVO getCustomerLetterHistory(AvlHistoryBeanVO history) throws ApplicationException {
        try {
            return this.servicesObj.getCustomerLetterHistory(history);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod getCustomerLetterHistory skulle göras", "Oväntat fel", this.getClass().getName() + "getCustomerLetterHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                "Ett oväntat fel uppstod när getCustomerLetterHistory skulle göras",
                "Kommunikationsfel",
                this.getClass().getName() + "getCustomerLetterHistory()",
                "KSS",
                re);
        }
	}
	
	/**
	 * Returns the raw ArrayList from the manager; its element type is not declared here, so
	 * callers must cast the entries.
	 */
	public ArrayList searchCustomerLetterHistory(AvlHistoryBeanVO history) throws ApplicationException {
        try {
            return this.servicesObj.searchCustomerLetterHistory(history);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod searchExportAvlHistory skulle göras", "Oväntat fel", this.getClass().getName() + "searchCustomerLetterHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                "Ett oväntat fel uppstod när export av mätarställningar skulle göras",
                "Kommunikationsfel",
                this.getClass().getName() + "searchCustomerLetterHistory()",
                "KSS",
                re);
        }    
	}

}

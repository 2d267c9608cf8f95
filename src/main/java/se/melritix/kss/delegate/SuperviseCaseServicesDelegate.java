/*
 * Connects to the remote supervise-case service and forwards case, contact, timestamp, file,
 * mass-registration and damage-item calls to it. The init method looks up the service home under
 * its JNDI name and creates the remote service object, which is kept in servicesObj for all later
 * calls. Every other method passes its arguments straight to that object and returns its result
 * unchanged. Failures are mapped the same way throughout: an EJBException becomes a
 * ClientException that keeps the cause and the tag "KSS", and a RemoteException is converted by
 * ExceptionParser. Because the methods read servicesObj without a null check, init must succeed
 * before any of them is called.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseCompositeVO;
import se.melritix.kss.ejb.service.cases.supervisecase.itf.SuperviseCaseService;
import se.melritix.kss.ejb.service.cases.supervisecase.itf.SuperviseCaseServiceHome;
import se.melritix.kss.external.valtech.valtechservice.ExtranetReparationVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Delegate for the SuperviseCaseService.
 */
public class SuperviseCaseServicesDelegate extends BaseDelegate {

	/**
	 * The services object
	 */
	SuperviseCaseService servicesObj;


	/**
	 * Runs the base initialisation with the principal first, then performs the lookup. If the base
	 * step throws, no lookup is attempted and servicesObj keeps its previous value.
	 */
	@Override
	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
                        super.init(principal);
			SuperviseCaseServiceHome home = (SuperviseCaseServiceHome) lookUpHome(SuperviseCaseServiceHome.class, "ejb/service/cases/supervisecase/SuperviseCaseService");
			// A single remote service instance is created here and reused by every call on this
			// delegate. Calling init again replaces it with a new one.
			servicesObj = home.create();
		} catch (ClientException ce){
                        // A ClientException from the base init or from lookUpHome is rethrown
                        // unchanged. Without this clause, the generic catch below would wrap it a
                        // second time and lose its original message.
                        throw ce;
                } catch (Exception e) {
                        BaseLogHandler.error(SuperviseCaseServicesDelegate.class.getName(),true,e);
                        // Any other failure, such as a naming error, a cast failure or an error
                        // from create, is logged together with its stack trace. It is then
                        // reported as a ClientException that carries only the cause's message
                        // text.
                        throw new ClientException ("Exception in SuperviseCaseServicesDelegate, could not look up SuperviseCaseService and CustomerService: " + e.getMessage());
		}
	}

       
	/**
	 * Saves a new supervise case through the remote service and returns the composite that the
	 * service hands back, not the argument.
	 */
	public SuperviseCaseCompositeVO saveSuperviseCase(SuperviseCaseCompositeVO objAddMe) throws ApplicationException 
	{
		try {
			return (servicesObj.saveSuperviseCase(objAddMe));
		} catch (javax.ejb.EJBException ejbe) {
			// EJBException is unchecked and comes from the container, so it gets its own clause.
			// It is wrapped with a user message, a title, a context string and the "KSS" tag, with
			// the original exception attached.
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r bevaknings\u00e4rendet skulle l\u00e4ggas till", "Ov\u00e4ntat fel", getClass().getName() + "saveCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			// The remote exception is converted into an ApplicationException, which is thrown as
			// is so that service-level error details reach the caller.
			ApplicationException appe = ExceptionParser.parse(re);
			throw (appe);
		}
	}       
        
    /**
     * Same call pattern as saveSuperviseCase, but the service's reopen-save operation is used for
     * the composite.
     */
    public SuperviseCaseCompositeVO saveReOpenedSuperviseCase(SuperviseCaseCompositeVO objAddMe) throws ApplicationException 
	{
		try {
			return (servicesObj.saveReOpenedSuperviseCase(objAddMe));
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r bevaknings\u00e4rendet skulle l\u00e4ggas till", "Ov\u00e4ntat fel", getClass().getName() + "saveCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw (appe);
		}
	}               
   
    /**
     * Passes both the new composite and the id of the case being copied. The service decides how
     * oldCaseId is used.
     */
    public SuperviseCaseCompositeVO saveCopyOfSuperviseCase(SuperviseCaseCompositeVO objAddMe,String oldCaseId) throws ApplicationException 
	{
		try {
			return (servicesObj.saveCopyOfSuperviseCase(objAddMe,oldCaseId));
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r bevaknings\u00e4rendet skulle l\u00e4ggas till", "Ov\u00e4ntat fel", getClass().getName() + "saveCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw (appe);
		}
	}      
    
        
    /**
     * Returns the raw Vector from the service, so callers must cast its elements themselves. Both
     * search beans are forwarded without any change.
     */
    public Vector quickSearchInstCust(InstallationBeanData instdata, CustomerBeanData custdata) throws ApplicationException 
	{
		try {
			return (servicesObj.quickSearchInstCust(instdata, custdata));
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r bevaknings\u00e4rendet skulle l\u00e4ggas till", "Ov\u00e4ntat fel", getClass().getName() + "saveCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw (appe);
		}
	}      
      
        
    /**
     * Forwards the case data to the service's destroy operation and returns the resulting
     * composite.
     */
    public SuperviseCaseCompositeVO destroySuperviseCase(CaseBeanData data) throws ApplicationException
    {
    	try {
			return (servicesObj.destroySuperviseCase(data));
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r bevaknings\u00e4rendet skulle makuleras", "Ov\u00e4ntat fel", getClass().getName() + "destroySuperviseCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw (appe);
		}
    	    	
    }  
    

    /**
     * Saves contact data held in a CaseBeanData and returns the composite produced by the service.
     */
    public SuperviseCaseCompositeVO saveSuperviseContact(CaseBeanData objAddMe) throws ApplicationException 
	{
		try {
			return (servicesObj.saveSuperviseContact(objAddMe));
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r kontaktperson  skulle l\u00e4ggas till", "Ov\u00e4ntat fel", getClass().getName() + "saveSuperviseContact()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw (appe);
		}
	}       
    
    /**
     * Fetches a supervise case. The CaseBeanData argument serves as the lookup key for the
     * service.
     */
    public SuperviseCaseCompositeVO getSuperviseCase(CaseBeanData objAddMe) throws ApplicationException 
	{
		try {
			return (servicesObj.getSuperviseCase(objAddMe));
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r informationen om bevaknings\u00e4rendet skulle h\u00e4mtas", "Ov\u00e4ntat fel", getClass().getName() + "getSuperviseCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw (appe);
		}
	}    
    
    public TimeStampBeanData getTimeStamp (TimeStampBeanData data) throws ApplicationException 
	{
		try {
			return (servicesObj.getTimeStamp(data));
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r informationen om tidsl\u00e4get skulle h\u00e4mtas.", "Ov\u00e4ntat fel", getClass().getName() + "getTimeStamp()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw (appe);
		}
	}   	
    
        /**
         * Sends timestamp data to the service for update and returns the bean that the service
         * sends back.
         */
        public TimeStampBeanData updateTimeStamp (TimeStampBeanData data) throws ApplicationException 
	{
    	try {
			return (servicesObj.updateTimeStamp(data));
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r informationen om tidsl\u00e4get skulle uppdateras.", "Ov\u00e4ntat fel", getClass().getName() + "updateTimeStamp()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw (appe);
		}
	} 
        
        /**
         * Retrieves a file by its document id. The result comes back as a TimeStampVO.
         */
        public TimeStampVO getFile (String documentId) throws ApplicationException 
	{
    	try {
			return (servicesObj.getFile(documentId));
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r informationen om tidsl\u00e4get skulle h\u00e4mtas.", "Ov\u00e4ntat fel", getClass().getName() + "getTimeStamp()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw (appe);
		}
	} 
    /**
     * Forwards the array of strings to the service in a single call and returns the untyped
     * Collection it produces.
     */
    public Collection getMassRegisterInformation (java.lang.String[] data) throws ApplicationException {
    	try {
			return(servicesObj.getMassRegisterInformation(data));
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r massregistreringsinformation skulle h\u00e4mtas.", "Ov\u00e4ntat fel", getClass().getName() + "getMassRegisterInformation()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw (appe);
		}
    }
    
    /**
     * Runs mass registration for one composite. The service returns a Collection instead of a
     * single composite.
     */
    public Collection massRegisterSuperviseCase (SuperviseCaseCompositeVO objAddMe)throws ApplicationException {
    	try {
			return(servicesObj.massRegisterSuperviseCase(objAddMe));
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r massregistrering skulle ske  ", "Ov\u00e4ntat fel", getClass().getName() + "massRegisterSuperviseCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw (appe);
		}
    }
    
    /**
     * Loads the damage-item data for a case id and returns it as an ExtranetReparationVO.
     */
    public ExtranetReparationVO getDamageItem (String caseId)throws ApplicationException {
    	try {
			return(servicesObj.getDamageItem(caseId));
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r massregistrering skulle ske  ", "Ov\u00e4ntat fel", getClass().getName() + "massRegisterSuperviseCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw (appe);
		}
    }

    public ExtranetReparationVO saveDamageItem (ExtranetReparationVO reparationVO)throws ApplicationException {
    	try {
			return(servicesObj.saveDamageItem(reparationVO));
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r massregistrering skulle ske  ", "Ov\u00e4ntat fel", getClass().getName() + "massRegisterSuperviseCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw (appe);
		}
    }
    
    /**
     * Deletes a damaged item identified by its bean data and returns the reparation data that the
     * service sends back.
     */
    public ExtranetReparationVO deleteDamageItem (CaseDamagedItemBeanData damagedData)throws ApplicationException {
    	try {
			return(servicesObj.deleteDamageItem(damagedData));
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r massregistrering skulle ske  ", "Ov\u00e4ntat fel", getClass().getName() + "massRegisterSuperviseCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw (appe);
		}
    }
}

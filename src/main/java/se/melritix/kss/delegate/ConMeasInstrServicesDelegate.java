/*
 * Wraps three remote EJB session services behind plain method calls so the calling tier can
 * search, load, save and roll back installation, meter, clock and case data. init must run first:
 * it resolves each service's home through BaseDelegate.lookUpHome and creates one remote reference
 * per service, kept in the three fields that later calls use. Most methods forward their arguments
 * unchanged to the installation service; loadSubCases uses the case service and rollbackAll the
 * rollback service. Failures become a ClientException with a Swedish user message, except that
 * saveAll, activateAndEnd and rollbackAll convert RemoteException through ExceptionParser.parse.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.cases.rollback.itf.CaseRollbackService;
import se.melritix.kss.ejb.service.cases.rollback.itf.CaseRollbackServiceHome;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeInstallation;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.itf.ConMeasInstrService;
import se.melritix.kss.ejb.service.installation.conmeasinstr.itf.ConMeasInstrServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Inherits init(principal) and lookUpHome from BaseDelegate. The subclass adds the three service
 * references and one forwarding method per remote operation. The fields are written only in init,
 * so the forwarding methods themselves keep no state between calls.
 */
public class ConMeasInstrServicesDelegate extends BaseDelegate {
	
	/**
	 * Reference to the installation service, used by every forwarding method except loadSubCases
	 * and rollbackAll. It stays null until init has created it.
	 */
	ConMeasInstrService conMeasInstrService;
	/**
	 * Reference to the case service, read only by loadSubCases.
	 */
	CaseService caseService;
	/**
	 * Reference to the rollback service, read only by rollbackAll.
	 */
	CaseRollbackService caseRollbackService;
	
	/**
	 * Leaves all three references null. A caller must call init before any other method. Otherwise
	 * the first service call throws a NullPointerException, which none of the catch clauses below
	 * converts.
	 */
	public ConMeasInstrServicesDelegate() {
		super();
	}

	/**
	 * Runs the base setup and then three look-up-and-create steps in a fixed order. A failure part
	 * way through leaves the references created so far set and the rest null. For example, a
	 * failed lookup of the rollback home leaves conMeasInstrService and caseService usable but
	 * caseRollbackService null. A later successful call to init replaces all three references.
	 */
	public void init(FortumGenericPrincipal principal) throws ClientException {
		
		try {
			// The base setup with the principal runs before any lookup. A ClientException it
			// throws leaves the method through the first catch clause, unchanged.
			super.init(principal);
			// Each home is found under the name given here and cast to the home interface passed
			// as the class argument. The cast must match the class argument, or a
			// ClassCastException is raised, which the generic catch below wraps.
			ConMeasInstrServiceHome home = (ConMeasInstrServiceHome)this.lookUpHome(ConMeasInstrServiceHome.class,
						"ejb/service/installation/conmeasinstr/ConMeasInstrService");
			// create() on the home gives the remote reference that the forwarding methods call.
			// Each call to init creates a new one.
			conMeasInstrService = home.create();
			
			CaseServiceHome casehome = (CaseServiceHome)this.lookUpHome(CaseServiceHome.class,
			          	"ejb/service/cases/CaseService");
			caseService = casehome.create();
			
			CaseRollbackServiceHome caserollbackhome = (CaseRollbackServiceHome)this.lookUpHome(CaseRollbackServiceHome.class,
			         	"ejb/service/cases/rollback/CaseRollbackService");
			caseRollbackService = caserollbackhome.create();
			
		} catch (ClientException e) {
			// A ClientException from the base setup or a lookup already carries its own message,
			// so it is rethrown as is rather than wrapped a second time. This clause must stay
			// before the catch of Exception, or Java rejects it as unreachable.
			throw e;
		} catch (Exception e) {
			// Anything else, such as a naming or creation failure, is logged with its stack trace
			// first. The ClientException built below receives only the message text, not the
			// exception itself.
			BaseLogHandler.error(ConMeasInstrServicesDelegate.class.getName(), true, e);
			throw new ClientException("Exception in EquipmentServicesDelegate, " +
									  "could not look up a Home: " + e.getMessage());
		}
	}

    /**
     * Searches by installation id, network and measurand name, forwarded unchanged. The Vector
     * comes straight from the service, which decides its element type and how empty criteria
     * behave. Every forwarding method catches only EJBException and RemoteException. Any other
     * checked exception the remote call declares must fit the ApplicationException throws clause,
     * so it reaches the caller untouched.
     */
    public Vector findInstallations(String installationId, String network,
                                    String measurandName)
            throws ApplicationException {
        try {
            return conMeasInstrService.findInstallations(installationId,
                    network, measurandName);
		} catch (EJBException ejbe) {
            // EJBException is unchecked and is raised by the container for a system-level failure
            // inside the bean, so it gets the unexpected-error message. The arguments are, in
            // order: the user message, the title, a location built from the runtime class name
            // plus the method name, the code KSS and the caught exception. Every forwarding method
            // repeats this pattern.
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installationer utfördes.",
					  "Oväntat fel",getClass().getName()+".findInstallations()", "KSS", ejbe);
		}catch (RemoteException re) {		
			// RemoteException signals a failure of the remote call itself, so it gets the
			// data-communication message instead. Both branches throw, so no value is ever
			// returned on failure.
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installationer utfördes.",
										  "Oväntat fel",getClass().getName()+".findInstallations()", "KSS", re);
		}
	}

    /**
     * Returns the CompositeInstallation that the service builds for the installation id and
     * network pair. The delegate neither checks nor copies the result, so a null from the service
     * reaches the caller as null.
     */
    public CompositeInstallation loadPresentInstallationInstruments(
            String installationId, String network)
            throws ApplicationException {

        try {
            return conMeasInstrService.loadPresentInstallationInstruments(
                    installationId, network);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadPresentInstallationInstruments()", "KSS", ejbe);
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadPresentInstallationInstruments()", "KSS", re);
		}
	}

    /**
     * Keyed by case id alone, yet it returns the same CompositeInstallation type as the
     * installation loads around it. Both failure branches reuse the installation-search messages.
     */
    public CompositeInstallation loadCaseOverview(String caseId)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadCaseOverview(caseId);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadCaseOverview()", "KSS", ejbe);
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadCaseOverview()", "KSS", re);
		}
	}
	
	/**
	 * Takes the same installation id and network pair as loadPresentInstallationInstruments but
	 * calls a separate service operation. The two differ only in what the service places in the
	 * returned object.
	 */
	public CompositeInstallation loadPresentInstallation(String installationId, String network) throws ApplicationException {
	    
        try {
            return conMeasInstrService.loadPresentInstallation(installationId,
                    network);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadPresentInstallation()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadPresentInstallation()", "KSS", re);
		}	    
	}

    /**
     * Returns a CompositeCaseVO for the case rather than a CompositeInstallation. That is the same
     * type saveCaseInstallation accepts.
     */
    public CompositeCaseVO loadCaseInstallation(String caseId)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadCaseInstallation(caseId);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadCaseInstallation()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadCaseInstallation()", "KSS", re);
		}			    
	}

    /**
     * Identifies a meter by four keys. startDate is a String passed on unparsed, so any date
     * format rule is enforced by the service, not here.
     */
    public CompositeMeter loadPresentMeter(String installationId,
                                           String network,
                                           String meterNo,
                                           String startDate)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadPresentMeter(installationId,
                    network, meterNo, startDate);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadPresentMeter()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadPresentMeter()", "KSS", re);
		}				
	}

    /**
     * Takes the same four keys as loadPresentMeter and also returns a CompositeMeter, but through
     * a different service operation.
     */
    public CompositeMeter loadPresentTransf(String installationId,
                                            String network,
                                            String meterNo, String startDate)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadPresentTransf(installationId,
                    network, meterNo, startDate);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadPresentTransf()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadPresentTransf()", "KSS", re);
		}				
	}	

    /**
     * Selects a meter within a case by meter number. loadNewCaseMeter takes the same two keys but
     * calls a different service operation, so the two are not interchangeable.
     */
    public CompositeCaseVO loadCaseMeter(String caseId, String meterNo)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadCaseMeter(caseId, meterNo);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadCaseMeter()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadCaseMeter()", "KSS", re);
		}			    
	}	

    /**
     * Keyed by case id only, with no meter number, unlike loadCaseMeter.
     */
    public CompositeCaseVO loadCaseTransf(String caseId)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadCaseTransf(caseId);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadCaseTransf()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadCaseTransf()", "KSS", re);
		}			    
	}	

    /**
     * The general case load. Its messages say that the case could not be fetched, instead of the
     * installation-search text most load methods share.
     */
    public CompositeCaseVO loadCase(String caseId)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadCase(caseId);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle hämtas.",
					  "Oväntat fel",getClass().getName()+".loadCase()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när ärendet skulle hämtas.",
										  "Oväntat fel",getClass().getName()+".loadCase()", "KSS", re);
		}			    
	}	

	/**
	 * The only method that uses the case service. getSubCases expects a CaseBeanData rather than
	 * an id, so a fresh one is built holding just the parent id.
	 */
	public Collection loadSubCases (String parentCaseId) throws ApplicationException {
		try {
			// A new object is built on each call. Any property other than the case id keeps
			// whatever the CaseBeanData constructor sets.
			CaseBeanData cbd = new CaseBeanData();
			cbd.setCaseId(parentCaseId);
		// The Collection is returned exactly as the service built it, with no copying or
		// filtering.
		return caseService.getSubCases (cbd);
	} catch (EJBException ejbe) {
		throw new ClientException("Ett oväntat fel uppstod när ärendets underärenden skulle hämtas.",
					  "Oväntat fel",getClass().getName()+".loadSubCases()", "KSS", ejbe);		    
	}catch (RemoteException re) {		
		throw new ClientException("Ett datakommunikationsfel uppstod när ärendets underärenden skulle hämtas.",
									  "Oväntat fel",getClass().getName()+".loadSubCases()", "KSS", re);
	}			    
		
	}
    
    /**
     * A write with no return value, so success means only that the remote call completed without
     * throwing. caseDate is a String passed through unparsed.
     */
    public void saveCaseDate(String caseId, String caseDate)
            throws ApplicationException {
        try {
            conMeasInstrService.saveCaseDate(caseId, caseDate);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle hämtas.",
					  "Oväntat fel",getClass().getName()+".saveCaseDate()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när ärendet skulle hämtas.",
										  "Oväntat fel",getClass().getName()+".saveCaseDate()", "KSS", re);
		}			        	
	}	
    
    /**
     * Saves the case for an execution date together with confirmMap. confirmMap is a raw HashMap
     * whose keys and values only the service interprets. A container failure becomes a
     * ClientException as elsewhere, but a RemoteException takes a different route below.
     */
    public void saveAll(String caseId, String executionDate, HashMap confirmMap) throws ApplicationException {
        try {
            conMeasInstrService.saveAll(caseId, executionDate, confirmMap);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle sparas.",
					  "Oväntat fel",getClass().getName()+".saveAll()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
            // Only the class name of the RemoteException is logged, at debug level. The exception
            // itself is then handed to the parser.
            BaseLogHandler.debug(ConMeasInstrServicesDelegate.class.getName(), true,
			"re = " + re.getClass().getName());
            // ExceptionParser.parse builds the ApplicationException from the RemoteException. The
            // caller therefore sees whatever the parser derives from the remote failure, not the
            // fixed data-communication text the other methods use.
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
		}		        	                
	}

    /**
     * Takes the same three arguments as saveAll and follows its error handling. A container
     * failure gets a fixed message, and a remote failure is converted by the parser.
     */
    public void activateAndEnd(String caseId, String executionDate,
                               HashMap confirmMap)
            throws ApplicationException {
        try {
            conMeasInstrService.activateAndEnd(caseId, executionDate,
                    confirmMap);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle sparas.",
					  "Oväntat fel",getClass().getName()+".saveAll()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
            // Here the RemoteException is logged through BaseLogHandler.log with the method name,
            // a message and the exception itself, before conversion.
            BaseLogHandler.log(this.getClass().getName(), "activateAndEnd",
                    "Ett oväntat fel uppstod när ärendet skulle sparas", re);            
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;            		
		}		        	                
        
	}    

    /**
     * Sends a CompositeCaseVO, the type loadCaseInstallation returns, to the service unchanged.
     * The delegate does not check which parts of the object are filled in.
     */
    public void saveCaseInstallation(CompositeCaseVO caseVO)
            throws ApplicationException {
        try {
            conMeasInstrService.saveCaseInstallation(caseVO);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle sparas.",
					  "Oväntat fel",getClass().getName()+".saveCaseInstallation()", "KSS", ejbe);
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod ärendet skulle sparas.",
										  "Oväntat fel",getClass().getName()+".saveCaseInstallation()", "KSS", re);
		}			        	            
	}	
	
    /**
     * This and the next two clock saves share one argument type and the same error handling. Only
     * the service operation called differs, so the caller's choice of method selects the
     * operation.
     */
    public void saveCaseClock(CompositeCaseVO caseVO)
            throws ApplicationException {
        try {
            conMeasInstrService.saveCaseClock(caseVO);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle sparas.",
					  "Oväntat fel",getClass().getName()+".saveCaseClock()", "KSS", ejbe);	    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod ärendet skulle sparas.",
										  "Oväntat fel",getClass().getName()+".saveCaseClock()", "KSS", re);
		}			    	
	}	
	
    /**
     * Same shape as saveCaseClock but a separate service operation. Its failure messages name
     * saveCaseClockEnd in the location.
     */
    public void saveCaseClockEnd(CompositeCaseVO caseVO)
            throws ApplicationException {
        try {
            conMeasInstrService.saveCaseClockEnd(caseVO);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle sparas.",
					  "Oväntat fel",getClass().getName()+".saveCaseClockEnd()", "KSS", ejbe);	    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod ärendet skulle sparas.",
										  "Oväntat fel",getClass().getName()+".saveCaseClockEnd()", "KSS", re);
		}			    	
	}	
	
    /**
     * Third clock save. The location string again names this method, so logged errors can be told
     * apart from the other clock saves.
     */
    public void saveCaseClockChange(CompositeCaseVO caseVO)
            throws ApplicationException {
        try {
            conMeasInstrService.saveCaseClockChange(caseVO);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle sparas.",
					  "Oväntat fel",getClass().getName()+".saveCaseClockChange()", "KSS", ejbe);	    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod ärendet skulle sparas.",
										  "Oväntat fel",getClass().getName()+".saveCaseClockChange()", "KSS", re);
		}			    	
	}	
	
    /**
     * Each of this save and the next passes the same CompositeCaseVO type to its own service
     * operation, without inspecting it.
     */
    public void saveCaseCurrentTransf(CompositeCaseVO caseVO)
            throws ApplicationException {
        try {
            conMeasInstrService.saveCaseCurrentTransf(caseVO);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle sparas.",
					  "Oväntat fel",getClass().getName()+".saveCaseCurrentTransf()", "KSS", ejbe);	    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod ärendet skulle sparas.",
										  "Oväntat fel",getClass().getName()+".saveCaseCurrentTransf()", "KSS", re);
		}			    	
	}	
	
    /**
     * Same handling as saveCaseCurrentTransf, routed to a different service operation.
     */
    public void saveCaseVoltageTransf(CompositeCaseVO caseVO)
            throws ApplicationException {
        try {
            conMeasInstrService.saveCaseVoltageTransf(caseVO);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle sparas.",
					  "Oväntat fel",getClass().getName()+".saveCaseVoltageTransf()", "KSS", ejbe);	    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod ärendet skulle sparas.",
										  "Oväntat fel",getClass().getName()+".saveCaseVoltageTransf()", "KSS", re);
		}			    	
	}	
	
    /**
     * Takes two value objects of the same type and forwards caseVOPre first and caseVO second. The
     * compiler cannot catch swapped arguments, and swapping them would swap their roles at the
     * service.
     */
    public void saveCaseMeterChange(CompositeCaseVO caseVOPre,
                                    CompositeCaseVO caseVO)
            throws ApplicationException {
        try {
            conMeasInstrService.saveCaseMeterChange(caseVOPre, caseVO);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle sparas.",
					  "Oväntat fel",getClass().getName()+".saveCaseMeterChange()", "KSS", ejbe);	    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod ärendet skulle sparas.",
										  "Oväntat fel",getClass().getName()+".saveCaseMeterChange()", "KSS", re);
		}			    	
	}	
	
    /**
     * Single-object save. The messages match the other saves, with this method's name in the
     * location.
     */
    public void saveNewCaseMeter(CompositeCaseVO caseVO)
            throws ApplicationException {
        try {
            conMeasInstrService.saveNewCaseMeter(caseVO);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle sparas.",
					  "Oväntat fel",getClass().getName()+".saveNewCaseMeter()", "KSS", ejbe);	    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod ärendet skulle sparas.",
										  "Oväntat fel",getClass().getName()+".saveNewCaseMeter()", "KSS", re);
		}			    	
	}	
	
    /**
     * The same two-argument pattern as saveCaseMeterChange: caseCompositePre first, caseVO second,
     * forwarded in that order.
     */
    public void saveCaseMeterModification(CompositeCaseVO caseCompositePre,
                                          CompositeCaseVO caseVO)
            throws ApplicationException {
        try {
            conMeasInstrService.saveCaseMeterModification(caseCompositePre,
                    caseVO);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle sparas.",
					  "Oväntat fel",getClass().getName()+".saveCaseMeterModification()", "KSS", ejbe);	    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod ärendet skulle sparas.",
										  "Oväntat fel",getClass().getName()+".saveCaseMeterModification()", "KSS", re);
		}			    	
	}	
	
    /**
     * endInstallation is a String forwarded unchanged. Which values it accepts is decided by the
     * service.
     */
    public void saveCaseMeterEnd(CompositeCaseVO caseVO,
                                 String endInstallation)
            throws ApplicationException {
        try {
            conMeasInstrService.saveCaseMeterEnd(caseVO, endInstallation);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle sparas.",
					  "Oväntat fel",getClass().getName()+".saveCaseMeterEnd()", "KSS", ejbe);	    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod ärendet skulle sparas.",
										  "Oväntat fel",getClass().getName()+".saveCaseMeterEnd()", "KSS", re);
		}			    	
	}	
	
    /**
     * Same two keys as loadCaseMeter but a different service operation. Both failure branches use
     * the installation-search messages.
     */
    public CompositeCaseVO loadNewCaseMeter(String caseId, String meterNo)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadNewCaseMeter(caseId, meterNo);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadNewCaseMeter()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadNewCaseMeter()", "KSS", re);
		}				
	}	
	
    /**
     * Returns a CaseClockBeanData rather than a composite object, so the caller receives only the
     * clock's data.
     */
    public CaseClockBeanData loadNewCaseClock(String caseId, String clockId)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadNewCaseClock(caseId, clockId);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadNewCaseClock()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadNewCaseClock()", "KSS", re);
		}				
	}	
	
    /**
     * Adds functionId to the case id and meter number as a third key, all forwarded unchanged.
     */
    public CompositeCaseVO loadNewCaseCounter(String caseId, String meterNo,
                                              String functionId)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadNewCaseCounter(caseId, meterNo,
                    functionId);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadNewCaseCounter()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadNewCaseCounter()", "KSS", re);
		}				
	}	
	
    /**
     * Keyed by a single id with no case id, so the lookup does not depend on any case.
     */
    public CaseCurrentTransfBeanData loadNewCaseCurrentTransf(
            String currentTransfId)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadNewCaseCurrentTransf(currentTransfId);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadNewCaseCurrentTransf()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadNewCaseCurrentTransf()", "KSS", re);
		}				
	}	
	
    /**
     * Same single-id shape as loadNewCaseCurrentTransf, returning CaseVoltageTransfBeanData
     * through its own operation.
     */
    public CaseVoltageTransfBeanData loadNewCaseVoltageTransf(
            String voltageTransfId)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadNewCaseVoltageTransf(voltageTransfId);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadNewCaseVoltageTransf()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadNewCaseVoltageTransf()", "KSS", re);
		}				
	}	
	
    /**
     * Keyed by case id only. loadNotPresentCaseMeter below takes the same key through a separate
     * operation.
     */
    public CompositeCaseVO loadPresentCaseMeter(String caseId)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadPresentCaseMeter(caseId);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadPresentCaseMeter()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadPresentCaseMeter()", "KSS", re);
		}				
	}	
	
    /**
     * Companion to loadPresentCaseMeter with the same argument and return type. Which meter each
     * selects is decided by the service.
     */
    public CompositeCaseVO loadNotPresentCaseMeter(String caseId)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadNotPresentCaseMeter(caseId);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadNotPresentCaseMeter()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadNotPresentCaseMeter()", "KSS", re);
		}				
	}	
	
    /**
     * Rolls back the action identified by timeStampId for the case in data, through the
     * installation service. Unlike rollbackAll, it wraps RemoteException in a fixed
     * ClientException instead of parsing it.
     */
    public void rollbackCaseAction(CompositeCaseVO data,
                                   String timeStampId)
            throws ApplicationException {
        try {
            conMeasInstrService.rollbackCaseAction(data, timeStampId);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".rollbackCaseAction()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".rollbackCaseAction()", "KSS", re);
		}				
	}	
	
    /**
     * The only method that uses the rollback service, and it takes just the case id.
     */
    public void rollbackAll(String caseId)
            throws ApplicationException {
        try {
            caseRollbackService.rollbackCase(caseId);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".rollbackAll()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
            // As in saveAll and activateAndEnd, the remote failure is converted by
            // ExceptionParser.parse, so the caller gets the parser's ApplicationException.
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
		}			    
	}	
	
    /**
     * Returns nothing. Success means only that the service call for the case and meter number
     * completed.
     */
    public void changePresentMeter(String caseId, String meterNo)
            throws ApplicationException {
        try {
            conMeasInstrService.changePresentMeter(caseId, meterNo);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".changePresentMeter()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".changePresentMeter()", "KSS", re);
		}				
	}	
	
    /**
     * Keyed by case id alone, returning clock data; loadCaseClock below also takes a clock id.
     */
    public CaseClockBeanData loadEndedCaseClock(String caseId)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadEndedCaseClock(caseId);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadEndedCaseClock()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadEndedCaseClock()", "KSS", re);
		}				
	}	
		
    /**
     * Needs both the case id and the clock id, forwarded unchanged.
     */
    public CaseClockBeanData loadCaseClock(String caseId, String clockId)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadCaseClock(caseId, clockId);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadCaseClock()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadCaseClock()", "KSS", re);
		}				
	}	
	
	
    /**
     * Save for meter readings, passing the CompositeCaseVO through with the common save messages.
     */
    public void saveCaseMeterReading(CompositeCaseVO caseVO)
            throws ApplicationException {
        try {
            conMeasInstrService.saveCaseMeterReading(caseVO);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendet skulle sparas.",
					  "Oväntat fel",getClass().getName()+".saveCaseMeterReading()", "KSS", ejbe);	    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod ärendet skulle sparas.",
										  "Oväntat fel",getClass().getName()+".saveCaseMeterReading()", "KSS", re);
		}			    	
	}	
	
    /**
     * Keyed by case id only and returns a CompositeCaseVO, the same type saveCaseMeterReading
     * accepts.
     */
    public CompositeCaseVO loadPresentCaseMeterReading(String caseId)
            throws ApplicationException {
        try {
            return conMeasInstrService.loadPresentCaseMeterReading(caseId);
		} catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter installation utfördes.",
					  "Oväntat fel",getClass().getName()+".loadPresentCaseMeterReading()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
										  "Oväntat fel",getClass().getName()+".loadPresentCaseMeterReading()", "KSS", re);
		}				
	}
    
    /**
     * The five request strings are forwarded raw, with no trimming or null check, along with
     * showAll. Any filtering of the product Collection is done by the service.
     */
    public Collection getAvailableProducts(String caseId,
                                           String phaseFromRequest,
                                           String fuseFromRequest,
                                           String apartmentExemptionFromRequest,
                                           String apartmentFuseExemptionFromRequest,
                                           boolean showAll)
            throws ApplicationException {
        try {
			return conMeasInstrService.getAvailableProducts(caseId, phaseFromRequest,
														 fuseFromRequest, apartmentExemptionFromRequest, apartmentFuseExemptionFromRequest,
														 showAll);
		} catch (EJBException ejbe) {
            // The only method whose messages refer to a product search instead of an installation
            // or case.
            throw new ClientException("Ett oväntat fel uppstod när sökning efter produkter utfördes.",
					  "Oväntat fel",getClass().getName()+".getAvailableProducts()", "KSS", ejbe);		    
		}catch (RemoteException re) {		
			throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter produkter utfördes.",
										  "Oväntat fel",getClass().getName()+".getAvailableProducts()", "KSS", re);
		}		    	        
        
    }

}

/*
 * Wraps two remote session services for reading cases behind plain method calls and turns
 * container and transport failures into the application's own exception types. init looks up both
 * home interfaces by JNDI name, creates one stub from each and keeps the stubs in fields. Each
 * business method then forwards its arguments to a stub and passes back what the stub returns.
 * Only updateTimeStampVO uses the case service stub, and every other business method uses the
 * reading cases stub. Both fields start null, so init has to succeed before any other call, or
 * that call fails with a NullPointerException.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeYearReadingCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesService;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class ReadingCaseServicesDelegate extends BaseDelegate {
    /**
     * Reading cases service stub, assigned in init; every business method except updateTimeStampVO
     * calls through it.
     */
    ReadingCasesService servicesObj = null;
	/**
	 * Case service stub, created in init after servicesObj, so it stays null if the first lookup
	 * or create throws.
	 */
	CaseService caseService = null;
    /**
     * Leaves both stubs null; callers must call init before using any service method.
     */
    public ReadingCaseServicesDelegate() {
        super();
    }

    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
 			// Base initialisation with the principal runs before either lookup, so the lookups
 			// happen only after it has completed.
 			super.init(principal);
			ReadingCasesServiceHome home =
				(ReadingCasesServiceHome) lookUpHome(ReadingCasesServiceHome.class, "ejb/service/cases/readingcases/ReadingCasesService");
			servicesObj = home.create();
        	CaseServiceHome cshome =
        	(CaseServiceHome) lookUpHome(CaseServiceHome.class, "ejb/service/cases/CaseService");
       		caseService = cshome.create();
        } catch (ClientException e) {
			throw e;
        } catch (Exception e) { 
			BaseLogHandler.error("se.melritix.kss.delegate.ReadingCaseServicesDelegate", true, e);
			throw new ClientException("Exception in ImportsServicesDelegate, could not look up ImportsService: " + e.getMessage());
        }              
    }
    
    /**
     * Both failure kinds become a ClientException that wraps the original exception; the two cases
     * differ only in message and title, so callers cannot tell them apart by type.
     */
    public TimeStampBeanData getTimeStamp(TimeStampBeanData data) throws ApplicationException {
        try         {
			return servicesObj.getTimeStamp(data);
        } catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när informationen om tidsläget skulle hämtas.",
			    "Oväntat fel",
			    getClass().getName() + "getTimeStamp()",
			    "KSS",
			    ejbe);
        } catch (RemoteException re) {
             throw new ClientException("Ett datakommunikationsfel uppstod när informationen om tidsläget skulle hämtas.",
                "Kommunikationsfel",
                getClass().getName() + "getTimeStamp()",
                "KSS",
                re);
        }
    }
    
    /**
     * Unlike getTimeStamp, a RemoteException here is not wrapped; it goes to ExceptionParser and
     * the ApplicationException the parser builds is thrown instead, while an EJBException is still
     * wrapped in a ClientException.
     */
    public CompositeYearReadingCaseVO getMainYearReadingCaseWithMeterReadings(CaseBeanData cdata) throws ApplicationException {
        try {
			return servicesObj.getMainYearReadingCaseWithMeterReadings(cdata);
        } catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle läsas up. ",
				"Oväntat fel",
				this.getClass().getName() + ".getMainYearReadingCaseWithMeterReagins()",
				"KSS",
				ejbe);
        } catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
        }
    }
    
    /**
     * Passes the raw Vector and the case data to the service in one remote call and returns the
     * year reading composite the service hands back; failures are handled the same way as in
     * getMainYearReadingCaseWithMeterReadings.
     */
    public CompositeYearReadingCaseVO saveMeterReading(Vector vec, CaseBeanData ccData) throws ApplicationException {
                        try {           
					return servicesObj.saveMeterReading(vec, ccData);
                        } catch (EJBException ejbe){
                        	throw new ClientException(
                        		"Ett oväntat fel uppstod när mätarställning skulle sparas. ",
				    			"Oväntat fel",
				    			this.getClass().getName() + ".saveYearReading()",
				    			"KSS",
				    			ejbe);
                        } catch (RemoteException re) {
            				ApplicationException appe = ExceptionParser.parse(re);
							throw appe;
                        }
    }
    
    /**
     * Both an EJBException and a RemoteException are wrapped in a ClientException, so no parsed
     * ApplicationException reaches the caller from this method.
     */
    public CompositeReadingCaseVO getReadingCaseVO(CaseBeanData cdata) throws ApplicationException {
        try {
			return servicesObj.getReadingCaseVO(cdata);
        } catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle läsas up. ",
				"Oväntat fel",
				this.getClass().getName() + ".getReadingCaseVO()",
				"KSS",
				ejbe);
        } catch (RemoteException re) {
             throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle läsas up. ",
                 "Oväntat fel",
                 this.getClass().getName() + ".getReadingCaseVO()",
                 "KSS",
                 re);
        }
    }

    /**
     * Returns the composite produced by the service rather than the argument; a RemoteException
     * goes through ExceptionParser.
     */
    public CompositeReadingCaseVO updateOrCreateReadingCaseVO(CompositeReadingCaseVO data ) throws ApplicationException {
        try {
			return servicesObj.updateOrCreateReadingCaseVO(data);
        } catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle läsas up. ",
				"Oväntat fel",
				this.getClass().getName() + ".saveReadingCaseVO()",
				"KSS",
				ejbe);
        } catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
        }
    }
    
    /**
     * Same forwarding and failure split as updateOrCreateReadingCaseVO, but calls the service's
     * year reading variant.
     */
    public CompositeReadingCaseVO updateOrCreateYearReadingCase(CompositeReadingCaseVO data) throws ApplicationException {
        try {
			return servicesObj.updateOrCreateYearReadingCase(data);
        } catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle sparas. ",
				"Oväntat fel",
				this.getClass().getName() + ".updateOrCreateYearReadingCase()",
				"KSS",
				ejbe);
        } catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
        }
    }
    
    /**
     * Returns the service's untyped Collection unchanged; both failure kinds are wrapped in a
     * ClientException.
     */
    public Collection searchInstallation(CompositeReadingCaseVO data) throws ApplicationException {
        try {
			return servicesObj.searchInstallation(data);
        } catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle läsas up. ",
				"Oväntat fel",
				this.getClass().getName() + ".saveReadingCaseVO()",
				"KSS",
				ejbe);
        } catch (RemoteException re) {
			throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle läsas up. ",
				"Oväntat fel",
				this.getClass().getName() + ".saveReadingCaseVO()",
				"KSS",
				re);
        }
    }
    
    /**
     * Returns the composite the service gives back after the call; a RemoteException is turned
     * into an ApplicationException by ExceptionParser.
     */
    public CompositeReadingCaseVO destroyControlReadingCase(CaseBeanData data) throws ApplicationException {
        try {
			return servicesObj.destroyControlReadingCase(data);
        } catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle läsas up. ",
				"Oväntat fel",
				this.getClass().getName() + ".destroyControlReadingCase()",
				"KSS",
				ejbe);
        } catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
        }
    }
    
    /**
     * Sends the comment to the service together with the case data in the same remote call.
     */
    public CompositeReadingCaseVO destroyYearReadingCaseWComment(CaseBeanData data, String comment) throws ApplicationException {
        try {
			return servicesObj.destroyYearReadingCaseWComment(data, comment);
        } catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle läsas up. ",
				"Oväntat fel",
				this.getClass().getName() + ".destroyYearReadingCaseWComment()",
				"KSS",
				ejbe);
        } catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
        }
	}
	
	/**
	 * Variant without a comment; failure handling matches destroyYearReadingCaseWComment.
	 */
	public CompositeReadingCaseVO destroyYearReadingCase(CaseBeanData data) throws ApplicationException {
		try {
			return servicesObj.destroyYearReadingCase(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle läsas up. ",
			                          "Oväntat fel",
			                          this.getClass().getName() + ".destroyControlReadingCase()",
			                          "KSS",
			                          ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	
	/**
	 * Only method that calls caseService, so it depends on the second half of init having
	 * succeeded; both failure kinds are wrapped in a ClientException.
	 */
	public void updateTimeStampVO(TimeStampVO tsvo) throws ApplicationException {
		try { 
			caseService.setTimeStampValue(tsvo);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle läsas up. ",
				"Oväntat fel",
				this.getClass().getName() + ".updateTimeStampVO()",
				"KSS",
				ejbe);
        } catch (RemoteException re) {
			throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle läsas up. ",
				"Oväntat fel",
				this.getClass().getName() + ".updateTimeStampVO()",
				"KSS",
				re);
        }
	}
    
    /**
     * Forwards the composite search data and returns the composite the service produces; both
     * failure kinds are wrapped.
     */
    public CompositeReadingCaseVO searchMeter(CompositeReadingCaseVO data) throws ApplicationException {
        try {
			return servicesObj.searchMeter(data);
        } catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle läsas up. ",
				"Oväntat fel",
				this.getClass().getName() + ".destroyControlReadingCase()",
				"KSS",
				ejbe);
        } catch (RemoteException re) {
             throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle läsas up. ",
                 "Oväntat fel",
                 this.getClass().getName() + ".destroyControlReadingCase()",
                 "KSS",
                 re);
        }
    }
    
    /**
     * Returns nothing, so a normal return is the only sign the remote call went through; both
     * failure kinds are wrapped.
     */
    public void sendWorkOrder(CaseBeanData caseData) throws ApplicationException {
        try {
			servicesObj.sendWorkOrder(caseData);
        } catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle läsas up. ",
				"Oväntat fel",
				this.getClass().getName() + ".sendWorkOrder()",
				"KSS",
				ejbe);
        } catch (RemoteException re) {
			throw new ClientException("Ett oväntat fel uppstod när årsavläsningen skulle läsas up. ",
				"Oväntat fel",
				this.getClass().getName() + ".sendWorkOrder()",
				"KSS",
				re);
        }
	}
	
	/**
	 * Standalone manual run: sets naming and login configuration as system properties before the
	 * delegate exists, so they are in place when init performs its lookups, then reads one reading
	 * case by a fixed id and prints it.
	 */
	public static void main(String[] args) throws Exception{
		System.setProperty("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
		System.setProperty("java.naming.provider.url", "jnp://localhost:1199");
		System.setProperty("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");
		System.setProperty("java.security.auth.login.config", "C:/java/apache/JBoss2.4.4_Tomcat4.0.1/jboss/client/auth.conf");
		ReadingCaseServicesDelegate delegate = new ReadingCaseServicesDelegate();
		delegate.init(new FortumGenericPrincipal("test","test"));
		CaseBeanData data = new CaseBeanData();
		data.setCaseId("2780638");
		CompositeReadingCaseVO composite = delegate.getReadingCaseVO(data);
		System.out.println("composite = " + composite);
	}
}

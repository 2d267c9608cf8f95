/*
 * Connects to the remote case service and exposes only its timestamp-setting operation. The init
 * method looks up the service home and creates the remote object in servicesObj, so init must run
 * before setTimeStampValue.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Delegate for the time stamp services of the CaseService.
 */
public class TimeStampServicesDelegate extends BaseDelegate{

      /**
       * The services object
       */
	CaseService servicesObj;


	@Override
	public void init(FortumGenericPrincipal principal) throws ClientException {
		
		try {
                        super.init(principal);
			CaseServiceHome home = (CaseServiceHome) lookUpHome(CaseServiceHome.class, "ejb/service/cases/CaseService");
			// The created service object is kept and used by every later setTimeStampValue call.
			servicesObj = home.create();
                                    
		} catch (ClientException ce){
                        
                        throw ce;
                } catch (Exception e) {
                        
                        BaseLogHandler.error(TimeStampServicesDelegate.class.getName(),true,e);
                        throw new ClientException ("Exception in ConCaseServicesDelegate, could not look up ConCaseService and CustomerService: " + e.getMessage());
				
		}
	}



	/**
	 * Passes the id, signature, date and bean to the service unchanged. Nothing is returned, so
	 * the caller sees only whether an exception was thrown.
	 */
	public void setTimeStampValue (String timeStampId, String signature, String date, TimeStampBeanData tstamp) throws ApplicationException {
		try {
                
			servicesObj.setTimeStampValue(timeStampId, signature, date, tstamp);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException ("Ett ov\u00e4ntat fel uppstod n\u00e4r ett tidsl\u00e4ge skulle uppdateras ", "Ov\u00e4ntat fel", getClass().getName() + "setTimeStampValue()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			// Unlike the other delegate, a RemoteException here is not parsed by ExceptionParser.
			// It is wrapped directly in a ClientException with the cause attached.
			throw new ClientException ("Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r FELMEDDELANDE ", "Ov\u00e4ntat fel", getClass().getName() + "setTimeStampValue()", "KSS", re);
		}
		
	}



}

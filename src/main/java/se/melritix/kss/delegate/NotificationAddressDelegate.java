/*
 * Wraps the remote notification address service: init binds the principal and creates a session,
 * and two methods then read or save an address through it. The session field is the only state, so
 * init must succeed first. Container failures become a ClientException with a fixed message, while
 * remote failures in both methods are converted by ExceptionParser.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.notificationaddress.NotificationAddressVO;
import se.melritix.kss.ejb.service.notificationaddress.itf.NotificationAddressService;
import se.melritix.kss.ejb.service.notificationaddress.itf.NotificationAddressServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class NotificationAddressDelegate extends BaseDelegate {
	/**
	 * Null until init succeeds. Calls made before that throw NullPointerException, which is not
	 * caught here.
	 */
	NotificationAddressService notificationAddressService = null;
	
	public NotificationAddressDelegate() {	}
	
	public void init(FortumGenericPrincipal p) throws ClientException {
		try {
			super.init(p);
			NotificationAddressServiceHome home = 
                (NotificationAddressServiceHome) lookUpHome(NotificationAddressServiceHome.class, "ejb/service/notificationaddress/NotificationAddressService");
			// If lookup or create fails, the field is left unchanged, and the catches below report
			// the failure.
			notificationAddressService = home.create();
        } catch (ClientException ce) {
            throw ce;
        } catch (Exception e) { 
            // A non-ClientException failure is logged and then rethrown as a ClientException that
            // carries only the cause's message.
            BaseLogHandler.error(NotificationAddressDelegate.class.getName(), true, e);
            throw new ClientException("Exception in NotificationAddressDelegate, could not look up NotificationAddressServiceHome: " + e.getMessage());
        }
	}

	public NotificationAddressVO getNotificationAddressVO(String installationId, String network) throws ApplicationException {
		try {
		 // Both identifiers are passed on as given. No null or empty checks are made here.
		 return notificationAddressService.getNotificationAddress(installationId, network);
		} catch (EJBException ejbe) {
			 throw new ClientException("Ett oväntat fel uppstod när en aviseringsadress skulle hämtas.",
										  "Oväntat fel", getClass().getName()+"getNotificationAddressVO()",
										  "KSS", ejbe);
		 } catch (RemoteException re) {
			 // The parser maps the remote failure to the ApplicationException that is thrown.
			 ApplicationException ae = ExceptionParser.parse(re);
			 throw ae;
		 }
	}

	public NotificationAddressVO createOrUpdateNotificationAddress(NotificationAddressVO naVO) throws ApplicationException {
		try {
			// The value object the service returns, which may differ from the argument, is the
			// result.
			return notificationAddressService.createOrUpdateNotificationAddress(naVO);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en aviseringsadress skulle sparas.",
									  "Oväntat fel", getClass().getName()+"getNotificationAddressVO()",
									  "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException ae = ExceptionParser.parse(re);
			throw ae;
		}
	}
}

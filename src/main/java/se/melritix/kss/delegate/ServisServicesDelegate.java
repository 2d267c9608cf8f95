/*
 * Wraps the remote servis service: init looks up its home through BaseDelegate and keeps a created
 * remote object in servicesObj, which each other method calls once, returning its result.
 * servicesObj starts as null, so init has to run first. updateOrCreateServis passes
 * RemoteException to ExceptionParser, while searchServis and getServis wrap it in a
 * ClientException with a communication-error title; all three wrap EJBException in a
 * ClientException.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.servis.itf.ServisService;
import se.melritix.kss.ejb.service.servis.itf.ServisServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class ServisServicesDelegate extends BaseDelegate {

  ServisService servicesObj = null;

  /**
   * Metoden körs endast en gång per instans.
   *
   * @param principal
   * @throws ClientException
   */
  public void init(FortumGenericPrincipal principal) throws ClientException {
    try {
      super.init(principal);

      ServisServiceHome home =
        (ServisServiceHome) lookUpHome(ServisServiceHome.class,
        "ejb/service/servis/ServisService");
      // If create fails, servicesObj remains null.
      servicesObj = home.create();
    } catch (ClientException ce) {
      // A ClientException is rethrown without logging, while other exceptions are logged and
      // wrapped.
      throw ce;
    } catch (Exception e) {
      BaseLogHandler.error("se.melritix.kss.delegate.ServisServicesDelegate", true, e);
      throw new ClientException("Exception in ServisServicesDelegate" +
        ", could not look up ServisService: " + e.getMessage());
    }
  }

  /**
   * The service chooses between update and create, and the returned bean comes from the service
   * rather than being the argument.
   */
  public ServisBeanData updateOrCreateServis(ServisBeanData data) throws ApplicationException {
    try {
      return servicesObj.updateOrCreateServis(data);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när servisen skulle skapas", "Oväntat fel", getClass().getName() + "newConServis()", "KSS", ejbe);
    }
    catch (RemoteException ex) {
      // ExceptionParser yields the ApplicationException thrown to the caller.
      ApplicationException e = ExceptionParser.parse(ex);
      throw e;
    }
  }

  /**
   * The data bean serves as search input, and the service's Collection is passed straight back.
   */
  public Collection searchServis(ServisBeanData data) throws ApplicationException {
    try {
      return servicesObj.searchServis(data);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när servisen skulle skapas", "Oväntat fel", getClass().getName() + "newConServis()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när servisen skulle skapas", "Kommunikationsfel", getClass().getName() + "newConServis()", "KSS", re);
    }
  }

  public ServisBeanData getServis(ServisBeanData data) throws ApplicationException {
    try {
      // One servis is fetched from the fields set in data; the returned object is the service's.
      return servicesObj.getServis(data);
    }
    catch (EJBException ejbe) {
      throw new ClientException("Ett oväntat fel uppstod när servisen skulle skapas", "Oväntat fel", getClass().getName() + "newConServis()", "KSS", ejbe);
    }
    catch (RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod när servisen skulle skapas", "Kommunikationsfel", getClass().getName() + "newConServis()", "KSS", re);
    }
  }
}

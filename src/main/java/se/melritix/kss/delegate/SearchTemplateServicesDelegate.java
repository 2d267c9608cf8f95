/*
 * Wraps the remote search-template service for callers. init obtains the service home through
 * BaseDelegate and stores a created remote object in servicesObj, and each other method forwards
 * one call to it. servicesObj is null until init succeeds, so init must run first. Every method
 * turns both EJBException and RemoteException into a ClientException with the module name KSS,
 * using different messages and titles for unexpected errors and communication errors instead of
 * calling ExceptionParser.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.searchtemplate.SearchTemplateBeanData;
import se.melritix.kss.ejb.service.search.itf.SearchTemplateService;
import se.melritix.kss.ejb.service.search.itf.SearchTemplateServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class SearchTemplateServicesDelegate extends BaseDelegate {

    /**
     * Remote service object set by init; the other methods use it without a null check.
     */
    SearchTemplateService servicesObj = null;

    /**
     * Metoden körs endast en gång per instans.
     *
     * @param principal
     * @throws ClientException
     */
    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            // The principal reaches BaseDelegate before the inherited lookUpHome runs.
            super.init(principal);

            SearchTemplateServiceHome home =
                    (SearchTemplateServiceHome)lookUpHome(SearchTemplateServiceHome.class,
                            "ejb/service/search/SearchTemplateService");
            // A failed create leaves servicesObj null.
            servicesObj = home.create();
        }
        catch (ClientException ce) {
            // A ClientException from the base init or the lookup is rethrown unchanged and, unlike
            // other failures, is not logged here.
            throw ce;
        }
        catch (Exception e) {
            // Other failures are logged and wrapped in a ClientException holding only the cause's
            // message text.
            BaseLogHandler.error("se.melritix.kss.delegate.SearchTemplateServicesDelegate", true, e);
            throw new ClientException("Exception in SearchTemplateServicesDelegate" +
                    ", could not look up SearchTemplateService: " + e.getMessage());
        }
    }

    /**
     * Only a signature is sent, and the service's raw Collection is returned as it comes back.
     */
    public Collection getSearchTemplatesBySignAndType(String sign) throws ApplicationException {
        try {
            return servicesObj.getSearchTemplatesBySignAndType(sign);
        }
        catch (EJBException ejbe) {
            // Server-side EJB failures get the unexpected-error title, with a label made of the
            // class name followed directly by the method name.
            throw new ClientException("Ett oväntat fel uppstod när sökmallar skulle hämtas", "Oväntat fel", getClass().getName() + "getSearchTemplatesBySignAndType()", "KSS", ejbe);
        }
        catch (RemoteException re) {
            // Communication failures get their own message and title, so the two cases reach the
            // caller distinguishable.
            throw new ClientException("Ett datakommunikationsfel uppstod när sökmallar skulle hämtas", "Kommunikationsfel", getClass().getName() + "getSearchTemplatesBySignAndType()", "KSS", re);
        }
    }

    /**
     * Hämtar sökmall med angiven signatur och mallnamn.
     *
     * @param sign   användare som skapat mallen
     * @param name   namnet på mallen
     * @return sökmallen
     * @throws ApplicationException
     */
    public SearchTemplateBeanData getSearchTemplate(String sign, String name) throws ApplicationException {
        try {
            // The service's result is returned directly, including whatever it returns when no
            // template matches.
            return servicesObj.getSearchTemplate(sign, name);
        }
        catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökmall skulle hämtas", "Oväntat fel", getClass().getName() + "getSearchTemplate()", "KSS", ejbe);
        }
        catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när sökmall skulle hämtas", "Kommunikationsfel", getClass().getName() + "getSearchTemplate()", "KSS", re);
        }
    }

    /**
     * Skapar en sökmall
     */
    public void createSearchTemplate(SearchTemplateBeanData data) throws ApplicationException {
        try {
            // create and save share the same error messages, so only the method label in the
            // ClientException tells them apart.
            servicesObj.createSearchTemplate(data);
        }
        catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökmall skulle sparas", "Oväntat fel", getClass().getName() + "createSearchTemplate()", "KSS", ejbe);
        }
        catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när sökmall skulle sparas", "Kommunikationsfel", getClass().getName() + "createSearchTemplate()", "KSS", re);
        }
    }

    /**
     * Sparar sökmall
     */
    public void saveSearchTemplate(SearchTemplateBeanData data) throws ApplicationException {
        try {
            servicesObj.saveSearchTemplate(data);
        }
        catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökmall skulle sparas", "Oväntat fel", getClass().getName() + "saveSearchTemplate()", "KSS", ejbe);
        }
        catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när sökmall skulle sparas", "Kommunikationsfel", getClass().getName() + "saveSearchTemplate()", "KSS", re);
        }
    }

    /**
     * Tar bort sökmall
     */
    public void deleteSearchTemplate(String sign, String name) throws ApplicationException {
        try {
            // Deletion uses the same signature and name pair that getSearchTemplate uses to
            // identify a template.
            servicesObj.deleteSearchTemplate(sign, name);
        }
        catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när sökmall skulle tas bort", "Oväntat fel", getClass().getName() + "deleteSearchTemplate()", "KSS", ejbe);
        }
        catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när sökmall skulle tas bort", "Kommunikationsfel", getClass().getName() + "deleteSearchTemplate()", "KSS", re);
        }
    }
}

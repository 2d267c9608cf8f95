/*
 * Wraps remote ACS administration session beans behind plain method calls. init first initialises
 * the base delegate with the principal. It then looks up four home interfaces and creates one
 * remote reference each for services, users, groups and handler administration, storing them in
 * package-visible fields. Every other method passes its arguments to one of those references and
 * returns the result unchanged, so init must finish first or the fields stay null. EJBException,
 * and RemoteException in most methods, become a ClientException with a message, a heading, a
 * location label and the tag "KSS"; four group and service methods send RemoteException through
 * ExceptionParser instead.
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

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServiceBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsgroup.itf.AcsGroupServices;
import se.melritix.kss.ejb.service.acsadmin.acsgroup.itf.AcsGroupServicesHome;
import se.melritix.kss.ejb.service.acsadmin.acsservice.itf.AcsServiceServices;
import se.melritix.kss.ejb.service.acsadmin.acsservice.itf.AcsServiceServicesHome;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServices;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHome;
import se.melritix.kss.ejb.service.handleradmin.itf.HandlerAdminService;
import se.melritix.kss.ejb.service.handleradmin.itf.HandlerAdminServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Delegat för ACS-administrationen.
 * <p>
 * Vidarebefordrar anrop till ACS-tjänsterna för användare, grupper,
 * tjänster och handläggare.
 *
 */
public class AcsAdminServicesDelegate extends BaseDelegate {


    /**
     * Referens till ACS-användartjänsten.
     */
    AcsUserServices acsUserServices = null;


    /**
     * Referens till ACS-grupptjänsten.
     */
    AcsGroupServices acsGroupServices = null;


    /**
     * Referens till ACS-tjänsten för tjänster.
     */
    AcsServiceServices acsServiceServices = null;


    /**
     * Referens till handläggartjänsten.
     */
    HandlerAdminService handlerAdmServicesObj = null;


    /**
     * Initierar principal och skapar referenser till ACS- och handläggartjänsterna.
     *
     * @param principal
     * @throws ClientException
     */
    @Override
    public void init(FortumGenericPrincipal principal)
            throws ClientException {
        // The base delegate gets the principal before any bean is looked up. Any exception,
        // checked or unchecked, is logged and wrapped here, so init stops at once rather than
        // creating bean references after a failed principal setup.
        try {
            super.init(principal);
        } catch (Exception e) {
            // The full exception is logged under this class's name before wrapping. The
            // ClientException below is built only from getMessage() text, so this log entry is the
            // only place the original stack trace is kept.
            BaseLogHandler.error("se.melritix.kss.delegate.AcsAdminServicesDelegate",
                    true, e);
            // The single-argument constructor carries just the text, for example "Kunde inte
            // intitiera principal: " followed by the cause's message; if that message is null the
            // string ends in "null".
            throw new ClientException("Kunde inte intitiera principal: " + e.getMessage());
        }

        // Each of the four lookups has its own try block so the error names the exact bean that
        // failed. A failure throws immediately: fields set by earlier blocks stay assigned and
        // fields for later blocks remain null.
        try {
            // lookUpHome gets the home interface class and the bean name, and its result is cast
            // explicitly. A lookup that returns an object of another type fails with a
            // ClassCastException, which the catch below also logs and wraps.
            AcsServiceServicesHome shome = (AcsServiceServicesHome) lookUpHome(
                    AcsServiceServicesHome.class, "ejb/service/acsadmin/acsservice/AcsServiceServices");
            // create() on the home yields the remote reference used by storeOrCreateService,
            // removeAcsService and searchAcsService for the rest of this delegate's life.
            acsServiceServices = shome.create();
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.delegate.AcsAdminServicesDelegate",
                    true, e);
            // The bean name is repeated in the message so a failed init shows which of the four
            // creations broke without reading the log.
            throw new ClientException(
                    "Kunde inte skapa: ejb/service/acsadmin/acsservice/AcsServiceServices : " +
                            e.getMessage());
        }

        try {
            // The user services reference backs most of this class: loading, searching, storing
            // and removing users, the start page, start tab and contact lists, group membership,
            // and privilege lookups.
            AcsUserServicesHome uhome = (AcsUserServicesHome) lookUpHome(
                    AcsUserServicesHome.class, "ejb/service/acsadmin/acsuser/AcsUserServices");
            acsUserServices = uhome.create();
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.delegate.AcsAdminServicesDelegate",
                    true, e);
            // Reached only if the service bean was already created, so acsServiceServices is set
            // while the user, group and handler fields are still null when this is thrown.
            throw new ClientException(
                    "Kunde inte skapa: ejb/service/acsadmin/acsuser/AcsUserServices : " +
                            e.getMessage());
        }

        try {
            // The group services reference is used only by loadGroup, storeOrCreateGroup,
            // removeAcsGroup and searchAcsGroup.
            AcsGroupServicesHome ghome = (AcsGroupServicesHome) lookUpHome(
                    AcsGroupServicesHome.class, "ejb/service/acsadmin/acsgroup/AcsGroupServices");
            acsGroupServices = ghome.create();
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.delegate.AcsAdminServicesDelegate",
                    true, e);
            // When this is thrown, the service and user references are already assigned and the
            // handler reference is still null.
            throw new ClientException(
                    "Kunde inte skapa: ejb/service/acsadmin/acsgroup/AcsGroupServices : " +
                            e.getMessage());
        }

        try {
            // The handler administration reference is created last and serves only the three
            // handler and performer group searches. If it fails, init still throws even though the
            // other three fields are already assigned.
            HandlerAdminServiceHome home = (HandlerAdminServiceHome) lookUpHome(
                    HandlerAdminServiceHome.class, "ejb/service/handleradmin/HandlerAdminService");
            handlerAdmServicesObj = home.create();
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.delegate.AcsAdminServicesDelegate",
                    true, e);
            throw new ClientException(
                    "Kunde inte skapa: ejb/service/handleradmin/HandlerAdminService : " +
                            e.getMessage());
        }
    }


    /**
     * Laddar en användare via AcsUserServices.loadAcsUser.
     *
     * @param data
     * @return acsUserData
     * @throws ApplicationException
     */
    public AcsUserBeanData loadUser(AcsUserBeanData data)
            throws ApplicationException {
        try {
            // Passes the bean data to loadAcsUser and returns its result unchanged. Only
            // EJBException and RemoteException are translated, so any other runtime exception from
            // the call reaches the caller as it is.
            return acsUserServices.loadAcsUser(data);
        } catch (EJBException ejbe) {
            // getClass().getName() gives the runtime class, and the label has no leading dot. For
            // this class the location therefore reads
            // "se.melritix.kss.delegate.AcsAdminServicesDelegateloadUser()"; a subclass would put
            // its own name in front.
            throw new ClientException("Ett oväntat fel uppstod när användaren skulle laddas.",
                    "Oväntat fel", this.getClass().getName() + "loadUser()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // A RemoteException means the remote call itself failed, so it gets the
            // "Kommunikationsfel" heading instead of the "Oväntat fel" heading used for
            // EJBException.
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod när användaren skulle laddas.",
                    "Kommunikationsfel", this.getClass().getName() + "loadUser()", "KSS", re);
        }
    }


    /**
     * Hämtar användaren utifrån användarnamnet.
     *
     * @param data
     * @return acsUserData
     * @throws ApplicationException
     */
    public AcsUserBeanData getAcsUserByUserName(AcsUserBeanData data)
            throws ApplicationException {
        try {
            // Makes the same remote call as loadUserByUserName; the two methods differ only in the
            // method name recorded in the exception location.
            return acsUserServices.getAcsUserByUserName(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när användaren skulle laddas.",
                    "Oväntat fel", this.getClass().getName() + "getAcsUserByUserName()", "KSS",
                    ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod när användaren skulle laddas.",
                    "Kommunikationsfel", this.getClass().getName() + "getAcsUserByUserName()",
                    "KSS", re);
        }
    }


    /**
     * Hämtar användaren utifrån användarnamnet.
     *
     * @param data
     * @return acsUserData
     * @throws ApplicationException
     */
    public AcsUserBeanData loadUserByUserName(AcsUserBeanData data)
            throws ApplicationException {
        try {
            // Calls getAcsUserByUserName rather than a separate load method, so both public entry
            // points return the same lookup result for the same input.
            return acsUserServices.getAcsUserByUserName(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när användaren skulle laddas.",
                    "Oväntat fel", this.getClass().getName() + "loadUserByUserName()", "KSS",
                    ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod när användaren skulle laddas.",
                    "Kommunikationsfel", this.getClass().getName() + "loadUserByUserName()",
                    "KSS", re);
        }
    }


    /**
     * Metoden sparar eller skapar en användare.
     *
     * @param data
     * @return acsUserData
     * @throws ApplicationException
     */
    public AcsUserBeanData storeOrCreateUser(AcsUserBeanData data,
                                             Collection selectedgroups, Collection userHandlingGroups,
                                             Collection updatedUserPerformergroups)
            throws ApplicationException {
        try {
            // The user data and the three collections of selected groups, handling groups and
            // updated performer groups are passed as given. This method does not inspect data; the
            // remote service decides whether to create or update.
            return acsUserServices.storeOrCreateAcsUser(data, selectedgroups,
                    userHandlingGroups, updatedUserPerformergroups);
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när användaren skulle skapas eller uppdateras.",
                    "Oväntat fel", this.getClass().getName() + "storeOrCreateUser()", "KSS",
                    ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod när användaren skulle skapas eller uppdateras.",
                    "Kommunikationsfel", this.getClass().getName() + "storeOrCreateUser()",
                    "KSS", re);
        }
    }


    /**
     * Metoden tar bort en användare.
     *
     * @param data
     * @throws ApplicationException
     */
    public void removeAcsUser(AcsUserBeanData data) throws ApplicationException {
        try {
            // Nothing is returned. On success the caller gets no confirmation beyond the absence
            // of an exception, and both failure types become a ClientException.
            acsUserServices.removeAcsUser(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när användaren skulle tas bort.",
                    "Oväntat fel", this.getClass().getName() + "removeAcsUser()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod när användaren skulle tas bort.",
                    "Kommunikationsfel", this.getClass().getName() + "removeAcsUser()", "KSS",
                    re);
        }
    }


    /**
     * Söker efter användare.
     *
     * @param data
     * @return Collection
     * @throws ApplicationException
     */
    public Collection searchAcsUser(AcsUserBeanData data)
            throws ApplicationException {
        try {
            // The search criteria in data are not checked here; the returned Collection is exactly
            // what searchAcsUser produces.
            return acsUserServices.searchAcsUser(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod vid sökning på användare.",
                    "Oväntat fel", this.getClass().getName() + "searchAcsUser()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod vid sökning på användare.",
                    "Kommunikationsfel", this.getClass().getName() + "searchAcsUser()", "KSS",
                    re);
        }
    }


    /**
     * Söker efter användare med den förenklade sökningen.
     *
     * @param data
     * @return Collection
     * @throws ApplicationException
     */
    public Collection searchAcsUserSimple(AcsUserBeanData data)
            throws ApplicationException {
        try {
            // Same search wrapper but mapped to searchAcsUserSimple, with identical error messages
            // and only the location label changed.
            return acsUserServices.searchAcsUserSimple(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod vid sökning på användare.",
                    "Oväntat fel", this.getClass().getName() + "searchAcsUserSimple()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod vid sökning på användare.",
                    "Kommunikationsfel", this.getClass().getName() + "searchAcsUserSimple()", "KSS",
                    re);
        }
    }


    /**
     * Söker användarens handläggargrupper.
     *
     * @param data
     * @return Collection
     * @throws ApplicationException
     */
    public Collection searchUserHandlerGroups(AcsUserBeanData data)
            throws ApplicationException {
        try {
            // Handler-related searches go to handlerAdmServicesObj rather than acsUserServices,
            // even though they take the same AcsUserBeanData argument.
            return handlerAdmServicesObj.searchUserHandlerGroups(data);
        } catch (EJBException ejbe) {
            // This label starts with a dot, so the location reads
            // "se.melritix.kss.delegate.AcsAdminServicesDelegate.searchUserHandlerGroups()".
            throw new ClientException("Ett oväntat fel uppstod när användaren skulle sökas upp.",
                    "Oväntat fel", this.getClass().getName() + ".searchUserHandlerGroups()",
                    "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när användaren skulle sökas upp.",
                    "Oväntat fel", this.getClass().getName() + ".searchUserHandlerGroups", "KSS",
                    re);
        }
    }


    /**
     * Söker utförargruppernas handläggargrupper.
     *
     * @param data
     * @return Collection
     * @throws ApplicationException
     */
    public Collection searchPerformerHandlerGroups(AcsUserBeanData data)
            throws ApplicationException {
        try {
            // Forwards the user data to searchPerformerHandlerGroups on the handler administration
            // reference and returns its Collection unchanged.
            return handlerAdmServicesObj.searchPerformerHandlerGroups(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när användaren skulle sökas upp.",
                    "Oväntat fel", this.getClass().getName() + ".searchUserHandlerGroups()",
                    "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när användaren skulle sökas upp.",
                    "Oväntat fel", this.getClass().getName() + ".searchUserHandlerGroups", "KSS",
                    re);
        }
    }


    /**
     * Söker användarens utförargrupper.
     *
     * @param data
     * @return Collection
     * @throws ApplicationException
     */
    public Collection searchUserPerformerGroups(AcsUserBeanData data)
            throws ApplicationException {
        try {
            // Forwards to searchUserPerformerGroups on the same handler administration reference;
            // the location label starts with a dot, as in the other handler searches.
            return handlerAdmServicesObj.searchUserPerformerGroups(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när användaren skulle sökas upp.",
                    "Oväntat fel", this.getClass().getName() + ".searchUserPerformerGroups()",
                    "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när användaren skulle sökas upp.",
                    "Oväntat fel", this.getClass().getName() + ".searchUserPerformerGroups",
                    "KSS", re);
        }
    }


    /**
     * Metoden hämtar listan över kontaktsätt (Meddelas).
     *
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getPreferedContactList() throws ApplicationException {
        try {
            // Takes no arguments. The contact list comes entirely from the user services bean, and
            // nothing from the principal is passed along.
            return acsUserServices.getPreferedContactList();
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod vid hämtning av Meddelas.",
                    "Oväntat fel", this.getClass().getName()
                    + "getPreferedContactList()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod vid hämtning av Meddelas.",
                    "Kommunikationsfel", this.getClass().getName()
                    + "getPreferedContactList()", "KSS", re);
        }
    }


    /**
     * Metoden hämtar startsidor.
     *
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getStartPageList() throws ApplicationException {
        try {
            // Returns the start page list from the user services bean without filtering. The
            // message names start pages, so a failure here can be told apart from the start tab
            // lookups.
            return acsUserServices.getStartPageList();
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod vid hämtning av startsidor.",
                    "Oväntat fel", this.getClass().getName()
                    + "getStartPageList()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod vid hämtning av startsidor.",
                    "Kommunikationsfel", this.getClass().getName()
                    + "getStartPageList()", "KSS", re);
        }
    }


    /**
     * Metoden hämtar användarens startsida
     *
     * @throws ApplicationException
     */
    public String getUserStartPage() throws ApplicationException {
        try {
            // No user argument is passed, so which user's start page is returned is decided by the
            // remote bean alone.
            return acsUserServices.getUserStartPage();
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod vid hämtning av användarens startsida.",
                    "Oväntat fel", this.getClass().getName()
                    + "getUserStartPage()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod vid hämtning av användarens startsida.",
                    "Kommunikationsfel", this.getClass().getName()
                    + "getUserStartPage()", "KSS", re);
        }
    }


    /**
     * Metoden hämtar numret på användarens startsida
     *
     * @throws ApplicationException
     */
    public String getUserStartPageNo() throws ApplicationException {
        try {
            // Returns the page number as a String exactly as the remote call gives it. No parsing
            // is done here, so there is no NumberFormatException path.
            return acsUserServices.getUserStartPageNo();
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod vid hämtning av användarens startsida.",
                    "Oväntat fel", this.getClass().getName()
                    + "getUserStartPageNo()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod vid hämtning av användarens startsida.",
                    "Kommunikationsfel", this.getClass().getName()
                    + "getUserStartPageNo()", "KSS", re);
        }
    }


    /**
     * Metoden hämtar starttabbar.
     *
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getStartTabList() throws ApplicationException {
        try {
            // Returns the start tab list without filtering; errors are labelled with
            // getStartTabList() in the location.
            return acsUserServices.getStartTabList();
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod vid hämtning av starttab.",
                    "Oväntat fel", this.getClass().getName()
                    + "getStartTabList()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod vid hämtning av starttab.",
                    "Kommunikationsfel", this.getClass().getName()
                    + "getStartTabList()", "KSS", re);
        }
    }


    /**
     * Metoden hämtar användarens starttab
     *
     * @throws ApplicationException
     */
    public String getUserStartTab() throws ApplicationException {
        try {
            // Like getUserStartPage, this passes no user identifier; the remote bean alone
            // determines the result.
            return acsUserServices.getUserStartTab();
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod vid hämtning av användarens starttab.",
                    "Oväntat fel", this.getClass().getName()
                    + "getUserStartTab()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod vid hämtning av användarens startsida.",
                    "Kommunikationsfel", this.getClass().getName()
                    + "getUserStartTab()", "KSS", re);
        }
    }


    /**
     * Laddar en grupp.
     *
     * @param data
     * @return acsGroupData
     * @throws ApplicationException
     */
    public AcsGroupBeanData loadGroup(AcsGroupBeanData data)
            throws ApplicationException {
        try {
            // Group loading goes to acsGroupServices, so it depends on the third lookup in init
            // having succeeded.
            return acsGroupServices.loadAcsGroup(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när gruppen skulle laddas.",
                    "Oväntat fel", this.getClass().getName() + "loadGroup()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod när gruppen skulle laddas.",
                    "Kommunikationsfel", this.getClass().getName() + "loadGroup()", "KSS", re);
        }
    }


    /**
     * Metoden sparar eller skapar en grupp.
     *
     * @param data
     * @param selectedservices
     * @return acsGroupData
     * @throws ApplicationException
     */
    public AcsGroupBeanData storeOrCreateGroup(AcsGroupBeanData data,
                                               Collection selectedservices)
            throws ApplicationException {
        try {
            // The selected services collection is passed along with the group data; this method
            // does not decide between create and update.
            return acsGroupServices.storeOrCreateAcsGroup(data,
                    selectedservices);
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när gruppen skulle skapas eller uppdateras.",
                    "Oväntat fel", this.getClass().getName()
                    + "storeOrCreateGroup()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // Here a RemoteException is not wrapped in a ClientException. It is given to
            // ExceptionParser.parse, and the caller receives whatever ApplicationException parse
            // builds from it.
            ApplicationException appe = com.lannezo.exception.ExceptionParser
                    .parse(re);
            // The parsed exception is thrown directly, so no heading, location label or "KSS" tag
            // is added on this path.
            throw appe;
        }
    }


    /**
     * Metoden tar bort en grupp.
     *
     * @param data
     * @throws ApplicationException
     */
    public void removeAcsGroup(AcsGroupBeanData data)
            throws ApplicationException {
        try {
            // Group removal returns nothing. EJBException is wrapped as in the other methods, but
            // the remote failure path below uses the parser.
            acsGroupServices.removeAcsGroup(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när gruppen skulle tas bort.",
                    "Oväntat fel", this.getClass().getName() + "removeAcsGroup()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // As in storeOrCreateGroup, the caller gets the ApplicationException built by
            // ExceptionParser rather than a fixed communication message.
            ApplicationException appe = com.lannezo.exception.ExceptionParser
                    .parse(re);
            throw appe;
        }
    }


    /**
     * Söker efter grupper.
     *
     * @param data
     * @return Collection
     * @throws ApplicationException
     */
    public Collection searchAcsGroup(AcsGroupBeanData data)
            throws ApplicationException {
        try {
            // The group search keeps the ClientException handling for both failure types, unlike
            // group store and remove.
            return acsGroupServices.searchAcsGroup(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod vid sökning på grupper.",
                    "Oväntat fel", this.getClass().getName() + "searchAcsGroup()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod vid sökning på grupper.",
                    "Kommunikationsfel", this.getClass().getName() + "searchAcsGroup()", "KSS",
                    re);
        }
    }


    /**
     * Metoden sparar eller skapar en tjänst.
     *
     * @param data
     * @return acsServiceData
     * @throws ApplicationException
     */
    public AcsServiceBeanData storeOrCreateService(AcsServiceBeanData data)
            throws ApplicationException {
        try {
            // Service creation or update is passed to acsServiceServices and the returned data is
            // handed back unchanged.
            return acsServiceServices.storeOrCreateAcsService(data);
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när tjänsten skulle skapas eller uppdateras.",
                    "Oväntat fel", this.getClass().getName()
                    + "storeOrCreateService()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // RemoteException goes through ExceptionParser, as for group store and remove, so the
            // caller sees the parsed ApplicationException.
            ApplicationException appe = com.lannezo.exception.ExceptionParser
                    .parse(re);
            throw appe;
        }
    }


    /**
     * Metoden tar bort en tjänst.
     *
     * @param data
     * @throws ApplicationException
     */
    public void removeAcsService(AcsServiceBeanData data)
            throws ApplicationException {
        try {
            // Removes the service through acsServiceServices; only the EJBException path adds a
            // location label.
            acsServiceServices.removeAcsService(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när tjänsten skulle tas bort.",
                    "Oväntat fel", this.getClass().getName() + "removeAcsService()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // The parsed exception replaces the RemoteException entirely; no ClientException or
            // location string is built here.
            ApplicationException appe = com.lannezo.exception.ExceptionParser
                    .parse(re);
            throw appe;
        }
    }


    /**
     * Söker efter tjänster.
     *
     * @param data
     * @return Collection
     * @throws ApplicationException
     */
    public Collection searchAcsService(AcsServiceBeanData data)
            throws ApplicationException {
        try {
            // The service search uses the fixed ClientException messages for both failure types,
            // like the user and group searches.
            return acsServiceServices.searchAcsService(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod vid sökning på tjänster.",
                    "Oväntat fel", this.getClass().getName() + "searchAcsService()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod vid sökning på tjänster.",
                    "Kommunikationsfel", this.getClass().getName() + "searchAcsService()", "KSS",
                    re);
        }
    }


    /**
     * Metoden hämtar användare i specificerad grupp.
     *
     * @param groupId
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getAcsUsersInGroup(String groupId)
            throws ApplicationException {
        try {
            // The group is identified by a plain String id rather than bean data, and it is sent
            // to the user services bean, not the group services bean.
            return acsUserServices.getAcsUsersInGroup(groupId);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod vid sökning på användare i grupp.",
                    "Oväntat fel", this.getClass().getName() + "getAcsUsersInGroup()", "KSS",
                    ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod vid sökning på användare i grupp.",
                    "Kommunikationsfel", this.getClass().getName() + "getAcsUsersInGroup()", "KSS",
                    re);
        }
    }


    /**
     * Sparar användare i specificerad grupp.
     *
     * @param data
     * @param selectedUsers
     * @throws ApplicationException
     */
    public void storeAcsUsersInGroup(AcsGroupBeanData data, Vector selectedUsers)
            throws ApplicationException {

        try {
            // The Vector of selected users is passed as given together with the group data;
            // membership is stored through the user services bean.
            acsUserServices.storeAcsUsersInGroup(data, selectedUsers);
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när användare i gruppen skulle uppdateras.",
                    "Oväntat fel", this.getClass().getName()
                    + "storeAcsUsersInGroup()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException(
                    "Ett datakommunikationsfel uppstod när användare i gruppen skulle uppdateras.",
                    "Kommunikationsfel", this.getClass().getName()
                    + "storeAcsUsersInGroup()", "KSS", re);
        }

    }


    /**
     * Hämtar användarrättigheterna.
     *
     * @return HashMap
     * @throws ApplicationException
     */

    public HashMap getACSPrivlieges() throws ApplicationException {
        try {
            // Returns the privilege map from the user services bean unchanged; its keys and values
            // are defined by the remote side.
            return acsUserServices.getACSPrivlieges();
        } catch (javax.ejb.EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod vid hämtning av användarrättigheter.",
                    "Oväntat fel", this.getClass().getName() + "getACSPrivlieges()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod vid hämtning av användarrättigheter.",
                    "Kommunikationsfel", this.getClass().getName() + "getACSPrivlieges()", "KSS",
                    re);
        }
    }


    /**
     * Metod för att hämta rättigheter för ett användarnamn.
     *
     * @param userName
     * @return HashMap
     * @throws ApplicationException
     */

    public HashMap getACSPrivliegesByUserName(String userName)
            throws ApplicationException {
        try {
            // The user name string is passed as given, with no check for null or empty before the
            // remote call.
            return acsUserServices.getACSPrivliegesByUserName(userName);
        } catch (javax.ejb.EJBException ejbe) {
            // The location label joins the class name and "getACSPrivliegesByUserName()" with no
            // separator, as in the other user methods.
            throw new ClientException("Ett oväntat fel uppstod vid hämtning av användarens rättigheter.",
                    "Oväntat fel", this.getClass().getName()
                    + "getACSPrivliegesByUserName()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod vid hämtning av användarens rättigheter.",
                    "Kommunikationsfel", this.getClass().getName()
                    + "getACSPrivliegesByUserName()", "KSS", re);
        }
    }

}

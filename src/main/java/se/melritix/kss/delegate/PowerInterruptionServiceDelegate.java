package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.powerinterruption.itf.PowerInterruptionService;
import se.melritix.kss.ejb.service.powerinterruption.itf.PowerInterruptionServiceHome;
import se.melritix.kss.external.succel.bridge.AnnouncementsResponse;
import se.melritix.kss.external.succel.bridge.CustomerHistoryResponse;
import se.melritix.kss.external.succel.bridge.FailureStatusResponse;
import se.melritix.kss.external.succel.bridge.InterruptionHistoryResponse;
import se.melritix.kss.external.succel.bridge.SuccelResponse;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Client-side delegate over the remote power interruption service; every call forwards to the
 * session bean and converts remote failures into ClientException, while ParameterException,
 * LogicException and ApplicationException from the service pass through unchanged.
 */
public class PowerInterruptionServiceDelegate extends BaseDelegate {

    /**
     * Stays null until init has run, so any other method called before init fails with a
     * NullPointerException rather than a ClientException.
     */
    PowerInterruptionService pwservice;


    public PowerInterruptionServiceDelegate() {
    }

    /**
     * Performs initialization of the delegate. This must be called once before any other methods are invoked.
     *
     * @param user Principal of the user that the delegate is used for.
     * @throws ClientException
     */
    @Override
    public void init(FortumGenericPrincipal user) throws ClientException {
        try {
            // Runs first so the base delegate is set up with the principal before lookUpHome is
            // used.
            super.init(user);
            final String serviceId = "ejb/service/powerinterruption/PowerInterruptionService";
            PowerInterruptionServiceHome home = (PowerInterruptionServiceHome) lookUpHome(PowerInterruptionServiceHome.class, serviceId);
            // The home's create gives a new remote stub bound to this delegate; later calls all go
            // through this one instance.
            pwservice = home.create();
        } catch (ClientException ce) {
            // Rethrown as is so a ClientException from the base init or lookup is not wrapped a
            // second time by the generic handler below.
            throw ce;
        } catch (Exception e) {
            // Logged with the full exception here because the ClientException thrown next keeps
            // only the message text, not the cause.
            BaseLogHandler.error("se.melritix.kss.delegate.PowerInterruptionServiceDelegate", true, e);
            throw new ClientException("Exception in PowerInterruptionServiceDelegate, could not look up " +
                    "PowerInterruptionService: " + e.getMessage());
        }
    }

    /**
     * Returns a list of configured interruption case types.
     *
     * @return a <code>Collection</code> of interruption case types
     * @throws ParameterException
     * @throws LogicException
     * @throws ClientException    if a remote exception has occurred
     */
    public Collection getInterruptionCaseTypeList() throws ParameterException,
            LogicException, ClientException {
        try {
            return pwservice.getInterruptionCaseTypeList();
        } catch (RemoteException re) {
            // Only the message is logged at debug level and the cause is not attached to the
            // ClientException, so the stack trace of the remote failure is lost.
            BaseLogHandler.debug("se.melritix.kss.delegate.PowerInterruptionServiceDelegate", true, "RemoteException in PowerInterruptionServiceDelegate.getInterruptionCaseTypeList() "
                    + re.getMessage());
            throw new ClientException("Error trying to retrieve InterruptionCaseTypeList.");
        }
    }

    /**
     * Passes the installation and network ids through without checks; empty or null values are
     * left for the service to reject.
     */
    public Vector getMeter(String installation, String network) throws ParameterException, LogicException, ClientException, ApplicationException {

        try {
            Vector metervec = pwservice.getMeter(installation, network);
            return metervec;
        } catch (RemoteException re) {
            // The log text names getInterruptionCaseTypeList although the failing call is
            // getMeter, so searching logs by method name will not find it.
            BaseLogHandler.debug("se.melritix.kss.delegate.PowerInterruptionServiceDelegate", true, "RemoteException in PowerInterruptionServiceDelegate.getInterruptionCaseTypeList() "
                    + re.getMessage());
            throw new ClientException("Error trying to retrieve latest meter.");
        }
    }

    /**
     * Retrieves the failure status from Succel.
     *
     * @param installationId the id of the installation
     * @param networkId      the id of the network that the installation belongs to
     * @return the failure status
     */
    public FailureStatusResponse getFailureStatus(final String installationId, final String networkId) throws ParameterException, LogicException, ClientException, ApplicationException {
        // Unlike the lookup methods above, the Succel calls also catch EJBException, so an
        // unchecked container failure reaches the caller as a ClientException carrying the cause.
        try {

            FailureStatusResponse response = pwservice.getFailureStatus(installationId, networkId);

            return response;
        } catch (EJBException ejbe) {
            // The EJBException and RemoteException paths build the same user-facing Swedish
            // message, so the caller cannot tell them apart except through the attached cause.
            throw new ClientException("Ett oväntat fel uppstod när avbrottshistoriken skulle hämtas.", "Oväntat fel", getClass().getName() + ".getFailureStatus()", "Focus", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när avbrottshistoriken skulle hämtas.", "Oväntat fel", getClass().getName() + ".getFailureStatus()", "Focus", re);
        }
    }

    /**
     * Retrieves the installation number for a servis number.
     *
     * @param servisNr the servisNr of the installation
     * @return the installation number
     */
    public Integer getServisInstallationNumber(final String servisNr) throws ParameterException, LogicException, ClientException, ApplicationException {
        // Returns the service's Integer unchanged, so a servis number with no match gives whatever
        // the service returns, possibly null.
        try {
            return pwservice.getServisInstallationNumber(servisNr);
        } catch (EJBException ejbe) {
            // These messages and the ".getFailureStatus()" location are the same as in
            // getFailureStatus, so errors from this method are reported under that name.
            throw new ClientException("Ett oväntat fel uppstod när avbrottshistoriken skulle hämtas.", "Oväntat fel", getClass().getName() + ".getFailureStatus()", "Focus", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när avbrottshistoriken skulle hämtas.", "Oväntat fel", getClass().getName() + ".getFailureStatus()", "Focus", re);
        }
    }

    /**
     * Retrieves the failure history from Succel.
     *
     * @param installationId the id of the installation
     * @param networkId      the id of the network that the installation belongs to
     * @return the history
     */
    public InterruptionHistoryResponse getFailureHistoric(final String installationId, final String networkId) throws ParameterException, LogicException, ClientException, ApplicationException {
        try {
            InterruptionHistoryResponse response = pwservice.getFailureHistoric(installationId, networkId);
            return response;
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när avbrottshistoriken skulle hämtas.", "Oväntat fel", getClass().getName() + ".getFailureHistoric()", "Focus", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när avbrottshistoriken skulle hämtas.", "Oväntat fel", getClass().getName() + ".getFailureHistoric()", "Focus", re);
        }
    }

    /**
     * Retrieves the customers' failure history from Succel.
     *
     * @param installationId the id of the installation
     * @param networkId      the id of the network that the installation belongs to
     * @return the history
     */
    public CustomerHistoryResponse getCustomerHistoric(final String installationId, final String networkId) throws ParameterException, LogicException, ClientException, ApplicationException {
        try {
            // Field order and meaning of the request are set by the service; this delegate adds no
            // validation of its own.
            CustomerHistoryResponse resposne = pwservice.getCustomerHistoric(installationId, networkId);
            return resposne;
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när kundhistoriken skulle hämtas.", "Oväntat fel", getClass().getName() + ".getCustomerHistoric()", "Focus", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när kundhistoriken skulle hämtas.", "Oväntat fel", getClass().getName() + ".getCustomerHistoric()", "Focus", re);
        }
    }

    /**
     * Retrieves the announcements from Succel.
     *
     * @param installationId the id of the installation
     * @param networkId      the id of the network that the installation belongs to
     * @return the response
     */
    public AnnouncementsResponse getAnnouncements(final String installationId, final String networkId) throws ParameterException, LogicException, ClientException, ApplicationException {
        try {
            AnnouncementsResponse resposne = pwservice.getAnnouncements(installationId, networkId);
            return resposne;
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när aviseringarna skulle hämtas.", "Oväntat fel", getClass().getName() + ".getAnnouncements()", "Focus", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när aviseringarna skulle hämtas.", "Oväntat fel", getClass().getName() + ".getAnnouncements()", "Focus", re);
        }
    }

    /**
     * Sends a failure report to Succel.
     *
     * @param installationId                   id of the installation that the call concerns
     * @param networkId                        network of the installation
     * @param failureType                      type of the failure
     * @param contactPerson                    name of the customer
     * @param phone                            phone number of the customer
     * @param faultTime                        time of the detected failure
     * @param failureMessage                   what the customer perceives the failure to be
     * @param sign                             signature of the user saving the call
     * @param callcenterContactPerson          the contact person
     * @param callcenterPhone                  the contact phone number
     * @param grannarDrabbade                  flag indicating if neighbours are affected
     * @param luftLedningDrabbade              flag indicating if overhead lines are affected
     * @param jordkabelDrabbade                flag indicating if underground cables are affected
     * @param jordfelsBrytareLos               flag indicating if the earth fault breaker has tripped
     * @param jordfelsBrytareKontroll          flag indicating if the earth fault breaker has been checked
     * @param huvudSaekringBytt                flag indicating if the main fuse has been replaced
     * @param belysningIUppgange               belysningIUppgange
     * @param cBelVind                         cBelVind
     * @param cBelHsak                         cBelHsak
     * @param viktigDriftInfo                  viktigDriftInfo
     * @param firanUrDrift                     firanUrDrift
     * @param avlastareHemma                   avlastareHemma
     * @param cRes3                            cRes3
     * @param cRes4                            cRes4
     * @param cRes5                            cRes5
     * @param cRes6                            cRes6
     * @param cRes7                            cRes7
     * @param cRes8                            cRes8
     * @param cRes9                            cRes9
     * @return the response
     */
    public SuccelResponse saveFailure(final String installationId, final String networkId, final String failureType, final String contactPerson, final String phone, final String faultTime, final String failureMessage, final String sign, String callcenterContactPerson, String callcenterPhone, final char grannarDrabbade, final char luftLedningDrabbade, final char jordkabelDrabbade, final char jordfelsBrytareLos, final char jordfelsBrytareKontroll, final char huvudSaekringBytt, final char belysningIUppgange, final char cBelVind, final char cBelHsak, final char viktigDriftInfo, final char firanUrDrift, final char avlastareHemma, final char cRes3, final char cRes4, final char cRes5, final char cRes6, final char cRes7, final char cRes8, final char cRes9) throws ParameterException, LogicException, ClientException, ApplicationException {
        // All 29 arguments go through in the same order; since the char flags share one type, a
        // swapped pair still compiles and is not caught here.
        try {
            SuccelResponse succel = pwservice.saveFailure(installationId, networkId, failureType, contactPerson, phone, faultTime, failureMessage, sign, callcenterContactPerson, callcenterPhone, grannarDrabbade, luftLedningDrabbade, jordkabelDrabbade, jordfelsBrytareLos, jordfelsBrytareKontroll, huvudSaekringBytt, belysningIUppgange, cBelVind, cBelHsak, viktigDriftInfo, firanUrDrift, avlastareHemma, cRes3, cRes4, cRes5, cRes6, cRes7, cRes8, cRes9);
            return succel;
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när driftstörningen skulle sparas.", "Oväntat fel", getClass().getName() + ".saveFailure()", "Focus", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när driftstörningen skulle sparas.", "Oväntat fel", getClass().getName() + ".saveFailure()", "Focus", re);
        }
    }

    /**
     * Returns a collection of installations matching the search criteria
     * in an installation.
     *
     * @param ibd a <code>InstallationBeanData</code> object containing
     *            search criteria.
     * @return a <code>Collection</code> of found installations
     * @throws ApplicationException
     * @throws ClientException
     */
    public Collection searchInstallations(InstallationBeanData ibd) throws ApplicationException, ClientException {
        try {
            // Only RemoteException is caught, so an EJBException from the search passes up
            // unwrapped, unlike the Succel methods.
            return pwservice.searchInstallations(ibd);
        } catch (RemoteException re) {
            BaseLogHandler.debug("se.melritix.kss.delegate.PowerInterruptionServiceDelegate", true, "RemoteException in PowerInterruptionServiceDelegate.searchInstallations() "
                    + re.getMessage());
            throw new ClientException("Error trying to retrieve installations.");
        }
    }

    /**
     * Returns a collection of installations matching the search criteria
     * in a customer.
     *
     * @param customer a <code>CustomerBeanData</code> object containing
     *                 search criteria.
     * @return a <code>Collection</code> of found installations
     * @throws ApplicationException
     * @throws ClientException
     */
    public Collection searchInstallations(CustomerBeanData customer) throws ApplicationException,
            ClientException {
        try {
            // Same handling as the InstallationBeanData overload; which one runs is chosen at
            // compile time from the argument's static type.
            return pwservice.searchInstallations(customer);
        } catch (RemoteException re) {
            BaseLogHandler.debug("se.melritix.kss.delegate.PowerInterruptionServiceDelegate", true, "RemoteException in PowerInterruptionServiceDelegate.searchInstallations() "
                    + re.getMessage());
            throw new ClientException("Error trying to retrieve installations.");
        }
    }

    /**
     * Returns the customer matching the search criteria in a customer.
     *
     * @param cbd a <code>CustomerBeanData</code> object holding the search criteria
     * @return the found <code>CustomerBeanData</code>
     * @throws ApplicationException
     * @throws ClientException
     */
    public CustomerBeanData searchCustomer(CustomerBeanData cbd) throws ApplicationException, ClientException {
        try {
            return pwservice.searchCustomer(cbd);
        } catch (RemoteException re) {
            BaseLogHandler.debug("se.melritix.kss.delegate.PowerInterruptionServiceDelegate", true, "RemoteException in PowerInterruptionServiceDelegate.searchCustomer() "
                    + re.getMessage());
            throw new ClientException("Error trying to retrieve customer.");
        }
    }

    /**
     * Returns the customer matching the search criteria in an installation.
     *
     * @param installation an <code>InstallationBeanData</code> object holding the search criteria
     * @return the found <code>CustomerBeanData</code>
     * @throws ApplicationException
     * @throws ClientException
     */
    public CustomerBeanData searchCustomer(InstallationBeanData installation) throws ApplicationException, ClientException {
        try {
            return pwservice.searchCustomer(installation);
        } catch (RemoteException re) {
            BaseLogHandler.debug("se.melritix.kss.delegate.PowerInterruptionServiceDelegate", true, "RemoteException in PowerInterruptionServiceDelegate.searchCustomer() "
                    + re.getMessage());
            throw new ClientException("Error trying to retrieve customer.");
        }
    }

    /**
     * Forwards the customer object to the service and returns the address it gives; nothing is
     * cached on this side.
     */
    public AddressBeanData getCustomerAddress(CustomerBeanData cbd) throws ApplicationException, ClientException {

        try {
            return pwservice.getCustomerAddress(cbd);
        } catch (RemoteException re) {
            BaseLogHandler.debug("se.melritix.kss.delegate.PowerInterruptionServiceDelegate", true, "RemoteException in PowerInterruptionServiceDelegate.getCustomerAddress() "
                    + re.getMessage());
            throw new ClientException("Error trying to retrieve customer address.");
        }


    }

    /**
     * The log text and ClientException message below refer to getCustomerAddress and customer
     * address, so a failure here is reported as an address lookup error.
     */
    public Vector searchLatestActiveMeters(String installationId, String netWork) throws ApplicationException, ClientException {

        try {
            return pwservice.searchLatestActiveMeters(installationId, netWork);
        } catch (RemoteException re) {
            BaseLogHandler.debug("se.melritix.kss.delegate.PowerInterruptionServiceDelegate", true, "RemoteException in PowerInterruptionServiceDelegate.getCustomerAddress() "
                    + re.getMessage());
            throw new ClientException("Error trying to retrieve customer address.");
        }

    }

    /**
     * Only ApplicationException is declared, so the ClientExceptions thrown below compile only if
     * ClientException is a subtype of it.
     */
    public AcsUserBeanData getAcsUserByUserName(String signature) throws ApplicationException {
        try {
            return pwservice.getAcsUserByUserName(signature);
        } catch (EJBException ejbe) {
            // A container failure and a communication failure get different messages here, and
            // both are routed to "Support" rather than "Focus".
            throw new ClientException("Ett oväntat fel uppstod när en sökning efter mottagaren utfördes.", "Oväntat fel", getClass().getName() + ".getAcsUserByUserName()", "Support", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när en sökning efter mottagaren utfördes.", "Oväntat fel", getClass().getName() + ".getAcsUserByUserName()", "Support", re);
        }

    }
}

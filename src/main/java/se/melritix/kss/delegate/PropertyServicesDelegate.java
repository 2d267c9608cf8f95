/*
 * Gives callers a plain-Java front to the remote property service EJB for reading, searching,
 * saving and deleting properties and their addresses and contacts. init looks the service up by
 * JNDI name and keeps one created remote instance in a field. Each other method passes its
 * arguments to that instance and returns the result as received. Fetch and search methods turn
 * EJBException and RemoteException into a ClientException with a fixed Swedish message. Save and
 * delete methods instead let ExceptionParser convert a RemoteException into the
 * ApplicationException that is thrown.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.service.property.PropertyVO;
import se.melritix.kss.ejb.service.property.itf.PropertyService;
import se.melritix.kss.ejb.service.property.itf.PropertyServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class PropertyServicesDelegate extends BaseDelegate {

    /**
     * Null until init succeeds. Every business method uses it without a null check.
     */
    PropertyService propertyService = null;

    public PropertyServicesDelegate() {
    }

    /**
     * Follows the same sequence as the other delegates: base init with the principal, JNDI lookup
     * of the property home, then create(). A ClientException passes straight through, and anything
     * else is logged and rewrapped with only its message text.
     */
    @Override
    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            super.init(principal);
            PropertyServiceHome home = (PropertyServiceHome) lookUpHome(
                    PropertyServiceHome.class, "ejb/service/property/PropertyService");
            this.propertyService = home.create();
        } catch (ClientException e) {
            throw e;
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.delegate.PropertyServicesDelegate", true, e);
            throw new ClientException(
                    "Exception in PropertyServicesDelegate, could not look up "
                    + "PropertyServiceHome: " + e.getMessage());
        }
    }

    /**
     * One-argument form. It calls getPropertyVO with just the number, so which details are loaded
     * is left to the service's default.
     */
    public PropertyVO getProperty(String propertyNo) throws ApplicationException {
        try {
            return propertyService.getPropertyVO(propertyNo);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när en fastighet skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "getProperty()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när en fastighet skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "getProperty()", "KSS", re);
        }
    }

    /**
     * The includeInstallationInfo flag is forwarded unchanged to getPropertyVO, so the caller
     * chooses whether installation details are requested.
     */
    public PropertyVO getProperty(String propertyNo, boolean includeInstallationInfo) throws ApplicationException {
        try {
            return propertyService.getPropertyVO(propertyNo, includeInstallationInfo);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när en fastighet skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "getProperty()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när en fastighet skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "getProperty()", "KSS", re);
        }
    }

    /**
     * Passes the given PropertyBeanData to the service as the search input and returns its list.
     * How filled and empty fields are matched is decided by the service.
     */
    public List<PropertyBeanData> searchProperty(PropertyBeanData property) throws ApplicationException {
        try {
            return propertyService.searchProperty(property);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när en fastighet skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "searchProperty()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när en fastighet skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "searchProperty()", "KSS", re);
        }
    }

    /**
     * Same pattern as searchProperty, but for addresses: the given PropertyAddressBeanData goes to
     * searchPropertyAddress and its list is returned.
     */
    public List<PropertyAddressBeanData> searchPropertyAddress(PropertyAddressBeanData propertyAddress) throws ApplicationException {
        try {
            return propertyService.searchPropertyAddress(propertyAddress);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när en fastighet skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "searchPropertyAddress()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när en fastighet skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "searchPropertyAddress()", "KSS", re);
        }
    }

    /**
     * Saves through savePropertyVO and returns the PropertyVO the service sends back, not the
     * argument that was passed in.
     */
    public PropertyVO saveProperty(PropertyVO data) throws ApplicationException {
        try {
            return propertyService.savePropertyVO(data);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när en fastighet skulle sparas.",
                    "Oväntat fel", this.getClass().getName() + "saveProperty()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            ApplicationException appe = ExceptionParser.parse(re);
            // ExceptionParser.parse turns the RemoteException into an ApplicationException. The
            // caller therefore gets that parsed exception rather than a fixed ClientException.
            throw appe;
        }
    }

    /**
     * Removes the address identified by propertyNo and addressSeq. Nothing is returned, so success
     * shows only as the absence of an exception.
     */
    public void deletePropertyAddress(String propertyNo, String addressSeq) throws ApplicationException {
        try {
            propertyService.deletePropertyAddress(propertyNo, addressSeq);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när en fastighet skulle raderas.",
                    "Oväntat fel", this.getClass().getName() + "deletePropertyAddress()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Removes the link between the property, the contact given as contacId and the role. It
     * returns the PropertyVO that deleteContactVO gives back.
     */
    public PropertyVO deletePropertyContact(String propertyNo, String contacId, String roleId) throws ApplicationException {
        try {
            return propertyService.deleteContactVO(propertyNo, contacId, roleId);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när en koppling fastighet-kontakt skulle raderas.",
                    "Oväntat fel", this.getClass().getName() + "deletePropertyContact()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }


}

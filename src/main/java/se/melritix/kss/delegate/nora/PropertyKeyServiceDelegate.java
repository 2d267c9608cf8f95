/*
 * Wraps a remote property key service so that callers see one checked ApplicationException instead
 * of container or remote failures. Callers must call init with a principal first. It runs the base
 * delegate setup, looks up the home interface by its JNDI name and creates the single service
 * reference that every other method uses. Each business method forwards its arguments unchanged
 * and returns the remote result as is. An EJBException or RemoteException goes to ExceptionParser,
 * and the ApplicationException it builds is thrown in its place.
 */
package se.melritix.kss.delegate.nora;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;
import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyBeanData;
import se.melritix.kss.ejb.service.nora.propertykey.KeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyVO;
import se.melritix.kss.ejb.service.nora.propertykey.SearchPropertyKeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyService;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceHome;

/**
 * This is a delegate class for calling the property key service ejb.
 * Remote and EJB exceptions are translated to ApplicationException; lookup failures in init
 * are reported as ClientException.
 */
public class PropertyKeyServiceDelegate extends BaseDelegate {
    /**
     * Remains null until init succeeds, so init must come before any business method. A call
     * without it dereferences null, and the resulting NullPointerException is not one of the
     * caught types.
     */
    PropertyKeyService propertyKeyService = null;

    /**
     * Initiates the delegate with a users credentials.
     * @param principal user
     * @throws ClientException if delegate could not be initiated.
     */
    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            // The base delegate is initialised before any lookup. A ClientException it throws
            // reaches the caller unchanged through the first catch.
            super.init(principal);
            // The cast assumes the object bound under this name is a PropertyKeyServiceHome. A
            // ClassCastException from another binding lands in the generic catch and becomes a
            // ClientException.
            PropertyKeyServiceHome home = (PropertyKeyServiceHome) lookUpHome(PropertyKeyServiceHome.class, "ejb/service/propertykey/PropertyKeyService");
            // create() can fail remotely or at creation. Both failures are checked exceptions that
            // the generic catch turns into a ClientException.
            propertyKeyService = home.create();
        } catch (ClientException e) {
            // Rethrown as is so that the generic handler below does not wrap a ClientException a
            // second time with a new message.
            throw e;
        } catch (Exception e) {
            // The trace is printed before the exception is replaced, because the new
            // ClientException carries only the message text and not the cause.
            e.printStackTrace(System.out);
            throw new ClientException("Exception in KeyServiceDelegate, could not look up KeyServiceHome: " + e.getMessage());
        }
    }

    /**
     * Forwards to the service's update-or-create call. The service decides whether a key is
     * created or updated, and nothing comes back to the caller.
     */
    public void saveCustomerKey(CustomerKeyBeanData data) throws ApplicationException {
        try {
            propertyKeyService.updateOrCreateCustomerKey(data);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            // Throwing the parsed exception keeps the method's throws clause to
            // ApplicationException alone. Every method below follows the same pattern.
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Returns the service's KeyVO for the given id, with no checks added here.
     */
    public KeyVO getKeyVO(String ckeId) throws ApplicationException {
        try {
            return propertyKeyService.getKeyVO(ckeId);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * The public name differs from the remote one: getProperty forwards to getPropertyVO.
     */
    public PropertyVO getProperty(String proId) throws ApplicationException {
        try {
            return propertyKeyService.getPropertyVO(proId);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Sends the PropertyVO as the search argument. The result is a raw Collection whose element
     * type is set by the service, so callers cast each element.
     */
    public Collection searchProperty(PropertyVO pvo) throws ApplicationException {
        try {
            return propertyKeyService.searchProperty(pvo);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Uses the same SearchPropertyKeyVO argument type as searchKeyProperty but calls a different
     * service method. The two are not interchangeable.
     */
    public Collection searchPropertyKey(SearchPropertyKeyVO data) throws ApplicationException {
        try {
            return propertyKeyService.searchPropertyKey(data);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * The counterpart of searchPropertyKey with the same argument type. It forwards to
     * searchKeyProperty on the service.
     */
    public Collection searchKeyProperty(SearchPropertyKeyVO data) throws ApplicationException {
        try {
            return propertyKeyService.searchKeyProperty(data);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Returns the String that the service produces from the save, unchanged.
     */
    public String saveKeyVO(KeyVO data) throws ApplicationException {
        try {
            return propertyKeyService.saveKeyVO(data);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Returns the PropertyVO produced by the service. Remote arguments are passed by value, so
     * changes made during the save appear only in this returned object and not in the caller's
     * argument.
     */
    public PropertyVO savePropertyVO(PropertyVO data) throws ApplicationException {
        try {
            return propertyKeyService.savePropertyVO(data);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Sends the collection of property keys and the key number together in one remote call. The
     * String result comes straight from the service.
     */
    public String changePropertyKey(Collection propertyKeys, String ckeKeyNumber) throws ApplicationException {
        try {
            return propertyKeyService.changePropertyKey(propertyKeys, ckeKeyNumber);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * A void delete, so failure shows only as a thrown ApplicationException.
     */
    public void deleteCustomerKeyBunch(CustomerKeyBunchBeanData data) throws ApplicationException {
        try {
            propertyKeyService.deleteCustomerKeyBunch(data);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Deletes by passing the whole KeyVO rather than an id. Errors surface only as
     * ApplicationException.
     */
    public void deleteCustomerKey(KeyVO data) throws ApplicationException {
        try {
            propertyKeyService.deleteCustomerKey(data);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Forwards the KeyVO as the argument to searchNotAddressedKey and returns the raw Collection
     * from the service.
     */
    public Collection searchNotAddressedKey(KeyVO kvo) throws ApplicationException {
        try {
            return propertyKeyService.searchNotAddressedKey(kvo);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Takes the PropertyKeyBeanData itself, and how the service uses it for the delete is decided
     * remotely.
     */
    public void deletePropertyKey(PropertyKeyBeanData data) throws ApplicationException {
        try {
            propertyKeyService.deletePropertyKey(data);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * OrderServiceDelegate.getCustomerKey asks the order service, but this method reads the
     * customer key through the property key service. The two can be backed by different remote
     * implementations.
     */
    public CustomerKeyBeanData getCustomerKey(String ckeId) throws ApplicationException {
        try {
            return propertyKeyService.getCustomerKey(ckeId);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }
}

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
import se.melritix.kss.ejb.service.nora.order.OrderVO;
import se.melritix.kss.ejb.service.nora.order.SearchOrderVO;
import se.melritix.kss.ejb.service.nora.order.itf.OrderService;
import se.melritix.kss.ejb.service.nora.order.itf.OrderServiceHome;
import se.melritix.kss.ejb.service.nora.propertykey.SearchPropertyKeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyService;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceHome;

/**
 * This is a delegate class for calling the order service ejb and the property key service ejb.
 * Remote and EJB exceptions are translated to ApplicationException; lookup failures in init
 * are reported as ClientException.
 */
public class OrderServiceDelegate extends BaseDelegate {
    /**
     * Both remote references stay null until init succeeds; every business method dereferences
     * them, so calling any of them before init ends in a NullPointerException rather than an
     * ApplicationException.
     */
    OrderService    orderService    = null;
    PropertyKeyService propertyKeyService = null;

    /**
     * Initiates the delegate with a users credentials.
     * @param principal user
     * @throws ClientException if delegate could not be initiated.
     */
    public void init(FortumGenericPrincipal principal) throws ClientException {
        // Order matters: super.init must run before lookUpHome so the lookup uses this principal's
        // credentials.
        try {
            super.init(principal);
            // The JNDI name must match the deployed order service binding; a mismatch surfaces as
            // the ClientException below, not at compile time.
            OrderServiceHome home = (OrderServiceHome) lookUpHome(OrderServiceHome.class, "ejb/service/order/OrderService");
            orderService = home.create();
            // The property key service is created here too, so searchPropertyKey can run through
            // this delegate without a PropertyKeyServiceDelegate.
            PropertyKeyServiceHome pkhome = (PropertyKeyServiceHome) lookUpHome(PropertyKeyServiceHome.class, "ejb/service/propertykey/PropertyKeyService");
            propertyKeyService = pkhome.create();
        } catch (ClientException e) {
            // ClientException is rethrown unchanged so the generic handler below does not wrap it
            // a second time and lose its original message.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a naming error or a CreateException from create(), is
            // printed and reported as ClientException, so callers of init only need to handle
            // ClientException.
            e.printStackTrace(System.out);
            // The message text names a different delegate and home; log searches for order lookup
            // failures should match on this exact text.
            throw new ClientException("Exception in KioskServiceDelegate, could not look up KeyServiceHome: " + e.getMessage());
        }
    }

    /**
     * @see OrderService#loadOrder(String);
     * @param ordId order id
     * @return a loaded order
     * @throws ApplicationException if order could not be loaded.
     */
    public OrderVO loadOrder(String ordId) throws ApplicationException {
        // Every method below follows the same pattern: call the remote bean, then turn
        // EJBException and RemoteException into ApplicationException. Other runtime exceptions
        // pass through untranslated.
        try {
            return orderService.loadOrder(ordId);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            // ExceptionParser decides which ApplicationException to produce; the delegate throws
            // whatever it returns.
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * @see OrderService#saveOrder(OrderVO);
     * @param data vo to save
     * @return a view object with the created or updated object.
     * @throws ApplicationException if something would go awry.
     */
    public OrderVO saveOrder(OrderVO data) throws ApplicationException {
        try {
            return orderService.saveOrder(data);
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
     * Passes the id straight through; the delegate does no validation, so an unknown or null id is
     * handled only by the service.
     */
    public void deactivateOrder(String ordId) throws ApplicationException {
        try {
            orderService.deactivateOrder(ordId);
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
     * Same lookup name as getCustomerKey in PropertyKeyServiceDelegate, but this one is served by
     * the order service bean.
     */
    public CustomerKeyBeanData getCustomerKey(String ckeId) throws ApplicationException {
        try {
            return orderService.getCustomerKey(ckeId);
        } catch (EJBException ejbe) {
            // Translate the exception to an application exception
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    public CustomerKeyBeanData getCustomerKeyByKeyNumber(String ckeKeyNumber) throws ApplicationException {
        try {
            return orderService.getCustomerKeyByKeyNumber(ckeKeyNumber);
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
     * The result is a raw Collection; its element type is set by the service, not checked here.
     */
    public Collection searchOrder(SearchOrderVO data) throws ApplicationException {
        try {
            return orderService.searchOrder(data);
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
     * The deactivateOrders flag is forwarded unchanged, so the service decides whether fetching
     * for the printer also deactivates the orders.
     */
    public Collection getOrdersForPrinter(Collection data, boolean deactivateOrders) throws ApplicationException {
        try {
            return orderService.getOrdersForPrinter(data, deactivateOrders);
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
     * This method goes to the property key service, not the order service, so it relies on the
     * second lookup in init having succeeded.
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

}

package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.product.itf.ProductService;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHome;

/**
 * Delegate for the product service.
 */
public class ProductServiceDelegate extends BaseDelegate {

    /**
     * Null until init has run; every service method dereferences it without a check.
     */
    ProductService servicesObj;

    public ProductServiceDelegate() {

    }

    /**
     * Performs initialization of the delegate. This must be called once before
     * any other methods are invoked.
     *
     * @param user Principal of the user that the delegate is used for.
     * @throws ClientException
     */
    @Override
    public void init(FortumGenericPrincipal user) throws ClientException {
        try {
            // Runs before the lookup so the base delegate holds the principal when lookUpHome is
            // called.
            super.init(user);
            String serviceId = "ejb/service/product/ProductService";
            ProductServiceHome home = (ProductServiceHome) lookUpHome(ProductServiceHome.class, serviceId);
            servicesObj = home.create();
        } catch (ClientException ce) {
            // Passed through unchanged so a ClientException from the base init or lookup is not
            // wrapped again.
            throw ce;
        } catch (Exception e) {
            // The cause is kept on the exception, but nothing is logged here, unlike the power
            // interruption delegate.
            throw new ClientException("Exception in ProductServiceDelegate, could not look up " +
                    "ProductServiceHome", "", "", "", e);
        }
    }

    /**
     * Get a list of validations that are available for a
     * specified product
     *
     * @param productNo the product id
     * @return a collection of validations
     * @throws ApplicationException
     */
    public Collection getProductValidationListForProduct(String productNo)
            throws ApplicationException {
        // Only RemoteException is caught; unchecked EJB failures reach the caller as they are.
        try {
            return servicesObj.getProductValidationListForProduct(productNo);
        } catch (RemoteException e) {
            throw new ClientException("Exception in ProductServiceDelegate.getProductValidationListForProduct", "", "", "", e);
        }
    }

    /**
     * Retrieve a product
     *
     * @param productNo the product no
     * @return a <code>ProductBeanData</code>
     * @throws ApplicationException
     */
    public ProductBeanData getProduct(String productNo) throws ApplicationException {

        try {
            return servicesObj.getProduct(productNo);
        } catch (ObjectNotFoundException ejbe) {
            // The location string has no dot before "getProduct()", so it reads as the class name
            // run together with the method name.
            throw new ClientException("Ett oväntat fel uppstod när produkten skulle hämtas  ", "Oväntat fel", getClass().getName() + "getProduct()", "KSS", ejbe);
        } catch (RemoteException e) {
            // The message names getProductValidationListForProduct although the failing call is
            // getProduct.
            throw new ClientException("Exception in ProductServiceDelegate.getProductValidationListForProduct", "", "", "", e);
        }
    }

    /**
     * Retrieve the available products for an installation
     *
     * @param installationNo             the installation number
     * @param network                    the network code
     * @param includePomax               whether Pomax products are included
     * @param getAllProductsOnConcession whether all products on the concession are retrieved
     * @return a <code>Collection</code> of products
     * @throws ApplicationException
     */
    public Collection getAvailableProducts(String installationNo, String network, boolean includePomax, boolean getAllProductsOnConcession) throws ApplicationException {
        try {
            // Both boolean flags are passed straight through; what they select is decided entirely
            // by the service.
            return servicesObj.getAvailableProducts(installationNo, network, includePomax, getAllProductsOnConcession);
        } catch (RemoteException e) {
            // Reuses the getProductValidationListForProduct message, so a failure here is logged
            // under that method's name.
            throw new ClientException("Exception in ProductServiceDelegate.getProductValidationListForProduct", "", "", "", e);
        }
    }
}

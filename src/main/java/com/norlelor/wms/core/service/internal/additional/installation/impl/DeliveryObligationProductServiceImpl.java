/*
 * Resolves a product id to its delivery obligation product in two steps: the mapping DAO supplies
 * the delivery obligation product id, then the product service, reached through its local home
 * interface, loads that product. Missing data at either step becomes a LogicException, while a
 * failure to create the product service becomes an ApplicationException wrapping the cause.
 */
package com.norlelor.wms.core.service.internal.additional.installation.impl;

import com.norlelor.wms.core.model.additional.product.DeliveryObligationProductMapping;
import com.norlelor.wms.core.service.internal.additional.installation.DeliveryObligationProductService;
import com.norlelor.wms.core.service.internal.dao.additional.DeliveryObligationProductMappingDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Stateless;

import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;

@Stateless(name = "ejb3/DeliveryObligationProductService")
public class DeliveryObligationProductServiceImpl implements
        DeliveryObligationProductService {

    @EJB
    private DeliveryObligationProductMappingDAO mappingDao;

    /**
     * Local home of the product service bean, used to create a new service instance on each
     * lookup.
     */
    @EJB(
         beanName = "ProductServiceBean",
         name = "ejb/ProductServiceBeanLocal",
         beanInterface =
             se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal.class)
    ProductServiceHomeLocal productServiceHome;

    public ProductBeanData getDeliveryObligationProduct(Long productId)
            throws ApplicationException {
        DeliveryObligationProductMapping productMapping =
                mappingDao.findByProductId(productId);
        if (productMapping != null) {
            try {
                // The mapped id is turned into a string with String.valueOf before the product
                // lookup, so a mapped id of 42 is requested as "42".
                return productServiceHome.create().getProduct(
                        String.valueOf(productMapping
                                .getDeliveryObligationProductId()));
            } catch (ObjectNotFoundException e) {
                // The message argument is the requested product id, not the mapped delivery
                // obligation id that was not found.
                throw new LogicException("Unable to find delivery obligation product for product id: {0}",
                        productId);
            } catch (CreateException e) {
                throw new ApplicationException(e);
            }
        } else {
            // A missing mapping is also a LogicException, so callers can tell it apart from a
            // missing product only by the message.
            throw new LogicException("No delivery obligation product mapping exists for product id: {0}",
                    productId);
        }
    }
}

/*
 * Stateless bean that answers product queries from one of two sources, chosen by which invoice
 * system is active. Both public getAvailableProducts overloads feed one private method. The full
 * one turns the apartment booleans into "Y"/"N", and the short one passes null for the SNI code
 * and those flags. The private method returns CAB products, found through the concession's grid
 * price area, or Elegans tariffs, and can append Pomax products after a separator. Each DAO query
 * opens its own connection to the installation database and closes it afterwards.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.wms.core.service.additional.ProductServiceExternalInterface;
import com.norlelor.wms.core.service.internal.dao.product.ProductServiceDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.dao.installation.OracleProductDAO;
import se.melritix.kss.ejb.dao.installation.OracleTariffDAO;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.util.KSSUtil;

/**
 * SUPPORTS joins a caller's transaction when one exists and runs without one otherwise.
 */
@Stateless(name = "ejb3/ProductServiceExternalInterface")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class ProductServiceExternalInterfaceImpl implements ProductServiceExternalInterface {

    /**
     * Injected local home used to create an installation session that maps a concession area and
     * date to a grid price area.
     */
    @EJB(beanName = "InstallationServiceBean", name = "ejb/InstallationServiceBeanLocal",
            beanInterface = InstallationServiceHomeLocal.class)
    InstallationServiceHomeLocal installationServiceHome;

    /**
     * Container-injected DAO, used only by getProduct.
     */
    @EJB
    ProductServiceDAO productDAO;

    /**
     * Each apartment flag becomes "Y" or "N", so apartment true with both exemptions false gives
     * "Y", "N", "N". The temporary-installation flag stays boolean until the CAB query.
     */
    public Collection getAvailableProducts(String sniCode, String fuseClassId, String startDate, String fuse,
            String concessionArea, String numOfCounters, String functionId, boolean temporaryInstallation,
            boolean apartment, boolean apartmentExemption, boolean apartmentFuseExemption, boolean includePomax)
            throws ApplicationException {
        return getAvailableProducts(sniCode, fuseClassId, startDate, fuse, concessionArea, numOfCounters, functionId,
                temporaryInstallation, apartment ? "Y" : "N", apartmentExemption ? "Y" : "N",
                apartmentFuseExemption ? "Y" : "N", includePomax);
    }

    public Collection getAvailableProducts(String fuseClassId, String startDate, String fuse, String concessionArea,
            String numOfCounters, String functionId, boolean temporaryInstallation, boolean includePomax)
            throws ApplicationException {
        // The nulls stand for the absent SNI code and apartment flags and reach the CAB DAO as
        // null.
        return getAvailableProducts(null, fuseClassId, startDate, fuse, concessionArea, numOfCounters, functionId,
                temporaryInstallation, null, null, null, includePomax);
    }

    /**
     * Opens its own connection, so when called from the private method it does not share a
     * connection with the main product query.
     */
    public Collection getAvailablePomaxProducts() throws ConnectionFactoryException, ApplicationException {
        Connection conn = null;
        try {
            conn = getConnection();
            OracleTariffDAO dao = new OracleTariffDAO();
            return dao.getPomaxProductList(conn);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    private Collection getAvailableProducts(String sniCode, String fuseClassId, String startDate, String fuse,
            String concessionArea, String numOfCounters, String functionId, boolean temporaryInstallation,
            String apartment, String apartmentExemption, String apartmentFuseExemption, boolean includePomax)
            throws ApplicationException {
        Collection tariffList = null;

        try {
            // CAB products need the grid price area, fetched through a new installation session
            // for the concession and start date. Otherwise Elegans tariffs are read by fuse,
            // concession area and number of counters.
            if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
                String gridPriceAreaId =
                        installationServiceHome.create().getGridPriceAreaForConcession(concessionArea, startDate);
                // Copying the CAB result into a new ArrayList gives a list that accepts the Pomax
                // entries appended below.
                tariffList = new ArrayList();
                tariffList.addAll(getAvailableCABProducts(sniCode, fuseClassId, startDate, gridPriceAreaId, functionId,
                        temporaryInstallation, apartment, apartmentExemption, apartmentFuseExemption));
            } else {
                tariffList = getAvailableElegansProducts(fuse, concessionArea, numOfCounters);
            }
            if (includePomax) {
                // A separator entry with value "0" sits between the regular products and the Pomax
                // products.
                tariffList.add(new ListBoxBeanData("0", "--------------------------"));
                tariffList.addAll(getAvailablePomaxProducts());
            }
        } catch (ApplicationException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException("Error in ProductServiceExternalInterfaceImpl.getAvailableProducts", "", "", "",
                    e);
        }
        return tariffList;
    }

    /**
     * Delegates to the injected DAO, with no connection handling here.
     */
    public ProductBeanData getProduct(String productId) throws ApplicationException {
        return productDAO.getProduct(productId);
    }

    private Collection getAvailableCABProducts(String sniCode, String fuseClassId, String startDate,
            String gridPriceArea, String functionId, boolean temporaryInstallation, String apartment,
            String apartmentExemption, String apartmentFuseExemption) throws ApplicationException,
            ConnectionFactoryException {
        Connection conn = null;
        try {
            conn = getConnection();
            OracleProductDAO dao = new OracleProductDAO();
            // A null or empty start date is replaced by the current date, so the CAB query always
            // has a date. The grid price area lookup earlier still received the original value.
            if (startDate == null || startDate.equals("")) {
                startDate = KSSUtil.getCurrentDateAsString();
            }
            // The temporary-installation flag becomes "Y"/"N" here, matching the apartment flags
            // already converted by the public overload.
            return dao.getAvailableProductId(startDate, gridPriceArea, fuseClassId, sniCode,
                    temporaryInstallation ? "Y" : "N", apartment, apartmentExemption, apartmentFuseExemption,
                    functionId, conn);
        } finally {
            // Being in finally, the close releases the connection whether the query returns or
            // throws, and close errors are ignored.
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    private Collection getAvailableElegansProducts(String fuse, String concessionArea, String numberOfCounters)
            throws ApplicationException, ConnectionFactoryException {
        Connection conn = null;
        try {
            conn = getConnection();
            OracleTariffDAO dao = new OracleTariffDAO();
            return dao.getAvailableElegansProductList(fuse, concessionArea, numberOfCounters, conn);
        } finally {
            // Same release pattern as the CAB query, so the connection is closed after the Elegans
            // lookup too.
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * All DAO queries in this bean take connections from the shared factory under the
     * "InstallationDB" name, and each caller closes the one it gets.
     */
    private Connection getConnection() throws ConnectionFactoryException {
        ConnectionFactory connFty = ConnectionFactory.getFactory();
        return connFty.getConnection("InstallationDB");
    }
}

/*
 * Loads product price variable codes for a cache. OracleProductPriceListDAO gets the caller's user
 * and application, is queried by key with an unfilled ProductVariableCodeData, and its collection
 * is returned unchanged.
 */
package com.lannezo.wms.casehandling.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.administration.productpricelist.dao.OracleProductPriceListDAO;
import com.lannezo.wms.administration.productpricelist.data.ProductVariableCodeData;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

public class PriceVariableCodeCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable {

    public PriceVariableCodeCacheLoader() {
        super();
    }

    /**
     * Uses the caller's connection; the result is not wrapped by a builder.
     */
    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        ProductVariableCodeData data = new ProductVariableCodeData();
        OracleProductPriceListDAO dao = new OracleProductPriceListDAO();
        dao.setApplication(application);
        dao.setUser(user);
        // The key object carries no values set here, so nothing narrows the lookup.
        return dao.findProductVariableCodeInfosByKey(data, conn);
    }

}

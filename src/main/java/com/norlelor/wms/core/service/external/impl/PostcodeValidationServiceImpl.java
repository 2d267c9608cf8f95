/*
 * Validates a postcode for a country through the address postcode DAO, running as a stateless
 * bean. It gets the DAO from the factory, sets a user and application on it, opens a connection to
 * the DAO's customer database and lets the DAO check the pair. The answer is false only when the
 * DAO throws DataNotFoundException, and an opened connection is always closed.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.wms.core.service.additional.PostcodeValidationService;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.Stateless;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressPostCodeDAOItf;

@Stateless(name = "ejb3/PostcodeValidationService")
public class PostcodeValidationServiceImpl implements PostcodeValidationService {

    /* (non-Javadoc)
    * @see com.norlelor.wms.core.service.additional.PostcodeValidationService#validPostcode(java.lang.String, java.lang.String)
    */
    public boolean validPostcode(String postcode, String countryCode) {
        Connection conn = null;
        try {
            AddressPostCodeDAOItf dao =
                    (AddressPostCodeDAOItf) FocusDAOFactory.getInstance("ADDRESS_POST_CODE_DAO_FACTORY").getDAO();
            // User and application are set before the connection is opened, so both are in place
            // when validatePostcode runs.
            dao.setUser("WMS");
            dao.setApplication("Focus");
            ConnectionFactory connFty = null;
            connFty = ConnectionFactory.getFactory();
            // The connection is opened for the customer database named by the DAO and is
            // closed when validation ends.
            conn = connFty.getConnection(dao.getCustomerDBName());
            dao.validatePostcode(postcode, countryCode, conn);
        } catch (DataNotFoundException e) {
            return false;
        } catch (ApplicationException e) {
        } catch (ConnectionFactoryException e) {
        } finally {
            // Being in finally, the close runs on the false return as well as on normal
            // completion, and a failure to close is ignored.
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                }
            }
        }
        // Reached after a successful validation and also after the other caught exceptions, which
        // therefore yield true.
        return true;
    }
}

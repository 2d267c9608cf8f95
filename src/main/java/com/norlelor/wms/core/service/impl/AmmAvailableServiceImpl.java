/*
 * Stateless service for available AMM service records. Create, find and remove each open an
 * "InstallationDB" connection from ConnectionFactory, hand it to the Oracle-backed DAOs, and close
 * it in finally. Only ConnectionFactoryException is turned into a ClientException; DAO exceptions
 * pass through as declared. The find path also reads the whole service library on the same
 * connection and copies each matching library name onto the results. getAllAmmAvailableServices
 * instead delegates to the container-injected AmmServiceDAO without opening a connection here.
 */
package com.norlelor.wms.core.service.impl;

import com.norlelor.wms.core.service.additional.AmmAvailableService;
import com.norlelor.wms.core.service.internal.dao.deliverypoint.AmmServiceDAO;
import com.lannezo.dsm.dao.ammservice.AmmAvailableServiceDAO;
import com.lannezo.dsm.dao.ammservice.AmmServiceLibraryDAO;
import com.lannezo.dsm.dao.ammservice.OracleAmmAvailableServiceDAO;
import com.lannezo.dsm.dao.ammservice.OracleAmmServiceLibraryDAO;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.dsm.data.ammservice.AmmServiceLibraryData;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/AmmAvailableService")
public class AmmAvailableServiceImpl implements AmmAvailableService {

    /**
     * Default DAO instances built with the bean; the setters below replace them.
     */
    private AmmAvailableServiceDAO ammAvailableServiceDAO = new OracleAmmAvailableServiceDAO();
    private AmmServiceLibraryDAO ammServiceLibraryDAO = new OracleAmmServiceLibraryDAO();

    @EJB
    private AmmServiceDAO ammServiceDAO;

    public AmmAvailableServiceData createAmmAvailableService(AmmAvailableServiceData filter) throws DAOException, LogicException, ClientException {
        // Starts null so that, if getConnection throws, the finally block still runs and passes
        // null to closeConnection.
        Connection connection = null;
        try {
            connection = ConnectionFactory.getFactory().getConnection("InstallationDB");
            return ammAvailableServiceDAO.createAmmAvailableService(filter, connection);
        } catch (ConnectionFactoryException e) {
            throw new ClientException("The system could not contact it's database.", "DatabaseError",
                    getClass().getName() + ".createAmmAvailableService()", "WMS", e);
        } finally {
            ConnectionFactory.closeConnection(connection);
        }
    }

    public List<AmmAvailableServiceData> findAmmAvailableServicesByData(AmmAvailableServiceData filter) throws ParameterException, DAOException, DataNotFoundException, ClientException {
        Connection connection = null;
        try {
            connection = ConnectionFactory.getFactory().getConnection("InstallationDB");

            // An empty library filter reads the whole service library, so every service can be named.
            AmmServiceLibraryData filterLibrary = new AmmServiceLibraryData();

            // Both reads use one connection, which is closed only after the name matching, and the
            // matching runs in memory.
            List<AmmAvailableServiceData> ammAvailableServiceData = ammAvailableServiceDAO.findAmmAvailableServicesByData(filter, connection);
            List<AmmServiceLibraryData> ammServiceLibraryData = ammServiceLibraryDAO.findAmmServiceLibrarysByData(filterLibrary, connection);

            // Nested scan: for n services and m library entries it does up to n·m comparisons.
            // Because of the break, the first library entry with an equal non-null id wins.
            // Services with a null or unmatched id keep whatever name the DAO returned.
            for (AmmAvailableServiceData availableService : ammAvailableServiceData) {
                for (AmmServiceLibraryData serviceLibrary : ammServiceLibraryData) {
                    if (availableService.getAmmServiceId() != null && serviceLibrary.getAmmServiceId() != null
                            && availableService.getAmmServiceId().equals(serviceLibrary.getAmmServiceId())) {
                        // Writes into the list the DAO returned, which is then returned as is.
                        availableService.setAmmServiceName(serviceLibrary.getName());
                        break;
                    }
                }
            }

            return ammAvailableServiceData;
        } catch (ConnectionFactoryException e) {
            throw new ClientException("The system could not contact it's database.", "DatabaseError",
                    getClass().getName() + ".findAmmAvailableServicesByData()", "WMS", e);
        } finally {
            ConnectionFactory.closeConnection(connection);
        }
    }

    public void removeAmmAvailableService(AmmAvailableServiceData filter) throws ParameterException, DAOException, DataNotFoundException, ClientException {
        Connection connection = null;
        try {
            connection = ConnectionFactory.getFactory().getConnection("InstallationDB");
            ammAvailableServiceDAO.removeAmmAvailableService(filter, connection);
        } catch (ConnectionFactoryException e) {
            throw new ClientException("The system could not contact it's database.", "DatabaseError",
                    getClass().getName() + ".removeAmmAvailableService()", "WMS", e);
        } finally {
            ConnectionFactory.closeConnection(connection);
        }
    }

    /**
     * No connection handling or ClientException wrapping here; any failure comes from the injected
     * DAO.
     */
    public List<AmmAvailableServiceData> getAllAmmAvailableServices(AmmAvailableServiceData filter) {
        return ammServiceDAO.getAllAmmAvailableServicesByData(filter);
    }

    /**
     * Replaces the DAO used by later calls on this instance.
     */
    public void setAmmAvailableServiceDAO(AmmAvailableServiceDAO ammAvailableServiceDAO) {
        this.ammAvailableServiceDAO = ammAvailableServiceDAO;
    }

    public void setAmmServiceLibraryDAO(AmmServiceLibraryDAO ammServiceLibraryDAO) {
        this.ammServiceLibraryDAO = ammServiceLibraryDAO;
    }
}

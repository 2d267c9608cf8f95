/*
 * Declares searches for installation customers and two loaders for a single InstCustomerBeanData,
 * both of which declare DataNotFoundException for a missing record. Three methods take a second
 * Connection, named eleganConn, elegansConn or conccabConn, beside the first; the other three take
 * one.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CustomerInstallationSearchVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;

public interface SearchInstCustDAO {
    /**
     * This overload narrows the search with a facilityType string; the overload further down takes
     * the same bean and connections without it.
     */
    public Collection searchInstallationCustomer(InstallationBeanData installationBeanData, String facilityType, Connection conn, Connection eleganConn) throws DAOException;

    /**
     * Declares ParameterException and returns a CustomerInstallationSearchVO, the same type as its
     * criteria argument.
     */
    public CustomerInstallationSearchVO searchInstallationCustomerFromCriteria(CustomerInstallationSearchVO searchVO, Connection conccabConn, Connection elegansConn) throws ParameterException, DAOException;

    public Collection searchCustomerInstallations(InstCustomerBeanData instCustomerBeanData, Connection conn) throws DAOException;

    public InstCustomerBeanData loadInstCustomerWithCustomerId(InstCustomerBeanData instCustomerBeanData, Connection conn) throws DAOException, DataNotFoundException;

    public Collection searchInstallationCustomer(InstallationBeanData installationBeanData, Connection conn, Connection elegansConn) throws DAOException;

    public InstCustomerBeanData loadActiveInstCustomerForDate(InstCustomerBeanData instCustomerBeanData, Connection conn) throws DAOException, DataNotFoundException;
}

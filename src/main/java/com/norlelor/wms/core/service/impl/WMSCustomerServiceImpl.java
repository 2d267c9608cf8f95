/*
 * Answers customer lookups for remote EJB clients. Single-customer, address, contact and
 * complete-customer lookups go straight to the container-injected WMSCustomerDAO. Installation
 * listings instead open a connection per call and run a search DAO over it. That search DAO is
 * built in the constructor and can be swapped through the setter, which changes what every later
 * installation search uses.
 */
package com.norlelor.wms.core.service.impl;

import com.norlelor.wms.core.service.WMSCustomerServiceRemote;
import com.norlelor.wms.core.service.dao.WMSCustomerDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

/**
 * SUPPORTS makes each method join the caller's transaction when one exists and run without one
 * otherwise.
 */
@Stateless(name = "ejb3/WMSCustomerServiceRemote")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class WMSCustomerServiceImpl implements WMSCustomerServiceRemote {

	@EJB
	private WMSCustomerDAO customerDAO;

	/**
	 * Not injected by the container: it holds the instance the constructor creates until
	 * setSearchInstallationDAO replaces it.
	 */
	private SearchInstallationDAO searchInstallationDAO;

	public WMSCustomerServiceImpl() {
		super();
		// Assigned here, before any business method can run, so getAllCustomerInstallations always
		// finds a search DAO set.
		searchInstallationDAO = new OracleSearchInstallationDAO(); 
	}
	
	/**
	 * Hämtar kunden med kundno
	 * 
	 * @param uniqueId
	 * @return
	 */
	@Override
	public CustomerBeanData findCustomer(String uniqueId) {
		return customerDAO.findCustomer(uniqueId);
	}

	/**
	 * Hämtar faktura/sändlista adress
	 * 
	 * @param customerBeanData
	 * @param addressType
	 * @return
	 */
	@Override
	public AddressBeanData findCustomerAddress(CustomerBeanData customerBeanData, String addressType) {
		return customerDAO.findCustomerAddress(customerBeanData, addressType);
	}

	/**
	 * Hämtar samåtliga postadresser
	 * 
	 * @param customerBeanData
	 * @return
	 */
	@Override
	public Collection<AddressBeanData> findCustomerAddresses(CustomerBeanData customerBeanData) {
		// TODO implement method
		// TODO GetCustomer
		// TODO GetAddressList
		// TODO Map returned addresses to the local domain classes.
		throw new IllegalAccessError("not yet implemented");
	}

	/**
	 * Användarens egna kontaktinfo
	 * 
	 * @param customerBeanData
	 * @param contactType
	 * @return
	 */
	@Override
	public CommunicationBeanData findCustomerContact(CustomerBeanData customerBeanData, String contactType) {
		return customerDAO.findCustomerContact(customerBeanData, contactType);
	}

	/**
	 *  kontakt info
	 *  
	 *  @param customerBeanData
	 *  @return
	 */
	@Override
	public Collection<CommunicationBeanData> findCustomerContacts(CustomerBeanData customerBeanData) {
		//TODO implement method
		throw new IllegalAccessError("not yet implemented");
	}

	/**
	 * {@inheritDoc}
	 * Simplified quick & dirty implementation
	 * TODO: Implementation of real service could use for example the findCustomer(kundno) or search case view to load customer etc
	 */
	@Override
	public CompositeCustomerVO findCompleteCustomer(String customerId) {
		return customerDAO.findCompleteCustomer(customerId);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<CompositeInstCustomerVO> getAllCustomerInstallations(
			CustomerBeanData cbd) throws ApplicationException {
		// Delegates with the end-date restriction switched on, so this call behaves exactly like
		// getAllCustomerInstallations(cbd, true).
		return getAllCustomerInstallations(cbd, true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<CompositeInstCustomerVO> getAllCustomerInstallations(
			CustomerBeanData cbd, boolean isEndDateRestriction) throws ApplicationException {
		Connection connection = null;
		try {
			// A fresh connection is taken from the "InstallationDB" source on every call and is
			// not kept on the bean; a ConnectionFactoryException is rethrown as ClientException.
			connection = ConnectionFactory.getFactory().getConnection("InstallationDB");
			InstallationBeanData installationData = new InstallationBeanData();
			// The flag only picks the search overload: true calls the four-argument form, and
			// false calls the five-argument form with false as its extra argument. In both cases a
			// new, unfilled InstallationBeanData is passed alongside the customer.
			return isEndDateRestriction ? 
					searchInstallationDAO.searchInstCustomers(installationData, cbd, false, connection) : 
					searchInstallationDAO.searchInstCustomers(installationData, cbd, false, connection, false);
		} catch (ConnectionFactoryException e) {
			throw new ClientException(
					"The system could not contact it's database.",
					"DatabaseError", getClass().getName()
							+ ".searchInstCustomers()", "WMS", e);
		} finally {
			// Runs on every exit, including the ClientException path, where connection can still
			// be null because getConnection failed before assignment.
			ConnectionFactory.closeConnection(connection);
		}
	}

	/**
	 * Replaces the constructor-created search DAO; every later getAllCustomerInstallations call on
	 * this bean instance uses the given one.
	 */
	public void setSearchInstallationDAO(SearchInstallationDAO searchInstallationDAO) {
		this.searchInstallationDAO = searchInstallationDAO;
	}
	
	
}

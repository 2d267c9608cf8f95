/*
 * Reads a customer record, its addresses and its contacts through DAOs that FocusDAOFactory
 * returns for a string factory key. The single lookups each open a connection from
 * ConnectionFactory for the database name the DAO reports, and close it in a finally block.
 * findCompleteCustomer instead runs its address and communication queries through
 * ManualConnectionHandler over the injected dataSource. Checked failures are rethrown as
 * EJBException, so callers only see unchecked exceptions.
 */
package com.norlelor.wms.core.service.dao.impl;

import com.norlelor.wms.core.service.dao.WMSCustomerDAO;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.util.ManualConnectionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressDAOItf;
import se.melritix.kss.ejb.dao.customer.CommunicationDAOItf;
import se.melritix.kss.ejb.dao.customer.CustomerDAOItf;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

@Stateless
public class WMSCustomerDAOImpl extends PersistenceBase implements
		WMSCustomerDAO {
	/**
	 * The container injects this under the given resource name; both init and the two
	 * ManualConnectionHandler queries in findCompleteCustomer use it.
	 */
	@Resource(name = "CustomerCABDB")
	private DataSource dataSource;

	/**
	 * Runs after resource injection, so dataSource is already set when the inherited jdbcTemplate
	 * is replaced with a template that wraps it.
	 */
	@PostConstruct
	public void init() {
		super.jdbcTemplate = new ExtendedSimpleJdbcTemplate(this.dataSource);
	}

	@Override
	public CustomerBeanData findCustomer(String customerId) {
		// The connection starts as null so the finally block can refer to it whether or not
		// getConnection was reached.
		Connection connection = null;
		try {

			CustomerDAOItf dao = (CustomerDAOItf) FocusDAOFactory.getInstance(
					"CUSTOMER_DAO_FACTORY").getDAO();
			// The connection comes from the database name the DAO reports, not from the injected
			// dataSource.
			connection = ConnectionFactory.getFactory().getConnection(
					dao.getCustomerDBName());
			// The bean is both search key and result: loadCustomer gets it with only the id set,
			// and the same object is returned afterwards.
			CustomerBeanData customerBeanData = new CustomerBeanData();
			customerBeanData.setCCustomerId(customerId);
			dao.loadCustomer(customerBeanData, connection);
			return customerBeanData;
		} catch (ApplicationException e) {
			throw new EJBException(e);
		} catch (ConnectionFactoryException e) {
			throw new EJBException(e);
		} finally {
			// Runs on every path, after a return and after a rethrow, so each opened connection is
			// handed back.
			ConnectionFactory.closeConnection(connection);
		}
	}

	/**
	 * Returns the customer's address of the given type only when exactly one matches. It returns
	 * null when DataNotFoundException is thrown or when the vector holds zero or several entries.
	 */
	public AddressBeanData findCustomerAddress(
			CustomerBeanData customerBeanData, String addressType) {
		Connection connection = null;
		try {
			AddressDAOItf addressDAO = (AddressDAOItf) FocusDAOFactory
					.getInstance("ADDRESS_DAO_FACTORY").getDAO();
			connection = ConnectionFactory.getFactory().getConnection(
					addressDAO.getCustomerDBName());
			AddressBeanData addressSearchData = new AddressBeanData();
			addressSearchData.setACustomerId(customerBeanData.getCCustomerId());
			addressSearchData.setAAddressType(addressType);
			Vector addressBeanVector = addressDAO.getAddress(addressSearchData,
					connection);
			// A unique match is required: two addresses of the requested type give null, the same
			// as none.
			if (addressBeanVector.size() == 1) {
				return (AddressBeanData) addressBeanVector.get(0);
			}
		} catch (DataNotFoundException e) {
			// no address found: return null
		} catch (ApplicationException e) {
			throw new EJBException(e);
		} catch (ConnectionFactoryException e) {
			throw new EJBException(e);
		} finally {
			ConnectionFactory.closeConnection(connection);
		}
		return null;
	}

	/**
	 * Builds a search bean from the customer id and contact type and lets loadCommunication fill
	 * it. It returns that bean, or null when DataNotFoundException is thrown.
	 */
	public CommunicationBeanData findCustomerContact(
			CustomerBeanData customerBeanData, String contactType) {
		Connection connection = null;
		try {
			CommunicationDAOItf communicationDAO = (CommunicationDAOItf) FocusDAOFactory
					.getInstance("COMMUNICATION_DAO_FACTORY").getDAO();
			connection = ConnectionFactory.getFactory().getConnection(
					communicationDAO.getCustomerDBName());
			CommunicationBeanData communicationSearchData = new CommunicationBeanData();
			communicationSearchData.setCoCustomerId(customerBeanData
					.getCCustomerId());
			communicationSearchData.setCoCommunicationType(contactType);
			communicationDAO.loadCommunication(communicationSearchData,
					connection);
			return communicationSearchData;
		} catch (DataNotFoundException e) {
			// no contact found: return null
		} catch (ApplicationException e) {
			throw new EJBException(e);
		} catch (ConnectionFactoryException e) {
			throw new EJBException(e);
		} finally {
			ConnectionFactory.closeConnection(connection);
		}
		return null;
	}

	/**
	 * Loads the customer through findCustomer on its own connection, then runs two separate
	 * ManualConnectionHandler queries, each on a connection from dataSource. The address search
	 * sets only the customer id and no type, so it asks for every address of the customer.
	 */
	@Override
	public CompositeCustomerVO findCompleteCustomer(final String customerId) {
		final CompositeCustomerVO result = new CompositeCustomerVO();
		result.setCustomerBeanData(findCustomer(customerId));
		Vector<AddressBeanData> addressBeanDatas = new ManualConnectionHandler<Vector<AddressBeanData>>(
				this.dataSource) {

			@Override
			public Vector<AddressBeanData> runDAOCalls(Connection conn)
					throws DAOException {
				AddressBeanData addressBeanData = new AddressBeanData();
				addressBeanData.setACustomerId(customerId);
				try {
					AddressDAOItf dao = (AddressDAOItf) FocusDAOFactory
							.getInstance("ADDRESS_DAO_FACTORY").getDAO();
					// runDAOCalls may only throw DAOException, so ApplicationException is wrapped
					// before it leaves the callback.
					return dao.getAddress(addressBeanData, conn);
				} catch (ApplicationException e) {
					throw new DAOException(e);
				}
			}
		}.runQuery();
		// The communications come back as a map keyed by String, exactly as getCommunication
		// returns them, and are stored unchanged as the communication types.
		HashMap<String, CommunicationBeanData> communications = new ManualConnectionHandler<HashMap<String, CommunicationBeanData>>(
				this.dataSource) {

			@Override
			public HashMap<String, CommunicationBeanData> runDAOCalls(
					Connection conn) throws DAOException {
				CommunicationBeanData communicationBeanData = new CommunicationBeanData();
				communicationBeanData.setCoCustomerId(customerId);
				try {
					CommunicationDAOItf dao = (CommunicationDAOItf) FocusDAOFactory
							.getInstance("COMMUNICATION_DAO_FACTORY").getDAO();
					return dao.getCommunication(communicationBeanData, conn);
				} catch (ApplicationException e) {
					throw new DAOException(e);
				}
			}
		}.runQuery();
		// Both lists are attached only after both queries have returned.
		result.setAddresses(addressBeanDatas);
		result.setCommunicationTypes(communications);

		return result;
	}

}

/*
 * Writes customers, their communication entries and their addresses into three customer-database
 * views through a JDBC template over the CustomerCABDB data source. Each customer has an internal
 * CUSTOMER_ID drawn from a database sequence and an external CUSTOMER_CODE. Communication and
 * address rows store both, and they look up the internal ID from the customer view by code, so a
 * customer must exist first. Type codes are translated with CABConverter, and every address create
 * or save also copies the address columns onto the customer row.
 */
package com.norlelor.wms.ext.psl.service.dao.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.external.cab.CABConverter;

public class InternalCustomerDAO extends PersistenceBase {

	/**
	 * Table names are resolved once, when the class loads.
	 */
	private static final String TABLE_NAME_CUSTOMER = getTableName("CustomerDB", "VIEW_SEARCH_CUSTOMER");
	private static final String TABLE_NAME_COMMUNICATION = getTableName("CustomerDB", "VIEW_INFO_COMMUNICATION");
	private static final String TABLE_NAME_ADDRESS = getTableName("CustomerDB", "VIEW_SEARCH_ADDRESS");

	private DataSource dataSource;

	/**
	 * The constructor already builds the template, so calling this only replaces it with a new one
	 * over the same data source.
	 */
	public void init() {
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	public InternalCustomerDAO() {
		// If the data source cannot be obtained, construction fails with a RuntimeException that
		// wraps the factory error.
		try {
			dataSource = ConnectionFactory.getFactory().getDataSource("CustomerCABDB");
		} catch (ConnectionFactoryException e) {
			throw new RuntimeException(e);
		}
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	public String createCustomer(CustomerBeanData customer) {
		// A sequence value is always consumed, even when the caller supplies a code. It becomes
		// CUSTOMER_ID, and it is also written into the passed customer as its code when that code
		// is blank. With sequence 1042 and a blank code, both columns hold "1042" and "1042" is
		// returned; with code C7, the ID is 1042 and C7 is returned.
		String customerId = createCustomerUniqueId();
		if (StringUtil.isBlank(customer.getCCustomerId())) {
			customer.setCCustomerId(customerId);
		}
		// Only fields are set here, with no where condition, whereas saveCustomer keys the same
		// call on CUSTOMER_CODE.
		InsertUpdater insertUpdater = jdbcTemplate.createUpdateTemplate(TABLE_NAME_CUSTOMER);
		insertUpdater.field("CUSTOMER_ID", customerId);
		insertUpdater.field("CUSTOMER_CODE", customer.getCCustomerId());

		populateCustomerData(customer, insertUpdater);

		jdbcTemplate.updateOrCreate(insertUpdater);

		return customer.getCCustomerId();
	}

	public void saveCustomer(CustomerBeanData customer) {
		// The row is matched by the caller's code, and the count returned by updateOrCreate is not
		// checked here.
		InsertUpdater insertUpdater = jdbcTemplate.createUpdateTemplate(TABLE_NAME_CUSTOMER);
		insertUpdater.where("CUSTOMER_CODE", customer.getCCustomerId());

		populateCustomerData(customer, insertUpdater);

		jdbcTemplate.updateOrCreate(insertUpdater);
	}

	private void populateCustomerData(CustomerBeanData customer, InsertUpdater insertUpdater) {
		// NAME and SORTNAME both get the first and last name joined by one space. The upper-case
		// columns are added only when the matching name part is non-blank.
		String name = customer.getCFirstName() + " " + customer.getCLastName();

		insertUpdater.field("FIRSTNAME", customer.getCFirstName());
		insertUpdater.field("LASTNAME", customer.getCLastName());
		if (!StringUtil.isBlank(customer.getCFirstName())) {
			insertUpdater.field("UPPER_FIRSTNAME", customer.getCFirstName().toUpperCase());
		}
		if (!StringUtil.isBlank(customer.getCLastName())) {
			insertUpdater.field("UPPER_LASTNAME", customer.getCLastName().toUpperCase());
		}
		insertUpdater.field("NAME", name);
		insertUpdater.field("SORTNAME", name);
		insertUpdater.field("ORGNO", customer.getCOrgNo());

		insertUpdater.field("CUSTOMER_TYPE", customerTypeValueHandling(customer.getCCustomerType()));
	}

	public void createCommunication(CommunicationBeanData communication) {
		String communicationType = convertCommunicationType(communication);

		try {
			// An empty result means no entry of this type exists yet, and the catch below swallows
			// it. A found ID raises the duplicate RuntimeException, which that catch does not
			// intercept.
			Integer id = jdbcTemplate.queryForInt("select CUSTOMER_ID from " + TABLE_NAME_COMMUNICATION + " where CUSTOMER_CODE=? and COMMUNICATION_TYPE=?",
					new Object[] { communication.getCoCustomerId() , communicationType });
			if (id != null) {
				throw new RuntimeException("Can not create duplicate");
			}
		} catch (EmptyResultDataAccessException e) {
			// do nothing
		}

		InsertUpdater insertUpdater = jdbcTemplate.createUpdateTemplate(TABLE_NAME_COMMUNICATION);
		// getInternalId has no empty-result catch, so a customer code missing from the customer
		// view ends the create with the template's exception before anything is written.
		insertUpdater.field("CUSTOMER_ID", getInternalId(communication.getCoCustomerId()));
		insertUpdater.field("CUSTOMER_CODE", communication.getCoCustomerId());
		insertUpdater.field("COMMUNICATION_TYPE", communicationType);
		insertUpdater.field("COMMUNICATIONS", communication.getCoCommunication());

		jdbcTemplate.updateOrCreate(insertUpdater);
	}

	private Object getInternalId(String coCustomerId) {
		return jdbcTemplate.queryForInt("select CUSTOMER_ID from " + TABLE_NAME_CUSTOMER + " where CUSTOMER_CODE = ?", new Object[] { coCustomerId });
	}

	public void saveCommunication(CommunicationBeanData communication) {
		String communicationType = convertCommunicationType(communication);
		// Unlike createCommunication, there is no catch here, so a missing entry surfaces as the
		// template's empty-result exception.
		Integer id = jdbcTemplate.queryForInt("select CUSTOMER_ID from " + TABLE_NAME_COMMUNICATION + " where CUSTOMER_CODE=? and COMMUNICATION_TYPE=?", new Object[] {
				communication.getCoCustomerId(), communicationType });
		if (id == null) {
			throw new RuntimeException("Can not update as communication does not exist");
		}

		InsertUpdater insertUpdater = jdbcTemplate.createUpdateTemplate(TABLE_NAME_COMMUNICATION);
		// The row is keyed by internal ID and type, while the code and the communication text are
		// rewritten.
		insertUpdater.where("CUSTOMER_ID", getInternalId(communication.getCoCustomerId()));
		insertUpdater.where("COMMUNICATION_TYPE", communicationType);
		insertUpdater.field("CUSTOMER_CODE", communication.getCoCustomerId());
		insertUpdater.field("COMMUNICATIONS", communication.getCoCommunication());

		jdbcTemplate.updateOrCreate(insertUpdater);
	}

	private String customerTypeValueHandling(String cCustomerType) {
		// A blank type defaults to P before conversion, and any conversion failure yields 1, so
		// the customer type never stops the write.
		if (StringUtil.isBlank(cCustomerType)) {
			cCustomerType = "P";
		}
		try {
			return CABConverter.getCABCustomerType(cCustomerType);
		} catch (Exception e) {
			return "1";
		}
	}

	private String convertCommunicationType(CommunicationBeanData communication) {
		try {
			return CABConverter.getCABCommunicationType(communication.getCoCommunicationType());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void createAddress(AddressBeanData aIn) {
		String addressType;
		try {
			addressType = CABConverter.getCABAddressType(aIn.getAAddressType());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		try {
			// The duplicate rule matches createCommunication: an empty result lets the create go
			// ahead, while a found row throws.
			Integer id = jdbcTemplate.queryForInt(
					"select CUSTOMER_ID from " + TABLE_NAME_ADDRESS + " where CUSTOMER_CODE=? and ADDRESS_TYPE=?", new Object[] { aIn.getACustomerId(), addressType });
			if (id != null) {
				throw new RuntimeException("Can not create duplicate");
			}
		} catch (EmptyResultDataAccessException e) {
			// do nothing
		}

		// A fresh sequence value replaces any sequence number already on the passed address.
		aIn.setAAddressSeq(createAddressUniqueId());

		InsertUpdater insertUpdater = jdbcTemplate.createUpdateTemplate(TABLE_NAME_ADDRESS);
		// CUSTOMER_ID takes the internal ID read by customer code; CUSTOMER_CODE takes the caller's code.
		insertUpdater.field("CUSTOMER_ID", getInternalId(aIn.getACustomerId()));
		insertUpdater.field("CUSTOMER_CODE", aIn.getACustomerId());
		insertUpdater.field("ADDRESS_SEQNO", aIn.getAAddressSeq());
		try {
			insertUpdater.field("ADDRESS_TYPE", CABConverter.getCABAddressType(aIn.getAAddressType()));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		populateUpdateInsertAddressFields(aIn, insertUpdater);

		jdbcTemplate.updateOrCreate(insertUpdater);

		// The address columns are then copied onto the customer row. If no customer row matches,
		// the exception comes after the address row has been written, and this method does not
		// remove that row.
		InsertUpdater insertUpdaterCustomer = jdbcTemplate.createUpdateTemplate(TABLE_NAME_CUSTOMER);
		insertUpdaterCustomer.where("CUSTOMER_CODE", aIn.getACustomerId());
		populateUpdateInsertAddressFields(aIn, insertUpdaterCustomer);

		int update = jdbcTemplate.updateOrCreate(insertUpdaterCustomer);
		if (update == 0) {
			throw new RuntimeException("No update was made");
		}

	}

	public void saveAddress(AddressBeanData aIn) {
		// IllegalAccessError is an Error rather than an Exception, so handlers that catch
		// Exception do not see it.
		if (StringUtil.isBlank(aIn.getACustomerId()) || StringUtil.isBlank(aIn.getAAddressType())) {
			throw new IllegalAccessError("CustomerId and AddressType must be filled to update");
		}

		InsertUpdater insertUpdater = jdbcTemplate.createUpdateTemplate(TABLE_NAME_ADDRESS);
		insertUpdater.where("CUSTOMER_CODE", aIn.getACustomerId());
		try {
			insertUpdater.where("ADDRESS_TYPE", CABConverter.getCABAddressType(aIn.getAAddressType()));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		populateUpdateInsertAddressFields(aIn, insertUpdater);

		// The customer row is touched only when the address update changed at least one row.
		int update = jdbcTemplate.updateOrCreate(insertUpdater);
		if (update == 0) {
			throw new RuntimeException("No update was made");
		}

		InsertUpdater insertUpdaterCustomer = jdbcTemplate.createUpdateTemplate(TABLE_NAME_CUSTOMER);
		insertUpdaterCustomer.where("CUSTOMER_CODE", aIn.getACustomerId());
		populateUpdateInsertAddressFields(aIn, insertUpdaterCustomer);

		update = jdbcTemplate.updateOrCreate(insertUpdaterCustomer);
		if (update == 0) {
			throw new RuntimeException("No update was made");
		}
	}

	/**
	 * Both address and customer writes use this, so both views receive the same column names,
	 * including ADDRESS_TYPE; in saveAddress that column is also the where key, with the same
	 * value. UPPER_STREET is set only for a non-null street, and any failure becomes a
	 * RuntimeException.
	 */
	private void populateUpdateInsertAddressFields(AddressBeanData aIn, InsertUpdater insertUpdater) {
		try {
			insertUpdater.field("STREETNAME", aIn.getAStreet());
			insertUpdater.field("STREETNO", aIn.getAStreetNo());
			insertUpdater.field("FLOORNO", aIn.getAFloorNo());
			insertUpdater.field("FLATNO", aIn.getAApartmentNo());
			insertUpdater.field("CO", aIn.getACo());
			insertUpdater.field("POSTCODE", aIn.getAPostCode());
			insertUpdater.field("POSTADDRESS", aIn.getAPostAddress());
			insertUpdater.field("COUNTRY_NAME", aIn.getACountryName());
			insertUpdater.field("COUNTRY_CODE", aIn.getACountry());
			insertUpdater.field("ADDRESS_TYPE", CABConverter.getCABAddressType(aIn.getAAddressType()));
			if (aIn.getAStreet() != null) {
				insertUpdater.field("UPPER_STREET", aIn.getAStreet().toUpperCase());
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private String createCustomerUniqueId() {
		// Each call takes the next value of the sequence and turns the long into its decimal text,
		// so 1042 becomes "1042".
		return "" + jdbcTemplate.queryForLong("SELECT CUSTOMER_ID_SEQ.NEXTVAL FROM DUAL");
	}

	private String createAddressUniqueId() {
		return "" + jdbcTemplate.queryForLong("SELECT ADDRESS_SEQ_ID_SEQ.NEXTVAL FROM DUAL");
	}
}

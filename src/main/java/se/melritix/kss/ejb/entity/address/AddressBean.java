package se.melritix.kss.ejb.entity.address;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressDAOItf;
import se.melritix.kss.external.cab.exception.CABLogicException;

/**
 * A basic JavaBean as the superclass for the EJB 2.0 bean class.
 *
 */
public class AddressBean implements EntityBean {

	/**
	 * Set by setEntityContext; every DAO call reads the caller principal from it, so it must not
	 * be null while a lifecycle method runs.
	 */
	public EntityContext objCtx;

	/**
	 * Fields start as empty strings, so a getter returns "" rather than null until data is loaded.
	 */
	public String aCustomerId = "";
	public String aAddressType = "";
	public String aAddressSeq = "";
	public String aStreet = "";
	public String aPostCode = "";
	public String aCountry = "";
	public String aCo = "";
	public String aPostAddress = "";
	public String aStreetNo = "";
	public String aFloorNo = "";
	public String aApartmentNo = "";
	public String aAttention = "";
	public String aCountryName = "";

	/**
	 * This method creates a new entity bean and inserts the data in
	 * the database.
	 * @param data data holder object that wraps all bean attributes
	 * @return AddressPK the primary key for the bean
	 * @exception javax.ejb.CreateException Failed to create an Adress
	 *
	 * @ejb.create
	 **/
	public AddressPK ejbCreate(AddressBeanData data)
		throws javax.ejb.CreateException, CABLogicException {

		// Inserts the row through the DAO first and builds the key from the data only after the
		// insert succeeds.
		AddressPK pk = null;
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			AddressDAOItf dao =
				(AddressDAOItf) FocusDAOFactory
					.getInstance("ADDRESS_DAO_FACTORY")
					.getDAO();
			// Each DAO instance is stamped with the calling user and the application "Focus"
			// before it touches the database.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection(dao.getCustomerDBName());

			dao.createAddress(data, conn);

			// New data has been written to the database
			pk =
				new AddressPK(
					data.getACustomerId(),
					data.getAAddressType(),
					data.getAAddressSeq());
			// Key fields are set separately because setDataInternal copies only the non-key
			// fields.
			setACustomerId(data.getACustomerId());
			setAAddressType(data.getAAddressType());
			setAAddressSeq(data.getAAddressSeq());
			// setDataInternal suppresses the store, so the freshly inserted row is not written
			// again.
			setDataInternal(data);
			return pk;
		} catch (CABLogicException e) {
			// CABLogicException is rethrown unchanged so the caller sees the business error rather
			// than a wrapped one.
			throw e;
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt kunddatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".ejbCreate()",
					"Kunddatabasen eller KSS",
					cfe);
			// Connection failures become a system exception, which marks the transaction for
			// rollback under EJB rules.
			throw new EJBException(ce.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			// Only DAO errors surface as CreateException, an application exception the client can
			// catch.
			throw new CreateException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e.toString());
		} finally {
			// A failure while closing the connection is ignored so it cannot mask the outcome of
			// the create.
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/** 
	 * Called by a container to allow the enterprise bean to finish
	 * the remainder of the creation process prior to allowing client
	 * access.
	 * This method has one or more matching ejbCreate methods.
	 * @param data Used for matching with ejbCreate.
	 */
	public void ejbPostCreate(AddressBeanData data) {
		// Do nothing
	}

	/**
	 * Called by a container when the enterprise bean is to be
	 * activated. The enterprise bean may acquire references to resources
	 * when this method is called.
	 * @exception javax.ejb.EJBException Container failure.
	 */
	public void ejbActivate() throws EJBException {
		// Do nothing
	}

	/**
	 * Called by a container when the enterprise bean is to be loaded
	 * from the database.
	 * @exception javax.ejb.EJBException Container failure.
	 */
	public void ejbLoad() throws EJBException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		AddressPK objKey = null;
		AddressBeanData data = null;

		try {
			AddressDAOItf dao =
				(AddressDAOItf) FocusDAOFactory
					.getInstance("ADDRESS_DAO_FACTORY")
					.getDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			data = new AddressBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection(dao.getCustomerDBName());
			// The key comes from the container context, not from the bean fields, because the
			// instance may be newly bound to this identity.
			objKey = (AddressPK) objCtx.getPrimaryKey();
			this.setACustomerId(objKey.getACustomerId());
			this.setAAddressType(objKey.getAAddressType());
			this.setAAddressSeq(objKey.getAAddressSeq());

			data.setACustomerId(objKey.getACustomerId());
			data.setAAddressType(objKey.getAAddressType());
			data.setAAddressSeq(objKey.getAAddressSeq());

			// The DAO fills the rest of the data holder using the key fields copied into it just
			// above.
			dao.loadAddress(data, conn);

			// Set data to bean level
			setDataInternal(data);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt kunddatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".ejbLoad()",
					"Kunddatabasen eller KSS",
					cfe);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e.toString());
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Called by a container when the enterprise bean is placed in
	 * passive storage.
	 * @exception javax.ejb.EJBException Container failure.
	 */
	public void ejbPassivate() throws EJBException {
		// Do nothing
	}

	/**
	 * Called by a container to allow the enterprise bean to do any
	 * cleanup operations prior to the bean being destroyed.
	 * @exception javax.ejb.RemoveException The bean was not removed successfully.
	 */
	public void ejbRemove() throws RemoveException, EJBException {
		//Do nothing
	}

	/**
	 * Called by a container when the enterprise bean is to store its
	 * current state in the database.
	 * @exception javax.ejb.EJBException Container failure.
	 */
	public void ejbStore() throws EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		AddressPK objKey = null;

		try {
			AddressDAOItf dao =
				(AddressDAOItf) FocusDAOFactory
					.getInstance("ADDRESS_DAO_FACTORY")
					.getDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection(dao.getCustomerDBName());
			objKey = (AddressPK) objCtx.getPrimaryKey();
			// Writes getData(), rebuilt from the current fields whenever a setter has cleared the
			// cache.
			dao.saveAddress(getData(), conn);
			// Reloads after saving so the bean holds what the database now has.
			ejbLoad();
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt kunddatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".ejbCreate()",
					"Kunddatabasen eller KSS",
					cfe);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ParameterException pe) {
			throw new EJBException(pe.toString());
		} catch (Exception e) {
			throw new EJBException(e.toString());
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sets the associated entity context. The container invokes this method
	 * on an instance after the instance has been created.
	 *
	 * This method is called in an unspecified transaction context.
	 *
	 * @param entityContext  - An EntityContext interface for the instance. The instance
	 * should store the reference to the context in an instance variable.
	 */
	public void setEntityContext(EntityContext entityContext)
		throws EJBException {
		this.objCtx = entityContext;
	}

	/**
	 * Unsets the associated entity context. The container calls this method
	 * before removing the instance.
	 *
	 * This method is called in an unspecified transaction context.
	 * Called before removal process
	 */
	public void unsetEntityContext() throws EJBException {
		this.objCtx = null;
	}

	/**
	 * Finder method
	 * @param key A key to find the data with
	 * @return AddressPK The primary key for the bean
	 */
	public AddressPK ejbFindByPrimaryKey(AddressPK key)
		throws FinderException {

		Connection conn = null;
		ConnectionFactory connFty = null;
		AddressBeanData data = null;
		AddressPK pk = null;

		try {
			AddressDAOItf dao =
				(AddressDAOItf) FocusDAOFactory
					.getInstance("ADDRESS_DAO_FACTORY")
					.getDAO();
			// Runs on a pooled instance, yet still needs objCtx for the caller principal.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			data = new AddressBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection(dao.getCustomerDBName());
			data.setACustomerId(key.getACustomerId());
			data.setAAddressType(key.getAAddressType());
			data.setAAddressSeq(key.getAAddressSeq());

			// Only checks that the row exists; a missing row raises DataNotFoundException, which
			// becomes ObjectNotFoundException.
			dao.findAddressByPK(key, conn);
			// The key returned is rebuilt from the input key values, not from anything the DAO
			// returns.
			pk =
				new AddressPK(
					data.getACustomerId(),
					data.getAAddressType(),
					data.getAAddressSeq());
			return pk;
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe);
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (DAOException de) {
			throw new EJBException(de.toString());
		} catch (Exception de) {
			throw new EJBException(de.toString());
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Finder method
	 * @param data The data holder object to find the data with
	 * @return AddressPK The primary key for the bean
	 */
	public AddressPK ejbFindByData(AddressBeanData data)
		throws FinderException {

		Connection conn = null;
		ConnectionFactory connFty = null;

		try {
			AddressDAOItf dao =
				(AddressDAOItf) FocusDAOFactory
					.getInstance("ADDRESS_DAO_FACTORY")
					.getDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection(dao.getCustomerDBName());
			// Uses the search values already in data and then takes the key from data after
			// loading.
			dao.loadAddress(data, conn);

			return new AddressPK(data.getACustomerId(), data.getAAddressType(),data.getAAddressSeq());
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (DAOException de) {
			throw new EJBException(de.toString());
		} catch (Exception e) {
			// Unlike the other branches, wraps the exception itself instead of its string form, so
			// the cause is kept.
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Accessor for the data holder. The data holder is a value object type that 
	 * wrapps all or a subset of the beans attributes. This interface is how client
	 * programs get and set data to bean level
	 * @param dataHolder data holder wrapper object
	 */
	public void setData(AddressBeanData dataHolder) {
		// Implemented in AddressBeanBMP
	}

	/**
	 * Sets data to the entity bean level. If overriden make sure to reset
	 * doStore flag to the "true".
	 * @param dataHolder data holder wrapper object
	 */
	protected void setDataInternal(AddressBeanData dataHolder) {
		// Implemented in AddressBeanBMP
	}

	/**
	 * Accessor for the data holder. The data holder is a value object type that 
	 * wrapps all or a subset of the beans attributes. This interface is how client
	 * programs get and set data to bean level
	 * @return dataHolder data holder wrapper object
	 */
	public AddressBeanData getData() {
		// Returns a fresh empty holder; the real snapshot comes from AddressBeanBMP.
		return new AddressBeanData();
	}

	public String getACustomerId() {
		return aCustomerId;
	}

	public void setACustomerId(String aCustomerId) {
		this.aCustomerId = aCustomerId;
	}

	public String getAAddressType() {
		return aAddressType;
	}

	public void setAAddressType(String aAddressType) {
		this.aAddressType = aAddressType;
	}

	public String getAAddressSeq() {
		return aAddressSeq;
	}

	public void setAAddressSeq(String aAddressSeq) {
		this.aAddressSeq = aAddressSeq;
	}

	public String getAStreet() {
		return aStreet;
	}

	public void setAStreet(String aStreet) {
		this.aStreet = aStreet;
	}

	public String getAPostCode() {
		return aPostCode;
	}

	public void setAPostCode(String aPostCode) {
		this.aPostCode = aPostCode;
	}

	public String getACountry() {
		return aCountry;
	}

	public void setACountry(String aCountry) {
		this.aCountry = aCountry;
	}

	public String getACo() {
		return aCo;
	}

	public void setACo(String aCo) {
		this.aCo = aCo;
	}

	public String getAPostAddress() {
		return aPostAddress;
	}

	public void setAPostAddress(String aPostAddress) {
		this.aPostAddress = aPostAddress;
	}

	public String getAStreetNo() {
		return aStreetNo;
	}

	public void setAStreetNo(String aStreetNo) {
		this.aStreetNo = aStreetNo;
	}

	public String getAFloorNo() {
		return aFloorNo;
	}

	public void setAFloorNo(String aFloorNo) {
		this.aFloorNo = aFloorNo;
	}

	public String getAApartmentNo() {
		return aApartmentNo;
	}

	public void setAApartmentNo(String aApartmentNo) {
		this.aApartmentNo = aApartmentNo;
	}

	public String getAAttention() {
		return aAttention;
	}

	public void setAAttention(String aAttention) {
		this.aAttention = aAttention;
	}

	public String getACountryName() {
		return aCountryName;
	}

	public void setACountryName(String aCountryName) {
		this.aCountryName = aCountryName;
	}

}

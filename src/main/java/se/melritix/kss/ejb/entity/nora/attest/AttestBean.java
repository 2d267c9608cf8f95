package se.melritix.kss.ejb.entity.nora.attest;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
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

import se.melritix.kss.ejb.dao.nora.attest.AttestDAO;
import se.melritix.kss.ejb.dao.nora.attest.OracleAttestDAO;

/**
 * Bean-managed entity. Every lifecycle method opens its own "NoraDB" connection, delegates the SQL
 * to OracleAttestDAO and closes the connection in finally.
 */
public class AttestBean implements EntityBean {

	public EntityContext objCtx;

	/**
	 * Holds value of property attId.
	 */
	public String attId = "";

	/**
	 * Holds value of property attFirstName.
	 */
	public String attFirstName = "";

	/**
	 * Holds value of property attLastName.
	 */
	public String attLastName = "";

	/**
	 * Holds value of property attMobile.
	 */
	public String attMobile = "";

	/**
	 * Holds value of property attPhone.
	 */
	public String attPhone = "";

	/**
	 * Holds value of property attDepartment.
	 */
	public String attDepartment = "";

	/**
	 * Holds value of property attAuthGrantDate.
	 */
	public String attAuthGrantDate = "";

	/**
	 * Holds value of property attAuthEndDate.
	 */
	public String attAuthEndDate = "";

	/**
	 * Holds value of property attChanged.
	 */
	public String attChanged = "";

	/**
	 * Holds value of property attChangedUserId.
	 */
	public String attChangedUserId = "";

	/**
	 * Holds value of property attCreated.
	 */
	public String attCreated = "";

	/**
	 * Holds value of property attCreatedUserId.
	 */
	public String attCreatedUserId = "";

	/**
	 * Creates a new record in the database based on the given dataObject. You have to be
	 * sure that you give enough data to make a valid new line of data.
	 * The parameter data must contain the primary key used.
	 *
	 * @param	data An object of the AttestBeanData class holding all bean data. 
	 * @return	The created entity PK.
	 * @exception	javax.ejb.CreateException Thrown if the creation of the data was not complete.
	 */
	public AttestPK ejbCreate(AttestBeanData data) throws CreateException {

		// Each lifecycle method follows the same steps: a DAO tagged with the caller's principal
		// name and the application "Nora", then a "NoraDB" connection from the factory, which is
		// closed in finally.
		Connection conn = null;
		ConnectionFactory connFty = null;
		AttestDAO dao = null;
		AttestPK pk = null;

		try
		{
			connFty = ConnectionFactory.getFactory();

			dao = new OracleAttestDAO();
			// The caller principal comes from the entity context, so this works only after
			// setEntityContext() and before unsetEntityContext().
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");

			conn = connFty.getConnection("NoraDB");

			// Store the new row in the database.
			dao.createAttest(data, conn);

			// The bean's id is taken from the data holder only after the insert succeeds, so a
			// failed create leaves it unchanged.
			setAttId(data.getAttId());

			// Set the values to the internal beanData holder.
			setDataInternal(data);		}
		catch(DAOException daoe)
		{
			// Only the text of the DAO error is passed on, so the original stack trace is not part
			// of the EJBException.
			throw new EJBException(daoe.toString());
		}
		catch(ConnectionFactoryException cfe)
		{
			// The user-facing message is Swedish text for the client; the exception is passed on
			// as text inside an EJBException.
			ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.",
																							 "Databasåtkomst",
																							 this.getClass().getName() + ".metod ejbCreate()",
																							 "Nyckelservicedatabasen / NORA",
																							 cfe);
			throw new EJBException(ce.toString());
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			// Close errors are ignored so that they cannot hide an exception already being thrown
			// from the try block.
			try {	if(conn != null)	{ conn.close(); } } catch(Exception ignore){}
		}

		// The key is built from the holder's id; the container uses it to identify the new entity.
		return new AttestPK(data.getAttId());
	}

	/**
	 * Called after ejbCreate. Does nothing.
	 *
	 * @param	data The data the entity was created with.
	 */
	public void ejbPostCreate(AttestBeanData data) {
	}

	/** @see javax.ejb.EntityBean#ejbActivate() */
	public void ejbActivate() throws EJBException {
	}

	/**
	 * Loads the bean values from the managed database to the attributes and data Holder
	 * of the entity.
	 *
	 * @exception javax.ejb.EJBException Any unexpected error. 
	 */
	public void ejbLoad() throws EJBException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		AttestDAO dao = null;
		AttestPK objKey = null;
		AttestBeanData data = null;

		try
		{
			dao = new OracleAttestDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");

			// Create the data holder
			data = new AttestBeanData();
			// The key from the container decides which row is loaded; the id is put in the holder
			// before loadAttest(), which uses it to find the row.
			objKey = (AttestPK)objCtx.getPrimaryKey();

			setAttId(objKey.getAttId());

			data.setAttId(objKey.getAttId());

			dao.loadAttest(data, conn);

			setDataInternal(data);
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.",
																							 "Databasåtkomst",
																							 this.getClass().getName() + ".metod ejbLoad()",
																							 "Nyckelservicedatabasen / NORA",
																							 cfe);
			throw new EJBException(ce.toString());
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try {	if(conn != null)	{	conn.close(); }	} catch(Exception ignore){}
		}
	}

	/** @see javax.ejb.EntityBean#ejbPassivate() */
	public void ejbPassivate() throws EJBException {
	}

	/**
	 * Removes the entity data from the managed database. The PK key in the database
	 * is the key stored in the attributes of the entity bean.
	 *
	 * @exception javax.ejb.RemoveException If the removal of the data was not complete.
	 * @exception javax.ejb.EJBException Any unexpected error. 
	 */
	public void ejbRemove()	throws RemoveException, EJBException {

		Connection conn = null;
		AttestDAO dao = null;
		AttestPK objKey = null;

		try
		{
			// Activate the datahandler
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			dao = new OracleAttestDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");
			// The id is refreshed from the container key before the delete, because a pooled
			// instance may still hold another entity's id.
			objKey = (AttestPK)objCtx.getPrimaryKey();
			setAttId(objKey.getAttId());
			// Force the DAO to delete the row in the database.
			dao.deleteAttest(getData(), conn);
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.",
																							 "Databasåtkomst",
																							 this.getClass().getName() + ".ejbRemove()",
																							 "Nyckelservicedatabasen / NORA",
																							 cfe);
			throw new EJBException(ce.toString());
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try { if(conn != null) {	conn.close(); }	} catch(Exception ignore){}
		}
	}

	/**
	 * Stores the data of the bean into the database.
	 *
	 * @exception javax.ejb.EJBException Any unexpected error. 
	 */
	public void ejbStore() throws EJBException {

		Connection conn = null;
		ConnectionFactory connFty = null;
		AttestDAO dao = null;
		AttestPK objKey = null;
		AttestBeanData data = null;

		try
		{
			dao = new OracleAttestDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");

			objKey = (AttestPK)objCtx.getPrimaryKey();
			// As in ejbRemove(), the id is refreshed from the container key before the row is
			// written.
			setAttId(objKey.getAttId());

			dao.storeAttest(getData(), conn);
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.",
																							 "Databasåtkomst",
																							 this.getClass().getName() + ".metod ejbStore()",
																							 "Nyckelservicedatabasen / NORA",
																							 cfe);
			throw new EJBException(ce.toString());
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try {	if(conn != null)	{conn.close();} }	catch(Exception ignore){}
		}
	}

	/** Sets the context for the EntityBean. */
	public void setEntityContext(EntityContext entityContext) throws EJBException {
		objCtx = entityContext;
	}

	/** Unsets the context. */
	public void unsetEntityContext() throws EJBException {
		// After this call, any lifecycle method that reads objCtx fails until a new context is
		// set.
		objCtx = null;
	}

	/**
	 * Returns the primary key of the row if the row exists.
	 * 
	 * @param	key The primary key to find within this type of EJB.
	 * @return	The requested key if the entity was found.
	 * @exception	FinderException If the entity not was found.
	 */
	public AttestPK ejbFindByPrimaryKey(AttestPK key) throws FinderException {

		Connection conn = null;
		ConnectionFactory connFty = null;
		AttestDAO dao = null;

		try
		{
			dao = new OracleAttestDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");

			// Only checks that the row exists; when it does, the given key is returned unchanged.
			dao.findAttestByPK(key, conn);
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.",
																							 "Databasåtkomst",
																							 this.getClass().getName() + ".ejbFindByPrimaryKey()",
																							 "Nyckelservicedatabasen",
																							 cfe);
			throw new EJBException(ce.toString());
		}
		catch(DataNotFoundException dnfe)
		{
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			// Close errors are ignored here as well, so a finder failure is not replaced by a
			// close exception.
			try { if(conn != null) {	conn.close(); } } catch(Exception e){}
		}

		return key;
	}

	/**
	 * Sets a complete AttestBeanData object to the entity data.
	 *
	 * @param	dataHolder The data to be set to the entity bean. 
	 */
	public void setData(AttestBeanData dataHolder) {

		// Nothing to do yet. This method can eventually be another way of getting data to the
		// attributes in the entity.
	}

	/**
	 * Gets a complete AttestBeanData object from the entity data.   
	 *
	 * @return	A AttestBeanData containing the entity data.
	 */
	public AttestBeanData getData() {

		AttestBeanData data = new AttestBeanData();

		// Nothing to do yet. This method can eventually be another way of getting data to the
		// attributes in the entity.
		return data;
	}

	/**
	 * Sets an AttestBeanData object to the entity data.   
	 *
	 * @param	dataHolder The data to be set to the entity bean. 
	 */
	protected void setDataInternal(AttestBeanData dataHolder) {

		// Nothing to do yet. This method can eventually be another way of setting data to the
		// attributes in the entity.
	}

	/**
	 * Returns the value of the AttId attribute.
	 *
	 * @return AttId = java.lang.String
	 */
	public String getAttId() {
		return attId;
	}

	/**
	 * Sets the value of the attribute AttId.
	 *
	 * @param attId The new value of the AttId attribute. AttId = @param java.lang.String
	 */
	public void setAttId(String attId) {
		this.attId = attId;
	}

	/**
	 * Returns the value of the AttFirstName attribute.
	 *
	 * @return AttFirstName = java.lang.String
	 */
	public java.lang.String getAttFirstName() {
		return attFirstName;
	}

	/**
	 * Sets the value of the attribute AttFirstName.
	 *
	 * @param attFirstName The new value of the AttFirstName attribute. AttFirstName = @param java.lang.String
	 */
	public void setAttFirstName(java.lang.String attFirstName) {
		this.attFirstName = attFirstName;
	}

	/**
	 * Returns the value of the AttLastName attribute.
	 *
	 * @return AttLastName = java.lang.String
	 */
	public java.lang.String getAttLastName() {
		return attLastName;
	}

	/**
	 * Sets the value of the attribute AttLastName.
	 *
	 * @param attLastName The new value of the AttLastName attribute. AttLastName = @param java.lang.String
	 */
	public void setAttLastName(java.lang.String attLastName) {
		this.attLastName = attLastName;
	}

	/**
	 * Returns the value of the AttMobile attribute.
	 *
	 * @return AttMobile = java.lang.String
	 */
	public java.lang.String getAttMobile() {
		return attMobile;
	}

	/**
	 * Sets the value of the attribute AttMobile.
	 *
	 * @param attMobile The new value of the AttMobile attribute. AttMobile = @param java.lang.String
	 */
	public void setAttMobile(java.lang.String attMobile) {
		this.attMobile = attMobile;
	}

	/**
	 * Returns the value of the AttPhone attribute.
	 *
	 * @return AttPhone = java.lang.String
	 */
	public java.lang.String getAttPhone() {
		return attPhone;
	}

	/**
	 * Sets the value of the attribute AttPhone.
	 *
	 * @param value The new value of the AttPhone attribute. AttPhone = @param java.lang.String
	 */
	public void setAttPhone(java.lang.String value) {
		this.attPhone = value;
	}

	/**
	 * Returns the value of the AttDepartment attribute.
	 *
	 * @return AttDepartment = java.lang.String
	 */
	public java.lang.String getAttDepartment() {
		return attDepartment;
	}

	/**
	 * Sets the value of the attribute AttDepartment.
	 *
	 * @param value The new value of the AttDepartment attribute. AttDepartment = @param java.lang.String
	 */
	public void setAttDepartment(java.lang.String value) {
		this.attDepartment = value;
	}

	/**
	 * Returns the value of the AttAuthGrantDate attribute.
	 *
	 * @return AttAuthGrantDate = java.lang.String
	 */
	public java.lang.String getAttAuthGrantDate() {
		return attAuthGrantDate;
	}

	/**
	 * Sets the value of the attribute AttAuthGrantDate.
	 *
	 * @param value The new value of the AttAuthGrantDate attribute. AttAuthGrantDate = @param java.lang.String
	 */
	public void setAttAuthGrantDate(java.lang.String value) {
		this.attAuthGrantDate = value;
	}

	/**
	 * Returns the value of the AttAuthEndDate attribute.
	 *
	 * @return AttAuthEndDate = java.lang.String
	 */
	public java.lang.String getAttAuthEndDate() {
		return attAuthEndDate;
	}

	/**
	 * Sets the value of the attribute AttAuthEndDate.
	 *
	 * @param value The new value of the AttAuthEndDate attribute. AttAuthEndDate = @param java.lang.String
	 */
	public void setAttAuthEndDate(java.lang.String value) {
		this.attAuthEndDate = value;
	}

	/**
	 * Returns the value of the AttChanged attribute.
	 *
	 * @return AttChanged = java.lang.String
	 */
	public java.lang.String getAttChanged() {
		return attChanged;
	}

	/**
	 * Sets the value of the attribute AttChanged.
	 *
	 * @param value The new value of the AttChanged attribute. AttChanged = @param java.lang.String
	 */
	public void setAttChanged(java.lang.String value) {
		this.attChanged = value;
	}

	/**
	 * Returns the value of the AttChangedUserId attribute.
	 *
	 * @return AttChangedUserId = java.lang.String
	 */
	public java.lang.String getAttChangedUserId() {
		return attChangedUserId;
	}

	/**
	 * Sets the value of the attribute AttChangedUserId.
	 *
	 * @param value The new value of the AttChangedUserId attribute. AttChangedUserId = @param java.lang.String
	 */
	public void setAttChangedUserId(java.lang.String value) {
		this.attChangedUserId = value;
	}

	/**
	 * Returns the value of the AttCreated attribute.
	 *
	 * @return AttCreated = java.lang.String
	 */
	public java.lang.String getAttCreated() {
		return attCreated;
	}

	/**
	 * Sets the value of the attribute AttCreated.
	 *
	 * @param value The new value of the AttCreated attribute. AttCreated = @param java.lang.String
	 */
	public void setAttCreated(java.lang.String value) {
		this.attCreated = value;
	}

	/**
	 * Returns the value of the AttCreatedUserId attribute.
	 *
	 * @return AttCreatedUserId = java.lang.String
	 */
	public java.lang.String getAttCreatedUserId() {
		return attCreatedUserId;
	}

	/**
	 * Sets the value of the attribute AttCreatedUserId.
	 *
	 * @param attCreatedUserId The new value of the AttCreatedUserId attribute. AttCreatedUserId = @param java.lang.String
	 */
	public void setAttCreatedUserId(java.lang.String attCreatedUserId) {
		this.attCreatedUserId = attCreatedUserId;
	}
}

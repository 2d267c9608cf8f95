/*
 * Entity bean for a network and concession-area pairing whose four string fields are created,
 * loaded, saved and deleted through a DAO rather than by the container. Each lifecycle callback
 * builds a fresh DAO, gives it the caller principal's name, opens a connection from the connection
 * factory, makes one DAO call, and closes the connection in a finally block. The entity context
 * stored by setEntityContext supplies both the caller and the primary key, so it must be set
 * before any callback runs. ejbCreate and ejbLoad pass the row to setDataInternal, which is empty
 * here and can be overridden.
 */
package se.melritix.kss.ejb.entity.networkconcessionarea;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.dao.installation.OracleNetworkConcessionAreaDAO;

/** 
 * @ejb.bean description="NetworkConcessionArea"
 *           display-name="NetworkConcessionArea"
 *           jndi-name="ejb/entity/NetworkConcessionAreaHome"
 *           name="NetworkConcessionArea"
 *           type="CMP"
 *           view-type="local"
 *           local-jndi-name="ejb/entity/NetworkConcessionArea"
 *           extends="java.lang.Object"
 * @ejb.security-identity
 *           use-caller-identity = ""
 * @ejb.transaction type="Required"
 */
public class NetworkConcessionAreaBean implements javax.ejb.EntityBean
{
	/**
	 * Every DAO callback reads the caller name and primary key from this context; while it is null
	 * those calls hit a NullPointerException, which the generic catch turns into an EJBException.
	 */
	public javax.ejb.EntityContext objCtx;
	
	/**
	 * All four fields start as empty strings rather than null, so getters on a fresh instance
	 * return an empty string; network and concession area together form the primary key.
	 */
	public String ncaNetwork = "";
	public String ncaConcessionArea = "";
	public String ncaMeasurmentCollectorId = "";
	public String ncaOperationCentral = "";

	/** 
	 * @ejb.interface-method 
	 */
	public NetworkConcessionAreaPK ejbCreate(NetworkConcessionAreaBeanData data)	throws javax.ejb.CreateException
	{
		Connection conn = null;
		ConnectionFactory connFty =	null;
		// Each callback creates its own DAO and sets its user from the caller before any database
		// work.
		OracleNetworkConcessionAreaDAO dao = new OracleNetworkConcessionAreaDAO();
		try {
			connFty	= ConnectionFactory.getFactory();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus"); 
			// The connection is opened inside the try, so the finally block can close it on every
			// path.
			conn = connFty.getConnection("InstallationDB");
			//Store data to db

			dao.createNetworkConcessionArea(data, conn);						
			// Store data to cmp
			setNcaNetwork(data.getNcaNetwork());
			// The key fields are assigned only after the DAO insert returns, so a failed insert
			// leaves them as they were.
			setNcaConcessionArea(data.getNcaConcessionArea());
			// setDataInternal is dispatched on the runtime class; here it does nothing, so the two
			// non-key fields change only if a subclass copies them.
			setDataInternal(data);
			
			// The key is built from the same two values just stored, for example network "N1" and
			// area "C7" give a key holding "N1" and "C7".
			return new	NetworkConcessionAreaPK(data.getNcaNetwork(), data.getNcaConcessionArea());
		} catch	(ConstraintException ce) {
			// Constraint and DAO failures become an EJBException carrying only their toString
			// text; the original exception is not attached as a cause.
			throw new EJBException(ce.toString());
		} catch	(DAOException	daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			// A factory failure is wrapped in a ClientException with a message, category, location
			// and the original exception, and only that wrapper's text reaches the EJBException.
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".metod ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
		} catch	(Exception e){
			// Any other exception is wrapped with its cause kept.
			throw new EJBException(e);
		} finally {
			// A failure while closing is swallowed, so it cannot replace the value returned or the
			// exception already thrown.
			try	{
				if (conn !=	null) {
					conn.close();
				}
			} catch	(Exception ignore){}
		}
	}

	/** 
	 * @ejb.interface-method 
	 */
	public void ejbPostCreate(NetworkConcessionAreaBeanData data) {
	}

	/** 
	 * @ejb.interface-method 
	 */
	public void ejbActivate()	throws javax.ejb.EJBException
	{
	}

	/** 
	 * @ejb.interface-method 
	 */
	public void ejbLoad() throws javax.ejb.EJBException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleNetworkConcessionAreaDAO dao = new OracleNetworkConcessionAreaDAO();
		NetworkConcessionAreaPK	objKey =	null;
		NetworkConcessionAreaBeanData data = null;

		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");	
			connFty	= ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			data = new NetworkConcessionAreaBeanData();
			// The key comes from the context, which identifies the entity being loaded; the fields
			// may still hold values from an earlier use of this instance.
			objKey = (NetworkConcessionAreaPK) objCtx.getPrimaryKey();

			setNcaNetwork(objKey.getNcaNetwork());
			setNcaConcessionArea(objKey.getNcaConcessionArea());
			// The DAO receives a data object with only the key set, and setDataInternal then
			// receives that same object after the DAO call.
			data.setNcaNetwork(objKey.getNcaNetwork());
			data.setNcaConcessionArea(objKey.getNcaConcessionArea());
			dao.loadNetworkConcessionArea(data, conn);
			setDataInternal(data);
		} catch	(ConstraintException ce) {
			throw	new	EJBException(ce.toString());
		} catch	(DAOException	daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".metod ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
		} catch	(Exception e){
			throw new EJBException(e);
		} finally {
			try	{
				if (conn !=	null) {
					conn.close();
				}
			} catch	(Exception ignore){}
		}
	}

	/** 
	 * @ejb.interface-method 
	 */
	public void ejbPassivate() throws javax.ejb.EJBException
	{
	}

	/** 
	 * @ejb.interface-method 
	 */
	public void ejbRemove( ) throws javax.ejb.RemoveException, javax.ejb.EJBException
	{
		// Get a database connection and delete the sql data
		Connection conn = null;
		// The connection and DAO are prepared the same way as in ejbCreate and ejbLoad.
		OracleNetworkConcessionAreaDAO dao = new OracleNetworkConcessionAreaDAO();
		NetworkConcessionAreaPK objKey =	null;

		try {
			ConnectionFactory connFty =	ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus"); 
			objKey = (NetworkConcessionAreaPK) objCtx.getPrimaryKey();
			// The key fields are reset from the context before getData, so an override of getData
			// that reads the fields carries this entity's key.
			setNcaNetwork(objKey.getNcaNetwork());
			setNcaConcessionArea(objKey.getNcaConcessionArea());
			// getData is called virtually, so the runtime class decides what data the DAO receives
			// for deletion.
			dao.deleteNetworkConcessionArea(getData(), conn);
		} catch	(ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt kunddatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbRemove()","Kunddatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} catch	(ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch	(DAOException	daoe) {
			throw new EJBException(daoe.toString());
		} catch(Exception e){
			throw new EJBException(e);
		} finally {
			try	{
				if (conn !=	null) {
					conn.close();
				}
			} catch	(Exception ignore){}
		}
	}

	/** 
	 * @ejb.interface-method 
	 */
	public void ejbStore() throws javax.ejb.EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleNetworkConcessionAreaDAO dao = new OracleNetworkConcessionAreaDAO();
		NetworkConcessionAreaPK objKey =	null;

		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");	
			connFty	= ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// The fields are overwritten from the context's key before saving, so the row
			// addressed is the one this instance is bound to even if the key fields were changed
			// through the setters.
			objKey = (NetworkConcessionAreaPK) objCtx.getPrimaryKey();
			
			// Kontrollera att PK inte har ändrats! PK är final..
			
			setNcaNetwork(objKey.getNcaNetwork());
			setNcaConcessionArea(objKey.getNcaConcessionArea());
			// As in ejbRemove, the data to save comes from the virtually dispatched getData.
			dao.saveNetworkConcessionArea(getData(), conn);
		} catch	(ConstraintException ce) {
			throw	new	EJBException(ce.toString());
		} catch	(DAOException	daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".metod ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
		} catch	(Exception e){
			throw new EJBException(e);
		} finally {
			try	{
				if (conn !=	null) {
					conn.close();
				}
			} catch	(Exception ignore){}
		}
	}

	/** 
	 * @ejb.interface-method 
	 */
	public void setEntityContext(javax.ejb.EntityContext entityContext) throws javax.ejb.EJBException
	{
		// Kept for the instance's whole life; the container calls this before any create, load,
		// store, remove or find.
		objCtx = entityContext;
	}

	/** 
	 * @ejb.interface-method 
	 */
	public void unsetEntityContext() throws javax.ejb.EJBException
	{
		// After this no callback can reach the caller or the key until a new context is set.
		objCtx = null;
	}

	/** 
	 * @ejb.interface-method 
	 */
	public NetworkConcessionAreaPK ejbFindByPrimaryKey(NetworkConcessionAreaPK key) throws javax.ejb.FinderException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleNetworkConcessionAreaDAO dao = new OracleNetworkConcessionAreaDAO();

		try	{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");	
			connFty	= ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// Success is signalled only by the absence of an exception; any return value is
			// ignored.
			dao.findNetworkConcessionAreaByPK(key, conn);
		} catch	(ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch	(DataNotFoundException dnfe) {
			// A missing row becomes ObjectNotFoundException, the FinderException subtype for an
			// absent entity; every other failure becomes an EJBException.
			throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
		} catch	(ConstraintException pe) {
			throw	new	EJBException(pe.toString());
		} catch	(DAOException	daoe) {
			throw new EJBException(daoe.toString());
		} catch	(Exception e){
			throw new EJBException(e);
		} finally {
			try	{
				if (conn !=	null) {
					conn.close();
				}
			} catch	(Exception e){}
		}
		// The caller's key is returned unchanged, since the key and the row's identity are the
		// same two strings.
		return key;
	}

	/**
	 * @ejb.interface-method
	 * @ejb.transaction type="Supports"
	 * @ejb.pk-field
	 * @ejb.persistence	column-name="NCA_NETWORK"
	 * @ejb.interface-method
	 */
	public String getNcaNetwork() {
		// Part of the primary key; ejbLoad, ejbRemove and ejbStore reset it from the context
		// before their DAO call.
		return ncaNetwork;
	}

	public void setNcaNetwork(String ncaNetwork) {
		this.ncaNetwork = ncaNetwork;
	}

	/**
	 * @ejb.interface-method
	 * @ejb.transaction type="Supports"
	 * @ejb.pk-field
	 * @ejb.persistence	column-name="NCA_CONCESSION_AREA"
	 * @ejb.interface-method
	 */
	public String getNcaConcessionArea() {
		return ncaConcessionArea;
	}

	public void setNcaConcessionArea(String ncaConcessionArea) {
		this.ncaConcessionArea = ncaConcessionArea;
	}

	/**
	 * @ejb.interface-method
	 * @ejb.transaction type="Supports"
	 * @ejb.persistence	column-name="NCA_MEASURMENT_COLLECTOR_ID"
	 * @ejb.interface-method
	 */
	public String getNcaMeasurmentCollectorId() {
		// A non-key field; ejbLoad and ejbCreate change it only through setDataInternal.
		return ncaMeasurmentCollectorId;
	}

	public void setNcaMeasurmentCollectorId(String ncaMeasurmentCollectorId) {
		this.ncaMeasurmentCollectorId = ncaMeasurmentCollectorId;
	}

	/**
	 * @ejb.interface-method
	 * @ejb.transaction type="Supports"
	 * @ejb.persistence	column-name="NCA_OPERATION_CENTRAL"
	 * @ejb.interface-method
	 */
	public String getNcaOperationCentral() {
		return ncaOperationCentral;
	}

	public void setNcaOperationCentral(String ncaOperationCentral) {
		this.ncaOperationCentral = ncaOperationCentral;
	}

	/**
	 * @ejb.interface-method
	 * @ejb.transaction type="RequiresNew"
	 */
	public void setData(NetworkConcessionAreaBeanData dataHolder) {
	}

	/**
	 * @ejb.interface-method
	 * @ejb.transaction type="RequiresNew"
	 */
	public NetworkConcessionAreaBeanData getData() {
		// Each call returns a new instance whose four fields are empty strings, independent of
		// this bean's fields.
		return new NetworkConcessionAreaBeanData();
	}
	/**
	 * Internal setData method, used by ejbCreate and ejbLoad.
	 */
	protected void setDataInternal(NetworkConcessionAreaBeanData dataHolder) {
	}

}

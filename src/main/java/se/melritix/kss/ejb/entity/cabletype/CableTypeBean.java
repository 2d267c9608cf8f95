package se.melritix.kss.ejb.entity.cabletype;

import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/** Entity bean for a cable type.
 @generated
 */
public class CableTypeBean implements EntityBean {

	/** @generated */
	public EntityContext objCtx;

	/** @generated
	 @ejb.persistence
	 @ejb.pk-field
	  */
	public String cabletype = "";

	/**
	 * Called by the Container on creation. Opens and closes a database connection.
	 *
	 * @param cabletype  String
	 * @return the primary key of the entity
	 * @generated
	 */
	public CableTypePK ejbCreate(String cabletype) throws CreateException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("");

			return new CableTypePK(); // return primary key
		}
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt DATABASNAMNET.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "DATABASNAMNET", cfe);
			throw new EJBException(ce.toString());
		}
		finally {
			try {
				if (conn != null) {
					conn.close(); // Close connection
				}
			}
			catch (Exception ignore) {
			}
		}
	}

	/**
	 * Additional actions, if necessary.
	 *
	 * @param cabletype  String
	 * @generated
	 */
	public void ejbPostCreate(String cabletype) {
	}

	/**
	 * Finds the entity by its primary key.
	 *
	 * @param key  CableTypePK
	 * @return  CableTypePK
	 * @see javax.ejb.EntityBean
	 * @generated
	 */
	public CableTypePK ejbFindByPrimaryKey(CableTypePK key) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("");

			return new CableTypePK(); // return primary key
		}
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt DATABASNAMNET.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "DATABASNAMNET", cfe);
			throw new EJBException(ce.toString());
		}
		finally {
			try {
				if (conn != null) {
					conn.close(); // Close connection
				}
			}
			catch (Exception ignore) {
			}
		}
	}

	/**
	  * @generated
	 */

	public void ejbLoad() {
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("");
		}
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt DATABASNAMNET.", "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "DATABASNAMNET", cfe);
			throw new EJBException(ce.toString());
		}
		finally {
			try {
				if (conn != null) {
					conn.close(); // Close connection
				}
			}
			catch (Exception ignore) {
			}
		}
	}

	/**
	  * @generated
	 */
	public void ejbStore() throws EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("");
		}
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt DATABASNAMNET.", "Databasåtkomst", this.getClass().getName() + ".ejbStore()", "DATABASNAMNET", cfe);
			throw new EJBException(ce.toString());
		}
		finally {
			try {
				if (conn != null) {
					conn.close(); // Close connection
				}
			}
			catch (Exception ignore) {
			}
		}
	}

	/**
	  * @generated
	 */

	public void ejbRemove() throws RemoveException, EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("");
		}
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt DATABASNAMNET.", "Databasåtkomst", this.getClass().getName() + ".ejbRemove()", "DATABASNAMNET", cfe);
			throw new EJBException(ce.toString());
		}
		finally {
			try {
				if (conn != null) {
					conn.close(); // Close connection
				}
			}
			catch (Exception ignore) {
			}
		}
	}

	/**
	 * @see javax.ejb.EntityBean#ejbActivate()
	 * @generated
	 */
	public void ejbActivate() {
	}

	/**
	 * @see javax.ejb.EntityBean#ejbPassivate()
	 * @generated
	 */
	public void ejbPassivate() {
	}

	/**
	 * Saves a reference to the context given as parameters to the member attribute.
	 *
	 * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
	 * @generated
	 */
	public void setEntityContext(EntityContext entityContext) {
		this.objCtx = entityContext;
	}

	/** 
	 * Implemented according to the EJB specification.
	 *
	 * @see javax.ejb.EntityBean#unsetEntityContext()
	 * @generated
	 */
	public void unsetEntityContext() {
		this.objCtx = null;
	}

	/** @returns cabletype 
	 @ejb.interface-method view-type="local"
	  * @generated
	 */
	public String getCabletype() {
		return cabletype;
	}

	/** @param cabletype
	 @ejb.interface-method view-type="local"
	  * @generated
	 */
	public void setCabletype(String cabletype) {
		this.cabletype = cabletype;
	}

	/**
	 * Transfer value object - set data
	 *
	 * @param dataHolder
	 * @ejb.interface-method view-type="local"
	  * @generated
	 */
	public void setData(CableTypeBeanData dataHolder) {
	}

	/**
	 * Transfer value object - get data
	 *
	 * @return
	 * @ejb.interface-method view-type="local"
	  * @generated
	 */
	public CableTypeBeanData getData() {
		return new CableTypeBeanData();
	}
}

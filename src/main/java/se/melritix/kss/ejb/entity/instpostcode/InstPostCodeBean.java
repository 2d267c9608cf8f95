/*
 * Entity bean with bean-managed persistence for one installation post code row, keyed by the post
 * code and read and written through a DAO on the connection named "InstallationDB". Each callback
 * that touches the database opens its own connection from ConnectionFactory and closes it in
 * finally, and each DAO write is stamped with the caller principal's name and a fixed application
 * name. Data access failures are rethrown as EJBException, which the container treats as a system
 * exception and rolls back. The values handed to the DAO come from getData, which the subclass
 * InstPostCodeBeanBMP overrides.
 */
package se.melritix.kss.ejb.entity.instpostcode;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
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

import se.melritix.kss.ejb.dao.installation.OracleInstPostCodeDAO;

public class InstPostCodeBean implements  EntityBean {
	
	/**
	 * Set by the container in setEntityContext and cleared in unsetEntityContext; the callbacks
	 * read the caller principal and the primary key from it, so they need it set.
	 */
	public javax.ejb.EntityContext objCtx;

	/**
	 * Both persistent fields start as empty strings rather than null, so a fresh instance reports
	 * "" until create or a setter fills it.
	 */
	public String ipcPostCode = "";

	public String ipcPostAddress = "";

	/**
	 * Inserts the row through the DAO first, then copies the data into this instance and returns
	 * the key; if the DAO throws, no field is set and the create fails with EJBException.
	 */
	public InstPostCodePK ejbCreate (InstPostCodeBeanData dataHolder)
		throws CreateException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleInstPostCodeDAO dao = new OracleInstPostCodeDAO();

		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao.createInstPostCode(dataHolder, conn);
			// The post code is set on its own because the subclass's setDataInternal copies only
			// the address; with data ("12345", "Main St") the instance ends with both values and
			// the key InstPostCodePK("12345").
			setIpcPostCode(dataHolder.getIpcPostCode());
            
            //Set all fields to the values that was passed to the create method
            setDataInternal(dataHolder);
			
			return new InstPostCodePK(dataHolder.getIpcPostCode());
		} catch (ConnectionFactoryException cfe) {
			// The ClientException only formats a message: its toString text goes into the
			// EJBException, so the cause cfe is not chained to the thrown exception.
			ClientException ce = new ClientException("Systemet kunde inte komma \u00E5t anl\u00E4ggningsdatabasen.",
				"Databas\u00E5tkomst", getClass().getName() + ".ejbCreate()",
				"Anl\u00E4ggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			// Runs on success and on every failure path; a failing close is ignored so it cannot
			// replace the exception already being thrown.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {}

		}
	}
	
	public void ejbPostCreate(InstPostCodeBeanData data){
		
	}
 
	public void ejbActivate() throws EJBException {} 
 
	/**
	 * Gets a connection and closes it again without reading any column, so the fields keep their
	 * current values; a connection failure still fails the load with EJBException.
	 */
	public void ejbLoad() throws EJBException {
		ConnectionFactory connFty = null;
		Connection conn = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma \u00E5t anl\u00E4ggningsdatabasen.",
				"Databas\u00E5tkomst", getClass().getName() + ".ejbLoad()",
				"Anl\u00E4ggningsdatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {}

		}
	}
  
	public void ejbPassivate() throws EJBException {}
 
	public void ejbRemove() throws 
			javax.ejb.RemoveException, javax.ejb.EJBException {
		Connection conn = null;
		InstPostCodePK objKey = null;

		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			OracleInstPostCodeDAO dao = new OracleInstPostCodeDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			objKey = (InstPostCodePK) objCtx.getPrimaryKey();
			// The key from the context is copied into the post code field so that getData carries
			// it to the DAO as the row to delete.
			setIpcPostCode(objKey.getIpcPostCode());
            
			dao.deleteInstPostCode(getData(), conn);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma \u00E5t anl\u00E4ggningdatabasen.",
				"Databas\u00E5tkomst", getClass().getName() + ".ejbRemove()",
				"Anl\u00E4ggningdatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {}

		}
	}
  
	public void ejbStore() throws javax.ejb.EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		InstPostCodePK objKey = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			// The key is reapplied from the context before saving, so the post code written
			// matches the entity's identity even if the field was changed.
			objKey = (InstPostCodePK) objCtx.getPrimaryKey();
			setIpcPostCode(objKey.getIpcPostCode());

			OracleInstPostCodeDAO dao = new OracleInstPostCodeDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			dao.saveInstPostCode(getData(), conn);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma \u00E5t anl\u00E4ggningdatabasen.",
				"Databas\u00E5tkomst", getClass().getName() + ".ejbCreate()",
				"Anl\u00E4ggningdatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {}

		}
	}
  
	public void setEntityContext(EntityContext entityContext) throws EJBException {
		objCtx = entityContext;
	}

 
	public void unsetEntityContext() throws EJBException {
		objCtx = null;
	}
  
	public InstPostCodePK ejbFindByPrimaryKey(InstPostCodePK key) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleInstPostCodeDAO dao = new OracleInstPostCodeDAO();
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

           	dao.findInstPostCodeByPK(key, conn);
        
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma \u00E5t Anl\u00E4ggningsdatabasen.",
				"Databas\u00E5tkomst", getClass().getName() + ".ejbFindByPrimaryKey()",
				"Anl\u00E4ggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (DataNotFoundException dnfe) {
			// DataNotFoundException becomes ObjectNotFoundException, the FinderException subtype
			// that callers of findByPrimaryKey get for a missing row; other failures stay system
			// exceptions.
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConstraintException pe) {
			throw new EJBException(pe.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}

		return key;
	}
  
	/**
	 * These three are empty here and overridden in InstPostCodeBeanBMP; in this class alone
	 * getData hands ejbStore and ejbRemove a fresh, empty InstPostCodeBeanData.
	 */
	public void setData(InstPostCodeBeanData dataHolder) {}
  
	public InstPostCodeBeanData getData() {
		return new InstPostCodeBeanData();
	}
  
	protected void setDataInternal(InstPostCodeBeanData dataHolder)
	{}
  
	public String getIpcPostCode() {
		return this.ipcPostCode;
	}
	
	public void setIpcPostCode(String ipcPostCode) {
		this.ipcPostCode = ipcPostCode;
	}

	public String getIpcPostAddress() {
		return this.ipcPostAddress;
	}
	
	public void setIpcPostAddress(String ipcPostAddress) {
		this.ipcPostAddress = ipcPostAddress;
	}
}

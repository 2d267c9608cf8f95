/*
 * Bean-managed persistence for an installation concession area entity. Each data callback opens
 * the "InstallationDB" connection from ConnectionFactory, sets up an
 * OracleInstallationConcessionAreaDAO with the caller's principal name and the application
 * "Focus", makes one DAO call and closes the connection in finally. Create and load pass their
 * data to setDataInternal, while remove and store read it back through getData; here those hooks
 * do nothing or return a blank holder, so the copying of fields comes from overriding them. DAO,
 * constraint and connection failures surface as EJBException, and a missing row in the finder as
 * ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.installationconcessionarea;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.dao.installation.OracleInstallationConcessionAreaDAO;

public class InstallationConcessionAreaBean implements javax.ejb.EntityBean {
    /**
     * The container sets this through setEntityContext and unsetEntityContext clears it. Every
     * DAO-backed method reads the caller principal from it, and load, store and remove also read
     * the primary key, so it must be set before any of them runs.
     */
    public javax.ejb.EntityContext objCtx;
	/* begin field definitions */
	 public  String icaConcessionArea = "";
    public  String icaConcessionAreaDesc = "";
	/* end field definitions */ 

	/**
	 * CREATE
	 */
	public InstallationConcessionAreaPK ejbCreate(InstallationConcessionAreaBeanData data) 
		throws javax.ejb.CreateException 
	{
		java.sql.Connection conn = null;
	  	ConnectionFactory connFty = null;
		OracleInstallationConcessionAreaDAO dao = new OracleInstallationConcessionAreaDAO();
		InstallationConcessionAreaPK pk = null;
	
		try {
			connFty = ConnectionFactory.getFactory();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			conn = connFty.getConnection("InstallationDB");
			// The row is inserted first, and the bean's fields are filled only after the DAO
			// returns, so a failed insert leaves them untouched.
			dao.createInstallationConcessionArea(data, conn); 
			setIcaConcessionArea(data.getIcaConcessionArea());
			setDataInternal(data);
			// The key wraps the holder's area, e.g. area "N1" yields a key holding "N1", which the
			// container then ties to this instance.
			return new InstallationConcessionAreaPK(data.getIcaConcessionArea());
		} catch (ConstraintException  ce) {
			throw new javax.ejb.EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			// A connection failure is wrapped in a ClientException carrying a user-facing message,
			// a category, the failing method and the affected system; only its text reaches the
			// EJBException.
			ClientException ce = new ClientException(
			  "Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst",
			  this.getClass().getName() + ".metod " +
			  "ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch (Exception e) {
			// Any other exception, including runtime ones, is wrapped whole so its cause is kept.
			throw new EJBException(e);
		} finally {
			// Errors on closing are ignored so they cannot replace the exception already in flight
			// or the return value.
			try { if (conn != null) conn.close(); } catch (Exception ignore) { }
		}
	}
	
	/**
	 * POSTCREATE
	 */
	public void ejbPostCreate(InstallationConcessionAreaBeanData data) {
	}
     
	/**
	 * ACTIVATE
	 */
	public void ejbActivate() throws javax.ejb.EJBException {
	}
     
	/**
	 * LOAD
	 */
	public void ejbLoad() throws javax.ejb.EJBException {
		ConnectionFactory connFty = null;
	    Connection conn = null;
		OracleInstallationConcessionAreaDAO dao = new OracleInstallationConcessionAreaDAO();
		InstallationConcessionAreaPK objKey = null;
    	InstallationConcessionAreaBeanData data = null;
    	
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			data = new InstallationConcessionAreaBeanData();
			// The context's primary key is the only input: it is copied into both the bean and the
			// holder so the DAO can find the row by area and fill in the rest of the holder.
			objKey = (InstallationConcessionAreaPK)objCtx.getPrimaryKey();
			setIcaConcessionArea(objKey.getIcaConcessionArea());
			data.setIcaConcessionArea(objKey.getIcaConcessionArea());
			dao.loadInstallationConcessionArea(data, conn);
			// Passes the loaded values to the hook that copies fields without writing them back,
			// unlike setData.
			setDataInternal(data);
		} catch (ConstraintException ce) {
			throw new javax.ejb.EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
			  "Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst",
			  this.getClass().getName() + ".metod " +
			  "ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try { if (conn != null) conn.close(); } catch (Exception ignore) { }
		}
	}

	/**
	 * PASSIVATE
	 */
	public void ejbPassivate() throws javax.ejb.EJBException {
	}

	/**
	 * REMOVE
	 */
	public void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException {
    	Connection conn = null;
    	InstallationConcessionAreaPK objKey = null;
    	OracleInstallationConcessionAreaDAO dao = new OracleInstallationConcessionAreaDAO();
	    	
        try {
    		ConnectionFactory	connFty = ConnectionFactory.getFactory();
    		conn = connFty.getConnection("InstallationDB");
    		dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// The key field is refreshed from the context before getData, so an overriding getData
			// that reads the fields gives the DAO the key of the row to delete.
			objKey = (InstallationConcessionAreaPK)objCtx.getPrimaryKey();
			setIcaConcessionArea(objKey.getIcaConcessionArea());
			dao.deleteInstallationConcessionArea(getData(), conn);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt kunddatabasen.",
			  "Databasåtkomst", this.getClass().getName() + ".ejbRemove()",
			  "Kunddatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
        } catch (ConstraintException cone) {
			throw new javax.ejb.EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try { if (conn != null) conn.close(); } catch (Exception ignore) { }
		}
	}

	/**
	 * STORE
	 */
	public void ejbStore() throws javax.ejb.EJBException {
		java.sql.Connection conn = null;
		ConnectionFactory connFty = null;
		OracleInstallationConcessionAreaDAO dao = new OracleInstallationConcessionAreaDAO();
		InstallationConcessionAreaPK objKey = null;
	    InstallationConcessionAreaBeanData data = null;
	    
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (InstallationConcessionAreaPK)objCtx.getPrimaryKey();
			setIcaConcessionArea(objKey.getIcaConcessionArea());
			// Saves whatever getData returns; the key field was set just before, so a getData
			// built from the fields carries the current primary key.
			dao.saveInstallationConcessionArea(getData(), conn);
		} catch (ConstraintException ce) {
			throw new javax.ejb.EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
			  "Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst",
			  this.getClass().getName() + ".metod " +
			  "ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try { if (conn != null) conn.close(); } catch (Exception ignore) { }
		}
	}

	/**
	 * SETENTITYCONTEXT
	 */
	public void setEntityContext(javax.ejb.EntityContext entityContext) throws javax.ejb.EJBException {
		// Kept for later callbacks, which read the caller principal and primary key from it.
		objCtx = entityContext;
	}

	/**
	 * UNSETENTITYCONTEXT
	 */
	public void unsetEntityContext() throws javax.ejb.EJBException {
		objCtx = null;
	}

	/**
	 * Finds an object based on a primary key in the datasource.
	 */
	public InstallationConcessionAreaPK ejbFindByPrimaryKey(InstallationConcessionAreaPK key) throws javax.ejb.FinderException {
		java.sql.Connection conn = null;
		ConnectionFactory connFty = null;
		OracleInstallationConcessionAreaDAO dao = new OracleInstallationConcessionAreaDAO();
	 	 
	 	try {
			dao .setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// The DAO only checks that a matching row exists; the key passed in is returned
			// unchanged as the finder result.
			dao.findInstallationConcessionAreaByPK(key, conn);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
			  "Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst",
			  this.getClass().getName() + ".ejbFindByPrimaryKey()",
			  "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (DataNotFoundException dnfe) { 
			// Thrown from inside a catch clause, so the catch clauses that follow do not intercept
			// it. It leaves as the FinderException subtype used when no object matches, after
			// finally has closed the connection.
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConstraintException pe) {
			throw new javax.ejb.EJBException(pe.toString());
		} catch (DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try { if (conn != null) conn.close(); } catch (Exception e) { }
		}
		return key;
	}

	/**
	 * Getter for icaConcessionArea
	 */
	public String getIcaConcessionArea() {
		return icaConcessionArea;
	}

	/**
	 * Setter for icaConcessionArea
	 */
	public void setIcaConcessionArea(String icaConcessionArea) {
		this.icaConcessionArea = icaConcessionArea;
	}

	/**
	 * Getter for icaConcessionAreaDesc
	 */
	public String getIcaConcessionAreaDesc() {
		return icaConcessionAreaDesc;
	}

	/**
	 * Setter for icaConcessionAreaDesc
	 */
	public void setIcaConcessionAreaDesc(String icaConcessionAreaDesc) {
		this.icaConcessionAreaDesc = icaConcessionAreaDesc;
	}


	/**
	 * Copy values to class fields. Does nothing here; implemented by the subclass.
	 */
	public void setData(InstallationConcessionAreaBeanData dataHolder) {
	}

	/**
	 * Get dataHolder object. Returns an empty object here; implemented by the subclass.
	 */
	public InstallationConcessionAreaBeanData getData() {
	    // Returns a new, empty holder on each call; no field values are copied into it here.
	    return new InstallationConcessionAreaBeanData();
	}
	
	/**
     * Copy values to class fields without storing. Does nothing here; implemented by the subclass.
     */    
    protected void setDataInternal(InstallationConcessionAreaBeanData dataHolder) {
    }
}

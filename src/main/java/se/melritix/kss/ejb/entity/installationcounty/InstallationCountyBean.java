/*
 * Bean-managed entity bean for an installation county, keyed by county code, that keeps the code
 * and name in public fields. The create, load, store, remove and find callbacks share one pattern.
 * Each sets the DAO user to the caller's principal name, gets an "InstallationDB" connection from
 * the connection factory, runs one DAO call and closes the connection in finally. A connection
 * factory failure becomes a ClientException message inside an EJBException, and other exceptions
 * are wrapped as EJBException. In this class the getData, setData and setDataInternal hooks hold
 * no state, and InstallationCountyBeanBMP overrides them.
 */
package se.melritix.kss.ejb.entity.installationcounty;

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

import se.melritix.kss.ejb.dao.installation.OracleInstallationCountyDAO;

public class InstallationCountyBean implements EntityBean {

	/**
	 * Set by the container through setEntityContext; every database callback reads the caller
	 * principal and primary key from it, so they need it set first.
	 */
	public EntityContext objCtx;

	public String icoCounty              = "";
	public String icoCountyName          = "";

    /**
     * Inserts the row through the DAO first, so a failed insert leaves the bean fields unchanged,
     * then copies the data into the bean and returns a key built from its county code.
     */
    public InstallationCountyPK ejbCreate(InstallationCountyBeanData data) throws CreateException {
			Connection conn = null;
			ConnectionFactory connFty = null;
			OracleInstallationCountyDAO dao = new OracleInstallationCountyDAO();
			InstallationCountyPK pk = null;

			try {
	    connFty = ConnectionFactory.getFactory();
	    dao.setUser(objCtx.getCallerPrincipal().getName());
	    dao.setApplication("Focus");
	    conn = connFty.getConnection("InstallationDB");
			dao.createInstallationCounty(data, conn);
			setIcoCounty(data.getIcoCounty());
			// In InstallationCountyBeanBMP this copies the name in without writing to the database
			// again, since the row was just inserted.
			setDataInternal(data);
			return new InstallationCountyPK(data.getIcoCounty());
			} catch (ConstraintException ce) {
	    throw new EJBException(ce.toString());
			} catch (DAOException daoe) {
	    throw new EJBException(daoe.toString());
			} catch (ConnectionFactoryException cfe)
			{
	    // The ClientException is built only for its toString text, with the connection failure
	    // passed in as its cause.
	    ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".metod ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
	    throw new EJBException(ce.toString());
			} catch (Exception e)
			{
	    // Any other exception, runtime ones included, is wrapped as it is.
	    throw new EJBException(e);
			} finally {
				// Errors on close are ignored so they cannot replace the result or the exception
				// already being thrown.
				try {
					if (conn != null) conn.close();
				} catch (Exception ignore) {}
			}
	}

    public void ejbPostCreate(InstallationCountyBeanData data) {
 	}

	public void ejbActivate() throws EJBException {
	}

    /**
     * Builds a data object holding only the key, lets the DAO load the row into it, and then
     * pushes it into the bean through setDataInternal.
     */
    public void ejbLoad() throws EJBException {
			ConnectionFactory connFty = null;
			Connection conn = null;
			OracleInstallationCountyDAO dao = new OracleInstallationCountyDAO();
			InstallationCountyPK objKey     = null;
			InstallationCountyBeanData data = null;

		try {
	    dao.setUser(objCtx.getCallerPrincipal().getName());
	    dao.setApplication("Focus");
	    connFty = ConnectionFactory.getFactory();
	    conn = connFty.getConnection("InstallationDB");
	    data = new InstallationCountyBeanData();
	    // The key comes from the context, so the row loaded is the one the container ties to this
	    // instance.
	    objKey = (InstallationCountyPK)objCtx.getPrimaryKey();
	    setIcoCounty(objKey.getIcoCounty());
	    // The data object carries the county code into loadInstallationCounty.
	    data.setIcoCounty(objKey.getIcoCounty());
	    dao.loadInstallationCounty(data, conn);
		setDataInternal(data);
		} catch (ConstraintException ce) {
	    throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
	    throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
	    ClientException ce = new ClientException(
                       "Systemet kunde inte komma åt Anläggningsdatabasen.",
                       "Databasåtkomst", getClass().getName() + ".metod ejbCreate()",
                       "Anläggningsdatabasen / KSS", cfe);
	    throw new EJBException(ce.toString());
		} catch (Exception e) {
	    throw new EJBException(e);
		} finally {
				try {
					if (conn != null) conn.close();
				} catch (Exception ignore) {}
			}

	}
	public void ejbPassivate() throws EJBException {
	}

    /**
     * Deletes the row described by getData after setting the county code from the context key.
     */
    public void ejbRemove() throws RemoveException, EJBException {
			Connection conn         = null;
			OracleInstallationCountyDAO dao = new OracleInstallationCountyDAO();
			InstallationCountyPK objKey     = null;

			try {
		    ConnectionFactory connFty = ConnectionFactory.getFactory();
		    conn = connFty.getConnection("InstallationDB");
		    dao.setUser(objCtx.getCallerPrincipal().getName());
		    dao.setApplication("Focus");
		    objKey = (InstallationCountyPK)objCtx.getPrimaryKey();
		    // Must come before getData: in InstallationCountyBeanBMP setIcoCounty drops the cached
		    // data object, so getData rebuilds it with this key.
		    setIcoCounty(objKey.getIcoCounty());
 		    dao.deleteInstallationCounty(this.getData(), conn);
			/* conectionFactory Exception */
			} catch (ConnectionFactoryException cfe) {
		    ClientException ce = new ClientException(
                        "Systemet kunde inte komma åt kunddatabasen.",
                        "Databasåtkomst", getClass().getName() + ".ejbRemove()",
                        "Kunddatabasen eller KSS", cfe);
		    throw new EJBException(ce.toString());

			/* tables not in correct state */
			} catch (ConstraintException cone) {
		    throw new EJBException(cone.toString());

			/* something happend during the removal phase */
			} catch (DAOException daoe) {
		    throw new EJBException(daoe.toString());
			} catch (Exception e) {
		    throw new EJBException(e);
			} finally {
				try {
					if (conn != null) conn.close();
				} catch (Exception ignore) {}
			}
	}

	/**
	 * Writes the current state through getData, using the key from the context.
	 */
	public void ejbStore() throws EJBException {
			Connection conn = null;
			ConnectionFactory connFty = null;
			OracleInstallationCountyDAO dao = new OracleInstallationCountyDAO();
			InstallationCountyPK objKey = null;
			InstallationCountyBeanData data = null;

			try
			{

		dao.setUser(objCtx.getCallerPrincipal().getName());
		dao.setApplication("Focus");
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("InstallationDB");
		objKey = (InstallationCountyPK)objCtx.getPrimaryKey();
			    // As in ejbRemove, this runs before getData so that the rebuilt data object
			    // carries the context key.
			    setIcoCounty( objKey.getIcoCounty());
		dao.saveInstallationCounty( this.getData(), conn);
		} catch (ConstraintException ce) {
		    throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
		    throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
		    ClientException ce = new ClientException(
			"Systemet kunde inte komma åt Anläggningsdatabasen.",
			"Databasåtkomst", getClass().getName() + ".metod ejbCreate()",
			"Anläggningsdatabasen / KSS", cfe);
		    throw new EJBException(ce.toString());
			} catch (Exception e)
			{
		    throw new EJBException(e);

			} finally{
				try {
					if (conn != null) conn.close();
				} catch (Exception ignore) {}
			}
	}

	public void setEntityContext(EntityContext entityContext) throws EJBException {
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException {
		objCtx = null;
	}

	/**
	 * The DAO call only checks that the row exists; on success the same key passed in is returned.
	 */
	public InstallationCountyPK ejbFindByPrimaryKey(InstallationCountyPK key) throws FinderException {
			Connection conn = null;
			ConnectionFactory connFty = null;
			InstallationCountyPK objKey = null;
			OracleInstallationCountyDAO dao = new OracleInstallationCountyDAO();

			try {
				/* authentication setup */
				dao.setUser(objCtx.getCallerPrincipal().getName());
				dao.setApplication("Focus");
				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("InstallationDB");
				dao.findInstallationCountyByPK( key, conn);
			/* conectionFactory Exception */
			} catch (ConnectionFactoryException cfe) {
				ClientException ce = new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databasåtkomst", getClass().getName() + ".ejbFindByPrimaryKey()",
					"Anläggningsdatabasen", cfe);

				throw new EJBException(ce.toString());

			/* table object not found */
			} catch (DataNotFoundException dnfe) {
				// A missing row becomes ObjectNotFoundException, a FinderException, so the caller
				// sees "not found" and not a system error.
				throw new ObjectNotFoundException(dnfe.toString());

			/* tables not in correct state */
			} catch (ConstraintException pe) {
				throw new EJBException(pe.toString());

			/* something happend during the find phase */
			} catch (DAOException daoe) {
				throw new EJBException(daoe.toString());
			/* general Exception */
			} catch (Exception e) {
				throw new EJBException(e);
			} finally {
				try {
					if (conn != null) conn.close();
				} catch (Exception e) {}

			}

			return key;
	}

	public String getIcoCounty() {
		return icoCounty;
	}

	public void setIcoCounty(String icoCounty) {
		this.icoCounty = icoCounty;
	}

	public String getIcoCountyName() {
		return icoCountyName;
	}

	public void setIcoCountyName(String icoCountyName) {
		this.icoCountyName = icoCountyName;
	}

	/**
	 * Here setData and setDataInternal do nothing, and getData returns a new empty data object
	 * each time.
	 */
	public void setData(InstallationCountyBeanData dataHolder){}
	public InstallationCountyBeanData getData() { return new InstallationCountyBeanData(); }
	protected void setDataInternal(InstallationCountyBeanData dataHolder){}
}

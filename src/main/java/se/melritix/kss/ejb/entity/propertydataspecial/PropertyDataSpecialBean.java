/*
 * Keeps one property record from the installation database behind the EJB 2 entity bean life
 * cycle. ejbCreate inserts a row through the DAO, ejbFindByPrimaryKey checks that a key exists,
 * ejbLoad reads the row into the fields, ejbStore writes getData() back and then reloads, and
 * ejbRemove deletes. Each of these opens its own connection named InstallationDB and closes it in
 * a finally block. Values move between the DAO's data object and the fields through
 * setDataInternal and getData, which here do nothing or return an empty object and are overridden
 * by PropertyDataSpecialBeanBMP to copy the fields.
 */
package se.melritix.kss.ejb.entity.propertydataspecial;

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

import se.melritix.kss.ejb.dao.installation.OraclePropertyDataSpecialDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * The PropertyDataSpecialBean is an entity bean representing a beanobject
 */
public class PropertyDataSpecialBean implements EntityBean {
	/**
	 * Set by setEntityContext and cleared by unsetEntityContext; ejbCreate, ejbLoad, ejbStore and
	 * ejbRemove read the caller principal from it, and the last three also read the primary key.
	 */
	public EntityContext objCtx;

	/** Fast\u00e4llt vilket n\u00e4t fastigheten ligger i. */
	public String pdsNetwork = "";

	/**
	 * Key value; ejbCreate assigns it directly and ejbLoad and ejbRemove set it from the context's
	 * key, because the data-copying hooks never touch it.
	 */
	public String pdsPropertySpecialId = "";

	/**
	 * Like every field of this class, starts as an empty string, so a getter called before any
	 * load returns "" rather than null.
	 */
	public String pdsStreet = "";

	public String pdsStreetNo = "";

	public String pdsLetter = "";

	public String pdsStairs = "";

	public String pdsPostCode = "";

	public String pdsPostAddress = "";

	public String pdsBlock = "";

	/** County number */
	public String pdsCounty = "";

	/** Municipality number */
	public String pdsMunicipality = "";

	/** Parish number */
	public String pdsParish = "";

	public String pdsPlot = "";

	public String pdsXPosition = "";

	public String pdsYPosition = "";

	/**
	 * Creates a new PropertyDataSpecialBean with the given data.
	 */
	public PropertyDataSpecialPK ejbCreate(PropertyDataSpecialBeanData data) throws CreateException {
		PropertyDataSpecialPK pk = null;
		ConnectionFactory connFty = null;
		OraclePropertyDataSpecialDAO dao = null;
		Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			dao = new OraclePropertyDataSpecialDAO();
			// The caller principal's name and a fixed application label are handed to the DAO
			// before it is used; ejbLoad, ejbRemove and ejbStore do the same.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			conn = connFty.getConnection("InstallationDB");
			dao.createPropertyDataSpecial(data, conn);
			// Assigned to the field rather than through the setter, so an overriding setter's
			// change tracking does not run; the value is read from data after the insert, and the
			// key built below uses the same value.
			pdsPropertySpecialId = data.getPdsPropertySpecialId();
			// Copies the remaining columns into the fields without writing them back; in this
			// class the hook does nothing.
			setDataInternal(data);
			pk = new PropertyDataSpecialPK(data.getPdsPropertySpecialId());
			return pk;
		} catch (ConnectionFactoryException cfe) {
			// A connection failure is reported as ClientException text inside an unchecked
			// EJBException, not CreateException, so the container treats it as a system error.
			ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
					"Databas\u00e5tkomst", this.getClass().getName() + ".ejbCreate()", "Anl\u00e4ggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConstraintException pe) {
			throw new EJBException(pe.toString());
		} finally {
			// Close errors are swallowed so they cannot replace the result or the exception
			// already leaving the try block.
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Nothing to do after creation; the EJB contract still requires this method with the same
	 * parameters as ejbCreate.
	 */
	public void ejbPostCreate(PropertyDataSpecialBeanData data) {
	}

	public void ejbActivate() throws EJBException {
	}

	/**
	 * Reads the row for the context's primary key: the id is put on both the bean and an empty
	 * data object, the DAO fills that object, and setDataInternal copies it into the fields.
	 */
	public void ejbLoad() throws EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		OraclePropertyDataSpecialDAO dao = null;
		PropertyDataSpecialPK objKey = null;
		PropertyDataSpecialBeanData data = null;

		try {
			dao = new OraclePropertyDataSpecialDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (PropertyDataSpecialPK) objCtx.getPrimaryKey();
			data = new PropertyDataSpecialBeanData();
			// Set on the bean because the copy hook leaves the id alone; in the subclass this
			// setter also marks the bean modified, which its ejbLoad then clears.
			setPdsPropertySpecialId(objKey.getPdsPropertySpecialId());
			data.setPdsPropertySpecialId(objKey.getPdsPropertySpecialId());

			dao.loadPropertyDataSpecial(data, conn);

			setDataInternal(data);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
					"Databas\u00e5tkomst", this.getClass().getName() + ".ejbLoad()",
					"Anl\u00e4ggningsdatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	public void ejbPassivate() throws EJBException {
	}

	/**
	 * Deletes the row for the context's key; the id is set before getData() is called so that a
	 * getData that builds from the fields carries the key's id.
	 */
	public void ejbRemove() throws RemoveException, EJBException {
		PropertyDataSpecialPK objKey = null;
		ConnectionFactory connFty = null;
		OraclePropertyDataSpecialDAO dao = null;
		Connection conn = null;
		try {
			dao = new OraclePropertyDataSpecialDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (PropertyDataSpecialPK) objCtx.getPrimaryKey();
			setPdsPropertySpecialId(objKey.getPdsPropertySpecialId());
			dao.deletePropertyDataSpecial(getData(), conn);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
					"Databas\u00e5tkomst", this.getClass().getName() + ".ejbRemove()",
					"Anl\u00e4ggningsdatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	public void ejbStore() throws EJBException {
		Connection conn = null;
		OraclePropertyDataSpecialDAO dao = null;
		ConnectionFactory connFty = null;
		PropertyDataSpecialPK objKey = null;
		try {
			dao = new OraclePropertyDataSpecialDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (PropertyDataSpecialPK) objCtx.getPrimaryKey();

			// Saves whatever getData() returns for this instance.
			dao.savePropertyDataSpecial(getData(), conn);
			// Calls ejbLoad through dynamic dispatch, so any override also runs and the fields are
			// re-read from the row just saved.
			ejbLoad();
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t \u00e4rendedatabasen.",
					"Databas\u00e5tkomst", this.getClass().getName() + ".ejbStore()",
					"\u00c4rendedatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			// A DAO failure on save is logged and the transaction is marked for rollback before
			// rethrowing, so the container will not commit it; the other failures are only
			// wrapped.
			BaseLogHandler.error("se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialBean", false,
					daoe);
			objCtx.setRollbackOnly();
			throw new EJBException(daoe.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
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
	 * Stored for later lifecycle calls.
	 */
	public void setEntityContext(EntityContext entityContext) throws EJBException {
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException {
		objCtx = null;
	}

	/**
	 * Find a PropertyDataSpecial by primary key.
	 * 
	 * @param key
	 *            PropertyDataSpecialPK
	 * @return the primary key of a persisted PropertyDataSpecial.
	 */
	public PropertyDataSpecialPK ejbFindByPrimaryKey(PropertyDataSpecialPK key) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		PropertyDataSpecialBeanData data = null;
		OraclePropertyDataSpecialDAO dao = new OraclePropertyDataSpecialDAO();
		try {
			data = new PropertyDataSpecialBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			data.setPdsPropertySpecialId(key.getPdsPropertySpecialId());
			// The DAO's return value is not used; reaching the return means the lookup raised
			// nothing, and the given key itself goes back to the container.
			dao.findPropertyDataSpecialByPK(key, conn);
			return key;
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t \u00e4rendedatabasen.",
					"Databas\u00e5tkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()",
					"\u00c4rendedatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException ce) {
			// Constraint and DAO errors become ObjectNotFoundException just like a missing row, so
			// callers cannot tell them apart; only connection failures become EJBException.
			throw new ObjectNotFoundException(ce.toString());
		} catch (DAOException de) {
			throw new ObjectNotFoundException(de.toString());
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sets Data.
	 */
	public void setData(PropertyDataSpecialBeanData dataHolder) {
	}

	/**
	 * Hook used by ejbCreate and ejbLoad to fill the fields without writing them back; empty here.
	 */
	protected void setDataInternal(PropertyDataSpecialBeanData dataHolder) {
	}

	/**
	 * Gets a PropertyDataSpecialData from this bean.
	 */
	public PropertyDataSpecialBeanData getData() {
		// Returns a fresh empty object here; ejbStore and ejbRemove pass whatever this returns to
		// the DAO.
		PropertyDataSpecialBeanData data = new PropertyDataSpecialBeanData();
		return data;
	}

	public String getPdsPropertySpecialId() {
		return pdsPropertySpecialId;
	}

	/**
	 * Plain assignment; the lifecycle methods other than ejbCreate use this setter instead of the
	 * field so subclass overrides can react.
	 */
	public void setPdsPropertySpecialId(String pdsPropertySpecialId) {
		this.pdsPropertySpecialId = pdsPropertySpecialId;
	}

	public String getPdsStreet() {
		return pdsStreet;
	}

	public void setPdsStreet(String pdsStreet) {
		this.pdsStreet = pdsStreet;
	}

	public String getPdsStreetNo() {
		return pdsStreetNo;
	}

	public void setPdsStreetNo(String pdsStreetNo) {
		this.pdsStreetNo = pdsStreetNo;
	}

	public String getPdsLetter() {
		return pdsLetter;
	}

	public void setPdsLetter(String pdsLetter) {
		this.pdsLetter = pdsLetter;
	}

	public String getPdsStairs() {
		return pdsStairs;
	}

	public void setPdsStairs(String pdsStairs) {
		this.pdsStairs = pdsStairs;
	}

	public String getPdsPostCode() {
		return pdsPostCode;
	}

	public void setPdsPostCode(String pdsPostCode) {
		this.pdsPostCode = pdsPostCode;
	}

	public String getPdsPostAddress() {
		return pdsPostAddress;
	}

	public void setPdsPostAddress(String pdsPostAddress) {
		this.pdsPostAddress = pdsPostAddress;
	}

	public String getPdsBlock() {
		return pdsBlock;
	}

	public void setPdsBlock(String pdsBlock) {
		this.pdsBlock = pdsBlock;
	}

	public String getPdsCounty() {
		return pdsCounty;
	}

	public void setPdsCounty(String pdsCounty) {
		this.pdsCounty = pdsCounty;
	}

	public String getPdsMunicipality() {
		return pdsMunicipality;
	}

	public void setPdsMunicipality(String pdsMunicipality) {
		this.pdsMunicipality = pdsMunicipality;
	}

	public String getPdsParish() {
		return pdsParish;
	}

	public void setPdsParish(String pdsParish) {
		this.pdsParish = pdsParish;
	}

	public String getPdsPlot() {
		return pdsPlot;
	}

	public void setPdsPlot(String pdsPlot) {
		this.pdsPlot = pdsPlot;
	}

	public String getPdsXPosition() {
		return pdsXPosition;
	}

	public void setPdsXPosition(String pdsXPosition) {
		this.pdsXPosition = pdsXPosition;
	}

	public String getPdsYPosition() {
		return pdsYPosition;
	}

	public void setPdsYPosition(String pdsYPosition) {
		this.pdsYPosition = pdsYPosition;
	}

	public String getPdsNetwork() {
		return pdsNetwork;
	}

	/**
	 * Like every setter in this class, stores the value as given, null included.
	 */
	public void setPdsNetwork(String pdsNetwork) {
		this.pdsNetwork = pdsNetwork;
	}
}

/*
 * Bean-managed entity bean for one price list row in the InstallationDB database, reached through
 * OraclePriceListDAO. Each lifecycle callback follows the same path: tag a fresh DAO with the
 * caller and application, open a connection from ConnectionFactory, make one DAO call, and close
 * the connection in finally. The row is held as string fields, and the primary key comes from the
 * entity context. setData, getData and setDataInternal are empty hooks here; PriceListBeanBMP
 * overrides them to copy between the fields and a PriceListBeanData. Every failure leaves as an
 * EJBException, except a missing row in the finder, which becomes ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.pricelist;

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

import se.melritix.kss.ejb.dao.installation.OraclePriceListDAO;

/**
 * This is the bean class for the PriceListBean enterprise bean.
 */
public class PriceListBean implements EntityBean {
	/* instance fields to hold bean data */
	public EntityContext objCtx;
	/**
	 * Every field starts as an empty string, so getters return an empty string rather than null
	 * before create or load fills them.
	 */
	public String plPriceListId = "";
	public String plPriceListCode = "";
	public String plPriceListNameId = "";
	public String plPriceListNameInternal = "";
	public String plStartDate = "";
	public String plEndDate = "";
	public String plParentPriceListId = "";
	public String plParentTypeId = "";
	public String plFixedChargeTypeId = "";
	public String plNoOfCounters = "";
	public String plMaxFuseNewConnect = "";
	public String plMaxFuseExistingConnect = "";
	public String plMaxFusePermanentConnect = "";
	public String plShowOnExtranet = "";

	/**
	 * Inserts the row through the DAO, copies the holder into the fields with setDataInternal and
	 * returns a key built from the holder's id. The id is read from the holder after
	 * createPriceList, so the id the holder carries at that point becomes the key.
	 */
	public PriceListPK ejbCreate(PriceListBeanData dataholder) throws CreateException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		OraclePriceListDAO dao = null;

		try {

			// - get connection ----------------------------------------
			connFty = ConnectionFactory.getFactory();

			// - create data access object -----------------------------
			dao = new OraclePriceListDAO();
			// Each DAO is tagged with the caller's principal name and a fixed application name
			// before any database call, and every lifecycle method repeats this.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			// - create entity -----------------------------------------
			conn = connFty.getConnection("InstallationDB");
			dao.createPriceList(dataholder, conn);
			// The id is set on its own because the BMP override of setDataInternal copies every
			// field except the id. In that subclass this setter marks the bean dirty, but
			// setDataInternal ends by marking it clean, so creating the row does not trigger a
			// second write.
			setPlPriceListId(dataholder.getPlPriceListId());
setDataInternal(dataholder);
			return new PriceListPK(dataholder.getPlPriceListId());

		} catch(ConstraintException ce) {
			// Constraint and DAO failures reach the container only as message text inside an
			// EJBException, which is a system exception, not as a chained cause.
			throw new javax.ejb.EJBException(ce.toString());
		} catch(DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch(ConnectionFactoryException cfe) { /* these exceptions are thrown if we cannot perform database lookup*/
			// A failure to get a connection is wrapped in a ClientException that carries a user
			// message, a category, the method and the system, and only its string form is passed
			// on.
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.","Databasåtkomst",this.getClass().getName()+".metod ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch(Exception e) {
			// Any other exception is kept as the cause of the EJBException.
			throw new javax.ejb.EJBException(e);
        } finally {
			// Runs on success and on failure; an error while closing is swallowed, so it cannot
			// replace the real exception or the returned key.
			try { if (conn != null) conn.close(); } catch(Exception ignore) {}
		}
	}

	/**
	 * Nothing to do after the insert, because ejbCreate has already set the key and the fields.
	 */
	public void ejbPostCreate(PriceListBeanData dataholder) {
	}

	public void ejbActivate() throws EJBException {
	}

	/**
	 * Reloads the row for the key held by the entity context: a fresh holder gets only the id, the
	 * DAO fills in the rest, and setDataInternal copies it into the fields without storing.
	 */
	public void ejbLoad() throws EJBException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		OraclePriceListDAO dao = null;
		PriceListPK objKey = null;

		/* this dataholder instance is used to fetch values from database */
		PriceListBeanData dataholder = null;

		try {

			// - create data access object -----------------------------
			dao = new OraclePriceListDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			// - get connection ----------------------------------------
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			// - create dataholder instance ----------------------------
			dataholder = new PriceListBeanData();

			// - get entity and its primary key -------------
			objKey = (PriceListPK)objCtx.getPrimaryKey();
			// The id field is taken from the context key rather than from the loaded holder, so it
			// matches the key the container holds.
			setPlPriceListId(objKey.getPlPriceListId());

			dataholder.setPlPriceListId(objKey.getPlPriceListId());
			dao.loadPriceList(dataholder, conn);

			setDataInternal(dataholder);

		} catch(ConstraintException ce) {
			throw new javax.ejb.EJBException(ce.toString());
		} catch(DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch(ConnectionFactoryException cfe) { /* these exceptions are thrown if we cannot perform database lookup*/
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.","Databasåtkomst",this.getClass().getName()+".metod ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch(Exception e) {
			throw new javax.ejb.EJBException(e);
        } finally {
			try { if (conn != null) conn.close(); } catch(Exception ignore) {}
		}
	}

	public void ejbPassivate() throws EJBException {
	}

	/**
	 * Deletes the row for the context's key. The id field is set first because getData builds the
	 * holder passed to deletePriceList from the fields; in the BMP subclass this setter also drops
	 * the cached holder, so the rebuilt holder carries this key.
	 */
	public void ejbRemove() throws RemoveException, EJBException {
		Connection conn = null;
		OraclePriceListDAO dao = null;
		PriceListPK objKey = null;

		try {

			// - get connection -----------------------------------------
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			dao = new OraclePriceListDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			objKey = (PriceListPK)objCtx.getPrimaryKey();

			setPlPriceListId(objKey.getPlPriceListId());
			dao.deletePriceList(getData(), conn);

		} catch(ConnectionFactoryException cfe) { /* these exceptions are thrown if we cannot perform database lookup*/
			ClientException ce = new ClientException("Systemet kunde inte komma åt kunddatabasen.","Databasåtkomst",this.getClass().getName()+".ejbRemove()",  "Kunddatabasen eller KSS", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch(ConstraintException cone) {
			throw new javax.ejb.EJBException(cone.toString());
		} catch(DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch(Exception e) {
			throw new javax.ejb.EJBException(e);
        } finally {
			try { if (conn != null) conn.close(); } catch(Exception ignore) {}
		}
	}

	/**
	 * Writes the current field values back under the context's key, through the holder that
	 * getData builds; in the BMP subclass it is reached only when the bean is dirty.
	 */
	public void ejbStore() throws EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		OraclePriceListDAO dao = null;
		PriceListPK objKey = null;

		try {

			// - create data access object -----------------------------
			dao = new OraclePriceListDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			// - get connection ----------------------------------------
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			// - get entity and its primary key -------------
			objKey = (PriceListPK)objCtx.getPrimaryKey();
			// Re-applying the key makes the holder written below carry the context key, whatever
			// the id field held before.
			setPlPriceListId(objKey.getPlPriceListId());

			dao.savePriceList(getData(), conn);

		} catch(ConstraintException ce) {
			throw new javax.ejb.EJBException(ce.toString());
		} catch(DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch(ConnectionFactoryException cfe) { /* these exceptions are thrown if we cannot perform database lookup*/
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.","Databasåtkomst",this.getClass().getName()+".metod ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch(Exception e) {
			throw new javax.ejb.EJBException(e);
        } finally {
			try { if (conn != null) conn.close(); } catch(Exception ignore) {}
		}
	}

	/**
	 * Every lifecycle method reads the caller principal and the primary key from this context, so
	 * none of them may run before this call or after unsetEntityContext.
	 */
	public void setEntityContext(EntityContext entityContext) throws EJBException {
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException {
		objCtx = null;
	}

	/**
	 * Asks the DAO to confirm that a row exists for key and returns the same key; the fields are
	 * not loaded here, which is left to ejbLoad.
	 */
	public PriceListPK ejbFindByPrimaryKey(PriceListPK key) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		OraclePriceListDAO dao = null;

		try {

			// - create data access object -----------------------------
			dao = new OraclePriceListDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			// - get connection ----------------------------------------
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao.findPriceListByPK(key, conn);

		} catch(ConnectionFactoryException cfe) { /* these exceptions are thrown if we cannot perform database lookup*/
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.","Databasåtkomst",this.getClass().getName()+".ejbFindByPrimaryKey()", "Anläggningsdatabasen", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch(DataNotFoundException dnfe) {
			// A missing row becomes ObjectNotFoundException, the finder-specific failure, instead
			// of a system exception.
			throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
		} catch(ConstraintException pe) {
			throw new javax.ejb.EJBException(pe.toString());
		} catch(DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch(Exception e) {
			throw new javax.ejb.EJBException(e);
		} finally {
			try { if (conn != null) conn.close(); } catch(Exception e) {}
		}
		// Reached only when findPriceListByPK threw nothing.
		return key;
	}

	public String getPlPriceListId() {
		return plPriceListId;
	}

	public void setPlPriceListId(String plPriceListId) {
		this.plPriceListId = plPriceListId;
	}

	public String getPlPriceListCode() {
		return plPriceListCode;
	}

	public void setPlPriceListCode(String plPriceListCode) {
		this.plPriceListCode = plPriceListCode;
	}

	public String getPlPriceListNameId() {
		return plPriceListNameId;
	}

	public void setPlPriceListNameId(String plPriceListNameId) {
		this.plPriceListNameId = plPriceListNameId;
	}

	public String getPlPriceListNameInternal() {
		return plPriceListNameInternal;
	}

	public void setPlPriceListNameInternal(String plPriceListNameInternal) {
		this.plPriceListNameInternal = plPriceListNameInternal;
	}

	public String getPlStartDate() {
		return plStartDate;
	}

	public void setPlStartDate(String plStartDate) {
		this.plStartDate = plStartDate;
	}

	public String getPlEndDate() {
		return plEndDate;
	}

	public void setPlEndDate(String plEndDate) {
		this.plEndDate = plEndDate;
	}

	public String getPlParentPriceListId() {
		return plParentPriceListId;
	}

	public void setPlParentPriceListId(String plParentPriceListId) {
		this.plParentPriceListId = plParentPriceListId;
	}

	public String getPlParentTypeId() {
		return plParentTypeId;
	}

	public void setPlParentTypeId(String plParentTypeId) {
		this.plParentTypeId = plParentTypeId;
	}

	public String getPlFixedChargeTypeId() {
		return plFixedChargeTypeId;
	}

	public void setPlFixedChargeTypeId(String plFixedChargeTypeId) {
		this.plFixedChargeTypeId = plFixedChargeTypeId;
	}

	public String getPlNoOfCounters() {
		return plNoOfCounters;
	}

	public void setPlNoOfCounters(String plNoOfCounters) {
		this.plNoOfCounters = plNoOfCounters;
	}

	public String getPlMaxFuseNewConnect() {
		return plMaxFuseNewConnect;
	}

	public void setPlMaxFuseNewConnect(String plMaxFuseNewConnect) {
		this.plMaxFuseNewConnect = plMaxFuseNewConnect;
	}

	public String getPlMaxFuseExistingConnect() {
		return plMaxFuseExistingConnect;
	}

	public void setPlMaxFuseExistingConnect(String plMaxFuseExistingConnect) {
		this.plMaxFuseExistingConnect = plMaxFuseExistingConnect;
	}

	public String getPlMaxFusePermanentConnect() {
		return plMaxFusePermanentConnect;
	}

	public void setPlMaxFusePermanentConnect(String plMaxFusePermanentConnect) {
		this.plMaxFusePermanentConnect = plMaxFusePermanentConnect;
	}

	public String getPlShowOnExtranet() {
		return plShowOnExtranet;
	}

	public void setPlShowOnExtranet(String plShowOnExtranet) {
		this.plShowOnExtranet = plShowOnExtranet;
	}

	/**
	 * In this class setData and setDataInternal do nothing and getData returns a new empty holder;
	 * PriceListBeanBMP overrides all three.
	 */
	public void setData(PriceListBeanData dataHolder)
	{
	}

	public PriceListBeanData getData()
	{
		return new PriceListBeanData();
	}

	/**
	 * ejbCreate and ejbLoad call this to copy a holder into the fields; unlike setData, the BMP
	 * override does not store.
	 */
	protected void setDataInternal(PriceListBeanData dataHolder){
	}
}

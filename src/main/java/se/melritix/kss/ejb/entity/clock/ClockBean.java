/*
 * Bean-managed persistence for one clock row in the installation database. Each container callback
 * (create, find, load, store, remove) opens its own connection named "InstallationDB" and builds a
 * fresh OracleClockDAO tagged with the caller's principal name and the application "Focus". It
 * makes one DAO call and closes the connection in finally. Connection, constraint and DAO failures
 * are rethrown as EJBException, except that a missing row during find becomes
 * ObjectNotFoundException. The entity context stored by setEntityContext supplies the caller
 * identity and the primary key, so every callback needs it to be set.
 */
package se.melritix.kss.ejb.entity.clock;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleClockDAO;

/**
 * The container drives the instance through setEntityContext, then create or find, then load and
 * store, and finally remove. The public accessors only read and write the in-memory fields.
 */
public
class ClockBean
	implements	EntityBean
{

	/**
	 * Column values are held as strings, including dates and prices, so no parsing or range checks
	 * happen in this class.
	 */
	public		String		clClockId;
	public		String		clDeviceCode;
	public		String		clFactoryId;
	public		String		clManufId;
	public		String		clStatus;
	public		String		clStartDate;
	public		String		clEndDate;
	public		String		clPurchasePrice;
	public		String		clManufactureDate;
	public		String		clNextRevYear;
	public		String		clLastCheck;
	public		String		clControl;
	public		String		clFunctionId;
	public		String		clBatteryChange;
	
	/**
	 * Null before setEntityContext and after unsetEntityContext. Any callback run in either state
	 * fails on its first use of the context and ends up as an EJBException.
	 */
	public	EntityContext	objCtx;
	
	/**
	 * Fields start as empty strings rather than null, so the getters return "" until a field is
	 * assigned.
	 */
	public ClockBean() {
		clClockId			= "";
		clDeviceCode			= "";
		clFactoryId			= "";
		clManufId			= "";
		clStatus			= "";
		clStartDate			= "";
		clEndDate			= "";
		clPurchasePrice			= "";
		clManufactureDate		= "";
		clNextRevYear			= "";
		clLastCheck			= "";
		clControl			= "";
		clFunctionId			= "";
		clBatteryChange			= "";
	}

	/**
	 * Fills in a default status, inserts the row through the DAO and returns a key built from the
	 * id found in the holder after the insert. The insert happens before the holder's id is read,
	 * so any id the DAO sets during createClock is the one used for the key.
	 */
	public ClockPK ejbCreate(ClockBeanData data) throws EJBException {

		Connection conn = null;
		 
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
			// A clock without status starts in stock ("Lager")
			if  ((data.getClStatus() == null) || (data.getClStatus().equalsIgnoreCase(""))) {
				data.setClStatus("Lager");
			}
			OracleClockDAO dao = new OracleClockDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			// User and application are set before any DAO call, so they accompany every operation
			// this DAO performs.
			dao.setApplication("Focus");
			dao.createClock(data, conn);
			// The id is read back from the holder after the insert, not taken from the caller
			// beforehand.
			clClockId = data.getClClockId();
			setDataInternal(data);
			ClockPK key = new ClockPK(clClockId);
			return key;
		} catch (ConnectionFactoryException cfe ) {
			// A connection failure is wrapped in a ClientException naming the method and the
			// database. Only that exception's string form becomes the EJBException message.
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbCreate()", "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			// Catches everything else as well, including a NullPointerException from a null data
			// argument or from a missing context.
			throw new EJBException (e);
		} finally {
			try {
				// conn stays null if getConnection threw, so there is nothing to close. Close
				// errors are swallowed so they cannot replace the result or the exception already
				// under way.
				if (conn != null) {
					conn.close();
					}
			} catch (Exception e) {}
		} 
	}

	/**
	 * Nothing extra happens after creation, since the row was already written in ejbCreate.
	 */
	public void ejbPostCreate(ClockBeanData data) {}

	
	/**
	 * Only checks that the row exists. If findClockByPK returns normally, the same key object
	 * passed in is returned unchanged, and no field of this instance is set.
	 */
	public ClockPK ejbFindByPrimaryKey(ClockPK key) throws FinderException {

		Connection conn = null;
		 
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
			OracleClockDAO dao = new OracleClockDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.findClockByPK(key, conn);
			return key;
		} catch (ConnectionFactoryException cfe ) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbFindByPrimaryKey()", "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (DataNotFoundException dnfe) {
			// DataNotFoundException becomes ObjectNotFoundException, a FinderException, so the
			// caller sees "not found" and not a system error. It is caught ahead of the broader
			// handlers.
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConstraintException pe) {
			throw new EJBException(pe.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException (e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
					}
			} catch (Exception e) {}
		} 
	}

	/**
	 * Reloads the row for the key the container assigned to this instance. The key is the only
	 * input; every other value comes from the DAO.
	 */
	public void ejbLoad() {

		Connection conn = null;

		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			OracleClockDAO dao = new OracleClockDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// The context key is cast to ClockPK; any other key type throws ClassCastException,
			// which the generic handler wraps in EJBException.
			ClockPK key = (ClockPK) objCtx.getPrimaryKey();
			ClockBeanData data = new ClockBeanData();
			// Only the id is put in the holder before loadClock, which fills the remaining values
			// from the row with that id.
			data.setClClockId(key.getClClockId());
			dao.loadClock(data, conn);

			setDataInternal(data);
			// clClockId is taken from the holder after loading, so it matches whatever id
			// loadClock left in it.
			clClockId = data.getClClockId();
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbLoad()", "Anläggningsdatabasen", cfe);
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
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * No pooled resources are held between calls, since every callback opens and closes its own
	 * connection, so activation has nothing to restore.
	 */
	public void ejbActivate() {
	    
	}



	public void ejbPassivate() {
	    
	}
	
	/**
	 * Deletes the row for the context's key. The data holder carries only the id, which is all
	 * deleteClock receives from this method.
	 */
	public void ejbRemove() throws RemoveException, EJBException {
		Connection conn = null;
		 
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
			OracleClockDAO dao = new OracleClockDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			ClockPK key = (ClockPK) objCtx.getPrimaryKey();
			ClockBeanData data = new ClockBeanData();
			data.setClClockId(key.getClClockId());
			dao.deleteClock(data, conn);
		} catch (ConnectionFactoryException cfe ) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbRemove()", "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException (e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
					}
			} catch (Exception e) {}
		} 
	}

	/**
	 * Writes through saveClock whatever getData returns at the time of the call. Each store opens
	 * its own connection, like the other callbacks.
	 */
	public void ejbStore() throws EJBException {

		Connection conn = null; 
		 
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
			OracleClockDAO dao = new OracleClockDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.saveClock(getData(), conn);
		} catch (ConnectionFactoryException cfe ) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbStore()", "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException (e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
					}
			} catch (Exception e) {}
		} 
	}
	
	/**
	 * Stored context used by every database callback for the caller principal and, outside of
	 * create and find, for the primary key.
	 */
	public void setEntityContext(EntityContext entityContext) {
		this.objCtx = entityContext;
	}
	
	public void unsetEntityContext() {
		objCtx = null;
	}

	
	/**
	 * Returns whatever id was last set by create, load or setClClockId; until one of them runs it
	 * is "".
	 */
	public java.lang.String getClClockId() {
		return clClockId;
	}


	public void setClClockId(java.lang.String clClockId) {
		this.clClockId = clClockId;
	}


	
	public void setData(ClockBeanData dataHolder) 
	{
		// No-op: the data holder is not copied into the bean.
	}
	
	protected void setDataInternal(ClockBeanData dataHolder)
	{
		// No-op: the data holder is not copied into the bean.
	}
	
	/**
	 * Returns a new, empty data holder; the bean fields are not copied into it.
	 */
	public ClockBeanData getData() 
	{
		return new ClockBeanData(  );
	}


	public java.lang.String getClDeviceCode() {
		return clDeviceCode;
	}


	public java.lang.String getClFactoryId() {
		return clFactoryId;
	}


	public java.lang.String getClManufId() {
		return clManufId;
	}


	public java.lang.String getClStatus() {
		return clStatus;
	}


	public java.lang.String getClStartDate() {
		return clStartDate;
	}


	public java.lang.String getClEndDate() {
		return clEndDate;
	}


	public java.lang.String getClPurchasePrice() {
		return clPurchasePrice;
	}


	public java.lang.String getClManufactureDate() {
		return clManufactureDate;
	}


	public java.lang.String getClNextRevYear() {
		return clNextRevYear;
	}


	public java.lang.String getClLastCheck() {
		return clLastCheck;
	}


	public java.lang.String getClControl() {
		return clControl;
	}


	public java.lang.String getClFunctionId() {
		return clFunctionId;
	}


	public java.lang.String getClBatteryChange() {
		return clBatteryChange;
	}


	/**
	 * All setters assign the value as given, null included, with no validation or formatting; the
	 * DAO only sees them through the data holder passed to it.
	 */
	public void setClDeviceCode(java.lang.String newClDeviceCode) {
		clDeviceCode = newClDeviceCode;
	}


	public void setClFactoryId(java.lang.String newClFactoryId) {
		clFactoryId = newClFactoryId;
	}


	public void setClManufId(java.lang.String newClManufId) {
		clManufId = newClManufId;
	}


	public void setClStatus(java.lang.String newClStatus) {
		clStatus = newClStatus;
	}


	public void setClStartDate(java.lang.String newClStartDate) {
		clStartDate = newClStartDate;
	}


	public void setClEndDate(java.lang.String newClEndDate) {
		clEndDate = newClEndDate;
	}


	public void setClPurchasePrice(java.lang.String newClPurchasePrice) {
		clPurchasePrice = newClPurchasePrice;
	}


	public void setClManufactureDate(java.lang.String newClManufactureDate) {
		clManufactureDate = newClManufactureDate;
	}


	public void setClNextRevYear(java.lang.String newClNextRevYear) {
		clNextRevYear = newClNextRevYear;
	}


	public void setClLastCheck(java.lang.String newClLastCheck) {
		clLastCheck = newClLastCheck;
	}


	public void setClControl(java.lang.String newClControl) {
		clControl = newClControl;
	}


	public void setClFunctionId(java.lang.String newClFunctionId) {
		clFunctionId = newClFunctionId;
	}


	public void setClBatteryChange(java.lang.String newClBatteryChange) {
		clBatteryChange = newClBatteryChange;
	}
}

/*
 * Maps one consumption pattern row onto an entity bean that the EJB container drives through
 * create, load, store, remove and the key finder. Each of these fetches a DAO through getDAO and
 * passes it either a data holder or the primary key. The context stored by setEntityContext is the
 * shared state they all read, for the key and for the caller's name, so it must be set before any
 * of them runs. DAO failures reach the caller as EJBException, except a not-found cause in the
 * finder, which becomes ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.consmptpatt;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.measurand.ConsmptPattDAO;

/**
 * Bean-managed entity for one consumption pattern in the meter database, keyed by its id.
 * Persistence goes through the ConsmptPattDAO the SimpleContainer maps, which opens its own
 * "MeterDB" connection; every DAO call is tagged with the caller principal's name and the
 * application "Focus". Fields start as empty strings, not null. The dirty tracking and the data
 * holder are in ConsmptPattBeanBMP.
 */
public class ConsmptPattBean implements EntityBean {

	/**
	 * Set by setEntityContext and cleared by unsetEntityContext. While it is null, getDAO throws
	 * NullPointerException, which each lifecycle method wraps in an EJBException.
	 */
	public EntityContext objCtx;

	/**
	 * Mirrors the primary key. ejbLoad and ejbStore overwrite it from the context's key before
	 * they use the DAO, so a value set here by hand does not survive them.
	 */
	public String idConsmptPatt = "";
	public String name = "";
	/**
	 * The twelve month values are held as text. Nothing in this class parses or checks them.
	 */
	public String month1 = "";
	public String month2 = "";
	public String month3 = "";
	public String month4 = "";
	public String month5 = "";
	public String month6 = "";
	public String month7 = "";
	public String month8 = "";
	public String month9 = "";
	public String month10 = "";
	public String month11 = "";
	public String month12 = "";

	/**
	 * Inserts the pattern; the DAO returns the new id in the data, and that id becomes the key.
	 */
	public ConsmptPattPK ejbCreate(ConsmptPattBeanData data) throws CreateException {
		// The key is read from data only after createConsmptPatt has run, so the id the DAO puts
		// there wins over any id the caller passed in.
		try {
			ConsmptPattDAO dao = getDAO();
			dao.createConsmptPatt(data);
			setIdConsmptPatt(data.getIdConsmptPatt());
			setDataInternal(data);
			return new ConsmptPattPK(data.getIdConsmptPatt());
		}
		catch (DAOException daoe) {
			// Only the DAOException's text is kept, so its stack trace and cause chain do not
			// travel with the EJBException. Every other exception is wrapped whole as the cause.
			throw new EJBException(daoe.toString());
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
	}

	public void ejbPostCreate(ConsmptPattBeanData data) {}

	public void ejbActivate() throws EJBException {}

	/**
	 * Rebuilds state from the row named by the context's primary key.
	 */
	public void ejbLoad() throws EJBException {
		try {
			ConsmptPattDAO dao = getDAO();
			ConsmptPattPK objKey = (ConsmptPattPK) objCtx.getPrimaryKey();
			setIdConsmptPatt(objKey.getIdConsmptPatt());
			// A fresh holder carrying nothing but the id is what loadConsmptPatt fills, so no
			// state from an earlier load leaks into it.
			ConsmptPattBeanData data = new ConsmptPattBeanData();
			data.setIdConsmptPatt(objKey.getIdConsmptPatt());
			dao.loadConsmptPatt(data);
			setDataInternal(data);
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
	}

	public void ejbPassivate() throws EJBException {}

	public void ejbRemove() throws RemoveException, EJBException {
		try {
			ConsmptPattDAO dao = getDAO();
			// Deletes by the context's key, not by the idConsmptPatt field.
			dao.deleteConsmptPatt((ConsmptPattPK) objCtx.getPrimaryKey());
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Writes back what getData returns, keyed by the context's primary key.
	 */
	public void ejbStore() throws EJBException {
		try {
			ConsmptPattDAO dao = getDAO();
			ConsmptPattPK objKey = (ConsmptPattPK) objCtx.getPrimaryKey();
			setIdConsmptPatt(objKey.getIdConsmptPatt());
			// getData in this class returns a new empty holder, so what saveConsmptPatt receives
			// depends on an override of getData.
			dao.saveConsmptPatt(getData());
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
	}

	public void setEntityContext(EntityContext entityContext) throws EJBException {
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException {
		objCtx = null;
	}

	/**
	 * Checks only that the row exists, and returns the key unchanged. A missing row (the DAO wraps
	 * it in a DAOException) becomes ObjectNotFoundException.
	 */
	public ConsmptPattPK ejbFindByPrimaryKey(ConsmptPattPK key) throws FinderException {
		try {
			ConsmptPattDAO dao = getDAO();
			dao.findConsmptPattByPK(key);
		}
		catch (DAOException daoe) {
			// Walks the cause chain with isNotFound, so a DataNotFoundException nested at any
			// depth counts as a missing row. Any other DAOException stays an EJBException.
			if (isNotFound(daoe)) {
				throw new ObjectNotFoundException(daoe.toString());
			}
			throw new EJBException(daoe.toString());
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
		return key;
	}

	/**
	 * A no-op here. ConsmptPattBeanBMP supplies the actual copying.
	 */
	public void setData(ConsmptPattBeanData dataHolder) {}

	/**
	 * Builds a new holder on every call and copies none of the fields into it.
	 */
	public ConsmptPattBeanData getData() {
		return new ConsmptPattBeanData();
	}

	/**
	 * A no-op hook that ejbCreate and ejbLoad call, meant to apply data without storing it.
	 */
	protected void setDataInternal(ConsmptPattBeanData dataHolder) {}

	public String getIdConsmptPatt() { return idConsmptPatt; }
	public void setIdConsmptPatt(String idConsmptPatt) { this.idConsmptPatt = idConsmptPatt; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public String getMonth1() { return month1; }
	public void setMonth1(String month1) { this.month1 = month1; }

	public String getMonth2() { return month2; }
	public void setMonth2(String month2) { this.month2 = month2; }

	public String getMonth3() { return month3; }
	public void setMonth3(String month3) { this.month3 = month3; }

	public String getMonth4() { return month4; }
	public void setMonth4(String month4) { this.month4 = month4; }

	public String getMonth5() { return month5; }
	public void setMonth5(String month5) { this.month5 = month5; }

	public String getMonth6() { return month6; }
	public void setMonth6(String month6) { this.month6 = month6; }

	public String getMonth7() { return month7; }
	public void setMonth7(String month7) { this.month7 = month7; }

	public String getMonth8() { return month8; }
	public void setMonth8(String month8) { this.month8 = month8; }

	public String getMonth9() { return month9; }
	public void setMonth9(String month9) { this.month9 = month9; }

	public String getMonth10() { return month10; }
	public void setMonth10(String month10) { this.month10 = month10; }

	public String getMonth11() { return month11; }
	public void setMonth11(String month11) { this.month11 = month11; }

	public String getMonth12() { return month12; }
	public void setMonth12(String month12) { this.month12 = month12; }

	/**
	 * Looks the DAO up from SimpleContainer on every call and tags it with the caller's principal
	 * name and the application name. It needs objCtx and its caller principal to be present.
	 */
	private ConsmptPattDAO getDAO() {
		ConsmptPattDAO dao = SimpleContainer.getObject(ConsmptPattDAO.class);
		dao.setUser(objCtx.getCallerPrincipal().getName());
		dao.setApplication("Focus");
		return dao;
	}

	private static boolean isNotFound(Throwable t) {
		// Stops at the first null cause. For example, a DAOException caused by a wrapper exception
		// that is itself caused by DataNotFoundException returns true on the third step.
		for (Throwable c = t; c != null; c = c.getCause()) {
			if (c instanceof DataNotFoundException) {
				return true;
			}
		}
		return false;
	}
}

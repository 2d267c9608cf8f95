package se.melritix.kss.ejb.entity.handlinggroup;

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

import se.melritix.kss.ejb.dao.handleradmin.OracleHandlingGroupDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * This class is the java implementation of the ejb and defines how the
 * persistent data is accessed. The reason to have this class implementing
 * javax.ejb.EntityBean is to give all the classes that inherits from it a
 * basic implementation of the methods mandated by the bean.<br> <br>
 * 
 * The class implements EntityBean.
 */

public class HandlingGroupBean implements EntityBean {

	/**
	 * This is a reference to the EJBContext object that is associated with
	 * the entity bean
	 */
	public EntityContext objCtx;

	/**
	 * Holds value of property handlingGroupId.
	 */
	public String handlingGroupId = "";

	/**
	 * Holds value of property districtId.
	 */
	public String districtId = "";

	/**
	 * Holds value of property caseTypeId.
	 */
	public String caseTypeId = "";

	/**
	 * ejb constructor. Creates the row in the database and returns its
	 * primary key.
	 */
	public HandlingGroupPK ejbCreate(HandlingGroupBeanData beanData) throws CreateException {

		// The row is inserted through the DAO first. Only then are the instance fields filled. The
		// key is built from districtId and caseTypeId, never from handlingGroupId.
		Connection conn = null;
		ConnectionFactory connFty = null;

		OracleHandlingGroupDAO dao = new OracleHandlingGroupDAO();

		try {
			connFty = ConnectionFactory.getFactory();
			// Every bean method opens its own "ArendeDB" connection and closes it in finally, so
			// no connection is kept between calls.
			conn = connFty.getConnection("ArendeDB");
			dao.createHandlingGroup(beanData, conn);
			this.handlingGroupId = beanData.getHandlingGroupId();
			// This is a no-op in this class. A subclass may override it to copy the data without
			// writing it back.
			setDataInternal(beanData);
			return new HandlingGroupPK(beanData.getDistrictId(),beanData.getCaseTypeId());
		} catch (DAOException daoe) {
			// A DAO failure becomes EJBException, a system exception, rather than CreateException.
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			// A connection failure is wrapped in a ClientException with a user-facing Swedish
			// message, and only its text is passed on.
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Ärendedatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".ejbCreate()",
					"Ärendedatabasen / KSS",
					cfe);

			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			// Errors on close are swallowed so they cannot replace the result or the exception
			// already thrown.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * The spec requires a matching ejbPostCreate for each ejbCreate, even when it has nothing to
	 * do.
	 */
	public void ejbPostCreate(HandlingGroupBeanData beanData) {
	}

	/**
	 * activate instance
	 */
	public void ejbActivate() throws EJBException {
	}

	protected void setDataInternal(HandlingGroupBeanData newData) {
	}

	/**
	 * Load data into instance, BMP must implement this method
	 */
	public void ejbLoad() throws EJBException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		HandlingGroupPK objKey = null;
		HandlingGroupBeanData data = null;
		OracleHandlingGroupDAO dao = new OracleHandlingGroupDAO();

		try {
			data = new HandlingGroupBeanData();

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			// The key comes from the container context and identifies which row this instance
			// represents.
			objKey = (HandlingGroupPK) objCtx.getPrimaryKey();

			data.setDistrictId(objKey.getDistrictId());
			data.setCaseTypeId(objKey.getCaseTypeId());

			// The DAO fills the passed data object in place, using the two key fields set just
			// above.
			dao.loadHandlingGroup(data, conn);

			setDataInternal(data);

			// The key fields are assigned directly after setDataInternal, bypassing the setters,
			// so a subclass's setter side effects do not run for them.
			this.districtId = objKey.getDistrictId();
			this.caseTypeId = objKey.getCaseTypeId();

		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Ärendedatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".ejbLoad()",
					"Ärendedatabasen / KSS",
					cfe);

			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * passivate instance
	 */
	public void ejbPassivate() throws EJBException {
	}

	/**
	 * Remove a record from the database
	 */
	public void ejbRemove() throws RemoveException, EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;

		OracleHandlingGroupDAO dao = new OracleHandlingGroupDAO();

		try {

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			// The row to delete is described by getData(), which here returns an empty object. A
			// subclass builds it from the fields.
			dao.deleteHandlingGroup(this.getData(), conn);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".ejbRemove()",
					"Ärendedatabasen eller KSS",
					cfe);

			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			// Only DAO failures are logged before they are rethrown.
			BaseLogHandler.error(
				"se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupBean",
				false,
				daoe);
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e.toString());
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Store database changes to a record in this instance
	 */
	public void ejbStore() throws EJBException {

		Connection conn = null;
		ConnectionFactory connFty = null;
		HandlingGroupPK objKey = null;
		OracleHandlingGroupDAO dao = new OracleHandlingGroupDAO();

		try {

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			objKey = (HandlingGroupPK) objCtx.getPrimaryKey();

			// The fields are refreshed from the context key before getData(), so the write targets
			// the container's identity. Direct assignment skips the subclass setters.
			this.districtId = objKey.getDistrictId();
			this.caseTypeId = objKey.getCaseTypeId();

			dao.storeHandlingGroup(this.getData(), conn);

			// The row is reread right after writing, so the fields reflect what the database now
			// holds.
			this.ejbLoad();

		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Ärendedatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".ejbStore()",
					"Ärendedatabasen / KSS",
					cfe);

			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Set context for instance
	 */
	public void setEntityContext(EntityContext entityContext)
		throws EJBException {
		objCtx = entityContext;
	}

	/**
	 * Unset context for instance
	 */
	public void unsetEntityContext() throws EJBException {
		objCtx = null;
	}

	public HandlingGroupPK ejbFindByPrimaryKey(HandlingGroupPK primaryKey)
		throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;

		OracleHandlingGroupDAO dao = new OracleHandlingGroupDAO();
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			// The DAO returns the key. A DataNotFoundException becomes ObjectNotFoundException,
			// the finder exception that means no such row.
			primaryKey = dao.findHandlingGroupByPrimaryKey(primaryKey, conn);

		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());

		} catch (DAOException daoex) {
			throw new EJBException(daoex);

		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe);

		} catch (ConstraintException ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}

		return primaryKey;
	}

	/**
	 * Sets all the data of this instance. Does nothing here; subclasses
	 * provide the implementation.
	 */
	public void setData(HandlingGroupBeanData dataHolder) {
	}

	/**
	 * A new, empty object is returned on each call. A subclass overrides this to expose the
	 * fields.
	 */
	public HandlingGroupBeanData getData() {
		return new HandlingGroupBeanData();
	}

	/**
	 * Getter for property handlingGroupId.
	 * 
	 * @return Value of property handlingGroupId.
	 */
	public String getHandlingGroupId() {
		return this.handlingGroupId;
	}

	/**
	 * Setter for property handlingGroupId.
	 * 
	 * @param handlingGroupId
	 *                New value of property handlingGroupId.
	 */
	public void setHandlingGroupId(String handlingGroupId) {
		this.handlingGroupId = handlingGroupId;
	}

	/**
	 * Getter for property districtId.
	 * 
	 * @return Value of property districtId.
	 */
	public String getDistrictId() {
		return this.districtId;
	}

	/**
	 * Setter for property districtId.
	 * 
	 * @param districtId
	 *                New value of property districtId.
	 */
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	/**
	 * Getter for property caseTypeId.
	 * 
	 * @return Value of property caseTypeId.
	 */
	public String getCaseTypeId() {
		return this.caseTypeId;
	}

	/**
	 * Setter for property caseTypeId.
	 * 
	 * @param caseTypeId
	 *                New value of property caseTypeId.
	 */
	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

}// end bean

/*
 * Bean-managed persistence for a production key type record: id, name, active flag, two key counts
 * and an information text. Each database callback (create, find, load, store, remove) builds an
 * Oracle DAO tagged with the caller's principal name and the application "Nora", opens a "NoraDB"
 * connection, makes one DAO call and closes the connection in finally. Records move to and from
 * the DAO as ProductionKeyTypeBeanData. In this class getData, setData and setDataInternal copy no
 * fields; ProductionKeyTypeBeanBMP overrides them to move fields between bean and data object.
 * Every failure leaves as EJBException, except a missing row in the finder.
 */
package se.melritix.kss.ejb.entity.nora.productionkeytype;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.dao.nora.productionkeytype.OracleProductionKeyTypeDAO;
import se.melritix.kss.ejb.dao.nora.productionkeytype.ProductionKeyTypeDAO;

/**
 * En representation av en produktionsnyckeltyp.
 */
public class ProductionKeyTypeBean implements EntityBean {
	/**
	 * Set by setEntityContext and cleared by unsetEntityContext. Every database method reads the
	 * caller principal or primary key from it, so with no context the call fails with a
	 * NullPointerException, which the catch-all turns into EJBException.
	 */
	public javax.ejb.EntityContext objCtx;

	public String pktId = "";
	public String pktName = "";
	public String pktActive = "";

	/**
	 * The counts start as null, not zero, while the string fields start empty.
	 */
	public Integer keyCount = null;
	public Integer availableKeyCount = null;
	public String information = "";

	/**
	 * Metod för insertering av produktionsnyckeltyp
	 */
	public ProductionKeyTypePK ejbCreate(ProductionKeyTypeBeanData data)
	    throws CreateException {

		Connection conn = null;
		ConnectionFactory connFty = null;
		ProductionKeyTypeDAO dao = null;
		ProductionKeyTypePK pk = null;

		// Inserts through the DAO, then records pktId and hands data to setDataInternal. The
		// returned key is read from data after the DAO call, so it carries whatever pktId data
		// holds at that point.
		try {
			connFty = ConnectionFactory.getFactory();

			dao = new OracleProductionKeyTypeDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");
			conn = connFty.getConnection("NoraDB");

			dao.createProductionKeyType(data, conn);
			// Set before setDataInternal because the subclass's setData copies every field except
			// pktId.
			setPktId(data.getPktId());
			setDataInternal(data);
			pk = new ProductionKeyTypePK(data.getPktId());
			return pk;
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			// Wraps connection failures in a ClientException carrying a Swedish user message, a
			// category, the failing method and the database name, then passes its string form on.
			ClientException ce = new ClientException(
			    "Systemet kunde inte komma åt databasen.", "Databasåtkomst",
			    getClass().getName()
				    + ".metod ejbCreate()",
			    "Nyckelservicedatabasen / NORA", cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			// Close is attempted whatever happened above, and close errors are ignored, so they
			// never replace an exception already being thrown.
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * No post-create work; ejbCreate has already set pktId and the fields.
	 */
	public void ejbPostCreate(se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData data) {
	}

	public void ejbActivate() throws javax.ejb.EJBException {
		return;
	}

	public void ejbLoad() throws javax.ejb.EJBException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ProductionKeyTypeDAO dao = null;
		ProductionKeyTypePK objKey = null;
		ProductionKeyTypeBeanData data = null;

		try {
			dao = new OracleProductionKeyTypeDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");

			// Starts from a new data object whose only set value is the pktId from the container's
			// primary key. That object goes to loadProductionKeyType and then, as the same object,
			// to setDataInternal.
			data = new ProductionKeyTypeBeanData();
			objKey = (ProductionKeyTypePK) objCtx.getPrimaryKey();
			setPktId(objKey.getPktId());
			data.setPktId(objKey.getPktId());

			dao.loadProductionKeyType(data, conn);
			setDataInternal(data);

		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
			    "Systemet kunde inte komma åt databasen.", "Databasåtkomst",
			    getClass().getName() + ".metod ejbLoad()",
			    "Nyckelservicedatabasen / NORA", cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
			}
		}

	}

	public void ejbPassivate() throws javax.ejb.EJBException {
		return;
	}

	public void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException {
		Connection conn = null;
		ProductionKeyTypeDAO dao = null;
		ProductionKeyTypePK objKey = null;

		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");

			dao = new OracleProductionKeyTypeDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");

			// The id comes from the container's key. setPktId runs before getData, so in the
			// subclass the object sent for deletion carries that id; in this class getData returns
			// a new object with default values.
			objKey = (ProductionKeyTypePK) objCtx.getPrimaryKey();
			setPktId(objKey.getPktId());

			dao.deleteProductionKeyType(getData(), conn);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
			    "Systemet kunde inte komma åt databasen.", "Databasåtkomst",
			    getClass().getName()
				    + ".ejbRemove()",
			    "Nyckelservicedatabasen / NORA", cfe);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
			}
		}
	}

	public void ejbStore() throws javax.ejb.EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		ProductionKeyTypeDAO dao = null;
		ProductionKeyTypePK objKey = null;
		ProductionKeyTypeBean data = null;

		try {
			dao = new OracleProductionKeyTypeDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");

			// As in ejbRemove, the container's key is written to pktId first, so the object that
			// getData builds for storeProductionKeyType uses that id.
			objKey = (ProductionKeyTypePK) objCtx.getPrimaryKey();
			setPktId(objKey.getPktId());

			dao.storeProductionKeyType(getData(), conn);
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
			    "Systemet kunde inte komma åt databasen.", "Databasåtkomst",
			    getClass().getName()
				    + ".metod ejbStore()",
			    "Nyckelservicedatabasen / NORA", cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
			}
		}
	}

	public void setEntityContext(javax.ejb.EntityContext entityContext)
	    throws javax.ejb.EJBException {
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws javax.ejb.EJBException {
		objCtx = null;
	}

	public ProductionKeyTypePK ejbFindByPrimaryKey(ProductionKeyTypePK key)
	    throws FinderException {

		Connection conn = null;
		ConnectionFactory connFty = null;
		ProductionKeyTypeDAO dao = null;

		// Only checks that the key exists: if the DAO lookup raises nothing, the same key object
		// is returned unchanged for the container to bind.
		try {
			dao = new OracleProductionKeyTypeDAO();

			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			dao.findProductionKeyTypeByPK(key, conn);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
			    "Systemet kunde inte komma åt databasen.", "Databasåtkomst",
			    getClass().getName() + ".ejbFindByPrimaryKey()",
			    "Nyckelservicedatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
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

		return key;
	}

	/**
	 * Empty here; ProductionKeyTypeBeanBMP overrides it to copy fields in and store them.
	 */
	public void setData(se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData dataHolder) {
	}

	/**
	 * Returns a new data object with default values on each call; the subclass returns one filled
	 * from the bean's fields.
	 */
	public se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData getData() {
		se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData data;
		data = new se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData();

		return data;
	}

	/**
	 * Hook run by ejbCreate and ejbLoad after their database work. It is empty here; the subclass
	 * uses it to copy fields without triggering a store.
	 */
	protected void setDataInternal(se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData dataHolder) {
	}

	/**
	 * @return Returns the pktId.
	 */
	public String getPktId() {
		return pktId;
	}

	/**
	 * @param pktId
	 *            The pktId to set.
	 */
	public void setPktId(String pktId) {
		this.pktId = pktId;
	}

	/**
	 * @return Returns the pktName.
	 */
	public String getPktName() {
		return pktName;
	}

	/**
	 * @param pktName
	 *            The pktName to set.
	 */
	public void setPktName(String pktName) {
		this.pktName = pktName;
	}

	/**
	 * @return Returns the pktActive.
	 */
	public String getPktActive() {
		return pktActive;
	}

	/**
	 * @param pktActive
	 *            The pktActive to set.
	 */
	public void setPktActive(String pktActive) {
		this.pktActive = pktActive;
	}

	/**
	 * The subclass does not override the count and information setters, so on their own they
	 * change the field without marking the bean dirty or dropping its cached data object.
	 */
	public void setAvailableKeyCount(Integer availableKeyCount) {
		this.availableKeyCount = availableKeyCount;
	}

	public Integer getAvailableKeyCount() {
		return availableKeyCount;
	}

	public void setKeyCount(Integer keyCount) {
		this.keyCount = keyCount;
	}

	public Integer getKeyCount() {
		return keyCount;
	}

	public void setInformation(String information) {
		this.information = information;
	}

	public String getInformation() {
		return information;
	}
}

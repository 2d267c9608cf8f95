package se.melritix.kss.ejb.entity.instfuseclass;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import javax.ejb.EJBException;
import javax.ejb.EntityContext;

import se.melritix.kss.ejb.dao.installation.OracleInstFuseClassDAO;

/**
 * This is the EJB bean class for installation fuse classes.
 */
public class InstFuseClassBean implements javax.ejb.EntityBean {
	/**
	 * Set by the container through setEntityContext. Every database method reads the primary key
	 * or the caller principal from it, so none of them may run after unsetEntityContext.
	 */
	public EntityContext objCtx;

	/**
	 * Attributes start as empty strings, not null, until create or load fills them.
	 */
	public String ifcInstFuseClassId = "";
	public String ifcInstallationId = "";
	public String ifcNetwork = "";
	public String ifcStartDate = "";
	public String ifcEndDate = "";
	public String ifcFuseClassId = "";
	public String ifcValidFuseClass = "";

   /**
	* EJB create method
	* 
	* @param data
	* 				[se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData]
	* @exception
	* 				[javax.ejb.CreateException]
	* @return 	[se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK]
	* 
	*/
	public InstFuseClassPK ejbCreate(InstFuseClassBeanData data)
		throws
			javax.ejb.CreateException {
		ConnectionFactory connFty = null;
		java.sql.Connection conn = null;
		InstFuseClassPK key = null;
		try {
			// Get a database connection
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// Create an InstFuseClass row
			OracleInstFuseClassDAO dao = new OracleInstFuseClassDAO();
			// The caller's principal name and the fixed "Focus" tag are handed to the DAO on every
			// operation.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.createInstFuseClass(data, conn);
			// In this class setDataInternal does nothing. The BMP subclass overrides it to copy
			// the attributes without writing back to the database.
			setDataInternal(data);
			// Set separately because setData never copies ifcInstFuseClassId. The key is read
			// after the DAO call, from the same data object.
			this.ifcInstFuseClassId = data.getIfcInstFuseClassId();
			// Create the primary key object
			key = new InstFuseClassPK(data.getIfcInstFuseClassId());
		} catch (DAOException daoe) {
			// A DAO failure becomes a system exception that carries only the message text. The
			// original exception is not chained as the cause.
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			// A connection failure is wrapped in a ClientException whose Swedish texts are meant
			// for display. Only its toString reaches the EJBException.
			ClientException ce =
				new ClientException(
						"Systemet kunde inte komma åt Anläggningsdatabasen.",
						"Databasåtkomst",
						this.getClass().getName() + ".ejbCreate()",
						"Anläggningsdatabasen / KSS",
						cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			// Anything else, including runtime exceptions, is wrapped with the cause kept.
			throw new EJBException(e);
		} finally {
			//Release database connection
			try {
				// conn stays null if getFactory or getConnection failed. Errors from close are
				// swallowed so they cannot replace the exception already in flight.
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
		return key;
	}

   /**
	* EJB postCreate method
	* 
	* @param data
	* 				[se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData]
	* 
	*/
	public void ejbPostCreate(InstFuseClassBeanData data) {
	} // End ejbPostCreate

	/**
	 * Returns the given key unchanged once the DAO has found the row. A DataNotFoundException
	 * becomes the standard ObjectNotFoundException so clients can tell "missing" from "failed".
	 */
	public InstFuseClassPK ejbFindByPrimaryKey(InstFuseClassPK key)
		throws javax.ejb.FinderException, javax.ejb.ObjectNotFoundException {
		ConnectionFactory connFty = null;
		java.sql.Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// Find the InstFuseClass with the given primary key
			OracleInstFuseClassDAO dao = new OracleInstFuseClassDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.findInstFuseClassByPK(key, conn);
		} catch (DataNotFoundException dnfe) {
			throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
						"Systemet kunde inte komma åt Anläggningsdatabasen.",
						"Databasåtkomst",
						this.getClass().getName() + ".ejbFindByPrimaryKey()",
						"Anläggningsdatabasen / KSS",
						cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			//Release database connection
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
		return key;
	} // ejbFindByPrimaryKey

	/**
	 * Returns the key of the row the DAO picks as latest for the installation and network. Which
	 * row counts as latest is decided by the DAO.
	 */
	public InstFuseClassPK ejbFindLatest(
		String installationId,
		String network)
		throws javax.ejb.FinderException, javax.ejb.ObjectNotFoundException {
		ConnectionFactory connFty = null;
		java.sql.Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// Returns the latest fuse class object
			OracleInstFuseClassDAO dao = new OracleInstFuseClassDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			InstFuseClassBeanData ifcbd =
				dao.getLatestInstFuseClassForInstallation(
					installationId,
					network,
					conn);
			return new InstFuseClassPK(ifcbd.getIfcInstFuseClassId());
		} catch (DataNotFoundException dnfe) {
			throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
						"Systemet kunde inte komma åt Anläggningsdatabasen.",
						"Databasåtkomst",
						this.getClass().getName() + ".ejbFindLatest()",
						"Anläggningsdatabasen / KSS",
						cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			//Release database connection
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Looks up the row by installation, network and start date instead of by id. Only the id of
	 * the row found is returned.
	 */
	public InstFuseClassPK ejbFindByAlternativeKey(
		String installationId,
		String network,
		String startDate)
		throws javax.ejb.FinderException, javax.ejb.ObjectNotFoundException {
		ConnectionFactory connFty = null;
		java.sql.Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// Returns the fuse class object for the installation, network and start date
			OracleInstFuseClassDAO dao = new OracleInstFuseClassDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			InstFuseClassBeanData ifcbd =
				dao.getInstFuseClass(installationId, network, startDate, conn);
			return new InstFuseClassPK(ifcbd.getIfcInstFuseClassId());
		} catch (DataNotFoundException dnfe) {
			throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
						"Systemet kunde inte komma åt Anläggningsdatabasen.",
						"Databasåtkomst",
						this.getClass().getName()
							+ ".ejbFindByAlternativeKey()",
						"Anläggningsdatabasen / KSS",
						cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			//Release database connection
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}


   /**
	* EJB load method
	* 
	* @exception
	* 				[javax.ejb.EJBException]
	* 
	*/
	public void ejbLoad() throws javax.ejb.EJBException {
		java.sql.Connection conn = null;
		ConnectionFactory connFty = null;
		InstFuseClassPK key = null;
		InstFuseClassBeanData data = null;
		try {
			data = new InstFuseClassBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// The id comes from the context, not from the field, because the container may have
			// given this instance a different entity since its last use. The cast requires the
			// primary key class to be InstFuseClassPK.
			key = (se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK)objCtx.getPrimaryKey();
			// Fill in the data structure with the primary key
			this.ifcInstFuseClassId = key.getIfcInstFuseClassId();
			data.setIfcInstFuseClassId(key.getIfcInstFuseClassId());
			// Read the values from the database
			OracleInstFuseClassDAO dao = new OracleInstFuseClassDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.loadInstFuseClass(data, conn);
			setDataInternal(data);
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
						"Systemet kunde inte komma åt Anläggningsdatabasen.",
						"Databasåtkomst",
						this.getClass().getName() + ".ejbLoad()",
						"Anläggningsdatabasen / KSS",
						cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			//Release database connection
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}


   /**
	* EJB store method
	* 
	* @exception
	* 				[javax.ejb.EJBException]
	* 
	*/
	public void ejbStore() throws javax.ejb.EJBException {
		java.sql.Connection conn = null;
		ConnectionFactory connFty = null;
		InstFuseClassPK key = null;
		InstFuseClassBeanData data = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// The values written are whatever getData returns. The base getData returns an empty
			// holder, so the stored values come from an override.
			data = getData();
			// Update an InstFuseClass row
			OracleInstFuseClassDAO dao = new OracleInstFuseClassDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.saveInstFuseClass(data, conn);
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
						"Systemet kunde inte komma åt Anläggningsdatabasen.",
						"Databasåtkomst",
						this.getClass().getName() + ".ejbStore()",
						"Anläggningsdatabasen / KSS",
						cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			//Release database connection
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Unlike the other methods, this one has no catch-all. Runtime exceptions from the DAO
	 * propagate without being wrapped in EJBException.
	 */
	public void ejbRemove()
		throws javax.ejb.RemoveException, javax.ejb.EJBException {
		java.sql.Connection conn = null;
		ConnectionFactory connFty = null;
		InstFuseClassPK key = null;
		InstFuseClassBeanData data = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// Only the primary key is put into the data object, since the delete needs nothing
			// else.
			key = (se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK)objCtx.getPrimaryKey();
			data = new InstFuseClassBeanData();
			// Fill in the data structure with the primary key
			data.setIfcInstFuseClassId(key.getIfcInstFuseClassId());
			// Delete the row
			OracleInstFuseClassDAO dao = new OracleInstFuseClassDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.deleteInstFuseClass(data, conn);
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
						"Systemet kunde inte komma åt Anläggningsdatabasen.",
						"Databasåtkomst",
						this.getClass().getName() + ".ejbRemove()",
						"Anläggningsdatabasen",
						cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} finally {
			//Release database connection
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	} // ejbRemove

   /**
	* Sets the bean data; does nothing here, subclasses populate the attributes
	* 
	* @param [se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData]
	* 
	*/
	public void setData(InstFuseClassBeanData dataHolder) {
	}

   /**
	* Returns the bean data; an empty data holder here
	* 
	* @return [se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData]
	* 
	*/
	public InstFuseClassBeanData getData() {
		// Returns a fresh, empty holder. The field values are not copied here.
		InstFuseClassBeanData data = null;
		// create result object
		data = new InstFuseClassBeanData();
		return data;
	}

   /**
	* Sets the bean data without storing it; does nothing here
	* 
	* @param
	* 				[se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData]
	* 
	*/
	protected void setDataInternal(InstFuseClassBeanData dataHolder) {
	}


	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setEntityContext(javax.ejb.EntityContext entityContext) {
		this.objCtx = entityContext;
	}

	public void unsetEntityContext() {
		objCtx = null;
	}

	/**
	 * Returns the ifcInstFuseClassId
	 * @return String
	 */
	public String getIfcInstFuseClassId() {
		return ifcInstFuseClassId;
	}

	/**
	 * Returns the ifcInstallationId
	 * @return String
	 */
	public String getIfcInstallationId() {
		return ifcInstallationId;
	}

	/**
	 * Returns the ifcNetwork
	 * @return String
	 */
	public String getIfcNetwork() {
		return ifcNetwork;
	}

	/**
	 * Returns the ifcStartDate
	 * @return String
	 */
	public String getIfcStartDate() {
		return ifcStartDate;
	}

	/**
	 * Returns the ifcEndDate
	 * @return String
	 */
	public String getIfcEndDate() {
		return ifcEndDate;
	}

	/**
	 * Returns the ifcFuseClassId
	 * @return String
	 */
	public String getIfcFuseClassId() {
		return ifcFuseClassId;
	}

	/**
	 * Returns the ifcValidFuseClass
	 * @return String
	 */
	public String getIfcValidFuseClass() {
		return ifcValidFuseClass;
	}

	/**
	 * Sets the ifcInstFuseClassId
	 * @param ifcInstFuseClassId The ifcInstFuseClassId to set
	 */
	public void setIfcInstFuseClassId(String ifcInstFuseClassId) {
		this.ifcInstFuseClassId = ifcInstFuseClassId;
	}

	/**
	 * Sets the ifcInstallationId
	 * @param ifcInstallationId The ifcInstallationId to set
	 */
	public void setIfcInstallationId(String ifcInstallationId) {
		this.ifcInstallationId = ifcInstallationId;
	}

	/**
	 * Sets the ifcNetwork
	 * @param ifcNetwork The ifcNetwork to set
	 */
	public void setIfcNetwork(String ifcNetwork) {
		this.ifcNetwork = ifcNetwork;
	}

	/**
	 * Sets the ifcStartDate
	 * @param ifcStartDate The ifcStartDate to set
	 */
	public void setIfcStartDate(String ifcStartDate) {
		this.ifcStartDate = ifcStartDate;
	}

	/**
	 * Sets the ifcEndDate
	 * @param ifcEndDate The ifcEndDate to set
	 */
	public void setIfcEndDate(String ifcEndDate) {
		this.ifcEndDate = ifcEndDate;
	}

	/**
	 * Sets the ifcFuseClassId
	 * @param ifcFuseClassId The ifcFuseClassId to set
	 */
	public void setIfcFuseClassId(String ifcFuseClassId) {
		this.ifcFuseClassId = ifcFuseClassId;
	}

	/**
	 * Sets the ifcValidFuseClass
	 * @param ifcValidFuseClass The ifcValidFuseClass to set
	 */
	public void setIfcValidFuseClass(String ifcValidFuseClass) {
		this.ifcValidFuseClass = ifcValidFuseClass;
	}

}

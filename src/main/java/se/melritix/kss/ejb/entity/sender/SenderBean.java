package se.melritix.kss.ejb.entity.sender;

/**
 * This is an internal class that contains properties and methods to access the persistant fields of the domain object Sender.
 * You should not access this class directly from your application code.
 */
public class SenderBean
	implements
		javax.ejb.EntityBean {

	/**
	 * Internal attribute that holds a reference to the entity context.
	 */
	public javax.ejb.EntityContext objCtx;
	public String idSender;
	public String name;

	/**
	 * Default implementation of the creator of Sender
	 * @param data a value object holding the needed attribute values needed when creating the entity object.
	 * @return  PK of Senders key.
	 */
	public se.melritix.kss.ejb.entity.sender.SenderPK ejbCreate(SenderBeanData data)
		throws javax.ejb.CreateException {
		// Only reached on success: every DAO or constraint failure below leaves as an
		// EJBException, never as a CreateException.
		se.melritix.kss.ejb.entity.sender.SenderPK retVal = null;
		try {
			se.melritix.kss.ejb.dao.measurand.SenderDAO myDAO;
			myDAO = 
					 com.lannezo.container.SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.SenderDAO.class);
			// Each DAO call is tagged with the caller's principal name, so objCtx must already be
			// set by setEntityContext.
			myDAO.setUser(objCtx.getCallerPrincipal().getName());
			myDAO.setApplication("Focus"); //TODO: Ändra denna hårda kod!
			myDAO.createSender(data);
			// In SenderBeanBMP this copies the name into the fields without writing it back to the
			// database, since it has just been inserted.
			setDataInternal(data);
			// Finish with primary key.
			idSender = data.getIdSender();
			// The key is built from data after createSender has run, using whatever idSender data
			// holds at that point.
			retVal = new SenderPK(data.getIdSender());
		} catch (com.lannezo.exception.DAOException daoe) {
			// EJBException is a system exception, so the container rolls back and discards this
			// instance instead of reporting an application error.
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (com.lannezo.exception.ConstraintException ce) {
			throw new javax.ejb.EJBException(ce.toString());
		}
		return retVal;
	}
	public void ejbPostCreate(SenderBeanData data) {
	}
	public se.melritix.kss.ejb.entity.sender.SenderPK ejbFindByPrimaryKey(SenderPK key)
		throws javax.ejb.FinderException {
		try {
			se.melritix.kss.ejb.dao.measurand.SenderDAO myDAO;
			myDAO = 
					 com.lannezo.container.SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.SenderDAO.class);
			myDAO.setUser(objCtx.getCallerPrincipal().getName());
			myDAO.setApplication("Focus"); //TODO: Ändra denna hårda kod!
			// This only checks that the row exists; the loaded values are ignored and the given
			// key is returned unchanged.
			myDAO.findSenderByPK(key);
			return key;
		} catch (com.lannezo.exception.DataNotFoundException dnfe) {
			// A missing row becomes ObjectNotFoundException so callers get the standard finder
			// failure rather than a system exception.
			throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
		} catch (com.lannezo.exception.DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (com.lannezo.exception.ConstraintException ce) {
			throw new javax.ejb.EJBException(ce.toString());
		} catch (Exception e) {
			com.lannezo.exception.ClientException cle = new com.lannezo.exception.ClientException(
				"Ett oväntat fel uppstod när en sökning efter en Aktör på dess primärnyckel utfördes.",
				"Oväntat fel",
				this.getClass().getName() + ".ejbFindByPrimaryKey()",
				"Mätvärdesdatabasen",
				e);
			throw new javax.ejb.EJBException(cle.toString());
		}
	}
	public void ejbLoad()
		throws javax.ejb.EJBException {
		SenderPK key = null;
		SenderBeanData data = null;
		try {
			data = new SenderBeanData();
			// The key comes from the container, so the id is set on both the field and data before
			// the DAO fills in the rest.
			key = (SenderPK) objCtx.getPrimaryKey();
			idSender = key.getIdSender();
			data.setIdSender(key.getIdSender());
			se.melritix.kss.ejb.dao.measurand.SenderDAO myDAO;
			myDAO = 
					 com.lannezo.container.SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.SenderDAO.class);
			myDAO.setUser(objCtx.getCallerPrincipal().getName());
			myDAO.setApplication("Focus"); //TODO: Ändra denna hårda kod!
			myDAO.loadSender(data);
			// In SenderBeanBMP this suppresses ejbStore, so freshly loaded values are not written
			// back.
			setDataInternal(data);
		} catch (com.lannezo.exception.ConstraintException ce) {
			throw new javax.ejb.EJBException(ce.toString());
		} catch (com.lannezo.exception.DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		}
	}
	public void ejbStore()
		throws javax.ejb.EJBException {
		SenderPK key = null;
		SenderBeanData data = null;
		try {
			// In SenderBeanBMP getData returns the current field values; here it would return an
			// empty holder.
			data = getData();
			se.melritix.kss.ejb.dao.measurand.SenderDAO myDAO;
			myDAO = 
					 com.lannezo.container.SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.SenderDAO.class);
			myDAO.setUser(objCtx.getCallerPrincipal().getName());
			myDAO.setApplication("Focus"); //TODO: Ändra denna hårda kod!
			myDAO.saveSender(data);
		} catch (com.lannezo.exception.DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (com.lannezo.exception.ConstraintException ce) {
			throw new javax.ejb.EJBException(ce.toString());
		}
	}
	public void ejbRemove()
		throws javax.ejb.RemoveException, javax.ejb.EJBException {
		SenderPK key = null;
		SenderBeanData data = null;
		try {
			key = (SenderPK) objCtx.getPrimaryKey();
			se.melritix.kss.ejb.dao.measurand.SenderDAO myDAO;
			myDAO = 
					 com.lannezo.container.SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.SenderDAO.class);
			myDAO.setUser(objCtx.getCallerPrincipal().getName());
			myDAO.setApplication("Focus"); //TODO: Ändra denna hårda kod!
			data = new SenderBeanData();
			data.setIdSender(key.getIdSender());
			myDAO.deleteSender(key);
		} catch (com.lannezo.exception.DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (com.lannezo.exception.ConstraintException ce) {
			throw new javax.ejb.EJBException(ce.toString());
		}
	}
	public void ejbActivate() {
	}
	public void ejbPassivate() {
	}
	public void setEntityContext(javax.ejb.EntityContext entityContext) {
		// Every persistence callback reads the caller principal from this context.
		objCtx = entityContext;
	}
	public void unsetEntityContext() {
		objCtx = null;
	}
	/**
	 * Use this method to set a set of values to an instance of the class.
	 * @param dataHolder a value object containing values to be set to the instance of the class.
	 * @throws javax.ejb.EJBException
	 */
	public void setData(SenderBeanData dataHolder) {
	}
	/**
	 * Use this method to get the values of the properties of the domain object Sender.
	 * @return An instance of SenderBeanData containing the values of the Sender's properties.
	 * @throws javax.ejb.EJBException
	 */
	public SenderBeanData getData() {
		SenderBeanData data = new SenderBeanData();
		return data;
	}
	/**
	 * No-op here; SenderBeanBMP overrides it to copy values without storing.
	 */
	protected void setDataInternal(SenderBeanData dataHolder) {
	}

	// Start getters and setters for the properties.
	public String getIdSender() {
		return idSender;
	}
	public void setIdSender(String idSender) {
		this.idSender = idSender;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}

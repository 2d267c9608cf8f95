package se.melritix.kss.ejb.entity.communication;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean-managed persistence layer on top of CommunicationBean. Tracks changes so
 * that ejbStore only writes modified data, and caches the data holder.
 *
 */
public class CommunicationBeanBMP extends CommunicationBean implements EntityBean {

	/**
	 * Kept fixed so serialized instances stay compatible when the class is rebuilt.
	 */
	static final long serialVersionUID = -4528913607415782201L;

	/**
	 * True once any setter runs; ejbStore writes only when it is set.
	 */
	private boolean xdirty;

	/**
	 * False only while setDataInternal copies data that is not to be written back.
	 */
	private boolean doStore = true;

	/**
	 * Cached data holder, dropped by every setter.
	 */
	private CommunicationBeanData dataHolder;

	public String getCoCustomerId() {
		return super.getCoCustomerId();
	}

	public void setCoCustomerId(String coCustomerId) {
		super.setCoCustomerId(coCustomerId);
		// Every setter both marks the bean dirty and drops the cache, so the next getData rebuilds
		// from the current fields.
		makeXDirty();
		dataHolder = null;
	}

	public String getCoCommunicationType() {
		return super.getCoCommunicationType();
	}

	public void setCoCommunicationType(String coCommunicationType) {
		super.setCoCommunicationType(coCommunicationType);
		makeXDirty();
		dataHolder = null;
	}

	public String getCoCommunication() {
		return super.getCoCommunication();
	}

	public void setCoCommunication(String coCommunication) {
		super.setCoCommunication(coCommunication);
		makeXDirty();
		dataHolder = null;
	}

	/** Does object needs to be stored in persistent media */
	public boolean isXModified() {
		return xdirty;
	}

	/** Mark this object as dirty for persistent store */
	protected void makeXDirty() {
		xdirty = true;
	}

	/** Mark this object as stored, notDirty */
	protected void makeXClean() {
		xdirty = false;
	}

	/**
	 * Copies the communication from the data holder and stores the bean. The key fields are not
	 * copied, so setData cannot move the bean to another identity.
	 */
	public void setData(CommunicationBeanData dataHolder) {
		try {
			setCoCommunication(dataHolder.getCoCommunication());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}
		try {
			// doStore is false only inside setDataInternal, so data that was just created or
			// loaded is marked clean rather than written back.
			if (doStore) {
				// This is the override below: it writes only when dirty, and the base write then
				// reloads the row.
				ejbStore();
			} else {
				makeXClean();
			}
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}

	/**
	 * Sets the fields from the data holder without storing the bean.
	 */
	protected void setDataInternal(CommunicationBeanData dataHolder) {
		// The flag is set back to true only after setData returns normally.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	/**
	 * Returns the cached data holder, building it from the fields when needed.
	 */
	public CommunicationBeanData getData() {
		// The cached object itself is returned, not a copy; changing it does not mark the bean
		// dirty, yet ejbStore writes what it holds.
		if (dataHolder == null) {
			try {
				dataHolder = new CommunicationBeanData();
				dataHolder.setCoCustomerId(this.getCoCustomerId());
				dataHolder.setCoCommunicationType(this.getCoCommunicationType());
				dataHolder.setCoCommunication(this.getCoCommunication());
			} catch (Exception e) {
				throw new javax.ejb.EJBException(e);
			}
		}
		return dataHolder;
	}

	public void ejbLoad() throws EJBException {
		super.ejbLoad();
		// The load ran the setters, which marked the bean dirty; clearing the flag here means a
		// load alone never causes a write.
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws EJBException {
		// Skips the database entirely when no setter has run since the last load or store.
		if (isXModified()) {
			super.ejbStore();
		}
		makeXClean();
	}

	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
		// The cache is dropped so an activated instance rebuilds it from its fields.
		dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx) throws EJBException {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws EJBException {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws EJBException, RemoveException {
		super.ejbRemove();
	}
}

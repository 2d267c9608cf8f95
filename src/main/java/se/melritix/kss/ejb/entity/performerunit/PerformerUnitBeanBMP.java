package se.melritix.kss.ejb.entity.performerunit;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * <code>PerformerUnitBeanBMP</code> is a standard implementation class for
 * entity bean PerformerUnitEJB that provide the business methods.
 */
public class PerformerUnitBeanBMP extends PerformerUnitBean implements
		EntityBean {

	/**
	 * Get the <code>performerUnitId</code> column data.
	 * 
	 * @return a <code>String</code> containing the
	 *         <code>performerUnitId</code> column data.
	 */
	public String getPerformerUnitId() {
		return super.getPerformerUnitId();

	}

	/**
	 * <code>setPerformerUnitId</code> sets (updates) the
	 * <code>performerUnitId</code> column.
	 * 
	 * @param newPerformerUnitId
	 *            the new value to replace the existing
	 *            {@link #performerUnitId}.
	 */
	public void setPerformerUnitId(String newPerformerUnitId) {
		// Each setter marks the bean dirty so the next ejbStore writes. It also drops the cached
		// data object so getData rebuilds it from the fields.
		super.setPerformerUnitId(newPerformerUnitId);
		makeXDirty();
		dataHolder = null;

	}

	/**
	 * Get the <code>name</code> column data.
	 * 
	 * @return a <code>String</code> containing the <code>name</code> column
	 *         data.
	 */
	public String getName() {
		return super.getName();

	}

	/**
	 * <code>setName</code> sets (updates) the <code>name</code> column.
	 * 
	 * @param newName
	 *            the new value to replace the existing {@link #name}.
	 */
	public void setName(String newName) {
		super.setName(newName);
		makeXDirty();
		dataHolder = null;

	}

	/**
	 * Get the <code>description</code> column data.
	 * 
	 * @return a <code>String</code> containing the <code>description</code>
	 *         column data.
	 */
	public String getDescription() {
		return super.getDescription();

	}

	/**
	 * <code>setDescription</code> sets (updates) the <code>description</code>
	 * column.
	 * 
	 * @param newDescription
	 *            the new value to replace the existing {@link #description}.
	 */
	public void setDescription(String newDescription) {
		super.setDescription(newDescription);
		makeXDirty();
		dataHolder = null;

	}

	/**
	 * True once any setter has run since the last load, store or internal set. ejbStore writes
	 * only while it is true.
	 */
	private boolean xdirty;

	public boolean isXModified() {
		return xdirty;
	}

	protected void makeXDirty() {
		xdirty = true;
	}

	protected void makeXClean() {
		xdirty = false;
	}

	/**
	 * When false, setData marks the bean clean instead of writing. Only setDataInternal turns it
	 * off, for data that has just come from the database.
	 */
	private boolean doStore = true;

	static final long serialVersionUID = -5950981692691406559L;

	// Holds the data bean.
	private PerformerUnitBeanData dataHolder;

	/**
	 * Set the entity beans data from a PerformerUnitBeanData object.
	 * 
	 * @param dataHolder
	 *            a PerformerUnitBeanData containing the entity beans data.
	 */
	public void setData(PerformerUnitBeanData dataHolder) {
		try {
			// Only name and description are copied; the id stays as it is. A null dataHolder fails
			// here and is rethrown as an EJBException.
			setName(dataHolder.getName());
			setDescription(dataHolder.getDescription());
			this.dataHolder = null;

		} catch (Exception e) {
			throw new javax.ejb.EJBException(e);
		}

		try {
			// With doStore true the setters above have just marked the bean dirty, so ejbStore
			// always writes here.
			if (doStore) {
				ejbStore();
			} else {
				makeXClean();
			}
		} catch (Exception re) {
			throw new javax.ejb.EJBException(re);
		}
	}

	/**
	 * Internal method used to set the entity beans data from a
	 * PerformerUnitBeanData object.
	 * 
	 * @param dataHolder
	 *            a PerformerUnitBeanData containing the entity beans data.
	 */
	protected void setDataInternal(PerformerUnitBeanData dataHolder) {
		// The flag is restored afterwards so later public setData calls write again.
		doStore = false;
		setData(dataHolder);
		doStore = true;

	}

	/**
	 * Get the entity beans data as a PerformerUnitBeanData object.
	 * 
	 * @return a PerformerUnitBeanData containing the entity beans data.
	 */
	public PerformerUnitBeanData getData() {
		// The cache lasts until a setter, ejbLoad or ejbPassivate clears it. The same instance is
		// returned each time, not a copy.
		if (dataHolder == null) {
			try {
				dataHolder = new PerformerUnitBeanData();
				dataHolder.setPerformerUnitId(getPerformerUnitId());
				dataHolder.setName(getName());
				dataHolder.setDescription(getDescription());

			} catch (Exception e) {
				throw new javax.ejb.EJBException(e);
			}
		}
		return dataHolder;
	}

	public void ejbLoad() throws EJBException {
		super.ejbLoad();
		// Freshly loaded values match the database, so nothing is pending. The cache is dropped so
		// getData reflects the loaded fields.
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws EJBException {
		// This skips the database round trip when nothing changed since the last load or store. If
		// the write throws, makeXClean is not reached and the bean stays dirty.
		if (isXModified()) {
			super.ejbStore();
		}

		makeXClean();
	}

	// These methods must be implemented to complete the processing
	public void ejbActivate() throws EJBException, java.rmi.RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException, java.rmi.RemoteException {
		super.ejbPassivate();
		// The cache is rebuilt from the fields on demand after activation.
		this.dataHolder = null;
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

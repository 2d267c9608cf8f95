package se.melritix.kss.ejb.entity.handlinggroup;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * BMP subclass of HandlingGroupBean that tracks changes with a dirty flag
 * and caches the data object, so that the database is only written when
 * something has been modified.
 */
public class HandlingGroupBeanBMP extends HandlingGroupBean implements
		EntityBean {
	/**
	 * Indicates that the object has been modified. If this is true the
	 * data is written to the database on store, otherwise the store is
	 * skipped. The variable is set every time a setter method is called.
	 */
	private boolean xdirty;

	/**
	 * Getter for property handlingGroupId.
	 * 
	 * @return Value of property handlingGroupId.
	 */
	public String getHandlingGroupId() {
		return super.getHandlingGroupId();
	}

	/**
	 * Setter for property handlingGroupId.
	 * 
	 * @param handlingGroupId
	 *                New value of property handlingGroupId.
	 */
	public void setHandlingGroupId(String handlingGroupId) {
		// Every setter marks the bean dirty and drops the cached data object, so the next
		// getData() rebuilds it from the fields.
		super.setHandlingGroupId(handlingGroupId);
		makeXDirty();
		dataHolder = null;
	}

	/**
	 * Getter for property districtId.
	 * 
	 * @return Value of property districtId.
	 */
	public String getDistrictId() {
		return super.getDistrictId();
	}

	/**
	 * Setter for property districtId.
	 * 
	 * @param districtId
	 *                New value of property districtId.
	 */
	public void setDistrictId(String districtId) {
		super.setDistrictId(districtId);
		makeXDirty();
		dataHolder = null;
	}

	/**
	 * Getter for property caseTypeId.
	 * 
	 * @return Value of property caseTypeId.
	 */
	public String getCaseTypeId() {
		return super.getCaseTypeId();
	}

	/**
	 * Setter for property caseTypeId.
	 * 
	 * @param caseTypeId
	 *                New value of property caseTypeId.
	 */
	public void setCaseTypeId(String caseTypeId) {
		super.setCaseTypeId(caseTypeId);
		makeXDirty();
		dataHolder = null;
	}

	/**
	 * Will return the variable xdirty. Whenever the object is changed
	 * isModified will return true. But if the object has been loaded,
	 * cleared, or stored isModified will return false
	 */
	public boolean isXModified() {
		return xdirty;
	}

	/**
	 * Makes the object dirty
	 */
	protected void makeXDirty() {
		xdirty = true;
	}

	/**
	 * Makes the object clean
	 */
	protected void makeXClean() {
		xdirty = false;
	}

	/**
	 * A flag used to handle internal operations of stuff belonging to
	 * HandlingGroupBeanBMP.
	 */
	private boolean doStore = true;

	/**
	 * automatically generated serial id
	 */
	static final long serialVersionUID = -7564203907549120507L;

	/**
	 * A reference to the handlinggroup object holded by this class
	 */
	private HandlingGroupBeanData dataHolder;

	/**
	 * Sets the data of this instance and, unless called internally, stores
	 * it in the database.
	 */
	public void setData(HandlingGroupBeanData dataHolder)
			 {

		try {
			// Only handlingGroupId is taken from the argument. districtId and caseTypeId come from
			// the primary key in ejbLoad and ejbStore.
			this.setHandlingGroupId(dataHolder.getHandlingGroupId());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}

		// Commit the logged changes to the database
		try {
			// When the data comes from the database (load or create), there is nothing to write,
			// so only the dirty flag set by the setter is cleared.
			if (doStore) {
				this.ejbStore();
			} else {
				this.makeXClean();
			}
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}

	/**
	 * Call to setData() that doesn't store to the database.
	 */
	protected void setDataInternal(HandlingGroupBeanData dataHolder) {
		// The flag is raised again afterwards, so setData() called from outside still writes.
		doStore = false;
		this.setData(dataHolder);
		doStore = true;
	}

	/**
	 * Gets all the data holded by this instance. The data object is built
	 * from the properties and cached until a property changes.
	 */
	public HandlingGroupBeanData getData()
			 {

		// If the dataHolder is null it is built from the current properties.
		// If dataHolder is not null then we need to do nothing since
		// dataHolder contains cached data.
		if (dataHolder == null) {
			try {
				dataHolder = new HandlingGroupBeanData();
				dataHolder.setHandlingGroupId(this.getHandlingGroupId());
				dataHolder.setDistrictId(this.getDistrictId());
				dataHolder.setCaseTypeId(this.getCaseTypeId());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		}

		return dataHolder;
	}

	/**
	 * Load data into instance, BMP must implement this method
	 */
	public void ejbLoad() throws EJBException {
		// This must run after the load, because the load sets fields afterwards. Cleaning first
		// would leave the setter's dirty flag, and a kept cache could hold the pre-load values.
		super.ejbLoad();
		this.makeXClean();
		dataHolder = null;
	}

	/**
	 * Store database changes to a record in this instance
	 */
	public void ejbStore() throws EJBException {
		// Commit the changed data to the database
		if (this.isXModified()) {

			super.ejbStore();
		}
		// If the data was succesfully changed in the database then make this
		// object clean again
		this.makeXClean();
	}

	/**
	 * activate instance
	 */
	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}

	/**
	 * passivate instance
	 */
	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
		// The cache is dropped on passivation, so an activated instance rebuilds it from its
		// fields.
		dataHolder = null;
	}

	/**
	 * Set context for instance
	 */
	public void setEntityContext(EntityContext ctx) throws EJBException {
		super.setEntityContext(ctx);
	}

	/**
	 * Unset context for instance
	 */
	public void unsetEntityContext() throws EJBException {
		super.unsetEntityContext();

	}

	/**
	 * Remove a record from the database
	 */
	public void ejbRemove() throws EJBException, RemoveException {
		super.ejbRemove();

	}

}// end bean

/*
 * Keeps a change flag and a cached data snapshot on top of the base entity's database calls, so
 * that the container's store step writes the row only when an attribute really changed. Every
 * attribute setter marks the bean dirty and drops the snapshot; getData rebuilds the snapshot from
 * the current fields; ejbStore passes it to the base write only while dirty. Data loaded or
 * created through the base class arrives by setDataInternal, which fills the fields without a
 * write and leaves the bean clean.
 */
package se.melritix.kss.ejb.entity.instfuseclass;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class InstFuseClassBeanBMP
	extends InstFuseClassBean
	implements EntityBean {

	// Set when attributes have changed since the last load or store
	private boolean xdirty;
	public String getIfcInstFuseClassId() {
		return super.getIfcInstFuseClassId();
	}
	/**
	 * The setters all follow one pattern: update the field, raise the dirty flag, then drop the
	 * snapshot so the next getData cannot return stale values.
	 */
	public void setIfcInstFuseClassId(String ifcInstFuseClassId) {
		super.setIfcInstFuseClassId(ifcInstFuseClassId);
		makeXDirty();
		this.dataHolder = null;
	}
	public String getIfcInstallationId() {
		return super.getIfcInstallationId();
	}
	public void setIfcInstallationId(String ifcInstallationId) {
		super.setIfcInstallationId(ifcInstallationId);
		makeXDirty();
		this.dataHolder = null;
	}
	public String getIfcNetwork() {
		return super.getIfcNetwork();
	}
	public void setIfcNetwork(String ifcNetwork) {
		super.setIfcNetwork(ifcNetwork);
		makeXDirty();
		this.dataHolder = null;
	}
	public String getIfcStartDate() {
		return super.getIfcStartDate();
	}
	public void setIfcStartDate(String ifcStartDate) {
		super.setIfcStartDate(ifcStartDate);
		makeXDirty();
		this.dataHolder = null;
	}
	public String getIfcEndDate() {
		return super.getIfcEndDate();
	}
	public void setIfcEndDate(String ifcEndDate) {
		super.setIfcEndDate(ifcEndDate);
		makeXDirty();
		this.dataHolder = null;
	}
	public String getIfcFuseClassId() {
		return super.getIfcFuseClassId();
	}
	public void setIfcFuseClassId(String ifcFuseClassId) {
		super.setIfcFuseClassId(ifcFuseClassId);
		makeXDirty();
		this.dataHolder = null;
	}
	public String getIfcValidFuseClass() {
		return super.getIfcValidFuseClass();
	}
	public void setIfcValidFuseClass(String ifcValidFuseClass) {
		super.setIfcValidFuseClass(ifcValidFuseClass);
		makeXDirty();
		this.dataHolder = null;
	}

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
	 * When true, setData writes right away through ejbStore; setDataInternal holds it false only
	 * for the length of one setData call.
	 */
	private boolean doStore = true;

	static final long serialVersionUID = -3110806549897185944L;

	/**
	 * The same object is returned by every getData call until a setter, setData, ejbLoad or
	 * ejbPassivate sets this back to null.
	 */
	private InstFuseClassBeanData dataHolder;

   /**
	* Sets the bean data and stores it unless called internally
	* 
	* @param [se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData]
	* 
	*/
	public void setData(InstFuseClassBeanData dataHolder) {
		// Populate class attributes
		try {
			// The primary key field is not copied, so setData can never change which row this bean
			// stands for.
			this.setIfcInstallationId(dataHolder.getIfcInstallationId());
			this.setIfcNetwork(dataHolder.getIfcNetwork());
			this.setIfcStartDate(dataHolder.getIfcStartDate());
			this.setIfcEndDate(dataHolder.getIfcEndDate());
			this.setIfcFuseClassId(dataHolder.getIfcFuseClassId());
			this.setIfcValidFuseClass(dataHolder.getIfcValidFuseClass());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}


		try {
			// On the internal path the values came from the database itself, so the dirty flags
			// raised by the setters above are cleared instead of written.
			if (doStore) {
				ejbStore();
			} else {
				makeXClean();
			}
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}


   /**
	* Sets the bean data without storing it
	* 
	* @param
	* 				[se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData]
	* 
	*/
	protected void setDataInternal(InstFuseClassBeanData dataHolder) {

		// The base class's ejbCreate and ejbLoad call this after reading or inserting the row.
		this.doStore = false;
		setData(dataHolder);
		this.doStore = true;
	}


   /**
	* Returns the bean data, cached until an attribute changes
	* 
	* @return [se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData]
	* 
	*/
	public InstFuseClassBeanData getData() {
		// create result object
		if (dataHolder == null) {
			try {
				dataHolder = new InstFuseClassBeanData();
				// Copy the data to the data holder object
				dataHolder.setIfcInstFuseClassId(getIfcInstFuseClassId());
				dataHolder.setIfcInstallationId(getIfcInstallationId());
				dataHolder.setIfcNetwork(getIfcNetwork());
				dataHolder.setIfcStartDate(getIfcStartDate());
				dataHolder.setIfcEndDate(getIfcEndDate());
				dataHolder.setIfcFuseClassId(getIfcFuseClassId());
				dataHolder.setIfcValidFuseClass(getIfcValidFuseClass());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	public void ejbLoad() throws EJBException {
		// Read the row and populate class attributes
		super.ejbLoad();
		// The loaded fields match the row, so nothing is pending even if a setter ran during the
		// load.
		makeXClean();
		this.dataHolder = null;
	}

	public void ejbStore() throws EJBException {
		// Write the populated class attributes to the persistent storage if they need to be persisted
		if (isXModified()) {
			super.ejbStore();
		}
		// Reset modified indicator
		makeXClean();
	}

	public void ejbActivate() {
		super.ejbActivate();
	}

	public void ejbPassivate() {
		super.ejbPassivate();
		// The snapshot is dropped, so it cannot carry over once the bean instance is reused.
		this.dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws EJBException, RemoveException {
		// Remove the entity
		super.ejbRemove();
	}

}

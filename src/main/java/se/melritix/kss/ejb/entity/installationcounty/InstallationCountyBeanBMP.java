/*
 * Adds a dirty flag and a cached data object to InstallationCountyBean. The setters mark the bean
 * dirty and drop the cache, getData rebuilds the cache from the fields on demand, and ejbStore
 * writes only when dirty. setDataInternal turns doStore off so that data copied in during create
 * or load is marked clean and not written back.
 */
package se.melritix.kss.ejb.entity.installationcounty;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * The Bean Managed Persistance Implementation of the InstallationCounty Bean
 */
public class InstallationCountyBeanBMP extends InstallationCountyBean implements EntityBean {
	// serialVersionUID
	static final long serialVersionUID = 4913731080400807949L;
	private InstallationCountyBeanData dataHolder;

	public String getIcoCounty() {
		return super.getIcoCounty();
	}

	public void setIcoCounty(java.lang.String value) {
		super.setIcoCounty(value);
		makeXDirty();
		// Dropping the cache makes the next getData return the new code.
		this.dataHolder= null;


	}

	public String getIcoCountyName() {
			return super.getIcoCountyName();
		}

		public void setIcoCountyName(java.lang.String value) {
			super.setIcoCountyName(value);
			makeXDirty();
			this.dataHolder= null;
	}

	/**
	 * False on a new instance; it is set by the setters and cleared after a store or load.
	 */
	private boolean xdirty;
		/**
		 * Check state of object
		 */
		public boolean isXModified(){
			return xdirty;
		}
		/**
		 * Make the object dirty
		 */
		protected void makeXDirty(){
			xdirty = true;
		}
		/**
		 * Make the object clean
		 */
		protected void makeXClean(){
			xdirty = false;
		}

	/**
	 * True by default, so an outside setData call writes to the database at once.
	 */
	private boolean doStore = true;

	/**
	 * Sets the Data Object to the bean
	 */
	public void setData(InstallationCountyBeanData dataHolder){
		try {
			// Only the name is copied; the county code stays as the primary key set it.
			setIcoCountyName(dataHolder.getIcoCountyName());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}
		try {
			if (doStore){
			   // This write always happens, because setIcoCountyName just marked the bean dirty.
			   ejbStore();
			} else {
				makeXClean();
			}
		} catch (Exception re){
			throw new EJBException(re);
		}

	}
	protected void setDataInternal(InstallationCountyBeanData dataHolder){
		// The caller is ejbCreate or ejbLoad in the superclass, where the row already matches the
		// data.
		doStore = false;
		setData(dataHolder);
		doStore = true;

	}

	/**
	 * Returns the Data Object from the bean
	 */
		public InstallationCountyBeanData getData() {
			// Built from the fields only on the first call after the cache was dropped.
			if (dataHolder == null) {
				try {
						dataHolder = new InstallationCountyBeanData();
						dataHolder.setIcoCounty(getIcoCounty());
						dataHolder.setIcoCountyName(getIcoCountyName());
				} catch (Exception e) {
				throw new EJBException(e);
				}
			}
			return dataHolder;
		}


	/**
	 * Load the bean from the persistence storage
	 */

	public void ejbLoad() throws EJBException {
		// The superclass load pushes the row in through setDataInternal; clearing the flag and
		// cache here leaves a clean bean with fresh data.
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws EJBException {
		// A clean bean skips the database write, so a store right after a load with no setter
		// calls does nothing.
		if (isXModified()) {
			super.ejbStore();
		}
		makeXClean();
		return;
	}

	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
		// The cache is dropped so a reactivated instance rebuilds it from its fields.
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

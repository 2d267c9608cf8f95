package se.melritix.kss.ejb.entity.installationconcessionarea;

import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Adds a dirty flag and a cached data holder to the base bean, so the database is written only
 * after a field has changed.
 */
public class InstallationConcessionAreaBeanBMP extends InstallationConcessionAreaBean implements javax.ejb.EntityBean {
			
	/**
	 * Getter for icaConcessionArea
	 */
	public String getIcaConcessionArea() {
		return super.getIcaConcessionArea();
	}

	/**
	 * Setter for icaConcessionArea
	 */
	public void setIcaConcessionArea(String icaConcessionArea) {
		super.setIcaConcessionArea(icaConcessionArea);
		// Every setter marks the bean dirty and drops the cached holder, so the next getData()
		// reflects the new value.
		makeXDirty(); 
		dataHolder = null;
	}

	/**
	 * Getter for icaConcessionAreaDesc
	 */
	public String getIcaConcessionAreaDesc() {
		return super.getIcaConcessionAreaDesc();
	}

	/**
	 * Setter for icaConcessionAreaDesc
	 */
	public void setIcaConcessionAreaDesc(String icaConcessionAreaDesc) {
		super.setIcaConcessionAreaDesc(icaConcessionAreaDesc);
		makeXDirty(); 
		dataHolder = null;
	}

	private boolean xdirty; // field dirty flag (quick cached access)...
		
	/**
	 * An object is dirty only if one or more of its fields have been modified since it was loaded or stored
	 */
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
	 * False only while setDataInternal is running.
	 */
	private boolean doStore = true;
    
    
	/* begin field definitions */
	static final long serialVersionUID = -6528178872319574771L;
	private InstallationConcessionAreaBeanData dataHolder;
	/* end field definitions */ 

	/**
	 * Copy values to class fields and store them, unless called through setDataInternal.
	 */
	public void setData(InstallationConcessionAreaBeanData dataHolder) {
		try {
			// Only the description is taken from the holder. The key is never changed through
			// setData.
			setIcaConcessionAreaDesc(dataHolder.getIcaConcessionAreaDesc());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}
		
		try {
			// With doStore set, the dirty description is written at once. Otherwise the values
			// came from the database, so the bean is marked clean.
			if (doStore) {
				ejbStore();
			}
			else {
				makeXClean();
			}
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}

	/*
	 * Copy values to class fields (without load and store).
	 */
	protected void setDataInternal(InstallationConcessionAreaBeanData dataHolder) {
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	/**
	 * Get dataHolder object
	 */
	public InstallationConcessionAreaBeanData getData() {
		if (dataHolder == null) {
			try {
				dataHolder = new InstallationConcessionAreaBeanData();
				dataHolder.setIcaConcessionArea(getIcaConcessionArea());
				dataHolder.setIcaConcessionAreaDesc(getIcaConcessionAreaDesc());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	/**
	 * LOAD
	 * Implements ejbLoad method from javax.ejb.EntityBean interface
	 */
	public void ejbLoad() throws EJBException {
		super.ejbLoad();
		// The fields now match the database. Base ejbLoad calls setters that mark the bean dirty,
		// so the flag is cleared here.
		makeXClean();
		dataHolder = null;
	}

	/**
	 * STORE
	 */
	public void ejbStore() throws EJBException {		
		// The write is skipped when nothing changed. Base ejbStore calls setIcaConcessionArea,
		// which marks the bean dirty again, so it is cleared afterwards.
		if (isXModified()) {
			super.ejbStore();
		}
		makeXClean();
	}
	
	/**
	 * ACTIVATE
	 */
	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}
	
	/**
	 * PASSIVATE
	 */
	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
		// The cached holder is not kept across passivation.
		dataHolder = null;
	}

	/**
	 * SETENTITYCONTEXT
	 */
	public void setEntityContext(EntityContext ctx) throws EJBException {
		super.setEntityContext(ctx);
	}

	/**
	 * UNSETENTITYCONTEXT
	 */
	public void unsetEntityContext() throws EJBException {
		super.unsetEntityContext();
	}

	/**
	 * REMOVE
	 */
	public void ejbRemove() throws EJBException, RemoveException {
		super.ejbRemove();
	}
}

/*
 * Adds change tracking and a cached data snapshot to the installation-meter bean. Every setter
 * marks the bean dirty and drops the cached snapshot. ejbStore writes through the parent only when
 * the bean is dirty, then marks it clean. setData copies three fields, then either stores at once
 * or just marks the bean clean when run through setDataInternal. ejbLoad and ejbPassivate drop the
 * snapshot so that getData rebuilds it from current state.
 */
package se.melritix.kss.ejb.entity.instmeter;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class InstMeterBeanBMP extends InstMeterBean implements EntityBean {
	
	
    public String getImInstallationId() {
        return super.getImInstallationId();
    }

    /**
     * Each setter follows the same three steps: delegate, mark dirty so ejbStore will persist, and
     * clear dataHolder so the next getData picks up the new value.
     */
    public void setImInstallationId(String imInstallationId) {
		super.setImInstallationId(imInstallationId);
        this.makeXDirty();
		this.dataHolder = null;
    }

    public String getImNetwork() {
        return super.getImNetwork();
    }

    public void setImNetwork(String imNetwork) {
		super.setImNetwork(imNetwork);
        this.makeXDirty();
		this.dataHolder = null;
    }

    public String getImMeterNo() {
        return super.getImMeterNo();
    }

    public void setImMeterNo(String imMeterNo) {
		super.setImMeterNo(imMeterNo);
        this.makeXDirty();
		this.dataHolder = null;
    }

    public String getImStartDate() {
        return super.getImStartDate();
    }

    public void setImStartDate(String imStartDate) {
		super.setImStartDate(imStartDate);
        this.makeXDirty();
		this.dataHolder = null;
    }
    
    public String getImEndDate() {
        return super.getImEndDate();
    }

    public void setImEndDate(String imEndDate) {
		super.setImEndDate(imEndDate);
        this.makeXDirty();
		this.dataHolder = null;
    }
    
    public String getImInstAddress() {
        return super.getImInstAddress();
    }

    public void setImInstAddress(String imInstAddress) {
		super.setImInstAddress(imInstAddress);
        this.makeXDirty();
		this.dataHolder = null;
    }
    
    public String getImConcessionArea() {
        return super.getImConcessionArea();
    }

    public void setImConcessionArea(String imConcessionArea) {
		super.setImConcessionArea(imConcessionArea);
        this.makeXDirty();
		this.dataHolder = null;
    }

	
	
    /**
     * Lets ejbStore skip the parent's write when no setter has run since the last load or store.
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
     * Set by every setter. Cleared by ejbLoad, ejbStore and setDataInternal.
     */
    private boolean xdirty;
    
    /**
     * Normally true. setDataInternal holds it false for the span of one setData call.
     */
    private boolean doStore = true;

	static final long serialVersionUID = 1445151417584203911L;
    
	/**
	 * Lazily built snapshot of all seven fields. Null means it must be rebuilt.
	 */
	private InstMeterBeanData dataHolder;
	
	/**
	 * Only end date, installation address and concession area are copied from the argument. The
	 * four key fields (installation id, network, meter number, start date) are left untouched.
	 */
	public void setData(InstMeterBeanData pArgument) {
		try {
			setImEndDate(pArgument.getImEndDate());
			setImInstAddress(pArgument.getImInstAddress());
			setImConcessionArea(pArgument.getImConcessionArea());
			dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}

		try {
			// doStore is false when called through setDataInternal()
			if (doStore) {
				ejbStore();
			}
			else {
				// The data is treated as already persisted, so the dirty flag from the three
				// setters is cleared without a write.
				this.makeXClean();
			}
		} catch (Exception re) {
			throw new EJBException(re); 
		}
	}
	
	/**
	 * Same as setData() but does not call ejbStore(); the bean is only marked clean.
	 */
	protected void setDataInternal(InstMeterBeanData pArgument) {
		// The flag must be restored afterwards, or later setData calls would stop storing.
		doStore = false;
		setData(pArgument);
		doStore = true;
	}
	
	/**
	 * Builds the snapshot from the getters on first use, then hands out the same cached object
	 * until a setter, setData, ejbLoad or ejbPassivate clears it.
	 */
	public InstMeterBeanData getData() {
		if(dataHolder == null) {
			try {
				dataHolder = new InstMeterBeanData();
				dataHolder.setImInstallationId(getImInstallationId());
				dataHolder.setImNetwork(getImNetwork());
				dataHolder.setImMeterNo(getImMeterNo());
				dataHolder.setImStartDate(getImStartDate());
				dataHolder.setImEndDate(getImEndDate());
				dataHolder.setImInstAddress(getImInstAddress());
				dataHolder.setImConcessionArea(getImConcessionArea());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		// The returned object is the cached field itself, not a copy. Changes a caller makes to it
		// are visible to later getData calls until the cache is cleared.
		return dataHolder;
	}
	
	/**
	 * @see javax.ejb.EntityBean#ejbLoad()
	 */
	public void ejbLoad() throws javax.ejb.EJBException {
		super.ejbLoad();
		// State just read from storage equals what is persisted, so it is marked clean and the
		// stale snapshot is dropped.
		makeXClean();
		dataHolder = null;
	}
	
    /**
     * @see javax.ejb.EntityBean#ejbStore()
     */
    public void ejbStore()
            throws javax.ejb.EJBException {
        // Example: after ejbLoad with no setter calls, xdirty is false and the parent store is
        // skipped entirely.
        if (isXModified()) {
            super.ejbStore();
        }
        // Reached whether or not a write happened, so the flag is always false after ejbStore
        // returns normally.
        makeXClean();
    }
    
	/**
	 * @see javax.ejb.EntityBean#ejbActivate()
	 */
	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}
	
	/**
	 * @see javax.ejb.EntityBean#ejbPassivate()
	 */
	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
		// Drops the snapshot so a reactivated instance does not serve values from its previous
		// identity.
		dataHolder = null;
	}
	
	/**
	 * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
	 */
	public void setEntityContext(EntityContext ctx)
			throws EJBException {
		super.setEntityContext(ctx);
	}
	
	/**
	 * @see javax.ejb.EntityBean#unsetEntityContext()
	 */
	public void unsetEntityContext() throws EJBException {
		super.unsetEntityContext();
	}
	
	/**
	 * @see javax.ejb.EntityBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoveException {
		super.ejbRemove();
	}
	
}

/*
 * Adds change tracking and a cached record snapshot on top of InstCalcMethodBean. Every setter
 * marks the bean modified and discards the cached InstCalcMethodBeanData, getData rebuilds that
 * snapshot lazily from the fields, and ejbStore writes to the database only when the modified flag
 * is set. setData copies the non-key fields and stores at once, while setDataInternal, used by the
 * parent's ejbCreate and ejbLoad, copies them and then marks the bean clean instead.
 */
package se.melritix.kss.ejb.entity.instcalcmethod;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * An EJB class for InstCalcMethodBeanBMP
 */
public class InstCalcMethodBeanBMP extends InstCalcMethodBean implements EntityBean {

    @Override
    public String getIcmInstallationId() {
		return super.getIcmInstallationId();
	}

	/**
	 * Each setter clears dataHolder after the change so the next getData reflects it, and marks
	 * the bean modified so the next ejbStore writes; the key setters work the same as the others.
	 */
	@Override
	public void setIcmInstallationId(String icmInstallationId) {
		super.setIcmInstallationId(icmInstallationId);
		makeXDirty();
        dataHolder = null;
	}

	@Override
	public String getIcmNetwork() {
		return super.getIcmNetwork();
	}

	@Override
	public void setIcmNetwork(String icmNetwork) {
		super.setIcmNetwork(icmNetwork);
		makeXDirty();
        dataHolder = null;
	}

	@Override
	public String getIcmStartDate() {
		return super.getIcmStartDate();
	}

	@Override
	public void setIcmStartDate(String icmStartDate) {
		super.setIcmStartDate(icmStartDate);
		makeXDirty();
        dataHolder = null;
	}

	@Override
	public String getIcmEndDate() {
		return super.getIcmEndDate();
	}

	@Override
	public void setIcmEndDate(String icmEndDate) {
		super.setIcmEndDate(icmEndDate);
		makeXDirty();
        dataHolder = null;
	}

	@Override
	public String getIcmCalculationMethod() {
		return super.getIcmCalculationMethod();
	}

	@Override
	public void setIcmCalculationMethod(String icmCalculationMethod) {
		super.setIcmCalculationMethod(icmCalculationMethod);
		makeXDirty();
        dataHolder = null;
	}

	@Override
	public String getIcmMeasureMethod() {
		return super.getIcmMeasureMethod();
	}

	@Override
	public void setIcmMeasureMethod(String icmMeasureMethod) {
		super.setIcmMeasureMethod(icmMeasureMethod);
		makeXDirty();
        dataHolder = null;
	}

	@Override
	public String getIcmChangeDate() {
		return super.getIcmChangeDate();
	}

	@Override
	public void setIcmChangeDate(String icmChangeDate) {
		super.setIcmChangeDate(icmChangeDate);
		makeXDirty();
        dataHolder = null;
	}

	@Override
	public String getIcmChangeUserId() {
		return super.getIcmChangeUserId();
	}

	@Override
	public void setIcmChangeUserId(String icmChangeUserId) {
		super.setIcmChangeUserId(icmChangeUserId);
		makeXDirty();
        dataHolder = null;
	}

	public boolean isXModified() {
        return xdirty;
    }

    protected void makeXDirty()
    {
        this.xdirty = true;
    }

    protected void makeXClean()
    {
        this.xdirty = false;
    }

    /**
     * True from any setter call until ejbLoad, ejbStore or setDataInternal clears it.
     */
    private boolean xdirty;
    /**
     * Chooses in setData between storing at once and only marking clean; setDataInternal sets it
     * false for the length of its own setData call.
     */
    private boolean doStore = true;
    static final long serialVersionUID = 1770757336872047348L;

    /**
     * Sets the non-key data in the Bean and stores it, unless called
     * through setDataInternal().
     */
    public void setData(InstCalcMethodBeanData dataHolder) {
        try
        {
            // Key fields are not copied, so setData can change the record's content but never
            // which record this instance represents.
            setIcmEndDate(dataHolder.getIcmEndDate());
            setIcmCalculationMethod(dataHolder.getIcmCalculationMethod());
            setIcmMeasureMethod(dataHolder.getIcmMeasureMethod());
            setIcmChangeDate(dataHolder.getIcmChangeDate());
            setIcmChangeUserId(dataHolder.getIcmChangeUserId());
            this.dataHolder = null;
        }
        catch (Exception e) {
            throw new javax.ejb.EJBException(e);
        }
        try {
            // When doStore is true the setters above have just set the modified flag, so ejbStore
            // always writes: setData from a client updates the row at once, while the same call
            // made through setDataInternal only ends with a clean flag.
            if (doStore)
                ejbStore();
            else {  // if we are setting data internally assume not dirty
                makeXClean();
            }
        }
        catch (Exception re) {
            throw new javax.ejb.EJBException(re);
        }
    }

    /**
     * Sets data in the Bean without storing it.
     */
    protected void setDataInternal(InstCalcMethodBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    private InstCalcMethodBeanData dataHolder;
    public InstCalcMethodBeanData getData() {
        // Builds the snapshot only when none is cached, then returns that same instance until a
        // setter, setData, ejbLoad or ejbPassivate clears it, so repeated calls share one object.
        if (dataHolder == null)
        {
            try {
            dataHolder = new InstCalcMethodBeanData();
            dataHolder.setIcmInstallationId( getIcmInstallationId());
            dataHolder.setIcmNetwork( getIcmNetwork());
            dataHolder.setIcmStartDate( getIcmStartDate());
            dataHolder.setIcmEndDate( getIcmEndDate());
            dataHolder.setIcmCalculationMethod( getIcmCalculationMethod());
            dataHolder.setIcmMeasureMethod( getIcmMeasureMethod());
            dataHolder.setIcmChangeDate( getIcmChangeDate());
            dataHolder.setIcmChangeUserId( getIcmChangeUserId());
        }
        catch (Exception e) {
            throw new javax.ejb.EJBException(e);
        }
        }
        return dataHolder;
    }

    public void ejbLoad() throws EJBException   {
        super.ejbLoad();
        // Makes sure freshly loaded state counts as unmodified and that getData rebuilds from the
        // loaded fields.
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore() throws EJBException   {
        // Skips the write when nothing changed since the last load or store, and clears the flag
        // either way; a failed write throws before makeXClean, so the flag stays set.
        if (isXModified()) { 
    		super.ejbStore();
        }
        makeXClean();
    }

    public void ejbActivate() throws EJBException   {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException   {
        super.ejbPassivate();
        // Drops the snapshot on passivation; the next getData rebuilds it from the fields.
        dataHolder = null;
    }

    public void setEntityContext(EntityContext ctx) throws EJBException   {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() throws EJBException   {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws EJBException, RemoveException   {
        super.ejbRemove();
    }
}

/*
 * Adds dirty tracking and a cached data object to the entity bean, so the container's ejbStore
 * writes only after a field has changed. Each overridden setter marks the instance dirty and drops
 * the cached PropertyContactBeanData, which getData rebuilds from the fields on its next use.
 * setData copies the three non-key fields and stores at once, while setDataInternal, used by the
 * parent's create and load, switches storing off for that copy. ejbLoad and ejbStore end by
 * clearing the dirty flag, so values just read are not written back.
 */
package se.melritix.kss.ejb.entity.propertycontact;

import javax.ejb.EJBException;

public class PropertyContactBeanBMP extends PropertyContactBean implements javax.ejb.EntityBean{

   
    public String getPcPropertyNo() {
        return super.getPcPropertyNo();
    }
    
    /**
     * Dropping the cached holder matters for ejbRemove, which sets the key fields and then calls
     * getData, so the delete sees the new key.
     */
    public void setPcPropertyNo(String pcPropertyNo) {
        super.setPcPropertyNo(pcPropertyNo);
        makeXDirty();
        dataHolder = null; // lazy
    }
    
    public String getPcContactId() {
        return super.getPcContactId();
    }
    
    public void setPcContactId(String pcContactId) {
        super.setPcContactId(pcContactId);
        makeXDirty();
        dataHolder = null; // lazy
    }
    
    public String getPcRoleId() {
        return super.getPcRoleId();
    }
    
    public void setPcRoleId(String pcRoleId) {
        super.setPcRoleId(pcRoleId);
        makeXDirty();
        dataHolder = null; // lazy
    }
    
    public String getPcStartDate() {
        return super.getPcStartDate();
    }
    
    public void setPcStartDate(String pcStartDate) {
        super.setPcStartDate(pcStartDate);
        makeXDirty();
        dataHolder = null; // lazy
    }
    
    public String getPcEndDate() {
        return super.getPcEndDate();
    }
    
    public void setPcEndDate(String pcEndDate) {
        super.setPcEndDate(pcEndDate);
        makeXDirty();
        dataHolder = null; // lazy
    }
    
    public String getPcOwnerShare() {
        return super.getPcOwnerShare();
    }
    
    public void setPcOwnerShare(String pcOwnerShare) {
        super.setPcOwnerShare(pcOwnerShare);
        makeXDirty();
        dataHolder = null; // lazy
    }
    
        
    /**
     * BMP extension fields
     */
    
    private boolean xdirty;
    
    /**
     * True from any setter call until the next ejbLoad, ejbStore or non-storing setData clears it.
     */
    public boolean isXModified() {
        return this.xdirty;
    }
    
    protected void makeXDirty() {
        this.xdirty = true;
    }
    
    protected void makeXClean() {
        this.xdirty = false;
    }
    
    /**
     * Read by setData: when true, a setData call is saved at once through ejbStore;
     * setDataInternal holds it false during its own setData call.
     */
    private boolean doStore = true;
    
    
    static final long serialVersionUID = -9205384028962425995L;
    
         
    // data holder
    private PropertyContactBeanData dataHolder;
    
    /**
     * Copies the start date, end date and owner share through the setters, which mark the bean
     * dirty; the key fields of the argument are ignored. With storing on, it then runs ejbStore,
     * which writes because the flag is set. For example, a new end date calls setPcEndDate,
     * ejbStore finds isXModified true, the parent saves getData() and reloads, and the flag ends
     * clean.
     */
    @Override
    public void setData(PropertyContactBeanData dataHolder) {
        try {
            setPcStartDate(dataHolder.getPcStartDate());
            
            setPcEndDate(dataHolder.getPcEndDate());
            
            setPcOwnerShare(dataHolder.getPcOwnerShare());
            
            
            // lazy
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }
        // update database (if not deactivated)
        try {
            if (this.doStore) {
                this.ejbStore();
            } else  {
                // With storing off, the copied values are treated as already persisted, so the
                // flag is cleared instead of writing.
                makeXClean();
            }
        } catch (Exception re) {
            throw new EJBException(re);
        }
    }
    
    /**
     * Used when the values come from the database, so copying them must not trigger a write.
     */
    protected void setDataInternal(PropertyContactBeanData dataHolder) {        
        this.doStore = false;
        setData(dataHolder);
        this.doStore = true;
    }
    
    /**
     * Builds the holder from the six current fields only when none is cached, and returns that
     * same instance until a setter, setData, ejbLoad or ejbPassivate clears it; changes made to
     * the returned object change the cache but not the fields.
     */
    @Override
    public PropertyContactBeanData getData() {
        // need data?
        if (this.dataHolder == null) {
            try {
                // create data object
                this.dataHolder = new PropertyContactBeanData();
                // set fields
                dataHolder.setPcPropertyNo(getPcPropertyNo());
                dataHolder.setPcContactId(getPcContactId());
                dataHolder.setPcRoleId(getPcRoleId());
                dataHolder.setPcStartDate(getPcStartDate());
                dataHolder.setPcEndDate(getPcEndDate());
                dataHolder.setPcOwnerShare(getPcOwnerShare());
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }
    
    /**
     * Reloads the state from the database and marks the bean clean.
     */
    @Override
    public void ejbLoad() throws javax.ejb.EJBException {
        super.ejbLoad();
        // super.ejbLoad calls the key setters, which mark the bean dirty, so the flag must be
        // cleared afterwards; otherwise the next ejbStore would write back the values just read.
        makeXClean();
        this.dataHolder = null; //lazy
    }
    
    @Override
    public void ejbStore() throws javax.ejb.EJBException {
        // Skips the parent's save and reload when no setter has run since the last load or store.
        if (isXModified()) {
            super.ejbStore();
        }
        makeXClean();
    }
    
    @Override
    public void ejbActivate() throws javax.ejb.EJBException {
        super.ejbActivate();
    }
    
    @Override
    public void ejbPassivate() throws javax.ejb.EJBException {
        super.ejbPassivate();
        // Forces the first getData after activation to rebuild from the fields instead of reusing
        // a holder from before passivation.
        this.dataHolder = null; //lazy
    }
    
    @Override
    public void setEntityContext(javax.ejb.EntityContext ctx) throws javax.ejb.EJBException {
        super.setEntityContext(ctx);
    }
    
    @Override
    public void unsetEntityContext() throws javax.ejb.EJBException {
        super.unsetEntityContext();
    }
    
    @Override
    public void ejbRemove() throws javax.ejb.EJBException, javax.ejb.RemoveException {
        super.ejbRemove();
    }
}

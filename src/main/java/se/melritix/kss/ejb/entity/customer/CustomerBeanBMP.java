/*
 * Wraps the customer entity bean with change tracking and a cached value object. Every field
 * setter forwards to the superclass, sets the dirty flag and drops the cached CustomerBeanData, so
 * the next getData call rebuilds it from the current getters. setData copies a value object into
 * the bean through those setters. It then either persists through ejbStore, which calls the
 * superclass store only when the dirty flag is set, or, when reached through setDataInternal, just
 * clears the flag. ejbLoad and ejbPassivate also drop the cache, and ejbLoad clears the flag after
 * the superclass has loaded state.
 */
package se.melritix.kss.ejb.entity.customer;

public class CustomerBeanBMP extends CustomerBean implements javax.ejb.EntityBean {

    /**
     * Set by every setter and cleared after load and store; ejbStore reads it to skip the
     * superclass write when nothing changed since the last load or store.
     */
    private boolean xdirty;

    // getter and setter methods
    public String getCCustomerId() {
        return super.getCCustomerId();
    }

    /**
     * Same pattern for all setters here: write through the superclass, mark dirty so ejbStore
     * writes, and null the cached value object so getData cannot return stale fields.
     */
    public void setCCustomerId(String cCustomerId) {
        super.setCCustomerId(cCustomerId);
        makeXDirty();
        dataHolder = null;
    }

    public String getCCustomerType() {
        return super.getCCustomerType();
    }

    public void setCCustomerType(String cCustomerType) {
        super.setCCustomerType(cCustomerType);
        makeXDirty();
        dataHolder = null;
    }

    public String getCFirstName() {
        return super.getCFirstName();
    }

    public void setCFirstName(String cFirstName) {
        super.setCFirstName(cFirstName);
        makeXDirty();
        dataHolder = null;
    }

    public String getCLastName() {
        return super.getCLastName();
    }

    public void setCLastName(String cLastName) {
        super.setCLastName(cLastName);
        makeXDirty();
        dataHolder = null;
    }

    public String getCOrgNo() {
        return super.getCOrgNo();
    }

    public void setCOrgNo(String cOrgNo) {
        super.setCOrgNo(cOrgNo);
        makeXDirty();
        dataHolder = null;
    }

    public String getVerified() {
        return super.getVerified();
    }

    public void setVerified(String verified) {
        super.setVerified(verified);
        makeXDirty();
        dataHolder = null;
    }

    public String getWorkplaceNo() {
        return super.getWorkplaceNo();
    }

    public void setWorkplaceNo(String workplaceNo) {
        super.setWorkplaceNo(workplaceNo);
        makeXDirty();
        dataHolder = null;
    }

    public String getCCenturyCode() {
        return super.getCCenturyCode();
    }

    public void setCCenturyCode(String cCenturyCode) {
        super.setCCenturyCode(cCenturyCode);
        makeXDirty();
        dataHolder = null;
    }

    public String getCSniCode() {
        return super.getCSniCode();
    }

    public void setCSniCode(String cSniCode) {
        super.setCSniCode(cSniCode);
        makeXDirty();
        dataHolder = null;
    }

    public String getCSniCodeName() {
        return super.getCSniCodeName();
    }

    public void setCSniCodeName(String cSniCodeName) {
        super.setCSniCodeName(cSniCodeName);
        makeXDirty();
        dataHolder = null;
    }

    public String getCCustomerStatus() {
        return super.getCCustomerStatus();
    }

    public void setCCustomerStatus(String cCustomerStatus) {
        super.setCCustomerStatus(cCustomerStatus);
        makeXDirty();
        dataHolder = null;
    }

    public String getCCustomerBusinessCode() {
        return super.getCCustomerBusinessCode();
    }

    public void setCCustomerBusinessCode(String cCustomerBusinessCode) {
        super.setCCustomerBusinessCode(cCustomerBusinessCode);
        makeXDirty();
        dataHolder = null;
    }

    public String getCContactCentre() {
        return super.getCContactCentre();
    }

    public void setCContactCentre(String cContactCentre) {
        super.setCContactCentre(cContactCentre);
        makeXDirty();
        dataHolder = null;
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
     * Chooses what setData does after copying: true persists through ejbStore, false only marks
     * the bean clean; setDataInternal switches it off and back on around its call.
     */
    private boolean doStore = true;

  /// data holder (Value Object)

    /**
     * @serial
     */
    static final long serialVersionUID = -2476828831539509158L;

    /**
     * Cached result of getData, rebuilt lazily; null means it must be rebuilt.
     */
    private CustomerBeanData dataHolder;

    /**
     * Set the data holder (Value Object).
     */
    public void setData(CustomerBeanData dataHolder) {
        // The parameter shadows the field, so the field is reached only through this.dataHolder.
        // cCustomerId is not copied, so the bean keeps its own key. Each public setter marks the
        // bean dirty even when the value is unchanged. getVerified().getId() turns the enum back
        // into the string id the bean stores, and a null verified fails here and is rethrown as
        // EJBException.
        try {
            setCCustomerType(dataHolder.getCCustomerType());
            setCFirstName(dataHolder.getCFirstName());
            setCLastName(dataHolder.getCLastName());
            setCOrgNo(dataHolder.getCOrgNo());
            setCCenturyCode(dataHolder.getCCenturyCode());
            setCSniCode(dataHolder.getCSniCode());
            setCSniCodeName(dataHolder.getCSniCodeName());
            setCCustomerStatus(dataHolder.getCCustomerStatus());
            setCCustomerBusinessCode(dataHolder.getCCustomerBusinessCode());
            setCContactCentre(dataHolder.getCContactCentre());
            setVerified(dataHolder.getVerified().getId());
            setWorkplaceNo(dataHolder.getWorkplaceNo());

            this.dataHolder = null; //force getData to create a new dataHolder
        }
        catch (Exception e) {
            throw new javax.ejb.EJBException(e);
        }
        // With doStore true, ejbStore writes because the setters above set the dirty flag, then
        // clears it; with doStore false nothing is written and the flag is only cleared, so a
        // later ejbStore skips the write.
        try {
            if (doStore) {
                ejbStore();
            }
            else {
                makeXClean();
            }
        }
        catch (Exception re) {
            throw new javax.ejb.EJBException(re);
        }
    }

    /**
     * Loads a value object into the bean without writing it back.
     */
    protected void setDataInternal(CustomerBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * Get the data holder (Value Object)
     */
    public CustomerBeanData getData() {
        // A fresh CustomerBeanData is built only when the cache was cleared; otherwise the same
        // instance is returned, so a caller changing it changes the cached copy. The stored
        // verified id goes through Verified.getById, which gives null for a blank or unknown id.
        if (dataHolder == null) {
            try {
                this.dataHolder = new CustomerBeanData();
                this.dataHolder.setCCustomerId(getCCustomerId());
                this.dataHolder.setCCustomerType(getCCustomerType());
                this.dataHolder.setCFirstName(getCFirstName());
                this.dataHolder.setCLastName(getCLastName());
                this.dataHolder.setCOrgNo(getCOrgNo());
                this.dataHolder.setCCenturyCode(getCCenturyCode());
                this.dataHolder.setCSniCode(getCSniCode());
                this.dataHolder.setCSniCodeName(getCSniCodeName());
                this.dataHolder.setCCustomerStatus(getCCustomerStatus());
                this.dataHolder.setCCustomerBusinessCode(getCCustomerBusinessCode());
                this.dataHolder.setCContactCentre(getCContactCentre());
                this.dataHolder.setVerified(CustomerBeanData.Verified.getById(getVerified()));
                this.dataHolder.setWorkplaceNo(getWorkplaceNo());
            }
            catch (Exception e) {
                throw new javax.ejb.EJBException(e);
            }
        }
        return dataHolder;
    }

    // implements javax.ejb.EntityBean interface
    public void ejbLoad() throws javax.ejb.EJBException {
        super.ejbLoad();
        // The freshly loaded state matches storage, so the flag is cleared and the cache dropped
        // so getData reflects the loaded values.
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore() throws javax.ejb.EJBException {
        // Writes only when a setter ran since the last load or store; the flag is cleared either
        // way.
        if (isXModified())
            super.ejbStore();
        makeXClean();
    }

    public void ejbActivate() throws javax.ejb.EJBException {
        super.ejbActivate();
    }

    public void ejbPassivate() throws javax.ejb.EJBException {
        super.ejbPassivate();
        // Drops the cached value object so the next getData rebuilds it from the bean's fields.
        dataHolder = null;
    }

    public void setEntityContext(javax.ejb.EntityContext ctx) throws javax.ejb.EJBException {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() throws javax.ejb.EJBException {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws javax.ejb.EJBException, javax.ejb.RemoveException {
        super.ejbRemove();
    }
}

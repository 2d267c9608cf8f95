/*
 * Adds change tracking and a cached data snapshot on top of LeasedMeterBean. Every overridden
 * setter calls the parent's setter, sets the xdirty flag and drops the cached LeasedMeterBeanData,
 * so the next getData builds a new snapshot from the current fields. ejbStore writes to the
 * database only while xdirty is set and clears the flag afterwards, and ejbLoad clears both the
 * flag and the cache. setData copies a whole data object through the setters and then stores it,
 * unless setDataInternal has switched doStore off for the call.
 */
package se.melritix.kss.ejb.entity.leasedmeter;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class LeasedMeterBeanBMP extends se.melritix.kss.ejb.entity.leasedmeter.LeasedMeterBean implements EntityBean {

    @Override
    public String getLmMeterNo() {
        return super.getLmMeterNo();
    }

    /**
     * Every setter follows this pattern: the flag makes the next ejbStore write, and clearing
     * dataHolder stops getData from returning values from before the change.
     */
    @Override
    public void setLmMeterNo(String lmMeterNo) {
        super.setLmMeterNo(lmMeterNo);
        makeXDirty();
        dataHolder=null;
    }

    @Override
    public String getLmStartDate() {
        return super.getLmStartDate();
    }

    @Override
    public void setLmStartDate(String lmStartDate) {
        super.setLmStartDate(lmStartDate);
        makeXDirty();
        dataHolder=null;
    }

    @Override
    public String getLmContactId() {
        return super.getLmContactId();
    }

    @Override
    public void setLmContactId(String lmContactId) {
        super.setLmContactId(lmContactId);
        makeXDirty();
        dataHolder=null;
    }

    @Override
    public String getLmRoleId() {
        return super.getLmRoleId();
    }

    @Override
    public void setLmRoleId(String lmRoleId) {
        super.setLmRoleId(lmRoleId);
        makeXDirty();
        dataHolder=null;
    }

    @Override
    public String getLmEndDate() {
        return super.getLmEndDate();
    }

    @Override
    public void setLmEndDate(String lmEndDate) {
        super.setLmEndDate(lmEndDate);
        makeXDirty();
        dataHolder=null;
    }

    @Override
    public String getLmInstallationId() {
        return super.getLmInstallationId();
    }

    @Override
    public void setLmInstallationId(String lmInstallationId) {
        super.setLmInstallationId(lmInstallationId);
        makeXDirty();
        dataHolder=null;
    }

    @Override
    public String getLmNetwork() {
        return super.getLmNetwork();
    }

    @Override
    public void setLmNetwork(String lmNetwork) {
        super.setLmNetwork(lmNetwork);
        makeXDirty();
        dataHolder=null;
    }

    @Override
    public String getLmCategory() {
        return super.getLmCategory();
    }

    @Override
    public void setLmCategory(String lmCategory) {
        super.setLmCategory(lmCategory);
        makeXDirty();
        dataHolder=null;
    }

    @Override
    public String getLmNewInclude() {
        return super.getLmNewInclude();
    }

    @Override
    public void setLmNewInclude(String lmNewInclude) {
        super.setLmNewInclude(lmNewInclude);
        makeXDirty();
        dataHolder=null;
    }

    @Override
    public String getLmRegulated() {
        return super.getLmRegulated();
    }

    @Override
    public void setLmRegulated(String lmRegulated) {
        super.setLmRegulated(lmRegulated);
        makeXDirty();
        dataHolder=null;
    }

    /***************************************************************************
     * <p> Method that checks if the state has been modified. </p>
     **************************************************************************/

    public boolean isXModified() {
        return xdirty;
    }

    /***************************************************************************
     * <p> Mark the state as dirty. </p>
     **************************************************************************/

    protected void makeXDirty() {
        xdirty = true;
    }

    /***************************************************************************
     * <p> Mark the state as non dirty. </p>
     **************************************************************************/

    protected void makeXClean() {
        xdirty = false;
    }

    /**
     * setData reads this to choose between storing and just marking the bean clean;
     * setDataInternal sets it to false only for the length of its own call.
     */
    private boolean doStore = true;

    /**
     * True once any setter has run since the last load or store; starts false.
     */
    private boolean xdirty;

    static final long serialVersionUID = -9166847273400887591L;

    /**
     * Snapshot that getData builds lazily and reuses until a setter, setData, ejbLoad or
     * ejbPassivate clears it.
     */
    private LeasedMeterBeanData dataHolder;

    /**
     * Copies only the eight non-key values, so the argument's meter number and start date are
     * ignored. Each setter marks the bean dirty even when the value is unchanged, so with doStore
     * true the ejbStore that follows always writes. A null argument fails on its first getter and
     * is rethrown as an EJBException.
     */
    public void setData(LeasedMeterBeanData dataHolder) {
        try {
            setLmContactId(dataHolder.getLmContactId());
            setLmRoleId(dataHolder.getLmRoleId());
            setLmEndDate(dataHolder.getLmEndDate());
            setLmInstallationId(dataHolder.getLmInstallationId());
            setLmNetwork(dataHolder.getLmNetwork());
            setLmCategory(dataHolder.getLmCategory());
            setLmNewInclude(dataHolder.getLmNewInclude());
            setLmRegulated(dataHolder.getLmRegulated());
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }
    
        try {
            if (doStore)
                ejbStore();
            else
                makeXClean();
        } catch (Exception re) {
            throw new EJBException(re);
        }
    }

    /**
     * Example: ejbLoad passes freshly read data, setData copies it, sees doStore false and calls
     * makeXClean, so the bean ends clean without writing back what it just read; doStore is set
     * back to true only when setData returns normally.
     */
    protected void setDataInternal(LeasedMeterBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * Returns the cached instance itself, so a caller that changes it also changes what later
     * getData calls return, until a setter clears the cache.
     */
    public LeasedMeterBeanData getData() {
        if (dataHolder == null)
            try {
                dataHolder = new LeasedMeterBeanData();
                dataHolder.setLmMeterNo(getLmMeterNo());
                dataHolder.setLmStartDate(getLmStartDate());
                dataHolder.setLmContactId(getLmContactId());
                dataHolder.setLmRoleId(getLmRoleId());
                dataHolder.setLmEndDate(getLmEndDate());
                dataHolder.setLmInstallationId(getLmInstallationId());
                dataHolder.setLmNetwork(getLmNetwork());
                dataHolder.setLmCategory(getLmCategory());
                dataHolder.setLmNewInclude(getLmNewInclude());
                dataHolder.setLmRegulated(getLmRegulated());
            } catch (Exception e) {
                throw new EJBException(e);
            }
    
        return dataHolder;
    }

    @Override
    public void ejbLoad() throws EJBException {
        // Dropping the cache after the parent reload ensures the next getData includes the key
        // fields, which the parent assigns directly after setDataInternal.
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    @Override
    public void ejbStore() throws EJBException {
        // Skips the database when nothing has changed; the flag is cleared either way, but if the
        // parent store throws, this line is not reached and the flag stays set.
        if (isXModified())
            super.ejbStore();
    
        makeXClean();
    }

    @Override
    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    @Override
    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        // The snapshot is discarded so that a reactivated instance rebuilds it from its fields.
        dataHolder = null;
    }

    @Override
    public void setEntityContext(EntityContext ctx) throws EJBException {
        super.setEntityContext(ctx);
    }

    @Override
    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }

    @Override
    public void ejbRemove() throws EJBException, RemoveException {
        super.ejbRemove();
    }
}

/*
 * Adds dirty tracking and a cached data object to the entity bean, so the container's store
 * callback writes only when a setter has run since the last load or store. Each overridden setter
 * calls the base setter, sets the dirty flag and drops the cache, and getData rebuilds the cache
 * lazily from the fields. setData copies the non-key values and then stores them. setDataInternal,
 * which the base ejbCreate and ejbLoad call, clears doStore around setData so that the same copy
 * only resets the dirty flag.
 */
package se.melritix.kss.ejb.entity.cases.casecurrenttransf;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * This is an entity bean Bean (keeps all fields)
 */
public class CaseCurrentTransfBeanBMP extends CaseCurrentTransfBean implements EntityBean {
    // Dirty flag indicates if there are uncommited updates to the bean.
    private boolean xdirty;

    @Override
    public String getCaseId() {
        return super.getCaseId();
    }

    @Override
    public void setCaseId(String caseId) {
        // Every setter follows these three steps. Without the cache reset, getData would keep
        // returning the values from before the change.
        super.setCaseId(caseId);
        this.makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getCurrentTransfId() {
        return super.getCurrentTransfId();
    }

    @Override
    public void setCurrentTransfId(String currentTransfId) {
        super.setCurrentTransfId(currentTransfId);
        this.makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getMeterNo() {
        return super.getMeterNo();
    }

    @Override
    public void setMeterNo(String meterNo) {
        super.setMeterNo(meterNo);
        this.makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getStartDate() {
        return super.getStartDate();
    }

    @Override
    public void setStartDate(String startDate) {
        super.setStartDate(startDate);
        this.makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getEndCurrentTransf() {
        return super.getEndCurrentTransf();
    }

    @Override
    public void setEndCurrentTransf(String endCurrentTransf) {
        super.setEndCurrentTransf(endCurrentTransf);
        this.makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getPrimaryCurrent() {
        return super.getPrimaryCurrent();
    }

    @Override
    public void setPrimaryCurrent(String primaryCurrent) {
        super.setPrimaryCurrent(primaryCurrent);
        this.makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getMeasureConstant() {
        return super.getMeasureConstant();
    }

    @Override
    public void setMeasureConstant(String measureConstant) {
        super.setMeasureConstant(measureConstant);
        this.makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getStatus() {
        return super.getStatus();
    }

    @Override
    public void setStatus(String status) {
        super.setStatus(status);
        this.makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getDone() {
        return super.getDone();
    }

    @Override
    public void setDone(String done) {
        super.setDone(done);
        this.makeXDirty();
        dataHolder = null;
    }

    public boolean isXModified() {
        return xdirty;
    }

    protected void makeXDirty() {
        this.xdirty = true;
    }

    protected void makeXClean() {
        this.xdirty = false;
    }

    // doStore == true indicates the normal
    // (client calls set method, bean stores to database case)
    private boolean doStore = true;
    static final long serialVersionUID = -8338597116398183573L;

    /**
     * Sätter innehållet i entiteten och lagrar det om doStore är satt.
     */
    @Override
    public void setData(CaseCurrentTransfBeanData dataHolder) {
        // The key fields are not copied, so the bean keeps its own ids. Each setter called here
        // marks the bean dirty and empties the cache.
        try {
            this.setMeterNo(dataHolder.getMeterNo());
            this.setStartDate(dataHolder.getStartDate());
            this.setEndCurrentTransf(dataHolder.getEndCurrentTransf());
            this.setPrimaryCurrent(dataHolder.getPrimaryCurrent());
            this.setMeasureConstant(dataHolder.getMeasureConstant());
            this.setStatus(dataHolder.getStatus());
            this.setDone(dataHolder.getDone());
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }
        try {
            // On a client call with doStore true, the dirty flag makes ejbStore write and then
            // reload. The reload comes back through setDataInternal, where doStore is false and
            // the flag is only cleared, so this path does not recurse.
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
     * Sätter innehållet i entiteten utan att lagra det.
     */
    @Override
    protected void setDataInternal(CaseCurrentTransfBeanData dataHolder) {
        // doStore is an instance flag, so this call briefly changes how any setData on this
        // instance behaves. It is set back to true when setData returns normally.
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * @return CaseCurrentTransfBeanData
     */
    // Used to populate dataHolder
    // if you do not need ALL data but some - override and 
    // populate a dataHolder of the type you need
    @Override
    public CaseCurrentTransfBeanData getData() {
        // The cached object is reused until a setter, setData, ejbLoad or ejbPassivate sets it to
        // null. Callers all get the same object, so edits one caller makes to it show up in later
        // getData results until then.
        if (dataHolder == null) {
            try {
                dataHolder = new CaseCurrentTransfBeanData();
                dataHolder.setCaseId(this.getCaseId());
                dataHolder.setCurrentTransfId(this.getCurrentTransfId());
                dataHolder.setMeterNo(this.getMeterNo());
                dataHolder.setStartDate(this.getStartDate());
                dataHolder.setEndCurrentTransf(this.getEndCurrentTransf());
                dataHolder.setPrimaryCurrent(this.getPrimaryCurrent());
                dataHolder.setMeasureConstant(this.getMeasureConstant());
                dataHolder.setStatus(this.getStatus());
                dataHolder.setDone(this.getDone());
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }

    @Override
    public void ejbLoad() throws EJBException {
        // After the base load the fields match the database. The dirty flag, which the setters
        // inside setDataInternal just set, is therefore cleared and the cache dropped.
        super.ejbLoad();
        this.makeXClean();
        dataHolder = null;
    }

    @Override
    public void ejbStore() throws EJBException {
        // Skips the write when no setter ran since the last load or store. Otherwise the base
        // store writes the row and then rereads it, re-entering this class's ejbLoad before the
        // flag is cleared here.
        if (this.isXModified()) {
            super.ejbStore();
        }
        this.makeXClean();
    }

    @Override
    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    @Override
    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        // Dropping the cache means a passivated instance carries no snapshot of field values into
        // later use.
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
    /**
     * Snapshot of all fields returned by getData; null means the next getData call must rebuild it
     * from the fields.
     */
    private CaseCurrentTransfBeanData dataHolder;
}

/*
 * Adds change tracking and a cached data holder on top of VoltageTransfManufBean. Each field
 * setter marks the bean dirty and drops the cached holder. ejbStore writes through the parent only
 * while the bean is dirty, then marks it clean, and ejbLoad leaves it clean with no cached holder.
 * setData applies a holder and stores it at once; setDataInternal, called by the parent's create
 * and load, applies a holder without storing.
 */
package se.melritix.kss.ejb.entity.voltagetransfmanuf;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class VoltageTransfManufBeanBMP extends VoltageTransfManufBean implements EntityBean {
    /**
     * Set by every field setter; cleared by ejbStore, ejbLoad and setDataInternal.
     */
    private boolean xdirty;

    public String getVtmManufId() {
        return super.getVtmManufId();
    }

    public void setVtmManufId(String vtmManufId) {
        super.setVtmManufId(vtmManufId);
        makeXDirty();
        dataHolder = null;
    }

    public String getVtmManufCode() {
        return super.getVtmManufCode();
    }

    public void setVtmManufCode(String vtmManufCode) {
        super.setVtmManufCode(vtmManufCode);
        makeXDirty();
        dataHolder = null;
    }

    public String getVtmTypeName() {
        return super.getVtmTypeName();
    }

    public void setVtmTypeName(String vtmTypeName) {
        super.setVtmTypeName(vtmTypeName);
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
     * When false, setData marks the bean clean instead of storing; setDataInternal turns it off
     * only around its own setData call.
     */
    private boolean doStore = true;
    static final long serialVersionUID =  7110890232612930583L;
    /**
     * Cached result of getData; valid until a setter, setData, ejbLoad or ejbPassivate sets it
     * back to null.
     */
    private VoltageTransfManufBeanData dataHolder;
    /**
     * Takes only the code and type name from the holder. The id is not copied, so it keeps the
     * value set from the primary key.
     */
    public void setData(VoltageTransfManufBeanData dataHolder) {
        try {
            setVtmManufCode(dataHolder.getVtmManufCode());
            setVtmTypeName(dataHolder.getVtmTypeName());
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }
        try {
            if (doStore) {
                // The setters above just marked the bean dirty, so this ejbStore call does reach
                // the parent's write.
                ejbStore();
            } else {
                makeXClean();
            }
        } catch (Exception re) {
            throw new EJBException(re);
        }
    }

    protected void setDataInternal(VoltageTransfManufBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    public VoltageTransfManufBeanData getData() {
        // Built lazily from the current fields, then reused, so repeated calls return the same
        // instance until something invalidates it.
        if (dataHolder == null) {
            try {
                dataHolder = new VoltageTransfManufBeanData();
                dataHolder.setVtmManufId(getVtmManufId());
                dataHolder.setVtmManufCode(getVtmManufCode());
                dataHolder.setVtmTypeName(getVtmTypeName());
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }

    public void ejbLoad() {
        super.ejbLoad();
        // Whatever the parent's load passed through, the bean leaves here clean and with no cached
        // holder, so unchanged loaded data is not written back.
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore() throws EJBException {
        if (isXModified()) {
            // If the parent's write throws, the makeXClean below is skipped and the bean stays
            // dirty.
            super.ejbStore();
        }
        makeXClean();
    }

    public void ejbActivate() {
        super.ejbActivate();
    }

    public void ejbPassivate() {
        super.ejbPassivate();
        // Drops the cached holder so an instance taken out of passivation carries no stale copy.
        dataHolder = null;
    }

    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws EJBException, RemoveException {
        super.ejbRemove();
    }

}

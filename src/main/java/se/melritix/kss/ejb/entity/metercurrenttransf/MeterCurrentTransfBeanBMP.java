/*
 * Adds change tracking and a cached data holder to MeterCurrentTransfBean. Every setter marks the
 * bean dirty and drops the cached holder, and ejbStore writes through the base class only when the
 * bean is dirty. setData applies the holder's end date and stores at once, unless it is reached
 * through setDataInternal, which the base create and load use so that freshly loaded or inserted
 * data is not written back.
 */
package se.melritix.kss.ejb.entity.metercurrenttransf;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class MeterCurrentTransfBeanBMP
        extends MeterCurrentTransfBean
        implements EntityBean {
    public String getMctMeterNo() {
        return super.getMctMeterNo();
    }

    /**
     * Each setter drops the cached holder so that the next getData rebuilds it from the new field
     * values.
     */
    public void setMctMeterNo(String mctMeterNo) {
        super.setMctMeterNo(mctMeterNo);
        makeXDirty();
        dataHolder = null;
    }

    public String getMctCurrentTransfId() {
        return super.getMctCurrentTransfId();
    }

    public void setMctCurrentTransfId(String mctCurrentTransfId) {
        super.setMctCurrentTransfId(mctCurrentTransfId);
        makeXDirty();
        dataHolder = null;
    }

    public String getMctStartDate() {
        return super.getMctStartDate();
    }

    public void setMctStartDate(String mctStartDate) {
        super.setMctStartDate(mctStartDate);
        makeXDirty();
        dataHolder = null;
    }

    public String getMctEndDate() {
        return super.getMctEndDate();
    }

    public void setMctEndDate(String mctEndDate) {
        super.setMctEndDate(mctEndDate);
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
     * True after any setter call and until the next load or store clears it.
     */
    private boolean xdirty;
    static final long serialVersionUID = 1660299772982303741L;
    /**
     * Holder cached by getData; null means it must be rebuilt.
     */
    private MeterCurrentTransfBeanData dataHolder;

    /**
     * Only the end date is taken from the holder, and key fields are never changed this way. The
     * parameter hides the field, so this.dataHolder is needed to clear the cache. Example: setData
     * with a new end date marks the bean dirty, and because doStore is true, ejbStore saves the
     * rebuilt holder and clears the flag.
     */
    public void setData(MeterCurrentTransfBeanData dataHolder) {
        try {
            setMctEndDate(dataHolder.getMctEndDate());
            this.dataHolder = null;
        } catch (Exception ex) {

            throw new EJBException(ex);
        }
        try {

            if (doStore) {
                ejbStore();
            } else {
                makeXClean();
            }
        } catch (Exception re) {
            throw new EJBException(re);
        }
    }

    // Applies loaded data without writing it back to the store.
    protected void setDataInternal(MeterCurrentTransfBeanData dataHolder) {
        // With doStore false, setData only marks the bean clean, so ejbCreate and ejbLoad do not
        // trigger a store.
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * Returns the same instance until a setter, ejbLoad or ejbPassivate clears the cache.
     */
    public MeterCurrentTransfBeanData getData() {
        if (dataHolder == null) {
            try {
                dataHolder = new MeterCurrentTransfBeanData();
                dataHolder.setMctMeterNo(getMctMeterNo());
                dataHolder.setMctCurrentTransfId(getMctCurrentTransfId());
                dataHolder.setMctStartDate(getMctStartDate());
                dataHolder.setMctEndDate(getMctEndDate());

            }
            catch (Exception ex) {
                throw new EJBException(ex);
            }
        }
        return dataHolder;
    }

    public void ejbLoad()
            throws EJBException {
        super.ejbLoad();
        makeXClean();
        // The base ejbLoad assigns the key fields directly rather than through the setters, so the
        // cache is dropped here to keep getData from returning values from before the load.
        dataHolder = null;
    }

    public void ejbStore()
            throws EJBException {
        // A clean bean skips the DAO save entirely, and the flag is cleared in either case.
        if (isXModified()) {
            super.ejbStore();
        }
        makeXClean();
    }

    public void ejbActivate()
            throws EJBException {
        super.ejbActivate();
    }

    public void ejbPassivate()
            throws EJBException {
        super.ejbPassivate();
        // The cached holder is not kept across passivation.
        dataHolder = null;
    }

    public void setEntityContext(EntityContext ctx)
            throws EJBException {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext()
            throws EJBException {
        super.unsetEntityContext();
    }

    public void ejbRemove()
            throws EJBException, RemoveException {
        super.ejbRemove();
    }

    /**
     * Normally true; only setDataInternal turns it off, and only for the length of its setData
     * call.
     */
    private boolean doStore = true;
}

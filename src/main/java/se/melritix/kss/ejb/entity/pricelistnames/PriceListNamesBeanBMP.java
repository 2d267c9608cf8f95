/*
 * Adds caching and change tracking on top of PriceListNamesBean. Each property setter marks the
 * bean dirty and drops the cached data holder, getData rebuilds that holder from the fields on
 * demand, and ejbStore writes through the DAO only while the bean is dirty. setData copies the
 * name and stores at once. The internal path used by create and load copies the name without
 * storing and leaves the bean clean.
 */
package se.melritix.kss.ejb.entity.pricelistnames;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class PriceListNamesBeanBMP extends PriceListNamesBean implements
        EntityBean {
    public String getPlnPriceListNameId() {
        return super.getPlnPriceListNameId();
    }

    /**
     * The base class's load, store and remove also call this with the context key, so those paths
     * also dirty the bean and clear the cache.
     */
    public void setPlnPriceListNameId(String plnPriceListNameId) {
        super.setPlnPriceListNameId(plnPriceListNameId);
        makeXDirty();
        dataHolder = null;
    }

    public String getPlnPriceListName() {
        return super.getPlnPriceListName();
    }

    public void setPlnPriceListName(String plnPriceListName) {
        super.setPlnPriceListName(plnPriceListName);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Set by either setter and cleared by ejbLoad, ejbStore and the non-storing branch of setData.
     */
    private boolean xdirty;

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
     * True except while setDataInternal runs. setData checks it to choose between storing now and
     * only clearing the dirty flag.
     */
    private boolean doStore = true;

    static final long serialVersionUID = -8225362261710235141L;

    // cached data object, rebuilt lazily by getData()
    private PriceListNamesBeanData dataHolder;

    /**
     * Only the name is copied; the holder's id is ignored, since the id always comes from the
     * primary key. Example: with doStore true and a holder named "B", setPlnPriceListName marks
     * the bean dirty, ejbStore sees the flag, the base ejbStore saves, and the bean is clean
     * again. A null argument fails in the first try block and surfaces as an EJBException.
     */
    public void setData(PriceListNamesBeanData dataHolder) {
        try {
            setPlnPriceListName(dataHolder.getPlnPriceListName());
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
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

    /**
     * Used by ejbCreate and ejbLoad to copy fresh data in without a database write.
     */
    protected void setDataInternal(PriceListNamesBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * The holder is rebuilt only after the cache was cleared by a setter, ejbLoad or ejbPassivate.
     * Between those events every call returns the same object, so changing it changes what later
     * callers see.
     */
    public PriceListNamesBeanData getData() {
        if (dataHolder == null) {
            try {
                dataHolder = new PriceListNamesBeanData();
                dataHolder.setPlnPriceListNameId(getPlnPriceListNameId());
                dataHolder.setPlnPriceListName(getPlnPriceListName());
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }

        return dataHolder;
    }

    public void ejbLoad() {
        super.ejbLoad();
        // super.ejbLoad dirties the bean through setPlnPriceListNameId. Cleaning it here keeps a
        // freshly loaded bean from being written back at the next ejbStore.
        makeXClean();
        dataHolder = null;
    }

    /**
     * Skips the database when nothing changed since the last load or store. super.ejbStore itself
     * calls setPlnPriceListNameId, which sets the flag again, so the makeXClean that always
     * follows is what leaves the bean clean.
     */
    public void ejbStore() throws EJBException {
        if (isXModified()) {
            super.ejbStore();
        }

        makeXClean();
    }

    public void ejbActivate() {
        super.ejbActivate();
    }

    public void ejbPassivate() {
        super.ejbPassivate();
        // The cache is dropped on passivation and rebuilt from the fields the next time getData is
        // called.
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

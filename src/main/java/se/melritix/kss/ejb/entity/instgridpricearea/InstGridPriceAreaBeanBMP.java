/*
 * Adds change tracking and a cached data snapshot to the persistence methods of
 * InstGridPriceAreaBean. Every setter sets the dirty flag and drops the cached snapshot, getData
 * rebuilds the snapshot from the fields on demand, and ejbStore writes only while the flag is set.
 * setData applies the two non-key values and stores them at once. setDataInternal applies the same
 * values with storing switched off and leaves the bean clean.
 */
package se.melritix.kss.ejb.entity.instgridpricearea;

import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;


public class InstGridPriceAreaBeanBMP extends InstGridPriceAreaBean implements
        javax.ejb.EntityBean {

    /**
     * True after any setter call until ejbLoad, ejbStore or a non-storing setData clears it.
     */
    private boolean xdirty;

    public String getIgpaInstallationId() {
        return super.getIgpaInstallationId();
    }

    public void setIgpaInstallationId(String newValue) {
        super.setIgpaInstallationId(newValue);
        makeXDirty();
        // Dropping the cache makes the next getData reflect the new value.
        dataHolder = null;
    }

    public String getIgpaNetwork() {
        return super.getIgpaNetwork();
    }

    public void setIgpaNetwork(String newValue) {
        super.setIgpaNetwork(newValue);
        makeXDirty();
        dataHolder = null;
    }

    public String getIgpaGridPriceAreaId() {
        return super.getIgpaGridPriceAreaId();
    }

    public void setIgpaGridPriceAreaId(String newValue) {
        super.setIgpaGridPriceAreaId(newValue);
        makeXDirty();
        dataHolder = null;
    }

    public String getIgpaStartDate() {
        return super.getIgpaStartDate();
    }

    public void setIgpaStartDate(String newValue) {
        super.setIgpaStartDate(newValue);
        makeXDirty();
        dataHolder = null;
    }

    public String getIgpaEndDate() {
        return super.getIgpaEndDate();
    }

    public void setIgpaEndDate(String newValue) {
        super.setIgpaEndDate(newValue);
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
     * Read by setData to choose between writing now and only clearing the dirty flag;
     * setDataInternal turns it off for the length of one setData call.
     */
    private boolean doStore = true;
    static final long serialVersionUID = -7338891647878676065L;

    /**
     * Snapshot built lazily by getData; null whenever a field has changed since it was built, and
     * after load and passivation.
     */
    private InstGridPriceAreaBeanData dataHolder;

    /**
     * Only grid price area id and end date are copied, and key values in dataHolder are ignored.
     * When doStore is true, this class's ejbStore runs and writes, because the two setters have
     * just set the dirty flag.
     */
    public void setData(InstGridPriceAreaBeanData dataHolder) {
        try {
            setIgpaGridPriceAreaId(dataHolder.getIgpaGridPriceAreaId());
            setIgpaEndDate(dataHolder.getIgpaEndDate());
            this.dataHolder = null;
        }
        catch (Exception e) {
            throw new EJBException(e);
        }
        try {
            if (doStore) {
                ejbStore();
            }
            else {
                makeXClean();
            }
        }
        catch (Exception re) {
            throw new EJBException(re);
        }
    }

    // Copies the values into the bean without writing them to the database
    protected void setDataInternal(InstGridPriceAreaBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * Returns the cached object itself rather than a copy, so callers share it until the next
     * setter clears the cache.
     */
    public InstGridPriceAreaBeanData getData() {
        if (dataHolder == null) {
            try {
                dataHolder = new InstGridPriceAreaBeanData();
                dataHolder.setIgpaInstallationId(getIgpaInstallationId());
                dataHolder.setIgpaNetwork(getIgpaNetwork());
                dataHolder.setIgpaGridPriceAreaId(getIgpaGridPriceAreaId());
                dataHolder.setIgpaStartDate(getIgpaStartDate());
                dataHolder.setIgpaEndDate(getIgpaEndDate());

            }
            catch (Exception e) {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }

    /**
     * Clears the dirty flag and the snapshot after the base load has set the fields, so the bean
     * ends clean and uncached with the values just read.
     */
    public void ejbLoad() throws EJBException {
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    /**
     * Skips the database write when nothing changed since the last load, store or non-storing
     * setData; the flag is cleared on both paths.
     */
    public void ejbStore() throws EJBException {
        if (isXModified()) {
            super.ejbStore();
        }
        makeXClean();
    }

    public void ejbActivate() throws EJBException {
        super.ejbActivate();

    }

    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        dataHolder = null;
    }

    public void setEntityContext(EntityContext ctx) throws EJBException {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws EJBException, RemoveException {
        super.ejbRemove();
    }

}

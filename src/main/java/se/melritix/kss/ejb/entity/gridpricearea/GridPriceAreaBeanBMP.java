/*
 * Extends the grid price area entity bean with change tracking and a cached value holder. Each
 * field setter forwards to the superclass, sets the xdirty flag and drops the cached
 * GridPriceAreaBeanData, so the next getData rebuilds it from the current fields. ejbStore calls
 * the superclass store only while xdirty is set, then clears the flag; ejbLoad and ejbPassivate
 * also drop the cache. setData copies a holder's values in through the setters, then either stores
 * them or, when entered via setDataInternal, only marks the bean clean.
 */
package se.melritix.kss.ejb.entity.gridpricearea;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * This is the BMP bean class for the GridPriceArea enterprise bean.
 */
public class GridPriceAreaBeanBMP extends GridPriceAreaBean implements EntityBean {

    /**
     * True once any setter has run since the last load or store. ejbStore reads it to decide
     * whether the superclass store runs.
     */
    private boolean xdirty;

    @Override
    public String getGpaGridPriceAreaId() {
        return super.getGpaGridPriceAreaId();
    }

    @Override
    public void setGpaGridPriceAreaId(String gpaGridPriceAreaId) {
        super.setGpaGridPriceAreaId(gpaGridPriceAreaId);
        // Each setter must both mark the bean dirty and null dataHolder. Without the first,
        // ejbStore would skip the write; without the second, getData would return an outdated
        // snapshot.
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getGpaGridPriceAreaCode() {
        return super.getGpaGridPriceAreaCode();
    }

    @Override
    public void setGpaGridPriceAreaCode(String gpaGridPriceAreaCode) {
        super.setGpaGridPriceAreaCode(gpaGridPriceAreaCode);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getGpaGridPriceAreaName() {
        return super.getGpaGridPriceAreaName();
    }

    @Override
    public void setGpaGridPriceAreaName(String gpaGridPriceAreaName) {
        super.setGpaGridPriceAreaName(gpaGridPriceAreaName);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getGpaStartDate() {
        return super.getGpaStartDate();
    }

    @Override
    public void setGpaStartDate(String gpaStartDate) {
        super.setGpaStartDate(gpaStartDate);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getGpaEndDate() {
        return super.getGpaEndDate();
    }

    @Override
    public void setGpaEndDate(String gpaEndDate) {
        super.setGpaEndDate(gpaEndDate);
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




 // for design pattern
//Start
    private boolean doStore = true;
    static final long serialVersionUID = -8706304687357144600L;
//End

    private GridPriceAreaBeanData dataHolder;

    //************************************************************
    // setData
    //************************************************************
    @Override
    public void setData(GridPriceAreaBeanData dataHolder) {
        // The id is not copied, so the entity keeps its own key. A null holder makes the first
        // getter call throw, and that is rethrown as EJBException. Because the values go through
        // the setters, the bean is marked dirty even when they equal the current ones.
        try {
            // the primary key is not copied
            setGpaGridPriceAreaCode(dataHolder.getGpaGridPriceAreaCode());
            setGpaGridPriceAreaName(dataHolder.getGpaGridPriceAreaName());
            setGpaStartDate(dataHolder.getGpaStartDate());
            setGpaEndDate(dataHolder.getGpaEndDate());
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }
        try {
            // Example: with doStore true, the setters have set xdirty, so ejbStore sees
            // isXModified true, runs the superclass store and clears the flag. With doStore false
            // the flag is cleared without any store, so a later ejbStore skips the write for these
            // values.
            if (doStore) {
                ejbStore();
            } else {
                makeXClean();
            }
		} catch (Exception re) {
            throw new EJBException(re);
		}
    }

    //************************************************************
    // setDataInternal
    //************************************************************
            // Copies the data without storing it
    @Override
    protected void setDataInternal(GridPriceAreaBeanData dataHolder) {
        // doStore is off only for the duration of this setData call and is restored afterwards, so
        // ordinary setData callers keep storing.
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    //************************************************************
    // getData
    //************************************************************
            // Builds the dataHolder if it is not cached

    @Override
    public GridPriceAreaBeanData getData() {
        // The snapshot is built once and reused until a setter, setData, ejbLoad or ejbPassivate
        // nulls it. Callers receive the same cached instance each time.
        if (dataHolder == null) {
            try {
                dataHolder = new GridPriceAreaBeanData();
                dataHolder.setGpaGridPriceAreaId(getGpaGridPriceAreaId());
                dataHolder.setGpaGridPriceAreaCode(getGpaGridPriceAreaCode());
                dataHolder.setGpaGridPriceAreaName(getGpaGridPriceAreaName());
                dataHolder.setGpaStartDate(getGpaStartDate());
                dataHolder.setGpaEndDate(getGpaEndDate());
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }

    //************************************************************
    // ejbLoad.
    //************************************************************
    @Override
    public void ejbLoad() throws EJBException {
        // After the superclass load the fields match the stored state. The flag is cleared and the
        // cache dropped so that values from before the load are not served.
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    //************************************************************
    // ejbStore.
    //************************************************************
    @Override
    public void ejbStore() throws EJBException {
        // Skips the superclass store when nothing has changed since the last load or store. The
        // flag is cleared either way.
        if (isXModified()) {
            super.ejbStore();
        }
        makeXClean();
    }

    @Override
    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    @Override
    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        // Passivation drops the cached holder, so a reactivated instance rebuilds it from its
        // fields.
        dataHolder = null;
    }

    //************************************************************
    // setEntityContext.
    //************************************************************
    @Override
    public void setEntityContext(EntityContext ctx) throws EJBException {
        super.setEntityContext(ctx);
    }

    //************************************************************
    // unsetEntityContext.
    //************************************************************
    @Override
    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }

    //************************************************************
    // ejbRemove.
    //************************************************************
    @Override
    public void ejbRemove() throws EJBException, RemoveException {
        super.ejbRemove();
    }


}

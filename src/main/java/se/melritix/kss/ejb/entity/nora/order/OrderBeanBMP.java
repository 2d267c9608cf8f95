/*
 * Adds change tracking and a cached data snapshot to OrderBean. Every setter delegates to the
 * parent, sets the xdirty flag and discards the cached OrderBeanData. ejbStore reaches the
 * database only while xdirty is set, and ejbLoad and ejbStore both clear it. setData copies a
 * holder into the fields and then stores at once. When it runs through setDataInternal, the
 * doStore flag turns that store into a plain clean-mark.
 */
package se.melritix.kss.ejb.entity.nora.order;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class OrderBeanBMP extends OrderBean implements EntityBean {
    /**
     * Becomes true after any setter call. It is cleared by ejbLoad, by ejbStore, and by setData
     * when doStore is false.
     */
    private boolean xdirty; // Do not remove this variable - it is used in the get and set methods.

    public String getOrdId() { 
        return super.getOrdId();
    }

    public void setOrdId(String ordId) {
        super.setOrdId(ordId);
        makeXDirty();
        // Discarding the snapshot makes the next getData() rebuild it from the fields, so it never
        // shows values older than the setter's.
        dataHolder = null;
    }

    public String getOrdBorId() { 
        return super.getOrdBorId();
    }

    public void setOrdBorId(String ordBorId) {
        super.setOrdBorId(ordBorId);
        makeXDirty();
        dataHolder = null;
    }

    public String getOrdActive() { 
        return super.getOrdActive();
    }

    public void setOrdActive(String ordActive) {
        super.setOrdActive(ordActive);
        makeXDirty();
        dataHolder = null;
    }

    public String getOrdDeliveryDate() { 
        return super.getOrdDeliveryDate();
    }

    public void setOrdDeliveryDate(String ordDeliveryDate) {
        super.setOrdDeliveryDate(ordDeliveryDate);
        makeXDirty();
        dataHolder = null;
    }

    public String getOrdCreated() { 
        return super.getOrdCreated();
    }

    public void setOrdCreated(String ordCreated) {
        super.setOrdCreated(ordCreated);
        makeXDirty();
        dataHolder = null;
    }

    public String getOrdCreatedUserId() { 
        return super.getOrdCreatedUserId();
    }

    public void setOrdCreatedUserId(String ordCreatedUserId) {
        super.setOrdCreatedUserId(ordCreatedUserId);
        makeXDirty();
        dataHolder = null;
    }

    public String getOrdCreatedApplicationId() { 
        return super.getOrdCreatedApplicationId();
    }

    public void setOrdCreatedApplicationId(String ordCreatedApplicationId) {
        super.setOrdCreatedApplicationId(ordCreatedApplicationId);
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
     * True except while setDataInternal runs. It decides whether setData writes to the database or
     * only marks the bean clean.
     */
    private boolean doStore = true;
    static final long serialVersionUID = 896991541876252472L;

    /**
     * Cached result of getData(). It is rebuilt lazily after any setter, after ejbLoad and after
     * passivation.
     */
    private OrderBeanData dataHolder;

    /**
     * Copies six attributes; ordId is left untouched. A null argument fails with
     * NullPointerException, which is rethrown as EJBException. Because the setters have just set
     * xdirty, a client call with doStore true always writes through ejbStore.
     */
    public void setData(OrderBeanData dataHolder) {
        try {
            setOrdBorId( dataHolder.getOrdBorId() );
            setOrdActive( dataHolder.getOrdActive() );
            setOrdDeliveryDate( dataHolder.getOrdDeliveryDate() );
            setOrdCreated( dataHolder.getOrdCreated() );
            setOrdCreatedUserId( dataHolder.getOrdCreatedUserId() );
            setOrdCreatedApplicationId( dataHolder.getOrdCreatedApplicationId() );
            this.dataHolder = null;
        } catch( Exception e ) {
            throw new EJBException( e );
        }
        try {
            // Example: ejbLoad calls setDataInternal, doStore is false, and the setters' dirty
            // flag is cleared here, so freshly loaded values are not treated as changes.
            if ( doStore ) {
                ejbStore();
            } else {
                makeXClean();
            };
        } catch( Exception re ) {
            throw new EJBException( re );
        }
    }

    protected void setDataInternal( OrderBeanData dataHolder ) { 
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * Returns the same cached instance until something clears it. Changes a caller makes to the
     * returned object alter only that cache, not the bean's fields.
     */
    public OrderBeanData getData() { 
        if ( dataHolder == null ) {
            try {
                dataHolder = new OrderBeanData();
                dataHolder.setOrdId(getOrdId());
                dataHolder.setOrdBorId(getOrdBorId());
                dataHolder.setOrdActive(getOrdActive());
                dataHolder.setOrdDeliveryDate(getOrdDeliveryDate());
                dataHolder.setOrdCreated(getOrdCreated());
                dataHolder.setOrdCreatedUserId(getOrdCreatedUserId());
                dataHolder.setOrdCreatedApplicationId(getOrdCreatedApplicationId());
            } catch( Exception e ) {
                throw new EJBException( e );
            }
        }
        return dataHolder;
    }


    /**
     * This method has been overridden in order to deactivate the 
     * setting of isModified in the setXXX methods.
     */
    public void ejbLoad() throws EJBException {
        // The parent fills the fields through setDataInternal. The bean is then marked clean and
        // the snapshot dropped, so the next getData() reflects exactly what was loaded.
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore() throws EJBException {
        // A write is skipped when no setter has run since the last load or store. The flag is
        // cleared in both cases.
        if ( isXModified() ) {
            super.ejbStore();
        };
        makeXClean();
    }

    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        // The snapshot is dropped on passivation, so it is rebuilt from the fields after
        // activation.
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

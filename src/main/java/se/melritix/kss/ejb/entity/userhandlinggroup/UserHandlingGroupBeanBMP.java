/*
 * Adds change tracking and a cached data holder on top of UserHandlingGroupBean. Each property
 * setter marks the instance dirty and drops the cache. ejbStore writes only when the instance is
 * dirty, while ejbLoad, ejbPassivate and setData reset the cache. setDataInternal reuses setData
 * with the doStore flag off, so the parent's create and load paths can copy values into the fields
 * without writing them back.
 */
package se.melritix.kss.ejb.entity.userhandlinggroup;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * This class handles a user handling group record from the database.
 * 
 */
public class UserHandlingGroupBeanBMP extends UserHandlingGroupBean implements EntityBean {

    @Override
    public java.lang.String getHandlingGroupId() {
        return super.getHandlingGroupId();
    }

    @Override
    public void setHandlingGroupId(java.lang.String handlingGroupId) {
        super.setHandlingGroupId(handlingGroupId);
        // Marking dirty makes the next ejbStore write, and dropping the cached holder makes
        // getData rebuild it with the new value.
        makeXDirty();
        this.dataHolder = null;
    }

    @Override
    public java.lang.String getUserId() {
        return super.getUserId();
    }

    @Override
    public void setUserId(java.lang.String userId) {
        super.setUserId(userId);
        makeXDirty();
        this.dataHolder = null;
    }

    @Override
    public java.lang.String getSortOrder() {
        return super.getSortOrder();
    }

    @Override
    public void setSortOrder(java.lang.String SortOrder) {
        super.setSortOrder(SortOrder);
        makeXDirty();
        this.dataHolder = null;
    }

    @Override
    public java.lang.String getOldSortOrder() {
        return super.getOldSortOrder();
    }

    @Override
    public void setOldSortOrder(java.lang.String OldSortOrder) {
        super.setOldSortOrder(OldSortOrder);
        makeXDirty();
        this.dataHolder = null;
    }

    @Override
    public java.lang.String getPreferedContactId() {

        return super.getPreferedContactId();
    }

    @Override
    public void setPreferedContactId(java.lang.String preferedContactId) {
        super.setPreferedContactId(preferedContactId);
        makeXDirty();
        this.dataHolder = null;
    }

    /**
     * True when a setter has changed a property since the last load, store or internal data copy.
     */
    private boolean xdirty;

    public boolean isXModified() {
        return xdirty;
    }

    protected void makeXDirty() {
        this.xdirty = true;
    }

    protected void makeXClean() {
        this.xdirty = false;
    }

    // this variable controls whether the call to setData should store
    // or not store the values.
    private boolean doStore = true;

    static final long serialVersionUID = -282196504749082391L;

    // Cached copy of the data, cleared whenever a property changes.
    private UserHandlingGroupBeanData dataHolder;

    public UserHandlingGroupBeanBMP() {
    }

    /**
     * Setter for all properties at a time.
     */
    public void setData(UserHandlingGroupBeanData dataholder) {
        // Only sort order, old sort order and preferred contact are taken from the holder; the
        // group and user ids stay as they are. A null holder fails here and the error is wrapped
        // in EJBException.
        try {
            this.setSortOrder((dataholder.getSortOrder()));
            this.setOldSortOrder((dataholder.getOldSortOrder()));
            this.setPreferedContactId((dataholder.getPreferedContactId()));
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }
        try {
            // With doStore true, the setters above have marked the bean dirty, so ejbStore writes
            // at once. With it false, the bean is marked clean because the values came from the
            // database.
            if (doStore)
                ejbStore();
            else
                makeXClean();
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    protected void setDataInternal(UserHandlingGroupBeanData dataholder) {
        // Example: ejbStore writes the row, then calls ejbLoad, which ends here. With doStore
        // false, setData does not call ejbStore again, so the store does not recurse.
        doStore = false;
        setData(dataholder);
        doStore = true;
    }

    /**
     * Getter for all properties at a time.
     */
    public UserHandlingGroupBeanData getData() {
        try {
            // Built lazily and returned as the same instance until a setter, ejbLoad, setData or
            // ejbPassivate clears it, so changes made to the returned holder alter the cache.
            if (dataHolder == null) {
                dataHolder = new UserHandlingGroupBeanData();
                dataHolder.setHandlingGroupId(getHandlingGroupId());
                dataHolder.setUserId(getUserId());
                dataHolder.setSortOrder(getSortOrder());
                dataHolder.setOldSortOrder(getOldSortOrder());
                dataHolder.setPreferedContactId(getPreferedContactId());
            }
            return dataHolder;
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    public void ejbLoad() throws EJBException {
        super.ejbLoad();
        makeXClean();

        dataHolder = null;

    }

    public void ejbStore() throws EJBException {
        // A clean instance skips the database write. After a write, the parent store reloads the
        // row, which also leaves the instance clean.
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
        // The cached holder is dropped on passivation, so after activation getData builds a new
        // one from the fields.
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

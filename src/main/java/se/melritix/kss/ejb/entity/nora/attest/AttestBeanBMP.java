/*
 * Adds dirty tracking and a cached value-object snapshot on top of the Attest entity bean's fields
 * for bean-managed persistence. Each setter delegates to the superclass, sets the dirty flag and
 * drops the cached snapshot. getData builds that snapshot lazily from the getters, and setData
 * copies a snapshot back in through the setters and then stores. ejbStore only calls the
 * superclass store while the dirty flag is set, and ejbLoad and ejbPassivate reset the flag or the
 * snapshot.
 */
package se.melritix.kss.ejb.entity.nora.attest;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class AttestBeanBMP extends AttestBean implements EntityBean {

    @Override
    public String getAttId() {
        return super.getAttId();
    }

    @Override
    public void setAttId(String attId) {
        super.setAttId(attId);
        // Every setter follows this pattern: it sets the dirty flag so the next ejbStore writes,
        // and it clears the snapshot so getData rebuilds it with the new value. The flag is set
        // even when the new value equals the old one.
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getAttFirstName() {
        return super.getAttFirstName();
    }

    @Override
    public void setAttFirstName(String attFirstName) {
        super.setAttFirstName(attFirstName);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getAttLastName() {
        return super.getAttLastName();
    }

    @Override
    public void setAttLastName(String attLastName) {
        super.setAttLastName(attLastName);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getAttMobile() {
        return super.getAttMobile();
    }

    @Override
    public void setAttMobile(String attMobile) {
        super.setAttMobile(attMobile);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getAttPhone() {
        return super.getAttPhone();
    }

    @Override
    public void setAttPhone(String attPhone) {
        super.setAttPhone(attPhone);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getAttDepartment() {
        return super.getAttDepartment();
    }

    @Override
    public void setAttDepartment(String attDepartment) {
        super.setAttDepartment(attDepartment);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getAttAuthGrantDate() {
        return super.getAttAuthGrantDate();
    }

    @Override
    public void setAttAuthGrantDate(String attAuthGrantDate) {
        super.setAttAuthGrantDate(attAuthGrantDate);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getAttAuthEndDate() {
        return super.getAttAuthEndDate();
    }

    @Override
    public void setAttAuthEndDate(String attAuthEndDate) {
        super.setAttAuthEndDate(attAuthEndDate);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getAttChanged() {
        return super.getAttChanged();
    }

    @Override
    public void setAttChanged(String attChanged) {
        super.setAttChanged(attChanged);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getAttChangedUserId() {
        return super.getAttChangedUserId();
    }

    @Override
    public void setAttChangedUserId(String attChangedUserId) {
        super.setAttChangedUserId(attChangedUserId);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getAttCreated() {
        return super.getAttCreated();
    }

    @Override
    public void setAttCreated(String attCreated) {
        super.setAttCreated(attCreated);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getAttCreatedUserId() {
        return super.getAttCreatedUserId();
    }

    @Override
    public void setAttCreatedUserId(String attCreatedUserId) {
        super.setAttCreatedUserId(attCreatedUserId);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * True from any setter call until the next ejbLoad or ejbStore, or until setData running under
     * setDataInternal marks the bean clean; ejbStore reads it to decide whether to write.
     */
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
     * Stays true except inside setDataInternal, where it makes setData mark the bean clean instead
     * of storing.
     */
    private boolean doStore = true;
    static final long serialVersionUID = -354233304266920521L;

    private boolean xdirty;
    /**
     * Snapshot handed out by getData; null means it must be rebuilt. Every setter, setData,
     * ejbLoad and ejbPassivate set it back to null.
     */
    private AttestBeanData dataHolder;

    /**
     * Copies every field except attId from the given snapshot through the setters, so the bean
     * ends up dirty. Any failure, including a null argument, is rethrown wrapped in EJBException
     * before any store, and fields copied before the failure keep their new values. With doStore
     * true it then calls ejbStore, which writes because the setters have set the dirty flag.
     */
    @Override
    public void setData(AttestBeanData dataHolder) {
        try {
            setAttFirstName(dataHolder.getAttFirstName());
            setAttLastName(dataHolder.getAttLastName());
            setAttMobile(dataHolder.getAttMobile());
            setAttPhone(dataHolder.getAttPhone());
            setAttDepartment(dataHolder.getAttDepartment());
            setAttAuthGrantDate(dataHolder.getAttAuthGrantDate());
            setAttAuthEndDate(dataHolder.getAttAuthEndDate());
            setAttChanged(dataHolder.getAttChanged());
            setAttChangedUserId(dataHolder.getAttChangedUserId());
            setAttCreated(dataHolder.getAttCreated());
            setAttCreatedUserId(dataHolder.getAttCreatedUserId());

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

    @Override
    protected void setDataInternal(AttestBeanData dataHolder) {
        // Turns off the store in setData for this one call. doStore is restored even if setData
        // throws.
        doStore = false;
        try {
            this.setData(dataHolder);
        } finally {
            doStore = true;
        }
    }

    /**
     * Builds the snapshot from the getters on the first call and returns that same instance on
     * later calls, until a setter, ejbLoad or ejbPassivate clears it.
     */
    @Override
    public AttestBeanData getData() {
        if (dataHolder == null) {
            try {
                dataHolder = new AttestBeanData();
                dataHolder.setAttId(getAttId());
                dataHolder.setAttFirstName(getAttFirstName());
                dataHolder.setAttLastName(getAttLastName());
                dataHolder.setAttMobile(getAttMobile());
                dataHolder.setAttPhone(getAttPhone());
                dataHolder.setAttDepartment(getAttDepartment());
                dataHolder.setAttAuthGrantDate(getAttAuthGrantDate());
                dataHolder.setAttAuthEndDate(getAttAuthEndDate());
                dataHolder.setAttChanged(getAttChanged());
                dataHolder.setAttChangedUserId(getAttChangedUserId());
                dataHolder.setAttCreated(getAttCreated());
                dataHolder.setAttCreatedUserId(getAttCreatedUserId());

            } catch (Exception e) {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }

    /**
     * State that was just loaded counts as unmodified, and the old snapshot is dropped so that
     * getData reflects the loaded values.
     */
    @Override
    public void ejbLoad() throws EJBException {
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    /**
     * Skips the superclass store when nothing changed since the last load or store. If the
     * superclass store throws, makeXClean is not reached and the bean stays dirty.
     */
    @Override
    public void ejbStore() throws EJBException {
        if (isXModified()) {
            super.ejbStore();
        }
        makeXClean();
    }

    @Override
    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    /**
     * The snapshot is set to null here, so getData rebuilds it from the getters on its next call.
     */
    @Override
    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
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

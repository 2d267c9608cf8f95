/*
 * Adds change tracking and a cached data holder to the customer key bean so the database is
 * written only after a field changes. Each setter passes the value to the parent, raises the
 * xdirty flag and drops the cached holder, and getData rebuilds that holder from the getters on
 * demand. ejbStore writes only when the flag is raised and always lowers it afterwards; ejbLoad
 * lowers it after reading. setDataInternal copies a holder in with doStore turned off, so loading
 * and creating do not write back. A plain setData call copies and then stores at once.
 */
package se.melritix.kss.ejb.entity.nora.customerkey;

import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Entitet som kommer att synkroniseras mot, och representera, kundnyckelinformation för NORA.

 */
public class CustomerKeyBeanBMP extends CustomerKeyBean implements javax.ejb.EntityBean {

    /** Alla getters och setters måste ha dessa rader kodade i sign. */
    public String getCkeId() {
        return super.getCkeId();
    }

    /**
     * Every setter here follows this pattern. Clearing dataHolder stops getData from returning a
     * snapshot that predates the change.
     */
    public void setCkeId(String ckeId) {
        super.setCkeId(ckeId);
        makeXDirty();
        dataHolder = null;
    }

    public String getCkeArcId() {
        return super.getCkeArcId();
    }

    public void setCkeArcId(String ckeArcId) {
        super.setCkeArcId(ckeArcId);
        makeXDirty();
        dataHolder = null;
    }

    public String getCkeKeyNumber() {
        return super.getCkeKeyNumber();
    }

    public void setCkeKeyNumber(String ckeKeyNumber) {
        super.setCkeKeyNumber(ckeKeyNumber);
        makeXDirty();
        dataHolder = null;
    }

    public String getCkeNumber() {
        return super.getCkeNumber();
    }

    public void setCkeNumber(String ckeNumber) {
        super.setCkeNumber(ckeNumber);
        makeXDirty();
        dataHolder = null;
    }

    public String getCkeNotInUse() {
        return super.getCkeNotInUse();
    }

    public void setCkeNotInUse(String ckeNotInUse) {
        super.setCkeNotInUse(ckeNotInUse);
        makeXDirty();
        dataHolder = null;
    }

    public String getCkeInformation() {
        return super.getCkeInformation();
    }

    public void setCkeInformation(String ckeInformation) {
        super.setCkeInformation(ckeInformation);
        makeXDirty();
        dataHolder = null;
    }

    public String getCkeNotAddressed() {
        return super.getCkeNotAddressed();
    }

    public void setCkeNotAddressed(String ckeNotAddressed) {
        super.setCkeNotAddressed(ckeNotAddressed);
        makeXDirty();
        dataHolder = null;
    }

    public String getCkeNotAddressedCompany() {
        return super.getCkeNotAddressedCompany();
    }

    public void setCkeNotAddressedCompany(String ckeNotAddressedCompany) {
        super.setCkeNotAddressedCompany(ckeNotAddressedCompany);
        makeXDirty();
        dataHolder = null;
    }

    public String getCkeNotAddressedPhone() {
        return super.getCkeNotAddressedPhone();
    }

    public void setCkeNotAddressedPhone(String ckeNotAddressedPhone) {
        super.setCkeNotAddressedPhone(ckeNotAddressedPhone);
        makeXDirty();
        dataHolder = null;
    }

    public String getCkeChanged() {
        return super.getCkeChanged();
    }

    public void setCkeChanged(String ckeChanged) {
        super.setCkeChanged(ckeChanged);
        makeXDirty();
        dataHolder = null;
    }

    public String getCkeChangedUserId() {
        return super.getCkeChangedUserId();
    }

    public void setCkeChangedUserId(String ckeChangedUserId) {
        super.setCkeChangedUserId(ckeChangedUserId);
        makeXDirty();
        dataHolder = null;
    }

    public String getCkeCreated() {
        return super.getCkeCreated();
    }

    public void setCkeCreated(String ckeCreated) {
        super.setCkeCreated(ckeCreated);
        makeXDirty();
        dataHolder = null;
    }

    public String getCkeCreatedUserId() {
        return super.getCkeCreatedUserId();
    }

    public void setCkeCreatedUserId(String ckeCreatedUserId) {
        super.setCkeCreatedUserId(ckeCreatedUserId);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Raised by any setter and lowered by makeXClean after a load, a store or an internal copy;
     * ejbStore reads it to skip unchanged records.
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
     * True except during setDataInternal, which lowers it so setData ends with makeXClean instead
     * of ejbStore.
     */
    private boolean doStore = true;
    static final long serialVersionUID = 3008038013036037573L;

    /**
     * Snapshot cache built by getData; set back to null by each setter, by ejbLoad, by
     * ejbPassivate and by setData.
     */
    private CustomerKeyBeanData dataHolder;

    /**
     * Copies every field except the id from the holder; each setter raises xdirty. A null holder
     * throws on the first getter call, and that exception is rethrown as EJBException.
     */
    public void setData(CustomerKeyBeanData dataHolder) {

        try {
            setCkeArcId(dataHolder.getCkeArcId());
            setCkeKeyNumber(dataHolder.getCkeKeyNumber());
            setCkeNumber(dataHolder.getCkeNumber());
            setCkeNotInUse(dataHolder.getCkeNotInUse());
            setCkeInformation(dataHolder.getCkeInformation());
            setCkeNotAddressed(dataHolder.getCkeNotAddressed());
            setCkeNotAddressedCompany(dataHolder.getCkeNotAddressedCompany());
            setCkeNotAddressedPhone(dataHolder.getCkeNotAddressedPhone());
            setCkeChanged(dataHolder.getCkeChanged());
            setCkeChangedUserId(dataHolder.getCkeChangedUserId());
            setCkeCreated(dataHolder.getCkeCreated());
            setCkeCreatedUserId(dataHolder.getCkeCreatedUserId());
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }

        try {
            // Example: the setters above leave xdirty true. With doStore true, ejbStore sees the
            // flag, the parent writes via storeCustomerKey, and the flag is lowered. Under
            // setDataInternal, makeXClean lowers it with no write.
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
     * Used by the parent's ejbCreate and ejbLoad so values that just came from the DAO are not
     * written straight back.
     */
    protected void setDataInternal(CustomerKeyBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * Returns the cached snapshot when there is one; otherwise it builds one from all thirteen
     * getters, the id included. The same object is returned until a setter, load, passivation or
     * setData clears the cache, so repeated callers share it.
     */
    public CustomerKeyBeanData getData() {

        if (dataHolder == null) {
            try {
                dataHolder = new CustomerKeyBeanData();

                dataHolder.setCkeId(getCkeId());

                dataHolder.setCkeArcId(getCkeArcId());
                dataHolder.setCkeKeyNumber(getCkeKeyNumber());
                dataHolder.setCkeNumber(getCkeNumber());
                dataHolder.setCkeNotInUse(getCkeNotInUse());
                dataHolder.setCkeInformation(getCkeInformation());
                dataHolder.setCkeNotAddressed(getCkeNotAddressed());
                dataHolder.setCkeNotAddressedCompany(getCkeNotAddressedCompany());
                dataHolder.setCkeNotAddressedPhone(getCkeNotAddressedPhone());
                dataHolder.setCkeChanged(getCkeChanged());
                dataHolder.setCkeChangedUserId(getCkeChangedUserId());
                dataHolder.setCkeCreated(getCkeCreated());
                dataHolder.setCkeCreatedUserId(getCkeCreatedUserId());
            } catch (Exception e) {
                throw new EJBException(e);
            }

        }
        return dataHolder;
    }

    public void ejbLoad() throws EJBException {
        // The parent load runs setCkeId and setDataInternal, which raise and then lower the flag.
        super.ejbLoad();
        // Lowering the flag here guarantees a freshly loaded bean is not stored back unless a
        // setter runs later.
        makeXClean();
        dataHolder = null;
    }

    /**
     * Writes only if a setter has run since the last clean. The parent's own setCkeId call raises
     * the flag again, so it is lowered after the write either way.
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
        // The cached snapshot is dropped so that after activation it is rebuilt from the fields.
        dataHolder = null;
    }

    public void setEntityContext(EntityContext ctx) throws EJBException {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws EJBException, RemoveException {
        // The parent sets the id and then calls getData, which here builds a fresh snapshot that
        // includes that id.
        super.ejbRemove();
    }

}

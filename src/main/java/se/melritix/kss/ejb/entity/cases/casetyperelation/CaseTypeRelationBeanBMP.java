/*
 * Adds change tracking and a cached data holder on top of CaseTypeRelationBean. Every setter marks
 * the bean modified and drops the cached CaseTypeRelationBeanData, which getData rebuilds from the
 * fields on demand. ejbStore writes through the parent only when something changed, and ejbLoad
 * clears the flag after reloading. setData copies the non-key attributes and stores them at once.
 * setDataInternal, which the parent's create and load paths use, copies them without a store.
 */
package se.melritix.kss.ejb.entity.cases.casetyperelation;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class CaseTypeRelationBeanBMP extends CaseTypeRelationBean implements EntityBean {

    /**
     * Set by every setter and cleared by ejbLoad, by ejbStore, and by setData when no store is
     * wanted. While it is false, ejbStore skips the database write.
     */
    private boolean xdirty;


    public String getCaseTypeId1() {
        return super.getCaseTypeId1();
    }

    /**
     * Each setter updates the parent field, marks the bean modified and discards the cached
     * holder, so the next getData sees the new value.
     */
    public void setCaseTypeId1(String caseTypeId1) {
        super.setCaseTypeId1(caseTypeId1);
        makeXDirty();
        // reset with force reading
        dataHolder = null;
    }

    public String getCaseTypeId2() {
        return super.getCaseTypeId2();
    }

    public void setCaseTypeId2(String caseTypeId2) {
        super.setCaseTypeId2(caseTypeId2);
        makeXDirty();
        // reset with force reading
        dataHolder = null;
    }

    public String getCreateOnTimestamp() {
        return super.getCreateOnTimestamp();
    }

    public void setCreateOnTimestamp(String createOnTimestamp) {
        super.setCreateOnTimestamp(createOnTimestamp);
        makeXDirty();
        // reset with force reading
        dataHolder = null;
    }

    public String getCaseRelationTypeId() {
        return super.getCaseRelationTypeId();
    }

    public void setCaseRelationTypeId(String caseRelationTypeId) {
        super.setCaseRelationTypeId(caseRelationTypeId);
        makeXDirty();
        // reset with force reading
        dataHolder = null;
    }

    public String getOnCancel1() {
        return super.getOnCancel1();
    }

    public void setOnCancel1(String onCancel1) {
        super.setOnCancel1(onCancel1);
        makeXDirty();
        // reset with force reading
        dataHolder = null;
    }

    public String getOnCancel2() {
        return super.getOnCancel2();
    }

    public void setOnCancel2(String onCancel2) {
        super.setOnCancel2(onCancel2);
        makeXDirty();
        // reset with force reading
        dataHolder = null;
    }

    public String getOnClose1() {
        return super.getOnClose1();
    }

    public void setOnClose1(String onClose1) {
        super.setOnClose1(onClose1);
        makeXDirty();
        // reset with force reading
        dataHolder = null;
    }

    public String getOnClose2() {
        return super.getOnClose2();
    }

    public void setOnClose2(String onClose2) {
        super.setOnClose2(onClose2);
        makeXDirty();
        // reset with force reading
        dataHolder = null;
    }

    //-------------------------------------------------------
    // General XDirty methods for this entity bean instance
    //-------------------------------------------------------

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
     * True except while setDataInternal runs. It decides whether setData ends with a store or only
     * clears the modified flag.
     */
    private boolean doStore = true;
    static final long serialVersionUID = -4792642900788321137L;
    /**
     * A snapshot that getData builds lazily. Null means it must be rebuilt from the fields, and
     * setters, ejbLoad, ejbPassivate and setData reset it to null.
     */
    private CaseTypeRelationBeanData dataHolder;

    //------------------
    // setData(data)
    //------------------
    public void setData(CaseTypeRelationBeanData dataHolder) {
        try {
            // Then assure that all attributes in the cache is updated.
            setOnCancel1(dataHolder.getOnCancel1());
            setOnCancel2(dataHolder.getOnCancel2());
            setOnClose1(dataHolder.getOnClose1());
            setOnClose2(dataHolder.getOnClose2());
            // Release the holder.
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }

        try {
            // Activate the DB update.
            if (doStore) {
                // For example, a setData with a new onClose1 marks the bean modified. This
                // ejbStore therefore passes its check, the parent writes getData's fresh snapshot
                // and reloads the row through ejbLoad, and the flag ends cleared.
                ejbStore();
            } else {
                // until then just clean
                // when we have retrieved data from db as in ejbLoad
                makeXClean();
            }
        } catch (Exception re) {

            throw new EJBException(re);
        }
    }

    //------------------
    // setDataInternal(data)
    //------------------
    protected void setDataInternal(CaseTypeRelationBeanData dataHolder) {
        // doStore is switched off around the call so that create and load paths, whose data
        // already matches the row, copy the values without writing them back. It is switched on
        // again afterwards.
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    //------------------
    public CaseTypeRelationBeanData getData() {
        // A rebuild reads each field through the getters, so the holder reflects every setter call
        // since the last reset. The same object is then returned to every caller until the next
        // reset.
        if (dataHolder == null) {
            try {
                // rebuild the cached holder
                dataHolder = new CaseTypeRelationBeanData();
                // fetch all attribute values from bean
                dataHolder.setCaseTypeId1(getCaseTypeId1());
                dataHolder.setCaseTypeId2(getCaseTypeId2());
                dataHolder.setCreateOnTimestamp(getCreateOnTimestamp());
                dataHolder.setCaseRelationTypeId(getCaseRelationTypeId());

                dataHolder.setOnCancel1(getOnCancel1());
                dataHolder.setOnCancel2(getOnCancel2());
                dataHolder.setOnClose1(getOnClose1());
                dataHolder.setOnClose2(getOnClose2());

            } catch (Exception e) {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }


    //--------------------------------------------------------
    // General implementation methods for this entity bean instance
    //--------------------------------------------------------

    public void ejbLoad() throws EJBException {
        // The parent's ejbLoad sets the fields through the marking setters and calls
        // setDataInternal. Clearing the flag and the holder afterwards leaves a freshly loaded
        // bean unmodified, so the next ejbStore does not write it back.
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore() throws EJBException {
        // The container calls ejbStore to synchronize state, so an unchanged bean costs no
        // database write. The flag is cleared in both cases.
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
        // The cached snapshot is dropped so none survives passivation, and the next getData
        // rebuilds it.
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

/*
 * Adds change tracking and a cached data holder on top of ProductValidationBean. Every setter
 * delegates to the parent, then marks the bean dirty and drops the cached holder, and getData
 * rebuilds that holder on demand. ejbStore writes through the parent only when the dirty flag is
 * set, and ejbLoad clears the flag after loading, so an unchanged bean costs no save. setData
 * copies a holder in and stores at once, while setDataInternal suppresses that store on the create
 * and load paths.
 */
package se.melritix.kss.ejb.entity.productvalidation;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class ProductValidationBeanBMP extends ProductValidationBean implements EntityBean {

    public String getPvProductValidationId() {
        return super.getPvProductValidationId();
    }

    public void setPvProductValidationId(String pvProductValidationId) {
        super.setPvProductValidationId(pvProductValidationId);
        // Each setter follows this pattern: mark the bean dirty so the next ejbStore saves it, and
        // clear the cached snapshot so getData reflects the new value.
        makeXDirty();
        dataHolder = null;
    }

    public String getPvProductId() {
        return super.getPvProductId();
    }

    public void setPvProductId(String pvProductId) {
        super.setPvProductId(pvProductId);
        makeXDirty();
        dataHolder = null;
    }

    public String getPvGridPriceAreaId() {
        return super.getPvGridPriceAreaId();
    }

    public void setPvGridPriceAreaId(String pvGridPriceAreaId) {
        super.setPvGridPriceAreaId(pvGridPriceAreaId);
        makeXDirty();
        dataHolder = null;
    }

    public String getPvSniCode() {
        return super.getPvSniCode();
    }

    public void setPvSniCode(String pvSniCode) {
        super.setPvSniCode(pvSniCode);
        makeXDirty();
        dataHolder = null;
    }

    public String getPvFuseClassId() {
        return super.getPvFuseClassId();
    }

    public void setPvFuseClassId(String pvFuseClassId) {
        super.setPvFuseClassId(pvFuseClassId);
        makeXDirty();
        dataHolder = null;
    }

    public String getPvStartDate() {
        return super.getPvStartDate();
    }

    public void setPvStartDate(String pvStartDate) {
        super.setPvStartDate(pvStartDate);
        makeXDirty();
        dataHolder = null;
    }

    public String getPvEndDate() {
        return super.getPvEndDate();
    }

    public void setPvEndDate(String pvEndDate) {
        super.setPvEndDate(pvEndDate);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * @return pvEndDateNewContract
     */
    public String getPvEndDateNewContract() {
        return super.getPvEndDateNewContract();
    }

    /**
     * @param pvEndDateNewContract
     */
    public void setPvEndDateNewContract(String pvEndDateNewContract) {
        super.setPvEndDateNewContract(pvEndDateNewContract);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * @return pvPermanent
     */
    public String getPvPermanent() {
        return super.getPvPermanent();
    }

    /**
     * @param pvPermanent
     */
    public void setPvPermanent(String pvPermanent) {
        super.setPvPermanent(pvPermanent);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * @return pvTemporary
     */
    public String getPvTemporary() {
        return super.getPvTemporary();
    }

    /**
     * @param pvTemporary
     */
    public void setPvTemporary(String pvTemporary) {
        super.setPvTemporary(pvTemporary);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * @return pvApartment
     */
    public String getPvApartment() {
        return super.getPvApartment();
    }

    /**
     * @param pvApartment
     */
    public void setPvApartment(String pvApartment) {
        super.setPvApartment(pvApartment);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * @return pvApartmentFuseExemption
     */
    public String getPvApartmentFuseExemption() {
        return super.getPvApartmentFuseExemption();
    }

    /**
     * @param pvApartmentFuseExemption
     */
    public void setPvApartmentFuseExemption(String pvApartmentFuseExemption) {
        super.setPvApartmentFuseExemption(pvApartmentFuseExemption);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * True once any setter has run since the last load or store; ejbStore reads it to skip
     * unchanged beans.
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
     * When false, setData only clears the dirty flag instead of storing. setDataInternal turns it
     * off for the duration of one call.
     */
    private boolean doStore = true;

    static final long serialVersionUID = -671182780152511028L;
    /**
     * Cached snapshot returned by getData; null means it must be rebuilt from the fields.
     */
    private ProductValidationBeanData dataHolder;

    /**
     * Copies eleven values from the holder through the overriding setters (the id is not among
     * them), then either stores immediately or, under setDataInternal, only clears the dirty flag.
     * For example, when a client calls setData with a changed start date, each setter marks the
     * bean dirty, doStore is true, and ejbStore sees the flag and saves through the DAO.
     */
    public void setData(ProductValidationBeanData dataHolder) {
        try {
            this.setPvProductId(dataHolder.getPvProductId());
            this.setPvGridPriceAreaId(dataHolder.getPvGridPriceAreaId());
            this.setPvSniCode(dataHolder.getPvSniCode());
            this.setPvFuseClassId(dataHolder.getPvFuseClassId());
            this.setPvStartDate(dataHolder.getPvStartDate());
            this.setPvEndDate(dataHolder.getPvEndDate());
            this.setPvEndDateNewContract(dataHolder.getPvEndDateNewContract());
            this.setPvPermanent(dataHolder.getPvPermanent());
            this.setPvTemporary(dataHolder.getPvTemporary());
            this.setPvApartment(dataHolder.getPvApartment());
            this.setPvApartmentFuseExemption(dataHolder.getPvApartmentFuseExemption());
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }
        try {
            if (doStore) {
                // Routed through this class's ejbStore, so the save happens because the setters
                // above set the dirty flag.
                this.ejbStore();
            }
            else {
                this.makeXClean();
            }
        }
        catch (Exception re) {
            throw new EJBException(re);
        }
    }

    /**
     * Used by ejbCreate and ejbLoad: the values came from the database, so writing them back is
     * skipped.
     */
    protected void setDataInternal(ProductValidationBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * Builds the snapshot, id included, only when none is cached, and returns the same instance
     * until a setter, setData, ejbLoad or ejbPassivate clears it.
     */
    public ProductValidationBeanData getData() {
        if (dataHolder == null) {
            try {
                dataHolder = new ProductValidationBeanData();
                dataHolder.setPvProductValidationId(this.getPvProductValidationId());
                dataHolder.setPvProductId(this.getPvProductId());
                dataHolder.setPvGridPriceAreaId(this.getPvGridPriceAreaId());
                dataHolder.setPvSniCode(this.getPvSniCode());
                dataHolder.setPvFuseClassId(this.getPvFuseClassId());
                dataHolder.setPvStartDate(this.getPvStartDate());
                dataHolder.setPvEndDate(this.getPvEndDate());
                dataHolder.setPvEndDateNewContract(this.getPvEndDateNewContract());
                dataHolder.setPvPermanent(this.getPvPermanent());
                dataHolder.setPvTemporary(this.getPvTemporary());
                dataHolder.setPvApartment(this.getPvApartment());
                dataHolder.setPvApartmentFuseExemption(this.getPvApartmentFuseExemption());
            }
            catch (Exception e) {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }

    /**
     * The parent load ends in setDataInternal, which already clears the flag. Clearing it again
     * and dropping the cache ensures the freshly loaded bean starts unchanged and getData rebuilds
     * from the new values.
     */
    public void ejbLoad() throws EJBException {
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    /**
     * After ejbLoad with no setter calls, isXModified is false and the DAO save is skipped. After
     * setPvSniCode it is true, so the record is saved and the flag resets.
     */
    public void ejbStore() throws EJBException {
        if (isXModified())
            super.ejbStore();
        makeXClean();
    }

    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    /**
     * Drops the cached snapshot on passivation so the instance carries no copy of this identity's
     * values.
     */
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

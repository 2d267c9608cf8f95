/*
 * Adds change tracking to ProductCaseTypeBean: each property setter marks the bean dirty and drops
 * a cached ProductCaseTypeBeanData snapshot, ejbStore writes to the database only while the bean
 * is dirty, and ejbLoad leaves it clean. setData copies the four non-key fields through those
 * setters and then stores at once, except while setDataInternal has cleared doStore, which is how
 * create and load apply database values without writing them back.
 */
package se.melritix.kss.ejb.entity.productcasetype;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * BMP Pattern for EJB Entity Beans
 * 
 */
public class ProductCaseTypeBeanBMP
    extends ProductCaseTypeBean
    implements EntityBean {

    /**
     * Dirty flag: true after any setter call, false after ejbStore, ejbLoad or setData with
     * storing disabled; ejbStore skips the DAO call while it is false.
     */
    private boolean xdirty;

    @Override
    public String getPctProductCaseTypeId() {
        return super.getPctProductCaseTypeId();
    }

    @Override
    public void setPctProductCaseTypeId(String pctProductCaseTypeId) {
        super.setPctProductCaseTypeId(pctProductCaseTypeId);
        makeXDirty();
        // The cached snapshot would now hold the old value, so it is dropped and rebuilt by the
        // next getData.
        dataHolder = null;
    }

    @Override
    public String getPctProductId() {
        return super.getPctProductId();
    }

    @Override
    public void setPctProductId(String pctProductId) {
        super.setPctProductId(pctProductId);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getPctCaseTypeId() {
        return super.getPctCaseTypeId();
    }

    @Override
    public void setPctCaseTypeId(String pctCaseTypeId) {
        super.setPctCaseTypeId(pctCaseTypeId);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getPctStartDate() {
        return super.getPctStartDate();
    }

    @Override
    public void setPctStartDate(String pctStartDate) {
        super.setPctStartDate(pctStartDate);
        makeXDirty();
        dataHolder = null;
    }

    @Override
    public String getPctEndDate() {
        return super.getPctEndDate();
    }

    @Override
    public void setPctEndDate(String pctEndDate) {
        super.setPctEndDate(pctEndDate);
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
     * False only while setDataInternal runs; the rest of the time a setData call persists
     * immediately.
     */
    private boolean doStore = true;

    static final long serialVersionUID = 2604174403844107590L;

    /**
     * The dataHolder is cleared when the state of the bean
     * changes, for example in the setters, on ejbLoad and on ejbPassivate.
     */
    private ProductCaseTypeBeanData dataHolder;

    /**
     * Set Data
     */
    @Override
    public void setData(ProductCaseTypeBeanData dataHolder) {

        // Set fields
        try {
            // The id is not copied, so setData never changes the entity's key. Each setter marks
            // the bean dirty, which is what lets the ejbStore below write: a client setData with a
            // new end date runs four setters, ejbStore sees isXModified true, saves through the
            // DAO and clears the flag.
            setPctProductId(dataHolder.getPctProductId());
            setPctCaseTypeId(dataHolder.getPctCaseTypeId());
            setPctStartDate(dataHolder.getPctStartDate());
            setPctEndDate(dataHolder.getPctEndDate());
            this.dataHolder = null;
        }
        catch (Exception e) {   throw new EJBException(e);  }

        try {
            // Persist state, unless called through setDataInternal
            if (doStore)
                ejbStore();
            else // Otherwise just make the bean clean
                makeXClean();
        }
        catch (Exception re) {   throw new EJBException(re);    }
    }

    /**
     * Set Data internal
     */
    @Override
    protected void setDataInternal(ProductCaseTypeBeanData dataHolder) {
        // With storing off, setData only copies the values and marks the bean clean, because they
        // came from the database and need no write back.
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * Get Data
     */
    @Override
    public ProductCaseTypeBeanData getData() {

        // Builds the snapshot lazily from the getters and returns the same object until a setter,
        // setData, ejbLoad or ejbPassivate clears it; a caller that modifies the returned holder
        // therefore modifies the cached copy.
        if (dataHolder == null) {
            try {
                dataHolder = new ProductCaseTypeBeanData();
                dataHolder.setPctProductCaseTypeId(getPctProductCaseTypeId());
                dataHolder.setPctProductId(getPctProductId());
                dataHolder.setPctCaseTypeId(getPctCaseTypeId());
                dataHolder.setPctStartDate(getPctStartDate());
                dataHolder.setPctEndDate(getPctEndDate());
            }
            catch (Exception e) {   throw new EJBException(e);  }
        }
        return dataHolder;
    }

    /**
     * Load ProductCaseType
     */
    @Override
    public void ejbLoad()
        throws EJBException
    {
        super.ejbLoad();
        // Make the state clean again
        makeXClean();
        // After a reload the fields match the database, so the bean is marked clean and any cached
        // snapshot discarded.
        dataHolder = null;
    }

    /**
     * Store ProductCaseType
     */
    @Override
    public void ejbStore()
        throws EJBException
    {
        // Make the state persistently store
        if (isXModified())
            super.ejbStore();
        // Make the state clean again
        makeXClean();
    }

    /**
     * Activate
     */
    @Override
    public void ejbActivate()
        throws EJBException
    {
        super.ejbActivate();
    }

    /**
     * Passivate 
     */
    @Override
    public void ejbPassivate()
        throws EJBException
    {
        super.ejbPassivate();
        // The cached snapshot is not kept across passivation; getData rebuilds it after
        // activation.
        dataHolder = null;
    }

    /* ==========
     * J2EE life-cycle
     * ==========
     */
    /**
     * Set EntityContext
     */
    @Override
    public void setEntityContext(EntityContext ctx)
        throws EJBException {

        super.setEntityContext(ctx);
    }

    /**
     * Unset EntityContext
     */
    @Override
    public void unsetEntityContext()
        throws EJBException {

        super.unsetEntityContext();
    }

    /**
     * Remove ProductCaseType
     */
    @Override
    public void ejbRemove()
        throws EJBException, RemoveException
    {
        super.ejbRemove();
    }
}

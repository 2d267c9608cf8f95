package se.melritix.kss.ejb.entity.performergroupuser;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * BMP entity bean for a performer group user that tracks changes with a
 * dirty flag and only stores when data has been modified.
 */
public class PerformerGroupUserBeanBMP extends PerformerGroupUserBean implements
        EntityBean {

    /**
     * Set by every setter and cleared after load or store. ejbStore writes only while it is true.
     */
    private boolean xdirty = false;

    // Overridden data methods that mark the bean dirty and drop the cached data holder
    public String getDistrictId() {
        return super.getDistrictId();
    }

    /**
     * Each setter marks the bean dirty and drops the cached holder, so the next getData rebuilds
     * it from the fields.
     */
    public void setDistrictId(String districtId) {
        super.setDistrictId(districtId);
        makeXDirty();
        this.dataHolder = null;
    }

    public String getCaseTypeId() {
        return super.getCaseTypeId();
    }

    public void setCaseTypeId(String caseTypeId) {
        super.setCaseTypeId(caseTypeId);
        makeXDirty();
        this.dataHolder = null;
    }

    public String getPerformerUnitId() {
        return super.getPerformerUnitId();
    }

    public void setPerformerUnitId(String performerUnitId) {
        super.setPerformerUnitId(performerUnitId);
        makeXDirty();
        this.dataHolder = null;
    }

    public String getUserId() {
        return super.getUserId();
    }

    public void setUserId(String userId) {
        super.setUserId(userId);
        makeXDirty();
        this.dataHolder = null;
    }
    
    public String getSortOrder() {
        return super.getSortOrder();
    }

    public void setSortOrder(String sortOrder) {
        super.setSortOrder(sortOrder);
        makeXDirty();
        this.dataHolder = null;
    }

    public String getOldSortOrder() {
        return super.getOldSortOrder();
    }

    public void setOldSortOrder(String oldSortOrder) {
        super.setOldSortOrder(oldSortOrder);
        makeXDirty();
        this.dataHolder = null;
    }    

    public String getPreferedContactId() {
        return super.getPreferedContactId();
    }

    public void setPreferedContactId(String preferedContactId) {
        super.setPreferedContactId(preferedContactId);
        makeXDirty();
        this.dataHolder = null;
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
     * False only while setDataInternal runs, so that loading data does not trigger a store.
     */
    private boolean doStore = true;

    static final long serialVersionUID = 4428095107986477711L;

    private PerformerGroupUserBeanData dataHolder;

    /**
     * Only the non-key attributes are copied. The key fields in the holder are ignored.
     */
    public void setData(PerformerGroupUserBeanData dataHolder) {
        try {
            // The key fields (district, case type, performer unit, user) are not updated here.

            // sortOrder
            this.setSortOrder(dataHolder.getSortOrder());
            
            // oldSortOrder
            this.setOldSortOrder(dataHolder.getOldSortOrder());

            // preferedContactId
            this.setPreferedContactId(dataHolder.getPreferedContactId());
            
            // Kill holder
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }

        try {
            // Store changes if the store
            // invocation comes from outside of
            // this bean.
            if (doStore)
                ejbStore();
            else
                // We don't store, here we must
                // be synchronous with persitent data
                // so clean the dirty condition
                makeXClean();
        } catch (Exception re) {
            throw new EJBException(re);
        }
    }

    /**
     * Applies loaded data, then marks the bean clean instead of writing it back.
     */
    protected void setDataInternal(PerformerGroupUserBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * Returns a cached snapshot of the fields, rebuilt only after a setter, load or passivation
     * clears it.
     */
    public PerformerGroupUserBeanData getData() {
        // Lazy creation of dataholder
        if (dataHolder == null) {
            try {
                dataHolder = new PerformerGroupUserBeanData();

                // District
                dataHolder.setDistrictId(this.getDistrictId());

                // Case type
                dataHolder.setCaseTypeId(this.getCaseTypeId());
                
                // performerUnit
                dataHolder.setPerformerUnitId(this.getPerformerUnitId());

                // userID
                dataHolder.setUserId(this.getUserId());

                // sortOrder
                dataHolder.setSortOrder(this.getSortOrder());
                
                // oldSortOrder
                dataHolder.setOldSortOrder(this.getOldSortOrder());
                
                // preferedContactId
                dataHolder.setPreferedContactId(this.getPreferedContactId());
                
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }

        return dataHolder;
    }

    /**
     * Loads the data and marks the bean clean, since it is now in sync with
     * the persistent data.
     */
    public void ejbLoad() throws EJBException {
        // After the load the fields match the stored row, so the dirty flag from the setters is
        // cleared.
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    /**
     * Stores the data only if it has been modified, then marks the bean clean.
     */
    public void ejbStore() throws EJBException {
        // Skips the database write when nothing has changed since the last load or store.
        if (isXModified())
            super.ejbStore();
        makeXClean();
    }

    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        // Drops the cached holder so that an activated instance does not reuse stale data.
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

package se.melritix.kss.ejb.entity.acsadmin.acsuser;

import com.norlelor.utility.model.UtilityType;

import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/** BMP entity bean that tracks modifications and caches a data holder. */
public class AcsUserBeanBMP extends AcsUserBean implements EntityBean {

    //---	changes to columns of the table since activation or creation
    private boolean xdirty;

    public String getUserId() {
        return super.getUserId();
    }

    @Override
    public void setUserId(String userId) {
        // Every setter here follows this pattern. It marks the bean dirty so ejbStore writes, and
        // drops the cached holder so getData rebuilds from the fields.
        super.setUserId(userId);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getUserName() {
        return super.getUserName();
    }

    @Override
    public void setUserName(String userName) {
        super.setUserName(userName);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getEmail() {
        return super.getEmail();
    }

    @Override
    public void setEmail(String email) {
        super.setEmail(email);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getWorkPhone() {
        return super.getWorkPhone();
    }

    @Override
    public void setWorkPhone(String workPhone) {
        super.setWorkPhone(workPhone);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getCellPhone() {
        return super.getCellPhone();
    }

    @Override
    public void setCellPhone(String cellPhone) {
        super.setCellPhone(cellPhone);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getFaxPhone() {
        return super.getFaxPhone();
    }

    @Override
    public void setFaxPhone(String faxPhone) {
        super.setFaxPhone(faxPhone);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getExternal() {
        return super.getExternal();
    }

    @Override
    public void setExternal(String external) {
        super.setExternal(external);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getStartPageId() {
        return super.getStartPageId();
    }

    @Override
    public void setStartPageId(String startPageId) {
        super.setStartPageId(startPageId);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getStartTabId() {
        return super.getStartTabId();
    }

    @Override
    public void setStartTabId(String startTabId) {
        super.setStartTabId(startTabId);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getFirstName() {
        return super.getFirstName();
    }

    @Override
    public void setFirstName(String firstName) {
        super.setFirstName(firstName);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getLastName() {
        return super.getLastName();
    }

    @Override
    public void setLastName(String lastName) {
        super.setLastName(lastName);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getPreferedContactId() {
        return super.getPreferedContactId();
    }

    @Override
    public void setPreferedContactId(String preferedContactId) {
        super.setPreferedContactId(preferedContactId);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getCompany() {
        return super.getCompany();
    }

    @Override
    public void setCompany(String company) {
        super.setCompany(company);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getActive() {
        return super.getActive();
    }

    @Override
    public void setActive(String active) {
        super.setActive(active);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getRegionId() {
        return super.getRegionId();
    }

    @Override
    public void setRegionId(String regionId) {
        super.setRegionId(regionId);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getDistrictId() {
        return super.getDistrictId();
    }

    @Override
    public void setDistrictId(String districtId) {
        super.setDistrictId(districtId);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getOkInLdap() {
        return super.getOkInLdap();
    }

    @Override
    public void setOkInLdap(String okInLdap) {
        super.setOkInLdap(okInLdap);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public Vector getUserGroupList() {
        return super.getUserGroupList();
    }

    @Override
    public void setUserGroupList(Vector userGroupList) {
        super.setUserGroupList(userGroupList);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getPersonalPage() {
        return super.getPersonalPage();
    }

    @Override
    public void setPersonalPage(String personalPage) {
        super.setPersonalPage(personalPage);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public UtilityType getPreferredUtilityType() {
        return super.getPreferredUtilityType();
    }

    @Override
    public void setPreferredUtilityType(UtilityType preferredUtilityType) {
        super.setPreferredUtilityType(preferredUtilityType);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    /** * checks whether bean has been modified */
    public boolean isXModified() {
        return this.xdirty;
    }

    /** * marks bean instance as having been modified */
    protected void makeXDirty() {
        this.xdirty = true;
    }

    /** * marks bean instance as untouched */
    protected void makeXClean() {
        this.xdirty = false;
    }

    /**
     * Whether setData stores the data; false while data is set internally from loading or creation.
     */
    private boolean doStore = true;

    /**
     * required for serialization
     */
    static final long serialVersionUID = -2803035553718375759L;

    /**
     * Cached result of getData, where null means rebuild. Cleared by every setter, by setData,
     * ejbLoad and ejbPassivate.
     */
    private AcsUserBeanData dataHolder;

    //-- setData ----------------------------------------
    @Override
    public void setData(AcsUserBeanData dataHolder) {
        // Copies the fields through the dirty-marking setters, then stores at once. userId is not
        // copied, so the key cannot be changed this way.
        try {
            this.setUserName(dataHolder.getUserName());
            this.setEmail(dataHolder.getEmail());
            this.setWorkPhone(dataHolder.getWorkPhone());
            this.setCellPhone(dataHolder.getCellPhone());
            this.setFaxPhone(dataHolder.getFaxPhone());
            this.setExternal(dataHolder.getExternal());
            this.setStartPageId(dataHolder.getStartPageId());
            this.setStartTabId(dataHolder.getStartTabId());
            this.setFirstName(dataHolder.getFirstName());
            this.setLastName(dataHolder.getLastName());
            this.setPreferedContactId(dataHolder.getPreferedContactId());
            this.setCompany(dataHolder.getCompany());
            this.setActive(dataHolder.getActive());
            this.setRegionId(dataHolder.getRegionId());
            this.setDistrictId(dataHolder.getDistrictId());
            this.setOkInLdap(dataHolder.getOkInLdap());
            this.setUserGroupList(dataHolder.getUserGroupList());
            this.setPersonalPage(dataHolder.getPersonalPage());
            this.setPreferredUtilityType(dataHolder.getPreferredUtilityType());
            this.dataHolder = null; //Not needed!
        } catch (Exception e) {
            throw new EJBException(e);
        }
        try {
            // With doStore true the setters above have made the bean dirty, so ejbStore writes at
            // once on its own connection.
            if (this.doStore) {
                this.ejbStore();
            } else {
                this.makeXClean(); // prevents the update
            }
        } catch (Exception re) {
            throw new EJBException(re);
        }
    }

    //-- setDataInternal ----------------------------------------
    /**
     * Helper method to set the data bean.
     */
    @Override
    protected void setDataInternal(AcsUserBeanData dataHolder) {
        // Must be false before setData runs so that setData's store branch is skipped.
        this.doStore = false;
        this.setData(dataHolder);
        this.doStore = true;
    }

    //-- getData ----------------------------------------
    /**
     * Returns a data holder object.
     */
    @Override
    public AcsUserBeanData getData() {
        // Built once and reused. Callers get the cached instance itself, so changes made to it are
        // seen by later getData calls, including the one in ejbStore, until a setter clears the
        // cache.
        if (this.dataHolder == null) {
            try {
                this.dataHolder = new AcsUserBeanData();
                // Unlike setData, this copies userId, so the holder carries the key for store and
                // remove.
                this.dataHolder.setUserId(this.getUserId());
                this.dataHolder.setUserName(this.getUserName());
                this.dataHolder.setEmail(this.getEmail());
                this.dataHolder.setWorkPhone(this.getWorkPhone());
                this.dataHolder.setCellPhone(this.getCellPhone());
                this.dataHolder.setFaxPhone(this.getFaxPhone());
                this.dataHolder.setExternal(this.getExternal());
                this.dataHolder.setStartPageId(this.getStartPageId());
                this.dataHolder.setStartTabId(this.getStartTabId());
                this.dataHolder.setFirstName(this.getFirstName());
                this.dataHolder.setLastName(this.getLastName());
                this.dataHolder.setPreferedContactId(this.getPreferedContactId());
                this.dataHolder.setCompany(this.getCompany());
                this.dataHolder.setActive(this.getActive());
                this.dataHolder.setRegionId(this.getRegionId());
                this.dataHolder.setDistrictId(this.getDistrictId());
                this.dataHolder.setOkInLdap(this.getOkInLdap());
                this.dataHolder.setUserGroupList(this.getUserGroupList());
                this.dataHolder.setPersonalPage(this.getPersonalPage());
                this.dataHolder.setPreferredUtilityType(this.getPreferredUtilityType());
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }
        return this.dataHolder;
    }

    /**
     * Loads the data and marks the bean as unmodified.
     */
    @Override
    public void ejbLoad() throws EJBException {
        // Load data for current Entity.
        super.ejbLoad();
        // The loaded values match the row, so a following ejbStore writes nothing until a setter
        // runs.
        this.makeXClean();
        // Dropped so the next getData is built from the fields as loaded, including the userId
        // that super.ejbLoad set after the data copy.
        this.dataHolder = null;
    }

    /**
     * Stores the data only if the bean has been modified.
     */
    @Override
    public void ejbStore() throws EJBException {
        // Skips the database when no setter has run since the last load, create or store. For
        // example, a bean that is only read in a transaction issues no update.
        if (this.isXModified()) {
            // Store data for current Entity.
            super.ejbStore();
        }
        // Reached only if the store did not throw, so a failed store leaves the bean dirty.
        this.makeXClean();
    }

    @Override
    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    @Override
    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        // Only the cached holder is dropped. The fields and the dirty flag are kept.
        this.dataHolder = null;
    }

    @Override
    public void setEntityContext(EntityContext ctx) throws EJBException {
        super.setEntityContext(ctx);
    }

    /** * Disassociates this Entity bean from its EntityContext. */
    @Override
    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }

    @Override
    public void ejbRemove() throws EJBException, RemoveException {
        super.ejbRemove();
    }
}

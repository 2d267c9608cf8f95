package se.melritix.kss.ejb.entity.acsadmin.acsgroup;

import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/** BMP entity bean that tracks modifications and caches a data holder. */
public class AcsGroupBeanBMP extends AcsGroupBean implements EntityBean {

    //---	changes to columns of the table since activation or creation
    private boolean xdirty;

    public String getGroupId() {
        return super.getGroupId();
    }

    public void setGroupId(String groupId) {
        super.setGroupId(groupId);
        //---	mark data as having changed since activation
        this.makeXDirty();
        // Dropping the cached holder makes the next getData rebuild it from the new field values.
        dataHolder = null;
    }

    public String getGroupName() {
        return super.getGroupName();
    }

    public void setGroupName(String groupName) {
        super.setGroupName(groupName);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getDescription() {
        return super.getDescription();
    }

    public void setDescription(String description) {
        super.setDescription(description);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public String getActive() {
        return super.getActive();
    }

    public void setActive(String active) {
        super.setActive(active);
        //---	mark data as having changed since activation
        this.makeXDirty();
        dataHolder = null;
    }

    public Vector getGroupRightList() {
        return super.getGroupRightList();
    }

    @Override
    public void setGroupRightList(Vector groupRightList) {
        super.setGroupRightList(groupRightList);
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
    static final long serialVersionUID = -7741888790658729013L;

    private AcsGroupBeanData dataHolder;

    //-- setData ----------------------------------------
    @Override
    public void setData(AcsGroupBeanData dataHolder) {
        // Copies the fields through the dirty-marking setters, then stores at once. groupId is not
        // copied, so the key cannot be changed this way.
        try {
            this.setGroupName(dataHolder.getGroupName());
            this.setDescription(dataHolder.getDescription());
            this.setActive(dataHolder.getActive());
            this.setGroupRightList(dataHolder.getGroupRightList());
            this.dataHolder = null; //Not needed!
        } catch (Exception e) {
            throw new EJBException(e);
        }
        try {
            // When called from setDataInternal, the values have just been read from or written to
            // the database. The dirty flag is cleared instead of writing them back.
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
    protected void setDataInternal(AcsGroupBeanData dataHolder) {
        // doStore is restored only after setData returns normally. If setData throws, it stays
        // false, and later setData calls clear the flag instead of storing.
        this.doStore = false;
        this.setData(dataHolder);
        this.doStore = true;
    }

    //-- getData ----------------------------------------
    /**
     * Returns a data holder object.
     */
    @Override
    public AcsGroupBeanData getData() {
        // The holder is cached until a setter, ejbLoad or ejbPassivate clears it. Callers share
        // that instance, and its groupRightList is the bean's own Vector.
        if (this.dataHolder == null) {
            try {
                // build AttrLevelData
                this.dataHolder = new AcsGroupBeanData();
                this.dataHolder.setGroupId(this.getGroupId());
                this.dataHolder.setGroupName(this.getGroupName());
                this.dataHolder.setDescription(this.getDescription());
                this.dataHolder.setActive(this.getActive());
                this.dataHolder.setGroupRightList(this.getGroupRightList());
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
        // Makes sure the bean starts clean after a load, so the next ejbStore does not write back
        // values just read.
        this.makeXClean();
        this.dataHolder = null;
    }

    /**
     * Stores the data only if the bean has been modified.
     */
    @Override
    public void ejbStore() throws EJBException {
        // The database is written only if a setter ran since the last load or store. If
        // super.ejbStore throws, the flag stays set.
        if (this.isXModified()) {
            // Store data for current Entity.
            super.ejbStore();
        }
        this.makeXClean();
    }

    @Override
    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    @Override
    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        // A passivated instance keeps no cached copy; the next getData rebuilds it.
        this.dataHolder = null;
    }

    /**
     * Associates this Entity bean with an EntityContext instance.
     *
     * @param ctx		The EntityContext object to be associated with this entity bean.
     */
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

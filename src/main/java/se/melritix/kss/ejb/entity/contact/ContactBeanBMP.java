package se.melritix.kss.ejb.entity.contact;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * BMP implementation of entity class for a contact, for example a person or a corporation.
 */
public class ContactBeanBMP extends ContactBean implements EntityBean {

    //determines whether the entity has any modified persistent fields
    private boolean xdirty;

    //overrides getter method in superclass
    public String getConContactId() {
        return super.getConContactId();
    }

    //overrides setter method in superclass
    public void setConContactId(String conContactId) {
        super.setConContactId(conContactId);
        // Every setter marks the entity modified and drops the cached holder, so the next getData
        // rebuilds from the fields.
        makeXDirty();
        dataHolder = null;
    }

    //overrides getter method in superclass
    public String getConContactType() {
        return super.getConContactType();
    }

    //overrides setter method in superclass
    public void setConContactType(String conContactType) {
        super.setConContactType(conContactType);
        makeXDirty();
        dataHolder = null;
    }

    //overrides getter method in superclass
    public String getConOrgNo() {
        return super.getConOrgNo();
    }

    //overrides setter method in superclass
    public void setConOrgNo(String conOrgNo) {
        super.setConOrgNo(conOrgNo);
        makeXDirty();
        dataHolder = null;
    }

    //overrides getter method in superclass
    public String getConFirstName() {
        return super.getConFirstName();
    }

    //overrides setter method in superclass
    public void setConFirstName(String conFirstName) {
        super.setConFirstName(conFirstName);
        makeXDirty();
        dataHolder = null;
    }

    //overrides getter method in superclass
    public String getConLastName() {
        return super.getConLastName();
    }

    //overrides setter method in superclass
    public void setConLastName(String conLastName) {
        super.setConLastName(conLastName);
        makeXDirty();
        dataHolder = null;
    }

    //overrides getter method in superclass
    public String getConCenturyCode() {
        return super.getConCenturyCode();
    }

    //overrides setter method in superclass
    public void setConCenturyCode(String conCenturyCode) {
        super.setConCenturyCode(conCenturyCode);
        makeXDirty();
        dataHolder = null;
    }

    //overrides getter method in superclass
    public String getConSniCode() {
        return super.getConSniCode();
    }

    //overrides setter method in superclass
    public void setConSniCode(String conSniCode) {
        super.setConSniCode(conSniCode);
        makeXDirty();
        dataHolder = null;
    }

    //overrides getter method in superclass
    public boolean isConOrgValidate() {
        return super.isConOrgValidate();
    }

    //overrides setter method in superclass
    public void setConOrgValidate(boolean conOrgValidate) {
        super.setConOrgValidate(conOrgValidate);
        makeXDirty();
        dataHolder = null;
    }

    //overrides getter method in superclass
    public String getConOrgNoFormated() {
        return super.getConOrgNoFormated();
    }

    //overrides setter method in superclass
    public void setConOrgNoFormated(String conOrgNoFormated) {
        super.setConOrgNoFormated(conOrgNoFormated);
        makeXDirty();
        dataHolder = null;
    }

    //overrides getter method in superclass
    public boolean isExtranet() {
        return super.isExtranet();
    }

    //overrides setter method in superclass
    public void setExtranet(boolean extranet) {
        super.setExtranet(extranet);
        makeXDirty();
        dataHolder = null;
    }

    //overrides getter method in superclass
    public boolean getExternal() {
        return super.getExternal();
    }

    //overrides setter method in superclass
    public void setExternal(boolean external) {
        super.setExternal(external);
        makeXDirty();
        dataHolder = null;
    }


    //returns the dirty flag
    public boolean isXModified() {
        return xdirty;
    }

    //marks persistent fields as modified
    protected void makeXDirty() {
        xdirty = true;
    }

    //marks persistent fields as not modified
    protected void makeXClean() {
        xdirty = false;
    }


    /**
     * Stays true except while setDataInternal runs. It decides whether setData writes to the
     * database.
     */
    private boolean doStore = true;


    /**
     * Fixed so that serialized instances stay compatible across builds.
     */
    static final long serialVersionUID = -2881979750736833015L;

    //data holder
    private ContactBeanData dataHolder;

    //replaces the fields with those in the data holder
    public void setData(ContactBeanData dataHolder) {
        // The contact id is not copied. The entity keeps its own key whatever the holder contains.
        try {
            setConContactType(dataHolder.getConContactType());
            setConOrgNo(dataHolder.getConOrgNo());
            setConFirstName(dataHolder.getConFirstName());
            setConLastName(dataHolder.getConLastName());
            setConCenturyCode(dataHolder.getConCenturyCode());
            setConSniCode(dataHolder.getConSniCode());
            setConOrgValidate(dataHolder.isConOrgValidate());
            setConOrgNoFormated(dataHolder.getConOrgNoFormated());
            setExtranet(dataHolder.isExtranet());
            setExternal(dataHolder.getExternal());
            this.dataHolder = null;
        } catch (java.lang.Exception re) {
            throw new EJBException(re);
        }
        // The setters above always mark the entity modified, so with doStore set, ejbStore writes
        // immediately. Without it, the fields came from the database, so they are marked clean.
        try {
            if (doStore)
                ejbStore();
            else
                makeXClean();
        } catch (java.lang.Exception re) {
            throw new EJBException(re);
        }
    }

    /**
     * Fills the fields without a database write. Used when the data comes from create or load.
     */
    protected void setDataInternal(ContactBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    //returns the dataholder-fields
    public ContactBeanData getData() {
        // Built lazily and cached. Repeated calls return the same object until a setter, ejbLoad
        // or passivation clears it.
        if (dataHolder == null) {
            try {
                dataHolder = new ContactBeanData();
                dataHolder.setConContactId(getConContactId());
                dataHolder.setConContactType(getConContactType());
                dataHolder.setConOrgNo(getConOrgNo());
                dataHolder.setConFirstName(getConFirstName());
                dataHolder.setConLastName(getConLastName());
                dataHolder.setConCenturyCode(getConCenturyCode());
                dataHolder.setConSniCode(getConSniCode());
                dataHolder.setConOrgValidate(isConOrgValidate());
                dataHolder.setConOrgNoFormated(getConOrgNoFormated());
                dataHolder.setExtranet(isExtranet());
                dataHolder.setExternal(getExternal());
            } catch (java.lang.Exception e) {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }

    /**
     * The load goes through setDataInternal, whose setters mark the entity modified. Clearing the
     * flag afterwards keeps an unchanged entity from being written back.
     */
    public void ejbLoad() throws EJBException {
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    /**
     * Skips the database write when no field changed since the last load or store. The flag is
     * always reset afterwards.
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
        // Drops the cache so a passivated instance holds no stale holder. It is rebuilt on demand.
        dataHolder = null;
    }

    public void setEntityContext(EntityContext __ctx) throws EJBException {
        super.setEntityContext(__ctx);
    }

    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws EJBException, RemoveException {
        super.ejbRemove();
    }
}

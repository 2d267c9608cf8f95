/*
 * Adds write-avoidance and a cached data object on top of ContactRelationBean. Each setter updates
 * the inherited field, sets xdirty and discards the cached ContactRelationBeanData. getData
 * rebuilds that cache from all six fields on demand. ejbStore calls the inherited database write
 * only while xdirty is set, and clears the flag afterwards. setData applies a data object and
 * stores it at once, while setDataInternal, used by the inherited ejbCreate and ejbLoad, applies
 * it and only clears the flag.
 */
package se.melritix.kss.ejb.entity.contactrelation;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class ContactRelationBeanBMP extends ContactRelationBean implements EntityBean {

    public String getCrelContactIdMain() {
        return super.getCrelContactIdMain();
    }
    
    public void setCrelContactIdMain(String crelContactIdMain) {
        super.setCrelContactIdMain(crelContactIdMain);
        makeXDirty();     
        // Dropping the cache makes the next getData, including the one inside the inherited
        // ejbStore, see the new value.
        dataHolder = null;
    }        
    
    
    public String getCrelRoleIdMain() {
        return super.getCrelRoleIdMain();
    }
    
    public void setCrelRoleIdMain(String crelRoleIdMain) {
        super.setCrelRoleIdMain(crelRoleIdMain);
        makeXDirty();     
        dataHolder = null;
    }
    
    
    
    public String getCrelContactIdRelated() {
        return super.getCrelContactIdRelated();
    }
    
    public void setCrelContactIdRelated(String crelContactIdRelated) {
        super.setCrelContactIdRelated(crelContactIdRelated);
        makeXDirty();     
        dataHolder = null;
    }
    
    
    
    public String getCrelRoleIdRelated() {
        return super.getCrelRoleIdRelated();
    }
    
    public void setCrelRoleIdRelated(String crelRoleIdRelated) {
        super.setCrelRoleIdRelated(crelRoleIdRelated);
        makeXDirty();     
        dataHolder = null;
    }
    
    
    
    public String getCrelRelationTypeId() {
        return super.getCrelRelationTypeId();
    }
    
    public void setCrelRelationTypeId(String crelRelationTypeId) {
        super.setCrelRelationTypeId(crelRelationTypeId);
        makeXDirty();     
        dataHolder = null;
    }
    
    
    
    public String getCrelContactRelationId() {
        return super.getCrelContactRelationId();
    }
    
    
    
    public void setCrelContactRelationId(String crelContactRelationId) {
        super.setCrelContactRelationId(crelContactRelationId);
        makeXDirty();     
        dataHolder = null;
    }
    
    public boolean isXModified() { return xdirty; }
    protected void makeXDirty() { this.xdirty=true; }
    protected void makeXClean() { this.xdirty=false; }
    
    // Fields
    private boolean doStore = true;
    /**
     * Starts false, so a bean that has only been loaded is not written back. Every setter sets it;
     * ejbLoad, setDataInternal and every ejbStore clear it.
     */
    private boolean xdirty;
	
    static final long serialVersionUID = 873847559763947056L;
    
    // Data-obj cache
    private ContactRelationBeanData dataHolder;
    
    /**
     * Copies the main and related contact and role ids and the relation type, but not the relation
     * id, so the entity keeps its own key. Example: with doStore true, the five setters leave
     * xdirty true. ejbStore then sees the flag and saves getData() built from the new fields, and
     * xdirty ends false, so a later ejbStore from the container skips the database.
     */
    public void setData(ContactRelationBeanData dataHolder){
        try {
            setCrelContactIdMain(dataHolder.getCrelContactIdMain());
            setCrelRoleIdMain(dataHolder.getCrelRoleIdMain());
            setCrelContactIdRelated(dataHolder.getCrelContactIdRelated());
            setCrelRoleIdRelated(dataHolder.getCrelRoleIdRelated());
            setCrelRelationTypeId(dataHolder.getCrelRelationTypeId());
      
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }
        try {
      
            if( doStore ) {
                this.ejbStore();
            } else {
                this.makeXClean();
            }
        } catch (Exception re) {
            throw new EJBException(re);
        }
    }
    
    // Sets the data without storing it.
    protected void setDataInternal(ContactRelationBeanData dataHolder){
        // With doStore off, setData clears the dirty flag instead of storing, so create and load
        // results are not written straight back.
        doStore = false;
        this.setData(dataHolder);
        doStore = true;
    }
    
    public ContactRelationBeanData getData(){
        // The cache is null after any setter, setData, ejbLoad or ejbPassivate, and it is rebuilt
        // from the fields on the next call. Between changes, callers receive the same cached
        // instance.
        if (this.dataHolder==null) {
            try {
        
                dataHolder = new ContactRelationBeanData();
                dataHolder.setCrelContactIdMain(getCrelContactIdMain());
                dataHolder.setCrelRoleIdMain(getCrelRoleIdMain());
                dataHolder.setCrelContactIdRelated(getCrelContactIdRelated());
                dataHolder.setCrelRoleIdRelated(getCrelRoleIdRelated());
                dataHolder.setCrelRelationTypeId(getCrelRelationTypeId());
                dataHolder.setCrelContactRelationId(getCrelContactRelationId());
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }
        return this.dataHolder;
    }
    
    /**
     * The inherited load applies its data through setDataInternal. Clearing the flag and the cache
     * afterwards marks the reloaded state as matching the database.
     */
    public void ejbLoad() throws EJBException {
        super.ejbLoad();
        this.makeXClean();
        this.dataHolder = null;
    }
    
    public void ejbStore() throws EJBException {
    
        if( this.isXModified() ) {        
            super.ejbStore();
        }
        this.makeXClean();
    }
        
    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }
    
    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        // The cache is dropped on passivation, so after activation getData rebuilds it from the
        // fields.
        this.dataHolder = null;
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

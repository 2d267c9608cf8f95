package se.melritix.kss.ejb.entity.batchprogram;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Adds dirty tracking and a cached data holder on top of BatchProgramBean, so ejbStore only writes
 * when a setter has run since the last load or store.
 */
public class BatchProgramBeanBMP extends BatchProgramBean implements EntityBean {
    
    /** getAppId */
    public String getAppId() {
        return super.getAppId();
    }
    
    /** setAppId */
    public void setAppId(String appId) {
        // Every setter marks the entity dirty and drops the cached data holder, so the next
        // getData rebuilds it from the current field values.
        super.setAppId(appId);
        makeXDirty();
        dataHolder = null;
    }
    
    /** getName */
    public String getName() {
        return super.getName();
    }
    
    /** setName */
    public void setName(String name) {
        super.setName(name);
        makeXDirty();
        dataHolder = null;
    }
    
    /** getDescription */
    public String getDescription() {
        return super.getDescription();
    }
    
    /** setDescription */
    public void setDescription(String description) {
        super.setDescription(description);
        makeXDirty();
        dataHolder = null;
    }
    
    /** getResolvName */
    public String getResolvName() {
        return super.getResolvName();
    }
    
    /** setResolvName */
    public void setResolvName(String resolvName) {
        super.setResolvName(resolvName);
        makeXDirty();
        dataHolder = null;
    }
    
    /** getClassName */
    public String getClassName() {
        return super.getClassName();
    }
    
    /** setClassName */
    public void setClassName(String className) {
        super.setClassName(className);
        makeXDirty();
        dataHolder = null;
    }
    
    /** getBatchType */
    public String getBatchType() {
        return super.getBatchType();
    }
    
    /** setBatchType */
    public void setBatchType(String batchType) {
        super.setBatchType(batchType);
        makeXDirty();
        dataHolder = null;
    }
    
    /** isXModified */
    public boolean isXModified() {
        return xdirty;
    }
    
    /** makeXDirty */
    protected void makeXDirty() {
        xdirty = true;
    }
    
    /** makeXClean */
    protected void makeXClean() {
        xdirty = false;
    }
    
    
    /** The xdirty */
    private boolean xdirty;
    
    /** doStore */
    private boolean doStore = true;
    
    /** The serialVersionUID */
    static final long serialVersionUID = -1867049421069160597L;
    
    
    /** setData */
    public void setData(BatchProgramBeanData dataHolder) {
        // setData never copies appId, so the primary key of an existing entity is left as it is;
        // any failure while copying is wrapped in an EJBException.
        try {
            this.setName(dataHolder.getName());
            this.setDescription(dataHolder.getDescription());
            this.setResolvName(dataHolder.getResolvName());
            this.setClassName(dataHolder.getClassName());
            this.setBatchType(dataHolder.getBatchType());
            // The setters above already clear the cache; clearing it again here keeps the rule
            // even if a setter is changed.
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }
        
        try{
            // With doStore true the new values are written at once through ejbStore; when called
            // from setDataInternal the dirty flag is only cleared and nothing is written.
            if( doStore ){
                ejbStore();
            } else {
                makeXClean();
            }
        } catch( Exception re ){
            throw new EJBException( re );
        }
    }
    
    /** setDataInternal */
    protected void setDataInternal( BatchProgramBeanData dataHolder ){
        // doStore is a plain field and is not reset if setData throws, so after a failure here
        // later setData calls would also skip the store.
        doStore = false;
        setData( dataHolder );
        doStore = true;
    }
    
    /**
     * <p>
     *   The dataHolder holds all the data that can be transfered with one call and
     *   for this entity it holds all of its persitent fields. This is a
     *   convenience object that helps reducing the number of remote calls and
     *   makes it easier to pass the attributes of one entity instans to another.
     * </p>
     */
    private BatchProgramBeanData dataHolder;
    
    
    /** getData */
    public BatchProgramBeanData getData() {
        // The holder is built lazily and shared until a setter, ejbLoad or ejbPassivate clears it,
        // so callers get the same object between changes.
        if (dataHolder==null) {
            try {
                dataHolder = new BatchProgramBeanData();
                dataHolder.setAppId(getAppId());
                dataHolder.setName(getName());
                dataHolder.setDescription(getDescription());
                dataHolder.setResolvName(getResolvName());
                dataHolder.setClassName(getClassName());
                dataHolder.setBatchType(getBatchType());
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }
    
    
    /**
     * Loads BatchProgramBeanBMP details and clears the modified flag and the
     * cached data holder.
     *
     * @see #ejbStore
     */
    public void ejbLoad() throws EJBException {
        // After a load the fields match storage, so the flag is cleared and any holder built from
        // the old values is dropped.
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }
    
    /**
     * Stores BatchProgramBeanBMP details, but only if a field has been
     * modified since the last load or store.
     *
     * @see #ejbLoad
     */
    public void ejbStore() throws EJBException {
        // The flag is cleared even when nothing is written, so two ejbStore calls in a row write
        // at most once.
        if( isXModified() ) super.ejbStore();
        makeXClean();
    }
    
    
    /**
     * Activates BatchProgramBeanBMP.
     *
     */
    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }
    
    /**
     * Passivates BatchProgramBeanBMP and clears the cached data holder.
     *
     */
    public void ejbPassivate() throws EJBException {
        // The cached holder is dropped on passivation so it is not kept with the pooled instance.
        super.ejbPassivate();
        dataHolder = null;
    }
    
    /**
     * EntityContext callback, sets the entity context for this current
     * instance.
     *
     * @see #unsetEntityContext
     */
    public void setEntityContext(EntityContext ctx) throws EJBException {
        super.setEntityContext(ctx);
    }
    
    /**
     * EntityContext callback, unsets the current entity context.
     *
     * @see #setEntityContext
     */
    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }
    
    /**
     * Callback method that handles an ejbRemove request for the
     * BatchProgramBeanBMP instance.
     * The ejbRemove method is invoked when the client
     * has called the BatchProgram.remove() or BatchProgramHome.remove() methods.
     */
    public void ejbRemove() throws EJBException, RemoveException {
        super.ejbRemove();
    }
    
    
    
}

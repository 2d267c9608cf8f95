package se.melritix.kss.ejb.entity.nora.assigner;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Adds dirty tracking and a cached data holder. Every setter marks the bean modified and drops the
 * cache, so ejbStore writes only after a change and getData reflects the latest values.
 */
public class AssignerBeanBMP extends AssignerBean implements EntityBean {
    
    /** ClusterSafe lookup - XDirty flag */
    private boolean xdirty;

    /** ClusterSafe lookup - overload of getter */
    public String getAsgId() {
        return super.getAsgId();
    }

    /** ClusterSafe lookup - overload intercepting setter */
    public void setAsgId( String value ) {
        super.setAsgId( value );
        makeXDirty();
        dataHolder = null;
    }

    /** ClusterSafe lookup - overload of getter */
    public String getAsgName() {
        return super.getAsgName();
    }

    /** ClusterSafe lookup - overload intercepting setter */
    public void setAsgName( String value ) {
        super.setAsgName( value );
        makeXDirty();
        dataHolder = null;
    }

    /** ClusterSafe lookup - overload of getter */
    public String getAsgActive() {
        return super.getAsgActive();
    }

    /** ClusterSafe lookup - overload intercepting setter */
    public void setAsgActive( String value ) {
        super.setAsgActive( value );
        makeXDirty();
        dataHolder = null;
    }

    /** ClusterSafe lookup - overload of getter */
    public String getAsgChanged() {
        return super.getAsgChanged();
    }

    /** ClusterSafe lookup - overload intercepting setter */
    public void setAsgChanged( String value ) {
        super.setAsgChanged( value );
        makeXDirty();
        dataHolder = null;
    }

    /** ClusterSafe lookup - overload of getter */
    public String getAsgChangedUserId() {
        return super.getAsgChangedUserId();
    }

    /** ClusterSafe lookup - overload intercepting setter */
    public void setAsgChangedUserId( String value ) {
        super.setAsgChangedUserId( value );
        makeXDirty();
        dataHolder = null;
    }

    /** ClusterSafe lookup - overload of getter */
    public String getAsgCreated() {
        return super.getAsgCreated();
    }

    /** ClusterSafe lookup - overload intercepting setter */
    public void setAsgCreated( String value ) {
        super.setAsgCreated( value );
        makeXDirty();
        dataHolder = null;
    }

    /** ClusterSafe lookup - overload of getter */
    public String getAsgCreatedUserId() {
        return super.getAsgCreatedUserId();
    }

    /** ClusterSafe lookup - overload intercepting setter */
    public void setAsgCreatedUserId( String value ) {
        super.setAsgCreatedUserId( value );
        makeXDirty();
        dataHolder = null;
    }

    /** ClusterSafe lookup - queries xdirty state */
    public boolean isXModified() {
        return xdirty;
    }

    /** ClusterSafe lookup - sets xdirty to true */
    protected void makeXDirty() {
        xdirty = true;
    }

    /** ClusterSafe lookup - sets xdirty to false */
    protected void makeXClean() {
        xdirty = false;
    }

    /** ClusterSafe lookup: If set, setData() invokes ejbStore() */
    private boolean doStore = true;
    static final long serialVersionUID = 8359991828273185453L;
    /**
     * Built by getData on demand. Null means the next getData rebuilds it from the fields.
     */
    private AssignerBeanData dataHolder;

    /** ClusterSafe: setData with underliying data structure */
    public void setData( AssignerBeanData dataHolder ) {
        try {
            // The id is not copied, since setData cannot change the primary key.
            this.setAsgName( dataHolder.getAsgName() );
            this.setAsgActive( dataHolder.getAsgActive() );
            this.setAsgChanged( dataHolder.getAsgChanged() );
            this.setAsgChangedUserId( dataHolder.getAsgChangedUserId() );
            this.setAsgCreated( dataHolder.getAsgCreated() );
            this.setAsgCreatedUserId( dataHolder.getAsgCreatedUserId() );
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }
        try {
            // The setters above marked the bean dirty. With doStore set, ejbStore therefore writes
            // the row; otherwise the flag is cleared because the values came from the database.
            if( doStore )
                this.ejbStore();
            else
                makeXClean();
        } catch ( Exception re ) {
            throw new EJBException(re);
        }
    }

    /** ClusterSafe: setData invocation within, no invocation of ejbStore(). */
    protected void setDataInternal( AssignerBeanData dataHolder ) {
        // Used by ejbCreate and ejbLoad, whose values are already in the database, so they are not
        // written back.
        doStore = false;
        setData( dataHolder );
        doStore = true;
    }

    /** ClusterSafe: getData with on-demand creation */
    public AssignerBeanData getData() {
        // Returns the cached holder itself, not a copy.
        if (dataHolder == null) {
            try {
                dataHolder = new AssignerBeanData();
                dataHolder.setAsgId( this.getAsgId() );
                dataHolder.setAsgName( this.getAsgName() );
                dataHolder.setAsgActive( this.getAsgActive() );
                dataHolder.setAsgChanged( this.getAsgChanged() );
                dataHolder.setAsgChangedUserId( this.getAsgChangedUserId() );
                dataHolder.setAsgCreated( this.getAsgCreated() );
                dataHolder.setAsgCreatedUserId( this.getAsgCreatedUserId() );
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }
    
    public void ejbLoad()
        throws EJBException {
        super.ejbLoad();
        // The fields now match the row, so nothing is pending.
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore()
        throws EJBException {
        // Skips the database write when no setter ran since the last load or store.
        if( isXModified() )
            super.ejbStore();
        makeXClean();
    }

    public void ejbActivate()
        throws EJBException {
        super.ejbActivate();
    }


    public void ejbPassivate()
        throws EJBException {
        super.ejbPassivate();
        // The cache is dropped so a reactivated instance cannot return another entity's data.
        dataHolder = null;
    }


    public void setEntityContext(EntityContext ctx)
        throws EJBException {
        super.setEntityContext( ctx );
    }


    public void unsetEntityContext()
        throws EJBException {
        super.unsetEntityContext();
    }


    public void ejbRemove()
        throws EJBException, RemoveException {
        super.ejbRemove();
    }

}

/*
 * Subclass that fills in the hooks of PerformerGroupBean: each setter marks the bean dirty and
 * drops a cached PerformerGroupBeanData snapshot, getData rebuilds that snapshot from the getters,
 * and ejbStore writes only when something changed since the last load or store. setData copies the
 * non-key properties and then stores at once, while setDataInternal, which the base class calls
 * during create and load, runs the same copy with storing turned off.
 */
package se.melritix.kss.ejb.entity.performergroup;

public class PerformerGroupBeanBMP extends PerformerGroupBean implements
        javax.ejb.EntityBean {

    public java.lang.String getPerformerUnitId () {
        return super.getPerformerUnitId();
    }

    /**
     * Every setter follows the same pattern: update the field, mark dirty so the next ejbStore
     * writes, and clear the snapshot so getData cannot return stale values.
     */
    public void setPerformerUnitId( java.lang.String performerUnitId ) {
        super.setPerformerUnitId( performerUnitId );
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getDistrictId () {
        return super.getDistrictId();
    }

    public void setDistrictId( java.lang.String districtId ) {
        super.setDistrictId( districtId );
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getCaseTypeId () {
        return super.getCaseTypeId();
    }

    public void setCaseTypeId( java.lang.String caseTypeId ) {
        super.setCaseTypeId( caseTypeId );
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getDirectlyToPerformer () {
        return super.getDirectlyToPerformer();
    }

    public void setDirectlyToPerformer( java.lang.String directlyToPerformer ) {
        super.setDirectlyToPerformer( directlyToPerformer );
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getPerformerDeliveryMethodId () {
        return super.getPerformerDeliveryMethodId();
    }

    public void setPerformerDeliveryMethodId( java.lang.String performerDeliveryMethodId ) {
        super.setPerformerDeliveryMethodId( performerDeliveryMethodId );
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getResendOnUpdate () {
        return super.getResendOnUpdate();
    }

    public void setResendOnUpdate( java.lang.String resendOnUpdate ) {
        super.setResendOnUpdate( resendOnUpdate );
        makeXDirty();
        dataHolder = null;
    }

    /**
     * xdirty is used for keeping track of if the entity have been modified
     * since the last store.
     */
    private boolean xdirty;

    /**
     * isXModified is used to check if the entity internal data have been
     * modified since the last store.
     * 
     * @return boolean true if the fields have been modified.
     */
    public boolean isXModified () {
        return xdirty;
    }

    /**
     * makeXDirty marks this entity as modified. It is called when any setXXX
     * method is called in the component.
     */
    protected void makeXDirty () {
        xdirty = true;
    }

    /**
     * makeXClean marks this entity as unmodified. It is called at ejbStore
     * or ejbLoad.
     */
    protected void makeXClean () {
        xdirty = false;
    }

    /**
     * Decides in setData between storing at once and only marking clean; setDataInternal turns it
     * off for the length of one setData call.
     */
    private boolean doStore = true;

    static final long                              serialVersionUID           = -4403872264724847848L;

    private PerformerGroupBeanData                  dataHolder;

    /**
     * Copies only directlyToPerformer, performerDeliveryMethodId and resendOnUpdate; the three key
     * fields stay as they are. The copy goes through the overriding setters, so the bean is dirty
     * afterwards, and with doStore true ejbStore then writes the row and clears the flag.
     */
    public void setData( PerformerGroupBeanData otherData ) {

        try {
            setDirectlyToPerformer( otherData.getDirectlyToPerformer() );
            setPerformerDeliveryMethodId( otherData.getPerformerDeliveryMethodId() );
            setResendOnUpdate( otherData.getResendOnUpdate() );
            dataHolder = null;
        } catch ( Exception e ) {
            throw new javax.ejb.EJBException( e );
        }

        try {
            if ( doStore ) {
                ejbStore();
            } else {
                // Internal copies come from a load or a fresh insert, so they are marked clean
                // rather than written straight back.
                makeXClean();
            }
        } catch ( Exception re ) {
            throw new javax.ejb.EJBException( re );
        }

    }

    protected void setDataInternal( PerformerGroupBeanData otherData ) {
        doStore = false;
        setData( otherData );
        doStore = true;
    }

    /**
     * Builds the snapshot lazily and returns the cached instance itself, so two calls with no
     * change in between return the same object.
     */
    public PerformerGroupBeanData getData () {
        if ( dataHolder == null ) {
            try {
                dataHolder = new PerformerGroupBeanData();
                dataHolder.setPerformerUnitId( getPerformerUnitId() );
                dataHolder.setDistrictId( getDistrictId() );
                dataHolder.setCaseTypeId( getCaseTypeId() );
                dataHolder.setDirectlyToPerformer( getDirectlyToPerformer() );
                dataHolder.setPerformerDeliveryMethodId( getPerformerDeliveryMethodId() );
                dataHolder.setResendOnUpdate( getResendOnUpdate() );
            } catch ( Exception e ) {
                throw new javax.ejb.EJBException( e );
            }
        }
        return dataHolder;
    }

    public void ejbLoad () throws javax.ejb.EJBException {
        super.ejbLoad();
        // super.ejbLoad assigns the key fields directly and copies the rest through
        // setDataInternal; dropping the snapshot makes getData reflect the newly loaded values.
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore () throws javax.ejb.EJBException {
        // Example: after a load with no setter call the flag is false and nothing is written;
        // after setPerformerDeliveryMethodId it is true, the base writes getData(), and the flag
        // is reset either way.
        if ( isXModified() ) {
            super.ejbStore();
        }
        makeXClean();
    }

    public void ejbActivate () throws javax.ejb.EJBException, java.rmi
            .RemoteException {
        super.ejbActivate();
    }

    public void ejbPassivate () throws javax.ejb.EJBException, java.rmi.RemoteException {
        super.ejbPassivate();
        // Dropping the snapshot keeps a pooled instance from serving the previous entity's values.
        dataHolder = null;
    }

    public void setEntityContext ( javax.ejb.EntityContext ctx ) throws javax.ejb.EJBException {
        super.setEntityContext( ctx );
    }

    public void unsetEntityContext () throws javax.ejb.EJBException {
        super.unsetEntityContext();
    }

    public void ejbRemove () throws javax.ejb.EJBException, javax.ejb.RemoveException {
        super.ejbRemove();
    }
}

/*
 * Wraps the inherited verification entity state in a bean-managed-persistence layer that tracks
 * whether any field changed since the last load or store and caches a VerificationBeanData
 * snapshot of all fields. Each interface setter forwards to the parent, raises the dirty flag and
 * drops the cached snapshot, so the next getData call rebuilds it from current values. setData
 * pushes a whole value object through those setters and then either writes at once through
 * ejbStore or, when reached via setDataInternal, only clears the flag. ejbStore skips the parent
 * write when the flag is down, and ejbLoad and ejbPassivate discard the snapshot so one built
 * before them is not handed out afterwards.
 */
package se.melritix.kss.ejb.entity.verification;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Every field setter of the parent is overridden here, so changes made through this class's
 * interface methods are visible to ejbStore through the dirty flag.
 */
public class VerificationBeanBMP extends VerificationBean implements EntityBean {


    /**
     * Raised by every overridden setter and lowered by ejbLoad, ejbStore and the no-store branch
     * of setData; ejbStore reads it to decide whether the parent write runs.
     */
    private boolean xdirty;


    /**
     * @ejb.interface-method
     */
    public String getVerVerificationId() {
        // Getters only delegate; unlike the setters they leave the flag and the snapshot alone, so
        // reading fields never causes a later store.
        return super.getVerVerificationId();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerVerificationId(String verVerificationId) {
        // This is the only setter that setData does not call, so the key changes only through a
        // direct call to this method.
        super.setVerVerificationId(verVerificationId);
        // The same three steps repeat in every setter below: store in the parent, flag the bean
        // for the next ejbStore, and discard the cached snapshot so getData cannot return the old
        // value.
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerStatus() {
        return super.getVerStatus();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerStatus(String verStatus) {
        super.setVerStatus(verStatus);
        // setData calls this setter first, so from this point in a setData call the dirty flag is
        // already up.
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerInstallationId() {
        return super.getVerInstallationId();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerInstallationId(String verInstallationId) {
        super.setVerInstallationId(verInstallationId);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerNetwork() {
        return super.getVerNetwork();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerNetwork(String verNetwork) {
        super.setVerNetwork(verNetwork);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerVerificationDate() {
        return super.getVerVerificationDate();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerVerificationDate(String verVerificationDate) {
        super.setVerVerificationDate(verVerificationDate);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerNextVerificationDate() {
        return super.getVerNextVerificationDate();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerNextVerificationDate(String verNextVerificationDate) {
        super.setVerNextVerificationDate(verNextVerificationDate);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerNotes() {
        return super.getVerNotes();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerNotes(String verNotes) {
        super.setVerNotes(verNotes);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerChanged() {
        return super.getVerChanged();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerChanged(String verChanged) {
        super.setVerChanged(verChanged);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerChangeUserId() {
        return super.getVerChangeUserId();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerChangeUserId(String verChangeUserId) {
        super.setVerChangeUserId(verChangeUserId);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerCreated() {
        return super.getVerCreated();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerCreated(String verCreated) {
        super.setVerCreated(verCreated);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerCreateUserId() {
        return super.getVerCreateUserId();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerCreateUserId(String verCreateUserId) {
        super.setVerCreateUserId(verCreateUserId);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerContactIdContractor() {
        return super.getVerContactIdContractor();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerContactIdContractor(String verContactIdContractor) {
        super.setVerContactIdContractor(verContactIdContractor);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerRoleIdContractor() {
        return super.getVerRoleIdContractor();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerRoleIdContractor(String verRoleIdContractor) {
        super.setVerRoleIdContractor(verRoleIdContractor);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerContactIdResponsible() {
        return super.getVerContactIdResponsible();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerContactIdResponsible(String verContactIdResponsible) {
        super.setVerContactIdResponsible(verContactIdResponsible);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerRoleIdResponsible() {
        return super.getVerRoleIdResponsible();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerRoleIdResponsible(String verRoleIdResponsible) {
        super.setVerRoleIdResponsible(verRoleIdResponsible);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerMeaInsecMarkCapacity100P() {
        return super.getVerMeaInsecMarkCapacity100P();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerMeaInsecMarkCapacity100P(String verMeaInsecMarkCapacity100P) {
        super.setVerMeaInsecMarkCapacity100P(verMeaInsecMarkCapacity100P);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerMeaInsecSubscrCapacity100P() {
        return super.getVerMeaInsecSubscrCapacity100P();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerMeaInsecSubscrCapacity100P(String verMeaInsecSubscrCapacity100P) {
        super.setVerMeaInsecSubscrCapacity100P(verMeaInsecSubscrCapacity100P);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerMeaInsecSubscrCapacity20P() {
        return super.getVerMeaInsecSubscrCapacity20P();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerMeaInsecSubscrCapacity20P(String verMeaInsecSubscrCapacity20P) {
        super.setVerMeaInsecSubscrCapacity20P(verMeaInsecSubscrCapacity20P);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerMeterMarkCapacity100P() {
        return super.getVerMeterMarkCapacity100P();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerMeterMarkCapacity100P(String verMeterMarkCapacity100P) {
        super.setVerMeterMarkCapacity100P(verMeterMarkCapacity100P);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerMeterSubscrCapacity100P() {
        return super.getVerMeterSubscrCapacity100P();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerMeterSubscrCapacity100P(String verMeterSubscrCapacity100P) {
        super.setVerMeterSubscrCapacity100P(verMeterSubscrCapacity100P);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerMeterSubscrCapacity20P() {
        return super.getVerMeterSubscrCapacity20P();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerMeterSubscrCapacity20P(String verMeterSubscrCapacity20P) {
        super.setVerMeterSubscrCapacity20P(verMeterSubscrCapacity20P);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerFuse() {
        return super.getVerFuse();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerFuse(String verFuse) {
        super.setVerFuse(verFuse);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerFuseType() {
        return super.getVerFuseType();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerFuseType(String verFuseType) {
        super.setVerFuseType(verFuseType);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerVoltageBiConductorArea() {
        return super.getVerVoltageBiConductorArea();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerVoltageBiConductorArea(String verVoltageBiConductorArea) {
        super.setVerVoltageBiConductorArea(verVoltageBiConductorArea);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerVoltageBiConductorLength() {
        return super.getVerVoltageBiConductorLength();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerVoltageBiConductorLength(String verVoltageBiConductorLength) {
        super.setVerVoltageBiConductorLength(verVoltageBiConductorLength);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerVoltageMeasuredLoad() {
        return super.getVerVoltageMeasuredLoad();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerVoltageMeasuredLoad(String verVoltageMeasuredLoad) {
        super.setVerVoltageMeasuredLoad(verVoltageMeasuredLoad);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerVoltageReduction() {
        return super.getVerVoltageReduction();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerVoltageReduction(String verVoltageReduction) {
        super.setVerVoltageReduction(verVoltageReduction);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerCurrentBiConductorArea() {
        return super.getVerCurrentBiConductorArea();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerCurrentBiConductorArea(String verCurrentBiConductorArea) {
        super.setVerCurrentBiConductorArea(verCurrentBiConductorArea);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerCurrentBiConductorLength() {
        return super.getVerCurrentBiConductorLength();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerCurrentBiConductorLength(String verCurrentBiConductorLength) {
        super.setVerCurrentBiConductorLength(verCurrentBiConductorLength);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerCurrentCalculatedLoad() {
        return super.getVerCurrentCalculatedLoad();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerCurrentCalculatedLoad(String verCurrentCalculatedLoad) {
        super.setVerCurrentCalculatedLoad(verCurrentCalculatedLoad);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerCurrentMeasuredLoad() {
        return super.getVerCurrentMeasuredLoad();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerCurrentMeasuredLoad(String verCurrentMeasuredLoad) {
        super.setVerCurrentMeasuredLoad(verCurrentMeasuredLoad);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerCurrentTurnover100P() {
        return super.getVerCurrentTurnover100P();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerCurrentTurnover100P(String verCurrentTurnover100P) {
        super.setVerCurrentTurnover100P(verCurrentTurnover100P);
        makeXDirty();
        this.dataHolder = null;
    }


    /**
     * @ejb.interface-method
     */
    public String getVerCurrentTurnover20P() {
        return super.getVerCurrentTurnover20P();
    }

    /**
     * @ejb.interface-method
     */
    public void setVerCurrentTurnover20P(String verCurrentTurnover20P) {
        super.setVerCurrentTurnover20P(verCurrentTurnover20P);
        makeXDirty();
        this.dataHolder = null;
    }

    /**
     * Reports pending changes: true from any setter call until ejbLoad, ejbStore or the no-store
     * branch of setData lowers it.
     */
    public boolean isXModified() {
        return xdirty;
    }

    /**
     * Called by each setter after the parent has taken the new value.
     */
    protected void makeXDirty() {
        xdirty = true;
    }

    /**
     * Called after a load, after a store attempt, and when setData applies values without storing.
     */
    protected void makeXClean() {
        xdirty = false;
    }


    /**
     * True except while setDataInternal runs; setData reads it to choose between writing now
     * through ejbStore and only lowering the dirty flag.
     */
    private boolean doStore = true;
    static final long serialVersionUID = 1251020818132319810L;
    /**
     * Lazily built snapshot returned by getData; null means it must be rebuilt. Cleared by each
     * setter, by setData, by ejbLoad and by ejbPassivate.
     */
    private VerificationBeanData dataHolder;


    /**
     * @ejb.interface-method
     */
    @Override
    public  void setData(VerificationBeanData dataHolder) {
        // Copies every field except verVerificationId from the given object, so the bean keeps its
        // own key. A null argument fails at the first getter call and surfaces as an EJBException,
        // as does any failure inside a setter; fields set before such a failure keep their new
        // values and the dirty flag stays up.
        try {
            setVerStatus(dataHolder.getVerStatus());
            setVerInstallationId(dataHolder.getVerInstallationId());
            setVerNetwork(dataHolder.getVerNetwork());
            setVerVerificationDate(dataHolder.getVerVerificationDate());
            setVerNextVerificationDate(dataHolder.getVerNextVerificationDate());
            setVerNotes(dataHolder.getVerNotes());
            setVerChanged(dataHolder.getVerChanged());
            setVerChangeUserId(dataHolder.getVerChangeUserId());
            setVerCreated(dataHolder.getVerCreated());
            setVerCreateUserId(dataHolder.getVerCreateUserId());
            setVerContactIdContractor(dataHolder.getVerContactIdContractor());
            setVerRoleIdContractor(dataHolder.getVerRoleIdContractor());
            setVerContactIdResponsible(dataHolder.getVerContactIdResponsible());
            setVerRoleIdResponsible(dataHolder.getVerRoleIdResponsible());
            setVerMeaInsecMarkCapacity100P(dataHolder.getVerMeaInsecMarkCapacity100P());
            setVerMeaInsecSubscrCapacity100P(dataHolder.getVerMeaInsecSubscrCapacity100P());
            setVerMeaInsecSubscrCapacity20P(dataHolder.getVerMeaInsecSubscrCapacity20P());
            setVerMeterMarkCapacity100P(dataHolder.getVerMeterMarkCapacity100P());
            setVerMeterSubscrCapacity100P(dataHolder.getVerMeterSubscrCapacity100P());
            setVerMeterSubscrCapacity20P(dataHolder.getVerMeterSubscrCapacity20P());
            setVerFuse(dataHolder.getVerFuse());
            setVerFuseType(dataHolder.getVerFuseType());
            setVerVoltageBiConductorArea(dataHolder.getVerVoltageBiConductorArea());
            setVerVoltageBiConductorLength(dataHolder.getVerVoltageBiConductorLength());
            setVerVoltageMeasuredLoad(dataHolder.getVerVoltageMeasuredLoad());
            setVerVoltageReduction(dataHolder.getVerVoltageReduction());
            setVerCurrentBiConductorArea(dataHolder.getVerCurrentBiConductorArea());
            setVerCurrentBiConductorLength(dataHolder.getVerCurrentBiConductorLength());
            setVerCurrentCalculatedLoad(dataHolder.getVerCurrentCalculatedLoad());
            setVerCurrentMeasuredLoad(dataHolder.getVerCurrentMeasuredLoad());
            setVerCurrentTurnover100P(dataHolder.getVerCurrentTurnover100P());
            setVerCurrentTurnover20P(dataHolder.getVerCurrentTurnover20P());
            // this.dataHolder is the snapshot field, not the parameter of the same name that
            // shadows it; each setter above has already cleared it as well.
            this.dataHolder = null;
        } catch (Exception e) {
            // Wrapping keeps the method's signature free of checked exceptions; a failure here
            // skips the store step below entirely.
            throw new EJBException(e);
        }
        // Each setter call above raised the dirty flag, so when doStore is true the ejbStore call
        // below always reaches super.ejbStore.
        try {
            if (doStore) {
                ejbStore();
            } else {
                // The flag is lowered without writing, so values applied this way count as
                // unmodified and a later ejbStore skips the parent write unless another setter
                // runs first.
                makeXClean();
            }
        } catch (Exception re) {
            // EJBException is itself unchecked, so one thrown by ejbStore is caught here and
            // wrapped a second time.
            throw new EJBException(re);
        }
    }


    @Override
    protected void setDataInternal(VerificationBeanData dataHolder) {
        // With doStore off for the duration, setData copies the values and lowers the dirty flag
        // without writing; doStore is set back to true after setData returns normally.
        doStore = false;
        this.setData(dataHolder);
        doStore = true;
    }

    /**
     * @ejb.interface-method
     */
    @Override
    public VerificationBeanData getData() {
        // Built once and reused: repeated calls with no setter, setData, load or passivation in
        // between return the same instance. For example, after getData, setVerFuse(x) nulls the
        // field, so the next getData builds a new object carrying x.
        if (dataHolder == null) {
            try {
                dataHolder = new VerificationBeanData();
                // Unlike setData, the snapshot includes the key, so getData followed by setData on
                // the same object leaves the key untouched.
                dataHolder.setVerVerificationId(getVerVerificationId());
                dataHolder.setVerStatus(getVerStatus());
                dataHolder.setVerInstallationId(getVerInstallationId());
                dataHolder.setVerNetwork(getVerNetwork());
                dataHolder.setVerVerificationDate(getVerVerificationDate());
                dataHolder.setVerNextVerificationDate(getVerNextVerificationDate());
                dataHolder.setVerNotes(getVerNotes());
                dataHolder.setVerChanged(getVerChanged());
                dataHolder.setVerChangeUserId(getVerChangeUserId());
                dataHolder.setVerCreated(getVerCreated());
                dataHolder.setVerCreateUserId(getVerCreateUserId());
                dataHolder.setVerContactIdContractor(getVerContactIdContractor());
                dataHolder.setVerRoleIdContractor(getVerRoleIdContractor());
                dataHolder.setVerContactIdResponsible(getVerContactIdResponsible());
                dataHolder.setVerRoleIdResponsible(getVerRoleIdResponsible());
                dataHolder.setVerMeaInsecMarkCapacity100P(getVerMeaInsecMarkCapacity100P());
                dataHolder.setVerMeaInsecSubscrCapacity100P(getVerMeaInsecSubscrCapacity100P());
                dataHolder.setVerMeaInsecSubscrCapacity20P(getVerMeaInsecSubscrCapacity20P());
                dataHolder.setVerMeterMarkCapacity100P(getVerMeterMarkCapacity100P());
                dataHolder.setVerMeterSubscrCapacity100P(getVerMeterSubscrCapacity100P());
                dataHolder.setVerMeterSubscrCapacity20P(getVerMeterSubscrCapacity20P());
                dataHolder.setVerFuse(getVerFuse());
                dataHolder.setVerFuseType(getVerFuseType());
                dataHolder.setVerVoltageBiConductorArea(getVerVoltageBiConductorArea());
                dataHolder.setVerVoltageBiConductorLength(getVerVoltageBiConductorLength());
                dataHolder.setVerVoltageMeasuredLoad(getVerVoltageMeasuredLoad());
                dataHolder.setVerVoltageReduction(getVerVoltageReduction());
                dataHolder.setVerCurrentBiConductorArea(getVerCurrentBiConductorArea());
                dataHolder.setVerCurrentBiConductorLength(getVerCurrentBiConductorLength());
                dataHolder.setVerCurrentCalculatedLoad(getVerCurrentCalculatedLoad());
                dataHolder.setVerCurrentMeasuredLoad(getVerCurrentMeasuredLoad());
                dataHolder.setVerCurrentTurnover100P(getVerCurrentTurnover100P());
                dataHolder.setVerCurrentTurnover20P(getVerCurrentTurnover20P());
            } catch (Exception e) {
                // Any failure while building leaves dataHolder pointing at the partly filled
                // object, since it was assigned before the copying started.
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }


    /**
     * After the parent reloads state, the flag is lowered and the snapshot dropped, so the
     * reloaded values count as unmodified and getData rebuilds from them. Doing this after
     * super.ejbLoad makes the result hold whatever the load itself did to the flag.
     */
    public void ejbLoad() throws EJBException {
        super.ejbLoad();
        this.makeXClean();
        dataHolder = null;
    }


    @Override
    public void ejbStore() throws EJBException {
        // For example, ejbLoad, then getVerNotes, then ejbStore: the flag is down, so
        // super.ejbStore is skipped. ejbLoad, then setVerNotes, then ejbStore: the flag is up, the
        // parent write runs, and the flag goes down again.
        if (this.isXModified()) {
            super.ejbStore();
        }
        // Lowered in both branches, so a second ejbStore with no setter call in between does not
        // write again.
        this.makeXClean();
    }


    @Override
    public void ejbActivate() throws EJBException {
        // Only delegates; the snapshot and the dirty flag are kept as they were before activation.
        super.ejbActivate();
    }


    @Override
    public void ejbPassivate() throws EJBException {
        // The snapshot is dropped after the parent has passivated; the dirty flag is left as it
        // is.
        super.ejbPassivate();
        dataHolder = null;
    }


    @Override
    public void setEntityContext(EntityContext ctx) throws EJBException {
        // Only delegates; neither the dirty flag nor the snapshot is touched by context changes.
        super.setEntityContext(ctx);
    }


    @Override
    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }


    @Override
    public void ejbRemove() throws EJBException, RemoveException {
        // Only delegates; the dirty flag and the snapshot keep whatever values they had before
        // removal.
        super.ejbRemove();
    }

}

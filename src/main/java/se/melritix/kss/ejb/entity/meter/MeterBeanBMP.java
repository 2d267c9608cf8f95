/*
 * Wraps the inherited meter bean with change tracking and a cached value object for bean-managed
 * persistence. Every overriding setter passes the value to the superclass, raises the xdirty flag
 * and drops the cached MeterBeanData, so the next getData call rebuilds it from the current
 * fields. setData copies a whole MeterBeanData in through those same setters, then either writes
 * it through ejbStore or, when reached from setDataInternal, only marks the bean clean. ejbStore
 * calls the superclass store only while the flag is raised, and ejbLoad and ejbPassivate reset the
 * flag or the cache so they match the freshly loaded or released state.
 */
package se.melritix.kss.ejb.entity.meter;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * The getters add nothing to the superclass; the setters and lifecycle callbacks are what keep
 * xdirty and dataHolder consistent with the inherited fields.
 */
public class MeterBeanBMP extends MeterBean implements EntityBean {

    /**
     * Pattern shared by every setter below: store through the superclass first, then mark dirty so
     * ejbStore will write, then null the cache so getData cannot return a snapshot that still
     * holds the old value.
     */
    public void setMMeterNo(String mMeterNo) {
        super.setMMeterNo(mMeterNo);
        makeXDirty();
        dataHolder = null;
    }
    /**
     * Pure delegation, as with every getter in this class.
     */
    public String getMMeterNo() {
        return super.getMMeterNo();
    }

    public void setMManufId(String mManufId) {
        super.setMManufId(mManufId);
        makeXDirty();
        dataHolder = null;
    }
    public String getMManufId() {
        return super.getMManufId();
    }

    public void setMStatus(String mStatus) {
        super.setMStatus(mStatus);
        makeXDirty();
        dataHolder = null;
    }
    public String getMStatus() {
        return super.getMStatus();
    }

    public void setMPurchasePrice(String mPurchasePrice) {
        super.setMPurchasePrice(mPurchasePrice);
        makeXDirty();
        dataHolder = null;
    }
    public String getMPurchasePrice() {
        return super.getMPurchasePrice();
    }

    public void setMManufactureDate(String mManufactureDate) {
        super.setMManufactureDate(mManufactureDate);
        makeXDirty();
        dataHolder = null;
    }
    public String getMManufactureDate() {
        return super.getMManufactureDate();
    }

    public void setMFactoryId(String mFactoryId) {
        super.setMFactoryId(mFactoryId);
        makeXDirty();
        dataHolder = null;
    }
    public String getMFactoryId() {
        return super.getMFactoryId();
    }

    public void setMRoundsPerKwh(String mRoundsPerKwh) {
        super.setMRoundsPerKwh(mRoundsPerKwh);
        makeXDirty();
        dataHolder = null;
    }
    public String getMRoundsPerKwh() {
        return super.getMRoundsPerKwh();
    }

    public void setMImpulsePerKwh(String mImpulsePerKwh) {
        super.setMImpulsePerKwh(mImpulsePerKwh);
        makeXDirty();
        dataHolder = null;
    }
    public String getMImpulsePerKwh() {
        return super.getMImpulsePerKwh();
    }

    public void setMVerDate(String mVerDate) {
        super.setMVerDate(mVerDate);
        makeXDirty();
        dataHolder = null;
    }
    public String getMVerDate() {
        return super.getMVerDate();
    }

    public void setMLastControlDate(String mLastControlDate) {
        super.setMLastControlDate(mLastControlDate);
        makeXDirty();
        dataHolder = null;
    }
    public String getMLastControlDate() {
        return super.getMLastControlDate();
    }

    public void setMNextRevYear(String mNextRevYear) {
        super.setMNextRevYear(mNextRevYear);
        makeXDirty();
        dataHolder = null;
    }
    public String getMNextRevYear() {
        return super.getMNextRevYear();
    }

    public void setMFunctionId(String mFunctionId) {
        super.setMFunctionId(mFunctionId);
        makeXDirty();
        dataHolder = null;
    }
    public String getMFunctionId() {
        return super.getMFunctionId();
    }

    public void setMRandomSample(String mRandomSample) {
        super.setMRandomSample(mRandomSample);
        makeXDirty();
        dataHolder = null;
    }
    public String getMRandomSample() {
        return super.getMRandomSample();
    }

    public void setMTestReport(String mTestReport) {
        super.setMTestReport(mTestReport);
        makeXDirty();
        dataHolder = null;
    }
    public String getMTestReport() {
        return super.getMTestReport();
    }

    public void setMLoad(String mLoad) {
        super.setMLoad(mLoad);
        makeXDirty();
        dataHolder = null;
    }
    public String getMLoad() {
        return super.getMLoad();
    }

    public void setMLabelVoltage(String mLabelVoltage) {
        super.setMLabelVoltage(mLabelVoltage);
        makeXDirty();
        dataHolder = null;
    }
    public String getMLabelVoltage() {
        return super.getMLabelVoltage();
    }

    public void setMImpulseOutputType(String mImpulseOutputType) {
        super.setMImpulseOutputType(mImpulseOutputType);
        makeXDirty();
        dataHolder = null;
    }
    public String getMImpulseOutputType() {
        return super.getMImpulseOutputType();
    }

    public void setMProgVoltage(String mProgVoltage) {
        super.setMProgVoltage(mProgVoltage);
        makeXDirty();
        dataHolder = null;
    }
    public String getMProgVoltage() {
        return super.getMProgVoltage();
    }

    public void setMProgCurrent(String mProgCurrent) {
        super.setMProgCurrent(mProgCurrent);
        makeXDirty();
        dataHolder = null;
    }
    public String getMProgCurrent() {
        return super.getMProgCurrent();
    }

    public void setMMeterConstant(String mMeterConstant) {
        super.setMMeterConstant(mMeterConstant);
        makeXDirty();
        dataHolder = null;
    }
    public String getMMeterConstant() {
        return super.getMMeterConstant();
    }

    public void setMCounterUnit(String mCounterUnit) {
        super.setMCounterUnit(mCounterUnit);
        makeXDirty();
        dataHolder = null;
    }
    public String getMCounterUnit() {
        return super.getMCounterUnit();
    }

    public void setMCapacity(String mCapacity) {
        super.setMCapacity(mCapacity);
        makeXDirty();
        dataHolder = null;
    }
    public String getMCapacity() {
        return super.getMCapacity();
    }

    public void setMCapacityDecimal(String mCapacityDecimal) {
        super.setMCapacityDecimal(mCapacityDecimal);
        makeXDirty();
        dataHolder = null;
    }
    public String getMCapacityDecimal() {
        return super.getMCapacityDecimal();
    }

    public void setMMeterProviderId(String mMeterProviderId) {
        super.setMMeterProviderId(mMeterProviderId);
        makeXDirty();
        dataHolder = null;
    }
    public String getMMeterProviderId() {
        return super.getMMeterProviderId();
    }

    public void setMAntenna(String mAntenna) {
        super.setMAntenna(mAntenna);
        makeXDirty();
        dataHolder = null;
    }
    public String getMAntenna() {
        return super.getMAntenna();
    }

    public void setMLoadControl(String mLoadControl) {
        super.setMLoadControl(mLoadControl);
        makeXDirty();
        dataHolder = null;
    }
    public String getMLoadControl() {
        return super.getMLoadControl();
    }

    public void setMRolbas(String mRolbas) {
        super.setMRolbas(mRolbas);
        makeXDirty();
        dataHolder = null;
    }
    public String getMRolbas() {
        return super.getMRolbas();
    }

    public void setMManufacturingBatchId(String mManufacturingBatchId) {
        super.setMManufacturingBatchId(mManufacturingBatchId);
        makeXDirty();
        dataHolder = null;
    }
    public String getMManufacturingBatchId() {
        return super.getMManufacturingBatchId();
    }

    /**
     * Last setter; it has no matching getter override, so getData reads this field through the
     * inherited getMPrimaryAligned.
     */
    public void setMPrimaryAligned(String mPrimaryAligned) {
        super.setMPrimaryAligned(mPrimaryAligned);
        makeXDirty();
        dataHolder = null;
    }
    /**
     * Starts false and turns true once any setter runs after the last ejbLoad, ejbStore or
     * no-store setData; while it is false ejbStore skips the superclass write.
     */
    private boolean xdirty;
    public boolean isXModified() {
        return xdirty;
    }
    protected void makeXDirty() {
        xdirty=true;
    }
    /**
     * Called after a load, after every ejbStore and by setData when storing is suppressed, so a
     * later ejbStore writes nothing unless another setter runs first.
     */
    protected void makeXClean() {
        xdirty=false;
    }

    /**
     * Chooses setData's second step: true writes through ejbStore, false (set only around the call
     * in setDataInternal) just clears the dirty flag.
     */
    private boolean doStore = true;


    /**
     * Fixed so serialized instances stay compatible when this class is recompiled.
     */
    static final long serialVersionUID = 5845870465822170923L;

    /**
     * Lazily built snapshot returned by getData; null means it must be rebuilt, and each setter,
     * setData, ejbLoad and ejbPassivate set it back to null.
     */
    private MeterBeanData dataHolder;

    /**
     * @ejb:interface-method
     */
    public void setData(MeterBeanData dataHolder) {

        try {

              // Copies each field except MMeterNo, which this method never writes; a null argument
              // fails on this first getter and surfaces as an EJBException.
              setMManufId(dataHolder.getMManufId());
              setMStatus(dataHolder.getMStatus());
              setMPurchasePrice(dataHolder.getMPurchasePrice());
              setMManufactureDate(dataHolder.getMManufactureDate());
              setMFactoryId(dataHolder.getMFactoryId());
              setMRoundsPerKwh(dataHolder.getMRoundsPerKwh());
              setMImpulsePerKwh(dataHolder.getMImpulsePerKwh());
              setMVerDate(dataHolder.getMVerDate());
              setMLastControlDate(dataHolder.getMLastControlDate());
              setMNextRevYear(dataHolder.getMNextRevYear());
              setMFunctionId(dataHolder.getMFunctionId());
              setMRandomSample(dataHolder.getMRandomSample());
              setMTestReport(dataHolder.getMTestReport());
              setMLoad(dataHolder.getMLoad());
              setMLabelVoltage(dataHolder.getMLabelVoltage());
              setMImpulseOutputType(dataHolder.getMImpulseOutputType());
              setMProgVoltage(dataHolder.getMProgVoltage());
              setMProgCurrent(dataHolder.getMProgCurrent());
              setMMeterConstant(dataHolder.getMMeterConstant());
              setMCounterUnit(dataHolder.getMCounterUnit());
              setMCapacity(dataHolder.getMCapacity());
              setMCapacityDecimal(dataHolder.getMCapacityDecimal());
              setMMeterProviderId(dataHolder.getMMeterProviderId());
              setMAntenna(dataHolder.getMAntenna());
              setMLoadControl(dataHolder.getMLoadControl());
              setMRolbas(dataHolder.getMRolbas());
              setMManufacturingBatchId(dataHolder.getMManufacturingBatchId());
              // The parameter shadows the field, so the clearing after this line needs
              // this.dataHolder to reach the cache.
              setMPrimaryAligned(dataHolder.getMPrimaryAligned());
              // After in case of errors
              this.dataHolder = null;
        } catch (Exception e) {
            // A failure partway through leaves the fields already copied in place and marked
            // dirty, and the store step below is skipped.
            throw new EJBException(e);
        }

        try {
            // Example: setData(d) writes d at once, while setDataInternal(d) leaves the fields
            // updated but clean, so a container ejbStore that follows skips the write unless
            // another setter runs.
            if (doStore) {
                // Each copy above raised xdirty, so on this path ejbStore reaches the superclass
                // write.
                ejbStore();
            } else {
                makeXClean();
            }
        } catch (Exception re) {
            // Store failures are wrapped the same way as copy failures.
            throw new EJBException(re);
        }

    }


    // Copies the data without storing it; the fields are marked clean instead
    protected void setDataInternal(MeterBeanData dataHolder) {
        // Switches setData to its no-store branch for this one call.
        doStore=false;
        setData(dataHolder);
        // Restores the default so direct setData calls write through again.
        doStore =true;
    }


    /**
     * @ejb:interface-method
     */
    public MeterBeanData getData() {
        // Rebuilds only when the cache was cleared; otherwise the same MeterBeanData instance is
        // handed out again.
        if (dataHolder == null) {
            try {
                  // Will be cached (cmp fields)
                  dataHolder = new MeterBeanData();

                  // Unlike setData, this copy includes MMeterNo, so the snapshot holds every field
                  // setData copies plus that one.
                  dataHolder.setMMeterNo(getMMeterNo());
                  dataHolder.setMManufId(getMManufId());
                  dataHolder.setMStatus(getMStatus());
                  dataHolder.setMPurchasePrice(getMPurchasePrice());
                  dataHolder.setMManufactureDate(getMManufactureDate());
                  dataHolder.setMFactoryId(getMFactoryId());
                  dataHolder.setMRoundsPerKwh(getMRoundsPerKwh());
                  dataHolder.setMImpulsePerKwh(getMImpulsePerKwh());
                  dataHolder.setMVerDate(getMVerDate());
                  dataHolder.setMLastControlDate(getMLastControlDate());
                  dataHolder.setMNextRevYear(getMNextRevYear());
                  dataHolder.setMFunctionId(getMFunctionId());
                  dataHolder.setMRandomSample(getMRandomSample());
                  dataHolder.setMTestReport(getMTestReport());
                  dataHolder.setMLoad(getMLoad());
                  dataHolder.setMLabelVoltage(getMLabelVoltage());
                  dataHolder.setMImpulseOutputType(getMImpulseOutputType());
                  dataHolder.setMProgVoltage(getMProgVoltage());
                  dataHolder.setMProgCurrent(getMProgCurrent());
                  dataHolder.setMMeterConstant(getMMeterConstant());
                  dataHolder.setMCounterUnit(getMCounterUnit());
                  dataHolder.setMCapacity(getMCapacity());
                  dataHolder.setMCapacityDecimal(getMCapacityDecimal());
                  dataHolder.setMMeterProviderId(getMMeterProviderId());
                  dataHolder.setMAntenna(getMAntenna());
                  dataHolder.setMLoadControl(getMLoadControl());
                  dataHolder.setMRolbas(getMRolbas());
                  dataHolder.setMManufacturingBatchId(getMManufacturingBatchId());
                  dataHolder.setMPrimaryAligned(getMPrimaryAligned());
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }

        // Callers share this instance until a setter, setData, ejbLoad or ejbPassivate clears the
        // cache.
        return dataHolder;
    }


    public void ejbLoad() throws EJBException {
        super.ejbLoad();
        // Clean and uncached after loading, because the fields now match the stored state and a
        // snapshot built before the load would show old values.
        makeXClean();
        dataHolder = null;
    }
    
    public void ejbStore() throws EJBException {
        // Skips the superclass write when nothing changed; for example ejbLoad followed by
        // ejbStore with no setter call in between writes nothing.
        if (isXModified()) {
            super.ejbStore();
        }
        // Cleared even when no write happened, so the next ejbStore writes only after a new setter
        // call.
        makeXClean();
    }
    
    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }
    
    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        // The snapshot is dropped on passivation; ejbActivate does not rebuild it, so getData does
        // so on its next call.
        dataHolder = null;
    }
    
    public void setEntityContext(EntityContext ctx) throws EJBException {
        // Context handling, like activation and removal, is left entirely to the superclass with
        // no flag or cache work here.
        super.setEntityContext(ctx);
    }
    
    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }
    
    public void ejbRemove() throws EJBException, RemoveException {
        super.ejbRemove();
    }
}

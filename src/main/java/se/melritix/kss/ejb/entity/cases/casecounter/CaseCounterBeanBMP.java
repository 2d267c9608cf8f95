/*
 * Entity bean layer that adds change tracking around the 22 inherited property accessors. Each
 * setter forwards to the parent class, sets the xdirty flag and discards the cached
 * CaseCounterBeanData snapshot. getData rebuilds that snapshot from the getters when it is needed.
 * setData pushes 18 of the snapshot's fields back through the setters and then either persists
 * through ejbStore or, when reached via setDataInternal, only marks the bean clean. ejbStore
 * writes through the parent only when the flag is set, and ejbLoad and ejbPassivate reset the flag
 * or the cache so later reads match the loaded state.
 */
package se.melritix.kss.ejb.entity.cases.casecounter;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Each lifecycle override delegates to the parent's version and adds only dirty-flag or cache
 * bookkeeping; ejbStore is the one that may skip the parent call.
 */
public class CaseCounterBeanBMP  extends CaseCounterBean
          implements EntityBean {

  /**
   * Set by every setter and cleared by ejbLoad, ejbStore and the non-storing path of setData; a
   * new instance starts false and reports unmodified until a setter runs.
   */
  private
    boolean xdirty;
    
  

  /**
   * Getters only delegate, so reading never changes the dirty flag or the cached snapshot.
   */
  public java.lang.String getCaseId() {
      return super.getCaseId();
  }

  /**
   * Same pattern in all 22 setters: the value goes to the parent first, then the bean is flagged
   * dirty even if the new value equals the old one, and the cached snapshot is dropped so the next
   * getData call sees the new value instead of a stale copy.
   */
  public void setCaseId(java.lang.String caseId) {
      super.setCaseId(caseId);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getMeterNo() {
      return super.getMeterNo();
  }

  public void setMeterNo(java.lang.String meterNo) {
      super.setMeterNo(meterNo);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getFunctionId() {
      return super.getFunctionId();
  }

  public void setFunctionId(java.lang.String functionId) {
      super.setFunctionId(functionId);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getCounterNo() {
      return super.getCounterNo();
  }

  public void setCounterNo(java.lang.String counterNo) {
      super.setCounterNo(counterNo);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getMeasurandId() {
      return super.getMeasurandId();
  }

  public void setMeasurandId(java.lang.String measurandId) {
      super.setMeasurandId(measurandId);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getMeterReading() {
      return super.getMeterReading();
  }

  public void setMeterReading(java.lang.String meterReading) {
      super.setMeterReading(meterReading);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getStartReading() {
      return super.getStartReading();
  }

  public void setStartReading(java.lang.String startReading) {
      super.setStartReading(startReading);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getEndReading() {
      return super.getEndReading();
  }

  public void setEndReading(java.lang.String endReading) {
      super.setEndReading(endReading);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getVolumeReading() {
      return super.getVolumeReading();
  }

  public void setVolumeReading(java.lang.String volumeReading) {
      super.setVolumeReading(volumeReading);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getConsumption() {
      return super.getConsumption();
  }

  public void setConsumption(java.lang.String consumption) {
      super.setConsumption(consumption);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getConsmptPatt() {
      return super.getConsmptPatt();
  }

  public void setConsmptPatt(java.lang.String consmptPatt) {
      super.setConsmptPatt(consmptPatt);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getDebitConstant() {
      return super.getDebitConstant();
  }

  public void setDebitConstant(java.lang.String debitConstant) {
      super.setDebitConstant(debitConstant);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getMeasurandName() {
      return super.getMeasurandName();
  }

  public void setMeasurandName(java.lang.String measurandName) {
      super.setMeasurandName(measurandName);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getReadingType() {
      return super.getReadingType();
  }

  public void setReadingType(java.lang.String readingType) {
      super.setReadingType(readingType);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getCounterNoDesc() {
      return super.getCounterNoDesc();
  }

  public void setCounterNoDesc(java.lang.String counterNoDesc) {
      super.setCounterNoDesc(counterNoDesc);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getMeasureUnit() {
      return super.getMeasureUnit();
  }

  public void setMeasureUnit(java.lang.String measureUnit) {
      super.setMeasureUnit(measureUnit);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getMeasurandUnit() {
      return super.getMeasurandUnit();
  }

  public void setMeasurandUnit(java.lang.String measurandUnit) {
      super.setMeasurandUnit(measurandUnit);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getCounterCode() {
      return super.getCounterCode();
  }

  public void setCounterCode(java.lang.String counterCode) {
      super.setCounterCode(counterCode);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getDone() {
      return super.getDone();
  }

  public void setDone(java.lang.String done) {
      super.setDone(done);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getIgnoreValidation() {
      return super.getIgnoreValidation();
  }

  public void setIgnoreValidation(java.lang.String ignoreValidation) {
      super.setIgnoreValidation(ignoreValidation);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getStartDate() {
      return super.getStartDate();
  }

  public void setStartDate(java.lang.String startDate) {
      super.setStartDate(startDate);
      makeXDirty();
      dataHolder = null;
  }

  public java.lang.String getNumberOfLaps() {
      return super.getNumberOfLaps();
  }

  public void setNumberOfLaps(java.lang.String numberOfLaps) {
      super.setNumberOfLaps(numberOfLaps);
      makeXDirty();
      dataHolder = null;
  }

    /**
     * True from the first setter call until the next makeXClean; ejbStore reads it to decide
     * whether the parent's store runs.
     */
    public
    boolean isXModified(){ return xdirty; }
  
    protected
    void makeXDirty() { xdirty = true; }

    protected
    void makeXClean() { xdirty = false; }
  


  

  /**
   * Read by setData to choose between storing and only clearing the flag; true except while
   * setDataInternal is running.
   */
  private boolean doStore = true;

  static final long serialVersionUID = 509848127825835206L;

    /**
     * Copies 18 values from the holder through this class's setters, so each one marks the bean
     * dirty and clears the cache; caseId, meterNo, functionId and counterNo are not taken from the
     * holder and keep their current values. A null holder or a failing setter is rethrown as
     * EJBException before anything is stored.
     */
    public void setData(CaseCounterBeanData dataHolder) {
        try {
            setMeasurandId(dataHolder.getMeasurandId());
            setMeterReading(dataHolder.getMeterReading());
            setStartReading(dataHolder.getStartReading());
            setEndReading(dataHolder.getEndReading());
            setVolumeReading(dataHolder.getVolumeReading());
            setConsumption(dataHolder.getConsumption());
            setConsmptPatt(dataHolder.getConsmptPatt());
            setDebitConstant(dataHolder.getDebitConstant());
            setMeasurandName(dataHolder.getMeasurandName());
            setReadingType(dataHolder.getReadingType());
            setCounterNoDesc(dataHolder.getCounterNoDesc());
            setMeasureUnit(dataHolder.getMeasureUnit());
            setMeasurandUnit(dataHolder.getMeasurandUnit());
            setCounterCode(dataHolder.getCounterCode());
            setDone(dataHolder.getDone());
            setIgnoreValidation(dataHolder.getIgnoreValidation());
            setStartDate(dataHolder.getStartDate());
            setNumberOfLaps(dataHolder.getNumberOfLaps());
            // The setters already cleared the cache; after this the next getData builds from the
            // new values.
            this.dataHolder = null;
        }
        catch (Exception e) {
            throw new EJBException(e);
        }
        // Because the setters above always mark the bean dirty, the ejbStore branch always reaches
        // the parent's store; the else branch keeps the values in memory and resets the flag, so a
        // later ejbStore skips the parent call unless another setter runs first.
        try {
            if (doStore)
                ejbStore();
            else
                makeXClean();
        }
        catch (Exception re) {
            throw new EJBException(re);
        }
    }

    /**
     * Loads values without persisting them: setData sees doStore false and only marks the bean
     * clean.
     */
    protected void setDataInternal(CaseCounterBeanData dataHolder) {
        doStore = false;
        setData( dataHolder );
        // Restores the default so later direct setData calls store again.
        doStore = true;
    }

    /**
     * Snapshot cached by getData; null means it must be rebuilt. Setters, setData, ejbLoad and
     * ejbPassivate set it to null.
     */
    private CaseCounterBeanData dataHolder;

    /**
     * Fills all 22 fields from the getters, then returns the same cached instance on repeated
     * calls until something clears the cache. A caller that changes the returned object therefore
     * changes what later getData calls return, but not the bean's own values.
     */
    public CaseCounterBeanData getData() {
        if (dataHolder == null) {
            try {
                dataHolder = new CaseCounterBeanData();
                dataHolder.setCaseId(getCaseId());
                dataHolder.setMeterNo(getMeterNo());
                dataHolder.setFunctionId(getFunctionId());
                dataHolder.setCounterNo(getCounterNo());
                dataHolder.setMeasurandId(getMeasurandId());
                dataHolder.setMeterReading(getMeterReading());
                dataHolder.setStartReading(getStartReading());
                dataHolder.setEndReading(getEndReading());
                dataHolder.setVolumeReading(getVolumeReading());
                dataHolder.setConsumption(getConsumption());
                dataHolder.setConsmptPatt(getConsmptPatt());
                dataHolder.setDebitConstant(getDebitConstant());
                dataHolder.setMeasurandName(getMeasurandName());
                dataHolder.setReadingType(getReadingType());
                dataHolder.setCounterNoDesc(getCounterNoDesc());
                dataHolder.setMeasureUnit(getMeasureUnit());
                dataHolder.setMeasurandUnit(getMeasurandUnit());
                dataHolder.setCounterCode(getCounterCode());
                dataHolder.setDone(getDone());
                dataHolder.setIgnoreValidation(getIgnoreValidation());
                dataHolder.setStartDate(getStartDate());
                dataHolder.setNumberOfLaps(getNumberOfLaps());
            }
            catch (Exception e) {
                throw new EJBException(e);
            }
      }
      return dataHolder;
    }

  /**
   * The parent loads first and the flag is cleared afterwards, so if the parent's load sets values
   * through these overriding setters, a freshly loaded bean still ends up clean; the cache is
   * dropped so getData reflects the loaded values.
   */
  public void ejbLoad() throws EJBException {
      super.ejbLoad();
      makeXClean();
      dataHolder = null;
  }

  /**
   * Skips the parent's write when nothing changed since the last load or store, then clears the
   * flag in both cases.
   */
  public void ejbStore() throws EJBException {
    if (isXModified()) {
        super.ejbStore();
    }
    makeXClean();
  }

  /**
   * Pure delegation; neither the dirty flag nor the cache is touched.
   */
  public void ejbActivate() throws EJBException {
      super.ejbActivate();
  }

  /**
   * Drops the cached snapshot so that, once activated again, the instance rebuilds it from its
   * current values.
   */
  public void ejbPassivate() throws EJBException {
    super.ejbPassivate();
    dataHolder = null;
  }


  public void setEntityContext(EntityContext ctx) throws EJBException {
    super.setEntityContext(ctx);
  }

  public void unsetEntityContext() throws EJBException {
    super.unsetEntityContext();
  }

  /**
   * Delegates only; the dirty flag and the cache are left as they are.
   */
  public void ejbRemove() throws EJBException, RemoveException {
    super.ejbRemove();
  }

}

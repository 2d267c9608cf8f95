/*
 * Entity bean layer that tracks a modified flag and a cached data snapshot over the persistent
 * fields held by CaseMeterBean. Every setter delegates to the superclass, marks the bean modified
 * and drops the cached CaseMeterBeanData, so getData rebuilds it on next use. setData copies a
 * whole CaseMeterBeanData in, then either writes it at once through ejbStore or, via
 * setDataInternal, only marks it clean. ejbStore calls the superclass write only when a setter has
 * run since the last load or store, and ejbLoad and ejbPassivate reset the flag or cache so stale
 * values are not served.
 */
package se.melritix.kss.ejb.entity.cases.casemeter;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class CaseMeterBeanBMP extends CaseMeterBean implements EntityBean {
  // Singular Get and Set methods
  // -------------------------------------------------------------------------------------

  public String getCaseId() {
    return super.getCaseId();
  }

  /**
   * Same pattern for every setter below: store through the superclass, set xdirty so the next
   * ejbStore writes, and null dataHolder so getData cannot return values from before this change.
   */
  public void setCaseId(String pCaseId) {
    super.setCaseId(pCaseId);
    makeXDirty();
    dataHolder = null;
  }

  public String getMeterNo() {
    return super.getMeterNo();
  }

  public void setMeterNo(String pMeterNo) {
    super.setMeterNo(pMeterNo);
    makeXDirty();
    dataHolder = null;
  }

  public String getPhaseNo() {
    return super.getPhaseNo();
  }

  public void setPhaseNo(String pPhaseNo) {
    super.setPhaseNo(pPhaseNo);
    makeXDirty();
    dataHolder = null;
  }

  public String getCounters() {
    return super.getCounters();
  }

  public void setCounters(String pCounters) {
    super.setCounters(pCounters);
    makeXDirty();
    dataHolder = null;
  }

  public String getMeterSort() {
    return super.getMeterSort();
  }

  public void setMeterSort(String pMeterSort) {
    super.setMeterSort(pMeterSort);
    makeXDirty();
    dataHolder = null;
  }

  public String getCapacity() {
    return super.getCapacity();
  }

  public void setCapacity(String pCapacity) {
    super.setCapacity(pCapacity);
    makeXDirty();
    dataHolder = null;
  }

  public String getConstant() {
    return super.getConstant();
  }

  public void setConstant(String pConstant) {
    super.setConstant(pConstant);
    makeXDirty();
    dataHolder = null;
  }

  public String getCapacityDecimal() {
    return super.getCapacityDecimal();
  }

  public void setCapacityDecimal(String pCapacityDecimal) {
    super.setCapacityDecimal(pCapacityDecimal);
    makeXDirty();
    dataHolder = null;
  }

  public String getStartDate() {
    return super.getStartDate();
  }

  public void setStartDate(String pStartDate) {
    super.setStartDate(pStartDate);
    makeXDirty();
    dataHolder = null;
  }

  public String getEndMeter() {
    return super.getEndMeter();
  }

  public void setEndMeter(String pEndMeter) {
    super.setEndMeter(pEndMeter);
    makeXDirty();
    dataHolder = null;
  }

  public String getStatus() {
    return super.getStatus();
  }

  public void setStatus(String pStatus) {
    super.setStatus(pStatus);
    makeXDirty();
    dataHolder = null;
  }

  public String getFunctionId() {
    return super.getFunctionId();
  }

  public void setFunctionId(String pFunctionId) {
    super.setFunctionId(pFunctionId);
    makeXDirty();
    dataHolder = null;
  }

  public String getPresent() {
    return super.getPresent();
  }

  public void setPresent(String pPresent) {
    super.setPresent(pPresent);
    makeXDirty();
    dataHolder = null;
  }

  public String getNewMeterNo() {
    return super.getNewMeterNo();
  }

  public void setNewMeterNo(String pNewMeterNo) {
    super.setNewMeterNo(pNewMeterNo);
    makeXDirty();
    dataHolder = null;
  }

  public String getDone() {
    return super.getDone();
  }

  public void setDone(String pDone) {
    super.setDone(pDone);
    makeXDirty();
    dataHolder = null;
  }

  // implement Entity bean methods for bean managed persistence
  // ----------------------------------------------------------------------------------------

  private boolean xdirty;

  /**
   * True once any setter has run since the last ejbLoad, ejbStore or setDataInternal; ejbStore
   * reads it to decide whether to write.
   */
  public boolean isXModified() {
    return xdirty;
  }

  protected void makeXDirty() {
    xdirty = true;
  }

  protected void makeXClean() {
    xdirty = false;
  }

  // local stuff
  private boolean doStore = true;

  // EJBObject Stuff
  static final long serialVersionUID = 3937961004316044266L;
  /**
   * Snapshot returned by getData; null means it must be rebuilt from the current field values.
   */
  private CaseMeterBeanData dataHolder;

  /**
   * Copies every field except caseId and meterNo, then persists. Because each of the thirteen
   * setters called here marks the bean modified, ejbStore always reaches the superclass write when
   * doStore is true.
   */
  public void setData(CaseMeterBeanData data) {
    try {
      setPhaseNo(data.getPhaseNo());
      setCounters(data.getCounters());
      setMeterSort(data.getMeterSort());
      setCapacity(data.getCapacity());
      setConstant(data.getConstant());
      setCapacityDecimal(data.getCapacityDecimal());
      setStartDate(data.getStartDate());
      setEndMeter(data.getEndMeter());
      setStatus(data.getStatus());
      setFunctionId(data.getFunctionId());
      setPresent(data.getPresent());
      setNewMeterNo(data.getNewMeterNo());
      setDone(data.getDone());
      dataHolder = null;
    } catch (Exception e) {
      // Any failure while copying, including a NullPointerException when data is null, surfaces as
      // EJBException and the store step is not reached.
      throw new EJBException(e);
    }
    try {
      // With doStore false the new values stay in memory only, and clearing the flag makes a later
      // ejbStore skip the write unless another setter runs first.
      if (doStore)
        ejbStore();
      else
        makeXClean();
    } catch (Exception re) {
      throw new EJBException(re);
    }
  }

  /**
   * This method is for use by this class and subclasses. It sets the data
   * without persisting it.
   */
  protected void setDataInternal(CaseMeterBeanData data) {
    // Clearing doStore before setData and setting it again after turns setData's persist step into
    // a plain makeXClean.
    doStore = false;
    setData(data);
    doStore = true;
  }

  /**
   * Builds the snapshot lazily from the getters, key fields included, and returns the same
   * instance on each call until a setter, setData, ejbLoad or ejbPassivate clears it.
   */
  public CaseMeterBeanData getData() {
    if (dataHolder == null) {
      try {
        dataHolder = new CaseMeterBeanData();
        dataHolder.setCaseId(getCaseId());
        dataHolder.setMeterNo(getMeterNo());
        dataHolder.setPhaseNo(getPhaseNo());
        dataHolder.setCounters(getCounters());
        dataHolder.setMeterSort(getMeterSort());
        dataHolder.setCapacity(getCapacity());
        dataHolder.setConstant(getConstant());
        dataHolder.setCapacityDecimal(getCapacityDecimal());
        dataHolder.setStartDate(getStartDate());
        dataHolder.setEndMeter(getEndMeter());
        dataHolder.setStatus(getStatus());
        dataHolder.setFunctionId(getFunctionId());
        dataHolder.setPresent(getPresent());
        dataHolder.setNewMeterNo(getNewMeterNo());
        dataHolder.setDone(getDone());

      } catch (Exception e) {
        throw new EJBException(e);
      }
    }
    return dataHolder;
  }

  public void ejbLoad() throws EJBException {
    super.ejbLoad();
    // Clearing the flag after the superclass load makes freshly loaded values count as unmodified,
    // and dropping dataHolder makes getData reflect them.
    makeXClean();
    dataHolder = null;

  }

  public void ejbStore() throws EJBException {
    // The superclass write is skipped when nothing changed; the flag is cleared in either case.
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
    // The cached snapshot is released on passivation and rebuilt by getData when next requested.
    dataHolder = null;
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

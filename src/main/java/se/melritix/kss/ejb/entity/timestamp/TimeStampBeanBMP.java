/*
 * Wraps the superclass entity's fields with a dirty flag and a cached snapshot, so the store
 * callback writes only after something has changed. Each setter delegates to the superclass, marks
 * the bean dirty and drops the cached TimeStampBeanData. getData rebuilds that snapshot lazily.
 * setData copies a snapshot back through the setters and then either stores or only marks the bean
 * clean, depending on doStore. ejbLoad and ejbPassivate discard the snapshot, and ejbStore clears
 * the flag on every call, whether or not it wrote.
 */
package se.melritix.kss.ejb.entity.timestamp;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class TimeStampBeanBMP extends TimeStampBean implements EntityBean {
  public String getCaseId() {
    return super.getCaseId();
  }

  public void setCaseId(String caseId) {
    super.setCaseId(caseId);
    // Every setter follows this pattern: the flag makes the next ejbStore call the superclass
    // store, and nulling the snapshot makes the next getData reflect the new value.
    this.makeXDirty();
    this.dataHolder = null;
  }

  public String getCaseTypeId() {
    return super.getCaseTypeId();
  }

  public void setCaseTypeId(String caseTypeId) {
    super.setCaseTypeId(caseTypeId);
    this.makeXDirty();
    this.dataHolder = null;
  }

  public Vector getTimeStampVec() {
    return super.getTimeStampVec();
  }

  public void setTimeStampVec(Vector timeStampVec) {
    super.setTimeStampVec(timeStampVec);
    this.makeXDirty();
    this.dataHolder = null;
  }

  public String getCaseTypeGroupId() {
    return super.getCaseTypeGroupId();
  }

  public void setCaseTypeGroupId(String caseTypeGroupId) {
    super.setCaseTypeGroupId(caseTypeGroupId);
    this.makeXDirty();
    this.dataHolder = null;
  }

  public boolean isIgnoreControl() {
    return super.isIgnoreControl();
  }

  public void setIgnoreControl(boolean ignoreControl) {
    super.setIgnoreControl(ignoreControl);
    this.makeXDirty();
    this.dataHolder = null;
  }

  public HashMap getTimeStampMap() {
    return super.getTimeStampMap();
  }

  public void setTimeStampMap(HashMap timeStampMap) {
    super.setTimeStampMap(timeStampMap);
    this.makeXDirty();
    this.dataHolder = null;
  }

  public List getUpdateAllSubCases() {
    return super.getUpdateAllSubCases();
  }

  public void setUpdateAllSubCases(List updateAllSubCases) {
    super.setUpdateAllSubCases(updateAllSubCases);
    this.makeXDirty();
    this.dataHolder = null;
  }

  public String getNewCaseStatus() {
    return super.getNewCaseStatus();
  }

  public void setNewCaseStatus(String newCaseStatus) {
    super.setNewCaseStatus(newCaseStatus);
    this.makeXDirty();
    this.dataHolder = null;
  }

  /**
   * Determines if this bean is different from the one it was read from the
   * database.
   */
  public boolean isXModified() {
    // True from any setter call until ejbLoad, ejbStore or a non-storing setData clears it.
    return xdirty;
  }

  //  The dirty flag.
  private boolean xdirty;

  protected void makeXDirty() {
    this.xdirty = true;
  }

  protected void makeXClean() {
    this.xdirty = false;
  }

  // When false, setData only marks the bean clean instead of storing it.
  private boolean doStore = true;

  static final long serialVersionUID = -4097304571739943987L;
  /**
   * Snapshot built by getData; null means it must be rebuilt, so every setter, ejbLoad and
   * ejbPassivate reset it.
   */
  private TimeStampBeanData dataHolder;

  public void setData(TimeStampBeanData dataHolder) {
    try {
      // caseId is not copied from the holder, so the bean keeps its own key; a null holder throws
      // NullPointerException here, which is wrapped as EJBException.
      this.setCaseTypeId(dataHolder.getCaseTypeId());
      this.setTimeStampVec(dataHolder.getTimeStampVec());
      this.setCaseTypeGroupId(dataHolder.getCaseTypeGroupId());
      this.setIgnoreControl(dataHolder.isIgnoreControl());
      this.setTimeStampMap(dataHolder.getTimeStampMap());
      this.setUpdateAllSubCases(dataHolder.getUpdateAllSubCases());
      this.setNewCaseStatus(dataHolder.getNewCaseStatus());
      this.dataHolder = null;
    } catch (Exception e) {
      throw new EJBException(e);
    }

    try {
      // The seven setters above have just marked the bean dirty, so with doStore true ejbStore
      // always reaches the superclass store; with doStore false nothing is written and the flag is
      // only cleared.
      if (doStore) {
        this.ejbStore();
      } else {
        this.makeXClean();
      }
    } catch (Exception re) {
      throw new EJBException(re);
    }
  }

  protected void setDataInternal(TimeStampBeanData dataHolder) {
    // Turning doStore off around setData loads the values into the bean without a store call.
    this.doStore = false;
    this.setData(dataHolder);
    this.doStore = true;
  }

  /**
   * Repeat calls return the same holder instance until a setter or lifecycle callback clears it,
   * so changes a caller makes to the returned holder show up in later getData results.
   */
  public TimeStampBeanData getData() {
    if (this.dataHolder == null) {
      try {
        this.dataHolder = new TimeStampBeanData();
        this.dataHolder.setCaseId(this.getCaseId());
        this.dataHolder.setCaseTypeId(this.getCaseTypeId());
        this.dataHolder.setTimeStampVec(this.getTimeStampVec());
        this.dataHolder.setCaseTypeGroupId(this.getCaseTypeGroupId());
        this.dataHolder.setIgnoreControl(this.isIgnoreControl());
        this.dataHolder.setTimeStampMap(this.getTimeStampMap());
        this.dataHolder.setUpdateAllSubCases(this.getUpdateAllSubCases());
        this.dataHolder.setNewCaseStatus(this.getNewCaseStatus());
      } catch (Exception e) {
        throw new EJBException(e);
      }
    }
    return this.dataHolder;
  }

  public void ejbLoad() throws EJBException {
    super.ejbLoad();
    // Right after loading, the fields match the database, so the bean is clean and any snapshot of
    // earlier values is stale.
    this.makeXClean();
    this.dataHolder = null;
  }

  public void ejbStore() throws EJBException {
    // A transaction that only called getters leaves the flag false, so no superclass store
    // happens.
    if (this.isXModified()) {
      super.ejbStore();
    }
    this.makeXClean();
  }

  public void ejbActivate() throws EJBException {
    super.ejbActivate();
  }

  public void ejbPassivate() throws EJBException {
    super.ejbPassivate();
    // Dropping the snapshot keeps a passivated instance from carrying field values into its next
    // activation.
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

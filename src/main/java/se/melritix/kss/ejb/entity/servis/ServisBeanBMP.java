/*
 * Wraps an inherited entity bean so that writes happen only after a change, and hands out a cached
 * value-object snapshot of its fields. Every setter passes the value to the parent class, raises
 * the xdirty flag and drops the cached dataHolder. ejbStore consults that flag and calls the
 * parent's ejbStore only when something was set since the last load or store. setData copies a
 * ServisBeanData into the bean through those same setters and then either stores at once or, via
 * setDataInternal, only clears the flag. getData builds the ServisBeanData lazily from the getters
 * and keeps it until a setter, ejbLoad or ejbPassivate throws it away.
 */
package se.melritix.kss.ejb.entity.servis;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean implementation class for Enterprise Bean: SERVIS
 */
public class ServisBeanBMP extends ServisBean implements EntityBean {

  /**
   * Modification flag shared by every setter, ejbLoad, ejbStore and setData. It turns true on any
   * setter call, even one that writes the value already held. It turns false after ejbLoad, after
   * ejbStore, and at the end of setData when doStore is off.
   */
  private boolean xdirty;

  public String getSServisNo() {
        return super.getSServisNo();
    }

    /**
     * Each setter in this class follows the same three steps: delegate to the parent, mark the
     * bean modified, and discard the cached value object. setData never calls this setter or
     * setSGisServerId, so these two values can change only through a direct call, though getData
     * still copies both.
     */
    public void setSServisNo(String sServisNo) {
        super.setSServisNo(sServisNo);
    // Without this, ejbStore would see the bean as unchanged and skip the parent's write, losing
    // the new value.
    makeXDirty();
    // Forces the next getData to build a fresh snapshot, so it cannot return the value from before
    // this call.
    dataHolder = null;
    }

    public String getSGisServerId() {
        return super.getSGisServerId();
    }

    public void setSGisServerId(String sGisServerId) {
        super.setSGisServerId(sGisServerId);
    makeXDirty();
    dataHolder = null;
    }

    public String getSCableType() {
        return super.getSCableType();
    }

    public void setSCableType(String sCableType) {
        super.setSCableType(sCableType);
    makeXDirty();
    dataHolder = null;
    }

    public String getSFuse() {
        return super.getSFuse();
    }

    public void setSFuse(String sFuse) {
        super.setSFuse(sFuse);
    makeXDirty();
    dataHolder = null;
    }

    public String getSTotalLength() {
        return super.getSTotalLength();
    }

    public void setSTotalLength(String sTotalLength) {
        super.setSTotalLength(sTotalLength);
    makeXDirty();
    dataHolder = null;
    }

    public String getSReplacementFor() {
        return super.getSReplacementFor();
    }

    public void setSReplacementFor(String sReplacementFor) {
        super.setSReplacementFor(sReplacementFor);
    makeXDirty();
    dataHolder = null;
    }

    public String getSStreet() {
        return super.getSStreet();
    }

    public void setSStreet(String sStreet) {
        super.setSStreet(sStreet);
    makeXDirty();
    dataHolder = null;
    }

    public String getSMaxSCC() {
        return super.getSMaxSCC();
    }

    public void setSMaxSCC(String sMaxSCC) {
        super.setSMaxSCC(sMaxSCC);
    makeXDirty();
    dataHolder = null;
    }

    public String getSSCImp() {
        return super.getSSCImp();
    }

    public void setSSCImp(String sSCImp) {
        super.setSSCImp(sSCImp);
    makeXDirty();
    dataHolder = null;
    }

    public String getSConnectionPoint() {
        return super.getSConnectionPoint();
    }

    public void setSConnectionPoint(String sConnectionPoint) {
        super.setSConnectionPoint(sConnectionPoint);
    makeXDirty();
    dataHolder = null;
    }

    public String getSCableFuse() {
        return super.getSCableFuse();
    }

    public void setSCableFuse(String sCableFuse) {
        super.setSCableFuse(sCableFuse);
    makeXDirty();
    dataHolder = null;
    }

    public String getSServisType() {
        return super.getSServisType();
    }

    public void setSServisType(String sServisType) {
        super.setSServisType(sServisType);
    makeXDirty();
    dataHolder = null;
    }

    public String getSMaxSCCDate() {
        return super.getSMaxSCCDate();
    }

    public void setSMaxSCCDate(String sMaxSCCDate) {
        super.setSMaxSCCDate(sMaxSCCDate);
    makeXDirty();
    dataHolder = null;
    }

    public String getSSCImpDate() {
        return super.getSSCImpDate();
    }

    public void setSSCImpDate(String sSCImpDate) {
        super.setSSCImpDate(sSCImpDate);
    makeXDirty();
    dataHolder = null;
    }

    public String getSMaxInitialCurrent() {
        return super.getSMaxInitialCurrent();
    }

    public void setSMaxInitialCurrent(String sMaxInitialCurrent) {
        super.setSMaxInitialCurrent(sMaxInitialCurrent);
    makeXDirty();
    dataHolder = null;
    }

    public String getSMaxInitialCurrentDate() {
        return super.getSMaxInitialCurrentDate();
    }

    public void setSMaxInitialCurrentDate(String sMaxInitialCurrentDate) {
        super.setSMaxInitialCurrentDate(sMaxInitialCurrentDate);
    makeXDirty();
    dataHolder = null;
    }

    public String getSNoOfCables() {
        return super.getSNoOfCables();
    }

    public void setSNoOfCables(String sNoOfCables) {
        super.setSNoOfCables(sNoOfCables);
    makeXDirty();
    dataHolder = null;
    }

    public String getSCreatedByFocus() {
        return super.getSCreatedByFocus();
    }

    public void setSCreatedByFocus(String sCreatedByFocus) {
        super.setSCreatedByFocus(sCreatedByFocus);
    makeXDirty();
    dataHolder = null;
    }

    public String getSDestroyedByFocus() {
        return super.getSDestroyedByFocus();
    }

    public void setSDestroyedByFocus(String sDestroyedByFocus) {
        super.setSDestroyedByFocus(sDestroyedByFocus);
    makeXDirty();
    dataHolder = null;
    }

    public String getSMapNo() {
        return super.getSMapNo();
    }

    public void setSMapNo(String sMapNo) {
        super.setSMapNo(sMapNo);
    makeXDirty();
    dataHolder = null;
    }

    public String getSDmlOperation() {
        return super.getSDmlOperation();
    }

    public void setSDmlOperation(String sDmlOperation) {
        super.setSDmlOperation(sDmlOperation);
    makeXDirty();
    dataHolder = null;
    }

    public String getSDmlSeq() {
        return super.getSDmlSeq();
    }

    public void setSDmlSeq(String sDmlSeq) {
        super.setSDmlSeq(sDmlSeq);
    makeXDirty();
    dataHolder = null;
    }

    public String getSStage() {
        return super.getSStage();
    }

    public void setSStage(String sStage) {
        super.setSStage(sStage);
    makeXDirty();
    dataHolder = null;
    }

    public String getSSystemOfCoordinates() {
        return super.getSSystemOfCoordinates();
    }

    public void setSSystemOfCoordinates(String sSystemOfCoordinates) {
        super.setSSystemOfCoordinates(sSystemOfCoordinates);
    makeXDirty();
    dataHolder = null;
    }

    public String getSTechNo() {
        return super.getSTechNo();
    }

    public void setSTechNo(String sTechNo) {
        super.setSTechNo(sTechNo);
    makeXDirty();
    dataHolder = null;
    }

    public String getSTechNo2() {
        return super.getSTechNo2();
    }

    public void setSTechNo2(String sTechNo2) {
        super.setSTechNo2(sTechNo2);
    makeXDirty();
    dataHolder = null;
    }

    public String getSVoltage() {
        return super.getSVoltage();
    }

    public void setSVoltage(String sVoltage) {
        super.setSVoltage(sVoltage);
    makeXDirty();
    dataHolder = null;
    }

    public String getSXPosition() {
        return super.getSXPosition();
    }

    public void setSXPosition(String sXPosition) {
        super.setSXPosition(sXPosition);
    makeXDirty();
    dataHolder = null;
    }

    public String getSYPosition() {
        return super.getSYPosition();
    }

    public void setSYPosition(String sYPosition) {
        super.setSYPosition(sYPosition);
    makeXDirty();
    dataHolder = null;
    }

    public String getValidation() {
        return super.getValidation();
    }

    public void setValidation(String validation) {
        super.setValidation(validation);
    makeXDirty();
    dataHolder = null;
    }

    public String getSCableArea() {
        return super.getSCableArea();
    }

    public void setSCableArea(String sCableArea) {
        super.setSCableArea(sCableArea);
    makeXDirty();
    dataHolder = null;
    }

    public String getSSystem() {
        return super.getSSystem();
    }

    public void setSSystem(String sSystem) {
        super.setSSystem(sSystem);
    makeXDirty();
    dataHolder = null;
    }

    public String getSStartDate() {
        return super.getSStartDate();
    }

    public void setSStartDate(String sStartDate) {
        super.setSStartDate(sStartDate);
    makeXDirty();
    dataHolder = null;
    }

    public String getSEndDate() {
        return super.getSEndDate();
    }

    public void setSEndDate(String sEndDate) {
        super.setSEndDate(sEndDate);
    makeXDirty();
    dataHolder = null;
    }

  /**
   * Returns the sGCC.
   *
   * @return String
   */
  public String getSGCC() {
    return super.getSGCC();
  }

  /**
   * Sets the sGCC.
   *
   * @param sGCC The sGCC to set
   */
  public void setSGCC(String sGCC) {
    super.setSGCC(sGCC);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Returns the sGCCDate.
   *
   * @return String
   */
  public String getSGCCDate() {
    return super.getSGCCDate();
  }

  /**
   * Sets the sGCCDate.
   *
   * @param sGCCDate The sGCCDate to set
   */
  public void setSGCCDate(String sGCCDate) {
    super.setSGCCDate(sGCCDate);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Returns the sGCImp.
   *
   * @return String
   */
  public String getSGCImp() {
    return super.getSGCImp();
  }

  /**
   * Sets the sGCImp.
   *
   * @param sGCImp The sGCImp to set
   */
  public void setSGCImp(String sGCImp) {
    super.setSGCImp(sGCImp);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Returns the sGCImpDate.
   *
   * @return String
   */
  public String getSGCImpDate() {
    return super.getSGCImpDate();
  }

  /**
   * Sets the sGCImpDate.
   *
   * @param sGCImpDate The sGCImpDate to set
   */
  public void setSGCImpDate(String sGCImpDate) {
    super.setSGCImpDate(sGCImpDate);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Returns the sPhase.
   *
   * @return Integer
   */
  public Integer getSPhase() {
    return super.getSPhase();
  }

  /**
   * Sets the sPhase.
   *
   * @param sPhase The sPhase to set
   */
  public void setSPhase(Integer sPhase) {
    // The Integer is handed over as given, so a null here reaches the parent's setter unchanged.
    super.setSPhase(sPhase);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Returns the sZone.
   *
   * @return Integer
   */
  public Integer getSZone() {
    return super.getSZone();
  }

  /**
   * Sets the sZone.
   *
   * @param sZone The sZone to set
   */
  public void setSZone(Integer sZone) {
    super.setSZone(sZone);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Reports whether any setter has run since the last ejbLoad, ejbStore or non-storing setData;
   * ejbStore uses it to decide whether a write is needed.
   */
  public boolean isXModified() {
      return xdirty;
  }

  /**
   * Called by every setter; there is no per-field tracking, so one changed field makes the whole
   * bean count as modified.
   */
  protected void makeXDirty() {
      xdirty = true;
  }

  /**
   * Called after loading, after storing, and after an internal setData, the three points where the
   * fields are taken to match the stored state.
   */
  protected void makeXClean() {
      xdirty = false;
  }

    /**
     * Cached result of getData. Null means no snapshot is held and the next getData rebuilds one;
     * every setter, setData, ejbLoad and ejbPassivate reset it to null.
     */
    private ServisBeanData dataHolder;

    /**
     * True except while setDataInternal runs. It chooses whether setData ends by calling ejbStore
     * or by only clearing the modification flag.
     */
    private boolean doStore = true;

    static final long serialVersionUID = 4614946596791453860L;

    /**
     * Set entity fields to supplied values.
     * @param dataHolder value object containing the data
     */
    public void setData(ServisBeanData dataHolder) {
        // Copies thirty-eight fields in a fixed order, each through the overriding setter, so each
        // copy marks the bean modified. A null dataHolder fails on its first getter before any
        // field changes. A failure partway through leaves the fields set before it changed. Either
        // failure is rethrown as EJBException.
        try {
            // Starts from the cable type; the service number and GIS server id are never copied
            // from the value object.
            setSCableType(dataHolder.getSCableType());
            setSFuse(dataHolder.getSFuse());
            setSTotalLength(dataHolder.getSTotalLength());
            setSReplacementFor(dataHolder.getSReplacementFor());
            setSStreet(dataHolder.getSStreet());
            setSMaxSCC(dataHolder.getSMaxSCC());
            setSSCImp(dataHolder.getSSCImp());
            setSConnectionPoint(dataHolder.getSConnectionPoint());
            setSCableFuse(dataHolder.getSCableFuse());
            setSServisType(dataHolder.getSServisType());
            setSMaxSCCDate(dataHolder.getSMaxSCCDate());
            setSSCImpDate(dataHolder.getSSCImpDate());
            setSMaxInitialCurrent(dataHolder.getSMaxInitialCurrent());
            setSMaxInitialCurrentDate(dataHolder.getSMaxInitialCurrentDate());
            setSNoOfCables(dataHolder.getSNoOfCables());
            setSCreatedByFocus(dataHolder.getSCreatedByFocus());
            setSDestroyedByFocus(dataHolder.getSDestroyedByFocus());
            setSMapNo(dataHolder.getSMapNo());
            setSDmlOperation(dataHolder.getSDmlOperation());
            setSDmlSeq(dataHolder.getSDmlSeq());
            setSStage(dataHolder.getSStage());
            setSSystemOfCoordinates(dataHolder.getSSystemOfCoordinates());
            setSTechNo(dataHolder.getSTechNo());
            setSTechNo2(dataHolder.getSTechNo2());
            setSVoltage(dataHolder.getSVoltage());
            setSXPosition(dataHolder.getSXPosition());
            setSYPosition(dataHolder.getSYPosition());
            setValidation(dataHolder.getValidation());
            setSCableArea(dataHolder.getSCableArea());
            setSSystem(dataHolder.getSSystem());
            setSStartDate(dataHolder.getSStartDate());
            setSEndDate(dataHolder.getSEndDate());
            setSGCC(dataHolder.getSGCC());
            setSGCCDate(dataHolder.getSGCCDate());
            setSGCImp(dataHolder.getSGCImp());
            setSGCImpDate(dataHolder.getSGCImpDate());
            setSPhase(dataHolder.getSPhase());
            setSZone(dataHolder.getSZone());

            this.dataHolder = null;
        }
        catch (Exception e) {
            throw new EJBException(e);
        }

        try {
            // After the setters the flag is always true, so with doStore on, ejbStore calls the
            // parent's store and then clears the flag. With doStore off, nothing is written and
            // the copied values are treated as the current stored state.
            if (doStore) {
                ejbStore();
            }
            else {
                makeXClean();
            }
        }
        catch (Exception re) {
            // Any exception from ejbStore, including an EJBException, is wrapped in a new
            // EJBException.
            throw new EJBException(re);
        }
    }

    /**
     * Fills the bean from a value object without writing it: doStore is switched off around
     * setData, so the bean ends the call unmodified.
     */
    protected void setDataInternal(ServisBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        // Restores the default so later public setData calls store again.
        doStore = true;
    }

    /**
     * Return entity field values as a value object.
     * @return value object containing the actual values for this entity
     */
    public ServisBeanData getData() {
        // Cache check. Repeated calls with no setter, setData, ejbLoad or ejbPassivate in between
        // return the same object instead of copying all fields again.
        if (dataHolder == null) {
            try {
                dataHolder = new ServisBeanData();
    // Copies all forty fields, including the service number and GIS server id that setData leaves
    // out, reading each through this class's getters.
    dataHolder.setSServisNo(getSServisNo());
    dataHolder.setSGisServerId(getSGisServerId());
    dataHolder.setSCableType(getSCableType());
    dataHolder.setSFuse(getSFuse());
    dataHolder.setSTotalLength(getSTotalLength());
    dataHolder.setSReplacementFor(getSReplacementFor());
    dataHolder.setSStreet(getSStreet());
    dataHolder.setSMaxSCC(getSMaxSCC());
    dataHolder.setSSCImp(getSSCImp());
    dataHolder.setSConnectionPoint(getSConnectionPoint());
    dataHolder.setSCableFuse(getSCableFuse());
    dataHolder.setSServisType(getSServisType());
    dataHolder.setSMaxSCCDate(getSMaxSCCDate());
    dataHolder.setSSCImpDate(getSSCImpDate());
    dataHolder.setSMaxInitialCurrent(getSMaxInitialCurrent());
    dataHolder.setSMaxInitialCurrentDate(getSMaxInitialCurrentDate());
    dataHolder.setSNoOfCables(getSNoOfCables());
    dataHolder.setSCreatedByFocus(getSCreatedByFocus());
    dataHolder.setSDestroyedByFocus(getSDestroyedByFocus());
    dataHolder.setSMapNo(getSMapNo());
    dataHolder.setSDmlOperation(getSDmlOperation());
    dataHolder.setSDmlSeq(getSDmlSeq());
    dataHolder.setSStage(getSStage());
    dataHolder.setSSystemOfCoordinates(getSSystemOfCoordinates());
    dataHolder.setSTechNo(getSTechNo());
    dataHolder.setSTechNo2(getSTechNo2());
    dataHolder.setSVoltage(getSVoltage());
    dataHolder.setSXPosition(getSXPosition());
    dataHolder.setSYPosition(getSYPosition());
    dataHolder.setValidation(getValidation());
    dataHolder.setSCableArea(getSCableArea());
    dataHolder.setSSystem(getSSystem());
    dataHolder.setSStartDate(getSStartDate());
    dataHolder.setSEndDate(getSEndDate());
    dataHolder.setSGCC(getSGCC());
    dataHolder.setSGCCDate(getSGCCDate());
    dataHolder.setSGCImp(getSGCImp());
    dataHolder.setSGCImpDate(getSGCImpDate());
    dataHolder.setSPhase(getSPhase());
    dataHolder.setSZone(getSZone());
            }
            catch (Exception e) {
                // Checked or unchecked failures from the getters or the value object's setters
                // reach the caller as EJBException.
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }

    /**
     * @see javax.ejb.EntityBean#ejbLoad()
     */
    public void ejbLoad() throws EJBException {
        // The parent loads the state first. Clearing the flag afterwards means any setter calls
        // made while loading do not leave the bean marked modified, so an immediate ejbStore
        // writes nothing.
        super.ejbLoad();
        makeXClean();
        // Fields may now hold freshly loaded values, so any snapshot built before the load is
        // discarded.
        dataHolder = null;
    }

    /**
     * @see javax.ejb.EntityBean#ejbStore()
     */
    public void ejbStore() throws EJBException {
        // Skips the parent's write when nothing was set since the last load or store. For example,
        // load, call only getters, then store: the flag is false and no write happens.
        if(isXModified()) {
            super.ejbStore();
        }
        // Runs whether or not a write happened. If the parent's ejbStore throws, this line is not
        // reached and the flag stays set, so a later ejbStore tries the write again.
        makeXClean();
    }

    /**
     * @see javax.ejb.EntityBean#ejbActivate()
     */
    public void ejbActivate() throws EJBException {
        // Neither the flag nor the cache is touched here; ejbPassivate has already dropped the
        // cache, and the next getData rebuilds it.
        super.ejbActivate();
    }

    /**
     * @see javax.ejb.EntityBean#ejbPassivate()
     */
    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        // Drops the snapshot on passivation, so after activation getData builds a new one from the
        // fields instead of returning the one held before.
        dataHolder = null;
    }

    /**
     * @see javax.ejb.EntityBean#setEntityContext(EntityContext ctx)
     */
    public void setEntityContext(EntityContext ctx) throws EJBException {
        // Pure delegation; the flag and the cache are not changed here.
        super.setEntityContext(ctx);
    }

    /**
     * @see javax.ejb.EntityBean#unsetEntityContext()
     */
    public void unsetEntityContext() throws EJBException {
        // Pure delegation; the flag and the cache are not changed here.
        super.unsetEntityContext();
    }

    /**
     * @see javax.ejb.EntityBean#ejbRemove()
     */
    public void ejbRemove() throws EJBException, RemoveException {
        // Delegates removal to the parent; the flag and the cached snapshot are left as they are.
        super.ejbRemove();
    }
}

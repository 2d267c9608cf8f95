/*
 * Adds dirty tracking and a cached data snapshot to InstClockBean, so that ejbStore writes only
 * after a field has changed. Every setter marks the bean dirty and drops the cache, and getData
 * rebuilds the snapshot from the fields on demand. setData applies clock id and end date and then
 * stores, while setDataInternal applies them and marks the bean clean instead.
 */
package se.melritix.kss.ejb.entity.instclock;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class InstClockBeanBMP
      extends InstClockBean implements EntityBean {
  /**
   * True from any setter call until ejbLoad, ejbStore or setDataInternal clears it.
   */
  private boolean xdirty;

  public String getIclInstallationId() {
    return super.getIclInstallationId();
  }

  public void setIclInstallationId(String iclInstallationId) {
    super.setIclInstallationId(iclInstallationId);
    this.makeXDirty();
    // Dropping the snapshot makes the next getData rebuild it with the new value.
    dataHolder = null;
  }

  public String getIclNetwork() {
    return super.getIclNetwork();
  }

  public void setIclNetwork(String iclNetwork) {
    super.setIclNetwork(iclNetwork);
    this.makeXDirty();
    dataHolder = null;
  }

  public String getIclStartDate() {
    return super.getIclStartDate();
  }

  public void setIclStartDate(String iclStartDate) {
    super.setIclStartDate(iclStartDate);
    this.makeXDirty();
    dataHolder = null;
  }

  public String getIclClockId() {
    return super.getIclClockId();
  }

  public void setIclClockId(String iclClockId) {
    super.setIclClockId(iclClockId);
    this.makeXDirty();
    dataHolder = null;
  }

  public String getIclEndDate() {
    return super.getIclEndDate();
  }

  public void setIclEndDate(String iclEndDate) {
    super.setIclEndDate(iclEndDate);
    this.makeXDirty();
    dataHolder = null;
  }

  public boolean isXModified() {
    return xdirty;
  }

  protected void makeXDirty() {
    xdirty = true;
  }

  protected void makeXClean() {
    xdirty = false;
  }

  private boolean doStore = true;
  static final long serialVersionUID = 8417496177899188635L;

  /**
   * Only clock id and end date are taken from the argument; its key parts are ignored. Because
   * both setters mark the bean dirty, a public call always reaches super.ejbStore.
   */
  public void setData(InstClockBeanData dataHolder) {
    try {
      this.setIclClockId(dataHolder.getIclClockId());
      this.setIclEndDate(dataHolder.getIclEndDate());
      this.dataHolder = null;
    } catch (Exception e) {
      throw new EJBException(e);
    }
    try {
      // internal updates only mark the bean clean instead of storing it
      if (doStore) {
        this.ejbStore();
      } else {
        this.makeXClean();
      }
    } catch (Exception re) {
      throw new EJBException(re);
    }
  }

  /**
   * Lowers doStore around setData, so callers that have just read or written the row can apply its
   * values without writing them back.
   */
  protected void setDataInternal(InstClockBeanData dataHolder) {
    doStore = false;
    this.setData(dataHolder);
    doStore = true;
  }

  public InstClockBeanData getData() {
    // The cached object itself is returned, so callers share it until the next setter or lifecycle
    // callback sets it to null.
    if (dataHolder == null) {
      try {
                dataHolder = new InstClockBeanData();
                dataHolder.setIclInstallationId(this.getIclInstallationId());
                dataHolder.setIclNetwork(this.getIclNetwork());
                dataHolder.setIclStartDate(this.getIclStartDate());
                dataHolder.setIclClockId(this.getIclClockId());
                dataHolder.setIclEndDate(this.getIclEndDate());
      } catch (Exception e) {
        throw new EJBException(e);
      }
    }
    return dataHolder;
  }

  public void ejbLoad() {
    super.ejbLoad();
    // super.ejbLoad sets fields through the dirtying setters, so the flag is cleared afterwards to
    // keep freshly loaded values from counting as changes.
    this.makeXClean();
    dataHolder = null;
  }

  public void ejbStore() throws EJBException {
    // Writes only when a field has changed since the last load or store, and leaves the bean clean
    // after any call that does not throw, including one that wrote nothing.
    if (this.isXModified()) {
      super.ejbStore();
    }
    this.makeXClean();
  }

  public void ejbActivate() {
    super.ejbActivate();
  }

  public void ejbPassivate() {
    super.ejbPassivate();
    // The snapshot is not kept across passivation; the next getData rebuilds it.
    dataHolder = null;
  }

  public void setEntityContext(EntityContext ctx) {
    super.setEntityContext(ctx);
  }

  public void unsetEntityContext() {
    super.unsetEntityContext();
  }

  public void ejbRemove() throws EJBException, RemoveException {
    super.ejbRemove();
  }

  private InstClockBeanData dataHolder;
}

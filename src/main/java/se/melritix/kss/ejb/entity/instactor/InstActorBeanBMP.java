package se.melritix.kss.ejb.entity.instactor;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Wraps each setter to mark the bean dirty and drop the cached InstActorBeanData, so ejbStore
 * writes only after a change.
 */
public class InstActorBeanBMP extends InstActorBean implements EntityBean {
  //set by any setXXX(), cleared by ejbLoad() and ejbStore()
  private boolean xdirty;

  /**
   * isXModified
   *
   * @return boolean
   */
  public boolean isXModified() {

    return xdirty;
  }

  /**
   * makeXDirty
   *
   */
  protected void makeXDirty() {
    xdirty = true;
  }

  /**
   * makeXClean
   *
   */
  protected void makeXClean() {
    xdirty = false;
  }

  private boolean doStore = true;

  /**
   * Field serialVersionUID
   */
  static final long serialVersionUID = -8240006770392316249L;

  /**
   * Method getIaInstallationId.
   *
   * @return String
   */
  public String getIaInstallationId() {

    return super.getIaInstallationId();
  }

  /**
   * Method setIaInstallationId.
   *
   * @param pIaInstallationId
   *
   */
  public void setIaInstallationId(String pIaInstallationId) {

    super.setIaInstallationId(pIaInstallationId);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Method getIaNetwork.
   *
   * @return String
   */
  public String getIaNetwork() {

    return super.getIaNetwork();
  }

  /**
   * Method setIaNetwork.
   *
   * @param pIaNetwork
   *
   */
  public void setIaNetwork(String pIaNetwork) {

    super.setIaNetwork(pIaNetwork);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Method getIaStartDate.
   *
   * @return String
   */
  public String getIaStartDate() {

    return super.getIaStartDate();
  }

  /**
   * Method setIaStartDate.
   *
   * @param pIaStartDate
   *
   */
  public void setIaStartDate(String pIaStartDate) {

    super.setIaStartDate(pIaStartDate);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Method getIaEndDate.
   *
   * @return String
   */
  public String getIaEndDate() {

    return super.getIaEndDate();
  }

  /**
   * Method setIaEndDate.
   *
   * @param pIaEndDate
   *
   */
  public void setIaEndDate(String pIaEndDate) {

    super.setIaEndDate(pIaEndDate);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Method getIaActorIdNet.
   *
   * @return String
   */
  public String getIaActorIdNet() {

    return super.getIaActorIdNet();
  }

  /**
   * Method setIaActorIdNet.
   *
   * @param pIaActorIdNet
   *
   */
  public void setIaActorIdNet(String pIaActorIdNet) {

    super.setIaActorIdNet(pIaActorIdNet);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Method getIaRoleIdNet.
   *
   * @return String
   */
  public String getIaRoleIdNet() {

    return super.getIaRoleIdNet();
  }

  /**
   * Method setIaRoleIdNet.
   *
   * @param pIaRoleIdNet
   *
   */
  public void setIaRoleIdNet(String pIaRoleIdNet) {

    super.setIaRoleIdNet(pIaRoleIdNet);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Method getIaActorIdBal.
   *
   * @return String
   */
  public String getIaActorIdBal() {

    return super.getIaActorIdBal();
  }

  /**
   * Method setIaActorIdBal.
   *
   * @param pIaActorIdBal
   *
   */
  public void setIaActorIdBal(String pIaActorIdBal) {

    super.setIaActorIdBal(pIaActorIdBal);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Method getIaRoleIdBal.
   *
   * @return String
   */
  public String getIaRoleIdBal() {

    return super.getIaRoleIdBal();
  }

  /**
   * Method setIaRoleIdBal.
   *
   * @param pIaRoleIdBal
   *
   */
  public void setIaRoleIdBal(String pIaRoleIdBal) {

    super.setIaRoleIdBal(pIaRoleIdBal);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Method getIaActorIdDel.
   *
   * @return String
   */
  public String getIaActorIdDel() {

    return super.getIaActorIdDel();
  }

  /**
   * Method setIaActorIdDel.
   *
   * @param pIaActorIdDel
   *
   */
  public void setIaActorIdDel(String pIaActorIdDel) {

    super.setIaActorIdDel(pIaActorIdDel);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Method getIaRoleIdDel.
   *
   * @return String
   */
  public String getIaRoleIdDel() {

    return super.getIaRoleIdDel();
  }

  /**
   * Method setIaRoleIdDel.
   *
   * @param pIaRoleIdDel
   *
   */
  public void setIaRoleIdDel(String pIaRoleIdDel) {

    super.setIaRoleIdDel(pIaRoleIdDel);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Method setData.
   *
   * @param pDataHolder
   *
   */
  public void setData(InstActorBeanData pDataHolder) {

    // primary key fields (installation id, network, start date) are not copied
    try {
      // Every setter here marks the bean dirty and drops the cached data holder, so even unchanged
      // values trigger a store.
      setIaEndDate(pDataHolder.getIaEndDate());
      setIaActorIdNet(pDataHolder.getIaActorIdNet());
      setIaRoleIdNet(pDataHolder.getIaRoleIdNet());
      setIaActorIdBal(pDataHolder.getIaActorIdBal());
      setIaRoleIdBal(pDataHolder.getIaRoleIdBal());
      setIaActorIdDel(pDataHolder.getIaActorIdDel());
      setIaRoleIdDel(pDataHolder.getIaRoleIdDel());
      setIaChangedFromGui(pDataHolder.getIaChangedFromGui());

      // Cleared again because getData may have been called between the setters; the next getData
      // builds a fresh snapshot.
      dataHolder = null;
    } catch (Exception e) {
      // Checked exceptions from the setters leave as EJBException, so callers need not declare
      // them.
      throw new EJBException(e);
    }

    try {

      // ejbStore writes only when a setter above marked the bean dirty, and it clears the flag
      // either way.
      if (doStore) {
        ejbStore();
      } else {
        makeXClean();
      }
    } catch (Exception re) {
      throw new EJBException(re);
    }
  }

  /**
   * Method setDataInternal.
   *
   * @param pDataHolder
   *
   */
  protected void setDataInternal(InstActorBeanData pDataHolder) {

    // With doStore false, setData only marks the bean clean instead of calling ejbStore, so values
    // loaded this way are not written back as a change.
    doStore = false;
    setData(pDataHolder);
    // Reset after the call so later setData calls store again; if setData throws, this line is
    // skipped and doStore stays false.
    doStore = true;
  }

  /** Field dataHolder */
  private InstActorBeanData dataHolder;

  /**
   * Method getData.
   *
   * @return InstActorBeanData
   */
  public InstActorBeanData getData() {

    // The snapshot is built lazily and reused until a setter, ejbLoad or ejbPassivate clears it;
    // callers share this one instance.
    if (dataHolder == null) {
      try {
        dataHolder = new InstActorBeanData();
        dataHolder.setIaInstallationId(getIaInstallationId());
        dataHolder.setIaNetwork(getIaNetwork());
        dataHolder.setIaStartDate(getIaStartDate());
        dataHolder.setIaEndDate(getIaEndDate());
        dataHolder.setIaActorIdNet(getIaActorIdNet());
        dataHolder.setIaRoleIdNet(getIaRoleIdNet());
        dataHolder.setIaActorIdBal(getIaActorIdBal());
        dataHolder.setIaRoleIdBal(getIaRoleIdBal());
        dataHolder.setIaActorIdDel(getIaActorIdDel());
        dataHolder.setIaRoleIdDel(getIaRoleIdDel());
        dataHolder.setIaChangedFromGui(getIaChangedFromGui());
      } catch (Exception e) {
        throw new EJBException(e);
      }
    }

    return dataHolder;
  }

  // Entity EJB Object Methods

  /**
   * Method ejbLoad.
   *
   * @see InstActorBean#ejbLoad()
   */
  public void ejbLoad()
    throws EJBException {

    super.ejbLoad();

    // Fields now match the database, so a following ejbStore skips the write until a setter runs.
    makeXClean();

    // Drop the snapshot so getData reflects the freshly loaded fields.
    dataHolder = null;
  }

  /**
   * Method ejbStore.
   *
   * @see InstActorBean#ejbStore()
   */
  public void ejbStore()
    throws EJBException {

    // skip storing to DB when data is unmodified
    if (isXModified()) {
      // The superclass write runs only when a setter marked the bean dirty since the last load or
      // store.
      super.ejbStore();
    }

    makeXClean();
  }

  /**
   * Method ejbActivate.
   *
   * @see InstActorBean#ejbActivate()
   */
  public void ejbActivate()
    throws EJBException {

    super.ejbActivate();
  }

  /**
   * Method ejbPassivate.
   *
   * @see InstActorBean#ejbPassivate()
   */
  public void ejbPassivate()
    throws EJBException {

    super.ejbPassivate();

    // A passivated instance may later hold another entity, so the snapshot must not survive.
    dataHolder = null;
  }

  /**
   * Method setEntityContext.
   *
   * @see InstActorBean#setEntityContext(EntityContext)
   */
  public void setEntityContext(EntityContext ctx)
    throws EJBException {

    super.setEntityContext(ctx);
  }

  /**
   * Method unsetEntityContext.
   *
   * @see InstActorBean#unsetEntityContext()
   */
  public void unsetEntityContext()
    throws EJBException {

    super.unsetEntityContext();
  }

  /**
   * Method ejbRemove.
   *
   * @see InstActorBean#ejbRemove()
   */
  public void ejbRemove()
    throws EJBException, RemoveException {

    super.ejbRemove();
  }

  /**
   * Method setIaChangedFromGui.
   * @param pIaChangedFormGui The iaChangedFromGui to set
   * @see InstActorBean#setIaChangedFromGui(boolean)
   */
  public void setIaChangedFromGui(boolean pIaChangedFormGui) {
    super.setIaChangedFromGui(pIaChangedFormGui);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Method getIaChangedFromGui.
   *
   * @see InstActorBean#getIaChangedFromGui()
   */
  public boolean getIaChangedFromGui() {
    return super.getIaChangedFromGui();
  }

}

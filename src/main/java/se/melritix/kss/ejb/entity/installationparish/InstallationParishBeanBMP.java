package se.melritix.kss.ejb.entity.installationparish;

/**
 * Wraps the superclass fields with a dirty flag so that ejbStore only writes when a setter has run
 * since the last load or store.
 */
public class InstallationParishBeanBMP extends InstallationParishBean implements javax.ejb.EntityBean {

  //
  // Fields
  //

  private boolean xdirty;

  //
  // Persistent field get/set methods
  //

  public String getIpCounty() {

    return super.getIpCounty();
  }

  /**
   * Sets the field, marks the bean as dirty and discards the cached data holder.
   * @param ipCounty The new value.
   */
  public void setIpCounty(String ipCounty) {
    super.setIpCounty(ipCounty);
    makeXDirty();
    // The cached holder would otherwise keep the old value, so any setter must drop it before the
    // next getData.
    dataHolder = null;
  }

  public String getIpMunicipality() {

    return super.getIpMunicipality();
  }

  /**
   * Sets the field, marks the bean as dirty and discards the cached data holder.
   * @param ipMunicipality The new value.
   */
  public void setIpMunicipality(String ipMunicipality) {
    super.setIpMunicipality(ipMunicipality);
    makeXDirty();
    dataHolder = null;
  }

  public String getIpParish() {

    return super.getIpParish();
  }

  /**
   * Sets the field, marks the bean as dirty and discards the cached data holder.
   * @param ipParish The new value.
   */
  public void setIpParish(String ipParish) {
    super.setIpParish(ipParish);
    makeXDirty();
    dataHolder = null;
  }

  public String getIpParishName() {

    return super.getIpParishName();
  }

  /**
   * Sets the field, marks the bean as dirty and discards the cached data holder.
   * @param ipParishName The new value.
   */
  public void setIpParishName(String ipParishName) {
    super.setIpParishName(ipParishName);
    makeXDirty();
    dataHolder = null;
  }

  public String getIpDistrict() {

    return super.getIpDistrict();
  }

  /**
   * Sets the field, marks the bean as dirty and discards the cached data holder.
   * @param ipDistrict The new value.
   */
  public void setIpDistrict(String ipDistrict) {
    super.setIpDistrict(ipDistrict);
    makeXDirty();
    dataHolder = null;
  }

  public String getIpDistrictName() {

    return super.getIpDistrictName();
  }

  /**
   * Sets the field, marks the bean as dirty and discards the cached data holder.
   * @param ipDistrictName The new value.
   */
  public void setIpDistrictName(String ipDistrictName) {
    super.setIpDistrictName(ipDistrictName);
    makeXDirty();
    dataHolder = null;
  }

  //
  // Dirty management methods
  //

  public boolean isXModified() {

    return xdirty;
  }

  /**
   * Every setter calls this; only makeXClean resets it, so one change keeps the bean dirty until
   * the next load or store.
   */
  protected void makeXDirty() {

    xdirty = true;
  }

  protected void makeXClean() {

    xdirty = false;
  }

  //
  // Bean management methods
  //

  /**
   * When false, setData marks the bean clean instead of storing it.
   */
  private boolean doStore = true;
static final long serialVersionUID = -3857515144978518774L;

  /**
   * The cached data object; cleared whenever a field changes, on load and on passivation.
   */
  private InstallationParishBeanData dataHolder;

  //
  // Data management methods
  //

  /**
   * Copies the non-key fields from the data holder into the EJB and stores them, unless called through setDataInternal.
   * @param dataHolder The data holder from which the EJBs rows data is to loaded.
   */
  public void setData(InstallationParishBeanData dataHolder) {

    // Only the three non-key fields are copied; county, municipality and parish in the holder are
    // ignored, so setData cannot move the bean to another key.
    try {
      setIpParishName(dataHolder.getIpParishName());
      setIpDistrict(dataHolder.getIpDistrict());
      setIpDistrictName(dataHolder.getIpDistrictName());
      // The setters above already cleared the cache, and this repeats it so a following getData
      // rebuilds from the fields.
      this.dataHolder = null;
    } catch(Exception e) {
      throw new javax.ejb.EJBException(e);
    }
    try {
      // Through setDataInternal doStore is false, so the changed fields are marked clean and not
      // written; a later ejbStore then skips them.
      if ( doStore ) {
        ejbStore();
      } else {
        makeXClean();
      }
    } catch(Exception re) {
      throw new javax.ejb.EJBException(re);
    }
  }

  /**
   * Copies the non-key fields from the data holder into the EJB without storing them; the bean is marked clean afterwards.
   * @param dataHolder The data holder from which the EJBs rows data is to loaded.
   */
  protected void setDataInternal(InstallationParishBeanData dataHolder) {

    // doStore is an instance field, so if setData throws, the next line never runs and the bean
    // keeps skipping stores on later setData calls.
    doStore = false;
    setData(dataHolder);
    doStore = true;
  }

  /**
   * Returns the cached data holder, building it from the fields when needed.
   * @return A data holder for the EJBs rows data.
   */
  public InstallationParishBeanData getData() {

    // Built once and then returned as the same object to every caller until a setter, ejbLoad or
    // ejbPassivate clears it.
    if ( dataHolder == null ) {
      try {
        dataHolder = new InstallationParishBeanData();

        dataHolder.setIpCounty(getIpCounty());
        dataHolder.setIpMunicipality(getIpMunicipality());
        dataHolder.setIpParish(getIpParish());
        dataHolder.setIpParishName(getIpParishName());
        dataHolder.setIpDistrict(getIpDistrict());
        dataHolder.setIpDistrictName(getIpDistrictName());


      } catch(Exception e) {
        throw new javax.ejb.EJBException(e);
      }
    }
    return dataHolder;
  }

  /**
   * The ejbLoad method.
   */
  public void ejbLoad() throws javax.ejb.EJBException {

    super.ejbLoad();
    // Fields just read from storage match the stored row, so the bean starts clean and the cached
    // holder is dropped.
    makeXClean();
    dataHolder = null;
  }

  /**
   * The ejbStore method; only stores when a field has been modified.
   */
  public void ejbStore() throws javax.ejb.EJBException {

    // A bean with no setter calls since the last load or store skips the superclass write
    // entirely.
    if ( isXModified() ) {
      super.ejbStore();
    }
    // Cleared even when nothing was written, and also after a successful write, so the next store
    // only sees later changes.
    makeXClean();
  }

  //
  // Other EJB callback methods
  //


  /**
   * The ejbActivate callback.
   */
  public void ejbActivate() throws javax.ejb.EJBException {

    super.ejbActivate();
  }

  /**
   * The ejbPassivate callback.
   */
  public void ejbPassivate() throws javax.ejb.EJBException {

    super.ejbPassivate();
    // Dropped so a reactivated instance does not hand out a holder built for the previous entity.
    dataHolder = null;
  }

  /**
   * The setEntityContext callback.
   * @param ctx the javax.ejb.EntityContext for this instance.
   */
  public void setEntityContext(javax.ejb.EntityContext ctx) throws javax.ejb.EJBException {

    super.setEntityContext(ctx);
  }

  /**
   * The unsetEntityContext callback.
   */
  public void unsetEntityContext() throws javax.ejb.EJBException {

    super.unsetEntityContext();
  }

  /**
   * The ejbRemove callback.
   */
  public void ejbRemove() throws javax.ejb.EJBException, javax.ejb.RemoveException {

    super.ejbRemove();
  }
}

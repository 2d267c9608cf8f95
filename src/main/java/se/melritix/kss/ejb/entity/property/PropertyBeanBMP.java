package se.melritix.kss.ejb.entity.property;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * BMP Entity JavaBean
 *
 * Extends the base bean using the Template pattern.
 *
 * Serializable Fields: PPropertyNo, PBlock, PPlot,
 * PCounty, PMunicipality, PParish, PInformation,
 * PInformationSupervisor, PElectricity,
 * PDistrictHeating, PGas, PNearHeat,
 * PDistrictChill, PHighVoltage
 *
 */
public class PropertyBeanBMP extends PropertyBean implements EntityBean {

  /** Indicates if any of the fields has been modified */
  private boolean xdirty;

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#getPPropertyNo()
   */
  public String getPPropertyNo() {
    return super.getPPropertyNo();
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#setPPropertyNo(java.lang.String)
   */
  public void setPPropertyNo(String pPropertyNo) {
    super.setPPropertyNo(pPropertyNo);
    // Every setter marks the bean dirty and invalidates the cached value object, so the next
    // getData() rebuilds it from current fields.
    this.makeXDirty();
    this.dataHolder = null;
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#getPBlock()
   */
  public String getPBlock() {
    return super.getPBlock();
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#setPBlock(java.lang.String)
   */
  public void setPBlock(String pBlock) {
    super.setPBlock(pBlock);
    this.makeXDirty();
    this.dataHolder = null;
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#getPPlot()
   */
  public String getPPlot() {
    return super.getPPlot();
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#setPPlot(java.lang.String)
   */
  public void setPPlot(String pPlot) {
    super.setPPlot(pPlot);
    this.makeXDirty();
    this.dataHolder = null;
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#getPCounty()
   */
  public String getPCounty() {
    return super.getPCounty();
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#setPCounty(java.lang.String)
   */
  public void setPCounty(String pCounty) {
    super.setPCounty(pCounty);
    this.makeXDirty();
    this.dataHolder = null;
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#getPMunicipality()
   */
  public String getPMunicipality() {
    return super.getPMunicipality();
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#setPMunicipality(java.lang.String)
   */
  public void setPMunicipality(String pMunicipality) {
    super.setPMunicipality(pMunicipality);
    this.makeXDirty();
    this.dataHolder = null;
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#getPParish()
   */
  public String getPParish() {
    return super.getPParish();
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#setPParish(java.lang.String)
   */
  public void setPParish(String pParish) {
    super.setPParish(pParish);
    this.makeXDirty();
    this.dataHolder = null;
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#getPInformation()
   */
  public String getPInformation() {
    return super.getPInformation();
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#setPInformation(java.lang.String)
   */
  public void setPInformation(String pInformation) {
    super.setPInformation(pInformation);
    this.makeXDirty();
    this.dataHolder = null;
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#getPInformationSupervisor()
   */
  public String getPInformationSupervisor() {
    return super.getPInformationSupervisor();
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#setPInformationSupervisor(java.lang.String)
   */
  public void setPInformationSupervisor(String pInformationSupervisor) {
    super.setPInformationSupervisor(pInformationSupervisor);
    this.makeXDirty();
    this.dataHolder = null;
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#getPElectricity()
   */
  public String getPElectricity() {
    return super.getPElectricity();
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#setPElectricity(java.lang.String)
   */
  public void setPElectricity(String pElectricity) {
    super.setPElectricity(pElectricity);
    this.makeXDirty();
    this.dataHolder = null;
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#getPDistrictHeating()
   */
  public String getPDistrictHeating() {
    return super.getPDistrictHeating();
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#setPDistrictHeating(java.lang.String)
   */
  public void setPDistrictHeating(String pDistrictHeating) {
    super.setPDistrictHeating(pDistrictHeating);
    this.makeXDirty();
    this.dataHolder = null;
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#getPGas()
   */
  public String getPGas() {
    return super.getPGas();
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#setPGas(java.lang.String)
   */
  public void setPGas(String pGas) {
    super.setPGas(pGas);
    this.makeXDirty();
    this.dataHolder = null;
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#getPNearHeat()
   */
  public String getPNearHeat() {
    return super.getPNearHeat();
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#setPNearHeat(java.lang.String)
   */
  public void setPNearHeat(String pNearHeat) {
    super.setPNearHeat(pNearHeat);
    this.makeXDirty();
    this.dataHolder = null;
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#getPDistrictChill()
   */
  public String getPDistrictChill() {
    return super.getPDistrictChill();
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#setPDistrictChill(java.lang.String)
   */
  public void setPDistrictChill(String pDistrictChill) {
    super.setPDistrictChill(pDistrictChill);
    this.makeXDirty();
    this.dataHolder = null;
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#getPHighVoltage()
   */
  public String getPHighVoltage() {
    return super.getPHighVoltage();
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#setPHighVoltage(java.lang.String)
   */
  public void setPHighVoltage(String pHighVoltage) {
    super.setPHighVoltage(pHighVoltage);
    this.makeXDirty();
    this.dataHolder = null;
  }

  /**
   * Indicates any of the objects fields have been modified.
   * @return boolean
   */
  public boolean isXModified() {
    return this.xdirty;
  }

  /**
   * Makes the bean dirty. Called by setter-methods
   * if data changes.
   */
  protected void makeXDirty() {
    // Any setter call counts as a change, even when the new value equals the old one.
    this.xdirty = true;
  }

  /**
   * Makes the bean clean. Called by ejbLoad,
   * ejbStore and setData.
   */
  protected void makeXClean() {
    this.xdirty = false;
  }

  /**
   * true means setData persists through ejbStore. setDataInternal switches it to false only for
   * the length of its own call.
   */
  private boolean doStore = true;

  /** Entity beans are Serializable */
  static final long serialVersionUID = 2898442598051686647L;

  /** Data Holder */
  private PropertyBeanData dataHolder;

  /**
   * Overridden, different behavior for ejb-entity-operations and database storing.
   * @param dataHolder PropertyBeanData
   */
  public void setData(PropertyBeanData dataHolder) {
    try {
      // Update the bean's internal state
      this.setPBlock(dataHolder.getPBlock());
      this.setPPlot(dataHolder.getPPlot());
      this.setPCounty(dataHolder.getPCounty());
      this.setPMunicipality(dataHolder.getPMunicipality());
      this.setPParish(dataHolder.getPParish());
      this.setPInformation(dataHolder.getPInformation());
      this.setPInformationSupervisor(dataHolder.getPInformationSupervisor());
      this.setPElectricity(dataHolder.getPElectricity());
      this.setPDistrictHeating(dataHolder.getPDistrictHeating());
      this.setPGas(dataHolder.getPGas());
      this.setPNearHeat(dataHolder.getPNearHeat());
      this.setPDistrictChill(dataHolder.getPDistrictChill());
      this.setPHighVoltage(dataHolder.getPHighVoltage());

      // The setters have already cleared the cache. This keeps it cleared even if one of them is
      // overridden differently.
      this.dataHolder = null;
    }
    catch (Exception e) {
      throw new EJBException(e);
    }
    try {
      // If we are not called from setDataInternal(), store
      // in the database.
      if (this.doStore) this.ejbStore();
      else this.makeXClean();  // Made the entity clean by
      // updating it's internal state!
    }
    catch (Exception re) {
      throw new EJBException(re);
    }
  }

  /**
   * @see se.melritix.kss.ejb.entity.property.PropertyBean#setDataInternal(se.melritix.kss.ejb.entity.property.PropertyBeanData)
   */
  protected void setDataInternal(PropertyBeanData dataHolder) {
    // The flag is restored only when setData returns normally. If setData throws, doStore stays
    // false until the next successful setDataInternal call.
    this.doStore = false;
    this.setData(dataHolder);
    this.doStore = true;
  }

  /**
   * Overridden to cache the value object in dataHolder.
   * @return PropertyBeanData
   */
  public PropertyBeanData getData() {
    // Build the value object if not cached
    if (this.dataHolder == null) {
      // The cache is rebuilt lazily from the getters. The same instance is returned until a
      // setter, ejbLoad or ejbPassivate sets it to null.
      try {
        this.dataHolder =
            new PropertyBeanData();

        this.dataHolder.setPPropertyNo(this.getPPropertyNo());
        this.dataHolder.setPBlock(this.getPBlock());
        this.dataHolder.setPPlot(this.getPPlot());
        this.dataHolder.setPCounty(this.getPCounty());
        this.dataHolder.setPMunicipality(this.getPMunicipality());
        this.dataHolder.setPParish(this.getPParish());
        this.dataHolder.setPInformation(this.getPInformation());
        this.dataHolder.setPInformationSupervisor(this.getPInformationSupervisor());
        this.dataHolder.setPElectricity(this.getPElectricity());
        this.dataHolder.setPDistrictHeating(this.getPDistrictHeating());
        this.dataHolder.setPGas(this.getPGas());
        this.dataHolder.setPNearHeat(this.getPNearHeat());
        this.dataHolder.setPDistrictChill(this.getPDistrictChill());
        this.dataHolder.setPHighVoltage(this.getPHighVoltage());
      }
      catch (Exception e) {
        throw new EJBException(e);
      }
    }
    // Callers get the cached instance itself, not a copy, so changes to it are visible to later
    // getData() callers of this bean.
    return this.dataHolder;
  }

  /**
   * Template method overridden to reload value object.
   * @throws EJBException
   */
  public void ejbLoad() throws EJBException {
    // Code to call base implementation
    super.ejbLoad();
    // After loading set as clean!
    this.makeXClean();
    // Set all data to null!
    this.dataHolder = null;
  }

  /**
   * Template method overridden to include dirty check.
   * @throws EJBException
   */
  public void ejbStore() throws EJBException {
    // If dirty, persist data!
    if (this.isXModified()) {
      // Writing only when dirty avoids a database round trip for unchanged beans. The base
      // ejbStore calls ejbLoad afterwards, which refreshes the fields and clears the cache.
      super.ejbStore();
    }
    // After storing in database set as clean!
    this.makeXClean();
  }

  /**
   * Template method.
   * @throws EJBException
   */
  public void ejbActivate() throws EJBException {
    // Called by base class
    super.ejbActivate();
  }

  /**
   * Template method.
   * @throws EJBException
   */
  public void ejbPassivate() throws EJBException {
    // Called by base class
    super.ejbPassivate();
    // The cached value object is dropped on passivation so it is rebuilt from the fields after
    // activation.
    this.dataHolder = null;
  }

  /**
   * Template method.
   * @param ctx EntityContext
   * @throws EJBException
   */
  public void setEntityContext(EntityContext ctx) throws EJBException {
    super.setEntityContext(ctx);
  }

  /**
   * Template method.
   * @throws EJBException
   */
  public void unsetEntityContext() throws EJBException {
    super.unsetEntityContext();
  }

  /**
   * Template method.
   * @throws EJBException
   * @throws RemoveException
   */
  public void ejbRemove() throws EJBException, RemoveException {
    super.ejbRemove();
  }
}  // end PropertyBeanBMP

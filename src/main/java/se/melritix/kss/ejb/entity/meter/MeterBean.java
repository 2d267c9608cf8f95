/*
 * Bean-managed entity bean for a meter, keyed by meter number. The container drives it through the
 * EntityBean callbacks. Creation, loading, storing, removal and lookup each fetch a MeterDAO from
 * SimpleContainer, stamp it with the caller's principal name and a fixed application label, and
 * hand the database work to it. All of these read objCtx, which setEntityContext sets. The other
 * members are plain string properties, each starting as an empty string, with one getter and one
 * setter apiece.
 */
package se.melritix.kss.ejb.entity.meter;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.MeterDAO;

public class MeterBean implements EntityBean {
  /**
   * Container-supplied context. Every persistence callback reads the caller principal from it, and
   * ejbLoad and ejbRemove also read the primary key, so it must be set before they run.
   */
  public EntityContext objCtx;
  /**
   * Meter number, the only field that goes into MeterPK; ejbCreate and ejbLoad assign it. Like
   * every field here it defaults to an empty string rather than null, though the setters accept
   * null.
   */
  public String mMeterNo="";
  public String mManufId="";
  public String mStatus="";
  public String mPurchasePrice="";
  public String mManufactureDate="";
  public String mFactoryId="";
  public String mRoundsPerKwh="";
  public String mImpulsePerKwh="";
  public String mVerDate="";
  public String mLastControlDate="";
  public String mNextRevYear="";
  public String mFunctionId="";
  public String mRandomSample="";
  public String mTestReport="";
  public String mLoad="";
  public String mLabelVoltage="";
  public String mImpulseOutputType="";
  public String mProgVoltage="";
  public String mProgCurrent="";
  public String mMeterConstant="";
  public String mCounterUnit="";
  public String mCapacity="";
  public String mCapacityDecimal="";
  public String mMeterProviderId="";
  public String mAntenna="";
  public String mLoadControl="";
  public String mRolbas="";
  public String mManufacturingBatchId="";
  /**
   * The only private field, reachable from outside only through its getter and setter.
   */
  private String mPrimaryAligned="";

  /**
   * Inserts a new meter and returns its key. The holder's status is overwritten with the STOCK raw
   * status before createMeter, so a status supplied by the caller is never stored. mMeterNo is
   * read from the holder only after createMeter returns, and that value becomes the MeterPK.
   * Constraint and DAO failures are rethrown as EJBException carrying only their toString text,
   * while any other exception is wrapped with its cause.
   */
  public MeterPK ejbCreate(MeterBeanData dataHolder) throws EJBException {
    try{
      MeterDAO lDAO = SimpleContainer.getObject(MeterDAO.class);
      lDAO.setUser(this.objCtx.getCallerPrincipal().getName());
      lDAO.setApplication("Focus");
      dataHolder.setMStatus(MeterStatus.STOCK.getRawStatus());
      lDAO.createMeter(dataHolder);
      mMeterNo = dataHolder.getMMeterNo();
      this.setDataInternal(dataHolder);
      return new MeterPK(mMeterNo);
    }catch(ConstraintException cone){
      throw new javax.ejb.EJBException(cone.toString());
    }catch(DAOException daoe){
      throw new javax.ejb.EJBException(daoe.toString());
    }catch(Exception e){
      throw new javax.ejb.EJBException(e);
    }
  }

  /**
   * Partner of ejbCreate with the same parameter; it does nothing once the insert is done.
   */
  public void ejbPostCreate(MeterBeanData dataHolder) {
  }

  /**
   * Activation and passivation have nothing to acquire or release, because each callback fetches
   * its own DAO.
   */
  public void ejbActivate() throws EJBException {
  }

  /**
   * Refreshes state for the key held in objCtx. A fresh MeterBeanData carrying only the meter
   * number from MeterPK goes to loadMeter and then to setDataInternal, and mMeterNo is set from
   * the key last. If the context key is not a MeterPK, the cast fails, the catch-all takes it, and
   * the caller sees an EJBException.
   */
  public void ejbLoad() throws EJBException {
    try{
      MeterDAO lDAO = SimpleContainer.getObject(MeterDAO.class);
      lDAO.setUser(this.objCtx.getCallerPrincipal().getName());
      lDAO.setApplication("Focus");
      MeterPK lPK = (MeterPK)this.objCtx.getPrimaryKey();
      MeterBeanData lData = new MeterBeanData();
      lData.setMMeterNo(lPK.getMMeterNo());
      lDAO.loadMeter(lData);
      this.setDataInternal(lData);
      mMeterNo = lPK.getMMeterNo();
    }catch(ConstraintException cone){
      throw new javax.ejb.EJBException(cone.toString());
    }catch(DAOException daoe){
      throw new javax.ejb.EJBException(daoe.toString());
    }catch(Exception e){
      throw new javax.ejb.EJBException(e);
    }

  }

  public void ejbPassivate() throws EJBException {
  }

  /**
   * Deletes by the meter number in the context's primary key, not by mMeterNo, so a field that was
   * never loaded does not matter. Every failure surfaces as EJBException; RemoveException is never
   * thrown.
   */
  public void ejbRemove() throws RemoveException, EJBException {
    try{
      MeterDAO lDAO = SimpleContainer.getObject(MeterDAO.class);
      lDAO.setUser(this.objCtx.getCallerPrincipal().getName());
      lDAO.setApplication("Focus");
      MeterPK lPK = (MeterPK)this.objCtx.getPrimaryKey();
      MeterBeanData lData = new MeterBeanData();
      lData.setMMeterNo(lPK.getMMeterNo());
      lDAO.deleteMeter(lData);
    }catch(ConstraintException cone){
      throw new javax.ejb.EJBException(cone.toString());
    }catch(DAOException daoe){
      throw new javax.ejb.EJBException(daoe.toString());
    }catch(Exception e){
      throw new javax.ejb.EJBException(e);
    }

  }

  /**
   * Writes back whatever getData returns through saveMeter, with the same caller and application
   * tagging, and maps failures as ejbCreate does.
   */
  public void ejbStore() throws EJBException {
    try{
      MeterDAO lDAO = SimpleContainer.getObject(MeterDAO.class);
      lDAO.setUser(this.objCtx.getCallerPrincipal().getName());
      lDAO.setApplication("Focus");
      lDAO.saveMeter(this.getData());
    }catch(ConstraintException cone){
      throw new javax.ejb.EJBException(cone.toString());
    }catch(DAOException daoe){
      throw new javax.ejb.EJBException(daoe.toString());
    }catch(Exception e){
      throw new javax.ejb.EJBException(e);
    }

  }

  /**
   * Checks that the meter exists through findMeterByPK and returns the same key object for the
   * container to bind. DataNotFoundException is caught first and becomes ObjectNotFoundException,
   * the finder signal that no row matched; any other failure is an EJBException.
   */
  public MeterPK ejbFindByPrimaryKey(MeterPK pK) throws
      FinderException {
    try{
      MeterDAO lDAO = SimpleContainer.getObject(MeterDAO.class);
      lDAO.setUser(this.objCtx.getCallerPrincipal().getName());
      lDAO.setApplication("Focus");
      lDAO.findMeterByPK(pK);
      return pK;
    }catch(DataNotFoundException dnfe){
      throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
    }catch(ConstraintException pe){
      throw new javax.ejb.EJBException(pe.toString());
    }catch(DAOException daoe){
      throw new javax.ejb.EJBException(daoe.toString());
    }catch(Exception e){
      throw new javax.ejb.EJBException(e);
    }
  }

  /**
   * The container calls this before any create, find or load on the instance, so objCtx is
   * available to them.
   */
  public void setEntityContext(EntityContext entityContext) throws EJBException {
    this.objCtx = entityContext;
  }

  /**
   * Drops the context when the container discards the instance; a callback run after this would
   * hit the null objCtx and surface as EJBException.
   */
  public void unsetEntityContext() throws EJBException {
    this.objCtx = null;
  }

  public void setData(MeterBeanData dataHolder) {
  }

  protected void setDataInternal(MeterBeanData dataHolder) {
  }

  public MeterBeanData getData(){
    return new MeterBeanData();
  }

  public String getMMeterNo() {
    return mMeterNo;
  }

  /**
   * Changes only the in-memory number. The entity's identity stays the MeterPK in objCtx, which
   * ejbLoad and ejbRemove use.
   */
  public void setMMeterNo(String meterNo) {
    mMeterNo = meterNo;
  }

  public String getMManufId() {
    return mManufId;
  }

  public void setMManufId(String manufId) {
    mManufId = manufId;
  }

  public String getMStatus() {
    return mStatus;
  }

  /**
   * Any status can be set here, whereas ejbCreate always puts STOCK on the holder it inserts.
   */
  public void setMStatus(String status) {
    mStatus = status;
  }

  public String getMPurchasePrice() {
    return mPurchasePrice;
  }

  public void setMPurchasePrice(String purchasePrice) {
    mPurchasePrice = purchasePrice;
  }

  public String getMManufactureDate() {
    return mManufactureDate;
  }

  public void setMManufactureDate(String manufactureDate) {
    mManufactureDate = manufactureDate;
  }

  public String getMFactoryId() {
    return mFactoryId;
  }

  public void setMFactoryId(String factoryId) {
    mFactoryId = factoryId;
  }

  public String getMRoundsPerKwh() {
    return mRoundsPerKwh;
  }

  public void setMRoundsPerKwh(String roundsPerKwh) {
    mRoundsPerKwh = roundsPerKwh;
  }

  public String getMImpulsePerKwh() {
    return mImpulsePerKwh;
  }

  public void setMImpulsePerKwh(String impulsePerKwh) {
    mImpulsePerKwh = impulsePerKwh;
  }

  public String getMVerDate() {
    return mVerDate;
  }

  public void setMVerDate(String verDate) {
    mVerDate = verDate;
  }

  public String getMLastControlDate() {
    return mLastControlDate;
  }

  public void setMLastControlDate(String lastControlDate) {
    mLastControlDate = lastControlDate;
  }

  public String getMNextRevYear() {
    return mNextRevYear;
  }

  public void setMNextRevYear(String nextRevYear) {
    mNextRevYear = nextRevYear;
  }

  public String getMFunctionId() {
    return mFunctionId;
  }

  public void setMFunctionId(String functionId) {
    mFunctionId = functionId;
  }

  public String getMRandomSample() {
    return mRandomSample;
  }

  public void setMRandomSample(String randomSample) {
    mRandomSample = randomSample;
  }

  public String getMTestReport() {
    return mTestReport;
  }

  public void setMTestReport(String testReport) {
    mTestReport = testReport;
  }

  public String getMLoad() {
    return mLoad;
  }

  public void setMLoad(String load) {
    mLoad = load;
  }

  public String getMLabelVoltage() {
    return mLabelVoltage;
  }

  public void setMLabelVoltage(String labelVoltage) {
    mLabelVoltage = labelVoltage;
  }

  public String getMImpulseOutputType() {
    return mImpulseOutputType;
  }

  public void setMImpulseOutputType(String impulseOutputType) {
    mImpulseOutputType = impulseOutputType;
  }

  public String getMProgVoltage() {
    return mProgVoltage;
  }

  public void setMProgVoltage(String progVoltage) {
    mProgVoltage = progVoltage;
  }

  public String getMProgCurrent() {
    return mProgCurrent;
  }

  public void setMProgCurrent(String progCurrent) {
    mProgCurrent = progCurrent;
  }

  public String getMMeterConstant() {
    return mMeterConstant;
  }

  public void setMMeterConstant(String meterConstant) {
    mMeterConstant = meterConstant;
  }

  public String getMCounterUnit() {
    return mCounterUnit;
  }

  public void setMCounterUnit(String counterUnit) {
    mCounterUnit = counterUnit;
  }

  public String getMCapacity() {
    return mCapacity;
  }

  public void setMCapacity(String capacity) {
    mCapacity = capacity;
  }

  public String getMCapacityDecimal() {
    return mCapacityDecimal;
  }

  public void setMCapacityDecimal(String capacityDecimal) {
    mCapacityDecimal = capacityDecimal;
  }

  public String getMMeterProviderId() {
    return mMeterProviderId;
  }

  public void setMMeterProviderId(String meterProviderId) {
    mMeterProviderId = meterProviderId;
  }

  public String getMAntenna() {
    return mAntenna;
  }

  public void setMAntenna(String antenna) {
    mAntenna = antenna;
  }

  public String getMLoadControl() {
    return mLoadControl;
  }

  public void setMLoadControl(String loadControl) {
    mLoadControl = loadControl;
  }

  public String getMRolbas() {
    return mRolbas;
  }

  public void setMRolbas(String rolbas) {
    mRolbas = rolbas;
  }

  public String getMManufacturingBatchId() {
    return mManufacturingBatchId;
  }

  public void setMManufacturingBatchId(String manufacturingBatchId) {
    mManufacturingBatchId = manufacturingBatchId;
  }

  /**
   * Accessors for the private mPrimaryAligned field.
   */
  public String getMPrimaryAligned() {
    return mPrimaryAligned;
  }

  public void setMPrimaryAligned(String primaryAligned) {
    mPrimaryAligned = primaryAligned;
  }
}

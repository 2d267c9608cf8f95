/*
 * Adds dirty tracking and a cached data snapshot to MeterVoltageTransfBean. Each setter marks the
 * bean dirty and drops the snapshot; ejbStore writes through the parent only when the bean is
 * dirty, and ejbLoad leaves it clean. setData copies just the end date and stores at once.
 * setDataInternal, which the parent calls during create and load, runs the same copy with storing
 * switched off.
 */
package se.melritix.kss.ejb.entity.metervoltagetransf;

import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class MeterVoltageTransfBeanBMP
  extends MeterVoltageTransfBean
  implements javax.ejb.EntityBean 
{
  
  public String getMvtMeterNo(){
    return super.getMvtMeterNo();
  }
  public void setMvtMeterNo(String mvtMeterNo){
    super.setMvtMeterNo(mvtMeterNo);
    makeXDirty();
    // Dropping the snapshot makes the next getData rebuild it from the new field values.
    dataHolder = null;
  }
  public String getMvtVoltageTransfId(){
    return super.getMvtVoltageTransfId();
  }
  public void setMvtVoltageTransfId(String mvtVoltageTransfId){
    super.setMvtVoltageTransfId(mvtVoltageTransfId);
    makeXDirty();
    dataHolder = null;
  }
  public String getMvtStartDate(){
    return super.getMvtStartDate();
  }
  public void setMvtStartDate(String mvtStartDate){
    super.setMvtStartDate(mvtStartDate);
    makeXDirty();
    dataHolder = null;
  }
  public String getMvtEndDate(){
    return super.getMvtEndDate();
  }
  public void setMvtEndDate(String mvtEndDate){
    super.setMvtEndDate(mvtEndDate);
    makeXDirty();
    dataHolder = null;
  }
  

  public boolean isXModified() {
    return xdirty;}

  protected void makeXDirty() {
    xdirty = true;
  }

  
  
  protected void makeXClean() {
    xdirty = false;
  }

  private boolean xdirty;
  /**
   * False only while setDataInternal runs, and setData reads it to choose between storing and
   * merely clearing the dirty flag.
   */
  private boolean doStore=true;

  static final long serialVersionUID = -3051888441184538417L;
  /**
   * Cached result of getData, where null means it is rebuilt on the next call. The setters,
   * ejbLoad and ejbPassivate reset it.
   */
  private MeterVoltageTransfBeanData dataHolder;
  
  /**
   * Only the end date is taken from the argument, and the key fields stay as they are. Called by a
   * client: setMvtEndDate marks the bean dirty, doStore is true, and ejbStore sees the flag. It
   * then saves getData's fresh snapshot through the parent and clears the flag.
   */
  public void setData(MeterVoltageTransfBeanData dataHolder)
  {
    try {
      setMvtEndDate(dataHolder.getMvtEndDate());
      this.dataHolder=null;
    }
    catch (Exception e){
      throw new EJBException(e);
    }
    
    try{
      if (doStore){
        ejbStore();
      } else {
        makeXClean();
      }
    }
    catch (Exception re){
      throw new EJBException(re);
    }
  }

  protected void setDataInternal(MeterVoltageTransfBeanData dataHolder)
  {
    // The parent calls this after the row already matches the data, so the copy only needs the
    // dirty flag cleared, not another write.
    doStore=false;
    setData(dataHolder);
    doStore=true;
  }


  /**
   * Lazily builds the snapshot from the getters and returns that same instance until it is
   * cleared, so a caller that changes the returned object changes the cache as well.
   */
  public MeterVoltageTransfBeanData getData()
  {
    if (dataHolder==null){
      try{
        dataHolder=new MeterVoltageTransfBeanData();
        dataHolder.setMvtMeterNo(getMvtMeterNo());
        dataHolder.setMvtVoltageTransfId(getMvtVoltageTransfId());
        dataHolder.setMvtStartDate(getMvtStartDate());
        dataHolder.setMvtEndDate(getMvtEndDate());
      }
      catch (Exception e){
        throw new EJBException(e);
      }
    }
    return dataHolder;
  }
  /**
   * The parent's load ends in setDataInternal, whose setter call marks the bean dirty before
   * setData cleans it. Cleaning again and dropping the snapshot leaves a just-loaded bean with
   * nothing to store.
   */
  public void ejbLoad() throws EJBException {
    super.ejbLoad();
    makeXClean();
    dataHolder=null;
  }

  /**
   * Skips the DAO write when no setter has run since the last load or store.
   */
  public void ejbStore() throws EJBException {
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
    dataHolder=null;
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

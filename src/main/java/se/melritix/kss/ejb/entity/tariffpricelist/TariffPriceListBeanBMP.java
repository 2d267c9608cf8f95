/*
 * Adds change tracking and a cached data object to the tariff price list bean. Every setter writes
 * through to the parent field, sets the dirty flag and drops the cached TariffPriceListBeanData,
 * so getData rebuilds it on next use. ejbStore writes only when the flag is set. setDataInternal
 * and ejbLoad clear the flag after filling the fields, so values just read are not written back.
 * setData copies a data object in and, unless reached through setDataInternal, stores at once.
 */
package se.melritix.kss.ejb.entity.tariffpricelist;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class TariffPriceListBeanBMP extends TariffPriceListBean implements EntityBean {

  /* **************************************
   * HANDLE CHANGES TO ENTITY BEAN
   * **************************************
   */
  private boolean xdirty;

  public String getTplTariffPriceListId() {
    return super.getTplTariffPriceListId();
  }

  /**
   * Every setter follows the same three steps; clearing dataHolder keeps getData from returning
   * values older than the fields.
   */
  public void setTplTariffPriceListId(String tplTariffPriceListId) {
    super.setTplTariffPriceListId(tplTariffPriceListId);
    makeXDirty();

    dataHolder = null;
  }

  public String getTplTariffId() {
    return super.getTplTariffId();
  }

  public void setTplTariffId(String tplTariffId) {
    super.setTplTariffId(tplTariffId);
    makeXDirty();

    dataHolder = null;
  }

  public String getTplPriceListId() {
    return super.getTplPriceListId();
  }

  public void setTplPriceListId(String tplPriceListId) {
    super.setTplPriceListId(tplPriceListId);
    makeXDirty();

    dataHolder = null;
  }

  public String getTplStartDate() {
    return super.getTplStartDate();
  }

  public void setTplStartDate(String tplStartDate) {
    super.setTplStartDate(tplStartDate);
    makeXDirty();

    dataHolder = null;
  }

  public String getTplEndDate() {
    return super.getTplEndDate();
  }

  public void setTplEndDate(String tplEndDate) {
    super.setTplEndDate(tplEndDate);
    makeXDirty();

    dataHolder = null;
  }

  public String getTplMinFuseThreePhase() {
    return super.getTplMinFuseThreePhase();
  }

  public void setTplMinFuseThreePhase(String tplMinFuseThreePhase) {
    super.setTplMinFuseThreePhase(tplMinFuseThreePhase);
    makeXDirty();
    
    dataHolder = null;
  }

  public String getTplMaxFuseThreePhase() {
    return super.getTplMaxFuseThreePhase();
  }

  public void setTplMaxFuseThreePhase(String tplMaxFuseThreePhase) {
    super.setTplMaxFuseThreePhase(tplMaxFuseThreePhase);
    makeXDirty();

    dataHolder = null;
  }

  public String getTplMaxFuseSinglePhase() {
    return super.getTplMaxFuseSinglePhase();
  }

  public void setTplMaxFuseSinglePhase(String tplMaxFuseSinglePhase) {
    super.setTplMaxFuseSinglePhase(tplMaxFuseSinglePhase);
    makeXDirty();

    dataHolder = null;
  }

  public String getTplShowOnExtranet() {
    return super.getTplShowOnExtranet();
  }

  public void setTplShowOnExtranet(String tplShowOnExtranet) {
    super.setTplShowOnExtranet(tplShowOnExtranet);
    makeXDirty();

    dataHolder = null;
  }

  /**
   * True once any setter has run since the last makeXClean.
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

  /* **************************************
   * HANDLE STORE EVENT ILO SET DATA
   * **************************************
   */
  private boolean doStore = true;

  final static long serialVersionUID = 3298800852438720899L;

  public TariffPriceListBeanBMP() {
    super();
  }
  /**
   * Snapshot of the fields built by getData; null means it must be rebuilt.
   */
  private TariffPriceListBeanData dataHolder;

  /**
   * Copies eight fields from dataHolder; the id is not taken from it, so the bean keeps its
   * current id. Because the setters set the dirty flag, with doStore true the following ejbStore
   * always writes. With doStore false the flag is cleared instead. Any failure is rethrown as
   * EJBException.
   */
  public void setData(TariffPriceListBeanData dataHolder) {
    try {
      setTplTariffId(dataHolder.getTplTariffId());
      setTplPriceListId(dataHolder.getTplPriceListId());
      setTplStartDate(dataHolder.getTplStartDate());
      setTplEndDate(dataHolder.getTplEndDate());
      setTplMinFuseThreePhase(dataHolder.getTplMinFuseThreePhase());
      setTplMaxFuseThreePhase(dataHolder.getTplMaxFuseThreePhase());
      setTplMaxFuseSinglePhase(dataHolder.getTplMaxFuseSinglePhase());
      setTplShowOnExtranet(dataHolder.getTplShowOnExtranet());
      // this. is needed because the parameter hides the field.
      this.dataHolder = null;
    } catch (Exception e) {
      throw new EJBException(e);
    }
    try {
      if (doStore)
        ejbStore();
      else
        makeXClean();
    } catch (Exception re) {
      throw new EJBException(re);
    }
  }

  protected void setDataInternal(TariffPriceListBeanData dataHolder) {
    // Turning doStore off makes setData clear the dirty flag instead of calling ejbStore, so
    // filling the bean from a read causes no write.
    doStore = false;
    setData(dataHolder);
    doStore = true;
  }

  /**
   * Returns the cached snapshot, building it from the getters on first use after a change. Callers
   * share this instance until a setter, ejbLoad or ejbPassivate clears it.
   */
  public TariffPriceListBeanData getData() {
    if (dataHolder == null)
      try {
        dataHolder = new TariffPriceListBeanData();
        dataHolder.setTplTariffPriceListId(getTplTariffPriceListId());
        dataHolder.setTplTariffId(getTplTariffId());
        dataHolder.setTplPriceListId(getTplPriceListId());
        dataHolder.setTplStartDate(getTplStartDate());
        dataHolder.setTplEndDate(getTplEndDate());
        dataHolder.setTplMinFuseThreePhase(getTplMinFuseThreePhase());
        dataHolder.setTplMaxFuseThreePhase(getTplMaxFuseThreePhase());
        dataHolder.setTplMaxFuseSinglePhase(getTplMaxFuseSinglePhase());
        dataHolder.setTplShowOnExtranet(getTplShowOnExtranet());
      } catch (Exception e) {
        throw new EJBException(e);
      }
    return dataHolder;
  }

  public void ejbLoad() throws EJBException {
    super.ejbLoad();
    // The parent load went through the setters; clearing the flag here makes sure an unchanged row
    // is not written on the next ejbStore.
    makeXClean();
    dataHolder = null;
  }

  /**
   * Example: after ejbLoad with no setter calls the flag is false, so no DAO call runs; after
   * setTplEndDate the parent save runs. The flag is cleared afterwards because the parent store
   * calls setTplTariffPriceListId, which sets it again.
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
    // Drops the snapshot so that getData rebuilds it from the fields when next called.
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

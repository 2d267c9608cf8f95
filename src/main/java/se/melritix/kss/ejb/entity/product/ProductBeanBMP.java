/*
 * Adds dirty tracking and a cached data snapshot on top of ProductBean. Every field setter marks
 * the bean dirty and drops the cached ProductBeanData, and getData rebuilds the snapshot on
 * demand. ejbStore writes through the parent only when something changed since the last load or
 * store. setData writes to the database at once unless called through setDataInternal, which turns
 * the doStore flag off for one call.
 */
package se.melritix.kss.ejb.entity.product;

public class ProductBeanBMP
  extends
    ProductBean
  implements
    javax.ejb.EntityBean {

  /**
   * True except while setDataInternal runs; decides whether setData ends in ejbStore or only marks
   * the bean clean.
   */
  private boolean doStore = true;
  static final long serialVersionUID = -8731130573683804892L;

  /**
   * Cached snapshot returned by getData; null means stale, and any setter, ejbLoad or ejbPassivate
   * resets it.
   */
  private ProductBeanData dataHolder;

  public String getPrProductId() {
    return super.getPrProductId();
  }

  /**
   * Every setter keeps the same order: update the parent field, mark dirty, then discard the
   * snapshot so getData cannot return old values.
   */
  public void setPrProductId(String newValue) {
    super.setPrProductId(newValue);
    makeXDirty();
    dataHolder = null;
  }

  public String getPrProductCode() {
    return super.getPrProductCode();
  }

  public void setPrProductCode(String newValue) {
    super.setPrProductCode(newValue);
    makeXDirty();
    dataHolder = null;
  }

  public String getPrProductNameInternal() {
    return super.getPrProductNameInternal();
  }

  public void setPrProductNameInternal(String newValue) {
    super.setPrProductNameInternal(newValue);
    makeXDirty();
    dataHolder = null;
  }

  public String getPrDebitSystemId() {
    return super.getPrDebitSystemId();
  }

  public void setPrDebitSystemId(String newValue) {
    super.setPrDebitSystemId(newValue);
    makeXDirty();
    dataHolder = null;
  }

  public String getPrTimeDivisionId() {
    return super.getPrTimeDivisionId();
  }

  public void setPrTimeDivisionId(String newValue) {
    super.setPrTimeDivisionId(newValue);
    makeXDirty();
    dataHolder = null;
  }

  public String getPrStartDate() {
    return super.getPrStartDate();
  }

  public void setPrStartDate(String newValue) {
    super.setPrStartDate(newValue);
    makeXDirty();
    dataHolder = null;
  }

  public String getPrEndDate() {
    return super.getPrEndDate();
  }

  public void setPrEndDate(String newValue) {
    super.setPrEndDate(newValue);
    makeXDirty();
    dataHolder = null;
  }

  public String getPrEndDateNewContract() {
    return super.getPrEndDateNewContract();
  }

  public void setPrEndDateNewContract(String newValue) {
    super.setPrEndDateNewContract(newValue);
    makeXDirty();
    dataHolder = null;
  }

  public String getPrGroupId() {
    return super.getPrGroupId();
  }

  public void setPrGroupId(String newValue) {
    super.setPrGroupId(newValue);
    makeXDirty();
    dataHolder = null;
  }

  public String getPrProductNameExternal() {
    return super.getPrProductNameExternal();
  }

  public void setPrProductNameExternal(String newValue) {
    super.setPrProductNameExternal(newValue);
    makeXDirty();
    dataHolder = null;
  }

  public void setPrNoMoveLetter(boolean newValue) {
    super.setPrNoMoveLetter(newValue);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Set by any setter and cleared after a load, a store or an internal setData; ejbStore skips the
   * database write while it is false.
   */
  private boolean xdirty;

  public boolean isXModified() {
    return xdirty;
  }

  protected void makeXDirty() {
    xdirty = true;
  }

  protected void makeXClean() {
    xdirty = false;
  }

  /**
   * Copies every field except the product id, then either persists or only clears the dirty flag.
   * Example: with doStore true, the ten setters set xdirty, so ejbStore sees it set, calls the
   * parent's saveProduct and clears it; through setDataInternal nothing is written and the flag is
   * simply cleared.
   */
  public void setData(ProductBeanData dataHolderArg) {
    try {
      // Set the EJB's attributes
      this.setPrProductCode(dataHolderArg.getPrProductCode());
      this.setPrProductNameInternal(dataHolderArg
        .getPrProductNameInternal());
      this.setPrDebitSystemId(dataHolderArg.getPrDebitSystemId());
      this.setPrTimeDivisionId(dataHolderArg.getPrTimeDivisionId());
      this.setPrStartDate(dataHolderArg.getPrStartDate());
      this.setPrEndDate(dataHolderArg.getPrEndDate());
      this.setPrEndDateNewContract(dataHolderArg.getPrEndDateNewContract());
      this.setPrGroupId(dataHolderArg.getPrGroupId());
      this.setPrProductNameExternal(dataHolderArg
        .getPrProductNameExternal());
      this.setPrNoMoveLetter(dataHolderArg.isNoMoveLetter());
      this.dataHolder = null;
    }
    catch (Exception e) {
      throw new javax.ejb.EJBException(e);
    }
    try {
      // If doStore is true store the EJB's attributes in db
      // or clean the xdirty flag.
      if (doStore) {
        ejbStore();
      }
      else {
        makeXClean();
      }
    }
    catch (Exception re) {
      throw new javax.ejb.EJBException(re);
    }
  }

  /**
   * Called from ejbCreate and ejbLoad with values the DAO has just written or read, so setData
   * runs with doStore off and leaves the bean clean.
   */
  protected void setDataInternal(ProductBeanData dataHolderArg) {
    // Set the attributes but do not store.
    doStore = false;
    setData(dataHolderArg);
    doStore = true;
  }

  /**
   * Returns the cached instance itself, so repeated calls with no setter in between hand out the
   * same object; unlike setData, it includes the product id.
   */
  public ProductBeanData getData() {
    if (dataHolder == null) {
      try {
        dataHolder = new ProductBeanData();
        // Extract the EJB's attributes
        dataHolder.setPrProductId(this.getPrProductId());
        dataHolder.setPrProductCode(this.getPrProductCode());
        dataHolder.setPrProductNameInternal(this
          .getPrProductNameInternal());
        dataHolder.setPrDebitSystemId(this.getPrDebitSystemId());
        dataHolder.setPrTimeDivisionId(this.getPrTimeDivisionId());
        dataHolder.setPrStartDate(this.getPrStartDate());
        dataHolder.setPrEndDate(this.getPrEndDate());
        dataHolder.setPrEndDateNewContract(this.getPrEndDateNewContract());
        dataHolder.setPrGroupId(this.getPrGroupId());
        dataHolder
          .setPrProductNameExternal(this.getPrProductNameExternal());
        dataHolder.setNoMoveLetter(this.isPrNoMoveLetter());
      }
      catch (Exception e) {
        throw new javax.ejb.EJBException(e);
      }
    }
    return dataHolder;
  }

  /**
   * The parent's load runs setters that touch the flag and the snapshot, so both are reset
   * afterwards to match the database.
   */
  public void ejbLoad() {
    super.ejbLoad();
    makeXClean();
    dataHolder = null;
  }

  /**
   * Skips the write when nothing changed; the parent's own setPrProductId call marks the bean
   * dirty again, so the flag is cleared afterwards in either case.
   */
  public void ejbStore() throws javax.ejb.EJBException {
    if (isXModified()) {
      super.ejbStore();
    }
    makeXClean();
  }

  public void ejbActivate() {
    super.ejbActivate();
  }

  /**
   * Drops the snapshot so the instance rebuilds it from the fields on the next getData.
   */
  public void ejbPassivate() {
    super.ejbPassivate();
    dataHolder = null;
  }

  public void setEntityContext(javax.ejb.EntityContext ctx) {
    super.setEntityContext(ctx);
  }

  public void unsetEntityContext() {
    super.unsetEntityContext();
  }

  public void ejbRemove()
    throws
      javax.ejb.EJBException,
      javax.ejb.RemoveException {
    super.ejbRemove();
  }
}

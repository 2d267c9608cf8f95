/*
 * Adds dirty tracking and a cached data holder on top of ConsmptPattBean's persistence hooks.
 * Every setter delegates to the superclass, marks the bean dirty and drops the cached holder, so
 * getData rebuilds a fresh snapshot after any change. ejbStore writes through the superclass only
 * when a setter has run since the last load or store, and both ejbLoad and ejbStore reset the
 * flag. setData copies a holder's name and twelve month values in, then stores at once unless it
 * is called through setDataInternal.
 */
package se.melritix.kss.ejb.entity.consmptpatt;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * This is the Entity Bean class for ConsmptPattBean.
 * The Persistence type of this bean is
 *              Bean Managed Persistence (BMP)
 */

public class ConsmptPattBeanBMP
    extends ConsmptPattBean
    implements EntityBean {

  /**
   * Setters mark the bean dirty and drop the cached data holder.
   */

  /** Is this pojo dirty */
  private boolean xdirty;

  public String getIdConsmptPatt() {
    return super.getIdConsmptPatt();
  }

  /**
   * Each setter follows this pattern: it delegates, flags the bean dirty so ejbStore will write,
   * and clears the cached holder so getData cannot return stale values.
   */
  public void setIdConsmptPatt(String idConsmptPatt) {
    super.setIdConsmptPatt(idConsmptPatt);
    makeXDirty();
    dataHolder = null;
  }

  public String getName() {
    return super.getName();
  }

  public void setName(String name) {
    super.setName(name);
    makeXDirty();
    dataHolder = null;
  }

  public String getMonth1() {
    return super.getMonth1();
  }

  public void setMonth1(String month1) {
    super.setMonth1(month1);
    makeXDirty();
    dataHolder = null;
  }

  public String getMonth2() {
    return super.getMonth2();
  }

  public void setMonth2(String month2) {
    super.setMonth2(month2);
    makeXDirty();
    dataHolder = null;
  }

  public String getMonth3() {
    return super.getMonth3();
  }

  public void setMonth3(String month3) {
    super.setMonth3(month3);
    makeXDirty();
    dataHolder = null;
  }

  public String getMonth4() {
    return super.getMonth4();
  }

  public void setMonth4(String month4) {
    super.setMonth4(month4);
    makeXDirty();
    dataHolder = null;
  }

  public String getMonth5() {
    return super.getMonth5();
  }

  public void setMonth5(String month5) {
    super.setMonth5(month5);
    makeXDirty();
    dataHolder = null;
  }

  public String getMonth6() {
    return super.getMonth6();
  }

  public void setMonth6(String month6) {
    super.setMonth6(month6);
    makeXDirty();
    dataHolder = null;
  }

  public String getMonth7() {
    return super.getMonth7();
  }

  public void setMonth7(String month7) {
    super.setMonth7(month7);
    makeXDirty();
    dataHolder = null;
  }

  public String getMonth8() {
    return super.getMonth8();
  }

  public void setMonth8(String month8) {
    super.setMonth8(month8);
    makeXDirty();
    dataHolder = null;
  }

  public String getMonth9() {
    return super.getMonth9();
  }

  public void setMonth9(String month9) {
    super.setMonth9(month9);
    makeXDirty();
    dataHolder = null;
  }

  public String getMonth10() {
    return super.getMonth10();
  }

  public void setMonth10(String month10) {
    super.setMonth10(month10);
    makeXDirty();
    dataHolder = null;
  }

  public String getMonth11() {
    return super.getMonth11();
  }

  public void setMonth11(String month11) {
    super.setMonth11(month11);
    makeXDirty();
    dataHolder = null;
  }

  public String getMonth12() {
    return super.getMonth12();
  }

  public void setMonth12(String month12) {
    super.setMonth12(month12);
    makeXDirty();
    dataHolder = null;
  }

  /** Does object needs to be stored in persistent media */
  public boolean isXModified() {
    return xdirty;
  }

  /** Mark this object as dirty for persistent store */
  protected void makeXDirty() {
    xdirty = true;
  }

  /** Mark this object as stored, notDirty */
  protected void makeXClean() {
    xdirty = false;
  }

  /** This variable indicates should data pojo be saved to persistent
   *  store. */

  private boolean doStore = true;

  static final long serialVersionUID = 6528074712858954897L;

  /** Cached data holder, cleared whenever a field changes */
  private ConsmptPattBeanData dataHolder;

  /**
   * Copies all fields except the primary key from the data holder
   * and stores the bean.
   */
  public void setData(ConsmptPattBeanData dataHolder) {
    // Every setter called here also marks the bean dirty, so the ejbStore that follows writes to
    // the superclass even if no value actually changed; the primary key is not copied.
    try {
      setName(dataHolder.getName());
      setMonth1(dataHolder.getMonth1());
      setMonth2(dataHolder.getMonth2());
      setMonth3(dataHolder.getMonth3());
      setMonth4(dataHolder.getMonth4());
      setMonth5(dataHolder.getMonth5());
      setMonth6(dataHolder.getMonth6());
      setMonth7(dataHolder.getMonth7());
      setMonth8(dataHolder.getMonth8());
      setMonth9(dataHolder.getMonth9());
      setMonth10(dataHolder.getMonth10());
      setMonth11(dataHolder.getMonth11());
      setMonth12(dataHolder.getMonth12());
      this.dataHolder = null;
    } catch (Exception e) {
      // A failure while copying is wrapped as EJBException, leaving the fields set so far in place
      // and nothing stored.
      throw new EJBException(e);
    }

    try {
      // doStore is false only during setDataInternal; in that case the dirty flag is just cleared,
      // so a later container ejbStore skips the write.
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
   * Sets all fields from the data holder without storing the bean.
   */
  protected void setDataInternal(ConsmptPattBeanData dataHolder) {
    // Clearing doStore makes setData skip the immediate ejbStore and mark the bean clean instead;
    // it is set back to true afterwards.
    doStore = false;
    setData(dataHolder);
    doStore = true;
  }

  /**
   * Returns the cached data holder, building it from the fields when needed.
   */
  public ConsmptPattBeanData getData() {
    // The holder is built lazily and reused until a setter, setData, ejbLoad or ejbPassivate
    // clears it, so repeated calls return the same object.
    if (dataHolder == null) {
      try {
        dataHolder = new ConsmptPattBeanData();
        // Unlike setData, the snapshot includes the primary key.
        dataHolder.setIdConsmptPatt(getIdConsmptPatt());
        dataHolder.setName(getName());
        dataHolder.setMonth1(getMonth1());
        dataHolder.setMonth2(getMonth2());
        dataHolder.setMonth3(getMonth3());
        dataHolder.setMonth4(getMonth4());
        dataHolder.setMonth5(getMonth5());
        dataHolder.setMonth6(getMonth6());
        dataHolder.setMonth7(getMonth7());
        dataHolder.setMonth8(getMonth8());
        dataHolder.setMonth9(getMonth9());
        dataHolder.setMonth10(getMonth10());
        dataHolder.setMonth11(getMonth11());
        dataHolder.setMonth12(getMonth12());
      } catch (Exception re) {
        throw new EJBException(re);
      }
    }
    return dataHolder;
  }

  public void ejbLoad()
      throws
      EJBException {

    super.ejbLoad();

    // Fresh state from the superclass counts as clean and invalidates any holder built from
    // earlier values.
    makeXClean();
    dataHolder = null;
  }

  public void ejbStore()
      throws
      EJBException {
    // Skips the superclass write when nothing changed since the last load or store; for example,
    // after ejbLoad followed only by getName, no write happens.
    if (isXModified()) {
      super.ejbStore();
    }
    // Cleared even when no write happened, so the next store writes only if another setter runs.
    makeXClean();
  }
  public void ejbActivate() {
    super.ejbActivate();
  }
  public void ejbPassivate() {
    super.ejbPassivate();
    // Drops the holder when the instance is passivated, so the next getData rebuilds it from the
    // fields.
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
}

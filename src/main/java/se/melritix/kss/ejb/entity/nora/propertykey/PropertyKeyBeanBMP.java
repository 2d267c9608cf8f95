/*
 * Adds change tracking and a cached data holder on top of PropertyKeyBean. Every field setter
 * forwards to the superclass, sets the dirty flag and discards the cached holder, and getData
 * rebuilds the holder lazily from the five fields. ejbStore writes through the superclass only
 * when the flag is set, and ejbLoad clears the flag after reading. setData copies a holder's end
 * date and key number and then stores them, while setDataInternal does the same copy with storing
 * suppressed; this is how the superclass applies created or loaded data.
 */
package se.melritix.kss.ejb.entity.nora.propertykey;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * <p>Title: Nyckelservice (KIS)</p>
 * <p>Description: Bean implementation</p>
 *
 */
public class PropertyKeyBeanBMP
    extends PropertyKeyBean
    implements EntityBean {

    public String getPkCkeId() {
      return super.getPkCkeId();
    }

    /**
     * Dropping the cached holder keeps getData from returning values that predate this change.
     */
    public void setPkCkeId(String pkCkeId) {
      super.setPkCkeId(pkCkeId);
      makeXDirty();
      dataHolder = null;
    }

    public String getPkProId() {
      return super.getPkProId();
    }

    public void setPkProId(String pkProId) {
      super.setPkProId(pkProId);
      makeXDirty();
      dataHolder = null;
    }

    public String getPkStartDate() {
      return super.getPkStartDate();
    }

    public void setPkStartDate(String pkStartDate) {
      super.setPkStartDate(pkStartDate);
      makeXDirty();
      dataHolder = null;
    }

    public String getPkEndDate() {
      return super.getPkEndDate();
    }

    public void setPkEndDate(String pkEndDate) {
      super.setPkEndDate(pkEndDate);
      makeXDirty();
      dataHolder = null;
    }

    public String getPkKeyNo() {
      return super.getPkKeyNo();
    }

    public void setPkKeyNo(String pkKeyNo) {
      super.setPkKeyNo(pkKeyNo);
      makeXDirty();
      dataHolder = null;
    }

  /**
   *      Returns true if the bean's fields have been modified.
   */
  public boolean isXModified()
  {
    return xdirty;
  }

  /**
   *      Marks the bean's fields as modified.
   */
  protected void makeXDirty()
  {
    xdirty = true;
  }

  /**
   *      Marks the bean's fields as unmodified.
   */
  protected void makeXClean()
  {
    xdirty = false;
  }

  /**
   * Set by every setter and cleared after each ejbStore, ejbLoad and internal setData; false on a
   * new instance.
   */
  private boolean xdirty;

    /**
     * False only while setDataInternal runs, so that setData marks the fields clean instead of
     * writing them back.
     */
    private boolean doStore = true;
    /**
     * Lazily built snapshot of the fields; null whenever a setter, a load or passivation has made
     * it stale.
     */
    private PropertyKeyBeanData dataHolder;

    /**
     * Method setData
     *
     * @param dataHolder
     */
    public void setData(PropertyKeyBeanData dataHolder) {
        // Only the end date and key number are taken from the argument. The argument's key fields
        // are ignored, so the bean keeps its own key.
        try {
          setPkEndDate(dataHolder.getPkEndDate());
          setPkKeyNo(dataHolder.getPkKeyNo());
            // The parameter shadows the field, so this assignment clears the cache, not the
            // argument.
            this.dataHolder = null;
        } catch (Exception e) {
          throw new EJBException(e);
        }
        // With doStore true, ejbStore always writes here, because the two setters above have just
        // set the dirty flag. Otherwise the new values are treated as already persisted and the
        // flag is cleared.
        try {
          if (doStore)
            ejbStore();
          else
          makeXClean();

        } catch (Exception re) {
          throw new EJBException(re);
        }
    }

    /**
     * Method setDataInternal
     *
     * @param dataHolder
     */
    protected void setDataInternal(PropertyKeyBeanData dataHolder) {
        // The superclass calls this after create and load, when the values already match the
        // database. Restoring doStore afterwards keeps later public setData calls storing.
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * Method getData
     */
    public PropertyKeyBeanData getData() {
        // Rebuilt only after invalidation. Repeated calls return the same instance, so a caller
        // that modifies it also changes the cache until the next setter call.
        if (dataHolder == null) {
            try {
                dataHolder = new PropertyKeyBeanData();
                dataHolder.setPkCkeId(getPkCkeId());
                dataHolder.setPkProId(getPkProId());
                dataHolder.setPkStartDate(getPkStartDate());
                dataHolder.setPkEndDate(getPkEndDate());
                dataHolder.setPkKeyNo(getPkKeyNo());
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }

    /**
     * Method ejbLoad
     *
     * @throws javax.ejb.EJBException
     */
    public void ejbLoad() throws EJBException {
        // The superclass load calls the setters, which set the dirty flag. Clearing the flag
        // afterwards makes a freshly loaded bean count as unmodified, so the next ejbStore skips
        // the write.
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    /**
     * Method ejbStore
     *
     * @throws javax.ejb.EJBException
     */
    public void ejbStore() throws EJBException {
        // Skips the database when nothing has changed since the last load or store; the flag is
        // cleared either way.
        if (isXModified())
          super.ejbStore();
        makeXClean();
    }

    /**
     * Method ejbActivate
     *
     * @throws javax.ejb.EJBException
     */
    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    /**
     * Method ejbPassivate
     *
     * @throws javax.ejb.EJBException
     */
    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        // Dropping the cached holder makes the next getData rebuild it from the current fields.
        dataHolder = null;
    }

    /**
     * Method setEntityContext
     *
     * @param ctx
     * @throws javax.ejb.EJBException
     */
    public void setEntityContext(EntityContext ctx) throws EJBException {
        super.setEntityContext(ctx);
    }

    /**
     * Method unsetEntityContext
     *
     * @throws javax.ejb.EJBException
     */
    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }

  /**
   * Method ejbRemove
   *
   * @throws javax.ejb.EJBException
   * @throws javax.ejb.RemoveException
   */
  public void ejbRemove() throws EJBException, RemoveException {
    super.ejbRemove();
  }

  static final long serialVersionUID = 6519322022378378460L;
}

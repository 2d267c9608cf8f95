package se.melritix.kss.ejb.entity.searchtemplate;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class SearchTemplateBeanBMP extends SearchTemplateBean implements EntityBean {
  /**
   * Returns the state of the data in this bean object.
   *
   * @return sign of the search template.
   */
  public String getSign() {
    return super.getSign();
  }
  /**
   * Sets the state of the data in this  bean object.
   *
   * @param sign the sign of the search template
   */
  public void setSign(String sign) {
    super.setSign(sign);
    // Any change marks the bean dirty so the next ejbStore writes it.
    makeXDirty();
    // Drops the cached holder so getData rebuilds it from the new value.
    dataHolder = null;
  }

  /**
   * Returns the state of the data in this bean object.
   *
   * @return type of the search template.
   */
  public String getType() {
    return super.getType();
  }
  /**
   * Sets the state of the data in this  bean object.
   *
   * @param type the type of the search template
   */
  public void setType(String type) {
    super.setType(type);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Returns the state of the data in this bean object.
   *
   * @return name of the search template.
   */
  public String getName() {
    return super.getName();
  }
  /**
   * Sets the state of the data in this  bean object.
   *
   * @param name the name of the search template
   */
  public void setName(String name) {
    super.setName(name);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Returns the state of the data in this bean object.
   *
   * @return searchXML of the search template.
   */
  public String getSearchXML() {
    return super.getSearchXML();
  }
  /**
   * Sets the state of the data in this  bean object.
   *
   * @param searchXML the searchXML of the search template
   */
  public void setSearchXML(String searchXML) {
    super.setSearchXML(searchXML);
    makeXDirty();
    dataHolder = null;
  }

  /**
   * Check if the state of the data differs from the persistens store.
   */
  public boolean isXModified() {
    return xdirty;
  }
  
  /* private variabels */
  private boolean xdirty;

  protected void makeXDirty() {
    xdirty = true;
  }

  protected void makeXClean() {
    xdirty = false;
  }

  /**
   * True means setData writes through to the database; setDataInternal turns it off for the
   * duration of one call.
   */
  private boolean doStore = true;

  static final long serialVersionUID = -6693204858215648999L;

  /**
   * Cache filled lazily by getData; null means it must be rebuilt from the fields.
   */
  private SearchTemplateBeanData dataHolder;

  public SearchTemplateBeanBMP() {
    super();
  }

  /**
   * Sets the bean state from the given data holder and stores it, unless called internally.
   *
   * @param dataHolder the data holder with initalied data.
   */
  public void setData(SearchTemplateBeanData dataHolder) {
    try {
      // Only searchXML is taken from the holder; the key fields stay as they are.
      this.setSearchXML(dataHolder.getSearchXML());
      this.dataHolder = null;
    } catch (Exception e) {
      throw new EJBException(e);
    }

    try {
      // Storing is skipped on the internal path because ejbStore itself calls ejbLoad, which calls
      // setDataInternal; storing there would write and reload again without end.
      if (doStore) {
        ejbStore();
      } else {
        // An internal load leaves memory equal to the database, so the dirty flag set by
        // setSearchXML is cleared.
        makeXClean();
      }
    } catch (Exception re) {
      throw new EJBException(re);
    }

  }
  /**
   * This method is for internal use only. It is used to set the actual data holder, 
   * without beeing stored as with the "setData()" method.
   *
   * @param dataHolder the data holder with initalied data.
   */
  protected void setDataInternal(SearchTemplateBeanData dataHolder) {
    doStore = false;
    // Runs setData with storing off, then turns storing back on for ordinary callers.
    setData(dataHolder);
    doStore = true;
  }
  /**
   * This method is a factory for a SearchTemplateBeanData object holding the bean state information.
   *
   * @return search template data holder.
   */
  public SearchTemplateBeanData getData() {
    // The same instance is returned until a setter, ejbLoad or ejbPassivate clears it, so callers
    // share one holder.
    if (dataHolder == null) {
      try {
        dataHolder = new SearchTemplateBeanData();
        dataHolder.setSign(this.getSign());
        dataHolder.setType(this.getType());
        dataHolder.setName(this.getName());
        dataHolder.setSearchXML(this.getSearchXML());
      } catch (Exception e) {
        throw new EJBException(e);
      }
    }

    return dataHolder;
  }
  /**
   * Ensures the object state data is synchronized with the persistence store.
   * Context task: Bean Managed Persistence (BMP) i.e. Object Relational Mapping
   */
  public void ejbLoad() throws EJBException {
    super.ejbLoad();

    // Clears the dirty flags raised by the setters called during the load.
    makeXClean();

    dataHolder = null;
  }

  /**
   * Synchronized in-memory data with persistant store - updates persistance mechanism.
   * Context task: Bean Managed Persistence (BMP) i.e. Object Relational Mapping
   */
  public void ejbStore() throws EJBException {
    // The database write is skipped when nothing changed since the last load or store.
    if (isXModified()) {
      super.ejbStore();
    }

    makeXClean();
  }

  /**
   * Called when this object is activated.
   * Context task: Bean state PASSIVE -> ACTIVE
   */
  public void ejbActivate() throws EJBException {
    super.ejbActivate();
  }

  /**
   * Called if this transaction is identified as not will to use this particular object.
   * Context task: Bean state ACTIVE -> PASSIVE
   */
  public void ejbPassivate() throws EJBException {
    super.ejbPassivate();

    // A passivated instance may be reused for another entity, so the cached holder must not
    // survive.
    dataHolder = null;
  }

  /**
   * Set or reset the associated entity contex for this EJB.
   *
   * @param ctx context for this EJB.
   */
  public void setEntityContext(EntityContext ctx) throws EJBException {
    super.setEntityContext(ctx);
  }

  /**
   * Removes the current entity context for this EJB.
   */
  public void unsetEntityContext() throws EJBException {
    super.unsetEntityContext();
  }

  /**
   * Removes this object form the persistence store.
   * Context task: Bean Managed Persistence (BMP) i.e. Object Relational Mapping
   */
  public void ejbRemove() throws EJBException, RemoveException {
    super.ejbRemove();
  }

}

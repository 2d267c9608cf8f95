package se.melritix.kss.ejb.entity.pricelistelementtype;

import javax.ejb.EJBException;
import javax.ejb.EntityContext;

/**
 * Entity Bean with user-managed persistence (BMP)
 */
  public class PriceListElementTypeBeanBMP extends PriceListElementTypeBean implements javax.ejb.EntityBean  {

  // ------------- Dirty -------------
  public java.lang.String getPletElementTypeId() {
    return super.getPletElementTypeId();
   }
  /**
   * Every setter marks the bean dirty and drops the cached holder. The next ejbStore then writes,
   * and the next getData rebuilds from the fields.
   */
  public void setPletElementTypeId(java.lang.String value) {
    super.setPletElementTypeId(value);
     	  makeXDirty();
     	  dataHolder = null;
  }
  public java.lang.String getPletElementTypeCode() {
    return super.getPletElementTypeCode();
   }
  public void setPletElementTypeCode(java.lang.String value) {
    super.setPletElementTypeCode(value);
     	  makeXDirty();
     	  dataHolder = null;
  }
  public java.lang.String getPletElementTypeName() {
    return super.getPletElementTypeName();
   }
  public void setPletElementTypeName(java.lang.String value) {
    super.setPletElementTypeName(value);
     	  makeXDirty();
     	  dataHolder = null;
  }
  public java.lang.String getPletElementTypeNameExternal() {
    return super.getPletElementTypeNameExternal();
   }
  public void setPletElementTypeNameExternal(java.lang.String value) {
    super.setPletElementTypeNameExternal(value);
     	  makeXDirty();
     	  dataHolder = null;
  }
      /**
   * Is bean modified.
   * @return True if bean changed and not stored in database.
   */
  public boolean isXModified() {
    return xdirty;
  }

  /**
   * Mark bean as modified.
   */
  protected void makeXDirty() {
    xdirty = true;
  }

  /**
   * Mark bean as unmodified.
   */
  protected void makeXClean() {
    xdirty = false;
  }  private boolean xdirty;
  /**
   * This is false only while setDataInternal runs, so values being loaded are not written back.
   */
  private boolean doStore = true;

  final static long serialVersionUID = -8368629514653677496l;


  // Private members
  private PriceListElementTypeBeanData dataHolder;

  /**
   * Creates a new object.
   */
  public PriceListElementTypeBeanBMP() {
    super();
  }

  /**
   * Copies every field except the id, which comes from the primary key. With doStore true the
   * change is written at once; otherwise the bean is just marked clean.
   */
  public void setData(PriceListElementTypeBeanData dataHolder) {
    try {
      setPletElementTypeCode(dataHolder.getPletElementTypeCode());
      setPletElementTypeName(dataHolder.getPletElementTypeName());
      setPletElementTypeNameExternal(dataHolder.getPletElementTypeNameExternal());
      this.dataHolder = null;
    }
    catch (Exception e) {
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

  /**
   * @param dataHolder It is possible, but not necessary, to have a data
   * holder as a component for the Value Object pattern.
   */
  protected void setDataInternal(PriceListElementTypeBeanData dataHolder) {
    // Create and load use this path. The setters still mark the bean dirty, but it ends clean and
    // nothing is stored.
    doStore = false;
    setData(dataHolder);
    doStore = true;
  }

  /**
   * The snapshot is cached until a setter, ejbLoad or ejbPassivate drops it. Edits to the returned
   * holder reach neither the fields nor the dirty flag.
   */
  public PriceListElementTypeBeanData getData() {
    if (dataHolder == null) {
      try {
        dataHolder = new PriceListElementTypeBeanData();
        dataHolder.setPletElementTypeId(getPletElementTypeId());
        dataHolder.setPletElementTypeCode(getPletElementTypeCode());
        dataHolder.setPletElementTypeName(getPletElementTypeName());
        dataHolder.setPletElementTypeNameExternal(getPletElementTypeNameExternal());
      }
      catch (Exception e) {
        throw new EJBException(e);
      }
    }
    return dataHolder;
  }

  //-------------------
 /**
   * EntityBean implementation. Reads persisted state into object attributes.
   * @exception EJBException Thrown if the persisted state cannot be read.
   */

  public void ejbLoad() {
    super.ejbLoad();
    // The fields now match the database, so the bean is clean and no cached holder may survive.
    makeXClean();
    dataHolder = null;
  }

  /**
   * EntityBean implementation. Synchronize DB with values of object.
   * @exception EJBException Thrown if the state cannot be stored.
   */
  public void ejbStore() throws EJBException {
    // Writes only when a setter has run since the last load or store. If super.ejbStore throws,
    // makeXClean is skipped and the bean stays dirty.
    if (isXModified())
      super.ejbStore();
    makeXClean();
  }

  /**
   * EntityBean implementation.
   */
  public void ejbActivate() {
    super.ejbActivate();
  }

  /**
   * EntityBean implementation.
   */
  public void ejbPassivate() {
    super.ejbPassivate();
    // Instances are pooled between entities. Dropping the holder keeps a later getData from
    // returning this entity's snapshot.
    dataHolder = null;
  }

  /**
   * Sets the entity context.
   * @param ctx Context that will be used by the bean. It is
   * usually recommended that it should keep a copy of the context in its
   * own private variable.
   */


  public void setEntityContext(EntityContext ctx) {
    super.setEntityContext(ctx);
  }

  /**
   * Unsets the entity context. Must release all resources.
   */
  public void unsetEntityContext() {
    super.unsetEntityContext();
  }

  /**
   * Undoes a creation. Removes all database records associated with the
   * entity.
   * @exception RemoveException Could not remove this entity object.
   * @exception EJBException Failure trying to remove this entity from the
   * database.
   */

  public void ejbRemove() throws EJBException, javax.ejb.RemoveException {
    super.ejbRemove();
  }}

/*
 * Adds change tracking and a cached data snapshot to the production key loan bean. Every setter
 * calls the parent setter, marks the instance dirty and drops the cached
 * ProductionKeyLoanBeanData, so the next getData rebuilds it from current fields. setData copies a
 * whole record and stores it at once, unless setDataInternal has turned storing off for loads and
 * creates. ejbStore reaches the database only when the dirty flag is set, and ejbLoad clears the
 * flag after loading.
 */
package se.melritix.kss.ejb.entity.nora.productionkeyloan;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class ProductionKeyLoanBeanBMP extends ProductionKeyLoanBean implements EntityBean
{
  /**
   * True after any setter call since the last load or store; ejbStore checks it to skip writing
   * unchanged state.
   */
  private boolean xdirty;

  public String getPklId()
  {
    return super.getPklId();
  }

  /**
   * Changing the id also marks the instance dirty, so the parent's setPklId calls in ejbLoad and
   * ejbStore dirty it too; both methods clear the flag again afterwards.
   */
  public void setPklId(String pklId)
  {
    super.setPklId(pklId);
    makeXDirty();
    // Clears the cached snapshot so the next getData rebuilds it with the new value; every setter
    // below does the same.
    dataHolder = null;
  }

  public String getPklBorId()
  {
    return super.getPklBorId();
  }

  public void setPklBorId(String pklBorId)
  {
    super.setPklBorId(pklBorId);
    makeXDirty();
    dataHolder = null;
  }

  public String getPklStartDate()
  {
    return super.getPklStartDate();
  }

  public void setPklStartDate(String pklStartDate)
  {
    super.setPklStartDate(pklStartDate);
    makeXDirty();
    dataHolder = null;
  }

  public String getPklPlannedEndDate()
  {
    return super.getPklPlannedEndDate();
  }

  public void setPklPlannedEndDate(String pklPlannedEndDate)
  {
    super.setPklPlannedEndDate(pklPlannedEndDate);
    makeXDirty();
    dataHolder = null;
  }

  public String getPklEndDate()
  {
    return super.getPklEndDate();
  }

  public void setPklEndDate(String pklEndDate)
  {
    super.setPklEndDate(pklEndDate);
    makeXDirty();
    dataHolder = null;
  }

  public String getPklChanged()
  {
    return super.getPklChanged();
  }

  public void setPklChanged(String pklChanged)
  {
    super.setPklChanged(pklChanged);
    makeXDirty();
    dataHolder = null;
  }

  public String getPklChangedUserId()
  {
    return super.getPklChangedUserId();
  }

  public void setPklChangedUserId(String pklChangedUserId)
  {
    super.setPklChangedUserId(pklChangedUserId);
    makeXDirty();
    dataHolder = null;
  }

  public String getPklCreated()
  {
    return super.getPklCreated();
  }

  public void setPklCreated(String pklCreated)
  {
    super.setPklCreated(pklCreated);
    makeXDirty();
    dataHolder = null;
  }

  public String getPklCreatedUserId()
  {
    return super.getPklCreatedUserId();
  }

  public void setPklCreatedUserId(String pklCreatedUserId)
  {
    super.setPklCreatedUserId(pklCreatedUserId);
    makeXDirty();
    dataHolder = null;
  }

  public String getPklPltId()
  {
    return super.getPklPltId();
  }

  public void setPklPltId(String pklPltId)
  {
    super.setPklPltId(pklPltId);
    makeXDirty();
    dataHolder = null;
  }

  public String getPklPktId()
  {
    return super.getPklPktId();
  }

  public void setPklPktId(String pklPktId)
  {
    super.setPklPktId(pklPktId);
    makeXDirty();
    dataHolder = null;
  }

  public String getPklKeyNumber()
  {
    return super.getPklKeyNumber();
  }

  public void setPklKeyNumber(String pklKeyNumber)
  {
    super.setPklKeyNumber(pklKeyNumber);
    makeXDirty();
    dataHolder = null;
  }

  public String getPklAntiTheftBadge()
  {
    return super.getPklAntiTheftBadge();
  }

  public void setPklAntiTheftBadge(String pklAntiTheftBadge)
  {
    super.setPklAntiTheftBadge(pklAntiTheftBadge);
    makeXDirty();
    dataHolder = null;
  }

  public String getPklAttId()
  {
    return super.getPklAttId();
  }

  public void setPklAttId(String pklAttId)
  {
    super.setPklAttId(pklAttId);
    makeXDirty();
    dataHolder = null;
  }

  public boolean isXModified()
  {
    return xdirty;
  }

  protected void makeXDirty()
  {
    xdirty = true;
  }

  protected void makeXClean()
  {
    xdirty = false;
  }

  /**
   * Read by setData. It is false only while setDataInternal runs, so loaded or just-inserted data
   * is applied without a write.
   */
  private boolean doStore = true;
  static final long serialVersionUID = -5189439107955863917L;
  /**
   * Lazily built copy of all fields that getData returns; null whenever it could be stale.
   */
  private ProductionKeyLoanBeanData dataHolder;

  /**
   * Copies every field except pklId from the holder. A null holder throws inside the first try and
   * is rethrown as EJBException. When doStore is set, ejbStore then writes the record, and because
   * the setters have just marked the instance dirty, that write always happens. Otherwise only the
   * flag is cleared, since the values came from the database.
   */
  public void setData(ProductionKeyLoanBeanData dataHolder)
  {
    try
    {
      setPklBorId(dataHolder.getPklBorId());
      setPklStartDate(dataHolder.getPklStartDate());
      setPklPlannedEndDate(dataHolder.getPklPlannedEndDate());
      setPklEndDate(dataHolder.getPklEndDate());
      setPklChanged(dataHolder.getPklChanged());
      setPklChangedUserId(dataHolder.getPklChangedUserId());
      setPklCreated(dataHolder.getPklCreated());
      setPklCreatedUserId(dataHolder.getPklCreatedUserId());
      setPklPltId(dataHolder.getPklPltId());
      setPklPktId(dataHolder.getPklPktId());
      setPklKeyNumber(dataHolder.getPklKeyNumber());
      setPklAntiTheftBadge(dataHolder.getPklAntiTheftBadge());
      setPklAttId(dataHolder.getPklAttId());
      this.dataHolder = null;
    }
    catch (Exception e)
    {
      throw new EJBException(e);
    }
    try
    {
      if (doStore)
        ejbStore();
      else
        makeXClean();
    }
    catch (Exception re)
    {
      throw new EJBException(re);
    }

  }

  // Applies the data to the bean without writing it back to the database
  protected void setDataInternal(ProductionKeyLoanBeanData dataHolder)
  {
    // doStore is restored afterwards so that later setData calls store again. The container keeps
    // an entity instance to one thread at a time, so the toggle is not seen by other calls.
    doStore = false;
    setData(dataHolder);
    doStore = true;
  }

  /**
   * Builds the snapshot once and returns the same object until a setter, ejbLoad or ejbPassivate
   * sets it to null.
   */
  public ProductionKeyLoanBeanData getData()
  {
    if (dataHolder == null)
    {
      try
      {
        dataHolder = new ProductionKeyLoanBeanData();
        dataHolder.setPklId(getPklId());
        dataHolder.setPklBorId(getPklBorId());
        dataHolder.setPklStartDate(getPklStartDate());
        dataHolder.setPklPlannedEndDate(getPklPlannedEndDate());
        dataHolder.setPklEndDate(getPklEndDate());
        dataHolder.setPklChanged(getPklChanged());
        dataHolder.setPklChangedUserId(getPklChangedUserId());
        dataHolder.setPklCreated(getPklCreated());
        dataHolder.setPklCreatedUserId(getPklCreatedUserId());
        dataHolder.setPklPltId(getPklPltId());
        dataHolder.setPklPktId(getPklPktId());
        dataHolder.setPklKeyNumber(getPklKeyNumber());
        dataHolder.setPklAntiTheftBadge(getPklAntiTheftBadge());
        dataHolder.setPklAttId(getPklAttId());
      }
      catch (Exception e)
      {
        throw new EJBException(e);
      }
    }
    return dataHolder;
  }

  /**
   * The parent's load runs the setters, which mark the instance dirty. Cleaning afterwards stops
   * the next ejbStore from writing back what was just read.
   */
  public void ejbLoad() throws EJBException
  {
    super.ejbLoad();
    makeXClean();
    dataHolder = null;
  }

  /**
   * For example, after ejbLoad the flag is false and a container-driven ejbStore does nothing.
   * After setPklEndDate the flag is true, so the parent writes the row and the flag is cleared.
   */
  public void ejbStore() throws EJBException
  {
    if (isXModified())
      super.ejbStore();
    makeXClean();
  }

  public void ejbActivate() throws EJBException
  {
    super.ejbActivate();
  }

  /**
   * Drops the cached snapshot so no holder carries over past passivation into the instance's next
   * use.
   */
  public void ejbPassivate() throws EJBException
  {
    super.ejbPassivate();
    dataHolder = null;
  }

  public void setEntityContext(EntityContext ctx) throws EJBException
  {
    super.setEntityContext(ctx);
  }

  public void unsetEntityContext() throws EJBException
  {
    super.unsetEntityContext();
  }

  public void ejbRemove() throws EJBException, RemoveException
  {
    super.ejbRemove();
  }
}

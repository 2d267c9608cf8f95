/*
 * Adds change tracking and a cached data snapshot to the installation contract entity. Each field
 * setter calls the parent setter, sets a dirty flag and drops the cached holder. ejbStore writes
 * to the database only when that flag is set, and then clears it. setData copies a holder into the
 * fields and normally stores at once, while setDataInternal, used by ejbCreate and ejbLoad,
 * suppresses that store and only clears the flag. getData builds the holder lazily from the fields
 * and keeps it until a setter, ejbLoad or ejbPassivate discards it.
 */
package se.melritix.kss.ejb.entity.instcontract;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class InstContractBeanBMP extends InstContractBean implements EntityBean {
  /**
   * Set by every setter. Cleared after each ejbStore, by setData when storing is suppressed, and
   * by ejbLoad.
   */
  private boolean xdirty;

	public String getIncoInstContractId()
	{
		return super.getIncoInstContractId();
	}

	/**
	 * Each setter follows the same pattern: update the parent field, mark the bean dirty, and drop
	 * the cached holder so the next getData rebuilds it with the new value.
	 */
	public void setIncoInstContractId(String incoInstContractId)
	{
		super.setIncoInstContractId(incoInstContractId);
		makeXDirty();
		dataHolder=null;
	}

	public String getIncoInstallationId()
	{
		return super.getIncoInstallationId();
	}

	public void setIncoInstallationId(String incoInstallationId)
	{
		super.setIncoInstallationId(incoInstallationId);
		makeXDirty();
		dataHolder=null;
	}

	public String getIncoNetwork()
	{
		return super.getIncoNetwork();
	}

	public void setIncoNetwork(String incoNetwork)
	{
		super.setIncoNetwork(incoNetwork);
		makeXDirty();
		dataHolder=null;
	}

	public String getIncoStartDate()
	{
		return super.getIncoStartDate();
	}

	public void setIncoStartDate(String incoStartDate)
	{
		super.setIncoStartDate(incoStartDate);
		makeXDirty();
		dataHolder=null;
	}

	public String getIncoEndDate()
	{
		return super.getIncoEndDate();
	}

	public void setIncoEndDate(String incoEndDate)
	{
		super.setIncoEndDate(incoEndDate);
		makeXDirty();
		dataHolder=null;
	}

	public String getIncoCustomerId()
	{
		return super.getIncoCustomerId();
	}

	public void setIncoCustomerId(String incoCustomerId)
	{
		super.setIncoCustomerId(incoCustomerId);
		makeXDirty();
		dataHolder=null;
	}

	public String getIncoProductId()
	{
		return super.getIncoProductId();
	}

	public void setIncoProductId(String incoProductId)
	{
		super.setIncoProductId(incoProductId);
		makeXDirty();
		dataHolder=null;
	}

	public String getIncoStatus()
	{
		return super.getIncoStatus();
	}

	public void setIncoStatus(String incoStatus)
	{
		super.setIncoStatus(incoStatus);
		makeXDirty();
		dataHolder=null;
	}

	public String getIncoAddressType()
	{
		return super.getIncoAddressType();
	}

	public void setIncoAddressType(String incoAddressType)
	{
		super.setIncoAddressType(incoAddressType);
		makeXDirty();
		dataHolder=null;
	}

	public String getIncoAddressSeq()
	{
		return super.getIncoAddressSeq();
	}

	public void setIncoAddressSeq(String incoAddressSeq)
	{
		super.setIncoAddressSeq(incoAddressSeq);
		makeXDirty();
		dataHolder=null;
	}

	public String getIncoReasonCode()
	{
		return super.getIncoReasonCode();
	}

	public void setIncoReasonCode(String incoReasonCode)
	{
		super.setIncoReasonCode(incoReasonCode);
		makeXDirty();
		dataHolder=null;
	}

	public String getIncoStartDateReason()
	{
		return super.getIncoStartDateReason();
	}

	public void setIncoStartDateReason(String incoStartDateReason)
	{
		super.setIncoStartDateReason(incoStartDateReason);
		makeXDirty();
		dataHolder=null;
	}

  public boolean isXModified(){return xdirty;}

  protected void makeXDirty()
  {
    xdirty= true;
  }
  protected void makeXClean() {  xdirty= false; }
  /**
   * True except while setDataInternal runs. It decides whether setData ends with ejbStore or only
   * clears the dirty flag.
   */
  private boolean doStore = true;

  static final long serialVersionUID = 6971413133868980501L;
  /**
   * Lazily built snapshot returned by getData; null means it must be rebuilt from the fields.
   */
  private InstContractBeanData dataHolder;

  public void setData(InstContractBeanData dataHolder)
  {
	try
	{

		// Copies the eleven non-key fields; the contract id is left as it is, so the bean keeps
		// its key.
		setIncoInstallationId(dataHolder.getIncoInstallationId());
		setIncoNetwork(dataHolder.getIncoNetwork());
		setIncoStartDate(dataHolder.getIncoStartDate());
		setIncoEndDate(dataHolder.getIncoEndDate());
		setIncoCustomerId(dataHolder.getIncoCustomerId());
		setIncoProductId(dataHolder.getIncoProductId());
		setIncoStatus(dataHolder.getIncoStatus());
		setIncoAddressType(dataHolder.getIncoAddressType());
		setIncoAddressSeq(dataHolder.getIncoAddressSeq());
		setIncoReasonCode(dataHolder.getIncoReasonCode());
		setIncoStartDateReason(dataHolder.getIncoStartDateReason());

      this.dataHolder=null;
    }
      catch(Exception e)
      {
        throw new EJBException(e);
      }

      try
      {
        if(doStore)
        {
          // Dispatches to this class's ejbStore, which does persist here because the setters above
          // have set the dirty flag.
          ejbStore();
        }
        else
        {
          // Values supplied through setDataInternal by ejbCreate or ejbLoad are marked clean
          // instead of being written back.
          makeXClean();
        }
      }
      catch (Exception re)
      {
        throw new EJBException(re);
  	}
  }

  /**
   * Runs setData without its trailing store, then restores doStore to true.
   */
  protected void setDataInternal(InstContractBeanData dataHolder)
  {
    doStore = false;
    setData(dataHolder);
    doStore = true;
  }

  /**
   * Example: after ejbLoad clears the cache, the first getData builds a holder from the twelve
   * fields, and later calls return that same object until a setter runs.
   */
  public InstContractBeanData getData()
  {
    if(dataHolder==null)
    {
      try
      {
		dataHolder = new InstContractBeanData();
		dataHolder.setIncoInstContractId(getIncoInstContractId());
		dataHolder.setIncoInstallationId(getIncoInstallationId());
		dataHolder.setIncoNetwork(getIncoNetwork());
		dataHolder.setIncoStartDate(getIncoStartDate());
		dataHolder.setIncoEndDate(getIncoEndDate());
		dataHolder.setIncoCustomerId(getIncoCustomerId());
		dataHolder.setIncoProductId(getIncoProductId());
		dataHolder.setIncoStatus(getIncoStatus());
		dataHolder.setIncoAddressType(getIncoAddressType());
		dataHolder.setIncoAddressSeq(getIncoAddressSeq());
		dataHolder.setIncoReasonCode(getIncoReasonCode());
		dataHolder.setIncoStartDateReason(getIncoStartDateReason());

      }
      catch(Exception e)
      {
	    throw new EJBException(e);
      }
    }
	return dataHolder;
  }
  /**
   * The parent load already goes through setDataInternal, which ends clean. The flag and cache are
   * reset again so the bean starts unmodified and the next getData reflects the loaded fields.
   */
  public void ejbLoad() throws EJBException
	{

      super.ejbLoad();
      makeXClean();
      dataHolder=null;
  }

  /**
   * Skips the database write when no setter has run since the last load or store, and clears the
   * flag either way.
   */
  public void ejbStore() throws EJBException
	  {
      if(isXModified())
      {
        super.ejbStore();
      }
      makeXClean();
  }

  public void ejbActivate() throws javax.ejb.EJBException
  {

    super.ejbActivate();
  }

  public void ejbPassivate() throws javax.ejb.EJBException
  {

    super.ejbPassivate();
    // Drops the cached holder so a passivated instance keeps no snapshot from before passivation.
    dataHolder=null;
  }


  public void setEntityContext(EntityContext ctx) throws EJBException
  {
    super.setEntityContext(ctx);
  }

  public void unsetEntityContext() throws EJBException
  {
    super.unsetEntityContext();
  }


  public void ejbRemove() throws javax.ejb.EJBException,
                                                RemoveException
  {
	  // The parent deletes the row using this class's getData snapshot of the current fields.
	  super.ejbRemove();
  }

}

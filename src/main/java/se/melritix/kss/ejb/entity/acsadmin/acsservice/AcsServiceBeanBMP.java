/*
 * Concrete entity bean that adds change tracking to AcsServiceBean. Each setter stores the value
 * through the superclass, sets the dirty flag and drops the cached AcsServiceBeanData snapshot.
 * getData rebuilds that snapshot from the fields on demand. ejbStore writes to the database only
 * when the flag is set, and always clears the flag afterwards. setData copies a holder into the
 * fields and stores at once, unless it is reached through setDataInternal, which uses doStore to
 * skip the store after a load or create.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsservice;

public class AcsServiceBeanBMP extends AcsServiceBean implements javax.ejb.EntityBean
{

	// exists for emulating xdirty
  private boolean xdirty;

  public String getServiceId()
  {
    return super.getServiceId();
  }

  /**
   * The same three steps repeat in every setter below. Clearing dataHolder makes the next getData
   * include the new value.
   */
  public void setServiceId(String serviceId)
  {
    super.setServiceId(serviceId);
    makeXDirty();
		dataHolder = null;
  }

  public String getServiceName()
  {
    return super.getServiceName();
  }

  public void setServiceName(String serviceName)
  {
    super.setServiceName(serviceName);
    makeXDirty();
		dataHolder = null;
  }

  public String getDescription()
  {
    return super.getDescription();
  }

  public void setDescription(String description)
  {
    super.setDescription(description);
    makeXDirty();
		dataHolder = null;
  }

  public String getAccessRead()
  {
    return super.getAccessRead();
  }

  public void setAccessRead(String accessRead)
  {
    super.setAccessRead(accessRead);
    makeXDirty();
		dataHolder = null;
  }

  public String getAccessCreate()
  {
    return super.getAccessCreate();
  }

  public void setAccessCreate(String accessCreate)
  {
    super.setAccessCreate(accessCreate);
    makeXDirty();
		dataHolder = null;
  }

  public String getAccessModify()
  {
    return super.getAccessModify();
  }

  public void setAccessModify(String accessModify)
  {
    super.setAccessModify(accessModify);
    makeXDirty();
		dataHolder = null;
  }

  public String getAccessDelete()
  {
    return super.getAccessDelete();
  }

  public void setAccessDelete(String accessDelete)
  {
    super.setAccessDelete(accessDelete);
    makeXDirty();
		dataHolder = null;
  }

  public String getApplicationId()
  {
    return super.getApplicationId();
  }

  public void setApplicationId(String applicationId)
  {
    super.setApplicationId(applicationId);
    makeXDirty();
		dataHolder = null;
  }

  public String getActive()
  {
    return super.getActive();
  }

  public void setActive(String active)
  {
    super.setActive(active);
    makeXDirty();
		dataHolder = null;
  }

	public String getApplicationName()
	{
		return super.getApplicationName();
	}

	public void setApplicationName(String applicationName)
	{
		super.setApplicationName(applicationName);
		makeXDirty();
		dataHolder = null;
	}

	/**
	 * Read by ejbStore to decide whether to write.
	 */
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
   * True except while setDataInternal runs. When false, setData only clears the dirty flag instead
   * of writing.
   */
  private boolean doStore = true;

  static final long serialVersionUID = 4764869978883917555L;

	/**
	 * Snapshot cached by getData; null means it must be rebuilt from the fields.
	 */
	private AcsServiceBeanData dataHolder;

	/**
	 * Every setter call here marks the bean dirty. Afterwards the bean is either stored, with
	 * ejbStore seeing the flag set and then clearing it, or cleaned without storing. For example,
	 * ejbLoad goes through setDataInternal: nine setters set the flag, doStore is false, and
	 * makeXClean leaves the bean clean with no write.
	 */
	public void setData(AcsServiceBeanData dataHolder)
  {
    try
    {
      // The service id is not copied, because identity comes from the entity key.
      setServiceName(dataHolder.getServiceName());
      setDescription(dataHolder.getDescription());
      setAccessRead(dataHolder.getAccessRead());
      setAccessCreate(dataHolder.getAccessCreate());
      setAccessModify(dataHolder.getAccessModify());
      setAccessDelete(dataHolder.getAccessDelete());
      setApplicationId(dataHolder.getApplicationId());
      setActive(dataHolder.getActive());
      setApplicationName(dataHolder.getApplicationName());
      this.dataHolder = null;
    }
    catch (Exception e)
    {
      throw new javax.ejb.EJBException(e);
    }
    try
    {
      if (doStore)
      {
        ejbStore();
      }
      else
      {
        makeXClean();
      }
    }
    catch (Exception re)
    {
      throw new javax.ejb.EJBException(re);
    }
  }

	protected void setDataInternal(AcsServiceBeanData dataHolder)
  {
    doStore = false;
    setData(dataHolder);
    doStore = true;
  }

	/**
	 * Returns the cached object itself, built from the getters including the service id. Changing
	 * the returned holder does not mark the bean dirty.
	 */
	public AcsServiceBeanData getData()
  {
    if (this.dataHolder == null)
    {
      try
      {
				this.dataHolder = new AcsServiceBeanData();
        this.dataHolder.setServiceId(getServiceId());
        this.dataHolder.setServiceName(getServiceName());
        this.dataHolder.setDescription(getDescription());
        this.dataHolder.setAccessRead(getAccessRead());
        this.dataHolder.setAccessCreate(getAccessCreate());
        this.dataHolder.setAccessModify(getAccessModify());
        this.dataHolder.setAccessDelete(getAccessDelete());
        this.dataHolder.setApplicationId(getApplicationId());
        this.dataHolder.setActive(getActive());
        this.dataHolder.setApplicationName(getApplicationName());
      }
      catch (Exception e)
      {
        throw new javax.ejb.EJBException(e);
      }
    }
    return this.dataHolder;
  }

  /**
   * Clears the flag and drops the cache after loading, because the superclass sets serviceId
   * directly after copying. The next snapshot must be rebuilt to include that id.
   */
  public void ejbLoad() throws javax.ejb.EJBException
  {
    super.ejbLoad();
    makeXClean();
    this.dataHolder = null;
  }

  /**
   * An unchanged bean causes no database write. The flag is cleared whether or not a write
   * happened.
   */
  public void ejbStore() throws javax.ejb.EJBException
  {
    if (isXModified())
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
    // Drops the cached snapshot so it is not kept across passivation.
    super.ejbPassivate();
    this.dataHolder = null;
  }

  public void setEntityContext(javax.ejb.EntityContext ctx) throws javax.ejb.EJBException
  {
    super.setEntityContext(ctx);
  }

  public void unsetEntityContext() throws javax.ejb.EJBException
  {
    super.unsetEntityContext();
  }

  /**
   * The superclass calls setServiceId, which this class overrides, so removal rebuilds the
   * snapshot with the key's id.
   */
  public void ejbRemove() throws javax.ejb.EJBException, javax.ejb.RemoveException
  {
    super.ejbRemove();
  }
}

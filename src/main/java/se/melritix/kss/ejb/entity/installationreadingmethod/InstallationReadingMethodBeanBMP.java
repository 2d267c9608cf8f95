/*
 * Adds dirty tracking and a cached data snapshot to InstallationReadingMethodBean, so ejbStore
 * writes to the database only after a field changed. Setters mark the bean dirty and drop the
 * snapshot, while ejbLoad and ejbStore mark it clean. The base create and load paths fill fields
 * through setDataInternal, which suppresses the write that a client's setData call triggers.
 */
package se.melritix.kss.ejb.entity.installationreadingmethod;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class InstallationReadingMethodBeanBMP extends InstallationReadingMethodBean implements EntityBean
{
  public String getIrmReadingMethod()
  {
    return super.getIrmReadingMethod();
  }
  
  public void setIrmReadingMethod(String irmReadingMethod)
  {
    super.setIrmReadingMethod(irmReadingMethod);
    // Dropping the snapshot makes the next getData rebuild it from the new value.
    makeXDirty();
    dataHolder = null;
  }
  public String getIrmReadingMethodDesc()
  {
    return super.getIrmReadingMethodDesc();
  }
  
  public void setIrmReadingMethodDesc(String irmReadingMethodDesc)
  {
    super.setIrmReadingMethodDesc(irmReadingMethodDesc);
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
  private boolean xdirty;
  private boolean doStore = true;
  static final long serialVersionUID = 647674069594067391L;
  private InstallationReadingMethodBeanData dataHolder;

  
  public void setData(InstallationReadingMethodBeanData dataHolder)
  {
    try
    {
      // Only the description is copied; the reading method code is set by the base class from the
      // create data or the key.
      setIrmReadingMethodDesc(dataHolder.getIrmReadingMethodDesc());
      this.dataHolder = null;
    }
    catch (Exception e)
    {
      throw new EJBException(e);
    }
    try
    {
      // After the setter above the bean is dirty, so a client call writes at once; setDataInternal
      // instead marks it clean, as the values came from the database or create.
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
  
  protected void setDataInternal(InstallationReadingMethodBeanData dataHolder)
  {
    doStore = false;
    setData(dataHolder);
    doStore = true;
  }
  
  public InstallationReadingMethodBeanData getData()
  {
    if (this.dataHolder == null)
    {
      try
      {
        dataHolder = new InstallationReadingMethodBeanData();
    
        dataHolder.setIrmReadingMethod(getIrmReadingMethod());
        dataHolder.setIrmReadingMethodDesc(getIrmReadingMethodDesc());
      }
      catch (Exception e)
      {
        throw new EJBException(e);
      }
    }
    
    // Callers, including the base ejbStore, get this cached instance itself rather than a copy.
    return dataHolder;
  }
  
  public void ejbLoad() throws EJBException
  {
    super.ejbLoad();
    makeXClean();
    dataHolder = null;
  }
  
  public void ejbStore() throws EJBException
  {
    if (isXModified())
        super.ejbStore();   
    makeXClean();
  }
  
  public void ejbActivate()
  {
    super.ejbActivate();
  }

  public void ejbPassivate()
  {
    super.ejbPassivate();
    dataHolder = null;
  }
  
  public void setEntityContext(EntityContext ctx)
  {
    super.setEntityContext(ctx);
  }
  
  public void unsetEntityContext()
  {
    super.unsetEntityContext();
  }
  
  public void ejbRemove() throws EJBException, RemoveException
  {
    super.ejbRemove();
  }
}

/*
 * Adds dirty tracking and a cached data holder on top of ClockManufBean. Each setter marks the
 * bean dirty and drops the cached holder. ejbStore writes through the parent only when the bean is
 * dirty and then clears the flag, and ejbLoad resets both the flag and the cache. setData copies a
 * holder into the fields and stores at once, unless it is reached through setDataInternal, which
 * the parent's create and load call.
 */
package se.melritix.kss.ejb.entity.clockmanuf;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class ClockManufBeanBMP extends ClockManufBean implements EntityBean
{
	/**
	 * This is false only while setDataInternal runs, so create and load copy fields without
	 * writing them back.
	 */
	private boolean doStore = true;

	private boolean xdirty;

	public ClockManufBeanBMP()
	{
		super();
	}

	public String getCmManufId()
	{
		return super.getCmManufId();
	}

	public void setCmManufId(String cmManufId)
	{
		super.setCmManufId(cmManufId);
		makeXDirty();
		dataHolder = null;
	}

	public String getCmManufCode()
	{
		return super.getCmManufCode();
	}

	public void setCmManufCode(String cmManufCode)
	{
		super.setCmManufCode(cmManufCode);
		makeXDirty();
		dataHolder = null;
	}

	public String getCmTypeName()
	{
		return super.getCmTypeName();
	}

	public void setCmTypeName(String cmTypeName)
	{
		super.setCmTypeName(cmTypeName);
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

	static final long serialVersionUID = -5878082723636534418L;

	/**
	 * Cached result of getData; it is rebuilt after any setter, setData, load or passivation sets
	 * it to null.
	 */
	private ClockManufBeanData dataHolder;

	public void setData(ClockManufBeanData dataHolder)
	{
		try
		{
			// Only the code and type name are copied; the id is left as it is, so setData never
			// changes which entity this is.
			this.setCmManufCode(dataHolder.getCmManufCode());
			this.setCmTypeName(dataHolder.getCmTypeName());
			this.dataHolder = null;
		}
		catch (Exception e)
		{
			throw new EJBException(e);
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
			throw new EJBException(re);
		}
	}

	protected void setDataInternal(ClockManufBeanData dataHolder)
	{
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	public ClockManufBeanData getData()
	{
		if (this.dataHolder == null)
		{
			try
			{
				dataHolder = new ClockManufBeanData();
				dataHolder.setCmManufId(this.getCmManufId());
				dataHolder.setCmManufCode(this.getCmManufCode());
				dataHolder.setCmTypeName(this.getCmTypeName());
			}
			catch (Exception e)
			{
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	public void ejbLoad()
	{
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws EJBException
	{
		// Example: after ejbLoad with no later setter call, xdirty is false and the database is
		// not touched.
		if (isXModified())
		{
			super.ejbStore();
		}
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

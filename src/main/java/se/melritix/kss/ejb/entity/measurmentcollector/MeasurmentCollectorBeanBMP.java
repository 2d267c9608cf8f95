/*
 * Adds change tracking and a cached data transfer object to MeasurmentCollectorBean. Setters mark
 * the bean dirty and drop the cache, and ejbStore writes through the superclass only when the bean
 * is dirty. The superclass ejbCreate and ejbLoad call setDataInternal, which dispatches here and
 * fills the fields without triggering a store.
 */
package se.melritix.kss.ejb.entity.measurmentcollector;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/** 
 * Bean-managed persistence subclass of MeasurmentCollectorBean. Tracks
 * modifications so that ejbStore only writes when the bean has changed,
 * and caches the data transfer object.
 */
 
public class MeasurmentCollectorBeanBMP extends MeasurmentCollectorBean implements EntityBean
{
	
	private boolean xdirty;

	public String getMcoMeasurmentCollectorId()
	{
		return super.getMcoMeasurmentCollectorId();
	}
	
	public void setMcoMeasurmentCollectorId(java.lang.String lValMcoMeasurmentCollectorId)
	{
		super.setMcoMeasurmentCollectorId(lValMcoMeasurmentCollectorId);
		makeXDirty();
		this.dataHolder = null;
	}	
	
	public String getMcoMeasurmentCollectorName()
	{
		return super.getMcoMeasurmentCollectorName();
	}
	
	public void setMcoMeasurmentCollectorName(java.lang.String lValMcoMeasurmentCollectorName)
	{
		super.setMcoMeasurmentCollectorName(lValMcoMeasurmentCollectorName);
		makeXDirty();
		this.dataHolder = null;
	}

	public boolean isXModified()
	{
		return this.xdirty;
	}
	
	protected void makeXDirty()
	{
		this.xdirty = true;
	}
	
	protected void makeXClean()
	{
		this.xdirty = false;
	}
	
	/**
	 * When false, setData marks the bean clean instead of calling ejbStore; setDataInternal turns
	 * it off for the length of one call.
	 */
	private boolean doStore = true;
	static final long serialVersionUID = 1538964398854700114L;
	/**
	 * Cached getData result; every setter, ejbLoad and ejbPassivate set it to null so the next
	 * getData rebuilds it from the fields.
	 */
	private MeasurmentCollectorBeanData dataHolder;
	
	public void setData(MeasurmentCollectorBeanData lValData)
	{
		
		try
		{
			setMcoMeasurmentCollectorName(lValData.getMcoMeasurmentCollectorName());
			this.dataHolder = null;
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		try
		{
			// A client call with a new name therefore marks the bean dirty, and ejbStore writes it
			// through the DAO and then clears the flag.
			if (this.doStore)
				ejbStore();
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

	protected void setDataInternal(MeasurmentCollectorBeanData lValData)
	{
		this.doStore = false;
		this.setData(lValData);
		this.doStore = true;
	}

	public MeasurmentCollectorBeanData getData()
	{
		if (this.dataHolder == null)
		{
			try
			{
				this.dataHolder = new MeasurmentCollectorBeanData();
				dataHolder.setMcoMeasurmentCollectorId(this.getMcoMeasurmentCollectorId());
				dataHolder.setMcoMeasurmentCollectorName(this.getMcoMeasurmentCollectorName());
			}
			catch (Exception e)
			{
				throw new EJBException(e);
			}
		}
		return this.dataHolder;
	}

	public void ejbLoad() throws EJBException
	{
		super.ejbLoad();
		makeXClean();
		this.dataHolder = null;
	}

	public void ejbStore() throws EJBException
	{
		if (isXModified())
			super.ejbStore();
			
		// The superclass ejbStore calls setMcoMeasurmentCollectorId, which marks the bean dirty
		// again, so the flag is cleared after the write rather than before it.
		makeXClean();
	}

	public void ejbActivate() throws EJBException 
	{
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException 
	{
		super.ejbPassivate();
		this.dataHolder = null;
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

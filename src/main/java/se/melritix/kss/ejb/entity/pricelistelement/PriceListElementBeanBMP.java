/*
 * Adds change tracking to the base bean. Every column setter sets a dirty flag and drops a cached
 * data holder, ejbStore writes only while that flag is set, and ejbLoad clears both the flag and
 * the cache after reading. setData copies eight columns, all but the id, and then stores at once,
 * unless it is reached through setDataInternal, which turns storing off around the call. getData
 * builds a holder from the fields on demand and keeps it until the next setter call, load or
 * passivation.
 */
package se.melritix.kss.ejb.entity.pricelistelement;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class PriceListElementBeanBMP extends PriceListElementBean
		 implements EntityBean
{
	public String getPlePriceListElementId()
	{
		return super.getPlePriceListElementId();
	}

	/**
	 * Each setter follows the same three steps; dropping dataHolder makes the next getData rebuild
	 * from the new value.
	 */
	public void setPlePriceListElementId(String plePriceListElementId)
	{
		super.setPlePriceListElementId(plePriceListElementId);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlePriceListId()
	{
		return super.getPlePriceListId();
	}

	public void setPlePriceListId(String plePriceListId)
	{
		super.setPlePriceListId(plePriceListId);
		makeXDirty();
		dataHolder = null;
	}

	public String getPleElementTypeId()
	{
		return super.getPleElementTypeId();
	}

	public void setPleElementTypeId(String pleElementTypeId)
	{
		super.setPleElementTypeId(pleElementTypeId);
		makeXDirty();
		dataHolder = null;
	}

	public String getPleStartDate()
	{
		return super.getPleStartDate();
	}

	public void setPleStartDate(String pleStartDate)
	{
		super.setPleStartDate(pleStartDate);
		makeXDirty();
		dataHolder = null;
	}

	public String getPleEndDate()
	{
		return super.getPleEndDate();
	}

	public void setPleEndDate(String pleEndDate)
	{
		super.setPleEndDate(pleEndDate);
		makeXDirty();
		dataHolder = null;
	}

	public String getPleFuse()
	{
		return super.getPleFuse();
	}

	public void setPleFuse(String pleFuse)
	{
		super.setPleFuse(pleFuse);
		makeXDirty();
		dataHolder = null;
	}

	public String getPleUnitId()
	{
		return super.getPleUnitId();
	}

	public void setPleUnitId(String pleUnitId)
	{
		super.setPleUnitId(pleUnitId);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlePeriodId()
	{
		return super.getPlePeriodId();
	}

	public void setPlePeriodId(String plePeriodId)
	{
		super.setPlePeriodId(plePeriodId);
		makeXDirty();
		dataHolder = null;
	}

	public String getPlePrice()
	{
		return super.getPlePrice();
	}

	public void setPlePrice(String plePrice)
	{
		super.setPlePrice(plePrice);
		makeXDirty();
		dataHolder = null;
	}

	/**
	 * True once any setter has run since the last load or store.
	 */
	private boolean xdirty = false;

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
	 * False only while setDataInternal runs.
	 */
	private boolean doStore = true;
	static final long serialVersionUID = 8728670540795303184L;

	/**
	 * Example: a client call runs the eight setters, which leave xdirty true; ejbStore then sees
	 * the flag, writes getData() through the base class and clears it. With doStore false the flag
	 * is only cleared, so nothing is written.
	 */
	public void setData(PriceListElementBeanData dataHolder)
	{
		try
		{
			setPlePriceListId(dataHolder.getPlePriceListId());
			setPleElementTypeId(dataHolder.getPleElementTypeId());
			setPleStartDate(dataHolder.getPleStartDate());
			setPleEndDate(dataHolder.getPleEndDate());
			setPleFuse(dataHolder.getPleFuse());
			setPleUnitId(dataHolder.getPleUnitId());
			setPlePeriodId(dataHolder.getPlePeriodId());
			setPlePrice(dataHolder.getPlePrice());
			this.dataHolder = null;
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
		try
		{
			if(doStore)
				ejbStore();
			else
				makeXClean();
		}
		catch(Exception re)
		{
			throw new EJBException(re);
		}
	}

	// Applies the data without writing it back to the database
	protected void setDataInternal(PriceListElementBeanData dataHolder)
	{
		// ejbCreate and ejbLoad in the base class come through here, so freshly created or loaded
		// values end with xdirty false.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	/**
	 * The cached holder is returned as it is, so callers share one object until a setter, ejbLoad
	 * or ejbPassivate clears it.
	 */
	public PriceListElementBeanData getData()
	{
		if(dataHolder == null)
			try
			{
				dataHolder = new PriceListElementBeanData();
				dataHolder.setPlePriceListElementId(getPlePriceListElementId());
				dataHolder.setPlePriceListId(getPlePriceListId());
				dataHolder.setPleElementTypeId(getPleElementTypeId());
				dataHolder.setPleStartDate(getPleStartDate());
				dataHolder.setPleEndDate(getPleEndDate());
				dataHolder.setPleFuse(getPleFuse());
				dataHolder.setPleUnitId(getPleUnitId());
				dataHolder.setPlePeriodId(getPlePeriodId());
				dataHolder.setPlePrice(getPlePrice());
			}
			catch(Exception e)
			{
				throw new EJBException(e);
			}
		return dataHolder;
	}

	private PriceListElementBeanData dataHolder;

	public void ejbLoad()
	{
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}

	/**
	 * Skips the database when no setter has run since the last clean, for example right after
	 * ejbLoad.
	 */
	public void ejbStore()
			 throws EJBException
	{
		if(isXModified())
			super.ejbStore();
		// Cleared whether or not a write took place.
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

	public void ejbRemove()
			 throws EJBException, RemoveException
	{
		super.ejbRemove();
	}
}

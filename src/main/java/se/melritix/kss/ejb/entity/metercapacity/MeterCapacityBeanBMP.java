/*
 * Adds change tracking and a cached data object on top of MeterCapacityBean. The two setters mark
 * the bean dirty and drop the cache, and getData rebuilds the cache from the fields when it is
 * empty. ejbStore writes through the parent only when the bean is dirty, then clears the flag.
 * setDataInternal runs setData with storing switched off, so create and load leave the bean clean
 * instead of triggering a write. ejbLoad and ejbPassivate drop the cache so it is rebuilt from
 * current fields.
 */
package se.melritix.kss.ejb.entity.metercapacity;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Entity Bean: MeterCapacity 
 *
 */
public class MeterCapacityBeanBMP extends MeterCapacityBean implements EntityBean 
{


	/**
	 * Constructor
	 *
	 */
	public MeterCapacityBeanBMP() 
	{
		super();
	}


	/**
	 * Raised by either setter, and cleared after ejbStore, ejbLoad or setDataInternal. ejbStore
	 * reads it to decide whether to call the DAO.
	 */
	private boolean xdirty;

	public String getMcCapacity() {
		return super.getMcCapacity();
	}

	public void setMcCapacity(String mcCapacity) {
		super.setMcCapacity(mcCapacity);
		makeXDirty();
		dataHolder = null;
	}

	public String getMcCapacityDecimal() {
		return super.getMcCapacityDecimal();
	}

	public void setMcCapacityDecimal(String mcCapacityDecimal) {
		super.setMcCapacityDecimal(mcCapacityDecimal);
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
	 * When true, setData stores at once. setDataInternal turns it off for the length of one
	 * setData call.
	 */
	private boolean doStore = true;

	static final long serialVersionUID = 750252726779320472L;

    private MeterCapacityBeanData dataHolder;

	public void setData(MeterCapacityBeanData dataHolder)
	{
		try
		{
			this.dataHolder = null;
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		try
		{
			// With doStore true this goes through ejbStore, which still skips the DAO unless a
			// setter has made the bean dirty.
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

	protected void setDataInternal(MeterCapacityBeanData dataHolder){
		// Example after ejbCreate: the setters left xdirty true, this call clears it, and doStore
		// is true again for later client calls.
		doStore=false;
		this.setData(dataHolder);
		doStore=true;
	}
	
	public MeterCapacityBeanData getData()
	{
		if (dataHolder == null)
		{
			try
			{
				dataHolder = new MeterCapacityBeanData();
				dataHolder.setMcCapacity(getMcCapacity());
				dataHolder.setMcCapacityDecimal(getMcCapacityDecimal());
			}
			catch (Exception e)
			{
				throw new EJBException(e);
			}
		}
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
		// After ejbLoad the flag is false, so a transaction that only reads ends with no DAO call.
		// super.ejbStore calls the setters itself, raising the flag again, which is why it is
		// cleared afterward.
		if (isXModified())
		{
			super.ejbStore();
		}
		makeXClean();
    }

	public void ejbActivate() throws EJBException
	{
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException
	{
		super.ejbPassivate();
		dataHolder = null;
	}

	public void setEntityContext( EntityContext ctx ) throws EJBException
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

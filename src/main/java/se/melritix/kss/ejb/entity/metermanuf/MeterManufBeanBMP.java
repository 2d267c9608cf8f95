/*
 * Adds change tracking and a cached data holder on top of MeterManufBean. Every setter calls the
 * base setter, sets xdirty and drops the cached holder. getData rebuilds that holder lazily from
 * the getters. ejbStore saves only when xdirty is set and then clears it, while ejbLoad and
 * ejbPassivate clear the flag or the cache. setData copies every field except the id and saves at
 * once, unless it is reached through setDataInternal, which turns saving off so load and create
 * only refresh memory.
 */
package se.melritix.kss.ejb.entity.metermanuf;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class MeterManufBeanBMP  extends MeterManufBean  implements EntityBean
{
	/**
	 * True once any setter ran since the last load or store; ejbStore uses it to skip writing.
	 */
	private boolean xdirty;

	public String getMmManufId()
	{
		return super.getMmManufId();
	}
	
	public void setMmManufId( String v  )
	{   
		super.setMmManufId(v);
		makeXDirty();
		// The cached holder now holds an old value, so it is dropped and the next getData rebuilds
		// it.
		dataHolder=null;
	}		  
	public String getMmManufCode()
	{
		return super.getMmManufCode();
	}
	
	public void setMmManufCode( String v  )
	{   
		super.setMmManufCode(v);
		makeXDirty();
		dataHolder=null;
	}		  
	public String getMmTypeName()
	{
		return super.getMmTypeName();
	}
	
	public void setMmTypeName( String v  )
	{   
		super.setMmTypeName(v);
		makeXDirty();
		dataHolder=null;
	}		  
	public String getMmMeterSort()
	{
		return super.getMmMeterSort();
	}
	
	public void setMmMeterSort( String v  )
	{   
		super.setMmMeterSort(v);
		makeXDirty();
		dataHolder=null;
	}		  
	public String getMmPhaseNo()
	{
		return super.getMmPhaseNo();
	}
	
	public void setMmPhaseNo( String v  )
	{   
		super.setMmPhaseNo(v);
		makeXDirty();
		dataHolder=null;
	}		  
	public String getMmCounter()
	{
		return super.getMmCounter();
	}
	
	public void setMmCounter( String v  )
	{   
		super.setMmCounter(v);
		makeXDirty();
		dataHolder=null;
	}		  
	public String getMmBaseCurrent()
	{
		return super.getMmBaseCurrent();
	}
	
	public void setMmBaseCurrent( String v  )
	{   
		super.setMmBaseCurrent(v);
		makeXDirty();
		dataHolder=null;
	}		  
	public String getMmCurrentLimit()
	{
		return super.getMmCurrentLimit();
	}
	
	public void setMmCurrentLimit( String v  )
	{   
		super.setMmCurrentLimit(v);
		makeXDirty();
		dataHolder=null;
	}		  
	public String getMmClass()
	{
		return super.getMmClass();
	}
	
	public void setMmClass( String v  )
	{   
		super.setMmClass(v);
		makeXDirty();
		dataHolder=null;
	}		  
	public String getMmTrafo()
	{
		return super.getMmTrafo();
	}
	
	public void setMmTrafo( String v  )
	{   
		super.setMmTrafo(v);
		makeXDirty();
		dataHolder=null;
	}		  
	public String getMmMeterType()
	{
		return super.getMmMeterType();
	}
	
	public void setMmMeterType( String v  )
	{   
		super.setMmMeterType(v);
		makeXDirty();
		dataHolder=null;
	}		  
	public String getMmHighVoltage()
	{
		return super.getMmHighVoltage();
	}
	
	public void setMmHighVoltage( String v  )
	{   
		super.setMmHighVoltage(v);
		makeXDirty();
		dataHolder=null;
	}		  
	public String getMmTerminalManuf()
	{
		return super.getMmTerminalManuf();
	}
	
	public void setMmTerminalManuf( String v  )
	{   
		super.setMmTerminalManuf(v);
		makeXDirty();
		dataHolder=null;
	}		  
	public String getMmExternalTypeId()
	{
		return super.getMmExternalTypeId();
	}
	
	public void setMmExternalTypeId( String v  )
	{   
		super.setMmExternalTypeId(v);
		makeXDirty();
		dataHolder=null;
	}		  
	public String getMmMeterReading()
	{
		return super.getMmMeterReading();
	}
	
	public void setMmMeterReading( String v  )
	{   
		super.setMmMeterReading(v);
		makeXDirty();
		dataHolder=null;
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
 * True by default; only setDataInternal sets it to false, for the length of one setData call.
 */
private boolean doStore=true;
	static final long  serialVersionUID = 1118531344965528640L;

	public void setData(MeterManufBeanData dataHolder)
	{
		try
		{
			// mmManufId is not copied; ejbCreate and ejbLoad set the id themselves.
			setMmManufCode(dataHolder.getMmManufCode());
			setMmTypeName(dataHolder.getMmTypeName());
			setMmMeterSort(dataHolder.getMmMeterSort());
			setMmPhaseNo(dataHolder.getMmPhaseNo());
			setMmCounter(dataHolder.getMmCounter());
			setMmBaseCurrent(dataHolder.getMmBaseCurrent());
			setMmCurrentLimit(dataHolder.getMmCurrentLimit());
			setMmClass(dataHolder.getMmClass());
			setMmTrafo(dataHolder.getMmTrafo());
			setMmMeterType(dataHolder.getMmMeterType());
			setMmHighVoltage(dataHolder.getMmHighVoltage());
			setMmTerminalManuf(dataHolder.getMmTerminalManuf());
			setMmExternalTypeId(dataHolder.getMmExternalTypeId());
			setMmMeterReading(dataHolder.getMmMeterReading());
	    		this.dataHolder=null; 
		}
		catch(Exception e)
		{ 
			throw new EJBException( e );
		}


		try
		{
			// The setters above have set xdirty, so the overriding ejbStore does save here and
			// then clears the flag. In the no-store path the flag is cleared without a write, so
			// values just loaded are not written back.
			if (doStore)
				ejbStore();
			else
				makeXClean();
		}
		catch(Exception re)
		{
			throw new EJBException(re);
		} 
	}  

	protected void setDataInternal(MeterManufBeanData dataHolder)
	{
		// Used by the base ejbCreate and ejbLoad, which fill the bean from a holder the DAO
		// already matches.
		doStore=false;
		setData(dataHolder);
		doStore=true;
	}

	public MeterManufBeanData getData()
	{
		// Built on first use and reused until a setter, ejbLoad or ejbPassivate sets it to null.
		if (dataHolder == null)
		{
			try
			{
	  			dataHolder = new MeterManufBeanData();

	  			    			
			dataHolder.setMmManufId(getMmManufId());
	    			    		
			dataHolder.setMmManufCode(getMmManufCode());
	    			    		
			dataHolder.setMmTypeName(getMmTypeName());
	    			    		
			dataHolder.setMmMeterSort(getMmMeterSort());
	    			    		
			dataHolder.setMmPhaseNo(getMmPhaseNo());
	    			    		
			dataHolder.setMmCounter(getMmCounter());
	    			    		
			dataHolder.setMmBaseCurrent(getMmBaseCurrent());
	    			    		
			dataHolder.setMmCurrentLimit(getMmCurrentLimit());
	    			    		
			dataHolder.setMmClass(getMmClass());
	    			    		
			dataHolder.setMmTrafo(getMmTrafo());
	    			    		
			dataHolder.setMmMeterType(getMmMeterType());
	    			    		
			dataHolder.setMmHighVoltage(getMmHighVoltage());
	    			    		
			dataHolder.setMmTerminalManuf(getMmTerminalManuf());
	    			    		
			dataHolder.setMmExternalTypeId(getMmExternalTypeId());
	    			    		
			dataHolder.setMmMeterReading(getMmMeterReading());
	    		}
			catch(Exception e)
			{
			    throw new EJBException( e );
			}

		}
		return dataHolder;
	}	  
	private MeterManufBeanData dataHolder;


	public void ejbLoad() 
	{
		// The base load fills the fields through setDataInternal. Clearing the flag and the holder
		// after it means the next ejbStore writes nothing unless a setter runs, and the next
		// getData reflects the loaded values.
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore()
    		throws EJBException
	{
		// Example: after a load followed only by reads, the DAO is never called; one setter call
		// is enough for the full record to be saved.
		if(isXModified())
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
		// The cached holder is dropped so a passivated instance keeps no copy of the record.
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

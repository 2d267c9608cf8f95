/*
 * Adds dirty tracking and a cached data holder to the persistence bean. The setters mark the
 * instance modified and drop the cache, and getData rebuilds the cache from the fields on demand.
 * ejbStore writes to the database only when the instance is modified. A direct setData stores at
 * once, while setDataInternal, used by create and load, copies values and marks the instance clean
 * instead.
 */
package se.melritix.kss.ejb.entity.terminalmanufcode;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class TerminalManufCodeBeanBMP
  extends TerminalManufCodeBean
  implements EntityBean
{
	// **************************  PROPERTY SET and GET  ********************************** //

	// getTmcManufCode "getter" method
	public String getTmcManufCode()
	{
		return super.getTmcManufCode();
	}

	// setTmcManufCode "setter" method
	public void setTmcManufCode(String _tmcManufCode)
	{
		super.setTmcManufCode(_tmcManufCode);
		makeXDirty();			
		// Cleared so the next getData reflects the new value instead of a stale holder.
		dataHolder = null;  
	}

	// getTmcManufName "getter" method
	public String getTmcManufName()
	{
		return super.getTmcManufName();
	}

	// setTmcManufName "setter" method
	public void setTmcManufName(String _tmcManufName)
	{
		super.setTmcManufName(_tmcManufName);
		makeXDirty();		
		dataHolder = null;  
	}

	// **************************  HELP METHODS  ********************************** //	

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

	// **************************  STANDARD METHODS ********************************** //

	private boolean doStore = true;
	static final long serialVersionUID = -3601186460790177090L;
	private TerminalManufCodeBeanData dataHolder;
	private boolean xdirty;
 
  
	// setData "setter" method
	public void setData(TerminalManufCodeBeanData dataHolder)
	{
		  
		try
		{   	
			// Only the name is copied; setData leaves the key field as it is.
			this.setTmcManufName(dataHolder.getTmcManufName());
			
			this.dataHolder = null;
		}
		catch (Exception e)
		{
			throw(new EJBException(e));
		}
		try
		{
			// store directly unless called from setDataInternal
			if(doStore)
			{
				// Example: a client calls setData with a new name; the setter marks the instance
				// dirty, so ejbStore's check passes, the row is saved and the flag is reset.
				ejbStore();
			}
			else
			{	             
				makeXClean();
			}									   
		}
		catch (Exception re)
		{
			throw(new javax.ejb.EJBException(re));
		}		
	}
	
	protected void setDataInternal(TerminalManufCodeBeanData dataHolder)
	{
		// Turns off the immediate store for the nested setData, so create and load do not write
		// back what they just read.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}
	
  	// getData "getter" method
  	public TerminalManufCodeBeanData getData()
  	{
		// create a new dataholder if none exist
		if (dataHolder == null) 
		{
			 	
			try
			{ 
				dataHolder = new TerminalManufCodeBeanData();
								
				dataHolder.setTmcManufCode(getTmcManufCode());	
				dataHolder.setTmcManufName(getTmcManufName());	  
			}
			catch (Exception e)
			{
				throw( new EJBException(e));
			}			  	
		}

		return dataHolder;
  	}
  	
	public void ejbLoad()
	{
		super.ejbLoad();
 		// The superclass load calls setTmcManufCode, which marks the instance dirty; clearing here
 		// leaves a freshly loaded bean unmodified.
 		makeXClean();
 		dataHolder = null; 					
	}

	public void ejbStore()
		throws EJBException
	{
		if ( isXModified() )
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
	    // Dropping the cached holder means a reactivated instance rebuilds it from its fields.
	    this.dataHolder = null;			
 	}
	
	public void setEntityContext(javax.ejb.EntityContext ctx)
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

package se.melritix.kss.ejb.entity.nora.errorreportstatushistory;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Adds a dirty flag and a cached data holder, so ejbStore writes only after a setter has changed
 * something.
 */
public class ErrorReportStatusHistoryBeanBMP extends ErrorReportStatusHistoryBean implements EntityBean
{

/**
* Bean getter method
* overriding super class method
* @exception none
* @return String the errId
*-------------------------------------------------------------------------*/
public String getErrId()
{
	return super.getErrId();
}

/**
* Bean setter method
* overriding super class method
* @exception none
* @param errId to be set
* @return nothing
*-------------------------------------------------------------------------*/
public void setErrId(String errId)
{
	// Every setter marks the bean dirty and drops the cached holder, so getData never returns
	// values older than the fields.
	super.setErrId(errId);
	//Data consistency
	makeXDirty();
	dataHolder = null;	//Make the dataholder be recreated next time
	
}

/**
* Bean getter method
* overriding super class method
* @exception none
* @return String the ersId
*-------------------------------------------------------------------------*/
public String getErsId()
{
	return super.getErsId();
}

/**
* Bean setter method
* overriding super class method
* @exception none
* @param ersId to be set
* @return nothing
*-------------------------------------------------------------------------*/
public void setErsId(String ersId)
{
	super.setErsId(ersId);
	//Data consistency
	makeXDirty();
	dataHolder = null;	//Make the dataholder be recreated next time
	
}

/**
* Bean getter method
* overriding super class method
* @exception none
* @return String the erhCreated
*-------------------------------------------------------------------------*/
public String getErhCreated()
{
	return super.getErhCreated();
}

/**
* Bean setter method
* overriding super class method
* @exception none
* @param erhCreated to be set
* @return nothing
*-------------------------------------------------------------------------*/
public void setErhCreated(String erhCreated)
{
	super.setErhCreated(erhCreated);
	//Data consistency
	makeXDirty();
	dataHolder = null;	//Make the dataholder be recreated next time
	
}

/**
* Bean getter method
* overriding super class method
* @exception none
* @return String the erhCreatedUserId
*-------------------------------------------------------------------------*/
public String getErhCreatedUserId()
{
	return super.getErhCreatedUserId();
}

/**
* Bean setter method
* overriding super class method
* @exception none
* @param erhCreatedUserId to be set
* @return nothing
*-------------------------------------------------------------------------*/
public void setErhCreatedUserId(String erhCreatedUserId)
{
	super.setErhCreatedUserId(erhCreatedUserId);
	//Data consistency
	makeXDirty();
	dataHolder = null;	//Make the dataholder be recreated next time
	
}

/**
* Bean getter method
* overriding super class method
* @exception none
* @return String the ersName
*-------------------------------------------------------------------------*/
public String getErsName()
{
	return super.getErsName();
}

/**
* Bean setter method
* overriding super class method
* @exception none
* @param ersName to be set
* @return nothing
*-------------------------------------------------------------------------*/
public void setErsName(String ersName)
{
	super.setErsName(ersName);
	//Data consistency
	makeXDirty();
	dataHolder = null;	//Make the dataholder be recreated next time
	
}

	/**
	 * This dirty flag is set by the bean setters.
	 */
	private boolean xdirty;
	/**
	 * Tests if the bean has been modified.
	 */
	public boolean isXModified() { return xdirty; }
	protected void makeXDirty() { xdirty = true; }
	protected void makeXClean() { xdirty = false; }

	//Whether setData also stores the values to the database
	private boolean doStore = true;
	static final long serialVersionUID = 8706970946104527303L;
	
	//Data holder
	private ErrorReportStatusHistoryBeanData dataHolder;
		
	/**
	* Data setter method
	* @exception none
	*-------------------------------------------------------------------------*/
	public void setData(ErrorReportStatusHistoryBeanData dataHolder) 
	{
		//Set all values
		try
		{
			// Only the non-key fields are taken from the holder; errId and ersId stay as set from
			// the primary key.
			this.setErhCreated(dataHolder.getErhCreated());
			this.setErhCreatedUserId(dataHolder.getErhCreatedUserId());
			this.setErsName(dataHolder.getErsName());
			//Data consistency
			this.dataHolder = null;	//Make the dataholder be recreated next time
			
			
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		//Update the database
		try
		{
			// A client call writes at once through ejbStore. An internal call only clears the
			// flag, since the values came from the database.
			if (doStore)
				this.ejbStore();
			else
				makeXClean();	
		}
		catch (Exception re)
		{
			throw new EJBException(re);
		}
	}
	/**
	* Data setter method to be used in all internal processing of
	* the class
	* @exception none
	*-------------------------------------------------------------------------*/
	protected void setDataInternal(ErrorReportStatusHistoryBeanData  dataHolder)
	{
		//Calls the setData-method without storing the values to the database
		this.doStore = false; //We don't want to allow any storage here
		// doStore is switched off around the call so loaded or just-inserted values are not
		// written back.
		setData(dataHolder);
		this.doStore = true; //OK
	}
	
	/**
	* Data getter method
	* @exception none
	*-------------------------------------------------------------------------*/
	public ErrorReportStatusHistoryBeanData getData()
	{
		//Create the data holder if it is not cached
		if (dataHolder == null)
		{
			// The holder is built lazily and handed out as the same instance until a setter,
			// setData, ejbLoad or ejbPassivate clears it.
			try
			{		
				dataHolder = new ErrorReportStatusHistoryBeanData();

				dataHolder.setErrId(this.getErrId());
				dataHolder.setErsId(this.getErsId());
				dataHolder.setErhCreated(this.getErhCreated());
				dataHolder.setErhCreatedUserId(this.getErhCreatedUserId());
				dataHolder.setErsName(this.getErsName());

			}
			catch (Exception e)
			{
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	/**
	 * Loads the data from the persistent storage. This method
	 * sets the dataHolder member variable to <code>null</code>.
	 */
	public void ejbLoad() throws EJBException 
	{
		super.ejbLoad();
		// The setters run during the load marked the bean dirty; clearing the flag keeps the
		// unchanged row from being written back.
		makeXClean();
		//Data consistency
		this.dataHolder = null; 
	}
	
	/**
	 * Update the persistent storage with data in the bean.
	 * If no changes have been done, nothing happens.
	 */
	public void ejbStore() throws EJBException 
	{
		// Nothing is written unless a setter ran since the last load or store. The flag is cleared
		// either way.
		if (this.isXModified())
		{
			super.ejbStore();
		}
		makeXClean();
	}
	
	/**
	 * Does nothing special.
	 */
	public void ejbActivate() throws EJBException 
	{
		super.ejbActivate();		
	}

	/** 
	 * Sets the bean's dataholder to null too.
	 */
	public void ejbPassivate() throws EJBException 
	{
		super.ejbPassivate();
		// The cached holder is dropped so an instance activated for another entity does not hand
		// out old values.
		this.dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx)
		throws EJBException {
			super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws EJBException {
		super.unsetEntityContext();
	}


	public void ejbRemove()
		throws EJBException, RemoveException 
	{
		super.ejbRemove();
	}
	
	
}

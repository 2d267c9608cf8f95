package se.melritix.kss.ejb.entity.voltage;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/*** @tc.tag tagName="generate"
 *           tagValue="remote-interface, local-interface" ***/
public class VoltageBeanBMP extends VoltageBean implements EntityBean
{


	// Modified flag
	private boolean xdirty;

	/**
	 * Standard Field getter
	 */
	public String getVVoltage()
	{
		// Getters add nothing; only setters carry the bookkeeping.
		return super.getVVoltage();
	}

	/**
	 * Standard Field setter
	 * @param String
	 */
	public void setVVoltage(String vVoltage)
	{
		super.setVVoltage(vVoltage);
		// Any field change marks the bean for writing in the next ejbStore.
		makeXDirty();
		// Drops the cached holder so the next getData reflects the new value.
		dataHolder = null;
	}
	
	/**
	 * Standard Field getter
	 */
	public String getVVoltageType()
	{
		return super.getVVoltageType();
	}

	/**
	 * Standard Field setter
	 * @param String
	 */
	public void setVVoltageType(String vVoltageType)
	{
		super.setVVoltageType(vVoltageType);
		makeXDirty();
		dataHolder = null;
	}
	
	/**
	 * Standard Field getter
	 */
	public String getVVoltageName()
	{
		return super.getVVoltageName();
	}

	/**
	 * Standard Field setter
	 * @param String
	 */
	public void setVVoltageName(String vVoltageName)
	{
		super.setVVoltageName(vVoltageName);
		makeXDirty();
		dataHolder = null;
	}
	
	

	/**
	 * Has object been changed?
	 * @return
	 */
	public boolean isXModified()
	{
		return xdirty;
	}
	/**
	 * Set dirty flag
	 */
	protected void makeXDirty()
	{
		xdirty = true;
	}
	/**
	 * Set clean flag
	 */
	protected void makeXClean()
	{
		xdirty = false;
	}

	

//	------------------------------------------------------------------------
//	Generated
//	------------------------------------------------------------------------
	
	   // Used to mark storing
	   private boolean doStore = true;
	   
	   /**
	    * Fixed so that serialized instances stay compatible while the class shape is unchanged.
	    */
	   static final long serialVersionUID = 110403327370260507L;
	   private VoltageBeanData dataHolder;

	   /**
		 * Method setData
		 * @param dataHolder
		 */
		public void setData(VoltageBeanData dataHolder)
		{
			// By the setters we mark the object as dirty >used to avoid store (ejbStore)<.
			try
			{
				// The key field is not copied; an entity's key cannot change through setData.
				setVVoltageType(dataHolder.getVVoltageType());
				setVVoltageName(dataHolder.getVVoltageName());
				// Cleared again after both setters so the cache is rebuilt from the fields on the
				// next getData.
				this.dataHolder = null;
			}
			catch (Exception e)
			{
				throw new javax.ejb.EJBException(e);
			}
			
			// Store (optionally) and make clean
			try
			{			
				// Outside calls write through at once; internal loads only reset the dirty flag
				// because the values already match the database.
				if(doStore)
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

	
		/**
		 * Sets data internally.
		 * @param dataHolder
		 */
		protected void setDataInternal(VoltageBeanData dataHolder)
		{
		   // Turns off the write inside setData for this one call; the flag is restored when
		   // setData returns normally.
		   doStore = false;
		   setData(dataHolder);
		   doStore = true;
		}

		/**
		 * Method getData
		 * Returns the cached data holder, building it
		 * from the current fields when none is cached.
		 * @return dataHolder
		 */
		public VoltageBeanData getData()
		{
		  	// The holder is built once and reused until a setter, load or passivation clears it.
		  	if (dataHolder == null) 
				{			
					try
					{
			
						dataHolder = new VoltageBeanData();						
						dataHolder.setVVoltage(getVVoltage());
						dataHolder.setVVoltageType(getVVoltageType());
						dataHolder.setVVoltageName(getVVoltageName());
						
						
							
			
					}
					catch (Exception e)
					{
						throw new javax.ejb.EJBException(e);
					}
				}		
				return dataHolder;
		}

		

		/**
		 * Method ejbLoad
		 * @throws EJBException
		 */
		public void ejbLoad() throws EJBException
		{
			// The parent fills the fields through setters, which mark the bean dirty, so the flag
			// must be reset afterwards.
			super.ejbLoad();
			// ejbload not dirty
			makeXClean();
			// Drop the cached data holder used by getData().
		 	dataHolder = null;
		}
	
		/**
		 * Method ejbStore.
		 * @throws EJBException
		 */
		public void ejbStore() throws EJBException
		{
			// Only ejbStore if dirty
			if (isXModified())
			{
					// The database write is skipped when nothing changed since the last load or
					// store.
					super.ejbStore();
			}
			// After store the object is clean
			makeXClean();
		}

		
		/**
		 * Method ejbActivate
		 */
		public void ejbActivate()
		{
			super.ejbActivate();
		}

		/**
		 * Method ejbPassivate
		 */
		public void ejbPassivate()
		{
			// The cache may belong to the old identity, so it is dropped before the instance
			// returns to the pool.
			super.ejbPassivate();
			// remove obsolete data
			dataHolder = null;
		}

		/**
		 * @param ctx
		 */
		public void setEntityContext(EntityContext ctx)
		{
			super.setEntityContext(ctx);
		}
	
		/**
		 * Method unsetEntityContext
		 */
		public void unsetEntityContext()
		{
			super.unsetEntityContext();
		}

		/**
		 * Method ejbRemove.
		 * @throws EJBException
		 * @throws RemoveException
		 */
		public void ejbRemove() throws EJBException, RemoveException
		{
			super.ejbRemove();
		}

}

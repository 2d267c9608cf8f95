package se.melritix.kss.ejb.entity.functions;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
* Bean Managed Persistence implementation of the FunctionsBean class.
*/
public class FunctionsBeanBMP extends FunctionsBean implements EntityBean
{
  
	public String getFFunctionId()
	{
		return super.getFFunctionId();
	}

	public void setFFunctionId(String fFunctionId)
	{
		super.setFFunctionId(fFunctionId);
		// Any change marks the bean dirty and drops the cached holder, so the next getData
		// rebuilds it from the fields.
		makeXDirty(); dataHolder = null;
	}

	public String getFFunctionDesc()
	{
		return super.getFFunctionDesc();
	}

	public void setFFunctionDesc(String fFunctionDesc)
	{
		super.setFFunctionDesc(fFunctionDesc);
		makeXDirty(); dataHolder = null;
	}

  // methods to control the "dirty" flag for this bean
  private boolean xdirty;
  /**
  * Returns true if the bean state has changed since the last ejbStore() operation. Only
  *    changed beans will be stored to the database.
  * @return True if the bean state has changed since the last ejbStore() operation.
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
   * Cleared only while setDataInternal runs, so setData skips the store during load and create.
   */
  private boolean doStore = true;

  static final long serialVersionUID = 8095923029299492180L;

	private FunctionsBeanData dataHolder;

	/**
	* Reassigns the field values of this bean according to the specified Functions Dataholder Class.
	* @param dataHolder A FunctionsBeanData to be used to set the properties of this FunctionsBean.
	*/
	public void setData(FunctionsBeanData dataHolder) 
	{
		try{
			// Only the description is copied; the function id is the primary key and is never
			// changed through setData.
			this.setFFunctionDesc(dataHolder.getFFunctionDesc());
			this.dataHolder = null;                                         
		}catch(Exception e){
			throw new EJBException(e);
		}
		try{
			// From a client, setData stores at once; internally it only marks the state clean
			// since the data just came from or went to the database.
			if(doStore)
				ejbStore();
			else
				makeXClean();
		}catch(Exception re){
			throw new EJBException(re);
		}
	}

	/**
	* An internal method to be used for setting the contents of the FunctionsBean. 
	* Just sets the data and does no store in the underlying persistence store.
	* @param dataHolder A FunctionsBeanData to be used to set the properties of this FunctionsBean.
	*/
	protected void setDataInternal(FunctionsBeanData dataHolder) 
	{
		// Flag is restored after setData; setData wraps exceptions in EJBException, and if one is
		// thrown, doStore stays false and later setData calls stop storing.
		doStore = false;
		setData(dataHolder);                                       
		doStore = true;
	}

	/**
	* Gets the Dataholder Class for this instance of FunctionsBean.
	* @return A class containing all data for this bean.
	*/
	public FunctionsBeanData getData() 
	{
		// Cached until a setter, ejbLoad or ejbPassivate clears it; callers receive the same
		// instance, so changes to it alter the cache without storing.
		if(dataHolder == null){
			try{
				dataHolder = new FunctionsBeanData();
	            dataHolder.setFFunctionId(getFFunctionId());
	            dataHolder.setFFunctionDesc(getFFunctionDesc());

			}
			catch (Exception e){
				throw new EJBException(e);
			}
		}

		return dataHolder;
	}

	/**
	* Loads the Functions data from the storage media.
	*/
	public void ejbLoad() throws EJBException
	{
		super.ejbLoad();
		// The state equals the database right after loading, so the next ejbStore has nothing to
		// write.
		makeXClean(); 
		dataHolder = null;
	}

	/**
	* Stores the entity bean into underlying data store if it has been modified.
	*/
	public void ejbStore() throws EJBException 
	{                    
			// Skips the database write for unchanged beans, which the container may call ejbStore
			// on at every transaction end.
			if(isXModified()) 
				super.ejbStore();
			makeXClean();
	}

	/**
	* Activates this entity bean. This callback is executed
	* after the entity has been retrieved from secondary storage.
	*/
	public void ejbActivate() { super.ejbActivate(); }

	/**
	* Passivates this instance when it is to be put back into the bean pool.
	*/
	public void ejbPassivate() { super.ejbPassivate(); dataHolder = null; }

	/**
	* Registers the entity context of this entity bean
	*/
	public void setEntityContext(EntityContext ctx) { super.setEntityContext(ctx); }
  
  /**
  * Unsets the entity context of this entity bean
  */
	public void unsetEntityContext() { super.unsetEntityContext(); }
      
  /**
  * Removes the entity bean's data from the database.
  */
	public void ejbRemove() throws EJBException, RemoveException
	{
		super.ejbRemove();
	}
}

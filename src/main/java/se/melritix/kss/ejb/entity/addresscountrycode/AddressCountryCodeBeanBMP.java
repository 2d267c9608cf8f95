/*
 * Subclass that adds change tracking and a cached data holder on top of AddressCountryCodeBean.
 * Each setter marks the bean dirty and drops the cached holder. ejbStore writes to the database
 * only while the bean is dirty, and then marks it clean. setData copies the name from a holder and
 * stores it at once, except inside setDataInternal, where the store is skipped because ejbCreate
 * has just inserted the row. ejbLoad and ejbPassivate drop the cache, and ejbLoad also marks the
 * bean clean.
 */
package se.melritix.kss.ejb.entity.addresscountrycode;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean implementation class for Enterprise Bean: AddressCountryCode
 */
public class AddressCountryCodeBeanBMP extends AddressCountryCodeBean implements EntityBean
{
   //************************      
   //********* Getters & Setters
   //**************************
	public String getAccCountryCode()
	{
		return super.getAccCountryCode();
	}
	public void setAccCountryCode(String accCountryCode)
	{
		super.setAccCountryCode(accCountryCode);
		// Marks the bean changed so the next ejbStore writes to the database.
		makeXDirty();
		// Drops the cached holder so that the next getData rebuilds it with the new code.
		dataHolder = null;
	}
	public String getAccCountryName()
	{
		return super.getAccCountryName();
	}
	public void setAccCountryName(String accCountryName)
	{
		super.setAccCountryName(accCountryName);
		makeXDirty();
		dataHolder = null;
	}


   //****************************************************
   //******************* XModifiable ********************
   //****************************************************
   private boolean xdirty;
   /**
    * True once any setter has run since the last load or store.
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

	// When false, setData only marks the bean clean instead of storing it
	private boolean doStore = true;

   static final long serialVersionUID = -7916993934262415223L;

   /**
    * Lazily built by getData and cleared by every setter, ejbLoad and ejbPassivate.
    */
   private AddressCountryCodeBeanData dataHolder;

   //**************************
   //********* Methods from the Data Class
   //**************************
	public void setData(AddressCountryCodeBeanData dataHolder)
	{
		try 
		{
			// Only the name is taken from the holder; the code is the primary key and is not
			// changed here.
			setAccCountryName(dataHolder.getAccCountryName());
			this.dataHolder = null;
		} 
		catch (Exception e) 
		{
			throw new EJBException(e);
		}

		try 
		{
			// Example: setData with name "X" makes the bean dirty through the setter, so ejbStore
			// saves the row and marks it clean. Inside setDataInternal the save is skipped and the
			// bean is only marked clean.
			if (doStore) ejbStore();
		    else makeXClean();
		} 
		catch (Exception re) 
		{
			throw new EJBException(re);
		}
	}
	protected void setDataInternal(AddressCountryCodeBeanData dataHolder)
	{
		// Turns off storing for the duration of the copy, so that create does not write the row a
		// second time.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	public AddressCountryCodeBeanData getData() 
	{
		// Builds the holder from the current fields only when no cached copy exists.
		if (dataHolder == null) 
		{
			try 
			{
				dataHolder = new AddressCountryCodeBeanData();
				dataHolder.setAccCountryCode(getAccCountryCode());
				dataHolder.setAccCountryName(getAccCountryName());
			} 
			catch (Exception e) 
			{
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}


   //**************************
   //********* Ejb CallBack Methods
   //**************************
   public void ejbLoad()
                        throws EJBException
   {
      super.ejbLoad();
      // After a load the fields match the database, so there is nothing pending to write.
      makeXClean();
      dataHolder = null;
   }

   public void ejbStore()
                        throws EJBException
   {
      // Skips the database write when nothing changed since the last load or store.
      if ( isXModified() )
         super.ejbStore();
      makeXClean();
   }
   public void ejbActivate()
                        throws EJBException
   {
      super.ejbActivate();
   }
   public void ejbPassivate()
                        throws EJBException
   {
      super.ejbPassivate();
      // The cached holder is not kept across passivation; getData rebuilds it afterwards.
      dataHolder = null;
   }

   public void setEntityContext(EntityContext ctx)
                        throws EJBException
   {
      super.setEntityContext(ctx);
   }

   public void unsetEntityContext()
                        throws EJBException
   {
      super.unsetEntityContext();
   }

   public void ejbRemove()
                        throws EJBException, RemoveException
   {
      super.ejbRemove();
   }

}

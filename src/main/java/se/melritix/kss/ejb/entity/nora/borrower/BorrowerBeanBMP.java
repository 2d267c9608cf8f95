package se.melritix.kss.ejb.entity.nora.borrower;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean-managed persistence wrapper for the borrower entity bean that
 * tracks modifications and caches a data holder.
 */
public class BorrowerBeanBMP extends BorrowerBean implements EntityBean {



    /**
    * Acts as a dirty flag for any of the entity bean data.
    */
   private boolean xdirty;

   /**
    * Returns the borId-field value.
    */
   public String getBorId()
   {
      return super.getBorId();
   }

   /**
    * Sets the borId-field value.
    * @param s The borId to set
    */
   public void setBorId(String s)
   {
      // Every setter below works the same way. It marks the bean dirty so that ejbStore writes,
      // and drops the cached holder so the next getData shows the new value.
      super.setBorId(s);
      makeXDirty();
      dataHolder = null;
  }

   /**
    * Returns the borDepartment-field value.
    */
   public String getBorDepartment()
   {
      return super.getBorDepartment();
   }

   /**
    * Sets the borDepartment-field value.
    * @param s The borDepartment to set
    */
   public void setBorDepartment(String s)
   {
      super.setBorDepartment(s);
      makeXDirty();
      dataHolder = null;
  }

   /**
    * Returns the borAsgId-field value.
    */
   public String getBorAsgId()
   {
      return super.getBorAsgId();
   }

   /**
    * Sets the borAsgId-field value.
    * @param usertId The borAsgId to set
    */
   public void setBorAsgId(String usertId)
   {
      super.setBorAsgId(usertId);
      makeXDirty();
      dataHolder = null;
   }


   /**
    * Returns the borAuthGrantDate-field value.
    */
   public String getBorAuthGrantDate()
   {
      return super.getBorAuthGrantDate();
   }

   /**
    * Sets the borAuthGrantDate-field value.
    * @param s The borAuthGrantDate to set
    */
   public void setBorAuthGrantDate(String s)
   {
      super.setBorAuthGrantDate(s);
      makeXDirty();
      dataHolder = null;
   }

   /**
    * Returns the borAuthEndDate-field value.
    */
   public String getBorAuthEndDate()
   {
      return super.getBorAuthEndDate();
   }

   /**
    * Sets the borAuthEndDate-field value.
    * @param s The borAuthEndDate to set
    */
   public void setBorAuthEndDate(String s)
   {
      super.setBorAuthEndDate(s);
      makeXDirty();
      dataHolder = null;
   }

   /**
    * Returns the borTypeProduction-field value.
    */
   public String getBorTypeProduction()
   {
      return super.getBorTypeProduction();
   }

   /**
    * Sets the borTypeProduction-field value.
    * @param s The borTypeProduction to set
    */
   public void setBorTypeProduction(String s)
   {
      super.setBorTypeProduction(s);
      makeXDirty();
      dataHolder = null;
   }

   /**
    * Returns the borTypeCustomer-field value.
    */
   public String getBorTypeCustomer()
   {
      return super.getBorTypeCustomer();
   }

   /**
    * Sets the borTypeCustomer-field value.
    * @param s The borTypeCustomer to set
    */
   public void setBorTypeCustomer(String s)
   {
      super.setBorTypeCustomer(s);
      makeXDirty();
      dataHolder = null;
   }

   /**
    * Returns the borActive-field value.
    */
   public String getBorActive()
   {
      return super.getBorActive();
   }

   /**
    * Sets the borActive-field value.
    * @param ins The borActive to set
    */
   public void setBorActive(String ins)
   {
      super.setBorActive(ins);
      makeXDirty();
      dataHolder = null;
   }

   /**
    * Returns the borChanged-field value.
    */
   public String getBorChanged()
   {
      return super.getBorChanged();
   }

   /**
    * Sets the borChanged-field value.
    * @param s The borChanged to set
    */
   public void setBorChanged(String s)
   {
      super.setBorChanged(s);
      makeXDirty();
      dataHolder = null;
   }

   /**
    * Returns the borChangedUserId-field value.
    */
   public String getBorChangedUserId()
   {
      return super.getBorChangedUserId();
   }

   /**
    * Sets the borChangedUserId-field value.
    * @param s The borChangedUserId to set
    */
   public void setBorChangedUserId(String s)
   {
      super.setBorChangedUserId(s);
      makeXDirty();
      dataHolder = null;
   }

   /**
    * Returns the borCreated-field value.
    */
   public String getBorCreated()
   {
      return super.getBorCreated();
   }

   /**
    * Sets the borCreated-field value.
    * @param s The borCreated to set
    */
   public void setBorCreated(String s)
   {
      super.setBorCreated(s);
      makeXDirty();
      dataHolder = null;
   }

   /**
    * Returns the borCreatedUserId-field value.
    */
   public String getBorCreatedUserId()
   {
      return super.getBorCreatedUserId();
   }

   /**
    * Sets the borCreatedUserId-field value.
    * @param s The borCreatedUserId to set
    */
   public void setBorCreatedUserId(String s)
   {
      super.setBorCreatedUserId(s);
      makeXDirty();
      dataHolder = null;
   }

   /**
    * Returns the borExternal-field value.
    */
   public String getBorExternal()
   {
      return super.getBorExternal();
   }

   /**
    * Sets the borExternal-field value.
    * @param s The borExternal to set
    */
   public void setBorExternal(String s)
   {
      super.setBorExternal(s);
      makeXDirty();
      dataHolder = null;
   }



   	/**
 	 * Returns <code>true</code> if any of the data of the
 	 * entity bean has been made dirty.
 	 */
	public boolean isXModified() {
		return xdirty;
	}

	/**
	 * Should be called whenever any of the data has been
	 * changed.
	 */
    protected void makeXDirty() {
		xdirty = true;
    }

	/**
	 * Should be called whenever all data has been synchronized
	 * with the data store.
	 */
    protected void makeXClean() {
		xdirty = false;
    }


    /**
     * True except while setDataInternal runs; when false, setData marks the bean clean instead of
     * storing.
     */
    private boolean doStore = true;
    static final long serialVersionUID = 6984102989219497041L;
    
    /**
     * Built lazily by getData; null means rebuild. Setters, setData, ejbLoad and ejbPassivate
     * clear it.
     */
    private BorrowerBeanData dataHolder;

    /**
     * Sets all the entity bean data and stores it, unless
     * called through setDataInternal().
     */
    public void setData(BorrowerBeanData dataHolder)
    {
        // borId is not copied; the id comes only from setBorId or the primary key. A null holder
        // throws here, and the error is wrapped in EJBException.
        try {
               setBorDepartment (dataHolder.getBorDepartment ());
               setBorAsgId (dataHolder.getBorAsgId ());
               setBorAuthGrantDate (dataHolder.getBorAuthGrantDate ());
               setBorAuthEndDate (dataHolder.getBorAuthEndDate ());
               setBorTypeProduction (dataHolder.getBorTypeProduction ());
               setBorTypeCustomer (dataHolder.getBorTypeCustomer ());
               setBorActive (dataHolder.getBorActive ());
               setBorChanged (dataHolder.getBorChanged ());
               setBorChangedUserId (dataHolder.getBorChangedUserId ());
               setBorCreated (dataHolder.getBorCreated ());
               setBorCreatedUserId (dataHolder.getBorCreatedUserId ());
               setBorExternal (dataHolder.getBorExternal ());
               
               // dispose the entity data object
               this.dataHolder = null;
            }
            catch (Exception e) {
                 throw new EJBException(e);
            }
      

      try {
         // When storing, the setters above have made the bean dirty, so ejbStore really writes.
         // Otherwise the bean is marked clean, so values just read or inserted are not written
         // back.
         if (doStore) {
             ejbStore(); // flush entity bean data to data store
         }
         else {
            makeXClean();
         }
      }
      catch (Exception re) {
         throw new EJBException(re);
      }

    }

	/**
	 * Sets the entity bean data without storing it
	 * to the data store.
	 */
   protected void setDataInternal(BorrowerBeanData dataHolder) {
      // Used by ejbCreate and ejbLoad. At those points the database already holds these values, so
      // a store would repeat a write.
      doStore = false;
      setData(dataHolder);
      doStore = true;
   }

    /**
     * Returns all the entity bean data, built once and cached
     * until a field changes.
     */
    public BorrowerBeanData getData()
    {

        // The same instance is returned until a setter, setData, ejbLoad or ejbPassivate clears
        // the cache. Changing the returned holder does not change the bean fields.
        if (dataHolder == null) {

            try {
                 dataHolder = new BorrowerBeanData();
                 dataHolder.setBorId( getBorId() );
                 dataHolder.setBorDepartment (getBorDepartment ());
                 dataHolder.setBorAsgId (getBorAsgId ());
                 dataHolder.setBorAuthGrantDate (getBorAuthGrantDate ());
                 dataHolder.setBorAuthEndDate (getBorAuthEndDate ());
                 dataHolder.setBorTypeProduction (getBorTypeProduction ());
                 dataHolder.setBorTypeCustomer (getBorTypeCustomer ());
                 dataHolder.setBorActive (getBorActive ());
                 dataHolder.setBorChanged (getBorChanged ());
                 dataHolder.setBorChangedUserId (getBorChangedUserId ());
                 dataHolder.setBorCreated (getBorCreated ());
                 dataHolder.setBorCreatedUserId (getBorCreatedUserId ());
                 dataHolder.setBorExternal (getBorExternal ());
            }
            catch (Exception e) {
                throw new EJBException(e);
            }
        }

      return dataHolder;
    }


    /**
     * Retrieves entity data from the back-end
     */
    public void ejbLoad() throws EJBException
   {
      // super.ejbLoad calls setBorId, which dirties the bean. Clearing afterwards keeps a fresh
      // load from being written back by the next ejbStore.
      super.ejbLoad();
      makeXClean();
      // dispose the entity data object
      dataHolder = null;
   }


    public void ejbStore() throws EJBException
   {
      // No database write happens unless a setter has run since the last load or store.
      // super.ejbStore itself calls setBorId and dirties the bean again, which makeXClean below
      // resets.
      if (isXModified()) {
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
      // Drops the cached holder so it does not stay with the passivated instance.
      super.ejbPassivate();
      // dispose the entity data object
      dataHolder = null;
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

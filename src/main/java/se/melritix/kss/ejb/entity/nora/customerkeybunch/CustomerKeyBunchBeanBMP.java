/*
 * Wraps the customer key bunch attributes inherited from CustomerKeyBunchBean with change
 * tracking, so that ejbStore writes to the database only when something has changed. Every setter
 * forwards to the superclass, raises the xdirty flag and drops the cached CustomerKeyBunchBeanData
 * snapshot. getData builds that snapshot lazily from the getters and keeps it until a setter, load
 * or passivation clears it. setData copies a snapshot back in through the setters, then either
 * stores at once or, when reached through setDataInternal, only clears the dirty flag so nothing
 * is written. The lifecycle callbacks delegate to the superclass and reset the flag or the cache
 * whenever the bean's state is replaced.
 */
package se.melritix.kss.ejb.entity.nora.customerkeybunch;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class CustomerKeyBunchBeanBMP extends CustomerKeyBunchBean
implements EntityBean
{
   /* <genusermethods>start</genusermethods>*/
   /** member ckbId */
   public String getCkbId() 
   {
      return super.getCkbId();
   }

   /** member ckbId */
   public void setCkbId(String ckbId) 
   {
      super.setCkbId(ckbId);
      // Raising the flag is what lets ejbStore write. A change made without it would let ejbStore
      // skip the write.
      makeXDirty();
      // The snapshot from getData no longer matches the bean, so it is discarded and rebuilt on
      // the next getData call.
      dataHolder = null;
   }
   
   /** member ckbCkeId */
   public String getCkbCkeId() 
   {
      return super.getCkbCkeId();
   }

   /** member ckbCkeId */
   public void setCkbCkeId(String ckbCkeId) 
   {
      super.setCkbCkeId(ckbCkeId);
      makeXDirty();
      dataHolder = null;
   }
   

   /** member ckbNoOfKeys */
   public String getCkbNoOfKeys() 
   {
      return super.getCkbNoOfKeys();
   }

   /** member ckbNoOfKeys */
   public void setCkbNoOfKeys(String ckbNoOfKeys) 
   {
      super.setCkbNoOfKeys(ckbNoOfKeys);
      makeXDirty();
      dataHolder = null;
   }

   /** member ckbPolicereport */
   public String getCkbPolicereport() 
   {
      return super.getCkbPolicereport();
   }

   /** member ckbPolicereport */
   public void setCkbPolicereport(String ckbPolicereport) 
   {
      super.setCkbPolicereport(ckbPolicereport);
      makeXDirty();
      dataHolder = null;
   }

   /** member ckbDiscarded */
   public String getCkbDiscarded() 
   {
      return super.getCkbDiscarded();
   }

   /** member ckbDiscarded */
   public void setCkbDiscarded(String ckbDiscarded) 
   {
      super.setCkbDiscarded(ckbDiscarded);
      makeXDirty();
      dataHolder = null;
   }

   /** member ckbDeregistred */
   public String getCkbDeregistred() 
   {
      return super.getCkbDeregistred();
   }

   /** member ckbDeregistred */
   public void setCkbDeregistred(String ckbDeregistred) 
   {
      super.setCkbDeregistred(ckbDeregistred);
      makeXDirty();
      dataHolder = null;
   }

   /** member ckbLost */
   public String getCkbLost() 
   {
      return super.getCkbLost();
   }

   /** member ckbLost */
   public void setCkbLost(String ckbLost) 
   {
      super.setCkbLost(ckbLost);
      makeXDirty();
      dataHolder = null;
   }

   /** member ckbSealed */
   public String getCkbSealed() 
   {
      return super.getCkbSealed();
   }

   /** member ckbSealed */
   public void setCkbSealed(String ckbSealed) 
   {
      super.setCkbSealed(ckbSealed);
      makeXDirty();
      dataHolder = null;
   }

   /** member ckbComment */
   public String getCkbComment() 
   {
      return super.getCkbComment();
   }

   /** member ckbComment */
   public void setCkbComment(String ckbComment) 
   {
      super.setCkbComment(ckbComment);
      makeXDirty();
      dataHolder = null;
   }

   /** member ckbKeyIdentity */
   public String getCkbKeyIdentity() 
   {
      return super.getCkbKeyIdentity();
   }

   /** member ckbKeyIdentity */
   public void setCkbKeyIdentity(String ckbKeyIdentity) 
   {
      super.setCkbKeyIdentity(ckbKeyIdentity);
      makeXDirty();
      dataHolder = null;
   }

   /** member ckbChanged */
   public String getCkbChanged() 
   {
      return super.getCkbChanged();
   }

   /** member ckbChanged */
   public void setCkbChanged(String ckbChanged) 
   {
      super.setCkbChanged(ckbChanged);
      makeXDirty();
      dataHolder = null;
   }

   /** member ckbChangedUserId */
   public String getCkbChangedUserId() 
   {
      return super.getCkbChangedUserId();
   }

   /** member ckbChangedUserId */
   public void setCkbChangedUserId(String ckbChangedUserId) 
   {
      super.setCkbChangedUserId(ckbChangedUserId);
      makeXDirty();
      dataHolder = null;
   }

   /** member ckbCreated */
   public String getCkbCreated() 
   {
      return super.getCkbCreated();
   }

   /** member ckbCreated */
   public void setCkbCreated(String ckbCreated) 
   {
      super.setCkbCreated(ckbCreated);
      makeXDirty();
      dataHolder = null;
   }

   /** member ckbCreatedUserId */
   public String getCkbCreatedUserId() 
   {
      return super.getCkbCreatedUserId();
   }

   /** member ckbCreatedUserId */
   public void setCkbCreatedUserId(String ckbCreatedUserId) 
   {
      super.setCkbCreatedUserId(ckbCreatedUserId);
      makeXDirty();
      dataHolder = null;
   }
   
    /** Holds value of property xModified. */
    public boolean isXModified() {
        // The flag is true from the first overridden setter call until ejbLoad, ejbStore or a
        // non-storing setData clears it.
        return xdirty;
    }

    protected void makeXDirty() {
        xdirty = true;
    }

    protected void makeXClean() {
        xdirty = false;
    }
   /* <endusermethods>end</endusermethods>*/

   /* <backend>start</backend> */
    private boolean xdirty;
    /**
     * Decides whether setData ends by storing. Only setDataInternal turns it off, and only for the
     * length of one setData call.
     */
    private boolean doStore = true;

    static final long serialVersionUID = 2933883647466263000L;

    /**
     * Holds the snapshot returned by getData, where null means it must be rebuilt. The setters,
     * setData, ejbLoad and ejbPassivate all reset it to null.
     */
    private CustomerKeyBunchBeanData dataHolder;

    public CustomerKeyBunchBeanBMP()
    {
        super();
    }

    /**
    * Set the state of the EJB with a CustomerKeyBunchBeanData object.
    */
    public void setData(CustomerKeyBunchBeanData dataHolder)
        {


        try
        {
            // The key fields ckbId and ckbCkeId are not copied, so setData changes only the
            // non-key attributes of the entity it is called on.
            setCkbNoOfKeys(dataHolder.getCkbNoOfKeys());
            setCkbPolicereport(dataHolder.getCkbPolicereport());
            setCkbDiscarded(dataHolder.getCkbDiscarded());
            setCkbDeregistred(dataHolder.getCkbDeregistred());
            setCkbLost(dataHolder.getCkbLost());
            setCkbSealed(dataHolder.getCkbSealed());
            setCkbComment(dataHolder.getCkbComment());
            setCkbKeyIdentity(dataHolder.getCkbKeyIdentity());
            setCkbChanged(dataHolder.getCkbChanged());
            setCkbChangedUserId(dataHolder.getCkbChangedUserId());
            setCkbCreated(dataHolder.getCkbCreated());
            setCkbCreatedUserId(dataHolder.getCkbCreatedUserId());
            setCkbSecurityTag(dataHolder.getCkbSecurityTag());
            // Clears the cache once more after the last copy, so the next getData reflects every
            // field just set, including ckbSecurityTag, whose setter is inherited rather than
            // overridden in this class.
            this.dataHolder = null;
        }
        catch (Exception e)
        {
            // Any failure while copying is rethrown unchecked as EJBException before any store is
            // attempted. This includes a null argument, which fails on its first getter. Fields
            // copied before the failure keep their new values.
            throw new javax.ejb.EJBException(e);
        }

        try
        {
            // Example: with doStore true and a setter having marked the bean dirty, ejbStore
            // writes and then clears the flag. With doStore false the flag is only cleared, so the
            // container's next ejbStore skips the write.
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
                throw new javax.ejb.EJBException(re);
        }
    }


    /**
    * Set the state of the EJB without storing it in the database
    */
    protected void setDataInternal(CustomerKeyBunchBeanData dataHolder) {

        // The flag is shared state of the bean instance. Restoring it afterwards is what makes
        // later setData calls store again.
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }
    

   
    /**
    * Get the state of the EJB as a CustomerKeyBunchBeanData object.
    */
    public CustomerKeyBunchBeanData getData() {
        // Repeated calls return the same object until something sets dataHolder back to null. A
        // caller that modifies the returned object therefore changes what later getData callers
        // see.
        if (dataHolder == null)
        try
        {
            dataHolder = new CustomerKeyBunchBeanData();

            // Unlike setData, the snapshot includes the key fields ckbId and ckbCkeId.
            dataHolder.setCkbId(getCkbId());
            dataHolder.setCkbCkeId(getCkbCkeId());
            dataHolder.setCkbNoOfKeys(getCkbNoOfKeys());
            dataHolder.setCkbPolicereport(getCkbPolicereport());
            dataHolder.setCkbDiscarded(getCkbDiscarded());
            dataHolder.setCkbDeregistred(getCkbDeregistred());
            dataHolder.setCkbLost(getCkbLost());
            dataHolder.setCkbSealed(getCkbSealed());
            dataHolder.setCkbComment(getCkbComment());
            dataHolder.setCkbKeyIdentity(getCkbKeyIdentity());
            dataHolder.setCkbChanged(getCkbChanged());
            dataHolder.setCkbChangedUserId(getCkbChangedUserId());
            dataHolder.setCkbCreated(getCkbCreated());
            dataHolder.setCkbCreatedUserId(getCkbCreatedUserId());
            dataHolder.setCkbSecurityTag(getCkbSecurityTag());

        }
        catch (Exception e)
        {
            throw new javax.ejb.EJBException(e);
        }
    return dataHolder;
    }



    /**
    * Load the EJB Attributes from the database
    */
    public void ejbLoad()
        throws EJBException
    {
        super.ejbLoad();
        // Freshly loaded state matches the database, so the flag is cleared and the snapshot built
        // from earlier values is dropped.
        makeXClean();
        dataHolder = null;
    }

    /**
    * Store the EJB in the database
    */
    public void ejbStore()
        throws EJBException
    {
        // Skips the superclass write when no flagged setter has run since the last load or store.
        // The flag is cleared either way, so a second ejbStore with no changes also writes
        // nothing.
        if (isXModified())
        {
            super.ejbStore();
        }
         makeXClean();
    }


    /**
    * Activate the EJB
    */
    public void ejbActivate()
        throws EJBException
    {
        super.ejbActivate();
    }

   /* <ejbpassivatemethod>start</ejbpassivatemethod>*/
    /**
    * Passivate the EJB
    */
    public void ejbPassivate()
        throws EJBException
    {
        super.ejbPassivate();
        // A passivated instance can later be activated for another entity, so the snapshot of this
        // one must not survive.
        dataHolder = null;
    }
   /* <endejbpassivatemethod>end</endejbpassivatemethod>*/

   /* <setentitycontextmethod>start</setentitycontextmethod>*/
    /**
    * Set the EntityContext, stores the entityContext in EJBBean
    */
    public void setEntityContext(EntityContext entityContext)
        throws EJBException
    {
        super.setEntityContext(entityContext);
    }
   /* <endsetentitycontextmethod>end</endsetentitycontextmethod>*/

    /**
    * Unset the EntityCOntext
    */
    public void unsetEntityContext()
        throws EJBException
    {
        super.unsetEntityContext();
    }

   /* <ejbremovemethod>start</ejbremovemethod>*/
    /**
    * ejbRemove
    */
    public void ejbRemove()
        throws EJBException, RemoveException        {
                super.ejbRemove();
        }
   /* <endejbremovemethod>end</endejbremovemethod>*/
/* <endbackend> */
}

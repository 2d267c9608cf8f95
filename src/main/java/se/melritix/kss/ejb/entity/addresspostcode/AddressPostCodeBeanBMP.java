/*
 * Adds dirty tracking and a cached data holder to the post-code bean. Every field setter marks the
 * instance dirty and drops the cached holder, and getData rebuilds the holder from the fields on
 * demand. ejbStore writes through the parent only when the instance is dirty. Loads go through
 * setDataInternal, which suppresses the store so that reading a row does not write it back.
 */
package se.melritix.kss.ejb.entity.addresspostcode;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

   public class AddressPostCodeBeanBMP
      extends AddressPostCodeBean
      implements EntityBean
   {
      public boolean isXModified() { return xdirty; }
      protected void makeXDirty()
      {
         xdirty = true;
      }
      protected void makeXClean()
      {
         xdirty = false;
      }

      private boolean  xdirty = false;
      /**
       * Cleared only inside setDataInternal, so that setData leaves the instance clean instead of
       * storing.
       */
      private boolean doStore = true;

      static final long serialVersionUID = -6126154274468253287L;

   /* Variable Holder */

      private AddressPostCodeBeanData dataHolder;

      /********************************************************************
      *                            Data handling                   *
      ********************************************************************/

      public void setData (AddressPostCodeBeanData dataHolder)
      {
         try
         {
            // Only the post address is taken from the holder; the post code stays as set
            // elsewhere. A null holder ends here as an EJBException.
            setApcPostAddress (dataHolder.getApcPostAddress ());
            this.dataHolder = null;
         }
         catch (Exception e)
         {
            throw new EJBException (e);
         }
         try
         {
            // With doStore set, the address setter has just marked the instance dirty, so ejbStore
            // writes immediately.
            if (doStore) {
               ejbStore ();
            } else {
               makeXClean ();
            }
            return;
         }
         catch (Exception re)
         {
            throw new EJBException (re);
         }
      }

      protected void setDataInternal( AddressPostCodeBeanData dataHolder )
      {
         doStore = false;
         setData(dataHolder);
         doStore = true;
      }

      /**
       * Built lazily from the current field values and reused until a setter, ejbLoad or
       * ejbPassivate clears it; callers receive the cached instance itself.
       */
      public AddressPostCodeBeanData getData ()
      {
         if (dataHolder == null)
         {
            try
            {
               dataHolder = new AddressPostCodeBeanData();
               dataHolder.setApcPostCode (getApcPostCode ());
               dataHolder.setApcPostAddress (getApcPostAddress ());
            }
            catch (Exception e)
            {
                throw new EJBException (e);
            }
         }
         return dataHolder;
      }

         public String getApcPostCode()
         {
            return super.getApcPostCode();
         }

      /**
       * A set method
       */
         public void setApcPostCode( String apcPostCode )
         {
            super.setApcPostCode( apcPostCode );
            makeXDirty();
            dataHolder = null;
         }

         public String getApcPostAddress()
         {
            return super.getApcPostAddress();
         }

      /**
       * A set method
       */
         public void setApcPostAddress( String apcPostAddress )
         {
            super.setApcPostAddress( apcPostAddress );
            makeXDirty();
            dataHolder = null;
         }


     /**
     * {@inheritDoc} 
      */

   public void ejbLoad() throws EJBException
   {
      // The parent's load calls the setters, which mark the instance dirty, so clearing afterwards
      // makes a freshly loaded instance count as unmodified.
      super.ejbLoad();
      makeXClean();
      dataHolder = null;
   }
     /**
     * {@inheritDoc} 
      */
      public void ejbStore() throws EJBException
      {
         // Skips the database when nothing has changed. The parent's store itself calls
         // setApcPostCode and so marks the instance dirty again, which is why the clean afterwards
         // is unconditional.
         if (isXModified())
            super.ejbStore();
         makeXClean();
      }
     /**
     * {@inheritDoc} 
      */

   public void ejbActivate() throws EJBException
   {
      super.ejbActivate();
   }

     /**
     * {@inheritDoc} 
      */

   public void ejbPassivate() throws EJBException
   {
      super.ejbPassivate();
      dataHolder = null;
   }

   /**********************************************************************
   *                       EntityBean life cycle            *
   **********************************************************************/

     /**
     * {@inheritDoc} 
      */

   public void setEntityContext( EntityContext ctx )  throws EJBException
   {
      super.setEntityContext( ctx );
   }

     /**
     * {@inheritDoc} 
      */

   public void unsetEntityContext() throws EJBException
   {
      super.unsetEntityContext();
   }

   public void ejbRemove() throws EJBException, RemoveException
   {
      super.ejbRemove();
   }

}

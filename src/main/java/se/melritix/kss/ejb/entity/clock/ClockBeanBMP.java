/*
 * Wraps the clock entity's persistent fields in a bean-managed-persistence layer that tracks
 * changes and caches a data snapshot. Each field setter writes through to the superclass, sets the
 * dirty flag and drops the cached ClockBeanData, so getData rebuilds the snapshot on its next
 * call. setData copies a snapshot into the bean through those same setters and then either stores
 * at once or, when reached through setDataInternal, only clears the flag. ejbStore writes through
 * the superclass only when the flag is set. ejbLoad resets both the flag and the cache so they
 * match the freshly loaded fields, and ejbPassivate drops the cache.
 */
package se.melritix.kss.ejb.entity.clock;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class ClockBeanBMP extends ClockBean
   implements EntityBean
{

   //  dirty flag
   private boolean xdirty;

   public String getClClockId() {
      return( super.getClClockId() );
   }

   /**
    * Every setter follows the same three steps; dropping dataHolder keeps getData from returning a
    * snapshot that lacks this change.
    */
   public void setClClockId(String clClockId) {
   super.setClClockId( clClockId );
   makeXDirty();
   dataHolder = null;
   }

   public String getClDeviceCode() {
      return( super.getClDeviceCode() );
   }

   public void setClDeviceCode(String clDeviceCode) {
   super.setClDeviceCode( clDeviceCode );
   makeXDirty();
   dataHolder = null;
   }

   public String getClFactoryId() {
      return( super.getClFactoryId() );
   }

   public void setClFactoryId(String clFactoryId) {
   super.setClFactoryId( clFactoryId );
   makeXDirty();
   dataHolder = null;
   }

   public String getClManufId() {
      return( super.getClManufId() );
   }

   public void setClManufId(String clManufId) {
   super.setClManufId( clManufId );
   makeXDirty();
   dataHolder = null;
   }

   public String getClStatus() {
      return( super.getClStatus() );
   }

   public void setClStatus(String clStatus) {
   super.setClStatus( clStatus );
   makeXDirty();
   dataHolder = null;
   }

   public String getClStartDate() {
      return( super.getClStartDate() );
   }

   public void setClStartDate(String clStartDate) {
   super.setClStartDate( clStartDate );
   makeXDirty();
   dataHolder = null;
   }

   public String getClEndDate() {
      return( super.getClEndDate() );
   }

   public void setClEndDate(String clEndDate) {
   super.setClEndDate( clEndDate );
   makeXDirty();
   dataHolder = null;
   }

   public String getClPurchasePrice() {
      return( super.getClPurchasePrice() );
   }

   public void setClPurchasePrice(String clPurchasePrice) {
   super.setClPurchasePrice( clPurchasePrice );
   makeXDirty();
   dataHolder = null;
   }

   public String getClManufactureDate() {
      return( super.getClManufactureDate() );
   }

   public void setClManufactureDate(String clManufactureDate) {
   super.setClManufactureDate( clManufactureDate );
   makeXDirty();
   dataHolder = null;
   }

   public String getClNextRevYear() {
      return( super.getClNextRevYear() );
   }

   public void setClNextRevYear(String clNextRevYear) {
   super.setClNextRevYear( clNextRevYear );
   makeXDirty();
   dataHolder = null;
   }

   public String getClLastCheck() {
      return( super.getClLastCheck() );
   }

   public void setClLastCheck(String clLastCheck) {
   super.setClLastCheck( clLastCheck );
   makeXDirty();
   dataHolder = null;
   }

   public String getClControl() {
      return( super.getClControl() );
   }

   public void setClControl(String clControl) {
   super.setClControl( clControl );
   makeXDirty();
   dataHolder = null;
   }

   public String getClFunctionId() {
      return( super.getClFunctionId() );
   }

   public void setClFunctionId(String clFunctionId) {
   super.setClFunctionId( clFunctionId );
   makeXDirty();
   dataHolder = null;
   }

   public String getClBatteryChange() {
      return( super.getClBatteryChange() );
   }

   public void setClBatteryChange(String clBatteryChange) {
   super.setClBatteryChange( clBatteryChange );
   makeXDirty();
   dataHolder = null;
   }

   /**
    * True from any field setter until ejbLoad, ejbStore or a non-storing setData clears it;
    * ejbStore reads it to skip writes when nothing changed.
    */
   public boolean isXModified() {
      return this.xdirty;
   }

   protected void makeXDirty() {
      this.xdirty = true;
   }

   protected void makeXClean() {
      this.xdirty = false;
   }

      /**
       * Read by setData to choose between storing and merely clearing the dirty flag;
       * setDataInternal lowers it only for the length of one call.
       */
      private boolean doStore = true;
      static final long serialVersionUID = 463823644283299126L;
      /**
       * Cached snapshot built by getData; null means it must be rebuilt from the fields.
       */
      private ClockBeanData dataHolder;




/**
 * The key field clClockId is not copied, so the bean keeps its identity. A null argument fails on
 * the first getter and comes out as an EJBException, as does any failure of the store.
 */
public void setData(ClockBeanData dataHolder) {

   try {
   setClDeviceCode( dataHolder.getClDeviceCode() );
   setClFactoryId( dataHolder.getClFactoryId() );
   setClManufId( dataHolder.getClManufId() );
   setClStatus( dataHolder.getClStatus() );
   setClStartDate( dataHolder.getClStartDate() );
   setClEndDate( dataHolder.getClEndDate() );
   setClPurchasePrice( dataHolder.getClPurchasePrice() );
   setClManufactureDate( dataHolder.getClManufactureDate() );
   setClNextRevYear( dataHolder.getClNextRevYear() );
   setClLastCheck( dataHolder.getClLastCheck() );
   setClControl( dataHolder.getClControl() );
   setClFunctionId( dataHolder.getClFunctionId() );
   setClBatteryChange( dataHolder.getClBatteryChange() );
   // The parameter shadows the field, so this targets the cached snapshot, not the argument, and
   // the next getData reads the new values from the bean.
   this.dataHolder = null;
   } catch( Exception e) {
      throw new EJBException( e );
   }
   try {
   if (doStore)
   {
      ejbStore();
   }
   else
   {
      makeXClean();
   }
   } catch( Exception re) {
      throw new EJBException( re );
   }
}

/**
 * Loads a snapshot without writing it back: setData sees doStore false and only clears the flag,
 * so values that came from storage are not reported as changes.
 */
protected void setDataInternal(ClockBeanData dataHolder) {
   doStore = false;
   setData( dataHolder );
   doStore = true;
}

/**
 * Returns the same cached instance on every call until a setter, ejbLoad or ejbPassivate clears
 * it, so callers share one object.
 */
public ClockBeanData getData() {
   if (dataHolder == null) {
   try {
   dataHolder = new ClockBeanData();
   dataHolder.setClClockId( getClClockId() );
   dataHolder.setClDeviceCode( getClDeviceCode() );
   dataHolder.setClFactoryId( getClFactoryId() );
   dataHolder.setClManufId( getClManufId() );
   dataHolder.setClStatus( getClStatus() );
   dataHolder.setClStartDate( getClStartDate() );
   dataHolder.setClEndDate( getClEndDate() );
   dataHolder.setClPurchasePrice( getClPurchasePrice() );
   dataHolder.setClManufactureDate( getClManufactureDate() );
   dataHolder.setClNextRevYear( getClNextRevYear() );
   dataHolder.setClLastCheck( getClLastCheck() );
   dataHolder.setClControl( getClControl() );
   dataHolder.setClFunctionId( getClFunctionId() );
   dataHolder.setClBatteryChange( getClBatteryChange() );
   } catch (Exception e) {
      throw new EJBException( e );
   }
   }
   return dataHolder;
}




    public void ejbLoad() {

        super.ejbLoad();
        // The fields now match storage, so the flag is cleared and the old snapshot dropped.
        makeXClean();
        dataHolder = null;

    }

    /**
     * Skips the superclass write when no setter ran since the last load or store; the flag is
     * cleared in both cases.
     */
    public void ejbStore() throws EJBException {
        if (isXModified())  {
            super.ejbStore();
        };
      makeXClean();

    }

    public void ejbActivate(){
        super.ejbActivate();

    }

    public void ejbPassivate(){
        super.ejbPassivate();

        // Releases the snapshot so a later activation rebuilds it from the fields.
        dataHolder = null;
    }


    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext( ctx );

    }

    public void unsetEntityContext() {
        super.unsetEntityContext();

    }

   public void ejbRemove() throws EJBException, RemoveException {
        super.ejbRemove();

    }


}

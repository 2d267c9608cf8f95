/*
 * Adds change tracking and a cached data object on top of the parent bean's persistent fields.
 * Each setter first writes through the parent, then marks the bean modified and drops the cache,
 * so the next getData call rebuilds the cache from the current fields. setData copies a whole data
 * object in through those setters and then either stores or only marks the bean clean, depending
 * on the shared doStore field that setDataInternal switches off for one call. ejbStore writes
 * through the parent only when the flag is set. ejbLoad, ejbStore and the doStore-off path of
 * setData clear the flag, while ejbLoad and ejbPassivate discard the cache.
 */
package se.melritix.kss.ejb.entity.voltagetransf;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/** BMP Entity EJB
  * 
  * Tracks whether the persistent data is modified and caches
  * the data object returned by getData().
  */

public class VoltageTransfBeanBMP extends VoltageTransfBean
   implements EntityBean
{
   /**
     * Is bean dirty; i.e. modified but not stored.
     */
    private boolean     xdirty;

   /**
     * Is the persistent data modified i.e. is the bean dirty
     * @return true if the persistent data is modified (dirty), otherwise false
     */
    public boolean isXModified()
    {
        // The flag is set by every field setter through makeXDirty and cleared by ejbLoad, by
        // ejbStore, and by setData when doStore is false.
        return xdirty;
    }

   /**
     * Set bean to be dirty; the data is modified, but not stored yet.
     */
    protected void makeXDirty()
    {
        xdirty = true;
    }

   /**
     * Set bean to be dry; the data is not modified or modifications have been stored.
     */
    protected void makeXClean()
    {
        xdirty = false;
    }

    /**
     * Normally true; setDataInternal sets it false for one setData call, so that call ends with
     * makeXClean instead of ejbStore.
     */
    private boolean doStore = true;

    static final long serialVersionUID = -3397901428540100158L;

    /**
     * Cache built on demand by getData; null means the next getData call rebuilds it from the
     * current field values.
     */
    private VoltageTransfBeanData dataHolder;

//----------------------------------------------------------------------
//          Primary Key field
//----------------------------------------------------------------------

    public String getVtVoltageTransfId()
    {
        return super.getVtVoltageTransfId();
    }
    public void setVtVoltageTransfId(String vtVoltageTransfId) 
    {
        // Every setter follows this order: the parent setter, then makeXDirty, then dropping the
        // cache. The cache is dropped because getData also copies the key, so an old cache would
        // still hold the previous key.
        super.setVtVoltageTransfId(vtVoltageTransfId);
	    makeXDirty();
        dataHolder = null;
    }

//----------------------------------------------------------------------
//          Persistent fields
//----------------------------------------------------------------------

    public String getVtOwnerId()
    {
        return super.getVtOwnerId();
    }
    public void setVtOwnerId(String vtOwnerId) 
    {
        // The flag is set even when the new value equals the current one, so any setter call makes
        // the next ejbStore write.
        super.setVtOwnerId(vtOwnerId);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtManufId()
    {
        return super.getVtManufId();
    }
    public void setVtManufId(String vtManufId) 
    {
        super.setVtManufId(vtManufId);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtStatus()
    {
        return super.getVtStatus();
    }
    public void setVtStatus(String vtStatus) 
    {
        super.setVtStatus(vtStatus);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtPurchasePrice()
    {
        return super.getVtPurchasePrice();
    }
    public void setVtPurchasePrice(String vtPurchasePrice) 
    {
        super.setVtPurchasePrice(vtPurchasePrice);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtManufactureDate()
    {
        return super.getVtManufactureDate();
    }
    public void setVtManufactureDate(String vtManufactureDate) 
    {
        super.setVtManufactureDate(vtManufactureDate);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtFactoryId()
    {
        return super.getVtFactoryId();
    }
    public void setVtFactoryId(String vtFactoryId) 
    {
        super.setVtFactoryId(vtFactoryId);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtManufactureNorm()
    {
        return super.getVtManufactureNorm();
    }
    public void setVtManufactureNorm(String vtManufactureNorm) 
    {
        super.setVtManufactureNorm(vtManufactureNorm);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtTestReport()
    {
        return super.getVtTestReport();
    }
    public void setVtTestReport(String vtTestReport) 
    {
        super.setVtTestReport(vtTestReport);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtMeterClass()
    {
        return super.getVtMeterClass();
    }
    public void setVtMeterClass(String vtMeterClass) 
    {
        super.setVtMeterClass(vtMeterClass);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtRelayClass()
    {
        return super.getVtRelayClass();
    }
    public void setVtRelayClass(String vtRelayClass) 
    {
        super.setVtRelayClass(vtRelayClass);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtDesignVoltage()
    {
        return super.getVtDesignVoltage();
    }
    public void setVtDesignVoltage(String vtDesignVoltage) 
    {
        super.setVtDesignVoltage(vtDesignVoltage);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtPrimaryVoltage()
    {
        return super.getVtPrimaryVoltage();
    }
    public void setVtPrimaryVoltage(String vtPrimaryVoltage) 
    {
        super.setVtPrimaryVoltage(vtPrimaryVoltage);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtSecondaryMeterVoltage()
    {
        return super.getVtSecondaryMeterVoltage();
    }
    public void setVtSecondaryMeterVoltage(String vtSecondaryMeterVoltage) 
    {
        super.setVtSecondaryMeterVoltage(vtSecondaryMeterVoltage);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtSecondaryRelayVoltage()
    {
        return super.getVtSecondaryRelayVoltage();
    }
    public void setVtSecondaryRelayVoltage(String vtSecondaryRelayVoltage) 
    {
        super.setVtSecondaryRelayVoltage(vtSecondaryRelayVoltage);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtLabelLoadMeter()
    {
        return super.getVtLabelLoadMeter();
    }
    public void setVtLabelLoadMeter(String vtLabelLoadMeter) 
    {
        super.setVtLabelLoadMeter(vtLabelLoadMeter);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtLabelLoadRelay()
    {
        return super.getVtLabelLoadRelay();
    }
    public void setVtLabelLoadRelay(String vtLabelLoadRelay) 
    {
        super.setVtLabelLoadRelay(vtLabelLoadRelay);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtShortCircuitCurrent()
    {
        return super.getVtShortCircuitCurrent();
    }
    public void setVtShortCircuitCurrent(String vtShortCircuitCurrent) 
    {
        super.setVtShortCircuitCurrent(vtShortCircuitCurrent);
	    makeXDirty();
        dataHolder = null;
    }
    public String getVtStartDate()
    {
        return super.getVtStartDate();
    }
    public void setVtStartDate(String vtStartDate) 
    {
        super.setVtStartDate(vtStartDate);
	    makeXDirty();
        dataHolder = null;
    }
/**
 * Copies all fields except the primary key from the data object
 * and stores them.
 */
    public void setData(VoltageTransfBeanData dataHolder)
    {
        try {
	        // The calls go through this class's setters, so the flag ends up set and the cache
	        // cleared. The primary key is not copied, so the bean keeps its own key. A null
	        // argument fails at the first getter, and that failure is wrapped below.
	        setVtOwnerId( dataHolder.getVtOwnerId() );
	        setVtManufId( dataHolder.getVtManufId() );
	        setVtStatus( dataHolder.getVtStatus() );
	        setVtPurchasePrice( dataHolder.getVtPurchasePrice() );
	        setVtManufactureDate( dataHolder.getVtManufactureDate() );
	        setVtFactoryId( dataHolder.getVtFactoryId() );
	        setVtManufactureNorm( dataHolder.getVtManufactureNorm() );
	        setVtTestReport( dataHolder.getVtTestReport() );
	        setVtMeterClass( dataHolder.getVtMeterClass() );
	        setVtRelayClass( dataHolder.getVtRelayClass() );
	        setVtDesignVoltage( dataHolder.getVtDesignVoltage() );
	        setVtPrimaryVoltage( dataHolder.getVtPrimaryVoltage() );
	        setVtSecondaryMeterVoltage( dataHolder.getVtSecondaryMeterVoltage() );
	        setVtSecondaryRelayVoltage( dataHolder.getVtSecondaryRelayVoltage() );
	        setVtLabelLoadMeter( dataHolder.getVtLabelLoadMeter() );
	        setVtLabelLoadRelay( dataHolder.getVtLabelLoadRelay() );
	        setVtShortCircuitCurrent( dataHolder.getVtShortCircuitCurrent() );
	        setVtStartDate( dataHolder.getVtStartDate() );
            // The field needs "this." because the parameter hides it. The object passed in is not
            // kept as the cache, so the next getData builds a fresh object that also carries the
            // key.
            this.dataHolder = null;
        } catch (Exception e) {
            // If a getter or setter throws, the store step below is never reached, but fields
            // copied before the failure keep their new values.
            throw new EJBException(e);
        }
        try {
// Call ejbStore() only if not called by "setDataInternal" !!!
	        if (doStore)
	            ejbStore();
	        else
	            makeXClean();    //Mark data unmodified
        } catch(Exception re) {
            throw new EJBException(re);
        }
    }
    /**
     * "setData" method override to setDataInternal,
     * called in case we want to avoid store to database,
     * but just load the bean.
     */
    protected void setDataInternal(VoltageTransfBeanData dataHolder)
    {
        // doStore is an instance field, so it is shared with any other setData call made on this
        // bean while it is false. It is switched back right after the call returns.
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }
/**
 * Returns the cached data object, building it from the fields if needed.
 */
    public VoltageTransfBeanData getData()
    {
        // Once built, the same object is returned until a setter, setData, ejbLoad or ejbPassivate
        // clears the field.
        if ( dataHolder == null ) {
            try {
                dataHolder = new VoltageTransfBeanData();
	            // Unlike setData, this copies the primary key as well, so the returned object
	            // describes the whole entity.
	            dataHolder.setVtVoltageTransfId(getVtVoltageTransfId());
	            dataHolder.setVtOwnerId(getVtOwnerId());
	            dataHolder.setVtManufId(getVtManufId());
	            dataHolder.setVtStatus(getVtStatus());
	            dataHolder.setVtPurchasePrice(getVtPurchasePrice());
	            dataHolder.setVtManufactureDate(getVtManufactureDate());
	            dataHolder.setVtFactoryId(getVtFactoryId());
	            dataHolder.setVtManufactureNorm(getVtManufactureNorm());
	            dataHolder.setVtTestReport(getVtTestReport());
	            dataHolder.setVtMeterClass(getVtMeterClass());
	            dataHolder.setVtRelayClass(getVtRelayClass());
	            dataHolder.setVtDesignVoltage(getVtDesignVoltage());
	            dataHolder.setVtPrimaryVoltage(getVtPrimaryVoltage());
	            dataHolder.setVtSecondaryMeterVoltage(getVtSecondaryMeterVoltage());
	            dataHolder.setVtSecondaryRelayVoltage(getVtSecondaryRelayVoltage());
	            dataHolder.setVtLabelLoadMeter(getVtLabelLoadMeter());
	            dataHolder.setVtLabelLoadRelay(getVtLabelLoadRelay());
	            dataHolder.setVtShortCircuitCurrent(getVtShortCircuitCurrent());
	            dataHolder.setVtStartDate(getVtStartDate());
            } catch (Exception e) {
                // A failure leaves the field pointing at the partly filled object, which later
                // calls would return as it is.
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }
    
/**
 * Loads the data and drops the cached data object.
 */
    public void ejbLoad()
    {
        // The parent does the actual loading first. Clearing the flag afterwards makes the loaded
        // state count as stored, so an ejbStore with no setter calls in between writes nothing.
        super.ejbLoad();
        makeXClean();    //Mark data unmodified
        // The cache may hold values from before the load, so it is discarded and rebuilt on the
        // next getData.
        dataHolder = null;
    }
/**
 * Stores the data only if it has been modified.
 */
    public void ejbStore()
        throws EJBException
    {
	    // Example: after ejbLoad with no setter calls the flag is false and the parent is not
	    // called. After one setVtStatus call the flag is true and the parent's ejbStore runs.
	    if ( isXModified() )
	        super.ejbStore();
	    // The flag is cleared whether or not a write happened, so a second ejbStore with no setter
	    // calls in between does nothing.
	    makeXClean(); //Mark data unmodified
    }
    public void ejbActivate()
    {
        // Only the parent's activation runs here; the flag and the cache are left as they were.
        super.ejbActivate();
//Do "ejbActivate", but don't do "ejbLoad" of data unnecessarily
    }
/**
 * Passivates the bean and drops the cached data object.
 */
    public void ejbPassivate()
    {
        super.ejbPassivate();
        // The cache is dropped after the parent passivates, so the instance rebuilds it from its
        // fields the next time getData is called.
        dataHolder = null;
    }

    public void setEntityContext(EntityContext ctx)
    {
        // Plain delegation to the parent; the flag and the cache are not touched.
        super.setEntityContext(ctx);
    }
    public void unsetEntityContext()
    {
        // Plain delegation; the flag and the cache keep their values.
        super.unsetEntityContext();
    }

    public void ejbRemove()
        throws EJBException, RemoveException
    {
	    // Only the parent's removal runs; the flag and the cache are not reset here.
	    super.ejbRemove();
    }
}

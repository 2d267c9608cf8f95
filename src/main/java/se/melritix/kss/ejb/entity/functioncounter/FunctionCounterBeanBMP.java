/*
 * Adds change tracking and a cached data holder on top of FunctionCounterBean. Each setter sets
 * xdirty and drops the cached holder, so getData rebuilds the holder from the fields the next time
 * it is called. ejbStore writes only when xdirty is set and clears the flag afterwards, and
 * ejbLoad clears both the flag and the holder after reading. setData copies the non-key columns
 * and then either stores at once or, when reached through setDataInternal with doStore false, only
 * clears the flag, so create and load fill the bean without writing back.
 */
package se.melritix.kss.ejb.entity.functioncounter;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class FunctionCounterBeanBMP extends FunctionCounterBean
    implements EntityBean
{
    /**
     * True from a setter call until the next store, load or internal setData.
     */
    private boolean xdirty;

    public String getFcFunctionId()
    {
        return super.getFcFunctionId();
    }

    /**
     * Like every setter here, this one writes the parent field, marks the bean modified and
     * discards the cached holder so getData cannot return stale values.
     */
    public void setFcFunctionId(String fcFunctionId)
    {
        super.setFcFunctionId(fcFunctionId);
        makeXDirty();
        dataHolder = null;
    }

    public String getFcCounterNo()
    {
        return super.getFcCounterNo();
    }

    public void setFcCounterNo(String fcCounterNo)
    {
        super.setFcCounterNo(fcCounterNo);
        makeXDirty();
        dataHolder = null;
    }

    public String getFcNoDebit()
    {
        return super.getFcNoDebit();
    }

    public void setFcNoDebit(String fcNoDebit)
    {
        super.setFcNoDebit(fcNoDebit);
        makeXDirty();
        dataHolder = null;
    }

    public String getFcCounterNoDesc()
    {
        return super.getFcCounterNoDesc();
    }

    public void setFcCounterNoDesc(String fcCounterNoDesc)
    {
        super.setFcCounterNoDesc(fcCounterNoDesc);
        makeXDirty();
        dataHolder = null;
    }

    public String getFcCounterId()
    {
        return super.getFcCounterId();
    }

    public void setFcCounterId(String fcCounterId)
    {
        super.setFcCounterId(fcCounterId);
        makeXDirty();
        dataHolder = null;
    }

    public String getFcMeasurandUnit()
    {
        return super.getFcMeasurandUnit();
    }

    public void setFcMeasurandUnit(String fcMeasurandUnit)
    {
        super.setFcMeasurandUnit(fcMeasurandUnit);
        makeXDirty();
        dataHolder = null;
    }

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
     * doStore starts true, so a client call to setData persists right away.
     */
    public FunctionCounterBeanBMP()
    {
        doStore = true;
    }

    /**
     * Copies only the four non-key columns; a holder with a different function id or counter
     * number leaves the key fields unchanged.
     */
    public void setData(FunctionCounterBeanData dataHolder)
    {
        try
        {
            setFcNoDebit(dataHolder.getFcNoDebit());
            setFcCounterNoDesc(dataHolder.getFcCounterNoDesc());
            setFcCounterId(dataHolder.getFcCounterId());
            setFcMeasurandUnit(dataHolder.getFcMeasurandUnit());
            this.dataHolder = null;
        }
        catch(Exception e)
        {
            throw new EJBException(e);
        }
        try
        {
            // When doStore is true, ejbStore writes because the setters above set xdirty. When it
            // is false, the flag is cleared so the values just copied count as saved.
            if(doStore)
                ejbStore();
            else
                makeXClean();
        }
        catch(Exception re)
        {
            throw new EJBException(re);
        }
    }

    /**
     * Turns doStore off around setData so that ejbCreate and ejbLoad can fill the fields without
     * writing them back to the database.
     */
    protected void setDataInternal(FunctionCounterBeanData dataHolder)
    {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * Builds the holder lazily from the current field values and caches it. The same object is
     * returned on each call until a setter, ejbLoad or ejbPassivate clears it.
     */
    public FunctionCounterBeanData getData()
    {
        if(dataHolder == null)
            try
            {
                dataHolder = new FunctionCounterBeanData();
                dataHolder.setFcFunctionId(getFcFunctionId());
                dataHolder.setFcCounterNo(getFcCounterNo());
                dataHolder.setFcNoDebit(getFcNoDebit());
                dataHolder.setFcCounterNoDesc(getFcCounterNoDesc());
                dataHolder.setFcCounterId(getFcCounterId());
                dataHolder.setFcMeasurandUnit(getFcMeasurandUnit());
            }
            catch(Exception e)
            {
                throw new EJBException(e);
            }
        return dataHolder;
    }

    public void ejbLoad()
        throws EJBException
    {
        // Afterwards the freshly loaded state counts as unmodified, and the next getData call
        // rebuilds the holder from it.
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore()
        throws EJBException
    {
        // Skips the database write when no setter has run since the last load or store.
        if(isXModified())
            super.ejbStore();
        makeXClean();
    }

    public void ejbActivate()
    {
        super.ejbActivate();
    }

    public void ejbPassivate()
    {
        super.ejbPassivate();
        // Drops the cached holder so it is not kept across passivation.
        dataHolder = null;
    }

    public void setEntityContext(EntityContext ctx)
    {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

    public void ejbRemove()
        throws EJBException, RemoveException
    {
        super.ejbRemove();
    }

    /**
     * doStore decides whether setData writes at once; dataHolder is the cache built by getData,
     * and null means it must be rebuilt.
     */
    private boolean doStore;
    static final long serialVersionUID = 2191816821323658163L;
    private FunctionCounterBeanData dataHolder;
}

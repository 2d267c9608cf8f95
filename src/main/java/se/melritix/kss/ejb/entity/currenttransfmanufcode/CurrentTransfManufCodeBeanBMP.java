/*
 * Adds change tracking and a cached data holder on top of CurrentTransfManufCodeBean. Each setter
 * marks the bean dirty and drops the cache, getData rebuilds the holder from the fields on demand,
 * and ejbStore writes only when something changed. setData copies the name and stores at once.
 * setDataInternal, which the base class calls after create and load, copies the name without
 * storing and leaves the bean clean.
 */
package se.melritix.kss.ejb.entity.currenttransfmanufcode;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * This is the BMP version of the bean class.
 */
public class CurrentTransfManufCodeBeanBMP extends CurrentTransfManufCodeBean
    implements EntityBean
{

    public String getCtmcManufCode()
    {
        return super.getCtmcManufCode();
    }

    public void setCtmcManufCode(String ctmcManufCode)
    {
        super.setCtmcManufCode( ctmcManufCode );
        // Marks the change for ejbStore and discards the cached holder so getData reflects the new
        // value.
        makeXDirty();
        dataHolder = null;
    }

    public String getCtmcManufName()
    {
        return super.getCtmcManufName();
    }

    public void setCtmcManufName(String ctmcManufName)
    {
        super.setCtmcManufName( ctmcManufName );
        makeXDirty();
        dataHolder = null;
    }
    
    


    // Implementation

    private boolean xdirty;

    public boolean isXModified ()
    {
        return xdirty;
    }

    protected void makeXDirty ()
    {
        xdirty = true;
    }

    protected void makeXClean ()
    {
        xdirty = false;
    }

    /** When false, setData only marks the bean clean instead of storing it. */
    private boolean doStore = true;
    static final long serialVersionUID = 470539985937255332L;

    private CurrentTransfManufCodeBeanData dataHolder;

    /**
     * Set the data holder object.
     * @param dataholderObj a data holder object.
     */
    public void setData(CurrentTransfManufCodeBeanData dataholderObj)
    {
        try
        {
            // Only the name is copied and the key field is left alone; the setter marks the bean
            // dirty, so with doStore true a holder named X leads to one DAO save of X and a clean
            // bean.
            setCtmcManufName( dataholderObj.getCtmcManufName() );
            dataHolder = null;
        }
        catch(Exception e)
        {
            throw new EJBException(e);
        }
        try
        {
            if (doStore)
            {
                ejbStore();
            }
            else
            {
                makeXClean();
            }
        }
        catch(Exception re)
        {
            throw new EJBException(re);
        }
    }

    protected void setDataInternal(CurrentTransfManufCodeBeanData dataholder)
    {
        // Clearing doStore makes setData end with makeXClean instead of ejbStore, so create and
        // load do not trigger a write.
        doStore = false;
        setData(dataholder);
        doStore = true;
    }

    /**
     * Get the data holder object.
     * @return a data holder object.
     */
    public CurrentTransfManufCodeBeanData getData()
    {
        // Built on first use and reused until a setter, load, setData or passivation clears it.
        if (dataHolder == null) {
            try
            {
                dataHolder = new CurrentTransfManufCodeBeanData();
                dataHolder.setCtmcManufCode( getCtmcManufCode() );
                dataHolder.setCtmcManufName( getCtmcManufName() );
            }
            catch(Exception e)
            {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }

    public void ejbLoad()
    {
        super.ejbLoad();
        // Loaded values match the database, so the bean starts clean and the cache is rebuilt from
        // them on the next getData.
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore() throws EJBException
    {
        // Skips the database write when no setter ran since the last load or store.
        if (isXModified())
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

    public void ejbRemove ()
            throws EJBException, RemoveException
    {
        super.ejbRemove();
    }

}

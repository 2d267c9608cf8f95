/*
 * Extends the price-list element unit bean with a dirty flag and a cached data record. Setters
 * mark the bean dirty and drop the cache, and ejbStore writes only when dirty, then clears the
 * flag. setData writes at once unless it is called from ejbCreate or ejbLoad through
 * setDataInternal.
 */
package se.melritix.kss.ejb.entity.pricelistelementunit;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class PriceListElementUnitBeanBMP
	extends PriceListElementUnitBean
	implements EntityBean
{
    public String getPleuUnitId()
    {
        return super.getPleuUnitId();
    }

    public void setPleuUnitId(final String val)
    {
        super.setPleuUnitId(val);
        // Marks the bean dirty even for an unchanged value, and clears the cache so the next
        // getData rebuilds it.
        this.makeXDirty();

        this.dataHolder = null;
    }
    public String getPleuUnitDesc()
    {
        return super.getPleuUnitDesc();
    }

    public void setPleuUnitDesc(final String val)
    {
        super.setPleuUnitDesc(val);
        this.makeXDirty();

        this.dataHolder = null;
    }
    public String getPleuDecimals()
    {
        return super.getPleuDecimals();
    }

    public void setPleuDecimals(final String val)
    {
        super.setPleuDecimals(val);
        this.makeXDirty();

        this.dataHolder = null;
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

    //------------------------------------------------
    //      Implementation.
    //------------------------------------------------
    private boolean xdirty;
    /**
     * Read only by setData; it is true except while setDataInternal runs.
     */
    private boolean doStore = true;

    static final long serialVersionUID = -3114325489982813243L;

    private PriceListElementUnitBeanData dataHolder;

    public void setData(PriceListElementUnitBeanData dataHolder)
    {
      try
      {
        // The id is not copied because it is fixed by the primary key.
        this.setPleuUnitDesc(dataHolder.getPleuUnitDesc());
        this.setPleuDecimals(dataHolder.getPleuDecimals());

        this.dataHolder = null;
      }
      catch (Exception e)
      {
        throw new EJBException(e);
      }

      try
      {
        // doStore is false only inside setDataInternal, where the values already match the row, so
        // the dirty marks just set are cleared instead of written.
        if (doStore) {
            this.ejbStore();
        }
        else {
            this.makeXClean();
        }
      }
      catch (Exception re)
      {
        throw new EJBException(re);
      }
    }

    protected void setDataInternal(PriceListElementUnitBeanData dataHolder)
    {
      doStore = false;
      setData(dataHolder);
      doStore = true;
    }

    public PriceListElementUnitBeanData getData()
    {
        // The record stays cached until a setter, setData, ejbLoad or ejbPassivate clears it.
        if (dataHolder == null)
        {
          try
          {
            dataHolder = new PriceListElementUnitBeanData();
            dataHolder.setPleuUnitId(this.getPleuUnitId());
            dataHolder.setPleuUnitDesc(this.getPleuUnitDesc());
            dataHolder.setPleuDecimals(this.getPleuDecimals());
          }
          catch (Exception e)
          {
            throw new EJBException(e);
          }
        }
        return dataHolder;
    }

    public void ejbLoad()
    {
      super.ejbLoad();

      // Leaves a freshly loaded bean clean with no cache, whatever the base load's setter calls
      // marked.
      this.makeXClean();
      this.dataHolder = null;
    }

    public void ejbStore() throws EJBException
    {
      // super.ejbStore calls setPleuUnitId, which marks the bean dirty again, so the flag is
      // cleared after the write.
      if (this.isXModified()) super.ejbStore();

      this.makeXClean();
    }

    /**
     * Activate bean
     */
    public void ejbActivate()
    {
        super.ejbActivate();
    }

    /**
     * Passivate bean
     */
    public void ejbPassivate()
    {
        super.ejbPassivate();
        // Drops the cached record before passivation.
        dataHolder = null;
    }

    /**
     * setEntityContext
     *
     * @param ctx EntityContext
     */
    public void setEntityContext(EntityContext ctx)
    {
      super.setEntityContext(ctx);
    }

    /**
     * unsetEntityContext
     */
    public void unsetEntityContext()
    {
      super.unsetEntityContext();
    }

    public void ejbRemove()
	throws EJBException, RemoveException
    {
      super.ejbRemove();
    }
}

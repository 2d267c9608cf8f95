package se.melritix.kss.ejb.entity.nora.orderkey;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean managed subclass of OrderKeyBean that tracks changed
 * attributes and caches the data holder.
 *
 * @see OrderKeyBean
 */
public class OrderKeyBeanBMP extends OrderKeyBean implements EntityBean {

	/**
	 * Set when an attribute has changed since the last load or store.
	 */
	private boolean xdirty;

	public String getOrdId() {
		return super.getOrdId();
	}

	public void setOrdId(String newOrdId) {
		super.setOrdId(newOrdId);
		makeXDirty();
		// Every setter drops the cached holder, so the next getData reflects the change.
		dataHolder = null;
	}
	public String getCkeId() {
		return super.getCkeId();
	}

	public void setCkeId(String newCkeId) {
		super.setCkeId(newCkeId);
		makeXDirty();
		dataHolder = null;
	}
	public String getOrkCreated() {
		return super.getOrkCreated();
	}

	public void setOrkCreated(String newOrkCreated) {
		super.setOrkCreated(newOrkCreated);
		makeXDirty();
		dataHolder = null;
	}
	public String getOrkCreatedUserId() {
		return super.getOrkCreatedUserId();
	}

	public void setOrkCreatedUserId(String newOrkCreatedUserId) {
		super.setOrkCreatedUserId(newOrkCreatedUserId);
		makeXDirty();
		dataHolder = null;
	}

	public boolean isXModified() {
		return xdirty;
	}

	/**
	 * Used internally in the entity bean to make a "flag"
	 * so the system knows that there are some changed data that
	 * has not yet been written to the database for persistence.
	 */
	protected void makeXDirty() {
		xdirty = true;
	}

	/**
	 * Clears the modified flag.
	 */
	protected void makeXClean() {
		xdirty = false;
	}
	/**
	 * False only while setDataInternal runs, so data loaded from the database is not written
	 * straight back.
	 */
	private boolean doStore = true;
	static final long serialVersionUID = -7946814386920171188L;
	private OrderKeyBeanData dataHolder;
    /**
     * Sets all the attributes from a data holder with one method call
     * and stores them, unless called through setDataInternal.
     */
    public void setData(OrderKeyBeanData dataBeanX)  {
        try 
        {
			// Only the two non-key fields are copied. ordId and ckeId stay as set from the primary
			// key.
			setOrkCreated(dataBeanX.getOrkCreated());
			setOrkCreatedUserId(dataBeanX.getOrkCreatedUserId());
                dataHolder = null;
        } 
        catch (Exception e) {throw new EJBException(e);}
        try 
        {
            if (doStore) {
                    ejbStore();
            }
            else
            {
                    // Internal loads leave the bean clean even though the setters above marked it
                    // dirty.
                    makeXClean();
            }
        } 
        catch (Exception re) {throw new EJBException(re);}
    }

    /**
     * Sets all the attributes from a data holder without storing them.
     */
    protected void setDataInternal(OrderKeyBeanData dataBeanX) {
        doStore = false;
        setData(dataBeanX);
        doStore = true;
    }

    /**
     * Returns all the current attributes in one holder object.
     */
    public OrderKeyBeanData getData()  {
        try {
            // The holder is built once and reused until a setter, ejbLoad or ejbPassivate clears
            // it.
            if (dataHolder == null) {
                dataHolder = new OrderKeyBeanData();
                dataHolder.setOrdId(getOrdId());
                dataHolder.setCkeId(getCkeId());
                dataHolder.setOrkCreated(getOrkCreated());
                dataHolder.setOrkCreatedUserId(getOrkCreatedUserId());
            }
        } catch (Exception e) {throw new EJBException(e);}
        return dataHolder;
    }

	public void ejbLoad() throws EJBException {
		super.ejbLoad();
		// super.ejbLoad goes through the dirty-marking setters. Clearing afterwards keeps a
		// freshly loaded bean from being written back.
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws EJBException {
		// The database is written only when something changed since the last load or store. The
		// flag is cleared either way.
		if (isXModified()) {
			super.ejbStore();
		}
		makeXClean();

	}

	public void ejbActivate() throws EJBException {
		super.ejbActivate();

	}

	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
		// The cached holder is dropped on passivation and rebuilt by the next getData.
		dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx) throws EJBException {
		super.setEntityContext(ctx);

	}

	public void unsetEntityContext() throws EJBException {
		super.unsetEntityContext();

	}

	public void ejbRemove() throws EJBException, RemoveException {
		super.ejbRemove();

	}
}

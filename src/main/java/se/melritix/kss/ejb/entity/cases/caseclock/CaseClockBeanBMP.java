package se.melritix.kss.ejb.entity.cases.caseclock;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * 
 * Description: Case clock bean that tracks modifications and only
 * writes to the database when it has been changed.
 *
 */

public class CaseClockBeanBMP extends CaseClockBean implements EntityBean
{
	public java.lang.String getCaseId()
	{
		return super.getCaseId();
	}

	/**
	 * Every setter marks the bean dirty and drops the cached value object, so the next getData
	 * rebuilds it from the fields.
	 */
	public void setCaseId(java.lang.String newCaseId)
	{
		super.setCaseId(newCaseId);
		makeXDirty();
		dataHolder = null;
	}

	public java.lang.String getClockId()
	{
		return super.getClockId();
	}

	public void setClockId(java.lang.String newClockId)
	{
		super.setClockId(newClockId);
		makeXDirty();
		dataHolder = null;
	}

	public String getFunctionId()
	{
		return super.getFunctionId();
	}

	public String getStartDate()
	{
		return super.getStartDate();
	}

	public void setFunctionId(String string)
	{
		super.setFunctionId(string);
		makeXDirty();
		dataHolder = null;
	}

	public void setStartDate(String string)
	{
		super.setStartDate(string);
		makeXDirty();
		dataHolder = null;
	}
	
	public String getEndClock()
	{
		return super.getEndClock();
	}

	public void setEndClock(String string)
	{
		super.setEndClock(string);
		makeXDirty();
		dataHolder = null;
	}

	public String getNewClockId()
	{
		return super.getNewClockId();
	}

	public void setNewClockId(String string)
	{
		super.setNewClockId(string);
		makeXDirty();
		dataHolder = null;
	}

	public boolean isXModified()
	{
		return xdirty;
	}

	/**
	 * Marks this bean as dirty which means it will be updated in the databse
	 * at the next <code>ejbStore</code>.
	 */
	protected void makeXDirty()
	{
		xdirty = true;
	}

	/**
	 * Marks this bean as not dirty which means it will not be updated in
	 * the databse at the next <code>ejbStore</code>.
	 */
	protected void makeXClean()
	{
		xdirty = false;
	}


			/**
	 * This flag indicates if the bean has been modified and should
	 * be updated in the database at the next <code>ejbStore</code>
	 */
private boolean xdirty;

	static final long serialVersionUID = 4067036581929503547L;

	/**
	 * Cached value object with the data of this bean, rebuilt by
	 * <code>getData</code> after any change.
	 */

	private CaseClockBeanData dataHolder;

	/**
	 * Sets the non-key data of the bean and stores it to the database,
	 * unless <code>doStore</code> is false.
	 * 
	 * @param dataHolder
	 *            A <code>CaseClockBeanData</code> object.
	 */
	public void setData(CaseClockBeanData dataHolder) {
		try
		{
			// Only the non-key fields are copied, and the holder's case and clock ids are ignored.
			setFunctionId(dataHolder.getFunctionId());
			setStartDate(dataHolder.getStartDate());
			setEndClock(dataHolder.getEndClock());
			setNewClockId(dataHolder.getNewClockId());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}

		try
		{
			// doStore is false only inside setDataInternal. In that case the changes just made are
			// not written and the dirty flag set by the setters is cleared.
			if(doStore)
				ejbStore();
			else
				makeXClean();
		}
		catch (Exception re)
		{
			throw new EJBException(re);
		}
	}

    /**
     * This is a variable which indicates if <code>setData</code> should
     * perform a database write.
     */
    private boolean doStore = true;

	/**
	 * Sets the data from a transfer object without storing it to the
	 * database.
	 * 
	 * @param dataHolder
	 *            An <code>CaseClockBeanData</code>.
	 */
	protected void setDataInternal(CaseClockBeanData dataHolder) {

		// The flag turns setData into a pure copy for loads and creates.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	/**
	 * Returns a value object containing all data from this instance.
	 * 
	 * @return A <code>CaseClockBeanData</code> object.
	 */
	public CaseClockBeanData getData() {
		// The value object is built lazily and shared. Changes a caller makes to it are seen by
		// later getData calls until a setter, a load or passivation clears it.
		if (dataHolder == null) {
			try {
				dataHolder = new CaseClockBeanData();

				// Put all data members in value object
				dataHolder.setCaseId(getCaseId());
				dataHolder.setClockId(getClockId());
				dataHolder.setFunctionId(getFunctionId());
				dataHolder.setStartDate(getStartDate());
				dataHolder.setEndClock(getEndClock());
				dataHolder.setNewClockId(getNewClockId());

			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}


    /**
	 * Loads a Case Clock from the database
	 * 
	 * @exception EJBException
	 *                Wrapps any kind of exception that occours.
	 */
	public void ejbLoad() throws EJBException
	{
		// The parent load sets the ids through the dirtying setters, so cleaning afterwards keeps
		// a fresh load from being written back at the next ejbStore.
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}


	/**
	 * Store this object to the database if it is dirty.
	 * 
	 * @exception EJBException
	 *                Wrapps any kind of exception that occours.
	 */
	public void ejbStore() throws EJBException
	{
		// The write is skipped when nothing changed. The parent store reloads through this class's
		// ejbLoad, which also clears the flag.
		if (isXModified())
		{
			super.ejbStore();
		}
		makeXClean();
	}

    /**
	 * Called by container.
	 */
	public void ejbActivate() throws EJBException
	{
		super.ejbActivate();
	}

    /**
	 * Called by container. Clean up the value object which kept by this instance
	 */
	public void ejbPassivate() throws EJBException
	{
		super.ejbPassivate();
		// The cached value object is not kept across passivation.
		dataHolder = null;
	}

/**
 * Called by container just after the creation of this instace.
 * 
 * @param ctx
 *            Instance of <code>EntityContext</code> (provided by
 *            container).
 */
public void setEntityContext(EntityContext ctx) throws EJBException
{
			super.setEntityContext(ctx);
}

			/**
			 * Called by container just before the destruction of this
			 * instance.
			 */
			public void unsetEntityContext() throws EJBException
			{
				super.unsetEntityContext();
			}

			/**
			 * Called by container to remove this instance from the
			 * database.
			 * 
			 * @exception EJBException
			 *                Wrapps any kind of exception that occours.
			 */
			public void ejbRemove() throws EJBException, RemoveException
			{
				super.ejbRemove();
			}

}

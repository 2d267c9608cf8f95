/*
 * Adds change tracking and a cached data snapshot to TerminalOutputBean, whose create and load
 * steps call back into the setDataInternal and getData defined here. Every field setter marks the
 * instance dirty and drops the snapshot. ejbStore writes through the parent only while the
 * instance is dirty, then clears the flag. setDataInternal fills fields without writing, while a
 * public setData call stores at once.
 */
package se.melritix.kss.ejb.entity.terminaloutput;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class TerminalOutputBeanBMP extends TerminalOutputBean implements  EntityBean
{
	private boolean xdirty;

	public String getToTerminalId() 
	{
		return super.getToTerminalId();

	}

	public void setToTerminalId(String toTerminalId) 
	{
		super.setToTerminalId(toTerminalId);
		makeXDirty();
		dataHolder = null;
	}
	public String getToOutputNo() 
	{
		return super.getToOutputNo();

	}

	public void setToOutputNo(String toOutputNo) 
	{
		super.setToOutputNo(toOutputNo);
		makeXDirty();
		dataHolder = null;
	}
	public String getToOutputCode() 
	{
		return super.getToOutputCode();

	}

	public void setToOutputCode(String toOutputCode) 
	{
		super.setToOutputCode(toOutputCode);
		makeXDirty();
		dataHolder = null;
	}
	public String getToStartDate() 
	{
		return super.getToStartDate();

	}

	public void setToStartDate(String toStartDate) 
	{
		super.setToStartDate(toStartDate);
		makeXDirty();
		dataHolder = null;
	}
	public String getToEndDate() 
	{
		return super.getToEndDate();

	}

	public void setToEndDate(String toEndDate) 
	{
		super.setToEndDate(toEndDate);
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
	 * When true, setData writes through ejbStore; when false, it only clears the dirty flag.
	 * setDataInternal lowers this flag for the length of a single setData call.
	 */
	private boolean doStore = true;
	static final long serialVersionUID = 9170891849460474427L;
	private TerminalOutputBeanData dataHolder;

    /**
     * Only the output code and the two dates are copied. The terminal id and output number, which
     * make up the key, are set directly on the fields by the parent's create and load.
     */
    public void setData(TerminalOutputBeanData dataHolder) 
    {
		try
		{
			setToOutputCode(dataHolder.getToOutputCode());
			setToStartDate(dataHolder.getToStartDate());
			setToEndDate(dataHolder.getToEndDate());
			this.dataHolder = null;
		}
		catch (Exception e) 
		{
			throw new EJBException(e);
		}
		try
		{
			// Internal updates (from load/create) only reset the dirty flag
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
			throw new EJBException(re);
		}
	}

	protected void setDataInternal(TerminalOutputBeanData dataHolder)
	{
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}
	
	public TerminalOutputBeanData getData() 
	{
		// The same cached object is returned until a setter, ejbLoad or ejbPassivate sets it back
		// to null, and then it is rebuilt from the current fields.
		if (dataHolder == null)
		{
			try
			{
				dataHolder = new TerminalOutputBeanData();
								dataHolder.setToTerminalId(getToTerminalId());
								dataHolder.setToOutputNo(getToOutputNo());
								dataHolder.setToOutputCode(getToOutputCode());
								dataHolder.setToStartDate(getToStartDate());
								dataHolder.setToEndDate(getToEndDate());
			}
			catch (Exception e) 
			{
				throw new EJBException(e);
			}
		}
		
		return dataHolder;
	}
		
	public void ejbLoad() throws EJBException
	{
		super.ejbLoad();
		// Clearing the flag ensures that a freshly loaded instance never counts as changed, and
		// the following line drops any snapshot taken before the load.
		makeXClean();
		dataHolder = null;
	}
	
	// Writes to the database only when a field has changed
	public void ejbStore() throws EJBException
	{
		if (isXModified())
		{
			super.ejbStore();			
		}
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
	
	public void ejbRemove() throws EJBException, RemoveException
	{
		super.ejbRemove();
	}
}

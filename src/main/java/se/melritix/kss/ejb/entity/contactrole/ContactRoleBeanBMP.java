/*
 * Adds the state handling that ContactRoleBean leaves to its hooks. Each setter marks the instance
 * dirty and drops the cached data snapshot. getData rebuilds that snapshot from the fields on
 * demand. ejbStore writes to the database only when the instance is dirty. setData copies the two
 * non-key fields and then either stores them or, when called through setDataInternal during create
 * or load, just marks the instance clean.
 */
package se.melritix.kss.ejb.entity.contactrole;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class ContactRoleBeanBMP extends ContactRoleBean implements EntityBean
{
	// Select Mehods
	public String getCroleContactId()
	{
		return super.getCroleContactId();
	}

	// Update Methods
	public void setCroleContactId(String croleContactId)
	{
		// Any change invalidates the cached snapshot, so the next getData reflects the new value,
		// and flags the instance for the next ejbStore.
		super.setCroleContactId(croleContactId);
		makeXDirty();
		dataHolder = null;
	}

	// Select Mehods
	public String getCroleRoleId()
	{
		return super.getCroleRoleId();
	}

	// Update Methods
	public void setCroleRoleId(String croleRoleId)
	{
		super.setCroleRoleId(croleRoleId);
		makeXDirty();
		dataHolder = null;
	}

	// Select Mehods
	public String getCroleActive()
	{
		return super.getCroleActive();
	}

	// Update Methods
	public void setCroleActive(String croleActive)
	{
		super.setCroleActive(croleActive);
		makeXDirty();
		dataHolder = null;
	}

	// Select Mehods
	public String getCroleActiveTimestamp()
	{
		return super.getCroleActiveTimestamp();
	}

	// Update Methods
	public void setCroleActiveTimestamp(String croleActiveTimestamp)
	{
		super.setCroleActiveTimestamp(croleActiveTimestamp);
		makeXDirty();
		dataHolder = null;
	}

	// Default methods
	public boolean isXModified()
	{
		return this.xdirty;
	}

	protected void makeXDirty()
	{
		this.xdirty = true;
	}

	protected void makeXClean()
	{
		this.xdirty = false;
	}

	/**
	 * Cleared only while setDataInternal runs, so copies made during create and load do not write
	 * back to the database.
	 */
	private boolean doStore = true;
	private boolean xdirty;
	static final long serialVersionUID = 4393289732935396780L;
	/**
	 * Cached result of getData. It is null whenever a field has changed since it was built.
	 */
	private ContactRoleBeanData dataHolder;

	//-----------------------------------------------------------------------------------------
	// Method to initilize me in a number of values.
	//-----------------------------------------------------------------------------------------
	public void setData(ContactRoleBeanData dataHolder)
	{
		try
		{
			// The ids are not taken from dataHolder; they change only through their own setters.
			setCroleActive(dataHolder.getCroleActive());
			setCroleActiveTimestamp(dataHolder.getCroleActiveTimestamp());
			this.dataHolder = null;
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}

		try
		{
		    // In the storing case the setters above have just set the dirty flag, so ejbStore
		    // writes and then reloads through ejbLoad.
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

	protected void setDataInternal(ContactRoleBeanData dataHolder)
	{
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	public ContactRoleBeanData getData()
	{
	    // Builds the snapshot lazily from the current field values and reuses it until a setter, a
	    // load or passivation clears it.
	    if ( dataHolder == null )
		{
			try
			{
				dataHolder = new ContactRoleBeanData();
				dataHolder.setCroleContactId(this.getCroleContactId());
				dataHolder.setCroleRoleId(this.getCroleRoleId());
				dataHolder.setCroleActive(this.getCroleActive());
				dataHolder.setCroleActiveTimestamp(this.getCroleActiveTimestamp());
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
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws EJBException
	{
		// Skips the database when nothing has changed since the last load, create or store, and
		// clears the flag in both cases.
		if (isXModified())
		{
			super.ejbStore();
		}
		makeXClean();
	}
	
	public void ejbActivate() throws EJBException
	{
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException
	{
		super.ejbPassivate();
		// The snapshot is dropped on passivation so a reactivated instance rebuilds it from its
		// fields.
		dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx) throws EJBException
	{
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws EJBException
	{
		super.unsetEntityContext();
	}

	public void ejbRemove() throws EJBException, RemoveException
	{
		super.ejbRemove();
	}

}

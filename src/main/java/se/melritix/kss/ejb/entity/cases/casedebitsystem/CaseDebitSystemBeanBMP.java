/*
 * Adds change tracking to the base bean. Each setter marks the instance dirty and drops the cached
 * holder, and ejbStore writes only when the instance is dirty. setData copies callName and stores
 * at once, while setDataInternal runs the same copy with storing off, so loading never writes
 * back.
 */
package se.melritix.kss.ejb.entity.cases.casedebitsystem;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class CaseDebitSystemBeanBMP extends CaseDebitSystemBean implements EntityBean
{

	public String getCaseId() 
	{
		return super.getCaseId();
	}

	public void setCaseId(String caseId) 
	{
		super.setCaseId(caseId);
		makeXDirty();
		// Dropping the cache makes the next getData rebuild the holder from the new value.
		dataHolder = null;
	}

	public String getCallOrder() 
	{
		return super.getCallOrder();
	}

	public void setCallOrder(String callOrder) 
	{
		super.setCallOrder(callOrder);
		makeXDirty();
		dataHolder = null;
		
	}

	public String getCallName()
	{
		return super.getCallName();
	}

	public void setCallName(String callName)
	{
		super.setCallName(callName);
		makeXDirty();
		dataHolder = null;
	}
	private boolean xdirty;
/**
 * Is the instance dirty (modified) since last load()?
 */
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
	 * Is false only inside setDataInternal, where setData then just marks the instance clean.
	 */
	private boolean doStore = true;
	static final long serialVersionUID = -1882403880531108095L;
	private CaseDebitSystemBeanData dataHolder = null;
	/**
		 * Set method for commbean holder
		 * @see CaseDebitSystemBeanData
		 * 
		 */
		 public void setData(CaseDebitSystemBeanData dataHolder)
		 {
			 try {
			 // Only callName is taken from the holder, and the key fields stay as they are.
			 setCallName(dataHolder.getCallName());
			 this.dataHolder = null;
			 }
			 catch(Exception e)
			 {
				throw new EJBException(e);
			 }
			 
			 try {
				 if (doStore) { ejbStore(); }
				 else { makeXClean(); }
			 } catch (java.lang.Exception re) 
			 {
			 throw new EJBException(re);
			 }
		}
		 
	protected void setDataInternal(CaseDebitSystemBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
	}

	/**
		 * Get method for commbean holder.
		 * @see CaseDebitSystemBeanData
		 * 
		 */
		public CaseDebitSystemBeanData getData()
		{
		try {
			 if (dataHolder == null)
			 {
				 dataHolder = new CaseDebitSystemBeanData();
			 	 dataHolder.setCaseId(getCaseId());
			 	 dataHolder.setCallOrder(getCallOrder());
				 dataHolder.setCallName(getCallName());
			 }
			 return dataHolder;
		 } catch (java.lang.Exception re) 
		 {
			throw new EJBException(re);
		 }

		}
	public void ejbLoad() throws EJBException
	{
		super.ejbLoad();
        // The base load calls setCaseId and setCallOrder, which mark the instance dirty, so the
        // flag is cleared afterwards.
        makeXClean();
        dataHolder = null;
	}
public void ejbStore() throws EJBException
{
    // Skips the database when nothing has changed since the last load or store.
    if (isXModified())
    {
        super.ejbStore();
    }
    makeXClean();
}

	public void ejbActivate() throws javax.ejb.EJBException
	{
		super.ejbActivate();
	}
	public void ejbPassivate() throws javax.ejb.EJBException
	{
		super.ejbPassivate();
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

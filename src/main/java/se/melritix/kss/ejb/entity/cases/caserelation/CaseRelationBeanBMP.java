/*
 * Adds change tracking and a cached data snapshot on top of CaseRelationBean. Every setter marks
 * the bean dirty and drops the cached CaseRelationBeanData, getData rebuilds that cache from the
 * fields on demand, and ejbStore writes only while the dirty flag is set. setData copies the four
 * onCancel and onClose values and stores them at once. setDataInternal uses the doStore flag to
 * suppress that store, so create and load can apply data without writing it back.
 */
package se.melritix.kss.ejb.entity.cases.caserelation;

import javax.ejb.EJBException;

public class CaseRelationBeanBMP extends CaseRelationBean implements javax.ejb.EntityBean
{
	public String getCaseId1() 
	{
		return super.getCaseId1();
	}
	public void setCaseId1(String caseId1) 
	{
		// Each setter follows this pattern: a changed value means the next ejbStore must write,
		// and the next getData must rebuild the snapshot.
		super.setCaseId1(caseId1);
		makeXDirty();
		this.dataHolder = null;
	}
	public String getCaseId2() 
	{
		return super.getCaseId2();
	}
	public void setCaseId2(String caseId2) 
	{
		super.setCaseId2(caseId2);
		makeXDirty();
		this.dataHolder = null;
	}
	public String getCreatedOnTimestamp() 
	{
		return super.getCreatedOnTimestamp();
	}
	public void setCreatedOnTimestamp(String createdOnTimestamp) 
	{
		super.setCreatedOnTimestamp(createdOnTimestamp);
		makeXDirty();
		this.dataHolder = null;
	}
	public String getCaseRelationTypeId() 
	{
		return super.getCaseRelationTypeId();
	}
	public void setCaseRelationTypeId(String caseRelationTypeId) 
	{
		super.setCaseRelationTypeId(caseRelationTypeId);
		makeXDirty();
		this.dataHolder = null;
	}
	public String getOnCancel1() 
	{
		return super.getOnCancel1();
	}
	public void setOnCancel1(String onCancel1) 
	{
		super.setOnCancel1(onCancel1);
		makeXDirty();
		this.dataHolder = null;
	}
	public String getOnCancel2() 
	{
		return super.getOnCancel2();
	}
	public void setOnCancel2(String onCancel2) 
	{
		super.setOnCancel2(onCancel2);
		makeXDirty();
		this.dataHolder = null;
	}
	public String getOnClose1() 
	{
		return super.getOnClose1();
	}
	public void setOnClose1(String onClose1) 
	{
		super.setOnClose1(onClose1);
		makeXDirty();
		this.dataHolder = null;
	}
	public String getOnClose2() 
	{
		return super.getOnClose2();
	}
	public void setOnClose2(String onClose2) 
	{
		super.setOnClose2(onClose2);
		makeXDirty();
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


	/**
	 * True except while setDataInternal runs; setData checks it to decide whether to write
	 * immediately.
	 */
	private boolean doStore = true;
	/**
	 * Set by every setter; cleared after ejbLoad, after each ejbStore, and when setData applies
	 * data without storing.
	 */
	private boolean xdirty;
	final static long serialVersionUID =-9220285466682357219L;

	/**
	 * Takes only the four non-key values from the holder; the key fields keep their current
	 * values. When doStore is true, this.ejbStore finds the dirty flag set by the setters, writes
	 * through the superclass, and then reloads the row.
	 */
	public void setData(CaseRelationBeanData dataHolder)
	{
        try
        {
			this.setOnCancel1(dataHolder.getOnCancel1());
			this.setOnCancel2(dataHolder.getOnCancel2());
			this.setOnClose1(dataHolder.getOnClose1());
			this.setOnClose2(dataHolder.getOnClose2());
          this.dataHolder = null;
        }
        catch (Exception e)
        {
          throw new EJBException(e);
        }

        try
        {
          if (doStore)
          {
            this.ejbStore();
          }
          else
          {
            // The values just applied count as the persistent state, so the dirty flags set by the
            // setters above are cleared without a write.
            makeXClean();
          }
        }
        catch (Exception re)
        {
          throw new EJBException(re);
        }
	}


	/**
	 * Applies the data without storing it.
	 */
	protected void setDataInternal(CaseRelationBeanData dataHolder)
	{
        doStore = false;
        this.setData(dataHolder);
        doStore = true;
	}


	/**
	 * Repeated calls return the same instance until a setter, ejbLoad or ejbPassivate sets
	 * dataHolder back to null.
	 */
	public CaseRelationBeanData getData()
	{
		if (this.dataHolder == null)
        {
          try
          {
            this.dataHolder = new CaseRelationBeanData();
			this.dataHolder.setCaseId1(this.getCaseId1());
			this.dataHolder.setCaseId2(this.getCaseId2());
			this.dataHolder.setCreatedOnTimestamp(this.getCreatedOnTimestamp());
			this.dataHolder.setCaseRelationTypeId(this.getCaseRelationTypeId());
			this.dataHolder.setOnCancel1(this.getOnCancel1());
			this.dataHolder.setOnCancel2(this.getOnCancel2());
			this.dataHolder.setOnClose1(this.getOnClose1());
			this.dataHolder.setOnClose2(this.getOnClose2());
        }
        catch (Exception e)
        {
          throw new EJBException(e);
        }
		}

		return this.dataHolder;
	}


	private CaseRelationBeanData dataHolder;


	public void ejbLoad() throws javax.ejb.EJBException
	{
		super.ejbLoad();
		// The superclass load sets the key fields through the dirty-marking setters, so the flag
		// can be cleared only after it finishes.
		this.makeXClean();
    	this.dataHolder = null;
	}


	public void ejbStore() throws javax.ejb.EJBException
	{
		// Skips the database when nothing has changed since the last load or store; the flag is
		// cleared in either case.
		if(this.isXModified())
			super.ejbStore();

		this.makeXClean();
	}


	public void ejbActivate() throws javax.ejb.EJBException
	{
		super.ejbActivate();
	}


	public void ejbPassivate() throws javax.ejb.EJBException
	{
		super.ejbPassivate();
		// The snapshot is dropped, so the first getData after activation rebuilds it from the
		// fields.
		this.dataHolder = null;
	}


	public void setEntityContext(javax.ejb.EntityContext ctx) throws javax.ejb.EJBException
	{
		super.setEntityContext(ctx);
	}


	public void unsetEntityContext() throws javax.ejb.EJBException
	{
		super.unsetEntityContext();
	}


	public void ejbRemove() throws javax.ejb.EJBException, javax.ejb.RemoveException
	{
		super.ejbRemove();
	}	

}

/*
 * Adds dirty tracking and a cached data snapshot to the district bean. Each setter marks the bean
 * modified and drops the cache. ejbStore writes through the parent only when the bean is modified,
 * and setDataInternal, which the parent's create and load call, copies data in without storing it.
 */
package se.melritix.kss.ejb.entity.district;

import javax.ejb.EntityBean;

public class DistrictBeanBMP extends DistrictBean
	implements EntityBean
{

	public   String getDistrictId() { return super.getDistrictId(); }
	/**
	 * Setting the key also marks the bean dirty, and this happens too when the parent's load,
	 * store and remove copy the id from the context key.
	 */
	public   void setDistrictId(String value) 
	{
		 super.setDistrictId(value);
			makeXDirty();
			dataHolder = null;
		}

	public   String getDistrict() { return super.getDistrict(); }
	public   void setDistrict(String value) 
	{
		 super.setDistrict(value);
			makeXDirty();
			dataHolder = null;
		}

	public   String getRegionId() { return super.getRegionId(); }
	public   void setRegionId(String value) 
	{
		 super.setRegionId(value);
			makeXDirty();
			dataHolder = null;
		}

	public   String getCountyCode() { return super.getCountyCode(); }
	public   void setCountyCode(String value) 
	{
		 super.setCountyCode(value);
			makeXDirty();
			dataHolder = null;
		}

	private boolean xdirty;

	public boolean isXModified(){ return xdirty; }
	protected void makeXDirty(){ xdirty = true; }
	protected void makeXClean(){ xdirty = false; }
	/**
	 * Normally true; setDataInternal clears it for a single setData call so that data arriving
	 * from the database is not written straight back.
	 */
	private boolean doStore = true;
	static final long serialVersionUID = -898096032484363872L;
	private DistrictBeanData dataHolder ;
	/**
	 * For example, a client call with a new district name sets all three non-key fields, each
	 * marking the bean dirty, so the following ejbStore sees the flag, writes through the parent
	 * and clears it.
	 */
	public void setData(DistrictBeanData dataHolder)
	{
		// districtId is the primary key and is left unchanged
		try {
			setDistrict(dataHolder.getDistrict());
			setRegionId(dataHolder.getRegionId());
			setCountyCode(dataHolder.getCountyCode());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new javax.ejb.EJBException(e);
		} 

		try {
			if (doStore)
				ejbStore();
			else
				this.makeXClean();
		} catch (Exception re) {
			throw new javax.ejb.EJBException(re);
		}
	}
	protected void setDataInternal(DistrictBeanData dataHolder)
	{
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}
	/**
	 * Builds the snapshot lazily from the current fields and returns the same cached instance on
	 * later calls until a setter, a load or passivation clears it.
	 */
	public DistrictBeanData getData()
	{
		if (dataHolder == null)
			try {
				dataHolder =  new DistrictBeanData();
				dataHolder.setDistrictId(getDistrictId());
				dataHolder.setDistrict(getDistrict());
				dataHolder.setRegionId(getRegionId());
				dataHolder.setCountyCode(getCountyCode());
			} catch (Exception e) {
				throw new javax.ejb.EJBException(e);
			} 
		return dataHolder;
	}
	public void ejbLoad() throws javax.ejb.EJBException
	{
		super.ejbLoad();
		this.makeXClean();
		this.dataHolder = null;
	}
	/**
	 * Skips the database when nothing has changed since the last load or store, and always leaves
	 * the bean clean afterwards.
	 */
	public void ejbStore() throws javax.ejb.EJBException
	{
		if (this.isXModified())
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
		dataHolder = null;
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

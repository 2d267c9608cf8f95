package se.melritix.kss.ejb.entity.counters;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * <!-- begin-xdoclet-definition -->
 * Java source for the entity bean Counters. Contains methods
 * that implement the logic handling the persistence of the object
 * against the datastore.
 * @see javax.ejb.EntityBean
 * @generated
 */
public class CountersBeanBMP extends CountersBean implements EntityBean
{
	public  String getCouCounterId()
 	{
		return super.getCouCounterId();
	}

	public  void setCouCounterId(String couCounterId)
 	{
		super.setCouCounterId(couCounterId);
		makeXDirty();
		this.dataHolder = null;
	}
	public  String getCouCounterCode()
 	{
		return super.getCouCounterCode();
	}

	public  void setCouCounterCode(String couCounterCode)
 	{
		super.setCouCounterCode(couCounterCode);
		makeXDirty();
		this.dataHolder = null;
	}
	public  String getCouEnergyType()
 	{
		return super.getCouEnergyType();
	}

	public  void setCouEnergyType(String couEnergyType)
 	{
		super.setCouEnergyType(couEnergyType);
		makeXDirty();
		this.dataHolder = null;
	}
	public  String getCouMeasureUnit()
 	{
		return super.getCouMeasureUnit();
	}

	public  void setCouMeasureUnit(String couMeasureUnit)
 	{
		super.setCouMeasureUnit(couMeasureUnit);
		makeXDirty();
		this.dataHolder = null;
	}
	private boolean xdirty;
	public boolean isXModified(){ return xdirty; }
	protected void makeXDirty(){ this.xdirty = true; }
	protected void makeXClean(){ this.xdirty = false; }

	/**
	 * Subclasses and clients can set this to false to postpone the physical storage.
	 */
	private boolean doStore = true;

   /**
	 * Explicitly assign a version id value.
	 */
	static final long serialVersionUID = 6797401358727783266L;

	private CountersBeanData dataHolder ;


	/**
	 * Sets all of the data attributes for this bean as represented by the {@link CountersBeanData} argument.
	 */
	public void setData(CountersBeanData dataHolder)
	{
		try{
			setCouCounterCode(dataHolder.getCouCounterCode());
			setCouEnergyType(dataHolder.getCouEnergyType());
			setCouMeasureUnit(dataHolder.getCouMeasureUnit());
			this.dataHolder = null;
		}catch(Exception e){
			throw new EJBException(e);
		}

		try
		{
			if(doStore){
				this.ejbStore();
			}else{
				makeXClean();
			}
		}catch(Exception re){
           	throw new EJBException(re);
       	}
	}

	/**
	 * Used internally, one-liner
	 */
	protected void setDataInternal(CountersBeanData dataHolder)
	{
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	/**
	 * Method getData.
	 */
	public CountersBeanData getData()
	{
		if(this.dataHolder == null)
		{
			try{
				this.dataHolder = new CountersBeanData();
				this.dataHolder.setCouCounterId(this.getCouCounterId());
				this.dataHolder.setCouCounterCode(this.getCouCounterCode());
				this.dataHolder.setCouEnergyType(this.getCouEnergyType());
				this.dataHolder.setCouMeasureUnit(this.getCouMeasureUnit());
			}catch(Exception e){
				throw new EJBException(e);
			}
		}
		return this.dataHolder;
	}

	/**
	 * Loads the bean, then marks it clean and drops the cached data holder.
	 * @see javax.ejb.EntityBean#ejbLoad()
	 */
	public void ejbLoad() throws EJBException
	{
		super.ejbLoad();
		makeXClean();
		this.dataHolder = null;
	}

	/**
	 * Stores the bean only if it has been modified since it was loaded or last stored.
	 * @see javax.ejb.EntityBean#ejbStore()
	 */
	public void ejbStore() throws EJBException
	{
		if(isXModified()){
			super.ejbStore();
		}
		makeXClean();
	}

	/**
	 * @see javax.ejb.EntityBean#ejbActivate()
	 */
	public void ejbActivate() 
	{
		super.ejbActivate();
	}

	/**
	 * Passivates the bean and drops the cached data holder.
	 * @see javax.ejb.EntityBean#ejbPassivate()
	 */
	public void ejbPassivate()
	{
		super.ejbPassivate();
		this.dataHolder = null;
	}

	/**
	 * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
	 */
	public void setEntityContext(EntityContext ctx)
	{
		super.setEntityContext(ctx);
	}

	/**
	 * @see javax.ejb.EntityBean#unsetEntityContext()
	 */
	public void unsetEntityContext()
	{
		super.unsetEntityContext();
	}

	/**
	 * @see javax.ejb.EntityBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoveException
	{
		super.ejbRemove();		
	}

}

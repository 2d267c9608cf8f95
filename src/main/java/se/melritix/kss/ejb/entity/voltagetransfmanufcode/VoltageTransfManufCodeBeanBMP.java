/*
 * Adds change tracking and a cached data holder on top of VoltageTransfManufCodeBean. Field
 * setters set a dirty flag and drop the cache, ejbStore writes through the parent only when the
 * flag is set, and ejbLoad clears both. setData copies the name and stores at once.
 * setDataInternal, used by create and load, suppresses that store and only marks the bean clean.
 */
package se.melritix.kss.ejb.entity.voltagetransfmanufcode;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class VoltageTransfManufCodeBeanBMP extends VoltageTransfManufCodeBean implements EntityBean {
	private boolean xdirty;

	public VoltageTransfManufCodeBeanBMP()
	{
		super();
	}

	public String getVtmcManufCode()
	{
		return super.getVtmcManufCode();
	}

	public void setVtmcManufCode(String vtmcManufCode)
	{
		super.setVtmcManufCode(vtmcManufCode);
		makeXDirty();
		// Dropping the cache makes the next getData rebuild from the current fields.
		dataHolder = null;
	}
	public String getVtmcManufName()
	{
		return super.getVtmcManufName();
	}

	public void setVtmcManufName(String vtmcManufName)
	{
		super.setVtmcManufName(vtmcManufName);
		makeXDirty();
		dataHolder = null;
	}
	public boolean isXModified(){
		return xdirty;
	}
	protected void makeXDirty(){
		xdirty = true;
	}
	protected void makeXClean(){
		xdirty=false;
	} 

	/**
	 * Cleared only while setDataInternal runs, so setData marks the bean clean instead of writing.
	 */
	private boolean doStore = true;
	/**
	 * UID
	 */
	static final long serialVersionUID = 4321600074662374693L;
	private VoltageTransfManufCodeBeanData dataHolder;
	/**
	 * Copies only the name, which marks the bean dirty, so a following ejbStore writes. For
	 * example, setData with name "X" writes the code and "X" and leaves the bean clean. A null
	 * holder ends in EJBException.
	 */
	public void setData(VoltageTransfManufCodeBeanData dataHolder) {
		try {
			setVtmcManufName(dataHolder.getVtmcManufName());
			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}
		try {
			if (doStore){
				ejbStore();
			}
			else{
				makeXClean();
			}
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}
	protected void setDataInternal(VoltageTransfManufCodeBeanData dataHolder){
		doStore= false;
		setData(dataHolder);
		doStore = true;
	}
	public VoltageTransfManufCodeBeanData getData() {
		// Built from the current fields on first use and reused until a setter, ejbLoad or
		// ejbPassivate clears it.
		if(dataHolder == null) {
			try {		
				dataHolder = new VoltageTransfManufCodeBeanData();
				dataHolder.setVtmcManufCode(getVtmcManufCode());
				dataHolder.setVtmcManufName(getVtmcManufName());
			} catch (Exception e) {
				throw new EJBException(e);
			} 
		}
		return dataHolder;
	}

	public void ejbLoad() {
		super.ejbLoad();
		makeXClean();
		dataHolder=null;
	}

	public void ejbStore() throws EJBException {
		// Skips the database write when no setter has run since the last load or store.
		if(isXModified())
		{
			super.ejbStore();
		}
		makeXClean();
	}

	public void ejbActivate() {
		super.ejbActivate();
	}
	public void ejbPassivate() {
		super.ejbPassivate();
		dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws EJBException, RemoveException {
		super.ejbRemove();
	}
}//bean

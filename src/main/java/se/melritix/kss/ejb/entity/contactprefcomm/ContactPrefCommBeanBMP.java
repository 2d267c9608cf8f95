/*
 * Adds change tracking and a cached data snapshot on top of ContactPrefCommBean. Each setter marks
 * the instance dirty and drops the cached ContactPrefCommBeanData, and ejbLoad and ejbPassivate
 * also discard the cache. ejbStore writes through the parent only while the instance is dirty,
 * then clears the flag. setDataInternal runs setData with doStore off, so values applied during
 * create or load cause no immediate write and leave the instance clean.
 */
package se.melritix.kss.ejb.entity.contactprefcomm;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class ContactPrefCommBeanBMP extends ContactPrefCommBean implements EntityBean
{
	// ************************** Modify flag handling *************************
	private boolean xdirty;
	
	public String getCpcContactId() {
			return super.getCpcContactId();
	}

	public void setCpcContactId(String cpcContactId) {
		super.setCpcContactId(cpcContactId);
		makeXDirty();
		dataHolder=null;
	}
	public String getCpcRoleId() {
		return super.getCpcRoleId();
	}

	public void setCpcRoleId(String cpcRoleId) {
		super.setCpcRoleId(cpcRoleId);
		makeXDirty();
		dataHolder=null;
	}

	public String getCpcPrioId() {
		return super.getCpcPrioId();
	}

	public void setCpcPrioId(String cpcPrioId) {
		super.setCpcPrioId(cpcPrioId);
		makeXDirty();
		dataHolder=null;
	}

	public String getCpcCommTypeId() {
		return super.getCpcCommTypeId();
	}
	
	public void setCpcCommTypeId(String cpcCommTypeId) {
		super.setCpcCommTypeId(cpcCommTypeId);
		makeXDirty();
		dataHolder=null;
	}

	public boolean isXModified() {
		return xdirty;
	}

	protected void makeXDirty() {
		xdirty = true;
	}

	protected void makeXClean() {
		xdirty = false;
	}
	
	/**
	 * True except while setDataInternal runs. It decides whether setData writes at once or only
	 * clears the dirty flag.
	 */
	private boolean doStore = true;
	
	static final long serialVersionUID = 8080217527094705085L;

	private ContactPrefCommBeanData dataHolder;

	/**
	 * Applies only cpcCommTypeId from cpcData and ignores the key ids. The setter marks the
	 * instance dirty, so the ejbStore call that follows with doStore true does write the row.
	 */
	public void setData(ContactPrefCommBeanData cpcData){
		try{
			setCpcCommTypeId(cpcData.getCpcCommTypeId());	
			dataHolder=null;	
		}	
		catch (Exception e) {
			throw new EJBException(e);
		}	

		try {
			if( doStore == true ) { 
				ejbStore();
			} 
			else{
				makeXClean();
			}
		}
		catch (Exception re) {
			throw new EJBException(re);
		}
		
	}		

	protected void setDataInternal(ContactPrefCommBeanData cpcData) {
		doStore = false;
		setData(cpcData);
		doStore = true;
	}
  
	/**
	 * Builds the snapshot lazily from the current getters. The same object is returned until a
	 * setter, ejbLoad or ejbPassivate clears it.
	 */
	public ContactPrefCommBeanData getData() {
		if (dataHolder == null)
			{
				try {
				
					dataHolder = new ContactPrefCommBeanData();
					dataHolder.setCpcContactId(getCpcContactId());
					dataHolder.setCpcRoleId(getCpcRoleId());
					dataHolder.setCpcPrioId(getCpcPrioId());
					dataHolder.setCpcCommTypeId(getCpcCommTypeId());
				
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
		dataHolder=null;
	}
	
	public void ejbStore() throws EJBException
	{
		// A clean instance skips the database entirely, so a transaction that only read the bean
		// causes no update.
		if(isXModified()==true)
			super.ejbStore();
		makeXClean();
	}

	public void ejbActivate()	{
		super.ejbActivate();
	}

	public void ejbPassivate()
	{
		super.ejbPassivate();
		dataHolder=null;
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
	
}

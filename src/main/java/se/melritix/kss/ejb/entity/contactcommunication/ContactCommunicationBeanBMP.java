/*
 * Adds change tracking and a cached data holder to ContactCommunicationBean. Every setter marks
 * the instance dirty and drops the cache, getData rebuilds the holder lazily, and ejbStore writes
 * only while dirty. setDataInternal, which the base calls after create and load, copies the data
 * without storing.
 */
package se.melritix.kss.ejb.entity.contactcommunication;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 *
 * Entity Bean (BMP) för Object ContactCommunication.
 * 
 */
public class ContactCommunicationBeanBMP extends ContactCommunicationBean implements EntityBean{
	
	/**
	 * Set by every setter and cleared by load, store and internal copies.
	 */
	private boolean xdirty;

	public java.lang.String getCcContactId() 
	{ 
		return super.getCcContactId(); 
	} 
 
	public void setCcContactId(java.lang.String ccContactId) 
	{ 
		super.setCcContactId(ccContactId); 
		makeXDirty(); 
		// Drops the cached holder so the next getData sees the new value.
		dataHolder = null; 
	} 
	 
	public java.lang.String getCcCommunicationType() 
	{ 
		return super.getCcCommunicationType(); 
	} 
 
	public void setCcCommunicationType(java.lang.String ccCommunicationType) 
	{ 
		super.setCcCommunicationType(ccCommunicationType); 
		makeXDirty(); 
		dataHolder = null; 
	} 
	 
	public java.lang.String getCcCommunication() 
	{ 
		return super.getCcCommunication(); 
	} 
 
	public void setCcCommunication(java.lang.String ccCommunication) 
	{ 
		super.setCcCommunication(ccCommunication); 
		makeXDirty(); 
		dataHolder = null; 
	} 
	 
	public java.lang.String getCcCommunicationId() 
	{ 
		return super.getCcCommunicationId(); 
	} 
 
	public void setCcCommunicationId(java.lang.String ccCommunicationId) 
	{ 
		super.setCcCommunicationId(ccCommunicationId); 
		makeXDirty(); 
		dataHolder = null; 
	} 
	 
	public java.lang.String getCcContactRelationId() 
	{ 
		return super.getCcContactRelationId(); 
	} 
 
	public void setCcContactRelationId(java.lang.String ccContactRelationId) 
	{ 
		super.setCcContactRelationId(ccContactRelationId); 
		makeXDirty(); 
		dataHolder = null; 
	} 
	 
	public java.lang.Boolean getCcUseToContact() 
	{ 
		return super.getCcUseToContact(); 
	} 
 
	public void setCcUseToContact(java.lang.Boolean ccUseToContact) 
	{ 
		super.setCcUseToContact(ccUseToContact); 
		makeXDirty(); 
		dataHolder = null; 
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
     * Only setDataInternal turns this off, and only for its own setData call.
     */
    private boolean doStore = true;
    static final long serialVersionUID = -4043072093421329397L;

	private ContactCommunicationBeanData dataHolder;

	/**
	 * Copies five fields, leaving the communication id untouched. The setters mark the instance
	 * dirty, so with doStore true ejbStore writes them, and otherwise the flag is just cleared.
	 */
	public void setData(ContactCommunicationBeanData dataHolder) {
		try {
			setCcContactId(dataHolder.getCcContactId());
			setCcCommunicationType(dataHolder.getCcCommunicationType());
			setCcCommunication(dataHolder.getCcCommunication());
			setCcContactRelationId(dataHolder.getCcContactRelationId());
			setCcUseToContact(dataHolder.getCcUseToContact());
		    this.dataHolder = null;
		} catch (Exception e) {			
			throw new EJBException(e);
		}
		try {
			if (doStore)
				ejbStore();
			else
				makeXClean();
		}
		catch(Exception re) {
			throw new EJBException(re);
		}
	}

	// Sätter data utan att spara till databasen
	protected void setDataInternal(ContactCommunicationBeanData dataHolder) {
        doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	/**
	 * Returns the cached object itself, so changes a caller makes to it reach the holder that the
	 * next ejbStore sends.
	 */
	public ContactCommunicationBeanData getData() {
		if (dataHolder == null) {
			try {
				dataHolder = new ContactCommunicationBeanData();
			    dataHolder.setCcContactId(getCcContactId());
			    dataHolder.setCcCommunicationType(getCcCommunicationType());
			    dataHolder.setCcCommunication(getCcCommunication());
			    dataHolder.setCcCommunicationId(getCcCommunicationId());
			    dataHolder.setCcContactRelationId(getCcContactRelationId());
			    dataHolder.setCcUseToContact(getCcUseToContact());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	public void ejbLoad() throws EJBException {
		// The base load sets fields through these overriding setters and marks them dirty, so
		// clearing afterwards leaves the freshly loaded state clean.
		super.ejbLoad();
		makeXClean();
		dataHolder = null;	
	}

	// Sparar endast om något fält har ändrats
	public void ejbStore() throws EJBException {
		if (isXModified())
		  super.ejbStore();
		// Cleared even when nothing was written, so the next write needs another setter call.
		makeXClean();
	}

    public void ejbActivate() throws EJBException {
      super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException {
      super.ejbPassivate();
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

/*
 * Adds dirty tracking and a cached data holder on top of InstPostCodeBean, so ejbStore writes only
 * after a field has changed. Setters mark the instance dirty and drop the cached
 * InstPostCodeBeanData, getData rebuilds that holder from the fields on demand, and ejbLoad and
 * ejbPassivate discard it.
 */
package se.melritix.kss.ejb.entity.instpostcode;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class InstPostCodeBeanBMP extends InstPostCodeBean implements  EntityBean {

	public String getIpcPostCode() {
		return super.getIpcPostCode();
	}

  	public void setIpcPostCode(String ipcPostCode) {
		super.setIpcPostCode(ipcPostCode);
		makeXDirty();
		// Dropping the cache makes the next getData reflect the new value instead of a stale copy.
		dataHolder = null;
	}

	public String getIpcPostAddress() {
		return super.getIpcPostAddress();
	}

  	public void setIpcPostAddress(String ipcPostAddress) {
		super.setIpcPostAddress(ipcPostAddress);
		makeXDirty();
		dataHolder = null;
	}

  	private boolean xdirty;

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
	 * True for client calls to setData, which save at once; setDataInternal turns it off during
	 * ejbCreate so the row just inserted is not written again.
	 */
	private boolean doStore = true;
	static final long serialVersionUID = 256365294989553093L;

	private InstPostCodeBeanData dataHolder;


	public void setData(InstPostCodeBeanData dataHolder) {
		try {

			// Only the address is copied; the post code is the key and stays as it is.
			setIpcPostAddress(dataHolder.getIpcPostAddress());

			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}

		try {
			// Example: setData with address "Main St" calls setIpcPostAddress, which marks the
			// instance dirty, so ejbStore passes its check and writes; with doStore false the flag
			// is just cleared.
			if (doStore){
				ejbStore();
			}else {
				makeXClean();
			}
		} catch(Exception re) {
			throw new EJBException(re);
		} 
	}

	protected void setDataInternal(InstPostCodeBeanData dataHolder) {
		// Different from setData in that it turns off ejbStore 
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}  
 
	public InstPostCodeBeanData getData() {
		if (dataHolder == null) {
			try {
				dataHolder = new InstPostCodeBeanData();

				dataHolder.setIpcPostCode(getIpcPostCode());
				dataHolder.setIpcPostAddress(getIpcPostAddress());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}  
  
	public void ejbLoad() throws EJBException {
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}
 
	public void ejbStore() throws EJBException {
		if (isXModified())super.ejbStore();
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

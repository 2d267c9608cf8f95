/*
 * Concrete bean that adds change tracking and a cached data holder on top of
 * InstallationMunicipalityBean. Each setter marks the bean dirty and drops the cached holder.
 * ejbStore writes through the parent only when dirty and then clears the flag, and ejbLoad clears
 * both after reloading. setData serves client updates and stores at once, while setDataInternal
 * reuses it from the parent's callbacks with storing turned off.
 */
package se.melritix.kss.ejb.entity.installationmunicipality;

import javax.ejb.EJBException;

public class InstallationMunicipalityBeanBMP 
	extends se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityBean 
	implements javax.ejb.EntityBean {

	// Dirty flag: ejbStore() only writes to the database when a field
	// has been changed since the last load or store.

	private boolean xdirty;

	public String getImuCounty() {
		return super.getImuCounty();
	}
	
	public void setImuCounty(String imuCounty) {
		super.setImuCounty(imuCounty);
		this.makeXDirty();
		// Dropping the holder makes the next getData rebuild it from the current fields.
		dataHolder = null; // clean additional context
	} 
	
	public String getImuMunicipality() {
		return super.getImuMunicipality();
	}
	
	public void setImuMunicipality(String imuMunicipality) {
		super.setImuMunicipality(imuMunicipality);
		this.makeXDirty();
		dataHolder = null; // clean additional context
	}

	public String getImuMunicipalityName() { 
		return super.getImuMunicipalityName();
	}
	
	public void setImuMunicipalityName(String imuMunicipalityName) {
		super.setImuMunicipalityName(imuMunicipalityName);
		this.makeXDirty();
		dataHolder = null; // clean additional context
	}
	
	public boolean isXModified() {
		return xdirty;
	}

	protected void makeXDirty(){
		xdirty = true;  
	}

	protected void makeXClean(){
		xdirty = false;  
	}

	/**
	 * True except while setDataInternal runs, which decides whether setData stores or only clears
	 * the flag.
	 */
	private boolean doStore = true;
	
	static final long serialVersionUID = -6531359137499520118L;
	/**
	 * Holder cached by getData; null means it must be rebuilt.
	 */
	private InstallationMunicipalityBeanData dataHolder;

	public void setData(InstallationMunicipalityBeanData dataHolder) {
		try {
			// Only the name is copied, and the county and municipality codes stay as they are;
			// setting the name marks the bean dirty, so a following ejbStore really writes.
			setImuMunicipalityName(dataHolder.getImuMunicipalityName());
			this.dataHolder = null;
		} catch(Exception e) {
			throw new EJBException(e);
		} 
		try {
			// A client update is written at once, while an internal call from ejbCreate or ejbLoad
			// carries data that already matches the database, so only the flag is cleared.
			if(doStore) {
				this.ejbStore();
			} else {
				// writing form internal view
				this.makeXClean();
			}     
		} catch(Exception re) {
			throw new EJBException(re);
		}
	}

	protected void setDataInternal(InstallationMunicipalityBeanData dataHolder) {
		doStore = false;
		this.setData(dataHolder);
		doStore = true;
	}
	
	public InstallationMunicipalityBeanData getData() {
		// After setImuMunicipalityName("X") the holder is null, so this call builds one with the
		// current codes and the name "X". Later calls return that same object until a setter,
		// ejbLoad or ejbPassivate clears it.
		if( dataHolder == null ){
			try {
				dataHolder = new InstallationMunicipalityBeanData();
                dataHolder.setImuCounty(this.getImuCounty());
                dataHolder.setImuMunicipality(this.getImuMunicipality());
				dataHolder.setImuMunicipalityName(this.getImuMunicipalityName());
			} catch(Exception e) { 
				throw new EJBException(e); 
			}
		} 

		return dataHolder;
	}

	public void ejbLoad() throws javax.ejb.EJBException{
		super.ejbLoad();
		this.makeXClean();
		dataHolder = null;  
	}

	public void ejbStore() throws javax.ejb.EJBException{
		// Check if dirty first and if not don't store
		if( this.isXModified() ){
			super.ejbStore();
		}
		this.makeXClean();
	}
	
	public void ejbActivate() throws javax.ejb.EJBException{
		super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException{
		super.ejbPassivate();
		// The cached holder is dropped so the instance keeps no copy of this entity's data while
		// passivated.
		dataHolder = null;
	}

	public void setEntityContext(javax.ejb.EntityContext ctx) throws javax.ejb.EJBException{
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws javax.ejb.EJBException{
		super.unsetEntityContext();
	}

	public void ejbRemove() throws javax.ejb.EJBException, javax.ejb.RemoveException{
		super.ejbRemove();;
	}
  
}

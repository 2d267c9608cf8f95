/*
 * Extends the manufacturer code entity with change tracking and a cached data holder, so a
 * container store writes to the database only after a field setter has run. Every setter marks the
 * bean dirty and drops the cached holder. ejbStore calls the parent store only when the bean is
 * dirty, then clears the flag. setData copies the name and stores at once, while setDataInternal,
 * used by the parent's create and load, runs the same copy with storing switched off.
 */
package se.melritix.kss.ejb.entity.clockmanufcode;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/****************************************************************************** 
 * 
 * 														 Bean-Managed Entity-Bean
 * 
 *******************************************************************************/

public class ClockManufCodeBeanBMP extends ClockManufCodeBean implements EntityBean {

	/* Section of Methods for testing if any field values have been changed since ejbLoad/ejbStore*/		

	/**
	 * cmcManufCode.
	 */
	public String getCmcManufCode() {
		String value = super.getCmcManufCode();
	return value;
	}
	
	public void setCmcManufCode(String value) {
		super.setCmcManufCode(value);
		// Any setter call counts as a change, even one that assigns the same value.
		makeXDirty();
		// Drops the cached holder so the next getData rebuilds it from the new field values.
		dataHolder = null;
		
	}


	/**
	 * cmcManufName.
	 */
	public String getCmcManufName() {
		String value = super.getCmcManufName();
	return value;
	}
	
	public void setCmcManufName(String value) {
		super.setCmcManufName(value);
		makeXDirty();
		dataHolder = null;
		
	}


	private boolean xdirty;
	public boolean isXModified() {
		return xdirty;
	}
	protected void makeXDirty() {
		xdirty=true;
	}
	protected void makeXClean() {
		xdirty=false;
	}

	/**
	 * Read by setData to choose between storing and only clearing the dirty flag; setDataInternal
	 * turns it off around its call.
	 */
	private boolean doStore = true;

	static final long serialVersionUID = -8901266548415167702L;

	//  ------------------------------------------------------------------------
	//  ENTERPRISE JAVA BEANS Stuff
	//  ------------------------------------------------------------------------
	
	
	private ClockManufCodeBeanData	dataHolder;	
	
	
	// Copies the non-key fields and stores them unless called via setDataInternal
	public void setData( ClockManufCodeBeanData dataHolder ) { 

		try {
			
			// Only the name is copied; the key field keeps its current value whatever code the
			// holder carries.
			setCmcManufName( dataHolder.getCmcManufName() );
			
			this.dataHolder = null;
		}
		
		
	catch(Exception e){
		throw new EJBException(e);
		}
		
		try{
			// With doStore true this goes through this class's ejbStore, which writes because the
			// name setter has just marked the bean dirty.
			if (doStore) ejbStore();
			else makeXClean();
				
			
			}					
		catch(Exception re){
			throw new EJBException(re);
			}
		}
	
	// Sets the data without storing it
	protected void setDataInternal( ClockManufCodeBeanData dataHolder ) { 
			doStore = false;
			setData(dataHolder);
			doStore = true;
	}
		

	public ClockManufCodeBeanData getData() {		
			
			// Built on first use and reused until a setter, a load or passivation clears it;
			// callers all get the same instance.
			if (dataHolder==null){
				try{
				dataHolder = new ClockManufCodeBeanData();		
					
				dataHolder.setCmcManufCode(this.getCmcManufCode());
				dataHolder.setCmcManufName(this.getCmcManufName());
				
				}		
				catch(Exception e) {
					throw new EJBException(e);
				}	
	}
	
	
	return this.dataHolder;	
		}	
	
	public void ejbLoad() {


		super.ejbLoad();
		
		// Clears the flag and the holder once more after the parent's load, so the instance starts
		// from a clean state with a freshly built holder.
		makeXClean();
		dataHolder = null;		
		
 	}
	
	
	public void ejbStore() throws EJBException {


		if (isXModified()){// store only when a field has changed

			super.ejbStore();
			
			} 
		// Cleared even when nothing was written; this also clears the dirty mark the parent's
		// store sets when it puts the key back.
		makeXClean();
		
	  }

	 
	public void ejbActivate() {
		super.ejbActivate();
	}					
		
	
	public void ejbPassivate() {
		super.ejbPassivate();
		// The cached holder is dropped so a pooled instance does not keep another entity's values.
		dataHolder = null;
	}					
		
	
	public void setEntityContext( EntityContext ctx ) {
		super.setEntityContext(ctx);
	}
		
		
	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	
	public void ejbRemove() throws EJBException, RemoveException {

		super.ejbRemove();
	}

}

/*
 * Adds dirty tracking and a cached data snapshot to CaseVoltageTransfBean, so ejbStore writes to
 * the database only after a field setter has run. Each setter marks the instance dirty and drops
 * the snapshot. getData rebuilds the snapshot from the fields when it is needed. ejbLoad and
 * ejbStore clear the flag afterwards, and setDataInternal applies data with storing switched off.
 */
package se.melritix.kss.ejb.entity.cases.casevoltagetransf;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class CaseVoltageTransfBeanBMP extends CaseVoltageTransfBean implements EntityBean 
{
	public CaseVoltageTransfBeanBMP(){
	}

 // attribute property
	public String getCaseId(){
		return super.getCaseId();
	}
	
	/**
	 * Every setter follows this pattern: write through the parent, mark the instance dirty, and
	 * drop the snapshot so the next getData reflects the change.
	 */
	public void setCaseId(String cI){
		super.setCaseId(cI);
		makeXDirty();
		dataHolder = null;
	}
	
	public String getVoltageTransfId(){
		return super.getVoltageTransfId();
	}
	
	public void setVoltageTransfId(String vTI){
		super.setVoltageTransfId(vTI);
		makeXDirty();
		dataHolder = null;
	}
	
	public String getMeterNo(){
		return super.getMeterNo();
	}
	
	public void setMeterNo(String mN){
		super.setMeterNo(mN);
		makeXDirty();
		dataHolder = null;
	}
	
	public String getStartDate(){
		return super.getStartDate();
	}
	
	public void setStartDate(String sD){
		super.setStartDate(sD);
		makeXDirty();
		dataHolder = null;
	}
	
	public String getEndVoltageTransf(){
		return super.getEndVoltageTransf();
	}
	
	public void setEndVoltageTransf(String eVT){
		super.setEndVoltageTransf(eVT);
		makeXDirty();
		dataHolder = null;
	}
	
	public String getPrimaryVoltage(){
		return super.getPrimaryVoltage();
	}
	
	public void setPrimaryVoltage(String pV){
		super.setPrimaryVoltage(pV);
		makeXDirty();
		dataHolder = null;
	}
	
	public String getStatus(){
		return super.getStatus();
	}
	
	public void setStatus(String sts){
		super.setStatus(sts);
		makeXDirty();
		dataHolder = null;
	}
	
	public String getDone(){
		return super.getDone();
	}
	
	public void setDone(String dn){
		super.setDone(dn);
		makeXDirty();
		dataHolder = null;
	}
	
	/* Internal */
	public boolean isXModified(){
		return xdirty;
	}

	protected void makeXDirty(){
		xdirty = true;
	}

	protected void makeXClean(){
		xdirty = false;
	}
	
	private boolean xdirty;
	/**
	 * setData reads this flag to choose between storing and only clearing the dirty flag.
	 */
	private boolean doStore = true;
	static final long serialVersionUID = -3607473803192046444L;

	/* Data property */
 
	private CaseVoltageTransfBeanData dataHolder;
	
	/**
	 * Copies only the six non-key fields and leaves caseId and voltageTransfId alone. Example:
	 * setData(d) runs six setters, so xdirty becomes true; ejbStore then runs super.ejbStore,
	 * which writes, reloads and clears the flag.
	 */
	public void setData(CaseVoltageTransfBeanData dataHolder) {
		 try {
			 this.setMeterNo(dataHolder.getMeterNo());
			 this.setStartDate(dataHolder.getStartDate());
			 this.setEndVoltageTransf(dataHolder.getEndVoltageTransf());
			 this.setPrimaryVoltage(dataHolder.getPrimaryVoltage());
			 this.setStatus(dataHolder.getStatus());
			 this.setDone(dataHolder.getDone());

			 this.dataHolder = null;
		 } catch (Exception e) {
			 throw new EJBException(e);
		 }
		 try {
			 if (doStore) ejbStore();
			 else makeXClean();
		 } catch (Exception re) {
			 throw new EJBException(re);
		 }
	}

	/* Sets the data without storing it */
	protected void setDataInternal(CaseVoltageTransfBeanData dataHolder) {
		// With doStore false, setData ends in makeXClean, so values just read or inserted by the
		// parent are not written back.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}
	
	public CaseVoltageTransfBeanData getData() {
        
        // The snapshot stays cached until a setter, ejbLoad or ejbPassivate clears it.
        if (dataHolder == null) {
            try {
                dataHolder = new CaseVoltageTransfBeanData();

				dataHolder.setCaseId( this.getCaseId() );
				dataHolder.setVoltageTransfId( this.getVoltageTransfId() );
				dataHolder.setMeterNo( this.getMeterNo() );
				dataHolder.setStartDate( this.getStartDate() );
				dataHolder.setEndVoltageTransf( this.getEndVoltageTransf() );
				dataHolder.setPrimaryVoltage( this.getPrimaryVoltage() );
				dataHolder.setStatus( this.getStatus() );
				dataHolder.setDone( this.getDone() );

            } catch (Exception e) {
                throw new EJBException(e);
            }
		
		}
		
		return dataHolder;
	}

	
	public void ejbLoad() throws EJBException {
		// The parent sets the key ids through the setters, which mark the instance dirty, so the
		// flag and the snapshot are cleared only after it returns.
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws EJBException {
		// Skips the database when no setter has run since the last load or store.
		if (isXModified()) super.ejbStore();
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

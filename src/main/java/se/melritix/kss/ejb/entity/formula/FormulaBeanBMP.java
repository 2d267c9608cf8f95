/*
 * Adds change tracking and a cached data holder to FormulaBean, so that a store reaches the DAO
 * only when something changed. Every overridden setter writes through to the parent field, sets
 * xdirty and throws away the cached FormulaBeanData, which getData rebuilds from the getters when
 * next asked. setData applies a whole holder and then stores it. setDataInternal applies one with
 * storing switched off and leaves the bean clean; the parent's create and load copy DAO data in
 * this way. ejbStore calls the parent store only when xdirty is set, and clears the flag
 * afterwards.
 */
package se.melritix.kss.ejb.entity.formula;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class FormulaBeanBMP extends FormulaBean implements EntityBean {

    
	
    public String getMeasurandId() { return measurandId; }
	/**
	 * Each setter follows one pattern: update the parent field, mark the bean dirty, and drop the
	 * cache so the next getData reflects the change. For example, setNetwork("N1") leaves xdirty
	 * true and dataHolder null; getData then builds a holder with network "N1", and the next
	 * ejbStore saves it.
	 */
	public void setMeasurandId(String measurandId){ 
		super.setMeasurandId(measurandId); 
		makeXDirty();
	dataHolder = null;
	}
	
    public String getMeasurandName() { return measurandName; }
	public void setMeasurandName(String measurandName){ 
		super.setMeasurandName(measurandName); 
		makeXDirty();
	dataHolder = null;
	}
	
    public String getFormulaPartIndex() { return formulaPartIndex; }
	public void setFormulaPartIndex(String formulaPartIndex){ 
		super.setFormulaPartIndex(formulaPartIndex); 
		makeXDirty();
	dataHolder = null;
	}
	
    public String getNetwork() { return network; }
	public void setNetwork(String network){ 
		super.setNetwork(network); 
		makeXDirty();
	dataHolder = null;
	}
	
    public String getInstallationId() { return installationId; }
	public void setInstallationId(String installationId){ 
		super.setInstallationId(installationId); 
		makeXDirty();
	dataHolder = null;
	}
	
    public String getUtilityName() { return utilityName; }
	public void setUtilityName(String utilityName){ 
		super.setUtilityName(utilityName); 
		makeXDirty();
	dataHolder = null;
	}
	
    public String getOperatorId() { return operatorId; }
	public void setOperatorId(String operatorId){ 
		super.setOperatorId(operatorId); 
		makeXDirty();
	dataHolder = null;
	}
	
    public String getFormulaPart() { return formulaPart; }
	public void setFormulaPart(String formulaPart){ 
		super.setFormulaPart(formulaPart); 
		makeXDirty();
	dataHolder = null;
	}
	
    public String getFormulaDesc() { return formulaDesc; }
	public void setFormulaDesc(String formulaDesc){ 
		super.setFormulaDesc(formulaDesc); 
		makeXDirty();
	dataHolder = null;
	}
	
    public String getFromDate() { return fromDate; }
	public void setFromDate(String fromDate){ 
		super.setFromDate(fromDate); 
		makeXDirty();
	dataHolder = null;
	}
	
    public String getToDate() { return toDate; }
	public void setToDate(String toDate){ 
		super.setToDate(toDate); 
		makeXDirty();
	dataHolder = null;
	}
	
    public String getMeasurandIdPart() { return measurandIdPart; }
	public void setMeasurandIdPart(String measurandIdPart){ 
		super.setMeasurandIdPart(measurandIdPart); 
		makeXDirty();
	dataHolder = null;
	}
	
    public String getMeasurandPartName() { return measurandPartName; }
	public void setMeasurandPartName(String measurandPartName){ 
		super.setMeasurandPartName(measurandPartName); 
		makeXDirty();
	dataHolder = null;
	}
	
    public String getAggrFacility() { return aggrFacility; }
	public void setAggrFacility(String aggrFacility){ 
		super.setAggrFacility(aggrFacility); 
		makeXDirty();
	dataHolder = null;
	}
	
    /**
     * True once any setter has run since the last makeXClean; ejbStore reads it to decide whether
     * to save.
     */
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
     * xdirty starts false. doStore is true except during setDataInternal, which is how setData
     * tells a caller's update from an internal copy.
     */
    private boolean xdirty;
    private boolean doStore = true;
	
	static final long serialVersionUID = 2830067001127123059L;
    
    
    /**
     * Cached snapshot handed out by getData; null means it must be rebuilt. The setters, setData,
     * ejbLoad and ejbPassivate all clear it.
     */
    private FormulaBeanData dataHolder;
    
	// Set-methods as a complete set from the data holder

    public void setData(FormulaBeanData dataHolder) {
        // The key fields are not copied here, so they stay those of the primary key. Each setter
        // marks the bean dirty. With doStore true, the ejbStore below finds xdirty set and saves;
        // with doStore false, makeXClean undoes the marking and nothing is written.
        try {

            setMeasurandName(dataHolder.getMeasurandName() );
            setFormulaPartIndex(dataHolder.getFormulaPartIndex() );
            setNetwork(dataHolder.getNetwork() );
            setInstallationId(dataHolder.getInstallationId() );
            setUtilityName(dataHolder.getUtilityName() );
            setOperatorId(dataHolder.getOperatorId() );
            setFormulaPart(dataHolder.getFormulaPart() );
            setFormulaDesc(dataHolder.getFormulaDesc() );
            setFromDate(dataHolder.getFromDate() );
            setToDate(dataHolder.getToDate() );
            setMeasurandPartName(dataHolder.getMeasurandPartName() );
            setAggrFacility(dataHolder.getAggrFacility() );
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }
        // Any failure from ejbStore, a RemoteException included, is rethrown as EJBException,
        // since setData declares no checked exceptions.
        try {
            if (doStore) {
                ejbStore();
            } else {
                makeXClean();
			}
        } catch (Exception re) {
            throw new EJBException(re);
        }
    }
	
    // Applies the data without storing it and leaves the bean clean
    protected void setDataInternal(FormulaBeanData dataHolder) {
        // doStore is false only for the span of this call; setData reads it after copying the
        // fields.
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * Repeated calls return the same cached instance until something clears it. Unlike setData,
     * the holder includes the two key fields.
     */
    public FormulaBeanData getData() {
        if (dataHolder == null) {
            try {
                dataHolder = new FormulaBeanData();
	                
                dataHolder.setMeasurandId( getMeasurandId() );
	                
                dataHolder.setMeasurandName( getMeasurandName() );
	                
                dataHolder.setFormulaPartIndex( getFormulaPartIndex() );
	                
                dataHolder.setNetwork( getNetwork() );
	                
                dataHolder.setInstallationId( getInstallationId() );
	                
                dataHolder.setUtilityName( getUtilityName() );
	                
                dataHolder.setOperatorId( getOperatorId() );
	                
                dataHolder.setFormulaPart( getFormulaPart() );
	                
                dataHolder.setFormulaDesc( getFormulaDesc() );
	                
                dataHolder.setFromDate( getFromDate() );
	                
                dataHolder.setToDate( getToDate() );
	                
                dataHolder.setMeasurandIdPart( getMeasurandIdPart() );
	                
                dataHolder.setMeasurandPartName( getMeasurandPartName() );
	                
                dataHolder.setAggrFacility( getAggrFacility() );
				
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }

    /**
     * The parent reload goes through setters that mark the bean dirty, so the flag is cleared and
     * the cache dropped afterwards; the freshly loaded state then counts as unchanged.
     */
    public void ejbLoad() throws EJBException {
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    /**
     * Skips the DAO when nothing changed. The parent store itself calls setMeasurandId and
     * setMeasurandIdPart, which mark the bean dirty again, so makeXClean must run after it. For
     * example, after setData with doStore true the bean is dirty, super.ejbStore saves, and the
     * bean ends clean.
     */
    public void ejbStore() throws EJBException, RemoteException {
        if (isXModified()) { 
            super.ejbStore();
        }
        makeXClean();
    }

    /**
     * Activation only delegates to the parent; the cache is not touched.
     */
    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    /**
     * Passivation drops the cached holder, and the next getData rebuilds it from the fields.
     */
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

/*
 * Bean-managed entity bean for one formula record, keyed by the pair of measurand id and measurand
 * id part. Each lifecycle callback gets a MeasurandFormulaDAO from SimpleContainer and tags it
 * with the caller's principal name and the application "Focus". It then hands create, load, store,
 * delete or lookup to the DAO and turns DAO failures into EJBException, or into
 * ObjectNotFoundException for a missing row. Data moves between bean and DAO as a FormulaBeanData
 * holder. setData, getData and setDataInternal are empty here; the FormulaBeanBMP subclass
 * supplies their behaviour, and ejbStore and ejbLoad reach it through dynamic dispatch.
 */
package se.melritix.kss.ejb.entity.formula;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.measurand.MeasurandFormulaDAO;

public class FormulaBean implements EntityBean {

	/**
	 * Set by setEntityContext and cleared by unsetEntityContext. Every callback reads the caller
	 * principal from it, and load, store and remove also read the primary key from it, so it must
	 * be set before any of them run.
	 */
	public EntityContext objCtx;	

	/**
	 * Every attribute starts as an empty string, so getters return "" rather than null until a
	 * value is set. measurandId and measurandIdPart together form the FormulaPK.
	 */
	public String measurandId ="";
public String measurandName ="";
public String formulaPartIndex ="";
public String network ="";
public String installationId ="";
public String utilityName ="";
public String operatorId ="";
public String formulaPart ="";
public String formulaDesc ="";
public String fromDate ="";
public String toDate ="";
public String measurandIdPart ="";
public String measurandPartName ="";
public String aggrFacility ="";



    /**
     * Inserts the record through the DAO, then mirrors it into the bean. The key fields are set by
     * hand before setDataInternal because FormulaBeanBMP.setData copies every field except
     * measurandId and measurandIdPart. The returned key uses the same two values: ids "M1" and
     * "P2" give FormulaPK("M1", "P2").
     */
    public FormulaPK ejbCreate(FormulaBeanData data) throws CreateException  {
        MeasurandFormulaDAO dao = null;
        try {
	    dao = SimpleContainer.getObject(MeasurandFormulaDAO.class);
              	
            // Caller name and application tag go on the DAO before any DAO call; every callback
            // repeats this on the DAO instance it just obtained.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
	    dao.createFormula(data);
	    setMeasurandId(data.getMeasurandId());
	    setMeasurandIdPart(data.getMeasurandIdPart());
            setDataInternal(data);                  
            return new FormulaPK(data.getMeasurandId(), data.getMeasurandIdPart());
        }
        catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        }
        catch (DAOException daoe) {										
            throw new EJBException(daoe.toString());
        }		
	catch (Exception e) {												
            throw new EJBException(e);
        }		
    }
    
    /**
     * Nothing to do after create, but the parameter list must match ejbCreate for the container to
     * pair them.
     */
    public void ejbPostCreate(FormulaBeanData data) {}
    
    public void ejbActivate() throws EJBException {}

     /**
      * Refreshes the bean for the key held in the context. A holder carrying only the key goes to
      * loadFormula, and that same holder is then passed to setDataInternal. Whatever loadFormula
      * writes into it thus becomes the bean state, which FormulaBeanBMP applies without triggering
      * a store.
      */
     public void ejbLoad() throws EJBException {
        MeasurandFormulaDAO dao = SimpleContainer.getObject( MeasurandFormulaDAO.class );
	FormulaPK objKey = null;
	FormulaBeanData data = null;
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
	    data = new FormulaBeanData();
            objKey = (FormulaPK) objCtx.getPrimaryKey();
            // Key fields come straight from the primary key, since setDataInternal does not copy
            // them.
            setMeasurandId(objKey.getMeasurandId());
            setMeasurandIdPart(objKey.getMeasurandIdPart());
            
            data.setMeasurandId(objKey.getMeasurandId());
            data.setMeasurandIdPart(objKey.getMeasurandIdPart());
	    dao.loadFormula(data);        
            setDataInternal(data);
        }
        catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        }
        catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
		catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    public void ejbPassivate() throws EJBException {}
    
    /**
     * Deletes the record for the context's primary key. deleteFormula is given the holder after
     * loadFormula has worked on it, not just the two bare key fields.
     */
    public void ejbRemove() throws RemoveException, EJBException {
		MeasurandFormulaDAO dao = null;
		FormulaPK objKey = null;
        try {
            dao = SimpleContainer.getObject( MeasurandFormulaDAO.class );
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            objKey = (FormulaPK) objCtx.getPrimaryKey();
            
            FormulaBeanData fbd = new FormulaBeanData();
            fbd.setMeasurandId(objKey.getMeasurandId());
            fbd.setMeasurandIdPart(objKey.getMeasurandIdPart());
            dao.loadFormula(fbd);
            dao.deleteFormula(fbd);
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		}catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}		
		catch (Exception e) {
			throw new EJBException(e);
		}
    }
 
    /**
     * Writes the bean state back. The key fields are reset from the primary key first so that
     * getData, which FormulaBeanBMP overrides to snapshot the bean's fields, carries the right key
     * into saveFormula. Without that override, getData returns a fresh holder that none of the
     * bean's fields are copied into.
     */
    public void ejbStore() throws EJBException, RemoteException {
        MeasurandFormulaDAO dao = SimpleContainer.getObject( MeasurandFormulaDAO.class );
        FormulaPK objKey = null;
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            objKey = (FormulaPK) objCtx.getPrimaryKey();
            setMeasurandId(objKey.getMeasurandId());
            setMeasurandIdPart(objKey.getMeasurandIdPart());
            dao.saveFormula(getData());            
        }
        catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        }
        catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
		catch (Exception e) {
            throw new EJBException(e);
        }
    }
    
    public void setEntityContext(EntityContext entityContext) throws EJBException {
		objCtx = entityContext;
	}

    public void unsetEntityContext() throws EJBException { 
		objCtx = null;
	}

    /**
     * Checks that a record exists for the key. The result of findFormulaByPK is not used; the key
     * passed in is returned for the container to bind. A DataNotFoundException becomes
     * ObjectNotFoundException, the FinderException subtype that reports a missing entity to the
     * client.
     */
    public FormulaPK ejbFindByPrimaryKey(FormulaPK key) throws FinderException {
        MeasurandFormulaDAO dao = SimpleContainer.getObject( MeasurandFormulaDAO.class );
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.findFormulaByPK(key);
        }
        catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        }
    	catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        }
        catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
		catch (Exception e) {
            throw new EJBException(e);
        }
        return key;
	}

	/**
	 * These three do nothing in this class. FormulaBeanBMP overrides them, and the callbacks above
	 * reach those overrides.
	 */
	public void setData(FormulaBeanData dataHolder) {}

    public FormulaBeanData getData() {
        return new FormulaBeanData();
    }

    protected void setDataInternal(FormulaBeanData dataHolder) {}
     
	/**
	 * Plain accessors. FormulaBeanBMP overrides each setter so that it also marks the bean dirty
	 * and drops its cached holder.
	 */
	public String getMeasurandId() { return measurandId; }
	public void setMeasurandId(String measurandId){ this.measurandId = measurandId; }
                
	public String getMeasurandName() { return measurandName; }
	public void setMeasurandName(String measurandName){ this.measurandName = measurandName; }
	                
	public String getFormulaPartIndex() { return formulaPartIndex; }
	public void setFormulaPartIndex(String formulaPartIndex){ this.formulaPartIndex = formulaPartIndex; }
	                
	public String getNetwork() { return network; }
	public void setNetwork(String network){ this.network = network; }
	                
	public String getInstallationId() { return installationId; }
	public void setInstallationId(String installationId){ this.installationId = installationId; }
	                
	public String getUtilityName() { return utilityName; }
	public void setUtilityName(String utilityName){ this.utilityName = utilityName; }
	                
	public String getOperatorId() { return operatorId; }
	public void setOperatorId(String operatorId){ this.operatorId = operatorId; }
	                
	public String getFormulaPart() { return formulaPart; }
	public void setFormulaPart(String formulaPart){ this.formulaPart = formulaPart; }
	                
	public String getFormulaDesc() { return formulaDesc; }
	public void setFormulaDesc(String formulaDesc){ this.formulaDesc = formulaDesc; }
	                
	public String getFromDate() { return fromDate; }
	public void setFromDate(String fromDate){ this.fromDate = fromDate; }
	                
	public String getToDate() { return toDate; }
	public void setToDate(String toDate){ this.toDate = toDate; }
	                
	public String getMeasurandIdPart() { return measurandIdPart; }
	public void setMeasurandIdPart(String measurandIdPart){ this.measurandIdPart = measurandIdPart; }
	                
	public String getMeasurandPartName() { return measurandPartName; }
	public void setMeasurandPartName(String measurandPartName){ this.measurandPartName = measurandPartName; }
	                
	public String getAggrFacility() { return aggrFacility; }
	public void setAggrFacility(String aggrFacility){ this.aggrFacility = aggrFacility; }
}

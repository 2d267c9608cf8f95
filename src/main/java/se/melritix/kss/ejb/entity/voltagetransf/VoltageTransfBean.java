/*
 * Bean-managed entity bean for a voltage transformer record that persists through a
 * VoltageTransfDAO. Each persistence callback (create, find, load, store and remove) fetches a DAO
 * from SimpleContainer, stamps it with the caller's principal name and the application name
 * "Focus", and makes one DAO call. The EntityContext set by the container ties the callbacks
 * together: load and remove read the primary key from it, and every callback takes the caller's
 * name from it. DAO failures become EJBException, except that a missing row in the finder becomes
 * ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.voltagetransf;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.VoltageTransfDAO;

public class VoltageTransfBean implements EntityBean {

     /**
      * The container sets this in setEntityContext before any callback and clears it in
      * unsetEntityContext. Every DAO-using method dereferences it, so calling one outside that
      * window throws NullPointerException.
      */
     public EntityContext objCtx;
     
     /**
      * Each property field starts as an empty string; vtVoltageTransfId is the one the primary key
      * is built from.
      */
     public String vtVoltageTransfId = "";
     public String vtOwnerId = "";
     public String vtManufId = "";
     public String vtStatus = "";
     public String vtPurchasePrice = "";
     public String vtManufactureDate = "";
     public String vtFactoryId = "";
     public String vtManufactureNorm = "";
     public String vtTestReport = "";
     public String vtMeterClass = "";
     public String vtRelayClass = "";
     public String vtDesignVoltage = "";
     public String vtPrimaryVoltage = "";
     public String vtSecondaryMeterVoltage = "";
     public String vtSecondaryRelayVoltage = "";
     public String vtLabelLoadMeter = "";
     public String vtLabelLoadRelay = "";     
     public String vtStartDate = "";     
     public String vtShortCircuitCurrent = "";
     
     /**
      * Overwrites the status on the passed data with "Lager" before the DAO insert, replacing
      * whatever the caller set. The id is read from instance only after createVoltageTransf, so
      * the returned key carries whatever id the data holds once the DAO call returns.
      * ConstraintException and DAOException are rewrapped with only their toString text, while any
      * other exception becomes the EJBException's cause.
      */
     public  VoltageTransfPK ejbCreate(VoltageTransfBeanData instance)
     throws EJBException
     {
          try {
               VoltageTransfDAO dao = SimpleContainer.getObject(VoltageTransfDAO.class);
               dao.setUser(objCtx.getCallerPrincipal().getName());
               dao.setApplication("Focus");
			instance.setVtStatus("Lager");
               dao.createVoltageTransf(instance);
               vtVoltageTransfId = instance.getVtVoltageTransfId();
               setDataInternal(instance);
               return new VoltageTransfPK(vtVoltageTransfId);
          } catch (ConstraintException cone) {
               throw new EJBException(cone.toString());
          } catch (DAOException daoe) {
               throw new EJBException(daoe.toString());
          } catch (Exception e) {
               throw new EJBException(e);
          }
     }
  
     /**
      * The EJB contract needs an ejbPostCreate with the same parameters as each ejbCreate; its
      * body is empty.
      */
     public void ejbPostCreate(VoltageTransfBeanData pThis) {
     }
  
     /**
      * The DAO lookup serves only as an existence check: its result is ignored and the given key
      * is returned unchanged, and the bean's state is later read in ejbLoad. A
      * DataNotFoundException becomes ObjectNotFoundException, the finder exception for a missing
      * row; every other failure becomes EJBException.
      */
     public VoltageTransfPK ejbFindByPrimaryKey(VoltageTransfPK primaryKey)
     throws FinderException
     {
          try {     
               VoltageTransfDAO dao = SimpleContainer.getObject(VoltageTransfDAO.class);
               dao.setUser(objCtx.getCallerPrincipal().getName());
               dao.setApplication("Focus");
               dao.findVoltageTransfByPK(primaryKey);
               return primaryKey;
          } catch (DataNotFoundException dnfe) {
               throw new ObjectNotFoundException(dnfe.toString());
          } catch (ConstraintException pe) {
               throw new EJBException(pe.toString());
          } catch (DAOException daoe) {
               throw new EJBException(daoe.toString());
          } catch (Exception e) {
               throw new EJBException(e);
          }
     }
  
          
     /**
      * Rebuilds state from the key held by the context. loadVoltageTransf receives a fresh data
      * holder carrying only the id, the holder goes to setDataInternal, and then the id field is
      * set from the key.
      */
     public void ejbLoad()
     {
          try {
               VoltageTransfDAO dao = SimpleContainer.getObject(VoltageTransfDAO.class);
               dao.setUser(objCtx.getCallerPrincipal().getName());
               dao.setApplication("Focus");
               VoltageTransfPK key;
               // The cast requires the container's key to be a VoltageTransfPK, the type that
               // ejbCreate and ejbFindByPrimaryKey return.
               key = (VoltageTransfPK) objCtx.getPrimaryKey();
               VoltageTransfBeanData instance = new VoltageTransfBeanData();
               instance.setVtVoltageTransfId(key.getVtVoltageTransfId());
               dao.loadVoltageTransf(instance);
               setDataInternal(instance);
               vtVoltageTransfId = key.getVtVoltageTransfId();
          } catch (ConstraintException cone) {
               throw new EJBException(cone.toString());
          } catch (DAOException daoe) {
               throw new EJBException(daoe.toString());
          } catch (Exception e) {
               throw new EJBException(e);
          }
     }
  
     /**
      * Called by the container to write state back; the DAO is given the object returned by
      * getData.
      */
     public void ejbStore()
     throws EJBException
     {
          try {
               VoltageTransfDAO dao = SimpleContainer.getObject(VoltageTransfDAO.class);
               dao.setUser(objCtx.getCallerPrincipal().getName());
               dao.setApplication("Focus");
               dao.saveVoltageTransf(getData());
          } catch (ConstraintException cone) {
               throw new EJBException(cone.toString());
          } catch (DAOException daoe) {
               throw new EJBException(daoe.toString());
          } catch (Exception e) {
               throw new EJBException(e);
          }
     }                         
  
  
     /**
      * The delete is keyed only on the id taken from the context's primary key, so the bean's
      * other fields play no part. Every failure here surfaces as EJBException, never as the
      * declared RemoveException.
      */
     public void ejbRemove()
     throws RemoveException, EJBException
     {
          try {
               VoltageTransfDAO dao = SimpleContainer.getObject(VoltageTransfDAO.class);
               dao.setUser(objCtx.getCallerPrincipal().getName());
               dao.setApplication("Focus");
               VoltageTransfPK key;
               key = (VoltageTransfPK) objCtx.getPrimaryKey();
               VoltageTransfBeanData instance = new VoltageTransfBeanData();
               instance.setVtVoltageTransfId(key.getVtVoltageTransfId());
               dao.deleteVoltageTransf(instance);
          } catch (ConstraintException cone) {
               throw new EJBException(cone.toString());
          } catch (DAOException daoe) {
               throw new EJBException(daoe.toString());
          } catch (Exception e) {
               throw new EJBException(e);
          }
     }                         
  
     /**
      * The bean keeps no resources between calls, since each callback fetches its DAO afresh, so
      * activation and passivation have nothing to acquire or release.
      */
     public void ejbActivate()
     {           
     }
  
     public void ejbPassivate() 
     {           
     }
  
     /**
      * The context arrives before any other callback and stays in place as the instance is pooled
      * and given different identities, until unsetEntityContext clears it.
      */
     public void setEntityContext(EntityContext entityContext) 
     {
          objCtx = entityContext;
     }
                         
     public void unsetEntityContext() 
     {
          objCtx = null;
     }
                         
                         
     public String getVtVoltageTransfId() {
          return vtVoltageTransfId;
     }

     public void setVtVoltageTransfId(String pVtVoltageTransfId) {
          vtVoltageTransfId = pVtVoltageTransfId;
     }

     public void setData(VoltageTransfBeanData dataHolder)    {
     
     }

     protected void setDataInternal(VoltageTransfBeanData dataHolder)     {
     
     }
     public VoltageTransfBeanData getData()     {
          VoltageTransfBeanData dataHolder = new VoltageTransfBeanData();
          return dataHolder;
     }
     public String getVtOwnerId() {
          return vtOwnerId;
     }
     public void setVtOwnerId(String pVtOwnerId) {
          vtOwnerId = pVtOwnerId;
     }
     public String getVtManufId() {
          return vtManufId;
     }
     public void setVtManufId(String pVtManufId) {
          vtManufId = pVtManufId;
     }
     public String getVtStatus() {
          return vtStatus;
     }
     public void setVtStatus(String pVtStatus) {
          vtStatus = pVtStatus;
     }
     public String getVtPurchasePrice() {
          return vtPurchasePrice;
     }
     public void setVtPurchasePrice(String pVtPurchasePrice) {
          vtPurchasePrice = pVtPurchasePrice;
     }
     public String getVtManufactureDate() {
          return vtManufactureDate;
     }
     public void setVtManufactureDate(String pVtManufactureDate) {
          vtManufactureDate = pVtManufactureDate;
     }
     public String getVtFactoryId() {
          return vtFactoryId;
     }
     public void setVtFactoryId(String pVtFactoryId) {
          vtFactoryId = pVtFactoryId;
     }
     public String getVtManufactureNorm() {
          return vtManufactureNorm;
     }
     public void setVtManufactureNorm(String pVtManufactureNorm) {
          vtManufactureNorm = pVtManufactureNorm;
     }
     public String getVtTestReport() {
          return vtTestReport;
     }
     public void setVtTestReport(String pVtTestReport) {
          vtTestReport = pVtTestReport;
     }
     public String getVtMeterClass() {
          return vtMeterClass;
     }
     public void setVtMeterClass(String pVtMeterClass) {
          vtMeterClass = pVtMeterClass;
     }
     public String getVtRelayClass() {
          return vtRelayClass;
     }
     public void setVtRelayClass(String pVtRelayClass) {
          vtRelayClass = pVtRelayClass;
     }
     public String getVtDesignVoltage() {
          return vtDesignVoltage;
     }
     public void setVtDesignVoltage(String pVtDesignVoltage) {
          vtDesignVoltage = pVtDesignVoltage;
     }
     public String getVtPrimaryVoltage() {
          return vtPrimaryVoltage;
     }
     public void setVtPrimaryVoltage(String pVtPrimaryVoltage) {
          vtPrimaryVoltage = pVtPrimaryVoltage;
     }
     public String getVtSecondaryMeterVoltage() {
          return vtSecondaryMeterVoltage;
     }
     public void setVtSecondaryMeterVoltage(String pVtSecondaryMeterVoltage) {
          vtSecondaryMeterVoltage = pVtSecondaryMeterVoltage;
     }
     public String getVtSecondaryRelayVoltage() {
          return vtSecondaryRelayVoltage;
     }
     public void setVtSecondaryRelayVoltage(String pVtSecondaryRelayVoltage) {
          vtSecondaryRelayVoltage = pVtSecondaryRelayVoltage;
     }
     public String getVtLabelLoadMeter() {
          return vtLabelLoadMeter;
     }
     public void setVtLabelLoadMeter(String pVtLabelLoadMeter) {
          vtLabelLoadMeter = pVtLabelLoadMeter;
     }
     public String getVtLabelLoadRelay() {
          return vtLabelLoadRelay;
     }
     public void setVtLabelLoadRelay(String pVtLabelLoadRelay) {
          vtLabelLoadRelay = pVtLabelLoadRelay;
     }
     public String getVtShortCircuitCurrent() {
          return vtShortCircuitCurrent;
     }
     public void setVtShortCircuitCurrent(String pVtShortCircuitCurrent) {
          vtShortCircuitCurrent = pVtShortCircuitCurrent;
     }

	public String getVtStartDate() {
		return vtStartDate;
	}

	public void setVtStartDate(String vtStartDate) {
		this.vtStartDate = vtStartDate;
	}
}

/*
 * Bean-managed persistence entity for one meter voltage-transformer record, keyed by meter number,
 * transformer id and start date, with the end date as its only non-key value. Each lifecycle
 * callback gets a MeterVoltageTransfDAO from SimpleContainer and passes it a
 * MeterVoltageTransfBeanData, and all except the two collection finders first tag the DAO with the
 * caller's principal name and an application string. ejbCreate and ejbLoad hand their data to
 * setDataInternal, and ejbStore saves whatever getData returns. In this class those hooks do
 * nothing or return an empty holder, so the state transfer comes from overrides such as
 * MeterVoltageTransfBeanBMP.
 */
package se.melritix.kss.ejb.entity.metervoltagetransf;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.MeterVoltageTransfDAO;

public class MeterVoltageTransfBean
  implements javax.ejb.EntityBean { 

  /**
   * Set by setEntityContext and cleared by unsetEntityContext. The callbacks read the caller
   * principal and the primary key from it, so it must be set whenever they run.
   */
  public EntityContext objCtx;
  /**
   * The first three fields mirror MeterVoltageTransfPK and are assigned directly by ejbCreate and
   * ejbLoad. mvtEndDate changes only through setMvtEndDate.
   */
  public String mvtMeterNo;
  public String mvtVoltageTransfId;
  public String mvtStartDate;
  public String mvtEndDate;

   /**
    * Empty strings rather than null, so the getters return non-null values before any create or
    * load.
    */
   public MeterVoltageTransfBean() {
        mvtMeterNo="";
        mvtVoltageTransfId="";
        mvtStartDate="";
        mvtEndDate="";
    }

  /**
   * Copies the key fields, inserts the row, pushes the full data through setDataInternal so an
   * override can pick up the end date, and returns a key built from the three key fields. Every
   * failure, a ConstraintException included, is rethrown as EJBException rather than
   * CreateException.
   */
  public MeterVoltageTransfPK ejbCreate(MeterVoltageTransfBeanData data) throws javax.ejb.CreateException {
    try { 
    	mvtMeterNo = data.getMvtMeterNo();
    	mvtVoltageTransfId = data.getMvtVoltageTransfId();
    	mvtStartDate = data.getMvtStartDate();

      // A fresh DAO is fetched for each call and tagged before use, and objCtx must already be set
      // for the principal lookup.
      MeterVoltageTransfDAO dao = SimpleContainer.getObject(MeterVoltageTransfDAO.class);
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      dao.createMeterVoltageTransf(data);
      // Reached only after the insert succeeds, so the bean's state is never filled in for a row
      // that was not created.
      setDataInternal(data);
      MeterVoltageTransfPK key = new MeterVoltageTransfPK();
      key.setMvtMeterNo(mvtMeterNo);
      key.setMvtVoltageTransfId(mvtVoltageTransfId);
      key.setMvtStartDate(mvtStartDate);
      return key;
    }
    catch (ConstraintException pe){
      throw new EJBException(pe);
    }
    catch (DAOException e){
      throw new EJBException(e);
    }
    catch (Exception e) {
      throw new EJBException(e);
    }
  }

  /**
   * Only checks that the row exists. The DAO's lookup result is discarded and the given key itself
   * is returned as the entity identity.
   */
  public MeterVoltageTransfPK ejbFindByPrimaryKey(MeterVoltageTransfPK key) throws FinderException {
    try {
      MeterVoltageTransfDAO dao = SimpleContainer.getObject(MeterVoltageTransfDAO.class);
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      dao.findMeterVoltageTransfByPK(key);
      return key;
    } catch (DataNotFoundException e) {
      throw new ObjectNotFoundException(e.getMessage());
    } catch (Exception e){
      throw new EJBException(e);
    }

  }

  /**
   * Builds a holder from the context's primary key, lets the DAO fill in the rest, copies the key
   * fields back and passes the result to setDataInternal. That way an override receives the end
   * date without starting a store.
   */
  public void ejbLoad() throws EJBException {
    try { 
      MeterVoltageTransfPK key = (MeterVoltageTransfPK)objCtx.getPrimaryKey();
      MeterVoltageTransfBeanData data = new MeterVoltageTransfBeanData();
      data.setMvtMeterNo(key.getMvtMeterNo());
      data.setMvtVoltageTransfId(key.getMvtVoltageTransfId());
      data.setMvtStartDate(key.getMvtStartDate());
      MeterVoltageTransfDAO dao = SimpleContainer.getObject(MeterVoltageTransfDAO.class);
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      dao.loadMeterVoltageTransf(data);
      mvtMeterNo = data.getMvtMeterNo();
      mvtVoltageTransfId = data.getMvtVoltageTransfId();
      mvtStartDate = data.getMvtStartDate();
      
      setDataInternal(data);
      return;
    }
    catch (Exception e) {
      throw new EJBException(e.toString());
    }
  }

  /**
   * Saves whatever getData returns. In this class that is an empty holder, so an overriding
   * getData must supply the real field values.
   */
  public void ejbStore() throws EJBException {
    try {
      MeterVoltageTransfDAO dao = SimpleContainer.getObject(MeterVoltageTransfDAO.class);
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      MeterVoltageTransfBeanData data = getData();
      dao.saveMeterVoltageTransf(data);
      return;
    }
    catch (Exception e){
      throw new EJBException(e);
    }
  }


  /**
   * The delete is keyed from the context's primary key, not from the bean's fields.
   */
  public void ejbRemove() throws RemoveException, EJBException {
    try {
      MeterVoltageTransfDAO dao = SimpleContainer.getObject(MeterVoltageTransfDAO.class);
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      MeterVoltageTransfPK key = (MeterVoltageTransfPK)objCtx.getPrimaryKey();
      MeterVoltageTransfBeanData data = new MeterVoltageTransfBeanData();
      data.setMvtMeterNo(key.getMvtMeterNo());
      data.setMvtVoltageTransfId(key.getMvtVoltageTransfId());
      data.setMvtStartDate(key.getMvtStartDate());
      dao.deleteMeterVoltageTransf(data);
      return;
    }
    catch (ConstraintException cone) {
      throw new EJBException(cone.toString());
    }
    catch (DAOException daoe){
      throw new EJBException(daoe.toString());
    }
    catch (Exception e) {
      throw new EJBException(e);
    }
  }

  /**
   * Returns the DAO's Collection for a probe holding only meter number and date, and turns
   * DataNotFoundException into ObjectNotFoundException. No user or application is set on this DAO.
   */
  public Collection ejbFindByMeterNoAndDate(String meterNo, String date) throws FinderException {
    try{
      MeterVoltageTransfDAO dao = SimpleContainer.getObject(MeterVoltageTransfDAO.class);
      MeterVoltageTransfBeanData mvtbd = new MeterVoltageTransfBeanData();
      mvtbd.setMvtMeterNo(meterNo);
      mvtbd.setMvtStartDate(date);
      
      return dao.findByMeterNoAndDate(mvtbd);
    }
    catch (DataNotFoundException dnfe){
      throw new ObjectNotFoundException(dnfe.toString());
    }
    catch (DAOException daoe){
      throw new EJBException(daoe.toString());
    }
    catch (Exception e){
      throw new EJBException(e.toString());
    }
  }

  /**
   * Same pattern as ejbFindByMeterNoAndDate, with only the meter number filled in the probe.
   */
  public Collection ejbFindByMeterNo(String meterNo) throws FinderException {
    try{
      MeterVoltageTransfDAO dao = SimpleContainer.getObject(MeterVoltageTransfDAO.class);
      MeterVoltageTransfBeanData mvtbd = new MeterVoltageTransfBeanData();
      mvtbd.setMvtMeterNo(meterNo);
      
      return dao.findByMeterNo(mvtbd);
    }
    catch (DataNotFoundException dnfe){
      throw new ObjectNotFoundException(dnfe.toString());
    }
    catch (DAOException daoe){
      throw new EJBException(daoe.toString());
    }
    catch (Exception e){
      throw new EJBException(e.toString());
    }
  }
  
  


  /**
   * No post-create work is needed, but the container requires this method to take the same
   * parameters as ejbCreate.
   */
  public void ejbPostCreate(MeterVoltageTransfBeanData data) {}
  public void ejbActivate() throws EJBException {}
  public void ejbPassivate() throws EJBException {}
  public void setEntityContext(EntityContext entityContext) throws EJBException {
    objCtx = entityContext;
  }
  public void unsetEntityContext() throws EJBException {
    objCtx = null;
  }

  /**
   * Hooks for subclasses: setData and setDataInternal ignore their argument here, and getData
   * returns a new holder of empty strings, which ejbStore would then save.
   */
  public void setData(MeterVoltageTransfBeanData dataHolder) {}
  protected void setDataInternal(MeterVoltageTransfBeanData dataHolder) {}
  public MeterVoltageTransfBeanData getData() {
    return new MeterVoltageTransfBeanData();
  }

	public String getMvtMeterNo() {
		return mvtMeterNo;
	}

	public void setMvtMeterNo(String mvtMeterNo) {
		this.mvtMeterNo = mvtMeterNo;
	}
	
	public String getMvtVoltageTransfId() {
		return mvtVoltageTransfId;
	}

	public void setMvtVoltageTransfId(String mvtVoltageTransfId) {
		this.mvtVoltageTransfId = mvtVoltageTransfId;
	}
	
	public String getMvtStartDate() {
		return mvtStartDate;
	}

	public void setMvtStartDate(String mvtStartDate) {
		this.mvtStartDate = mvtStartDate;
	}
	
	public String getMvtEndDate() {
		return mvtEndDate;
	}

	public void setMvtEndDate(String mvtEndDate) {
		this.mvtEndDate = mvtEndDate;
	}
	

}

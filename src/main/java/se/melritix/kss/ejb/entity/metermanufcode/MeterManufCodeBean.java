/*
 * Bean-managed persistence entity for a meter manufacturer code and its name, keyed by
 * MeterManufCodePK. The container drives the lifecycle callbacks. Each callback that touches
 * storage gets a MeterManufCodeDAO from SimpleContainer, tags it with the caller's principal name
 * and the application "Focus", and delegates create, lookup, load, save or delete to it. Copying
 * between fields and MeterManufCodeBeanData goes through setDataInternal and getData, which
 * MeterManufCodeBeanBMP overrides. Every failure surfaces as EJBException, except a missing row
 * during lookup.
 */
package se.melritix.kss.ejb.entity.metermanufcode;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.MeterManufCodeDAO;

public class MeterManufCodeBean  implements EntityBean {

    /**
     * Set by setEntityContext and cleared by unsetEntityContext. Every DAO callback reads the
     * caller principal or the primary key from it, so it must be set before any of them run.
     */
    public javax.ejb.EntityContext objCtx;

    public String mmcManufCode = "";
    public String mmcManufName = "";

    public MeterManufCodeBean() {
    }

    /**
     * Writes the new row first, then copies the data into the fields without storing again, and
     * returns a key built from the code. Constraint and DAO failures become an EJBException
     * carrying only their toString text, while any other exception is wrapped with its cause.
     */
    public MeterManufCodePK ejbCreate(MeterManufCodeBeanData data) throws javax.ejb.EJBException {
        try {
            MeterManufCodeDAO dao=SimpleContainer.getObject(MeterManufCodeDAO.class);
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.createMeterManufCode(data);
            setDataInternal(data);
            mmcManufCode = data.getMmcManufCode();
            MeterManufCodePK key = new MeterManufCodePK(mmcManufCode);
            return key;
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    public void ejbPostCreate(MeterManufCodeBeanData data) {
    }

    public MeterManufCodePK ejbFindByPrimaryKey(MeterManufCodePK key) throws javax.ejb.FinderException {
        try {
            MeterManufCodeDAO dao=SimpleContainer.getObject(MeterManufCodeDAO.class);
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // The DAO call serves only as an existence check, and the key passed in is returned
            // unchanged. A DataNotFoundException becomes ObjectNotFoundException, the finder
            // exception that tells the container no entity has that key.
            dao.findMeterManufCodeByPK(key);
            return key;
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

    public void ejbLoad() {
        try {
            MeterManufCodeDAO dao=SimpleContainer.getObject(MeterManufCodeDAO.class);
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // Builds a data object holding only the code from the context's key. After the DAO
            // call, setDataInternal copies that same object into the fields.
            MeterManufCodePK key = (MeterManufCodePK) objCtx.getPrimaryKey();
            MeterManufCodeBeanData data = new MeterManufCodeBeanData();
            data.setMmcManufCode(key.getMmcManufCode());
            dao.loadMeterManufCode(data);
            setDataInternal(data);
            mmcManufCode = data.getMmcManufCode();
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        }
        
    }

    public void ejbStore() throws EJBException {
        try {
            MeterManufCodeDAO dao=SimpleContainer.getObject(MeterManufCodeDAO.class);
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // Saves whatever getData returns; in the BMP subclass, that object is built from the
            // current fields.
            dao.saveMeterManufCode(getData());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        try {
            MeterManufCodeDAO dao=SimpleContainer.getObject(MeterManufCodeDAO.class);
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // Deletion needs only the code, so the data object is filled from the key alone.
            MeterManufCodePK key = (MeterManufCodePK) objCtx.getPrimaryKey();
            MeterManufCodeBeanData data = new MeterManufCodeBeanData();
            data.setMmcManufCode(key.getMmcManufCode());
            dao.deleteMeterManufCode(data);
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setEntityContext(javax.ejb.EntityContext entityContext) {
        objCtx = entityContext;
    }

    public void unsetEntityContext() {
        objCtx = null;
    }

  
      
    public String getMmcManufCode() {
        return mmcManufCode;
    }
  
    public void setMmcManufCode(String mmcManufCode) {
        this.mmcManufCode = mmcManufCode;
    }  
  
   
  
    /**
     * Does nothing here; MeterManufCodeBeanBMP overrides setData, setDataInternal and getData with
     * the real copying, caching and dirty tracking.
     */
    public void setData(MeterManufCodeBeanData dataHolder) {
  
    }

    protected void setDataInternal(MeterManufCodeBeanData dataHolder) {
  
    }
    public MeterManufCodeBeanData getData() {
        return new MeterManufCodeBeanData();
    }  
    
   
    public String getMmcManufName() {
        return mmcManufName;
    }
  
    public void setMmcManufName(String mmcManufName) {
        this.mmcManufName = mmcManufName;
    }  
    
    


}

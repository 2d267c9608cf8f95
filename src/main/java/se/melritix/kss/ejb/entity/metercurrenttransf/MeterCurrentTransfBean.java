/*
 * Bean-managed entity for a meter and current-transformer record, keyed by meter number,
 * transformer id and start date. Each lifecycle callback takes a MeterCurrentTransfDAO from
 * SimpleContainer, and most tag it with the caller's name and a fixed application name. The
 * callbacks then hand create, find, load, store or delete to the DAO, and most wrap any failure in
 * EJBException. In this class setData and setDataInternal do nothing and getData returns a blank
 * holder. MeterCurrentTransfBeanBMP overrides them with the real behaviour, and ejbCreate, ejbLoad
 * and ejbStore run through those overrides.
 */
package se.melritix.kss.ejb.entity.metercurrenttransf;

import com.lannezo.container.SimpleContainer;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.MeterCurrentTransfDAO;

public class MeterCurrentTransfBean
        implements EntityBean {
    /**
     * The three key fields are copied first, because the returned key is built from them after the
     * insert. setDataInternal then applies the rest of the holder without causing a second write.
     * Any failure, including a failed insert, is thrown as EJBException rather than
     * CreateException.
     */
    public MeterCurrentTransfPK ejbCreate(MeterCurrentTransfBeanData dataHolder)
            throws CreateException {

        MeterCurrentTransfDAO meterCurrentTransfDAO = null;

        try {
            mctMeterNo = dataHolder.getMctMeterNo();
            mctCurrentTransfId = dataHolder.getMctCurrentTransfId();
            mctStartDate = dataHolder.getMctStartDate();

            meterCurrentTransfDAO = SimpleContainer.getObject(MeterCurrentTransfDAO.class);
            // This reads the caller principal from objCtx, so setEntityContext must already have
            // been called.
            meterCurrentTransfDAO.setUser(objCtx.getCallerPrincipal().getName());
            meterCurrentTransfDAO.setApplication("Focus");

            meterCurrentTransfDAO.createMeterCurrentTransf(dataHolder);
            setDataInternal(dataHolder);

            MeterCurrentTransfPK returnKey = new MeterCurrentTransfPK();
            returnKey.setMctMeterNo(mctMeterNo);
            returnKey.setMctCurrentTransfId(mctCurrentTransfId);
            returnKey.setMctStartDate(mctStartDate);

            return returnKey;
        }
        catch (Exception ex) {
            throw new EJBException(ex);
        }
    }

    /**
     * No work after creation, because the insert already happened in ejbCreate.
     */
    public void ejbPostCreate(MeterCurrentTransfBeanData dataholder) {
    }

    /**
     * The DAO call only checks that the record exists, and the given key is returned unchanged. A
     * DataNotFoundException becomes ObjectNotFoundException so the container reports the missing
     * entity as a finder failure; every other error becomes EJBException.
     */
    public MeterCurrentTransfPK ejbFindByPrimaryKey(MeterCurrentTransfPK key)
            throws FinderException {
        MeterCurrentTransfDAO meterCurrentTransfDAO = null;

        try {
            meterCurrentTransfDAO = SimpleContainer.getObject(MeterCurrentTransfDAO.class);
            meterCurrentTransfDAO.setUser(objCtx.getCallerPrincipal().getName());
            meterCurrentTransfDAO.setApplication("Focus");

            meterCurrentTransfDAO.findMeterCurrentTransfByPK(key);

            return (key);
        }
        catch (com.lannezo.exception.DataNotFoundException ex) {
            throw new javax.ejb.ObjectNotFoundException(ex.getMessage());
        }
        catch (Exception ex) {
            throw new EJBException(ex);
        }
    }

    public void ejbLoad()
            throws EJBException {
        try {
            // The key comes from the container's context, not from the fields, because the fields
            // may be stale or still empty when a pooled instance is loaded.
            MeterCurrentTransfPK key = (MeterCurrentTransfPK) objCtx.getPrimaryKey();
            MeterCurrentTransfBeanData dataHolder = new MeterCurrentTransfBeanData();
            dataHolder.setMctMeterNo(key.getMctMeterNo());
            dataHolder.setMctCurrentTransfId(key.getMctCurrentTransfId());
            dataHolder.setMctStartDate(key.getMctStartDate());

            MeterCurrentTransfDAO meterCurrentTransfDAO = SimpleContainer.getObject(MeterCurrentTransfDAO.class);
            meterCurrentTransfDAO.setUser(objCtx.getCallerPrincipal().getName());
            meterCurrentTransfDAO.setApplication("Focus");

            meterCurrentTransfDAO.loadMeterCurrentTransf(dataHolder);

            // The DAO fills the holder, and its key values are copied back into the fields before
            // setDataInternal applies the rest.
            mctMeterNo = dataHolder.getMctMeterNo();
            mctCurrentTransfId = dataHolder.getMctCurrentTransfId();
            mctStartDate = dataHolder.getMctStartDate();

            setDataInternal(dataHolder);
        }
        catch (Exception ex) {
            throw new EJBException(ex);
        }
    }

    public void ejbStore()
            throws EJBException {
        try {
            MeterCurrentTransfDAO meterCurrentTransfDAO = SimpleContainer.getObject(MeterCurrentTransfDAO.class);
            meterCurrentTransfDAO.setUser(objCtx.getCallerPrincipal().getName());
            meterCurrentTransfDAO.setApplication("Focus");

            // Whatever getData returns is saved. Here that is a blank holder; in the BMP subclass
            // it reflects the current fields.
            MeterCurrentTransfBeanData dataHolder = getData();
            meterCurrentTransfDAO.saveMeterCurrentTransf(dataHolder);
        }
        catch (Exception ex) {
            throw new EJBException(ex);
        }
    }

    public void ejbRemove()
            throws RemoveException, EJBException {
        try {
            MeterCurrentTransfDAO meterCurrentTransfDAO = SimpleContainer.getObject(MeterCurrentTransfDAO.class);
            meterCurrentTransfDAO.setUser(objCtx.getCallerPrincipal().getName());
            meterCurrentTransfDAO.setApplication("Focus");

            // The record to delete is identified by the context's primary key, with only the three
            // key fields set in the holder.
            MeterCurrentTransfPK key = (MeterCurrentTransfPK) objCtx.getPrimaryKey();
            MeterCurrentTransfBeanData dataHolder = new MeterCurrentTransfBeanData();
            dataHolder.setMctMeterNo(key.getMctMeterNo());
            dataHolder.setMctCurrentTransfId(key.getMctCurrentTransfId());
            dataHolder.setMctStartDate(key.getMctStartDate());

            meterCurrentTransfDAO.deleteMeterCurrentTransf(dataHolder);
        }
        catch (Exception ex) {
            throw new EJBException(ex);
        }
    }

    public void ejbActivate()
            throws EJBException {
    }

    public void ejbPassivate()
            throws EJBException {
    }

    public void setEntityContext(EntityContext entityContext)
            throws EJBException {
        // Kept for the whole life of the instance; every DAO path that tags a user reads the
        // caller principal from it.
        this.objCtx = entityContext;
    }

    public void unsetEntityContext()
            throws EJBException {
        this.objCtx = null;
    }

    /**
     * This method, setDataInternal and getData are hooks that the subclass overrides; here they
     * keep no state.
     */
    public void setData(MeterCurrentTransfBeanData dataHolder) {
    }

    protected void setDataInternal(MeterCurrentTransfBeanData dataHolder) {
    }

    public MeterCurrentTransfBeanData getData() {
        return new MeterCurrentTransfBeanData();
    }

    /**
     * Unlike the key-based callbacks, this finder does not tag the DAO with a user or application.
     * Only meter number and start date are set on the search holder, and the DAO's collection is
     * returned as it is. The EJBException carries only ex.toString() text, with no chained cause.
     */
    public Collection ejbFindByMeterNoAndDate(String meterNo, String date)
            throws FinderException {
        try {
            MeterCurrentTransfDAO meterCurrentTransfDAO = SimpleContainer.getObject(MeterCurrentTransfDAO.class);
            MeterCurrentTransfBeanData mctbd = new MeterCurrentTransfBeanData();
            mctbd.setMctMeterNo(meterNo);
            mctbd.setMctStartDate(date);
            return meterCurrentTransfDAO.findByMeterNoAndDate(mctbd);
        }
        catch (Exception ex) {
            throw new EJBException(ex.toString());
        }
    }
    /**
     * Searches on meter number alone; the other fields of the search holder keep their
     * empty-string defaults.
     */
    public Collection ejbFindByMeterNo(String meterNo)
            throws FinderException {
        try {
            MeterCurrentTransfDAO meterCurrentTransfDAO = SimpleContainer.getObject(MeterCurrentTransfDAO.class);
            MeterCurrentTransfBeanData mctbd = new MeterCurrentTransfBeanData();
            mctbd.setMctMeterNo(meterNo);
            return meterCurrentTransfDAO.findByMeterNo(mctbd);
        }
        catch (Exception ex) {
            throw new EJBException(ex);
        }
    }
    public String getMctMeterNo() {
        return mctMeterNo;
    }

    public void setMctMeterNo(String mctMeterNo) {
        this.mctMeterNo = mctMeterNo;
    }

    public String getMctCurrentTransfId() {
        return mctCurrentTransfId;
    }

    public void setMctCurrentTransfId(String mctCurrentTransfId) {
        this.mctCurrentTransfId = mctCurrentTransfId;
    }

    public String getMctStartDate() {
        return mctStartDate;
    }

    public void setMctStartDate(String mctStartDate) {
        this.mctStartDate = mctStartDate;
    }

    public String getMctEndDate() {
        return mctEndDate;
    }

    public void setMctEndDate(String mctEndDate) {
        this.mctEndDate = mctEndDate;
    }

    public EntityContext objCtx;
    /**
     * The fields default to empty strings rather than null.
     */
    public String mctMeterNo = "";
    public String mctCurrentTransfId = "";
    public String mctStartDate = "";
    /**
     * Not part of the key; it is the only field that setData in the subclass takes from a holder.
     */
    public String mctEndDate = "";
}

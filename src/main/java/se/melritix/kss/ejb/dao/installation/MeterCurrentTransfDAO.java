/*
 * Declares the persistence contract for MeterCurrentTransf records, keyed by MeterCurrentTransfPK
 * and carried in MeterCurrentTransfBeanData, on top of BaseDAOItf.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.util.Collection;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfPK;

public interface MeterCurrentTransfDAO extends BaseDAOItf {

    /**
     * Returns void, so callers learn the outcome only through the declared exceptions.
     */
    public void findMeterCurrentTransfByPK(MeterCurrentTransfPK pMeterCurrentTransfPK) throws DAOException, ConstraintException, DataNotFoundException;

    /**
     * Unlike save and delete, create also declares DataNotFoundException.
     */
    public void createMeterCurrentTransf(MeterCurrentTransfBeanData mcData) throws DAOException, ConstraintException, DataNotFoundException;

    public void loadMeterCurrentTransf(MeterCurrentTransfBeanData mcData) throws DAOException, ConstraintException, DataNotFoundException;

    public void saveMeterCurrentTransf(MeterCurrentTransfBeanData mcData) throws DAOException, ConstraintException;

    public void deleteMeterCurrentTransf(MeterCurrentTransfBeanData mcData) throws DAOException, ConstraintException;

    /**
     * findByMeterNo declares no DataNotFoundException, unlike the two date-based finders; all
     * three return raw Collections whose element type the signature does not fix.
     */
    public Collection findByMeterNo(MeterCurrentTransfBeanData mcData) throws DAOException, ConstraintException;

    public Collection findByMeterNoAndDate(MeterCurrentTransfBeanData pPk) throws DAOException, ConstraintException, DataNotFoundException;

    public Collection findDataByMeterNoAndDate(MeterCurrentTransfBeanData mcData) throws DAOException, ConstraintException, DataNotFoundException;

}

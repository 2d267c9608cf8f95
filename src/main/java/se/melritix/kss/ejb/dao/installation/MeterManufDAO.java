/*
 * Declares the key lookup, create, load, save and delete contract for MeterManufBeanData records
 * keyed by MeterManufPK.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufPK;

public interface MeterManufDAO extends BaseDAOItf {

    /**
     * Returns void, so a lookup reports its outcome only through exceptions; DataNotFoundException
     * is declared here and by load, but not by create, save or delete.
     */
    public void findMeterManufByPK(MeterManufPK pk) throws DAOException, ConstraintException, DataNotFoundException;

    public void createMeterManuf(MeterManufBeanData pMeterManuf) throws DAOException, ConstraintException;

    public void loadMeterManuf(MeterManufBeanData pMeterManuf) throws DAOException, ConstraintException, DataNotFoundException;

    public void saveMeterManuf(MeterManufBeanData pMeterManuf) throws DAOException, ConstraintException;

    public void deleteMeterManuf(MeterManufBeanData pMeterManuf) throws DAOException, ConstraintException;
}

/*
 * Declares the lookup, create, load, save and delete contract for MeterBeanData records keyed by
 * MeterPK.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import javax.ejb.Local;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterPK;

@Local
public interface MeterDAO extends BaseDAOItf {

    public void findMeterByPK(MeterPK pk) throws DAOException, ConstraintException, DataNotFoundException;

    public void createMeter(MeterBeanData pMeter) throws DAOException, ConstraintException;

    public void loadMeter(MeterBeanData pMeter) throws DAOException, ConstraintException, DataNotFoundException;

    /**
     * Save and delete declare no DataNotFoundException; only the key lookup and load may signal a
     * missing meter.
     */
    public void saveMeter(MeterBeanData pMeter) throws DAOException, ConstraintException;

    public void deleteMeter(MeterBeanData pMeter) throws DAOException, ConstraintException;

}

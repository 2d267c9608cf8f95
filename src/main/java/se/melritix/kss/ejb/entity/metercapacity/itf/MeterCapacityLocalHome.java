/*
 * Local counterpart of MeterCapacityHome. It creates entities or finds them by MeterCapacityPK and
 * returns local views, and its methods declare only the EJB create and finder exceptions.
 */
package se.melritix.kss.ejb.entity.metercapacity.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityBeanData;
import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityPK;

public interface MeterCapacityLocalHome
        extends EJBLocalHome {
    /**
     * These lookup names differ from the remote home's names only by the Local suffix.
     */
    String COMP_NAME = "java:comp/env/ejb/MeterCapacityBeanLocal";
    String JNDI_NAME = "ejb/entity/metercapacity/MeterCapacityLocal";

    MeterCapacityLocal create(MeterCapacityBeanData dataholder)
            throws CreateException;

    MeterCapacityLocal findByPrimaryKey(MeterCapacityPK primaryKey)
            throws FinderException;
}

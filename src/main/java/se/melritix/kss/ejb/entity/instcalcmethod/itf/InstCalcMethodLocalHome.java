/*
 * Local home of the entity, for callers in the same container. It finds records by key or by data
 * and creates them, returning InstCalcMethodLocal references without remote exceptions.
 */
package se.melritix.kss.ejb.entity.instcalcmethod.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodPK;

public interface InstCalcMethodLocalHome extends EJBLocalHome {

    /**
     * Global name of this local home.
     */
    static final String JNDI_NAME =
            "ejb/entity/instcalcmethod/InstCalcMethodLocal";

    /**
     * Name of the local reference in the component's environment.
     */
    static final String COMP_NAME =
            "java:comp/env/ejb/InstCalcMethodBeanLocal";

    public InstCalcMethodLocal findByPrimaryKey(InstCalcMethodPK pk) throws
            FinderException;

    public InstCalcMethodLocal findByData(InstCalcMethodBeanData data) throws
            FinderException;

    public InstCalcMethodLocal create(InstCalcMethodBeanData data) throws
            CreateException;

}

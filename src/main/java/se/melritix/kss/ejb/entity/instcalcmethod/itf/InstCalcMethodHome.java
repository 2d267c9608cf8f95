/*
 * Remote home of the entity: it looks records up by key or by data and creates new ones from an
 * InstCalcMethodBeanData, returning remote InstCalcMethod references.
 */
package se.melritix.kss.ejb.entity.instcalcmethod.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodPK;

public interface InstCalcMethodHome extends EJBHome {

    /**
     * Global name under which clients look up this remote home.
     */
    static final String JNDI_NAME =
            "ejb/entity/instcalcmethod/InstCalcMethod";

    /**
     * Name of the reference in the component's own environment.
     */
    static final String COMP_NAME = "java:comp/env/ejb/InstCalcMethodBean";

    public InstCalcMethod findByPrimaryKey(InstCalcMethodPK pk) throws
            RemoteException,
            FinderException;

    /**
     * Looks up an entity using the fields of a data object instead of a key.
     */
    public InstCalcMethod findByData(InstCalcMethodBeanData data) throws
            RemoteException,
            FinderException;

    public InstCalcMethod create(InstCalcMethodBeanData data) throws
            RemoteException,
            CreateException;

}

/*
 * Local home for performer unit entities: create builds one from a data holder, and
 * findByPrimaryKey looks one up by its key and fails with FinderException when it cannot.
 */
package se.melritix.kss.ejb.entity.performerunit.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.performerunit.PerformerUnitBeanData;
import se.melritix.kss.ejb.entity.performerunit.PerformerUnitPK;

public interface PerformerUnitLocalHome extends EJBLocalHome {
    /**
     * Two names for this home: a reference in the component environment and a global JNDI name.
     */
    public static final String COMP_NAME=
            "java:comp/env/ejb/PerformerUnitBean";
    public static final String JNDI_NAME = "ejb/entity/performerunit/PerformerUnitBeanLocal";

    public PerformerUnitLocal create(PerformerUnitBeanData dataholder) throws CreateException;

    public PerformerUnitLocal findByPrimaryKey(PerformerUnitPK pk) throws FinderException;
}

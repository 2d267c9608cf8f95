package se.melritix.kss.ejb.entity.handlinggroup.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupBeanData;
import se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupPK;

/**
 *
 * Interface for the local home API of the HandlingGroupBean Entity Bean. Used by clients to find / create HandlingGroupBeans.
 */
public interface HandlingGroupLocalHome extends EJBLocalHome {

    /**
     * Environment name for the local home; it resolves only in a component that declares a
     * matching ejb-local-ref.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/HandlingGroupBeanLocal";

    public static final String JNDI_NAME = "ejb/entity/handlinggroup/HandlingGroupBeanLocal";

    /**
     * Local create throws no RemoteException; container failures come back as EJBException.
     */
    public  HandlingGroupLocal  create( HandlingGroupBeanData dataholder) throws    CreateException;

    public  HandlingGroupLocal  findByPrimaryKey( HandlingGroupPK handlinggrouppk) throws    FinderException;

}

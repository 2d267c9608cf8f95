package se.melritix.kss.ejb.entity.handlinggroup.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupBeanData;
import se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupPK;

/**
*
* Interface for the remote home API of the HandlingGroupBean Entity Bean. Used by clients to find / create HandlingGroupBeans.
*/
public interface HandlingGroupHome extends EJBHome {

    /**
     * Name looked up through the component's own environment; it resolves only where a matching
     * ejb-ref is declared.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/HandlingGroupBean";

    /**
     * Global name the remote home is bound under; it must match the deployment descriptor.
     */
    public static final String JNDI_NAME = "ejb/entity/handlinggroup/HandlingGroupBean";

    public  HandlingGroup  create( HandlingGroupBeanData dataholder) throws    RemoteException, CreateException;

    /**
     * The key object must be a HandlingGroupPK; finders throw FinderException when no row matches.
     */
    public  HandlingGroup  findByPrimaryKey( HandlingGroupPK handlinggrouppk) throws    RemoteException, FinderException;

}

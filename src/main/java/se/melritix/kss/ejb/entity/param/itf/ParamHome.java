/*
 * Remote home interface that creates parameter entities from a ParamBeanData and finds them either
 * by a ParamBeanData or by a ParamPK, each call returning the remote Param view.
 */
package se.melritix.kss.ejb.entity.param.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.param.ParamBeanData;
import se.melritix.kss.ejb.entity.param.ParamPK;

public interface ParamHome extends EJBHome {
    
    /**
     * Global lookup name; COMP_NAME below is the bean-reference form under the caller's
     * java:comp/env namespace.
     */
    public static final String JNDI_NAME = "ejb/entity/param/Param";
    
    public static final String COMP_NAME = "java:comp/env/ejb/ParamBean";

    public abstract Param create( ParamBeanData otherData ) throws RemoteException, CreateException;

    public abstract Param findByData( ParamBeanData dataHolder ) throws RemoteException, FinderException;

    public abstract Param findByPrimaryKey( ParamPK pkey ) throws RemoteException, FinderException;

}

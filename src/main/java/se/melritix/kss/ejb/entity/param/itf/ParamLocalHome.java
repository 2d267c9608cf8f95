/*
 * Local home for the parameter entity: creates and finds ParamLocal views without remote calls,
 * mirroring ParamHome with its own JNDI and java:comp/env names.
 */
package se.melritix.kss.ejb.entity.param.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.param.ParamBeanData;
import se.melritix.kss.ejb.entity.param.ParamPK;

public interface ParamLocalHome extends EJBLocalHome {
    
    public static final String JNDI_NAME = "ejb/entity/param/ParamLocal";
    
    public static final String COMP_NAME = "java:comp/env/ejb/ParamBeanLocal";    

    public abstract ParamLocal create( ParamBeanData otherData ) throws CreateException;

    /**
     * Looks up by a whole ParamBeanData rather than by a key; failure surfaces only as
     * FinderException.
     */
    public abstract ParamLocal findByData( ParamBeanData dataHolder ) throws FinderException;

    public abstract ParamLocal findByPrimaryKey( ParamPK pkey ) throws FinderException;
}

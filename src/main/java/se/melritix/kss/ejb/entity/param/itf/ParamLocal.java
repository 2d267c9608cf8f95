/*
 * Local component interface with the same property accessors as Param, for callers in the same
 * container; none of its methods declare RemoteException.
 */
package se.melritix.kss.ejb.entity.param.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.param.ParamBeanData;

public interface ParamLocal extends EJBLocalObject {

    public abstract String getAppId ();

    /**
     * Returns all properties as one ParamBeanData; setData takes the same type to change them
     * together.
     */
    public abstract ParamBeanData getData ();

    public abstract String getPdesc ();

    public abstract String getPname ();

    public abstract String getPtype ();

    public abstract String getPvalue ();

    public abstract void setAppId (String appId);

    public abstract void setData (ParamBeanData dataHolder);

    public abstract void setPdesc (String pdesc);

    public abstract void setPname (String pname);

    public abstract void setPtype (String ptype);

    public abstract void setPvalue (String pvalue);
}

/*
 * Adds dirty tracking and a cached data snapshot to NetworkBean. Each setter marks the bean dirty
 * and drops the cached NetworkBeanData, and getData rebuilds the snapshot on demand. ejbStore
 * writes through the parent only when a setter ran since the last load or store. setData writes at
 * once, while setDataInternal fills the fields with doStore turned off, so loading and creating do
 * not write back.
 */
package se.melritix.kss.ejb.entity.network;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class NetworkBeanBMP extends NetworkBean implements EntityBean {

    /**
     * When false, setData clears the dirty flag instead of calling ejbStore. Only setDataInternal
     * turns it off, for the span of one setData call.
     */
    private boolean doStore = true;

    static final long serialVersionUID = -7528299746181644871L;

    private NetworkBeanData dataHolder;

    public NetworkBeanBMP() {
    }

    public String getNwNetwork() {
        return super.getNwNetwork();
    }

    public void setNwNetwork(String nwNetwork) {
        super.setNwNetwork(nwNetwork);
        makeXDirty();
        dataHolder = null;
    }

    public String getNwNetworkDesc() {
        return super.getNwNetworkDesc();
    }

    public void setNwNetworkDesc(String nwNetworkDesc) {
        super.setNwNetworkDesc(nwNetworkDesc);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * Copies only the description from the holder; the key field is not taken from it.
     */
    public void setData(NetworkBeanData dataHolder) {
        try {
            this.setNwNetworkDesc(dataHolder.getNwNetworkDesc());
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }
        try {
            if (doStore) ejbStore(); else makeXClean();
        } catch (Exception re) {
            throw new EJBException(re);
        }
    }

    protected void setDataInternal(NetworkBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    public NetworkBeanData getData() {
        if (dataHolder == null) try {
            dataHolder = new NetworkBeanData();
            dataHolder.setNwNetwork(getNwNetwork());
            dataHolder.setNwNetworkDesc(getNwNetworkDesc());
        } catch (Exception e) {
            throw new EJBException(e);
        }
        return dataHolder;
    }

    /**
     * The parent's ejbLoad calls setNwNetwork, which marks the bean dirty. Clearing the flag
     * afterwards keeps a fresh load from being written back on the next ejbStore.
     */
    public void ejbLoad() throws EJBException {
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore() throws EJBException {
        if (isXModified()) super.ejbStore();
        makeXClean();
    }

    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        dataHolder = null;
    }

    public void setEntityContext(EntityContext ctx) throws EJBException {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws EJBException, RemoveException {
        super.ejbRemove();
    }

    private boolean xdirty;

    public boolean isXModified() {
        return xdirty;
    }

    protected void makeXDirty() {
        xdirty = true;
    }

    protected void makeXClean() {
        xdirty = false;
    }
}

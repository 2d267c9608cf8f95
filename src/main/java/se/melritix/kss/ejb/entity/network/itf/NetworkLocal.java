package se.melritix.kss.ejb.entity.network.itf;

import se.melritix.kss.ejb.entity.network.NetworkBeanData;

/**
 * Local interface for Enterprise Bean: NetworkBean
 * @ejb.bean description="Network"
 *           display-name="Network"
 *           jndi-name="ejb/entity/network/Network"
 *           name="Network"
 *           type="CMP"
 *           view-type="local"
 *           local-jndi-name="ejb/entity/network/NetworkLocal"
 *           code="se.melritix.kss.ejb.entity.network.NetworkBean"
 *           extends="java.lang.Object"
 *           
 */
public interface NetworkLocal extends javax.ejb.EJBLocalObject {

    /**
     * @ejb.interface-method 
     */
    public NetworkBeanData getData();
    
    /**
     * @ejb.interface-method
     */
    public void setData(NetworkBeanData dataHolder);
    
    /** 
     * Pass through to get the description
     * @ejb.interface-method 
     */
    public String getNwNetworkDesc();
    
    /** 
     * Pass through to set the description
     * @ejb.interface-method
     */
    public void setNwNetworkDesc(java.lang.String nwNetworkDesc);
    
    
}

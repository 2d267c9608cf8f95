/*
 * Local view of a production key type entity, offering the same bulk and per-field accessors as
 * the remote interface without RemoteException.
 */
package se.melritix.kss.ejb.entity.nora.productionkeytype.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData;

public interface ProductionKeyTypeLocal extends EJBLocalObject {
    public ProductionKeyTypeBeanData getData();

    public void setData(ProductionKeyTypeBeanData dataHolder);

    public String getPktName();

    public void setPktName(String pktName);

    public String getPktActive();

    public void setPktActive(String pktActive);
}

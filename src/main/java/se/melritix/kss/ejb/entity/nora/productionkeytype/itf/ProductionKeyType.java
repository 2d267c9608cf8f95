/*
 * Remote component interface for a production key type entity. Clients can move every field at
 * once through the data holder with getData and setData, or read and change the name and active
 * flag one at a time.
 */
package se.melritix.kss.ejb.entity.nora.productionkeytype.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData;

public interface ProductionKeyType extends EJBObject {
    public ProductionKeyTypeBeanData getData() throws RemoteException;

    public void setData(ProductionKeyTypeBeanData dataHolder) throws RemoteException;

    public String getPktName() throws RemoteException;

    public void setPktName(String pktName) throws RemoteException;

    public String getPktActive() throws RemoteException;

    public void setPktActive(String pktActive) throws RemoteException;
}

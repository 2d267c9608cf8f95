package se.melritix.kss.ejb.entity.pricelistconcessionarea.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaBeanData;

/**
 * This is the business interface for PriceListConcessionArea enterprise bean.
 */
public interface PriceListConcessionArea extends EJBObject {
    /** Get accessor for persistent attribute: plcaPriceListId */
    public String getPlcaPriceListId()
    throws RemoteException;

    /** Set accessor for persistent attribute: plcaPriceListId */
    public void setPlcaPriceListId(String newPlcaPriceListId)
    throws RemoteException;

    /** Get accessor for persistent attribute: plcaConcessionArea */
    public String getPlcaConcessionArea()
    throws RemoteException;

    /** Set accessor for persistent attribute: plcaConcessionArea */
    public void setPlcaConcessionArea(String newPlcaConcessionArea)
    throws RemoteException;

    /** Get accessor for persistent attribute: plcaStartDate */
    public String getPlcaStartDate()
    throws RemoteException;

    /** Set accessor for persistent attribute: plcaStartDate */
    public void setPlcaStartDate(String newPlcaStartDate)
    throws RemoteException;

    /** Get accessor for persistent attribute: plcaEndDate */
    public String getPlcaEndDate()
    throws RemoteException;

    /** Set accessor for persistent attribute: plcaEndDate */
    public void setPlcaEndDate(String newPlcaEndDate)
    throws RemoteException;

    /** Get accessor for all fields as one data object */
    public PriceListConcessionAreaBeanData getData()
    throws RemoteException;

    /** Set accessor for all fields from one data object */
    public void setData(PriceListConcessionAreaBeanData newData)
    throws RemoteException;

}

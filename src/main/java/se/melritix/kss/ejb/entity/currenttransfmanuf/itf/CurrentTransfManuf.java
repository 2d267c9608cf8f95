package se.melritix.kss.ejb.entity.currenttransfmanuf.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;

/**
 * The remote interface for CurrentTransfManuf
 *
 */
public interface CurrentTransfManuf extends EJBObject
{

    /**
     * Gets the ctmManufCode.
     * @return ctmManufCode
     */
    public String getCtmManufCode() throws RemoteException;

    /**
     * Sets the ctmManufCode.
     * @param ctmManufCode the new ctmManufCode
     */
    public void setCtmManufCode( String ctmManufCode )
        throws RemoteException;

    /**
     * Gets the ctmTypeName.
     * @return ctmTypeName
     */
    public String getCtmTypeName() throws RemoteException;

    /**
     * Sets the ctmTypeName.
     * @param ctmTypeName the new ctmTypeName
     */
    public void setCtmTypeName( String ctmTypeName )
        throws RemoteException;



    /**
    * Get the data holder object.
    * @return a data holder object.
    */
    public CurrentTransfManufBeanData getData()
       throws RemoteException;

    /**
    * Set the data holder object.
    * @param dataholder a data holder object.
    */
    public void setData(CurrentTransfManufBeanData dataholder)
       throws RemoteException;

}

package se.melritix.kss.ejb.entity.currenttransfmanuf.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;

/**
 * The local interface for CurrentTransfManuf
 *
 */
public interface CurrentTransfManufLocal extends EJBLocalObject
{


    /**
     * Gets the ctmManufCode.
     * @return ctmManufCode
     */
    public String getCtmManufCode();

    /**
     * Sets the ctmManufCode.
     * @param ctmManufCode the new ctmManufCode
     */
    public void setCtmManufCode( String ctmManufCode );


    /**
     * Gets the ctmTypeName.
     * @return ctmTypeName
     */
    public String getCtmTypeName();

    /**
     * Sets the ctmTypeName.
     * @param ctmTypeName the new ctmTypeName
     */
    public void setCtmTypeName( String ctmTypeName );




    /**
    * Get the data holder object.
    * @return a data holder object.
    */
    public CurrentTransfManufBeanData getData();

    /**
    * Set the data holder object.
    * @param dataholder a data holder object.
    */
    public void setData(CurrentTransfManufBeanData dataholder);

}

package se.melritix.kss.ejb.entity.cabletype.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cabletype.CableTypeBeanData;

/**
 * This is the CableType ejb local interface.
 */
public interface CableTypeLocal
   extends EJBLocalObject
{
   /**
    * Gets the cable type data object for this cable type.
    * @return Cable type data object for this object
    */
   public CableTypeBeanData getData();
   /**
    * Sets the cable type data object for this cable type.
    * @param dataHolder Cable type data object for this or <code>null</code>.
    */
   public void setData(CableTypeBeanData dataHolder);
}

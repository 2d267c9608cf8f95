package se.melritix.kss.ejb.entity.instgridpricearea.itf;

import javax.ejb.EJBLocalObject;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.instgridpricearea.InstGridPriceAreaBeanData;
import se.melritix.kss.ejb.entity.instgridpricearea.InstGridPriceAreaPK;

/**
 * The InstGridPriceArea bean local interface.
 */
public interface InstGridPriceAreaBeanLocal extends EJBLocalObject
{

    /**
     * 
     * Finds the primary key of the row matching the given data.
     * 
     * @param data holds the values to search for.
     * 
     * @return the PK of the matching row.
     * 
     * @throws ObjectNotFoundException No row found with the searched key.
     */
    InstGridPriceAreaPK ejbFindByData(InstGridPriceAreaBeanData data) throws ObjectNotFoundException;

    /**
     * Returns the data for this bean.
     * 
     * @return an instance of the data holder class for this bean holding the current values.
     */
    InstGridPriceAreaBeanData getData();

    /**
     * Sets the data for this bean.
     * 
     * @param dataHolder The instance of the data holder class that will be persisted.
     */
    void setData(InstGridPriceAreaBeanData dataHolder);
}

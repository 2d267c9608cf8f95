/*
 * EJB local contract for searching, creating, updating and removing Acs services held as
 * AcsServiceBeanData, with a primary-key lookup that returns an int.
 */
package com.norlelor.wms.core.service.internal.dao.acs;

import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServiceBeanData;

@Local
public interface AcsServiceServiceDAO {

    List<AcsServiceBeanData> searchAcsService(AcsServiceBeanData acsServiceDAOData);

    int findAcsServiceByPK(String serviceId);

    void createService(AcsServiceBeanData acsServiceDAOData);

    void updateService(AcsServiceBeanData acsServiceDAOData);

    void removeAcsService(AcsServiceBeanData acsServiceDAOData);

}

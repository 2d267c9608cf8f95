/*
 * Resolves the customer connected to an installation in two steps. First, the installation service
 * maps installation id, network and an optional start date to an installation-customer record.
 * Then that record's customer id is fetched through the customer service. The shorter method
 * passes a null start date, so the query carries no start date.
 */
package com.norlelor.wms.ext.service;

import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;

public class ExtCustomerService {
    public static CustomerBeanData getCustomerBeanDataByInstallationIdAndNetwork(String installationId, String network) throws ApplicationException {
        return getCustomerBeanDataByInstallationInfo(installationId, network, null);
    }

    public static CustomerBeanData getCustomerBeanDataByInstallationInfo(String installationId, String network, String startDate) throws ApplicationException {
        try {
            InstCustomerBeanData icbd = new InstCustomerBeanData();
            icbd.setIcInstallationId(installationId);
            icbd.setIcNetwork(network);

            // A null start date leaves the field unset on the query rather than setting it to
            // null.
            if (startDate != null) {
                icbd.setIcStartDate(startDate);
            }

            icbd = ServiceProvider.getInstallationService().getInstCustomer(icbd);

            CustomerBeanData cbd = new CustomerBeanData();
            cbd.setCCustomerId(icbd.getIcCustomerId());

            cbd = ServiceProvider.getCustomerService().getCustomer(cbd);

            return cbd;
        } catch (Exception ex) {
            throw new ClientException(
                    "Cannot get a customer that is connected to the installation with the specified installation information. (installationId=" + installationId + ", network=" + network + ", startDate=" + startDate + ")"
                    , "", "", "", ex
            );
        }
    }
}

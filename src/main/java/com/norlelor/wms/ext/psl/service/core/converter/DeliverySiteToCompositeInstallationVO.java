/*
 * Assembles a CompositeInstallationVO from an ElectricityServiceDeliveryPoint by delegating to
 * three sub-converters created once in the constructor and reused on every call. The connection
 * point becomes the servis bean, the customer (when present) becomes the customer bean, and the
 * whole delivery site becomes the installation bean. Conversion back is not supported and throws
 * UnsupportedOperationException.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;

public class DeliverySiteToCompositeInstallationVO extends ConverterBase<ElectricityServiceDeliveryPoint, CompositeInstallationVO> {

    private ServiceToServisBeanDataConverter serviceConverter;

    private CustomerToCustomerBeanDataConverter customerConverterConverter;

    private DeliverySiteToInstallationBeanDataConverter deliverySiteConverter;

    /**
     * Declares ApplicationException because the sub-converter constructors may raise it; a failure
     * there means no instance is created.
     */
    public DeliverySiteToCompositeInstallationVO() throws ApplicationException {
        serviceConverter = new ServiceToServisBeanDataConverter();
        customerConverterConverter = new CustomerToCustomerBeanDataConverter();
        deliverySiteConverter = new DeliverySiteToInstallationBeanDataConverter();
    }

    public CompositeInstallationVO convert(ElectricityServiceDeliveryPoint source) throws ApplicationException {
        CompositeInstallationVO installationVO = new CompositeInstallationVO();

        // The servis bean is always converted, whatever the connection point holds, unlike the
        // customer below.
        ServisBeanData servisBeanData = serviceConverter.convert(source.getConnectionPoint());
        installationVO.setServisBeanData(servisBeanData);

        // Without a customer the VO keeps whatever customer bean it was created with.
        if (source.getCustomer() != null) {
            CustomerBeanData customerBeanData = customerConverterConverter.convert(source.getCustomer());
            installationVO.setCustomerBeanData(customerBeanData);
        }

        InstallationBeanData installationBeanData = deliverySiteConverter.convert(source);
        installationVO.setInstallationBeanData(installationBeanData);

        return installationVO;
    }

    public ElectricityServiceDeliveryPoint convertBack(CompositeInstallationVO source) throws ApplicationException {
        throw new UnsupportedOperationException();
    }
}

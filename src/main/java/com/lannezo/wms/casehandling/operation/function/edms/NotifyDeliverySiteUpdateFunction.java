/*
 * Resolves which customer belongs to the case, fetches that customer's addresses and hands them,
 * with the installation and case, to DeliverySiteService.updateDeliverySite. The customer id comes
 * from the case when present, otherwise from the customer linked to the installation and network.
 * Any failure along the way surfaces as one ApplicationException.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.services.DeliverySiteService;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

/**
 * Sends the delivery site of the case's installation, with the customer's addresses, to the delivery site service.
 */
public class NotifyDeliverySiteUpdateFunction extends WMSBaseCaseFunction
{
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        try
        {

            CustomerBeanData custS = new CustomerBeanData();
            // A blank customer id on the case sends the lookup to the installation's customer
            // record instead.
            if (!StringUtil.isBlank(caseData.getCustomerId()))
            {
                custS.setCCustomerId(caseData.getCustomerId());
            }
            else
            {
                InstCustomerBeanData instCust = new InstCustomerBeanData();
                instCust.setIcInstallationId(caseData.getInstallationId());
                instCust.setIcNetwork(caseData.getNetwork());
                //Get the installation's customer
                instCust = getInstallationService().getInstCustomer(instCust);
                custS.setCCustomerId(instCust.getIcCustomerId());
            }

            // Only the customer id is set on the probe, so addresses are fetched for that one
            // customer.
            CompositeCustomerVO cust = getCustomerService().getCustomerAddresses(custS);

            DeliverySiteService service = SimpleContainer.getObject(DeliverySiteService.class);

            service.updateDeliverySite(caseData.getInstallationInfo(), cust, caseData);

        }
        catch (Exception e)
        {
            // Failures from the lookups and from the service call, runtime exceptions included,
            // are all wrapped in one ApplicationException.
            throw new ApplicationException(e);
        }

    }


}

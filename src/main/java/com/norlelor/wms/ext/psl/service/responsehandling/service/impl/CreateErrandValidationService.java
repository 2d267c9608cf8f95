/*
 * Validates an incoming errand before it is created, and may fill in its delivery site's customer.
 * It first requires the errand type id to exist among the cached case types, and rejects types
 * whose parent is a different case type. If the errand carries a changed electricity delivery
 * site, it loads the installation and the customer by their ids and turns lookup failures into
 * ValidationExceptions. It then checks that the installation's customer matches the supplied one.
 * For case type 183, the delivery site's customer id is then set from the installation customer,
 * which changes the errand as a side effect.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeException;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.cache.CaseTypeCacheLoader;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class CreateErrandValidationService implements Validator<ExtendedErrand> {


    /**
     * Shared logger for installation customer lookup failures and for the case type 183 customer
     * fill.
     */
    private static BaseLogHandler logger = BaseLogHandler.getInstance(CreateErrandValidationService.class);

    @Override
    public void validate(ExtendedErrand errand) throws Exception {

        // The numeric type id is turned into a string so that it can be compared with the string
        // ids of the cached case types.
        String caseTypeId = String.valueOf(errand.getErrandTypeId());

        Collection<CaseTypeData> caseTypeDataList = Cache.getInstance().getCacheList(CaseTypeCacheLoader.class);
        boolean caseTypeExists = false;
        CaseTypeData foundCaseTypeData = null;

        // Linear scan that stops at the first case type with the same id; foundCaseTypeData is
        // non-null exactly when caseTypeExists is true.
        for (CaseTypeData caseTypeData : caseTypeDataList) {
            if (caseTypeData.getCaseTypeId().equals(caseTypeId)) {
                caseTypeExists = true;
                foundCaseTypeData = caseTypeData;
                break;
            }
        }

        if (!caseTypeExists) {
            throw new ValidationException(ErrorCodeConstants.ERROR_UNABLE_TO_CREATE_ERRAND_WITH_MAIN_CASE, "Error - errand type with id " + caseTypeId + " is not defined");

        } else {
            String parentCaseTypeId = foundCaseTypeData.getParentCaseTypeId();
            // A blank parent, the value "0", or a parent equal to the type itself marks a
            // top-level type and passes. Any other parent id rejects the errand.
            if (!StringUtil.isBlank(parentCaseTypeId) && !parentCaseTypeId.equals("0") && !parentCaseTypeId.equals(foundCaseTypeData.getCaseTypeId())) {
                throw new ValidationException(ErrorCodeConstants.ERROR_UNABLE_TO_CREATE_ERRAND_WITH_MAIN_CASE, "This service does not support case types with main case");
            }
        }

        // Only change data registered under ElectricityServiceDeliveryPoint is checked. Without
        // it, every check below is skipped and validation ends here.
        ServiceDeliveryPoint changedDeliverySite  = (ServiceDeliveryPoint) errand.getChangeData(ElectricityServiceDeliveryPoint.class);
        if(changedDeliverySite !=  null) {
            InstallationBeanData installation = null;
            // With a blank delivery site id no installation is loaded. That also skips the
            // ownership check and the case type 183 customer fill.
            if(!StringUtil.isBlank(changedDeliverySite.getDeliverySiteId())) {
                try {
                    installation = ServiceProvider.getInstallationService().getInstallation(changedDeliverySite.getDeliverySiteId(), null);
                }catch (Exception e){
                    throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_DELIVERY_SITE, "Installation with id: '" + changedDeliverySite.getDeliverySiteId() + "' does not exist");
                }
            }

            CustomerBeanData foundCustomer = null;
            // A customer is looked up only when a non-blank customer id was supplied; otherwise
            // foundCustomer stays null and the ownership check cannot fail.
            if(changedDeliverySite.getCustomer() != null && !StringUtil.isBlank(changedDeliverySite.getCustomer().getCustomerId())) {
                try {
                    CustomerBeanData customerSearchFilter = new CustomerBeanData();
                    customerSearchFilter.setCCustomerId(changedDeliverySite.getCustomer().getCustomerId());
                    foundCustomer = ServiceProvider.getCustomerService().getCustomer(customerSearchFilter);
                }catch (Exception e){
                    throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_CUSTOMER, "Customer with id: '" + changedDeliverySite.getCustomer().getCustomerId() + "' not found");
                }
            }

            InstCustomerBeanData foundInstCustomer = null;
            if(installation != null) {
                try {
                    InstCustomerBeanData instCustomerSearchFilter = new InstCustomerBeanData();
                    instCustomerSearchFilter.setIcInstallationId(installation.getIInstallationId());
                    instCustomerSearchFilter.setIcNetwork(installation.getINetwork());
                    foundInstCustomer = ServiceProvider.getInstallationService().getInstCustomer(instCustomerSearchFilter);

                    // A missing installation customer counts as a mismatch when a customer was supplied.
                    if (foundCustomer != null && !StringUtil.isBlank(foundCustomer.getCCustomerId()) && (foundInstCustomer == null || !foundCustomer.getCCustomerId().equals(foundInstCustomer.getIcCustomerId()))) {
                        throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_CUSTOMER, "Installation: '" + installation.getIInstallationId() + "' does not belong to customer: '" + foundCustomer.getCCustomerId() + "'");
                    }
                }catch (ErrorCodeException e){
                    throw e;
                }catch (Exception e){
                    // A failed lookup of the installation customer is only logged when no customer
                    // was supplied, so validation continues without it.
                    logger.error("Error while trying to load instCustomer for installation: '" + installation.getIInstallationId() + "'", e);
                    if (foundCustomer != null && !StringUtil.isBlank(foundCustomer.getCCustomerId())) {
                        throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_CUSTOMER, "Installation: '" + installation.getIInstallationId() + "' could not be verified for customer: '" + foundCustomer.getCCustomerId() + "'");
                    }
                }
            }

            // PSL Specific

            if(CaseUtil.caseTypeEquals(183, caseTypeId) && foundInstCustomer != null) { // case type 183 takes the installation's active customer
                if(changedDeliverySite.getCustomer() == null){
                    changedDeliverySite.setCustomer(new Customer());
                }
                changedDeliverySite.getCustomer().setCustomerId(foundInstCustomer.getIcCustomerId());
                logger.info("Customer id was not set. Active customer on installation is used.");
            }
        }
    }
}

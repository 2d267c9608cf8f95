/*
 * Fills in or enforces region, district, installation and customer on a case before it is saved,
 * driven by string parameters of the operation. A blank region or district takes its configured
 * default and fails only when there is no default and its flag is "true". A blank customer is
 * looked up from the installation and network through the installation service, and is required
 * only afterwards. Every exception, including the ParameterExceptions raised here, passes through
 * ExceptionParser.parse before leaving process.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;

/**
 * CheckMandatoryCustomerContactCaseSaveFunction checks if district, region, delivery site and customer
 * are mandatory on case saving, fills in defaults and displays an error accordingly
 *
 */
public class CheckMandatoryCustomerContactCaseSaveFunction extends WMSBaseCaseFunction implements CaseFunction {

    /**
     * The four flag parameters count as set only when their value equals "true" ignoring case, so
     * a missing or other value leaves the field optional.
     */
    private static final String PARAM_DISTRICT = "DISTRICT";
    private static final String PARAM_REGION = "REGION";
    private static final String PARAM_INSTALLATION_ID = "INSTALLATION_ID";
    private static final String PARAM_CUSTOMER_ID = "CUSTOMER_ID";
    private static final String PARAM_DEFAULT_REGION_ID = "DEFAULT_REGION_ID";
    private static final String PARAM_DEFAULT_DISTRICT_ID = "DEFAULT_DISTRICT_ID";


    /**
     * Check whether district, region and customer are mandatory and throw an error with a message
     */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        boolean isRegionMandatory = "true".equalsIgnoreCase(getParameter(PARAM_REGION));
        boolean isDistrictMandatory = "true".equalsIgnoreCase(getParameter(PARAM_DISTRICT));
        boolean isInstallationIdMandatory = "true".equalsIgnoreCase(getParameter(PARAM_INSTALLATION_ID));
        boolean isCustomerIdMandatory = "true".equalsIgnoreCase(getParameter(PARAM_CUSTOMER_ID));
        // A blank default becomes null, so the null checks below are the only test for whether a
        // default exists.
        String defaultRegion = StringUtil.isBlank(getParameter(PARAM_DEFAULT_REGION_ID)) ? null: getParameter(PARAM_DEFAULT_REGION_ID);
        String defaultDistrict = StringUtil.isBlank(getParameter(PARAM_DEFAULT_DISTRICT_ID)) ? null: getParameter(PARAM_DEFAULT_DISTRICT_ID);
        try{
        // The default wins over the flag: with DEFAULT_REGION_ID set and REGION "true", a blank
        // region gets the default and no error is thrown.
        if(StringUtil.isBlank(caseData.getRegionId())){
            if(defaultRegion != null){
            	caseData.setRegionId(defaultRegion);
            } else if(isRegionMandatory){
                throw new ParameterException("You have to set region in order to create an errand");
            }
        }
        if(StringUtil.isBlank(caseData.getDistrictId())){
            if(defaultDistrict != null){
            	caseData.setDistrictId(defaultDistrict);
            } else if(isDistrictMandatory){
                throw new ParameterException("You have to set district in order to create an errand");
            }
        }
        // Installation has no default. With the flag off and no installation, the customer lookup
        // below is skipped and the customer stays blank.
        if(StringUtil.isBlank(caseData.getInstallationId()) && isInstallationIdMandatory){
            throw new ParameterException("You have to set delivery site to create an errand");
        }
        if(StringUtil.isBlank(caseData.getCustomerId())){
	        if(StringUtil.isNotBlank(caseData.getInstallationId()) && StringUtil.isBlank(caseData.getCustomerId())){
                 InstCustomerBeanData customer = new InstCustomerBeanData();
                 customer.setIcInstallationId(caseData.getInstallationId());
                 customer.setIcNetwork(caseData.getNetwork());
                 // The returned bean replaces the request bean. Its customer id is copied only
                 // when not blank, so an installation without a customer leaves the case as it
                 // was.
                 customer = getInstallationService().getInstCustomer(customer);
                 if(StringUtil.isNotBlank(customer.getIcCustomerId())){
                	 caseData.setCustomerId(customer.getIcCustomerId());
                 }
	        }
        	// Runs after the lookup, so a customer found from the installation satisfies the
        	// requirement.
        	if(isCustomerIdMandatory && StringUtil.isBlank(caseData.getCustomerId())){
	            throw new ParameterException("You have to set customer to create an errand");
        	}
        }
        }catch (Exception e) {
	        // Callers see every failure as an ApplicationException.
	        ApplicationException appe = ExceptionParser.parse(e);
	        throw appe;
	    }
    }

}

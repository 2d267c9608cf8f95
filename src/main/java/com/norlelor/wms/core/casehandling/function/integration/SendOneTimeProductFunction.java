package com.norlelor.wms.core.casehandling.function.integration;

import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.product.CaseOneTimeProductVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Sends a one-time product to external system. 
 * The product can either be identified by product id and group/debit system id
 * or by product code. 
 * 
 * The logic can be made conditional by setting mandatory (must set) and 
 * prohibited (must not set) timestamps for the case.
 *  
 * If parameter USE_PRODUCT_CODE is set to "true" then the product code should be used
 * instead of ID. 
 * 
 * If SEND_ON_DATE is set, the product will be sent with the date derived from it 
 * otherwise the product will be sent with todays date.
 * SEND_ON_DATE can be one of the following: 
 * <ul>
 *  <li>CASE_DATE - the case date will be used 
 *  <li>CASE_DATE+[Number of days] - the case date incremented with a number of days
 *  <li>CASE_DATE-[Number of days] - the case date decremented with a number of days
 * </ul>
 * Any other value uses the current date, rolled by the number of days after a "+" or "-".
 * 
 * If parameter IGNORE_EXCEPTIONS is set to "true" then possible exceptions in external systems will be ignored.  
 * 
 * Ex [PRODUCT_ID=123456, DEBIT_SYSTEM_ID=12, PRODUCT_GROUP=6, 
       MANDATORY_TS_LIST=ZHGY, PROHIBITED_TS_LIST=ZHGY,
       SEND_ON_DATE=CASE_DATE+10, IGNORE_EXCEPTIONS=true]
 *  
 */
public class SendOneTimeProductFunction extends WMSBaseCaseFunction {

    protected static final String PARAM_PRODUCT_ID = "PRODUCT_ID";
    protected static final String PARAM_DEBIT_SYSTEM_ID = "DEBIT_SYSTEM_ID";
    protected static final String PARAM_PRODUCT_GROUP = "PRODUCT_GROUP";
    protected static final String PARAM_PRODUCT_CODE = "PRODUCT_CODE";
    protected static final String PARAM_USE_PRODUCT_CODE = "USE_PRODUCT_CODE";
    protected static final String PARAM_PROHIBITED_TS_LIST = "PROHIBITED_TS_LIST";
    protected static final String PARAM_MANDATORY_TS_LIST = "MANDATORY_TS_LIST";
    protected static final String PARAM_SEND_ON_DATE = "SEND_ON_DATE";
    protected static final String PARAM_IGNORE_EXCEPTIONS = "IGNORE_EXCEPTIONS";
    private static final String CASE_DATE = "CASE_DATE";
    private static final String CONNECTOR_ADD = "+";
    private static final String CONNECTOR_SUB = "-";
    
    /**
     * Used when DEBIT_SYSTEM_ID is blank; the product's debit system must equal this value.
     */
    protected static final String DEFAULT_DEBIT_SYSTEM = "2";
    /**
     * Used when PRODUCT_GROUP is blank; the product's group must equal this value.
     */
    protected static final String DEFAULT_PRODUCT_GROUP = "4";
    protected static final String TRUE_VALUE = "true";
    
    protected static final String LIST_DELIMITER = ",";

    public SendOneTimeProductFunction() {
    	// Default constructor
    }

    public SendOneTimeProductFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Read parameters from case operation info
    	String productId = getParameter(PARAM_PRODUCT_ID);
    	// A blank parameter falls back to the default, so debitSystem and productGroup are never
    	// null in the equals checks below.
    	String debitSystem = StringUtil.isBlank(getParameter(PARAM_DEBIT_SYSTEM_ID)) ? DEFAULT_DEBIT_SYSTEM : getParameter(PARAM_DEBIT_SYSTEM_ID);
    	String productGroup = StringUtil.isBlank(getParameter(PARAM_PRODUCT_GROUP)) ? DEFAULT_PRODUCT_GROUP : getParameter(PARAM_PRODUCT_GROUP);
    	// The comparison ignores case and is null-safe, so a missing parameter means the product
    	// id is used.
    	boolean useProductCode = TRUE_VALUE.equalsIgnoreCase(getParameter(PARAM_USE_PRODUCT_CODE));
    	String productCode = getParameter(PARAM_PRODUCT_CODE);
    	String targetDate = getParameter(PARAM_SEND_ON_DATE);
    	String mandatoryTsList = getParameter(PARAM_MANDATORY_TS_LIST);
    	String prohibitedTsList = getParameter(PARAM_PROHIBITED_TS_LIST);

   		// Check input parameters
    	if (!useProductCode && StringUtil.isBlank(productId)) {
	    	throw new LogicException("Product ID not specified!");
    	}
    	
    	if (StringUtil.isBlank(productCode) && useProductCode) {
	    	throw new LogicException("Product code not specified!");
    	}    	

    	// The case date is required even when SEND_ON_DATE does not refer to it.
    	if (StringUtil.isBlank(caseData.getCaseDate())) {
    		throw new LogicException("Case date is missing!");
    	}
    	
    	// Check that mandatory timestamps exists
    	boolean mandatoryOK = checkMandatoryTimestamps(mandatoryTsList, caseData);

    	// Check that no prohibited timestamps exists
    	boolean noProhibitedTsIsSet = checkNoProhibitedTimestampIsSet(prohibitedTsList, caseData);
    	
    	// A case without a customer is skipped after the parameter checks and before any contract
    	// lookup or send, with no error.
    	if (StringUtil.isBlank(caseData.getCustomerId())) {
	        BaseLogHandler.info(this.getClass().getName(), "process", "Customer not found on the case "+caseData.getCaseId()+" skipping logic");
	        return;
        }    	
    	
    	InstCustomerBeanData instCustomerBeanData = new InstCustomerBeanData();
    	instCustomerBeanData.setIcCustomerId(caseData.getCustomerId());
    	instCustomerBeanData.setIcInstallationId(caseData.getInstallationId());
    	instCustomerBeanData.setIcNetwork(caseData.getNetwork());
    	// The contract lookup only logs; a missing or ended contract does not stop the send,
    	// because the external system is expected to reject it.
    	try {
    		InstCustomerBeanData contract = ServiceProvider.getContractService().findInstCustomerByData(instCustomerBeanData);
    		// check if the contract has an end date
    		if (!StringUtil.isBlank(contract.getIcEndDate())) {
    			// no active contract
    		    BaseLogHandler.info(this.getClass().getName(), "process", "No active contract found for case " + caseData.getCaseId() + " expect an exception from ext. system");
    		}

    	 } catch (ObjectNotFoundException de) {
    		  BaseLogHandler.info(this.getClass().getName(), "process", "No active contract found for case " + caseData.getCaseId() + " expect an exception from ext. system");
    	 } catch (Exception e) {             
        	 // Any other lookup failure is wrapped and aborts the function before anything is
        	 // sent.
        	 throw new ApplicationException(e);             
         }

     	// Nothing is sent unless every mandatory timestamp is set and no prohibited one is.
     	if (mandatoryOK && noProhibitedTsIsSet) {
        	try {
        		if (useProductCode) {
        			// IGNORE_EXCEPTIONS is compared case-sensitively, unlike USE_PRODUCT_CODE, so
        			// only the exact value "true" ignores errors.
        			sendOneTimeProduct(productCode, caseData, getTargetDate(targetDate, caseData), TRUE_VALUE.equals(getParameter(PARAM_IGNORE_EXCEPTIONS)));
        		} else {
	    			// Check that the product matches the debit system and group
	    			ProductBeanData product = getProductService().getProduct(productId);
	    			
	    			// On the product id path the product is checked against the debit system and
	    			// group, then sent by its product code.
	    			if ((product == null || !productGroup.equals(product.getPrGroupId())
	    					||  !debitSystem.equals(product.getPrDebitSystemId()))) {
	    				throw new LogicException("Product doesn't match debit system and group specification!");
	    			}
	    			sendOneTimeProduct(product.getPrProductCode(), caseData, getTargetDate(targetDate, caseData), TRUE_VALUE.equals(getParameter(PARAM_IGNORE_EXCEPTIONS)));
        		}
        	} catch (ObjectNotFoundException onfe) {
        		throw new LogicException("Cannot find specified product!");
        	}
   		}

    }

    /** 
     * Sends the product to an external system.
     * 
     * @param productCode
     * @param caseData
     * @param targetDate
     * @param ignoreExceptions
     * @throws ApplicationException
     */
    protected void sendOneTimeProduct(String productCode, BaseCaseData caseData, String targetDate, boolean ignoreExceptions) 
    	throws ApplicationException {

		// Builds the one-time product request from the case; the network comes from the case's
		// installation info, not from caseData.getNetwork().
		CaseOneTimeProductVO otProduct = new CaseOneTimeProductVO();
		
		otProduct.setCaseId(caseData.getCaseId());
		otProduct.setNetwork(caseData.getInstallationInfo().getINetwork());
		otProduct.setProductCode(productCode);
		otProduct.setCustomerId(caseData.getCustomerId());
		otProduct.setInstallationId(caseData.getInstallationId());
		otProduct.setProductDebitDate(targetDate);

		ContractServiceInterface contractServiceInterface = 
			ServiceLocator.getLocalService(ContractServiceInterface.class);

		// Catch exceptions if flag is set
		try {
    		contractServiceInterface.sendOneTimeProduct(otProduct);
		} catch (ApplicationException ae) {
			// With ignoreExceptions, a failure from the external system is logged and the case
			// goes on; other exception types always pass through.
			if(!ignoreExceptions) {
				throw ae;
			} else {
		        BaseLogHandler.info(this.getClass().getName(), "process", "Ignored exception " + ae.getMessage());
			} 
		} 
    	
    }
    
    /**
     * Checks if a case has the timestamps set in mandatoryTsList. If the timestamps is not set
     * then false is returned. 
     *  
     * @param mandatoryTsList
     * @param caseData
     * @return false if one of the mandatory timestamps are not set.
     */
    protected boolean checkMandatoryTimestamps(String mandatoryTsList, BaseCaseData caseData) {
    	// A blank list means there are no requirements, so the check passes.
    	if (!StringUtil.isBlank(mandatoryTsList)) {
    		String[] mandatoryTsArray = mandatoryTsList.split(LIST_DELIMITER); 
    		
    		for (String mandatoryTS : mandatoryTsArray) {
    			// A timestamp counts as set only if it exists and has a date; for example, "A,B"
    			// fails when B is missing or has no date.
    			if ((caseData.getLatestTimestamp(mandatoryTS) == null)
    					|| (caseData.getLatestTimestamp(mandatoryTS).getTimestampDate() == null))
    			{
    				return false;
    			}
    		}
    	}
    	
    	return true;
    }

    /**
     * Checks if a case has the timestamps set in prohibitedTsList. If the timestamps is set
     * then false is returned. 
     *  
     * @param prohibitedTsList
     * @param caseData
     * @return false if one of the prohibited timestamps are set.
     */
    protected boolean checkNoProhibitedTimestampIsSet(String prohibitedTsList, BaseCaseData caseData) {
    	// Unlike the mandatory check, a prohibited timestamp blocks only when it exists and has a
    	// date. A blank list always passes.
    	if (!StringUtil.isBlank(prohibitedTsList)) {
    		String[] prohibitedTsArray = prohibitedTsList.split(LIST_DELIMITER); 
    		
    		for (String prohibitedTS : prohibitedTsArray) {
    			if ((caseData.getLatestTimestamp(prohibitedTS) != null)
    					&& (caseData.getLatestTimestamp(prohibitedTS).getTimestampDate() != null))
    			{
    				return false;
    			}
    		}
    	} else {
    		return true;
    	}
    	return true;
    }

    /**
     * Returns target date to send product with. We take the CASE DATE 
     * or the current date and add or subtract a number of days. 
     * 
     * @param targetDateParam
     * 			Should be one of the following: 
     *     		<ul>
     *     			<li>CASE_DATE - the case date will be used 
     * 				<li>CASE_DATE+[Number of days] - the case date incremented with a number of days
     *      		<li>CASE_DATE-[Number of days] - the case date decremented with a number of days
     *     	  	</ul>
     * 			Any other value uses the current date instead of the case date.
     * @param caseData
     * @return Returns the date for which the calculation should be done.
     */
    protected String getTargetDate(String targetDateParam, BaseCaseData caseData) {
    	// With no SEND_ON_DATE, today's date is used.
    	if (StringUtil.isBlank(targetDateParam)) {
    		return DateUtil.formatDate(new Date());
    	}
    	 
    	Date targetDate = null;
    	
    	// Any value that does not start with CASE_DATE is rolled from the current date.
    	if (targetDateParam.startsWith(CASE_DATE)) {
    		targetDate = DateUtil.parseSimpleDate(caseData.getCaseDate());
    	} else {
    		targetDate = new Date();
    	}
    	
    	// The sign must come after the first character, so "+5" alone is not rolled and gives
    	// today. "CASE_DATE+10" with case date 2020-01-05 gives 2020-01-15. A non-numeric suffix
    	// throws NumberFormatException.
    	if (targetDateParam.indexOf(CONNECTOR_ADD) > 0) {
    		int rollDays = Integer.parseInt(targetDateParam.substring(targetDateParam.indexOf(CONNECTOR_ADD)+1));
    		targetDate = DateUtil.rollDays(targetDate, rollDays);
    	} else if (targetDateParam.indexOf(CONNECTOR_SUB) > 0) {
    		int rollDays = -Integer.parseInt(targetDateParam.substring(targetDateParam.indexOf(CONNECTOR_SUB)+1));
    		targetDate = DateUtil.rollDays(targetDate, rollDays);    		
    	}
    	
    	return DateUtil.formatDate(targetDate);
    }
}

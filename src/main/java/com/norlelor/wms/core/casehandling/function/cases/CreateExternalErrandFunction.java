package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.casehandling.function.generic.CaseDataParamValueLoader;
import com.norlelor.wms.core.casehandling.function.generic.Literal;
import com.norlelor.wms.core.service.integration.ErrandServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.product.itf.ProductService;

/**
 * Case function used to create an external errand.
 * 
 */
public class CreateExternalErrandFunction extends WMSBaseCaseFunction implements CaseFunction {

    /**
     * Separates name,value pairs in the ERRAND_PARAMETERS and ERRAND_ATTRIBUTES parameters.
     */
    private final String PARAM_SEPARATOR = "#";

    /**
     * Only the first comma splits name from value, so a value may itself contain commas.
     */
    private final String NAME_VALUE_SEPARATOR = ",";

    private final String TRIGGER_MOVE_IN_OUT_LETTER = "TRIGGER_MOVE_IN_OUT_LETTER";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {

        String errandType = getParameter("ERRAND_TYPE");

        // Runs before the name/value maps are built, so case data placeholders can see a customer
        // id filled in here.
        findCustomer(caseData);

        Map<String, String> parameters = populateNameValueMap(caseData, getParameter("ERRAND_PARAMETERS"));
        Map<String, String> attributes = populateNameValueMap(caseData, getParameter("ERRAND_ATTRIBUTES"));

        //before creating errand, we check that the product allows to create move letters
        //default behaviour is that it creates the move letter
        if (checkMoveInOutTrigger(caseData, initiatedByTimestamp)) {
            getService().createExternalErrand(caseData, errandType, parameters, attributes);
        } else {
            // When the product blocks the move letter, no errand is created; the reason is kept on
            // the initiating timestamp instead.
            initiatedByTimestamp.setComment(Lang.getText("No move letter has been created due to tariff setting!"));
            getCaseService().updateTimestamp(caseData, initiatedByTimestamp);
        }
    }

    /**
     * check if we have the parameter 
     * @param caseData
     * @param initiatedByTimestamp
     * @return true if the parameter is missing or the product allows the move letter,
     * otherwise false
     * @throws ApplicationException
     */
    private boolean checkMoveInOutTrigger(BaseCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {
        // A missing parameter means the letter is always created.
        if (getParameter(TRIGGER_MOVE_IN_OUT_LETTER) == null) {
            return true;
        }
        //if we have set the trigger move in out letter
        else if ("true".equalsIgnoreCase(getParameter(TRIGGER_MOVE_IN_OUT_LETTER))) {
            // Stays null when there is no product to check, and the method then returns false.
            String productId = null;

            //check whether it is a move out case or a move out timestamp
            if (!caseData.getCaseTypeId().equals(String.valueOf(187))
                    && !"487".equals(initiatedByTimestamp.getTimestampId())) {
                //move in timestamp: use the product of the move in case
                if ("488".equals(initiatedByTimestamp.getTimestampId())) {
                    // Casts to MoveoutCase whenever timestamp 488 fires on a case that is not type
                    // 187; a case of another class throws ClassCastException.
                    if (((MoveoutCase) caseData).getMoveinCase() != null) {
                        productId =
                                ((MoveoutCase) caseData).getMoveinCase().getCaseContract().getProductId();
                    }
                }
            } else {
                // Reached for case type 187 or timestamp 487; uses the case's own contract
                // product.
                productId = ((MoveoutCase) caseData).getCaseContract().getProductId();
            }

            if (productId != null) {
                try {

                    ProductService productService = ServiceProvider.getProductServiceForBatches();
                    ProductBeanData productBeanData = productService.getProduct(productId);

                    //the move letter is created unless the product says otherwise
                    return !productBeanData.isNoMoveLetter();

                } catch (Exception e) {
                    // Any failure in the product lookup, including a missing product, stops the
                    // function.
                    throw new ApplicationException(e);
                }
            }
        }
        // Reached when the parameter is set to something other than "true", or when no product id
        // was found.
        return false;
    }

    /**
     * Translate parameter in format: name,value#name,value
     */
    protected Map<String, String> populateNameValueMap(BaseCaseData caseData,
            String caseFunctionParameter) throws ApplicationException {
        Map<String, String> parameters = new HashMap<>();

        if (!StringUtil.isBlank(caseFunctionParameter)) {
            // StringTokenizer skips empty tokens, so "a,1##b,2" gives two entries.
            StringTokenizer stringTokenizer = new StringTokenizer(caseFunctionParameter, PARAM_SEPARATOR);

            while (stringTokenizer.hasMoreElements()) {
                String element = (String) stringTokenizer.nextElement();
                if (element.contains(NAME_VALUE_SEPARATOR)) {
                    String name = getName(element);
                    String value = getValue(element);

                    parseValue(caseData, parameters, name, value);
                } else {
                    // An entry without a comma becomes a key with a null value.
                    parameters.put(element, null);
                }
            }
        }

        return parameters;
    }

    private void parseValue(BaseCaseData caseData, Map<String, String> parameters, String name, String value)
            throws ApplicationException {
        // A value wrapped in braces, such as "{caseId}", is taken as a case data path; the braces
        // are removed before it is resolved.
        if (value.startsWith("{") && value.endsWith("}")) {
            CaseDataParamValueLoader caseDataParamValueLoader = new CaseDataParamValueLoader(caseData);
            Literal literal = null;
            try {
                literal = Literal.getInstance("String");
                literal.setLiteralValue(caseDataParamValueLoader.getParamValue(String.class, value.substring(
                        1, value.length() - 1)));
                // The resolved value is converted to text with toString.
                parameters.put(name, literal.getValue().toString());
            } catch (Exception e) {
                throw new ApplicationException(e);
            }
        } else {
            parameters.put(name, value);
        }
    }

    private String getValue(String element) {
        return element.substring(element.indexOf(NAME_VALUE_SEPARATOR) + 1, element.length());
    }

    private String getName(String element) {
        return element.substring(0, element.indexOf(NAME_VALUE_SEPARATOR));
    }

    protected ErrandServiceInterface getService() throws ApplicationException {
        ErrandServiceInterface errandServiceExt = ServiceLocator
                .getLocalService(ErrandServiceInterface.class);
        return errandServiceExt;
    }

    /**
     * Find the Customer for the Case. Normally the customer for the Case is already set, but in some case, it
     * might not be set.
     * 
     * @param caseData
     */
    private void findCustomer(BaseCaseData caseData) {

        // Check if the Customer for the Case is set, otherwise tries to set it.
        if ((caseData.getCustomerInfo() == null || caseData.getCustomerId() == null || caseData
                .getCustomerId().equals("")) && (caseData instanceof ContractCase)) {
            try {

                // Just set it to the Customer with the contract.
                caseData.setCustomerId(((CompositeInstallationVO) caseData.getInstallationInfo())
                        .getLatestContract().getCustomerId());
            } catch (Exception e) {

                // Failed with setting the Customer.
            }
        }

    }

}

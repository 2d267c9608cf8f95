/*
 * Activates a delivery site as a case function. process casts the case to an installation change
 * case and rejects it unless new meters with usable meter numbers are present. It then hands the
 * case to the inherited installation activation with the flag false. The overridden
 * activateContract forwards the contract together with name/value pairs parsed from the
 * EXTERNAL_ERRAND_PARAMS operation parameter. The overridden handleActivationInExternalSystem does
 * nothing.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.installation.changes.ExecuteInstallationChangeFunction;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;

/**
 * Activates a delivery site.
 *
 * CaseOperation parameters:
 *
 * EXTERNAL_ERRAND_PARAMS (OPTIONAL) - a list of name/value-pairs that are passed on when a contract
 * is activated. Different name/value-pairs should be separated by the #-character. Name and value
 * (per name/value pair) separated by a comma.
 *
 * Example.
 * Name1,Value1#Name2,Value1
 *
 */
public class ActivateDeliverySiteFunction extends ExecuteInstallationChangeFunction {

    public static final String EXTERNAL_ERRAND_PARAMS = "EXTERNAL_ERRAND_PARAMS";

    private static final String PARAMETER_SEPARATOR = "#";
    private static final String NAME_VALUE_SEPARATOR = ",";


    @Override
    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Any case that is not an InstallationChangeCase fails here with a ClassCastException.
        InstallationChangeCase caseData = (InstallationChangeCase)inCaseData;

        // Validate meter to be connected.
        validateMeter(caseData);

        super.activateInstallation(caseData, false);

    }

    /**
     * Delegates to the contract service and wraps a NotValidDateException in a LogicException. The
     * parameter map passed on may be empty but is never null.
     */
    @Override
    protected void activateContract(ContractVO contractToActivate, AddressBeanData mainAddress,
            boolean newConnection) throws ApplicationException {

        ContractServiceLocal cService = getContractService();

        // Get custom parameters.
        Map<String, String> externalErrandParameters = getExternalErrandParameters();

        try {
            // Activate the contract together with the external errand parameters.
            cService.activateContract(contractToActivate, mainAddress, newConnection, externalErrandParameters);
        } catch (NotValidDateException e) {
            throw new LogicException("Incorrect date for activation of contract", e);
        }

    }

    private void validateMeter(InstallationChangeCase caseData) throws LogicException {
        // Only meters in the NEW list are checked. A null or empty list counts as no meter
        // connected and is rejected.
        List<CaseMeterInfoData> caseMeterList = caseData.getCaseMeterList("NEW");
        if (caseMeterList != null && caseMeterList.size() != 0) {
            // Validate meter numbers
            for(CaseMeterInfoData caseMeter : caseMeterList){
                // The first meter whose number is dummy or blank stops the check, and its number
                // is placed in the error message.
                if(InstallationDesignationTypeUtil.isMeterNumberDummyOrBlank(caseMeter.getMeterno()))
                    throw new LogicException("Cannot activate delivery site, invalid meter number: {0}", caseMeter.getMeterno());
            }
        } else {
            throw new LogicException("Cannot activate delivery site, no meter is connected.");
        }
    }

    /**
     * Parses the operation parameter into a map. For example, "Name1,Value1#Name2,Value2" gives
     * {Name1=Value1, Name2=Value2}. Only the first comma splits a pair, so "a,b,c" maps a to
     * "b,c". A blank parameter gives an empty map. StringTokenizer skips empty segments between
     * two # characters, and a repeated name keeps its last value. A segment without a comma throws
     * ParameterException.
     */
    private Map<String, String> getExternalErrandParameters() throws ParameterException {
        Map<String, String> result = new HashMap<String, String>();

        String unsplittedParams = getParameter(EXTERNAL_ERRAND_PARAMS);
        if (!StringUtil.isBlank(unsplittedParams)) {
            StringTokenizer tokenizer = new StringTokenizer(unsplittedParams, PARAMETER_SEPARATOR);
            while (tokenizer.hasMoreElements()) {
                String nameValue = (String) tokenizer.nextElement();
                if (!nameValue.contains(NAME_VALUE_SEPARATOR))
                    throw new ParameterException("Error in function " + this.getClass().getName() +
                            " - external errand parameters are wrong");
                result.put(nameValue.substring(0, nameValue.indexOf(NAME_VALUE_SEPARATOR)),
                        nameValue.substring(nameValue.indexOf(NAME_VALUE_SEPARATOR)+1, nameValue.length()));
            }
        }

        return result;
    }

    /**
     * Nothing is done in an external system for this activation.
     *
     * @param instData
     * @param caseData
     * @throws ApplicationException
     */
    @Override
    public void handleActivationInExternalSystem(CompositeInstallationVO instData, InstallationChangeCase caseData)
            throws ApplicationException {

    }
}

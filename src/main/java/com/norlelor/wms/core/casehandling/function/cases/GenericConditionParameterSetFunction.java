/*
 * Applies configured value assignments to a case when their conditions hold, then saves the case.
 * process reads condition/setter pairs from one of two sources: the CONDITIONS parameter, written
 * as "$"-separated "condition*setters" text, or GenericConfiguration rows found for a timestamp
 * id. Each condition is evaluated by CaseExpressionParser, and CaseSetterExpressionParser applies
 * the setters when it holds. An optional operation number is checked against a number stored in
 * the case misc info before the run, and is written back there after a change. The leftPart and
 * rightPart fields hold the current pair between splitLeftRight or a row read and the evaluation
 * that follows.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.casehandling.function.generic.CaseExpressionParser;
import com.norlelor.wms.core.casehandling.function.generic.CaseSetterExpressionParser;
import com.norlelor.wms.core.casehandling.function.generic.Expression;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.model.additional.GenericConfiguration;
import com.norlelor.wms.core.service.internal.additional.GenericConfigurationService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import se.melritix.kss.logging.BaseLogHandler;

public class GenericConditionParameterSetFunction extends WMSBaseCaseFunction implements CaseFunction {
    protected static final String PARAM_CONDITIONS = "CONDITIONS";
    protected static final String PARAM_CHECK_NULL = "CHECK_NULL";
    protected static final String PARAM_OPERATION_NUMBER = "OPERATION_NUMBER";
    protected static final String PARAM_DB_CONFIG = "DB_CONFIG";
    protected static final String PARAM_TIMESTAMP_ID = "TIMESTAMP_ID";
    protected static final String DELIMETER = "$";
    protected static final String CONDITION_SPLIT = "*";
    /**
     * Condition and setter text of the pair being processed, overwritten for each pair within a
     * process call.
     */
    protected String leftPart;
    protected String rightPart;

    public GenericConditionParameterSetFunction() {
        super();
    }

    public GenericConditionParameterSetFunction(final CaseServiceHandler caseServiceHandler,
                                                final CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        BaseLogHandler.debug(this.getClass().getName(), "process", "Running operation");
        boolean data_changed = false;
        CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
        // Any value other than "true" (ignoring case), including a missing parameter, leaves the
        // flag false. With CHECK_NULL set, setters go through parseCheckNullAndSetValues instead
        // of parseAndSet.
        boolean check_null = "true".equalsIgnoreCase(getParameter(PARAM_CHECK_NULL)) ? true : false;
        boolean dbConfig = "true".equalsIgnoreCase(getParameter(PARAM_DB_CONFIG)) ? true : false;
        String operationNumber = getParameter(PARAM_OPERATION_NUMBER);
        // Without an operation number the function always runs; with one,
        // checkOperationNumberAndRun decides.
        boolean run = true;
        if (StringUtil.isNotBlank(operationNumber)) {
            run = checkOperationNumberAndRun(caseData, operationNumber);
        }
        if (!dbConfig) {
            if (!StringUtil.isBlank(getParameter(PARAM_CONDITIONS)) && run) {
                String conditions = getParameter(PARAM_CONDITIONS);
                // The tokenizer skips empty tokens, so "c1*s1$$c2*s2" still yields exactly two
                // pairs.
                StringTokenizer st = new StringTokenizer(conditions, DELIMETER);
                while (st.hasMoreElements()) {
                    splitLeftRight((String) st.nextElement());
                    // A blank condition applies the setters unconditionally; for example
                    // "*STATUS=1" gives leftPart "". Otherwise a false condition skips to the next
                    // pair.
                    if (!StringUtil.isBlank(leftPart) && !parseEndEvaluate(caseData, leftPart)) {
                        continue;
                    }
                    CaseSetterExpressionParser setterExpressionParser = new CaseSetterExpressionParser();
                    if (check_null) {
                        setterExpressionParser.parseCheckNullAndSetValues(caseData, rightPart);
                    } else {
                        setterExpressionParser.parseAndSet(rightPart, caseData);
                    }
                    // Set once any setter has run, whatever values it wrote, so the case is saved
                    // below.
                    data_changed = true;
                }
            }
        } else {
            if (run) {
                GenericConfigurationService genericService = ServiceLocator.getLocalService(GenericConfigurationService.class);
                String timestamp_id = getParameter(PARAM_TIMESTAMP_ID);
                // The TIMESTAMP_ID parameter overrides the initiating timestamp. Either value must
                // parse as a long, or Long.parseLong throws NumberFormatException.
                if (StringUtil.isBlank(timestamp_id)) {
                    timestamp_id = initiatedByTimestamp.getTimestampId();
                }
                List<GenericConfiguration> genericDBConfig = genericService.findConfigForEvent(Long.parseLong(timestamp_id));
                for (GenericConfiguration genericRow : genericDBConfig) {
                    // Rows reuse the same fields as the parameter path, but here a blank
                    // if-statement is not skipped; it is passed to the parser as it is.
                    leftPart = genericRow.getIfStatement();
                    rightPart = genericRow.getSetValues();
                    if (parseEndEvaluate(caseData, leftPart)) {
                        CaseSetterExpressionParser setterExpressionParser = new CaseSetterExpressionParser();
                        if (check_null) {
                            setterExpressionParser.parseCheckNullAndSetValues(caseData, rightPart);
                        } else {
                            setterExpressionParser.parseAndSet(rightPart, caseData);
                        }
                        data_changed = true;
                    }
                }
            }
        }
        // Nothing is saved when no condition matched or the run was gated off. The operation
        // number is stored first, so later runs whose number is not greater than it are skipped.
        if (data_changed) {
            if (StringUtil.isNotBlank(operationNumber)) {
                saveMiscInfo(caseData, operationNumber);
            }
            caseHandlingService.updateOrCreateCase(caseData);
            if (caseData.getInstallationInfo() != null) {
                try {
                    // The RemoteException from the installation service is wrapped so that process
                    // only throws ApplicationException.
                    ServiceProvider.getInstallationService().updateOrCreateInstallation(caseData.getInstallationInfo());
                } catch (RemoteException e) {
                    throw new ApplicationException(e);
                }
            }
        }
    }


    protected void splitLeftRight(String condition) {
        // The "*" is escaped because split takes a regex. For "A=1*B=2", leftPart is "A=1" and
        // rightPart is "B=2". Any part after a second "*" is ignored, and a pair with no "*" has
        // no index 1, so it throws ArrayIndexOutOfBoundsException.
        String[] conditionParts = condition.split("\\" + CONDITION_SPLIT);
        leftPart = conditionParts[0];
        rightPart = conditionParts[1];
    }

    /**
     * Builds an Expression bound to caseData and returns its boolean result; parse may throw
     * ApplicationException.
     */
    protected boolean parseEndEvaluate(BaseCaseData caseData, String expre) throws ApplicationException {
        CaseExpressionParser parser = new CaseExpressionParser();
        Expression expression = parser.parse(expre, caseData);
        return expression.evaluate();
    }

    /**
     * Writes value into the misc info map under key "68", replacing any earlier entry and creating
     * the map when the case has none. It then stores the misc info through the case service,
     * separately from the case update.
     */
    private void saveMiscInfo(BaseCaseData caseData, String value) throws ApplicationException {
        CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
        Map<String, CaseMiscInfoData> map = caseData.getCaseMiscInfoMap();
        if (map == null) {
            map = new HashMap<>();
        }
        CaseMiscInfoData caseMiscInfoData = new CaseMiscInfoData();
        caseMiscInfoData.setCaseMiscInfoType("68");
        caseMiscInfoData.setValue(value);
        map.put("68", caseMiscInfoData);
        caseData.setCaseMiscInfoMap(map);
        caseHandlingService.updateOrCreateCaseMiscInfo(caseData);
    }

    /**
     * Returns true when no number is stored yet. Otherwise it returns true only when value is
     * strictly greater than the stored number: with "3" stored, value "5" runs, while "3" or "2"
     * does not. Both strings must be integers, or parseInt throws NumberFormatException.
     */
    private boolean checkOperationNumberAndRun(BaseCaseData caseData, String value) {
        if (caseData.getCaseMiscInfoMap() == null || caseData.getCaseMiscInfoMap().isEmpty()) {
            return true;
        }
        CaseMiscInfoData caseMiscInfoData = caseData.getCaseMiscInfoMap().get("68");
        if (caseMiscInfoData == null || StringUtil.isBlank(caseMiscInfoData.getValue())) {
            return true;
        }
        int number = Integer.parseInt(caseMiscInfoData.getValue());
        if (Integer.parseInt(value) > number) {
            return true;
        } else {
            return false;
        }
    }


}

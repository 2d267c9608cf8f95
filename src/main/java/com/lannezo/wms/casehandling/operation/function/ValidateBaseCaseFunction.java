package com.lannezo.wms.casehandling.operation.function;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.reflection.ReflectUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * A new Base class for Case Functions. Validates
 * <ul>
 * <li>
 * first, it checks the validation attribute (isEquals, isNotEquals, isGt
 * (not supported yet)
 * this paramenter is mandatory
 * <li>
 * second, it compares caseData.attribute of the caseData object using the passed compare parameter
 * this parameter is mandatory
 * <li>
 * thirdly, if the validation passes, it invokes the method named by the passed action parameter.
 * this parameter is mandatory
 * If a break is defined, the execute method stops and no action is taken.
 * </ul>
 */
public class ValidateBaseCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

    protected static final String VALIDATION = "validation";
    protected static final String ACTION = "action";
    protected static final String ATTRIBUTE = "attribute";
    protected static final String COMPARE = "compare";

    protected static final String VALIDATION_IS_EQUALS = "isEquals";
    protected static final String VALIDATION_IS_NOT_EQUALS = "isNotEquals";
    protected static final String VALIDATION_IS_GT = "isGt";
    protected static final String VALIDATION_IS_LT = "isLt";

    protected static final String ACTION_CONTINUE = "continue";
    protected static final String ACTION_BREAK = "break";

    private BaseCaseData caseData = null;

    /** 
     * {@inheritDoc}
     */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // The case is kept in a field so that action methods invoked by reflection, which take no
        // arguments, can reach it.
        this.caseData = caseData;

        try {
            EvaluatedAction action = new EvaluatedAction(caseData);

            // Nothing runs when validation fails or when the action is "break".
            if (!action.isExecute) {
                return;
            }

            // The action must name a no-argument method declared directly on the runtime class;
            // inherited methods are not found, and a missing one raises NoSuchMethodException.
            if (!StringUtil.isBlank(action.method)) {
                // execute method
                Method m = getClass().getDeclaredMethod(action.method);
                m.invoke(this);
            }
        } catch (Exception e) {
            // Every failure, including missing parameters and unsupported validations, is logged
            // and rethrown as a ClientException.
            BaseLogHandler.error("Excpetion", true, e);
            throw new ClientException("Excpetion", "", "", "", e);
        }
    }

    /**
     * Is responsible for evaluating the different parameters within 
     * the xml and also to map this respectively to object data.
     */
    class EvaluatedAction {
        boolean isExecute = false;
        String method = null;

        /**
         * These field initialisers read the parameters before the constructor body runs, so
         * attributeValidation sees values that are already set.
         */
        String validation = getParameter(VALIDATION);
        String compare = getParameter(COMPARE);
        String attribute = getParameter(ATTRIBUTE);
        String action = getParameter(ACTION);

        /**
         * Constructor for ValidateBaseCaseFunction.EvaluatedAction
         * 
         * @param caseData
         * @throws InvocationTargetException 
         * @throws IllegalAccessException 
         * @throws NoSuchMethodException 
         */
        public EvaluatedAction(BaseCaseData caseData) throws InvocationTargetException, IllegalAccessException,
                NoSuchMethodException {
            attributeValidation();

            Object value = ReflectUtil.getInstance().findAttributeValue(caseData, attribute);
            if (validate(value)) {
                isExecute = true;

                // Only the exact string "break" stops execution; "continue" invokes no method, and any
                // other value is treated as a method name to invoke.
                if (action.equals(ACTION_BREAK)) {
                    isExecute = false;
                } else if (!action.equals(ACTION_CONTINUE)) {
                    method = action;
                }
            }
        }

        private void attributeValidation() {
            if (attribute == null) {
                log("attribute is null");
                throw new IllegalArgumentException("attribute is null");
            }
            if (compare == null) {
                log("compare is null");
                throw new IllegalArgumentException("compare is null");
            }
            if (validation == null) {
                log("validation is null");
                throw new IllegalArgumentException("validation is null");
            }
            if (action == null) {
                log("action is null");
                throw new IllegalArgumentException("action is null");
            }
        }

        private boolean validate(Object value) {
            if (validation.equals(VALIDATION_IS_EQUALS)) {
                // The value is compared by its text, so a numeric attribute matches a compare
                // such as "3".
                if (String.valueOf(value).equals(compare)) {
                    return true;
                }
            } else if (validation.equals(VALIDATION_IS_NOT_EQUALS)) {
                if (!String.valueOf(value).equals(compare)) {
                    return true;
                }
            } else if (validation.equals(VALIDATION_IS_GT)) {
                // TODO cast and implement this
                throw new IllegalAccessError("Not supported yet");
            } else if (validation.equals(VALIDATION_IS_LT)) {
                // isGt and isLt always throw IllegalAccessError, which is an Error, so the catch
                // of Exception in process does not wrap it.
                throw new IllegalAccessError("Not supported yet");
            }
            // An unrecognised validation name evaluates to false, so no action runs.
            return false;
        }

        private void log(String msg) {
            BaseLogHandler.debug("EvaluatedAction", "EvaluatedAction(BaseCaseData caseData)", msg);
        }
    }

}

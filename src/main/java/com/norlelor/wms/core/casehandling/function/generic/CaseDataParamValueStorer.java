package com.norlelor.wms.core.casehandling.function.generic;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Takes a case and sets the params from case data that the caller
 * want and sends one result
 *
 */
public class CaseDataParamValueStorer {

    private BaseCaseData caseData = null;

    private static final String DELIMITER = "[.]";
    //Setters are named set + the variable name with a capital first letter, e.g. imsi -> setImsi
    private static final String SETTER_PREFIX = "set";

    private static final String INSTALLATION_DATA = "installation";
    private static final String NEW_INSTALLATION_DATA = "new_installation";
    private static final String ORIGINAL_INSTALLATION_DATA = "original_installation";
    private static final String CHANGED_INSTALLATION_DATA = "changed_installation";
    private static final String CUSTOMER_DATA = "customer";
    private static final String CASE_DATA = "case";
    private static final String TIMESTAMP = "timestamp";
    private static final String METER = "meter";
    private static final String COUNTER = "counter";


    public CaseDataParamValueStorer(BaseCaseData caseData) {
        this.caseData = caseData;
    }

    public BaseCaseData getCaseData() {
        return caseData;
    }

    public void setCaseData(BaseCaseData caseData) {
        this.caseData = caseData;
    }

    /**
     * Sets the param value from the case
     * @param paramClass   - the input class so we can make use of the type on set
     * @param paramNamePath- the path with the variable name in the end
     * @param value        - the value to set
     */
    public void setParamValue(Class paramClass, String paramNamePath, Object value) throws InvocationTargetException, IllegalAccessException, ApplicationException {
        // Same path grammar as the loader: the last part is the property name and the earlier
        // parts select the target object.
        String[] dataPath = paramNamePath.split(DELIMITER);
        String paramName = dataPath[dataPath.length-1];

        //Change the first letter to a capital one e.g. podId => PodId
        paramName = paramName.replaceFirst(paramName.substring(0,1), paramName.substring(0,1).toUpperCase());

        /**
         *  By always checking case data first, we may match a method on a wrong instance
         *  That is a simple solution, and convention based, but will not work in advanced cases
         */
        if ((dataPath.length == 1) || (dataPath.length == 2 && dataPath[0].equals(CASE_DATA))) {
            try {
                setParamValueOnSubData(paramClass, paramName, caseData, value);
            } catch (ApplicationException aex) {
                if(caseData.getInstallationInfo() != null) {
                    try {
                        setParamValueOnSubData(paramClass, paramName, caseData.getInstallationInfo(), value);
                    } catch (ApplicationException aex2) {
                        //Continue with everything else
                    }
                }
            }
        } else if (dataPath.length == 2) {
            if(INSTALLATION_DATA.equals(dataPath[0]) && caseData.getInstallationInfo() != null) {
                setParamValueOnSubData(paramClass, paramName, caseData.getInstallationInfo(), value);
            } else if (ORIGINAL_INSTALLATION_DATA.equals(dataPath[0]) && (caseData instanceof InstallationChangeCase)) {
                CaseInstallationInfoData instData = ((InstallationChangeCase)caseData).getCaseInstallationInfo("ORIGINAL");
                // No instanceof-guarded blank-id check here; a null ORIGINAL info throws
                // NullPointerException in the setter lookup.
                setParamValueOnSubData(paramClass, paramName, instData, value);
            } else if (CHANGED_INSTALLATION_DATA.equals(dataPath[0]) && caseData.getInstallationInfo() != null) {
                // The condition checks installation info, not the case type, so the cast to
                // ConnectionCase can throw ClassCastException.
                CaseInstallationInfoData instData = ((ConnectionCase) caseData).getCaseInstallationInfo("CHANGED");
                setParamValueOnSubData(paramClass, paramName, instData, value);
            } else if (NEW_INSTALLATION_DATA.equals(dataPath[0]) && caseData.getInstallationInfo() != null) {
                CaseInstallationInfoData instData = ((ConnectionCase) caseData).getCaseInstallationInfo("NEW");
                setParamValueOnSubData(paramClass, paramName, instData, value);
            } else if (CUSTOMER_DATA.equals(dataPath[0]) && caseData.getCustomerInfo() != null) {
                setParamValueOnSubData(paramClass, paramName, caseData.getCustomerInfo(), value);
            } else if (METER.equals(dataPath[0])) {
                // Unguarded cast; this needs an InstallationChangeCase.
                if((((InstallationChangeCase)caseData).getCaseMeter("NEW","TEMP") != null)) {
                    setParamValueOnSubData(paramClass, paramName, ((InstallationChangeCase)caseData).getCaseMeter("NEW","TEMP"), value);
                }
            }
        } else if (dataPath.length == 3) {
            if (dataPath[0].equals(CASE_DATA)) {
                if(dataPath[1].startsWith(TIMESTAMP)) {
                    // The timestamp id comes from the brackets, as in the loader; the setter is
                    // applied to the latest timestamp with that id, if one exists.
                    String timestampId = dataPath[1].substring(dataPath[1].indexOf("[") + 1, dataPath[1].indexOf("]"));
                    BaseTimestampData latestTimestamp = (BaseTimestampData)caseData.getLatestTimestamp(timestampId);
                    if (latestTimestamp != null) {
                        setParamValueOnSubData(paramClass, paramName, latestTimestamp, value);
                    }
                }
            }  else if (dataPath[0].equals(METER) && dataPath[1].equals(COUNTER)) {
                if((((InstallationChangeCase)caseData).getCaseCounterForCaseMeter("NEW","TEMP","1") != null)) {
                    // Writes always go to counter "1" of the NEW/TEMP meter.
                    setParamValueOnSubData(paramClass, paramName, ((InstallationChangeCase)caseData).getCaseCounterForCaseMeter("NEW","TEMP","1"), value);
                }
            }
        }

        //todo BETTER IDEA: use method names - most likely we must take class / datamodel in consideration
    }

    /**
     * Finds the setter method for the object and sets the value within
     * @param clazz - the type of the objects class
     * @param paramName - the name of the parameter asked for
     * @param subData   - the object to find the value in
     * @param savedValue - the value to set
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     * @throws ApplicationException
     */
    private void setParamValueOnSubData(Class clazz, String paramName, Object subData, Object savedValue) throws InvocationTargetException, IllegalAccessException, ApplicationException {
        setParamValueOnSubData(clazz, paramName, subData, null, savedValue);
    }

    /**
     * Finds the setter method for the object and sets the value within
     * @param clazz - the type of the objects class
     * @param paramName - the name of the parameter asked for
     * @param subData   - the object to find the value in
     * @param savedValue - the value to set
     * @param subDataClass - the class whose methods are searched, or null to use the class of subData
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     * @throws ApplicationException
     */
    private void  setParamValueOnSubData(Class clazz, String paramName, Object subData, Class subDataClass, Object savedValue) throws InvocationTargetException, IllegalAccessException, ApplicationException {
        /**
         * this rigth here is a bad idea since we lose the encapsulation
         * its used to find methods that are hidden under an interface with a hidden impl class
         */
        Method[] caseDataMethods;
        if (subDataClass != null) {
            caseDataMethods = subDataClass.getMethods();
        } else {
            caseDataMethods = subData.getClass().getMethods();
        }

        List<Method> usableMethods = new ArrayList<Method>();
        for (Method method : caseDataMethods) {
            String methodName = method.getName();
            // Same matching window as the getters, with "set": setImsi matches but setOriginalImsi
            // does not.
            if ((methodName.startsWith(SETTER_PREFIX))
                    && (methodName.endsWith(paramName)) && (methodName.indexOf(paramName) < SETTER_PREFIX.length() + 2)) {
                //This method starts with set and ends with Imsi for instance
                //At most one character may stand between the prefix and the name, so setOriginalImsi is not matched when looking for Imsi
                usableMethods.add(method);
            }
        }
        // When no setter matches, the method returns without error, unlike the loader, which
        // throws.
        if (!usableMethods.isEmpty()) {
            Method setter = usableMethods.get(0);
            if (!setter.isAccessible()) {
                setter.setAccessible(true);
            }
            try {
                // The setter is found by name only; its first parameter type must match the given
                // class or its primitive, otherwise the other branches are tried.
                if (setter.getParameterTypes()[0].equals(clazz) || setter.getParameterTypes()[0].equals(getPrimitiveClass(clazz))) {
                    setter.invoke(subData, savedValue);
                } else if (setter.getParameterTypes()[0].equals(String.class) && Date.class.equals(clazz)) {
                    // A Date value is passed to a String setter, which makes invoke throw
                    // IllegalArgumentException; the parse result is unused.
                    DateUtil.parseSimpleDate((String)setter.invoke(subData, savedValue));
                } else if (setter.getParameterTypes()[0].equals(String.class)) {
                    //assume this is some kind of enum
                    try {
                        // The value is passed as it is; a void setter returns null, which is
                        // handed to valueOf and the result discarded. Any failure is swallowed.
                        String value = (String) setter.invoke(subData, savedValue);
                        Method valueOfMethod = clazz.getDeclaredMethod("valueOf", new Class[]{String.class});
                        valueOfMethod.invoke(clazz, value);
                    } catch (Exception e) {
                        //asuming paramClass is not an enum, to bad
                    }
                }
            } catch (IllegalAccessException iae) {
                //Weird casedata, but try with interfaces and methods above
                if ((subDataClass == null) && (subData.getClass().getInterfaces().length != 0)) {
                    for (Class intrFace : subData.getClass().getInterfaces()) {
                        try {
                            // Tries every interface even after one succeeds, then always rethrows
                            // the original exception.
                            setParamValueOnSubData(clazz, paramName, subData, intrFace, savedValue);
                        } catch (IllegalAccessException iax2) {
                            //Just continue on
                        }
                    }
                }
                //at this moment it could not satisfy so throw the original exception
                throw iae;
            }
        }
    }

    private static Class getPrimitiveClass(Class objectClass) {
        if (Integer.class.equals(objectClass)) {
            return int.class;
        } else if (Long.class.equals(objectClass)) {
            return long.class;
        } else if (Boolean.class.equals(objectClass)) {
            return boolean.class;
        } else if (Float.class.equals(objectClass)){
            return float.class;
        }

        return null;
    }

}

package com.norlelor.wms.core.casehandling.function.generic;

import com.norlelor.wms.core.service.additional.MeterStorageService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;

import org.apache.commons.lang.StringUtils;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;

/**
 * Takes a case and fetches the params from case data that the caller
 * wants and sends back the results as the type the caller asks for
 *
 *
 */
public class CaseDataParamValueLoader {

    private BaseCaseData caseData = null;

    private static final String DELIMITER = "[.]";
    private static final String GETTER_PREFIX = "get";

    private static final String INSTALLATION_DATA = "installation";
    private static final String ORIGINAL_INSTALLATION_DATA = "original_installation";
    private static final String CHANGED_INSTALLATION_DATA = "changed_installation";
    private static final String CUSTOMER_DATA = "customer";
    private static final String CASE_DATA = "case";
    private static final String TIMESTAMP = "timestamp";
    private static final String METER = "meter";
    private static final String METER_MANUF = "meterManuf";
    private static final String MOVE_IN_CASE = "moveInCase";
    private static final String COUNTER = "counter";


    public CaseDataParamValueLoader (BaseCaseData caseData) {
        this.caseData = caseData;
    }

    public BaseCaseData getCaseData() {
        return caseData;
    }

    public void setCaseData(BaseCaseData caseData) {
        this.caseData = caseData;
    }

    /**
     * Gets the param value from the case
     * @param paramClass   - the return class so we can use the type
     * @param paramNamePath- the path with the variable name in the end
     * @param <T>          - A type which is used to make the value return correctly
     * @return the value in the case param with the given name
     */
    public <T>T getParamValue(Class<T> paramClass, String paramNamePath) throws InvocationTargetException, IllegalAccessException, ApplicationException {
        // The delimiter is a regex, so "installation.podId" splits into two parts; a path without
        // dots gives one part.
        String[] dataPath = paramNamePath.split(DELIMITER);
        String paramName = dataPath[dataPath.length-1];

        //Change the first letter to a capital one e.g. podId => PodId
        paramName = paramName.replaceFirst(paramName.substring(0,1), paramName.substring(0,1).toUpperCase());

        T result = null;
        /**
         *  By always checking case data first, we may match a method on a wrong instance
         *  That is a simple solution, and convention based, but will not work in advanced cases
         */
        if ((dataPath.length == 1) || (dataPath[1].equals(CASE_DATA))) {
            try {
                result = getParamValueOnSubData(paramClass, paramName, caseData);
            } catch (ApplicationException aex) {
                // A null result from the case getter counts as a match, so this fallback runs only
                // when no getter name matched.
                if(caseData.getInstallationInfo() != null) {
                    try {
                        //Case failed, try with installation info
                        result = getParamValueOnSubData(paramClass, paramName, caseData.getInstallationInfo());
                    } catch (ApplicationException aex2) {
                        //Continue with everything else
                    }
                }
                if (result == null && caseData.getCustomerInfo() != null) {
                    try {
                        //Installation info failed, try with customer info
                        result = getParamValueOnSubData(paramClass, paramName, caseData.getCustomerInfo());
                    } catch (ApplicationException aex2) {
                        //Continue with everything else
                    }
                }
                // A getter that matched on installation or customer info but returned null also
                // ends up here and rethrows the case error.
                if (result == null) {
                    //Nothing matched, throw the original exception
                    throw aex;
                }
            }
        } else if (dataPath.length == 2) {
            if(INSTALLATION_DATA.equals(dataPath[0]) && caseData.getInstallationInfo() != null) {
                result = getParamValueOnSubData(paramClass, paramName, caseData.getInstallationInfo());
            } else if (ORIGINAL_INSTALLATION_DATA.equals(dataPath[0]) && (caseData instanceof InstallationChangeCase)) {
                // The cast is guarded by instanceof, but a null installation info would throw on
                // the id check.
                CaseInstallationInfoData instData = ((InstallationChangeCase)caseData).getCaseInstallationInfo("ORIGINAL");
                if (!StringUtils.isBlank(instData.getCaseInstallationInfoId())) {
                    result = getParamValueOnSubData(paramClass, paramName, instData);
                }
            } else if (CHANGED_INSTALLATION_DATA.equals(dataPath[0]) && (caseData instanceof InstallationChangeCase)) {
                CaseInstallationInfoData instData = ((InstallationChangeCase)caseData).getCaseInstallationInfo("CHANGED");
                if (!StringUtils.isBlank(instData.getCaseInstallationInfoId())) {
                    result = getParamValueOnSubData(paramClass, paramName, instData);
                }
            } else if (CUSTOMER_DATA.equals(dataPath[0]) && caseData.getCustomerInfo() != null) {
                result = getParamValueOnSubData(paramClass, paramName, caseData.getCustomerInfo());
            } else if (METER.equals(dataPath[0])) {
                // This cast is unguarded, so a "meter" path on any case that is not an
                // InstallationChangeCase throws ClassCastException.
                if((((InstallationChangeCase)caseData).getCaseMeter("NEW","TEMP") != null)) {
                    result = getParamValueOnSubData(paramClass, paramName, ((InstallationChangeCase)caseData).getCaseMeter("NEW","TEMP"));
                }
            } else if (METER_MANUF.equals(dataPath[0])) {
                if(((InstallationChangeCase)caseData).getCaseMeter("ORIGINAL") != null) {
                	// This reaches a storage service; the lookup is keyed on the meter number of
                	// the ORIGINAL case meter.
                	MeterManufBeanData meterManufBeanData = findMeterManufacturer();
                	if(meterManufBeanData != null) {
                		result = getParamValueOnSubData(paramClass, paramName, meterManufBeanData );
                	}
                }
            } else if(CASE_DATA.equals(dataPath[0])) {
                // "case.x" restarts the lookup with just "x", so it uses the same fallback chain
                // as a one-part path.
                return getParamValue(paramClass, dataPath[1]);
            } else if(MOVE_IN_CASE.equals(dataPath[0])) {
            	// This cast is unguarded and needs a MoveoutCase.
            	ContractCase moveInCase = ((MoveoutCase) caseData).getMoveinCase();
                if(moveInCase != null) {
                    result = getParamValueOnSubData(paramClass, paramName, moveInCase);
                }
            }
        } else if (dataPath.length == 3) {
            if (dataPath[0].equals(CASE_DATA)) {
                if(dataPath[1].startsWith(TIMESTAMP)) {
                    // The id is the text between the brackets, so "case.timestamp[X].date" gives
                    // X; a missing bracket makes substring throw.
                    String timestampId = dataPath[1].substring(dataPath[1].indexOf("[") + 1, dataPath[1].indexOf("]"));
                    BaseTimestampData latestTimestamp = (BaseTimestampData)caseData.getLatestTimestamp(timestampId);
                    if (latestTimestamp != null) {
                        result = getParamValueOnSubData(paramClass, paramName, latestTimestamp);
                    }
                }
            } else if (dataPath[0].equals(METER) && dataPath[1].equals(COUNTER)) {
                // This always reads counter "1" of the NEW/TEMP meter.
                if((((InstallationChangeCase)caseData).getCaseCounterForCaseMeter("NEW","TEMP","1") != null)) {
                    result = getParamValueOnSubData(paramClass, paramName, ((InstallationChangeCase)caseData).getCaseCounterForCaseMeter("NEW","TEMP","1"));
                }
            }
        }

        //todo BETTER IDEA: use method names - most likely we must take class / datamodel in consideration
        return result;
    }

    /**
     * Finds the getter method for the object and returns the value
     * @param paramClass - the type of the objects class
     * @param paramName - the name of the parameter asked for
     * @param subData   - the object to find the value in
     * @param <T> - the object type in the end
     * @return the value from the getter
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     * @throws ApplicationException
     */
    private <T> T getParamValueOnSubData(Class<T> paramClass, String paramName, Object subData) throws InvocationTargetException, IllegalAccessException, ApplicationException {
        return getParamValueOnSubData(paramClass, paramName, subData, null);
    }

    /**
     * Finds the getter method for the object and returns the value
     * @param paramClass - the type of the objects class
     * @param paramName - the name of the parameter asked for
     * @param subData   - the object to find the value in
     * @param subDataClass - the class whose methods are searched, or null to use the class of subData
     * @param <T> - the object type in the end
     * @return the value from the getter
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     * @throws ApplicationException
     */
    private  <T> T getParamValueOnSubData(Class<T> paramClass, String paramName, Object subData, Class subDataClass) throws InvocationTargetException, IllegalAccessException, ApplicationException {
        /**
         * this rigth here is a bad idea since we lose the encapsulation
         * its used to find methods that are hidden under an interface with a hidden impl class
         */
        Method[] caseDataMethods;
        // An interface is passed only on the retry after IllegalAccessException, so that public
        // interface methods can be used when the impl class is hidden.
        if (subDataClass != null) {
            caseDataMethods = subDataClass.getMethods();
        } else {
            caseDataMethods = subData.getClass().getMethods();
        }

        List<Method> usableMethods = new ArrayList<Method>();
        for (Method method : caseDataMethods) {
            String methodName = method.getName();
            // The name must end with paramName and start at most one character after "get". For
            // Imsi, getImsi matches (index 3 < 5) but getOriginalImsi does not.
            if ((methodName.startsWith(GETTER_PREFIX))
                    && (methodName.endsWith(paramName)) && (methodName.indexOf(paramName) < GETTER_PREFIX.length() + 2)) {
                //This method starts with get and ends with Imsi for instance
                //At most one character may stand between the prefix and the name, so getOriginalImsi is not matched when looking for Imsi
                usableMethods.add(method);
            }
        }
        if (!usableMethods.isEmpty()) {
            // When several getters match, the first in reflection order is used, and that order is
            // not defined.
            Method getter = usableMethods.get(0);
            if (!getter.isAccessible()) {
                getter.setAccessible(true);
            }
            try {
                // Boxed requests also accept primitive getters, so Integer matches int; other
                // wrapper types map to null and need an exact match.
                if (getter.getReturnType().equals(paramClass) || getter.getReturnType().equals(getPrimitiveClass(paramClass))) {
                    return (T)getter.invoke(subData);
                } else if (getter.getReturnType().equals(String.class) && Date.class.equals(paramClass)) {
                    return (T)DateUtil.parseSimpleDate((String)getter.invoke(subData));
                } else if (getter.getReturnType().isEnum() && paramClass.equals(String.class)) {
                    Enum<?> value = (Enum<?>)getter.invoke(subData);
                    return value == null ? null : (T)value.name();
                } else if (getter.getReturnType().equals(String.class)) {
                    //assume this is some kind of enum
                    try {
                        String value = (String) getter.invoke(subData);
                        // Converts the string through a static valueOf(String) on the requested
                        // class, such as an enum; any failure falls through to the not-found
                        // exception.
                        Method valueOfMethod = paramClass.getDeclaredMethod("valueOf", new Class[]{String.class});
                        return (T)valueOfMethod.invoke(paramClass, value);
                    } catch (Exception ex) {
                        //asuming paramClass is not an enum, to bad
                    }
                }
            } catch (IllegalAccessException iae) {
                //Weird casedata, but try with interfaces and methods above
                if ((subDataClass == null) && (subData.getClass().getInterfaces().length != 0)) {
                    for (Class intrFace : subData.getClass().getInterfaces()) {
                        try {
                            // Returns on the first interface that resolves, but an
                            // ApplicationException from an interface still propagates.
                            return getParamValueOnSubData(paramClass, paramName, subData, intrFace);
                        } catch (IllegalAccessException iax2) {
                            //Just continue on
                        }
                    }
                }
                //at this moment it could not satisfy so throw the original exception
                throw iae;
            }
        }
        // This is also reached when a getter matched but its type could not be converted.
        throw new ApplicationException("Parameter " + paramName + " you are trying to find could not be found on " + subData.getClass().getName() +  ".");
    }

    /**
     * Only these four wrappers are mapped; for any other class the result is null, which never
     * equals a return type.
     */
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

    /**
     * Builds a query that holds only the meter number and asks MeterStorageService for the full
     * meter; returns null when it is not found.
     */
    private MeterManufBeanData findMeterManufacturer() throws ApplicationException {
        CompositeMeterVO paramMeterVO = new CompositeMeterVO();

        MeterBeanData meterBeanData = new MeterBeanData();
        meterBeanData.setMMeterNo(((InstallationChangeCase)caseData).getCaseMeter("ORIGINAL").getMeterno());

        paramMeterVO.setMeterBeanData(meterBeanData);

        try {
            MeterStorageService meterStorageService = ServiceLocator.getLocalService(MeterStorageService.class);
            CompositeMeterVO resultMeterVO = meterStorageService.getMeter(paramMeterVO);

            if(resultMeterVO == null) {
               return null;
            }

            return resultMeterVO.getMeterManufBeanData();
        } catch (CreateException e) {
            // The service lookup failure is wrapped so callers handle only ApplicationException.
            throw new ApplicationException(e);
        }
    }

}

/*
 * Copies HTTP request parameters onto an errand's data model by turning each parameter name into a
 * bean getter/setter pair and calling it through reflection. The entry point collects the
 * parameters into a map, then fills the errand, its service delivery point, its address and
 * customer info, and its meters in that order. Meter parameters carry "_<page>" suffixes and
 * "_c<n>" register segments, which steer them to the right meter and register. Reading values are
 * turned into reading records that are merged into the errand's added readings, and conversion and
 * reflection failures are swallowed so one bad field never stops the rest.
 */
package com.norlelor.wms.core.web.action.handler;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.utility.model.MeasureMethod;
import com.norlelor.utility.model.MeterStatus;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.ReadingReason;
import com.norlelor.utility.model.ReadingType;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.SettlementMethod;
import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandRegisterInfo;
import com.norlelor.wms.casehandling.model.ManipulationType;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.districtheating.DistrictHeatingErrandMeterInfo;
import com.norlelor.wms.casehandling.model.util.CaseRegisterUtil;
import com.norlelor.wms.casehandling.model.util.DataCarrierUtil;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoDataFactory;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.util.formatter.Formatter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.springframework.beans.BeanUtils;

/**
 * Holds no per-request state; every method works only on the errand and parameter map it is given,
 * so one instance can serve concurrent requests.
 */
public class DefaultErrandInfoActionHandler implements ErrandInfoActionHandler {
   
    /**
     * Prefixes joined to a capitalised parameter name: "customerName" becomes "setCustomerName",
     * "getCustomerName" and "isCustomerName".
     */
    private static final String SETTER_PREFIX = "set";
    private static final String GETTER_PREFIX = "get";
    private static final String BOOLEAN_GETTER_PREFIX = "is";
    

    /**
     * Fills caseData in place and returns the same instance; the response and form arguments play
     * no part in the result.
     */
    public ErrandInfo populateErrandInfoData(ErrandInfo caseData, HttpServletRequest request,HttpServletResponse response, ActionForm form) throws ApplicationException, ServletException {
        // Only the first value of a repeated parameter is kept, because getParameter returns one
        // value per name.
        Enumeration paramNames = request.getParameterNames(); 
        Map<String, String> paramMap = new HashMap<String, String>();
        while (paramNames.hasMoreElements()) {
            String paramName = (String) paramNames.nextElement();
            String value = request.getParameter(paramName);
            if (value == null) {
                // This marker is recognised by convertObjectToCorrectType, which turns it into an
                // empty string for String targets and otherwise returns its oldValue argument.
                paramMap.put(paramName, "###NULL###");
            } else {
                paramMap.put(paramName, value);
            }
        }
        caseData = getErrandData(caseData, paramMap);
        return caseData;
    }
    
     /**
     * Fetches the case data from the request
     * @param paramMap - request parameter map
     */
    private ErrandInfo getErrandData(ErrandInfo caseData, Map paramMap) {        
        
        // Every parameter is tried against ErrandInfo; names with no matching getter or setter
        // throw inside the try and are skipped silently.
        Iterator entries = paramMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry mapEntry = (Map.Entry)entries.next();
            String getterName = (String)mapEntry.getKey();
            String booleanGetterName = getterName;
            if (!StringUtil.isBlank(getterName) && getterName.length() > 0) {
                getterName = GETTER_PREFIX + getterName.replaceFirst(getterName.substring(0, 1), getterName.substring(0, 1).toUpperCase());
                booleanGetterName = BOOLEAN_GETTER_PREFIX + booleanGetterName.replaceFirst(booleanGetterName.substring(0, 1), booleanGetterName.substring(0, 1).toUpperCase());
                String setterName = (String)mapEntry.getKey();
                setterName = SETTER_PREFIX + setterName.replaceFirst(setterName.substring(0, 1), setterName.substring(0, 1).toUpperCase());
                try {
                    if (mapEntry.getValue() != null) {
                        // The type is read from the declared ErrandInfo getter, but the setter is
                        // looked up on the runtime class of caseData, so a subclass must still
                        // expose a public setter taking exactly that type.
                        Class returnType = getGetterReturnType(ErrandInfo.class, getterName) != null ? 
                                getGetterReturnType(ErrandInfo.class, getterName) : getGetterReturnType(ErrandInfo.class, booleanGetterName);
                        Method setter = caseData.getClass().getMethod(setterName, new Class[]{returnType});
                        
                        // The errand date is combined with the separate errandTime parameter;
                        // every other parameter is converted and set directly.
                        if (mapEntry.getKey().toString().equals("errandDate") && mapEntry.getValue() != null) {
                            // If errandTime is missing, the empty string splits into one element,
                            // so reading timeArray[1] throws and the catch below drops the
                            // errandDate parameter entirely.
                            String time =  paramMap.get("errandTime") != null ? paramMap.get("errandTime").toString() : "";
                            Calendar calendar = Calendar.getInstance();  
                            Date errandDate = (Date)convertObjectToCorrectType(mapEntry.getValue(), mapEntry.getValue(), returnType);
                            String[] timeArray = time.split(":");                       
                            calendar.setTime(errandDate);
                            // Expects "H:M:S", for example "08:30:15" sets hour 8, minute 30,
                            // second 15 on the converted date; milliseconds from the parsed date
                            // are left as they were.
                            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeArray[0]));
                            calendar.set(Calendar.MINUTE, Integer.parseInt(timeArray[1]));
                            calendar.set(Calendar.SECOND, Integer.parseInt(timeArray[2]));
                            
                            errandDate = calendar.getTime();
                            setter.invoke(caseData, errandDate);
                        } else {
                            setter.invoke(caseData, convertObjectToCorrectType(mapEntry.getValue(), mapEntry.getValue(), returnType));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        // Runs after the top-level pass over the same map, so a parameter can set an ErrandInfo
        // property and also a delivery point, address, customer or meter property with the same
        // name.
        caseData = getDeliveryPointInfo(caseData, paramMap);
        caseData = getMeterInfo(caseData, paramMap);
        
        return caseData;
                
    }    
    
    
    /**
     * Fetches the ServiceDeliveryPointInfo from the request.
     * Also fetches the customerinfo data associated to the address.
     * @param paramMap - request parameter map
     */
    private ErrandInfo getDeliveryPointInfo(ErrandInfo caseData, Map paramMap) {
        
        // Stays null when the errand has no delivery point change, in which case only customer
        // info can receive values below.
        ErrandServiceDeliveryPoint serviceDeliveryPoint = null;
        
        ChangeItem<ErrandServiceDeliveryPoint> changedDelPointInfoChange = caseData.getChange(ErrandServiceDeliveryPoint.class);
        ChangeItem<ErrandCustomerInfo> customerInfoChange = caseData.getChange(ErrandCustomerInfo.class);
        
        if (changedDelPointInfoChange != null) {
            // A change with no target state falls back to the delivery point stored as added data.
            if (changedDelPointInfoChange.getTo() == null) {
                serviceDeliveryPoint = caseData.getAddData(ErrandServiceDeliveryPoint.class);
            } else {
                serviceDeliveryPoint = changedDelPointInfoChange.getTo();
            }        
        }
        if (customerInfoChange == null || customerInfoChange.getFrom() == null) {
            ErrandInfoDataFactory errandInfoFactory = CaseHandlingServiceLocator.getService(ErrandInfoDataFactory.class);
            customerInfoChange = errandInfoFactory.createChange(ErrandCustomerInfo.class, caseData);
        }      

        Iterator entries = paramMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry mapEntry = (Map.Entry)entries.next();
            String getterName = (String)mapEntry.getKey();            
            String booleanGetterName = getterName;
            if (!StringUtil.isBlank(getterName) && getterName.length() > 0) {
                getterName = GETTER_PREFIX + getterName.replaceFirst(getterName.substring(0, 1), getterName.substring(0, 1).toUpperCase());
                booleanGetterName = BOOLEAN_GETTER_PREFIX + booleanGetterName.replaceFirst(booleanGetterName.substring(0, 1), booleanGetterName.substring(0, 1).toUpperCase());
                String setterName = (String)mapEntry.getKey();
                setterName = SETTER_PREFIX + setterName.replaceFirst(setterName.substring(0, 1), setterName.substring(0, 1).toUpperCase());
               
                if (mapEntry.getValue() != null) {
                    try {
                        
                        //delivery point
                        Class returnType = null;
                        // Targets are tried in a fixed order, delivery point, then its address,
                        // then customer info, and each continue stops at the first target that
                        // accepts the name, so a name shared by two beans only reaches the first.
                        if (serviceDeliveryPoint != null) {
                            returnType = getGetterReturnType(serviceDeliveryPoint.getClass(), getterName) != null ? 
                                    getGetterReturnType(serviceDeliveryPoint.getClass(), getterName) : getGetterReturnType(serviceDeliveryPoint.getClass(), booleanGetterName);
                            if (returnType != null) {
                                Method m = serviceDeliveryPoint.getClass().getMethod(setterName, new Class[]{returnType});
                                if (m != null) {
                                    m.invoke(serviceDeliveryPoint, convertObjectToCorrectType(mapEntry.getValue(), mapEntry.getValue(), returnType));
                                    continue;
                                }
                            }
                        }
                        //address
                        returnType = getGetterReturnType(Address.class, getterName) != null ? 
                                getGetterReturnType(Address.class, getterName) : getGetterReturnType(Address.class, booleanGetterName);
                        if (returnType != null) {
                            Method m = Address.class.getMethod(setterName, new Class[]{returnType});
                            if (returnType != null && m != null && serviceDeliveryPoint != null) {
                                m.invoke(serviceDeliveryPoint.getAddress(), convertObjectToCorrectType(mapEntry.getValue(), mapEntry.getValue(), returnType));
                                continue;
                            }
                        }
                        //customerinfo
                        returnType = getGetterReturnType(ErrandCustomerInfo.class, getterName) != null ? 
                                getGetterReturnType(ErrandCustomerInfo.class, getterName) : getGetterReturnType(ErrandCustomerInfo.class, booleanGetterName);
                        if (returnType != null) {
                            Method m = ErrandCustomerInfo.class.getMethod(setterName, new Class[]{returnType});
                            if (returnType != null && m != null) {
                                m.invoke(customerInfoChange.getTo(), convertObjectToCorrectType(mapEntry.getValue(), mapEntry.getValue(), returnType));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return caseData;

    }
    
    /**
     * Fetches the MeterInfo for the case from the form data.
     * @param paramMap - request parameter map
     */
    private ErrandInfo getMeterInfo( ErrandInfo caseData, Map paramMap) {
        
        // Meters under change give before and after states; added meters have only one state, and
        // both lists can be null.
        ChangeSet<ChangeItem<ErrandMeter>> meterInfoChangeSet = caseData.getChangeList(ErrandMeter.class);
        List<ErrandMeter> meterInfoAddList = caseData.getAddDataList(ErrandMeter.class);            
       
        // A snapshot array is taken so the nested scans in populateReadingsAndRegister can walk
        // all entries again for each meter number parameter.
        Object[] entryArray = paramMap.entrySet().toArray();
        
        for (Object o: entryArray) {
            Map.Entry mapEntry = (Map.Entry) o;
            // Only "meterNo..._<suffix>" parameters start a meter pass; other meter fields are
            // picked up through their shared suffix.
            if (mapEntry.getKey().toString().startsWith("meterNo") && mapEntry.getKey().toString().contains("_")) {
                //Check correct meter
                String meterPageNumber = mapEntry.getKey().toString().substring(mapEntry.getKey().toString().lastIndexOf('_'));                                
                String meterNo = (String)mapEntry.getValue();
                
                // "_om" parameters describe the original meter, so they go to the before state of
                // each changed meter with isOriginalMeter true.
                if (mapEntry.getKey().toString().contains("_om")) {
                    for (ChangeItem<ErrandMeter> meter2 : meterInfoChangeSet) {
                        populateReadingsAndRegister(caseData, meter2.getFrom(), meterNo, meterPageNumber, entryArray, true);
                    }
                } else {
                
                    //CHANGE                
                    if (meterInfoChangeSet != null ) {
                        for (ChangeItem<ErrandMeter> meter2 : meterInfoChangeSet) {
                            // Non-original values go to both the after state of each changed meter
                            // and every added meter; populateReadingsAndRegister ignores any whose
                            // meter number does not match.
                            populateReadingsAndRegister(caseData, meter2.getTo(), meterNo, meterPageNumber, entryArray, false);
                        } 
                    }
                    //ADD
                    if (meterInfoAddList != null ) {
                        for (ErrandMeter meter2 : meterInfoAddList) {
                            populateReadingsAndRegister(caseData, meter2, meterNo, meterPageNumber, entryArray, false);
                        }
                    }   
                }
            }
            
        }        
   
        return caseData;
    }
    
    /*
     * Adds the Register to matching meternumber for the meter and the readings.
     * @param registers       Registerlist this Register should be populated to    
     * @param value           New Register value or New Start reading for a register
     * @param meterNo         Meternumber
     * @param getterName      Name of the getter method
     * @param setterName      Name of the setter method
     * @param isOriginalMeter Is this the "old" meter info (e.g. before change has been saved)?
     */
    private void populateRegister(ErrandInfo caseData, List<Register> registers, Object value, String meterNo, String getterName, String setterName, boolean isOriginalMeter) {
        // getterName arrives with its page suffix already removed, so "getStartReading_c2" yields
        // register 2; the name must contain "_c" followed by digits only, or Integer.valueOf
        // throws.
        int registerNo = Integer.valueOf(getterName.substring(getterName.indexOf("_c") + 2));
        // Strips the "_c<n>" segment, leaving "getStartReading", so the property-name checks and
        // the reflective setter below see the plain name.
        getterName = getterName.substring(0, getterName.lastIndexOf('_'));
        setterName = setterName.substring(0, setterName.lastIndexOf('_'));
        
        // Every register with a matching counter number is processed, so duplicate counter numbers
        // each produce a reading and each get the setter call.
        for (Register r : registers) {
            if (r.getCounterNumber().intValue() == registerNo) {
                // Start and end readings share one record type; the meter's role decides the
                // reason: a new meter gets START_READING and the original meter END_READING.
                if (getterName.contains("StartReading") || getterName.contains("EndReading")) {
                    List<ErrandMeterReadingInfo> meterValues = new ArrayList<ErrandMeterReadingInfo>();
                    ErrandMeterReadingInfo readingInfo = new ErrandMeterReadingInfo();
                    readingInfo.setMeterNo(meterNo);
                    // oldValue is null here, so a blank, "null" or unparsable marker value yields
                    // a null reading value.
                    readingInfo.setReadingValue((Double)convertObjectToCorrectType(null, value, Double.class));
                    if (!isOriginalMeter) {//new meter
                        readingInfo.setReadingReason(ReadingReason.START_READING);
                    }
                    else {//old meter
                        readingInfo.setReadingReason(ReadingReason.END_READING);
                    }
                    readingInfo.setRegister(r);
                    // Start and end readings are dated at the errand date when one is set,
                    // otherwise at the current time.
                    if (caseData.getErrandDate() != null) {
                       readingInfo.setReadingDate(caseData.getErrandDate());
                    } 
                    else {
                       readingInfo.setReadingDate(new Date());
                    }                                                                          
                    meterValues.add(readingInfo);
                    updateMeterReadings(caseData, meterValues);
                } else if (getterName.contains("RegularReading")) {
                    List<ErrandMeterReadingInfo> meterValues = new ArrayList<ErrandMeterReadingInfo>();
                    ErrandMeterReadingInfo readingInfo = new ErrandMeterReadingInfo();
                    readingInfo.setMeterNo(meterNo);
                    readingInfo.setReadingValue((Double)convertObjectToCorrectType(null, value, Double.class));
                    // The errand type id alone picks the reason: id 10004 gives CONTROL_READING,
                    // any other id ORDINARY_READING.
                    if (10004 == caseData.getErrandTypeId().intValue()) {
                        readingInfo.setReadingReason(ReadingReason.CONTROL_READING);
                    } else {
                        readingInfo.setReadingReason(ReadingReason.ORDINARY_READING);
                    }
                    readingInfo.setRegister(r);
                    // Regular readings are always dated at the current time, unlike start and end
                    // readings.
                    readingInfo.setReadingDate(new Date());                                                                                                                    
                    meterValues.add(readingInfo);
                    updateMeterReadings(caseData, meterValues);
                }
                
                if (getterName.contains("CapacityAndDecimal")) {                    
                    // The value holds capacity and decimal count joined by one separator
                    // character; the first part is the capacity and the second the decimals.
                    String[] capAndDecField = value.toString().split("\u00a4");                                    
                    try {                        
                        r.setCapacity(Integer.valueOf(capAndDecField[0]));                  
                        r.setCapacityDecimal(Integer.valueOf(capAndDecField[1]));
                        
                        // Repeats the update for every register sharing this counter number in the
                        // list, so they all carry the same capacity.
                        for (Register reg : registers) {                        
                            if (reg.getCounterNumber().intValue() == registerNo) {                                                         
                                reg.setCapacity(Integer.valueOf(capAndDecField[0]));                  
                                reg.setCapacityDecimal(Integer.valueOf(capAndDecField[1]));
                            }
                        }  
                    } catch (NumberFormatException nex) {
                    }
                    
                } 
                // Runs for every matching register after the cases above; the plain name is tried
                // as an ErrandRegisterInfo property, and the call fails and is skipped unless r is
                // an ErrandRegisterInfo with such a setter.
                try {
                    Class returnType = getGetterReturnType(ErrandRegisterInfo.class, getterName); 
                    if (returnType != null) {
                        Method m = ErrandRegisterInfo.class.getMethod(setterName, new Class[]{returnType});
                        m.invoke(r, convertObjectToCorrectType(value, value, returnType));
                    }
                } catch (Exception e) {
                }
            }
        }
    }
        
    /**
     * Uses getMethod, so only public, no-argument getters, inherited ones included, are found; a
     * missing getter gives null and lets callers try the "is" form or skip the target.
     */
    private Class getGetterReturnType(Class targetClass, String getterName) {
        try {
            Method m = targetClass.getMethod(getterName);
            return m.getReturnType();
        } catch (NoSuchMethodException nsme) {
        }
        return null;
    }
    
    private Object convertObjectToCorrectType(Object oldValue, Object value, Class returnType) {
        // value must be a String or null; a blank value returns oldValue unchanged for every
        // target type.
        if (! StringUtil.isBlank((String)value)) {
            if (value.equals("null") || value.equals("###NULL###") ) {
                // The "null" text and the missing-value marker clear String properties to "" and
                // otherwise return oldValue.
                return returnType.equals(String.class) ? "" : oldValue;
            }
            if (returnType.equals(String.class)) {
                return value;
            } else if (returnType.equals(Boolean.class)) {
                // Only the Boolean wrapper type is matched; "Y"/"y"/"1" give true, "N"/"n"/"0"
                // give false, and any other text falls through to oldValue.
                if ("Y".equalsIgnoreCase((String)value) || "1".equals((String)value)) {
                    return true;
                } else if ("N".equalsIgnoreCase((String)value) || "0".equals((String)value)) {
                    return false;
                }
            } else if (returnType.equals(Integer.class) || int.class == returnType) {
                // Number parse errors are not caught here and reach the caller's catch, which
                // skips the parameter.
                return Integer.parseInt((String)value);
            } else if (returnType.equals(Double.class)) {
                return Double.valueOf((String)value);
            } else if (returnType.equals(Long.class)) {
                return Long.parseLong((String)value);
            } else if (returnType.equals(Date.class)) {
                try {
                    // A four-character value is read as a year alone: clear() leaves every other
                    // field unset, giving midnight on the first day of that year in the default
                    // time zone.
                    if (((String)value).length() == 4) {                                            
                        Calendar calendar = Calendar.getInstance();                    
                        calendar.clear();
                        calendar.set(Calendar.YEAR, Integer.valueOf((String)value));
                        return calendar.getTime();
                    }
                    // Any other date text is parsed by WMSRequestUtil; a parse failure returns
                    // oldValue.
                    return WMSRequestUtil.parse(Formatter.DATE_CLASS, value);
                
                } catch (Exception e) {
                    return oldValue;
                }
            } else if (returnType.equals(SettlementMethod.class)) {
                // Enumerated types are resolved through their own lookup methods; a MeterStatus
                // target, like any type not listed, gets oldValue back.
                return SettlementMethod.getSettlementMethod((String)value);
            } else if (returnType.equals(MeasureMethod.class)) {
                return MeasureMethod.getMeasureMethod((String)value);
            } else if (returnType.equals(MeterStatus.class)) {
            }
        }
        return oldValue;
    }
    
    private void populateReadingsAndRegister( ErrandInfo caseData, ErrandMeter meter, String meterNo, String meterPageNumber, Object[] entryArray, boolean isOriginalMeter) {                
        // District heating meters read end readings with their own reading type and reason
        // parameters.
        boolean isDistrictHeating = meter != null && meter instanceof DistrictHeatingErrandMeterInfo;
        // The meter number match ignores case; a null meter or non-matching meter leaves
        // everything untouched.
        if (meter != null && meterNo.equalsIgnoreCase(meter.getMeterNo())) {        
        
            for (Object o2 : entryArray) {
                Map.Entry mapEntry2 = (Map.Entry) o2;
                // Only parameters with this meter's page suffix are used, for example
                // "startReading_c2_om12" for suffix "_om12".
                if (mapEntry2.getKey().toString().endsWith(meterPageNumber)) {
                    String fieldName = (String)mapEntry2.getKey();
                    String getterName = fieldName;
                    if (!StringUtil.isBlank(getterName) && getterName.length() > 0) {
                        getterName = GETTER_PREFIX + getterName.replaceFirst(getterName.substring(0, 1), getterName.substring(0, 1).toUpperCase());
                        // Drops the page suffix so the remaining name ends with the register
                        // segment, for example "getStartReading_c2".
                        getterName = getterName.substring(0, getterName.lastIndexOf('_'));
                        String booleanGetterName = getterName;
                        booleanGetterName = BOOLEAN_GETTER_PREFIX + booleanGetterName.replaceFirst(booleanGetterName.substring(0, 1), booleanGetterName.substring(0, 1).toUpperCase());
                        String setterName = (String)mapEntry2.getKey();
                        setterName = SETTER_PREFIX + setterName.replaceFirst(setterName.substring(0, 1), setterName.substring(0, 1).toUpperCase());                    
                        setterName = setterName.substring(0, setterName.lastIndexOf('_'));
                        
                        // Register fields, those with "_c" or CapacityAndDecimal, go to
                        // populateRegister; the original meter additionally gets reading type and
                        // reason below; all other fields go to meter setters.
                        if (!isOriginalMeter && (getterName.contains("_c") || getterName.contains("CapacityAndDecimal"))) {                                    
                            populateRegister(caseData, meter.getRegisters(), mapEntry2.getValue(), meter.getMeterNo(), getterName, setterName, false);
                        } else if (isOriginalMeter && (getterName.contains("_c") || getterName.contains("CapacityAndDecimal"))) {
                            populateRegister(caseData, meter.getRegisters(), mapEntry2.getValue(), meter.getMeterNo(), getterName, setterName, true);
                            // Regular readings on the original meter, and district heating end
                            // readings, can carry a separate reading type, and for district
                            // heating a reason, posted alongside them.
                            if (getterName.contains("RegularReading") || (isDistrictHeating && getterName.contains("EndReading"))) {
                                String readingTypeParamName = null;                                 
                                String readingReasonParamName = null;

                                if (isDistrictHeating && getterName.contains("EndReading")) {
                                     // For district heating the type and reason names are built
                                     // from the field name: "endReading_c1_om5" looks up
                                     // "readingType_c1_om5" and "readingReason_c1_om5".
                                     readingTypeParamName = fieldName.replace("endReading", "readingType");
                                     readingReasonParamName = fieldName.replace("endReading", "readingReason");
                                } else {
                                     // "getRegularReading" is 17 characters long, so
                                     // "getRegularReading_c2" leaves "_c2" and the name becomes
                                     // "readingType_c2_om" plus the meter id; no reason name is
                                     // set in this case.
                                     readingTypeParamName = "readingType" + getterName.substring(17) +"_om" + meter.getId();
                                } 
                                
                                ReadingType readingType = null;
                                ReadingReason readingReason = null;
                                
                                for (Object entry : entryArray) {
                                    // Unknown enum texts are ignored, so a bad value leaves that
                                    // field null rather than failing the request.
                                    if (readingTypeParamName != null && readingTypeParamName.equals(((Map.Entry) entry).getKey())) {
                                        try {
                                            readingType = ReadingType.valueOf((String)((Map.Entry) entry).getValue());
                                        } catch (IllegalArgumentException iax) {
                                        }
                                    } 
                                    if (readingReasonParamName != null && readingReasonParamName.equals(((Map.Entry) entry).getKey())) {
                                        try {
                                            readingReason = ReadingReason.getReadingReason((String)((Map.Entry) entry).getValue());
                                        } catch (IllegalArgumentException iax) {
                                        }                                    
                                    }
                                    // The scan stops early only once both values are found; with
                                    // one name unset it runs through all entries.
                                    if (readingReason != null && readingType != null) {
                                        break;
                                    }
                                }                            
                              
                                if (readingType != null || readingReason != null) {
                                    // The reading just added by populateRegister is among the
                                    // errand's added readings, so the type and reason are applied
                                    // to it afterwards.
                                    List<ErrandMeterReadingInfo> addedReadings = caseData.getAddDataList(ErrandMeterReadingInfo.class);
                                    
                                    for (ErrandMeterReadingInfo addedReading : addedReadings) {
                                        // The reading is matched by meter number and by the
                                        // "_c<counter>_" segment of the field name; only the first
                                        // match is updated.
                                        if (meter.getMeterNo().equals(addedReading.getMeterNo())  && fieldName.contains("_c" + addedReading.getRegister().getCounterNumber() + "_")) {                                            
                                        
                                            if (readingType != null) {
                                                addedReading.setReadingType(readingType);
                                            }
                                            if (readingReason != null) {
                                                addedReading.setReadingReason(readingReason);
                                            }     
                                            break;
                                        }
                                    }                                
                                } 
                            }
                        } else {
                            try {
                                //Meter
                                Class returnType = getGetterReturnType(meter.getClass(), getterName) != null ? 
                                        getGetterReturnType(meter.getClass(), getterName) : getGetterReturnType(meter.getClass(), booleanGetterName);
                                if (returnType != null) {
                                    Method m = meter.getClass().getMethod(setterName, new Class[]{returnType});
                                    if (m != null) {
                                        m.invoke(meter, convertObjectToCorrectType(mapEntry2.getValue(), mapEntry2.getValue(), returnType));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }   
            }
        }        
    }
    
     /** Gets existing readings or creates new readings for ErrandRegisterInfo
     *          and copies the given reading values into them
     * @param errandInfo
     * @param readingList
     */
    
    private static void updateMeterReadings(ErrandInfo errandInfo, List<ErrandMeterReadingInfo> readingList) {
        // Searches the new states of added and changed meters first, then the original states of
        // changed meters, so a reading is attached to the after state when both share a meter
        // number.
        List<ErrandMeter> meterInfoList = DataCarrierUtil.getChangeDataList(ErrandMeter.class, errandInfo, new ManipulationType.Type[] { ManipulationType.Type.ADD, ManipulationType.Type.CHANGE } );
        meterInfoList.addAll(DataCarrierUtil.getOriginalDataList(ErrandMeter.class, errandInfo, new ManipulationType.Type[] { ManipulationType.Type.CHANGE } ));        
        for (ErrandMeterReadingInfo reading : readingList) {
            CaseRegisterUtil.validateReading(reading);
            Register foundRegister = null;
            // only the first meter with a matching number and registers is searched
            for (ErrandMeter meter : meterInfoList) {
                // A meter number matches only with registers present; the first such meter ends
                // the search even when none of its registers has the counter number.
                if (meter.getMeterNo() != null && meter.getMeterNo().equals(reading.getMeterNo()) && meter.getRegisters() != null) {
                    for (Register register : meter.getRegisters()) {
                        // reading.getRegister() must be set, because its counter number picks the
                        // register to update.
                        if (register.getCounterNumber().equals(reading.getRegister().getCounterNumber())) {
                            foundRegister = register;
                            break;
                        }
                    }
                    break;
                }
            }
            
            if (foundRegister != null) {
                ErrandMeterReadingInfo readingToUpdate = null;
                // The label lets the loop end as soon as the register's first added reading is
                // found; only one added reading per register is updated.
                readingSearch:
                if (foundRegister.getMeterValues() != null) {
                    for (Reading errandReading : foundRegister.getMeterValues()) {
                        if (errandReading != null && ManipulationType.Type.ADD.equals(((ErrandMeterReadingInfo)errandReading).getManipulationType())) {
                            readingToUpdate = (ErrandMeterReadingInfo)errandReading;
                            break readingSearch;
                        }
                    }
                }            
                // With no added reading on the register, a new one is created by the factory for
                // this errand and register, so repeated saves update the same reading instead of
                // adding more.
                if (readingToUpdate == null) {
                    ErrandInfoDataFactory errandInfoFactory = CaseHandlingServiceLocator.getService(ErrandInfoDataFactory.class);
                    readingToUpdate = errandInfoFactory.createAdd(ErrandMeterReadingInfo.class, errandInfo, (ErrandRegisterInfo)foundRegister);
                }
                // Copies every other property from the prepared reading onto the target while
                // keeping the target's own register, id and manipulation type.
                BeanUtils.copyProperties(reading,readingToUpdate, new String[] {"register", "id", "manipulationType"});
            }
        }
    }     

}

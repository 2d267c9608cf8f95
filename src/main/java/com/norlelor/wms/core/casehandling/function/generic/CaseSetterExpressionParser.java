/*
 * Parses a small rule language of setter calls joined by && or || and applies each call to a case.
 * parseAndSet binds a storer and a loader to the case and passes the expression to
 * parseAndSetValues, which consumes the text from the front and dispatches each call. set writes a
 * parsed value, add appends to Strings, and the two timestamp calls record timestamps through
 * CaseHandlingService. parseCheckNullAndSetValues runs the same calls but fills only parameters
 * that a CaseExpressionParser condition finds null. setValue and addValue use the fields set by
 * parseAndSet, so that method must run first on an instance.
 */
package com.norlelor.wms.core.casehandling.function.generic;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Date;

/**
 * Parses setter expressions (set, add, setTimestamps, setTimestampsOnMainCase)
 * and applies them to case data.
 */

public class CaseSetterExpressionParser extends ExpressionParser
{
    /**
     * Each prefix includes its opening parenthesis, so a space before it stops the call from being
     * recognised. "set(" cannot match "setTimestamps(" because their fourth characters differ.
     */
    protected static final String SET = "set(";
    protected static final String ADD = "add(";
    protected static final String SET_TIMESTAMPS = "setTimestamps(";
    protected static final String SET_TIMESTAMPS_MAIN_CASE = "setTimestampsOnMainCase(";
    protected static final String TS_DELIMITER = ",";
    /**
     * After a call, parseCheckNullAndSetValues stops when the remaining text starts with this
     * character.
     */
    protected static final String EXP_DELIMETER = "$";
    /**
     * Both separators are two characters long, so one delete of AND.length() removes either of
     * them.
     */
    private static final String AND = "&&";
    private static final String OR = "||";

    /**
     * These are replaced on every parseAndSet call, so one instance can serve different cases in
     * turn.
     */
    private CaseDataParamValueStorer dataSetter;
    private CaseDataParamValueLoader dataLoader;
    
    public void parseAndSet(String expressionInParam, BaseCaseData caseData) throws ApplicationException
    {
        expressionInParam = StringUtil.trim(expressionInParam);
        
        StringBuilder expressionStringBuilder = new StringBuilder(expressionInParam);
        
        dataSetter = new CaseDataParamValueStorer(caseData);
        dataLoader = new CaseDataParamValueLoader(caseData); 
        
        parseAndSetValues(expressionStringBuilder, caseData);
    }
    
    /**
     * Each call to this method consumes at most one setter or one parenthesised group. It then
     * returns at the end of input, or at a ")" that it leaves for the enclosing group, or it
     * removes a separator and recurses. Example: for "(set(a,String,x))&&add(b,Integer,1)" it
     * strips "(", the inner call applies set and stops at ")", the outer call deletes ")", then
     * strips "&&" and applies add.
     */
    protected void parseAndSetValues(StringBuilder expressionStringBuilder, BaseCaseData caseData) throws ApplicationException
    {
        if (expressionStringBuilder.toString().startsWith("("))
        {
            expressionStringBuilder.delete(0, "(".length());
            parseAndSetValues(expressionStringBuilder, caseData);
            // This removes one character without checking that it is ")".
            expressionStringBuilder.delete(0, ")".length());
        }
        else if (expressionStringBuilder.toString().startsWith(SET)){ // Set case parameter value
            // The parameters end at the first ")", so a value containing ")" cuts the call short.
            int indexOfRunIfEnd = expressionStringBuilder.indexOf(")");
            String setParams = expressionStringBuilder.substring(SET.length(), indexOfRunIfEnd);
            expressionStringBuilder.delete(0, indexOfRunIfEnd + ")".length());
            setValue(setParams);
        } else if (expressionStringBuilder.toString().startsWith(ADD)){ // Add value to case parameter
            int indexOfRunIfEnd = expressionStringBuilder.indexOf(")");
            String setParams = expressionStringBuilder.substring(ADD.length(), indexOfRunIfEnd);
            expressionStringBuilder.delete(0, indexOfRunIfEnd + ")".length());
            addValue(setParams);
        } else if (expressionStringBuilder.toString().startsWith(SET_TIMESTAMPS)){ // Set case timestamps
            int indexOfRunIfEnd = expressionStringBuilder.indexOf(")");
            String setParams = expressionStringBuilder.substring(SET_TIMESTAMPS.length(), indexOfRunIfEnd);
            expressionStringBuilder.delete(0, indexOfRunIfEnd + ")".length());
            setTimestamps(caseData, setParams);            
        } else if (expressionStringBuilder.toString().startsWith(SET_TIMESTAMPS_MAIN_CASE)){ // Set main case timestamps
            int indexOfRunIfEnd = expressionStringBuilder.indexOf(")");
            String setParams = expressionStringBuilder.substring(SET_TIMESTAMPS_MAIN_CASE.length(), indexOfRunIfEnd);
            expressionStringBuilder.delete(0, indexOfRunIfEnd + ")".length());
            setTimestampsOnMainCase(caseData, setParams);            
        }
        if (expressionStringBuilder.length() == 0 || expressionStringBuilder.toString().startsWith(")")){
            return;
        }
        // Both operators are simply removed and the rest is parsed the same way, so every call is
        // applied whichever separator joins it.
        if (expressionStringBuilder.toString().startsWith(Expression.Operator.AND.getStringRep()) ||
            expressionStringBuilder.toString().startsWith(Expression.Operator.OR.getStringRep()))
        {
            if (expressionStringBuilder.toString().startsWith(Expression.Operator.AND.getStringRep()))
            {
                expressionStringBuilder.delete(0, Expression.Operator.AND.getStringRep().length());
            }
            else if (expressionStringBuilder.toString().startsWith(Expression.Operator.OR.getStringRep()))
            {
                expressionStringBuilder.delete(0, Expression.Operator.OR.getStringRep().length());
            }
            parseAndSetValues(expressionStringBuilder, caseData);
        }
        else
        {
            // This is reached for any leftover text that is not empty, not ")" and not a
            // separator, including an unknown call name at the start.
            throw new ApplicationException("Cannot parse the expression ["+expressionStringBuilder.toString()+"]: " + 
                                            "Wrong syntax on case type: [" + caseData.getCaseTypeId() +"]!");
        }
    }
    
    /**
     * A set or add call runs only when checkEmptyParam returns true for its parameter, while
     * timestamp calls always run. Each call is re-parsed by a new parser, so this instance's
     * fields are never used. Parentheses are not handled: the loop ends quietly at text that
     * starts with none of the four prefixes.
     */
    public void parseCheckNullAndSetValues(BaseCaseData caseData, String expressionInParam) throws ApplicationException
    {
        StringBuilder expressionBuilder = new StringBuilder(expressionInParam.trim());
        while (expressionBuilder.toString().startsWith(SET) || expressionBuilder.toString().startsWith(ADD) || 
                expressionBuilder.toString().startsWith(SET_TIMESTAMPS) || expressionBuilder.toString().startsWith(SET_TIMESTAMPS_MAIN_CASE))
        {
            //Index of the closing parenthesis of the current call
            int endIndex = expressionBuilder.indexOf(")");       
            String parameters = "";
            
            if (expressionBuilder.toString().startsWith(SET)) {  
                parameters = expressionBuilder.substring(SET.length(), endIndex);    
                // Example: for "set(note,String,A)" the check builds
                // "if(note,String,=,N_U_L_L)||if(note,String,=,)". The call reaches the fresh
                // parser only if that condition is true.
                if(checkEmptyParam(parameters, caseData)){
                    CaseSetterExpressionParser setterExpressionParser = new CaseSetterExpressionParser(); 
                    setterExpressionParser.parseAndSet(expressionBuilder.substring(0, endIndex+")".length()), caseData);
                } 
            } else if (expressionBuilder.toString().startsWith(ADD)) {                 
                parameters = expressionBuilder.substring(ADD.length(), endIndex);    
                if(checkEmptyParam(parameters, caseData)){
                    CaseSetterExpressionParser setterExpressionParser = new CaseSetterExpressionParser(); 
                    setterExpressionParser.parseAndSet(expressionBuilder.substring(0, endIndex+")".length()), caseData);
                }                
                
            } else if (expressionBuilder.toString().startsWith(SET_TIMESTAMPS)) {
                // TODO add timestamps check for null
                CaseSetterExpressionParser setterExpressionParser = new CaseSetterExpressionParser(); 
                setterExpressionParser.parseAndSet(expressionBuilder.substring(0, endIndex+")".length()), caseData);                
                
            } else if (expressionBuilder.toString().startsWith(SET_TIMESTAMPS_MAIN_CASE)) {
                // TODO add timestamps check for null
                CaseSetterExpressionParser setterExpressionParser = new CaseSetterExpressionParser(); 
                setterExpressionParser.parseAndSet(expressionBuilder.substring(0, endIndex+")".length()), caseData);                               
                
            }

            expressionBuilder.delete(0, endIndex+")".length());   
            
            // Example: "set(x,String,A)&&set(y,Integer,5)$more" handles both calls and stops at
            // "$", leaving "$more" unread.
            if (expressionBuilder.length() == 0 || expressionBuilder.toString().startsWith(EXP_DELIMETER)){
                break;
            }
            if (!expressionBuilder.toString().startsWith(AND) && !expressionBuilder.toString().startsWith(OR))
            {
                throw new ApplicationException("Cannot parse the expression ["+expressionBuilder.toString()+"]: " + 
                                                "Wrong syntax on case type: [" + caseData.getCaseTypeId() +"]!");
            }
            // This also covers "||", which has the same length.
            expressionBuilder.delete(0, AND.length());
        }
    } 
    
    /**
     * Sets value of case data parameter
     * @param expressionString
     * @throws ApplicationException
     */
    protected void setValue(String expressionString) throws ApplicationException
    {
        // The parts are name, type name and value, split at every comma. A value containing a
        // comma is cut to its first piece, so set(note,String,a,b) writes "a". Any failure,
        // including fewer than three parts, is wrapped in ApplicationException.
        String[] params = expressionString.split(",");
        try {
            Literal literal = Literal.getInstance(params[1]);
            literal.setLiteralName(params[0]);
            
            literal.setLiteralValue(parseString(literal.getLiteralType(), params[2]));
            dataSetter.setParamValue(literal.getLiteralType(), literal.getLiteralName(), literal.getValue());
            
        } catch (Exception ex){
            throw new ApplicationException(ex);
        }

    }
    
    /**
     * Adds value to case data parameter
     * @param expressionString
     * @throws ApplicationException
     */
    protected void addValue(String expressionString) throws ApplicationException
    {
        String[] params = expressionString.split(",");
        try {
            Literal literal = Literal.getInstance(params[1]);
            literal.setLiteralName(params[0]);
            
            // The current value is read first so the branch below can choose between appending and
            // plain parsing.
            literal.setLiteralValue(dataLoader.getParamValue(literal.getLiteralType(), literal.getLiteralName()));
            
            if (literal.getValue() != null) {  // Parameter has some value - append value specified in rule
                literal.setLiteralValue(parseStringWithOriginalValue(literal.getLiteralType(), params[2], literal.getValue()));
            } else {  // Parameter has no value
                literal.setLiteralValue(parseString(literal.getLiteralType(), params[2]));
            }
            
            dataSetter.setParamValue(literal.getLiteralType(), literal.getLiteralName(), literal.getValue());
            
        } catch (Exception ex){
            throw new ApplicationException(ex);
        }

    }
    
    /**
     * Parses value of String type created from originalValue and the value specified in paramValue
     * 
     * @param <T>
     * @param classType
     * @param paramValue String type is only currently supported 
     * @param originalValue 
     * @return Appended originalValue and paramValue as String or null
     */
    public <T> T parseStringWithOriginalValue(Class<T> classType, String paramValue, T originalValue) 
    {
        // N_U_L_L yields null for every type, which clears the parameter.
        if (paramValue.equals("N_U_L_L"))
            return null;
        else
        {
            // Only Strings combine with the original value: "AB" with "C" gives "ABC". The other
            // branches ignore originalValue, so an Integer 5 with "3" becomes 3, not 8.
            if (String.class.equals(classType))
                return (T)(originalValue + paramValue);
            else if (Integer.class.equals(classType))
                return (T)(new Integer(paramValue));
            else if (Long.class.equals(classType))
                return (T)(new Long(paramValue));
            else if (Boolean.class.equals(classType))
                return (T) Boolean.valueOf(paramValue);
            else if (Float.class.equals(classType))
                return (T) new Float(paramValue);
            else if (Date.class.equals(classType))
                return (T) parseDate(paramValue);         
        }
        // Types outside the six checked end here, so add() stores null for them.
        return null;
    }    

    /**
     * Sets case timestamps
     * @param caseData
     * @param timestampList
     * @throws ApplicationException
     */
    private void setTimestamps(BaseCaseData caseData, String timestampList) throws ApplicationException
    {
        CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
        
        if (!com.norlelor.wms.core.util.StringUtil.isBlank(timestampList))
        {
            // Example: "created,closed" yields two ids. Each id is resolved to the case's latest
            // timestamp of that id and passed to setTimestamp in list order.
            String[] timestampArray = timestampList.split(TS_DELIMITER);
            
            for (String timestampId : timestampArray) {
                caseHandlingService.setTimestamp(caseData, caseData.getLatestTimestamp(timestampId));
            }                        
        }
    }
    
    /**
     * Sets main case timestamps
     * @param caseData
     * @param timestampList
     * @throws ApplicationException
     */
    private void setTimestampsOnMainCase(BaseCaseData caseData, String timestampList) throws ApplicationException
    {
        CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
        
        // The filter starts from getInstanceNone with the timestamp list enabled, so the loaded
        // main case carries the timestamps that getLatestTimestamp reads. The main case is loaded
        // even when the list is blank.
        FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
        filter.setGetTimestampList(true); 
        BaseCaseData mainCaseData = (BaseCaseData) caseHandlingService.getCaseData(caseData.getMainCaseId(), filter, caseData);
        
        if (!com.norlelor.wms.core.util.StringUtil.isBlank(timestampList))
        {
            String[] timestampArray = timestampList.split(TS_DELIMITER);
            
            for (String timestampId : timestampArray) {
                // Timestamps are read from and written to the main case, not to caseData.
                caseHandlingService.setTimestamp(mainCaseData, mainCaseData.getLatestTimestamp(timestampId));
            }                        
        }
    }    

    /**
     * Checks case parameter for null or empty value
     * @param paramExpr parameter list of a set() or add() call
     * @param caseData
     * @throws ApplicationException
     */
    private boolean checkEmptyParam(String paramExpr, BaseCaseData caseData) throws ApplicationException
    {
        // params[1] must be the type name exactly as written in the call. Only "String" adds the
        // empty-value test.
        String[] params = paramExpr.split(",");
        
        String expr = "";
        
        if ("String".equals(params[1])) {
            expr = "if(" + params[0] + "," + params[1] + ",=,N_U_L_L)||if(" + params[0] + "," + params[1] + ",=,)";
        }
        else {
            expr = "if(" + params[0] + "," + params[1] + ",=,N_U_L_L)";
        }                                            
        // The check runs once per call, after earlier calls in the same expression have already
        // changed caseData.
        CaseExpressionParser parser = new CaseExpressionParser();
        Expression expression = parser.parse(expr, caseData);
        return expression.evaluate();       
    }      
}

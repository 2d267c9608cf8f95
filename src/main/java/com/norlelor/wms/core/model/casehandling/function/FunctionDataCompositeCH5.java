/*
 * Holds the errand information, the errand timestamp that started a function and that function's
 * named string parameters, built from a colon-separated NAME=value string. Parsing matches the
 * other composite class in this package. Empty segments are skipped, pairs without a non-blank
 * name and value are dropped, and later duplicates replace earlier ones.
 */
package com.norlelor.wms.core.model.casehandling.function;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.core.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class FunctionDataCompositeCH5
{
    private ErrandInfo caseData;
    /**
     * Has no access modifier, so other classes in this package can read and set it directly as
     * well as through the accessors.
     */
    ErrandTimestampInfo initiatedByTimestamp;
    private Map<String, String> parameters;

    public FunctionDataCompositeCH5(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp, String parametersString)
    {
        this.caseData = caseData;
        this.initiatedByTimestamp = initiatedByTimestamp;
        // A null parametersString leaves this map empty rather than null, so getParameters returns
        // an empty map unless setParameters replaces it.
        parameters = new HashMap<String, String>();

        // Parameters are given as NAME=value pairs separated by ':'; names are stored upper-cased
        if (parametersString != null)
        {
            // For "x=1:X=2:y" the map ends as {X=2}: both names upper-case to X, and "y" has no
            // value token.
            StringTokenizer parameterTokens = new StringTokenizer(parametersString, ":");

            while (parameterTokens.hasMoreElements())
            {
                String parameter = (String)parameterTokens.nextElement();
                StringTokenizer singleParameterTokens = new StringTokenizer(parameter, "=");

                if (singleParameterTokens.hasMoreElements())
                {
                    String parameterName = (String)singleParameterTokens.nextElement();

                    if (!StringUtil.isBlank(parameterName) && singleParameterTokens.hasMoreElements())
                    {
                        parameterName = parameterName.toUpperCase();
                        String parameterValue = (String)singleParameterTokens.nextElement();

                        if (!StringUtil.isBlank(parameterValue))
                        {
                            parameters.put(parameterName, parameterValue);
                        }
                    }
                }
            }
        }
    }

    public ErrandInfo getCaseData()
    {
        return caseData;
    }

    public void setCaseData(ErrandInfo caseData)
    {
        this.caseData = caseData;
    }

    public ErrandTimestampInfo getInitiatedByTimestamp()
    {
        return initiatedByTimestamp;
    }

    public void setInitiatedByTimestamp(ErrandTimestampInfo initiatedByTimestamp)
    {
        this.initiatedByTimestamp = initiatedByTimestamp;
    }

    public Map<String, String> getParameters()
    {
        return parameters;
    }

    public void setParameters(Map<String, String> parameters)
    {
        this.parameters = parameters;
    }

    /**
     * Stores the key exactly as given, so a key added here only matches a parsed name if it is
     * already upper case.
     */
    public void addParameter(String key, String value)
    {
        parameters.put(key, value);
    }
}

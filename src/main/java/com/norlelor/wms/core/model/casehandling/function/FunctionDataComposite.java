/*
 * Bundles the case data, the timestamp that started a function and a map of named string
 * parameters for that function. One constructor takes a ready map and keeps that exact map object,
 * so later addParameter calls write into the caller's map. The other constructor builds a new
 * HashMap by parsing a colon-separated string. Accessors and setters let each part be read or
 * replaced afterwards.
 */
package com.norlelor.wms.core.model.casehandling.function;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class FunctionDataComposite
{
    private BaseCaseData caseData;
    private TimestampData initiatedByTimestamp;
    private Map<String, String> parameters;

    public FunctionDataComposite(BaseCaseData caseData, TimestampData initiatedByTimestamp, Map<String, String> parameters)
    {
        this.caseData = caseData;
        this.initiatedByTimestamp = initiatedByTimestamp;
        this.parameters = parameters;
    }

    public FunctionDataComposite(BaseCaseData caseData, TimestampData initiatedByTimestamp, String parametersString)
    {
        this.caseData = caseData;
        this.initiatedByTimestamp = initiatedByTimestamp;
        parameters = new HashMap<String, String>();

        // Parameters are given as NAME=value pairs separated by ':'; names are stored upper-cased
        if (parametersString != null)
        {
            // Worked example: "a=1::b=:c=3=4:=x" gives {A=1, C=3}. StringTokenizer skips the empty
            // segment, and "b=" has no value token. In "=x" the only token is "x", which is read
            // as a name with nothing after it. For "c=3=4" the extra "4" is ignored.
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
                            // A repeated name, even in different case, overwrites the earlier
                            // value, so the last pair wins.
                            parameters.put(parameterName, parameterValue);
                        }
                    }
                }
            }
        }
    }

    public BaseCaseData getCaseData()
    {
        return caseData;
    }

    public void setCaseData(BaseCaseData caseData)
    {
        this.caseData = caseData;
    }

    public TimestampData getInitiatedByTimestamp()
    {
        return initiatedByTimestamp;
    }

    public void setInitiatedByTimestamp(TimestampData initiatedByTimestamp)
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
     * Keys added here are stored as given and are not upper-cased like parsed names.
     */
    public void addParameter(String key, String value)
    {
        parameters.put(key, value);
    }
}

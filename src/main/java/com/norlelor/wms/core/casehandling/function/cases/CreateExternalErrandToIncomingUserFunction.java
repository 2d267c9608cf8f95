/*
 * Creates an external errand whose handler is the login found in the signature of the case's
 * latest timestamp "1". Unlike the parent's process, it runs no customer lookup or move-letter
 * check before calling the errand service.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Map;

/**
 * Case function used to create an external errand. The difference with the super class
 * CreateExternalErrandFunction is that it uses the incoming user as handler.
 * 
 */
public class CreateExternalErrandToIncomingUserFunction extends CreateExternalErrandFunction {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {

        String errandType = getParameter("ERRAND_TYPE");

        Map<String, String> parameters = populateNameValueMap(caseData, getParameter("ERRAND_PARAMETERS"));
        Map<String, String> attributes = populateNameValueMap(caseData, getParameter("ERRAND_ATTRIBUTES"));

        String signaturePrefix = getParameter("SIGNATURE_PREFIX");
        boolean skipOnNoPrefix = "true".equals(getParameter("SKIP_ON_NOPREFIX"));

        String signature = caseData.getLatestTimestamp("1").getTimestampSignature();
        // If the signature is blank or SKIP_ON_NOPREFIX is "true", an errand is created only when
        // the signature carries the prefix. Otherwise the non-blank, unprefixed signature becomes
        // the handler unchanged. A blank signature therefore creates no errand.
        if (StringUtil.isBlank(signature) || skipOnNoPrefix || hasSignaturePrefix(signaturePrefix, signature)) {
            if (hasSignaturePrefix(signaturePrefix, signature)) {
                // Drops the prefix and one delimiter character: prefix "EXT" with signature
                // "EXT_jdoe" gives 3 + 1 = 4, so the handler is "jdoe".
                int lengthOfPrefixWithDelimiter = signaturePrefix.length() + 1;
                signature =
                        signature.substring(lengthOfPrefixWithDelimiter, signature.length());
                attributes.put("handler", signature);
                attributes.put("handlerRefType", "LOGIN");
                getService().createExternalErrand(caseData, errandType, parameters, attributes);
            }
        } else {
            attributes.put("handler", signature);
            attributes.put("handlerRefType", "LOGIN");
            getService().createExternalErrand(caseData, errandType, parameters, attributes);
        }

    }

    /**
     * False for a null prefix or a blank signature, and at least one character must follow the
     * prefix.
     */
    private boolean hasSignaturePrefix(String signaturePrefix, String signature) {
        return (signaturePrefix != null && !StringUtil.isBlank(signature) && signature.startsWith(signaturePrefix)
                && signature.length() > signaturePrefix.length());
    }

}

/*
 * Builds the MAILTO and MAILTOCC recipient lists and adds parameters that choose an address by the
 * case installation's concession area. getParameterValue sends any parameter containing the
 * concession-area key to getEmailAddress and passes the rest to the parent class. getMailTo and
 * getMailToCC reset foundResult before replacing parameters, so an address found in one list does
 * not affect the other. A blank MAILTO result becomes a fixed marker string.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public class Parametrized2NotifyByEmailFunction extends ParametrizedNotifyByEmailFunction {
  private static final String CONCESSION_AREA = "installation.concessionArea";

  /**
   * Set when getEmailAddress returns an address and cleared at the start of each recipient list.
   */
  private boolean foundResult;

  @Override
  protected String getMailTo(BaseCaseData caseData) throws ApplicationException {
    foundResult = false;
    String mailTo = replaceParameters(getParameter("MAILTO"), caseData);
    if (StringUtil.isBlank(mailTo))
      mailTo = "CONDITION_IS_NOT_FULFILLED";
    return mailTo;
  }

  @Override
  protected String getMailToCC(BaseCaseData caseData) throws ApplicationException {
    foundResult = false;
    return replaceParameters(getParameter("MAILTOCC"), caseData);
  }

  @Override
  protected String getParameterValue(String parameter, BaseCaseData caseData, TimestampData initiatedByTimestamp)
      throws ApplicationException {
    if (parameter.contains(CONCESSION_AREA))
      return getEmailAddress(parameter, caseData);
    else
      return super.getParameterValue(parameter, caseData, initiatedByTimestamp);
  }

  /**
   * Expects a parameter of the form
   * installation.concessionArea=area1,area2#address[#defaultAddress].
   */
  private String getEmailAddress(String parameter, BaseCaseData caseData)
      throws ParameterException {
    if (parameter.contains("#")) {
      String[] splitParam = parameter.split("#");
      // For "installation.concessionArea=A,B#x#d", area B gives "x;", and area C gives "d;" only
      // if no address was found earlier in the list.
      if ((splitParam.length == 2 || splitParam.length == 3)
          && splitParam[0].contains(CONCESSION_AREA + "=")) {
        // Everything after the first '=' is the comma-separated list of areas.
        String concessionAreasString = splitParam[0].substring(splitParam[0].indexOf("=") + 1);
        for (String concessionArea : concessionAreasString.split(",")) {
          if (concessionArea.equals(caseData.getInstallationInfo().getIConcessionArea())) {
            foundResult = true;
            return splitParam[1] + ";";
          }
        }
        // With no default part, a non-matching area adds nothing.
        if (splitParam.length != 3)
          return "";
        // Once any parameter in this list has produced an address, a later non-matching one adds
        // nothing to the list.
        if (!foundResult) {
          foundResult = true;
          return splitParam[2] + ";";
        }
        return "";
      }
    }
    // Reached when there is no '#', when the part count is not 2 or 3, or when the first part
    // lacks the key followed by '='.
    throw new ParameterException(
        "Parameter Concession Area has incorrect format: [" + parameter + "]");
  }
}

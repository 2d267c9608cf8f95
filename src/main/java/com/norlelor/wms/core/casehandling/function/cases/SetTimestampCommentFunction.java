/*
 * Sets the comment of one timestamp from the COMMENT parameter, translated through Lang.getText,
 * and saves it through the case service. The target is the latest timestamp of the TIMESTAMP_ID
 * type. With SET_TIMESTAMP true it is instead the highest-sequence dated one of that type, and
 * with no type given it is the initiating timestamp. Placeholders in braces are replaced with
 * meter numbers or case values. Without braces the text is used as is, or appended to the existing
 * comment when ADD_COMMENT is true.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.casehandling.function.generic.CaseDataParamValueLoader;
import com.norlelor.wms.core.casehandling.function.generic.Literal;
import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.List;

import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

/**
 * <p>The function sets the comment of the timestamp, identified by the initiatedByTimestamp or specified in timestampId parameter, to the text string specified in the parameter "COMMENT"</p>
 *
 */
public class SetTimestampCommentFunction extends WMSBaseCaseFunction {

    private static final String PARAM_COMMENT = "COMMENT";
    private static final String TIMESTAMP_ID = "TIMESTAMP_ID";
    private static final String SET_TIMESTAMP = "SET_TIMESTAMP";
    private static final String ADD_COMMENT = "ADD_COMMENT";

    private static final String PARAM_COMMENT_ID = "COMMENT_ID";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        String paramTextMessage = Lang.getText(getParameter(PARAM_COMMENT));
        String paramCommentId = getParameter(PARAM_COMMENT_ID);
        String timestampId = getParameter(TIMESTAMP_ID);
        // SET_TIMESTAMP makes the search skip timestamps that have no date.
        boolean setTS = "true".equalsIgnoreCase(getParameter(SET_TIMESTAMP));

        BaseTimestampData timestamp = null;
        if (!StringUtil.isBlank(timestampId)) {
            timestamp = (BaseTimestampData) caseData.getLatestTimestamp(timestampId);
            if (setTS) {
                List<TimestampData> tsList = caseData.getTimestampList().getTimestampsById(timestampId);

                timestamp = null;
                for (TimestampData tmp : tsList) {
                    // Keeps the highest sequence among dated timestamps; an undated timestamp
                    // never replaces the current choice.
                    if (timestamp == null || timestamp.getSequence() < tmp.getSequence()) {
                        if (tmp.getTimestampDate() != null) {
                            timestamp = (BaseTimestampData) tmp;
                        }
                    }
                }
            }

            // No matching timestamp leaves nothing to comment, so the function returns without
            // error.
            if (timestamp == null) {
                return;
            }
        } else {
            timestamp = (BaseTimestampData) initiatedByTimestamp;
        }

        String comment = "";
        int lastBeginIndex = -1;
        int lastEndIndex = 0;
        if (!StringUtil.isBlank(paramTextMessage)) {
            if (paramTextMessage.contains("{") && paramTextMessage.contains("}")) {
                // Text before the first brace is copied as is; e.g. "Meter {METERNO} changed"
                // starts with "Meter ".
                comment = paramTextMessage.substring(0, paramTextMessage.indexOf("{"));
                // Each pass handles one placeholder: the indexes move to the next '{' and '}', the
                // name between them is resolved, then the text up to the following '{' or the end
                // is appended. For "Meter {METERNO} changed": begin 6, end 14, name METERNO, then
                // " changed"; the rest from 14 has no '{', so the loop stops.
                while (lastEndIndex < paramTextMessage.length() && paramTextMessage.substring(lastEndIndex).contains("{")) {
                    lastBeginIndex = paramTextMessage.indexOf("{", lastBeginIndex + 1);
                    lastEndIndex = paramTextMessage.indexOf("}", lastEndIndex + 1);
                    String dynamicDataStr = paramTextMessage.substring(lastBeginIndex + 1, paramTextMessage.indexOf("}", lastBeginIndex));

                    CaseDataParamValueLoader caseDataParamValueLoader = new CaseDataParamValueLoader(caseData);

                    try {
                        //to retrieve meterno from case data or from the installation meter service
                        if ("METERNO".equalsIgnoreCase(dynamicDataStr)) {
                            // Installation change cases take the number from the ORIGINAL case
                            // meter; other cases ask the installation meter service for the latest
                            // meter of the case's installation and network. If no number is found,
                            // nothing is inserted.
                            if (caseData instanceof InstallationChangeCase) {
                                InstallationChangeCase instCase = (InstallationChangeCase) caseData;
                                CaseMeterInfoData meterData = instCase.getCaseMeter("ORIGINAL");
                                if (meterData != null && !StringUtil.isBlank(meterData.getMeterno())) {
                                    comment += meterData.getMeterno();
                                }
                            } else {
                                InstallationMeterServiceInterface installationMeterServiceInterface = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
                                CompositeMeter meterComp = installationMeterServiceInterface.getLatestInstMeter(caseData.getInstallationId(), caseData.getNetwork());
                                if (meterComp != null && meterComp.getMeterBeanData() != null) {
                                    comment += meterComp.getMeterBeanData().getMMeterNo();
                                }
                            }

                        } else {
                            // Any other name is read from the case by CaseDataParamValueLoader and
                            // wrapped as a String literal before being appended.
                            Literal literal = Literal.getInstance("String");
                            literal.setLiteralValue(caseDataParamValueLoader.getParamValue(String.class, dynamicDataStr));
                            comment += literal.getValue().toString();
                        }

                        if (paramTextMessage.indexOf("{", lastEndIndex) != -1) {
                            comment += paramTextMessage.substring(paramTextMessage.indexOf("}", lastBeginIndex) + 1, paramTextMessage.indexOf("{", lastEndIndex));
                        } else {
                            comment += paramTextMessage.substring(paramTextMessage.indexOf("}", lastBeginIndex) + 1);
                        }
                    } catch (Exception e) {
                        // Any failure while resolving a placeholder is rethrown as an
                        // ApplicationException naming this class.
                        throw new ApplicationException("Error when parsing parameters for function " + this.getClass().getName());
                    }
                }
            } else {
                comment = paramTextMessage;
                // ADD_COMMENT only applies to text without placeholders; it joins the existing
                // comment and the new text with ", ".
                if ("true".equalsIgnoreCase(getParameter(ADD_COMMENT))) {
                    if (!StringUtil.isBlank(timestamp.getComment())) {
                        comment = timestamp.getComment() + ", " + paramTextMessage;
                    }
                }
            }
            timestamp.setComment(comment);
            // The comment id is changed only when COMMENT_ID is given.
            if (!StringUtil.isBlank(paramCommentId)) {
                timestamp.setCommentId(paramCommentId);
            }
            getCaseService().updateTimestamp(caseData, timestamp);
        } else {
            // A blank COMMENT, or one that translates to blank, fails the function without
            // touching the timestamp.
            throw new LogicException("Message parameter is missing in function " + this.getClass().getName());
        }
    }

}

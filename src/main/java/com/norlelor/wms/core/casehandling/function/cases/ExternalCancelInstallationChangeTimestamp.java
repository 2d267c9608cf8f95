package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.FieldValue;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.InstServiceInfo;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.installation.changes.CancelInstallationChangeTimestamp;

import java.util.Iterator;
import java.util.List;

/**
 * Clears the changed installation values that belong to a cancelled timestamp, and clears the
 * parent timestamp "458" once none of its sub-timestamps keeps a date.
 */
public class ExternalCancelInstallationChangeTimestamp extends CancelInstallationChangeTimestamp 
{

    @Override
    protected void cancelInstallationChanges(InstallationChangeCase caseData, TimestampData tsData) throws ApplicationException{


        // If we only have to update one timestamp, and there are other related
        // timestamps, we have to set the other related timestamps also to null
        // if all of them have empty timestamp date.
        if (!tsData.getTimestampId().equals("458")) {
            //get field with correct type to change (so to get correct "empty" value)
            FieldValue value = (FieldValue)caseData.getCaseInstallationInfo("CHANGED").getFieldMap().get(tsData.getTimestampId());
            // Each field is reset to an empty value of its own type, so readers that expect an
            // AddressInfo or InstallationTypeData still get that type.
            if (value.getValue() instanceof AddressInfo)
                value.setValue(new AddressInfo());
            else if (value.getValue() instanceof InstallationTypeData) {
                // A clone is changed so the InstallationTypeData held elsewhere keeps its type and
                // subtype.
                InstallationTypeData installationTypeData = (InstallationTypeData) ((InstallationTypeData) value.getValue()).clone();
                installationTypeData.setInstallationType("");
                installationTypeData.setInstallationSubType("");
                value.setValue(installationTypeData);
            }
            else if (value.getValue() instanceof InstServiceInfo)
                value.setValue(new InstServiceInfo());
            else if (value.getValue() != null)
                value.setValue("");
            //end - set correct value 

            // Get the parent timestamp.
            TimestampData parentCaseTimestamp = caseData.getTimestampList().getLatestTimestampOfType("458");

            // Get a list of the subtimestamps associated with the parent.
            List subTSList = caseData.getTimestampList().getSubTimestamps(parentCaseTimestamp);

            // If all subtimestamps have empty timestamp date then we should
            // also clear the parent timestamp.           
            Iterator it = subTSList.iterator();
            // With no sub-timestamps the loop never runs and the parent is cleared.
            boolean clearParent = true;

            while (it.hasNext()) {
                TimestampData subTS = (TimestampData)it.next();

                if (subTS.getTimestampDate() != null) {
                    clearParent = false;

                    break;
                }
            }

            if (clearParent) 
                getCaseService().clearTimestamp(caseData, parentCaseTimestamp);
        }
        else {
            //this is the parent timestamp. Clear all fields
            Iterator it =  caseData.getCaseInstallationInfo("CHANGED").getFieldList().iterator();
            while (it.hasNext()) {
                FieldValue value = (FieldValue)it.next();
                // Null values are left as null; every unrecognised type becomes the empty string.
                if (value.getValue() instanceof AddressInfo)
                    value.setValue(new AddressInfo());
                else if (value.getValue() instanceof InstallationTypeData) {
                    InstallationTypeData installationTypeData = (InstallationTypeData) ((InstallationTypeData) value.getValue()).clone();
                    installationTypeData.setInstallationType("");
                    installationTypeData.setInstallationSubType("");
                    value.setValue(installationTypeData);
                }
                else if (value.getValue() instanceof InstServiceInfo) 
                    value.setValue(new InstServiceInfo());
                else if (value.getValue() == null) 
                    continue;
                else
                    value.setValue("");
            }
        }
    }
}

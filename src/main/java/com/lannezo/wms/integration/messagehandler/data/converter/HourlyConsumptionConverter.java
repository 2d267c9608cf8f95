/*
 * Builds one AnnualConsumptionData record from a single hourly-consumption Value, its enclosing
 * Data block and the installation's bean data.
 */
package com.lannezo.wms.integration.messagehandler.data.converter;

import com.norlelor.wms.core.model.meter.AnnualConsumptionData;
import com.lannezo.edms.integration.xml.hourlyconsumption.Data;
import com.lannezo.edms.integration.xml.hourlyconsumption.Value;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class HourlyConsumptionConverter {

    public HourlyConsumptionConverter() {
    }

    /**
     * The installation id arrives as a string and is parsed with Long.parseLong, so a non-numeric
     * id throws NumberFormatException rather than ApplicationException. Max effect and its date
     * come from the value, and the registration date is the data block's start date.
     */
    public AnnualConsumptionData convertToAnnualConsumptionData(Value value, Data data, InstallationBeanData installationBeanData) throws ApplicationException {
        AnnualConsumptionData annualConsumptionData = new AnnualConsumptionData();

        annualConsumptionData.setInstallationId(Long.parseLong(installationBeanData.getIInstallationId()));
        annualConsumptionData.setNetwork(installationBeanData.getINetwork());
        annualConsumptionData.setMaxEffect(value.getConsumption());
        annualConsumptionData.setMaxEffectDate(value.getValueDate());
        annualConsumptionData.setRegistrationDate(data.getStartDate());

        return annualConsumptionData;
    }

}

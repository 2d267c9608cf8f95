/*
 * Serializable holder for one annual consumption figure of a measurand, with its value date and
 * creation details. All of them are kept as text with empty-string defaults and exposed through
 * plain getters and setters.
 */
package se.melritix.kss.ejb.service.proofofconcept;

import java.io.Serializable;

public class ReadAnnualConsumptionData implements Serializable {

			private String measurandId="";
			private String valueDate="";
			private String annualConsumption="";
			private String createdDate="";
			private String createdBy="";
			
			public String getMeasurandId() {
				return measurandId;
			}
			public void setMeasurandId(String measurandId) {
				this.measurandId = measurandId;
			}
			public String getValueDate() {
				return valueDate;
			}
			public void setValueDate(String valueDate) {
				this.valueDate = valueDate;
			}
			public String getAnnualConsumption() {
				return annualConsumption;
			}
			public void setAnnualConsumption(String annualConsumption) {
				this.annualConsumption = annualConsumption;
			}
			public String getCreatedDate() {
				return createdDate;
			}
			public void setCreatedDate(String createdDate) {
				this.createdDate = createdDate;
			}
			public String getCreatedBy() {
				return createdBy;
			}
			public void setCreatedBy(String createdBy) {
				this.createdBy = createdBy;
			}
			
			/**
			 * Only measurandId is printed between the header and footer lines. The value date,
			 * annual consumption and creation fields must be read through their getters.
			 */
			public String toString() {
				StringBuffer buff = new StringBuffer(200);
				buff.append("*** ReadAnnualConsumptionData ***\r\n");
				buff.append("measurandId = "+getMeasurandId()+"\r\n");
				buff.append("*** ReadAnnualConsumptionData ***\r\n");
				return buff.toString();
						
			}

}

/*
 * Maps one input row, given as a String array, onto installation, customer, address and
 * communication bean data plus area fields, and fills many installation fields with fixed
 * defaults. Callers run populate and then read the beans and area values through the getters; the
 * beans are created with the object and filled in place.
 */
package com.norlelor.wms.ext.customer.eon.batch.model;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class DeliverysiteCustomerImport {
	
	
	private InstallationBeanData ibd = new InstallationBeanData();
	private CustomerBeanData cbd = new CustomerBeanData();
	private AddressBeanData abd = new AddressBeanData();
	private CommunicationBeanData ccbd = new CommunicationBeanData();
	private String ammArea = null;
	/**
	 * No setter exists, so getRegion always returns this default.
	 */
	private String region = "Alla";
	private String ammAreaStartDate = null;
	private String ammAreaEndDate = null;

	public InstallationBeanData getInstallationBeanData() {
		return ibd;
	}
	public CustomerBeanData getCustomerBeanData() {
		return cbd;
	}
	public AddressBeanData getAddressBeanData() {
		return abd;
	}
	public CommunicationBeanData getCommunicationBeanData() {
		return ccbd;
	}
	
	public String getAmmArea(){
		return this.ammArea;
	}
	
	public String getRegion() {
		return this.region;
	}

	public String getAmmAreaStartDate(){
		return this.ammAreaStartDate;
	}
	
	public String getAmmAreaEndDate(){
		return this.ammAreaEndDate;
	}

	/**
	 * Reads fixed positions up to index 35, so the array needs at least 36 entries; positions 0,
	 * 4, 8, 9, 11 to 17, 31, 32 and 34 are ignored.
	 */
	public void populate(String[] values){
		this.ammArea               = values[1];
		this.ammAreaStartDate      = values[2];
		this.ammAreaEndDate        = values[3];
		ibd.setIInstallationIdOld (values[5]); 
		// Only the first three characters of column 6 are kept; a shorter or null value throws.
		ibd.setINetwork           (values[6].substring(0,3));
		ibd.setIInstallationId    (values[7]);
		ibd.setIFuse              (values[10]); 
		
		// Column 18 sets both the status date and the active date.
		ibd.setIStatusDate (values[18]); 
		ibd.setIActiveDate(values[18]); 
		cbd.setCLastName(values[19]);
		cbd.setCFirstName(values[20]);
		
		abd.setAStreet(values[21]);  
		abd.setAStreetNo(values[22]); 
		abd.setAPostCode(values[23]);  
		abd.setAPostAddress(values[24]);  
		abd.setACountry(values[25]);
		// The same column supplies both the number and its derived type.
		ccbd.setCoCommunicationType(getCommunicationType(values[26]));
		ccbd.setCoCommunication(values[26]); 
		ibd.setIStreet(values[27]);  
		ibd.setIStreetNo(values[28]);
		ibd.setIPostCode(values[29]);
		ibd.setIPostAddress(values[30]);  
		
		ibd.setIKeyNo(values[33]);  
		
		
		
		ibd.setIReadingInfo(values[35]); 
		
		
		
		
		
		// The remaining installation fields are not in the row and get constant values.
		ibd.setIStatus("Active"); 

		ibd.setIReadingArea("0");
		ibd.setIParish("0");
		ibd.setIReadingInterval("1");
		ibd.setIMunicipality("0");
		ibd.setIDistrict("0");
		ibd.setICounty("0");
		ibd.setISelfReading("N");
		ibd.setIConcessionArea("0");
		ibd.setIAmmStatus("0");
		ibd.setIVoltage("0");

	}
	
	/**
	 * Returns null for null input, "MOBIL" when the value starts with 070, 072, 073 or 076, and
	 * "HEM" otherwise; for example "0731234" gives "MOBIL" and "081234" gives "HEM".
	 */
	public static String getCommunicationType(String communication) {
		if (communication != null){
			if(communication.startsWith("070") || communication.startsWith("072") || communication.startsWith("073") || communication.startsWith("076")) {
				return "MOBIL";
			}
		} else {
			return null;
		}
		return "HEM";
		
	}
	

	
	

}

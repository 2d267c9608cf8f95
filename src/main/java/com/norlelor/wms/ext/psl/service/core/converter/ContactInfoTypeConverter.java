/*
 * Holds two static lookup tables between WMS contact-type codes and ContactInfoType values, built
 * lazily on the first call of either getter. The tables are not inverses of each other.
 * "INSTTELE2" and "INSTTELE4" both map to PHONE_WORK, and "INSTTELE3" maps to MOBILE, while the
 * reverse table sends INSTALLER_PHONE_WORK to "INSTTELE2". For example,
 * getContactInfoTypeName(getContactInfoType("INSTTELE2")) returns "ARBETE". Codes or types missing
 * from a table give null.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.Contact.ContactInfoType;

import java.util.HashMap;

/**
 * ContactCommunicationBeanDataToContactConverter resolves types through
 * ContactInfoType.getContactInfoTypeByWmsValue instead of this class.
 */
@Deprecated
public class ContactInfoTypeConverter {

	/**
	 * Keyed by WMS code. Null until initMap first runs.
	 */
	private static HashMap<String, ContactInfoType> wmsToPSLcontactInfoTypeMapping;
	/**
	 * Keyed by ContactInfoType. Filled separately, so its contents do not follow from the other
	 * map.
	 */
	private static HashMap<ContactInfoType, String> pslToWMScontactInfoTypeMapping;

	/**
	 * Each map is checked and filled on its own, so a map already set is never rebuilt.
	 */
	private static void initMap() {
		if (wmsToPSLcontactInfoTypeMapping == null) {
			wmsToPSLcontactInfoTypeMapping = new HashMap<String, Contact.ContactInfoType>();
			wmsToPSLcontactInfoTypeMapping.put("HEM", ContactInfoType.PHONE_HOME);
			wmsToPSLcontactInfoTypeMapping.put("ARBETE", ContactInfoType.PHONE_WORK);
			wmsToPSLcontactInfoTypeMapping.put("MOBIL", ContactInfoType.MOBILE);
			wmsToPSLcontactInfoTypeMapping.put("FAX", ContactInfoType.FAX);
			wmsToPSLcontactInfoTypeMapping.put("E-POST", ContactInfoType.EMAIL);

			wmsToPSLcontactInfoTypeMapping.put("INSTTELE1", ContactInfoType.INSTALLER_PHONE_HOME);
			// Several codes share PHONE_WORK, so a reverse lookup can only give back one of them
			// ("ARBETE").
			wmsToPSLcontactInfoTypeMapping.put("INSTTELE2", ContactInfoType.PHONE_WORK);
			wmsToPSLcontactInfoTypeMapping.put("INSTTELE3", ContactInfoType.MOBILE);
			wmsToPSLcontactInfoTypeMapping.put("INSTTELE4", ContactInfoType.PHONE_WORK);
		}
		if (pslToWMScontactInfoTypeMapping == null) {
			pslToWMScontactInfoTypeMapping = new HashMap<ContactInfoType, String>();
			pslToWMScontactInfoTypeMapping.put(ContactInfoType.PHONE_HOME, "HEM");
			pslToWMScontactInfoTypeMapping.put(ContactInfoType.PHONE_WORK, "ARBETE");
			pslToWMScontactInfoTypeMapping.put(ContactInfoType.MOBILE, "MOBIL");
			pslToWMScontactInfoTypeMapping.put(ContactInfoType.FAX, "FAX");
			pslToWMScontactInfoTypeMapping.put(ContactInfoType.EMAIL, "E-POST");

			// Only the three INSTALLER_ types get "INSTTELE" codes. "INSTTELE4" has no reverse
			// entry.
			pslToWMScontactInfoTypeMapping.put(ContactInfoType.INSTALLER_PHONE_HOME, "INSTTELE1");
			pslToWMScontactInfoTypeMapping.put(ContactInfoType.INSTALLER_PHONE_WORK, "INSTTELE2");
			pslToWMScontactInfoTypeMapping.put(ContactInfoType.INSTALLER_MOBILE, "INSTTELE3");
		}
	}

	/**
	 * Returns null for any code not listed, including null.
	 */
	public static ContactInfoType getContactInfoType(String contactInfoTypeName) {
		initMap();
		return wmsToPSLcontactInfoTypeMapping.get(contactInfoTypeName);
	}

	/**
	 * Returns null for any type without an entry in the reverse table.
	 */
	public static String getContactInfoTypeName(ContactInfoType contactInfoType) {
		initMap();
		return pslToWMScontactInfoTypeMapping.get(contactInfoType);
	}

}

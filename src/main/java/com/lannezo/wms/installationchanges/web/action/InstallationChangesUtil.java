package com.lannezo.wms.installationchanges.web.action;

import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.properties.WMSConfig;

import java.util.HashMap;

/**
 *
 * Hjälpklass med funktioner för att hantera styrning av fälten för anläggningsändringar
 */
public class InstallationChangesUtil {

	private InstallationChangesUtil() {
	}

	/**
	 * Tar emot värdet från det ursprungliga värdet från installation och det uppdaterade värdet från ärendet
	 * 
	 * @param originalField  String
	 * @param changedField String
	 * @return String Returnerar det senaste värdet för fältet ifall det har ändrats annars det ursprunliga värdet
	 */
	public static String getLatestFieldValue(String originalField, String changedField) {
		// Null and "" mean the field is unchanged, so the original value is returned. Whitespace
		// counts as a change.
		if(changedField == null || changedField.equals("")) {
			return originalField;
		}

		return changedField;
	}

	/**
	 * Returnerar sträng som anger färg ifall fält ska markeras för att visa att det ändrats
	 *
	 * @param changedField String
	 * @return String Returnerar markeringsfärgen ifall fältet ändrats annars defaultfärgen för redigerbara fält
	 */
	public static String getFieldColor(String changedField) {
		if(changedField == null || changedField.equals("")) {
			return "#D2E4F8";
		}

		return "#CCFF99";
	}

	/**
	 * Kontrollerar om det ursprungliga och det redigerade fältet har samma värde. Om värden inte stämmer överens,
	 * returneras markeringsfärgen
	 *
	 * @param originalValue String
	 * @param changedValue String
	 * @return String
	 */
	public static String getFieldColor(String originalValue, String changedValue) {
		// A null changed value means the field was not edited. Otherwise any difference from the
		// original, including a null original, is highlighted.
		if(changedValue == null)
			return "#D2E4F8";
		if((originalValue==null && changedValue!=null) || (originalValue!=null && !originalValue.equals(changedValue)))
			return "#CCFF99";

		return "#D2E4F8";
	}

	/**
	 * Returnerar markeringsfärgen om något av de ändrade fälten har ett värde
	 *
	 * @param changedFieldList String[]
	 * @return String
	 */
	public static String getFieldColor(String[] changedFieldList) {
		if(changedFieldList == null || changedFieldList.length <= 0) {
			return "#D2E4F8";
		}
		for(int i = 0; i < changedFieldList.length; i++) {
			// Any element that is not "" marks the group as changed. A null element throws
			// NullPointerException.
			if(!changedFieldList[i].equals("")) {
				return "#CCFF99";
			}
		}
		return "#D2E4F8";
	}


	/**
	 * Hämtar namn för kod
	 *
	 * @param map HashMap
	 * @param selectedval String
	 * @return String
	 */
	public static String getCachedName(HashMap map, String selectedval) {

		if(selectedval == null || selectedval.equals(""))
			return "";

		ListBoxBeanData lbbd=null;
		String name = "";

		// Assumes the map holds every code that is not blank. An unknown code throws
		// NullPointerException.
		lbbd = (ListBoxBeanData)map.get(selectedval);
		name = lbbd.getName();

		return name;
	}

	/**
	 * Kontrollerar om kundnyckeln har ändrats och konstatera om anläggningen är en nora anläggning.
	 * @param caseData
	 * @return true om kundnyckeln ändrats och anläggningens koncessionsområde är ett nora-område
	 */
	public static boolean isNoraInstallation(InstallationChangeCase caseData){
		CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
		CaseInstallationInfoData orgInst = caseData.getCaseInstallationInfo("ORIGINAL");
		// Returns false as soon as the key number is unchanged, and the concession area is checked
		// only after that.
		if (changedInst.getKeyNumber() == null || changedInst.getKeyNumber().equals("") || changedInst.getKeyNumber().equalsIgnoreCase(orgInst.getKeyNumber()))
			return false;
		if(WMSConfig.isKeyservicePropertyActive()){
			String[] noraConcessionAreas = WMSConfig.getKeyserviceProperty().getNoraConcessionAreas();
			if(noraConcessionAreas != null){
				for(int i = 0; i < noraConcessionAreas.length; i++){
					if(noraConcessionAreas[i].equals(caseData.getInstallationInfo().getIConcessionArea())) {
						return true;
					}
				}
			}
		}
		return false;
	}
}

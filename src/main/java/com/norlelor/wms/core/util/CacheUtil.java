package com.norlelor.wms.core.util;

import com.norlelor.utility.model.MeasureMethod;
import com.norlelor.utility.model.ReadingType;
import com.norlelor.utility.model.SettlementMethod;
import com.norlelor.utility.model.UtilityObjectType;
import com.lannezo.web.data.SelectItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Builds SelectItem lists for list boxes from enums; each call returns a new list, and nothing is
 * cached in this class.
 */
public class CacheUtil {

	/**
	 * Value comes from getValue() while text and name use the enum constant name, so the option
	 * shown differs from the value submitted.
	 */
	public static List<SelectItem> getSettlementMethodSelectItems() {
		List<SelectItem> cacheList = new ArrayList<SelectItem>();
		for (SettlementMethod method : SettlementMethod.values()) {
			SelectItem item = new SelectItem();
			item.setValue(method.getValue());
			item.setText(method.name());
			item.setName(method.name());
			cacheList.add(item);
		}
		return cacheList;
	}

	public static List<SelectItem> getMeasureMethodSelectItems() {
		List<SelectItem> cacheList = new ArrayList<SelectItem>();
		for (MeasureMethod method : MeasureMethod.values()) {
			SelectItem item = new SelectItem();
			item.setValue(method.getValue());
			item.setText(method.name());
			item.setName(method.name());
			cacheList.add(item);
		}
		return cacheList;
	}

	/**
	 * Only these five reading types are offered, in this order; any other ReadingType constant is
	 * left out of the list.
	 */
	public static List<SelectItem> getReadingTypeSelectItems() {
		List<SelectItem> cacheList = new ArrayList<SelectItem>();

		List<ReadingType> readingTypeList = new ArrayList<ReadingType>();

		Collections.addAll(readingTypeList, ReadingType.Entered, ReadingType.Calculated, ReadingType.Measured, ReadingType.Estimated, ReadingType.ManualAccept);

		for (ReadingType readingType : readingTypeList) {
			SelectItem item = new SelectItem();
			// Unlike the settlement and measure lists, the value here is the constant name, not
			// getValue().
			item.setValue(readingType.name());
			item.setText(readingType.name());
			item.setName(readingType.name());
			cacheList.add(item);
		}
		return cacheList;
	}

	public static List<SelectItem> getDeviceTypeSelectItems() {
		List<SelectItem> cacheList = new ArrayList<SelectItem>();
		for (UtilityObjectType.DeviceType deviceType : UtilityObjectType.DeviceType.values()) {
			// METER and SERVICE_DELIVERY_POINT are left out; every other device type is listed
			// under its constant name.
			if (!(deviceType.equals(UtilityObjectType.DeviceType.METER) || deviceType
					.equals(UtilityObjectType.DeviceType.SERVICE_DELIVERY_POINT))) {
				SelectItem item = new SelectItem();
				item.setValue(deviceType.name());
				item.setText(deviceType.name());
				item.setName(deviceType.name());
				cacheList.add(item);
			}
		}
		return cacheList;
	}

    /**
     * Puts all values from the entries in origList into the entries text field.
     * The new List with the same entries is returned; each text becomes "value - text".
     * The value is kept as it is.
     * The relevant contents (selected, name) are simply copied.
     * This method adds no further information (like Translations).
     * The result list contains exactly the same number of items as the original list.
     * @param origList The original list that is to be transformed
     * @return A new list with all the same elements except that values are put into the text fields now
     */
    public static List<SelectItem> putValuesIntoText(Collection<SelectItem> origList) {
        return putValuesIntoText(origList, null);
    }

    /**
     * Puts all values from the entries in origList into the entries text field.
     * In addition to CacheUtil.putValuesIntoText(Collection<SelectItem> origList) this
     * appends the (non translated) unit after the value and before " - " and the text
     * @param origList The original list that is to be transformed
     * @param unit The unit to be appended after the value
     * @return A new list with all the same elements except that values are put into the text fields now
     */
    public static List<SelectItem> putValuesIntoText(Collection<SelectItem> origList, String unit) {
        List<SelectItem> newList = new ArrayList<SelectItem>();
        if (origList != null) {
            // A null unit becomes empty, so value "10" with text "A" gives "10 - A", and with unit
            // "kV" gives "10kV - A".
            if(unit == null)
            {
                unit = "";
            }
            // A null origList gives an empty list rather than null; the items are copied, so the
            // originals stay as they were.
            for (SelectItem origItem : origList)  {
                SelectItem newItem = new SelectItem();
                newItem.setValue(origItem.getValue());
                newItem.setSelected(origItem.isSelected());
                newItem.setText(origItem.getValue() + unit + " - " +  origItem.getText());
                newItem.setName(origItem.getName());
                newList.add(newItem);
            }
        }
        return newList;
    }


    /**
     * Puts the text of the entries in origList into the entries value field.
     * The new List with the same entries, with the text used both as value and as text, is returned.
     * The relevant contents (selected, name) are simply copied.
     * This method adds no further information (like Translations).
     * The result list contains exactly the same number of items as the original list.
     * @param origList The original list that is to be transformed
     * @return A new list with all the same elements except that the texts are put into the value fields now
     */
    public static List<SelectItem> putTextIntoValues(Collection<SelectItem> origList) {
        List<SelectItem> newList = new ArrayList<SelectItem>();
        if (origList != null) {
            for (SelectItem origItem : origList)  {
                SelectItem newItem = new SelectItem();
                // The old value is dropped: both value and text become the old text.
                newItem.setValue(origItem.getText());
                newItem.setSelected(origItem.isSelected());
                newItem.setText(origItem.getText());
                newItem.setName(origItem.getName());
                newList.add(newItem);
            }
        }
        return newList;
    }

    /**
     * A blank selectedId gives an empty string without asking the cache manager.
     */
    public static String getSelectedNameFromCache(String cacheName,String selectedId) {

        String name="";

        if (!com.lannezo.util.StringUtil.isBlank(selectedId)){
            name = ListBoxCacheManager.getSelectedNameFromCachList(cacheName,selectedId);
        }

        return name;
    }
}

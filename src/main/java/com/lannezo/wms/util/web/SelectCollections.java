/*
 * Turns collections of list-box data, products, reading methods or components into SelectItem
 * lists. Every public overload funnels into the four-argument toSelectItems, which picks a
 * converter from the class of the first element only. Each converter builds one item per element
 * from an id-like value and a label. The option value strategy selects the id (0) or the label (1)
 * as the first argument. The compose hooks are used only by the Component converter.
 */
package com.lannezo.wms.util.web;

import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.WMSLanguageRuntimeException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.web.data.SelectItem;
import com.lannezo.wms.util.web.select.ComposeIdValue;
import com.lannezo.wms.util.web.select.ComposeTextValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;

/**
 * This class is used for transforming collections retrieved from EJB.BeanData
 * to ready-made collection for JSP-fragments
 */
public class SelectCollections {
	
	/**
	 * Any strategy value other than OPTION_VALUE_AS_NAME is treated as the id strategy, because
	 * the converters test only for 1.
	 */
	public static final int OPTION_VALUE_AS_ID = 0;
	public static final int OPTION_VALUE_AS_NAME = 1;

	public static Collection<SelectItem> toSelectItems(Collection data) {
		return toSelectItems(data, SelectCollections.OPTION_VALUE_AS_ID, null, null);
	}

	public static Collection<SelectItem> toSelectItems(
			Collection data, 
			ComposeIdValue value) {
		return toSelectItems(data, SelectCollections.OPTION_VALUE_AS_ID, value, null);
	}

	public static Collection<SelectItem> toSelectItems(
			Collection data, 
			ComposeTextValue value) {
		return toSelectItems(data, SelectCollections.OPTION_VALUE_AS_ID, null, value);
	}

	public static Collection<SelectItem> toSelectItems(
			Collection data, 
			ComposeIdValue value,
			ComposeTextValue value2) {
		return toSelectItems(data, SelectCollections.OPTION_VALUE_AS_ID, value, value2);
	}

	public static Collection<SelectItem> toSelectItems(Collection data, int optionValueStrategy) {
		return toSelectItems(data, optionValueStrategy, null, null);
	}

	public static Collection<SelectItem> toSelectItems(
			Collection data, 
			int optionValueStrategy, 
			ComposeIdValue composeIdValue,
			ComposeTextValue composeTextValue) {
		
		// A null or empty input is returned as is, so null in gives null out.
		if (data == null || data.size() == 0) return data;
		
		// TODO - create adapter collection (lazy)? - input collection might be large
		Object test = data.iterator().next();
		if (test instanceof ListBoxBeanData) {
			return createCollectionListBoxBeanData(data, optionValueStrategy, composeIdValue, composeTextValue);
		} else if (test instanceof ProductBeanData) {
			return createCollectionProductBeanData(data, optionValueStrategy, composeIdValue, composeTextValue);
		} else if (test instanceof InstallationReadingMethodBeanData) {
			return createCollectionInstallationReadingMethodBeanData(data, optionValueStrategy, composeIdValue, composeTextValue);
		} else if (test instanceof Component) {
			return createCollectionComponent(data, optionValueStrategy, composeIdValue, composeTextValue);
		} else {
			// Any element type other than the four handled here is rejected at this point.
			throw new WMSLanguageRuntimeException("Object type not supported {0}", test.getClass());
		}
	}
	
	private static Collection<SelectItem> createCollectionComponent(
			Collection col, 
			int optionValueStrategy,
			ComposeIdValue composeIdValue,
			ComposeTextValue composeTextValue) {
		Collection<SelectItem> selectItems = new ArrayList<SelectItem>();
		Iterator i = col.iterator();
		SelectItem item;
		Component data;
		while (i.hasNext()) {
			data = (Component)i.next();
			// With no compose hooks, the strategy decides the first argument. For id 7 and name
			// "Pump", strategy 0 gives ("7", "Pump") and strategy 1 gives ("Pump", "Pump").
			if (composeIdValue == null && composeTextValue == null) {
				item = new SelectItem(
					1 == optionValueStrategy ? data.getName() : String.valueOf(data.getId()),
					data.getName());
				selectItems.add(item);
			} else {
				// With any hook set, the strategy is ignored. A missing hook falls back to the id
				// or the name respectively.
				item = new SelectItem(composeIdValue == null ? String.valueOf(data.getId()) : composeIdValue.compose(data),
						composeTextValue == null ? data.getName() : composeTextValue.compose(data));
				selectItems.add(item);
			}
		}
		return selectItems;
	}

	private static Collection<SelectItem> createCollectionListBoxBeanData(
			Collection col, 
			int optionValueStrategy,
			ComposeIdValue composeIdValue,
			ComposeTextValue composeTextValue) {
		Collection<SelectItem> selectItems = new ArrayList<SelectItem>();
		SelectItem item;
		ListBoxBeanData data;
		for (Iterator i = col.iterator(); i.hasNext();) {
			data = (ListBoxBeanData)i.next();
			// getId is used directly here, with no String.valueOf conversion like the other
			// converters use.
			item = new SelectItem(
				1 == optionValueStrategy ? data.getName() : data.getId(),
				data.getName());
			// A non-blank description replaces the name given to the constructor, while strategy 1
			// still uses the name for the first argument.
			if (!StringUtil.isBlank(data.getDescription())) {
				item.setName(data.getDescription());
			}
			selectItems.add(item);
		}
		return selectItems;
	}
	
	private static Collection createCollectionProductBeanData(
			Collection col, 
			int optionValueStrategy,
			ComposeIdValue composeIdValue,
			ComposeTextValue composeTextValue) {
		Collection<SelectItem> selectItems = new ArrayList<SelectItem>();
		Iterator i = col.iterator();
		SelectItem item;
		ProductBeanData data;
		while (i.hasNext()) {
			data = (ProductBeanData)i.next();
			// Strategy 1 uses the external product name for both arguments; otherwise the product
			// id is converted with String.valueOf.
			item = new SelectItem(
				1 == optionValueStrategy ? data.getPrProductNameExternal() : String.valueOf(data.getPrProductId()),
				data.getPrProductNameExternal());
			selectItems.add(item);
		}
		return selectItems;
	}

	private static Collection createCollectionInstallationReadingMethodBeanData(
			Collection col, 
			int optionValueStrategy,
			ComposeIdValue composeIdValue,
			ComposeTextValue composeTextValue) {
		Collection<SelectItem> selectItems = new ArrayList<SelectItem>();
		Iterator i = col.iterator();
		SelectItem item;
		InstallationReadingMethodBeanData data;
		while (i.hasNext()) {
			data = (InstallationReadingMethodBeanData)i.next();
			// Strategy 1 uses the reading method description for both arguments; otherwise the
			// reading method code is converted with String.valueOf.
			item = new SelectItem(
				1 == optionValueStrategy ? data.getIrmReadingMethodDesc() : String.valueOf(data.getIrmReadingMethod()),
				data.getIrmReadingMethodDesc());
			selectItems.add(item);
		}
		return selectItems;
	}
	
}

package se.melritix.kss.util;

import com.lannezo.exception.ApplicationException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.administration.gridpricearea.data.GridPriceAreaData;
import com.lannezo.wms.administration.gridpricearea.delegate.GridPriceAreaDelegate;
import com.lannezo.wms.administration.productpricelist.data.ProductPriceListData;
import com.lannezo.wms.administration.productpricelist.delegate.ProductPriceListDelegate;
import com.lannezo.wms.administration.producttimedivision.data.ProductTimeDivisionData;
import com.lannezo.wms.administration.producttimedivision.delegate.ProductTimeDivisionDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.delegate.EquipmentServicesDelegate;
import se.melritix.kss.delegate.ManagementServicesDelegate;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;

/**
 * Helper class that uses the mangement delegate to populate lists. The lists are
 * stored in collections and passed to view components.
 */
public class ManagementUtil {
	/**
	 * Returns a collection with <code>TerminalManufBeanData</code> objects.
	 * 
	 * @return Collection with <code>TerminalManufBeanData</code> objects.
	 */
	public static Collection getTerminalManufListByManufCode(String manufCode)
		throws ApplicationException {
		// Each call builds its own delegate and initialises it with a fixed principal name and an
		// empty second argument; nothing is cached between calls.
		ManagementServicesDelegate management_delegate;
		
		management_delegate = new ManagementServicesDelegate();
		management_delegate.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
		
		// A null or empty manufacturer code skips the delegate lookup and yields an empty mutable
		// list, so callers never receive null from this branch.
		if( manufCode != null && !manufCode.equals("")) {
			TerminalManufBeanData terminalManufBeanData = new TerminalManufBeanData();
			// Only the manufacturer code is set on the probe object; it acts as the search
			// criteria for the delegate lookup.
			terminalManufBeanData.setTmManufCode(manufCode);
			return management_delegate.getTerminalManufList(terminalManufBeanData);
		} else {
			return new ArrayList();
		}
	}
	
	/**
	 * Returns the manufacturer with the given id, or an empty TerminalManufBeanData when the id is
	 * null or empty, never null from that branch.
	 */
	public static TerminalManufBeanData getTerminalManufById(String terminalManufId)
	throws ApplicationException {
		EquipmentServicesDelegate equipment_delegate;
		
		equipment_delegate = new EquipmentServicesDelegate();
		equipment_delegate.init(new FortumGenericPrincipal("ListBoxCacheManager", ""));
	
	if( terminalManufId != null && !terminalManufId.equals("")) {
		return equipment_delegate.getTerminalManufById(terminalManufId);
		
	} else {
	
		return new TerminalManufBeanData();
	}
}
	
	/**
	 * Returns a collection with <code>ProductTimeDivisionData</code> objects.The method retrieves afunction
	 * of a specified time division using the function productTimeDivisionByData to retrieve all time divissions and then
	 * loops through the listproducts to return the specified time division's function.
	 * @param timeDivID the specified time division
	 * @return Collection with <code>ProductTimeDivisionData</code> objects,which contain the timedivisions.
	 */
	public static Collection getProductTimeDivFunc(String timeDivID)throws ApplicationException{
		// The returned collection may hold several entries, one for each stored row whose time
		// division id equals timeDivID.
		List listTimeDiv = null;
		List listTimeDivFunc = new ArrayList();

		// An empty probe object is passed as the search criteria, so the whole table is fetched
		// and filtering happens in memory below.
		ProductTimeDivisionData data = new ProductTimeDivisionData();
		ProductTimeDivisionDelegate timeDiv_delegate;

		timeDiv_delegate = new ProductTimeDivisionDelegate();
		// Unlike the terminal manufacturer lookups, this delegate is initialised with empty
		// principal values.
		timeDiv_delegate.init(new FortumGenericPrincipal("", ""));
		listTimeDiv = timeDiv_delegate.findProductTimeDivisionByData(data);


		if (listTimeDiv != null) {
			for (int i = 0; i < listTimeDiv.size(); i++) {
				ProductTimeDivisionData newData =
					(ProductTimeDivisionData) listTimeDiv.get(i);
				// Comparison is made on the stored id, so a row with a null id throws
				// NullPointerException here; a null timeDivID simply matches nothing.
				if (newData.getPtdTimeDivisionId().equals(timeDivID)) {
					listTimeDivFunc.add(newData);
				}
			}
			// Both branches return a new list, so the result can be modified freely; with no
			// matches it is empty.
			return listTimeDivFunc;
		} else {
			return new ArrayList();
		}
	}

	/**
	 * Returns a collection with <code>GridPriceAreaData</code> objects.The method retrieves afunction
	 * of a specified grid price area using the function gridPriceAreaByData to retrieve all gridpriceareas and then
	 * loops through the listproducts to return the specified grid price area's function.
	 * @param gridPriceAreaId the specified grid price area
	 * @return Collection with <code>GridPriceAreaData</code> objects,which contain the grid price areas.
	 */
	public static Collection getConcGridPriceArea(String gridPriceAreaId)throws ApplicationException{
		List listGridPriceArea = null;
		List listConcGridPriceArea = new ArrayList();

		// An empty probe is passed as the search criteria, so all grid price areas are loaded and
		// filtered here by id.
		GridPriceAreaData data = new GridPriceAreaData();
		GridPriceAreaDelegate gridPrice_delegate;

		gridPrice_delegate = new GridPriceAreaDelegate();
		gridPrice_delegate.init(new FortumGenericPrincipal("", ""));
		listGridPriceArea = gridPrice_delegate.findGridPriceAreaByData(data);



		if (listGridPriceArea != null) {
			for (int i = 0; i < listGridPriceArea.size(); i++) {
				GridPriceAreaData newData =
					(GridPriceAreaData) listGridPriceArea.get(i);
				// Calls equals on the stored id, so a row with a null id throws
				// NullPointerException; a null argument matches no row.
				if (newData.getGpaGridPriceAreaId().equals(gridPriceAreaId)) {
					listConcGridPriceArea.add(newData);
				}
			}
			return listConcGridPriceArea;
		} else {
			return new ArrayList();
		}
	}

	/**
	 * Returns a collection with <code>ProductPriceListData</code> objects.The method retrieves afunction
	 * of a specified productpricelsit using the function productPriceListByData to retrieve all productpricelists and then
	 * loops through the listproducts to return the specified productpricelsit's function.
	 * @param priceListId the specified product price list
	 * @return Collection with <code>ProductPriceListData</code> objects,which contain the price list.
	 */
	public static Collection getProductPrice(String priceListId)throws ApplicationException{
		List listPrice = new ArrayList();
		List listPriceList = null;
		// An empty probe is passed as the search criteria, so every price list is read and then
		// filtered by priceListId in the loop.
		ProductPriceListData data = new ProductPriceListData();
		ProductPriceListDelegate priceList_delegate;

		priceList_delegate = new ProductPriceListDelegate();
		priceList_delegate.init(new FortumGenericPrincipal("", ""));
		listPriceList = priceList_delegate.findProductPriceListByData(data);



		if (listPriceList != null) {
			for (int i = 0; i < listPriceList.size(); i++) {
				ProductPriceListData newData =
					(ProductPriceListData) listPriceList.get(i);
				// Exact, case-sensitive string comparison; a stored null id raises
				// NullPointerException.
				if (newData.getPplPriceListID().equals(priceListId)) {
					listPrice.add(newData);
				}
			}
			return listPrice;
		} else {
			return new ArrayList();
		}
	}
}

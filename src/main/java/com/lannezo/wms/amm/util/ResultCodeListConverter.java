/*
 * Copies the result code and its description from a WorkorderResultListItem into a new
 * ResultCodeListItem.
 */
package com.lannezo.wms.amm.util;

import com.norlelor.wms.core.model.workorder.WorkorderResultListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.ResultCodeListItem;

public class ResultCodeListConverter {

	/**
	 * A null item throws NullPointerException; each call returns a new object.
	 */
	public static ResultCodeListItem convertWorkorderResultListItemToResultListItem(
			WorkorderResultListItem item) {
				ResultCodeListItem result = new ResultCodeListItem();
				result.setResultCode(item.getResultCode());
				result.setResultCodeDesc(item.getResultCodeDesc());				

		return result;
	}

}

/*
 * Copies the fields of a BaseTimestampData into a new TimestampInfo, and that forward conversion
 * is the only one supported; the other three conversion methods throw
 * UnsupportedOperationException. Most values pass straight through. The sort order is turned into
 * text, the prohibited dependent timestamp ids are joined into one comma-separated string, and the
 * work order type id is unboxed only when present.
 */
package com.norlelor.wms.core.model.converter.timestamp;

import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.norlelor.wms.core.model.converter.ConverterBase;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;

/**
 * Basic Timestamp to Timestamp Info Converter
 */
public class BaseTimestampDataToTimestampInfoConverter extends ConverterBase<BaseTimestampData, TimestampInfo> {

	@Override
	public TimestampInfo convert(BaseTimestampData source) throws ApplicationException {
		// Create empty TimestampInfo object
		TimestampInfo result = new TimestampInfo();

		// Set timestamp data
		result.setId(source.getCaseTimestampId());
		result.setTimestampId(source.getTimestampId());
		// String.valueOf stores the sort order as its text form, so a sort order of 5 becomes "5".
		result.setTimestampOrder(String.valueOf(source.getSortOrder()));
		result.setTimestampDate(source.getTimestampDate());
		result.setComment(source.getComment());

		// Set case data
		result.setCaseId(source.getCaseId());

		// Set timestamp info data
		result.setSequence(source.getSequence());
		result.setDependentTimestamp(source.getDependentTimestampIds());
		result.setEnabledBusinessLogic(source.isEnabledBusinessLogic());
		result.setEnabledGui(source.isEnabledGUI());
		result.setEnableClear(source.isEnabledClearTimestamp());
		result.setEnableSignatureChange(source.isEnabledSignatureChange());
		result.setTimestampHidden(source.isHidden());
		result.setTimestampSignature(source.getTimestampSignature());
		result.setPerformerUnitId(source.getPerformerUnitId());
		result.setTimestampCommentId(source.getCommentId());
		result.setHeader(source.getHeader());
		result.setGroupId(source.getGroupId());
		result.setGroupName(source.getGroupName());
		result.setParentCaseTimestampId(source.getParentCaseTimestampId());
		result.setScheduleDate(source.getScheduleDate());

		// When the source has no prohibited list, the target setter is never called and the field
		// keeps the value TimestampInfo starts with; an empty array yields an empty string.
		String[] prohibitedDependentTimestamps = source.getProhibitedDependentTimestamps();
		StringBuilder prohibitedTimestamps = new StringBuilder();
		if (prohibitedDependentTimestamps != null) {

			// Commas go only between ids, so {"3","7","9"} becomes "3,7,9"; a null element is
			// appended as the text "null".
			boolean isFirstValue = true;
			for (String id : prohibitedDependentTimestamps) {
				if (isFirstValue) {
					prohibitedTimestamps.append(id);
					isFirstValue = false;
				} else {
					prohibitedTimestamps.append("," + id);
				}
			}
			
			result.setProhibitedDependentTimestamps(prohibitedTimestamps.toString());
		}

		// Guarded because calling intValue on a null id would throw NullPointerException; when the
		// id is absent the target value is left unset.
		if (source.getWorkOrderTypeId() != null) {
			result.setWorkOrderTypeId(source.getWorkOrderTypeId().intValue());
		}

		result.setRunOperationsInNewtransation(source.isRunOperationsInNewtransation());
		result.setCleared(source.isCleared());
		result.setOverriddenSortOrder(source.getOverriddenSortOrder());
		// Return object
		return result;
	}

	/**
	 * Filling an existing target is not implemented, and callers always get
	 * UnsupportedOperationException.
	 */
	@Override
	public TimestampInfo convert(BaseTimestampData source, TimestampInfo target) throws ApplicationException {
		// Unsupported operation
		throw new UnsupportedOperationException();
	}

	/**
	 * Converting back is not implemented either, in both overloads.
	 */
	@Override
	public BaseTimestampData convertBack(TimestampInfo source) throws ApplicationException {
		// Unsupported operation
		throw new UnsupportedOperationException();
	}

	@Override
	public BaseTimestampData convertBack(TimestampInfo source, BaseTimestampData target) throws ApplicationException {
		// Unsupported operation
		throw new UnsupportedOperationException();
	}
}

/*
 * Caches meter readings for one cache lifetime, reachable either by delivery site id or by meter
 * number. A lookup is answered only when the stored coverage (a single date, an interval or
 * everything) spans the request. addValuesForCache builds one MeterValueMap on the first add for a
 * key and registers it in both indexes, so later lookups through either id share the same readings
 * and coverage. getValueForKey finds the map the same way and picks a branch by cache value type
 * and date fields. When nothing covers the key, it logs the miss and returns an empty
 * CacheValueReturn.
 */
package com.norlelor.wms.core.util.servicecache;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.WMSCoreLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class MeterValuePlaceHolder {

	private static final WMSCoreLogger	logger				= WMSCoreLogger
																.getInstance(MeterValuePlaceHolder.class);

	/**
	 * Both maps can point to the same MeterValueMap; delivery site ids come from the key or from
	 * the first reading's installation id.
	 */
	private Map<String, MeterValueMap>	deliverySiteMap	= new HashMap<>();
	private Map<String, MeterValueMap>	meterMap	= new HashMap<>();

	public CacheValueReturn<MeterReadingVO> getValueForKey(
		MeterReadingCacheKey meterReadingCacheKey) {
		// Branches run in order. LATEST_VALUE returns latestValue as it is, even null. An on-date
		// whose coverage does not hold falls through to the interval and all checks rather than
		// missing at once, and an on-date hit with no reading for that day yields an empty list,
		// not a miss.
		MeterValueMap meterValueMap = getMeterValueMap(meterReadingCacheKey);
		if (meterValueMap != null) {
			if (meterReadingCacheKey
				.getCacheValueType() == MeterReadingCacheKey.CacheValueType.LATEST_VALUE) {
				return new CacheValueReturn<MeterReadingVO>(
					meterValueMap.latestValue);
			}
			if (meterReadingCacheKey.getOnDate() != null) {
				// Readings are keyed by their readDt string, so a hit requires formatDate to
				// produce the same text that the reading carries in readDt.
				String key = DateUtil.formatDate(meterReadingCacheKey
					.getOnDate());
				if (meterValueMap
					.isValidForDate(meterReadingCacheKey.getOnDate())) {
					List<MeterReadingVO> meterReadings = new ArrayList<MeterReadingVO>();
					MeterReadingVO meterReadingVO = meterValueMap
						.getValuesForOnDate(key);
					if (meterReadingVO != null) {
						meterReadings.add(meterReadingVO);
					}
					return new CacheValueReturn<MeterReadingVO>(meterReadings);
				}
			}
			// Both ends must fall inside one stored interval, or the map must cover everything;
			// the result is then filtered by the key's meter number.
			if (meterReadingCacheKey.getFromDate() != null
				&& meterReadingCacheKey.getToDate() != null
				&& meterValueMap.isValidForDateInterval(
					meterReadingCacheKey.getFromDate(),
					meterReadingCacheKey.getToDate())) {
				return new CacheValueReturn<MeterReadingVO>(meterValueMap
					.getValuesForInterval(meterReadingCacheKey.getFromDate(),
						meterReadingCacheKey.getToDate(),
						meterReadingCacheKey.getMeterNumber()));
			}
			// Only a key with no dates at all can be served from an ALL-covered map this way.
			if (meterReadingCacheKey.getFromDate() == null
				&& meterReadingCacheKey.getToDate() == null
				&& meterReadingCacheKey.getOnDate() == null
				&& meterValueMap.isValidForAll()) {
				return new CacheValueReturn<MeterReadingVO>(
					meterValueMap.getAll());
			}
		}
		logCacheMiss(meterReadingCacheKey);
		return new CacheValueReturn<MeterReadingVO>();
	}

	public static void logCacheMiss(MeterReadingCacheKey meterReadingCacheKey) {
		logger.debug("cache miss for DeliverySiteId="
			+ meterReadingCacheKey.getDeliverySiteId() + "\nMeterNumber="
			+ meterReadingCacheKey.getMeterNumber() + "\nOnDate="
			+ meterReadingCacheKey.getOnDate() + "\nFromDate="
			+ meterReadingCacheKey.getFromDate() + "\nToDate="
			+ meterReadingCacheKey.getToDate());
	}

	private MeterValueMap getMeterValueMap(
		MeterReadingCacheKey meterReadingCacheKey) {
		// The delivery site index wins; the meter number index is used only when the site id is
		// absent or unknown, and a null from both means a miss.
		MeterValueMap meterValueMap = deliverySiteMap
			.get(meterReadingCacheKey.getDeliverySiteId());
		if (meterValueMap == null) {
			meterValueMap = meterMap.get(meterReadingCacheKey.getMeterNumber());
		}
		return meterValueMap;
	}

	public void addValuesForCache(MeterReadingCacheKey meterReadingCacheKey,
		List<MeterReadingVO> meterReadings) {

		// Coverage is recorded only when the map is first created here; a later call that finds an
		// existing map adds readings but leaves validDates unchanged.
		MeterValueMap meterValueMap = getMeterValueMap(meterReadingCacheKey);
		if (meterValueMap == null) {
			meterValueMap = new MeterValueMap();

			meterValueMap.addValidDates(meterReadingCacheKey);
			if (meterReadingCacheKey.getDeliverySiteId() != null) {
				deliverySiteMap.put(meterReadingCacheKey.getDeliverySiteId(),
					meterValueMap);
			} else if (meterReadings.size() > 0) {
				String deliverySiteId = meterReadings.get(0)
					.getInstallationId();
				if (deliverySiteId != null) {
					deliverySiteMap.put(deliverySiteId, meterValueMap);
				}
			}
			if (meterReadingCacheKey.getMeterNumber() != null) {
				meterMap.put(meterReadingCacheKey.getMeterNumber(),
					meterValueMap);
			} else {
				if (meterReadings.size() > 0) {
					// A meter number is registered each time it differs from the previous non-null
					// one, so a run like A, A, B, A puts A, B and A again, which only re-maps the
					// same value; null readings and null meter numbers are skipped.
					String meterNo = "";
					for (MeterReadingVO meterReadingVO : meterReadings) {
						if (meterReadingVO != null
							&& !meterNo.equals(meterReadingVO.getMeterNo())) {
							if (meterReadingVO.getMeterNo() != null) {
								meterMap.put(meterReadingVO.getMeterNo(),
									meterValueMap);
								meterNo = meterReadingVO.getMeterNo();
							}
						}
					}
				}
			}
		}
		// Readings with the same readDt replace each other, and the last one in the list wins.
		for (MeterReadingVO meterReading : meterReadings) {
			meterValueMap.values.put(meterReading.getReadDt(), meterReading);
		}

		if (!meterReadings.isEmpty() && meterReadingCacheKey
			.getCacheValueType() == MeterReadingCacheKey.CacheValueType.LATEST_VALUE) {
			// LATEST_VALUE takes the first element and ALL the last; an empty list leaves it as is.
			meterValueMap.latestValue = meterReadings.get(0);
		} else if (!meterReadings.isEmpty() && meterReadingCacheKey.getCacheValueType() == MeterReadingCacheKey.CacheValueType.ALL) {
			meterValueMap.latestValue = meterReadings
				.get(meterReadings.size() - 1);
		}

	}

	// --------------------------------------------------------//
	// --------------------------------------------------------//
	// ---------- helper classes
	// --------------------------------------------------------//
	// --------------------------------------------------------//

	enum ValidDateType {
		SINGLE, INTERVAL, ALL
	}

	private class MeterValueMap {
		/**
		 * addValidDates runs once per map, so this list holds at most one entry. It stays empty
		 * for a key with no dates whose type is not ALL, and such a map then serves only
		 * LATEST_VALUE lookups.
		 */
		private List<ValidDate>					validDates	= new ArrayList<ValidDate>();
		private Map<String, MeterReadingVO>	values		= new HashMap<String, MeterReadingVO>();
		private MeterReadingVO						latestValue	= null;

		private void addValidDates(MeterReadingCacheKey key) {
			if (key.getOnDate() != null) {
				validDates.add(new ValidDate(key.getOnDate(),
					ValidDateType.SINGLE));
			} else if (key.getFromDate() != null && key.getToDate() != null) {
				validDates.add(new ValidDate(key.getFromDate(), key.getToDate(),
					ValidDateType.INTERVAL));
			} else if (key
				.getCacheValueType() == MeterReadingCacheKey.CacheValueType.ALL) {
				// ALL coverage is stored as the epoch up to the moment of creation, but the
				// lookups treat an ALL entry as covering any date without checking these bounds.
				validDates.add(new ValidDate(new Date(0), new Date(),
					ValidDateType.ALL));
			}
		}

		private boolean isValidForDate(Date onDate) {
			for (ValidDate validDate : validDates) {
				// SINGLE matches only an identical Date to the millisecond, through Date.equals.
				if (validDate.validDateType == ValidDateType.SINGLE
					&& validDate.onDate.equals(onDate)) {
					return true;
				} else if (validDate.validDateType == ValidDateType.INTERVAL) {
					if (DateUtil.isInInterval(validDate.fromDate,
						validDate.toDate, onDate)) {
						return true;
					}
				} else if (validDate.validDateType == ValidDateType.ALL) {
					return true;
				}
			}
			return false;
		}

		private boolean isValidForDateInterval(Date fromDate, Date toDate) {
			for (ValidDate validDate : validDates) {
				if (validDate.validDateType == ValidDateType.INTERVAL) {
					if (DateUtil.isInInterval(validDate.fromDate,
						validDate.toDate, fromDate)
						&& DateUtil.isInInterval(validDate.fromDate,
							validDate.toDate, toDate)) {
						return true;
					}
				} else if (validDate.validDateType == ValidDateType.ALL) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Iterates the HashMap, so result order is unspecified; each readDt is parsed with
		 * DateUtil.parseSimpleDate before the interval test.
		 */
		private List<MeterReadingVO> getValuesForInterval(Date fromDate,
			Date toDate, String meterNo) {
			List<MeterReadingVO> meterValues = new ArrayList<MeterReadingVO>();
			for (MeterReadingVO meterReading : values.values()) {
				if (isMeterNoSame(meterReading.getMeterNo(), meterNo)) {

					if (DateUtil.isInInterval(fromDate, toDate, DateUtil
						.parseSimpleDate(meterReading.getReadDt()))) {
						meterValues.add(meterReading);
					}
				}
			}
			return meterValues;
		}

		/**
		 * A null comparison value matches every reading, so a key without a meter number returns
		 * the readings of all meters in the map.
		 */
		private boolean isMeterNoSame(String meterNo, String meterNoCompare) {
			if (meterNoCompare == null) {
				return true;
			} else if (meterNoCompare.equals(meterNo)) {
				return true;
			}
			return false;
		}

		public boolean isValidForAll() {
			// Requires exactly one entry and that it be ALL; for example, a map created from an
			// interval key never qualifies.
			return validDates.size() == 1
				&& validDates.get(0).validDateType == ValidDateType.ALL;
		}

		public List<MeterReadingVO> getAll() {
			// Returns a new list, so a caller changing it does not alter values; order follows the
			// HashMap.
			return new ArrayList<MeterReadingVO>(values.values());
		}

		public MeterReadingVO getValuesForOnDate(String key) {
			return values.get(key);
		}

	}

	/**
	 * Only the fields set by the chosen constructor are meaningful: onDate for SINGLE, fromDate
	 * and toDate for the other types.
	 */
	private class ValidDate {
		ValidDateType	validDateType;
		Date					fromDate;
		Date					toDate;
		Date					onDate;

		public ValidDate(Date onDate, ValidDateType type) {
			this.onDate = onDate;
			this.validDateType = type;
		}

		public ValidDate(Date fromDate, Date toDate, ValidDateType type) {
			this.fromDate = fromDate;
			this.toDate = toDate;
			this.validDateType = type;
		}
	}

}

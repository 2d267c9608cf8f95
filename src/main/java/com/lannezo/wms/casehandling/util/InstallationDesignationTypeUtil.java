/*
 * Classifies an installation as delivery-site type T7, M1 or NOT_AVAILABLE by matching its
 * concession area, type codes, voltage, fuse and metering fields against fixed values.
 * getDeliverySiteType tries isT7 first, so an installation passing both tests is T7. isT7 accepts
 * a completed installation on its fields alone; otherwise it fetches the latest meter, or failing
 * that the latest inactive one, from InstallationMeterService and requires a real meter with
 * provider id "1", all counters with debit constant "1" and no current or voltage transformers.
 * isM1 uses field checks only.
 */
package com.lannezo.wms.casehandling.util;

import com.norlelor.wms.core.model.installation.DesignationType;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

public class InstallationDesignationTypeUtil {

	/**
	 * T7 and M1 hold identical values; each check reads only its own set.
	 */
	private interface T7 {

		public static final String CATEGORY_LEVEL = "1";
		public static final String METER_PROVIDER_ID = "1";
		public static final String DEBIT_CONSTANT = "1";
		public static final int CONCESSION_AREA = 21;
		public static final int FUSE = 63;
	}

	private interface M1 {

		public static final String CATEGORY_LEVEL = "1";
		public static final String METER_PROVIDER_ID = "1";
		public static final String DEBIT_CONSTANT = "1";
		public static final int CONCESSION_AREA = 21;
		public static final int FUSE = 63;
	}

	/**
	 * Compared as an exact string, so "0.4" or "0,40" does not match.
	 */
	private static final String LOW_VOLTAGE = "0,4";

	/**
	 * A meter whose number equals any of these, ignoring case, is not counted as real.
	 */
	private static final String DUMMY_METER_NUMBER_FIKTIVVVRN = "FIKTIVVVRN";
	private static final String DUMMY_METER_NUMBER_SUMMA = "SUMMA";
	private static final String DUMMY_METER_NUMBER_TEMP = "TEMP";

	private static final String INSTALLATION_STATUS_COMPLETED = "Completed";

	public static DesignationType getDeliverySiteType(InstallationBeanData installation) throws ApplicationException {
		if (isT7(installation)) {
			return DesignationType.T7;
		} else if (isM1(installation)) {
			return DesignationType.M1;
		} else {
			return DesignationType.NOT_AVAILABLE;
		}
	}

	public static boolean isT7(InstallationBeanData installationBean) throws ApplicationException {

		// A blank concession area or fuse fails the check; a non-numeric one also fails, because
		// the parse error is caught and turned into false.
		if (!StringUtil.isBlank(installationBean.getIConcessionArea())) {

			try {
				int concession = Integer.parseInt(installationBean.getIConcessionArea());
				// The area must be above 21: 22 passes and 21 fails.
				if (concession <= T7.CONCESSION_AREA) {
					return false;
				}
			} catch (Exception ex) {
				return false;
			}

			if (!"1".equals(installationBean.getIInstallationType())) {
				return false;
			}

			if (!"1".equals(installationBean.getIInstallationSubType())) {
				return false;
			}

			if (!LOW_VOLTAGE.equals(installationBean.getIVoltage())) {
				return false;
			}

			if (!StringUtil.isBlank(installationBean.getIFuse())) {

				try {
					int fuse = Integer.parseInt(installationBean.getIFuse());
					// A fuse up to 63 passes: "50" passes, "80" fails, and "63A" fails to parse
					// and gives false.
					if (fuse > T7.FUSE) {
						return false;
					}
				} catch (Exception ex) {
					return false;
				}

				if (!"2".equals(installationBean.getIReadingInterval())) {
					return false;
				}

				if (!"Z31".equals(installationBean.getICalculationMethod())) {
					return false;
				}

				if (!"2".equals(installationBean.getIReadingMethod())) {
					return false;
				}

				if (!"Z02".equals(installationBean.getIMeasureMethod())) {
					return false;
				}

				if (!"9".equals(installationBean.getIAmmStatus())) {
					return false;
				}

				if (!T7.CATEGORY_LEVEL.equals(installationBean.getICategoryLevel())) {
					return false;
				}

				// A completed installation is accepted without a meter lookup; any other status
				// needs the meter check.
				if (InstallationStatusLangComparator.compare(installationBean.getIStatus(), INSTALLATION_STATUS_COMPLETED)) {
					return true;
				}

				return isT7InstallationMeter(installationBean);

			} else {

				return false;

			}

		} else {

			return false;

		}

	}

	public static boolean isM1(InstallationBeanData installationBean) throws ApplicationException {

		// Differs from isT7 in measure method Z01 instead of Z02 and reading interval "3" instead
		// of "2", and has no status or meter check.
		if (!"1".equals(installationBean.getIInstallationType())) {
			return false;
		}

		if (!"1".equals(installationBean.getIInstallationSubType())) {
			return false;
		}

		if (!StringUtil.isBlank(installationBean.getIConcessionArea())) {

			try {
				int concession = Integer.parseInt(installationBean.getIConcessionArea());
				if (concession <= M1.CONCESSION_AREA) {
					return false;
				}
			} catch (Exception ex) {
				return false;
			}

			if (!LOW_VOLTAGE.equals(installationBean.getIVoltage())) {
				return false;
			}

			if (!StringUtil.isBlank(installationBean.getIFuse())) {

				try {
					int fuse = Integer.parseInt(installationBean.getIFuse());
					if (fuse > M1.FUSE) {
						return false;
					}
				} catch (Exception ex) {
					return false;
				}

				if (!M1.CATEGORY_LEVEL.equals(installationBean.getICategoryLevel())) {
					return false;
				}

				if (!"Z31".equals(installationBean.getICalculationMethod())) {
					return false;
				}

				if (!"Z01".equals(installationBean.getIMeasureMethod())) {
					return false;
				}

				if (!"2".equals(installationBean.getIReadingMethod())) {
					return false;
				}

				if (!"3".equals(installationBean.getIReadingInterval())) {
					return false;
				}

				if (!"9".equals(installationBean.getIAmmStatus())) {
					return false;
				}

				return true;

			} else {
				return false;
			}

		} else {
			return false;
		}

	}

	private static boolean isT7InstallationMeter(InstallationBeanData installationBeanData) throws ApplicationException {

		// Falls back to the latest inactive meter only when there is no active one or it lacks
		// meter data.
		CompositeMeter meter = getService().getLatestInstMeter(installationBeanData.getIInstallationId(), installationBeanData.getINetwork());

		if (meter == null || meter.getMeterBeanData() == null) {
			meter = getService().getLatestInActiveInstMeter(installationBeanData.getIInstallationId(), installationBeanData.getINetwork());

			if (meter != null && meter.getMeterBeanData() != null) {
				return doT7MeterCheck(meter);
			} else {
				return false;
			}

		} else {
			return doT7MeterCheck(meter);
		}
	}

	public static boolean doT7MeterCheck(CompositeMeter meter) {

		boolean existRealMeterWithProviderAMM = false;

		// Throws NullPointerException if getMeterBeanData() is null.
		if (!isMeterNumberDummyOrBlank(meter.getMeterBeanData().getMMeterNo())) {
			// The flag is set only for a non-dummy, non-blank number with provider id "1", and it
			// is returned only if the later checks pass.
			if (T7.METER_PROVIDER_ID.equals(meter.getMeterBeanData().getMMeterProviderId())) {
				existRealMeterWithProviderAMM = true;
			}
		}

		// Every counter must carry a measurand with debit constant "1"; an empty map, or any
		// counter without a measurand, rejects the meter.
		if (meter.getCounterMap() == null || meter.getCounterMap().isEmpty()) {
			return false;
		} else {
			for (CompositeCounter counter : meter.getCounterMap().values()) {

				if (counter.getInstMeasurandBean() != null) {
					String constant = counter.getInstMeasurandBean().getImdDebitConstant();
					if (!T7.DEBIT_CONSTANT.equals(constant)) {
						return false;
					}
				} else {
					return false;
				}

			}
		}

		// Because && binds tighter than ||, this reads as a non-empty current-transformer
		// collection or a non-empty voltage-transformer collection; either one rejects the meter.
		if (meter.getCompositeCurrentTransf() != null && !meter.getCompositeCurrentTransf().isEmpty() || meter.getCompositeVoltageTransf() != null
				&& !meter.getCompositeVoltageTransf().isEmpty()) {
			return false;
		}

		return existRealMeterWithProviderAMM;

	}

	public static boolean isMeterNumberDummyOrBlank(String meterNo) {

		// A null number fails all three equalsIgnoreCase tests and is left to StringUtil.isBlank.
		if (DUMMY_METER_NUMBER_FIKTIVVVRN.equalsIgnoreCase(meterNo)) {
			return true;
		} else if (DUMMY_METER_NUMBER_SUMMA.equalsIgnoreCase(meterNo)) {
			return true;
		} else if (DUMMY_METER_NUMBER_TEMP.equalsIgnoreCase(meterNo)) {
			return true;
		} else if (StringUtil.isBlank(meterNo)) {
			return true;
		} else {
			return false;
		}
	}

	private static InstallationMeterService getService() {
		// Looked up on every call, so isT7InstallationMeter may look it up twice.
		return ServiceLocator.getLocalService(InstallationMeterService.class);
	}

}

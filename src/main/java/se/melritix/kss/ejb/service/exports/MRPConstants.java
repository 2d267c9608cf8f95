/*
 * Holds string constants in nested static classes, so callers name them as
 * MRPConstants.Group.NAME. Nothing here computes or checks a value. Every code and key is kept as
 * a String, so numeric-looking codes such as "10" are text, not numbers.
 */
package se.melritix.kss.ejb.service.exports;

public class MRPConstants {

	/**
	 * Two fixed batch identifiers: a resolve name and a type string.
	 */
	public static final class Batch {

		public static final String ACTION_RESOLV_NAME = "mrpBatch";

		public static final String MRP_BATCH_TYPE = "MRP";
	}

	/**
	 * Each code is a two-digit string whose first digit is shared by constants with the same name
	 * prefix. For example, 21 to 24 all belong to MRP_FLYTTAVLASNING.
	 */
	public final static class ExportTypes {

		public static String MRP_ARSAVLASNING_SKORT_LOCAL = "10";

		public static String MRP_ARSAVLASNING_SKORT_GLOBAL = "11";

		public static String MRP_ARSAVLASNING_SKORT_MANUELL = "12";

		public static String MRP_ARSAVLASNING_SKORT_PAMINNELSE = "13";

		public static String MRP_ARSAVLASNING_MANUELL = "14";

		public static String MRP_FLYTTAVLASNING_SKORT = "21";

		public static String MRP_FLYTTAVLASNING_MANUELL = "22";

		public static String MRP_FLYTTAVLASNING_BESOK_FORTUM = "23";

		public static String MRP_FLYTTAVLASNING_BESOK_KUND = "24";

		public static String MRP_LEVBYTEN_SKORT = "31";

		public static String MRP_LEVBYTEN_BESOK = "32";

		public static String MRP_KONTROLLAVL_BESOK_FORTUM = "41";

		public static String MRP_TEMPPROCESS_TEMP = "51";

	}

	/**
	 * Parameter key names, not parameter values.
	 */
	public final static class ParameterTypes {

		public static final String EXPORT = "EXPORT_TYPE";

		public static final String FILEGEN_URL = "FILEGEN_URL";
	}

	public final static class Filegen {

		public static final String GRANNAR_PARAM = "flytt_grannar";

		public static final String MRP_RESULT_XML = "MRP_RESULT_XML";

		public static final String MRP_RESULT_FILE = "MRP_RESULT_FILE";
	}

	/**
	 * Single-digit case type codes "1" to "9", separate from the two-digit export codes above.
	 */
	public final static class ExportCaseTypes {

		public static String AVTALSHANTERING_NY = "1";

		public static String KONTROLLAVLASNING = "2";

		public static String LEVBYTE_EP1 = "3";

		public static String ARSAVLASNING = "4";

		public static String LEVBYTE_EP2 = "5";

		public static String MAKULERINGSPOSTER = "6";

		public static String FRANKOPPLING_AVTALSLOS = "7";

		public static String AVFLYTT = "8";

		public static String ARSAVLASNING_SKORT_BESTALLT = "9";
	}
}

/*
 * Codes for installation types and, nested inside, their subtypes, all held as numeric text.
 */
package se.melritix.kss.ejb.service.installation;

public interface InstallationTypeConstants 
{

	static final String CONSUMPTION_SITE = "1";

	static final String PRODUCTION_SITE = "2";

	static final String LIMIT_POINT = "3";

	/**
	 * Subtype codes form a separate set from the type codes, so "1" means a customer outlet here
	 * but a consumption site above. Compare them with equals: as text, "10" sorts before "2".
	 */
	interface INSTALLATION_SUB_TYPE
	{
		static final String CUSTOMER_SITE_OUTLET = "1";
		static final String PRODUCTION_SITE_OUTLET = "2";

		// for PRODUCTION_SITE
		static final String HYDRO_POWER = 	"3";
		static final String WIND_POWER = 	"4";
		static final String HEAT_POWER = 	"5";
		static final String WAVE_POWER = 	"6";
		static final String SOLAR_POWER = 	"7";
		static final String NUCLEAR_POWER =	"8";		

		// for LIMIT_POINT
		static final String INTERNAL = "9";
		static final String EXTERNAL = "10";

		
		/**
		 * Takes the next number after the limit-point codes, so it reuses no earlier subtype
		 * value.
		 */
		static final String DIESEL_POWER = "11";
	}
}

/*
 * Declares the string default values that are read from a properties source and registered through
 * ConfigRegister. Each public static ConfigItem pairs the String type with a property key.
 * initConfig builds a new instance whose constructor passes itself, a base properties path and an
 * optional override path to ConfigRegister.registerConfig. The override path comes from the system
 * property wms.psl.config.externalfile, so a deployment can point at an outside file without
 * touching the base one. initConfig is the only shown route to that registration.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.config;

import com.norlelor.config.ConfigBase;
import com.norlelor.config.ConfigItem;
import com.norlelor.config.ConfigRegister;
import com.norlelor.config.StringUtil;

import java.text.ParseException;

public class DefaultValueConfig extends ConfigBase {
	

	/**
	 * Base properties path used by the no-argument initConfig; any other base path must be passed
	 * to initConfig(String).
	 */
	private static final String DEFAULT_CONFIG = "classpath:/com/lannezo/wms/integration/psl/defaultvalueconfig.properties"; 

	/**
	 * All items use the defaultValue. key prefix and are typed as String, so counts such as
	 * ServisNumberOfCables are held as text.
	 */
	public static ConfigItem<String> CONCESSION_CODE = new ConfigItem<String>(String.class,"defaultValue.ConcessionCode");
	public static ConfigItem<String> SELF_READING = new ConfigItem<String>(String.class,"defaultValue.SelfReading");
	public static ConfigItem<String> CATEGORY_LEVEL = new ConfigItem<String>(String.class,"defaultValue.CategoryLevel");
	public static ConfigItem<String> CATEGORY_LEVEL_HIGH_VOLTAGE = new ConfigItem<String>(String.class,"defaultValue.CategoryLevel.HighVoltage");
	
	public static ConfigItem<String> SCB_CODE = new ConfigItem<String>(String.class,"defaultValue.ScbCode");
	public static ConfigItem<String> CATEGORY_CODE = new ConfigItem<String>(String.class,"defaultValue.CategoryCode");

	public static ConfigItem<String> COUNTY = new ConfigItem<>(String.class, "defaultValue.County");
	public static ConfigItem<String> PARISH = new ConfigItem<>(String.class, "defaultValue.Parish");
	public static ConfigItem<String> DISTRICT = new ConfigItem<>(String.class, "defaultValue.District");

	public static ConfigItem<String> READING_METHOD = new ConfigItem<>(String.class, "defaultValue.ReadingMethod");
	public static ConfigItem<String> READING_AREA = new ConfigItem<>(String.class, "defaultValue.ReadingArea");

	public static ConfigItem<String> INSTALLER_COMPANY_ID = new ConfigItem<>(String.class, "defaultValue.InstallerCompanyId");
	
	public static ConfigItem<String> CUSTOMER_ADDRESS_STREET = new ConfigItem<>(String.class, "defaultValue.CustomerAddressStreet");
	
	public static ConfigItem<String> CUSTOMER_ADDRESS_POST_CODE = new ConfigItem<>(String.class, "defaultValue.CustomerAddressPostCode");
	
	public static ConfigItem<String> CUSTOMER_ADDRESS_COUNTRY = new ConfigItem<>(String.class, "defaultValue.CustomerAddressCountry");
	
	public static ConfigItem<String> SERVIS_STREET = new ConfigItem<>(String.class, "defaultValue.ServisStreet");
	public static ConfigItem<String> SERVIS_NUMBER_OF_CABLES = new ConfigItem<>(String.class, "defaultValue.ServisNumberOfCables");
	public static ConfigItem<String> SERVIS_CABLE_TYPE = new ConfigItem<>(String.class, "defaultValue.ServisCableType");
	public static ConfigItem<String> SERVIS_TYPE = new ConfigItem<>(String.class, "defaultValue.ServisType");
	public static ConfigItem<String> SERVIS_CABLE_AREA = new ConfigItem<>(String.class, "defaultValue.ServisCableArea");
	public static ConfigItem<String> SERVIS_CABLE_FUSE = new ConfigItem<>(String.class, "defaultValue.ServisCableFuse");
	public static ConfigItem<String> SERVIS_FUSE = new ConfigItem<>(String.class, "defaultValue.ServisFuse");
	public static ConfigItem<String> SERVIS_SYSTEM = new ConfigItem<>(String.class, "defaultValue.ServisSystem");
	
	public static ConfigItem<String> EVENT_EXTERNAL_SYSTEM = new ConfigItem<>(String.class, "defaultValue.EventExternalSystem");
	public static ConfigItem<String> EVENT_REQUESTING_USER = new ConfigItem<>(String.class, "defaultValue.EventRequestingUser");

	/**
	 * Private, so instances are created only inside this class. This constructor runs initConfig,
	 * which creates and registers a separate instance through the two-argument constructor, so
	 * this object is not the one handed to ConfigRegister.
	 */
	private DefaultValueConfig() throws ParseException{
		initConfig();
	}
	
	public static void initConfig() throws ParseException{
		initConfig(DEFAULT_CONFIG);
	}
	
	/**
	 * Each call builds a new instance and registers again, using whatever the system property
	 * holds at that moment. A ParseException from registration propagates unchanged to the caller.
	 */
	public static void initConfig(String defaultConfig) throws ParseException{
		String externalConfig = System
				.getProperty("wms.psl.config.externalfile");
		// A missing or blank value, as StringUtil.isBlank decides, means there is no override
		// file, and null is passed as the custom path.
		if (!StringUtil.isBlank(externalConfig)) {
			new DefaultValueConfig(defaultConfig, externalConfig);
		} else {
			new DefaultValueConfig(defaultConfig, null);
		}
	}
	
	/**
	 * The object exists only to be passed to ConfigRegister.registerConfig; initConfig keeps no
	 * reference to it, and customPropertyPath may be null.
	 */
	private DefaultValueConfig(String propertyPath, String customPropertyPath) throws ParseException {
		ConfigRegister.registerConfig(this, propertyPath, customPropertyPath);
		
	}
	
}

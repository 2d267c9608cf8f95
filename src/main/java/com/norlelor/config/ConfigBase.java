package com.norlelor.config;

/**
 * Base of the configuration classes. A subclass declares its settings as static ConfigItem
 * fields and registers an instance with ConfigRegister, which fills the items from the
 * configuration files.
 */
public abstract class ConfigBase {
}

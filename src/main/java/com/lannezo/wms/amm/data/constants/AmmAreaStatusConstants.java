package com.lannezo.wms.amm.data.constants;

/**
 * For using and displaying in pages.
 * States for the different phases of an AMM Area.
 *
 */
public interface AmmAreaStatusConstants {
    String PLANNING_ONGOING = "Rollout planering p\u00e5g\u00e5r";
    String ROLLOUT_ONGOING = "Rollout p\u00e5g\u00e5r";
    String AMM_AREA = "AMM Area";
    String PLANNING_NOT_ONGOING = "Rollout planering ej p\u00e5b\u00f6rjad";
    String INSTALLATION_MISSING = "Anl\u00e4ggning saknas";
}

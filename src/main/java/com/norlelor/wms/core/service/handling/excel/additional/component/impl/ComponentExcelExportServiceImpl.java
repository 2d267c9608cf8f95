/*
 * Builds an excel workbook of components with two sheets: prices, with one row per component
 * price, and work order groups, with one row per group id. Each component is first flattened into
 * ComponentExport rows filled with strings. The base class's populateSheet then writes those rows,
 * reading each column through the getter named by its header key. Performer, district and work
 * order group ids are turned into names through lookup maps loaded when the service is
 * constructed.
 */
package com.norlelor.wms.core.service.handling.excel.additional.component.impl;

import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.model.additional.component.ComponentExport;
import com.norlelor.wms.core.model.additional.component.ComponentPrice;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.handling.excel.ExcelExportBase;
import com.norlelor.wms.core.service.handling.excel.additional.component.ComponentExcelExportService;
import com.norlelor.wms.core.util.cache.Cache;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import se.melritix.kss.util.ListBoxCacheManager;

public class ComponentExcelExportServiceImpl extends ExcelExportBase<Component> implements
        ComponentExcelExportService {
    /**
     * Lookup table read from the list box cache when the service is created; getListBoxName looks
     * entries up by id string and casts them to ListBoxBeanData.
     */
    private HashMap performerMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("PERFORMER_UNIT_LIST");
    private HashMap districtMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("DISTRICT_LIST");
    /**
     * Work order group id to name, filled once from the cache by the constructor; an id absent
     * here gives a null group name.
     */
    Map<Long, String> woGroupMap = new HashMap<Long, String>();

    public ComponentExcelExportServiceImpl() {
        for (WorkOrderGroup workOrderGroup : Cache.getInstance().getCollection(WorkOrderGroup.class)) {
            woGroupMap.put(workOrderGroup.getId(), workOrderGroup.getName());
        }
    }

    /**
     * Prepare collection which will be written to the first excel sheet.
     *
     * @param components
     * @return
     */
    private Collection preparePriceExportCollection(Collection<Component> components) {
        List<ComponentExport> componentExports = new LinkedList();
        //prepare rows
        for (Component component : components) {
            // A component with prices gives one row per price, and one with null or empty prices
            // gives a single row with blank price fields. For example, a component with two prices
            // gives 2 rows plus a separator, and one with none gives 1 row plus a separator, so 5
            // rows in all.
            if (component.getComponentPrices() != null && component.getComponentPrices().size() > 0) {
                for (ComponentPrice componentPrice : component.getComponentPrices()) {
                    componentExports.add(getNewComponentExport(component, componentPrice, null));
                }
            } else {
                componentExports.add(getNewComponentExport(component, null, null));
            }
            // Row with no fields set, added after each component's rows so that components are
            // separated in the sheet.
            componentExports.add(new ComponentExport());
        }
        return componentExports;
    }

    /**
     * Prepare collection which will be written to the second excel sheet.
     * @param components
     * @return
     */
    private Collection prepareWOGExportCollection(Collection<Component> components) {
        List<ComponentExport> componentExports = new LinkedList();
        for (Component component : components) {
            // Same shape as the price sheet: one row per work order group id, or a single row
            // without a group.
            if (component.getWorkorderGroupIds() != null && component.getWorkorderGroupIds().size() > 0) {
                for (Long workorderGroupId : component.getWorkorderGroupIds()) {
                    componentExports.add(getNewComponentExport(component, null, workorderGroupId));
                }
            } else {
                componentExports.add(getNewComponentExport(component, null, null));
            }
            componentExports.add(new ComponentExport());
        }
        return componentExports;
    }

    /**
     * Prepare the component export based on a component, potentially a componentPrice and a potential work order group.
     */
    private ComponentExport getNewComponentExport(Component component,
                                                  ComponentPrice componentPrice,
                                                  Long workorderId) {
        String performer;
        String district;
        ComponentExport componentExport = new ComponentExport();

        componentExport.setComponentCode(component.getCode());
        componentExport.setComponentName(component.getName());
        componentExport.setComponentValidFrom(getExcelDate(component.getValidFrom()));
        componentExport.setComponentValidTo(getExcelDate(component.getValidTo()));
        componentExport.setComponentEntity(component.getEntity());

        // Only the work order group sheet passes an id; price rows leave this field unset.
        if (workorderId != null) {
            componentExport.setWorkorderGroup(woGroupMap.get(workorderId));
        }

        // A performer or district id that is null or missing from the cached lists leaves its
        // name blank.
        if (componentPrice != null) {//If price exists
            //get performer
            performer = getListBoxName(performerMap, componentPrice.getPerformerId());
            componentExport.setPricePerformer(performer);
            //get district
            district = getListBoxName(districtMap, componentPrice.getDistrictId());
            componentExport.setPriceDistrict(district);
            componentExport.setPriceValidFrom(getExcelDate(componentPrice.getValidFrom()));
            componentExport.setPriceValidTo(getExcelDate(componentPrice.getValidTo()));
            if (componentPrice.getPrice() != null) {
                componentExport.setPrice(componentPrice.getPrice().toString());
            } else {
                componentExport.setPrice("");
            }
        } else {
            // Rows without a price get empty strings, so every price column is written as blank
            // text rather than left unset.
            componentExport.setPricePerformer("");
            componentExport.setPriceDistrict("");
            componentExport.setPriceValidFrom("");
            componentExport.setPriceValidTo("");
            componentExport.setPrice("");
        }

        return componentExport;
    }

    /**
     * Looks the id up by its string form, so an id of 42 is looked up as "42"; a null id or a
     * missing entry yields an empty string.
     */
    private String getListBoxName(HashMap map, Object id) {
        ListBoxBeanData data = id == null ? null : (ListBoxBeanData) map.get(id.toString());
        return data != null ? data.getName() : "";
    }

    /*
    * returns the excel header for the first sheet in the report file
    */
    private Map<String, String> getPriceExcelHeader() {
        // LinkedHashMap keeps insertion order, which becomes the column order. Every non-blank key
        // must name a ComponentExport getter, e.g. componentCode calls getComponentCode, or
        // populateSheet throws NoSuchMethodException.
        Map<String, String> header = new LinkedHashMap();
        header.put("componentCode", Lang.getText("Component Code"));
        header.put("componentName", Lang.getText("Component Name"));
        header.put("componentValidFrom", Lang.getText("Component Valid from"));
        header.put("componentValidTo", Lang.getText("Component Valid to"));
        header.put("componentEntity", Lang.getText("Component Unit"));
        // populateSheet writes a null cell for a blank key, which gives an empty spacer column; as
        // a map key "" can appear only once per header.
        header.put("","");//blank column
        header.put("pricePerformer", Lang.getText("Price Performer"));
        header.put("priceDistrict", Lang.getText("Price District"));
        header.put("priceValidFrom", Lang.getText("Price Valid from"));
        header.put("priceValidTo", Lang.getText("Price Valid to"));
        header.put("price", Lang.getText("Price"));
        return header;
    }
    /*
    * returns the excel header for the second sheet in the report file
    */
     private Map<String, String> getWOGExcelHeader() {
        // Shares the first six columns with the price header and adds only the work order group
        // name.
        Map<String, String> header = new LinkedHashMap();
        header.put("componentCode", Lang.getText("Component Code"));
        header.put("componentName", Lang.getText("Component Name"));
        header.put("componentValidFrom", Lang.getText("Component Valid from"));
        header.put("componentValidTo", Lang.getText("Component Valid to"));
        header.put("componentEntity", Lang.getText("Component Unit"));
        header.put("","");//blank column
        header.put("workorderGroup", Lang.getText("Workorder group"));
        return header;
     }

    /**
     * Generate the prices sheet and the work order groups sheet.
     */
    @Override
    protected void createSheets(HSSFWorkbook workbook, Collection<Component> components) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Sheets are created in this order, so prices is the first sheet and work order groups the
        // second; each sheet gets its own export rows.
        HSSFSheet priceSheet = workbook.createSheet(Lang.getText("Prices"));
        populateSheet(preparePriceExportCollection(components), getPriceExcelHeader(), priceSheet);
        HSSFSheet wogSheet = workbook.createSheet(Lang.getText("WO groups"));
        populateSheet(prepareWOGExportCollection(components), getWOGExcelHeader(), wogSheet);
    }

}

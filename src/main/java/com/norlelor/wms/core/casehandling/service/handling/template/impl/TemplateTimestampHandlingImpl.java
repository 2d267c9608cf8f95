/*
 * Merges template timestamps and their operations into a case being built, and adds template
 * timestamps straight onto an existing case. The build path first runs the update method's
 * operations through the shared operation merge. It then stamps the case type onto the template
 * and merges the case's timestamps with the template's, keyed by timestamp id, sorting the result
 * by timestamp order. Where a case timestamp or operation already exists it is kept and flagged as
 * overridden by the template. The simple add path skips timestamps already on the case and those
 * configured as dynamic.
 */
package com.norlelor.wms.core.casehandling.service.handling.template.impl;

import com.norlelor.wms.core.casehandling.service.handling.template.TemplateTimestampHandling;
import com.norlelor.wms.core.casehandling.service.internal.comparator.CaseEventOperationComparator;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.casehandling.config.CaseOperationKey;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.model.casehandling.template.TemplateFunctionBase;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.cache.CaseTimestampConnectionCache;
import com.lannezo.wms.casehandling.dao.timestamp.CaseTimestampData;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CaseMethodComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CaseTimestampConnectionComposite;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TemplateTimestampHandlingImpl
        implements TemplateTimestampHandling
{
    /**
     * Order matters: update-method operations are merged first, and case type ids must be set on
     * the template timestamps and functions before they are copied into case composites below.
     */
    public CaseBuildComposite add( Template template, CaseBuildComposite caseBuildComposite )
    {
        // The case's current timestamps are read here and replaced wholesale by the merged, sorted
        // list at the end.
        Collection<CaseTimestampConnectionComposite> timestampsOnCase = caseBuildComposite
                .getCaseTimestampConnections();

        mergeUpdateMethodOperations( template, caseBuildComposite );

        String caseTypeId = caseBuildComposite.getCaseTypeData().getCaseTypeId();
        populateTemplate( caseTypeId, template );

        Collection<CaseTimestampConnectionComposite> newTimestampListForCase = mergeTimestampsWithSortingOrder(
                template, timestampsOnCase, caseBuildComposite );
        caseBuildComposite.setCaseTimestampConnections( newTimestampListForCase );

        return caseBuildComposite;
    }

    private Collection<CaseTimestampConnectionComposite> mergeTimestampsWithSortingOrder(
            Template template, Collection<CaseTimestampConnectionComposite> timestampsOnCase,
            CaseBuildComposite caseBuildComposite )
    {
        // Case timestamps go into the map before template ones, so for a shared timestamp id the
        // case's composite is kept and the template only contributes operations through
        // addIfNotexist.
        Map<String, CaseTimestampConnectionComposite> timestampConnectionMap =
                                                new HashMap<String, CaseTimestampConnectionComposite>();

        for( CaseTimestampConnectionComposite composite : timestampsOnCase )
        {
            addIfNotexist( timestampConnectionMap, composite, null, caseBuildComposite );
        }

        for( TemplateTimestampConnection composite : template.getTemplateTimestamps() )
        {
            // Each template timestamp is wrapped with the template functions for its timestamp id;
            // building the wrapper rewrites those functions' operation ids.
            addIfNotexist( timestampConnectionMap, getCaseTimestampConnectionComposite(
                    composite, template.getTemplateFunctions( composite.getTimestampId() ) ), template,
                    caseBuildComposite );
        }

        List<CaseTimestampConnectionComposite> timestampConnection = new ArrayList<CaseTimestampConnectionComposite>(
                timestampConnectionMap.values() );

        // The HashMap has no order, so the merged connections are sorted before being returned.
        Collections.sort( timestampConnection, new CaseTimestampOrderComparator() );

        return timestampConnection;
    }

    /**
     * Keyed by timestamp id. A first occurrence is stored as is; a later one marks the stored
     * composite as overridden by the template and merges the template functions for that id into
     * its operation list.
     */
    private void addIfNotexist(
            Map<String, CaseTimestampConnectionComposite> timestampConnectionMap,
            CaseTimestampConnectionComposite composite, Template template,
            CaseBuildComposite caseBuildComposite )
    {
        CaseTimestampConnectionComposite cachedComposite = timestampConnectionMap.get( composite
                .getCtcData().getTimestampId() );
        if( cachedComposite == null )
        {
            timestampConnectionMap.put( composite.getCtcData().getTimestampId(), composite );
        }
        else
        {
            cachedComposite.getCtcData().setTemplateStatus( "OVERRIDE_TEMPLATE" );
            cachedComposite.getCtcData().setTemplateOverrideId( template.getId() );

            mergeOperations( template.getTemplateFunctions( composite.getCtcData().getTimestampId() ),
                    cachedComposite, caseBuildComposite );
        }
    }

    /**
     * Mutates the template in place, copying the case type id onto every template timestamp and
     * every template function.
     */
    public void populateTemplate( String caseTypeId, Template template )
    {
        Collection<TemplateTimestampConnection> templateTimestamps = template.getTemplateTimestamps();
        for( TemplateTimestampConnection templateTimestampConnection : templateTimestamps )
        {
            templateTimestampConnection.setCaseTypeId( caseTypeId );
        }

        Collection<TemplateFunctionBase> templateOperations = template.getTemplateFunctions();
        for( TemplateFunctionBase templateFunctionBase : templateOperations )
        {
            templateFunctionBase.setCaseTypeId( caseTypeId );

        }
    }

    /**
     * The update method's operation list and connection data are wrapped in a temporary composite
     * so mergeOperations can be reused, then copied back, since mergeOperations replaces the list
     * rather than editing it.
     */
    public void mergeUpdateMethodOperations( Template template, CaseBuildComposite caseBuildComposite )
    {
        CaseMethodComposite caseMethodComposite = caseBuildComposite.getUpdateMethod();

        CaseTimestampConnectionComposite adapter = new CaseTimestampConnectionComposite();
        adapter.setOperationList( caseMethodComposite.getOperationList() );

        // The connection data object is shared, not copied, so setting the case type id here also
        // changes it on the update method.
        CaseTimestampConnectionData caseTimestampConnectionData = caseMethodComposite.getCtcData();
        caseTimestampConnectionData.setCaseTypeId( caseBuildComposite.getCaseTypeData()
                .getCaseTypeId() );
        adapter.setCtcData( caseTimestampConnectionData );

        mergeOperations( template.getTemplateUpdateOrCreateMethods(), adapter, caseBuildComposite );

        caseMethodComposite.setCtcData( adapter.getCtcData() );
        caseMethodComposite.setOperationList( adapter.getOperationList() );

    }

    /**
     * 
     * Merges the template operations into the operations of the composite.
     * Operations that already exist are kept and marked as overridden by the template.
     */
    private void mergeOperations( Collection<TemplateFunctionBase> templateFunctions,
            CaseTimestampConnectionComposite caseTimestampConnectionComposite,
            CaseBuildComposite caseBuildComposite )
    {
        // Precondition: the collection passed in must be a List, or this cast throws
        // ClassCastException.
        List<TemplateFunctionBase> templateOperations = (List<TemplateFunctionBase>)templateFunctions;
        List<CaseEventOperationData> originalOperations = caseTimestampConnectionComposite
                .getOperationList();
        Map<CaseOperationKey, CaseEventOperationData> mergedOperations = new HashMap<CaseOperationKey, CaseEventOperationData>();

        // Existing operations go in first so they win on key clashes; two existing operations with
        // the same key leave only the later one.
        for( CaseEventOperationData operationData : originalOperations )
        {
            mergedOperations.put( createKey( operationData ), operationData );
        }

        for( TemplateFunctionBase functionBase : templateOperations )
        {
            CaseOperationKey caseOperationKey = createKey( functionBase );
            CaseEventOperationData operationData = mergedOperations.get( caseOperationKey );

            if( operationData == null )
            {
                // The template function itself is stored as operation data, so new template
                // operations join the list as they are.
                mergedOperations.put( caseOperationKey, functionBase );
            }
            else
            {
                // The existing operation is kept; only its template status and override id change,
                // and the build composite is flagged as having an overridden operation.
                operationData.setTemplateStatus( "OVERRIDE_TEMPLATE" );
                operationData.setTemplateOverrideId( functionBase.getTemplateId() );

                caseBuildComposite.setOverriddenOperation( true );
            }
        }

        List<CaseEventOperationData> sortedOperations = new ArrayList<CaseEventOperationData>(
                mergedOperations.values() );
        // The HashMap has no order, so the merged list is re-sorted before it replaces the
        // composite's list.
        Collections.sort( sortedOperations, new CaseEventOperationComparator() );
        caseTimestampConnectionComposite.setOperationList( sortedOperations );
    }

    private CaseOperationKey createKey( CaseEventOperationData operationData )
    {
        // The key is execution order, a constant 0, and case operation id, both parsed from
        // strings; for example order "10" and id "42" give key (10, 0, 42). Non-numeric values
        // throw NumberFormatException.
        return new CaseOperationKey( Integer.parseInt( operationData.getExecutionOrder() ), 0,
                Long.parseLong( operationData.getCaseOperationId() ) );
    }

    /**
     * 
     * This method will return duplicate timestamps.
     */
    public List<CaseTimestampConnectionData> getDuplicateTimestamps(
            LinkedList<? extends CaseTimestampConnectionData> templateTimestamps,
            LinkedList<CaseTimestampConnectionComposite> caseTimestamps )
    {
        // Binary search below needs the list sorted by the same comparator; the caller's list is
        // reordered in place.
        Collections.sort( templateTimestamps, new TimestampIdComparator() );

        List<CaseTimestampConnectionData> duplicateTimestampIds = new ArrayList<CaseTimestampConnectionData>();
        List<Integer> duplicateIndexes = new ArrayList<Integer>();

        for( CaseTimestampConnectionComposite caseTimestampConnectionComposite : caseTimestamps )
        {
            // A hit returns the index of a template timestamp with the same numeric timestamp id;
            // a miss returns a negative insertion point.
            int index = Collections.binarySearch( templateTimestamps,
                    caseTimestampConnectionComposite.getCtcData(), new TimestampIdComparator() );

            if( index > -1 )
            {
                duplicateTimestampIds.add( templateTimestamps.get( index ) );
                duplicateIndexes.add( index );
            }
        }

        // Found duplicates are removed from the caller's template list, which is changed in place,
        // and returned.
        templateTimestamps.removeAll( duplicateTimestampIds );
        return duplicateTimestampIds;
    }

    public CaseTimestampConnectionComposite getCaseTimestampConnectionComposite(
            CaseTimestampConnectionData templateTimestampConnection,
            Collection<TemplateFunctionBase> templateFunctions )
    {
        CaseTimestampConnectionComposite caseTimestampConnectionComposite = new CaseTimestampConnectionComposite();

        caseTimestampConnectionComposite.setCtcData( templateTimestampConnection );

        for( TemplateFunctionBase functionBase : templateFunctions )
        {
            // Mutates the passed template functions: an operation id "42" becomes "-142". Calling
            // this twice on the same functions prefixes twice.
            functionBase.setCaseEventOperationId( "-1" + functionBase.getCaseEventOperationId() );
        }
        // Raw cast so the template functions serve as the operation list; the composite then holds
        // the same collection, not a copy.
        caseTimestampConnectionComposite.setOperationList( (List)templateFunctions );

        return caseTimestampConnectionComposite;
    }

    /**
     * 
     * This method will be used for simple add of timestamps
     */

    public TimestampList add( Collection<Template> timestampConnections, BaseCaseData baseCaseData )
    {
        for( Template template : timestampConnections )
        {

            for( TemplateTimestampConnection templateTimestampConnection : template
                    .getTemplateTimestamps() )
            {
                // Only timestamps absent from the case are added.
                if( baseCaseData.getLatestTimestamp( templateTimestampConnection.getTimestampId() ) == null )
                {
                    if( !isTimestampDynamic( templateTimestampConnection, baseCaseData.getCaseTypeId() ) )
                    {

                        // The new timestamp starts with sequence "0", "-1" for dependency and the
                        // enable flags, and a null hidden flag; group, id and order come from the
                        // template.
                        CaseTimestampData ctData = new CaseTimestampData();
                        ctData.setCaseId( baseCaseData.getCaseId() );

                        ctData.setSequence( "0" );

                        ctData.setDependentTimestamp( "-1" );
                        ctData.setEnabledBusinessLogic( "-1" );
                        ctData.setEnabledGui( "-1" );
                        ctData.setEnableClear( "-1" );
                        ctData.setEnableSignatureChange( "-1" );
                        ctData.setTimestampHidden( null );

                        // values taken from the template timestamp connection
                        ctData.setGroupId( templateTimestampConnection.getCaseTimestampGroupId() );
                        ctData.setTimestampId( templateTimestampConnection.getTimestampId() );
                        ctData.setTimestampOrder( templateTimestampConnection.getTimestampOrder() );

                        Map<String, CaseTimestampConnectionData> map = TemplateDataConverter
                                .convert( templateTimestampConnection );
                        TimestampData newTS;

                        try
                        {
                            newTS = DataObjectConverter.getTimestampData( ctData, map );
                            newTS.setHeader( CaseUtil.getTimestampHeader( newTS ) );
                            // The case timestamp id is the timestamp id prefixed with "-1", e.g.
                            // timestamp "7" gives "-17".
                            newTS.setCaseTimestampId( "-1" + newTS.getTimestampId() );
                            baseCaseData.getTimestampList().addTimestamp( newTS );
                        }
                        catch( ApplicationException e )
                        {
                            // Checked conversion failures surface as an unchecked
                            // RuntimeException, ending the loop.
                            throw new RuntimeException( e );
                        }
                    }
                }
            }
        }

        return baseCaseData.getTimestampList();
    }

    /**
     *
     * Checks if timestamp is dynamic, according to configuration
     */
    public boolean isTimestampDynamic( TemplateTimestampConnection templateTimestampConnection,
            String caseTypeId )
    {
        // Cached case-type configuration for the timestamp id takes precedence over the template's
        // own flag; either way only "1" counts as dynamic.
        Map<String, CaseTimestampConnectionData> connectionsConcurrent = null;
        try
        {
            connectionsConcurrent = CaseTimestampConnectionCache.getInstance()
                    .getCaseTimestampConnectionsConcurrent( caseTypeId );

        }
        catch( ApplicationException e )
        {
            // A cache failure becomes a BusinessLogicException with a fixed message.
            throw new BusinessLogicException(
                    "Error while trying to access CaseTimestampConnectionCache" );
        }
        if( connectionsConcurrent != null )
        {
            CaseTimestampConnectionData configTimestamp = connectionsConcurrent
                    .get( templateTimestampConnection.getTimestampId() );
            if( configTimestamp != null )
            {
                return "1".equals( configTimestamp.getDynamicCreate() );
            }
        }
        // Reached when the case type has no cached connections or none for this timestamp id.
        return "1".equals( templateTimestampConnection.getDynamicCreate() );
    }
}

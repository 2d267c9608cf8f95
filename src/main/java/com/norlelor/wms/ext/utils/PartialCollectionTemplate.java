package com.norlelor.wms.ext.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * Class for partializing a big collection of data into sub-collections and iterates over them both have the same datatype.
 * 
 * Values are fetched by index through {@link #getValue(int)}; null values are skipped and duplicates are removed.
 * 
 * 
 * @param <T> The type of the data being iterated.
 */
public abstract class PartialCollectionTemplate<T> {

  /**
   * Default partition size
   */
  public static int DEFAULT_PARTITION_SIZE = 1000;

  /**
   * Constructor that uses the {@link #DEFAULT_PARTITION_SIZE default partition size}
   * 
   * @param dataList The list to partialize.
   */
  public PartialCollectionTemplate(Collection<?> dataList) {
    // The value is read at construction time, so a change to this public, non-final field applies
    // only to later instances.
    this(dataList, DEFAULT_PARTITION_SIZE);
  }

  /**
   * The contructor. This is where the partialization of the list take place.
   * 
   * @param dataList The list to partialize.
   * @param partitionSize The size of each partition which will be handed off to the {@link #doWithPartition(List)} function.
   */
  @SuppressWarnings("unchecked")
  public PartialCollectionTemplate(Collection<?> dataList, int partitionSize) {
    // For a null or empty collection neither getValue nor doWithPartition is called.
    if ((dataList != null) && !dataList.isEmpty()) {
      // The HashSet drops duplicates and does not keep the original order, so partition contents
      // follow hash order.
      Set<T> uniqueDataSet = new HashSet<T>(dataList.size());
      // Only the size of dataList is used. Values come from getValue(i) for i from 0 to size minus
      // 1.
      for (int i = 0; i < dataList.size(); i++) {
        // This is an abstract call made from the constructor, so subclass fields are not yet set
        // when it runs.
        T value = getValue(i);
        if (value != null) {
          uniqueDataSet.add(value);
        }
      }

      // If every value is null the list is empty, and the do-while still calls doWithPartition
      // once with an empty list.
      List<T> uniqueDataList = new ArrayList<T>(uniqueDataSet);
      int fromIndex = 0;
      do {
        // Example: 2500 unique values with size 1000 give partitions 0-1000, 1000-2000 and
        // 2000-2500. The partitions are subList views of one list.
        List<T> partition = uniqueDataList.subList(fromIndex, Math.min((fromIndex + partitionSize), uniqueDataList.size()));
        doWithPartition(partition);
        // A partitionSize of zero or less never moves forward past the end, so the loop never
        // stops for a non-empty list.
        fromIndex += partitionSize;
      } while (fromIndex < uniqueDataList.size());
    }
  }

  /**
   * Get the value to be put in the partial collection.
   * 
   * @param index The index of the value which is required.
   * @return The value object for the specified index
   */
  public abstract T getValue(int index);

  /**
   * This method is the place where action should be taken.
   * 
   * @param partition The sub-set list (partition)
   */
  public abstract void doWithPartition(List<T> partition);
}

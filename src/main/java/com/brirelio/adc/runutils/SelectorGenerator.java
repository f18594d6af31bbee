package com.brirelio.adc.runutils;

public class SelectorGenerator{

	private int _numberOfPartitions;
	
	public SelectorGenerator(int numberOfPartitions){
		_numberOfPartitions = numberOfPartitions;
	}
	
	/**
	 * Null keys go to partition 0; others land in 0..partitions-1, e.g. hashCode -7 with 4
	 * partitions gives -3, returned as 3.
	 */
	public int getSelectorValue(String primaryKey){
		if (primaryKey == null){ 
			return 0;
		}
		
        // This hashing function uses the primary key for each message to deterministically
        // generate the data value for the selector
		
		// Get the modulo of the hash value result by the number
		// of partitions in the partition group
		int partition = primaryKey.hashCode() % _numberOfPartitions;
		// Abs the value
		if (partition < 0) { partition = -partition; }
		// Return the resulting value
		return partition;
	}
}

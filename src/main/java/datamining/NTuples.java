package datamining;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

//Word sets (indexes into frequentItems.frequents) and how many lines hold each set.
public class NTuples {
	/**
	 * Parallel with frequencies: frequencies.get(i) is the line count of tuples.get(i).
	 */
	List<Set<Integer>> tuples = new ArrayList<Set<Integer>>();
	List<Integer> frequencies = new ArrayList<Integer>();
}

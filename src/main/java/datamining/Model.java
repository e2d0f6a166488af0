package datamining;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

//The internal data of one map task: frequent words and frequent tuples.
public class Model {

	//Words with their frequencies. After firstFilter only the frequent ones.
	public static class Items {
		/**
		 * Parallel with frequencies: frequencies.get(i) counts frequents.get(i).
		 */
		List<String> frequents = new ArrayList<String>();
		List<Integer> frequencies = new ArrayList<Integer>();
	}

	Items frequentItems = new Items();
	
	//One NTuples for each cardinality, starting with the pairs.
	List<NTuples> frequentTuples = new ArrayList<NTuples>();
	
	//True if the word is in one of the frequent tuples of cardinality - 1.
	public boolean searchIfWordExistsInPreviousTuple(int pos, int cardinality) {
		//frequentTuples starts with cardinality 2.
		NTuples previous = frequentTuples.get(cardinality - 3);
		// Cardinality must be at least 3 and the list one below must already be present;
		// cardinality 3 reads index 0, the pairs.
		for (Set<Integer> tuple : previous.tuples) {
			if (tuple.contains(pos)) {
				return true;
			}
		}
		return false;
	}
}

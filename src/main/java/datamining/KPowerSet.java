package datamining;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KPowerSet {
	
	//Counts every k-size subset of items (the unique words of one line) into out.
	public static void combinations(int k, List<Integer> items, NTuples out) {
		// Starts with an empty subset at index 0; each k-size subset of distinct items is counted
		// once per call, so once per line.
		combinations(k, items, 0, new ArrayList<Integer>(), out);
	}
	
	private static void combinations(int k, List<Integer> items, int start, List<Integer> current, NTuples out) {
		if (current.size() == k) {
			// A HashSet compares by content, so {1,2} from [1,2] and from [2,1] find the same
			// entry.
			Set<Integer> set = new HashSet<Integer>(current);
			int pos = out.tuples.indexOf(set);
			if (pos != -1) {
				//Seen in another line before, increment frequency by 1.
				out.frequencies.set(pos, out.frequencies.get(pos) + 1);
			} else {
				//New set
				out.tuples.add(set);
				out.frequencies.add(1);
			}
			return;
		}
		// Only later indexes are picked, so no subset is built twice in another order.
		for (int i = start; i < items.size(); i++) {
			current.add(items.get(i));
			combinations(k, items, i + 1, current, out);
			// Backtrack, so current can be reused for the next item.
			current.remove(current.size() - 1);
		}
	}
}

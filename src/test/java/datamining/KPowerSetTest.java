/*
 * Feeds three word lists into one NTuples and checks that equal subsets share one count: {1, 2}
 * comes from two lists, and the one-item list adds nothing for pairs. Four items give four
 * distinct triples.
 */
package datamining;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class KPowerSetTest {

	@Test
	public void countsEachSubsetOverTheLines() {
		NTuples out = new NTuples();
		KPowerSet.combinations(2, List.of(0, 1, 2), out);
		KPowerSet.combinations(2, List.of(2, 1), out);
		KPowerSet.combinations(2, List.of(3), out);
		assertEquals(3, out.tuples.size());
		assertEquals(Integer.valueOf(2), out.frequencies.get(out.tuples.indexOf(Set.of(1, 2))));
		assertEquals(Integer.valueOf(1), out.frequencies.get(out.tuples.indexOf(Set.of(0, 1))));

		NTuples triples = new NTuples();
		KPowerSet.combinations(3, List.of(0, 1, 2, 3), triples);
		assertEquals(4, new HashSet<Set<Integer>>(triples.tuples).size());
	}
}

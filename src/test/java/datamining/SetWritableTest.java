/*
 * Checks that SetWritable treats the same words in any order as one key, by both compareTo and
 * hashCode. It also checks that readFields, run on a key already holding "milk", leaves only the
 * words that were written.
 */
package datamining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.apache.hadoop.io.Text;
import org.junit.Test;

public class SetWritableTest {

	private SetWritable set(String... words) {
		SetWritable set = new SetWritable();
		for (String word : words) set.add(new Text(word));
		return set;
	}

	@Test
	public void sameWordsInAnyOrderAreOneKey() throws Exception {
		SetWritable a = set("butter", "bread");
		SetWritable b = set("bread", "butter");
		assertEquals(0, a.compareTo(b));
		assertEquals(a.hashCode(), b.hashCode());
		// A one-word set must not compare equal to the two-word set that starts with the same
		// word.
		assertNotEquals(0, set("bread").compareTo(a));

		//Read back into a reused key that held other words.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		a.write(new DataOutputStream(bytes));
		SetWritable reused = set("milk");
		reused.readFields(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(0, reused.compareTo(b));
		assertEquals("[bread, butter]", reused.itemSet.toString());
	}
}

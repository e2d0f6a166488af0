/*
 * Runs Frequents.main end to end on small generated text files and checks the counted itemsets it
 * writes. run passes main the input path, two output folders under a fresh temporary folder, the
 * file's line count and any extra arguments. It then parses the chosen folder's part-r-00000 into
 * a map, splitting each line at its tab into key and value. The tests compare the default output
 * with a run given "2", and check how the frequency threshold applies to each chunk.
 */
package datamining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FrequentsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	//300 lines, so 1 % is 3 lines.
	private File input() throws Exception {
		List<String> lines = new ArrayList<String>();
		// Each of these 120 lines holds bread, butter, a number and apples; with the 90 lines
		// below, apple appears in 210 lines.
		for (int i = 0; i < 120; i++) lines.add("Bread and Butter: " + i + " apples!");
		//Starting with a digit leaves a space in front of the words.
		for (int i = 0; i < 90; i++) lines.add(i + " eggs, with the milk; apple.");
		for (int i = 0; i < 88; i++) lines.add("Some tea?");
		// Two coffee lines are below the 3-line threshold, so coffee must not appear in the
		// output.
		for (int i = 0; i < 2; i++) lines.add("coffee for me");
		File in = folder.newFile("in.txt");
		Files.write(in.toPath(), lines);
		return in;
	}

	//Runs main and returns the file of the given output folder as key -> count.
	private Map<String, String> run(File in, String output, String... form) throws Exception {
		File dir = folder.newFolder();
		List<String> args = new ArrayList<String>(List.of(in.getPath(), dir + "/temp", dir + "/final",
				Integer.toString(Files.readAllLines(in.toPath()).size())));
		args.addAll(List.of(form));
		Frequents.main(args.toArray(new String[0]));
		Map<String, String> out = new HashMap<String, String>();
		for (String line : Files.readAllLines(new File(dir, output + "/part-r-00000").toPath())) {
			String[] kv = line.split("\t");
			out.put(kv[0], kv[1]);
		}
		return out;
	}

	@Test
	public void findsFrequentItemsetsWithTheirCounts() throws Exception {
		Map<String, String> out = run(input(), "final");
		assertEquals("300", out.get("c0unt"));
		assertEquals("210", out.get("apple"));
		assertEquals("120", out.get("bread butter "));
		assertEquals("90", out.get("apple egg milk "));
		assertFalse(out.containsKey("coffee"));
		assertFalse(out.containsKey(""));
	}

	@Test
	public void setWritableFormGivesTheSameItemsets() throws Exception {
		File in = input();
		assertEquals("1", run(in, "temp", "2").get("[apple, egg, milk]"));
		Map<String, String> expected = new HashMap<String, String>();
		for (Map.Entry<String, String> e : run(in, "final").entrySet()) {
			// Default keys end with a space, as in "bread butter ", so they are trimmed to match
			// the keys of the run given "2".
			expected.put(e.getKey().trim(), e.getValue());
		}
		assertEquals(expected, run(in, "final", "2"));
	}

	//5000 lines, in chunks of 2000, 2000 and 1000, so 1 % is 50 lines.
	@Test
	public void thresholdOfAChunkIsTheShareOfTheWholeInput() throws Exception {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < 5000; i++) {
			if (i % 100 == 0) lines.add("Kiwi, lemon.");
			else if (i <= 12) lines.add("plums");
			else lines.add("Some tea?");
		}
		File in = folder.newFile("chunks.txt");
		Files.write(in.toPath(), lines);
		//50 in all, but 20, 20 and 10 a chunk.
		assertEquals("50", run(in, "final").get("kiwi lemon "));
		//12, all in the first chunk, is below its share.
		assertFalse(run(in, "temp", "2").containsKey("[plum]"));
	}
}

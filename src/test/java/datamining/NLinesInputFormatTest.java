/*
 * Drives NLinesInputFormat the way a Hadoop job would, outside a cluster. chunks asks the format
 * for the splits of a local file, opens a reader on each with a bare task context, and splits
 * every record back into its lines. The test checks the chunk sizes of one split, and that smaller
 * splits still yield every line exactly once and in order.
 */
package datamining;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.mapreduce.InputSplit;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.RecordReader;
import org.apache.hadoop.mapreduce.TaskAttemptContext;
import org.apache.hadoop.mapreduce.TaskAttemptID;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.task.TaskAttemptContextImpl;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NLinesInputFormatTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	//Reads all records of all splits, returning each record's line count; lines are collected in order.
	private List<Integer> chunks(File in, long maxSplit, List<String> lines) throws Exception {
		Job job = Job.getInstance(new Configuration());
		FileInputFormat.addInputPath(job, new org.apache.hadoop.fs.Path(in.getPath()));
		FileInputFormat.setMaxInputSplitSize(job, maxSplit);
		NLinesInputFormat format = new NLinesInputFormat();
		List<Integer> sizes = new ArrayList<Integer>();
		for (InputSplit split : format.getSplits(job)) {
			TaskAttemptContext context = new TaskAttemptContextImpl(job.getConfiguration(), new TaskAttemptID());
			RecordReader<?, ?> reader = format.createRecordReader(split, context);
			reader.initialize(split, context);
			while (reader.nextKeyValue()) {
				// Splitting on "\n" undoes the joining in nextKeyValue, so each element is one
				// original line.
				String[] chunk = reader.getCurrentValue().toString().split("\n");
				sizes.add(chunk.length);
				lines.addAll(List.of(chunk));
			}
			reader.close();
		}
		return sizes;
	}

	@Test
	public void cutsTheInputIntoChunksOf2000Lines() throws Exception {
		List<String> expected = new ArrayList<String>();
		for (int i = 0; i < 4500; i++) expected.add("line " + i);
		File in = folder.newFile("in.txt");
		Files.write(in.toPath(), expected);

		List<String> lines = new ArrayList<String>();
		assertEquals(List.of(2000, 2000, 500), chunks(in, Long.MAX_VALUE, lines));
		assertEquals(expected, lines);

		//Several splits: each line still read once.
		lines.clear();
		// The 43890-byte file falls into five splits of at most 10000 bytes; a line crossing a
		// split end is read only by the reader of the split where it begins.
		chunks(in, 10000, lines);
		assertEquals(expected, lines);
	}
}

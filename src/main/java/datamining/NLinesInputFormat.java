/*
 * Groups the lines that Hadoop's LineRecordReader yields into multi-line records, so one map call
 * gets a whole chunk rather than one line. createRecordReader gives each split a fresh
 * NLinesRecordReader. Its nextKeyValue pulls lines from the wrapped reader until the chunk is full
 * or the split ends. Progress and close pass straight through to that reader.
 */
package datamining;

import java.io.IOException;

import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.InputSplit;
import org.apache.hadoop.mapreduce.RecordReader;
import org.apache.hadoop.mapreduce.TaskAttemptContext;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.input.LineRecordReader;

//Each record is a chunk of up to LINES lines joined by "\n", keyed by the offset of its first line.
public class NLinesInputFormat extends FileInputFormat<LongWritable, Text> {
	
	//main's NUMBEROFLINESPERMAP
	public static final int LINES = 2000;
	
	@Override
	public RecordReader<LongWritable, Text> createRecordReader(InputSplit split, TaskAttemptContext context) {
		return new NLinesRecordReader();
	}
	
	public static class NLinesRecordReader extends RecordReader<LongWritable, Text> {
		
		//Reads the lines, once each even across split boundaries.
		LineRecordReader lineReader = new LineRecordReader();
		LongWritable key;
		Text value;
		
		@Override
		public void initialize(InputSplit split, TaskAttemptContext context) throws IOException {
			lineReader.initialize(split, context);
		}
		
		@Override
		public boolean nextKeyValue() throws IOException {
			StringBuilder chunk = new StringBuilder();
			int count = 0;
			// The count test comes first so that a full chunk does not take the next line from
			// lineReader; with 4500 lines the records hold 2000, 2000 and 500 lines.
			while (count < LINES && lineReader.nextKeyValue()) {
				if (count == 0) {
					// The key is set only for the first line, so it stays the offset where the
					// chunk begins.
					key = new LongWritable(lineReader.getCurrentKey().get());
				} else {
					chunk.append("\n");
				}
				chunk.append(lineReader.getCurrentValue().toString());
				count++;
			}
			value = new Text(chunk.toString());
			// A call that reads no line returns false, ending the split's records, and leaves
			// value as an empty Text.
			return count > 0;
		}
		
		@Override
		public LongWritable getCurrentKey() {
			return key;
		}
		
		@Override
		public Text getCurrentValue() {
			return value;
		}
		
		@Override
		public float getProgress() throws IOException {
			return lineReader.getProgress();
		}
		
		@Override
		public void close() throws IOException {
			lineReader.close();
		}
	}
}

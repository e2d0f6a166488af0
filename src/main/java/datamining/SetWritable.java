package datamining;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.io.WritableComparable;

//A set of words as a map output key. Sorted, so the same words in any order are one key.
public class SetWritable implements WritableComparable<SetWritable> {
	
	Set<String> itemSet = new TreeSet<String>();
	
	public void add(Text word) {
		itemSet.add(word.toString());
	}
	
	@Override
	public void write(DataOutput out) throws IOException {
		// The size goes first so readFields knows how many strings follow.
		out.writeInt(itemSet.size());
		for (String word : itemSet) {
			Text.writeString(out, word);
		}
	}
	
	@Override
	public void readFields(DataInput in) throws IOException {
		//Hadoop reuses the object for the next key.
		itemSet.clear();
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			itemSet.add(Text.readString(in));
		}
	}
	
	@Override
	public int compareTo(SetWritable other) {
		// The TreeSet prints its words sorted, e.g. "[bread, butter]", so the order of add calls
		// never changes the result.
		return itemSet.toString().compareTo(other.itemSet.toString());
	}
	
	@Override
	public boolean equals(Object other) {
		return other instanceof SetWritable && itemSet.equals(((SetWritable) other).itemSet);
	}
	
	@Override
	public int hashCode() {
		// Equal word sets give equal hashes, so the hash partitioner sends one set to one reducer.
		return itemSet.hashCode();
	}
}

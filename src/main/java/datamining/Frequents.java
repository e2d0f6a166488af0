package datamining;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.Mapper;
import org.apache.hadoop.mapreduce.Reducer;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.input.TextInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.mapreduce.lib.output.TextOutputFormat;

/**
 * Two chained MapReduce jobs find word sets that occur together in many lines. In the first job,
 * each map call finds sets that are frequent within its own lines, using a threshold scaled down
 * to its share of the input. The second job counts those candidates over every line and keeps only
 * those that reach the global threshold.
 */
public class Frequents {
	/**
	 * Writes every locally frequent word or sorted word set once per map call with value 1, so the
	 * reducer learns how many map calls found it.
	 */
	public static class FirstMapper extends Mapper<LongWritable, Text, Text, IntWritable> {

		List<String> stopWords;
		
		public void setup(Context context) {
			
		}
		
		@Override
		public void map(LongWritable key, Text value, Context context) throws IOException, InterruptedException {

			//This is the first MR Job.

			
			//We need the stopWords in processWordsOfOneBasket
			stopWords = Arrays.asList(context.getConfiguration().getStrings("stopWords"));
			
			// Model has our internal data - read in processWordsOfOneBasket.
			Model model = new Model();

			//Here we set the data that we need.
			int s = Integer.parseInt(context.getConfiguration().get("threshold"));
			int fraction = Integer.parseInt(context.getConfiguration().get("reverseFraction"));
			int totalLines = Integer.parseInt(context.getConfiguration().get("totalLines"));
			// One map call may carry many lines. Each line is a basket, and duplicates within a
			// line are removed before counting, so counts are numbers of lines rather than
			// occurrences.
			String[] lines = value.toString().split("\n");
			int lineCount = lines.length;
			
			System.out.println("got some lines");
			
			for (int i = 0; i < lineCount; ++i) {
				//Read the words from docs.
				processWordsOfOneBasket(model, i, lines[i]);
			}

			System.out.println("gotW words");
			
			//Do the first filter for single words (per map task)
			firstFilter(model, context, fraction, s, totalLines);
			
			System.out.println("filtered words");

			//Now we are gonna do the same for tuples.
			NTuples nonFilteredTuples = new NTuples(); //This is gonna be non filtered tuples of strings
			NTuples filteredTuples = new NTuples(); //This is gonna be filtered tuples of Strings

			//For each line create the unique pairs...
			for (int i = 0; i < lineCount; ++i) {
				getPairsOfLine(model, lines[i], nonFilteredTuples);
			}

			System.out.println("got pairs");
			//Get all the tuples that has a very small chance of not being frequent (filter out some)
			boolean anotherPass = multipleFilter(model, context, filteredTuples, nonFilteredTuples, fraction, s, totalLines);

			System.out.println("filtered pairs");
			// Pairs were just handled, so each loop pass starts at three.
			int cardinality = 2;
			//here we do for the rest of cardinalities tuples.
			while(anotherPass){
				cardinality++;
				filteredTuples = new NTuples();
				nonFilteredTuples = new NTuples();
				for (int i = 0; i < lineCount; ++i) {
					multiplePass(model, lines[i], cardinality, nonFilteredTuples);
				}
				System.out.println("found cardinality: " + cardinality);
				anotherPass = multipleFilter(model, context, filteredTuples, nonFilteredTuples, fraction, s, totalLines);
				System.out.println("filter cardinality " + cardinality);
			}
		}
		
		/**
		 * Words are lowercased, stripped of everything but letters and spaces, checked against the
		 * stop words, and only then lose one trailing 's'. So "cats" becomes "cat", and a lone "s"
		 * becomes empty and is never stored.
		 */
		private void processWordsOfOneBasket(Model model, int lineIndex, String line) throws IOException, InterruptedException {
		       //clears numbers, symbols, punctuation.
		       //Splitting a line basket includes \n\t\r\s \s+ == one or more -> join.
		       
		      String[] words = line.replaceAll("[^a-zA-Z ]", "").toLowerCase().split("\\s+");
		      
		      Set<String> set = new HashSet<String>(Arrays.asList(words));
		      Iterator<String> it = set.iterator();
		      
		      while(it.hasNext()){
		    	  String word = it.next();
		    	  if(!stopWords.contains(word)){
		    		  //Deleting last character if it is s. Not so important
		    		  if(word.length() > 0){
		    			  if(word.charAt(word.length() - 1) == 's'){
		    				  word = word.substring(0, word.length() - 1);
		    			  }
		    		  }
		    		  
		    		  // The list position becomes the word's id in all later tuples.
		    		  int pos = model.frequentItems.frequents.indexOf(word);
			    	  if(pos != -1){
			    		  //If we have seen the word before, increment frequency by 1.
			    		  model.frequentItems.frequencies.set(pos, model.frequentItems.frequencies.get(pos) + 1);
			    	  } else if(word.length() > 0){
			    		  //New word (a line starting with a space also splits into an empty one)
			    		  model.frequentItems.frequents.add(word);
			    		  model.frequentItems.frequencies.add(1);
			    	  }
		    	  }
		    			    	  
		      }

		}
		
		
		private void firstFilter(Model model, Context context, int fraction, int s, int totalLines) throws IOException, InterruptedException{
			
			List<String> help = new ArrayList<String>();
			List<Integer> helpf = new ArrayList<Integer>();
			int length = model.frequentItems.frequents.size();
			//Iterate over all words, if the frequencies are above threshold, add them to help.
			for (int i = 0; i < length; i++){
				// Integer division truncates. Example: s = 1, 1000 total lines and reverseFraction
				// 4 give 1000 / 400 = 2. If fraction * 100 exceeds s * totalLines, the threshold
				// is 0 and every word passes.
				if(model.frequentItems.frequencies.get(i) >= (s * totalLines) / (fraction * 100) ){
					help.add(model.frequentItems.frequents.get(i));
					context.write(new Text(model.frequentItems.frequents.get(i)), new IntWritable(1));
					helpf.add(model.frequentItems.frequencies.get(i));
				}
			}
			//Model frequents and frequencies are set to help
			model.frequentItems.frequencies = helpf;
			model.frequentItems.frequents = help;
		}
		
		
		/**
		 * Only words that survived firstFilter take part, so every pair consists of locally
		 * frequent words.
		 */
		private void getPairsOfLine(Model model, String line, NTuples twoTuples){
			//cleaning the same way again.
			String[] words = line.replaceAll("[^a-zA-Z ]", "").toLowerCase().split("\\s+");
		      	      
		    Set<String> set = new HashSet<String>(Arrays.asList(words));
		    Iterator<String> it = set.iterator();
		    
		    List<Integer> frequentWordsOfLine = new ArrayList<Integer>();
		      
		      while(it.hasNext()){
		    	  String word = it.next();
		    	  if(!stopWords.contains(word)){
		    		  if(word.length() > 0){
		    			  if(word.charAt(word.length() - 1) == 's'){
		    				  word = word.substring(0, word.length() - 1);
		    			  }
		    		  }
		    		  //Find index of the word in frequents, for pairs we need frequent words only.
			    	  int pos = model.frequentItems.frequents.indexOf(word);
			    	  if(pos != -1){
			    		  //If it's frequent(not -1), add to the frequent words list of the line.
			    		  frequentWordsOfLine.add(pos);
			    	  }
		    	  }
		      }
		      
		      //Unique frequent words found of the line,
		      //To find unique pairs, do k-size powerset.
			  KPowerSet.combinations(2, frequentWordsOfLine, twoTuples);
		}
		
		
		/**
		 * Copies tuples that reach the threshold into frequentNTuples and writes each as a key. It
		 * then appends frequentNTuples to model.frequentTuples, which the next multiplePass
		 * consults for the following cardinality.
		 */
		public boolean multipleFilter(Model model, Context context, NTuples frequentNTuples, NTuples oldNTuples, int fraction, int s, int totalLines) throws IOException, InterruptedException {
			
			boolean ret = false; //true if there should be another pass.
			int threshold = (s * totalLines) / (fraction * 100);
			
			//Look how frequents tuples are like.
			//Well, they are just words sets. Nothing more. Each set is unique tuple loochs like
			//	key				  values
			//tuples:			tuplesFrequencies:
			// 0 1				    1
			// 1 4 5 6				22


			int length = oldNTuples.frequencies.size();
			for (int i = 0; i < length; i++){

				//oldNTuples is working as the virtual DB of ngram-set(with frequencies)
				//oldNTuples.frequencies.get(i) returns value(Frequency).
				Integer frequency = oldNTuples.frequencies.get(i);

				if(frequency >= threshold){
					ret = true; //once we found it, we know that cardinality should go over this.
					frequentNTuples.frequencies.add(frequency);
					frequentNTuples.tuples.add(oldNTuples.tuples.get(i));
					
					String st = "";
					// Tuples hold word ids, which are turned back into words through the filtered
					// frequents list.
					Iterator<Integer> it = oldNTuples.tuples.get(i).iterator();
					//To sort the set out
					List<String> wordSet = new ArrayList<String>();
					
					//This loop appends all the words in the tuple and makes a string.
					//I took the words from frequents in model using tuples' index.
					//I also used comma because I didn't like to break into char array.
					
					while(it.hasNext()){
						
						wordSet.add(model.frequentItems.frequents.get(it.next()));
					
					}
					
					// Sorting makes the same set produce the same key in every map call, whatever
					// order the set iterates in. Example: {dog, cat} becomes "cat,dog," with a
					// trailing comma, and firstMROutput turns those commas into separators.
					Collections.sort(wordSet);
					Iterator<String> it2 = wordSet.iterator();
					
					while(it2.hasNext()){
						st += it2.next() + ",";
					}
					
					
					context.write(new Text(st), new IntWritable(1));
				}
			}
			//Model is being updated with the new tuples.
			model.frequentTuples.add(frequentNTuples);
			return ret;
		}
	

		
		/**
		 * A word is a candidate for cardinality k only if it is a frequent single and passes
		 * model.searchIfWordExistsInPreviousTuple for this cardinality.
		 */
		public void multiplePass(Model model, String line, int cardinality, NTuples nonFilteredTuples) {

			String[] words = line.replaceAll("[^a-zA-Z ]", "").toLowerCase().split("\\s+");
		      	      
		    Set<String> set = new HashSet<String>(Arrays.asList(words));
		    Iterator<String> it = set.iterator();
		    
		    List<Integer> frequentWordsOfLine = new ArrayList<Integer>();
		    
		      
		      while(it.hasNext()){
		    	  String word = it.next();
		    	  if(!stopWords.contains(word)){
		    		  if(word.length() > 0){
		    			  if(word.charAt(word.length() - 1) == 's'){
		    				  word = word.substring(0, word.length() - 1);
		    			  }
		    		  }
		    		  //Finding the index of the word from frequents
			    	  int pos = model.frequentItems.frequents.indexOf(word);
			    	  if(pos != -1){
			    		 //Only add its id to frequentWordsOfLine if it appears in the previous cardinality's tuples.
			    		 if (model.searchIfWordExistsInPreviousTuple(pos, cardinality)){
			    			 frequentWordsOfLine.add(pos);
			    		 }
			    	  }
		    	  }
		      }
		      
		      //with frequentWordsOfLine (frequent 1tuples in the basket) make n-size combinations, save them in nonFilteredTuples
			  KPowerSet.combinations(cardinality, frequentWordsOfLine, nonFilteredTuples);

		}
	}
	
	
	/**
	 * Same search as FirstMapper, but keys are SetWritable. Values carry local frequencies for
	 * singles and pairs, while larger sets are written with 1.
	 */
	public static class FirstMapper2 extends Mapper<LongWritable, Text, SetWritable, IntWritable> {

		List<String> stopWords;
		Model model;
		
		public void setup(Context context) {
			
		}
		
		@Override
		public void map(LongWritable key, Text value, Context context) throws IOException, InterruptedException {

			//This is like our main function. All other funcs are called from here.

			
			//We need the stopWords in processWordsOfOneBasket
			stopWords = Arrays.asList(context.getConfiguration().getStrings("stopWords"));
			
			// Model has our internal data - read in processWordsOfOneBasket.
			model = new Model();

			//Here we set the data that we need.
			int s = Integer.parseInt(context.getConfiguration().get("threshold"));
			int fraction = Integer.parseInt(context.getConfiguration().get("reverseFraction"));
			int totalLines = Integer.parseInt(context.getConfiguration().get("totalLines"));
			String[] lines = value.toString().split("\n");
			int lineCount = lines.length;
			
			for (int i = 0; i < lineCount; ++i) {
				//Read the words from docs.
				processWordsOfOneBasket(context, i, lines[i]);
			}

			//Do the first filter for single (per map task)
			firstFilter(fraction, s, totalLines);
			
			// Singles are written here by the caller, whereas in FirstMapper firstFilter writes
			// them.
			for (int i = 0; i < model.frequentItems.frequents.size(); i++){
				//Words are still keys.
				SetWritable aSet = new SetWritable();
				aSet.add(new Text(model.frequentItems.frequents.get(i)));
				context.write(aSet, new IntWritable(model.frequentItems.frequencies.get(i)));
			}

			//Now we are gonna do the same for tuples.
			NTuples nonFilteredTuples = new NTuples(); //This is gonna be non filtered tuples of strings
			NTuples filteredTuples = new NTuples(); //This is gonna be filtered tuples of Strings

			boolean anotherPass = false;

			for (int i = 0; i < lineCount; ++i) {
				getPairsOfLine(lines[i], nonFilteredTuples);
			}
			
			//Get all the tuples that has a very small chance of not being frequent (filter out some)
			anotherPass = multipleFilter(filteredTuples, nonFilteredTuples, fraction, s, totalLines);

			int tuplesSize = filteredTuples.tuples.size();
			for (int i = 0; i < tuplesSize; ++i){
				Set<Integer> curWordSet = filteredTuples.tuples.get(i);
				
				Iterator<Integer> iter = curWordSet.iterator();
				
				SetWritable set = new SetWritable();
				
				while (iter.hasNext()){
					set.add(new Text(model.frequentItems.frequents.get(iter.next())));
				}
				
				context.write(set, new IntWritable(filteredTuples.frequencies.get(i)));
				
			}
			// multipleFilter in this class does not record tuples, so the caller appends them
			// here. They must be in place before the next multiplePass runs.
			model.frequentTuples.add(filteredTuples);
			
			int cardinality = 2;
			
			//here we do for the rest of cardinalities tuples.
			while(anotherPass){
				cardinality++;
				filteredTuples = new NTuples();
				nonFilteredTuples = new NTuples();
				
				for (int i = 0; i < lineCount; ++i) {
					multiplePass(lines[i], cardinality, nonFilteredTuples);
				}
				anotherPass = multipleFilter(filteredTuples, nonFilteredTuples, fraction, s, totalLines);
						
				tuplesSize = filteredTuples.tuples.size();
				for (int i = 0; i < tuplesSize; ++i){
					Set<Integer> curWordSet = filteredTuples.tuples.get(i);
					SetWritable set = new SetWritable();
					Iterator<Integer> iter = curWordSet.iterator();
					
					while (iter.hasNext()){
						set.add(new Text(model.frequentItems.frequents.get(iter.next())));
					}
					context.write(set, new IntWritable(1));
					
				}
				model.frequentTuples.add(filteredTuples);	
			}
		}
		
		public void multiplePass(String line, int cardinality, NTuples nonFilteredTuples) {

			String[] words = line.replaceAll("[^a-zA-Z ]", "").toLowerCase().split("\\s+");
		      	      
		    Set<String> set = new HashSet<String>(Arrays.asList(words));
		    Iterator<String> it = set.iterator();
		    
		    List<Integer> frequentWordsOfLine = new ArrayList<Integer>();
		    
		      
		      while(it.hasNext()){
		    	  String word = it.next();
		    	  if(!stopWords.contains(word)){
		    		  if(word.length() > 0){
		    			  if(word.charAt(word.length() - 1) == 's'){
		    				  word = word.substring(0, word.length() - 1);
		    			  }
		    		  }
		    		  
		    		  //Fetching index of the word. 
		    		  //model.frequentItems does not change it's size. Therefore the indexes are okay.
			    	  int pos = model.frequentItems.frequents.indexOf(word);
			    	  if(pos != -1){
			    		 if (model.searchIfWordExistsInPreviousTuple(pos, cardinality)){
			    			 frequentWordsOfLine.add(pos);
			    		 }
			    	  }
		    	  }
		      }
		      
		      //with frequentWordsOfLine (frequent 1tuples in the basket) make n-size combinations, save them in nonFilteredTuples
			  KPowerSet.combinations(cardinality, frequentWordsOfLine, nonFilteredTuples);

		}
		
		
		/**
		 * Only selects; writing and recording in model.frequentTuples are left to map.
		 */
		public boolean multipleFilter(NTuples frequentNTuples, NTuples oldNTuples, int fraction, int s, int totalLines) {
			
			boolean ret = false; //true if there should be another pass.
			int threshold = (s * totalLines) / (fraction * 100);
			
			int length = oldNTuples.frequencies.size();
			for (int i = 0; i < length; i++){
				//Frequency from oldTuples.
				
				//OldTuples (Non-filtered Tuples)
				Integer frequency = oldNTuples.frequencies.get(i);
				
				//check if frequency of the tuple > thresh.
				if(frequency >= threshold){
					ret = true; //once we found it, we know that cardinality should go over this.

					//adding frequency and the tuple
					frequentNTuples.frequencies.add(frequency);
					frequentNTuples.tuples.add(oldNTuples.tuples.get(i));
					
				}
			}
			
			return ret;
		}
	

		
		private void firstFilter(int fraction, int s,  int totalLines) {
			
			List<String> help = new ArrayList<String>();
			List<Integer> helpf = new ArrayList<Integer>();
			int length = model.frequentItems.frequents.size();
			for (int i = 0; i < length; i++){
				//for single, thresh*totalLineCount/Fraction <= freq.
				if(model.frequentItems.frequencies.get(i) >= (s * totalLines) / (fraction * 100) ){
					help.add(model.frequentItems.frequents.get(i));
					helpf.add(model.frequentItems.frequencies.get(i));
				}
			}
			//Model has all the frequent singles
			model.frequentItems.frequencies = helpf;
			model.frequentItems.frequents = help;
		}
		
		
		private void getPairsOfLine(String line, NTuples twoTuples){
			String[] words = line.replaceAll("[^a-zA-Z ]", "").toLowerCase().split("\\s+");
		      	      
		    Set<String> set = new HashSet<String>(Arrays.asList(words));
		    Iterator<String> it = set.iterator();
		    
		    List<Integer> frequentWordsOfLine = new ArrayList<Integer>();
		    
		      
		      while(it.hasNext()){
		    	  String word = it.next();
		    	  if(!stopWords.contains(word)){
		    		  if(word.length() > 0){
		    			  if(word.charAt(word.length() - 1) == 's'){
		    				  word = word.substring(0, word.length() - 1);
		    			  }
		    		  }
		    		  
		    		  //Fetching index of the word. 
		    		  //model.frequentItems does not change it's size. Therefore the indexes are okay.
			    	  int pos = model.frequentItems.frequents.indexOf(word);
			    	  if(pos != -1){
			    		  //To make tuples, add the words of the line (Duplicates are deleted before)
			    		  frequentWordsOfLine.add(pos);
			    	  }
		    	  }
		      }
		      
			  KPowerSet.combinations(2, frequentWordsOfLine, twoTuples);
		}

		private void processWordsOfOneBasket(Context context, int lineIndex, String line) throws IOException, InterruptedException {
		       //clears numbers, symbols, punctuation.
		       //Splitting a line basket includes \n\t\r\s \s+ == one or more -> join.
		       
		      String[] words = line.replaceAll("[^a-zA-Z ]", "").toLowerCase().split("\\s+");
		      
		      Set<String> set = new HashSet<String>(Arrays.asList(words));
		      Iterator<String> it = set.iterator();
		      
		      while(it.hasNext()){
		    	  String word = it.next();
		    	  if(!stopWords.contains(word)){
		    		  //Deleting last character if it is s. Not so important
		    		  if(word.length() > 0){
		    			  if(word.charAt(word.length() - 1) == 's'){
		    				  word = word.substring(0, word.length() - 1);
		    			  }
		    		  }
		    		  
			    	  int pos = model.frequentItems.frequents.indexOf(word);
			    	  if(pos != -1){
			    		  //If we have seen the word before, increment frequency by 1.
			    		  model.frequentItems.frequencies.set(pos, model.frequentItems.frequencies.get(pos) + 1);
			    	  } else if(word.length() > 0){
			    		  //New word (a line starting with a space also splits into an empty one)
			    		  model.frequentItems.frequents.add(word);
			    		  model.frequentItems.frequencies.add(1);
			    	  }
		    	  }
		      }

		}
	}
	
	
	/**
	 * Counts the values instead of summing them, so the result is the number of map calls that
	 * emitted the key.
	 */
	public static class FirstReducer extends Reducer<Text, IntWritable, Text, IntWritable>{
		
		@Override
		public void reduce(Text key, Iterable<IntWritable> values, Context context) throws IOException, InterruptedException {
			int counter = 0;
			for (IntWritable ints : values) {
				counter++;
			}
			context.write(key, new IntWritable(counter));
		}
	}
	
	/**
	 * Like FirstReducer, counts records and ignores the frequencies FirstMapper2 put in the
	 * values; the key is written through its itemSet's toString.
	 */
	public static class FirstReducer2 extends Reducer<SetWritable, IntWritable, Text, IntWritable>{
		
		@Override
		public void reduce(SetWritable key, Iterable<IntWritable> values, Context context) throws IOException, InterruptedException {
			int counter = 0;
			for (IntWritable ints : values) {
				counter++;
			}
			context.write(new Text(key.itemSet.toString()), new IntWritable(counter));
		}
	}
	
	/**
	 * For every input line, counts each candidate from the first job whose words all occur in that
	 * line.
	 */
	public static class SecondMapper extends Mapper<LongWritable, Text, Text, IntWritable> {
		
		static List<String> stopWords;
		static List<String> results;
		
		//Loads the stop words and the candidate item sets from the first job.
		protected void setup(Context context) throws IOException, InterruptedException {
			stopWords = Arrays.asList(context.getConfiguration().getStrings("stopWords"));
			// getRaw returns the value without variable expansion. Each line is one candidate,
			// with its words separated by "B" as built by firstMROutput.
			String result = context.getConfiguration().getRaw("result");
			results = new ArrayList<String>();
			
			for(String avalue : result.split("\n")){
				results.add(avalue);
			}
		}
		
		
		@Override
		public void map(LongWritable key, Text value, Context context) throws IOException, InterruptedException
		{
			// Written once per line. The digit keeps this key apart from candidate keys, which
			// hold only letters and spaces, so its reduced total is the line count. It still has
			// to reach the threshold in SecondReducer to be written.
			context.write(new Text("c0unt"), new IntWritable(1));
			
			//Clearing the basket. Getting all the words in basket.
			List<String> atomicItems = new ArrayList<String>();
			
			//Take the words from article
			processWordsOfOneBasket(value.toString(), atomicItems, stopWords);
			
			int length = results.size();
			for(int i = 0; i < length; i++){
				String curString = results.get(i);
				// Splitting drops the trailing empty piece, so "catBdogB" gives [cat, dog]. Words
				// are lowercase, so a capital B cannot occur inside one.
				String [] potentialFrequentSet = curString.split("B");
				//Check if that itemSet is in the basket or not.
				//if not, go to next itemSet
				//else count it.
				
				//position on itemSet
				int cardinality = potentialFrequentSet.length;
				// The loop stops at the first missing word, so afterwards pos is -1 exactly when
				// some word was absent.
				int pos = -1;
				
				for(int j = 0; j < cardinality; j++){
					String curWord = potentialFrequentSet[j];
					pos = atomicItems.indexOf(curWord);
					if(pos == -1){
						break;
					}
				}
				if(pos != -1){
					// "catBdogB" is written as "cat dog ".
					context.write(new Text(curString.replaceAll("B", " ")), new IntWritable(1));
				}
			}
			
		}
		
		/**
		 * Cleans lines the same way as the first job so that candidate words match. Duplicates are
		 * kept out of atomicItems.
		 */
		private void processWordsOfOneBasket(String line, List<String> atomicItems, List<String> stopWords) {

			String[] words = line.replaceAll("[^a-zA-Z ]", "").toLowerCase().split("\\s+");		      
		    Set<String> set = new HashSet<String>(Arrays.asList(words));
		    Iterator<String> it = set.iterator();
		      
		      while(it.hasNext()){
		    	  String word = it.next();
		    	  if(!stopWords.contains(word)){
		    		  //Deleting last character if it is s. Not so important
		    		  if(word.length() > 0){
		    			  if(word.charAt(word.length() - 1) == 's'){
		    				  word = word.substring(0, word.length() - 1);
		    			  }
		    		  }
		    		  
			    	  int pos = atomicItems.indexOf(word);
			    	  if(pos == -1){
			    		  //Add the word to the new atomicItems list.
			    		  atomicItems.add(word);
			    	  }
		    	  }
		      }

		}
	}
	
	public static class SecondReducer extends Reducer<Text, IntWritable, Text, IntWritable>{

		@Override
		public void reduce(Text key, Iterable<IntWritable> values, Context context) throws IOException, InterruptedException {
			
			// Sums the 1s from SecondMapper, giving the number of lines that contain the set.
			int counter = 0;
			for (IntWritable value : values){
				counter += value.get();
			}
			
			int lines = Integer.parseInt(context.getConfiguration().get("totalLines"));
			int threshold = Integer.parseInt(context.getConfiguration().get("threshold"));
			
			//Check if it's frequent item set.
			//threshold applies to the whole input here
			if (counter >= (lines * threshold) / (100)){
				context.write(key, new IntWritable(counter));
			}
		}	
	}

    /**
     * Passed through Configuration, which splits it on commas into the stop word list.
     */
    public static String stopW = "without,see,unless,due,also,must,might,like,],[,},{,<,>,?,\\,/,),(,will,may,can,much,"
    		+ "every,the,in,other,this,the,many,any,an,or,for,in,a,is,a,about,above,after,again,against,all,am,an,and,any,are,"
			+ "aren't,as,at,be,because,been,before,being,below,between,both,but,by,can’t,cannot,could,couldn’t,did,didn’t,"
			+ "do,does,doesn’t,doing,don’t,down,during,each,few,for,from,further,had,hadn’t,has,hasn’t,have,haven’t,having,he,"
			+ "he’d,he’ll,he’s,her,here,here’s,hers,herself,him,himself,his,how,how’s,i , i,i’d,i’ll,i’m,i’ve,if,in,into,is,"
			+ "isn’t,it,it’s,its,itself,let’s,me,more,most,mustn’t,my,myself,no,nor,not,of,off,on,once,only,ought,our,ours,"
			+ "ourselves,out,over,own,same,shan’t,she,she’d,she’ll,she’s,should,shouldn’t,so,some,such,than,that,that’s,their,"
			+ "theirs,them,themselves,then,there,there’s,these,they,they’d,they’ll,they’re,they’ve,this,those,through,to,too,"
			+ "under,until,up,very,was,wasn’t,we,we’d,we’ll,we’re,we’ve,were,weren’t,what,what’s,when,when’s,where,where’s,"
			+ "which,while,who,who’s,whom,why,why’s,with,won’t,would,wouldn’t,you,you’d,you’ll,you’re,you’ve,your,yours,"
			+ "yourself,yourselves,)";	

    
	/**
	 * Turns output lines like "cat,dog,\t3" into "catBdogB". Commas must become B before the
	 * letter filter runs, because that filter removes them along with the tab and the count. Every
	 * file in the directory is read. On any exception the stack trace is printed and whatever was
	 * read so far is returned.
	 */
	public static String firstMROutput(String outPath, Configuration conf){
		Path pt=new Path(outPath);
		StringBuilder firstMROutput = new StringBuilder();
		
		try{
			 FileSystem fs = FileSystem.get(conf);
			 FileStatus[] status = fs.listStatus(pt);
		     for (int i=0;i<status.length;i++){
		    	    BufferedReader brIn = new BufferedReader(new InputStreamReader(fs.open(status[i].getPath())));
		    	    String line = brIn.readLine();
		            while (line != null) {
		                line = line.replace(",", "B");
		                line = line.replaceAll("[^a-zA-Z]", "");
		                line = line + "\n";
		                firstMROutput.append(line);
		                line = brIn.readLine();
		            }
		     }
		}catch(Exception e){
		    e.printStackTrace();
		}
		
        return firstMROutput.toString();
	}
	    
    public static void main(String[] args) throws Exception {

    /*
        Usage: yarn jar my.jar inputPath outputTempPath outputFinalPath totalLinesCount [2]
        With 2, the first job runs as FirstMapper2 and FirstReducer2.
     */

        Configuration conf = new Configuration();               
        Job job = Job.getInstance(conf);
                
        job.getConfiguration().set("stopWords", stopW);
        // 1 means one percent, because the mappers and SecondReducer divide s * totalLines by 100.
        job.getConfiguration().set("threshold", "1");
        // Must be the input's line count as an integer, since it drives both thresholds.
        String totalLines = args[3];
        job.getConfiguration().set("totalLines", totalLines);
        int NUMBEROFLINESPERMAP = NLinesInputFormat.LINES;
        //One for each chunk, the last one too, and at least one: the mappers divide by it.
        int reverseFraction = Math.max(1, (Integer.parseInt(totalLines) + NUMBEROFLINESPERMAP - 1) / NUMBEROFLINESPERMAP);
        job.getConfiguration().set("reverseFraction", Integer.toString(reverseFraction));
        
        job.getConfiguration().setInt ("mapreduce.input.fileinputformat.split.minsize", 20);
        
        job.setJarByClass(Frequents.class);
        job.setMapperClass(FirstMapper.class);
        job.setReducerClass(FirstReducer.class);
        if (args.length > 4 && args[4].equals("2")) {
        	//The second form of the first job, with SetWritable keys.
        	job.setMapperClass(FirstMapper2.class);
        	job.setReducerClass(FirstReducer2.class);
        	// Here the map output key differs from the job's Text output key, so it must be
        	// declared. The default path emits Text and needs nothing extra.
        	job.setMapOutputKeyClass(SetWritable.class);
        }
        
        job.setInputFormatClass(NLinesInputFormat.class);
        
        job.setOutputFormatClass(TextOutputFormat.class);
        
        job.setOutputKeyClass(Text.class);
        job.setOutputValueClass(IntWritable.class);
        
        FileInputFormat.addInputPath(job, new Path(args[0]));
        FileOutputFormat.setOutputPath(job, new Path(args[1]));
        // The second job runs only if the first succeeds, and it reads the first job's output
        // directory as its candidates.
        if (job.waitForCompletion(true)) {
			//wait for 1mr and resolve.
            String out = firstMROutput(args[1], conf);
    		
            Configuration conf2 = new Configuration();
            Job job2 = Job.getInstance(conf2);
	        job2.getConfiguration().set("stopWords", stopW);
			// The whole candidate list travels inside the job configuration.
			job2.getConfiguration().set("result", out);        
			job2.getConfiguration().set("totalLines", totalLines);
			job2.getConfiguration().set("threshold", "1");
	        
	        job2.setJarByClass(Frequents.class);
	        
	        job2.setMapperClass(SecondMapper.class);
	        job2.setReducerClass(SecondReducer.class);
	        // Plain TextInputFormat gives one line per map call, which the "c0unt" key and the
	        // per-line matching rely on.
	        job2.setInputFormatClass(TextInputFormat.class);
	        
	        job2.setOutputFormatClass(TextOutputFormat.class);
	        
	        job2.setOutputKeyClass(Text.class);
	        job2.setOutputValueClass(IntWritable.class);
 
	        FileInputFormat.addInputPath(job2, new Path(args[0]));
	        FileOutputFormat.setOutputPath(job2, new Path(args[2]));
	        job2.waitForCompletion(true);
		}
    }
    
}

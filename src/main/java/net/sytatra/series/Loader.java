package net.sytatra.series;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * 
 * Static class for loading and saving data
 * 
 * @see Options
 * @see Series
 *
 */
public class Loader {
	
	/**
	 * 
	 * @param filename
	 * filename to load from
	 * 
	 * @return
	 * the season number stored in the file
	 * @throws IOException
	 */
	public static int loadSeason(String filename) throws IOException{
		
		BufferedReader br = new BufferedReader(new FileReader(new File(filename)));

		// Only the first line is read. "S:3 , E:5 , " splits on commas into "S:3 ", " E:5 " and "
		// ". Splitting the first part on "S:" leaves "3 ", which trims to 3.
		String[] split = br.readLine().split(",");
		String[] s2 = split[0].split("S:");

		int season = Integer.parseInt(s2[1].trim());
		br.close();
		
		return season;
	}
	/**
	 * 
	 * @param filename
	 * filename to load from
	 * 
	 * @return
	 * the episode number stored in the file
	 * @throws IOException
	 */
	public static int loadEpisode(String filename) throws IOException{
		
		BufferedReader br = new BufferedReader(new FileReader(new File(filename)));

		String[] split = br.readLine().split(",");
		// The second comma field, " E:5 ", splits on "E:" into " " and "5 ", so the episode is 5.
		String[] s2 = split[1].split("E:");

		int episode = Integer.parseInt(s2[1].trim());
		br.close();
		
		return episode;
	}
	/**
	 * 
	 * @param filename
	 * filename to remove
	 */
	public static void removeFile(String filename){
		
		File f = new File(filename);
		// delete returns false when the file does not exist, and then nothing is printed.
		if (f.delete()){
			System.out.println("Removing... " + filename);
		}
	}
	/**
	 * 
	 * @param data
	 * String array to save into file
	 * @param filename
	 * filename to save to
	 * @throws IOException
	 */
	public static void saveData(String[] data, String filename) throws IOException{
		
		BufferedWriter bw = new BufferedWriter(new FileWriter(new File(filename)));
		
		// Writes each item followed by " , " on one line, the format loadSeason and loadEpisode
		// read back.
		for (int i = 0; i < data.length; i++){
			bw.write(data[i] + " , ");
		}
		bw.close();
	}
	/**
	 * 
	 * @param data
	 * vector<String> array to save into file
	 * @param filename
	 * filename to save to
	 * @throws IOException
	 */
	public static void saveData(Vector<String> data, String filename) throws IOException{
		
		BufferedWriter bw = new BufferedWriter(new FileWriter(new File(filename)));
		
		// One item per line, matching how Series reads its title list line by line.
		for (int i = 0; i < data.size(); i++){
			bw.write(data.get(i));
			bw.newLine();
		}
		bw.close();
	}
}

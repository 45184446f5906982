/*
 * Round-trips one season and episode through Loader: saves the entries "S:3" and "E:12" to a file
 * under APPDATA, reads each number back, then checks that removeFile deletes the file.
 */
package net.sytatra.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

public class LoaderTest {

	@Test
	public void savedSeasonAndEpisodeLoadBackAndRemoveDeletes() throws IOException {
		File dir = new File(System.getenv("APPDATA"));
		dir.mkdirs();
		String file = new File(dir, "Loader.fps").getPath();
		Loader.saveData(new String[] {"S:3", "E:12"}, file);
		assertEquals(3, Loader.loadSeason(file));
		assertEquals(12, Loader.loadEpisode(file));
		Loader.removeFile(file);
		assertFalse(new File(file).exists());
	}
}

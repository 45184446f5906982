/*
 * Drives the Series window and its Options window through their Swing controls, and checks both
 * what they display and what they write to the .fps files. Before each test, Series.fps lists Lost
 * then Dark, and a test may add a progress file for a title in the "S:n , E:n , " form. The
 * helpers find controls by type and by order among the content pane's direct children, so the
 * assertions rely on that layout order. tearDown disposes every frame so that shown() cannot pick
 * up a window left by an earlier test.
 */
package net.sytatra.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the real windows: Series as main opens it, and Options as Modify opens it. Surefire sets
 * APPDATA to a folder under target/, where each test lays down the files it needs.
 */
public class SeriesTest {

	private static final String APPDATA = System.getenv("APPDATA");
	/**
	 * The path is joined with backslashes, the Windows separator, and every helper reads and
	 * writes relative to it.
	 */
	private static final String LOC = APPDATA + "\\.SytaTra" + "\\";

	/**
	 * Set by find() from the window under test and reused by the helpers and assertions.
	 */
	private Series series;
	private JList<String> list;
	private JTextField field;
	private JLabel label;

	@Before
	public void setUp() throws IOException {
		File dir = new File(APPDATA);
		dir.mkdirs();
		for (File f : dir.listFiles()) f.delete();
		// Because Lost is written first, index 0 in the list is always Lost in the tests below.
		write("Series.fps", "Lost\nDark\n");
	}

	@After
	public void tearDown() {
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	@Test
	public void startListsTheSavedTitlesInOrder() throws Exception {
		Series.main(new String[0]);
		// An empty task run with invokeAndWait returns only after every event queued before it has
		// run, so a window that main posts to the event thread exists before shown() looks for it.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		find((Series) shown(Series.class));
		assertEquals(Arrays.asList("Lost", "Dark"), titles());
	}

	@Test
	public void addByEnterAndByButtonSavesTheListAndClearsTheField() throws IOException {
		open();
		field.setText("Fargo");
		// postActionEvent fires the field's action the same way pressing Enter does.
		field.postActionEvent();
		assertEquals(Arrays.asList("Lost", "Dark", "Fargo"), titles());
		assertEquals("Lost\nDark\nFargo\n", read("Series.fps"));
		assertEquals("", field.getText());

		field.setText("Arcane");
		button(series, "Add", 0).doClick();
		assertEquals(Arrays.asList("Lost", "Dark", "Fargo", "Arcane"), titles());
		assertEquals("Lost\nDark\nFargo\nArcane\n", read("Series.fps"));
		assertEquals("", field.getText());
	}

	@Test
	public void selectShowsSeasonAndEpisode() throws IOException {
		write("Lost.fps", "S:3 , E:12 , ");
		open();
		list.setSelectedIndex(0);
		assertEquals("Lost: S03E12", label.getText());
	}

	@Test
	public void episodeMinusAndPlusSaveAndMinusStopsAtZero() throws IOException {
		write("Lost.fps", "S:3 , E:12 , ");
		open();
		list.setSelectedIndex(0);
		// In Series the only "+" and "-" buttons step the episode, here from 12 to 13.
		button(series, "+", 0).doClick();
		assertEquals("S:3 , E:13 , ", read("Lost.fps"));
		assertEquals("Lost: S03E13", label.getText());
		button(series, "-", 0).doClick();
		assertEquals("S:3 , E:12 , ", read("Lost.fps"));
		assertEquals("Lost: S03E12", label.getText());

		// The file is rewritten while Lost stays selected, so the next click works from E:0. The
		// step 0 - 1 is held at 0, and the file stays unchanged.
		write("Lost.fps", "S:3 , E:0 , ");
		button(series, "-", 0).doClick();
		assertEquals("S:3 , E:0 , ", read("Lost.fps"));
		assertEquals("Lost: S03E00", label.getText());
	}

	@Test
	public void episodeStepsOnATitleWithNoFileStartAtZero() throws IOException {
		open();
		list.setSelectedIndex(0);
		button(series, "+", 0).doClick();
		assertEquals("S:0 , E:1 , ", read("Lost.fps"));
		assertEquals("Lost: S00E01", label.getText());

		// With the file gone, the minus step starts again from 0 and stays at 0 instead of going
		// negative.
		Files.delete(Path.of(LOC + "Lost.fps"));
		button(series, "-", 0).doClick();
		assertEquals("Lost: S00E00", label.getText());
	}

	@Test
	public void removeDropsTheTitleAndItsFile() throws IOException {
		write("Lost.fps", "S:3 , E:12 , ");
		open();
		list.setSelectedIndex(0);
		button(series, "Remove", 0).doClick();
		assertEquals(Arrays.asList("Dark"), titles());
		assertEquals("Dark\n", read("Series.fps"));
		assertFalse(new File(LOC + "Lost.fps").exists());
	}

	@Test
	public void renameSavesTheNewTitleInTheOldOnesPlaceAndKeepsItsProgress() throws IOException {
		write("Lost.fps", "S:3 , E:12 , ");
		open();
		list.setSelectedIndex(0);
		field.setText("Lost Again");
		button(series, "Rename", 0).doClick();
		assertEquals(Arrays.asList("Lost Again", "Dark"), titles());
		assertEquals("Lost Again\nDark\n", read("Series.fps"));
		assertEquals("S:3 , E:12 , ", read("Lost Again.fps"));
		assertFalse(new File(LOC + "Lost.fps").exists());
	}

	@Test
	public void modifyStepsSeasonAndEpisodeAndSaves() throws IOException {
		write("Lost.fps", "S:1 , E:11 , ");
		open();
		list.setSelectedIndex(0);
		button(series, "Modify", 0).doClick();
		Options options = (Options) shown(Options.class);
		JLabel program = all(options, JLabel.class).get(0);
		assertEquals("Lost: S01E11", program.getText());

		// In Options, button index 0 steps the season and index 1 steps the episode. Two minus
		// clicks take the season from 1 to 0 and then hold it at 0.
		button(options, "-", 0).doClick();
		button(options, "-", 0).doClick();
		assertEquals("Lost: S00E11", program.getText());
		// Three plus clicks take the season from 0 to 3.
		for (int i = 0; i < 3; i++) button(options, "+", 0).doClick();
		assertEquals("Lost: S03E11", program.getText());
		// The episode goes 11, 12, 13 and back to 12.
		button(options, "+", 1).doClick();
		button(options, "+", 1).doClick();
		button(options, "-", 1).doClick();
		assertEquals("Lost: S03E12", program.getText());

		button(options, "Save", 0).doClick();
		assertEquals("S:3 , E:12 , ", read("Lost.fps"));
		assertFalse(options.isVisible());
	}

	@Test
	public void labelsPadSeasonAndEpisodeToTwoDigits() throws IOException {
		String[][] cases = {{"S:3 , E:4 , ", "Lost: S03E04"}, {"S:3 , E:12 , ", "Lost: S03E12"},
				{"S:12 , E:3 , ", "Lost: S12E03"}, {"S:12 , E:13 , ", "Lost: S12E13"}};
		open();
		for (String[] c : cases) {
			write("Lost.fps", c[0]);
			// Clearing the selection first makes setSelectedIndex(0) a real change, so the label
			// is refreshed from the newly written file.
			list.clearSelection();
			list.setSelectedIndex(0);
			assertEquals(c[1], label.getText());
			// An Options built directly with a null owner must show the same padded text in its
			// first label.
			assertEquals(c[1], all(new Options(null, "Lost"), JLabel.class).get(0).getText());
		}
	}

	private void open() {
		series = new Series();
		series.setVisible(true);
		find(series);
	}

	@SuppressWarnings("unchecked")
	private void find(Series frame) {
		series = frame;
		// The JList is the view inside the first scroll pane's viewport, not a direct child
		// itself.
		list = (JList<String>) all(frame, JScrollPane.class).get(0).getViewport().getView();
		field = all(frame, JTextField.class).get(0);
		label = all(frame, JLabel.class).get(0);
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getModel().getSize(); i++) titles.add(list.getModel().getElementAt(i));
		return titles;
	}

	/**
	 * Returns the first visible frame of the given type; hidden frames are skipped.
	 */
	private static Frame shown(Class<? extends Frame> type) {
		for (Frame f : Frame.getFrames())
			if (type.isInstance(f) && f.isVisible()) return f;
		throw new AssertionError("no " + type.getSimpleName() + " window is shown");
	}

	/**
	 * Only direct children of the content pane are searched, in the order they were added; nested
	 * panels are not entered.
	 */
	private static <T> List<T> all(JFrame frame, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : frame.getContentPane().getComponents())
			if (type.isInstance(c)) found.add(type.cast(c));
		return found;
	}

	/**
	 * Picks the nth button with exactly this text, counted in content-pane order. It throws
	 * IndexOutOfBoundsException if there are fewer.
	 */
	private static JButton button(JFrame frame, String text, int nth) {
		List<JButton> found = new ArrayList<JButton>();
		for (JButton b : all(frame, JButton.class))
			if (b.getText().equals(text)) found.add(b);
		return found.get(nth);
	}

	private static void write(String name, String text) throws IOException {
		Files.writeString(Path.of(LOC + name), text);
	}

	private static String read(String name) throws IOException {
		return Files.readString(Path.of(LOC + name));
	}
}

/*
 * Shows and edits the season and episode stored for one title in a separate window. The
 * constructor reads the title's .fps file through Loader into the season and episode fields, then
 * builds the window. The four +/- buttons change only those fields and redraw the label. Save
 * writes them back through Loader and hides the window, so closing the window without Save leaves
 * the file as it was.
 */
package net.sytatra.series;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class Options extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;

	private Vector<String> data;
	private String selected;
	/**
	 * Fields initialise before the constructor body runs, so selected is still null here;
	 * loadData, or the catch in the constructor, sets the real text.
	 */
	private JLabel program = new JLabel(selected);
	/**
	 * The minus buttons keep both values at 0 or above, while plus has no upper bound.
	 */
	private int season, episode;
	
	/**
	 * Create the frame.
	 */
	public Options(Vector<String> data, String selected) {
		setResizable(false);

		this.data = data;
		this.selected = selected;
		
		// If the file is missing or unreadable, the error is shown and the label falls back to the
		// bare title; any value that was not read stays 0.
		try {
			loadData();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
			program.setText(selected);
		}
		
		Window();
	}
	
	private void Window(){
		setBounds(100, 100, 360, 155);
		setTitle("Options");
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout, every component below is placed only by its absolute setBounds
		// coordinates.
		contentPane.setLayout(null);
		
		program.setFont(new Font("Tekton Pro Ext", Font.BOLD | Font.ITALIC, 15));
		program.setBounds(10, 11, 322, 30);
		contentPane.add(program);
		
		JButton btnMinusSeason = new JButton("-");
		btnMinusSeason.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (season > 0) season = season - 1;
				
				// A number under 10 gets a leading zero, so season 3 with episode 12 shows "Name:
				// S03E12" and season 10 with episode 4 shows "Name: S10E04". The same four-way
				// choice, in a different branch order, gives the same text in every button and in
				// loadData.
				if (season < 10 && episode < 10)
					program.setText(selected + ": " + "S0" + season + "E0" + episode);
				else if (season < 10)
					program.setText(selected + ": " + "S0" + season + "E" + episode);
				else if (episode < 10)
					program.setText(selected + ": " + "S" + season + "E0" + episode);
				else program.setText(selected + ": " + "S" + season + "E" + episode);
			}
		});
		btnMinusSeason.setBounds(10, 92, 50, 23);
		contentPane.add(btnMinusSeason);
		
		JButton btnPlusSeason = new JButton("+");
		btnPlusSeason.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				season = season + 1;
				
				if (season < 10 && episode < 10)
					program.setText(selected + ": " + "S0" + season + "E0" + episode);
				else if (season < 10)
					program.setText(selected + ": " + "S0" + season + "E" + episode);
				else if (episode < 10)
					program.setText(selected + ": " + "S" + season + "E0" + episode);
				else program.setText(selected + ": " + "S" + season + "E" + episode);
			}
		});
		btnPlusSeason.setBounds(70, 92, 50, 23);
		contentPane.add(btnPlusSeason);
		
		JButton btnPlusepisode = new JButton("+");
		btnPlusepisode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				episode = episode + 1;
				
				if (season < 10 && episode < 10)
					program.setText(selected + ": " + "S0" + season + "E0" + episode);
				else if (episode < 10)
					program.setText(selected + ": " + "S" + season + "E0" + episode);
				else if (season < 10)
					program.setText(selected + ": " + "S0" + season + "E" + episode);
				else program.setText(selected + ": " + "S" + season + "E" + episode);
			}
		});
		btnPlusepisode.setBounds(294, 92, 50, 23);
		contentPane.add(btnPlusepisode);
		
		JButton btnMinusepisode = new JButton("-");
		btnMinusepisode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (episode > 0) episode = episode - 1;
				
				if (season < 10 && episode < 10)
					program.setText(selected + ": " + "S0" + season + "E0" + episode);
				else if (episode < 10)
					program.setText(selected + ": " + "S" + season + "E0" + episode);
				else if (season < 10)
					program.setText(selected + ": " + "S0" + season + "E" + episode);
				else program.setText(selected + ": " + "S" + season + "E" + episode);
			}
		});
		btnMinusepisode.setBounds(234, 92, 50, 23);
		contentPane.add(btnMinusepisode);
		
		JLabel lblSeason = new JLabel("Season");
		lblSeason.setHorizontalAlignment(SwingConstants.CENTER);
		lblSeason.setBounds(10, 67, 110, 14);
		contentPane.add(lblSeason);
		
		JLabel lblEpisode = new JLabel("Episode");
		lblEpisode.setHorizontalAlignment(SwingConstants.CENTER);
		lblEpisode.setBounds(234, 67, 110, 14);
		contentPane.add(lblEpisode);
		
		JButton btnSave = new JButton("Save");
		btnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The window hides only after the write succeeds; on failure it stays open with
				// the message, so Save can be pressed again.
				try {
					saveData();
					setVisible(false);
				} catch (IOException e1) {
					JOptionPane.showMessageDialog(null, e1.getMessage());
				}
			}
		});
		btnSave.setBounds(130, 92, 94, 23);
		contentPane.add(btnSave);
	}


	/**
	 * Instance initialisers run in textual order before the constructor body, so appdata and loc
	 * are already set when the constructor calls loadData, even though they are declared below it.
	 */
	private String appdata = System.getenv("APPDATA");
	/**
	 * For a title Name, the file is "<APPDATA>\.SytaTra\Name.fps".
	 */
	private String loc = appdata + "\\.SytaTra" + "\\";

	/**
	 * Each Loader call opens the file separately and parses the same first line.
	 */
	private void loadData() throws IOException{
		season = Loader.loadSeason(loc + selected + ".fps");
		episode = Loader.loadEpisode(loc + selected + ".fps");
		
		if (season < 10 && episode < 10)
			program.setText(selected + ": " + "S0" + season + "E0" + episode);
		else if (episode < 10)
			program.setText(selected + ": " + "S" + season + "E0" + episode);
		else if (season < 10)
			program.setText(selected + ": " + "S0" + season + "E" + episode);
		else program.setText(selected + ": " + "S" + season + "E" + episode);
	}
	private void saveData() throws IOException{
		// This writes one line such as "S:2 , E:7 , ". Splitting that on "," gives "S:2 ", " E:7 "
		// and " ", and loadEpisode splits " E:7 " on "E:" and trims "7 " to 7.
		String[] data = {"S:" + season, "E:" + episode};
		Loader.saveData(data, loc + selected + ".fps");
	}
	
	public Vector<String> getData(){
		return data;
	}
}

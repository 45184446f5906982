/*
 * Keeps a list of titles and the season and episode reached in each. Title names are stored one
 * per line in Series.fps under the APPDATA folder, and each title's position is stored in its own
 * <title>.fps file, written and read through Loader. Adding, removing and renaming change the data
 * vector, push it to the JList and rewrite Series.fps. The +/- buttons read the selected title's
 * file, change its episode, write it back and refresh the label. Modify passes the title to an
 * Options window, which edits the same per-title file.
 */
package net.sytatra.series;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Series extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private JTextField textField;
	private JEditorPane ta;
	private JLabel program = new JLabel("");
	private ImageIcon img;
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The frame is built and shown on the Swing event thread; a failure during construction is
		// only printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Series frame = new Series();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Every change to data is followed by setListData so the JList shows it, and saveSeries writes
	 * data as it stands.
	 */
	private Vector<String> data = new Vector<String>();
	private final JList<String> list = new JList<String>();
	/**
	 * Create the frame.
	 */
	public Series() {
		
		// img is assigned before loadSeries runs, so the icon is still available when Series.fps
		// is missing and the read throws; in that case the list starts empty.
		try {
			URL url = new URL("https://assets.example/series/master/Icon.png");
			img = new ImageIcon(url);
			loadSeries();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
		
		setResizable(false);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 350, 340);
		setTitle("SytaTra - Series");
		setIconImage(img.getImage());
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		ta = new JEditorPane();
		ta.setEditable(false);
		// The path is relative to the working directory; if the page cannot be loaded, the error
		// is only printed and the pane stays empty.
		try {
			  File f = new File("res/flagcounter.html");
			  ta.setPage(f.toURI().toURL());
		  }
		  catch (MalformedURLException e2) {
		    e2.printStackTrace();
		  }
		  catch (IOException e2) {
		    e2.printStackTrace();
		  }
		ta.setBounds(50, 220, 228, 80);
		contentPane.add(ta);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(10, 11, 200, 188);
		contentPane.add(scrollPane);
		scrollPane.setViewportView(list);
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent arg0) {
				loadData(list.getSelectedValue());
			}
		});

		list.setListData(data);
		
		textField = new JTextField();
		// Pressing Enter in the field does the same as the Add button.
		textField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// An empty field asks for a name in a dialog instead. Cancel returns null and an
				// empty answer is ignored, so neither adds anything. Duplicate names are not
				// checked.
				if (textField.getText().equals("")){
					String s = JOptionPane.showInputDialog("text field is empty!");
					if (s != null && !s.equals("")){
						data.add(s);
						list.setListData(data);
						
						try {
							saveSeries();
						} catch (IOException e) {
							JOptionPane.showMessageDialog(null, e.getMessage());
						}
					}
				}else{
					data.add(textField.getText());
					list.setListData(data);
					textField.setText("");
					
					try {
						saveSeries();
					} catch (IOException e) {
						JOptionPane.showMessageDialog(null, e.getMessage());
					}
				}
			}
		});
		textField.setBounds(220, 9, 100, 20);
		contentPane.add(textField);
		textField.setColumns(10);
		
		JButton add = new JButton("Add");
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (textField.getText().equals("")){
					String s = JOptionPane.showInputDialog("text field is empty!");
					if (s != null && !s.equals("")){
						data.add(s);
						list.setListData(data);
						
						try {
							saveSeries();
						} catch (IOException e1) {
							JOptionPane.showMessageDialog(null, e1.getMessage());
						}
					}
				}else{
					data.add(textField.getText());
					list.setListData(data);
					textField.setText("");
					
					try {
						saveSeries();
					} catch (IOException e1) {
						JOptionPane.showMessageDialog(null, e1.getMessage());
					}
				}
			}
		});
		add.setBounds(220, 40, 100, 23);
		contentPane.add(add);
		
		JButton minus = new JButton("-");
		minus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// -1 means nothing is selected. A title with no file reads as 0 and 0 through
				// LoadSeason and LoadEpisode, so this button creates its file with episode 0, and
				// the episode never goes below 0.
				int SIndex = list.getSelectedIndex();
				String selected = list.getSelectedValue();
				if (SIndex > -1){
					int season = LoadSeason(selected);
					int episode = LoadEpisode(selected);
					if (episode > 0) episode--;
					saveData(selected, season, episode);
					loadData(selected);
				}
			}
		});
		minus.setBounds(220, 176, 49, 23);
		contentPane.add(minus);
		
		JButton plus = new JButton("+");
		plus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int SIndex = list.getSelectedIndex();
				String selected = list.getSelectedValue();
				// For a title with no file yet, this creates the file with S:0 and E:1; the season
				// is always written back unchanged.
				if (SIndex > -1){
					int season = LoadSeason(selected);
					int episode = LoadEpisode(selected);
					episode++;
					saveData(selected, season, episode);
					// Re-reading the file just written makes the label show what is actually
					// stored.
					loadData(selected);
				}
			}
		});
		plus.setBounds(271, 176, 49, 23);
		contentPane.add(plus);
		
		JButton Remove = new JButton("Remove");
		Remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String selected = list.getSelectedValue();
				// Vector.remove(Object) drops only the first equal entry. Series.fps is rewritten
				// before the title's file is deleted, so if that save throws, the .fps file stays.
				if (selected != null && !selected.equals("")){
					data.remove(selected);
					list.setListData(data);
					try {
						saveSeries();
						Loader.removeFile(loc + selected + ".fps");
					} catch (IOException e1) {
						JOptionPane.showMessageDialog(null, e1.getMessage());
					}
				}
			}
		});
		Remove.setBounds(220, 74, 100, 23);
		contentPane.add(Remove);
		
		JButton modify = new JButton("Modify");
		modify.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String s = list.getSelectedValue();
				// Options writes the title's file itself; this window's label changes only when
				// loadData next runs.
				if (s != null){
					Options o = new Options(data, s);
					o.setVisible(true);
				}
			}
		});
		modify.setBounds(220, 142, 100, 23);
		contentPane.add(modify);
		
		program.setBounds(10, 203, 324, 14);
		contentPane.add(program);
		
		JButton Rename = new JButton("Rename");
		Rename.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int selected = list.getSelectedIndex();
				if (selected > -1){
					// Vector.set returns the previous name, which is needed to find the file to
					// rename; the new name is whatever the text field holds.
					String old = data.set(selected, textField.getText());
					list.setListData(data);
					textField.setText("");
					
					try {
						// The title's .fps file takes the new name once the list is saved, so its
						// season and episode stay with it.
						saveSeries();
						new File(loc + old + ".fps").renameTo(new File(loc + data.get(selected) + ".fps"));
					} catch (IOException e) {
						JOptionPane.showMessageDialog(null, e.getMessage());
					}
				}
			}
		});
		Rename.setBounds(220, 108, 100, 23);
		contentPane.add(Rename);
	}
	
	/**
	 * These initialisers run before the constructor body, so loc is ready when the constructor
	 * calls loadSeries.
	 */
	private String appdata = System.getenv("APPDATA");
	private String loc = appdata + "\\.SytaTra" + "\\";
	private String file = "Series.fps";
	
	private void loadSeries() throws IOException{
		// mkdir returns false when the folder already exists, so both branches go on to the read.
		// A missing Series.fps then makes FileReader throw.
		if (new File(loc).mkdir()){
			System.out.println("Loading... new File(" + loc +").mkdir()");
		}else System.out.println("Loading... " + loc);
		BufferedReader br = new BufferedReader(new FileReader(new File(loc + file)));
		String s;
		// Each line becomes one title in file order, matching the one-per-line layout that
		// saveSeries writes.
		while ((s = br.readLine()) != null){
			data.add(s);
		}
		br.close();
	}
	private void saveSeries() throws IOException{
		if (new File(loc).mkdir()){
			System.out.println("Saving... new File(" + loc + ").mkdir()");	
		}else System.out.println("Saving... " + loc);
		Loader.saveData(data, loc + file);	
	}
	/**
	 * A read failure is only printed, and the label keeps its previous text.
	 */
	private void loadData(String selected){
		try {
			int season = Loader.loadSeason(loc + selected + ".fps");
			int episode = Loader.loadEpisode(loc + selected + ".fps");
			
			if (season < 10 && episode < 10)
				program.setText(selected + ": " + "S0" + season + "E0" + episode);
			else if (episode < 10)
				program.setText(selected + ": " + "S" + season + "E0" + episode);
			else if (season < 10)
				program.setText(selected + ": " + "S0" + season + "E" + episode);
			else program.setText(selected + ": " + "S" + season + "E" + episode);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns 0 when the file cannot be read, so a title with no file yet starts at season 0,
	 * episode 0.
	 */
	private int LoadSeason(String selected){
		try {
			return Loader.loadSeason(loc + selected + ".fps");
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}
	private int LoadEpisode(String selected){
		try {
			return Loader.loadEpisode(loc + selected + ".fps");
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}
	/**
	 * A write failure is only printed; callers still reload the label from whatever is on disk.
	 */
	private void saveData(String selected, int season, int episode){
		try {
			String[] data = {"S:" + season, "E:" + episode};
			Loader.saveData(data, loc + selected + ".fps");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

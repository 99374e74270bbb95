/*
 * Builds the game window with its menu and one Board, then fills the Board's image list in a fixed
 * order that Board reads by index: 0 background, 1 left paddle, 2 right paddle, 3 bottom paddle, 4
 * top paddle, 5 red ball, 6 smiley ball. The background is added first, so it is painted beneath
 * the rest. The Neu menu item repeats the same setup on a new frame and Board.
 */
import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class Main {
	
	JFrame f = new JFrame("Pong Pong Game von Jonas");

	JMenuBar mB = new JMenuBar();
	
	Board b = new Board();
	
	public Main() {
		f.setJMenuBar(mB);
		JMenu spiel = new JMenu("Spiel");
		JMenu hilfe = new JMenu("Hilfe");
		mB.add(spiel);
		mB.add(hilfe);
		spiel.add(new AbstractAction("Neu") {
		    public void actionPerformed(ActionEvent e) {
		    	// A new game disposes the old frame, stops the old Board's timer and builds a fresh
		    	// Board with scores at zero.
		    	b.stopTimer();
		    	f.dispose();
		    	// The menu actions read the fields f and b rather than captured copies, so after
		    	// this reassignment Pause, Continue and any later Neu act on the new frame and
		    	// Board.
		    	f = new JFrame("Pong Pong Game von Jonas");
		    	f.setJMenuBar(mB);
		    	b = new Board();
		    	// Copies the Board's key listener onto the frame, so key events the frame receives
		    	// set the same flags Board reads.
		    	for(KeyListener ki: b.getKeyListeners()) {
		    		f.addKeyListener(ki);
		    	}
		    	MoveableImage mi1 = new MoveableImage("PADDLE1.png", 10, 300,  1, 1, b);
		    	MoveableImage mi2 = new MoveableImage("PADDLE2.png", 780, 300,  1, 1, b);
		    	MoveableImage mi3 = new MoveableImage("PADDLE3.png", 400, 590,  1, 1, b);
		    	MoveableImage mi4 = new MoveableImage("PADDLE4.png", 400, 10,  1, 1, b);
		    	// A new game gives the red ball a dX in [-15, 15) and a dY in [-10, 10), a wider
		    	// range than in the first game.
		    	MoveableImage mi5 = new MoveableImage("red-ball.gif", 400, 300, Math.random()*30-15, Math.random()*20-10, b);
		    	MoveableImage mi7 = new MoveableImage("smiley1.gif", 400, 250, Math.random()*10-5, Math.random()*10-5, b);
		    	MoveableImage mi6 = new MoveableImage("background1.jpg", 0, 0, 0, 0, b);
		    	b.imgs.add(mi6);
		    	b.imgs.add(mi1);
		    	b.imgs.add(mi2);
		    	b.imgs.add(mi3);
		    	b.imgs.add(mi4);
		    	b.imgs.add(mi5);
		    	b.imgs.add(mi7);
		    	f.add(b);
				f.pack();
				f.setVisible(true);
		    }
		 });
		spiel.add(new AbstractAction("Pause (P)") {
		    public void actionPerformed(ActionEvent e) {
		    	b.stopTimer();
		    }
		 });
		spiel.add(new AbstractAction("Continue") {
		    public void actionPerformed(ActionEvent e) {
		    	b.startTimer();
		    }
		 });
		spiel.add(new AbstractAction("Exit") {
		    public void actionPerformed(ActionEvent e) {
		        System.exit(0);
		    }
		 });
		hilfe.add(new AbstractAction("How To") {
		    public void actionPerformed(ActionEvent e) {
		    	JOptionPane.showMessageDialog(null, "Spielanleitung\nSpieler1: W, A, S, D \nSpieler2: Pfeiltasten", "HowTo", JOptionPane.INFORMATION_MESSAGE);
		    }
		 });
		
		for(KeyListener ki: b.getKeyListeners()) {
			f.addKeyListener(ki);
		}
		MoveableImage mi1 = new MoveableImage("PADDLE1.png", 10, 300,  1, 1, b);
		MoveableImage mi2 = new MoveableImage("PADDLE2.png", 780, 300,  1, 1, b);
		MoveableImage mi3 = new MoveableImage("PADDLE3.png", 400, 590,  1, 1, b);
		MoveableImage mi4 = new MoveableImage("PADDLE4.png", 400, 10,  1, 1, b);
		// (Math.random()*10) % 10 lies in [0, 10), so in the first game the red ball never starts
		// moving left or up; for example, 0.37 gives 3.7.
		MoveableImage mi5 = new MoveableImage("red-ball.gif", 400, 300, (Math.random()*10) % 10, (Math.random()*10) % 10, b);
		MoveableImage mi7 = new MoveableImage("smiley1.gif", 400, 250, Math.random()*10-5, Math.random()*10-5, b);
		MoveableImage mi6 = new MoveableImage("background1.jpg", 0, 0, 0, 0, b);
		b.imgs.add(mi6);
		b.imgs.add(mi1);
		b.imgs.add(mi2);
		b.imgs.add(mi3);
		b.imgs.add(mi4);
		b.imgs.add(mi5);
		b.imgs.add(mi7);
		f.add(b);
		f.pack();
		f.setVisible(true);
		
	}

	static public void main(String[] args) {
		// Board starts its timer at once, so Main is built on the event thread, where the first
		// tick runs only after the image list is filled.
		SwingUtilities.invokeLater(() -> new Main());
	}
}

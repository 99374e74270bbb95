import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.Timer;

class Board extends JPanel implements ActionListener {

	List<MoveableImage> imgs = new ArrayList<MoveableImage>();
	InputKey listener = new InputKey();
	
	int scoreP1 = 0;
	int scoreP2 = 0;
	float tempo = 0.1f;
	
	public void paintComponent(Graphics g){
	    super.paintComponent(g);
	    for (MoveableImage img: imgs) {
	        img.paintMeTo(g);
	    }
	    Font fb = new Font("Arial",Font.BOLD,20);
	    g.setFont(fb);
	    g.setColor(Color.black);
	    g.drawString("Player 1: " + Integer.toString(scoreP1), 50, 550);
	    g.setColor(Color.white);
	    g.drawString("Player 2: " + Integer.toString(scoreP2), 600, 50);
	}
	
	public Dimension getPreferredSize() {
		return new Dimension(800,600);
	}
	
	public void actionPerformed(ActionEvent event) {
		// The list order is fixed by Main: 0 background, 1 and 2 the side paddles, 3 and 4 the
		// bottom and top paddles, 5 red ball, 6 smiley; every index below relies on it.
		if(listener.UP && !(imgs.get(2).y <= 0)) {
			imgs.get(2).y -= 15;
		}
		// The bound assumes a paddle about 60 pixels tall; each tick moves a paddle 15 pixels, so
		// it may stop short of or pass the edge by up to one step.
		if(listener.DOWN && !(imgs.get(2).y + 60 > 590)) {
			imgs.get(2).y += 15;
		}
		if(listener.LEFT && !(imgs.get(4).x <= 20)) {
			imgs.get(4).x -= 15;
		}
		if(listener.RIGHT && !(imgs.get(4).x + 60 > 800)) {
			imgs.get(4).x += 15;
		}
		if(listener.W && !(imgs.get(1).y <= 10)) {
			imgs.get(1).y -= 15;
		}
		if(listener.S && !(imgs.get(1).y + 60 > 600)) {
			imgs.get(1).y += 15;
		}
		if(listener.A && !(imgs.get(3).x <= 0)) {
			imgs.get(3).x -= 15;
		}
		if(listener.D && !(imgs.get(3).x + 60 > 790)) {
			imgs.get(3).x += 15;
		}
		if(listener.P) {
			timer.stop();
		}
			
		// Hitting a side paddle while moving towards it flips the horizontal direction and speeds
		// both axes up by tempo, e.g. dX 4 becomes -4.4 and dY 2 becomes 2.2; a ball still inside
		// the paddle on the next tick moves away from it and is not flipped back.
		if (imgs.get(5).touches(imgs.get(1)) && imgs.get(5).dX < 0 || imgs.get(5).touches(imgs.get(2)) && imgs.get(5).dX > 0) {	
			imgs.get(5).dX *= (-1 - tempo);
			imgs.get(5).dY *= (1 + tempo);
		}
		if (imgs.get(6).touches(imgs.get(1)) && imgs.get(6).dX < 0 || imgs.get(6).touches(imgs.get(2)) && imgs.get(6).dX > 0) {	
			imgs.get(6).dX *= (-1 - tempo);
			imgs.get(6).dY *= (1 + tempo);
		}

		// A bottom or top paddle flips the vertical direction instead, again scaling both axes by
		// 1 + tempo, and again only for a ball moving towards it.
		if (imgs.get(5).touches(imgs.get(3)) && imgs.get(5).dY > 0 || imgs.get(5).touches(imgs.get(4)) && imgs.get(5).dY < 0) {	
			imgs.get(5).dX *= (1 + tempo);
			imgs.get(5).dY *= (-1 - tempo);
		}
		if (imgs.get(6).touches(imgs.get(3)) && imgs.get(6).dY > 0 || imgs.get(6).touches(imgs.get(4)) && imgs.get(6).dY < 0) {	
			imgs.get(6).dX *= (1 + tempo);
			imgs.get(6).dY *= (-1 - tempo);
		}
		
		// Ball against ball flips both vertical speeds when they close in on each other vertically;
		// after the flip they move apart, so further ticks of overlap do not flip them back.
		if(imgs.get(5).touches(imgs.get(6)) && (imgs.get(6).y - imgs.get(5).y) * (imgs.get(6).dY - imgs.get(5).dY) < 0) {
			imgs.get(6).dX *= (1 + tempo);
			imgs.get(6).dY *= (-1 - tempo);
			imgs.get(5).dX *= (1 + tempo);
			imgs.get(5).dY *= (-1 - tempo);
		}
		
		// Scoring checks run once per list element, so a ball that leaves the field is scored and
		// reset right away inside this loop, then checked again against the new ball.
		for (MoveableImage img: imgs) {
			if (img.equals(imgs.get(5)) || img.equals(imgs.get(6))) {
				img.move();
			}
			// The left or bottom edge gives Player 2 the point; the ball restarts at the centre
			// with each speed in -5 to 5.
			if(imgs.get(5).x <= 0 || imgs.get(5).y >= 600) {
				scoreP2++;
			    imgs.set(5, new MoveableImage("red-ball.gif", 400, 300, Math.random()*10-5, Math.random()*10-5, this));
			}
			if(imgs.get(5).x >= 800 || imgs.get(5).y <= 0) {
				scoreP1++;
			    imgs.set(5, new MoveableImage("red-ball.gif", 400, 300, Math.random()*10-5, Math.random()*10-5, this));
			}
			if(imgs.get(6).x <= 0 || imgs.get(6).y >= 600) {
				scoreP2++;
			    imgs.set(6, new MoveableImage("smiley1.gif", 400, 250, Math.random()*10-5, Math.random()*10-5, this));
			}
			if(imgs.get(6).x >= 800 || imgs.get(6).y <= 0) {
				scoreP1++;
			    imgs.set(6, new MoveableImage("smiley1.gif", 400, 250, Math.random()*10-5, Math.random()*10-5, this));
			}
		}

		
		// 10 points end the game (both balls may score in one tick, so a score can pass 10): the
		// background image is swapped and the timer stopped, so no more ticks run.
		if(scoreP1 >= 10) {
			imgs.set(0, new MoveableImage("backgroundP1.jpg", imgs.get(0).x, imgs.get(0).y, imgs.get(0).dX, imgs.get(0).dY, this));
			timer.stop();
		}
		
		if(scoreP2 >= 10) {
			imgs.set(0, new MoveableImage("backgroundP2.jpg", imgs.get(0).x, imgs.get(0).y, imgs.get(0).dX, imgs.get(0).dY, this));
			timer.stop();
		}
		repaint();
	}
	
	/**
	 * One tick every 70 ms drives input, collisions, scoring and repaint.
	 */
	Timer timer = new Timer(70, this);
	
	public void stopTimer() {
		timer.stop();
	}
	public void startTimer() {
		timer.start();
	}
	
	Board() {
		// The listener gets key events only with focus; Main also registers it on the frame.
		addKeyListener(listener);
		timer.start();
	}
}

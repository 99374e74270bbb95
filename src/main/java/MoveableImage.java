/*
 * Holds one sprite with a position and a per-tick velocity in doubles. move adds the velocity
 * once, paintMeTo draws the sprite at the position truncated to int, and touches tests whether two
 * boxes overlap.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

class MoveableImage {
	
	Image img;
	ImageObserver observer;
	
	double x, y;
	double dX, dY;
	
	/**
	 * Two boxes overlap when, on each axis, one box's start lies within the other's span, edges
	 * included; both sizes come from this.observer.
	 */
	boolean touches (MoveableImage that) {
	    if (   ((this.x + this.img.getWidth(this.observer) >= that.x) && (this.x <= that.x)
	    		|| (this.x <= that.x + that.img.getWidth(this.observer)) && (this.x >= that.x))
	    	&& ((this.y + this.img.getHeight(this.observer) >= that.y) && (this.y <= that.y)
	    		|| (this.y <= that.y + that.img.getHeight(this.observer)) && (this.y >= that.y))) {
	    	return true;
	    }
	    return false;
	}
	
	MoveableImage(String imgFile, double x, double y, double dX, double dY, ImageObserver observer)  {
	    this.observer = observer;
	    this.x = x;                 
	    this.y = y;
	    this.dX = dX;
	    this.dY = dY;
	    img = Toolkit.getDefaultToolkit().createImage
	        (getClass().getClassLoader().getResource(imgFile));
	}
	
	void move() {
	    x += dX;
	    y += dY;
	}
	
	void paintMeTo(Graphics g) {
	    g.drawImage(img, (int) x, (int) y, observer);
	}
}

/*
 * Tracks which keys are currently held, with one boolean flag per key: keyPressed sets a flag and
 * keyReleased clears it, and Board's timer reads the flags on each tick, so a held key moves a
 * paddle on every tick instead of on key repeats. Keys other than these nine are ignored.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class InputKey implements KeyListener{
	
	/* Was unternimmt ein Objekt, das KeyListener implementiert?

		- Stellt Methoden bereit, um auf das Tastendruck-Ereignis reagieren zu können.
	*/
	
	boolean UP = false;
	boolean DOWN = false;
	boolean LEFT = false;
	boolean RIGHT = false;
	boolean A = false;
	boolean D = false;
	boolean W = false;
	boolean S = false;
	/**
	 * P only stops Board's timer; releasing it does not restart play, which needs the Continue
	 * menu item.
	 */
	boolean P = false;
	
	@Override
	public void keyPressed(KeyEvent e) {
		switch(e.getKeyCode()) {
			case KeyEvent.VK_LEFT:
				if(LEFT == false) {
					LEFT = true;
				}
				break;
			case KeyEvent.VK_UP:
				if(UP == false) {
					UP = true;
				}
				break;
			case KeyEvent.VK_RIGHT:
				if(RIGHT == false) {
					RIGHT = true;
				}
				break;
			case KeyEvent.VK_DOWN:
				if(DOWN == false) {
					DOWN = true;
				}
				break;
			case KeyEvent.VK_A:
				if(A == false) {
					A = true;
				}
				break;
			case KeyEvent.VK_D:
				if(D == false) {
					D = true;
				}
				break;
			case KeyEvent.VK_W:
				if(W == false) {
					W = true;
				}
				break;
			case KeyEvent.VK_S:
				if(S == false) {
					S = true;
				}
				break;
			case KeyEvent.VK_P:
				if(P == false) {
					P = true;
				}
				break;
		}
		
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Releasing a key clears its flag, so the paddle stops at the next tick; a release without
		// an earlier press leaves the flag false.
		switch(e.getKeyCode()) {
		case KeyEvent.VK_LEFT:
			if(LEFT == true) {
				LEFT = false;
			}
			break;
		case KeyEvent.VK_UP:
			if(UP == true) {
				UP = false;
			}
			break;
		case KeyEvent.VK_RIGHT:
			if(RIGHT == true) {
				RIGHT = false;
			}
			break;
		case KeyEvent.VK_DOWN:
			if(DOWN == true) {
				DOWN = false;
			}
			break;
		case KeyEvent.VK_A:
			if(A == true) {
				A = false;
			}
			break;
		case KeyEvent.VK_D:
			if(D == true) {
				D = false;
			}
			break;
		case KeyEvent.VK_W:
			if(W == true) {
				W = false;
			}
			break;
		case KeyEvent.VK_S:
			if(S == true) {
				S = false;
			}
			break;
		case KeyEvent.VK_P:
			if(P == true) {
				P = false;
			}
			break;
	}
		
	}
	
	@Override
	public void keyTyped(KeyEvent e) {
	}
}

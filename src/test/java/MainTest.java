/*
 * Tests the game by building a Main, stopping its timer, and driving it with key events sent
 * straight to the frame's listeners, hand-run ticks and menu items looked up by their text. Each
 * test starts from the same state: all images fully loaded and the balls at indices 5 and 6 at
 * rest at (400,300) and (400,250). Assertions read and set fields of m.b directly, such as imgs,
 * the scores, tempo, timer and listener. After each test the timer is stopped and the frame
 * disposed, so windows and ticks don't carry over.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.MediaTracker;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.security.Permission;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the game as Main joins it; the timer is stopped and ticks are run by hand on the event thread.
 */
class MainTest {

	/**
	 * Always read through m, since clicking Neu swaps m.b and m.f for new objects.
	 */
	Main m;

	@BeforeEach
	void start() throws Exception {
		m = new Main();
		m.b.stopTimer();
		// An empty invokeAndWait returns only after everything already queued on the event thread
		// has run, so the test starts from settled state.
		SwingUtilities.invokeAndWait(() -> {});
		load();
		// Zero velocity keeps both balls still, so a tick changes nothing a test did not set up.
		ball(5, 400, 300, 0, 0);
		ball(6, 400, 250, 0, 0);
	}

	@AfterEach
	void end() {
		m.b.stopTimer();
		m.f.dispose();
	}

	/**
	 * Images may still be loading; waitForAll blocks until each has finished, so sizes and pixels
	 * can be read.
	 */
	void load() throws InterruptedException {
		MediaTracker t = new MediaTracker(m.b);
		for (MoveableImage img : m.b.imgs) {
			t.addImage(img.img, 0);
		}
		t.waitForAll();
	}

	void ball(int i, double x, double y, double dX, double dY) {
		MoveableImage b = m.b.imgs.get(i);
		b.x = x;
		b.y = y;
		b.dX = dX;
		b.dY = dY;
	}

	void tick() throws Exception {
		// A null event is enough here; invokeAndWait makes the tick complete before the next
		// assertion.
		SwingUtilities.invokeAndWait(() -> m.b.actionPerformed(null));
	}

	/**
	 * Calling the listeners directly means the test does not depend on the window having keyboard
	 * focus.
	 */
	void key(int code, boolean down) {
		for (KeyListener k : m.f.getKeyListeners()) {
			KeyEvent e = new KeyEvent(m.f, down ? KEY_PRESSED : KEY_RELEASED, 0, 0, code, CHAR_UNDEFINED);
			if (down) {
				k.keyPressed(e);
			} else {
				k.keyReleased(e);
			}
		}
	}

	/**
	 * Returns the first item with that text across all menus, or null if none matches.
	 */
	JMenuItem item(String text) {
		JMenuBar bar = m.f.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
				if (bar.getMenu(i).getItem(j).getText().equals(text)) {
					return bar.getMenu(i).getItem(j);
				}
			}
		}
		return null;
	}

	@Test
	void startShowsBoardMenusAndImages() {
		assertEquals("Pong Pong Game von Jonas", m.f.getTitle());
		assertTrue(m.f.isVisible());
		String menus = "";
		JMenuBar bar = m.f.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			menus += " " + bar.getMenu(i).getText() + ":";
			for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
				menus += " " + bar.getMenu(i).getItem(j).getText();
			}
		}
		assertEquals(" Spiel: Neu Pause (P) Continue Exit Hilfe: How To", menus);
		assertEquals(new Dimension(800, 600), m.b.getSize());
		String imgs = "";
		for (MoveableImage img : m.b.imgs) {
			imgs += img.img.getWidth(null) + "x" + img.img.getHeight(null) + "@" + (int) img.x + "," + (int) img.y + " ";
		}
		// Image order is background, the two vertical paddles, the two horizontal paddles, then
		// the two balls; the int cast truncates positions.
		assertEquals("800x600@0,0 10x60@10,300 10x60@780,300 60x10@400,590 60x10@400,10 20x20@400,300 20x20@400,250 ", imgs);
		assertTrue(Arrays.asList(m.f.getKeyListeners()).contains(m.b.listener));
	}

	@Test
	void keysMoveTheirPaddleUntilTheEdge() throws Exception {
		// key, paddle index, 1 when it moves along x, direction
		int[][] keys = { { VK_W, 1, 0, -1 }, { VK_S, 1, 0, 1 }, { VK_UP, 2, 0, -1 }, { VK_DOWN, 2, 0, 1 },
				{ VK_A, 3, 1, -1 }, { VK_D, 3, 1, 1 }, { VK_LEFT, 4, 1, -1 }, { VK_RIGHT, 4, 1, 1 } };
		for (int[] k : keys) {
			MoveableImage p = m.b.imgs.get(k[1]);
			double from = k[2] == 1 ? p.x : p.y;
			key(k[0], true);
			tick();
			key(k[0], false);
			// The release and a second tick prove movement stops, so the total shift is exactly
			// one step of 15, e.g. W moves paddle 1 from y 300 to 285.
			tick();
			assertEquals(from + 15 * k[3], k[2] == 1 ? p.x : p.y, "key " + k[0]);
			if (k[2] == 1) {
				// Parks the paddle 1000 px out in the key's direction; one pressed tick must then
				// leave it where it is.
				p.x = 1000 * k[3];
			} else {
				p.y = 1000 * k[3];
			}
			key(k[0], true);
			tick();
			key(k[0], false);
			assertEquals(1000 * k[3], k[2] == 1 ? p.x : p.y, "key " + k[0] + " at the edge");
		}
	}

	@Test
	void ballsBounceOffPaddlesAndEachOther() throws Exception {
		// Each bounce flips the hit component and scales both by 1 + tempo, e.g. dX -4 becomes 4 *
		// up.
		double up = 1 + m.b.tempo;
		// At x 12 the ball overlaps the left paddle, which spans x 10 to 20 and y 300 to 360.
		ball(5, 12, 310, -4, 2);
		tick();
		assertEquals(4 * up, m.b.imgs.get(5).dX, 1e-6);
		assertEquals(2 * up, m.b.imgs.get(5).dY, 1e-6);
		// Still inside the paddle on the next tick, the ball keeps moving away.
		tick();
		assertEquals(4 * up, m.b.imgs.get(5).dX, 1e-6);
		ball(5, 400, 300, 0, 0);
		// Ball 5 goes back to the centre; ball 6 at y 12 overlaps the top paddle spanning y 10 to
		// 20.
		ball(6, 410, 12, 2, -4);
		tick();
		assertEquals(2 * up, m.b.imgs.get(6).dX, 1e-6);
		assertEquals(4 * up, m.b.imgs.get(6).dY, 1e-6);
		tick();
		assertEquals(4 * up, m.b.imgs.get(6).dY, 1e-6);
		// The balls overlap, 20x20 each and 5 px apart; only dY is checked, and a second tick must
		// not flip it back.
		ball(5, 300, 300, 1, 2);
		ball(6, 305, 305, -1, -2);
		tick();
		assertEquals(-2 * up, m.b.imgs.get(5).dY, 1e-6);
		assertEquals(2 * up, m.b.imgs.get(6).dY, 1e-6);
		tick();
		assertEquals(-2 * up, m.b.imgs.get(5).dY, 1e-6);
	}

	@Test
	void ballsPastAnEdgeScoreAndRestartAtTheCentre() throws Exception {
		// Ball 5 past the left edge and ball 6 past the bottom both score for Player 2; the right
		// and top edges score for Player 1.
		ball(5, -1, 100, 0, 0);
		ball(6, 200, 601, 0, 0);
		tick();
		assertEquals(0, m.b.scoreP1);
		assertEquals(2, m.b.scoreP2);
		ball(5, 801, 100, 0, 0);
		ball(6, 200, -1, 0, 0);
		tick();
		assertEquals(2, m.b.scoreP1);
		assertEquals(2, m.b.scoreP2);
		// A 5 px tolerance allows for the restarted ball sitting near, not exactly at, its start.
		assertEquals(400, m.b.imgs.get(5).x, 5);
		assertEquals(300, m.b.imgs.get(5).y, 5);
		assertEquals(400, m.b.imgs.get(6).x, 5);
		assertEquals(250, m.b.imgs.get(6).y, 5);
	}

	@Test
	void tenPointsEndTheGame() throws Exception {
		// Both balls score in one tick, so Player 1 goes from 9 past 10.
		m.b.scoreP1 = 9;
		ball(5, 801, 100, 0, 0);
		ball(6, 801, 200, 0, 0);
		// The timer is started so the test can see the game stop it.
		m.b.startTimer();
		tick();
		assertFalse(m.b.timer.isRunning());
		assertBackground("backgroundP1.jpg");
		m.b.scoreP1 = 0;
		m.b.scoreP2 = 9;
		ball(5, -1, 100, 0, 0);
		tick();
		assertBackground("backgroundP2.jpg");
	}

	/**
	 * Reloads first because the background image was just replaced, then compares its top-left
	 * pixel with the file's.
	 */
	void assertBackground(String file) throws Exception {
		load();
		BufferedImage shown = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		shown.getGraphics().drawImage(m.b.imgs.get(0).img, 0, 0, null);
		assertEquals(ImageIO.read(getClass().getResource(file)).getRGB(0, 0), shown.getRGB(0, 0), file);
	}

	@Test
	void pauseByKeyAndMenuAndContinue() throws Exception {
		m.b.startTimer();
		key(VK_P, true);
		tick();
		key(VK_P, false);
		assertFalse(m.b.timer.isRunning());
		item("Continue").doClick();
		assertTrue(m.b.timer.isRunning());
		item("Pause (P)").doClick();
		assertFalse(m.b.timer.isRunning());
	}

	@Test
	void neuReplacesFrameAndBoard() throws Exception {
		JFrame old = m.f;
		Board oldBoard = m.b;
		// Runs on the event thread and waits, because Neu builds new Swing components.
		SwingUtilities.invokeAndWait(() -> item("Neu").doClick());
		// The replaced board's timer is stopped here, since end() only reaches the new board.
		oldBoard.stopTimer();
		assertFalse(old.isDisplayable());
		assertTrue(m.f.isVisible());
		assertSame(m.b, m.f.getContentPane().getComponent(0));
		assertNotSame(oldBoard, m.b);
		assertEquals(7, m.b.imgs.size());
		assertTrue(Arrays.asList(m.f.getKeyListeners()).contains(m.b.listener));
	}

	@Test
	void howToShowsTheKeys() throws Exception {
		// invokeLater because the click only returns once the modal dialog closes; the loop polls
		// about 5 seconds for it.
		SwingUtilities.invokeLater(() -> item("How To").doClick());
		JDialog d = null;
		for (int i = 0; i < 100 && d == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog && "HowTo".equals(((JDialog) w).getTitle())) {
					d = (JDialog) w;
				}
			}
		}
		// If no dialog appeared in time, d is null and this line throws.
		JOptionPane pane = (JOptionPane) d.getContentPane().getComponent(0);
		assertEquals("Spielanleitung\nSpieler1: W, A, S, D \nSpieler2: Pfeiltasten", pane.getMessage());
		SwingUtilities.invokeAndWait(d::dispose);
	}

	@Test
	void exitEndsWithStatusZero() {
		// Allows every permission but turns System.exit into an exception carrying the status, so
		// the JVM keeps running.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertEquals("exit 0", assertThrows(SecurityException.class, () -> item("Exit").doClick()).getMessage());
		} finally {
			// Removed in finally so later tests run without it.
			System.setSecurityManager(null);
		}
	}
}

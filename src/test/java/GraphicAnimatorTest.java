import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class GraphicAnimatorTest {
	// 200 pixels square gives scale 20, with the table's centre at (100, 100).
	private final BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
	private final Graphics2D g = img.createGraphics();
	private final GraphicAnimator ani = new GraphicAnimator(5);

	@Test
	public void philosopherColourFollowsStateAndAnEaterTakesItsChopsticks()
	{
		ani.setSize(200, 200);
		ani.setBackground(Color.lightGray);
		g.setColor(Color.lightGray);
		g.fillRect(0, 0, 200, 200);
		ani.paint(g);
		assertEquals("blank before any report", Color.lightGray.getRGB(), img.getRGB(164, 94));
		assertColourAfter(Philosophers.THINKING, Color.green);
		assertColourAfter(Philosophers.HUNGRY, Color.orange);

		// Philosopher 0 uses chopsticks 0 and 1, which lie at -π/5 and π/5 on the table.
		double[] onTable = {-Math.PI / 5, Math.PI / 5}, beside = {-Math.PI / 10, Math.PI / 10};
		for (int c = 0; c < 2; c++) {
			assertTrue(blackNear(1.8, onTable[c]));
			assertFalse(blackNear(3.3, beside[c]));
		}
		assertColourAfter(Philosophers.EATING, Color.red);
		for (int c = 0; c < 2; c++) {
			assertFalse("chopstick " + c + " left the table", blackNear(1.8, onTable[c]));
			assertTrue("chopstick " + c + " lies beside the eater", blackNear(3.3, beside[c]));
		}
	}

	/**
	 * Reports the state of philosopher 0 and repaints as repaint() would. Pixel (164, 94), model
	 * point (3.2, -0.3), lies inside philosopher 0, whose gradient to white keeps its colour's hue.
	 */
	private void assertColourAfter(int state, Color colour)
	{
		ani.inform(0, state);
		ani.update(g);
		assertEquals(hue(colour.getRGB()), hue(img.getRGB(164, 94)), 0.01);
	}

	private static float hue(int rgb)
	{
		Color c = new Color(rgb);
		return Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null)[0];
	}

	private boolean blackNear(double r, double angle)
	{
		int x = (int) (100 + 20 * r * Math.cos(angle)), y = (int) (100 + 20 * r * Math.sin(angle));
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				if (img.getRGB(x + dx, y + dy) == Color.black.getRGB()) return true;
			}
		}
		return false;
	}
}

/*
 * Draws a round table with n plates, philosophers and chopsticks, centred in the panel and scaled
 * so that 10 units fit the shorter side. Philosopher threads call inform, which records the new
 * state and its time and asks for a repaint. run repaints about once a second so the
 * elapsed-seconds labels advance, and it clears every state when interrupted. paint draws the
 * whole scene, while update redraws the philosophers and only those chopsticks whose position
 * changed. checkSize runs before drawing because the transform and stroke do not exist until its
 * first call.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;

public class GraphicAnimator extends Panel implements Informable, Runnable {
	private static final long UPDATEPERIOD = 1000;
	
	// helper constants
	private static final int ONTHETABLE = 0;
	private static final int EATLEFT = 1;
	private static final int EATRIGHT = 2;
	
	/**
	 * state holds -1 (not started yet) or a Philosophers state, which indexes gp; since holds the
	 * time of the last inform.
	 */
	int n;
	int[] state;
	long[] since;
	int[] chopstickState;
	
	// GRAPHICS PRIMITIVES
	RoundRectangle2D.Double ph = new RoundRectangle2D.Double(3, -0.5, 1, 1, 0.5, 0.5);
	Ellipse2D.Double table  = new Ellipse2D.Double(-2.5, -2.5, 5, 5);
	Ellipse2D.Double plate = new Ellipse2D.Double(1.3, -0.5, 1, 1);
	GradientPaint gp[] ={
		new GradientPaint(3, -0.5f, Color.green, 4, 0.5f, Color.white),
		new GradientPaint(3, -0.5f, Color.orange, 4, 0.5f, Color.white),
		new GradientPaint(3, -0.5f, Color.red, 4, 0.5f, Color.white),
	};
	GradientPaint gpPlate = new GradientPaint(0f, 0f, Color.lightGray, 2.3f, 0f, Color.white);	

	Dimension sz = new Dimension(0,0);
	double scale;
	AffineTransform at;
	BasicStroke stroke;

	GraphicAnimator(int n)
	{
		this.n = n;
		state = new int[n];
		since = new long[n];
		chopstickState = new int[n];
		
		for (int i =0; i < n; i++) {
			// -1 makes drawPhilosophers fill the philosopher with the background colour and skip
			// its counter.
			state[i] = -1;
			chopstickState[i] = ONTHETABLE;
		}
	}
		
	public void inform(int philosopherNumber, int philosopherState) {
		state[philosopherNumber] = philosopherState;
		since[philosopherNumber] = System.currentTimeMillis();
		repaint();
	}

	public void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2 = (Graphics2D) g;
		AffineTransform oldTransform = g2.getTransform();
		checkSize();
		g2.transform(at);
		g2.setStroke(stroke);
		g2.setPaint(Color.white);
		g2.fill(table);
		g2.setPaint(Color.black);
		g2.draw(table);
		for (int i = 0; i < n; i++) {
			g2.setPaint(gpPlate);
			g2.fill(plate);
			g2.setPaint(Color.black);
			g2.draw(plate);
			// The rotations add up, and n turns of 2π/n bring the transform back to angle 0 for
			// drawPhilosophers.
			g2.rotate(2*Math.PI/n);
		}
		drawPhilosophers(g2);
		for (int i =0;i<n;i++) {
			drawChopstick(i, true, g2);
		}
		g2.setTransform(oldTransform);
	}
 
	/**
	 * Overriding update keeps AWT from clearing the panel, so only changed parts get redrawn.
	 */
	public void update(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		AffineTransform oldTransform = g2.getTransform();
		checkSize();
		g2.transform(at);
		g2.setStroke(stroke);
		
		drawPhilosophers(g2); // update philosophers
		for (int i =0;i<n;i++) { // update chopsticks
			int chopstickNewState = chopstickState(i);
			if (chopstickNewState != chopstickState[i]) {
				// chopstick state changes, need to clear old graphics
				drawChopstick(i, false, g2);
				// The cached state must change between the erase and the redraw, because
				// drawChopstick reads it to choose the position.
				chopstickState[i] = chopstickNewState;
				drawChopstick(i, true, g2);
			}
		}
		g2.setTransform(oldTransform);
	}
	
	private void drawPhilosophers(Graphics2D g2)
	{
		for(int i =0;i<n;i++) {
			if (state[i] != -1) {
				g2.setPaint(gp[state[i]]);
			} else {
				g2.setPaint(getBackground());
			}
			g2.fill(ph);
			g2.setPaint(Color.black);
			g2.draw(ph);
			g2.rotate(2*Math.PI/n);
		}
		double alpha = 0;		
		long now = System.currentTimeMillis();
		// Dividing by scale keeps the text at about 12 pixels after the transform.
		g2.setFont(g2.getFont().deriveFont(Font.PLAIN, (float)(12/scale)));
		for (int i = 0; i < n; i++) {
			if (state[i] != -1) {
				// Whole seconds in the current state, e.g. 2500 ms shows "2".
				String s = ""+((now-since[i])/1000);
				g2.drawString(s, (float)(3.5*Math.cos(alpha)), 
					(float)(3.5*Math.sin(alpha)));
			}
			alpha += 2*Math.PI/n;
		}
	}
	
	private int chopstickState(int i)
	{
		// Chopstick i lies between philosophers i-1 and i, and the index wraps, so i=0 checks n-1.
		// The left neighbour wins if both are eating.
		if (state[(i-1+n)%n] == Philosophers.EATING) return EATLEFT;
		if (state[i] == Philosophers.EATING) return EATRIGHT;
		return ONTHETABLE;
	}
	
	private void drawChopstick(int i, boolean draw, Graphics2D g2)
	{
		// For n=5 and i=0, phi is -36°, halfway between philosopher 4 at -72° and philosopher 0 at
		// 0°. A held chopstick shifts a quarter gap toward its eater.
		double phi=Math.PI*(2*i-1)/n;
		int s = chopstickState[i];
		if (s == EATLEFT) { phi -= Math.PI/(2*n);	}
		else if (s == EATRIGHT) { phi += Math.PI/(2*n); }
		
		double startR, endR;
		if (s == EATLEFT || s == EATRIGHT) {
			startR = 2.8; endR = 3.8;
		} else {
			startR = 1.3; endR = 2.3;
		}
		
		if (draw) {
			g2.setPaint(Color.black);
		} else if (s == ONTHETABLE) {
			g2.setPaint(Color.white);
		} else {
			g2.setPaint(getBackground());
		}
		g2.rotate(phi);
		g2.draw(new Line2D.Double(startR, 0, endR, 0));
		g2.rotate(-phi);
	}
	
	void checkSize()
	{
		if (!sz.equals(getSize())) {
			sz = getSize();
			// A 600x600 panel gives 60 pixels per unit.
			scale = Math.min(sz.width, sz.height)/10.;
			at = new AffineTransform();
			at.translate(sz.width/2., sz.height/2.);
			at.scale(scale, scale);
			stroke = new BasicStroke((float)(2./scale));
		}
	}
	
	public void run() 
	{
		while (true) {
			try {
				Thread.sleep(UPDATEPERIOD);
			} catch (InterruptedException e) { 
				for (int i =0;i<n;i++) state[i] = -1;
				repaint();
				break; 
			}
			repaint();
		}
	}
	
	public Dimension getPreferredSize()
	{
		return new Dimension(600, 600);
	}
}

/*
 * Draws a horizontal bar gauge whose value axis spans the 400 pixels from x=70 to x=470, with min
 * and max labels centred under the ends and a value text on the left. Callers store texts, values
 * and colour thresholds through the setters; paint reads those fields later, and the setters never
 * call repaint. The type field picks one tall bar, a sensor bar, or three thin bars drawn one
 * under another. Bar colours come from comparing each value with the four thresholds.
 */
package sollalor.v.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

public class ViewBar extends JComponent
	{
	//bar variables
	int type;

	String minString = "",maxString = "",valString = "",valString2="",valString3="";
	/**
	 * min and max bound the axis; max starts at 1 so that, with min 0, the width division is
	 * defined before setMaximum. If max equals min, drawing divides by zero.
	 */
	int min,max = 1,val,val2,val3,rl,yl,yh,rh;

	/**
	 * Kept alongside the component flag so that paint can stop after drawing the background.
	 */
	boolean enabled = true;
	
	public void setEnabled(boolean enabled)
		{
		this.enabled = enabled;
		super.setEnabled(enabled);
		}
	//change the limits of the bar style
	public void setLimitColors(int rl, int yl, int yh, int rh){
		this.rl = rl;
		this.yl = yl;
		this.yh = yh;
		this.rh = rh;
	}

	/**
	 * The checks run low red, low yellow, high red, high yellow, so with rl ≤ yl and yh ≤ rh the
	 * outer band wins. With rl=10, yl=20, yh=80, rh=90, the value 5 is red, 15 yellow, 50 violet,
	 * 85 yellow and 95 red.
	 */
	public Color getColorL1(int value){
		if (value < rl) {
			return RED_L1;
		} else if (value < yl) {
			return YELLOW_L1;
		} else if (value > rh) {
			return RED_L1;
		} else if (value > yh) {
			return YELLOW_L1;
		} else {
			return VIOLET_L1;
		}
	}
	/**
	 * Same bands as getColorL1; the draw methods use L1 as the top gradient colour and L2 as the
	 * bottom one.
	 */
	public Color getColorL2(int value){
		if (value < rl) {
			return RED_L2;
		} else if (value < yl) {
			return YELLOW_L2;
		} else if (value > rh) {
			return RED_L2;
		} else if (value > yh) {
			return YELLOW_L2;
		} else {
			return VIOLET_L2;
		}
	}
	
	/**
	 * Reads the val field and ignores yl and yh: below rl gives ICE, above rh gives red, and
	 * anything else gives violet.
	 */
	public Color getColorSensorL1(){
		if (val<rl) {
			return ICE_L1;
		} else if (val>rh) {
			return RED_L1;
		} else {
			return VIOLET_L1;
		}
	}
	public Color getColorSensorL2(){
		if (val<rl) {
			return ICE_L2;
		} else if (val>rh) {
			return RED_L2;
		} else {
			return VIOLET_L2;
		}
	}

	public static final Color VIOLET_L1=new Color(128, 128, 255,240);
	public static final Color VIOLET_L2=new Color(28,28,155,240);	
	public static final Color GREEN_L1 = new Color(0,255,0,240);
	public static final Color GREEN_L2 = new Color(0,155,0,240);
	public static final Color YELLOW_L1 = new Color(255,255,0,240);
	public static final Color YELLOW_L2 = new Color(155,155,0,240);
	public static final Color RED_L1 = new Color(255,0,0,240);
	public static final Color RED_L2 = new Color(155,0,0,240);
	public static final Color ICE_L1=new Color(200, 200, 255,240);
	public static final Color ICE_L2=new Color(100,100,255,240);


		
	public void set(int type)
		{
		this.type = type;
		}

	public void setMinimum(String minString, int min)
		{
		this.minString = minString;
		this.min = min;
		}
	public void setMaximum(String maxString, int max)
		{
		this.maxString = maxString;
		this.max = max;
		}
	/**
	 * Single-value form, used by types 0 and 10; the three-value form below feeds the three-bar
	 * layout.
	 */
	public void setVal(String valString, int val)
		{
		this.valString = valString;
		this.val = val;
		}
	public void setVal(String valString,String valString2,String valString3, int val, int val2 , int val3)
		{
		this.valString = valString; this.valString2 = valString2; this.valString3 = valString3;
		this.val = val; this.val2=val2; this.val3=val3;
		}

	//method to draw the component
	public void paint(Graphics g)
		{
		Graphics2D g2d = (Graphics2D)g;
		// Every text, including the limit labels, uses LCDLabel.lcdFont at size 15.
		g2d.setFont(LCDLabel.lcdFont.deriveFont(Font.PLAIN,15));
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		g2d.setPaint(new GradientPaint(0,0,new Color(195,195,195),0,getHeight(),Color.WHITE));
		g2d.fillRoundRect(0,0,getWidth(),getHeight(),10,10);

		// The rounded background is drawn even when disabled.
		if(!enabled) return;
		
		g2d.setColor(Color.GRAY);
		g2d.drawLine(70,getHeight()-22,470,getHeight()-22);
		// 21 lines spaced 20 px apart cover x 70 to 470, the same 400 px the bar widths scale
		// onto, so each gap is one twentieth of the min-max range.
		for (int i = 0; i < 21; i++)
			{
			g2d.drawLine(70+(20*i),5,70+(20*i),getHeight()-22);
			}
		g2d.setColor(Color.DARK_GRAY);
	
		limitLow(g2d);
		limitHigh(g2d);
	
		// Type 0 draws one tall bar and type 10 a sensor bar; any other value draws three thin
		// rows at y 5, 25 and 45, each with its own text.
		switch(type)
			{
			case 0:	
				g2d.drawString(valString,5,40);
				drawBigBar(g2d, 19, getColorL1(val), getColorL2(val));
				break;
		 	case 10:
				g2d.drawString(valString,5,40);
				drawSensorBar(g2d, 15, getColorSensorL1(), getColorSensorL2());
				break;
		 	default:
		 		g2d.drawString(valString,5,19);
		 		g2d.drawString(valString2,5,39);
		 		g2d.drawString(valString3,5,59);
		 		drawBar(g2d, 5,val, getColorL1(val), getColorL2(val));
		 		drawBar(g2d, 25,val2, getColorL1(val2), getColorL2(val2));
		 		drawBar(g2d, 45,val3, getColorL1(val3), getColorL2(val3));
		 	}
		super.paint(g);	
		}

	public void drawBar(Graphics2D g2d, int h, int val, Color c1, Color c2)
		{
		
		g2d.setPaint(new GradientPaint(0,h,c1,0,h+15,c2));
		
		// Width maps val from min..max onto 400 px; with min 0, max 200 and val 50, that is
		// 50*400/200 = 100. Values below min clamp to 0, while values above max are not clamped
		// and run past x 470.
		int length = Math.max(0,((val-min)*400)/(max-min));
		
		g2d.fillRect(70,h,length,15);
		g2d.fillOval(67,h,6,15);

		// setColor replaces the gradient paint, so the left cap keeps the gradient while the cap
		// at the bar end is solid c2.
		g2d.setColor(c2);
		g2d.fillOval(67+length,h,6,15);
		}
	
	public void drawSensorBar(Graphics2D g2d, int h, Color c1, Color c2)
	{
		
		g2d.setPaint(new GradientPaint(0,h,c1,0,h+35,c2));
		
		int length = Math.max(0,((val-min)*400)/(max-min));
		
		g2d.fillRect(70,h,length,25);
		g2d.fillOval(66,h,8,25);
		
		g2d.setColor(c2);
		g2d.fillOval(66+length,h,8,25);
		
		// Leaves the graphics colour GRAY for whatever is drawn next.
		g2d.setColor(Color.GRAY);
	}
	
	public void drawBigBar(Graphics2D g2d, int h, Color c1, Color c2)
	{
		
		g2d.setPaint(new GradientPaint(0,h,c1,0,h+35,c2));
		
		int length = Math.max(0,((val-min)*400)/(max-min));
		
		g2d.fillRect(70,h,length,30);
		g2d.fillOval(66,h,8,30);
		
		g2d.setColor(c2);
		g2d.fillOval(66+length,h,8,30);
		
		g2d.setColor(Color.GRAY);
	}



	public void limitLow(Graphics2D g2d)
		{
		FontMetrics fm = g2d.getFontMetrics();
		int stringLen = fm.stringWidth(minString);
		// Subtracting half the text width centres the label on x=70; limitHigh does the same at
		// x=470.
		g2d.drawString(minString,70-stringLen/2,getHeight()-7);
		}

	public void limitHigh(Graphics2D g2d)
		{
		FontMetrics fm = g2d.getFontMetrics();
		int stringLen = fm.stringWidth(maxString);
		g2d.drawString(maxString,470-stringLen/2,getHeight()-7);
		}
	
	}

/*
 * Paints a fixed-coordinate block scheme of two supplies feeding two middle blocks and an output
 * block, colouring every block and connector from boolean flags. The flag fields have no setters
 * here and are only read during paint. Derived states are recomputed on each paint: eActive needs
 * s1present and i1, fActive needs s2present and i4, xActive needs cActive or dActive, and hActive
 * needs xActive and i5. Draw order carries meaning: black switch marks first, then gray shadows,
 * then coloured blocks whose colour also carries on to their connectors, and images last on top.
 */
package sollalor.v.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import sollalor.MainFrame;

public class XTSBlockScheme extends JComponent {

	boolean s1present,s2present,cActive,dActive,outBad,i1,i2,i3,i4,i5, preferredS1, bloccoXTS, power1fail, power2fail;
	public static final int blockLength=50,blockHeight=40;
	
	/**
	 * Loaded once when the class initialises, from the images folder resolved relative to
	 * MainFrame.
	 */
	static Image out,xts,spina,s1verde,s1grigio,s2verde,s2grigio;
	
	static{
		out = new ImageIcon(MainFrame.class.getResource("images/output.png")).getImage();
		xts = new ImageIcon(MainFrame.class.getResource("images/branch.png")).getImage();
		spina = new ImageIcon(MainFrame.class.getResource("images/plug.png")).getImage();
		s1verde = new ImageIcon(MainFrame.class.getResource("images/su_verde.png")).getImage();
		s2verde = new ImageIcon(MainFrame.class.getResource("images/giu_verde.png")).getImage();
		s1grigio = new ImageIcon(MainFrame.class.getResource("images/su_grigio.png")).getImage();
		s2grigio = new ImageIcon(MainFrame.class.getResource("images/giu_grigio.png")).getImage();
	}

	
	@Override
	public void paint(Graphics g) 
		{
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

		g2.setColor(Color.black);
		
		// SPINE ELETTRICHE
		g2.drawOval(80, 37, 20, 20);
		g2.drawOval(80, 197, 20, 20);
		
		//INTERUTTORI
		g2.drawOval(147, 2, 20, 20);
		g2.drawOval(147, 232, 20, 20);
		g2.drawOval(197, 114, 20, 20);
		
		// INPUT
		
		g2.drawRoundRect(120, 37, 70, 180, 20, 20);
		
		// The switch bars are drawn in black, the colour set just above, each filling a short bar
		// inside one of the outline circles.
		if(i1)
			{
			//ramo Input 1 - i1
			g2.fillRect(147, 10, 20, 5);
			}
		
		if(i2)
			{
		    // ramo spina0 - i2
			g2.fillRect(80, 45, 20, 5);
			}
			
		if(i3)
			{
		    //ramo spina1 - i3
			g2.fillRect(80, 205, 20, 5);
			}
			

		if(i4)
			{
		    //ramo input2 - i4
			g2.fillRect(147, 240, 20, 5);
			}
			
		
		if(i5)
			{
			//ramo output - i5
			g2.fillRect(197, 122, 20, 5);
			}

		
			//background
			g2.setColor(Color.lightGray);
			// Light gray blocks sit 5 px right and below each coloured block (5,30 against 0,25)
			// and are painted first, so they show as shadows.
			g2.fillRoundRect(5, 30, blockLength, blockHeight, 10, 10);
			g2.fillRoundRect(5, 190, blockLength, blockHeight, 10, 10);
			

			// fase 1
			g2.fillRoundRect(135, 65, blockLength, blockHeight, 10, 10);

			// fase 2
			g2.fillRoundRect(135, 155, blockLength, blockHeight, 10, 10);
			

			// bypass
			g2.fillRoundRect(255, 110, blockLength, blockHeight, 10, 10);
			
			//s1 present
			if(s1present)
				{
				g2.setColor(Color.green);
				}
				else
				{
				g2.setColor(Color.red);
				}
			// The connectors that follow reuse the block's current colour, so the s1 lines turn
			// red together with the s1 block.
			g2.fillRoundRect(0, 25, blockLength, blockHeight, 10, 10);
			 
			
			// ramo s1present-spina0
			g2.fillRect(50, 45, 30, 5);
			
			//ramo terra eletricist(s1)-spine
			g2.fillRect(70, 10, 77, 5);
			g2.fillRect(70, 10, 5, 35);			
			
						
			//s2 present
			if(s2present) 
				{
				g2.setColor(Color.green);
				}
				else
				{
				g2.setColor(Color.red);
				}
			g2.fillRoundRect(0, 185, blockLength, blockHeight, 10, 10); 

			// ramo s2present-spina1
			g2.fillRect(50, 205, 30, 5);
			
			//ramo terra elettrica(s2)-spine
			g2.fillRect(70, 205 , 5, 35);
			g2.fillRect(70, 240, 77, 5);
			

			
			//cActive
			if(cActive) 
				{
				g2.setColor(Color.green);
				}
				else
				{
				g2.setColor(Color.gray);
				}
			// This check comes after the green/gray choice, so a block fault or power1fail shows
			// red even while cActive is true.
			if(bloccoXTS || power1fail)
			{
				g2.setColor(Color.RED);
			}
			
			g2.fillRoundRect(130, 60, blockLength, blockHeight, 10, 10);
			
			// ramo cActive-spina0
			g2.fillRect(100, 45, 52, 5);
		
			// The vertical line stops at y 122, where the xActive connector runs across to the
			// output circle.
			g2.fillRect(152, 45, 5, 77); 
			
			//dActive
			if(dActive)
				{
				g2.setColor(Color.green);
				}
			else
				{
				g2.setColor(Color.gray);
				}
			if(bloccoXTS || power2fail)
			{
				g2.setColor(Color.RED);
			}
			
			g2.fillRoundRect(130, 150, blockLength, blockHeight, 10, 10); 
			
			//ramo dActive-s1/2
			g2.fillRect(152, 127, 5, 83);
			g2.fillRect(100, 205, 52, 5); 
			
			// eActive
			boolean eActive = s1present && i1;
			// eActive is computed, not stored; with s1present true and i1 false, its connector
			// stays gray.
			if(eActive)
				{
				g2.setColor(Color.green);
				}
			else
				{
				g2.setColor(Color.gray);
				}
				
			//ramo eActive->output
			g2.fillRect(167, 10, 67, 5);
			g2.fillRect(230, 10, 5, 112);
			 
			// fActive
			boolean fActive = s2present && i4;
			if(fActive)
				{
				g2.setColor(Color.green);
				}
			else 
				{
				g2.setColor(Color.gray);
				}
				
			//ramo fActive->output
			g2.fillRect(167, 240, 67, 5);
			g2.fillRect(230, 127, 5, 118);
			
			 
			 // xActive
			boolean xActive = cActive||dActive;
			// xActive ignores bloccoXTS, so its connector can be red while hActive is still true
			// and the next connector is green.
			if(xActive)
				{
				g2.setColor(Color.green);
				}
			else
				{
				g2.setColor(Color.gray);
				}
			if(bloccoXTS)
			{
				g2.setColor(Color.RED);
			}
				
			// ramo xActive->hActive
			g2.fillRect(152, 122, 45, 5);	
			
			
			 // hActive
			boolean hActive = xActive && i5;
			// hActive lights the short link from the output circle to the right-hand vertical
			// line.
			if(hActive)
				{
				g2.setColor(Color.green);
				}
			else 
				{
				g2.setColor(Color.gray);
				}
				
				
			//ramo hActive->output
			g2.fillRect(217, 122, 13, 5);
			
			
	
			
			//Bypass
			if(eActive||fActive||hActive) 
				{
				g2.setColor(Color.green);
				}
			else
				{
				g2.setColor(Color.gray);
				}
			// outBad is applied last, so it turns the output block red whatever the three paths
			// show.
			if(outBad)
				{
				g2.setColor(Color.red);
				}
		
				
			g2.fillRoundRect(250, 105, blockLength, blockHeight, 10, 10);
			
			  //Output -> bypass
			g2.fillRect(230, 122, 30, 5);
			
			 
			//immagini
			g2.drawImage(spina,10,30,this);		//spina0
			// Images go last so they lie over the blocks; passing this as observer lets the
			// component repaint once an image finishes loading.
			g2.drawImage(spina,10,190,this);	//spina1
			
			g2.drawImage(xts,140,65,this);		//xts0
			g2.drawImage(xts,140,155,this);		//xts1
			
			g2.drawImage(out,260,110,this);		//out
			
			// preferredS1 shows the green arrow at the s1 position and the gray one at s2;
			// otherwise the colours swap.
			if(preferredS1)
				{
				g2.drawImage(s1verde,10,78,this);		//s1
				g2.drawImage(s2grigio,10,150,this);		//s2
				}
			else
				{
				g2.drawImage(s1grigio,10,78,this);		//s1
				g2.drawImage(s2verde,10,150,this);		//s2
				}
			
		}
	}

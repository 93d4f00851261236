/*
 * Draws an animated power-flow diagram on a panel: shadowed rounded boxes for the stages, bars
 * joining them, and arrow icons that slide along the bars to show where power runs. A daemon
 * thread bumps a shared frame counter every 20 ms and repaints, and paint reads that counter to
 * place each arrow. The setters and setOther only store flags, with setOther reading its bits from
 * the shared device status, and the next repaint shows them. The type field picks one of two
 * layouts: one with a bypass line across the top, and one where the input runs straight across to
 * the output.
 */
package sollalor.v.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import sollalor.CRielloData;
import sollalor.Constants;

/**
 * Registers itself as its own mouse motion listener. All geometry is fixed pixel coordinates sized
 * for an area 557 wide and 427 high, so resizing the panel does not rescale the drawing.
 */
public class BlockVintage extends JPanel  implements MouseMotionListener{

    static CRielloData SMDEV;
    /**
     * Values for setType, selecting the layout drawn by paint.
     */
    public final static int OL_TYPE = 0;
    public final static int LI_TYPE = 1;

    /**
     * The L1 colours fill the front boxes in their on, off, warning and fault states; the L2 set
     * colours the offset shadow boxes and the bars between them.
     */
    public static final Color COLOR_L1ON = new Color(0, 255, 0);
    public static final Color COLOR_L1OFF = new Color(192,192,192);
    public static final Color COLOR_L1WAR = new Color(255,255,0);
    public static final Color COLOR_L1BAD = new Color(255,0,0);

    public static final Color COLOR_L2ON = new Color(0, 205, 0);
    public static final Color COLOR_L2OFF = Color.GRAY.brighter();
    public static final Color COLOR_L2WAR = new Color(255,255,0);
    public static final Color COLOR_L2BAD = new Color(205,0,0);

    /**
     * Arrow and stage icons, loaded once in the constructor and drawn at fixed positions in paint.
     */
    Image up ;
    Image downI ;
    Image leftI ;
    Image right;
    Image plug ;
    Image battery;
    Image output ;
    Image bypass ;
    Image ac ;
    Image dc ;
    
    /**
     * Greyed copies of five stage icons, made from the colour ones in the constructor.
     */
    Image  bypassoff ;
    Image  plugoff ;
    Image  outputoff ;
    Image  acoff ;
    Image  dcoff;
    /**
     * Shared by every panel because it is static. Each panel's animator increments it, so with two
     * panels it advances about twice per 20 ms and the arrows move faster.
     */
    static int time = 0;
    /**
     * Holds OL_TYPE or LI_TYPE. The switch in paint has no other case, so any other value leaves
     * only the background fill.
     */
    int type ;
    /**
     * Flags read by paint. The first three come from the setters and the rest from setOther; the
     * constructor sets all of them false.
     */
    boolean onbypass;
    boolean onbattery;
    boolean standby;
    boolean lowBattery;
    boolean badBattery;
    boolean badBypass;
    boolean overload;
    /**
     * Set by setOther. While it is true and the panel is not on battery, not in standby and not
     * showing a bad bypass, the OL layout draws the bypass path as the live one, in green rather
     * than the warning colour.
     */
    boolean limode ;
    /**
     * Animation thread started by the constructor. Nothing in this class stops it, so every panel
     * keeps one thread alive for as long as the program runs; as a daemon it does not keep the
     * program from exiting.
     */
    Thread t ;

    // avanza il fotogramma dell'animazione e ridisegna ogni 20 ms
    class Animator implements Runnable{
            
        /**
         * Loops forever: advance the counter, sleep 20 ms, repaint. An interrupt only cuts one
         * sleep short, because the exception is caught and the loop carries on.
         */
        @Override
        public void run() {           
            while (true){
                time++;
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ex) { }
               
                // Repaint only queues a request, so calling it from this thread is allowed, and
                // paint runs later on the event thread. The region is x 0..556 and y 80..426: a
                // height of 347 from y 80 reaches the bottom of the 427-high area that paint
                // clears, and the topmost box starts at y 90.
                repaint(0,80,557,347);
            }
        }    

    }
    
    /**
     * Loads the icons through sollalor.MainFrame, so the "images/..." paths resolve relative to that
     * class's package. A missing image yields a null URL from getResource before any drawing
     * happens.
     */
    BlockVintage() {

        // A failed lookup is rethrown as the unchecked NoClassDefFoundError with the same message,
        // so the constructor does not declare ClassNotFoundException. Every image below repeats
        // the same lookup.
        Class c ;
        try { c = Class.forName( "sollalor.MainFrame" );
        } catch( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError( ex.getMessage() );
        }

        // ImageIcon waits for the image to finish loading, so paint can draw it at once.
        up = new ImageIcon(c.getResource("images/arrow_up_blue.png")).getImage();

        try { c = Class.forName( "sollalor.MainFrame" );
        } catch( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError( ex.getMessage() );
        }
        downI = new ImageIcon(c.getResource("images/arrow_downI_blue.png")).getImage();

        try { c = Class.forName( "sollalor.MainFrame" );
        } catch( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError( ex.getMessage() );
        }

        leftI = new ImageIcon(c.getResource("images/arrow_leftI_blue.png")).getImage();

        try { c = Class.forName( "sollalor.MainFrame" );
        } catch( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError( ex.getMessage() );
        }

        right = new ImageIcon(c.getResource("images/arrow_right_blue.png")).getImage();

        try { c = Class.forName( "sollalor.MainFrame" );
        } catch( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError( ex.getMessage() );
        }

        plug = new ImageIcon(c.getResource("images/plug.png")).getImage();

        try { c = Class.forName( "sollalor.MainFrame" );
        } catch( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError( ex.getMessage() );
        }

        battery = new ImageIcon(c.getResource("images/battery.png")).getImage();

        try { c = Class.forName( "sollalor.MainFrame" );
        } catch( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError( ex.getMessage() );
        }

        output = new ImageIcon(c.getResource("images/output.png")).getImage();
         try { c = Class.forName( "sollalor.MainFrame" );
        } catch( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError( ex.getMessage() );
        }

        bypass = new ImageIcon(c.getResource("images/bypass.png")).getImage();

         try { c = Class.forName( "sollalor.MainFrame" );
        } catch( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError( ex.getMessage() );
        }

        ac = new ImageIcon(c.getResource("images/ac.png")).getImage();

         try { c = Class.forName( "sollalor.MainFrame" );
        } catch( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError( ex.getMessage() );
        }

        dc = new ImageIcon(c.getResource("images/dc.png")).getImage();

        // Built from the colour images already loaded, so these lines must stay after the loads.
        bypassoff = GrayFilter.createDisabledImage(bypass);
    
        plugoff = GrayFilter.createDisabledImage(plug);

        outputoff = GrayFilter.createDisabledImage(output);
    
        acoff = GrayFilter.createDisabledImage(ac);

        dcoff = GrayFilter.createDisabledImage(dc);

        // With these defaults paint draws the OL layout with the bypass box grey and the plug,
        // ac/dc, battery, dc/ac and output boxes green.
        type = OL_TYPE;
        onbypass = false;
        onbattery = false;
        standby = false;
        lowBattery = false;
        badBattery = false;
        badBypass = false;
        overload = false;
        limode =  false;

       
        // The thread starts last, so every field above is written before it runs, and Thread.start
        // makes those writes visible to it. setDaemon has to come before start, or it throws.
        t = new Thread(new Animator());
        t.setDaemon(true);
        addMouseMotionListener(this); 
        t.start();
    }

    /**
     * The setters store the flag and do not repaint. The change appears on the animator's next
     * repaint, within about 20 ms.
     */
    public void setStandby(boolean b){
        standby = b;
    }

    public void setOnBypass(boolean b){
        onbypass = b;
    }

    public void setOnBattery(boolean b){
        onbattery = b;
    }

    /**
     * The value is not checked here; paint handles only OL_TYPE and LI_TYPE.
     */
    public void setType(int type){
        this.type = type;
    }

    /**
     * Tests single bits of one status word: 0x01 overload, 0x02 low battery, 0x100 bad battery,
     * 0x200 bad bypass. For example, a status of 0x0102 sets lowBattery and badBattery and clears
     * the other two. The flags change only when this is called again.
     */
    public void setOther(){
        lowBattery = (CRielloData.UPSShutStatus.Status & 0x02) != 0;
        badBattery =  (CRielloData.UPSShutStatus.Status & 0x100)!= 0;
        badBypass = (CRielloData.UPSShutStatus.Status & 0x200)!= 0;
        overload = (CRielloData.UPSShutStatus.Status & 0x01)!= 0;

        // True only when three checks all hold: the device type matches the constant, the second
        // identification byte is 0x34, and bit 0x1000 of the status word is set.
        limode=  CRielloData.DevType == Constants.DEV_RIELLOGPSER && CRielloData.RIELLO.Identif_bytes[1] == 0x34 && (CRielloData.UPSShutStatus.Status & 0x1000)>0;
    }

    /**
     * Overrides paint rather than paintComponent, so the superclass draws neither the panel's
     * border nor its children, and the background fill below has to clear the old frame.
     */
    public void paint(Graphics g1){
        // The animator thread moves the counter on; one frame reads it once.
        final int time = BlockVintage.time;

        Graphics2D g = (Graphics2D)g1;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(getBackground());
        // Fills the whole drawing area with the background colour, so an arrow from the previous
        // frame does not stay at its old place.
        g.fillRect(0,0,557,427);
        g.setStroke(new BasicStroke(1.8f));
        
           
       
        // Each layout draws the shadow boxes first, then bars, moving arrows, front boxes offset 5
        // px up and left so the shadows show, and icons last. Bars are fills, so a later fill over
        // the same pixels decides the colour that is seen.
        switch (type){
            case OL_TYPE:
                
                g.setColor(COLOR_L2OFF);
                g.fillRoundRect(5, 95, 80, 50, 10, 10);
                g.fillRoundRect(5, 195, 80, 50, 10, 10);
                g.fillRoundRect(155, 195, 80, 50, 10, 10);
                g.fillRoundRect(240, 295, 80, 50, 10, 10);
                g.fillRoundRect(320, 195, 80, 50, 10, 10);
                g.fillRoundRect(470, 195, 80, 50, 10, 10);

                // The repeated test (limode && !onbattery && !standby && !badBypass) marks the
                // case where the bypass path is drawn as active. With that case or onbypass, the
                // joint between the dc/ac box and the output bar is painted grey first.
                if((onbypass)  ||
                        (limode && !onbattery && !standby && !badBypass)){
                    g.setColor(COLOR_L2OFF);
                    g.fillRect(394,210,48,20 );
                }
                // Picks the colour of the top bypass bar and its drop: green in the limode case,
                // COLOR_L2WAR on bypass outside standby, and otherwise still COLOR_L2OFF from the
                // earlier fills.
                if(limode && !onbattery && !standby && !badBypass)
                    g.setColor( COLOR_L2ON);
                else
                if(!standby && onbypass) g.setColor( COLOR_L2WAR);
                
                // The bar runs from the bypass box at x 85 to x 427. Two quarter arcs and a
                // vertical bar at x 422..442 then bring it down to the output bar at y 210.
                g.fillRect(85,110,342,20 );
                g.fillArc(402,110,40,40,0,90 );
                g.fillArc(422,190,40,40,180,90 );
                g.fillRect(422,130,20,80);

                // On battery the plug-side bar and the ac/dc-side bar go grey, and a green bend
                // turns from the battery bar right toward the dc/ac box. Its arrow shows for half
                // of each 80-frame cycle: for time 30, (50 % 80) = 50 > 40, and x = 266 + 50 % 40
                // = 276.
                if(onbattery){
                    g.setColor(COLOR_L2BAD);

                    g.setColor(COLOR_L2OFF);
                    g.fillRect(85,210,70,20 );
                    g.fillRect(235,210,80,20 );

                    g.setColor(COLOR_L2ON);
                    g.fillArc(265,210,40,40,90,90);
                    g.fillRect(285,210,30,20);

                    if(((20+time)%80)>40) g.drawImage(right, 266+(20+time)%40,215,this);

                }else{

                    g.setColor(COLOR_L2ON);
                    g.fillRect(85,210,70,20 );
                       
                }

                g.setColor(COLOR_L2ON);

                if(lowBattery)
                g.setColor(COLOR_L2WAR);

                if( badBattery)
                g.setColor(COLOR_L2BAD);

                // This if only guards the colour choice. The fillRect below runs in both cases, so in
                // standby the inverter-to-output segment is still drawn, only greyed.
                if(!onbypass&&  !(limode && !onbattery && !standby && !badBypass)){
                    if(standby) g.setColor(COLOR_L2OFF);
                    else

                    g.setColor( COLOR_L2ON);
                    g.fillRect(400,210,70,20 );
                }else{

                    g.setColor(COLOR_L2OFF);
                    if(limode && !onbattery && !standby && !badBypass)
                        g.setColor( COLOR_L2ON);
                     else
                     if(!standby && onbypass) g.setColor( COLOR_L2WAR);
                

                    // In the bypass case only x 442..512 of the output bar is filled, the part
                    // after the drop from the bypass line, using the same colour rule as the
                    // bypass bar.
                    g.fillRect(442,210,70,20 );
                }
                
                if(overload) g.setColor(COLOR_L2BAD);

                // On battery the battery's vertical bar is green and an up arrow climbs it at y =
                // 310 - time % 80. For example, time 20 puts it at y 290, and the motion repeats
                // every 80 frames.
                if(onbattery){

                    g.setColor( COLOR_L2ON);
                    g.fillRect(265, 230, 20, 65);
                    g.drawImage(up,267,310-time%80,this);

                }else{
                    // Otherwise the ac/dc output bar is green and then partly greyed: x 265..315
                    // on bypass or in the limode case, and the wider x 265..345 in standby, which
                    // the dc/ac front box later covers from x 315.
                    g.setColor( COLOR_L2ON);
                    g.fillRect(235,210,80,20 );
                    if(onbypass || (limode && !onbattery && !standby && !badBypass)){
                        g.setPaint(COLOR_L2OFF);
                        g.fillRect(265,210,50,20);
                    }
                    if(standby){
                        g.setPaint(COLOR_L2OFF);
                        g.fillRect(265,210,80,20);
                    
                    }

                    // Drawn after the grey fills, so the bend and the bar down to the battery box
                    // stay green in every mode off battery.
                    g.setColor( COLOR_L2ON);
                    g.fillArc(245,210,40,40,0,90 );
                    g.fillRect(265,230,20,65);

                    // In these modes the arrow on the ac/dc output bar shows only for the first 50
                    // frames of each 120, which keeps it at x 200..249, off the greyed part.
                    // Otherwise it runs from x 200 to 319.
                    if(onbypass || standby ||
                            ((limode && !onbattery && !standby && !badBypass)))
                        {
                        if((50+time)%120<50)
                        g.drawImage(right,200 + (50+time)%120,212,this);
                    }else
                        g.drawImage(right,200 + (50+time)%120,212,this);

                    // Down arrow toward the battery, shown while (100 + time) % 120 < 90, which
                    // places it at y 212..301.
                    if(((100+time)%120)<90)
                        g.drawImage(downI,267, 212 + (100+time)%120, this);
                   
                 }

                // Three arrows spaced 120 px apart each slide 0..119 px, so together they cover
                // the top bar. The down arrow on the drop shows at y 112..196.
                if(!standby && ((onbypass || (limode && !onbattery && !standby && !badBypass)))){
                      g.drawImage(right,45+(time)%120,112,this);                                  
                      g.drawImage(right,165+(time)%120,112,this);                                  
                      g.drawImage(right,285+(time)%120,112,this);                                  
                      if(((100+time)%120)<85) g.drawImage(downI,423, 112 + (100+time)%120, this);                                  
                }

                // The plug-side arrow moves whenever the panel is not on battery, whatever the
                // bypass state.
                if(!onbattery) g.drawImage(right,45+(time)%120,212,this);                                  

                 // Bypass output arrow at x 430..489, shown only in the first 60 frames of each
                 // 120.
                 if(!standby && ((onbypass || (limode && !onbattery && !standby && !badBypass))) &&
                     time%120<60)
                     g.drawImage(right,430+(time)%120,212,this);                                    
                
                // The last three terms negate the limode case, so this arrow shows only when
                // neither bypass drawing applies. It cycles every 110 frames over x 380..489.
                if(!standby && !onbypass && (!limode || onbattery || standby || badBypass))
                    g.drawImage(right,380+(time)%110,212,this);                                    
                                    

                // box on
                g.setColor(COLOR_L1OFF);
                // Bypass box: grey by default, green in the limode case, otherwise COLOR_L1WAR on
                // bypass. badBypass is tested last, so it overrides both.
                if(limode && !onbattery && !standby && !badBypass)
                   g.setColor(COLOR_L1ON);
                else

                if(onbypass)
                    g.setColor(COLOR_L1WAR);
                
                if(badBypass) g.setColor(COLOR_L1BAD);
                g.fillRoundRect(0, 90, 80, 50, 10, 10);


                // Plug box is COLOR_L1ON, or COLOR_L1BAD when on battery.
                g.setColor(COLOR_L1ON);
                if(onbattery){                    
                    g.setColor(COLOR_L1BAD);                    
                }
                g.fillRoundRect(0, 190, 80, 50, 10, 10);


                // The ac/dc box goes grey on battery.
                g.setColor(COLOR_L1ON);
                if(onbattery)    
                g.setColor(COLOR_L1OFF);                
                g.fillRoundRect(150, 190, 80, 50, 10, 10);

                // badBattery is tested after lowBattery, so with both set the battery box shows
                // COLOR_L1BAD.
                g.setColor(COLOR_L1ON);
                if(lowBattery)
                    g.setColor(COLOR_L1WAR);
                
                if(badBattery)
                    g.setColor(COLOR_L1BAD);

                g.fillRoundRect(235, 290, 80, 50, 10, 10);
                                
                // The dc/ac box is grey whenever bypass, standby or the limode case holds.
                g.setColor(COLOR_L1ON);
                if(onbypass
                        || standby || (limode && !onbattery && !standby && !badBypass))
                g.setColor(COLOR_L1OFF);
                g.fillRoundRect(315, 190, 80, 50, 10, 10);
                
                // For the output box, standby wins over bypass, and overload, tested last,
                // overrides both.
                g.setColor(COLOR_L1ON);
                if(standby)
                    g.setColor(COLOR_L1OFF);
                else
                    if(onbypass)
                        g.setColor(COLOR_L1WAR);
                
                if(overload)
                    g.setColor(COLOR_L1BAD);

                g.fillRoundRect(465, 190, 80, 50, 10, 10);

                // Icons go on after the boxes so they sit on top. The box at x 150 gets ac then
                // dc, and the box at x 315 gets dc then ac.
                g.drawImage(bypass, 25, 100, this);
                g.drawImage(ac, 155, 190, this);
                g.drawImage(dc, 190, 210, this);

                g.drawImage(plug, 25, 200, this);
                g.drawImage(battery, 260, 300, this);
                g.drawImage(output, 491, 200, this);
                g.drawImage(dc, 320, 210, this);
                g.drawImage(ac, 355, 190, this);
                
                // For each corner arrow the origin moves to a bend, the canvas rotates, the arrow
                // is drawn at the new origin, and then rotation and translation are undone in
                // reverse order. On battery the angle runs from PI/2 toward PI (time % 20 = 10
                // gives 3PI/4), and the arrow shows for the first 20 frames of each 80.
                if(this.onbattery){

                    g.translate(283,230);                
                    g.rotate(Math.PI/2 * (20+time%20)/20);
                    if((time)%80<20)
                    g.drawImage(leftI,0,0,this);
                    // Undoes the rotation by applying the same angle negated.
                    g.rotate(-Math.PI/2 * (20+time%20)/20);

                    g.translate(-283,-230);
                }else{
                
                    // Off battery the angle runs from PI (time % 20 = 0) toward 3PI/2 at the bend
                    // above the battery bar, and the arrow shows for 20 frames in each 120.
                    g.translate(267,228);
                
                    g.rotate(Math.PI/2 * (40+time%20)/20);
                    if((time)%120<20)
                    g.drawImage(leftI,0,0,this);
                    g.rotate(-Math.PI/2 * (40+time%20)/20);
                
                    g.translate(-267,-228);
                }
                                    
                // An active bypass adds a turning arrow at the top bend of the bypass drop and an
                // up arrow at the bend into the output bar. The up arrow shows only in frames
                // 101..119 of each 120.
                if(!standby && ((onbypass || (limode && !onbattery && !standby && !badBypass)))){
                    // Bypass - inv
                   g.translate(422,130);                
                
                    g.rotate(Math.PI/2 * (40+time%20)/20);
                    if((time)%120<20)
                    g.drawImage(leftI,0,0,this);
                    g.rotate(-Math.PI/2 * (40+time%20)/20);
                
                    g.translate(-422,-130);
                    

                    // bypass out                    
                    g.translate(440,210);
                    g.rotate(-Math.PI/2 * (40+time%20)/20);
                    if((time)%120>100)
                    g.drawImage(up,0,0,this);
                }



                break;
            // The LI layout has no bypass box. The plug box sits top left and the output box top
            // right, joined by a main bar at y 110. A branch drops from the plug box to the ac/dc
            // box, and the battery links the ac/dc and dc/ac boxes from below.
            case LI_TYPE:
                g.setColor(COLOR_L2OFF);
                g.fillRoundRect(5, 95, 80, 50, 10, 10);
                g.fillRoundRect(155, 195, 80, 50, 10, 10);
                g.fillRoundRect(320, 195, 80, 50, 10, 10);
                g.fillRoundRect(240, 295, 80, 50, 10, 10);
                g.fillRoundRect(470, 95, 80, 50, 10, 10);

                
                // On battery the main bar, the plug branch and the ac/dc-to-battery path go grey.
                // The dc/ac-to-output path and the short battery bar on the dc/ac side turn green.
                if(onbattery){
                    g.setColor(COLOR_L2BAD);

                    g.setColor(COLOR_L2OFF);
                    g.fillRect(85,110,380,20 );
                    g.fillRect(35,145,20,70);
                    g.fillArc(35,190,40,40,180,90 );
                    g.fillRect(55,210,95,20);


                    g.fillRect(185,245,20,60);
                    g.fillArc(185,285,40,40,180,90 );
                    g.fillRect(205,305,30,20);

                    g.setColor(COLOR_L2ON);

                    g.fillRect(400,210,95,20);                     

                      g.fillArc(475,190,40,40,270,90 );
                      g.fillRect(495,140,20,70);                    

                    g.fillRect(320,305,30,20);    

                }else{
                    // Off battery the plug branch is green and the dc/ac-to-output path is grey.
                    g.setColor(COLOR_L2ON);
                    g.fillRect(35,145,20,70);
                    g.fillArc(35,190,40,40,180,90 );
                    g.fillRect(55,210,95,20);

                    g.setColor(COLOR_L2OFF);
                    g.fillRect(400,210,95,20);
                    
                      g.fillArc(475,190,40,40,270,90 );
                      g.fillRect(495,140,20,70);
                    
                       // In standby the colour is left as it was, COLOR_L2OFF from above, so the
                       // main line is drawn grey.
                       if(standby)
                           ;
                        else
                        g.setColor(COLOR_L2ON);
                        g.fillRect(85,110,380,20 );

                }


                // Colours set from here to the overload check are overwritten in both branches below
                // before any fill, so they have no visible effect.
                if(lowBattery)
                g.setColor(COLOR_L2WAR);

                if( badBattery)
                g.setColor(COLOR_L2BAD);

                

                if(standby)
                    g.setColor(COLOR_L2OFF);
                else
                    g.setColor( COLOR_L2ON);

                if(overload)
                    g.setColor(COLOR_L2BAD);

                // On battery the riser at x 350 up to the dc/ac bar is green. Otherwise the drop
                // from the ac/dc box at x 185 and the bar into the battery box are green, and the
                // dc/ac side is grey.
                if(onbattery){


                    g.setColor( COLOR_L2ON);
                    g.fillArc(330,285,40,40,270,90 );
                    g.fillRect(350,245,20,60);

                }else{
                    g.setColor( COLOR_L2ON);

                    g.fillArc(185,285,40,40,180,90 );
                    g.fillRect(205,305,30,20);

                    g.fillRect(185,245,20,60);
                    g.setColor( COLOR_L2OFF);
                    g.fillRect(320,305,30,20);

                    g.fillArc(330,285,40,40,270,90 );
                    g.fillRect(350,245,20,60);


                }

                // Four main-bar arrows start 120 px apart from x 42 and each slide 0..119 px. The
                // fourth is drawn only while time % 120 < 90, so it stops by x 491.
                if(!onbattery && !standby){

                    g.drawImage(right,42+(time)%120,112,this);
                    g.drawImage(right,162+(time)%120,112,this);
                    g.drawImage(right,282+(time)%120,112,this);
                    if(((time)%120)<90)
                    g.drawImage(right,402+(time)%120,112,this);

                }
                
                // On battery the arrows follow battery to dc/ac to output: right along the battery
                // bar from x 280, up the riser at x 352, right along the output bar from x 380,
                // and up the riser at x 497. Off battery they run down the plug branch, right to
                // the ac/dc box, down at x 185 and right into the battery box, in standby as well.
                if(onbattery){
                    
                    if(((time)%120)<100)
                    g.drawImage(right,380+(time)%120,212,this);

                      if(((time)%120)<100)
                      g.drawImage(up,497,202 - (time)%120,this);

                       if(((time)%120)<70)
                      g.drawImage(up,352,295 - (time)%120,this);

                      if(((time)%120)<70)
                      g.drawImage(right,280 + (time)%120,307,this);

                }else{
                    if(((time)%120)<70)
                    g.drawImage(downI,185, 225 + (time)%120, this);

                    if(((time)%120)<70)
                    g.drawImage(right,190 + (time)%120,307,this);

                    if(((time)%120)<100)
                    g.drawImage(right,55+(time)%120,212,this);

                    if(((time)%120)<100)
                    g.drawImage(downI,37, 112 + (time)%120, this);
                    
                }

                // box on

                g.setColor(COLOR_L1ON);
                if(onbattery){
                    g.setColor(COLOR_L1BAD);
                }
                g.fillRoundRect(0, 90, 80, 50, 10, 10);


                // The ac/dc box sets no colour of its own off battery. It keeps COLOR_L1ON from
                // the plug box, whose BAD colour is set only on battery.
                if(onbattery)    
                g.setColor(COLOR_L1OFF);                
                g.fillRoundRect(150, 190, 80, 50, 10, 10);

                g.setColor(COLOR_L1ON);
                if(lowBattery)
                    g.setColor(COLOR_L1WAR);
                
                if(badBattery)
                    g.setColor(COLOR_L1BAD);

                g.fillRoundRect(235, 290, 80, 50, 10, 10);

                 // The dc/ac box is COLOR_L1ON only on battery.
                 g.setColor(COLOR_L1ON);
                if(!onbattery)
                g.setColor(COLOR_L1OFF);
                g.fillRoundRect(315, 190, 80, 50, 10, 10);

                // Overload is tested after standby, so it wins for the output box.
                g.setColor(COLOR_L1ON);
                if(standby)
                    g.setColor(COLOR_L1OFF);

                if(overload)
                    g.setColor(COLOR_L1BAD);

                g.fillRoundRect(465, 90, 80, 50, 10, 10);

                // Icons go last, on top of the boxes; in this layout the plug and output icons sit
                // on the top row.
                g.drawImage(ac, 155, 190, this);
                g.drawImage(dc, 190, 210, this);

                g.drawImage(plug, 25, 100, this);
                g.drawImage(battery, 260, 300, this);
                g.drawImage(output,491,100,this);
                g.drawImage(dc, 320, 210, this);
                g.drawImage(ac, 355, 190, this);
                
            break;
        }

    }

    // Metodi del MouseMotionListener
    public void mouseDragged(MouseEvent e){}
    /**
     * Empty body, so moving the mouse changes nothing on the panel.
     */
    public void mouseMoved(MouseEvent e){}
    
    // restituisce la stringa corrispondente al punto del mouse sul pannello
  
    private String getTtip(int x, int y) {
        // Returns "In" when x is below 90 and y is strictly between 80 and 150, which covers the
        // top-left box in both layouts, and "x" everywhere else. For example, (40, 100) gives "In"
        // and (40, 150) gives "x".
        String s ;

            if((x<90 && y>80 && y<150)){
                s= "In";
            }else s= "x";
        return s;
    }
}

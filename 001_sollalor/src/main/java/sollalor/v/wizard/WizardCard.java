package sollalor.v.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import sollalor.Lang;

/*
*  A simple wizard with card layout
*/

public class WizardCard extends JPanel{
	public CardLayout cardLayout;
    JPanel cardPanel = new JPanel();
    Wizard1Lang langCard;
    Wizard2UPS upsCard;
    Wizard3Shutdown shutdownCard;

    //Card panel constructor
    public WizardCard() {
    	setLayout(new BorderLayout());
        //Create panel with card layout
        cardPanel.setLayout(cardLayout = new CardLayout());
        
        //Add different cards
        cardPanel.add(langCard = new Wizard1Lang(), "1");
        cardPanel.add(upsCard = new Wizard2UPS(), "2");
        cardPanel.add(shutdownCard = new Wizard3Shutdown(), "3");
        cardPanel.add(new Wizard4Finish(), "4");
        
        //Add panel to this Panel
        add(cardPanel, BorderLayout.CENTER);
    }

    //Next card in the wizard
    public boolean nextCard() {
    	// Only the UPS card is validated, and only while it is the visible card; an invalid entry
    	// keeps the wizard on that card.
    	if (upsCard.isVisible() && upsCard.testNotGood())
        {
            JOptionPane.showMessageDialog  ( this,
                Lang.getString(56),Wizsetup.product,JOptionPane.WARNING_MESSAGE);
        	return false;
        }
        // CardLayout wraps around, so calling next() on the last card returns to the first.
        cardLayout.next(cardPanel);
        return true;
    }

    //Previous card in the wizard
    public void previousCard() {
        cardLayout.previous(cardPanel);
    }
    
    //Save all INI file information
    public void save() {
    	langCard.save();
    	upsCard.save();
    	shutdownCard.save();
    }

    private String getLocalizedText(String text) {
        // Returns the text unchanged; no lookup is done here.
        return text;
    }
}

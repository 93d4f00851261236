/*
 * Background loop that, once a second, calls MainFrame.checkBrowse and then refreshes the xts,
 * standard and detail views and repaints each of them. The block view is updated but not
 * repainted. The loop never ends, and an interrupt only cuts the current sleep short.
 */
package sollalor.v;

import sollalor.MainFrame;

public class UpdateView implements Runnable {

    public void run() {

        while (true) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            MainFrame.checkBrowse();
            MainFrame.xtsView.updateValue();
            MainFrame.xtsView.repaint();
            MainFrame.standardView.updateValue();
            MainFrame.standardView.repaint();
            MainFrame.detailView.updateValue();
            MainFrame.detailView.repaint();
            MainFrame.blockView.updateValue();
        }
    }
}

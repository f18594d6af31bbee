// Stand-in for JHotDraw 5.3's CH.ifa.draw.contrib.MDI_DrawApplication, written from the designer's callers.
package CH.ifa.draw.contrib;

import CH.ifa.draw.application.DrawApplication;
import CH.ifa.draw.framework.DrawingView;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

/**
 * A draw application showing each view in its own internal frame.
 */
public class MDI_DrawApplication extends DrawApplication {

    private JDesktopPane fDesktop;

    public MDI_DrawApplication(String title) {
        super(title);
    }

    /**
     * Opens a new view on a new drawing.
     */
    public void promptNew() {
        open(createDrawingView());
    }

    protected JComponent createContents(DrawingView view) {
        if (fDesktop == null)
            fDesktop = new JDesktopPane();
        JInternalFrame frame = new JInternalFrame(view.drawing().getTitle(), true, true, true, true);
        frame.getContentPane().add(new JScrollPane((Component)view));
        frame.setSize(400, 300);
        fDesktop.add(frame);
        frame.setVisible(true);
        return fDesktop;
    }
}

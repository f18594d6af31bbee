// Stand-in for JHotDraw 5.3's CH.ifa.draw.figures.TextTool, written from the designer's callers.
package CH.ifa.draw.figures;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.CreationTool;
import CH.ifa.draw.standard.TextHolder;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

/**
 * Edits text in place: pressing on a text figure opens a text field over it;
 * pressing elsewhere creates a text figure from the prototype and edits that.
 * Enter or deactivating the tool puts the typed text into the figure.
 */
public class TextTool extends CreationTool {

    private TextHolder fTypingTarget;
    private JTextField fTextField;
    private boolean fCreated;

    public TextTool(DrawingEditor editor, Figure prototype) {
        super(editor, prototype);
    }

    public void mouseDown(MouseEvent e, int x, int y) {
        Figure figure = drawing().findFigureInside(x, y);
        if (figure instanceof TextHolder) {
            beginEdit((TextHolder)figure);
            return;
        }
        if (fTypingTarget != null) {
            endEdit();
            return;
        }
        super.mouseDown(e, x, y);
        beginEdit((TextHolder)getCreatedFigure());
        fCreated = true;
    }

    public void mouseUp(MouseEvent e, int x, int y) {
    }

    public void deactivate() {
        endEdit();
        super.deactivate();
    }

    protected void beginEdit(TextHolder figure) {
        if (fTypingTarget != null && fTypingTarget != figure)
            endEdit();
        if (fTextField == null) {
            fTextField = new JTextField();
            fTextField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    endEdit();
                }
            });
        }
        fTypingTarget = figure;
        fCreated = false;
        Rectangle r = figure.textDisplayBox();
        fTextField.setFont(figure.getFont());
        fTextField.setText(figure.getText());
        fTextField.setBounds(r.x - 4, r.y - 2, Math.max(r.width + 24, 60), r.height + 6);
        Container view = (Container)view();
        view.add(fTextField);
        view.validate();
        fTextField.selectAll();
        fTextField.requestFocus();
    }

    protected void endEdit() {
        if (fTypingTarget == null)
            return;
        TextHolder target = fTypingTarget;
        fTypingTarget = null;
        Container view = (Container)view();
        view.remove(fTextField);
        view.repaint();
        String text = fTextField.getText();
        if (text.length() == 0 && fCreated)
            drawing().remove((Figure)target);
        else
            target.setText(text);
        view().checkDamage();
    }

    /**
     * Returns the text being edited, or null.
     */
    protected TextHolder getTypingTarget() {
        return fTypingTarget;
    }
}

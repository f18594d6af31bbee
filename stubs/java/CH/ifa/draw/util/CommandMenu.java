// Stand-in for JHotDraw 5.3's CH.ifa.draw.util.CommandMenu, written from the designer's callers.
package CH.ifa.draw.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * A menu whose items run commands.
 */
public class CommandMenu extends JMenu {

    public CommandMenu(String name) {
        super(name);
    }

    public void add(final Command command) {
        JMenuItem item = new JMenuItem(command.name());
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (command.isExecutable())
                    command.execute();
            }
        });
        add(item);
    }
}

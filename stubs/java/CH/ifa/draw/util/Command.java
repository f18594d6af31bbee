// Stand-in for JHotDraw 5.3's CH.ifa.draw.util.Command, written from the designer's callers.
package CH.ifa.draw.util;

/**
 * A named action, offered in a CommandMenu.
 */
public interface Command {

    public String name();

    public boolean isExecutable();

    public void execute();
}

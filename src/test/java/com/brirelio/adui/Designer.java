package com.brirelio.adui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Starts the designer in the test's JVM, on the test's display, and finds and drives its windows.
 * The designer shows modal dialogs from the thread that opens them, so every click that may open one
 * is posted to the event thread, and the test waits for the window it expects.
 */
class Designer
{
    /** The test's folder: its ade.properties and the applications it saves. */
    static File folder;

    /** The thread that runs the designer's constructor; it ends once the designer is built. */
    static Thread thread;

    /**
     * Starts the designer with cfg/ade.properties, its keys replaced by the given key, value pairs,
     * in a folder of its own under target/. Returns at once: the startup dialog, or the question
     * whether to open the previous application, is the first window.
     */
    static void start(String name, String... keyValues) throws Exception
    {
        folder = new File("target/designer/" + name).getAbsoluteFile();
        folder.mkdirs();
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("cfg/ade.properties"))) {
            for (int i = 0; i < keyValues.length; i += 2)
                if (line.startsWith(keyValues[i] + "="))
                    line = keyValues[i] + "=" + keyValues[i + 1];
            lines.add(line);
        }
        Files.write(new File(folder, "ade.properties").toPath(), lines);
        for (Window w : Window.getWindows())
            w.dispose();
        // cleared, so that startNew waits for this start and not an earlier one
        ADUI.app = null;
        ADUI.MapPanel = null;
        thread = new Thread(() -> new ADUI(new File(folder, "ade.properties").getPath()), "designer");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts the designer and creates a new application of that name through the startup dialog. */
    static void startNew(String name, String... keyValues) throws Exception
    {
        start(name, keyValues);
        Window startup = window("Create a New Behavior Analysis Engine Application");
        // once open, the dialog selects "Open an Existing ..." itself: choose "Create a New ..." after that
        until(find(startup, AbstractButton.class, "Open an Existing Behavior Analysis Engine Application")::isSelected);
        click(find(startup, AbstractButton.class, "Create a New Behavior Analysis Engine Application"));
        type(find(startup, JTextComponent.class, c -> c.isEditable()), name);
        click(find(startup, AbstractButton.class, "OK"));
        until(() -> ADUI.app != null && name.equals(ADUI.app.getName()) && ADUI.MapPanel != null
            && ADUIFrameReady());
    }

    /** Starts the designer on the folder of that application file and opens it from the startup dialog. */
    static void startOpen(String name, File application) throws Exception
    {
        start(name, "default.folder", application.getParent());
        Window startup = window("Open an Existing Behavior Analysis Engine Application");
        until(find(startup, AbstractButton.class, "Open an Existing Behavior Analysis Engine Application")::isSelected);
        javax.swing.JList<?> files = find(startup, javax.swing.JList.class, l -> true);
        edt(() -> files.setSelectedValue(application.getName(), false));
        click(find(startup, AbstractButton.class, "OK"));
        until(() -> ADUI.app != null && !thread.isAlive());
    }

    /** Puts a copy of examples/shop.xml alone in the test's folder of that name, and gives the copy. */
    static File copyShop(String name) throws Exception
    {
        File dir = new File("target/designer/" + name).getAbsoluteFile();
        dir.mkdirs();
        for (File f : dir.listFiles())
            f.delete();
        File shop = new File(dir, "shop.xml");
        Files.copy(Path.of("examples/shop.xml"), shop.toPath());
        return shop;
    }

    /** Starts the designer on a copy of the example shop and opens it; gives the copy. */
    static File openShop(String name) throws Exception
    {
        File shop = copyShop(name);
        startOpen(name, shop);
        return shop;
    }

    private static boolean ADUIFrameReady()
    {
        return ADUI.ADUIFrame.getCursor().getType() == java.awt.Cursor.DEFAULT_CURSOR && !thread.isAlive();
    }

    /** Waits for a showing window that holds a component with that text, and gives it. */
    static Window window(String text) throws Exception
    {
        Window[] found = new Window[1];
        until(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && has(w, text)) {
                    found[0] = w;
                    return true;
                }
            return false;
        });
        return found[0];
    }

    private static boolean has(Container c, String text)
    {
        for (Component k : c.getComponents()) {
            if (text.equals(text(k)))
                return true;
            if (k instanceof Container && has((Container) k, text))
                return true;
        }
        return false;
    }

    /** Waits for a showing window of that type, and gives it. */
    static <T extends Window> T dialog(Class<T> type) throws Exception
    {
        return dialog(type, w -> true);
    }

    /** Waits for a showing window of that type that the test accepts, and gives it. */
    static <T extends Window> T dialog(Class<T> type, Predicate<T> test) throws Exception
    {
        Object[] found = new Object[1];
        until(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w)))
                    found[0] = w;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The components of that type in the container, depth first, in their order. */
    static <T extends Component> List<T> all(Container c, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                found.add(type.cast(k));
            if (k instanceof Container)
                found.addAll(all((Container) k, type));
        }
        return found;
    }

    /** The text a component shows: a button's, a label's or a text component's. */
    static String text(Component c)
    {
        if (c instanceof AbstractButton)
            return ((AbstractButton) c).getText();
        if (c instanceof JLabel)
            return ((JLabel) c).getText();
        if (c instanceof JTextComponent)
            return ((JTextComponent) c).getText();
        return null;
    }

    /** The first component of that type showing that text (or whose tool tip is that text). */
    static <T extends Component> T find(Container c, Class<T> type, String text)
    {
        return find(c, type, k -> text.equals(text(k))
            || (k instanceof javax.swing.JComponent && text.equals(((javax.swing.JComponent) k).getToolTipText())));
    }

    /** The first component of that type, depth first, that the test accepts. */
    static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test)
    {
        T t = findOrNull(c, type, test);
        if (t == null)
            throw new AssertionError("no " + type.getSimpleName() + " found");
        return t;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Component> T findOrNull(Container c, Class<T> type, Predicate<T> test)
    {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && test.test((T) k))
                return (T) k;
            if (k instanceof Container) {
                T t = findOrNull((Container) k, type, test);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    /** Clicks the main window's menu item whose text is the bundle's value of that key. */
    static void menu(String key)
    {
        String text = ADUI.res.getString(key);
        javax.swing.JMenuBar bar = ADUI.ADUIFrame.getJMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++)
            for (int i = 0; i < bar.getMenu(m).getItemCount(); i++) {
                javax.swing.JMenuItem item = bar.getMenu(m).getItem(i);
                if (item != null && text.equals(item.getText())) {
                    click(item);
                    return;
                }
            }
        throw new AssertionError("no menu item " + text);
    }

    /** Waits for a file chooser dialog and approves that file in it. */
    static void choose(File file) throws Exception
    {
        javax.swing.JFileChooser[] chooser = new javax.swing.JFileChooser[1];
        until(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof Container
                    && (chooser[0] = findOrNull((Container) w, javax.swing.JFileChooser.class, c -> true)) != null)
                    return true;
            return false;
        });
        SwingUtilities.invokeLater(() -> {
            chooser[0].setSelectedFile(file);
            chooser[0].approveSelection();
        });
    }

    /** Clicks the button on the event thread without waiting, as it may open a modal dialog. */
    static void click(AbstractButton b)
    {
        SwingUtilities.invokeLater(b::doClick);
    }

    static void type(JTextComponent field, String text) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    /** Runs on the event thread and waits for it. */
    static void edt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    /** The texts shown by the showing windows, to tell what a test waited for in vain. */
    static String showing()
    {
        StringBuilder b = new StringBuilder();
        for (Window w : Window.getWindows())
            if (w.isShowing())
                texts(w, b.append("\n[").append(w.getClass().getSimpleName()).append("]"));
        return b.toString();
    }

    private static void texts(Container c, StringBuilder b)
    {
        for (Component k : c.getComponents()) {
            if (text(k) != null && !text(k).isEmpty())
                b.append(" | ").append(text(k));
            if (k instanceof Container)
                texts((Container) k, b);
        }
    }

    /** Waits up to 60 s for the condition, checked on the event thread. */
    static void until(BooleanSupplier condition) throws Exception
    {
        long end = System.currentTimeMillis() + 60000;
        boolean[] ok = new boolean[1];
        while (true) {
            SwingUtilities.invokeAndWait(() -> ok[0] = condition.getAsBoolean());
            if (ok[0])
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out; showing: " + showing());
            Thread.sleep(50);
        }
    }
}

/*
 * Drives the designer's main window through its menus, toolbar buttons and dialogs with the
 * Designer helpers, then checks ADUI's static state (app, file, newFile, the frame title, the Save
 * item) and the XML files read back with ApplicationBuilder. Each test starts or opens an
 * application under a name of its own. Dialogs are found by the text they show and answered with
 * answer, and setProperties edits the description and major version in the Properties dialog. The
 * exit that saves runs in a child JVM started on this class's main.
 */
package com.brirelio.adui;

import static com.brirelio.adui.Designer.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;

/**
 * The application file jobs of the main window: new and open (startup dialog, File menu, toolbar),
 * save, save as, properties, close and exit with its save prompt.
 */
public class ApplicationFileTest
{
    @Test(timeout = 180000)
    public void newApplicationIsSavedToTheFileChosen() throws Exception
    {
        startNew("Shop");
        File saved = new File(folder, "shop.xml");
        // Deleting the file first makes the length check below wait for this save instead of
        // passing on a file from an earlier run.
        saved.delete();
        menu("SAVE_MENUITEM");
        choose(saved);
        until(() -> saved.length() > 0);
        // The saved file is parsed back to show the name typed at startup was written.
        Application app = ApplicationBuilder.createApplicationFromXMLFile(saved, true);
        assertEquals("Shop", app.getName());
    }

    @Test(timeout = 120000)
    public void startupDialogOpensTheApplicationChosenInItsList() throws Exception
    {
        File shop = openShop("StartupOpen");
        // After opening, ADUI.file is expected to hold the chosen file and the title to end with
        // the application name.
        assertEquals(shop, ADUI.file);
        assertTrue(ADUI.ADUIFrame.getTitle().endsWith("Shop"));
    }

    @Test(timeout = 120000)
    public void menuNewCreatesAndToolbarOpenLoads() throws Exception
    {
        File shop = openShop("MenuNew");
        menu("NEW_MENUITEM");
        answer("Name of the new application:", "Fresh", "OK");
        until(() -> ADUI.app != null && "Fresh".equals(ADUI.app.getName()));
        // A new application keeps newFile true until it has been saved to a file.
        assertTrue(ADUI.newFile);
        click(find(ADUI.ADUIFrame, AbstractButton.class, ADUI.res.getString("OPEN_BUTTON_TIPS")));
        // Opening while an unsaved new application is loaded asks whether to save it first; No
        // drops it and the file chooser follows.
        answer(ADUI.res.getString("SAVE_APP_MESSAGE"), null, "No");
        choose(shop);
        until(() -> ADUI.app != null && "Shop".equals(ADUI.app.getName()));
        assertFalse(ADUI.newFile);
    }

    @Test(timeout = 120000)
    public void toolbarNewCreatesAndMenuOpenLoads() throws Exception
    {
        File shop = openShop("ToolbarNew");
        click(find(ADUI.ADUIFrame, AbstractButton.class, ADUI.res.getString("NEW_BUTTON_TIPS")));
        answer("Name of the new application:", "Fresh", "OK");
        until(() -> ADUI.app != null && "Fresh".equals(ADUI.app.getName()));
        menu("OPEN_MENUITEM");
        answer(ADUI.res.getString("SAVE_APP_MESSAGE"), null, "No");
        choose(shop);
        until(() -> ADUI.app != null && "Shop".equals(ADUI.app.getName()));
    }

    @Test(timeout = 120000)
    public void saveAsRenamesAndWritesTheNewFile() throws Exception
    {
        openShop("SaveAs");
        File outlet = new File(folder, "outlet.xml");
        menu("SAVEAS_MENUITEM");
        // The Save As dialog is found by its Name: label; its first text field takes the name and
        // the second the description.
        List<JTextField> fields = all(window("Name:"), JTextField.class);
        type(fields.get(0), "Outlet");
        type(fields.get(1), "The shop's outlet");
        click(find(window("Name:"), AbstractButton.class, "OK"));
        // The chooser gets the name without an extension, and the test expects outlet.xml to be
        // written.
        choose(new File(folder, "outlet"));
        until(() -> outlet.length() > 0);
        Application saved = ApplicationBuilder.createApplicationFromXMLFile(outlet, true);
        assertEquals("Outlet", saved.getName());
        assertEquals("The shop's outlet", saved.getDescription());
        assertEquals(outlet, ADUI.file);
        assertTrue(ADUI.ADUIFrame.getTitle(), ADUI.ADUIFrame.getTitle().endsWith("Outlet"));
    }

    @Test(timeout = 120000)
    public void propertiesChangeDescriptionAndVersionThatToolbarSaveWrites() throws Exception
    {
        File shop = openShop("Properties");
        setProperties("Our shop", "2");
        click(find(ADUI.ADUIFrame, AbstractButton.class, ADUI.res.getString("SAVE_BUTTON_TIPS")));
        // The test waits until backupAppString holds the new description as the sign that the
        // toolbar save has run.
        until(() -> ADUI.backupAppString.contains("Our shop"));
        Application saved = ApplicationBuilder.createApplicationFromXMLFile(shop, true);
        assertEquals("Our shop", saved.getDescription());
        // The major version typed as 2 in setProperties is expected back as the integer 2.
        assertEquals(Integer.valueOf(2), saved.getVersionInfo().getVersion().getMajorVersion());
    }

    @Test(timeout = 120000)
    public void closeOfAChangedApplicationAsksAndNoLeavesTheFile() throws Exception
    {
        File shop = openShop("Close");
        // The bytes read here are compared at the end, so answering No must leave the file
        // unchanged.
        byte[] before = Files.readAllBytes(shop.toPath());
        setProperties("Changed", "1");
        menu("CLOSE_MENUITEM");
        answer(ADUI.res.getString("SAVE_APP_MESSAGE"), null, "No");
        until(() -> ADUI.app == null);
        // With no application loaded, the title falls back to MAIN_TITLE and Save is disabled.
        assertEquals(ADUI.res.getString("MAIN_TITLE"), ADUI.ADUIFrame.getTitle());
        assertFalse(ADUI.SaveMenuItem.isEnabled());
        assertArrayEquals(before, Files.readAllBytes(shop.toPath()));
    }

    @Test(timeout = 120000)
    public void exitOfAChangedApplicationAsksAndCancelKeepsItOpen() throws Exception
    {
        openShop("ExitCancel");
        setProperties("Changed", "1");
        menu("EXIT_MENUITEM");
        Window prompt = answer(ADUI.res.getString("SAVE_APP_MESSAGE"), null, "Cancel");
        // Cancel must leave both the frame and the application open, with the unsaved change still
        // in memory.
        until(() -> !prompt.isShowing() && ADUI.ADUIFrame.isShowing() && ADUI.app != null);
        assertEquals("Changed", ADUI.app.getDescription());
    }

    @Test(timeout = 120000)
    public void closeWithYesButCancelledSaveKeepsTheNewApplication() throws Exception
    {
        startNew("CloseUnsaved");
        setProperties("Unsaved", "1");
        menu("CLOSE_MENUITEM");
        answer(ADUI.res.getString("SAVE_APP_MESSAGE"), null, "Yes");
        // Yes brings up a save dialog, found as the window that holds a JFileChooser.
        Window saving = dialog(Window.class, w -> !all(w, javax.swing.JFileChooser.class).isEmpty());
        // cancelSelection is called on the event thread, where Swing components are to be changed.
        SwingUtilities.invokeLater(all(saving, javax.swing.JFileChooser.class).get(0)::cancelSelection);
        until(() -> !saving.isShowing());
        // An empty event-thread task lets work queued by the cancel finish before the checks.
        edt(() -> {});
        assertNotNull(ADUI.app);
        assertEquals("Unsaved", ADUI.app.getDescription());
    }

    /**
     * The exit that ends the program runs in a designer process of its own (see main): its
     * prompt's Yes saves the application and the process ends.
     */
    @Test(timeout = 120000)
    public void exitWithYesSavesAndEnds() throws Exception
    {
        File shop = copyShop("ExitYes");
        File dir = shop.getParentFile();
        // the designer doesn't remember a folder inside the temporary directory, where a checkout may be
        File tmp = new File(dir, "tmp");
        tmp.mkdir();
        // The child JVM uses this JVM's java binary and class path, runs this class's main with
        // target/native as library path and the tmp folder as temporary directory, and writes all
        // its output to designer.out.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), "-Djava.library.path=target/native",
            "-Djava.io.tmpdir=" + tmp,
            ApplicationFileTest.class.getName()).redirectErrorStream(true)
            .redirectOutput(new File(dir, "designer.out")).start();
        assertTrue(p.waitFor(90, TimeUnit.SECONDS));
        // The child's output is the failure message, so a nonzero exit shows what the designer
        // printed.
        assertEquals(new String(Files.readAllBytes(new File(dir, "designer.out").toPath())), 0, p.exitValue());
        assertEquals("Saved on exit", ApplicationBuilder.createApplicationFromXMLFile(shop, true).getDescription());
        String properties = new String(Files.readAllBytes(new File(dir, "ade.properties").toPath()));
        // On exit the designer is expected to name the saved file as default.application in the
        // ade.properties beside the shop.
        assertTrue(properties, properties.contains("default.application=" + shop.getPath()));
    }

    /** The designer process of exitWithYesSavesAndEnds: changes the shop and exits, saving it. */
    public static void main(String[] args) throws Exception
    {
        // This path must be where copyShop("ExitYes") put the copy in the parent test, which reads
        // the same file after the exit.
        startOpen("ExitYes", new File("target/designer/ExitYes/shop.xml").getAbsoluteFile());
        setProperties("Saved on exit", "1");
        menu("EXIT_MENUITEM");
        answer(ADUI.res.getString("SAVE_APP_MESSAGE"), null, "Yes");
        // If Yes ends the program the process is gone before this sleep ends; otherwise exit code
        // 1 after 60 seconds, still inside the parent's 90-second wait, fails its exit check.
        Thread.sleep(60000);
        System.exit(1);
    }

    /** Sets the description and major version in File > Properties. */
    private static void setProperties(String description, String major) throws Exception
    {
        menu("PROPERTY_MENUITEM");
        Window dialog = window("Description:");
        List<JTextField> fields = all(dialog, JTextField.class);
        // The first text field takes the description and the second the major version.
        type(fields.get(0), description);
        type(fields.get(1), major);
        click(find(dialog, AbstractButton.class, "OK"));
        // Waiting for the application to hold the new description shows the dialog's OK has taken
        // effect.
        until(() -> description.equals(ADUI.app.getDescription()));
    }

    /** Waits for the dialog showing that text, types the input (if any) and clicks the button. */
    private static Window answer(String text, String input, String button) throws Exception
    {
        Window dialog = window(text);
        if (input != null)
            type(find(dialog, JTextField.class, f -> true), input);
        click(find(dialog, AbstractButton.class, button));
        // The dialog is returned so the caller can wait for it to close.
        return dialog;
    }
}

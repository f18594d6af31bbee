/*
 * Tests that drive the designer's run mode through its components against a ShopOnBroker fixture.
 * start writes the example shop and an ade.properties that turns off the startup dialog and names
 * the shop as the default application. It then builds one ADUI on its own thread and answers yes
 * to the option pane it raises. Before each test the fixture is made ready and the run panel is
 * shown. Helpers run calls on the event thread, poll, find buttons by message text, open modal
 * dialogs and read finished progress dialogs. All tests share the static fixture fields, the
 * properties path and the single adui.
 */
package com.brirelio.adui;

import static com.brirelio.adui.Designer.all;
import static org.junit.Assert.*;

import com.brirelio.adc.runutils.ExportMgr;
import com.brirelio.adc.runutils.Log;
import com.brirelio.ltapi.controller.LtEngineControllerAgent;
import com.brirelio.server.ServerProcess;
import com.brirelio.server.ShopOnBroker;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The designer's run mode, driven through its components under Xvfb against a started server, a
 * JMS broker in this JVM and the engine process started behind the licence through the controller
 * agent (as DataJobsTest does). The designer opens the README's example shop.
 */
public class RunModeTest
{
    /**
     * Application name used in status checks and in server commands.
     */
    static final String APP = ShopOnBroker.APP;
    /**
     * Set once in start and shared by every test; the broker, connection, server and controller
     * below are copied from it.
     */
    static ShopOnBroker fixture;
    static BrokerService broker;
    static javax.jms.Connection jms;
    static ServerProcess server;
    static LtEngineControllerAgent controller;
    /**
     * Path of the written ade.properties, read back by tests after saveProperty.
     */
    static String properties;
    static ADUI adui;

    @BeforeClass
    public static void start() throws Exception
    {
        fixture = new ShopOnBroker("run-mode", "('c2', 5, 7.5, 'Shop.Loyal')");
        broker = fixture.broker;
        jms = fixture.jms;
        server = fixture.server;
        controller = fixture.controller;

        // The example shop is copied into the server's files, and its returned path becomes the
        // default application below.
        String shop = server.write("shop.xml", ServerProcess.read("examples/shop.xml"));
        // Both replacements match exact text. The second matches only if default.application has
        // an empty value right before a newline; otherwise the file is left without the shop's
        // path.
        properties = server.write("ade.properties", ServerProcess.read(server.file("ade.properties"))
            .replace("startupdialog.show=True", "startupdialog.show=False")
            .replace("default.application=\n", "default.application=" + new File(shop).getAbsolutePath() + "\n"));
        // The designer starts as its main does and asks whether to open the last application.
        ADUI[] started = new ADUI[1];
        // The constructor runs on its own thread so this thread stays free to answer the question
        // it asks; the one-element array carries the instance out of the lambda.
        Thread designer = new Thread(() -> started[0] = new ADUI(properties));
        designer.start();
        // Each pass looks for a showing dialog that holds a JOptionPane, sets YES on it, then
        // waits up to 100 ms for the thread. The loop also ends if no pane ever appears, once the
        // constructor returns.
        while (designer.isAlive()) {
            JOptionPane pane = edt(() -> {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof JDialog && !all((JDialog) w, JOptionPane.class).isEmpty())
                        return all((JDialog) w, JOptionPane.class).get(0);
                return null;
            });
            if (pane != null)
                edt(() -> { pane.setValue(JOptionPane.YES_OPTION); return null; });
            designer.join(100);
        }
        // started[0] stays null if the constructor threw on its thread, and the next assertion
        // reports that.
        adui = started[0];
        assertNotNull(adui);
        // A non-null app shows that the yes answer opened the last application.
        assertNotNull(ADUI.app);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        fixture.stop();
    }

    /** The run mode shown, the queues empty and the engine running behind the licence. */
    @Before
    public void runMode() throws Exception
    {
        fixture.ready();
        // Run is clicked only when the panel is hidden, because a test may leave the designer in
        // edit mode.
        if (!edt(() -> ADUI.RunPanel.isShowing()))
            edt(() -> { ADUI.RunButton.doClick(); return null; });
        assertTrue(edt(() -> ADUI.RunPanel.isShowing()));
    }

    /**
     * Wraps the call in a FutureTask, runs it with invokeAndWait and returns get(), so an
     * exception in the call comes out as ExecutionException. It must not be called on the event
     * thread, where invokeAndWait throws an Error.
     */
    static <T> T edt(Callable<T> call) throws Exception
    {
        FutureTask<T> task = new FutureTask<>(call);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /** Waits up to a minute until the call, made on the event thread, gives something but null or false. */
    static <T> T await(Callable<T> call) throws Exception
    {
        // 600 passes with 100 ms sleeps give about a minute plus the time of the calls. A Boolean
        // result counts only when TRUE; any other non-null value is returned as it is.
        for (int i = 0; i < 600; i++) {
            T result = edt(call);
            if (result != null && !Boolean.FALSE.equals(result))
                return result;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    static <T extends AbstractButton> T button(Container container, Class<T> type, String key)
    {
        // Matches the text against the message string for the key and returns the first match in
        // the order all() gives; with no match it fails naming the key.
        for (T b : all(container, type))
            if (ADUIUtil.getMessageString(key).equals(b.getText()))
                return b;
        throw new AssertionError(key);
    }

    /** Clicks a run mode button that opens a modal dialog, and waits for the dialog of that class. */
    static <T extends JDialog> T open(String key, Class<T> dialog) throws Exception
    {
        JButton b = button(ADUI.RunPanel, JButton.class, key);
        // invokeLater instead of edt, because doClick on a button that opens a modal dialog does
        // not return until the dialog closes, so invokeAndWait would hang this thread.
        SwingUtilities.invokeLater(b::doClick);
        // Polls every window for a showing instance of the wanted class and returns it cast to
        // that class.
        return await(() -> {
            for (Window w : Window.getWindows())
                if (dialog.isInstance(w) && w.isShowing())
                    return dialog.cast(w);
            return null;
        });
    }

    /** Waits until a progress dialog has finished, gives its message and closes it with its button. */
    static String finished(JDialog dialog) throws Exception
    {
        JButton ok = await(() -> {
            // The dialog's first JButton is taken as its close button; it counts as finished once
            // it is enabled and carries the okButton text.
            JButton b = all(dialog, JButton.class).get(0);
            return b.isEnabled() && ADUIUtil.getMessageString("okButton").equals(b.getText()) ? b : null;
        });
        // The result message is the text of the dialog's last JLabel, read before the dialog
        // closes.
        String message = edt(() -> all(dialog, JLabel.class).get(all(dialog, JLabel.class).size() - 1).getText());
        edt(() -> { ok.doClick(); return null; });
        // Waiting for the dialog to close keeps a later lookup by class from finding this one.
        await(() -> !dialog.isShowing());
        return message;
    }

    static String status() throws Exception
    {
        // Status is the text of the run panel's first JTextPane, and the data file field below is
        // its first JTextField.
        return edt(() -> all(ADUI.RunPanel, JTextPane.class).get(0).getText());
    }

    static JTextField dataFile() throws Exception
    {
        return edt(() -> all(ADUI.RunPanel, JTextField.class).get(0));
    }

    static void setText(JTextField field, String text) throws Exception
    {
        edt(() -> { field.setText(text); return null; });
    }

    static void setTimeControl(String key) throws Exception
    {
        // The time-control dialog is modal, so it is opened through open, and its radio button and
        // OK are clicked in one event-thread call.
        DefTimeControlDialog dialog = open("timeControlButton", DefTimeControlDialog.class);
        edt(() -> {
            button(dialog, JRadioButton.class, key).doClick();
            button(dialog, JButton.class, "okButton").doClick();
            return null;
        });
        await(() -> !dialog.isShowing());
    }

    /** Clicks a Browse button and chooses the file in the file chooser it opens. */
    static void choose(JButton browse, File file) throws Exception
    {
        // invokeLater for the same reason as in open: the chooser's dialog is modal.
        SwingUtilities.invokeLater(browse::doClick);
        JFileChooser chooser = await(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && !all((JDialog) w, JFileChooser.class).isEmpty())
                    return all((JDialog) w, JFileChooser.class).get(0);
            return null;
        });
        // Setting the file and approving it stands in for the user's pick; the wait then confirms
        // the chooser has gone.
        edt(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); return null; });
        await(() -> !chooser.isShowing());
    }

    @Test
    public void switchToRunAndBack() throws Exception
    {
        edt(() -> { ADUI.EditButton.doClick(); return null; });
        assertTrue(edt(() -> ADUI.MainTabbedPanel.isShowing() && !ADUI.RunPanel.isShowing()));
        edt(() -> { ADUI.RunButton.doClick(); return null; });
        assertTrue(edt(() -> ADUI.RunPanel.isShowing() && !ADUI.MainTabbedPanel.isShowing()));
        // The data-source table's first cell must be the Purchase source of the example shop.
        assertEquals("Purchase", edt(() -> ADUI.RunPanel.getDSTable().getValueAt(0, 0)));
    }

    @Test
    public void dataFileIsChosenAndKeptInDataSourceOrder() throws Exception
    {
        File chosen = new File("examples/purchases-2.csv").getAbsoluteFile();
        choose(button(ADUI.RunPanel, JButton.class, "browseButton"), chosen);
        JTextField field = dataFile();
        await(() -> chosen.getPath().equals(field.getText()));
        // saveProperty writes the properties file, which must then record the source name and
        // chosen path as DataSourceOrder.
        adui.saveProperty();
        assertTrue(ServerProcess.read(properties).contains("DataSourceOrder=Purchase," + chosen.getPath()));
        // A new RunModePanel built from the app must show the path in column 1, so the choice is
        // kept beyond the panel that took it.
        assertEquals(chosen.getPath(), edt(() -> new RunModePanel(ADUI.app).getDSTable().getValueAt(0, 1)));
    }

    @Test
    public void transactionFilesAreProcessedWithStatusAndProgress() throws Exception
    {
        // The field is set directly, with no file chooser.
        setText(dataFile(), new File("examples/purchases-1.csv").getAbsolutePath());
        // No engine consumes the input queue here: ExportMgr's ExportQueue drains it.
        ExportMgr export = new ExportMgr(APP, new Log(properties, 0, false));
        boolean[] done = new boolean[1];
        // The drainer keeps calling exportQueue into drained.txt every 50 ms until done is set, so
        // processing is not held up by a full input queue.
        Thread drainer = new Thread(() -> {
            try {
                while (!done[0]) {
                    export.exportQueue(new File(server.file("drained.txt")), "Purchases", null);
                    Thread.sleep(50);
                }
            } catch (Exception e) { throw new RuntimeException(e); }
        });
        drainer.start();
        // The finally block stops and joins the drainer even when an assertion fails, so it cannot
        // outlive the test.
        try {
            ProgressDialog dialog = open("processButton", ProgressDialog.class);
            assertEquals(ADUIUtil.getMessageString("finishTxProcessing"), finished(dialog));
            // A finished run leaves the progress bar at 100.
            assertEquals(100, (int) edt(() -> all(dialog, JProgressBar.class).get(0).getValue()));
        } finally {
            done[0] = true;
            drainer.join();
        }
        String status = status();
        // The status must report the count from purchases-1.csv before and after processing and
        // the application date reached.
        assertTrue(status, status.contains("2 transactions will be processed."));
        assertTrue(status, status.contains("2 transactions processed as of 2004-01-04"));
        assertTrue(status, status.contains(ADUIUtil.getMessageString("finishTxProcessing1") + " " + APP));
        // The server's own application time must show that same date, so the engine really
        // advanced.
        assertTrue(server.ok("AdminCmd", "GetApplicationTime", APP).contains("\n2004-01-04\n"));
    }

    @Test
    public void performanceModeRestartsTheEngineWhichTheLicenceRefuses() throws Exception
    {
        // Performance mode is set for this test only; the finally block puts accuracy mode back
        // for later tests.
        setTimeControl("performanceLabel");
        try {
            setText(dataFile(), new File("examples/purchases-2.csv").getAbsolutePath());
            // Under performance mode processing ends with processingError, and the status shows
            // the engine restart.
            assertEquals(ADUIUtil.getMessageString("processingError"), finished(open("processButton", ProgressDialog.class)));
            String status = status();
            assertTrue(status, status.contains("Restarting engine without time eval processing threads."));
        } finally {
            setTimeControl("accuracyLabel");
        }
    }

    @Test
    public void exportIsDefinedAndRunToFiles() throws Exception
    {
        // An event-trigger alert for c1 in group Greetings, which the Welcome export picks up.
        fixture.put("Alerts", "<Welcome><Id>c1</Id></Welcome>", "IMApplicationName", APP, "IMName", "Welcome",
            "IMGroupName", "Greetings", "IMSourceType", "EventTrigger", "IMPrimaryKey", "c1");
        // the result the engine would put on the queue for the state query it is sent
        fixture.put("Alerts", "<Result><Id>c2</Id></Result>", "IMApplicationName", APP, "IMName", "Loyal",
            "IMSourceType", "SegmentQuery", "IMPrimaryKey", "c2");
        // One successful and one failed response; only the failed c9 is expected in the rejects
        // file.
        fixture.put("Responses", "<Purchase><PrimaryKey>c1</PrimaryKey></Purchase>", "IMSuccess", true);
        fixture.put("Responses", "<Purchase><PrimaryKey>c9</PrimaryKey></Purchase>", "IMSuccess", false);
        File loyal = new File(server.file("loyal.csv")).getAbsoluteFile();
        File rejects = new File(server.file("rejects.txt")).getAbsoluteFile();
        DefExportDataDialog define = open("defineExportButton", DefExportDataDialog.class);
        edt(() -> {
            button(define, JCheckBox.class, "eventTriggers").doClick();
            // The combo and text-field indices follow the dialog's layout; index 0 is the
            // event-trigger combo and index 1 the state-membership one.
            all(define, JComboBox.class).get(0).setSelectedItem("Welcome");
            return null;
        });
        // a folder chosen for the event triggers gets a file of a fixed name in it
        choose(button(define, JButton.class, "browseButton"), new File(server.file("")).getAbsoluteFile());
        edt(() -> {
            button(define, JCheckBox.class, "stateMembership").doClick();
            all(define, JComboBox.class).get(1).setSelectedItem("Loyal");
            // The state membership and rejected transactions exports get their file paths typed
            // in, with no chooser.
            all(define, JTextField.class).get(1).setText(loyal.getPath());
            button(define, JCheckBox.class, "rejectedXaction").doClick();
            all(define, JTextField.class).get(3).setText(rejects.getPath());
            button(define, JButton.class, "okButton").doClick();
            return null;
        });
        await(() -> !define.isShowing());
        // Export runs in its own progress dialog and must end with finishExporting.
        assertEquals(ADUIUtil.getMessageString("finishExporting"), finished(open("exportButton", ExportProgressDialog.class)));
        // Each export file starts with a header line and then one line per record.
        assertEquals("Id\nc1\n", ServerProcess.read(server.file("EventTriggers.txt")));
        assertEquals("Id\nc2\n", ServerProcess.read(loyal.getPath()));
        assertEquals("Data\n<Purchase><PrimaryKey>c9</PrimaryKey></Purchase>\n", ServerProcess.read(rejects.getPath()));
        // After export one message still waits on Responses.
        assertEquals(1, fixture.waiting("Responses"));
    }

    @Test
    public void exportQueueIsCheckedForRejectedTransactions() throws Exception
    {
        // The first check runs with Responses empty and finishes cleanly.
        assertEquals(ADUIUtil.getMessageString("finishChecking"), finished(open("checkQueueButton", QueueProgressDialog.class)));
        fixture.put("Responses", "<Purchase><PrimaryKey>c9</PrimaryKey></Purchase>", "IMSuccess", false);
        // With one failed response queued, the same check ends in processingError and the status
        // names rejected transactions.
        assertEquals(ADUIUtil.getMessageString("processingError"), finished(open("checkQueueButton", QueueProgressDialog.class)));
        String status = status();
        assertTrue(status, status.contains(ADUIUtil.getMessageString("rejectedTransactions")));
    }
}

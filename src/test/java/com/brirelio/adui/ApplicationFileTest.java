package com.brirelio.adui;

import static com.brirelio.adui.Designer.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;

public class ApplicationFileTest
{
    @Test(timeout = 180000)
    public void newApplicationIsSavedToTheFileChosen() throws Exception
    {
        startNew("Shop");
        File saved = new File(folder, "shop.xml");
        saved.delete();
        menu("SAVE_MENUITEM");
        choose(saved);
        until(() -> saved.length() > 0);
        Application app = ApplicationBuilder.createApplicationFromXMLFile(saved, true);
        assertEquals("Shop", app.getName());
    }
}

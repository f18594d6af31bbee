package com.brirelio.adui;

import static com.brirelio.adui.Designer.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

import com.brirelio.server.ServerProcess;

/** An application the designer saved loads in the server. */
public class ServerLoadTest
{
    @Test(timeout = 180000)
    public void savedApplicationLoadsWithConfigCmd() throws Exception
    {
        File shop = openShop("ServerLoad");
        menu("SAVE_MENUITEM");
        // the save writes the layout of the behavior map beside the application
        until(() -> ADUI.backupAppString.contains("BehaviorMaps"));
        ServerProcess server = new ServerProcess("designer-load");
        try {
            server.ok("ConfigCmd", "LoadApplication", shop.getPath());
            String out = server.ok("ConfigCmd", "GetApplication", "Shop");
            assertTrue(out, out.contains("BehaviorMaps"));
        } finally {
            server.stop();
        }
    }
}

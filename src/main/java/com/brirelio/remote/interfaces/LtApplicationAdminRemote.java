package com.brirelio.remote.interfaces;

import com.brirelio.ltapi.LtApplicationAdmin;

import java.rmi.Remote;

/**
 * The application admin as a remote object (served through its rmic stub and skeleton).
 */
public interface LtApplicationAdminRemote extends LtApplicationAdmin, Remote {
}

package com.brirelio.remote.interfaces.controller;

import com.brirelio.ltapi.controller.LtEngineControllerAgent;

import java.rmi.Remote;

/**
 * The engine controller agent as a remote object (served through its rmic stub and skeleton).
 */
public interface LtEngineControllerAgentRemote extends LtEngineControllerAgent, Remote {
}

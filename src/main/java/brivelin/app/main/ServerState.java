package brivelin.app.main;

/** The same shared state as RemoteServiceState, under the name that some callers use. */
public abstract class ServerState extends RemoteServiceState {
}

package handlers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import brivelin.app.main.AppHelper;
import brivelin.app.main.CallbackTask;

/**
 * The "/local" context of the remote-transfer server (kind 20): each request is handed to the
 * pool, where CallbackTask 12 serves the app asset named by "?file=". owner is the HttpMyService.
 */
public final class ServiceRequestHandler implements HttpHandler {
    public final int kind;
    public final Object owner;

    public ServiceRequestHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void handle(HttpExchange exchange) {
        AppHelper.getPool1Executor().execute(new CallbackTask(12, this, exchange));
    }
}

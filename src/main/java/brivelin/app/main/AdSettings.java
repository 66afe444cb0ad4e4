package brivelin.app.main;

/**
 * A pairing record queued by a QR scan: the token, client id and session id sent to the pairing
 * page, then the host that connected with them.
 */
public final class AdSettings {
    public String network;
    public String hostAddress;
    public boolean enabled;
    public int pairingCode;
    public int deviceId;
    public double randomValue;

}

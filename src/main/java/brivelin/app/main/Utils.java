package brivelin.app.main;

/** The same helper as AppHelper, under the name that some callers in this package use. */
public abstract class Utils extends AppHelper {
}

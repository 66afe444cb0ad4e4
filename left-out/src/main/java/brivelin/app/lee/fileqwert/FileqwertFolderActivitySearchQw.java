// Imports of src/main/java/brivelin/app/lee/fileqwert/FileqwertFolderActivitySearchQw.java that named library internals or classes under other names, taken out of the file (never compiled):
import brivelin.app.main.BillingSetupListener;

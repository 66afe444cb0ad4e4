// Imports of src/main/java/brivelin/app/lee/fileqwert/FileqwertFolderActivity1CustActQw.java that named library internals or classes under other names, taken out of the file (never compiled):
import brivelin.app.main.BillingSetupListener;
